package com.selrato.diarygarmin.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stands in for the remote web service the app talks to (its sign-in host and its connect host
 * with the "/proxy/..." API): a small HTTP server on loopback holding one account and a store of
 * that user's data. The app is pointed at it by the system property "diarygarmin.service.url"
 * (see HttpHelper.url).
 * <p>
 * How it works:
 * <ul>
 * <li>Areas: one class per area implements {@link Routes}; its register(server) calls
 * {@code server.on("GET", "/proxy/x-service/thing/{id}", r -> ...)} for each endpoint. To add an
 * area, write the class and add one line to {@link #routes()}. Paths match segment by segment;
 * "{name}" is a path parameter ({@link Request#param}); the match with the most literal segments
 * wins. A POST with header x-http-method-override is matched under the overriding verb.</li>
 * <li>Sessions: sign-in (SignInRoutes) opens a session cookie. Routes under "/proxy/" answer 403
 * without a session unless registered with {@link #open}.</li>
 * <li>Requests: {@link Request} gives the query ({@link Request#query}, {@link Request#queryInt},
 * {@link Request#queryAll}), path parameters, headers, the body ({@link Request#body},
 * {@link Request#json}) and the account ({@link #account}).</li>
 * <li>Answers: {@link Response#json(Object)}, {@link Response#text}, {@link Response#status},
 * {@link Response#file}.</li>
 * <li>Store: {@link #store()} holds collections of JSON records (see {@link Store}); lists are
 * paged with {@link #page} and filtered by dates with {@link #inRange}.</li>
 * </ul>
 */
public class StandInServer {
    /** System property that points the app at this server. */
    public static final String PROPERTY = "diarygarmin.service.url";

    /** One small class per area of the service. */
    public interface Routes {
        void register(StandInServer server);
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    // ---- registered areas: add one line per Routes class ----
    private static Routes[] routes() {
        return new Routes[]{
                new SignInRoutes(),
                new UserRoutes(),
                new ActivityRoutes(),
                new ConversationRoutes(),
                new WellnessRoutes(),
                new GoalRoutes(),
                new HealthRoutes(),
                new SegmentRoutes(),
                new CourseRoutes(),
                new Vo2MaxRoutes(),
                new WorkoutRoutes(),
                new GearRoutes(),
                new RecordRoutes(),
                new CalendarRoutes(),
                new ConnectionRoutes(),
        };
    }

    /** The signed-in user of the service. */
    public static class Account {
        public final String userName;
        public final String password;
        public final String displayName;
        public final long profileId;

        Account(String userName, String password, String displayName, long profileId) {
            this.userName = userName;
            this.password = password;
            this.displayName = displayName;
            this.profileId = profileId;
        }
    }

    public final Gson gson = new Gson();
    private final Store store = new Store();
    private final Account account;
    private final List<Route> routeList = new ArrayList<>();
    final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> failing = new ConcurrentHashMap<>();
    private HttpServer server;

    private StandInServer(Account account) {
        this.account = account;
    }

    public static StandInServer start(int port, String userName, String password, String displayName, long profileId, File dataDir) throws IOException {
        StandInServer s = new StandInServer(new Account(userName, password, displayName, profileId));
        if (dataDir != null) {
            s.store.load(dataDir);
        }
        for (Routes r : routes()) {
            r.register(s);
        }
        // answers go out at once: without it every answer waits ~40 ms for the client's delayed ACK
        System.setProperty("sun.net.httpserver.nodelay", "true");
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::serve);
        s.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.server.start();
        return s;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    public Account account() {
        return account;
    }

    /** From now on requests to this path answer this status, as a failing service would. */
    public void failWith(String path, int status) {
        failing.put(path, status);
    }

    /** Every request so far as "VERB path" (verb after x-http-method-override), oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Registers a handler; routes under "/proxy/" need a session. */
    public void on(String method, String pattern, Handler handler) {
        routeList.add(new Route(method, pattern, handler, false));
    }

    /** Registers a handler that answers without a session. */
    public void open(String method, String pattern, Handler handler) {
        routeList.add(new Route(method, pattern, handler, true));
    }

    /**
     * The part of list from index start - base, at most limit items (limit <= 0: all). E.g. the
     * activity search counts start from 0 (base 0), the comment list from 1 (base 1).
     */
    public static <T> List<T> page(List<T> list, Request r, int base, int defaultLimit) {
        int from = Math.max(0, r.queryInt("start", base) - base);
        int limit = r.queryInt("limit", defaultLimit);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    /** True when the day (any "yyyy-MM-dd..." text) lies in [from, until]; null bounds are open. */
    public static boolean inRange(String day, String from, String until) {
        if (day == null) {
            return false;
        }
        String d = day.length() >= 10 ? day.substring(0, 10) : day;
        return (from == null || d.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                && (until == null || d.compareTo(until.substring(0, Math.min(10, until.length()))) <= 0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Response res;
        try {
            res = dispatch(new Request(this, ex));
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.status(500);
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        if (res.contentType != null) {
            ex.getResponseHeaders().set("Content-Type", res.contentType);
        }
        byte[] body = res.body == null ? new byte[0] : res.body;
        ex.sendResponseHeaders(res.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private Response dispatch(Request req) throws Exception {
        requests.add(req.method + " " + req.path);
        if (failing.containsKey(req.path)) {
            return Response.status(failing.get(req.path));
        }
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routeList) {
            if (!route.method.equals(req.method)) {
                continue;
            }
            Map<String, String> params = route.match(req.path);
            if (params != null && (best == null || route.literals > best.literals)) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            return Response.status(404);
        }
        if (!best.open && req.path.startsWith("/proxy/") && !req.signedIn()) {
            return Response.status(403);
        }
        req.params.putAll(bestParams);
        synchronized (store) {
            return best.handler.handle(req);
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final boolean open;
        final int literals;

        Route(String method, String pattern, Handler handler, boolean open) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
            this.open = open;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        Map<String, String> match(String path) {
            String[] parts = path.split("/", -1);
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), decode(parts[i]));
                } else if (!segments[i].equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** One request: verb (after x-http-method-override), path, query, headers, body, session. */
    public static class Request {
        public final StandInServer server;
        public final String method;
        public final String path;
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public final byte[] body;
        public final String session;
        private final HttpExchange exchange;

        Request(StandInServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.exchange = ex;
            String m = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("x-http-method-override");
            this.method = override != null && m.equals("POST") ? override.toUpperCase() : m;
            this.path = ex.getRequestURI().getRawPath();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                this.body = out.toByteArray();
            }
            String found = null;
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            if (cookies != null) {
                for (String header : cookies) {
                    for (String c : header.split(";")) {
                        String[] kv = c.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equals(SignInRoutes.COOKIE) && server.sessions.contains(kv[1])) {
                            found = kv[1];
                        }
                    }
                }
            }
            this.session = found;
        }

        static void parseForm(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                into.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        public boolean signedIn() {
            return session != null;
        }

        public String param(String name) {
            return params.get(name);
        }

        public long paramLong(String name) {
            return Long.parseLong(params.get(name));
        }

        public String query(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public List<String> queryAll(String name) {
            List<String> v = query.get(name);
            return v == null ? Collections.emptyList() : v;
        }

        public int queryInt(String name, int def) {
            String v = query(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonElement json() {
            return JsonParser.parseString(body());
        }

        /** The body as a URL-encoded form. */
        public Map<String, List<String>> form() {
            Map<String, List<String>> f = new LinkedHashMap<>();
            parseForm(body(), f);
            return f;
        }
    }

    /** One answer: status, content type, headers and body. */
    public static class Response {
        public final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response status(int status) {
            return new Response(status, null, null);
        }

        public static Response text(String text) {
            return new Response(200, "text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** A JsonElement is sent as is, anything else through Gson. */
        public static Response json(Object o) {
            String s = o instanceof JsonElement ? o.toString() : new Gson().toJson(o);
            return new Response(200, "application/json;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        }

        public static Response file(byte[] content, String contentType) {
            return new Response(200, contentType, content);
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /**
     * Starts the server for a manual run: args port user password displayName profileId [dataDir]
     * (defaults 8080 user password user 1001). Prints the base URL and runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String user = args.length > 1 ? args[1] : "user";
        String pwd = args.length > 2 ? args[2] : "password";
        String display = args.length > 3 ? args[3] : user;
        long id = args.length > 4 ? Long.parseLong(args[4]) : 1001;
        File data = args.length > 5 ? new File(args[5]) : null;
        StandInServer s = start(port, user, pwd, display, id, data);
        System.out.println(PROPERTY + "=" + s.getBaseUrl());
        Thread.currentThread().join();
    }

    static String newUuid() {
        return UUID.randomUUID().toString();
    }

    JsonObject toJson(Object o) {
        return o instanceof JsonObject ? (JsonObject) o : gson.toJsonTree(o).getAsJsonObject();
    }
}
