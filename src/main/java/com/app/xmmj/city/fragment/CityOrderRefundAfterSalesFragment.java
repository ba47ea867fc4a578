package com.app.xmmj.city.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
 * Order list filtered by orderStatus "6", with an unread-count request for the parent activity
 * sent alongside every list request.
 */
public class CityOrderRefundAfterSalesFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView mOrderRefundListview;
    /**
     * True for a reload from page 0: the next successful response replaces mOrders instead of
     * appending to it.
     */
    private boolean mRefreshStatus;
    private int mPageNum;
    private ArrayList<CityOrderBean> mOrders;
    private CityOrderWaitPayAdapter mAdapter;
    /**
     * Set by an empty page; load-more then does nothing until a later non-empty response clears
     * it.
     */
    private boolean mNoMoreData;
    private boolean mRefreshing;

    private CityOrderManageActivity mParentActivity;
    private CityGetMyOrderBiz mCityGetMyOrderBiz;
    private GetMyOrderUnreadCountBiz mGetMineWorkNewsBiz;
    private LinearLayout mEmptyLl;
    private ImageView emptyImg;
    private TextView emptyTxt;
    // order status sent with the list request
    private static String orderStatus = "6";

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.order_wait_pay_fragment, container,
                false);
    }

    @Override
    protected void findView() {
        mOrderRefundListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
        mOrderRefundListview.setOnRefreshListener(this);
        mOrderRefundListview.setOnLastItemVisibleListener(this);
        mOrderRefundListview.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
        emptyImg = (ImageView) findViewById(R.id.emptyImg);
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);
        emptyImg.setImageResource(R.drawable.order_tuikuan_img01);
        emptyTxt.setText("亲，您没有退款的商品哦~");
    }



	@Override
	protected void initialize() {
		mOrders = new ArrayList<>();
        mAdapter = new CityOrderWaitPayAdapter(getActivity());
		mOrderRefundListview.setAdapter(mAdapter);

		// The listener reads mOrders by position, so it relies on the adapter receiving this same
		// list through setDataSource.
		if (null != mAdapter){
            mAdapter.cityUpdateOrderStatus(new CityOrderWaitPayAdapter.OrderListener() {
                @Override
                public void jumpToDetail(int pos, int status) {
                    CityOrderBean order = mOrders.get(pos);
                    Intent detailIntent = new Intent(getActivity(), CityOrderDetailActivity.class);
                    detailIntent.putExtra("extra:orderItem", order);

                    startActivity(detailIntent);
                }
            });

        }

		mCityGetMyOrderBiz = new CityGetMyOrderBiz(
				new CityGetMyOrderBiz.OnListener() {
					@Override
					public void onSuccess(List<CityOrderBean> result) {
						mOrderRefundListview.onRefreshComplete();
						mRefreshing = false;

						// Clearing happens on arrival, not when the refresh starts, so the old
						// rows stay visible until the new page comes back.
						if (mRefreshStatus == true) {
						    //清空数据
						    if (!CollectionUtil.isEmpty(mOrders)) {
                                mOrders.clear();
                            }
                        }
						if (!CollectionUtil.isEmpty(result)) {
							mOrders.addAll(result);
							// mPageNum advances only on a non-empty page, so after an empty or
							// failed page the same number is requested again.
							mPageNum++;
						    mNoMoreData = false;
						}else {
						    mNoMoreData = true;
                        }

                        // Checked after the merge, so an empty page during load-more keeps the
                        // existing rows and hides the empty view.
                        if (CollectionUtil.isEmpty(mOrders)) {
                            mEmptyLl.setVisibility(View.VISIBLE);
                        }else {
                            mEmptyLl.setVisibility(View.GONE);
                        }
						mAdapter.setDataSource(mOrders);
					}

					@Override
					public void onFail(String error, int errorCode) {
						mOrderRefundListview.onRefreshComplete();
						mRefreshing = false;
						ToastUtil.show(getActivity(), error);
					}
				});

		mGetMineWorkNewsBiz = new GetMyOrderUnreadCountBiz(
				new GetMyOrderUnreadCountBiz.OnListener() {
					@Override
					public void onSuccess(MineOrderUnreadBean result) {
						if (result != null) {
							// Requires onAttach to have run; the cast there throws
							// ClassCastException if the host is not CityOrderManageActivity.
							mParentActivity.upMsgview(result);
						}
					}

					@Override
					public void onFail(String error, int errorCode) {
					}
				});

		// Called directly to load page 0; mCityGetMyOrderBiz must already exist because onRefresh
		// does not null-check it.
		onRefresh(mOrderRefundListview);

    }

    /**
     * Safe before initialize() has built the biz objects: each request is skipped while its object
     * is null.
     */
    public void setrefresh() {
        if (null != mCityGetMyOrderBiz) {
            mRefreshStatus = true;
            mRefreshing = true;
            mPageNum = 0;
			mCityGetMyOrderBiz.request(mPageNum, orderStatus);
        }
        if (null != mGetMineWorkNewsBiz) {
            mGetMineWorkNewsBiz.request();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        mRefreshStatus = true;
        mRefreshing = true;

		// Load-more waits while a refresh runs; overlapping refreshes are still handled in arrival
		// order.
		mCityGetMyOrderBiz.request(mPageNum, orderStatus);
        if (null != mGetMineWorkNewsBiz) {
            mGetMineWorkNewsBiz.request();
        }
    }

    @Override
    public void onLastItemVisible() {
        if (mNoMoreData || mRefreshing) {
            return;
        }
        // Marks an append; the page number is the count of non-empty pages loaded so far.
        mRefreshStatus = false;
		mCityGetMyOrderBiz.request(mPageNum, orderStatus);
        if (null != mGetMineWorkNewsBiz) {
            mGetMineWorkNewsBiz.request();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        CityOrderBean order = (CityOrderBean) parent
                .getItemAtPosition(position);

        Intent detailIntent = new Intent(getActivity(),
                CityOrderDetailActivity.class);
        detailIntent.putExtra("extra:orderItem",
                order);
        startActivity(detailIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (CityOrderManageActivity) context;
    }


    @Override
    protected void onReceiveBroadcast(int type) {
        switch (type) {
            case BroadCastCode.CITY_ORDER_UPDATE_STATUS:
                // refreshView is never read, so null is accepted; broadcasts 40 and 51 both reload
                // from page 0.
                onRefresh(null);
                break;
            case BroadCastCode.REFRESH_PAY_SUCCESS:
                onRefresh(null);
                break;
        }
    }

}
