// Stand-in for the JPush SDK (push service, not reachable from here): init/resume/stop only record the
// state; getRegistrationID gives an id made once per install and kept in the stand-in's own
// SharedPreferences ("jpush_stand_in", key "registration_id").
// Test-facing: isPushStopped(Context) tells whether stopPush ran after the last init/resumePush.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    private static volatile boolean debugMode;
    private static volatile boolean initialized;
    private static volatile boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        getRegistrationID(context);
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder("1a0018970a");
            while (sb.length() < 19) {
                sb.append(Integer.toHexString(random.nextInt(16)));
            }
            id = sb.toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
