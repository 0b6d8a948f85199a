/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * The circle feeds: option 1 = 亲子时光 (parent-child time), option 2 = 校园日记 (campus diary). Posts are written
 * by teachers (author "teacher", uid = the teacher's id: name and head image come from the teacher's record) or
 * by parents (author "parent", uid/uname/img on the post). c_type 1 text, 2 pictures (img_list), 3 video
 * (video_url, video_cover; the app sends the cover "none" when it has none, stored as ""). Likes are rows of
 * circle_zans (cid, tid), reports rows of circle_reports (cid, tid, time).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CircleRoutes {
    public static void register() {
        Backend.route("Teacher/Circle/index", CircleRoutes::index);
        Backend.route("Teacher/Circle/add", CircleRoutes::add);
        Backend.route("Teacher/Circle/zan", CircleRoutes::zan);
        Backend.route("Teacher/Circle/delete", CircleRoutes::delete);
        Backend.route("parents/Circle/reportCircle", CircleRoutes::report);
    }

    /** One page (newest first) of a feed: everybody's posts (type 1) or the teacher's own (type 2); null past the end. */
    static Object index(Req q) {
        JSONObject me = q.teacher();
        String option = option(q);
        boolean mine = "2".equals(q.param("type"));
        int page = q.page();
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject p : q.store.findAll("circles", "option", option)) {
            if (!mine || isMine(p, me)) {
                posts.add(0, p);
            }
        }
        int from = (page - 1) * Req.PAGE_SIZE;
        if (from >= posts.size()) {
            return null;
        }
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject p : posts.subList(from, Math.min(posts.size(), from + Req.PAGE_SIZE))) {
            views.add(view(q.store, p, me));
        }
        return views;
    }

    static Object add(Req q) {
        JSONObject me = q.teacher();
        String option = option(q);
        String content = q.param("content").trim();
        JSONObject post = new JSONObject(true);
        post.put("option", option);
        post.put("author", "teacher");
        post.put("uid", me.get("id"));
        post.put("c_type", q.param("c_type"));
        post.put("content", content);
        JSONArray imgs = new JSONArray();
        String video = "", cover = "";
        switch (q.param("c_type")) {
            case "1":
                q.need("content", "发布内容不能为空");
                break;
            case "2":
                for (String path : q.param("img_list").split(",")) {
                    if (!path.trim().isEmpty()) {
                        imgs.add(stored(q, path.trim(), "图片"));
                    }
                }
                if (imgs.isEmpty()) {
                    throw new Refused("请上传图片");
                }
                if (imgs.size() > 9) {
                    throw new Refused("只能上传9张图片");
                }
                break;
            case "3":
                video = stored(q, q.need("video_url", "请上传视频"), "视频");
                cover = q.param("video_cover").trim();
                cover = cover.equals("none") ? "" : cover.isEmpty() ? "" : stored(q, cover, "封面");
                break;
            default:
                throw new Refused("发布类型错误");
        }
        post.put("img_list", imgs);
        post.put("video_url", video);
        post.put("video_cover", cover);
        post.put("c_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        post.put("zan", 0);
        post.put("view_num", 0);
        return q.ok("发布成功", view(q.store, q.store.insert("circles", post), me));
    }

    static Object zan(Req q) {
        JSONObject me = q.teacher();
        JSONObject post = post(q);
        if (liked(q.store, post, me)) {
            throw new Refused("您已赞过该内容");
        }
        JSONObject like = new JSONObject(true);
        like.put("cid", post.get("id"));
        like.put("tid", me.get("id"));
        q.store.insert("circle_zans", like);
        post.put("zan", post.getIntValue("zan") + 1);
        return q.ok("点赞成功", CommonRoutes.data("zan", post.getString("zan")));
    }

    static Object delete(Req q) {
        JSONObject post = post(q);
        if (!isMine(post, q.teacher())) {
            throw new Refused("只能删除自己发布的动态");
        }
        q.store.table("circles").remove(post);
        q.store.table("circle_zans").removeAll(q.store.findAll("circle_zans", "cid", post.get("id")));
        return q.ok("删除成功", CommonRoutes.data("cid", post.getString("id")));
    }

    static Object report(Req q) {
        JSONObject me = q.teacher();
        JSONObject post = post(q);
        for (JSONObject r : q.store.findAll("circle_reports", "cid", post.get("id"))) {
            if (String.valueOf(r.get("tid")).equals(String.valueOf(me.get("id")))) {
                throw new Refused("您已举报过该动态");
            }
        }
        JSONObject report = new JSONObject(true);
        report.put("cid", post.get("id"));
        report.put("tid", me.get("id"));
        report.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        q.store.insert("circle_reports", report);
        return q.ok("举报成功", CommonRoutes.data("cid", post.getString("id")));
    }

    // ---- helpers ----

    static String option(Req q) {
        String option = q.param("option").trim();
        if (!option.equals("1") && !option.equals("2")) {
            throw new Refused("请选择发布的栏目");
        }
        return option;
    }

    static JSONObject post(Req q) {
        JSONObject post = q.store.find("circles", "id", q.need("cid", "缺少动态id"));
        if (post == null) {
            throw new Refused("该动态不存在或已删除");
        }
        return post;
    }

    /** The path, when it names a stored file (an upload or a seeded image). */
    static String stored(Req q, String path, String what) {
        if (q.store.file(path) == null) {
            throw new Refused(what + "不存在，请重新上传");
        }
        return path;
    }

    static boolean isMine(JSONObject post, JSONObject me) {
        return "teacher".equals(post.getString("author")) && String.valueOf(me.get("id")).equals(post.getString("uid"));
    }

    static boolean liked(Store store, JSONObject post, JSONObject me) {
        for (JSONObject like : store.findAll("circle_zans", "cid", post.get("id"))) {
            if (String.valueOf(like.get("tid")).equals(String.valueOf(me.get("id")))) {
                return true;
            }
        }
        return false;
    }

    /** What the app reads of a post (home.diary.DiaryAndTimeBean). */
    static JSONObject view(Store store, JSONObject post, JSONObject me) {
        JSONObject author = "teacher".equals(post.getString("author")) ? store.find("teachers", "id", post.get("uid")) : post;
        JSONObject v = new JSONObject(true);
        v.put("circle_id", post.getString("id"));
        v.put("uid", post.getString("uid"));
        v.put("uname", author == null ? "" : author.getString(author == post ? "uname" : "name"));
        v.put("img", author == null ? "" : author.getString(author == post ? "img" : "headImg"));
        for (String k : new String[]{"c_type", "content", "video_url", "video_cover", "c_time", "zan", "view_num"}) {
            v.put(k, post.getString(k) == null ? "" : post.getString(k));
        }
        v.put("img_list", post.getJSONArray("img_list") == null ? new JSONArray() : post.getJSONArray("img_list"));
        v.put("is_zan", liked(store, post, me) ? 1 : 0);
        v.put("my", isMine(post, me) ? "1" : "0");
        return v;
    }
}
