package com.app.xmmj.oa.widget.time.data;

/**
 * The parts of a date that OATimePickerDialog lets the user choose.
 */
public enum Type {
    /** Year, month, day, hour and minute. */
    ALL,
    YEAR_MONTH_DAY,
    /**
     * Without a day wheel the chosen time falls on the 1st of the month.
     */
    YEAR_MONTH,
    YEAR,
    /** A time of day: hour and minute. */
    HOURS_MINS
}
