/*
 * Checks changing the phone number. An SMS code is sent to the new number and submitted with the
 * password. Success rewrites the teacher's phone and sends the user back to login. getCode()
 * drives the get-code button and reads the code the backend stored. confirm() fills the code and
 * password and submits. The tests cover the happy path from the Mine tab, the screen's own checks,
 * the backend refusing a wrong code or a taken number, and requests that fail.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.view.View;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.main.activity.LoginActivity;
import com.belvodex.fengdream_teacher.main.fragment.MineFragment;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.belvodex.fengdream_teacher.main.activity.Steps.text;
import static com.belvodex.fengdream_teacher.main.activity.Steps.type;
import static com.belvodex.fengdream_teacher.main.fragment.MineFragmentTest.await;
import static com.belvodex.fengdream_teacher.main.fragment.MineFragmentTest.click;
import static com.belvodex.fengdream_teacher.main.fragment.MineFragmentTest.openMine;
import static com.belvodex.fengdream_teacher.mine.activity.ResetPwdActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the phone number with an SMS code sent to the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPhoneActivityTest {
    /**
     * The number is sent to the backend in place of the teacher's own.
     */
    private static final String NEW_PHONE = "13700000000";
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Types the new phone, taps "get code" and waits for the countdown; returns the code the backend sent. */
    private String getCode(ResetPhoneActivity a, String phone) {
        type(a, R.id.et_new_phone, phone);
        click(a.findViewById(R.id.stv_get_code));
        // The countdown label appears once the send succeeded, so waiting for it means a code
        // exists in the store.
        await(() -> text(a, R.id.stv_get_code).endsWith("秒后重新获取"));
        // The loading dialog must be dismissed once the send ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return backend.store().smsCode(phone);
    }

    /**
     * Fills the code and password fields in that order, then taps confirm. It does not wait for a
     * reply.
     */
    private static void confirm(ResetPhoneActivity a, String code, String password) {
        type(a, R.id.et_code, code);
        type(a, R.id.et_pwd, password);
        click(a.findViewById(R.id.stv_confirm_reset));
    }

    @Test
    public void theNewPhoneIsStoredAndLogsIn() throws IOException {
        MineFragment mine = openMine(backend);
        click(mine.getView().findViewById(R.id.al_reset_phone));
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        ResetPhoneActivity a = Robolectric.buildActivity(ResetPhoneActivity.class, next).setup().get();
        // The current number is shown. In the second test it comes from the "arg" extra the test
        // sets.
        assertEquals(BackendRule.PHONE, text(a, R.id.tv_old_phone));

        confirm(a, getCode(a, NEW_PHONE), BackendRule.PASSWORD);
        await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Success starts the login screen and also finishes the activity hosting Mine.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.getActivity().isFinishing());
        assertEquals(NEW_PHONE, backend.store().find("teachers", "id", 1).getString("phone"));
        // login() gives 1 when the backend accepts and 0 when it refuses: the new number works and
        // the old one no longer does.
        assertEquals(1, login(NEW_PHONE, BackendRule.PASSWORD));
        assertEquals(0, login(BackendRule.PHONE, BackendRule.PASSWORD));
    }

    @Test
    public void theScreenChecksTheFieldsAndTheBackendTheCodeAndTheNumber() throws IOException {
        backend.signIn();
        Intent it = new Intent().putExtra("arg", BackendRule.PHONE);
        ResetPhoneActivity a = Robolectric.buildActivity(ResetPhoneActivity.class, it).setup().get();
        click(a.findViewById(R.id.stv_get_code));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits are refused as a phone number.
        type(a, R.id.et_new_phone, "1370000");
        click(a.findViewById(R.id.stv_get_code));
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        confirm(a, "", BackendRule.PASSWORD);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused taps reached the backend's image-code step.
        assertFalse(backend.saw("POST", "Client/common/getImgCode"));

        // a wrong code: refused, the spinner goes away, the code stays valid
        String code = getCode(a, NEW_PHONE);
        // Picks a code that cannot equal the real one: 111111 if the sent code happens to be
        // 000000, otherwise 000000.
        confirm(a, code.equals("000000") ? "111111" : "000000", BackendRule.PASSWORD);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A wrong attempt leaves the sent code stored, so the right code can still be used.
        assertNotNull(backend.store().smsCode(NEW_PHONE));
        // another teacher's number
        type(a, R.id.et_new_phone, BackendRule.UNVERIFIED_PHONE);
        // The code sent to NEW_PHONE is submitted for another teacher's number, so the refusal
        // comes from the number check.
        confirm(a, code, BackendRule.PASSWORD);
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Teacher 1's stored phone is unchanged after both refusals.
        assertEquals(BackendRule.PHONE, backend.store().find("teachers", "id", 1).getString("phone"));
    }

    @Test
    public void aFailedRequestTakesTheSpinnerDownAndLetsTheUserAskAgain() throws IOException {
        backend.signIn();
        ResetPhoneActivity a = Robolectric.buildActivity(ResetPhoneActivity.class, new Intent().putExtra("arg", BackendRule.PHONE)).setup().get();
        type(a, R.id.et_new_phone, NEW_PHONE);
        View button = a.findViewById(R.id.stv_get_code);
        // The sendMsg handler returns null, so that request gets no normal reply.
        backend.answer("Client/common/sendMsg", q -> null);
        click(button);
        // After the failed send, the button is clickable again and the spinner is gone, so the
        // user can ask again.
        await(() -> backend.saw("POST", "Client/common/sendMsg") && button.isClickable() && !ShadowDialog.getLatestDialog().isShowing());
        backend.makeUnreachable(); // the image code, then the change itself fail
        click(button);
        await(() -> button.isClickable() && !ShadowDialog.getLatestDialog().isShowing());
        confirm(a, "123456", BackendRule.PASSWORD);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The failed change leaves the screen open.
        assertFalse(a.isFinishing());
    }
}
