/*
 * Formats second-based timestamps as dates or as relative labels. relative picks the label by
 * checking, in order: under a minute, under an hour, same calendar day, previous day and same
 * year. If none applies, it falls back to the caller's pattern. The day and year checks build
 * Calendars in the default time zone.
 */
package com.galsatra.framelib.utlis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。服务端时间戳为秒。
 */
public class TimeUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 时间选择器选中的日期，格式 yyyy-MM-dd
     */
    public static String getTime(Date date) {
        return format(date.getTime(), "yyyy-MM-dd");
    }

    /**
     * 列表时间：刚刚 / x分钟前 / x小时前 / 昨天 HH:mm / 今年内 MM-dd HH:mm / yyyy-MM-dd HH:mm
     */
    public static String timeFormart(long timeSeconds) {
        return relative(timeSeconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 同 {@link #timeFormart(long)}，但往年的时间也不显示年份
     */
    public static String timeFormartNoYear(long timeSeconds) {
        return relative(timeSeconds, "MM-dd HH:mm");
    }

    private static String relative(long timeSeconds, String olderPattern) {
        long now = System.currentTimeMillis() / 1000;
        long diff = now - timeSeconds;
        // diff is negative for future timestamps, which skip the first three branches.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY && isSameDay(timeSeconds, now)) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(timeSeconds + DAY, now)) {
            return "昨天 " + format(timeSeconds * 1000, "HH:mm");
        } else if (isSameYear(timeSeconds, now)) {
            return format(timeSeconds * 1000, "MM-dd HH:mm");
        }
        return format(timeSeconds * 1000, olderPattern);
    }

    /**
     * 精确到天：yyyy-MM-dd
     */
    public static String timeFormart_day(long timeSeconds) {
        return format(timeSeconds * 1000, "yyyy-MM-dd");
    }

    /**
     * 完整时间：yyyy-MM-dd HH:mm
     */
    public static String initTime(long timeSeconds) {
        return format(timeSeconds * 1000, "yyyy-MM-dd HH:mm");
    }

    private static String format(long millis, String pattern) {
        // A new SimpleDateFormat on each call, because its instances must not be shared across
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static boolean isSameDay(long s1, long s2) {
        Calendar c1 = calendar(s1);
        Calendar c2 = calendar(s2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(long s1, long s2) {
        return calendar(s1).get(Calendar.YEAR) == calendar(s2).get(Calendar.YEAR);
    }

    private static Calendar calendar(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c;
    }
}
