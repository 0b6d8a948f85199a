/*
 * Shows a splash image during a countdown, then opens the main screen if the stored login flag is
 * set and the login screen otherwise. onCreate starts two asynchronous requests: one saves the
 * service phone, agreement and about texts into preferences for later screens, and the other
 * replaces the bundled splash image with one from the server. A one-second fade-in runs first.
 * When it ends, a skip button appears and a five-second timer counts down before navigating.
 * Tapping the skip button navigates at once, and onDestroy cancels any running timer.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.common.utils.StatusBarUtils;

import java.io.IOException;

import okhttp3.FormBody;

public class SplashActivity extends AppCompatActivity {
    private ImageView iv;
    private SuperTextView stvFinish;
    /**
     * Created only when the fade-in finishes, so it stays null until then, which onDestroy checks
     * for.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtils.transparencyBar(this);
        // The config request uses no views, so it can start before they are looked up.
        httpGetText();
        iv = findViewById(R.id.iv_splash);
        stvFinish = findViewById(R.id.stv_finish);

        // The image request starts only after iv is assigned, because its success callback loads
        // into iv.
        httpGetImg();
        // Fades the splash image from 60% to full opacity over 1000 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(iv, "alpha", 0.6f, 1.0f);
        alpha.setDuration(1 * 1000);
        alpha.start();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation can end after the activity is gone. Returning here avoids starting
                // a timer that would open another screen.
                if (isDestroyed()) {
                    return;
                }
                stvFinish.setVisibility(View.VISIBLE);
                timer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 3999 ms remaining shows as 3.
                        stvFinish.setText("跳过广告 " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // The stored "is_login" flag picks the next screen. The following finish
                        // removes the splash, so Back does not return to it.
                        if (PrefersUtils.getBoolean("is_login")) {
                            ActivityUtils.startActivity(SplashActivity.this, MainActivity.class);
                        } else {
                            ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
                        }
                        finish();
                    }
                }.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        stvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrefersUtils.getBoolean("is_login")) {
                    ActivityUtils.startActivity(SplashActivity.this, MainActivity.class);
                } else {
                    ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
                }
                // Cancels the countdown so its onFinish cannot open a second screen after this
                // tap.
                timer.cancel();
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Needed because the activity can be destroyed before the fade-in ends and the timer
        // exists.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取相关的协议和配置参数
     */
    private void httpGetText() {
        // Sends the stored token as a form field. Failures and empty responses do nothing, so
        // values saved earlier stay in place.
        FormBody formBody = new FormBody.Builder().add("token", PrefersUtils.getString("token")).build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onNoData() {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                JSONObject json = JSON.parseObject(data);
                String xieyi = (String) json.get("registered");
                String service = (String) json.get("kefu_tel");
                String about = (String) json.get("about");
                PrefersUtils.putString("phone", service);
                PrefersUtils.putString("xieyi", xieyi);
                PrefersUtils.putString("ABOUT", about);
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onFail(IOException ex) {

            }
        };
        OkhttpUtils.getInstance().AsynPost("https://www.app-host.example/Client/Common/config", formBody, callBack);

    }

    /**
     * 获取闪屏的图片
     */
    private void httpGetImg() {
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onNoData() {

            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                JSONObject json = JSON.parseObject(data);
                // A body that parses to null leaves the bundled image showing.
                if (json != null) {
                    String img = (String) json.get("img");
                    // The bundled splash drawable is shown while loading and kept if the download
                    // fails.
                    RequestOptions requestOptions
                            = new RequestOptions()
                            .placeholder(R.drawable.splash)
                            .error(R.drawable.splash);
                    // Glide.with rejects a destroyed activity, so the load is skipped when the
                    // response arrives after the splash has closed.
                    if (!SplashActivity.this.isDestroyed()) {
                        Glide.with(SplashActivity.this)
                                .load("https://www.app-host.example/" + img)
                                .apply(requestOptions)
                                .into(iv);
                    }
                }
            }

            @Override
            public void onError() throws IOException {

            }

            @Override
            public void onFail(IOException ex) {

            }
        };
        OkhttpUtils.getInstance().AsynPostNoParams("https://www.app-host.example/Parents/Home/startimg", callBack);
    }
}
