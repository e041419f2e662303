/*
 * Stands in for the app's own HTTP back end, which can't be had: a small
 * working server on 127.0.0.1 (JDK com.sun.net.httpserver, Gson), one in-memory Store per instance.
 * Adding a route block: write XxxRoutes.java in this package with `static void add(ChiHuoServer s)` holding one
 * line per route, s.route("api/path/{var}", q -> ...), and call XxxRoutes.add(this) in the constructor. A route
 * answers every verb. Req q: q.str/num/integer(name[, default]) read path vars, query, form or multipart text
 * parts; q.file(name) a file part; q.json() a JSON body; q.user() the token's user (else answers 400001).
 * A handler returns env(sc, msg, "key", value, ...) for the envelope, page(q, rows) as a Page msg, a String as
 * HTML; throw new Fail(sc, msg) to answer a failure. Data: s.store.table("name") = rows (JsonObject) where
 * seed.json arrays load; s.store.insert(..) gives ids; s.store.save(dir, part) keeps an upload; s.abs(path).
 */
package cn.dratanix.chihuo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChiHuoServer {

    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    public static class Fail extends RuntimeException {
        final String sc;

        public Fail(String sc, String msg) {
            super(msg);
            this.sc = sc;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public final Store store = new Store();
    private final List<Object[]> routes = new ArrayList<>();
    private HttpServer http;

    public ChiHuoServer() {
        AccountRoutes.add(this);
        ProfileRoutes.add(this);
        UploadRoutes.add(this);
        PointRoutes.add(this);
        HomeRoutes.add(this);
        SignRoutes.add(this);
        ShopRoutes.add(this);
        AddressRoutes.add(this);
        HelpRoutes.add(this);
        FoodRoutes.add(this);
        SportRoutes.add(this);
        DiaryRoutes.add(this);
        WeightRoutes.add(this);
        StepRoutes.add(this);
        SleepRoutes.add(this);
        DrinkRoutes.add(this);
        MomentRoutes.add(this);
        FollowRoutes.add(this);
        TopicRoutes.add(this);
        ChatRoutes.add(this);
    }

    public void route(String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(trim(pattern));
        StringBuffer re = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(re, "([^/]+)");
        }
        m.appendTail(re);
        routes.add(new Object[]{Pattern.compile(re.toString()), names, handler});
    }

    public ChiHuoServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    /** Absolute URL of a stored relative path; external URLs and "" pass unchanged. */
    public String abs(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : url(path);
    }

    /** The envelope {code:0, status_code, msg} plus extra top-level key/value pairs. */
    public static JsonObject env(String sc, Object msg, Object... extra) {
        JsonObject o = obj("code", 0, "status_code", sc, "msg", msg);
        for (Map.Entry<String, JsonElement> e : obj(extra).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** An object of key/value pairs; values go through Gson (JsonElement, String, Number, List, Map, null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** One page of rows: `pages` is the page size, `page` the number; other filters ride in the page URLs. */
    public JsonObject page(Req q, List<? extends JsonElement> rows) {
        int size = Math.max(1, q.integer("pages", 10)), cur = Math.max(1, q.integer("page", 1));
        int from = Math.min((cur - 1) * size, rows.size()), to = Math.min(from + size, rows.size());
        JsonArray data = new JsonArray();
        for (JsonElement row : rows.subList(from, to)) {
            data.add(row);
        }
        JsonObject p = new JsonObject();
        p.addProperty("current_page", cur);
        p.addProperty("per_page", size);
        p.addProperty("from", to > from ? from + 1 : 0);
        p.addProperty("to", to);
        p.addProperty("next_page_url", to < rows.size() ? pageUrl(q, cur + 1) : null);
        p.addProperty("prev_page_url", cur > 1 ? pageUrl(q, cur - 1) : null);
        p.add("data", data);
        return p;
    }

    private String pageUrl(Req q, int page) {
        StringBuilder sb = new StringBuilder(url(q.path)).append("?page=").append(page);
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            if (!e.getKey().matches("token|pages|page")) {
                sb.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = trim(ex.getRequestURI().getRawPath());
            for (Object[] r : routes) {
                Matcher m = ((Pattern) r[0]).matcher(path);
                if (m.matches()) {
                    Req q = new Req(this, ex, m, (List<String>) r[1]);
                    Object out;
                    try {
                        out = ((Handler) r[2]).handle(q);
                    } catch (Fail f) {
                        out = env(f.sc, f.getMessage());
                    }
                    boolean html = out instanceof String;
                    send(ex, 200, html ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                            (html ? (String) out : GSON.toJson((JsonElement) out)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            byte[] file = store.file(Req.decode(path));
            if (file == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String type = java.net.URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ChiHuoServer s = new ChiHuoServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("ChiHuo server listening at " + s.url(""));
    }
}
