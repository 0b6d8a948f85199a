/*
 * Checks the wallet screen: the balance, and two ViewPager tabs of income rows, one for classes
 * and one for online classes. It runs on a fixed 360×780 dp screen. shown() sees only the rows the
 * list has laid out, so the size matters. It also covers loading past the last page, a teacher
 * with no income, and a refresh that fails.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static com.belvodex.fengdream_teacher.mine.activity.BankListActivityTest.shown;
import static com.belvodex.fengdream_teacher.mine.activity.WithdrawDepositActivityTest.tab;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My wallet (declared for the host to start): the balance and the two income lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyWalletActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheBalanceAndTheIncomeOfClassesAndOfOnlineClasses() throws Exception {
        backend.signIn();
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance is shown with two decimals.
        idleUntil(() -> ((TextView) a.findViewById(R.id.tv_my_money)).getText().toString().equals("349.80"));
        // Each row is the order number, the signed amount, the time, and the student with the
        // subject, newest first.
        String classes = "订单编号：KT20240518140020|+180.00|2024-05-18 16:00|陈思雨 小学语文|"
                + "订单编号：KT20240511090105|+120.00|2024-05-11 10:30|张小明 小学数学|"
                + "订单编号：KT20240506150012|+200.00|2024-05-06 17:00|刘一一 初一英语|"
                + "订单编号：KT20240502093001|+150.00|2024-05-02 11:00|张小明 小学数学|";
        idleUntil(() -> shown(tab(a, 0)).equals(classes));
        ((ViewPager) a.findViewById(R.id.vp_wallet)).setCurrentItem(1);
        // The second tab loads only after the pager is moved to it.
        idleUntil(() -> shown(tab(a, 1)).equals("订单编号：SP20240520193047|+59.90|2024-05-20 19:30|孙悦 初中英语语法精讲|"
                + "订单编号：SP20240508201133|+39.90|2024-05-08 20:11|赵子涵 小学奥数思维训练|"));

        // scrolling to the end asks for page 2, past the end: the rows stay, with no "empty" notice over them
        XRecyclerView rows = tab(a, 0).findViewById(R.id.rv_income_list);
        // loadMore is asserted to start a load of the next page. The backend has no second page.
        assertTrue(rows.loadMore());
        // mLoadingMore is a private XRecyclerView flag, read by reflection. It drops back to false
        // when the load ends.
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(rows, "mLoadingMore"));
        assertEquals(classes, shown(tab(a, 0)));

        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        MyWalletActivity none = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The unverified teacher has no income, so the first tab shows only its empty notice.
        idleUntil(() -> shown(tab(none, 0)).equals("暂无收入记录|"));
        settled();
        // The balance reads 0.00 for this teacher, and the wallet request was still sent.
        assertEquals("0.00", ((TextView) none.findViewById(R.id.tv_my_money)).getText().toString());
        assertTrue(backend.saw("POST", "Teacher/mine/mywallet"));

        // a pull to refresh lets the held rows go at once, so a failed one leaves none the list no longer holds
        backend.makeUnreachable();
        // The refresh runs on the first wallet's list (rows belongs to a), not on the empty one.
        rows.refresh();
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(rows, "mRefreshing"));
        assertEquals("", shown(tab(a, 0)));
    }
}
