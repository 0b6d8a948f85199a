/*
 * Renders each day as a header showing its date text, above a nested vertical list of that day's
 * time ranges. Every bind creates a fresh layout manager, a copy of the day's ranges and a new
 * DetailTimeAdapter, so the nested rows always match the current TimeListBean.
 */
package com.belvodex.fengdream_teacher.home.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.home.bean.TimeListBean;

import java.util.ArrayList;
import java.util.List;

public class TimeListAdapter extends BaseQuickAdapter<TimeListBean,BaseViewHolder> {

    public TimeListAdapter(int layoutResId, @Nullable List<TimeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeListBean item) {
        RecyclerView rvDetailTime = helper.getView(R.id.rv_detail_time);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvDetailTime.setLayoutManager(manager);
        // Copying into a new list means deletions inside DetailTimeAdapter never change the bean.
        // A null date list gives an empty nested list instead of a crash.
        List<TimeListBean.DateBean> dateList = new ArrayList<>();
        if (item.getDate()!=null){
            dateList.addAll(item.getDate());
        }
        DetailTimeAdapter detailTimeAdapter = new DetailTimeAdapter(R.layout.item_detail_time,dateList);
        rvDetailTime.setAdapter(detailTimeAdapter);

        helper.setText(R.id.tv_free_time,item.getDay());
    }
}
