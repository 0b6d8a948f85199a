/*
 * Fills the annotated view fields of VideoCLassDetailActivity by id from a root view, and clears
 * them again on unbind.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoCLassDetailActivity_ViewBinding implements Unbinder {
  private VideoCLassDetailActivity target;

  @UiThread
  public VideoCLassDetailActivity_ViewBinding(VideoCLassDetailActivity target) {
    // With only the activity given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCLassDetailActivity_ViewBinding(VideoCLassDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the field's type; the quoted field
    // name is used to describe a failure.
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    target.xrvListOrderVideoClass = Utils.findRequiredViewAsType(source, R.id.xrv_list_order_videoClass, "field 'xrvListOrderVideoClass'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCLassDetailActivity target = this.target;
    // Unbinding twice throws, since target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.xrvListOrderVideoClass = null;
  }
}
