// Stand-in for the NetEase IM SDK (chat service, not reachable from here): the options NIMClient.init takes.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public String sdkStorageRootPath;

    public boolean preloadAttach = true;

    public UserInfoProvider userInfoProvider;
}
