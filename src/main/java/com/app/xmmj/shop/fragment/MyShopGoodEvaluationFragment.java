/*
 * Shows a paged list of shop comments and lets the shop owner reply to one of them. The shop id
 * comes from the hosting MyShopEvaluateActivity, and pages load through GetMyShopCommentListBiz
 * with mPageNum as the page index. Replies go through MyShopReplyCommentBiz. mIsPullingData starts
 * true and blocks refresh and load-more until a list callback clears it. A successful reply
 * broadcasts REPLY_BUYER, and onReceiveBroadcast turns that into a reload from page 0.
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

public class MyShopGoodEvaluationFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener ,PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView>{

	private PullToRefreshListView mPullToRefreshListView;
	private MyShopEvaluateAdapter mAdapter;
	private RelativeLayout mSentRela;
	private EditText mReplyET;
	private String mShopId;
	private String mComment;
	private GetMyShopCommentListBiz mBiz;
	/**
	 * Index of the next page to request: starts at 0, rises only when a non-empty page arrives,
	 * and goes back to 0 on refresh.
	 */
	private int mPageNum = 0;
	private ArrayList<MyShopComment> myShopComments = new ArrayList<MyShopComment>();
	/**
	 * True while a list request is in flight; it starts true because initialize sends the first
	 * request at once.
	 */
	private boolean mIsPullingData = true;
	private MyShopReplyCommentBiz mReplyCommentBiz;
	/**
	 * Set by the adapter's reply callback; onClick reads its order_id when sending, so it stays
	 * null until a row's reply action is used.
	 */
	private MyShopComment mSelectComment;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.evaluate_fragment, container, false);
    }

    @Override
    protected void findView() {
		mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.pull_lv);
		mSentRela=(RelativeLayout)findViewById(R.id.rl_bottom);
		mAdapter=new MyShopEvaluateAdapter(getActivity());
		mReplyET=(EditText)findViewById(R.id.reply_et);
		mAdapter=new MyShopEvaluateAdapter(getActivity());
		mPullToRefreshListView.setAdapter(mAdapter);
		// The load-more listener is not attached here; the success callback adds it after the
		// first non-empty page.
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		findViewById(R.id.sent_btn).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
		// The cast requires the host activity to be MyShopEvaluateActivity, or it throws
		// ClassCastException.
		mShopId=((MyShopEvaluateActivity)getActivity()).getShopId();

		mBiz=new GetMyShopCommentListBiz(new GetMyShopCommentListBiz.OnShopListListener() {
			@Override
			public void onShopListSuccess(List<MyShopComment> myShopComments) {
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				// Non-empty page: append it, advance the page and enable load-more; after pages 0
				// and 1 both return rows, mPageNum is 2 and the next scroll to the bottom requests
				// "2".
				if (!CollectionUtil.isEmpty(myShopComments)&&myShopComments.size()!=0) {
					MyShopGoodEvaluationFragment.this.myShopComments.addAll(myShopComments);
					mPageNum++;
					mPullToRefreshListView.setOnLastItemVisibleListener(MyShopGoodEvaluationFragment.this);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
					mAdapter.setDataSource(MyShopGoodEvaluationFragment.this.myShopComments);
				} else {
					// Empty page with nothing loaded shows the blank placeholder; an empty page
					// after earlier data means the end, so load-more is detached and no further
					// pages are requested.
					if(CollectionUtil.isEmpty(MyShopGoodEvaluationFragment.this.myShopComments)){
						findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
					}else {
						ToastUtil.show(getActivity(), R.string.no_more);
						mPullToRefreshListView.setOnLastItemVisibleListener(null);
					}
				}
				mAdapter.setDataSource(MyShopGoodEvaluationFragment.this.myShopComments);
			}

			@Override
			public void onShopListFail(String msg, int resultCode) {
				// mPageNum is left unchanged on failure, so the next load-more or refresh asks for
				// the same page again.
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), msg);
			}
		});
		mBiz.request(mShopId,"1",String.valueOf(mPageNum));
		mReplyCommentBiz=new MyShopReplyCommentBiz(new MyShopReplyCommentBiz.OnListener() {
			@Override
			public void onSuccess() {
				// On a sent reply, clear the input, close the keyboard, hide the reply bar and
				// broadcast REPLY_BUYER so the list reloads.
				ToastUtil.show(getActivity(),"评论成功");
				mReplyET.setText("");
				KeyboardUtil.closeKeybord(mReplyET,getActivity());
				mSentRela.setVisibility(View.GONE);
				BaseUtils.sendBroadcast(getActivity(),BroadCastCode.REPLY_BUYER);
			}

			@Override
			public void onFail(String msg, int resultCode) {
				ToastUtil.show(getActivity(),msg);
			}
		});
		mAdapter.replyBuyer(new MyShopEvaluateAdapter.ReplyListener() {
			@Override
			public void replyBuyer(MyShopComment myShopComment) {
				// Remembers the chosen comment for the send button, then shows the reply bar and
				// forces focus and the keyboard onto the input.
				mSelectComment=myShopComment;
				mSentRela.setVisibility(View.VISIBLE);
				mReplyET.setFocusable(true);
				mReplyET.setFocusableInTouchMode(true);
				mReplyET.requestFocus();
				mReplyET.findFocus();
				KeyboardUtil.openKeybord(mReplyET,getActivity());
			}

		});
    }
	@Override
	protected void onReceiveBroadcast(int type) {
		// Passing null is fine because onRefresh never reads its view argument.
		if(type== BroadCastCode.REPLY_BUYER){
			onRefresh(null);
		}
	}

	@Override
    public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sent_btn: {
				// Trimming makes whitespace-only input count as empty.
				String content=mReplyET.getText().toString().trim();
				if(TextUtils.isEmpty(content)){
					ToastUtil.show(getActivity(),"请输入评论内容");
				}else{
					mReplyCommentBiz.request(mSelectComment.order_id,content);
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onLastItemVisible() {
		// Refuses to start a second request while one is running, showing a toast instead.
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mBiz.request(mShopId, "1", String.valueOf(mPageNum));
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing happens only when no request is running, and the adapter is updated right away,
		// so the list shows empty while page 0 reloads.
		if (!CollectionUtil.isEmpty(myShopComments) && !mIsPullingData) {
			myShopComments.clear();
			mAdapter.setDataSource(myShopComments);
		}
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mPageNum = 0;
			mBiz.request(mShopId, "1", String.valueOf(mPageNum));
		}
	}
}
