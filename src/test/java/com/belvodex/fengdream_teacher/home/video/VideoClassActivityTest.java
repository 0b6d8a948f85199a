/*
 * Tests of the teacher's video class list, split by subject tabs, and of its row buttons; the
 * class also holds static helpers that the other screen tests import. openHome, tab and fromHome
 * reach a screen the way a user does: build MainActivity, wait for Home to show the teacher, tap a
 * shortcut, then build the activity the tap started. texts flattens a view tree into one
 * '|'-joined string of visible texts, which row and most assertions compare against. openMath
 * chains these to land on the math tab with its classes loaded.
 */
package com.belvodex.fengdream_teacher.home.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.main.fragment.HomeFragment;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My video classes by subject tab; take one down, put it up, delete it. */
@RunWith(RobolectricTestRunner.class)
public class VideoClassActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The signed-in teacher's main screen, once Home has the teacher's record (its state and level). */
    public static MainActivity openHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home shows the teacher's name only once the teacher's record has loaded, so this wait
        // gates on that record.
        idleUntil(() -> texts(tab(main, HomeFragment.class).findViewById(R.id.tv_teacher_name)).equals("王老师"));
        return main;
    }

    /** The view of the main screen's tab of that class. */
    public static View tab(MainActivity main, Class<? extends Fragment> cls) {
        // Scans the fragment manager's fragments in order and returns the view of the first
        // instance of cls; the AssertionError names the class when no tab matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getName());
    }

    /** Opens Home, taps the shortcut and starts the screen it opens. */
    public static <T extends Activity> T fromHome(int shortcut, Class<T> screen) throws Exception {
        MainActivity main = openHome();
        tap(tab(main, HomeFragment.class).findViewById(shortcut));
        // Robolectric does not launch the started activity; its intent is read back, checked to
        // name the expected class, and used to build the next screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** A user's tap, and what it posts (ButterKnife re-enables clicks after its debounce by a post). */
    public static void tap(View v) throws Exception {
        v.performClick();
        // Idling the main looper runs that post before returning, so a following tap on the same
        // view is not swallowed by the debounce.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts below the view, in order, joined by '|'. */
    public static String texts(View v) {
        // A hidden view contributes nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Worked case: a layout holding TextViews "a", a GONE "x" and "b" yields "a|b"; the '|' is
        // added only when both the text so far and the child's text are non-empty, so empty
        // children leave no doubled separators.
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            s.append(s.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return s.toString();
    }

    /** The list row (a direct child of the list) whose texts contain text. */
    public static View row(ViewGroup list, String text) {
        // Only direct children are checked, which in a RecyclerView are the bound rows; a row
        // scrolled away is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message includes the whole list's text, so a failure shows what was there.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /**
     * Expects the math classes on the second tab, index 1.
     */
    static VideoClassActivity openMath(BackendRule backend) throws Exception {
        backend.signIn();
        VideoClassActivity act = fromHome(R.id.ll_my_video_class, VideoClassActivity.class);
        TabLayout tabs = act.findViewById(R.id.tl_tab_videoCLass);
        RecyclerView list = act.findViewById(R.id.xrv_list_videoClass);
        // The adapter is set with the first tab's reply; waiting for it means the first tab's load
        // is done before the math tab's begins.
        idleUntil(() -> list.getAdapter() != null); // the first tab's (empty) list arrived
        tabs.getTabAt(1).select();
        idleUntil(() -> texts(list).contains("几何图形入门"));
        return act;
    }

    @Test
    public void listsTheClassesOfTheSelectedSubject() throws Exception {
        VideoClassActivity act = openMath(backend);
        ViewGroup list = act.findViewById(R.id.xrv_list_videoClass);
        TabLayout tabs = act.findViewById(R.id.tl_tab_videoCLass);
        assertEquals("语文|数学|英语|艺术|其他", texts(tabs));
        // Rows appear in list order, each as title, price part, status button and delete; free
        // rows show no sales count.
        assertEquals("计算小技巧|免费|上架|删除|几何图形入门|19.90|销量:3|下架|删除|小学奥数思维训练第一讲|免费|下架|删除", texts(list));
        // The cover image loads after the texts, so it gets its own wait.
        idleUntil(() -> ((ImageView) row(list, "几何").findViewById(R.id.iv_pic_videoClass)).getDrawable() != null); // the cover
        tabs.getTabAt(2).select();
        idleUntil(() -> texts(list).equals("自然拼读入门|免费|下架|删除"));
        tabs.getTabAt(1).select();
        idleUntil(() -> texts(list).contains("几何图形入门"));
        // a sale made meanwhile shows after a reload (refresh_list)
        backend.store().insert("video_orders", new JSONObject().fluentPut("class_id", 2));
        EventBus.getDefault().post(new EventBusBundle("refresh_list"));
        idleUntil(() -> texts(list).contains("几何图形入门|19.90|销量:4"));
    }

    @Test
    public void anEmptySubjectListSaysSoAndFreesTheScreen() throws Exception {
        // With the subject catalog emptied there are no tabs to load; the screen must show the
        // error toast and close its loading dialog.
        backend.store().table("subject_catalog").clear();
        backend.signIn();
        Robolectric.buildActivity(VideoClassActivity.class).setup();
        idleUntil(() -> "发生未知错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowButtonsTakeDownPutUpAndDeleteAfterConfirming() throws Exception {
        VideoClassActivity act = openMath(backend);
        ViewGroup list = act.findViewById(R.id.xrv_list_videoClass);
        row(list, "几何图形入门").findViewById(R.id.tv_down).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定下架此视频么?", shadowOf(confirm).getMessage().toString());
        // Cancelling closes the dialog and leaves the stored status at "1".
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals("1", backend.store().find("video_classes", "id", 2).getString("status"));

        row(list, "几何图形入门").findViewById(R.id.tv_down).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming moves class 2's stored status from "1" to "2" and turns its row's button from
        // 下架 to 上架; class 3 below goes the other way, to status "1" with 下架.
        idleUntil(() -> texts(list).contains("几何图形入门|19.90|销量:3|上架|删除"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", backend.store().find("video_classes", "id", 2).getString("status"));

        row(list, "计算小技巧").findViewById(R.id.tv_up).performClick();
        assertEquals("确定上架此视频么?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> texts(list).startsWith("计算小技巧|免费|下架|删除"));
        assertEquals("1", backend.store().find("video_classes", "id", 3).getString("status"));

        // Confirming a delete removes both the row and the store's record for class 1.
        row(list, "小学奥数").findViewById(R.id.tv_delete).performClick();
        assertEquals("确定删除此视频么?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !texts(list).contains("小学奥数"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(backend.store().find("video_classes", "id", 1));
    }
}
