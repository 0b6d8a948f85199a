/*
 * Shows the video classes in a RecyclerView and lets each row be taken off sale, deleted or put
 * back on sale. convert fills a row and attaches click handlers. Each action button calls
 * popDialog with an action code (1 off sale, 2 delete, 3 on sale), and the dialog's confirm button
 * calls offShelves. offShelves posts that code and the class id to the shelves endpoint. On
 * success it shows a matching toast and posts a "refresh_list" event on the default EventBus
 * instead of editing mDatas itself; setData later replaces the rows.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerAdapter;
import com.belvodex.fengdream_teacher.common.base.BaseRecyclerViewHolder;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoClassListAdapter extends BaseRecyclerAdapter<VideoClassBean.ListBean> {

    public VideoClassListAdapter(Context context, int layoutId, List<VideoClassBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position) {
        // Declared final so the listeners created below can capture this row's item.
        final VideoClassBean.ListBean listBean = mDatas.get(position);
        String status = listBean.getStatus();
        RelativeLayout root = holder.getView(R.id.rl_root_videoClass);
        final Button tv_up = holder.getView(R.id.tv_up);
        Button tv_down = holder.getView(R.id.tv_down);
        switch (status) {
            case "1":
                //显示下架按钮,隐藏上架按钮
                tv_up.setVisibility(View.GONE);
                tv_down.setVisibility(View.VISIBLE);
                //白色
                root.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
            case "2"://下架中
                //显示上架按钮,隐藏下架按钮
                tv_up.setVisibility(View.VISIBLE);
                tv_down.setVisibility(View.GONE);
                //灰色
                root.setBackgroundColor(mContext.getResources().getColor(R.color.color_gray_ee));
                break;
        }
        holder.setText(R.id.tv_videoTitle_videoClass, listBean.getTitle());
        //判断价格是否为空,"0","0.00",""为空则显示免费
        String price = listBean.getPrice();
        TextView tv_SalesVolume_videoClass = holder.getView(R.id.tv_SalesVolume_videoClass);
        // Example: "0.00", "0" and "" all display 免费 (free) and hide the sales line, while "12.50"
        // shows that price and "销量:" followed by sale_num.
        if (price.equals("0.00") || price.equals("0") || price.isEmpty()) {
            price = "免费";
            tv_SalesVolume_videoClass.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still carry the other
            // branch's state.
            tv_SalesVolume_videoClass.setVisibility(View.VISIBLE);
            tv_SalesVolume_videoClass.setText("销量:".concat(listBean.getSale_num()));
        }
        holder.setText(R.id.tv_price_videoClass, price);
        ImageView imageView = holder.getView(R.id.iv_pic_videoClass);
        // The cover URL is the fixed host prefix plus img_url, loaded with Glide tied to the
        // adapter's context.
        Glide.with(mContext).load("https://www.app-host.example/".concat(listBean.getImg_url())).into(imageView);
        holder.setOnClickListener(R.id.rl_root_videoClass, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = listBean.getId();
                // Only the class id is passed to the detail screen.
                ActivityUtils.startActivityWithArg(mContext, VideoCLassDetailActivity.class, id);
            }
        });
        //下架
        tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action code is sent to the server as the type parameter and also picks the
                // dialog text and the success toast, so codes 1, 2 and 3 must mean the same thing
                // in convert, popDialog and offShelves.
                final int type = 1;
                final String id = listBean.getId();
                popDialog(type, id);
            }
        });
        //删除
        Button tv_delete = holder.getView(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int type = 2;
                final String id = listBean.getId();
                popDialog(type, id);
            }
        });
        //上架
        tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int type = 3;
                final String id = listBean.getId();
                popDialog(type, id);
            }
        });

    }

    /**
     * Builds a confirm dialog whose message depends on the code: 1 asks to take the video off
     * sale, 2 to delete it, 3 to put it on sale. Confirm calls offShelves and cancel only
     * dismisses, so the three branches differ only in the message text.
     */
    private void popDialog(final int type, final String id) {
        AlertDialog alertDialog = null;
        if (type == 1) {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage("确定下架此视频么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //网络请求:上架.下架.删除
                            offShelves(type, id);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        } else if (type == 2) {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage("确定删除此视频么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //网络请求:上架.下架.删除
                            offShelves(type, id);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        } else if (type == 3) {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setMessage("确定上架此视频么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //网络请求:上架.下架.删除
                            offShelves(type, id);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        alertDialog.show();
    }


    /**
     * Handles all three action codes, not only taking a video off sale: it posts type and
     * class_id, then turns the reply into a toast and a refresh event.
     */
    private void offShelves(final int type, final String id) {
        //弹出progressDialog
        showProgressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-host.example/Teacher/mine/shelves")
                .setParams("type", String.valueOf(type))
                .setParams("class_id", id)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                if (type == 1) {
                    ToastUtils.showMessage("下架成功");
                } else if (type == 2) {
                    ToastUtils.showMessage("删除成功");
                } else if (type == 3) {
                    ToastUtils.showMessage("上架成功");
                } else {
                    ToastUtils.showMessage("发生未知错误");
                }
                //发送通知刷新页面
                EventBus.getDefault().post(new EventBusBundle("refresh_list"));
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();

            }
        });
    }


    public void setData(List<VideoClassBean.ListBean> videoClassBeanList) {
        // Refills mDatas in place from the given list and redraws all rows; later changes to the
        // caller's list are not seen, because addAll copies its elements into mDatas.
        mDatas.clear();
        mDatas.addAll(videoClassBeanList);
        notifyDataSetChanged();
    }
}
