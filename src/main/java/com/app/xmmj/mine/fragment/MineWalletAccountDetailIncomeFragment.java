/*
 * Shows a paged, pull-to-refresh list of wallet account records, requested with status "1".
 * findView wires the list view to the adapter, and initialize builds the biz with its result
 * listener and asks for page 0. Each successful page is appended to mAccountDetailList, mPageNum
 * advances, and the whole list is handed to the adapter. mIsPullingData is set before each
 * user-triggered request and cleared in both result paths, so refresh and paging are refused while
 * a request is pending.
 */
package com.app.xmmj.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.mine.adapter.MineWalletAccountDetailAdapter;
import com.app.xmmj.mine.bean.WalletAccountDetailBean;
import com.app.xmmj.mine.biz.MineWalletGetAccountDetailBiz;

import java.util.ArrayList;
import java.util.List;

public class MineWalletAccountDetailIncomeFragment extends BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView mPullToRefreshListView;
	private MineWalletAccountDetailAdapter mAdapter;
	
	private MineWalletGetAccountDetailBiz mMineWalletGetAccountDetailBiz;
	
	/**
	 * Index of the next page to ask for; it only grows when a page comes back non-empty, so after
	 * an empty or failed reply the same page is requested again.
	 */
	private int mPageNum = 0;
	private ArrayList<WalletAccountDetailBean> mAccountDetailList = new ArrayList<WalletAccountDetailBean>();
	/**
	 * Starts true because initialize sends the first request without setting it, so early refresh
	 * or paging events are refused until that reply arrives.
	 */
	private boolean mIsPullingData = true;
	/*0支出  1收入*/
	private String status = "1";
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(
				R.layout.mine_wallet_account_detail_fragment, container, false);
	}

	@Override
	protected void findView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_lv);
		mAdapter = new MineWalletAccountDetailAdapter(getActivity());
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);

	}

	@Override
	protected void initialize() {
		mMineWalletGetAccountDetailBiz = new MineWalletGetAccountDetailBiz(new MineWalletGetAccountDetailBiz.OnListener() {
			
			@Override
			public void onSuccess(List<WalletAccountDetailBean> list) {
				// Cleared first in both onSuccess and onFail, so any reply, good or bad, lets the
				// next request through.
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				if(!CollectionUtil.isEmpty(list)){
					mAccountDetailList.addAll(list);
					mPageNum++;
					// Paging is only enabled once a page has data, and it is re-attached after
					// each such page, including after a refresh.
					mPullToRefreshListView.setOnLastItemVisibleListener(MineWalletAccountDetailIncomeFragment.this);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.emptyLay).setVisibility(View.GONE);
				}else if(CollectionUtil.isEmpty(mAccountDetailList)){
					findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
				}else{
					ToastUtil.show(getActivity(), R.string.no_more);
					// Past the last page, the bottom of the list stops triggering requests; a
					// refresh that brings data back re-attaches the listener.
					mPullToRefreshListView.setOnLastItemVisibleListener(null);
				}
				mAdapter.setDataSource(mAccountDetailList);
			}
			
			@Override
			public void onFail(String error, int errorCode) {
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), error);	
			}
		});
		mMineWalletGetAccountDetailBiz.request(mPageNum,status);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onLastItemVisible() {
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mMineWalletGetAccountDetailBiz.request(mPageNum,status);
		}		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mPageNum = 0;
			// The list is emptied at request time, and the adapter only receives it again in
			// onSuccess.
			mAccountDetailList.clear();
			mMineWalletGetAccountDetailBiz.request(mPageNum,status);
		}
		
	}

}
