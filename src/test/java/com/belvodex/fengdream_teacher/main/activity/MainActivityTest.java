/*
 * Checks the main screen after sign-in against the test backend. The first test sets a service
 * phone in the store's config and waits until it is saved to preferences. It then drives the three
 * bottom tabs, the Mine page's course link and the back-twice exit. The other two tests vary the
 * store's version object to check the update dialog. An equal, missing or non-numeric version code
 * must show nothing. A higher one must show the dialog, whose update button opens the download
 * page and closes the dialog.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell (tabs, service phone from the config, back twice to leave) and the update offer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void tabsSwitchServicePhoneIsStoredAndBackTwiceLeaves() throws Exception {
        backend.signIn();
        backend.store().object("config").put("kefu_tel", "400-123-4567");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the preference also proves the config request finished before the tabs are
        // tested.
        idleUntil(() -> "400-123-4567".equals(PrefersUtils.getString("phone")));

        ViewPager pager = main.findViewById(R.id.vp_container);
        assertTrue(main.findViewById(R.id.tv_first_bottom).isSelected());
        // Clicks the second, third, then first tab. After the i-th click the pager sits on page (i
        // + 1) % 3, so i=2 gives page 0.
        int[] tabs = {R.id.tv_second_bottom, R.id.tv_third_bottom, R.id.tv_first_bottom};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 3, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            // Checks that one other tab is unselected: the next one in the list, for example the
            // third tab after clicking the second.
            assertFalse(main.findViewById(tabs[(i + 1) % 3]).isSelected());
        }
        // Mine's "我的课程" (the my_class event) selects My courses
        main.findViewById(R.id.tv_third_bottom).performClick();
        main.findViewById(R.id.tv_my_class).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce end
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_second_bottom).isSelected());

        // The same event is sent twice. The first only warns with a toast; the second finishes the
        // screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerBackendVersionOffersTheUpdatePageAnEqualOneNothing() throws Exception {
        backend.signIn();
        JSONObject version = backend.store().object("version");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int installed = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode;
        // The seeded version code equals the installed versionCode, so the first launch has
        // nothing to offer.
        assertEquals(String.valueOf(installed), version.getString("versiont"));
        idleUntil(() -> backend.saw("POST", "client/common/getVersion"));
        long until = System.currentTimeMillis() + 1000;
        // Keeps idling for one more second after the version request, so a late dialog would still
        // be caught by the assertion below.
        idleUntil(() -> System.currentTimeMillis() > until);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A code one above the installed version makes a fresh launch show the dialog.
        version.put("versiont", String.valueOf(installed + 1));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog body shows the version note taken from the store.
        assertEquals(version.getString("tversion_note"), ((TextView) dialog.findViewById(R.id.tv_content_update)).getText().toString());
        dialog.findViewById(R.id.tv_update_update).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // Tapping update starts a VIEW intent for the download page and dismisses the dialog.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://zhushou.360.cn/detail/index/soft_id/3953463"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aVersionMissingOrNotANumberOffersNothingAndThrowsNothing() throws Exception {
        backend.signIn();
        // Tries a null value and a non-numeric one in turn, with a new launch for each.
        for (String v : new String[]{null, "2.x"}) {
            backend.store().object("version").put("versiont", v);
            Robolectric.buildActivity(MainActivity.class).setup();
            long until = System.currentTimeMillis() + 1000;
            // saw stays true once the first launch has posted. For the second value, only the
            // one-second wait holds the loop back.
            idleUntil(() -> backend.saw("POST", "client/common/getVersion") && System.currentTimeMillis() > until);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No log line mentions UpdateUtil, so neither value caused a logged failure.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("UpdateUtil")));
    }
}
