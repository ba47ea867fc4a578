/*
 * Shows turnover records in one of two modes chosen by the "extra:turnover" extra: mode 0 lists
 * yearly totals, and mode 1 lists the months of the year given in "extra:year". Tapping a year row
 * opens this same activity again in mode 1 for that year, and tapping a month row opens the daily
 * turnover screen with both year and month. initialize creates only the request object that
 * matches the mode, and the pull-to-refresh listener picks the same one. In mode 1 the year label
 * doubles as a year picker that replaces the current year and reloads the months.
 */
package com.app.xmmj.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.newcrm.adapter.OANewCrmTurnoverAdapter;
import com.app.xmmj.oa.newcrm.bean.GetCreateYearListInfo;
import com.app.xmmj.oa.newcrm.biz.GetCreateMonthListBiz;
import com.app.xmmj.oa.newcrm.biz.GetCreateYearListBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.lvfq.pickerview.TimePickerView;

import java.util.List;

/**
 * 营业额记录
 */
public class OACRMTurnoverListActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView mListView;
    private TextView right_tv,tvTitle;
    private OANewCrmTurnoverAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private GetCreateMonthListBiz mGetCreateMonthListBiz;
    private GetCreateYearListBiz mGetCreateYearListBiz;
    /**
     * Year shown in mode 1; it starts from the intent, is replaced by the picker, and is reused by
     * refresh and by clicks on month rows.
     */
    private String year;
    private int from; //0 总营业额，1 月营业额

    private boolean isrequest = false;
    public static boolean mPermission;
    public static boolean mReadPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_crm_turnover_list);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setOnClickListener(this);
        // Both pull directions are enabled; a pull in either direction reloads the current list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Picks the request object by mode, because initialize creates only the one that
                // matches from.
                if (from == 0) {
                    mGetCreateYearListBiz.request("");
                } else {
                    mGetCreateMonthListBiz.request(year);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if(from==0){
                    // The code treats list position 1 as adapter item 0, so a tap on position 3
                    // reads item 2.
                    GetCreateYearListInfo info = mAdapter.getItem(position - 1);
                    intent.setClass(OACRMTurnoverListActivity.this,OACRMTurnoverListActivity.class);
                    // Opening this activity in mode 1 with the tapped year moves the view from
                    // years down to that year's months.
                    intent.putExtra("extra:turnover",1);
                    intent.putExtra("extra:year",info.getYear_id());
                }else{
                    // Month rows use the same bean type as year rows, but here the month id is
                    // read instead of the year id.
                    GetCreateYearListInfo info = mAdapter.getItem(position - 1);
                    intent.setClass(OACRMTurnoverListActivity.this,OACRMDailyTurnoverActivity.class);
                    intent.putExtra("extra:year",year);
                    intent.putExtra("extra:month",info.getMonth_id());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initialize() {
        // With no extra, from is 0 (yearly mode), and year is null because getStringExtra returns
        // null for a missing key.
        from = getIntent().getIntExtra("extra:turnover",0);
        year = getIntent().getStringExtra("extra:year");
        mEmptyView = new OAEmptyView(this);
        mAdapter = new OANewCrmTurnoverAdapter(this,from);
        mListView.setAdapter(mAdapter);
        if(from==0){
            tvTitle.setText("总营业额");
            // The year label is hidden in mode 0, so the picker, which needs the month request
            // object, can only be opened in mode 1.
            right_tv.setVisibility(View.GONE);
            mGetCreateYearListBiz = new GetCreateYearListBiz(new GetCreateYearListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateYearListInfo> list) {
                    mListView.onRefreshComplete();
                    mAdapter.setDataSource(list);
                }

                @Override
                public void onFail(String errorMsg, int errorNo) {
                    // On failure only the refresh spinner stops, and the list keeps whatever data
                    // it showed before.
                    mListView.onRefreshComplete();
                }
            });
            mGetCreateYearListBiz.request("");
        }else{
            tvTitle.setText("月营业额");
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(year);
            mGetCreateMonthListBiz = new GetCreateMonthListBiz(new GetCreateMonthListBiz.OnListener() {
                @Override
                public void onSuccess(List<GetCreateYearListInfo> list) {
                    mListView.onRefreshComplete();
                    mAdapter.setDataSource(list);
                }

                @Override
                public void onFail(String errorMsg, int errorNo) {
                    mListView.onRefreshComplete();
                }
            });
            mGetCreateMonthListBiz.request(year);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img_btn:
                finish();
                break;
            case R.id.right_tv:
                showBrithdayDialog();
                break;
        }
    }

    /**
     * Hides the keyboard, then opens a year-only picker formatted "yyyy". The chosen year updates
     * the label and the year field before reloading, so later refreshes and month-row clicks use
     * it too.
     */
    private void showBrithdayDialog() {
        AppUtil.hideSoftInput(this);
        Util.alertTimerPicker(OACRMTurnoverListActivity.this, TimePickerView.Type.YEAR, "yyyy", new Util.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String date) {
                right_tv.setText(date);
                year = date;
                mGetCreateMonthListBiz.request(date);
            }
        });
    }
}
