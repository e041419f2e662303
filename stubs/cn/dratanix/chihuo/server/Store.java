/* Part of the stand-in for the app's back end (see ChiHuoServer): the in-memory data of one server. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {

    /** Tables of rows by name; each seed.json array is one table, later tables appear on first use. */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Phone → {last SMS code, the IMIE value it was asked with}. */
    final Map<String, String[]> sms = new HashMap<>();
    /** The code of the last SMS "sent", as the phone that got it reads it. */
    public volatile String lastSms;
    private final Map<String, byte[]> files = new HashMap<>();
    /** The whole seed; its objects (e.g. userDefaults) are read from here. */
    final JsonObject seed;

    Store() {
        seed = load("seed.json");
    }

    /** Adds the tables of a seed file beside this class (route blocks may load their own); returns the whole file. */
    public JsonObject load(String resource) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    continue;
                }
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    table(e.getKey()).add(row.getAsJsonObject());
                    for (Map.Entry<String, JsonElement> f : row.getAsJsonObject().entrySet()) {
                        String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : "";
                        if (v.startsWith("images/")) {
                            files.put(v, picture(v));
                        }
                    }
                }
            }
            return data;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A plain one-colour picture for a seeded image path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.endsWith(".jpg") ? "jpg" : "png", out);
        return out.toByteArray();
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row with the next id of its table, never one a deleted row had (and created_at when absent). */
    public synchronized JsonObject insert(String table, JsonObject row) {
        int id = ids.containsKey(table) ? ids.get(table) : 0;
        for (JsonObject r : table(table)) {
            id = Math.max(id, i(r, "id"));
        }
        ids.put(table, id + 1);
        row.addProperty("id", id + 1);
        if (!row.has("created_at")) {
            row.addProperty("created_at", now());
        }
        table(table).add(row);
        return row;
    }

    /** Rows whose field equals the value (compared as text). */
    public synchronized List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (String.valueOf(value).equals(s(r, key))) {
                out.add(r);
            }
        }
        return out;
    }

    public JsonObject first(String table, String key, Object value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public JsonObject find(String table, int id) {
        return first(table, "id", id);
    }

    /** A new token for the user; tokens never expire. */
    public synchronized String issue(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user);
        return t;
    }

    public synchronized JsonObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Keeps an uploaded part under uploads/<dir>/ and returns its relative path. */
    public synchronized String save(String dir, Req.Part part) {
        String name = part.filename, ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String path = "uploads/" + dir + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(path, part.data);
        return path;
    }

    /** Keeps a file under the given relative path (replacing one stored there). */
    public synchronized void put(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double n(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    public static int i(JsonObject o, String key) {
        return (int) Math.round(n(o, key));
    }

    /** A whole number as a long, else the double. */
    public static Number num(double d) {
        return d == Math.rint(d) ? (Number) (long) d : (Number) d;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
