/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * VIP and visitors: the membership plans (table vip_plans, seed.json), the VIP orders a teacher places
 * (table vip_orders; they stay unpaid: no payment service reaches this replacement, so nothing here makes
 * a teacher VIP), and who visited a teacher's profile (table visitors, seed-vip.json; VIP teachers only).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class VipRoutes {

    public static void register() {
        Backend.route("ManagedClient/Vip/MemberList", VipRoutes::memberList);
        Backend.route("Teacher/vip/pay", VipRoutes::pay);
        Backend.route("Teacher/Mine/visitor", VipRoutes::visitors);
    }

    static Object memberList(Req q) {
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject p : q.store.table("vip_plans")) {
            plans.add(VideoRoutes.pick(p, "lid", "title", "money", "time_length", "icon"));
        }
        return plans;
    }

    /**
     * Places an unpaid order for plan lid and answers what the app hands to the pay SDK: pay_type 1 the signed
     * Alipay order string, 2 the WeChat prepay parameters.
     */
    static Object pay(Req q) throws Exception {
        JSONObject teacher = q.teacher();
        JSONObject plan = q.store.find("vip_plans", "lid", q.need("lid", "请选择会员套餐"));
        if (plan == null) {
            throw new Refused("会员套餐不存在");
        }
        String payType = q.param("pay_type");
        if (!payType.equals("1") && !payType.equals("2")) {
            throw new Refused("请选择支付方式");
        }
        Date now = new Date();
        JSONObject pay = q.store.object("vip_pay");
        JSONObject order = new JSONObject(true);
        order.put("sn", "VIP" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now) + (q.store.table("vip_orders").size() + 1));
        order.put("teacher_id", teacher.get("id"));
        order.put("lid", plan.get("lid"));
        order.put("money", plan.get("money"));
        order.put("pay_type", payType);
        order.put("status", "0");
        order.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
        q.store.insert("vip_orders", order);
        Map<String, String> p = new TreeMap<>();
        if (payType.equals("2")) {
            p.put("appid", pay.getString("wx_appid"));
            p.put("partnerid", pay.getString("wx_partnerid"));
            p.put("prepayid", "wx" + order.getString("sn"));
            p.put("package", "Sign=WXPay");
            p.put("noncestr", Long.toHexString(now.getTime() * 31 + order.getIntValue("id")));
            p.put("timestamp", String.valueOf(now.getTime() / 1000));
            p.put("sign", sign(p, pay.getString("key")));
            return new JSONObject(new TreeMap<String, Object>(p));
        }
        p.put("app_id", pay.getString("alipay_appid"));
        p.put("method", "alipay.trade.app.pay");
        p.put("charset", "utf-8");
        p.put("timestamp", order.getString("add_time"));
        p.put("biz_content", "{\"out_trade_no\":\"" + order.getString("sn") + "\",\"total_amount\":\"" + plan.getString("money")
                + "\",\"subject\":\"" + plan.getString("title") + "\"}");
        p.put("sign", sign(p, pay.getString("key")));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return s.toString();
    }

    /** A page (10, newest first) of the teacher's visitors; null past the end. */
    static Object visitors(Req q) {
        JSONObject teacher = q.teacher();
        if ("1".equals(teacher.getString("level"))) {
            throw new Refused("抱歉 VIP会员可查看访客");
        }
        List<JSONObject> all = q.store.findAll("visitors", "teacher_id", teacher.get("id"));
        List<JSONObject> page = new ArrayList<>();
        int from = all.size() - 1 - (q.page() - 1) * Req.PAGE_SIZE;
        for (int i = from; i >= 0 && page.size() < Req.PAGE_SIZE; i--) {
            page.add(VideoRoutes.pick(all.get(i), "parent_name", "p_img", "phone", "accid", "time"));
        }
        return page.isEmpty() ? null : page;
    }

    /** MD5 of the sorted k=v pairs and the merchant key, upper case (the WeChat pay signature's form). */
    static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(s.append("key=").append(key).toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, md5));
    }
}
