// Stand-in for the NetEase IM UIKit (chat service, not reachable from here): records what the app asks.
// login keeps the account and answers onSuccess on the main thread (onFailed(302) for an empty account or
// token); logout forgets it; startP2PSession records the peer (no chat screen exists here).
// init starts the records afresh. Test-facing: getAccount() (null when logged out), getLastP2PAccount(),
// getP2PAccounts() (peers in the order chats were started, most recent last, no repeats).
package com.netease.nim.uikit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

public final class NimUIKit {

    private static Context context;
    private static LocationProvider locationProvider;
    private static volatile String account;
    private static volatile String lastP2PAccount;
    private static final List<String> P2P_ACCOUNTS = new ArrayList<>();

    private NimUIKit() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        account = null;
        lastP2PAccount = null;
        synchronized (P2P_ACCOUNTS) {
            P2P_ACCOUNTS.clear();
        }
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        final boolean ok = loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount())
                && !TextUtils.isEmpty(loginInfo.getToken());
        account = ok ? loginInfo.getAccount() : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(loginInfo);
                } else {
                    callback.onFailed(302);
                }
            }
        });
    }

    public static void logout() {
        account = null;
    }

    public static void startP2PSession(Context context, String account) {
        lastP2PAccount = account;
        synchronized (P2P_ACCOUNTS) {
            P2P_ACCOUNTS.remove(account);
            P2P_ACCOUNTS.add(account);
        }
    }

    /** The IM account logged in, or null. */
    public static String getAccount() {
        return account;
    }

    /** Test-facing: the peer of the last startP2PSession call. */
    public static String getLastP2PAccount() {
        return lastP2PAccount;
    }

    /** The peers chats were started with, oldest first. */
    public static List<String> getP2PAccounts() {
        synchronized (P2P_ACCOUNTS) {
            return new ArrayList<>(P2P_ACCOUNTS);
        }
    }
}
