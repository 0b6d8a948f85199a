/*
 * Connects KefuCenterActivity's fields to views in its layout and sends clicks on the about and
 * agreement rows to its onViewClicked. The constructor looks up each required view, failing if one
 * is missing or of the wrong type. It keeps the two clickable views so that unbind can detach
 * their listeners. unbind nulls the activity's bound fields and removes those listeners; a second
 * call throws because target is already null.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.customview.ArrowLayout;

public class KefuCenterActivity_ViewBinding implements Unbinder {
    private KefuCenterActivity target;

    private View view2131296325;
    private View view2131296326;

    @UiThread
    public KefuCenterActivity_ViewBinding(KefuCenterActivity target) {
        // The one-argument form binds against the activity's window decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KefuCenterActivity_ViewBinding(final KefuCenterActivity target, View source) {
        this.target = target;

        View view;
        target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.al_about, "field 'alAbout' and method 'onViewClicked'");
        target.alAbout = Utils.castView(view, R.id.al_about, "field 'alAbout'", ArrowLayout.class);
        view2131296325 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.al_agreement, "field 'alAgreement' and method 'onViewClicked'");
        target.alAgreement = Utils.castView(view, R.id.al_agreement, "field 'alAgreement'", ArrowLayout.class);
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_kefu_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KefuCenterActivity target = this.target;
        // target also serves as the bound flag: it is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMainTitle = null;
        target.alAbout = null;
        target.alAgreement = null;
        target.tvPhone = null;

        // Removing the listeners means the views no longer hold a path back to the activity.
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
    }
}
