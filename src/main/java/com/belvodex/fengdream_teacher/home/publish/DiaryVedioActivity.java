/*
 * Full-screen video screen for a diary item, with a report button. start passes a video URL and an
 * item id (cid). onCreate loads the layout, finds the views, and then configures and starts the
 * player from the URL. Tapping the report view posts cid to the report endpoint behind a progress
 * dialog. Destroying the activity releases the player.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.basenew.BaseActivityx;
import com.belvodex.fengdream_teacher.common.utils.ToastUtils;
import com.belvodex.fengdream_teacher.common.utils.retrofit.XRetrofitUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;

public class DiaryVedioActivity extends BaseActivityx implements View.OnClickListener {
    private StandardGSYVideoPlayer gsyplayer_diary;
    private TextView tv_report_diary;

    private static final String VIDEO_STRING = "VIDEO_STRING";
    private static final String VIDEO_URL = "VIDEO_URL";
    private static final String CID = "cid";

    private String cid;

    /**
     * The caller supplies both extras. Without a URL the player is never set up and cid is not
     * read.
     */
    public static void start(Context context, String videourl, String cid) {
        Intent it = new Intent(context, DiaryVedioActivity.class);
        it.putExtra(CID, cid);
        it.putExtra(VIDEO_URL, videourl);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        // All player setup happens only when a URL extra is present, so an Intent without one
        // leaves an idle player.
        if (intent.getStringExtra(VIDEO_URL) != null) {
            String videoUrl = intent.getStringExtra(VIDEO_URL);
            // Rotation follows the device and the system rotation setting, full-screen switches
            // are animated, and touch gestures on the player are turned off.
            gsyplayer_diary.setRotateViewAuto(true);
            gsyplayer_diary.setRotateWithSystem(true);
            gsyplayer_diary.setShowFullAnimation(true);
            gsyplayer_diary.setIsTouchWiget(false);
            // The player's own back button stops every active GSY video before closing, so
            // playback does not continue after finish.
            gsyplayer_diary.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StandardGSYVideoPlayer.releaseAllVideos();
                    finish();
                }
            });
            gsyplayer_diary.setUp(videoUrl, false, "");
            // Playback starts at once after setUp loads the URL.
            gsyplayer_diary.startPlayLogic();
            // Because cid is set only inside this branch, it stays null when no URL was passed,
            // and report then sends that null.
            cid = intent.getStringExtra(CID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaryvedio);
        // initView must run before initIntent, because initIntent uses the player view it finds.
        initView();
        initIntent();

    }

    private void initView() {
        gsyplayer_diary = findViewById(R.id.gsyplayer_diary);
        tv_report_diary = findViewById(R.id.tv_report_diary);
        tv_report_diary.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releasing the player frees its decoder and stream when the screen closes by any route,
        // not only through the back button.
        gsyplayer_diary.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report_diary:
                report();
                break;
        }
    }

    private void report() {
        // The dialog shown here is dismissed in each of the four result callbacks below, so no
        // outcome leaves it on screen.
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("https://www.diary-service.example/parents/Circle/reportCircle")
                .setParams(CID, cid)
                .build();
        // AsynPost runs the POST in the background and reports through one of these callbacks.
        // Only onSuccess tells the user anything; network, server and no-data results just close
        // the dialog.
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("举报成功");
                dismissProgressDialog();
            }

            @Override
            public void onNoData() {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });

    }
}
