/*
 * Covers sign-in on the login screen against the test backend, by password and by WeChat. Password
 * sign-in must finish the screen, start Main, store a token that resolves to the signed-in teacher
 * plus the user-type and member-name preferences, and log into IM. WeChat sign-in goes through
 * wechatLogin, which writes the openid into shared preferences, taps the WeChat button and waits
 * for the bind screen to be started. The bind tests then build FindPwdActivity from that intent
 * and check both a successful bind and its refusals. The failure cases check that nothing was
 * posted, stored or finished.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.netease.nim.uikit.api.NimUIKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.main.activity.Steps.*;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with phone and password, and with WeChat (binding a phone the first time). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void passwordLoginStoresTheAccountOpensMainAndLogsIntoIm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_pwd, PASSWORD);
        click(login, R.id.stv_login);
        // Waits for the screen to finish before it reads the started intent and the preferences
        // that the login reply sets.
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored token must resolve, in the backend store, to the teacher with this phone.
        assertEquals(PHONE, backend.store().requireTeacher(PrefersUtils.getString("token")).getString("phone"));
        assertEquals("2", PrefersUtils.getString("login_user_type"));
        assertEquals("普通教师", PrefersUtils.getString("user_member_name"));
        // IM login is awaited on its own, and the account is expected to become teacher_1.
        idleUntil(() -> "teacher_1".equals(NimUIKit.getAccount()));
    }

    @Test
    public void firstWechatLoginBindsAPhoneThenSignsIn() {
        LoginActivity login = wechatLogin("oNewWechatUser");
        // Builds the bind screen from the intent the login screen started. wechatLogin has already
        // checked that this intent targets FindPwdActivity with from set to 2.
        FindPwdActivity bind = Robolectric.buildActivity(FindPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Opened this way, the shared screen shows the bind title instead of the recovery title.
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.tv_main_title)).getText().toString());
        type(bind, R.id.et_findpwd_phone, UNVERIFIED_PHONE);
        type(bind, R.id.et_findpwd_code, getCode(backend, bind, UNVERIFIED_PHONE));
        type(bind, R.id.et_findpwd_pwd, "654321");
        type(bind, R.id.et_findpwd_repwd, "654321");
        click(bind, R.id.stv_confirm_find);
        awaitToast("绑定成功");
        assertTrue(bind.isFinishing());
        idleUntil(login::isFinishing); // re_login replayed WeChat sign-in
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        JSONObject teacher = backend.store().teacherByPhone(UNVERIFIED_PHONE);
        // The bind wrote the WeChat openid and the new password onto the teacher who owns that
        // phone.
        assertEquals("oNewWechatUser", teacher.getString("openid"));
        assertEquals("654321", teacher.getString("password"));
        // The check is for the same object, not just an equal one: the token on the device points
        // at the bound teacher's record.
        assertSame(teacher, backend.store().requireTeacher(PrefersUtils.getString("token")));
        assertTrue(PrefersUtils.getBoolean("is_login"));
        // Joins phone, user type "1" and member name so that all three preferences are checked in
        // one assertion.
        assertEquals(UNVERIFIED_PHONE + " 1 普通教师", PrefersUtils.getString("user_phone") + " "
                + PrefersUtils.getString("login_user_type") + " " + PrefersUtils.getString("user_member_name"));
    }

    @Test
    public void loginRefusesAnEmptyOrWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, PHONE);
        // With the password left empty, the local check shows a toast and no login request is
        // sent.
        click(login, R.id.stv_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.saw("POST", "Teacher/Auth/login"));
        type(login, R.id.et_login_pwd, "000000");
        click(login, R.id.stv_login);
        // The server refuses the wrong password. The dialog must be down, the screen still open,
        // and is_login still false.
        awaitToast("密码错误");
        assertFalse(login.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PrefersUtils.getBoolean("is_login"));
    }

    @Test
    public void bindingAnswersPhoneNotRegisteredAndPhoneTaken() {
        // Gives PHONE's teacher another openid, so binding that phone later must be refused as
        // already bound.
        backend.store().teacherByPhone(PHONE).put("openid", "oOtherWechat");
        LoginActivity login = wechatLogin("oNewWechatUser");
        FindPwdActivity bind = Robolectric.buildActivity(FindPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // 13700000000 has no account in the store, so the first attempt gets the not-registered
        // reply.
        type(bind, R.id.et_findpwd_phone, "13700000000");
        type(bind, R.id.et_findpwd_code, "123456");
        type(bind, R.id.et_findpwd_pwd, "654321");
        type(bind, R.id.et_findpwd_repwd, "654321");
        click(bind, R.id.stv_confirm_find);
        awaitToast("该手机号未注册,请先注册");
        type(bind, R.id.et_findpwd_phone, PHONE);
        click(bind, R.id.stv_confirm_find);
        awaitToast("该手机号已经被绑定,请更换手机号重试");
        assertFalse(bind.isFinishing() || login.isFinishing());
        // The openid on the bound phone is left as it was.
        assertEquals("oOtherWechat", backend.store().teacherByPhone(PHONE).getString("openid"));
    }

    @Test
    public void aWechatSignInWithoutDataTakesTheProgressDialogDown() {
        // A null reply for WeChat sign-in must close the dialog without signing in or leaving the
        // screen.
        backend.answer("Teacher/Auth/WeLogin", q -> null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_wx_login);
        idleUntil(() -> backend.saw("POST", "Teacher/Auth/WeLogin") && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing() || PrefersUtils.getBoolean("is_login"));
    }

    /** Signs in with the stand-in's WeChat identity of that openid; waits for the bind screen it opens. */
    private LoginActivity wechatLogin(String openid) {
        // commit writes synchronously, so the openid is in place before the WeChat button is
        // tapped.
        RuntimeEnvironment.getApplication().getSharedPreferences("umeng_stand_in", 0).edit().putString("openid", openid).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.ll_wx_login);
        // Polls with peek so the intent stays queued for the caller to take with
        // getNextStartedActivity.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).peekNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be 2. The default of 0 would show the extra was missing.
        assertEquals(2, next.getIntExtra("from", 0));
        return login;
    }
}
