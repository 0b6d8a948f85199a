/*
 * The constructor finds each view in the fragment's inflated root, stores it in the fragment's
 * fields, and wires four of them to onViewClicked. unbind reverses this by clearing the fields and
 * detaching the listeners. It must be built after the layout is inflated and unbound exactly once;
 * a second unbind throws.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the feed list and the floating editor, and routes clicks on the editor's toggle and its
 * three buttons to onViewClicked.
 */
public class YouthDiaryFragment_ViewBinding implements Unbinder {
  private YouthDiaryFragment target;

  /**
   * The clickable views are also kept here so unbind can still detach their listeners after it has
   * cleared the target's fields and its own target reference.
   */
  private View viewVideoDiary;

  private View viewTextDiary;

  private View viewCameraDiary;

  private View viewShow;

  @UiThread
  public YouthDiaryFragment_ViewBinding(final YouthDiaryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type, so a layout change fails at bind time rather
    // than later.
    target.mXrvDiary = Utils.findRequiredViewAsType(source, R.id.xrv_diary, "field 'mXrvDiary'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_diary, "field 'mTvVideoDiary' and method 'onViewClicked'");
    target.mTvVideoDiary = Utils.castView(view, R.id.tv_video_diary, "field 'mTvVideoDiary'", TextView.class);
    viewVideoDiary = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the first one, so a double tap cannot open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_diary, "field 'mTvTextDiary' and method 'onViewClicked'");
    target.mTvTextDiary = Utils.castView(view, R.id.tv_text_diary, "field 'mTvTextDiary'", TextView.class);
    viewTextDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_diary, "field 'mTvCameraDiary' and method 'onViewClicked'");
    target.mTvCameraDiary = Utils.castView(view, R.id.tv_camera_diary, "field 'mTvCameraDiary'", TextView.class);
    viewCameraDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two containers are bound without listeners; the fragment only shows, hides or reads
    // them.
    target.mLlEditX = Utils.findRequiredViewAsType(source, R.id.ll_edit_x, "field 'mLlEditX'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'mIvShow' and method 'onViewClicked'");
    target.mIvShow = Utils.castView(view, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    viewShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouthDiaryFragment target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrvDiary = null;
    target.mTvVideoDiary = null;
    target.mTvTextDiary = null;
    target.mTvCameraDiary = null;
    target.mLlEditX = null;
    target.mIvShow = null;
    target.mLlEdit = null;

    // Each anonymous listener captures the fragment, so detaching them stops views that outlive
    // the binding from keeping the fragment reachable.
    viewVideoDiary.setOnClickListener(null);
    viewVideoDiary = null;
    viewTextDiary.setOnClickListener(null);
    viewTextDiary = null;
    viewCameraDiary.setOnClickListener(null);
    viewCameraDiary = null;
    viewShow.setOnClickListener(null);
    viewShow = null;
  }
}
