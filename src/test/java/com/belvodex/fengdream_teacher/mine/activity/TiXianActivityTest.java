/*
 * Checks a withdrawal to a bank card. The withdraw screen opens the form, the form picks a card
 * from the bank list for a result, and an SMS code confirms the request. Afterwards the withdraw
 * screen shows the lower balance and the pending request, and blocks a second one. The second test
 * covers the form's checks, its amount filter, a wrong code, and a send that fails.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fengdream_teacher.main.activity.Steps.text;
import static com.belvodex.fengdream_teacher.mine.activity.BankListActivityTest.shown;
import static com.belvodex.fengdream_teacher.mine.activity.WithdrawDepositActivityTest.tab;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A withdrawal to a bank card, confirmed by the SMS code sent to the card's phone. */
@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void withdrawsToTheChosenCardAndTheWithdrawScreenShowsIt() throws Exception {
        backend.signIn();
        // The controller is kept so the withdraw screen can later be stopped and restarted like a
        // screen the user returns to.
        ActivityController<WithdrawDepositActivity> home = Robolectric.buildActivity(WithdrawDepositActivity.class).setup();
        WithdrawDepositActivity w = home.get();
        idleUntil(() -> text(w, R.id.tv_my_money).equals("349.80"));
        w.findViewById(R.id.tv_bankCard_withdraw).performClick();
        // Waits until the tap has actually started the next activity.
        idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
        // Stopping the withdraw screen here lets the restart below bring it back as a return from
        // the form.
        home.pause().stop();
        TiXianActivity t = Robolectric.buildActivity(TiXianActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();

        t.findViewById(R.id.al_choose_bank).performClick();
        // The card is chosen through an activity started for a result, so the list's result must
        // be fed back by hand.
        ShadowActivity.IntentForResult pick = shadowOf(t).getNextStartedActivityForResult();
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, pick.intent).setup().get();
        idleUntil(() -> shown(list.findViewById(R.id.rv_bank_list)).contains("招商银行北京分行"));
        // Row 1 is the 招商银行 card. Here a tap picks the card and sets the list's result.
        BankListActivityTest.clickRow(list, 1);
        // The list's own result code and intent are delivered back to the form.
        shadowOf(t).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The chosen card shows its bank, the last four digits and a change label.
        assertEquals("招商银行北京分行|尾号7776|更换|", shown(t.findViewById(R.id.rl_bank_info)));
        // The hint shows the phone with its middle four digits masked.
        assertEquals("请输入138****0000收到的验证码", text(t, R.id.tv_phone));

        t.findViewById(R.id.stv_get_code).performClick();
        // The countdown label means the code was sent and stored.
        idleUntil(() -> text(t, R.id.stv_get_code).endsWith("秒后重新获取"));
        ((EditText) t.findViewById(R.id.et_tx_money)).setText("100");
        ((EditText) t.findViewById(R.id.et_code)).setText(backend.store().smsCode(BackendRule.PHONE));
        t.findViewById(R.id.stv_confirm).performClick();
        idleUntil(t::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new request is the one stored with status "1".
        JSONObject request = backend.store().find("withdrawals", "status", "1");
        // Type 1, the amount with two decimals, and the full card number of the chosen card.
        assertEquals("1|100.00|6214830105556667776", request.get("type") + "|" + request.get("money") + "|" + request.get("number"));

        // On the return the screen reloads: 349.80 − 100.00 gives 249.80.
        home.restart().resume();
        idleUntil(() -> text(w, R.id.tv_my_money).equals("249.80") && shown(tab(w, 0)).startsWith("银行卡号：6214830105556667776|100.00|"));
        // Field 3 of the first row holds the request's state, pending.
        assertEquals("申请中", shown(tab(w, 0)).split("\\|")[3]);
        w.findViewById(R.id.tv_bankCard_withdraw).performClick();
        // A second withdrawal is refused while the first is under review.
        idleUntil(() -> "您有一笔提现申请正在审核中,请等待审核!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRequestNeedsACardAnAmountAndTheRightCode() throws Exception {
        backend.signIn();
        // Built without any extras, so no card is chosen yet.
        TiXianActivity t = Robolectric.buildActivity(TiXianActivity.class).setup().get();
        View ok = t.findViewById(R.id.stv_confirm);
        ok.performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> true);
        t.findViewById(R.id.rl_bank_info).performClick();
        // Stands in for the bank list by replying RESULT_OK with card 1 as JSON under "bank".
        shadowOf(t).receiveResult(shadowOf(t).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bank", JSON.toJSONString(backend.store().find("bank_cards", "id", 1))));
        idleUntil(() -> true);
        ok.performClick();
        // With a card chosen, the next check is the amount.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // the amount keeps two decimals at most; a lone "." becomes "0."
        EditText money = t.findViewById(R.id.et_tx_money);
        // A lone "." is completed to "0.".
        money.setText(".");
        assertEquals("0.", money.getText().toString());
        // A third decimal is dropped, so 12.345 becomes 12.34.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());
        idleUntil(() -> true);
        ok.performClick();
        // With a card and an amount, the code is checked last.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        idleUntil(() -> true);
        t.findViewById(R.id.stv_get_code).performClick();
        idleUntil(() -> backend.store().smsCode(BackendRule.PHONE) != null && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) t.findViewById(R.id.et_code)).setText("000000".equals(backend.store().smsCode(BackendRule.PHONE)) ? "111111" : "000000");
        ok.performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(t.isFinishing());
        // The wrong code stored no withdrawal.
        assertNull(backend.store().find("withdrawals", "status", "1"));

        backend.makeUnreachable();
        idleUntil(() -> true);
        t.findViewById(R.id.stv_get_code).performClick();
        // The spinner shows as soon as the tap is made and goes once the unreachable send fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
