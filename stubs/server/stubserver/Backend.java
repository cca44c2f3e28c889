// Stand-in for the app's backend: a small in-process HTTP server on 127.0.0.1 for the start and the tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the endpoints of {@code app.menu.request.HttpUrls} in the app's {@code LoadResult} envelope,
 * from state held in memory and seeded from {@code seed.json} beside this class. A call that needs a
 * login and carries no known {@code token} header gets HTTP 401.
 */
public class Backend {

    /** One endpoint: reads the request and the state, returns the envelope's data or throws {@link Failure}. */
    public interface Route {
        Object handle(Call call) throws Failure;
    }

    /** A business failure: HTTP 200 with success false and this message. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    /** One page of a list, cut by the {@code pageNum}/{@code pageSize} headers: its rows, the total and whether more follow. */
    public static class Page {
        final JsonArray rows = new JsonArray();
        final int count;
        final boolean next;
        /** The envelope's data: the rows, or an object a route builds around them. */
        public Object data = rows;

        public Page(JsonArray all, Call call) {
            int size = call.headers.containsKey("pagesize") ? Integer.parseInt(call.headers.get("pagesize")) : 20;
            int num = call.headers.containsKey("pagenum") ? Integer.parseInt(call.headers.get("pagenum")) : 1;
            int from = (num - 1) * size;
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                rows.add(all.get(i));
            }
            count = all.size();
            next = from + size < all.size();
        }
    }

    /** What a route sees of one request: path, the merged query and body parameters, the caller's account. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonElement body;
        public JsonObject user;
        public Map<String, String> headers = new HashMap<>();

        Call(String path) {
            this.path = path;
        }

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = body.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }
    }

    /** Where uploaded photos are served from (raw bytes, not the envelope). */
    static final String DOWNLOAD = "/ms-mongodb/file/download";

    private final Gson gson = new Gson();
    /** Uploaded files by id, kept in memory. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> publicRoutes = new HashMap<>();
    /** Each request as it arrived: its method and its URI (path and query), in order. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The whole state, as seeded and then changed by calls. */
    public final JsonObject state;
    private HttpServer server;

    public Backend() {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!state.has("tokens")) {
            state.add("tokens", new JsonObject());
        }
    }

    /** A route that needs a logged-in caller. */
    public Backend route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** A route open without a login (log in, SMS code, captcha, version). */
    public Backend publicRoute(String path, Route route) {
        publicRoutes.put(path, route);
        return this;
    }

    /** Starts on 127.0.0.1 at a free port; returns the site URL to hand to {@code HttpUrls.init}. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The account a token was issued to, or null. */
    public JsonObject userForToken(String token) {
        if (token == null || !state.getAsJsonObject("tokens").has(token)) {
            return null;
        }
        String phone = state.getAsJsonObject("tokens").get(token).getAsString();
        return state.getAsJsonObject("users").getAsJsonObject(phone);
    }

    /** Issues a new token for the account with this phone. */
    public String issueToken(String phone) {
        String token = "t" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        state.getAsJsonObject("tokens").addProperty(token, phone);
        return token;
    }

    private void serve(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        String path = ex.getRequestURI().getPath();
        // 维修期间：维修地址（/repair 前缀）照常应答，其余一律 503 并给出维修配置
        JsonObject maintenance = state.getAsJsonObject("maintenance");
        if (path.startsWith("/repair/")) {
            path = path.substring("/repair".length());
        } else if (maintenance != null && maintenance.get("on").getAsBoolean()) {
            JsonObject repair = new JsonObject();
            JsonArray accounts = new JsonArray();
            for (JsonElement e : maintenance.getAsJsonArray("accountConf")) {
                JsonObject account = e.getAsJsonObject().deepCopy();
                account.addProperty("repairPrefix", "http://" + ex.getRequestHeaders().getFirst("Host") + "/repair/");
                accounts.add(account);
            }
            repair.add("accountConf", accounts);
            JsonObject body = new JsonObject();
            body.addProperty("repairConfig", repair.toString());
            body.addProperty("notice", maintenance.get("notice").getAsString());
            reply(ex, 503, body.toString());
            return;
        }
        Call call = new Call(path);
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String type = call.headers.getOrDefault("content-type", "");
        String trimmed = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            call.body = JsonParser.parseString(trimmed);
        } else if (trimmed.contains("=")) {
            parseForm(trimmed, call.params);
        } else if (!trimmed.isEmpty()) {
            call.params.put("body", trimmed);
        }
        if (path.equals(DOWNLOAD)) {
            byte[] file = files.get(call.params.get("fileId"));
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file);
                }
            }
            return;
        }
        Route route = publicRoutes.get(path);
        synchronized (state) {
            if (route == null) {
                route = routes.get(path);
                call.user = userForToken(call.headers.get("token"));
                if (call.user == null) {
                    reply(ex, 401, "{\"success\":false,\"error_message\":\"登录已失效\"}");
                    return;
                }
            }
            if (route == null) {
                reply(ex, 404, "{\"success\":false,\"error_message\":\"no such endpoint: " + path + "\"}");
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                envelope.addProperty("success", true);
                Object data = route.handle(call);
                if (data instanceof Page) {
                    Page page = (Page) data;
                    envelope.addProperty("count", page.count);
                    envelope.addProperty("nextPageExists", String.valueOf(page.next));
                    data = page.data;
                }
                envelope.add("data", gson.toJsonTree(data));
                // 强制更新的版本比请求头的版本新时，每个应答都带上 error_param
                JsonObject version = state.getAsJsonObject("appVersion");
                if (version != null && version.get("isCompel").getAsInt() == 1
                        && !version.get("version").getAsString().equals(call.headers.get("versionno"))) {
                    envelope.add("error_param", gson.toJsonTree(Endpoints.version(this, call)));
                }
            } catch (Failure f) {
                envelope.addProperty("success", false);
                envelope.addProperty("error_message", f.getMessage());
            }
            reply(ex, 200, envelope.toString());
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Text parts become parameters; a file part is kept in {@link #files} and named by its new id under its part name. */
    private void parseMultipart(String body, String boundary, Call call) {
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                String fileId = UUID.randomUUID().toString().replace("-", "");
                files.put(fileId, content.getBytes(StandardCharsets.ISO_8859_1));
                call.params.put(name.group(1), fileId);
            } else {
                call.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
