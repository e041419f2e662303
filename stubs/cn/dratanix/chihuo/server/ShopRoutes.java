/* Part of the stand-in for the app's back end (see ChiHuoServer): shop, cart and orders. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.i;
import static cn.dratanix.chihuo.server.Store.s;

class ShopRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        JsonObject freight = st.load("seed-shop.json").getAsJsonObject("freight");
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        s.route("api/shopMall", q -> q.has("pages") ? env(q.integer("page", 1) > 1 ? "00500" : "12600",
                s.page(q, st.where("shopGoods", "type_id", q.integer("type_id", 0)))) : env("12600", mall(st)));
        s.route("api/shopDetail", q -> env("12600", detail(st, q.integer("shop_id", 0))));
        s.route("api/getShopCart", q -> env("12600", cart(st, q.uid())));
        s.route("api/addShopCart", q -> addCart(st, q));
        s.route("api/editShopCart", q -> {
            JsonObject c = mine(st, "carts", q.uid(), q.integer("cart_id", 0));
            item(st, i(c, "shop_id"), i(c, "attribute_id"), q.integer("num", 0));
            c.addProperty("num", q.integer("num", 0));
            return env("12600", "changed");
        });
        s.route("api/delShopCart", q -> {
            st.table("carts").remove(mine(st, "carts", q.uid(), q.integer("cart_id", 0)));
            return env("12600", "deleted");
        });
        s.route("api/getOrderInfo", q -> env("12600", preview(st, freight, q)));
        s.route("api/confirmOrder", q -> confirm(st, freight, key, q));
    }

    private static JsonObject mall(Store st) {
        JsonArray hot = new JsonArray(), types = new JsonArray(), ads = new JsonArray();
        for (JsonObject g : st.table("shopGoods")) {
            if (i(g, "hot") == 1) {
                hot.add(g);
            }
        }
        for (JsonObject t : st.table("shopTypes")) {
            List<JsonObject> goods = st.where("shopGoods", "type_id", i(t, "id"));
            types.add(obj("id", i(t, "id"), "type_id", i(t, "id"), "typename", s(t, "typename"),
                    "list", goods.subList(0, Math.min(4, goods.size()))));
        }
        for (JsonObject a : st.table("shopAds")) {
            ads.add(obj("imgUrl", s(a, "imgUrl"), "shop_id", i(a, "shop_id")));
        }
        return obj("hot", hot, "type_shop", types, "AD", ads);
    }

    /** pic1 (banner) is the good's picture and its type-1 pictures, pic2 the type-2 (long) ones. */
    private static JsonObject detail(Store st, int id) {
        JsonObject g = good(st, id);
        JsonArray pic1 = new JsonArray(), pic2 = new JsonArray();
        pic1.add(obj("picurl", s(g, "picurl")));
        for (JsonObject p : st.where("shopPics", "shop_id", id)) {
            (i(p, "type") == 1 ? pic1 : pic2).add(p);
        }
        return obj("detail", g, "pic1", pic1, "pic2", pic2, "attribute", st.where("shopAttributes", "shop_id", id));
    }

    private static JsonObject good(Store st, int id) {
        JsonObject g = st.find("shopGoods", id);
        if (g == null) {
            throw new ChiHuoServer.Fail("12601", "no such good");
        }
        return g;
    }

    /** The user's row of a table, else 12601. */
    static JsonObject mine(Store st, String table, int uid, int id) {
        JsonObject r = st.find(table, id);
        if (r == null || i(r, "uid") != uid) {
            throw new ChiHuoServer.Fail("12601", "not found");
        }
        return r;
    }

    /** One order line of a good (and spec) at its price; 12601 for an unknown good or spec or an amount below 1. */
    private static JsonObject item(Store st, int shopId, int attrId, int num) {
        JsonObject g = good(st, shopId), a = attrId > 0 ? st.find("shopAttributes", attrId) : null;
        if (num < 1 || attrId > 0 && (a == null || i(a, "shop_id") != shopId)) {
            throw new ChiHuoServer.Fail("12601", "failed");
        }
        return obj("shop_id", shopId, "attribute_id", attrId, "attribute", s(a, "attribute"), "goodname",
                s(g, "shopGood_name"), "price", s(g, "price"), "picurl", s(g, "picurl"), "num", num, "type_id", i(g, "type_id"));
    }

    /** The cart lines grouped by category; count = number of lines. */
    private static JsonObject cart(Store st, int uid) {
        JsonArray groups = new JsonArray();
        int count = 0;
        for (JsonObject t : st.table("shopTypes")) {
            JsonArray lines = new JsonArray();
            for (JsonObject c : st.where("carts", "uid", uid)) {
                JsonObject line = item(st, i(c, "shop_id"), i(c, "attribute_id"), i(c, "num"));
                if (i(line, "type_id") == i(t, "id")) {
                    line.addProperty("price", new BigDecimal(s(line, "price")));
                    line.addProperty("id", i(c, "id"));
                    line.addProperty("uid", uid);
                    lines.add(line);
                }
            }
            if (lines.size() > 0) {
                groups.add(obj("typeid", i(t, "id"), "typename", s(t, "typename"), "cart", lines));
            }
            count += lines.size();
        }
        return obj("count", count, "cart", groups);
    }

    /** Adds to the cart; the same good and spec adds to its line. */
    private static JsonObject addCart(Store st, Req q) {
        int uid = q.uid(), shop = q.integer("shop_id", 0), attr = q.integer("attribute_id", 0), num = q.integer("num", 0);
        item(st, shop, attr, num);
        for (JsonObject c : st.where("carts", "uid", uid)) {
            if (i(c, "shop_id") == shop && i(c, "attribute_id") == attr) {
                c.addProperty("num", i(c, "num") + num);
                return env("12600", "added");
            }
        }
        st.insert("carts", obj("uid", uid, "shop_id", shop, "attribute_id", attr, "num", num));
        return env("12600", "added");
    }

    private static BigDecimal sum(JsonArray goods) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : goods) {
            sum = sum.add(new BigDecimal(s(e.getAsJsonObject(), "price")).multiply(BigDecimal.valueOf(i(e.getAsJsonObject(), "num"))));
        }
        return sum;
    }

    /** Freight: the seed's fee, free from the seed's amount on. */
    private static BigDecimal fee(JsonObject freight, BigDecimal sum) {
        return sum.compareTo(new BigDecimal(s(freight, "freeFrom"))) >= 0 ? BigDecimal.ZERO : new BigDecimal(s(freight, "fee"));
    }

    /** type 1: the chosen cart lines (cart = ids), type 2: one good (shop_id, num, attribute_id). */
    private static JsonObject preview(Store st, JsonObject freight, Req q) {
        JsonObject u = q.user();
        int uid = i(u, "id");
        JsonArray goods = new JsonArray();
        if (q.integer("type", 2) == 1) {
            for (String id : q.str("cart", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    JsonObject c = mine(st, "carts", uid, Integer.parseInt(id.trim()));
                    goods.add(item(st, i(c, "shop_id"), i(c, "attribute_id"), i(c, "num")));
                }
            }
        } else {
            goods.add(item(st, q.integer("shop_id", 0), q.integer("attribute_id", 0), q.integer("num", 0)));
        }
        if (goods.size() == 0) {
            throw new ChiHuoServer.Fail("12601", "nothing chosen");
        }
        BigDecimal sum = sum(goods), fee = fee(freight, sum);
        JsonObject address = null;
        for (JsonObject a : st.where("addresses", "uid", uid)) {
            address = i(a, "is_defult") == 1 ? a : address;
        }
        return obj("totalprice", sum.add(fee), "riceTotal", i(u, "rice"), "express",
                s(freight, "express") + (fee.signum() == 0 ? " 包邮" : " 运费¥" + fee), "address", address, "goods", goods);
    }

    /**
     * Places the order: checks stock, address and rice, takes the stock and rice, clears the ordered cart lines
     * (is_cart=1) and answers the order number with the signed Alipay order string; the order stays unpaid.
     */
    private static JsonObject confirm(Store st, JsonObject freight, byte[] key, Req q) throws Exception {
        JsonObject u = q.user();
        int uid = i(u, "id"), rice = q.integer("rice_num", 0);
        JsonObject address = mine(st, "addresses", uid, q.integer("address_id", 0));
        JsonArray goods = new JsonArray(), lacking = new JsonArray();
        for (JsonElement e : new JsonParser().parse(q.str("shop_good", "[]")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject(), it = item(st, i(o, "shop_id"), i(o, "attribute_id"), i(o, "num"));
            JsonObject stock = i(it, "attribute_id") > 0 ? st.find("shopAttributes", i(it, "attribute_id")) : good(st, i(it, "shop_id"));
            if (i(stock, "left_num") < i(it, "num")) {
                lacking.add(obj("shop_id", i(it, "shop_id"), "attribute", s(it, "attribute"), "left_num", i(stock, "left_num"),
                        "shop_name", s(it, "goodname")));
            }
            goods.add(it);
        }
        if (goods.size() == 0 || lacking.size() > 0 || rice < 0 || rice > i(u, "rice")) {
            return env("12601", lacking);
        }
        BigDecimal total = sum(goods).add(fee(freight, sum(goods)));
        BigDecimal pay = total.subtract(BigDecimal.valueOf(rice, 2)).max(new BigDecimal("0.01"));
        for (JsonElement e : goods) {
            JsonObject it = e.getAsJsonObject(), g = good(st, i(it, "shop_id"));
            int num = i(it, "num"), attr = i(it, "attribute_id");
            g.addProperty("left_num", i(g, "left_num") - num);
            g.addProperty("sale_num", i(g, "sale_num") + num);
            if (attr > 0) {
                JsonObject a = st.find("shopAttributes", attr);
                a.addProperty("left_num", i(a, "left_num") - num);
            }
            for (JsonObject c : st.where("carts", "uid", uid)) {
                if (q.integer("is_cart", 0) == 1 && i(c, "shop_id") == i(it, "shop_id") && i(c, "attribute_id") == attr) {
                    st.table("carts").remove(c);
                }
            }
        }
        u.addProperty("rice", i(u, "rice") - rice);
        if (rice > 0) {
            st.insert("points", obj("uid", uid, "date", Store.today(), "points", -rice, "reason", "购物抵扣"));
        }
        JsonObject order = st.insert("orders", obj("uid", uid, "goods", goods, "totalprice", total, "rice_num", rice,
                "pay_price", pay, "user_word", q.str("user_word", ""), "address", address.deepCopy(), "status", "unpaid"));
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", i(order, "id"));
        order.addProperty("order_num", no);
        String subject = s(goods.get(0).getAsJsonObject(), "goodname") + (goods.size() > 1 ? "等" : "");
        return env("12600", obj("order_num", no, "alipay", alipay(key, obj("out_trade_no", no, "total_amount",
                pay.toPlainString(), "subject", subject, "product_code", "QUICK_MSECURITY_PAY").toString())));
    }

    /** An app payment order string: URL-encoded parameters and their HMAC-SHA256 signature. */
    private static String alipay(byte[] key, String biz) throws Exception {
        // Alipay's app payment accepts only its RSA-based sign types (RSA, RSA2), signed with the
        // merchant's private key. This stub instead signs with HMAC-SHA256 under a random key made
        // once when the routes are added, and uses a fixed app_id. So the string has the shape of
        // an Alipay order string, but Alipay cannot verify it.
        String[][] kv = {{"app_id", "chihuo"}, {"biz_content", biz}, {"charset", "utf-8"}, {"method", "alipay.trade.app.pay"},
                {"sign_type", "HMAC-SHA256"}, {"timestamp", Store.now()}, {"version", "1.0"}};
        StringBuilder raw = new StringBuilder(), out = new StringBuilder();
        for (String[] p : kv) {
            raw.append(raw.length() > 0 ? "&" : "").append(p[0]).append('=').append(p[1]);
            out.append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8")).append('&');
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        String sign = Base64.getEncoder().encodeToString(mac.doFinal(raw.toString().getBytes(StandardCharsets.UTF_8)));
        return out.append("sign=").append(URLEncoder.encode(sign, "UTF-8")).toString();
    }
}
