/*
 * Binds ResetPhoneActivity's old-phone label, its three inputs (code, new phone, password) and two
 * buttons, and sends taps on get-code and confirm to onViewClicked(View) with the tapped view.
 * Each button's raw view is kept so that unbind can remove its listener after nulling the
 * activity's fields.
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

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  /**
   * One stored view per button that has a listener; these are this binding's own references,
   * separate from the activity's fields that unbind nulls.
   */
  private View stvGetCodeView;
  private View stvConfirmResetView;

  @UiThread
  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhoneActivity_ViewBinding(final ResetPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The error text names both the field and the method, so a missing button id reports what
    // depends on it.
    view = Utils.findRequiredView(source, R.id.stv_get_code, "field 'stvGetCode' and method 'onViewClicked'");
    target.stvGetCode = Utils.castView(view, R.id.stv_get_code, "field 'stvGetCode'", SuperTextView.class);
    stvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so the single onViewClicked must branch on its id to tell
        // get-code from confirm.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_confirm_reset, "field 'stvConfirmReset' and method 'onViewClicked'");
    target.stvConfirmReset = Utils.castView(view, R.id.stv_confirm_reset, "field 'stvConfirmReset'", SuperTextView.class);
    stvConfirmResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvOldPhone is bound after the listeners; the order of lookups does not matter because each
    // one only reads the source tree.
    target.tvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.etCode = null;
    target.etNewPhone = null;
    target.etPwd = null;
    target.stvGetCode = null;
    target.stvConfirmReset = null;
    target.tvOldPhone = null;

    stvGetCodeView.setOnClickListener(null);
    stvGetCodeView = null;
    stvConfirmResetView.setOnClickListener(null);
    stvConfirmResetView = null;
  }
}
