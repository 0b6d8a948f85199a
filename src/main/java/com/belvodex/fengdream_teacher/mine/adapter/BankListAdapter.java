/*
 * Binds bank card rows for a quick-adapter list, showing the bank name and the card's last four
 * digits. Each row's selection icon appears only in edit mode and shows the item's chosen state.
 * setEdit switches that mode for every row at once.
 */
package com.belvodex.fengdream_teacher.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.mine.bean.BankCardBean;

import java.util.List;

public class BankListAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {


    private boolean mIsEdit;

    public BankListAdapter(int layoutResId, @Nullable List<BankCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        helper.setText(R.id.tv_bank_name, item.getAddress());
        String card = item.getCard();
        // Keeps the last four characters, so card "12345678" gives "5678", shown as "尾号5678".
        String endstr = card.substring(card.length() - 4, card.length());
        helper.setText(R.id.tv_bank_num, "尾号" + endstr);
        ImageView ivItemChoose = helper.getView(R.id.iv_choose_bank);
        //是否设置为编辑状态
        ivItemChoose.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        //item是否被选中
        if (item.isChoose()) {
            ivItemChoose.setImageResource(R.drawable.select_ok);
        } else {
            ivItemChoose.setImageResource(R.drawable.select_no);
        }

    }

    public void setEdit(boolean isEdit) {
        // convert reads mIsEdit only while binding, so every row must be rebound or the rows on
        // screen would keep the old icon visibility.
        mIsEdit = isEdit;
        notifyDataSetChanged();
    }

}
