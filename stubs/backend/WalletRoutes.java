/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * Bank cards and withdrawals: the signed-in teacher's cards (table bank_cards), income records (incomes,
 * type 1 上课收入 / 2 线上课堂) and withdrawal records (withdrawals, type 1 bank card / 2 Alipay, status
 * 1 申请中 / 2 提现成功 / 3 被驳回), seeded from seed-wallet.json. The balance is the income less every
 * withdrawal not rejected; a request waits (status 1) until the platform reviews it, and while one waits
 * no other is taken. The Alipay withdrawal is the web page fzh_teacherweb/member/myTixian_zfb.html?phone=.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class WalletRoutes {

    public static void register() {
        Backend.route("Teacher/mine/bank_list", q -> q.store.findAll("bank_cards", "teacher_id", q.teacher().get("id")));
        Backend.route("Teacher/mine/bank_add", WalletRoutes::bankAdd);
        Backend.route("Teacher/mine/bank_edit", WalletRoutes::bankEdit);
        Backend.route("Teacher/Mine/application", q -> page(q, "withdrawals", "info", "a_time"));
        Backend.route("Teacher/mine/mywallet", q -> page(q, "incomes", "list", "end_time"));
        Backend.route("Teacher/mine/check_apply", q -> CommonRoutes.data("type", pending(q.store, q.teacher()) ? 1 : 2));
        Backend.route("Teacher/mine/apply", WalletRoutes::apply);
        Backend.route("fzh_teacherweb/member/myTixian_zfb.html", WalletRoutes::alipayPage);
    }

    static Object bankAdd(Req q) {
        JSONObject teacher = q.teacher(), card = new JSONObject(true);
        card.put("teacher_id", teacher.get("id"));
        card.put("card", q.need("card", "请输入银行卡号"));
        card.put("name", q.need("name", "请输入银行卡持卡人姓名"));
        card.put("address", q.need("address", "请输入银行卡开户行"));
        card.put("phone", q.need("phone", "请输入银行卡预留手机号"));
        if (findCard(q.store, teacher, card.getString("card")) != null) {
            throw new Refused("该银行卡已添加");
        }
        return q.ok("添加成功", q.store.insert("bank_cards", card));
    }

    /** id: one card id or several joined by commas (the app sends "3, 5"). */
    static Object bankEdit(Req q) {
        JSONObject teacher = q.teacher();
        List<String> deleted = new ArrayList<>();
        for (String id : q.need("id", "请选择要删除的银行卡").split(",")) {
            for (JSONObject card : q.store.findAll("bank_cards", "id", id.trim())) {
                if (card.get("teacher_id").equals(teacher.get("id")) && q.store.table("bank_cards").remove(card)) {
                    deleted.add(id.trim());
                }
            }
        }
        if (deleted.isEmpty()) {
            throw new Refused("银行卡不存在");
        }
        return q.ok("删除成功", CommonRoutes.data("id", deleted));
    }

    /** {balance, <key>: one page of the teacher's records of the type, newest first}; null past the last page. */
    static Object page(Req q, String table, String key, String timeField) {
        JSONObject teacher = q.teacher();
        List<JSONObject> rows = rows(q.store, table, teacher, q.param("type").isEmpty() ? "1" : q.param("type"), timeField);
        int page = q.page();
        int from = (page - 1) * Req.PAGE_SIZE;
        if (page > 1 && from >= rows.size()) {
            return null;
        }
        JSONObject data = CommonRoutes.data("balance", balance(q.store, teacher).toPlainString());
        data.put(key, rows.subList(Math.min(from, rows.size()), Math.min(from + Req.PAGE_SIZE, rows.size())));
        return data;
    }

    static Object apply(Req q) {
        JSONObject teacher = q.teacher();
        JSONObject card = findCard(q.store, teacher, q.need("card", "请选择银行卡"));
        BigDecimal money = money(q);
        String phone = q.need("phone", "请输入手机号"), code = q.need("code", "请输入验证码");
        if (card == null) {
            throw new Refused("银行卡不存在");
        }
        if (!phone.equals(card.getString("phone"))) {
            throw new Refused("手机号与银行卡预留手机号不一致");
        }
        checkWithdraw(q.store, teacher, money);
        q.store.checkSms(phone, code);
        return q.ok("提交成功", record(q.store, teacher, "1", card.getString("card"), money));
    }

    /** The Alipay withdrawal page: the balance, a form (Alipay account, amount) and the Alipay records. */
    static Object alipayPage(Req q) {
        JSONObject teacher = q.store.teacherByPhone(q.param("phone"));
        StringBuilder s = new StringBuilder("<html><head><meta charset='utf-8'><title>提现到支付宝</title></head><body>");
        if (teacher == null) {
            s.append("<p>请先登录</p>");
        } else {
            String msg = "";
            if (q.method.equals("POST")) {
                try {
                    BigDecimal money = money(q);
                    String account = q.need("account", "请输入支付宝账号");
                    checkWithdraw(q.store, teacher, money);
                    record(q.store, teacher, "2", account, money);
                    msg = "提交成功，请等待审核";
                } catch (Refused r) {
                    msg = r.getMessage();
                }
            }
            s.append("<h3>提现到支付宝</h3><p>可提现余额：").append(balance(q.store, teacher).toPlainString()).append(" 元</p><p>")
                    .append(msg).append("</p><form method='post'>支付宝账号 <input name='account'><br>提现金额 <input name='money'><br>")
                    .append("<button>提交申请</button></form><h4>提现记录</h4>");
            for (JSONObject w : rows(q.store, "withdrawals", teacher, "2", "a_time")) {
                s.append("<p>").append(w.get("a_time")).append("　").append(w.get("money")).append(" 元　")
                        .append(new String[]{"", "申请中", "提现成功", "被驳回"}[w.getIntValue("status")]).append("</p>");
            }
        }
        return new Backend.Raw("text/html;charset=utf-8", s.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject findCard(Store store, JSONObject teacher, String number) {
        for (JSONObject card : store.findAll("bank_cards", "teacher_id", teacher.get("id"))) {
            if (card.getString("card").equals(number)) {
                return card;
            }
        }
        return null;
    }

    static List<JSONObject> rows(Store store, String table, JSONObject teacher, String type, String timeField) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.findAll(table, "teacher_id", teacher.get("id"))) {
            if (type.equals(row.getString("type"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString(timeField)).thenComparing(r -> r.getIntValue("id")).reversed());
        return rows;
    }

    static BigDecimal balance(Store store, JSONObject teacher) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject income : store.findAll("incomes", "teacher_id", teacher.get("id"))) {
            sum = sum.add(new BigDecimal(income.getString("platform_money")));
        }
        for (JSONObject w : store.findAll("withdrawals", "teacher_id", teacher.get("id"))) {
            if (!"3".equals(w.getString("status"))) {
                sum = sum.subtract(new BigDecimal(w.getString("money")));
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    static boolean pending(Store store, JSONObject teacher) {
        for (JSONObject w : store.findAll("withdrawals", "teacher_id", teacher.get("id"))) {
            if ("1".equals(w.getString("status"))) {
                return true;
            }
        }
        return false;
    }

    static BigDecimal money(Req q) {
        String text = q.need("money", "请输入提现金额");
        if (!text.matches("\\d{1,9}(\\.\\d{0,2})?") || new BigDecimal(text).signum() <= 0) {
            throw new Refused("请输入正确的提现金额");
        }
        return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
    }

    static void checkWithdraw(Store store, JSONObject teacher, BigDecimal money) {
        if (pending(store, teacher)) {
            throw new Refused("您有一笔提现申请正在审核中,请等待审核!");
        }
        if (money.compareTo(balance(store, teacher)) > 0) {
            throw new Refused("余额不足");
        }
    }

    static JSONObject record(Store store, JSONObject teacher, String type, String number, BigDecimal money) {
        JSONObject w = new JSONObject(true);
        w.put("teacher_id", teacher.get("id"));
        w.put("type", type);
        w.put("money", money.toPlainString());
        w.put("a_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        w.put("number", number);
        w.put("status", "1");
        w.put("reason", "");
        return store.insert("withdrawals", w);
    }
}
