/*
 * Paged approval-message list for the company in extra:company_id. mPageNum starts at 1, advances
 * only when a page returns items, and is reset to 1 with the list cleared on pull-down. Reaching
 * the last visible item requests mPageNum, and tapping a row opens the approval details with that
 * row's id, started for a result with request code 0x100.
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
import com.app.xmmj.city.adapter.CityMessageBoxApproveAdpter;
import com.app.xmmj.oa.activity.ApproveDetailsActivity;
import com.app.xmmj.oa.bean.ApproveListBean;
import com.app.xmmj.oa.biz.ApproveListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批消息
 *
 */
public class CityMessageBoxApproveActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mPullToRefreshListView;

    private CityMessageBoxApproveAdpter mAdapter;

    private ApproveListBiz mBiz;

    /**
     * Next page to request; after page 1 returns items it is 2, and an empty reply leaves it
     * unchanged.
     */
    private int mPageNum = 1;
    /**
     * Grows with each non-empty page; the adapter is given this same list after every append.
     */
    private List<ApproveListBean> mApproveList = new ArrayList<ApproveListBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_approve_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);

        mAdapter = new CityMessageBoxApproveAdpter(CityMessageBoxApproveActivity.this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new ApproveListBiz(new ApproveListBiz.Callback() {
            @Override
            public void onSuccess(int page, List<ApproveListBean> data, int categoryId) {
                mPullToRefreshListView.onRefreshComplete();
                // Paging follows mPageNum, not the page argument; non-empty data appends and
                // advances it, empty data shows "no more" and changes nothing.
                if (!CollectionUtil.isEmpty(data)) {
                    mPageNum ++;
                    mApproveList.addAll(data);
                    mAdapter.setDataSource(mApproveList);
                } else {
                    ToastUtil.show(CityMessageBoxApproveActivity.this, "暂无更多");
                }

            }

            @Override
            public void onFailure(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxApproveActivity.this, message);
            }
        });
        // Initial load of page 1.
        mBiz.requestMessage(mPageNum , getIntent().getStringExtra("extra:company_id"));

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clearing and rebinding empties the screen before page 1 is fetched again.
        mApproveList.clear();
        mAdapter.setDataSource(mApproveList);
        mPageNum = 1;
        mBiz.requestMessage(mPageNum , getIntent().getStringExtra("extra:company_id"));

    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page after the last one received, since onSuccess has already incremented
        // mPageNum.
        mBiz.requestMessage(mPageNum ,  getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       Bundle bundle = new Bundle();
        // Subtracts one for the pull-to-refresh header row, so position 1 is mApproveList
        // index 0.
        bundle.putString("extra:id",mApproveList.get(position -1).id);
        startActivityForResult(ApproveDetailsActivity.class, bundle, 0x100);
    }
}
