/* Part of the stand-in for the app's back end (see ChiHuoServer): names of chat partners. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

class ChatRoutes {

    static void add(ChiHuoServer s) {
        s.route("api/getNickById", q -> {
            q.user();
            JsonArray out = new JsonArray();
            for (String id : q.str("id", "").split(",")) {
                JsonObject u = s.store.first("users", "id", id.trim());
                if (u != null) {
                    out.add(obj("id", i(u, "id"), "avatar", s.abs(s(u, "avatar")), "nickName", s(u, "nickName"), "signText", s(u, "signText")));
                }
            }
            return env("10000", out);
        });
    }
}
