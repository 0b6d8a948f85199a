// Stand-in for the NetEase IM SDK (chat service, not reachable from here): the message service, as far as
// the app asks it (see NIMClient for the stand-in's answer).
package com.netease.nimlib.sdk.msg;

public interface MsgService {

    int getTotalUnreadCount();
}
