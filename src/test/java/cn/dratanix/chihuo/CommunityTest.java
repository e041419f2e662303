package cn.dratanix.chihuo;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dratanix.chihuo.adapter.MomentAdapter;
import cn.dratanix.chihuo.adapter.SelectTopicAdapter;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.bean.TopicBean;
import cn.dratanix.chihuo.phone.Phone;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Community job tests: moments, comments, notices and follows between users of one back end. */
public abstract class CommunityTest extends JobTest {

    /** A text moment posted by the user; returns its id. */
    protected int post(JsonObject user, String content) throws Exception {
        as(user, "api/addChiHuoCircle?content=" + URLEncoder.encode(content, "UTF-8") + "&picLink=&pos=");
        return as(user, "api/getAllCircle?pages=1&uid=" + uid(user))
                .getAsJsonObject("msg").getAsJsonArray("data").get(0).getAsJsonObject().get("sid").getAsInt();
    }

    /** A moment with n pictures posted by the user as the app does (multipart addCircleImg); returns its id. */
    protected int postPictures(JsonObject user, String content, int n) throws Exception {
        String boundary = "part" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] texts = {{"token", token(user)}, {"content", content}, {"pos", ""}};
        for (String[] t : texts) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + t[0] + "\"\r\n\r\n" + t[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        for (int k = 1; k <= n; k++) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"picture" + k + "\"; filename=\"p" + k
                    + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(jpeg(300 + k, 200, 0xff000000 | k * 0x203040));
            body.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url("api/addCircleImg")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toByteArray());
        }
        c.getInputStream().close();
        return as(user, "api/getAllCircle?pages=1&uid=" + uid(user))
                .getAsJsonObject("msg").getAsJsonArray("data").get(0).getAsJsonObject().get("sid").getAsInt();
    }

    /** The logged-in user on the Discovery tab (moments page). */
    protected Phone discovery(JsonObject user) {
        return startAs(user).step("tap rb_main_discovery");
    }

    /** The moments shown by the list with the given id on the top screen. */
    @SuppressWarnings("unchecked")
    protected List<AllMomentBean.MsgBean.DataBean> moments(Phone phone, String list) {
        RecyclerView rv = (RecyclerView) phone.find(list);
        return ((MomentAdapter) ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter()).getData();
    }

    /** Taps the row of the named topic in the topic list on the top screen (sorted by how many joined). */
    @SuppressWarnings("unchecked")
    protected void topic(String name) {
        RecyclerView rv = (RecyclerView) phone.find("recycler_view");
        List<TopicBean.MsgBean> topics = ((SelectTopicAdapter<TopicBean.MsgBean>) ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter()).getItems();
        for (int row = 0; row < topics.size(); row++) {
            if (topics.get(row).topic.equals(name)) {
                phone.step("item recycler_view " + (row + 1));
                return;
            }
        }
        throw new AssertionError("no topic " + name);
    }

    /** A comment by the user on the moment, as the detail page sends it. */
    protected void comment(JsonObject user, int sid, String text) throws Exception {
        as(user, "api/FoodCommentAdd?fid=" + sid + "&comment=" + URLEncoder.encode(text, "UTF-8") + "&toId=0&nickName2=");
    }

    /** A photo in the phone's album (Pictures folder). */
    protected static File photo(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), jpeg(320, 240, color));
        return file;
    }

    /** Taps the n-th tile of the first grid on the top screen (the picker's album). */
    protected static void tile(Phone phone, int n) {
        AdapterView<?> grid = first(phone.top().getWindow().getDecorView(), AdapterView.class);
        grid.performItemClick(grid.getChildAt(n - grid.getFirstVisiblePosition()), n, n);
        phone.step("wait 10");
    }

    @SuppressWarnings("unchecked")
    protected static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the linked text (a topic or a name) in a text view, as a finger on that span does. */
    protected static void tapSpan(Phone phone, TextView view, String text) {
        Spanned s = (Spanned) view.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(text)) {
                span.onClick(view);
                phone.step("wait 10");
                return;
            }
        }
        throw new AssertionError("no link " + text + " in " + s);
    }

    protected static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
