/*
 * Connects the activity's annotated fields to views in a layout and routes clicks on six of them
 * to onViewClicked. The constructor looks up each view by id and casts it to the field's type. For
 * each clickable view it installs a debouncing listener and keeps the view so unbind can later
 * detach it. unbind nulls the target, every bound field and every listener, and a second call
 * throws because the target is already gone.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class VideoPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a repeated unbind fail.
   */
  private VideoPublishActivity target;

  /**
   * These six views are kept only so unbind can remove their click listeners.
   */
  private View rlSubjectView;
  private View llFreeCheckView;
  private View llPayCheckView;
  private View rlUpdateView;
  private View stvCompleteView;
  private View rlIntroductionView;

  @UiThread
  public VideoPublishActivity_ViewBinding(VideoPublishActivity target) {
    // Looks up views under the window's decor view, so the activity's content layout must already
    // be set for the required lookups to find them.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPublishActivity_ViewBinding(final VideoPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.etTitleVideoPublish = Utils.findRequiredViewAsType(source, R.id.et_title_videoPublish, "field 'etTitleVideoPublish'", EditText.class);
    target.tvSubjectVideoPublish = Utils.findRequiredViewAsType(source, R.id.tv_subject_videoPublish, "field 'tvSubjectVideoPublish'", TextView.class);
    // Clickable views are looked up as plain views first and then cast, because the same view
    // instance also receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_subject_videoPublish, "field 'rlSubjectVideoPublish' and method 'onViewClicked'");
    target.rlSubjectVideoPublish = Utils.castView(view, R.id.rl_subject_videoPublish, "field 'rlSubjectVideoPublish'", RelativeLayout.class);
    rlSubjectView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // on, for example, the publish button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_freeCheck_videoPublish, "field 'llFreeCheckVideoPublish' and method 'onViewClicked'");
    target.llFreeCheckVideoPublish = Utils.castView(view, R.id.ll_freeCheck_videoPublish, "field 'llFreeCheckVideoPublish'", LinearLayout.class);
    llFreeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_payCheck_videoPublish, "field 'llPayCheckVideoPublish' and method 'onViewClicked'");
    target.llPayCheckVideoPublish = Utils.castView(view, R.id.ll_payCheck_videoPublish, "field 'llPayCheckVideoPublish'", LinearLayout.class);
    llPayCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoneyVideoPublish = Utils.findRequiredViewAsType(source, R.id.et_money_video_publish, "field 'etMoneyVideoPublish'", EditText.class);
    target.ivCoverUpdateVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_cover_update_videoPublish, "field 'ivCoverUpdateVideoPublish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_update_videoPublish, "field 'rlUpdateVideoPublish' and method 'onViewClicked'");
    target.rlUpdateVideoPublish = Utils.castView(view, R.id.rl_update_videoPublish, "field 'rlUpdateVideoPublish'", RelativeLayout.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHintIntroductionVideoPublish = Utils.findRequiredViewAsType(source, R.id.tv_hint_introduction_videoPublish, "field 'tvHintIntroductionVideoPublish'", TextView.class);
    target.ivDuiGouVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_duiGou_videoPublish, "field 'ivDuiGouVideoPublish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stv_complete_videoClass_publish, "field 'stvCompleteVideoClassPublish' and method 'onViewClicked'");
    target.stvCompleteVideoClassPublish = Utils.castView(view, R.id.stv_complete_videoClass_publish, "field 'stvCompleteVideoClassPublish'", SuperTextView.class);
    stvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_introduction_videoPublish, "field 'rlIntroductionVideoPublish' and method 'onViewClicked'");
    target.rlIntroductionVideoPublish = Utils.castView(view, R.id.rl_introduction_videoPublish, "field 'rlIntroductionVideoPublish'", RelativeLayout.class);
    rlIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRootVideoPublish = Utils.findRequiredViewAsType(source, R.id.ll_root_videoPublish, "field 'llRootVideoPublish'", LinearLayout.class);
    target.ivFreeCheckVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_freeCheck_videoPublish, "field 'ivFreeCheckVideoPublish'", ImageView.class);
    target.ivPayCheckVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_payCheck_videoPublish, "field 'ivPayCheckVideoPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPublishActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbinding.
    target.tvMainTitle = null;
    target.etTitleVideoPublish = null;
    target.tvSubjectVideoPublish = null;
    target.rlSubjectVideoPublish = null;
    target.llFreeCheckVideoPublish = null;
    target.llPayCheckVideoPublish = null;
    target.etMoneyVideoPublish = null;
    target.ivCoverUpdateVideoPublish = null;
    target.rlUpdateVideoPublish = null;
    target.tvHintIntroductionVideoPublish = null;
    target.ivDuiGouVideoPublish = null;
    target.stvCompleteVideoClassPublish = null;
    target.rlIntroductionVideoPublish = null;
    target.llRootVideoPublish = null;
    target.ivFreeCheckVideoPublish = null;
    target.ivPayCheckVideoPublish = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the activity.
    rlSubjectView.setOnClickListener(null);
    rlSubjectView = null;
    llFreeCheckView.setOnClickListener(null);
    llFreeCheckView = null;
    llPayCheckView.setOnClickListener(null);
    llPayCheckView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    stvCompleteView.setOnClickListener(null);
    stvCompleteView = null;
    rlIntroductionView.setOnClickListener(null);
    rlIntroductionView = null;
  }
}
