/*
 * Lists the tracking notes of one resume delivery, given by the "extra:id" extra, 20 per page
 * through GetHRResumeTrackListBiz, and lets the user add, answer or delete notes. mPage is the
 * next page to load: pull-down resets it to 1 and each non-empty page advances it. The adapter
 * replaces its rows on page 1 and appends after that. SendResumeTrackBiz sends a note and
 * OAHRDeleteTrackBiz deletes one; after either succeeds the list reloads from page 1 so the change
 * shows. The user's own notes are found by comparing member ids with the stored user info.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.library.widget.recyclerview.OnRvItemClickListener;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.adapter.OAHRResumeDetailTrackListAdapter;
import com.app.xmmj.oa.hr.bean.OAHRTrackListBean;
import com.app.xmmj.oa.hr.biz.GetHRResumeTrackListBiz;
import com.app.xmmj.oa.hr.biz.OAHRDeleteTrackBiz;
import com.app.xmmj.oa.hr.biz.SendResumeTrackBiz;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;

import java.util.List;

/**
 * 事务追踪 of a received resume ("extra:id", the delivery id): the notes kept on it, page by page.
 * The box at the bottom writes a note; tapping someone else's note answers it, tapping one's own
 * offers to delete it.
 */
public class OAHRResumeDetailTrackListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, GetHRResumeTrackListBiz.Callback, OnRvItemClickListener<OAHRTrackListBean> {

    /**
     * Rows asked for per page; every list request passes it.
     */
    private static final int PAGE_SIZE = 20;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private EditText mInputet;
    private OAEmptyView mEmptyView;
    private OAHRResumeDetailTrackListAdapter mAdapter;
    private GetHRResumeTrackListBiz mTrackListBiz;
    private SendResumeTrackBiz mSendBiz;
    private OAHRDeleteTrackBiz mDeleteBiz;
    /**
     * Delivery id read from "extra:id" before the first load; list and send requests are keyed by
     * it.
     */
    private String mSendId;
    /**
     * Next page to fetch; while it is 1 the next result replaces the list.
     */
    private int mPage = 1;
    /** The note being answered; null for a new note. */
    private OAHRTrackListBean mReplyTo;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_oa_hr_resume_track_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("事务追踪").build();
    }

    @Override
    protected void findView() {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.hr_track_list_rv);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mAdapter = new OAHRResumeDetailTrackListAdapter(this, null, this, R.layout.item_oa_hr_resume_track);
        mPullToRefreshRecyclerView.getRefreshableView().setAdapter(mAdapter);
        // Built over the activity's own layout; it is shown only when the first page is empty.
        mEmptyView = new OAEmptyView(this);
        mInputet = (EditText) findViewById(R.id.track_input_et);
        findViewById(R.id.track_send_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mSendId = getIntent().getStringExtra("extra:id");
        mTrackListBiz = new GetHRResumeTrackListBiz(this);
        // On success the box and reply target are cleared, the keyboard is hidden and page 1
        // reloads so the new note is listed. On failure the text and reply target stay, so the
        // user can resend.
        mSendBiz = new SendResumeTrackBiz(new SendResumeTrackBiz.Callback() {
            @Override
            public void onSuccess() {
                mInputet.setText("");
                setReplyTo(null);
                AppUtil.hideSoftInput(OAHRResumeDetailTrackListActivity.this);
                onPullDownToRefresh(mPullToRefreshRecyclerView);
            }

            @Override
            public void onFailure(String message, int state) {
                ToastUtil.show(OAHRResumeDetailTrackListActivity.this, message);
            }
        });
        // Delete success reloads from page 1 so the removed note disappears.
        mDeleteBiz = new OAHRDeleteTrackBiz(new OAHRDeleteTrackBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                onPullDownToRefresh(mPullToRefreshRecyclerView);
            }

            @Override
            public void onFailure(String message, int state) {
                ToastUtil.show(OAHRResumeDetailTrackListActivity.this, message);
            }
        });
        mTrackListBiz.request(mSendId, mPage, PAGE_SIZE);
    }

    /**
     * Switches the input between a new note and an answer; the hint names the member being
     * answered, so the user can see which mode the send button is in.
     */
    private void setReplyTo(OAHRTrackListBean bean) {
        mReplyTo = bean;
        mInputet.setHint(bean == null ? "写下追踪记录" : "回复" + bean.getMember_name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.track_send_tv:
                // Trimmed, so a note of only spaces counts as empty and is refused.
                String content = mInputet.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "内容不能为空！");
                    return;
                }
                // An answer sends the answered note's id; a new note passes an empty string
                // instead.
                mSendBiz.request(content, mSendId, mReplyTo == null ? "" : mReplyTo.getId());
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Also called after a send or delete succeeds, so any change is loaded from the start.
        mPage = 1;
        mTrackListBiz.request(mSendId, mPage, PAGE_SIZE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPage points past the last non-empty page, so this asks for the next one.
        mTrackListBiz.request(mSendId, mPage, PAGE_SIZE);
    }

    @Override
    public void onSuccess(List<OAHRTrackListBean> result) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Read before mPage changes. Example: mPage 1 with 20 rows: the rows are replaced and
        // mPage becomes 2. A pull-up that then returns nothing only toasts, and mPage stays 2, so
        // the next pull-up asks for the same page again.
        boolean first = mPage == 1;
        if (result != null && result.size() > 0) {
            mAdapter.setData(result, first);
            mPage++;
            mEmptyView.setVisible(false);
        } else if (first) {
            // The adapter is cleared so notes deleted on the server also disappear when the first
            // page is empty.
            mAdapter.clear();
            mEmptyView.setVisible(true).setImageVisible(false).setFirstText("暂无事务追踪");
        } else {
            ToastUtil.show(this, "没有更多数据");
        }
    }

    @Override
    public void onFailure(String errorMsg, int errorCode) {
        // Rows and mPage are left as they were, so pulling again repeats the same page.
        mPullToRefreshRecyclerView.onRefreshComplete();
        ToastUtil.show(this, errorMsg);
    }

    @Override
    public void onItemClick(View view, int position, final OAHRTrackListBean data) {
        // Other members' notes become the reply target and focus the input. Only the user's own
        // notes offer deletion, behind a dialog that must be answered with one of its buttons.
        if (!TextUtils.equals(data.getMember_id(), DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            setReplyTo(data);
            mInputet.requestFocus();
            return;
        }
        new CustomDialog.Builder(this).setCancelable(false).setMessage("是否删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by the note's own id, not the delivery id.
                mDeleteBiz.request(data.getId());
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onLongClick(View view, int position, OAHRTrackListBean data) {
    }
}
