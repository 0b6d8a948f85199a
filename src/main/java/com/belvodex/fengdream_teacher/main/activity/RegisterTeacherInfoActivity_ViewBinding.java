/*
 * Binds the views of RegisterTeacherInfoActivity's layout into the activity's fields and routes
 * clicks on seven of them to the activity's onViewClicked. The two-argument constructor looks up
 * each view by id under a source view and writes it into the matching target field. For the
 * clickable views it also attaches a debouncing listener, and unbind later reverses all of that.
 * Between those two calls the binding holds the activity in target and the clickable views in its
 * own fields, and unbind may run only once per binding.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class RegisterTeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set in the constructor and cleared by unbind, which uses its null
   * value to detect a second call.
   */
  private RegisterTeacherInfoActivity target;

  /**
   * Kept so unbind can remove the click listeners from the same view objects after the activity's
   * own fields have been nulled.
   */
  private View rlIDCardFrontView;
  private View rlIDCardBackView;
  private View rlIDCardHoldView;
  private View rlTeacherCertificationView;
  private View rlEducationCertificateView;
  private View rlHealthCertificateView;
  private View stvUpdateInfoView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public RegisterTeacherInfoActivity_ViewBinding(RegisterTeacherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterTeacherInfoActivity_ViewBinding(final RegisterTeacherInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type stops construction with
    // the quoted field description instead of leaving a field null.
    target.ivIDCardFront = Utils.findRequiredViewAsType(source, R.id.iv_IDCard_front, "field 'ivIDCardFront'", ImageView.class);
    // The container is fetched once as a plain View and then cast for the field, so the same
    // object gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.rl_IDCard_front, "field 'rlIDCardFront' and method 'onViewClicked'");
    target.rlIDCardFront = Utils.castView(view, R.id.rl_IDCard_front, "field 'rlIDCardFront'", RelativeLayout.class);
    rlIDCardFrontView = view;
    // All seven listeners call the same onViewClicked with the clicked view, so the activity must
    // tell the rows apart by that view. The debouncing listener drops repeated taps that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIDCardBack = Utils.findRequiredViewAsType(source, R.id.iv_IDCard_back, "field 'ivIDCardBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_IDCard_back, "field 'rlIDCardBack' and method 'onViewClicked'");
    target.rlIDCardBack = Utils.castView(view, R.id.rl_IDCard_back, "field 'rlIDCardBack'", RelativeLayout.class);
    rlIDCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIDCardHold = Utils.findRequiredViewAsType(source, R.id.iv_IDCard_hold, "field 'ivIDCardHold'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_IDCard_hold, "field 'rlIDCardHold' and method 'onViewClicked'");
    target.rlIDCardHold = Utils.castView(view, R.id.rl_IDCard_hold, "field 'rlIDCardHold'", RelativeLayout.class);
    rlIDCardHoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTeacherCertification = Utils.findRequiredViewAsType(source, R.id.iv_teacher_certification, "field 'ivTeacherCertification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_teacher_certification, "field 'rlTeacherCertification' and method 'onViewClicked'");
    target.rlTeacherCertification = Utils.castView(view, R.id.rl_teacher_certification, "field 'rlTeacherCertification'", RelativeLayout.class);
    rlTeacherCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEducationCertificate = Utils.findRequiredViewAsType(source, R.id.iv_education_certificate, "field 'ivEducationCertificate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_education_certificate, "field 'rlEducationCertificate' and method 'onViewClicked'");
    target.rlEducationCertificate = Utils.castView(view, R.id.rl_education_certificate, "field 'rlEducationCertificate'", RelativeLayout.class);
    rlEducationCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHealthCertificate = Utils.findRequiredViewAsType(source, R.id.iv_health_certificate, "field 'ivHealthCertificate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_health_certificate, "field 'rlHealthCertificate' and method 'onViewClicked'");
    target.rlHealthCertificate = Utils.castView(view, R.id.rl_health_certificate, "field 'rlHealthCertificate'", RelativeLayout.class);
    rlHealthCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the six rows above, the update button has no paired ImageView and is cast to the
    // custom SuperTextView type.
    view = Utils.findRequiredView(source, R.id.stv_updateInfo, "field 'stvUpdateInfo' and method 'onViewClicked'");
    target.stvUpdateInfo = Utils.castView(view, R.id.stv_updateInfo, "field 'stvUpdateInfo'", SuperTextView.class);
    stvUpdateInfoView = view;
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
    // Copies target into a local before the field is cleared, so the remaining steps can still
    // reach the activity.
    RegisterTeacherInfoActivity target = this.target;
    // A second unbind throws here rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released, and any later use of them after
    // unbind fails at once.
    target.ivIDCardFront = null;
    target.rlIDCardFront = null;
    target.ivIDCardBack = null;
    target.rlIDCardBack = null;
    target.ivIDCardHold = null;
    target.rlIDCardHold = null;
    target.ivTeacherCertification = null;
    target.rlTeacherCertification = null;
    target.ivEducationCertificate = null;
    target.rlEducationCertificate = null;
    target.ivHealthCertificate = null;
    target.rlHealthCertificate = null;
    target.stvUpdateInfo = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener. The stored view references are then dropped as well.
    rlIDCardFrontView.setOnClickListener(null);
    rlIDCardFrontView = null;
    rlIDCardBackView.setOnClickListener(null);
    rlIDCardBackView = null;
    rlIDCardHoldView.setOnClickListener(null);
    rlIDCardHoldView = null;
    rlTeacherCertificationView.setOnClickListener(null);
    rlTeacherCertificationView = null;
    rlEducationCertificateView.setOnClickListener(null);
    rlEducationCertificateView = null;
    rlHealthCertificateView.setOnClickListener(null);
    rlHealthCertificateView = null;
    stvUpdateInfoView.setOnClickListener(null);
    stvUpdateInfoView = null;
  }
}
