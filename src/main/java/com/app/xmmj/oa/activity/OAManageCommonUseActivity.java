/*
 * Lists the common approval forms in pages of 20, with pull-to-refresh, load-more at the list end,
 * and entries to create or edit a form. All loading goes through one OAApproveFormListBiz, whose
 * callback appends each non-empty page to mApproveList and advances page. mLoading allows one
 * request at a time. A refresh asked for during a load is recorded in mRefreshPending and run when
 * that load returns, and the returned page is dropped. The create and edit screens are started for
 * a result, and result codes 6 and 8 trigger a refresh.
 */
package com.app.xmmj.oa.activity;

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
import com.app.xmmj.oa.adapter.OAManageCommonUseAdapter;
import com.app.xmmj.oa.bean.OAApproveFormListBean;
import com.app.xmmj.oa.biz.OAApproveFormListBiz;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用审批管理
 */
public class OAManageCommonUseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mApproveLv;
    private OAManageCommonUseAdapter mAdapter;

    private OAApproveFormListBiz mApproveListBiz;
    private List<OAApproveFormListBean.Data> mApproveList;
    /**
     * Next page to request, starting at 1. It grows only after a non-empty page arrives, so an
     * empty reply leaves it unchanged and the next load-more asks for the same page again.
     */
    private int page = 1;

    private boolean mLoading;
    /**
     * Set when refreshList is called while a request is running; finishRequest consumes it.
     */
    private boolean mRefreshPending;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_manage_common_use);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.manage_common_use)
                .setRightText(R.string.add)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mApproveLv = (PullToRefreshListView) findViewById(R.id.approve_lv);
        mAdapter = new OAManageCommonUseAdapter(this);
        mApproveLv.setAdapter(mAdapter);
        mApproveLv.setOnItemClickListener(this);
        mApproveLv.setOnRefreshListener(this);
        mApproveLv.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mApproveList = new ArrayList<>();
        initBiz();
    }

    private void initBiz() {
        mApproveListBiz = new OAApproveFormListBiz(new OAApproveFormListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAApproveFormListBean bean) {
                // Runs before the pending check, so the pull header is reset even when this reply
                // is discarded.
                mApproveLv.onRefreshComplete();
                if (finishRequest()) {
                    return;
                }
                if (CollectionUtil.isEmpty(bean.data)) {
                    mAdapter.setDataSource(mApproveList);
                    ToastUtil.show(OAManageCommonUseActivity.this, "暂无更多");
                } else {
                    mApproveList.addAll(bean.data);
                    page += 1;
                    mAdapter.setDataSource(mApproveList);
                }
            }

            @Override
            public void onFailure(String msg, int state) {
                mApproveLv.onRefreshComplete();
                if (finishRequest()) {
                    return;
                }
                ToastUtil.show(OAManageCommonUseActivity.this, msg);
            }
        });

        mLoading = true;
        mApproveListBiz.request("20", String.valueOf(page));
    }

    /**
     * Example: while page 3 is loading, the user pulls down and refreshList only sets the pending
     * flag. When page 3 returns, this clears mLoading, starts page 1 with an emptied list, and
     * returns true so the caller ignores page 3.
     */
    private boolean finishRequest() {
        mLoading = false;
        if (mRefreshPending) {
            mRefreshPending = false;
            refreshList();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                intent = new Intent(this, OAApproveCreateActivity.class);
                // Request code 6 is for creating and edits use 8 from onItemClick.
                // onActivityResult compares resultCode, not requestCode, against these numbers.
                startActivityForResult(intent, 6);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result with no data intent is ignored even if its code is 6 or 8.
        if (intent == null) {
            return;
        }

        // 新建了常用审批
        if (resultCode == 6) {
            refreshList();
        }

        // 修改了常用审批
        if (resultCode == 8) {
            refreshList();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    private void refreshList() {
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        if (!CollectionUtil.isEmpty(mApproveList)) {
            mApproveList.clear();
        }

        // page goes back to 1 after the list is emptied, so the reply rebuilds the list from the
        // start.
        page = 1;
        mLoading = true;
        mApproveListBiz.request("20", String.valueOf(page));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's form is read through the list's adapter. Its id and the edit flag are sent so
        // the create screen opens that form for editing.
        OAApproveFormListBean.Data formData = (OAApproveFormListBean.Data) parent.getItemAtPosition(position);
        intent = new Intent(this, OAApproveCreateActivity.class);
        intent.putExtra("extra:id", formData.id);
        intent.putExtra("extra:is_edit", true);
        startActivityForResult(intent, 8);
    }

    @Override
    public void onLastItemVisible() {
        // 加载更多
        if (mLoading) {
            // Skips while any request is running, including a refresh, so a second load never
            // starts alongside it.
            return;
        }
        mLoading = true;
        mApproveListBiz.request("20", String.valueOf(page));
    }
}
