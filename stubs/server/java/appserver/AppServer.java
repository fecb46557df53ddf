package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, a small program of its own on the JDK's HTTP server, bound to
 * loopback. It serves the JS engine (GET /engine: {build, hash, code}), answers the engine's API
 * calls (POST /api with form fields method and args, a JSON array) from the in-memory state of
 * ServerApi, and hosts the social network stand-in (Site) under /site/. Every /api answer carries
 * the current engine build in X-Engine-Build.
 *
 * Run: java -cp <test class path> appserver.AppServer [port]; it prints the address to give the
 * app as the system property api_path.
 */
public final class AppServer {
    private static final String ENGINE_BUILD_HEADER = "X-Engine-Build";

    private final HttpServer http;
    private final Site site;
    private final ServerApi api;
    private String engineCode;
    private int engineBuild = 1;

    public AppServer(int port) throws IOException {
        try {
            JSONObject data = new JSONObject(resource("data.json"));
            site = new Site(data.getJSONArray("siteUsers"));
            api = new ServerApi(site, data);
        } catch (JSONException e) {
            throw new IOException("Bad appserver/data.json", e);
        }
        engineCode = resource("engine.js");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.getUrl());
    }

    public AppServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The address to set as api_path, ending with '/'.
     */
    public String getUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public Site site() {
        return site;
    }

    public ServerApi api() {
        return api;
    }

    public synchronized String getEngineCode() {
        return engineCode;
    }

    /**
     * Hands out new engine code under the next build; clients reload it when they next call.
     */
    public synchronized int publishEngine(String code) {
        engineCode = code;
        return ++engineBuild;
    }

    /**
     * FNV-1a 64 over the UTF-16 units of the code, as 16 hex digits: the hash the client checks.
     */
    static String engineHash(String code) {
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            hash = (hash ^ (c & 0xff)) * 0x100000001b3L;
            hash = (hash ^ (c >>> 8)) * 0x100000001b3L;
        }
        return String.format("%016x", hash);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parseForm(query);
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            Map<String, String> cookies = parseCookies(exchange.getRequestHeaders().get("Cookie"));
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            Reply reply;
            if (path.equals("/engine")) {
                synchronized (this) {
                    reply = Reply.json(200, obj("build", engineBuild, "hash", engineHash(engineCode), "code", engineCode));
                }
            } else if (path.equals("/api") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> headers = new LinkedHashMap<>();
                reply = Reply.json(200, api.call(params.get("method"), params.get("args"), cookies, base + "site/", headers));
                reply.headers.putAll(headers);
                synchronized (this) {
                    reply.headers.put(ENGINE_BUILD_HEADER, String.valueOf(engineBuild));
                }
            } else if (path.startsWith("/site/")) {
                reply = site.handle(exchange.getRequestMethod(), path.substring("/site/".length()), params, cookies, base + "site/");
            } else {
                reply = Reply.html(404, "Not found");
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            send(exchange, Reply.html(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().put("Content-Type", java.util.Collections.singletonList(reply.contentType));
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /**
     * Every name=value pair of the Cookie headers; of repeated names, the values are joined by ','.
     */
    private static Map<String, String> parseCookies(java.util.List<String> headers) {
        Map<String, String> cookies = new HashMap<>();
        if (headers != null) {
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.merge(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim(), (a, b) -> a + "," + b);
                    }
                }
            }
        }
        return cookies;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("Missing resource appserver/" + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * A JSON object of name/value pairs (null values are left out).
     */
    static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static final class Reply {
        final int code;
        final String body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int code, String body, String contentType) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int code, JSONObject json) {
            return new Reply(code, json.toString(), "application/json; charset=utf-8");
        }

        static Reply html(int code, String html) {
            return new Reply(code, html, "text/html; charset=utf-8");
        }
    }
}
