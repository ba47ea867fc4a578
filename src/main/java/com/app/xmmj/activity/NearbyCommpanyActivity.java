/*
 * Shows nearby companies in a pull-to-refresh list, loaded page by page around a location fix.
 * initialize sets up the adapter and a GetNearbyCompanyListBiz callback, then calls findLocation;
 * pulling to refresh calls findLocation again. onLocationChanged resets paging, picks coordinates
 * and requests page 0. Each non-empty page is appended to mNearbyCompanies and advances mPageNum,
 * and onLastItemVisible asks for the next page with the same coordinates. mLoading is set before
 * each request and cleared in both callbacks, so onLastItemVisible skips while a request is
 * pending.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.CommunicationNearbyCompanyAdapter;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.biz.GetNearbyCompanyListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for refresh, item clicks, end-of-list and location callbacks; findView
 * and findLocation register it.
 */
public class NearbyCommpanyActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener,
		AMapLocationListener,
		PullToRefreshBase.OnLastItemVisibleListener{
	private PullToRefreshListView mListView;
	private CommunicationNearbyCompanyAdapter mAdapter;
	/**
	 * Holds every item loaded since the last successful fix; a fix clears it, and the adapter is
	 * handed this same list after each non-empty page.
	 */
	private List<NearbyCompanyBean> mNearbyCompanies;
	private GetNearbyCompanyListBiz mBiz;
    private TextView mEmptyView;
    /**
     * Coordinates are kept as the strings passed to the biz; only a successful fix sets them, and
     * onLastItemVisible reuses them so later pages match page 0.
     */
    private String mLon;
    private String mLat;
    private Dialog mProgressDialog = null;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;
    /**
     * Index of the next page to request. It is 0 after each fix and grows only when a page returns
     * items: after pages 0 and 1 both arrive non-empty it is 2, so the next end-of-list scroll
     * asks for page 2.
     */
    private int mPageNum = 0;
    private boolean mLoading = false;

	@Override
	protected void onCreate(Bundle bundle, String classTag) {
		setContentView(R.layout.nearby_people_fragment);
		new TitleBuilder(this).setTitleText("公司")
				.setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NearbyCommpanyActivity.this.finish();
					}
				}).build();
	}

	@Override
	protected void findView() {
		mEmptyView = (TextView) findViewById(R.id.no_data_tv);
		mEmptyView.setText("no,附近居然没有公司~");
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; it then appears above the empty-state text.
		Drawable companyDrawable = getResources().getDrawable(R.drawable.nearby_company_img01);
		companyDrawable.setBounds(0, 0, companyDrawable.getMinimumWidth(), companyDrawable.getMinimumHeight());
		mEmptyView.setCompoundDrawables(null, companyDrawable, null, null);
		mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mNearbyCompanies = new ArrayList<>();
		mAdapter = new CommunicationNearbyCompanyAdapter(this);
		mListView.setAdapter(mAdapter);
		mBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
			@Override
			public void onNearbyListSuccess(List<NearbyCompanyBean> nearbyPersonList) {
				mLoading = false;
				mListView.onRefreshComplete();
				// An empty page always shows the toast, but the empty view appears only if nothing
				// was loaded before, so reaching the end of a filled list keeps its rows.
				if (CollectionUtil.isEmpty(nearbyPersonList)) {
                    if (CollectionUtil.isEmpty(mNearbyCompanies))
					    mEmptyView.setVisibility(View.VISIBLE);
					ToastUtil.show(NearbyCommpanyActivity.this, "暂无更多");
				} else {
					mNearbyCompanies.addAll(nearbyPersonList);
                    mPageNum++;
					mEmptyView.setVisibility(View.GONE);
					// The whole accumulated list is handed over again, not just the new page.
					mAdapter.setDataSource(mNearbyCompanies);
				}
			}

			@Override
			public void onNearbyListFail(String failMsg, int errType) {
				// mPageNum is left unchanged on failure, so the next end-of-list scroll retries
				// the same page.
				mLoading = false;
				mListView.onRefreshComplete();
				ToastUtil.show(NearbyCommpanyActivity.this, failMsg);
			}
		});
        // Location starts last because onLocationChanged uses mBiz and mNearbyCompanies, which
        // must already exist.
        findLocation();
    }

    /**
     * A dialog is shown on every call, but a client is built and started only when mLocationClient
     * is null; stopLocation nulls it after each fix, so the next refresh starts a fresh one-shot
     * fix.
     */
    private void findLocation() {
        showProgressDialog("定位中...");
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置高精度的定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        findLocation();
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NearbyCompanyBean bean = (NearbyCompanyBean) parent.getItemAtPosition(position);
		if (bean != null && bean.store_id != null) {
			MyShopsBean shopsBean = new MyShopsBean();
			shopsBean.name = bean.store_name;
			shopsBean.store_id = bean.store_id;
			shopsBean.logo = bean.logo;
			shopsBean.company_id = bean.company_id;
			shopsBean.address = bean.address;
			Intent intent = new Intent(NearbyCommpanyActivity.this, CityCompanyDetailActivity.class);
			intent.putExtra("extra:shop_item", shopsBean);
			startActivity(intent);
		}
	}

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Dismissing and stopping before anything else makes each fix one-shot and releases the
        // client whatever the outcome.
        dissmissProgressDialog();
        stopLocation();
        // A null fix or a non-zero error code only ends the refresh animation and shows a toast;
        // the list and page index stay as they were.
        if (aMapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(NearbyCommpanyActivity.this, getResources().getString(R.string.locate_fail));
        } else {
            if(aMapLocation.getErrorCode() == 0){
				mPageNum = 0;
                mNearbyCompanies.clear();
                String city = "";
                // Stored coordinates win only when LocationUtils has a city that differs from the
                // fix's city. For example, stored city A with fix city B uses the stored latitude
                // and longitude; an empty stored city, or a matching one, uses the fix.
                if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity()) && !LocationUtils.getInstance(this).getCity().equals(aMapLocation.getCity())) {
                    mLat = String.valueOf(LocationUtils.getInstance(this).getLatitude());
                    mLon = String.valueOf(LocationUtils.getInstance(this).getLongitude());
                    city = LocationUtils.getInstance(this).getCity();
                    LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
                } else {
                    mLat = String.valueOf(aMapLocation.getLatitude());
                    mLon = String.valueOf(aMapLocation.getLongitude());
                    city = aMapLocation.getCity();
                    LogUtil.error(CommentActivity.class, "---当前定位城市：" + city);
                }
                // The flag is raised before the request so an end-of-list event arriving meanwhile
                // does not fetch the same page twice.
                mLoading = true;
                mBiz.nearbyCompany(mPageNum, mLat, mLon, 0);
                // This overwrites city with the fix's city, so the info log reports it even when
                // stored coordinates were sent.
                city = aMapLocation.getCity();
				LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
            }else {
                mListView.onRefreshComplete();
                ToastUtil.show(NearbyCommpanyActivity.this, getResources().getString(R.string.locate_fail));
            }
        }
    }

    // 停止定位
    private void stopLocation(){
        // mLocationClient is nulled even when already null, which is what lets findLocation
        // rebuild it.
        if(mLocationClient != null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void showProgressDialog(String message) {
            // Each call makes a new dialog, and setCancelable(true) overrides the false set in
            // createLoadingDialog, so the back key can close it.
            mProgressDialog = createLoadingDialog(this, message);
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        // Safe to call when no dialog was ever shown or it was already cancelled.
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates loading_dialog, starts loading_animation on its image, sets the message and returns
     * an unshown dialog whose content is the dialog_view layout filling the window.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
         loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

	@Override
	public void onLastItemVisible() {
		// Skips while a request is pending; otherwise requests mPageNum, the index after the last
		// non-empty page.
		if (mLoading) {
			return;
		}
		mLoading = true;
		mBiz.nearbyCompany(mPageNum, mLat, mLon, 0);
	}
}
