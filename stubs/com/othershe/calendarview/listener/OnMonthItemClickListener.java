package com.othershe.calendarview.listener;

/*
 * Part of the stand-in for the missing rest of com.othershe.calendarview (its bean/ files are the
 * app's own): told which day of the month the user tapped.
 */

import android.view.View;

import com.othershe.calendarview.DateBean;

public interface OnMonthItemClickListener {
    void onMonthItemClick(View view, DateBean date);
}
