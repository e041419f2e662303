/*
 * Exercises the add-sport screen reached from the home progress ring: picking a sport, setting
 * minutes on the ruler, favouring one, creating a custom sport, and paging through custom sports.
 * Burn rows are seeded through dayBurn and addCustomBurn on the test server, and the day's sport
 * rows and burn total are read back from DailyIntakesActivity.
 */
package cn.dratanix.chihuo.activity;

import cn.dratanix.chihuo.view.swipetoloadlayout.SwipeToLoadLayout;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddSportTest extends DietJobTest {

    @Test
    public void fortyMinutesOfWalkingAt75PerHalfHourAreLoggedAs100() throws Exception {
        // Row 0 of the first list is walking, at 75 kcal per 30 minutes.
        startLoggedIn().steps("tap round_progress_bar", "tap ll_add_sport", "item swipe_target 0");
        assertEquals("散步", text("tv_food_name"));
        assertEquals("75大卡/30分钟", text("tv_food_calorie"));
        assertEquals(today() + "/运动", text("tv_select_date"));
        // Dragging by -70 moves the ruler from its 30 minutes to 40; the same seven drag units per
        // unit fit every ruler drag in the diary tests.
        phone.step("drag ruler_food_value -70");
        phone.step("tap bt_confirm");
        assertEquals("添加成功", phone.toast);
        assertTrue(phone.top() instanceof DailyIntakesActivity);
        // 40 minutes at 75 kcal per 30 gives 75 × 40 / 30 = 100 kcal, shown in the row and as the
        // day's burn.
        assertEquals("散步(40 分钟) | 100 大卡", row("lv_sport_detail", 0));
        assertEquals("100", text("tv_sports_consume"));
    }

    @Test
    public void eachSportListHandsItsSportToTheAmountScreenAfterAnEntryWasEdited() throws Exception {
        JsonObject user = user();
        // The jog is posted as JSON with the token inside, making the sport row that is opened and
        // left before adding.
        call("api/dayBurn", "{\"token\":\"" + token(user) + "\",\"fromTable\":1,\"burnId\":3,\"burnName\":\"慢跑\",\"burnTime\":30,"
                + "\"burnDate\":\"" + today() + "\"}");
        as(user, "api/addCustomBurn?burnname=" + enc("搬家") + "&calorie=200&burntime=40");
        startAs(user).steps("tap round_progress_bar", "item lv_sport_detail 0", "back", "tap ll_add_sport");
        phone.step("tap 收藏 #3");
        assertEquals("添加收藏成功", phone.toast);
        // Each tab is opened, its first sport checked on the amount screen, and left with back;
        // the favourite tab shows the sport favoured just before.
        String[][] tabs = {{"rb_classify_barbell", "散步", "75大卡/30分钟"}, {"rb_classify_collect", "快走", "120大卡/30分钟"},
                {"rb_classify_custom_sport", "搬家", "200大卡/40分钟"}};
        for (String[] tab : tabs) {
            phone.steps("tap " + tab[0], "item swipe_target 0");
            assertEquals(tab[1], text("tv_food_name"));
            assertEquals(tab[2], text("tv_food_calorie"));
            phone.step("back");
        }
        // After the loop the custom tab is still shown, so row 0 is the custom sport at 200 kcal
        // per 40 minutes; left at 30 minutes it gives 200 × 30 / 40 = 150 kcal, listed after the
        // seeded jog.
        phone.steps("item swipe_target 0", "tap bt_confirm");
        assertEquals("搬家(30 分钟) | 150 大卡", row("lv_sport_detail", 1));
    }

    @Test
    public void aCustomSportIsCreatedAndListed() throws Exception {
        startLoggedIn().steps("tap round_progress_bar", "tap ll_add_sport", "tap ll_custom_sport", "type et_sport_name 拖地",
                "type et_time 20", "type et_calorie 60", "tap btn_finish");
        assertEquals("添加成功", phone.toast);
        assertTrue(phone.top() instanceof AddSportActivity);
        assertEquals("拖地 | 20分钟/60大卡", row("swipe_target", 0));
    }

    @Test
    public void loadingMoreCustomSportsAddsTheSecondPage() throws Exception {
        JsonObject user = user();
        // 31 custom sports fill a first page of 30 and leave one for the next page.
        for (int k = 1; k <= 31; k++) {
            as(user, "api/addCustomBurn?burnname=sport" + k + "&calorie=100&burntime=30");
        }
        startAs(user).steps("tap round_progress_bar", "tap ll_add_sport", "tap rb_classify_custom_sport");
        assertEquals(30, rows("swipe_target"));
        ((SwipeToLoadLayout) phone.find("swipe_to_load_layout")).setLoadingMore(true);
        phone.step("wait 100");
        assertEquals(31, rows("swipe_target"));
    }
}
