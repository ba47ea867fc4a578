/*
 * Shows a paged list of fee entries for one category between a start time and an end time. Both
 * times are held in seconds and first come from the launching intent. Every load goes through one
 * request object, whose callback either replaces the list (page 0) or appends to it, then hands
 * the whole accumulated list to the adapter. Pull-down reloads from page 0 and pull-up asks for
 * the current page. Picking an end date in the date dialog checks the chosen range, stores it and
 * reloads from page 0.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.FinanceFeeAdapter;
import com.app.xmmj.oa.bean.FinanceFeeBean;
import com.app.xmmj.oa.biz.FinanceGetTotalCategoryBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OAFinanceFeeActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener {

    private String id;
    private String title;//分类名称

    private TextView tvStartTime;
    private TextView tvEndTime;

    /**
     * Query range in seconds since the epoch. It changes only after an end date passes the checks
     * in onDateSet.
     */
    private long mStartTime;
    private long mEndTime;//秒

    private OAEmptyView mEmptyView;
    private PullToRefreshListView lvFinanceFee;
    private FinanceFeeAdapter mAdapter;
    private FinanceGetTotalCategoryBiz mFinanceGetTotalCategoryBiz;
    /**
     * Page size. page counts the pages already loaded and is also the index of the next page to
     * ask for.
     */
    private int limit = 30;
    private int page = 0;
    private List<FinanceFeeBean> financeFeeBeanList = new ArrayList<>();
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Dates picked in the dialog but not yet applied. The start begins at the intent's start time;
     * the end stays zero until an end date is picked.
     */
    private long mDataSelectStartTime = 0;
    private long mDataSelectEndTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_finance_fee);
    }

    @Override
    protected void findView() {
        id = getIntent().getStringExtra("extra:id");
        title = getIntent().getStringExtra("extra:name");
        mStartTime = getIntent().getLongExtra("extra:start_time", 0);
        mDataSelectStartTime = mStartTime;
        mEndTime = getIntent().getLongExtra("extra:end_time", 0);
        lvFinanceFee = (PullToRefreshListView) findViewById(R.id.lvFinanceFee);
        // BOTH enables pull-down refresh and pull-up loading, which the two callbacks below
        // handle.
        lvFinanceFee.setMode(PullToRefreshBase.Mode.BOTH);
        mEmptyView = new OAEmptyView(this);

        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        mAdapter = new FinanceFeeAdapter(this);
        lvFinanceFee.setAdapter(mAdapter);
        lvFinanceFee.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                page = 0;
                // The request takes the end time before the start time, both as decimal strings of
                // seconds.
                mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
            }

            // Pull-up asks for page as it stands. Because page advances only after a non-empty
            // response, pulling up after the last page repeats the same request.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
            }
        });
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText(title).build();
        // Stored times are in seconds, so they are multiplied by 1000 before formatting as dates.
        tvStartTime.setText(OATimeUtils.getTime(mStartTime * 1000, "yyyy-MM-dd"));
        tvEndTime.setText(OATimeUtils.getTime(mEndTime * 1000, "yyyy-MM-dd"));
        mTimePickerDialog = new OATimePickerDialog.Builder().setCallBack(this).setType(Type.YEAR_MONTH_DAY).build();
        mFinanceGetTotalCategoryBiz = new FinanceGetTotalCategoryBiz(new FinanceGetTotalCategoryBiz.OnListener() {
            @Override
            public void onSuccess(List<FinanceFeeBean> list) {
                lvFinanceFee.onRefreshComplete();
                // Page 0 means a fresh load, so the old entries are dropped before the new ones
                // are added.
                if ((page == 0) && (financeFeeBeanList != null) && (financeFeeBeanList.size() > 0)) {
                    financeFeeBeanList.clear();
                }
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisible(false);
                    financeFeeBeanList.addAll(list);
                    // page advances only when entries arrived. For example, after two full pages
                    // page is 2, and the next pull-up asks for the third page.
                    page++;
                } else {
                    // An empty first page shows the empty view. An empty later page only reports
                    // that there is no more data and keeps the current list.
                    if (page == 0) {
                        mEmptyView.setVisible(true).setFirstText("暂无内容");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                    } else {
                        ToastUtil.show(OAFinanceFeeActivity.this, "暂无更多数据");
                    }
                }
                // After each successful response the adapter is given the whole accumulated list,
                // so it shows both cleared and appended entries.
                mAdapter.setDataSource(financeFeeBeanList);
            }

            @Override
            public void onFail(String error, int error_code) {
                lvFinanceFee.onRefreshComplete();
                // A failure keeps the current entries, and tapping the empty view retries from
                // page 0.
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 0;
                        mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
                    }
                });
            }
        });
        mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStartTime:
                // The dialog tag tells onDateSet which of the two dates was picked.
                mTimePickerDialog.show(getSupportFragmentManager(), "start");
                break;
            case R.id.tvEndTime:
                mTimePickerDialog.show(getSupportFragmentManager(), "end");
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        String tag = timePickerView.getTag();
        String selectDate = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        if ("start".equals(tag)) {
            //赋值开始时间
            mDataSelectStartTime = millseconds / 1000;
            tvStartTime.setText(selectDate);
        } else if ("end".equals(tag)) {
            //获取时间戳
            int year = Integer.parseInt(OATimeUtils.getTime(millseconds, "yyyy"));
            int month = Integer.parseInt(OATimeUtils.getTime(millseconds, "MM"));
            int day = Integer.parseInt(OATimeUtils.getTime(millseconds, "dd"));
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            mDataSelectEndTime = calendar.getTimeInMillis() / 1000;
            // The label shows the new end date even if a check below rejects it; in that case
            // mEndTime and the list stay unchanged.
            tvEndTime.setText(selectDate);

            if (mDataSelectStartTime > mDataSelectEndTime) {
                ToastUtil.show(this, "开始时间不能大于结束时间");
                return;
            }
            if (mDataSelectStartTime > System.currentTimeMillis()) {
                ToastUtil.show(this, "开始时间不能大于当前时间");
                return;
            }
            if (mDataSelectEndTime > System.currentTimeMillis()) {
                ToastUtil.show(this, "结束时间不能大于当前时间");
                return;
            }
            if (mDataSelectStartTime == mDataSelectEndTime) {
                ToastUtil.show(this, "开始时间不能等于结束时间");
                return;
            }
            // Once the checks pass, the pending pair becomes the query range and loading restarts
            // at page 0, so the success callback clears the old entries.
            mStartTime = mDataSelectStartTime;
            mEndTime = mDataSelectEndTime;
            // 新的时间范围从第一页开始加载
            page = 0;
            //请求接口
            mFinanceGetTotalCategoryBiz.request(limit, page, mEndTime + "", mStartTime + "", id);
        }
    }
}
