/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * One request as a route sees it: its path, its parameters (query, form or multipart fields), its
 * uploaded files, and the store.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class Req {
    /** Rows on one page of a list. */
    static final int PAGE_SIZE = 10;

    public final Store store;
    public final String method, path;
    public final Map<String, String> params;
    public final Map<String, Store.Upload> files;
    String msg = "成功";

    Req(Store store, String method, String path, Map<String, String> params, Map<String, Store.Upload> files) {
        this.store = store;
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** The parameter's value, "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The parameter's value (trimmed); refuses with the message when it is absent or blank. */
    public String need(String name, String message) {
        String v = param(name).trim();
        if (v.isEmpty()) {
            throw new Refused(message);
        }
        return v;
    }

    /** The page asked for ("page", 1 to 999999); 1 when it is absent or not such a number. */
    public int page() {
        String p = param("page").trim();
        return p.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p)) : 1;
    }

    /** The uploaded file of that field, else the first uploaded file; null when there is none. */
    public Store.Upload file(String field) {
        Store.Upload f = files.get(field);
        return f != null || files.isEmpty() ? f : files.values().iterator().next();
    }

    /** The signed-in teacher (by the "token" parameter); refuses a missing, unknown or ended token. */
    public JSONObject teacher() {
        return store.requireTeacher(param("token"));
    }

    /** Sets the message of a success reply ("成功" unless set); returns data, for `return q.ok("…", data)`. */
    public Object ok(String message, Object data) {
        msg = message;
        return data;
    }
}
