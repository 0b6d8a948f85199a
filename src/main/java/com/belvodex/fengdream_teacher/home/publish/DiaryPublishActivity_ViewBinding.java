/*
 * Wires DiaryPublishActivity to its layout. It finds and casts six views into the activity's
 * fields and routes clicks on both tab labels to onViewClicked. unbind nulls those fields and
 * detaches the two click listeners. Unbinding is allowed once per binding instance.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

public class DiaryPublishActivity_ViewBinding implements Unbinder {
  private DiaryPublishActivity target;

  /**
   * These label views are kept so unbind can remove their click listeners after the activity's own
   * fields are nulled.
   */
  private View viewChlidSend;

  private View viewDiarySend;

  @UiThread
  public DiaryPublishActivity_ViewBinding(DiaryPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryPublishActivity_ViewBinding(final DiaryPublishActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and then cast separately, because the same raw view is needed both
    // for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_chlid_send, "field 'mTvChlidSend' and method 'onViewClicked'");
    target.mTvChlidSend = Utils.castView(view, R.id.tv_chlid_send, "field 'mTvChlidSend'", TextView.class);
    viewChlidSend = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not run
    // two tab switches at once. Both labels call the same onViewClicked, which uses the view id to
    // decide which tab was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diary_send, "field 'mTvDiarySend' and method 'onViewClicked'");
    target.mTvDiarySend = Utils.castView(view, R.id.tv_diary_send, "field 'mTvDiarySend'", TextView.class);
    viewDiarySend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four views are bound only as fields and get no listeners.
    target.mIvBackArror = Utils.findRequiredViewAsType(source, R.id.iv_back_arror, "field 'mIvBackArror'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", RelativeLayout.class);
    target.mFgSend = Utils.findRequiredViewAsType(source, R.id.fg_send, "field 'mFgSend'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryPublishActivity target = this.target;
    // Clearing target first means a repeated unbind throws instead of touching already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChlidSend = null;
    target.mTvDiarySend = null;
    target.mIvBackArror = null;
    target.mLlBack = null;
    target.mTitlebar = null;
    target.mFgSend = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it alive.
    viewChlidSend.setOnClickListener(null);
    viewChlidSend = null;
    viewDiarySend.setOnClickListener(null);
    viewDiarySend = null;
  }
}
