/*
 * Fills ChildTimeActivity's two bound view fields from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and unbind nulls both fields and may
 * run once per binding.
 */
package com.belvodex.fengdream_teacher.home.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

public class ChildTimeActivity_ViewBinding implements Unbinder {
  private ChildTimeActivity target;

  @UiThread
  public ChildTimeActivity_ViewBinding(ChildTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildTimeActivity_ViewBinding(ChildTimeActivity target, View source) {
    this.target = target;

    // This fails with the quoted field name in the message if the layout lacks the id or the view
    // is not a TextView, so a layout change shows up at bind time.
    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fg_send, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildTimeActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMainTitle = null;
    target.content = null;
  }
}
