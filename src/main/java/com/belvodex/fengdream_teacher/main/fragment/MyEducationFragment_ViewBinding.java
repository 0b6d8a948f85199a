/*
 * Looks up the web view, title text and loading indicator in MyEducationFragment's layout and
 * stores them in the fragment's fields; unbind later nulls those fields so the fragment keeps no
 * views after its view is gone.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengdream_teacher.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MyEducationFragment_ViewBinding implements Unbinder {
  private MyEducationFragment target;

  /**
   * Takes the fragment's inflated root as source, and a missing id or wrong view class makes the
   * lookup throw at once.
   */
  @UiThread
  public MyEducationFragment_ViewBinding(MyEducationFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEducationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.tvMainTitle = null;
    target.loading = null;
  }
}
