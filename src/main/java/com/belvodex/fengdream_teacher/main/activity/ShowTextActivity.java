/*
 * Shows one of two cached HTML texts in a WebView, chosen by the integer "from" extra of the
 * starting intent. iniIntent sets the default title, swaps the plain text view for the web view
 * and reads the extra. iniData then loads text that must already be saved in preferences, as
 * SplashActivity's config request does.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;

public class ShowTextActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.web_about)
    WebView webAbout;
    private int from;

    @Override
    public int setContentViewId() {
        return R.layout.activity_show_text;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void iniIntent(Intent intent) {
        tvMainTitle.setText("平台服务协议");
        tvContent.setVisibility(View.GONE);
        webAbout.setVisibility(View.VISIBLE);
        // Defaults to 0 when the extra is absent, which matches neither branch in iniData and
        // leaves the web view empty.
        from = intent.getIntExtra("from", 0);
    }

    @Override
    public void iniData() {
        String xieyi = PrefersUtils.getString("xieyi");
        String about = PrefersUtils.getString("ABOUT");
        // With 5, the "xieyi" text is shown under the default title. With 4, the "ABOUT" text is
        // shown and the title is replaced.
        if (from == 5) {
            webAbout.loadDataWithBaseURL("https://www.app-host.example/", xieyi, "text/html", "utf-8", null);
        } else if (from == 4) {
            webAbout.loadDataWithBaseURL("https://www.app-host.example/", about, "text/html", "utf-8", null);
            tvMainTitle.setText("关于我们");

        }
    }
}
