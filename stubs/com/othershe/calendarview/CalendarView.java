package com.othershe.calendarview;

/*
 * Stands in for the calendar view of com.othershe.calendarview, whose bean/ files are the app's
 * own and whose other classes are missing. Written from the app's calls (attendance, rest days,
 * daily turnover): one month at a time as a grid of day cells under the week days. A cell shows
 * its day and, under it, what the screen gave for that day: "休" for a rest day, a green dot for a
 * normal attendance day and an orange one for another state, or the day's turnover. Tapping a day
 * selects it, tells the OnMonthItemClickListener and sends CalendarReceiver's local broadcast;
 * turning the month tells the OnPagerChangeListener.
 */

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.MonthTurnoverInfo;
import com.othershe.calendarview.bean.RestBean;
import com.othershe.calendarview.bean.TotalLateInfoBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int SELECTED_COLOR = Color.rgb(0x38, 0x9b, 0xfe);
    private static final int TODAY_COLOR = Color.rgb(0x38, 0x9b, 0xfe);
    private static final int REST_COLOR = Color.GRAY;
    private static final int NORMAL_COLOR = Color.rgb(0x4d, 0xb8, 0x49);
    private static final int ABNORMAL_COLOR = Color.rgb(0xff, 0x98, 0x00);

    private final TextView[] mCells = new TextView[ROWS * 7];
    private int mYear, mMonth;
    private int[] mSelected;
    /** What the screens gave, by "yyyyMMdd". */
    private final Map<String, String> mIsWork = new HashMap<>();
    private final Map<String, String> mIsNormal = new HashMap<>();
    private final Map<String, String> mTurnover = new HashMap<>();
    private OnMonthItemClickListener mOnItemClickListener;
    private OnPagerChangeListener mOnPagerChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Builds the grid and shows this month with today selected. */
    public void init() {
        removeAllViews();
        LinearLayout header = newRow();
        for (String weekDay : WEEK_DAYS) {
            header.addView(newCell(weekDay), cellParams());
        }
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = newRow();
            for (int c = 0; c < 7; c++) {
                TextView cell = newCell("");
                cell.setMinLines(2);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(v);
                    }
                });
                mCells[r * 7 + c] = cell;
                row.addView(cell, cellParams());
            }
        }
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        mSelected = new int[]{mYear, mMonth, today.get(Calendar.DAY_OF_MONTH)};
        refresh();
    }

    public void setOnItemClickListener(OnMonthItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        mOnPagerChangeListener = listener;
    }

    public void lastMonth() {
        showMonth(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
    }

    public void nextMonth() {
        showMonth(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
    }

    /** Shows the month of year, month 1 to 12. */
    public void toSpecifyDate(int year, int month) {
        showMonth(year, month);
    }

    /** Shows the month and selects the day. */
    public void toSpecifyDate(int year, int month, int day) {
        mSelected = new int[]{year, month, day};
        showMonth(year, month);
        refresh();
    }

    /** Selects the day, without telling the listener. */
    public void refreshSelect(int year, int month, int day) {
        mSelected = new int[]{year, month, day};
        refresh();
    }

    /** Takes the selection off the day, if it is the one selected. */
    public void clearSelect(int year, int month, int day) {
        if (mSelected != null && mSelected[0] == year && mSelected[1] == month && mSelected[2] == day) {
            mSelected = null;
            refresh();
        }
    }

    /** Marks the rest days of the list (is_work other than "1") by their time_id, yyyyMMdd. */
    public void refreshCurrentMonthView(List<RestBean> list) {
        mIsWork.clear();
        if (list != null) {
            for (RestBean bean : list) {
                if (bean.getTime_id() != null) {
                    mIsWork.put(bean.getTime_id(), bean.getIs_work());
                }
            }
        }
        refresh();
    }

    /** Marks each day of the list by its attendance state, is_normal ("1" is normal). */
    public void refreshIsNormalMonthView(List<TotalLateInfoBean> list) {
        mIsNormal.clear();
        if (list != null) {
            for (TotalLateInfoBean bean : list) {
                String key = key(bean.getYear(), bean.getMouth(), bean.getDay());
                if (key != null) {
                    mIsNormal.put(key, bean.getIs_normal());
                }
            }
        }
        refresh();
    }

    /** Shows under each day of the list the sum of its members' turnover. */
    public void refreshDailyTurnoverMonthView(List<MonthTurnoverInfo> list) {
        mTurnover.clear();
        if (list != null) {
            for (MonthTurnoverInfo info : list) {
                String key = key(info.getYear_id(), info.getMonth_id(), info.getDay_id());
                BigDecimal sum = BigDecimal.ZERO;
                if (key == null || info.getDone_member_list() == null) {
                    continue;
                }
                for (MonthTurnoverInfo.DoneMemberList member : info.getDone_member_list()) {
                    try {
                        sum = sum.add(new BigDecimal(member.getDone_amount().trim()));
                    } catch (RuntimeException e) {
                        // no amount, or not a number: adds nothing
                    }
                }
                if (sum.signum() != 0) {
                    mTurnover.put(key, sum.stripTrailingZeros().toPlainString());
                }
            }
        }
        refresh();
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mYear || month != mMonth;
        mYear = year;
        mMonth = month;
        refresh();
        if (changed && mOnPagerChangeListener != null) {
            mOnPagerChangeListener.onPagerChanged(new int[]{year, month});
        }
    }

    private void onDayClick(View cell) {
        Object tag = cell.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int day = (Integer) tag;
        mSelected = new int[]{mYear, mMonth, day};
        refresh();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onMonthItemClick(cell, new DateBean(mYear, mMonth, day));
        }
        Intent intent = new Intent(CalendarReceiver.ACTION);
        intent.putExtra(CalendarReceiver.EXTRA_DATE, key(mYear, mMonth, day));
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /** Lays the shown month into the cells, with each day's marks. */
    private void refresh() {
        if (mCells[0] == null) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - offset + 1;
            cell.setBackgroundColor(Color.TRANSPARENT);
            if (day < 1 || day > days) {
                cell.setTag(null);
                cell.setText("");
                cell.setClickable(false);
                continue;
            }
            cell.setTag(day);
            cell.setClickable(true);
            boolean selected = mSelected != null && mSelected[0] == mYear && mSelected[1] == mMonth
                    && mSelected[2] == day;
            boolean isToday = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) + 1 == mMonth
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            cell.setTextColor(selected ? Color.WHITE : isToday ? TODAY_COLOR : Color.BLACK);
            if (selected) {
                cell.setBackgroundColor(SELECTED_COLOR);
            }
            cell.setText(dayText(day, selected));
        }
    }

    private CharSequence dayText(int day, boolean selected) {
        String key = key(mYear, mMonth, day);
        String mark = null;
        int color = Color.BLACK;
        String isWork = mIsWork.get(key);
        String isNormal = mIsNormal.get(key);
        if (mTurnover.containsKey(key)) {
            mark = mTurnover.get(key);
            color = NORMAL_COLOR;
        } else if (!TextUtils.isEmpty(isNormal)) {
            mark = "●";
            color = "1".equals(isNormal) ? NORMAL_COLOR : ABNORMAL_COLOR;
        } else if (isWork != null && !"1".equals(isWork)) {
            mark = "休";
            color = REST_COLOR;
        }
        if (mark == null) {
            return String.valueOf(day);
        }
        if (selected) {
            color = Color.WHITE;
        }
        String text = day + "\n" + mark;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), text.length() - mark.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private static String key(int year, int month, int day) {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /** The key of a day given as text, or null when one part is no number. */
    private static String key(String year, String month, String day) {
        try {
            return key(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()), Integer.parseInt(day.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        return cell;
    }

    private static LayoutParams cellParams() {
        return new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }
}
