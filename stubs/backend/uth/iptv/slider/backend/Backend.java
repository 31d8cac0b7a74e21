/*
 * Stand-in for the IPTV provider's panel, player API and media servers, for tests and the start command.
 * The app runs with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18089, so each of its requests arrives here
 * with the whole address in the request line. The answer depends on the last path segment only, whatever the
 * host, and is computed from stubs/backend/data.json (system property backend.data) and the images/ folder
 * beside it. Every JSON value but user_info.auth is a string; non-ASCII goes out as JSON unicode escapes.
 */
package uth.iptv.slider.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves each request on a pool of daemon threads. handle sends .png and .jpg names from the
 * images folder, or a 404 if the file is missing. For other names it merges the query and body
 * form fields, with a body field replacing a query field of the same name. It then re-reads the
 * data file, so edits show on the next request without a restart. Panel and player answers match
 * the user by exact username and password; the player returns an empty array for no match, a
 * status other than Active, or an unknown action. A RuntimeException becomes a 500 with its text,
 * and every exchange is closed.
 */
public class Backend implements HttpHandler {
    public static final int PORT = Integer.getInteger("http.proxyPort", 18089);
    private static boolean started;

    /** Binds 127.0.0.1 at the proxy port the app uses (18089) once; a port already in use is taken as a server already there. */
    public static synchronized void start() {
        if (started) return;
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            started = true;
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new Backend());
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread is daemon when the thread starting it is.
        Thread t = new Thread(server::start, "backend-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        started = true;
    }

    public static void main(String[] a) throws InterruptedException {
        start();
        System.out.println("Backend on 127.0.0.1:" + PORT + ", data " + dataFile().getAbsolutePath());
        Thread.currentThread().join();
    }

    static File dataFile() {
        return new File(System.getProperty("backend.data", "stubs/backend/data.json")).getAbsoluteFile();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                File f = new File(new File(dataFile().getParentFile(), "images"), name);
                if (f.isFile()) {
                    send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.US_ASCII));
                }
                return;
            }
            Map<String, String> form = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(body, StandardCharsets.UTF_8), form);
            JsonObject data = load();
            JsonElement out;
            switch (name) {
                case "panel_api.php": out = panel(data, form); break;
                case "player_api.php": out = player(data, form); break;
                case "popular-channels.php": out = pick(data, "popular_channels", "live_streams", "Live"); break;
                case "fifa-channels.php": out = pick(data, "fifa_channels", "live_streams", "Live"); break;
                case "psl-channels.php": out = pick(data, "psl_channels", "live_streams", "Live"); break;
                case "popular-movies.php": out = pick(data, "popular_movies", "vod_streams", "Movie"); break;
                default:
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.US_ASCII));
                    return;
            }
            send(ex, 200, "application/json", ascii(out.toString()));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject panel(JsonObject data, Map<String, String> f) {
        JsonObject info = new JsonObject();
        JsonObject out = new JsonObject();
        out.add("user_info", info);
        JsonObject u = user(data, f);
        if (u == null) {
            info.addProperty("auth", 0);
            return out;
        }
        info.addProperty("username", str(u, "username"));
        info.addProperty("auth", 1);
        info.addProperty("status", status(u));
        info.addProperty("exp_date", str(u, "exp_date"));
        JsonObject server = data.getAsJsonObject("server");
        JsonObject si = new JsonObject();
        si.addProperty("url", str(server, "url"));
        si.addProperty("port", str(server, "port"));
        out.add("server_info", si);
        return out;
    }

    private static JsonElement player(JsonObject data, Map<String, String> f) {
        JsonObject u = user(data, f);
        if (u == null || !"Active".equals(status(u))) return new JsonArray();
        String action = f.containsKey("action") ? f.get("action") : "";
        String cat = f.get("category_id");
        switch (action) {
            case "get_live_categories": return categories(data.getAsJsonArray("live_categories"));
            case "get_vod_categories": return categories(data.getAsJsonArray("vod_categories"));
            case "get_live_streams": return streams(data.getAsJsonArray("live_streams"), cat, "Live");
            case "get_vod_streams": return streams(data.getAsJsonArray("vod_streams"), cat, "Movie");
            case "get_vod_info": return vodInfo(data, f.get("vod_id"));
            default: return new JsonArray();
        }
    }

    private static JsonArray categories(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("category_id", str(c, "category_id"));
            o.addProperty("category_name", str(c, "category_name"));
            o.addProperty("parent_id", str(c, "parent_id"));
            out.add(o);
        }
        return out;
    }

    /** The streams of one category, or all of them when no category is given. */
    private static JsonArray streams(JsonArray list, String cat, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            if (cat == null || cat.isEmpty() || cat.equals(str(s, "category_id"))) out.add(stream(s, type));
        }
        return out;
    }

    /** The streams named by the id list listKey, in its order. */
    private static JsonArray pick(JsonObject data, String listKey, String streamsKey, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement id : data.getAsJsonArray(listKey)) {
            JsonObject s = find(data.getAsJsonArray(streamsKey), id.getAsString());
            if (s != null) out.add(stream(s, type));
        }
        return out;
    }

    private static JsonObject stream(JsonObject s, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("category_id", str(s, "category_id"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("stream_id", str(s, "stream_id"));
        o.addProperty("stream_type", type);
        o.addProperty("stream_icon", str(s, "stream_icon"));
        if ("Movie".equals(type)) o.addProperty("container_extension", str(s, "container_extension"));
        return o;
    }

    private static JsonObject vodInfo(JsonObject data, String id) {
        JsonObject info = new JsonObject();
        JsonObject m = id == null ? null : find(data.getAsJsonArray("vod_streams"), id);
        if (m != null) {
            JsonObject i = m.getAsJsonObject("info");
            for (String k : new String[] {"director", "plot", "cast", "rating", "releasedate", "genre"}) {
                info.addProperty(k, str(i, k));
            }
            info.addProperty("movie_image", str(m, "stream_icon"));
            info.addProperty("duration_secs", str(i, "duration_secs"));
        }
        JsonObject out = new JsonObject();
        out.add("info", info);
        return out;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id.equals(str(e.getAsJsonObject(), "stream_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject user(JsonObject data, Map<String, String> f) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "username").equals(f.get("username")) && str(u, "password").equals(f.get("password"))) return u;
        }
        return null;
    }

    /** The stored status, "Expired" once exp_date (unix seconds) has passed. */
    private static String status(JsonObject u) {
        if (Long.parseLong(str(u, "exp_date")) * 1000L < System.currentTimeMillis()) return "Expired";
        return u.has("status") ? str(u, "status") : "Active";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject load() throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(dataFile()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static void parseForm(String s, Map<String, String> m) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] ascii(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c < 0x80) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }
}
