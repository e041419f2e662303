/* Part of the stand-in for the app's back end (see ChiHuoServer): profile, plan, settings. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.n;
import static cn.dratanix.chihuo.server.Store.s;

class ProfileRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/userGet", q -> env("00500", userInfo(s, q.user())));
        s.route("api/perInformation", q -> {
            JsonObject me = q.user(), u = st.find("users", q.integer("userid", 0));
            return u == null ? env("09901", new JsonObject()) : env("09900", person(s, me, u));
        });
        s.route("api/userUpdate", q -> update(s, q));
        s.route("api/getIllNess", q -> env("00500", st.table("illnesses")));
        s.route("api/userGetillness", q -> illnesses(st, q.user()));
        s.route("api/updateIllNess", q -> update(s, q));
        s.route("api/GetStandardWeight", q -> env("05900", range(q.num("height", 0), q.integer("sex", 1) == 2)));
        s.route("api/getTargetWeight", q -> env("10100", i(q.user(), "targetWeight")));
        s.route("api/updateTargetWeight", q -> update(s, q));
        s.route("api/GetMyplanDetail", q -> env("05700", report(st, q.user())));
        s.route("api/healthAssess", q -> env("12401", assess(st, q.user())));
        s.route("api/planlist", q -> env("12400", plans(st, q.user())));
        s.route("api/planDetail", q -> env("12400", planDetail(st, q.user(), q.integer("plan_id", 0))));
        s.route("api/selectPlan", q -> selectPlan(st, q));
        s.route("api/cancelPlan", q -> env("12401", cancelPlan(st, q.user())));
        s.route("api/dayPlan", q -> env("12400", dayPlan(st, q.user(), q.integer("plan_id", 0))));
        s.route("api/bestAdvice", q -> env("12400", advice(st, q.user())));
        s.route("api/getInfor", q -> env("09000", pick(q.user(), "id", "saveday", "showNum", "targetSteps", "drink_goal", "bite", "day_cup", "night_cup")));
        s.route("api/setInfor", q -> {
            copy(s, q, q.user(), "saveday", "showNum", "targetSteps");
            return env("08900", "ok");
        });
        s.route("api/getPersonalBaseCalorie", q -> env("07200", home(st, q.user(), q.str("Date", Store.today()))));
    }

    private static JsonObject userInfo(ChiHuoServer s, JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.addProperty("avatar", s.abs(s(u, "avatar")));
        o.addProperty("bmi", bmi(u));
        o.addProperty("standardCalorie", budget(u));
        o.addProperty("myfans", s.store.where("follows", "yid", i(u, "id")).size());
        o.addProperty("myattention", s.store.where("follows", "uid", i(u, "id")).size());
        return o;
    }

    private static boolean follows(Store st, int uid, int yid) {
        for (JsonObject f : st.where("follows", "uid", uid)) {
            if (i(f, "yid") == yid) {
                return true;
            }
        }
        return false;
    }

    /** Another user's card; pic = the small pictures of their moments, newest first. */
    private static JsonObject person(ChiHuoServer s, JsonObject me, JsonObject u) {
        int id = i(u, "id"), mine = i(me, "id");
        boolean to = follows(s.store, mine, id), from = follows(s.store, id, mine);
        List<String> pic = new ArrayList<>();
        List<JsonObject> moments = s.store.where("moments", "uid", id);
        for (int k = moments.size() - 1; k >= 0; k--) {
            JsonArray links = moments.get(k).getAsJsonArray("newPicLink");
            for (JsonElement link : links == null ? new JsonArray() : links) {
                pic.add(s(link.getAsJsonObject(), "small"));
            }
        }
        int[] birth = birth(u);
        return obj("username", s(u, "nickName"), "avatar", s.abs(s(u, "avatar")), "sex", s(u, "sex"), "age", age(u),
                "constellation", birth == null ? "" : sign(birth[1], birth[2]), "signText", s(u, "signText"),
                "fans", s.store.where("follows", "yid", id).size(), "fansStatus", to ? (from ? 4 : 3) : (from ? 2 : 1), "pic", pic);
    }

    /** Both userUpdate forms (the plan wizard's JSON body marks the plan as set), updateIllNess, updateTargetWeight. */
    private static JsonObject update(ChiHuoServer s, Req q) {
        JsonObject u = q.user();
        copy(s, q, u, "nickName", "sex", "birthDate", "province", "city", "avatar", "height", "weight", "signText",
                "targetWeight", "illNess");
        if (q.json() != null) {
            u.addProperty("setplan", 1);
        }
        return env("00600", "ok");
    }

    /** Copies the given parameters that are present, as numbers where the user's field is a number. */
    private static void copy(ChiHuoServer s, Req q, JsonObject u, String... names) {
        for (String k : names) {
            if (!q.has(k)) {
                continue;
            }
            String v = q.str(k);
            if (u.has(k) && u.get(k).isJsonPrimitive() && u.getAsJsonPrimitive(k).isNumber()) {
                u.addProperty(k, Store.num(q.num(k, 0)));
            } else if (k.equals("avatar") && v.startsWith("http")
                    && s.store.file(v.replaceFirst("^\\w+://[^/]+/", "")) != null) {
                u.addProperty(k, v.replaceFirst("^\\w+://[^/]+/", ""));
            } else {
                u.addProperty(k, v);
            }
        }
    }

    private static JsonObject pick(JsonObject u, String... names) {
        JsonObject o = new JsonObject();
        for (String k : names) {
            o.add(k, u.get(k));
        }
        return o;
    }

    private static JsonObject illnesses(Store st, JsonObject u) {
        List<String> names = new ArrayList<>();
        for (String id : s(u, "illNess").split(",")) {
            JsonObject ill = id.matches("\\d+") ? st.find("illnesses", Integer.parseInt(id)) : null;
            if (ill != null) {
                names.add(s(ill, "effectName"));
            }
        }
        return names.isEmpty() ? env("00510", names) : env("00500", names);
    }

    // Body formulas

    static double round1(double x) {
        return Math.round(x * 10) / 10.0;
    }

    static boolean female(JsonObject u) {
        return "女".equals(s(u, "sex"));
    }

    /** BMI = kg / m². */
    static double bmi(JsonObject u) {
        double h = n(u, "height") / 100;
        return h > 0 ? round1(n(u, "weight") / (h * h)) : 0;
    }

    static String band(double bmi) {
        return bmi <= 18.5 ? "偏瘦" : bmi <= 24 ? "正常" : bmi <= 28 ? "超重" : "肥胖";
    }

    /** Standard weight (kg) as the plan wizard computes it: height − 100, women 2.5 less. */
    static double standard(double height, boolean female) {
        return round1(height - 100 - (female ? 2.5 : 0));
    }

    /** The wizard's standard range: (height − 100) × 0.9 to × 1.1, women 2.5 less. */
    static double[] bounds(double height, boolean female) {
        double f = female ? 2.5 : 0;
        return new double[]{round1((height - 100) * 0.9 - f), round1((height - 100) * 1.1 - f)};
    }

    static JsonObject range(double height, boolean female) {
        double[] b = bounds(height, female);
        return obj("down", Math.round(b[0]), "up", Math.round(b[1]));
    }

    static int[] birth(JsonObject u) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(s(u, "birthDate"));
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))} : null;
    }

    static int age(JsonObject u) {
        int[] b = birth(u);
        return b == null ? 0 : Period.between(LocalDate.of(b[0], b[1], b[2]), LocalDate.now()).getYears();
    }

    private static String sign(int month, int day) {
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int k = day < starts[month - 1] ? month - 1 : month;
        return "摩羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手摩羯".substring(2 * k, 2 * k + 2) + "座";
    }

    /**
     * Daily calorie budget (kcal): Mifflin-St Jeor BMR (10 kg + 6.25 cm − 5 age + 5 men / − 161 women) × 1.3,
     * − 400 when the target weight is below the weight, + 300 when above; at least 1200.
     */
    static int budget(JsonObject u) {
        double w = n(u, "weight"), t = n(u, "targetWeight");
        double bmr = 10 * w + 6.25 * n(u, "height") - 5 * age(u) + (female(u) ? -161 : 5);
        return (int) Math.max(1200, Math.round(bmr * 1.3 + (t > 0 && t < w ? -400 : t > w ? 300 : 0)));
    }

    // Diary sums: tables eats {uid, eatDate, totalCalorie}, burns {uid, burnDate, calorie}, steps {uid, date, step}

    static int sum(Store st, String table, int uid, String dateKey, String date, String field) {
        int total = 0;
        for (JsonObject r : st.where(table, "uid", uid)) {
            total += date.equals(s(r, dateKey)) ? i(r, field) : 0;
        }
        return total;
    }

    static int intake(Store st, int uid, String date) {
        return sum(st, "eats", uid, "eatDate", date, "totalCalorie");
    }

    /** Walking burns 0.04 kcal a step. */
    static int walkCalorie(Store st, int uid, String date) {
        return (int) Math.round(sum(st, "steps", uid, "date", date, "step") * 0.04);
    }

    /** Sport records of the day plus walking. */
    static int burnt(Store st, int uid, String date) {
        return sum(st, "burns", uid, "burnDate", date, "calorie") + walkCalorie(st, uid, date);
    }

    private static JsonObject home(Store st, JsonObject u, String date) {
        int id = i(u, "id"), budget = budget(u), total = intake(st, id, date), sports = burnt(st, id, date);
        int left = budget + sports - total;
        JsonObject my = activePlan(st, id), plan = my == null ? null : st.find("plans", i(my, "plan_id"));
        return obj("total", total, "sports", sports, "standardCalorie", budget, "CanEat", Math.abs(left),
                "CaneatMax", budget + sports, "OverStatus", left < 0 ? 1 : 0, "plan_set", plan == null ? 0 : 1,
                "plan_name", s(plan, "name"), "days", my == null ? 0 : days(my));
    }

    // Meals: each seed menu splits the budget over its meals by share, and a meal's share evenly over its foods

    private static JsonArray meals(Store st, JsonObject menu, int budget) {
        JsonArray out = new JsonArray();
        for (JsonElement e : menu.getAsJsonArray("meals")) {
            JsonObject meal = e.getAsJsonObject();
            JsonArray foods = meal.getAsJsonArray("foods"), detail = new JsonArray();
            for (JsonElement id : foods) {
                JsonObject food = st.find("foods", id.getAsInt());
                JsonObject unit = food.getAsJsonArray("foodunit").get(0).getAsJsonObject();
                double kcal = budget * n(meal, "share") / foods.size(), grams = kcal * 100 / n(food, "calorie");
                detail.add(obj("foodname", s(food, "foodName"), "calorie", String.valueOf(Math.round(kcal)),
                        "weight", String.valueOf(Math.round(grams)), "picture", s(food, "foodImgUrl"),
                        "unit", s(unit, "foodUnitName"), "unit_num", String.valueOf(Math.max(0.5, Math.round(grams / n(unit, "weight") * 2) / 2.0))));
            }
            out.add(obj("mealname", s(meal, "mealname"), "fooddetail", detail));
        }
        return out;
    }

    private static String text(JsonObject meal) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : meal.getAsJsonArray("fooddetail")) {
            JsonObject f = e.getAsJsonObject();
            sb.append(sb.length() == 0 ? "" : "、").append(s(f, "foodname")).append(s(f, "unit_num")).append(s(f, "unit"));
        }
        return sb.toString();
    }

    private static JsonArray advice(Store st, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject menu : st.table("menus")) {
            JsonArray meals = meals(st, menu, budget(u));
            int total = 0;
            for (JsonElement m : meals) {
                for (JsonElement f : m.getAsJsonObject().getAsJsonArray("fooddetail")) {
                    total += i(f.getAsJsonObject(), "calorie");
                }
            }
            out.add(obj("totalCalorie", String.valueOf(total), "meallist", meals));
        }
        return out;
    }

    private static JsonObject report(Store st, JsonObject u) {
        int b = budget(u);
        double bmi = bmi(u), w = n(u, "weight"), t = n(u, "targetWeight");
        JsonObject range = range(n(u, "height"), female(u));
        JsonArray meals = meals(st, st.table("menus").get(0), b);
        return obj("BMI", bmi, "standardCalorie", b, "standard30down", Math.round(b * 0.25), "standard30up", Math.round(b * 0.3),
                "standard40down", Math.round(b * 0.35), "standard40up", Math.round(b * 0.4), "weight", w, "targetWeight", t,
                "Weightstatus", t > w ? 0 : 1, "Weightmark", band(bmi), "weightdown", range.get("down"), "weightup", range.get("up"),
                "breakfast", text(meals.get(0).getAsJsonObject()), "lunch", text(meals.get(1).getAsJsonObject()),
                "dinner", text(meals.get(2).getAsJsonObject()));
    }

    private static JsonObject assess(Store st, JsonObject u) {
        int id = i(u, "id"), b = budget(u), min = (int) Math.round(b * 0.9), eaten = 0, eatDays = 0, burnt = 0;
        double h = n(u, "height"), std = standard(h, female(u)), bmi = bmi(u);
        for (int k = 0; k < 7; k++) {
            String day = LocalDate.now().minusDays(k).toString();
            int in = intake(st, id, day);
            eaten += in;
            eatDays += in > 0 ? 1 : 0;
            burnt += burnt(st, id, day);
        }
        int avg = eatDays == 0 ? 0 : eaten / eatDays, step = sum(st, "steps", id, "date", Store.today(), "step");
        String advice = eatDays == 0 ? "还没有饮食记录" : avg < min ? "摄入偏少，请适当多吃" : avg > b ? "摄入偏多，请适当少吃" : "摄入适中，请继续保持";
        return obj("StandardWeight", std, "sex", s(u, "sex"), "height", s(u, "height"), "weight", n(u, "weight"), "age", age(u),
                "score", Math.max(0, 100 - Math.round(Math.abs(bmi - 22) * 5)), "weightdown", bounds(h, female(u))[0],
                "weightup", bounds(h, female(u))[1], "CalorieMin", min, "CalorieMax", b, "standardCalorie", b,
                "eatWord", "近7天平均每天摄入" + avg + "大卡", "eatAdvice", advice + "，建议每天摄入" + min + "-" + b + "大卡",
                "dayBurn", "近7天运动消耗" + burnt + "大卡", "step", step, "stepCalorie", walkCalorie(st, id, Store.today()),
                "BMI", bmi, "bmiWord", "BMI " + bmi + "，体型" + band(bmi), "Weightmark", band(bmi));
    }

    // Plans: table userplans {uid, plan_id, join_time, join_weight, status (1 = in use)}

    static JsonObject activePlan(Store st, int uid) {
        for (JsonObject p : st.where("userplans", "uid", uid)) {
            if (i(p, "status") == 1) {
                return p;
            }
        }
        return null;
    }

    /** Days on the plan, the joining day being day 1. */
    static int days(JsonObject my) {
        return (int) ChronoUnit.DAYS.between(LocalDate.parse(s(my, "join_time")), LocalDate.now()) + 1;
    }

    private static JsonObject planRow(Store st, JsonObject plan, JsonObject my) {
        JsonObject o = plan.deepCopy();
        o.addProperty("join_num", st.where("userplans", "plan_id", i(plan, "id")).size());
        o.addProperty("is_use", my != null && i(my, "plan_id") == i(plan, "id") ? "1" : "0");
        return o;
    }

    private static JsonObject plans(Store st, JsonObject u) {
        JsonObject my = activePlan(st, i(u, "id"));
        JsonArray list = new JsonArray();
        for (JsonObject plan : st.table("plans")) {
            list.add(planRow(st, plan, my));
        }
        double t = n(u, "targetWeight"), join = n(my, "join_weight"), w = n(u, "weight");
        boolean gain = my != null && "2".equals(s(st.find("plans", i(my, "plan_id")), "plan_goal"));
        double lost = my == null ? 0 : gain ? w - join : join - w;
        long percent = my == null ? 0 : join == t ? 100 : Math.max(0, Math.round(lost * 100 / Math.abs(join - t)));
        return obj("planlist", list, "my_plan", my, "days", String.valueOf(my == null ? 0 : days(my)), "weight_lost", round1(lost),
                "weight_status", gain ? "2" : "1", "targetWeight", s(u, "targetWeight"), "Percentage", String.valueOf(percent),
                "plan_set", my == null ? 0 : 1);
    }

    private static JsonObject plan(Store st, int id) {
        JsonObject plan = st.find("plans", id);
        if (plan == null) {
            throw new ChiHuoServer.Fail("12402", "no such plan");
        }
        return plan;
    }

    private static JsonObject planDetail(Store st, JsonObject u, int id) {
        return planRow(st, plan(st, id), activePlan(st, i(u, "id")));
    }

    private static JsonObject selectPlan(Store st, Req q) {
        JsonObject u = q.user(), plan = plan(st, q.integer("plan_id", 0));
        cancelPlan(st, u);
        st.insert("userplans", obj("uid", i(u, "id"), "plan_id", i(plan, "id"), "join_time", Store.today(),
                "join_weight", q.str("join_weight", s(u, "weight")), "status", 1));
        u.addProperty("weight", Store.num(q.num("join_weight", n(u, "weight"))));
        u.addProperty("targetWeight", Store.num(q.num("targetWeight", n(u, "targetWeight"))));
        return env("12400", "已加入" + s(plan, "name"));
    }

    private static String cancelPlan(Store st, JsonObject u) {
        JsonObject my = activePlan(st, i(u, "id"));
        if (my == null) {
            return "没有正在执行的计划";
        }
        my.addProperty("status", 0);
        return "已取消计划";
    }

    /** Day-by-day meals of a plan (the user's current plan when plan_id is 0), menus in turn. */
    private static JsonArray dayPlan(Store st, JsonObject u, int id) {
        JsonObject my = activePlan(st, i(u, "id"));
        JsonArray out = new JsonArray();
        if (id == 0 && my == null) {
            return out;
        }
        JsonObject plan = plan(st, id == 0 ? i(my, "plan_id") : id);
        List<JsonObject> menus = st.table("menus");
        for (int d = 1; d <= i(plan, "days"); d++) {
            JsonArray meals = new JsonArray();
            for (JsonElement m : meals(st, menus.get((d - 1) % menus.size()), budget(u))) {
                meals.add(obj("foodname", s(m.getAsJsonObject(), "mealname"), "detail", text(m.getAsJsonObject())));
            }
            out.add(obj("days", String.valueOf(d), "meals", meals));
        }
        return out;
    }
}
