/*
 * Shows one screen that holds a single YouthDiaryFragment in the fg_send container, under a fixed
 * title. The layout and back-button ids returned here go to BaseActivity. initView sets the title,
 * and iniData builds the fragment with its arguments and places it.
 */
package com.belvodex.fengdream_teacher.home.diary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.home.publish.ChildTimeFragment;
import com.belvodex.fengdream_teacher.home.publish.YouthDiaryFragment;

public class ChildTimeActivity extends BaseActivity {
    /**
     * This field is bound by ChildTimeActivity_ViewBinding, which assigns it directly from the
     * same package, so it must not be private.
     */
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.fg_send)
    FrameLayout content;
    private FragmentManager mSupportFragmentManager;
    private ChildTimeFragment mChildTimeFragment;
    private YouthDiaryFragment mYouthDiaryFragment;

    @Override
    public int setContentViewId() {
        return R.layout.activity_child_time;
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
        mTvMainTitle.setText("亲子时光");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        mYouthDiaryFragment = new YouthDiaryFragment();
        // The option/type pair is the only thing that differs between the YouthDiaryFragment
        // instances built by these screens. Here it is option 1 with type 1, while
        // YouthDiaryActivity sends option 2 and DiaryPublishActivity sends type 2 with options 1
        // and 2.
        Bundle bundle = new Bundle();
        bundle.putInt("option",1);
        bundle.putInt("type",1);
        mYouthDiaryFragment.setArguments(bundle);
        // The support manager is required because YouthDiaryFragment is a support-library
        // fragment.
        mSupportFragmentManager = getSupportFragmentManager();
        // replace removes the fragment that a recreated screen restores into fg_send, so one feed shows.
        mSupportFragmentManager.beginTransaction().replace(R.id.fg_send,mYouthDiaryFragment).commit();
    }
}
