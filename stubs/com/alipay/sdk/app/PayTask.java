/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): the real SDK and the Alipay app
 * cannot be had here. Billing stand-in: it never takes money and always answers "not paid" (the
 * user cancelled, resultStatus "6001"). Only the members this app uses exist.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an Alipay payment for an order string signed by the app's server. Like the real one,
 * payV2 blocks, so it must be called off the main thread.
 */
public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers as Alipay does when the user backs out of the pay sheet: resultStatus "6001".
     * The keys are those of the real SDK: resultStatus, result, memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
