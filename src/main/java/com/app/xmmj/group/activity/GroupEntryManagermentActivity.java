/*
 * Lists entry applications page by page in a pull-to-refresh list and lets each row be agreed or
 * refused. Each list request goes through mListBiz with the current page and the organisation id
 * read from the intent. Its answer comes back to onSuccess or onFailure here, which stop the
 * spinner, fill the adapter and advance mPage. A row action goes through the adapter callback to
 * mStatusBiz, whose success calls reload(), so the list restarts from page 0 after every status
 * change. The pull handlers and the list callback share mPage and mRefreshType.
 */
package com.app.xmmj.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.xmmj.R;
import com.app.xmmj.group.adapter.GroupEntryManagementAdapter;
import com.app.xmmj.group.biz.GroupEntryManagementListBiz;
import com.app.xmmj.group.biz.GroupEntryStatusBiz;
import com.app.xmmj.group.entity.GroupEntryListBean;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 入驻管理: the applications of other organisations to become this one's parent or child
 * ("orgnize_id"); agreeing (1) or refusing (-1) one sends its status and reloads the list.
 */
public class GroupEntryManagermentActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, GroupEntryManagementListBiz.Callback {

    /**
     * Next page to ask for. It starts at 0 and grows by one only when a non-empty page arrives, so
     * a failed or empty request asks for the same page again.
     */
    private int mPage = 0;
    /**
     * Passed to the adapter's setData with each page: true for a reload from page 0, false for a
     * pull-up that appends the next page.
     */
    private boolean mRefreshType = true;
    private String mOrgnizeid;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private GroupEntryManagementAdapter mAdapter;
    private OAEmptyView mEmptyView;
    private GroupEntryManagementListBiz mListBiz;
    private GroupEntryStatusBiz mStatusBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.group_entry_managerment_activity);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setTitleText("入驻管理").setLeftOnClickListener(this);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.group_entry_list_rv);
        // BOTH enables pull-down, which reloads, and pull-up, which loads the next page, through
        // the two OnRefreshListener2 methods below.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mAdapter = new GroupEntryManagementAdapter(this, new ArrayList<GroupEntryListBean>(), R.layout.group_entry_managerment_item);
        mAdapter.setCallback(new GroupEntryManagementAdapter.onClickCallBack() {
            @Override
            public void onclick(GroupEntryListBean bean, int type) {
                // type is the status value the adapter passes for the tapped button; the answer
                // comes back to the listener built in initialize().
                mStatusBiz.request(bean.getId(), type);
            }
        });
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // This is null when the extra is absent, and every list request carries it.
        mOrgnizeid = getIntent().getStringExtra("orgnize_id");
        mListBiz = new GroupEntryManagementListBiz(this);
        mStatusBiz = new GroupEntryStatusBiz(new GroupEntryStatusBiz.GroupStatusListener() {
            @Override
            public void onSuccess() {
                reload();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(GroupEntryManagermentActivity.this, message);
            }
        });
        // First page; the answer arrives in onSuccess or onFailure below.
        mListBiz.request(mPage, mOrgnizeid);
    }

    /**
     * Both fields are reset before the request so that onSuccess clears the adapter and treats the
     * answer as page 0.
     */
    private void reload() {
        mRefreshType = true;
        mPage = 0;
        mListBiz.request(mPage, mOrgnizeid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage is kept as it is, so this asks for the page after the last non-empty one.
        mRefreshType = false;
        mListBiz.request(mPage, mOrgnizeid);
    }

    @Override
    public void onSuccess(List<GroupEntryListBean> list) {
        // Stops the pull animation whatever the result.
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Page 0 means a reload, so old rows are dropped first. For example, after two pages mPage
        // is 2; a pull-down sets it to 0 and the adapter is emptied before the fresh rows go in.
        if (mPage == 0) mAdapter.clear();
        if (list != null && list.size() > 0) {
            mEmptyView.setVisible(false);
            mPage++;
            mAdapter.setData(list, mRefreshType);
        } else if (mPage > 0) {
            ToastUtil.show(this, "没有更多数据");
        } else {
            // On an empty first page, the empty view offers a tap that hides it and reloads.
            mEmptyView.setVisible(true).setFirstText("暂无数据").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEmptyView.setVisible(false);
                    reload();
                }
            });
        }
    }

    @Override
    public void onFailure(String message, int code) {
        // mPage is left unchanged, so the next pull retries the same page.
        mPullToRefreshRecyclerView.onRefreshComplete();
        ToastUtil.show(this, message);
    }
}
