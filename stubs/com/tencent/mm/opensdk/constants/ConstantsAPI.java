/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), pay part only: the real SDK and the
 * WeChat app cannot be had here. Billing stand-in: it never takes money and always answers "not
 * paid" (the user cancelled). Only the members this app uses exist.
 */
package com.tencent.mm.opensdk.constants;

/**
 * Command types of requests and responses, as in the real SDK.
 */
public final class ConstantsAPI {
    /** A WeChat pay request / response (PayReq, PayResp). */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
