/* Part of the stand-in for the app's back end (see ChiHuoServer): topics, articles, banners. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

class TopicRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/topicList", q -> {
            q.user();
            return env("20000", topics(st));
        });
        s.route("api/goodSelected", q -> pick(st, q));
        s.route("api/goodArticle", q -> {
            q.user();
            return env("20000", articles(st, Integer.MAX_VALUE));
        });
        s.route("api/getHomeImage", q -> env("05300", st.table("banners")));
        s.route("api/subject_detail/{id}", q -> {
            JsonObject a = st.find("subjects", q.integer("id", 0));
            String title = a == null ? "没有这篇文章" : s(a, "title");
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                    + title + "</h2>" + s(a, "content") + "</body></html>";
        });
    }

    /** Every topic with joinCount = the number of users who posted a moment under it; most joined first. */
    static List<JsonObject> topics(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.table("topics")) {
            Set<Integer> users = new HashSet<>();
            for (JsonObject m : st.table("moments")) {
                for (JsonElement name : m.has("circle_topic") ? m.getAsJsonArray("circle_topic") : new JsonArray()) {
                    if (name.getAsString().equals(s(t, "topic"))) {
                        users.add(i(m, "uid"));
                    }
                }
            }
            JsonObject o = t.deepCopy();
            o.addProperty("joinCount", users.size());
            out.add(o);
        }
        out.sort((a, b) -> i(b, "joinCount") - i(a, "joinCount"));
        return out;
    }

    private static JsonArray articles(Store st, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject a : st.table("subjects")) {
            if (out.size() < max) {
                out.add(obj("id", i(a, "id"), "title", s(a, "title"), "dis", s(a, "dis"), "imgUrl", s(a, "imgUrl")));
            }
        }
        return out;
    }

    /** The picks page: the three most joined topics and the first three articles. */
    private static JsonObject pick(Store st, Req q) {
        q.user();
        List<JsonObject> topics = topics(st);
        return env("20000", obj("circleTopic", topics.subList(0, Math.min(3, topics.size())), "goodArticle", articles(st, 3)));
    }
}
