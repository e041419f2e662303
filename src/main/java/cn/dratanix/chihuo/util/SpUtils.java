/*
 * Reads and writes app settings in the private preferences file "config". The login token is kept
 * under "token" and defaults to "". apply updates the in-memory values at once and writes to disk
 * in the background, so a get right after a put sees the new value.
 */
package cn.dratanix.chihuo.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dratanix.chihuo.base.App;

/**
 * The app's settings, kept in one preferences file.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return App.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return getString("token", "");
    }

    public static void setToken(String token) {
        putString("token", token);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
