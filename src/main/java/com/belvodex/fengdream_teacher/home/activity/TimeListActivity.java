/*
 * Shows the teacher's free time as a pull-to-refresh list of days, where each day holds its own
 * time ranges, and lets the user delete ranges one at a time or as a batch. initView creates the
 * empty timeList and its adapter. iniData starts the first load and wires up the refresh gesture
 * and the batch-delete button. httpGetTime posts the stored token and appends the returned days.
 * The row adapters talk back over EventBus, which this screen joins in registerPresenter and
 * leaves in unRegisterPresenter: a "time_list" event reloads every day, and each "time_id" event
 * flips one id in tids, which in turn shows or hides the batch-delete button.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.home.adapter.TimeListAdapter;
import com.belvodex.fengdream_teacher.home.bean.TimeListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimeListActivity extends BaseActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.stv_del_time)
    SuperTextView stvDelTime;
    @BindView(R.id.rv_time_list)
    RecyclerView rvTimeList;
    @BindView(R.id.srl_time)
    SwipeRefreshLayout srlTime;

    private TimeListAdapter timeListAdapter;
    /**
     * This is the adapter's backing list, held by reference. Every clear or addAll on it therefore
     * needs a following notifyDataSetChanged before the RecyclerView redraws.
     */
    private List<TimeListBean> timeList;
    /**
     * Ids of the time ranges whose checkboxes are currently ticked, in the order they were ticked.
     * They are joined into the ids field of the batch delete.
     */
    private List<String> tids;
    @Override
    public int setContentViewId() {
        return R.layout.activity_time_list;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        tvMainTitle.setText("时间设置");
        tvMainRight.setText("添加");
        tvMainRight.setVisibility(View.VISIBLE);
        // tids has to exist before any load, because httpGetTime clears it at the start of every
        // request.
        tids = new ArrayList<>();
        srlTime.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        timeList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvTimeList.setLayoutManager(manager);
        timeListAdapter = new TimeListAdapter(R.layout.item_time_list,timeList);
        rvTimeList.setAdapter(timeListAdapter);
        // emptyView comes from the base activity. The adapter shows it whenever timeList is empty,
        // for example between a refresh clearing the list and the response arriving.
        timeListAdapter.setEmptyView(emptyView);

    }

    @OnClick(R.id.tv_main_right)
    public void onViewClicked() {
        ActivityUtils.startActivity(this,AddTimeActivity.class);
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        // Whichever of httpGetTime's four callbacks fires dismisses this dialog.
        showprogressDialog("");
        httpGetTime();
        srlTime.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onSuccess only appends, so the old rows must be cleared first or the reload
                // would add the days a second time.
                timeList.clear();
                timeListAdapter.notifyDataSetChanged();
                httpGetTime();
            }
        });

        stvDelTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strip the surrounding brackets of the list's toString() to get "id1, id2, ..."
                String subStr = tids.toString().substring(1,tids.toString().length()-1);
                // If tids holds 12 and 15, subStr is "12, 15". The button is visible only while
                // tids is non-empty, so the string is never built from "[]".
                showprogressDialog("");
                httpDelTimes(subStr);
            }
        });
    }


    /**
     * Handles the two keys that DetailTimeAdapter posts. Any other key is ignored.
     */
    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle){
        if (bundle.getKey().equals("time_list")){
            timeList.clear();
            timeListAdapter.notifyDataSetChanged();
            httpGetTime();
        } else if (bundle.getKey().equals("time_id")){
            String tid = bundle.getValues();
            // The event carries the id but not the checked state, so membership is flipped. The
            // first event for id 7 adds it and the second removes it.
            if (tids.contains(tid)){
                tids.remove(tid);
            } else {
                tids.add(tid);
            }

            // The batch-delete button is shown exactly while at least one range is selected.
            if (tids.size()>0){
                stvDelTime.setVisibility(View.VISIBLE);
            } else {
                stvDelTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends only the token and appends the parsed days to timeList. Callers that want a fresh list
     * clear timeList first, as the refresh, event and batch-delete paths all do.
     */
    private void httpGetTime() {
        // the reloaded rows come with unchecked boxes: the selection starts again
        tids.clear();
        stvDelTime.setVisibility(View.GONE);
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
                // srlTime becomes null after the view binding's unbind, so a response that arrives
                // after that point only dismisses the dialog.
                if (srlTime != null) {
                    srlTime.setRefreshing(false);
                }
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
                if (srlTime != null) {
                    srlTime.setRefreshing(false);
                }
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
                if (srlTime != null) {
                    srlTime.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // If the bindings are gone, the response is dropped entirely and nothing is parsed
                // into timeList.
                if (srlTime!=null){
                    if (srlTime.isRefreshing()){
                        srlTime.setRefreshing(false);
                    }
                    // The body is read as a JSON array of days. A null parse result, as fastjson
                    // gives for empty text, leaves the list untouched.
                    List<TimeListBean> timeListBeans = JSON.parseArray(data, TimeListBean.class);
                    if (timeListBeans!=null){
                        timeList.addAll(timeListBeans);
                        timeListAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        OkhttpUtils.getInstance().AsynPost("https://www.tutor.example/Teacher/mine/date_list", formBody, callBack);
    }
    /**
     * Deletes every selected range in a single request. On success it resets the selection and
     * reloads everything from the server instead of removing rows locally. On any failure the
     * selection and the rows stay as they were.
     */
    private void httpDelTimes(String ids) {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("ids", ids)
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("删除成功");
                tids.clear();
                stvDelTime.setVisibility(View.GONE);
                // This clear must come before httpGetTime, which appends to timeList.
                timeList.clear();
                timeListAdapter.notifyDataSetChanged();
                httpGetTime();
            }
        };

        OkhttpUtils.getInstance().AsynPost("https://www.tutor.example/Teacher/mine/dat_batch_del", formBody, callBack);
    }
}
