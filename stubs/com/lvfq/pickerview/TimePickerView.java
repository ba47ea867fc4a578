package com.lvfq.pickerview;

/*
 * Stands in for the date/time picker of com.lvfq.pickerview, which no registry here serves.
 * Written from the app's calls (TimePickerView.Type, handed to the date pickers of the OA
 * screens): wheels for year, month, day, hour and minute as the Type asks; confirm hands the chosen
 * date to the OnTimeSelectListener.
 */

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    /** Which parts of the date are chosen; the rest are taken from the time set. */
    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH, YEAR
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final Calendar mCalendar = Calendar.getInstance();
    private int mStartYear = DEFAULT_START_YEAR;
    private int mEndYear = DEFAULT_END_YEAR;
    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        mYear = addWheel();
        if (type != Type.YEAR) {
            mMonth = addWheel();
        }
        if (type == Type.ALL || type == Type.YEAR_MONTH_DAY) {
            mDay = addWheel();
        }
        if (type == Type.ALL) {
            mHour = addWheel();
            mMinute = addWheel();
        }
        NumberPicker.OnValueChangeListener dayFollows = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshDays();
            }
        };
        mYear.setOnValueChangedListener(dayFollows);
        if (mMonth != null) {
            mMonth.setOnValueChangedListener(dayFollows);
        }
        showTime();
    }

    /** The years the year wheel offers. */
    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
        showTime();
    }

    /** The date the wheels start on; null means now. */
    public void setTime(Date date) {
        mCalendar.setTime(date == null ? new Date() : date);
        showTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    private void showTime() {
        int year = Math.max(mStartYear, Math.min(mEndYear, mCalendar.get(Calendar.YEAR)));
        fill(mYear, mStartYear, mEndYear, year - mStartYear);
        fill(mMonth, 1, 12, mCalendar.get(Calendar.MONTH));
        refreshDays();
        if (mDay != null) {
            mDay.setValue(Math.min(mCalendar.get(Calendar.DAY_OF_MONTH) - 1, mDay.getMaxValue()));
        }
        fill(mHour, 0, 23, mCalendar.get(Calendar.HOUR_OF_DAY));
        fill(mMinute, 0, 59, mCalendar.get(Calendar.MINUTE));
    }

    /** The day wheel offers the days of the chosen month. */
    private void refreshDays() {
        if (mDay == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mStartYear + mYear.getValue(), mMonth.getValue(), 1);
        fill(mDay, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), mDay.getValue());
    }

    private void fill(NumberPicker wheel, int from, int to, int index) {
        if (wheel == null) {
            return;
        }
        List<String> texts = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            texts.add(String.valueOf(i));
        }
        setWheelTexts(wheel, texts);
        wheel.setValue(Math.min(index, wheel.getMaxValue()));
    }

    @Override
    protected void onConfirm() {
        if (mListener == null) {
            return;
        }
        Calendar chosen = (Calendar) mCalendar.clone();
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        chosen.set(Calendar.YEAR, mStartYear + mYear.getValue());
        if (mMonth != null) {
            chosen.set(Calendar.MONTH, mMonth.getValue());
        }
        if (mDay != null) {
            chosen.set(Calendar.DAY_OF_MONTH, mDay.getValue() + 1);
        } else {
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(mCalendar.get(Calendar.DAY_OF_MONTH),
                    chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (mHour != null) {
            chosen.set(Calendar.HOUR_OF_DAY, mHour.getValue());
            chosen.set(Calendar.MINUTE, mMinute.getValue());
        }
        mListener.onTimeSelect(chosen.getTime());
    }
}
