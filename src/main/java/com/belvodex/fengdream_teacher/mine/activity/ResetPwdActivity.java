/*
 * Changes the account password from a form with the old password, a new one and a confirmation.
 * The click handler validates in a fixed order: the old password is filled, both new fields are
 * filled, each passes StringUtil.pwdVertify, and the two are equal. It toasts the first check that
 * fails. httpResetPwd posts the stored token with the old and new passwords. On success it
 * finishes the main screen, clears the login flag and opens the login screen, which forces a fresh
 * sign-in.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.main.activity.LoginActivity;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;

import java.io.IOException;

import okhttp3.FormBody;

//修改密码
public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.stv_confirm_reset)
    SuperTextView stvConfirmReset;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;//原密码
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;//新密码
    @BindView(R.id.et_renew_pwd)
    EditText etRenewPwd;//确认密码

    @Override
    public int setContentViewId() {
        return R.layout.activity_reset_pwd;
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
        tvMainTitle.setText("修改密码");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

    }

    //确认修改密码
    @OnClick(R.id.stv_confirm_reset)
    public void onViewClicked() {
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String rePwd = etRenewPwd.getText().toString().trim();

        if (oldPwd.isEmpty()) {
            ToastUtils.showMessage("原密码不能为空");
            return;
        }

        // Both new fields are checked together, so one message covers either of them being empty.
        if (newPwd.isEmpty() || rePwd.isEmpty()) {
            ToastUtils.showMessage("新密码或确认密码不能为空");
            return;
        }

        //密码长度的验证
        if (!StringUtil.pwdVertify(newPwd)) {
            ToastUtils.showMessage("新密码最少为6位");
            return;
        }
        // Each field is checked on its own so the toast can name the one that fails; the message
        // states a six-character minimum, but the rule itself is in StringUtil.pwdVertify.
        if (!StringUtil.pwdVertify(rePwd)) {
            ToastUtils.showMessage("确认密码最少为6位");
            return;
        }

        // The values are compared after trimming, so a trailing space typed in only one field does
        // not count as a mismatch.
        if (!newPwd.equals(rePwd)) {
            ToastUtils.showMessage("两次输入密码不一致");
            return;
        }

        //请求修改的方法
        showprogressDialog("");
        // The two values are equal at this point, so passing rePwd fills both the new-password and
        // the confirmation fields of the request.
        httpResetPwd(oldPwd, rePwd);
    }

    //修改密码 token  再次输入的密码要和新密码一致
    private void httpResetPwd(String oldPwd, String rePwd) {
        // The token read from preferences identifies the account, and newpassword and
        // checkpassword carry the same value.
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("password", oldPwd)
                .add("newpassword", rePwd)
                .add("checkpassword", rePwd)//确认密码
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                // Failures only close the dialog and leave the form filled for another attempt.
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                //吐司提示
                ToastUtils.showMessage("修改成功，请重新登录");
                //关闭主页
                if (MainActivity.mainInstance != null) {
                    MainActivity.mainInstance.finish();
                }
                // The is_login flag is set to false along with finishing the main screen, so the
                // old session is dropped before the login screen opens.
                PrefersUtils.putBoolean("is_login", false);
                ActivityUtils.startActivity(ResetPwdActivity.this, LoginActivity.class);
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {

            }
        };

        OkhttpUtils.getInstance().AsynPost("https://www.app-backend.example/Teacher/mine/edit_paw", formBody, callBack);
    }
}
