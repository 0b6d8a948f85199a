/*
 * Connects RegisterForeignTeacherInfoActivity's annotated fields and click handler to the views of
 * its layout. The constructor looks up each required view, assigns it to the activity's field and
 * routes clicks on the four clickable rows to onViewClicked. unbind reverses this by nulling the
 * fields and removing the listeners, and throws if it is called a second time.
 */
package com.belvodex.fengdream_teacher.main.activity;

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

public class RegisterForeignTeacherInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind call is
   * detected.
   */
  private RegisterForeignTeacherInfoActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener after the
   * activity's fields are cleared.
   */
  private View view2131296935;

  private View view2131296936;

  private View view2131296943;

  private View view2131297068;

  @UiThread
  public RegisterForeignTeacherInfoActivity_ViewBinding(
      RegisterForeignTeacherInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterForeignTeacherInfoActivity_ViewBinding(final RegisterForeignTeacherInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.mIvCardInfo = Utils.findRequiredViewAsType(source, R.id.iv_card_info, "field 'mIvCardInfo'", ImageView.class);
    // A single lookup serves both the field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.rl_card_info, "field 'mRlCardInfo' and method 'onViewClicked'");
    target.mRlCardInfo = Utils.castView(view, R.id.rl_card_info, "field 'mRlCardInfo'", RelativeLayout.class);
    view2131296935 = view;
    // Passes the clicked view to onViewClicked, which picks the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvEducationCertificate = Utils.findRequiredViewAsType(source, R.id.iv_education_certificate, "field 'mIvEducationCertificate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_education_certificate, "field 'mRlEducationCertificate' and method 'onViewClicked'");
    target.mRlEducationCertificate = Utils.castView(view, R.id.rl_education_certificate, "field 'mRlEducationCertificate'", RelativeLayout.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nationality, "field 'mRlNationality' and method 'onViewClicked'");
    target.mRlNationality = Utils.castView(view, R.id.rl_nationality, "field 'mRlNationality'", RelativeLayout.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_updateInfo, "field 'mStvUpdateInfo' and method 'onViewClicked'");
    target.mStvUpdateInfo = Utils.castView(view, R.id.stv_updateInfo, "field 'mStvUpdateInfo'", SuperTextView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nationality label is bound but has no listener; only onActivityResult and updateInfo use
    // it.
    target.mtvNationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'mtvNationality'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterForeignTeacherInfoActivity target = this.target;
    // The target is cleared first, so a second unbind fails fast instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCardInfo = null;
    target.mRlCardInfo = null;
    target.mIvEducationCertificate = null;
    target.mRlEducationCertificate = null;
    target.mRlNationality = null;
    target.mStvUpdateInfo = null;
    target.mtvNationality = null;

    // The listeners hold the activity, so removing them lets the views stop referencing it after
    // unbind.
    view2131296935.setOnClickListener(null);
    view2131296935 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
  }
}
