/*
 * Lists shared cameras near the last known location, page by page. initialize builds the adapter
 * and the request object and asks for page 0. Each page that returns cameras is added to mCameras,
 * moves mPageNum on, and the whole list goes to the adapter. Pull-to-refresh clears the list and
 * the page number before it asks again. Reaching the last row asks for the page that mPageNum
 * points at.
 */
package com.app.xmmj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationNearbyCameraAdapter;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.biz.GetNearByCameraListBiz;
import com.app.xmmj.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共视野：最近一次定位附近共享的摄像头，分页列出，拉到底加载下一页；点一台由列表的适配器打开播放。
 */
public class NearbyPublicCameraFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private TextView mEmptyView;
    private CommunicationNearbyCameraAdapter mAdapter;
    /**
     * Holds every page loaded since the last refresh, in the order the pages arrived. The adapter
     * is given this same list after each page.
     */
    private final List<NearbyCameraBean> mCameras = new ArrayList<NearbyCameraBean>();
    private GetNearByCameraListBiz mBiz;
    /**
     * The next page to ask for, starting at 0. It grows only after a page that returned cameras,
     * so a failed or empty page is asked for again the next time the last row shows.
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
    }

    @Override
    protected void initialize() {
        mAdapter = new CommunicationNearbyCameraAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
            @Override
            public void onNearbyListFail(String desc, int code) {
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), desc);
            }

            @Override
            public void onNearbyListSuccess(List<NearbyCameraBean> cameras) {
                mListView.onRefreshComplete();
                if (CollectionUtil.isEmpty(cameras)) {
                    // The no-data text shows only when nothing has been loaded. An empty first
                    // page after a refresh shows it. An empty later page keeps the rows already
                    // listed.
                    mEmptyView.setVisibility(mCameras.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
                mCameras.addAll(cameras);
                mPageNum++;
                mEmptyView.setVisibility(View.GONE);
                mAdapter.setDataSource(mCameras);
            }
        });
        request();
    }

    private void request() {
        LocationUtils location = LocationUtils.getInstance(getActivity());
        // Latitude and longitude are sent as strings taken from the last fix that LocationUtils
        // holds, so 24.5 goes out as "24.5".
        mBiz.nearbyPerson(mPageNum, location.getLatitude() + "", location.getLongitude() + "", "", 0);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the request, so the refreshed first page replaces the old
        // rows rather than adding to them. The adapter keeps showing the old rows until that page
        // arrives.
        mCameras.clear();
        mPageNum = 0;
        request();
    }

    @Override
    public void onLastItemVisible() {
        request();
    }
}
