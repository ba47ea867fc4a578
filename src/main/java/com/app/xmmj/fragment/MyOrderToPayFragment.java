/*
 * Fetches the orders for status 1 and shows them in a pull-to-refresh list, swapping in a blank
 * notice when nothing is returned. findView binds the list, adapter and listeners, and initialize
 * builds the request object, whose callbacks touch those views, and sends the first request.
 * Pulling down refetches, and tapping a row opens MyOrderDetailActivity with the tapped Order.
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
import com.app.xmmj.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class MyOrderToPayFragment extends BaseFragment implements View.OnClickListener, 
				PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
	private TextView mBlankTv;
	private PullToRefreshListView mListView;
	private MyOrderAdapter mAdapter;
	private GetMyOrderListBiz mGetMyOrderListBiz;
	private List<Order> mOrders = new ArrayList<Order>();
	/**
	 * The one value passed to each request, choosing the set of orders listed here.
	 */
	private int mStatus = 1;
	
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
							// Stores the returned list and hands it to the adapter, after the
							// spinner is stopped and the blank notice toggled.
							mOrders = orders;
							mListView.onRefreshComplete();
							// An empty result makes the blank notice visible, and a non-empty one
							// hides it again.
							if (CollectionUtil.isEmpty(orders)){
								mBlankTv.setVisibility(View.VISIBLE);	
							} else {
								mBlankTv.setVisibility(View.GONE);	
							}
							mAdapter.setDataSource(mOrders);
						}

						@Override
						public void onFail(String error, int error_code) {
							// A failed request just stops the spinner and toasts the error, so the
							// old rows stay on screen.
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
		// The row's Order is attached under extra:orderItem for the detail screen.
		Order item = (Order) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(),MyOrderDetailActivity.class);
		intent.putExtra("extra:orderItem", item);
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Empties the list held since the last success before asking again for the same status.
		mOrders.clear();
		mGetMyOrderListBiz.request(mStatus);
	}
	
}
