/*
 * Builds and shows a course purchase popup as soon as the object is constructed: the constructor
 * calls showDialog, which creates an AlertDialog, shows it, swaps its window content for the
 * purchase layout and wires the buttons. The price is shown as HTML text, enlarged and colored.
 * Cancel closes the popup directly, while the trial and buy controls forward to a listener.
 * Because the popup is already visible when the constructor returns, callers attach the listener
 * and tip text afterwards and close it with classDismiss.
 */
package com.belvodex.fengdream_teacher.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

/**
 * 课程Dialog
 */
public class ClassDialog extends Dialog {
    private TextView tv_tryvip_classbuy, tv_tipContent;
    private SuperTextView stv_cancel_classuy, stv_buy_classuy;
    private AlertDialog dialog;
    private OnDialogClickListener onDialogClickListener;

    public ClassDialog(Context context, String oprice, String vipprice) {
        super(context);
        showDialog(context, oprice, vipprice);
    }

    public void showDialog(Context context, String oprice, String vipprice) {

        dialog = new AlertDialog.Builder(context).create();
        // Showing first lets the AlertDialog install its own content, so the custom layout set
        // next replaces it instead of being overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_classbuy);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Full screen width, height sized to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_tryvip_classbuy = window.findViewById(R.id.tv_tryvip_classbuy);
        stv_cancel_classuy = window.findViewById(R.id.stv_cancel_classuy);
        stv_buy_classuy = window.findViewById(R.id.stv_buy_classuy);
        // These views are bound here, so setTipContent and getTipContent work only after
        // showDialog has run, which the constructor guarantees.
        tv_tipContent = window.findViewById(R.id.tv_tipContent);

        ((TextView) window.findViewById(R.id.tv_price_classbuy)).setText(Html.fromHtml("价格：<font color='#dd0601'><big><big>￥" + oprice + "元</big></big></font>"));

        stv_cancel_classuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup without notifying the listener.
                dialog.cancel();
            }
        });

        tv_tryvip_classbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before a listener is set do nothing, and this handler does not close the
                // popup, so the caller decides when to call classDismiss.
                if (onDialogClickListener != null) {
                    onDialogClickListener.OnTryVipClicke();
                }
            }
        });
        stv_buy_classuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.OnBuyClicke();
                }
            }
        });
    }

    /**
     * Closes the inner AlertDialog, which is the window actually on screen.
     */
    public void classDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    public interface OnDialogClickListener {
        void OnTryVipClicke();

        void OnUpVipClicke();

        void OnBuyClicke();
    }

    public void setTipContent(String tip) {
        tv_tipContent.setText(tip);
    }

    public String getTipContent() {
        // Returns the tip trimmed of surrounding whitespace, so a tip of only spaces reads back as
        // empty.
        return tv_tipContent.getText().toString().trim();
    }
}
