/*
 * Binds VisitorActivity's title text view and its XRecyclerView list into the activity's fields,
 * and clears both fields on unbind. The one-argument constructor uses the window's decor view as
 * the lookup root, so the content view must be set before binding. Each lookup throws, naming the
 * field, if its id is absent or the view is of another class.
 */
package com.belvodex.fengdream_teacher.home.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.xrvListVisitor = Utils.findRequiredViewAsType(source, R.id.xrv_list_visitor, "field 'xrvListVisitor'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorActivity target = this.target;
    // The target is copied to a local before this.target is nulled, so a second unbind finds null
    // and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.xrvListVisitor = null;
  }
}
