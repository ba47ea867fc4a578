/*
 * Finds the device position once, then runs keyword POI searches limited to the located city and
 * lists the results in a pull-to-refresh list; tapping a row returns that place's coordinates,
 * address and name to the caller through setResult and closes the screen. Every search path reads
 * mMapLocation, which stays null until onLocationChanged receives a successful fix, so the refresh
 * entry points return early until then. currentPage is shared between the search starters and
 * onPoiSearched: 0 means replace the list, and a higher page means append to it. A second path,
 * getLatlon, geocodes a name, and onGeocodeSearched passes the first hit to doSearchBoundQuery,
 * which searches around that point.
 */
package com.app.xmmj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.ViewHolder;

import java.util.ArrayList;

/**
 * Implements every listener itself, so click, refresh, location, geocode, POI and text callbacks
 * all arrive on this activity.
 */
public class MapSearchAddressListActivity extends BaseActivity implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2,AMapLocationListener,GeocodeSearch.OnGeocodeSearchListener,PoiSearch.OnPoiSearchListener, TextWatcher {

	private PullToRefreshListView mRefreshListView;
	private SearchAdapter mAdapter;
	/**
	 * Replaced by each new search; only the latest query is kept.
	 */
	private PoiSearch.Query query;// Poi查询条件类

	private ImageView mDeleteiv;// 清除按钮
	private EditText mSearchet;// 搜索关键字
	private ImageView button;// 搜索按钮

	private RelativeLayout mNoAddressrl;// 不在配送范围的布局
	private ImageView mNoAddressiv;// 不在配送范围的选中标志
	private GeocodeSearch geocoderSearch;// 搜索服务
	private PoiSearch poiSearch;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Null until a fix with error code 0 arrives; it supplies the city code for every query and
	 * the fallback coordinates when a row is picked.
	 */
	private AMapLocation mMapLocation;
	/**
	 * Read by onPoiSearched to choose between replacing the list (0) and appending to it (above
	 * 0).
	 */
	private int currentPage=0;// 当前页
	
	@Override
	protected void onCreate(Bundle savedInstanceState,String tag) {
		setContentView(R.layout.activity_map_search_address_list);
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
				.setLeftOnClickListener(this).setTitleText("地址信息").build();
	}

	@Override
	protected void findView() {

		mRefreshListView = (PullToRefreshListView) findViewById(R.id.sear_lv);
		// BOTH enables pull-down, which restarts at page 0, and pull-up, which loads the next
		// page.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new SearchAdapter(MapSearchAddressListActivity.this);
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setOnRefreshListener(this);

		mSearchet = (EditText) findViewById(R.id.txtfind);
		mSearchet.addTextChangedListener(this);
		button = (ImageView) findViewById(R.id.iv_search);
		mDeleteiv = (ImageView) findViewById(R.id.iv_delete);
		
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		
        mDeleteiv.setOnClickListener(this);
		button.setOnClickListener(this);

		mNoAddressrl = (RelativeLayout) findViewById(R.id.no_choice_address_rl);
		mNoAddressiv = (ImageView) findViewById(R.id.no_choice_address_status);
		mNoAddressrl.setOnClickListener(this);
		
	}

	@Override
	protected void initialize() {

		activate();
	}

