/*
 * Opens MainActivity against the test backend and checks Home's profile card and shortcuts for
 * teachers in different states. A verified teacher sees the card filled from the store and can
 * open the time and share screens, and reach purchase through the VIP dialog. An unverified
 * teacher gets a state dialog that leads to the real-name screen. Once the store says state 3 and
 * a teacher_info event is posted, the same dialog leads to editing the documents. A paid result
 * fed to ZfbUtils after the store's level changes closes the upsell and reloads the card.
 */
package com.belvodex.fengdream_teacher.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.belvodex.fengdream_teacher.home.activity.BaseInfoActivity;
import com.belvodex.fengdream_teacher.home.activity.RealNameDetailActivity;
import com.belvodex.fengdream_teacher.home.activity.TimeListActivity;
import com.belvodex.fengdream_teacher.home.vip.VipBuyActivity;
import com.belvodex.fengdream_teacher.home.visitor.VisitorActivity;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.belvodex.fengdream_teacher.zfbapi.ZfbUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's profile card, its shortcuts, the verification gate (LoginDialog) and the VIP upsell (ClassDialog). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Set by openHome; text and tap read from it, so every test calls openHome before using them.
     */
    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a view; returns the screen it opened (null if none). */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce lets the next click through
        // getNextStartedActivity removes what it returns, so each tap reports only what that tap
        // opened; null means it showed a dialog or opened nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private String screen(Intent next) {
        // Lets null through so a tap that opened nothing can still be compared with a class name
        // by assertEquals.
        return next == null ? null : next.getComponent().getClassName();
    }

    private void openHome(String name) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The teacher's name marks the card as bound to the info reply; the other fields of the
        // card are read only after it shows.
        idleUntil(() -> text(R.id.tv_teacher_name).equals(name));
    }

    @Test
    public void homeShowsTheCardAndOpensTheShortcutsOfAVerifiedTeacher() throws Exception {
        backend.signIn();
        openHome("王老师");
        // The eight labels are joined with spaces into one string, so a failure shows every field
        // at once rather than stopping at the first.
        assertEquals("32岁 4.8 8年 36人 1200分钟 好评率98% 5人 普通教师", String.join(" ", text(R.id.tv_teacher_age),
                text(R.id.tv_teacher_rating), text(R.id.tv_teacher_teage), text(R.id.tv_teacher_student_num),
                text(R.id.tv_teacher_time), text(R.id.tv_teacher_good), text(R.id.tv_classing_num), text(R.id.tv_member_home)));
        // The rating is a float and is compared with a 0.05 tolerance rather than exactly.
        assertEquals(4.8f, ((RatingBar) main.findViewById(R.id.rat_teacher)).getRating(), 0.05f);
        // photo and level icon (Glide may serve them from its cache)
        idleUntil(() -> ((ImageView) main.findViewById(R.id.iv_teacher_head)).getDrawable() != null
                && ((ImageView) main.findViewById(R.id.iv_memberIcon_home)).getDrawable() != null);

        assertEquals(TimeListActivity.class.getName(), screen(tap(R.id.ll_set_time)));
        // The share shortcut hands the page on in the URL extra with the current stored token
        // appended.
        assertEquals("https://www.teacher-service.example/fzh_teacherweb/twoqi/meshare.html?token=" + PrefersUtils.getString("token"),
                tap(R.id.ll_my_share).getStringExtra("URL"));
        // level 1 (not VIP): the visitors shortcut offers VIP; its buy button opens the purchase screen
        assertNull(tap(R.id.ll_my_visitor));
        // The latest dialog is the upsell just shown; its buy button is clicked directly on the
        // dialog's view.
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_buy_classuy).performClick();
        assertEquals(VipBuyActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void shortcutsOfAnUnverifiedOrRejectedTeacherShowTheStateAndLeadToTheDocuments() throws Exception {
        // Signs in as the unverified teacher, whose card shows 李老师 and whose state makes protected
        // shortcuts show the gate dialog instead of opening.
        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        openHome("李老师");
        assertNull(tap(R.id.ll_my_video_class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_state_desc)).getText().toString().startsWith("您尚未进行实名认证"));
        dialog.findViewById(R.id.stv_state).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameDetailActivity.class.getName(), next.getComponent().getClassName());
        // from is 0 for a teacher who has not yet submitted; the rejected case below expects 3.
        assertEquals(0, next.getIntExtra("from", -1));
        // Choosing the gate's action also closes the dialog.
        assertFalse(dialog.isShowing());

        // the review rejects the documents (state 3): after Home reloads, the gate says so and leads to modify them
        backend.store().teacherByPhone(BackendRule.UNVERIFIED_PHONE).put("state", 3);
        // The store is changed before the event is posted, so the reload it triggers returns state
        // 3.
        EventBus.getDefault().post(new EventBusBundle("teacher_info", ""));
        // Home and Mine both reload it: wait for both replies
        idleUntil(() -> PrefersUtils.getString("login_userinfo").contains("\"state\":3"));
        settled();
        assertNull(tap(R.id.ll_set_subject));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_state_desc)).getText().toString().startsWith("您的审核未通过"));
        dialog.findViewById(R.id.stv_state).performClick();
        assertEquals(3, shadowOf(main).getNextStartedActivity().getIntExtra("from", -1));
        // the profile's own screens stay open to every state
        assertEquals(BaseInfoActivity.class.getName(), screen(tap(R.id.ll_base_info)));
    }

    @Test
    public void aPaidVipClosesTheUpsellAndReloadsTheCard() throws Exception {
        backend.signIn();
        openHome("王老师");
        tap(R.id.ll_my_visitor);
        Dialog upsell = ShadowDialog.getLatestDialog();
        assertTrue(upsell.isShowing());
        backend.store().teacherByPhone(BackendRule.PHONE).put("level", "2"); // the purchase, as the backend records it
        // Calls onPayResult directly with resultStatus 9000; the test expects this to close the
        // dialog and reload a card that now reads level 2.
        new ZfbUtils(main).onPayResult(Collections.singletonMap("resultStatus", "9000"));
        idleUntil(() -> text(R.id.tv_member_home).equals("VIP教师"));
        assertFalse(upsell.isShowing());
        // At level 2 the same shortcut opens VisitorActivity instead of the upsell.
        assertEquals(VisitorActivity.class.getName(), screen(tap(R.id.ll_my_visitor)));
    }
}
