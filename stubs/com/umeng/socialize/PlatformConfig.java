// Stand-in for the Umeng share SDK (WeChat share and sign-in, not reachable from here): records the
// WeChat app id and secret the app configures.
package com.umeng.socialize;

public class PlatformConfig {

    private static volatile String weixinAppId;
    private static volatile String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
