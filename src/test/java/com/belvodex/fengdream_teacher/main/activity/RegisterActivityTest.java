/*
 * Walks registration against the test backend: from the identity screen into the form, through the
 * region picker dialog and the address search screen, to the documents step. The picker and the
 * search are driven directly. The picker's wheels are found by tag. The search screen is built
 * from the intent the form started, and its result is fed back with receiveResult. The other tests
 * check the order of the form's local checks, and check that the get-code button becomes clickable
 * again after a null SMS reply or an unreachable backend. desc reads the text shown in an arrow
 * row.
 */
package com.belvodex.fengdream_teacher.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.home.activity.AddDetailActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.main.activity.Steps.*;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Registration with phone, SMS code, passwords, region and detail address. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * A number with no account in the store, so the code request and registration accept it.
     */
    private static final String NEW_PHONE = "13700000000";

    @Test
    public void registeringCreatesTheAccountAndOpensTheDocumentsStep() {
        RegisterIdentityActivity identity = Robolectric.buildActivity(RegisterIdentityActivity.class).setup().get();
        // The teacher identity row starts the form. Its intent is passed on to RegisterActivity.
        click(identity, R.id.rl_teacher_register);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(identity).getNextStartedActivity()).setup().get();
        type(reg, R.id.et_register_phone, NEW_PHONE);
        type(reg, R.id.et_register_code, getCode(backend, reg, NEW_PHONE));
        type(reg, R.id.et_register_pwd, "abc123");
        type(reg, R.id.et_register_repwd, "abc123");

        click(reg, R.id.al_choose_area);
        // The region picker is the latest dialog. Its wheels are found by tag and set to the
        // indexes that give the region asserted below.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewWithTag("options1")).setValue(17);
        ((NumberPicker) picker.findViewWithTag("options3")).setValue(2);
        picker.findViewWithTag("btnSubmit").performClick();
        assertEquals("湖南省长沙市岳麓区", desc(reg, R.id.al_choose_area));

        click(reg, R.id.al_choose_area_detail);
        ShadowActivity.IntentForResult search = shadowOf(reg).getNextStartedActivityForResult();
        // Clears the queue so that the later wait sees only the intent started by registering.
        shadowOf(reg).clearNextStartedActivities();
        // The address search is scoped to the city chosen in the picker.
        assertEquals("长沙市", search.intent.getStringExtra("arg"));
        AddDetailActivity detail = Robolectric.buildActivity(AddDetailActivity.class, search.intent).setup().get();
        type(detail, R.id.et_address, "天河城");
        RecyclerView rows = detail.findViewById(R.id.rv_search);
        // Waits until the search shows more than one row and the first row is a result row with a
        // name field.
        idleUntil(() -> rows.getChildCount() > 1 && rows.getChildAt(0).findViewById(R.id.tv_area_name) != null);
        assertEquals("天河城", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_area_name)).getText().toString());
        rows.getChildAt(0).performClick();
        assertTrue(detail.isFinishing());
        Intent picked = shadowOf(detail).getResultIntent();
        // Hands the search screen's result code and intent back to the form, the way the system
        // would.
        shadowOf(reg).receiveResult(search.intent, shadowOf(detail).getResultCode(), picked);
        assertEquals("天河城", desc(reg, R.id.al_choose_area_detail));

        click(reg, R.id.cb_xieyi);
        click(reg, R.id.stv_confirm_register);
        // The registration reply arrives asynchronously, and the started intent signals that it
        // was handled.
        idleUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterTeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        // arg "2" carries the teacher identity on to the documents step.
        assertEquals("2", next.getStringExtra("arg"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JSONObject teacher = backend.store().teacherByPhone(NEW_PHONE);
        assertSame(teacher, backend.store().requireTeacher(PrefersUtils.getString("token")));
        // Joins password, type, province, city, area, address, the picked latlon as position, and
        // state 0 into one string so every stored field is checked at once.
        assertEquals("abc123 2 湖南省 长沙市 岳麓区 天河城 " + picked.getStringExtra("latlon") + " 0", teacher.getString("password") + " "
                + teacher.getString("t_type") + " " + teacher.getString("province") + " " + teacher.getString("city") + " "
                + teacher.getString("area") + " " + teacher.getString("address") + " " + teacher.getString("position") + " " + teacher.get("state"));
    }

    @Test
    public void registrationChecksItsStepsAndRefusesATakenPhone() {
        // Puts the user type in preferences, as the identity screen does before it opens the form.
        PrefersUtils.putString("login_user_type", "2");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("arg", "2")).setup().get();
        // Without a region chosen, the detail row refuses with a toast and starts nothing.
        click(reg, R.id.al_choose_area_detail);
        assertEquals("请先选择省市区", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivityForResult());

        type(reg, R.id.et_register_phone, PHONE);
        type(reg, R.id.et_register_code, "123456");
        type(reg, R.id.et_register_pwd, "abc123");
        type(reg, R.id.et_register_repwd, "abc123");
        // With phone, code and passwords filled, the next missing step is the detail address.
        click(reg, R.id.stv_confirm_register);
        assertEquals("请选择详细地址", ShadowToast.getTextOfLatestToast());
        // Feeds the address result straight to onActivityResult, skipping the search screen.
        reg.onActivityResult(222, Activity.RESULT_OK, new Intent().putExtra("address", "天河城").putExtra("latlon", "113.3,23.1"));
        click(reg, R.id.stv_confirm_register);
        assertEquals("请同意平台服务协议", ShadowToast.getTextOfLatestToast());
        // Each refusal so far was local, so no registration request has been sent.
        assertFalse(backend.saw("POST", "Teacher/Auth/register"));

        click(reg, R.id.cb_xieyi);
        click(reg, R.id.stv_confirm_register);
        // PHONE is already registered, so the server refuses and no next screen is started.
        awaitToast("该手机号已注册，请直接登录");
        assertNull(shadowOf(reg).getNextStartedActivity());
        // The teachers table still holds two rows, so no account was added.
        assertEquals(2, backend.store().table("teachers").size());
    }

    @Test
    public void aFailedCodeRequestLetsTheUserAskAgain() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("arg", "2")).setup().get();
        type(reg, R.id.et_register_phone, NEW_PHONE);
        View button = reg.findViewById(R.id.stv_get_code);
        // The SMS request gets a null reply.
        backend.answer("Client/common/sendMsg", q -> null);
        click(reg, R.id.stv_get_code);
        idleUntil(() -> backend.saw("POST", "Client/common/sendMsg") && !ShadowDialog.getLatestDialog().isShowing());
        // After the empty reply, the button is clickable again so the user can retry.
        assertTrue(button.isClickable());

        backend.makeUnreachable(); // the image-code request fails
        click(reg, R.id.stv_get_code);
        // Even when the request fails outright, the button is enabled again and the dialog is
        // closed.
        idleUntil(() -> button.isClickable() && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads the desc text inside an arrow row layout; the row id chooses which row.
     */
    static String desc(Activity a, int arrowLayout) {
        return ((TextView) a.findViewById(arrowLayout).findViewById(R.id.tv_desc_arrow)).getText().toString();
    }
}
