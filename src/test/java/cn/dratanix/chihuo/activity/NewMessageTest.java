/*
 * Checks the notices page of a moment's author. One like and ten comments by another user give
 * eleven notices, loaded ten to a page. The test checks that a notice opens its moment and the
 * sender's avatar opens the sender's person page. The clear button empties the list and shows the
 * empty view.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.CommunityTest;
import cn.dratanix.chihuo.adapter.NewMessageAdapter;
import cn.dratanix.chihuo.bean.NewMessageBean;
import cn.dratanix.chihuo.phone.Phone;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewMessageTest extends CommunityTest {

    @Test
    public void allNoticesPageOpenTheirMomentAndPersonAndClear() throws Exception {
        JsonObject a = user(), b = user();
        int sid = post(a, "周末烘焙");
        as(b, "api/FoodUpVoted?sid=" + sid);
        for (int k = 1; k <= 10; k++) {
            comment(b, sid, "c" + k);
        }
        Phone phone = discovery(a);
        phone.step("tap ib_chat");
        // The LRecyclerView wraps the app's adapter, so the inner adapter is unwrapped to read the
        // loaded data.
        NewMessageAdapter<?> notices = (NewMessageAdapter<?>) ((LRecyclerViewAdapter) ((LRecyclerView) phone.find("recycler_view")).getAdapter()).getInnerAdapter();
        assertEquals(10, notices.getData().size());
        phone.step("end recycler_view");
        // Scrolling to the end loads the second page, which holds the one notice left over; it has
        // msgtype 0.
        assertEquals(11, notices.getData().size());
        assertEquals(0, ((NewMessageBean.MsgBean.DataBean) notices.getData().get(10)).msgtype);

        phone.step("item recycler_view 1");
        assertTrue(phone.top() instanceof MomentDetailActivity);
        // The notice opens the moment it belongs to: the momentId extra is the posted moment's
        // sid.
        assertEquals(sid, phone.top().getIntent().getIntExtra("momentId", 0));
        phone.steps("back", "tap iv_user_avatar");
        assertEquals(uid(b), phone.top().getIntent().getIntExtra("userID", 0));
        phone.steps("back", "tap tv_empty");
        assertEquals(0, notices.getData().size());
        // Once the list is cleared, the page shows its empty view.
        assertEquals(View.VISIBLE, phone.find("ll_recycler_view_empty_view").getVisibility());
    }
}
