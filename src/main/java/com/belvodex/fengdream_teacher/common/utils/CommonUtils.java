package com.belvodex.fengdream_teacher.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.common.application.MyApplication;

/**
 * Static UI and device helpers: a 60-second resend countdown for a verification-code button, a
 * connectivity check that uses MyApplication's context, and hiding the soft keyboard for a view's
 * window.
 */
public class CommonUtils {

    /**
     * 获取验证码按钮的60秒倒计时，调用者 start()
     * 倒计时期间按钮不可点击，结束后恢复
     */
    public static CountDownTimer showCountDownTimer(final TextView button) {
        // Runs 60 000 ms with ticks every 1 000 ms; nothing starts until the caller calls start().
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick, so the button stays disabled even if something else enables
                // it mid-countdown.
                button.setClickable(false);
                // Adding 999 rounds up: 59 980 ms left gives (59 980 + 999) / 1000 = 60, so the
                // first tick shows 60 rather than 59.
                button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                button.setText("重新获取");
                button.setClickable(true);
            }
        };
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoft(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing if the view is null; the window token comes from the view.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
