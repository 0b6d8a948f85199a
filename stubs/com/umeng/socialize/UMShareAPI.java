// Stand-in for the Umeng share SDK (WeChat sign-in, not reachable from here): getPlatformInfo answers on
// the main thread, onStart then onComplete, with a stand-in WeChat identity made once per install and kept
// in the stand-in's SharedPreferences "umeng_stand_in" (keys openid, unionid, name, gender, iconurl; a test
// may write them beforehand to choose the identity, e.g. a known or a new openid). The map also carries
// uid (= unionid), screen_name (= name), profile_image_url (= iconurl) and accessToken.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String PREFS = "umeng_stand_in";
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    /** The action code of a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Context context;
    private final SecureRandom random = new SecureRandom();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = identity();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stand-in starts no activity, so no result belongs to it.
    }

    private synchronized Map<String, String> identity() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String openid = prefs.getString("openid", null);
        if (openid == null) {
            openid = "o" + randomText(27);
            editor.putString("openid", openid);
        }
        String unionid = prefs.getString("unionid", null);
        if (unionid == null) {
            unionid = "o" + randomText(27);
            editor.putString("unionid", unionid);
        }
        String name = prefs.getString("name", null);
        if (name == null) {
            name = "微信用户" + (1000 + random.nextInt(9000));
            editor.putString("name", name);
        }
        String gender = prefs.getString("gender", null);
        if (gender == null) {
            gender = "男";
            editor.putString("gender", gender);
        }
        String iconurl = prefs.getString("iconurl", null);
        if (iconurl == null) {
            iconurl = "http://thirdwx.qlogo.example/mmopen/" + randomText(16) + "/132";
            editor.putString("iconurl", iconurl);
        }
        editor.apply();
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", unionid);
        data.put("uid", unionid);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("gender", gender);
        data.put("iconurl", iconurl);
        data.put("profile_image_url", iconurl);
        data.put("accessToken", randomText(32));
        return data;
    }

    private String randomText(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        return sb.toString();
    }
}
