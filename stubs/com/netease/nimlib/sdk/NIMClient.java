// Stand-in for the NetEase IM SDK (chat service, not reachable from here): getService(MsgService.class)
// answers from an in-memory unread count (0 from init on, unless set). Test-facing: setTotalUnreadCount(int).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {

    private static volatile int totalUnreadCount;

    private static final MsgService MSG_SERVICE = new MsgService() {
        @Override
        public int getTotalUnreadCount() {
            return totalUnreadCount;
        }
    };

    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        totalUnreadCount = 0;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class) {
            return (T) MSG_SERVICE;
        }
        throw new IllegalArgumentException("The IM stand-in has no service " + clazz.getName());
    }

    /** Test-facing: sets the unread count MsgService reports. */
    public static void setTotalUnreadCount(int count) {
        totalUnreadCount = count;
    }
}
