/*
 * Drives the home tab of the main screen end to end against the test server inherited from
 * JobTest. Each test seeds rows in server.store or the local database, starts the app as a user,
 * and then reads widget texts, private fields of the calorie ring through reflection, prefs and
 * server rows. Taps go through the phone driver by view id name, and opens and shows are given the
 * screen class expected to come up. Tests that read the account's server row later keep it in the
 * user field so row() can look it up after the app has written to it.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.R;
import cn.dratanix.chihuo.activity.BodyWeightDetailActivity;
import cn.dratanix.chihuo.activity.DailyIntakesActivity;
import cn.dratanix.chihuo.activity.DrinkWaterActivity;
import cn.dratanix.chihuo.activity.MainActivity;
import cn.dratanix.chihuo.activity.PlanManageActivity;
import cn.dratanix.chihuo.activity.PointStoreActivity;
import cn.dratanix.chihuo.activity.ScoreActivity;
import cn.dratanix.chihuo.activity.SearchActivity;
import cn.dratanix.chihuo.activity.SignInDetailActivity;
import cn.dratanix.chihuo.activity.SleepRecordActivity;
import cn.dratanix.chihuo.activity.TakePictureActivity;
import cn.dratanix.chihuo.activity.WalkDetailActivity;
import cn.dratanix.chihuo.activity.WalkRankingActivity;
import cn.dratanix.chihuo.activity.WriteNewMomentActivity;
import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.domain.StepData;
import cn.dratanix.chihuo.service.DbManager;
import cn.dratanix.chihuo.support.StepSupport;
import cn.dratanix.chihuo.util.SpUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeFragmentTest extends JobTest {

    /**
     * Only the tests that call row() assign this, and they must do so before the first row() call.
     */
    private JsonObject user;

    /**
     * Returns the stored row itself, so properties added to it, such as targetSteps or avatar, are
     * what the app loads, and writes by the app show up in later reads.
     */
    private JsonObject row() {
        return server.store.find("users", uid(user));
    }

    @Test
    public void summaryShowsWhatIsLeftOfTheBudgetAndThePlanLabelOpensPlanManagement() throws Exception {
        user = user();
        // A plan has to be selected for the label under the ring to name it; the over-budget test
        // skips this and expects the label to be gone.
        as(user, "api/selectPlan?plan_id=1&join_weight=60&targetWeight=55");
        server.store.insert("eats", obj("uid", uid(user), "eatDate", today(), "totalCalorie", 500));
        server.store.insert("burns", obj("uid", uid(user), "burnDate", today(), "calorie", 100));
        // The budget is read back from the server because it is computed for the user. With 1500,
        // for example, the ring shows 1500 + 100 - 500 = 1100 left out of 1600, since burned
        // calories raise the ceiling.
        int budget = as(user, "api/userGet").getAsJsonObject("msg").get("standardCalorie").getAsInt();
        startAs(user);
        assertEquals("500", text("tv_intake"));
        assertEquals("100", text("tv_sports_consume"));
        View ring = phone.find("round_progress_bar");
        assertEquals(budget + 100 - 500, (int) ReflectionHelpers.getField(ring, "currentProgress"));
        assertEquals(budget + 100, (int) ReflectionHelpers.getField(ring, "maxProgress"));
        assertEquals("还可摄入", ReflectionHelpers.getField(ring, "topText"));
        assertEquals("轻断食 : 1天 > ", text("tv_plan_manage"));
        opens("tv_plan_manage", PlanManageActivity.class);
    }

    @Test
    public void eatingOverTheBudgetShowsHowMuchTooMuchAndNoPlanHidesTheLabel() throws Exception {
        user = user();
        int budget = as(user, "api/userGet").getAsJsonObject("msg").get("standardCalorie").getAsInt();
        // Eating 300 over with nothing burned makes the remainder budget - (budget + 300) = -300.
        // The ring shows this as 300 under the over-eating caption rather than as a negative
        // number.
        server.store.insert("eats", obj("uid", uid(user), "eatDate", today(), "totalCalorie", budget + 300));
        startAs(user);
        View ring = phone.find("round_progress_bar");
        assertEquals("多吃了", ReflectionHelpers.getField(ring, "topText"));
        assertEquals(300, (int) ReflectionHelpers.getField(ring, "currentProgress"));
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_plan_manage).getVisibility());
    }

    @Test
    public void theRingIntakeAndSportOpenTheDiaryOnTheirTab() throws Exception {
        startLoggedIn();
        String[] taps = {"round_progress_bar", "ll_intake", "ll_sports_consume"};
        // These are the expected diary tabs by index of taps: the ring opens tab 2, intake opens
        // tab 0 and sport opens tab 1.
        int[] tabs = {2, 0, 1};
        for (int k = 0; k < taps.length; k++) {
            phone.step("tap " + taps[k]);
            assertTrue(phone.top() instanceof DailyIntakesActivity);
            // The tab is read from the static AppConfig.SearchConfig, so the diary learns which
            // tab to show through shared state rather than through the intent.
            assertEquals(tabs[k], AppConfig.SearchConfig.selectedTab);
            // Going back before the next round keeps the home screen on top for each tap.
            phone.step("back");
        }
    }

    @Test
    public void theCityOfTheLocationIsShownAndKept() throws Exception {
        // The province is kept in AppConfig next to the city, even though only the city is
        // displayed.
        locatedAt("浙江省", "杭州市");
        startLoggedIn();
        assertEquals("杭州市", text("tv_location"));
        assertEquals("浙江省", AppConfig.province);
        assertEquals("杭州市", AppConfig.city);
    }

    @Test
    public void signingInCountsTheDaysInARowEarnsRiceShownInThePointsHistoryAndThenOpensTheDetail() throws Exception {
        user = user();
        // With signed(user, 1) seeded, the tap is expected to make the streak 2 rather than 1 and
        // to credit 5 rice to the server row.
        signed(user, 1);
        startAs(user);
        assertFalse("已签到".equals(text("tv_sign_in")));
        phone.step("tap ll_sign_in");
        assertEquals("已签到", text("tv_sign_in"));
        assertEquals("2", text("tv_sign_day"));
        assertEquals(5, row().get("rice").getAsInt());
        // Once the user has signed in, the same row stops signing and opens the detail screen
        // instead.
        opens("ll_sign_in", SignInDetailActivity.class);
        // The reward also shows up as a +5 entry dated today in the points history under the
        // personal tab.
        phone.steps("tap rb_main_my", "tap tv_integral");
        assertEquals("+5", text("tv_score"));
        assertEquals(today(), text("tv_date"));
    }

    @Test
    public void theCardsShowTheLatestWeightStepsWaterAndSleepAndOpenTheirScreens() throws Exception {
        user = user();
        // targetSteps on the row sets the step card's maximum, which is checked both as the label
        // and as the progress bar's max.
        row().addProperty("targetSteps", 8000);
        server.store.insert("weights", obj("uid", uid(user), "date", daysAgo(3).toString(), "weight", 62));
        // Of the two weight entries, the one dated today (70) must win over the older 62.
        server.store.insert("weights", obj("uid", uid(user), "date", today(), "weight", 70));
        for (int k = 0; k < 3; k++) {
            server.store.insert("drinks", obj("uid", uid(user), "date", today(), "ml", 250));
        }
        server.store.insert("sleeps", obj("uid", uid(user), "date", daysAgo(1).toString(),
                "start", "23:00", "end", "06:30", "minutes", 450));
        startAs(user);
        assertEquals("70.0kg", text("tv_body_weight"));
        assertEquals("BMI指标  25.7", text("tv_bim"));
        assertEquals(View.VISIBLE, phone.find("iv_body_weight_over_weight").getVisibility());
        // The over-weight icon shows while the standard one is INVISIBLE rather than GONE, so the
        // card keeps its space.
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.iv_body_weight_standard).getVisibility());
        assertEquals("8000", text("tv_walk_max_step"));
        assertEquals(8000, ((ProgressBar) phone.find("pb_walk_steps")).getMax());
        // Step counts reach the card through StepSupport listeners, so the test pushes 1250 to
        // every registered listener instead of faking a sensor.
        for (StepSupport.StepListener listener : StepSupport.getInstance().getListeners()) {
            listener.onStepUpdated(1250);
        }
        assertEquals("1250步", text("tv_person_walk_step"));
        assertEquals("消耗62卡", text("tv_walk_consume"));
        // Three 250 ml drinks count as 3 cups, 750 ml in all.
        assertEquals("3杯", text("tv_drink_water_cup"));
        assertEquals("完成度  37%", text("tv_drink_water_percent"));
        // The 450 sleep minutes from last night show as 7.5 hours.
        assertEquals("7.5h", text("tv_sleep_time"));
        opens("rl_body_weight", BodyWeightDetailActivity.class);
        opens("rl_person_walk", WalkDetailActivity.class);
        opens("rl_person_drink_water", DrinkWaterActivity.class);
        opens("rl_person_sleep", SleepRecordActivity.class);
    }

    @Test
    public void theHomeUploadsTheStoredStepsWhichThenCountAsSport() throws Exception {
        user = user();
        StepData day = new StepData();
        // StepData's fields are set by reflection, and the row is stored with updateFlag "0". The
        // test expects the home screen to send its 2500 steps to the server on start.
        ReflectionHelpers.setField(day, "today", today());
        ReflectionHelpers.setField(day, "step", "2500");
        ReflectionHelpers.setField(day, "updateFlag", "0");
        DbManager.insert(day);
        startAs(user);
        assertEquals(2500, server.store.where("steps", "uid", uid(user)).get(0).get("step").getAsInt());
        // Leaving and returning reloads the summary, which then counts the uploaded steps as 100
        // burned calories.
        phone.steps("tap rl_body_weight", "back");
        assertEquals("100", text("tv_sports_consume"));
    }

    /** Taps the row of today's task list as a finger does. */
    private void task(int n) {
        // getChildAt indexes visible children, so n matches the task position only while every row
        // is laid out, as with the five rows here. The click goes to ll_item_assignment inside the
        // row, not to the list item itself.
        ListView list = (ListView) phone.find("nslv_assignment");
        list.getChildAt(n).findViewById(R.id.ll_item_assignment).performClick();
        phone.step("wait 0");
    }

    @Test
    public void todaysTasksShowWhatIsDoneEarnItsRiceAndOpenTheScreenOfAnOpenTask() throws Exception {
        user = user();
        // 1000 + 800 = 1800 ml falls inside the 1500-2500 ml goal of the third task, so that task
        // is already done when the home screen loads.
        server.store.insert("drinks", obj("uid", uid(user), "date", today(), "ml", 1000));
        server.store.insert("drinks", obj("uid", uid(user), "date", today(), "ml", 800));
        startAs(user);
        ListView list = (ListView) phone.find("nslv_assignment");
        assertEquals(5, list.getChildCount());
        assertEquals("饮用1500-2500ml水", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        // The finished task's rice is credited on load, before any tap, which brings the row to
        // 10.
        assertEquals(10, row().get("rice").getAsInt());
        task(2);
        // A finished task only shows a toast, while each open task below opens its own screen.
        assertEquals("已完成任务", phone.toast);
        task(0);
        shows(SignInDetailActivity.class, MainActivity.class);
        task(1);
        shows(DailyIntakesActivity.class, MainActivity.class);
        task(3);
        shows(WalkRankingActivity.class, MainActivity.class);
        task(4);
        shows(WriteNewMomentActivity.class, MainActivity.class);
        phone.step("tap rl_assignment");
        assertTrue(phone.top() instanceof ScoreActivity);
        // The score screen reports the 10 rice earned so far and 45 more for the remaining tasks.
        assertEquals("今天已获得10米粒，完成全部任务还可获得45米粒哦", text("tv_rice_detail"));
    }

    @Test
    public void thePhotoAndSearchShortcutsOpenTheirScreens() throws Exception {
        startLoggedIn();
        opens("ib_take_picture", TakePictureActivity.class);
        opens("ll_take_picture", TakePictureActivity.class);
        phone.step("tap ll_search");
        Intent intent = phone.top().getIntent();
        assertTrue(phone.top() instanceof SearchActivity);
        // The search screen is opened with type 1 and with today's date as both the date and its
        // title.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(today(), intent.getStringExtra("currentDate"));
        assertEquals(today(), intent.getStringExtra("topTitle"));
    }

    @Test
    public void theFirstRunGuideLeadsToTheEventDialogOnceAndTheProfileIsCached() throws Exception {
        user = user();
        row().addProperty("avatar", "images/avatar/1.png");
        startAs(user);
        // The three guide steps are dismissed by touching their hint texts in order, and the event
        // dialog appears only after the last one.
        phone.steps("touch 点击这里，拍照识别食物的热量", "touch 这里显示今天已摄入的热量", "touch 点击这里，快速记录饮食、运动、体重和发动态");
        assertTrue(phone.dialog.isShowing());
        phone.step("tap iv_enter_active");
        assertTrue(phone.top() instanceof PointStoreActivity);
        // The guide and event flags are saved so that neither shows again on the next start.
        assertTrue(SpUtils.getBoolean("isHomeGuideViewShowed", false));
        assertFalse(SpUtils.getBoolean("isShowActive", true));
        // The nickname and avatar are cached in prefs, with the avatar stored as a full server URL
        // built from the row's relative path.
        assertEquals(row().get("nickName").getAsString(), SpUtils.getString(AppConfig.UserConfig.KEY_NICK_NAME, null));
        assertEquals(server.url("images/avatar/1.png"), SpUtils.getString(AppConfig.UserConfig.KEY_AVATAR_URL, null));
    }
}
