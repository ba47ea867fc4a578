/*
 * Lets the user pick a place on an AMap map and hands the choice back. At start it either
 * reverse-geocodes a preset point or waits for one location fix. The fix, the search box, the
 * locate button and each finished map drag all end in doSearchQuery. Its async POI results fill
 * the list, select the first entry and, unless the search came from a drag, move the camera there.
 * The flags isCameraChange and isSearchMove stop a drag and the camera move a search causes from
 * setting each other off in a loop. Confirming either returns the selected PoiItem as the activity
 * result (isEditRule) or writes its city, coordinates and address into the LocationUtils
 * singleton, then closes.
 */
package com.app.xmmj.oa.hr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.SearchAdapter;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * OAHRLocationMapActivity用于显示地图
 * 
 */
public class OAHRLocationMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnLayoutChangeListener {


	private MapView mMapView;
	private AMap mAMap;
	private TextView mTvAddress;
	private TextView mTvCancel;
	private TextView mTvSure;
	private ListView searLv;
	private SearchAdapter mAdapter;
	/**
	 * Last fix from onLocationChanged. It stays null until one arrives, and the locate button and
	 * setIntent's address fallback depend on it.
	 */
	AMapLocation currentLocation;
	private View locationLay;
	private EditText addressEdit;
	private TextView cancel;
	private View titleBar;
	private View activityRoot;
	private TextView locationTv;
	private ImageView locationBtn;
	
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	/**
	 * onPoiSearched accepts results only while this is 0.
	 */
	private int currentPage = 0;// 当前页面，从0开始计数
	/**
	 * keyHeight is a third of the screen height. onLayoutChange treats a root height change larger
	 * than that as the soft keyboard opening or closing.
	 */
	private int screenHeight = 0;
	private int keyHeight = 0;
	private String addressStr = "";
	/**
	 * Read from the intent extra "isEditRule" in findView. When true, the chosen POI goes back as
	 * the activity result and the current-location bar is hidden.
	 */
	private boolean isEditRule = false;
	/**
	 * True until the first POI result has been handled.
	 */
	private boolean isFirstCameraChangeListener = true;
	/**
	 * Set only in onRegeocodeSearched, and cleared by the next non-empty POI result.
	 */
	private boolean isCameraChange = false;
	/**
	 * Set when onPoiSearched moves the camera to a result, so that the next onCameraChangeFinish
	 * skips its reverse geocode once.
	 */
	private boolean isSearchMove = false;
	private String mshopaddress;
	/**
	 * Preset point from the extra "extra:location_address". When present, the map starts there
	 * instead of at a location fix.
	 */
	private LatLng mshoplatlng;

