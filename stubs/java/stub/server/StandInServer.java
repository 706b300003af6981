// Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that keeps its state in memory.
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the endpoints the app calls with the JSON shapes its beans read
 * ({@code ret_code}/{@code ret_msg}/{@code data}, and {@code success} for the V1 results), each computed
 * from the request and the server's own state. Each area registers its endpoints in its own file.
 */
public final class StandInServer {

    /** One endpoint: turns the request into an answer (see {@link #ok} and {@link #fail}). */
    public interface Route {
        Object answer(Request request) throws HttpError;
    }

    /** The query parameters, the caller's session and the request body with its content type. */
    public static final class Request {
        public final Map<String, String> query;
        public final String session;
        public final String path;
        /** Request headers, first value of each; names match case-insensitively. */
        public final Map<String, String> headers;
        public final String contentType;
        /** The request body as bytes and as text ("" for a GET). */
        public final byte[] bytes;
        public final String body;

        Request(Map<String, String> query, String session, String path, Map<String, String> headers, byte[] bytes) {
            this.query = query;
            this.session = session;
            this.path = path;
            this.headers = headers;
            String type = headers.get("Content-Type");
            this.contentType = type == null ? "" : type;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public String get(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }
    }

    /** An answer with an HTTP error status. */
    public static final class HttpError extends Exception {
        final int status;

        public HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();

    public final UserRoutes users = new UserRoutes(this);
    public final HomeRoutes home = new HomeRoutes(this);
    public final SignServiceRoutes signService = new SignServiceRoutes(this);
    public final WebRoutes web = new WebRoutes(this);
    public final LiveRoutes live = new LiveRoutes(this);
    public final UploadRoutes uploads = new UploadRoutes(this);
    public final LiveExtraRoutes liveExtra = new LiveExtraRoutes(this);
    public final VideoRoutes videos = new VideoRoutes(this);

    private StandInServer(HttpServer http) {
        this.http = http;
        http.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves every path that starts with prefix and has no exact route. */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** An HTML answer (sent as text/html instead of JSON). */
    public static final class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    public static Html html(String text) {
        return new Html(text);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret_code", "200");
        body.put("ret_msg", "ok");
        body.put("success", true);
        body.put("data", data);
        return body;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret_code", code);
        body.put("ret_msg", msg);
        body.put("success", false);
        return body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith("/") ? path : "/" + path;
        Route route = routes.get(path);
        if (route == null) {
            route = prefixRoute(path);
        }
        int status = 200;
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        try {
            if (route == null) {
                throw new HttpError(404);
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
            Object answer = route.answer(new Request(query(exchange.getRequestURI().getRawQuery()),
                    session(exchange.getRequestHeaders().getFirst("Cookie")), path, headers,
                    exchange.getRequestBody().readAllBytes()));
            // a byte[] answer is a file served as it is
            if (answer instanceof byte[]) {
                contentType = "application/octet-stream";
                body = (byte[]) answer;
            } else if (answer instanceof Html) {
                contentType = "text/html; charset=utf-8";
                body = ((Html) answer).text.getBytes(StandardCharsets.UTF_8);
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Route prefixRoute(String path) {
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String session(String cookie) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("PHPSESSID")) {
                    return kv[1];
                }
            }
        }
        return "";
    }
}
