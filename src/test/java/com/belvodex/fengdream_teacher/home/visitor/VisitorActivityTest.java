/*
 * Drives a signed-in VIP teacher's visitor list against the test backend. Each test first sets the
 * seeded teacher's level to "2" in the store and then signs in. The first test opens the screen
 * from the home page, waits for the rows to render, checks that the first page holds ten rows, and
 * checks that a row's chat button opens a peer chat with that visitor's account. The second test
 * pages twice: once to reach twelve rows, then to the end-of-list toast.
 */
package com.belvodex.fengdream_teacher.home.visitor;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nim.uikit.api.NimUIKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.fromHome;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.row;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.texts;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;

/** A VIP teacher's visitors, and a chat with one. */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aVipSeesTheVisitorsNewestFirstAndChatsWithOne() throws Exception {
        backend.store().teacherByPhone(BackendRule.PHONE).put("level", "2"); // VIP: only test code makes one
        backend.signIn();
        VisitorActivity act = fromHome(R.id.ll_my_visitor, VisitorActivity.class);
        XRecyclerView list = act.findViewById(R.id.xrv_list_visitor);
        // The joined row texts must start with the newest visitor's name, phone label, time and
        // chat button, followed by the next visitor's. This one wait proves the order and the row
        // layout together.
        idleUntil(() -> texts(list).startsWith("小雨妈妈|电话 : 13700000012|2024-03-12 10:17|聊天|乐乐爸爸|电话 : 13700000011"));
        assertEquals(10, list.getAdapter().getItemCount());
        // Finds the row by the visitor's phone. Tapping its chat button must record the matching
        // IM account as the last peer chat.
        row(list, "13700000011").findViewById(R.id.stv_talk_visitor).performClick();
        assertEquals("parent_11", NimUIKit.getLastP2PAccount());
    }

    @Test
    public void loadingMoreAddsTheLastPageThenSaysThereIsNoMore() throws Exception {
        backend.store().teacherByPhone(BackendRule.PHONE).put("level", "2");
        backend.signIn();
        XRecyclerView list = Robolectric.buildActivity(VisitorActivity.class).setup().get().findViewById(R.id.xrv_list_visitor);
        // Waits until the list has an adapter, so the first page is in place before more is asked
        // for.
        idleUntil(() -> list.getAdapter() != null);
        list.loadMore();
        // Ten first-page rows plus two more, which shows the second page was the last one.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.loadMore();
        // Asking again brings the "no more data" toast instead of rows, and the count below stays
        // at twelve.
        idleUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
