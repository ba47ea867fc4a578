/*
 * Shows the user's orders for status 2 in a pull-to-refresh list and opens the detail screen when
 * one is tapped. initialize creates GetMyOrderListBiz and sends the first request. A pull-down, or
 * the COMFIRM_ORDER broadcast, requests again with the same status. The listener swaps in the
 * returned list, toggles the blank text and stops the refresh spinner.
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
import com.app.xmmj.adapter.MyOrderToAcceptAdapter;
import com.app.xmmj.biz.GetMyOrderListBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.shop.bean.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收货订单
 */
public class MyOrderToAcceptFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{

    private PullToRefreshListView mListView;
    private List<Order> mOrders=new ArrayList<>();
    private MyOrderToAcceptAdapter mAdapter;
    private GetMyOrderListBiz mGetMyOrderListBiz;
    private TextView mBlankTv;
    /**
     * Status filter sent with every request; it is fixed at 2 for this list.
     */
    private int mStatus=2;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.my_order_all_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBlankTv= (TextView) findViewById(R.id.blank_tv);
        mListView= (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        mAdapter = new MyOrderToAcceptAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetMyOrderListBiz=new GetMyOrderListBiz(new GetMyOrderListBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                // The returned list replaces the field as a reference, so it is both the adapter's
                // data and the list onRefresh clears.
                mOrders=orders;
                mListView.onRefreshComplete();
                if(CollectionUtil.isEmpty(orders)){
                    mBlankTv.setVisibility(View.VISIBLE);
                }else {
                    mBlankTv.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure the previous rows stay on screen; only the spinner stops and the
                // message is shown.
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(),msg);
            }
        });
        mGetMyOrderListBiz.request(mStatus);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped Order is passed to MyOrderDetailActivity under the key "extra:orderItem", the
        // same key the all-orders list uses.
        Order order= (Order) parent.getItemAtPosition(position);
        Intent intent=new Intent(getActivity(), MyOrderDetailActivity.class);
        intent.putExtra("extra:orderItem",order);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list last handed to the adapter is emptied before the new request, and the next
        // onSuccess replaces it.
        if (!CollectionUtil.isEmpty(mOrders)){
            mOrders.clear();
        }
        mGetMyOrderListBiz.request(mStatus);
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // A COMFIRM_ORDER broadcast reloads this list as if the user had pulled down, so an order
        // confirmed on another screen is reflected here. All other broadcast types are ignored.
        if(type==BroadCastCode.COMFIRM_ORDER){
            onRefresh(mListView);
        }
    }
}
