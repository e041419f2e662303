/* Part of the stand-in for the app's back end (see ChiHuoServer): the home cards (water, sleep, weight, steps, tasks). */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.n;
import static cn.dratanix.chihuo.server.Store.s;

/** Tables: weights {uid, date, weight}, drinks {uid, date, ml}, sleeps {uid, date, start, end, minutes}, steps {uid, date, step}. */
class HomeRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/getNewWeight", q -> env("09700", weight(st, q.user())));
        s.route("api/drinkWater", q -> env("11700", drink(st, q.user(), q.str("drinkDate", Store.today()))));
        s.route("api/getSleepByPeriod", q -> env("12700", sleep(st, q.uid(), day(q.str("date", Store.today())), q.integer("mw", 2) == 1 ? 30 : 7)));
        s.route("api/saveStep", q -> saveStep(st, q));
        s.route("api/taskList", q -> env("11600", tasks(s, q.user())));
    }

    static LocalDate day(String date) {
        return LocalDate.parse(date.trim(), DateTimeFormatter.ofPattern("yyyy-M-d"));
    }

    /** The latest dated weight record (else the user's weight) and its BMI. */
    private static JsonObject weight(Store st, JsonObject u) {
        JsonObject at = u.deepCopy(), last = null;
        for (JsonObject r : st.where("weights", "uid", i(u, "id"))) {
            last = last == null || !day(s(r, "date")).isBefore(day(s(last, "date"))) ? r : last;
        }
        if (last != null) {
            at.addProperty("weight", n(last, "weight"));
        }
        return obj("bodyweight", n(at, "weight"), "bmi", ProfileRoutes.bmi(at));
    }

    static int drunk(Store st, int uid, String date, boolean cups) {
        int total = 0;
        for (JsonObject r : st.where("drinks", "uid", uid)) {
            total += day(s(r, "date")).equals(day(date)) ? (cups ? 1 : i(r, "ml")) : 0;
        }
        return total;
    }

    private static JsonObject drink(Store st, JsonObject u, String date) {
        int goal = i(u, "drink_goal"), ml = drunk(st, i(u, "id"), date, false);
        int percent = goal > 0 ? Math.min(100, ml * 100 / goal) : 0;
        String word = percent < 30 ? "饮水太少啦，快来喝口水吧！" : percent < 100 ? "继续加油，离今天的饮水目标不远了。" : "今天的饮水目标完成啦！";
        return obj("drink_goal", goal, "today_drink", ml, "percent", percent, "drink_num", drunk(st, i(u, "id"), date, true),
                "bite", i(u, "bite"), "day_cup", i(u, "day_cup"), "night_cup", i(u, "night_cup"), "drink_word", word);
    }

    /** Hours slept on each day of the span ending at the date (one decimal); anchors of the spans before and after. */
    private static JsonObject sleep(Store st, int uid, LocalDate end, int span) {
        JsonArray list = new JsonArray();
        for (int k = span - 1; k >= 0; k--) {
            LocalDate d = end.minusDays(k);
            int minutes = 0;
            for (JsonObject r : st.where("sleeps", "uid", uid)) {
                minutes += day(s(r, "date")).equals(d) ? i(r, "minutes") : 0;
            }
            list.add(obj("date", d.format(DateTimeFormatter.ofPattern("MM-dd")), "minute", ProfileRoutes.round1(minutes / 60.0)));
        }
        LocalDate late = end.plusDays(span), today = LocalDate.now();
        return obj("beforeDate", end.minusDays(span).toString(), "lateDate", (late.isAfter(today) ? today : late).toString(), "list", list);
    }

    /** Each day of the list replaces that day's stored steps. */
    private static JsonObject saveStep(Store st, Req q) {
        int uid = q.uid();
        for (JsonElement e : new JsonParser().parse(q.str("steplist", "[]")).getAsJsonArray()) {
            String date = day(s(e.getAsJsonObject(), "date")).toString();
            JsonObject row = null;
            for (JsonObject r : st.where("steps", "uid", uid)) {
                row = date.equals(s(r, "date")) ? r : row;
            }
            if (row == null) {
                row = st.insert("steps", obj("uid", uid, "date", date));
            }
            row.addProperty("step", i(e.getAsJsonObject(), "step"));
        }
        return env("09700", "ok");
    }

    /** The user's place among everybody's steps today (0 without steps). */
    static int stepRank(Store st, int uid) {
        int mine = ProfileRoutes.sum(st, "steps", uid, "date", Store.today(), "step"), rank = 1;
        for (JsonObject r : st.where("steps", "date", Store.today())) {
            rank += i(r, "step") > mine ? 1 : 0;
        }
        return mine > 0 ? rank : 0;
    }

    /** A moment of today with a photo of the user's. */
    private static boolean posted(Store st, int uid) {
        for (JsonObject m : st.where("moments", "uid", uid)) {
            JsonArray pics = m.getAsJsonArray("newPicLink");
            if (s(m, "created_at").startsWith(Store.today()) && pics != null && pics.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /** The points history label of a task; the sign task's is the sign-in's. */
    static String reason(String page) {
        return page.equals("sign") ? "签到" : page.equals("eat") ? "饮食达标" : page.equals("drink") ? "饮水达标"
                : page.equals("step") ? "步行排行前五" : "发布吃货圈";
    }

    /** Today's tasks (seed table tasks); a task done today earns its score once, as the list finds it done. */
    private static JsonObject tasks(ChiHuoServer s, JsonObject u) {
        Store st = s.store;
        int uid = i(u, "id"), canGet = 0, got = 0;
        JsonArray list = new JsonArray();
        for (JsonObject t : st.table("tasks")) {
            String page = s(t, "nextPage");
            int min = i(t, "min"), max = i(t, "max");
            int v = page.equals("eat") ? ProfileRoutes.intake(st, uid, Store.today())
                    : page.equals("drink") ? drunk(st, uid, Store.today(), false) : stepRank(st, uid);
            boolean done = page.equals("sign") ? SignRoutes.signed(st, uid, Store.today())
                    : page.equals("circle") ? posted(st, uid) : v >= min && v <= max;
            String reason = reason(page);
            if (done) {
                SignRoutes.award(st, u, i(t, "score"), reason);
            }
            canGet += SignRoutes.earned(st, uid, reason) ? 0 : i(t, "score");
            list.add(obj("nextPage", page, "state", done ? 1 : 0, "min", min, "max", max, "score", i(t, "score")));
        }
        for (JsonObject r : st.where("points", "uid", uid)) {
            got += Store.today().equals(s(r, "date")) && i(r, "points") > 0 ? i(r, "points") : 0;
        }
        return obj("username", s(u, "nickName"), "avatar", s.abs(s(u, "avatar")), "riceTotal", i(u, "rice"),
                "riceGet", got, "riceCanget", canGet, "list", list);
    }
}
