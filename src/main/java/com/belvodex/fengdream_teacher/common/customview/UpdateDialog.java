/*
 * Shows an app-update prompt as soon as it is constructed: an AlertDialog is built, shown and
 * given a custom layout, and the update text is filled in. The wait button cancels the prompt, and
 * the update button notifies the listener before dismissing it.
 */
package com.belvodex.fengdream_teacher.common.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;

public class UpdateDialog extends Dialog {
    private TextView tv_content_update;
    private TextView tv_update_update;
    private TextView tv_wait_update;
    private AlertDialog dialog;

    private OnDialogClickListener onDialogClickListener;

    public UpdateDialog(Context context, String updateInfo, OnDialogClickListener onDialogClickListener) {
        super(context);
        // Constructing shows the prompt; each further showDialog call opens another AlertDialog
        // and overwrites the dialog field.
        showDialog(context, updateInfo, onDialogClickListener);
    }

    public void showDialog(Context context, String updateInfo, OnDialogClickListener onDialogClickListener) {
        dialog = new AlertDialog.Builder(context).create();
        // show() comes first so the AlertDialog has installed its own content, which the custom
        // layout then replaces.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update);
        // Transparent background and full width let the layout draw its own edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        tv_content_update = window.findViewById(R.id.tv_content_update);
        tv_update_update = window.findViewById(R.id.tv_update_update);
        tv_wait_update = window.findViewById(R.id.tv_wait_update);

        tv_content_update.setText(updateInfo);

        tv_wait_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_update_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the listener passed to showDialog; with null the button only dismisses.
                if (onDialogClickListener != null) {
                    onDialogClickListener.OnUpdateClicke();
                }
                // the visible dialog is the AlertDialog, not this never-shown Dialog
                dialog.dismiss();
            }
        });
    }

    public interface OnDialogClickListener {
        void OnUpdateClicke();
    }
}
