/*
 * Supplies video-class detail rows to a RecyclerView: convert fills one row from the item at its
 * position, and setData swaps the whole list. Each row shows a round picture, the child's name,
 * the o_time value and the sn order number.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.content.Context;
import android.widget.ImageView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerAdapter;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;

import java.util.List;

public class VideoClassDetailAdapter extends BaseRecyclerAdapter<VideoClassDetailBean.ListBean> {
    public VideoClassDetailAdapter(Context context, int layoutId, List<VideoClassDetailBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        VideoClassDetailBean.ListBean listBean = mDatas.get(position);
        String p_img = listBean.getP_img();
        ImageView imageView = holder.getView(R.id.iv_pic_videoClassDetail);
        // The picture URL is a fixed host prefix plus the item's p_img, so p_img is treated as a
        // server-relative path.
        ImageUtils.loadCirclePic("https://www.app-host.example/".concat(p_img),imageView);
        holder.setText(R.id.tv_name_videoClassDetail, listBean.getChild_name());
        holder.setText(R.id.tv_time_videoClassDetail, listBean.getO_time());
        holder.setText(R.id.tv_orderID_videoClassDetail, listBean.getSn());
    }

    public void setData(List<VideoClassDetailBean.ListBean> videoClassDetailBeanList) {
        // Refills the shared mDatas list in place and then redraws every row; an empty input
        // leaves an empty list.
        mDatas.clear();
        mDatas.addAll(videoClassDetailBeanList);
        notifyDataSetChanged();
    }
}
