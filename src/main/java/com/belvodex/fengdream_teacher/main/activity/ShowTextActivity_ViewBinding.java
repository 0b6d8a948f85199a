/*
 * Binds ShowTextActivity's title text, a content text view and a WebView from the window's decor
 * view into the activity's fields, and nulls all three on unbind. Nothing here is clickable, so no
 * listener references are kept.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;

public class ShowTextActivity_ViewBinding implements Unbinder {
  private ShowTextActivity target;

  @UiThread
  public ShowTextActivity_ViewBinding(ShowTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowTextActivity_ViewBinding(ShowTextActivity target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The WebView is required like the text views. A layout without web_about fails at bind time
    // with an exception that names webAbout.
    target.webAbout = Utils.findRequiredViewAsType(source, R.id.web_about, "field 'webAbout'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowTextActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.tvContent = null;
    target.webAbout = null;
  }
}
