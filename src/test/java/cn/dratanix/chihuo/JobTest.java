package cn.dratanix.chihuo;

import android.os.Looper;

import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.server.ChiHuoServer;
import cn.dratanix.chihuo.factory.TabFragmentFactory;
import cn.dratanix.chihuo.service.DbManager;
import cn.dratanix.chihuo.support.DatabaseHelper;
import cn.dratanix.chihuo.util.CryptoUtils;
import cn.dratanix.chihuo.util.SpUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the back end on 127.0.0.1, users made on it, the app started in the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    private static final AtomicLong PHONES = new AtomicLong(13900000000L + (System.nanoTime() % 1000) * 10000);
    protected ChiHuoServer server;
    protected Phone phone;

    @Before
    public void serve() {
        server = Phone.serve(0);
        newStart();
    }

    /** A new start of the app (each test is one): statics that keep the last start's files, screens or hand-overs go. */
    protected void newStart() {
        DbManager.database = null;
        DbManager.init(RuntimeEnvironment.getApplication(), "chihuo");
        TabFragmentFactory.fragmentCache.clear();
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            java.lang.reflect.Field regions = DatabaseHelper.class.getDeclaredField("instance");
            regions.setAccessible(true);
            regions.set(null, null);
            for (Class<?> c : new Class<?>[]{AppConfig.class, AppConfig.AddFoodConfig.class, AppConfig.SearchConfig.class,
                    AppConfig.State.class, AppConfig.AddressFlags.class}) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isFinal(f.getModifiers()) && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.set(null, f.getType() == int.class ? (Object) 0 : f.getType() == boolean.class ? (Object) false : null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void idle() {
        // ButterKnife re-enables clicks through a message on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as the app's own threads finish; at most 30 s of real time. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("waited 30 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    public static String newPhoneNumber() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** Calls the back end as the app would; json, if given, is the request body. */
    public JsonObject call(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url(path)).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(in.next()).getAsJsonObject();
        }
    }

    /** A user registered with the given password; with a plan, the body data wizard was saved (woman, 165 cm, 60 kg, target 55 kg). */
    public JsonObject newUser(String phoneNumber, String password, boolean withPlan) throws Exception {
        String imie = CryptoUtils.encrypt("860000000000001", "YOUR_ENCRYPTION_KEY");
        call("api/smssend/" + CryptoUtils.encrypt(phoneNumber, "YOUR_ENCRYPTION_KEY") + "/" + imie + "?register=1", null);
        JsonObject user = call("api/userRegNew/" + phoneNumber + "/" + password + "/" + imie + "/" + server.store.lastSms
                + "?device=robolectric&device_type=Android", null);
        if (withPlan) {
            call("api/userUpdate", "{\"token\":\"" + user.get("token").getAsString() + "\",\"sex\":\"女\",\"birthDate\":\"1990-05-20\","
                    + "\"weight\":60,\"height\":165,\"targetWeight\":55,\"illNess\":\"\"}");
        }
        return user;
    }

    /** Starts the app from its launcher as a user who logged in before (guide seen, token kept): Splash → main screen. */
    public Phone startAs(JsonObject user) {
        SpUtils.putBoolean2("isGuideShowed", true);
        SpUtils.setToken(user.get("token").getAsString());
        SpUtils.putInt("userID", user.get("userid").getAsInt());
        phone = new Phone(System.out).launch();
        phone.step("wait 2200");
        return phone;
    }

    /** A new user with a plan, logged in, on the main screen. */
    public Phone startLoggedIn() throws Exception {
        return startAs(newUser(newPhoneNumber(), "pw1234", true));
    }
}
