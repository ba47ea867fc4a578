/*
 * Shows nearby users on a map and in a list, lets the user filter them by city, gender, age and
 * distance, and adds a reply panel, an invisibility switch and a treasure feature. The treasure
 * feature lets the user view nearby treasures as markers, open them, and bury new ones. `mLatLng`
 * is the search centre for both people and treasure requests. `selLatLng` is the point the camera
 * returns to when treasure markers are hidden. The filter fields (`gender`, `age_type`,
 * `distance_type`) and `mPageNum` are read by `requestData`. The `*Biz` objects built in
 * `initialize` answer through callbacks that redraw markers and lists, so `initialize` must create
 * them before its first requests fire. Map lifecycle calls are forwarded to `mMapView` from the
 * activity's own lifecycle methods.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.adapter.DiscoverReplyAdapter;
import com.app.xmmj.adapter.ExplorePeopleAdapter;
import com.app.xmmj.adapter.ThreasurePackageRecordListAdapter;
import com.app.xmmj.bean.DiscoverReplyBean;
import com.app.xmmj.bean.DiscoverThreasureRecordBean;
import com.app.xmmj.bean.DiscoverTreasureListBean;
import com.app.xmmj.bean.NearbyPerson;
import com.app.xmmj.biz.GetDiscoverReplyListBiz;
import com.app.xmmj.biz.GetDiscoverTreasureBiz;
import com.app.xmmj.biz.GetNearbyPersonListBiz;
import com.app.xmmj.biz.GetNearbyThreasureListBiz;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.hr.bean.HRJobCityBean;
import com.app.xmmj.oa.hr.biz.GetJobCityBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.setting.bean.PrivacyBean;
import com.app.xmmj.setting.biz.SettingGetPrivacyBiz;
import com.app.xmmj.setting.biz.SettingUpdatePrivacyBiz;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditInputFilter;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.StringUtils;
import com.app.xmmj.widget.PopupView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lvfq.pickerview.OptionsPickerView;
import com.lvfq.pickerview.listener.OnDismissListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own location listener, click listener for most views and POI search
 * listener. `onLocationChanged`, `onClick` and `onPoiSearched` below are therefore the entry
 * points for those events.
 */
