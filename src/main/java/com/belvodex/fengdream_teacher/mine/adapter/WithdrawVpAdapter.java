/*
 * Supplies the withdrawal screen's two tabs, each a WithdrawFragment given a "TYPE" argument: 1
 * for bank card records and 2 for Alipay records. Both are built once in the constructor. getItem
 * returns them by position, and getPageTitle returns the matching title from the same order.
 */
package com.belvodex.fengdream_teacher.mine.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvodex.fengdream_teacher.mine.fragment.WithdrawFragment;

import java.util.ArrayList;
import java.util.List;

public class WithdrawVpAdapter extends FragmentPagerAdapter {


    private String[] titles = {"提现到银行卡", "提现到支付宝"};

    private List<Fragment> fragments = new ArrayList<>();

    public WithdrawVpAdapter(FragmentManager fm) {
        super(fm);
        WithdrawFragment withdrawBankFragment = new WithdrawFragment();
        Bundle bankBundle = new Bundle();
        // These 1 and 2 codes are the same values WithdrawDepositActivity passes to checkApply and
        // TixianAdapter takes as its type.
        bankBundle.putInt("TYPE", 1);
        withdrawBankFragment.setArguments(bankBundle);
        fragments.add(withdrawBankFragment);

        WithdrawFragment withdrawZfbFragment = new WithdrawFragment();
        Bundle zfbBundle = new Bundle();
        zfbBundle.putInt("TYPE", 2);
        withdrawZfbFragment.setArguments(zfbBundle);
        fragments.add(withdrawZfbFragment);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
