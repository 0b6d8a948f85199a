/*
 * Binds ResetPwdActivity's title, its three password inputs and its confirm button, and calls the
 * activity's no-argument onViewClicked when confirm is tapped. Only that button gets a listener,
 * so only its view is stored for unbind to detach.
 */
package com.belvodex.fengdream_teacher.mine.activity;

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

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View stvConfirmResetView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_confirm_reset, "field 'stvConfirmReset' and method 'onViewClicked'");
    target.stvConfirmReset = Utils.castView(view, R.id.stv_confirm_reset, "field 'stvConfirmReset'", SuperTextView.class);
    stvConfirmResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is forwarded because this onViewClicked takes no argument, unlike
        // ResetPhoneActivity's, which receives the tapped view.
        target.onViewClicked();
      }
    });
    // The three password inputs are plain lookups with no listeners; reading and comparing them is
    // left to the activity.
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etRenewPwd = Utils.findRequiredViewAsType(source, R.id.et_renew_pwd, "field 'etRenewPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.stvConfirmReset = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etRenewPwd = null;

    // Detaching the listener drops the anonymous class's hold on the activity, which it captured
    // through the final target parameter.
    stvConfirmResetView.setOnClickListener(null);
    stvConfirmResetView = null;
  }
}
