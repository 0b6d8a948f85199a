/*
 * Links TimeListActivity's annotated fields to views found under a root view, and sends clicks on
 * the right-hand title button to onViewClicked; unbind undoes both. The one-argument constructor
 * uses the window's decor view as that root. unbind may run only once.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class TimeListActivity_ViewBinding implements Unbinder {
  private TimeListActivity target;

  /**
   * Keeps the clickable view so that unbind can detach its listener.
   */
  private View view2131297221;

  @UiThread
  public TimeListActivity_ViewBinding(TimeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeListActivity_ViewBinding(final TimeListActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // A single lookup serves both the field and the click handler. The debouncing listener
    // suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMainRight' and method 'onViewClicked'");
    target.tvMainRight = Utils.castView(view, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.stvDelTime = Utils.findRequiredViewAsType(source, R.id.stv_del_time, "field 'stvDelTime'", SuperTextView.class);
    target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rvTimeList'", RecyclerView.class);
    target.srlTime = Utils.findRequiredViewAsType(source, R.id.srl_time, "field 'srlTime'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.stvDelTime = null;
    target.rvTimeList = null;
    target.srlTime = null;

    view2131297221.setOnClickListener(null);
    view2131297221 = null;
  }
}
