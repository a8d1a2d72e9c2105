/*
 * Stand-in for the game SDK's own backend server (a game's server: a plain stand-in).
 * A small HTTP server on 127.0.0.1 that answers every call of http.service.* in the
 * envelope {"code":0,"message":"...","data":...}; code != 0 is a failure with that message.
 * It keeps accounts, tokens, captchas, orders, bindings and role data in memory and computes each
 * answer from the request. Requests may come as JSON bodies, form bodies or query strings; field
 * names are matched without regard to case and underscores (user_id = userId). Paths are matched
 * by their ending, so any service prefix in front of them is accepted. The environment variable
 * BACKEND_PST_ROUTE sets the purchase route that checkPst answers (default 3, the payment-channel page).
 * Alone: java -cp target/classes:<gson jar>:<android-all jar> backend.BackendServer [port]   (default port 18080)
 */
package backend;

import com.dalrevex.sdk.bean.UnionLoginUIConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    public static final int TOKEN_INVALID = 101;
    public static final int NO_ACCOUNT = 1001;
    public static final int WRONG_PASSWORD = 1002;
    public static final int TAKEN = 1003;
    public static final int WRONG_CAPTCHA = 1004;
    public static final int BAD_REQUEST = 1005;
    public static final int ORDER_VERIFIED = 1011;
    public static final int NO_ORDER = 1012;
    public static final int RECEIPT_MISMATCH = 1013;
    public static final int RECEIPT_USED = 1014;
    public static final int REWARD_GIVEN = 10003;
    private static final int REGRET_DAYS = 7;
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Set<String> usedReceipts = new HashSet<>();
    private final Set<String> rewarded = new HashSet<>();
    private final Map<String, String> consent = new HashMap<>();
    private int consentAsks;
    private int logEntries;
    private String lastCaller;
    /** The purchase route /api/v1/checkPst answers: "3" the payment-channel page, "2" the web pay page, "1" Google Play. */
    private final String pstRoute = System.getenv().getOrDefault("BACKEND_PST_ROUTE", "3");
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final Map<String, List<String>> bodies = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** One account of the stand-in. */
    private static final class User {
        String userId, username, password, email, phone, deviceId, cloudData, type;
        Integer ageType;
        long regTime, deleteTime;
        double points;
        final Map<String, String> thirds = new LinkedHashMap<>(); // type -> open id
        final Map<String, String> thirdEmails = new HashMap<>(); // type -> e-mail the third party gave
        final Map<String, JsonObject> roles = new LinkedHashMap<>(); // server_id/role_id -> role
    }

    /** One request: its parameters (query, form or JSON, merged, names normalized) and headers ("header.x"). */
    private static final class Req {
        final String auth, remote;
        final Map<String, String> p = new HashMap<>();

        Req(HttpExchange ex, String body) {
            this.auth = ex.getRequestHeaders().getFirst("authorization");
            this.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            parseForm(ex.getRequestURI().getRawQuery());
            String b = body.trim();
            if (b.startsWith("{")) {
                merge(JsonParser.parseString(b).getAsJsonObject());
            } else if (b.contains("=")) {
                parseForm(b);
            }
            ex.getRequestHeaders().forEach((k, v) -> p.putIfAbsent("header." + norm(k), v.get(0)));
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        // Keys of JSON strings that hold a JSON object (e.g. LoginWithBindThird's data) are merged too.
        private void merge(JsonObject o) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) continue;
                String s = v.isJsonPrimitive() ? v.getAsString() : v.toString();
                put(e.getKey(), s);
                if (s.trim().startsWith("{")) {
                    try {
                        merge(JsonParser.parseString(s).getAsJsonObject());
                    } catch (RuntimeException ignored) {
                        // not JSON: kept as a plain string
                    }
                }
            }
        }

        private void put(String k, String v) {
            p.putIfAbsent(norm(k), v);
        }

        /** The first non-empty value under one of the names, or "". */
        String s(String... names) {
            for (String n : names) {
                String v = p.get(norm(n));
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        String need(String... names) {
            String v = s(names);
            if (v.isEmpty()) throw new Fail(BAD_REQUEST, names[0] + " is required");
            return v;
        }

        private static String norm(String k) {
            return k.toLowerCase().replace("_", "").replace("-", "");
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** A failure answer: code != 0 and its message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        routes();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Requests received on a path (as in the table, e.g. "/api/v1/login"). */
    public int count(String path) {
        return counts.getOrDefault(path, 0);
    }

    /** The body (or query) of the last request on a path. */
    public String lastBody(String path) {
        List<String> all = bodies(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The bodies (or queries) of every request on a path, oldest first. */
    public List<String> bodies(String path) {
        List<String> all = bodies.getOrDefault(path, new ArrayList<>());
        synchronized (all) {
            return new ArrayList<>(all);
        }
    }

    /** Log entries received on the log uploads so far. */
    public synchronized int logEntries() {
        return logEntries;
    }

    /** The captcha last mailed to an address (or texted to country code + phone), as a user reads it. */
    public synchronized String captcha(String address) {
        return codes.get(address.toLowerCase());
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[backend] stand-in listening on " + s.base);
    }

    private void routes() {
        // Accounts and sign-in
        routes.put("/api/v1/visitorLogin", this::visitorLogin);
        routes.put("/api/v1/login", r -> {
            User u = findAccount(r.need("username"));
            if (u == null) throw new Fail(NO_ACCOUNT, "Account does not exist");
            if (!r.need("password").equals(u.password)) throw new Fail(WRONG_PASSWORD, "Wrong password");
            return signIn(u, "common", false);
        });
        routes.put("/api/v1/tokenRefresh", r -> userJson(me(r), token(r), false));
        routes.put("/api/v1/logOut", r -> {
            me(r);
            tokens.remove(token(r));
            return new JsonObject();
        });
        routes.put("/api/v1/third/login", this::thirdLogin);
        routes.put("/api/v1/socialiteLogin", r -> thirdSignIn(r.need("type"), thirdId(r), r));
        routes.put("/api/v1/binding", this::binding);
        routes.put("/api/v1/checkBind", this::checkBind);
        routes.put("/api/v1/sendEmail", r -> {
            issueCode(r.need("email"), "mail");
            return new JsonObject();
        });
        routes.put("/api/v1/resetPassword", r -> {
            String name = r.need("username");
            User u = findAccount(name);
            if (u == null) throw new Fail(NO_ACCOUNT, "Account does not exist");
            checkCode(name, r.need("captcha"));
            u.password = r.need("password");
            return new JsonObject();
        });
        routes.put("/api/v1/changePassword", r -> {
            User u = me(r);
            if (u.password == null || !u.password.equals(r.need("oldPassword"))) throw new Fail(WRONG_PASSWORD, "Wrong password");
            u.password = r.need("newPassword");
            return new JsonObject();
        });
        routes.put("/api/v1/userInfo", r -> {
            me(r).cloudData = r.s("data");
            return new JsonObject();
        });
        routes.put("/api/v1/userRole", r -> {
            User u = me(r);
            JsonObject role = obj("server_id", r.s("serverId"), "server_name", r.s("serverName"),
                    "role_id", r.need("roleId"), "role_name", r.s("roleName"));
            u.roles.put(r.s("serverId") + "/" + r.s("roleId"), role);
            return new JsonObject();
        });
        routes.put("/api/v1/canDeleteAccount", r -> {
            me(r);
            return obj("regret_time", REGRET_DAYS, "delete_time", 0);
        });
        routes.put("/api/v1/deleteAccount", r -> {
            User u = me(r);
            u.deleteTime = System.currentTimeMillis() / 1000 + REGRET_DAYS * 86400L;
            return obj("regret_time", REGRET_DAYS, "delete_time", u.deleteTime);
        });
        routes.put("/api/v1/isNewUser", r -> obj("is_new", me(r).roles.isEmpty()));
        routes.put("/user/v1/getUser", r -> {
            User u = me(r);
            return obj("user_id", u.userId, "all_bind", accounts(u), "bindList", new JsonArray(), "loginList", new JsonArray());
        });
        routes.put("/user/v1/getUserInit", r -> obj("is_need_age", me(r).ageType == null));
        routes.put("/user/v1/saveAge", r -> {
            me(r).ageType = Integer.valueOf(r.need("age_type"));
            return new JsonObject();
        });
        routes.put("/user/v1/getUserStatus", r -> {
            User u = me(r);
            return obj("discord_bind_status", u.thirds.containsKey("discord") ? 1 : 0,
                    "vip_status", u.points > 0 ? 1 : 0);
        });
        // The login screen texts: the SDK's own built-in set for the language the client sends
        routes.put("/user/v1/loginInitConfig", r -> {
            String[] lang = (r.s("header.language").isEmpty() ? "en" : r.s("header.language")).split("[-_]");
            return GSON.toJsonTree(new UnionLoginUIConfig(lang[0], lang.length > 1 ? lang[1] : "", "example"));
        });
        routes.put("/user/v1/mobileInitConfig", r -> phoneBindConfig());
        routes.put("/user/v1/sendBindSms", r -> {
            issueCode(phoneKey(r), "sms");
            return new JsonObject();
        });
        routes.put("/user/v1/bindPhone", r -> {
            User u = me(r);
            String key = phoneKey(r);
            for (User o : users.values()) {
                if (o != u && key.equals(o.phone)) throw new Fail(TAKEN, "This phone is bound to another account");
            }
            checkCode(key, r.need("code"));
            u.phone = key;
            return userJson(u, token(r), false);
        });
        // Orders and payment
        routes.put("/api/v1/order", this::createOrder);
        routes.put("/api/v1/verify", this::verify);
        routes.put("/pay/v1/getOrder", r -> order(r.need("orderId")));
        routes.put("/api/v1/checkPst", this::checkPst);
        routes.put("/pay/v1/mySumPoints", r -> obj("points", String.valueOf((long) me(r).points)));
        routes.put("/points/web/v1/tokenLogin", r -> {
            User u = me(r);
            return obj("url", base + "/web/points?user_id=" + u.userId + "&server_id=" + r.s("serverId") + "&role_id=" + r.s("roleId"));
        });
        // Config and content
        routes.put("/api/v1/config", r -> config());
        routes.put("/api/v1/updateApp", r -> obj("updateType", 0));
        routes.put("/api/v1/ipInfo", r -> obj("ip", r.remote, "country", "", "country_code", ""));
        routes.put("/pf/v1/shareConfig", r -> obj("url", base + "/web/share?name=" + r.s("shareName") + "&role_id=" + r.s("roleId")));
        // No translation engine here: the text comes back as it is
        routes.put("/pf/v1/translate", r -> obj("content", r.s("content"), "target", r.s("target"), "source", r.s("source")));
        routes.put("/pf/v1/kolReward", r -> {
            String key = me(r).userId + "/" + r.s("serverId") + "/" + r.s("roleId");
            if (!rewarded.add(key)) throw new Fail(REWARD_GIVEN, "The reward was given already");
            return new JsonObject();
        });
        routes.put("/pf/v1/privacy/verifyEUAddress", r -> {
            consentAsks++;
            return obj("in_eu", 1, "show_win", consent.isEmpty() ? 2 : 1, "show_times", consentAsks - 1,
                    "af_data_return_status", consent.isEmpty() ? 0 : 2, "country", "", "pop_type", 0);
        });
        routes.put("/pf/v1/privacy/verifySetting", r -> {
            consent.put("settings", r.need("settingList"));
            consent.put("tag", r.s("tag"));
            return new JsonObject();
        });
        routes.put("/pf/web/v1/userCenter/checkPopup", r -> obj("has_popup", role(me(r), r) != null));
        routes.put("/pf/web/v1/userCenter/getPopupContent", r -> {
            if (role(me(r), r) == null) throw new Fail(BAD_REQUEST, "No popup for this role");
            return obj("id", 1, "popup_type", 1, "type", 1, "language", "en",
                    "url", base + "/web/activity?server_id=" + r.s("serverId") + "&role_id=" + r.s("roleId"),
                    "jump_link_url", base + "/web/activity");
        });
        routes.put("/customer/questionnaire/check", r -> obj("is_submit", 0, "questionnaire_status", r.s("url").isEmpty() ? 0 : 1));
        routes.put("/api/customerComment/getUnread", r -> obj("unread", 0));
        routes.put("/api/loadPost/client", r -> obj("list", new JsonArray()));
        routes.put("/fe/notification/getList", r -> obj("list", new JsonArray(), "page", r.s("page"), "page_size", r.s("pageSize"), "total", 0));
        routes.put("/fe/notification/getDetail", r -> {
            throw new Fail(BAD_REQUEST, "No announcement " + r.s("id"));
        });
        routes.put("/im/api/v1/genUserSig", r -> obj("user_id", me(r).userId, "user_sig", UUID.randomUUID().toString()));
        // Ads: no ad positions are configured on this server
        routes.put("/api/v1/ad/positions", r -> new JsonArray());
        routes.put("/api/v1/ad/report", r -> "recorded");
        routes.put("/api/v1/ad/watchReport", r -> "recorded");
        // Logs and uploads
        routes.put("/sdklog/v1/", r -> "received " + logs(r));
        routes.put("/sdkhblog/v1/", r -> "received " + logs(r));
        routes.put("/game_log/v1", r -> obj("received", logs(r)));
        for (String p : new String[]{"/api/v1/adjust/upload", "/api/v1/appsflyer/upload", "/api/v1/firebase/upload", "/tpApi/openMessages"}) {
            routes.put(p, this::accept);
        }
        routes.put("/syncData/v1/configs", r -> obj("init_polling", 5000, "polling", 60000, "dimension", "role", "interval", 1));
        // No pre-report tasks are queued on this server, so both answer no task
        routes.put("/syncData/v1/prepare", r -> null);
        routes.put("/syncData/v1/updateStatus", r -> null);
        // Network diagnosis config (a bare object, no envelope; see handle)
        routes.put("/netdiag/config", r -> obj("dest", "127.0.0.1", "ping_enable", true, "tcp_enable", true, "http_enable", true));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/web/")) {
                send(ex, 200, "text/html", "<html><body><h1>" + path.substring(5) + "</h1><p>" + ex.getRequestURI().getQuery() + "</p></body></html>");
                return;
            }
            String key = route(path);
            if (key == null) {
                send(ex, 404, "application/json", envelope(404, "Unknown path " + path, null));
                return;
            }
            counts.merge(key, 1, Integer::sum);
            List<String> all = bodies.computeIfAbsent(key, k -> new ArrayList<>());
            synchronized (all) {
                all.add(body.isEmpty() && ex.getRequestURI().getRawQuery() != null ? ex.getRequestURI().getRawQuery() : body);
            }
            String answer;
            synchronized (this) {
                try {
                    Req req = new Req(ex, body);
                    String caller = "game " + req.s("header.gameId") + ", platform " + req.s("header.platform");
                    if (!req.s("header.gameId").isEmpty() && !caller.equals(lastCaller)) {
                        System.out.println("[backend] requests from " + caller);
                        lastCaller = caller;
                    }
                    Object data = routes.get(key).apply(req);
                    answer = key.equals("/netdiag/config") ? GSON.toJson(data) : envelope(0, "success", data);
                } catch (Fail f) {
                    answer = envelope(f.code, f.getMessage(), null);
                } catch (RuntimeException | LinkageError e) {
                    answer = envelope(BAD_REQUEST, "Bad request: " + e, null);
                }
            }
            send(ex, 200, "application/json", answer);
        }
    }

    // The longest table path that the request path ends with (trailing slashes ignored).
    private String route(String path) {
        String p = strip(path);
        String best = null;
        for (String k : routes.keySet()) {
            if (p.endsWith(strip(k)) && (best == null || k.length() > best.length())) best = k;
        }
        return best;
    }

    private static String strip(String p) {
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    // ---- accounts ----

    private User newUser(String type) {
        User u = new User();
        u.userId = String.valueOf(100001 + users.size());
        u.type = type;
        u.regTime = System.currentTimeMillis() / 1000;
        users.put(u.userId, u);
        return u;
    }

    /** The signed-in user of the request's token (authorization header "gt <token>", or a token field). */
    private User me(Req r) {
        User u = tokens.get(token(r));
        if (u == null) throw new Fail(TOKEN_INVALID, "Token expired, please sign in again");
        return u;
    }

    private static String token(Req r) {
        return r.auth != null ? r.auth.substring(r.auth.lastIndexOf(' ') + 1) : r.s("token");
    }

    private User optionalMe(Req r) {
        try {
            return me(r);
        } catch (Fail f) {
            return null;
        }
    }

    private User findAccount(String name) {
        for (User u : users.values()) {
            if (name.equalsIgnoreCase(u.username) || name.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    // Every sign-in issues a new token; it stays valid until logout.
    private JsonObject signIn(User u, String source, boolean created) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        u.deleteTime = 0; // signing in again within the regret time keeps the account
        JsonObject o = userJson(u, token, created);
        o.addProperty("source_type", source);
        return o;
    }

    private JsonObject visitorLogin(Req r) {
        String device = r.s("header.deviceId");
        for (User u : users.values()) {
            if (!device.isEmpty() && device.equals(u.deviceId) && "visitor".equals(u.type)) return signIn(u, "visitor", false);
        }
        User u = newUser("visitor");
        u.deviceId = device;
        return signIn(u, "visitor", true);
    }

    private String thirdId(Req r) {
        return r.need("openId", "code");
    }

    /** Signs in the user bound to a third-party id, or creates one bound to it. */
    private JsonObject thirdSignIn(String type, String id, Req r) {
        for (User u : users.values()) {
            if (id.equals(u.thirds.get(type))) return signIn(u, type, false);
        }
        User u = newUser(type);
        u.thirds.put(type, id);
        u.thirdEmails.put(type, r.s("email"));
        return signIn(u, type, true);
    }

    // type "goat" is the e-mail account: goat_register binds the e-mail to the signed-in user,
    // goat_login signs in (or registers) the user of the e-mail; both need its captcha.
    private JsonObject thirdLogin(Req r) {
        String type = r.need("type");
        if (!"goat".equals(type)) return thirdSignIn(type, thirdId(r), r);
        if ("goat_register".equals(r.s("action"))) {
            User u = me(r);
            String email;
            if ("true".equals(r.s("is_auto_bind"))) {
                email = r.s("email").isEmpty() ? thirdEmail(u, r.need("ori_bind_type")) : r.s("email");
            } else {
                email = r.need("email");
                checkCode(email, r.need("captcha"));
            }
            User other = findAccount(email);
            if (other != null && other != u) throw new Fail(TAKEN, "This e-mail is bound to another account");
            boolean fresh = u.email == null;
            u.email = email;
            JsonObject o = userJson(u, token(r), false);
            o.addProperty("new_bind", fresh);
            return o;
        }
        String email = r.need("email");
        checkCode(email, r.need("captcha"));
        User u = findAccount(email);
        if (u != null) return signIn(u, "goat", false);
        u = newUser("goat");
        u.email = email;
        return signIn(u, "goat", true);
    }

    private String thirdEmail(User u, String type) {
        String email = u.thirdEmails.getOrDefault(type, "");
        if (email.isEmpty()) throw new Fail(BAD_REQUEST, "No e-mail known from " + type);
        return email;
    }

    // One path for both: username + password + captcha binds an account, type + id binds a third party.
    private JsonObject binding(Req r) {
        User u = me(r);
        if (!r.s("password").isEmpty()) {
            String name = r.need("username");
            User other = findAccount(name);
            if (other != null && other != u) throw new Fail(TAKEN, "This account name is taken");
            checkCode(name, r.need("captcha"));
            u.username = name;
            u.password = r.s("password");
            if (name.contains("@") && u.email == null) u.email = name;
        } else {
            String type = r.need("type");
            String id = thirdId(r);
            for (User o : users.values()) {
                if (o != u && id.equals(o.thirds.get(type))) throw new Fail(TAKEN, "This " + type + " account is bound to another account");
            }
            u.thirds.put(type, id);
            u.thirdEmails.put(type, r.s("email"));
        }
        JsonObject o = userJson(u, token(r), false);
        o.addProperty("new_bind", true);
        return o;
    }

    private JsonObject checkBind(Req r) {
        User u = me(r);
        String type = r.need("type");
        User owner;
        if ("goat".equals(type)) {
            checkCode(r.need("email"), r.need("captcha"));
            owner = findAccount(r.need("email"));
        } else if ("common".equals(type)) {
            owner = findAccount(r.need("uname"));
            if (owner != null && !r.need("password").equals(owner.password)) throw new Fail(WRONG_PASSWORD, "Wrong password");
        } else {
            String id = thirdId(r);
            owner = null;
            for (User o : users.values()) {
                if (id.equals(o.thirds.get(type))) owner = o;
            }
        }
        return obj("bind", owner != null, "is_current_user", owner == u);
    }

    private JsonArray accounts(User u) {
        JsonArray a = new JsonArray();
        if (u.email != null) a.add(account(u, "goat", "email", u.email));
        if (u.username != null) a.add(account(u, "common", "account", u.username));
        if (u.phone != null) a.add(account(u, "phone", "phone", u.phone));
        u.thirds.forEach((type, id) -> a.add(account(u, type, "account", id)));
        return a;
    }

    private static JsonObject account(User u, String type, String field, String value) {
        JsonObject o = obj("type", type, "userId", u.userId, "name", value, "isBind", true);
        o.addProperty(field, value);
        return o;
    }

    private JsonObject userJson(User u, String token, boolean created) {
        JsonArray all = accounts(u);
        JsonArray names = new JsonArray();
        for (JsonElement e : all) names.add(e.getAsJsonObject().get("type"));
        return obj("userId", u.userId, "unionId", u.userId, "token", token, "username", u.username,
                "email", u.email, "goat", u.email, "nick", u.username != null ? u.username : "Player" + u.userId,
                "userType", u.type, "openId", u.thirds.get(u.type), "device_id", u.deviceId,
                "create", created, "bound", all.size() > 0, "all_bind", all, "bind_list", names,
                "info", u.cloudData, "reg_time", String.valueOf(u.regTime),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "is_adult", u.ageType != null && u.ageType >= 3);
    }

    private JsonObject role(User u, Req r) {
        return u.roles.get(r.s("serverId") + "/" + r.s("roleId"));
    }

    // ---- captchas ----

    private void issueCode(String address, String via) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(address.toLowerCase(), code);
        System.out.println("[backend] " + via + " to " + address + ": your code is " + code);
    }

    private void checkCode(String address, String code) {
        if (!code.equals(codes.get(address.toLowerCase()))) throw new Fail(WRONG_CAPTCHA, "Wrong or expired captcha");
        codes.remove(address.toLowerCase());
    }

    private static String phoneKey(Req r) {
        return r.s("countryCode") + r.need("phone");
    }

    // ---- orders ----

    private JsonObject createOrder(Req r) {
        User u = optionalMe(r);
        String id = String.format("%d%04d", System.currentTimeMillis(), orders.size() + 1);
        String payWay = r.s("payWay");
        JsonObject o = obj("orderId", id, "skuId", r.need("skuId"), "amount", Double.parseDouble(r.need("amount")),
                "currency", r.s("currency"), "ext", r.s("ext"), "skuNum", 1,
                "pwd", payWay.isEmpty() || "GooglePlay".equals(payWay) ? "" : base + "/web/pay?order_id=" + id + "&pay_way=" + payWay);
        o.add("pay_way_data", obj("order_id", id, "server_id", r.s("serverId"), "notify_url", base + "/web/pay/notify",
                "callback_url", base + "/web/pay/callback"));
        o.addProperty("user_id", u != null ? u.userId : "");
        o.addProperty("role_id", r.s("roleId"));
        o.addProperty("verified", false);
        orders.put(id, o);
        return o;
    }

    // The route of a purchase (BACKEND_PST_ROUTE) with the payment-channel page's data: an in-app web
    // pay channel, then Google Play, each showing the requested price.
    private JsonObject checkPst(Req r) {
        JsonObject o = obj("psts", pstRoute, "region", r.s("region"), "alt_type", "");
        o.add("ui", obj("headline", "Choose a payment", "button", "Pay", "alt_tip", "Google Play is unavailable, choose another payment"));
        JsonArray channels = new JsonArray();
        channels.add(obj("cft", 2, "pid", 2, "name", "Web pay", "pw", "WebPay", "is_outside_browser", false, "shown_am", r.s("amount"), "shown_cu", r.s("currency")));
        channels.add(obj("cft", 1, "pid", 1, "name", "Google Play", "pw", "GooglePlay", "shown_am", r.s("amount"), "shown_cu", r.s("currency")));
        o.add("new_result", channels);
        o.add("folded_result", new JsonArray());
        return o;
    }

    private JsonObject order(String id) {
        JsonObject o = orders.get(id);
        if (o == null) throw new Fail(NO_ORDER, "Order " + id + " does not exist");
        return o;
    }

    // Verifies a Google receipt (originalJson) against a created order; without an order id
    // (pre-registration reward) the receipt makes its own verified order.
    private JsonObject verify(Req r) {
        String receipt = r.need("receiptData");
        JsonObject g = receipt.trim().startsWith("{") ? JsonParser.parseString(receipt).getAsJsonObject() : new JsonObject();
        String product = g.has("productId") ? g.get("productId").getAsString()
                : g.has("productIds") ? g.getAsJsonArray("productIds").get(0).getAsString() : "";
        String purchaseToken = g.has("purchaseToken") ? g.get("purchaseToken").getAsString() : receipt;
        JsonObject o = null;
        if (!r.s("orderId").isEmpty()) {
            o = order(r.s("orderId"));
            if (o.get("verified").getAsBoolean()) throw new Fail(ORDER_VERIFIED, "The order was confirmed already");
            if (!product.isEmpty() && !product.equals(o.get("skuId").getAsString())) throw new Fail(RECEIPT_MISMATCH, "The receipt is for another product");
        }
        if (!usedReceipts.add(purchaseToken)) throw new Fail(RECEIPT_USED, "This receipt was used already");
        if (o == null) {
            User u = optionalMe(r);
            o = obj("orderId", "P" + System.currentTimeMillis(), "skuId", product, "amount", 0.0, "currency", "", "ext", "",
                    "role_id", r.s("roleId"), "user_id", u != null ? u.userId : "");
            orders.put(o.get("orderId").getAsString(), o);
        }
        o.addProperty("verified", true);
        User u = users.get(o.get("user_id").getAsString());
        if (u != null) u.points += o.get("amount").getAsDouble();
        JsonObject answer = o.deepCopy();
        answer.addProperty("real_err_code", 0);
        return answer;
    }

    // ---- uploads ----

    private int logs(Req r) {
        int n = 0;
        for (String v : r.p.values()) {
            String t = v.trim();
            if (t.startsWith("[")) {
                try {
                    n += JsonParser.parseString(t).getAsJsonArray().size();
                } catch (RuntimeException ignored) {
                    // not a JSON list
                }
            }
        }
        logEntries += n;
        return n;
    }

    private Object accept(Req r) {
        return new JsonObject();
    }

    private JsonObject config() {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"cs", "gt", "xk", "game", "privacy_agreement", "service_agreement", "gt_sp", "gt_goods", "gt_py", "user_center"}) {
            c.addProperty(k + "_url", base + "/web/" + k);
        }
        c.addProperty("network_report_url", base + "/netdiag/config");
        c.addProperty("timestamp", System.currentTimeMillis() / 1000);
        c.addProperty("upload_track_event", true);
        c.addProperty("can_recharge", true);
        c.addProperty("review_status", 0);
        c.addProperty("game_cluster", "local");
        c.addProperty("is_need_jp_age_popup", false);
        c.addProperty("close_ads_seconds", 5);
        c.addProperty("is_can_close_ads", true);
        return c;
    }

    private JsonObject phoneBindConfig() {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"background_image", "input_image", "captcha_button", "captcha_disable_button",
                "confirm_button", "confirm_disable_button", "shutdown_button"}) {
            c.addProperty(k + "_cdn", base + "/web/" + k + ".png");
        }
        JsonArray rewards = new JsonArray();
        rewards.add(base + "/web/reward.png");
        c.add("reward_image_cdn", rewards);
        for (String k : new String[]{"title_text", "button_text", "input_text", "input_prompt_text", "input_text_notice"}) {
            c.addProperty(k + "_color", "#FFFFFF");
        }
        return c;
    }
}
