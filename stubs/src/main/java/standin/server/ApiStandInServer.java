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
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the app's API on 127.0.0.1 from the collections in the *.json files of stubs/data/ (or of
 * the folder in the system property standin.data): GET /api/{name} (filtered, paged),
 * GET /api/{name}/{id}, POST /api/{name} (appends), GET /web/{path} (a small page), GET /img/{name}
 * (a small solid picture, its colour taken from the name). Answers are {"code","msg","time","data"};
 * strings "@now+N" / "@now-N" are served as the number now ± N seconds, and "@base/path" as this
 * server's address + path. A collection {"@union": ["a", "b.field"]} is the items of collection a
 * and of the field arrays of collection b's items, together.
 */
public class ApiStandInServer {
    private static final Pattern NOW = Pattern.compile("@now(?:([+-])(\\d+))?");

    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final HttpServer http;
    private String base;

    private ApiStandInServer(int port) throws IOException {
        File[] files = new File(System.getProperty("standin.data", "stubs/data")).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder");
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                    if (data.put(e.getKey(), e.getValue()) != null) {
                        throw new IOException("collection " + e.getKey() + " is named twice, again in " + file);
                    }
                }
            } catch (RuntimeException e) {
                throw new IOException("bad data file " + file + ": " + e.getMessage(), e);
            }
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

    public static void main(String[] args) throws IOException {
        System.out.println("serving at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8975).baseUrl());
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        String method = exchange.getRequestMethod();
        JsonElement answer = null;
        String msg;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body = "POST".equals(method) ? readBody(exchange) : null;
            synchronized (data) {
                if (body != null && parts.length == 1) {
                    answer = append(parts[0], params, body);
                } else if ("GET".equals(method) && parts.length == 2) {
                    answer = findById(parts[0], parts[1]);
                } else if ("GET".equals(method) && parts.length == 1) {
                    answer = list(parts[0], params);
                }
                msg = answer != null ? "ok" : data.containsKey(parts[0]) ? "not found" : "no such collection";
            }
        } catch (RuntimeException e) {
            msg = "bad request: " + e;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", answer != null ? 0 : msg.startsWith("bad") ? 400 : 404);
        envelope.addProperty("msg", msg);
        envelope.addProperty("time", now());
        envelope.add("data", answer);
        send(exchange, "application/json", envelope.toString());
    }

    /** An array collection filtered and paged as {list, page, total, hasMore}; an object one as it is. */
    private JsonElement list(String name, Map<String, String> params) {
        JsonElement collection = collection(name);
        if (collection == null || !collection.isJsonArray()) {
            return collection == null ? null : resolve(collection);
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : resolve(collection).getAsJsonArray()) {
            if (matches(item, params)) {
                kept.add(item);
            }
        }
        int total = kept.size();
        int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        int size = params.containsKey("page") ? Integer.parseInt(params.getOrDefault("size", "10")) : total;
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(total, page * size); i++) {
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
    private static boolean matches(JsonElement element, Map<String, String> params) {
        JsonObject item = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String key = p.getKey();
            if (!key.equals("page") && !key.equals("size") && !key.equals("keyword")
                    && (!item.has(key) || !text(item.get(key)).equals(p.getValue()))) {
                return false;
            }
        }
        String keyword = params.get("keyword");
        return keyword == null || (element.isJsonObject() ? text(item.get("title")).contains(keyword)
                || text(item.get("name")).contains(keyword) : text(element).contains(keyword));
    }

    private JsonElement findById(String name, String id) {
        JsonElement collection = collection(name);
        if (collection != null && collection.isJsonArray()) {
            for (JsonElement item : collection.getAsJsonArray()) {
                if (item.isJsonObject() && text(item.getAsJsonObject().get("id")).equals(id)) {
                    return resolve(item);
                }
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

    /** Appends query and body fields plus "id" (highest numeric id + 1) and "time"; null for an object collection. */
    private JsonElement append(String name, Map<String, String> params, JsonObject body) {
        JsonElement collection = data.computeIfAbsent(name, n -> new JsonArray());
        if (!collection.isJsonArray()) {
            return null;
        }
        long maxId = 0;
        for (JsonElement e : collection.getAsJsonArray()) {
            String id = e.isJsonObject() ? text(e.getAsJsonObject().get("id")) : "";
            maxId = id.matches("\\d+") ? Math.max(maxId, Long.parseLong(id)) : maxId;
        }
        JsonObject item = new JsonObject();
        params.forEach(item::addProperty);
        body.entrySet().forEach(e -> item.add(e.getKey(), e.getValue()));
        item.addProperty("id", maxId + 1);
        item.addProperty("time", now());
        collection.getAsJsonArray().add(item);
        return item;
    }

    /** A copy with every "@now±N" string replaced by the number it stands for, "@base/" by the address. */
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
        Matcher m = NOW.matcher(element.isJsonPrimitive() ? element.getAsString() : "");
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && m.matches()) {
            long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
            return new JsonPrimitive(now() + ("-".equals(m.group(1)) ? -n : n));
        }
        if (element.isJsonPrimitive() && element.getAsString().startsWith("@base/")) {
            return new JsonPrimitive(base + element.getAsString().substring("@base/".length()));
        }
        return element;
    }

    /** A field's value as compared with a parameter: primitives as their text, absent as "". */
    private static String text(JsonElement value) {
        return value == null ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void handleWeb(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/web/".length())
                .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        send(exchange, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                + "</title></head><body><h1>" + path + "</h1></body></html>");
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /** The fields of a JSON object or form-urlencoded body. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            return new JsonParser().parse(body).getAsJsonObject();
        }
        JsonObject fields = new JsonObject();
        parseQuery(body).forEach(fields::addProperty);
        return fields;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
