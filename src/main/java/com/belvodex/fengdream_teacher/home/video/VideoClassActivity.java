/*
 * Lists the teacher's video classes grouped under subject tabs. iniData requests the subjects, and
 * refreshTab builds one tab per subject and loads the first subject's classes. After that, a tab
 * selection, pull-to-refresh or REFRESH_LIST event reloads the classes for currentSub through
 * refreshListFromTab. Both requests go to the same video_class endpoint, the second adding the
 * subject name as t_sub1. On a successful subject load, the progress dialog opened in
 * requestTabData stays up; refreshTab closes it on empty input, or the list request's callback
 * closes it.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoClassActivity extends BaseActivity {


    /**
     * EventBus key that triggers a list reload through eventRefreshList.
     */
    public static final String REFRESH_LIST = "refresh_list";
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.tl_tab_videoCLass)
    TabLayout tlTabVideoCLass;
    @BindView(R.id.xrv_list_videoClass)
    XRecyclerView xrvListVideoClass;
    /**
     * Subjects from the first response, one tab each.
     */
    private List<VideoClassBean.SubjectBean> subject;
    /**
     * Name of the selected subject, which is what pull-to-refresh reloads; it stays null until the
     * subjects arrive.
     */
    private String currentSub;
    private VideoClassListAdapter videoClassListAdapter;

    @Override
    public int setContentViewId() {
        return R.layout.activity_video_class;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
        // Registration is tied to registerPresenter and unRegisterPresenter so that events reach
        // eventRefreshList.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        tvMainTitle.setText("我的视频课");
        tvMainRight.setText("我要发布");
        tvMainRight.setVisibility(View.VISIBLE);
        // Only pull-to-refresh is used; the list is not paged.
        xrvListVideoClass.setLoadingMoreEnabled(false);
        xrvListVideoClass.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshListFromTab(currentSub);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The header's right-hand button opens VideoPublishActivity.
        tvMainRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(VideoClassActivity.this, VideoPublishActivity.class);
            }
        });
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public void iniData() {
        requestTabData();
    }

    private void requestTabData() {
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-server.example/Teacher/mine/video_class")
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                // The progress dialog is left open here; refreshTab or the list request that
                // follows closes it.
                VideoClassBean videoClassBean = JSONObject.parseObject(data, VideoClassBean.class);
                subject = videoClassBean.getSubject();
                refreshTab(subject);

            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                dismissProgressdialog();
            }
        });


    }

    private void refreshTab(List<VideoClassBean.SubjectBean> subject) {
        // With no subjects, the dialog is closed, an error toast is shown, and no tab or list
        // request is made.
        if (subject == null || subject.isEmpty()) {
            dismissProgressdialog();
            ToastUtils.showMessage("发生未知错误");
        } else {
            currentSub = subject.get(0).getS_name();
            for (int i = 0; i < subject.size(); i++) {
                // Tabs are labelled with s_name, and onTabSelected reads the label back as the
                // subject to request, so the label text serves as the request key.
                tlTabVideoCLass.addTab(tlTabVideoCLass.newTab().setText(subject.get(i).getS_name()));
            }
            // The listener is added after the tabs, and the first subject is requested explicitly
            // below rather than through it.
            tlTabVideoCLass.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    currentSub = tab.getText().toString();
                    refreshListFromTab(currentSub);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            refreshListFromTab(subject.get(0).getS_name());


        }


    }

    private void refreshListFromTab(String s_name) {
        // Same endpoint as requestTabData, narrowed to one subject by t_sub1; this request opens
        // no progress dialog and only closes whichever one is showing.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-server.example/Teacher/mine/video_class")
                .setParams("t_sub1", s_name)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressdialog();
                xrvListVideoClass.refreshComplete();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                xrvListVideoClass.refreshComplete();
                VideoClassBean videoClassBean = JSONObject.parseObject(data, VideoClassBean.class);
                List<VideoClassBean.ListBean> videoClassBeanList = videoClassBean.getList();
                // The layout manager and adapter are created on the first result; later results
                // replace the adapter's data through setData.
                if (videoClassListAdapter == null) {
                    xrvListVideoClass.setLayoutManager(new LinearLayoutManager(VideoClassActivity.this));
                    videoClassListAdapter = new VideoClassListAdapter(VideoClassActivity.this, R.layout.item_list_video_class, videoClassBeanList);
                    xrvListVideoClass.setAdapter(videoClassListAdapter);

                } else {
                    videoClassListAdapter.setData(videoClassBeanList);
                }

            }

            @Override
            public void onNoData() {
                xrvListVideoClass.refreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                xrvListVideoClass.refreshComplete();
                dismissProgressdialog();
            }
        });

    }

    @Subscribe
    public void eventRefreshList(EventBusBundle bundle) {
        // refresh() runs the loading listener set in initView, so the reload goes to currentSub's
        // list.
        if (bundle.getKey().equals(REFRESH_LIST)) {
            if (xrvListVideoClass != null) {
                xrvListVideoClass.refresh();
            }

        }

    }
}
