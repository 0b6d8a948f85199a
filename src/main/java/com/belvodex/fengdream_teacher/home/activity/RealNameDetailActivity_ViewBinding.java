/*
 * Connects RealNameDetailActivity to the views of its inflated layout and sends clicks on seven of
 * them to the activity's onViewClicked. The constructor looks up fourteen views by id and assigns
 * each to the matching activity field. For each clickable view it also keeps its own View
 * reference and attaches a listener that forwards the click. unbind undoes all of this once: it
 * nulls the activity's fields, removes the listeners and marks the binding as cleared.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class RealNameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it to null, and a null value later means the
   * binding is already cleared.
   */
  private RealNameDetailActivity target;

  /**
   * This and the other *View fields are kept only so unbind can remove the click listener from the
   * same view instance.
   */
  private View ivCardFrontTakeView;

  private View ivCardBackTakeView;

  private View ivCardHandTakeView;

  private View ivEducationCardTakeView;

  private View ivCardHealthTakeView;

  private View ivStudentCardTakeView;

  private View stvConfirmView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public RealNameDetailActivity_ViewBinding(RealNameDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws here, so layout
   * and field types must stay in step.
   */
  @UiThread
  public RealNameDetailActivity_ViewBinding(final RealNameDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because both the field assignment and the listener setup
    // need the plain View.
    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // Looked up as a plain View and then cast, because the uncast reference is also stored in
    // ivCardFrontTakeView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_card_front_take, "field 'ivCardFrontTake' and method 'onViewClicked'");
    target.ivCardFrontTake = Utils.castView(view, R.id.iv_card_front_take, "field 'ivCardFrontTake'", ImageView.class);
    ivCardFrontTakeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, so the activity must tell the views apart by
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    target.ivCardFront = Utils.findRequiredViewAsType(source, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_back_take, "field 'ivCardBackTake' and method 'onViewClicked'");
    target.ivCardBackTake = Utils.castView(view, R.id.iv_card_back_take, "field 'ivCardBackTake'", ImageView.class);
    ivCardBackTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_hand_take, "field 'ivCardHandTake' and method 'onViewClicked'");
    target.ivCardHandTake = Utils.castView(view, R.id.iv_card_hand_take, "field 'ivCardHandTake'", ImageView.class);
    ivCardHandTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCardHand = Utils.findRequiredViewAsType(source, R.id.iv_card_hand, "field 'ivCardHand'", ImageView.class);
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
    view = Utils.findRequiredView(source, R.id.iv_card_health_take, "field 'ivCardHealthTake' and method 'onViewClicked'");
    target.ivCardHealthTake = Utils.castView(view, R.id.iv_card_health_take, "field 'ivCardHealthTake'", ImageView.class);
    ivCardHealthTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCardHealth = Utils.findRequiredViewAsType(source, R.id.iv_card_health, "field 'ivCardHealth'", ImageView.class);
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
    // The confirm button must be a SuperTextView in the layout, or the cast fails when the binding
    // is created.
    view = Utils.findRequiredView(source, R.id.stv_confirm, "field 'stvConfirm' and method 'onViewClicked'");
    target.stvConfirm = Utils.castView(view, R.id.stv_confirm, "field 'stvConfirm'", SuperTextView.class);
    stvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once, on the UI thread, and subclasses that override it must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    RealNameDetailActivity target = this.target;
    // A second call throws instead of doing nothing, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the state reads as unbound even if a later step
    // throws.
    this.target = null;

    target.tvMainTitle = null;
    target.ivCardFrontTake = null;
    target.ivCardFront = null;
    target.ivCardBackTake = null;
    target.ivCardBack = null;
    target.ivCardHandTake = null;
    target.ivCardHand = null;
    target.ivEducationCardTake = null;
    target.ivEducationCard = null;
    target.ivCardHealthTake = null;
    target.ivCardHealth = null;
    target.ivStudentCardTake = null;
    target.ivStudentCard = null;
    target.stvConfirm = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so a view
    // that outlives it does not keep it alive.
    ivCardFrontTakeView.setOnClickListener(null);
    ivCardFrontTakeView = null;
    ivCardBackTakeView.setOnClickListener(null);
    ivCardBackTakeView = null;
    ivCardHandTakeView.setOnClickListener(null);
    ivCardHandTakeView = null;
    ivEducationCardTakeView.setOnClickListener(null);
    ivEducationCardTakeView = null;
    ivCardHealthTakeView.setOnClickListener(null);
    ivCardHealthTakeView = null;
    ivStudentCardTakeView.setOnClickListener(null);
    ivStudentCardTakeView = null;
    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;
  }
}
