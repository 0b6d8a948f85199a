/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), pay part only: the real SDK and the
 * WeChat app cannot be had here. Billing stand-in: it never takes money and always answers "not
 * paid" (the user cancelled). Only the members this app uses exist.
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * A request the app sends to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    /** True when the request carries what WeChat needs; sendReq refuses it otherwise. */
    public abstract boolean checkArgs();
}
