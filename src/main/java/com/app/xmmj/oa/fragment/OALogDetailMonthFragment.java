/*
 * Lists one member's log entries page by page with pull-to-refresh, and lets the user reply to an
 * entry from a bottom input bar, using the same adapter and layout as OALogDetailDailyFragment.
 * Loads go through requestBiz with sLimit, string, mPage and memberid, and onSuccess or onFailure
 * merge the result into mData for the adapter. Unlike the daily list, the first initialize call on
 * an instance loads nothing. Data first arrives through a later initialize call, a pull to
 * refresh, setRefresh, or onResume with isRefresh set. Replies posted through commentReleaseBiz
 * reload page one.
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

public class OALogDetailMonthFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, OALogDetailRequestBiz.OnCallbackListener {

    private PullToRefreshListView mPullToRefreshListView;
    private static int sLimit = 50;
    /**
     * Third request argument. It is the value that sets these loads apart from
     * OALogDetailDailyFragment, which sends the same sLimit.
     */
    private static String string = "3";
    private int mPage = 1;
    private OALogDetailRequestBiz requestBiz;
    private OALogDetailDailyAdapter mAdapter;
    private List<OALogDetailListBean> mData = new ArrayList<>();
    private LinearLayout mReplayll;
    private OAEmptyView mEmptyView;
    /**
     * Static and shared by all instances; the first instance that resumes while it is set clears
     * it and reloads page one.
     */
    public static boolean isRefresh;
    private EditText mEtReply;
    private TextView mTvSendReply;
    private OALogDetailReplyCommentBiz commentReleaseBiz;
    private int memberid;
    /**
     * Kept per instance: it stays true until the first initialize call, which consumes it instead
     * of sending a request.
     */
    private boolean isFirstLoad = true;
    private String sendReplyId;

    public void setMine(boolean mine) {
        isMine = mine;
    }

    private boolean isMine = false;
    private ImageView emptyIcon;


    public OALogDetailMonthFragment() {
    }

    /**
     * No arguments Bundle is set here, so onCreateView keeps this memberid. Ids passed through
     * newInstance are parsed over the field instead.
     */
    public OALogDetailMonthFragment(int memberid) {
        this.memberid = memberid;
    }

    /**
     * The member id must be a numeric string, or Integer.valueOf in onCreateView throws.
     */
    public static OALogDetailMonthFragment newInstance(String memberId) {
        OALogDetailMonthFragment f = new OALogDetailMonthFragment();
        Bundle args = new Bundle();
        args.putString("name", memberId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState, String tag) {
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
        emptyIcon.setImageResource(R.drawable.work_diary_yuezhi_img01);
    }

    @Override
    protected void initialize() {
        // Built from the activity here. onSuccess and onFailure later rebuild it from getView()
        // before showing the empty state, and the non-empty branch of onSuccess hides whichever
        // instance is current at that point.
        mEmptyView = new OAEmptyView(getActivity());
        requestBiz = new OALogDetailRequestBiz(this);

        // The first pass only clears the flag. Any later initialize call on the same instance
        // requests the current mPage.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
        }

        // When a reply is posted, the list reloads from page one and the input is cleared,
        // unfocused and hidden along with the soft keyboard.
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
                String content = mEtReply.getText().toString().trim();
                // The reply target is checked before the text, so a blank reply with no target
                // reports the missing target.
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
        // Tapping any row hides the reply bar, but keeps its text and sendReplyId.
        mReplayll.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
    }

    /**
     * Resets to page one and reloads through requestBiz, which is created in initialize.
     */
    public void setRefresh() {
        mPage = 1;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
    }

    @Override
    public void onLastItemVisible() {
        // Example: with page 1 shown, reaching the end sets mPage to 2 and requests page 2. If
        // that page is empty or fails, mPage drops back to 1, so the next scroll to the end asks
        // for page 2 again.
        mPage++;
        requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
    }

    @Override
    public void onSuccess(List<OALogDetailListBean> data) {
        mPullToRefreshListView.onRefreshComplete();
        // An empty first page clears mData, and the cleared list still reaches the adapter below.
        // The bar and empty view change only while the fragment is visible, with the text chosen
        // by isMine.
        if (data == null || data.isEmpty()) {
            if (mPage == 1) {
                mData.clear();
                if (isVisible()) {
                    mReplayll.setVisibility(View.GONE);
                    // A fresh OAEmptyView over this fragment's root view replaces the current one
                    // each time the empty state is shown.
                    mEmptyView = new OAEmptyView(getView());
                    if (isMine) {
                        mEmptyView.setVisible(true).setFirstText("别偷懒，写写月志吧~");
                    } else {
                        mEmptyView.setVisible(true).setFirstText("TA很懒，没有留下任何信息");
                    }
                }

            } else {
                mPage--;
            }
        } else {
            mEmptyView.setVisible(false);
            // Page one replaces the list and later pages append to it; the same mData instance
            // always goes to the adapter.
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
        // mData and the adapter are left unchanged on failure. The first page swaps in the empty
        // view only while the fragment is visible, and later pages undo the page advance.
        if (mPage == 1) {
            if (isVisible()) {
                mReplayll.setVisibility(View.GONE);
                mEmptyView = new OAEmptyView(getView());
                if (isMine) {
                    mEmptyView.setVisible(true).setFirstText("别偷懒，写写月志吧~");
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
        // The flag is cleared before reloading, so a single request to refresh triggers only one
        // reload, and only in the first instance that resumes.
        if (isRefresh) {
            isRefresh = false;
            mPage = 1;
            requestBiz.request(String.valueOf(sLimit), String.valueOf(mPage), string, String.valueOf(memberid));
        }
    }

}
