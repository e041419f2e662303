/*
 * Exercises the add-food screen reached from the day's diary: each food tab (the opening list,
 * favourites, fruit, drink, custom) hands the tapped food to the amount screen, favourites can be
 * added and removed from a row menu, load-more reports the end of a list, and custom foods are
 * created, listed, deleted or refused. User data is seeded through as and eat calls on the test
 * server before startAs opens the app as that user, and the rows are read back as "name |
 * calories" strings.
 */
package cn.dratanix.chihuo.activity;

import cn.dratanix.chihuo.view.swipetoloadlayout.SwipeToLoadLayout;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddFoodTest extends DietJobTest {

    @Test
    public void eachFoodListHandsItsFoodToTheAmountScreenAfterAnEntryWasEdited() throws Exception {
        JsonObject user = user();
        // One lunch entry exists so the diary can be opened on it and backed out of before the
        // supper list is tried.
        eat(user, 13, "2午餐", 150, today());
        as(user, "api/collectedFood?fid=12&cType=0");
        as(user, "api/AddcustomFood?foodName=" + enc("外婆红烧肉") + "&unitName=" + enc("份") + "&weight=150&calorie=450");
        as(user, "api/goodFoodIn2?foodName=" + enc("西兰花") + "&calory=36&weight=1&flag=1&fileName=");
        // Tapping the lunch row and going back edits an entry first, which is the case the test
        // name covers: adding must still work afterwards.
        startAs(user).steps("tap ll_intake", "item lv_lunch_detail 0", "back", "tap ll_add_supper", "item swipe_target 0");
        String[][] tabs = {{"", "西兰花", "36大卡/100g"}, {"rb_classify_collect", "清蒸鲈鱼", "105大卡/100g"},
                {"rb_classify_fruit", "苹果", "53大卡/100g"}, {"rb_classify_drink", "牛奶", "54大卡/100g"},
                {"rb_classify_custom", "外婆红烧肉", "450大卡/份"}};
        // An empty first cell means the list that opens first is used as it is; every other tab is
        // reached by going back from the amount screen and tapping its radio button.
        for (String[] tab : tabs) {
            if (!tab[0].isEmpty()) {
                phone.steps("back", "tap " + tab[0], "item swipe_target 0");
            }
            assertTrue(phone.top() instanceof AddFoodOrSportCountsActivity);
            // The meal on the amount screen comes from the add button that opened the list, so
            // every tab must show supper for today.
            assertEquals(today() + "/晚餐", text("tv_select_date"));
            assertEquals(tab[1], text("tv_food_name"));
            assertEquals(tab[2], text("tv_food_calorie"));
        }
        // The last tab is the custom food of 450 kcal per serving of 150 g, so the supper row
        // shows 150 g and 450 kcal.
        phone.step("tap bt_confirm");
        assertEquals("外婆红烧肉(150g) | 450 大卡", row("lv_supper_detail", 0));
    }

    @Test
    public void aFruitMadeFavouriteIsListedInFavouritesUntilRemoved() throws Exception {
        startLoggedIn().steps("tap ll_intake", "tap ll_add_breakfast", "tap rb_classify_fruit");
        // Row 1 of the fruit tab is the banana that then heads the favourites list.
        menu("swipe_target", 1, "收藏");
        assertEquals("添加收藏成功", phone.toast);
        phone.step("tap rb_classify_collect");
        assertEquals("香蕉 | 93大卡/100g", row("swipe_target", 0));
        menu("swipe_target", 0, "取消收藏");
        assertEquals("取消收藏成功", phone.toast);
        assertEquals(0, rows("swipe_target"));
    }

    @Test
    public void loadingMoreAtTheEndOfAListSaysThereIsNoMore() throws Exception {
        JsonObject user = user();
        as(user, "api/collectedFood?fid=7&cType=0");
        startAs(user).steps("tap ll_intake", "tap ll_add_breakfast", "tap rb_classify_collect");
        ((SwipeToLoadLayout) phone.find("swipe_to_load_layout")).setLoadingMore(true);
        phone.step("wait 100");
        assertEquals("没有更多了", phone.toast);
        // Only the one seeded favourite exists, so load-more must add nothing.
        assertEquals(1, rows("swipe_target"));
    }

    @Test
    public void aCustomFoodIsCreatedListedAndDeleted() throws Exception {
        startLoggedIn().steps("tap ll_intake", "tap ll_add_breakfast", "tap ll_custom_food", "type et_food_name 米");
        // Typing part of a name lists matching existing foods below the form, here the rice.
        assertEquals("米饭 | 116大卡/100g", row("lv_search_result", 0));
        phone.steps("type et_food_name 葱油拌面", "type et_food_unit 碗", "type et_food_calorie 520", "type et_food_weight 300",
                "tap tv_finish");
        assertEquals("上传成功", phone.toast);
        assertTrue(phone.top() instanceof AddFoodActivity);
        // The new food heads the custom tab of AddFoodActivity, where the finished form returns
        // to.
        assertEquals("葱油拌面 | 520大卡/100g", row("swipe_target", 0));
        menu("swipe_target", 0, "删除");
        assertEquals("删除成功", phone.toast);
        assertEquals(0, rows("swipe_target"));
    }

    @Test
    public void aCustomFoodNamedLikeAnExistingFoodIsRefused() throws Exception {
        startLoggedIn().steps("tap ll_intake", "tap ll_add_breakfast", "tap ll_custom_food", "type et_food_name 米饭",
                "type et_food_unit 碗", "type et_food_calorie 200", "type et_food_weight 150", "tap tv_finish");
        // The name of an existing food is refused by the server, so the upload fails and nothing
        // new is listed.
        assertEquals("上传失败", phone.toast);
        assertTrue(phone.top() instanceof AddFoodActivity);
    }

    @Test
    public void aCustomFoodOfNoWeightIsRefused() throws Exception {
        startLoggedIn().steps("tap ll_intake", "tap ll_add_breakfast", "tap ll_custom_food", "type et_food_name 空气",
                "type et_food_unit 份", "type et_food_calorie 100", "type et_food_weight 0", "tap tv_finish");
        // A weight of 0 is refused on the form itself with its own toast, so the screen stays on
        // AddCustomFoodActivity.
        assertEquals("单位重量或热量不能小于0", phone.toast);
        assertTrue(phone.top() instanceof AddCustomFoodActivity);
    }
}
