package cn.dratanix.chihuo;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dratanix.chihuo.config.AppConfig;
import cn.dratanix.chihuo.factory.TabFragmentFactory;
import cn.dratanix.chihuo.phone.Phone;
import cn.dratanix.chihuo.server.ChiHuoServer;
import cn.dratanix.chihuo.server.Store;
import cn.dratanix.chihuo.service.DbManager;
import cn.dratanix.chihuo.support.DatabaseHelper;
import cn.dratanix.chihuo.support.StepSupport;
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
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import static cn.dratanix.chihuo.server.ChiHuoServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the back end on 127.0.0.1, users made on it, the app started in the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    private static final AtomicLong PHONES = new AtomicLong(13900000000L + (System.nanoTime() % 1000) * 10000);
    protected ChiHuoServer server;
    protected Phone phone;

    /** Each test is a new start of the app: statics that keep the last start's files, screens or hand-overs go. */
    @Before
    public void serve() throws ReflectiveOperationException {
        server = Phone.serve(0);
        DbManager.database = null;
        DbManager.init(RuntimeEnvironment.getApplication(), "chihuo");
        TabFragmentFactory.fragmentCache.clear();
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        for (Class<?> single : new Class<?>[]{DatabaseHelper.class, StepSupport.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        for (Class<?> c : new Class<?>[]{AppConfig.class, AppConfig.AddFoodConfig.class, AppConfig.SearchConfig.class,
                AppConfig.State.class, AppConfig.AddressFlags.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.set(null, f.getType() == int.class ? (Object) 0 : f.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
    }

    @After
    public void idle() {
        // ButterKnife re-enables clicks through a message on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("chihuo.location.province");
        System.clearProperty("chihuo.location.city");
    }

    public static String newPhoneNumber() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** The back end's day, which the app also shows. */
    protected static String today() {
        return Store.today();
    }

    protected static LocalDate daysAgo(int n) {
        return LocalDate.parse(today()).minusDays(n);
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

    /** Calls the back end as the given user. */
    protected JsonObject as(JsonObject user, String path) throws Exception {
        return call(path + (path.contains("?") ? "&" : "?") + "token=" + token(user), null);
    }

    /**
     * A user registered with the given password (also kept as "phone"); with a plan, the body data wizard was saved
     * (woman, 165 cm, 60 kg, target 55 kg).
     */
    public JsonObject newUser(String phoneNumber, String password, boolean withPlan) throws Exception {
        String imie = CryptoUtils.encrypt("860000000000001", "YOUR_ENCRYPTION_KEY");
        call("api/smssend/" + CryptoUtils.encrypt(phoneNumber, "YOUR_ENCRYPTION_KEY") + "/" + imie + "?register=1", null);
        JsonObject user = call("api/userRegNew/" + phoneNumber + "/" + password + "/" + imie + "/" + server.store.lastSms
                + "?device=robolectric&device_type=Android", null);
        if (withPlan) {
            call("api/userUpdate", "{\"token\":\"" + token(user) + "\",\"sex\":\"女\",\"birthDate\":\"1990-05-20\","
                    + "\"weight\":60,\"height\":165,\"targetWeight\":55,\"illNess\":\"\"}");
        }
        user.addProperty("phone", phoneNumber);
        return user;
    }

    /** A new user with a plan and the password pw1234. */
    protected JsonObject user() throws Exception {
        return newUser(newPhoneNumber(), "pw1234", true);
    }

    protected static int uid(JsonObject user) {
        return user.get("userid").getAsInt();
    }

    protected static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    /** A sign-in of the user the given days ago, stored on the back end. */
    protected void signed(JsonObject user, int daysAgo) {
        server.store.insert("signs", obj("uid", uid(user), "date", daysAgo(daysAgo).toString(), "points", 5));
    }

    /** Starts the app from its launcher, the guide seen before: Splash → Login, or the main screen if a token is kept. */
    protected Phone launch() {
        SpUtils.putBoolean("isGuideShowed", true);
        phone = new Phone(System.out).launch();
        phone.step("wait 2200");
        return phone;
    }

    /** Starts the app as a user who logged in before (token kept): Splash → main screen. */
    public Phone startAs(JsonObject user) {
        SpUtils.setToken(token(user));
        SpUtils.putInt("userID", uid(user));
        return launch();
    }

    /** A new user with a plan, logged in, on the main screen. */
    public Phone startLoggedIn() throws Exception {
        return startAs(user());
    }

    /** The location service finds the phone in that province and city (until the test ends). */
    protected static void locatedAt(String province, String city) {
        System.setProperty("chihuo.location.province", province);
        System.setProperty("chihuo.location.city", city);
    }

    /** Idles the main looper until the condition holds, as the app's own threads finish; at most 30 s of real time. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("waited 30 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    protected String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The shown, non-empty texts in the view, joined by " | ". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText());
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            String more = texts(((ViewGroup) v).getChildAt(k));
            sb.append(sb.length() > 0 && more.length() > 0 ? " | " : "").append(more);
        }
        return sb.toString();
    }

    /** The view of the given id in the list row on the top screen that holds the text (shown or not). */
    protected View inRow(String text, String id) {
        View row = rowWith(phone.top().getWindow().getDecorView(), text);
        assertTrue("no row with " + text, row != null);
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    /** The list row under the view that holds the text (shown or not), or null. */
    protected static View rowWith(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = rowWith(((ViewGroup) v).getChildAt(k), text);
            if (found != null) {
                return v instanceof AdapterView || v instanceof RecyclerView ? ((ViewGroup) v).getChildAt(k) : found;
            }
        }
        return null;
    }

    /** The tap opens the screen; back (a loading dialog takes one more) returns to the screen tapped on. */
    protected void opens(String tap, Class<? extends Activity> screen) {
        Class<? extends Activity> from = phone.top().getClass();
        phone.step("tap " + tap);
        shows(screen, from);
    }

    /** The screen is on top; back (a loading dialog takes one more) returns to a screen of the other class. */
    protected void shows(Class<?> screen, Class<? extends Activity> back) {
        assertEquals(screen, phone.top().getClass());
        for (int k = 0; k < 3 && !back.isInstance(phone.top()); k++) {
            phone.step("back");
        }
        assertEquals(back, phone.top().getClass());
    }

    protected static float density() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    }

    /** Drags a ruler by a number of marks (dpApart apart) towards higher values. */
    protected void dragRuler(String ruler, int marks, int dpApart) {
        phone.step("drag " + ruler + " " + -marks * dpApart * density());
    }

    /** Taps the view that opens a date picker and picks the date. */
    protected void pickDate(String opener, LocalDate date) {
        phone.steps("tap " + opener, "date " + date);
    }

    /** A JPEG photo of one colour. */
    protected static byte[] jpeg(int width, int height, int color) {
        return Phone.jpeg(width, height, color);
    }
}
