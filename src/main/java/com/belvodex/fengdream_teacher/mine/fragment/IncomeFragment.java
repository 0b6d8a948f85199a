/*
 * Shows a paged list of wallet log entries fetched from the mywallet endpoint, with
 * pull-to-refresh and load-more. iniData attaches an adapter to the shared logList, reads the type
 * argument, shows a progress dialog and requests the first page. Refresh resets page to 1 and
 * clears the list, while load-more advances page. httpMyWallet posts type and page, and its
 * callbacks append rows and toggle the empty layout; on failure they step page back, so the next
 * load-more asks for the same page again. Every callback ends the list's refresh state and
 * dismisses the dialog.
 */
package com.belvodex.fengdream_teacher.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseFragment;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.belvodex.fengdream_teacher.mine.adapter.IncomeAdapter;
import com.belvodex.fengdream_teacher.mine.bean.WalletBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述   收益
 */
public class IncomeFragment extends BaseFragment {


    /**
     * Assigned by the generated binding and set to null on unbind, which is why every callback
     * checks it before use.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.rv_income_list)
    XRecyclerView rvIncomeList;
    public static final String TYPE = "TYPE";
    /**
     * Read once from the TYPE argument and sent with every request.
     */
    private int type;
    private FragmentActivity activity;
    private IncomeAdapter incomeAdapter;
    /**
     * The adapter holds this same list instance, so rows change only by mutating it and then
     * calling notifyDataSetChanged; reassigning the field would detach it from the adapter.
     */
    private List<WalletBean.ListBean> logList = new ArrayList<>();
    /**
     * 1-based page sent to the server: refresh sets it to 1, and load-more increments it before
     * the request.
     */
    private int page = 1;
    private View emptyView;

    @Override
    public int setContentViewId() {
        return R.layout.fragment_income;
    }

    @Override
    public void initView(View v) {
    }

    @Override
    public void iniData() {
        activity = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvIncomeList.setLayoutManager(layoutManager);
        incomeAdapter = new IncomeAdapter(activity, R.layout.item_tixian, logList);
        rvIncomeList.setAdapter(incomeAdapter);
        rvIncomeList.setLoadingMoreEnabled(true);
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle, or getInt is called on null; a
        // bundle without TYPE yields 0.
        type = arguments.getInt(TYPE);
        showprogressDialog(activity, "");
        httpMyWallet();
        rvIncomeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Results are appended, so without this clear a refresh would list page 1 twice;
                // notifying first removes the stale rows at once.
                logList.clear();
                incomeAdapter.notifyDataSetChanged();
                httpMyWallet();
            }

            @Override
            public void onLoadMore() {
                // For example, 2 becomes 3 here; if that request fails, a callback steps it back
                // to 2, so the next load-more requests 3 again.
                page++;
                httpMyWallet();
            }
        });
    }

    private void httpMyWallet() {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.app-backend.example/Teacher/mine/mywallet")
                .setParams("type", String.valueOf(type))
                .setParams("page", String.valueOf(page))
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {


            @Override
            public void onNetWorkError() {
                // The guard keeps page at no less than 1 when the failed request was the first
                // page.
                if (page > 1) page--;
                refreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) {
                refreshComplete();
                dismissProgressdialog();
                // When parsing gives null, the adapter is still notified and the current rows stay
                // as they are.
                WalletBean walletBean = JSONObject.parseObject(data, WalletBean.class);
                if (walletBean == null) {
                    incomeAdapter.notifyDataSetChanged();
                    return;
                }
                List<WalletBean.ListBean> list = walletBean.getList();
                // A non-empty page is appended after the existing rows and hides the empty layout.
                if (list != null && list.size() != 0) {
                    logList.addAll(list);
                    if (rl_empty != null) rl_empty.setVisibility(View.GONE);
                } else if (rl_empty != null) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                incomeAdapter.notifyDataSetChanged();
            }


            @Override
            public void onNoData() {
                // The empty layout appears only when nothing is listed, so a no-data reply to
                // load-more leaves earlier rows visible.
                if (logList.isEmpty() && rl_empty != null) rl_empty.setVisibility(View.VISIBLE);
                refreshComplete();
                dismissProgressdialog();
            }

            @Override
            public void onServerError() {
                // Same rollback as a network error, so a failed load-more page is requested again
                // next time.
                if (page > 1) page--;
                refreshComplete();
                dismissProgressdialog();
            }
        });
    }

    /**
     * This view is null once the bindings are cleared, so network callbacks that arrive later skip
     * it (as they skip rl_empty).
     */
    private void refreshComplete() {
        if (rvIncomeList != null)
            rvIncomeList.refreshComplete();
    }

}
