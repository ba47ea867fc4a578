/*
 * Shows the wallet account detail entries in a pull-to-refresh list that loads further pages when
 * the last item becomes visible. One request object serves all pages, and its callback appends
 * each non-empty page and advances the page number. mIsPullingData blocks overlapping requests:
 * refresh and scroll loads only start while it is false, and every response clears it. An empty
 * reply shows the empty layout when nothing is loaded. Otherwise it shows a no-more toast and
 * detaches the last-item listener so scrolling stops requesting.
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

/**
 * @Description: 账户明细界面
 */

public class MineWalletAccountDetailAllFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView mPullToRefreshListView;
	private MineWalletGetAccountDetailBiz mMineWalletGetAccountDetailBiz;
	private MineWalletAccountDetailAdapter mAdapter;
	/**
	 * Next page to request, starting at 0 and incremented after each non-empty page.
	 */
	private int mPageNum=0;
	private ArrayList<WalletAccountDetailBean> mAccountDetailList=new ArrayList<WalletAccountDetailBean>();
	/**
	 * Starts true because initialize sends the first request right away.
	 */
	private boolean mIsPullingData = true;
	/**
	 * Sent unchanged with every request.
	 */
	private String status = "";
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.mine_wallet_account_detail_fragment, container,
				false);
	}

	@Override
	protected void findView() {
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.pull_lv);
		mAdapter=new MineWalletAccountDetailAdapter(getActivity());
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
	}

	@Override
	protected void initialize() {
		mMineWalletGetAccountDetailBiz=new MineWalletGetAccountDetailBiz(new MineWalletGetAccountDetailBiz.OnListener() {
			
			@Override
			public void onSuccess(List<WalletAccountDetailBean> accountDetailList) {
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				if(!CollectionUtil.isEmpty(accountDetailList)){
					mAccountDetailList.addAll(accountDetailList);
					mPageNum+=1;
					// Scroll loading is enabled only after a page with entries arrives.
					mPullToRefreshListView.setOnLastItemVisibleListener(MineWalletAccountDetailAllFragment.this);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					findViewById(R.id.emptyLay) .setVisibility(View.GONE);
				}else{
					if (CollectionUtil.isEmpty(mAccountDetailList)) {
						findViewById(R.id.emptyLay) .setVisibility(View.VISIBLE);
				      }else{
							ToastUtil.show(getActivity(), R.string.no_more);
						// Detaching stops further page requests until a refresh re-enables them.
						mPullToRefreshListView.setOnLastItemVisibleListener(null);
				    	  }
					
				}
				// The adapter is updated even after an empty page, so a refresh that cleared the
				// list redraws correctly.
				mAdapter.setDataSource(mAccountDetailList);
			}

			@Override
			public void onFail(String message, int code) {
				mIsPullingData = false;
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), message);
			}
		});
		mMineWalletGetAccountDetailBiz.request(mPageNum,status);
	}
	
	
	@Override
	public void onLastItemVisible() {
		// A request is still running, so a toast is shown instead of a second request.
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mMineWalletGetAccountDetailBiz.request(mPageNum,status);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mIsPullingData) {
			ToastUtil.show(getActivity(), R.string.schdule_cancel_reqest);
		} else {
			mIsPullingData = true;
			mPageNum = 0;
			// The old entries are dropped before the request, so page 0 replaces rather than
			// extends them.
			mAccountDetailList.clear();
			mMineWalletGetAccountDetailBiz.request(mPageNum,status);
		}
	}

	@Override
	public void onClick(View v) {
		
	}

}
