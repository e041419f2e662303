/*
 * Part of the stand-in for the app's back end (see ChiHuoServer): body weight (table weights {uid,
 * date, weight}; getNewWeight is in HomeRoutes).
 */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.n;
import static cn.dratanix.chihuo.server.Store.s;

class WeightRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/getWeightByPeriod", q -> env("09600", period(st, q.uid(), StepRoutes.day(q.str("mindate", "2000-01-01")),
                StepRoutes.day(q.str("maxdate", Store.today())))));
        s.route("api/addBodyWeight", q -> addWeight(st, q));
    }

    /** The user's weights by date; the axis runs 5 kg beyond the lowest and highest. */
    private static JsonObject period(Store st, int uid, String from, String to) {
        List<JsonObject> res = new ArrayList<>();
        float min = Float.MAX_VALUE, max = 0;
        for (JsonObject w : weights(st, uid)) {
            if (s(w, "date").compareTo(from) >= 0 && s(w, "date").compareTo(to) <= 0) {
                res.add(obj("id", i(w, "id"), "uid", uid, "date", s(w, "date"), "bodyweight", Store.num(n(w, "weight"))));
                min = Math.min(min, (float) n(w, "weight"));
                max = Math.max(max, (float) n(w, "weight"));
            }
        }
        return res.isEmpty() ? obj("min", 0, "max", 0, "res", res)
                : obj("min", Math.max(0, (int) min - 5), "max", (int) Math.ceil(max) + 5, "res", res);
    }

    private static List<JsonObject> weights(Store st, int uid) {
        List<JsonObject> rows = st.where("weights", "uid", uid);
        rows.sort(Comparator.comparing(w -> s(w, "date")));
        return rows;
    }

    /** Adds or replaces the weight of a day; the user's weight becomes the latest day's. */
    private static JsonObject addWeight(Store st, Req q) {
        JsonObject u = q.user();
        String date = StepRoutes.day(q.str("date", Store.today()));
        double kg = q.num("bodyweight", 0);
        if (kg <= 0) {
            throw new ChiHuoServer.Fail("09401", "体重不能为0");
        }
        JsonObject row = null;
        for (JsonObject w : st.where("weights", "uid", i(u, "id"))) {
            row = date.equals(s(w, "date")) ? w : row;
        }
        if (row == null) {
            row = st.insert("weights", obj("uid", i(u, "id"), "date", date));
        }
        row.addProperty("weight", Store.num(kg));
        List<JsonObject> all = weights(st, i(u, "id"));
        u.addProperty("weight", Store.num(n(all.get(all.size() - 1), "weight")));
        return env("09400", "ok");
    }
}
