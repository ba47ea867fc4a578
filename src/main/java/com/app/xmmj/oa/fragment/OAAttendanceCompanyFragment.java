/*
 * Shows a company attendance summary in two modes, a single-day view and a month view, plus a
 * top-three late list for the current month. The type field picks the mode. year and month follow
 * the calendar's visible month, while year2, month2 and day2 hold the chosen day; every handler
 * updates these before it asks for data. In day mode a rest-day request runs first, and its
 * callback asks for that day's totals only when the day is a workday; month mode asks for rest
 * days and totals directly. The totals callback fills an eight-cell grid or, when no totals come
 * back, shows an empty-state label chosen from dayType and type.
 */
package com.app.xmmj.oa.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAAttendanceLateListActivity;
import com.app.xmmj.oa.activity.OAAttendanceMemberActivity;
import com.app.xmmj.oa.activity.OAAttendanceStateListActivity;
import com.app.xmmj.oa.adapter.OAAttendanceLateAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceTotalAdapter;
import com.app.xmmj.oa.bean.RestInfoBean;
import com.app.xmmj.oa.bean.TotalLateBean;
import com.app.xmmj.oa.bean.TotalRecordBean;
import com.app.xmmj.oa.bean.TotalRecordInfoBean;
import com.app.xmmj.oa.biz.OAAttendanceGetLateListBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetRestTimeBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetTotalRecordBiz;
import com.app.xmmj.oa.util.AttendanceUtils;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.widget.UnScrollGridView;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.bean.RestBean;
import com.othershe.calendarview.bean.TotalLateInfoBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 考勤-公司考勤
 */
