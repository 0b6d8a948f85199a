/*
 * Checks the signed-in teacher's Mine tab: the profile card, the unread badge, the cache size and
 * clearing it, logging out, the IM session list and the web wallet. openMine signs in, builds
 * MainActivity, switches to the third tab and waits for the card, and every test starts from it.
 * Before openMine is called, NIMClient's unread count and the files in the app's cache folder are
 * prepared so the fragment reads them on its first load. click and await are public static helpers
 * that other test classes can reuse.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.main.activity.LoginActivity;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.main.activity.MySessionActivity;
import com.belvodex.fengdream_teacher.main.webview.WebViewActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's card, cache, log out, IM sessions and web wallet. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The signed-in teacher's main screen, switched to its Mine tab once the card from Teacher/Mine/info shows. */
    public static MineFragment openMine(BackendRule backend) throws IOException {
        backend.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the third tab attaches the MineFragment with a view, so the search below
        // can find it.
        click(main.findViewById(R.id.tv_third_bottom));
        MineFragment mine = null;
        // Keeps the last MineFragment among the manager's fragments; if there is none, mine stays
        // null and getView below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            mine = f instanceof MineFragment ? (MineFragment) f : mine;
        }
        View v = mine.getView();
        // The name shows only once the Teacher/Mine/info reply is bound, so callers receive a card
        // that is already filled.
        await(() -> "王老师".equals(text(v, R.id.tv_teacher_name)));
        return mine;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap, then what the main looper has due (ButterKnife's debounce lets the next tap through only after that). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** BackendRule.idleUntil with room for a busy machine. */
    public static void await(java.util.function.BooleanSupplier cond) {
        BackendRule.idleUntil(cond, 30000);
    }

    static String cacheSize(View v) {
        // The size text is read from inside the al_cleanCache row, so the tv_desc_arrow id matches
        // only that row's label.
        return text(v.findViewById(R.id.al_cleanCache), R.id.tv_desc_arrow);
    }

    @Test
    public void mineShowsTheCardTheUnreadCountAndTheCacheSize() throws IOException {
        NIMClient.setTotalUnreadCount(120);
        // 1536 KiB is exactly 1.5 MiB, which the row is expected to show as 1.5MB.
        Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "a.bin").toPath(), new byte[1536 * 1024]);
        View v = openMine(backend).getView();
        assertEquals("32岁", text(v, R.id.tv_teacher_age));
        assertEquals("4.8", text(v, R.id.tv_teacher_rating));
        assertEquals("8年", text(v, R.id.tv_teacher_teage));
        assertEquals("普通教师", text(v, R.id.tv_member_mine));
        // 120 is above 99, so the badge caps at 99+.
        assertEquals("99+", text(v, R.id.tv_msg_icon));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_msg_icon).getVisibility());
        assertEquals("1.5MB", cacheSize(v));
        assertTrue(backend.saw("POST", "Teacher/Mine/info"));

        // the next refresh ("teacher_info", e.g. on the Home tab): 1..99 shown as is, 0 hidden
        NIMClient.setTotalUnreadCount(7);
        // Switching to the first tab is enough for the badge to change to 7; going back to the
        // third tab with a count of 0 hides it.
        click(v.getRootView().findViewById(R.id.tv_first_bottom));
        assertEquals("7", text(v, R.id.tv_msg_icon));
        NIMClient.setTotalUnreadCount(0);
        click(v.getRootView().findViewById(R.id.tv_third_bottom));
        assertEquals(View.GONE, v.findViewById(R.id.tv_msg_icon).getVisibility());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolderAndShowsTheNewSize() throws IOException {
        File cache = org.robolectric.RuntimeEnvironment.getApplication().getCacheDir();
        new File(cache, "img").mkdirs();
        // 3 MiB inside a subfolder, so the size must count nested files (3.0MB); the clear must
        // remove the folder too, since the listing is checked to be empty.
        Files.write(new File(cache, "img/b.bin").toPath(), new byte[3 * 1024 * 1024]);
        MineFragment mine = openMine(backend);
        View v = mine.getView();
        assertEquals("3.0MB", cacheSize(v));
        // the headers' photos are in (each download goes into the cache before it shows), so none lands after the clear
        ImageView home = mine.getActivity().findViewById(R.id.iv_teacher_head), head = v.findViewById(R.id.iv_teacher_head);
        BackendRule.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return home.getDrawable() instanceof BitmapDrawable && head.getDrawable() instanceof BitmapDrawable;
        }, 30000);

        click(v.findViewById(R.id.al_cleanCache));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels, and the file must still exist.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(new File(cache, "img/b.bin").exists());

        click(v.findViewById(R.id.al_cleanCache));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The remaining names are the failure message, so a leftover file is named; zero entries
        // means the img folder went as well.
        assertEquals(java.util.Arrays.toString(cache.list()), 0, cache.list().length);
        // An empty cache shows in kB with one decimal, not in MB.
        assertEquals("0.0kB", cacheSize(v));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void loggingOutEndsTheTokenClearsTheSignInAndOpensLogin() throws IOException {
        MineFragment mine = openMine(backend);
        // Logs the IM kit in first so the test can check that log out also clears its account.
        NimUIKit.login(new com.netease.nimlib.sdk.auth.LoginInfo("t1", "x"), null);
        // Saved before logging out because the preference is emptied; it is used at the end to
        // query the backend directly.
        String token = PrefersUtils.getString("token");
        click(mine.getView().findViewById(R.id.stv_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.stv_sure_confirm));
        // Waits for the main activity to finish, which the log out does only after its request has
        // been answered.
        await(() -> mine.getActivity().isFinishing());

        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PrefersUtils.getBoolean("is_login"));
        assertEquals("", PrefersUtils.getString("token"));
        assertEquals("", PrefersUtils.getString("login_userinfo"));
        assertNull(NimUIKit.getAccount());
        assertTrue(JPushInterface.isPushStopped(mine.getContext()));
        // the backend refuses the old token now
        assertEquals(401, BackendRule.post("https://www.teacher-app.example/Teacher/Mine/info", "token=" + token).getIntValue("code"));
    }

    @Test
    public void mySessionsOpensTheImSessionList() throws IOException {
        NIMClient.setTotalUnreadCount(3);
        MineFragment mine = openMine(backend);
        // Starts one P2P session so the session list has exactly one row with that account.
        NimUIKit.startP2PSession(mine.getContext(), "parent_18");
        click(mine.getView().findViewById(R.id.tv_my_session));
        // Opening the session list hides the badge, even though the unread count was set to 3.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_msg_icon).getVisibility());

        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(MySessionActivity.class.getName(), next.getComponent().getClassName());
        MySessionActivity sessions = Robolectric.buildActivity(MySessionActivity.class, next).setup().get();
        View root = sessions.getWindow().getDecorView();
        assertEquals("会话列表", text(root, R.id.tv_main_title));
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        // Searches the new screen's view tree for the account text; one match means one row.
        root.findViewsWithText(rows, "parent_18", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    @Test
    public void myWalletOpensTheWebWalletWithTheToken() throws IOException {
        MineFragment mine = openMine(backend);
        click(mine.getView().findViewById(R.id.tv_my_wallet));
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        String token = PrefersUtils.getString("token");
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("https://www.teacher-app.example/fzh_teacherweb/member/myQianbao.html?token=" + token,
                shadowOf(webView).getLastLoadedUrl());
        // The token in the URL still resolves to 王老师 in the store, so the wallet gets the
        // signed-in teacher's live token.
        assertEquals("王老师", backend.store().requireTeacher(token).getString("name"));
    }
}
