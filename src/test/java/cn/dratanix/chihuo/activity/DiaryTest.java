/*
 * Covers the diet diary: adding food by search or by tab with an amount set on a ruler, editing an
 * entry's meal and amount, deleting it, refusing a zero amount, and the intake and burn charts
 * that open a tapped day. Entries are seeded through eat and dayBurn on the test server, and the
 * diary, home summary and chart values are checked against calories worked out from each food's
 * rate per 100 g or per 30 minutes.
 */
package cn.dratanix.chihuo.activity;

import android.view.View;

import cn.dratanix.chihuo.R;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiaryTest extends DietJobTest {

    @Test
    public void lunchOf150GramsAt120PerHundredShows180InTheDiaryAndTheHomeSummary() throws Exception {
        startLoggedIn();
        phone.steps("tap ll_intake", "tap ll_add_lunch", "tap rl_search_food", "type et_search_name 藜麦", "item lv_search_result 0");
        assertTrue(phone.top() instanceof AddFoodOrSportCountsActivity);
        assertEquals(today() + "/午餐", text("tv_select_date"));
        // The ruler opens at 100 g, and the drags in this file fit seven drag units per gram, so
        // -350 adds 50 g.
        phone.step("drag ruler_food_value -350");
        assertEquals("150克", text("tv_current_food_value"));
        phone.step("tap bt_confirm");
        assertTrue(phone.top() instanceof DailyIntakesActivity);
        // 150 g of the quinoa rice at 120 kcal per 100 g gives 180 kcal, which is also the day's
        // total here.
        assertEquals("藜麦饭(150g) | 180 大卡", row("lv_lunch_detail", 0));
        assertEquals("180", text("tv_daily_intakes"));
        phone.step("back");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("180", text("tv_intake"));
    }

    @Test
    public void theAmountChosenOnTheRulerIsSavedInGramsWhenAddedAndWhenEdited() throws Exception {
        JsonObject user = user();
        // The drink is confirmed without touching the ruler, so the default 100 g of milk at 54
        // kcal per 100 g is logged.
        startAs(user).steps("tap ll_intake", "tap ll_add_breakfast", "tap rb_classify_drink", "item swipe_target 0", "tap bt_confirm");
        assertEquals("牛奶(100g) | 54 大卡", row("lv_breakfast_detail", 0));
        phone.steps("item lv_breakfast_detail 0", "tap bt_confirm");
        assertEquals("修改成功", phone.toast);
        // Confirming the edit unchanged must keep the stored weight at 100 g.
        assertEquals(100, server.store.where("eats", "uid", uid(user)).get(0).get("weight").getAsInt());
        // -140 adds 20 g, giving 120 g of apple at 53 kcal per 100 g, 63.6 rounded to 64 kcal.
        phone.steps("tap ll_add_lunch", "tap rb_classify_fruit", "item swipe_target 0", "drag ruler_food_value -140", "tap bt_confirm");
        assertEquals("苹果(120g) | 64 大卡", row("lv_lunch_detail", 0));
        // Editing opens the ruler at the saved 120 g, so -560 adds 80 g to reach 200 g, or 106
        // kcal.
        phone.steps("item lv_lunch_detail 0", "drag ruler_food_value -560", "tap bt_confirm");
        assertEquals("苹果(200g) | 106 大卡", row("lv_lunch_detail", 0));
        // Switching the unit to the piece changes the ruler's scale, so -15 reaches 1.5 pieces.
        phone.steps("tap ll_add_supper", "tap rb_classify_fruit", "item swipe_target 2", "tap 块", "drag ruler_food_value -15");
        assertEquals("1.5块", text("tv_current_food_value"));
        phone.step("tap bt_confirm");
        // 1.5 pieces are saved as 450 g, so a piece weighs 300 g, and 135 kcal puts the watermelon
        // at 30 kcal per 100 g.
        assertEquals("西瓜(450g) | 135 大卡", row("lv_supper_detail", 0));
    }

    @Test
    public void deletingAnEntryRemovesItFromTheDay() throws Exception {
        JsonObject user = user();
        eat(user, 13, "2午餐", 150, today());
        startAs(user).steps("tap ll_intake", "tap ib_item_detail_delete", "tap 确定");
        assertEquals("删除成功", phone.toast);
        // With its only entry gone, the whole lunch block is hidden and the day total drops to 0.
        assertEquals(View.GONE, phone.top().findViewById(R.id.ll_item_lunch).getVisibility());
        assertEquals("0", text("tv_daily_intakes"));
        assertTrue(server.store.where("eats", "uid", uid(user)).isEmpty());
    }

    @Test
    public void editingAnEntryChangesItsMealAndAmount() throws Exception {
        JsonObject user = user();
        eat(user, 13, "2午餐", 150, today());
        startAs(user).steps("tap ll_intake", "item lv_lunch_detail 0");
        // The edit screen opens at the saved 150 g.
        assertEquals("150g", text("tv_current_food_value"));
        phone.step("tap tv_select_date");
        assertTrue(phone.top() instanceof ChangeAddTimeOrTypeActivity);
        // Dragging the meal column of the picker by -40 moves lunch to supper.
        phone.step("drag date_picker_food 0 -40");
        phone.step("tap bt_confirm");
        assertEquals(today() + "/晚餐", text("tv_select_date"));
        phone.step("drag ruler_food_value -140");
        phone.step("tap bt_confirm");
        assertEquals("修改成功", phone.toast);
        assertTrue(phone.top() instanceof DailyIntakesActivity);
        assertEquals(View.GONE, phone.top().findViewById(R.id.ll_item_lunch).getVisibility());
        // The entry moves to supper, leaving lunch hidden, and 170 g at 120 kcal per 100 g gives
        // 204 kcal.
        assertEquals("藜麦饭(170g) | 204 大卡", row("lv_supper_detail", 0));
    }

    @Test
    public void anAmountOfNothingIsNotSaved() throws Exception {
        startLoggedIn().steps("tap ll_intake", "tap ll_add_breakfast", "tap rb_classify_fruit", "item swipe_target 0");
        // Dragging +700 takes 100 g down to 0 g, which cannot be saved, so the amount screen
        // stays.
        phone.step("drag ruler_food_value 700");
        assertEquals("0克", text("tv_current_food_value"));
        phone.step("tap bt_confirm");
        assertEquals("保存失败", phone.toast);
        assertTrue(phone.top() instanceof AddFoodOrSportCountsActivity);
    }

    @Test
    public void theChartsShowTheDaysIntakeAndSportAndATappedDayOpensItsDiary() throws Exception {
        JsonObject user = user();
        String yesterday = daysAgo(1).toString();
        eat(user, 13, "2午餐", 150, yesterday);
        // The burn is posted with a calorie of 0; the 360 kcal checked later for 45 minutes is 8
        // kcal per minute of jogging.
        call("api/dayBurn", "{\"token\":\"" + token(user) + "\",\"fromTable\":1,\"burnId\":3,\"burnName\":\"慢跑\","
                + "\"burnTime\":45,\"calorie\":0,\"burnDate\":\"" + yesterday + "\"}");
        startAs(user).steps("tap round_progress_bar", "tap ib_top_chart");
        assertTrue(phone.top() instanceof CalorieChartsActivity);
        CombinedChart intake = (CombinedChart) phone.find("bar_chart_calorie");
        // Index 5 of seven bars is yesterday, holding the seeded 180 kcal lunch.
        assertEquals(180f, ((DataSet<?>) intake.getData().getBarData().getDataSetByIndex(0)).getEntryForXIndex(5).getVal(), 0);
        // yesterday's bar, the second of seven from the right
        phone.step("touch bar_chart_calorie " + intake.getWidth() * 5.5f / 7 + " " + intake.getHeight() / 2);
        assertTrue(phone.top() instanceof DailyIntakesActivity);
        // The diary opens on the day of the tapped bar and lists that day's food and sport.
        assertEquals(yesterday, text("tv_date"));
        assertEquals("藜麦饭(150g) | 180 大卡", row("lv_lunch_detail", 0));
        assertEquals("慢跑(45 分钟) | 360 大卡", row("lv_sport_detail", 0));
        phone.steps("back", "tap ll_sport");
        LineChart burnt = (LineChart) phone.find("line_chart_consume");
        // The burn chart uses the same day index, so yesterday's jog shows as 360 kcal.
        assertEquals(360f, ((DataSet<?>) burnt.getData().getDataSetByIndex(0)).getEntryForXIndex(5).getVal(), 0);
    }
}
