/*
 * Checks changing the password from the Mine tab. Success logs the user out and only the new
 * password works. Refusals leave both the screen and the old password in place. login() posts
 * straight to the backend's login endpoint, and fill() types the three fields and submits.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the password from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The phone and password are joined into the form body as given. The reply's "code" is
     * returned, 1 when accepted and 0 when refused.
     */
    static int login(String phone, String password) throws IOException {
        return BackendRule.post("https://www.tutor-platform.example/Teacher/Auth/login",
                "phone=" + phone + "&password=" + password).getIntValue("code");
    }

    /**
     * Types the old password, the new one and the repeat, then taps confirm without waiting.
     */
    private static void fill(ResetPwdActivity a, String old, String pwd, String again) {
        type(a, R.id.et_old_pwd, old);
        type(a, R.id.et_new_pwd, pwd);
        type(a, R.id.et_renew_pwd, again);
        click(a.findViewById(R.id.stv_confirm_reset));
    }

    @Test
    public void theNewPasswordIsStoredAndLoginOpens() throws IOException {
        MineFragment mine = openMine(backend);
        click(mine.getView().findViewById(R.id.al_reset_pwd));
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class, next).setup().get();
        // The title confirms the Mine row opened the password screen.
        assertEquals("修改密码", text(a, R.id.tv_main_title));

        fill(a, BackendRule.PASSWORD, "abc789", "abc789");
        await(a::isFinishing);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.getActivity().isFinishing());
        // A successful change clears the stored "is_login" flag, so the app no longer counts the
        // user as logged in.
        assertFalse(com.belvodex.fengdream_teacher.common.utils.PrefersUtils.getBoolean("is_login"));
        // The old password is refused and the new one accepted.
        assertEquals(0, login(BackendRule.PHONE, BackendRule.PASSWORD));
        assertEquals(1, login(BackendRule.PHONE, "abc789"));
    }

    @Test
    public void theScreenChecksTheFieldsAndTheBackendTheOldPassword() throws IOException {
        backend.signIn();
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        fill(a, "", "abc789", "abc789");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        // An empty new password gets the same message as an empty repeat.
        fill(a, "123456", "", "abc789");
        assertEquals("新密码或确认密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(a, "123456", "abc", "abc");
        // "abc" has three characters, under the six required.
        assertEquals("新密码最少为6位", ShadowToast.getTextOfLatestToast());
        fill(a, "123456", "abc789", "abc780");
        // "abc789" and "abc780" differ in the last character.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // None of the refused taps sent the change request.
        assertFalse(backend.saw("POST", "Teacher/mine/edit_paw"));

        // 654321 passes every local check, so only the backend can refuse it as the wrong old
        // password.
        fill(a, "654321", "abc789", "abc789");
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // The refused change left the original password working.
        assertEquals(1, login(BackendRule.PHONE, BackendRule.PASSWORD));
    }
}
