/*
 * Stand-in for the Firebase backend (Realtime Database REST API and Storage), which cannot be had
 * here, and for the company APIs the app calls. It holds one JSON tree, loaded from a seed JSON
 * resource on the classpath, and answers from it. Routes under url():
 *   <path>.json            Realtime Database REST: GET (orderBy="$key"|"<child>", equalTo,
 *                          startAt, limitToFirst, limitToLast; a query answers {} when nothing
 *                          matches, a plain read of a missing path null), PUT, PATCH (keys may hold
 *                          "/"), POST (push: answers {"name":key}), DELETE.
 *   storage/<path>         Storage files: PUT uploads, GET/HEAD download, DELETE. The bytes are
 *                          kept by path beside the tree.
 *   POST write             Period 8 write API: the JSON body is stored at api/write/<push key>;
 *                          answers {"status":"success"} once it is in the tree, "error" if not.
 *   GET api/index.php      Approval (method=addMap): the parameters are stored at
 *                          api/addMap/<env>/<intlandno>; answers {"res":{"status":"true",...}},
 *                          or status "false" when that intlandno was already there.
 *   GET api/factors.php    Contract check (method=promised6263json): the parameters are stored at
 *                          api/promised6263json/<env>/<fmcode>; answers {"res":[...]} with the
 *                          seeded contracts/<fmcode> node ([] when there is none).
 * Arrays are kept as "0","1".. objects and given back as arrays when their keys are mostly
 * 0..n-1, as Firebase does; objects come back with their children in Firebase key order.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the Realtime Database REST API, nothing here checks auth, security rules, indexes or the
 * characters allowed in keys, and failures come back as a bare JSON string instead of an object
 * with an "error" field.
 */
public class FirebaseServer {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private final SecureRandom random = new SecureRandom();
    private long pushCount;
    private final HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject root;

    private FirebaseServer(HttpServer server, JsonElement seed) {
        this.server = server;
        JsonElement tree = norm(seed);
        root = tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
    }

