/*
 * Shows a month calendar of daily turnover, with the members done on the chosen day listed below
 * it. The year, month and day arrive as intent extras. findView places the calendar on that month,
 * and initialize asks MonthTurnoverBiz for that month's data; the result is kept in
 * monthTurnoverInfoList and drawn into the calendar. Tapping a day looks up that day's entry by
 * index and fills the list. Tapping a member opens the completed-business screen for the current
 * year2, month2 and day2. Picking a month in the dialog reloads the calendar and its data. year2,
 * month2 and day2 form the shared selection that each of these steps updates.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.adapter.OANewCRMDialyTurnoverAdapter;
import com.app.xmmj.oa.newcrm.biz.MonthTurnoverBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.widget.UnScrollListView;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.bean.MonthTurnoverInfo;
import com.othershe.calendarview.listener.OnMonthItemClickListener;

import java.util.List;

/**
 * 会员日营业额
 */
public class OACRMDailyTurnoverActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    private TextView dateTv;

    private CalendarView calendarView;
    private OATimePickerDialog mTimePickerDialog;
    private MonthTurnoverBiz mMonthTurnoverBiz;
    private List<MonthTurnoverInfo> monthTurnoverInfoList;


    private UnScrollListView lvDailyTurnover;

    private OANewCRMDialyTurnoverAdapter mOANewCRMDialyTurnoverAdapter;

    private TextView emptyTotal;
    /**
     * Current selection held as strings. It is replaced by the picker, by a day tap and by each
     * successful month load.
     */
    private String year2;
    private String month2;
    private String day2;
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_crm_daily_turnover);
    }

    @Override
    protected void findView() {
        year2 = getIntent().getStringExtra("extra:year");
        month2 = getIntent().getStringExtra("extra:month");
        // Read under the key "day", unlike the year and month extras.
        day2 = getIntent().getStringExtra("day");
        Log.e("---",year2+","+month2+","+day2);
        emptyTotal = (TextView) findViewById(R.id.emptyTotal);
        ((TextView) findViewById(R.id.tvTitle)).setText("日营业额");
        lvDailyTurnover = (UnScrollListView) findViewById(R.id.lvDailyTurnover);
        lvDailyTurnover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is one member entry from the selected day's done list.
                MonthTurnoverInfo.DoneMemberList doneMemberList = mOANewCRMDialyTurnoverAdapter.getItem(position);
                Intent intent = new Intent(OACRMDailyTurnoverActivity.this, OANewCRMCompletedBussinessActivity.class);
                intent.putExtra("extra:user_id", doneMemberList.getTracker_id());
                intent.putExtra("extra:customername", doneMemberList.getMember_name());
                // Passes the current selection, so the day sent is the last tapped day, or "1"
                // after a month load.
                intent.putExtra("extra:year",year2);
                intent.putExtra("extra:month",month2);
                intent.putExtra("extra:date",day2);
                startActivity(intent);
            }
        });

        mOANewCRMDialyTurnoverAdapter = new OANewCRMDialyTurnoverAdapter(this);
        lvDailyTurnover.setAdapter(mOANewCRMDialyTurnoverAdapter);

        dateTv = (TextView) findViewById(R.id.dateTv);
        // Shown as year and month joined with a hyphen, taken straight from the extras.
        dateTv.setText(year2 + "-" + month2);
        dateTv.setOnClickListener(this);
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH)
                .build();

        calendarView = (CalendarView) findViewById(R.id.calendar);
        calendarView.init();
        // Both extras must parse as integers here. The calendar opens on day 1 of that month.
        calendarView.toSpecifyDate(Integer.valueOf(year2), Integer.valueOf(month2), 1);

    }


    @Override
    protected void initialize() {

        mMonthTurnoverBiz = new MonthTurnoverBiz(new MonthTurnoverBiz.OnListener() {


            @Override
            public void onSuccess(List<MonthTurnoverInfo> monthTurnoverInfoList) {
                OACRMDailyTurnoverActivity.this.monthTurnoverInfoList = monthTurnoverInfoList;
                calendarView.refreshDailyTurnoverMonthView(monthTurnoverInfoList);
                // After each load the list shows the first day, index 0, and day2 is set to match.
                setDialyTurnoverData(0, monthTurnoverInfoList);
                day2 = "1";
            }

            @Override
            public void onFail(String message, int state) {
            }
        });
        mMonthTurnoverBiz.request(year2, month2);
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {

            @Override
            public void onMonthItemClick(View view, DateBean date) {
                // getSolar()[2] is the day of the month. The list is indexed from 0, so day 5
                // reads entry 4.
                int day = date.getSolar()[2];
                day2 = day + "";
                setDialyTurnoverData(day - 1, monthTurnoverInfoList);
            }
        });

    }

    /**
     * 设置列表数据
     * @param position
     * @param monthTurnoverInfoList
     */
    private void setDialyTurnoverData(int position, List<MonthTurnoverInfo> monthTurnoverInfoList) {
        // month data not loaded yet (or the request failed)
        if (monthTurnoverInfoList == null || position < 0 || position >= monthTurnoverInfoList.size()) {
            // A day past the end of the loaded entries is ignored the same way.
            return;
        }
        // A missing or empty done list for the day replaces the list with the no-data text.
        if (monthTurnoverInfoList.get(position).getDone_member_list() == null || monthTurnoverInfoList.get(position).getDone_member_list().size() == 0) {
            lvDailyTurnover.setVisibility(View.GONE);
            emptyTotal.setVisibility(View.VISIBLE);
            emptyTotal.setText("暂无数据");
        } else {
            lvDailyTurnover.setVisibility(View.VISIBLE);
            emptyTotal.setVisibility(View.GONE);
            mOANewCRMDialyTurnoverAdapter.setDataSource(monthTurnoverInfoList.get(position).getDone_member_list());
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.dateTv){
            mTimePickerDialog.show(getSupportFragmentManager(), null);
        }

    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // The label uses the Chinese year-month format, unlike the hyphen form set in findView.
        String text = OATimeUtils.getTime(millseconds, "yyyy年MM月");
        dateTv.setText(text);
        int year = Integer.parseInt(OATimeUtils.getTime(millseconds, "yyyy"));
        // Parsing "MM" drops the leading zero, so a picked month of 03 becomes 3 in month2 and in
        // the request.
        int month = Integer.parseInt(OATimeUtils.getTime(millseconds, "MM"));
        // The calendar moves first, then the new month's data is requested and day 1 is selected.
        // When the data arrives it redraws the calendar and resets day2 to 1.
        calendarView.toSpecifyDate(year, month);
        mMonthTurnoverBiz.request(year + "", month + "");
        calendarView.refreshSelect(year, month, 1);
        year2=year+"";
        month2=month+"";
    }
}
