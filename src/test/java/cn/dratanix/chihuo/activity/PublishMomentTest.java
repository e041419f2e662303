/*
 * Publishes moments from the discovery tab and checks the result in the feed and in the server's
 * store. It covers text with a topic, album pictures, a camera photo, and recognised foods with a
 * location, plus an empty moment that is refused. Album pictures are written with photo() before
 * the writer screen opens. allowCamera() runs before the picture grid is used. Published moments
 * are read back through moments(), and each test takes the first entry as the one it just posted.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dratanix.chihuo.CommunityTest;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.view.ExpandTextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishMomentTest extends CommunityTest {

    /** The person allowed the camera before: a request made here is answered twice by the phone stand-in (two pickers open). */
    private static void allowCamera() {
        // Grants the camera permission to the application before the grid is opened, so the app's
        // permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @Test
    public void aMomentWithTwoAlbumPicturesAndATopicComesFirstInTheFeedAndUnderItsTopic() throws Exception {
        photo("lunch1.jpg", 0xffcc3300);
        photo("lunch2.jpg", 0xff33cc00);
        Phone phone = discovery(user());
        allowCamera();
        phone.steps("tap ib_write_moment", "type et_content 今天的午饭", "tap iv_topic");
        topic("减脂餐");
        phone.step("tap iv_new_moment_add_more");
        tile(phone, 1);
        tile(phone, 2);
        // The confirm button's label carries the count chosen out of the limit of nine, so the
        // step names it with that count.
        phone.steps("tap 确定(2/9)", "tap tv_publish");
        assertEquals("发布成功", phone.toast);
        assertTrue(phone.top() instanceof MainActivity);

        AllMomentBean.MsgBean.DataBean first = moments(phone, "recycler_view").get(0);
        // The chosen topic is stored in the content as a #-wrapped prefix before the typed text.
        assertEquals("#减脂餐#今天的午饭", first.content);
        assertEquals(2, first.newPicLink.size());
        for (AllMomentBean.MsgBean.DataBean.PicLinkBean pic : first.newPicLink) {
            // Each picture needs both stored files: a non-empty small one and a larger big one.
            assertTrue(server.store.file(pic.small).length > 0 && server.store.file(pic.big).length > server.store.file(pic.small).length);
        }
        TextView content = ((ExpandTextView) phone.find("tv_moment_content")).textView;
        // Tapping the topic span inside the expandable text must open that topic's feed.
        tapSpan(phone, content, "#减脂餐#");
        assertTrue(phone.top() instanceof TopicMomentActivity);
        // Comparing sids shows the new moment also comes first under its topic.
        assertEquals(first.sid, moments(phone, "recycler_view").get(0).sid);
    }

    @Test
    public void nineAlbumPicturesHideTheAddTileAndDeletingOneBringsItBack() throws Exception {
        for (int k = 1; k <= 9; k++) {
            // Each k gives a distinct grey; for k = 9 it is 9 × 0x1c1c1c = 0xfcfcfc, which stays
            // below 0x1000000, so the alpha byte is never disturbed.
            photo("meal" + k + ".jpg", 0xff000000 | k * 0x1c1c1c);
        }
        Phone phone = discovery(user());
        allowCamera();
        phone.step("tap ib_write_moment");
        RecyclerView grid = (RecyclerView) phone.find("rv_moment_images");
        final RecyclerView.Adapter<?> images = grid.getAdapter();
        // the rows the grid is told of, which must stay what the adapter counts
        final int[] told = {images.getItemCount()};
        images.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        phone.step("tap iv_new_moment_add_more");
        for (int k = 1; k <= 9; k++) {
            // Ticks the nine album pictures; tile 0 is the one used as the camera in
            // aPhotoFromTheCameraIsPublished.
            tile(phone, k);
        }
        phone.step("tap 确定(9/9)");
        // With nine pictures the grid must report nine rows, and no view in it may be the add
        // tile.
        assertEquals(9, told[0]);
        assertNull(grid.findViewById(R.id.iv_new_moment_add_more));
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        phone.step("wait 10");
        // The delete removes one picture and brings the add tile back, so the count is nine again
        // and the add tile sits in the ninth child.
        assertEquals(9, told[0]);
        assertNotNull(grid.getChildAt(8).findViewById(R.id.iv_new_moment_add_more));
    }

    @Test
    public void aPhotoFromTheCameraIsPublished() throws Exception {
        Phone phone = discovery(user());
        allowCamera();
        phone.steps("tap ib_write_moment", "tap iv_new_moment_add_more");
        tile(phone, 0);
        phone.steps("tap tv_publish");
        assertEquals("发布成功", phone.toast);
        AllMomentBean.MsgBean.DataBean first = moments(phone, "recycler_view").get(0);
        assertEquals(1, first.newPicLink.size());
        // the camera's 800×600 photo, scaled down by the compressor
        assertEquals(612, first.newPicLink.get(0).imageWidth);
    }

    @Test
    public void recognisedFoodsArePublishedWithTheLocation() throws Exception {
        JsonObject me = user();
        // Saves a recognised food for this user through the API, so that the food picker has a row
        // to choose.
        as(me, "api/goodFoodIn2?foodName=" + URLEncoder.encode("清蒸鲈鱼", "UTF-8") + "&calory=158&weight=1&flag=1&fileName=images/food/12.png");
        // The id the server gave that food, which the moment must carry as its food ids.
        int food = server.store.where("goodFoods", "uid", uid(me)).get(0).get("id").getAsInt();
        locatedAt("浙江省", "杭州市");
        Phone phone = discovery(me);
        phone.steps("tap ib_write_moment", "type et_content 晚饭", "tap iv_food", "item recycler_view 1", "tap tv_finish");
        // The location set by locatedAt shows on the writer screen as province followed by city.
        assertEquals("浙江省杭州市", text("tv_location"));
        phone.step("tap tv_publish");
        assertEquals("发布成功", phone.toast);
        AllMomentBean.MsgBean.DataBean first = moments(phone, "recycler_view").get(0);
        assertEquals(String.valueOf(food), first.foodIds);
        assertEquals("浙江省杭州市", first.pos);
        // Name and calories are compared together, so a failure shows both values.
        assertArrayEquals(new String[]{"清蒸鲈鱼", "158"}, new String[]{first.newPicLink.get(0).foodname, first.newPicLink.get(0).calory});
        assertEquals("浙江省杭州市", text("tv_show_address"));
    }

    @Test
    public void aMomentWithNoTextAndNoPictureIsRefused() throws Exception {
        Phone phone = discovery(user());
        // Counting moments before and after proves the refused publish stored nothing.
        int before = server.store.table("moments").size();
        phone.steps("tap ib_write_moment", "tap tv_publish");
        assertEquals("请添加内容", phone.toast);
        assertTrue(phone.top() instanceof WriteNewMomentActivity);
        assertEquals(before, server.store.table("moments").size());
    }
}
