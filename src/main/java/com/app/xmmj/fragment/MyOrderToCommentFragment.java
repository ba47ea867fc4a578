/*
 * Shows the orders that GetMyOrderListBiz returns for status 3 in a pull-to-refresh list, with a
 * blank notice when none come back. findView wires the list, adapter and listeners, and initialize
 * then builds the request object and sends the first request, so its callbacks rely on findView
 * having run. A pull-down or a COMFIRM_ORDER broadcast clears the held list and requests again,
 * and tapping a row opens MyOrderDetailActivity with that Order.
 */
package com.app.xmmj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.MyOrderDetailActivity;
import com.app.xmmj.adapter.MyOrderAdapter;
import com.app.xmmj.biz.GetMyOrderListBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class MyOrderToCommentFragment extends BaseFragment implements View.OnClickListener, 
				PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
	private TextView mBlankTv;
	private PullToRefreshListView mListView;
	private MyOrderAdapter mAdapter;
	private GetMyOrderListBiz mGetMyOrderListBiz;
	private List<Order> mOrders = new ArrayList<Order>();
	/**
	 * The only argument passed to each list request, so it alone selects which orders this
	 * fragment lists.
	 */
	private int mStatus = 3;
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.my_order_all_fragment, container, false);
	}

	@Override
	protected void findView() {
		mBlankTv = (TextView) findViewById(R.id.blank_tv);
		mListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		mAdapter = new MyOrderAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}
	

	@Override
	protected void initialize() {
		mGetMyOrderListBiz = new GetMyOrderListBiz(
					new GetMyOrderListBiz.OnGetOrderListener(){

						@Override
						public void onSuccess(List<Order> orders) {
							// The callback's list replaces the held one and goes to the adapter,
							// so a later onRefresh clears this same list.
							mOrders = orders;
							mListView.onRefreshComplete();
							// The spinner stops first, then a result CollectionUtil counts as
							// empty shows the blank notice instead of rows.
							if (CollectionUtil.isEmpty(orders)){
								mBlankTv.setVisibility(View.VISIBLE);	
							} else {
								mBlankTv.setVisibility(View.GONE);	
							}
							mAdapter.setDataSource(mOrders);
						}

						@Override
						public void onFail(String error, int error_code) {
							// A failure only stops the spinner and toasts the message, so the rows
							// and blank notice keep their last state.
							mListView.onRefreshComplete();
							ToastUtil.show(getActivity(), error);
						}
				
					});
		mGetMyOrderListBiz.request(mStatus);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's Order goes into the intent under the key extra:orderItem.
		Order item = (Order) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(),MyOrderDetailActivity.class);
		intent.putExtra("extra:orderItem", item);
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The clear is skipped when the list is null or already empty, and the same status is then
		// requested again.
		if(!CollectionUtil.isEmpty(mOrders)){
			mOrders.clear();
		}
		mGetMyOrderListBiz.request(mStatus);
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		// order data changed elsewhere
		if(type == BroadCastCode.COMFIRM_ORDER){
			// Reuses the pull-down path, so a confirmation refetches exactly as a manual refresh
			// does, while other broadcast types are ignored.
			onRefresh(mListView);
		}
	}
	
}
