/*
 * Passes page titles from a WebView to WebViewActivity's title bar and drops titles that are
 * really addresses.
 */
package com.belvodex.fengdream_teacher.main.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页的 WebChromeClient：加载进度交给调用者（重写 onProgressChanged），
 * 在 WebViewActivity 里把网页标题显示到标题栏
 */
public class XWebviewChromeClient extends WebChromeClient {
    /**
     * Used only to check whether the host is a WebViewActivity; with any other context,
     * onReceivedTitle does nothing beyond super.
     */
    private Context mContext;

    public XWebviewChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // 没有 <title> 的网页以地址作标题，不显示
        if (mContext instanceof WebViewActivity && !TextUtils.isEmpty(title)
                && !title.contains("://") && !title.endsWith(".html")) {
            ((WebViewActivity) mContext).setTitle(title);
        }
    }
}
