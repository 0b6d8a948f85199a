/*
 * Screen for entering a bank card. The submit handler checks the four trimmed fields in a fixed
 * order, shows a toast for the first problem only and stops there. When every check passes it
 * shows a progress dialog and posts the card together with the stored token. On success it posts a
 * "bank_list" EventBus event, which BankListActivity handles by reloading its list, and then
 * finishes. The fail and error callbacks only close the dialog.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StringUtil;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class AddBankActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.et_bank_user)
    EditText etBankUser;
    @BindView(R.id.et_bank_address)
    EditText etBankAddress;
    @BindView(R.id.et_bank_phone)
    EditText etBankPhone;
    @BindView(R.id.stv_add_bank)
    SuperTextView stvAddBank;

    @Override
    public int setContentViewId() {
        return R.layout.activity_add_bank;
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
        tvMainTitle.setText("填写银行卡信息");


    }

    /**
     * Checks run top to bottom, so a badly formed card number is reported before an empty holder
     * name is even looked at.
     */
    @OnClick(R.id.stv_add_bank)
    public void onViewClicked() {
        String bankNum = etBankNum.getText().toString().trim();
        String bankUser = etBankUser.getText().toString().trim();
        String bankAddress = etBankAddress.getText().toString().trim();
        String bankPhone = etBankPhone.getText().toString().trim();
        if (TextUtils.isEmpty(bankNum)) {
            ToastUtils.showMessage("请输入银行卡号");
        } else if (!StringUtil.vertifyBankNum(bankNum)) {
            ToastUtils.showMessage("输入银行卡号有误");
        } else if (TextUtils.isEmpty(bankUser)) {
            ToastUtils.showMessage("请输入银行卡持卡人姓名");
        } else if (TextUtils.isEmpty(bankAddress)) {
            ToastUtils.showMessage("请输入银行卡开户行");
        } else if (TextUtils.isEmpty(bankPhone)) {
            ToastUtils.showMessage("请输入银行卡预留手机号");
        } else if (!StringUtil.phoneNumVerification(bankPhone)) {
            ToastUtils.showMessage("手机号输入有误");
        } else {
            // The dialog opened here is closed by the success, fail and error callbacks of
            // httpAddBank.
            showprogressDialog("");
            // Arguments go in number, address, holder, phone order to match httpAddBank's
            // parameters, which differs from the order the fields were read.
            httpAddBank(bankNum, bankAddress, bankUser, bankPhone);
        }
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

    }

    /**
     * 上传银行卡信息
     */
    private void httpAddBank(String bankNum, String bankAddress, String bankUser, String bankPhone) {
        // The add endpoint receives the form fields token, card, name, address and phone; the
        // token comes from stored preferences.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("card", bankNum)
                .add("name", bankUser)
                .add("address", bankAddress)
                .add("phone", bankPhone).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("添加成功");
                // The bank_list key makes a registered BankListActivity clear and re-fetch its
                // cards before this screen closes.
                EventBus.getDefault().post(new EventBusBundle("bank_list", ""));
                finish();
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
        OkhttpUtils.getInstance().AsynPost("https://www.teacher-service.example/Teacher/mine/bank_add", body, callBack);
    }
}
