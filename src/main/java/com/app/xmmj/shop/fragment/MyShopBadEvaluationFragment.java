package com.app.xmmj.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.activity.MyShopEvaluateActivity;
import com.app.xmmj.shop.adapter.MyShopEvaluateAdapter;
import com.app.xmmj.shop.bean.MyShopComment;
import com.app.xmmj.shop.biz.GetMyShopCommentListBiz;
import com.app.xmmj.shop.biz.MyShopReplyCommentBiz;
import com.app.xmmj.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one shop's comments and lets the owner reply to one; a reply broadcasts code 53, which
 * this fragment also handles by reloading from page 0.
 */
public class MyShopBadEvaluationFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private MyShopEvaluateAdapter mAdapter;
    private GetMyShopCommentListBiz mBiz;
    private MyShopReplyCommentBiz mReplyCommentBiz;
    private String mShopId;

    /**
     * Index of the next page to request; it advances only when a page comes back non-empty, and
     * pull-to-refresh resets it to 0.
     */
    private int mPageNum = 0;// 页号从0开始

    private RelativeLayout mSentRela;
    private EditText mReplyET;
    private String mComment;
    private MyShopComment mSelectComment;


    private ArrayList<MyShopComment> myShopComments = new ArrayList<MyShopComment>();

    /**
     * Starts true because initialize() fires the first request; while set, pull and load-more show
     * a toast instead of requesting, so two pages never overlap.
     */
    private boolean mIsPullingData = true;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        View v = inflater.inflate(R.layout.evaluate_fragment, container, false);
        return v;
    }

    @Override
    protected void findView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
        mSentRela = (RelativeLayout) findViewById(R.id.rl_bottom);
        mReplyET = (EditText) findViewById(R.id.reply_et);
        mAdapter = new MyShopEvaluateAdapter(getActivity());
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        findViewById(R.id.sent_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {

        mShopId = ((MyShopEvaluateActivity) getActivity()).getShopId();

        mBiz = new GetMyShopCommentListBiz(new GetMyShopCommentListBiz.OnShopListListener() {

            @Override
            public void onShopListSuccess(List<MyShopComment> comments) {
                // Cleared before anything else so that on either outcome the next pull or
                // load-more is accepted.
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();

                if (!CollectionUtil.isEmpty(comments)) {
                    myShopComments.addAll(comments);
                    mPageNum++;

                    // Load-more is attached only after a non-empty page, so scrolling to the end
                    // cannot trigger a request before there is data.
                    mPullToRefreshListView
                            .setOnLastItemVisibleListener(MyShopBadEvaluationFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mAdapter.setDataSource(myShopComments);

                } else {
                    if (CollectionUtil.isEmpty(myShopComments)) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(getActivity(), R.string.no_more);
                        // An empty page after earlier data means the end was reached; removing the
                        // listener stops further requests until the next non-empty load.
                        mPullToRefreshListView.setOnLastItemVisibleListener(null);

                    }
                }
                mAdapter.setDataSource(myShopComments);

            }

            @Override
            public void onShopListFail(String error, int cmd) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);

            }
        });
        mBiz.request(mShopId, "0", String.valueOf(mPageNum));


        mReplyCommentBiz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(getActivity(), "评论成功");
                mReplyET.setText("");
                KeyboardUtil.closeKeybord(mReplyET, getActivity());
                mSentRela.setVisibility(View.GONE);
                //刷新
                BaseUtils.sendBroadcast(getActivity(),BroadCastCode.REPLY_BUYER);
            }

            @Override
            public void onFail(String error, int cmd) {
                ToastUtil.show(getActivity(), error);
            }
        });

        mAdapter.replyBuyer(new MyShopEvaluateAdapter.ReplyListener() {
            @Override
            public void replyBuyer(MyShopComment comment) {
                mSelectComment = comment;
                mSentRela.setVisibility(View.VISIBLE);
                // The field is made focusable before requestFocus so the keyboard can open on it.
                mReplyET.setFocusable(true);
                mReplyET.setFocusableInTouchMode(true);
                mReplyET.requestFocus();
                mReplyET.findFocus();
                KeyboardUtil.openKeybord(mReplyET,getActivity());
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sent_btn) {
            String comment = mReplyET.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                ToastUtil.show(getActivity(), "请输入评论内容");
                return;
            }

            // mSelectComment is set only by the adapter's reply callback; the order id of that
            // comment is what the reply is tied to.
            mReplyCommentBiz.request(mSelectComment.order_id,comment);

        }

    }

    @Override
    public void onLastItemVisible() {
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            // Set before the request so a second end-of-list event during loading is refused.
            mIsPullingData = true;
            mBiz.request(mShopId, "0", String.valueOf(mPageNum));
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared only when no load is running; clearing during a load would drop rows
        // that the pending page then appends after.
        if (!CollectionUtil.isEmpty(myShopComments)) {
            if (!mIsPullingData) {
                myShopComments.clear();
                mAdapter.setDataSource(myShopComments);
            }
        }
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
        } else {
            mIsPullingData = true;
            mPageNum = 0;
            mBiz.request(mShopId, "0", String.valueOf(mPageNum));
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        if (type == BroadCastCode.REPLY_BUYER) {
            // The view argument is unused, so null is passed.
            onRefresh(null);
        }
    }
}
