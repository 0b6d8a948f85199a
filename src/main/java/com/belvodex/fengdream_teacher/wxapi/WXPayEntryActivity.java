/*
 * Takes WeChat's pay callback intent, lets the SDK parse it into a response, and turns a pay
 * result into a toast plus an EventBus post. The api must be created in onCreate before any
 * handleIntent call, and onNewIntent reuses it when a running instance receives a new intent.
 */
package com.belvodex.fengdream_teacher.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.constants.ConstantString;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay-result activity: WeChat starts {@code <package>.wxapi.WXPayEntryActivity} with the
 * pay response in the intent. The result goes out as EventBusBundle("NOTIFY_PAY", "PAY_SUCCESS")
 * or ("NOTIFY_PAY", "PAY_FAIL") for VipBuyActivity, HomeFragment and MineFragment; then this
 * screen, which shows nothing, closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WxUtils.createApi(this, WxUtils.APP_ID);
        // handleIntent returns false when the SDK does not handle the intent; closing right away
        // stops the blank screen from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one the activity
        // started with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type post nothing, but they still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showMessage("支付成功");
                EventBus.getDefault().post(new EventBusBundle(ConstantString.NOTIFY_PAY, ConstantString.PAY_SUCCESS));
            } else {
                // A user cancel and any other error code differ only in the toast text; both post
                // PAY_FAIL.
                ToastUtils.showMessage(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败");
                EventBus.getDefault().post(new EventBusBundle(ConstantString.NOTIFY_PAY, ConstantString.PAY_FAIL));
            }
        }
        finish();
    }
}
