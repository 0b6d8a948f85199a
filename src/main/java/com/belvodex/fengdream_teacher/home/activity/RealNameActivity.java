/*
 * Shows the teacher's identity-verification status and psychological-test status, and opens the
 * matching detail or test pages. On start, iniData posts the saved token to the info endpoint.
 * setData then sets each status icon and label and stores evaluation and state in fields for later
 * clicks. The screen is registered with EventBus for its lifetime. A "refresh_realname" event
 * triggers the same fetch again, so a submission made on the detail screen updates this screen
 * when the user returns.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.main.bean.LoginBean;
import com.belvodex.fengdream_teacher.main.webview.WebViewActivity;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 名称：实名认证 展示页面
 */

public class RealNameActivity extends BaseActivity {


    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_id_state)
    ImageView ivIdState;
    @BindView(R.id.tv_id_desc)
    TextView tvIdDesc;
    @BindView(R.id.tv_look_idinfo)
    TextView tvLookIdinfo;
    @BindView(R.id.iv_test)
    ImageView ivTest;
    @BindView(R.id.tv_test_desc)
    TextView tvTestDesc;
    @BindView(R.id.tv_look_test)
    TextView tvLookTest;
    /**
     * Test flag from the latest info response. A value of 1 means the test is done, and a click
     * then opens the result page. Any other value, including the initial 0 before a response
     * arrives, opens the test page instead.
     */
    private int evaluation;
    /**
     * Server state from the latest info response, passed on when the identity details link is
     * tapped. It stays 0 until a response arrives.
     */
    private int state;

    @Override
    public int setContentViewId() {
        return R.layout.activity_real_name;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
        // This registration and the unregistration in unRegisterPresenter must be paired, so that
        // onEventBusMsg receives events only while the screen is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        tvMainTitle.setText("实名认证");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        httpGetInfo();
    }


    @OnClick({R.id.tv_look_idinfo, R.id.tv_look_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_idinfo:
                // If the user type is missing, a generic error toast is shown and nothing opens.
                // The value "3" opens RealNameDetailForeignActivity, and any other value opens
                // RealNameDetailActivity. In both cases the stored state goes along as the int
                // extra.
                String login_user_type = PrefersUtils.getString("login_user_type");
                if(login_user_type == null){
                    ToastUtils.showMessage("发生未知错误");
                    break;
                }
                if(login_user_type.equals("3")){
                    ActivityUtils.startActivityWithInt(RealNameActivity.this, RealNameDetailForeignActivity.class,state);
                }else{
                    ActivityUtils.startActivityWithInt(RealNameActivity.this, RealNameDetailActivity.class,state);
                }
                break;
            case R.id.tv_look_test:
                if (evaluation == 1) {
                    WebViewActivity.start(RealNameActivity.this, "https://www.teacher-service.example/fzh_teacherweb//member/xintest_result.html");
                }else{
                    WebViewActivity.start(RealNameActivity.this, "https://www.teacher-service.example/fzh_teacherweb//member/xintest.html");
                }
                break;
        }
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle eventBusBundle) {
        String key = eventBusBundle.getKey();
        // RealNameDetailActivity posts this key after a successful submission, which makes this
        // screen re-query. Any other key is ignored.
        if (key.equals("refresh_realname")) {
            httpGetInfo();
        }
    }

    /**
     * 获取个人信息
     */
    private void httpGetInfo() {
        // The token comes from preferences; the response is handled on the callbacks below.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The raw response is saved under login_userinfo before parsing, so the cached
                // user info is replaced even when parsing yields null and setData is skipped.
                PrefersUtils.putString("login_userinfo", data);
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                if (loginBean != null) {
                    setData(loginBean);
                }
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-service.example/Teacher/Mine/info", body, callBack);
    }

    private void setData(LoginBean loginBean) {
        // certification is used only for the icon right now. evaluation and state are kept in
        // fields because onViewClicked reads them later.
        int certification = loginBean.getCertification();
        evaluation = loginBean.getEvaluation();
        state = loginBean.getState();
        // unbind sets the bound views to null, so this check skips the UI update if the response
        // arrives after the bindings were cleared.
        if (ivIdState != null) {
            if (certification == 1) {
                ivIdState.setImageResource(R.drawable.ok2);
                tvIdDesc.setText("已完成");
            } else {
                ivIdState.setImageResource(R.drawable.lamp);
                tvIdDesc.setText("未完成");
            }
            if (evaluation == 1) {
                ivTest.setImageResource(R.drawable.ok2);
                tvTestDesc.setText("已完成");
            } else {
                ivTest.setImageResource(R.drawable.lamp);
                tvTestDesc.setText("未完成");
            }
        }
    }


}
