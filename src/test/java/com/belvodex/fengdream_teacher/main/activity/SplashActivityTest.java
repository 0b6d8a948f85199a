/*
 * Checks the splash screen in three ways. First, it copies the config reply into preferences,
 * requests the start image and downloads its img address. Second, after the animation, either the
 * skip button or the end of the countdown opens Login when signed out and Main once signed in.
 * Third, leaving the splash early leaves no delayed launch behind. The main looper is advanced by
 * hand with idleFor so the screen's timers fire at chosen moments.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash fetches the configuration and the start image, then opens Login or Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void splashStoresTheConfigAndLoadsTheStartImage() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        final JSONObject config = backend.store().object("config");
        // Only xieyi is waited for; phone and ABOUT are then asserted without waiting, which
        // relies on them being stored from the same reply.
        idleUntil(() -> config.getString("registered").equals(PrefersUtils.getString("xieyi")));
        assertEquals(config.getString("kefu_tel"), PrefersUtils.getString("phone"));
        assertEquals(config.getString("about"), PrefersUtils.getString("ABOUT"));

        idleUntil(() -> backend.saw("POST", "Parents/Home/startimg"));
        String img = backend.store().object("start").getString("img");
        // The image is fetched as a GET of the img value that the startimg reply carried, so it
        // can only be looked for after that POST was seen.
        idleUntil(() -> backend.saw("GET", img));
    }

    /** Runs a splash until its 1 s animation has ended (the skip shows), then taps skip or waits out the 5 s countdown; returns the screen it opened. */
    private String route(boolean skip) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        TextView skipView = splash.findViewById(R.id.stv_finish);
        // Steps the clock 100 ms at a time, at most 11 times (1.1 s), so the loop stops as soon as
        // skip appears and the assertion below fails if the 1 s animation overruns.
        for (int i = 0; i < 11 && skipView.getVisibility() != View.VISIBLE; i++) {
            looper.idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, skipView.getVisibility());
        if (skip) {
            skipView.performClick();
        } else {
            // After 4 s of the 5 s countdown the label still counts down and nothing has been
            // opened; the further 1.1 s passes the end with 100 ms to spare.
            looper.idleFor(Duration.ofSeconds(4));
            assertTrue(skipView.getText().toString().startsWith("跳过广告 "));
            assertNull(shadowOf(splash).peekNextStartedActivity());
            looper.idleFor(Duration.ofMillis(1100));
        }
        assertTrue(splash.isFinishing());
        // Consumes the started intent, so each route call sees only the screen its own splash
        // opened.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void countdownOrSkipOpensLoginWhenSignedOutAndMainWhenSignedIn() throws Exception {
        assertEquals(LoginActivity.class.getName(), route(false));
        assertEquals(LoginActivity.class.getName(), route(true));
        // Signing in changes only which screen is opened; the same countdown and skip paths are
        // run again.
        backend.signIn();
        assertEquals(MainActivity.class.getName(), route(false));
        assertEquals(MainActivity.class.getName(), route(true));
    }

    @Test
    public void leavingTheSplashOpensNothingLater() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long shownMs : new long[]{500, 2000}) { // back during the animation, then during the countdown
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            looper.idleFor(Duration.ofMillis(shownMs));
            splash.get().onBackPressed();
            splash.pause().stop().destroy();
            // Seven seconds is more than the 1 s animation plus the 5 s countdown, so any timer
            // still armed after back and destroy would have started a screen by now.
            looper.idleFor(Duration.ofSeconds(7));
            assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        }
    }
}
