/*
 * Lets the user pick a place on a map. A single location fix centres the map and runs a keyword
 * POI search, whose results fill a list; confirming the selected row either returns it to the
 * caller or saves it through LocationUtils. Searches also come from the keyboard search key, the
 * locate button, the city picker, or a camera drag that is reverse-geocoded into an address. Three
 * flags coordinate these paths so that moving the map to a result does not start another search,
 * and the camera listener is attached only after the first search result arrives. The title bar
 * swaps with a cancel button while the soft keyboard is up.
 */
package com.app.xmmj.activity;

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
import com.app.xmmj.oa.hr.bean.HRJobCityBean;
import com.app.xmmj.oa.hr.biz.GetJobCityBiz;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.MyMapView;
import com.lvfq.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图定位功能
 */

public class LocationMapActivity extends BaseActivity implements View.OnClickListener,
        AMapLocationListener,
        PoiSearch.OnPoiSearchListener,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        View.OnLayoutChangeListener {

    private MyMapView mMapView;
    private AMap mAMap;
    private SearchAdapter mAdapter;
    private PoiSearch poiSearch;

    private EditText addressEdit;
    private TextView mTvAddress;
    private TextView mTvCancel;
    private TextView mTvSure;
    private ListView searLv;
    private PoiSearch.Query query;
    private GeocodeSearch geocodeSearch;

    private TitleBuilder mTitleBuilder;
    private ImageView locationBtn;
    private TextView cancel;
    private View titleBar;
    private View activityRoot;

    /**
     * Read from the launching intent in findView. When true, confirming returns the chosen PoiItem
     * as the activity result; otherwise the choice is written into LocationUtils.
     */
    private boolean isEditRule;
    /**
     * Sent as the page number of each POI query, and onPoiSearched uses results only while it is
     * 0. Nothing in this class changes it.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private int screenHeight = 0;//屏幕高度
    /**
     * Set in findView to a third of the screen height. A root-layout height change larger than
     * this is treated as the keyboard opening or closing.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    private String addressStr = "";

    /**
     * Last fix from onLocationChanged, or null until the first one arrives. The locate button and
     * the address fallback in setIntent read it.
     */
    AMapLocation currentLocation;

    /**
     * Province list from GetJobCityBiz, each entry carrying its cities. It stays empty until the
     * request succeeds, and tapping the title retries the request while it is empty.
     */
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private String mselectcityname;//已选择城市名
    private String mselectcityid;//已选择城市id
    private String mselectprovincename;//已选择省份名
    private String mselectprovinceid;//已选择省份id

    private GetJobCityBiz mGetJobCityBiz;


    /**
     * True until the first POI callback. onPoiSearched then registers the camera listener and
     * clears it, so map moves made earlier never trigger reverse geocoding.
     */
    private boolean isFirstCameraChangeListener = true;
    /**
     * Set when a search comes from reverse geocoding a dragged camera, so the next result leaves
     * the map where the user put it.
     */
    private boolean isCameraChange = false;
    /**
     * Set just before the map is moved to a search's first result, so onCameraChangeFinish can
     * skip that one move.
     */
    private boolean isSearchMove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_new_location_map);


        // The left image, the title and the right text all route to onClick, where they act as
        // back, city picker and confirm.
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        mTitleBuilder.setTitleImage(R.drawable.masterxiala);
        mTitleBuilder.setTitleOnClickListener(this);
        mTitleBuilder.setRightText("确认").setRightOnClickListener(this).build();

        // Seeds the title and the search city from the city stored in LocationUtils, so the first
        // search is limited to it.
        if (!TextUtils.isEmpty(LocationUtils.getInstance(this).getCity())) {
            mTitleBuilder.setTitleText(LocationUtils.getInstance(this).getCity());
            mselectcityname=LocationUtils.getInstance(this).getCity();
        }

        mMapView = (MyMapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);

        // Location is activated only once, when the map is first obtained. The fix arrives in
        // onLocationChanged.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            LocationUtils.getInstance(this).activate(this, this);
        }
        /**
         * 初始化GeocodeSearch类，添加GeocodeSearch监听
         */
        geocodeSearch = new GeocodeSearch(this);
        /**
         * 设置返回地理位置监听
         */
        geocodeSearch.setOnGeocodeSearchListener(this);
    }
    /**
     * Confirms a POI and closes the screen in both modes.
     */
    public void setIntent(PoiItem poiItem){

        if (isEditRule){
            Intent intent = new Intent();
            intent.putExtra("poiItem", poiItem);
            setResult(RESULT_OK, intent);
        }else{
            LocationUtils.getInstance(this).setCity(poiItem.getCityName());
            LocationUtils.getInstance(this).setLatitude(poiItem.getLatLonPoint().getLatitude());
            LocationUtils.getInstance(this).setLongitude(poiItem.getLatLonPoint().getLongitude());

            // Prefers the item's snippet as the stored address and falls back to its title when
            // the snippet is empty.
            addressStr = TextUtils.isEmpty(poiItem.getSnippet()) ? poiItem.getTitle() : poiItem.getSnippet();
            Log.e("---addressStr",addressStr == null ? "" : addressStr);
            // Falls back to the last location fix when the chosen item has no address; this
            // assumes onLocationChanged has already set currentLocation.
            if (TextUtils.isEmpty(addressStr) ){
                addressStr=currentLocation.getAddress();
            }

            LocationUtils.getInstance(this).setAddress(addressStr);


        }

        finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle call is forwarded to the map view so it can create, pause, resume, save
        // and release the map along with the activity.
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
        isEditRule = getIntent().getBooleanExtra("isEditRule", false);
        searLv = (ListView) findViewById(R.id.sear_lv);
        addressEdit = (EditText) findViewById(R.id.addressEdit);
        addressEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {   //判断是否是搜索键
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the focused view's window token before the search
                    // starts.
                    imm.hideSoftInputFromWindow(
                            LocationMapActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(addressEdit.getText().toString())){
                        doSearchQuery(addressEdit.getText().toString());
                    }
                    // Returning true consumes the search key even when the box is empty, in which
                    // case no search runs.
                    return true;
                }
                return false;
            }
        });
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        titleBar = findViewById(R.id.title_bar);

        activityRoot = findViewById(R.id.activityRoot);
        // Keyboard visibility is inferred from the root's layout changes in onLayoutChange.
        activityRoot.addOnLayoutChangeListener(this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // For example, a 1920 px screen gives 640, so the root must shrink or grow by more than
        // 640 px to count.
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3


        locationBtn = (ImageView) findViewById(R.id.locationBtn);
        locationBtn.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        View signInpoupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_sign_in, null);
        mTvAddress = (TextView) signInpoupView.findViewById(R.id.sign_in_address);
        mTvCancel = (TextView) signInpoupView.findViewById(R.id.sign_in_cancel);
        mTvSure = (TextView) signInpoupView.findViewById(R.id.sign_in_sure);
        mTvCancel.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mAdapter = new SearchAdapter(this);
        searLv.setAdapter(mAdapter);

        // The success callback replaces the list rather than appending to it, so a retried request
        // does not duplicate provinces.
        mGetJobCityBiz=new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> cityBeanList) {
                mJobcityList=new ArrayList<>();
                mJobcityList.addAll(cityBeanList);
            }

            @Override
            public void onFail(String errmsg, int errCode) {
                ToastUtil.show(LocationMapActivity.this,errmsg);
            }
        });
        // Requested once up front so the city picker is ready when the title is tapped.
        mGetJobCityBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                titleBar.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                setSoftInputWindow();
                break;
                case R.id.right_tv:

                    // Confirm acts only when the adapter reports a selected row other than -1.
                    if (mAdapter.getSelectPs()!=-1){
                        setIntent(mAdapter.getItem(mAdapter.getSelectPs()));
                    }

                    break;
            case R.id.left_iv:
                finish();

                break;
            case R.id.title_btn:
                if (mJobcityList!=null && mJobcityList.size()>0){
                    showCitychoice();
                }else{

                    mGetJobCityBiz.request();
                }

                break;
            case R.id.locationBtn:
                // Recentres on the last fix by searching its address within its own city. The
                // province name and ids are cleared because they no longer match a picker choice.
                if (currentLocation!=null){
                    if (!TextUtils.isEmpty(currentLocation.getAddress())){
                        addressStr=currentLocation.getAddress();
                        Log.e("---addressStr",addressStr);

                        mTitleBuilder.setTitleText(currentLocation.getCity());
                        mselectprovinceid="";
                        mselectcityid="";
                        mselectprovincename="";
                        mselectcityname=currentLocation.getCity();

                        doSearchQuery(currentLocation.getAddress());
                    }
                }else{
                    ToastUtil.show(this,"正在定位中...");
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stops after the first callback, so the screen works from a single fix.
        LocationUtils.getInstance(this).stopLocation();
        if (location != null) {
            // Stored even when the fix reports an error, so currentLocation may hold a failed
            // result.
            currentLocation=location;

            if (location.getErrorCode() == 0) {
                if (isEditRule) {
                    Double geoLat = location.getLatitude();
                    Double geoLng = location.getLongitude();
                    LatLng latLng = new LatLng(geoLat, geoLng);

                    LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng);

                    if (!TextUtils.isEmpty(location.getAddress())) {
                        doSearchQuery(location.getAddress());
                    }


                } else {
                    // A non-zero saved latitude means a place was confirmed earlier. Outside edit
                    // mode the map reopens on that place and searches its saved address instead of
                    // using the fresh fix.
                    if (LocationUtils.getInstance(this).getLatitude() != 0) {
                        LatLng latLng = new LatLng(
                                LocationUtils.getInstance(this).getLatitude(),
                                LocationUtils.getInstance(this).getLongitude());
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
                ToastUtil.show(this, "定位失败，请开启【示例应用】定位权限或连接WiFi");


            }

        }
    }
    /**
     * 响应地理编码
     */
    private void getAddressByLatlng(LatLng latlng) {
        //位置点
        LatLonPoint point = new LatLonPoint(latlng.latitude, latlng.longitude);
        //范围 m
        float rad = 500;
        //获取逆地理信息 autonavi 是地图服务商
        RegeocodeQuery query = new RegeocodeQuery(point, rad, "autonavi");
        //返回结果回调
        geocodeSearch.getFromLocationAsyn(query);

    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String searchKey) {
        Log.e("---doSearchQuery",searchKey);
        // Every search overwrites addressStr; setIntent replaces it with the selected item's own
        // address.
        addressStr=searchKey;
        String searchType = "";//可以搜索一下关键词
        String searchBoundType = mselectcityname; //关键词搜索限制的结果范围

        // With setCityLimit(true), results are restricted to mselectcityname. Changing the city
        // through the picker, the locate button or a search result therefore narrows every later
        // search.
        query = new PoiSearch.Query(searchKey, searchType, searchBoundType);
        query.setCityLimit(true);
        // Up to 50 items come back in one page, and that page is the whole list shown.
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码


        // A new PoiSearch is built for every query, and its result comes back in onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    @Override
    public void onPoiSearched(PoiResult result, int arg1) {
        ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
        // Results are kept only for page 0 with a success code and a non-null result. Otherwise
        // poiItems stays empty and the list, map and title are left as they were.
        if (currentPage == 0 && result != null && arg1 == AMapException.CODE_AMAP_SUCCESS) {
            poiItems = result.getPois();
        }
        if (null != poiItems && poiItems.size() > 0) {
            mAdapter.setDataSource(poiItems);
            // The first result becomes the selected row, so confirm returns it by default.
            mAdapter.setSelectPs(0);

            LatLng latLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                    poiItems.get(0).getLatLonPoint().getLongitude());

            // Trace: a drag ends, onCameraChangeFinish reverse-geocodes the centre, and
            // onRegeocodeSearched sets isCameraChange and searches; here the flag is cleared and
            // the map stays put. Any other search moves the map to the first result, arming
            // isSearchMove only once the camera listener exists so that the move's finish callback
            // is swallowed.
            if (isCameraChange){
                isCameraChange=false;
            }else{
                isSearchMove = !isFirstCameraChangeListener;
                LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng);
            }


            // The title and the selected names follow the first result's province and city, and
            // that city bounds the next search.
            mTitleBuilder.setTitleText(
                    poiItems.get(0).getProvinceName() + " " + poiItems.get(0).getCityName());

            mselectprovincename=poiItems.get(0).getProvinceName();
            mselectcityname=poiItems.get(0).getCityName();
        }

        // Runs after the first callback even when it returned no results.
        if (isFirstCameraChangeListener){
            isFirstCameraChangeListener=false;
            mAMap.setOnCameraChangeListener(this);
        }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }



    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        Log.e("---","onCameraChange");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("---","onCameraChangeFinish");
        // The move to a search's first result is not a drag, so it starts no new search.
        if (isSearchMove) {
            isSearchMove = false;
            return;
        }
        // A user drag ends here. The centre point is reverse-geocoded within 500 m, and
        // onRegeocodeSearched turns the address into a new search.
        getAddressByLatlng(cameraPosition.target);
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed reverse geocode, or one without an address, is ignored.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null
                || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();

        // Tells onPoiSearched not to move the map for this search, since the camera is already
        // where the user dragged it.
        isCameraChange=true;
        doSearchQuery(address.getFormatAddress());
    }


    /**
     * 键盘的弹出与收起
     *
     * @param v
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param oldLeft
     * @param oldTop
     * @param oldRight
     * @param oldBottom
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, which skips the first layout pass. A drop larger than
        // keyHeight means the keyboard opened, and a rise larger than it means it closed.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            titleBar.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // The restore goes through mHandler, so it runs in a later message rather than inside
            // the layout callback.
            mHandler.sendMessage(new Message());
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity, the main thread. Its only job is to show the title bar and hide
     * cancel.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            titleBar.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }
    };
    /**
     * 隐藏软键盘
     */
    private void setSoftInputWindow() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(
                INPUT_METHOD_SERVICE));
        if (manager != null) {
            // Uses the decor view's token, so the keyboard is hidden whichever view holds focus.
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        int softState = getWindow().getAttributes().softInputMode;
        // When the window's softInputMode is 0, back only hides the keyboard and the screen stays
        // open. Any other mode takes the normal back path.
        if (softState == 0) {
            setSoftInputWindow();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 选择省市
     */
    private void showCitychoice() {

        // The first picker column is a copy of the province list and the second holds the matching
        // city lists in the same order, so their indexes line up.
        final ArrayList<HRJobCityBean> option1items = new ArrayList<>();
        option1items.addAll(mJobcityList);

        // 每个省份下的城市列表
        final ArrayList options2Items = new ArrayList<>();
        for (int i = 0; i < mJobcityList.size(); i++) {
            options2Items.add(mJobcityList.get(i).getCity());
        }
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("请选择");
        pvOptions.setPicker(option1items, options2Items, true);
        pvOptions.setCyclic(false);//是否循环

        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 and option2 index the province and its city. Both names and both ids
                // are stored, and the title shows province then city.
                mTitleBuilder.setTitleText(option1items.get(options1).getName()+" "+option1items.get(options1).getCity().get(option2).getName());
                mselectprovinceid=option1items.get(options1).getId();
                mselectcityid=option1items.get(options1).getCity().get(option2).getId();
                mselectprovincename=option1items.get(options1).getName();
                mselectcityname=option1items.get(options1).getCity().get(option2).getName();

                // Searches a fixed keyword within the new city so the list and map jump to a point
                // there.
                doSearchQuery("市政府");
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }
}
