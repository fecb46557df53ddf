package appserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, a small program of its own: a plain HTTP/1.1 server on loopback
 * (one request per connection; header names are sent as written, as real servers send them). It serves the JS engine (GET /engine: {build, hash, code}), answers the engine's API
 * calls (POST /api with form fields method and args, a JSON array) from the in-memory state of
 * ServerApi, and hosts the social network stand-in (Site) under /site/. Every /api answer carries
 * the current engine build in X-Engine-Build.
 *
 * Run: java -cp <test class path> appserver.AppServer [port]; it prints the address to give the
 * app as the system property api_path.
 */
public final class AppServer {
    private static final String ENGINE_BUILD_HEADER = "X-Engine-Build";

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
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
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println(server.getUrl());
    }

    public AppServer start() {
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket connection = socket.accept();
                    workers.execute(() -> serve(connection));
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        });
        return this;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    /**
     * The address to set as api_path, ending with '/'.
     */
    public String getUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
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

    private void serve(Socket connection) {
        try (Socket closing = connection) {
            InputStream in = connection.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, List<String>> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.computeIfAbsent(line.substring(0, colon).trim().toLowerCase(), k -> new ArrayList<>()).add(line.substring(colon + 1).trim());
                }
            }
            String method = requestLine[0];
            URI uri = URI.create(requestLine[1]);
            Map<String, String> params = parseForm(uri.getRawQuery());
            if (headers.containsKey("content-length")) {
                byte[] body = new byte[Integer.parseInt(headers.get("content-length").get(0))];
                new DataInputStream(in).readFully(body);
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            send(connection.getOutputStream(), handle(method, uri.getPath(), params, headers));
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP
        }
    }

    private Reply handle(String method, String path, Map<String, String> params, Map<String, List<String>> headers) {
        try {
            Map<String, String> cookies = parseCookies(headers.get("cookie"));
            String base = "http://" + headers.get("host").get(0) + "/";
            if (path.equals("/engine")) {
                synchronized (this) {
                    return Reply.json(200, obj("build", engineBuild, "hash", engineHash(engineCode), "code", engineCode));
                }
            }
            if (path.equals("/api") && "POST".equals(method)) {
                Map<String, String> replyHeaders = new LinkedHashMap<>();
                Reply reply = Reply.json(200, api.call(params.get("method"), params.get("args"), cookies, base + "site/", replyHeaders));
                reply.headers.putAll(replyHeaders);
                synchronized (this) {
                    reply.headers.put(ENGINE_BUILD_HEADER, String.valueOf(engineBuild));
                }
                return reply;
            }
            if (path.startsWith("/site/")) {
                return site.handle(method, path.substring("/site/".length()), params, cookies, base + "site/");
            }
            return Reply.html(404, "Not found");
        } catch (RuntimeException e) {
            return Reply.html(500, String.valueOf(e));
        }
    }

    private static void send(OutputStream out, Reply reply) throws IOException {
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.code + (reply.code < 300 ? " OK" : reply.code < 400 ? " Found" : " Error") + "\r\n");
        head.append("Content-Type: ").append(reply.contentType).append("\r\n");
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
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
    private static Map<String, String> parseCookies(List<String> headers) {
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
