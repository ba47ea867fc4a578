/*
 * Shows a paged, pull-to-refresh list of votes for the company in the "extra:company_id" extra and
 * opens OAVoteDetailsActivity with the tapped vote. initialize builds the single OAVoteListBiz
 * whose callback handles every load. Each page that returns rows is appended to mCompanysMsgList
 * and advances mPageNum, while an empty page only shows a toast. Refresh empties the list and
 * starts again at page 1, and reaching the last row requests the page mPageNum points to.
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
import com.app.xmmj.city.adapter.CityMessageBoxVoteListAdpter;
import com.app.xmmj.oa.activity.OAVoteDetailsActivity;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.biz.OAVoteListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：
 *
 * 投票列表页
 */
public class CityMessageBoxVotesListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private CityMessageBoxVoteListAdpter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Page for the next request, starting at 1. After pages 1 and 2 arrive with rows it is 3, and
     * empty or failed requests leave it as is.
     */
    private int mPageNum = 1;
    /**
     * Every vote loaded so far, in arrival order; item clicks index into it.
     */
    ArrayList<OAVoteListBean> mCompanysMsgList = new ArrayList<>();
    private OAVoteListBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_votes_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxVoteListAdpter(this);

        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAVoteListBean> data) {
                mPullToRefreshListView.onRefreshComplete();

                // An empty page keeps mPageNum, so scrolling to the end again repeats the same
                // request and the same toast.
                if (!CollectionUtil.isEmpty(data)) {
                    mPageNum++;
                    mCompanysMsgList.addAll(data);
                    mAdapter.setDataSource(mCompanysMsgList);

                } else {
                    ToastUtil.show(CityMessageBoxVotesListActivity.this, "暂无更多");
                }


            }

            @Override
            public void onFailure(String message, int status) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxVotesListActivity.this, message);
            }
        });

        // Each request passes the constant "10" first, then the page number turned into a string,
        // e.g. "1" for this first load.
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Refresh empties the list and the rows on screen and goes back to page 1.
        mCompanysMsgList.clear();
        mAdapter.setDataSource(mCompanysMsgList);
        mPageNum = 1;
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        mBiz.request("10", mPageNum + "", getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Sends the whole vote as a Parcelable. Position minus one maps the clicked row to its
        // list index, so position 1 sends element 0.
        bundle.putParcelable("extra:bean", mCompanysMsgList.get(position - 1));
        startActivityForResult(OAVoteDetailsActivity.class, bundle, 0x100);
    }
}
