/*
 * Shows the company's work-log entries (OALogPeopleDetailsBean) in a pull-to-refresh list, loaded
 * page by page through OALogDetailRequestBiz2 for the company id in the launching intent.
 * initialize builds the request object and fetches the first page. Pulling down clears the list
 * and restarts at page 1, and reaching the last row asks for the page held in mPageNum. Each
 * non-empty page is appended to mLogList, handed to the adapter, and then mPageNum advances.
 * Tapping any row opens OALogActivity.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityMessageBoxLogAdpter;
import com.app.xmmj.oa.activity.OALogActivity;
import com.app.xmmj.oa.bean.OALogPeopleDetailsBean;
import com.app.xmmj.oa.biz.OALogDetailRequestBiz2;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxLogActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView      mPullToRefreshListView;
    private CityMessageBoxLogAdpter    mAdapter;
    private OALogDetailRequestBiz2     mBiz;
    /**
     * Next page to ask for. It moves only after a non-empty page arrives, so after a failure or an
     * empty reply the next scroll asks for the same page again. For example, it starts at 1,
     * becomes 2 after the first page loads, and the next scroll to the bottom requests page 2.
     */
    private int                        mPageNum        = 1;
    /**
     * Holds every page loaded since the last refresh. The adapter is handed this list after each
     * append.
     */
    private List<OALogPeopleDetailsBean> mLogList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_log_activity);

    }

    @Override
    protected void findView() {
        mPullToRefreshListView = findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxLogAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // The callback uses mPullToRefreshListView and mAdapter, so findView must already have run
        // when initialize runs.
        mBiz = new OALogDetailRequestBiz2(new OALogDetailRequestBiz2.OnCallbackListener() {
            @Override
            public void onSuccess(List<OALogPeopleDetailsBean> data) {
                // The pull indicator is stopped in both callbacks, so it ends whatever the
                // outcome.
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(data)) {
                    mPageNum ++;
                    mLogList.addAll(data);
                    mAdapter.setDataSource(mLogList);
                }else {
                    ToastUtil.show(CityMessageBoxLogActivity.this, "暂无更多");
                }
            }
            @Override
            public void onFailure(String message, int statusCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxLogActivity.this, message);
            }
        });
        mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The list is cleared before the page is reset, so the page-1 reply fills an empty list
        // instead of being appended after the old rows.
        mLogList.clear();
        mPageNum = 1;
        mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        mBiz.request("20", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startIntent(OALogActivity.class);
    }


}
