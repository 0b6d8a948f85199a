/*
 * String checks: isEmpty treats whitespace-only text as empty, and isStringAreNum accepts one or
 * more ASCII digits, so "" and "12a" fail.
 */
package com.belvodex.fengdream_teacher.common.utils;

public class XStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否全是数字
     */
    public static boolean isStringAreNum(String str) {
        return str != null && str.matches("\\d+");
    }
}
