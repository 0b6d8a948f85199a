/*
 * Robolectric tests that run WithdrawDepositActivity against the backend replacement reached
 * through BackendRule, which resets the seed before each test. Each test signs a seeded teacher in
 * first, since the screen's requests and the Alipay page URL use whoever is signed in. Replies
 * arrive on other threads, so every check on the screen goes through idleUntil or settled. The
 * first test follows the path from balance and records to the two withdrawal screens. The second
 * checks that a pending request and a zero balance each stop a withdrawal.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.main.webview.WebViewActivity;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.belvodex.fengdream_teacher.mine.activity.BankListActivityTest.shown;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The balance, the two tabs of withdrawal records, and the start of a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawDepositActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The view of the pager's tab. */
    static View tab(android.app.Activity a, int i) {
        // Reads the view of the pager's i-th fragment; a pager adapter that is not a
        // FragmentPagerAdapter makes this cast throw.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_wallet)).getAdapter()).getItem(i).getView();
    }

    @Test
    public void showsTheBalanceAndRecordsThenOpensTheBankOrAlipayWithdrawal() throws Exception {
        backend.signIn();
        WithdrawDepositActivity a = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        TextView money = a.findViewById(R.id.tv_my_money);
        // Reads the balance only once the app has handled the reply, rather than the text the
        // layout starts with.
        idleUntil(() -> money.getText().toString().equals("349.80"));
        idleUntil(() -> shown(tab(a, 0)).equals("银行卡号：6214830105556667776|50.00|2024-05-19 14:05|被驳回 ：持卡人姓名与实名信息不一致|"
                + "银行卡号：6222020200112233446|300.00|2024-05-12 09:20|提现成功|"));
        ((ViewPager) a.findViewById(R.id.vp_wallet)).setCurrentItem(1);
        // The Alipay records are expected only after the pager moves to tab 1, so the wait follows
        // the page change.
        idleUntil(() -> shown(tab(a, 1)).equals("支付宝号：13800000000|100.00|2024-05-21 08:40|提现成功|"));

        a.findViewById(R.id.tv_zfb_withdraw).performClick();
        // peek leaves the intent in place, so the following getNextStartedActivity returns the
        // same intent and consumes it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.api-host.example/fzh_teacherweb/member/myTixian_zfb.html?phone=13800000000", web.getStringExtra("URL"));
        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD); // the page names whoever is signed in at the tap
        a.findViewById(R.id.tv_zfb_withdraw).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Consuming the previous intent above is what lets this peek see only the new tap's
        // intent.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("URL").endsWith("?phone=13900000000"));
        a.findViewById(R.id.tv_bankCard_withdraw).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(TiXianActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPendingRequestOrAZeroBalanceStopsAWithdrawal() throws Exception {
        backend.signIn();
        // an Alipay request waits for review
        backend.store().insert("withdrawals", JSON.parseObject("{teacher_id:1,type:'2',money:'49.80',a_time:'2024-05-25 10:00',"
                + "number:'wang@example.com',status:'1'}"));
        WithdrawDepositActivity a = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        // The seeded 349.80 less the pending 49.80 gives the 300.00 this test expects.
        idleUntil(() -> ((TextView) a.findViewById(R.id.tv_my_money)).getText().toString().equals("300.00"));
        idleUntil(() -> shown(tab(a, 1)).startsWith("支付宝号：wang@example.com|49.80|"));
        // scrolling to the end asks for page 2, which is past the end: the rows stay and no "empty" notice shows
        XRecyclerView rows = tab(a, 1).findViewById(R.id.rv_tx_list);
        assertTrue(rows.loadMore());
        // Polls XRecyclerView's private mLoadingMore flag, so the row check runs only after the
        // load-more round has ended.
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(rows, "mLoadingMore"));
        assertEquals("支付宝号：wang@example.com|49.80|2024-05-25 10:00|申请中|支付宝号：13800000000|100.00|2024-05-21 08:40|提现成功|",
                shown(tab(a, 1)));
        a.findViewById(R.id.tv_bankCard_withdraw).performClick();
        idleUntil(() -> "您有一笔提现申请正在审核中,请等待审核!".equals(ShadowToast.getTextOfLatestToast()));

        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        WithdrawDepositActivity empty = Robolectric.buildActivity(WithdrawDepositActivity.class).setup().get();
        idleUntil(() -> shown(tab(empty, 0)).equals("暂无提现记录|"));
        // The empty-records text alone does not show that the balance reply was handled; waiting
        // for OkHttp's running calls to reach zero does.
        settled();
        assertEquals("0.00", ((TextView) empty.findViewById(R.id.tv_my_money)).getText().toString());
        empty.findViewById(R.id.tv_bankCard_withdraw).performClick();
        idleUntil(() -> "余额为0".equals(ShadowToast.getTextOfLatestToast()));
        // Getting null proves the zero-balance tap started no screen, only the toast.
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
