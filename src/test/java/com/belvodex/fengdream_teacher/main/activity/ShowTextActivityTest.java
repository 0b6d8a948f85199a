/*
 * Runs the splash so the backend's config reply reaches preferences, then opens the text screen
 * twice. The first time it is opened through the registration screen's agreement link, and the
 * second time directly with a "from" extra of 4. Each time the test reads the screen's title and
 * the HTML handed to its web view, and compares them with the matching field of the stored config.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The agreement (from registration) and "about us" show the texts the config reply stored. */
@RunWith(RobolectricTestRunner.class)
public class ShowTextActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void agreementLinkAndAboutShowTheStoredTexts() {
        JSONObject config = backend.store().object("config");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits on ABOUT because it comes from the same config reply; until it is stored, the text
        // screen would read empty preferences.
        idleUntil(() -> !PrefersUtils.getString("ABOUT").isEmpty());
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("arg", "2")).setup().get();
        Steps.click(reg, R.id.tv_xieyi);
        // getNextStartedActivity consumes the intent the click queued, so the text screen is built
        // from exactly what the registration screen sent.
        ShowTextActivity page = Robolectric.buildActivity(ShowTextActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        assertEquals("平台服务协议 " + config.getString("registered"), shown(page));

        page = Robolectric.buildActivity(ShowTextActivity.class, new Intent().putExtra("from", 4)).setup().get();
        assertEquals("关于我们 " + config.getString("about"), shown(page));
    }

    /**
     * Joins the title and the loaded HTML with one space, so a single assertEquals covers both
     * against the expected title and stored text.
     */
    private static String shown(ShowTextActivity page) {
        return ((TextView) page.findViewById(R.id.tv_main_title)).getText() + " "
                + shadowOf((WebView) page.findViewById(R.id.web_about)).getLastLoadDataWithBaseURL().data;
    }
}
