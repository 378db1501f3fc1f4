// Stand-in for the app's web API server, which can't be had here; written for this project.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the collections of stubs/data/*.json (or of the folder in property standin.data) on
 * 127.0.0.1: GET /api/{name} (filtered, paged), GET /api/{name}/{id}, POST /api/{name} (appends),
 * GET /web/{path}, GET /img/{name}. Strings "@now±N" are served as now ± N seconds, "@base/path" as
 * this server's address + path; {"@union": ["a", "b.field"]} is a's items and b's items' field arrays.
 */
public class ApiStandInServer {
    private static final Pattern NOW = Pattern.compile("@now([+-]\\d+)");

    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final HttpServer http;
    private final String base;

    private ApiStandInServer(int port) throws IOException {
        File[] files = new File(System.getProperty("standin.data", "stubs/data")).listFiles((d, n) -> n.endsWith(".json"));
        for (File file : files) {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            new JsonParser().parse(json).getAsJsonObject().entrySet().forEach(e -> data.put(e.getKey(), e.getValue()));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handleApi);
        http.createContext("/web/", this::handleWeb);
        http.createContext("/img/", this::handleImage);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on {@code port} (0: any free port). */
    public static ApiStandInServer start(int port) throws IOException {
        return new ApiStandInServer(port);
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        JsonElement answer = null;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseQuery(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()));
                answer = append(parts[0], params);
            } else {
                answer = parts.length == 2 ? findById(parts[0], parts[1]) : list(parts[0], params);
            }
        } catch (RuntimeException e) {
            // A missing collection or a malformed request: answered as not found.
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", answer != null ? 0 : 404);
        envelope.addProperty("msg", answer != null ? "ok" : "not found");
        envelope.addProperty("time", now());
        envelope.add("data", answer);
        send(exchange, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An array collection filtered and paged as {list, page, total, hasMore}; an object one as it is. */
    private JsonElement list(String name, Map<String, String> params) {
        JsonElement collection = collection(name);
        if (!collection.isJsonArray()) {
            return resolve(collection);
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : resolve(collection).getAsJsonArray()) {
            if (matches(item.getAsJsonObject(), params)) {
                kept.add(item);
            }
        }
        int total = kept.size();
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = params.containsKey("page") ? Integer.parseInt(params.getOrDefault("size", "10")) : total;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            list.add(kept.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("page", page);
        result.addProperty("total", total);
        result.addProperty("hasMore", page * size < total);
        return result;
    }

    /** Every parameter but page, size and keyword equals the item's field; keyword is in its title or name. */
    private static boolean matches(JsonObject item, Map<String, String> params) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (!p.getKey().matches("page|size|keyword")
                    && (!item.has(p.getKey()) || !text(item.get(p.getKey())).equals(p.getValue()))) {
                return false;
            }
        }
        String keyword = params.get("keyword");
        return keyword == null || text(item.get("title")).contains(keyword) || text(item.get("name")).contains(keyword);
    }

    private JsonElement findById(String name, String id) {
        for (JsonElement item : collection(name).getAsJsonArray()) {
            if (text(item.getAsJsonObject().get("id")).equals(id)) {
                return resolve(item);
            }
        }
        return null;
    }

    /** The named collection; a union one as the array of its parts' items. */
    private JsonElement collection(String name) {
        JsonElement collection = data.get(name);
        if (collection == null || !collection.isJsonObject() || !collection.getAsJsonObject().has("@union")) {
            return collection;
        }
        JsonArray items = new JsonArray();
        for (JsonElement part : collection.getAsJsonObject().getAsJsonArray("@union")) {
            String[] path = part.getAsString().split("\\.");
            for (JsonElement item : data.get(path[0]).getAsJsonArray()) {
                if (path.length == 1) {
                    items.add(item);
                } else if (item.getAsJsonObject().has(path[1])) {
                    items.addAll(item.getAsJsonObject().getAsJsonArray(path[1]));
                }
            }
        }
        return items;
    }

    /** Appends the query and form fields plus "id" (the items are numbered 1..n) and "time". */
    private JsonElement append(String name, Map<String, String> params) {
        JsonArray collection = data.computeIfAbsent(name, n -> new JsonArray()).getAsJsonArray();
        JsonObject item = new JsonObject();
        params.forEach(item::addProperty);
        item.addProperty("id", collection.size() + 1);
        item.addProperty("time", now());
        collection.add(item);
        return item;
    }

    /** A copy with "@now±N" and "@base/" strings resolved. */
    private JsonElement resolve(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(resolve(e)));
            return copy;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), resolve(e.getValue())));
            return copy;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            return element;
        }
        Matcher m = NOW.matcher(element.getAsString());
        if (m.matches()) {
            return new JsonPrimitive(now() + Long.parseLong(m.group(1)));
        }
        return element.getAsString().startsWith("@base/")
                ? new JsonPrimitive(base + element.getAsString().substring("@base/".length())) : element;
    }

    /** Primitives as their text, absent as "". */
    private static String text(JsonElement value) {
        return value == null ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void handleWeb(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/web/".length());
        send(exchange, "text/html; charset=utf-8", ("<html><head><title>" + path + "</title></head><h1>" + path + "</h1></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A square of one colour, taken from the path. */
    private void handleImage(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int i = 0; i < 120 * 120; i++) {
            image.setRGB(i % 120, i / 120, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
