/*
 * Exercises the discovery feed against the test server from CommunityTest. Moments are posted
 * through helper calls, and a phone is opened on the discovery tab as another user. The test then
 * checks the feed's item list returned by moments() together with the server store. It covers
 * paging, navigation out of a moment, following, liking and copying, switching accounts, deleting
 * and the new-message banner.
 */
package cn.dratanix.chihuo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dratanix.chihuo.BuildConfig;
import cn.dratanix.chihuo.CommunityTest;
import cn.dratanix.chihuo.activity.IMPersonDetailActivity;
import cn.dratanix.chihuo.activity.MomentDetailActivity;
import cn.dratanix.chihuo.activity.NewMessageActivity;
import cn.dratanix.chihuo.activity.PhotoViewActivity;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.view.ExpandTextView;
import cn.dratanix.chihuo.view.MultiImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MomentFeedTest extends CommunityTest {

    @Test
    public void theFeedLoadsTenMomentsAndTheNextPageAtTheEnd() throws Exception {
        JsonObject b = user();
        // The first post is the oldest, so it has to be the first item of the second page.
        int oldest = post(b, "第1条");
        for (int k = 2; k <= 11; k++) {
            post(b, "第" + k + "条");
        }
        Phone phone = discovery(user());
        List<AllMomentBean.MsgBean.DataBean> shown = moments(phone, "recycler_view");
        // A page holds ten moments, newest first, so post 11 leads and post 1 is left for the next
        // page.
        assertEquals(10, shown.size());
        assertEquals("第11条", shown.get(0).content);

        // shown is read again after the scroll without being fetched anew, so it must be the list
        // the feed keeps and grows, not a copy.
        phone.step("end recycler_view");
        assertTrue(shown.size() > 10);
        assertEquals(oldest, shown.get(10).sid);
    }

    @Test
    public void aMomentOpensItsDetailItsAuthorItsPicturesAndItsTopic() throws Exception {
        JsonObject b = user();
        // Two pictures and a leading #topic# let a single moment test the detail screen, the
        // avatar, the picture viewer and the topic link.
        int sid = postPictures(b, "#早餐打卡#燕麦粥", 2);
        Phone phone = discovery(user());
        phone.step("item recycler_view 1");
        assertTrue(phone.top() instanceof MomentDetailActivity);
        assertEquals(sid, phone.top().getIntent().getIntExtra("momentId", 0));
        phone.steps("back", "tap iv_user_avatar");
        assertTrue(phone.top() instanceof IMPersonDetailActivity);
        assertEquals(uid(b), phone.top().getIntent().getIntExtra("userID", 0));
        phone.step("back");
        MultiImageView pictures = (MultiImageView) phone.find("multi_image_view");
        // the thumbnail is loaded from the back end the build names
        assertEquals(BuildConfig.baseUrl + moments(phone, "recycler_view").get(0).newPicLink.get(0).small,
                ReflectionHelpers.getField(first(pictures, android.widget.ImageView.class).getTag(), "model"));
        phone.step("item multi_image_view 0");
        assertTrue(phone.top() instanceof PhotoViewActivity);
        // The picture viewer receives every picture of the moment, not only the tapped one.
        assertEquals(2, ((ArrayList<?>) phone.top().getIntent().getSerializableExtra("pictures")).size());
        phone.step("back");
        // tapSpan clicks the topic span inside the expandable text, and the topic name is passed
        // on without its # marks.
        tapSpan(phone, ((ExpandTextView) phone.find("tv_moment_content")).textView, "#早餐打卡#");
        assertEquals("早餐打卡", phone.top().getIntent().getStringExtra("topicName"));
    }

    @Test
    public void followLikeAndCopyFromTheFeed() throws Exception {
        JsonObject a = user(), b = user();
        int sid = post(b, "番茄炒蛋");
        Phone phone = discovery(a);
        phone.step("tap ll_add_or_cancel_attention");
        assertEquals("添加关注成功", phone.toast);
        assertEquals("已关注", text("tv_attention"));
        // Following writes one follows row with b as yid.
        assertEquals(1, server.store.where("follows", "yid", uid(b)).size());

        phone.step("tap ll_moment_support");
        assertEquals("1", text("tv_moment_support"));
        assertEquals(1, server.store.where("likes", "sid", sid).size());
        // Liking also leaves b a notice whose msgtype is 0.
        assertEquals(0, as(b, "api/getCircleMsg?pages=10&type=").getAsJsonObject("msg").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("msgtype").getAsInt());

        ((ExpandTextView) phone.find("tv_moment_content")).textView.performLongClick();
        phone.step("wait 10");
        assertEquals("番茄炒蛋", clipboard());
    }

    @Test
    public void afterLoggingOutAndInAgainTheFeedShowsAndFollowsAsTheNewUser() throws Exception {
        JsonObject a = user(), b = user(), c = user();
        post(b, "番茄炒蛋");
        // The follow must be recorded under c, the account that logged in last, and not under a,
        // whose session came first. This checks that the feed does not keep the old user.
        Phone phone = discovery(a).steps("tap rb_main_my", "tap rl_setting", "tap tv_log_out", "tap tv_confirm_log_out",
                "type et_phone_number " + c.get("phone").getAsString(), "type et_password pw1234", "tap btn_login",
                "tap rb_main_discovery");
        assertEquals("番茄炒蛋", moments(phone, "recycler_view").get(0).content);
        phone.step("tap ll_add_or_cancel_attention");
        assertEquals("添加关注成功", phone.toast);
        assertEquals(uid(c), server.store.where("follows", "yid", uid(b)).get(0).get("uid").getAsInt());
    }

    @Test
    public void onlyMyOwnMomentOffersDeleteAndDeletingRemovesIt() throws Exception {
        JsonObject a = user(), b = user();
        post(b, "别人的");
        int mine = post(a, "我的动态");
        Phone phone = discovery(a);
        List<AllMomentBean.MsgBean.DataBean> shown = moments(phone, "recycler_view");
        RecyclerView list = (RecyclerView) phone.find("recycler_view");
        // The other user's row keeps its more button INVISIBLE, so deleting goes through a's own
        // moment.
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(cn.dratanix.chihuo.R.id.iv_moment_more).getVisibility());
        phone.steps("tap iv_moment_more", "tap tv_delete");
        assertEquals("删除成功", phone.toast);
        // The deleted moment leaves both the feed's list and the server store.
        assertFalse(shown.get(0).sid == mine);
        assertNull(server.store.find("moments", mine));
    }

    @Test
    public void aNewCommentShowsTheBannerWhichOpensTheNewNotices() throws Exception {
        JsonObject a = user(), b = user();
        int sid = post(a, "我的早餐");
        comment(b, sid, "看起来不错");
        Phone phone = discovery(a);
        // One unread comment from b gives a count of 1 in the banner.
        assertEquals("你有1条新消息", text("tv_new_message"));
        phone.step("tap tv_new_message");
        assertTrue(phone.top() instanceof NewMessageActivity);
        assertEquals("看起来不错", text("tv_comment"));
        assertEquals("吃货" + uid(b), text("tv_nick_name"));
        // Viewing the notices clears them, so the same query that listed them now returns none.
        assertEquals(0, as(a, "api/getCircleMsg?pages=10&type=").getAsJsonObject("msg").getAsJsonArray("data").size());
    }
}
