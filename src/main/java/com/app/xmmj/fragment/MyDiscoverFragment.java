/*
 * Runs a map-centred discovery screen. A horizontal strip of category items, grouped under four
 * top tabs, decides which nearby-data request runs. Each request's success callback clears the
 * map, stores its reply in a per-kind list and hands it to upmapmarker, which draws the markers
 * and fits the camera to them. Marker taps are routed back by the tab (mselecttype) and the item
 * (selectpos): matching the marker position against the stored list picks a card page, camera
 * video, a treasure popup or a shop screen. Camera access runs a token, SMS code and binding
 * chain. Treasure popups, a paged comment list and location-driven city switching share the same
 * fields, so findView must run before initialize, and the Biz objects built in initialize must
 * exist before any click handler runs.
 */
package com.app.xmmj.fragment;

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
import com.app.library.activity.BaseFragment;
import com.app.library.adapter.FragmentViewPagerAdapter;
import com.app.library.rxjava.Event;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommentNotOpenActivity;
import com.app.xmmj.activity.DiscoverThreasureRecordActivity;
import com.app.xmmj.activity.DiscoverTreasurePackagePayActivity;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.NearbyCommpanyActivity;
import com.app.xmmj.activity.NearbyGroupActivity;
import com.app.xmmj.activity.NearbyNewsActivity;
import com.app.xmmj.activity.NearbyPeopleActivity;
import com.app.xmmj.activity.NearbyPublicCameraActivity;
import com.app.xmmj.activity.NearbyShopActivity;
import com.app.xmmj.activity.RongAddFriendSayHelloActivity;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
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

//  发现页面
public class MyDiscoverFragment extends BaseFragment implements AdapterView.OnItemClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, View.OnClickListener {

    /**
     * Alpha 180 of 255 gives a mostly opaque blue edge to the accuracy circle that
     * setupLocationStyle draws around the location dot.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Alpha 10 of 255 leaves the accuracy circle's fill almost fully transparent, so the map
     * beneath it shows through.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Arrow buttons routed through onClick; they scroll the category strip smoothly to its first
     * or its last item.
     */
    private ImageView mLeftiv;
    private ImageView mRightiv;
    /**
     * Scratch image in the layout that upmapmarker loads each marker icon into and then reads back
     * as a bitmap. Every marker shares this one view, so its drawable only ever holds the icon set
     * most recently, and each icon must be read out before the next one is set.
     */
    private ImageView mmarkercachiv;// 标记图片缓存


    private boolean ispause = false; // 是否暂停
    /**
     * Shows the city from the latest successful location fix. Tapping it empties the cached nearby
     * lists and opens the location map screen.
     */
    private TextView cityTv;
    /**
     * Map view whose lifecycle is driven by this fragment: onCreateView, onResume, onPause,
     * onSaveInstanceState and onDestroy each forward to the matching call on it.
     */
    private TextureMapView mMapView;
    /**
     * Map controller taken from mMapView on first creation. Every Biz callback that clears or
     * draws markers goes through it, so those callbacks rely on onCreateView having run.
     */
    private AMap mAMap;
    private GeocodeSearch geocodeSearch;
    // 搜索附近摄像头
    private GetNearByCameraListBiz mCameraBiz;
    /* 获取视频 */
    private FragmentVideoPagerAdapter fragmentVideoPagerAdapter;
    // 获取ViewPager适配器
    private FragmentViewPagerAdapter mCameraViewPagerAdapter;
    /* ViewPager */
    private ViewPager mViewPager;
    /**
     * Card pager adapter that the person, shop, company and news callbacks fill through
     * addAll(list, selectpos). onMarkerClick later moves mViewPager to the page whose index equals
     * the tapped item's index in that same list, so the adapter and the list must keep items in
     * the same order.
     */
    private TubatuAdapter mPagerAdapter;

    /**
     * Together with selectpos it selects the branch in updataclick, onMarkerClick and the "more"
     * link. It also chooses between the company and organisation icons in upmapmarker's company
     * branch.
     */
    private int mselecttype = 1;// 1 == hottype 2 == businesstype 3 == livetype 4 == govtype
    /**
     * Scrolling notice strip. upmapmarker stops and hides it on every redraw, and only its
     * activity branch fills it and shows it again.
     */
    private MarqueeView mMarqueeView;//消息滚动
    /**
     * One-row strip of category items. It also serves as the anchor view passed to every
     * PopupView.showView call in this class.
     */
    private RecyclerView mRecycleview;
    /**
     * Index of the chosen item within the current tab's list. uptopview resets it to 0 on a tab
     * switch, and the strip's onChoice callback sets it. It is also passed to the card pager as
     * its start position.
     */
    private int selectpos = 0;

    /**
     * Each popup builder reassigns this to its own title view, so it refers only to the popup
     * inflated most recently.
     */
    private TextView mTitleTv; //标题
    /**
     * The confirm button of the popup built in initPopup reads this field. It is looked up after
     * the listeners are attached, which works because it is read only when the button is clicked.
     */
    private EditText mReasonEdt; //短信验证码

    // 输入验证码的窗口
    private PopupView mRefuseReasonView;
    // 密码输入对话框
    private EditText mPasswordEdt;
    private PopupView mPasswordView;
    // 是否是新用户
    private boolean isnewuser = false;
    //==========================视频播放显示camera=============//

    // 获取验证码
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    // 绑定摄像头
    private GetCameraBindBiz mGetCameraBindBiz;
    // 摄像头验证码更新
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    // 附近摄像头数据源
    private List<NearbyCameraBean> mNearbyCamera;
    private NearbyCameraBean mclickmarkbean = new NearbyCameraBean();
    //==========================end视频播放显示camera=============//


    //========================= 人 Biz =======================//
    private GetNearbyPersonListBiz mPeopleBiz;
    // 附近人数据源
    private List<NearbyPerson> mNearbyPersons;


    //========================= Treasure =======================//
    private GetNearbyThreasureListBiz mGetNearbyThreasureListBiz;

    // 附近商家数据源
    private List<NearbyShopBean> mNearbyShops;

    // 附近商铺Biz
    private GetNearbyShopListBiz mShopBiz;

    // 附近公司Biz
    private GetNearbyCompanyListBiz mCompanyBiz;
    // 附近公司数据源
    private List<NearbyCompanyBean> mNearbyCompanies;

    // 附近新闻台Biz
    private GetNearbyNewsListBiz mNewsBiz;
    // 附近新闻台数据源
    private List<NearbyNewsBean> mNearbyNews;
    // 校验Biz
    private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
    // 获取临时Token(Biz)
    private GetCameraTokenBiz mGetCameraTokenBiz;

    private Marker marker;

    /**
     * Last fix that onLocationChanged received with error code 0. It is stored before any city
     * comparison.
     */
    AMapLocation currentLocation;

    /**
     * Shop class id of the latest shop request. The shop callback draws a reply only when its
     * classtype equals this value, and upmapmarker chooses the shop marker icon from it (0, 3, 6,
     * 13 or 18).
     */
    private int selectclassid;

    /**
     * Set at the start of upmapmarker, which is also where the marker click listener is
     * registered, so it is assigned before onMarkerClick can run.
     */
    FragmentManager fragmentManager = null;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Video page currently tracked. On every page change it is told to stop before the fragment
     * for the newly selected position replaces it.
     */
    private PlayFragment mPlayFragment;

    PopupView newsview = null;

    PopupView companyview = null;

    PopupView peopleview = null;

    PopupView shopview = null;

    /**
     * Switches the first item between people and treasure markers. Its background shows the
     * current mode, and updataclick makes it visible only for the first item of the first tab.
     */
    private ImageView mTreasureOpenOrClosetv;
    private TextView mTreasureRecordtv;
    /**
     * Comment panel. The show and hide chat views in onClick swap its visibility with the
     * show-chat button.
     */
    private LinearLayout mPeopleReplyll;
    private TextView mhottypetv;
    private TextView mbusinesstv;
    private TextView mlivetv;
    private TextView mgovtv;
    private ImageView mcursor1;
    private ImageView mcursor2;
    private ImageView mcursor3;
    private ImageView mcursor4;
    private RelativeLayout mhotrl;
    private RelativeLayout mbusinessrl;
    private RelativeLayout mliverl;
    private RelativeLayout mgovrl;
    private TextView mcurrentselecttyptv;
    /**
     * Pull-to-refresh comment list. Both pull directions send a page request through
     * mGetDiscoverReplyListBiz with the current replypagenum and replypagesize.
     */
    private PullToRefreshListView mReplyListView;
    private ImageView mReplytv;
    private TextView mRedPackagetv;
    private DiscoverReplyAdapter mReplyAdapter;
    /**
     * Comments in display order. Each reply page is reversed first; the first page replaces the
     * list, and every later page is inserted at the front.
     */
    private List<DiscoverReplyBean> mReplyList = new ArrayList<>();
    /**
     * Counts the comment pages received so far and is sent as the second request argument. It goes
     * back to 0 to reload from the start, and it only increases when a non-empty page arrives.
     */
    private int replypagesize = 0;
    /**
     * Sent as the first argument of every comment request. Nothing in this class reassigns it
     * after its initial 10.
     */
    private int replypagenum = 10;
    /**
     * True while the first item shows hidden treasures instead of people. It decides which request
     * updataclick and uptopview send, and how onMarkerClick handles a tap. The toggle button sets
     * or clears it, the gender button clears it, and it is set on return from request code 256.
     */
    private boolean isoepntreasure = false;
    private TextView mallmoretv;
    private TextView mTreasureaddressstatustv;
    /**
     * Place chosen for hiding a treasure, returned from the map screen under request code 142. The
     * send button refuses to go on while it is null.
     */
    private PoiItem mTreasurepoiItem;
    /**
     * Coordinates of the chosen place. If either one is 0 or below, onActivityResult returns
     * before the address label changes.
     */
    private Double mTreasureLat = 0.0;
    private Double mTreasureLon = 0.0;
    private TextView mSextv;
    /**
     * Gender filter sent with each person request. The gender button cycles it 0 → 1 → 2 → 0 and
     * swaps the button icon at each step.
     */
    private int sextype = 0;
    /**
     * Category items for tabs 1 to 4, rebuilt in initialize. uptopview checks item 0 of the chosen
     * tab, and updataclick reads the tapped item's name for the label, so the position it receives
     * must lie inside the list for its tab.
     */
    private ArrayList<MyDiscoverRecycleItemBean> type1list = new ArrayList<>();
    private ArrayList<MyDiscoverRecycleItemBean> type2list = new ArrayList<>();
    private ArrayList<MyDiscoverRecycleItemBean> type3list = new ArrayList<>();
    private ArrayList<MyDiscoverRecycleItemBean> type4list = new ArrayList<>();
    private MyDiscoverSelectTypeAdapter mSelectTypeAdapter;
    //====================  活动  Start ========================//
    private GetNearbyActivityBiz mAcvitityBiz;
    /**
     * Holds only the latest activity reply. The activity callback clears it before adding one
     * bean, and upmapmarker and onMarkerClick read index 0 only.
     */
    private List<NearbyActivityBean> mActivityList = new ArrayList<>();
    /**
     * Maps a marker title to true for a camera device or false for the venue company.
     * upmapmarker's activity branch rebuilds it, and onMarkerClick reads it to choose video or the
     * shop screen. When two markers share a title, the later put wins.
     */
    private Map<String, Boolean> isLive = new HashMap<>();

    /**
     * 0 for people and 1 for shared cameras. upmapmarker adds camera markers only while it is 1,
     * so a camera reply that arrives after switching back to people adds none.
     */
    private int currentChoose = 0;  //0是人 1是视频

