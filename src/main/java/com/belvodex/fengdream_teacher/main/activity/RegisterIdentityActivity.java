/*
 * Lets the user pick which kind of teacher account to register. A tap on one of three rows maps to
 * an identity code. The code is saved under "login_user_type" in preferences, which later screens
 * read when they submit, and RegisterActivity is started with the code as its argument.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;

public class RegisterIdentityActivity extends BaseActivity {
    /**
     * Identity codes are strings because they are stored in preferences and passed as an intent
     * argument. RegisterTeacherInfoActivity compares its "arg" extra against these constants.
     */
    public static final String IDENTITY_TUTOR = "1"; //辅导老师
    public static final String IDENTITY_TEACHER = "2";//老师
    public static final String IDENTITY_FOREIGN_TEACHER = "3";//外教老师


    @BindView(R.id.rl_tutor_register)
    RelativeLayout rlTutorRegister;
    @BindView(R.id.rl_teacher_register)
    RelativeLayout rlTeacherRegister;
    @BindView(R.id.rl_foreignTeacher_register)
    RelativeLayout rlForeignTeacherRegister;
    public static final String FROM_LOGIN="LoginActivity";
    public static final String FROM_BIND_PHONE="FindPwdActivity";


    @Override
    public int setContentViewId() {
        return R.layout.activity_register_identity;
    }

    @Override
    public void registerPresenter()
    {
        MyApplication.getInstance().register(this);
    }
    @Override
    public void unRegisterPresenter()
    {
        MyApplication.getInstance().unregister(this);
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void iniIntent(Intent it)
    {

    }

    @Override
    public void iniData()
    {

    }

    @Override
    public int setBackButton() {
        return 0;
    }

    @OnClick({ R.id.rl_tutor_register, R.id.rl_teacher_register, R.id.rl_foreignTeacher_register })
    public void onViewClicked(View view) {
        String type;
        // An id not listed falls back to the teacher code "2", so type is always set before it is
        // saved.
        switch (view.getId()) {
            case R.id.rl_tutor_register:
                type = IDENTITY_TUTOR;
                break;
            case R.id.rl_teacher_register:
                type = IDENTITY_TEACHER;
                break;
            case R.id.rl_foreignTeacher_register:
                type = IDENTITY_FOREIGN_TEACHER;
                break;
            default:
                type = RegisterIdentityActivity.IDENTITY_TEACHER;
                break;
        }
        // 记录身份，后部需要用
        PrefersUtils.putString("login_user_type", type);
        // The preference is written before the next screen starts, so it is already there when the
        // certification screens read it.
        ActivityUtils.startActivityWithArg(this, RegisterActivity.class, type);
    }
}
