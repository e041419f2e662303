package cn.dratanix.chihuo.oldactivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Titles cut out of the server's picLink text are still JSON string bodies (\\uXXXX, \\/ escapes).
 */
public class TextUtil {

    public static String decode(String text) {
        try {
            return new JSONArray("[\"" + text + "\"]").getString(0);
        } catch (JSONException e) {
            return text;
        }
    }

    public static String format(String text) {
        return decode(text);
    }
}
