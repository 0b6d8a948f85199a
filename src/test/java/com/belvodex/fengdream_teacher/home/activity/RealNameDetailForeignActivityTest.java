/*
 * Drives the foreign teacher's real-name detail screen through Robolectric and then checks what
 * the fake backend held by BackendRule ended up storing. The first test opens the screen from the
 * status screen and tries to submit with no certificate. It then picks a nationality by running
 * the real country picker and feeding its result intent back, attaches a photo and submits.
 * Finally it reads the stored teacher record and waits for the saved login info to carry the new
 * state. The second test seeds documents on an already verified teacher and captures the
 * parameters sent to the certif endpoint. The third only needs loading to finish when the info
 * reply is null.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.main.area.CountryActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.belvodex.fengdream_teacher.home.activity.BaseInfoActivityTest.pickPhoto;
import static com.belvodex.fengdream_teacher.main.activity.Steps.click;
import static com.belvodex.fengdream_teacher.main.activity.Steps.text;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Foreign verification: choose the nationality, upload the certificate, submit; the status screen then shows it under review. */
@RunWith(RobolectricTestRunner.class)
public class RealNameDetailForeignActivityTest {
    /**
     * JUnit builds a new test instance for each test method, and with it a new BackendRule.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aForeignTeacherSubmitsNationalityAndCertificate() throws Exception {
        RealNameActivity status = RealNameActivityTest.openForeign(backend);
        RealNameDetailForeignActivity a = RealNameDetailActivityTest.loaded(backend, Robolectric.buildActivity(
                RealNameDetailForeignActivity.class, RealNameActivityTest.tap(status, R.id.tv_look_idinfo)).setup().get());
        // Submitting before any certificate photo is attached must only raise the toast checked
        // next.
        click(a, R.id.stv_confirm);
        assertEquals("请上传教师资格证或者学生证", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rl_nationality);
        // The nationality row starts the country picker for a result; that intent is replayed into
        // a real CountryActivity so the picker's own search and item-click code produce the
        // result.
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, choose).setup().get();
        ((EditText) country.findViewById(R.id.et_country_search)).setText("英国");
        ((ListView) country.findViewById(R.id.lv_country)).performItemClick(null, 0, 0);
        // After the search, position 0 is the first matching country; the picker's result intent
        // is delivered back to the detail screen as if the picker had returned RESULT_OK.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(country).getResultIntent());
        assertEquals("英国", text(a, R.id.tv_nationality));
        pickPhoto(a, a.findViewById(R.id.iv_student_card_take));
        click(a, R.id.stv_confirm);
        // The submit is answered asynchronously; the screen finishing shows the reply has been
        // handled.
        idleUntil(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // The teacher record is looked up by the unverified phone, the account the status screen
        // was opened with.
        JSONObject t = backend.store().teacherByPhone(BackendRule.UNVERIFIED_PHONE), certif = t.getJSONObject("certif");
        assertEquals(1, t.getIntValue("state"));
        // Nationality, type 3 and state 0 are joined into one string so a mismatch shows all three
        // values at once.
        assertEquals("英国 3 0", certif.getString("nationality") + " " + certif.getString("type") + " " + certif.getString("state"));
        // The stored t_card path must name a file the fake store holds, which shows the photo was
        // really uploaded.
        assertNotNull(backend.store().file(certif.getString("t_card")));
        // refresh_realname: the status screen reloads and now opens the documents as under review
        idleUntil(() -> PrefersUtils.getString("login_userinfo").contains("\"state\":1"));
        // Lets remaining work finish before the tap; a "from" extra of 1 is the under-review mode,
        // and -1 would mean the extra is absent.
        settled();
        assertEquals(1, RealNameActivityTest.tap(status, R.id.tv_look_idinfo).getIntExtra("from", -1));
    }

    @Test
    public void aVerifiedTeacherResubmitsTheCertificatesOnFile() throws Exception {
        // Seeds certificate paths and a nationality on the verified teacher, so the screen opens
        // with documents already on file and nothing new is picked.
        backend.store().teacherByPhone(BackendRule.PHONE).put("certif", JSON.parseObject(
                "{\"t_card\":\"uploads/certif/4.png\",\"academic\":\"uploads/certif/1.png\",\"nationality\":\"英国\"}"));
        Map<String, String> sent = new ConcurrentHashMap<>();
        // Copies the form parameters of every certif request; the map is concurrent because the
        // handler may run on a thread other than the test's.
        backend.answer("Teacher/Approve/certif", q -> { sent.putAll(q.params); return q.params; });
        backend.signIn();
        RealNameDetailForeignActivity a = RealNameDetailActivityTest.loaded(backend,
                Robolectric.buildActivity(RealNameDetailForeignActivity.class).setup().get());
        click(a, R.id.stv_confirm);
        idleUntil(a::isFinishing);
        // Fields already on file are sent back unchanged when the teacher picks nothing new.
        assertEquals("uploads/certif/1.png 英国", sent.get("academic") + " " + sent.get("nationality"));
    }

    @Test
    public void noDocumentsOnFileStillEndTheDialog() throws Exception {
        // A null reply to the info request; the test passes once loaded returns, meaning loading
        // still ends.
        backend.answer("Teacher/Approve/certif_info", q -> null);
        RealNameActivity status = RealNameActivityTest.openForeign(backend);
        RealNameDetailActivityTest.loaded(backend, Robolectric.buildActivity(RealNameDetailForeignActivity.class,
                RealNameActivityTest.tap(status, R.id.tv_look_idinfo)).setup().get());
    }
}
