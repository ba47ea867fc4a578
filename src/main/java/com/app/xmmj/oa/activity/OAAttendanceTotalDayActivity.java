/*
 * Shows one day's attendance totals as eight per-state head counts and lets the user step to the
 * previous or next day. findView classifies the starting day from the Intent as today, past or
 * future and stores that in dayType. initialize splits the day into year, month and day and sends
 * the first query. One callback, registered once, serves every later query: it fills the grid when
 * data arrives, or shows an empty-state message chosen by dayType. onClick moves the displayed
 * date, recomputes dayType and the date parts, then queries again, so the callback reads the
 * dayType set by the latest step.
 */
package com.app.xmmj.oa.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAttendanceTotalAdapter;
import com.app.xmmj.oa.bean.TotalRecordBean;
import com.app.xmmj.oa.bean.TotalRecordInfoBean;
import com.app.xmmj.oa.biz.OAAttendanceGetTotalRecordBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceTotalDayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The starting day as "yyyy-MM-dd" text from the Intent. After the first query, stepping
     * starts from the totalTime text instead of this field.
     */
    private String currentDay;

    private OAAttendanceGetTotalRecordBiz oaAttendanceGetTotalRecordBiz;

    private UnScrollGridView totalAttendanceGv;

    private OAAttendanceTotalAdapter totalAdapter;

    private TextView emptyTotal;

    /**
     * 1 means today, 2 a past day and 3 a future day. It is set before each query and read by the
     * callback to choose the empty-state icon and text.
     */
    private int dayType = 1;

    private TextView lastTv;

    private TextView nextTv;

    private TextView totalTime;

    /**
     * Date parts of the day being queried, kept as zero-padded strings and parsed to int for each
     * request.
     */
    private String yearnum = "";

    private String month2 = "";

    private String day = "";

    @Override
    protected void onCreate(Bundle arg0, String classTag) {
        setContentView(R.layout.activity_attendance_total_day);
        new TitleBuilder(this).setTitleText("每日详情").build();
    }

    @Override
    protected void findView() {
        currentDay = getIntent().getStringExtra("currentDay");
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        // Both dates go through the same "yyyy-MM-dd" pattern, so the comparison works at
        // whole-day granularity. Formatting drops the current time of day, and equal millis mean
        // the same day.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        if (OATimeUtils.getLongTime(currentDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(time,
                                                                                        "yyyy-MM-dd"))
            dayType = 3; //没有到打卡日期
        else if (OATimeUtils.getLongTime(currentDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(time,
                                                                                             "yyyy-MM-dd"))
            dayType = 2; //历史数据
        else
            dayType = 1;//当天日期
        lastTv = (TextView) findViewById(R.id.lastTv);
        lastTv.setText("<");
        lastTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText(">");
        nextTv.setOnClickListener(this);

        totalTime = (TextView) findViewById(R.id.totalTime);
        totalTime.setText(currentDay);

        totalAttendanceGv = (UnScrollGridView) findViewById(R.id.totalAttendanceGv);
        totalAdapter = new OAAttendanceTotalAdapter(this);
        totalAttendanceGv.setAdapter(totalAdapter);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);

    }

    @Override
    protected void initialize() {
        // Parsing with "yyyy-M-d" also accepts a single-digit month or day, and reformatting with
        // "MM" and "dd" pads them. For example, month 3 and day 7 become "03" and "07".
        long longTime = OATimeUtils.getLongTime(currentDay, "yyyy-M-d");
        month2 = OATimeUtils.getTime(longTime, "MM");
        day = OATimeUtils.getTime(longTime, "dd");
        yearnum = OATimeUtils.getTime(longTime, "yyyy");
        oaAttendanceGetTotalRecordBiz = new OAAttendanceGetTotalRecordBiz(new OAAttendanceGetTotalRecordBiz.Callback() {
            @Override
            public void onSuccess(TotalRecordBean bean) {
                List<String> list = new ArrayList<>();
                // Only the first element of the total list is read. The loop emits its eight
                // counts in a fixed order: normal, explain, out, leave, late, advance, lost,
                // absenteeism. This order lines up with the 0–7 state indices used for titles in
                // OAAttendanceStateListActivity.
                if (bean.getTotal_list() != null && bean.getTotal_list().size() > 0) {
                    emptyTotal.setVisibility(View.GONE);
                    totalAttendanceGv.setVisibility(View.VISIBLE);
                    // Each count gets the person unit appended, giving display strings such as
                    // "5人".
                    for (int i = 0; i < 8; i++) {
                        switch (i) {
                            case 0:
                                list.add(bean.getTotal_list().get(0).getNormal_day() + "人");
                                break;
                            case 1:
                                list.add(bean.getTotal_list().get(0).getExplain_num() + "人");
                                break;
                            case 2:
                                list.add(bean.getTotal_list().get(0).getOut_num() + "人");
                                break;
                            case 3:
                                list.add(bean.getTotal_list().get(0).getLeave_num() + "人");
                                break;
                            case 4:
                                list.add(bean.getTotal_list().get(0).getLate_num() + "人");
                                break;
                            case 5:
                                list.add(bean.getTotal_list().get(0).getAdvance_num() + "人");
                                break;
                            case 6:
                                list.add(bean.getTotal_list().get(0).getLost_num() + "人");
                                break;
                            case 7:
                                list.add(bean.getTotal_list().get(0).getAbsenteeism_num() + "人");
                                break;
                        }
                    }

                } else {
                    // With no data, list stays empty, so the grid is cleared below. The message
                    // depends on dayType: today means still being tallied, a past day means no
                    // sign-in data, and a future day means the sign-in date has not come.
                    if (dayType == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.tongji);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first. Without this step the top icon would have
                        // zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("今日数据尚在统计中");

                    } else if (dayType == 2) {
                        Drawable drawable = getResources().getDrawable(R.drawable.dakariqi);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("暂无签到数据");

                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.dakariqi);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("尚未到签到日期");
                    }

                    emptyTotal.setVisibility(View.VISIBLE);
                    totalAttendanceGv.setVisibility(View.GONE);
                }
                // This runs on both branches, so an empty result also clears the previous day's
                // counts from the grid.
                totalAdapter.setDataSource(list);
            }

            @Override
            public void onFailure(String msg, int status) {
                // On failure the grid data is cleared, and the server's message is shown in the
                // empty-state view instead of a dayType message.
                totalAdapter.setDataSource(new ArrayList<String>());
                emptyTotal.setText(msg);
                emptyTotal.setVisibility(View.VISIBLE);
                totalAttendanceGv.setVisibility(View.GONE);
            }
        });
        // The third argument is 2 in every call in this activity, here and in both onClick
        // branches; only year, month and day vary.
        oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum), Integer.parseInt(month2), 2,
                                                      Integer.parseInt(day));
    }

    @Override
    public void onClick(View v) {
        // Stepping starts from the date shown in totalTime, so each tap moves one day from the
        // last date shown.
        if (v.getId() == R.id.lastTv) {
            String beforeDay = CalendarUtil.getSpecifiedDayBefore(totalTime.getText().toString());
            totalTime.setText(beforeDay);
            // This repeats the day-level comparison from findView for the new date, before the
            // query, so the callback sees the matching dayType.
            String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (OATimeUtils.getLongTime(beforeDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(time, "yyyy-MM-dd"))
                dayType = 3; //没有到打卡日期
            else if (OATimeUtils.getLongTime(beforeDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(time, "yyyy-MM-dd"))
                dayType = 2; //历史数据
            else
                dayType = 1;//当天日期
            Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(beforeDay, "yyyy-MM-dd") + "," +
                    OATimeUtils.getLongTime(time, "yyyy-MM-dd"));
            // resetPattern reformats the stepped date into the padded year, month and day strings
            // that the next query parses.
            yearnum = OATimeUtils.resetPattern(beforeDay, "yyyy-MM-dd", "yyyy");
            month2 = OATimeUtils.resetPattern(beforeDay, "yyyy-MM-dd", "MM");
            day = OATimeUtils.resetPattern(beforeDay, "yyyy-MM-dd", "dd");
            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum), Integer.parseInt(month2), 2,
                    Integer.parseInt(day));
        } else if (v.getId() == R.id.nextTv) {
            // This branch mirrors the previous-day branch: step one day forward, reclassify, split
            // the date again and query.
            String afterDay = CalendarUtil.getSpecifiedDayAfter(totalTime.getText().toString());
            totalTime.setText(afterDay);
            String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
            if (OATimeUtils.getLongTime(afterDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(time, "yyyy-MM-dd"))
                dayType = 3; //没有到打卡日期
            else if (OATimeUtils.getLongTime(afterDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(time, "yyyy-MM-dd"))
                dayType = 2; //历史数据
            else
                dayType = 1;//当天日期
            Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(afterDay, "yyyy-MM-dd") + "," +
                    OATimeUtils.getLongTime(time, "yyyy-MM-dd"));
            yearnum = OATimeUtils.resetPattern(afterDay, "yyyy-MM-dd", "yyyy");
            month2 = OATimeUtils.resetPattern(afterDay, "yyyy-MM-dd", "MM");
            day = OATimeUtils.resetPattern(afterDay, "yyyy-MM-dd", "dd");
            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(yearnum), Integer.parseInt(month2), 2,
                    Integer.parseInt(day));
        }
    }
}
