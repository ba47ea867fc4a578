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
 * @Description: 待付款
 */
public class CityOrderWaitPayFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    // 界面
    private PullToRefreshListView mOrderWaitPayListview;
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
     * Status code sent with every order request; this fragment lists orders with status "1".
     */
    private static String orderStatus = "1";

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String tag) {
        return layoutInflater.inflate(R.layout.order_wait_pay_fragment, viewGroup, false);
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
        // This adapter is built from mParentActivity, which is set in onAttach and so is ready
        // before initialize runs.
        mAdapter = new CityOrderWaitPayAdapter(mParentActivity);
        mOrderWaitPayListview.setAdapter(mAdapter);

        if(mAdapter != null) {
            mAdapter.cityUpdateOrderStatus(new CityOrderWaitPayAdapter.OrderListener() {
                @Override
                public void jumpToDetail(int parentPosition, int childPosition) {
                    // parentPosition indexes mOrders directly, so the adapter's rows must match
                    // mOrders one to one and in the same order.
                    CityOrderBean order = mOrders.get(parentPosition);
                    Intent detailIntent = new Intent(mParentActivity, CityOrderDetailActivity.class);
                    detailIntent.putExtra("extra:orderItem", order);
                    startActivity(detailIntent);
                }
            });
        }

        mCityGetMyOrderBiz = new CityGetMyOrderBiz(new CityGetMyOrderBiz.OnListener() {

            @Override
            public void onSuccess(List<CityOrderBean> list) {
                mOrderWaitPayListview.onRefreshComplete();
                mRefreshing = false;

                // Clearing waits until the reply arrives, so a failed refresh keeps the rows
                // already shown.
                if (mRefreshStatus && !CollectionUtil.isEmpty(mOrders)) {
                    mOrders.clear();
                }
                if (!CollectionUtil.isEmpty(list)) {
                    mOrders.addAll(list);
                    // mPageNum counts pages that returned rows. For example, after a refresh with
                    // data and one more load, it is 2.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    // An empty or null page marks the end of the list, and onLastItemVisible then
                    // stops calling the server.
                    mNoMoreData = true;
                }

                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }

                // The same mOrders instance is handed over each time, so the adapter sees the list
                // as it is changed here.
                mAdapter.setDataSource(mOrders);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mOrderWaitPayListview.onRefreshComplete();
                mRefreshing = false;
                ToastUtil.show(getActivity(), error);
            }
        });
        mGetMineWorkNewsBiz = new GetMyOrderUnreadCountBiz(new GetMyOrderUnreadCountBiz.OnListener() {

            @Override
            public void onSuccess(MineOrderUnreadBean mOrderBean) {
                if (mOrderBean != null) {
                    mParentActivity.upMsgview(mOrderBean);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
            }
        });

        onRefresh(mOrderWaitPayListview);


    }
    public void setrefresh(){
        // This is guarded against calls from the host before initialize has created the biz.
        if (mCityGetMyOrderBiz != null) {
            mRefreshStatus = true;
            mRefreshing = true;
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
        mRefreshStatus = true;
        mRefreshing = true;
        mPageNum = 0;
        // The unread-count request also runs on every refresh and every load-more, so the parent's
        // badges stay current.
        mCityGetMyOrderBiz.request(mPageNum, orderStatus);
        //请求消息总数和类型数
        if (mGetMineWorkNewsBiz != null) {
            mGetMineWorkNewsBiz.request();
        }
    }

    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData && !mRefreshing) {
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
        // The intent carries the order bean under the key "extra:orderItem", which the detail
        // screen reads.
        Intent ocdIntent = new Intent(mParentActivity, CityOrderDetailActivity.class);
        ocdIntent.putExtra("extra:orderItem", order);
        startActivity(ocdIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (CityOrderManageActivity) context;
    }
	@Override
	protected void onReceiveBroadcast(int type) {
		switch (type) {
			// Broadcast types 40 and 51 both reload this list from page 0.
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
