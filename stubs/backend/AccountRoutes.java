/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * The account routes of the "Mine" tab: change the password, change the phone number (with an SMS code sent
 * to the new number). Both end the session they were made in: the app asks the teacher to sign in again.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public final class AccountRoutes {

    public static void register() {
        Backend.route("Teacher/mine/edit_paw", AccountRoutes::editPassword);
        Backend.route("Teacher/mine/editphone", AccountRoutes::editPhone);
    }

    /** token, password (the old one), newpassword, checkpassword. */
    static Object editPassword(Req q) {
        JSONObject teacher = q.teacher();
        String old = q.need("password", "原密码不能为空");
        String password = q.need("newpassword", "新密码不能为空");
        if (!old.equals(teacher.getString("password"))) {
            throw new Refused("原密码错误");
        }
        if (password.length() < 6) {
            throw new Refused("新密码最少为6位");
        }
        if (!password.equals(q.param("checkpassword").trim())) {
            throw new Refused("两次输入密码不一致");
        }
        teacher.put("password", password);
        q.store.endToken(q.param("token"));
        return q.ok("修改成功", CommonRoutes.data("phone", teacher.getString("phone")));
    }

    /** token, phone (the old number), newphone, code (the SMS code sent to newphone), password. */
    static Object editPhone(Req q) {
        JSONObject teacher = q.teacher();
        String phone = q.need("newphone", "请输入新手机号");
        String code = q.need("code", "验证码不能为空");
        if (!q.param("phone").isEmpty() && !q.param("phone").equals(teacher.getString("phone"))) {
            throw new Refused("原手机号不正确");
        }
        if (!q.need("password", "密码不能为空").equals(teacher.getString("password"))) {
            throw new Refused("密码错误");
        }
        if (q.store.teacherByPhone(phone) != null) {
            throw new Refused("该手机号已注册");
        }
        q.store.checkSms(phone, code);
        teacher.put("phone", phone);
        q.store.endToken(q.param("token"));
        return q.ok("修改成功", CommonRoutes.data("phone", phone));
    }
}
