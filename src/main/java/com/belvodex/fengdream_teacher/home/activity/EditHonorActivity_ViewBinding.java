/*
 * Binds EditHonorActivity's four views from a root view and sends clicks on the image slot and the
 * confirm button to its onViewClicked(View), which tells them apart by id. Both clickable views
 * are also kept here so that unbind can remove their listeners. unbind may run once, and it nulls
 * the activity's bound fields.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class EditHonorActivity_ViewBinding implements Unbinder {
  private EditHonorActivity target;

  private View ivAddImgView;

  private View stvConfirmView;

  @UiThread
  public EditHonorActivity_ViewBinding(EditHonorActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHonorActivity_ViewBinding(final EditHonorActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.etHonorTitle = Utils.findRequiredViewAsType(source, R.id.et_honor_title, "field 'etHonorTitle'", EditText.class);
    // The view is looked up once and shared between the ivAddImg field and its click listener.
    view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onViewClicked'");
    target.ivAddImg = Utils.castView(view, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
    ivAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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

  @Override
  @CallSuper
  public void unbind() {
    EditHonorActivity target = this.target;
    // The first call nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.etHonorTitle = null;
    target.ivAddImg = null;
    target.stvConfirm = null;

    // Removing the listeners ends their hold on the activity through the views.
    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;
  }
}
