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
 * @Description: 待评价
 */
public class CityOrderWaitEvaluationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
    PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    
    // 界面
    private PullToRefreshListView mOrderWaitEvaluationListview;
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
     * Status code sent with every order request; this fragment lists orders with status "4".
     */
    private static String orderStatus = "4";
    
    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String tag) {
        return layoutInflater.inflate(R.layout.order_wait_pay_fragment, viewGroup, false);
    }
    
    @Override
    protected void findView() {
        mOrderWaitEvaluationListview = (PullToRefreshListView) findViewById(R.id.order_wait_pay_listview);
        mOrderWaitEvaluationListview.setOnRefreshListener(this);
        mOrderWaitEvaluationListview.setOnLastItemVisibleListener(this);
        mOrderWaitEvaluationListview.setOnItemClickListener(this);
        
        mEmptyLl = (LinearLayout) findViewById(R.id.empty_ll);
    }
    
    @Override
    protected void initialize() {
        mOrders = new ArrayList<CityOrderBean>();
        mAdapter = new CityOrderWaitPayAdapter(getActivity());
        mOrderWaitEvaluationListview.setAdapter(mAdapter);
        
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
                mOrderWaitEvaluationListview.onRefreshComplete();
                mRefreshing = false;
                
                // On a refresh, the old rows are cleared only after the new page arrives, so the
                // list stays filled while the request is in flight.
                if (mRefreshStatus && !CollectionUtil.isEmpty(mOrders)) {
                    mOrders.clear();
                }
                if (!CollectionUtil.isEmpty(list)) {
                    mOrders.addAll(list);
                    // The page counter moves forward only on a non-empty page. An empty reply
                    // leaves it as it is, so a later refresh still starts from 0.
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    // Once a page comes back empty, onLastItemVisible sends no more requests until
                    // onRefresh or setrefresh resets this.
                    mNoMoreData = true;
                }
                
                // The empty view is based on the whole accumulated list, not on this page. An
                // empty load-more page therefore keeps the rows already shown.
                if (CollectionUtil.isEmpty(mOrders)) {
                    mEmptyLl.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLl.setVisibility(View.GONE);
                }
                
                mAdapter.setDataSource(mOrders);
            }
            
            @Override
            public void onFail(String error, int errorCode) {
                // On failure, mOrders, mPageNum and mNoMoreData stay as they were, so the same
                // page is asked for again on the next scroll.
                mOrderWaitEvaluationListview.onRefreshComplete();
                mRefreshing = false;
                ToastUtil.show(getActivity(), error);
            }
        });
        mGetMineWorkNewsBiz = new GetMyOrderUnreadCountBiz(new GetMyOrderUnreadCountBiz.OnListener() {

            @Override
            public void onSuccess(MineOrderUnreadBean mOrderBean) {
                if (mOrderBean!=null){
                    // This depends on onAttach having stored the host activity; a reply that
                    // arrives after detach still uses that stored reference.
                    mParentActivity.upMsgview(mOrderBean);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
            }
        });

        // The first load runs when the fragment is initialized, through the same path as a
        // pull-down refresh.
        onRefresh(mOrderWaitEvaluationListview);
    }

    public void setrefresh(){
        // This is guarded because it can be called from outside before initialize has created the
        // biz.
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
        mPageNum = 0;
        mRefreshStatus = true;
        mRefreshing = true;
        // Unlike setrefresh, this has no null check. It must not run before initialize, including
        // from broadcasts.
        mCityGetMyOrderBiz.request(mPageNum, orderStatus);

        //请求消息总数和类型数
        if (mGetMineWorkNewsBiz != null) {
            mGetMineWorkNewsBiz.request();
        }
    }
    
    @Override
    public void onLastItemVisible() {
        if (!mNoMoreData && !mRefreshing) {
            // A load-more request asks for the current mPageNum, which onSuccess has already moved
            // past the last page that loaded.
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
        mParentActivity = (CityOrderManageActivity) context;
    }
	@Override
	protected void onReceiveBroadcast(int type) {
		switch (type) {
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
