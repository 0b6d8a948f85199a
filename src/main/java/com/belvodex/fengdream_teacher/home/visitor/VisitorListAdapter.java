/*
 * Binds VisitorBean entries to rows of the layout given by the caller. Each row shows the name,
 * visit time and phone, a circular avatar, and a talk button that opens a NimUIKit peer-to-peer
 * session with the visitor's accid. BaseRecyclerAdapter calls convert for each row, while setData
 * only triggers a full redraw.
 */
package com.belvodex.fengdream_teacher.home.visitor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerAdapter;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.List;

public class VisitorListAdapter extends BaseRecyclerAdapter<VisitorBean> {
    public VisitorListAdapter(Context context, int layoutId, List<VisitorBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {

        VisitorBean visitorBean = mDatas.get(position);
        holder.setText(R.id.tv_name_visitor, visitorBean.getParent_name());
        final String time = visitorBean.getTime();
        holder.setText(R.id.tv_time_visitor, time);
        ImageView head = holder.getView(R.id.iv_pic_visitor);
        String p_img = visitorBean.getP_img();
        if (p_img != null) {
            ImageUtils.loadCirclePic("https://www.server.example/".concat(p_img), head);
        }

        // accid is final and captured per row, so each talk button opens the chat with that row's
        // own visitor.
        final String accid = visitorBean.getAccid();

        holder.setOnClickListener(R.id.stv_talk_visitor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimUIKit.startP2PSession(mContext, accid);
            }
        });

        // The phone number is shown after a fixed label prefix.
        holder.setText(R.id.tv_tel_visitor, "电话 : ".concat(visitorBean.getPhone()));
    }

    public void setData(List<VisitorBean> visitorBeans) {
        notifyDataSetChanged();
    }
}
