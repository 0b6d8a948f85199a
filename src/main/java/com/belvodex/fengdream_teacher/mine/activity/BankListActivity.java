/*
 * Lists the user's bank cards in two modes toggled by the title-bar button. In normal mode,
 * tapping a card returns it as JSON to the caller when the screen was started with from == 1. In
 * edit mode, taps toggle selection and the delete button removes the chosen cards. Selection state
 * lives in three places that must stay in step: each BankCardBean's choose flag, chooseIds and the
 * chooseNum counter; mIsSelectAll and the select-all icon and label follow from them.
 * httpGetBankList appends server results to bankList, so each reload clears the list first.
 * Reloads happen on start, after a delete, and on a bank_list EventBus event such as the one
 * AddBankActivity posts.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.dialog.ConfirmDialog;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.DebugLog;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.mine.adapter.BankListAdapter;
import com.belvodex.fengdream_teacher.mine.bean.BankCardBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BankListActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.rv_bank_list)
    RecyclerView rvBankList;
    @BindView(R.id.tv_add_bank)
    TextView tvAddBank;
    @BindView(R.id.iv_choose_all)
    ImageView ivChooseAll;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    private BankListAdapter bankListAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, and it is assigned only in initView.
     */
    private List<BankCardBean> bankList;
    /**
     * Count of cards marked chosen; compared with bankList.size() to decide the select-all state.
     */
    private int chooseNum = 0;
    /**
     * Whether the select-all control currently shows as on.
     */
    private boolean mIsSelectAll;
    /**
     * Edit mode flag, mirrored into the adapter through setEdit.
     */
    private boolean isEdit;
    @BindView(R.id.ll_choose_bank)
    LinearLayout llChooseBank;
    @BindView(R.id.stv_delete)
    SuperTextView stvDelete;
    /**
     * 保存选中的Item的ID
     */
    private List<String> chooseIds;
    /**
     * Launch mode from the intent extra "from", default 0; a value of 1 makes a normal-mode tap
     * return the card to the caller.
     */
    private int from;

    @Override
    public int setContentViewId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {
        // Paired with the unregister below so that onEventBusMsg receives bank_list refreshes
        // while the screen is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegisterPresenter() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        tvMainTitle.setText("银行卡");
        tvMainRight.setVisibility(View.VISIBLE);
        tvMainRight.setText("编辑");
        // The lists are created before the adapter so that the adapter holds this same bankList
        // instance.
        bankList = new ArrayList<>();
        chooseIds = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvBankList.setLayoutManager(manager);
        bankListAdapter = new BankListAdapter(R.layout.item_bank_card, bankList);
        rvBankList.setAdapter(bankListAdapter);
        bankListAdapter.setEmptyView(emptyView);
    }

    @OnClick({R.id.tv_add_bank, R.id.tv_main_right, R.id.iv_choose_all, R.id.stv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_bank:
                ActivityUtils.startActivity(this, AddBankActivity.class);
                break;
            case R.id.tv_main_right:
                // Leaving edit mode resets every selection, so the next edit session starts with
                // nothing chosen.
                isEdit = !isEdit;
                bankListAdapter.setEdit(isEdit);
                if (isEdit) {
                    tvAddBank.setVisibility(View.GONE);
                    llChooseBank.setVisibility(View.VISIBLE);
                    tvMainRight.setText("完成");
                } else {
                    tvAddBank.setVisibility(View.VISIBLE);
                    llChooseBank.setVisibility(View.GONE);
                    tvMainRight.setText("编辑");
                    for (int i = 0; i < bankList.size(); i++) {
                        bankList.get(i).setChoose(false);
                        chooseIds.clear();
                        chooseNum = 0;
                    }
                    mIsSelectAll = false;
                    tvChoose.setText("全选");
                    ivChooseAll.setImageResource(R.drawable.select_no);
                    bankListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_choose_all:
                if (bankListAdapter != null) {
                    // Turning select-all on rebuilds chooseIds from scratch so no id is added
                    // twice; turning it off empties everything. Example: with 3 cards, chooseIds
                    // gets 3 ids, chooseNum becomes 3 and the label flips.
                    if (mIsSelectAll) {
                        mIsSelectAll = false;
                        chooseIds.clear();
                        for (int i = 0; i < bankList.size(); i++) {
                            bankList.get(i).setChoose(false);
                        }
                        chooseNum = 0;
                        ivChooseAll.setImageResource(R.drawable.select_no);
                        tvChoose.setText("全选");
                    } else {
                        mIsSelectAll = true;
                        chooseIds.clear();
                        for (int i = 0; i < bankList.size(); i++) {
                            chooseIds.add(bankList.get(i).getId());
                            bankList.get(i).setChoose(true);
                        }
                        chooseNum = bankList.size();
                        ivChooseAll.setImageResource(R.drawable.select_ok);
                        tvChoose.setText("取消全选");
                    }
                    bankListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.stv_delete:
                if (chooseIds.size() > 0) {
                    // List.toString gives "[12, 15]"; stripping the brackets leaves "12, 15", the
                    // single id string sent to the delete endpoint.
                    String ids = chooseIds.toString();
                    DebugLog.d(ids);
                    String subId = ids.substring(1, ids.length() - 1);
                    // The dialog's onSure callback shows progress and starts the delete; subId is
                    // captured by the anonymous class, which requires it to be effectively final.
                    new ConfirmDialog(this, "确认删除?", "确认", "取消") {

                        @Override
                        public void onSure() {
                            showprogressDialog("");
                            httpDelBank(subId);
                        }
                    };

                } else {
                    ToastUtils.showMessage("请至少选择一项");
                }
                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {
        from = it.getIntExtra("from", 0);
    }

    @Override
    public void iniData() {
        showprogressDialog("");
        httpGetBankList();
        // The listener reads isEdit and from at tap time, so mode changes after this call take
        // effect immediately.
        bankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardBean bankCardBean = bankList.get(position);
                boolean isChoose = bankCardBean.isChoose();
                if (!isEdit) {
                    //不是编辑模式
                    if (from == 1) {
                        String data = JSON.toJSONString(bankCardBean);
                        Intent intent = new Intent();
                        intent.putExtra("bank", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    //编辑模式
                    if (isChoose) {
                        // The counter moves first and the select-all state is recomputed from it.
                        // Example: with 2 cards and one chosen, tapping the other makes chooseNum
                        // 2, which equals the size, so select-all shows as on.
                        chooseNum--;
                        bankCardBean.setChoose(false);
                    } else {
                        chooseNum++;
                        bankCardBean.setChoose(true);
                    }
                    if (chooseNum == bankList.size()) {
                        mIsSelectAll = true;

                        tvChoose.setText("取消全选");
                        ivChooseAll.setImageResource(R.drawable.select_ok);
                    } else {
                        mIsSelectAll = false;
                        tvChoose.setText("全选");
                        ivChooseAll.setImageResource(R.drawable.select_no);
                    }
                    // chooseIds toggles by membership, so a second tap on a card removes its id.
                    if (chooseIds.contains(bankCardBean.getId())) {
                        chooseIds.remove(bankCardBean.getId());
                    } else {
                        chooseIds.add(bankCardBean.getId());
                    }
                    bankListAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle) {
        // The clear is needed because httpGetBankList appends; without it, every card would be
        // listed twice.
        if (bundle.getKey().equals("bank_list")) {
            bankList.clear();
            bankListAdapter.notifyDataSetChanged();
            httpGetBankList();
        }
    }

    private void httpGetBankList() {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token")).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The response data is parsed as a JSON array of BankCardBean; an empty array
                // hides the edit button.
                List<BankCardBean> bankCards = JSON.parseArray(data, BankCardBean.class);
                // A null tvMainRight means the views are no longer bound, so the result is
                // dropped.
                if (tvMainRight != null) {
                    if (bankCards.size() == 0) {
                        tvMainRight.setVisibility(View.GONE);
                    } else if (bankCards.size() > 0) {
                        tvMainRight.setVisibility(View.VISIBLE);
                    }

                    // Appends to the list, which is why callers clear bankList beforehand.
                    bankList.addAll(bankCards);
                    bankListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-service.example/Teacher/mine/bank_list", body, callBack);
    }

    private void httpDelBank(String ids) {
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("id", ids).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("删除成功");
                tvAddBank.setVisibility(View.VISIBLE);
                llChooseBank.setVisibility(View.GONE);
                tvMainRight.setText("编辑");
                tvChoose.setText("全选");
                mIsSelectAll = false;
                // Flipping isEdit returns to normal mode when the delete was started from edit
                // mode; the resets around it mirror the leave-edit branch of onViewClicked.
                isEdit = !isEdit;
                bankListAdapter.setEdit(isEdit);
                chooseNum = 0;
                ivChooseAll.setImageResource(R.drawable.select_no);
                chooseIds.clear();
                bankList.clear();
                bankListAdapter.notifyDataSetChanged();
                // The progress dialog was already dismissed above, so this reload runs without
                // one.
                httpGetBankList();
            }

            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-service.example/Teacher/mine/bank_edit", body, callBack);
    }


}
