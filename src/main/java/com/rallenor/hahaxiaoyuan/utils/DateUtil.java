/*
 * Formats Unix timestamps, given as decimal strings of seconds, into text in the default time zone
 * using three patterns: date only, date and time, or time only. Each method multiplies the seconds
 * by 1000 to get milliseconds. Each returns an empty string for empty input or when parsing fails.
 * getTime formats a Date to minute precision.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ProjectName: HahaXiaoYuan
 * @Package: com.rallenor.hahaxiaoyuan.utils
 * @ClassName: DateUtil
 * @Description: 时间处理类
 */
public class DateUtil {
    private static final String mDateStringFormat = "yyyy-MM-dd";
    private static final String mDateStringFormat1 = "yyyy-MM-dd HH:mm:ss";
    private static final String mDateStringFormat2 = "HH:mm:ss";

    public static String formatStrToDate(String string) {
        try {
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(mDateStringFormat);
            // E.g. "86400" becomes 86400000 ms, one day after the epoch; the printed day depends
            // on the default time zone.
            String dateString = dateFormat.format(Long.parseLong(string) * 1000);
            return dateString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatStrToDate1(String string) {
        try {
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(mDateStringFormat1);
            String dateString = dateFormat.format(Long.parseLong(string) * 1000);
            return dateString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatStrToDate2(String string) {
        try {
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(mDateStringFormat2);
            String dateString = dateFormat.format(Long.parseLong(string) * 1000);
            return dateString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getTime(Date date) {
        // Takes a Date directly, so no seconds-to-milliseconds conversion is needed; a fresh
        // formatter is built on each call, so no instance is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
}
