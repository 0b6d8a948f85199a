/*
 * Binds TiXianActivity's withdrawal form: a bank chooser, a chosen-card panel with name, number
 * and delete icon, amount and code inputs, a phone label, and get-code and confirm buttons. Five
 * views get a tap listener, and all five forward the tapped view to one onViewClicked(View).
 * unbind nulls the twelve activity fields, then removes the five listeners through the views
 * stored in this object.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  /**
   * One raw view per tappable control, in binding order; all five are set once the constructor
   * returns, which unbind relies on when it calls setOnClickListener on each.
   */
  private View alChooseBankView;
  private View rlBankInfoView;
  private View ivDelView;
  private View stvGetCodeView;
  private View stvConfirmView;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // The chooser is an ArrowLayout, and castView throws with the field name if the found view is
    // of another class.
    view = Utils.findRequiredView(source, R.id.al_choose_bank, "field 'alChooseBank' and method 'onViewClicked'");
    target.alChooseBank = Utils.castView(view, R.id.al_choose_bank, "field 'alChooseBank'", ArrowLayout.class);
    alChooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTxTime = Utils.findRequiredViewAsType(source, R.id.tv_tx_time, "field 'tvTxTime'", TextView.class);
    // The card panel itself is tappable and so is the delete icon inside it; both report to the
    // same method, which must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.rl_bank_info, "field 'rlBankInfo' and method 'onViewClicked'");
    target.rlBankInfo = Utils.castView(view, R.id.rl_bank_info, "field 'rlBankInfo'", RelativeLayout.class);
    rlBankInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    // Because ivDel is clickable, Android gives a touch on it to ivDel's own listener, not to the
    // enclosing rlBankInfo.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Amount, phone and code are plain lookups with no listeners.
    target.etTxMoney = Utils.findRequiredViewAsType(source, R.id.et_tx_money, "field 'etTxMoney'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stv_get_code, "field 'stvGetCode' and method 'onViewClicked'");
    target.stvGetCode = Utils.castView(view, R.id.stv_get_code, "field 'stvGetCode'", SuperTextView.class);
    stvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'stvConfirm' and method 'onViewClicked'");
    target.stvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'stvConfirm'", SuperTextView.class);
    stvConfirmView = view;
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
    TiXianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.alChooseBank = null;
    target.tvTxTime = null;
    target.rlBankInfo = null;
    target.tvBankName = null;
    target.tvBankNum = null;
    target.ivDel = null;
    target.etTxMoney = null;
    target.tvPhone = null;
    target.etCode = null;
    target.stvGetCode = null;
    target.stvConfirm = null;

    // Each stored view is detached and then dropped, so no listener keeps the activity alive after
    // unbind.
    alChooseBankView.setOnClickListener(null);
    alChooseBankView = null;
    rlBankInfoView.setOnClickListener(null);
    rlBankInfoView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    stvGetCodeView.setOnClickListener(null);
    stvGetCodeView = null;
    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;
  }
}
