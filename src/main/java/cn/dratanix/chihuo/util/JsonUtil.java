package cn.dratanix.chihuo.util;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads the server's answers: whole beans through Gson, and single top-level keys
 * (status_code, msg, token...) as text or number.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /** The top-level value of key as text (objects and arrays as JSON), null if absent. */
    public static String getString(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            return object.isNull(key) ? null : object.get(key).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getValue(String json, String key) {
        return getString(json, key);
    }

    public static String getJsonValue(String json, String key) {
        return getString(json, key);
    }

    public static String getField(String json, String key) {
        return getString(json, key);
    }

    public static String getStringValue(String json, String key) {
        return getString(json, key);
    }

    public static String getFieldValue(String json, String key) {
        return getString(json, key);
    }

    public static String getJsonString(String json, String key) {
        return getString(json, key);
    }

    /** The top-level value of key as a number, 0 if absent or not a number. */
    public static int getInt(String json, String key) {
        try {
            return new JSONObject(json).optInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getIntValue(String json, String key) {
        return getInt(json, key);
    }
}
