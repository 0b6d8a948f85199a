/*
 * Binds a list of MemberBean entries into rows of the item_member layout, showing each entry's
 * title and a price label that also acts as the row's buy button. createRecyclerViewHolder
 * inflates each row, sets the adapter itself as the row's click and long-click listener, and wraps
 * the view in the inner holder. showViewHolder then fills that holder from mList. Tapping the
 * price label passes the row position to the item listener inherited from BaseAdapter, and setData
 * swaps the whole list in place.
 */
package com.belvodex.fengdream_teacher.home.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.basenew.BaseAdapter;
import com.belvodex.fengdream_teacher.common.basenew.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.XStringUtils;

import java.text.ParseException;
import java.util.List;

public class MemberAdapter extends BaseAdapter<MemberBean>  {

    private OnButtonClickListenr onButtonClickListenr;


    public MemberAdapter(Context mContext, List<MemberBean> data) {
        super(mContext, data);

    }


    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        // The cast holds because createRecyclerViewHolder returns a BaseViewHolder for every view
        // type.
        BaseViewHolder mHolder = ((BaseViewHolder) holder);
        MemberBean memberBean = mList.get(position);

        String icon = memberBean.getIcon();

        String lid = memberBean.getLid();


        String price = memberBean.getMoney();

        String time_legth = memberBean.getTime_length();

        String title = memberBean.getTitle();


       mHolder.tv_title_member.setText(title);


       // An empty money value, as judged by XStringUtils.isEmpty, shows a free-application label
       // instead of a price. Any other value gets a yen prefix, so "30" is shown as "￥ 30".
       if(XStringUtils.isEmpty(price)){
       mHolder.stv_price_member.setText("免费申请");
        }else {
           mHolder.stv_price_member.setText("￥ "+price);
       }

        // position is final and captured here, so the click reports the index the row had when it
        // was bound. The null check lets rows draw before any item listener is set.
        mHolder.stv_price_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.click(position);
                }

            }
        });





    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_member, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    /**
     * Clears and refills mList, the list the base adapter reads, then asks for a full redraw.
     */
    public void setData(List<MemberBean> memberBeans) {
        mList.clear();
        mList.addAll(memberBeans);
        notifyDataSetChanged();

    }



    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr {

          void OnButtonClick(int positon);
    }
    /**
     * Looks up the title and price views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class BaseViewHolder extends BaseRecyclerViewHolder {

        private TextView tv_title_member;
        private SuperTextView stv_price_member;

        public BaseViewHolder(View itemView) {
            super(itemView);

            tv_title_member=itemView.findViewById(R.id.tv_title_member);
            stv_price_member=itemView.findViewById(R.id.stv_price_member);


        }

    }




}
