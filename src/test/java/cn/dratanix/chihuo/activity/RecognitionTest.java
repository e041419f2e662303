/*
 * Checks food recognition from the camera screen. It takes a photo or picks one, reads the list of
 * recognised foods, and saves the chosen row to the user's foods, where it shows when adding a
 * breakfast. It also checks that the list offers a way to add a new food, and that a help page
 * opens from the camera screen.
 */
package cn.dratanix.chihuo.activity;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecognitionTest extends DietJobTest {

    @Test
    public void aPhotographedDishIsRecognisedAndTheChosenFoodSavedToMyFoods() throws Exception {
        startLoggedIn().steps("tap ll_take_picture", "tap iv_take_picture");
        assertTrue(phone.top() instanceof RecognizedResultActivity);
        // The list holds ten recognised foods plus one more row; the next test scrolls to position
        // 10 and taps the add-new-food entry there.
        assertEquals(10, rows("lv_recognized_result") - 1);
        String second = row("lv_recognized_result", 1);
        phone.step("item lv_recognized_result 1");
        // A row reads "name | calories", so the part before " | " is the food name shown on the
        // detail screen.
        assertEquals(second.split(" \\| ")[0], text("tv_food_name"));
        phone.step("tap btn_save_recognized_result");
        assertEquals("上传图片成功", phone.toast);
        phone.steps("tap ll_intake", "tap ll_add_breakfast");
        // The saved food must be the first row of the user's own foods, with the same text as in
        // the recognised list.
        assertEquals(second, row("swipe_target", 0));
        phone.step("item swipe_target 0");
        assertEquals(second.split(" \\| ")[0], text("tv_food_name"));
    }

    @Test
    public void aPickedPictureIsRecognisedAndANewFoodCanBeMadeFromIt() throws Exception {
        startLoggedIn().steps("tap ll_take_picture", "tap iv_select_picture_from_album", "wait 100");
        assertTrue(phone.top() instanceof RecognizedResultActivity);
        ((ListView) phone.find("lv_recognized_result")).setSelection(10);
        phone.steps("wait 100", "tap 没有找到？添加新食物");
        assertTrue(phone.top() instanceof AddCustomFoodActivity);
    }

    @Test
    public void theCameraHelpPageOpensFromTheCamera() throws Exception {
        startLoggedIn().steps("tap ll_take_picture", "tap tv_help_take_picture");
        assertTrue(phone.top() instanceof TakePictureHelpActivity);
    }
}
