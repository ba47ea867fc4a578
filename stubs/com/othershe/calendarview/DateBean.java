package com.othershe.calendarview;

/*
 * Part of the stand-in for the missing rest of com.othershe.calendarview: a day of the calendar.
 */
public class DateBean {

    private final int[] solar;

    DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    /** {year, month, day}, month 1 to 12. */
    public int[] getSolar() {
        return solar;
    }
}
