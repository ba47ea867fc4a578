/*
 * Lists shops near the last known location, page by page, and opens a shop when its row is tapped.
 * initialize builds the adapter and the request object and asks for page 0. Each page that returns
 * shops is added to mShops, moves mPageNum on, and the whole list goes to the adapter.
 * Pull-to-refresh clears the list and the page number before it asks again, and reaching the last
 * row asks for the page that mPageNum points at. A tap turns the row's NearbyShopBean into a
 * StoreInfo and opens it in CityShopDetailActivity.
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
import com.app.xmmj.adapter.CommunicationNearbyShopAdapter;
import com.app.xmmj.bean.NearbyShopBean;
import com.app.xmmj.biz.GetNearbyShopListBiz;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的店铺：按最近一次定位的位置分页列出，拉到底加载下一页，点一家打开店铺。
 */
public class NearbyShopFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private TextView mEmptyView;
    private CommunicationNearbyShopAdapter mAdapter;
    private final List<NearbyShopBean> mShops = new ArrayList<NearbyShopBean>();
    private GetNearbyShopListBiz mBiz;
    /**
     * The next page to ask for. It grows only after a page that returned shops, so a failed or
     * empty page is asked for again the next time the last row shows.
     */
    private int mPageNum = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.nearby_people_fragment, container, false);
    }

    @Override
    protected void findView() {
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        mAdapter = new CommunicationNearbyShopAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyShopBean> lists, int classtype) {
                mListView.onRefreshComplete();
                if (CollectionUtil.isEmpty(lists)) {
                    // The no-data text shows only when nothing has been loaded. An empty first
                    // page after a refresh shows it, while an empty later page keeps the rows
                    // already listed.
                    mEmptyView.setVisibility(mShops.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                mShops.addAll(lists);
                mPageNum++;
                mEmptyView.setVisibility(View.GONE);
                mAdapter.setDataSource(mShops);
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), error);
            }
        });
        request();
    }

    private void request() {
        LocationUtils location = LocationUtils.getInstance(getActivity());
        // Latitude and longitude are sent as strings built from the last fix that LocationUtils
        // holds. 0 and the empty string are passed as the last two arguments as they are.
        mBiz.nearbyShop(mPageNum, location.getLatitude() + "", location.getLongitude() + "", 0, "");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the request, so the refreshed first page replaces the old
        // rows. The adapter keeps the old rows until that page arrives.
        mShops.clear();
        mPageNum = 0;
        request();
    }

    @Override
    public void onLastItemVisible() {
        request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NearbyShopBean item = (NearbyShopBean) parent.getItemAtPosition(position);
        if (item == null || item.store_id == null) {
            return;
        }
        // Only the id, the name, the company and the address are carried over from the row. The
        // shop page gets no other field of the NearbyShopBean.
        StoreInfo shop = new StoreInfo();
        shop.store_id = item.store_id;
        shop.store_name = item.store_name;
        shop.store_company_id = item.company_id;
        shop.address = item.address;
        Intent intent = new Intent(getActivity(), CityShopDetailActivity.class);
        intent.putExtra("extra:shop_item", shop);
        startActivity(intent);
    }
}
