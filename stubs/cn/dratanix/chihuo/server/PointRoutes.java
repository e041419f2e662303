/* Part of the stand-in for the app's back end (see ChiHuoServer): sign-in detail, points history, points store. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

// Tables: signs {uid, date, points}, points {uid, date, points (+ earned, − spent), reason}, pointGoods (seed),
// exchanges {uid, goodid, name, pic, phone_number, exchange_code, exchange_time, status}; the user's `rice` is the balance.
class PointRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/sign_detail", q -> signDetail(s, q.user()));
        s.route("api/getScoreDetail", q -> env("11700", history(st, q.uid())));
        s.route("api/getAllgoods", q -> env("12300", obj("myscore", i(q.user(), "rice"), "goodslist", goods(st))));
        s.route("api/exchange", q -> exchange(st, q));
        s.route("api/exchangelist", q -> env("12300", reversed(st.where("exchanges", "uid", q.uid()))));
    }

    /** 11400 when signed in today, else 11401 (the screen shows both alike). */
    private static JsonObject signDetail(ChiHuoServer s, JsonObject u) {
        int uid = i(u, "id");
        return env(SignRoutes.signed(s.store, uid, Store.today()) ? "11400" : "11401", obj("nickName", s(u, "nickName"),
                "rice", i(u, "rice"), "avatar", s.abs(s(u, "avatar")), "days", SignRoutes.days(s.store, uid)));
    }

    private static JsonArray reversed(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (int k = rows.size() - 1; k >= 0; k--) {
            out.add(rows.get(k));
        }
        return out;
    }

    /** Points rows, newest first: descasc "1" earned, "2" spent; score without sign. */
    private static JsonArray history(Store st, int uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reversed(st.where("points", "uid", uid))) {
            JsonObject r = e.getAsJsonObject();
            int p = i(r, "points");
            out.add(obj("id", i(r, "id"), "uid", uid, "type", s(r, "reason"), "descasc", p < 0 ? "2" : "1",
                    "score", String.valueOf(Math.abs(p)), "date", s(r, "date"), "source", s(r, "reason"),
                    "createtime", s(r, "created_at")));
        }
        return out;
    }

    /** Goods with can_num = num less the exchanges made of them. */
    private static JsonArray goods(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject g : st.table("pointGoods")) {
            JsonObject o = g.deepCopy();
            o.addProperty("can_num", i(g, "num") - st.where("exchanges", "goodid", i(g, "id")).size());
            out.add(o);
        }
        return out;
    }

    /** 12300 done; 12301 too few rice, 12302 none left, 12303 no such good. */
    private static JsonObject exchange(Store st, Req q) {
        JsonObject u = q.user(), g = st.find("pointGoods", q.integer("goodid", 0));
        if (g == null) {
            throw new ChiHuoServer.Fail("12303", "没有该商品");
        }
        int uid = i(u, "id"), score = i(g, "score");
        if (i(u, "rice") < score) {
            throw new ChiHuoServer.Fail("12301", "米粒不足");
        }
        if (st.where("exchanges", "goodid", i(g, "id")).size() >= i(g, "num")) {
            throw new ChiHuoServer.Fail("12302", "已兑完");
        }
        u.addProperty("rice", i(u, "rice") - score);
        st.insert("points", obj("uid", uid, "date", Store.today(), "points", -score, "reason", "兑换" + s(g, "name")));
        String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        return env("12300", st.insert("exchanges", obj("uid", uid, "goodid", i(g, "id"), "name", s(g, "name"), "pic", s(g, "pic"),
                "phone_number", q.str("phone_number", ""), "exchange_code", code, "exchange_time", Store.now(), "status", "待发货")));
    }
}
