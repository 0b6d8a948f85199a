/*
 * Confirm dialog that the constructor fills with message and button texts, shows at once and sizes
 * to 80% of the screen width. Confirm dismisses and then calls onSure; cancel only dismisses, so a
 * subclass learns of confirm alone.
 */
package com.belvodex.fengdream_teacher.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

/**
 * 确认对话框，创建后立即显示
 * 点击确认按钮关闭对话框并调用 onSure，点击取消只关闭
 */
public abstract class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String message, String okText, String cancelText) {
        super(context);
        // Requested before setContentView, where the window needs it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        TextView tvMessage = findViewById(R.id.tv_message_confirm);
        SuperTextView stvSure = findViewById(R.id.stv_sure_confirm);
        SuperTextView stvCancel = findViewById(R.id.stv_cancel_confirm);
        tvMessage.setText(message);
        stvSure.setText(okText);
        stvCancel.setText(cancelText);
        stvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onSure, so the dialog is closed even if onSure throws.
                dismiss();
                onSure();
            }
        });
        stvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The window is shown first and resized afterward; on a 720 px wide screen the width
        // becomes (int) (720 * 0.8) = 576 px.
        show();
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void onSure();
}
