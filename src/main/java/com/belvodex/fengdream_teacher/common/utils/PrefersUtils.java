/*
 * Reads and writes one private SharedPreferences file through the application context. Reads fall
 * back to the defaults when the context is null. Writes use apply, so the new value is visible to
 * the next read at once while the disk write happens in the background.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.fengdream_teacher.common.application.MyApplication;

/**
 * 本地存储（SharedPreferences）
 * 没有存过的 key：字符串得到 ""，布尔得到 false
 */
public class PrefersUtils {
    private static final String NAME = "fengdream_teacher";

    public static String getString(String key) {
        SharedPreferences sp = getPreferences();
        if (sp == null) {
            return "";
        }
        String value = sp.getString(key, "");
        return value == null ? "" : value;
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = getPreferences();
        return sp != null && sp.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPreferences() {
        Context context = MyApplication.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
