/*
 * Adds no members; all behavior is inherited from the Umeng WXCallbackActivity base class.
 */
package com.belvodex.fengdream_teacher.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
