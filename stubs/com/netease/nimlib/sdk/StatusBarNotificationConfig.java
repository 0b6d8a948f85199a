// Stand-in for the NetEase IM SDK (chat service, not reachable from here): how new-message notifications
// would look; the stand-in receives no messages and shows none.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {

    public Class<?> notificationEntrance;

    public int notificationSmallIconId;

    public int ledARGB = -1;

    public int ledOnMs = -1;

    public int ledOffMs = -1;

    public String notificationSound;
}
