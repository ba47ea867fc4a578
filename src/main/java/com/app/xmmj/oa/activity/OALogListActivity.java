/*
 * Lists the logs that match a date, a set of member ids and a type passed in by the caller, paging
 * 20 rows at a time through OALogListBiz. The activity is its own refresh, load-more, item-click
 * and biz callback listener. The filter values are fixed in initialize and reused for every page,
 * and only mPage changes between requests. onSuccess appends each non-empty page and advances
 * mPage, while a pull-to-refresh resets mPage to 1 so the next success replaces the rows.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OALogListAdapter;
import com.app.xmmj.oa.bean.OALogListBean;
import com.app.xmmj.oa.biz.OALogListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OALogListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OALogListBiz.OnCallbackListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;

    private OALogListAdapter mAdapter;

    private String mMember_ids;
    private String mDate;
    private String mType;

    private List<OALogListBean> mDatas;

    private int mPage = 1;


    private OALogListBiz mLogListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_list);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText(R.string.member_log_list).build();
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        mDate = bundle.getString("extra:date");
        mMember_ids = bundle.getString("extra:id");
        // The type arrives as a string. OALogQueryActivity sends its 0-based status plus one, so
        // the type is "1", "2" or "3".
        mType = bundle.getString("extra:status");
        mDatas = new ArrayList<>();
        mAdapter = new OALogListAdapter(this);
        mListView.setAdapter(mAdapter);
        mLogListBiz = new OALogListBiz(this);
        request(mPage);
    }

    private void request(int page) {
        mLogListBiz.request(mDate, mMember_ids, mType, "20", String.valueOf(page));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        OALogListBean bean = (OALogListBean) parent.getItemAtPosition(position);
        bundle.putString("extra:id", bean.id);
        startIntent(OALogDetailsActivity.class, bundle);
    }

    @Override
    public void onSuccess(List<OALogListBean> datas) {
        mListView.onRefreshComplete();
        // A first page, whether from the initial load or from a refresh, replaces the current rows
        // instead of being appended to them.
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (datas != null && datas.size() > 0) {
            mPage++;
            mDatas.addAll(datas);
        }
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String message, int error_code) {
        mListView.onRefreshComplete();
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        request(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Paging stops once a page came back short of 20 rows. After two full pages mPage is 3,
        // and 40 rows give 40 < 40, which is false, so page 3 is fetched. With 35 rows the test is
        // true and only a toast appears.
        if (mDatas.size() < (mPage - 1) * 20) {
            ToastUtil.show(this, "没有更多数据了");
            return;
        }
        // No new page number is computed here; mPage already points past the last page that
        // returned rows.
        request(mPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPage = 1;
    }

}
