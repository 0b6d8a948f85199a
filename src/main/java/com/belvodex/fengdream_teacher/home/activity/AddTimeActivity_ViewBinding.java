/*
 * Binds AddTimeActivity's title, calendar, time and save views to its fields through ButterKnife,
 * and routes clicks on the start-time, end-time and save views to one onViewClicked, which must
 * tell them apart by view id. The constructor must run after the activity's layout is set, because
 * findRequired* throws when an id is missing. unbind clears everything and may be called only
 * once.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class AddTimeActivity_ViewBinding implements Unbinder {
  private AddTimeActivity target;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View stvSaveView;

  @UiThread
  public AddTimeActivity_ViewBinding(AddTimeActivity target) {
    // The one-argument form searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTimeActivity_ViewBinding(final AddTimeActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.cvTime = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'cvTime'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // The clickable views are kept in fields so that unbind can remove their listeners again.
    tvStartTimeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap on save runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_save, "field 'stvSave' and method 'onViewClicked'");
    target.stvSave = Utils.castView(view, R.id.stv_save, "field 'stvSave'", SuperTextView.class);
    stvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be garbage-collected even if this binding
    // object lives on.
    target.tvMainTitle = null;
    target.cvTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.stvSave = null;
    target.tvChooseTime = null;

    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    stvSaveView.setOnClickListener(null);
    stvSaveView = null;
  }
}
