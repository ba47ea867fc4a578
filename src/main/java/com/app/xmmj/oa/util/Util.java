package com.app.xmmj.oa.util;

import android.content.Context;
import android.view.View;

import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.TimePickerView;
import com.lvfq.pickerview.listener.OnDismissListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The bottom pickers of the OA screens: a wheel of options (each shown by its toString()), linked
 * wheels of two or three levels, and date pickers that hand the chosen date back as text.
 */
public class Util {

    /** Told the position of the option chosen on a wheel (the view is null: no row view is shown). */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /** Told the position chosen, and that the wheel closed (chosen or not). */
    public interface OnWheelViewListener {
        void onClick(View view, int postion);

        void onDismiss();
    }

    /** Told the chosen date, formatted with the pattern the picker was opened with. */
    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    private static final float TEXT_SIZE = 18;

    /** A wheel of options without a title. */
    public static void alertBottomWheelOption(Context context, List<?> list, OnWheelViewClick listener) {
        alertBottomWheelOption(context, list, listener, 0);
    }

    /** A wheel of options without a title, starting on the option at selected. */
    public static void alertBottomWheelOption(Context context, List<?> list, OnWheelViewClick listener,
                                              int selected) {
        alertBottomWheelCustomOption(context, "", list, listener, selected);
    }

    /** A wheel of options under a title. */
    public static void alertBottomWheelCustomOption(Context context, String title, List<?> list,
                                                    OnWheelViewClick listener) {
        alertBottomWheelCustomOption(context, title, list, listener, 0);
    }

    /** A wheel of options under a title, starting on the option at selected. */
    public static void alertBottomWheelCustomOption(Context context, String title, List<?> list,
                                                    final OnWheelViewClick listener, int selected) {
        showWheel(context, title, list, selected, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (listener != null) {
                    // Only the first wheel is used. A null listener is allowed here.
                    listener.onClick(null, options1);
                }
            }
        }, null);
    }

    /** As above, also telling the listener when the wheel closes. */
    public static void alertBottomWheelCustomOption(Context context, String title, List<?> list,
                                                    final OnWheelViewListener listener, int selected) {
        showWheel(context, title, list, selected, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // This listener must not be null, since it is called without a check.
                listener.onClick(null, options1);
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Runs both after a choice and after a cancel.
                listener.onDismiss();
            }
        });
    }

    private static void showWheel(Context context, String title, List<?> list, int selected,
                                  OptionsPickerView.OnOptionsSelectListener onSelect, OnDismissListener onDismiss) {
        OptionsPickerView<Object> picker = new OptionsPickerView<>(context);
        // The list is copied because the picker takes a list of Object. With no second level there
        // is a single wheel.
        picker.setPicker(new ArrayList<Object>(list), null, false);
        // selected must be a position within list.
        picker.setSelectOptions(selected);
        picker.setTitle(title);
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setTextSize(TEXT_SIZE);
        picker.setOnoptionsSelectListener(onSelect);
        picker.setOnDismissListener(onDismiss);
        picker.show();
    }

    /**
     * Linked wheels: options2 holds a list per item of options1 and options3 (null for two levels)
     * a list of lists.
     */
    public static void alertOptionsLinkDataPickerView(Context context, List<?> options1, List<?> options2,
                                                      List<?> options3,
                                                      OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView<Object> picker = new OptionsPickerView<>(context);
        // true links the wheels, so options2 and options3 follow the item chosen in options1.
        picker.setPicker(new ArrayList<Object>(options1), options2, options3, true);
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setTextSize(TEXT_SIZE);
        picker.setOnoptionsSelectListener(listener);
        picker.show();
    }

    /** A date picker of the given kind starting on today; the date comes back in the pattern. */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, String format,
                                        TimerPickerCallBack callBack) {
        // 0 years back keeps the picker's own range of years.
        showTimePicker(context, type, 0, format, callBack);
    }

    /** As above, offering the years from the given number of years ago up to this year. */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, int yearsBack, String format,
                                        TimerPickerCallBack callBack) {
        showTimePicker(context, type, yearsBack, format, callBack);
    }

    private static void showTimePicker(Context context, TimePickerView.Type type, int yearsBack,
                                       final String format, final TimerPickerCallBack callBack) {
        TimePickerView picker = new TimePickerView(context, type);
        // E.g. 5 years back offers this year and the five years before it.
        if (yearsBack > 0) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            picker.setRange(year - yearsBack, year);
        }
        picker.setTime(new Date());
        picker.setCyclic(false);
        picker.setCancelable(true);
        picker.setTextSize(TEXT_SIZE);
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (callBack != null) {
                    // The date is formatted through OATimeUtils, so the pattern is applied with
                    // Locale.CHINA.
                    callBack.onTimeSelect(OATimeUtils.getTime(date.getTime(), format));
                }
            }
        });
        picker.show();
    }
}
