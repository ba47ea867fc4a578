/*
 * Locates the user on an AMap view and shows one category of nearby items at a time: people,
 * buried treasure, shared cameras, shops, companies, groups, news desks or an activity bundle.
 * Each category is fetched through its business object and drawn as map markers. The "extra:title"
 * extra picks the title and first request in initTitle, while the four tabs and the category strip
 * go through uptopview and updataclick. Every success listener clears the map, stores its reply in
 * a field list and calls upmapmarker. Marker clicks use typeFrom, mselecttype and selectpos to
 * pick a card page, camera player or treasure dialog, finding the item by exact coordinates.
 */
package com.app.xmmj.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.adapter.FragmentViewPagerAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.DiscoverReplyAdapter;
import com.app.xmmj.adapter.FragmentVideoPagerAdapter;
import com.app.xmmj.adapter.MyDiscoverSelectTypeAdapter;
import com.app.xmmj.adapter.ThreasurePackageRecordListAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.DiscoverReplyBean;
import com.app.xmmj.bean.DiscoverThreasureRecordBean;
import com.app.xmmj.bean.DiscoverTreasureListBean;
import com.app.xmmj.bean.MyDiscoverRecycleItemBean;
import com.app.xmmj.bean.NearbyActivityBean;
import com.app.xmmj.bean.NearbyCameraBean;
import com.app.xmmj.bean.NearbyCompanyBean;
import com.app.xmmj.bean.NearbyNewsBean;
import com.app.xmmj.bean.NearbyPerson;
import com.app.xmmj.bean.NearbyShopBean;
import com.app.xmmj.biz.GetCameraBindBiz;
import com.app.xmmj.biz.GetCameraSmsCodeBiz;
import com.app.xmmj.biz.GetCameraTokenBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.biz.GetDiscoverReplyListBiz;
import com.app.xmmj.biz.GetDiscoverTreasureBiz;
import com.app.xmmj.biz.GetNearByCameraListBiz;
import com.app.xmmj.biz.GetNearbyActivityBiz;
import com.app.xmmj.biz.GetNearbyCompanyListBiz;
import com.app.xmmj.biz.GetNearbyNewsListBiz;
import com.app.xmmj.biz.GetNearbyPersonListBiz;
import com.app.xmmj.biz.GetNearbyShopListBiz;
import com.app.xmmj.biz.GetNearbyThreasureListBiz;
import com.app.xmmj.biz.VerifyCameraPasswordBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.NewsDeskBean;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.fragment.PlayFragment;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.util.BeanCloneUtil;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditInputFilter;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.widget.CircleImageView;
import com.app.xmmj.widget.ClipViewPager.TubatuAdapter;
import com.app.xmmj.widget.PopupView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sunfusheng.marqueeview.MarqueeView;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 定位并显示地图
 */
public class MyDiscoverActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, View.OnClickListener {
    /**
     * Border of the location accuracy circle. Alpha 180 of 255 makes it about 70 percent opaque.
     * setupLocationStyle applies it with a stroke width of 5.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill of the same circle. Alpha 10 of 255 is roughly 4 percent opacity, so the map stays
     * readable under the circle.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private AMap mAMap;
    private TextureMapView mMapView;
    private Marker marker;
    AMapLocation currentLocation;
    /*************************
     * 公共控件
     **********************/

    private ImageView mLeftiv, mRightiv;
    /*************************
     * 天眼
     *********************/
    private TextView titleStr;
    private TextView mTitleTv;
    /**
     * mRefuseReasonView is the SMS code popup built in initPopup. The SMS code listener shows it,
     * and a successful bind dismisses it.
     */
    private PopupView mRefuseReasonView, mPasswordView;
    private EditText mReasonEdt, mPasswordEdt;
    private GetNearByCameraListBiz mCameraBiz;
    /**
     * Card pager adapter shared by the people, shop, company and news categories. Their listeners
     * fill it with addAll(list, selectpos), failures and category switches empty it with
     * cleardata, and marker clicks only move its current page.
     */
    private TubatuAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private GetDiscoverReplyListBiz mGetDiscoverReplyListBiz;
    private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;
    private FragmentViewPagerAdapter mCameraViewPagerAdapter;
    /**
     * Camera page that is currently selected in the video pager. onPageSelected stops its playback
     * before replacing it with the newly selected page, so swiping away from a feed stops that
     * feed.
     */
    private PlayFragment mPlayFragment;
    /**
     * Value of the "extra:title" extra, read in initTitle. It picks the title and the first
     * request, gates the camera branch of onMarkerClick and routes the more button. equals is
     * called on it directly, so the extra must be present when the screen opens.
     */
    private String typeFrom;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private boolean ispause = false;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    private GetNearbyActivityBiz mAcvitityBiz;
    private GetNearbyPersonListBiz mPeopleBiz;
    private GetNearbyShopListBiz mShopBiz;
    private GetNearbyCompanyListBiz mCompanyBiz;
    private GetNearbyNewsListBiz mNewsBiz;
    private GetNearbyThreasureListBiz mGetNearbyThreasureListBiz;
    private GetDiscoverTreasureBiz mGetDiscoverTreasureBiz;
    /**
     * Active top tab, 1 to 4 in the order of the tab click handlers. onChoice and uptopview set
     * it, and initTitle sets 2 or 4 for some entries. upmapmarker reads 2 and 4 to choose the
     * company or group icon, and onMarkerClick reads it to pick its branch.
     */
    private int mselecttype = 1;
    /**
     * selectclassid is the shop class of the latest shop request, and the shop listener drops any
     * reply whose class differs. selectpos is the index in the active tab's category list. It is
     * also the start position handed to the card pager adapter.
     */
    private int selectclassid, selectpos = 0;
    /**
     * Becomes true after a camera bind succeeds. It is then passed to the camera pager adapter and
     * into the player bundle.
     */
    private boolean isnewuser = false;

    /**
     * Latest results per category. Each listener swaps in a new list before filling it.
     * onMarkerClick scans these fields, not the map, to turn a clicked marker back into an item
     * index.
     */
    private List<NearbyCameraBean> mNearbyCamera;
    private List<NearbyPerson> mNearbyPersons;
    private List<NearbyShopBean> mNearbyShopPersons;
    private List<NearbyCompanyBean> mNearbyCompanyPersons;
    private List<NearbyNewsBean> mNearbyNewsPersons;
    FragmentManager fragmentManager = null;
    private NearbyCameraBean mclickmarkbean = new NearbyCameraBean();
    private FragmentVideoPagerAdapter fragmentVideoPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /****************
     * 聊天界面
     ******************/
    private LinearLayout mPeopleReplyll;
    private PullToRefreshListView mReplyListView;
    private DiscoverReplyAdapter mReplyAdapter;
    private List<DiscoverReplyBean> mReplyList = new ArrayList<>();
    /**
     * replypagesize counts the reply pages merged so far, starting at 0, and is sent as the second
     * request argument. replypagenum stays at 10 and is sent first. A non-empty reply increments
     * the counter, and a counter of 0 tells the success handler to replace the list instead of
     * prepending to it.
     */
    private int replypagesize = 0;
    private int replypagenum = 10;
    private RecyclerView mRecycleview;
    private MyDiscoverSelectTypeAdapter mSelectTypeAdapter;
    private ImageView mReplytv;
    private RelativeLayout mhotrl, mbusinessrl, mliverl, mgovrl;
    private TextView mhottypetv, mbusinesstv, mlivetv, mgovtv;
    private ImageView mcursor1, mcursor2, mcursor3, mcursor4;
    private TextView mcurrentselecttyptv;
    /******************
     * 发现界面
     *********************/
    private TextView mRedPackagetv;
    private TextView mTreasureRecordtv;
    private ImageView mTreasureOpenOrClosetv;
    /**
     * When true, the first entry of tab 1 shows treasure markers instead of people. The treasure
     * button toggles it, the sex button clears it and the payment result 256 sets it.
     */
    private boolean isoepntreasure = false;
    private ImageView mmarkercachiv;
    private TextView mTreasureaddressstatustv;
    /**
     * Place chosen for a new treasure, delivered by the 142 result. The coordinates start at 0.0,
     * and the popup marks the place as chosen only when both are above zero.
     */
    private PoiItem mTreasurepoiItem;
    private Double mTreasureLat = 0.0, mTreasureLon = 0.0;
    private TextView mSextv;
    private TextView mallmoretv;
    /**
     * Gender filter sent with every people request. The sex button cycles it 0, 1, 2 and back to
     * 0, changing its own icon at each step.
     */
    private int sextype = 0;
    private MarqueeView mMarqueeView;
    /**
     * Treasure entries behind the current chest markers. Each treasure reply replaces the list,
     * and tapping the city label empties it.
     */
    private List<DiscoverTreasureListBean> mTreasureListBeans;

    /*****************
     * 数据集合
     ********************/
    private ArrayList<MyDiscoverRecycleItemBean> type1list = new ArrayList<>();
    private ArrayList<MyDiscoverRecycleItemBean> type2list = new ArrayList<>();
    private ArrayList<MyDiscoverRecycleItemBean> type3list = new ArrayList<>();
    private ArrayList<MyDiscoverRecycleItemBean> type4list = new ArrayList<>();
    private TextView cityTv;
    private GeocodeSearch geocodeSearch;
    /**
     * Holds at most one activity reply, because the listener clears it before adding. upmapmarker
     * and onMarkerClick read element 0.
     */
    private List<NearbyActivityBean> mActivityList = new ArrayList<>();
    /**
     * Marker title mapped to marker kind in the activity view: true for camera devices and false
     * for the company. onMarkerClick looks up the clicked marker's title here, so two items with
     * the same title share one entry, and the later put wins.
     */
    private Map<String, Boolean> isLive = new HashMap<>();

