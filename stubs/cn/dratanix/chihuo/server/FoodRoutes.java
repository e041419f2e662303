/* Part of the stand-in for the app's back end (see ChiHuoServer): food data, favourites, recognition. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.n;
import static cn.dratanix.chihuo.server.Store.s;

/**
 * Tables: foods, foodTypes (seed), collects {uid, fid, cType 0 food / 1 sport}, customFoods {uid, foodName, unitName,
 * weight (g a serving), calorie (kcal a serving)}, goodFoods (my recognised foods) {uid, foodid, foodName, calory,
 * foodThumb, weight, flag}, searches {uid, cType, word}.
 */
class FoodRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        st.load("seed-diet.json");
        s.route("api/GetAddFoodNav", q -> env("05800", st.table("foodTypes")));
        s.route("api/GetFoodByType", q -> env("06200", s.page(q, byType(st, "foods", q.integer("TypeId", 0)))));
        s.route("api/GetCollectFood", q -> env("06200", s.page(q, collects(st, q.uid(), 0))));
        s.route("api/collectedFood", q -> env("08800", collect(st, q.uid(), q.integer("fid", 0), q.integer("cType", 0))));
        s.route("api/GetcustomFood", q -> env("06200", s.page(q, st.where("customFoods", "uid", q.uid()))));
        s.route("api/GetcustomFoodByid", q -> env("06200", own(st, "customFoods", q, "id", "06201")));
        s.route("api/AddcustomFood", q -> addCustom(st, q));
        s.route("api/delCustomFood", q -> env("07500", drop(st, "customFoods", own(st, "customFoods", q, "id", "07501"))));
        s.route("api/GetMyFood", q -> env("06200", s.page(q, myFoods(st, q.user(), true))));
        s.route("api/findGoodFood", q -> env("01400", s.page(q, myFoods(st, q.user(), false))));
        s.route("api/delGoodFood", q -> env("06200", drop(st, "goodFoods", own(st, "goodFoods", q, "gid", "06201"))));
        s.route("api/searchFood", q -> env("07600", search(st, q, 0, "foodname")));
        s.route("api/getHotSearch", q -> env("07600", words(st, null, 0, false)));
        s.route("api/getMyHisSearch", q -> env("07600", words(st, q.uid(), 0, true)));
        s.route("api/getmysearch", q -> env("07600", words(st, q.uid(), 0, false)));
        s.route("api/foodDetail", q -> env("07600", detail(st, q.uid(), food(st, q.integer("fid", 0)))));
        s.route("api/GetFoodUnitByid", q -> env("06100", units(food(st, q.integer("foodid", 0)))));
        s.route("api/distingFoodNew", q -> recognize(s, q));
        s.route("api/goodFoodIn2", q -> saveGood(st, q));
    }

    static JsonObject food(Store st, int id) {
        JsonObject f = st.find("foods", id);
        if (f == null) {
            throw new ChiHuoServer.Fail("06101", "no such food");
        }
        return f;
    }

    /** Rows of a seed table with the type id; 0 = all. */
    static List<JsonObject> byType(Store st, String table, int type) {
        return type == 0 ? st.table(table) : st.where(table, "typeId", type);
    }

    /** A row of the user's own table by the id in the named parameter; else the failure code. */
    static JsonObject own(Store st, String table, Req q, String param, String sc) {
        JsonObject row = st.find(table, q.integer(param, 0));
        if (row == null || i(row, "uid") != q.uid()) {
            throw new ChiHuoServer.Fail(sc, "no such record");
        }
        return row;
    }

    static String drop(Store st, String table, JsonObject row) {
        st.table(table).remove(row);
        return "ok";
    }

    /** The user's favourites of a kind, each the item's row with id = the favourite and fid = the item. */
    static List<JsonObject> collects(Store st, int uid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("collects", "uid", uid)) {
            JsonObject item = i(c, "cType") == type ? st.find(type == 0 ? "foods" : "sports", i(c, "fid")) : null;
            if (item != null) {
                JsonObject o = item.deepCopy();
                o.addProperty("id", i(c, "id"));
                o.addProperty("fid", i(item, "id"));
                out.add(o);
            }
        }
        return out;
    }

    /** Toggles a favourite: 1 = now removed, 0 = now added. */
    private static int collect(Store st, int uid, int fid, int type) {
        if (st.find(type == 0 ? "foods" : "sports", fid) == null) {
            throw new ChiHuoServer.Fail("08801", "no such item");
        }
        for (JsonObject c : st.where("collects", "uid", uid)) {
            if (i(c, "fid") == fid && i(c, "cType") == type) {
                st.table("collects").remove(c);
                return 1;
            }
        }
        st.insert("collects", obj("uid", uid, "fid", fid, "cType", type));
        return 0;
    }

    /** A new custom food; its name may be neither a listed food nor another custom food of the user. */
    private static JsonObject addCustom(Store st, Req q) {
        int uid = q.uid();
        String name = q.str("foodName", "").trim();
        boolean taken = name.isEmpty() || st.first("foods", "foodName", name) != null;
        for (JsonObject c : st.where("customFoods", "foodName", name)) {
            taken |= i(c, "uid") == uid;
        }
        if (taken) {
            return env("06201", "食物名已存在");
        }
        if (q.integer("weight", 0) <= 0 || q.integer("calorie", 0) <= 0) {
            return env("06202", "单位重量或热量须大于0");
        }
        st.insert("customFoods", obj("uid", uid, "foodName", name, "unitName", q.str("unitName", ""),
                "weight", q.integer("weight", 0), "calorie", q.integer("calorie", 0), "foodImgUrl", q.str("foodImgUrl", ""),
                "protein", q.integer("protein", 0), "fat", q.integer("fat", 0), "carbon", q.integer("Carbohydrate", 0)));
        return env("06200", "ok");
    }

    /** The user's recognised foods, newest first; those older than the user's saveday days are purged first. */
    private static List<JsonObject> myFoods(Store st, JsonObject u, boolean nutritionList) {
        int keep = i(u, "saveday");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.where("goodFoods", "uid", i(u, "id"))) {
            if (keep > 0 && LocalDate.parse(s(g, "created_at").substring(0, 10)).isBefore(LocalDate.now().minusDays(keep))) {
                st.table("goodFoods").remove(g);
                continue;
            }
            JsonObject o = g.deepCopy(), f = st.find("foods", i(g, "foodid"));
            JsonArray nutrition = new JsonArray();
            String[][] parts = {{"蛋白质", "protein"}, {"脂肪", "fat"}, {"碳水化合物", "carbon"}};
            for (int k = 0; f != null && k < parts.length; k++) {
                nutrition.add(obj("id", k + 1, "foodId", i(f, "id"), "NutritionId", k + 1, "Nutrition", parts[k][0],
                        "NutritionValue", s(f, parts[k][1])));
            }
            o.addProperty("fid", i(g, "id"));
            o.addProperty("number", 0);
            o.add("foodNutrition", nutritionList ? nutrition : new JsonPrimitive(nutrition.toString()));
            out.add(0, o);
        }
        return out;
    }

    /** Foods (or sports) whose name holds the keyword; the keyword joins the user's search history. */
    static List<JsonObject> search(Store st, Req q, int type, String param) {
        String word = q.str(param, "").trim();
        remember(st, q.uid(), type, word);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.table(type == 0 ? "foods" : "sports")) {
            if (!word.isEmpty() && s(r, type == 0 ? "foodName" : "burnName").contains(word)) {
                JsonObject o = r.deepCopy();
                o.addProperty("green", "1".equals(s(r, "foodLevel")) ? 1 : 0);
                out.add(o);
            }
        }
        return out;
    }

    /** Keeps a searched word; a word typed on from the user's last one replaces it. */
    private static void remember(Store st, int uid, int type, String word) {
        if (word.isEmpty()) {
            return;
        }
        List<JsonObject> mine = mine(st, uid, type);
        JsonObject last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        if (last != null && word.startsWith(s(last, "word"))) {
            last.addProperty("word", word);
        } else {
            st.insert("searches", obj("uid", uid, "cType", type, "word", word));
        }
    }

    private static List<JsonObject> mine(Store st, Integer uid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : uid == null ? st.table("searches") : st.where("searches", "uid", uid)) {
            if (i(r, "cType") == type) {
                out.add(r);
            }
        }
        return out;
    }

    /** Up to 10 searched words: the latest first (recent), or the most searched first (of everyone when uid is null). */
    static List<String> words(Store st, Integer uid, int type, boolean recent) {
        final Map<String, Integer> count = new LinkedHashMap<>();
        List<JsonObject> rows = mine(st, uid, type);
        for (int k = rows.size() - 1; k >= 0; k--) {
            String w = s(rows.get(k), "word");
            count.put(w, count.containsKey(w) ? count.get(w) + 1 : 1);
        }
        List<String> out = new ArrayList<>(count.keySet());
        if (!recent) {
            Collections.sort(out, Comparator.comparing((String w) -> -count.get(w)));
        }
        return out.subList(0, Math.min(10, out.size()));
    }

    /** Advice by level: 1 eat, 2 eat less, 3 avoid. */
    private static JsonObject detail(Store st, int uid, JsonObject f) {
        JsonObject o = f.deepCopy();
        JsonArray units = new JsonArray();
        for (JsonElement e : units(f).getAsJsonArray("foodunit")) {
            JsonObject u = e.getAsJsonObject();
            units.add(obj("foodUnitName", s(u, "foodUnitName"), "weight", i(u, "weight"),
                    "cal", Math.round(n(f, "calorie") * (i(u, "weight") == 1 ? 100 : i(u, "weight")) / 100)));
        }
        boolean collected = false;
        for (JsonObject c : collects(st, uid, 0)) {
            collected |= i(c, "fid") == i(f, "id");
        }
        String[] advice = {"", "宜常吃", "应少吃", "不宜多吃"};
        o.addProperty("describe", "每100克" + s(f, "foodName") + "含热量" + s(f, "calorie") + "大卡，蛋白质" + s(f, "protein")
                + "克，脂肪" + s(f, "fat") + "克，碳水化合物" + s(f, "carbon") + "克，" + advice[i(f, "foodLevel")] + "。");
        o.addProperty("property", "");
        o.addProperty("taste", "");
        o.addProperty("foodCollect", collected ? 1 : 0);
        o.add("foodunit", units);
        for (String k : new String[]{"element", "benefit", "taboo", "effect"}) {
            o.add(k, new JsonArray());
        }
        return o;
    }

    /** The food and its units: grams first (weight 1, ruler to 1000), then its servings in half steps up to 10. */
    static JsonObject units(JsonObject f) {
        JsonArray units = new JsonArray();
        units.add(obj("foodUnitName", "克", "weight", 1, "maxWeight", 1000, "scale", "1.00"));
        for (JsonElement e : f.getAsJsonArray("foodunit")) {
            JsonObject u = e.getAsJsonObject();
            units.add(obj("foodUnitName", s(u, "foodUnitName"), "weight", i(u, "weight"), "maxWeight", 10, "scale", "0.50"));
        }
        return obj("fooddata", obj("id", i(f, "id"), "foodName", s(f, "foodName"), "foodImgUrl", s(f, "foodImgUrl"),
                "calorie", i(f, "calorie")), "foodunit", units);
    }

    /**
     * No recogniser: the picture is stored and the candidates are the foods whose pictures come nearest
     * its mean colour, as many as the user's showNum; a file that is no picture is "not a dish".
     */
    private static JsonObject recognize(ChiHuoServer s, Req q) throws IOException {
        Req.Part part = q.file("picture");
        if (part == null) {
            return env("02601", "no picture");
        }
        String path = s.store.save("food", part);
        final int[] rgb = mean(part.data);
        JsonObject u = s.store.find("users", q.integer("userid", -1));
        List<JsonObject> foods = new ArrayList<>(s.store.table("foods"));
        final Map<JsonObject, Integer> distance = new LinkedHashMap<>();
        for (JsonObject f : foods) {
            int[] c = mean(s.store.file(s(f, "foodImgUrl")));
            distance.put(f, rgb == null || c == null ? 0 : Math.abs(c[0] - rgb[0]) + Math.abs(c[1] - rgb[1]) + Math.abs(c[2] - rgb[2]));
        }
        Collections.sort(foods, Comparator.comparing(distance::get));
        JsonArray out = new JsonArray();
        for (JsonObject f : foods.subList(0, Math.min(foods.size(), u == null ? 10 : Math.max(1, i(u, "showNum"))))) {
            out.add(obj("id", i(f, "id"), "foodName", s(f, "foodName"), "calorie", i(f, "calorie"), "protein", s(f, "protein"),
                    "fat", s(f, "fat"), "carbon", s(f, "carbon"), "picUrl", s(f, "foodImgUrl")));
        }
        return env("02600", out, "is_food", rgb == null ? 0 : 1, "picUrl", path);
    }

    private static int[] mean(byte[] data) throws IOException {
        BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (img == null) {
            return null;
        }
        long[] sum = new long[3];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                sum[0] += p >> 16 & 255;
                sum[1] += p >> 8 & 255;
                sum[2] += p & 255;
            }
        }
        long px = (long) img.getWidth() * img.getHeight();
        return new int[]{(int) (sum[0] / px), (int) (sum[1] / px), (int) (sum[2] / px)};
    }

    /** Keeps a recognised food (matched to the food table by name) with the stored picture as its thumbnail. */
    private static JsonObject saveGood(Store st, Req q) {
        JsonObject f = st.first("foods", "foodName", q.str("foodName", ""));
        st.insert("goodFoods", obj("uid", q.uid(), "foodid", f == null ? 0 : i(f, "id"), "foodName", q.str("foodName", ""),
                "calory", q.integer("calory", 0), "calory2", q.integer("calory", 0), "foodThumb", q.str("fileName", ""),
                "weight", q.str("weight", "1"), "flag", q.str("flag", "1"), "recipeId", "", "foodTag", "", "manualTag", "", "pid", 0));
        return env("01300", "ok");
    }
}
