/*
 * Covers the teacher introduction screen, reached from the main screen, together with its
 * text-edit, honour and banner subscreens, against the fake backend. open signs in, launches the
 * screen from the intent the main activity starts, and waits until the school text and both seeded
 * honours show. The desc field then holds that activity for the helpers. shown counts a list's
 * items minus its trailing upload item, and stored counts the backend rows for teacher id 1. Each
 * test uses these two counts to compare what the screen lists with what the store keeps after
 * adding and after deleting through the confirmation dialog.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvodex.fengdream_teacher.R;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The introduction: edit a text section, add and delete honours and banner photos. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDescActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Set by open; every helper below reads views from it.
     */
    private TeacherDescActivity desc;

    private void open() throws Exception {
        backend.signIn();
        // The intro screen is launched the way a user reaches it, by its entry on the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_teacher_desc);
        desc = Robolectric.buildActivity(TeacherDescActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting for both the school text and the 2 seeded honours means both parts of the page
        // are filled before any step relies on them.
        idleUntil(() -> text(desc, R.id.tv_finish_school).equals("华南师范大学") && shown(R.id.rv_honor) == 2);
    }

    /** Items the list holds (its upload footer not counted). */
    private int shown(int list) {
        // Subtracts 1 for the upload item, so 3 adapter items count as 2 honours and an empty list
        // counts as 0.
        return ((RecyclerView) desc.findViewById(list)).getAdapter().getItemCount() - 1;
    }

    private int stored(String table) {
        // Rows whose tid is 1, the id of the signed-in teacher in these tests.
        return backend.store().findAll(table, "tid", 1).size();
    }

    @Test
    public void editASectionAndAddAndDeleteAnHonour() throws Exception {
        open();
        assertEquals("善于启发，注重解题思路", text(desc, R.id.tv_teach_charac));
        click(desc, R.id.stv_edit_charac);
        EditTeacherDescActivity edit = Robolectric.buildActivity(EditTeacherDescActivity.class, shadowOf(desc).getNextStartedActivity()).setup().get();
        // The editor takes its section title and current text from the intent the intro screen
        // started it with.
        assertEquals("教学特点 善于启发，注重解题思路", text(edit, R.id.tv_main_title) + " " + text(edit, R.id.et_teacher_desc));
        ((EditText) edit.findViewById(R.id.et_teacher_desc)).setText("");
        // Blank content is refused with the toast checked next.
        click(edit, R.id.stv_confirm);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_teacher_desc)).setText("因材施教，讲练结合");
        click(edit, R.id.stv_confirm);
        // Saving returns to the intro screen, which must show the new text; the teacher record's
        // features field must hold it as well.
        idleUntil(() -> text(desc, R.id.tv_teach_charac).equals("因材施教，讲练结合"));
        assertEquals("因材施教，讲练结合", backend.store().teacherByPhone(BackendRule.PHONE).getString("features"));

        // findViewById searches inside the honours list only, so the banner list's upload item is
        // not the one clicked.
        desc.findViewById(R.id.rv_honor).findViewById(R.id.tv_upload).performClick();
        EditHonorActivity honor = Robolectric.buildActivity(EditHonorActivity.class, shadowOf(desc).getNextStartedActivity()).setup().get();
        ((EditText) honor.findViewById(R.id.et_honor_title)).setText("区级教学比赛一等奖");
        click(honor, R.id.stv_confirm);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // A title alone is refused; pickPhoto supplies the required image through the add-image
        // view.
        pickPhoto(honor, honor.findViewById(R.id.iv_add_img));
        click(honor, R.id.stv_confirm);
        // The honour editor must close and the list grow to 3; id 3 follows the two seeded
        // honours.
        idleUntil(() -> honor.isFinishing() && shown(R.id.rv_honor) == 3);
        assertEquals("区级教学比赛一等奖", backend.store().find("teacher_honors", "id", 3).getString("msg"));

        ((RecyclerView) desc.findViewById(R.id.rv_honor)).getChildAt(0).findViewById(R.id.iv_del_honor).performClick();
        // The first honour's delete icon only opens the dialog; confirming it removes the honour
        // with id 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_sure_confirm).performClick();
        idleUntil(() -> shown(R.id.rv_honor) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Two rows remain in the store: one seeded honour and the one just added.
        assertEquals(2, stored("teacher_honors"));
        assertNull(backend.store().find("teacher_honors", "id", 1));
    }

    @Test
    public void addAndDeleteABannerPhoto() throws Exception {
        open();
        // One seeded banner besides the upload item.
        assertEquals(1, shown(R.id.rv_banner));
        // Picking a photo on the banner list's upload item adds the banner directly, with no
        // editor screen.
        pickPhoto(desc, desc.findViewById(R.id.rv_banner).findViewById(R.id.tv_upload));
        idleUntil(() -> shown(R.id.rv_banner) == 2);
        // The new banner has id 2, and its url names a file the store holds.
        assertNotNull(backend.store().file(backend.store().find("teacher_banners", "id", 2).getString("url")));

        ((RecyclerView) desc.findViewById(R.id.rv_banner)).getChildAt(1).findViewById(R.id.iv_del_honor).performClick();
        // Child 1 is the banner just added, since child 0 is the seeded one; the dialog must
        // confirm the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_sure_confirm).performClick();
        idleUntil(() -> shown(R.id.rv_banner) == 1);
        // Only the seeded banner is left in the store.
        assertEquals(1, stored("teacher_banners"));
        assertNull(backend.store().find("teacher_banners", "id", 2));
    }
}
