/*
 * Shows short toasts with the application context from any thread; off the main thread, the
 * message is posted to the main looper first.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvodex.fengdream_teacher.common.application.MyApplication;

/**
 * 提示信息；在其他线程调用时转到主线程显示
 */
public class ToastUtils {

    public static void showMessage(final String msg) {
        // Comparing loopers tells whether the caller is already on the main thread, where the
        // toast can be shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        // A null message shows as an empty toast.
        Toast.makeText(MyApplication.getContext(), msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
