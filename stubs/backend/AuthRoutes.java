/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * Sign-in and registration routes: WeChat sign-in and phone binding, password recovery, registration,
 * the IM (NetEase) token, and the submission of verification documents.
 * A WeChat identity no account holds gets a pending token (object "wechat_pending": token -> identity)
 * that bindPhone turns into the account's openid.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class AuthRoutes {

    public static void register() {
        Backend.route("Teacher/Auth/WeLogin", AuthRoutes::weLogin);
        Backend.route("Teacher/Auth/bindPhone", AuthRoutes::bindPhone);
        Backend.route("Teacher/Auth/backpsw", AuthRoutes::backPassword);
        Backend.route("Teacher/Auth/register", AuthRoutes::register);
        Backend.route("parents/chat/getNetEaseToken", AuthRoutes::netEaseToken);
        Backend.route("Teacher/Approve/certif", AuthRoutes::certif);
    }

    /** data.code 2 (with a pending token) for an openid no account holds; else the account, signed in (code 1). */
    static Object weLogin(Req q) {
        String openid = q.need("openid", "微信授权失败");
        JSONObject teacher = q.store.find("teachers", "openid", openid);
        if (teacher == null) {
            JSONObject identity = new JSONObject(true);
            for (String k : new String[]{"openid", "headimgurl", "nickname", "sex"}) {
                identity.put(k, q.param(k));
            }
            String token = "wx" + q.store.newToken();
            q.store.object("wechat_pending").put(token, identity);
            JSONObject data = CommonRoutes.data("code", 2);
            data.put("token", token);
            return q.ok("请绑定手机号", data);
        }
        if (!q.param("registration_id").isEmpty()) {
            teacher.put("registration_id", q.param("registration_id"));
        }
        JSONObject view = q.store.teacherView(teacher);
        view.put("code", 1);
        view.put("token", q.store.issueToken(teacher));
        return q.ok("登录成功", view);
    }

    /** Binds the pending WeChat identity to the account of the phone: data.code 301 bound, 302 taken, 303 not registered. */
    static Object bindPhone(Req q) {
        JSONObject identity = q.store.object("wechat_pending").getJSONObject(q.param("token"));
        if (identity == null) {
            throw new Refused(401, "微信授权已失效，请重新登录");
        }
        JSONObject teacher = q.store.teacherByPhone(q.need("phone", "请输入手机号"));
        if (teacher == null) {
            return q.ok("该手机号未注册", CommonRoutes.data("code", 303));
        }
        if (teacher.getString("openid") != null && !teacher.getString("openid").isEmpty()) {
            return q.ok("该手机号已经被绑定", CommonRoutes.data("code", 302));
        }
        String password = passwords(q, "password", "checkpassword");
        q.store.checkSms(teacher.getString("phone"), q.need("code", "请输入验证码"));
        teacher.put("openid", identity.getString("openid"));
        teacher.put("password", password);
        q.store.object("wechat_pending").remove(q.param("token"));
        return q.ok("绑定成功", CommonRoutes.data("code", 301));
    }

    static Object backPassword(Req q) {
        JSONObject teacher = q.store.teacherByPhone(q.need("phone", "请输入手机号"));
        if (teacher == null) {
            throw new Refused("该手机号尚未注册");
        }
        String password = passwords(q, "password", "checkpassword");
        q.store.checkSms(teacher.getString("phone"), q.need("code", "请输入验证码"));
        teacher.put("password", password);
        return q.ok("找回成功", CommonRoutes.data("phone", teacher.getString("phone")));
    }

    /** Creates the account (not yet verified: state 0, ordinary level) and signs it in. */
    static Object register(Req q) {
        String type = q.param("t_type");
        if (!type.matches("[123]")) {
            throw new Refused("请选择注册身份");
        }
        String phone = q.need("phone", "请输入手机号");
        if (q.store.teacherByPhone(phone) != null) {
            throw new Refused("该手机号已注册，请直接登录");
        }
        String password = passwords(q, "password_one", "password_two");
        String province = q.need("province", "请选择省市区"), city = q.need("city", "请选择省市区");
        String address = q.need("address", "请选择详细地址");
        q.store.checkSms(phone, q.need("code", "请输入验证码"));
        JSONObject teacher = new JSONObject(true);
        teacher.put("phone", phone);
        teacher.put("password", password);
        teacher.put("t_type", type);
        teacher.put("name", "");
        teacher.put("headImg", "");
        teacher.put("age", "");
        teacher.put("gender", "");
        teacher.put("state", 0);
        teacher.put("certification", 0);
        teacher.put("evaluation", 0);
        teacher.put("score", "0");
        for (String k : new String[]{"teach_age", "student_num", "class_num", "star_class"}) {
            teacher.put(k, "0");
        }
        teacher.put("pingjia", "暂无评价");
        teacher.put("level", "1");
        teacher.put("province", province);
        teacher.put("city", city);
        teacher.put("area", q.param("area"));
        teacher.put("address", address);
        teacher.put("position", q.param("position"));
        q.store.insert("teachers", teacher);
        JSONObject view = q.store.teacherView(teacher);
        view.put("token", q.store.issueToken(teacher));
        return q.ok("注册成功", view);
    }

    /** The signed-in teacher's IM account: accid and its token (made once per account). */
    static Object netEaseToken(Req q) {
        JSONObject teacher = q.teacher();
        String accid = "teacher_" + teacher.get("id");
        JSONObject accounts = q.store.object("netease");
        if (!accounts.containsKey(accid)) {
            accounts.put(accid, q.store.newToken());
        }
        JSONObject data = CommonRoutes.data("accid", accid);
        data.put("token", accounts.getString(accid));
        return data;
    }

    /** Stores the submitted documents on the teacher (object "certif", params as sent; a blank one keeps what is on file); a verified teacher's documents sent with state 2
     * keep the teacher verified, any other submission puts it under review (state 1). */
    static Object certif(Req q) {
        JSONObject teacher = q.teacher();
        JSONObject certif = teacher.getJSONObject("certif");
        if (certif == null) {
            teacher.put("certif", certif = new JSONObject(true));
        }
        for (Map.Entry<String, String> p : q.params.entrySet()) {
            if (!p.getValue().isEmpty() || !certif.containsKey(p.getKey())) {
                certif.put(p.getKey(), p.getValue());
            }
        }
        certif.remove("token");
        int state = "2".equals(q.param("state")) ? 2 : 1;
        teacher.put("state", state);
        return q.ok("提交成功，请等待审核", CommonRoutes.data("state", state));
    }

    /** The new password, refused when blank, shorter than 6 or not repeated alike. */
    private static String passwords(Req q, String first, String second) {
        String password = q.need(first, "请输入密码");
        if (password.length() < 6) {
            throw new Refused("密码最少为6位");
        }
        if (!password.equals(q.param(second).trim())) {
            throw new Refused("两次输入密码不一致");
        }
        return password;
    }
}
