// Stand-in for the Umeng share SDK (WeChat share and sign-in, not reachable from here): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
