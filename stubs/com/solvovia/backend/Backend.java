// Stand-in for the app's backend (gateway server), which cannot be had here. A small HTTP server
// on 127.0.0.1 (port chosen at start) with per-customer in-memory state; every answer is computed
// from the requests. Each area registers its paths in its own class, one line in AREAS below.
package com.solvovia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** One line per area: each adds its paths to the route map. */
    private static final Area[] AREAS = {
            new UserArea(),
            new ConfigArea(),
            new StepArea(),
            new TaskArea(),
            new MeArea(),
            new VideoArea(),
            new WebArea(),
            new UpdateArea(),
            new SignArea(),
    };

    public interface Area {
        void register(Backend backend);
    }

    public interface Handler {
        /** Returns the object sent back as JSON. */
        Object handle(Call call);
    }

    /** One request as a handler sees it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final JsonObject body;
        /** The customer named by the customer-id/access-token headers, or null. */
        public final Customer customer;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, JsonObject body, Customer customer) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.customer = customer;
        }

        public String param(String name) {
            if (body != null && body.has(name) && !body.get(name).isJsonNull()) return body.get(name).getAsString();
            return query.get(name);
        }
    }

    /** Per-customer state. Areas keep their own values in `values`. */
    public static class Customer {
        public final String customerId;
        public final String loginType;
        public final String loginId;
        public String nickname = "";
        public String userAvatar = "";
        public int gold;
        public final Map<String, Object> values = new HashMap<>();

        Customer(String customerId, String loginType, String loginId) {
            this.customerId = customerId;
            this.loginType = loginType;
            this.loginId = loginId;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final java.util.Set<String> pages = new java.util.HashSet<>();
    private final Map<String, Customer> customersById = new LinkedHashMap<>();
    private final Map<String, Customer> customersByLogin = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final List<Map<String, String>> headerLog = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final String appKey;
    private final String appSecret;
    private HttpServer server;
    /** Host side: while true every request is dropped unanswered, as on a device without network. */
    public volatile boolean offline;
    private int tokenCounter;

    public Backend(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** A web page or file (GET, unsigned as a browser loads it); the handler returns the HTML text or the file's bytes. */
    public void page(String path, Handler handler) {
        route("GET", path, handler);
        pages.add("GET " + path);
    }

    public synchronized Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Base address, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD path" of every request served, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public List<Map<String, String>> headerLog() {
        synchronized (headerLog) {
            return new ArrayList<>(headerLog);
        }
    }

    public int count(String methodAndPath) {
        return Collections.frequency(log(), methodAndPath);
    }

    // ---- customers, used by the areas ----

    public synchronized Customer customerFor(String loginType, String loginId) {
        String key = loginType + ":" + loginId;
        Customer c = customersByLogin.get(key);
        if (c == null) {
            c = new Customer(String.valueOf(100000 + customersById.size() + 1), loginType, loginId);
            customersByLogin.put(key, c);
            customersById.put(c.customerId, c);
        }
        return c;
    }

    public synchronized String issueToken(Customer customer) {
        String token = "t" + (++tokenCounter) + "-" + customer.customerId;
        tokens.put(token, customer.customerId);
        return token;
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    public synchronized Customer customerById(String customerId) {
        return customersById.get(customerId);
    }

    private synchronized Customer authenticate(Map<String, String> headers) {
        String token = headers.get("access-token");
        String id = headers.get("customer-id");
        if (token == null || id == null || !id.equals(tokens.get(token))) return null;
        return customersById.get(id);
    }

    // ---- answers ----

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("msg", "success");
        if (data != null) m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    /** The app signs each request: sign = HmacSHA256(app-id + timestamp, secret), upper-case hex. */
    public boolean signatureValid(Map<String, String> headers) {
        String timestamp = headers.get("timestamp");
        String sign = headers.get("sign");
        return timestamp != null && sign != null && appKey.equals(headers.get("app-id"))
                && sign.equals(hmac(appKey + timestamp, appSecret));
    }

    static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        String text = read(ex.getRequestBody());
        JsonObject body = null;
        if (text.trim().startsWith("{")) body = new JsonParser().parse(text).getAsJsonObject();
        log.add(method + " " + path);
        headerLog.add(headers);

        Object answer;
        int status = 200;
        Handler handler = routes.get(method + " " + path);
        if (handler == null) {
            status = 404;
            answer = fail("404", "no such path: " + method + " " + path);
        } else if (!pages.contains(method + " " + path) && !signatureValid(headers)) {
            answer = fail("403", "bad signature");
        } else {
            try {
                answer = handler.handle(new Call(method, path, query, headers, body, authenticate(headers)));
            } catch (RuntimeException e) {
                status = 500;
                answer = fail("500", String.valueOf(e));
            }
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", answer instanceof byte[] ? "application/octet-stream" : answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
