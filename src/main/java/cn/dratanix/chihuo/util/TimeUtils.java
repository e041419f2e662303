/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label. Text that fails to parse is
 * returned unchanged.
 */
package cn.dratanix.chihuo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" as time past: 刚刚, N分钟前, N小时前, N天前, then the date. */
    public static String getRelativeTime(String dateTime) {
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
        } catch (ParseException e) {
            return dateTime;
        }
        // Integer minutes: 150 gives "2小时前". A time in the future is negative, so it shows as 刚刚.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 30 days on, only the first ten characters, the date part, are shown.
        return dateTime.substring(0, 10);
    }
}
