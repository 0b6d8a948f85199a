/*
 * Binds the five views of the introduction screen to VideoClassIntroduceActivity's fields and
 * hooks the confirm button to onViewClicked. The right-hand text view is looked up once as a plain
 * View and kept in view2131297221. It is then cast to SuperTextView for the field and given a
 * click listener that forwards taps to the activity. unbind clears the fields and detaches that
 * listener through the saved view, since the field itself is already null by then.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class VideoClassIntroduceActivity_ViewBinding implements Unbinder {
  private VideoClassIntroduceActivity target;

  /**
   * Holds the clickable view so unbind can still reach it to remove its listener after the
   * activity field is cleared.
   */
  private View view2131297221;

  @UiThread
  public VideoClassIntroduceActivity_ViewBinding(VideoClassIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoClassIntroduceActivity_ViewBinding(final VideoClassIntroduceActivity target,
                                                 View source) {
    this.target = target;

    View view;
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // The lookup message names both the field and the click method, so a missing view reports both
    // bindings.
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMainRight' and method 'onViewClicked'");
    target.tvMainRight = Utils.castView(view, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    view2131297221 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mainToolbarWithback = Utils.findRequiredViewAsType(source, R.id.main_toolbar_withback, "field 'mainToolbarWithback'", Toolbar.class);
    target.etContentSend = Utils.findRequiredViewAsType(source, R.id.et_content_send, "field 'etContentSend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.mainToolbarWithback = null;
    target.etContentSend = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
  }
}
