/*
 * Fills RegisterActivity's fields for the registration form: phone, code, password, repeated
 * password and grade inputs, plus the agreement check box. It also binds six clickable controls:
 * go to login, choose area, choose area detail, get code, agreement text and confirm register.
 * Each clickable view gets a debounced listener that forwards to the activity's single
 * onViewClicked, so that method has to branch on the clicked view to tell the six apart. The
 * binding keeps its own reference to each clickable view, so unbind can remove the listeners after
 * the activity's fields are nulled.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View stvToLoginView;
  private View alChooseAreaView;
  private View alChooseAreaDetailView;
  private View stvConfirmRegisterView;
  private View tvXieyiView;
  private View stvGetCodeView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is used as the lookup root. Call this only after the content view is set, or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A view with a click handler is bound in two steps, findRequiredView and then castView. This
    // stores the same View object in the typed field and gives it a listener.
    view = Utils.findRequiredView(source, R.id.stv_to_login, "field 'stvToLogin' and method 'onViewClicked'");
    target.stvToLogin = Utils.castView(view, R.id.stv_to_login, "field 'stvToLogin'", SuperTextView.class);
    stvToLoginView = view;
    // The debouncing listener drops clicks that come before the current click has been handled, so
    // a quick double tap on get code or confirm register fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_choose_area, "field 'alChooseArea' and method 'onViewClicked'");
    target.alChooseArea = Utils.castView(view, R.id.al_choose_area, "field 'alChooseArea'", ArrowLayout.class);
    alChooseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_choose_area_detail, "field 'alChooseAreaDetail' and method 'onViewClicked'");
    target.alChooseAreaDetail = Utils.castView(view, R.id.al_choose_area_detail, "field 'alChooseAreaDetail'", ArrowLayout.class);
    alChooseAreaDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grade input has no click handler, so it takes the single-step typed lookup and has no
    // listener field of its own. The same applies to the check box and the four inputs below.
    target.etRegisterGrade = Utils.findRequiredViewAsType(source, R.id.et_register_grade, "field 'etRegisterGrade'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stv_confirm_register, "field 'stvConfirmRegister' and method 'onViewClicked'");
    target.stvConfirmRegister = Utils.castView(view, R.id.stv_confirm_register, "field 'stvConfirmRegister'", SuperTextView.class);
    stvConfirmRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    tvXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbXieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cbXieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.stv_get_code, "field 'stvGetCode' and method 'onViewClicked'");
    target.stvGetCode = Utils.castView(view, R.id.stv_get_code, "field 'stvGetCode'", SuperTextView.class);
    stvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    target.etRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
    target.etRegisterRepwd = Utils.findRequiredViewAsType(source, R.id.et_register_repwd, "field 'etRegisterRepwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws. The local copy lets this.target be cleared before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvToLogin = null;
    target.alChooseArea = null;
    target.alChooseAreaDetail = null;
    target.etRegisterGrade = null;
    target.stvConfirmRegister = null;
    target.tvXieyi = null;
    target.cbXieyi = null;
    target.stvGetCode = null;
    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.etRegisterPwd = null;
    target.etRegisterRepwd = null;

    // Removing each listener drops the anonymous listener's hold on the activity, which would
    // otherwise last as long as the views do.
    stvToLoginView.setOnClickListener(null);
    stvToLoginView = null;
    alChooseAreaView.setOnClickListener(null);
    alChooseAreaView = null;
    alChooseAreaDetailView.setOnClickListener(null);
    alChooseAreaDetailView = null;
    stvConfirmRegisterView.setOnClickListener(null);
    stvConfirmRegisterView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
    stvGetCodeView.setOnClickListener(null);
    stvGetCodeView = null;
  }
}
