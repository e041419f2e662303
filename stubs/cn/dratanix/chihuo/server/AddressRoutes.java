/* Part of the stand-in for the app's back end (see ChiHuoServer): shipping addresses. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import java.util.List;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;
import static cn.dratanix.chihuo.server.Store.i;

/** Table addresses {uid, username, phone, area, address, post_id, is_defult}: one default per user while any is left. */
class AddressRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        s.route("api/getAllAddress", q -> env("12600", st.where("addresses", "uid", q.uid())));
        s.route("api/addShopAddress", q -> {
            JsonObject a = new JsonObject();
            a.addProperty("uid", q.uid());
            a.addProperty("is_defult", st.where("addresses", "uid", q.uid()).isEmpty() ? 1 : 0);
            fill(a, q);
            st.insert("addresses", a);
            return env("12600", "added");
        });
        s.route("api/editShopAddress", q -> {
            fill(ShopRoutes.mine(st, "addresses", q.uid(), q.integer("address_id", 0)), q);
            return env("12600", "changed");
        });
        s.route("api/delShopAddress", q -> {
            JsonObject a = ShopRoutes.mine(st, "addresses", q.uid(), q.integer("address_id", 0));
            st.table("addresses").remove(a);
            List<JsonObject> left = st.where("addresses", "uid", q.uid());
            if (i(a, "is_defult") == 1 && !left.isEmpty()) {
                left.get(0).addProperty("is_defult", 1);
            }
            return env("12600", "deleted");
        });
        s.route("api/setDefultAddress", q -> {
            int id = ShopRoutes.mine(st, "addresses", q.uid(), q.integer("address_id", 0)).get("id").getAsInt();
            for (JsonObject a : st.where("addresses", "uid", q.uid())) {
                a.addProperty("is_defult", i(a, "id") == id ? 1 : 0);
            }
            return env("12600", "set");
        });
    }

    private static void fill(JsonObject a, Req q) {
        for (String k : new String[]{"username", "phone", "area", "address"}) {
            a.addProperty(k, q.str(k, ""));
        }
        a.addProperty("post_id", q.integer("post_id", 0));
    }
}
