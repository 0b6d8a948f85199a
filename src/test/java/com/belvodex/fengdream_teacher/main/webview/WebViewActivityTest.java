/*
 * Drives WebViewActivity by calling its web view's clients and its javaObject bridge by hand, with
 * the shadow web view holding the history and the loaded addresses. open builds the screen from an
 * intent and stores act, web and js, which every test then uses. After each load the test pushes a
 * history entry itself, so back behaviour can be checked. The tests cover the wallet page's title,
 * progress and back steps, the offline page after a main-frame error, the bridge's login, dial,
 * chat, test-submit and back calls, the choice of map app, and the share call.
 */
package com.belvodex.fengdream_teacher.main.webview;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.main.activity.LoginActivity;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.netease.nim.uikit.api.NimUIKit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page screen (load, title, progress, history, offline page, the page's bridge "javaObject"),
 * the bridge's goMap opening a map app and its app_share sharing to WeChat.
 * A web view renders nothing here: the page's part (finishing, errors, calling the bridge) is played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * act, web and js are replaced by each open call; a test reads them after its latest open.
     */
    private WebViewActivity act;
    private WebView web;
    private JavaInterface js;

    private void open(Intent it) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce end
        act = Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
        web = act.findViewById(R.id.webview);
        // Cast to JavaInterface so the test can call the bridge's methods directly, as a page
        // script would.
        js = (JavaInterface) shadowOf(web).getJavascriptInterface("javaObject");
    }

    private void open(String url) {
        // A component intent with only the URL extra, the same extra the other screens put in.
        open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", url));
    }

    private MainActivity home() throws Exception {
        backend.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the card's name so the sign-in reply is in before Home's shortcuts are tapped.
        idleUntil(() -> ((TextView) main.findViewById(R.id.tv_teacher_name)).getText().toString().equals("王老师"));
        return main;
    }

    private void pressBack() {
        // Only the down event is dispatched; the tests expect that alone to trigger back handling.
        act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void walletPageLoadsShowsTitleAndProgressAndGoesBackThroughItsHistory() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tv_third_bottom).performClick();
        main.findViewById(R.id.tv_my_wallet).performClick();
        open(shadowOf(main).getNextStartedActivity());
        String page = "https://www.teacher-app.example/fzh_teacherweb/member/myQianbao.html?token=" + PrefersUtils.getString("token");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Pushes the loaded page into the shadow's history so that back has an entry to return to.
        shadowOf(web).pushEntryToHistory(page);

        View loading = act.findViewById(R.id.loading);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // At 40 the loading view stays visible; at 100 it hides.
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, loading.getVisibility());
        chrome.onReceivedTitle(web, "我的钱包");
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("我的钱包", ((TextView) act.findViewById(R.id.tv_main_title)).getText().toString());

        // a link loads in place; the title bar's back returns to the wallet, then leaves
        String link = "https://www.teacher-app.example/fzh_teacherweb/member/mingxi.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(link);
        // a page of another site opens in the browser, away from the token and the bridge
        String other = "https://www.example.com/about.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        // The other site goes out as a started intent carrying that address, while the web view's
        // last loaded URL stays the previous link.
        assertEquals(other, shadowOf(act).getNextStartedActivity().getDataString());
        assertFalse(other.equals(shadowOf(web).getLastLoadedUrl()));
        act.findViewById(R.id.iv_top_back).performClick();
        // The first back returns to the wallet from history; the second, with no history left,
        // finishes the screen.
        assertEquals(page, web.getUrl());
        assertFalse(act.isFinishing());
        act.findViewById(R.id.iv_top_back).performClick();
        assertTrue(act.isFinishing());
    }

    private void fail(String url) {
        error(url, true);
        // A main-frame error swaps in the bundled offline page and records the failed address in
        // wrongBeforePage.
        assertEquals("file:///android_asset/no_network.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(url, ((XWebviewClient) shadowOf(web).getWebViewClient()).wrongBeforePage);
        // Pushed so the offline page sits in history as the entry that back must skip.
        shadowOf(web).pushEntryToHistory("file:///android_asset/no_network.html");
    }

    private void error(String url, boolean mainFrame) {
        // A dynamic proxy stands in for WebResourceRequest: getUrl returns the given address,
        // every method returning boolean gives mainFrame, and any other method returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getReturnType() == boolean.class ? mainFrame : null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An anonymous WebResourceError carrying a host-lookup error code and its description.
        client.onReceivedError(web, request, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
    }

    @Test
    public void aFailedPageShowsTheOfflinePageWhichBackSkips() throws Exception {
        String a = "https://www.teacher-service.example/fzh_teacherweb/twoqi/metab.html";
        String b = "https://www.teacher-service.example/fzh_teacherweb/twoqi/tab_edit.html";
        open(a);
        shadowOf(web).pushEntryToHistory(a);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, b);
        shadowOf(web).pushEntryToHistory(b);
        error(b + "/logo.png", false); // a failed image leaves the page
        assertEquals(b, shadowOf(web).getLastLoadedUrl());
        fail(b);
        // History is a, b, offline; back lands on a, skipping both the offline page and the failed
        // b.
        pressBack();
        assertEquals(a, web.getUrl());
        assertFalse(act.isFinishing());

        // the first page failed: back leaves the screen
        open(b);
        shadowOf(web).pushEntryToHistory(b);
        fail(b);
        pressBack();
        // The failed page is first in history, so there is nothing to go back to and back finishes
        // the screen.
        assertTrue(act.isFinishing());

        // the test result opened before any page finished replaces this screen
        open(a);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.teacher-service.example/fzh_teacherweb//member/xintest_result.html");
        assertTrue(act.isFinishing());
    }

    /**
     * Records the key of every EventBusBundle it receives, so the test can see exactly which
     * events the bridge posted.
     */
    public static class Seen {
        public final List<String> keys = new ArrayList<>();

        @Subscribe
        public void on(EventBusBundle e) {
            keys.add(e.getKey());
        }
    }

    @Test
    public void thePagesBridgeOpensLoginDialsChatsReportsATestAndGoesBack() throws Exception {
        backend.signIn();
        open("https://www.teacher-service.example/fzh_teacherweb//member/xintest.html");
        js.gotoLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        js.callServicePhone("400-800-6688");
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getDataString());
        js.chat("13900000000");
        assertEquals("13900000000", NimUIKit.getLastP2PAccount());

        Seen seen = new Seen();
        EventBus.getDefault().register(seen);
        // Registered only around submitTest, so keys holds just what that one call posted.
        js.submitTest();
        EventBus.getDefault().unregister(seen);
        assertEquals(Collections.singletonList("refresh_realname"), seen.keys);

        js.back();
        assertTrue(act.isFinishing());
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers a package that has only its name in the shadow package manager, which is what
        // the test relies on for the screen to see the app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void goMapOpensTheFirstInstalledMapAppOrSaysThereIsNone() throws Exception {
        open("https://www.edu-portal.example/webapp/member/mecourse_detail.html?id=3");
        String addr = "北京市海淀区中关村大街1号";
        js.goMap(addr);
        // With no map package installed, the bridge only shows a toast and starts nothing.
        assertEquals("您手机中尚未安装地图应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        install("com.tencent.map");
        install("com.baidu.BaiduMap");
        js.goMap(addr);
        // With the first two packages installed, the intent uses the baidumap scheme with the
        // address encoded; once the third is added it switches to androidamap. The choice follows
        // a fixed order of preference, not the order of install.
        assertEquals("baidumap://map/direction?destination=" + Uri.encode(addr), shadowOf(act).getNextStartedActivity().getDataString());
        install("com.autonavi.minimap");
        js.goMap(addr);
        Intent amap = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, amap.getAction());
        assertTrue(amap.getDataString().startsWith("androidamap://route?") && amap.getDataString().contains("dname=" + Uri.encode(addr)));
    }

    @Test
    public void shareSendsTheAppPageToWeChatAndToastsTheAnswer() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.ll_my_share).performClick();
        open(shadowOf(main).getNextStartedActivity());
        js.app_share();
        // getLastShared and getLastPlatform capture what the share call sent.
        UMWeb shared = ShareAction.getLastShared();
        assertEquals("https://www.edu-portal.example/webapp/twoqi/sign.html", shared.toUrl());
        assertEquals("星辰教育老师", shared.getTitle());
        assertEquals("星辰教育老师,名师必备,值得信赖!", shared.getDescription());
        assertEquals(R.mipmap.ic_launcher1, shared.getThumbImage().getResId());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastPlatform());
        // The result toast is awaited because it arrives through the share callback after the
        // looper runs.
        idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
