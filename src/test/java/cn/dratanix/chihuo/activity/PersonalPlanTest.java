/*
 * Walks the personal plan wizard and the reports built on it, using rulers and a date picker. A
 * new user sets sex, height, weight, birth date, target weight and an illness, and the saved
 * values come back on the My plan report. A logged-in user's plan opens at its report page, leads
 * to the health report and its share, and leads to resetting the target weight. The expected
 * numbers are worked from the entered height and weight.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.R;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonalPlanTest extends JobTest {

    @Test
    public void aNewUserFillsTheWizardAndMyPlanReportShowsWhatWasSaved() throws Exception {
        // A user made this way starts in the wizard instead of the main screen, as the next check
        // shows.
        JsonObject user = newUser(newPhoneNumber(), "pw1234", false);
        startAs(user);
        assertTrue(phone.top() instanceof MyPlanActivity);
        assertEquals("170cm", text("tv_personal_stature"));
        phone.step("tap ib_personal_data_woman");
        // Five steps down take the height from 170 cm to 165 cm, and four steps take the weight to
        // 66 kg, as the checks below show.
        dragRuler("ruler_stature", -5, 10);
        dragRuler("ruler_body_weight", -4, 10);
        pickDate("tv_birth", LocalDate.of(1990, 5, 20));
        assertEquals("165cm", text("tv_personal_stature"));
        assertEquals("66kg", text("tv_body_weight"));
        assertEquals("1990-05-20", text("tv_birth"));
        phone.step("tap bt_personal_next_step");

        // the range is computed on the phone from the first page: a woman of 165 cm, (165 − 100) × 0.9 − 2.5
        assertEquals("56.0", text("tv_body_weight_floor"));
        // The standard range opens at the floor computed above.
        assertTrue(text("tv_body_weight_standard").startsWith("56.0~69.0"));
        // The target ends at 58 kg (see the report below), which is below the 66 kg weight, so the
        // report names the goal 瘦身.
        dragRuler("ruler_target_body_weight", 8, 10);
        phone.steps("tap bt_personal_next_step", "item gv_symptom 1", "tap bt_personal_finish");
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("保存数据成功", phone.toast);
        // The symptom picked at item 1 is saved on the back end as a one-element illness list.
        assertEquals("[\"糖尿病\"]", as(user, "api/userGetillness").get("msg").toString());

        phone.steps("tap rb_main_my", "tap rl_my_plan");
        assertTrue(phone.top() instanceof PersonDatasActivity);
        // 66 / 1.65² = 24.2: overweight
        assertEquals("BMI指标  24.2", text("tv_bim"));
        // A BMI of 24.2 counts as overweight, so the overweight mark shows and the standard mark
        // is hidden.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.iv_body_weight_over_weight).getVisibility());
        assertEquals(View.INVISIBLE, phone.top().findViewById(R.id.iv_body_weight_standard).getVisibility());
        assertEquals("66.0kg", text("tv_current_body_weight"));
        assertEquals("58.0kg", text("tv_target_body_weight"));
        assertEquals("瘦身", text("tv_target_body_state"));
    }

    @Test
    public void openedWithThePlanSetTheWizardShowsItsReportWhoseResetOpensTheTargetScreen() throws Exception {
        startLoggedIn();
        // With the plan flagged as set, the wizard opens at its last page, index 3, which is the
        // report.
        phone.start(new Intent(phone.top(), MyPlanActivity.class).putExtra("isAlreadySetMyPlan", true));
        assertEquals(3, ((MyPlanActivity) phone.top()).viewPager.getCurrentItem());
        // 60 / 1.65² = 22.0
        assertEquals("BMI指标  22.0", text("tv_bim"));
        // A BMI of 22.0 lies in the standard band, so the standard mark shows.
        assertEquals(View.VISIBLE, phone.find("iv_body_weight_standard").getVisibility());
        assertEquals("55.0kg", text("tv_target_body_weight"));
        phone.step("tap bt_personal_reset");
        assertTrue(phone.top() instanceof ResetMyTargetWeightActivity);
    }

    @Test
    public void myPlanLeadsToTheHealthReportAndItsShare() throws Exception {
        startLoggedIn();
        phone.steps("tap rb_main_my", "tap rl_my_plan", "tap btn_report");
        EvaluateReportActivity report = (EvaluateReportActivity) phone.top();
        assertEquals("性别：女", text("tv_sex"));
        assertEquals("身高：165cm", text("tv_height"));
        assertEquals("体重：60.0kg", text("tv_weight"));
        assertEquals("22.0", text("tv_bmi"));
        assertEquals("标准体重范围是：56.0-69.0", text("tv_weight_range"));
        // The wait gives the screenshot and the share call time to finish.
        phone.steps("tap btn_share", "wait 100");
        // shareBitmap is a private field, so it is read by reflection.
        Field captured = EvaluateReportActivity.class.getDeclaredField("shareBitmap");
        captured.setAccessible(true);
        // the screenshot was taken and the share service answered (the listener recycles it)
        assertTrue(((Bitmap) captured.get(report)).isRecycled());
    }

    @Test
    public void myPlanSetsANewTargetWeight() throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_my_plan", "tap bt_personal_reset");
        assertTrue(phone.top() instanceof ResetMyTargetWeightActivity);
        assertEquals("55kg", text("tv_target_body_weight"));
        // The same 56 to 69 kg range as in the wizard, here shown without decimals.
        assertEquals("56~69kg", text("tv_body_weight_standard"));
        // Seven steps from 55 kg give 62 kg, which is above the 60 kg weight, hence the goal 增肥.
        dragRuler("ruler_target_body_weight", 7, 10);
        phone.step("tap bt_personal_next_step");
        assertEquals("保存数据成功", phone.toast);
        assertTrue(phone.top() instanceof PersonDatasActivity);
        assertEquals("62.0kg", text("tv_target_body_weight"));
        assertEquals("增肥", text("tv_target_body_state"));
    }
}
