/*
 * Shows the teacher's wallet balance and two tabs of withdrawal records, and starts a withdrawal
 * to a bank card or to Alipay. On open, iniData posts the wallet request, and its reply sets both
 * the balance text and the balance field. Returning to the activity repeats that request and
 * refreshes each tab's list. A withdrawal click first asks the server whether an application is
 * pending. Only when none is pending and the stored balance is not zero does it open
 * TiXianActivity for a bank card, or the web withdrawal page for Alipay.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.constants.ConstantString;
import com.belvodex.fengdream_teacher.common.constants.ConstantUrl;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StatusBarUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.main.webview.WebViewActivity;
import com.belvodex.fengdream_teacher.mine.adapter.WithdrawVpAdapter;
import com.belvodex.fengdream_teacher.mine.bean.WithdrawBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class WithdrawDepositActivity extends BaseActivity {


    @BindView(R.id.vp_wallet)
    ViewPager vpWallet;
    @BindView(R.id.tab_wallet)
    TabLayout tabWallet;
    @BindView(R.id.tv_bankCard_withdraw)
    TextView tv_bankCard_withdraw;
    @BindView(R.id.tv_zfb_withdraw)
    TextView tv_zfb_withdraw;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;

    /**
     * Holds the balance from the last successful wallet reply, kept as text because checkApply
     * parses it with Float.parseFloat. It stays "0" until that reply arrives, so a click made
     * before then is reported as a zero balance.
     */
    private String balance = "0";


    @Override
    public int setContentViewId() {
        return R.layout.activity_withdraw_deposit;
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
        StatusBarUtils.transparencyBar(this);
        // The adapter builds one WithdrawFragment per tab with the bank card tab first, so
        // position 0 holds type 1 records and position 1 holds type 2.
        WithdrawVpAdapter vpAdapter = new WithdrawVpAdapter(getSupportFragmentManager());
        vpWallet.setAdapter(vpAdapter);
        tabWallet.setupWithViewPager(vpWallet);
    }

    @OnClick({R.id.tv_bankCard_withdraw, R.id.tv_zfb_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bankCard_withdraw:
                //提现到银行卡
                checkApply(1);
                break;
            case R.id.tv_zfb_withdraw:
                //提现到支付宝
                checkApply(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        // Loads the balance once when the screen opens; onRestart repeats the same request on
        // return.
        httpMyWallet();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from a withdrawal (TiXianActivity or the Alipay page): reload the balance and both record lists
        httpMyWallet();
        // Each fragment's view is cast to hold an XRecyclerView with id rv_tx_list, and refresh()
        // reloads that list. A fragment whose view is not created yet is skipped.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) ((XRecyclerView) f.getView().findViewById(R.id.rv_tx_list)).refresh();
        }
    }


    /**
     * 我的钱包
     */
    private void httpMyWallet() {
        showprogressDialog("");
        // Requests page 1 with type 1. Only getBalance of the parsed reply is used here.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.teacher-api.example/Teacher/Mine/application")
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
                WithdrawBean withdrawBean = JSONObject.parseObject(data, WithdrawBean.class);
                // The text and the field change together, so the value a click checks is the one
                // on screen. A null bean leaves the previous balance in place.
                if (withdrawBean != null && tvMyMoney !=null){
                    balance = withdrawBean.getBalance();
                    tvMyMoney.setText(balance);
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

    /**
     * 检查提现请求是否已经存在
     *
     * @param apply 1: 提现到银行卡    2 :  提现到支付宝
     */
    private void checkApply(final int apply) {
        // The balance is read when the click happens, before the check request is sent, so a later
        // wallet reply cannot change this decision.
        final float money = Float.parseFloat(balance);
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.teacher-api.example/Teacher/mine/check_apply")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
            }

            @Override
            public void onSuccess(String data) {
                // In the server's "type", 2 means no application is waiting; any other value means
                // one is still under review.
                int type = (Integer) JSONObject.parseObject(data).get("type");
                if (type == 2) {
                    // Text such as "0", "0.0" or "0.00" parses to 0 and stops here. A positive
                    // amount such as "12.50" goes on to the chosen target.
                    if (money == 0) {
                        ToastUtils.showMessage("余额为0");
                    } else {

                        if (apply == 1) {
                            ActivityUtils.startActivity(WithdrawDepositActivity.this,
                                    TiXianActivity.class);
                        } else if (apply == 2) {
                            // The user's stored phone number is appended to the end of the
                            // withdrawal page address.
                            WebViewActivity.start(WithdrawDepositActivity.this,
                                    ConstantUrl.WEB_WITHDRAW + PrefersUtils.getString(ConstantString.USER_PHONE));
                        }

                    }
                } else {
                    ToastUtils.showMessage("您有一笔提现申请正在审核中,请等待审核!");
                }
            }

            @Override
            public void onNoData() {
                ToastUtils.showMessage("发生未知异常");
            }

            @Override
            public void onServerError() {
                ToastUtils.showMessage("服务器正在休息");
            }
        });

    }

}
