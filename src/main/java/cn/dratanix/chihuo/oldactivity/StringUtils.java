/*
 * Replaces every literal occurrence of search in text with replacement.
 */
package cn.dratanix.chihuo.oldactivity;

public class StringUtils {

    public static String replace(String text, String search, String replacement) {
        return text.replace(search, replacement);
    }
}
