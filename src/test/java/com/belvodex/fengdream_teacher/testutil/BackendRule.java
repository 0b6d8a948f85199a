package com.belvodex.fengdream_teacher.testutil;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.fengdream_teacher.common.utils.OkhttpUtils;
import com.belvodex.fengdream_teacher.common.utils.PrefersUtils;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' link to the backend replacement: {@code @Rule public final BackendRule backend = new BackendRule();}
 * Before each test it starts the replacement (once per Robolectric sandbox: this class is loaded per sandbox),
 * puts it back to its seed and points the JVM's proxy and trust store settings at it; after the test it points the
 * proxy back.
 */
public class BackendRule extends ExternalResource {
    /** The seeded, verified (state 2), non-VIP teacher. */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";
    /** The seeded teacher who has not submitted verification yet (state 0). */
    public static final String UNVERIFIED_PHONE = "13900000000";

    private static Backend backend;
    private final Map<String, Backend.Route> replaced = new LinkedHashMap<>();

    @Override
    protected void before() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
        }
        backend.reset();
        Backend.useAsProxy(backend.port());
        // Glide and EventBus outlive a test within a sandbox: start each test with fresh ones, as a new
        // process would, so screens left over from earlier tests neither answer events nor use a closed Glide
        Glide.tearDown();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        // runs what the test left posted, e.g. ButterKnife re-enabling clicks after a debounced click
        shadowOf(Looper.getMainLooper()).idle();
        Backend.useAsProxy(backend.port());
        // every request of the app goes over TLS
        assertEquals("requests sent in cleartext", Collections.emptyList(), backend.cleartextRequests());
        for (Map.Entry<String, Backend.Route> e : replaced.entrySet()) {
            Backend.route(e.getKey(), e.getValue());
        }
        replaced.clear();
    }

    /**
     * Until the test ends, the backend answers path with this route: {@code q -> null} gives the no-data reply,
     * {@code q -> { throw new Refused("…"); }} a refusal (the app's onError).
     */
    public void answer(String path, Backend.Route route) {
        Backend.Route old = Backend.route(path, route);
        replaced.putIfAbsent(path, old);
    }

    public Backend backend() {
        return backend;
    }

    public Store store() {
        return backend.store();
    }

    /** True when the backend has seen a request "METHOD path" (path compared without letter case, no leading '/'). */
    public boolean saw(String method, String path) {
        for (String r : backend.requests()) {
            if (r.equalsIgnoreCase(method + " " + path.replaceFirst("^/", ""))) {
                return true;
            }
        }
        return false;
    }

    /** Points the proxy at a port where nothing listens: every request then fails to connect. */
    public void makeUnreachable() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Backend.useAsProxy(port);
    }

    /** Signs the seeded teacher in. */
    public JSONObject signIn() throws IOException {
        return signIn(PHONE, PASSWORD);
    }

    /**
     * Signs in through the backend's Teacher/Auth/login and stores what LoginActivity stores on success.
     * Returns the login reply's data.
     */
    public JSONObject signIn(String phone, String password) throws IOException {
        JSONObject reply = post("https://www.tutor-platform.example/Teacher/Auth/login",
                "phone=" + URLEncoder.encode(phone, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&registration_id=");
        if (reply.getIntValue("code") != 1) {
            throw new AssertionError("sign-in refused: " + reply.getString("msg"));
        }
        JSONObject data = reply.getJSONObject("data");
        PrefersUtils.putString("login_user_type", data.getString("t_type"));
        PrefersUtils.putBoolean("is_login", true);
        PrefersUtils.putString("token", data.getString("token"));
        PrefersUtils.putString("level", data.getString("level"));
        PrefersUtils.putString("user_phone", data.getString("phone"));
        PrefersUtils.putString("user_member_name", data.getString("level_name"));
        PrefersUtils.putString("user_member_icon", data.getString("level_icon"));
        return data;
    }

    /** A form POST straight to the backend (through the proxy setting); returns the reply envelope. */
    public static JSONObject post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        in.close();
        return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }

    /** Idles until every request sent has been answered and its reply handled. */
    public static void settled() {
        idleUntil(() -> OkhttpUtils.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        idleUntil(() -> true);
    }

    /** Runs the main looper's due tasks until cond holds; replies arrive from other threads, so it also waits a little between rounds. Fails after 20 s. */
    public static void idleUntil(BooleanSupplier cond) {
        idleUntil(cond, 20000);
    }

    public static void idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms waiting for the app to handle a reply");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
