/* Part of the stand-in for the app's back end (see ChiHuoServer): one parsed request. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {

    public static class Part {
        public final String filename;
        public final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    final ChiHuoServer server;
    public final String method, path, body;
    /** Query, form fields, multipart text parts and top-level JSON scalars; the first value of a name wins. */
    final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> vars = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    private JsonObject json;

    Req(ChiHuoServer server, HttpExchange ex, Matcher m, List<String> names) throws IOException {
        this.server = server;
        method = ex.getRequestMethod();
        path = m.group(0);
        for (int i = 0; i < names.size(); i++) {
            vars.put(names.get(i), decode(m.group(i + 1)));
        }
        form(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        body = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(body);
        } else if (type.startsWith("multipart/")) {
            multipart(raw, ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1));
        } else if (body.trim().startsWith("{")) {
            json = new JsonParser().parse(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            params.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] raw, byte[] sep) {
        for (int at = indexOf(raw, sep, 0), next; at >= 0; at = next) {
            int start = at + sep.length + 2;
            next = indexOf(raw, sep, start);
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) {
                return;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            String name = attr(head, ";\\s*name"), filename = attr(head, "filename");
            if (filename == null) {
                params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            } else {
                files.put(name, new Part(filename, data));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public boolean has(String name) {
        return str(name) != null;
    }

    public String str(String name) {
        String v = vars.get(name);
        return v != null ? v : params.get(name);
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    public double num(String name, double def) {
        String v = str(name);
        return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
    }

    public int integer(String name, int def) {
        return (int) Math.round(num(name, def));
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** The JSON object body, or null. */
    public JsonObject json() {
        return json;
    }

    /** The user of the `token` parameter; an unknown token answers 400001. */
    public JsonObject user() {
        JsonObject u = server.store.user(str("token"));
        if (u == null) {
            throw new ChiHuoServer.Fail("400001", "token invalid");
        }
        return u;
    }

    public int uid() {
        return Store.i(user(), "id");
    }
}
