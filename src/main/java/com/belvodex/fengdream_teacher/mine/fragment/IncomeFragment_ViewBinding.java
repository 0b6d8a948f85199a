/*
 * Binds IncomeFragment's two view fields. The constructor looks up the recycler list and the empty
 * layout in the inflated root view and assigns them to the fragment. unbind sets both back to
 * null, which the fragment's network callbacks test for before touching them.
 */
package com.belvodex.fengdream_teacher.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment target;

  @UiThread
  public IncomeFragment_ViewBinding(IncomeFragment target, View source) {
    this.target = target;

    target.rvIncomeList = Utils.findRequiredViewAsType(source, R.id.rv_income_list, "field 'rvIncomeList'", XRecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvIncomeList = null;
    target.rl_empty = null;
  }
}
