/* Part of the stand-in for the app's back end (see ChiHuoServer): sport data. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.n;
import static cn.dratanix.chihuo.server.Store.s;

/** Tables: sports (seed; calorie burnt in burnTime minutes), customSports {uid, burnName, burnTime, calorie}. */
class SportRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/getBurnByType", q -> env("07400", s.page(q, FoodRoutes.byType(st, "sports", q.integer("TypeId", 0)))));
        s.route("api/getCollectBurn", q -> env("07400", s.page(q, FoodRoutes.collects(st, q.uid(), 1))));
        s.route("api/getCustomBurn", q -> env(q.integer("page", 1) > 1 ? "07400" : "07500",
                s.page(q, st.where("customSports", "uid", q.uid()))));
        s.route("api/searchBurn", q -> env("07600", FoodRoutes.search(st, q, 1, "burnname")));
        s.route("api/getBHotSearch", q -> env("07600", FoodRoutes.words(st, null, 1, false)));
        s.route("api/getBMyHisSearch", q -> env("07600", FoodRoutes.words(st, q.uid(), 1, true)));
        s.route("api/getSportSearch", q -> env("07600", FoodRoutes.words(st, q.uid(), 1, false)));
        s.route("api/getBurnDetailByid", q -> env("06100", perHalfHour(sport(st, q.integer("burnid", 0)))));
        s.route("api/getCustomBurnByid", q -> env("07500", FoodRoutes.own(st, "customSports", q, "id", "07501")));
        s.route("api/addCustomBurn", q -> addCustom(st, q));
        s.route("api/delCustomBurn", q -> env("07500", FoodRoutes.drop(st, "customSports",
                FoodRoutes.own(st, "customSports", q, "id", "07501"))));
    }

    static JsonObject sport(Store st, int id) {
        JsonObject sport = st.find("sports", id);
        if (sport == null) {
            throw new ChiHuoServer.Fail("06101", "no such sport");
        }
        return sport;
    }

    private static JsonObject perHalfHour(JsonObject sport) {
        return obj("id", i(sport, "id"), "burnName", s(sport, "burnName"), "burnImgUrl", s(sport, "burnImgUrl"),
                "calorie", Math.round(n(sport, "calorie") * 30 / n(sport, "burnTime")));
    }

    private static JsonObject addCustom(Store st, Req q) {
        String name = q.str("burnname", "").trim();
        int minutes, calorie;
        try {
            minutes = q.integer("burntime", 0);
            calorie = q.integer("calorie", 0);
        } catch (NumberFormatException e) {
            minutes = calorie = 0;
        }
        if (name.isEmpty() || minutes <= 0 || calorie <= 0) {
            return env("07501", "名称、时长和热量须填写正数");
        }
        st.insert("customSports", obj("uid", q.uid(), "burnName", name, "burnTime", minutes, "calorie", calorie));
        return env("07500", "ok");
    }
}