public class OAAttendanceCompanyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Grid of the top three late members, filled by the late-list callback in initialize.
     */
    private UnScrollGridView lateGv;
    private OAAttendanceLateAdapter lateAdapter;
    private TextView lastTv, nextTv, totalTime;
    private TextView dayDateTv, monthDateTv;
    private View dayLine, monthLine, calendarLay;
    private CalendarView calendarView;
    /**
     * Grid of eight per-status head counts; when a cell is tapped its position is sent on as
     * "is_normal".
     */
    private UnScrollGridView totalAttendanceGv;
    private OAAttendanceTotalAdapter totalAdapter;
    /**
     * Label shown in place of the totals grid when there is no data or the day is a rest day; each
     * place that shows one of the two hides the other.
     */
    private TextView emptyTotal;
    private TextView monthHint;
    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
    private OAAttendanceGetTotalRecordBiz oaAttendanceGetTotalRecordBiz;

    /**
     * 1 means day mode and 2 means month mode; it decides which date fields the arrows, the grid
     * taps and the empty-state text use.
     */
    private int type = 1;
    /**
     * year and month follow the calendar page shown in month mode, and year2 is the year of the
     * day shown in day mode; month fields are zero-padded, so month 7 is kept as "07".
     */
    private String year = "", year2 = "";// 签到年份
    private String month = "", month2 = "";// 签到月份
    /**
     * Day of the month for day mode, zero-padded the same way as the months.
     */
    private String day2 = "";// 签到日
    // 1：当天，2：过去，3：未来
    private int dayType = 1;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oa_attendance_company_fragment, container, false);
    }

    @Override
    protected void findView() {
        lateGv = (UnScrollGridView) findViewById(R.id.lateGv);
        lateAdapter = new OAAttendanceLateAdapter(getActivity());
        lateGv.setAdapter(lateAdapter);
        lateGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The list can be padded with blank beans when fewer than three members were late, so
            // rows without a member id open nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lateAdapter.getDataSource().get(position) != null && !TextUtils.isEmpty(lateAdapter.getDataSource().get(position).getMember_id())) {
                    Intent intent = new Intent(getActivity(), OAAttendanceMemberActivity.class);
                    intent.putExtra("memberId", lateAdapter.getDataSource().get(position).getMember_id());
                    intent.putExtra("userImgStr", lateAdapter.getDataSource().get(position).getAvatar());
                    intent.putExtra("userNameStr", lateAdapter.getDataSource().get(position).getName());
                    startActivity(intent);
                }
            }
        });


        lastTv = (TextView) findViewById(R.id.lastTv);
        // These arrows step one day in day mode or one month in month mode; see onClick.
        lastTv.setText("<");
        lastTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText(">");
        nextTv.setOnClickListener(this);
        // Header date, written as yyyy-MM-dd in day mode and yyyy-MM in month mode; the day-mode
        // arrows parse this text back to find the next date.
        totalTime = (TextView) findViewById(R.id.totalTime);
        dayDateTv = (TextView) findViewById(R.id.dayDateTv);
        dayDateTv.setOnClickListener(this);
        dayLine = findViewById(R.id.dayLine);
        monthDateTv = (TextView) findViewById(R.id.monthDateTv);
        monthDateTv.setOnClickListener(this);
        monthLine = findViewById(R.id.monthLine);
        calendarLay = findViewById(R.id.calendarLay);

        emptyTotal = (TextView) findViewById(R.id.emptyTotal);
        monthHint = (TextView) findViewById(R.id.monthHint);
        findViewById(R.id.monthLateLay).setOnClickListener(this);
        totalAttendanceGv = (UnScrollGridView) findViewById(R.id.totalAttendanceGv);
        totalAdapter = new OAAttendanceTotalAdapter(getActivity());
        totalAttendanceGv.setAdapter(totalAdapter);
        totalAttendanceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position follows the order built in the totals callback: 0 normal, 1 explained,
            // 2 field work, 3 leave, 4 late, 5 early leave, 6 not signed, 7 absent.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OAAttendanceStateListActivity.class);
                intent.putExtra("is_normal", position);
                // Day mode sends the selected day, while month mode sends the visible month with
                // day "0".
                if (type == 1) {
                    intent.putExtra("year", year2);
                    intent.putExtra("month", month2);
                    intent.putExtra("day", day2);
                } else {
                    intent.putExtra("year", year);
                    intent.putExtra("month", month);
                    intent.putExtra("day", "0");
                }

                startActivity(intent);
            }
        });


        calendarView = (CalendarView) findViewById(R.id.calendar);
        calendarView.init();
    }

    @Override
    protected void initialize() {

        /**
         * 设置月份切换监听事件
         */
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            // date arrives as [year, month]; the month is padded, so month 3 is stored as "03" and
            // the header reads the year followed by "-03".
            @Override
            public void onPagerChanged(int[] date) {
                year = date[0] + "";
                if (date[1] < 10) {
                    month = "0" + date[1];
                    totalTime.setText(year + "-0" + date[1]);
                } else {
                    month = date[1] + "";
                    totalTime.setText(year + "-" + date[1]);
                }

                // The page month is compared with the current month at month precision: later sets
                // dayType 3, earlier sets 2 and the same month sets 1, which later picks the
                // empty-state text.
                String chooseDay = date[0] + "-" + date[1];
                String nowDay = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
                if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM") > OATimeUtils.getLongTime(nowDay, "yyyy-MM")) {
                    dayType = 3;
                } else if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM") < OATimeUtils.getLongTime(nowDay, "yyyy-MM")) {
                    dayType = 2;
                } else {
                    dayType = 1;
                }
                // Month totals pass mode 1 and day 0, the same pattern setShowCalendarView uses;
                // the rest-day request passes an empty day, and its callback marks rest days on
                // the calendar.
                oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(year), date[1], 1, 0);
                oaAttendanceGetRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), date[0] + "", date[1] + "", "");
            }
        });


        /**
         * 设置按日期点击事件
         */
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                // getSolar() yields [year, month, day]; each part is padded, so day 5 becomes
                // "05", which matches the yyyy-MM-dd text the day arrows parse later.
                year2 = date.getSolar()[0] + "";
                if (date.getSolar()[1] < 10) {
                    month2 = "0" + date.getSolar()[1];
                } else {
                    month2 = date.getSolar()[1] + "";
                }
                if (date.getSolar()[2] < 10) {
                    day2 = "0" + date.getSolar()[2];
                } else {
                    day2 = date.getSolar()[2] + "";
                }
                // Tapping a calendar day switches back to day mode, and setShowCalendarView then
                // hides the calendar and loads that day.
                type = 1;

                // chooseDay is what getSpecifiedDayBefore returns for the tapped date; it is
                // compared with today's yyyy-MM-dd to set dayType.
                String chooseDay = CalendarUtil.getSpecifiedDayBefore(year2 + "-" + month2 + "-" + day2);
                String nowDay = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
                if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd")) {
                    dayType = 3;
                } else if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd")) {
                    dayType = 2;
                } else {
                    dayType = 1;
                }
                setShowCalendarView();
            }
        });


        // Both the month fields and the day fields start from the system clock, so the first load
        // shows today in day mode.
        year = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        month = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        month2 = OATimeUtils.getTime(System.currentTimeMillis(), "MM");
        day2 = OATimeUtils.getTime(System.currentTimeMillis(), "dd");
        year2 = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy");
        // parseInt drops the leading zero, so "07" shows as "7月迟到榜".
        monthHint.setText(Integer.parseInt(month2) + "月迟到榜");

        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean totalLateBean) {
                List<TotalLateInfoBean> list = new ArrayList<>();

                // 固定显示前三名，不足三名时用空项补齐
                if (totalLateBean.getLate_list().size() < 3) {
                    list.addAll(totalLateBean.getLate_list());
                    // With one late member this loop adds two blank beans, so the grid always gets
                    // three cells.
                    for (int i = 0; i < (3 - totalLateBean.getLate_list().size()); i++) {
                        list.add(new TotalLateInfoBean());
                    }
                } else {
                    // With three or more members only indices 0 to 2 are copied; with five
                    // members, the last two are left out.
                    for (int i = 0; i < totalLateBean.getLate_list().size(); i++) {
                        if (i < 3) {
                            list.add(totalLateBean.getLate_list().get(i));
                        }
                    }
                }


                lateAdapter.setDataSource(list);
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });

        // Day-mode workday check: only the first detail entry is read, and only a workday leads to
        // a totals request, so a rest day never shows counts.
        getRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean restInfoBean) {
                if (restInfoBean.getDetail() != null && restInfoBean.getDetail().size() > 0) {
                    if (!restInfoBean.getDetail().get(0).getIs_work().equals("1")) {   //是否是工作日：0否，1：是
                        Drawable top = getResources().getDrawable(R.drawable.queshen_rili);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, top, null, null);
                        emptyTotal.setText("今天是休息日，无签到数据");
                        emptyTotal.setVisibility(View.VISIBLE);
                        totalAttendanceGv.setVisibility(View.GONE);
                    } else {
                        // 签到数据
                        oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(year2), Integer.parseInt(month2), 2, Integer.parseInt(day2));
                    }
                } else {
                    // A missing or empty detail list is treated as no data; the grid is hidden and
                    // no totals are requested.
                    Drawable top = getResources().getDrawable(R.drawable.queshen_rili);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    emptyTotal.setCompoundDrawables(null, top, null, null);
                    emptyTotal.setText("暂无数据");
                    emptyTotal.setVisibility(View.VISIBLE);
                    totalAttendanceGv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });


        // year + month joins the strings before parsing, so a year and the padded month "03" give
        // a six-digit number ending in 03; this call runs once, for the current month.
        oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(year + month), 0, 1, 0, 10);

        // Both modes send requests to this object, and each response is shown the same way
        // whichever mode asked for it.
        oaAttendanceGetTotalRecordBiz = new OAAttendanceGetTotalRecordBiz(new OAAttendanceGetTotalRecordBiz.Callback() {
            @Override
            public void onSuccess(TotalRecordBean totalLateBean) {
                List<String> list = new ArrayList<>();

                // Only the first element of total_list is read; each field gets "人" appended, and
                // an empty field becomes "0人", so normal_day "12" shows as "12人".
                if (totalLateBean.getTotal_list() != null && totalLateBean.getTotal_list().size() > 0) {
                    emptyTotal.setVisibility(View.GONE);
                    totalAttendanceGv.setVisibility(View.VISIBLE);

                    // Cells are added in a fixed order, and the grid tap handler relies on that
                    // order when it sends the position as "is_normal".
                    for (int i = 0; i < 8; i++) {
                        switch (i) {
                            case 0:// 正常
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getNormal_day())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getNormal_day() + "人");
                                }
                                break;
                            case 1:// 说明
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getExplain_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getExplain_num() + "人");
                                }
                                break;
                            case 2:// 外勤
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getOut_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getOut_num() + "人");
                                }
                                break;
                            case 3:// 请假
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getLeave_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getLeave_num() + "人");
                                }
                                break;
                            case 4:// 迟到
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getLate_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getLate_num() + "人");
                                }
                                break;
                            case 5:// 早退
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getAdvance_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getAdvance_num() + "人");
                                }
                                break;
                            case 6:// 未签到
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getLost_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getLost_num() + "人");
                                }
                                break;
                            case 7:// 缺勤
                                if (TextUtils.isEmpty(totalLateBean.getTotal_list().get(0).getAbsenteeism_num())) {
                                    list.add("0人");
                                } else {
                                    list.add(totalLateBean.getTotal_list().get(0).getAbsenteeism_num() + "人");
                                }
                                break;
                        }
                    }
                } else {
                    //未到打卡日期，已打卡当天，未打卡过去
                    if (dayType == 1) {
                        Drawable top = getResources().getDrawable(R.drawable.tongji);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, top, null, null);
                        if (type == 1) {
                            emptyTotal.setText("今日数据尚在统计中");
                        } else {
                            emptyTotal.setText("本月数据尚在统计中");
                        }
                    } else if (dayType == 2) {
                        Drawable top = getResources().getDrawable(R.drawable.queshen_rili);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, top, null, null);
                        emptyTotal.setText("暂无数据");
                    } else {
                        Drawable top = getResources().getDrawable(R.drawable.dakariqi);
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, top, null, null);
                        emptyTotal.setText("尚未到签到日期");
                    }

                    emptyTotal.setVisibility(View.VISIBLE);
                    totalAttendanceGv.setVisibility(View.GONE);
                }
                // In the empty case the list stays empty, so the adapter is cleared as well as
                // hidden.
                totalAdapter.setDataSource(list);
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });

        // This is the first day-mode totals request for today. setShowCalendarView then runs its
        // day branch because type is still 1, and that branch starts the rest check through
        // getRestTimeBiz; getRestTimeBiz and oaAttendanceGetTotalRecordBiz must already exist by
        // this point.
        oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(year2), Integer.parseInt(month2), 2, Integer.parseInt(day2));
        setShowCalendarView();

        // Month-mode rest callback: the returned rest days are kept in restList and passed to the
        // calendar to redraw the visible month. This object is created after the first
        // setShowCalendarView call, whose day branch does not use it.
        oaAttendanceGetRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean restInfoBean) {
                restList = restInfoBean.getDetail();
                calendarView.refreshCurrentMonthView(restList);
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });
    }

    /**
     * Two rest-day requesters with different callbacks: getRestTimeBiz drives the day-mode workday
     * check, and oaAttendanceGetRestTimeBiz marks rest days on the month calendar.
     */
    private OAAttendanceGetRestTimeBiz getRestTimeBiz, oaAttendanceGetRestTimeBiz;
    /**
     * Most recent rest-day list handed to the calendar.
     */
    private List<RestBean> restList;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lastTv:
                // In day mode the header text is stepped back one day and becomes the new date; in
                // month mode the calendar pages back, and its pager listener then updates year,
                // month, the header and both requests.
                if (type == 1) {
                    //上一天
                    String chooseDay = CalendarUtil.getSpecifiedDayBefore(totalTime.getText().toString());
                    totalTime.setText(chooseDay);

                    // Same today, past and future test as the calendar tap, at day precision.
                    String nowDay = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd")) {
                        dayType = 3;
                    } else if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd")) {
                        dayType = 2;
                    } else {
                        dayType = 1;
                    }
                    Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") + "," + OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd"));

                    // The new day is split back into the padded day-mode fields, so later taps and
                    // grid intents use it.
                    year2 = OATimeUtils.resetPattern(chooseDay, "yyyy-MM-dd", "yyyy");
                    month2 = OATimeUtils.resetPattern(chooseDay, "yyyy-MM-dd", "MM");
                    day2 = OATimeUtils.resetPattern(chooseDay, "yyyy-MM-dd", "dd");

                    // Only the rest check is sent here; its callback requests that day's totals
                    // when the day is a workday.
                    getRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), year2, month2, day2);
                } else {
                    // 上一个月
                    calendarView.lastMonth();
                }
                break;
            case R.id.nextTv:
                // Mirrors lastTv, moving forward one day in day mode or one month in month mode.
                if (type == 1) {
                    //下一天
                    String chooseDay = CalendarUtil.getSpecifiedDayAfter(totalTime.getText().toString());
                    totalTime.setText(chooseDay);

                    String nowDay = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") > OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd")) {
                        dayType = 3;
                    } else if (OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") < OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd")) {
                        dayType = 2;
                    } else {
                        dayType = 1;
                    }
                    Log.e("---", "dayType=" + dayType + "," + OATimeUtils.getLongTime(chooseDay, "yyyy-MM-dd") + "," + OATimeUtils.getLongTime(nowDay, "yyyy-MM-dd"));

                    year2 = OATimeUtils.resetPattern(chooseDay, "yyyy-MM-dd", "yyyy");
                    month2 = OATimeUtils.resetPattern(chooseDay, "yyyy-MM-dd", "MM");
                    day2 = OATimeUtils.resetPattern(chooseDay, "yyyy-MM-dd", "dd");

                    getRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), year2, month2, day2);
                } else {
                    // 下一个月
                    calendarView.nextMonth();
                }
                break;
            // Switching tabs only changes type; setShowCalendarView then reloads using the stored
            // fields for that mode.
            case R.id.dayDateTv:
                type = 1;
                setShowCalendarView();
                break;
            case R.id.monthDateTv:
                type = 2;
                setShowCalendarView();
                break;
            case R.id.monthLateLay:// 月迟到榜
                startActivity(new Intent(getActivity(), OAAttendanceLateListActivity.class));
                break;
        }
    }

    /**
     * Applies the current mode to the tab highlights, the calendar's visibility and the header,
     * then asks for data. Day mode starts the rest check for year2/month2/day2. Month mode shows
     * the calendar and asks for rest days and totals.
     */
    private void setShowCalendarView() {
        if (type == 1) {
            dayDateTv.setSelected(true);
            dayLine.setVisibility(View.VISIBLE);
            monthDateTv.setSelected(false);
            monthLine.setVisibility(View.GONE);
            calendarLay.setVisibility(View.GONE);
            totalTime.setText(year2 + "-" + month2 + "-" + day2);

            getRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), year2, month2, day2);
        } else {
            dayDateTv.setSelected(false);
            dayLine.setVisibility(View.GONE);
            monthDateTv.setSelected(true);
            monthLine.setVisibility(View.VISIBLE);
            calendarLay.setVisibility(View.VISIBLE);
            totalTime.setText(year + "-" + month);

            // The rest-day request uses the year and month from the system clock, while the totals
            // request uses year and month, which follow the calendar page.
            oaAttendanceGetRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(), OATimeUtils.getTime(System.currentTimeMillis(), "yyyy"), OATimeUtils.getTime(System.currentTimeMillis(), "MM"), "");
            oaAttendanceGetTotalRecordBiz.getTotalRecord(Integer.parseInt(year), Integer.parseInt(month), 1, 0);
        }
    }
}
