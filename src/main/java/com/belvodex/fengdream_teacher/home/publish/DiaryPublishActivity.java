/*
 * Two-tab publishing screen that swaps two YouthDiaryFragment pages in fg_send. Both pages use
 * type 2, with option 1 for the first tab and option 2 for the second. iniData builds the pages
 * into mFragments and shows the first. Tab clicks restyle the two labels and call sWitchPage,
 * which hides every added page except the target, then shows the target or adds it on first use.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;

import java.util.ArrayList;

public class DiaryPublishActivity extends BaseActivity {
    @BindView(R.id.tv_chlid_send)
    TextView mTvChlidSend;
    @BindView(R.id.tv_diary_send)
    TextView mTvDiarySend;
    @BindView(R.id.iv_back_arror)
    ImageView mIvBackArror;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.titlebar)
    RelativeLayout mTitlebar;
    @BindView(R.id.fg_send)
    FrameLayout mFgSend;
    private FragmentManager mManager;
    /**
     * The order in this list, child page at index 0 and diary page at index 1, is the set
     * sWitchPage walks when hiding pages.
     */
    private ArrayList<Fragment> mFragments;
    private FragmentManager mSupportFragmentManager;
    private YouthDiaryFragment mChildTimeFragment;
    private YouthDiaryFragment mYouthDiaryFragment;

    @Override
    public int setContentViewId() {
        return R.layout.activity_diary_publish;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_back_arror;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {


    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

        mFragments = new ArrayList<>();
        // The child tab's page: option 1, type 2.
        mChildTimeFragment = new YouthDiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("option",1);
        bundle.putInt("type",2);
        mChildTimeFragment.setArguments(bundle);
        mFragments.add(mChildTimeFragment);
        // The diary tab's page: option 2, type 2.
        mYouthDiaryFragment = new YouthDiaryFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("option",2);
        bundle1.putInt("type",2);
         mYouthDiaryFragment.setArguments(bundle1);
        mFragments.add(mYouthDiaryFragment);
        mManager = getSupportFragmentManager();
        // Only the first tab starts in fg_send (replacing the pages a recreated screen restores).
        // The second is added the first time sWitchPage reaches it.
        mManager.beginTransaction().replace(R.id.fg_send, mChildTimeFragment).commit();

    }


    @OnClick({R.id.tv_chlid_send, R.id.tv_diary_send})
    public void onViewClicked(View view) {
        // Both labels are wired to this handler by the binding class, and the view id picks the
        // tab.
        switch (view.getId()) {
            case R.id.tv_chlid_send:
                // The chosen label gets the shape_info2 background and primary-colour text. The
                // other label loses its background (0 clears it) and turns white.
                mTvChlidSend.setBackgroundResource(R.drawable.shape_info2);
                mTvDiarySend.setTextColor(getResources().getColor(R.color.color_white));
                mTvDiarySend.setBackgroundResource(0);
                mTvChlidSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                sWitchPage(mChildTimeFragment);
                break;
            case R.id.tv_diary_send:
                mTvDiarySend.setBackgroundResource(R.drawable.shape_info2);
                mTvChlidSend.setTextColor(getResources().getColor(R.color.color_white));
                mTvChlidSend.setBackgroundResource(0);
                mTvDiarySend.setTextColor(getResources().getColor(R.color.colorPrimary));
                sWitchPage(mYouthDiaryFragment);
                break;
        }
    }

    /**
     * Example: on the first diary-tab click, the child page is already added, so it is hidden, and
     * the diary page is not yet added, so it is added. A later child-tab click hides the diary
     * page and shows the child page. Pages are never removed, so each keeps its state across
     * switches.
     */
    private void sWitchPage(Fragment toFragment) {
        for (int i = 0; i < mFragments.size(); i++) {
            // Each page that is added and is not the target is hidden in its own transaction. A
            // page that was never added is skipped, because hide needs an attached fragment.
            if (mFragments.get(i) != toFragment && mFragments.get(i).isAdded()) {
                FragmentTransaction transaction = mManager.beginTransaction();
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved. If that happens, the switch can be lost when the activity is
                // restored.
                transaction.hide(mFragments.get(i)).commitAllowingStateLoss();
            }
        }
        if (toFragment.isAdded()) {
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.show(toFragment).commitAllowingStateLoss();
        } else {
            // A first visit attaches the page to fg_send next to the hidden one instead of
            // replacing it.
            mManager.beginTransaction().add(R.id.fg_send, toFragment).commitAllowingStateLoss();
        }
    }
}
