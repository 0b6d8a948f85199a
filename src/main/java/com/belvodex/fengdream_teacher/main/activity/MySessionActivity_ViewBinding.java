/*
 * Looks up MySessionActivity's title TextView and stores it in the activity's field, and later
 * clears it. The one-argument constructor searches the window's decor view, the two-argument one
 * searches any given view, and unbind nulls both the field and the stored target.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

public class MySessionActivity_ViewBinding implements Unbinder {
  private MySessionActivity target;

  @UiThread
  public MySessionActivity_ViewBinding(MySessionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySessionActivity_ViewBinding(MySessionActivity target, View source) {
    this.target = target;

    // Fails if tv_main_title is missing from the source view or is not a TextView.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySessionActivity target = this.target;
    // Because target is nulled below, a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
  }
}
