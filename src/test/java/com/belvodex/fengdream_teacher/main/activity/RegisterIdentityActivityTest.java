/*
 * Checks the identity choice screen: tapping the foreign-teacher row must start the registration
 * form with arg "3" and store "3" as the user type in preferences.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.content.Intent;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the identity to register as. */
@RunWith(RobolectricTestRunner.class)
public class RegisterIdentityActivityTest {
    @Test
    public void choosingForeignTeacherOpensRegistrationForThatIdentity() {
        RegisterIdentityActivity identity = Robolectric.buildActivity(RegisterIdentityActivity.class).setup().get();
        Steps.click(identity, R.id.rl_foreignTeacher_register);
        // getNextStartedActivity takes the intent the row click started off the queue.
        Intent next = shadowOf(identity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("arg"));
        // The identity is written to preferences as well as passed in the intent.
        assertEquals("3", PrefersUtils.getString("login_user_type"));
    }
}
