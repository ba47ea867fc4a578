/*
 * Shows the members who were late in a chosen month and lets the user open one member's
 * attendance. The selected month lives in `month` as a "yyyyMM" string, and every request and
 * click reads it. `findView` sets up the list, the month label and the picker and seeds `month`
 * with the current month. `initialize` then creates the request helper and loads that month.
 * Picking a date in `onDateSet` updates the label and `month`, clears the list and requests again;
 * the success callback switches between the list and the empty view.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OAAttendanceLateListAdapter;
import com.app.xmmj.oa.bean.TotalLateBean;
import com.app.xmmj.oa.biz.OAAttendanceGetLateListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;

public class OAAttendanceLateListActivity extends BaseFragmentActivity implements
        OnDateSetListener, View.OnClickListener {
    private OATimePickerDialog mTimePickerDialog;
    private TextView rightTv;
    /**
     * Four-digit year followed by the month digits; it is parsed whole as an int for requests and
     * split at index 4 for the member screen.
     */
    private String month = "";

    private ListView lateLv;
    private OAAttendanceLateListAdapter lateListAdapter;
    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
    private View emptyTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_attendance_late_list);
    }

    @Override
    protected void findView() {
        lateLv = findViewById(R.id.lateLv);
        lateListAdapter = new OAAttendanceLateListAdapter(this);
        lateLv.setAdapter(lateListAdapter);
        lateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(OAAttendanceLateListActivity.this, OAAttendanceMemberActivity.class);
                // Rows are looked up by list position in the adapter's data, so the adapter's data
                // must still match the rows on screen when a row is tapped.
                intent.putExtra("memberId", lateListAdapter.getDataSource().get(position).getMember_id());
                intent.putExtra("userImgStr", lateListAdapter.getDataSource().get(position).getAvatar());
                intent.putExtra("userNameStr", lateListAdapter.getDataSource().get(position).getName());
                // The year, month and day extras are only added when a month is set. The first
                // four characters are the year, and the rest is the month; Integer.valueOf turns
                // "07" into 7. The day is fixed at 1, which points the member screen at the start
                // of that month.
                if (!TextUtils.isEmpty(month)) {
                    intent.putExtra("year", Integer.valueOf(month.substring(0, 4)));
                    intent.putExtra("month", Integer.valueOf(month.substring(4, month.length())));
                    intent.putExtra("day", 1);
                }
                startActivity(intent);
            }
        });

        // This must be set before `initialize` runs, because that method parses `month` with
        // Integer.parseInt and would throw on the empty default.
        month = OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM");

        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH)
                .build();
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setOnClickListener(this);
        rightTv.setText(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy.MM"));

        emptyTxt = findViewById(R.id.emptyTxt);
    }

    @Override
    protected void initialize() {
        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean totalLateBean) {
                // A non-empty list replaces the adapter data and hides the empty view. An empty
                // result only toggles visibility and leaves the adapter data untouched.
                if (totalLateBean.getLate_list().size() > 0) {
                    emptyTxt.setVisibility(View.GONE);
                    lateLv.setVisibility(View.VISIBLE);
                    lateListAdapter.setDataSource(totalLateBean.getLate_list());
                } else {
                    emptyTxt.setVisibility(View.VISIBLE);
                    lateLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, int statusCode) {
            }
        });

        // Loads the current month on start, using the same fixed arguments as the reload in
        // `onDateSet`.
        oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 1, 0, 100);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
        // The label uses "yyyy.MM" for display, while `month` keeps the compact form the request
        // needs.
        rightTv.setText(OATimeUtils.getTime(millseconds, "yyyy.MM"));
        month = OATimeUtils.getTime(millseconds, "yyyyMM");
        // The old month's rows are dropped before the new request, so an empty result does not
        // leave stale rows behind the empty view.
        lateListAdapter.setDataSource(null);
        oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 1, 0, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // The picker reports the chosen date back through `onDateSet`, because `this` was
                // registered as its callback.
                mTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            default:
                break;
        }
    }
}
