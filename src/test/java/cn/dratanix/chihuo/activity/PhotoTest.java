/*
 * Checks the full-screen picture screens against the test back end: moment pictures and an avatar
 * opened by a second user, and a commodity's banner picture. Each test first builds its data
 * through the back end, then starts the app and drives it with phone steps. Saving a picture is
 * checked by comparing the file written to external storage with the bytes the back end holds for
 * that picture's path, and by the state of the progress dialog once the save ends.
 */
package cn.dratanix.chihuo.activity;

import android.app.ProgressDialog;
import android.os.Environment;

import cn.dratanix.chihuo.CommunityTest;
import cn.dratanix.chihuo.bean.AllMomentBean;
import cn.dratanix.chihuo.phone.Phone;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhotoTest extends CommunityTest {

    @Test
    public void aMomentPictureOpensFullScreenAndIsSavedToThePhone() throws Exception {
        JsonObject b = user();
        postPictures(b, "两张图", 2);
        Phone phone = discovery(user());
        phone.step("item multi_image_view 0");
        assertTrue(phone.top() instanceof PhotoViewActivity);
        phone.step("wait 300");
        assertEquals("1/2", text("tv_current_page"));
        // The first entry of the screen's "pictures" extra is read so the test can look up the
        // same stored file the screen shows.
        @SuppressWarnings("unchecked")
        AllMomentBean.MsgBean.DataBean.PicLinkBean first =
                ((ArrayList<AllMomentBean.MsgBean.DataBean.PicLinkBean>) phone.top().getIntent().getSerializableExtra("pictures")).get(0);

        phone.step("tap btn_save");
        // The picture is written on the app's own thread, which closes the progress dialog when done.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        File dir = new File(Environment.getExternalStorageDirectory(), "chihuoDownload");
        byte[] big = server.store.file(first.big);
        // The saved file must equal the stored bytes exactly, not just exist.
        assertArrayEquals(big, Files.readAllBytes(dir.listFiles()[0].toPath()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Both max and progress equal the file length, so the dialog counted every byte before it
        // closed.
        assertEquals(big.length, progress.getMax());
        assertEquals(big.length, progress.getProgress());
    }

    @Test
    public void aPictureThatCannotBeFetchedOrWrittenIsNotSavedAndTheDialogCloses() throws Exception {
        postPictures(user(), "两张图", 2);
        Phone phone = discovery(user());
        phone.steps("item multi_image_view 0", "wait 300");
        @SuppressWarnings("unchecked")
        String big = ((ArrayList<AllMomentBean.MsgBean.DataBean.PicLinkBean>) phone.top().getIntent().getSerializableExtra("pictures")).get(0).big;
        byte[] picture = server.store.file(big);
        // Storing null for the picture's path makes the fetch fail, so this first save must end
        // with the failure toast.
        server.store.put(big, null);
        phone.step("tap btn_save");
        assertEquals("下载失败", phone.toast);

        server.store.put(big, picture);
        File dir = new File(Environment.getExternalStorageDirectory(), "chihuoDownload");
        dir.getParentFile().mkdirs();
        // a file where the download folder should be
        Files.write(dir.toPath(), new byte[0]);
        // Clearing the toast ensures the next assertion sees a toast from the second save, not the
        // one left by the first.
        phone.toast = null;
        phone.step("tap btn_save");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        phone.step("wait 10");
        assertEquals("下载失败", phone.toast);
    }

    @Test
    public void anAvatarOpensFullSize() throws Exception {
        JsonObject a = user();
        // The avatar is stored as an absolute URL, and that same string must reach
        // BigAvatarActivity in its "avatar" extra.
        as(a, "api/userUpdate?avatar=" + server.url("images/food/3.png"));
        post(a, "头像");
        Phone phone = discovery(user());
        phone.steps("tap iv_user_avatar", "tap circle_iv_avatar");
        assertTrue(phone.top() instanceof BigAvatarActivity);
        assertEquals(server.url("images/food/3.png"), phone.top().getIntent().getStringExtra("avatar"));
        // Tapping the big picture must bring IMPersonDetailActivity back on top.
        phone.step("tap iv_big_avatar");
        assertTrue(phone.top() instanceof IMPersonDetailActivity);
    }

    @Test
    public void aCommodityBannerPictureOpensFullScreen() throws Exception {
        Phone phone = startAs(user()).steps("tap rb_main_shopping", "tap 蛋白棒");
        assertTrue(phone.top() instanceof CommodityDetailActivity);
        ((android.view.ViewGroup) ((android.view.ViewGroup) phone.find("banner")).getChildAt(0)).getChildAt(0).performClick();
        phone.step("wait 10");
        assertTrue(phone.top() instanceof CommodityBigPictureActivity);
        // The "pictures" extra carries the relative path as stored, not a full URL.
        assertEquals("images/shop/2.png", ((ArrayList<?>) phone.top().getIntent().getSerializableExtra("pictures")).get(0));
        assertEquals("1/1", text("tv_current_page"));
    }
}
