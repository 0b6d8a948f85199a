/*
 * Wires the views of VideoClassActivity's layout into that activity's fields and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given root and fails if a view is missing or has the
 * wrong type. unbind drops the stored target before nulling the fields, so a second call throws
 * rather than running again.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoClassActivity_ViewBinding implements Unbinder {
  private VideoClassActivity target;

  @UiThread
  public VideoClassActivity_ViewBinding(VideoClassActivity target) {
    // Passes the window's decor view so the lookups cover the whole activity content, not just one
    // sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoClassActivity_ViewBinding(VideoClassActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    target.tlTabVideoCLass = Utils.findRequiredViewAsType(source, R.id.tl_tab_videoCLass, "field 'tlTabVideoCLass'", TabLayout.class);
    target.xrvListVideoClass = Utils.findRequiredViewAsType(source, R.id.xrv_list_videoClass, "field 'xrvListVideoClass'", XRecyclerView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassActivity target = this.target;
    // A null target means unbind already ran, so a double unbind throws here instead of being
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvMainRight = null;
    target.tlTabVideoCLass = null;
    target.xrvListVideoClass = null;
    target.tvMainTitle = null;
  }
}
