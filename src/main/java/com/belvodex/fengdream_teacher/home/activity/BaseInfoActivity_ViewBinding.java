/*
 * Wires the views of a BaseInfoActivity layout into the activity's fields and sends clicks on five
 * of them to the activity's single onViewClicked(View) handler. The constructor finds each view by
 * id under a root view and casts it to the field's type. For each clickable view it also keeps the
 * raw View here, so that unbind can later remove its listener. unbind may run once; it nulls every
 * field it set on the activity and leaves the clickable views without listeners.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class BaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Lets unbind clear the activity's fields; it is set to null on unbind, which is how a second
   * call is detected.
   */
  private BaseInfoActivity target;

  /**
   * This and the four View fields below keep the clickable views found during binding, only so
   * unbind can remove their listeners without looking them up again.
   */
  private View rlUserHeadView;

  private View alTeacherAddressView;

  private View teacherSexView;

  private View alTeacherDetailAddView;

  private View stvConfirmView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * binding runs.
   */
  @UiThread
  public BaseInfoActivity_ViewBinding(BaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInfoActivity_ViewBinding(final BaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, with a message that names the field
    // from the description string, so layout ids and field types must stay in step.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    // Clickable views are first fetched as a plain View because the same view serves both the
    // field and the listener; castView then narrows it for the field.
    view = Utils.findRequiredView(source, R.id.rl_user_head, "field 'rlUserHead' and method 'onViewClicked'");
    target.rlUserHead = Utils.castView(view, R.id.rl_user_head, "field 'rlUserHead'", RelativeLayout.class);
    rlUserHeadView = view;
    // All five listeners call the same onViewClicked with the clicked view, so the activity must
    // tell them apart by view id; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTeacherName = Utils.findRequiredViewAsType(source, R.id.et_teacher_name, "field 'etTeacherName'", EditText.class);
    target.etTeacherAge = Utils.findRequiredViewAsType(source, R.id.et_teacher_age, "field 'etTeacherAge'", EditText.class);
    target.etTeachage = Utils.findRequiredViewAsType(source, R.id.et_teachage, "field 'etTeachage'", EditText.class);
    target.etLikeTeach = Utils.findRequiredViewAsType(source, R.id.et_like_teach, "field 'etLikeTeach'", EditText.class);
    view = Utils.findRequiredView(source, R.id.al_teacher_address, "field 'alTeacherAddress' and method 'onViewClicked'");
    target.alTeacherAddress = Utils.castView(view, R.id.al_teacher_address, "field 'alTeacherAddress'", ArrowLayout.class);
    alTeacherAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id here is teacher_sex while the field is alTeacherSex, so each name must be
    // renamed with its own source.
    view = Utils.findRequiredView(source, R.id.teacher_sex, "field 'alTeacherSex' and method 'onViewClicked'");
    target.alTeacherSex = Utils.castView(view, R.id.teacher_sex, "field 'alTeacherSex'", ArrowLayout.class);
    teacherSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_teacher_detail_add, "field 'alTeacherDetailAdd' and method 'onViewClicked'");
    target.alTeacherDetailAdd = Utils.castView(view, R.id.al_teacher_detail_add, "field 'alTeacherDetailAdd'", ArrowLayout.class);
    alTeacherDetailAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTeacherSchool = Utils.findRequiredViewAsType(source, R.id.et_teacher_school, "field 'etTeacherSchool'", EditText.class);
    target.etTeacherDoorNum = Utils.findRequiredViewAsType(source, R.id.et_teacher_door_num, "field 'etTeacherDoorNum'", EditText.class);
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
    BaseInfoActivity target = this.target;
    // The first call nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivUserHead = null;
    target.rlUserHead = null;
    target.etTeacherName = null;
    target.etTeacherAge = null;
    target.etTeachage = null;
    target.etLikeTeach = null;
    target.alTeacherAddress = null;
    target.alTeacherSex = null;
    target.alTeacherDetailAdd = null;
    target.etTeacherSchool = null;
    target.etTeacherDoorNum = null;
    target.stvConfirm = null;

    // Removing the listeners drops their references to the activity, which would otherwise stay
    // reachable through the views.
    rlUserHeadView.setOnClickListener(null);
    rlUserHeadView = null;
    alTeacherAddressView.setOnClickListener(null);
    alTeacherAddressView = null;
    teacherSexView.setOnClickListener(null);
    teacherSexView = null;
    alTeacherDetailAddView.setOnClickListener(null);
    alTeacherDetailAddView = null;
    stvConfirmView.setOnClickListener(null);
    stvConfirmView = null;
  }
}
