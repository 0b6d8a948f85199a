/*
 * Binds the title, text field and confirm button of EditTeacherDescActivity from a root view and
 * sends confirm clicks to its no-argument onViewClicked. Only the confirm button gets a listener,
 * so only that view is kept for unbind. unbind may run once, and it nulls the activity's three
 * bound fields.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class EditTeacherDescActivity_ViewBinding implements Unbinder {
  private EditTeacherDescActivity target;

  private View stvConfirmView;

  @UiThread
  public EditTeacherDescActivity_ViewBinding(EditTeacherDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTeacherDescActivity_ViewBinding(final EditTeacherDescActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.etTeacherDesc = Utils.findRequiredViewAsType(source, R.id.et_teacher_desc, "field 'etTeacherDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'stvConfirm' and method 'onViewClicked'");
    target.stvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'stvConfirm'", SuperTextView.class);
    stvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler takes no argument; this listener serves
        // only this button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTeacherDescActivity target = this.target;
    // The first call nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.etTeacherDesc = null;
    target.stvConfirm = null;

    // Removing the listener ends its hold on the activity.
    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;
  }
}
