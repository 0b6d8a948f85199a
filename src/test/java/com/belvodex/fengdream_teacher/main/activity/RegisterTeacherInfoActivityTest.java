/*
 * Submits the six qualification photos for a signed-in unverified teacher and checks the outcome.
 * The login, identity and register screens are built first, so the test can check that submitting
 * finishes each of them, along with the info screen, and starts Main. The teacher record must then
 * hold state 1 and a certif object whose six image paths are numbered by upload order and exist in
 * the store.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.main.activity.Steps.*;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A new tutor uploads the six qualification photos and submits them; registration closes and Main opens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTeacherInfoActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void photosAreUploadedShownAndSubmittedForReview() throws Exception {
        backend.signIn(UNVERIFIED_PHONE, PASSWORD);
        // These screens stand for the registration path behind the info screen; each one must be
        // finishing after submission.
        Activity[] earlier = {Robolectric.buildActivity(LoginActivity.class).setup().get(),
                Robolectric.buildActivity(RegisterIdentityActivity.class).setup().get(),
                Robolectric.buildActivity(RegisterActivity.class).setup().get()};
        RegisterTeacherInfoActivity info = Robolectric.buildActivity(RegisterTeacherInfoActivity.class,
                new Intent().putExtra("arg", "1")).setup().get();
        // Pairs of row id and image id, one pair per photo, so the loop below steps by two.
        int[] slots = {R.id.rl_IDCard_front, R.id.iv_IDCard_front, R.id.rl_IDCard_back, R.id.iv_IDCard_back, R.id.rl_IDCard_hold,
                R.id.iv_IDCard_hold, R.id.rl_teacher_certification, R.id.iv_teacher_certification, R.id.rl_education_certificate,
                R.id.iv_education_certificate, R.id.rl_health_certificate, R.id.iv_health_certificate};
        for (int i = 0; i < slots.length; i += 2) {
            pickPhoto(info, slots[i], slots[i + 1]);
        }
        click(info, R.id.stv_updateInfo);
        idleUntil(info::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        for (Activity a : earlier) {
            assertTrue(a.isFinishing());
        }
        JSONObject teacher = backend.store().teacherByPhone(UNVERIFIED_PHONE), certif = teacher.getJSONObject("certif");
        assertEquals(1, teacher.get("state"));
        assertEquals("1", certif.getString("type"));
        // Param names listed in upload order, so the i-th one must name file i+1. For example,
        // t_card is the fourth upload and ends in /4.jpg.
        String[] params = {"idcard1", "idcard2", "hand_card", "t_card", "academic", "health"};
        for (int i = 0; i < params.length; i++) {
            String img = certif.getString(params[i]);
            // The path must match uploads/img/<digits>/<n>.jpg, and the store must hold a file
            // under it.
            assertTrue(img, img.matches("uploads/img/\\d+/" + (i + 1) + "\\.jpg") && backend.store().file(img) != null);
        }
    }
}
