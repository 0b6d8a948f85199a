/*
 * Shows a screen titled "会话列表" (session list) with a top back button; it registers nothing and
 * reads no intent or data, so the title is its only behaviour.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;

public class MySessionActivity extends BaseActivity {


    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_session;
    }

    @Override
    public int setBackButton() {
        // Unlike MainActivity, which returns 0, this hands over the id of the top back view.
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
        tvMainTitle.setText("会话列表");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

    }
}
