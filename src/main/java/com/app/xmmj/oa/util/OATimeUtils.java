package com.app.xmmj.oa.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers of the OA screens. A long is a time in milliseconds; a String timestamp
 * (as the server sends it) is in seconds. Clock times of the attendance rules are "HH:mm" or
 * "HH:mm:ss" text.
 */
public class OATimeUtils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_DAY = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        // A new format on each call, because SimpleDateFormat is not thread-safe. Locale.CHINA
        // fixes digits and names whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Formats a time in milliseconds. */
    public static String getTime(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** Formats a server timestamp in seconds; empty or unreadable text gives "". */
    public static String getTime(String seconds, String pattern) {
        try {
            // Seconds to milliseconds, e.g. "1578182400" gives 1578182400000. Blanks around the
            // number are ignored.
            return getTime(Long.parseLong(seconds.trim()) * 1000, pattern);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** Formats a timestamp in seconds held as a number. */
    public static String getTime3(long seconds, String pattern) {
        return getTime(seconds * 1000, pattern);
    }

    /** Parses a clock time "HH:mm" (longer text such as "HH:mm:ss" is read up to the minutes). */
    public static long getLongTime(String time) {
        // The date is missing, so the result is that clock time on the first day of the epoch in
        // the default zone. These values compare only with each other, not with now.
        return getLongTime(time, "HH:mm");
    }

    /** Parses text of the given pattern into milliseconds; unreadable text gives 0. */
    public static long getLongTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return format(pattern).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Parses text of the given pattern into a timestamp in milliseconds, as its callers compare it
     * with System.currentTimeMillis(); unreadable text gives 0.
     */
    public static long getTimestamp(String time, String pattern) {
        return getLongTime(time, pattern);
    }

    /** Rewrites text of one pattern in another, e.g. "2020-01-05" to "01"; unreadable text is kept. */
    public static String resetPattern(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // E.g. "2020-01-05" read with "yyyy-MM-dd" and written with "MM" gives "01".
            return format(toPattern).format(format(fromPattern).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** The clock time "HH:mm:ss" one second later, e.g. 08:59:59 gives 09:00:00. */
    public static String getNextSSTime(String time) {
        return addTo(time, "HH:mm:ss", Calendar.SECOND, 1);
    }

    /** The clock time "HH:mm" the given minutes later. */
    public static String getNextMinuteTime(String time, int minutes) {
        return addTo(time, "HH:mm", Calendar.MINUTE, minutes);
    }

    /** The clock time "HH:mm" the given minutes earlier. */
    public static String getLastMinuteTime(String time, int minutes) {
        return addTo(time, "HH:mm", Calendar.MINUTE, -minutes);
    }

    private static String addTo(String time, String pattern, int field, int amount) {
        long millis = getLongTime(time, pattern);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar carries into the hour and the day, but the pattern keeps only the clock, e.g.
        // "23:50" plus 20 minutes gives "00:10".
        calendar.add(field, amount);
        return getTime(calendar.getTimeInMillis(), pattern);
    }

    /** The clock time "HH:mm" halfway between two clock times; an end before the start is on the next day. */
    public static String getCenterTime(String start, String end) {
        long from = getLongTime(start);
        long to = getLongTime(end);
        if (to < from) {
            // The span crosses midnight, e.g. 22:00 to 06:00 counts to 30:00, so the middle is
            // 02:00.
            to += 24 * 60 * 60 * 1000L;
        }
        return getTime(from + (to - from) / 2, "HH:mm");
    }

    /** The weekday of a time, e.g. "星期一". */
    public static String getWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1 indexes the arrays, which start on
        // Sunday.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The short weekday of a time, e.g. "周一". */
    public static String getWeekDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEK_DAY[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * How long it was from the first to the second time (both "yyyy-MM-dd HH:mm"), e.g. "1天2小时5分钟";
     * "" when they are the same minute or unreadable.
     */
    public static String getTimeDifference(String first, String second) {
        long from = getLongTime(first, "yyyy-MM-dd HH:mm");
        long to = getLongTime(second, "yyyy-MM-dd HH:mm");
        // 0 marks unreadable or empty text.
        if (from == 0 || to == 0) {
            return "";
        }
        // The order of the two times does not matter, and seconds are dropped, e.g. 1565 minutes
        // gives "1天2小时5分钟".
        return duration(Math.abs(to - from) / 60000, true);
    }

    /** The length of a shift from its start to its end clock time ("HH:mm"), e.g. "8小时30分钟". */
    public static String getTimeDifference3(String start, String end) {
        long from = getLongTime(start);
        long to = getLongTime(end);
        if (to < from) {
            // An end before the start is an overnight shift, e.g. 22:00 to 06:00 gives "8小时".
            to += 24 * 60 * 60 * 1000L;
        }
        String text = duration((to - from) / 60000, false);
        // Equal times give 0 minutes, which duration turns into "".
        return TextUtils.isEmpty(text) ? "0分钟" : text;
    }

    private static String duration(long minutes, boolean withDays) {
        StringBuilder text = new StringBuilder();
        // Without days the hours are not capped at 24, e.g. 1500 minutes gives "25小时".
        long days = withDays ? minutes / (24 * 60) : 0;
        long hours = (minutes - days * 24 * 60) / 60;
        // Parts that are zero are left out, e.g. 120 minutes gives "2小时".
        long mins = minutes % 60;
        if (days > 0) {
            text.append(days).append("天");
        }
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        if (mins > 0) {
            text.append(mins).append("分钟");
        }
        return text.toString();
    }
}
