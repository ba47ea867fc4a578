/*
 * Lists nearby companies page by page for the device's current position. initialize builds the
 * adapter and request object and then starts a location lookup behind a loading dialog. The first
 * fix stops the client, resets paging and requests page 0, and each non-empty reply appends rows
 * and advances the page counter. Reaching the last row requests the next page for the stored
 * coordinates, a pull-down starts a fresh lookup, and tapping a row opens
 * CityCompanyDetailActivity with a MyShopsBean built from that company.
 */
package com.app.xmmj.fragment;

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
import com.app.xmmj.activity.CommentActivity;
import com.app.xmmj.adapter.CommunicationNearbyCompanyAdapter;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.biz.GetNearbyCompanyListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

public class NearbyCommpanyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

	private PullToRefreshListView mListView;
	private CommunicationNearbyCompanyAdapter mAdapter;
	/**
	 * Holds every page fetched since the last fix, and is emptied only when a new fix arrives.
	 */
	private List<NearbyCompanyBean> mNearbyCompanies;
	private TextView mEmptyView;
	private Dialog mProgressDialog = null;
	private GetNearbyCompanyListBiz mBiz;
	/**
	 * Next page to request. It starts at 0 and goes up by one per non-empty reply: for example,
	 * after the first 10 rows it is 1, so the next scroll-to-end asks for page 1.
	 */
	private int mPageNum = 0;
	/**
	 * Non-null only while a lookup is running, because stopLocation destroys it and sets it to
	 * null after each result.
	 */
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * The last fix, kept as strings so later page requests reuse the same point without locating
	 * again.
	 */
	private String mLat;
	private String mLon;
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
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
		mListView.setAdapter(mAdapter); 
		// The success callback appends rather than replaces rows, because both a fresh fix and a
		// scroll-to-end arrive through it.
		mBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
			
			@Override
			public void onNearbyListSuccess(List<NearbyCompanyBean> beans) {
				mListView.onRefreshComplete();
				// An empty page toasts that there is no more and leaves mPageNum unchanged, so the
				// next scroll-to-end asks for the same page again. The empty view appears only if
				// nothing has been loaded yet.
				if(CollectionUtil.isEmpty(beans)){
					if(CollectionUtil.isEmpty(mNearbyCompanies)){
						mEmptyView.setVisibility(View.VISIBLE);
					}
					ToastUtil.show(getActivity(), "暂无更多");
				} else {
					mNearbyCompanies.addAll(beans);
					// Advances only after a page with rows, so the counter always points at the
					// first page not yet loaded.
					mPageNum++;
					mEmptyView.setVisibility(View.GONE);
					mAdapter.setDataSource(mNearbyCompanies);
				}
			}
			
			@Override
			public void onNearbyListFail(String error, int error_code) {
				mListView.onRefreshComplete();
				ToastUtil.show(getActivity(), error);
			}
		});
		// The list request is not sent here but from onLocationChanged, once coordinates exist.
		findLocation();
	}

	private void findLocation() {
		showProgressDialog("定位中...");
		// A lookup starts only when no client exists, and since stopLocation nulls it after each
		// result, every later refresh can start a new one.
		if(mLocationClient == null){
	 		mLocationClient = new AMapLocationClient(getActivity());
			mLocationOption = new AMapLocationClientOption();
			//设置定位回调监听
			mLocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mLocationClient.setLocationOption(mLocationOption); 
			//启动定位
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
		// Rows without a company or a store_id are ignored.
		NearbyCompanyBean bean = (NearbyCompanyBean) parent.getItemAtPosition(position);
		if(bean == null || bean.store_id == null){
			return;
		}
		// Copies the name, store_id and logo into a MyShopsBean, the type sent under
		// extra:shop_item.
		MyShopsBean shop = new MyShopsBean();
		shop.name = bean.store_name;
		shop.store_id = bean.store_id;
		shop.logo = bean.logo;
		Intent intent = new Intent(getActivity(), CityCompanyDetailActivity.class);
		intent.putExtra("extra:shop_item", shop);
		startActivity(intent);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		dissmissProgressDialog();
		// Stopping and destroying the client on the first callback makes each lookup a single fix.
		stopLocation();
		if(aMapLocation == null){
			mListView.onRefreshComplete();
			ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
			return;
		}
		// A zero error code is treated as a good fix, and any other code, like a null location,
		// only stops the spinner and toasts the failure.
		if(aMapLocation.getErrorCode() == 0){
			// A new fix resets paging and empties the rows, so results for an earlier position are
			// not mixed in.
			mPageNum = 0;
			mNearbyCompanies.clear();
			mLat = String.valueOf(aMapLocation.getLatitude());
			mLon = String.valueOf(aMapLocation.getLongitude());
			// Requests page 0 for the new point, and the final argument is 0 in both places this
			// call is made.
			mBiz.nearbyCompany(mPageNum, mLat, mLon, 0);
			String city = aMapLocation.getCity();
			LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
		} else {
			mListView.onRefreshComplete();
			ToastUtil.show(getActivity(), getResources().getString(R.string.locate_fail));
		}
	}
	
	private void stopLocation(){
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}
	
	private void showProgressDialog(String tip) {
		mProgressDialog = createLoadingDialog(getActivity(), tip);
		// Setting this to true overrides the false set inside createLoadingDialog, so the back key
		// can close the locating dialog.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	private void dissmissProgressDialog() {
		// The null and isShowing checks let this run safely when the dialog was never shown or was
		// already dismissed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds the dialog from the loading_dialog layout with the looping image animation and the
	 * given text.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式
		
		// Back-key dismissal is off by default here, and callers may switch it back on.
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	@Override
	public void onLastItemVisible() {
		// Requests the page after the last one loaded for the stored coordinates and appends it
		// through the same success callback.
		mBiz.nearbyCompany(mPageNum, mLat, mLon, 0);
	}
}
