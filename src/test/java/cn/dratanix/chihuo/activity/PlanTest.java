/*
 * Checks choosing, following and quitting diet plans from the My tab's plan manager, against the
 * fake server's userplans. The first test picks a weight-loss plan and is refused a higher target.
 * It then sees day one and the participant count, and the progress figures after the weight
 * changes on the back end. The second test opens a weight-gain plan's detail and compares its best
 * advice and breakfast calories with the API. It then joins with valid weights, views the daily
 * schedule and quits.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.util.SpUtils;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlanTest extends JobTest {

    @Test
    public void choosingAPlanShowsItAsMineWithDayOneAndItsProgressFromTheWeight() throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_plan_manage");
        assertTrue(phone.top() instanceof PlanManageActivity);
        // The participant count is taken before joining, so the check below needs no fixed figure.
        int joined = server.store.where("userplans", "plan_id", 1).size();
        phone.steps("tap 选它", "type et_current_weight 60", "type et_target_weight 61", "tap tv_confirm");
        // A weight-loss plan refuses a target above the current weight.
        assertEquals("您选择的是减肥，目标体重不能比当前体重大！", phone.toast);
        phone.steps("type et_target_weight 55", "tap tv_confirm");
        assertEquals("选择成功", phone.toast);
        assertEquals("第1天", text("tv_days"));
        assertEquals("【轻断食】", text("tv_plan_title"));
        assertEquals("使用中", text("tv_using"));
        assertEquals((joined + 1) + "人参与", text("tv_plan_num"));
        // The weight is changed on the back end with the app's stored token, outside the app.
        call("api/userUpdate?weight=58&token=" + SpUtils.getToken(), null);
        phone.steps("item recycler_view_plan 1");
        assertTrue(phone.top() instanceof LoseWeightActivity);
        // Going back reloads the plan card, which now reads the new weight.
        phone.steps("back");
        assertEquals("现在58.0kg", text("tv_weight_now"));
        assertEquals("2.0kg", text("tv_weight_change"));
        // From 60 to 58 kg is 2 kg of the 5 kg planned (60 to 55), and 2 / 5 = 40%.
        assertEquals("40%", text("tv_percentage"));
        phone.steps("tap 使用中", "tap tv_confirm");
        assertEquals("取消成功", phone.toast);
        // Once the plan is quit, the weight-change block is hidden.
        assertEquals(View.GONE, phone.top().findViewById(R.id.ll_weight_change).getVisibility());
        phone.steps("tap ll_record_weight");
        assertTrue(phone.top() instanceof BodyWeightDetailActivity);
    }

    @Test
    public void thePlanDetailJoinsWithTheWeightsShowsTheBestAdviceAndTheDailyScheduleAndQuits() throws Exception {
        JsonObject user = user();
        startAs(user).steps("tap rb_main_my", "tap rl_plan_manage", "item recycler_view_plan 3");
        assertEquals("【增肌增重】", text("tv_method_title"));
        assertEquals("30天", text("tv_method_days"));
        phone.step("tap btn_best_advice");
        assertTrue(phone.top() instanceof BestAdviceActivity);
        assertEquals(as(user, "api/bestAdvice").getAsJsonArray("msg").get(0).getAsJsonObject().get("totalCalorie").getAsString(),
                text("tv_totalCalorie"));
        // Sums the calories of the first meal of the first advice to match the figure on screen.
        int breakfast = 0;
        for (JsonElement food : as(user, "api/bestAdvice").getAsJsonArray("msg").get(0).getAsJsonObject()
                .getAsJsonArray("meallist").get(0).getAsJsonObject().getAsJsonArray("fooddetail")) {
            breakfast += food.getAsJsonObject().get("calorie").getAsInt();
        }
        assertEquals(breakfast + " 大卡", text("tv_calorie"));
        phone.step("back");
        phone.steps("tap 使用此减肥方法", "type et_current_weight 60", "type et_target_weight 58", "tap tv_confirm");
        // A weight-gain plan refuses a target below the current weight.
        assertEquals("您选择的是增肥，目标体重不能比当前体重小！", phone.toast);
        phone.steps("type et_target_weight 65", "tap tv_confirm");
        assertEquals("选择成功", phone.toast);
        assertEquals("正在使用此减肥方法", text("btn_lose_method"));
        phone.steps("tap ll_daily_task");
        LRecyclerViewAdapter days = (LRecyclerViewAdapter) ((RecyclerView) phone.find("recycler_view_day_plan")).getAdapter();
        // The schedule has one row per day, matching the plan's 30 days.
        assertEquals(30, days.getInnerAdapter().getItemCount());
        assertEquals("第1天", text("tv_plan_days"));
        assertEquals("早餐", text("tv_name1"));
        phone.steps("back", "tap btn_lose_method", "tap tv_confirm");
        assertEquals("取消成功", phone.toast);
        assertEquals("使用此减肥方法", text("btn_lose_method"));
    }
}
