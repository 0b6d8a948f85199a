/*
 * Shows a real-name verification status popup on construction, with its message and button label
 * chosen by the state code passed in. Each message ends with a customer service phone number read
 * from preferences. The click handler branches on the same state: "under review" only closes the
 * popup, while "not verified" and "rejected" open RealNameDetailActivity with the state as an int
 * and then close. Any other state keeps the layout's default text, and the button does nothing.
 */
package com.belvodex.fengdream_teacher.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.common.utils.ActivityUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.home.activity.RealNameDetailActivity;

/**
 * 登录状态dialog
 */
public class LoginDialog extends Dialog {
    private AlertDialog dialog;
    private int mState;
    public LoginDialog(final Context context, int state) {
        super(context);
        // mState must be stored before showdialog runs, since both the text and the click handler
        // read it.
        this.mState = state;
        showdialog(context);
    }

    public void showdialog(final Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_state);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Full width, content height, centered by the next line.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView tvStateDesc = window.findViewById(R.id.tv_state_desc);
        SuperTextView stvState = window.findViewById(R.id.stv_state);
        // The phone is appended as is to whichever message is chosen.
        String phone = PrefersUtils.getString("phone");
        // 0: not verified, 1: under review, 3: rejected
        if(mState == 0){
            tvStateDesc.setText("您尚未进行实名认证，请先提交认证资料。如有疑问可致电客服"+phone);
            stvState.setText("前往认证");
        }else if(mState == 1){
            tvStateDesc.setText("您的资料正在审核中，请耐心等待。如有疑问可致电客服"+phone);
            stvState.setText("关闭");
        }else if(mState == 3){
            tvStateDesc.setText("您的审核未通过，请重新提交认证资料。如有疑问可致电客服"+phone);
            stvState.setText("前往修改");
        }
        stvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 1 needs no action beyond closing.
                if(mState == 1){
                    dialog.dismiss();
                }else if(mState == 3){
                    // The state is passed along with the launch, so the detail screen receives 3
                    // here and 0 in the branch below.
                    ActivityUtils.startActivityWithInt(context, RealNameDetailActivity.class,mState);
                    // Closing after the launch means the popup is not left behind when the user
                    // returns.
                    dialog.dismiss();
                }else if(mState == 0){
                    ActivityUtils.startActivityWithInt(context, RealNameDetailActivity.class,mState);
                    dialog.dismiss();
                }
            }
        });
    }
}
