/*
 * Exercises water drinking through the screens. Cups are added, removed and given custom amounts
 * against the daily goal, and each date keeps its own count. Reminders are added on the settings
 * screen, delivered as pushes that open the water screen, and their switches are saved; the goal
 * and cup sizes are set with rulers. The pushes helper asks the server's drink routes which
 * reminders are due at a time and delivers only the user's own ones to the phone.
 */
package cn.dratanix.chihuo.activity;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.server.DrinkRoutes;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAccessibilityManager;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaterTest extends JobTest {

    @Test
    public void threeCupsOf250MlShow750MlAgainstTheGoalAndCupsAreRemovedAddedFreelyAndDated() throws Exception {
        Phone phone = startLoggedIn();
        phone.steps("tap rl_person_drink_water", "tap iv_water_add");
        assertEquals("请选择杯子容量", phone.toast);
        // Three middle cups give 750 ml; 750 / 2000 is 37.5%, shown as 37%.
        phone.steps("tap ll_middle_cup", "tap iv_water_add", "tap iv_water_add", "tap iv_water_add");
        assertEquals("750ml", text("tv_drink_water"));
        assertEquals("2000ml", text("tv_target_water"));
        assertEquals("37%", text("tv_water_percent"));
        assertEquals("3", text("tv_water_cups"));

        phone.step("tap iv_water_minus");
        assertEquals("500ml", text("tv_drink_water"));
        // A custom 300 ml on top of 500 gives 800; confirming an empty amount fails to save.
        phone.steps("tap ib_water_more", "type et_drink_water 300", "tap tv_confirm");
        assertEquals("800ml", text("tv_drink_water"));
        phone.steps("tap ib_water_more", "tap tv_confirm");
        assertEquals("保存失败", phone.toast);

        pickDate("water_date", daysAgo(1));
        // Yesterday has no water, so removing a cup there fails.
        assertEquals("0ml", text("tv_drink_water"));
        phone.step("tap iv_water_minus");
        assertEquals("删除失败", phone.toast);
        phone.step("back");
        assertEquals("3杯", text("tv_drink_water_cup"));
        // The home card shows today: 3 cups and 800 / 2000 = 40%.
        assertEquals("完成度  40%", text("tv_drink_water_percent"));
    }

    /** The reminder pushes due for me at that time, each opened by the person as it arrives. */
    private int pushes(JsonObject me, LocalDateTime at) {
        int count = 0;
        for (JsonObject push : DrinkRoutes.due(server.store, at)) {
            // Only pushes whose alias equals the user's userid are delivered.
            if (push.get("alias").getAsString().equals(me.get("userid").getAsString())) {
                phone.step("push " + push.get("extras"));
                count++;
            }
        }
        return count;
    }

    @Test
    public void aReminderAddedForEightComesAsAPushThatOpensTheWaterScreenItsSwitchesAreSavedAndItIsDeleted() throws Exception {
        JsonObject me = user();
        startAs(me).steps("tap rl_person_drink_water", "tap ll_water_setting", "tap ll_add_water_warning");
        // the wheels down to 00:00 (they start at the time now), then the hours up by eight rows of 40 dp
        phone.steps("drag time_hour 0 5000", "drag time_minute 0 5000", "drag time_hour 0 " + -8 * 40 * density());
        phone.steps("type et_water_warning 该喝水了", "tap water_warning_finish");
        assertEquals("添加成功", phone.toast);
        assertEquals("08:00", text("warning_time_content"));

        // The next Monday at 08:00 is a time when the reminder must fire.
        LocalDateTime monday = daysAgo(0).with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atTime(LocalTime.of(8, 0));
        assertEquals(1, pushes(me, monday));
        assertTrue(phone.top() instanceof DrinkWaterActivity);
        phone.step("back");
        JsonObject reminder = server.store.where("drinktimes", "uid", uid(me)).get(0);
        phone.step("tap listview_sb_time_warning");
        // The first switch tap stores status 0 and the second stores 1 again.
        assertEquals(0, reminder.get("status").getAsInt());
        phone.steps("tap listview_sb_time_warning", "tap sb_weekend_warning");
        assertEquals(1, reminder.get("status").getAsInt());
        JsonObject row = server.store.find("users", uid(me));
        assertEquals(1, row.get("drink_weekend").getAsInt());
        ShadowAccessibilityManager screenReader = shadowOf((AccessibilityManager) phone.top().getSystemService(Context.ACCESSIBILITY_SERVICE));
        // With the screen reader on, taps send accessibility events that can be read back.
        screenReader.setEnabled(true);
        phone.step("tap sb_time_warning");
        assertEquals(0, row.get("drink_open").getAsInt());
        AccessibilityEvent click = null;
        // The loop keeps the last click event, which belongs to the sb_time_warning tap.
        for (AccessibilityEvent event : screenReader.getSentAccessibilityEvents()) {
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                click = event;
            }
        }
        assertFalse("the click reads out the new state", click.isChecked());

        phone.step("tap 删除");
        assertEquals("删除成功", phone.toast);
        assertEquals(0, as(me, "api/getDrinkTime")
                .getAsJsonObject("msg").getAsJsonArray("timelist").size());
    }

    @Test
    public void theWaterSettingsReachTheWaterScreenAndAZeroGoalIsRefused() throws Exception {
        Phone phone = startLoggedIn();
        phone.steps("tap rb_main_my", "tap rl_setting", "tap rl_everyday_drink_water_target");
        // Dragging the goal ruler to zero is refused; the next drag sets the 2500 ml goal the
        // water screen shows.
        dragRuler("ruler_daily_drink_water_target", -200, 7);
        phone.step("tap bt_save");
        assertEquals("饮水目标不能为0", phone.toast);
        dragRuler("ruler_daily_drink_water_target", 250, 7);
        phone.step("tap bt_save");
        assertEquals("保存成功", phone.toast);
        String[][] cups = {{"rl_bite_water", "ruler_bite_drink_water", "1"}, {"rl_day_cup_capacity", "ruler_day_cup_water", "5"},
                {"rl_night_cup_capacity", "ruler_night_cup_water", "20"}};
        // Each row opens its own ruler, which is set and saved; the water screen then shows 60,
        // 300 and 400.
        for (String[] cup : cups) {
            phone.step("tap " + cup[0]);
            dragRuler(cup[1], Integer.parseInt(cup[2]), 7);
            phone.step("tap bt_save");
            assertEquals("保存成功", phone.toast);
        }
        phone.steps("back", "tap rb_main_home", "tap rl_person_drink_water");
        assertEquals("2500ml", text("tv_target_water"));
        assertEquals("60", text("water_small_cup"));
        assertEquals("300", text("water_middle_cup"));
        assertEquals("400", text("water_big_cup"));
    }
}
