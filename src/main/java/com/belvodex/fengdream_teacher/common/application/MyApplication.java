/*
 * Starts the app process by setting up WeChat sharing keys, the Umeng share API, the NetEase IM
 * SDK and JPush, and exposes the context and the instance through static getters. The instance
 * initializer runs before onCreate. onCreate then stores the static references before the SDK
 * calls, so options() and getAppCacheDir can read mApplicationContext. A list of BaseActivity
 * objects is filled by register and shrunk by unregister, and cleanRegisterHistoryActivity walks
 * it to finish the live ones.
 */
package com.belvodex.fengdream_teacher.common.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.main.activity.MySessionActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.location.NimDemoLocationProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so it is null if read before the application is created.
     */
    private static Context mApplicationContext;// 全局上下文
    private static MyApplication instance;
    private ArrayList<BaseActivity> activities;

    {
        // Instance initializer: runs when the object is constructed, before onCreate, so the
        // WeChat keys are registered before any share call.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    @Override
    public void onCreate() {
        // Created before anything else in onCreate so that register and unregister find a list.
        activities = new ArrayList<>();
        mApplicationContext = this;
        instance = this;
        super.onCreate();
        // Turns on Umeng share debug output for every build.
        Config.DEBUG = true;
        UMShareAPI.get(this);
        // SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
        NIMClient.init(this, loginInfo(), options());
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            initUiKit();
        }
        JPushInterface.setDebugMode(true);
        // JPush is initialised in every process, unlike the UIKit setup above, which is limited to
        // the main process.
        JPushInterface.init(this);
        JPushInterface.resumePush(this);//恢复推送。
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 在应用中获得包信息的方法
     */
    public static PackageInfo getPackageInfo() {
        // Stays null and is returned as null when the package lookup fails.
        PackageInfo pi = null;
        try {
            PackageManager pm
                    = mApplicationContext.getPackageManager();
            // Flag 0 requests only the basic package fields.
            pi = pm.getPackageInfo(mApplicationContext.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }



    /**
     * Builds the IM SDK settings passed to NIMClient.init, covering the status-bar notification
     * style, the storage root, thumbnail preloading and the user-info provider.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 新消息通知提醒托管给 SDK 完成的配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MySessionActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.ic_launcher;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED cycles 1000 ms on and 1500 ms off, so each blink lasts 2.5 s.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.belvodex.fengdream_teacher/raw/msg";
        options.statusBarNotificationConfig = config;
        // 配置保存图片，文件，log 等数据的目录，这里使用 APP 缓存目录下的 nim 目录来存储
        String sdkPath = getAppCacheDir(mApplicationContext) + "/nim";
        // For example, an external cache at /…/cache gives /…/cache/nim.
        options.sdkStorageRootPath = sdkPath;
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 用户资料提供者, 用于提供通知栏消息和状态栏的用户信息
        options.userInfoProvider = new UserInfoProvider() {
            // All three callbacks return null, so no profile, display name or avatar is supplied
            // from here.
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };
        return options;
    }



    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo loginInfo() {
        // Always null here, so NIMClient.init gets no stored credentials to log in with.
        return null;
    }

    // 获取应用程序缓存文件夹目录
    static String getAppCacheDir(Context context) {
        // Null until a canonical external cache path is found. An IOException leaves it null and
        // falls through to the fallback.
        String storageRootPath = null;
        try {
            // 优先使用SD卡应用扩展存储区
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Covers both a null path and an empty one. The fallback reads the package name from
        // mApplicationContext, not from the context argument.
        if (TextUtils.isEmpty(storageRootPath)) {
            // 否则使用SD卡公共存储区下以包名命名的目录
            storageRootPath = Environment.getExternalStorageDirectory() + "/" + mApplicationContext.getPackageName();
        }

        return storageRootPath;
    }


    // 初始化 UIKit模块
    private void initUiKit() {
        // 初始化
        NimUIKit.init(this);
        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
    }

    /**
     * Finishes every registered activity that is not already destroyed. The list itself is not
     * cleared here.
     */
    public void cleanRegisterHistoryActivity() {
        for (int i = 0; i < activities.size(); i++) {
            BaseActivity baseActivity = activities.get(i);
            if (baseActivity.isDestroyed()) {
                continue;
            }
            baseActivity.finish();
        }
    }

    /* 注册当前活动的activity*/
    public void register(BaseActivity activity) {
        // Duplicates are ignored, so each activity appears at most once.
        if (activities != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void unregister(BaseActivity activity) {
        // Removes only an activity already in the list, so an unknown activity changes nothing.
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }
}
