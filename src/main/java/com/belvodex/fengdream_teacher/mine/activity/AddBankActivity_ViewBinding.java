/*
 * Binds AddBankActivity's title, its four inputs for card number, holder, bank and phone, and its
 * submit button, and routes taps on that button to the activity's no-argument onViewClicked.
 * unbind nulls every field, then detaches the listener and drops the stored button, so neither the
 * view nor the listener keeps the activity reachable.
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

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View stvAddBankView;

  @UiThread
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    target.etBankUser = Utils.findRequiredViewAsType(source, R.id.et_bank_user, "field 'etBankUser'", EditText.class);
    target.etBankAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_address, "field 'etBankAddress'", EditText.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", EditText.class);
    // findRequiredView comes before castView so that the raw view gets the listener while the
    // field gets the typed reference; both are the same object.
    view = Utils.findRequiredView(source, R.id.stv_add_bank, "field 'stvAddBank' and method 'onViewClicked'");
    target.stvAddBank = Utils.castView(view, R.id.stv_add_bank, "field 'stvAddBank'", SuperTextView.class);
    stvAddBankView = view;
    // DebouncingOnClickListener ignores taps that arrive before its posted re-enable has run on
    // the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.etBankNum = null;
    target.etBankUser = null;
    target.etBankAddress = null;
    target.etBankPhone = null;
    target.stvAddBank = null;

    stvAddBankView.setOnClickListener(null);
    stvAddBankView = null;
  }
}
