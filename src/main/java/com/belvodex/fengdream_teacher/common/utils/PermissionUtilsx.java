/*
 * Checks which requested permissions are still missing and asks the system only for those. The
 * constructor links itself to a BaseActivityx, which forwards permission results here; for any
 * other activity only the already-granted case reaches the listener. registerPermissionListener
 * should come before askActivityPermission, because a fully granted request calls back
 * synchronously inside it.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.belvodex.fengdream_teacher.common.basenew.BaseActivityx;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 * 已经全部授权时立即回调 permissionSuccess；否则向系统申请，结果由 BaseActivityx 的
 * onRequestPermissionsResult 转回这里，全部允许后回调 permissionSuccess
 */
public class PermissionUtilsx {
    public static final String WRITE_EXTERNAL = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_EXTERNAL = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final int REQUEST_CODE = 1100;

    private Activity activity;
    private IPermissionFinish permissionFinish;
    private int requestCode = REQUEST_CODE;

    public PermissionUtilsx(Activity activity) {
        this.activity = activity;
        if (activity instanceof BaseActivityx) {
            ((BaseActivityx) activity).setPermissionUtilsx(this);
        }
    }

    public void registerPermissionListener(IPermissionFinish permissionFinish) {
        this.permissionFinish = permissionFinish;
    }

    public void askActivityPermission(String[] permissions, int requestCode) {
        // The code is stored so results for any other request are ignored; a later ask replaces
        // it.
        this.requestCode = requestCode;
        List<String> denied = new ArrayList<>();
        // Example on Android 13 or later: asking for CAMERA and WRITE_EXTERNAL checks only CAMERA,
        // and a request for storage alone leaves the list empty, so success fires at once.
        for (String permission : permissions) {
            // Android 13 起不再授予存储权限，系统的选择器不需要它
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && (WRITE_EXTERNAL.equals(permission) || READ_EXTERNAL.equals(permission))) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            success();
        } else {
            // Only the missing ones are sent, so the system dialog doesn't ask again for
            // permissions already granted.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        // A single refusal is enough: the toast shows and permissionSuccess is not called.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showMessage("请允许所需的权限");
                return;
            }
        }
        // An empty result array, which Android delivers when the request is interrupted, calls
        // nothing.
        if (grantResults.length > 0) {
            success();
        }
    }

    private void success() {
        // Without a registered listener, success is silent.
        if (permissionFinish != null) {
            permissionFinish.permissionSuccess();
        }
    }

    public interface IPermissionFinish {
        void permissionSuccess();
    }
}