public class ExplorePeopleActivity extends BaseFragmentActivity implements AMapLocationListener, View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private TextureMapView mMapView;
    private LatLng mLatLng;
    private AMap mAMap;
    private ListView mListView;
    private LinearLayout empty_view;
    private PullToRefreshListView mReplyListView;
    private ExplorePeopleAdapter mPeopleAdapter;
    private DiscoverReplyAdapter mReplyAdapter;
    /**
     * Zero-based page of nearby people passed to `requestData`. Every filter change, city search
     * and reload dialog resets it to 0. Only the "change" button (`tv_change`) increments it.
     */
    private int mPageNum = 0;
    /**
     * Rows requested per page. It is also the threshold for paging: a page that returned fewer
     * rows than this means there is nothing further, so `tv_change` shows the reload dialog
     * instead of advancing.
     */
    private int pageSize = 30;
    /**
     * Holds only the current page. The people success callback clears and refills it on each
     * response.
     */
    private List<NearbyPerson> mPeople = new ArrayList<>();
    private GetNearbyPersonListBiz mPeopleBiz;
    private SettingUpdatePrivacyBiz mUpdatePrivacy;
    private CheckBox cb;
    private TextView tv_age, tv_distance, tv_city, tv_sex, tv_change, tv_yins, mTvTitle,mTreasureaddressstatustv;
    /**
     * Position of the selected person in the list. The marker click handler sets it and scrolls
     * the list there.
     */
    private int index = 0;
    /**
     * Visibility value sent to the privacy update, "1" or "0". `displayCB` sets it from the stored
     * preference. The `ll_cb` click handler sets the value to request before the update is sent.
     * Its update-success handler reads it back to choose toast, checkbox state and label colour.
     */
    private String iShowNearbyCb;
    private List<DiscoverReplyBean> mReplyList = new ArrayList<>();
    private GetDiscoverReplyListBiz mGetDiscoverReplyListBiz;
    //回复评论接口参数
    private int replypagesize = 0;
    /**
     * `replypagenum` stays 10 and is the first argument of every reply request. The
     * `replypagesize` field above is the second argument: it starts at 0, goes back to 0 on
     * pull-up and after sending a reply, and grows by one after each non-empty page.
     */
    private int replypagenum = 10;
    private LinearLayout mPeopleReplyll;
    private ImageView mReplytv;
    private GetJobCityBiz mGetJobCityBiz;
    private LinearLayout ll_dlg_bx;
    /**
     * Cached province/city tree for the city picker. While it is empty, a city click fetches it
     * first. The fetch callback then opens the picker itself.
     */
    private List<HRJobCityBean> mJobcityList = new ArrayList<>();
    private ArrayList<String> sexList = new ArrayList<String>();
    private ArrayList<String> ageList = new ArrayList<String>();
    private ArrayList<String> disList = new ArrayList<String>();
    private int age_type;//年龄不限：0;10~20岁:1;21~30岁:2
    private int gender;//性别：0不限 1男 2女
    private Dialog dialog;
    /**
     * `pageCount` is compared with `pageSize` in `tv_change` to decide whether another page can be
     * requested.
     */
    private int pageCount;//当前页加载了多少条数据
    private int distance_type = 6;//距离：不限为6，其余为距离列表的下标
    private String mselectprovincename;
    private String mselectcityname;
    private String mselectprovinceid;
    private String mselectcityid;
    private ImageView iv_treasure_put, iv_treasure;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Stays null until the first successful treasure request. The marker click handler looks up a
     * tapped treasure in this list by exact coordinate match.
     */
    private List<DiscoverTreasureListBean> mTreasureListBeans; //宝藏列表集合
    /**
     * Mirrors whether treasure markers are on screen. The treasure button uses it to choose
     * between hiding markers and fetching them.
     */
    private boolean isTreasureOn; //宝藏是否打开
    private GetNearbyThreasureListBiz mGetNearbyThreasureListBiz;//宝藏列表
    /**
     * Markers drawn for treasures, each with snippet "treasure". They are removed from the map
     * when treasure display is turned off and before a new batch is drawn.
     */
    private List<Marker> treasureMarker = new ArrayList<>();
    /**
     * Burial location returned by the location picker. The send button refuses to continue while
     * it is null.
     */
    private PoiItem mTreasurepoiItem;
    private Double mTreasureLat = 0.0; //纬度
    private Double mTreasureLon = 0.0; //经度
    /**
     * Point the camera goes back to when the treasure view is closed. It is updated whenever a
     * person is selected from the list, from a marker or from the first result of a page.
     */
    private LatLng selLatLng;  //选择的经纬度
    private GetDiscoverTreasureBiz mGetDiscoverTreasureBiz;
    private List<LatLng> latLngs;

    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_explore_people);
        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        tv_yins = (TextView) findViewById(R.id.tv_yins);
        mTvTitle = ((TextView) findViewById(R.id.tvTitle));
        mMapView = (TextureMapView) findViewById(R.id.map_explore_details);
        mListView = (ListView) findViewById(R.id.list_explore_details);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
        empty_view.setBackgroundColor(getResources().getColor(R.color.app_background));
        ((TextView) findViewById(R.id.empty_text)).setText("暂无内容~");
        ll_dlg_bx = (LinearLayout) findViewById(R.id.ll_dlg_bx);

        mPeopleReplyll = (LinearLayout) findViewById(R.id.discover_people_chat_ll);
        mReplyListView = (PullToRefreshListView) findViewById(R.id.comment_reply_list);
        mReplytv = (ImageView) findViewById(R.id.discover_chat_tv);
        mReplytv.setOnClickListener(this);
        // `BOTH` enables pull-down and pull-up on the reply list. Each direction re-requests
        // replies with different paging, as the listener below shows.
        mReplyListView.setMode(PullToRefreshBase.Mode.BOTH);
        mReplyAdapter = new DiscoverReplyAdapter(mContext);
        mReplyListView.setAdapter(mReplyAdapter);
        mReplyListView.getRefreshableView().setWillNotCacheDrawing(true);
        mReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is shifted down by one before indexing the adapter data, which
                // lines up with the header row the pull-to-refresh list places above its items. If
                // `is_friend` is "1" the friend detail screen opens; any other value opens the
                // stranger detail screen. Both receive the member id.
                List<DiscoverReplyBean> lists = mReplyAdapter.getDataSource();
                int i = position - 1;
                if (lists.get(i).getIs_friend().equals("1")) {
                    Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mReplyAdapter.getDataSource().get(i).getMember_id());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", mReplyAdapter.getDataSource().get(i).getMember_id());
                    startActivity(intent);
                }
            }
        });
        // 设置上拉刷新和加载更多监听
        mReplyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Pull-down asks for the page numbered by the current `replypagesize`. The success
                // handler prepends that page above the replies already shown when the number is
                // above 0.
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up resets paging to 0. The success handler then replaces the whole reply
                // list with the first page.
                replypagesize = 0;
                mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
            }
        });
        findViewById(R.id.discover_bottme_show_chat_tv).setOnClickListener(this);
        findViewById(R.id.discover_bottme_hide_chat_iv).setOnClickListener(this);
        mReplytv.setOnClickListener(this);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_city.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_distance.setOnClickListener(this);
        tv_change.setOnClickListener(this);

        cb = (CheckBox) findViewById(R.id.cb);
        //点击由外层布局处理
        cb.setClickable(false);
        findViewById(R.id.ll_cb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means invisible, so a checked box requests "1" to become visible again
                // and an unchecked one requests "0" to hide. The checkbox is flipped only in the
                // update-success callback, never here.
                if (cb.isChecked()) {
                    iShowNearbyCb = "1";
                } else {
                    iShowNearbyCb = "0";
                }
                // Only the first argument, the nearby-visibility value, is filled; the other nine
                // are null.
                mUpdatePrivacy.request(iShowNearbyCb, null, null, null, null, null, null, null, null, null);
            }
        });
        iv_treasure_put = (ImageView) findViewById(R.id.iv_treasure_put);
        iv_treasure = (ImageView) findViewById(R.id.iv_treasure);
        iv_treasure_put.setOnClickListener(this);
        iv_treasure.setOnClickListener(this);
    }

    private void displayCB() {
        // Syncs the invisibility switch with the stored preference. The checkbox is set to the
        // opposite of `nearby`, so a user shown nearby sees it unchecked with a grey label.
        boolean nearby = DaoSharedPreferences.getInstance().isDisplayInTheNearby();
        if (nearby) {
            iShowNearbyCb = "1";
            tv_yins.setTextColor(getResources().getColor(R.color.commo_grey_color));
        } else {
            iShowNearbyCb = "0";
            tv_yins.setTextColor(getResources().getColor(R.color.common_text));
        }
        cb.setChecked(!nearby);
    }

    @Override
    protected void initialize() {
        String city = LocationUtils.getInstance(mContext).getCity();
        // A city name ending in "市" is shortened by that one character before display; other names
        // are shown unchanged.
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        tv_city.setText(city);
        tv_sex.setText("不限");
        tv_age.setText("不限");
        tv_distance.setText("不限");
        // Privacy settings arrive asynchronously. On success the nearby flag is stored first and
        // `displayCB` then reads it back. On failure only a toast appears, and the checkbox keeps
        // its layout state.
        new SettingGetPrivacyBiz(new SettingGetPrivacyBiz.GetPrivacyListener() {
            @Override
            public void onSuccess(PrivacyBean privacyBean) {
                if (privacyBean != null) {
                    DaoSharedPreferences.getInstance().setDisplayInTheNearby(privacyBean.nearby + "");
                    displayCB();
                }
            }

            @Override
            public void onFail(String message, int status) {
                ToastUtil.show(mContext, message);
            }
        }).request();
        sexList.clear();
        ageList.clear();
        disList.clear();
        // These list orders are part of the request contract: the position picked in each wheel is
        // sent as `gender` or `age_type`. Distance position 0 is mapped to 6 rather than sent as
        // 0.
        sexList.addAll(Arrays.asList(new String[]{"不限", "男", "女"}));
        ageList.addAll(Arrays.asList(new String[]{"不限", "10~20岁", "21~30岁", "31~40岁", "41~50岁", "51~60岁"}));
        disList.addAll(Arrays.asList(new String[]{"不限", "10KM以内", "50KM以内", "100KM以内", "200KM以内", "500KM以内", "1000KM以内"}));
        // The null check keeps `setUpMap` from running a second time if `initialize` is called
        // again on the same map.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        // Cached coordinates are used only when both are positive. For example, a cached latitude
        // of 0 falls back to the fixed coordinate below, so the first request never uses a zero
        // centre.
        if (LocationUtils.getInstance(this).getLatitude() > 0 && LocationUtils.getInstance(this).getLongitude() > 0) {
            mLatLng = new LatLng(LocationUtils.getInstance(this).getLatitude(), LocationUtils.getInstance(this).getLongitude());
        } else {
            mLatLng = new LatLng(24.467559, 118.116183);
        }
        // `selLatLng` starts at the search centre, so turning treasures off before any person is
        // selected returns the camera there.
        selLatLng = mLatLng;
        // Starts a location fix. The result arrives in `onLocationChanged`, which stops further
        // updates after the first callback.
        LocationUtils.getInstance(this).activate(this, this);
        moveSelectPoint(mLatLng);
        // The marker-click listener attaches to `mAMap`, so `initListener` has to follow `getMap`
        // above.
        initListener();
        // The dialog is built before the people request because the success callback can show it
        // when a later page comes back empty.
        initDlg();
        mPeopleBiz = new GetNearbyPersonListBiz(new GetNearbyPersonListBiz.OnGetNearbyPersonListListener() {
            @Override
            public void onNearbyListSuccess(List<NearbyPerson> nearbyPersonList) {
                // Each response replaces the shown page. `pageCount` records its size for the
                // next-page check in `tv_change`. For example, 30 rows allow another page, while
                // 12 rows make the next tap show the reload dialog.
                mPeople.clear();
                mPeople.addAll(nearbyPersonList);
                pageCount = mPeople.size();
                // Any people result hides treasure markers, so people and treasures are never on
                // screen together from this path.
                changeTreasure(false);
                if (CollectionUtil.isEmpty(nearbyPersonList)) {
                    // An empty page beyond the first only opens the reload dialog and returns
                    // before the adapter and markers are touched.
                    if (mPageNum != 0) {
                        dialog.show();
                        return;
                    }
                    // An empty first page clears the person marker, recentres on `mLatLng`, shows
                    // the empty view and moves `selLatLng` back to the centre.
                    clearMarkers();
                    moveSelectPoint(mLatLng);
                    showNoData(true);
                    selLatLng = mLatLng;
                } else {
                    showNoData(false);
                    // For a non-empty page, the first person is pre-selected and drawn as the map
                    // marker, and `selLatLng` follows that person's parsed coordinates.
                    mPeople.get(0).isChecked = true;
                    addPersonMapMark(mPeople.get(0));
                    selLatLng = new LatLng(Double.parseDouble(nearbyPersonList.get(0).latitude), Double.parseDouble(nearbyPersonList.get(0).longitude));
                }
                // The adapter is created only after this callback object, hence the null check.
                if (mPeopleAdapter != null)
                    mPeopleAdapter.setDataSource(mPeople);
                if (mPeople.size() > 0)
                    mListView.setSelection(0);
            }

            @Override
            public void onNearbyListFail(String message, int status) {
                // A failed request clears the person marker but leaves the list as it was.
                clearMarkers();
                ToastUtil.show(mContext, message);
            }
        });
        mPeopleAdapter = new ExplorePeopleAdapter(this);
        mListView.setAdapter(mPeopleAdapter);
        requestData();
        mUpdatePrivacy = new SettingUpdatePrivacyBiz(new SettingUpdatePrivacyBiz.UpdatePrivacyListener() {
            @Override
            public void onSuccess() {
                // "0" means the user just went invisible: the box is checked and the label takes
                // the normal text colour. The stored preference changes only after the server
                // accepts the update.
                if (iShowNearbyCb.equals("0")) {
                    ToastUtil.show(mContext, "已开启隐身");
                    cb.setChecked(true);
                    tv_yins.setTextColor(getResources().getColor(R.color.common_text));
                } else {
                    ToastUtil.show(mContext, "已关闭隐身");
                    cb.setChecked(false);
                    tv_yins.setTextColor(getResources().getColor(R.color.commo_grey_color));
                }
                DaoSharedPreferences.getInstance().setDisplayInTheNearby(iShowNearbyCb);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        mGetDiscoverReplyListBiz = new GetDiscoverReplyListBiz(new GetDiscoverReplyListBiz.OnListener() {
            @Override
            public void onSuccess(List<DiscoverReplyBean> list) {
                // The refresh indicator is stopped before the data is checked, so an empty page
                // still ends the pull gesture.
                mReplyListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Each page is reversed before use. A page of 0 replaces the list; later pages
                    // are inserted at the top. For example, first page [c,b,a] shows as [a,b,c],
                    // and the next page [f,e,d] makes it [d,e,f,a,b,c].
                    Collections.reverse(list);
                    if (replypagesize == 0) {
                        mReplyList.clear();
                        mReplyList.addAll(list);
                    } else {
                        mReplyList.addAll(0, list);
                    }
                    // Only a non-empty page advances the counter, so pulling again after an empty
                    // response asks for the same page.
                    replypagesize++;
                }
                // The adapter is refreshed even for an empty page, and the list is then scrolled
                // to its last row.
                mReplyAdapter.setDataSource(mReplyList);
                ((ListView) mReplyListView.getRefreshableView()).setSelection(mReplyAdapter.getCount() - 1);
            }

            @Override
            public void onFail(String msg, int code) {
                mReplyListView.onRefreshComplete();
                ToastUtil.show(mContext, msg);
            }
        });
        // First reply load, with `replypagesize` still 0, so the list is replaced rather than
        // prepended.
        mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        mGetJobCityBiz = new GetJobCityBiz(new GetJobCityBiz.OnListener() {
            @Override
            public void onSuccess(List<HRJobCityBean> list) {
                // A fresh list replaces the cache on each success. The picker opens only when at
                // least one province came back; otherwise `tv_city` stays disabled, since its
                // dismiss listener is never attached.
                mJobcityList = new ArrayList<HRJobCityBean>();
                mJobcityList.addAll(list);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg);
            }
        });
        mGetNearbyThreasureListBiz = new GetNearbyThreasureListBiz(new GetNearbyThreasureListBiz.OnGetNearbyTreasureListListener() {
            @Override
            public void onNearbyListSuccess(List<DiscoverTreasureListBean> list) {
                // Whichever branch runs, the loading overlay shown before the request is hidden.
                ll_dlg_bx.setVisibility(View.GONE);
                mTreasureListBeans = new ArrayList<>();
                // An empty result turns treasure display off with a toast. A non-empty one is
                // copied into a new list that the marker click handler searches later.
                if (CollectionUtil.isEmpty(list)) {
                    ToastUtil.show(mContext, "未搜索到宝藏，请去别处试试！");
                    changeTreasure(false);
                } else {
                    mTreasureListBeans.addAll(list);
                    if (mTreasureListBeans != null && mTreasureListBeans.size() > 0) {
                        upMapMarker(mTreasureListBeans);
                    }
                }
            }

            @Override
            public void onNearbyListFail(String message, int status) {
                ToastUtil.show(mContext, message);
                ll_dlg_bx.setVisibility(View.GONE);
            }
        });
        mGetDiscoverTreasureBiz = new GetDiscoverTreasureBiz(new GetDiscoverTreasureBiz.Callback() {
            // The record popup opens only when the response carries `rp_info` with a non-empty id.
            // Any other success response shows nothing.
            @Override
            public void onSuccess(DiscoverThreasureRecordBean bean) {
                if (bean != null) {
                    if (bean.getRp_info() != null) {
                        if (!TextUtils.isEmpty(bean.getRp_info().getId())) {
                            showopentreasurerecordview(bean);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Failure dismisses the base activity's non-touch dialog before showing the
                // message.
                dismissNotTouchDialog();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    //在地图上显示宝藏标记
    private void upMapMarker(List<DiscoverTreasureListBean> list) {
        // Earlier treasure markers are taken off the map first. `boundsBuilder` is then rebuilt so
        // the camera fits only this batch.
        for (Marker marker : treasureMarker) {
            marker.remove();
        }
        boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < list.size(); i++) {
            DiscoverTreasureListBean bean = list.get(i);
            // Latitude and longitude arrive as strings and are parsed here. The marker click
            // handler parses the same strings again to find this bean, so the two values compare
            // equal.
            LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            View treasureView = LayoutInflater.from(mContext).inflate(R.layout.my_marker_treasure, null);
            // The "treasure" snippet is what the marker click handler checks to tell treasure
            // markers from person markers, whose snippet is a member id.
            Marker treasureMarker = mAMap.addMarker(new MarkerOptions().position(latLng).snippet("treasure")
                    .icon(BitmapDescriptorFactory.fromView(treasureView)));
            // Drawn above other markers, so a treasure is not hidden under the person marker at
            // the same spot.
            treasureMarker.setToTop();
            ExplorePeopleActivity.this.treasureMarker.add(treasureMarker);
            boundsBuilder.include(latLng);
        }
        // The flag and icon switch to "on" only after the markers exist.
        changeTreasure(true);
        if (treasureMarker.size() > 0) {
            // Fits all treasure positions into view with 180 pixels of padding.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 180));
        }
    }

    /**
     * 获取可包含宝藏的中心点
     */
    private LatLngBounds getCenterLatLngBounds() {
        // Builds bounds centred on `mLatLng` by adding each treasure position and its mirror image
        // through the centre (2C − P). For example, with centre (24.0, 118.0) and a treasure at
        // (24.1, 118.2), the mirror point is (23.9, 117.8), so the box stays symmetric around the
        // centre.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(mLatLng);
        for (int i = 0; i < treasureMarker.size(); i++) {
            LatLng latLng = treasureMarker.get(i).getPosition();
            LatLng latLng1 = new LatLng(2 * mLatLng.latitude - latLng.latitude,
                    2 * mLatLng.longitude - latLng.longitude);
            builder.include(latLng);
            builder.include(latLng1);
        }
        return builder.build();
    }

    /* 获取可显示所有附近人的中心点方法 */
    private LatLngBounds getPeopleLatLngBounds() {
        // Same mirror construction as `getCenterLatLngBounds`, but over the points in `latLngs`.
        // The result is a box centred on `mLatLng` that holds every point.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(mLatLng);
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng latLng = latLngs.get(i);
            LatLng latLng1 = new LatLng(2 * mLatLng.latitude - latLng.latitude,
                    2 * mLatLng.longitude - latLng.longitude);
            builder.include(latLng);
            builder.include(latLng1);
        }
        return builder.build();
    }


    private void showgettreasureview(DiscoverTreasureListBean bean) {
        // Popup for a treasure the user has not opened. "Send" requests the opening and closes the
        // popup at once; the outcome arrives in `mGetDiscoverTreasureBiz`'s callback, which shows
        // the record popup on success.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View sendtreasureview = inflater.inflate(R.layout.discover_get_treasure_package_pop, null);
        final PopupView getpackageview = new PopupView(mContext, sendtreasureview);
        TextView close_tv = (TextView) sendtreasureview.findViewById(R.id.close_tv);
        ImageView headImage = (ImageView) sendtreasureview.findViewById(R.id.head_send_user);
        TextView treasure_conent_tv = (TextView) sendtreasureview.findViewById(R.id.get_content_tv);
        Button send_btn = (Button) sendtreasureview.findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetDiscoverTreasureBiz.request(bean.getId());
                getpackageview.dismissView();
            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getpackageview.dismissView();
            }
        });
        // The burier's avatar is drawn as a circle, with the default head image as its fallback.
        GlideLoadUtils.LoadCircleNobordImage(mContext, bean.getAvatar(), headImage, R.drawable.com_default_head_ic);
        treasure_conent_tv.setText("您发现了【" + bean.getNickname() + "】埋的一个宝藏");
        getpackageview.showView(findViewById(R.id.main));
    }

    /**
     * 宝藏开包显示记录页面
     */
    private void showopentreasurerecordview(DiscoverThreasureRecordBean bean) {
        // Popup listing who got what from an opened treasure and how much the current user
        // received.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View treasurerecordview = inflater.inflate(R.layout.discover_open_treasure_record_pop, null);
        final PopupView recordview = new PopupView(mContext, treasurerecordview);
        TextView close_tv = (TextView) treasurerecordview.findViewById(R.id.close_tv);
        TextView get_threasure_msg_tv = (TextView) treasurerecordview.findViewById(R.id.get_threasure_msg_tv);
        TextView get_treasure_num_tv = (TextView) treasurerecordview.findViewById(R.id.get_treasure_num_tv);
        TextView get_threasure_status_tv = (TextView) treasurerecordview.findViewById(R.id.get_threasure_status_tv); //抢到的状态
        TextView threasure_num_tv = (TextView) treasurerecordview.findViewById(R.id.threasure_num_tv); //宝藏共多少个 共多少钱
        ListView record_listview = (ListView) treasurerecordview.findViewById(R.id.get_threasure_record_list);
        DiscoverThreasureRecordBean.RpInfoBean rp_info = bean.getRp_info(); //宝藏信息
        List<DiscoverThreasureRecordBean.RpListBean> rpListBeans = bean.getRp_list(); //宝藏记录列表
        get_threasure_msg_tv.setText(rp_info.getMsg());
        String amount = ""; //当前用户的抢到的宝藏金额
        // Scans every record for the current user's member id; if several match, the last amount
        // wins. An empty amount means the user got nothing, which switches the labels to the "dug
        // out" wording and the blue status colour.
        for (DiscoverThreasureRecordBean.RpListBean rpListBean : rpListBeans) {
            if (rpListBean.getMember_id().equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) { //判断是否是自己抢到的宝藏
                amount = rpListBean.getAmount();
            }
        }
        get_treasure_num_tv.setText(TextUtils.isEmpty(amount) ? "已被挖光" : (amount + "元"));
        if (TextUtils.isEmpty(amount)) {
            get_threasure_status_tv.setText("继续去地图上找宝藏吧~");
            get_threasure_status_tv.setTextColor(getResources().getColor(R.color.blue_txt));
        } else {
            get_threasure_status_tv.setText("已存入“我的钱包”");
            get_threasure_status_tv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }
        if (!TextUtils.isEmpty(amount)) {
            threasure_num_tv.setText(rp_info.getNumber() + "个宝藏共" + rp_info.getAmount() + "元");
        } else {
            threasure_num_tv.setText(rp_info.getNumber() + "个宝藏共" + rp_info.getAmount() + "元，已被挖光了");
        }
        ThreasurePackageRecordListAdapter threasurepackagerecordAdapter = new ThreasurePackageRecordListAdapter(mContext);
        record_listview.setAdapter(threasurepackagerecordAdapter);
        threasurepackagerecordAdapter.setDataSource(rpListBeans);
        // Closing reloads the treasure list behind a loading overlay, so the opened treasure's new
        // state is fetched again.
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordview.dismissView();
                ll_dlg_bx.setVisibility(View.VISIBLE);
                // Same request as the treasure button, centred on `mLatLng`.
                mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", 0);
            }
        });
        recordview.showView(findViewById(R.id.main));
    }


    private void sendtreasurepackage() {
        // Popup for burying a new treasure. It validates amount, count and location and then hands
        // off to the payment screen. Its send button and the two watchers below share the button's
        // enabled state.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View sendtreasureview = inflater.inflate(R.layout.discover_treasure_package_pop, null);
        final PopupView packageview = new PopupView(mContext, sendtreasureview);
        TextView tv_record = (TextView) sendtreasureview.findViewById(R.id.tv_record);
        // Underlines the record link text; tapping it opens the user's treasure records screen.
        tv_record.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DiscoverThreasureRecordActivity.class));
            }
        });
        TextView close_tv = (TextView) sendtreasureview.findViewById(R.id.close_tv);
        final EditText mAccEt = (EditText) sendtreasureview.findViewById(R.id.amount_et);
        final EditText mPackNumEt = (EditText) sendtreasureview.findViewById(R.id.package_num_et);
        final EditText mDesEt = (EditText) sendtreasureview.findViewById(R.id.wish_et);
        final Button mSendBtn = (Button) sendtreasureview.findViewById(R.id.send_btn);
        LinearLayout mPackageAddressLL = (LinearLayout) sendtreasureview.findViewById(R.id.package_address_ll);
        // Kept in a field so `onActivityResult` can mark the location as chosen after the picker
        // returns. Each new popup resets it to the unchosen text.
        mTreasureaddressstatustv=(TextView)sendtreasureview.findViewById(R.id.package_address_status);
        mTreasureaddressstatustv.setText("请选择");
        //限制宝藏备注最多35个字
        mDesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the note grows past 35 characters, only the first 35 are kept and the
                // cursor is clamped to the new end. For example, a paste reaching 40 characters
                // with the cursor at 40 leaves 35 characters with the cursor at 35. The `setText`
                // call fires this watcher again, but the length is then 35, so it does nothing
                // more.
                Editable editable = mDesEt.getText();
                int len = editable.length();
                if(len > 35)
                {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0,35);
                    mDesEt.setText(newStr);
                    editable = mDesEt.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen)
                    {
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


        // Opens the location picker under request code 0X8e. The chosen `PoiItem` comes back
        // through `onActivityResult` into `mTreasurepoiItem`.
        mPackageAddressLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mContext, LocationMapActivity.class);
                intent1.putExtra("isEditRule", true);
                startActivityForResult(intent1, 0X8e);
            }
        });

        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAccEt.getText().toString().trim().length() != 0 && mPackNumEt.getText().toString().trim().length() != 0) {
                    // The total must reach 0.1 per treasure, rounded half-up to two decimals. For
                    // example, 5 treasures need at least 0.50, so a total of 0.4 is rejected
                    // before the location is checked.
                    double total = Double.valueOf(mAccEt.getText().toString());
                    int num = Integer.valueOf(mPackNumEt.getText().toString());
                    if (total < new BigDecimal(num * 0.1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                        ToastUtil.show(mContext, "每份宝藏不能低于0.1元");
                        return;
                    }
                    if (mTreasurepoiItem == null) {
                        ToastUtil.show(mContext, "请选择埋宝藏的位置");
                        return;
                    }

                    double treasure_num = Double.valueOf(mAccEt.getText().toString());
                    int treasure_size = Integer.valueOf(mPackNumEt.getText().toString());
                    // Amount, count, trimmed note and the chosen POI go to the payment screen
                    // under request code 0X100. Its return triggers a treasure reload in
                    // `onActivityResult`, and this popup is closed right away.
                    Intent intent = new Intent(mContext, DiscoverTreasurePackagePayActivity.class);
                    intent.putExtra("extra:treasure_num", treasure_num + "");
                    intent.putExtra("extra:treasure_size", treasure_size + "");
                    intent.putExtra("extra:treasure_message", mDesEt.getText().toString().trim());
                    intent.putExtra("extra:location_lat", mTreasurepoiItem);
                    startActivityForResult(intent, 0X100);
                    packageview.dismissView();
                } else {
                    // Reached only when the amount or count field is blank.
                    ToastUtil.show(mContext, "宝藏的总金额为0.1~200元");
                    return;
                }

            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packageview.dismissView();
            }
        });
        // Amount input passes through `EditInputFilter` before the watcher below sees it.
        mAccEt.setFilters(new InputFilter[]{new EditInputFilter()});
        mAccEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables sending only when both fields are filled, the total is strictly above
                // 0.1 and the count is above 0. For example, exactly 0.1 leaves the button
                // disabled. Clearing the amount only shows the range toast and leaves the button
                // state unchanged.
                if (s != null && s.length() > 0) {
                    if (mAccEt.getText().toString().trim().equals("") || mPackNumEt.getText().toString().trim().equals("")) {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                    } else {
                        if (!TextUtils.isEmpty(mAccEt.getText().toString()) && !TextUtils.isEmpty(mPackNumEt.getText().toString())) {
                            double total = Double.valueOf(mAccEt.getText().toString());
                            double num = Double.valueOf(mPackNumEt.getText().toString());
                            if (total > 0.1 && num > 0) {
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
                    }
                } else {
                    ToastUtil.show(mContext, "宝藏的总金额为0.1~200元");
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
                // This watcher checks only that the count is within 1 to 100; the amount watcher
                // checks only total and count positivity. The button therefore reflects whichever
                // field changed last. For example, 101 shows the range toast and disables sending.
                if (s != null && s.length() > 0) {
                    if (mAccEt.getText().toString().trim().equals("") || mPackNumEt.getText().toString().trim().equals("")) {
                        mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                        mSendBtn.setEnabled(false);
                    } else {
                        int num = Integer.valueOf(mPackNumEt.getText().toString());
                        if (num <= 100 && num > 0) {
                            mSendBtn.setBackgroundResource(R.drawable.send_red_pressed_btn);
                            mSendBtn.setEnabled(true);
                        } else {
                            ToastUtil.show(mContext, "宝藏数为1~100个");
                            mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                            mSendBtn.setEnabled(false);
                        }
                    }
                } else {
                    ToastUtil.show(mContext, "宝藏数为1~100个");
                    mSendBtn.setBackgroundResource(R.drawable.send_red_detault_btn);
                    mSendBtn.setEnabled(false);
                }
            }
        });
        packageview.showView(findViewById(R.id.main));
    }

    private void initDlg() {
        // Built once and reused. Confirming dismisses it, resets to page 0 and reloads with the
        // same filters.
        dialog = new CustomDialog.Builder(mContext).setCancelable(true)
                .setTitle("提醒")
                .setMessage("根据当前条件，已无法展示更多附近的用户，请更换其他条件，查看更多用户。点击确认后将重新加载附近的人")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPageNum = 0;
                        requestData();
                    }
                }).create();
    }

    private void initListener() {
        // The first tap on a person selects them: every row is unchecked, the tapped one checked,
        // and the list redrawn. A second tap on the selected row opens their detail screen. Either
        // way treasures are hidden and the person's marker replaces the previous one.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NearbyPerson bean = mPeopleAdapter.getDataSource().get(i);
                selLatLng = new LatLng(Double.parseDouble(bean.latitude), Double.parseDouble(bean.longitude));
                if (bean.isChecked) {
                    if (bean.member_id != null) {
                        startPersonDetailActivity(bean);
                    }
                } else {
                    index = i;
                    // The loop counter here is local and shadows the `index` field, which keeps
                    // the position just assigned.
                    for (int index = 0; index < mPeopleAdapter.getDataSource().size(); index++) {
                        mPeopleAdapter.getDataSource().get(index).isChecked = false;
                    }
                    bean.isChecked = true;
                    mPeopleAdapter.notifyDataSetChanged();
                }
                changeTreasure(false);
                addPersonMapMark(bean);
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker maker) {
                // For a treasure marker, the bean is found by exact equality between the marker
                // position and the parsed bean coordinates. If nothing matches, the empty new bean
                // has no `is_open` value and the tap does nothing. An `is_open` of "0" offers the
                // open popup; any other value fetches the opening record.
                if (maker.getSnippet().equals("treasure")) {
                    LatLng latLng = maker.getPosition();
                    DiscoverTreasureListBean bean = new DiscoverTreasureListBean();
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    for (int i = 0; i < mTreasureListBeans.size(); i++) {
                        DiscoverTreasureListBean treasureListBean = mTreasureListBeans.get(i);
                        double lat = Double.parseDouble(treasureListBean.getLatitude());
                        double lon = Double.parseDouble(treasureListBean.getLongitude());
                        if (lat == latitude && lon == longitude) {
                            bean = treasureListBean;
                            break;
                        }

                    }
                    if (!TextUtils.isEmpty(bean.getIs_open())) {
                        if (bean.getIs_open().equals("0")) { //表示可以开启宝藏，没有开启是0
                            showgettreasureview(bean);
                        } else {
                            // 如果已经开过宝，展示别人给你发的人和你抢到的金额和他们一共多少钱
                            mGetDiscoverTreasureBiz.request(bean.getId());
                        }
                    }
                    return true;
                }
                // Any other marker is treated as a person, identified by member id in its snippet.
                // Tapping the already-checked person opens their details. Otherwise that person
                // becomes checked, all others unchecked, and the list scrolls to them. Returning
                // true consumes the click.
                changeTreasure(false);
                moveSelectPoint(maker.getPosition());
                selLatLng = maker.getPosition();
                for (int i = 0; i < mPeopleAdapter.getDataSource().size(); i++) {
                    NearbyPerson bean = mPeopleAdapter.getDataSource().get(i);
                    if (bean.member_id.equals(maker.getSnippet())) {
                        index = i;
                        if (bean.isChecked) {
                            startPersonDetailActivity(bean);
                            return true;
                        } else {
                            bean.isChecked = true;
                        }
                    } else {
                        bean.isChecked = false;
                    }
                }
                if (index > -1) {
                    mPeopleAdapter.notifyDataSetChanged();
                    mListView.setSelection(index);
                }
                return true;
            }
        });

    }

    private void requestData() {
        // The string "6" and the 0 are passed through unchanged. distance_type is 6 for "no limit"
        // and otherwise the index into disList, and it starts at 6. gender and age_type are the
        // indices into their picker lists.
        mPeopleBiz.nearbyPerson(mPageNum, pageSize, "" + mLatLng.latitude, "" + mLatLng.longitude, "6", distance_type + "", 0, gender, age_type);
    }

    private void startPersonDetailActivity(NearbyPerson nearbyPerson) {
        // Opens the friend detail screen for any nearby person, passing only their member id.
        Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
        intent.putExtra("extra:member_id", nearbyPerson.member_id);
        mContext.startActivity(intent);
    }

    /**
     * Recentres at zoom level 18 without animation.
     */
    private void moveSelectPoint(LatLng latLng) {
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
    }

    private void setUpMap() {
        // All gestures are disabled, so the camera moves only through the code's own `moveCamera`
        // calls. Location display is switched on with the custom style from `setupLocationStyle`.
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-100);
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mAMap.setTrafficEnabled(false);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showMapText(true);
        mAMap.showBuildings(true);
        mAMap.setCustomMapStylePath("/sdcard/custom_config");
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        setupLocationStyle();
    }

    private void setupLocationStyle() {
        // Replaces the default location dot with an app icon and removes the accuracy circle: zero
        // stroke width plus a transparent fill.
        MyLocationStyle mylocationstyle;
        mylocationstyle = new MyLocationStyle();
        // 自定义系统定位蓝点
        mylocationstyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.discover_didain_icon));
        //自定义精度范围的圆形边框宽度
        mylocationstyle.strokeWidth(0);
        // 设置圆形的填充颜色
        mylocationstyle.radiusFillColor(Color.TRANSPARENT);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mylocationstyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        mAMap.setMyLocationStyle(mylocationstyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Location is stopped on the first callback, making each activation a single fix. A
        // successful fix in a different city than the stored one asks the user whether to switch.
        // With no stored city, the fix is stored and used at once. A fix in the same city changes
        // nothing.
        LocationUtils.getInstance(this).stopLocation();
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            String city = LocationUtils.getInstance(this).getCity();
            if (!TextUtils.isEmpty(city) && !amapLocation.getCity().equals(city)) {
                showchoicecitytype(amapLocation);
            } else if (TextUtils.isEmpty(city)) {
                LocationUtils.getInstance(this).setCity(amapLocation.getCity());
                LocationUtils.getInstance(this).setLatitude(amapLocation.getLatitude());
                LocationUtils.getInstance(this).setLongitude(amapLocation.getLongitude());
                LocationUtils.getInstance(this).setAddress(amapLocation.getAddress());
                mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                LocationUtils.getInstance(this).resetMapLocation(mAMap, mLatLng);
                // The `LOCATION` event lets other subscribers refresh before this screen reloads
                // its own people.
                Event.REFRESH_LOCATION.onNext("LOCATION");
                requestData();
            }
        }
    }

    /**
     * Holds the person marker currently drawn. `clearMarkers` removes it before another is added.
     */
    private List<Marker> markerList = new ArrayList<Marker>();
    /**
     * Shared with `upMapMarker`, which replaces it each time treasures are drawn.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    private void clearMarkers() {
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).remove();
        }
        markerList.clear();
    }

    private void addPersonMapMark(NearbyPerson people) {
        // Clears the previous person marker and moves the camera immediately. The new marker is
        // added only when Glide delivers the circular avatar bitmap, so it can appear after the
        // camera has already moved.
        clearMarkers();
        mAMap.reloadMap();
        final LatLng latLng = new LatLng(Double.parseDouble(people.latitude), Double.parseDouble(people.longitude));
        final NearbyPerson peoplebean = people;
        Glide.with(mContext.getApplicationContext())
                .load(StringUtils.isEmpty(people.avatar) ? R.drawable.com_default_head_ic : people.avatar)
                .asBitmap()
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new GlideCircleTransform(mContext.getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .error(R.drawable.com_default_head_ic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                View view = getMyPeopleView(bitmap, peoplebean.nickname, peoplebean);
                Marker marker = mAMap.addMarker(new MarkerOptions().position(latLng)
                        .snippet(peoplebean.member_id).icon(BitmapDescriptorFactory.fromView(view)));
                markerList.add(marker);
            }
        });

        moveSelectPoint(latLng);
    }

    private void showchoicecitytype(final AMapLocation newlocation) {
        // Confirming stores the new city, coordinates and address, recentres the map, broadcasts
        // the change and reloads people. Cancelling keeps the previous location.
        new CustomDialog.Builder(this).setTitle("提示").setMessage("定位显示您在" + newlocation.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LocationUtils.getInstance(ExplorePeopleActivity.this).setCity(newlocation.getCity());
                        LocationUtils.getInstance(ExplorePeopleActivity.this).setLatitude(newlocation.getLatitude());
                        LocationUtils.getInstance(ExplorePeopleActivity.this).setLongitude(newlocation.getLongitude());
                        LocationUtils.getInstance(ExplorePeopleActivity.this).setAddress(newlocation.getAddress());
                        mLatLng = new LatLng(newlocation.getLatitude(), newlocation.getLongitude());
                        LocationUtils.getInstance(ExplorePeopleActivity.this).resetMapLocation(mAMap, mLatLng);
                        Event.REFRESH_LOCATION.onNext("LOCATION");
                        requestData();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    private void showNoData(boolean isShow) {
        // Toggles between the people list and the empty view; exactly one of them is visible
        // afterwards.
        if (isShow) {
            mListView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义Marker气泡样式
     */
    protected View getMyPeopleView(Bitmap bitmap, String nickname, NearbyPerson bean) {
        // The bubble background follows gender: "0" undisclosed, "1" male, "2" female. Any other
        // value keeps the layout's own background. Only the nickname line is shown; the top text
        // stays hidden.
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView topTv = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
        imageView.setImageBitmap(bitmap);
        if (bean.gender.equals("0")) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_baomi)); //性别0为保密，1为男性，2为女性
        } else if (bean.gender.equals("1")) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nan));
        } else if (bean.gender.equals("2")) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.discover_mark_nv));
        }
        textView.setText(nickname);
        textView.setVisibility(View.VISIBLE);
        topTv.setVisibility(View.GONE);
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
        mPeopleAdapter = null;
        mPeople.clear();
        treasureMarker.clear();
        clearMarkers();
    }

    /**
     * 执行页面回调后的相应操作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes. A sent reply reloads replies from page 0. Returning from
        // payment reloads treasures behind the loading overlay, whatever the result code.
        // Returning from the location picker stores the chosen POI. The "chosen" status is shown
        // only when both coordinates are positive.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
            replypagesize = 0;
            mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        } else if (requestCode == 0X100) {
            ll_dlg_bx.setVisibility(View.VISIBLE);
            mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", 0);
        } else if (requestCode == 0X8e) {
            if (data != null) {
                // The POI is stored even if its coordinates fail the positivity check below, which
                // is enough for the send button's null check to pass.
                mTreasurepoiItem = data.getParcelableExtra("poiItem");
                if (null != mTreasurepoiItem) {
                    mTreasureLon = mTreasurepoiItem.getLatLonPoint().getLongitude();
                    mTreasureLat = mTreasurepoiItem.getLatLonPoint().getLatitude();
                    if (mTreasureLat > 0 && mTreasureLon > 0) {
                        mTreasureaddressstatustv.setText("已选择");
                        mTreasureaddressstatustv.setTextColor(getResources().getColor(R.color.commo_text_color));
                    }
                }
            }
        }
    }

    /**
     * 城市选择器
     */
    private void showCitychoice() {
        // The first wheel lists provinces; the second holds each province's city list from
        // `getCity`, in the same order. The `true` argument links the second wheel to the first.
        ArrayList<HRJobCityBean> option1 = new ArrayList<HRJobCityBean>();
        option1.addAll(mJobcityList);
        // 每个省份对应的城市列表
        final ArrayList option2 = new ArrayList();
        for (int i = 0; i < mJobcityList.size(); i++) {
            option2.add(mJobcityList.get(i).getCity());
        }
        final OptionsPickerView cityPicker = new OptionsPickerView(this);
        cityPicker.setTitle("请选择城市");
        cityPicker.setPicker(option1, option2, true);
        cityPicker.setCyclic(false);
        cityPicker.setCancelable(true);
        cityPicker.setOnoptionsSelectListener((options1, option2_item, options1_item) -> {
            // Only the first two selected indices are read; the third parameter is ignored. The
            // chosen city's name and id, plus its province's name and id, are stored. The city's
            // government building ("市政府") is then searched to get coordinates for the new centre.
            tv_city.setText(((HRJobCityBean.CityBean) ((ArrayList) option2.get(options1)).get(option2_item)).getName());
            mselectprovinceid = option1.get(options1).getId();
            mselectcityid = ((HRJobCityBean.CityBean) ((ArrayList) option2.get(options1)).get(option2_item)).getId();
            mselectprovincename = option1.get(options1).getName();
            mselectcityname = ((HRJobCityBean.CityBean) ((ArrayList) option2.get(options1)).get(option2_item)).getName();
            doSearchQuery("市政府");
        });
        // `tv_city` is disabled on click so the picker cannot open twice; dismissing it enables
        // the view again.
        cityPicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tv_city.setEnabled(true);
            }
        });
        cityPicker.setTextSize(20);
        cityPicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The show and hide buttons swap visibility with the reply panel, so exactly one of
            // them is visible.
            case R.id.discover_bottme_show_chat_tv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.GONE);
                mPeopleReplyll.setVisibility(View.VISIBLE);
                break;
            case R.id.discover_bottme_hide_chat_iv:
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.VISIBLE);
                mPeopleReplyll.setVisibility(View.GONE);
                break;
            case R.id.discover_chat_tv:
                Intent intent = new Intent(mContext, CommentInputActivity.class);
                // Type 13 with a 100-character limit is passed to the comment screen. Its return
                // under this request code reloads the reply list.
                intent.putExtra("type", 13);
                intent.putExtra("comment_max_num", 100);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
                break;
            case R.id.tv_city:
                // Stays disabled until the picker is dismissed. Without a cached city list, the
                // picker opens from `mGetJobCityBiz`'s success callback instead of here.
                tv_city.setEnabled(false);
                if (mJobcityList.size() > 0) {
                    showCitychoice();
                } else {
                    mGetJobCityBiz.request();
                }
                break;
            case R.id.tv_sex:
                tv_sex.setEnabled(false);
                // The wheel position becomes the gender code directly: 0 any, 1 male, 2 female.
                // Any choice restarts from page 0.
                Util.alertBottomWheelCustomOption(ExplorePeopleActivity.this, "请选择性别", sexList, new Util.OnWheelViewListener() {
                    @Override
                    public void onClick(View view, int position) {
                        tv_sex.setText(sexList.get(position));
                        gender = position;
                        mPageNum = 0;
                        requestData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_sex.setEnabled(true);
                    }
                }, 0);
                break;
            case R.id.tv_age:
                tv_age.setEnabled(false);
                // The wheel position becomes `age_type` directly; for example, picking "21~30岁" at
                // position 2 sends 2.
                Util.alertBottomWheelCustomOption(ExplorePeopleActivity.this, "请选择年龄", ageList, new Util.OnWheelViewListener() {
                    @Override
                    public void onClick(View view, int position) {
                        tv_age.setText(ageList.get(position));
                        age_type = position;
                        mPageNum = 0;
                        requestData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_age.setEnabled(true);
                    }
                }, 0);
                break;
            case R.id.tv_distance:
                tv_distance.setEnabled(false);
                Util.alertBottomWheelCustomOption(ExplorePeopleActivity.this, "请选择距离", disList, new Util.OnWheelViewListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // "No limit" at position 0 sends 6; other positions send their own index.
                        // The label drops its last two characters. For example, "50KM以内" at
                        // position 2 sends 2 and shows "50KM".
                        if (position == 0) {
                            distance_type = 6;
                            tv_distance.setText(disList.get(position));
                        } else {
                            distance_type = position;
                            String distance = disList.get(position);
                            tv_distance.setText(distance.substring(0, distance.length() - 2));
                        }
                        mPageNum = 0;
                        requestData();
                    }

                    @Override
                    public void onDismiss() {
                        tv_distance.setEnabled(true);
                    }
                }, 0);
                break;
            case R.id.tv_change:
                // A last page shorter than `pageSize` means nothing remains, so the reload dialog
                // opens instead of requesting page `mPageNum + 1`.
                if (pageCount < pageSize) {
                    dialog.show();
                    return;
                }
                mPageNum++;
                requestData();
                break;
            case R.id.iv_treasure_put:

                sendtreasurepackage();
                break;
            case R.id.iv_treasure:
                // With treasures showing, a tap hides them and returns the camera to the last
                // selected point. Otherwise it fetches nearby treasures behind the loading
                // overlay, and the markers are drawn in that request's callback.
                if (isTreasureOn) {
                    changeTreasure(false);
                    moveSelectPoint(selLatLng);
                } else {
                    // 点击查看宝藏地图
                    ll_dlg_bx.setVisibility(View.VISIBLE);
                    mGetNearbyThreasureListBiz.nearbyTreasure(0, 1000, mLatLng.latitude + "", mLatLng.longitude + "", 0);
                }
                break;
        }
    }

    /**
     * 开关宝藏
     */
    private void changeTreasure(boolean isOn) {
        // Turning on only sets the flag and icon, because `upMapMarker` has already drawn the
        // markers. Turning off also takes every treasure marker off the map.
        if (isOn) {
            isTreasureOn = true;
            iv_treasure.setImageResource(R.drawable.ic_treasure_off);
        } else {
            isTreasureOn = false;
            iv_treasure.setImageResource(R.drawable.ic_treasure_on);
            for (Marker marker : treasureMarker) {
                marker.remove();
            }
        }

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000) {
            List<SuggestionCity> suggestionCities = new ArrayList<SuggestionCity>();
            ArrayList<PoiItem> pois = result.getPois();
            if (pois != null && pois.size() > 0) {
                mLatLng = new LatLng(pois.get(0).getLatLonPoint().getLatitude(), pois.get(0).getLatLonPoint().getLongitude());
                clearAllMarkers();
                mPageNum = 0;
                requestData();

                moveSelectPoint(mLatLng);
            }
        } else {
            ToastUtil.show(mContext, "无法连接到网络");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    private void clearAllMarkers() {
        // Removes every marker on screen, whether person or treasure, then adds a centre marker.
        // Its empty snippet matches no member id, so tapping it only recentres and unchecks every
        // person.
        for (Marker marker : mAMap.getMapScreenMarkers()) {
            marker.remove();
        }
        mAMap.addMarker(new MarkerOptions().position(mLatLng).snippet("")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.discover_xuni)));
    }

    private void doSearchQuery(String province) {
        // The parameter is the search keyword. The query is restricted to the selected city name
        // and asks for one result on page 0. The answer arrives asynchronously in `onPoiSearched`.
        String city = mselectcityname;
        query = new PoiSearch.Query(province, "", city);
        query.setCityLimit(true);
        query.setPageSize(1);
        query.setPageNum(0);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
}
