/*
 * Lists meeting notices (OAMeetingListBean) for the company id in the launching intent, paging
 * through OAMeetingListBiz.requestMeeting. initialize fetches page 1. Pull-to-refresh empties both
 * the list and the adapter and starts again at page 1, and reaching the last row asks for
 * mPageNum. Each non-empty reply is appended and pushed to the adapter before the page number
 * moves on. Tapping a row passes that bean to OAMeetingDetailsActivity.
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
import com.app.xmmj.city.adapter.CityMessageBoxMeetingNoticeAdpter;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.biz.OAMeetingListBiz;

import java.util.ArrayList;
import java.util.List;

public class CityMessageBoxMeetingNoticeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mPullToRefreshListView;
    private CityMessageBoxMeetingNoticeAdpter mAdapter;

    private OAMeetingListBiz mBiz;
    /**
     * Page for the next request. It is bumped only when a reply carries rows, so an empty or
     * failed reply leaves it unchanged. For example, it goes 1 → 2 after the first load.
     */
    private int mPageNum = 1;
    /**
     * Accumulated rows across pages. Clicks index into this list, so it must match what the
     * adapter shows.
     */
    private List<OAMeetingListBean> mMeetingNoticeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_meeting_notice_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxMeetingNoticeAdpter(this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String id, List<OAMeetingListBean> data) {
                // Ends the refresh indicator whether or not the page had rows.
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(data)) {
                    mPageNum++;
                    mMeetingNoticeList.addAll(data);
                    mAdapter.setDataSource(mMeetingNoticeList);
                } else {
                    ToastUtil.show(CityMessageBoxMeetingNoticeActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String message, int statusCode) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxMeetingNoticeActivity.this, message);
            }
        });
        mBiz.requestMeeting(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mMeetingNoticeList.clear();
        // The adapter gets the emptied list at once, so the old rows disappear before the page-1
        // reply arrives.
        mAdapter.setDataSource(mMeetingNoticeList);
        mPageNum = 1;
        mBiz.requestMeeting(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        mBiz.requestMeeting(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped position is one past the index in mMeetingNoticeList, so one is subtracted.
        // For example, a tap on position 1 selects element 0. The whole bean is sent as a
        // Parcelable.
        bundle.putParcelable("extra:bean", mMeetingNoticeList.get(position - 1));
        // Started for a result with request code 256.
        startActivityForResult(OAMeetingDetailsActivity.class, bundle, 256);
    }
}
