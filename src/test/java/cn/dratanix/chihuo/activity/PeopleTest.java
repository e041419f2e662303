/*
 * Covers following and fans as seen from the My tab. User a follows b from the discovery feed; b
 * then appears in a's follow list and count, and b's fan count on the back end rises. Unfollowing
 * undoes both changes. Further tests check b's fans list after a follows through the API, and a's
 * own moments list, which is paged by ten and holds only a's posts.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.CommunityTest;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.phone.Phone;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PeopleTest extends CommunityTest {

    private int fans(JsonObject user) throws Exception {
        // Reads the fan count from the back end with the user's own token, independent of what any
        // screen shows.
        return as(user, "api/userGet").getAsJsonObject("msg").get("myfans").getAsInt();
    }

    @Test
    public void followThenUnfollowChangesTheFansAndFollowsCounts() throws Exception {
        JsonObject a = user(), b = user();
        // b posts so that a moment by b, with its follow button, shows in a's discovery feed.
        post(b, "燕麦早餐");
        Phone phone = discovery(a);
        phone.steps("tap ll_add_or_cancel_attention", "tap rb_main_my", "tap tv_amount_attention");
        assertTrue(phone.top() instanceof MyAttentionActivity);
        assertEquals("吃货" + uid(b), text("tv_nick_name"));
        phone.step("item recycler_view 1");
        assertEquals(uid(b), phone.top().getIntent().getIntExtra("userID", 0));
        // Two back steps return to the My tab, which shows the updated follow count.
        phone.steps("back", "back");
        assertEquals("1", text("tv_amount_attention"));
        assertEquals(1, fans(b));

        phone.steps("tap rb_main_discovery", "tap ll_add_or_cancel_attention");
        assertEquals("取关成功", phone.toast);
        phone.steps("tap rb_main_my", "tap tv_amount_attention");
        // With nobody followed, the list page shows its empty notice.
        assertEquals(View.VISIBLE, phone.find("tv_nobody_attention").getVisibility());
        phone.step("back");
        assertEquals("0", text("tv_amount_attention"));
        assertEquals(0, fans(b));
    }

    @Test
    public void myFansListShowsWhoFollowsMeAndOpensTheirCard() throws Exception {
        JsonObject a = user(), b = user();
        // The follow is made straight through the API; yid is the id of the user being followed.
        as(a, "api/addAttention?yid=" + uid(b));
        Phone phone = startAs(b).step("tap rb_main_my");
        assertEquals("1", text("tv_amount_fans"));
        phone.step("tap tv_amount_fans");
        assertTrue(phone.top() instanceof MyFansActivity);
        assertEquals("吃货" + uid(a), text("tv_nick_name"));
        phone.step("item recycler_view 1");
        assertTrue(phone.top() instanceof IMPersonDetailActivity);
        assertEquals(uid(a), phone.top().getIntent().getIntExtra("userID", 0));
    }

    @Test
    public void myMomentsListsOnlyMineAPageAtATime() throws Exception {
        JsonObject a = user(), b = user();
        for (int k = 1; k <= 11; k++) {
            post(a, "我的第" + k + "条");
        }
        post(b, "别人的");
        Phone phone = startAs(a).steps("tap rb_main_my", "tap rl_my_moment");
        assertTrue(phone.top() instanceof SomeoneAllMomentActivity);
        List<AllMomentBean.MsgBean.DataBean> shown = moments(phone, "recycler_view");
        assertEquals(10, shown.size());
        phone.step("end recycler_view");
        // The same list grows after the scroll, so it reflects the second page as that page loads.
        assertEquals(11, shown.size());
        for (AllMomentBean.MsgBean.DataBean m : shown) {
            assertEquals(uid(a), m.id);
        }
        // The first post ends up last, at index 10 on the second page, so the list runs newest
        // first.
        assertEquals("我的第1条", shown.get(10).content);
    }
}
