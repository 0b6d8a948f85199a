/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * Teaching times and subjects: the signed-in teacher's free time slots (table time_slots) and the subjects
 * the teacher offers (table teacher_subjects), and the catalogues the pickers show (sbj_grades,
 * subject_catalog, seeded from seed-time.json). Teacher/mine/subject also feeds VideoPublishActivity.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TimeRoutes {

    public static void register() {
        Backend.route("Teacher/mine/date_list", TimeRoutes::dateList);
        Backend.route("Teacher/mine/date_add", TimeRoutes::dateAdd);
        Backend.route("Teacher/mine/date_del", q -> q.ok("删除成功", delete(q, "time_slots", q.need("id", "请选择要删除的时间"))));
        Backend.route("Teacher/mine/dat_batch_del", TimeRoutes::batchDel);
        Backend.route("Teacher/mine/sbj_list", q -> q.store.findAll("teacher_subjects", "teacher_id", q.teacher().get("id")));
        Backend.route("Teacher/mine/chose", q -> q.store.table("sbj_grades"));
        Backend.route("Teacher/mine/subject", q -> q.store.table("subject_catalog"));
        Backend.route("Teacher/mine/add_sbj", TimeRoutes::addSubject);
        Backend.route("Teacher/mine/del_sbj", q -> q.ok("删除成功", delete(q, "teacher_subjects", q.need("id", "请选择要删除的科目"))));
    }

    /** The teacher's slots grouped by day, days and slots in time order: [{day, date:[{id,start,end}]}]; [] when none. */
    static Object dateList(Req q) {
        List<JSONObject> slots = new ArrayList<>(q.store.findAll("time_slots", "teacher_id", q.teacher().get("id")));
        slots.sort(Comparator.comparing((JSONObject s) -> dayKey(s.getString("day"))).thenComparing(s -> s.getString("start")));
        Map<String, JSONArray> byDay = new LinkedHashMap<>();
        for (JSONObject s : slots) {
            JSONObject slot = new JSONObject(true);
            slot.put("id", s.get("id"));
            slot.put("start", s.get("start"));
            slot.put("end", s.get("end"));
            byDay.computeIfAbsent(s.getString("day"), d -> new JSONArray()).add(slot);
        }
        List<JSONObject> days = new ArrayList<>();
        for (Map.Entry<String, JSONArray> e : byDay.entrySet()) {
            JSONObject day = new JSONObject(true);
            day.put("day", e.getKey());
            day.put("date", e.getValue());
            days.add(day);
        }
        return days;
    }

    static Object dateAdd(Req q) {
        Object teacherId = q.teacher().get("id");
        String day = q.need("day", "请选择日期"), start = q.need("start", "请选择开始时间"), end = q.need("end", "请选择结束时间");
        if (!day.matches("\\d{4}-\\d{1,2}-\\d{1,2}") || !start.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
            throw new Refused("时间格式错误");
        }
        if (end.compareTo(start) < 0) {
            throw new Refused("结束时间不能早于开始时间");
        }
        JSONObject slot = new JSONObject(true);
        slot.put("teacher_id", teacherId);
        slot.put("day", day);
        slot.put("start", start);
        slot.put("end", end);
        return q.ok("添加成功", q.store.insert("time_slots", slot));
    }

    /** ids: the slot ids separated by commas (the app sends "1, 2"); all must be the teacher's. */
    static Object batchDel(Req q) {
        String ids = q.need("ids", "请选择要删除的时间");
        JSONArray deleted = new JSONArray();
        for (String id : ids.split(",")) {
            owned(q, "time_slots", id.trim());
        }
        for (String id : ids.split(",")) {
            deleted.add(delete(q, "time_slots", id.trim()).get("id"));
        }
        JSONObject data = new JSONObject(true);
        data.put("ids", deleted);
        return q.ok("删除成功", data);
    }

    /** Refuses a subject (sub1, sub2) the catalogue does not hold. */
    static void checkSubject(Store store, String sub1, String sub2) {
        JSONObject parent = store.find("subject_catalog", "s_name", sub1);
        boolean known = false;
        for (Object child : parent == null ? new JSONArray() : parent.getJSONArray("child")) {
            known |= sub2.equals(((JSONObject) child).getString("s_name"));
        }
        if (!known) {
            throw new Refused("科目不存在");
        }
    }

    static Object addSubject(Req q) {
        Object teacherId = q.teacher().get("id");
        String grade = q.need("grade", "请选择年级"), sub1 = q.need("sub1", "请选择科目"), sub2 = q.need("sub2", "请选择科目");
        String price = q.need("price", "请输入课时费"), description = q.need("description", "请输入描述");
        if (q.store.find("sbj_grades", "c_name", grade) == null) {
            throw new Refused("年级不存在");
        }
        checkSubject(q.store, sub1, sub2);
        if (!price.matches("\\d+(\\.\\d{1,2})?|\\d*\\.\\d{1,2}") || Double.parseDouble(price) <= 0) {
            throw new Refused("课时费格式错误");
        }
        JSONObject row = new JSONObject(true);
        row.put("teacher_id", teacherId);
        row.put("grade", grade);
        row.put("sub1", sub1);
        row.put("sub2", sub2);
        row.put("price", price);
        row.put("description", description);
        return q.ok("添加成功", q.store.insert("teacher_subjects", row));
    }

    /** The teacher's row of the table with that id; refuses another's or an unknown one. */
    static JSONObject owned(Req q, String table, String id) {
        JSONObject row = q.store.find(table, "id", id);
        if (row == null || !String.valueOf(row.get("teacher_id")).equals(String.valueOf(q.teacher().get("id")))) {
            throw new Refused("记录不存在或已删除");
        }
        return row;
    }

    /** Removes the teacher's row; answers {"id":…}. */
    static JSONObject delete(Req q, String table, String id) {
        JSONObject row = owned(q, table, id);
        q.store.table(table).remove(row);
        JSONObject data = new JSONObject(true);
        data.put("id", row.get("id"));
        return data;
    }

    /** "2024-3-5" -> "20240305", for ordering days sent without zero padding. */
    private static String dayKey(String day) {
        String[] p = day.split("-");
        return p.length == 3 ? String.format("%04d%02d%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : day;
    }
}
