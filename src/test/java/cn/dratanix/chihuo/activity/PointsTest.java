/*
 * Covers the points tasks, the sign-in calendar and the points store. The screens are checked
 * against the fake server's users and exchanges tables. The user field is set by each test that
 * needs me(), and me() looks that user up in the store again on each call.
 */
package cn.dratanix.chihuo.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.server.Store;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PointsTest extends JobTest {

    /**
     * Set by the tests that call me(); the first test leaves it unset.
     */
    private JsonObject user;

    private JsonObject me() {
        return server.store.find("users", uid(user));
    }

    @Test
    public void theTaskOverviewOpensEachTasksScreenAndThePointsHistory() throws Exception {
        startLoggedIn().steps("tap rl_assignment");
        RecyclerView list = (RecyclerView) phone.find("recycleview_score");
        assertEquals(5, list.getAdapter().getItemCount());
        String[] tasks = {"签到一次", "摄入1200-2000卡路里", "饮用1500-2500ml水", "步行排行前五名", "发布带识别照片吃货圈"};
        Class<?>[] screens = {SignInDetailActivity.class, DailyIntakesActivity.class, DrinkWaterActivity.class,
                WalkRankingActivity.class, WriteNewMomentActivity.class};
        for (int k = 0; k < tasks.length; k++) {
            // the row (whose frame takes no tap) is scrolled into view, then its task is tapped
            phone.steps("item recycleview_score " + k, "tap " + tasks[k]);
            shows(screens[k], ScoreActivity.class);
        }
        phone.step("tap tv_score_detail");
        assertTrue(phone.top() instanceof ScoreDetailActivity);
    }

    @Test
    public void theSignInCalendarCountsTheDaysInARowSignsInOnceAndOpensTheStore() throws Exception {
        user = user();
        signed(user, 2);
        signed(user, 1);
        signed(user, 4);
        startAs(user).steps("tap rl_assignment", "tap 签到一次");
        // The sign-ins made beforehand give a run of 2 days, and today's sign-in raises it to 3.
        assertEquals("2", text("tv_sign_day"));
        phone.steps("tap tv_sign_in");
        assertEquals("已签到", text("tv_sign_in"));
        assertEquals("3", text("tv_sign_day"));
        phone.steps("tap tv_sign_in");
        // A second sign-in on the same day is refused.
        assertEquals("已经签过到了", phone.toast);
        phone.steps("tap tv_point_store");
        // The store shows the user's rice balance as held by the server.
        assertEquals(String.valueOf(Store.i(me(), "rice")), text("tv_amount_integral"));
    }

    @Test
    public void exchangingNeedsEnoughPointsLowersTheBalanceAndIsRecorded() throws Exception {
        user = user();
        signed(user, 0);
        // a day's tasks (the sign-in adds its 5)
        me().addProperty("rice", 50);
        startAs(user).steps("tap ll_sign_in", "tap tv_point_store");
        // left is the stock of good 4, which starts at 100 less the exchanges already recorded for
        // it.
        int rice = Store.i(me(), "rice"), left = 100 - server.store.where("exchanges", "goodid", 4).size();
        assertEquals(String.valueOf(rice), text("tv_amount_integral"));
        phone.steps("item recycler_view 3", "tap tv_confirm");
        // A missing phone number is refused before the balance is checked.
        assertEquals("请输入手机号码", phone.toast);
        phone.steps("type et_phone_number 13900000009", "tap tv_confirm");
        assertEquals("兑换失败，您的米粒不足", phone.toast);
        // Row 5 is the good the balance covers: after it, the shown stock drops by one and the
        // balance by 50.
        phone.steps("item recycler_view 5", "type et_phone_number 13900000009", "tap tv_confirm");
        assertTrue(phone.top() instanceof PointStoreResultActivity);
        phone.steps("back");
        assertEquals("剩余个数" + (left - 1) + "/100", ((TextView) inRow("减脂食谱", "tv_goods_number")).getText().toString());
        ((RecyclerView) phone.find("recycler_view")).scrollToPosition(0);
        phone.step("wait 10");
        assertEquals(String.valueOf(rice - 50), text("tv_amount_integral"));
        phone.steps("tap tv_record");
        assertEquals("减脂食谱", text("tv_goods_name"));
        // The user's first exchange record holds the code that the record page must show.
        JsonObject record = server.store.where("exchanges", "uid", uid(user)).get(0);
        assertEquals("优惠码：" + Store.s(record, "exchange_code"), text("tv_promotion_code"));
    }
}
