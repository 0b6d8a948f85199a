/*
 * A small working replacement of the app's backend (the real one can't be had here): an HTTP server on
 * the JDK's com.sun.net.httpserver, its state in memory (Store, seeded from seed.json). The app's URLs
 * name several placeholder hosts; the JVM's proxy setting (http.proxyHost/http.proxyPort) points them
 * all here, so requests arrive with absolute targets and are routed by PATH alone, ignoring letter case.
 * Bodies: query string, application/x-www-form-urlencoded or multipart/form-data.
 * Every route answers the app's envelope {"code":1,"msg":"…","data":…}; a refused request has another code.
 * GET on the path of a stored file (uploads, seeded images) serves the file.
 *
 * Routes: each area has a file backend/<Area>Routes.java with `public static void register()` making
 * one call per route, e.g. `Backend.route("Teacher/mine/date_add", MineRoutes::dateAdd);` where a route
 * is `Object dateAdd(Req q)`: it returns the reply's data (a JSONObject, a list, a String or null), or
 * throws new Refused("message"). All *Routes classes next to this one are found and registered at start.
 *
 * Alone: java -cp <classes and fastjson> backend.Backend [port]   (default 8080; prints where it listens)
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** A route: returns the data of a success reply, or throws Refused. */
    public interface Route {
        Object handle(Req q) throws Exception;
    }

    /** A reply served as it is, outside the envelope (e.g. an HTML page). */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static boolean routesLoaded;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Registers a route for a path (letter case and leading '/' ignored); a later registration replaces an earlier
     * one, which is returned (null = none), so a caller can put it back.
     */
    public static synchronized Route route(String path, Route route) {
        String key = key(path);
        Route old = route == null ? ROUTES.remove(key) : ROUTES.put(key, route);
        if (old != null && !routesLoaded) {
            System.err.println("[backend] route registered twice, the later one wins: " + key);
        }
        return old;
    }

    /** Starts a backend on the port (0 = any free port) of 127.0.0.1. */
    public static Backend start(int port) throws IOException {
        loadRoutes();
        return new Backend(port);
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Back to the seed; forgets the requests seen. */
    public void reset() {
        store.reset();
        requests.clear();
    }

    public Store store() {
        return store;
    }

    /** The requests seen since the start or the last reset, as "METHOD path" (path as sent, no leading '/'). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on http://127.0.0.1:" + backend.port()
                + "/ (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.port() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
            requests.add(method + " " + path);
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Store.Upload> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            Store.Upload file = method.equals("GET") ? store.file(path) : null;
            Route route;
            synchronized (Backend.class) {
                route = ROUTES.get(key(path));
            }
            if (file != null) {
                send(ex, 200, file.type, file.bytes);
            } else if (route == null) {
                envelope(ex, 404, 404, "接口不存在: " + path, null);
            } else {
                Req q = new Req(store, method, path, params, files);
                Object data;
                try {
                    synchronized (store) {
                        data = route.handle(q);
                    }
                } catch (Refused r) {
                    envelope(ex, 200, r.code, r.getMessage(), null);
                    return;
                }
                if (data instanceof Raw) {
                    send(ex, 200, ((Raw) data).type, ((Raw) data).bytes);
                } else {
                    envelope(ex, 200, 1, q.msg, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            envelope(ex, 500, 500, "服务器错误: " + e, null);
        } finally {
            ex.close();
        }
    }

    private static void envelope(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        send(ex, status, "application/json;charset=utf-8",
                JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, Store.Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) {
            return;
        }
        byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it: look from -2 as if there were one
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (at >= -2) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, blank, start), next = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start + 2, headersEnd - start - 2, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            Matcher name = NAME.matcher(headers), filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                    files.put(name.group(1), new Store.Upload(filename.group(1), ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String key(String path) {
        return path.replaceAll("/{2,}", "/").replaceFirst("^/", "").toLowerCase(Locale.ROOT);
    }

    /** Registers CommonRoutes, then every other backend.*Routes class found next to this one. */
    private static synchronized void loadRoutes() {
        if (routesLoaded) {
            return;
        }
        List<String> names = new ArrayList<>();
        try {
            URL here = Backend.class.getResource("Backend.class");
            if ("jar".equals(here.getProtocol())) {
                for (JarEntry e : Collections.list(((JarURLConnection) here.openConnection()).getJarFile().entries())) {
                    names.add(e.getName().replace("backend/", ""));
                }
            } else {
                names.addAll(Arrays.asList(new File(here.toURI()).getParentFile().list()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't list the route files", e);
        }
        Collections.sort(names);
        names.remove("CommonRoutes.class");
        names.add(0, "CommonRoutes.class");
        for (String name : names) {
            if (name.matches("[A-Za-z0-9_]+Routes\\.class")) {
                try {
                    Class.forName("backend." + name.replace(".class", ""), true, Backend.class.getClassLoader())
                            .getMethod("register").invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("can't register " + name, e);
                }
            }
        }
        routesLoaded = true;
    }
}
