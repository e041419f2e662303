/*
 * Part of the stand-in for the app's back end (see ChiHuoServer): water (drinkWater is in
 * HomeRoutes). Tables drinks {uid, date, ml} and drinktimes {uid, time, content, status}; the goal, the cup sizes and
 * the reminder switches (drink_open, default on; drink_weekend, on = no reminders on Saturday and Sunday) are fields
 * of the user row.
 */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

public class DrinkRoutes {

    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/addDrink", q -> {
            if (q.integer("water", 0) <= 0) {
                throw new ChiHuoServer.Fail("11701", "饮水量不能为0");
            }
            st.insert("drinks", obj("uid", q.uid(), "date", StepRoutes.day(q.str("drinkDate", Store.today())), "ml", q.integer("water", 0)));
            return env("11700", "ok");
        });
        s.route("api/delDrink", q -> {
            List<JsonObject> cups = cups(st, q.uid(), StepRoutes.day(q.str("drinkDate", Store.today())));
            if (cups.isEmpty()) {
                throw new ChiHuoServer.Fail("11701", "当天没有饮水记录");
            }
            st.table("drinks").remove(cups.get(cups.size() - 1));
            return env("11700", "ok");
        });
        s.route("api/setDrink", q -> {
            JsonObject u = q.user();
            boolean set = false;
            for (String k : new String[]{"drink_goal", "bite", "day_cup", "night_cup"}) {
                if (q.has(k)) {
                    u.addProperty(k, q.integer(k, 0));
                    set = true;
                }
            }
            if (!set) {
                throw new ChiHuoServer.Fail("11701", "nothing to set");
            }
            return env("11700", "ok");
        });
        s.route("api/getDrinkTime", q -> env("11700", reminders(st, q.user())));
        s.route("api/addDrinkTime", q -> {
            String time;
            try {
                time = LocalTime.parse(q.str("time", ""), DateTimeFormatter.ofPattern("H:mm:ss")).format(HMS);
            } catch (DateTimeParseException e) {
                throw new ChiHuoServer.Fail("11701", "时间格式不对");
            }
            st.insert("drinktimes", obj("uid", q.uid(), "time", time, "content", q.str("content", ""), "status", 1, "type", 1));
            return env("11700", "ok");
        });
        s.route("api/delDrinkTime", q -> {
            st.table("drinktimes").remove(reminder(st, q));
            return env("11700", "ok");
        });
        s.route("api/editDrinkTime", q -> {
            JsonObject r = reminder(st, q);
            r.addProperty("status", 1 - i(r, "status"));
            return env("11700", "ok");
        });
        s.route("api/editDrinkNotice", q -> {
            String k = q.integer("type", 0) == 1 ? "drink_open" : q.integer("type", 0) == 2 ? "drink_weekend" : null;
            if (k == null) {
                throw new ChiHuoServer.Fail("11701", "type is 1 or 2");
            }
            q.user().addProperty(k, 1 - flag(q.user(), k));
            return env("11700", "ok");
        });
    }

    private static List<JsonObject> cups(Store st, int uid, String date) {
        return st.where("drinks", "uid", uid).stream().filter(d -> date.equals(s(d, "date"))).collect(Collectors.toList());
    }

    private static int flag(JsonObject u, String k) {
        return u.has(k) ? i(u, k) : "drink_open".equals(k) ? 1 : 0;
    }

    private static JsonObject reminder(Store st, Req q) {
        JsonObject r = st.find("drinktimes", q.integer("id", 0));
        if (r == null || i(r, "uid") != q.uid()) {
            throw new ChiHuoServer.Fail("11701", "没有这条提醒");
        }
        return r;
    }

    private static JsonObject reminders(Store st, JsonObject u) {
        List<JsonObject> list = st.where("drinktimes", "uid", i(u, "id"));
        list.sort(Comparator.comparing(r -> s(r, "time")));
        return obj("open", flag(u, "drink_open"), "weekend", flag(u, "drink_weekend"), "timelist", list);
    }

    /**
     * The reminder pushes due at this minute, as the push service gets them: {alias (the user id), alert (the text),
     * extras {open: "1", which opens the water screen}}.
     */
    public static List<JsonObject> due(Store st, LocalDateTime at) {
        boolean weekend = at.getDayOfWeek() == DayOfWeek.SATURDAY || at.getDayOfWeek() == DayOfWeek.SUNDAY;
        String time = at.toLocalTime().withSecond(0).format(HMS);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.table("drinktimes")) {
            JsonObject u = st.find("users", i(r, "uid"));
            if (i(r, "status") == 1 && time.equals(s(r, "time")) && flag(u, "drink_open") == 1 && !(weekend && flag(u, "drink_weekend") == 1)) {
                out.add(obj("alias", s(u, "id"), "alert", s(r, "content"), "extras", obj("open", "1")));
            }
        }
        return out;
    }
}
