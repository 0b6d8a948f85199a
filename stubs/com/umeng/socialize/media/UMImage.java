// Stand-in for the Umeng share SDK (WeChat share and sign-in, not reachable from here): an image to share,
// here from a drawable resource. Test-facing: getResId().
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
