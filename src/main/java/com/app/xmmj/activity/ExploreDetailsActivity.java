/*
 * Shows a map and a list of nearby items in one of two modes, chosen by the title extra: company
 * listings that the server pages, or camera devices fetched in one request and paged locally by
 * pageSize. Location fixes, a city picker resolved to coordinates through a POI search, a distance
 * wheel and a keyword search each reset the centre or the filters and call requestData. Its
 * callbacks refill the shared adapter and place one marker for the checked item. List rows and
 * markers share each bean's isChecked flag: the first tap selects and recentres, and a second tap
 * on the same item opens its detail or play screen. In camera mode a token, SMS code and bind
 * chain runs before playback.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.adapter.ExploreDetailsAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.bean.NearbyNewsBean;
import com.app.xmmj.bean.NearbyShopBean;
import com.app.xmmj.biz.GetCameraBindBiz;
import com.app.xmmj.biz.GetCameraSmsCodeBiz;
import com.app.xmmj.biz.GetCameraTokenBiz;
import com.app.xmmj.biz.GetNearByCameraListBiz;
import com.app.xmmj.biz.GetNearbyCompanyListBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.uikit.PlayActivity;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.mine.biz.GetMineBuyPackageCountBiz;
import com.app.xmmj.oa.hr.bean.HRJobCityBean;
import com.app.xmmj.oa.hr.biz.GetJobCityBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.StringUtils;
import com.app.xmmj.widget.PopupView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own listener for three things: one-shot location fixes, clicks on the filter and
 * search views, and asynchronous POI search results used to turn a picked city into coordinates.
 */
public class ExploreDetailsActivity extends BaseFragmentActivity implements AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener{

