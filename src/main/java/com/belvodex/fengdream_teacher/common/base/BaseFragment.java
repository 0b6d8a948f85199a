/*
 * Base for the app's fragments: onCreateView inflates the subclass layout, binds views into the
 * fragment and then calls initView and iniData in that order. onDestroyView releases the binding.
 * initWebView sets up a WebView with a JavaScript bridge registered under the name javaObject, and
 * chooses its cache mode from the current connectivity.
 */
package com.belvodex.fengdream_teacher.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.main.webview.JavaInterface;
import com.belvodex.fengdream_teacher.main.webview.XWebviewClient;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有Fragment的基类
 * onCreateView 的顺序：加载布局 -> 绑定控件 -> initView -> iniData
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView; the fragment may outlive its views and
     * get a new binding later.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setContentViewId(), container, false);
        // Binds against the inflated view, since the fragment has no view of its own yet.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        iniData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding here drops the bound views while the fragment instance stays alive.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public abstract int setContentViewId();

    public abstract void initView(View view);

    public abstract void iniData();

    public void showprogressDialog(Context context, String msg) {
        DialogMaker.showProgressDialog(context, msg);
    }

    public void dismissProgressdialog() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 与 WebViewActivity 相同的设置
     * JavaInterface 的 back() 和 app_share() 只在 WebViewActivity 里可用，这里调用时网页得到一个 JS 错误
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void initWebView(WebView webView) {
        // XWebviewClient takes the hosting activity, so this must run while the fragment is
        // attached; otherwise getActivity() is null.
        webView.setWebViewClient(new XWebviewClient(getActivity()));
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setSupportZoom(false);//是否支持缩放
        webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);//禁止访问文件
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置默认编码
        // Connectivity is checked once, at setup. Offline, pages come from the cache even when
        // stale, and the network is tried only on a cache miss.
        if (CommonUtils.isNetworkConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // These names are taken off the WebView, so pages can reach only the javaObject bridge
        // added below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The WebView is told not to save form passwords.
        webSettings.setSavePassword(false);
        // 注册供JS调用的Java对象，JS中通过 javaObject 访问
        webView.addJavascriptInterface(new JavaInterface(getActivity(), webView), "javaObject");
    }
}
