/*
 * Binds RegisterIdentityActivity's three choice rows (tutor, teacher and foreign teacher) into the
 * activity's fields. A click on any row goes to onViewClicked, which has to tell the rows apart by
 * the clicked view. Each row is looked up as a View, cast to RelativeLayout, stored for later
 * listener removal, and given a debounced listener. Unbind nulls the three fields first, then
 * detaches and drops the listeners.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

public class RegisterIdentityActivity_ViewBinding implements Unbinder {
  private RegisterIdentityActivity target;

  private View rlTutorRegisterView;
  private View rlTeacherRegisterView;
  private View rlForeignTeacherRegisterView;

  @UiThread
  public RegisterIdentityActivity_ViewBinding(RegisterIdentityActivity target) {
    // The decor view is the lookup root, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterIdentityActivity_ViewBinding(final RegisterIdentityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_tutor_register, "field 'rlTutorRegister' and method 'onViewClicked'");
    target.rlTutorRegister = Utils.castView(view, R.id.rl_tutor_register, "field 'rlTutorRegister'", RelativeLayout.class);
    rlTutorRegisterView = view;
    // Debounced, so a fast double tap on a row reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teacher_register, "field 'rlTeacherRegister' and method 'onViewClicked'");
    target.rlTeacherRegister = Utils.castView(view, R.id.rl_teacher_register, "field 'rlTeacherRegister'", RelativeLayout.class);
    rlTeacherRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_foreignTeacher_register, "field 'rlForeignTeacherRegister' and method 'onViewClicked'");
    target.rlForeignTeacherRegister = Utils.castView(view, R.id.rl_foreignTeacher_register, "field 'rlForeignTeacherRegister'", RelativeLayout.class);
    rlForeignTeacherRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterIdentityActivity target = this.target;
    // Unbinding twice throws. The field is nulled through the local copy before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTutorRegister = null;
    target.rlTeacherRegister = null;
    target.rlForeignTeacherRegister = null;

    // The stored views are needed here because the activity's row fields were just nulled, and
    // each listener still holds the activity.
    rlTutorRegisterView.setOnClickListener(null);
    rlTutorRegisterView = null;
    rlTeacherRegisterView.setOnClickListener(null);
    rlTeacherRegisterView = null;
    rlForeignTeacherRegisterView.setOnClickListener(null);
    rlForeignTeacherRegisterView = null;
  }
}
