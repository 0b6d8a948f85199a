/*
 * Login screen offering phone-and-password login and WeChat login. Both paths end in loggedIn,
 * which stores the session in preferences, opens MainActivity, signs in to the NIM UIKit and
 * closes this screen. WeChat authorization goes through UMShareAPI: onActivityResult forwards the
 * result so umAuthListener is called, and the listener then posts the profile to the server. If
 * the server answers code 2, FindPwdActivity is opened in bind-phone mode. After a successful
 * binding it posts a re_login event, which onEventBusMsg turns into a fresh WeChat authorization.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StatusBarUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.main.bean.LoginBean;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户登录界面
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.stv_login)
    SuperTextView stvLogin;
    @BindView(R.id.stv_forget_pwd)
    SuperTextView stvForgetPwd;
    @BindView(R.id.stv_register)
    SuperTextView stvRegister;
    @BindView(R.id.ll_wx_login)
    LinearLayout llWxLogin;
    /**
     * JPush registration id, read in initView and sent as registration_id by both httpLogin and
     * httpWxLogin.
     */
    private String registrationID;


    @Override
    public int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public int setBackButton() {
        return 0;
    }

    @Override
    public void registerPresenter() {
        // EventBus registration lets onEventBusMsg receive the re_login event posted by
        // FindPwdActivity; unRegisterPresenter undoes both registrations.
        EventBus.getDefault().register(this);
        MyApplication.getInstance().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().unregister(this);
    }

    @Override
    public void initView() {
        StatusBarUtils.transparencyBar(this);
        registrationID = JPushInterface.getRegistrationID(this);
        DebugLog.e(registrationID);
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

    }

    @OnClick({R.id.ll_wx_login, R.id.stv_forget_pwd, R.id.stv_login, R.id.stv_register})
    public void onViewClicked(View view) {
        // Both fields are read on every click, but only the login branch uses them.
        String phone = etLoginPhone.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.stv_forget_pwd:
                ActivityUtils.startActivity(this, FindPwdActivity.class);

                break;
            case R.id.stv_login:
                // A request is sent only when StringUtil.verifyLogin accepts the pair, and the
                // dialog is shown just before it.
                if (StringUtil.verifyLogin(phone, pwd)) {
                    showprogressDialog("");
                    httpLogin(phone, pwd);
                }
                break;
            case R.id.stv_register:
                ActivityUtils.startActivity(this, RegisterIdentityActivity.class);
                break;
            case R.id.ll_wx_login:
                // Starts WeChat authorization; the profile arrives in umAuthListener.onComplete,
                // and errors or cancels come back as toasts.
                UMShareAPI.get(LoginActivity.this).
                        getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);

                break;
        }
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle) {
        // Other keys are ignored; after a phone binding the WeChat flow reruns, and httpWxLogin
        // then sends the token stored during the first attempt.
        if (bundle.getKey().equals("re_login")) {
            UMShareAPI.get(LoginActivity.this).
                    getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }
    }


    /**
     * http请求 用户登录
     */
    private void httpLogin(String phone, String pwd) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.tutor-platform.example/Teacher/Auth/login")
                .setParams("phone", phone)
                .setParams("password", pwd)
                .setParams("registration_id", registrationID).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();

                // Any non-null parse result goes to loggedIn; the response code is not read on
                // this path.
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                if (loginBean != null) {
                    // loggedIn writes login_user_type again from the same bean.
                    PrefersUtils.putString("login_user_type", loginBean.getT_type());
                    loggedIn(loginBean);
                }
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });
    }

    /**
     * 保存登录信息（手机号登录和微信登录共用），进入首页并登录云信
     */
    private void loggedIn(LoginBean loginBean) {
        // Preferences are written before httpYxLogin runs, because it reads the token stored here.
        PrefersUtils.putBoolean("is_login", true);
        PrefersUtils.putString("token", loginBean.getToken());
        PrefersUtils.putString("level", loginBean.getLevel());
        PrefersUtils.putString("user_phone", loginBean.getPhone());
        PrefersUtils.putString("user_member_name", loginBean.getLevel_name());
        PrefersUtils.putString("user_member_icon", loginBean.getLevel_icon());
        PrefersUtils.putString("login_user_type", loginBean.getT_type());
        ActivityUtils.startActivity(this, MainActivity.class);
        httpYxLogin();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here lets UMShareAPI deliver the WeChat result to umAuthListener.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (String key : data.keySet()) {
                DebugLog.d(key);
            }
            int sex;
            // Maps gender to the sex value sent to the server: 女 gives 2 and any other value gives
            // 1, posted as the string 2 or 1.
            if (data.get("gender").equals("女")) {
                sex = 2;
            } else {
                sex = 1;
            }
            showprogressDialog("");
            // The dialog shown just before this call is dismissed by httpWxLogin's callbacks.
            httpWxLogin(data.get("openid"), data.get("iconurl"), data.get("name"), sex);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors and cancels only show a toast; no dialog is open at these
            // points, since showprogressDialog runs only in onComplete.
            Toast.makeText(getApplicationContext(), "登录失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 微信登录
     *
     * @param openid
     * @param iconurl
     * @param name
     * @param sex
     */
    private void httpWxLogin(String openid, String iconurl, String name, int sex) {
        // Sends the currently stored token along with the WeChat profile; after a binding this is
        // the token stored by the first attempt.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("openid", openid)
                .add("headimgurl", iconurl)
                .add("nickname", name)
                .add("sex", sex + "")
                .add("registration_id", registrationID).build();
        OkhttpUtils.RequestCallback callback = new OkhttpUtils.RequestCallback() {

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                if (loginBean != null) {
                    int code = loginBean.getCode();
                    // The returned token is stored before branching, so in the code-2 case
                    // FindPwdActivity.httpBindPwd sends it.
                    PrefersUtils.putString("token", loginBean.getToken());
                    if (code == 2) {//去绑定界面绑定手机号码
                        // The int 2 is the value that puts FindPwdActivity in bind-phone mode.
                        ActivityUtils.startActivityWithInt(LoginActivity.this, FindPwdActivity.class, 2);
                    } else {
                        // Any code other than 2 is passed to loggedIn.
                        loggedIn(loginBean);
                    }
                }

            }


            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }
        };

        OkhttpUtils.getInstance().AsynPost("https://www.tutor-platform.example/Teacher/Auth/WeLogin", body, callback);
    }


    /**
     * 登陆网易
     */
    private void httpYxLogin() {
        // Uses the token that loggedIn has just stored.
        FormBody body = new FormBody.Builder().add("token", PrefersUtils.getString("token")).add("type", "2").build();
        OkhttpUtils.RequestCallback callback = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // A body starting with [ is skipped, and a parse error leaves json null, so the IM
                // login runs only for a JSON object.
                if (!data.startsWith("[")) {
                    JSONObject json = null;
                    try {
                        json = JSON.parseObject(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json != null) {
                        // The accid and token from this response form the IM LoginInfo; they are
                        // separate from the app token sent in the request.
                        String token = (String) json.get("token");
                        String accid = (String) json.get("accid");
                        //登陆网易云
                        NimUIKit.login(new LoginInfo(accid, token), new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                DebugLog.d("yx---success");
                            }

                            // IM login failures and exceptions are ignored, as are all failure
                            // paths of the token request.
                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable throwable) {
                            }
                        });
                    }
                }


            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onFail(IOException e) {

            }

        };
        OkhttpUtils.getInstance().AsynPost("https://www.tutor-platform.example/parents/chat/getNetEaseToken", body, callback);
    }


}
