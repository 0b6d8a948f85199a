/*
 * Writes debug and error lines to Logcat under one fixed tag; String.valueOf turns a null message
 * into the text "null".
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLog {
    private static final String TAG = "fengdream_teacher";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
