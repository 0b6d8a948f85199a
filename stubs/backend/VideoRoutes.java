/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * Video classes: the signed-in teacher's classes (table video_classes: status "1" on sale, "2" taken down)
 * and the orders parents placed for them (table video_orders), seeded from seed-video.json. The subject tabs
 * are the first level of the subject catalogue (TimeRoutes' subject_catalog); a class's sales are its orders.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class VideoRoutes {
    public static void register() {
        Backend.route("Teacher/mine/video_class", VideoRoutes::videoClass);
        Backend.route("Teacher/mine/shelves", VideoRoutes::shelves);
        Backend.route("Teacher/mine/class_detail", VideoRoutes::classDetail);
        Backend.route("Teacher/Mine/publishVideo", VideoRoutes::publish);
    }

    /** {subject:[{id,s_name}], list:[the teacher's classes of subject t_sub1, newest first]} (list [] without t_sub1). */
    static Object videoClass(Req q) {
        Object teacherId = q.teacher().get("id");
        List<JSONObject> subjects = new ArrayList<>();
        for (JSONObject s : q.store.table("subject_catalog")) {
            subjects.add(pick(s, "id", "s_name"));
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : q.store.findAll("video_classes", "teacher_id", teacherId)) {
            if (c.getString("sub1").equals(q.param("t_sub1"))) {
                list.add(0, view(q, c));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("subject", subjects);
        data.put("list", list);
        return data;
    }

    /** type 1 takes the class down, 3 puts it up, 2 deletes it (with its orders kept as they were). */
    static Object shelves(Req q) {
        JSONObject c = owned(q);
        switch (q.param("type")) {
            case "1":
                c.put("status", "2");
                return q.ok("下架成功", view(q, c));
            case "3":
                c.put("status", "1");
                return q.ok("上架成功", view(q, c));
            case "2":
                q.store.table("video_classes").remove(c);
                return q.ok("删除成功", CommonRoutes.data("id", c.get("id")));
            default:
                throw new Refused("操作类型错误");
        }
    }

    /** {info: the class, list: a page of its orders, newest first}. */
    static Object classDetail(Req q) {
        JSONObject c = owned(q);
        List<JSONObject> orders = q.store.findAll("video_orders", "class_id", c.get("id"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = orders.size() - 1 - (q.page() - 1) * Req.PAGE_SIZE, n = 0; i >= 0 && n < Req.PAGE_SIZE; i--, n++) {
            list.add(pick(orders.get(i), "sn", "child_name", "p_img", "o_time"));
        }
        JSONObject data = new JSONObject(true);
        data.put("info", view(q, c));
        data.put("list", list);
        return data;
    }

    static Object publish(Req q) {
        JSONObject teacher = q.teacher();
        JSONObject c = new JSONObject(true);
        c.put("teacher_id", teacher.get("id"));
        c.put("title", q.need("title", "请填写视频标题名"));
        c.put("video_url", q.need("video_url", "请选择视频"));
        c.put("img_url", q.need("img_url", "视频封面未上传完成，请稍后再试"));
        String price = q.need("price", "请输入价格");
        if (!price.matches("\\d+(\\.\\d{1,2})?")) {
            throw new Refused("价格格式错误");
        }
        if (Double.parseDouble(price) > 0 && "1".equals(teacher.getString("level"))) {
            throw new Refused("抱歉 VIP会员可发布付费视频");
        }
        c.put("price", String.format(Locale.ROOT, "%.2f", Double.parseDouble(price)));
        String sub1 = q.need("sub1", "请选择科目分类"), sub2 = q.need("sub2", "请选择科目分类");
        TimeRoutes.checkSubject(q.store, sub1, sub2);
        c.put("sub1", sub1);
        c.put("sub2", sub2);
        c.put("content", q.need("content", "请输入视频介绍"));
        c.put("status", "1");
        c.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        return q.ok("发布成功", view(q, q.store.insert("video_classes", c)));
    }

    /** The teacher's class named by class_id; refuses another's or an unknown one. */
    static JSONObject owned(Req q) {
        JSONObject c = q.store.find("video_classes", "id", q.need("class_id", "请选择视频"));
        if (c == null || !String.valueOf(c.get("teacher_id")).equals(String.valueOf(q.teacher().get("id")))) {
            throw new Refused("视频不存在或已删除");
        }
        return c;
    }

    /** What the app reads of a class; sale_num is the number of its orders. */
    static JSONObject view(Req q, JSONObject c) {
        JSONObject v = pick(c, "id", "title", "img_url", "video_url", "price", "status", "sub1", "sub2", "content");
        v.put("id", c.getString("id"));
        v.put("sale_num", String.valueOf(q.store.findAll("video_orders", "class_id", c.get("id")).size()));
        return v;
    }

    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject v = new JSONObject(true);
        for (String k : keys) {
            v.put(k, row.get(k));
        }
        return v;
    }
}
