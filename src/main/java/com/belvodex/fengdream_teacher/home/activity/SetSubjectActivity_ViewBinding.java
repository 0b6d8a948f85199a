/*
 * Binds SetSubjectActivity's four view fields to views found by id under a root view. It routes
 * clicks on the add-subject view to onViewClicked through a debouncing listener. unbind reverses
 * both steps, clearing the fields and detaching the listener. unbind can run only once.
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

public class SetSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SetSubjectActivity target;

  /**
   * Holds the add-subject view so unbind can still detach its click listener after the activity's
   * own field has been nulled.
   */
  private View view2131297042;

  @UiThread
  public SetSubjectActivity_ViewBinding(SetSubjectActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSubjectActivity_ViewBinding(final SetSubjectActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
    target.srlSubject = Utils.findRequiredViewAsType(source, R.id.srl_subject, "field 'srlSubject'", SwipeRefreshLayout.class);
    // findRequiredView throws if the id is absent from the layout; the message names both the
    // field and the click method it serves.
    view = Utils.findRequiredView(source, R.id.stv_add_subject, "field 'stvAddSubject' and method 'onViewClicked'");
    target.stvAddSubject = Utils.castView(view, R.id.stv_add_subject, "field 'stvAddSubject'", SuperTextView.class);
    view2131297042 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens
    // AddSubjectActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSubjectActivity target = this.target;
    // A second unbind throws here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.rvSubject = null;
    target.srlSubject = null;
    target.stvAddSubject = null;

    view2131297042.setOnClickListener(null);
    view2131297042 = null;
  }
}
