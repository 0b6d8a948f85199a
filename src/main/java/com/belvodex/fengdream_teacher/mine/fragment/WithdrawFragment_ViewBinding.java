/*
 * Looks up WithdrawFragment's empty-state layout and its record list in the fragment's view, and
 * clears both on unbind.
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

public class WithdrawFragment_ViewBinding implements Unbinder {
  private WithdrawFragment target;

  /**
   * A fragment has no window to search, so only the two-argument form exists and the caller passes
   * the inflated root.
   */
  @UiThread
  public WithdrawFragment_ViewBinding(WithdrawFragment target, View source) {
    this.target = target;

    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.rvTxList = Utils.findRequiredViewAsType(source, R.id.rv_tx_list, "field 'rvTxList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawFragment target = this.target;
    // Calling unbind twice throws here instead of quietly nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_empty = null;
    target.rvTxList = null;
  }
}
