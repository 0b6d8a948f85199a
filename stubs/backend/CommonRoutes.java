/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * The common routes: configuration, start image, version, image and SMS codes, uploads, sign-in and
 * sign-out, and the signed-in teacher's own record.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

public final class CommonRoutes {

    public static void register() {
        Backend.route("Client/Common/config", q -> q.store.object("config"));
        Backend.route("Parents/Home/startimg", q -> data("img", q.store.object("start").getString("img")));
        Backend.route("client/common/getVersion", q -> q.store.object("version"));
        Backend.route("Client/common/getImgCode", q -> data("code", q.store.newImgCode(q.need("phone", "请输入手机号"))));
        Backend.route("Client/common/sendMsg", CommonRoutes::sendMsg);
        Backend.route("client/common/uploadImg", q -> data("img", q.store.save("img", upload(q, "img"))));
        Backend.route("client/common/uploadVideo", q -> data("video", q.store.save("video", upload(q, "video"))));
        Backend.route("Teacher/Auth/login", CommonRoutes::login);
        Backend.route("client/common/signOut", CommonRoutes::signOut);
        Backend.route("Teacher/Mine/info", q -> q.store.teacherView(q.teacher()));
    }

    static Object sendMsg(Req q) {
        String phone = q.need("phone", "请输入手机号");
        q.store.checkImgCode(phone, q.need("img_code", "请输入图形验证码"));
        q.store.sendSms(phone);
        return q.ok("验证码已发送", data("phone", phone));
    }

    static Object login(Req q) {
        JSONObject teacher = q.store.teacherByPhone(q.need("phone", "请输入手机号"));
        String password = q.need("password", "请输入密码");
        if (teacher == null) {
            throw new Refused("该手机号尚未注册");
        }
        if (!password.equals(teacher.getString("password"))) {
            throw new Refused("密码错误");
        }
        if (!q.param("registration_id").isEmpty()) {
            teacher.put("registration_id", q.param("registration_id"));
        }
        JSONObject view = q.store.teacherView(teacher);
        view.put("token", q.store.issueToken(teacher));
        return q.ok("登录成功", view);
    }

    static Object signOut(Req q) {
        JSONObject teacher = q.teacher();
        q.store.endToken(q.param("token"));
        return q.ok("退出成功", data("phone", teacher.getString("phone")));
    }

    static Store.Upload upload(Req q, String field) {
        Store.Upload file = q.file(field);
        if (file == null || file.bytes.length == 0) {
            throw new Refused("请选择要上传的文件");
        }
        return file;
    }

    static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject(true);
        data.put(key, value);
        return data;
    }
}
