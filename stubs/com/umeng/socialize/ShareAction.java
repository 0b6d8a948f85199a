// Stand-in for the Umeng share SDK (WeChat share, not reachable from here): open() shares to the first
// platform of the display list (WeChat unless given) without showing a share board: it records the page and
// answers the listener on the main thread, onStart then onResult.
// Test-facing: getLastShared() (the UMWeb of the last share) and getLastPlatform().
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static volatile UMWeb lastShared;
    private static volatile SHARE_MEDIA lastPlatform;

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA platform = displayList != null && displayList.length > 0
                ? displayList[0] : SHARE_MEDIA.WEIXIN;
        final UMWeb shared = web;
        final UMShareListener target = listener;
        lastShared = shared;
        lastPlatform = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                target.onStart(platform);
                if (shared == null) {
                    target.onError(platform, new IllegalStateException("nothing to share"));
                } else {
                    target.onResult(platform);
                }
            }
        });
    }

    public static UMWeb getLastShared() {
        return lastShared;
    }

    public static SHARE_MEDIA getLastPlatform() {
        return lastPlatform;
    }
}
