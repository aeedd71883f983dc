/*
 * Converts between epoch milliseconds and "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" text in the
 * device's default time zone. Each method makes its own SimpleDateFormat, so no formatter is
 * shared between threads. Failures are caught and turned into fallback values: "" when formatting,
 * "无" for today's date and -1 when parsing.
 */
package com.k9.abstractsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocalTimeUtil {
    /**
     * 时间戳日期
     */
    public static String timeStamp2Date(long time) {
        String res = "";
        try {
            // Locale.CHINA fixes the locale only, not the zone. For example, 0 gives "1970-01-01
            // 08:00:00" on a device set to UTC+8.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = new Date(time);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getStringTime(long time) {
        String res = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.CHINA);
            // DateFormat.format(Object) accepts the boxed long as epoch milliseconds, so no Date
            // is needed here.
            res = simpleDateFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentNYR() {
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.CHINA);
            Date date = new Date();
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            res = "无";
        }
        return res;
    }

    /**
     * 时间日期转时间戳
     */
    public static long date2TimeStamp(String date) {
        // Stays -1 when the text is null or does not match the pattern.
        long res = -1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Parsing is lenient and stops after the pattern, so month 13 rolls into the next year
            // and any trailing text is ignored.
            res = sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
