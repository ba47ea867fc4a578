package com.app.xmmj.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * 已完成订单
 *
 */
public class MyShopFinishOrderFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener{

    /**
     * Same list code as the delivery-order fragment; only status "4" differs, which selects the
     * orders shown here.
     */
    private GetMyShopOrderBiz myShopAllOrderBiz;
    private ArrayList<Order> mOrders;
    private MyShopAllOrderAdapter mAdapter;
    private PullToRefreshListView mAllOrderListview;
    private LinearLayout mEmptyLl;
    private int mPageNum;
    /**
     * Set when a page comes back empty; load-more then stops until a non-empty page arrives or
     * refresh runs.
     */
    private boolean mNoMoreData;
    /**
     * Sent with every order request to filter this tab.
     */
    private String status = "4";
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    private MyShopOrderManageActivity mParentActivity;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String tag) {
        View v = inflater.inflate(R.layout.my_shop_all_order_fragment, container, false);
        return v;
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
        mOrders = new ArrayList<Order>();
        // Keeps the soft keyboard hidden while this tab is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mAdapter = new MyShopAllOrderAdapter(getActivity());
        mAllOrderListview.setAdapter(mAdapter);
        myShopAllOrderBiz = new GetMyShopOrderBiz(new GetMyShopOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                mAllOrderListview.onRefreshComplete();
                if (!CollectionUtil.isEmpty(orders)) {
                    mOrders.addAll(orders);
                    // The page number advances only on a non-empty page, so an empty or failed
                    // page is asked for again next time. Example: pages 0 and 1 loaded, so
                    // mPageNum is 2.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // Checked against the whole list, not the last page, so an empty later page leaves
                // the loaded rows on screen.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String err, int errType) {
                mAllOrderListview.onRefreshComplete();
                ToastUtil.show(getActivity(), err);
            }
        });
        // Counting starts at 0, matching the reset in onRefresh.
        mPageNum = 0;
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);

        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean sellerOrderUnread) {
                // Unlike the delivery tab, there is no getActivity() check here; mParentActivity
                // stays set after detach.
                if (sellerOrderUnread != null) {
                    mParentActivity.upMsgtv(sellerOrderUnread);
                }
            }

            @Override
            public void onFail(String error, int cmd) {

            }
        });
        mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both the page number and the list are reset before the request, so page 0 replaces the
        // old rows instead of adding to them.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);

        // The unread count is fetched on every refresh and load-more so the parent's counters stay
        // current.
        if (mGetSellerOrderUnreadCountBiz != null) {
            mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
        }
    }

    @Override
    public void onLastItemVisible() {
        // No busy flag is kept here, so a second end-of-list event during loading can request the
        // same page twice.
        if (!mNoMoreData) {
            myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
            if (mGetSellerOrderUnreadCountBiz != null) {
                mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // Code 49 reloads this tab from page 0.
        if (type == BroadCastCode.SHOP_ORDER_UPDATE_STATUS) {
            onRefresh(null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds the host activity for the unread-count callback; attaching to any other activity
        // would throw ClassCastException here.
        mParentActivity = (MyShopOrderManageActivity) context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Each row opens its order's detail screen; the order is passed under "extra:orderItem".
        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), MyShopOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", order);
        startActivity(intent);
    }
}
