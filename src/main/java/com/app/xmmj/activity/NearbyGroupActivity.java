/*
 * Lists social organisations near the user in a pull-to-refresh list, paged from a location fix.
 * initialize builds the adapter and a GetNearbyCompanyListBiz callback and then starts locating;
 * each pull to refresh locates again. onLocationChanged clears the list, resets mPageNum to 0 and
 * calls nearbyGroup. The callback appends non-empty pages and advances the page, and
 * onLastItemVisible fetches the next one. mIsLoading is raised before each request and lowered in
 * both callbacks.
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
import com.app.xmmj.adapter.CommunicationNearbyGroupAdapter;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.biz.GetNearbyCompanyListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as refresh, item-click, end-of-list and location listener in findView and
 * findLocation.
 */
public class NearbyGroupActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener,
		AMapLocationListener,
		PullToRefreshBase.OnLastItemVisibleListener{

	private PullToRefreshListView mListView;
	private CommunicationNearbyGroupAdapter mAdapter;
	/**
	 * Items gathered across pages since the last successful fix; onLocationChanged clears it and
	 * the adapter receives it whole after each non-empty page.
	 */
	private List<NearbyCompanyBean> mNearbyGroups;
	private GetNearbyCompanyListBiz mBiz;
	private AMapLocationClientOption mLocationOption;
	private AMapLocationClient mLocationClient;
	private Dialog mProgressDialog = null;
	private TextView mNodata;
	/**
	 * Only a successful fix sets these coordinate strings, and later pages reuse them so they stay
	 * consistent with page 0.
	 */
	private String mLat;
	private String mLon;
    /**
     * Next page to request. It resets to 0 on each fix and increments only on a non-empty page:
     * two non-empty pages leave it at 2.
     */
    private int mPageNum = 0;
    /** True while a page request is in flight. */
    private boolean mIsLoading = false;

	@Override
	protected void onCreate(Bundle bundle, String classTag) {
		setContentView(R.layout.nearby_people_fragment);
		new TitleBuilder(this).setTitleText("社会组织")
				.setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NearbyGroupActivity.this.finish();
					}
				}).build();
	}

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		mNodata = (TextView) findViewById(R.id.no_data_tv);
		mNodata.setText("no,附近居然没有社会组织~");
		// Bounds must be set because setCompoundDrawables uses them; the picture sits above the
		// no-data text.
		Drawable companyDrawable = getResources().getDrawable(R.drawable.nearby_company_img01);
		companyDrawable.setBounds(0, 0, companyDrawable.getMinimumWidth(), companyDrawable.getMinimumHeight());
		mNodata.setCompoundDrawables(null, companyDrawable, null, null);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mNearbyGroups = new ArrayList<NearbyCompanyBean>();
		mAdapter = new CommunicationNearbyGroupAdapter(this);
		mListView.setAdapter(mAdapter);
		mBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
			@Override
			public void onNearbyListSuccess(List<NearbyCompanyBean> nearbyPersonList) {
				mListView.onRefreshComplete();
				mIsLoading = false;
				// The toast shows on every empty page, while mNodata becomes visible only when no
				// earlier page returned anything.
				if (CollectionUtil.isEmpty(nearbyPersonList)) {
					if (CollectionUtil.isEmpty(mNearbyGroups))
						mNodata.setVisibility(View.VISIBLE);
					ToastUtil.show(NearbyGroupActivity.this, "暂无更多");
				} else {
					mNearbyGroups.addAll(nearbyPersonList);
					mPageNum++;
					mNodata.setVisibility(View.GONE);
					// The adapter is given the full accumulated list each time.
					mAdapter.setDataSource(mNearbyGroups);
				}
			}

			@Override
			public void onNearbyListFail(String failMsg, int errType) {
				mListView.onRefreshComplete();
				// A failure keeps mPageNum, so scrolling to the end retries that page.
				mIsLoading = false;
				ToastUtil.show(NearbyGroupActivity.this, failMsg);
			}
		});
        // Locating comes last because the location callback depends on mBiz and mNearbyGroups
        // being created above.
        findLocation();
    }

    /**
     * Every call shows a new dialog, but locating starts only if no client exists; stopLocation
     * clears the client after each fix, so refreshes get a fresh one.
     */
    private void findLocation() {
        showProgressDialog("定位中...");
        //初始化client
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置高精度的定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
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
		// Rows without a bean or store_id are ignored; otherwise the needed fields are copied into
		// a MyShopsBean for the detail screen.
		NearbyCompanyBean bean = (NearbyCompanyBean) parent.getItemAtPosition(position);
		if (bean != null && bean.store_id != null) {
			MyShopsBean shopsBean = new MyShopsBean();
			shopsBean.name = bean.store_name;
			shopsBean.store_id = bean.store_id;
			shopsBean.logo = bean.logo;
			shopsBean.company_id = bean.company_id;
			shopsBean.address = bean.address;
			Intent intent = new Intent(NearbyGroupActivity.this, CityCompanyDetailActivity.class);
			// Unlike the company list, this screen also sends a shop type extra with the shop
			// item.
			intent.putExtra("extra:jump_to_home_shop_type", 3);
			intent.putExtra("extra:shop_item", shopsBean);
			startActivity(intent);
		}
	}

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The dialog is closed and the client stopped first, so only one fix is handled per
        // findLocation.
        dissmissProgressDialog();
        stopLocation();
        // A missing fix or non-zero error code ends the refresh and shows a toast without touching
        // the list.
        if (aMapLocation == null) {
            mListView.onRefreshComplete();
            ToastUtil.show(NearbyGroupActivity.this, getResources().getString(R.string.locate_fail));
        } else {
            if(aMapLocation.getErrorCode() == 0){
                mNearbyGroups.clear();
                String city = "";
				mPageNum = 0;
				// Stored coordinates are used only when LocationUtils holds a non-empty city
				// unlike the fix's city: stored A with fix B sends the stored position, otherwise
				// the fix's own latitude and longitude are sent.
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
                // Raised before the request so onLastItemVisible cannot fetch page 0 again
                // meanwhile.
                mIsLoading = true;
                mBiz.nearbyGroup(mPageNum, mLat, mLon, 0);
                // The info log therefore always shows the fix's city, even when stored coordinates
                // were used.
                city = aMapLocation.getCity();
                LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
            }else {
                mListView.onRefreshComplete();
                ToastUtil.show(NearbyGroupActivity.this, getResources().getString(R.string.locate_fail));
            }
        }
    }

    // 停止定位
    private void stopLocation(){
        if(mLocationClient != null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Cleared unconditionally so findLocation builds a new client next time.
        mLocationClient = null;
    }

    private void showProgressDialog(String message) {
        // setCancelable(true) reverses the false from createLoadingDialog, so back can close it.
        mProgressDialog = createLoadingDialog(this, message);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
		// Does nothing if no dialog exists or it is already gone.
		if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inflates loading_dialog, animates its image, sets the text and returns the dialog unshown,
     * sized to fill the window.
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
		// Ignores the event while a request is pending; otherwise fetches mPageNum with the
		// coordinates saved from the last fix.
		if (mIsLoading) {
			return;
		}
		mIsLoading = true;
		mBiz.nearbyGroup(mPageNum, mLat, mLon, 0);
	}
}
