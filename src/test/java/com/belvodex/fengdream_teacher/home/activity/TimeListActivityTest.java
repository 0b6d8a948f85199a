/*
 * Covers the teaching time-slot list and the add-time screen against the fake backend, and
 * provides three helpers that the other screen tests import. The main test reads the seeded slots
 * and adds one for today through two time-picker dialogs. It then deletes one slot from its row,
 * checks two rows and removes both with the bulk button, comparing the screen with the store after
 * each step. The other tests check the empty view for a teacher with no slots, and that a null
 * reply, a refusal and an unreachable backend each still end the loading dialog or the pull.
 * pullToRefresh, pickTime and row replace gestures and lookups a plain click cannot reach.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.texts;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teaching time slots: list, add, delete one, select several and delete them. */
@RunWith(RobolectricTestRunner.class)
public class TimeListActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listAddDeleteOneAndDeleteSelected() throws Exception {
        // The default account signed in here owns the seeded slots read below.
        backend.signIn();
        TimeListActivity list = Robolectric.buildActivity(TimeListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // The last seeded slot showing means the whole list has been bound.
        idleUntil(() -> texts(root).contains("2030-6-15|19:00 -- 21:00"));
        // Two slots on the same day appear under a single date text, each time range in its own
        // row.
        assertTrue(texts(root).contains("2030-6-8|09:00 -- 11:00|删除|14:00 -- 16:30"));

        // The title bar's right-hand action opens the add screen.
        list.findViewById(R.id.tv_main_right).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddTimeActivity.class.getName(), next.getComponent().getClassName());
        AddTimeActivity add = Robolectric.buildActivity(AddTimeActivity.class, next).setup().get();
        add.findViewById(R.id.tv_start_time).performClick();
        // Sets the start to 8:00; the day is never picked, so the slot is stored for the day the
        // add screen starts on.
        pickTime(8, 0);
        add.findViewById(R.id.tv_end_time).performClick();
        // The end time is set to 9:30, after the start time.
        pickTime(9, 30);
        add.findViewById(R.id.stv_save).performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Calendar c = Calendar.getInstance();
        // Builds the date without zero padding and with a 1-based month, e.g. 2030-6-8 for the 8th
        // of June, as the seeded days are written.
        String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        // The new slot is found by its start time, which none of the seeded slots share.
        JSONObject slot = backend.store().find("time_slots", "start", "08:00");
        // day, end and teacher_id are joined into one string so a mismatch shows all three.
        assertEquals(today + " 09:30 1", slot.getString("day") + " " + slot.get("end") + " " + slot.get("teacher_id"));
        // The "|" on both sides makes the match a whole date and a whole range, not part of a
        // longer text.
        idleUntil(() -> texts(root).contains("|" + today + "|08:00 -- 09:30|"));

        // a box checked before a reload is not left selected behind the reloaded, unchecked boxes
        row(root, "14:00 -- 16:30").findViewById(R.id.cb_time).performClick();
        // Checking a single box shows the bulk delete button.
        assertEquals(View.VISIBLE, list.findViewById(R.id.stv_del_time).getVisibility());
        // Uses a different slot's own delete text, not the checked one, and confirms in the
        // dialog.
        row(root, "09:00 -- 11:00").findViewById(R.id.tv_del_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_sure_confirm).performClick();
        // The list has reloaded: the deleted slot is gone and the checked one is still listed.
        idleUntil(() -> !texts(root).contains("09:00") && texts(root).contains("14:00"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store().find("time_slots", "id", 1));
        // The bulk button is hidden after the reload, since no box is now checked.
        assertEquals(View.GONE, list.findViewById(R.id.stv_del_time).getVisibility());

        // These two boxes are checked after the reload, and the bulk button deletes both in one
        // action.
        row(root, "14:00 -- 16:30").findViewById(R.id.cb_time).performClick();
        row(root, "19:00 -- 21:00").findViewById(R.id.cb_time).performClick();
        list.findViewById(R.id.stv_del_time).performClick();
        // Waits until the bulk delete has reloaded the list, leaving only today's slot.
        idleUntil(() -> !texts(root).contains("19:00") && texts(root).contains("08:00"));
        // Only the 08:00 slot added above remains for teacher 1.
        List<JSONObject> left = backend.store().findAll("time_slots", "teacher_id", 1);
        assertEquals(1, left.size());
        assertEquals("08:00", left.get(0).get("start"));
        // With the checked slots gone, the bulk button hides again.
        assertEquals(View.GONE, list.findViewById(R.id.stv_del_time).getVisibility());
    }

    @Test
    public void noSlotsShowsTheEmptyView() throws Exception {
        // Signs in as the unverified teacher, who has no slots.
        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        Activity list = Robolectric.buildActivity(TimeListActivity.class).setup().get();
        idleUntil(() -> texts(list.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void noDataAFailureOrARefusalEndsTheDialogAndThePull() throws Exception {
        backend.signIn();
        // The list reply is null from the first load.
        backend.answer("Teacher/mine/date_list", q -> null);
        TimeListActivity list = Robolectric.buildActivity(TimeListActivity.class).setup().get();
        // saw confirms the list request was made, so a closed dialog is not just one that never
        // opened.
        idleUntil(() -> backend.saw("POST", "Teacher/mine/date_list") && !ShadowDialog.getLatestDialog().isShowing());
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_time);
        // A pull on the same null reply must stop its spinner too.
        pullToRefresh(srl);
        idleUntil(() -> !srl.isRefreshing());
        // Next the list request is refused with a message, then the backend is made unreachable
        // below; each pull must still end.
        backend.answer("Teacher/mine/date_list", q -> { throw new backend.Refused("登录已失效"); });
        pullToRefresh(srl);
        idleUntil(() -> !srl.isRefreshing());
        backend.makeUnreachable();
        pullToRefresh(srl);
        idleUntil(() -> !srl.isRefreshing());
    }

    /** What a pull ends in (its drag animation does not run here): the spinner shows and the layout calls its OnRefreshListener. */
    static void pullToRefresh(SwipeRefreshLayout srl) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout, so reflection is the
        // only way to reach the listener the screen registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) turns on the spinner but does not notify the listener, hence the
        // direct onRefresh call after it.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
    }

    /** Sets the time picker that is showing to h:m and confirms it. */
    static void pickTime(int h, int m) {
        // The hour and minute pickers are found by their tags on the latest dialog's window.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) d.findViewWithTag("hour")).setValue(h);
        ((NumberPicker) d.findViewWithTag("min")).setValue(m);
        // btnSubmit confirms the choice; idling the main looper runs the callbacks it posts.
        d.findViewWithTag("btnSubmit").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row holding the text. */
    static View row(View v, String text) {
        // contentEquals compares the text's characters, so a text that is not a String still
        // matches; a match returns the TextView's parent, which is the row.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        // Searches depth-first through the children in order, so a text present in two rows
        // returns the earlier row.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        // No TextView under v reads exactly the text.
        return null;
    }
}
