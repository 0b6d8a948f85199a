/*
 * Shows one video class: a header with picture, title, price and sales count, and below it a list
 * of the class's entries. All of it is filled from a single class_detail request keyed by the
 * class id from the launching Intent. iniIntent stores the id and iniData starts
 * requestVideoDetailData; a successful response is split into the header info (refreshHead) and
 * the list (refreshList). Pull-to-refresh is only hooked up after the first list arrives, because
 * refreshList installs that listener, which re-runs the same request.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class VideoCLassDetailActivity extends BaseActivity {


    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.xrv_list_order_videoClass)
    XRecyclerView xrvListOrderVideoClass;
    /**
     * Taken from the "arg" Intent extra and sent as class_id on every request.
     */
    private String classID;
    /**
     * The header views are looked up with findViewById in initView rather than bound by
     * annotation.
     */
    private ImageView headImage;
    private TextView headTitle;
    private TextView headSalesVolume;
    private TextView headPrice;
    private VideoClassDetailAdapter videoClassDetailAdapter;

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_class_detail;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        headImage = findViewById(R.id.iv_pic_videoClass);
        headTitle = findViewById(R.id.tv_videoTitle_videoClass);
        headPrice = findViewById(R.id.tv_price_videoClass);
        headSalesVolume = findViewById(R.id.tv_SalesVolume_videoClass);

    }

    @Override
    public void iniIntent(Intent intent) {
        classID = intent.getStringExtra("arg");

    }

    @Override
    public void iniData() {
        tvMainRight.setVisibility(View.GONE);
        tvMainTitle.setText("我的视频课");
        requestVideoDetailData();

    }

    private void requestVideoDetailData() {
        showprogressDialog("");
        // Always asks for page 1; load-more is switched off in refreshList, so the whole list
        // comes from this one page.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-server.example/Teacher/mine/class_detail")
                .setParams("class_id", classID)
                .setParams("page", String.valueOf(1))
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Each outcome ends the pull-to-refresh state and closes the progress dialog.
                xrvListOrderVideoClass.refreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                xrvListOrderVideoClass.refreshComplete();
                dismissProgressdialog();
                VideoClassDetailBean videoClassDetailBean = JSONObject.parseObject(data, VideoClassDetailBean.class);
                // A null parse shows an error toast; otherwise info and list are applied
                // independently, and each is skipped when absent.
                if (videoClassDetailBean == null) {
                    ToastUtils.showMessage("发生未知错误");
                } else {
                    VideoClassDetailBean.InfoBean videoClassDetailBeanInfo = videoClassDetailBean.getInfo();
                    List<VideoClassDetailBean.ListBean> videoClassDetailBeanList = videoClassDetailBean.getList();
                    if (videoClassDetailBeanInfo != null) {
                        refreshHead(videoClassDetailBeanInfo);

                    }
                    if (videoClassDetailBeanList != null) {
                        refreshList(videoClassDetailBeanList);
                    }
                }
            }

            @Override
            public void onNoData() {
                xrvListOrderVideoClass.refreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                xrvListOrderVideoClass.refreshComplete();
                dismissProgressdialog();
            }
        });

    }

    /**
     * The first call sets up the list (load-more off, vertical layout), creates the adapter and
     * hooks refresh back to requestVideoDetailData; later calls, such as after a refresh, hand the
     * new list to the existing adapter.
     */
    private void refreshList(List<VideoClassDetailBean.ListBean> videoClassDetailBeanList) {
        if (videoClassDetailAdapter == null) {
            xrvListOrderVideoClass.setLoadingMoreEnabled(false);
            xrvListOrderVideoClass.setLayoutManager(new LinearLayoutManager(this));
            videoClassDetailAdapter = new VideoClassDetailAdapter(getApplicationContext(), R.layout.item_list_video_class_detail, videoClassDetailBeanList);
            xrvListOrderVideoClass.setAdapter(videoClassDetailAdapter);
            xrvListOrderVideoClass.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    requestVideoDetailData();
                }

                @Override
                public void onLoadMore() {

                }
            });


        } else {
            videoClassDetailAdapter.setData(videoClassDetailBeanList);
        }
    }

    private void refreshHead(VideoClassDetailBean.InfoBean videoClassDetailBeanInfo) {
        String img_url = videoClassDetailBeanInfo.getImg_url();
        // img_url is relative to the server root and is appended to it.
        Glide.with(this).load("https://www.app-server.example/".concat(img_url)).into(headImage);
        headTitle.setText(videoClassDetailBeanInfo.getTitle());
        String price = videoClassDetailBeanInfo.getPrice();
        // A price of "0.00", "0" or empty is shown as the free label with the sales line hidden;
        // any other price, such as "19.90", is shown as is, with a sales line built from sale_num.
        if (price.equals("0.00") || price.equals("0") || price.isEmpty()) {
            price = "免费";
            headSalesVolume.setVisibility(View.GONE);
        } else {
            headSalesVolume.setVisibility(View.VISIBLE);
            headSalesVolume.setText("销量:".concat(videoClassDetailBeanInfo.getSale_num()));

        }
        headPrice.setText(price);
    }
}
