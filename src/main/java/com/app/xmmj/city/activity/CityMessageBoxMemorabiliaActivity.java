/*
 * Lists company event records (OAEventsListBean) for the company id in the launching intent,
 * paging through OAEventsListBiz.request with the fixed first argument "10". initialize loads page
 * 1. Refresh clears the list and the adapter and restarts at page 1. Reaching the last row
 * requests the page in mPageNum. Non-empty replies are appended and then the page advances. A
 * tapped row passes only its id to OAEventsDetailsActivity.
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
import com.app.xmmj.city.adapter.CityMessageBoxMemorabiliaAdpter;
import com.app.xmmj.oa.activity.OAEventsDetailsActivity;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.biz.OAEventsListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxMemorabiliaActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView  mPullToRefreshListView;
    private CityMessageBoxMemorabiliaAdpter mAdapter;
    private OAEventsListBiz        mBiz;
    /**
     * All event rows loaded since the last refresh, in arrival order. Row clicks read from here.
     */
    private List<OAEventsListBean> mMemorabiliaList = new ArrayList<>();
    /**
     * Next page to fetch. It advances only on a non-empty reply, so a failed page is retried on
     * the next scroll.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_memorabilia_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxMemorabiliaAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String id, List<OAEventsListBean> data) {
                // Completes the pull indicator before the rows are checked, so it stops even when
                // nothing new arrived.
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(data)) {
                    mPageNum++;
                    mMemorabiliaList.addAll(data);
                    mAdapter.setDataSource(mMemorabiliaList);
                } else {
                    ToastUtil.show(CityMessageBoxMemorabiliaActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String message, int statusCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxMemorabiliaActivity.this, message);
            }
        });
        mBiz.request("10", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mMemorabiliaList.clear();
        // Pushing the cleared list to the adapter empties the screen immediately instead of
        // waiting for the reply.
        mAdapter.setDataSource(mMemorabiliaList);
        mPageNum = 1;
        mBiz.request("10", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        mBiz.request("10", mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Subtracts one because the click position is one past the list index. The details screen
        // receives only the event id, not the bean.
        bundle.putString("extra:id", mMemorabiliaList.get(position - 1).id);
        startActivityForResult(OAEventsDetailsActivity.class, bundle, 256);
    }
}
