/*
 * Checks the start path: the splash screen, the guide on a first run and the flag that remembers
 * it, the splash going to login when the guide was seen and there is no token, and login refusing
 * an empty phone or password.
 */
package cn.dratanix.chihuo.activity;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartChainTest extends JobTest {

    @Test
    public void firstRunShowsTheGuideWhoseStartButtonOpensLoginAndIsRemembered() {
        // Built and launched directly instead of through launch(), so the guide has not been seen
        // yet.
        Phone phone = new Phone(System.out).launch();
        assertTrue(phone.top() instanceof SplashActivity);
        // The splash moves on after the 2.2 s wait; two swipes reach the guide page with the start
        // button.
        phone.steps("wait 2200", "swipe view_pager", "swipe view_pager");
        assertTrue(phone.top() instanceof GuideActivity);
        phone.step("tap btn_start");
        assertTrue(phone.top() instanceof LoginActivity);
        // The flag is kept in shared preferences, where later starts read it.
        assertTrue(SpUtils.getBoolean("isGuideShowed", false));
    }

    @Test
    public void withTheGuideSeenAndNoTokenTheSplashOpensLogin() {
        assertTrue(launch().top() instanceof LoginActivity);
    }

    @Test
    public void loginRefusesAnEmptyPhoneOrPassword() {
        launch().steps("type et_phone_number 13900000001", "tap btn_login");
        assertEquals("用户名或密码不能为空", phone.toast);
        // Typing on et_phone_number with no text empties it.
        phone.steps("type et_phone_number", "type et_password pw1234", "tap btn_login");
        assertEquals("用户名或密码不能为空", phone.toast);
        assertTrue(phone.top() instanceof LoginActivity);
    }
}
