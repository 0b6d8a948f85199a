// Stand-in for the Umeng share SDK's WeChat callback activity (WeChat is not reachable from here): the
// activity WeChat would return to; with nothing to hand back it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
