/*
 * Binds BankListActivity's card list, its selection bar and four tappable views, and sends every
 * tap to one onViewClicked(View). The top-right text, add-card text, select-all icon and delete
 * button each keep their raw view in a field of this binding, so unbind can remove exactly those
 * four listeners after the activity's fields are nulled. A second unbind throws because target is
 * cleared first.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  /**
   * One entry per view that gets a listener; views bound only as fields (title, list, choose text,
   * choose bar) need no entry.
   */
  private View tvMainRightView;
  private View tvAddBankView;
  private View ivChooseAllView;
  private View stvDeleteView;

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListActivity_ViewBinding(final BankListActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMainRight' and method 'onViewClicked'");
    target.tvMainRight = Utils.castView(view, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    tvMainRightView = view;
    // Each listener forwards p0, the tapped view, so the single onViewClicked(View) can tell the
    // four sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as a plain field and gets no listener here.
    target.rvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'rvBankList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_bank, "field 'tvAddBank' and method 'onViewClicked'");
    target.tvAddBank = Utils.castView(view, R.id.tv_add_bank, "field 'tvAddBank'", TextView.class);
    tvAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_all, "field 'ivChooseAll' and method 'onViewClicked'");
    target.ivChooseAll = Utils.castView(view, R.id.iv_choose_all, "field 'ivChooseAll'", ImageView.class);
    ivChooseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvChoose and llChooseBank are plain fields; unlike the select-all icon beside them, this
    // binding gives them no tap handling.
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.llChooseBank = Utils.findRequiredViewAsType(source, R.id.ll_choose_bank, "field 'llChooseBank'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.stv_delete, "field 'stvDelete' and method 'onViewClicked'");
    target.stvDelete = Utils.castView(view, R.id.stv_delete, "field 'stvDelete'", SuperTextView.class);
    stvDeleteView = view;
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
    BankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.rvBankList = null;
    target.tvAddBank = null;
    target.ivChooseAll = null;
    target.tvChoose = null;
    target.llChooseBank = null;
    target.stvDelete = null;

    // The listeners are removed after the activity's fields are nulled; the stored views are still
    // usable because they are this object's own references.
    tvMainRightView.setOnClickListener(null);
    tvMainRightView = null;
    tvAddBankView.setOnClickListener(null);
    tvAddBankView = null;
    ivChooseAllView.setOnClickListener(null);
    ivChooseAllView = null;
    stvDeleteView.setOnClickListener(null);
    stvDeleteView = null;
  }
}
