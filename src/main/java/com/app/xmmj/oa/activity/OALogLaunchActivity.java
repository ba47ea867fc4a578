/*
 * Shows a paged list of log entries in a pull-to-refresh list, choosing what to fetch from an
 * integer status in the launching intent. request picks the OALogLaunchBiz call for that status,
 * and the biz reports back through onSuccess or onFailure on this activity. mPage is shared by
 * refresh, load-more and onSuccess. Refresh resets it to 1, onSuccess clears the list when it is
 * 1, and it advances only when a page brings rows. Tapping a row opens OALogDetailsActivity with
 * that row's id.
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
import com.app.xmmj.oa.adapter.OALogLaunchAdapter;
import com.app.xmmj.oa.bean.OALogBean;
import com.app.xmmj.oa.bean.OALogListBean;
import com.app.xmmj.oa.biz.OALogLaunchBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

public class OALogLaunchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OALogLaunchBiz.OnCallbackListener {

    private TitleBuilder mTitleBuilder;

    private PullToRefreshListView mListView;
    private OALogLaunchAdapter mAdapter;

    /**
     * Next page to ask for, counted from 1. It grows only in onSuccess after a non-empty page, so
     * a failed or empty response leaves it unchanged and the same page is asked for again.
     */
    private int mPage = 1;

    private OALogLaunchBiz mLogListBiz;

    private ArrayList<OALogListBean> mDatas;

    private int mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_list2);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.department_list);
        mListView.setOnItemClickListener(this);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                request(mPage);
            }
        });

        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Pages hold 20 rows, so full pages give exactly (mPage - 1) * 20 rows. Example:
                // page 1 returned 20 rows, so mPage is 2 and 20 < 20 is false, and page 2 is
                // fetched. Had page 1 returned 15 rows, 15 < 20 would stop paging with a toast.
                if (mDatas.size() < (mPage - 1) * 20) {
                    ToastUtil.show(OALogLaunchActivity.this, "没有更多数据");
                    return;
                }
                request(mPage);
            }
        });
    }

    @Override
    protected void initialize() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this).build();
        Bundle bundle = getIntent().getExtras();
        // Both extras are read without a check, so the caller must supply a Bundle carrying the
        // title and the status.
        String title = bundle.getString("extra:title");
        mTitleBuilder.setTitleText(title);
        mStatus = bundle.getInt("extra:status");

        mLogListBiz = new OALogLaunchBiz(this);
        mDatas = new ArrayList<>();
        request(mPage);
        mAdapter = new OALogLaunchAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    private void request(int page) {
        // Only statuses 0 and 1 send a request; any other status sends nothing, so no callback
        // arrives.
        switch (mStatus) {
            case 0:
                // The page size is sent as the string "20", which must match the 20 used in the
                // load-more check.
                mLogListBiz.requestLaunch(null, "20", String.valueOf(page));
                break;
            case 1:
                // This branch asks for the given page, the same as the status 0 request.
                mLogListBiz.requestReccive("20", String.valueOf(page));
                break;
        }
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
    public void onSuccess(OALogBean bean) {
        mListView.onRefreshComplete();
        // mPage is 1 only on the first load or after a pull-to-refresh, so the old rows are
        // dropped before the new first page is added.
        if (mPage == 1) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.clear();
            }
        }
        if (bean.data != null && bean.data.size() > 0) {
            mDatas.addAll(bean.data);
            mPage++;
        }
        // The adapter receives the same list object on every call.
        mAdapter.setDataSource(mDatas);
    }

    @Override
    public void onFailure(String message, int error_code) {
        mListView.onRefreshComplete();
        ToastUtil.show(this, "" + message);
    }
}
