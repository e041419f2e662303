/*
 * Part of the stand-in for the app's back end (see ChiHuoServer): sleep (getSleepByPeriod is in
 * HomeRoutes). Table sleeps {uid, date (the day it began), start, end, minutes, startDate, startTime, endDate,
 * endTime, hour, minute, type}.
 */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

class SleepRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/addSleep", q -> save(st, q, null));
        s.route("api/updateSleep", q -> save(st, q, mine(st, q)));
        s.route("api/delSleep", q -> {
            st.table("sleeps").remove(mine(st, q));
            return env("12700", "ok");
        });
        s.route("api/getAllSleep", q -> env("12700", all(st, q.uid())));
    }

    private static JsonObject mine(Store st, Req q) {
        JsonObject row = st.find("sleeps", q.integer("id", 0));
        if (row == null || i(row, "uid") != q.uid()) {
            throw new ChiHuoServer.Fail("12701", "没有这条睡眠记录");
        }
        return row;
    }

    /** Adds (row null) or changes a record: it runs hour:minute from its start and may not overlap another. */
    private static JsonObject save(Store st, Req q, JsonObject row) {
        int uid = q.uid(), minutes = q.integer("hour", 0) * 60 + q.integer("minute", 0);
        LocalDateTime start = LocalDate.parse(StepRoutes.day(q.str("startDate", ""))).atTime(LocalTime.parse(q.str("startTime", ""))),
                end = start.plusMinutes(minutes);
        for (JsonObject r : st.where("sleeps", "uid", uid)) {
            if (r != row && start.isBefore(LocalDateTime.parse(s(r, "end"))) && LocalDateTime.parse(s(r, "start")).isBefore(end)) {
                throw new ChiHuoServer.Fail("12702", "您不能添加重叠的睡眠时间");
            }
        }
        if (row == null) {
            row = st.insert("sleeps", obj("uid", uid, "type", q.integer("type", 1)));
        }
        for (Map.Entry<String, JsonElement> e : obj("date", start.toLocalDate().toString(), "start", start.toString(),
                "end", end.toString(), "minutes", minutes, "sleep_time", minutes, "hour", minutes / 60, "minute", minutes % 60,
                "startDate", start.toLocalDate().toString(), "startTime", start.toLocalTime().toString(),
                "endDate", end.toLocalDate().toString(), "endTime", end.toLocalTime().toString()).entrySet()) {
            row.add(e.getKey(), e.getValue());
        }
        return env("12700", "ok");
    }

    /** The records grouped by the day they began, latest day first. */
    private static JsonArray all(Store st, int uid) {
        List<JsonObject> rows = st.where("sleeps", "uid", uid);
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "start")).reversed());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject r : rows) {
            days.computeIfAbsent(s(r, "date"), k -> new JsonArray()).add(r);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            out.add(obj("date", e.getKey(), "sleep", e.getValue()));
        }
        return out;
    }
}
