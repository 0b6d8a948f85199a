package com.belvodex.fengdream_teacher.zfbapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.constants.ConstantString;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Pays an order with Alipay. orderInfo is the signed order string the server returns (the data
 * of Teacher/vip/pay with pay_type 1). PayTask blocks, so it runs on its own thread; its answer
 * is handled on the main thread, where it goes out as EventBusBundle("NOTIFY_PAY",
 * "PAY_SUCCESS" / "PAY_FAIL").
 */
public class ZfbUtils {
    /** Alipay's resultStatus for a completed payment. */
    public static final String STATUS_SUCCESS = "9000";
    /** The user backed out of the pay sheet. */
    public static final String STATUS_CANCEL = "6001";

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZfbUtils(Activity activity) {
        this.activity = activity;
    }

    public void startZfb(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPayResult(result);
                    }
                });
            }
        }, "zfb-pay").start();
    }

    /**
     * Acts on the map PayTask returned (keys resultStatus, result, memo): "9000" is paid, any
     * other status is not. Call on the main thread.
     */
    public void onPayResult(Map<String, String> result) {
        String status = result == null ? null : result.get("resultStatus");
        if (STATUS_SUCCESS.equals(status)) {
            ToastUtils.showMessage("支付成功");
            EventBus.getDefault().post(new EventBusBundle(ConstantString.NOTIFY_PAY, ConstantString.PAY_SUCCESS));
        } else {
            ToastUtils.showMessage(STATUS_CANCEL.equals(status) ? "支付已取消" : "支付失败");
            EventBus.getDefault().post(new EventBusBundle(ConstantString.NOTIFY_PAY, ConstantString.PAY_FAIL));
        }
    }
}
