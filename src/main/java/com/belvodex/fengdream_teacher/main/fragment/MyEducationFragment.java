/*
 * Shows a course page inside a WebView, but loads it only when an EventBus event with key "web"
 * arrives, and hides the loading indicator when one with key "web_finish" arrives. initView sets
 * the title, registers the fragment with EventBus and blocks long presses. iniData hands the
 * WebView to the base class's initWebView. onDestroy unregisters the fragment from EventBus.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseFragment;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyEducationFragment extends BaseFragment {
  @BindView(R.id.webview) WebView webview;
  @BindView(R.id.tv_main_title) TextView tvMainTitle;
  @BindView(R.id.loading) AVLoadingIndicatorView loading;

  @Override public int setContentViewId() {
    return R.layout.fragment_education;
  }

  @Override public void initView(View view) {
    tvMainTitle.setText("我的课程");
    // EventBus throws if the same subscriber registers twice, so the check lets initView run more
    // than once safely.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Returning true consumes the long press, so the WebView shows no selection or context menu.
    webview.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        return true;
      }
    });
  }

  @Override public void iniData() {
    initWebView(webview);
  }

  @Subscribe public void onEventMsg(EventBusBundle msg) {
    // msg.getKey() must be non-null, because equals is called on it. Keys other than these two are
    // ignored.
    if (msg.getKey().equals("web")) {
      String url = "https://www.edu-portal.example/webapp/member/mecourse.html";
      // The stored token is appended as a query parameter, so the page request carries the current
      // login.
      webview.loadUrl(url.concat("?token=").concat(PrefersUtils.getString("token")));
      loading.setVisibility(View.VISIBLE);
      loading.show();
    } else if (msg.getKey().equals("web_finish")) {
      loading.hide();
      loading.setVisibility(View.GONE);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
