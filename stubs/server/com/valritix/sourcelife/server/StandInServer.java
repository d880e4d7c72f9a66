// Stand-in for the app's own server, which can't be had here. A small working replacement on the
// JDK's HttpServer: every /api/<ApiPath constant> answers in the envelope the app reads
// ({"success":..,"result":{"errorCode":..,"errorMsg":..,"object":..}}) from in-memory state
// (State, seeded from seed.json); it also serves the OSS upload target, uploaded files,
// placeholder images, short links, the update download and the web pages.
// Start: StandInServer.start(port) in-process, or `main` from the command line (port: -Dport,
// first argument, or 18090).
package com.valritix.sourcelife.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    public static final int DEFAULT_PORT = 18090;
    public static final String SESSION_COOKIE = "SLSESSION";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private State state;
    private Api api;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> failing = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Object> answers = Collections.synchronizedMap(new HashMap<>());

    private StandInServer(int port) throws IOException {
        state = new State();
        api = new Api(state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            log("listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server can't listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("port", args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        StandInServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    // ---- test-facing ----

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The whole in-memory state; lock on it while reading lists that calls may change. */
    public State state() { return state; }

    /** Drops all changes: state as freshly seeded, no sessions. */
    public synchronized void reset() {
        synchronized (state) {
            state = new State();
            api = new Api(state);
        }
    }

    /** The last SMS code issued to a phone (login or energy transfer), or null. */
    public String lastCode(String phone) {
        synchronized (state) { return state.codes.get(phone); }
    }

    public State.Account account(String phone) {
        synchronized (state) { return state.accounts.get(phone); }
    }

    /** When true, every unpaid order that has a cash part counts as paid at its next poll. */
    public void setPaid(boolean paid) {
        synchronized (state) { state.paid = paid; }
    }

    /** The version the update check offers (seeded higher than the app's 1.0.5). */
    public void setAppVersion(String version, boolean enforced) {
        synchronized (state) {
            state.app.version = version;
            state.app.enforcedUpdate = enforced;
        }
    }

    public void setTaoBaoAuthorized(String phone, boolean authorized) {
        synchronized (state) { state.accounts.get(phone).taoBaoChannel = authorized; }
    }

    /** An uploaded OSS object by key, or null. */
    public byte[] uploadedFile(String key) {
        synchronized (state) { return state.files.get(key); }
    }

    /** The next call of the named api (an ApiPath constant's name) answers HTTP 503, as a busy server. */
    public void failNext(String name) {
        failing.add(name);
    }

    /** The next call of the named api answers success with object (null: none) in place of its own answer. */
    public void answerNext(String name, Object object) {
        answers.put(name, object);
    }

    /** "METHOD /path" of every request so far. */
    public List<String> requests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    static void log(String msg) {
        System.out.println("[stand-in server] " + msg);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            requests.add(r.method + " " + r.path);
            String p = r.path;
            if (p.startsWith("/api/")) {
                answerApi(ex, r, p.substring(5));
            } else if (p.startsWith("/web/") || p.startsWith("/h5/")) {
                String html = api.page(p.substring(1), r);
                if (html == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (p.equals("/oss/upload") && r.method.equals("POST")) {
                String answer;
                int code;
                synchronized (state) {
                    answer = api.ossUpload(r);
                    code = answer.startsWith("{\"Status\":\"OK\"") ? 200 : 403;
                }
                send(ex, code, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (p.startsWith("/oss/files/")) {
                byte[] data;
                synchronized (state) { data = state.files.get(p.substring("/oss/files/".length())); }
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, data.length > 1 && data[0] == (byte) 0x89 && data[1] == 'P' ? "image/png" : "image/jpeg", data);
            } else if (p.startsWith("/img/") && p.endsWith(".png")) {
                send(ex, 200, "image/png", placeholder(p.substring(5, p.length() - 4)));
            } else if (p.startsWith("/s/")) {
                String url;
                synchronized (state) { url = state.shortLinks.get(p.substring(3)); }
                if (url == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    ex.getResponseHeaders().add("Location", url);
                    send(ex, 302, "text/plain", new byte[0]);
                }
            } else if (p.startsWith("/download/") && p.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + p).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answerApi(HttpExchange ex, Req r, String name) throws IOException {
        String rest = null;
        int slash = name.indexOf('/');
        if (slash >= 0) {
            rest = name.substring(slash + 1);
            name = name.substring(0, slash);
        }
        Api.Handler h = api.handler(name);
        if (h == null || (rest != null && !name.equals("localMallDetail"))) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        r.rest = rest;
        if (failing.remove(name)) {
            send(ex, 503, "text/plain", "busy".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject env = new JsonObject();
        JsonObject result = new JsonObject();
        synchronized (state) {
            try {
                Object obj = answers.containsKey(name) ? answers.remove(name) : h.handle(r);
                env.addProperty("success", true);
                result.addProperty("errorCode", "");
                result.addProperty("errorMsg", "");
                result.add("object", GSON.toJsonTree(obj));
            } catch (Api.Fail f) {
                env.addProperty("success", false);
                result.addProperty("errorCode", f.code);
                result.addProperty("errorMsg", f.getMessage());
            }
        }
        env.add("result", result);
        for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        String json = GSON.toJson(env).replace("\"@/", "\"" + r.base);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** A placeholder image: a name ending in _WxH gives its size, the name its colour. */
    static byte[] placeholder(String name) throws IOException {
        int w = 300, h = 300;
        Matcher m = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$").matcher(name);
        if (m.find()) {
            w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
        }
        float hue = (name.hashCode() & 0xffff) / 65535f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.25f, 1f));
        g.fillRect(w / 5, h / 5, w * 3 / 5, h * 3 / 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- requests ----

    /**
     * One request: query string, form body, multipart body or raw JSON body, all read into one
     * parameter map (a key may repeat). The session cookie and the base URL come from the headers.
     */
    static class Req {
        final String method, path, base;
        String rest;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject json;
        String session;
        final List<String> setCookies = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            parseForm(ex.getRequestURI().getRawQuery());
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) session = kv[1];
                }
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length == 0) return;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type.contains("json") || text.startsWith("{")) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                        JsonElement v = en.getValue();
                        if (v.isJsonArray()) {
                            for (JsonElement item : v.getAsJsonArray())
                                add(en.getKey(), item.isJsonPrimitive() ? item.getAsString() : item.toString());
                            params.putIfAbsent(en.getKey(), new ArrayList<>());
                        } else if (!v.isJsonNull()) {
                            add(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                }
            } else {
                parseForm(text);
            }
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                add(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        private void parseMultipart(byte[] body, String type) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) return;
            byte[] sep = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int next = indexOf(body, sep, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the separator
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (nm.find()) {
                    if (head.contains("filename=")) files.put(nm.group(1), data);
                    else add(nm.group(1), new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        String str(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? "" : v.get(0).trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(str(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean bool(String k) {
            return Boolean.parseBoolean(str(k));
        }

        /** A list parameter: repeated keys (also "k[]"), a JSON array string, or a comma list. */
        List<String> list(String k) {
            List<String> raw = new ArrayList<>();
            if (params.containsKey(k)) raw.addAll(params.get(k));
            if (params.containsKey(k + "[]")) raw.addAll(params.get(k + "[]"));
            List<String> out = new ArrayList<>();
            for (String v : raw) {
                v = v.trim();
                if (v.startsWith("[")) {
                    try {
                        JsonArray arr = JsonParser.parseString(v).getAsJsonArray();
                        for (JsonElement e : arr) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                        continue;
                    } catch (RuntimeException ignored) {
                        v = v.substring(1, v.endsWith("]") ? v.length() - 1 : v.length());
                    }
                }
                for (String part : v.split(",")) {
                    part = part.trim().replaceAll("^\"|\"$", "");
                    if (!part.isEmpty()) out.add(part);
                }
            }
            return out;
        }
    }
}
