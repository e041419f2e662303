/*
 * Part of the stand-in for the app's back end (see ChiHuoServer): steps (table steps {uid, date,
 * step}; saveStep is in HomeRoutes).
 */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

class StepRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/getStepList", q -> env("11200", span(day(q.str("date", Store.today())), q.integer("mw", 2) == 1 ? 30 : 7,
                "step", steps(st, q.uid()))));
        s.route("api/stepHistory", q -> {
            String from = day(q.str("startDate", Store.today())), to = day(q.str("endDate", Store.today()));
            int n = (int) ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to)) + 1;
            return env("09300", span(to, Math.max(1, n), "step", steps(st, q.uid())));
        });
        s.route("api/walkRank", q -> rank(s, q));
    }

    /** A date sent as yyyy-M-d (months and days may be unpadded, a time may follow) as yyyy-MM-dd. */
    static String day(String date) {
        return LocalDate.parse(date.trim().split(" ")[0], DateTimeFormatter.ofPattern("y-M-d")).toString();
    }

    /**
     * One point (date MM-dd, key: value of the day) for each of the n days up to date; beforeDate and lateDate
     * anchor the spans before and after it, lateDate at most today.
     */
    static JsonObject span(String date, int n, String key, Function<String, Object> value) {
        LocalDate end = LocalDate.parse(date), late = end.plusDays(n), today = LocalDate.now();
        List<JsonObject> list = new ArrayList<>();
        for (int k = n - 1; k >= 0; k--) {
            String d = end.minusDays(k).toString();
            list.add(obj("date", d.substring(5), key, value.apply(d)));
        }
        return obj("beforeDate", end.minusDays(n).toString(), "lateDate", (late.isAfter(today) ? today : late).toString(), "list", list);
    }

    private static Function<String, Object> steps(Store st, int uid) {
        return d -> ProfileRoutes.sum(st, "steps", uid, "date", d, "step");
    }

    /** Today's steps of everybody who walked, most first; mydata is my place among them. */
    private static JsonObject rank(ChiHuoServer s, Req q) {
        JsonObject me = q.user();
        List<JsonObject> walked = new ArrayList<>();
        for (JsonObject r : s.store.where("steps", "date", Store.today())) {
            if (i(r, "step") > 0) {
                walked.add(r);
            }
        }
        walked.sort(Comparator.comparing((JsonObject r) -> i(r, "step")).reversed());
        int mine = ProfileRoutes.sum(s.store, "steps", i(me, "id"), "date", Store.today(), "step"), myrank = 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : walked) {
            JsonObject u = s.store.find("users", i(r, "uid"));
            myrank += i(r, "step") > mine ? 1 : 0;
            rows.add(obj("uid", i(r, "uid"), "id", i(r, "id"), "avatar", s.abs(s(u, "avatar")), "nickName", s(u, "nickName"),
                    "step", i(r, "step"), "stepdate", s(r, "date"), "created_at", s(r, "created_at")));
        }
        return env("11700", s.page(q, rows), "mydata", obj("id", i(me, "id"), "avatar", s.abs(s(me, "avatar")),
                "nickName", s(me, "nickName"), "myrank", myrank, "step", mine));
    }
}