    public static FirebaseServer start(int port, String seedResource) throws IOException {
        JsonElement seed = JsonParser.parseReader(new InputStreamReader(
                FirebaseServer.class.getResourceAsStream(seedResource), StandardCharsets.UTF_8));
        FirebaseServer s = new FirebaseServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), seed);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The value at path as Firebase would give it (null when missing). */
    public synchronized JsonElement get(String path) {
        return out(node(path));
    }

    /** Writes value (a Gson element or anything Gson maps) at path; null deletes. */
    public synchronized void put(String path, Object value) {
        set(path, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            String method = ex.getRequestMethod();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("write") && method.equals("POST")) {
                writeApi(ex, body);
            } else if (path.equals("api/index.php") && "addMap".equals(q.get("method"))) {
                String at = "api/addMap/" + q.get("env") + "/" + q.get("intlandno");
                boolean known = node(at) != null;
                if (!known) set(at, new Gson().toJsonTree(q));
                JsonObject res = new JsonObject();
                res.addProperty("status", known ? "false" : String.valueOf(node(at) != null));
                res.addProperty("message", known ? "intlandno " + q.get("intlandno") + " exists" : "ok");
                JsonObject reply = new JsonObject();
                reply.add("res", res);
                send(ex, 200, reply);
            } else if (path.equals("api/factors.php") && "promised6263json".equals(q.get("method"))) {
                set("api/promised6263json/" + q.get("env") + "/" + q.get("fmcode"), new Gson().toJsonTree(q));
                JsonElement contract = out(node("contracts/" + q.get("fmcode")));
                JsonArray res = new JsonArray();
                if (contract != null && contract.isJsonArray()) res = contract.getAsJsonArray();
                else if (contract != null) res.add(contract);
                JsonObject reply = new JsonObject();
                reply.add("res", res);
                send(ex, 200, reply);
            } else if (path.endsWith(".json")) {
                database(ex, path.substring(0, path.length() - 5), method, q, body);
            } else if (path.startsWith("storage/")) {
                storage(ex, path.substring(8), method, body);
            } else {
                send(ex, 404, new JsonPrimitive("no route " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 400, new JsonPrimitive(String.valueOf(e)));
        }
    }

    private void writeApi(HttpExchange ex, byte[] body) throws IOException {
        JsonObject reply = new JsonObject();
        String at = "api/write/" + pushKey();
        try {
            set(at, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            reply.addProperty("message", String.valueOf(e));
        }
        reply.addProperty("status", node(at) != null ? "success" : "error");
        send(ex, 200, reply);
    }

    private void database(HttpExchange ex, String path, String method, Map<String, String> q, byte[] body) throws IOException {
        JsonElement value = body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        switch (method) {
            case "GET":
                // Parameters other than the query ones, such as shallow or print, are ignored
                // here, though the REST API honours them.
                send(ex, 200, q.containsKey("orderBy") ? query(path, q) : orNull(out(node(path))));
                break;
            case "PUT":
                set(path, value);
                send(ex, 200, orNull(out(node(path))));
                break;
            case "PATCH":
                for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) set(path + "/" + e.getKey(), e.getValue());
                send(ex, 200, value);
                break;
            case "POST":
                String key = pushKey();
                set(path + "/" + key, value);
                JsonObject name = new JsonObject();
                name.addProperty("name", key);
                send(ex, 200, name);
                break;
            case "DELETE":
                set(path, null);
                send(ex, 200, JsonNull.INSTANCE);
                break;
            default:
                send(ex, 405, new JsonPrimitive(method));
        }
    }

    private void storage(HttpExchange ex, String path, String method, byte[] body) throws IOException {
        byte[] file = files.get(path);
        if (method.equals("PUT") || method.equals("POST")) {
            files.put(path, body);
            JsonObject meta = new JsonObject();
            meta.addProperty("name", path);
            meta.addProperty("size", body.length);
            send(ex, 200, meta);
        } else if (file == null) {
            send(ex, 404, new JsonPrimitive("no file " + path));
        } else if (method.equals("DELETE")) {
            files.remove(path);
            send(ex, 200, JsonNull.INSTANCE);
        } else {
            send(ex, 200, file, "application/octet-stream");
        }
    }

    /** Children ordered by orderBy (then key), filtered by equalTo/startAt, cut by the limits. */
    private JsonObject query(String path, Map<String, String> q) {
        String orderBy = JsonParser.parseString(q.get("orderBy")).getAsString();
        JsonElement node = node(path);
        List<Map.Entry<String, JsonElement>> kids = new ArrayList<>();
        if (node != null && node.isJsonObject()) kids.addAll(node.getAsJsonObject().entrySet());
        // Only "$key" is handled as a special order; "$value" and "$priority", which the REST API
        // accepts, are read here as child names, so every child orders as null and falls back to
        // key order.
        Comparator<Map.Entry<String, JsonElement>> order = orderBy.equals("$key")
                ? (a, b) -> keyCmp(a.getKey(), b.getKey())
                : Comparator.<Map.Entry<String, JsonElement>, JsonElement>comparing(e -> child(e.getValue(), orderBy), FirebaseServer::valueCmp)
                        .thenComparing((a, b) -> keyCmp(a.getKey(), b.getKey()));
        kids.sort(order);
        List<Map.Entry<String, JsonElement>> hits = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : kids) {
            JsonElement v = orderBy.equals("$key") ? new JsonPrimitive(e.getKey()) : child(e.getValue(), orderBy);
            // Only equalTo, startAt and the two limits filter here; endAt is ignored, though the
            // REST API honours it.
            if (q.containsKey("equalTo") && cmp(v, JsonParser.parseString(q.get("equalTo")), orderBy) != 0) continue;
            if (q.containsKey("startAt") && cmp(v, JsonParser.parseString(q.get("startAt")), orderBy) < 0) continue;
            hits.add(e);
        }
        if (q.containsKey("limitToFirst")) hits = hits.subList(0, Math.min(hits.size(), Integer.parseInt(q.get("limitToFirst"))));
        if (q.containsKey("limitToLast")) hits = hits.subList(Math.max(0, hits.size() - Integer.parseInt(q.get("limitToLast"))), hits.size());
        JsonObject result = new JsonObject();
        // Hits go into the reply in sorted order, whereas the REST API makes no promise about the
        // order of keys in its JSON.
        for (Map.Entry<String, JsonElement> e : hits) result.add(e.getKey(), out(e.getValue()));
        return result;
    }

    private static int cmp(JsonElement v, JsonElement bound, String orderBy) {
        return orderBy.equals("$key") ? keyCmp(v.getAsString(), bound.getAsString()) : valueCmp(v, bound);
    }

    private static JsonElement child(JsonElement node, String path) {
        for (String k : path.split("/")) {
            if (!k.isEmpty()) node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(k) : null;
        }
        return node;
    }

    /** Firebase value order: null, false, true, numbers, strings, objects. */
    private static int valueCmp(JsonElement a, JsonElement b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        if (ra == 4) return a.getAsString().compareTo(b.getAsString());
        return 0;
    }

    private static int rank(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        if (!e.isJsonPrimitive()) return 5;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? (p.getAsBoolean() ? 2 : 1) : p.isNumber() ? 3 : 4;
    }

    /** Firebase key order: 32-bit integer keys first, by value, then the rest as strings. */
    private static int keyCmp(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String s) {
        try {
            return s.matches("-?(0|[1-9][0-9]*)") ? Integer.valueOf(s) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonElement node(String path) {
        return child(root, path);
    }

    /**
     * Values are stored exactly as normalised, so a server value such as {".sv":"timestamp"} stays
     * a literal object where the real database puts in the server time.
     */
    private void set(String path, JsonElement value) {
        JsonElement tree = with(root, path.split("/"), 0, norm(value));
        root = tree != null ? tree.getAsJsonObject() : new JsonObject();
    }

    /** node with value placed at keys[i..]; empty objects left behind are dropped. */
    private static JsonElement with(JsonElement node, String[] keys, int i, JsonElement value) {
        if (i == keys.length) return value;
        if (keys[i].isEmpty()) return with(node, keys, i + 1, value);
        JsonObject o = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement c = with(o.get(keys[i]), keys, i + 1, value);
        if (c == null) o.remove(keys[i]); else o.add(keys[i], c);
        return o.size() == 0 ? null : o;
    }

    /** As stored: no nulls, no empty objects, arrays as "0","1".. objects. */
    private static JsonElement norm(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e;
        JsonObject o = new JsonObject();
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = norm(a.get(i));
                if (v != null) o.add(String.valueOf(i), v);
            }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                JsonElement v = norm(c.getValue());
                if (v != null) o.add(c.getKey(), v);
            }
        }
        return o.size() == 0 ? null : o;
    }

    /** As served: children in key order; mostly-0..n-1 keyed objects as arrays. */
    private static JsonElement out(JsonElement e) {
        if (e == null || !e.isJsonObject()) return e;
        List<String> keys = new ArrayList<>(e.getAsJsonObject().keySet());
        keys.sort(FirebaseServer::keyCmp);
        int max = -1;
        for (String k : keys) {
            Integer i = asInt(k);
            max = i == null || i < 0 ? Integer.MAX_VALUE : Math.max(max, i);
        }
        if (!keys.isEmpty() && max < 2 * keys.size()) {
            JsonArray a = new JsonArray();
            for (int i = 0; i <= max; i++) {
                JsonElement v = e.getAsJsonObject().get(String.valueOf(i));
                a.add(v == null ? JsonNull.INSTANCE : out(v));
            }
            return a;
        }
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, out(e.getAsJsonObject().get(k)));
        return o;
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    private String pushKey() {
        // The key is 8 characters of time, 4 of a per-server counter and 8 of random bits, where a
        // Firebase push ID has 8 of time and 12 random.
        long[] parts = {System.currentTimeMillis(), pushCount++, random.nextLong()};
        int[] lengths = {8, 4, 8};
        StringBuilder key = new StringBuilder();
        for (int p = 0; p < 3; p++) {
            char[] c = new char[lengths[p]];
            for (int i = c.length - 1; i >= 0; i--, parts[p] >>>= 6) c[i] = PUSH_CHARS.charAt((int) (parts[p] & 63));
            key.append(c);
        }
        return key.toString();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(bytes);
        }
    }
}
