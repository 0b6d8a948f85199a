/*
 * Sends requests through both HTTP helpers, OkhttpUtils.AsynPost with a RequestCallback and an
 * XRetrofitUtils request built by its Builder with an OnResultListener, against the BackendRule
 * backend, and checks which callback each one reaches. Both adapters write one tag per callback
 * into the shared calls list through record, which also marks any callback that did not run on the
 * main looper, so each equality assertion checks the thread as well. Replies arrive
 * asynchronously, so every step waits with idleUntil on the list's size before it reads an entry.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.os.Looper;

import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The HTTP classes as the screens use them: the reply envelope, the token, the callbacks and their thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own rule and
     * an empty calls list.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** What the callbacks got, in order: "success <data>", "error", "noData", "fail"; "off main thread" if one ran elsewhere. */
    private final List<String> calls = new ArrayList<>();

    /**
     * The session is ended with signOut, and then the same token is sent again; the test expects
     * that refusal to reach onError in OkhttpUtils, with the backend's toast, and onServerError in
     * XRetrofitUtils.
     */
    @Test
    public void aRefusedRequestShowsTheBackendsMessageAndReachesOnErrorAndOnServerError() throws IOException {
        backend.signIn();
        // The token that signIn stored under "token" is read once and sent explicitly, so that
        // both requests after the sign-out carry the value that has just been ended.
        String token = PrefersUtils.getString("token");
        // as MineFragment.httpLogout, then MineFragment.httpGetInfo and HomeFragment.httpGetInfo with the ended token
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-app.example/client/common/signOut",
                new FormBody.Builder().add("token", token).build(), callback());
        // Waiting until one entry exists keeps the sign-out ahead of the info request; if they
        // overlapped, the info request could still be answered as signed in.
        idleUntil(() -> calls.size() == 1);
        // Only the prefix is checked because the sign-out's data is not fixed here; the message
        // argument shows the actual entry if the check fails.
        assertTrue(calls.get(0), calls.get(0).startsWith("success "));

        OkhttpUtils.getInstance().AsynPost("https://www.teacher-app.example/Teacher/Mine/info",
                new FormBody.Builder().add("token", token).build(), callback());
        idleUntil(() -> calls.size() == 2);
        assertEquals("error", calls.get(1));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // The Retrofit path reports the same refusal through onServerError, which listener()
        // records as "error".
        new XRetrofitUtils.Builder().setUrl("https://www.teacher-service.example/Teacher/Mine/info").build().AsynPost(listener());
        idleUntil(() -> calls.size() == 3);
        assertEquals("error", calls.get(2));
    }

    @Test
    public void anUnreachableBackendReachesOnFailAndOnNetWorkError() throws IOException {
        // Both requests are started before any wait, so they are in flight together; the order of
        // their answers does not matter because each records the same "fail".
        backend.makeUnreachable();
        OkhttpUtils.getInstance().AsynPost("https://www.app-host.example/Client/Common/config",
                new FormBody.Builder().add("token", "").build(), callback());
        new XRetrofitUtils.Builder().setUrl("https://www.app-server.example/client/common/getVersion")
                .setParams("none", "").build().AsynPost(listener());
        idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("fail", "fail"), calls);
    }

    /**
     * Looper.myLooper() returns the main looper only on the main thread, so a callback that runs
     * on a network thread gets a prefixed entry and fails the exact-match assertions with a
     * readable message.
     */
    private void record(String call) {
        calls.add(Looper.myLooper() == Looper.getMainLooper() ? call : "off main thread: " + call);
    }

    /**
     * Maps each RequestCallback method to one tag; the IOException passed to onFail is dropped
     * because only which callback ran is compared.
     */
    private OkhttpUtils.RequestCallback callback() {
        return new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) {
                record("success " + data);
            }

            @Override
            public void onError() {
                record("error");
            }

            @Override
            public void onNoData() {
                record("noData");
            }

            @Override
            public void onFail(IOException e) {
                record("fail");
            }
        };
    }

    /**
     * Uses the same tags as callback() so both helpers can be compared directly: onNetWorkError
     * counts as "fail" and onServerError counts as "error".
     */
    private XRetrofitUtils.OnResultListener listener() {
        return new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                record("fail");
            }

            @Override
            public void onSuccess(String data) {
                record("success " + data);
            }

            @Override
            public void onNoData() {
                record("noData");
            }

            @Override
            public void onServerError() {
                record("error");
            }
        };
    }
}
