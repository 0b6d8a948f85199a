/*
 * Stores the Context and Activity given to its constructor in private fields.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 权限申请工具，持有申请用的上下文和界面
 */
public class PermissionUtils {
    private Context context;
    private Activity activity;

    public PermissionUtils(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
