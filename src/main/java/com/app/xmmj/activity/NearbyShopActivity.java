/*
 * Lists shops near the device in a pull-to-refresh list that loads further pages as the last row
 * comes into view, optionally filtered by a class id from the launching intent. Each refresh takes
 * one high-accuracy AMap fix, after which the client is stopped and discarded. A successful fix
 * resets the page counter and the accumulated list, then asks GetNearbyShopListBiz for page 0. The
 * biz callback appends each non-empty page and advances mPageNum, and the last-item trigger reuses
 * that counter with the coordinates kept from the latest fix. Tapping a row opens the shop detail
 * screen with a StoreInfo built from that row.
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
import com.app.xmmj.adapter.CommunicationNearbyShopAdapter;
import com.app.xmmj.bean.NearbyShopBean;
import com.app.xmmj.biz.GetNearbyShopListBiz;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class NearbyShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {
    private TitleBuilder mTitleBuilder;
    private PullToRefreshListView mListView;
    private Dialog mProgressDialog = null;

    /**
     * Next page to request. Each successful fix resets it to 0, and it rises by one only when a
     * page comes back non-empty.
     */
    private int mPageNum = 0;

    private CommunicationNearbyShopAdapter mAdapter;
    private List<NearbyShopBean> mNearbyShops;
    private TextView mEmptyView;

    private GetNearbyShopListBiz mBiz;

    /**
     * Non-null only while a fix is pending, because stopLocation destroys and clears it.
     * findLocation therefore builds a fresh client for each refresh.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Filter taken from the intent extra and passed unchanged to every request. It may be null.
     */
    private String classid = null;
    
    /**
     * Coordinates of the latest fix as strings, reused by paging requests. They stay null until
     * the first successful fix.
     */
    private String mLat;
    private String mLon;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.nearby_shopment_fragment);
    }

    @Override
    protected void findView() {
        mEmptyView = (TextView) findViewById(R.id.no_data_tv);
        mEmptyView.setText("no,附近居然没有店铺~");
        Drawable drawable= getResources().getDrawable(R.drawable.nearby_store_img01);
        // setCompoundDrawables draws with the drawable's own bounds, unlike its
        // WithIntrinsicBounds variant. The bounds are set here so the image is not drawn at zero
        // size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mEmptyView.setCompoundDrawables(null, drawable, null, null);
        mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
		mTitleBuilder = new TitleBuilder(this);
		mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
		}).build();
        classid = getIntent().getStringExtra("extra:class_id");
        // Only a few fixed class ids get their own title. Any other id, or a missing or empty
        // extra, falls back to the generic shop title.
        if(!TextUtils.isEmpty(classid)){
            if(classid.equals("6")){
                mTitleBuilder.setTitleText("健身");
            }else if(classid.equals("3")){
                mTitleBuilder.setTitleText("酒店");
            }else if(classid.equals("13")){
                mTitleBuilder.setTitleText("教育");
            }else if(classid.equals("18")){
                mTitleBuilder.setTitleText("宠物");
            }else{
                mTitleBuilder.setTitleText("店铺");
            }
        }else{
            mTitleBuilder.setTitleText("店铺");
        }
		mNearbyShops = new ArrayList<NearbyShopBean>();
		mAdapter = new CommunicationNearbyShopAdapter(this);
		mListView.setAdapter(mAdapter);

		mBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {
			@Override
			public void onNearbyListSuccess(List<NearbyShopBean> personList, int favCount) {
				mListView.onRefreshComplete();
				// Serves both refresh and paging requests. An empty page is reported as no more
				// data, and the empty view appears only when nothing has been loaded at all.
				if (CollectionUtil.isEmpty(personList)) {
					if (CollectionUtil.isEmpty(mNearbyShops)) {
						mEmptyView.setVisibility(View.VISIBLE);
					}
					ToastUtil.show(NearbyShopActivity.this, "暂无更多");
				} else {
					// Results accumulate across pages, so mNearbyShops must be cleared before
					// reloading page 0 or rows would repeat.
					mNearbyShops.addAll(personList);
					// Advanced only on a non-empty page, so after an empty page the next scroll to
					// the end asks for the same page again. For example, loading pages 0 and 1
					// leaves mPageNum at 2.
					mPageNum++;
					mEmptyView.setVisibility(View.GONE);
					// The whole accumulated list is handed over each time, not just the new page.
					mAdapter.setDataSource(mNearbyShops);
				}
			}

			@Override
			public void onNearbyListFail(String msg, int errorTag) {
				// A failure leaves the loaded rows and the page counter unchanged, so the same
				// page is asked for again later.
				mListView.onRefreshComplete();
				ToastUtil.show(NearbyShopActivity.this, msg);
			}
		});
		
		// The first load is driven by the location fix, not by a direct request.
		findLocation();
    }
    
    private void findLocation() {
		showProgressDialog("定位中...");
		// While a client exists a fix is already pending. A second pull therefore only shows the
		// dialog again and does not start another fix.
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mLocationClient.setLocationListener(this);
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh takes a new fix rather than reloading with the old coordinates.
        findLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NearbyShopBean item = (NearbyShopBean) parent.getItemAtPosition(position);
        // Rows without a store_id are ignored.
        if (item != null && item.store_id != null) {
        	StoreInfo shopitem = new StoreInfo();
            shopitem.store_id = item.store_id;
            shopitem.store_name = item.store_name;
            shopitem.store_company_id = item.company_id;
            shopitem.address = item.address;
            
            Intent intent = new Intent(this, CityShopDetailActivity.class);
            intent.putExtra("extra:shop_item", shopitem);
            startActivity(intent);
        }
    }

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The dialog and the client are torn down first, so every outcome, including failures,
		// ends the pending fix.
		dissmissProgressDialog();
		stopLocation();
		if (location == null) {
			mListView.onRefreshComplete();
			ToastUtil.show(NearbyShopActivity.this, getResources().getString(R.string.locate_fail));
			return;
		}
		// AMap reports success with error code 0. Any other code is handled as a failed fix and
		// only ends the refresh animation.
		if (location.getErrorCode() == 0) {
			// The callback's accumulation depends on this reset happening before the page 0
			// request.
			mNearbyShops.clear();
            mPageNum = 0;

			// When a non-empty city saved in LocationUtils differs from the fix's city, the saved
			// coordinates are used instead of the fix. For example, saved city A and fix city B
			// sends the saved latitude and longitude, while a matching or empty saved city sends
			// the fix's own.
			if (!TextUtils.isEmpty(LocationUtils.getInstance(NearbyShopActivity.this).getCity()) && !LocationUtils.getInstance(NearbyShopActivity.this).getCity().equals(location.getCity())){
				mLat = LocationUtils.getInstance(NearbyShopActivity.this).getLatitude() + "";
				mLon = LocationUtils.getInstance(NearbyShopActivity.this).getLongitude() + "";
				String locateCity = LocationUtils.getInstance(NearbyShopActivity.this).getCity();
				LogUtil.error(CommentActivity.class, "---当前定位城市：" + locateCity);
			}else{
				mLat = location.getLatitude() + "";
				mLon = location.getLongitude() + "";
				String locateCity = location.getCity();
				LogUtil.error(CommentActivity.class, "---当前定位城市：" + locateCity);
			}
			
			// Always page 0 here, because mPageNum was just reset.
			mBiz.nearbyShop(mPageNum, mLat, mLon, 0, classid);

            String locateCity = location.getCity();
            LogUtil.info(CommentActivity.class, "当前定位城市：" + locateCity);
		} else {
			mListView.onRefreshComplete();
            ToastUtil.show(NearbyShopActivity.this, getResources().getString(R.string.locate_fail));
		}
	}
	
	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			// onDestroy releases the client. Nulling the field afterwards lets findLocation create
			// a new one.
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}
	
	private void showProgressDialog(String message) {
		mProgressDialog = createLoadingDialog(this, message);
		// Overrides the non-cancelable setting from createLoadingDialog, so the back key can
		// dismiss the dialog while locating.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void dissmissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Static so any context can build the same animated loading dialog. The message text is the
	 * only thing that changes.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 得到加载view
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // 加载布局
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

	@Override
	public void onLastItemVisible() {
		// Fires each time the last row shows and reuses the current page counter with the latest
		// fix's coordinates. Before any successful fix, mLat and mLon are still null and are
		// passed as they are.
		mBiz.nearbyShop(mPageNum, mLat, mLon, 0, classid);
	}
}
