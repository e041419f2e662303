/*
 * Checks the personal tab of the main screen against rows set directly in the test server. It
 * covers the profile texts and counts, the avatar round trip through the picker screen, the screen
 * each row opens, and the redirect to login when the saved token is empty.
 */
package cn.dratanix.chihuo.fragment;

import android.content.Intent;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.activity.AboutUsActivity;
import cn.dratanix.chihuo.activity.ChangePersonalInfoActivity;
import cn.dratanix.chihuo.activity.LoginActivity;
import cn.dratanix.chihuo.activity.MainActivity;
import cn.dratanix.chihuo.activity.MyAttentionActivity;
import cn.dratanix.chihuo.activity.MyFansActivity;
import cn.dratanix.chihuo.activity.NormalQuestionActivity;
import cn.dratanix.chihuo.activity.PersonDatasActivity;
import cn.dratanix.chihuo.activity.PersonalSettingActivity;
import cn.dratanix.chihuo.activity.PlanManageActivity;
import cn.dratanix.chihuo.activity.ScoreDetailActivity;
import cn.dratanix.chihuo.activity.SomeoneAllMomentActivity;
import cn.dratanix.chihuo.activity.UserFeedbackActivity;
import cn.dratanix.chihuo.util.SpUtils;

import com.google.gson.JsonObject;

import org.junit.Test;

import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFragmentTest extends JobTest {

    @Test
    public void thePersonalCentreShowsTheProfileAndCountsAndANewAvatar() throws Exception {
        JsonObject user = user(), fan = user();
        int id = uid(user);
        // row is the stored server record, so the edits below are what the app loads, and the
        // avatar the app saves later is read back from it.
        JsonObject row = server.store.find("users", id);
        row.addProperty("signText", "少吃多动");
        row.addProperty("avatar", "images/avatar/2.png");
        row.addProperty("rice", 30);
        // fan follows user, so the fans count is 1 and the following count stays 0.
        server.store.insert("follows", obj("uid", uid(fan), "yid", id));
        startAs(user).step("tap rb_main_my");
        assertEquals("昵称：" + row.get("nickName").getAsString(), text("tv_nick_name"));
        assertEquals("少吃多动", text("tv_signature"));
        assertEquals("1", text("tv_amount_fans"));
        assertEquals("0", text("tv_amount_attention"));
        assertEquals("30", text("tv_amount_integral"));
        phone.step("tap circle_iv_avatar");
        // Tapping the avatar passes the current avatar under imgUrl as a full server URL.
        assertEquals(server.url("images/avatar/2.png"), phone.top().getIntent().getStringExtra("imgUrl"));
        // The opened screen is finished with result code 1 and uploadImageUrl set, and the
        // personal tab then writes that URL to the user's avatar on the server.
        phone.top().setResult(1, new Intent().putExtra("uploadImageUrl", server.url("images/avatar/3.png")));
        phone.top().finish();
        phone.step("wait 0");
        assertEquals(server.url("images/avatar/3.png"), row.get("avatar").getAsString());
    }

    @Test
    public void eachRowOfThePersonalCentreOpensItsScreen() throws Exception {
        JsonObject user = user();
        startAs(user).step("tap rb_main_my");
        phone.step("tap rl_my_moment");
        // My moments opens with the user's id and nickname in the intent.
        assertEquals(uid(user), phone.top().getIntent().getIntExtra("userID", 0));
        assertEquals(server.store.find("users", uid(user)).get("nickName").getAsString(), phone.top().getIntent().getStringExtra("nickName"));
        shows(SomeoneAllMomentActivity.class, MainActivity.class);
        opens("rl_personal_data", ChangePersonalInfoActivity.class);
        opens("rl_plan_manage", PlanManageActivity.class);
        opens("rl_my_plan", PersonDatasActivity.class);
        opens("rl_setting", PersonalSettingActivity.class);
        opens("rl_about_us", AboutUsActivity.class);
        opens("rl_user_feedback", UserFeedbackActivity.class);
        opens("rl_user_question", NormalQuestionActivity.class);
        opens("tv_fans", MyFansActivity.class);
        opens("tv_amount_attention", MyAttentionActivity.class);
        opens("tv_integral", ScoreDetailActivity.class);
    }

    @Test
    public void withoutATokenAClickOnTheHomeOrPersonalCentreOpensLogin() throws Exception {
        startLoggedIn();
        // Clearing the token after start leaves the screens up but logged out, so the next taps
        // must lead to login.
        SpUtils.setToken("");
        phone.step("tap rl_body_weight");
        assertTrue(phone.top() instanceof LoginActivity);
        phone.steps("back", "tap rb_main_my", "tap rl_setting");
        assertTrue(phone.top() instanceof LoginActivity);
    }
}
