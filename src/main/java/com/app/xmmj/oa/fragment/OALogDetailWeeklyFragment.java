/*
 * Shows one member's weekly log entries in a pull-to-refresh list and lets the user reply to an
 * entry. Entries come from OALogDetailRequestBiz 50 at a time, and each request carries the limit,
 * page, sType and memberid. mPage is shared by refresh, load-more, resume and both callbacks, so
 * each response is read against the page last requested: page 1 replaces mData and later pages
 * append to it. Replies go through OALogDetailReplyCommentBiz, and a successful reply triggers a
 * page-1 reload.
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

public class OALogDetailWeeklyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
        , PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener
        , OALogDetailRequestBiz.OnCallbackListener {

    /**
     * Page size sent with every list request; load-more appends pages of up to this many entries.
     */
    private static int sLimit = 50;
    private static String sType = "2";
    /**
     * One-based page last requested; refresh paths reset it to 1, and load-more and the callbacks
     * move it up and down.
     */
    private int mPage = 1;

    private OALogDetailDailyAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private List<OALogDetailListBean> mData = new ArrayList<>();
    private OALogDetailRequestBiz requestBiz;
    private OAEmptyView mEmptyView;
    /**
     * Only chooses which empty-state text is shown, and is set through setMine.
     */
    private boolean isMine = false;
    /**
     * Makes the first initialize call skip the list request; only later initialize calls fetch
     * from here.
     */
    private boolean isFirstLoad = true;
    private EditText mEtReply;
    private TextView mBtnSend;
    private TextView mTvSendReply;
    private LinearLayout mReplayll;
    private EditText mEtComment;
    private LinearLayout mCommentLl;
    private OALogDetailReplyCommentBiz commentReleaseBiz;
    private String replayContent;
    private String sendReplyId;
    private String replyId;
    /**
     * Member whose logs are requested; it comes from the constructor or, when arguments exist,
     * from the "name" argument parsed in onCreateView.
     */
    private int memberid;
    private ImageView emptyIcon;
    public OALogDetailWeeklyFragment(){

    }
    public OALogDetailWeeklyFragment(int memberid) {
        this.memberid = memberid;
    }
    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * The id travels as a string under "name", and onCreateView converts it with Integer.valueOf,
     * so it must be a decimal integer.
     */
    public static OALogDetailWeeklyFragment newInstance(String memberId) {

        OALogDetailWeeklyFragment fragment = new OALogDetailWeeklyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {

            Bundle mBundle = getArguments();
            if (null != mBundle) {
                memberid = Integer.valueOf(mBundle.getString("name"));//往fragment传递数据
            }
            return inflater.inflate(R.layout.oa_detail_daily_fragment, container, false);

    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        // replyListener is a field initializer, so it already exists when findView hands it to the
        // adapter.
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
        emptyIcon=(ImageView)findViewById(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.work_diary_zhouzhi_img01);
    }

    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        requestBiz = new OALogDetailRequestBiz(this);
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType,String.valueOf(memberid));
        }
        // After a reply is sent, page 1 is reloaded so the reply appears. The input is then
        // cleared, and the bottom bar and keyboard are hidden.
        commentReleaseBiz = new OALogDetailReplyCommentBiz(new OALogDetailReplyCommentBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                onRefresh(mPullToRefreshListView);
                mEtReply.setText("");
                mEtReply.clearFocus();
                mReplayll.setVisibility(View.GONE);
                AppUtil.hideSoftInput(getActivity(),mEtReply);
            }

            @Override
            public void onFailure(String info, int code) {
                ToastUtil.show(getActivity(),"" + info);
            }
        });
    }

    private OALogDetailDailyAdapter.OnReplyListener replyListener = new OALogDetailDailyAdapter.OnReplyListener() {
        @Override
        public void onShowReply(String id) {
            // Remembers the target entry for the send button; it stays set after a send or after
            // the bar is hidden.
            sendReplyId = id;
            mReplayll.setVisibility(View.VISIBLE);
            mEtReply.requestFocus();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa_log_tv_send:
                String content = mEtReply.getText().toString().trim();
                // The target is checked before the content, so with no entry chosen the first
                // toast appears whatever was typed.
                if (TextUtils.isEmpty(sendReplyId)) {
                    ToastUtil.show(getActivity(),"不能评论此信息");
                }else if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getActivity(),"评论内容不能为空");
                } else {
                    commentReleaseBiz.request(sendReplyId,content);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping any row only hides the reply bar; sendReplyId and the typed text are kept.
        mReplayll.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType,String.valueOf(memberid));
    }

    /**
     * Same reload as onRefresh, but callable from outside without a list view argument.
     */
    public void setRefresh(){
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType,String.valueOf(memberid));
    }

    @Override
    public void onLastItemVisible() {
        // mPage is incremented before the response arrives and stepped back on failure or an
        // empty page, so a further scroll to the end asks for the same page again.
        mPage++;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType,String.valueOf(memberid));
    }

    @Override
    public void onSuccess(List<OALogDetailListBean> list) {
        // The spinner is stopped before the list is checked, so it ends even on an empty result.
        mPullToRefreshListView.onRefreshComplete();
        if (list != null && !list.isEmpty()) {
            mEmptyView.setVisible(false);
            // Example: a refresh sets mPage to 1, so 12 returned items replace mData; a load-more
            // with mPage 2 and 50 items already shown appends 50 more, giving 100.
            if (mPage == 1) {
                mData.clear();
                mData.addAll(list);
            } else {
                mData.addAll(list);
            }
        } else {
            // An empty later page leaves mData untouched; an empty first page clears it and shows
            // the empty view. The empty view is rebuilt from getView() before its text is set.
            if (mPage == 1) {
                mData.clear();
                // The empty view and reply bar are touched only while visible, but mData is still
                // cleared and handed to the adapter below.
                if (isVisible()) {
                    mReplayll.setVisibility(View.GONE);
                    mEmptyView = new OAEmptyView(getView());
                    if (isMine) {
                        mEmptyView.setVisible(true).setFirstText("别偷懒，写写周志吧~");
                    } else {
                        mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                    }
                }
            } else {
                mPage--;
            }
        }

        // The adapter receives the same mData list object after each successful response, whether
        // empty or not.
        mAdapter.setDataSource(mData);
    }

    @Override
    public void onFailure(String message, int code) {
        mPullToRefreshListView.onRefreshComplete();
        ToastUtil.show(getActivity(),"" + message);
        // Failure on a later page shows the toast and steps mPage back; existing entries stay visible.
        if (mPage == 1) {
            if (isVisible()) {
                mReplayll.setVisibility(View.GONE);
                mEmptyView = new OAEmptyView(getView());
                if (isMine) {
                    mEmptyView.setVisible(true).setFirstText("别偷懒，写写周志吧~");
                } else {
                    mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                }
            }
        } else {
            mPage--;
        }
    }
    /**
     * Static, so it is shared by all instances: the first instance to resume while it is set
     * clears it and reloads page 1.
     */
    public static boolean isRefresh;
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            mPage = 1;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), sType,String.valueOf(memberid));
        }
    }


}
