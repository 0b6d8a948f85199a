/*
 * Bridge whose @JavascriptInterface methods page script can call once the object is added to a
 * WebView; WebViewActivity adds it under the name "javaObject". Each method forwards to an app
 * helper: going back, opening login, dialing, starting a chat session, opening a map, posting a
 * refresh event, or opening a share panel. Bridge calls arrive off the main thread, which is why
 * back goes through WebViewActivity.goBack, and that method switches to the UI thread itself.
 */
package com.belvodex.fengdream_teacher.main.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.ChooseMapUtils;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.main.activity.LoginActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

public class JavaInterface {
    /**
     * back and app_share cast this context to WebViewActivity, so those two calls need it to be
     * that activity; the other methods accept any Context.
     */
    private Context mContext;
    private WebView mWebView;

    public JavaInterface(Context context, WebView mWebView) {
        this.mContext = context;
        this.mWebView = mWebView;
    }

    @JavascriptInterface
    public void back() {
        ((WebViewActivity) mContext).goBack();
    }

    @JavascriptInterface
    public void initUserInfo() {
    }

    @JavascriptInterface
    public void gotoLogin() {
        ActivityUtils.startActivity(mContext, LoginActivity.class);
    }

    /**
     * 启用拨号功能
     */
    @JavascriptInterface
    public void callServicePhone(String phone) {
        ActivityUtils.callKefu(mContext, phone);
    }

    /**
     * 启用聊天功能
     * 将id传过去
     */
    @JavascriptInterface
    public void chat(String id) {
        // The id from the page is passed as the peer account for a one-to-one chat session.
        NimUIKit.startP2PSession(mContext, id);
    }

    /**
     * 提交认证后通知刷新实名信息
     */
@JavascriptInterface
public void submitTest() {
    DebugLog.d("ssssssss");
    // Posts a "refresh_realname" event with an empty value, so EventBus subscribers to that key
    // can reload the real-name status.
    EventBus.getDefault().post(new EventBusBundle("refresh_realname", ""));
}

    /**
     * 打开手机导航
     */
    @JavascriptInterface
    public void goMap(String address) {
        // Uses the application context rather than mContext, so this call does not depend on the
        // hosting activity.
        ChooseMapUtils.chooseMap(MyApplication.getContext(), address);
    }

    /**
     * 分享到微信
     */
    @JavascriptInterface
    public void app_share() {

        UMImage thumb;
        UMWeb web;
        // The app launcher icon is used as the share thumbnail.
        thumb = new UMImage(mContext, R.mipmap.ic_launcher1);

        String shareUrl = "https://www.edu-portal.example/webapp/".concat("twoqi/sign.html");
        web = new UMWeb(shareUrl);
        web.setTitle("星辰教育老师");
        web.setThumb(thumb);
        web.setDescription("星辰教育老师,名师必备,值得信赖!");

        // The share panel offers only WeChat chat and WeChat Moments, and umShareListener reports
        // the result.
        new ShareAction((WebViewActivity) mContext).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();


    }


    /**
     * Created by a field initializer, so it exists before any app_share call. onStart does
     * nothing, and the other three callbacks show a toast for success, failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showMessage("成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showMessage("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showMessage("取消了");
        }
    };

}
