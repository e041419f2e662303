/*
 * Drives the chat and follow lists on Discovery page 2, one-to-one chat through the chat SDK, and
 * the user card of IMPersonDetailActivity. Follows are inserted straight into server.store, users
 * log in through the real login form so the chat service also logs in, and messages are read back
 * by walking the message list's views into text rows. Incoming messages are either delivered
 * locally through EMClient or sent by another user who logs in later on the same phone after a
 * log-out.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.phone.Phone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat jobs: the chat and follow lists of Discovery page 2, one-to-one chat, the user card. */
public class ChatTest extends JobTest {

    private String name(JsonObject user) {
        // The expected nickname is this prefix followed by the user id, which is the name a user
        // shows before setting one.
        return "吃货" + uid(user);
    }

    private void follow(JsonObject me, JsonObject other) {
        // Writing the follow row directly skips the follow screens, so each test starts with
        // exactly the follows it needs.
        server.store.insert("follows", obj("uid", uid(me), "yid", uid(other)));
    }

    /** Logs in on the login screen (which also logs in to the chat service) and opens Discovery page 2. */
    private Phone chatPage(JsonObject me) {
        return launch().steps(login(me));
    }

    /**
     * Every user here is made with the password pw1234, and the two swipes move the discovery
     * pager from page 0 to page 2.
     */
    private static String[] login(JsonObject me) {
        return new String[]{"type et_phone_number " + me.get("phone").getAsString(), "type et_password pw1234", "tap btn_login",
                "tap rb_main_discovery", "swipe vp_discovery_content", "swipe vp_discovery_content"};
    }

    /** Types the text into the chat's input and sends it. */
    private void say(String text) {
        ((TextView) ((ViewGroup) ((ViewGroup) phone.find("input_menu")).getChildAt(0)).getChildAt(0)).setText(text);
        phone.step("tap 发送");
    }

    /**
     * Each adapter row is rendered with no view to reuse and joined into one string by texts, so
     * rows can be compared as plain text.
     */
    private List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private ListView list() {
        return (ListView) phone.find("lv_attention_or_chat_list");
    }

    private ListView messages() {
        // The message list's first child wraps the list with other views, so its children are
        // scanned until the ListView turns up.
        ViewGroup refresh = (ViewGroup) ((ViewGroup) phone.find("message_list")).getChildAt(0);
        for (int i = 0; ; i++) {
            if (refresh.getChildAt(i) instanceof ListView) {
                return (ListView) refresh.getChildAt(i);
            }
        }
    }

    @Test
    public void textAndEmojiSentToAFollowedUserShowInTheChatAndTheChatListShowsTheirName() throws Exception {
        JsonObject me = user(), friend = user();
        follow(me, friend);
        chatPage(me).steps("tap rb_attention", "item lv_attention_or_chat_list 0");
        assertTrue(phone.top() instanceof IMChatActivity);
        assertEquals(uid(friend), phone.top().getIntent().getIntExtra("userID", 0));
        // find is used as an assertion that the friend's nickname appears on the chat screen.
        phone.find(name(friend));
        ((TextView) ((ViewGroup) ((ViewGroup) phone.find("input_menu")).getChildAt(0)).getChildAt(0)).setText("你好");
        phone.steps("tap ☺", "tap 😊", "tap 发送");
        // A message the user sent shows the sender's id and not a nickname, and the emoji chosen
        // from the panel is appended to the typed text.
        assertEquals(uid(me) + "|你好😊", rows(messages()).get(0).replace("\n", "|"));
        // The reply is made as sent to me and then given the friend as sender, so deliver hands it
        // to the chat screen as an incoming message, which shows the friend's nickname.
        EMMessage reply = EMMessage.createTxtSendMessage("晚上吃什么", String.valueOf(uid(me)));
        reply.setFrom(String.valueOf(uid(friend)));
        EMClient.getInstance().chatManager().deliver(reply);
        assertEquals(name(friend) + "\n晚上吃什么", rows(messages()).get(1));
        phone.steps("back", "tap rb_chat");
        assertEquals("[" + name(friend) + "]", rows(list()).toString());
        phone.step("item lv_attention_or_chat_list 0");
        // Reopening the conversation from the chat list must show both messages, so they were
        // stored and not only drawn.
        assertEquals(2, rows(messages()).size());
    }

