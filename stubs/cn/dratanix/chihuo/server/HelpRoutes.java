/* Part of the stand-in for the app's back end (see ChiHuoServer): clause pages, feedback, update files. */
package cn.dratanix.chihuo.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static cn.dratanix.chihuo.server.Store.s;

class HelpRoutes {

    static void add(ChiHuoServer s) {
        Store st = s.store;
        // "<name>&<version>&<notes>" of the current release; a newer release replaces it and stores uploads/update/chihuo.apk:
        // the folder that the system property chihuo.release names holds its update.txt and chihuo.apk
        st.put("uploads/update/update.txt", "chihuo&2.1.3&当前版本".getBytes(StandardCharsets.UTF_8));
        String release = System.getProperty("chihuo.release");
        for (String name : release == null ? new String[0] : new String[]{"update.txt", "chihuo.apk"}) {
            try {
                st.put("uploads/update/" + name, Files.readAllBytes(Paths.get(release, name)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        s.route("api/clause_detail/{id}", q -> {
            JsonObject c = st.find("clauses", q.integer("id", 0));
            return html(c == null ? "页面不存在" : s(c, "title"), c == null ? "" : s(c, "html"));
        });
        s.route("api/feedback/{userID}", q -> feedback(st, q));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** The form page; its POST stores {uid, content, contact} in feedbacks and thanks the user. */
    private static String feedback(Store st, Req q) {
        String content = q.str("content", "").trim();
        if ("POST".equals(q.method) && !content.isEmpty()) {
            st.insert("feedbacks", obj("uid", q.integer("userID", -1), "content", content, "contact", q.str("contact", "")));
            return html("意见反馈", "<h3>感谢你的反馈</h3><p>我们会尽快处理。</p>");
        }
        return html("意见反馈", "<h3>意见反馈</h3><form method=\"post\" action=\"/" + q.path + "\">"
                + "<textarea name=\"content\" rows=\"6\" required placeholder=\"请写下你的意见或建议\"></textarea>"
                + "<input name=\"contact\" placeholder=\"联系方式（选填）\"><button type=\"submit\">提交</button></form>");
    }
}
