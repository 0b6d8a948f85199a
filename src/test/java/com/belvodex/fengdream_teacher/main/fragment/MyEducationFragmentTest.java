/*
 * Checks the second tab's course web view. Nothing is loaded before the tab is chosen, and
 * choosing it loads the course page with the stored token and shows the loading view. The test
 * then plays the page's part itself: calling onPageFinished hides the loading view. Passing a
 * course address to shouldOverrideUrlLoading opens WebViewActivity with that address in its URL
 * extra.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.main.webview.WebViewActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The My courses tab loads the course page with the token; the loading view shows until the page finishes. */
@RunWith(RobolectricTestRunner.class)
public class MyEducationFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void myCoursesLoadsTheCoursePageWithTheTokenUntilItFinishes() throws Exception {
        backend.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = main.findViewById(R.id.webview);
        View loading = main.findViewById(R.id.loading);
        // Null shows that the page is loaded only when the tab is chosen, not when MainActivity is
        // set up.
        assertNull(shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.tv_second_bottom).performClick();
        String page = "https://www.edu-portal.example/webapp/member/mecourse.html?token=" + PrefersUtils.getString("token");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // the web view reports the page finished (the web_finish event)
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Reports the same page that was loaded; the loading view must hide once it has been
        // called.
        client.onPageFinished(web, page);
        assertEquals(View.GONE, loading.getVisibility());

        // a course in the list opens in a web page screen
        String detail = "https://www.edu-portal.example/webapp/member/mecourse_detail.html?id=3";
        // The return value is not checked; only the started screen and its URL extra are.
        client.shouldOverrideUrlLoading(web, detail);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(detail, next.getStringExtra("URL"));
    }
}
