/*
 * Binds income records into list rows. Each row shows the order number, the platform money with a
 * leading plus sign, the end time, and the child's name with the subject. convert takes the item
 * for a position from the base class's mDatas.
 */
package com.belvodex.fengdream_teacher.mine.adapter;

import android.content.Context;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerAdapter;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.mine.bean.WalletBean;

import java.util.List;

public class IncomeAdapter extends BaseRecyclerAdapter<WalletBean.ListBean> {


    public IncomeAdapter(Context context, int layoutId, List<WalletBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        WalletBean.ListBean item = mDatas.get(position);
        holder.setText(R.id.order_num, "订单编号："+item.getSn());
        holder.setText(R.id.order_money, "+"+item.getPlatform_money());
        holder.setText(R.id.tv_order_time, item.getEnd_time());
        // Joins the name and subject with one space, so "Lily" and "Math" become "Lily Math".
        holder.setText(R.id.order_user,item.getChild_name() + " "+item.getSubject());
    }



}
