package com.app.xmmj.city.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.city.activity.CityOrderDetailActivity;
import com.app.xmmj.city.activity.CityOrderManageActivity;
import com.app.xmmj.city.adapter.CityOrderWaitPayAdapter;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.city.biz.CityGetMyOrderBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.mine.bean.MineOrderUnreadBean;
import com.app.xmmj.mine.biz.GetMyOrderUnreadCountBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 待发货
 */
public class CityOrderWaitDeliveryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

	// 界面
	private PullToRefreshListView mOrderWaitDeliveryListview;
	private LinearLayout mEmptyLl;

	// 控制器
	private CityGetMyOrderBiz mCityGetMyOrderBiz;
	private int mPageNum;
	private CityOrderWaitPayAdapter mAdapter;
	private CityOrderManageActivity mParentActivity;
	private GetMyOrderUnreadCountBiz mGetMineWorkNewsBiz;
	// 数据
	private ArrayList<CityOrderBean> mOrders;
	private boolean mRefreshStatus;
	private boolean mNoMoreData;
	private boolean mRefreshing;
    /**
     * Status code sent with every order request; this fragment lists orders with status "2".
     */
    private static String orderStatus = "2";

	@Override
	protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String tag) {
		return layoutInflater.inflate(R.layout.order_wait_pay_fragment, viewGroup, false);
	}

	@Override
	protected void findView() {
		mOrderWaitDeliveryListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
		mOrderWaitDeliveryListview.setOnRefreshListener(this);
		mOrderWaitDeliveryListview.setOnLastItemVisibleListener(this);
		mOrderWaitDeliveryListview.setOnItemClickListener(this);
		mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
	}

	@Override
	protected void initialize() {
		mOrders = new ArrayList<CityOrderBean>();
		mAdapter = new CityOrderWaitPayAdapter(getActivity());
		mOrderWaitDeliveryListview.setAdapter(mAdapter);
		// 待发货
        if(mAdapter != null) {
            mAdapter.cityUpdateOrderStatus(new CityOrderWaitPayAdapter.OrderListener() {
                @Override
                public void jumpToDetail(int parentPosition, int childPosition) {
                    CityOrderBean order = mOrders.get(parentPosition);
                    Intent detailIntent = new Intent(getActivity(), CityOrderDetailActivity.class);
                    detailIntent.putExtra("extra:orderItem", order);
                    startActivity(detailIntent);
                }
            });
        }

		mCityGetMyOrderBiz = new CityGetMyOrderBiz(new CityGetMyOrderBiz.OnListener() {

			@Override
			public void onSuccess(List<CityOrderBean> list) {
				mOrderWaitDeliveryListview.onRefreshComplete();
				mRefreshing = false;

				// A pull-to-refresh or broadcast reload sets mRefreshStatus, so the first page
				// replaces the old list; a load-more call appends to it instead.
				if (mRefreshStatus && !CollectionUtil.isEmpty(mOrders)) {
					mOrders.clear();
				}
				if (!CollectionUtil.isEmpty(list)) {
					mOrders.addAll(list);
					// mPageNum only advances when a page brings rows, so the next load-more asks
					// for the following page. For example, after pages 0 and 1 load, it is 2.
					mPageNum++;
					mNoMoreData = false;
				} else {
					// An empty page stops onLastItemVisible from requesting more until the next
					// refresh clears this flag.
					mNoMoreData = true;
				}

				if (CollectionUtil.isEmpty(mOrders)) {
					mEmptyLl.setVisibility(View.VISIBLE);
				} else {
					mEmptyLl.setVisibility(View.GONE);
				}

				// The adapter gets the same list instance each time, so later clear and addAll
				// calls also change what it holds until the next setDataSource.
				mAdapter.setDataSource(mOrders);
			}

			@Override
			public void onFail(String error, int errorCode) {
				mOrderWaitDeliveryListview.onRefreshComplete();
				mRefreshing = false;
				ToastUtil.show(getActivity(), error);
			}
		});

		mGetMineWorkNewsBiz = new GetMyOrderUnreadCountBiz(new GetMyOrderUnreadCountBiz.OnListener() {

			@Override
			public void onSuccess(MineOrderUnreadBean mOrderBean) {
				if (mOrderBean!=null){
					// mParentActivity is set in onAttach, which assumes the host is a
					// CityOrderManageActivity.
					mParentActivity.upMsgview(mOrderBean);
				}
			}

			@Override
			public void onFail(String error, int errorCode) {
			}
		});
		onRefresh(mOrderWaitDeliveryListview);
	}

	public void setrefresh(){
	    if (mCityGetMyOrderBiz != null) {
            mRefreshStatus = true;
            mRefreshing = true;
            // This resets to page 0 before the request, because onSuccess counts pages upward from
            // here.
            mPageNum = 0;
            mCityGetMyOrderBiz.request(mPageNum,orderStatus);
        }
        //请求消息总数和类型数
        if (mGetMineWorkNewsBiz != null) {
            mGetMineWorkNewsBiz.request();
        }
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageNum = 0;
		mRefreshStatus = true;
		mRefreshing = true;
		mCityGetMyOrderBiz.request(mPageNum, orderStatus);
		//请求消息总数和类型数
		if (mGetMineWorkNewsBiz != null) {
			mGetMineWorkNewsBiz.request();
		}
	}

	@Override
	public void onLastItemVisible() {
		if (!mNoMoreData && !mRefreshing) {
			// Turning off mRefreshStatus makes onSuccess append this page rather than replace the
			// list.
			mRefreshStatus = false;
			mCityGetMyOrderBiz.request(mPageNum, orderStatus);
			//请求消息总数和类型数
			if (mGetMineWorkNewsBiz != null) {
				mGetMineWorkNewsBiz.request();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		CityOrderBean order = (CityOrderBean) adapterView.getItemAtPosition(position);
		Intent ocdIntent = new Intent(getActivity(), CityOrderDetailActivity.class);
		ocdIntent.putExtra("extra:orderItem", order);
		startActivity(ocdIntent);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast fails with ClassCastException if the fragment is attached to any other
		// activity.
		mParentActivity = (CityOrderManageActivity) context;
	}
	@Override
	protected void onReceiveBroadcast(int type) {
		switch (type) {
			// Broadcast types 40 and 51 both reload from page 0. refreshView is unused, so null is
			// accepted.
			case BroadCastCode.CITY_ORDER_UPDATE_STATUS:
				//刷新列表
				onRefresh(null);
				break;
			case BroadCastCode.REFRESH_PAY_SUCCESS:
				onRefresh(null);
				break;

		}
	}
}
