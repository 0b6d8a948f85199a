/*
 * Binds the views of MineFragment's layout to its fields and sends clicks on eleven of them to the
 * fragment's single onViewClicked method. The constructor looks up each required id under the
 * source view and casts the result to the field's type. Each clickable view is also kept in a
 * private field here, so unbind can detach its listener after the fragment's own fields are
 * nulled. unbind undoes the constructor's work and may run only once; a second call throws because
 * target is already null.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, and that null doubles as the
   * marker that the bindings were already cleared.
   */
  private MineFragment target;

  /**
   * These eleven fields hold exactly the views that received a click listener, so unbind can still
   * reach them after the fragment's references are gone.
   */
  private View tvMyClassView;
  private View tvMyWalletView;
  private View tvRealNameView;
  private View tvMySessionView;
  private View alResetPwdView;
  private View alResetPhoneView;
  private View alMyBankcardView;
  private View alKefuView;
  private View stvLogoutView;
  private View alMyWithdrawDepositView;
  private View alCleanCacheView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view between lookup, cast, storing and listener
    // registration.
    View view;
    target.ivTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'ivTeacherHead'", ImageView.class);
    target.ivTeacherSex = Utils.findRequiredViewAsType(source, R.id.iv_teacher_sex, "field 'ivTeacherSex'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherAge = Utils.findRequiredViewAsType(source, R.id.tv_teacher_age, "field 'tvTeacherAge'", TextView.class);
    target.ratTeacher = Utils.findRequiredViewAsType(source, R.id.rat_teacher, "field 'ratTeacher'", RatingBar.class);
    target.tvTeacherRating = Utils.findRequiredViewAsType(source, R.id.tv_teacher_rating, "field 'tvTeacherRating'", TextView.class);
    target.tvTeacherTeage = Utils.findRequiredViewAsType(source, R.id.tv_teacher_teage, "field 'tvTeacherTeage'", TextView.class);
    target.tvTeacherStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_teacher_student_num, "field 'tvTeacherStudentNum'", TextView.class);
    target.tvTeacherTime = Utils.findRequiredViewAsType(source, R.id.tv_teacher_time, "field 'tvTeacherTime'", TextView.class);
    target.tvTeacherGood = Utils.findRequiredViewAsType(source, R.id.tv_teacher_good, "field 'tvTeacherGood'", TextView.class);
    // Clickable views are looked up and cast in two steps, because the uncast View is also needed
    // for the private field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_class, "field 'tvMyClass' and method 'onViewClicked'");
    target.tvMyClass = Utils.castView(view, R.id.tv_my_class, "field 'tvMyClass'", TextView.class);
    tvMyClassView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach doDoClick's body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same target.onViewClicked and pass the clicked view
        // through unchanged, so that method receives the source view and can tell the buttons
        // apart by it.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "field 'tvMyWallet' and method 'onViewClicked'");
    target.tvMyWallet = Utils.castView(view, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    tvMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName' and method 'onViewClicked'");
    target.tvRealName = Utils.castView(view, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    tvRealNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_session, "field 'tvMySession' and method 'onViewClicked'");
    target.tvMySession = Utils.castView(view, R.id.tv_my_session, "field 'tvMySession'", TextView.class);
    tvMySessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_reset_pwd, "field 'alResetPwd' and method 'onViewClicked'");
    target.alResetPwd = Utils.castView(view, R.id.al_reset_pwd, "field 'alResetPwd'", ArrowLayout.class);
    alResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_reset_phone, "field 'alResetPhone' and method 'onViewClicked'");
    target.alResetPhone = Utils.castView(view, R.id.al_reset_phone, "field 'alResetPhone'", ArrowLayout.class);
    alResetPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_my_bankcard, "field 'alMyBankcard' and method 'onViewClicked'");
    target.alMyBankcard = Utils.castView(view, R.id.al_my_bankcard, "field 'alMyBankcard'", ArrowLayout.class);
    alMyBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_kefu, "field 'alKefu' and method 'onViewClicked'");
    target.alKefu = Utils.castView(view, R.id.al_kefu, "field 'alKefu'", ArrowLayout.class);
    alKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_logout, "field 'stvLogout' and method 'onViewClicked'");
    target.stvLogout = Utils.castView(view, R.id.stv_logout, "field 'stvLogout'", SuperTextView.class);
    stvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only bound, with no listener, so they need no private field and unbind
    // only nulls them on the fragment.
    target.tvMsgIcon = Utils.findRequiredViewAsType(source, R.id.tv_msg_icon, "field 'tvMsgIcon'", TextView.class);
    target.ivMemberIconMine = Utils.findRequiredViewAsType(source, R.id.iv_memberIcon_mine, "field 'ivMemberIconMine'", ImageView.class);
    target.tvMemberMine = Utils.findRequiredViewAsType(source, R.id.tv_member_mine, "field 'tvMemberMine'", TextView.class);
    // The description strings quote the fragment's underscore field names as they stand, so a
    // missing-view error names the real field.
    view = Utils.findRequiredView(source, R.id.al_my_withdrawDeposit, "field 'al_my_withdrawDeposit' and method 'onViewClicked'");
    target.al_my_withdrawDeposit = Utils.castView(view, R.id.al_my_withdrawDeposit, "field 'al_my_withdrawDeposit'", ArrowLayout.class);
    alMyWithdrawDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_cleanCache, "field 'al_cleanCache' and method 'onViewClicked'");
    target.al_cleanCache = Utils.castView(view, R.id.al_cleanCache, "field 'al_cleanCache'", ArrowLayout.class);
    alCleanCacheView = view;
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
    // The target is copied to a local before the field is nulled, so the remaining clears can
    // still reach the fragment.
    MineFragment target = this.target;
    // Guards against a second unbind, which would otherwise find every field already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to this layout's views, so the view
    // hierarchy can be collected while the fragment object lives on.
    target.ivTeacherHead = null;
    target.ivTeacherSex = null;
    target.tvTeacherName = null;
    target.tvTeacherAge = null;
    target.ratTeacher = null;
    target.tvTeacherRating = null;
    target.tvTeacherTeage = null;
    target.tvTeacherStudentNum = null;
    target.tvTeacherTime = null;
    target.tvTeacherGood = null;
    target.tvMyClass = null;
    target.tvMyWallet = null;
    target.tvRealName = null;
    target.tvMySession = null;
    target.alResetPwd = null;
    target.alResetPhone = null;
    target.alMyBankcard = null;
    target.alKefu = null;
    target.stvLogout = null;
    target.tvMsgIcon = null;
    target.ivMemberIconMine = null;
    target.tvMemberMine = null;
    target.al_my_withdrawDeposit = null;
    target.al_cleanCache = null;

    // Each anonymous listener captures target, so clearing it from the view removes that reference
    // before the private field is dropped.
    tvMyClassView.setOnClickListener(null);
    tvMyClassView = null;
    tvMyWalletView.setOnClickListener(null);
    tvMyWalletView = null;
    tvRealNameView.setOnClickListener(null);
    tvRealNameView = null;
    tvMySessionView.setOnClickListener(null);
    tvMySessionView = null;
    alResetPwdView.setOnClickListener(null);
    alResetPwdView = null;
    alResetPhoneView.setOnClickListener(null);
    alResetPhoneView = null;
    alMyBankcardView.setOnClickListener(null);
    alMyBankcardView = null;
    alKefuView.setOnClickListener(null);
    alKefuView = null;
    stvLogoutView.setOnClickListener(null);
    stvLogoutView = null;
    alMyWithdrawDepositView.setOnClickListener(null);
    alMyWithdrawDepositView = null;
    alCleanCacheView.setOnClickListener(null);
    alCleanCacheView = null;
  }
}
