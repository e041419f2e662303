/*
 * Feeds JPush broadcasts to the app and checks what follows. Registration sets the push alias to
 * the saved user id, and notification payloads with open set to 1 or 2 lead to the water screen or
 * to an article.
 */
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
import cn.dratanix.chihuo.util.SpUtils;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onRegistrationTheAliasIsTheUserId() {
        SpUtils.putInt("userID", 42);
        JPushInterface.deliver(app, JPushInterface.ACTION_REGISTRATION_ID, new Bundle());
        // Idling the main looper lets the delivered broadcast be handled before the alias is read.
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
        SpUtils.setToken(token(user()));
        // The push reaches a new Phone with no activity running. The article screen must therefore
        // be started with the main screen beneath it, as the two backs show.
        phone = new Phone(System.out).step("push {\"open\":\"2\",\"article\":\"3\"}");
        assertTrue(phone.top() instanceof ArticleDetailActivity);
        // Article 3 is loaded from the server's subject_detail path.
        assertEquals(server.url("api/subject_detail/3"), shadowOf((WebView) phone.find("webView_article_detail")).getLastLoadedUrl());
        phone.steps("back", "back");
        assertTrue(phone.top() instanceof MainActivity);
    }
}
