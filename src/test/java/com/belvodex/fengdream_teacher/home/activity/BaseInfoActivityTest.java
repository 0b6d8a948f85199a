/*
 * Goes from Home (MainActivity) through the basic-info row into BaseInfoActivity and edits the
 * profile: the photo through a gallery result, the name, the sex dialog, the region picker, the
 * detailed address found in AddDetailActivity, and the door number. It then reads the saved
 * teacher from the backend store and Home's name label. open() waits until both Home and the form
 * show the seeded name before each test edits anything. pickPhoto is also used by
 * RealNameDetailActivityTest.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.belvodex.fengdream_teacher.main.activity.Steps.click;
import static com.belvodex.fengdream_teacher.main.activity.Steps.text;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Edit the basic profile from Home (photo, name, sex, region, address) and see Home show it. */
@RunWith(RobolectricTestRunner.class)
public class BaseInfoActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Taps the photo slot, chooses 从相册选择, answers the gallery with a fresh JPEG and waits for the upload's dialog to close. */
    static void pickPhoto(Activity a, View slot) throws Exception {
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item index 1 is the second entry of the photo chooser, the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File jpeg = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A real 40x30 JPEG is written so the upload has a file that can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the intent the activity started for a result, as the gallery would, with the
        // file's URI.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg)));
        // The latest dialog at this point is the upload's progress dialog, and its closing marks
        // the upload as finished.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Kept so the tests can check that Home shows the edited profile afterwards.
     */
    private MainActivity main;

    /**
     * Waiting for Home's name before the tap, and for the form's name after it, ensures both
     * screens have loaded the teacher before anything is edited.
     */
    private BaseInfoActivity open() throws Exception {
        backend.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> text(main, R.id.tv_teacher_name).equals("王老师"));
        click(main, R.id.ll_base_info);
        // The form is built from the intent Home actually started, so it receives whatever extras
        // Home passes.
        BaseInfoActivity a = Robolectric.buildActivity(BaseInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> text(a, R.id.et_teacher_name).equals("王老师"));
        return a;
    }

    /**
     * The joined fields read "王晓红 1 甘肃省 嘉峪关市  3号楼502 华南师范大学". There is a double space because the
     * chosen city has no districts, so area is empty. Gender is "1" after tapping tv_man_sex, and
     * the school stays as loaded.
     */
    @Test
    public void editedProfileIsSavedAndShownOnHome() throws Exception {
        BaseInfoActivity a = open();
        pickPhoto(a, a.findViewById(R.id.rl_user_head));
        ((EditText) a.findViewById(R.id.et_teacher_name)).setText("王晓红");
        click(a, R.id.teacher_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_man_sex).performClick();
        click(a, R.id.al_teacher_address);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("options1")).setValue(27);
        ((NumberPicker) picker.findViewWithTag("options2")).setValue(1); // 甘肃省 嘉峪关市, a city with no districts
        // The picker's columns are set by their tags and confirmed with its submit button.
        picker.findViewWithTag("btnSubmit").performClick();
        // the detailed address: search in the chosen city and pick the first place
        click(a, R.id.al_teacher_detail_add);
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        // The address search receives the chosen city as its "arg" extra.
        assertEquals("嘉峪关市", search.getStringExtra("arg"));
        AddDetailActivity detail = Robolectric.buildActivity(AddDetailActivity.class, search).setup().get();
        ((EditText) detail.findViewById(R.id.et_address)).setText("中关村");
        RecyclerView places = detail.findViewById(R.id.rv_search);
        // The search results arrive asynchronously, so the test waits for the list to have a row
        // before tapping the first one.
        idleUntil(() -> places.getChildCount() > 0);
        places.getChildAt(0).performClick();
        // AddDetailActivity's result is passed back to the form, which is how the picked address
        // and its position reach it.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        ((EditText) a.findViewById(R.id.et_teacher_door_num)).setText("3号楼502");
        click(a, R.id.stv_confirm);
        idleUntil(a::isFinishing);

        JSONObject t = backend.store().teacherByPhone(BackendRule.PHONE);
        assertEquals("王晓红 1 甘肃省 嘉峪关市  3号楼502 华南师范大学", String.join(" ", t.getString("name"),
                t.getString("gender"), t.getString("province"), t.getString("city"), t.getString("area"), t.getString("other"), t.getString("school")));
        // The saved address is the one the search returned, and the position is no longer empty.
        assertEquals(shadowOf(detail).getResultIntent().getStringExtra("address"), t.getString("address"));
        assertFalse(t.getString("position").isEmpty());
        // headImg names a file the backend really stores, so the photo was uploaded.
        assertNotNull(backend.store().file(t.getString("headImg")));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Home refreshes the teacher on its own after the save, so its label changes without a new
        // sign-in.
        idleUntil(() -> text(main, R.id.tv_teacher_name).equals("王晓红"));
    }

    @Test
    public void aProfileWithoutSexOrPhotoIsSavedAsItIs() throws Exception {
        // The author reply is replaced by one with no gender or headImg field, so the form opens
        // without a sex or a photo.
        backend.answer("Teacher/mine/author", q -> JSON.parseObject("{\"name\":\"王老师\",\"age\":\"32\",\"teach_age\":\"8\","
                + "\"province\":\"广东省\",\"city\":\"深圳市\",\"area\":\"南山区\",\"address\":\"科兴科学园\",\"position\":\"113.943,22.548\","
                + "\"other\":\"A栋1201\",\"school\":\"华南师范大学\"}"));
        BaseInfoActivity a = open();
        ((EditText) a.findViewById(R.id.et_teacher_age)).setText("33");
        click(a, R.id.stv_confirm);
        idleUntil(a::isFinishing);
        JSONObject t = backend.store().teacherByPhone(BackendRule.PHONE);
        // After editing only the age, the record holds age 33 and still has gender "2" and the
        // head image "uploads/head/1.png", so the missing form fields did not overwrite them.
        assertEquals("33 2 uploads/head/1.png", t.getString("age") + " " + t.getString("gender") + " " + t.getString("headImg"));
    }

    /**
     * With only the school empty, the school is refused; with the name also empty, the name is
     * reported, so the name is checked before the school.
     */
    @Test
    public void aMissingFieldIsRefusedBeforeSaving() throws Exception {
        BaseInfoActivity a = open();
        ((EditText) a.findViewById(R.id.et_teacher_school)).setText("");
        click(a, R.id.stv_confirm);
        assertEquals("学校不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_teacher_name)).setText("");
        click(a, R.id.stv_confirm);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.saw("POST", "Teacher/mine/auth_edit"));
        // Neither refused attempt changed the stored name.
        assertEquals("王老师", backend.store().teacherByPhone(BackendRule.PHONE).getString("name"));
    }
}
