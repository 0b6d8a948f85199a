/*
 * Hosts a WebView that opens the URL passed in its intent, as a GET load or, when started through
 * the three-argument start, as a POST with a body. initView attaches the page and progress clients
 * and applies the WebSettings, and iniIntent adds JavaInterface under "javaObject" before loading.
 * The back key and the top back button both step back through WebView history before finishing.
 * EventBus registration happens in registerPresenter; a NOTIFY_WEBVIEW event passes the stored
 * token into the page and reloads it. onDestroy empties and detaches the WebView before destroying
 * it.
 */
package com.belvodex.fengdream_teacher.main.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends BaseActivity {

    private static final String URL = "URL";
    /**
     * Static and set by whichever start overload ran last, so it is shared by every instance
     * rather than carried in the intent. iniIntent reads it to choose between POST and GET.
     */
    private static boolean mIsPay = false;
    @BindView(R.id.webview) WebView webview;
    @BindView(R.id.tv_main_title) TextView tvMainTitle;
    @BindView(R.id.iv_top_back) ImageView ivTopBack;
    @BindView(R.id.loading) AVLoadingIndicatorView loading;
    /**
     * POST 提交的数据
     */
    public static final String POST_DATA = "POST_DATA";
    /**
     * 通知webview重新加载
     */
    public static final String NOTIFY_WEBVIEW = "NOTIFY_WEBVIEW";
    public boolean isReload = false;
    private XWebviewClient xWebviewClient;
    private XWebviewChromeClient xWebviewChromeClient;
    private WebSettings webSettings;

    @Override public int setContentViewId() {
        return R.layout.activity_webview;
    }

    @Override public int setBackButton() {
        return 0;
    }

    @Override public void registerPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override public void initView() {

        // Fetches the same id that the @BindView field already names, so webview is set here
        // whether or not binding has happened yet.
        webview = findViewById(R.id.webview);
        xWebviewClient = new XWebviewClient(this);
        webview.setWebViewClient(xWebviewClient);
        // The anonymous subclass shows the loading indicator below 100 percent progress and hides
        // it at 100 or more. For example, 40 shows the indicator and 100 hides it.
        xWebviewChromeClient = new XWebviewChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    loading.hide();
                    loading.setVisibility(View.GONE);
                } else {
                    loading.show();
                    loading.setVisibility(View.VISIBLE);
                }
            }
        };
        webview.setWebChromeClient(xWebviewChromeClient);
        // Consuming the long press suppresses the WebView's selection and context menu.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setWebView();

    }

    @Override public void iniIntent(Intent it) {
        // If the intent has no URL extra, nothing is loaded and the interface is not added.
        if (it.getStringExtra(URL) != null) {
            String mUrl = it.getStringExtra(URL);
            // Any URL containing "search_history" hides the title text through showSearch.
            if (mUrl.contains("search_history")) {
                showSearch();
            }
            // Passing true clears the disk cache as well as the memory cache before this load.
            webview.clearCache(true);
            // 注册供JS调用的Java对象，JS中通过 javaObject 访问
            webview.addJavascriptInterface(new JavaInterface(this, webview), "javaObject");
            // In POST mode the POST_DATA extra must be non-null, since getBytes is called on it.
            // Its bytes use the platform default charset.
            if (mIsPay) {
                String postData = it.getStringExtra(POST_DATA);
                webview.postUrl(mUrl, postData.getBytes());
            } else {
                webview.loadUrl(mUrl);
            }
        }
    }

    @Override public void iniData() {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                goBack();
            }
        });
    }

    /**
     * GET entry point: it clears mIsPay so iniIntent uses loadUrl.
     */
    public static void start(Context mContext, String url) {
        Intent it = new Intent(mContext, WebViewActivity.class);
        it.putExtra(URL, url);
        mContext.startActivity(it);
        mIsPay = false;
    }

    /**
     * POST entry point: it sets mIsPay so iniIntent posts data as the request body.
     */
    public static void start(Context mContext, String url, String data) {
        Intent it = new Intent(mContext, WebViewActivity.class);
        it.putExtra(URL, url);
        it.putExtra(POST_DATA, data);
        mContext.startActivity(it);
        mIsPay = true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setSupportZoom(false);//是否支持缩放
        webSettings.setBuiltInZoomControls(false);//是否显示缩放按钮
        // Has no visible effect, because built-in zoom controls are turned off on the line above.
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);//禁止访问文件
        webSettings.setDatabaseEnabled(true);//启动数据库
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置默认编码
        // The cache mode is chosen once at setup. When offline, cached copies are used even if
        // stale, and the network is tried only on a cache miss.
        if (CommonUtils.isNetworkConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Removes these three interface names so page script cannot reach objects under them.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setSavePassword(false);

    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history is handled here and consumed; every other key, and back with no
        // history, goes to the default handling.
        boolean consumed = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            back();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    public void setTitle(String mTitle) {
        tvMainTitle.setText(mTitle);
    }

    public void hideTitle() {
        tvMainTitle.setVisibility(View.GONE);
    }

    public void showTitle() {
        tvMainTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to the UI thread, so it can be called from the JS bridge thread, unlike setTitle,
     * which touches the view directly.
     */
    public void changeTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                tvMainTitle.setText(title);
            }
        });
    }

    /**
     * Runs on the UI thread, so JavaInterface.back can call it from the bridge thread; with no
     * history it finishes the activity.
     */
    public void goBack() {

        runOnUiThread(new Runnable() {
            @Override public void run() {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle msg) {
        if (msg.getKey().equals(NOTIFY_WEBVIEW)) {
            // Calls the page's getuser function with the platform constant and the stored token,
            // then reloads the current page.
            webview.loadUrl("javascript:getuser('" + XWebviewClient.ANDROID + "','" + PrefersUtils.getString("token") + "')");
            webview.reload();
        }
    }

    public void showSearch() {
        tvMainTitle.setVisibility(View.GONE);
    }

    public void initUserInfo() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                webview.loadUrl("javascript:getuser('" + XWebviewClient.ANDROID + "','" + PrefersUtils.getString("token") + "')");
            }
        });
    }

    /**
     * 当WebView能够回退的时候，回退到上一个页面，否则关闭Activity
     */
    private void back() {
        // When the current page URL contains "no_network", it jumps two entries back so the error
        // page is skipped. With history [A, B, no_network], -2 lands on A; with [A, no_network],
        // the size is 2 and the activity finishes instead. The loop only logs each history entry.
        if (webview.canGoBack()) {
            WebBackForwardList list = webview.copyBackForwardList();
            Log.i("zeroz", "onClick: ++++++++++++++++++++++++++++++++++++++++++++");
            for (int i = 0; i < list.getSize(); i++) {
                WebHistoryItem itemAtIndex = list.getItemAtIndex(i);
                Log.i("zeroz", "onClick: =============== itemAtIndex ==================");
                Log.i("zeroz", "onClick: =========itemAtIndex Url:" + itemAtIndex.getUrl());
                Log.i("zeroz", "onClick: =======itemAtIndex Title:" + itemAtIndex.getTitle());
            }
            if (webview.getUrl().contains("no_network")) {
                if (webview.copyBackForwardList().getSize() == 2) {
                    finish();
                } else {
                    webview.goBackOrForward(-2);
                }
            } else {
                webview.goBack();
            }

        } else {
            // 如果不可以回退，退出Activity
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();
        // Stops any page load in progress once the activity is no longer visible.
        webview.stopLoading();
    }

    @Override protected void onDestroy() {
        if (webview != null) {
            // Loads empty content and clears history before destroying the WebView. It also
            // removes the WebView from its parent first, since a WebView should be detached from
            // the window before destroy. Nulling the field makes a repeated onDestroy skip this
            // block.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
