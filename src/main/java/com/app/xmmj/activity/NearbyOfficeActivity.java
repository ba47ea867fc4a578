/*
 * Lists public-service offices near the device in a paged pull-to-refresh list. Startup and every
 * pull-down take a one-shot high-accuracy location fix. A successful fix clears the list, resets
 * the page counter and asks GetNearbyOfficeListBiz for page 0 at the fix's coordinates. Reaching
 * the last row asks for page mPageNum, and each non-empty page is appended and advances that
 * counter. Tapping a row opens the company detail screen with a MyShopsBean built from the row.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.app.xmmj.biz.GetNearbyOfficeListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class NearbyOfficeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener,
		AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {

	private TextView mEmptyView;// 空界面

	/**
	 * Rows accumulated since the last successful fix; the adapter receives this list after each
	 * non-empty page.
	 */
	private List<NearbyCompanyBean> mNearbyCompanies;

	private Dialog mProgressDialog = null;

	private AMapLocationClient mLocationClient;

	private AMapLocationClientOption mLocationOption;

	private GetNearbyOfficeListBiz mBiz;

	private PullToRefreshListView mListView;

	private CommunicationNearbyCompanyAdapter mAdapter;

	private String mLat, mLon;

	/**
	 * Next page to request: 0 after a fix and one higher only after a non-empty page, so an empty
	 * or failed page is requested again.
	 */
	private int mPageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		this.setContentView(R.layout.nearby_people_fragment);
		new TitleBuilder(this).setTitleText("公众服务").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}).build();
	}

	@Override
	protected void findView() {
		mEmptyView = (TextView) findViewById(R.id.no_data_tv);
		mListView = (PullToRefreshListView) this.findViewById(R.id.refresh_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mNearbyCompanies = new ArrayList<NearbyCompanyBean>();
		mAdapter = new CommunicationNearbyCompanyAdapter(this);
		// The adapter is switched to type 1 before any data arrives.
		mAdapter.setType(1);
		mListView.setAdapter(mAdapter);
		mBiz = new GetNearbyOfficeListBiz(
				new GetNearbyOfficeListBiz.OnGetNearbyPersonListListener() {

					@Override
					public void onNearbyListSuccess(List<NearbyCompanyBean> t) {
						mListView.onRefreshComplete();
						// An empty page ends paging for now. The empty view shows only when
						// nothing has loaded; otherwise the loaded rows remain and a toast
						// appears.
						if (CollectionUtil.isEmpty(t)) {
							if (CollectionUtil.isEmpty(mNearbyCompanies)) {
								mEmptyView.setVisibility(View.VISIBLE);
							}
							ToastUtil.show(NearbyOfficeActivity.this, "暂无更多");
						} else {
							mNearbyCompanies.addAll(t);
							mPageNum++;
							mEmptyView.setVisibility(View.GONE);
							mAdapter.setDataSource(mNearbyCompanies);
						}
					}

					// A failure only stops the spinner and shows msg; the list and page counter
					// stay unchanged.
					@Override
					public void onNearbyListFail(String msg, int errorCode) {
						mListView.onRefreshComplete();
						ToastUtil.show(NearbyOfficeActivity.this, msg);
					}
				});

		findLocation();
	}

	private void findLocation() {
		showProgressDialog("定位中...");
		// The client is nulled after every fix, so each refresh after one completes starts a fresh
		// request; while one is pending, the call does not start another.
		if (mLocationClient == null) {
			// 初始化定位
			mLocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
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
		NearbyCompanyBean item = (NearbyCompanyBean) parent.getItemAtPosition(position);
		// Rows without a store_id are ignored.
		if (item == null || item.store_id == null) {
			return;
		}
		// The detail screen is given a MyShopsBean with name, id and logo copied from the row and
		// type fixed at 5.
		MyShopsBean bean = new MyShopsBean();
		bean.name = item.store_name;
		bean.store_id = item.store_id;
		bean.logo = item.logo;
		bean.type = 5;
		Intent intent = new Intent(this,CityCompanyDetailActivity.class);
		intent.putExtra("extra:shop_item", bean);
		startActivity(intent);
		
	}
	 
	@Override
	public void onLocationChanged(AMapLocation location) {
		// The dialog is closed and the client destroyed before the result is checked, which makes
		// every fix one-shot.
		dissmissProgressDialog();
		stopLocation();
		if (location == null) {
			mListView.onRefreshComplete();
			ToastUtil.show(this, getResources().getString(R.string.locate_fail));
			return;
		}
		// Only error code 0 is a usable fix, and here the fix's own coordinates are always used.
		if (location.getErrorCode() == 0) {// 定位成功
			// The page counter and list are reset before the request, so results from the new
			// position replace the old ones once they arrive.
			mPageNum = 0;
			mNearbyCompanies.clear();
			mLat = String.valueOf(location.getLatitude());
			mLon = String.valueOf(location.getLongitude());
			mBiz.nearbyOffice(mPageNum, mLat, mLon);
			String city = location.getCity();
			LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
		} else {
			mListView.onRefreshComplete();
			ToastUtil.show(this, getResources().getString(R.string.locate_fail));
		}
	}

	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	private void showProgressDialog(String msg) {
		mProgressDialog = NearbyOfficeActivity.createLoadingDialog(this, msg);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void dissmissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Builds a themed dialog with an animated image and msg as its text. It starts non-cancelable,
	 * and showProgressDialog then makes it cancelable.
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
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 是否可以按”返回键”消失
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

		return loadingDialog;
	}

	@Override
	public void onLastItemVisible() {
		// Requests page mPageNum with the coordinates of the last fix. There is no in-flight check
		// here, so each call to this listener sends a request.
		mBiz.nearbyOffice(mPageNum, mLat, mLon);
	}
}
