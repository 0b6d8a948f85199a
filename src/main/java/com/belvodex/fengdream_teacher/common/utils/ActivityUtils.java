/*
 * Static helpers that build an explicit Intent for a screen class, optionally add one extra under
 * a fixed key, and start it. When the context isn't an Activity, FLAG_ACTIVITY_NEW_TASK is added,
 * since starting an activity from such a context needs a new task.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 跳转界面
 * 参数的 key：字符串 "arg"，整数 "from"，Bundle "bundle"
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(newIntent(context, cls));
    }

    public static void startActivityWithArg(Context context, Class<?> cls, String arg) {
        Intent intent = newIntent(context, cls);
        intent.putExtra("arg", arg);
        context.startActivity(intent);
    }

    public static void startActivityWithInt(Context context, Class<?> cls, int from) {
        Intent intent = newIntent(context, cls);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = newIntent(context, cls);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void callKefu(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so the CALL_PHONE permission isn't needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The same check as newIntent, done here because this intent is implicit.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shared by the start methods, so each one applies the same task flag rule.
     */
    private static Intent newIntent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
