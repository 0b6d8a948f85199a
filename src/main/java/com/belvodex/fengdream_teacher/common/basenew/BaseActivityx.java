/*
 * Minimal base screen: it adds progress-dialog helpers and forwards permission-request results to
 * a PermissionUtilsx instance, if one has been registered with setPermissionUtilsx. Layout and
 * view setup stay in each subclass's onCreate.
 */
package com.belvodex.fengdream_teacher.common.basenew;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.belvodex.fengdream_teacher.common.utils.PermissionUtilsx;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

/**
 * 简单的界面基类：不设置布局、不绑定控件，子类在 onCreate 里自己做
 */
public class BaseActivityx extends AppCompatActivity {
    /**
     * The one registered helper; a later call to setPermissionUtilsx replaces it.
     */
    private PermissionUtilsx permissionUtilsx;

    public void showprogressDialog() {
        DialogMaker.showProgressDialog(this, "");
    }

    public void dismissProgressDialog() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * PermissionUtilsx 在这里登记，权限申请的结果交给它
     */
    public void setPermissionUtilsx(PermissionUtilsx permissionUtilsx) {
        this.permissionUtilsx = permissionUtilsx;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no helper registered, results reach only super, and nothing else is notified.
        if (permissionUtilsx != null) {
            permissionUtilsx.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
