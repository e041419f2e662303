/* Part of the stand-in for the app's back end (see ChiHuoServer): avatar and background uploads. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import static cn.dratanix.chihuo.server.ChiHuoServer.env;

class UploadRoutes {

    static void add(ChiHuoServer s) {
        s.route("api/appUploadAvatar", q -> upload(s.store, q, "picture", "avatar"));
        s.route("api/uploadBackgroundimage", q -> upload(s.store, q, "imgUrl", "background"));
    }

    /** Keeps the file part as the user's picture field; msg = its relative path (callers read code 0 or 01700). */
    private static JsonObject upload(Store st, Req q, String part, String field) {
        JsonObject u = q.user();
        String path = st.save(field, q.file(part));
        u.addProperty(field, path);
        return env("01700", path);
    }
}
