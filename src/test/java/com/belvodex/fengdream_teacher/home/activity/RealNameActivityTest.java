/*
 * Opens RealNameActivity from Home's 实名认证 shortcut and checks the identity and test status texts,
 * and which screen each link opens, for the verified seeded teacher and for the unverified one
 * made foreign. open and tap are also used by RealNameDetailActivityTest.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belvodex.fengdream_teacher.main.activity.Steps.click;
import static com.belvodex.fengdream_teacher.main.activity.Steps.text;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The verification and personality-test status, and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Home's 实名认证 shortcut, signed in as the phone's teacher; waits for the status. */
    static RealNameActivity open(BackendRule backend, String phone, String status) throws Exception {
        backend.signIn(phone, BackendRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_teacher_realname);
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The status text arrives with an asynchronous reply, so the wait is on the expected text,
        // not on a fixed number of idles.
        idleUntil(() -> text(a, R.id.tv_id_desc).equals(status));
        return a;
    }

    /**
     * Clicks, then returns the intent the click started, so callers can check its target and
     * extras.
     */
    static Intent tap(RealNameActivity a, int id) {
        click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aVerifiedTeacherSeesBothDoneAndReachesTheResultAndTheDocuments() throws Exception {
        RealNameActivity a = open(backend, BackendRule.PHONE, "已完成");
        assertEquals("已完成", text(a, R.id.tv_test_desc));
        // A verified teacher's test link opens the result page; an unverified teacher's opens the
        // test itself.
        assertEquals("https://www.teacher-service.example/fzh_teacherweb//member/xintest_result.html", tap(a, R.id.tv_look_test).getStringExtra("URL"));
        Intent docs = tap(a, R.id.tv_look_idinfo);
        assertEquals(RealNameDetailActivity.class.getName(), docs.getComponent().getClassName());
        // From the verified status, the documents screen is opened with "from" 2; from the
        // unverified status it gets 0.
        assertEquals(2, docs.getIntExtra("from", -1));
    }

    /** The seeded unverified teacher, as a foreign teacher (t_type 3). */
    static RealNameActivity openForeign(BackendRule backend) throws Exception {
        // The record is changed in the store before open() signs in, so the screen's status reply
        // already carries t_type "3".
        backend.store().teacherByPhone(BackendRule.UNVERIFIED_PHONE).put("t_type", "3");
        return open(backend, BackendRule.UNVERIFIED_PHONE, "未完成");
    }

    @Test
    public void anUnverifiedForeignTeacherIsLedToTheTestAndTheForeignDocuments() throws Exception {
        RealNameActivity a = openForeign(backend);
        assertEquals("未完成", text(a, R.id.tv_test_desc));
        assertEquals("https://www.teacher-service.example/fzh_teacherweb//member/xintest.html", tap(a, R.id.tv_look_test).getStringExtra("URL"));
        Intent docs = tap(a, R.id.tv_look_idinfo);
        // With t_type "3", the documents link opens the foreign form, not the domestic one.
        assertEquals(RealNameDetailForeignActivity.class.getName(), docs.getComponent().getClassName());
        assertEquals(0, docs.getIntExtra("from", -1));
    }
}
