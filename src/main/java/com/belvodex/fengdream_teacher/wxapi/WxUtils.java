package com.belvodex.fengdream_teacher.wxapi;

import android.content.Context;

import com.belvodex.fengdream_teacher.common.application.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a WeChat payment for an order the server has already placed with WeChat.
 *
 * The server's reply (the data of Teacher/vip/pay with pay_type 2) is the prepay order as JSON:
 * <pre>
 * {"appid":"...","partnerid":"...","prepayid":"...","package":"Sign=WXPay",
 *  "noncestr":"...","timestamp":"1500000000","sign":"..."}
 * </pre>
 * WeChat answers later in {@link WXPayEntryActivity}, which posts the NOTIFY_PAY result.
 */
public class WxUtils {
    /** App id registered with WeChat; the order's own appid is used when it has one. */
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";

    private static WxUtils instance;

    private WxUtils() {
    }

    public static synchronized WxUtils getInstance() {
        if (instance == null) {
            instance = new WxUtils();
        }
        return instance;
    }

    /**
     * The WeChat handle for this app, used to send requests and to read WeChat's answers.
     */
    public static IWXAPI createApi(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        return api;
    }

    /**
     * Parses the prepay order and hands a PayReq to WeChat.
     *
     * @throws JSONException when the order is not JSON or lacks a field
     */
    public void WXPay(String payJson) throws JSONException {
        JSONObject json = new JSONObject(payJson);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        IWXAPI api = createApi(MyApplication.getContext(), req.appId);
        api.sendReq(req);
    }
}
