/*
 * Checks the bank-card list screen and the add-card form against the test backend: loading the
 * cards, adding one, and deleting several in edit mode. It also covers the form's checks, deleting
 * with nothing selected, and a teacher with no cards. Both tests read the screen through shown(),
 * which flattens the visible texts into one "|"-joined string, and clickRow(), which taps a row by
 * adapter position. Each check asks the backend's store whether the screen's actions reached it.
 */
package com.belvodex.fengdream_teacher.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.bean.EventBusBundle;
import com.belvodex.fengdream_teacher.testutil.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


import static com.belvodex.fengdream_teacher.testutil.BackendRule.idleUntil;
import static com.belvodex.fengdream_teacher.testutil.BackendRule.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The bank cards: list, add, delete in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class BankListActivityTest {
    /**
     * A fresh BackendRule wraps each test, so stored cards, sign-ins and unreachability do not
     * carry over between tests.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The texts the user sees under v (TextViews of visible views, in layout order), each followed by "|". */
    static String shown(View v) {
        // A null, INVISIBLE or GONE view adds nothing, and neither does anything under it, so a
        // hidden empty notice never shows up in the result.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // EditText and button subclasses of TextView also count as text. Their children are never
        // walked.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        // The instanceof test runs on each round, so a visible plain View gives "". A row holding
        // TextViews "A" and "B" gives "A|B|".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * The idleUntil call with an always-true condition settles the UI first.
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the click
     * would then throw NullPointerException.
     */
    static void clickRow(BankListActivity a, int position) {
        idleUntil(() -> true);
        ((RecyclerView) a.findViewById(R.id.rv_bank_list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addsACardAndDeletesTheChosenOnes() throws Exception {
        backend.signIn();
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class).setup().get();
        View rows = list.findViewById(R.id.rv_bank_list);
        // Two seeded cards, each shown as the bank name and "尾号" followed by the last four digits
        // of the card number.
        idleUntil(() -> shown(rows).equals("中国工商银行北京海淀支行|尾号3446|招商银行北京分行|尾号7776|"));

        list.findViewById(R.id.tv_add_bank).performClick();
        // The add form is built from the intent the list actually started, so it receives whatever
        // the list put in it.
        AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_bank_num)).setText("6228480012345678903");
        ((EditText) add.findViewById(R.id.et_bank_user)).setText("王芳");
        ((EditText) add.findViewById(R.id.et_bank_address)).setText("中国农业银行北京朝阳支行");
        ((EditText) add.findViewById(R.id.et_bank_phone)).setText("13812345678");
        add.findViewById(R.id.stv_add_bank).performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The stored card is looked up by its number. teacher_id 1 ties it to the signed-in
        // teacher.
        JSONObject card = backend.store().find("bank_cards", "card", "6228480012345678903");
        assertEquals("王芳|中国农业银行北京朝阳支行|13812345678|1", card.getString("name") + "|" + card.getString("address")
                + "|" + card.getString("phone") + "|" + card.get("teacher_id"));
        // The new card comes last. 6228480012345678903 shows as 尾号8903, its last four digits.
        idleUntil(() -> shown(rows).endsWith("|中国农业银行北京朝阳支行|尾号8903|"));

        TextView edit = list.findViewById(R.id.tv_main_right);
        // Entering edit mode switches the right-hand label, and row taps then select rows instead
        // of acting on them.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        // Positions 0 and 2 are the first seeded card and the added one, so the 招商银行 card at
        // position 1 is the one kept.
        clickRow(list, 0);
        clickRow(list, 2);
        idleUntil(() -> true);
        list.findViewById(R.id.stv_delete).performClick();
        // The delete only goes ahead after the confirm button of the dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.stv_sure_confirm).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && shown(rows).equals("招商银行北京分行|尾号7776|"));
        List<JSONObject> left = backend.store().table("bank_cards");
        assertEquals(1, left.size());
        // The card left is the one with id 2, the 招商银行 card still on screen.
        assertEquals(2, left.get(0).getIntValue("id"));
        // After the delete, the label returns to its normal text and the add button shows again.
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_add_bank).getVisibility());

        // the list lets its rows go when it reloads after a change, so a failed reload shows none it no longer holds
        backend.makeUnreachable();
        // Posting this bundle makes the list reload while the backend cannot be reached.
        EventBus.getDefault().post(new EventBusBundle("bank_list", ""));
        settled();
        assertFalse(shown(rows).contains("尾号7776"));
    }

    @Test
    public void theFormAndTheDeleteButtonCheckWhatTheyGet() throws Exception {
        backend.signIn();
        AddBankActivity add = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        View ok = add.findViewById(R.id.stv_add_bank);
        ok.performClick();
        // The checks run one field at a time, so each tap reports only the first problem.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_bank_num)).setText("622848");
        idleUntil(() -> true);
        ok.performClick();
        // A six-digit number is refused as a card number.
        assertEquals("输入银行卡号有误", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_bank_num)).setText("6228480012345678903");
        ((EditText) add.findViewById(R.id.et_bank_user)).setText("王芳");
        ((EditText) add.findViewById(R.id.et_bank_address)).setText("农行");
        ((EditText) add.findViewById(R.id.et_bank_phone)).setText("1381234567");
        idleUntil(() -> true);
        ok.performClick();
        // A ten-digit phone is refused even when the other fields are filled.
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        // None of the refused taps sent an add request.
        assertFalse(backend.saw("POST", "Teacher/mine/bank_add"));

        BankListActivity list = Robolectric.buildActivity(BankListActivity.class).setup().get();
        list.findViewById(R.id.tv_main_right).performClick();
        idleUntil(() -> true);
        list.findViewById(R.id.stv_delete).performClick();
        // Deleting with nothing selected is refused on the screen itself.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());

        // The unverified teacher has no cards, so the list reply is empty.
        backend.signIn(BackendRule.UNVERIFIED_PHONE, BackendRule.PASSWORD);
        BankListActivity none = Robolectric.buildActivity(BankListActivity.class).setup().get();
        idleUntil(() -> none.findViewById(R.id.tv_main_right).getVisibility() == View.GONE); // the empty list's reply
        // Only the empty notice is visible.
        assertEquals("暂无数据|", shown(none.findViewById(R.id.rv_bank_list)));
    }
}
