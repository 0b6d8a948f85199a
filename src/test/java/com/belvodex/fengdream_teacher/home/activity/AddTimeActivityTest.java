/*
 * Drives AddTimeActivity's start and end pickers and its save button through the checks it makes
 * before saving, then ends the session on the backend so that a save which passes those checks is
 * refused by the server. Times are chosen with pickTime from TimeListActivityTest.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.os.Looper;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.home.activity.TimeListActivityTest.pickTime;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of adding a time slot. */
@RunWith(RobolectricTestRunner.class)
public class AddTimeActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Worked case: start 10:00 with end 9:59 is refused as earlier, while end 11:00 passes the
     * local checks and reaches the server.
     */
    @Test
    public void timesMustBeChosenInOrder() throws Exception {
        backend.signIn();
        AddTimeActivity add = Robolectric.buildActivity(AddTimeActivity.class).setup().get();
        click(add, R.id.stv_save, "请选择开始时间");
        // The end picker refuses to open until a start time exists.
        click(add, R.id.tv_end_time, "请先选择开始时间");
        add.findViewById(R.id.tv_start_time).performClick();
        pickTime(10, 0);
        click(add, R.id.stv_save, "请选择结束时间");
        add.findViewById(R.id.tv_end_time).performClick();
        pickTime(9, 59);
        click(add, R.id.stv_save, "结束时间不能早于开始时间");
        assertFalse(backend.saw("POST", "Teacher/mine/date_add"));

        // a refused save (the session has ended) is told and stays on the screen
        backend.store().endToken(PrefersUtils.getString("token"));
        // Because the token was ended in the store, this save gets past every local check but is
        // refused by the server.
        add.findViewById(R.id.tv_end_time).performClick();
        pickTime(11, 0);
        add.findViewById(R.id.stv_save).performClick();
        // The refusal comes from an asynchronous reply, so the test waits for its toast instead of
        // idling once.
        idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // No slot starting at 10:00 was stored, which confirms the refused save left no record.
        assertTrue(backend.store().findAll("time_slots", "start", "10:00").isEmpty());
    }

    /**
     * Clicks the view, drains the main looper, then compares the latest toast.
     */
    private static void click(AddTimeActivity add, int id, String toast) {
        add.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
