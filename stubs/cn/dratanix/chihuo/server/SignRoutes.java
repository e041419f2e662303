/* Part of the stand-in for the app's back end (see ChiHuoServer): sign-in and points earned. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

/** Tables: signs {uid, date, points}; points {uid, date, points, reason} (the history; rice is the user's total). */
class SignRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/is_sign", q -> env(signed(st, q.uid(), Store.today()) ? "11300" : "11301", days(st, q.uid())));
        s.route("api/userSign", q -> sign(st, q.user()));
    }

    static boolean signed(Store st, int uid, String date) {
        for (JsonObject r : st.where("signs", "uid", uid)) {
            if (date.equals(s(r, "date"))) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row, up to today (or yesterday when today is not signed yet). */
    static int days(Store st, int uid) {
        LocalDate d = LocalDate.now();
        if (!signed(st, uid, d.toString())) {
            d = d.minusDays(1);
        }
        int n = 0;
        for (; signed(st, uid, d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    /** A sign-in earns the score of the sign task, once a day. */
    private static JsonObject sign(Store st, JsonObject u) {
        int uid = i(u, "id");
        if (signed(st, uid, Store.today())) {
            return env("11001", "already signed");
        }
        int points = i(st.first("tasks", "nextPage", "sign"), "score");
        st.insert("signs", obj("uid", uid, "date", Store.today(), "points", points));
        award(st, u, points, HomeRoutes.reason("sign"));
        return env("11000", days(st, uid));
    }

    /** Whether the user got today's points for the reason. */
    static boolean earned(Store st, int uid, String reason) {
        for (JsonObject r : st.where("points", "uid", uid)) {
            if (Store.today().equals(s(r, "date")) && reason.equals(s(r, "reason"))) {
                return true;
            }
        }
        return false;
    }

    /** Today's points for a reason, once a day: a history row, and the user's rice grows. */
    static void award(Store st, JsonObject u, int points, String reason) {
        if (!earned(st, i(u, "id"), reason)) {
            st.insert("points", obj("uid", i(u, "id"), "date", Store.today(), "points", points, "reason", reason));
            u.addProperty("rice", i(u, "rice") + points);
        }
    }
}
