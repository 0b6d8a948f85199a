/*
 * Binds AddSubjectActivity's six annotated fields to views under a root view. Taps on the grade
 * row, the subject row and the confirm button all go to the single onViewClicked(View) method,
 * which branches on the view id. Each clickable view is also kept in its own field so unbind can
 * remove its listener after nulling the activity's fields. The one-argument constructor takes the
 * window's decor view as the root, so the content layout must already be set.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class AddSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private AddSubjectActivity target;

  private View view2131296330;

  private View view2131296331;

  private View view2131297046;

  @UiThread
  public AddSubjectActivity_ViewBinding(AddSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSubjectActivity_ViewBinding(final AddSubjectActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // findRequiredView throws if the id is missing, naming the field and method in the message;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.al_choose_grade, "field 'alChooseGrade' and method 'onViewClicked'");
    target.alChooseGrade = Utils.castView(view, R.id.al_choose_grade, "field 'alChooseGrade'", ArrowLayout.class);
    view2131296330 = view;
    // Each listener passes the tapped view through so onViewClicked can switch on its id.
    // DebouncingOnClickListener ignores repeat taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_choose_subject, "field 'alChooseSubject' and method 'onViewClicked'");
    target.alChooseSubject = Utils.castView(view, R.id.al_choose_subject, "field 'alChooseSubject'", ArrowLayout.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSubjectPrice = Utils.findRequiredViewAsType(source, R.id.et_subject_price, "field 'etSubjectPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'stvConfirm' and method 'onViewClicked'");
    target.stvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'stvConfirm'", SuperTextView.class);
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSubjectDescrabe = Utils.findRequiredViewAsType(source, R.id.et_subject_descrabe, "field 'etSubjectDescrabe'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSubjectActivity target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.alChooseGrade = null;
    target.alChooseSubject = null;
    target.etSubjectPrice = null;
    target.stvConfirm = null;
    target.etSubjectDescrabe = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
  }
}
