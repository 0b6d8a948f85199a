/*
 * Binds each circle post in a feed: author, avatar, time, text, like and view counts, plus either
 * nothing, an image grid or a video thumbnail, chosen by c_type. Rows whose my field is "1" show a
 * delete button. It confirms in a dialog, calls the delete endpoint, and on success posts
 * NOTIFY_DIARY over EventBus so listeners can reload. Tapping like calls the zan endpoint. On
 * success it updates the bean in place and rebinds the whole list, so the count and icon change
 * without reloading.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerAdapter;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.common.basenew.BaseAdapter;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.ImageUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.XStringUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.home.diary.DiaryAndTimeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YouthDiaryAdapter extends BaseRecyclerAdapter<DiaryAndTimeBean> {
    public YouthDiaryAdapter(Context context, int layoutId, List<DiaryAndTimeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final BaseRecyclerViewHolder holder, final int position) {
        // Server paths in the bean are relative. Each place below that loads or opens one prefixes
        // the server base URL.
        final DiaryAndTimeBean diaryAndTimeBean = mDatas.get(position);
        final  String video_cover = diaryAndTimeBean.getVideo_cover();
        final String  circle_id = diaryAndTimeBean.getCircle_id();
        final String c_time = diaryAndTimeBean.getC_time();
        final String content = diaryAndTimeBean.getContent();
        final String video_url = diaryAndTimeBean.getVideo_url();
        final String zan = diaryAndTimeBean.getZan();
        String view_num = diaryAndTimeBean.getView_num();
        final String c_type = diaryAndTimeBean.getC_type();
        String img = diaryAndTimeBean.getImg();
        String uname = diaryAndTimeBean.getUname();
        final int is_zan = diaryAndTimeBean.getIs_zan();
        String uid = diaryAndTimeBean.getUid();
        final List<String> img_list = diaryAndTimeBean.getImg_list();
        String my = diaryAndTimeBean.getMy();

        final TextView tv_delete_diary = holder.getView(R.id.tv_delete_diary);


        tv_delete_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 popDialogDeleteDiary(circle_id);
            }
        });
        // Only posts marked "1" in my get the delete button. Any other value hides it, which
        // matters because rows are recycled.
        if(my.equals("1")){
            tv_delete_diary.setVisibility(View.VISIBLE);
        }else{
            tv_delete_diary.setVisibility(View.GONE);
        }


        if (c_type.equals("1")){//文字
            holder.getView(R.id.iv_video_img).setVisibility(View.GONE);
            holder.getView(R.id.rv_pic_diss).setVisibility(View.GONE);
        }else if (c_type.equals("2")) {//图片
            holder.getView(R.id.iv_video_img).setVisibility(View.GONE);
            RecyclerView rv_pic_diss = holder.getView(R.id.rv_pic_diss);
            rv_pic_diss.setVisibility(View.VISIBLE);
            // A new grid and adapter are made on every bind, so a recycled row never keeps another
            // post's images.
            rv_pic_diss.setLayoutManager(new GridLayoutManager(mContext,3));
            ImageShowAdapter imageShowAdapter= new ImageShowAdapter(mContext,img_list);
            rv_pic_diss.setAdapter(imageShowAdapter);
            imageShowAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void click(int position) {
                    // This position is the tapped cell inside the image grid, not the feed row.
                    // The full list of absolute URLs is passed so the viewer opens at that image.
                    ArrayList<String> list = new ArrayList<String>();
                    for(int i=0;i<img_list.size();i++){
                        String path = img_list.get(i).toString();
                        list.add("https://www.server.example/"+path);
                    }
                    FullImageActivity.start(mContext,list,position);
                }
            });
        }else{//视频


            ImageView iv_video_img = holder.getView(R.id.iv_video_img);
            iv_video_img.setVisibility(View.VISIBLE);
            // With no cover, the thumbnail is loaded from the video URL itself. With neither a
            // cover nor a video URL, the ImageView keeps whatever it showed before.
            if (XStringUtils.isEmpty(video_cover)) {//没有封面

                if (!StringUtil.isEmpty(video_url)) {
                    ImageUtils.loadImage("https://www.server.example/".concat(video_url), iv_video_img);
                }
            }else{//有封面
                ImageUtils.loadImage("https://www.server.example/".concat(video_cover), iv_video_img);
            }
            holder.getView(R.id.rv_pic_diss).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_name_diary,uname);

        holder.setText(R.id.tv_time_diary, c_time);
        holder.setText(R.id.tv_content_diary, content);
        ImageView iv_header_diary = holder.getView(R.id.iv_header_diary);
        if(!StringUtil.isEmpty(img)){
            ImageUtils.loadCirclePic("https://www.server.example/".concat(img),iv_header_diary);
        }

        holder.setText(R.id.tv_zan_diary, zan);
        holder.setText(R.id.tv_huo_diary, view_num);
        TextView tv_zan_diary = holder.getView(R.id.tv_zan_diary);
        // The icon follows the like state, and is set on every bind so recycled rows do not keep
        // another post's icon.
        if (is_zan == 1){
            tv_zan_diary.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ding),null, null, null);
        }else{
            tv_zan_diary.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.dingbig_hui),null, null, null);
        }

        holder.setOnClickListener(R.id.tv_zan_diary, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点赞
                // Reads the bean rather than the is_zan captured at bind time, so a like made
                // since the last bind is also refused.
                if (diaryAndTimeBean.getIs_zan() == 1){
                    ToastUtils.showMessage("您已赞过该内容");
                }else{//点赞请求
                   zan(circle_id,zan,diaryAndTimeBean);
                }
            }
        });

        holder.setOnClickListener(R.id.iv_video_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is set for every row type, but only video rows show the view.
                DiaryVedioActivity.start(mContext,"https://www.server.example/"+video_url,circle_id);
            }
        });
    }

    /**
     * Deletion waits for the positive button. The negative button only closes the dialog.
     */
    private void popDialogDeleteDiary(final String circle_id) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setMessage("确定删除此条动态么?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         deleteDiary(circle_id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Sends the post id as cid. The shown list is not changed here. On success it relies on
     * NOTIFY_DIARY listeners to reload, and on no-data or server error nothing happens.
     */
    private void deleteDiary(String  circle_id) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/Teacher/Circle/delete")
                .setParams("cid", circle_id).build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                ToastUtils.showMessage("删除失败，请重新尝试");
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("删除成功");
                EventBus.getDefault().post(new EventBusBundle("NOTIFY_DIARY"));
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * num is the count captured when the row was bound. It is incremented locally instead of being
     * read from the response. Example: zan "5" becomes "6" and is_zan becomes 1. Errors and
     * no-data results are ignored.
     */
    private void zan(String cid, final String num, final DiaryAndTimeBean diaryAndTimeBean) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.server.example/Teacher/Circle/zan")
                .setParams("cid", cid).build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                // A non-numeric count skips the update entirely, so the icon and count stay as
                // they were even though the request succeeded.
                if (XStringUtils.isStringAreNum(num)) {
                    // the row showing this post, wherever it is now, is bound again from it
                    diaryAndTimeBean.setZan(String.valueOf(Integer.parseInt(num) + 1));
                    diaryAndTimeBean.setIs_zan(1);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onServerError() {

            }
        });
    }
}
