/*
 * Steps AddSubjectActivity's confirm button through its checks in order (grade, subject, price,
 * description), asserting the toast for each missing field and that no add_sbj POST reaches the
 * backend. A second test checks that, when the grade and subject lists could not be loaded,
 * tapping a picker shows a toast instead of opening it.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.belvodex.fengdream_teacher.home.activity.SetSubjectActivityTest.awaitReplies;
import static com.belvodex.fengdream_teacher.home.activity.SetSubjectActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules of adding a subject. */
@RunWith(RobolectricTestRunner.class)
public class AddSubjectActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Fields are filled one at a time in the order they are checked, so each confirm shows the
     * toast for the next field still missing.
     */
    @Test
    public void eachMissingFieldIsNamedAndNothingIsSent() throws Exception {
        backend.signIn();
        AddSubjectActivity add = Robolectric.buildActivity(AddSubjectActivity.class).setup().get();
        awaitReplies();
        EditText price = add.findViewById(R.id.et_subject_price);
        confirm(add, "请选择年级");
        add.findViewById(R.id.al_choose_grade).performClick();
        pick(0, -1);
        confirm(add, "请选择科目");
        add.findViewById(R.id.al_choose_subject).performClick();
        // The subject picker's first column is found by its "options1" tag, so the offered
        // first-level subjects can be read directly.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // a first-level subject without second-level ones (其他) is not offered
        assertEquals("[语文, 数学, 英语, 艺术]", Arrays.toString(((NumberPicker) d.findViewWithTag("options1")).getDisplayedValues()));
        pick(0, 0);
        confirm(add, "请输入课时费");
        // The price field rewrites what is typed: "." becomes "0.", and "80.125" is cut to two
        // decimals, "80.12", because setText passes through the field's input handling.
        price.setText(".");
        assertEquals("0.", price.getText().toString());
        price.setText("80.125");
        assertEquals("80.12", price.getText().toString());
        confirm(add, "请输入描述");
        // The check reads the backend's request log, so it covers all four refused confirms above.
        assertFalse(backend.saw("POST", "Teacher/mine/add_sbj"));
    }

    @Test
    public void pickersWithoutTheirListsSaySoInsteadOfCrashing() throws Exception {
        backend.signIn();
        // The backend becomes unreachable only after signIn, so the sign-in succeeds while the
        // screen's requests for its lists fail.
        backend.makeUnreachable();
        AddSubjectActivity add = Robolectric.buildActivity(AddSubjectActivity.class).setup().get();
        awaitReplies();
        add.findViewById(R.id.al_choose_grade).performClick();
        assertEquals("获取年级失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Idling between the two taps lets the first toast settle, so the latest toast read next
        // belongs to the subject picker.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.al_choose_subject).performClick();
        assertEquals("获取科目失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks confirm, drains the main looper so the click's work runs, then compares the latest
     * toast.
     */
    private static void confirm(AddSubjectActivity add, String toast) {
        add.findViewById(R.id.stv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
