/*
 * Shows a paged list of approvals chosen by the "extra:index" extra: 0 loads those the user
 * launched, 1 those the user is informed of, and any other value loads nothing. The first load,
 * pull-to-refresh and reaching the last row all request page mPage. The shared callback appends
 * each non-empty page to mApproveList, advances mPage and toggles a no-data layout by whether
 * anything has been loaded. Tapping a row opens its approval details.
 */
package com.app.xmmj.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OALaunchApproveListAdapter;
import com.app.xmmj.oa.bean.OAApproveListBean;
import com.app.xmmj.oa.biz.OALaunchApproveListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class OALaunchApproveListActivity extends
        BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener{
    private FrameLayout mBtnSearch;
    private PullToRefreshListView mListView;
    private TitleBuilder mTitleBuilder;
    private OALaunchApproveListAdapter mApproveAdapter;
    private OALaunchApproveListBiz mLaunchApproveListBiz;
    private List<OAApproveListBean> mApproveList;

    /**
     * One-based number of the next page to request, sent as a string.
     */
    private int mPage = 1;
    /**
     * Read once from "extra:index"; it selects both the request method and the adapter mode.
     */
    private int index;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_launch_approve_list);
    }

    @Override
    protected void findView() {
        mBtnSearch = (FrameLayout) findViewById(R.id.btn_search);
        mListView = (PullToRefreshListView) findViewById(R.id.approve_list);

        mBtnSearch.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        initTitleBar();
    }


    /**
     * Besides the title, this reads the extras, creates the adapter and list, and sends the first
     * request; initBiz must run before the switch because the switch uses mLaunchApproveListBiz.
     */
    private void initTitleBar() {
        Bundle bundle = getIntent().getExtras();
        index = bundle.getInt("extra:index");
        String title = bundle.getString("extra:title");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder
                .setTitleText(title)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
        mApproveAdapter = new OALaunchApproveListAdapter(this, index);
        mListView.setAdapter(mApproveAdapter);
        mApproveList = new ArrayList<>();
        initBiz();
        switch (index) {
            case 0:
                mLaunchApproveListBiz.requestLaunch(String.valueOf(mPage));
                break;
            case 1:
                mLaunchApproveListBiz.requestInformed(String.valueOf(mPage));
                break;
            default:
                break;
        }
    }

    private void initBiz() {
        mLaunchApproveListBiz = new OALaunchApproveListBiz(new OALaunchApproveListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAApproveListBean> data) {
                mListView.onRefreshComplete();
                // An empty page leaves mPage unchanged, so reaching the last row again repeats the
                // same page request and toast.
                if (CollectionUtil.isEmpty(data)) {
                    ToastUtil.show(OALaunchApproveListActivity.this, "暂无更多");
                } else {
                    // Rows build up in mApproveList, which onItemClick indexes by position, and
                    // the adapter receives the same accumulated list.
                    mApproveList.addAll(data);
                    // Advancing only after rows arrive keeps mPage on the next unseen page: page 1
                    // with rows makes it 2.
                    mPage++;
                }
                // Visibility follows the accumulated list rather than this page, so an empty later
                // page keeps earlier rows on screen.
                if (CollectionUtil.isEmpty(mApproveList)) {
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }
                mApproveAdapter.setDataSource(mApproveList);
            }

            @Override
            public void onFailure(String msg, int taskId) {
                // A failure leaves the list and the page counter unchanged.
                mListView.onRefreshComplete();
                ToastUtil.show(OALaunchApproveListActivity.this, msg);
            }
        });
    }

    /**
     * 点击操作
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_tv) {
            finish();
        } else if (id == R.id.btn_search) {
            ToastUtil.show(this, "搜索");
        }
    }

    /**
     * 列表点击操作
     * @param parent
     * @param view
     * @param position 位置
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both list modes open the same details screen; other index values ignore the tap.
        switch (index) {
            case 0:
                setIntent(position);
                break;
            case 1:
                setIntent(position);
                break;
        }
    }

    /**
     * Position comes from the pull-to-refresh list, whose header is row 0, so the row's index in
     * mApproveList (the rows the adapter shows) is position - 1.
     */
    private void setIntent(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", mApproveList.get(position - 1).id);
        bundle.putString("extra:title", mApproveList.get(position - 1).title);
        startIntent(ApproveDetailsActivity.class, bundle);
    }

    public void onLastItemVisible() {
        // mPage already points past the last loaded page; after pages 1 and 2 have returned rows
        // it is 3.
        switch (index) {
            case 0:
                mLaunchApproveListBiz.requestLaunch(String.valueOf(mPage));
                break;
            case 1:
                mLaunchApproveListBiz.requestInformed(String.valueOf(mPage));
                break;
        }
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are dropped and the counter reset before the request, so the page 1 response
        // becomes the whole list.
        if (!CollectionUtil.isEmpty(mApproveList)) {
            mApproveList.clear();
        }
        mPage = 1;
        switch (index) {
            case 0:
                mLaunchApproveListBiz.requestLaunch(String.valueOf(mPage));
                break;
            case 1:
                mLaunchApproveListBiz.requestInformed(String.valueOf(mPage));
                break;
        }
    }
}
