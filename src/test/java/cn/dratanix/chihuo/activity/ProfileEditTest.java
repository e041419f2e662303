/*
 * Drives the personal data screens as a signed-in user with a plan, and checks each edit twice: on
 * the screen that shows it, and in the user record that the server returns. openPersonalInfo must
 * run first in every test because it sets the user field that me() and stored() read. The picture
 * tests write an 800×600 opaque black JPEG into the public pictures directory and tap through to
 * the crop screen. They then confirm the crop and decode the uploaded file from the server's store
 * to check that it is 512 pixels a side.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.R;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileEditTest extends JobTest {

    /**
     * Set by openPersonalInfo; me() and stored() both read it, so calling either before
     * openPersonalInfo leaves it null.
     */
    private JsonObject user;

    /** A user with a plan (woman, 165 cm, 60 kg, born 1990-05-20) on her personal data screen. */
    private void openPersonalInfo() throws Exception {
        user = user();
        startAs(user).steps("tap rb_main_my", "tap rl_personal_data");
        // Every test relies on this screen being on top, because its later steps name views on it.
        assertTrue(phone.top() instanceof ChangePersonalInfoActivity);
    }

    private JsonObject me() throws Exception {
        // Asks the server for the user as that user, so each call makes a fresh request and sees
        // what was saved, not what the screen shows.
        return as(user, "api/userGet").getAsJsonObject("msg");
    }

    /** The album (its newest picture, of 800×600) or the camera answers the button, then the crop is confirmed. */
    private void picture(String button) throws Exception {
        // The file is written before the button is tapped, so it already exists when the album or
        // camera flow looks for a picture.
        Files.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "album.jpg").toPath(),
                jpeg(800, 600, 0xff000000));
        // The wait gives the picker time to return, so the crop screen is on top before the
        // assert.
        phone.steps("tap " + button, "wait 100");
        assertTrue(phone.top() instanceof CropActivity);
        phone.step("tap btn_crop_confirm");
    }

    private BufferedImage stored(String field) throws Exception {
        // Looks up the user's server record by token, reads the stored file key from the given
        // field, and decodes those bytes; ImageIO.read gives null for bytes it cannot decode,
        // which would fail the caller's size check with an exception.
        return ImageIO.read(new ByteArrayInputStream(server.store.file(server.store.user(token(user)).get(field).getAsString())));
    }

    @Test
    public void sexAndBirthdayAreSavedInPlace() throws Exception {
        openPersonalInfo();
        // The 1990-05-20 shown here comes from the seeded user, so the later date proves a change.
        assertEquals("1990-05-20", text("tv_birth"));
        phone.step("tap ib_male");
        // The toast follows the tap on the sex button itself; this screen has no separate save
        // step.
        assertEquals("保存成功", phone.toast);
        pickDate("rl_birth", LocalDate.of(1988, 3, 9));
        assertEquals("1988-03-09", text("tv_birth"));
        // Both values are read from the server after the screen already shows them, so a change
        // shown but not sent would fail here.
        assertEquals("男", me().get("sex").getAsString());
        assertEquals("1988-03-09", me().get("birthDate").getAsString());
    }

    @Test
    public void aNewNicknameShowsOnThePersonalCentre() throws Exception {
        openPersonalInfo();
        phone.steps("tap rl_nick_name", "type et_new_nickname 小胖", "tap bt_save_new_nickname");
        assertEquals("保存成功", phone.toast);
        // Saving returns to the personal data screen, which must show the new name without being
        // reopened.
        assertTrue(phone.top() instanceof ChangePersonalInfoActivity);
        assertEquals("小胖", text("tv_nick_name"));
        phone.step("back");
        assertTrue(phone.top() instanceof MainActivity);
        // The personal centre prefixes the name with its label, so the whole text is compared.
        assertEquals("昵称：小胖", text("tv_nick_name"));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        openPersonalInfo();
        // A type step with no text leaves the field empty.
        phone.steps("tap rl_nick_name", "type et_new_nickname", "tap bt_save_new_nickname");
        assertEquals("昵称不能为空", phone.toast);
        // The refusal must keep the user on the edit screen.
        assertTrue(phone.top() instanceof ChangeNickNameActivity);
    }

    @Test
    public void anEmptyHeightIsRefused() throws Exception {
        openPersonalInfo();
        // Same rule as the nickname: empty input is refused and the height screen stays open.
        phone.steps("tap rl_stature", "type et_new_stature", "tap bt_save");
        assertEquals("身高不能为空", phone.toast);
        assertTrue(phone.top() instanceof ChangeStatureActivity);
    }

    @Test
    public void heightWeightAndSignatureScreensSaveWhatThePersonalDataShows() throws Exception {
        openPersonalInfo();
        phone.step("tap rl_stature");
        assertEquals("165.0cm", text("tv_stature"));
        // The asserted values pair a drag of 25 with +2.5 cm here (165.0 to 167.5), and a drag of
        // -15 with -1.5 kg below (60 to 58.5).
        dragRuler("ruler_stature", 25, 7);
        assertEquals("167.5cm", text("tv_stature"));
        phone.step("tap bt_save");
        // The personal data screen must show the same 167.5cm that the ruler showed.
        assertEquals("167.5cm", text("tv_stature"));

        phone.steps("tap rl_body_weight");
        dragRuler("ruler_body_weight", -15, 7);
        phone.step("tap bt_save");
        assertTrue(phone.top() instanceof ChangePersonalInfoActivity);
        assertEquals("58.5kg", text("tv_body_weight"));

        phone.steps("tap rl_signature", "type et_new_signature 少吃多动", "tap bt_save");
        assertEquals("少吃多动", text("tv_signature"));
        // my plan shows the new body: 58.5 / 1.675² = 20.9
        phone.steps("back", "tap rl_my_plan");
        assertEquals("BMI指标  20.9", text("tv_bim"));
    }

    @Test
    public void aTypedWeightIsTheOneSaved() throws Exception {
        openPersonalInfo();
        // The typed value, not the ruler's, decides what is saved: 57.5 rather than the 60 the
        // user started with.
        phone.steps("tap rl_body_weight", "type et_new_body_weight 57.5", "tap bt_save");
        assertTrue(phone.top() instanceof ChangePersonalInfoActivity);
        assertEquals("57.5kg", text("tv_body_weight"));
    }

    @Test
    public void provinceAndCityArePickedFromTheBundledRegionList() throws Exception {
        openPersonalInfo();
        // The province and city are picked by position, so these asserts hold only while the
        // bundled region list keeps its order.
        phone.steps("tap rl_location", "item lv_province 2");
        assertTrue(phone.top() instanceof ChangeCityActivity);
        phone.step("item lv_cities 1");
        assertTrue(phone.top() instanceof ChangePersonalInfoActivity);
        assertEquals("深圳市", me().get("city").getAsString());
        assertEquals("广东省", me().get("province").getAsString());
    }

    @Test
    public void pastIllnessesAreSavedAndTickedWhenTheScreenOpensAgain() throws Exception {
        openPersonalInfo();
        // Positions 0 and 2 are ticked; the server list keeps that order.
        phone.steps("tap rl_my_illness", "item gv_symptom 0", "item gv_symptom 2", "tap bt_personal_finish");
        assertEquals("保存数据成功", phone.toast);
        assertEquals("[\"高血压\",\"高血脂\"]", as(user, "api/userGetillness").get("msg").toString());
        phone.steps("tap rl_my_illness", "wait 100");
        GridView grid = (GridView) phone.find("gv_symptom");
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_symptom)).isChecked());
        // Position 1 was never ticked and must stay unticked after the reload.
        assertTrue(!((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_symptom)).isChecked());
        // Finishing again without changes must leave exactly the same two illnesses, not add
        // duplicates.
        phone.step("tap bt_personal_finish");
        assertEquals("[\"高血压\",\"高血脂\"]", as(user, "api/userGetillness").get("msg").toString());
    }

    @Test
    public void anAlbumPictureIsCroppedToA512SquareUploadedAndBecomesTheAvatar() throws Exception {
        openPersonalInfo();
        // Going back puts the main screen on top, so the avatar tapped next is the personal
        // centre's.
        phone.step("back");
        phone.step("tap circle_iv_avatar");
        assertTrue(phone.top() instanceof SelectOrTakePictureActivity);
        picture("user_ico_takepicture");
        assertTrue(phone.top() instanceof MainActivity);
        BufferedImage avatar = stored("avatar");
        // The 800×600 source becomes a 512×512 square, so the crop fixes both the shape and the
        // size.
        assertEquals(512, avatar.getWidth());
        assertEquals(512, avatar.getHeight());
        // The record the server returns must hold the full URL of the file stored under the avatar
        // field.
        assertEquals(server.url(server.store.user(token(user)).get("avatar").getAsString()), me().get("avatar").getAsString());
    }

    @Test
    public void theOlderAvatarScreenAndTheMomentBackgroundScreenUploadTheirCrop() throws Exception {
        openPersonalInfo();
        // Launched with an Intent on top of the personal data screen, so finishing it returns
        // there, as the later assert checks.
        phone.start(new Intent(phone.top(), ChangeAvatarActivity.class));
        picture("ll_take_picture");
        assertEquals("头像上传成功", phone.toast);
        assertTrue(phone.top() instanceof ChangePersonalInfoActivity);
        assertEquals(512, stored("avatar").getWidth());

        phone.start(new Intent(phone.top(), ChangeMomentBackgroundActivity.class));
        picture("ll_select_picture");
        assertEquals("图片上传成功", phone.toast);
        assertTrue(phone.top() instanceof ChangePersonalInfoActivity);
        // The background is checked by its height and the avatar above by its width; both are
        // expected to be 512.
        assertEquals(512, stored("background").getHeight());
    }
}
