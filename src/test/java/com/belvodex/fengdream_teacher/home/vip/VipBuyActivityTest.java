/*
 * Tests of buying VIP: choosing a plan, the order popup, and how answers from the WeChat and
 * Alipay pay flows are handled. The first test reaches the purchase screen through Home's upsell
 * and places one order per pay method; unpaid answers leave the screen open and the stored level
 * at 1. A paid answer, built by the test along with the level change, closes the screen and turns
 * the labels on Home and Mine to VIP. The second feeds a failed Alipay result straight into
 * ZfbUtils.
 */
package com.belvodex.fengdream_teacher.home.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.main.activity.MainActivity;
import com.belvodex.fengdream_teacher.main.fragment.HomeFragment;
import com.belvodex.fengdream_teacher.main.fragment.MineFragment;
import com.belvodex.fengdream_teacher.testutil.BackendRule;
import com.belvodex.fengdream_teacher.wxapi.WXPayEntryActivity;
import com.belvodex.fengdream_teacher.zfbapi.ZfbUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.openHome;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.row;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.tab;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.tap;
import static com.belvodex.fengdream_teacher.home.video.VideoClassActivityTest.texts;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy VIP: a plan, the pay popup, an order paid with WeChat or Alipay. */
@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void anOrderIsPlacedForThePlanAndOnlyAPaidAnswerClosesTheScreen() throws Exception {
        backend.signIn();
        MainActivity main = openHome();
        tap(tab(main, HomeFragment.class).findViewById(R.id.ll_my_visitor)); // level 1: the VIP upsell
        // The upsell dialog's buy button starts the purchase screen, whose intent is read back
        // from main below.
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_buy_classuy).performClick();
        VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup plans = vip.findViewById(R.id.xrv_member);
        // The plans load asynchronously; each row shows a name and a price.
        idleUntil(() -> texts(plans).equals("月度会员|￥ 30|季度会员|￥ 80|年度会员|￥ 298"));

        row(plans, "季度会员").findViewById(R.id.stv_price_member).performClick();
        // Tapping a plan's price opens the order popup, fetched as the application's latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pay = popup.getContentView();
        assertEquals("确认订单|会员类型|季度会员|开通账号|13800000000|支付金额(元)|80|支付宝支付|微信支付", texts(pay));

        // WeChat: the order goes to the pay SDK, which answers unpaid (cancelled) through WXPayEntryActivity
        pay.findViewById(R.id.tv_wx_member).performClick();
        // A one-slot array lets the polling lambda keep the intent it finds; the loop waits until
        // the pay flow has started an activity.
        Intent[] wx = new Intent[1];
        idleUntil(() -> (wx[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // Building the pay entry screen with that intent delivers the unpaid answer, which the
        // toast reports.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        List<JSONObject> orders = backend.store().table("vip_orders");
        // The WeChat order stores plan 2, amount 80, pay type 2, status 0 and teacher 1.
        assertEquals("2 80 2 0 1", orders.get(0).get("lid") + " " + orders.get(0).get("money") + " " + orders.get(0).get("pay_type")
                + " " + orders.get(0).get("status") + " " + orders.get(0).get("teacher_id"));
        // The prepay id handed to the pay SDK is "wx" followed by the order's sn.
        assertEquals("wx" + orders.get(0).get("sn"), new PayResp(wx[0].getExtras()).prepayId);

        // Alipay: the same, with its own order
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.tv_zfb_member).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // The second order carries pay type 1.
        assertEquals("1", orders.get(1).get("pay_type"));
        assertFalse(vip.isFinishing());
        assertEquals("1", backend.store().teacherByPhone(BackendRule.PHONE).get("level"));

        // only test code answers paid (and records the purchase as the pay service's notice would)
        backend.store().teacherByPhone(BackendRule.PHONE).put("level", "2");
        // errCode 0 is the WeChat SDK's success code; written into a bundle, it reaches the entry
        // screen the same way an SDK answer does.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        Bundle b = new Bundle();
        paid.toBundle(b);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(b)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(vip.isFinishing());
        // Both tabs end up showing the VIP label, matching the level set above.
        idleUntil(() -> texts(tab(main, MineFragment.class).findViewById(R.id.tv_member_mine)).equals("VIP教师")
                && texts(tab(main, HomeFragment.class).findViewById(R.id.tv_member_home)).equals("VIP教师"));
    }

    @Test
    public void anAlipayFailureKeepsTheScreen() throws Exception {
        backend.signIn();
        VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        // A resultStatus of "4000" gives the failure toast and leaves the screen open.
        new ZfbUtils(vip).onPayResult(Collections.singletonMap("resultStatus", "4000"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
    }
}
