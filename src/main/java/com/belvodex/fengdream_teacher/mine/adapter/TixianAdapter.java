/*
 * Binds withdrawal records into rows, showing the amount, the application time, the account number
 * and a status line. The account number is labelled as a bank card or an Alipay account by the
 * type fixed at construction. Status "1" means applying, "2" means success, and "3" means
 * rejected, shown with the server's reason.
 */
package com.belvodex.fengdream_teacher.mine.adapter;

import android.content.Context;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerAdapter;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.mine.bean.WithdrawBean;

import java.util.List;

public class TixianAdapter extends BaseRecyclerAdapter<WithdrawBean.InfoBean> {

    /**
     * Fixed for the whole list: 1 labels every number as a bank card, and any other value labels
     * it as Alipay. These are the same codes WithdrawVpAdapter puts in its "TYPE" argument.
     */
    private int type;

    public TixianAdapter(Context context, int layoutId, List<WithdrawBean.InfoBean> datas, int type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    @Override
    public void convert(BaseRecyclerViewHolder helper, int position) {
        WithdrawBean.InfoBean item = mDatas.get(position);
        helper.setText(R.id.order_money, item.getMoney());
        helper.setText(R.id.tv_order_time, item.getA_time());
        if (type==1){
            helper.setText(R.id.order_num, "银行卡号：".concat(item.getNumber()));
        }else {
            helper.setText(R.id.order_num, "支付宝号：".concat(item.getNumber()));
        }
        String status = item.getStatus(); //提现状态 1申请中 2提现成功 3被驳回
        if (status.equals("1")){
            helper.setText(R.id.order_user,"申请中");
        }else if (status.equals("2")){
            helper.setText(R.id.order_user,"提现成功");
        }else if (status.equals("3")){
            helper.setText(R.id.order_user,"被驳回 ："+item.getReason());
        }

    }



}
