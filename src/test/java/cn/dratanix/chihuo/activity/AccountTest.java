/*
 * Drives the login, register, password and third-party login screens through a Phone helper that
 * types into and taps views by id, then checks the screen on top, the toast text, the values saved
 * through SpUtils and the rows kept by the test server. Each test makes its own fresh phone number
 * with newPhoneNumber and, where needed, a server-side user with newUser, so no test depends on
 * another. Server state is read back either through call on an api path or directly from
 * server.store.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.webkit.WebView;

import cn.dratanix.chihuo.base.App;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.util.DeviceUtil;
import cn.dratanix.chihuo.util.SpUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in, register, agreement, reset and change the password, third-party login. */
public class AccountTest extends JobTest {

    @Test
    public void loginWithAPlanOpensTheMainScreenAndRemembersThePasswordAndTheNextStartOpensItAgain() throws Exception {
        // A fresh number keeps this user apart from the users made by the other tests.
        String number = newPhoneNumber();
        JsonObject user = newUser(number, "pw1234", true);
        Phone phone = launch().steps("type et_phone_number " + number, "type et_password pw1234",
                "tap cb_remember_password", "tap btn_login");
        assertTrue(phone.top() instanceof MainActivity);
        // The token saved at login must still be accepted by the user endpoint, so the stored
        // token is the one the server issued.
        assertEquals("00500", call("api/userGet?token=" + SpUtils.getToken(), null).get("status_code").getAsString());
        assertEquals(uid(user), SpUtils.getInt("userID", -1));
        // The password is only kept because cb_remember_password was tapped; the no-plan test
        // below leaves it unchecked and expects an empty string.
        assertEquals("pw1234", SpUtils.getString("password", ""));
        // Launching again with nothing typed and waiting 2200 ms must land on the main screen, so
        // the saved credentials are enough to enter without the login form.
        phone.steps("launch", "wait 2200");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void loginWithoutAPlanOpensThePlanWizard() throws Exception {
        String number = newPhoneNumber();
        // The last argument false makes a user without a plan, which sends the login to
        // MyPlanActivity instead of MainActivity.
        newUser(number, "pw1234", false);
        Phone phone = launch().steps("type et_phone_number " + number, "type et_password pw1234", "tap btn_login");
        assertTrue(phone.top() instanceof MyPlanActivity);
        assertEquals("", SpUtils.getString("password", ""));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUnknownUser() throws Exception {
        String number = newPhoneNumber();
        newUser(number, "pw1234", true);
        Phone phone = launch().steps("type et_phone_number " + number, "type et_password wrong1", "tap btn_login");
        assertEquals("密码错误", phone.toast);
        // Only the number is retyped, so the second attempt keeps the wrong password but fails
        // earlier, on the unknown user.
        phone.steps("type et_phone_number " + newPhoneNumber(), "tap btn_login");
        assertEquals("用户名不存在", phone.toast);
        assertTrue(phone.top() instanceof LoginActivity);
    }

    @Test
    public void registerWithTheSmsCodeClosesLoginAndOpensThePlanWizard() {
        String number = newPhoneNumber();
        Phone phone = launch().step("tap tv_register");
        assertTrue(phone.top() instanceof RegisterActivity);
        phone.steps("type et_phone_number " + number, "type et_password pw1234", "tap btn_get_verify");
        assertEquals("短信已经成功发送。请注意查收", phone.toast);
        // Registering before ticking the agreement must be refused, even with the right code.
        phone.steps("type et_verification_code $sms", "tap btn_register");
        assertEquals("您必须同意条款", phone.toast);
        phone.steps("tap cb_agree_agreement", "tap btn_register");
        assertTrue(phone.top() instanceof MyPlanActivity);
        // No LoginActivity may stay open behind the plan wizard once registration succeeds.
        for (android.app.Activity open : ((App) RuntimeEnvironment.getApplication()).getActivities()) {
            assertFalse(open instanceof LoginActivity);
        }
        assertFalse(SpUtils.getToken().isEmpty());
        assertNotNull(server.store.first("users", "phoneNum", number));
    }

    @Test
    public void registerRefusesAnExistingPhoneAndAWrongCodeThenSavesThePlainDeviceId() throws Exception {
        String taken = newPhoneNumber(), number = newPhoneNumber();
        newUser(taken, "pw1234", true);
        Phone phone = launch().step("tap tv_register")
                .steps("type et_phone_number " + taken, "type et_password pw1234", "tap btn_get_verify");
        assertEquals("用户已存在", phone.toast);
        // The fixed code 000000 is not the one sent, so registration fails and the screen stays
        // put; the later $sms step succeeds.
        phone.steps("type et_phone_number " + number, "tap btn_get_verify", "type et_verification_code 000000",
                "tap cb_agree_agreement", "tap btn_register");
        assertEquals("注册失败", phone.toast);
        assertTrue(phone.top() instanceof RegisterActivity);
        phone.steps("type et_verification_code $sms", "tap btn_register");
        assertTrue(phone.top() instanceof MyPlanActivity);
        // The server row must hold the value from DeviceUtil.getDeviceId exactly as it is, with no
        // change on the way.
        assertEquals(DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication()),
                server.store.first("users", "phoneNum", number).get("imei").getAsString());
    }

    @Test
    public void theUserAgreementShowsClausePageFive() {
        Phone phone = launch().steps("tap tv_register", "tap tv_about_agreement");
        WebView web = (WebView) phone.find("web_view");
        // The agreement link opens a WebView whose last loaded URL must be clause page 5 on the
        // test server.
        assertEquals(server.url("api/clause_detail/5"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void resetAForgottenPasswordBySmsThenLogInWithIt() throws Exception {
        String number = newPhoneNumber();
        newUser(number, "pw1234", true);
        Phone phone = launch().steps("tap tv_forget_password", "type et_phone_number " + number, "tap btn_get_verify");
        assertEquals("短信已经成功发送。请注意查收", phone.toast);
        // The wrong code 000000 must be refused before the new password is saved.
        phone.steps("type et_verification_code 000000", "type et_new_password newpw1", "tap btn_save_new_password");
        assertEquals("验证码错误！", phone.toast);
        phone.steps("type et_verification_code $sms", "tap btn_save_new_password");
        assertTrue(phone.top() instanceof MainActivity);
        // Logging in through the API with the new password must return the same status code the
        // change-password test expects after its change.
        assertEquals("01100", call("api/loginByPwd/" + number + "/newpw1", null).get("status_code").getAsString());
    }

    @Test
    public void changePasswordChecksTheOldOneThenSavesTheNewOne() throws Exception {
        String number = newPhoneNumber();
        JsonObject user = newUser(number, "pw1234", true);
        // Token and password are seeded straight into SpUtils, so the change screen starts as if
        // already logged in, without the login screens.
        SpUtils.setToken(token(user));
        SpUtils.putString("password", "pw1234");
        Phone phone = new Phone(System.out).start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        phone.steps("type et_old_password wrong1", "type et_new_password newpw1", "type et_confirm_new_password newpw1",
                "tap btn_save_new_password");
        assertEquals("原密码错误", phone.toast);
        // The new and confirm fields keep newpw1 from the refused attempt, so only the old
        // password is retyped.
        phone.steps("type et_old_password pw1234", "tap btn_save_new_password");
        assertEquals("修改成功", phone.toast);
        assertTrue(phone.top() instanceof MainActivity);
        // The remembered password is replaced by the new one, so a later automatic login does not
        // use the stale value.
        assertEquals("newpw1", SpUtils.getString("password", ""));
        assertEquals("01100", call("api/loginByPwd/" + number + "/newpw1", null).get("status_code").getAsString());
    }

    @Test
    public void qqLoginSignsInThroughTheSignInServiceAndOpensThePlanWizard() {
        Phone phone = launch().step("tap iv_qq_login");
        assertTrue(phone.top() instanceof MyPlanActivity);
        assertFalse(SpUtils.getToken().isEmpty());
        // The token saved on the phone leads to the server user made by the QQ sign-in, and
        // exactly one user row may carry its unionId.
        String unionId = server.store.user(SpUtils.getToken()).get("unionId").getAsString();
        assertEquals(1, server.store.where("users", "unionId", unionId).size());
    }
}