	private GeocodeSearch geocodeSearch;


	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.activity_location_map);
		new TitleBuilder(this)
				.setLeftText(R.string.back)
				.setLeftOnClickListener(this)
				.setTitleText("位置")
                .setRightText("确认")
                .setRightOnClickListener(this)
				.build();

		// 此方法必须重写
		mMapView = (MapView) findViewById(R.id.map);
		// The MapView needs every lifecycle call forwarded: this one, plus onResume, onPause,
		// onSaveInstanceState and onDestroy below.
		mMapView.onCreate(savedInstanceState);

		geocodeSearch = new GeocodeSearch(this);
		// Reverse-geocode answers arrive asynchronously in onRegeocodeSearched.
		geocodeSearch.setOnGeocodeSearchListener(this);
		
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			// With a preset point, the map is centred on it and its address is looked up, which
			// chains into a POI search. Without one, location starts with this activity as
			// listener, so the first fix lands in onLocationChanged.
			if ((mshoplatlng != null)) {

				getAddressByLatlng(mshoplatlng);

				LocationUtils.getInstance(this).resetMapLocation(mAMap, mshoplatlng);
			}else {
				LocationUtils.getInstance(this).activate(this, this);
			}
		}
	}


    /**
     * 传递经纬度与地址回去
     *
     * @param item 选中的POI
     */
    public void setIntent(PoiItem item) {
        // With isEditRule, the item itself goes back under "poiItem" with RESULT_OK. Otherwise
        // nothing is returned and the choice is kept in the LocationUtils singleton, where
        // onLocationChanged finds it on a later visit.
        if (isEditRule) {
            Intent intent = new Intent();
            intent.putExtra("poiItem", item);
            setResult(RESULT_OK, intent);
        } else {
            LocationUtils.getInstance(this).setCity(item.getCityName());

            LocationUtils.getInstance(this).setLatitude(item.getLatLonPoint().getLatitude());

            LocationUtils.getInstance(this).setLongitude(item.getLatLonPoint().getLongitude());
            // Prefers the snippet, falling back to the title when the snippet is empty.
            addressStr = TextUtils.isEmpty(item.getSnippet()) ? item.getTitle() : item.getSnippet();
            Log.e("---addressStr", addressStr == null ? "" : addressStr);
            // addressStr is empty only if the chosen item has no address; currentLocation is then
            // used, which requires a location fix to have arrived.
            if (TextUtils.isEmpty(addressStr)){
                addressStr = currentLocation.getAddress();
            }
            LocationUtils.getInstance(this).setAddress(addressStr);
        }

        // Runs in both branches, so confirming always closes the picker.
        finish();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}


	@Override
	protected void findView() {

		isEditRule =  getIntent().getBooleanExtra("isEditRule",false);
		mshoplatlng =  getIntent().getParcelableExtra("extra:location_address");
		mshopaddress =  getIntent().getStringExtra("extra:location_name");

		locationLay = findViewById(R.id.locationLay);
		if(isEditRule){
			locationLay.setVisibility(View.GONE);
		}else{
			locationLay.setVisibility(View.VISIBLE);
		}

		searLv = (ListView) findViewById(R.id.sear_lv);
		addressEdit = (EditText) findViewById(R.id.addressEdit);
		addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// 搜索
					if (!TextUtils.isEmpty(addressEdit.getText().toString())) {
						doSearchQuery(addressEdit.getText().toString());
					}
					// Returning true consumes the search action even when the box is empty, in
					// which case no search starts.
					return true;
				}
				return false;
			}
		});

		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		titleBar = findViewById(R.id.title_bar);
		activityRoot = findViewById(R.id.activityRoot);
		// Keyboard show and hide are detected from layout changes of the root view; see
		// onLayoutChange.
		activityRoot.addOnLayoutChangeListener(this);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// Example: a 1920-pixel screen gives keyHeight 640.
		keyHeight = screenHeight / 3;

		locationTv = (TextView) findViewById(R.id.locationTv);
		locationBtn = (ImageView) findViewById(R.id.locationBtn);
		locationBtn.setOnClickListener(this);

	}

	@Override
	protected void initialize() {
		View pupopView = LayoutInflater.from(this).inflate(R.layout.oa_popup_sign_in, null);
		mTvAddress = (TextView) pupopView.findViewById(R.id.sign_in_address);
		mTvCancel = (TextView) pupopView.findViewById(R.id.sign_in_cancel);
		mTvSure = (TextView) pupopView.findViewById(R.id.sign_in_sure);
		mTvCancel.setOnClickListener(this);
		mTvSure.setOnClickListener(this);

		mAdapter = new SearchAdapter(this);
		// The adapter holds the POI list and the selected index that confirm reads.
		searLv.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				// Cancel is visible only while the keyboard is up; it restores the title bar and
				// hides the keyboard.
				titleBar.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
				setSoftInputWindow();				
				break;
			case R.id.left_tv:
				finish();
				break;
			case R.id.locationBtn:
				// Re-runs a search on the last fix's address. Before any fix has arrived, it only
				// shows a toast.
				if (currentLocation != null) {
					if(!TextUtils.isEmpty(currentLocation.getAddress())){
						addressStr = currentLocation.getAddress();
						Log.e("---addressStr",addressStr);
						doSearchQuery(currentLocation.getAddress());
					}
				}else{
					ToastUtil.show(this, "正在定位中...");
				}
				break;
			case R.id.right_tv:
				// Confirm does nothing while getSelectPs() returns -1.
				if (mAdapter.getSelectPs() != -1)
					setIntent(mAdapter.getItem(mAdapter.getSelectPs()));
				break;
		}
	}


	@Override
	public void onLocationChanged(AMapLocation location) {

		// Stopping at the first callback means the map reacts to a single fix, not to continuous
		// updates.
		LocationUtils.getInstance(this).stopLocation();

		if (location != null) {

			currentLocation = location;

			// Error code 0 is success. On any other code only a toast with the error info is
			// shown, though currentLocation already holds this fix.
			if (location.getErrorCode() == 0) {

				locationTv.setText("当前位置：" + location.getCity());

				if (isEditRule) {

					Double geoLat = location.getLatitude();

					Double geoLng = location.getLongitude();

					LatLng latLng = new LatLng(geoLat, geoLng);

					LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng);

					if (!TextUtils.isEmpty(location.getAddress())) {
						doSearchQuery(location.getAddress());
					}

				} else {

					// A nonzero latitude in LocationUtils means an earlier confirm stored a place
					// through setIntent, so the map reopens there instead of at the fix. Latitude
					// 0 counts as nothing stored.
					if (LocationUtils.getInstance(this).getLatitude() != 0) {

						LatLng latLng = new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude());

						LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng);

						if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getAddress())) {
							doSearchQuery(LocationUtils.getInstance(this).getAddress());
						}

					} else {

						Double geoLat = location.getLatitude();

						Double geoLng = location.getLongitude();

						LatLng latLng = new LatLng(geoLat, geoLng);

						LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng);

						if (!TextUtils.isEmpty(location.getAddress())) {
							doSearchQuery(location.getAddress());
						}

					}

				}

			} else {
				ToastUtil.show(this, "定位失败: " + location.getErrorInfo());
			}
		}
	}

	/**
	 * 响应逆地理编码
	 */
	private void getAddressByLatlng(LatLng latLng) {

		LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

		// Looks up the address within 500 metres of the point, in AMap's coordinate system. The
		// answer comes back in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);

		geocodeSearch.getFromLocationAsyn(query);

	}

	/**
	 * 按地址搜索POI
	 */
	private void doSearchQuery(String address) {

		Log.e("---doSearchQuery",address);

		// The last searched text is kept until confirm saves the chosen item's own address.
		addressStr = address;

		query = new PoiSearch.Query(address, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(50);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		// A new PoiSearch is built on each call, and each one delivers its result to
		// onPoiSearched.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();

	}

	/**
	 * 查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

		ArrayList<PoiItem> items = new ArrayList<>();

		// Results count only for page 0 with a success code. Any other case leaves the empty list,
		// so the adapter and camera stay as they were.
		if (currentPage == 0 && result != null && rCode == AMapException.CODE_AMAP_SUCCESS) {
			items = result.getPois();
		}

		// The null check covers getPois() returning null.
		if (items != null) {
			if (items.size() > 0) {
				mAdapter.setDataSource(items);
				// The first result is preselected, so confirming right away picks it.
				mAdapter.setSelectPs(0);

				LatLng latLng = new LatLng(items.get(0).getLatLonPoint().getLatitude(), items.get(0).getLatLonPoint().getLongitude());

				// A search started by a drag leaves the camera alone. Any other search moves to
				// the first result and, once the camera listener exists, sets isSearchMove so that
				// this move is not taken as a drag.
				if (isCameraChange) {
					isCameraChange = false;
				} else {
					isSearchMove = !isFirstCameraChangeListener;
					LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng);
				}

			}
		}

		// The camera listener is attached only after the first result, so the startup camera moves
		// cannot start a reverse geocode.
		if (isFirstCameraChangeListener) {
			isFirstCameraChangeListener = false;
			mAMap.setOnCameraChangeListener(this);
		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		Log.e("---", "onCameraChange");
	}


	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		Log.e("---", "onCameraChangeFinish");
		// The move to a search's first result is not a drag, so it starts no new search.
		if (isSearchMove) {
			isSearchMove = false;
			return;
		}
		// Any other finished move, such as a drag, looks up the address at the new map centre,
		// which leads to a fresh search.
		getAddressByLatlng(cameraPosition.target);
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A failed reverse geocode, or one without an address, is ignored.
		if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
			return;
		}
		RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
		// Marks the next POI result as coming from a drag, so the camera is not pulled away to it.
		isCameraChange = true;
		doSearchQuery(regeocodeAddress.getFormatAddress());
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Both bottoms must be nonzero, so the first layout pass (oldBottom 0) is ignored. Example
		// with keyHeight 640: a bottom shrinking from 1800 to 1000 drops by 800 and is read as the
		// keyboard opening. Growing back by more than 640 is read as it closing.
		if ((oldBottom != 0) && (bottom != 0) && ((oldBottom - bottom) > keyHeight)) {
			titleBar.setVisibility(View.GONE);
			cancel.setVisibility(View.VISIBLE);
		} else if ((oldBottom != 0) && (bottom != 0) && ((bottom - oldBottom) > keyHeight)) {
			// The restore goes through mHandler, so it runs later from the message queue rather
			// than inside this layout callback.
			mHandler.sendMessage(new Message());
		}
	}

	/**
	 * Bound to the looper of the thread that creates the activity. Each message only restores the
	 * title bar and hides cancel.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			titleBar.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.GONE);
		}
	};

	private void setSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);// 强制隐藏键盘
		}
	}

	@Override
	public void onBackPressed() {
		// A softInputMode of 0 has no state or adjust flags set. In that case back only hides the
		// keyboard and the activity stays open; otherwise back works as usual.
		if (getWindow().getAttributes().softInputMode == 0) {
			setSoftInputWindow();
		} else {
			super.onBackPressed();
		}
	}

}
