// Stand-in for the app's backend: one small in-memory HTTP server for every gateway host (routed by
// path, whatever the host), the quiz API, the upload endpoints and
// (DirectSocket) the direct-message websocket. The data lives in Store.
package com.dralarix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpServer http;
    final Store store;
    final DirectSocket socket;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(this);
        socket = new DirectSocket(this);
        QueueUploadRoutes.register(this);
        CommentRoutes.register(this);
        ShopRoutes.register(this);
        ChatRoutes.register(this);
        CollectionRoutes.register(this);
        NotificationRoutes.register(this);
        Routes.register(this);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            s.store.seed();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop();
        } catch (IOException ignored) {
        }
    }

    /** The last code this server sent for a phone number or e-mail address (as printed in its log). */
    public String lastCodeFor(String phoneOrEmail) {
        synchronized (store) {
            return store.codes.get(Store.normPhone(phoneOrEmail));
        }
    }

    /** Makes the startup data offer another app version (its code and file URL). */
    public void offerVersion(String code, String file) {
        synchronized (store) {
            store.versionCode = code;
            store.versionFile = file;
        }
    }

    /** Makes story/add refuse every later story with status false (a plain answer, not an HTTP error). */
    public void refuseStories() {
        synchronized (store) {
            store.refuseStories = true;
        }
    }

    /** The push token the app last sent for a user (null if none). */
    public String pushTokenOf(String username) {
        synchronized (store) {
            return store.userByName(username).pushToken;
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    static void log(String msg) {
        System.out.println("[stub-server] " + msg);
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    /** method null = any verb (a path's routes of other verbs serve it too); the path is matched without its trailing slash. */
    void on(String method, String pathRegex, Handler h) {
        routes.add(new Route(method, Pattern.compile(pathRegex), h));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Object result;
        try {
            Req r = new Req(this, ex);
            Route found = null;
            for (Route route : routes) { // the route of this verb, else the first of the path
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) continue;
                boolean exact = route.method == null || route.method.equals(r.method);
                if (found == null || exact) {
                    found = route;
                    r.m = m;
                }
                if (exact) break;
            }
            if (found == null) throw new HttpError(404, "not found");
            synchronized (store) {
                store.requestToken = r.token();
                r.me = store.userByToken(store.requestToken);
                result = found.handler.handle(r);
            }
        } catch (HttpError e) {
            result = new Resp(e.code, Store.m("status", false, "message", e.getMessage(), "detail", e.getMessage()));
        } catch (IllegalArgumentException | NullPointerException e) { // a missing or malformed parameter
            result = new Resp(400, Store.m("status", false, "message", "bad request: " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            result = new Resp(500, Store.m("status", false, "message", String.valueOf(e)));
        }
        Resp resp = result instanceof Resp ? (Resp) result : new Resp(200, result);
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.code);
        byte[] body = resp.bytes();
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (resp.contentType != null) ex.getResponseHeaders().set("Content-Type", resp.contentType);
        boolean noBody = ex.getRequestMethod().equals("HEAD") || resp.code == 204 || body.length == 0;
        ex.sendResponseHeaders(resp.code, noBody ? -1 : body.length);
        if (!noBody) try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }

    // ---- paging: {meta:{total_count,limit,offset,next,previous}, objects:[...]} ----

    <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> view) {
        int limit = (int) Math.max(1, r.num("limit", 20));
        int offset = (int) Math.max(0, r.num("offset", 0));
        int end = Math.min(all.size(), offset + limit);
        List<Object> objects = new ArrayList<>();
        for (int i = offset; i < end; i++) objects.add(view.apply(all.get(i)));
        Map<String, Object> meta = Store.m("total_count", all.size(), "limit", limit, "offset", offset,
                "next", end < all.size() ? r.urlWithOffset(end, limit) : null,
                "previous", offset > 0 ? r.urlWithOffset(Math.max(0, offset - limit), limit) : null,
                "native_hashcode", null);
        return Store.m("meta", meta, "objects", objects);
    }

    // ---- request / response ----

    static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Resp {
        final int code;
        final Object body;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int code, Object body) {
            this.code = code;
            this.body = body;
        }

        Resp header(String k, String v) {
            headers.put(k, v);
            return this;
        }

        byte[] bytes() {
            if (body == null) return new byte[0];
            if (body instanceof byte[] b) return b;
            return (body instanceof String s ? s : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        }
    }

    /** A multipart part or uploaded body. */
    record Part(String name, String filename, String contentType, byte[] data) {
    }

    static final class Req {
        final StubServer server;
        final HttpExchange ex;
        final String method, path, rawQuery;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final byte[] body;
        JsonObject json;
        Matcher m;
        Store.User me;

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = decode(p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p);
            rawQuery = ex.getRequestURI().getRawQuery();
            parseUrlEncoded(rawQuery, query);
            body = ex.getRequestBody().readAllBytes();
            String ct = header("Content-Type");
            ct = ct == null ? "" : ct.toLowerCase();
            if (body.length == 0 || method.equals("PATCH")) return;
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
            } else if (ct.startsWith("multipart/")) {
                parseMultipart(header("Content-Type"));
            } else if (ct.contains("json") || body[0] == '{' || body[0] == '[') {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        int gi(int group) {
            return Integer.parseInt(m.group(group));
        }

        long gl(int group) {
            return Long.parseLong(m.group(group));
        }

        String g(int group) {
            return m.group(group);
        }

        /** First non-empty value among the names, from the query, the form/multipart fields or the JSON body. */
        String p(String... names) {
            for (String n : names) {
                String v = query.get(n);
                if (v == null) v = form.get(n);
                if (v == null && json != null && json.has(n) && !json.get(n).isJsonNull())
                    v = json.get(n).isJsonPrimitive() ? json.get(n).getAsString() : json.get(n).toString();
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        long num(String name, long dflt) {
            String v = p(name);
            try {
                return v == null ? dflt : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        boolean bool(String name, boolean dflt) {
            String v = p(name);
            return v == null ? dflt : v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("on");
        }

        String token() {
            String t = p("token", "token2");
            if (t == null) t = header("Authorization");
            if (t != null) t = t.replaceFirst("(?i)^(token|bearer|jwt)\\s+", "").trim();
            return t;
        }

        Store.User requireMe() {
            if (me == null) throw new HttpError(401, "invalid token");
            return me;
        }

        String urlWithOffset(int offset, int limit) {
            StringBuilder sb = new StringBuilder(server.baseUrl()).append(ex.getRequestURI().getRawPath()).append('?');
            Map<String, String> q = new LinkedHashMap<>(query);
            q.put("offset", String.valueOf(offset));
            q.put("limit", String.valueOf(limit));
            q.forEach((k, v) -> sb.append(enc(k)).append('=').append(enc(v)).append('&'));
            return sb.substring(0, sb.length() - 1);
        }

        private static String enc(String s) {
            return URLEncoder.encode(s, StandardCharsets.UTF_8);
        }

        private static String decode(String s) {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        private static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(String contentType) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!bm.find()) return;
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, dataEnd);
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher cm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                String name = nm.find() ? nm.group(1) : "";
                if (fm.find()) files.put(name, new Part(name, fm.group(1), cm.find() ? cm.group(1) : null, data));
                else form.put(name, new String(data, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
