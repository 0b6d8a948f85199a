// Stand-in for the NetEase IM SDK (chat service, not reachable from here): process helpers.
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class NIMUtil {

    /** Whether this is the app's main process (true when the process list doesn't say otherwise). */
    public static boolean isMainProcess(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName.equals(context.getPackageName());
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // no process list: taken as the main process
        }
        return true;
    }
}
