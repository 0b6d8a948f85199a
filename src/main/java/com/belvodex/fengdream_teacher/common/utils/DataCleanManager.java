/*
 * Cache size and cleanup: getFolderSize walks a tree and sums file lengths, getFormatSize turns
 * the total into a string with one decimal and a kB, MB or GB unit, and cleanInternalCache deletes
 * everything inside the app's cache directory.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小和清理
 */
public class DataCleanManager {

    /**
     * 目录的大小，如 "0.0kB"、"1.2MB"
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 清空 /data/data/包名/cache 里的内容
     */
    public static void cleanInternalCache(Context context) {
        // Only the children are deleted; the cache directory itself remains.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes, so getCacheSize then returns "0.0kB".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory can't be read; it then adds nothing.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    delete(child);
                }
            }
        }
        // Children are deleted first because a directory is deleted only once it is empty.
        // Failures are ignored, as the boolean result is not checked.
        file.delete();
    }

    private static String getFormatSize(long size) {
        // Kilobytes are never rounded to whole units: 1 536 bytes gives 1.5 kB, and 1 572 864
        // bytes gives 1 536 kB, which is at least 1024, so "1.5MB".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1024) {
            return format(kiloByte) + "kB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + "MB";
        }
        return format(megaByte / 1024) + "GB";
    }

    private static String format(double value) {
        // Rounds half up to one decimal, and toPlainString keeps scientific notation out of the
        // result.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
