/*
 * Shows one store's orders, filtered by a fixed status code, in a pull-to-refresh list that loads
 * a page at a time from GetMyShopOrderBiz and opens a detail screen on tap. initialize requests
 * the first page and the unread counts. onRefresh clears the list and goes back to page 0, and
 * onLastItemVisible asks for the next page until an empty page sets mNoMoreData. Each non-empty
 * result is appended to mOrders, moves mPageNum on and rebinds the adapter. The store id and the
 * unread-count display both come from the hosting MyShopOrderManageActivity, so the fragment only
 * works inside that activity.
 */
package com.app.xmmj.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class MyShopAfterSalesOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView mAllOrderListview;
    private MyShopAllOrderAdapter mAdapter;

    /**
     * Orders from every page loaded so far; the adapter is pointed at this list after each
     * successful response.
     */
    private ArrayList<Order> mOrders;
    private GetMyShopOrderBiz myShopAllOrderBiz;
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    /**
     * Index of the next page to request; it moves on only when a page comes back non-empty, so a
     * failed or empty load asks for the same page again.
     */
    private int mPageNum;
    /**
     * Set when a response has no orders; it stays set, blocking scroll loads, until a later
     * response such as a pull-to-refresh brings orders back.
     */
    private boolean mNoMoreData;
    private LinearLayout mEmptyLl;
    private String status = "5";
    /**
     * Assigned in onAttach, before initialize can deliver unread counts to it.
     */
    private MyShopOrderManageActivity mParentActivity;
    private TextView emptyTxt;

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
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its intrinsic minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.manage_qiantai_dingdan_shouhou_img01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, drawable, null, null);

    }

    @Override
    protected void initialize() {
        mOrders = new ArrayList<Order>();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAdapter = new MyShopAllOrderAdapter(getActivity());
        mAllOrderListview.setAdapter(mAdapter);
        myShopAllOrderBiz = new GetMyShopOrderBiz(new GetMyShopOrderBiz.OnListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                mAllOrderListview.onRefreshComplete();
                // Example: the first success with 10 orders gives mOrders 10 and mPageNum 1; a
                // next page of 5 gives 15 and 2; an empty page then sets mNoMoreData and leaves
                // mPageNum at 2.
                if (!CollectionUtil.isEmpty(orders)) {
                    mOrders.addAll(orders);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // The empty view depends on the total loaded, so an empty later page keeps the
                // existing rows on screen.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);

            }

            @Override
            public void onFail(String error, int errorCode) {
                // On failure the page index and loaded orders stay unchanged, so the next attempt
                // asks for the same page.
                mAllOrderListview.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        mPageNum = 0;
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onFail(String error, int errorCode) {

            }

            @Override
            public void onSuccess(SellerOrderUnreadBean response) {
                // A null result is ignored, and failures of the count request are dropped without
                // a message.
                if (response != null)
                    mParentActivity.upMsgtv(response);

            }
        });
        mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging starts again from 0 and the old orders are removed, so the response rebuilds the
        // list instead of appending to stale rows.
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mOrders)) {
            mOrders.clear();
        }
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
        if (mGetSellerOrderUnreadCountBiz != null)
            mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page, and refreshes the unread counts, only while the last response still
        // had orders.
        if (!mNoMoreData) {
            myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity) getActivity()).getStoreId(), status);
            if (mGetSellerOrderUnreadCountBiz != null)
                mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The tapped Order is handed to the detail screen under the "extra:orderItem" key.
        Order order = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), MyShopOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", order);
        startActivity(intent);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mParentActivity = (MyShopOrderManageActivity) context;
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // A status-change broadcast triggers a full reload; passing null is fine because onRefresh
        // never reads its argument.
        if (type == BroadCastCode.SHOP_ORDER_UPDATE_STATUS) {
            onRefresh(null);
        }
    }
}
