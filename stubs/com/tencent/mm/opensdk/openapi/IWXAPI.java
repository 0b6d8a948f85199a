/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), pay part only: the real SDK and the
 * WeChat app cannot be had here. Billing stand-in: it never takes money and always answers "not
 * paid" (the user cancelled). Only the members this app uses exist.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's handle on WeChat, made by WXAPIFactory.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    /** Hands a request to WeChat; the answer comes back later to the app's wxapi activity. */
    boolean sendReq(BaseReq req);

    /** Reads a response WeChat put into the wxapi activity's intent and passes it to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    void detach();
}
