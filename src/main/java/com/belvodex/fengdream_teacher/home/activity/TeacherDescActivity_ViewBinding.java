/*
 * Binds TeacherDescActivity's eleven view fields to views found by id under a root view. Clicks on
 * the four edit buttons (school, features, experience, profession) go to the one
 * onViewClicked(View) method, which receives the clicked view so its switch can tell them apart.
 * Each button is also kept in a field here so unbind can detach its listener. unbind nulls every
 * bound field and can run only once.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class TeacherDescActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private TeacherDescActivity target;

  /**
   * These four fields hold, in order, the school, teaching-features, experience and profession
   * edit buttons, so unbind can detach their listeners after the activity's fields are nulled.
   */
  private View view2131297056;

  private View view2131297053;

  private View view2131297054;

  private View view2131297055;

  @UiThread
  public TeacherDescActivity_ViewBinding(TeacherDescActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDescActivity_ViewBinding(final TeacherDescActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvFinishSchool = Utils.findRequiredViewAsType(source, R.id.tv_finish_school, "field 'tvFinishSchool'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, naming the field and the click
    // method in its message.
    view = Utils.findRequiredView(source, R.id.stv_edit_school, "field 'stvEditSchool' and method 'onViewClicked'");
    target.stvEditSchool = Utils.castView(view, R.id.stv_edit_school, "field 'stvEditSchool'", SuperTextView.class);
    view2131297056 = view;
    // Each debouncing listener drops rapid repeat taps, so one quick double tap opens the editor
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped button; onViewClicked switches on its id to choose the section and its
        // "from" code.
        target.onViewClicked(p0);
      }
    });
    target.rvHonor = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'rvHonor'", RecyclerView.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.tvTeachCharac = Utils.findRequiredViewAsType(source, R.id.tv_teach_charac, "field 'tvTeachCharac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_edit_charac, "field 'stvEditCharac' and method 'onViewClicked'");
    target.stvEditCharac = Utils.castView(view, R.id.stv_edit_charac, "field 'stvEditCharac'", SuperTextView.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTeachExperience = Utils.findRequiredViewAsType(source, R.id.tv_teach_experience, "field 'tvTeachExperience'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_edit_experience, "field 'stvEditExperience' and method 'onViewClicked'");
    target.stvEditExperience = Utils.castView(view, R.id.stv_edit_experience, "field 'stvEditExperience'", SuperTextView.class);
    view2131297054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_edit_major, "field 'stvEditMajor' and method 'onViewClicked'");
    target.stvEditMajor = Utils.castView(view, R.id.stv_edit_major, "field 'stvEditMajor'", SuperTextView.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDescActivity target = this.target;
    // A second unbind throws here instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvFinishSchool = null;
    target.stvEditSchool = null;
    target.rvHonor = null;
    target.rvBanner = null;
    target.tvTeachCharac = null;
    target.stvEditCharac = null;
    target.tvTeachExperience = null;
    target.stvEditExperience = null;
    target.tvMajor = null;
    target.stvEditMajor = null;

    // Detaching the listeners stops taps on the still-existing buttons from reaching the unbound
    // activity.
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
    view2131297054.setOnClickListener(null);
    view2131297054 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
  }
}
