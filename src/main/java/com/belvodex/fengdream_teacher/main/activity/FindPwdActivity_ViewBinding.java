/*
 * ButterKnife binding that looks up the seven views of FindPwdActivity by id, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // The single-argument form binds against the activity window's decor view, so the layout has
    // to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.etFindpwdPhone = Utils.findRequiredViewAsType(source, R.id.et_findpwd_phone, "field 'etFindpwdPhone'", EditText.class);
    target.stvGetCode = Utils.findRequiredViewAsType(source, R.id.stv_get_code, "field 'stvGetCode'", SuperTextView.class);
    target.etFindpwdCode = Utils.findRequiredViewAsType(source, R.id.et_findpwd_code, "field 'etFindpwdCode'", EditText.class);
    target.etFindpwdPwd = Utils.findRequiredViewAsType(source, R.id.et_findpwd_pwd, "field 'etFindpwdPwd'", EditText.class);
    target.etFindpwdRepwd = Utils.findRequiredViewAsType(source, R.id.et_findpwd_repwd, "field 'etFindpwdRepwd'", EditText.class);
    target.stvConfirmFind = Utils.findRequiredViewAsType(source, R.id.stv_confirm_find, "field 'stvConfirmFind'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.etFindpwdPhone = null;
    target.stvGetCode = null;
    target.etFindpwdCode = null;
    target.etFindpwdPwd = null;
    target.etFindpwdRepwd = null;
    target.stvConfirmFind = null;
  }
}
