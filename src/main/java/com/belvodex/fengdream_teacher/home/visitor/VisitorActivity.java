/*
 * Shows the teacher's visitors as a paged list. iniData posts page 1 to the visitor endpoint. Each
 * success either replaces visitorBeans (page 1) or appends to it, then hands the list to
 * refreshVisitorList. The adapter, the layout manager and the refresh/load-more listener are set
 * up on the first success only. After that, pull-to-refresh resets page to 1, load-more increments
 * it, and both request again. Every callback ends the XRecyclerView refresh indicator and
 * dismisses the progress dialog; onNoData also shows a no-more-data toast.
 */
package com.belvodex.fengdream_teacher.home.visitor;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.xrv_list_visitor)
    XRecyclerView xrvListVisitor;

    /**
     * Gathers every page loaded so far. It is the list passed to the adapter when the adapter is
     * created.
     */
    private List<VisitorBean> visitorBeans = new ArrayList<>();
    /**
     * Page numbers start at 1. For example, after two load-mores the value is 3, and the request
     * sends "3".
     */
    private int page = 1;
    private VisitorListAdapter visitorListAdapter;

    @Override
    public int setContentViewId() {
        return R.layout.activity_visitor;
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
        tvMainTitle.setText("我的访客");
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @Override
    public void iniData() {
        requestVisitorData();
    }

    private void requestVisitorData() {
        showprogressDialog("");
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl("https://www.server.example/Teacher/Mine/visitor")
                .setParams("page", String.valueOf(page))
                .build();

        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Runs on failure as well as success, so the pull-to-refresh header never stays
                // spinning.
                refreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressdialog();
                refreshComplete();
                List<VisitorBean> currentVisitorBeans = JSONArray.parseArray(data, VisitorBean.class);
                // Page 1, whether from the first load or a refresh, clears the old rows before
                // adding new ones. Later pages append, so loading page 2 after 10 rows that
                // returns 10 more leaves 20.
                if (page == 1) {
                    visitorBeans.clear();
                    visitorBeans.addAll(currentVisitorBeans);
                } else {
                    visitorBeans.addAll(currentVisitorBeans);
                }
                refreshVisitorList(visitorBeans);

            }

            @Override
            public void onNoData() {
                refreshComplete();
                dismissProgressdialog();
                ToastUtils.showMessage("没有更多数据了");
            }

            @Override
            public void onServerError() {
                refreshComplete();
                dismissProgressdialog();
            }
        });

    }

    /**
     * The null check keeps a late network callback from touching a view that is gone.
     */
    private void refreshComplete() {
        if (xrvListVisitor != null) {
            xrvListVisitor.refreshComplete();
        }
    }

    /**
     * Runs setup only once, on the first successful response. Wiring the loading listener here
     * means pull-to-refresh and load-more respond only after a first page has arrived.
     */
    private void refreshVisitorList(List<VisitorBean> visitorBeanList) {
        if (visitorListAdapter == null) {
            xrvListVisitor.setLoadingMoreEnabled(true);
            xrvListVisitor.setLayoutManager(new LinearLayoutManager(this));
            // The row layout is passed in here, so this adapter is tied to item_visitor by the
            // caller.
            visitorListAdapter = new VisitorListAdapter(getApplicationContext(), R.layout.item_visitor, visitorBeanList);
            xrvListVisitor.setAdapter(visitorListAdapter);

            xrvListVisitor.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    page = 1;
                    requestVisitorData();
                }

                @Override
                public void onLoadMore() {
                    page++;
                    requestVisitorData();
                }
            });

        } else {
            // Later responses reach the screen through setData on the existing adapter instead of
            // a new one.
            visitorListAdapter.setData(visitorBeans);
        }
    }
}
