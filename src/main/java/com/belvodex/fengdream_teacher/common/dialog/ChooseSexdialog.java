/*
 * Sex picker dialog: the constructor builds, shows and sizes the dialog. A tap on any of the three
 * options dismisses it first; the man and woman options then call onChoose with "男" or "女", and
 * cancel only closes it.
 */
package com.belvodex.fengdream_teacher.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;

/**
 * 选择性别，创建后立即显示；选中后关闭并回调 onChoose("男") 或 onChoose("女")
 */
public abstract class ChooseSexdialog extends Dialog implements View.OnClickListener {

    public ChooseSexdialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_sex);
        TextView tvMan = findViewById(R.id.tv_man_sex);
        TextView tvWoman = findViewById(R.id.tv_woman_sex);
        TextView tvCancel = findViewById(R.id.tv_cancel_sex);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width is set after show; as a worked case, a screen 1080 px wide gives (int) (1080 *
        // 0.8) = 864 px, and the height wraps the content.
        show();
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the dialog is closed even if onChoose throws.
        dismiss();
        if (v.getId() == R.id.tv_man_sex) {
            onChoose("男");
        } else if (v.getId() == R.id.tv_woman_sex) {
            onChoose("女");
        }
    }

    public abstract void onChoose(String sex);
}
