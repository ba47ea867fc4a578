/*
 * A getter-only holder of nine strings for one day's calendar card. Nothing here parses or checks
 * them, so day, weekday, year_month, lunar and the other values stay as received, and any absent
 * one reads as null.
 */
package com.app.xmmj.oa.bean;

/**
 * The calendar card of the family home: date, lunar date, holiday and what suits the day
 * (GetHomeCalendarBiz).
 */
public class HomeCalendarBean {

    private String animalsYear;
    private String avoid;
    private String day;
    private String holiday;
    private String lunar;
    private String lunarYear;
    private String suit;
    private String weekday;
    private String year_month;

    public String getAnimalsYear() {
        return animalsYear;
    }

    public String getAvoid() {
        return avoid;
    }

    public String getDay() {
        return day;
    }

    public String getHoliday() {
        return holiday;
    }

    public String getLunar() {
        return lunar;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public String getSuit() {
        return suit;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getYear_month() {
        return year_month;
    }
}
