/*
 * Shows one screen that holds a single YouthDiaryFragment in fg_send, under a fixed title. It
 * works like ChildTimeActivity except for the layout, the title and the option argument it sends.
 * iniData creates the fragment, attaches its arguments and swaps it into the container.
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
import com.belvodex.fengdream_teacher.home.publish.YouthDiaryFragment;

public class YouthDiaryActivity extends BaseActivity {
    /**
     * ButterKnife's YouthDiaryActivity_ViewBinding writes these two fields directly, so they stay
     * package-visible.
     */
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.fg_send)
    FrameLayout content;
    private YouthDiaryFragment mYouthDiaryFragment;
    private FragmentManager mSupportFragmentManager;

    @Override
    public int setContentViewId() {
        return R.layout.activity_youth_diary;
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
        mTvMainTitle.setText("校园日记");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        mYouthDiaryFragment = new YouthDiaryFragment();
        Bundle bundle = new Bundle();
        // Option 2 with type 1 is what separates this feed from ChildTimeActivity, which sends
        // option 1 with the same type.
        bundle.putInt("option",2);
        bundle.putInt("type",1);
        mYouthDiaryFragment.setArguments(bundle);
        mSupportFragmentManager = getSupportFragmentManager();
        // Using replace instead of add means that when a recreated activity already has a restored
        // fragment in fg_send, only this new instance remains.
        mSupportFragmentManager.beginTransaction().replace(R.id.fg_send,mYouthDiaryFragment).commit();
    }
}
