/*
 * Checks the customer-service screen reached from the Mine tab. It shows the hotline from the
 * backend's config, dials it on a tap, and opens the about and agreement texts. The test starts at
 * the splash screen, so the configuration is stored before Mine and the service screen read it.
 * Helper methods come from MineFragmentTest.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.main.activity.ShowTextActivity;
import com.belvodex.fengdream_teacher.main.activity.SplashActivity;
import com.belvodex.fengdream_teacher.main.fragment.MineFragment;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.belvodex.fengdream_teacher.main.fragment.MineFragmentTest.await;
import static com.belvodex.fengdream_teacher.main.fragment.MineFragmentTest.click;
import static com.belvodex.fengdream_teacher.main.fragment.MineFragmentTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service centre: the hotline from the config reply, about and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class KefuCenterActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Opens the page the row leads to and returns the HTML its web view shows. */
    private static String page(KefuCenterActivity kefu, int row, int from) {
        click(kefu.findViewById(row));
        Intent it = shadowOf(kefu).getNextStartedActivity();
        // About pages use 4 and the agreement uses 5. An intent without the extra reads as 0 and
        // fails.
        assertEquals(from, it.getIntExtra("from", 0));
        ShowTextActivity show = Robolectric.buildActivity(ShowTextActivity.class, it).setup().get();
        return shadowOf((WebView) show.findViewById(R.id.web_about)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theHotlineIsShownAndDialledAndAboutAndTheAgreementOpen() throws IOException {
        JSONObject config = backend.store().object("config");
        // The number is set in the store before any screen starts, so every config reply carries
        // it.
        config.put("kefu_tel", "400-123-4567");
        // the app's start: the splash stores the configuration, then the main screen (it fetches the hotline again)
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the splash has saved the about text under "ABOUT", which shows the config
        // reply was stored.
        await(() -> config.getString("about").equals(PrefersUtils.getString("ABOUT")));
        MineFragment mine = openMine(backend);
        click(mine.getView().findViewById(R.id.al_kefu));
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        KefuCenterActivity kefu = Robolectric.buildActivity(KefuCenterActivity.class, next).setup().get();

        TextView phone = kefu.findViewById(R.id.tv_kefu_phone);
        // The label is a fixed prefix followed by the number from the config.
        assertEquals("客服热线：400-123-4567", phone.getText().toString());
        click(phone);
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in. It does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getDataString());

        // Each page shows exactly the HTML the config holds, for about and for the agreement.
        assertEquals(config.getString("about"), page(kefu, R.id.al_about, 4));
        assertEquals(config.getString("registered"), page(kefu, R.id.al_agreement, 5));
    }
}
