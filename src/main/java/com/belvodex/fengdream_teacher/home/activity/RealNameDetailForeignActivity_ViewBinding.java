/*
 * Connects RealNameDetailForeignActivity to its layout's views and sends clicks on four of them to
 * the activity's onViewClicked: the two image slots, the confirm button and the nationality row.
 * The constructor looks up eight views by id, assigns each to the matching activity field, and for
 * the clickable ones stores the View and attaches a forwarding listener. unbind, allowed once,
 * nulls the fields and removes those listeners.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class RealNameDetailForeignActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null value as proof that the binding is already
   * cleared.
   */
  private RealNameDetailForeignActivity target;

  private View ivEducationCardTakeView;

  private View ivStudentCardTakeView;

  private View stvConfirmView;

  /**
   * The row is looked up as a RelativeLayout, so changing its type in the layout breaks binding at
   * startup.
   */
  private View rlNationalityView;

  /**
   * Searches the window's decor view, so the content view has to be set before this constructor
   * runs.
   */
  @UiThread
  public RealNameDetailForeignActivity_ViewBinding(RealNameDetailForeignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameDetailForeignActivity_ViewBinding(final RealNameDetailForeignActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // Fetched as a plain View and then cast, because the same reference is kept for removing the
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_education_card_take, "field 'ivEducationCardTake' and method 'onViewClicked'");
    target.ivEducationCardTake = Utils.castView(view, R.id.iv_education_card_take, "field 'ivEducationCardTake'", ImageView.class);
    ivEducationCardTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEducationCard = Utils.findRequiredViewAsType(source, R.id.iv_education_card, "field 'ivEducationCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_student_card_take, "field 'ivStudentCardTake' and method 'onViewClicked'");
    target.ivStudentCardTake = Utils.castView(view, R.id.iv_student_card_take, "field 'ivStudentCardTake'", ImageView.class);
    ivStudentCardTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStudentCard = Utils.findRequiredViewAsType(source, R.id.iv_student_card, "field 'ivStudentCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'stvConfirm' and method 'onViewClicked'");
    target.stvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'stvConfirm'", SuperTextView.class);
    stvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tvNationality'", TextView.class);
    // Clicks on the nationality row reach onViewClicked like the buttons do; the activity then
    // opens the country picker.
    view = Utils.findRequiredView(source, R.id.rl_nationality, "field 'rlNationality' and method 'onViewClicked'");
    target.rlNationality = Utils.castView(view, R.id.rl_nationality, "field 'rlNationality'", RelativeLayout.class);
    rlNationalityView = view;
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
    RealNameDetailForeignActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivEducationCardTake = null;
    target.ivEducationCard = null;
    target.ivStudentCardTake = null;
    target.ivStudentCard = null;
    target.stvConfirm = null;
    target.tvNationality = null;
    target.rlNationality = null;

    // Removing the listeners lets go of the activity held by each anonymous listener.
    ivEducationCardTakeView.setOnClickListener(null);
    ivEducationCardTakeView = null;
    ivStudentCardTakeView.setOnClickListener(null);
    ivStudentCardTakeView = null;
    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;
    rlNationalityView.setOnClickListener(null);
    rlNationalityView = null;
  }
}
