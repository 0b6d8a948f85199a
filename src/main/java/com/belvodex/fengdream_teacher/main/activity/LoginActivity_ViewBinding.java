/*
 * Connects LoginActivity's phone and password inputs and its four clickable controls (login,
 * forgotten password, register, WeChat login) to the activity's fields. Every click goes to one
 * onViewClicked handler, which has to tell the controls apart by the view it is passed. Listeners
 * are debounced, so a quick double tap counts as one click. The clickable views are also kept in
 * this object, so unbind can still detach their listeners after the activity's fields are nulled.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View stvLoginView;
  private View stvForgetPwdView;
  private View stvRegisterView;
  private View llWxLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the lookup root, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    // findRequiredView throws with this description if the id is absent, so a layout without the
    // button fails at bind time rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.stv_login, "field 'stvLogin' and method 'onViewClicked'");
    target.stvLogin = Utils.castView(view, R.id.stv_login, "field 'stvLogin'", SuperTextView.class);
    // A separate reference is kept because unbind nulls target.stvLogin before it removes this
    // view's listener.
    stvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_forget_pwd, "field 'stvForgetPwd' and method 'onViewClicked'");
    target.stvForgetPwd = Utils.castView(view, R.id.stv_forget_pwd, "field 'stvForgetPwd'", SuperTextView.class);
    stvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_register, "field 'stvRegister' and method 'onViewClicked'");
    target.stvRegister = Utils.castView(view, R.id.stv_register, "field 'stvRegister'", SuperTextView.class);
    stvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_login, "field 'llWxLogin' and method 'onViewClicked'");
    target.llWxLogin = Utils.castView(view, R.id.ll_wx_login, "field 'llWxLogin'", LinearLayout.class);
    llWxLoginView = view;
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
    LoginActivity target = this.target;
    // Unbinding twice throws here. The target is moved to a local first, so this.target is already
    // null while the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.etLoginPwd = null;
    target.stvLogin = null;
    target.stvForgetPwd = null;
    target.stvRegister = null;
    target.llWxLogin = null;

    // Each anonymous listener holds the final target, so removing the listeners stops the views
    // from keeping the activity alive after unbind.
    stvLoginView.setOnClickListener(null);
    stvLoginView = null;
    stvForgetPwdView.setOnClickListener(null);
    stvForgetPwdView = null;
    stvRegisterView.setOnClickListener(null);
    stvRegisterView = null;
    llWxLoginView.setOnClickListener(null);
    llWxLoginView = null;
  }
}
