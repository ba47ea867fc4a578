/*
 * Shows the paged list of tracking entries for one approval, whose id arrives as the "approve_id"
 * intent extra. ApproveTrackListBiz.request(page, id) fetches a page and answers through onSuccess
 * or onFailure, which fill mList, feed the adapter and toggle the empty view. Pulling down
 * restarts at page 1, while pulling up asks for mPage, which advances only after a non-empty page.
 * Tapping someone else's entry opens CommentInputActivity to reply, and tapping one's own offers
 * deletion. A reply that returns RESULT_OK and a successful delete both reload from page 1.
 */
package com.app.xmmj.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.adapter.ApproveTrackListAdapter;
import com.app.xmmj.oa.bean.ApproveTrackListBean;
import com.app.xmmj.oa.biz.ApproveSendTrackBiz;
import com.app.xmmj.oa.biz.ApproveTrackListBiz;
import com.app.xmmj.oa.biz.OAAproveTrackDeleteReplyBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.RecycleViewDivider;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, refresh, list-callback and item-click listener, so all network results
 * and user gestures come back to the methods below.
 */
public class ApproveDetailTrackListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, ApproveTrackListBiz.Callback, OnRvItemClickListener {

    /**
     * Its inner RecyclerView holds the rows, and the wrapper reports pull gestures through the
     * OnRefreshListener2 methods.
     */
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    //刷新类型
    private boolean mRefreshType = true;
    //审批ID
    private String mApproveID;
    //评论入口
    private TextView mReplyEt;
    //业务层
    private ApproveTrackListBiz mApproveTrackListBiz;
    //页数
    private int mPage;
    //list对象
    private ArrayList<ApproveTrackListBean> mList;
    //适配器
    private ApproveTrackListAdapter mAdapter;
    //布局类型
    private int[] layoutIndex;
    //自定义空View
    private OAEmptyView mEmptyView;
    //发送评论
    private ApproveSendTrackBiz mSendBiz;
    //删除回复
    private OAAproveTrackDeleteReplyBiz mTrackDeleteReplyBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.approve_detail_track_list_activity);
        // Clicks on the left image come back to onClick, where R.id.left_iv triggers
        // onBackPressed.
        new TitleBuilder(ApproveDetailTrackListActivity.this).setLeftImage(R.drawable.back_btn).setTitleText("事务追踪").setLeftOnClickListener(this);
    }

    @Override
    protected void findView() {

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) this.findViewById(R.id.approve_track_list_rv);

        // BOTH enables both gestures: pull-down lands in onPullDownToRefresh and pull-up in
        // onPullUpToRefresh.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));

        mPullToRefreshRecyclerView.getRefreshableView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, R.color.app_background));

        mPullToRefreshRecyclerView.setRefreshLabel(null, null, null);
        mPullToRefreshRecyclerView.setUpLoadLabel(null, null, null);

        // Only one layout is passed to the adapter, so every row uses the same item layout.
        layoutIndex = new int[]{
                R.layout.approve_track_list_item_activity
        };

        mList = new ArrayList<>();
        mAdapter = new ApproveTrackListAdapter(ApproveDetailTrackListActivity.this, mList, ApproveDetailTrackListActivity.this, layoutIndex);
        mAdapter.setItemClickListener(ApproveDetailTrackListActivity.this);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);

        mPullToRefreshRecyclerView.setOnRefreshListener(ApproveDetailTrackListActivity.this);

        mEmptyView = new OAEmptyView(ApproveDetailTrackListActivity.this);

        mReplyEt = (TextView) findViewById(R.id.group_discuss);
        mReplyEt.setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        // mApproveID must hold a decimal integer string, because onClick and onItemClick pass it
        // through Integer.valueOf, which throws NumberFormatException otherwise.
        mApproveID = getIntent().getStringExtra("approve_id");

        mEmptyView = new OAEmptyView(this);

        mApproveTrackListBiz = new ApproveTrackListBiz(this);
        mList = new ArrayList<>();
        // Paging starts at 1, and onSuccess compares mPage with 1 to decide whether to clear the
        // list.
        mPage = 1;
        mApproveTrackListBiz.request(mPage, mApproveID);

        //删除回复
        mTrackDeleteReplyBiz = new OAAproveTrackDeleteReplyBiz(new OAAproveTrackDeleteReplyBiz.OnDeleteCallbackListener() {
            // Reuses the pull-down handler, which resets mPage to 1 and mRefreshType to true
            // before requesting.
            @Override
            public void onSuccess() {

                //成功了需要刷新页面
                onPullDownToRefresh(mPullToRefreshRecyclerView);
            }

            @Override
            public void onFailure(String message, int code) {
                // A failed delete leaves the list unchanged and only shows the server message.
                ToastUtil.show(ApproveDetailTrackListActivity.this, message);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.group_discuss:
                Intent inputIntent = new Intent(ApproveDetailTrackListActivity.this, CommentInputActivity.class);
                // Unlike onItemClick, no comment_id, comment_name or comment_member_id extras are
                // sent here.
                inputIntent.putExtra("log_id", Integer.valueOf(mApproveID));
                inputIntent.putExtra("type", 1);
                // This request code is what onActivityResult checks before reloading the list.
                startActivityForResult(inputIntent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // True marks a full reload; onSuccess passes it to the adapter's setData, and both retry
        // handlers reset it to true.
        mRefreshType = true;
        mPage = 1;
        mApproveTrackListBiz.request(mPage, mApproveID);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mRefreshType = false;
        // mPage is not incremented here, because onSuccess already advanced it after the last
        // non-empty page. For example, a first load that returns rows moves mPage from 1 to 2, so
        // this pull-up requests page 2.
        mApproveTrackListBiz.request(mPage, mApproveID);
    }

    @Override
    public void onSuccess(List<ApproveTrackListBean> list) {

        // Called before any branching, so the refresh indicator stops whether the page has rows or
        // not.
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Only a first-page result clears mList, so pull-up pages accumulate after the earlier
        // ones.
        if (mPage == 1) {
            if (null != mList) {
                mList.clear();
            }
        }
        if (null != list && list.size() > 0) {
            mList.addAll(list);
            mEmptyView.setVisible(false);
            // Because mPage advances only on non-empty pages, an empty pull-up leaves it unchanged
            // and the next pull-up asks for the same page again.
            mPage++;
            // Only the new page is handed over, with mRefreshType telling the adapter whether it
            // came from a pull-down (true) or a pull-up (false).
            mAdapter.setData(list, mRefreshType);
        } else {
            // An mPage above 1 means earlier pages loaded, so an empty result ends the list and
            // the rows already shown are kept.
            if (mPage > 1) {
                ToastUtil.show(ApproveDetailTrackListActivity.this, "没有更多数据");
            } else {
                // On an empty first page, mList was just cleared, so the adapter receives an empty
                // list.
                mAdapter.setData(mList, true);
                // Tapping the empty view retries from page 1 as a full reload.
                mEmptyView.setVisible(true).setFirstText("暂无事务追踪").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEmptyView.setVisible(false);
                        mPage = 1;
                        mRefreshType = true;
                        mApproveTrackListBiz.request(mPage, mApproveID);
                    }
                });
                mEmptyView.setVisible(true).setImageVisible(false);
            }
        }
    }

    @Override
    public void onFailure(String message, int code) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // A failure shows the error empty view whichever page was requested, and tapping it
        // retries from page 1 with a full reload.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.setVisible(false);
                mRefreshType = true;
                mPage = 1;
                mApproveTrackListBiz.request(mPage, mApproveID);
            }
        });
        ToastUtil.show(ApproveDetailTrackListActivity.this, message);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {

        final ApproveTrackListBean mCurrentCommentBean = mAdapter.getData(position);
        // Entries whose member_id differs from the logged-in user's, read through
        // DaoSharedPreferences, can be replied to; the user's own entries can only be deleted.
        if (!mCurrentCommentBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            //每一个item 都是一个可以评论的点
            Intent inputIntent = new Intent(ApproveDetailTrackListActivity.this, CommentInputActivity.class);
            inputIntent.putExtra("log_id", Integer.valueOf(mApproveID));
            // comment_id, comment_name and comment_member_id identify the entry being replied to.
            inputIntent.putExtra("comment_id", mCurrentCommentBean.getId());
            inputIntent.putExtra("comment_name", mCurrentCommentBean.getMember_name());
            inputIntent.putExtra("comment_member_id", mCurrentCommentBean.getMember_id());
            inputIntent.putExtra("type", 1);
            startActivityForResult(inputIntent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
        } else {

            // setCancelable(false) means the dialog closes only through one of its two buttons.
            new CustomDialog.Builder(ApproveDetailTrackListActivity.this).setCancelable(false).setMessage("是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The entry id is sent as a string, and the list reloads only when the delete
                    // callback's onSuccess fires.
                    mTrackDeleteReplyBiz.request(mCurrentCommentBean.getId() + "");
                    dialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();

        }

    }

    @Override
    public void onLongClick(View view, int position, Object data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result is RESULT_OK and the request came from the reply screen;
        // any other result leaves the list as it is.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH:
                        //回复成功刷新
                        onPullDownToRefresh(mPullToRefreshRecyclerView);
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, including the title bar's back button, so the calling
        // screen always receives OK.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
