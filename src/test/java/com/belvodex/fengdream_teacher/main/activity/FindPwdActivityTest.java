/*
 * Runs the forgotten-password screen against the test backend, filling the phone, code and two
 * password fields through the shared Steps helpers. getCode is used to fetch the code the backend
 * expects for a phone. The first test checks a successful reset by posting to the login route
 * directly with the new password and with the old one. The second test walks the local checks that
 * stop a request, then the server's wrong-code refusal. The third answers each route with no data
 * and checks that the progress dialog closes every time.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.belvodex.fengdream_teacher.main.activity.Steps.*;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.*;
import static org.junit.Assert.*;

/** Recovering a forgotten password with an image code and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Login route used to check, outside the app, which password the backend now accepts.
     */
    private static final String LOGIN = "https://www.tutor-platform.example/Teacher/Auth/login";

    @Test
    public void recoveringThePasswordReplacesIt() throws IOException {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.tv_main_title)).getText().toString());
        type(find, R.id.et_findpwd_phone, PHONE);
        type(find, R.id.et_findpwd_code, getCode(backend, find, PHONE));
        type(find, R.id.et_findpwd_pwd, "abc123");
        type(find, R.id.et_findpwd_repwd, "abc123");
        click(find, R.id.stv_confirm_find);
        idleUntil(find::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        // Code 1 marks a successful login with the new password, while the old PASSWORD now gets
        // the wrong-password message.
        assertEquals(1, post(LOGIN, "phone=" + PHONE + "&password=abc123").getIntValue("code"));
        assertEquals("密码错误", post(LOGIN, "phone=" + PHONE + "&password=" + PASSWORD).getString("msg"));
    }

    @Test
    public void wrongPhonePasswordsOrCodeAreRefused() {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // A five-digit phone fails the local check, so no image-code request reaches the backend.
        type(find, R.id.et_findpwd_phone, "12345");
        click(find, R.id.stv_get_code);
        assertEquals("手机号为空或错误", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.saw("POST", "Client/common/getImgCode"));

        type(find, R.id.et_findpwd_phone, PHONE);
        String code = getCode(backend, find, PHONE);
        // Picks a six-digit code that differs from the real one, whatever value getCode returned.
        type(find, R.id.et_findpwd_code, code.equals("000000") ? "111111" : "000000");
        type(find, R.id.et_findpwd_pwd, "abc123");
        // Mismatched passwords are caught locally, before any reset request is sent.
        type(find, R.id.et_findpwd_repwd, "abc124");
        click(find, R.id.stv_confirm_find);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.saw("POST", "Teacher/Auth/backpsw"));

        type(find, R.id.et_findpwd_repwd, "abc123");
        click(find, R.id.stv_confirm_find);
        // Once the passwords match, the wrong code goes to the server and is refused. The screen
        // stays open, its dialog closes and the stored password is unchanged.
        awaitToast("验证码错误");
        assertFalse(find.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PASSWORD, backend.store().teacherByPhone(PHONE).getString("password"));
    }

    @Test
    public void aNoDataReplyTakesTheProgressDialogDown() {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.et_findpwd_phone, PHONE);
        type(find, R.id.et_findpwd_code, "123456");
        type(find, R.id.et_findpwd_pwd, "abc123");
        type(find, R.id.et_findpwd_repwd, "abc123");
        // each step leaves the routes before it as they are: reset, send the SMS, then the image code
        for (String path : new String[]{"Teacher/Auth/backpsw", "Client/common/sendMsg", "Client/common/getImgCode"}) {
            backend.answer(path, q -> null);
            // Picks the button that issues the route: confirm for the reset, get-code for both
            // code requests.
            click(find, path.endsWith("backpsw") ? R.id.stv_confirm_find : R.id.stv_get_code);
            // Passes once the route was hit and the progress dialog is down, which shows the null
            // reply did not leave it showing.
            idleUntil(() -> backend.saw("POST", path) && !ShadowDialog.getLatestDialog().isShowing());
        }
        // None of the three empty replies may close the screen.
        assertFalse(find.isFinishing());
    }
}