	/**
	 * The null check keeps repeated calls from creating and starting a second client; the result
	 * arrives in onLocationChanged.
	 */
	public void activate() {

		if (mLocationClient == null) {
			// 初始化定位
			mLocationClient = new AMapLocationClient(this);
			// 初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			mLocationOption.setOnceLocation(true);// 开启单次定位模式
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;

		// An empty keyword only shows a toast and still falls through to setRefresh, which then
		// searches the located address instead.
		case R.id.iv_search:
			// 进行搜索操作
			if(TextUtils.isEmpty(mSearchet.getText().toString())){
			ToastUtil.show(this, "请输入您要搜索的地址");
			}
			AppUtil.hideSoftInput(this);
			setRefresh();
			break;
		case R.id.iv_delete:
			// Clearing the text makes setRefresh go back to searching the located address.
			mSearchet.setText(null);
			setRefresh();
        break;
		// Finishes without setResult, so the caller gets no location extras.
		case R.id.no_choice_address_rl:// 不在配送范围
			mNoAddressiv.setVisibility(View.VISIBLE);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Restarts paging at 0, so the next result replaces the list rather than appending to it.
	 */
	public void setRefresh() {

		// Without a fix from onLocationChanged there is no address or city code to search with.
		if (mMapLocation == null) {
			return;
		}
		currentPage = 0;
		// With an empty keyword the located address is used as the search text.
		if(TextUtils.isEmpty(mSearchet.getText().toString())){
			// 模糊查询
			doSearchQuery(mMapLocation.getAddress());
		}else{
			doSearchQuery(mSearchet.getText().toString());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (mMapLocation == null) {
			// Ends the refresh animation here, because no search will run to end it in
			// onPoiSearched.
			mRefreshListView.onRefreshComplete();
			return;
		}
		currentPage = 0;
		if(TextUtils.isEmpty(mSearchet.getText().toString())){
		// 模糊查询
		doSearchQuery(mMapLocation.getAddress());
		}else{
			doSearchQuery(mSearchet.getText().toString());
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		if (mMapLocation == null) {
			mRefreshListView.onRefreshComplete();
			return;
		}
		// Advanced before the query is built, because doSearchQuery reads currentPage: after two
		// pull-ups the request asks for page 2.
		currentPage++;
		if(TextUtils.isEmpty(mSearchet.getText().toString())){
			// 模糊查询
			doSearchQuery(mMapLocation.getAddress());
			}else{
				doSearchQuery(mSearchet.getText().toString());
			}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Failed fixes are ignored, which leaves mMapLocation null and the refresh handlers doing
		// nothing.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			mMapLocation = aMapLocation;
			currentPage = 0;
			doSearchQuery(mMapLocation.getAddress());
		}
	}
	
	/**
	 * 地理编码查询
	 */
	public void getLatlon(String name) {
		GeocodeQuery query=null;
		// Uses the located city code when a fix exists; otherwise it falls back to the city stored
		// in preferences.
		if(mMapLocation!=null){
			query = new GeocodeQuery(name, mMapLocation.getCityCode());
		}else{
			DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
			query = new GeocodeQuery(name, prefs.getLocationCity());
		}
		
		// Asynchronous; the answer arrives in onGeocodeSearched.
		geocoderSearch.getFromLocationNameAsyn(query);
	}
	
	/**
	 * GeocodeSearch.OnGeocodeSearchListener
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Code 1000 is handled as success, and only the first geocoded address is used; codes 27
		// and 32 map to the network and key error messages.
		if (rCode == 1000) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				doSearchBoundQuery(address.getLatLonPoint());
			} else {
				ToastUtil.show(this, R.string.no_result);
			}

		} else if (rCode == 27) {
			ToastUtil.show(this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(this, R.string.error_key);
		} else {
			// Any other code is appended to the generic message, so an unknown code shows that
			// message followed by the number.
			ToastUtil.show(this,
					getString(R.string.error_other) + rCode);
		}
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		
	}

	/**
	 * Uses the current text field as the keyword, restricts results to a radius of 200 around
	 * point, and always starts at page 0. It also reads mMapLocation, so it needs a fix first.
	 */
	protected void doSearchBoundQuery(LatLonPoint point) {
		currentPage = 0;
		query = new PoiSearch.Query(mSearchet.getText()
				.toString(), "",mMapLocation.getCityCode());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
		query.setPageSize(50);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页

		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new PoiSearch.SearchBound(point, 200, true));
		poiSearch.searchPOIAsyn();// 异步搜索
	}
	
	/**
	 * 开始搜索poi信息
	 */
	protected void doSearchQuery(String cityname) {
		
		query = new PoiSearch.Query(cityname, "",mMapLocation.getCityCode());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示城市区号或者城市名
		query.setPageSize(50);// 设置每页最多返回多少条poiitem
		// Page 0 gives a fresh list, and later pages are appended by onPoiSearched.
		query.setPageNum(currentPage);// 设置查询的页码

		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
			// Called before the error check, so the refresh spinner also stops when the search
			// fails.
			mRefreshListView.onRefreshComplete();
			if (rCode != 1000 || result == null) {
				return;
			}
			ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
			// Page 0 replaces the results. Later pages join the adapter's current rows and the new
			// page: with 50 rows shown and 50 returned, 100 rows are filtered.
			if (currentPage == 0) {
				poiItems = result.getPois();
			} else {
				poiItems.addAll(mAdapter.getDataSource());
				poiItems.addAll(result.getPois());
			}
			ArrayList<PoiItem> list = new ArrayList<PoiItem>();
			// A null or empty set shows the toast and leaves the adapter's old rows in place.
			if(poiItems!=null&&poiItems.size()>0){
				for(int i=0;i<poiItems.size();i++){
					// Keeps only POIs in the located city, so a page can show fewer than 50 rows;
					// if none match, the adapter is set to an empty list and no toast appears.
					if(poiItems.get(i).getCityCode().equals(mMapLocation.getCityCode())){
							list.add(poiItems.get(i));
					}
				}
				mAdapter.setDataSource(list);

			} else {
				ToastUtil.show(this, "没有更多数据了");
			}

	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {
		
	}

	/**
	 * Binds each POI to a row with its title and snippet; tapping a row builds the result Intent
	 * for the caller.
	 */
	private class SearchAdapter extends BaseAbsAdapter<PoiItem> {

		@SuppressWarnings("unused")
		private ImageLoader mImageLoader;

		public SearchAdapter(Context ct) {
			super(ct);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = mInflater.inflate(R.layout.activity_search_address_item,
						null);
			}

			TextView title = ViewHolder.get(v, R.id.search_item_title);
			TextView address = ViewHolder.get(v, R.id.search_item_address);
			final PoiItem poiItem = (PoiItem) getItem(position);
			title.setText(poiItem.getTitle());
			address.setText(poiItem.getSnippet());
			LatLonPoint searchLatLon =  poiItem.getLatLonPoint();
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
		
						// Combines the located province and city with the POI snippet, so the text
						// reflects where the device is, not the POI's own province.
						String address = mMapLocation.getProvince()+mMapLocation.getCity()+poiItem.getSnippet();
						Intent intent = new Intent();
						// 设置地址的经纬度
						if (searchLatLon != null) {
							intent.putExtra("extra:location_lon", searchLatLon.getLongitude());
							intent.putExtra("extra:location_lat", searchLatLon.getLatitude());
						} else {
							intent.putExtra("extra:location_lat", mMapLocation.getLatitude());
							intent.putExtra("extra:location_lon", mMapLocation.getLongitude());
						}
						intent.putExtra("extra:location_address", address);
						intent.putExtra("extra:location_name", poiItem.getCityName()+" "+poiItem.getTitle());
						// The caller reads the extras under the "extra:location_*" keys.
						setResult(RESULT_OK, intent);
						finish();
					
				}
			});
			return v;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