    /**
     * Builds the map, starts location and then applies the entry type. The map view must receive
     * onCreate with the saved state before getMap is called. initTitle runs last and calls the
     * business objects and mViewPager, so findView and initialize must have set those fields
     * before it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_my_discovery);
        mMapView = (TextureMapView) findViewById(R.id.discover_map);
        mMapView.onCreate(savedInstanceState); // 此方法必须重写
        // Setup runs only while no map is held, so the style and the location listener are
        // registered once per instance.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
            // Registers this activity for location fixes. They arrive in onLocationChanged, which
            // stops the locator after the first one.
            LocationUtils.getInstance(this).activate(this, this);//初始化定位器
        }
        // Centers on the stored location only when both stored values are positive, otherwise on a
        // fixed fallback coordinate. Example: a stored latitude of 0 fails the check, so the
        // fallback is shown until a fix recenters the map.
        CameraUpdate cu = CameraUpdateFactory.changeLatLng(LocationUtils.getInstance(this).getLatitude() > 0 && LocationUtils.getInstance(this).getLongitude() > 0 ? new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude()) : new LatLng(24.467559, 118.116183));
        mAMap.moveCamera(cu);
        mAMap.setTrafficEnabled(false);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图模式
        mAMap.showMapText(true);//显示地图文字
        mAMap.showBuildings(true);//是否展示3D楼块效果
        // Loads the custom map style from a file path on external storage.
        mAMap.setCustomMapStylePath("/sdcard/custom_config");//设置样式自定义
        mAMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮是否显示

        // The geocoder gets this activity as listener, but both of its result callbacks at the end
        // of the class are empty.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initTitle();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //设置定位按钮为可见状态，点击该按钮，定位到当前位置。
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        mAMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mAMap.getUiSettings().setLogoBottomMargin(-100);// 去掉高德地图的logo
        // The style is applied even though the dot stays hidden. Enabling the dot later then shows
        // the custom icon and circle colors.
        setupLocationStyle();
    }

    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {

        MyLocationStyle myLocationStyle;
        // Builds the dot style from a drawable icon, the two circle colors above and a stroke
        // width of 5, then installs it on the map.
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.discover_didain_icon));// 设置定位蓝点的Style
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        myLocationStyle.myLocationType(5);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 查找id
     */
    @Override
    protected void findView() {
        // Binds views and wires every listener. It creates mSelectTypeAdapter, mPagerAdapter and
        // the reply adapter, which initialize and the business listeners use afterwards, so it
        // must run before them.
        mMarqueeView = (MarqueeView) findViewById(R.id.tv_ad_wsdh);
        mhotrl = (RelativeLayout) findViewById(R.id.discover_type1_rl);
        mbusinessrl = (RelativeLayout) findViewById(R.id.discover_type2_rl);
        mliverl = (RelativeLayout) findViewById(R.id.discover_type3_rl);
        mgovrl = (RelativeLayout) findViewById(R.id.discover_type4_rl);
        mhottypetv = (TextView) findViewById(R.id.discover_my_hot_title_tv);
        mbusinesstv = (TextView) findViewById(R.id.discover_my_business_title_tv);
        mlivetv = (TextView) findViewById(R.id.discover_my_live_title_tv);
        mgovtv = (TextView) findViewById(R.id.discover_my_gov_title_tv);
        mcursor1 = (ImageView) findViewById(R.id.cursor1_iv);
        mcursor2 = (ImageView) findViewById(R.id.cursor2_iv);
        mcursor3 = (ImageView) findViewById(R.id.cursor3_iv);
        mcursor4 = (ImageView) findViewById(R.id.cursor4_iv);
        mcurrentselecttyptv = (TextView) findViewById(R.id.discover_select_type_tv);
        // Collapse control: it hides itself and the whole top panel and shows the small reopen
        // bar. The reopen bar's handler below reverses all three visibilities.
        findViewById(R.id.discover_type_hide_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.discover_type_hide_tv).setVisibility(View.GONE);
                findViewById(R.id.top_content_all_rl).setVisibility(View.GONE);
                findViewById(R.id.discover_content_open_view_rl).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.discover_show_content_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.discover_type_hide_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.top_content_all_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.discover_content_open_view_rl).setVisibility(View.GONE);
            }
        });
        // Each tab passes its fixed index, which uptopview stores as mselecttype. The order
        // follows the labels in uptopview: hot, business, live, government.
        mhotrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uptopview(1);
            }
        });
        mbusinessrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uptopview(2);
            }
        });
        mliverl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uptopview(3);
            }
        });
        mgovrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uptopview(4);
            }
        });
        mLeftiv = (ImageView) findViewById(R.id.scroll_to_left_iv);
        mRightiv = (ImageView) findViewById(R.id.scroll_to_right_iv);
        mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
        cityTv = (TextView) findViewById(R.id.city_tv);
        // Before the location map opens, the people, treasure, shop, company and news lists are
        // replaced with empty ones. No result is requested from that screen, so marker clicks find
        // no item until a new reply refills these lists.
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyDiscoverActivity.this, LocationMapActivity.class);
                mNearbyPersons = new ArrayList<>();
                mTreasureListBeans = new ArrayList<>();
                mNearbyShopPersons = new ArrayList<>();
                mNearbyCompanyPersons = new ArrayList<>();
                mNearbyNewsPersons = new ArrayList<>();
                startActivity(intent);
            }
        });
        //*****************分类选择
        mRecycleview = (RecyclerView) findViewById(R.id.recycler_view);
        // A one-row horizontal grid, so the category strip scrolls sideways. The left and right
        // arrow views scroll it to the first or last item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        mRecycleview.setLayoutManager(gridLayoutManager);
        mSelectTypeAdapter = new MyDiscoverSelectTypeAdapter(this);
        // A tap stores the index and tab before updataclick runs, so the listener and later marker
        // clicks see the new choice. The card pager is emptied first, so pages from the previous
        // category are not left behind.
        mSelectTypeAdapter.setmListener(new MyDiscoverSelectTypeAdapter.onryItemOnclikListener() {
            @Override
            public void onChoice(int position, int datatype) {
                selectpos = position;
                mselecttype = datatype;
                mPagerAdapter.cleardata();
                updataclick(position, datatype);
            }

            @Override
            public void onRemove(int position) {

            }
        });
        mRecycleview.setAdapter(mSelectTypeAdapter);
        //***************聊天面板
        mLeftiv.setOnClickListener(this);
        mRightiv.setOnClickListener(this);
        mPeopleReplyll = (LinearLayout) findViewById(R.id.discover_people_chat_ll);
        mReplyListView = (PullToRefreshListView) findViewById(R.id.comment_reply_list);
        mReplytv = (ImageView) findViewById(R.id.discover_chat_tv);
        mRedPackagetv = (TextView) findViewById(R.id.discover_red_package_tv);
        mTreasureRecordtv = (TextView) findViewById(R.id.discover_redpackage_record_tv);
        mTreasureOpenOrClosetv = (ImageView) findViewById(R.id.discover_open_or_close_treasure_tv);
        mSextv = (TextView) findViewById(R.id.discover_sex_tv);
        mallmoretv = (TextView) findViewById(R.id.all_more_tv);
        mReplyListView.setMode(PullToRefreshBase.Mode.BOTH);
        mReplyAdapter = new DiscoverReplyAdapter(this);
        mReplyListView.setAdapter(mReplyAdapter);
        mReplyListView.getRefreshableView().setWillNotCacheDrawing(true);
        // Click positions are shifted down by one before the adapter data is indexed, so row
        // position 1 opens item 0. A friend flag of "1" opens the friend profile, and any other
        // value opens the stranger profile.
        mReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<DiscoverReplyBean> mlist = mReplyAdapter.getDataSource();
                if (mlist.get(position - 1).getIs_friend().equals("1")) {
                    Intent intent = new Intent(MyDiscoverActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mReplyAdapter.getDataSource().get(position - 1).getMember_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyDiscoverActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mReplyAdapter.getDataSource().get(position - 1).getMember_id());
                    startActivity(intent);
                }
            }
        });
        // Pull down requests with the current page counter, and the success handler puts that page
        // in front of the rows already shown. Pull up resets the counter to 0 and reloads the
        // first page, which replaces the whole list.
        mReplyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                replypagesize = 0;
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }
        });
        findViewById(R.id.discover_bottme_show_chat_tv).setOnClickListener(this);
        findViewById(R.id.discover_bottme_hide_chat_iv).setOnClickListener(this);
        mReplytv.setOnClickListener(this);
        mRedPackagetv.setOnClickListener(this);
        mSextv.setOnClickListener(this);
        mTreasureOpenOrClosetv.setOnClickListener(this);
        mTreasureRecordtv.setOnClickListener(this);
        mallmoretv.setOnClickListener(this);
        //*******************
        mViewPager = (ViewPager) findViewById(R.id.pager_view);
        mPagerAdapter = new TubatuAdapter<>(this);
        mViewPager.setAdapter(mPagerAdapter);
        // The close button inside a card hides the pager. The cards stay loaded in the adapter.
        mPagerAdapter.setMlistener(new TubatuAdapter.OnAdapterClickListener() {
            @Override
            public void OnClickClose() {
                mViewPager.setVisibility(View.GONE);
            }
        });
        // A CLOSEDIALOG event from elsewhere also hides the pager. The event is observed on the
        // main thread because it touches a view, and addSubscription registers the subscription
        // with the base activity.
        addSubscription(Event.CLOSEDIALOG.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mViewPager.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Handles a category tap. type is the tab, 1 to 4, and position is the index in that tab's
     * list. Entries backed by data send their nearby request, and that request's listener redraws
     * the map. The other entries only clear the map and pan back to the stored location. Traffic
     * is switched off first, so only the road entry of tab 3 shows it. The label reads the tab
     * list at position, so position must be inside that list.
     */
    private void updataclick(int position, int type) {
        mAMap.setTrafficEnabled(false);
        mallmoretv.setVisibility(View.VISIBLE);
        if (type == 1) {//热点
            if (position == 4) {//活动
                mallmoretv.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                // The activity view hides the more button and the pager, then asks for the bundle
                // at the stored coordinates. The coordinates are sent as strings built by
                // concatenation.
                mAcvitityBiz.nearbyActivity("" + LocationUtils.getInstance(this).getLatitude(), "" + LocationUtils.getInstance(this).getLongitude());
            } else if (position == 0) {//人
                currentChoose = 0;
                // The first hot entry follows the treasure toggle: it requests either people with
                // the gender filter or treasure markers.
                if (!isoepntreasure) {
                    mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", "2", "3", 20, sextype);
                } else {
                    mGetNearbyThreasureListBiz.nearbyTreasure(0, 10, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 10);
                }
                mViewPager.setVisibility(View.GONE);
            } else if (position == 1) {//视野
                currentChoose = 1;
                mCameraBiz.nearbyPerson(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 2) {//健身
                // selectclassid is set before the request so that the shop listener accepts the
                // reply. Example: a tap on fitness (6) and then quickly on pets (18) leaves
                // selectclassid at 18, so a late reply carrying classid 6 is dropped.
                selectclassid = 6;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            } else if (position == 3) {//宠物
                selectclassid = 18;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            }
            mcurrentselecttyptv.setText("当前选择：" + type1list.get(position).discovername);
        } else if (type == 2) {//业务
            if (position == 0) {//公司
                mCompanyBiz.nearbyCompany(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 1) {//酒店
                selectclassid = 3;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            } else if (position == 2) {//事业单位
                // Entries without a data source clear the markers and animate the camera back to
                // the stored location.
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude())));
            } else if (position == 3) {
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude())));
            }
            mcurrentselecttyptv.setText("当前选择：" + type2list.get(position).discovername);
        } else if (type == 3) {//直播
            if (position == 0) {//社区
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude())));
            } else if (position == 1) {//店铺
                // All shops: class id 0 with an empty class filter. upmapmarker draws the generic
                // shop icon for id 0.
                selectclassid = 0;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, "");
                mViewPager.setVisibility(View.GONE);
            } else if (position == 2) {//新闻台
                mNewsBiz.nearbyNews(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 3) {//道路
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                // The road entry clears the markers and turns on the traffic layer. The layer
                // stays on until the next category tap switches it off at the top of this method.
                mAMap.setTrafficEnabled(true);
            } else if (position == 4) {//公交
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude())));
            } else if (position == 5) {//医疗
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude())));
            } else if (position == 6) {//教育
                selectclassid = 13;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            }
            mcurrentselecttyptv.setText("当前选择：" + type3list.get(position).discovername);
        } else if (type == 4) {//政务
            if (position == 0) {//社会组织
                // Groups come through nearbyGroup on the company business object, so they arrive
                // in the company listener. onChoice has set mselecttype to 4, which selects the
                // group icon.
                mCompanyBiz.nearbyGroup(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 1) {//政府部门
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude())));
            }
            mcurrentselecttyptv.setText("当前选择：" + type4list.get(position).discovername);
        }

    }

    /**
     * Switches the top tab. position becomes mselecttype, the tab's text and cursor are
     * highlighted, and the tab's list is reset so only entry 0 is checked. The strip adapter then
     * receives that list, and the data for entry 0 is requested. selectpos returns to 0 to match
     * the checked entry.
     */
    private void uptopview(int position) {
        mselecttype = position;
        if (position == 1) {//热点
            mhottypetv.setTextColor(getResources().getColor(R.color.blue_txt));
            mbusinesstv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mlivetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mgovtv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mcursor1.setVisibility(View.VISIBLE);
            mcursor2.setVisibility(View.INVISIBLE);
            mcursor3.setVisibility(View.INVISIBLE);
            mcursor4.setVisibility(View.INVISIBLE);
            for (MyDiscoverRecycleItemBean mRecycleItemBean : type1list) {
                mRecycleItemBean.isCheck = false;
            }
            type1list.get(0).isCheck = true;
            mSelectTypeAdapter.setDatatype(1);
            mSelectTypeAdapter.setData(type1list);
            if (!isoepntreasure) {
                mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", "2", "3", 20, sextype);
            } else {
                mGetNearbyThreasureListBiz.nearbyTreasure(0, 10, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 10);
            }
            selectpos = 0;
            mcurrentselecttyptv.setText("当前选择：" + type1list.get(0).discovername);
        } else if (position == 2) {//业务
            mhottypetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mbusinesstv.setTextColor(getResources().getColor(R.color.blue_txt));
            mlivetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mgovtv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mcursor1.setVisibility(View.INVISIBLE);
            mcursor2.setVisibility(View.VISIBLE);
            mcursor3.setVisibility(View.INVISIBLE);
            mcursor4.setVisibility(View.INVISIBLE);
            for (MyDiscoverRecycleItemBean mRecycleItemBean : type2list) {
                mRecycleItemBean.isCheck = false;
            }
            type2list.get(0).isCheck = true;
            mSelectTypeAdapter.setDatatype(2);
            mSelectTypeAdapter.setData(type2list);
            mCompanyBiz.nearbyCompany(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
            mViewPager.setVisibility(View.GONE);
            selectpos = 0;
            mcurrentselecttyptv.setText("当前选择：" + type2list.get(0).discovername);
        } else if (position == 3) {//直播
            mhottypetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mbusinesstv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mlivetv.setTextColor(getResources().getColor(R.color.blue_txt));
            mgovtv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mcursor1.setVisibility(View.INVISIBLE);
            mcursor2.setVisibility(View.INVISIBLE);
            mcursor3.setVisibility(View.VISIBLE);
            mcursor4.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.GONE);
            mAMap.clear();
            for (MyDiscoverRecycleItemBean mRecycleItemBean : type3list) {
                mRecycleItemBean.isCheck = false;
            }
            type3list.get(0).isCheck = true;
            mSelectTypeAdapter.setDatatype(3);
            mSelectTypeAdapter.setData(type3list);
            selectpos = 0;
            mcurrentselecttyptv.setText("当前选择：" + type3list.get(0).discovername);
        } else if (position == 4) {//政务
            mhottypetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mbusinesstv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mlivetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mgovtv.setTextColor(getResources().getColor(R.color.blue_txt));
            mcursor1.setVisibility(View.INVISIBLE);
            mcursor2.setVisibility(View.INVISIBLE);
            mcursor3.setVisibility(View.INVISIBLE);
            mcursor4.setVisibility(View.VISIBLE);
            for (MyDiscoverRecycleItemBean mRecycleItemBean : type4list) {
                mRecycleItemBean.isCheck = false;
            }
            type4list.get(0).isCheck = true;
            mCompanyBiz.nearbyGroup(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
            mViewPager.setVisibility(View.GONE);
            mSelectTypeAdapter.setDatatype(4);
            mSelectTypeAdapter.setData(type4list);
            selectpos = 0;
            mcurrentselecttyptv.setText("当前选择：" + type4list.get(0).discovername);
        }
    }

    /**
     * 初始化title的一些属性
     */
    private void initTitle() {
        // Maps the entry string to a title and a first request. Unknown strings leave the title
        // unset and send nothing, and the medical, government, community housing and bus entries
        // only set the title. Some branches also set mselecttype, which decides the marker icons
        // and the onMarkerClick branch: 2 for the company and camera entries, 4 for groups.
        titleStr = (TextView) findViewById(R.id.tvTitle);
        typeFrom = getIntent().getStringExtra("extra:title");
        if (typeFrom.equals("yiliao")) {
            titleStr.setText("医疗");
        } else if (typeFrom.equals("zhengfu")) {
            titleStr.setText("政府");
        } else if (typeFrom.equals("tianyan")) {
            // Camera entry. onMarkerClick tests typeFrom before mselecttype, so clicks open the
            // camera pager. The company branch there excludes this entry even though mselecttype
            // is 2.
            titleStr.setText("天眼");
            mselecttype = 2;
            mCameraBiz.nearbyPerson(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", "", 20);
            mViewPager.setVisibility(View.GONE);

        } else if (typeFrom.equals("shehuizuzhi")) {
            titleStr.setText("社会组织");
            mselecttype = 4;
            mCompanyBiz.nearbyGroup(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
            mViewPager.setVisibility(View.GONE);
        } else if (typeFrom.equals("zixunpeixun")) {
            titleStr.setText("咨询培训");
            selectclassid = 13;
            mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, selectclassid + "");
            mViewPager.setVisibility(View.GONE);
        } else if (typeFrom.equals("jiudianlianmeng")) {
            titleStr.setText("酒店联盟");
            selectclassid = 3;
            mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, selectclassid + "");
            mViewPager.setVisibility(View.GONE);
        } else if (typeFrom.equals("hupakejidasha")) {
            titleStr.setText("厦门民建科技大厦");
            mselecttype = 2;
            mCompanyBiz.nearbyCompany(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
            mViewPager.setVisibility(View.GONE);
        } else if (typeFrom.equals("xinwentai")) {
            titleStr.setText("新闻台");
            mNewsBiz.nearbyNews(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20);
            mViewPager.setVisibility(View.GONE);
        } else if (typeFrom.equals("gouwuzhongxin")) {
            titleStr.setText("购物中心");
            selectclassid = 0;
            mShopBiz.nearbyShop(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", 20, "");
            mViewPager.setVisibility(View.GONE);
        } else if (typeFrom.equals("renminguangchang")) {
            // The people entry also shows the treasure toggle and the middle bar.
            titleStr.setText("人民广场");
            mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", "2", "3", 20, sextype);
            mTreasureOpenOrClosetv.setVisibility(View.VISIBLE);
            findViewById(R.id.discover_middle_ll).setVisibility(View.VISIBLE);
        } else if (typeFrom.equals("jiaotong")) {
            mallmoretv.setVisibility(View.GONE);
            titleStr.setText("交通");
            mViewPager.setVisibility(View.GONE);
            mAMap.clear();
            mAMap.setTrafficEnabled(true);
        } else if (typeFrom.equals("shequzhuzhai")) {
            titleStr.setText("社区住宅");
        } else if (typeFrom.equals("gongjiao")) {
            titleStr.setText("公交");
        }
        // With no stored access token, the camera entry asks for one. The camera list request
        // above has already been sent, and its failure handler also asks for a token on the two
        // error codes it checks.
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            if (typeFrom.equals("tianyan"))
                mGetCameraTokenBiz.request();
        }
    }

    /**
     * 初始化分类数据和各个请求
     */
    @Override
    protected void initialize() {
        // Builds the four category lists, then creates every business object with its listener,
        // then asks for the first reply page. initPopup runs first because the SMS and bind
        // listeners show and read its popup. The lists must exist before uptopview or updataclick
        // index them.
        initPopup();
        String[] titlerens = new String[]{"人", "共享视野", "健身", "宠物"};
        int[] iconrens = new int[]{R.drawable.discover_ren_bai_icon, R.drawable.discover_shiye_bai_icon, R.drawable.discover_jianshenhui, R.drawable.discover_chongwu1};
        int[] typerenicon = new int[]{R.drawable.discover_ren_lan_icon, R.drawable.discover_shiye_lan_icon, R.drawable.discover_jianshencai, R.drawable.discoverchongwu2};
        type1list = new ArrayList<>();
        // Three parallel arrays per tab give the name, normal icon and selected icon at the same
        // index, so their lengths must match. Only entry 0 starts checked, as uptopview also sets.
        for (int i = 0; i < iconrens.length; i++) {
            MyDiscoverRecycleItemBean mRecycleItemBean = new MyDiscoverRecycleItemBean();
            mRecycleItemBean.discovericon = iconrens[i];
            mRecycleItemBean.discovername = titlerens[i];
            mRecycleItemBean.discoverselecticon = typerenicon[i];
            if (i == 0) {
                mRecycleItemBean.isCheck = true;
            }
            type1list.add(mRecycleItemBean);
            mcurrentselecttyptv.setText("当前选择：" + type1list.get(0).discovername);
        }
        String[] titleshiye = new String[]{"公司", "酒店", "事业单位"};
        int[] iconshiye = new int[]{R.drawable.discover_gong_bai_icon, R.drawable.discover_jiudianhui, R.drawable.discover_shiyedanweihui};
        int[] typeshiyeicon = new int[]{R.drawable.discover_gong_lan_icon, R.drawable.discover_jiudiancai, R.drawable.discover_shiyedanweicai};
        type2list = new ArrayList<>();
        for (int i = 0; i < iconshiye.length; i++) {
            MyDiscoverRecycleItemBean mRecycleItemBean = new MyDiscoverRecycleItemBean();
            mRecycleItemBean.discovericon = iconshiye[i];
            mRecycleItemBean.discovername = titleshiye[i];
            mRecycleItemBean.discoverselecticon = typeshiyeicon[i];
            if (i == 0) {
                mRecycleItemBean.isCheck = true;
            }
            type2list.add(mRecycleItemBean);
        }
        String[] titlelive = new String[]{"社区", "店铺", "新闻台", "道路", "公交", "医疗", "教育"};
        int[] iconrlive = new int[]{R.drawable.discover_shequ_bai_icon, R.drawable.discover_dianpu_bai_icon, R.drawable.discover_xinwentai_bai_icon, R.drawable.discover_daoluhui, R.drawable.discover_gongjiaohui, R.drawable.discover_yiliaohui, R.drawable.discover_jiaoyuhui};
        int[] typeliveicon = new int[]{R.drawable.discover_shequ_lan_icon, R.drawable.discover_dianpu_lan_icon, R.drawable.discover_xinwentai_lan_icon, R.drawable.discover_daolucai, R.drawable.discover_gongjiaocai, R.drawable.discover_yiliaocai, R.drawable.discover_jiaoyucai};
        type3list = new ArrayList<>();
        for (int i = 0; i < iconrlive.length; i++) {
            MyDiscoverRecycleItemBean mRecycleItemBean = new MyDiscoverRecycleItemBean();
            mRecycleItemBean.discovericon = iconrlive[i];
            mRecycleItemBean.discovername = titlelive[i];
            mRecycleItemBean.discoverselecticon = typeliveicon[i];
            if (i == 0) {
                mRecycleItemBean.isCheck = true;
            }
            type3list.add(mRecycleItemBean);
        }
        String[] titlegov = new String[]{"社会组织", "政府部门"};
        int[] icongov = new int[]{R.drawable.discover_shehui_bai_icon, R.drawable.discover_zhengfu_bai_icon};
        int[] typegovicon = new int[]{R.drawable.discover_shehui_lan_icon, R.drawable.discover_zhengfu_lan_icon};
        type4list = new ArrayList<>();
        for (int i = 0; i < icongov.length; i++) {
            MyDiscoverRecycleItemBean mRecycleItemBean = new MyDiscoverRecycleItemBean();
            mRecycleItemBean.discovericon = icongov[i];
            mRecycleItemBean.discovername = titlegov[i];
            mRecycleItemBean.discoverselecticon = typegovicon[i];
            if (i == 0) {
                mRecycleItemBean.isCheck = true;
            }
            type4list.add(mRecycleItemBean);
        }
        mSelectTypeAdapter.setDatatype(1);
        mSelectTypeAdapter.setData(type1list);
        // Activity reply. The devices are converted into camera beans, split per channel and
        // filtered by status like the camera list. They are stored in mNearbyCamera for the
        // activity marker click, and the whole reply is drawn through upmapmarker.
        mAcvitityBiz = new GetNearbyActivityBiz(new GetNearbyActivityBiz.onGetNearbyActivityListener() {
            @Override
            public void onSuccess(NearbyActivityBean nearbyActivityBean) {
                if (nearbyActivityBean != null) {
                    mNearbyCamera = new ArrayList<>();
                    mActivityList.clear();
                    mActivityList.add(nearbyActivityBean);
                    mAMap.clear();//清除地图
                    List<NearbyCameraBean> mlist = new ArrayList<>();
                    //视野
                    List<NearbyActivityBean.DeviceBean> mDeviceBeanlist = nearbyActivityBean.getDevice();
                    if (mDeviceBeanlist != null) {
                        // Copies each device field by field. Numeric fields arrive as strings and
                        // are parsed with Integer.parseInt, so a non-numeric value throws
                        // NumberFormatException out of this listener.
                        for (int kp = 0; kp < mDeviceBeanlist.size(); kp++) {
                            NearbyCameraBean mnearbyCamera = new NearbyCameraBean();
                            NearbyActivityBean.DeviceBean mDevicebean = mDeviceBeanlist.get(kp);
                            mnearbyCamera.setIdX(mDevicebean.getId());
                            mnearbyCamera.setMember_idX(mDevicebean.getMember_id());
                            mnearbyCamera.setCompany_idX(mDevicebean.getCompany_id());
                            mnearbyCamera.setNameX(mDevicebean.getName());
                            mnearbyCamera.setLableX(mDevicebean.getLable());
                            mnearbyCamera.setTypeX(mDevicebean.getType());
                            mnearbyCamera.setAddressX(mDevicebean.getAddress());
                            mnearbyCamera.setDeviceserialX(mDevicebean.getDeviceserial());
                            mnearbyCamera.setValidatecodeX(mDevicebean.getValidatecode());
                            mnearbyCamera.setTimeX(mDevicebean.getTime());
                            mnearbyCamera.setShare_idX(mDevicebean.getShare_id());
                            mnearbyCamera.setSharecamerajsonX(mDevicebean.getSharecamerajson());
                            mnearbyCamera.setSharedevicejsonX(mDevicebean.getSharedevicejson());
                            mnearbyCamera.setIs_shareX(mDevicebean.getIs_share());
                            mnearbyCamera.setLatitude(mDevicebean.getLatitude());
                            mnearbyCamera.setLongitude(mDevicebean.getLongitude());
                            mnearbyCamera.setIs_lock(mDevicebean.getIs_lock());
                            List<NearbyActivityBean.DeviceBean.DevicelistBean> mDevicelist = mDevicebean.getDevicelist();
                            List<NearbyCameraBean.DevicelistBean> tianyandevicelist = new ArrayList<>();
                            for (int x = 0; x < mDevicelist.size(); x++) {
                                NearbyActivityBean.DeviceBean.DevicelistBean tianyan = mDevicelist.get(x);
                                NearbyCameraBean.DevicelistBean mtianyanbean = new NearbyCameraBean.DevicelistBean();
                                mtianyanbean.setDeviceSerial(tianyan.getDeviceSerial());
                                mtianyanbean.setDeviceName(tianyan.getDeviceName());
                                mtianyanbean.setModel(tianyan.getModel());
                                mtianyanbean.setStatus(Integer.parseInt(tianyan.getStatus()));
                                mtianyanbean.setDefence(Integer.parseInt(tianyan.getDefence()));
                                mtianyanbean.setIsEncrypt(Integer.parseInt(tianyan.getIsEncrypt()));
                                mtianyanbean.setIs_follow("" + tianyan.getIs_follow());
                                mtianyanbean.setCameraNum(Integer.parseInt(tianyan.getCameraNum()));
                                mtianyanbean.setList_count(Integer.parseInt(tianyan.getList_count()));
                                mtianyanbean.setPicx(tianyan.getPicUrl());
                                List<NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean> mCameraInfo = tianyan.getCameraInfo();
                                List<NearbyCameraBean.DevicelistBean.CameraInfoBean> tianyancamerainfo = new ArrayList<>();
                                for (int xk = 0; xk < mCameraInfo.size(); xk++) {
                                    NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean tianyancamera = mCameraInfo.get(xk);
                                    NearbyCameraBean.DevicelistBean.CameraInfoBean mtianyanCamerabean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
                                    mtianyanCamerabean.setDeviceSerial(tianyancamera.getDeviceSerial());
                                    mtianyanCamerabean.setChannelNo(Integer.parseInt(tianyancamera.getChannelNo()));
                                    mtianyanCamerabean.setChannelName(tianyancamera.getChannelName());
                                    mtianyanCamerabean.setStatus(Integer.parseInt(tianyancamera.getStatus()));
                                    mtianyanCamerabean.setIsShared(tianyancamera.getIsShared());
                                    mtianyanCamerabean.setPicUrl(tianyancamera.get_$PicUrl154());
                                    mtianyanCamerabean.setIsEncrypt(Integer.parseInt(tianyancamera.getIsEncrypt()));
                                    mtianyanCamerabean.setVideoLevel(Integer.parseInt(tianyancamera.getVideoLevel()));
                                    mtianyanCamerabean.setSet_name(tianyancamera.getSet_name());
                                    tianyancamerainfo.add(mtianyanCamerabean);
                                }
                                mtianyanbean.setCameraInfo(tianyancamerainfo);
                                tianyandevicelist.add(mtianyanbean);
                            }
                            mnearbyCamera.setDevicelist(tianyandevicelist);
                            mlist.add(mnearbyCamera);
                        }
                    }
                    // Example: one device with two channels becomes two beans after fixlist. If
                    // one of them has status 0, filttdata keeps only the other.
                    List<NearbyCameraBean> fixedata = fixlist(mlist);
                    List<NearbyCameraBean> filtdata = filttdata(fixedata);
                    mNearbyCamera.addAll(filtdata);
                    // The marquee text is reset and its flipping stopped here. upmapmarker starts
                    // it again when the reply carries ads.
                    if (mMarqueeView != null) {
                        mMarqueeView.startWithText(null);
                        mMarqueeView.stopFlipping();
                    }
                    upmapmarker(mActivityList);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {
                mAMap.clear();
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
            }
        });
        // Camera list reply. The map is cleared, multi-channel entries are split and offline ones
        // dropped. Markers are drawn only when at least one camera remains.
        mCameraBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCameraBean> nearbyCameraBeen) {
                mNearbyCamera = new ArrayList<>();
                mAMap.getMapScreenMarkers().clear();
                mAMap.clear();
                // An empty reply leaves mNearbyCamera empty. No markers are drawn, the map stays
                // cleared and the pager is emptied and hidden.
                if (CollectionUtil.isEmpty(nearbyCameraBeen)) {
                    List<NearbyCameraBean> fixedata = fixlist(nearbyCameraBeen);
                    mNearbyCamera.addAll(fixedata);
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                } else {
                    List<NearbyCameraBean> fixedata = fixlist(nearbyCameraBeen);
                    List<NearbyCameraBean> filtdata = filttdata(fixedata);
                    mNearbyCamera.addAll(filtdata);
                }
                if (mNearbyCamera != null && mNearbyCamera.size() > 0) {

                    upmapmarker(mNearbyCamera);

                    mViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                mAMap.clear();
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
                // These two error codes trigger a token request instead of a toast. The token
                // listener may go on into the SMS flow.
                if (error.contains("110003") || error.contains("110002")) {
                    mGetCameraTokenBiz.request();
                } else {
                    ToastUtil.show(MyDiscoverActivity.this, error);
                }

            }
        });
        // Token chain. Success stores the token in the SDK. A failure with the checked code asks
        // for an SMS code, and the SMS success shows the code popup. Its confirm button sends the
        // bind request, and a successful bind sets isnewuser and asks for a token again.
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String token) {
                App.getInstance();
                App.getOpenSDK().setAccessToken(token);
            }

            @Override
            public void onFail(String error, int errorCode) {
                if (error.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                } else {
                    ToastUtil.show(MyDiscoverActivity.this, error);
                }
            }
        });
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                mRefuseReasonView.showView(mRecycleview);
            }

            @Override
            public void onFail(String error, int errorCode) {
                if (error.contains("1041")) {
                    // The dialog cannot be cancelled, and its only button closes this activity.
                    new CustomDialog.Builder(MyDiscoverActivity.this).setCancelable(false).setMessage("请求验证码太频繁，请30秒后重试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
                } else {
                    ToastUtil.show(MyDiscoverActivity.this, error);
                }
            }
        });
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(MyDiscoverActivity.this, message);
                isnewuser = true;
                mGetCameraTokenBiz.request();
                mRefuseReasonView.dismissView();
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure containing the checked code shows a wrong-code toast. The popup stays
                // open for another try.
                if (error.contains("1011")) {
                    ToastUtil.show(MyDiscoverActivity.this, "验证码错误");
                } else {
                    ToastUtil.show(MyDiscoverActivity.this, error);
                }
            }
        });
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(MyDiscoverActivity.this, message);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(MyDiscoverActivity.this, error);
            }
        });
        mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                mPasswordView.dismissView();

            }

            @Override
            public void onVerifyFail(String error, int errorCode) {
                ToastUtil.show(MyDiscoverActivity.this, error);
            }
        });
        // People reply. Markers are drawn and the card pager is filled starting at selectpos.
        // Setting the adapter again makes the ViewPager rebuild its pages. The pager stays hidden
        // until a marker click shows it.
        mPeopleBiz = new GetNearbyPersonListBiz(new GetNearbyPersonListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyPerson> nearbyPerson) {
                mAMap.clear();//清除地图
                mNearbyPersons = new ArrayList<>();
                if (CollectionUtil.isEmpty(nearbyPerson)) {
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                } else {
                    mNearbyPersons.addAll(nearbyPerson);
                    if (mNearbyPersons != null && mNearbyPersons.size() > 0) {
                        upmapmarker(mNearbyPersons);
                        mPagerAdapter.addAll(mNearbyPersons, selectpos);
                        mViewPager.setAdapter(mPagerAdapter);
                        mViewPager.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                mAMap.clear();
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
                ToastUtil.show(MyDiscoverActivity.this, error);
            }
        });
        // The treasure reply only draws markers. Treasure has no card pager, so marker clicks open
        // dialogs instead.
        mGetNearbyThreasureListBiz = new GetNearbyThreasureListBiz(new GetNearbyThreasureListBiz.OnGetNearbyTreasureListListener() {
            @Override
            public void onNearbyListSuccess(List<DiscoverTreasureListBean> list) {
                mTreasureListBeans = new ArrayList<>();
                mAMap.clear();
                if (!CollectionUtil.isEmpty(list)) {
                    mTreasureListBeans.addAll(list);
                    if (mTreasureListBeans != null && mTreasureListBeans.size() > 0) {
                        upmapmarker(mTreasureListBeans);
                    }
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                ToastUtil.show(MyDiscoverActivity.this, error);
            }
        });
        // Opening a treasure. The record popup appears only when rp_info carries a non-empty id,
        // and otherwise nothing is shown.
        mGetDiscoverTreasureBiz = new GetDiscoverTreasureBiz(new GetDiscoverTreasureBiz.Callback() {
            @Override
            public void onSuccess(DiscoverThreasureRecordBean discoverThreasureRecordBean) {
                if (discoverThreasureRecordBean != null && discoverThreasureRecordBean.getRp_info() != null && !TextUtils.isEmpty(discoverThreasureRecordBean.getRp_info().getId())) {
                    showopentreasurerecordview(discoverThreasureRecordBean);
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                dismissNotTouchDialog();
                ToastUtil.show(MyDiscoverActivity.this, error);
            }
        });
        // Shop reply. The stored list is replaced even when the class differs, but the map and
        // pager change only when classid equals selectclassid. A dropped reply therefore still
        // empties the list that marker clicks scan.
        mShopBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyShopBean> nearbyShopBeen, int classid) {
                mNearbyShopPersons = new ArrayList<>();
                if (classid == selectclassid) {
                    mAMap.clear();//清除地图
                    if (CollectionUtil.isEmpty(nearbyShopBeen)) {
                        mPagerAdapter.cleardata();
                        mViewPager.setVisibility(View.GONE);
                    } else {
                        mNearbyShopPersons.addAll(nearbyShopBeen);
                        if (mNearbyShopPersons != null && mNearbyShopPersons.size() > 0) {
                            upmapmarker(mNearbyShopPersons);
                            mPagerAdapter.addAll(mNearbyShopPersons, selectpos);
                            mViewPager.setAdapter(mPagerAdapter);
                            mViewPager.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
                ToastUtil.show(MyDiscoverActivity.this, error);
            }
        });
        // Company and group replies share this listener, and upmapmarker picks the icon from
        // mselecttype.
        mCompanyBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCompanyBean> nearbyCompanyBeen) {

                mNearbyCompanyPersons = new ArrayList<>();
                mAMap.clear();//清除地图
                if (CollectionUtil.isEmpty(nearbyCompanyBeen)) {
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                } else {
                    mNearbyCompanyPersons.addAll(nearbyCompanyBeen);
                    if (mNearbyCompanyPersons != null && mNearbyCompanyPersons.size() > 0) {
                        upmapmarker(mNearbyCompanyPersons);
                    }
                    mPagerAdapter.addAll(mNearbyCompanyPersons, selectpos);
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                ToastUtil.show(MyDiscoverActivity.this, error);
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
            }
        });
        // News desk reply. It follows the company pattern, and every desk gets the same news icon.
        mNewsBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyNewsBean> nearbyNewsBeen) {
                mNearbyNewsPersons = new ArrayList<>();
                mAMap.clear();//清除地图
                if (CollectionUtil.isEmpty(nearbyNewsBeen)) {
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                } else {
                    mNearbyNewsPersons.addAll(nearbyNewsBeen);
                    if (mNearbyNewsPersons != null && mNearbyNewsPersons.size() > 0) {
                        upmapmarker(mNearbyNewsPersons);
                    }
                    mPagerAdapter.addAll(mNearbyNewsPersons, selectpos);
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNearbyListFail(String error, int errorCode) {
                ToastUtil.show(MyDiscoverActivity.this, error);
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
            }
        });
        // Each non-empty page is reversed, then it either replaces the list while the counter is 0
        // or is put in front of it. Example: page 0 brings 10 rows and the counter becomes 1. A
        // pull down then asks with 1, and its 10 rows go on top, giving 20 rows and a counter of
        // 2. The view always scrolls to its last row.
        mGetDiscoverReplyListBiz = new GetDiscoverReplyListBiz(new GetDiscoverReplyListBiz.OnListener() {
            @Override
            public void onSuccess(List<DiscoverReplyBean> chatbeanlist) {
                // The refresh spinner is stopped first, whatever the reply holds.
                mReplyListView.onRefreshComplete();
                if (chatbeanlist != null && chatbeanlist.size() > 0) {
                    Collections.reverse(chatbeanlist);
                    if (replypagesize == 0) {
                        mReplyList.clear();
                        mReplyList.addAll(chatbeanlist);
                    } else {
                        mReplyList.addAll(0, chatbeanlist);
                    }
                    replypagesize++;
                    // Shown again in case an earlier empty first page hid it.
                    mReplyListView.setVisibility(View.VISIBLE);
                } else {
                    // An empty first page hides the list, and an empty later page leaves it as it
                    // is.
                    if (replypagesize == 0) {
                        mReplyListView.setVisibility(View.GONE);
                    }
                }
                mReplyAdapter.setDataSource(mReplyList);
                mReplyListView.getRefreshableView().setSelection(mReplyAdapter.getCount() - 1);
            }

            @Override
            public void onFail(String error, int errorCode) {
                mReplyListView.onRefreshComplete();
                ToastUtil.show(MyDiscoverActivity.this, error);
            }
        });
        // Startup loads reply page 0.
        mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
    }

    /***************
     * 添加mark
     *******************/
    private void upmapmarker(List list) {
        // Draws the markers for one reply. The branch is chosen by the class of element 0, so the
        // list must not be empty. Most branches loop over the matching field rather than the
        // argument, so callers assign the field first. mmarkercachiv serves as a scratch view: a
        // drawable is set on it and read back as a bitmap for each icon. fragmentManager is
        // assigned here for later use by onMarkerClick.
        fragmentManager = getSupportFragmentManager();
        mAMap.clear();
        mAMap.reloadMap();
        // The scratch view is cleared so a drawable from the previous call is not reused. A branch
        // whose icon choice matches nothing then reads null and skips that marker.
        mmarkercachiv.setImageDrawable(null);
        // Every drawn point is added to these bounds, and the camera fits them after the loop.
        LatLngBounds.Builder b = LatLngBounds.builder();
        mMarqueeView.stopFlipping();
        mMarqueeView.setVisibility(View.GONE);
        // Activity: the first company gets a large marker with a 200 by 200 image and a long
        // label, flagged false in isLive. Each device gets a normal marker flagged true.
        if (list.get(0) instanceof NearbyActivityBean) {
            NearbyActivityBean nearbyActivityBean = mActivityList.get(0);
            isLive.clear();
            List<NearbyActivityBean.CompanyBean> mNearbyActivityBeanList = nearbyActivityBean.getCompany();
            if (mNearbyActivityBeanList.size() > 0) {
                NearbyActivityBean.CompanyBean mNearbyActivityBean = mNearbyActivityBeanList.get(0);
                LatLng latLng = new LatLng(Double.parseDouble(mNearbyActivityBean.getLatitude()), Double.parseDouble(mNearbyActivityBean.getLongitude()));
                b.include(latLng);
                isLive.put(mNearbyActivityBean.getStore_name(), false);
                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_wsdh_icon));
                BitmapDrawable resdrawabledian = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (resdrawabledian != null) {
                    Bitmap bitmapdian = resdrawabledian.getBitmap();
                    mAMap.addMarker(new MarkerOptions().position(latLng).title(mNearbyActivityBean.getStore_name()).infoWindowEnable(false)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmapdian, mNearbyActivityBean.getStore_name(), false))));
                }
            }
            // Ad titles feed the marquee in their order. With no ads the marquee stays hidden, as
            // it was set at the start of this method.
            List<NearbyActivityBean.AdBean> mAdBean = nearbyActivityBean.getAd();
            if (mAdBean != null && mAdBean.size() > 0) {
                List<String> mMgs = new ArrayList<>();
                mMgs.clear();
                for (int kk = 0; kk < mAdBean.size(); kk++) {
                    mMgs.add(mAdBean.get(kk).getTitle());
                }
                mMarqueeView.setVisibility(View.VISIBLE);
                mMarqueeView.startWithList(mMgs);
                mMarqueeView.startFlipping();
            } else {
                mMarqueeView.setVisibility(View.GONE);
            }
            List<NearbyActivityBean.DeviceBean> mlist = nearbyActivityBean.getDevice();
            if (mlist != null) {
                for (int i = 0; i < mlist.size(); i++) {
                    NearbyActivityBean.DeviceBean mNearbyActivityBean = mlist.get(i);
                    LatLng p2 = new LatLng(Double.parseDouble(mNearbyActivityBean.getLatitude()), Double.parseDouble(mNearbyActivityBean.getLongitude()));
                    b.include(p2);
                    isLive.put(mNearbyActivityBean.getName(), true);
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_shiye));
                    BitmapDrawable resdrawable3 = (BitmapDrawable) mmarkercachiv.getDrawable();
                    if (resdrawable3 != null) {
                        Bitmap bitmapdian = resdrawable3.getBitmap();
                        mAMap.addMarker(new MarkerOptions().position(p2).title(mNearbyActivityBean.getName()).infoWindowEnable(false)
                                .icon(BitmapDescriptorFactory.fromView(getMyView(bitmapdian, mNearbyActivityBean.getName()))));
                    }
                }
            }
            // The camera first fits the bounds, then zoom 17 replaces the fitted zoom while the
            // center stays on the bounds.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 0));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        } else if (list.get(0) instanceof NearbyCameraBean) {
            for (int i = 0; i < mNearbyCamera.size(); i++) {
                NearbyCameraBean nearbyCameraBean = mNearbyCamera.get(i);
                LatLng p3 = new LatLng(Double.parseDouble(nearbyCameraBean.getLatitude()), Double.parseDouble(nearbyCameraBean.getLongitude()));
                b.include(p3);
                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_shiye));
                BitmapDrawable resdrawable3 = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (resdrawable3 != null) {
                    mAMap.getMapScreenMarkers().clear();
                    Bitmap bitmapdian = resdrawable3.getBitmap();
                    mAMap.addMarker(new MarkerOptions().position(p3).icon(BitmapDescriptorFactory.fromView(getMyView(bitmapdian, nearbyCameraBean.getNameX()))));
                }
            }
            // Fits all camera points with 5 pixels of padding, animated over 2000 ms. Both
            // callbacks are empty.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 5)
                    , 2000
                    , new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (list.get(0) instanceof NearbyPerson) {
            for (int j = 0; j < mNearbyPersons.size(); j++) {
                final NearbyPerson peoplebean = mNearbyPersons.get(j);
                final LatLng latLng = new LatLng(Double.parseDouble(peoplebean.latitude), Double.parseDouble(peoplebean.longitude));
                b.include(latLng);
                Glide.with(this).load(peoplebean.avatar).placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideLoadUtils.GlideCircleTransformUtil(this))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .error(R.drawable.com_default_head_ic)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The scratch view is drawn to a bitmap inside the callback right
                                // after its drawable is set. Callbacks run one at a time, so each
                                // marker gets its own avatar.
                                mmarkercachiv.setImageDrawable(resource);
                                Bitmap bitmap = getViewBitmap(mmarkercachiv);
                                MarkerOptions markerOptions5 = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getMyPeopleView(bitmap, peoplebean.nickname, peoplebean)));
                                mAMap.addMarker(markerOptions5);
                            }
                        });
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100)
                    , 2000
                    , new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (list.get(0) instanceof DiscoverTreasureListBean) {
            // All treasure markers share one chest icon and an empty label, which getMyView hides.
            for (int j = 0; j < mTreasureListBeans.size(); j++) {
                DiscoverTreasureListBean treasurebean = mTreasureListBeans.get(j);
                LatLng p4 = new LatLng(Double.parseDouble(treasurebean.getLatitude()), Double.parseDouble(treasurebean.getLongitude()));
                b.include(p4);
                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_baoxaing));
                BitmapDrawable resdrawable3 = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (resdrawable3 != null) {
                    Bitmap bitmapdian = resdrawable3.getBitmap();
                    mAMap.addMarker(new MarkerOptions().position(p4).icon(BitmapDescriptorFactory.fromView(getMyView(bitmapdian, ""))));
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 5)
                    , 2000
                    , new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (list.get(0) instanceof NearbyShopBean) {
            for (int j = 0; j < mNearbyShopPersons.size(); j++) {
                NearbyShopBean nearbyCameraBean1 = mNearbyShopPersons.get(j);
                LatLng p5 = new LatLng(Double.parseDouble(nearbyCameraBean1.latitude), Double.parseDouble(nearbyCameraBean1.longitude));
                b.include(p5);
                // The icon follows the shop class of the request. Example: class 13 gives the
                // education icon. A class outside 0, 3, 6, 13 and 18 leaves the scratch view
                // empty, so no shop marker is added.
                if (selectclassid == 0) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_dianpu));
                } else if (selectclassid == 3) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_jiudian));
                } else if (selectclassid == 6) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_jianshen));
                } else if (selectclassid == 13) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_jiaoyu));
                } else if (selectclassid == 18) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_chongwu));
                }
                BitmapDrawable resdrawable3 = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (resdrawable3 != null) {
                    Bitmap bitmapdian = resdrawable3.getBitmap();
                    MarkerOptions marker1 = new MarkerOptions().position(p5).icon(BitmapDescriptorFactory.fromView(getMyView(bitmapdian, nearbyCameraBean1.store_name)));
                    mAMap.addMarker(marker1);
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 100)
                    , 2000
                    , new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (list.get(0) instanceof NearbyCompanyBean) {
            for (int j = 0; j < mNearbyCompanyPersons.size(); j++) {
                NearbyCompanyBean nearbyCameraBean1 = mNearbyCompanyPersons.get(j);
                LatLng p6 = new LatLng(Double.parseDouble(nearbyCameraBean1.latitude), Double.parseDouble(nearbyCameraBean1.longitude));
                b.include(p6);
                // The icon follows the tab: 2 gives the company icon and 4 the group icon. Any
                // other mselecttype leaves the scratch view empty, and no marker is drawn.
                if (mselecttype == 2) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_gongsi));
                } else if (mselecttype == 4) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_shehuizuzhi));
                }
                BitmapDrawable resdrawable3 = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (resdrawable3 != null) {
                    Bitmap bitmapdian = resdrawable3.getBitmap();
                    mAMap.addMarker(new MarkerOptions().position(p6).icon(BitmapDescriptorFactory.fromView(getMyView(bitmapdian, nearbyCameraBean1.store_name))));
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 5)
                    , 2000
                    , new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (list.get(0) instanceof NearbyNewsBean) {
            for (int j = 0; j < mNearbyNewsPersons.size(); j++) {
                NearbyNewsBean nearbyCameraBean1 = mNearbyNewsPersons.get(j);
                LatLng p7 = new LatLng(Double.parseDouble(nearbyCameraBean1.latitude), Double.parseDouble(nearbyCameraBean1.longitude));
                b.include(p7);
                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_xinwentai));
                BitmapDrawable resdrawable3 = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (resdrawable3 != null) {
                    Bitmap bitmapdian = resdrawable3.getBitmap();
                    // News markers also skip a drawable whose bitmap is null.
                    if (bitmapdian != null)
                        mAMap.addMarker(new MarkerOptions().position(p7).icon(BitmapDescriptorFactory.fromView(getMyView(bitmapdian, nearbyCameraBean1.news_name))));
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 5)
                    , 2000
                    , new AMap.CancelableCallback() {

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
        // Listeners are set again after each redraw. onMarkerClick depends on fragmentManager,
        // which the start of this method assigned.
        mAMap.setOnMarkerClickListener(MyDiscoverActivity.this);
        mAMap.setOnInfoWindowClickListener(this);//给marker添加点击信息框监听事件
    }

    /**
     * Inflates the marker layout with the avatar bitmap and the nickname in the bottom label, and
     * hides the top label. The gender strings "0", "1" and "2" each pick a background, and any
     * other value keeps the layout's default.
     */
    protected View getMyPeopleView(Bitmap bitmapdian, String name, NearbyPerson peoplebean) {
        final View myview;
        myview = LayoutInflater.from(this).inflate(R.layout.my_marker, null);
        TextView markertv = ((TextView) myview.findViewById(R.id.marker_tv_val));
        TextView markertvtop = ((TextView) myview.findViewById(R.id.marker_tv_top));
        ((ImageView) myview.findViewById(R.id.imageView1)).setImageBitmap(bitmapdian);
        if (peoplebean.gender.equals("0")) {
            myview.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_baomi));
        } else if (peoplebean.gender.equals("1")) {
            myview.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nan));
        } else if (peoplebean.gender.equals("2")) {
            myview.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nv));
        }
        markertv.setText(name);
        markertv.setVisibility(View.VISIBLE);
        markertvtop.setVisibility(View.GONE);
        return myview;
    }


    /**
     * Short variant: a top label limited to six ems and the layout's own image size.
     */
    protected View getMyView(Bitmap bitmapdian, String name) {
        return getMyView(bitmapdian, name, true);
    }

    /**
     * With isShort false the label widens to 50 ems and the image is forced to 200 by 200 pixels,
     * as for the activity company marker. An empty or null name hides the top label. The bottom
     * label is always hidden.
     */
    protected View getMyView(Bitmap bitmapdian, String name, boolean isShort) {
        final View myview;
        myview = LayoutInflater.from(this).inflate(R.layout.my_marker, null);
        TextView markertv = ((TextView) myview.findViewById(R.id.marker_tv_val));
        TextView markertvtop = ((TextView) myview.findViewById(R.id.marker_tv_top));
        markertvtop.setMaxEms(isShort ? 6 : 50);
        ImageView marker_iv = ((ImageView) myview.findViewById(R.id.imageView1));
        if (!isShort) {
            ViewGroup.LayoutParams layoutParams = marker_iv.getLayoutParams();
            layoutParams.width = 200;
            layoutParams.height = 200;
            marker_iv.setLayoutParams(layoutParams);
        }
        marker_iv.setImageBitmap(bitmapdian);
        markertv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(name)) {
            markertvtop.setVisibility(View.VISIBLE);
            markertvtop.setText(name);
        } else {
            markertvtop.setVisibility(View.GONE);
            markertvtop.setText(name);
        }
        return myview;
    }

    /**
     * The marquee flips only while the activity is visible: it starts here and stops in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mMarqueeView != null) {
            mMarqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMarqueeView != null) {
            mMarqueeView.stopFlipping();
        }
    }

    /**
     * 将 view 的绘制缓存转成 Bitmap
     */
    private Bitmap getViewBitmap(View view) {
        // Captures a view through its drawing cache. Focus and pressed state are cleared so they
        // are not drawn. Caching is enabled only for the capture, and the original cache flag and
        // background color are restored afterwards. Returns null when no cache bitmap can be
        // built.
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built over a non-transparent background is discarded, so the rebuild below uses
        // the transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The bitmap is copied before destroyDrawingCache, so the returned bitmap does not depend
        // on the cache.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        Canvas canvas = new Canvas(bitmap);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(2.1311653E9f);
        paint.setColor(getResources().getColor(R.color.red_light));
        String drawtext = "";// 要写的图片的文字
        canvas.drawText(drawtext, 80, 80, paint);//要加文字所在的 bitmap 对象，写的内容，x坐标，y坐标，Paint 文字画笔
        return bitmap;
    }

    /**
     * Turns a marker back into an item by comparing its position with the parsed coordinates of
     * the stored lists, then acts by entry and tab. The camera entry opens a paged player, and
     * people, shop, company and news markers move the card pager. Treasure markers open a dialog
     * or the record, and activity markers open a player or the company page. Returning false
     * leaves the map's default marker handling running too.
     */
    @Override
    public boolean onMarkerClick(Marker arg0) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The camera branch runs first and does not return, so the mselecttype checks below still
        // run afterwards. The company branch excludes this entry.
        if (typeFrom.equals("tianyan")) {
            if (mPlayFragment != null) {
                transaction.remove(mPlayFragment);
            }
            NearbyCameraBean nearbyCameraBean = new NearbyCameraBean();
            LatLng latLngnow = arg0.getPosition();
            double dlat = latLngnow.latitude;
            double dlon = latLngnow.longitude;
            int cameraIndex = 0;
            // The clicked marker is matched by comparing its exact position with the parsed
            // coordinates, using ==. The scan runs from the end, so when two cameras share a point
            // the later one wins. With no match, cameraIndex stays 0 and the pager opens at the first
            // camera.
            for (int i = mNearbyCamera.size() - 1; i >= 0; i--) {
                NearbyCameraBean mnearbyCameraBean = mNearbyCamera.get(i);
                double latitude = Double.parseDouble(mnearbyCameraBean.getLatitude());
                double longitude = Double.parseDouble(mnearbyCameraBean.getLongitude());
                if (latitude == dlat && longitude == dlon) {
                    nearbyCameraBean = mnearbyCameraBean;
                    cameraIndex = i;
                    break;
                }
            }
            // A new adapter over all cameras, starting at the matched index. The pager is shown at
            // once.
            fragmentVideoPagerAdapter = new FragmentVideoPagerAdapter(getSupportFragmentManager(), mNearbyCamera, this, isnewuser, cameraIndex);
            mViewPager.setAdapter(fragmentVideoPagerAdapter);
            mViewPager.setVisibility(View.VISIBLE);
            Fragment fragment = fragmentVideoPagerAdapter.getItem(0);
            // On each selection the listener posts the page index on LOADURL so that page loads
            // its feed. It then stops the previous play fragment and remembers the new one.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    Log.e("position", state + "");
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Log.e("position", position + "");
                }

                @Override
                public void onPageSelected(int position) {
                    //通知当前选中的页面加载
                    Event.LOADURL.onNext(position);
                    //item改变时停止播放视频！
                    if (mPlayFragment != null) {
                        mPlayFragment.stopPlay();
                    }
                    mPlayFragment = (PlayFragment) fragmentVideoPagerAdapter.getItem(position);
                }

            });
            // The jump comes after the listener is added, so when the index differs from the
            // current page, onPageSelected sees the change.
            mViewPager.setCurrentItem(cameraIndex);
        }

        if (mselecttype == 1) {
            if (selectpos == 0) {
                // People mode: the people listener already filled the card pager, so only its
                // current page moves to the matched list index. With no match it opens page 0.
                if (!isoepntreasure) {
                    mViewPager.setVisibility(View.VISIBLE);
                    LatLng latLngnow = arg0.getPosition();
                    NearbyPerson nearbyPerson = new NearbyPerson();
                    double dlat = latLngnow.latitude;
                    double dlon = latLngnow.longitude;
                    int cameraIndex = 0;
                    for (int i = 0; i < mNearbyPersons.size(); i++) {
                        NearbyPerson mnearbyPerson = mNearbyPersons.get(i);
                        double latitude = Double.parseDouble(mnearbyPerson.latitude);
                        double longitude = Double.parseDouble(mnearbyPerson.longitude);
                        if (latitude == dlat && longitude == dlon) {
                            cameraIndex = i;
                            break;
                        }
                    }
                    mViewPager.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(cameraIndex);
                } else {
                    // Treasure mode: the matched chest's is_open flag decides the path. "0" shows
                    // the confirm dialog first, and any other value requests the record directly.
                    LatLng latLngnow = arg0.getPosition();
                    DiscoverTreasureListBean discoverTreasureListBean = new DiscoverTreasureListBean();
                    double dlat = latLngnow.latitude;
                    double dlon = latLngnow.longitude;
                    for (int i = 0; i < mTreasureListBeans.size(); i++) {
                        DiscoverTreasureListBean mdiscoverTreasureListBean = mTreasureListBeans.get(i);
                        double latitude = Double.parseDouble(mdiscoverTreasureListBean.getLatitude());
                        double longitude = Double.parseDouble(mdiscoverTreasureListBean.getLongitude());
                        if (latitude == dlat && longitude == dlon) {
                            discoverTreasureListBean = mdiscoverTreasureListBean;
                            break;
                        }
                    }
                    if (discoverTreasureListBean.getIs_open().equals("0")) {
                        showgettreasureview(discoverTreasureListBean);
                    } else {
                        mGetDiscoverTreasureBiz.request(discoverTreasureListBean.getId());
                    }
                }
            } else if (selectpos == 4) {
                if (mActivityList != null && mActivityList.size() > 0) {
                    NearbyActivityBean nearbyActivityBean = mActivityList.get(0);

                    if (isLive.get(arg0.getTitle())) {
                        NearbyCameraBean mnearbyCamera = new NearbyCameraBean();
                        List<NearbyActivityBean.DeviceBean> mlist = nearbyActivityBean.getDevice();
                        if (mlist != null) {
                            LatLng latLngnow = arg0.getPosition();
                            double dlat = latLngnow.latitude;
                            double dlon = latLngnow.longitude;
                            for (int i = 0; i < mlist.size(); i++) {
                                NearbyActivityBean.DeviceBean mDevicebean = mlist.get(i);
                                double latitude = Double.parseDouble(mDevicebean.getLatitude());
                                double longitude = Double.parseDouble(mDevicebean.getLongitude());
                                // The matched device is copied into a camera bean the same way the
                                // activity listener does, including the integer parsing of numeric
                                // strings.
                                if (latitude == dlat && longitude == dlon) {
                                    mnearbyCamera.setIdX(mDevicebean.getId());
                                    mnearbyCamera.setMember_idX(mDevicebean.getMember_id());
                                    mnearbyCamera.setCompany_idX(mDevicebean.getCompany_id());
                                    mnearbyCamera.setNameX(mDevicebean.getName());
                                    mnearbyCamera.setLableX(mDevicebean.getLable());
                                    mnearbyCamera.setTypeX(mDevicebean.getType());
                                    mnearbyCamera.setAddressX(mDevicebean.getAddress());
                                    mnearbyCamera.setDeviceserialX(mDevicebean.getDeviceserial());
                                    mnearbyCamera.setValidatecodeX(mDevicebean.getValidatecode());
                                    mnearbyCamera.setTimeX(mDevicebean.getTime());
                                    mnearbyCamera.setShare_idX(mDevicebean.getShare_id());
                                    mnearbyCamera.setSharecamerajsonX(mDevicebean.getSharecamerajson());
                                    mnearbyCamera.setSharedevicejsonX(mDevicebean.getSharedevicejson());
                                    mnearbyCamera.setIs_shareX(mDevicebean.getIs_share());
                                    mnearbyCamera.setLatitude(mDevicebean.getLatitude());
                                    mnearbyCamera.setLongitude(mDevicebean.getLongitude());
                                    mnearbyCamera.setIs_lock(mDevicebean.getIs_lock());
                                    List<NearbyActivityBean.DeviceBean.DevicelistBean> mDevicelist = mDevicebean.getDevicelist();
                                    List<NearbyCameraBean.DevicelistBean> tianyandevicelist = new ArrayList<>();
                                    for (int x = 0; x < mDevicelist.size(); x++) {
                                        NearbyActivityBean.DeviceBean.DevicelistBean tianyan = mDevicelist.get(x);
                                        NearbyCameraBean.DevicelistBean mtianyanbean = new NearbyCameraBean.DevicelistBean();
                                        mtianyanbean.setDeviceSerial(tianyan.getDeviceSerial());
                                        mtianyanbean.setDeviceName(tianyan.getDeviceName());
                                        mtianyanbean.setModel(tianyan.getModel());
                                        mtianyanbean.setStatus(Integer.parseInt(tianyan.getStatus()));
                                        mtianyanbean.setDefence(Integer.parseInt(tianyan.getDefence()));
                                        mtianyanbean.setIsEncrypt(Integer.parseInt(tianyan.getIsEncrypt()));
                                        mtianyanbean.setIs_follow("" + tianyan.getIs_follow());
                                        mtianyanbean.setCameraNum(Integer.parseInt(tianyan.getCameraNum()));
                                        mtianyanbean.setList_count(Integer.parseInt(tianyan.getList_count()));
                                        mtianyanbean.setPicx(tianyan.getPicUrl());
                                        List<NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean> mCameraInfo = tianyan.getCameraInfo();
                                        List<NearbyCameraBean.DevicelistBean.CameraInfoBean> tianyancamerainfo = new ArrayList<>();
                                        for (int xk = 0; xk < mCameraInfo.size(); xk++) {
                                            NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean tianyancamera = mCameraInfo.get(xk);
                                            NearbyCameraBean.DevicelistBean.CameraInfoBean mtianyanCamerabean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
                                            mtianyanCamerabean.setDeviceSerial(tianyancamera.getDeviceSerial());
                                            mtianyanCamerabean.setChannelNo(Integer.parseInt(tianyancamera.getChannelNo()));
                                            mtianyanCamerabean.setChannelName(tianyancamera.getChannelName());
                                            mtianyanCamerabean.setStatus(Integer.parseInt(tianyancamera.getStatus()));
                                            mtianyanCamerabean.setIsShared(tianyancamera.getIsShared());
                                            mtianyanCamerabean.setPicUrl(tianyancamera.get_$PicUrl154());
                                            mtianyanCamerabean.setIsEncrypt(Integer.parseInt(tianyancamera.getIsEncrypt()));
                                            mtianyanCamerabean.setVideoLevel(Integer.parseInt(tianyancamera.getVideoLevel()));
                                            mtianyanCamerabean.setSet_name(tianyancamera.getSet_name());
                                            tianyancamerainfo.add(mtianyanCamerabean);
                                        }
                                        mtianyanbean.setCameraInfo(tianyancamerainfo);
                                        tianyandevicelist.add(mtianyanbean);
                                    }
                                    mnearbyCamera.setDevicelist(tianyandevicelist);
                                    break;
                                }
                            }
                            EZDeviceInfo ezDeviceInfo = getEZDeviceInfo(mnearbyCamera);
                            if (ezDeviceInfo.getCameraInfoList() == null || ezDeviceInfo.getCameraInfoList().size() <= 0) {
                                return false;
                            }
                            EZCameraInfo cameraInfoCopy = EZUtils.getSelectCameraInfoFromDevice(ezDeviceInfo);
                            boolean mpermission = mnearbyCamera.getMember_idX().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
                            final Bundle bundle = new Bundle();
                            bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", cameraInfoCopy);
                            bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
                            bundle.putBoolean("isnewuser", isnewuser);
                            bundle.putInt("fromtype", 5);
                            bundle.putBoolean("extra:permission", mpermission);
                            bundle.putString("title", mnearbyCamera.getNameX());
                            bundle.putString("verifycode", mnearbyCamera.getValidatecodeX());
                            bundle.putBoolean("iscollect", mnearbyCamera.getDevicelist().get(0).getIs_follow().equals("1"));
                            bundle.putString("extra:devices_create_user", mnearbyCamera.getMember_idX());
                            bundle.putString("AppKey", App.APP_KEY);
                            bundle.putString("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                            bundle.putString("deviceserial", mnearbyCamera.getDeviceserialX());
                            // The start page is found in mNearbyCamera, which the activity
                            // listener filled after the channel split and status filter. The
                            // forward scan takes the first camera at the clicked point, and 0 is
                            // used when none matches.
                            int cameraIndex = 0;
                            for (int i = 0; i < mNearbyCamera.size(); i++) {
                                if (Double.parseDouble(mNearbyCamera.get(i).getLatitude()) == dlat && Double.parseDouble(mNearbyCamera.get(i).getLongitude()) == dlon) {
                                    cameraIndex = i;
                                    break;
                                }
                            }
                            fragmentVideoPagerAdapter = new FragmentVideoPagerAdapter(getSupportFragmentManager(), mNearbyCamera, this, isnewuser, cameraIndex);
                            mViewPager.setAdapter(fragmentVideoPagerAdapter);
                            mViewPager.setCurrentItem(cameraIndex);
                            mViewPager.setVisibility(View.VISIBLE);
                            Fragment fragment = fragmentVideoPagerAdapter.getItem(0);
                            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    Log.e("position", state + "");
                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    Log.e("position", position + "");
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    //通知当前选中的页面加载
                                    Event.LOADURL.onNext(position);
                                    //item改变时停止播放视频！
                                    if (mPlayFragment != null) {
                                        mPlayFragment.stopPlay();
                                    }
                                    mPlayFragment = (PlayFragment) fragmentVideoPagerAdapter.getItem(position);
                                }

                            });
                        }
                    } else {
                        // Company marker: the first company of the reply opens in the company
                        // detail screen, passed as a shop item.
                        if (nearbyActivityBean != null) {
                            List<NearbyActivityBean.CompanyBean> mNearbyActivityBeanList = nearbyActivityBean.getCompany();
                            if (mNearbyActivityBeanList != null && mNearbyActivityBeanList.size() > 0) {
                                NearbyActivityBean.CompanyBean mNearbyActivityBean = mNearbyActivityBeanList.get(0);
                                if (mNearbyActivityBean != null) {
                                    Intent intent;
                                    MyShopsBean myShopsBean = new MyShopsBean();
                                    myShopsBean.name = mNearbyActivityBean.getStore_name();
                                    myShopsBean.store_id = mNearbyActivityBean.getStore_id();
                                    myShopsBean.logo = mNearbyActivityBean.getLogo();
                                    myShopsBean.company_id = mNearbyActivityBean.getCompany_id();
                                    myShopsBean.address = mNearbyActivityBean.getAddress();
                                    intent = new Intent(this, CityCompanyDetailActivity.class);
                                    intent.putExtra("extra:shop_item", myShopsBean);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            } else if (selectpos == 1) {

            } else if (selectpos == 2) {
                // Shop categories: the pager moves to the index of the first shop at the clicked
                // point, or 0 if none is found.
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyShopBean nearbyShopBean = new NearbyShopBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyShopPersons.size(); i++) {
                    NearbyShopBean mnearbyShopBean = mNearbyShopPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyShopBean.latitude);
                    double longitude = Double.parseDouble(mnearbyShopBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            } else if (selectpos == 3) {
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyShopBean nearbyShopBean = new NearbyShopBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyShopPersons.size(); i++) {
                    NearbyShopBean mnearbyShopBean = mNearbyShopPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyShopBean.latitude);
                    double longitude = Double.parseDouble(mnearbyShopBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            }
        } else if (mselecttype == 2 && !typeFrom.equals("tianyan")) {
            if (selectpos == 0) {
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyCompanyBean nearbyCompanyBean = new NearbyCompanyBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyCompanyPersons.size(); i++) {
                    NearbyCompanyBean mnearbyCompanyBean = mNearbyCompanyPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyCompanyBean.latitude);
                    double longitude = Double.parseDouble(mnearbyCompanyBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            } else if (selectpos == 1) {
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyShopBean nearbyShopBean = new NearbyShopBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyShopPersons.size(); i++) {
                    NearbyShopBean mnearbyShopBean = mNearbyShopPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyShopBean.latitude);
                    double longitude = Double.parseDouble(mnearbyShopBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            }
        } else if (mselecttype == 3) {
            if (selectpos == 0) {

            } else if (selectpos == 1) {
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyShopBean nearbyShopBean = new NearbyShopBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyShopPersons.size(); i++) {
                    NearbyShopBean mnearbyShopBean = mNearbyShopPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyShopBean.latitude);
                    double longitude = Double.parseDouble(mnearbyShopBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            } else if (selectpos == 2) {
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyNewsBean nearbyNewsBean = new NearbyNewsBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyNewsPersons.size(); i++) {
                    NearbyNewsBean mnearbyNewsBean = mNearbyNewsPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyNewsBean.latitude);
                    double longitude = Double.parseDouble(mnearbyNewsBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            } else if (selectpos == 3) {

            } else if (selectpos == 4) {

            } else if (selectpos == 5) {

            } else if (selectpos == 6) {
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyShopBean nearbyShopBean = new NearbyShopBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyShopPersons.size(); i++) {
                    NearbyShopBean mnearbyShopBean = mNearbyShopPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyShopBean.latitude);
                    double longitude = Double.parseDouble(mnearbyShopBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            }
        } else if (mselecttype == 4) {
            if (selectpos == 0) {
                mViewPager.setVisibility(View.VISIBLE);
                LatLng latLngnow = arg0.getPosition();
                NearbyCompanyBean nearbyCompanyBean = new NearbyCompanyBean();
                double dlat = latLngnow.latitude;
                double dlon = latLngnow.longitude;
                int cameraIndex = 0;
                for (int i = 0; i < mNearbyCompanyPersons.size(); i++) {
                    NearbyCompanyBean mnearbyCompanyBean = mNearbyCompanyPersons.get(i);
                    double latitude = Double.parseDouble(mnearbyCompanyBean.latitude);
                    double longitude = Double.parseDouble(mnearbyCompanyBean.longitude);
                    if (latitude == dlat && longitude == dlon) {
                        cameraIndex = i;
                        break;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(cameraIndex);
            } else if (selectpos == 1) {

            }
        }
        return false;
    }

    private void showNewsDialog(final NearbyNewsBean itembean) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_discover_shop, null);
        final PopupView popupView = new PopupView(this, dialogview);
        ImageView favorableIv = (ImageView) dialogview.findViewById(R.id.discover_shop_banner);
        TextView contentTv = (TextView) dialogview.findViewById(R.id.discover_shop_content_tv);
        TextView nameTv = (TextView) dialogview.findViewById(R.id.shop_name);
        TextView fssjtv = (TextView) dialogview.findViewById(R.id.shop_favorable);
        Glide.with(this)
                .load(itembean.banner.get(0).img)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new CenterCrop(this), new GlideRoundTransform(this))
                .error(R.drawable.com_default_head_ic)
                .into(favorableIv);
        contentTv.setText(itembean.description);
        nameTv.setText(itembean.news_name);
        fssjtv.setText("浏览量：" + itembean.view);
        mTitleTv = (TextView) dialogview.findViewById(R.id.operate_title);

        dialogview.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismissView();
            }
        });
        dialogview.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle arg1 = new Bundle();
                arg1.putString("extra:news_id", itembean.news_id);
                NewsDeskBean bean = new NewsDeskBean();
                bean.logo = itembean.logo;
                bean.news_id = itembean.news_id;
                arg1.putParcelable("extra:bean", bean);
                startIntent(CityNewsDeskDetailActivity.class, arg1);
                popupView.dismissView();
            }
        });
        popupView.showView(mRecycleview);
    }

    private void showCompanyDialog(final NearbyCompanyBean itembean) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_discover_shop, null);
        final PopupView popupView = new PopupView(this, dialogview);
        ImageView favorableIv = (ImageView) dialogview.findViewById(R.id.discover_shop_banner);
        TextView contentTv = (TextView) dialogview.findViewById(R.id.discover_shop_content_tv);
        TextView nameTv = (TextView) dialogview.findViewById(R.id.shop_name);
        TextView fssjtv = (TextView) dialogview.findViewById(R.id.shop_favorable);
        Glide.with(this)
                .load(itembean.banner.get(0).img)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new CenterCrop(this), new GlideRoundTransform(this))
                .error(R.drawable.com_default_head_ic)
                .into(favorableIv);
        contentTv.setText(itembean.description);
        nameTv.setText(itembean.store_name);
        fssjtv.setText("好评率" + " : " + itembean.appraise + "%");
        mTitleTv = (TextView) dialogview.findViewById(R.id.operate_title);

        dialogview.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismissView();
            }
        });
        dialogview.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShopsBean myShopsBean = new MyShopsBean();
                myShopsBean.name = itembean.store_name;
                myShopsBean.store_id = itembean.store_id;
                myShopsBean.logo = itembean.logo;
                myShopsBean.company_id = itembean.company_id;
                myShopsBean.address = itembean.address;
                Intent intent = new Intent(MyDiscoverActivity.this, CityCompanyDetailActivity.class);
                if (selectpos == 4) {
                    intent.putExtra("extra:jump_to_home_shop_type", 3);
                }
                intent.putExtra("extra:shop_item", myShopsBean);
                startActivity(intent);
                popupView.dismissView();
            }
        });
        popupView.showView(mRecycleview);
    }

    private void showShopDialog(final NearbyShopBean itembean) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_discover_shop, null);
        final PopupView popupView = new PopupView(this, dialogview);
        ImageView favorableIv = (ImageView) dialogview.findViewById(R.id.discover_shop_banner);
        TextView contentTv = (TextView) dialogview.findViewById(R.id.discover_shop_content_tv);
        TextView nameTv = (TextView) dialogview.findViewById(R.id.shop_name);
        TextView fssjtv = (TextView) dialogview.findViewById(R.id.shop_favorable);
        Glide.with(this)
                .load(itembean.banner.get(0).img)
                .placeholder(R.drawable.com_default_head_ic)
                .centerCrop()
                .transform(new CenterCrop(this), new GlideRoundTransform(this))
                .error(R.drawable.com_default_head_ic)
                .into(favorableIv);
        contentTv.setText(itembean.description);
        nameTv.setText(itembean.store_name);
        fssjtv.setText("好评率" + " : " + itembean.appraise + "%");
        mTitleTv = (TextView) dialogview.findViewById(R.id.operate_title);

        dialogview.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismissView();
            }
        });
        dialogview.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreInfo storeInfo = new StoreInfo();
                storeInfo.store_id = itembean.store_id;
                storeInfo.store_name = itembean.store_name;
                storeInfo.store_company_id = itembean.company_id;
                storeInfo.address = itembean.address;
                Intent intent = new Intent(MyDiscoverActivity.this, CityShopDetailActivity.class);
                intent.putExtra("extra:shop_item", storeInfo);
                startActivity(intent);
                popupView.dismissView();
            }
        });
        popupView.showView(mRecycleview);
    }

    private void showPeopleDialog(final NearbyPerson itembean) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_discover_people, null);
        final PopupView peopleview = new PopupView(this, dialogview);
        CircleImageView peopleIv = (CircleImageView) dialogview.findViewById(R.id.discover_people_head);
        peopleIv.setBorderColor(getResources().getColor(R.color.white));
        peopleIv.setBorderWidth(2);
        TextView nameTv = (TextView) dialogview.findViewById(R.id.user_name_title);
        ImageView sexIv = (ImageView) dialogview.findViewById(R.id.user_sex_title);
        TextView distanceTv = (TextView) dialogview.findViewById(R.id.discover_distance_tv);
        TextView areatv = (TextView) dialogview.findViewById(R.id.user_auth_tv);
        TextView reporttv = (TextView) dialogview.findViewById(R.id.user_chat_tv);
        ImageLoader imageLoader = new ImageLoader(MyDiscoverActivity.this);
        imageLoader.setDefaultResId(R.drawable.com_default_head_ic);
        imageLoader.DisplayImage(itembean.avatar, peopleIv, null, false, false);
        nameTv.setText(itembean.nickname);
        areatv.setText(itembean.auth.equals("1") ? "已实名" : "未实名");
        sexIv.setBackgroundResource(itembean.gender.equals("0") ? 0 : itembean.gender.equals("1") ? R.drawable.discover_nan_icon : R.drawable.discover_nv_icon);
        sexIv.setVisibility(itembean.gender.equals("0") ? View.GONE : View.VISIBLE);
        distanceTv.setText(itembean.distance);
        mTitleTv = (TextView) dialogview.findViewById(R.id.operate_title);
        dialogview.findViewById(R.id.user_chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itembean.friends.equals("1")) {
                    String title = itembean.nickname;
                    RongIM.getInstance().startPrivateChat(MyDiscoverActivity.this, itembean.member_id, title);
                } else {
                    Intent sayHelloIntent = new Intent(MyDiscoverActivity.this, RongAddFriendSayHelloActivity.class);
                    sayHelloIntent.putExtra("extra:member_id", itembean.member_id);
                    sayHelloIntent.putExtra("extra:is_check", false);
                    startActivity(sayHelloIntent);
                }
            }
        });
        dialogview.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peopleview.dismissView();
            }
        });
        dialogview.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itembean.friends.equals("1")) {
                    Intent intent = new Intent(MyDiscoverActivity.this, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", itembean.member_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyDiscoverActivity.this, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", itembean.member_id);
                    startActivity(intent);
                }
                peopleview.dismissView();
            }
        });
        peopleview.showView(mRecycleview);
    }

    /**
     * 初始化弹窗
     */
    private void initPopup() {
        // Builds the SMS code popup for the camera bind flow. Cancel dismisses it and closes the
        // activity. Confirm requires a non-empty code and then sends the bind request. mReasonEdt
        // is bound after the listeners, but it is read only on click.
        View popup = LayoutInflater.from(this).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(this, popup);
        mTitleTv = (TextView) popup.findViewById(R.id.operate_title);
        popup.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseReasonView.dismissView();
                finish();
            }
        });
        popup.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(MyDiscoverActivity.this, "请输入您收到的短信验证码");
                    return;
                }
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
            }
        });
        mReasonEdt = (EditText) popup.findViewById(R.id.edit_refuse_reason);
    }

    private int currentChoose = 0;

    /**
     * Builds an EZDeviceInfo from the bean's first device, with one camera that fillCamera picks
     * from that device's channels. The bean needs at least one device, otherwise get(0) throws.
     */
    public EZDeviceInfo getEZDeviceInfo(NearbyCameraBean mnearbyCameraBean) {
        EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
        final NearbyCameraBean.DevicelistBean devicelistBean = mnearbyCameraBean.getDevicelist().get(0);
        ezDeviceInfo.setCameraNum(devicelistBean.getCameraNum());
        ezDeviceInfo.setDefence(devicelistBean.getDefence());
        ezDeviceInfo.setStatus(devicelistBean.getStatus());
        ezDeviceInfo.setIsEncrypt(devicelistBean.getIsEncrypt());
        ezDeviceInfo.setDeviceName(devicelistBean.getDeviceName());
        ezDeviceInfo.setDeviceSerial(devicelistBean.getDeviceSerial());

        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraBean =
                fillCamera(devicelistBean.getCameraInfo(), devicelistBean.getDeviceSerial());
        EZCameraInfo ezCameraInfo = new EZCameraInfo();
        ezCameraInfo.setDeviceSerial(cameraBean.getDeviceSerial());
        ezCameraInfo.setCameraCover(cameraBean.getPicUrl());
        ezCameraInfo.setCameraName(cameraBean.getChannelName());
        ezCameraInfo.setCameraNo(cameraBean.getChannelNo());
        ezCameraInfo.setVideoLevel(cameraBean.getVideoLevel());

        List<EZCameraInfo> list = new ArrayList<>();
        list.add(ezCameraInfo);
        ezDeviceInfo.setCameraInfoList(list);
        return ezDeviceInfo;
    }

    /**
     * Returns the last channel whose serial equals the device serial, because the loop has no
     * break. With no match, or an empty list, it returns a new empty bean. Example: channels with
     * serials A, B and A, searched for A, return the third channel.
     */
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(
            List<NearbyCameraBean.DevicelistBean.CameraInfoBean> list, String deviceSerial) {
        NearbyCameraBean.DevicelistBean.CameraInfoBean cameraBean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < list.size(); i++) {
            NearbyCameraBean.DevicelistBean.CameraInfoBean next = list.get(i);
            if (next.getDeviceSerial().equals(deviceSerial)) {
                cameraBean = next;
            }
        }
        return cameraBean;
    }

    /**
     * Splits each bean that holds more than one device into one clone per device. Each clone's
     * name gets the suffix "-通道(N)", where N is the channel number of that device's first camera.
     * Beans with zero or one device pass through unchanged. Example: "Gate" with devices on
     * channels 1 and 2 yields "Gate-通道(1)" and "Gate-通道(2)".
     */
    private List<NearbyCameraBean> fixlist(List<NearbyCameraBean> upfixe) {
        List<NearbyCameraBean> mNearbyCamera = new ArrayList<>();
        for (NearbyCameraBean nearbyCameraBean : upfixe) {
            final NearbyCameraBean nearbyCameraBean1 = new NearbyCameraBean();
            if (nearbyCameraBean.getDevicelist() != null && nearbyCameraBean.getDevicelist().size() > 1) {
                for (int i = 0; i < nearbyCameraBean.getDevicelist().size(); i++) {
                    // The clone's list is cleared and refilled while the source list is read by
                    // index, so the clone must not share its device list with the source.
                    NearbyCameraBean mnewbean = BeanCloneUtil.cloneTo(nearbyCameraBean);
                    mnewbean.getDevicelist().clear();
                    mnewbean.getDevicelist().add(nearbyCameraBean.getDevicelist().get(i));
                    mnewbean.setNameX(new StringBuilder(mnewbean.getNameX()).append("-通道(" + mnewbean.getDevicelist().get(0).getCameraInfo().get(0).getChannelNo() + ")").toString());
                    mNearbyCamera.add(mnewbean);
                }
            } else {
                mNearbyCamera.add(nearbyCameraBean);
            }
        }
        return mNearbyCamera;
    }

    /**
     * Keeps only beans whose first device has status 1. Beans with a null or empty device list are
     * dropped. Example: statuses 1, 0 and 1 keep the first and third beans, in order.
     */
    private List<NearbyCameraBean> filttdata(List<NearbyCameraBean> noupfixe) {
        List<NearbyCameraBean> mNearbyCamera = new ArrayList<>();
        for (NearbyCameraBean nearbyCameraBean : noupfixe) {
            if (nearbyCameraBean.getDevicelist() != null && nearbyCameraBean.getDevicelist().size() > 0

                    && nearbyCameraBean.getDevicelist().get(0).getStatus() == 1//只保留状态为1的设备
                    ) {
                mNearbyCamera.add(nearbyCameraBean);
            }
        }
        return mNearbyCamera;
    }

    /**
     * Handles the first fix and stops the locator. If the stored city differs from the new one,
     * the user is asked before switching. With no stored city the fix is saved and the map
     * recentered at once. With the same city only the label is set, and the stored coordinates
     * stay unchanged.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        LocationUtils.getInstance(this).stopLocation();
        if (loc != null) {
            currentLocation = loc;
            String oldcity = LocationUtils.getInstance(this).getCity();
            cityTv.setText(loc.getCity());
            if (!TextUtils.isEmpty(oldcity) && !loc.getCity().equals(oldcity)) {
                showchoicecitytype(loc);
            } else if (TextUtils.isEmpty(oldcity)) {
                cityTv.setText(loc.getCity());
                LocationUtils.getInstance(this).setCity(loc.getCity());
                LocationUtils.getInstance(this).setLatitude(loc.getLatitude());
                LocationUtils.getInstance(this).setLongitude(loc.getLongitude());
                LocationUtils.getInstance(this).setAddress(loc.getAddress());
                double dlongitude = loc.getLongitude();
                double dlatitude = loc.getLatitude();
                LatLng latLng = new LatLng(dlatitude, dlongitude);
                LocationUtils.getInstance(this).resetMapLocation(mAMap, latLng);
            }
        }

    }

    /**
     * 选择城市
     *
     * @param newlocation
     */
    private void showchoicecitytype(final AMapLocation newlocation) {
        // Confirm saves the new city, coordinates and address and recenters the map. Cancel puts
        // the stored city back on the label, because onLocationChanged had already shown the new
        // one.
        new CustomDialog.Builder(this).setTitle("提示")
                .setMessage("定位显示您在" + newlocation.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cityTv.setText(newlocation.getCity());
                        LocationUtils.getInstance(MyDiscoverActivity.this).setCity(newlocation.getCity());
                        LocationUtils.getInstance(MyDiscoverActivity.this).setLatitude(newlocation.getLatitude());
                        LocationUtils.getInstance(MyDiscoverActivity.this).setLongitude(newlocation.getLongitude());
                        LocationUtils.getInstance(MyDiscoverActivity.this).setAddress(newlocation.getAddress());
                        double dlongitude = newlocation.getLongitude();
                        double dlatitude = newlocation.getLatitude();
                        LatLng latLng = new LatLng(dlatitude, dlongitude);
                        LocationUtils.getInstance(MyDiscoverActivity.this).resetMapLocation(mAMap, latLng);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cityTv.setText(LocationUtils.getInstance(MyDiscoverActivity.this).getCity());
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Each lifecycle method below forwards to the map view, which needs these calls to create,
        // resume, pause, save and release its rendering.
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        ispause = true;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Dispatches on requestCode alone, without reading resultCode. 304 comes from the comment
     * input and reloads reply page 0. 256 comes from the treasure payment and switches the map to
     * treasure markers. 142 comes from the place picker in the treasure popup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 304) {
            replypagesize = 0;
            mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        } else if (requestCode == 256) {
            isoepntreasure = true;
            mAMap.clear();
            mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang1);
            mGetNearbyThreasureListBiz.nearbyTreasure(0, 10, LocationUtils.getInstance(MyDiscoverActivity.this).getLatitude() + "", LocationUtils.getInstance(MyDiscoverActivity.this).getLongitude() + "", 10);
        } else if (requestCode == 142) {
            if (data != null) {
                mTreasurepoiItem = data.getParcelableExtra("poiItem");
                if (mTreasurepoiItem != null) {
                    mTreasureLon = mTreasurepoiItem.getLatLonPoint().getLongitude();
                    mTreasureLat = mTreasurepoiItem.getLatLonPoint().getLatitude();
                }
                // The status label belongs to the treasure popup, the only screen that starts
                // request 142. "已选择" appears only when both coordinates are above zero.
                if (mTreasurepoiItem != null && mTreasureLat > 0 && mTreasureLon > 0) {
                    mTreasureaddressstatustv.setText("已选择");
                    mTreasureaddressstatustv.setTextColor(getResources().getColor(R.color.commo_text_color));
                }
            }
        }
    }

    /**
     * Routes clicks on the views registered in findView. The more button opens a full list chosen
     * by typeFrom, and does nothing for the medical and government entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_more_tv:
                if (typeFrom.equals("yiliao")) {

                } else if (typeFrom.equals("zhengfu")) {

                } else if (typeFrom.equals("tianyan")) {
                    startIntent(NearbyPublicCameraActivity.class);
                } else if (typeFrom.equals("shehuizuzhi")) {
                    startIntent(NearbyGroupActivity.class);
                } else if (typeFrom.equals("zixunpeixun")) {
                    Intent intent = new Intent(this, NearbyShopActivity.class);
                    intent.putExtra("extra:class_id", "13");//13为教育
                    startActivity(intent);
                } else if (typeFrom.equals("jiudianlianmeng")) {
                    Intent intent = new Intent(this, NearbyShopActivity.class);
                    intent.putExtra("extra:class_id", "3");//3为酒店
                    startActivity(intent);
                } else if (typeFrom.equals("hupakejidasha")) {
                    startIntent(NearbyCommpanyActivity.class);
                } else if (typeFrom.equals("xinwentai")) {
                    startIntent(NearbyNewsActivity.class);
                } else if (typeFrom.equals("gouwuzhongxin")) {
                    startIntent(NearbyShopActivity.class);
                } else if (typeFrom.equals("renminguangchang")) {
                    startIntent(NearbyPeopleActivity.class);
                } else if (typeFrom.equals("jiaotong")) {
                    Intent intent = new Intent(this, CommentNotOpenActivity.class);
                    intent.putExtra("extra:from_where", 0);
                    intent.putExtra("extra:title", "道路");
                    startActivity(intent);
                } else if (typeFrom.equals("shequzhuzhai")) {
                    Intent intent = new Intent(this, CommentNotOpenActivity.class);
                    intent.putExtra("extra:from_where", 0);
                    intent.putExtra("extra:title", "社区");
                    startActivity(intent);
                } else if (typeFrom.equals("gongjiao")) {
                    Intent intent = new Intent(this, CommentNotOpenActivity.class);
                    intent.putExtra("extra:from_where", 0);
                    intent.putExtra("extra:title", "公交");
                    startActivity(intent);
                }
                break;
            case R.id.scroll_to_left_iv:
                mRecycleview.smoothScrollToPosition(0);
                break;
            case R.id.scroll_to_right_iv:
                // Scrolls the strip to the last category of the current tab.
                mRecycleview.smoothScrollToPosition(mSelectTypeAdapter.getItemCount() - 1);
                break;
            case R.id.discover_bottme_show_chat_tv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.GONE);
                mPeopleReplyll.setVisibility(View.VISIBLE);
                break;
            case R.id.discover_bottme_hide_chat_iv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.VISIBLE);
                mPeopleReplyll.setVisibility(View.GONE);
                break;
            case R.id.discover_redpackage_record_tv://宝藏记录
                Intent recordityIntent = new Intent(this, DiscoverThreasureRecordActivity.class);
                startActivity(recordityIntent);
                break;
            case R.id.discover_chat_tv:
                // Opens comment input limited to 100 characters. Its request code 304 reloads
                // reply page 0 when it returns.
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("type", 13);
                intent.putExtra("comment_max_num", 100);//最多输入100个字
                startActivityForResult(intent, 304);
                break;
            case R.id.discover_sex_tv:
                // Cycles the gender filter 0, 1, 2 and back to 0, then reloads people. It also
                // leaves treasure mode and sets the toggle icon to its off state.
                mPagerAdapter.cleardata();
                mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang2);
                switch (sextype) {
                    case 0:
                        sextype = 1;
                        mSextv.setBackgroundResource(R.drawable.discover_new_nan);
                        break;
                    case 1:
                        sextype = 2;
                        mSextv.setBackgroundResource(R.drawable.discover_new_nv);
                        break;
                    case 2:
                        sextype = 0;
                        mSextv.setBackgroundResource(R.drawable.discover_new_nannvqiehuan);
                        break;
                }
                isoepntreasure = false;
                mAMap.clear();
                mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", "2", "3", 20, sextype);
                break;
            case R.id.discover_red_package_tv:
                sendtreasurepackage();
                break;
            case R.id.discover_open_or_close_treasure_tv:
                mPagerAdapter.cleardata();
                // Toggle: switches from treasure back to people with the gender filter, or from
                // people to treasure. The map and card pager are emptied first.
                if (isoepntreasure) {
                    isoepntreasure = false;
                    mAMap.clear();
                    mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang2);
                    mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(this).getLatitude() + "", LocationUtils.getInstance(this).getLongitude() + "", "2", "3", 20, sextype);
                } else {
                    isoepntreasure = true;
                    mAMap.clear();
                    mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang1);
                    mGetNearbyThreasureListBiz.nearbyTreasure(0, 10, LocationUtils.getInstance(MyDiscoverActivity.this).getLatitude() + "", LocationUtils.getInstance(MyDiscoverActivity.this).getLongitude() + "", 10);
                }
                break;
        }
    }

    private void sendtreasurepackage() {
        // Shows the treasure form with amount, count, message and place. The place comes back
        // through request 142 into mTreasurepoiItem and the status label stored here. Send checks
        // the values and starts payment with request 256.
        View dialogview = LayoutInflater.from(this).inflate(R.layout.discover_treasure_package_pop, null);
        final PopupView packageview = new PopupView(this, dialogview);
        final TextView closetv = (TextView) dialogview.findViewById(R.id.close_tv);
        final EditText accedt = (EditText) dialogview.findViewById(R.id.amount_et);
        final EditText packagenumedt = (EditText) dialogview.findViewById(R.id.package_num_et);
        final EditText descedt = (EditText) dialogview.findViewById(R.id.wish_et);
        final Button sendbtn = (Button) dialogview.findViewById(R.id.send_btn);
        final LinearLayout addresstv = (LinearLayout) dialogview.findViewById(R.id.package_address_ll);
        mTreasureaddressstatustv = (TextView) dialogview.findViewById(R.id.package_address_status);
        mTreasureaddressstatustv.setText("请选择");
        descedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits the message to 35 characters by cutting longer text and clamping the
                // cursor. Example: pasting up to 40 characters with the cursor at 40 leaves 35
                // characters and the cursor at 35. setText runs this watcher again, but the length
                // is then 35, so it stops.
                Editable editable = descedt.getText();
                int len = editable.length();
                if (len > 35) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 35);
                    descedt.setText(newStr);
                    editable = descedt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addresstv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDiscoverActivity.this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, 142);
            }
        });
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount or count stops here with the range toast.
                if (TextUtils.isEmpty(accedt.getText().toString().trim()) || TextUtils.isEmpty(packagenumedt.getText().toString().trim())) {
                    ToastUtil.show(MyDiscoverActivity.this, "宝藏的总金额为0.1~200元");
                    return;
                }
                double tmpamount = Double.valueOf(accedt.getText().toString());
                int tmpsize = Integer.valueOf(packagenumedt.getText().toString());
                // The minimum is 0.1 per share, rounded half up to two places. Example: 3 shares
                // give 0.1 * 3 = 0.30000000000000004, which rounds to 0.30. An amount of 0.29 is
                // rejected and 0.30 passes.
                if (tmpamount < new BigDecimal(0.1 * tmpsize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                    ToastUtil.show(MyDiscoverActivity.this, "每份宝藏不能低于0.1元");
                    return;
                }
                // A place is required, and mTreasurepoiItem is set only by the 142 result.
                if (mTreasurepoiItem == null) {
                    ToastUtil.show(MyDiscoverActivity.this, "请选择埋宝藏的位置");
                    return;
                }
                double amount = Double.valueOf(accedt.getText().toString());
                int size = Integer.valueOf(packagenumedt.getText().toString());
                Intent intent = new Intent(MyDiscoverActivity.this, DiscoverTreasurePackagePayActivity.class);
                // Amount and count go out as strings, and the place goes as the parcelable poi
                // item under the "extra:location_lat" key.
                intent.putExtra("extra:treasure_num", "" + amount);
                intent.putExtra("extra:treasure_size", "" + size);
                intent.putExtra("extra:treasure_message", descedt.getText().toString().trim());
                intent.putExtra("extra:location_lat", mTreasurepoiItem);
                startActivityForResult(intent, 256);
                packageview.dismissView();
            }
        });
        closetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageview.dismissView();
            }
        });
        accedt.setFilters(new InputFilter[]{new EditInputFilter()});
        accedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables send when the amount is above 0.1 and the count above 0, so an amount of
                // exactly 0.1 keeps it disabled. The count watcher below checks 1 to 100
                // separately, so the button follows whichever field changed last.
                if (s != null && s.length() > 0) {
                    if (!accedt.getText().toString().trim().equals("") && !packagenumedt.getText().toString().trim().equals("")) {
                        if (!TextUtils.isEmpty(accedt.getText().toString()) && !TextUtils.isEmpty(packagenumedt.getText().toString())) {
                            double amount = Double.valueOf(accedt.getText().toString());
                            double size = Double.valueOf(packagenumedt.getText().toString());
                            if (amount > 0.1 && size > 0) {
                                sendbtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                                sendbtn.setEnabled(true);
                            } else {
                                sendbtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                                sendbtn.setEnabled(false);
                            }
                        } else {
                            sendbtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            sendbtn.setEnabled(false);
                        }
                    } else {
                        sendbtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        sendbtn.setEnabled(false);
                    }
                } else {
                    ToastUtil.show(MyDiscoverActivity.this, "宝藏的总金额为0.1~200元");
                }
            }
        });
        packagenumedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count must be from 1 to 100 with an amount present. A value out of range
                // shows a toast and disables send.
                if (s != null && s.length() > 0) {
                    if (!accedt.getText().toString().trim().equals("") && !packagenumedt.getText().toString().trim().equals("")) {
                        int size = Integer.valueOf(packagenumedt.getText().toString());
                        if (size > 0 && size <= 100) {
                            sendbtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                            sendbtn.setEnabled(true);
                        } else {
                            ToastUtil.show(MyDiscoverActivity.this, "宝藏数为1~100个");
                            sendbtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            sendbtn.setEnabled(false);
                        }
                    } else {
                        sendbtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        sendbtn.setEnabled(false);
                    }
                } else {
                    ToastUtil.show(MyDiscoverActivity.this, "宝藏数为1~100个");
                    sendbtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                    sendbtn.setEnabled(false);
                }
            }
        });
        packageview.showView(mRecycleview);
    }

    /**
     * 格式化钱币
     */

    public static String valueFormatWithTwo(String value) {
        // An empty or null value gives "0.00". Otherwise the value is cut, not rounded, to two
        // places and grouped by thousands. Example: "1234.567" gives "1,234.56". A non-numeric
        // string makes BigDecimal throw NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        } else {
            BigDecimal amount = new BigDecimal(value);
            DecimalFormat moeny = new DecimalFormat("##,###,##0.00");
            return moeny.format(amount.setScale(2, BigDecimal.ROUND_DOWN));
        }
    }

    /**
     * Confirm dialog for an unopened chest, showing the burier's avatar and nickname. The button
     * requests the open and closes the dialog, and the record popup then comes from the open
     * listener.
     */
    private void showgettreasureview(final DiscoverTreasureListBean treasurelistbean) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.discover_get_treasure_package_pop, null);
        final PopupView getpackageview = new PopupView(this, dialogview);
        final TextView closetv = (TextView) dialogview.findViewById(R.id.close_tv);
        final ImageView headimg = (ImageView) dialogview.findViewById(R.id.head_send_user);
        final TextView contenttv = (TextView) dialogview.findViewById(R.id.get_content_tv);
        Button sendbtn = (Button) dialogview.findViewById(R.id.send_btn);
        sendbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetDiscoverTreasureBiz.request(treasurelistbean.getId());
                getpackageview.dismissView();
            }
        });
        closetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getpackageview.dismissView();
            }
        });
        GlideLoadUtils.LoadCircleNobordImage(this, treasurelistbean.getAvatar(), headimg, R.drawable.com_default_head_ic);
        contenttv.setText("您发现了【" + treasurelistbean.getNickname() + "】埋的一个宝藏");
        getpackageview.showView(mRecycleview);
    }

    /**
     * Shows the result of an open: the message, the current user's share, the total and the list
     * of all shares.
     */
    private void showopentreasurerecordview(DiscoverThreasureRecordBean discoverThreasureRecordBean) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.discover_open_treasure_record_pop, null);
        final PopupView recordview = new PopupView(this, dialogview);
        final TextView closetv = (TextView) dialogview.findViewById(R.id.close_tv);
        final TextView msgtv = (TextView) dialogview.findViewById(R.id.get_threasure_msg_tv);
        final TextView accouttv = (TextView) dialogview.findViewById(R.id.get_treasure_num_tv);
        final TextView contenttv = (TextView) dialogview.findViewById(R.id.get_threasure_status_tv);
        final TextView packagenumtv = (TextView) dialogview.findViewById(R.id.threasure_num_tv);
        final ListView recordlistview = (ListView) dialogview.findViewById(R.id.get_threasure_record_list);
        DiscoverThreasureRecordBean.RpInfoBean mRpInfoBean = discoverThreasureRecordBean.getRp_info();
        List<DiscoverThreasureRecordBean.RpListBean> rp_listBeans = discoverThreasureRecordBean.getRp_list();
        msgtv.setText(mRpInfoBean.getMsg());
        String myamount = null;
        // The user's share is the amount of the last entry whose member id matches the stored
        // user. No matching entry means nothing was won, which the labels show as emptied out.
        for (DiscoverThreasureRecordBean.RpListBean mRpListBean : rp_listBeans) {
            if (mRpListBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                myamount = mRpListBean.getAmount();
            }
        }
        accouttv.setText(TextUtils.isEmpty(myamount) ? "已被挖光" : myamount + "元");
        if (TextUtils.isEmpty(myamount)) {
            contenttv.setText("继续去地图上找宝藏吧~");
            contenttv.setTextColor(getResources().getColor(R.color.blue_txt));
        } else {
            contenttv.setText("已存入“我的钱包”");
            contenttv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }
        if (!TextUtils.isEmpty(myamount)) {
            packagenumtv.setText(mRpInfoBean.getNumber() + "个宝藏共" + mRpInfoBean.getAmount() + "元");
        } else {
            packagenumtv.setText(mRpInfoBean.getNumber() + "个宝藏共" + mRpInfoBean.getAmount() + "元，已被挖光了");
        }
        ThreasurePackageRecordListAdapter threasurePackageRecordListAdapter = new ThreasurePackageRecordListAdapter(MyDiscoverActivity.this);
        recordlistview.setAdapter(threasurePackageRecordListAdapter);
        threasurePackageRecordListAdapter.setDataSource(rp_listBeans);
        // Closing reloads the treasure markers so the opened chest's state is fetched again.
        closetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetNearbyThreasureListBiz.nearbyTreasure(0, 10, LocationUtils.getInstance(MyDiscoverActivity.this).getLatitude() + "", LocationUtils.getInstance(MyDiscoverActivity.this).getLongitude() + "", 10);
                recordview.dismissView();
            }
        });
        recordview.showView(mRecycleview);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }
}
