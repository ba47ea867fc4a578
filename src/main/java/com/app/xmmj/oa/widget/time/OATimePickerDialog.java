/*
 * Shows a bottom sheet with one NumberPicker for each date part that the Type asks for, in the
 * order year, month, day, hour, minute, and returns the chosen time on confirm. The Builder copies
 * its settings into a new dialog. onCreateDialog builds the button bar and the wheels, and leaves
 * the wheel fields null for the parts that are not shown. onSure starts from the present moment
 * and overwrites only the fields that have a wheel. When setMaxMillseconds was used it clamps the
 * result to now, then passes it to the callback and dismisses.
 */
package com.app.xmmj.oa.widget.time;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A bottom dialog with wheels for the parts of a date that its Type asks for (see Type), built
 * with the Builder and shown with show(fragmentManager, tag). It opens on the present moment;
 * confirm hands the chosen time, in milliseconds, to the OnDateSetListener (the parts not asked
 * for are those of the present, with seconds at 0).
 */
public class OATimePickerDialog extends DialogFragment {

    /**
     * If the present year is Y, the year wheel runs from Y - 100 to Y + 50 and opens on Y.
     */
    private static final int YEARS_BACK = 100;
    private static final int YEARS_AHEAD = 50;

    private Type mType = Type.ALL;
    private boolean mCyclic;
    private OnDateSetListener mCallBack;
    private boolean mMaxNow;

    private int mStartYear;
    /**
     * Each field stays null when its part is not shown; onSure checks every one before reading it.
     */
    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    public OATimePickerDialog() {
    }

    public static class Builder {
        private Type mType = Type.ALL;
        private boolean mCyclic;
        private OnDateSetListener mCallBack;
        private boolean mMaxNow;

        public Builder setType(Type type) {
            mType = type;
            return this;
        }

        /** Whether the wheels go round from the last value to the first. */
        public Builder setCyclic(boolean cyclic) {
            mCyclic = cyclic;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            mCallBack = callBack;
            return this;
        }

        /** The latest time that can be chosen is the present (a later choice gives the present). */
        public Builder setMaxMillseconds() {
            mMaxNow = true;
            return this;
        }

        /** The earliest time that can be chosen stays the default, YEARS_BACK years ago. */
        public Builder setMinMillseconds() {
            return this;
        }

        /**
         * Each call returns a fresh dialog holding the builder's current settings.
         */
        public OATimePickerDialog build() {
            OATimePickerDialog dialog = new OATimePickerDialog();
            dialog.mType = mType;
            dialog.mCyclic = mCyclic;
            dialog.mCallBack = mCallBack;
            dialog.mMaxNow = mMaxNow;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getActivity());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setText(mType == Type.HOURS_MINS ? "选择时间" : "选择日期");
        Button sure = new Button(getActivity());
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        bar.addView(cancel);
        // With width 0 and weight 1, the title takes all the free space, which pushes the two
        // buttons to the edges.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getActivity());
        Calendar now = Calendar.getInstance();
        mStartYear = now.get(Calendar.YEAR) - YEARS_BACK;
        if (mType != Type.HOURS_MINS) {
            mYear = addWheel(wheels, mStartYear, now.get(Calendar.YEAR) + YEARS_AHEAD, now.get(Calendar.YEAR));
        }
        // Type.YEAR gets only the year wheel, and HOURS_MINS gets no year, month or day.
        if (mType == Type.ALL || mType == Type.YEAR_MONTH_DAY || mType == Type.YEAR_MONTH) {
            mMonth = addWheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1);
        }
        if (mType == Type.ALL || mType == Type.YEAR_MONTH_DAY) {
            // The day wheel starts with the current month's length; the listener below adjusts it
            // once year or month changes.
            mDay = addWheel(wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
            NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // clear() drops the present time so that only year, month and day 1 decide the
                    // month's length.
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                    int max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // Clamps the day before lowering the maximum. Day 31 changed to a 30-day month
                    // becomes 30; February gives 28, or 29 in a leap year.
                    mDay.setValue(Math.min(mDay.getValue(), max));
                    mDay.setMaxValue(max);
                }
            };
            // Year needs the listener too, because it decides the length of February.
            mYear.setOnValueChangedListener(days);
            mMonth.setOnValueChangedListener(days);
        }
        if (mType == Type.ALL || mType == Type.HOURS_MINS) {
            mHour = addWheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY));
            mMinute = addWheel(wheels, 0, 59, now.get(Calendar.MINUTE));
        }
        root.addView(wheels);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Runs after super.onStart, which shows the dialog, so that the window spans the full
            // screen width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker addWheel(LinearLayout wheels, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(getActivity());
        // Stops the picker's text field from taking focus, so tapping a wheel does not open the
        // keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(mCyclic);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void onSure() {
        Calendar chosen = Calendar.getInstance();
        // Seconds and milliseconds are always 0, even for the parts that have no wheel.
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        if (mYear != null) {
            // Day 1 is set before year and month change, so a present day such as 31 cannot roll a
            // shorter chosen month into the next one (April 31 would become May 1). A day wheel
            // overwrites it afterwards; without one, the result is the 1st.
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            chosen.set(Calendar.YEAR, mYear.getValue());
        }
        if (mMonth != null) {
            chosen.set(Calendar.MONTH, mMonth.getValue() - 1);
        }
        if (mDay != null) {
            chosen.set(Calendar.DAY_OF_MONTH, mDay.getValue());
        }
        if (mHour != null) {
            chosen.set(Calendar.HOUR_OF_DAY, mHour.getValue());
            // The minute wheel exists whenever the hour wheel does, since both are added together.
            chosen.set(Calendar.MINUTE, mMinute.getValue());
        }
        // A later choice becomes the present moment, with its seconds and milliseconds, not a
        // zeroed minute.
        if (mMaxNow && chosen.getTimeInMillis() > System.currentTimeMillis()) {
            chosen.setTimeInMillis(System.currentTimeMillis());
        }
        if (mCallBack != null) {
            // The dialog passes itself, so the listener can read its tag to tell which field it
            // was opened for.
            mCallBack.onDateSet(this, chosen.getTimeInMillis());
        }
        dismiss();
    }
}
