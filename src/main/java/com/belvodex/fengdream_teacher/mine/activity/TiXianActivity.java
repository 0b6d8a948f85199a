/*
 * Submits a withdrawal request. The user picks a card from BankListActivity, and the returned card
 * fills the card number and the card's phone, shows the card's last four digits and a masked
 * phone, and swaps the picker row for the card row. The code button runs the same two-step chain
 * as the phone screens: it fetches an image code, sends four of its characters to request a text,
 * and starts a countdown on success. A text watcher keeps the amount to at most two decimals.
 * Submit posts the token, card, amount, phone and code, and closes the screen on success.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.CommonUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.mine.bean.BankCardBean;

import java.io.IOException;

import okhttp3.FormBody;

/**
 * 提现
 */
public class TiXianActivity extends BaseActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.al_choose_bank)
    ArrowLayout alChooseBank;//选择银行卡
    @BindView(R.id.tv_tx_time)
    TextView tvTxTime;//提现时间
    @BindView(R.id.rl_bank_info)
    RelativeLayout rlBankInfo;//银行卡信息的布局
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;//银行卡名字
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;//银行卡后四位数
    @BindView(R.id.iv_del)
    ImageView ivDel;//删除按钮
    @BindView(R.id.et_tx_money)
    EditText etTxMoney;//提现金额
    @BindView(R.id.tv_phone)
    TextView tvPhone;//开户人手机
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.stv_get_code)
    SuperTextView stvGetCode;//获取验证码
    @BindView(R.id.stv_confirm)
    SuperTextView stvConfirm;//提现申请按钮

    /**
     * Full number of the chosen card; it is null until a card is picked, and submit stops with a
     * toast while it is null or empty.
     */
    private String cardNum;
    /**
     * Phone of the chosen card; until it is set, the code button does nothing and shows no toast.
     */
    private String bankPhone;//开户手机

    @Override
    public int setContentViewId() {
        return R.layout.activity_ti_xian;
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
        tvMainTitle.setText("提现申请");
    }

    @OnClick({R.id.al_choose_bank, R.id.rl_bank_info, R.id.iv_del, R.id.stv_confirm, R.id.stv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The empty picker row and the filled card row both open the same list with from=1 and
            // request code 111, so tapping a chosen card lets the user pick again.
            case R.id.al_choose_bank://选择银行卡
                Intent intent = new Intent(this, BankListActivity.class);
                intent.putExtra("from", 1);//从提现过来
                startActivityForResult(intent, 111);

                break;
            case R.id.rl_bank_info://银行卡信息
                Intent intent1 = new Intent(this, BankListActivity.class);
                intent1.putExtra("from", 1);//从提现过来
                startActivityForResult(intent1, 111);
                break;
            case R.id.iv_del://删除金额
                etTxMoney.setText("");
                break;
            case R.id.stv_get_code://获取验证码
                // Returns silently when no card has been picked, because the code is sent to the
                // card's phone.
                if (bankPhone == null || TextUtils.isEmpty(bankPhone)) {
                    return;
                }
                showprogressDialog("");
                httpGetCode(bankPhone);
                break;
            case R.id.stv_confirm://提交
                // Unlike on the phone screens, the amount and code are not trimmed. The checks run
                // card, then amount, then code, and toast the first one missing.
                String money = etTxMoney.getText().toString();
                String code = etCode.getText().toString();
                if (cardNum == null || TextUtils.isEmpty(cardNum)) {
                    ToastUtils.showMessage("请选择银行卡");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showMessage("请输入提现金额");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showMessage("请输入验证码");
                    return;
                }
                showprogressDialog("");
                httpTx(money, code);
                break;
        }
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        // The watcher is registered in iniData and normalises the amount while the user types.
        etTxMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //只输入"."时补成"0."
                if (s.toString().trim().substring(0).equals(".")) {
                    // When the whole trimmed text is a lone ".", it becomes "0." and the cursor
                    // moves to index 2, after the dot. setText runs the watcher again, but "0." no
                    // longer matches.
                    s = "0" + s;
                    etTxMoney.setText(s);
                    etTxMoney.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //小数点后最多保留两位
                String money = etTxMoney.getText().toString().trim();
                // Example: "12.345" has its dot at index 2 and three digits after it, so the
                // character at index 5 is deleted, giving "12.34". The pos > 0 test skips a
                // leading dot, which onTextChanged has already turned into "0." if it was typed
                // alone.
                int pos = money.indexOf(".");
                if (pos > 0) {
                    if (money.length() - pos - 1 > 2) {
                        s.delete(pos + 3, pos + 4);
                    }
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request code 111 is handled; a cancelled pick leaves the
        // current card and phone unchanged.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            String bank = data.getStringExtra("bank");
            BankCardBean bankCardBean = JSON.parseObject(bank, BankCardBean.class);
            if (bankCardBean != null) {
                rlBankInfo.setVisibility(View.VISIBLE);
                alChooseBank.setVisibility(View.GONE);

                // The card's address value is what fills the bank-name line.
                tvBankName.setText(bankCardBean.getAddress());
                cardNum = bankCardBean.getCard();
                // Shows the last four characters: card "1234567890123456" displays 尾号3456. A card
                // number shorter than four characters makes substring throw.
                String endNum = cardNum.substring(cardNum.length() - 4);
                tvBankNum.setText("尾号" + endNum);
                bankPhone = bankCardBean.getPhone();
                // Masks the middle digits: "12345678901" becomes "123****8901". Indexes 3 to 6 are
                // hidden, and substring(7, 11) needs at least 11 characters.
                String finalPhone = bankPhone.substring(0, 3) + "****" + bankPhone.substring(7, 11);
                tvPhone.setText("请输入" + finalPhone + "收到的验证码");
            }
        }
    }

    //请求验证码
    private void httpGetCode(final String phone) {
        FormBody body = new FormBody.Builder().add("phone", phone).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The dialog stays open because httpSendMsg continues the chain. Characters 2
                // through 5 of the returned code are forwarded, and the code must be at least six
                // characters long.
                JSONObject jsonObject = JSON.parseObject(data);
                //获取到code
                String code = (String) jsonObject.get("code");//验证码
                String subcode = code.substring(2, 6);//截取验证码
                //请求发送验证码
                httpSendMsg(phone, subcode);
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

        };
        OkhttpUtils.getInstance().AsynPost("https://www.app-backend.example/Client/common/getImgCode", body, callBack);
    }

    //请求发送验证码
    private void httpSendMsg(String phone, String subcode) {
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("img_code", subcode)
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // The countdown on the code button starts only once the text has been requested.
                dismissProgressdialog();
                //获取验证码成功，开始倒计时
                CommonUtils.showCountDownTimer(stvGetCode).start();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };


        OkhttpUtils.getInstance().AsynPost("https://www.app-backend.example/Client/common/sendMsg", formBody, callBack);
    }

    //提现申请

    private void httpTx(String money, String code) {
        // The full card number and the card's phone go with the amount as typed and the code, and
        // the token identifies the account.
        FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString("token"))
                .add("card", cardNum)
                .add("money", money)
                .add("phone", bankPhone)
                .add("code", code)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                //提交申请
                ToastUtils.showMessage("提交成功");
                // The screen closes after the toast; failures only dismiss the dialog, so the form
                // stays filled for another try.
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.app-backend.example/Teacher/mine/apply", body, callBack);
    }
}
