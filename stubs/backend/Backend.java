/*
 * A small working replacement of the app's backend (the real one can't be had here): HTTPS and HTTP servers on
 * the JDK's com.sun.net.httpserver, its state in memory (Store, seeded from seed.json). The app's URLs
 * name several placeholder hosts over HTTPS; the JVM's proxy setting (https.proxyHost/https.proxyPort) points
 * them all at port(), whose CONNECT tunnels reach the HTTPS server (its certificate, made at start with keytool,
 * names those hosts); requests are routed by PATH alone, ignoring letter case.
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
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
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

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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

    /** The hosts that the app names, each on the certificate. */
    private static final String[] HOSTS = {"www.server.example", "www.teacher-app.example", "www.teacher-service.example",
            "www.app-backend.example", "www.tutor.example", "www.app-host.example", "www.tutor-platform.example",
            "www.app-server.example", "api.tutor-app.example", "www.tutor-api.example", "www.backend.example",
            "www.api-host.example", "www.teacher-api.example", "www.edu-portal.example", "www.diary-service.example"};
    public static final String STORE_PASSWORD = "backend";
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static KeyStore keys;
    private static File trustStore;

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket front;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> cleartext = Collections.synchronizedList(new ArrayList<String>());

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
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        tlsServer = HttpsServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(keys(), STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException("can't set up TLS", e);
        }
        for (HttpServer s : new HttpServer[]{server, tlsServer}) {
            s.setExecutor(executor);
            s.createContext("/", this::handle);
            s.start();
        }
        front = new ServerSocket(port, 50, LOOPBACK);
        Thread accept = new Thread(this::accept, "backend-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** The port to use as the HTTP and HTTPS proxy. */
    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        tlsServer.stop(0);
        executor.shutdownNow();
    }

    /**
     * Points this JVM's proxy settings (HTTP and HTTPS) at port and its trust store at the certificate that the
     * replacement shows for the app's hosts, as a device trusts the real server's. Call it after start().
     */
    public static void useAsProxy(int port) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
    }

    /**
     * A new key and self-signed certificate for HOSTS, made once per run with the JDK's keytool; beside it the
     * trust store (PKCS12, password STORE_PASSWORD) that holds the certificate alone.
     */
    private static synchronized KeyStore keys() throws IOException {
        if (keys == null) {
            File file = new File(Files.createTempDirectory("backend-tls").toFile(), "backend.p12");
            File trustFile = new File(file.getParentFile(), "trust.p12");
            for (File f : new File[]{file.getParentFile(), file, trustFile}) {
                f.deleteOnExit();
            }
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String host : HOSTS) {
                san.append(",dns:").append(host);
            }
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
                    "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                    "-dname", "CN=backend replacement", "-ext", san.toString()).redirectErrorStream(true).start();
            String out = new String(readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + out);
                }
                KeyStore loaded = KeyStore.getInstance("PKCS12"), trust = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(file)) {
                    loaded.load(in, STORE_PASSWORD.toCharArray());
                }
                trust.load(null, null);
                trust.setCertificateEntry("backend", loaded.getCertificate("backend"));
                try (OutputStream o = new FileOutputStream(trustFile)) {
                    trust.store(o, STORE_PASSWORD.toCharArray());
                }
                keys = loaded;
                trustStore = trustFile;
            } catch (InterruptedException | GeneralSecurityException e) {
                throw new IOException("can't make the certificate", e);
            }
        }
        return keys;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                executor.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A CONNECT opens a tunnel to the HTTPS server; any other request goes on, as it came, to the plain one. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                head.write(b);
                if (b == '\n') {
                    break;
                }
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            if (connect) {
                for (int b, ends = 0; ends < 2 && (b = in.read()) != -1; ) { // the headers, up to the blank line
                    ends = b == '\n' ? ends + 1 : b == '\r' ? ends : 0;
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            try (Socket s = new Socket(LOOPBACK, (connect ? tlsServer : server).getAddress().getPort())) {
                if (!connect) {
                    s.getOutputStream().write(head.toByteArray());
                }
                executor.execute(() -> pipe(in, s));
                pipe(s.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // the client or the server went away
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = from.read(buf)) != -1; ) {
                to.getOutputStream().write(buf, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    /** Back to the seed; forgets the requests seen. */
    public void reset() {
        store.reset();
        requests.clear();
        cleartext.clear();
    }

    public Store store() {
        return store;
    }

    /** Those of requests() that came in plain HTTP, not through TLS. */
    public List<String> cleartextRequests() {
        synchronized (cleartext) {
            return new ArrayList<>(cleartext);
        }
    }

    /** The requests seen since the start or the last reset, as "METHOD path" (path as sent, no leading '/'). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on 127.0.0.1:" + backend.port() + " (use it as the HTTP and HTTPS proxy: "
                + "-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + backend.port() + "; trust the certificate in "
                + trustStore + ", password " + STORE_PASSWORD + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
            requests.add(method + " " + path);
            if (!(ex instanceof HttpsExchange)) {
                cleartext.add(method + " " + path);
            }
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
