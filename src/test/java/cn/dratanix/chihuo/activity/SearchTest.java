/*
 * Checks food and sport search. The tests read the history, personal and hot tag lists, search
 * again from a tag, and open a result on the amount screen or the food detail screen. The last
 * test chains a sport search into the home search to check that foods are found there all the
 * same, then favourites and logs the food.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;
import android.view.ViewGroup;

import cn.dratanix.chihuo.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends DietJobTest {

    /**
     * Joins the texts of each child of the tag layout with commas, for example "a,b" for two tags
     * and "" for none.
     */
    private String tags(String id) {
        ViewGroup layout = (ViewGroup) phone.find(id);
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < layout.getChildCount(); k++) {
            sb.append(k > 0 ? "," : "").append(texts(layout.getChildAt(k)));
        }
        return sb.toString();
    }

    @Test
    public void aSearchedFoodAppearsInTheSearchHistoryAndItsTagSearchesAgain() throws Exception {
        startLoggedIn().steps("tap ll_intake", "tap ll_add_breakfast", "tap rb_classify_custom", "tap rl_search_food", "type et_search_name 西瓜",
                "tap ll_go_back", "tap rl_search_food");
        assertEquals("西瓜", tags("tag_flow_layout_history"));
        assertEquals("西瓜", tags("tag_flow_layout_personal"));
        // The hot list holds other entries too, so only inclusion is checked.
        assertTrue(tags("tag_flow_layout_hot").contains("西瓜"));
        // Tapping the tag fills the search box and runs the search again.
        phone.step("tap 西瓜");
        assertEquals("西瓜", text("et_search_name"));
        assertEquals("西瓜 | 30大卡/100g", row("lv_search_result", 0));
        phone.step("item lv_search_result 0");
        assertEquals("30大卡/100g", text("tv_food_calorie"));
    }

    @Test
    public void aSportSearchedFromTheCustomSportsOpensTheAmountScreen() throws Exception {
        startLoggedIn().steps("tap round_progress_bar", "tap ll_add_sport", "tap rb_classify_custom_sport", "tap rl_search_sport", "type et_search_name 跳",
                "item lv_search_result 0");
        assertTrue(phone.top() instanceof AddFoodOrSportCountsActivity);
        assertEquals("跳绳", text("tv_food_name"));
        // The amount screen shows calories per 30 minutes for a sport, where a food shows them per
        // 100 g.
        assertEquals("300大卡/30分钟", text("tv_food_calorie"));
        // The date line ends with the sport kind, so the entry is logged as exercise for today.
        assertEquals(today() + "/运动", text("tv_select_date"));
    }

    @Test
    public void afterASportSearchTheHomeSearchOpensAFoodsDetailToFavouriteAndLog() throws Exception {
        // The sport search leaves the search type (an AppConfig static) at sport: the home search must look for foods all the same.
        startLoggedIn().steps("tap round_progress_bar", "tap ll_add_sport", "tap rb_classify_custom_sport", "tap rl_search_sport",
                "type et_search_name 跑",
                "tap ll_go_back", "back", "back", "tap ll_search", "type et_search_name 薯条", "item lv_search_result 0");
        assertTrue(phone.top() instanceof FoodDetailActivity);
        assertEquals("炸薯条", text("tv_food_name"));
        assertEquals("不建议您吃此食物", text("tv_health"));
        // The red marker is shown together with the advice not to eat this food.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.iv_red_circle).getVisibility());
        assertEquals("蛋白质 | 3.4g", row("nslv_nutrient", 1));
        assertEquals("份 | 110g | 343大卡", row("nslv_calorie", 1));
        phone.step("tap ib_collect");
        assertEquals("添加收藏成功", phone.toast);
        phone.steps("tap ll_add_to_daily_intakes", "tap bt_confirm");
        assertTrue(phone.top() instanceof DailyIntakesActivity);
        // Logged per 100 g at 312 kcal, which agrees with the 110 g portion row: 312 × 1.1 =
        // 343.2, shown as 343.
        assertEquals("炸薯条(100g) | 312 大卡", row("lv_breakfast_detail", 0));
    }
}
