/*
 * Stand-in for the three services outside this SDK, so it can run under Robolectric and in the
 * example: the game's account server (every path the SDK's requests use, fields posted
 * form-encoded, as JSON or as GET query), the log service the buggly reports post to
 * (/logstores/<store>/track) and the ad-attribution service of the analytics client
 * (/sdk/init, /sdk/event, /sdk/upload, /sdk/heartbeat, /sdk/activate).
 * A plain JDK HttpServer on 127.0.0.1. Players live in memory; SMS codes are not sent but printed
 * and handed out by lastCode(phone). Every request is recorded for the tests to read.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public final class StandInServer {

    /** One request as it arrived. */
    public static final class Received {
        public final String method, path;
        /** Header names in lower case; repeated headers joined with ",". */
        public final Map<String, String> headers;
        /** Query parameters plus form fields or top-level JSON fields, values as text. */
        public final Map<String, String> fields;
        public final String body;

        private Received(String method, String path, Map<String, String> headers,
                         Map<String, String> fields, String body) {
            this.method = method;
            this.path = path;
            this.headers = Collections.unmodifiableMap(headers);
            this.fields = Collections.unmodifiableMap(fields);
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private static final class Player {
        String uid, username, password, phone = "", token, question, answer;
    }

    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();   // phone -> last code sent
    private final Set<String> verified = new HashSet<>();        // phones whose code was verified
    private final Random random = new Random();
    private int nextUid = 10001;
    private int nextGuest = 1;
    private boolean refuseInit;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StandInServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            StandInServer standIn = new StandInServer(http);
            http.createContext("/", standIn::handle);
            http.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the form HttpConstant.BASE_URL needs (trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code "sent" to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The requests to exactly this path, in arrival order. */
    public synchronized List<Received> received(String path) {
        return received.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** Seeds a player; phone may be null or "" for none. */
    public synchronized void addPlayer(String username, String password, String phone) {
        add(username, password, phone);
    }

    /** While true, the init request (/api/user/getPromoteAmount) is refused. */
    public synchronized void refuseInit(boolean refuse) {
        refuseInit = refuse;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), String.join(",", v)));
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        if (body.trim().startsWith("{")) {
            parseJson(body, fields);
        } else if (headers.getOrDefault("content-type", "").contains("x-www-form-urlencoded")) {
            parseForm(body, fields);
        }
        Received r = new Received(method, path, headers, fields, body);
        String reply;
        synchronized (this) {
            received.add(r);
            try {
                reply = reply(r);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                reply = "{\"code\":500,\"msg\":\"stand-in error\",\"data\":null}";
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseJson(String body, Map<String, String> into) {
        try {
            for (Map.Entry<String, JsonNode> e : JSON.readTree(body).properties()) {
                into.put(e.getKey(), e.getValue().isValueNode() ? e.getValue().asText() : e.getValue().toString());
            }
        } catch (IOException ignored) {
            // not JSON after all: the body is still recorded as text
        }
    }

    // ---- replies ----

    private String reply(Received r) throws IOException {
        if (r.path.startsWith("/sdk/")) return "{\"code\":200,\"http_code\":200,\"msg\":\"ok\"}";
        // Log-store posts are only kept in received and answered with an empty object; their
        // content is not checked.
        if (r.path.startsWith("/logstores/")) return "{}";
        Player fromField = byToken(r.fields.get("token"));
        Player player = fromField != null ? fromField : byToken(r.headers.get("x-token"));
        return JSON.writeValueAsString(answer(r.path, r.fields, player));
    }

    /** The game's server: one rule per path; a path without a rule echoes its fields. */
    private Map<String, Object> answer(String path, Map<String, String> f, Player tokenPlayer) {
        String phone = f.get("phone"), code = f.get("code");
        switch (path) {
            case "/api/user/getPromoteAmount": // init
                // The fields are echoed back as data, so no amount is computed here; only
                // refuseInit can make init fail.
                return refuseInit ? res(500, "初始化失败", null) : ok(f);

            case "/api/user/login": {
                Player p = byName(f.get("username"));
                String pw = f.get("password");
                if (p == null || pw == null || !pw.equals(p.password)) return res(401, "账号或密码错误", null);
                return ok(issue(p));
            }
            case "/api/user/reg": {
                String u = f.get("username"), pw = f.get("password");
                if (blank(u) || blank(pw)) return res(400, "账号和密码不能为空", null);
                if (byName(u) != null) return res(403, "账号已存在", null);
                return ok(issue(add(u, pw, "")));
            }
            case "/api/user/guestReg": // a fresh account for "quick register"; registered later by /api/user/reg
                return ok(Map.of("account", freshAccount(), "password", randomPassword()));
            case "/api/user/sendsms":      // SendCodeModel, POST phone
            case "/api/user/sendSms":      // sendSms2, GET phone
            case "/api/user/sendSmsInId": { // sendSms, GET uid (holding the phone)
                String to = blank(phone) ? f.get("uid") : phone;
                if (blank(to)) return res(400, "手机号不能为空", null);
                // The six-digit code is only printed, never sent, and never expires. A later send
                // to the same phone replaces it, so only the newest code passes checkCode.
                String sent = String.format("%06d", random.nextInt(1_000_000));
                codes.put(to, sent);
                System.out.println("[stand-in] SMS code for " + to + ": " + sent);
                return ok(Map.of("phone", to));
            }

            case "/api/user/phoneLogin": {
                String err = checkCode(phone, code);
                if (err != null) return res(402, err, null);
                Player p = byPhone(phone);
                if (p == null) return res(404, "该手机号未注册", null);
                return ok(issue(p));
            }
            case "/api/user/phoneReg": {
                String err = checkCode(phone, code);
                if (err != null) return res(402, err, null);
                if (byPhone(phone) != null || byName(phone) != null) return res(403, "该手机号已注册", null);
                return ok(issue(add(phone, null, phone)));
            }
            case "/api/user/bindPhone": {
                if (tokenPlayer == null) return res(401, "登录已失效，请重新登录", null);
                String err = checkCode(phone, code);
                if (err != null) return res(402, err, null);
                Player other = byPhone(phone);
                if (other != null && other != tokenPlayer) return res(403, "该手机号已被绑定", null);
                tokenPlayer.phone = phone;
                return ok(bean(tokenPlayer));
            }

            case "/api/user/forgetPasswordV3": {
                Player p = byName(f.get("username"));
                if (p == null) return res(404, "账号不存在", null);
                return ok(Map.of("uid", p.uid));
            }
            case "/api/user/verifyCodeV3": {
                String err = checkCode(phone, code);
                if (err != null) return res(402, err, null);
                Player p = blank(f.get("uid")) ? byPhone(phone) : byUid(f.get("uid"));
                if (p == null) return res(404, "账号不存在", null);
                if (!phone.equals(p.phone)) return res(403, "该手机号不是此账号绑定的手机号", null);
                verified.add(phone);
                return ok(Map.of("uid", p.uid));
            }
            case "/api/user/modifyPassword": { // after verifyCode: the phone's player, else the token's
                String pw = f.get("newpassword");
                if (blank(pw)) return res(400, "新密码不能为空", null);
                Player p = tokenPlayer;
                if (!blank(phone)) {
                    // A phone marked by verifyCodeV3 skips the code check here once. The remove
                    // after the password change uses up that mark, so a second change needs a
                    // fresh code.
                    if (!verified.contains(phone) && checkCode(phone, code) != null) return res(402, "请先验证手机号", null);
                    p = byPhone(phone);
                }
                if (p == null) return res(404, "账号不存在", null);
                p.password = pw;
                verified.remove(phone);
                return ok(Map.of("uid", p.uid));
            }
            case "/api/user/editBindingPhone": { // old_phone, new_phone, code (sent to the new phone)
                String oldPhone = f.get("old_phone"), newPhone = f.containsKey("new_phone") ? f.get("new_phone") : phone;
                Player p = blank(oldPhone) ? tokenPlayer : byPhone(oldPhone);
                if (p == null) return res(404, "原手机号未绑定账号", null);
                String err = checkCode(newPhone, code);
                if (err != null) return res(402, err, null);
                Player other = byPhone(newPhone);
                if (other != null && other != p) return res(403, "该手机号已被绑定", null);
                p.phone = newPhone;
                return ok(Map.of("uid", p.uid, "mobile", newPhone));
            }

            case "/user/bindPhoneByMb": { // username, question, answer, phone, code
                Player p = blank(f.get("username")) ? tokenPlayer : byName(f.get("username"));
                if (p == null) return res(404, "账号不存在", null);
                if (blank(f.get("question")) || blank(f.get("answer"))) return res(400, "密保问题和答案不能为空", null);
                String err = checkCode(blank(phone) ? p.phone : phone, code);
                if (err != null) return res(402, err, null);
                p.question = f.get("question");
                p.answer = f.get("answer");
                return ok(Map.of("uid", p.uid));
            }

            case "/api/user/checkToken":
                if (tokenPlayer == null) return res(401, "登录已失效，请重新登录", null);
                return ok(bean(tokenPlayer));

            case "/api/user/getKfQqGroup":
                return ok(Map.of("groupKey", "stand-in-group-key"));

            // Any path without a rule answers success with its own fields. Such a request never
            // fails here, whatever it carries.
            default: // no logic of its own: echo the fields
                return ok(f);
        }
    }

    // ---- players ----

    private Player add(String username, String password, String phone) {
        Player p = new Player();
        p.uid = String.valueOf(nextUid++);
        p.username = username;
        p.password = password;
        p.phone = phone == null ? "" : phone;
        players.add(p);
        return p;
    }

    private Player find(java.util.function.Predicate<Player> test) {
        return players.stream().filter(test).findFirst().orElse(null);
    }

    private Player byName(String username) {
        return blank(username) ? null : find(p -> username.equals(p.username));
    }

    private Player byPhone(String phone) {
        return blank(phone) ? null : find(p -> phone.equals(p.phone));
    }

    private Player byUid(String uid) {
        return blank(uid) ? null : find(p -> uid.equals(p.uid));
    }

    private Player byToken(String token) {
        return blank(token) ? null : find(p -> token.equals(p.token));
    }

    /** A new token for the player (the old one stops working), then the LoginBean fields. */
    private Map<String, Object> issue(Player p) {
        // A new token replaces the old one. byToken matches only the current token, so each login
        // or registration logs out earlier sessions of that player.
        p.token = UUID.randomUUID().toString().replace("-", "");
        return bean(p);
    }

    /** The fields LoginBean reads. */
    private static Map<String, Object> bean(Player p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", p.uid);
        m.put("token", p.token);
        m.put("userName", p.username);
        m.put("mobile", p.phone);
        m.put("ageStatus", "0");
        m.put("open_chat_service", "1");
        m.put("chat_service", List.of(
                Map.of("chat_service_type", "1", "chat_service_number", "800000001"),
                Map.of("chat_service_type", "5", "chat_service_number", "400-000-0000")));
        return m;
    }

    private String freshAccount() {
        String u;
        do {
            u = "yk" + (100000 + nextGuest++);
        } while (byName(u) != null);
        return u;
    }

    /** Letters and digits mixed, so the SDK does not call it too simple. */
    private String randomPassword() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append((char) ('a' + random.nextInt(26))).append(random.nextInt(10));
        return sb.toString();
    }

    private String checkCode(String phone, String code) {
        if (blank(phone)) return "手机号不能为空";
        if (blank(code)) return "验证码不能为空";
        return code.equals(codes.get(phone)) ? null : "验证码错误";
    }

    // ---- small helpers ----

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> ok(Object data) {
        return res(200, "ok", data);
    }

    private static Map<String, Object> res(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
