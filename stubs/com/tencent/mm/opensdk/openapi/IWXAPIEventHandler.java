/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), pay part only: the real SDK and the
 * WeChat app cannot be had here. Billing stand-in: it never takes money and always answers "not
 * paid" (the user cancelled). Only the members this app uses exist.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Implemented by the app's wxapi activities; IWXAPI.handleIntent calls it with what WeChat sent.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
