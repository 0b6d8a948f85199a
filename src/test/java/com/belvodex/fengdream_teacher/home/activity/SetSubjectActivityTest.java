/*
 * Exercises the subject list screen and the add-subject screen against the fake backend. The first
 * test waits for the seeded row and opens the add screen from the add button. It then sets both
 * options pickers and the text fields, submits, and checks the stored row and the reloaded list,
 * before deleting the seeded subject through its confirmation dialog. The second test makes the
 * list request return nothing, then refuse, then fail to connect, and after each pull checks that
 * the spinner stops. awaitReplies and pick are shared helpers: one waits on the app's OkHttp
 * dispatcher, the other drives a picker dialog through its view tags.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belvodex.fengdream_teacher.home.activity.TimeListActivityTest.pullToRefresh;
import static com.belvodex.fengdream_teacher.home.activity.TimeListActivityTest.row;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.texts;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subjects: list, add one from the grade and subject pickers, delete one. */
@RunWith(RobolectricTestRunner.class)
public class SetSubjectActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listAddAndDeleteASubject() throws Exception {
        // Signs in first, so the list request goes out for a known teacher.
        backend.signIn();
        SetSubjectActivity list = Robolectric.buildActivity(SetSubjectActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // The expected string lists one row's texts in screen order with "|" between them.
        idleUntil(() -> texts(root).contains("小学三年级|奥数|¥ 120元/课时|删除"));

        list.findViewById(R.id.stv_add_subject).performClick();
        // The add button must start AddSubjectActivity; its intent is replayed so the real screen
        // is built.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddSubjectActivity.class.getName(), next.getComponent().getClassName());
        AddSubjectActivity add = Robolectric.buildActivity(AddSubjectActivity.class, next).setup().get();
        // The add screen loads its grade and subject options when it opens, and those replies must
        // be in before the pickers are opened.
        awaitReplies();
        add.findViewById(R.id.al_choose_grade).performClick();
        // Index 8 of the grade column gives the grade checked below; -1 leaves the second column
        // untouched.
        pick(8, -1);
        add.findViewById(R.id.al_choose_subject).performClick();
        // The subject picker uses both columns: the first picks the subject, the second its
        // sub-level.
        pick(2, 1);
        ((EditText) add.findViewById(R.id.et_subject_price)).setText("150.5");
        ((EditText) add.findViewById(R.id.et_subject_descrabe)).setText("一对一语法讲解");
        // The form must show the picked grade and both subject levels before the submit.
        assertTrue(texts(add.getWindow().getDecorView()).contains("年级|初二|›|科目|英语    语法|"));
        add.findViewById(R.id.stv_confirm).performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new row is found by its second subject level, which is unique among the seeded rows.
        JSONObject added = backend.store().find("teacher_subjects", "sub2", "语法");
        // teacher_id 1 is the signed-in teacher, and the price is kept as 150.5 rather than
        // rounded.
        assertEquals("初二 英语 150.5 一对一语法讲解 1", added.getString("grade") + " " + added.get("sub1") + " "
                + added.get("price") + " " + added.get("description") + " " + added.get("teacher_id"));
        // The list reloads on its own after the add screen finishes.
        idleUntil(() -> texts(root).contains("初二|语法|¥ 150.5元/课时"));

        // row returns the parent of the TextView reading the seeded subject, so the delete button
        // pressed is the one in that subject's row.
        row(root, "奥数").findViewById(R.id.stv_del_subject).performClick();
        // Deleting needs the dialog's confirm button; the click alone only opens the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_sure_confirm).performClick();
        idleUntil(() -> !texts(root).contains("奥数"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the subject added above is left for teacher 1.
        List<JSONObject> left = backend.store().findAll("teacher_subjects", "teacher_id", 1);
        assertEquals(1, left.size());
        assertEquals("语法", left.get(0).get("sub2"));
    }

    @Test
    public void noSubjectsAFailureOrARefusalEndsTheDialogAndThePull() throws Exception {
        backend.signIn();
        SetSubjectActivity list = Robolectric.buildActivity(SetSubjectActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("奥数"));
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_subject);
        // From here the list reply is null; the pull must still stop its spinner and replace the
        // stale row with the empty view.
        backend.answer("Teacher/mine/sbj_list", q -> null);
        pullToRefresh(srl);
        idleUntil(() -> !srl.isRefreshing() && texts(root).contains("暂无数据") && !texts(root).contains("奥数"));
        // A new screen opening on the null reply must still close its loading dialog.
        Robolectric.buildActivity(SetSubjectActivity.class).setup();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Next the list request is refused with a message, and then the backend cannot be reached;
        // each case must still end the pull.
        backend.answer("Teacher/mine/sbj_list", q -> { throw new backend.Refused("登录已失效"); });
        pullToRefresh(srl);
        idleUntil(() -> !srl.isRefreshing());
        backend.makeUnreachable();
        pullToRefresh(srl);
        idleUntil(() -> !srl.isRefreshing());
    }

    /** Waits until the app's requests are answered and their callbacks have run. */
    static void awaitReplies() {
        // Polls OkHttp's dispatcher until no call is running, then drains the main looper so the
        // reply callbacks posted there have run.
        idleUntil(() -> OkhttpUtils.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the options picker that is showing (first column, then the second unless -1) and confirms it. */
    static void pick(int first, int second) {
        // The tags are looked up on the latest dialog's window, so only the most recently shown
        // picker is driven.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) d.findViewWithTag("options1")).setValue(first);
        // A negative second value skips the second column, which suits single-column pickers.
        if (second >= 0) {
            ((NumberPicker) d.findViewWithTag("options2")).setValue(second);
        }
        d.findViewWithTag("btnSubmit").performClick();
        // Runs the confirm callback and anything it posts before the test reads the form.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
