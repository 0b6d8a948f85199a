/*
 * Gives the main view pager one fragment per position and creates a new instance on each getItem
 * call. FragmentPagerAdapter only asks for a position whose fragment it has not already added, so
 * each page is normally built once and then reused.
 */
package com.belvodex.fengdream_teacher.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvodex.fengdream_teacher.main.fragment.HomeFragment;
import com.belvodex.fengdream_teacher.main.fragment.MineFragment;
import com.belvodex.fengdream_teacher.main.fragment.MyEducationFragment;

/**
 * 首页三个页面：0 首页，1 我的课程，2 我的
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 3;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new MyEducationFragment();
            case 2:
                return new MineFragment();
            case 0:
            // Positions outside 0 to 2 fall back to the home page instead of returning null.
            default:
                return new HomeFragment();
        }
    }

    @Override
    public int getCount() {
        // This has to match the cases in getItem: raising it without adding a case would show
        // extra home pages.
        return PAGE_COUNT;
    }
}