    @Test
    public void messagesReachTheReceiverWhoLogsInLaterAndTheReplyReachesTheSender() throws Exception {
        JsonObject a = user(), b = user();
        follow(a, b);
        chatPage(a).steps("tap rb_attention", "item lv_attention_or_chat_list 0");
        say("早上好");
        say("一起跑步吗");
        // Logging out through settings ends the first user's chat session before the second logs
        // in.
        phone.steps("back", "tap rb_main_my", "tap rl_setting", "tap tv_log_out", "tap tv_confirm_log_out");
        phone.steps(login(b)).steps("tap rb_chat");
        assertEquals("[" + name(a) + "]", rows(list()).toString());
        phone.step("item lv_attention_or_chat_list 0");
        // Both messages sent while the receiver was logged out arrive in order, each under the
        // sender's nickname.
        assertEquals("[" + name(a) + "|早上好, " + name(a) + "|一起跑步吗]", rows(messages()).toString().replace("\n", "|"));
        say("好啊");
        phone.steps("back", "tap rb_main_my", "tap rl_setting", "tap tv_log_out", "tap tv_confirm_log_out");
        phone.steps(login(a)).steps("tap rb_chat", "item lv_attention_or_chat_list 0");
        assertEquals(3, rows(messages()).size());
    }

    @Test
    public void unfollowingFromTheFollowListRemovesThem() throws Exception {
        JsonObject me = user(), first = user(), second = user();
        follow(me, first);
        follow(me, second);
        chatPage(me).step("tap rb_attention");
        assertEquals(2, list().getAdapter().getCount());
        // The long click is fired on the listener directly; position 1 is the first follow here,
        // since the second is the row left afterwards.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 1, 1);
        // The 100 ms wait lets the confirm dialog show before its button is tapped.
        phone.steps("wait 100", "tap 确定");
        assertEquals("取关成功", phone.toast);
        assertEquals("[" + name(second) + "]", rows(list()).toString());
        // The server's own follow list must also drop the first user, not only the screen.
        JsonArray left = as(me, "api/getAttentionList").getAsJsonArray("msg");
        assertEquals(1, left.size());
        assertEquals(uid(second), left.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void userCardShowsTheProfileFollowsAndUnfollowsAndOpensAvatarMomentsAndChat() throws Exception {
        JsonObject me = user(), friend = user();
        follow(me, friend);
        as(friend, "api/userUpdate?signText=%E7%88%B1%E5%90%83&avatar=" + server.url("images/a.png"));
        JsonArray pics = new JsonArray();
        pics.add(obj("small", "images/s1.png", "big", "images/b1.png"));
        pics.add(obj("small", "images/s2.png", "big", "images/b2.png"));
        server.store.insert("moments", obj("uid", uid(friend), "content", "", "pos", "", "circle_topic", new JsonArray(),
                "newPicLink", pics, "foodIds", ""));
        chatPage(me).step("tap rb_attention");
        // The avatar inside the first row is clicked directly, and settle lets the user card open
        // before it is checked.
        list().getChildAt(0).findViewById(cn.dratanix.chihuo.R.id.circle_iv_avatar).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof IMPersonDetailActivity);
        assertEquals(name(friend), text("tv_nick_name"));
        assertEquals("1", text("tv_attention_amount"));
        assertEquals("爱吃", text("tv_signature"));
        phone.step("tap 取消关注");
        assertEquals("取关成功", phone.toast);
        assertTrue(server.store.where("follows", "uid", uid(me)).isEmpty());
        phone.step("tap 添加关注");
        assertEquals("添加关注成功", phone.toast);
        assertEquals(1, server.store.where("follows", "uid", uid(me)).size());
        // After following again the button reads "unfollow" once more, which find asserts.
        phone.find("取消关注");
        phone.step("tap circle_iv_avatar");
        assertTrue(phone.top() instanceof BigAvatarActivity);
        phone.steps("back", "tap ll_person_picture");
        assertTrue(phone.top() instanceof SomeoneAllMomentActivity);
        assertEquals(uid(friend), phone.top().getIntent().getIntExtra("userID", 0));
        phone.steps("back", "tap btn_send_message");
        assertTrue(phone.top() instanceof IMChatActivity);
        assertEquals(name(friend), phone.top().getIntent().getStringExtra("nickName"));
    }

    @Test
    public void theCardRefusesFollowingOrChattingWithOneselfOrBeforeTheProfileIsLoaded() throws Exception {
        JsonObject me = user();
        startAs(me);
        Intent card = new Intent(RuntimeEnvironment.getApplication(), IMPersonDetailActivity.class);
        // The card is opened on the user's own id, so follow and chat are both refused with their
        // own toasts.
        phone.start(card.putExtra("userID", uid(me))).step("tap btn_add_to_attention");
        assertEquals("自己不能关注自己", phone.toast);
        phone.step("tap btn_send_message");
        assertEquals("自己不能跟自己聊天", phone.toast);
        // An id with no user leaves the profile unloaded, so chat has no nickname and following
        // fails while the card stays open.
        phone.start(new Intent(card).putExtra("userID", 999999)).step("tap btn_send_message");
        assertEquals("当前并未获得昵称", phone.toast);
        phone.step("tap btn_add_to_attention");
        assertEquals("添加关注失败", phone.toast);
        assertTrue(phone.top() instanceof IMPersonDetailActivity);
    }
}