    /**
     * Inflates the layout and prepares the map. On first creation only, it takes the controller
     * from the view, styles it and starts location updates with this fragment as the listener. The
     * camera then jumps to the cached location or to a fixed fallback point. Traffic, text,
     * building and style settings follow, and finally a geocoder is created with this fragment as
     * its listener.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        View mView = inflater.inflate(R.layout.fragment_my_discovery, container, false);
        // 地图
        mMapView = (TextureMapView) mView.findViewById(R.id.discover_map);
        // Runs before getMap below, so the view is set up with the saved state before the
        // controller is fetched from it.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // 初始化地图
        if (mAMap == null) {
            // Reached only while mAMap is still null. This is the only place in the class that
            // calls activate, so later location fixes reach onLocationChanged through it.
            mAMap = mMapView.getMap();
            setUpMap();
            LocationUtils.getInstance(getContext()).activate(getContext(), this);
        }

        // A cached fix counts only when both coordinates are above zero; otherwise the fixed
        // fallback point is used. For example, a cache still at (0, 0) before any fix fails the
        // test, and the camera opens on the fallback.
        CameraUpdate mUpdate = CameraUpdateFactory.changeLatLng(LocationUtils.getInstance(getContext()).getLatitude() > 0
                && LocationUtils.getInstance(getContext()).getLongitude() > 0 ? new LatLng(
                LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude()) : new LatLng(24.467559, 118.116183));

        // moveCamera jumps without animation, so the first frame already shows the chosen point.
        mAMap.moveCamera(mUpdate);
        // Traffic starts off. updataclick switches it off at the start of every selection and
        // turns it on only for tab 3, item 3.
        mAMap.setTrafficEnabled(false);

        // 普通地图
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Text labels and building blocks stay visible on the normal map type chosen above.
        mAMap.showMapText(true); //显示地图上的文字
        mAMap.showBuildings(true); // 显示楼块儿
        mAMap.setCustomMapStylePath("/sdcard/custom_config");
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        return mView;
    }

    /**
     * Configures map UI before first use. The location button is enabled while the built-in
     * location layer stays off, the logo is pushed down with a negative bottom margin, and
     * setupLocationStyle supplies the custom icon, stroke and fill.
     */
    private void setUpMap() {
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 是否在地图上显示小蓝点
        mAMap.setMyLocationEnabled(false);
        // 隐藏版权
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        // 设置小蓝点自定义样式
        setupLocationStyle();
    }


    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.discover_didain_icon));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);

        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // The style receives every option before the next call hands it to the map, and the
        // location type is passed to the map library as a raw integer.
        myLocationStyle.myLocationType(5);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Binds views and attaches the click handlers. initialize uses mSelectTypeAdapter and
     * mcurrentselecttyptv, which are created here, so this method must run first. Biz fields
     * appear here only inside listeners, which run later on user input. It also subscribes to the
     * CLOSEDIALOG event so that any emitter can hide the card pager.
     */
    @Override
    protected void findView() {
        mMarqueeView = (MarqueeView) findViewById(R.id.tv_ad_wsdh);

        // Headers for the four top tabs. Each one passes its tab number to uptopview.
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

        // Label that reads "当前选择：" followed by the chosen item's name. updataclick, uptopview and
        // initialize keep it in step with the selection.
        mcurrentselecttyptv = (TextView) findViewById(R.id.discover_select_type_tv);

        // The hide button collapses the top panel and shows the reopen bar. The handler below on
        // discover_show_content_rl reverses all three visibility changes.
        findViewById(R.id.discover_type_hide_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.discover_type_hide_tv).setVisibility(View.GONE);
                findViewById(R.id.top_content_all_rl).setVisibility(View.GONE);

                findViewById(R.id.discover_content_open_view_rl).setVisibility(View.VISIBLE);

            }
        });

        // Restores the top panel and its hide button and removes the reopen bar, the exact inverse
        // of the handler above.
        findViewById(R.id.discover_show_content_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.discover_type_hide_tv).setVisibility(View.VISIBLE);
                findViewById(R.id.top_content_all_rl).setVisibility(View.VISIBLE);

                findViewById(R.id.discover_content_open_view_rl).setVisibility(View.GONE);

            }
        });

        // Each tab header calls uptopview with its number from 1 to 4. That resets the strip to
        // the tab's first item and loads that item's data.
        mhotrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uptopview(1);
            }
        });
        mbusinessrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uptopview(2);
            }
        });

        mliverl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uptopview(3);
            }
        });

        mgovrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uptopview(4);
            }
        });

        // Left and right arrows are routed through onClick, where they scroll the strip to its
        // ends.
        mLeftiv = (ImageView) findViewById(R.id.scroll_to_left_iv);
        mRightiv = (ImageView) findViewById(R.id.scroll_to_right_iv);
        mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
        // 设置城市信息
        cityTv = (TextView) findViewById(R.id.city_tv);

        // Before opening the location picker, the person, treasure, shop, company and news lists
        // are replaced with empty ones. Until new replies arrive, a marker tap finds no matching
        // item.
        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), LocationMapActivity.class);
                // 还原信息
                mNearbyPersons = new ArrayList<>();
                mTreasureListBeans = new ArrayList<>();
                mNearbyShops = new ArrayList<>();
                mNearbyCompanies = new ArrayList<>();
                mNearbyNews = new ArrayList<>();
                startActivity(mIntent);
            }
        });

        // Spanning one row in horizontal orientation, the grid lays all category items out in a
        // single scrolling line.
        mRecycleview = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager mgridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        mRecycleview.setLayoutManager(mgridLayoutManager);
        mSelectTypeAdapter = new MyDiscoverSelectTypeAdapter(getContext());
        mSelectTypeAdapter.setmListener(new MyDiscoverSelectTypeAdapter.onryItemOnclikListener() {

            @Override
            public void onChoice(int position, int datatype) {

                // selectpos and mselecttype are stored before updataclick runs, because the later
                // callbacks, marker taps and the "more" link read them. The card pager is emptied
                // so cards from the previous category do not linger.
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
        //底下是那两个左右滑动的箭头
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
        // BOTH allows a pull from either end of the list; each direction triggers a request in the
        // listener below.
        mReplyListView.setMode(PullToRefreshBase.Mode.BOTH);
        mReplyAdapter = new DiscoverReplyAdapter(getContext());
        mReplyListView.setAdapter(mReplyAdapter);
        mReplyListView.getRefreshableView().setWillNotCacheDrawing(true);
        // Pull-down re-requests with the current page counter, so the reply is treated as the next
        // page and prepended. Pull-up first resets the counter to 0, so its reply replaces the
        // whole list.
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

        // Both chat toggles share onClick. One shows the comment panel, the other hides it and
        // shows the opener again.
        findViewById(R.id.discover_bottme_show_chat_tv).setOnClickListener(this);
        findViewById(R.id.discover_bottme_hide_chat_iv).setOnClickListener(this);

        mReplytv.setOnClickListener(this);
        mRedPackagetv.setOnClickListener(this);
        mSextv.setOnClickListener(this);
        mTreasureOpenOrClosetv.setOnClickListener(this);
        mTreasureRecordtv.setOnClickListener(this);
        mallmoretv.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.pager_view);
        // Adapter for the person, shop, company and news cards. It is filled by the list callbacks
        // in initialize and paged by onMarkerClick.
        mPagerAdapter = new TubatuAdapter<>(getContext());
        mViewPager.setAdapter(mPagerAdapter);
        // A card's close action only hides the pager. Its data stays until the next cleardata or
        // addAll.
        mPagerAdapter.setMlistener(new TubatuAdapter.OnAdapterClickListener() {
            @Override
            public void OnClickClose() {
                mViewPager.setVisibility(View.GONE);
            }
        });

        // 关闭 adapter
        addSubscription(Event.CLOSEDIALOG.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // observeOn routes the event to the main thread, so the pager's visibility can be
                // changed directly here.
                mViewPager.setVisibility(View.GONE);
            }
        }));

    }

    /**
     * Handles a tap on a category item; datatype is the tab from 1 to 4 and position is the index
     * in that tab's list. Only tab 1, item 0 shows the treasure toggle and middle bar. Items with
     * a data source send their request, and the reply's callback redraws the map. Items without
     * one clear the map: most recentre on the cached location, while tab 3, item 3 turns on
     * traffic instead. The label is then set from the item's name.
     */
    private void updataclick(int position, int datatype) {
        if (datatype == 1 && position == 0) {
            mTreasureOpenOrClosetv.setVisibility(View.VISIBLE);
            findViewById(R.id.discover_middle_ll).setVisibility(View.VISIBLE);
        } else {
            mTreasureOpenOrClosetv.setVisibility(View.GONE);
            findViewById(R.id.discover_middle_ll).setVisibility(View.INVISIBLE);
        }
        // Traffic is switched off on every selection, so it stays on only while tab 3, item 3 is
        // the current choice.
        mAMap.setTrafficEnabled(false);
        // The "more" link is shown by default; only tab 1, item 4 hides it below.
        mallmoretv.setVisibility(View.VISIBLE);

        if (datatype == 1) {

            // Index 4 requests the activity data. Its callback converts the activity's devices
            // into camera beans and draws the venue and device markers.
            if (position == 4) {
                mallmoretv.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                //最新活动
                mAcvitityBiz.nearbyActivity(String.valueOf(LocationUtils.getInstance(getContext()).getLatitude()), String.valueOf(LocationUtils.getInstance(getContext()).getLongitude()));
            } else if (position == 0) {
                // Marks people mode, so any camera reply still in flight is not drawn as markers
                // by upmapmarker.
                currentChoose = 0;
                // The toggle state picks between people and hidden treasures for this item. Both
                // requests use the cached location, and the person request also carries the
                // current gender filter.
                if (!isoepntreasure) {
                    mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(getContext()).getLatitude() + "",
                            LocationUtils.getInstance(getContext()).getLongitude() + "", "2", "3", 20, sextype);

                } else {
                    mGetNearbyThreasureListBiz.nearbyTreasure(0, 10,
                            LocationUtils.getInstance(getContext()).getLatitude() + "",
                            LocationUtils.getInstance(getContext()).getLongitude() + "", 10);
                }
                mViewPager.setVisibility(View.GONE);
            } else if (position == 1) {
                // Camera mode is set before the request, so upmapmarker accepts the camera markers
                // when the reply arrives.
                currentChoose = 1;
                mCameraBiz.nearbyPerson(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 2) {
                // The class id is stored before the request, so the shop callback accepts only the
                // reply tagged with 6. upmapmarker then draws it with discover_mark_jianshen.
                selectclassid = 6;
                // 附近的健身店铺
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            } else if (position == 3) {
                // 18 makes the shop callback accept only this reply and selects the
                // discover_mark_chongwu icon.
                selectclassid = 18;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            }
            // The label reads the item's name from type1list, so position must be inside that
            // list.
            mcurrentselecttyptv.setText("当前选择：" + type1list.get(position).discovername);
        } else if (datatype == 2) {
            if (position == 0) {
                mCompanyBiz.nearbyCompany(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 1) {
                // Class 3 is checked by the shop callback and selects discover_mark_jiudian for
                // the markers.
                selectclassid = 3;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            } else if (position == 2) {
                // Items with no nearby data only clear the map and animate back to the cached
                // location.
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude())));
            } else if (position == 3) {
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude())));
            }
            mcurrentselecttyptv.setText("当前选择：" + type2list.get(position).discovername);
        } else if (datatype == 3) {
            if (position == 0) {
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude())));
            } else if (position == 1) {
                // selectclassid 0 is what the shop callback compares against and selects
                // discover_mark_dianpu, while an empty class string is sent in the request.
                selectclassid = 0;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20, "");
                mViewPager.setVisibility(View.GONE);
            } else if (position == 2) {
                // News desks come back through the news callback, which fills mNearbyNews and the
                // card pager.
                mNewsBiz.nearbyNews(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 3) {
                // Only this item turns the traffic layer on. The next selection's first step
                // switches it off again.
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.setTrafficEnabled(true);
            } else if (position == 4) {
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude())));
            } else if (position == 5) {
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude())));
            } else if (position == 6) {
                // Class 13 is checked by the shop callback and selects discover_mark_jiaoyu for
                // these markers.
                selectclassid = 13;
                mShopBiz.nearbyShop(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20, selectclassid + "");
                mViewPager.setVisibility(View.GONE);
            }
            mcurrentselecttyptv.setText("当前选择：" + type3list.get(position).discovername);
        } else if (datatype == 4) {
            if (position == 0) {
                // Organisations come back through the company callback, so they land in
                // mNearbyCompanies. Because mselecttype is 4, they are drawn with the organisation
                // icon.
                mCompanyBiz.nearbyGroup(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20);
                mViewPager.setVisibility(View.GONE);
            } else if (position == 1) {
                mViewPager.setVisibility(View.GONE);
                mAMap.clear();
                mAMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtils.getInstance(getContext()).getLatitude(),
                        LocationUtils.getInstance(getContext()).getLongitude())));
            }
            mcurrentselecttyptv.setText("当前选择：" + type4list.get(position).discovername);
        }
    }

    /**
     * Switches to top tab mflag (1 to 4). It records the tab, hides the treasure toggle and middle
     * bar, highlights the tab's title and cursor, checks only item 0 of the tab's list, hands that
     * list to the strip and resets selectpos to 0. Tabs 1, 2 and 4 request their first item's data
     * at once; tab 3's first item has no data source, so the map is only cleared.
     */
    private void uptopview(int mflag) {
        mselecttype = mflag;
        if (mflag == 1) {
            mTreasureOpenOrClosetv.setVisibility(View.GONE);
            findViewById(R.id.discover_middle_ll).setVisibility(View.INVISIBLE);
        } else {
            mTreasureOpenOrClosetv.setVisibility(View.GONE);
            findViewById(R.id.discover_middle_ll).setVisibility(View.INVISIBLE);
        }
        if (mflag == 1) {
            mhottypetv.setTextColor(getResources().getColor(R.color.blue_txt));
            mbusinesstv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mlivetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mgovtv.setTextColor(getResources().getColor(R.color.commo_text_color));

            mcursor1.setVisibility(View.VISIBLE);
            mcursor2.setVisibility(View.INVISIBLE);
            mcursor3.setVisibility(View.INVISIBLE);
            mcursor4.setVisibility(View.INVISIBLE);

            // Every check flag is cleared before item 0 is set, so exactly one item looks selected
            // when the adapter redraws.
            for (int i = 0; i < type1list.size(); i++) {
                type1list.get(i).isCheck = false;
            }
            type1list.get(0).isCheck = true;
            // The datatype is set before the data so the adapter knows which tab the items belong
            // to when it binds them.
            mSelectTypeAdapter.setDatatype(1);
            mSelectTypeAdapter.setData(type1list);

            // Item 0 of tab 1 loads people or treasures according to the toggle, the same rule
            // updataclick applies.
            if (!isoepntreasure) {
                mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(getContext()).getLatitude() + "",
                        LocationUtils.getInstance(getContext()).getLongitude() + "", "2", "3", 20, sextype);

            } else {
                mGetNearbyThreasureListBiz.nearbyTreasure(0, 10,
                        LocationUtils.getInstance(getContext()).getLatitude() + "",
                        LocationUtils.getInstance(getContext()).getLongitude() + "", 10);
            }

            selectpos = 0;

            mcurrentselecttyptv.setText("当前选择：" + type1list.get(0).discovername);
        } else if (mflag == 2) {
            mhottypetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mbusinesstv.setTextColor(getResources().getColor(R.color.blue_txt));
            mlivetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mgovtv.setTextColor(getResources().getColor(R.color.commo_text_color));

            mcursor1.setVisibility(View.INVISIBLE);
            mcursor2.setVisibility(View.VISIBLE);
            mcursor3.setVisibility(View.INVISIBLE);
            mcursor4.setVisibility(View.INVISIBLE);

            for (int i = 0; i < type2list.size(); i++) {
                type2list.get(i).isCheck = false;
            }
            type2list.get(0).isCheck = true;
            mSelectTypeAdapter.setDatatype(2);
            mSelectTypeAdapter.setData(type2list);

            //附近公司
            mCompanyBiz.nearbyCompany(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20);
            // The card pager stays hidden until a company marker is tapped.
            mViewPager.setVisibility(View.GONE);

            selectpos = 0;
            mcurrentselecttyptv.setText("当前选择：" + type2list.get(0).discovername);

        } else if (mflag == 3) {
            mhottypetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mbusinesstv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mlivetv.setTextColor(getResources().getColor(R.color.blue_txt));
            mgovtv.setTextColor(getResources().getColor(R.color.commo_text_color));

            mcursor1.setVisibility(View.INVISIBLE);
            mcursor2.setVisibility(View.INVISIBLE);
            mcursor3.setVisibility(View.VISIBLE);
            mcursor4.setVisibility(View.INVISIBLE);

            mViewPager.setVisibility(View.GONE);
            // Tab 3 starts on an item without a data source, so the map is cleared and no request
            // is sent.
            mAMap.clear();//移除地图上所有物体

            for (int i = 0; i < type3list.size(); i++) {
                type3list.get(i).isCheck = false;
            }
            type3list.get(0).isCheck = true;
            mSelectTypeAdapter.setDatatype(3);
            mSelectTypeAdapter.setData(type3list);

            selectpos = 0;
            mcurrentselecttyptv.setText("当前选择：" + type3list.get(0).discovername);

        } else if (mflag == 4) {
            mhottypetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mbusinesstv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mlivetv.setTextColor(getResources().getColor(R.color.commo_text_color));
            mgovtv.setTextColor(getResources().getColor(R.color.blue_txt));

            mcursor1.setVisibility(View.INVISIBLE);
            mcursor2.setVisibility(View.INVISIBLE);
            mcursor3.setVisibility(View.INVISIBLE);
            mcursor4.setVisibility(View.VISIBLE);

            for (int i = 0; i < type4list.size(); i++) {
                type4list.get(i).isCheck = false;
            }
            // The group request runs while mselecttype is already 4, so upmapmarker will pick the
            // organisation icon when the reply arrives.
            type4list.get(0).isCheck = true;

            //社会组织
            mCompanyBiz.nearbyGroup(0, LocationUtils.getInstance(getContext()).getLatitude() + "", LocationUtils.getInstance(getContext()).getLongitude() + "", 20);
            mViewPager.setVisibility(View.GONE);
            mSelectTypeAdapter.setDatatype(4);
            mSelectTypeAdapter.setData(type4list);

            selectpos = 0;
            mcurrentselecttyptv.setText("当前选择：" + type4list.get(0).discovername);

        }
    }

    /**
     * Builds the SMS-code popup, the four category lists and every Biz with its callback, then
     * sends the first person request and the first comment request. Most list callbacks follow one
     * pattern: replace the matching list, clear the map, and either empty the card pager when
     * there is no data or pass the list to upmapmarker and the pager. Callbacks refer to other Biz
     * fields, such as token failure leading to SMS and binding leading to token, and all of these
     * are created before any request is sent.
     */
    @Override
    protected void initialize() {
        // The popup must exist before any camera callback can show it on a successful SMS request.
        initPopup();
        // Names, default icons and selected icons are parallel arrays read at the same index. The
        // loop runs over the default icon array, so the other two must be at least as long.
        String[] mdiscovernamearr = {"人", "共享视野", "健身", "宠物"};
        int[] mdiscoverdefaulticonarr = {R.drawable.discover_ren_bai_icon, R.drawable.discover_shiye_bai_icon, R.drawable.discover_jianshenhui, R.drawable.discover_chongwu1};
        int[] mdiscoverselecticonarr = {R.drawable.discover_ren_lan_icon, R.drawable.discover_shiye_lan_icon, R.drawable.discover_jianshencai, R.drawable.discoverchongwu2};
        type1list = new ArrayList<>();
        for (int i = 0; i < mdiscoverdefaulticonarr.length; i++) {
            MyDiscoverRecycleItemBean itembean = new MyDiscoverRecycleItemBean();
            itembean.discovericon = mdiscoverdefaulticonarr[i];
            itembean.discovername = mdiscovernamearr[i];
            itembean.discoverselecticon = mdiscoverselecticonarr[i];
            // Only item 0 starts checked, which matches selectpos starting at 0.
            if (i == 0) {
                itembean.isCheck = true;
            }
            type1list.add(itembean);

            //设置默认显示第一个
            mcurrentselecttyptv.setText("当前选择：" + type1list.get(0).discovername);
        }

        // Tab 2 items; their order matches the position branches for datatype 2 in updataclick and
        // onMarkerClick.
        String[] mbusinessnamearr = {"公司", "酒店", "事业单位"};
        int[] mbusinessdefaulticonarr = {R.drawable.discover_gong_bai_icon, R.drawable.discover_jiudianhui, R.drawable.discover_shiyedanweihui};
        int[] mbusinessselecticonarr = {R.drawable.discover_gong_lan_icon, R.drawable.discover_jiudiancai, R.drawable.discover_shiyedanweicai};
        type2list = new ArrayList<>();
        for (int i = 0; i < mbusinessdefaulticonarr.length; i++) {
            MyDiscoverRecycleItemBean itembean = new MyDiscoverRecycleItemBean();
            itembean.discovericon = mbusinessdefaulticonarr[i];
            itembean.discovername = mbusinessnamearr[i];
            itembean.discoverselecticon = mbusinessselecticonarr[i];
            if (i == 0) {
                itembean.isCheck = true;
            }
            type2list.add(itembean);

        }

        // Seven tab 3 items; index 0 to 6 match the position branches for datatype 3 in
        // updataclick and the "more" link.
        String[] mlivenamearr = {"社区", "店铺", "新闻台", "道路", "公交", "医疗", "教育"};
        int[] mlivedefaulticonarr = {R.drawable.discover_shequ_bai_icon, R.drawable.discover_dianpu_bai_icon, R.drawable.discover_xinwentai_bai_icon, R.drawable.discover_daoluhui, R.drawable.discover_gongjiaohui, R.drawable.discover_yiliaohui, R.drawable.discover_jiaoyuhui};
        int[] mliveselecticonarr = {R.drawable.discover_shequ_lan_icon, R.drawable.discover_dianpu_lan_icon, R.drawable.discover_xinwentai_lan_icon, R.drawable.discover_daolucai, R.drawable.discover_gongjiaocai, R.drawable.discover_yiliaocai, R.drawable.discover_jiaoyucai};
        type3list = new ArrayList<>();
        for (int i = 0; i < mlivedefaulticonarr.length; i++) {
            MyDiscoverRecycleItemBean itembean = new MyDiscoverRecycleItemBean();
            itembean.discovericon = mlivedefaulticonarr[i];
            itembean.discovername = mlivenamearr[i];
            itembean.discoverselecticon = mliveselecticonarr[i];
            if (i == 0) {
                itembean.isCheck = true;
            }
            type3list.add(itembean);
        }

        // Two tab 4 items: index 0 loads groups, and index 1 only recentres the map.
        String[] mgovnamearr = {"社会组织", "政府部门"};
        int[] mgovedefaulticonarr = {R.drawable.discover_shehui_bai_icon, R.drawable.discover_zhengfu_bai_icon};
        int[] mgovselecticonarr = {R.drawable.discover_shehui_lan_icon, R.drawable.discover_zhengfu_lan_icon};

        type4list = new ArrayList<>();
        for (int i = 0; i < mgovedefaulticonarr.length; i++) {
            MyDiscoverRecycleItemBean itembean = new MyDiscoverRecycleItemBean();
            itembean.discovericon = mgovedefaulticonarr[i];
            itembean.discovername = mgovnamearr[i];
            itembean.discoverselecticon = mgovselecticonarr[i];
            if (i == 0) {
                itembean.isCheck = true;
            }
            type4list.add(itembean);
        }

        // The strip starts on tab 1, matching the initial mselecttype of 1 and selectpos of 0.
        mSelectTypeAdapter.setDatatype(1);
        mSelectTypeAdapter.setData(type1list);

        //==========================活动Biz]=================//
        mAcvitityBiz = new GetNearbyActivityBiz(new GetNearbyActivityBiz.onGetNearbyActivityListener() {
            // Converts the activity reply's devices into camera beans so the video pager opened by
            // onMarkerClick can play them. Device fields are copied one by one, and the string
            // counters and flags of each device entry and channel are parsed to int. The converted
            // list is split per device and filtered to online entries, the notice strip is reset,
            // and the markers are drawn from the activity bean itself.
            @Override
            public void onSuccess(NearbyActivityBean realbean) {

                // A null reply leaves the map and every list as they were.
                if (null == realbean) return;
                mNearbyCamera = new ArrayList<>();
                // 清空上次数据
                mActivityList.clear();
                //*****存大数据
                mActivityList.add(realbean);
                // 首先清空地图
                mAMap.clear();
                List<NearbyCameraBean> list = new ArrayList<>();
                // Devices are optional; without them only the venue marker and any notices are
                // drawn.
                if (realbean.getDevice() != null) {
                    for (int i = 0; i < realbean.getDevice().size(); i++) {
                        NearbyCameraBean camerabean = new NearbyCameraBean();
                        NearbyActivityBean.DeviceBean bean = realbean.getDevice().get(i);
                        //*****存小数据的
                        camerabean.setIdX(bean.getId());
                        camerabean.setMember_idX(bean.getMember_id());
                        camerabean.setCompany_idX(bean.getCompany_id());
                        camerabean.setNameX(bean.getName());
                        camerabean.setLableX(bean.getLable());
                        camerabean.setTypeX(bean.getType());
                        camerabean.setAddressX(bean.getAddress());
                        camerabean.setDeviceserialX(bean.getDeviceserial());
                        camerabean.setValidatecodeX(bean.getValidatecode());
                        camerabean.setTimeX(bean.getTime());
                        camerabean.setShare_idX(bean.getShare_id());
                        camerabean.setSharecamerajsonX(bean.getSharecamerajson());
                        camerabean.setSharedevicejsonX(bean.getSharedevicejson());
                        camerabean.setIs_shareX(bean.getIs_share());
                        camerabean.setLatitude(bean.getLatitude());
                        camerabean.setLongitude(bean.getLongitude());
                        camerabean.setIs_lock(bean.getIs_lock());
                        List<NearbyActivityBean.DeviceBean.DevicelistBean> mDevicelistArr = bean.getDevicelist();
                        List<NearbyCameraBean.DevicelistBean> devicelistBeans = new ArrayList<>();
                        // The device list and each camera info list are iterated without null
                        // checks, so every device in the reply must carry both lists.
                        for (int j = 0; j < mDevicelistArr.size(); j++) {
                            NearbyActivityBean.DeviceBean.DevicelistBean listBean = mDevicelistArr.get(j);

                            NearbyCameraBean.DevicelistBean devicelistBean = new NearbyCameraBean.DevicelistBean();
                            devicelistBean.setDeviceSerial(listBean.getDeviceSerial());
                            devicelistBean.setDeviceName(listBean.getDeviceName());
                            devicelistBean.setModel(listBean.getModel());
                            // Numeric fields arrive as strings and are parsed here; a non-numeric
                            // value throws NumberFormatException. For example, a status of "1"
                            // becomes 1, which filttdata later treats as online.
                            devicelistBean.setStatus(Integer.parseInt(listBean.getStatus()));
                            devicelistBean.setDefence(Integer.parseInt(listBean.getDefence()));
                            devicelistBean.setIsEncrypt(Integer.parseInt(listBean.getIsEncrypt()));
                            devicelistBean.setIs_follow(String.valueOf(listBean.getIs_follow()));
                            devicelistBean.setCameraNum(Integer.parseInt(listBean.getCameraNum()));
                            devicelistBean.setList_count(Integer.parseInt(listBean.getList_count()));
                            devicelistBean.setPicx(listBean.getPicUrl());

                            List<NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean> infoBeanList = listBean.getCameraInfo();
                            List<NearbyCameraBean.DevicelistBean.CameraInfoBean> cameraInfoBeanList = new ArrayList<>();
                            for (int n = 0; n < infoBeanList.size(); n++) {

                                NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean cameraInfoBean = infoBeanList.get(n);
                                NearbyCameraBean.DevicelistBean.CameraInfoBean infoBean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
                                infoBean.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                                infoBean.setChannelNo(Integer.parseInt(cameraInfoBean.getChannelNo()));
                                infoBean.setChannelName(cameraInfoBean.getChannelName());
                                infoBean.setStatus(Integer.parseInt(cameraInfoBean.getStatus()));
                                infoBean.setIsShared(cameraInfoBean.getIsShared());
                                infoBean.setPicUrl(cameraInfoBean.get_$PicUrl154());

                                infoBean.setIsEncrypt(Integer.parseInt(cameraInfoBean.getIsEncrypt()));

                                infoBean.setVideoLevel(Integer.parseInt(cameraInfoBean.getVideoLevel()));
                                infoBean.setSet_name(cameraInfoBean.getSet_name());
                                cameraInfoBeanList.add(infoBean);
                            }
                            devicelistBean.setCameraInfo(cameraInfoBeanList);
                            devicelistBeans.add(devicelistBean);
                        }
                        camerabean.setDevicelist(devicelistBeans);


                        list.add(camerabean);
                    }
                }
                // fixlist first splits multi-device entries into one bean per device, then
                // filttdata keeps entries whose first device has status 1. Splitting first means
                // each split entry is judged on its own device.
                List<NearbyCameraBean> newlist = fixlist(list);
                List<NearbyCameraBean> data = filttdata(newlist);
                mNearbyCamera.addAll(data);//****视频
                // The notice strip is emptied and stopped here; upmapmarker's activity branch
                // restarts it when the reply carries notices.
                if (mMarqueeView != null) {
                    mMarqueeView.startWithText(null);
                    mMarqueeView.stopFlipping();
                }
                // 更新地图标记
                upmapmarker(mActivityList);
            }

            // A failed activity request empties the map and the card pager without showing any
            // message.
            @Override
            public void onFail(String msg, int status) {
                // 首先清空地图
                mAMap.clear();
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
            }
        });


        //==========================摄像头Biz=================//
        mCameraBiz = new GetNearByCameraListBiz(new GetNearByCameraListBiz.OnGetNearbyCameraListListener() {
            // Rebuilds mNearbyCamera from the reply, split per device and filtered to online
            // entries, then draws markers when any remain. The card pager is left hidden;
            // onMarkerClick builds a video pager from this list when a camera marker is tapped.
            @Override
            public void onNearbyListSuccess(List<NearbyCameraBean> data) {

                mNearbyCamera = new ArrayList<>();
                // 首先清空地图
                mAMap.getMapScreenMarkers().clear();
                mAMap.clear();

                // 校验一条或者ViewPager数据
                if (CollectionUtil.isEmpty(data)) {
                    // An empty reply gives an empty list here, so the marker step below is skipped
                    // and the card pager is cleared.
                    List<NearbyCameraBean> newlist = fixlist(data);
                    mNearbyCamera.addAll(newlist);
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                    if (isAdded()) {
                        isVisible();
                    }
                } else {
                    // Splitting comes before filtering, so each channel of a multi-device camera
                    // is kept or dropped on its own status.
                    List<NearbyCameraBean> newlist = fixlist(data);
                    List<NearbyCameraBean> datanew = filttdata(newlist);
                    mNearbyCamera.addAll(datanew);//****视频
                }

                // 将摄像头放到地图上
                if (mNearbyCamera != null && mNearbyCamera.size() > 0) {
                    // 更新地图标记
                    upmapmarker(mNearbyCamera);
                    // Markers are drawn only when at least one online camera remains; the pager
                    // stays hidden until a marker is tapped.
                    mViewPager.setVisibility(View.GONE);
                }
            }

            // A failed camera request clears the map and the card pager before deciding how to
            // report the failure.
            @Override
            public void onNearbyListFail(String msg, int status) {
                // 首先清空地图
                mAMap.clear();
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
                // A message containing either of these two codes starts a token request instead of
                // a toast. Any other message is shown as is.
                if (msg.contains("110003") || msg.contains("110002")) {
                    mGetCameraTokenBiz.request();
                } else {
                    ToastUtil.show(getContext(), msg);
                }

            }
        });

        //==========================获取TokenBiz=================//
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            // The new token is installed on the open SDK held by the application object; no camera
            // request is re-sent from here.
            @Override
            public void onSuccess(String accessToken) {
                App.getInstance().getOpenSDK().setAccessToken(accessToken);
            }

            // A message containing 10011 starts the SMS step. That step's success opens the code
            // popup, and its confirm button sends the binding request, which on success asks for
            // the token again. Other failures are shown as a toast.
            @Override
            public void onFail(String msg, int status) {
                if (msg.contains("10011")) {
                    //调用动态验证码Biz
                    mGetCameraSmsCodeBiz.request();
                } else {
                    ToastUtil.show(getContext(), msg);
                }
            }
        });
        //==========================获取动态验证码Biz=================//
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            // Success only opens the code popup anchored to the category strip; the code itself is
            // sent from the popup's confirm button built in initPopup.
            @Override
            public void onSuccess(String msg) {
                // 弹出验证码输入框
                mRefuseReasonView.showView(mRecycleview);
            }

            @Override
            public void onFail(String msg, int status) {
                // A message containing 1041 gets a dialog that cannot be cancelled by touch and
                // asks the user to wait before retrying. Other messages are shown as a toast.
                if (msg.contains("1041")) {
                    new CustomDialog.Builder(getContext())
                            .setCancelable(false)
                            .setMessage("请求验证码太频繁，请30秒后重试")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    ToastUtil.show(getContext(), msg);
                }

            }
        });

        //==========================绑定Biz=================//
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            // After binding, isnewuser is set so that video pages created later receive the
            // new-user flag, and the token is requested again.
            @Override
            public void onSuccess(String msg) {

                ToastUtil.show(getContext(), msg);
                isnewuser = true;
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String msg, int status) {

                ToastUtil.show(getContext(), msg);
            }
        });
        //==========================摄像头更改Biz Biz=================//
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(getContext(), msg);
            }

            @Override
            public void onFail(String msg, int status) {

                ToastUtil.show(getContext(), msg);
            }
        });

        // 没有令牌时先获取
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            // A token is requested at start only when the SDK has none or its string is empty. The
            // null test comes first, so getAccessToken is never called on a missing token.
            mGetCameraTokenBiz.request();
        }
        //==========================摄像头密码验证Biz Biz=================//
        mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {

            @Override
            public void onVerifySuccess() {
                mPasswordView.dismissView();
            }

            @Override
            public void onVerifyFail(String msg, int status) {
                ToastUtil.show(getContext(), msg);
            }
        });
        //==========================附近人数Biz=================//
        mPeopleBiz = new GetNearbyPersonListBiz(new GetNearbyPersonListBiz.OnGetNearbyPersonListListener() {

            // Clears the map and rebuilds mNearbyPersons. A non-empty reply is drawn as avatar
            // markers and loaded into the card pager at selectpos. The pager stays hidden until a
            // marker tap picks its page.
            @Override
            public void onNearbyListSuccess(List<NearbyPerson> data) {
                // 首先清空地图
                mAMap.clear();
                mNearbyPersons = new ArrayList<>();
                // 校验一条或者ViewPager数据
                if (CollectionUtil.isEmpty(data)) {
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                    if (isAdded()) {
                        isVisible();
                    }
                } else {
                    mNearbyPersons.addAll(data);
                    // 将人物放到地图上
                    if (mNearbyPersons != null && mNearbyPersons.size() > 0) {
                        // 更新地图标记
                        upmapmarker(mNearbyPersons);
                        // 显示方式
                        mPagerAdapter.addAll(mNearbyPersons, selectpos);
                        // setAdapter is called again after addAll so the ViewPager rebuilds its
                        // pages from the new cards.
                        mViewPager.setAdapter(mPagerAdapter);
                        mViewPager.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onNearbyListFail(String msg, int status) {
                // 首先清空地图
                mAMap.clear();
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
                ToastUtil.show(getContext(), msg);
            }
        });
        // The first person request is sent as soon as its Biz exists, using the cached location
        // and the current gender filter. Its callback touches only the map, the person list and
        // the card pager.
        mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(getContext()).getLatitude() + "",
                LocationUtils.getInstance(getContext()).getLongitude() + "", "2", "3", 20, sextype);
        // 附近人藏宝列表
        mGetNearbyThreasureListBiz = new GetNearbyThreasureListBiz(new GetNearbyThreasureListBiz.OnGetNearbyTreasureListListener() {

            // Treasure replies replace mTreasureListBeans and are drawn as chest markers. The card
            // pager is not used, because taps on treasure markers open popups instead.
            @Override
            public void onNearbyListSuccess(List<DiscoverTreasureListBean> data) {
                mTreasureListBeans = new ArrayList<>();
                // 首先清空地图
                mAMap.clear();
                // An empty reply leaves the map cleared, with no treasure markers.
                if (CollectionUtil.isEmpty(data)) {
                    if (isAdded()) {
                        isVisible();
                    }
                } else {
                    mTreasureListBeans.addAll(data);
                    // 将宝藏放到地图上
                    if (mTreasureListBeans != null && mTreasureListBeans.size() > 0) {
                        upmapmarker(mTreasureListBeans);
                    }
                }
            }

            @Override
            public void onNearbyListFail(String msg, int status) {
                // A failure shows the message and leaves the current markers in place.
                ToastUtil.show(getContext(), msg);
            }
        });

        // 开启藏宝
        mGetDiscoverTreasureBiz = new GetDiscoverTreasureBiz(new GetDiscoverTreasureBiz.Callback() {

            // Opening a treasure returns its record. The record popup appears only when the reply
            // has an info block with a non-empty id; otherwise nothing is shown.
            @Override
            public void onSuccess(DiscoverThreasureRecordBean data) {

                if (data == null) {
                    return;
                }
                if (data.getRp_info() != null) {
                    if (!TextUtils.isEmpty(data.getRp_info().getId())) {
                        showopentreasurerecordview(data);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int status) {

                dismissNotTouchDialog();
                ToastUtil.show(getContext(), msg);
            }
        });

        // Replies carry the class id they were requested with. A reply whose class differs from
        // selectclassid leaves the map untouched, so only the latest shop category is drawn. For
        // example, choosing item 2 (class 6) and then item 3 (class 18) means a late class-6 reply
        // fails the comparison and is not drawn.
        mShopBiz = new GetNearbyShopListBiz(new GetNearbyShopListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyShopBean> data, int classtype) {
                mNearbyShops = new ArrayList<>();
                // The comparison uses the class the callback reports against the current
                // selection, not against the class the request was sent with.
                if (classtype == selectclassid) {
                    // 首先清空地图
                    mAMap.clear();
                    // 校验一条或者ViewPager数据
                    if (CollectionUtil.isEmpty(data)) {
                        mPagerAdapter.cleardata();
                        mViewPager.setVisibility(View.GONE);
                        if (isAdded()) {
                            isVisible();
                        }
                    } else {
                        mNearbyShops.addAll(data);
                        // 将店铺放到地图上
                        if (mNearbyShops != null && mNearbyShops.size() > 0) {
                            // 更新地图标记
                            upmapmarker(mNearbyShops);
                            mPagerAdapter.addAll(mNearbyShops, selectpos);
                            mViewPager.setAdapter(mPagerAdapter);
                            mViewPager.setVisibility(View.GONE);

                        }
                    }
                }

            }

            @Override
            public void onNearbyListFail(String msg, int status) {
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
                ToastUtil.show(getContext(), msg);
            }
        });

        // Also receives organisation replies from nearbyGroup. A non-empty reply replaces
        // mNearbyCompanies, is drawn with the icon chosen by mselecttype and fills the card pager
        // at selectpos; an empty one clears the pager.
        mCompanyBiz = new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyCompanyBean> data) {
                mNearbyCompanies = new ArrayList<>();
                // 首先清空地图
                mAMap.clear();
                // 校验一条或者ViewPager数据
                if (CollectionUtil.isEmpty(data)) {
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                    if (isAdded()) {
                        isVisible();
                    }
                } else {
                    mNearbyCompanies.addAll(data);
                    // 将公司放到地图上
                    if (mNearbyCompanies != null && mNearbyCompanies.size() > 0) {
                        // 更新地图标记
                        upmapmarker(mNearbyCompanies);

                    }
                    // The pager is loaded from the same list the markers were drawn from, so
                    // marker index and page index agree.
                    mPagerAdapter.addAll(mNearbyCompanies, selectpos);
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNearbyListFail(String msg, int status) {
                ToastUtil.show(getContext(), msg);
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
            }
        });
        // News desks follow the same path as companies, and every news marker uses
        // discover_mark_xinwentai.
        mNewsBiz = new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyNewsBean> data) {
                mNearbyNews = new ArrayList<>();
                // 首先清空地图
                mAMap.clear();
                // 校验一条或者ViewPager数据
                if (CollectionUtil.isEmpty(data)) {
                    mPagerAdapter.cleardata();
                    mViewPager.setVisibility(View.GONE);
                    if (isAdded()) {
                        isVisible();
                    }
                } else {
                    mNearbyNews.addAll(data);
                    // 将新闻台放到地图上
                    if (mNearbyNews != null && mNearbyNews.size() > 0) {
                        // 更新地图标记
                        upmapmarker(mNearbyNews);

                    }
                    // Cards are added in list order, matching the order onMarkerClick searches
                    // when it picks a page.
                    mPagerAdapter.addAll(mNearbyNews, selectpos);
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNearbyListFail(String msg, int status) {
                ToastUtil.show(getContext(), msg);
                mPagerAdapter.cleardata();
                mViewPager.setVisibility(View.GONE);
            }
        });
        // 发现页评论列表
        mGetDiscoverReplyListBiz = new GetDiscoverReplyListBiz(new GetDiscoverReplyListBiz.OnListener() {
            // Each page is reversed before use; page 0 replaces mReplyList, later pages go to the
            // front, and the counter advances only on a non-empty page. For example, page 0 [a, b]
            // becomes [b, a], then page 1 [c, d] gives [d, c, b, a]. An empty first page hides the
            // list.
            @Override
            public void onSuccess(List<DiscoverReplyBean> data) {
                // The refresh indicator is stopped first, so it ends whatever the reply holds.
                mReplyListView.onRefreshComplete();
                if (data != null && data.size() > 0) {
                    Collections.reverse(data);
                    if (replypagesize == 0) {

                        mReplyList.clear();
                        mReplyList.addAll(data);
                    } else {
                        mReplyList.addAll(0, data);
                    }
                    replypagesize++;
                } else {
                    if (replypagesize == 0) {
                        mReplyListView.setVisibility(View.GONE);
                    }

                }
                mReplyAdapter.setDataSource(mReplyList);
                mRecycleview.scrollToPosition(mReplyAdapter.getCount() - 1);
            }

            @Override
            public void onFail(String msg, int status) {
                mReplyListView.onRefreshComplete();
                ToastUtil.show(getContext(), msg);
            }
        });

        // The first comment page is requested with the counter at 0, so its reply replaces the
        // list.
        mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
    }

    /**
     * 根据数据集合展示地图标记
     */
    private void upmapmarker(List<?> listdata) {
        // Draws markers for one kind of result, chosen by the runtime type of listdata.get(0), so
        // listdata must not be empty. Each branch then reads its own field, such as mActivityList,
        // mNearbyCamera or mNearbyPersons, rather than listdata, so that field must hold the same
        // data. Icons are loaded into mmarkercachiv, read back as bitmaps and wrapped by
        // getMyView. Positions gather in a bounds builder that the camera is fitted to, and the
        // click listeners are registered last.
        fragmentManager = getChildFragmentManager();
        // 首先清空地图
        mAMap.clear();

        mAMap.reloadMap();

        // The scratch image is emptied first, so a branch that sets no icon for its first item
        // finds a null drawable and skips that marker.
        mmarkercachiv.setImageDrawable(null);
        Bitmap bitmap = null;
        // Every drawn position is added to this builder, so the camera fit at the end of each
        // branch covers all of that branch's markers.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Every redraw stops and hides the notice strip; only the activity branch turns it back
        // on.
        mMarqueeView.stopFlipping();
        mMarqueeView.setVisibility(View.GONE);
        //最新活动
        if (listdata.get(0) instanceof NearbyActivityBean) {
            // The activity is read from mActivityList, not from listdata, so the caller must store
            // it there first, as the activity callback does.
            NearbyActivityBean bean = mActivityList.get(0);
            // isLive is rebuilt on every activity redraw, so titles from an earlier activity do
            // not linger.
            isLive.clear();

            //womendezhuchangdi
            List<NearbyActivityBean.CompanyBean> mCompanyBeanArr = bean.getCompany();
            // Only the first company becomes a marker, drawn with the large style: a 200-pixel
            // icon and up to 50 ems of name. It is keyed false in isLive, so tapping it opens the
            // shop screen. getCompany must not return null here.
            if (mCompanyBeanArr.size() > 0) {
                NearbyActivityBean.CompanyBean companybean = mCompanyBeanArr.get(0);
                // Coordinates arrive as strings and are parsed with Double.parseDouble; an empty
                // or malformed value throws NumberFormatException.
                LatLng mposlatlag = new LatLng(Double.parseDouble(companybean.getLatitude()), Double.parseDouble(companybean.getLongitude()));
                builder.include(mposlatlag);
                isLive.put(companybean.getStore_name(), false);//是否是直播
                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_wsdh_icon));
                // Reading the scratch drawable as a BitmapDrawable reuses the resource bitmap
                // directly; the null check skips the marker when no drawable is set.
                BitmapDrawable drawable = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                    mAMap.addMarker(new MarkerOptions()
                            .position(mposlatlag)
                            .title(companybean.getStore_name())
                            .infoWindowEnable(false)//隐藏信息窗口
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, companybean.getStore_name(), false))));
                }
            }

            //gonggao
            List<NearbyActivityBean.AdBean> mAdbeanArr = bean.getAd();
            // Notice titles are collected in order and fed to the marquee, which is shown only
            // when at least one notice exists.
            if (mAdbeanArr != null && mAdbeanArr.size() > 0) {
                //开启记录跑马灯
                List<String> mVultlist = new ArrayList<>();
                mVultlist.clear();
                for (int i = 0; i < mAdbeanArr.size(); i++) {
                    NearbyActivityBean.AdBean adbean = mAdbeanArr.get(i);
                    mVultlist.add(adbean.getTitle());
                }
                mMarqueeView.setVisibility(View.VISIBLE);
                mMarqueeView.startWithList(mVultlist);
                mMarqueeView.startFlipping();
            }else{
                mMarqueeView.setVisibility(View.GONE);
            }


            //==dingweishebei

            List<NearbyActivityBean.DeviceBean> devicebeanarr = bean.getDevice();
            // Each device becomes a camera-icon marker titled with its name and is recorded as
            // true in isLive, so tapping it opens video.
            if (devicebeanarr != null) {
                for (int i = 0; i < devicebeanarr.size(); i++) {
                    NearbyActivityBean.DeviceBean camerabean = devicebeanarr.get(i);
                    LatLng mposlatlag = new LatLng(Double.parseDouble(camerabean.getLatitude()), Double.parseDouble(camerabean.getLongitude()));
                    builder.include(mposlatlag);
                    isLive.put(camerabean.getName(), true);//是否是直播

                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_shiye));
                    BitmapDrawable drawable = (BitmapDrawable) mmarkercachiv.getDrawable();
                    if (drawable != null) {
                        bitmap = drawable.getBitmap();
                        mAMap.addMarker(new MarkerOptions()
                                .position(mposlatlag)
                                .title(camerabean.getName())
                                .infoWindowEnable(false)//隐藏信息窗口
                                .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, camerabean.getName()))));
                    }
                }
            }
            // The camera is first fitted to all activity positions with no padding and then forced
            // to zoom 17. The centre comes from the bounds, while the zoom level is fixed.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        } else if (listdata.get(0) instanceof NearbyCameraBean) {
            // Iterates mNearbyCamera rather than listdata. Positions always enter the bounds, but
            // markers are added only while currentChoose is 1.
            for (int i = 0; i < mNearbyCamera.size(); i++) {
                NearbyCameraBean camerabean = mNearbyCamera.get(i);
                LatLng mposlatlag = new LatLng(Double.parseDouble(camerabean.getLatitude()), Double.parseDouble(camerabean.getLongitude()));
                builder.include(mposlatlag);

                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_shiye));
                BitmapDrawable drawable = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (drawable != null && currentChoose == 1) {
                    mAMap.getMapScreenMarkers().clear();
                    bitmap = drawable.getBitmap();
                    mAMap.addMarker(new MarkerOptions()
                            .position(mposlatlag)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, camerabean.getNameX()))));
                }
            }

            // Animated over 2000 ms with 5 pixels of padding; the empty callback only satisfies
            // the API.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5), 2000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (listdata.get(0) instanceof NearbyPerson) {
            // Each avatar is loaded asynchronously by Glide with disk and memory caching off. Each
            // marker is added when its image arrives, while the camera fit below runs at once from
            // the positions alone.
            for (int i = 0; i < mNearbyPersons.size(); i++) {
                final NearbyPerson peoplebean = mNearbyPersons.get(i);
                final LatLng latLng = new LatLng(Double.parseDouble(peoplebean.latitude), Double.parseDouble(peoplebean.longitude));
                builder.include(latLng);
                // Glide.with(this) ties each load to this fragment's lifecycle, so loads still
                // pending stop with the fragment.
                Glide.with(this)
                        .load(peoplebean.avatar)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideLoadUtils.GlideCircleTransformUtil(getContext()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .error(R.drawable.com_default_head_ic)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The circular avatar is put on the shared scratch view and
                                // snapshotted immediately, because the next avatar to arrive
                                // overwrites that same view.
                                mmarkercachiv.setImageDrawable(drawable);
                                // The scratch view is turned into a bitmap by getViewBitmap
                                // before it becomes the marker head.
                                Bitmap mhead = getViewBitmap(mmarkercachiv);
                                final MarkerOptions markerOptions = new MarkerOptions()
                                        .position(latLng)//设置MarkView的位置
                                        .icon(BitmapDescriptorFactory.fromView(getMyPeopleView(mhead, peoplebean.nickname, peoplebean)));//设置MarkView,关键代码
                                mAMap.addMarker(markerOptions);
                            }
                        });
            }
            // People and shops use 100 pixels of padding around the bounds; the other kinds use 5.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), 2000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (listdata.get(0) instanceof DiscoverTreasureListBean) {
            // Every treasure uses the chest icon with an empty title, so getMyView hides the title
            // line.
            for (int i = 0; i < mTreasureListBeans.size(); i++) {
                DiscoverTreasureListBean camerabean = mTreasureListBeans.get(i);
                LatLng mposlatlag = new LatLng(Double.parseDouble(camerabean.getLatitude()), Double.parseDouble(camerabean.getLongitude()));
                builder.include(mposlatlag);
                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_baoxaing));
                BitmapDrawable drawable = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                    mAMap.addMarker(new MarkerOptions()
                            .position(mposlatlag)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, ""))));
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5), 2000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (listdata.get(0) instanceof NearbyShopBean) {
            for (int i = 0; i < mNearbyShops.size(); i++) {
                NearbyShopBean shopbean = mNearbyShops.get(i);
                LatLng mposlatlag = new LatLng(Double.parseDouble(shopbean.latitude), Double.parseDouble(shopbean.longitude));
                builder.include(mposlatlag);
                // The icon follows selectclassid: 0 gives discover_mark_dianpu, 3 jiudian, 6
                // jianshen, 13 jiaoyu and 18 chongwu. Any other id leaves the scratch view as it
                // was.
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
                BitmapDrawable drawable = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                    MarkerOptions options = new MarkerOptions()
                            .position(mposlatlag)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, shopbean.store_name)));
                    mAMap.addMarker(options);
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), 2000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else if (listdata.get(0) instanceof NearbyCompanyBean) {
            for (int i = 0; i < mNearbyCompanies.size(); i++) {
                NearbyCompanyBean companyBean = mNearbyCompanies.get(i);
                LatLng mposlatlag = new LatLng(Double.parseDouble(companyBean.latitude), Double.parseDouble(companyBean.longitude));
                builder.include(mposlatlag);
                // Tab 2 gets the company icon and tab 4 the organisation icon; under any other tab
                // the first item finds no drawable and is skipped.
                if (mselecttype == 2) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_gongsi));
                } else if (mselecttype == 4) {
                    mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_shehuizuzhi));
                }
                BitmapDrawable drawable = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                    mAMap.addMarker(new MarkerOptions()
                            .position(mposlatlag)
                            .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, companyBean.store_name))));
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5), 2000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (listdata.get(0) instanceof NearbyNewsBean) {
            // News markers are also guarded against a null bitmap before their view is built.
            for (int i = 0; i < mNearbyNews.size(); i++) {
                NearbyNewsBean newsBean = mNearbyNews.get(i);
                LatLng mposlatlag = new LatLng(Double.parseDouble(newsBean.latitude), Double.parseDouble(newsBean.longitude));
                builder.include(mposlatlag);

                mmarkercachiv.setImageDrawable(getResources().getDrawable(R.drawable.discover_mark_xinwentai));

                BitmapDrawable drawable = (BitmapDrawable) mmarkercachiv.getDrawable();
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                    if (bitmap != null) {
                        mAMap.addMarker(new MarkerOptions()
                                .position(mposlatlag)
                                .icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, newsBean.news_name))));
                    }
                }
            }
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 5), 2000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Both listeners are set after every redraw; each setter replaces the listener set last
        // time on the same map.
        mAMap.setOnMarkerClickListener(this);
        // 自定义点击
        mAMap.setOnInfoWindowClickListener(this);

    }


    /**
     * Builds a person's marker from the shared my_marker layout. The avatar bitmap goes in the
     * image, the nickname in the lower text, and the upper title is hidden. The background frame
     * follows gender "0", "1" or "2"; any other value keeps the layout's own background, and a
     * null gender throws at equals.
     */
    protected View getMyPeopleView(Bitmap bitmap, String val, NearbyPerson person) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        View view = mLayoutInflater.inflate(R.layout.my_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView textttv = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageBitmap(bitmap);
        if (person.gender.equals("0")) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_baomi));
        } else if (person.gender.equals("1")) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nan));
        } else if (person.gender.equals("2")) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nv));
        }
        textView.setText(val);
        textView.setVisibility(View.VISIBLE);
        textttv.setVisibility(View.GONE);
        return view;
    }


    /**
     * Shorthand for the compact marker: the title is capped at 6 ems and the image keeps its
     * layout size.
     */
    protected View getMyView(Bitmap bitmap, String val) {
        return getMyView(bitmap, val, true);
    }

    /**
     * Builds a marker view from my_marker. When isAllwied is false the image becomes 200 × 200 and
     * the title may reach 50 ems instead of 6. The lower text is hidden, and the top title is
     * shown only for a non-empty val, so treasure markers passed "" show the icon alone.
     */
    protected View getMyView(Bitmap bitmap, String val, boolean isAllwied) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        View view = mLayoutInflater.inflate(R.layout.my_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView textttv = (TextView) view.findViewById(R.id.marker_tv_top);
        textttv.setMaxEms(isAllwied ? 6 : 50);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        if (!isAllwied) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // LayoutParams sizes are in pixels, so this 200 is not scaled for screen density.
            layoutParams.width = 200;
            layoutParams.height = 200;
            imageView.setLayoutParams(layoutParams);
        }

        imageView.setImageBitmap(bitmap);
        textView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(val)) {
            textttv.setVisibility(View.VISIBLE);
            textttv.setText(val);
        } else {
            textttv.setVisibility(View.GONE);
            textttv.setText(val);
        }
        return view;
    }


    /**
     * The marquee flips only while the fragment is started: onStart resumes it and onStop pauses
     * it, each after a null check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mMarqueeView != null)
            mMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMarqueeView != null)
            mMarqueeView.stopFlipping();
   }

    // 将视图转为位图
    private Bitmap getViewBitmap(View addViewContent) {
        // Snapshots a view through its drawing cache. Focus and pressed state are cleared so they
        // do not show in the image, caching is forced on, and the cache background colour is set
        // to 0. Any old cache built with another colour is destroyed so the rebuild is
        // transparent. The cached bitmap is copied, then the cache is destroyed and the view's
        // caching flag and colour are restored.
        addViewContent.clearFocus();
        addViewContent.setPressed(false);//设置是否下陷
        // The original flag is saved so the view's own caching choice is put back after the
        // snapshot.
        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);
        int color = addViewContent.getDrawingCacheBackgroundColor();//获得绘画缓存的背景颜色
        addViewContent.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background would keep that colour, so it is thrown away
        // before rebuilding.
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // A copy is kept because the cache bitmap belongs to the view, and destroyDrawingCache on
        // the next line releases it.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Routes a marker tap by tab (mselecttype) and item (selectpos). Most branches find the first
     * item whose parsed coordinates equal the marker position exactly and show that card page,
     * falling back to page 0. Treasures open a popup or the open request, activity markers use
     * isLive to choose video or the shop screen, and cameras build a video pager. Returning false
     * leaves the event unconsumed, so the map's default marker handling also runs.
     */
    @Override
    public boolean onMarkerClick(Marker arg0) {
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        if (mselecttype == 1) {
            if (selectpos == 0) {
                if (!isoepntreasure) {
                    // 附近人
                    mViewPager.setVisibility(View.VISIBLE);

                    LatLng mlatLng = arg0.getPosition();
                    NearbyPerson mPeople = new NearbyPerson();
                    double markerLat = mlatLng.latitude;
                    double markerLng = mlatLng.longitude;
                    int mindex = 0;
                    // Exact double equality works because each marker was placed from the same
                    // parsed strings. When two items share a position the earlier one wins; for
                    // example, items at index 2 and 5 on the tapped point select page 2.
                    for (int i = 0; i < mNearbyPersons.size(); i++) {
                        NearbyPerson mperson = mNearbyPersons.get(i);
                        double itemLat = Double.parseDouble(mperson.latitude);
                        double itemLng = Double.parseDouble(mperson.longitude);
                        if (itemLat == markerLat && itemLng == markerLng) {
                            mindex = i;
                            break;
                        } else {
                            mindex = 0;
                        }
                    }
                    // The page index found above must agree with the order the cards were added
                    // in, which the person callback keeps.
                    mViewPager.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(mindex);
                } else {
                    // 宝藏
                    LatLng mlatLng = arg0.getPosition();
                    DiscoverTreasureListBean clickedTreasure = new DiscoverTreasureListBean();
                    double markerLat = mlatLng.latitude;
                    double markerLng = mlatLng.longitude;
                    for (int i = 0; i < mTreasureListBeans.size(); i++) {
                        DiscoverTreasureListBean treasure = mTreasureListBeans.get(i);
                        double itemLat = Double.parseDouble(treasure.getLatitude());
                        double itemLng = Double.parseDouble(treasure.getLongitude());
                        if (itemLat == markerLat && itemLng == markerLng) {
                            clickedTreasure = treasure;
                            break;
                        }
                    }
                    // An is_open of "0" shows the finder popup with the hider's avatar, where the
                    // user opens it. Any other value sends the open request at once and shows the
                    // record when it returns.
                    if (clickedTreasure.getIs_open().equals("0")) {
                        // 藏宝的位置
                        showgettreasureview(clickedTreasure);
                    } else {
                        // 拆开
                        mGetDiscoverTreasureBiz.request(clickedTreasure.getId());
                    }
                }
            } else if (selectpos == 4) {
                // With no stored activity the tap is ignored, and false keeps the map's default
                // handling.
                if (mActivityList == null || mActivityList.size() <= 0) return false;
                NearbyActivityBean bean = mActivityList.get(0);
                // isLive.get returns a Boolean that is unboxed here, so the tapped marker's title
                // must be a key that upmapmarker put.
                if (isLive.get(arg0.getTitle())) {
                    NearbyCameraBean camerabean = new NearbyCameraBean();
                    List<NearbyActivityBean.DeviceBean> devicebeanarr = bean.getDevice();
                    if (devicebeanarr != null) {

                        LatLng mlatLng = arg0.getPosition();
                        double markerLat = mlatLng.latitude;
                        double markerLng = mlatLng.longitude;


                        // The device is found by exact coordinate match and converted with the
                        // same field-by-field copy the activity callback uses, so the video code
                        // can treat it like any camera bean.
                        for (int i = 0; i < devicebeanarr.size(); i++) {
                            NearbyActivityBean.DeviceBean devicebean = devicebeanarr.get(i);
                            double itemLat = Double.parseDouble(devicebean.getLatitude());
                            double itemLng = Double.parseDouble(devicebean.getLongitude());

                            if (itemLat == markerLat && itemLng == markerLng) {

                                camerabean.setIdX(devicebean.getId());
                                camerabean.setMember_idX(devicebean.getMember_id());
                                camerabean.setCompany_idX(devicebean.getCompany_id());
                                camerabean.setNameX(devicebean.getName());
                                camerabean.setLableX(devicebean.getLable());
                                camerabean.setTypeX(devicebean.getType());
                                camerabean.setAddressX(devicebean.getAddress());
                                camerabean.setDeviceserialX(devicebean.getDeviceserial());
                                camerabean.setValidatecodeX(devicebean.getValidatecode());
                                camerabean.setTimeX(devicebean.getTime());
                                camerabean.setShare_idX(devicebean.getShare_id());
                                camerabean.setSharecamerajsonX(devicebean.getSharecamerajson());
                                camerabean.setSharedevicejsonX(devicebean.getSharedevicejson());
                                camerabean.setIs_shareX(devicebean.getIs_share());
                                camerabean.setLatitude(devicebean.getLatitude());
                                camerabean.setLongitude(devicebean.getLongitude());
                                camerabean.setIs_lock(devicebean.getIs_lock());
                                List<NearbyActivityBean.DeviceBean.DevicelistBean> mDevicelistArr = devicebean.getDevicelist();
                                List<NearbyCameraBean.DevicelistBean> devicelistBeans = new ArrayList<>();
                                for (int j = 0; j < mDevicelistArr.size(); j++) {
                                    NearbyActivityBean.DeviceBean.DevicelistBean listBean = mDevicelistArr.get(j);

                                    NearbyCameraBean.DevicelistBean devicelistBean = new NearbyCameraBean.DevicelistBean();
                                    devicelistBean.setDeviceSerial(listBean.getDeviceSerial());
                                    devicelistBean.setDeviceName(listBean.getDeviceName());
                                    devicelistBean.setModel(listBean.getModel());
                                    devicelistBean.setStatus(Integer.parseInt(listBean.getStatus()));
                                    devicelistBean.setDefence(Integer.parseInt(listBean.getDefence()));
                                    devicelistBean.setIsEncrypt(Integer.parseInt(listBean.getIsEncrypt()));
                                    devicelistBean.setIs_follow(String.valueOf(listBean.getIs_follow()));
                                    devicelistBean.setCameraNum(Integer.parseInt(listBean.getCameraNum()));
                                    devicelistBean.setList_count(Integer.parseInt(listBean.getList_count()));
                                    devicelistBean.setPicx(listBean.getPicUrl());

                                    List<NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean> infoBeanList = listBean.getCameraInfo();
                                    List<NearbyCameraBean.DevicelistBean.CameraInfoBean> cameraInfoBeanList = new ArrayList<>();
                                    for (int n = 0; n < infoBeanList.size(); n++) {

                                        NearbyActivityBean.DeviceBean.DevicelistBean.CameraInfoBean cameraInfoBean = infoBeanList.get(n);
                                        NearbyCameraBean.DevicelistBean.CameraInfoBean infoBean = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
                                        infoBean.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                                        infoBean.setChannelNo(Integer.parseInt(cameraInfoBean.getChannelNo()));
                                        infoBean.setChannelName(cameraInfoBean.getChannelName());
                                        infoBean.setStatus(Integer.parseInt(cameraInfoBean.getStatus()));
                                        infoBean.setIsShared(cameraInfoBean.getIsShared());
                                        infoBean.setPicUrl(cameraInfoBean.get_$PicUrl154());

                                        infoBean.setIsEncrypt(Integer.parseInt(cameraInfoBean.getIsEncrypt()));

                                        infoBean.setVideoLevel(Integer.parseInt(cameraInfoBean.getVideoLevel()));
                                        infoBean.setSet_name(cameraInfoBean.getSet_name());
                                        cameraInfoBeanList.add(infoBean);
                                    }
                                    devicelistBean.setCameraInfo(cameraInfoBeanList);
                                    devicelistBeans.add(devicelistBean);
                                }
                                camerabean.setDevicelist(devicelistBeans);
                                break;

                            }

                        }

                        // getEZDeviceInfo reads the bean's first device entry, which only a
                        // coordinate match above fills in.
                        EZDeviceInfo deviceInfo = getEZDeviceInfo(camerabean);
                        if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                            EZCameraInfo mOpenSdkCamera = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);// 获取EZ中指定通道的信息
                            // 是否是设备创建者
                            boolean isfromrp = camerabean.getMember_idX().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id);
                            // 可进行视频配置的集合
                            Bundle bundle = new Bundle();
                            // 摄像头信息，直播和回放必须传递
                            bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", mOpenSdkCamera);
                            // 设备信息，开启加密必须传递
                            bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                            bundle.putBoolean("isnewuser", isnewuser);
                            bundle.putInt("fromtype", 5);
                            bundle.putBoolean("extra:permission", isfromrp);
                            bundle.putString("title", camerabean.getNameX());
                            // 验证码
                            bundle.putString("verifycode", camerabean.getValidatecodeX());
                            // 是否收藏
                            bundle.putBoolean("iscollect", camerabean.getDevicelist().get(0).getIs_follow().equals("1"));

                            // 设备创建者的id
                            bundle.putString("extra:devices_create_user", camerabean.getMember_idX());
                            bundle.putString("AppKey", App.APP_KEY);
                            bundle.putString("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                            bundle.putString("deviceserial", camerabean.getDeviceserialX());
                            // The pager is built over the whole mNearbyCamera list with start
                            // index 0, using the activity's support fragment manager.
                            fragmentVideoPagerAdapter = new FragmentVideoPagerAdapter(getActivity().getSupportFragmentManager(), mNearbyCamera, getActivity(), isnewuser, 0);
                            mViewPager.setAdapter(fragmentVideoPagerAdapter);
                            mViewPager.setVisibility(View.VISIBLE);
                            fragmentVideoPagerAdapter.getItem(0);
                            // On each page change the new index is posted on Event.LOADURL, the
                            // previously tracked page is stopped, and the fragment for the new
                            // position becomes the tracked one.
                            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    Log.e("position", position + "");
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    Event.LOADURL.onNext(position);//* 更新数据
                                    if (mPlayFragment != null) {
                                        mPlayFragment.stopPlay();
                                    }
                                    mPlayFragment = (PlayFragment) fragmentVideoPagerAdapter.getItem(position);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    Log.e("position", state + "");
                                }
                            });
                        }
                    }
                } else {//转到商铺
                    // A title marked false opens the detail screen for the activity's first
                    // company, copied into a MyShopsBean.
                    if (bean != null) {
                        List<NearbyActivityBean.CompanyBean> mCompanyBeanArr = bean.getCompany();
                        if (mCompanyBeanArr != null && mCompanyBeanArr.size() > 0) {
                            NearbyActivityBean.CompanyBean companybean = mCompanyBeanArr.get(0);
                            MyShopsBean mMyshopbean = null;
                            if (companybean != null) {

                                mMyshopbean = new MyShopsBean();
                                mMyshopbean.name = companybean.getStore_name();
                                mMyshopbean.store_id = companybean.getStore_id();
                                mMyshopbean.logo = companybean.getLogo();
                                mMyshopbean.company_id = companybean.getCompany_id();
                                mMyshopbean.address = companybean.getAddress();

                                Intent mCityIntent = new Intent(getActivity(), CityCompanyDetailActivity.class);
                                mCityIntent.putExtra("extra:shop_item", mMyshopbean);
                                startActivity(mCityIntent);

                            }
                        }
                    }

                }
            } else if (selectpos == 1) {
                if (mPlayFragment != null) mFragmentTransaction.remove(mPlayFragment);
                NearbyCameraBean data = new NearbyCameraBean();
                LatLng mlatLng = arg0.getPosition();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                // Searches from the end, so when several split channels of one device share a
                // position the last matching entry wins. For example, entries 1 and 2 on the
                // tapped point select index 2.
                for (int i = mNearbyCamera.size() - 1; i >= 0; i--) {
                    NearbyCameraBean mCamera = mNearbyCamera.get(i);
                    double itemLat = Double.parseDouble(mCamera.getLatitude());
                    double itemLng = Double.parseDouble(mCamera.getLongitude());
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                // mindex is passed to the adapter as its start page and is also set as the current
                // item once the adapter is installed.
                fragmentVideoPagerAdapter = new FragmentVideoPagerAdapter(getActivity().getSupportFragmentManager(), mNearbyCamera, getActivity(), isnewuser, mindex);
                mViewPager.setAdapter(fragmentVideoPagerAdapter);
                mViewPager.setVisibility(View.VISIBLE);
                fragmentVideoPagerAdapter.getItem(0);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        Log.e("position", position + "");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Event.LOADURL.onNext(position);//* 更新数据
                        if (mPlayFragment != null) {
                            mPlayFragment.stopPlay();
                        }
                        mPlayFragment = (PlayFragment) fragmentVideoPagerAdapter.getItem(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Log.e("position", state + "");
                    }
                });
                // Selecting the page after setAdapter makes the pager open on the tapped camera
                // rather than on the first one.
                mViewPager.setCurrentItem(mindex);
            } else if (selectpos == 2) {
                // 附近健身
                mViewPager.setVisibility(View.VISIBLE);

                // Shop cards are matched against mNearbyShops, the same list the shop callback
                // loaded into the pager.
                LatLng mlatLng = arg0.getPosition();
                NearbyShopBean mshop = new NearbyShopBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyShops.size(); i++) {
                    NearbyShopBean shopbean = mNearbyShops.get(i);
                    double itemLat = Double.parseDouble(shopbean.latitude);
                    double itemLng = Double.parseDouble(shopbean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);
            } else if (selectpos == 3) {
                // 附近宠物
                mViewPager.setVisibility(View.VISIBLE);

                LatLng mlatLng = arg0.getPosition();
                NearbyShopBean mshop = new NearbyShopBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyShops.size(); i++) {
                    NearbyShopBean shopbean = mNearbyShops.get(i);
                    double itemLat = Double.parseDouble(shopbean.latitude);
                    double itemLng = Double.parseDouble(shopbean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);
            }
        } else if (mselecttype == 2) {
            if (selectpos == 0) {
                // 附近公司
                mViewPager.setVisibility(View.VISIBLE);
                // Companies are matched in mNearbyCompanies, whose order the company callback also
                // used for the pager cards.
                LatLng mlatLng = arg0.getPosition();
                NearbyCompanyBean mcompany = new NearbyCompanyBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyCompanies.size(); i++) {
                    NearbyCompanyBean companyBean = mNearbyCompanies.get(i);
                    double itemLat = Double.parseDouble(companyBean.latitude);
                    double itemLng = Double.parseDouble(companyBean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);


            } else if (selectpos == 1) {
                // 附近酒店
                mViewPager.setVisibility(View.VISIBLE);

                // Hotels come from the shop request for class 3, so the lookup runs over
                // mNearbyShops.
                LatLng mlatLng = arg0.getPosition();
                NearbyShopBean mshop = new NearbyShopBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyShops.size(); i++) {
                    NearbyShopBean shopbean = mNearbyShops.get(i);
                    double itemLat = Double.parseDouble(shopbean.latitude);
                    double itemLng = Double.parseDouble(shopbean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);
            }
        } else if (mselecttype == 3) {
            // Tab 3 handles taps only for items 1, 2 and 6; its other items draw no markers.
            if (selectpos == 1) {
                // 附近商铺
                mViewPager.setVisibility(View.VISIBLE);

                LatLng mlatLng = arg0.getPosition();
                NearbyShopBean mshop = new NearbyShopBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyShops.size(); i++) {
                    NearbyShopBean shopbean = mNearbyShops.get(i);
                    double itemLat = Double.parseDouble(shopbean.latitude);
                    double itemLng = Double.parseDouble(shopbean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);
            } else if (selectpos == 2) {
                //新闻
                mViewPager.setVisibility(View.VISIBLE);
                // News desk pages are matched against mNearbyNews, the list the news callback
                // loaded into the pager.
                LatLng mlatLng = arg0.getPosition();
                NearbyNewsBean mnews = new NearbyNewsBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyNews.size(); i++) {
                    NearbyNewsBean newsBean = mNearbyNews.get(i);
                    double itemLat = Double.parseDouble(newsBean.latitude);
                    double itemLng = Double.parseDouble(newsBean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);

            } else if (selectpos == (6)) {
                // 附近教育
                mViewPager.setVisibility(View.VISIBLE);

                // Education shops come from class 13, so the lookup again runs over mNearbyShops.
                LatLng mlatLng = arg0.getPosition();
                NearbyShopBean mshop = new NearbyShopBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyShops.size(); i++) {
                    NearbyShopBean shopbean = mNearbyShops.get(i);
                    double itemLat = Double.parseDouble(shopbean.latitude);
                    double itemLng = Double.parseDouble(shopbean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);
            }
        } else if (mselecttype == 4) {
            if (selectpos == 0) {
                //社会组织
                mViewPager.setVisibility(View.VISIBLE);
                // Organisations from nearbyGroup live in mNearbyCompanies, so the company lookup
                // is reused.
                LatLng mlatLng = arg0.getPosition();
                NearbyCompanyBean mcompany = new NearbyCompanyBean();
                double markerLat = mlatLng.latitude;
                double markerLng = mlatLng.longitude;
                int mindex = 0;
                for (int i = 0; i < mNearbyCompanies.size(); i++) {
                    NearbyCompanyBean companyBean = mNearbyCompanies.get(i);
                    double itemLat = Double.parseDouble(companyBean.latitude);
                    double itemLng = Double.parseDouble(companyBean.longitude);
                    if (itemLat == markerLat && itemLng == markerLng) {
                        mindex = i;
                        break;
                    } else {
                        mindex = 0;
                    }
                }
                mViewPager.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(mindex);


            }
        }
        // false lets the map's default marker handling follow the routing above.
        return false;
    }


    /**
     * Shows a news desk card in a popup anchored to the category strip. The first banner image
     * loads through Glide with centre crop and rounded corners, the view count fills the rating
     * line, and the detail button opens the news desk screen with the id and a NewsDeskBean
     * carrying logo and id. banner must hold at least one entry.
     */
    private void showNewsDialog(final NearbyNewsBean itembean) {
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.dialog_discover_shop, null);
        // A local popup rather than the field of the same name, so each call owns a separate popup
        // that its own buttons close.
        final PopupView newsview = new PopupView(getContext(), viewPop);
        ImageView headimg = (ImageView) viewPop.findViewById(R.id.discover_shop_banner);
        TextView descritiontxt = (TextView) viewPop.findViewById(R.id.discover_shop_content_tv);


        TextView store_nametxt = (TextView) viewPop.findViewById(R.id.shop_name);
        TextView app_appraisetxt = (TextView) viewPop.findViewById(R.id.shop_favorable);
        Glide.with(this)
                .load(itembean.banner.get(0).img)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                .error(R.drawable.com_default_head_ic)
                .into(headimg);
        descritiontxt.setText(itembean.description);
        store_nametxt.setText(itembean.news_name);
        // The rating line of the shared layout shows the view count for news desks.
        app_appraisetxt.setText("浏览量：" + itembean.view);
        mTitleTv = (TextView) viewPop.findViewById(R.id.operate_title);
        viewPop.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsview.dismissView();
            }
        });
        // The news id goes in twice, as a plain extra and inside the bean, and the popup closes
        // after the screen starts.
        viewPop.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到新闻台详情
                Bundle mBundle = new Bundle();
                mBundle.putString("extra:news_id", itembean.news_id);


                NewsDeskBean mNewsBean = new NewsDeskBean();
                mNewsBean.logo = itembean.logo;
                mNewsBean.news_id = itembean.news_id;
                mBundle.putParcelable("extra:bean", mNewsBean);
                startIntent(CityNewsDeskDetailActivity.class, mBundle);
                newsview.dismissView();


            }
        });
        newsview.showView(mRecycleview);
    }


    /**
     * Shows a company card from the same layout as the news card, with the approval rate as a
     * percentage. The detail button copies the company into a MyShopsBean for the company screen.
     * banner must hold at least one entry.
     */
    private void showCompanyDialog(final NearbyCompanyBean itembean) {
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.dialog_discover_shop, null);
        final PopupView companyview = new PopupView(getContext(), viewPop);
        ImageView headimg = (ImageView) viewPop.findViewById(R.id.discover_shop_banner);
        TextView descritiontxt = (TextView) viewPop.findViewById(R.id.discover_shop_content_tv);


        TextView store_nametxt = (TextView) viewPop.findViewById(R.id.shop_name);
        TextView app_appraisetxt = (TextView) viewPop.findViewById(R.id.shop_favorable);
        Glide.with(this)
                .load(itembean.banner.get(0).img)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                .error(R.drawable.com_default_head_ic)
                .into(headimg);
        descritiontxt.setText(itembean.description);
        store_nametxt.setText(itembean.store_name);
        app_appraisetxt.setText("好评率 : " + itembean.appraise + "%");
        mTitleTv = (TextView) viewPop.findViewById(R.id.operate_title);
        viewPop.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyview.dismissView();
            }
        });
        viewPop.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyShopsBean mMyshopbean = null;

                mMyshopbean = new MyShopsBean();
                mMyshopbean.name = itembean.store_name;
                mMyshopbean.store_id = itembean.store_id;
                mMyshopbean.logo = itembean.logo;
                mMyshopbean.company_id = itembean.company_id;
                mMyshopbean.address = itembean.address;

                Intent mCityIntent = new Intent(getContext(), CityCompanyDetailActivity.class);

                // When the current item index is 4, the company screen also receives a jump type
                // of 3.
                if (selectpos == 4) {
                    mCityIntent.putExtra("extra:jump_to_home_shop_type", 3);
                }

                mCityIntent.putExtra("extra:shop_item", mMyshopbean);
                startActivity(mCityIntent);
                companyview.dismissView();
            }
        });
        companyview.showView(mRecycleview);
    }

    /**
     * Shows a shop card from the shared layout. Its detail button passes a StoreInfo with id,
     * name, company id and address to the shop detail screen.
     */
    private void showShopDialog(final NearbyShopBean itembean) {
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.dialog_discover_shop, null);
        final PopupView shopview = new PopupView(getContext(), viewPop);
        ImageView headimg = (ImageView) viewPop.findViewById(R.id.discover_shop_banner);
        TextView descritiontxt = (TextView) viewPop.findViewById(R.id.discover_shop_content_tv);


        TextView store_nametxt = (TextView) viewPop.findViewById(R.id.shop_name);
        TextView app_appraisetxt = (TextView) viewPop.findViewById(R.id.shop_favorable);
        Glide.with(this)
                .load(itembean.banner.get(0).img)
                .placeholder(R.drawable.com_default_head_ic)
                .centerCrop()
                .transform(new CenterCrop(getContext()), new GlideRoundTransform(getContext()))
                .error(R.drawable.com_default_head_ic)
                .into(headimg);
        descritiontxt.setText(itembean.description);
        store_nametxt.setText(itembean.store_name);
        app_appraisetxt.setText("好评率 : " + itembean.appraise + "%");
        mTitleTv = (TextView) viewPop.findViewById(R.id.operate_title);
        viewPop.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopview.dismissView();
            }
        });
        viewPop.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreInfo mSelectShop = null;
                mSelectShop = new StoreInfo();
                mSelectShop.store_id = itembean.store_id;
                mSelectShop.store_name = itembean.store_name;
                mSelectShop.store_company_id = itembean.company_id;
                mSelectShop.address = itembean.address;
                Intent mCityIntent = new Intent(getContext(), CityShopDetailActivity.class);
                mCityIntent.putExtra("extra:shop_item", mSelectShop);
                startActivity(mCityIntent);
                shopview.dismissView();
            }
        });
        shopview.showView(mRecycleview);
    }

    /**
     * Shows a person card. The avatar comes through ImageLoader with a white border, auth "1"
     * reads as verified, and gender picks or hides the small icon. The friends flag decides
     * between chat or the friend detail screen and the say-hello or stranger detail screen.
     */
    private void showPeopleDialog(final NearbyPerson itembean) {
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.dialog_discover_people, null);
        final PopupView peopleview = new PopupView(getContext(), viewPop);
        CircleImageView headimg = (CircleImageView) viewPop.findViewById(R.id.discover_people_head);
        headimg.setBorderColor(getResources().getColor(R.color.white));
        headimg.setBorderWidth(2);

        TextView nametxt = (TextView) viewPop.findViewById(R.id.user_name_title);
        ImageView temperimg = (ImageView) viewPop.findViewById(R.id.user_sex_title);
        TextView distance = (TextView) viewPop.findViewById(R.id.discover_distance_tv);
        TextView hastxt = (TextView) viewPop.findViewById(R.id.user_auth_tv);
        TextView chattxt = (TextView) viewPop.findViewById(R.id.user_chat_tv);

        ImageLoader mProfileImageLoader = new ImageLoader(getContext());
        mProfileImageLoader.setDefaultResId(R.drawable.com_default_head_ic);
        mProfileImageLoader.DisplayImage(itembean.avatar, headimg, null, false, false);
        nametxt.setText(itembean.nickname);
        // Any auth value other than "1", including an empty one, reads as unverified; a null value
        // throws at equals.
        hastxt.setText(itembean.auth.equals("1") ? "已实名" : "未实名");
        // Gender "0" maps to resource 0, which clears the background, and the icon is also hidden
        // two lines below.
        int genderIconRes = itembean.gender.equals("0") ? 0 : itembean.gender.equals("1") ? R.drawable.discover_nan_icon : R.drawable.discover_nv_icon;
        temperimg.setBackgroundResource(genderIconRes);
        temperimg.setVisibility(itembean.gender.equals("0") ? View.GONE : View.VISIBLE);
        distance.setText(itembean.distance);

        mTitleTv = (TextView) viewPop.findViewById(R.id.operate_title);
        // 开始聊天
        viewPop.findViewById(R.id.user_chat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Friends start a private chat at once. Others go to the say-hello screen with
                // is_check set to false.
                if (itembean.friends.equals("1")) {
                    String title = itembean.nickname;
                    RongIM.getInstance().startPrivateChat(getContext(), itembean.member_id, title);
                } else {
                    Intent mcommentintent = new Intent(getContext(), RongAddFriendSayHelloActivity.class);
                    mcommentintent.putExtra("extra:member_id", itembean.member_id);
                    mcommentintent.putExtra("extra:is_check", false);
                    startActivity(mcommentintent);
                }
            }
        });
        viewPop.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peopleview.dismissView();
            }
        });
        viewPop.findViewById(R.id.open_detail_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same friends flag picks the friend or stranger detail screen; either way the
                // popup closes afterwards.
                if (itembean.friends.equals("1")) {
                    Intent mcommentintent = new Intent(getContext(), RongPersonDetailActivity.class);
                    mcommentintent.putExtra("extra:member_id", itembean.member_id);
                    startActivity(mcommentintent);
                } else {
                    Intent mcommentintent = new Intent(getContext(), RongStrangerPersonDetailActivity.class);
                    mcommentintent.putExtra("extra:member_id", itembean.member_id);
                    startActivity(mcommentintent);
                }
                peopleview.dismissView();
            }
        });
        peopleview.showView(mRecycleview);
    }

    /**
     * 初始化输入短信验证码框
     */
    private void initPopup() {
        // Builds the SMS-code popup once. Cancel only closes it. Confirm rejects an empty code
        // with a toast, and otherwise sends the code to the binding request and closes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(getContext(), view);
        mTitleTv = (TextView) view.findViewById(R.id.operate_title);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefuseReasonView.dismissView();
            }
        });
        // The code is read at click time, so the field lookup at the end of this method is in
        // place before any click can happen.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(getContext(), "请输入您收到的短信验证码");
                } else {
                    // 进行绑定
                    mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                    mRefuseReasonView.dismissView();
                }
            }
        });
        mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
    }

    /**
     * Handles one location fix. Updates stop at once, and only a fix with error code 0 is used. It
     * is stored and its city shown. A different cached city leads to the switch dialog; an empty
     * cache saves the fix to LocationUtils and recentres the map; the same city changes nothing
     * else.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stopping first makes this a single fix. activate is called only in onCreateView within
        // this class.
        LocationUtils.getInstance(getContext()).stopLocation();
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            currentLocation = aMapLocation;
            String mcity = LocationUtils.getInstance(getActivity()).getCity();
            // The label shows the new city even before the user answers the dialog; cancelling
            // puts the cached city back.
            cityTv.setText(aMapLocation.getCity());

            // The city is compared only when one is cached, so the first fix never asks and is
            // saved below instead.
            if (!TextUtils.isEmpty(mcity) && !aMapLocation.getCity().equals(mcity)) {
                showchoicecitytype(aMapLocation);
            } else {
                // Only an empty cache gets the automatic save; a matching city needs no update.
                if (TextUtils.isEmpty(mcity)) {
                    cityTv.setText(aMapLocation.getCity());
                    LocationUtils.getInstance(getContext()).setCity(aMapLocation.getCity());
                    LocationUtils.getInstance(getContext()).setLatitude(aMapLocation.getLatitude());
                    LocationUtils.getInstance(getContext()).setLongitude(aMapLocation.getLongitude());
                    LocationUtils.getInstance(getContext()).setAddress(aMapLocation.getAddress());
                    double changeLaLng_lon = aMapLocation.getLongitude();
                    double changeLaLng_lat = aMapLocation.getLatitude();
                    // 将自己的经纬度换城当前地图经纬度
                    LatLng changeLaLng = new LatLng(changeLaLng_lat, changeLaLng_lon);
                    // 转移到当前位置
                    LocationUtils.getInstance(getContext()).resetMapLocation(mAMap, changeLaLng);
                }
            }
        }
    }

    /**
     * Asks whether to adopt the new city. Confirm saves city, coordinates and address to
     * LocationUtils and recentres the map. Cancel restores the cached city on the label.
     */
    private void showchoicecitytype(final AMapLocation newlocation) {

        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("定位显示您在" + newlocation.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The fix's values overwrite the cached ones only here, after the user
                        // confirms.
                        cityTv.setText(newlocation.getCity());
                        LocationUtils.getInstance(getContext()).setCity(newlocation.getCity());
                        LocationUtils.getInstance(getContext()).setLatitude(newlocation.getLatitude());
                        LocationUtils.getInstance(getContext()).setLongitude(newlocation.getLongitude());
                        LocationUtils.getInstance(getContext()).setAddress(newlocation.getAddress());
                        double changeLaLng_lon = newlocation.getLongitude();
                        double changeLaLng_lat = newlocation.getLatitude();
                        // 将自己的经纬度换城当前地图经纬度
                        LatLng changeLaLng = new LatLng(changeLaLng_lat, changeLaLng_lon);
                        // 转移到当前位置
                        LocationUtils.getInstance(getContext()).resetMapLocation(mAMap, changeLaLng);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling undoes the label change made in onLocationChanged and keeps the
                // cached location.
                cityTv.setText(LocationUtils.getInstance(getContext()).getCity());
                dialog.dismiss();
            }
        }).create().show();

    }

    /**
     * Converts the bean's first device entry into an SDK EZDeviceInfo with exactly one
     * EZCameraInfo, taken from the channel that fillCamera matches by device serial. The bean
     * needs at least one device entry, or get(0) throws.
     */
    public EZDeviceInfo getEZDeviceInfo(NearbyCameraBean camerabean) {
        EZDeviceInfo info = new EZDeviceInfo();
        // Only the first device entry is read; beans split by fixlist hold exactly one.
        NearbyCameraBean.DevicelistBean listbean = camerabean.getDevicelist().get(0);
        info.setCameraNum(listbean.getCameraNum());
        info.setDefence(listbean.getDefence());
        info.setStatus(listbean.getStatus());
        info.setIsEncrypt(listbean.getIsEncrypt());
        info.setDeviceName(listbean.getDeviceName());
        info.setDeviceSerial(listbean.getDeviceSerial());
        // 在bean的内容转为ｓｄｋ的摄像头的信息
        NearbyCameraBean.DevicelistBean.CameraInfoBean mdata = fillCamera(listbean.getCameraInfo(), listbean.getDeviceSerial());
        // When no channel matches, fillCamera returns a fresh bean, and the camera info is built
        // from that empty bean's fields.
        EZCameraInfo data = new EZCameraInfo();
        data.setDeviceSerial(mdata.getDeviceSerial());
        data.setCameraCover(mdata.getPicUrl());
        data.setCameraName(mdata.getChannelName());
        data.setCameraNo(mdata.getChannelNo());
        data.setVideoLevel(mdata.getVideoLevel());
        List<EZCameraInfo> cameraInfoArr = new ArrayList<>();
        cameraInfoArr.add(data);
        info.setCameraInfoList(cameraInfoArr);
        return info;
    }

    // 中间适配层
    private NearbyCameraBean.DevicelistBean.CameraInfoBean fillCamera(List<NearbyCameraBean.DevicelistBean.CameraInfoBean> cameraInfo, String deviceSerial) {
        // Scans every channel and keeps the last whose device serial equals deviceSerial. With no
        // match, or an empty list, the new bean made here is returned; a channel with a null
        // serial throws at equals.
        NearbyCameraBean.DevicelistBean.CameraInfoBean data = new NearbyCameraBean.DevicelistBean.CameraInfoBean();
        for (int i = 0; i < cameraInfo.size(); i++) {
            if (cameraInfo.get(i).getDeviceSerial().equals(deviceSerial)) {
                data = cameraInfo.get(i);
            }
        }
        return data;
    }

    // 多设备的摄像头按设备拆成多条
    private List<NearbyCameraBean> fixlist(List<NearbyCameraBean> data) {
        // Expands each bean with more than one device entry into one clone per entry. Each clone
        // keeps only that entry, and its name gets the channel number of the entry's first camera.
        // Beans with zero or one entry pass through unchanged. For example, "Gate" with two
        // entries on channels 1 and 2 becomes "Gate-通道(1)" and "Gate-通道(2)".
        List<NearbyCameraBean> newlist = new ArrayList<>();
        for (NearbyCameraBean camerabean : data) {
            if (camerabean.getDevicelist() != null && camerabean.getDevicelist().size() > 1) {
                for (int i = 0; i < camerabean.getDevicelist().size(); i++) {
                    NearbyCameraBean clonebean = BeanCloneUtil.cloneTo(camerabean);
                    clonebean.getDevicelist().clear();
                    clonebean.getDevicelist().add(camerabean.getDevicelist().get(i));
                    // The suffix reads the first camera of the single entry left in the clone, so
                    // each entry must carry at least one camera.
                    clonebean.setNameX(new StringBuilder(clonebean.getNameX())
                            .append("-通道(" + clonebean.getDevicelist().get(0).getCameraInfo().get(0).getChannelNo() + ")").toString());
                    newlist.add(clonebean);
                }
                // continue skips the add below, so an expanded bean is never kept in its combined
                // form as well.
                continue;
            }
            newlist.add(camerabean);
        }
        return newlist;
    }

    // 只保留在线的摄像头
    private List<NearbyCameraBean> filttdata(List<NearbyCameraBean> data) {
        // Keeps beans whose first device entry has status 1 and drops beans with no entries. Order
        // is preserved, so indexes into the result match the marker order in upmapmarker.
        List<NearbyCameraBean> newlist = new ArrayList<>();
        for (NearbyCameraBean camerabean : data) {
            if (camerabean.getDevicelist() != null && camerabean.getDevicelist().size() > 0
                    && camerabean.getDevicelist().get(0).getStatus() == 1) {
                newlist.add(camerabean);
            }
        }
        return newlist;
    }

    /**
     * Opens the hide-treasure form with total amount, count, a wish message and a place picked on
     * the map screen under request code 142. Text watchers enable the send button as fields
     * change. Send checks again before starting the payment screen under request code 256, and its
     * return switches the map to treasure mode.
     */
    private void sendtreasurepackage() {
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.discover_treasure_package_pop, null);
        final PopupView packageview = new PopupView(getContext(), viewPop);
        TextView closetv = (TextView) viewPop.findViewById(R.id.close_tv);
        final EditText mAccEt = (EditText) viewPop.findViewById(R.id.amount_et);
        final EditText mPackNumEt = (EditText) viewPop.findViewById(R.id.package_num_et);
        final EditText mDesEt = (EditText) viewPop.findViewById(R.id.wish_et);
        final Button mSendBtn = (Button) viewPop.findViewById(R.id.send_btn);

        final LinearLayout packageaddressll = (LinearLayout) viewPop.findViewById(R.id.package_address_ll);
        // Kept in a field so onActivityResult can mark the place as chosen after the map screen
        // returns.
        mTreasureaddressstatustv = (TextView) viewPop.findViewById(R.id.package_address_status);
        mTreasureaddressstatustv.setText("请选择");

        //**过滤文本
        mDesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Caps the wish at 35 characters. Longer text is cut to the first 35, and the cursor
            // returns to its old position or the new end, whichever is smaller. For example,
            // pasting 40 characters with the cursor at 40 leaves 35 with the cursor at 35.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mDesEt.getText();
                int len = editable.length();
                int MAX_COUNT = 35;
                if (len > MAX_COUNT) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, MAX_COUNT);

                    // setText fires this watcher again, but the shortened text passes the length
                    // check, so the call does not repeat.
                    mDesEt.setText(newStr);


                    editable = mDesEt.getText();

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

        packageaddressll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(getContext(), LocationMapActivity.class);
                mIntent.putExtra("isEditRule", true);
                // Request code 142 brings the chosen PoiItem back through onActivityResult;
                // isEditRule is passed to the map screen.
                startActivityForResult(mIntent, 142);

            }
        });
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank, and the total must be at least 0.1 per treasure,
                // rounded to two decimals. Rounding absorbs floating error: 3 × 0.10 is slightly
                // above 0.30 but compares as 0.30. For example, 5 treasures need 0.50, so 0.40 is
                // refused.
                if (!TextUtils.isEmpty(mAccEt.getText().toString().trim()) && !TextUtils.isEmpty(mPackNumEt.getText().toString().trim())) {

                    double mamount = Double.valueOf(mAccEt.getText().toString());
                    int mpagenum = Integer.valueOf(mPackNumEt.getText().toString());
                    if (mamount < new BigDecimal(mpagenum * 0.10).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                        ToastUtil.show(getContext(), "每份宝藏不能低于0.1元");
                        return;
                    }
                    // The place is checked after the amount, so an amount problem is reported
                    // first.
                    if (mTreasurepoiItem == null) {
                        ToastUtil.show(getContext(), "请选择埋宝藏的位置");
                        return;
                    }

                    double amount = Double.valueOf(mAccEt.getText().toString());
                    int rpnum = Integer.valueOf(mPackNumEt.getText().toString());
                    Intent mIntent = new Intent(getContext(), DiscoverTreasurePackagePayActivity.class);
                    mIntent.putExtra("extra:treasure_num", amount + "");
                    mIntent.putExtra("extra:treasure_size", rpnum + "");
                    mIntent.putExtra("extra:treasure_message", mDesEt.getText().toString().trim());
                    // The whole PoiItem travels in the location extra, not separate coordinates.
                    mIntent.putExtra("extra:location_lat", mTreasurepoiItem);
                    startActivityForResult(mIntent, 256);
                    packageview.dismissView();
                } else {
                    ToastUtil.show(getContext(), "宝藏的总金额为0.1~200元");
                }
            }
        });
        closetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭 埋宝藏
                packageview.dismissView();

            }
        });

        mAccEt.setFilters(new InputFilter[]{new EditInputFilter()});
        //键盘监听
        mAccEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only when both fields are filled, the amount is above 0.1 and
                // the count is above 0. For example, 0.1 exactly keeps it disabled and 0.11
                // enables it. Emptying the amount shows the range message.
                if (s != null && s.length() > 0) {
                    if (mAccEt.getText().toString().trim().equals("") || mPackNumEt.getText().toString().trim().equals("")) {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                    } else {
                        if (!TextUtils.isEmpty(mAccEt.getText().toString())) {
                            if (!TextUtils.isEmpty(mPackNumEt.getText().toString())) {
                                double ramount = Double.valueOf(mAccEt.getText().toString());
                                double rpnum = Double.valueOf(mPackNumEt.getText().toString());
                                if (ramount > 0.1 && rpnum > 0) {
                                    mSendBtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                                    mSendBtn.setEnabled(true);
                                } else {
                                    mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                                    mSendBtn.setEnabled(false);
                                }
                            } else {
                                mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                                mSendBtn.setEnabled(false);
                            }

                        } else {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "宝藏的总金额为0.1~200元");
                }
            }
        });
        mPackNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A count from 1 to 100 enables send. Anything else, including an emptied field,
                // disables it and shows the range message.
                if (s != null && s.length() > 0) {
                    if (mAccEt.getText().toString().trim().equals("") || mPackNumEt.getText().toString().trim().equals("")) {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                    } else {
                        int rpnum = Integer.valueOf(mPackNumEt.getText().toString());
                        if (rpnum > 0 && rpnum <= 100) {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                            mSendBtn.setEnabled(true);
                        } else {
                            ToastUtil.show(getContext(), "宝藏数为1~100个");
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                        }

                    }
                } else {
                    ToastUtil.show(getContext(), "宝藏数为1~100个");
                    mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                    mSendBtn.setEnabled(false);
                }
            }
        });
        packageview.showView(mRecycleview);
    }

    /**
     * Formats a decimal string to two places, truncating rather than rounding, with the grouping
     * and decimal symbols of the default locale. Empty or null gives "0.00", and a non-numeric
     * string throws NumberFormatException from BigDecimal.
     */
    public static String valueFormatWithTwo(String orgval) {
        if (TextUtils.isEmpty(orgval)) return "0.00";
        BigDecimal mbegin = new BigDecimal(orgval);
        DecimalFormat myformat = new DecimalFormat("##,###,##0.00");
        // ROUND_DOWN removes extra digits before formatting; for example, "1234.567" becomes
        // 1234.56 and prints as "1,234.56" in a locale that groups with commas.
        return myformat.format(mbegin.setScale(2, BigDecimal.ROUND_DOWN));
    }

    /**
     * Shows who hid the treasure and an open button. The button sends the open request for the
     * treasure's id and closes the popup; the reply arrives in mGetDiscoverTreasureBiz's callback,
     * which shows the record popup.
     */
    private void showgettreasureview(final DiscoverTreasureListBean bean) {
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.discover_get_treasure_package_pop, null);
        final PopupView getpackageview = new PopupView(getContext(), viewPop);
        TextView closetv = (TextView) viewPop.findViewById(R.id.close_tv);
        ImageView headiv = (ImageView) viewPop.findViewById(R.id.head_send_user);
        TextView sendcontenttv = (TextView) viewPop.findViewById(R.id.get_content_tv);
        Button getbtn = (Button) viewPop.findViewById(R.id.send_btn);

        // The popup closes as soon as the request is sent rather than waiting for the reply.
        getbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启宝藏
                mGetDiscoverTreasureBiz.request(bean.getId());
                getpackageview.dismissView();
            }
        });
        closetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭 开启宝藏
                getpackageview.dismissView();
            }
        });
        //设置埋宝藏的人的信息
        GlideLoadUtils.LoadCircleNobordImage(getContext(), bean.getAvatar(), headiv, R.drawable.com_default_head_ic);
        // The hider's nickname goes into the message, and the avatar loads as a borderless circle
        // with the default head as fallback.
        sendcontenttv.setText("您发现了【" + bean.getNickname() + "】埋的一个宝藏");
        getpackageview.showView(mRecycleview);
    }

    /**
     * Shows the record of an opened treasure: its message, the current user's share, the totals
     * and the list of finders. The share is found by comparing each finder's member id with the
     * logged-in user's, and the last match wins. With no share, the amount reads as all dug up and
     * the hint invites another search. Closing requests the nearby treasures again before
     * dismissing.
     */
    private void showopentreasurerecordview(final DiscoverThreasureRecordBean bean) {
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.discover_open_treasure_record_pop, null);
        final PopupView recordview = new PopupView(getContext(), viewPop);
        TextView closetv = (TextView) viewPop.findViewById(R.id.close_tv);
        TextView threasuremsgtv = (TextView) viewPop.findViewById(R.id.get_threasure_msg_tv);
        TextView getthreasuretv = (TextView) viewPop.findViewById(R.id.get_treasure_num_tv);
        TextView getthreasuresatustv = (TextView) viewPop.findViewById(R.id.get_threasure_status_tv);
        TextView threasurenumtv = (TextView) viewPop.findViewById(R.id.threasure_num_tv);
        ListView threasurerecordlist = (ListView) viewPop.findViewById(R.id.get_threasure_record_list);

        // 无论哪个用户打开都展示的数据
        DiscoverThreasureRecordBean.RpInfoBean mRpBean = bean.getRp_info();

        // 抢到的排行
        List<DiscoverThreasureRecordBean.RpListBean> mRplistBean = bean.getRp_list();
        threasuremsgtv.setText(mRpBean.getMsg());
        String mgetamount = null;//抢到的金额
        // getRp_list must not be null, and an entry with a null member id throws at equals.
        for (DiscoverThreasureRecordBean.RpListBean rplistBean : mRplistBean) {
            // 当前是否有抢到金额
            if (rplistBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                mgetamount = rplistBean.getAmount();
            }
        }

        /**
         * 根据点开人的使用都进行展示
         */
        getthreasuretv.setText(TextUtils.isEmpty(mgetamount) ? "已被挖光" : mgetamount + "元");
        //状态更改
        if (TextUtils.isEmpty(mgetamount)) {
            // No share for this user means the blue hint to keep searching; a share shows the
            // wallet notice in grey.
            getthreasuresatustv.setText("继续去地图上找宝藏吧~");
            getthreasuresatustv.setTextColor(getResources().getColor(R.color.blue_txt));
        } else {
            getthreasuresatustv.setText("已存入“我的钱包”");
            getthreasuresatustv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }

        // The totals line adds the all-dug-up note only when this user got nothing.
        if (!TextUtils.isEmpty(mgetamount)) {
            threasurenumtv.setText(mRpBean.getNumber() + "个宝藏共" + mRpBean.getAmount() + "元");
        } else {
            //宝藏个数已被挖光！
            threasurenumtv.setText(mRpBean.getNumber() + "个宝藏共" + mRpBean.getAmount() + "元，已被挖光了");
        }

        //已有宝藏的人
        ThreasurePackageRecordListAdapter threasurePackageRecordListAdapter = new ThreasurePackageRecordListAdapter(getContext());
        // The finder list shows every entry of rp_list, including the current user's.
        threasurerecordlist.setAdapter(threasurePackageRecordListAdapter);
        threasurePackageRecordListAdapter.setDataSource(mRplistBean);

        // Closing reloads nearby treasures with the same arguments as the toggle, so the map
        // reflects the opened state.
        closetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新拉取宝藏的列表
                mGetNearbyThreasureListBiz.nearbyTreasure(0, 10,
                        LocationUtils.getInstance(getContext()).getLatitude() + "",
                        LocationUtils.getInstance(getContext()).getLongitude() + "", 10);
                recordview.dismissView();
            }
        });
        recordview.showView(mRecycleview);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //====================  生命周期处理  Start ========================//
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The map view's visibility follows the fragment's hidden state.
        if (hidden) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each lifecycle override here calls super and then forwards the same call to mMapView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Pausing the map follows super.onPause and also sets ispause.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        ispause = true;
    }

    /**
     * The map writes its own state into the same bundle; onCreateView passes that bundle back to
     * mMapView.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    //====================  生命周期处理  End ========================//

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes started from this class. 304, after writing a comment,
        // reloads comments from page 0. 256, after the payment screen, switches to treasure mode
        // and loads nearby treasures. 142 stores the picked place and, when both coordinates are
        // positive, marks the address as chosen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 304)  //评论
        {
            replypagesize = 0;
            mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        } else if (requestCode == 256) {
            isoepntreasure = true;
            mAMap.clear();//清除图层
            mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang1);
            mGetNearbyThreasureListBiz.nearbyTreasure(0, 10,
                    LocationUtils.getInstance(getContext()).getLatitude() + "",
                    LocationUtils.getInstance(getContext()).getLongitude() + "", 10);

        } else if (requestCode == 142) {
            // A missing intent keeps the previous place; a missing extra sets the field to null,
            // so send will ask for a place again.
            if (data == null) return;
            mTreasurepoiItem = data.getParcelableExtra("poiItem");
            if (mTreasurepoiItem == null) return;

            mTreasureLon = mTreasurepoiItem.getLatLonPoint().getLongitude();
            mTreasureLat = mTreasurepoiItem.getLatLonPoint().getLatitude();
            // A non-positive coordinate returns before the label changes, although the place is
            // already stored.
            if (mTreasureLat <= 0.0 || mTreasureLon <= 0.0)
                return;
            mTreasureaddressstatustv.setText("已选择");//地址更改
            mTreasureaddressstatustv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }
    }

    /**
     * Handles every click routed to this fragment by view id. The "more" link goes by tab and item
     * to a list screen, or to a placeholder screen titled with the item for items that have no
     * list. The other ids toggle the comment panel, flip treasure mode, start comment input or
     * treasure hiding, open the record screen, cycle the gender filter or scroll the strip to
     * either end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shop list screens get the same class id string the map request used, such as "6" for
            // tab 1, item 2, so the list matches the markers.
            case R.id.all_more_tv://查看更多  Start//
                if (mselecttype == 1) {
                    if (selectpos == 0) {
                        //路由到附近的人
                        startIntent(NearbyPeopleActivity.class);
                    } else if (selectpos == 4) {
                        // Items without a list screen open CommentNotOpenActivity with from_where
                        // 0 and a title naming the item.
                        Intent mcommentintent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mcommentintent.putExtra("extra:from_where", 0);
                        mcommentintent.putExtra("extra:title", "武术大赛");
                        startActivity(mcommentintent);
                    } else if (selectpos == 1) {
                        //公共视野
                        startIntent(NearbyPublicCameraActivity.class);
                    } else if (selectpos == 2) {
                        //附近健身
                        Intent mcommentintent = new Intent(getContext(), NearbyShopActivity.class);
                        mcommentintent.putExtra("extra:class_id", "6");
                        startActivity(mcommentintent);
                    } else if (selectpos == 3) {
                        Intent mcommentintent = new Intent(getContext(), NearbyShopActivity.class);
                        mcommentintent.putExtra("extra:class_id", "18");
                        startActivity(mcommentintent);
                    }
                } else if (mselecttype == 2) {
                    if (selectpos == 0) {
                        //路由到附近的公司
                        startIntent(NearbyCommpanyActivity.class);
                    } else if (selectpos == 1) {
                        Intent mcommentintent = new Intent(getContext(), NearbyShopActivity.class);
                        mcommentintent.putExtra("extra:class_id", "3");
                        startActivity(mcommentintent);
                    } else if (selectpos == 2) {
                        //附近事业单位
                        Intent mcommentintent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mcommentintent.putExtra("extra:from_where", 0);
                        mcommentintent.putExtra("extra:title", "事业单位");
                        startActivity(mcommentintent);

                    } else if (selectpos == 3) {
                        Intent mcommentintent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mcommentintent.putExtra("extra:from_where", 0);
                        mcommentintent.putExtra("extra:title", "律师事务所");
                        startActivity(mcommentintent);
                    }
                } else if (mselecttype == 3) {

                    if (selectpos == 0) {
                        //社区
                        Intent mCityIntent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mCityIntent.putExtra("extra:from_where", 0);
                        mCityIntent.putExtra("extra:title", "社区");
                        startActivity(mCityIntent);
                    } else if (selectpos == 1) {
                        // Tab 3, item 1 opens the shop list with no class id, matching the empty
                        // class sent for its map request.
                        startIntent(NearbyShopActivity.class);
                    } else if (selectpos == 2) {
                        //附近新闻台
                        startIntent(NearbyNewsActivity.class);
                    } else if (selectpos == 3) {
                        Intent mcommentintent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mcommentintent.putExtra("extra:from_where", 0);
                        mcommentintent.putExtra("extra:title", "道路");
                        startActivity(mcommentintent);

                    } else if (selectpos == 4) {
                        Intent mcommentintent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mcommentintent.putExtra("extra:from_where", 0);
                        mcommentintent.putExtra("extra:title", "公交");
                        startActivity(mcommentintent);

                    } else if (selectpos == 5) {
                        Intent mcommentintent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mcommentintent.putExtra("extra:from_where", 0);
                        mcommentintent.putExtra("extra:title", "医疗");
                        startActivity(mcommentintent);

                    } else if (selectpos == 6) {
                        Intent mcommentintent = new Intent(getContext(), NearbyShopActivity.class);
                        mcommentintent.putExtra("extra:class_id", "13");
                        startActivity(mcommentintent);
                    }
                } else if (mselecttype == 4) {
                    if (selectpos == 0) {
                        //社会组织
                        startIntent(NearbyGroupActivity.class);
                    } else if (selectpos == 1) {
                        Intent mcommentintent = new Intent(getContext(), CommentNotOpenActivity.class);
                        mcommentintent.putExtra("extra:from_where", 0);
                        mcommentintent.putExtra("extra:title", "政府部门");
                        startActivity(mcommentintent);
                    }
                }
                break;//查看更多 End//
            case R.id.discover_bottme_hide_chat_iv:
                //收起聊天
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.VISIBLE);
                mPeopleReplyll.setVisibility(View.GONE);
                break;
            // Flipping the mode empties the card pager and the map, swaps the toggle icon and
            // loads the other kind of data; the new markers arrive in that request's callback.
            case R.id.discover_open_or_close_treasure_tv:
                // 清空 viewpager
                mPagerAdapter.cleardata();
                if (isoepntreasure) {
                    isoepntreasure = false;

                    mAMap.clear();//清除图层
                    mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang2);

                    // 展示人
                    mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(getContext()).getLatitude() + "",
                            LocationUtils.getInstance(getContext()).getLongitude() + "", "2", "3", 20, sextype);
                } else {
                    isoepntreasure = true;

                    mAMap.clear();//清除图层
                    mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang1);
                    mGetNearbyThreasureListBiz.nearbyTreasure(0, 10,
                            LocationUtils.getInstance(getContext()).getLatitude() + "",
                            LocationUtils.getInstance(getContext()).getLongitude() + "", 10);

                }
                break;
            case R.id.discover_bottme_show_chat_tv:
                //点击展开聊天
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.GONE);
                mPeopleReplyll.setVisibility(View.VISIBLE);
                break;
            case R.id.discover_chat_tv:
                // Request code 304 returns to onActivityResult, which reloads comments from page
                // 0. Type 13 and a 100-character cap go to the input screen.
                Intent mcommentintent = new Intent(getContext(), CommentInputActivity.class);
                mcommentintent.putExtra("type", 13);//评论帖子
                mcommentintent.putExtra("comment_max_num", 100);

                startActivityForResult(mcommentintent, 304);

                break;
            case R.id.discover_red_package_tv:
                // 发送宝藏
                sendtreasurepackage();
                break;
            case R.id.discover_redpackage_record_tv:
                // 显示记录
                startActivity(new Intent(getContext(), DiscoverThreasureRecordActivity.class));
                break;

            // Cycles the gender filter 0 → 1 → 2 → 0 with matching icons, leaves treasure mode and
            // reloads people with the new filter. For example, two presses starting from 0 give 2
            // and the discover_new_nv icon.
            case R.id.discover_sex_tv:
                // 清空 viewpager
                mPagerAdapter.cleardata();
                mTreasureOpenOrClosetv.setBackgroundResource(R.drawable.discover_new_baozang2);

                // The else-if chain changes the value once per click, so one press always advances
                // exactly one step.
                if (sextype == 0) {
                    sextype = 1;
                    mSextv.setBackgroundResource(R.drawable.discover_new_nan);
                } else if (sextype == 1) {
                    sextype = 2;
                    mSextv.setBackgroundResource(R.drawable.discover_new_nv);

                } else if (sextype == 2) {
                    sextype = 0;
                    mSextv.setBackgroundResource(R.drawable.discover_new_nannvqiehuan);
                }
                // 关闭藏宝，展示人
                isoepntreasure = false;
                mAMap.clear();//清除图层
                mPeopleBiz.nearbyPerson(0, LocationUtils.getInstance(getContext()).getLatitude() + "",
                        LocationUtils.getInstance(getContext()).getLongitude() + "", "2", "3", 20, sextype);
                break;
            case R.id.scroll_to_left_iv:
                // Index 0 is the first item of whichever tab list the adapter currently holds.
                mRecycleview.smoothScrollToPosition(0);
                break;
            case R.id.scroll_to_right_iv:
                // getItemCount() - 1 is the last item of the list currently shown, so the target
                // changes with the tab.
                mRecycleview.smoothScrollToPosition(mSelectTypeAdapter.getItemCount() - 1);

                break;
        }
    }

    /**
     * Created in initialize; treasure marker taps and the finder popup's open button both send its
     * request.
     */
    private GetDiscoverTreasureBiz mGetDiscoverTreasureBiz;
    /**
     * Comment page Biz; every request passes replypagenum and replypagesize in that order.
     */
    private GetDiscoverReplyListBiz mGetDiscoverReplyListBiz;

    /**
     * Nearby treasures from the latest treasure reply, replaced on each success and emptied by the
     * city label tap. It stays null until the first reply or city tap.
     */
    private List<DiscoverTreasureListBean> mTreasureListBeans;
}
