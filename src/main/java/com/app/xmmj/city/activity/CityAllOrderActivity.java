/*
 * Lists the user's city orders page by page with pull-to-refresh and opens an order's detail
 * screen on tap. The callback built in initialize appends each non-empty page to mOrders, advances
 * mPageNum, toggles the empty-state view and hands the list to the adapter; an empty page sets
 * mNoMoreData instead. mLoadingMore and mNoMoreData together stop scrolling from firing
 * overlapping or pointless requests. A CITY_ORDER_UPDATE_STATUS broadcast, such as the one sent
 * after a refund request, reloads from page 0.
 */
package com.app.xmmj.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.app.library.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.adapter.CityOrderWaitPayAdapter;
import com.app.xmmj.city.adapter.CityOrderWaitPayAdapter.OrderListener;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.city.biz.CityGetMyOrderBiz;
import com.app.xmmj.city.biz.CityGetMyOrderBiz.OnListener;
import com.app.xmmj.constants.BroadCastCode;

import java.util.ArrayList;
import java.util.List;

public class CityAllOrderActivity extends BaseFragmentActivity implements OnRefreshListener<ListView>,
		OnLastItemVisibleListener, OnItemClickListener {
	private LinearLayout mEmptyLl;
	private PullToRefreshListView mOrderWaitPayListview;
	private CityOrderWaitPayAdapter mAdapter;
	/** 分页. */
	private int mPageNum;
	/** 全部订单. */
	private ArrayList<CityOrderBean> mOrders;
	/** 无更多数据. */
	private boolean mNoMoreData;
	/** 正在加载下一页. */
	private boolean mLoadingMore;
	private CityGetMyOrderBiz mCityGetMyOrderBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.city_all_order_activity);
	}

	@Override
	protected void findView() {
		mOrderWaitPayListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
		mOrderWaitPayListview.setOnRefreshListener(this);
		mOrderWaitPayListview.setOnLastItemVisibleListener(this);
		mOrderWaitPayListview.setOnItemClickListener(this);
		mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
	}

	@Override
	protected void initialize() {
		mOrders = new ArrayList<CityOrderBean>();

		if (mAdapter == null) {
			mAdapter = new CityOrderWaitPayAdapter(this);
			mOrderWaitPayListview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		if (mAdapter != null) {
			// Taps inside a row report the row index, which is looked up directly in mOrders, so
			// adapter positions must stay aligned with that list.
			mAdapter.cityUpdateOrderStatus(new OrderListener() {
				@Override
				// 跳至详情界面
				public void jumpToDetail(int itemPosition, int flag) {
					CityOrderBean orderBean = mOrders.get(itemPosition);
					Intent intent = new Intent(CityAllOrderActivity.this, CityOrderDetailActivity.class);
					intent.putExtra("extra:orderItem", orderBean);
					startActivity(intent);

				}
			});
		}

		mCityGetMyOrderBiz = new CityGetMyOrderBiz(new OnListener() {
			@Override
			public void onSuccess(List<CityOrderBean> data) {
				mOrderWaitPayListview.onRefreshComplete();
				// Cleared on success and on failure alike, so a later scroll to the end can load
				// again.
				mLoadingMore = false;
				// Example: page 0 returns 10 orders, so mPageNum becomes 1; a later empty page
				// sets mNoMoreData and leaves mPageNum at 1.
				if (!CollectionUtil.isEmpty(data)) {
					mOrders.addAll(data);
					mPageNum++;
					mNoMoreData = false;
				} else {
					mNoMoreData = true;
				}
				// Visibility is judged on the whole accumulated list, so an empty later page does
				// not show the empty view while earlier orders remain.
				if (CollectionUtil.isEmpty(mOrders)) {
					mEmptyLl.setVisibility(View.VISIBLE);
				} else {
					mEmptyLl.setVisibility(View.GONE);
				}
				mAdapter.setDataSource(mOrders);
			}

			@Override
			public void onFail(String msg, int code) {
				mOrderWaitPayListview.onRefreshComplete();
				mLoadingMore = false;
				ToastUtil.show(CityAllOrderActivity.this, msg);
			}
		});
		// The first load uses mPageNum's default of 0; the second argument is null in every
		// request made by this class.
		mCityGetMyOrderBiz.request(mPageNum, null);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum = 0;
		// The cleared list is pushed to the adapter right away, so old rows disappear before the
		// reload returns; mNoMoreData is cleared only when a later page comes back non-empty.
		if (!CollectionUtil.isEmpty(mOrders)) {
			mOrders.clear();
			mAdapter.setDataSource(mOrders);
		}
		mCityGetMyOrderBiz.request(mPageNum, null);
	}

	@Override
	public void onLastItemVisible() {
		// 没有更多数据了就不需要去访问接口
		if (!mNoMoreData && !mLoadingMore) {
			// Set before the request so that repeated last-item events while it is pending are
			// ignored.
			mLoadingMore = true;
			mCityGetMyOrderBiz.request(mPageNum, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Here the order comes from the list view's own item lookup rather than from mOrders.
		CityOrderBean orderItem = (CityOrderBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, CityOrderDetailActivity.class);
		intent.putExtra("extra:orderItem", orderItem);
		startActivity(intent);
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		super.onReceiveBroadcast(type);
		switch (type) {
		// An order status change broadcast reloads the list from the first page.
		case BroadCastCode.CITY_ORDER_UPDATE_STATUS:
			onRefresh(null);
			break;
		}
	}
}
