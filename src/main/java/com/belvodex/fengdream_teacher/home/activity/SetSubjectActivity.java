/*
 * Shows the teacher's subjects in a two-column grid. A token-authenticated POST returns a JSON
 * array, which is parsed into SubjectListBean items and appended to subjectLists, the list the
 * adapter displays. The list is loaded once in iniData. It is reloaded by a pull-to-refresh or an
 * EventBus "subject_list" message; both clear the list and notify the adapter before calling
 * httpGetSubject, so the reply does not stack on old items. The add button opens
 * AddSubjectActivity. The screen subscribes to EventBus in registerPresenter and unsubscribes in
 * unRegisterPresenter.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.belvodex.fengdream_teacher.home.adapter.SubjectAdapter;
import com.belvodex.fengdream_teacher.home.bean.SubjectListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetSubjectActivity extends BaseActivity
{
    @BindView(R.id.stv_add_subject)
    SuperTextView        stvAddSubject;
    @BindView(R.id.tv_main_title)
    TextView             tvMainTitle;
    @BindView(R.id.srl_subject)
    SwipeRefreshLayout   srlSubject;
    @BindView(R.id.rv_subject)
    RecyclerView         rvSubject;
    private SubjectAdapter subjectAdapter;
    /**
     * This is the same list instance handed to the adapter in initView, so it is only changed in
     * place (clear, addAll) and never reassigned; a new list would leave the adapter showing the
     * old one.
     */
    private List<SubjectListBean> subjectLists;

    @Override
    public int setContentViewId() {
        return R.layout.activity_set_subject;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
        // Registration is what lets onEventBusMsg receive "subject_list" bundles while the screen
        // is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        // Each of the four callbacks in httpGetSubject dismisses this dialog, so it comes down
        // whatever the request outcome.
        showprogressDialog("");
        httpGetSubject();
        // The listener uses subjectLists and subjectAdapter, which only initView creates, so
        // initView must have run before this refresh can fire.
        srlSubject.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Emptying the list and notifying at once keeps the grid consistent while the
                // request is in flight; onSuccess then appends the fresh items.
                subjectLists.clear();
                subjectAdapter.notifyDataSetChanged();
                httpGetSubject();
            }
        });
    }

    @Override
    public void initView() {
        srlSubject.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        tvMainTitle.setText("科目设置");
        subjectLists = new ArrayList<>();
        // With two columns, five subjects fill three rows, the last holding a single cell.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvSubject.setLayoutManager(manager);
        subjectAdapter = new SubjectAdapter(R.layout.item_subject, subjectLists);
        rvSubject.setAdapter(subjectAdapter);
        // emptyView is inherited from BaseActivity; the adapter shows it whenever subjectLists has
        // no items.
        subjectAdapter.setEmptyView(emptyView);
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle)
    {
        // Only the "subject_list" key triggers a reload; other bundles posted on the bus are
        // ignored here.
        if (bundle.getKey().equals("subject_list"))
        {
            subjectLists.clear();
            subjectAdapter.notifyDataSetChanged();
            httpGetSubject();
        }
    }

    @OnClick(R.id.stv_add_subject)
    public void onViewClicked() {
        ActivityUtils.startActivity(this, AddSubjectActivity.class);
    }

    /**
     * Posts the stored token and handles the reply in four callbacks. Each callback dismisses the
     * progress dialog and stops the refresh spinner; only onSuccess changes the list.
     */
    private void httpGetSubject()
    {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback()
        {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
                // srlSubject is nulled by the binding's unbind, so a reply arriving after the
                // screen is torn down skips the view work.
                if (srlSubject != null)
                {
                    srlSubject.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException
            {
                dismissProgressdialog();
                if (srlSubject != null)
                {
                    // The spinner is only running after a pull; on the first load or an EventBus
                    // reload this check is false.
                    if (srlSubject.isRefreshing())
                    {
                        srlSubject.setRefreshing(false);
                    }
                    List<SubjectListBean> subjectList = JSON.parseArray(data, SubjectListBean.class);
                    // A null parse result leaves the list unchanged, so an empty list keeps the
                    // empty view showing.
                    if (subjectList != null)
                    {
                        // The reply is appended, not set, so callers must clear first; for
                        // example, an emptied list plus a reply of 3 subjects gives exactly 3
                        // cells.
                        subjectLists.addAll(subjectList);
                        subjectAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError() throws IOException
            {
                dismissProgressdialog();
                if (srlSubject != null)
                {
                    srlSubject.setRefreshing(false);
                }
            }

            @Override
            public void onNoData()
            {
                dismissProgressdialog();
                if (srlSubject != null)
                {
                    srlSubject.setRefreshing(false);
                }
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.server.example/Teacher/mine/sbj_list", body, callBack);
    }
}
