package com.app.xmmj.shop.fragment;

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
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.mine.bean.SellerOrderUnreadBean;
import com.app.xmmj.mine.biz.GetSellerOrderUnreadCountBiz;
import com.app.xmmj.shop.activity.MyShopOrderDetailActivity;
import com.app.xmmj.shop.activity.MyShopOrderManageActivity;
import com.app.xmmj.shop.adapter.MyShopAllOrderAdapter;
import com.app.xmmj.shop.bean.Order;
import com.app.xmmj.shop.biz.GetMyShopOrderBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every order of the shop page by page; same flow as the after-sales tab but with an empty
 * status filter.
 */
public class MyShopAllOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mAllOrderListview;
    private MyShopAllOrderAdapter mAdapter;

    private ArrayList<Order> mOrders;
    private GetMyShopOrderBiz myShopAllOrderBiz;
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    private int mPageNum;
    private boolean mNoMoreData;
    private LinearLayout mEmptyLl;
    /**
     * An empty status is sent as the filter for this tab, the counterpart of "5" on the
     * after-sales tab.
     */
    private String status = "";
    private MyShopOrderManageActivity mParentActivity;
    private SellerOrderUnreadBean mSellerOrderUnreadBean;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.my_shop_all_order_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAllOrderListview = (PullToRefreshListView) findViewById(R.id.all_order_listview);
        mAllOrderListview.setOnRefreshListener(this);
        mAllOrderListview.setOnLastItemVisibleListener(this);
        mAllOrderListview.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);

    }

    @Override
    protected void initialize() {
        mOrders = new ArrayList<>();
        mAdapter = new MyShopAllOrderAdapter(getActivity());
        mAllOrderListview.setAdapter(mAdapter);
        myShopAllOrderBiz = new GetMyShopOrderBiz(new GetMyShopOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                mAllOrderListview.onRefreshComplete();
                if (!CollectionUtil.isEmpty(orders)) {
                    mOrders.addAll(orders);
                    // mPageNum advances only on a non-empty page; an empty page sets mNoMoreData
                    // so load-more stops.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // The empty view depends on the accumulated list, so an empty last page does not
                // hide rows already loaded.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);

            }

            @Override
            public void onFail(String error, int errorCode) {
                mAllOrderListview.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        mPageNum = 0;
        // mParentActivity is set in onAttach, which runs before initialize, so it is already
        // non-null here.
        myShopAllOrderBiz.request(mPageNum, mParentActivity.getStoreId(), status);
        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onFail(String error, int errorCode) {

            }

            @Override
            public void onSuccess(SellerOrderUnreadBean response) {

                if (response != null) {
                    mParentActivity.upMsgtv(response);
                }
            }
        });
        mGetSellerOrderUnreadCountBiz.request(mParentActivity.getStoreId());

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNum = 0;
        // Cleared before reloading page 0 so the success callback does not append duplicates.
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
        if (mGetSellerOrderUnreadCountBiz != null) {
            mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
        }

    }

    @Override
    public void onLastItemVisible() {
        // Also refreshes the unread counts in the parent activity on each load-more.
        if (!mNoMoreData) {
            myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
            if (mGetSellerOrderUnreadCountBiz != null) {
                mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), MyShopOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", order);
        getActivity().startActivity(intent);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (MyShopOrderManageActivity) context;
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // Broadcast 49 reloads this list as well as the after-sales tab.
        if (type == BroadCastCode.SHOP_ORDER_UPDATE_STATUS) {
            onRefresh(null);
        }
    }
}
