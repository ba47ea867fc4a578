package com.othershe.calendarview.utils;

/*
 * Part of the stand-in for the missing rest of com.othershe.calendarview: day arithmetic on
 * "yyyy-MM-dd" dates.
 */

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {

    private static final String PATTERN = "yyyy-MM-dd";

    /** The day before day, both "yyyy-MM-dd"; text that is no such date comes back as it is. */
    public static String getSpecifiedDayBefore(String day) {
        return addDays(day, -1);
    }

    /** The day after day, both "yyyy-MM-dd"; text that is no such date comes back as it is. */
    public static String getSpecifiedDayAfter(String day) {
        return addDays(day, 1);
    }

    private static String addDays(String day, int days) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(day));
        } catch (ParseException e) {
            return day;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format.format(calendar.getTime());
    }
}