    private TextureMapView mMapView;
    private TextView mTvTitle;
    private ImageView mIvIcon;
    private TextView mTvDescribe;
    private ListView mListView;
    private AMap mAMap;
    /**
     * The title passed in the launching intent. It selects the mode in initTitle, initBiz, initDlg
     * and requestData, and the paging behaviour in onClick, so it must be set before any of those
     * run.
     */
    private String mType;
    private GetNearbyCompanyListBiz mCompanyBiz;
    private ExploreDetailsAdapter mCompanyAdapter;
    private GetMineBuyPackageCountBiz mGetMineBuyPackageCountBiz;
    private GetNearByCameraListBiz mCameraBiz;
    private PopupView mRefuseReasonView;
    private EditText mReasonEdt;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private int userauth;
    private String mOpenType = "3";
    /**
     * Centre for every nearby request and for the empty-result recentre. It is replaced by a
     * stored location, a fresh fix the user accepts, or the first POI of a picked city.
     */
    private LatLng mLatLng;
    /**
     * Zero-based page. In company mode it goes to the server; in camera mode it indexes the
     * locally held mNearbyCamera list in filterTY.
     */
    private int mPageNum = 0;
    private int pageSize = 30;
    /**
     * Size of the last fetched result. Company mode compares it with pageSize to guess whether
     * another server page exists; camera mode uses it as the total number of online devices to
     * page through.
     */
    private int pageCount;
    private List<NearbyCompanyBean> mCompanyData = new ArrayList<>();
    private int mShopcount = 0;
    private int mCompanycount = 0;
    private int mOrganizecount = 0;
    private int index = 0;
    private TextView tv_city;
    private TextView tv_distance;
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private GetJobCityBiz mGetJobCityBiz;
    private String mselectprovinceid;
    private String mselectcityid;
    private String mselectprovincename;
    private String mselectcityname;
    /**
     * Labels shown in the distance wheel. Entry i pairs with entry i of distances, which holds the
     * same radius in metres.
     */
    private ArrayList<String> disList = new ArrayList<>();
    private List<String> distances = new ArrayList<>();
    private TextView tv_search;
    private TextView tv_change;
    /**
     * Every online device from the last camera fetch, flattened out of their parent beans. The
     * adapter only ever receives a pageSize slice of it.
     */
    private List<NearbyCameraBean.DevicelistBean> mNearbyCamera = new ArrayList<>();
    private TextView tv_cancel;
    private LinearLayout ll_search;
    private RelativeLayout rl_sel;
    private LinearLayout empty_view;
    private ImageView empty_icon;
    private TextView empty_text;
    /**
     * Becomes true once a bind succeeds and is forwarded to the play screen as an extra.
     */
    private boolean isnewuser = false;
    /**
     * Search radius in metres as a string. It starts at the first entry of distances, which
     * matches the "5KM" label set in initialize.
     */
    private String distance = "5000";
    private String keyword = "";
    /**
     * Shared "no more results" dialog. Its confirm button resets to page 0 and fetches again, so
     * reaching the end wraps back to the first page.
     */
    private Dialog dialog;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private EditText search;
    private InputMethodManager imm;
    /**
     * Markers created through addMapMark. clearMarkers removes only these, while clearAllMarkers
     * removes whatever the map currently shows.
     */
    private List<Marker> markerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_explore_details);
        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        // The TextureMapView has to receive onCreate with the saved state before getMap is used in
        // initialize, and it gets the other lifecycle calls forwarded below.
        mMapView.onCreate(savedInstanceState);
        userauth = DaoSharedPreferences.getInstance().getAuth();
        // Its callback only stores the three counts; nothing in this class issues the request or
        // reads the counts back.
        mGetMineBuyPackageCountBiz = new GetMineBuyPackageCountBiz(new GetMineBuyPackageCountBiz.Callback() {
            @Override
            public void onSuccess(int shop, int company, int organize) {
                mShopcount = shop;
                mCompanycount = company;
                mOrganizecount = organize;
            }

            @Override
            public void onFailure(String msg, int errorType) {
                ToastUtil.show(mContext, msg);
            }

        });
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvIcon = (ImageView) findViewById(R.id.iv_explore_details_icon);
        mTvDescribe = (TextView) findViewById(R.id.tv_explore_details_describe);
        mListView = (ListView) findViewById(R.id.list_explore_details);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        empty_icon = (ImageView) findViewById(R.id.empty_icon);
        empty_text = (TextView) findViewById(R.id.empty_text);
        empty_view.setBackgroundColor(getResources().getColor(R.color.app_background));

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_sel = (RelativeLayout) findViewById(R.id.rl_sel);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        tv_city.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        search = (EditText) findViewById(R.id.search);
        // Listens for the keyboard's search action rather than text changes, so a search runs only
        // when the user submits.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean flag = false;
                // A submitted search hides the keyboard, captures the keyword and restarts from
                // page 0 so the query is not combined with a later page. Only this action returns
                // true; any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    keyword = search.getText().toString();
                    mPageNum = 0;
                    requestData();
                    flag = true;
                }
                return flag;
            }

        });
    }

    @Override
    protected void initialize() {
        String city = LocationUtils.getInstance(mContext).getCity();
        // Drops a trailing city suffix character so the label shows the bare name. A stored name
        // of four characters ending in it is shown as its first three.
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        tv_city.setText(city);
        // Matches the default radius of 5000 metres held in distance.
        tv_distance.setText("5KM");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        disList.clear();
        distances.clear();
        // The two lists must stay in the same order and length, because the wheel callback reads
        // both with the same index.
        disList.addAll(Arrays.asList("默认（5KM以内）","10KM以内","20KM以内","50KM以内","100KM以内","500KM以内"));
        distances.addAll(Arrays.asList("5000","10000","20000","50000","100000","500000"));

        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        // The null check keeps setUpMap to a single run even if initialize is entered again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        // The stored location is used only when both coordinates are positive. Otherwise a fixed
        // fallback coordinate serves as the centre until a fix arrives.
        if(LocationUtils.getInstance(this).getLatitude()>0 && LocationUtils.getInstance(this).getLongitude()>0) {
            mLatLng = new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude());
        }else {
            mLatLng = new LatLng(24.467559, 118.116183);
        }
        // Starts location updates with this class as the listener. The fix arrives in
        // onLocationChanged, which may move the centre and request again.
        LocationUtils.getInstance(this).activate(this,this);
        moveSelectPoint(mLatLng);
        // Order matters: initTitle sets mType and the adapter that initBiz, initListener, initDlg
        // and requestData all read, and initBiz creates the biz objects that requestData calls.
        initTitle();
        initBiz();
        initListener();
        initDlg();

        requestData();
        // Created here but only requested from the city click, so the province and city list is
        // fetched on first use.
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {

            @Override
            public void onSuccess(List<HRJobCityBean> content) {
                // A fresh list replaces any earlier one. An empty list does not open the picker,
                // and tv_city is enabled again so the user can retry.
                mJobcityList = new ArrayList<>();
                mJobcityList.addAll(content);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    tv_city.setEnabled(true);
                }
            }

            @Override
            public void onFail(String error, int type) {
                tv_city.setEnabled(true);
                ToastUtil.show(mContext, error);
            }

        });
    }

    /**
     * Reads the title extra into mType and shows it, attaches the single adapter used by both
     * modes, and picks the description string for the mode.
     */
    private void initTitle() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("extra:title");
        mTvTitle.setText(mType);
        mCompanyAdapter = new ExploreDetailsAdapter(this);
        mListView.setAdapter(mCompanyAdapter);
        if (mType.equals("示例虚拟办公大楼")) {
            mTvDescribe.setText(getString(R.string.explore_dpw_shehuizuz_synopsis));

        } else {
            mTvDescribe.setText(getString(R.string.explore_dpw_tianyan_synopsis));
        }
    }

    /**
     * Builds the callbacks for the mode in mType. Company mode needs only the list biz. Camera
     * mode also builds the registration popup and the token, SMS code and bind chain, then
     * requests a token up front when the SDK holds none.
     */
    private void initBiz() {
        if (mType.equals("示例虚拟办公大楼")) {
            mCompanyBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
                @Override
                public void onNearbyListSuccess(List<NearbyCompanyBean> content) {
                    // Each page replaces the list instead of appending to it, so the adapter only
                    // ever holds the current server page.
                    mCompanyData.clear();
                    mCompanyData.addAll(content);
                    // For example, a full page of 30 leaves pageCount at 30, which lets the
                    // next-page button ask for page mPageNum + 1.
                    pageCount = mCompanyData.size();
                    if (CollectionUtil.isEmpty(content)) {
                        // An empty later page keeps the previous rows and markers on screen and
                        // only shows the end-of-results dialog. An empty first page clears the map
                        // and shows the empty view instead.
                        if(mPageNum != 0){
                            dialog.show();
                            return;
                        }
                        clearMarkers();
                        moveSelectPoint(mLatLng);
                        showNoData(true);
                    } else {
                        // The first item starts as checked with its marker on the map, so a first
                        // tap on that row opens its details straight away.
                        mCompanyData.get(0).isChecked = true;
                        showNoData(false);
                        List<NearbyCompanyBean> list = new ArrayList<>();
                        list.add(mCompanyData.get(0));
                        addMapMarkByType(list);
                    }
                    mCompanyAdapter.setDataSource(mCompanyData);
                    if (mCompanyData.size() > 0) {
                        mListView.setSelection(0);
                    }
                }

                @Override
                public void onNearbyListFail(String msg, int errorCode) {
                    ToastUtil.show(mContext, msg);
                }
            });
        } else {
            initPopup();
            mCameraBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
                @Override
                public void onNearbyListSuccess(List<NearbyCameraBean> content) {
                    // Flattens each parent bean's device list and keeps only devices whose status
                    // is 1. The parent's distance, position, owner id and validate code are copied
                    // onto each kept device, because the list, markers and play screen read them
                    // from the device.
                    mNearbyCamera.clear();
                    List<NearbyCameraBean.DevicelistBean> list = new ArrayList<>();
                    // Example: two parents with three devices each, four of them with status 1,
                    // give mNearbyCamera a size of 4 and pageCount of 4.
                    for (int i = 0; i < content.size(); i++){
                        NearbyCameraBean bean = content.get(i);
                        for (NearbyCameraBean.DevicelistBean info : bean.getDevicelist()) {
                            if (info.getStatus() == 1){
                                info.distance = bean.getDistance();
                                info.latitude = bean.getLatitude();
                                info.longitude = bean.getLongitude();
                                info.member_id = bean.getMember_idX();
                                info.validatecode = bean.getValidatecodeX();

                                // A device whose first camera has an empty set name takes the
                                // parent's name, so the row and marker label are not blank. This
                                // reads index 0, so every kept device needs at least one camera
                                // entry.
                                if(TextUtils.isEmpty(info.getCameraInfo().get(0).getSet_name())) {
                                    info.getCameraInfo().get(0).setSet_name(bean.getNameX());
                                }

                                list.add(info);
                            }
                        }
                    }

                    mNearbyCamera.addAll(list);
                    pageCount = mNearbyCamera.size();
                    // Every fetch restarts local paging at page 0, because the whole result is
                    // held in mNearbyCamera.
                    mPageNum = 0;
                    if (CollectionUtil.isEmpty(mNearbyCamera)) {
                        clearMarkers();
                        moveSelectPoint(mLatLng);
                        showNoData(true);
                    } else {
                        mNearbyCamera.get(0).isChecked = true;
                        showNoData(false);
                        List<NearbyCameraBean.DevicelistBean> list1 = new ArrayList<>();
                        list1.add(mNearbyCamera.get(0));
                        addMapMarkByType(list1);
                    }

                    // Only the first slice goes to the adapter. With 75 devices and a pageSize of
                    // 30 it gets indices 0 to 29, wrapped in a new list so the adapter does not
                    // hold a view of mNearbyCamera.
                    mCompanyAdapter.setDataSource(new ArrayList<>(mNearbyCamera.subList(0, Math.min(pageSize, mNearbyCamera.size()))));
                    if (mNearbyCamera.size() > 0) {
                        mListView.setSelection(0);
                    }
                }

                @Override
                public void onNearbyListFail(String msg, int errorCode) {
                    // A message containing either of these codes triggers a token request instead
                    // of a toast. The token success handler only stores the token and does not
                    // request the list again.
                    if (msg.contains("110003") || msg.contains("110002")) {
                        mGetCameraTokenBiz.request();
                    } else {
                        ToastUtil.show(mContext, msg);
                    }
                }
            });

            // Asked for only when a token request fails with its code. On success it opens the
            // popup where the user types the SMS code.
            mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {

                @Override
                public void onSuccess(String token) {
                    mRefuseReasonView.showView(findViewById(R.id.main));
                }

                @Override
                public void onFail(String error, int type) {
                    // This code shows a dialog that cannot be cancelled, and its only button
                    // closes the activity.
                    if(error.contains("1041")){
                        new CustomDialog.Builder(mContext).setCancelable(false).setMessage("请求验证码太频繁，请30秒后重试").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                finish();
                            }

                        }).create().show();
                    }else{
                        ToastUtil.show(mContext, error);
                    }
                }

            });

            // Sends the entered SMS code. On success it marks the user as new, fetches a token
            // again and closes the popup; a failure leaves the popup open for another try.
            mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {

                @Override
                public void onSuccess(String token) {
                    ToastUtil.show(mContext, token);
                    isnewuser = true;
                    mGetCameraTokenBiz.request();
                    mRefuseReasonView.dismissView();
                }

                @Override
                public void onFail(String error, int type) {
                    if(error.contains("1011")){
                        ToastUtil.show(mContext, "验证码错误");
                    }else{
                        ToastUtil.show(mContext, error);
                    }
                }

            });

            // A token on success is handed to the SDK instance held by App, which the play path in
            // startCompanyDetailsActivity checks before opening a camera.
            mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {

                @Override
                public void onSuccess(String token) {
                    App.getInstance().getOpenSDK().setAccessToken(token);
                }

                @Override
                public void onFail(String error, int type) {
                    // Only this code leads on to the SMS code step; any other failure is just
                    // shown.
                    if(error.contains("10011")){
                        mGetCameraSmsCodeBiz.request();
                    }else{
                        ToastUtil.show(mContext, error);
                    }
                }

            });

            // A missing token object or an empty token both count as no token.
            if (App.getInstance().getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getInstance().getOpenSDK().getEZAccessToken().getAccessToken())) {
                mGetCameraTokenBiz.request();
            }

        }
    }

    /**
     * Inflates the SMS code popup. It is anchored to the main view only when the SMS code request
     * succeeds.
     */
    private void initPopup() {
        View  view = LayoutInflater.from(mContext).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(mContext, view);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling registration closes the whole screen, because camera mode cannot play
                // without a token.
                mRefuseReasonView.dismissView();
                mContext.finish();
            }
        });
        mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty code is rejected locally with a prompt, and no bind request is sent.
                if(TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(mContext, "请输入您收到的短信验证码");
                    return;
                }

                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
            }
        });
    }

    /**
     * Builds the end-of-results dialog with a message for the current mode. The click's dialog
     * parameter shadows the field but refers to the same dialog.
     */
    private void initDlg(){
        String msg = "根据当前条件，已无法展示更多附近的视野，请更换“城市”或“距离”，查看更多视野。点击确认后将重新加载附近的视野";
        if(mType.equals("示例虚拟办公大楼")){
            msg = "根据当前条件，已无法展示更多附近的社会组织，请更换“城市”或“距离”，查看更多社会组织。点击确认后将重新加载附近的社会组织";
        }
        dialog = new CustomDialog.Builder(mContext).setCancelable(true).setTitle("提醒").setMessage(
                msg).setPositiveButton(
                "确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Confirming wraps back to page 0 with the current city, radius and
                        // keyword.
                        mPageNum = 0;
                        requestData();
                    }

                }).create();
    }

    private void initListener() {
        // Dispatches on the class of the tapped bean. Each branch casts every adapter item to that
        // same class, so the adapter must hold a single bean type at a time.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
                    NearbyCompanyBean mNearbyCompanyBean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(position);
                    String company_id = mNearbyCompanyBean.store_id;
                    // A second tap on the selected row opens its details, provided it has an id. A
                    // tap on another row moves the single marker to it and makes it the only
                    // checked item.
                    if (mNearbyCompanyBean.isChecked) {
                        if (mNearbyCompanyBean.store_id != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyCompanyBean> list = new ArrayList<>();
                        list.add(mNearbyCompanyBean);
                        addMapMarkByType(list);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        mNearbyCompanyBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    // Recentres on the tapped item in both cases, parsing its coordinates from
                    // strings. A non-numeric value throws NumberFormatException.
                    moveSelectPoint(new LatLng(Double.parseDouble(mNearbyCompanyBean.latitude), Double.parseDouble(mNearbyCompanyBean.longitude)));
                }else if(mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean){
                    NearbyShopBean mNearbyShopBean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(position);
                    String company_id = mNearbyShopBean.store_id;
                    if (mNearbyShopBean.isChecked) {
                        if (mNearbyShopBean.store_id != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyShopBean> list = new ArrayList<>();
                        list.add(mNearbyShopBean);
                        addMapMarkByType(list);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        mNearbyShopBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(mNearbyShopBean.latitude), Double.parseDouble(mNearbyShopBean.longitude)));
                }else if(mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean){
                    NearbyNewsBean mNearbyNewsBean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(position);
                    String news_id = mNearbyNewsBean.news_id;
                    if (mNearbyNewsBean.isChecked) {
                        if (mNearbyNewsBean.news_id != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyNewsBean> list = new ArrayList<>();
                        list.add(mNearbyNewsBean);
                        addMapMarkByType(list);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        mNearbyNewsBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(mNearbyNewsBean.latitude), Double.parseDouble(mNearbyNewsBean.longitude)));
                } else if(mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean.DevicelistBean){
                    NearbyCameraBean.DevicelistBean mNearbyCameraBean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(position);
                    // Camera rows are identified by the id of their first camera entry, the same
                    // id used as the marker snippet.
                    String camera_id = mNearbyCameraBean.getCameraInfo().get(0).id;
                    if (mNearbyCameraBean.isChecked) {
                        if (camera_id != null) {
                            startCompanyDetailsActivity(position);
                        }
                    } else {
                        List<NearbyCameraBean.DevicelistBean> list = new ArrayList<>();
                        list.add(mNearbyCameraBean);
                        addMapMarkByType(list);
                        for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                            NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(i);
                            bean.isChecked = false;
                        }
                        mNearbyCameraBean.isChecked = true;
                        mCompanyAdapter.notifyDataSetChanged();
                    }
                    moveSelectPoint(new LatLng(Double.parseDouble(mNearbyCameraBean.latitude), Double.parseDouble(mNearbyCameraBean.longitude)));
                }
            }
        });

        // Marker snippets carry the item id set in addMapMark, so a click is matched back to a
        // list row by comparing ids.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                moveSelectPoint(marker.getPosition());
                // With no rows there is nothing to match; the map has already been recentred on
                // the marker.
                if (mCompanyAdapter.getDataSource().isEmpty()) {
                    return true;
                }
                if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCompanyBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCompanyBean bean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(i);
                        // Clicking the marker of the checked row opens its details. Otherwise the
                        // matching row becomes checked and every other row is unchecked.
                        if (bean.store_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                }else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyShopBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyShopBean bean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(i);
                        if (bean.store_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyNewsBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyNewsBean bean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(i);
                        if (bean.news_id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                } else if (mCompanyAdapter.getDataSource().get(0) instanceof NearbyCameraBean.DevicelistBean) {
                    for (int i = 0; i < mCompanyAdapter.getDataSource().size(); i++) {
                        NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(i);
                        if (bean.getCameraInfo().get(0).id.equals(marker.getSnippet())) {
                            if (bean.isChecked) {
                                startCompanyDetailsActivity(i);
                                return true;
                            }
                            bean.isChecked = true;
                        } else {
                            bean.isChecked = false;
                        }
                    }
                }
                // index starts at 0 and is not reassigned here, so after the refresh the list
                // scrolls to the top.
                if(index>-1) {
                    mCompanyAdapter.notifyDataSetChanged();
                    mListView.setSelection(index);
                }
                // Returning true marks the marker click as handled by this listener.
                return true;
            }
        });
    }

    /**
     * Coordinates are sent as decimal strings, so a centre of 24.467559 is sent as "24.467559".
     */
    private void requestData() {
        if(mType.equals("示例虚拟办公大楼")) {
            // Company mode passes mPageNum and pageSize so the server does the paging.
            mCompanyBiz.nearbyGroup(mPageNum, pageSize, mLatLng.latitude + "", mLatLng.longitude + "", 0,distance, keyword);
        }else{
            // Camera mode always asks from 0 with a size of 1000 and pages the result locally in
            // filterTY, so mPageNum is not sent.
            mCameraBiz.nearbyPerson(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "","",0,distance, keyword);
        }
    }

    /**
     * Opens the screen for the item at position in the adapter's current slice. Company and shop
     * items open the company detail screen with a MyShopsBean built from their fields, and news
     * items open the news screen by id.
     */
    private void startCompanyDetailsActivity(int position) {
        MyShopsBean bean = new MyShopsBean();
        if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCompanyBean) {
            NearbyCompanyBean mNearbyCompanyBean = (NearbyCompanyBean) mCompanyAdapter.getDataSource().get(position);
            bean.name = mNearbyCompanyBean.store_name;
            bean.store_id = mNearbyCompanyBean.store_id;
            bean.logo = mNearbyCompanyBean.logo;
            bean.company_id = mNearbyCompanyBean.company_id;
            bean.address = mNearbyCompanyBean.address;
            Intent intent = new Intent(this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", bean);
            startActivity(intent);
        }else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyShopBean){
            NearbyShopBean mNearbyShopBean = (NearbyShopBean) mCompanyAdapter.getDataSource().get(position);
            bean.name = mNearbyShopBean.store_name;
            bean.store_id = mNearbyShopBean.store_id;
            bean.logo = mNearbyShopBean.logo;
            bean.company_id = mNearbyShopBean.company_id;
            bean.address = mNearbyShopBean.address;
            Intent intent = new Intent(this, CityCompanyDetailActivity.class);
            intent.putExtra("extra:shop_item", bean);
            startActivity(intent);
        }else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyNewsBean){
            NearbyNewsBean mNearbyNewsBean = (NearbyNewsBean) mCompanyAdapter.getDataSource().get(position);
            Intent intent = new Intent(mContext, CityNewsDeskDetailActivity.class);
            intent.putExtra("extra:news_id", mNearbyNewsBean.news_id);
            mContext.startActivity(intent);
        }else if (mCompanyAdapter.getDataSource().get(position) instanceof NearbyCameraBean.DevicelistBean){
            // Without an SDK token there is nothing to play, so the tap does nothing.
            if(App.getInstance().getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getInstance().getOpenSDK().getEZAccessToken().getAccessToken())){
                return;
            }
            NearbyCameraBean.DevicelistBean mNearbyCameraBean = (NearbyCameraBean.DevicelistBean) mCompanyAdapter.getDataSource().get(position);
            // Playback is granted owner permission only when the device's member id equals the
            // logged-in user's member id.
            boolean permission = mNearbyCameraBean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
            // The device counts as followed only when is_follow is exactly "1"; an empty or
            // missing value means not followed.
            boolean isCollection = !TextUtils.isEmpty(mNearbyCameraBean.getIs_follow()) && mNearbyCameraBean.getIs_follow().equals("1");

            // Builds the SDK device info from the list bean, then takes the camera to show from it
            // through EZUtils.
            EZDeviceInfo deviceInfo = getEZDeviceInfo(mNearbyCameraBean);
            EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
            Intent intent = new Intent(mContext, PlayActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
            intent.putExtra("isnewuser", isnewuser);
            intent.putExtra("fromtype",5);
            intent.putExtra("extra:permission", permission);
            intent.putExtra("title", mNearbyCameraBean.getCameraInfo().get(0).getSet_name());
            intent.putExtra("verifycode", mNearbyCameraBean.validatecode);
            intent.putExtra("iscollect", isCollection);
            intent.putExtra("extra:devices_create_user", mNearbyCameraBean.member_id);
            intent.putExtra("AppKey", App.APP_KEY);
            intent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
            intent.putExtra("deviceserial",mNearbyCameraBean.getDeviceSerial());
            startActivity(intent);
        }

    }

    /**
     * Copies the device-level fields into a new EZDeviceInfo and attaches a one-element camera
     * list. That camera is built from the entry whose serial matches the device.
     */
    private EZDeviceInfo getEZDeviceInfo(NearbyCameraBean.DevicelistBean deviceinfo) {
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        deviceInfo.setCameraNum(deviceinfo.getCameraNum());
        deviceInfo.setDefence(deviceinfo.getDefence());
        deviceInfo.setStatus(deviceinfo.getStatus());
        deviceInfo.setIsEncrypt(deviceinfo.getIsEncrypt());
        deviceInfo.setDeviceName(deviceinfo.getDeviceName());
        deviceInfo.setDeviceSerial(deviceinfo.getDeviceSerial());


        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraBean = fillCamera(deviceinfo.getCameraInfo(), deviceinfo.getDeviceSerial());

        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(cameraBean.getDeviceSerial());
        cameraInfo.setCameraCover(cameraBean.getPicUrl());
        cameraInfo.setCameraName(cameraBean.getChannelName());
        cameraInfo.setCameraNo(cameraBean.getChannelNo());
        cameraInfo.setVideoLevel(cameraBean.getVideoLevel());
        List<EZCameraInfo> list = new ArrayList<>();
        list.add(cameraInfo);
        deviceInfo.setCameraInfoList(list);

        return deviceInfo;
    }

    /**
     * Returns the last camera whose serial equals the one given. For serials A, B, A and serial A
     * it returns the third entry. If none match, it returns a new empty bean, whose getters then
     * feed the EZCameraInfo.
     */
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean.DevicelistBean.CameraInfoBean> mCamerainfo, String serial){
        NearbyCameraBean.DevicelistBean.CameraInfoBean bean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < mCamerainfo.size(); i++) {
            if (mCamerainfo.get(i).getDeviceSerial().equals(serial)) {
                bean = mCamerainfo.get(i);
            }
        }
        return bean;
    }

    /**
     * Jumps straight to a fixed zoom of 18 with no animation. Every recentre in this class goes
     * through here.
     */
    private void moveSelectPoint(LatLng loc) {
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(loc, 18);
        mAMap.moveCamera(mCameraUpdate);
    }

    private void setUpMap() {
        // With all gestures off, the map moves only through moveSelectPoint and resetMapLocation.
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.getUiSettings().setLogoBottomMargin(-100);// 隐藏高德地图的logo
        mAMap.setTrafficEnabled(false); // 路况
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showMapText(true);// opengl绘制模式下，设置地图标注是否显示
        mAMap.showBuildings(true);// 显示2d建筑物
        mAMap.setCustomMapStylePath("/sdcard/custom_config");
        mAMap.getUiSettings().setZoomControlsEnabled(false);// 设置加减号是否显示，默认显示在右下角。
        setupLocationStyle();
    }

    /**
     * Replaces the default location dot with an app icon. A zero stroke and a transparent fill
     * hide the accuracy circle.
     */
    private void setupLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.discover_didain_icon));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        // This type shows the dot without moving the camera to follow it, so code-driven
        // recentring is not overridden.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards to the map view so its state is saved with the activity.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stops after the first callback, so each activation gives a single fix.
        LocationUtils.getInstance(this).stopLocation();
        if (aMapLocation != null) {
            String locatecity = LocationUtils.getInstance(this).getCity();
            // A fix in a different city from the stored one asks the user before switching. With
            // no stored city the fix is stored and used at once, and a fix in the same city
            // changes nothing.
            if(!TextUtils.isEmpty(locatecity) && !aMapLocation.getCity().equals(locatecity)){
                showchoicecitytype(aMapLocation);
            }else if(TextUtils.isEmpty(locatecity)){
                LocationUtils.getInstance(this).setCity(aMapLocation.getCity());
                LocationUtils.getInstance(this).setLatitude(aMapLocation.getLatitude());
                LocationUtils.getInstance(this).setLongitude(aMapLocation.getLongitude());
                LocationUtils.getInstance(this).setAddress(aMapLocation.getAddress());
                mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LocationUtils.getInstance(this).resetMapLocation(mAMap, mLatLng);
                // Tells other subscribers that the stored location changed before this screen
                // reloads its own data.
                Event.REFRESH_LOCATION.onNext("LOCATION");
                requestData();
            }
        }
    }

    /**
     * Removes only markers tracked in markerList and empties the list, so a later call does not
     * remove them twice.
     */
    private void clearMarkers(){
        for (Marker marker : markerList) {
            marker.remove();
        }
        markerList.clear();
    }
    /**
     * Shows a marker for the first element of the list only; callers always pass a one-element
     * list. Its id becomes the marker snippet and its image URL the icon source.
     */
    private void addMapMarkByType(List<?> list) {
        clearMarkers();
        // The marker is added later, when Glide delivers the bitmap, so the map recentres on the
        // item before its marker appears.
        mAMap.reloadMap();
        LatLng latLng = null;
        String id = null;
        String addr = null;
        String name = null;
        if (list.get(0) instanceof NearbyCompanyBean) {
            NearbyCompanyBean bean = (NearbyCompanyBean) list.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            id = bean.store_id;
            // addr holds the image URL loaded for the marker icon, not a postal address.
            addr = bean.logo;
            name = bean.store_name;
            addMapMark(0,latLng, id, addr, name);
        }else if (list.get(0) instanceof NearbyShopBean){
            NearbyShopBean bean = (NearbyShopBean) list.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            id = bean.store_id;
            addr = bean.logo;
            name = bean.store_name;
            addMapMark(0,latLng, id, addr, name);
        }else if (list.get(0) instanceof NearbyNewsBean){
            NearbyNewsBean bean = (NearbyNewsBean) list.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            id = bean.news_id;
            addr = bean.logo;
            name = bean.news_name;
            addMapMark(0,latLng, id, addr, name);
        }else if (list.get(0) instanceof NearbyCameraBean.DevicelistBean){
            NearbyCameraBean.DevicelistBean bean = (NearbyCameraBean.DevicelistBean) list.get(0);
            latLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
            id = bean.getCameraInfo().get(0).id;
            addr = bean.getPicx();
            name = bean.getCameraInfo().get(0).getSet_name();
            addMapMark(0,latLng, id, addr, name);
        }
        moveSelectPoint(latLng);
    }

    /**
     * Loads the image as a circular bitmap, falling back to a default drawable when the URL is
     * empty or fails. It then draws a view with that bitmap and the name as the marker icon. The
     * marker's snippet is the id that the marker click listener matches.
     */
    private void addMapMark(final int flag,final LatLng latLng, final String id, String addr, final String name) {
        Glide.with(mContext.getApplicationContext())
                .load(StringUtils.isEmpty(addr) ? R.drawable.com_default_head_ic : addr)
                .asBitmap()
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(mContext.getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.com_default_head_ic)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // flag is always 0 from addMapMarkByType, so select is passed as false.
                        View view = getMapView(resource, name, flag != 0);
                        Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet(id).icon(BitmapDescriptorFactory.fromView(view)));
                        // Tracked so clearMarkers can remove it before the next marker is added.
                        markerList.add(marker);
                    }

                });

    }

    /**
     * Confirming stores the new city, position and address, recentres, notifies subscribers and
     * reloads. Cancelling keeps the stored city and the current centre.
     */
    private void showchoicecitytype(final AMapLocation newlocation) {
        new CustomDialog.Builder(this).setTitle("提示").setMessage("定位显示您在"+newlocation.getCity()+"，是否切换到\n\r当前城市？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LocationUtils.getInstance(ExploreDetailsActivity.this).setCity(newlocation.getCity());
                LocationUtils.getInstance(ExploreDetailsActivity.this).setLatitude(newlocation.getLatitude());
                LocationUtils.getInstance(ExploreDetailsActivity.this).setLongitude(newlocation.getLongitude());
                LocationUtils.getInstance(ExploreDetailsActivity.this).setAddress(newlocation.getAddress());

                mLatLng = new LatLng(newlocation.getLatitude(), newlocation.getLongitude());
                LocationUtils.getInstance(ExploreDetailsActivity.this).resetMapLocation(mAMap, mLatLng);
                Event.REFRESH_LOCATION.onNext("LOCATION");
                requestData();
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * An empty result shows one message while the search bar is open and another for plain
     * browsing. The list and the empty view are never visible together.
     */
    private void showNoData(boolean flag) {
        if (flag) {
            if (ll_search.getVisibility() == View.VISIBLE) {
                empty_text.setText("根据目前的条件无法搜索到相关内容\n请选择条件并重新搜索");
                empty_icon.setImageResource(R.drawable.nearby_store_search_img01);
            } else {
                empty_text.setText("暂无内容~");
                empty_icon.setImageResource(R.drawable.qianbao_zhanghumingxi_img01);
            }
            mListView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the marker layout with the bitmap and puts the name on the bottom label, hiding the
     * label when the name is empty. select is not read here.
     */
    protected View getMapView(Bitmap bitmap, String snippet, boolean select) {
        View view = LayoutInflater.from(this).inflate(R.layout.explore_details_marker, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_marker_bottom);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_marker);
        iv.setImageBitmap(bitmap);
        if (!StringUtils.isEmpty(snippet)) {
            tv.setText(snippet);
        } else {
            tv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Drops the adapter reference and clears the company list and the tracked markers after
        // the map view is destroyed.
        mCompanyAdapter = null;
        mCompanyData.clear();
        clearMarkers();
    }

    /**
     * Province entries and their city lists are kept at matching indexes, which the two-level
     * picker needs. Picking a city only fetches coordinates through a POI search; the request runs
     * again from onPoiSearched.
     */
    private void showCitychoice() {
        final ArrayList<HRJobCityBean> options1Items = new ArrayList<>();
        options1Items.addAll(mJobcityList);

        final ArrayList<List<HRJobCityBean.CityBean>> options2Items = new ArrayList<>();

        for (int i = 0; i < mJobcityList.size(); i++) {//遍历省份，添加该省份的所有城市
            options2Items.add(mJobcityList.get(i).getCity());
        }

        OptionsPickerView pvOptions = new OptionsPickerView<>(this);
        pvOptions.setTitle("请选择城市");
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        //监听确定选择按钮
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                tv_city.setText(options2Items.get(options1).get(option2).getName());
                mselectprovinceid = options1Items.get(options1).getId();
                mselectcityid = options2Items.get(options1).get(option2).getId();
                mselectprovincename = options1Items.get(options1).getName();
                mselectcityname = options2Items.get(options1).get(option2).getName();
                // Searches the picked city for a fixed keyword to get a point to centre on. The
                // stored province and city ids are not sent with the request.
                doSearchQuery("市政府");
            }

        });
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv_city.setEnabled(true);
            }
        });
        pvOptions.setTextSize(20);
        pvOptions.show();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Success with no POIs changes nothing. Any non-success code shows a network error toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            ArrayList<PoiItem> poiItems = result.getPois();
            if (poiItems != null && poiItems.size() > 0) {
                // The query asks for one result, so the first POI becomes the new centre, the map
                // is cleared and the request restarts at page 0.
                mLatLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
                clearAllMarkers();
                mPageNum = 0;
                requestData();
                moveSelectPoint(mLatLng);
            }
        }else{
            ToastUtil.show(mContext, "无法连接到网络");
        }
    }

    /**
     * Removes every marker the map shows, then drops a fixed-icon marker at the new centre with an
     * empty snippet. markerList still holds the removed markers, and clearMarkers later removes
     * them again.
     */
    private void clearAllMarkers(){
        for (Marker marker : mAMap.getMapScreenMarkers()) {
            marker.remove();
        }
        mAMap.addMarker(new MarkerOptions().position(mLatLng).snippet("").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.discover_xuni)));
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * The city name is passed as the query's city and the search is limited to it. One result on
     * the first page is enough, and the result arrives asynchronously in onPoiSearched.
     */
    private void doSearchQuery(String keyWord) {
        String cityCode = mselectcityname;

        query = new PoiSearch.Query(keyWord, "", cityCode);
        query.setCityLimit(true);//设置true，则只搜索设定的城市/区度，false为全局搜索
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }
    /**
     * Advances local camera paging. num is the index of the first item of the next page. With 75
     * devices, page 0 gives num 30, so items 30 to 59 are shown and mPageNum becomes 1. Next, num
     * 60 shows items 60 to 74. Then num 90 is not below 75, so the dialog offers a reload from
     * page 0.
     */
    private void filterTY(){
        int num = pageSize * (mPageNum+1);
        if(pageCount > num){
            mPageNum += 1;
            List<NearbyCameraBean.DevicelistBean> list = new ArrayList<>();
            int addedCount = 0;
            for(int i = num; i < pageCount; i++){
                list.add(mNearbyCamera.get(i));
                addedCount += 1;
                if(addedCount == pageSize){
                    break;
                }
            }
            if (CollectionUtil.isEmpty(list)) {
                clearMarkers();
                moveSelectPoint(mLatLng);
                showNoData(true);
            } else {
                // As with a fresh fetch, the first item of the new slice starts checked and gets
                // the only marker.
                list.get(0).isChecked = true;
                showNoData(false);
                List<NearbyCameraBean.DevicelistBean> list1 = new ArrayList<>();
                list1.add(list.get(0));
                addMapMarkByType(list1);
            }

            mCompanyAdapter.setDataSource(list);
            if (list.size() > 0) {
                mListView.setSelection(0);
            }
        }else{
            dialog.show();
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_city:
                // The trigger stays disabled until the picker's dismiss listener or a fetch without a list enables it again,
                // which blocks a second picker. The city list is fetched only once and then
                // reused.
                tv_city.setEnabled(false);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;
            case R.id.tv_distance:
                // Disabled until the wheel's dismiss callback, so a second wheel cannot open on
                // top of the first.
                tv_distance.setEnabled(false);
                Util.alertBottomWheelCustomOption(this, "请选择距离", disList, new Util.OnWheelViewListener() {
                    @Override
                    public void onClick(View view, int which) {
                        // The first label differs in form from the others, so it gets a fixed
                        // text. Other labels lose their last two characters, which turns "10KM以内"
                        // into "10KM".
                        if(which == 0){
                            tv_distance.setText("5KM");
                        }else {
                            String distanceLabel = disList.get(which);
                            tv_distance.setText(distanceLabel.substring(0, distanceLabel.length() - 2));
                        }

                        // Reads the radius at the same index as the chosen label, then reloads
                        // from page 0.
                        distance = distances.get(which);
                        mPageNum = 0;
                        requestData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_distance.setEnabled(true);
                    }
                },0);
                break;
            case R.id.tv_search:
                // Swaps the filter row for the search bar. showNoData checks which one is visible
                // to choose its empty message.
                rl_sel.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_change:
                 // Camera mode pages through the data it already holds. Company mode treats a page
                 // shorter than pageSize as the last one: 30 items lead to the next server page,
                 // while 12 bring up the dialog.
                 if(mType.equals("天眼")) {
                     filterTY();
                 }else{
                     if (pageCount < pageSize) {
                         dialog.show();
                     } else {
                         mPageNum += 1;
                         requestData();
                     }
                 }
                break;
            case R.id.tv_cancel:
                rl_sel.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                // Clearing the search reloads from page 0 only if a keyword was applied; closing
                // an unused search bar does not request again.
                if(!TextUtils.isEmpty(keyword)){
                    keyword = "";
                    mPageNum = 0;
                    requestData();
                }
                break;
        }
    }
}
