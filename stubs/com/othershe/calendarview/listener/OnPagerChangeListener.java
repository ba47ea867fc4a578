package com.othershe.calendarview.listener;

/*
 * Part of the stand-in for the missing rest of com.othershe.calendarview: told the month the
 * calendar turned to, as {year, month}, month 1 to 12.
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
