/*
 * Lists the user's interview invitations in a pull-to-refresh list that loads page by page.
 * GetInviteListBiz is the single loader. Pull-down, an empty-view tap, a return to the screen and
 * a 304 result all reset mPage to 1, while pull-up asks for the current mPage. The success
 * callback clears the list on page 1, appends each non-empty page and advances mPage, or shows a
 * toast or the empty view when nothing came back. Tapping a row opens the detail screen with that
 * invitation's id.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.oa.hr.adapter.MineResumeInviteAdapter;
import com.app.xmmj.oa.hr.bean.ResumeInviteListBean;
import com.app.xmmj.oa.hr.biz.GetInviteListBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class MineResumeInviteListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, OnRvItemClickListener {
    /**
     * Fixed page size of 100, sent with every request.
     */
    private int mpagesize = 100;
    private MineResumeInviteAdapter mAdapter;
    private int[] layoutIndex;
    /**
     * True for a reload from page 1 and false for a pull-up; it is passed to the adapter with each
     * page.
     */
    private boolean mRefreshType = true;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private OAEmptyView mEmptyView;
    private ArrayList<ResumeInviteListBean> mList;
    private GetInviteListBiz mGetInviteListBiz;
    /**
     * Next page to request. It becomes 1 after any reset and rises by one after each non-empty
     * page.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_mine_resume_invite_list);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setTitleText("通知")
                .setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {

        mPullToRefreshRecyclerView = findViewById(R.id.mine_invite_list_rv);
        // BOTH turns on pull-down, which calls onPullDownToRefresh, and pull-up, which calls
        // onPullUpToRefresh.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));
        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);
        layoutIndex = new int[]{R.layout.item_mine_resume_invite};
        mList = new ArrayList<>();
        mAdapter = new MineResumeInviteAdapter(this, mList, this, layoutIndex);
        mAdapter.setItemClickListener(this);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mEmptyView = new OAEmptyView(this);

    }

    @Override
    protected void initialize() {

        mEmptyView = new OAEmptyView(this);
        mList = new ArrayList<>();
        mPage = 1;
        mGetInviteListBiz = new GetInviteListBiz(new GetInviteListBiz.OnListener() {
            @Override
            public void onSuccess(List<ResumeInviteListBean> data) {
                // Stops the refresh spinner for every load, including loads not started by a pull.
                mPullToRefreshRecyclerView.onRefreshComplete();
                // Page 1 means a reload, so the old rows are dropped before the new ones are
                // added.
                if (mPage == 1 && mList != null) {
                    mList.clear();
                }
                if (data != null && data.size() > 0) {
                    mList.addAll(data);
                    mEmptyView.setVisible(false);
                    // Advances only after a non-empty page. If page 1 returns 100 rows, mPage
                    // becomes 2; if page 2 then comes back empty, mPage stays at 2, so the next
                    // pull-up asks for page 2 again.
                    mPage++;
                    mAdapter.setData(data, mRefreshType);
                } else {
                    // An empty reply after page 1 means the end of the list and only shows a
                    // toast. An empty page 1 shows the empty view, and tapping it reloads from
                    // page 1.
                    if (mPage > 1) {
                        ToastUtil.show(MineResumeInviteListActivity.this, "没有更多数据");
                    } else {
                        mEmptyView.setVisible(true)
                                .setFirstText("暂无面试通知")
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mEmptyView.setVisible(false);
                                        mPage = 1;
                                        mRefreshType=true;
                                        mGetInviteListBiz.request(mPage, mpagesize);
                                    }
                                });
                        mEmptyView.setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    }
                }
            }

            @Override
            public void onFail(String error, int code) {
                // A failure leaves mPage as it is; tapping the empty view resets to page 1 and
                // reloads.
                mPullToRefreshRecyclerView.onRefreshComplete();
                mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEmptyView.setVisible(false);
                                mRefreshType = true;
                                mPage = 1;
                                mGetInviteListBiz.request(mPage, mpagesize);
                            }
                        });
                ToastUtil.show(MineResumeInviteListActivity.this, error);
            }
        });

        mGetInviteListBiz.request(mPage, mpagesize);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = true;
        mPage = 1;
        mGetInviteListBiz.request(mPage, mpagesize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Keeps mPage, which already points to the page after the last one loaded.
        mRefreshType = false;
        mGetInviteListBiz.request(mPage, mpagesize);
    }

    @Override
    public void onItemClick(View v, int position, Object entity) {
        // Takes the row from the adapter's data at the tapped position, not from mList.
        ResumeInviteListBean listBean = mAdapter.getData(position);
        Intent intent = new Intent(this, MineResumeInviteDetailActivity.class);
        intent.putExtra("extra:id", listBean.getId());
        startActivity(intent);
    }

    @Override
    public void onLongClick(View v, int position, Object entity) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 304 with RESULT_OK reloads from page 1 through the pull-down handler.
        if (resultCode == RESULT_OK && requestCode == 304) {
            onPullDownToRefresh(mPullToRefreshRecyclerView);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Set in onPause, so onResume reloads only when the user comes back. The first resume is
     * skipped because initialize has already requested page 1 by then.
     */
    private boolean ispause = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (ispause) {
            ispause = false;
            mRefreshType = true;
            mPage = 1;
            // Reloads from page 1 so that changes made while away appear in the list.
            mGetInviteListBiz.request(mPage, mpagesize);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
