/* Part of the stand-in for the app's back end (see ChiHuoServer): the food and sport diary. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.n;
import static cn.dratanix.chihuo.server.Store.s;

/**
 * Tables (summed by the home summary, ProfileRoutes): eats {uid, eatDate, totalCalorie, foodName, weight (g), foodId,
 * fromTable ("3" custom food, else the food table), calorie, etype ("1早餐".."4加餐"), picLink},
 * burns {uid, burnDate, calorie, burnName, burnTime (min), burnId, fromTable (1 listed, 2 custom)}.
 * kcal: a food's kcal per 100 g (a custom food's per serving) × grams; a sport's kcal per its minutes × minutes.
 */
class DiaryRoutes {

    private static final String[] MEALS = {"ZC", "WC", "DC", "JC"};

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/dayEatIn", q -> eat(st, q, null, "03000"));
        s.route("api/findDayEatById", q -> env("04400", FoodRoutes.own(st, "eats", q, "id", "04401")));
        s.route("api/dayEatUpdate", q -> eat(st, q, FoodRoutes.own(st, "eats", q, "id", "04301"), "04300"));
        s.route("api/deleteDayEat", q -> env("03600", FoodRoutes.drop(st, "eats", FoodRoutes.own(st, "eats", q, "id", "03601"))));
        s.route("api/Getpersonalcalories", q -> env("07200", day(st, q.user(), q.str("eatDate", Store.today()))));
        s.route("api/dayBurn", q -> burn(st, q, null));
        s.route("api/getDayBurnDetailById", q -> env("07100", FoodRoutes.own(st, "burns", q, "id", "07101")));
        s.route("api/updateDayBurn", q -> burn(st, q, FoodRoutes.own(st, "burns", q, "id", "07501")));
        s.route("api/delDayBurn", q -> env("07500", FoodRoutes.drop(st, "burns", FoodRoutes.own(st, "burns", q, "id", "07501"))));
        s.route("api/getCalorieMuchDayNew", q -> chart(st, q.user(), q, true));
        s.route("api/getDayBurnCalorie", q -> chart(st, q.user(), q, false));
    }

    /** Sets the meal, date, grams and kcal of a food record (null: a new one); an amount of 0 is refused. */
    private static JsonObject eat(Store st, Req q, JsonObject r, String sc) {
        int grams = q.integer("weight", 0);
        if (grams <= 0) {
            throw new ChiHuoServer.Fail(r == null ? "03001" : "04301", "amount must be positive");
        }
        if (r == null) {
            r = st.insert("eats", obj("uid", q.uid(), "foodId", q.integer("foodId", 0), "fromTable", q.str("fromTable"),
                    "foodName", q.str("foodName", ""), "picLink", q.str("picLink", ""), "calorie", q.integer("calorie", 0)));
        }
        boolean custom = "3".equals(s(r, "fromTable"));
        JsonObject src = st.find(custom ? "customFoods" : "foods", i(r, "foodId"));
        r.addProperty("etype", q.str("etype", s(r, "etype")));
        r.addProperty("eatDate", q.str("eatDate", s(r, "eatDate")));
        r.addProperty("weight", grams);
        r.addProperty("totalCalorie", src == null ? q.integer("totalCalorie", 0)
                : Math.round(n(src, "calorie") * grams / (custom ? n(src, "weight") : 100)));
        return env(sc, "ok");
    }

    /** Sets the date, minutes and kcal of a sport record (null: a new one); 0 minutes are refused. */
    private static JsonObject burn(Store st, Req q, JsonObject r) {
        int minutes = q.integer("burnTime", 0);
        if (minutes <= 0) {
            throw new ChiHuoServer.Fail("07501", "minutes must be positive");
        }
        if (r == null) {
            r = st.insert("burns", obj("uid", q.uid(), "burnId", q.integer("burnId", 0), "fromTable", q.integer("fromTable", 1),
                    "burnName", q.str("burnName", "")));
        }
        JsonObject src = st.find(i(r, "fromTable") == 2 ? "customSports" : "sports", i(r, "burnId"));
        r.addProperty("burnDate", q.str("burnDate", s(r, "burnDate")));
        r.addProperty("burnTime", minutes);
        r.addProperty("calorie", src == null ? q.integer("calorie", 0)
                : Math.round(n(src, "calorie") * minutes / n(src, "burnTime")));
        return env("07500", "ok");
    }

    /** One day's meals (by etype) and sport, with walking as a sport entry, and the budget split over the meals. */
    private static JsonObject day(Store st, JsonObject u, String date) {
        int uid = i(u, "id"), b = ProfileRoutes.budget(u), total = ProfileRoutes.intake(st, uid, date);
        int sports = ProfileRoutes.burnt(st, uid, date), left = b + sports - total;
        long[] up = {Math.round(b * 0.3), Math.round(b * 0.4), Math.round(b * 0.3), 250};
        JsonObject o = obj("standardCalorie", b, "total", total, "sports", sports, "CanEat", Math.abs(left),
                "OverStatus", left < 0 ? 1 : 0, "standard30down", Math.round(b * 0.25), "standard30up", up[0],
                "standard40down", Math.round(b * 0.35), "standard40up", up[1]);
        JsonArray[] meals = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
        int[] cal = new int[4];
        for (JsonObject r : st.where("eats", "uid", uid)) {
            int m = s(r, "etype").isEmpty() ? 3 : Math.max(0, Math.min(3, s(r, "etype").charAt(0) - '1'));
            if (date.equals(s(r, "eatDate"))) {
                meals[m].add(obj("id", i(r, "id"), "foodName", s(r, "foodName"), "weight", i(r, "weight"),
                        "totalCalorie", i(r, "totalCalorie")));
                cal[m] += i(r, "totalCalorie");
            }
        }
        for (int m = 0; m < 4; m++) {
            o.add(MEALS[m], meals[m]);
            o.addProperty(MEALS[m] + "cal", cal[m]);
            o.addProperty(MEALS[m] + "Status", cal[m] > up[m] ? 1 : 0);
        }
        JsonArray bc = new JsonArray();
        for (JsonObject r : st.where("burns", "uid", uid)) {
            if (date.equals(s(r, "burnDate"))) {
                bc.add(obj("id", i(r, "id"), "burnName", s(r, "burnName"), "burnTime", i(r, "burnTime"), "calorie", i(r, "calorie")));
            }
        }
        int walk = ProfileRoutes.walkCalorie(st, uid, date);
        if (walk > 0) {
            bc.add(obj("id", 0, "burnName", "步行消耗", "burnTime", 0, "calorie", walk));
        }
        o.add("BC", bc);
        return o;
    }

    /** Each day of stateDate..endDate: intake against the budget (ture = 1 within it), or sport burnt. */
    private static JsonObject chart(Store st, JsonObject u, Req q, boolean intake) {
        int uid = i(u, "id"), b = ProfileRoutes.budget(u);
        JsonArray days = new JsonArray();
        for (LocalDate d = LocalDate.parse(q.str("stateDate")); !d.isAfter(LocalDate.parse(q.str("endDate"))); d = d.plusDays(1)) {
            int c = intake ? ProfileRoutes.intake(st, uid, d.toString()) : ProfileRoutes.burnt(st, uid, d.toString());
            days.add(intake ? obj("date", d.toString(), "calorie", c, "standard", b, "ture", c > 0 && c <= b ? 1 : 0)
                    : obj("date", d.toString(), "calorie", c));
        }
        return intake ? env("04500", days, "standardCalorie", b) : env("04500", days);
    }
}
