/*
 * Part of the stand-in for the app's back end (see ChiHuoServer): moments, comments, likes,
 * notices. Tables: moments {uid, content, pos, circle_topic, newPicLink, foodIds}, comments {sid, uid, toid,
 * comment}, likes {sid, uid}, circlemsgs {uid (actor), owner, msgtype (0 like, 1 comment), msg, xid (moment),
 * pid (comment), seen}; a food moment shows the poster's goodFoods (FoodRoutes).
 */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

class MomentRoutes {

    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/getAllCircle", q -> env("04600", s.page(q, feed(s, q, q.has("uid") ? "uid" : null, q.str("uid")))));
        s.route("api/getCircleByTopic", q -> env("04600", s.page(q, feed(s, q, "circle_topic", q.str("topic", "")))));
        s.route("api/shareFoodDetailGetById", q -> {
            JsonObject m = st.find("moments", q.integer("sid", 0));
            return m == null ? env("12001", "no such moment") : env("12000", view(s, q.uid(), m));
        });
        s.route("api/addCircleImg", q -> publish(s, q));
        s.route("api/addChiHuoCircle", q -> publishFoods(st, q));
        s.route("api/FoodShareDel/{id}", q -> delete(st, q));
        s.route("api/FoodCommentGet/{sid}", q -> comments(s, q));
        s.route("api/FoodCommentAdd", q -> comment(st, q));
        s.route("api/FoodCommentDel/{id}", q -> {
            JsonObject c = st.find("comments", q.integer("id", 0));
            if (c == null || i(c, "uid") != q.uid()) {
                return env("02201", "not yours");
            }
            st.table("comments").remove(c);
            st.table("circlemsgs").removeAll(st.where("circlemsgs", "pid", i(c, "id")));
            return env("02200", "ok");
        });
        s.route("api/getUpVoted/{sid}", q -> {
            q.user();
            return env("02300", likers(s, q.integer("sid", 0)));
        });
        s.route("api/FoodUpVoted", q -> like(st, q));
        s.route("api/getCircleMsg", q -> env("12200", s.page(q, notices(s, q.uid(), "all".equals(q.str("type", ""))))));
        s.route("api/setReadMsg", q -> {
            int me = q.uid();
            for (String id : q.str("id", "").split(",")) {
                JsonObject n = id.matches("\\d+") ? st.find("circlemsgs", Integer.parseInt(id)) : null;
                if (n != null && i(n, "owner") == me) {
                    n.addProperty("seen", 1);
                }
            }
            return env("05200", "ok");
        });
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (int k = rows.size() - 1; k >= 0; k--) {
            out.add(rows.get(k));
        }
        return out;
    }

    /** Moments newest first as the viewer sees them: all, one user's (key uid) or one topic's (key circle_topic). */
    private static List<JsonObject> feed(ChiHuoServer s, Req q, String key, String value) {
        int me = q.uid();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newest(s.store.table("moments"))) {
            boolean topic = false;
            for (JsonElement t : "circle_topic".equals(key) ? m.getAsJsonArray("circle_topic") : new JsonArray()) {
                topic |= t.getAsString().equals(value);
            }
            if (key == null || topic || "uid".equals(key) && s(m, "uid").equals(value)) {
                out.add(view(s, me, m));
            }
        }
        return out;
    }

    /** A moment row as the item the app parses: counts, like and follow state are the viewer's. */
    static JsonObject view(ChiHuoServer s, int me, JsonObject m) {
        Store st = s.store;
        int sid = i(m, "id"), uid = i(m, "uid");
        JsonObject u = st.find("users", uid);
        JsonArray pics = m.getAsJsonArray("newPicLink");
        return obj("sid", sid, "id", uid, "nickName", s(u, "nickName"), "avatar", s.abs(s(u, "avatar")),
                "created_at", s(m, "created_at"), "content", s(m, "content"), "circle_topic", m.get("circle_topic"),
                "newPicLink", pics, "comment", st.where("comments", "sid", sid).size(),
                "praise", st.where("likes", "sid", sid).size(), "is_vote", liked(st, sid, me) == null ? 0 : 1,
                "fans", FollowRoutes.status(st, me, uid), "pos", s(m, "pos"), "picLink", picture(m), "foodIds", s(m, "foodIds"));
    }

    private static String picture(JsonObject m) {
        JsonArray pics = m == null ? null : m.getAsJsonArray("newPicLink");
        return pics == null || pics.size() == 0 ? "" : s(pics.get(0).getAsJsonObject(), "small");
    }

    /** addCircleImg: text, place and pictures picture1..N; each picture is kept whole (big) and as a thumbnail (small). */
    private static JsonObject publish(ChiHuoServer s, Req q) throws IOException {
        JsonObject u = q.user();
        JsonArray pics = new JsonArray();
        for (int k = 1; q.file("picture" + k) != null; k++) {
            Req.Part part = q.file("picture" + k);
            String big = s.store.save("circle", part), small = big;
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(part.data));
            int w = img == null ? 0 : img.getWidth(), h = img == null ? 0 : img.getHeight();
            if (img != null) {
                double f = Math.min(1, 200.0 / Math.max(w, h));
                BufferedImage t = new BufferedImage(Math.max(1, (int) (w * f)), Math.max(1, (int) (h * f)), BufferedImage.TYPE_INT_RGB);
                t.getGraphics().drawImage(img, 0, 0, t.getWidth(), t.getHeight(), null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(t, "jpg", out);
                small = s.store.save("circle/small", new Req.Part("small.jpg", out.toByteArray()));
            }
            pics.add(obj("big", big, "small", small, "foodname", "", "calory", "", "imageWidth", w, "imageHeight", h, "state", 0));
        }
        return insert(s.store, u, q, pics, "", "11800");
    }

    /** addChiHuoCircle: picLink = the ids of the poster's recognised foods, shown as the moment's pictures. */
    private static JsonObject publishFoods(Store st, Req q) {
        JsonObject u = q.user();
        JsonArray pics = new JsonArray();
        for (String fid : q.str("picLink", "").split(",")) {
            JsonObject f = fid.matches("\\d+") ? st.find("goodFoods", Integer.parseInt(fid)) : null;
            if (f != null && i(f, "uid") == i(u, "id")) {
                pics.add(obj("big", s(f, "foodThumb"), "small", s(f, "foodThumb"), "foodname", s(f, "foodName"),
                        "calory", s(f, "calory"), "imageWidth", 0, "imageHeight", 0, "state", 1));
            }
        }
        return insert(st, u, q, pics, q.str("picLink", ""), "19000");
    }

    /** Refuses a moment with neither text nor pictures; topics are the known #topic# names in the text, in order. */
    private static JsonObject insert(Store st, JsonObject u, Req q, JsonArray pics, String foodIds, String ok) {
        String content = q.str("content", "").trim();
        if (content.isEmpty() && pics.size() == 0) {
            return env(ok.substring(0, 4) + "1", "empty moment");
        }
        List<String> topics = new ArrayList<>();
        for (Matcher m = TOPIC.matcher(content); m.find(); ) {
            if (st.first("topics", "topic", m.group(1)) != null && !topics.contains(m.group(1))) {
                topics.add(m.group(1));
            }
        }
        st.insert("moments", obj("uid", i(u, "id"), "content", content, "pos", q.str("pos", ""), "circle_topic", topics,
                "newPicLink", pics, "foodIds", foodIds));
        return env(ok, "ok");
    }

    private static JsonObject delete(Store st, Req q) {
        JsonObject m = st.find("moments", q.integer("id", 0));
        if (m == null || i(m, "uid") != q.uid()) {
            return env("04701", "not yours");
        }
        int sid = i(m, "id");
        st.table("moments").remove(m);
        st.table("comments").removeAll(st.where("comments", "sid", sid));
        st.table("likes").removeAll(st.where("likes", "sid", sid));
        st.table("circlemsgs").removeAll(st.where("circlemsgs", "xid", sid));
        return env("04700", "ok");
    }

    private static JsonObject comments(ChiHuoServer s, Req q) {
        Store st = s.store;
        int me = q.uid();
        JsonArray out = new JsonArray();
        for (JsonObject c : st.where("comments", "sid", q.integer("sid", 0))) {
            JsonObject u = st.find("users", i(c, "uid")), to = st.find("users", i(c, "toid"));
            out.add(obj("id", i(c, "id"), "uid", i(c, "uid"), "toid", i(c, "toid"), "tokenid", me, "comment", s(c, "comment"),
                    "nickName", s(u, "nickName"), "nickName2", s(to, "nickName"), "avatar", s.abs(s(u, "avatar")),
                    "created_at", s(c, "created_at")));
        }
        return env("01000", out, "showVoted", 1, "showComment", 1, "voted", likers(s, q.integer("sid", 0)));
    }

    /** FoodCommentAdd: a comment (toId 0) or a reply to user toId; notices go to the moment's author and the replied user. */
    private static JsonObject comment(Store st, Req q) {
        JsonObject me = q.user(), m = st.find("moments", q.integer("fid", 0));
        String text = q.str("comment", "").trim();
        int to = q.integer("toId", 0);
        if (m == null || text.isEmpty()) {
            return env("03501", "refused");
        }
        JsonObject c = st.insert("comments", obj("sid", i(m, "id"), "uid", i(me, "id"), "toid", to, "comment", text));
        notify(st, me, i(m, "uid"), m, i(c, "id"), text);
        if (to != 0 && to != i(m, "uid")) {
            notify(st, me, to, m, i(c, "id"), text);
        }
        return env("03500", "ok");
    }

    private static void notify(Store st, JsonObject actor, int owner, JsonObject m, int pid, String text) {
        if (owner != i(actor, "id")) {
            st.insert("circlemsgs", obj("uid", i(actor, "id"), "owner", owner, "msgtype", text == null ? 0 : 1,
                    "msg", text == null ? "" : text, "xid", i(m, "id"), "pid", pid, "seen", 0));
        }
    }

    private static JsonObject liked(Store st, int sid, int uid) {
        for (JsonObject l : st.where("likes", "sid", sid)) {
            if (i(l, "uid") == uid) {
                return l;
            }
        }
        return null;
    }

    /** FoodUpVoted toggles the viewer's like; a new like sends the author a notice. */
    private static JsonObject like(Store st, Req q) {
        JsonObject me = q.user(), m = st.find("moments", q.integer("sid", 0));
        if (m == null) {
            return env("01901", "no such moment");
        }
        JsonObject l = liked(st, i(m, "id"), i(me, "id"));
        if (l != null) {
            st.table("likes").remove(l);
        } else {
            st.insert("likes", obj("sid", i(m, "id"), "uid", i(me, "id"), "updated_at", Store.now()));
            notify(st, me, i(m, "uid"), m, 0, null);
        }
        return env("01900", "ok");
    }

    private static JsonArray likers(ChiHuoServer s, int sid) {
        JsonArray out = new JsonArray();
        for (JsonObject l : newest(s.store.where("likes", "sid", sid))) {
            JsonObject u = s.store.find("users", i(l, "uid"));
            out.add(obj("id", i(l, "uid"), "nickName", s(u, "nickName"), "avatar", s.abs(s(u, "avatar")), "updated_at", s(l, "updated_at")));
        }
        return out;
    }

    /** The viewer's notices newest first: unread ones, or all. */
    private static List<JsonObject> notices(ChiHuoServer s, int me, boolean all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : newest(s.store.where("circlemsgs", "owner", me))) {
            if (all || i(n, "seen") == 0) {
                JsonObject u = s.store.find("users", i(n, "uid"));
                String pic = picture(s.store.find("moments", i(n, "xid")));
                out.add(obj("id", i(n, "id"), "uid", i(n, "uid"), "nickname", s(u, "nickName"), "avatar", s.abs(s(u, "avatar")),
                        "msgtype", i(n, "msgtype"), "msg", s(n, "msg"), "xid", i(n, "xid"), "pid", i(n, "pid"),
                        "seen", s(n, "seen"), "picLink", pic, "picture", pic, "created_at", s(n, "created_at"),
                        "updated_at", s(n, "created_at")));
            }
        }
        return out;
    }
}
