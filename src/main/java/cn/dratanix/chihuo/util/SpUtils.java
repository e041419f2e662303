package cn.dratanix.chihuo.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.dratanix.chihuo.base.App;

/**
 * The app's settings: every variant reads and writes the same preferences file, so a value written
 * through one is read back through the others.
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

    public static String getString3(String key, String defValue) {
        return getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putString2(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static int getInt2(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        putInt(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
