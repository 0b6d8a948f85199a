/*
 * Binds a HomeFragment's view fields to views inside an inflated layout and routes taps on
 * thirteen LinearLayout rows to the fragment's single onViewClicked method. The constructor looks
 * up each view by resource id under source and casts it to the field's type. It assigns the view
 * into the fragment, and for each clickable row it also keeps the untyped View in a private field
 * and attaches a debouncing listener. unbind reverses this exactly once: it nulls the fragment's
 * fields, detaches every row listener and drops the kept Views, so neither the fragment nor the
 * views keep the other reachable.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

/**
 * Works in two phases: the constructor binds and unbind clears; the target field doubles as the
 * "still bound" flag.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; once null, any further unbind call fails.
     */
    private HomeFragment target;

    /**
     * Untyped handles to the clickable rows. They are kept apart from the fragment's typed fields
     * because unbind nulls those fields first and still needs these Views afterwards to remove
     * their listeners.
     */
    private View llClassingView;
    private View llTeacherRealnameView;
    private View llSetSubjectView;
    private View llTeacherDescView;
    private View llSetTimeView;
    private View llBaseInfoView;
    private View llMyVideoClassView;
    private View llMyVisitorView;
    private View llLabelManagementView;
    private View llMyShareView;
    private View llYouthDiaryView;
    private View llParentChildTimeView;
    private View llMyPublishView;

    /**
     * Must run on the main thread because it touches views and installs listeners. source is the
     * root of the fragment's layout, and every id below must exist under it. The quoted strings
     * are used only to word the exception thrown when an id is missing or has the wrong type.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Lookup and cast happen in one step here because these views get no listener, so no
        // untyped reference is needed.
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
        target.tvTeacherAuth = Utils.findRequiredViewAsType(source, R.id.tv_teacher_auth, "field 'tvTeacherAuth'", TextView.class);
        target.tvTeacherQuali = Utils.findRequiredViewAsType(source, R.id.tv_teacher_quali, "field 'tvTeacherQuali'", TextView.class);
        target.tvTeacherEducation = Utils.findRequiredViewAsType(source, R.id.tv_teacher_education, "field 'tvTeacherEducation'", TextView.class);
        target.tvClassingNum = Utils.findRequiredViewAsType(source, R.id.tv_classing_num, "field 'tvClassingNum'", TextView.class);
        // Scratch variable reused for each clickable row; its value is copied into the matching
        // private field before it is reassigned.
        View view;
        // Lookup and cast are split for rows: the same untyped View must go both into the typed
        // fragment field and into the private field used later by unbind.
        view = Utils.findRequiredView(source, R.id.ll_classing, "field 'llClassing' and method 'onViewClicked'");
        target.llClassing = Utils.castView(view, R.id.ll_classing, "field 'llClassing'", LinearLayout.class);
        llClassingView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every row forwards to the same method; the fragment tells rows apart by the id
                // of p0. The listener captures target, which is why unbind must detach it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_teacher_realname, "field 'llTeacherRealname' and method 'onViewClicked'");
        target.llTeacherRealname = Utils.castView(view, R.id.ll_teacher_realname, "field 'llTeacherRealname'", LinearLayout.class);
        llTeacherRealnameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_subject, "field 'llSetSubject' and method 'onViewClicked'");
        target.llSetSubject = Utils.castView(view, R.id.ll_set_subject, "field 'llSetSubject'", LinearLayout.class);
        llSetSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_teacher_desc, "field 'llTeacherDesc' and method 'onViewClicked'");
        target.llTeacherDesc = Utils.castView(view, R.id.ll_teacher_desc, "field 'llTeacherDesc'", LinearLayout.class);
        llTeacherDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_time, "field 'llSetTime' and method 'onViewClicked'");
        target.llSetTime = Utils.castView(view, R.id.ll_set_time, "field 'llSetTime'", LinearLayout.class);
        llSetTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_base_info, "field 'llBaseInfo' and method 'onViewClicked'");
        target.llBaseInfo = Utils.castView(view, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
        llBaseInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_video_class, "field 'llMyVideoClass' and method 'onViewClicked'");
        target.llMyVideoClass = Utils.castView(view, R.id.ll_my_video_class, "field 'llMyVideoClass'", LinearLayout.class);
        llMyVideoClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_visitor, "field 'llMyVisitor' and method 'onViewClicked'");
        target.llMyVisitor = Utils.castView(view, R.id.ll_my_visitor, "field 'llMyVisitor'", LinearLayout.class);
        llMyVisitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_label_management, "field 'llLabelManagement' and method 'onViewClicked'");
        target.llLabelManagement = Utils.castView(view, R.id.ll_label_management, "field 'llLabelManagement'", LinearLayout.class);
        llLabelManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_share, "field 'llMyShare' and method 'onViewClicked'");
        target.llMyShare = Utils.castView(view, R.id.ll_my_share, "field 'llMyShare'", LinearLayout.class);
        llMyShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_youth_diary, "field 'llYouthDiary' and method 'onViewClicked'");
        target.llYouthDiary = Utils.castView(view, R.id.ll_youth_diary, "field 'llYouthDiary'", LinearLayout.class);
        llYouthDiaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the other rows; the resource id and the field name are spelled
        // differently, and both must match their declarations.
        view = Utils.findRequiredView(source, R.id.ll_parentChild_time, "field 'llParentChildTime' and method 'onViewClicked'");
        target.llParentChildTime = Utils.castView(view, R.id.ll_parentChild_time, "field 'llParentChildTime'", LinearLayout.class);
        llParentChildTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_publish, "field 'llMyPublish' and method 'onViewClicked'");
        target.llMyPublish = Utils.castView(view, R.id.ll_my_publish, "field 'llMyPublish'", LinearLayout.class);
        llMyPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These last two lookups install no listener, so unlike the rows they need no private View
        // field.
        target.tvMemberHome = Utils.findRequiredViewAsType(source, R.id.tv_member_home, "field 'tvMemberHome'", TextView.class);
        target.ivMemberIconHome = Utils.findRequiredViewAsType(source, R.id.iv_memberIcon_home, "field 'ivMemberIconHome'", ImageView.class);
    }

    /**
     * Subclasses overriding this must call it. It reads target into a local before clearing the
     * field, so the body can keep using it.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call fails here with a clear message instead of a null-pointer failure on the
        // row fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding already counts as released even if a later
        // step throws.
        this.target = null;

        // Nulling the fragment's fields stops it from holding views of a layout that is being torn
        // down.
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
        target.tvTeacherAuth = null;
        target.tvTeacherQuali = null;
        target.tvTeacherEducation = null;
        target.tvClassingNum = null;
        target.llClassing = null;
        target.llTeacherRealname = null;
        target.llSetSubject = null;
        target.llTeacherDesc = null;
        target.llSetTime = null;
        target.llBaseInfo = null;
        target.llMyVideoClass = null;
        target.llMyVisitor = null;
        target.llLabelManagement = null;
        target.llMyShare = null;
        target.llYouthDiary = null;
        target.llParentChildTime = null;
        target.llMyPublish = null;
        target.tvMemberHome = null;
        target.ivMemberIconHome = null;

        // Each listener captured target, so leaving it on the view would keep the fragment
        // reachable. Each field is nulled right after its listener is removed.
        llClassingView.setOnClickListener(null);
        llClassingView = null;
        llTeacherRealnameView.setOnClickListener(null);
        llTeacherRealnameView = null;
        llSetSubjectView.setOnClickListener(null);
        llSetSubjectView = null;
        llTeacherDescView.setOnClickListener(null);
        llTeacherDescView = null;
        llSetTimeView.setOnClickListener(null);
        llSetTimeView = null;
        llBaseInfoView.setOnClickListener(null);
        llBaseInfoView = null;
        llMyVideoClassView.setOnClickListener(null);
        llMyVideoClassView = null;
        llMyVisitorView.setOnClickListener(null);
        llMyVisitorView = null;
        llLabelManagementView.setOnClickListener(null);
        llLabelManagementView = null;
        llMyShareView.setOnClickListener(null);
        llMyShareView = null;
        llYouthDiaryView.setOnClickListener(null);
        llYouthDiaryView = null;
        llParentChildTimeView.setOnClickListener(null);
        llParentChildTimeView = null;
        llMyPublishView.setOnClickListener(null);
        llMyPublishView = null;
    }
}
