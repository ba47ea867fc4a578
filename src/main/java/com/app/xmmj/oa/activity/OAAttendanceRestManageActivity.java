/*
 * Lets a user mark days of a group's attendance calendar as work or rest. On start it loads the
 * current month's rest data through OAAttendanceGetRestTimeBiz, and it loads again whenever the
 * calendar changes page. The selected day arrives through mHandler, which is handed to the
 * CalendarReceiver registered for a local broadcast. The on-duty and off-duty buttons send the
 * chosen state for that day through OAAttendanceBiz. On success the cached month list mList is
 * updated in place and redrawn. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.app.xmmj.oa.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.RestInfoBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetRestTimeBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.othershe.calendarview.CalendarReceiver;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.bean.RestBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤设置->休息管理
 */

public class OAAttendanceRestManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The arrow labels page the calendar and totalTime shows the displayed year and month. onDuty
     * and offDuty carry the selected state for the current day, and restTxt describes that state
     * in words.
     */
    private TextView lastTv, nextTv, totalTime, offDuty, onDuty,restTxt;
    private CalendarView calendarView;

    private LocalBroadcastManager localBroadcastManager;
    private CalendarReceiver calendarReceiver;

    /**
     * month is the zero-padded yyyyMM of the shown page and is passed only to setMouthTime.
     * currentDay is a yyyyMMdd key compared against RestBean time_id and starts at today.
     * currentIsWork holds "1" for work and, when set by the buttons, "2" for rest.
     */
    private String month, currentDay,groupId,currentIsWork;

    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    private OAAttendanceBiz oaAttendanceBiz;

    /**
     * Holds the rest entries of the last loaded month. It starts empty, so the handler loop runs
     * harmlessly before any response. It is edited in place after a save, so the calendar can be
     * redrawn without a new request.
     */
    private List<RestBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_rest_manage);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("休息管理").build();
        IntentFilter intentFilter = new IntentFilter("com.calendar.broadcastreceiver.BROADCAST");
        // mHandler is a field initializer, so it already exists here even though it is declared
        // further down.
        calendarReceiver = new CalendarReceiver(mHandler);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Paired with unregisterReceiver in onDestroy, so the receiver does not outlive the
        // activity.
        localBroadcastManager.registerReceiver(calendarReceiver, intentFilter);

    }

    @Override
    protected void findView() {
        // The group whose rest days are read and written; every request below sends it.
        groupId=getIntent().getStringExtra("groupId");
        lastTv = (TextView) findViewById(R.id.lastTv);
        lastTv.setText("<");
        lastTv.setOnClickListener(this);
        nextTv = (TextView) findViewById(R.id.nextTv);
        nextTv.setText(">");
        nextTv.setOnClickListener(this);
        totalTime = (TextView) findViewById(R.id.totalTime);
        calendarView = (CalendarView) findViewById(R.id.calendar);
        calendarView.init();
        onDuty = (TextView) findViewById(R.id.onDuty);
        onDuty.setOnClickListener(this);
        offDuty = (TextView) findViewById(R.id.offDuty);
        offDuty.setOnClickListener(this);
        restTxt = (TextView) findViewById(R.id.restTxt);
    }

    @Override
    protected void initialize() {
        // One timestamp feeds every format, so month, the header and today's key agree.
        long time = System.currentTimeMillis();
        month = OATimeUtils.getTime(time, "yyyyMM");
        totalTime.setText(OATimeUtils.getTime(time, "yyyy-MM"));
        currentDay = OATimeUtils.getTime(time, "yyyyMMdd");


        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // date[0] is the year and date[1] the month; the header shows the month unpadded.
                totalTime.setText(date[0] + "-" + date[1]);
                int n = date[1];
                // Pads single-digit months so month keeps the yyyyMM shape: month 3 gives the year
                // followed by "03", while month 11 gives the year followed by "11".
                if (n < 10) {
                    month = date[0] + "0" + date[1];
                } else {
                    month = date[0] + "" + date[1];
                }
                // Reloads the new page's rest data; the reply goes through the same onSuccess as
                // the first load.
                oaAttendanceGetRestTimeBiz.getRestTime(groupId, date[0] + "", date[1] + "", "");
            }
        });

        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean dateBean) {

                // Tapping a cell only updates the header text; the day that the duty buttons act
                // on comes from mHandler.
                int[] date = dateBean.getSolar();
                totalTime.setText(date[0] + "-" + date[1]);
            }
        });

        /**
         * 获取休息日
         */
        oaAttendanceGetRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean bean) {
                // A null detail becomes an empty list, so mList is never null after a response.
                mList = bean.getDetail() != null ? bean.getDetail() : new ArrayList<RestBean>();
                if (mList == null || mList.size() == 0) {
                    // With no stored days for the month, it calls setMouthTime with the padded
                    // month instead of drawing the calendar.
                    oaAttendanceGetRestTimeBiz.setMouthTime(groupId,month);
                } else {
                    calendarView.refreshCurrentMonthView(bean.getDetail());
                    // Looks for the entry of currentDay, which is today unless the handler has
                    // replaced it. It then sets the buttons and text from that entry's is_work,
                    // stopping at the first match.
                    for (int i = 0; i < bean.getDetail().size(); i++) {
                        if (bean.getDetail().get(i).getTime_id().equals(currentDay)) {
                            currentIsWork = bean.getDetail().get(i).getIs_work();
                            if (bean.getDetail().get(i).getIs_work().equals("1")) { //1工作
                                onDuty.setSelected(true);
                                offDuty.setSelected(false);
                                restTxt.setText(R.string.dayly_scheduling);
                            } else {
                                onDuty.setSelected(false);
                                offDuty.setSelected(true);
                                restTxt.setText(R.string.dayly_rest);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String str, int flag) {

            }
        });
        // First load for the current page, with the year and zero-padded month taken from the same
        // timestamp.
        oaAttendanceGetRestTimeBiz.getRestTime(groupId,OATimeUtils.getTime(time,"yyyy"),OATimeUtils.getTime(time,"MM"),"");

        oaAttendanceBiz=new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object bean) {
                // Runs after a save. The buttons follow currentIsWork, which onClick set before
                // sending, and restTxt is left as it was. The handler may have changed
                // currentIsWork and currentDay since then; their values at response time are the
                // ones used.
                if(currentIsWork.equals("1")){ //1工作
                    onDuty.setSelected(true);
                    offDuty.setSelected(false);
                }else{
                    onDuty.setSelected(false);
                    offDuty.setSelected(true);
                }

                // Writes the new state into the cached entry for currentDay so the redraw shows
                // it. A day missing from mList is not added.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getTime_id().equals(currentDay)) {
                        mList.get(i).setIs_work(currentIsWork);
                        break;
                    }
                }
                calendarView.refreshCurrentMonthView(mList);

            }

            @Override
            public void onFailure(String str, int flag) {
                ToastUtil.show(OAAttendanceRestManageActivity.this,str);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the selected day as a string, in the form matched against time_id.
            currentDay = (String) msg.obj;
            Log.e("---", "currentDay=" + currentDay);
            // If the day has no entry in mList, currentIsWork and the buttons keep their previous
            // values.
            for (int i = 0; i < mList.size(); i++) {
                if (currentDay.equals(mList.get(i).getTime_id())) {
                    currentIsWork=mList.get(i).getIs_work();
                    if (mList.get(i).getIs_work().equals("1")) { //1工作
                        onDuty.setSelected(true);
                        offDuty.setSelected(false);
                        restTxt.setText(R.string.dayly_scheduling);
                    } else {
                        onDuty.setSelected(false);
                        offDuty.setSelected(true);
                        restTxt.setText(R.string.dayly_rest);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastTv:
                // Paging fires onPagerChanged, which reloads the rest data.
                calendarView.lastMonth();
                break;

            case R.id.nextTv:
                calendarView.nextMonth();
                break;

            case R.id.onDuty:
                // Sends the state for currentDay. mList and the buttons change only once the
                // request succeeds.
                currentIsWork="1";
                oaAttendanceBiz.setRestTime(groupId,currentDay,currentIsWork);
                break;

            case R.id.offDuty:
                currentIsWork="2";
                oaAttendanceBiz.setRestTime(groupId,currentDay,currentIsWork);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(calendarReceiver);
    }
}
