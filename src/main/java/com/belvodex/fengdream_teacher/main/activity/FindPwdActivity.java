/*
 * Screen that resets a password by phone and SMS code or, when started with the int extra from set
 * to 2, binds a phone to the stored token instead. The get-code button validates the phone and
 * then chains two posts. The first returns a code string, and a slice of it is sent with the phone
 * in the second to trigger the SMS. A countdown starts on the button once that succeeds. The
 * confirm button validates all four fields and picks httpFindPwd or httpBindPwd by from. A
 * progress dialog is shown before each request chain, and every callback path that ends a chain
 * dismisses it.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.main.bean.LoginBean;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 找回密码界面
 */

public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_findpwd_phone)
    EditText etFindpwdPhone;
    @BindView(R.id.stv_get_code)
    SuperTextView stvGetCode;
    @BindView(R.id.et_findpwd_code)
    EditText etFindpwdCode;
    @BindView(R.id.et_findpwd_pwd)
    EditText etFindpwdPwd;
    @BindView(R.id.et_findpwd_repwd)
    EditText etFindpwdRepwd;
    @BindView(R.id.stv_confirm_find)
    SuperTextView stvConfirmFind;
    /**
     * Mode read from the intent: 2 means phone binding, and anything else, including the default 0
     * when the extra is absent, means password reset.
     */
    private int from;

    @Override
    public int setContentViewId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        tvMainTitle.setText("找回密码");
    }

    @Override
    public void iniIntent(Intent it) {
        from = it.getIntExtra("from", 0);
        // In bind mode the title is replaced with the bind-phone text; the reset title comes from
        // initView.
        if (from == 2) {
            tvMainTitle.setText("绑定手机");
        }
    }

    @Override
    public void iniData() {
        // The confirm handler reads from, which iniIntent sets from the intent.
        stvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etFindpwdPhone.getText().toString().trim();
                // The request runs only for a phone that passes StringUtil.phoneNumVerification;
                // otherwise a toast reports an empty or invalid number and no dialog is shown.
                if (StringUtil.phoneNumVerification(phone)) {
                    // This dialog stays open across both requests of the chain: httpGetCode's
                    // success path does not dismiss it, and httpSendMsg's callbacks do.
                    showprogressDialog("");
                    httpGetCode(phone);
                } else {
                    ToastUtils.showMessage("手机号为空或错误");
                }
            }
        });
        stvConfirmFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etFindpwdPhone.getText().toString().trim();
                String code = etFindpwdCode.getText().toString().trim();
                String pwd = etFindpwdPwd.getText().toString().trim();
                String repwd = etFindpwdRepwd.getText().toString().trim();

                // Both branches validate the same four fields and differ only in the endpoint;
                // LoginActivity.httpWxLogin opens this screen with the int 2 when WeChat login
                // answers code 2.
                if (from == 2) {
                    if (StringUtil.verifyNumber(phone, code, pwd, repwd)) {
                        showprogressDialog("");
                        // The confirmation field repwd, not pwd, is what gets sent.
                        httpBindPwd(phone, repwd, code);
                    }
                } else {
                    if (StringUtil.verifyNumber(phone, code, pwd, repwd)) {
                        showprogressDialog("");
                        httpFindPwd(phone, repwd, code);
                    }
                }

            }
        });
    }

    /**
     * 获取图形验证码并发送短信验证码
     */
    private void httpGetCode(String phone) {

        // Only the phone is posted; the code field of the response feeds httpSendMsg.
        FormBody body = new FormBody.Builder().add("phone", phone).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {

            @Override
            public void onSuccess(final String data) throws IOException, InterruptedException {
                JSONObject jsonObject = JSON.parseObject(data);
                // The code field is cast to String, so the response is expected to be a JSON
                // object whose code is a string.
                String code = (String) jsonObject.get("code");
                // Keeps the characters at indexes 2 to 5: a code of ab1234cd gives 1234, which is
                // sent as img_code.
                final String subcode = code.substring(2, 6);

                // Runs only on success; the error, no-data and failure paths end the chain by
                // dismissing the dialog.
                httpSendMsg(phone, subcode);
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
        OkhttpUtils.getInstance().AsynPost("https://www.tutor-platform.example/Client/common/getImgCode", body, callBack);
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     * @param subcode 验证码
     */
    private void httpSendMsg(String phone, String subcode) {
        FormBody body = new FormBody.Builder().add("phone", phone).add("img_code", subcode).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The countdown on the get-code button starts only after the SMS request succeeds;
                // the failure paths leave the button unchanged.
                CommonUtils.showCountDownTimer(stvGetCode).start();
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
        OkhttpUtils.getInstance().AsynPost("https://www.tutor-platform.example/Client/common/sendMsg", body, callBack);
    }

    /**
     * 重置密码 http
     *
     * @param phone
     * @param pwd   MD5密码
     * @param code  验证码
     */
    private void httpFindPwd(final String phone, String pwd, String code) {

        // The single pwd argument fills both password and checkpassword.
        FormBody body = new FormBody.Builder().add("phone", phone).add("password", pwd)
                .add("code", code).add("checkpassword", pwd).build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // Any success callback closes the screen; the response body is not inspected.
                dismissProgressdialog();
                ToastUtils.showMessage("找回成功");
                finish();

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
        OkhttpUtils.getInstance().AsynPost("https://www.tutor-platform.example/Teacher/Auth/backpsw", body, callBack);

    }

    /**
     * 绑定手机号
     * @param phone
     * @param md5pwd
     * @param code
     */
    private void httpBindPwd(String phone, String md5pwd, String code) {
        // The token read here is the one httpWxLogin stores before it opens this screen in bind
        // mode.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.tutor-platform.example/Teacher/Auth/bindPhone")
                .setParams("token", PrefersUtils.getString("token"))
                .setParams("phone", phone)
                .setParams("password", md5pwd)
                .setParams("checkpassword", md5pwd)
                .setParams("code", code).build();

        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                if (loginBean != null) {
                    // Only 301 counts as success: it posts a re_login event, which LoginActivity
                    // answers by starting WeChat authorization again, and then this screen closes.
                    if (loginBean.getCode() == 301) {
                        ToastUtils.showMessage("绑定成功");
                        EventBus.getDefault().post(new EventBusBundle("re_login", ""));
                        finish();
                    } else if (loginBean.getCode() == 302) {
                        // Codes 302 and 303 each show their own message; any other code, or a null
                        // parse result, shows nothing.
                        ToastUtils.showMessage("该手机号已经被绑定,请更换手机号重试");
                    } else if (loginBean.getCode() == 303) {
                        ToastUtils.showMessage("该手机号未注册,请先注册");

                    }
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


}
