/*
 * Supplies a two-tab pager of income lists, each tab an IncomeFragment told its kind by the "TYPE"
 * argument. Type 1 is class income and type 2 is the online classroom. Both fragments are made
 * once in the constructor. getItem returns them by position, and the titles follow the same order.
 */
package com.belvodex.fengdream_teacher.mine.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvodex.fengdream_teacher.mine.fragment.IncomeFragment;

import java.util.ArrayList;
import java.util.List;

public class WalletVpAdapter extends FragmentPagerAdapter {

    private String[] titles = {"上课收入", "线上课堂"};
    private List<Fragment> fragments = new ArrayList<>();

    public WalletVpAdapter(FragmentManager fm) {
        super(fm);
        IncomeFragment incomeClassFragment = new IncomeFragment();
        Bundle classBundle = new Bundle();
        classBundle.putInt("TYPE",1);
        incomeClassFragment.setArguments(classBundle);
        fragments.add(incomeClassFragment);

        IncomeFragment incomeVideoFragment = new IncomeFragment();
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("TYPE",2);
        incomeVideoFragment.setArguments(videoBundle);
        fragments.add(incomeVideoFragment);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so titles and fragments must keep the same length and
        // order. Otherwise getItem would read past the fragment list.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }




}
