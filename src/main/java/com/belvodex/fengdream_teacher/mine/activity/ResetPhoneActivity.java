/*
 * Changes the account's phone number in two stages. Tapping the code button validates the new
 * number, locks the button and chains two requests: httpGetCode fetches an image code and keeps
 * four of its characters, and httpSendMsg asks the server to text a code, then starts the button's
 * countdown. Any failure along that chain dismisses the dialog and unlocks the button. Confirming
 * sends the typed code, the new number, the password and the old number from the launching intent.
 * On success it finishes the main screen, clears the login flag and opens the login screen.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.main.activity.LoginActivity;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;

import java.io.IOException;

import okhttp3.FormBody;

/**
 * 修改手机号
 */
public class ResetPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;//标题
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;//新手机号
    @BindView(R.id.et_pwd)
    EditText etPwd;//密码
    @BindView(R.id.stv_get_code)
    SuperTextView stvGetCode;//获取验证码
    @BindView(R.id.stv_confirm_reset)
    SuperTextView stvConfirmReset;//确定修改
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;//老手机号码

    /**
     * Set from the intent extra "arg" in iniIntent and sent as the "phone" parameter of the edit
     * request; it stays null if the caller passed no such extra.
     */
    private String oldPhone;//旧手机号

    @Override
    public int setContentViewId() {
        return R.layout.activity_reset_phone;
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
        tvMainTitle.setText("修改手机");
    }

    /**
     * One handler serves both buttons, and it reads and trims all three inputs up front even
     * though each branch uses only some of them.
     */
    @OnClick({R.id.stv_get_code, R.id.stv_confirm_reset})
    public void onViewClicked(View view) {
        String phone = etNewPhone.getText().toString().trim();//新手机号
        String code = etCode.getText().toString().trim();//验证码

        String pwd = etPwd.getText().toString().trim();//验证密码

        switch (view.getId()) {
            case R.id.stv_get_code://获取验证码
                // Emptiness is checked first so the format check only sees non-empty input; each
                // failure shows a toast and returns before any dialog is shown.
                if (phone.isEmpty()) {
                    ToastUtils.showMessage("手机号不能为空");
                    return;
                }
                if (!StringUtil.phoneNumVerification(phone)) {
                    ToastUtils.showMessage("手机号输入有误");
                    return;
                }
                //请求验证码
                showprogressDialog("");
                // The button is disabled before the request so repeated taps cannot start more
                // code requests. Every failure callback in httpGetCode and httpSendMsg turns it
                // back on, and success leaves it to the countdown timer.
                stvGetCode.setClickable(false);
                httpGetCode(phone);
                break;
            case R.id.stv_confirm_reset://确定修改
                if (code.isEmpty()) {
                    ToastUtils.showMessage("验证码不能为空");
                    return;
                }
                // The new phone and the password go through StringUtil.verifyLogin; when it
                // returns false this method shows nothing itself and sends no request.
                if (StringUtil.verifyLogin(phone, pwd)) {
                    showprogressDialog("");
                    httpResetPhone(phone, code, pwd);
                }

                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {
        // Reads the old number passed by the caller and displays it; this writes to a bound view,
        // so binding must already have happened when this callback runs.
        oldPhone = it.getStringExtra("arg");
        tvOldPhone.setText(oldPhone);
    }

    @Override
    public void iniData() {

    }

    //请求验证码
    private void httpGetCode(final String phone) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-backend.example/Client/common/getImgCode")
                .setParams("phone", phone)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onSuccess(String data) {
                // The progress dialog stays open here because the chain continues in httpSendMsg,
                // whose callbacks dismiss it.
                JSONObject jsonObject = JSON.parseObject(data);
                //获取到code
                String code = (String) jsonObject.get("code");//验证码
                // Keeps the characters at indexes 2 through 5: a returned code "ab1234cd" forwards
                // "1234". A code shorter than six characters makes substring throw.
                String subcode = code.substring(2, 6);//截取验证码
                //请求发送验证码
                httpSendMsg(phone, subcode);
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }
        });
    }

    //请求发送验证码
    private void httpSendMsg(final String phone, String subcode) {
        // The four characters kept from the image code go out as img_code along with the number
        // that should receive the text.
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("img_code", subcode)
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The countdown on the code button starts only after the message is sent; the
                // button is not re-enabled here, which leaves that to the timer.
                dismissProgressdialog();
                //开始倒计时
                CommonUtils.showCountDownTimer(stvGetCode).start();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
                stvGetCode.setClickable(true);
            }
        };
        // This request goes through OkhttpUtils rather than XRetrofitUtils, so its outcomes arrive
        // as onFail, onError or onNoData.
        OkhttpUtils.getInstance().AsynPost("https://www.app-backend.example/Client/common/sendMsg", formBody, callBack);
    }

    //修改手机号：验证码code  新手机号newphone  原手机号phone  密码password
    private void httpResetPhone(String phone, String code, String pwd) {
        // The typed number travels as newphone and the number from the intent as phone, alongside
        // the code and the password.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-backend.example/Teacher/mine/editphone")
                .setParams("code", code).setParams("newphone", phone)
                .setParams("phone", oldPhone).setParams("password", pwd)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Failures only close the dialog, and the inputs stay filled so the user can
                // confirm again.
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                ToastUtils.showMessage("修改成功");
                //需关闭mainActivity

                if (MainActivity.mainInstance != null) {
                    MainActivity.mainInstance.finish();
                }
                PrefersUtils.putBoolean("is_login", false);

                ActivityUtils.startActivity(ResetPhoneActivity.this, LoginActivity.class);
                finish();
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
