/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), pay part only: the real SDK and the
 * WeChat app cannot be had here. Billing stand-in: it never takes money and always answers "not
 * paid" (the user cancelled). Only the members this app uses exist.
 */
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The answer to a PayReq. errCode 0 = paid, -1 = failed, -2 = cancelled by the user.
 */
public class PayResp extends BaseResp {
    public static final String KEY_PREPAY_ID = "_wxapi_payresp_prepayid";
    public static final String KEY_RETURN_KEY = "_wxapi_payresp_returnkey";
    public static final String KEY_EXT_DATA = "_wxapi_payresp_extdata";

    public String prepayId;
    public String returnKey;
    public String extData;

    public PayResp() {
    }

    public PayResp(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        return true;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString(KEY_PREPAY_ID, prepayId);
        bundle.putString(KEY_RETURN_KEY, returnKey);
        bundle.putString(KEY_EXT_DATA, extData);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString(KEY_PREPAY_ID);
        returnKey = bundle.getString(KEY_RETURN_KEY);
        extData = bundle.getString(KEY_EXT_DATA);
    }
}
