/*
 * Connects VipBuyActivity's view fields to its layout. The constructor finds the title TextView
 * and the XRecyclerView under the source view, which is the window's decor view by default, and
 * assigns them to the activity. unbind nulls both fields and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.belvodex.fengdream_teacher.home.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VipBuyActivity_ViewBinding implements Unbinder {
  private VipBuyActivity target;

  @UiThread
  public VipBuyActivity_ViewBinding(VipBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipBuyActivity_ViewBinding(VipBuyActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.xrvMember = Utils.findRequiredViewAsType(source, R.id.xrv_member, "field 'xrvMember'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.xrvMember = null;
  }
}
