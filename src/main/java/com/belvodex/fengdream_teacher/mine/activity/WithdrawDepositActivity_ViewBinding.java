/*
 * Binds WithdrawDepositActivity's pager, tab bar, balance text and two withdraw entries (bank card
 * and zfb), and sends taps on either entry to onViewClicked(View). The two tapped views are stored
 * so that unbind can detach their listeners after clearing the five activity fields.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  /**
   * These field names are camel case while the activity's fields keep underscores
   * (tv_bankCard_withdraw); all that matters is that they point at the same views.
   */
  private View tvBankCardWithdrawView;
  private View tvZfbWithdrawView;

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
    this.target = target;

    View view;
    target.vpWallet = Utils.findRequiredViewAsType(source, R.id.vp_wallet, "field 'vpWallet'", ViewPager.class);
    target.tabWallet = Utils.findRequiredViewAsType(source, R.id.tab_wallet, "field 'tabWallet'", TabLayout.class);
    // The id and field name are used exactly as written; renaming the activity's field or the
    // layout id makes this line fail to compile.
    view = Utils.findRequiredView(source, R.id.tv_bankCard_withdraw, "field 'tv_bankCard_withdraw' and method 'onViewClicked'");
    target.tv_bankCard_withdraw = Utils.castView(view, R.id.tv_bankCard_withdraw, "field 'tv_bankCard_withdraw'", TextView.class);
    tvBankCardWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfb_withdraw, "field 'tv_zfb_withdraw' and method 'onViewClicked'");
    target.tv_zfb_withdraw = Utils.castView(view, R.id.tv_zfb_withdraw, "field 'tv_zfb_withdraw'", TextView.class);
    tvZfbWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The balance text is bound last and, as a plain lookup, has no listener to remove.
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpWallet = null;
    target.tabWallet = null;
    target.tv_bankCard_withdraw = null;
    target.tv_zfb_withdraw = null;
    target.tvMyMoney = null;

    // Both listeners are removed before their views are dropped; a second unbind stops at the null
    // check and never reaches these lines.
    tvBankCardWithdrawView.setOnClickListener(null);
    tvBankCardWithdrawView = null;
    tvZfbWithdrawView.setOnClickListener(null);
    tvZfbWithdrawView = null;
  }
}
