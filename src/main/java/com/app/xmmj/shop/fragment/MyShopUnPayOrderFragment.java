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

public class MyShopUnPayOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener
{
    private PullToRefreshListView mAllOrderListview;

    private MyShopAllOrderAdapter mAdapter;
    private GetMyShopOrderBiz myShopAllOrderBiz;
    private int mPageNum;
    private boolean mNoMoreData;

    private String status = "1";
    private ArrayList<Order> mOrders;
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    private MyShopOrderManageActivity mParentActivity;
    private LinearLayout mEmptyLl;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag)
    {
        return inflater.inflate(R.layout.my_shop_all_order_fragment, container, false);
    }

    @Override
    protected void findView()
    {
        mAllOrderListview = (PullToRefreshListView) findViewById(R.id.all_order_listview);
        mAllOrderListview.setOnRefreshListener(this);
        mAllOrderListview.setOnLastItemVisibleListener(this);
        mAllOrderListview.setOnItemClickListener(this);
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);

    }

    @Override
    protected void initialize()
    {
        mOrders = new ArrayList<>();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mAdapter = new MyShopAllOrderAdapter(getActivity());
        mAllOrderListview.setAdapter(mAdapter);
        myShopAllOrderBiz = new GetMyShopOrderBiz(new GetMyShopOrderBiz.OnListener()
        {
            @Override
            public void onSuccess(List<Order> orders)
            {
                mAllOrderListview.onRefreshComplete();
                if (!CollectionUtil.isEmpty(orders))
                {
                    mOrders.addAll(orders);
                    mPageNum++;
                    mNoMoreData = false;
                }
                else
                {
                    mNoMoreData = true;
                }
                if (CollectionUtil.isEmpty(mOrders))
                {
                    mEmptyLl.setVisibility(View.VISIBLE);
                }
                else
                {
                    mEmptyLl.setVisibility(View.GONE);
                }
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String errMsg, int code)
            {
                mAllOrderListview.onRefreshComplete();
                ToastUtil.show(getActivity(), errMsg);
            }
        });
        mPageNum = 0;
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity)getActivity()).getStoreId(), status);
        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean sellerOrderUnreadBean) {
                if (sellerOrderUnreadBean != null) {
                    mParentActivity.upMsgtv(sellerOrderUnreadBean);
                }
            }

            @Override
            public void onFail(String errMsg, int code) {

            }
        });
        mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        mPageNum = 0;
        if (!CollectionUtil.isEmpty(mOrders))
        {
            mOrders.clear();
        }
        myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity)getActivity()).getStoreId(), status);
        if (mGetSellerOrderUnreadCountBiz != null) {
            mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
        }
    }

    @Override
    public void onLastItemVisible()
    {
        if (!mNoMoreData)
        {
            myShopAllOrderBiz.request(mPageNum, ((MyShopOrderManageActivity)getActivity()).getStoreId(), status);
            if (mGetSellerOrderUnreadCountBiz != null) {
                mGetSellerOrderUnreadCountBiz.request(((MyShopOrderManageActivity) getActivity()).getStoreId());
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Order orderItem = (Order) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), MyShopOrderDetailActivity.class);
        intent.putExtra("extra:orderItem", orderItem);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (MyShopOrderManageActivity) context;
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        switch (type){
            case BroadCastCode.SHOP_ORDER_UPDATE_STATUS:
                onRefresh(null);
                break;
        }
    }
}
