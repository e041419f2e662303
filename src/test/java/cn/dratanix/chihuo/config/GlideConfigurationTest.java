/*
 * Checks that Glide's stream loader for GlideUrl is an OkHttp loader that holds the app's own HTTP
 * client.
 */
package cn.dratanix.chihuo.config;

import android.app.Application;

import cn.dratanix.chihuo.base.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void glideLoadsImagesOverTheAppsHttpClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Glide is set up once a process; this test's start of the app is a new process.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        // Clearing the static instance makes the next call build Glide from this app, so a
        // leftover instance with another client cannot decide the result.
        glide.set(null, null);
        Object loader = Glide.buildStreamModelLoader(GlideUrl.class, app);
        assertTrue(loader instanceof OkHttpUrlLoader);
        // The loader's client is private, so it is read by reflection and compared by identity
        // with the app's client.
        Field client = OkHttpUrlLoader.class.getDeclaredField("client");
        client.setAccessible(true);
        assertSame(((App) app).getHttpClient(), client.get(loader));
    }
}
