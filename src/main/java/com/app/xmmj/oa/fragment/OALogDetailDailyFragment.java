/*
 * Shows one member's log entries as a paged, pull-to-refresh list and lets the user reply to an
 * entry from a bottom input bar. Every load goes through requestBiz with the fixed sLimit and
 * string, the current mPage and memberid. Results arrive in onSuccess or onFailure, which merge
 * them into mData and pass that list to the adapter. The adapter's reply callback records which
 * entry is being answered and opens the bar; sending goes through commentReleaseBiz, and a
 * successful send reloads page one. The static isRefresh flag lets other code request a reload on
 * the next onResume.
 */
package com.app.xmmj.oa.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.oa.adapter.OALogDetailDailyAdapter;
import com.app.xmmj.oa.bean.OALogDetailListBean;
import com.app.xmmj.oa.biz.OALogDetailReplyCommentBiz;
import com.app.xmmj.oa.biz.OALogDetailRequestBiz;
import com.app.xmmj.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OALogDetailDailyFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, OALogDetailRequestBiz.OnCallbackListener {

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Sent as the first request argument on every load. string is sent as the third argument and
     * is the only request argument that differs from OALogDetailMonthFragment.
     */
    private static int sLimit = 50;
    private static String string = "1";
    /**
     * One-based page number. It is moved forward before a next-page request and moved back when
     * that page comes back empty or fails, so it always names the last page actually shown.
     */
    private int mPage = 1;
    private OALogDetailRequestBiz requestBiz;
    private OALogDetailDailyAdapter mAdapter;
    private List<OALogDetailListBean> mData = new ArrayList<>();
    private LinearLayout mReplayll;
    private OAEmptyView mEmptyView;

    /**
     * Static, so one flag serves every instance; the first instance to resume while it is set
     * clears it and reloads.
     */
    public static boolean isRefresh;
    private EditText mEtReply;
    private TextView mTvSendReply;
    private OALogDetailReplyCommentBiz commentReleaseBiz;
    private int memberid;
    /**
     * Id of the entry the reply bar is answering, set by replyListener. It stays null until an
     * entry's reply action fires, so until then the send button only shows a toast.
     */
    private String sendReplyId;
    private boolean isMine = false;
    private ImageView emptyIcon;

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public OALogDetailDailyFragment() {
    }

    /**
     * This constructor sets no arguments Bundle, so onCreateView keeps this memberid. newInstance
     * passes the id through arguments instead, and onCreateView parses that value over the field.
     */
    public OALogDetailDailyFragment(int memberid) {
        this.memberid = memberid;
    }

    /**
     * onCreateView parses the member id with Integer.valueOf, so it must be a numeric string or a
     * NumberFormatException is thrown.
     */
    public static OALogDetailDailyFragment newInstance(String memberId) {
        OALogDetailDailyFragment f = new OALogDetailDailyFragment();
        Bundle args = new Bundle();
        args.putString("name", memberId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState, String tag) {
        //Fragment接收activity传递的值
        Bundle args = getArguments();
        if (args != null) {
            String memberId = args.getString("name");
            memberid = Integer.valueOf(memberId);
        }
        return inflater.inflate(R.layout.oa_detail_daily_fragment, container, false);
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mAdapter = new OALogDetailDailyAdapter(getActivity(), replyListener);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.removeDivider();

        mReplayll = (LinearLayout) findViewById(R.id.oa_detial_ll_bottom);
        mEtReply = (EditText) findViewById(R.id.oa_log_et_comment);
        mTvSendReply = (TextView) findViewById(R.id.oa_log_tv_send);
        mTvSendReply.setOnClickListener(this);

        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.work_diary_rizhi_img01);
    }

    @Override
    protected void initialize() {
        // Built from the inflated root view, so the empty-state widgets are looked up inside this
        // fragment's layout. The first page is requested right away.
        mEmptyView = new OAEmptyView(getView());
        requestBiz = new OALogDetailRequestBiz(this);
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));

        // When a reply is posted, the list reloads from page one so the new comment appears. The
        // input is then cleared and unfocused, and the bar is hidden along with the soft keyboard.
        commentReleaseBiz = new OALogDetailReplyCommentBiz(new OALogDetailReplyCommentBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                onRefresh(mPullToRefreshListView);
                mEtReply.setText("");
                mEtReply.clearFocus();
                mReplayll.setVisibility(View.GONE);
                AppUtil.hideSoftInput(getActivity(), mEtReply);
            }


            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getActivity(), "" + message);
            }
        });
    }

    private OALogDetailDailyAdapter.OnReplyListener replyListener = new OALogDetailDailyAdapter.OnReplyListener() {
        @Override
        public void onShowReply(String replyId) {
            sendReplyId = replyId;
            mReplayll.setVisibility(View.VISIBLE);
            mEtReply.requestFocus();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oa_log_tv_send:
                // The reply target is checked before the text, so a blank reply with no target
                // reports the missing target.
                String content = mEtReply.getText().toString().trim();
                if (TextUtils.isEmpty(sendReplyId)) {
                    ToastUtil.show(getActivity(), "不能评论此信息");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getActivity(), "评论内容不能为空");
                    return;
                }
                commentReleaseBiz.request(sendReplyId, content);
                break;
            default:
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping any row closes an open reply bar, but leaves its text and sendReplyId as they
        // are.
        mReplayll.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
    }

    public void setRefresh() {
        // requestBiz is created in initialize; a refresh asked for before that is ignored instead
        // of failing.
        if (requestBiz != null) {
            mPage = 1;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
        }
    }

    @Override
    public void onLastItemVisible() {
        // Example: with pages 1 and 2 shown, reaching the end asks for page 3. If page 3 is empty,
        // onSuccess moves mPage back to 2, so the next scroll to the end asks for page 3 again.
        mPage++;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
    }

    @Override
    public void onSuccess(List<OALogDetailListBean> data) {
        mPullToRefreshListView.onRefreshComplete();
        // An empty first page clears the list. While the fragment is visible, it also hides the
        // reply bar and shows the empty view, with text chosen by isMine. The cleared list is
        // still handed to the adapter below even when the fragment is not visible.
        if (data == null || data.isEmpty()) {
            if (mPage == 1) {
                mData.clear();
                if (isVisible()) {
                    mReplayll.setVisibility(View.GONE);
                    if (isMine) {
                        mEmptyView.setVisible(true).setFirstText("别偷懒，写写日志吧~");

                    } else {
                        mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                    }

                }
            } else {
                mPage--;
            }
        } else {
            mEmptyView.setVisible(false);
            // Page one replaces the list and later pages append to it; the same mData instance is
            // always handed to the adapter.
            if (mPage == 1) {
                mData.clear();
                mData.addAll(data);
            } else {
                mData.addAll(data);
            }
        }
        mAdapter.setDataSource(mData);
    }

    @Override
    public void onFailure(String message, int code) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(getActivity(), "" + message);
        // On failure, mData and the adapter are left untouched. A failed first page only swaps in
        // the empty view, and a failed later page undoes the page advance.
        if (mPage == 1) {
            if (isVisible()) {
                mReplayll.setVisibility(View.GONE);
                if (isMine) {
                    mEmptyView.setVisible(true).setFirstText("别偷懒，写写日志吧~");
                } else {
                    mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                }

            }
        } else {
            mPage--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            mPage = 1;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
        }
    }

}
