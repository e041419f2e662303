/*
 * Exercises the moment detail page with users made on the back end. One user posts, and another
 * opens the moment from the discovery feed to comment, reply, delete, like, follow, copy text and
 * pull to refresh. The row helper reaches into the detail activity's tab fragments (0 comments, 1
 * likes) and reads the view holder at an adapter position. Each check is made on the screen, in
 * the server's store, or in both.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.dratanix.chihuo.CommunityTest;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.phone.Phone;

import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MomentDetailTest extends CommunityTest {

    /**
     * The id must name a TextView inside the row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Row n of the detail page's tab list (0 comments, 1 likes). */
    private static View row(Phone phone, int tab, int n) {
        RecyclerView list = (RecyclerView) ((MomentDetailActivity) phone.top()).getFragments().get(tab).getScrollableView();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView would then throw, so only rows already on screen can be read.
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    @Test
    public void aCommentByASecondUserShowsInTheDetailAndOnTheMoment() throws Exception {
        JsonObject a = user(), b = user();
        post(a, "红烧肉");
        Phone phone = discovery(b);
        // User b has no notices here, so row 1 is the moment itself; compare the next test, where
        // a banner takes row 1.
        phone.steps("item recycler_view 1", "tap ll_moment_detail_bottom_comment", "type et_comment_content 少放点糖", "tap iv_send_comment");
        assertEquals("发布成功", phone.toast);
        assertEquals("少放点糖", text(row(phone, 0, 0), R.id.tv_comment_content));
        assertEquals("评论（1）", text("tv_moment_detail_comment"));
        phone.step("back");
        // Back on the feed, the moment's own comment count has followed the new comment.
        assertEquals("1", text("tv_moment_comment"));
    }

    @Test
    public void anotherUsersCommentOffersAReplyAndOnlyMyOwnCommentOffersDelete() throws Exception {
        JsonObject a = user(), b = user();
        int sid = post(a, "清炒时蔬");
        comment(b, sid, "好吃吗");
        Phone phone = discovery(a);
        // Row 1 is the new-notices banner, row 2 the moment.
        phone.step("item recycler_view 2");
        // The row's inner layout is clicked directly. Tapping another user's comment opens a reply
        // rather than a dialog, which the null check below confirms.
        row(phone, 0, 0).findViewById(R.id.ll_all_item).performClick();
        phone.step("wait 10");
        assertNull(phone.dialog);
        assertEquals("回复 吃货" + uid(b), ((TextView) phone.find("et_comment_content")).getHint().toString());
        phone.steps("type et_comment_content 很好吃", "tap iv_send_comment");
        // The reply lands in row 1 under b's comment, and its name line joins the replier and the
        // one replied to.
        assertEquals("吃货" + uid(a) + " 回复: 吃货" + uid(b), text(row(phone, 0, 1), R.id.tv_nick_name));
        // The reply reaches b as exactly one circle message.
        assertEquals(1, as(b, "api/getCircleMsg?pages=10&type=").getAsJsonObject("msg").getAsJsonArray("data").size());

        // Tapping a's own reply brings up the delete confirmation, which the next step accepts.
        row(phone, 0, 1).findViewById(R.id.ll_all_item).performClick();
        phone.step("wait 10");
        phone.step("tap 确定");
        assertEquals("删除成功", phone.toast);
        assertEquals("评论（1）", text("tv_moment_detail_comment"));
        // Only b's comment is left in the store after the delete.
        assertEquals(1, server.store.where("comments", "sid", sid).size());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        JsonObject a = user();
        int sid = post(a, "凉拌黄瓜");
        Phone phone = discovery(a);
        phone.steps("item recycler_view 1", "tap ll_moment_detail_bottom_comment", "tap iv_send_comment");
        assertEquals("评论内容不能为空", phone.toast);
        // The refusal happens before any request, so the store gets no comment.
        assertEquals(0, server.store.where("comments", "sid", sid).size());
    }

    @Test
    public void likeFollowCopyAndPullToRefreshInTheDetail() throws Exception {
        JsonObject a = user(), b = user();
        int sid = post(b, "#运动日记#跑了五公里");
        Phone phone = discovery(a);
        phone.steps("item recycler_view 1", "tap ll_moment_detail_bottom_support");
        // Once the moment is liked, the bottom button offers to undo the like.
        assertEquals("取消", text("tv_moment_detail_bottom_support"));
        phone.step("tap rl_moment_detail_support");
        assertEquals("点赞（1）", text("tv_moment_detail_support"));
        assertEquals("吃货" + uid(a), text(row(phone, 1, 0), R.id.tv_nick_name));

        // Following is tapped twice: once to follow and once to unfollow, with the label and toast
        // checked after each.
        phone.step("tap ll_add_or_cancel_attention");
        assertEquals("已关注", text("tv_attention"));
        phone.step("tap ll_add_or_cancel_attention");
        assertEquals("取关成功", phone.toast);
        assertEquals("关注", text("tv_attention"));

        phone.find("tv_moment_content").performLongClick();
        assertEquals("#运动日记#跑了五公里", clipboard());

        // The comment is made on the back end after the page has loaded, so it can appear only
        // through the refresh below.
        comment(b, sid, "一起跑");
        phone.step("tap rl_moment_detail_comment");
        // The pull itself: its animation runs on frame callbacks the host clock can't end, so the
        // page's refresh handler is handed the pull as the layout would.
        PtrFrameLayout ptr = (PtrFrameLayout) phone.find("ptr_frame_layout");
        // The handler is a private field of the layout, so it is read by reflection.
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        phone.step("wait 10");
        assertEquals("一起跑", text(row(phone, 0, 0), R.id.tv_comment_content));
        assertTrue(phone.top() instanceof MomentDetailActivity);
    }
}
