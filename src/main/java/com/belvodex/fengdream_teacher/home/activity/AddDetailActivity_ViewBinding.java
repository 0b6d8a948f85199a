/*
 * Wires AddDetailActivity's annotated fields to views found under a root view and routes taps on
 * the right-hand title item to onViewClicked; unbind reverses both. The one-argument constructor
 * uses the window's decor view as the root, so the content layout must already be set.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class AddDetailActivity_ViewBinding implements Unbinder {
  private AddDetailActivity target;

  /**
   * Holds the clickable view so unbind can detach its listener after the activity's fields are
   * nulled.
   */
  private View view2131297221;

  @UiThread
  public AddDetailActivity_ViewBinding(AddDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDetailActivity_ViewBinding(final AddDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // A required lookup throws if the id is absent under the root, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMainRight' and method 'onViewClicked'");
    target.tvMainRight = Utils.castView(view, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    view2131297221 = view;
    // DebouncingOnClickListener ignores repeat taps in quick succession before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDetailActivity target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.etAddress = null;
    target.rvSearch = null;

    view2131297221.setOnClickListener(null);
    view2131297221 = null;
  }
}
