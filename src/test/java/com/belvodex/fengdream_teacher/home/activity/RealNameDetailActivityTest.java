/*
 * Drives document submission in RealNameDetailActivity and judges the result by the teacher's
 * record in the backend store. A first submission sets state 1, under review. A rejected teacher
 * can resubmit the files already on record. A verified teacher can add only the optional files and
 * keeps state 2. Screens are opened through Home or the status screen, or directly with the "from"
 * extra set to 0, 1 or 3, and loaded() waits for the certif_info reply before any tap.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.home.activity.BaseInfoActivityTest.pickPhoto;
import static com.belvodex.fengdream_teacher.main.activity.Steps.click;
import static com.belvodex.fengdream_teacher.main.activity.Steps.text;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Domestic verification: submit the documents; the teacher is then under review. */
@RunWith(RobolectricTestRunner.class)
public class RealNameDetailActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Waits for the screen's certif_info reply. */
    static <T extends android.app.Activity> T loaded(BackendRule backend, T a) {
        // Both conditions are needed: the request must have been sent, and its dialog must have
        // closed, so the reply has been applied before the test taps anything.
        idleUntil(() -> backend.saw("POST", "Teacher/Approve/certif_info") && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void submittedDocumentsPutTheTeacherUnderReviewAndHomeSaysSo() throws Exception {
        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> text(main, R.id.tv_teacher_name).equals("李老师"));
        // For an unverified teacher, the video class shortcut shows a dialog whose stv_state
        // button leads to verification.
        click(main, R.id.ll_my_video_class);
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_state).performClick(); // 前往认证
        RealNameDetailActivity a = loaded(backend, Robolectric.buildActivity(RealNameDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get());
        click(a, R.id.stv_confirm);
        // With no photos at all, the first refusal names the front of the ID card.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // These four slots are enough for the submission to be accepted; iv_card_health_take is
        // left empty.
        for (int slot : new int[]{R.id.iv_card_front_take, R.id.iv_card_back_take, R.id.iv_card_hand_take, R.id.iv_student_card_take}) {
            pickPhoto(a, a.findViewById(slot));
        }
        click(a, R.id.stv_confirm);
        idleUntil(a::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject t = backend.store().teacherByPhone(BackendRule.UNVERIFIED_PHONE), certif = t.getJSONObject("certif");
        assertEquals(1, t.getIntValue("state"));
        for (String k : new String[]{"idcard1", "idcard2", "hand_card", "t_card"}) {
            // Each of the four certif keys names a file the backend stores.
            assertNotNull(k, backend.store().file(certif.getString(k)));
        }

        // Home reloads the teacher: a gated shortcut now shows the review message, whose button only closes it
        idleUntil(() -> PrefersUtils.getString("login_userinfo").contains("\"state\":1"));
        settled();
        // The set-time shortcut is gated too; under review, its dialog's only button reads 关闭 and
        // closes the dialog.
        click(main, R.id.ll_set_time);
        Dialog review = ShadowDialog.getLatestDialog();
        TextView button = review.findViewById(R.id.stv_state);
        assertEquals("关闭", button.getText().toString());
        assertTrue(((TextView) review.findViewById(R.id.tv_state_desc)).getText().toString().startsWith("您的资料正在审核中"));
        button.performClick();
        assertFalse(review.isShowing());

        // the documents, opened under review, refuse a second submission
        RealNameDetailActivity again = loaded(backend, Robolectric.buildActivity(RealNameDetailActivity.class,
                new Intent().putExtra("from", 1)).setup().get());
        // Opened with "from" 1, the screen refuses a second submission while the review is
        // pending.
        click(again, R.id.stv_confirm);
        assertEquals("资料正在审核，请勿重复提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedTeacherResubmitsTheDocumentsOnFileWithoutUploadingThemAgain() throws Exception {
        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        JSONObject t = backend.store().teacherByPhone(BackendRule.UNVERIFIED_PHONE);
        // Four document paths are placed on the record, so the screen has files on record and the
        // confirm can go ahead without any new upload.
        t.put("certif", JSON.parseObject("{\"idcard1\":\"uploads/certif/1.png\",\"idcard2\":\"uploads/certif/2.png\","
                + "\"hand_card\":\"uploads/certif/3.png\",\"t_card\":\"uploads/certif/4.png\"}"));
        RealNameDetailActivity a = loaded(backend, Robolectric.buildActivity(RealNameDetailActivity.class,
                new Intent().putExtra("from", 3)).setup().get());
        click(a, R.id.stv_confirm);
        idleUntil(a::isFinishing);
        assertEquals(1, t.getIntValue("state"));
        // State becomes 1 again, and t_card keeps its old path, so nothing was uploaded.
        assertEquals("uploads/certif/4.png", t.getJSONObject("certif").getString("t_card"));
    }

    @Test
    public void noDocumentsOnFileStillEndTheDialog() throws Exception {
        // certif_info answers with no data; the test passes only if loaded() returns, which needs
        // the dialog to close in this case too.
        backend.answer("Teacher/Approve/certif_info", q -> null);
        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        loaded(backend, Robolectric.buildActivity(RealNameDetailActivity.class, new Intent().putExtra("from", 0)).setup().get());
    }

    @Test
    public void aVerifiedTeacherReplacesOnlyTheOptionalDocumentsAndStaysVerified() throws Exception {
        RealNameActivity status = RealNameActivityTest.open(backend, BackendRule.PHONE, "已完成");
        RealNameDetailActivity a = loaded(backend, Robolectric.buildActivity(RealNameDetailActivity.class,
                RealNameActivityTest.tap(status, R.id.tv_look_idinfo)).setup().get());
        // The test waits until the stored images have been fetched, so the slots are filled before
        // any tap.
        idleUntil(() -> backend.saw("GET", "uploads/certif/1.png") && backend.saw("GET", "uploads/certif/4.png"));
        click(a, R.id.iv_card_front_take);
        // The required ID slots refuse to change once verified, while the optional health slot
        // still accepts a photo.
        assertEquals("已通过认证，此项无法修改", ShadowToast.getTextOfLatestToast());
        pickPhoto(a, a.findViewById(R.id.iv_card_health_take));
        click(a, R.id.stv_confirm);
        idleUntil(a::isFinishing);
        JSONObject teacher = backend.store().teacherByPhone(BackendRule.PHONE), certif = teacher.getJSONObject("certif");
        assertNotNull(backend.store().file(certif.getString("health")));
        assertEquals("uploads/certif/1.png", certif.getString("idcard1"));
        // The health file is added, idcard1 keeps its path, and the state stays 2, so the update
        // did not send the teacher back to review.
        assertEquals(2, teacher.getIntValue("state"));
    }
}
