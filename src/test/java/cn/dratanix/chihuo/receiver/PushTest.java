package cn.dratanix.chihuo.receiver;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.activity.ArticleDetailActivity;
import cn.dratanix.chihuo.activity.DrinkWaterActivity;
import cn.dratanix.chihuo.activity.MainActivity;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.service.DbManager;
import cn.dratanix.chihuo.util.SpUtils;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The home tab reads the step database, which nothing opens yet (the step-counting issue joins it). */
    @Before
    public void db() {
        DbManager.init(app, "chihuo");
    }

    @Test
    public void onRegistrationTheAliasIsTheUserId() {
        SpUtils.putInt("userID", 42);
        JPushInterface.deliver(app, JPushInterface.ACTION_REGISTRATION_ID, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", app.getSharedPreferences("jpush", 0).getString("alias", null));
    }

    @Test
    public void aWaterPushOpensTheWaterScreen() throws Exception {
        startLoggedIn().step("push {\"open\":\"1\"}");
        assertTrue(phone.top() instanceof DrinkWaterActivity);
    }

    @Test
    public void anArticlePushStartsTheMainScreenFirstWhenTheAppIsNotRunning() throws Exception {
        JsonObject user = newUser(newPhoneNumber(), "pw1234", true);
        SpUtils.setToken(user.get("token").getAsString());
        phone = new Phone(System.out).step("push {\"open\":\"2\",\"article\":\"3\"}");
        assertTrue(phone.top() instanceof ArticleDetailActivity);
        assertEquals(server.url("api/subject_detail/3"), shadowOf((WebView) phone.find("webView_article_detail")).getLastLoadedUrl());
        phone.steps("back", "back");
        assertTrue(phone.top() instanceof MainActivity);
    }
}
