/*
 * Shows the teacher's wallet: a balance text sits above a tabbed pager whose pages come from
 * WalletVpAdapter. initView links the pager to the tabs. iniData sends one POST for the balance
 * with type 1 and page 1. Every response path closes the progress dialog that was opened before
 * the request, and only a successful, parsable reply changes the balance text.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.utils.StatusBarUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.mine.adapter.WalletVpAdapter;
import com.belvodex.fengdream_teacher.mine.bean.WalletBean;

//我的钱包
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;//我的余额
    @BindView(R.id.tab_wallet)
    TabLayout tabWallet;//tab
    @BindView(R.id.vp_wallet)
    ViewPager vpWallet;//viewpager

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_wallet;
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
        //沉浸式状态栏
        StatusBarUtils.transparencyBar(this);
        //Vp的适配器
        WalletVpAdapter vpAdapter = new WalletVpAdapter(getSupportFragmentManager());
        // The adapter must be set before the TabLayout is linked, because setupWithViewPager
        // builds its tabs from the pager's current adapter.
        vpWallet.setAdapter(vpAdapter);

        //tab布局需要关联ViewPager，不然无法对应到对应的section下
        tabWallet.setupWithViewPager(vpWallet);
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        //请求我的余额
        httpMyWallet();
    }

    //我的钱包
    private void httpMyWallet() {
        // The dialog opens with an empty message, and each of the four callbacks below dismisses
        // it, so no outcome leaves it showing.
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-backend.example/Teacher/mine/mywallet")
                .setParams("type", "1")
                .setParams("page", "1")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                // fastjson maps the reply body onto WalletBean, and the balance appears as the
                // string the bean returns, with no formatting.
                WalletBean walletBean = JSONObject.parseObject(data, WalletBean.class);
                if (walletBean != null) {
                    // The reply arrives asynchronously, so the bound field is checked before use
                    // and a null one is skipped rather than dereferenced.
                    if (tvMyMoney != null) {
                        tvMyMoney.setText(walletBean.getBalance());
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
