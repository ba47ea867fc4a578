/*
 * Shows a paged, pull-to-refresh list of nearby companies for the device's current position. Each
 * load or pull first gets a location fix from the AMap client, which is stopped at its first
 * callback. A successful fix resets the page counter and list, stores latitude and longitude as
 * strings and requests page 0 through GetNearbyOfficeListBiz. Reaching the last row requests the
 * next page with the stored coordinates, and the biz callback appends rows and advances the page
 * only for a non-empty page. Tapping a row opens the company detail screen with a MyShopsBean
 * copied from that row.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationNearbyCompanyAdapter;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.biz.GetNearbyOfficeListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

// ==========附近写字楼===========
public class NearbyOfficeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

    private PullToRefreshListView mListView;
    private CommunicationNearbyCompanyAdapter mAdapter;
    // 定位
    private AMapLocationClientOption mLocationOption;
    /**
     * Non-null only while a fix is pending; findLocation uses this to avoid starting a second
     * request, and stopLocation resets it after every callback.
     */
    private AMapLocationClient mLocationClient;
    private TextView mEmptyView;
    private Dialog mProgressDialog = null;
    private GetNearbyOfficeListBiz mBiz;
    /**
     * Rows from all pages loaded since the last successful fix; the whole list is handed to the
     * adapter after each page.
     */
    private List<NearbyCompanyBean> mNearbyCompanies;
    /**
     * Next page to request: reset to 0 on each fix and raised only after a non-empty page.
     */
    private int mPageNum = 0;
    /**
     * Null until the first successful fix; onLastItemVisible passes them to the biz as they are.
     */
    private String mLat, mLon;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
            String tag) {
        return inflater.inflate(R.layout.nearby_people_fragment, container, false);
    }

    @Override
    protected void findView() {
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        mNearbyCompanies = new ArrayList<NearbyCompanyBean>();
        mAdapter = new CommunicationNearbyCompanyAdapter(getActivity());
        mAdapter.setType(1);
        mListView.setAdapter(mAdapter);
        mBiz = new GetNearbyOfficeListBiz(new GetNearbyOfficeListBiz.OnGetNearbyPersonListListener() {

            @Override
            public void onNearbyListSuccess(List<NearbyCompanyBean> nearbyPersons) {
                // Ends the refresh spinner before either branch, so it stops whether or not rows
                // came back.
                mListView.onRefreshComplete();
                // On an empty page the counter is not advanced, so the next scroll to the end asks
                // for the same page again; the empty view appears only when nothing was loaded at
                // all.
                if (CollectionUtil.isEmpty(nearbyPersons)) {
                    if (CollectionUtil.isEmpty(mNearbyCompanies)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(getActivity(), "暂无更多");
                } else {
                    // Example: page 0 returns 10 rows, so the list holds 10 and mPageNum becomes
                    // 1, and the next scroll to the end requests page 1.
                    mNearbyCompanies.addAll(nearbyPersons);
                    mPageNum += 1;
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setDataSource(mNearbyCompanies);
                }
            }

            @Override
            public void onNearbyListFail(String errorMsg, int errorNo) {
                mListView.onRefreshComplete();
                ToastUtil.show(getActivity(), errorMsg);
            }
        });
        // The first page is never requested directly; it follows from the location callback.
        findLocation();
    }

    private void findLocation() {
        showProgressDialog("定位中...");
        // Each fix builds a new client because stopLocation destroys and nulls the previous one.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mLocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull re-locates instead of reusing old coordinates, and the fix then reloads from page
        // 0.
        findLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NearbyCompanyBean company = (NearbyCompanyBean) parent.getItemAtPosition(position);
        // Rows without a store_id are ignored, since the detail screen is opened from that id.
        if (company != null && company.store_id != null) {
            MyShopsBean shop = new MyShopsBean();
            shop.name = company.store_name;
            shop.store_id = company.store_id;
            shop.logo = company.logo;
            shop.type = 5;
            Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", shop);
            startActivity(intent);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The dialog is dismissed and the client torn down before the result is checked, so every
        // callback, failed or not, ends the fix.
        dissmissProgressDialog();
        stopLocation();
        if (amapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
            return;
        }
        // AMap reports success with error code 0; the page and list are reset before page 0 is
        // requested so old rows are not kept.
        if (amapLocation.getErrorCode() == 0) {
            mPageNum = 0;
            mNearbyCompanies.clear();
            // 更新经纬度
            mLat = String.valueOf(amapLocation.getLatitude());
            mLon = String.valueOf(amapLocation.getLongitude());
            mBiz.nearbyOffice(mPageNum, mLat, mLon);
            String currCity = amapLocation.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + currCity);
        } else {
            mListView.onRefreshComplete();
            ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
        }
    }

    /**
     * Stops and destroys the client, then nulls it so findLocation will create a fresh one.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showProgressDialog(String hint) {
        // A new dialog replaces the reference on each call; setCancelable(true) overrides the
        // false set in createLoadingDialog, so the back key can dismiss it.
        mProgressDialog = NearbyOfficeFragment.createLoadingDialog(getActivity(), hint);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates the loading layout, starts the loading animation on its image and sets the hint
     * text, then wraps the dialog_view layout in a full-size Dialog with the loading_dialog style.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view); // 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView); // 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    @Override
    public void onDestroy() {
        // Tears down any pending fix before the fragment goes away so no location callback arrives
        // afterwards.
        stopLocation();
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the current page with the stored coordinates; the counter only moves on a
        // non-empty result.
        mBiz.nearbyOffice(mPageNum, mLat, mLon);
    }
}
