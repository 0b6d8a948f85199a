/*
 * Routes a WebView's navigation and page-load events. Each intercepted navigation and each
 * finished load first pushes the stored token to the page through a javascript: call of getuser.
 * Intercepted URLs go to one of three places: a new WebViewActivity, an external app for another
 * host, or this same view. A main-frame load error records the failed URL and swaps in a bundled
 * offline page. onPageFinished posts EventBus notices and, when the context is a WebViewActivity,
 * uses isRefresh to step back one history entry once a connection returns after a load that
 * finished offline.
 */
package com.belvodex.fengdream_teacher.main.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;

import org.greenrobot.eventbus.EventBus;

public class XWebviewClient extends WebViewClient {
    private Context mContext;
    private WebViewActivity webViewActivity;
    /**
     * Platform code passed as the first argument of the page's getuser call, next to the token.
     */
    public static final String ANDROID = "2";
    /**
     * Main-frame URL whose load failed most recently, recorded just before the offline page
     * replaces it; it stays empty until the first such error.
     */
    public String wrongBeforePage = "";
    /**
     * Set when a page finishes while offline; the next finish with a connection goes back one
     * entry and clears it.
     */
    private boolean isRefresh = false;
    /**
     * True until the first onPageFinished, which posts the one-time "web" event.
     */
    private boolean isFirst = true;


    public XWebviewClient(Context context) {
        this.mContext = context;
        // Kept only for a WebViewActivity context; for any other context webViewActivity stays
        // null.
        if (context instanceof WebViewActivity) {
            webViewActivity = (WebViewActivity) context;
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.d(url);
        // String.valueOf turns a null current URL into the text "null", so Uri.parse below never
        // receives null.
        String current = view.getUrl();
        view.loadUrl("javascript:getuser('" + ANDROID + "','" + PrefersUtils.getString("token") + "')");
        //将token传送给js
        if (url.contains("mecourse_detail")) {
            WebViewActivity.start(mContext, url);
        } else if (url.contains("xintest_result")) {
            webViewActivity.finish();
            WebViewActivity.start(mContext, url);
            view.clearHistory();
            view.clearCache(true);
        } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(current)).getHost())) {
            // 其他网站的页面交给浏览器打开，拿不到 token 和 javaObject
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            // Same-host links stay in this view, which keeps receiving the token on each load.
            view.loadUrl(url);
        }

        // Returning true in every branch tells the WebView that this method handled the navigation
        // itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
            error) {    //断网或者网络连接超时
        super.onReceivedError(view, request, error);
        String url = request.getUrl().toString();
        // Only main-frame failures count. Errors of the offline page itself and of URLs containing
        // kefu are ignored, which keeps the offline page from reloading itself in a loop.
        if (request.isForMainFrame() && !url.contains("no_network") && !url.contains("kefu")) {
            wrongBeforePage = url;
            view.loadUrl("file:///android_asset/no_network.html");
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:getuser('" + ANDROID + "','" + PrefersUtils.getString("token") + "')");//发送token到js上
        if (isFirst) {
            isFirst = !isFirst;
            EventBus.getDefault().post(new EventBusBundle("web", ""));
        }
        // web_finish is posted on every load, in addition to the one-time web event on the first.
        EventBus.getDefault().post(new EventBusBundle("web_finish", ""));
        if (mContext instanceof WebViewActivity) {
            webViewActivity = (WebViewActivity) mContext;
            if (url.contains("search_history")) {//当url里面有search_history字符时才会执行此操作
                webViewActivity.showSearch();

            } else if (url.contains("yuyue_ok")) {
                view.clearHistory();
                view.clearCache(true);
            }
            // Example: a load finishes offline, so isRefresh becomes true; the next load that
            // finishes online goes back one entry and retitles the activity from the view.
            if (!CommonUtils.isNetworkConnected()) {
                isRefresh = true;
            } else {
                if (isRefresh) {
        /*加载前一个页面*/
                    view.goBackOrForward(-1);
                    isRefresh = false;
                    webViewActivity.setTitle(view.getTitle());
                }
            }
        }
    }


}
