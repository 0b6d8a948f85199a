/*
 * Robolectric tests of the teacher app's post feeds, run against the in-process backend of
 * BackendRule. Each test signs in, builds a screen, then polls with idleUntil until the
 * asynchronously loaded list reaches an expected state, and only then asserts on row texts and on
 * the backend's stored rows. The static helpers look up the xrv_diary list under whatever root
 * they get, so the same calls work on an activity's decor view or on a single fragment's view.
 * List length is measured by adapter count rather than child views, because only rows near the
 * visible area are bound.
 */
package com.belvodex.fengdream_teacher.home.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.home.diary.ChildTimeActivity;
import com.belvodex.fengdream_teacher.home.diary.YouthDiaryActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The circle feeds, like and delete. Helpers are shared with the other circle tests. */
@RunWith(RobolectricTestRunner.class)
public class YouthDiaryFragmentTest {
    /**
     * JUnit builds a new test object for every test method, so every test gets its own rule
     * instance.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Signs in, opens the feed screen and waits for its first page. */
    static <T extends Activity> T open(BackendRule backend, Class<T> screen) throws IOException {
        backend.signIn();
        // setup() drives the activity through create, start and resume; the feed reply arrives
        // later, so the wait below polls until the adapter holds at least one item.
        T a = Robolectric.buildActivity(screen).setup().get();
        idleUntil(() -> count(a.getWindow().getDecorView()) > 0);
        return a;
    }

    /**
     * Returns the item count of the xrv_diary adapter, or 0 while no adapter is set, so polling
     * conditions can call it before the first reply; the root must contain that list.
     */
    static int count(View root) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) root.findViewById(R.id.xrv_diary)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** The row at adapter position i, scrolled into view. */
    static View row(View root, int i) {
        RecyclerView rv = root.findViewById(R.id.xrv_diary);
        // The list binds only rows near its visible area, so a far position such as 11 has no view
        // holder until it is scrolled to and laid out, which the wait covers.
        rv.scrollToPosition(i);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // GONE and INVISIBLE both read as "(hidden)", letting one string comparison check a view's
        // text and its visibility together.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "(hidden)";
    }

    @Test
    public void childTimeFeedPagesEverybodysPostsNewestFirst() throws IOException {
        Activity a = open(backend, ChildTimeActivity.class);
        View root = a.getWindow().getDecorView();
        XRecyclerView rv = root.findViewById(R.id.xrv_diary);
        assertEquals(10, count(root));
        // Row 0 is the signed-in teacher's own post, with its delete button shown; row 1 belongs
        // to another user, hides delete and carries three pictures.
        View mine = row(root, 0), other = row(root, 1);
        assertEquals("王老师 2024-03-12 08:30 家长们好，本周的亲子作业是一起读一本绘本。 4 56 删除",
                String.join(" ", text(mine, R.id.tv_name_diary), text(mine, R.id.tv_time_diary), text(mine, R.id.tv_content_diary),
                        text(mine, R.id.tv_zan_diary), text(mine, R.id.tv_huo_diary), text(mine, R.id.tv_delete_diary)));
        assertEquals("豆豆妈妈 (hidden) 3", text(other, R.id.tv_name_diary) + " " + text(other, R.id.tv_delete_diary) + " "
                + ((RecyclerView) other.findViewById(R.id.rv_pic_diss)).getAdapter().getItemCount());

        // The first page holds 10 posts and the next page adds 2, for 12 in all.
        rv.loadMore();
        idleUntil(() -> count(root) == 12);
        assertEquals("周末带豆豆去了植物园，认识了好多植物。", text(row(root, 11), R.id.tv_content_diary));
        rv.loadMore(); // past the end: no data, the list stays
        // The count is 12 before and after this request, so it cannot show that the request
        // finished; waiting for the third Circle/index call (first page, second page, this one)
        // does.
        idleUntil(() -> backend.backend().requests().stream().filter(r -> r.endsWith("Circle/index")).count() == 3);
        assertEquals(12, count(root));
        // A refresh reloads the first page and replaces the 12 rows with its 10.
        rv.refresh();
        idleUntil(() -> count(root) == 10);
    }

    @Test
    public void aRecreatedFeedScreenShowsOneFeed() throws IOException {
        backend.signIn();
        for (Class<? extends Activity> cls : Arrays.asList(ChildTimeActivity.class, DiaryPublishActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
            screen.recreate(); // e.g. after a rotation
            // Both screens host the feed in fg_send; a single child after recreate means the
            // restored feed was not stacked over a newly added one.
            ViewGroup feeds = screen.get().findViewById(R.id.fg_send);
            idleUntil(() -> count(feeds) > 0);
            assertEquals(1, feeds.getChildCount());
        }
    }

    @Test
    public void campusFeedAndMyPostsTabsShowTheirOwnPostsOrNone() throws IOException {
        View campus = open(backend, YouthDiaryActivity.class).getWindow().getDecorView();
        assertEquals(2, count(campus));
        assertEquals("今天的美术课作品展。", text(row(campus, 0), R.id.tv_content_diary));

        DiaryPublishActivity mine = Robolectric.buildActivity(DiaryPublishActivity.class).setup().get();
        View child = mine.findViewById(R.id.fg_send);
        idleUntil(() -> count(child) == 2);
        assertEquals("亲子阅读每天二十分钟，坚持下来收获很大。", text(row(child, 1), R.id.tv_content_diary));
        // Switching adds a second fragment; the first one's view is then GONE rather than removed,
        // as the assertion below checks.
        mine.findViewById(R.id.tv_diary_send).performClick();
        idleUntil(() -> mine.getSupportFragmentManager().getFragments().size() == 2);
        View diary = mine.getSupportFragmentManager().getFragments().get(1).getView();
        idleUntil(() -> count(diary) == 1);
        assertEquals(View.GONE, mine.getSupportFragmentManager().getFragments().get(0).getView().getVisibility());
        assertEquals("删除", text(row(diary, 0), R.id.tv_delete_diary));

        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD); // has posted nothing: an empty list
        View none = Robolectric.buildActivity(DiaryPublishActivity.class).setup().get().findViewById(R.id.fg_send);
        // An empty list keeps the count at 0 whether or not the reply came, so the test waits for
        // the loading dialog to close instead.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, count(none));
    }

    @Test
    public void likeCountsOnceAndDeleteRemovesTheOwnPost() throws IOException {
        View root = open(backend, ChildTimeActivity.class).getWindow().getDecorView();
        TextView zan = row(root, 0).findViewById(R.id.tv_zan_diary);
        // A first like raises the count from 4 to 5 and sets the left compound drawable (index 0)
        // to ding.
        zan.performClick();
        idleUntil(() -> zan.getText().toString().equals("5"));
        assertEquals(R.drawable.ding, shadowOf(zan.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(5, backend.store().find("circles", "id", 12).getIntValue("zan"));
        zan.performClick(); // liked already: the app says so
        idleUntil(() -> "您已赞过该内容".equals(ShadowToast.getTextOfLatestToast()));
        // After the second tap there is still one like row for post 12, so a repeated like is not
        // stored.
        assertEquals(1, backend.store().findAll("circle_zans", "cid", 12).size());

        row(root, 0).findViewById(R.id.tv_delete_diary).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With 12 posts before the delete, 11 remain, so the reloaded first page is still full at
        // 10, now headed by the next post.
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && count(root) == 10
                && text(row(root, 0), R.id.tv_content_diary).equals("周末一起去公园放风筝。"));
        assertNull(backend.store().find("circles", "id", 12));
    }
}
