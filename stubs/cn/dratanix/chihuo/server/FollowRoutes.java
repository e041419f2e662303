/* Part of the stand-in for the app's back end (see ChiHuoServer): follows and fans. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

class FollowRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/addAttention", q -> follow(st, q.uid(), q.integer("yid", 0)));
        s.route("api/cancelAttention", q -> {
            st.table("follows").removeAll(edges(st, q.uid(), q.integer("yid", 0)));
            return env("10200", "ok");
        });
        s.route("api/getAttentionList", q -> env("10300", people(s, st.where("follows", "uid", q.uid()), "yid")));
        s.route("api/getFansList", q -> env("10300", people(s, st.where("follows", "yid", q.uid()), "uid")));
    }

    private static JsonObject follow(Store st, int me, int yid) {
        if (yid == me || st.find("users", yid) == null) {
            return env("10101", "can't follow");
        }
        if (edges(st, me, yid).isEmpty()) {
            st.insert("follows", obj("uid", me, "yid", yid));
        }
        return env("10100", "ok");
    }

    static List<JsonObject> edges(Store st, int uid, int yid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : st.where("follows", "uid", uid)) {
            if (i(f, "yid") == yid) {
                out.add(f);
            }
        }
        return out;
    }

    /** 1 neither follows, 2 only they follow me, 3 only I follow them, 4 both. */
    static int status(Store st, int me, int other) {
        boolean to = !edges(st, me, other).isEmpty(), from = !edges(st, other, me).isEmpty();
        return to ? (from ? 4 : 3) : (from ? 2 : 1);
    }

    /** The users at the given end of follow rows, newest first. */
    private static JsonArray people(ChiHuoServer s, List<JsonObject> rows, String end) {
        JsonArray out = new JsonArray();
        for (int k = rows.size() - 1; k >= 0; k--) {
            JsonObject u = s.store.find("users", i(rows.get(k), end));
            if (u != null) {
                out.add(obj("id", i(u, "id"), "avatar", s.abs(s(u, "avatar")), "nickName", s(u, "nickName"),
                        "signText", s(u, "signText"), "created_at", s(rows.get(k), "created_at")));
            }
        }
        return out;
    }
}
