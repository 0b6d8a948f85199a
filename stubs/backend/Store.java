/*
 * Part of the small working replacement of the app's backend (see Backend.java).
 * The backend's state, in memory: seeded from seed.json (and any seed-*.json next to it), changed only
 * through the calls. Top-level objects of the seed (config, version, ...) and tables (lists of rows,
 * e.g. teachers, levels, vip_plans) keep their seed names; area routes add their own tables the same
 * way (a seed-<area>.json, or table(name) which starts empty). Besides: accounts' tokens, image and SMS
 * codes, and uploaded files (served back by GET on the path they were given).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class Store {
    /** A stored file: an upload or a seeded image. */
    public static final class Upload {
        public final String name, type;
        public final byte[] bytes;

        public Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final long SMS_VALID_MS = 10 * 60 * 1000;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final File dir;
    private final Random random = new Random();
    private final Map<String, Object> data = new LinkedHashMap<>();
    private final Map<String, Object> tokens = new HashMap<>();          // token -> teacher id
    private final Map<String, String> imgCodes = new HashMap<>();        // phone -> image code answer
    private final Map<String, String> smsCodes = new HashMap<>();        // phone -> SMS code
    private final Map<String, Long> smsSent = new HashMap<>();           // phone -> when sent
    private final Map<String, Upload> files = new HashMap<>();           // lower-case path -> file
    private int uploads;

    public Store() {
        dir = findDir();
        reset();
    }

    /** Back to the seed. */
    public synchronized void reset() {
        data.clear();
        tokens.clear();
        imgCodes.clear();
        smsCodes.clear();
        smsSent.clear();
        files.clear();
        uploads = 0;
        File[] seeds = dir.listFiles((d, name) -> name.equals("seed.json") || name.matches("seed-.*\\.json"));
        Arrays.sort(seeds);
        for (File seed : seeds) {
            try {
                JSONObject json = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    Object old = data.get(e.getKey());
                    if (old instanceof JSONArray && e.getValue() instanceof JSONArray) {
                        ((JSONArray) old).addAll((JSONArray) e.getValue());
                    } else if (old instanceof JSONObject && e.getValue() instanceof JSONObject) {
                        ((JSONObject) old).putAll((JSONObject) e.getValue());
                    } else {
                        data.put(e.getKey(), e.getValue());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (Map.Entry<String, Object> f : object("files").entrySet()) {
            putFile(f.getKey(), new Upload(f.getKey(), "image/png", png((String) f.getValue())));
        }
    }

    // ---- objects and tables ----

    /** A top-level object of the state (an empty one is created when absent). */
    public synchronized JSONObject object(String name) {
        Object o = data.get(name);
        if (!(o instanceof JSONObject)) {
            data.put(name, o = new JSONObject(true));
        }
        return (JSONObject) o;
    }

    /** A table: a list of rows (an empty one is created when absent). */
    @SuppressWarnings("unchecked")
    public synchronized List<JSONObject> table(String name) {
        Object o = data.get(name);
        if (!(o instanceof JSONArray)) {
            data.put(name, o = new JSONArray());
        }
        return (List<JSONObject>) (List<?>) o;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        List<JSONObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose field equals value (compared as text). */
    public synchronized List<JSONObject> findAll(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a row; a row without "id" gets the next free one. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (!row.containsKey("id")) {
            int max = 0;
            for (JSONObject r : table(table)) {
                max = Math.max(max, r.getIntValue("id"));
            }
            row.put("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    // ---- accounts and tokens ----

    public synchronized JSONObject teacherByPhone(String phone) {
        return find("teachers", "phone", phone);
    }

    /** A new token for the teacher (earlier ones stay valid until signed out). */
    public synchronized String issueToken(JSONObject teacher) {
        String token = newToken();
        tokens.put(token, teacher.get("id"));
        return token;
    }

    /** A fresh random token, not yet given to anyone. */
    public synchronized String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    /** The teacher the token belongs to; refuses (code 401) a missing, unknown or ended token. */
    public synchronized JSONObject requireTeacher(String token) {
        if (token == null || token.isEmpty()) {
            throw new Refused(401, "请先登录");
        }
        JSONObject teacher = tokens.containsKey(token) ? find("teachers", "id", tokens.get(token)) : null;
        if (teacher == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return teacher;
    }

    public synchronized void endToken(String token) {
        tokens.remove(token);
    }

    /** What the app reads of a teacher (main.bean.LoginBean): the row without its password, with its level's name and icon. */
    public synchronized JSONObject teacherView(JSONObject teacher) {
        JSONObject view = new JSONObject(true);
        view.putAll(teacher);
        view.remove("password");
        JSONObject level = find("levels", "level", teacher.get("level"));
        if (level != null) {
            view.put("level_name", level.get("level_name"));
            view.put("level_icon", level.get("level_icon"));
        }
        return view;
    }

    // ---- image and SMS codes ----

    /** A new image code for the phone: 2 characters, the 4-character answer, 4 more (the app reads substring(2, 6)). */
    public synchronized String newImgCode(String phone) {
        String answer = randomChars(4);
        imgCodes.put(phone, answer);
        return randomChars(2) + answer + randomChars(4);
    }

    /** Checks (and uses up) the phone's image code; refuses a wrong one. */
    public synchronized void checkImgCode(String phone, String answer) {
        String expected = imgCodes.get(phone);
        if (expected == null || !expected.equalsIgnoreCase(answer)) {
            throw new Refused("图形验证码错误");
        }
        imgCodes.remove(phone);
    }

    /** Sends (prints) a new 6-digit SMS code for the phone. */
    public synchronized String sendSms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsSent.put(phone, System.currentTimeMillis());
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code sent to the phone and not yet used (null if none). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks (and uses up) the phone's SMS code; refuses a missing, wrong or expired one. */
    public synchronized void checkSms(String phone, String code) {
        String expected = smsCodes.get(phone);
        if (expected == null) {
            throw new Refused("请先获取验证码");
        }
        if (System.currentTimeMillis() - smsSent.get(phone) > SMS_VALID_MS) {
            smsCodes.remove(phone);
            throw new Refused("验证码已过期，请重新获取");
        }
        if (!expected.equals(code)) {
            throw new Refused("验证码错误");
        }
        smsCodes.remove(phone);
    }

    // ---- files ----

    /** Stores an upload under uploads/<kind>/<day>/ and returns its path (relative, no leading '/'). */
    public synchronized String save(String kind, Upload upload) {
        String name = upload.name == null ? "" : upload.name;
        int dot = name.lastIndexOf('.');
        String path = "uploads/" + kind + "/" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + "/" + (++uploads) + (dot >= 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : "");
        putFile(path, upload);
        return path;
    }

    public synchronized void putFile(String path, Upload upload) {
        files.put(key(path), upload);
    }

    /** The file stored under the path (leading '/' and letter case ignored), or null. */
    public synchronized Upload file(String path) {
        return files.get(key(path));
    }

    private static String key(String path) {
        return path.replaceFirst("^/+", "").toLowerCase(Locale.ROOT);
    }

    private String randomChars(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return s.toString();
    }

    /** A PNG for a seeded image: "<w>x<h> #rrggbb", a vertical gradient from that colour to white. */
    private static byte[] png(String spec) {
        String[] p = spec.split("[x ]+");
        int w = Integer.parseInt(p[0]), h = Integer.parseInt(p[1]), rgb = Integer.parseInt(p[2].substring(1), 16);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            int c = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int v = (rgb >> shift) & 0xff;
                c |= (v + (255 - v) * y / (2 * h)) << shift;
            }
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, c);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The folder holding seed.json: -Dbackend.dir, else stubs/backend above the working or the class folder. */
    private static File findDir() {
        if (System.getProperty("backend.dir") != null) {
            return new File(System.getProperty("backend.dir"));
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File("").getAbsoluteFile());
        try {
            starts.add(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no class location: the working folder is all there is
        }
        for (File start : starts) {
            for (File d = start; d != null; d = d.getParentFile()) {
                if (new File(d, "stubs/backend/seed.json").isFile()) {
                    return new File(d, "stubs/backend");
                }
            }
        }
        throw new IllegalStateException("stubs/backend/seed.json not found (set -Dbackend.dir)");
    }
}
