/*
 * Shows a paged, pull-to-refresh list of OA tasks for the company whose id arrives in the
 * "extra:company_id" extra, and opens a task's details when a row is tapped. findView wires the
 * list view and adapter, and initialize, which uses both, builds the single OATaskListBiz whose
 * callback serves the first load, refreshes and load-more requests alike. Every page that comes
 * back with rows is appended to mTaskAssignedList and advances mPageNum, and a pull-down refresh
 * clears the list and restarts at page 1.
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
import com.app.xmmj.city.adapter.CityMessageBoxTaskAssignedAdpter;
import com.app.xmmj.oa.activity.OATaskDetailsActivity;
import com.app.xmmj.oa.bean.OATaskListBean;
import com.app.xmmj.oa.biz.OATaskListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息下的任务分配
 *
 */
public class CityMessageBoxTaskAssignedActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {

    private CityMessageBoxTaskAssignedAdpter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private OATaskListBiz mBiz;
    /**
     * Next page to ask for. It rises only after a page arrives with rows, so after pages 1 and 2
     * load it holds 3, and a failed or empty request leaves it unchanged.
     */
    private int mPageNum = 1;

    /**
     * Every task loaded so far, in arrival order; item clicks index into this list.
     */
    private List<OATaskListBean> mTaskAssignedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.city_message_box_task_assigned_activity);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_lv);
        mAdapter = new CityMessageBoxTaskAssignedAdpter(this);

        mPullToRefreshListView.setAdapter(mAdapter);

        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {

        mBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskListBean> entity, String message, String path, int status) {

                // Ends the pull-to-refresh animation before the result is examined, so it stops
                // for empty pages too.
                mPullToRefreshListView.onRefreshComplete();

                // An empty page keeps mPageNum as it is, so the next scroll to the bottom asks for
                // the same page again and shows the toast again.
                if (!CollectionUtil.isEmpty(entity)) {
                    mPageNum++;
                    mTaskAssignedList.addAll(entity);
                    mAdapter.setDataSource(mTaskAssignedList);

                } else {
                    ToastUtil.show(CityMessageBoxTaskAssignedActivity.this, "暂无更多");
                }


            }

            @Override
            public void onFailure(String msg, int status, String path) {
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(CityMessageBoxTaskAssignedActivity.this, msg);
            }
        });

        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clearing the list and going back to page 1 restarts paging; the rows on screen are
        // cleared with it.
        mTaskAssignedList.clear();
        mAdapter.setDataSource(mTaskAssignedList);
        mPageNum = 1;
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page mPageNum points to, which is one past the last page that returned
        // rows.
        mBiz.request(mPageNum, getIntent().getStringExtra("extra:company_id"));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position is one ahead of the list index, so position 1 reads element 0 of
        // mTaskAssignedList.
        OATaskListBean bean = mTaskAssignedList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putString("extra:id", bean.id);
        bundle.putInt("extra:task_list_newdata_tag", bean.is_new);

        startActivityForResult(OATaskDetailsActivity.class, bundle, 0x100);
    }
}
