/*
 * Connects RealNameActivity's annotated view fields and click method to the actual layout views,
 * and takes them apart again. The constructor looks up each view by id and assigns it to the
 * target's field. The two "look" links get click listeners that forward to onViewClicked.
 * References to those two views are kept so that unbind can detach the listeners after nulling the
 * target's fields.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. The null value is how a second unbind call is detected.
   */
  private RealNameActivity target;

  /**
   * Held only so that unbind can remove the listener from the identity-info link.
   */
  private View view2131297219;

  private View view2131297220;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // The window's decor view is used as the root, so any id in the activity's content hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.ivIdState = Utils.findRequiredViewAsType(source, R.id.iv_id_state, "field 'ivIdState'", ImageView.class);
    target.tvIdDesc = Utils.findRequiredViewAsType(source, R.id.tv_id_desc, "field 'tvIdDesc'", TextView.class);
    // A single lookup serves both the field assignment and the listener. The description string
    // names both uses so that an error for a missing view points at each of them.
    view = Utils.findRequiredView(source, R.id.tv_look_idinfo, "field 'tvLookIdinfo' and method 'onViewClicked'");
    target.tvLookIdinfo = Utils.castView(view, R.id.tv_look_idinfo, "field 'tvLookIdinfo'", TextView.class);
    view2131297219 = view;
    // Each debounced click passes the clicked view to onViewClicked, whose switch on the view id
    // decides which page opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", ImageView.class);
    target.tvTestDesc = Utils.findRequiredViewAsType(source, R.id.tv_test_desc, "field 'tvTestDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_test, "field 'tvLookTest' and method 'onViewClicked'");
    target.tvLookTest = Utils.castView(view, R.id.tv_look_test, "field 'tvLookTest'", TextView.class);
    view2131297220 = view;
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
    RealNameActivity target = this.target;
    // Calling unbind twice fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.ivIdState = null;
    target.tvIdDesc = null;
    target.tvLookIdinfo = null;
    target.ivTest = null;
    target.tvTestDesc = null;
    target.tvLookTest = null;

    // The listeners are cleared so the views no longer hold anonymous classes that reference the
    // activity.
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297220.setOnClickListener(null);
    view2131297220 = null;
  }
}
