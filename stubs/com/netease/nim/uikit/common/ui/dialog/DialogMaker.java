// Plain stand-in for NIM UIKit's DialogMaker: one app-wide progress dialog (a ProgressDialog), shown by
// showProgressDialog and closed by dismissProgressDialog from anywhere.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogMaker {
    private static ProgressDialog progressDialog;
    private static Context dialogContext;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        if (progressDialog != null && dialogContext != context) {
            dismissProgressDialog();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            dialogContext = context;
        }
        progressDialog.setMessage(message);
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            progressDialog.show();
        }
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (RuntimeException e) {
            // the window went away with its activity
        }
        progressDialog = null;
        dialogContext = null;
    }
}
