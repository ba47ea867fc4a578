/*
 * Shows the user's orders in a pull-to-refresh list and opens the detail screen when one is
 * tapped. initialize creates GetMyOrderListBiz and sends the first request. Each pull-down or
 * onRefreshList call requests again with the same status. The listener swaps in the returned list,
 * toggles the blank text and stops the refresh spinner.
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

/**
 * 全部订单
 */
public class MyOrderAllFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{

    private PullToRefreshListView mListView;
    private List<Order> mOrders=new ArrayList<>();
    private MyOrderAdapter mAdapter;
    private GetMyOrderListBiz mGetMyOrderListBiz;
    private TextView mBlankTv;
    /**
     * Status filter sent with every request; it is fixed at -1 for this list.
     */
    private int mStatus=-1;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        return inflater.inflate(R.layout.my_order_all_fragment, container, false);
    }

    @Override
    protected void findView() {
        mBlankTv= (TextView) findViewById(R.id.blank_tv);
        mListView= (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        mAdapter = new MyOrderAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {

        mGetMyOrderListBiz=new GetMyOrderListBiz(new GetMyOrderListBiz.OnGetOrderListener() {
            @Override
            public void onSuccess(List<Order> orders) {
                // The returned list replaces the field as a reference, so this same list is the
                // one onRefresh clears later and the one given to the adapter.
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
        // The tapped Order is passed to MyOrderDetailActivity under the key "extra:orderItem".
        Order order= (Order) parent.getItemAtPosition(position);
        Intent intent=new Intent(getActivity(), MyOrderDetailActivity.class);
        intent.putExtra("extra:orderItem",order);
        startActivity(intent);
    }

    /**
     * Public hook for outside callers; it behaves exactly like a user pull-down.
     */
    public void onRefreshList(){
        onRefresh(mListView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list last handed to the adapter is emptied before the new request, and onSuccess
        // later replaces it.
        if (!CollectionUtil.isEmpty(mOrders)){
            mOrders.clear();
        }
        mGetMyOrderListBiz.request(mStatus);
    }
}
