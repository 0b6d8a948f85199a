/*
 * Drives the foreign-teacher documents screen against the test backend for a signed-in teacher
 * whose stored type is set to "3". It first checks that submitting without a nationality is
 * refused locally. It then picks a country through the country list screen, built from the started
 * intent and fed back with receiveResult, adds two photos with pickPhoto, and submits. The
 * assertions read the teacher record: state 1, and a certif object holding the type, the
 * nationality and the two uploaded image paths.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.main.area.CountryActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.main.activity.Steps.*;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A foreign teacher picks the nationality, adds two photos and submits them. */
@RunWith(RobolectricTestRunner.class)
public class RegisterForeignTeacherInfoActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void nationalityAndPhotosAreSubmittedForReview() throws Exception {
        // Sets the teacher's type to "3" in the store before signing in.
        backend.store().teacherByPhone(UNVERIFIED_PHONE).put("t_type", "3");
        backend.signIn(UNVERIFIED_PHONE, PASSWORD);
        RegisterForeignTeacherInfoActivity info = Robolectric.buildActivity(RegisterForeignTeacherInfoActivity.class,
                new Intent().putExtra("arg", "3")).setup().get();
        click(info, R.id.stv_updateInfo);
        assertEquals("请选择国籍", ShadowToast.getTextOfLatestToast());
        // The refusal happens locally, before any certification request.
        assertFalse(backend.saw("POST", "Teacher/Approve/certif"));

        click(info, R.id.rl_nationality);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, pick.intent).setup().get();
        // The pinyin search narrows the list so that position 0 is the expected country.
        type(countries, R.id.et_country_search, "meiguo");
        ListView list = countries.findViewById(R.id.lv_country);
        // Clicks position 0 with no view. The list's handler sets the result that is read next.
        list.performItemClick(null, 0, 0);
        shadowOf(info).receiveResult(pick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("美国", ((TextView) info.findViewById(R.id.tv_nationality)).getText().toString());

        pickPhoto(info, R.id.rl_card_info, R.id.iv_card_info);
        pickPhoto(info, R.id.rl_education_certificate, R.id.iv_education_certificate);
        click(info, R.id.stv_updateInfo);
        idleUntil(info::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        JSONObject teacher = backend.store().teacherByPhone(UNVERIFIED_PHONE), certif = teacher.getJSONObject("certif");
        assertEquals(1, teacher.get("state"));
        assertEquals("3 美国", certif.getString("type") + " " + certif.getString("nationality"));
        // The two image paths end in 1.jpg and 2.jpg, following the order of the two uploads.
        assertTrue(certif.getString("t_card").endsWith("/1.jpg") && certif.getString("academic").endsWith("/2.jpg"));
    }
}
