/*
 * Binds each search result to a row that shows its name and its address. The adapter keeps no
 * state of its own and sets no listeners, so any click handling has to be attached by whoever
 * creates it.
 */
package com.belvodex.fengdream_teacher.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.home.bean.SearchResultBean;

import java.util.ArrayList;

public class SearchAreaAdapter extends BaseQuickAdapter<SearchResultBean,BaseViewHolder> {

    public SearchAreaAdapter(@LayoutRes int layoutResId, @Nullable ArrayList<SearchResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        helper.setText(R.id.tv_area_name, item.getName());
        helper.setText(R.id.tv_area_location, item.getAddress());
    }
}
