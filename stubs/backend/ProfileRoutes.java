/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * The teacher's own profile: basic information (author, auth_edit), the introduction with its text
 * sections, honours and banner photos, and the verification documents as submitted (certif_info reads
 * the object "certif" that Teacher/Approve/certif stores on the teacher).
 * Profile fields live on the teacher's record; seed-profile.json's "teacher_profiles" completes the
 * seeded teachers' records (by id) the first time one of these routes sees them.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class ProfileRoutes {
    static final String[] PROFILE = {"name", "age", "teach_age", "province", "city", "area", "address", "position", "other", "school", "t_grade"};
    static final String[][] REQUIRED = {{"name", "姓名不能为空"}, {"age", "年龄不能为空"}, {"teach_age", "教龄不能为空"},
            {"province", "省市区不能为空"}, {"address", "小区地址不能为空"}, {"other", "门牌号不能为空"}, {"school", "学校不能为空"}};
    static final String[] DESC = {"school", "features", "experience", "profession"};
    static final String[] DOCS = {"idcard1", "idcard2", "hand_card", "t_card", "academic", "health", "nationality"};

    public static void register() {
        Backend.route("Teacher/mine/author", ProfileRoutes::author);
        Backend.route("Teacher/mine/auth_edit", ProfileRoutes::authEdit);
        Backend.route("Teacher/mine/introduction", ProfileRoutes::introduction);
        Backend.route("Teacher/mine/school", ProfileRoutes::editDesc);
        Backend.route("Teacher/mine/honor", q -> add(q, "teacher_honors", true));
        Backend.route("Teacher/mine/honor_del", q -> delete(q, "teacher_honors"));
        Backend.route("Teacher/Mine/Teacher_banner", q -> add(q, "teacher_banners", false));
        Backend.route("Teacher/mine/delete_banner", q -> delete(q, "teacher_banners"));
        Backend.route("Teacher/Approve/certif_info", ProfileRoutes::certifInfo);
    }

    /** The signed-in teacher's record, completed once with its seeded profile. */
    static JSONObject me(Req q) {
        JSONObject t = q.teacher();
        Object seed = q.store.object("teacher_profiles").remove(t.getString("id"));
        if (seed instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) seed).entrySet()) {
                t.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        return t;
    }

    static String str(JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    /** BaseInfoBean: the profile fields, the head image as t_img and the gender as sex. */
    static Object author(Req q) {
        JSONObject t = me(q), d = new JSONObject(true);
        for (String k : PROFILE) {
            d.put(k, str(t, k));
        }
        d.put("t_img", str(t, "headImg"));
        d.put("sex", str(t, "gender"));
        return d;
    }

    static Object authEdit(Req q) {
        JSONObject t = me(q);
        for (String[] r : REQUIRED) {
            q.need(r[0], r[1]);
        }
        for (String k : PROFILE) {
            t.put(k, q.param(k).trim());
        }
        if (!q.param("t_img").isEmpty()) {
            t.put("headImg", q.param("t_img"));
        }
        if (q.param("sex").matches("[12]")) {
            t.put("gender", q.param("sex"));
        }
        return q.ok("修改成功", author(q));
    }

    /** TeacherDescBean: the four text sections, the honours and the banner photos. */
    static Object introduction(Req q) {
        JSONObject t = me(q), d = new JSONObject(true);
        for (String k : DESC) {
            d.put(k, str(t, k));
        }
        d.put("honor", q.store.findAll("teacher_honors", "tid", t.get("id")));
        d.put("banner", q.store.findAll("teacher_banners", "tid", t.get("id")));
        return d;
    }

    /** Sets the text sections sent (school, features, experience, profession). */
    static Object editDesc(Req q) {
        JSONObject t = me(q);
        boolean any = false;
        for (String k : DESC) {
            if (q.params.containsKey(k)) {
                t.put(k, q.need(k, "内容不能为空"));
                any = true;
            }
        }
        if (!any) {
            throw new Refused("内容不能为空");
        }
        return q.ok("提交成功", introduction(q));
    }

    /** Adds an honour (url + msg) or a banner (url) of an uploaded image. */
    static Object add(Req q, String table, boolean withMsg) {
        JSONObject row = new JSONObject(true);
        row.put("tid", me(q).get("id"));
        row.put("url", q.need("url", "请上传图片"));
        if (q.store.file(row.getString("url")) == null) {
            throw new Refused("图片不存在，请重新上传");
        }
        if (withMsg) {
            row.put("msg", q.need("msg", "请输入标题"));
        }
        return q.ok("添加成功", q.store.insert(table, row));
    }

    static Object delete(Req q, String table) {
        JSONObject t = me(q), row = q.store.find(table, "id", q.need("id", "参数错误"));
        if (row == null || !String.valueOf(row.get("tid")).equals(t.getString("id"))) {
            throw new Refused("记录不存在");
        }
        q.store.table(table).remove(row);
        return q.ok("删除成功", CommonRoutes.data("id", row.get("id")));
    }

    /** RealNameBean: the documents as last submitted ("" for those never sent). */
    static Object certifInfo(Req q) {
        JSONObject c = me(q).getJSONObject("certif"), d = new JSONObject(true);
        for (String k : DOCS) {
            d.put(k, str(c, k));
        }
        return d;
    }
}
