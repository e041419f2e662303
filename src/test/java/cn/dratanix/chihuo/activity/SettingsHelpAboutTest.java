/*
 * Checks the settings, help and about screens. Settings saved in dialogs must show again after the
 * screen reopens, and logging out must clear the token and the chat session. The update check
 * compares a version file on the server with the installed 2.1.3, downloads the package, and hands
 * it to the installer. outside() clicks a view and waits for the Intent that the app starts for
 * another app, such as the dialer, the store page or the installer. loaded() reads the URL that
 * the web pages load.
 */
package cn.dratanix.chihuo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import cn.dratanix.chihuo.JobTest;
import cn.dratanix.chihuo.util.SpUtils;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsHelpAboutTest extends JobTest {

    /** Clicks the view and returns the intent the app then hands to another app, waiting for the app's own threads. */
    private Intent outside(View view) throws InterruptedException {
        // Clears any earlier started activities first, so a leftover Intent cannot be returned for
        // this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        Intent[] started = new Intent[1];
        // Polls until an activity has been started and keeps it in the array, because the lambda
        // cannot assign a local directly.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    private String loaded() {
        // The help pages are web views; the URL last loaded is what identifies each page.
        return shadowOf((WebView) phone.find("webView")).getLastLoadedUrl();
    }

    @Test
    public void savedSettingsShowAgainWhenTheScreenReopens() throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_setting");
        // The seeded value before any change, so the later 14-day value proves the save.
        assertEquals("永久", text("tv_save_time"));
        phone.steps("tap rl_recognize_food_save_time", "item select_dialog_listview 2");
        assertEquals("保存成功", phone.toast);
        phone.steps("tap rl_recognize_list_amount", "item select_dialog_listview 1");
        // Going back and tapping the row again rebuilds the screen, so the values shown come from
        // storage.
        phone.steps("tap rl_my_target_walk", "type et_target_walk 12000", "tap tv_confirm", "back", "tap rl_setting");
        assertEquals("14天", text("tv_save_time"));
        assertEquals("20条", text("tv_list_amount"));
        assertEquals("12000步", text("tv_target_walk"));
    }

    @Test
    public void waterRowsAndRemindersOpenTheirScreensWithTheStoredValues() throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_setting");
        assertEquals("2000ml", text("tv_day_water_target"));
        phone.step("tap rl_everyday_drink_water_target");
        assertEquals("2000ml", text("tv_daily_drink_water_target"));
        phone.steps("back", "tap rl_night_cup_capacity");
        assertEquals("200ml", text("tv_night_cup_water"));
        phone.steps("back", "tap rl_warning_setting");
        assertTrue(phone.top() instanceof DrinkWaterWarningActivity);
    }

    @Test
    public void logOutClearsTheTokenSoThatTheStartRoutesToLogin() throws Exception {
        startLoggedIn();
        // The IM service keeps the session of the earlier sign-in.
        EMClient.getInstance().login(String.valueOf(SpUtils.getInt("userID", 0)), "123456", null);
        phone.steps("tap rb_main_my", "tap rl_setting", "tap tv_log_out", "tap tv_confirm_log_out");
        assertTrue(phone.top() instanceof LoginActivity);
        // The token is cleared to an empty string.
        assertEquals("", SpUtils.getToken());
        assertNull(EMClient.getInstance().getCurrentUser());
        // A fresh launch must land on login too, which shows the cleared token is what decides the
        // route.
        assertTrue(launch().top() instanceof LoginActivity);
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Keeps the stored version file so that the finally block can put it back for the other
        // tests.
        byte[] apk = "PK new release".getBytes(StandardCharsets.UTF_8), release = server.store.file("uploads/update/update.txt");
        // 2.2.0 is newer than the installed 2.1.3 checked below, so the app offers the update.
        server.store.put("uploads/update/update.txt", "chihuo&2.2.0&修复问题".getBytes(StandardCharsets.UTF_8));
        server.store.put("uploads/update/chihuo.apk", apk);
        try {
            // Restoring in finally keeps the file right even when an assert inside fails.
            newerVersion(apk);
        } finally {
            server.store.put("uploads/update/update.txt", release);
        }
    }

    private void newerVersion(byte[] apk) throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_about_us");
        // The phone: this app installed with a key, the download read as this app signed with it.
        Signature key = new Signature("0102030405");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The installed app's signatures are set to the same key that the downloaded archive
        // reports.
        shadowOf(pm).getInternalMutablePackageInfo("cn.dratanix.chihuo").signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = "cn.dratanix.chihuo";
        archive.signatures = new Signature[]{key};
        File file = new File(Environment.getExternalStorageDirectory(), "chihuoApp.apk");
        // The archive info is tied to the path the download is saved to, so a check of that file
        // sees this package and key.
        shadowOf(pm).setPackageArchiveInfo(file.getAbsolutePath(), archive);
        assertEquals("健康吃货:2.1.3", text("tv_version"));
        phone.step("tap tv_check_update");
        assertNotNull(phone.dialog);
        // Confirming the dialog starts the download; outside() returns once the installer Intent
        // appears.
        Intent install = outside(phone.find("确定"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is passed by a content URI under the app's provider authority, not by a file
        // path.
        assertEquals("cn.dratanix.chihuo.provider", install.getData().getAuthority());
        // The saved file must hold exactly the bytes the server served.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_about_us", "tap tv_check_update");
        assertEquals("最新版本尽情享受吧", phone.toast);
        // With the stored version file unchanged, the app shows only a toast, and no dialog
        // appears.
        assertNull(phone.dialog);
        // The contact row hands a dial Intent to the phone app.
        assertEquals(Intent.ACTION_DIAL, outside(phone.find("tv_contact_us")).getAction());
    }

    @Test
    public void theFaqPageIsShown() throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_user_question");
        assertEquals(server.url("api/clause_detail/6"), loaded());
    }

    @Test
    public void theFeedbackPageIsTheUsersOwn() throws Exception {
        startLoggedIn().steps("tap rb_main_my", "tap rl_user_feedback");
        // The feedback URL ends with the signed-in user's id, read from the same preferences the
        // app uses.
        assertEquals(server.url("api/feedback/" + SpUtils.getInt("userID", 0)), loaded());
    }

    @Test
    public void rateTheAppOpensThisAppsStorePage() throws Exception {
        startLoggedIn().step("tap rb_main_my");
        Intent rate = outside(phone.find("rl_user_evaluate"));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link names this app's package id.
        assertEquals("market://details?id=cn.dratanix.chihuo", rate.getDataString());
    }
}
