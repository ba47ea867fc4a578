/*
 * Shows a paged, pull-to-refresh list of wallet account records, requested with status "0".
 * initialize creates the biz with a listener and requests page 0; each non-empty reply is appended
 * to mAccountDetailList and shown through the adapter. mPageNum tracks the next page, and
 * mIsPullingData blocks refresh and paging while a request is pending.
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

public class MineWalletAccountDetailSpendingFragment extends BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView mPullToRefreshListView;
	private MineWalletAccountDetailAdapter mAdapter;
	
	private MineWalletGetAccountDetailBiz mMineWalletGetAccountDetailBiz;
	
	/**
	 * Only advances on a non-empty page; a failure or an empty page leaves it as is, so the next
	 * request retries that page number.
	 */
	private int mPageNum = 0;
	private ArrayList<WalletAccountDetailBean> mAccountDetailList = new ArrayList<WalletAccountDetailBean>();
	/**
	 * True from the start, which covers the request fired in initialize; refresh and paging toast
	 * instead of sending until it returns.
	 */
	private boolean mIsPullingData = true;
	/*0支出  1收入*/
	private String status = "0";
	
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
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				// Three cases: data arrives (append, advance, show list), nothing arrives with
				// nothing loaded (show empty layout), or nothing arrives after earlier pages (end
				// reached).
				if(!CollectionUtil.isEmpty(list)){
					mAccountDetailList.addAll(list);
					mPageNum++;
					// Paging is switched on only after real data exists, so an empty list never
					// triggers load-more.
					mPullToRefreshListView.setOnLastItemVisibleListener(MineWalletAccountDetailSpendingFragment.this);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.emptyLay).setVisibility(View.GONE);
				}else if(CollectionUtil.isEmpty(mAccountDetailList)){
					findViewById(R.id.emptyLay).setVisibility(View.VISIBLE);
				}else{
					ToastUtil.show(getActivity(), R.string.no_more);
					// Detaching the listener stops load-more at the end of the data; only a
					// refresh that returns data turns it back on.
					mPullToRefreshListView.setOnLastItemVisibleListener(null);
				}
				mAdapter.setDataSource(mAccountDetailList);
			}
			
			@Override
			public void onFail(String error, int errorCode) {
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				// Failure keeps the list and page counter untouched; after a refresh the list
				// stays empty until a later success.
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
			// Refresh restarts from page 0 and drops the loaded records before asking again.
			mPageNum = 0;
			mAccountDetailList.clear();
			mMineWalletGetAccountDetailBiz.request(mPageNum,status);
		}
		
	}

}
