/*
 * Paged list of the user's promotion records with pull-to-refresh at both ends. mPage and mList
 * hold the paging state across requests. initialize and a pull-up both request page mPage with
 * mLimit items, while a pull-down resets mPage to 0 first. The shared success callback appends the
 * results to mList and hands the whole list to the adapter.
 */
package com.app.xmmj.city.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyPromotionRecordAdapter;
import com.app.xmmj.bean.PromotionRecord;
import com.app.xmmj.biz.GetMyPromotionRecordBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推广页面
 */
public class CityPromotionRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{

	private PullToRefreshListView mPullToRefreshListView;
	private MyPromotionRecordAdapter mAdapter;
	private GetMyPromotionRecordBiz myPromotionRecordBiz;

	/**
	 * Page size sent with every request.
	 */
	private static int mLimit = 50;
	private List<PromotionRecord> mList;
	/**
	 * Next page to fetch. It advances only after a non-empty page, so an empty or failed pull-up
	 * asks for the same page again. For example, after pages 0 and 1 return data mPage is 2, and
	 * if page 2 comes back empty mPage stays 2.
	 */
	private int mPage = 0;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
		return inflater.inflate(R.layout.my_promotion_record_frament, container, false);
	}

	@Override
	protected void findView() {
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.list_view);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new MyPromotionRecordAdapter(getActivity());
		mPullToRefreshListView.setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(this);
	}

	@Override
	protected void initialize() {
		mList = new ArrayList<PromotionRecord>();
		myPromotionRecordBiz = new GetMyPromotionRecordBiz(new GetMyPromotionRecordBiz.OnGetQRListener() {
			@Override
			public void onSuccess(List<PromotionRecord> data) {
				// Ends the refresh indicator whichever direction started the request.
				mPullToRefreshListView.onRefreshComplete();
				// The accumulated list is cleared only when a response arrives with mPage at 0 and
				// data is non-null.
				if (mPage == 0) {
					if (data != null) {
						mList.clear();
					}
				}

				if (data != null && data.size() > 0) {
					mList.addAll(data);
					findViewById(R.id.blank_tv).setVisibility(View.GONE);
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					mPage++;
				} else {
					// The blank text appears only when nothing has been accumulated, and the list
					// view's visibility is left unchanged.
					if (mList == null || mList.size() <= 0) {
						findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
					}
				}
				// The adapter gets the accumulated mList.
				mAdapter.setDataSource(mList);
			}

			@Override
			public void onFail(String message, int resultCode) {
				mPullToRefreshListView.onRefreshComplete();
				ToastUtil.show(getActivity(), message);
			}
		});
		myPromotionRecordBiz.request(mPage, mLimit);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The reset makes the success callback clear mList before the first page is added again.
		mPage = 0;
		myPromotionRecordBiz.request(mPage, mLimit);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Sends the current mPage, which is the page after the last non-empty one.
		myPromotionRecordBiz.request(mPage, mLimit);
	}
}
