package com.belvodex.fengdream_teacher.main.activity;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job A1: the splash fetches the configuration and the start image. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void splashStoresTheConfigAndLoadsTheStartImage() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        final JSONObject config = backend.store().object("config");
        idleUntil(() -> config.getString("registered").equals(PrefersUtils.getString("xieyi")));
        assertEquals(config.getString("kefu_tel"), PrefersUtils.getString("phone"));
        assertEquals(config.getString("about"), PrefersUtils.getString("ABOUT"));

        assertTrue(backend.saw("POST", "Parents/Home/startimg"));
        String img = backend.store().object("start").getString("img");
        idleUntil(() -> backend.saw("GET", img));
    }
}
