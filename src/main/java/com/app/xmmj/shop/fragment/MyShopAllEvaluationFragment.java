/*
 * Lists a shop's buyer comments of every type in a pull-to-refresh list, paging through
 * GetMyShopCommentListBiz, and lets the seller answer one through a bottom input bar.
 * mIsPullingData keeps list requests from overlapping: it is set when a request goes out and
 * cleared by each success or failure. The adapter's reply callback records the chosen comment and
 * opens the bar. The send button posts the reply with MyShopReplyCommentBiz, and a successful
 * reply sends a REPLY_BUYER broadcast that onReceiveBroadcast answers by reloading from page 0.
 * The shop id comes from the hosting MyShopEvaluateActivity.
 */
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

public class MyShopAllEvaluationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullToRefreshListView;
    private MyShopEvaluateAdapter mAdapter;
    private GetMyShopCommentListBiz mBiz;
    /**
     * Next page to request; it is incremented only when a page returns comments.
     */
    private int mPageNum = 0;
    private ArrayList<MyShopComment> myShopComments = new ArrayList<MyShopComment>();
    /**
     * True while a list request is outstanding; it starts true to cover the request made in
     * initialize.
     */
    private boolean mIsPullingData = true;
    private String mShopId;
    private RelativeLayout mSentRela;
    private EditText mReplyET;
    private MyShopReplyCommentBiz mReplyCommentBiz;
    /**
     * Comment chosen through the adapter's reply callback; its order_id is what a reply is sent
     * against.
     */
    private MyShopComment mSelectComment;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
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
            public void onShopListFail(String error, int errorCode) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);

            }

            @Override
            public void onShopListSuccess(List<MyShopComment> shopComment) {
                mIsPullingData = false;
                mPullToRefreshListView.onRefreshComplete();
                if (!CollectionUtil.isEmpty(shopComment)) {
                    myShopComments.addAll(shopComment);
                    mPageNum++;
                    // Scroll paging is switched on only after a non-empty page, so an empty first
                    // result never triggers onLastItemVisible.
                    mPullToRefreshListView.setOnLastItemVisibleListener(MyShopAllEvaluationFragment.this);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mAdapter.setDataSource(myShopComments);
                } else {
                    // For an empty page, the blank text appears only if nothing is loaded at all.
                    // Otherwise the user gets a no-more toast and the last-item listener is
                    // removed, which stops paging until a non-empty page attaches it again.
                    if (CollectionUtil.isEmpty(myShopComments)) {
                        findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.show(getActivity(), R.string.no_more);
                        mPullToRefreshListView.setOnLastItemVisibleListener(null);
                    }
                }
                mAdapter.setDataSource(myShopComments);


            }
        });
        //评论类型 ；-1全部
        mBiz.request(mShopId, "-1", mPageNum + "");
        mReplyCommentBiz = new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
            @Override
            public void onSuccess() {

                ToastUtil.show(getActivity(), "评论成功");
                mReplyET.setText("");
                KeyboardUtil.closeKeybord(mReplyET, getActivity());
                mSentRela.setVisibility(View.GONE);
                // Announces the reply; this fragment's onReceiveBroadcast reacts to the same code
                // by refreshing, so the new reply shows after a reload.
                BaseUtils.sendBroadcast(getActivity(), BroadCastCode.REPLY_BUYER);
            }

            @Override
            public void onFail(String error, int errorCode) {

                ToastUtil.show(getActivity(), error);
            }
        });
        mAdapter.replyBuyer(new MyShopEvaluateAdapter.ReplyListener() {
            @Override
            public void replyBuyer(MyShopComment myShopComment) {
                mSelectComment = myShopComment;
                mSentRela.setVisibility(View.VISIBLE);
                // The field is made focusable and given focus before the soft keyboard opens, so
                // the keyboard attaches to it.
                mReplyET.setFocusable(true);
                mReplyET.setFocusableInTouchMode(true);
                mReplyET.requestFocus();
                mReplyET.findFocus();
                KeyboardUtil.openKeybord(mReplyET, getActivity());

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sent_btn:
                // Input is trimmed, so whitespace-only text counts as empty and is refused with a
                // toast.
                String content = mReplyET.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(getActivity(), "请输入评论内容");
                    return;
                }
                // Uses the comment stored by the replyBuyer callback; the reply is keyed by that
                // comment's order_id.
                mReplyCommentBiz.request(mSelectComment.order_id, content);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    public void onLastItemVisible() {
        // While a request is in flight this trigger is dropped with a toast; the next scroll to
        // the end tries again.
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
            return;
        }
        mIsPullingData = true;
        mBiz.request(mShopId, "-1", mPageNum + "");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loaded comments are cleared only when no request is running. Otherwise the list is kept
        // and the refresh is refused; the pending response's callback then calls
        // onRefreshComplete.
        if (!CollectionUtil.isEmpty(myShopComments) && !mIsPullingData) {
            myShopComments.clear();
            mAdapter.setDataSource(myShopComments);
        }
        if (mIsPullingData) {
            ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
            return;
        }
        mIsPullingData = true;
        // Restarts paging so the first new response fills the emptied list from page 0.
        mPageNum = 0;
        mBiz.request(mShopId, "-1", mPageNum + "");
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // The refresh is refused if a list request is still running when the broadcast arrives;
        // null is fine because onRefresh ignores its argument.
        if (type == BroadCastCode.REPLY_BUYER) {
            onRefresh(null);
        }
    }
}
