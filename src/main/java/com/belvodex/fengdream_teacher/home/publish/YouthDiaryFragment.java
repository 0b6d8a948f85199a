/*
 * Shows a paged list of diary entries fetched from the server with page, option and type
 * parameters, and lets the user start composing a text, video or picture entry. iniData sets up
 * the list and loads page 1. Pull-to-refresh, load-more and a NOTIFY_DIARY EventBus event all go
 * through requestDiaryData, which appends each returned page to the shared mDiaryAndTimeBeans list
 * and shows it through refreshList. The page counter is the shared state: a refresh resets it to 1
 * and clears the list, load-more moves it forward, and a failed request moves it back.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseFragment;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.home.diary.DiaryAndTimeBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YouthDiaryFragment extends BaseFragment {
    /**
     * Event key that, when posted in an EventBusBundle, makes notifyDiary reload the list from
     * page 1.
     */
    public static final String NOTIFY_DIARY = "NOTIFY_DIARY";
    @BindView(R.id.xrv_diary)
    XRecyclerView mXrvDiary;
    @BindView(R.id.tv_video_diary)
    TextView mTvVideoDiary;
    @BindView(R.id.tv_text_diary)
    TextView mTvTextDiary;
    @BindView(R.id.tv_camera_diary)
    TextView mTvCameraDiary;
    @BindView(R.id.ll_edit_x)
    LinearLayout mLlEditX;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    /**
     * Holds every page loaded since the last reset; the adapter is built over this same list.
     */
    private List<DiaryAndTimeBean> mDiaryAndTimeBeans;
    private Context mContext;
    private YouthDiaryAdapter mYouthDiaryAdapter;
    /**
     * Whether the ll_edit_x panel is currently visible; flipped on each iv_show click.
     */
    private boolean isShow = false;
    /**
     * Next page to request, starting at 1; the failure callbacks in requestDiaryData undo a
     * load-more increment.
     */
    private int page = 1;
    /**
     * Sent to the server as option, and also decides which compose mode the buttons open: 1 and 2
     * are handled, and any other value shows an error toast.
     */
    private int mOption = 1;
    private int mType = 1;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so notifyDiary is only delivered while the
        // view exists.
        EventBus.getDefault().register(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int setContentViewId() {
        return R.layout.fragment_youth_diary;
    }

    @Override
    public void initView(View view) {
        // With no arguments the field defaults stay (option 1, type 1); with arguments but a
        // missing key, option falls back to 1 and type to 2.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOption = arguments.getInt("option", 1);
            mType = arguments.getInt("type", 2);
        }
        mXrvDiary.setFocusableInTouchMode(false);
        mXrvDiary.requestFocus();
    }

    @Override
    public void iniData() {
        mDiaryAndTimeBeans = new ArrayList<>();
        mContext = getActivity();
        mXrvDiary.setLayoutManager(new LinearLayoutManager(mContext));
        mXrvDiary.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request stops page 1 from being appended after the old rows;
                // notifying first empties the screen while loading.
                page = 1;
                mDiaryAndTimeBeans.clear();
                if (mYouthDiaryAdapter != null) {
                    mYouthDiaryAdapter.notifyDataSetChanged();
                }
                requestDiaryData();
            }

            @Override
            public void onLoadMore() {
                // Moved forward before the call; if the call fails, the callbacks move it back.
                page += 1;
                requestDiaryData();
            }
        });
        requestDiaryData();
    }

    private void requestDiaryData() {
        showprogressDialog(getActivity(), "");
        // Sends the current page, option and type; every result callback ends the XRecyclerView
        // refresh or load state and closes the progress dialog.
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-server.example/Teacher/Circle/index")
                .setParams("page", String.valueOf(page))
                .setParams("option", String.valueOf(mOption))
                .setParams("type", String.valueOf(mType))
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                page = Math.max(1, page - 1); // a page not loaded is asked for again next time
                xrvRefreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                xrvRefreshComplete();
                dismissProgressdialog();
                // The parsed page is appended, not substituted, so the list grows page by page
                // until a refresh or NOTIFY_DIARY clears it.
                List<DiaryAndTimeBean> currentDiaryAndTimeBeans = JSONObject.parseArray(data, DiaryAndTimeBean.class);
                mDiaryAndTimeBeans.addAll(currentDiaryAndTimeBeans);
                refreshList(mDiaryAndTimeBeans);
            }

            @Override
            public void onNoData() {
                // Same rollback as on a network error: a failed load-more from page 2 to 3 returns
                // page to 2, so the next load-more asks for 3 again, while a failed page 1 stays
                // at 1.
                page = Math.max(1, page - 1);
                xrvRefreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                page = Math.max(1, page - 1);
                xrvRefreshComplete();
                dismissProgressdialog();
            }
        });

    }

    /**
     * Guards against mXrvDiary being null when a response arrives.
     */
    private void xrvRefreshComplete() {
        if (mXrvDiary != null) {
            mXrvDiary.refreshComplete();
        }
    }

    /**
     * Builds the adapter on the first successful load; later loads only notify and pass no new
     * list, so the adapter must keep reading the list handed to it here, mDiaryAndTimeBeans.
     */
    private void refreshList(List<DiaryAndTimeBean> diaryAndTimeBeans) {
        if (mYouthDiaryAdapter == null) {
            mYouthDiaryAdapter =
                    new YouthDiaryAdapter(mContext, R.layout.item_all_list_diary, diaryAndTimeBeans);
            mXrvDiary.setAdapter(mYouthDiaryAdapter);
        } else {
            mYouthDiaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * iv_show toggles the compose panel; the three compose buttons open SendDissActivity with
     * CHILD for option 1 or DIARY for option 2, and TEXT, VEDIO or PICTURE depending on the button
     * pressed.
     */
    @OnClick({R.id.iv_show, R.id.tv_text_diary, R.id.tv_video_diary, R.id.tv_camera_diary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show:
                if (isShow) {
                    mLlEditX.setVisibility(View.GONE);
                } else {
                    mLlEditX.setVisibility(View.VISIBLE);
                }
                isShow = !isShow;
                break;
            case R.id.tv_text_diary:
                if (mOption == 1) {
                    SendDissActivity.start(mContext, SendDissActivity.CHILD, SendDissActivity.TEXT);
                } else if (mOption == 2) {
                    SendDissActivity.start(mContext, SendDissActivity.DIARY, SendDissActivity.TEXT);
                } else {
                    ToastUtils.showMessage("发生未知错误");
                }
                break;
            case R.id.tv_video_diary:
                if (mOption == 1) {
                    SendDissActivity.start(mContext, SendDissActivity.CHILD, SendDissActivity.VEDIO);
                } else if (mOption == 2) {
                    SendDissActivity.start(mContext, SendDissActivity.DIARY, SendDissActivity.VEDIO);
                } else {
                    ToastUtils.showMessage("发生未知错误");
                }
                break;
            case R.id.tv_camera_diary:
                if (mOption == 1) {
                    SendDissActivity.start(mContext, SendDissActivity.CHILD, SendDissActivity.PICTURE);
                } else if (mOption == 2) {
                    SendDissActivity.start(mContext, SendDissActivity.DIARY, SendDissActivity.PICTURE);
                } else {
                    ToastUtils.showMessage("发生未知错误");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void notifyDiary(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_DIARY)) {
            page = 1;
            mDiaryAndTimeBeans.clear();
            if (mYouthDiaryAdapter != null) {
                mYouthDiaryAdapter.notifyDataSetChanged();
            }
            requestDiaryData();
        }
    }
}
