/*
 * Shows a paged list of withdrawal records from the application endpoint, with pull-to-refresh and
 * load-more. iniData reads the type argument, attaches an adapter that also receives type to the
 * shared logList, shows a progress dialog and requests the first page. Refresh resets page to 1
 * and clears the list, while load-more advances page. httpMyTx posts type and page, and its
 * callbacks append rows and toggle the empty layout; failures roll page back so the same page is
 * retried. Every callback ends the refresh state and dismisses the dialog.
 */
package com.belvodex.fengdream_teacher.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseFragment;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.mine.adapter.TixianAdapter;
import com.belvodex.fengdream_teacher.mine.bean.WithdrawBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawFragment extends BaseFragment {

    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    @BindView(R.id.rv_tx_list)
    XRecyclerView rvTxList;

    public static final String TYPE = "TYPE";
    /**
     * Taken from the TYPE argument and used twice: passed to the adapter and sent with every
     * request.
     */
    private int type;
    private FragmentActivity activity;
    private TixianAdapter tixianAdapter;
    /**
     * Shared by reference with the adapter, so it is only cleared or appended to, never replaced.
     */
    private List<WithdrawBean.InfoBean> logList = new ArrayList<>();
    /**
     * 1-based page number; refresh resets it and load-more increments it before calling httpMyTx.
     */
    private int page = 1;
    private View emptyView;

    @Override
    public int setContentViewId() {
        return R.layout.fragment_tx;
    }

    @Override
    public void initView(View v) {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null, false);
    }

    @Override
    public void iniData() {
        activity = getActivity();
        Bundle arguments = getArguments();
        // Requires an arguments bundle; a missing TYPE key gives 0.
        type = arguments.getInt(TYPE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvTxList.setLayoutManager(layoutManager);
        tixianAdapter = new TixianAdapter(activity, R.layout.item_tixian, logList, type);
        rvTxList.setAdapter(tixianAdapter);
        rvTxList.setLoadingMoreEnabled(true);
        showprogressDialog(activity, "");
        httpMyTx();

        rvTxList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Cleared before refetching because onSuccess appends; otherwise page 1 would
                // appear twice after a refresh.
                logList.clear();
                tixianAdapter.notifyDataSetChanged();
                httpMyTx();
            }

            @Override
            public void onLoadMore() {
                // For example, page 1 becomes 2; if the request then fails, the error callbacks
                // return it to 1, so the next load-more asks for 2 again.
                page++;
                httpMyTx();
            }
        });
    }

    private void httpMyTx() {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-backend.example/Teacher/Mine/application")
                .setParams("type", String.valueOf(type))
                .setParams("page", String.valueOf(page))
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onNetWorkError() {
                // Undo the increment from load-more, but never go below page 1.
                if (page > 1) page--;
                refreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                refreshComplete();
                dismissProgressdialog();
                WithdrawBean withdrawBean = JSONObject.parseObject(data, WithdrawBean.class);
                // A null parse result leaves the rows unchanged but still notifies the adapter.
                if (withdrawBean == null) {
                    tixianAdapter.notifyDataSetChanged();
                    return;
                }
                List<WithdrawBean.InfoBean> info = withdrawBean.getInfo();
                // Non-empty results are appended to the rows already shown, and the empty layout
                // is hidden.
                if (info != null && info.size() != 0) {
                    logList.addAll(info);
                    if (rl_empty != null) rl_empty.setVisibility(View.GONE);
                } else if (rl_empty != null) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                tixianAdapter.notifyDataSetChanged();
            }


            @Override
            public void onNoData() {
                refreshComplete();
                dismissProgressdialog();
                // Shown only if no rows exist, so running out of pages during load-more keeps the
                // list visible.
                if (logList.isEmpty() && rl_empty != null) rl_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onServerError() {
                // Same rollback as a network error, so the failed page is retried.
                if (page > 1) page--;
                refreshComplete();
                dismissProgressdialog();
            }
        });
    }

    /**
     * Null once unbind has cleared the view, so callbacks that arrive late skip it (as they skip rl_empty).
     */
    private void refreshComplete() {
        if (rvTxList != null)
            rvTxList.refreshComplete();
    }

}
