package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the servers the app calls, all on one loopback port (the one network.ServerSettings
 * names): the member API (access token, classify, plant articles, message centre), the pay API
 * (Pay.java: devices, orders, subscriptions, notices, push bind), the phone-login API (the SMS
 * gateway is this server's log), web pages and placeholder images. State lives in memory while it
 * runs; SKUs, articles, notices, classify names and pages come from data.json beside it.
 * Alone: java -cp target/test-classes:gson-2.8.9.jar stubserver.StubServer [port]
 */
public final class StubServer {
    interface Route { Object handle(Req r) throws Exception; }

    static final Gson GSON = new Gson();
    static final long TOKEN_SECONDS = 3600;
    /** The key of app.util.AppUtils.encryptAes, which encrypts the phone numbers the app sends. */
    private static final byte[] AES_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final java.util.Set<String> FAIL_ONCE = new java.util.HashSet<>();
    static final Map<String, String[]> TOKENS = new HashMap<>(); // token -> {tk, expiry ms}
    private static final Map<String, String[]> CODES = new HashMap<>(); // phone -> {code, expiry ms}
    static JsonObject data;
    private static HttpServer server;
    private static StubServer instance;

    static {
        ROUTES.put("/api/member/token", StubServer::token);
        ROUTES.put("/api/member/classify/", Classifier::classify);
        ROUTES.put("/api/member/plant/articles", StubServer::articles);
        ROUTES.put("/api/member/plant/article", StubServer::article);
        ROUTES.put("/api/login/sendCode", StubServer::sendCode);
        ROUTES.put("/api/login/checkCode", StubServer::checkCode);
        ROUTES.put("/api/login/oneKey", StubServer::oneKey);
        ROUTES.put("/pages/", StubServer::page);
        ROUTES.put("/static/", StubServer::image);
        Pay.register(ROUTES);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : network.ServerSettings.DEFAULT_PORT);
    }

    /**
     * Starts the server once per JVM on ServerSettings' port. Robolectric loads test classes in
     * several class loaders, so the one server and its state live in this class as the system class
     * loader holds it, and every copy reaches them through root(...).
     */
    public static synchronized StubServer ensureStarted() {
        if (instance == null) {
            root("start", URI.create(network.ServerSettings.INSTANCE.getBaseUrl()).getPort());
            instance = new StubServer();
        }
        return instance;
    }

    /** The last SMS code sent to this (plain) phone number, or null. */
    public String lastCode(String phone) { return (String) root("codeFor", phone); }

    /** Forgets every device, account, order, token and code. */
    public void reset() { root("clear"); }

    /** Makes the next request to this path fail with HTTP 500, as a server outage would. */
    public void failNext(String path) { root("failOnce", path); }

    private static Object root(String name, Object... args) {
        try {
            Class<?> c;
            try {
                c = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
            } catch (ClassNotFoundException e) {
                c = StubServer.class;
            }
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name)) { m.setAccessible(true); return m.invoke(null, args); }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void start(int port) throws IOException {
        if (server != null) return;
        data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        server.start();
        log("listening on http://127.0.0.1:" + port);
    }

    private static synchronized String codeFor(String phone) {
        String[] c = CODES.get(phone);
        return c == null ? null : c[0];
    }

    private static synchronized void failOnce(String path) { FAIL_ONCE.add(path); }

    private static synchronized void clear() {
        TOKENS.clear();
        CODES.clear();
        Pay.clear();
    }

    static void log(String s) { System.out.println("[stub-server] " + s); }

    static long now() { return System.currentTimeMillis(); }

    /** A JSON object from name, value pairs; null values are left out when written. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The pay and login servers' envelope. */
    static Map<String, Object> env(int code, String info, Object result) {
        return obj("message", obj("code", code, "messageInfo", info, "serverTime", now()), "code", code, "result", result);
    }

    /** The member API's success answer. */
    static Map<String, Object> member(Object... kv) {
        Map<String, Object> m = obj("code", 200, "success", true);
        m.putAll(obj(kv));
        return m;
    }

    static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** One request: path, query, and the body's fields whether JSON or form-encoded. */
    static final class Req {
        final String path, base;
        final Map<String, String> params = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            base = "http://" + ex.getRequestHeaders().getFirst("Host");
            parse(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parse(body);
            }
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                params.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String p(String name) { return params.get(name); }

        String tk() { return params.getOrDefault("tk", ""); }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            log(ex.getRequestMethod() + " " + ex.getRequestURI());
            String path = r.path;
            for (String prefix : new String[] {"/api/member/classify/", "/pages/", "/static/"}) {
                if (path.startsWith(prefix)) path = prefix;
            }
            Route route = ROUTES.get(path);
            Object out;
            synchronized (StubServer.class) {
                out = FAIL_ONCE.remove(r.path) ? new Reply(500, "text/plain", new byte[0])
                        : route == null ? obj("code", 404, "success", false, "message", "no such path " + r.path) : route.handle(r);
            }
            reply = out instanceof Reply ? (Reply) out
                    : new Reply(route == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    // ---- member API: access token, plant articles

    private static Object token(Req r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, new String[] {r.tk(), String.valueOf(now() + TOKEN_SECONDS * 1000)});
        return member("result", obj("token", token, "expiresTime", TOKEN_SECONDS));
    }

    /** A token this server issued to the same device that has not expired. */
    static boolean tokenValid(Req r) {
        String[] t = TOKENS.get(r.p("token"));
        return t != null && Long.parseLong(t[1]) > now() && t[0].equals(r.tk());
    }

    private static Object articles(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            out.add(obj("id", a.get("id").getAsLong(), "title", a.get("title").getAsString(), "summary",
                    a.get("summary").getAsString(), "cover", r.base + "/static/plant/" + a.get("id").getAsLong() + ".png"));
        }
        return member("result", out);
    }

    private static Object article(Req r) {
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("id").getAsString().equals(r.p("id"))) continue;
            List<Object> items = new ArrayList<>();
            for (JsonElement i : a.getAsJsonArray("dataList")) {
                int type = i.getAsJsonObject().get("type").getAsInt();
                String content = i.getAsJsonObject().get("content").getAsString();
                items.add(obj("type", type, "content", type == 2 ? r.base + content : content));
            }
            return member("result", obj("dataList", items));
        }
        return obj("code", 404, "success", false, "errorCode", 404, "message", "no article " + r.p("id"));
    }

    // ---- login API: one-key login, SMS code (sent to the log), code check

    /** The plain phone number: the app sends it AES-encrypted and Base64-encoded. */
    private static String phoneOf(String sent) {
        if (sent == null) return null;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent;
        }
    }

    private static Object sendCode(Req r) {
        String phone = phoneOf(r.p("phoneNumber"));
        if (phone == null || !phone.matches("1\\d{10}")) return env(400, "手机号格式不正确", null);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(phone, new String[] {code, String.valueOf(now() + 5 * 60_000)});
        log("SMS to " + phone + ": verification code " + code);
        return env(200, "验证码已发送", null);
    }

    private static Object checkCode(Req r) {
        String phone = phoneOf(r.p("phoneNumber"));
        String[] c = CODES.get(phone);
        if (c == null || Long.parseLong(c[1]) < now() || !c[0].equals(r.p("verifyCode"))) return env(401, "H4002", null);
        CODES.remove(phone);
        Pay.login(r.p("b"), phone);
        return env(200, "登录成功", null);
    }

    /** The carrier's token stands for the phone number; a token that is no number maps to a stable one. */
    private static Object oneKey(Req r) {
        String token = r.p("accessToken");
        if (token == null || token.isEmpty()) return env(400, "一键登录失败", null);
        String phone = phoneOf(token);
        if (!phone.matches("1\\d{10}")) phone = String.format("19%09d", Math.floorMod(token.hashCode(), 1_000_000_000));
        Pay.login(r.p("b"), phone);
        return env(200, "登录成功", null);
    }

    // ---- web pages and placeholder images

    private static Object page(Req r) {
        JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(r.path.substring(7).replace(".html", ""));
        if (p == null) return new Reply(404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
        String title = p.get("title").getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + p.get("body").getAsString() + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A solid square whose colour follows from the path, so different images look different. */
    private static Object image(Req r) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(r.path.hashCode(), 360) / 360f, 0.45f, 0.85f);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
