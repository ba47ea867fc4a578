/*
 * Paged announcement list for the company in extra:company_id. mPageNum is the next page to
 * request: it starts at 1, advances only when a page brings items, and resets to 1 with the list
 * cleared on pull-down and on restart. Reaching the last visible item asks for the next page, and
 * tapping a row opens the announcement details with that row's id and the same company id.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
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
import com.app.xmmj.city.adapter.CityMessageBoxAnnouncementAdpter;
import com.app.xmmj.oa.activity.OAAnnouncementDetailsActivity;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.biz.OAAnnouncementListBiz;

import java.util.ArrayList;

/**
 * 官方公告
 *
 */
public class CityMessageBoxAnnouncementActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    private PullToRefreshListView mPullToRefreshListView;

    private CityMessageBoxAnnouncementAdpter mAdapter;

    private OAAnnouncementListBiz mBiz;

    /**
     * Next page to request; after pages 1 and 2 both return items it is 3, and an empty reply
     * leaves it at 3 so the next scroll asks again.
     */
    private int mPageNum = 1;
    /**
     * Accumulates every page received; the adapter is handed this same list after each append.
     */
    ArrayList<OAAnnouncementListBean.Data> mCompanysMsgList = new ArrayList<OAAnnouncementListBean.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_announcement_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);

        mAdapter = new CityMessageBoxAnnouncementAdpter(CityMessageBoxAnnouncementActivity.this);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean data) {
                mPullToRefreshListView.onRefreshComplete();
                // Only a non-empty page advances mPageNum and is appended; an empty one shows the
                // "no more" toast and changes nothing.
                if (!CollectionUtil.isEmpty(data.data)) {
                    mPageNum++;
                    mCompanysMsgList.addAll(data.data);
                    mAdapter.setDataSource(mCompanysMsgList);
                } else {
                    ToastUtil.show(CityMessageBoxAnnouncementActivity.this, "暂无更多");
                }
            }

            @Override
            public void onFailure(String message, int code) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxAnnouncementActivity.this, message);
            }
        });
        // First load with mPageNum at 1, sent as text with the fixed "10" and the company id.
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clearing and rebinding first blanks the list until page 1 arrives, so old and new pages
        // never mix.
        mCompanysMsgList.clear();
        mAdapter.setDataSource(mCompanysMsgList);
        mPageNum = 1;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Same reset as onRefresh, so coming back from a details screen reloads from page 1.
        mCompanysMsgList.clear();
        mAdapter.setDataSource(mCompanysMsgList);
        mPageNum = 1;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        // mPageNum already points past the last page received, because onSuccess increments it.
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Subtracts one for the header row, so position 1 reads index 0.
        bundle.putString("extra:id", mCompanysMsgList.get(position - 1).id);
        bundle.putString("extra:company_id", getIntent().getStringExtra("extra:company_id"));
        Intent intent = new Intent(this, OAAnnouncementDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
