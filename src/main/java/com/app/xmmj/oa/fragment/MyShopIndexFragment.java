/*
 * Runs a shop's home screen: the shop header and plan head count, a map of employee-location
 * markers, two shortcut grids, a tab panel listing up to three announcements, news, policies or
 * meetings, a short people-record feed and a live attendance card. setmMyShopsBean and initialize
 * start the network requests, and each callback fills its own widgets, several also clearing an
 * in-flight flag. Attendance runs from getCurrentSign into resetDataView or resetManeuverDataview;
 * sign taps post through oaAttendanceBiz directly or via camera, onActivityResult and photo
 * upload, and each successful post clears the card and refetches. Most shortcuts first check the
 * plan held in mShop.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.CommunicationPaymentActivity;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.adapter.PeopleRecordListAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.Area;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.common.LubanImageUtil.LuBanImageUtils;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.activity.MineExpansionPackageBuyActivity;
import com.app.xmmj.mine.activity.MineRenewFeePackageActivity;
import com.app.xmmj.mine.bean.SellerOrderUnreadBean;
import com.app.xmmj.mine.biz.GetSellerOrderUnreadCountBiz;
import com.app.xmmj.oa.activity.AnnouncementReleaseActivity;
import com.app.xmmj.oa.activity.OAAnnouncementDetailsActivity;
import com.app.xmmj.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OAAttendanceExceptionActivity;
import com.app.xmmj.oa.activity.OAAttendanceGoOutActivity;
import com.app.xmmj.oa.activity.OAEmpolyeesListActivity;
import com.app.xmmj.oa.activity.OAEventActivity;
import com.app.xmmj.oa.activity.OAEventReleaseActivity;
import com.app.xmmj.oa.activity.OAEventsDetailsActivity;
import com.app.xmmj.oa.activity.OAHomeRecordListActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.activity.OAMeetingReleaseActivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAPolicyActivity;
import com.app.xmmj.oa.activity.OAPolicyDetailsActivity;
import com.app.xmmj.oa.activity.OAPolicyReleaseActivity;
import com.app.xmmj.oa.activity.OAVoteDetailsActivity;
import com.app.xmmj.oa.activity.OaCameraListActivity;
import com.app.xmmj.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.xmmj.oa.adapter.OAhomecommentListAdapter;
import com.app.xmmj.oa.bean.EmployeesLocationBean;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.OACurrentAttendanceInfo;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.bean.OAVoteListBean;
import com.app.xmmj.oa.bean.PeopleRecordListBean;
import com.app.xmmj.oa.bean.RestInfoBean;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.biz.GetCurrentAttendanceInfoBiz;
import com.app.xmmj.oa.biz.GetEmployeesLocationBiz;
import com.app.xmmj.oa.biz.GetNoticationMessageBiz;
import com.app.xmmj.oa.biz.GetRecordListBiz;
import com.app.xmmj.oa.biz.OAAnnouncementListBiz;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetFillCardNumBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetRestTimeBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetSignBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetSignRecordBiz;
import com.app.xmmj.oa.biz.OAEventsListBiz;
import com.app.xmmj.oa.biz.OAMeetingListBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.biz.OAPolicyListBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.MemberCardActivity;
import com.app.xmmj.shop.activity.MyShopAddShopkeeperAndCustomServiceActivity;
import com.app.xmmj.shop.activity.MyShopAdvancePaymentMarginActivity;
import com.app.xmmj.shop.activity.MyShopAdvancePaymentWithDrawActivity;
import com.app.xmmj.shop.activity.MyShopBusinessActivitiesActivity;
import com.app.xmmj.shop.activity.MyShopDetailActivity;
import com.app.xmmj.shop.activity.MyShopEvaluateActivity;
import com.app.xmmj.shop.activity.MyShopGoodsManageActivity;
import com.app.xmmj.shop.activity.MyShopMoneyManagementActivity;
import com.app.xmmj.shop.activity.MyShopOrderManageActivity;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.bean.BussinessType;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyShopDetailBiz;
import com.app.xmmj.shop.biz.GetMyShopIndexBiz;
import com.app.xmmj.utils.CustomCameraActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.DeviceUtils;
import com.app.xmmj.utils.GlideLoadUtils;
import com.app.xmmj.utils.GlideRoundTransform;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.CommunicationGridView;
import com.app.xmmj.widget.UnScrollListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MyShopIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener {

    /**
     * Holds the most recently created instance; newInstance overwrites it on every call, so it
     * refers to whichever fragment was made last.
     */
    private static MyShopIndexFragment newFragment;
    /**
     * The shop chosen by the host. Its store_id and company_id are the keys for most requests
     * here; initialize reads it once, and setmMyShopsBean replaces it later and reissues the
     * requests.
     */
    private MyShopsBean mMyShopsBean;

    /**
     * Creates a fragment with no arguments; the shop is supplied afterwards through
     * setmMyShopsBean rather than through a bundle.
     */
    public static MyShopIndexFragment newInstance() {
        newFragment = new MyShopIndexFragment();
        return newFragment;
    }

    /**
     * Sent as the "extra:from_where" extra when tool slot 6 opens the shopkeeper and
     * customer-service screen; this class leaves it at 1.
     */
    private int mJumpToHomeShopType = 1;

    private CommunicationGridView mOfficeGridView;
    private CommunicationGridView mToolGridView;
    private CommunicationGridView mRecordGridView;
    private LinearLayout mRecordEmptyview;
    public ImageView mShareview;
    /**
     * Labels for the office grid, paired by index with mOfficeRes. onItemClick has cases for
     * positions 0 to 4 only, so a tap on the last three tiles builds no intent and opens nothing.
     */
    public String[] mOfficeNames = new String[]{"审批", "商品/服务", "订单", "记账", "日志", "空白", "空白", "空白"};
    public int[] mOfficeRes = new int[]{R.drawable.shop_shenpi_icon, R.drawable.shop_shangpin_icon, R.drawable.shop_dingdan_icon,
            R.drawable.shop_jizhang_icon, R.drawable.shop_rizhi_icon, R.drawable.shop_rizhi_icon, R.drawable.shop_rizhi_icon,
            R.drawable.shop_rizhi_icon};
    /**
     * Labels for the tool grid, paired by index with mToolsRes. onItemClick has one case for each
     * of positions 0 to 7, so reordering either array changes what each tile opens.
     */
    public String[] mToolsNames = new String[]{"视野", "付款", "理赔", "评价", "活动", "会员", "客服", "详情"};
    public int[] mToolsRes = new int[]{R.drawable.shop_shiye_icon, R.drawable.shop_fukuan_icon, R.drawable.shop_feifu_icon, R.drawable.shop_pingjia_icon,
            R.drawable.shop_huodong_icon, R.drawable.shop_huiyuan_icon, R.drawable.shop_kefu_icon, R.drawable.master_xiangqinh_icon};
    private MyDiscoverAdapter mOfficeAdapter;
    private MyDiscoverAdapter mToolsAdapter;
    private ImageView mannouncementmsgiv;
    private ImageView mnewsmsgiv;
    private ImageView mpolicymsgiv;
    private ImageView mmeetingmsgiv;
    /**
     * Latest unread counts from the notification request; it is handed to both grid adapters and
     * decides which of the four tab tags show a new-message mark.
     */
    private OAHomeNoticationMessageBean mMessageBean;
    /**
     * Last employee-location list, kept so onMarkerClick can map a tapped marker's position back
     * to its entry. Stays null until the first successful location response.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    private ImageLoader mImageLoader;

    /**
     * 人员动态
     */
    private PeopleRecordListAdapter mRecordListAdapter;

    private RelativeLayout mmoreRecordrl;
    private RelativeLayout mannouncementrl;
    private RelativeLayout mnewsrl;
    private RelativeLayout mpolicyrl;
    private RelativeLayout mmeetingrl;
    private TextView mannouncementtitletv;
    private TextView mnewstitletv;
    private TextView mpolicytitletv;
    private TextView mmeetingtitletv;
    private UnScrollListView mcommentlistview;
    private ImageView mLogoIv;
    private ImageView mAuthIv;
    private OAhomecommentListAdapter mCommentAddapter;
    private RelativeLayout mopenmorerl;
    private RelativeLayout msendrl;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private OAEventsListBiz mEventListBiz;
    private ArrayList<OAEventsListBean> mNewsList;
    private OAPolicyListBiz mPolicyListBiz;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private OAMeetingListBiz mMeetingListBiz;
    private ArrayList<OAMeetingListBean> mMeetingList;
    private ArrayList<String> mDatas;
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Permissions from the most recent self-permission request; it is replaced with a new list
     * when a request starts and refilled in onSuccess.
     */
    private ArrayList<OAPermissionListBean> permissbeanList = new ArrayList<OAPermissionListBean>();
    /**
     * In-flight flags for the index, notification, permission, record and employee-location
     * requests. setmMyShopsBean skips a request while its flag is true, and the matching success
     * or failure callback sets the flag back to false.
     */
    public boolean isindexrequest = false;
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;
    /**
     * Shop returned by the index request. initialize starts it as an empty Shop when a shop bean
     * is present, and the click handlers read current_role, combo_info, store_id and logo from it;
     * roles 1 and 2 are treated as having permission.
     */
    private Shop mShop;
    /**
     * Shop from the detail request; the logo click needs its status to be 1, and sharing adds its
     * address.
     */
    private Shop mShopDetail;
    private GetMyShopIndexBiz mGetMyShopIndexBiz;
    private String mStoreId;
    private String mStoreCompanyId;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    private GetMyShopDetailBiz mGetMyShopDetailBiz;
    private GetSellerOrderUnreadCountBiz mGetSellerOrderUnreadCountBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private TextureMapView mMapView;
    private Marker marker;
    private GeocodeSearch geocodeSearch;
    private AMap mAMap;
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;
    private TextView mCurrentPeoplenumtv;
    private TextView mTotalPeoplenumtv;
    private TextView mAddPeopleNumtv;
    private TextView mOpenMyPackagetv;
    /**
     * Active tab of the list panel: 0 announcements, 1 news, 2 policies, 3 meetings. It picks
     * which list setmMyShopsBean reloads and which screens the open and post buttons in onClick
     * start.
     */
    private int selecttoptype = 0;
    /**
     * Scratch image view: each loaded avatar is set into it and then copied into a bitmap by
     * getViewBitmap, so one view serves all markers in turn.
     */
    private ImageView mmarkercachiv;
    private TextView mShopNameTv;
    /**
     * Host for the attendance card; each refresh empties it and a freshly inflated card is added.
     */
    private LinearLayout container;
    private View emptyView;
    private TextView emptyTxt;

    //考勤
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    /**
     * Drawable ids that getBgColor returns for a record's is_normal code.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    private int index = 0;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private UnScrollListView goOutTitleLv;
    private View goOutTimeLay;
    private OAAttendanceSettingBean bean;
    /**
     * The go-out list opens an entry only while this equals "1".
     */
    private String isToday = "1";
    /**
     * Last fix from onLocationChanged, sent with every sign record. The range checks do not use
     * these; they read LocationUtils directly, so both stay 0.0 until a fix arrives here.
     */
    private double lat;
    private double lng;
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    private RestInfoBean mrestInfoBean;
    private View leaveTimeLay;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    private UnScrollListView leaveTitleLv;
    private boolean isLocationLoad = false;
    private OAAttendanceBiz oaAttendanceBiz;
    private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();
    /**
     * Empty-state overlay for the tab panel; each list callback shows it with that tab's image and
     * text when the result is empty and hides it otherwise.
     */
    private OAEmptyView mEmptyView;
    private boolean isFirstLoad = true;
    private TextView mOutTimetv;
    private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
    /**
     * Connection info whose SSID and BSSID are sent with Wi-Fi sign records; invalidWifi refreshes
     * it on each call, so the values sent match the check that just passed.
     */
    private WifiInfo wifiInfo;
    private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
    /**
     * Sign group captured when the camera is launched for a face-check sign, set together with
     * siginstatus.
     */
    private OAAttendenceGropBean sigingropBean;


    private String nowYear = "";
    private String nowMonth = "";
    private boolean isFirstGetFillCardNum = true;
    public static boolean isRefresh = false;
    public static boolean isRefreshFillCardNum = false;
    private int max_count = 0;
    private int now_count;

    private boolean isselectoldrecord = false;
    private OAAttendanceShiftBean shiftBean;

    //---------------wifi相关-----------
    private SignDetainBean okWifiDetainBean;
    /**
     * Pending face-check action: 1 sign in, 2 sign out. Set when the camera opens and read by the
     * upload callback to choose the sign call; while it is 0 the upload callback posts nothing.
     */
    private int siginstatus = 0;
    private boolean mPause;
    private boolean ispause = false;
    /**
     * Server time of the current attendance state as HH:mm:ss, and as HH:mm in nowTimeStr; both
     * are set in resetDataView, and nowTimeStr is what the go-out list and card buttons compare
     * against period bounds.
     */
    private String nowTime = "";
    private String nowTimeStr = "";
    /**
     * Running clock of the sign card: it starts at nowTime and each chronometer tick advances it
     * by one second, so time checks follow the server clock rather than the phone's.
     */
    private String missIn = "";
    private String missOut = "";


    //----------活动相关------------

    private String maneuvernowTime = "";

    /**
     * Running clock of the activity-sign card, seeded from server time and advanced one second per
     * chronometer tick.
     */
    private String maneuvermisstou = "";

    private int showViewType = 0;
    private boolean isSignIn = true;

    private String StartTime1 = "";
    private String EndTime1 = "";
    private String CenterTime1 = "";
    private String CenterOutTime1 = "";
    private String StartTime2 = "";
    private String EndTime2 = "";
    private String CenterTime2 = "";
    private String CenterOutTime2 = "";
    private String StartTime3 = "";
    private String EndTime3 = "";
    private String CenterTime3 = "";

    private long selectDate = System.currentTimeMillis();

    /**
     * Uploads the face-check photo; its callback posts the pending sign with the uploaded image.
     */
    private OAUploadPictureBiz mUploadPictureBiz;


    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    /**
     * Switches the fragment to a shop and reloads it: writes the shop id, name and company id to
     * shared preferences, reissues each request whose biz exists and whose flag is clear, reloads
     * the active tab and refetches attendance. Before initialize has built the biz objects and
     * findView has set container, every branch after the preference writes is skipped, and
     * initialize performs the first load instead.
     */
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
        if (mMyShopsBean != null) {
            DaoSharedPreferences.getInstance().setShopId(mMyShopsBean.store_id);
            DaoSharedPreferences.getInstance().setShopName(mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setShopcompanyId(mStoreCompanyId);
        }
        if (!isindexrequest) {
            if (mGetMyShopIndexBiz != null) {
                isindexrequest = true;
                mGetMyShopIndexBiz.request(mMyShopsBean.store_id);
            }
        }
        if (!ispermissionrequest) {
            if (mPermissionListBiz != null) {
                ispermissionrequest = true;
                // A new list is made before the request so onSuccess fills a fresh one instead of
                // appending to the previous shop's permissions.
                permissbeanList = new ArrayList<>();
                // Asks for the current user's permissions in this shop's company; onSuccess
                // rebuilds mDatas and the founder-only links from the answer.
                mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
            }
        }
        if (!isrecordrequest) {
            if (mGetRecordListBiz != null) {
                isrecordrequest = true;
                // Asks for the company's people records; the adapter shows at most two of those
                // returned.
                mGetRecordListBiz.request(mMyShopsBean.company_id, "", 1, 0, 10);
            }
        }
        if (!isemployeesrequest) {
            // Requires both biz objects, which initialize creates, so this request is skipped
            // before initialize has run.
            if (mGetEmployeesLocationBiz != null && mGetMyShopIndexBiz != null) {
                mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
            }
        }
        if (!isnotiyrequest) {
            if (mGetNoticationMessageBiz != null) {
                mGetNoticationMessageBiz.request();
            }
        }
        // Reloads only the active tab so the panel keeps showing what the user selected. Tab 0
        // asks for "10" here while initialize's first load asks for "20"; the success callbacks
        // show at most three rows either way.
        if (selecttoptype == 0)
        {
            if (mAnnouncementListBiz != null) {
                    mAnnouncementListBiz.request("10", "1");
            }
        }
        else if (selecttoptype == 1) {
            if (mEventListBiz != null) {
            mEventListBiz.requestEvents("10", 1, null);
            }
        }
        else if (selecttoptype == 2) {
            if (mPolicyListBiz != null) {
                mPolicyListBiz.request("10", "1");
            }
        }
        else if (selecttoptype == 3) {
            if (mMeetingListBiz != null) {
                mMeetingListBiz.request(1);
            }
        }
        // container is set in findView, so this refresh runs only once the views exist. It empties
        // the card and the go-out and leave lists before fetching, the same reset done after a
        // successful sign post.
        if (container!=null){
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }

    }

    /**
     * Hides the map view together with the fragment and shows it again when the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mMapView.setVisibility(View.GONE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout, wires the title bar's right text to this fragment's onClick and creates
     * the map. The map view must get savedInstanceState in onCreate; onResume, onPause, onDestroy
     * and onSaveInstanceState below forward the rest of its lifecycle.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        Bundle bundle = getArguments();
        View view = inflater.inflate(R.layout.fragment_my_shop, container, false);
        new TitleBuilder(view).setRightText(R.string.company_management).setRightOnClickListener(this);
        mMapView = (TextureMapView) view.findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // The map object is fetched once and reused by every marker and camera call.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        LatLng latLng = new LatLng(24.467559, 118.116183);
        // A fixed default centre at zoom 16, shown until the index callback moves the camera to
        // the shop's own coordinates.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        mAMap.showMapText(true);
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        return view;
    }

    /**
     * Looks up the views, builds the grid, list and feed adapters and wires the listeners. The
     * callbacks built in initialize and the attendance and marker code all write into the fields
     * set here.
     */
    @Override
    protected void findView() {
        mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
        mOfficeGridView = (CommunicationGridView) findViewById(R.id.office_grid_view);
        mToolGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);
        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A transparent selector keeps tapped cells of the people-record feed from being
        // highlighted.
        mRecordGridView.setSelector(new ColorDrawable(0));
        mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);
        mLogoIv = (ImageView) findViewById(R.id.logo_iv);
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mAuthIv = (ImageView) findViewById(R.id.auth_iv);
        mCurrentPeoplenumtv = (TextView) findViewById(R.id.current_people_num_tv);
        mTotalPeoplenumtv = (TextView) findViewById(R.id.total_people_num_tv);
        mAddPeopleNumtv = (TextView) findViewById(R.id.add_people_num_tv);
        mOutTimetv = (TextView) findViewById(R.id.out_time_tv);
        mOpenMyPackagetv = (TextView) findViewById(R.id.open_mine_package_tv);
        // Underlines the add-members and renewal links; both stay hidden until the permission
        // callback finds the founder role.
        mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        mAddPeopleNumtv.setOnClickListener(this);
        mOpenMyPackagetv.setOnClickListener(this);
        findViewById(R.id.logo_iv).setOnClickListener(this);
        mShareview = (ImageView) findViewById(R.id.master_share_view);
        mOfficeAdapter = new MyDiscoverAdapter(getContext(), mOfficeNames, mOfficeRes);
        mToolsAdapter = new MyDiscoverAdapter(getContext(), mToolsNames, mToolsRes);
        mOfficeGridView.setAdapter(mOfficeAdapter);
        mToolGridView.setAdapter(mToolsAdapter);

        // Both grids share onItemClick, which tells them apart by comparing the parent view.
        mOfficeGridView.setOnItemClickListener(this);
        mToolGridView.setOnItemClickListener(this);
        mRecordListAdapter = new PeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);
        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);
        mShareview.setOnClickListener(this);
        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
        mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
        mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);
        mCommentAddapter = new OAhomecommentListAdapter(getContext());
        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
        mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);

        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);
        // The attendance entry is handled in onClick, which checks the plan before opening the
        // attendance screen.
        findViewById(R.id.master_attendance_tv).setOnClickListener(this);

        //公告
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mannouncementtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 0;
                mAnnouncementListBiz.request("10", "1");
            }
        });
        //新闻
        mnewsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 1;
                mEventListBiz.requestEvents("10", 1, null);
            }
        });
        //制度
        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 2;
                mPolicyListBiz.request("10", "1");
            }
        });
        //会议
        mmeetingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                selecttoptype = 3;
                mMeetingListBiz.request(1);
            }
        });
        // Rows of the shared list may come from any tab, so the click checks the row's runtime
        // type to choose the detail screen and its extras.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data mOAAnnouncementListBeanData = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", mOAAnnouncementListBeanData.id);
                    Intent mIntent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
                    // News detail gets a permission flag that is true for roles 1 and 2 only.
                    boolean ispermission = false;
                    ispermission = mShop.current_role == 1
                            || mShop.current_role == 2;
                    OAEventsListBean mOAEventsListBean = (OAEventsListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", mOAEventsListBean.id);
                    mBundle.putBoolean("extra:permission", ispermission);
                    Intent mIntent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
                    OAPolicyListBean mOAPolicyListBean = (OAPolicyListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", mOAPolicyListBean.id);
                    mBundle.putInt("extra:title", 3);
                    Intent mIntent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
                    OAMeetingListBean mOAMeetingListBean = (OAMeetingListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    // The meeting detail receives the whole bean as a Parcelable rather than just
                    // its id.
                    mBundle.putParcelable("extra:bean", mOAMeetingListBean);
                    mBundle.putInt("extra:type_id", 3);
                    Intent mIntent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
                    OAVoteListBean mOAVoteListBean = (OAVoteListBean) mCommentAddapter.getItem(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra:id", mOAVoteListBean.id);
                    Intent mIntent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    mIntent.putExtras(mBundle);
                    getActivity().startActivity(mIntent);
                }
            }
        });


        // 考勤
        container = (LinearLayout) findViewById(R.id.container);
        emptyView = findViewById(R.id.emptyView);
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);
        goOutTimeLay = findViewById(R.id.goOutTimeLay);
        // The go-out and leave sections start hidden.
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay = findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);

        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
        goOutTitleLv = (UnScrollListView) findViewById(R.id.goOutTitleLv);
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        // Opens the go-out screen for an entry only when isToday is "1" and nowTimeStr lies within
        // the entry's start and end, bounds included. With nowTimeStr 14:30, an entry from 14:00
        // to 15:00 opens, while one ending at 14:00 is ignored.
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OAAttendanceRecordListBean listBean = (OAAttendanceRecordListBean) goOutTitleAdapter.getDataSource().get(position);
                if (!isToday.equals("1")) {
                    return;
                }
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(listBean.getEtime())) {
                    return;
                }
                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(listBean.getStime())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                intent.putExtra("RecordListBean", listBean);
                intent.putExtra("RuleBean", bean.getSign_pid());
                startActivity(intent);
            }
        });
        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
        leaveTitleLv = (UnScrollListView) findViewById(R.id.leaveTitleLv);
        leaveTitleLv.setAdapter(leaveTitleAdapter);

        // Snapshot of the current Wi-Fi connection; invalidWifi takes a fresh one before every
        // range check.
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wm.getConnectionInfo();
    }

    /**
     * Builds every request object with its callback and starts the first load. Without a shop bean
     * the header, index, permission and employee-location requests are skipped, and the detail and
     * unread-count requests go out with a null store id.
     */
    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        if (mMyShopsBean != null) {
            // Empty placeholders so the click handlers can read mShop and mShopDetail before the
            // index and detail requests answer.
            mShop = new Shop();
            mShopDetail = new Shop();
            mStoreId = mMyShopsBean.store_id;
            mStoreCompanyId = mMyShopsBean.company_id;
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                // Glide rounds the logo and shows the default head icon while loading and on
                // error.
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext()))

                        .error(R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }
        mGetMyShopIndexBiz = new GetMyShopIndexBiz(new GetMyShopIndexBiz.OnListener() {
            @Override
            public void onSuccess(final Shop shop) {
                isindexrequest = false;
                if (shop != null) {
                    mShop = shop;
                    DaoSharedPreferences.getInstance().setCompanyId(mShop.company_id);
                    DaoSharedPreferences.getInstance().setCompanyName(mShop.store_name);
                    DaoSharedPreferences.getInstance().setShopId(mShop.store_id);
                    DaoSharedPreferences.getInstance().setShopName(mShop.store_name);
                    DaoSharedPreferences.getInstance().setShopcompanyId(mShop.company_id);
                    // Coordinates arrive as strings and are parsed only when both are non-empty;
                    // otherwise the map keeps its current view.
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        final LatLng latlng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        // Clears all markers and the map cache. The camera moves to the shop at
                        // zoom 16 only once cache removal reports completion, after the map is
                        // resumed and reloaded.
                        mAMap.clear();
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                mMapView.onResume();
                                mAMap.reloadMap();
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(shop.logo)) {
                        if (getContext() != null) {
                            // The image comes from mMyShopsBean.logo, and the load is skipped when
                            // the fragment has no context, since Glide.with needs one.
                            Glide.with(getContext())
                                    .load(mMyShopsBean.logo)
                                    .placeholder(R.drawable.com_default_head_ic)
                                    .transform(new GlideRoundTransform(getContext()))
                                    .error(R.drawable.com_default_head_ic)
                                    .into(mLogoIv);
                        }
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    } else {
                        if (getContext() != null) {
                            Glide.with(getContext())
                                    .load(R.drawable.com_default_head_ic)
                                    .placeholder(R.drawable.com_default_head_ic)
                                    .transform(new GlideRoundTransform(getContext()))
                                    .error(R.drawable.com_default_head_ic)
                                    .into(mLogoIv);
                        }

                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    }
                    if (shop.combo_info != null) {
                        mCurrentPeoplenumtv.setText(shop.combo_info.getCurrent_member_num() + "");
                        mTotalPeoplenumtv.setText("/" + shop.combo_info.getSupport_member_num());
                        // The count turns red once current members reach the plan's limit, such as
                        // 10/10 or 11/10, and stays blue below it, such as 9/10. The shortcuts
                        // block only when current exceeds the limit, so 10/10 is red yet still
                        // usable.
                        if (shop.combo_info.getCurrent_member_num() >= shop.combo_info.getSupport_member_num()) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                        if (shop.combo_info != null && !TextUtils.isEmpty(shop.combo_info.getCombo_expire_time())) {
                            mOutTimetv.setText(shop.combo_info.getLatest_expire_time().substring(0, 10));
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorInfo, int status) {
                // On failure the map centres on the device position from LocationUtils at the
                // closer zoom 19 and the error is shown as a toast.
                isindexrequest = false;
                LatLng mainLatlng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mainLatlng, 19));
                ToastUtil.show(getContext(), errorInfo);
            }
        });
        if (mMyShopsBean != null) {
            // First index request. The bean's own ids and name go into preferences at once, and
            // the success callback later overwrites them with the returned store name and ids.
            mGetMyShopIndexBiz.request(mMyShopsBean.store_id);
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setShopId(mMyShopsBean.store_id);
            DaoSharedPreferences.getInstance().setShopName(mMyShopsBean.name);
            DaoSharedPreferences.getInstance().setShopcompanyId(mMyShopsBean.company_id);
        }
        // Permission ids collected by onSuccess; the title-bar button opens company management
        // only when this list is non-empty.
        mDatas = new ArrayList<String>();
        mPermissionListBiz = new OAPermissionListBiz(this);
        if (!ispermissionrequest) {
            if (mMyShopsBean != null) {
                ispermissionrequest = true;
                permissbeanList = new ArrayList<>();
                mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
            }
        }

        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean noticationMessageBean) {
                isnotiyrequest = false;
                mMessageBean = noticationMessageBean;
                mOfficeAdapter.setMessageBean(mMessageBean);
                mToolsAdapter.setMessageBean(mMessageBean);
                if (mMessageBean.getNotice() > 0) {
                    mannouncementmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mannouncementmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getEvent() > 0) {
                    mnewsmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mnewsmsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getRule() > 0) {
                    mpolicymsgiv.setVisibility(View.VISIBLE);
                } else {
                    mpolicymsgiv.setVisibility(View.GONE);
                }
                if (mMessageBean.getMeeting() > 0) {
                    mmeetingmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mmeetingmsgiv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });
        // The flag is set before requesting so setmMyShopsBean does not send a second request
        // while this one is pending.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }

        mGetMyShopDetailBiz = new GetMyShopDetailBiz(new GetMyShopDetailBiz.OnStoreDetailListener() {
            @Override
            public void onUpdateSuccess(Shop shop, Area area, BussinessType type) {
                // Only a successful detail response replaces mShopDetail; a failure keeps the
                // empty placeholder and is not reported.
                mShopDetail = shop;
            }

            @Override
            public void onUpdateFail(String msg, int mType) {
            }
        });
        mGetMyShopDetailBiz.request(mStoreId);

        mGetSellerOrderUnreadCountBiz = new GetSellerOrderUnreadCountBiz(new GetSellerOrderUnreadCountBiz.OnListener() {
            @Override
            public void onSuccess(SellerOrderUnreadBean unreadBean) {
                if (unreadBean != null) {
                    // The office grid adapter shows the seller's total unread order count.
                    mOfficeAdapter.setOrderUnreadNum(unreadBean.getSeller_order_all_count());
                }
            }

            @Override
            public void onFail(String msg, int mType) {
            }
        });
        mGetSellerOrderUnreadCountBiz.request(mStoreId);

        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean result) {
                // subList returns a view of its list, so a new list is built per response instead
                // of mutating one the adapter may still be showing.
                mAnnouncementList = new ArrayList<OAAnnouncementListBean.Data>();
                mAnnouncementList.clear();
                if (result.data != null && result.data.size()>0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(result.data);
                }else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao)
                            .setFirstText("暂无公告哟~");
                }
                // At most three rows: a list of five shows its first three, a list of two shows
                // both, and an empty list clears the panel while mEmptyView shows instead.
                if (mAnnouncementList!=null && mAnnouncementList.size()>3)
                {
                    mCommentAddapter.setDataSource(mAnnouncementList.subList(0,3));
                }
                else {
                    mCommentAddapter.setDataSource(mAnnouncementList);
                }

            }

            @Override
            public void onFailure(String message, int state) {
                ToastUtil.show(getContext(), message);
            }
        });
        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAEventsListBean> result) {
                mNewsList = new ArrayList<OAEventsListBean>();
                if (result != null && result.size() > 0) {
                    mNewsList.addAll(result);
                    mEmptyView.setVisible(false);
                }else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen)
                            .setFirstText("暂无新闻哟~");
                }
                if(mNewsList!=null && mNewsList.size()>3){
                    mCommentAddapter.setDataSource(mNewsList.subList(0,3));
                }
                else{
                    mCommentAddapter.setDataSource(mNewsList);
                }
            }

            @Override
            public void onFailure(String message, int state) {
                ToastUtil.show(getContext(), message);
            }
        });
        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAPolicyListBean> result) {
                mPolicyList = new ArrayList<OAPolicyListBean>();
                if (result != null && result.size() > 0) {
                    mPolicyList.addAll(result);
                    mEmptyView.setVisible(false);
                }else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu)
                            .setFirstText("暂无制度哟~");
                }
                if(mPolicyList!=null && mPolicyList.size()>3){
                    mCommentAddapter.setDataSource(mPolicyList.subList(0,3));
                }
                else{
                    mCommentAddapter.setDataSource(mPolicyList);
                }
            }

            @Override
            public void onFailure(String message, int state) {
                ToastUtil.show(getContext(), message);
            }
        });
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String message, List<OAMeetingListBean> result) {
                mMeetingList = new ArrayList<OAMeetingListBean>();
                if (result != null && result.size() > 0) {
                    mMeetingList.addAll(result);
                    mEmptyView.setVisible(false);
                }
                else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi)
                            .setFirstText("暂无会议哟~");
                }
                if(mMeetingList!=null && mMeetingList.size()>3){
                    mCommentAddapter.setDataSource(mMeetingList.subList(0,3));
                }
                else{
                    mCommentAddapter.setDataSource(mMeetingList);
                }
            }

            @Override
            public void onFailure(String message, int state) {
            }
        });


        // Initial load of the default tab 0, asking for "20" items; later reloads ask for "10",
        // and the panel shows at most three either way.
        mAnnouncementListBiz.request("20", "1");


        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
            @Override
            public void onSuccess(List<PeopleRecordListBean> beans) {
                isrecordrequest = false;
                if (beans != null && beans.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }

                if (beans != null && beans.size() > 2) {
                    mRecordListAdapter.setDataSource(beans.subList(0, 2));
                } else {
                    mRecordListAdapter.setDataSource(beans);
                }

            }

            @Override
            public void onFail(String msg, int code) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> employeesLocationBeans) {
                mEmployeesLocationBeanList = new ArrayList<EmployeesLocationBean>();
                mEmployeesLocationBeanList = employeesLocationBeans;
                isemployeesrequest = false;
                if (employeesLocationBeans != null && employeesLocationBeans.size() > 0) {
                    upmapmarker(employeesLocationBeans);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });
        // The location request needs a company id; a shop without one gets no markers.
        if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.company_id)) {
            mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
        }


        initAttendance();

    }

    /**
     * Creates the attendance request objects and asks for the current state. The state callback
     * chooses the no-group view, the regular sign card or the activity-sign card; the upload and
     * sign callbacks finish a sign and trigger a refetch.
     */
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.Callback() {
            @Override
            public void onSuccess(OACurrentAttendanceInfo result) {
                mCurrentAttendanceInfo = result;
                if (result != null) {
                    // is_set 2, a set_num of 0 or an empty sign_detail list all lead to the same
                    // no-group view.
                    if (result.getIs_set() == 2) {
                        //未绑定签到组
                        showEmptyGroupView();
                    }
                    else {
                        if (result.getSet_num() > 0) {
                            if (result.getSign_detail() != null && result.getSign_detail().size() > 0) {
                                //签到点数大于0
                                emptyView.setVisibility(View.GONE);
                                // is_work "1" shows the regular card. Otherwise maneuver_open "1"
                                // shows the rest-day notice and "2" the activity card; any other
                                // value leaves the container as it was.
                                if (result.getIs_work().equals("1")) {
                                    resetDataView(result);
                                }
                                else {
                                    if (result.getManeuver_open().equals("1")) {
                                        container.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyTxt.setText("今天是休息日，不用签到哦！");
                                    }
                                    else if (result.getManeuver_open().equals("2")) {
                                        //活动签到
                                        resetManeuverDataview(result);
                                    }

                                }
                            }
                            else {
                                //未绑定签到组
                                showEmptyGroupView();
                            }
                        }
                        else {
                            //未绑定签到组
                            showEmptyGroupView();
                        }
                    }


                }

            }

            // A failed state request leaves the current card as it is and shows nothing.
            @Override
            public void onFailure(String msg, int errorCode) {

            }
        });
        mCurrentAttendanceInfoBiz.getCurrentSign();
        //上传照片服务
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            // Runs after the face photo uploads and posts the sign with the first uploaded image.
            // siginstatus picks sign-in (1) or sign-out (2). In Wi-Fi range the record carries
            // type "1", the SSID without quotes, the BSSID and the matched point's distance;
            // otherwise type "2", empty SSID and BSSID and a fixed distance of 300.
            @Override
            public void onSuccess(List<OAPictureBean> results) {
                dismissNotTouchDialog();
                if (siginstatus == 1) {
                    //签到
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        //在wifi签到范围
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            oaAttendanceBiz.setManeuverSignRecord(
                                    mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + ""
                                    , wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(),
                                    wifiInfo.getBSSID(), results.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(
                                    mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(),
                                    "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""),
                                    lat, lng, okWifiDetainBean.getDistance(),
                                    wifiInfo.getBSSID(), results.get(0).img);
                        }
                    } else {
                        //不在wifi签到范围，保存当前定位
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            oaAttendanceBiz.setManeuverSignRecord(
                                    mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + ""
                                    , "", lat, lng, 300,"", results.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(
                                    mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(),
                                    "2", siginstatus + "", "",
                                    lat, lng, 300,"", results.get(0).img);
                        }
                    }
                } else if (siginstatus == 2) {
                    //签退
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        //在wifi签到范围
                        oaAttendanceBiz.setSignRecord(
                                mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(),
                                "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""),
                                lat, lng, okWifiDetainBean.getDistance(),
                                wifiInfo.getBSSID(), results.get(0).img);
                    } else {
                        //不在wifi签到范围，保存当前定位
                        oaAttendanceBiz.setSignRecord(
                                mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(),
                                "2", siginstatus + "", "",
                                lat, lng, 300,"", results.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(String message, int state) {
                dismissNotTouchDialog();
                ToastUtil.show(getContext(), message);
            }
        });
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object result) {
                index = 0;
                container.removeAllViews();
                allGoOutList.clear();
                allLeaveList.clear();
                mCurrentAttendanceInfoBiz.getCurrentSign();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(getContext(),msg);
            }
        });
    }

    /**
     * Stores the newest fix for later sign posts and ignores a null one. The relocate buttons
     * register this fragment with LocationUtils to receive these updates.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            isLocationLoad = true;
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
        }
    }

    /**
     * Shows the empty state with the group icon above its text and hides the card.
     */
    private void showEmptyGroupView() {
        emptyView.setVisibility(View.VISIBLE);

        Drawable d = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, d, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
    }

    /**
     * Returns true when the phone's current Wi-Fi matches a Wi-Fi sign point: type "1", mac_name
     * equal to the SSID and a distance below 300. The first match is kept in okWifiDetainBean,
     * whose distance goes into Wi-Fi sign records. It also refreshes wifiInfo, so callers send the
     * SSID and BSSID just checked.
     */
    private boolean invalidWifi(OACurrentAttendanceInfo current) {
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wm.getConnectionInfo();
        for (int i = 0; i < current.getSign_detail().size(); i++) {
            if (current.getSign_detail().get(i).getType().equals("1")) {
                // Android's getSSID wraps the network name in double quotes, so they are removed
                // before comparing. With mac_name "Office" and a reported "\"Office\"", a point at
                // distance 250 matches, while one at 300 does not.
                if (current.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))
                        && current.getSign_detail().get(i).getDistance() < 300) {
                    okWifiDetainBean = current.getSign_detail().get(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the type "2" points the device is inside: the distance from LocationUtils' position
     * to each point is rounded half-up to whole metres and must be strictly below the point's
     * accuracy. For example 149.5 m rounds to 150, which fails an accuracy of "150" but passes
     * "151". Wi-Fi points are skipped.
     */
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo current) {
        List<SignDetainBean> temp = new ArrayList<>();
        for (int i = 0; i < current.getSign_detail().size(); i++) {
            // The device position is read once per point, from LocationUtils rather than from lat
            // and lng.
            LatLng mainLatlng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            LatLng distanceLatlng = new LatLng(current.getSign_detail().get(i).getLat(), current.getSign_detail().get(i).getLng());
            double distance = LocationUtils.getInstance(getContext()).getDistance(mainLatlng, distanceLatlng);
            BigDecimal distanceShow = new BigDecimal(distance).setScale(0, BigDecimal.ROUND_HALF_UP);
            if (current.getSign_detail().get(i).getType().equals("2")) {
                if (Integer.parseInt(distanceShow.toString()) < Integer.parseInt(current.getSign_detail().get(i).getAccuracy())) {
                    temp.add(current.getSign_detail().get(i));
                }
            }
        }
        return temp;
    }


    /**
     * The map view needs each lifecycle call forwarded, so resume is passed on here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Builds the regular sign card from the server state and swaps it into the container. The
     * range line and button state come from the Wi-Fi and location checks, the title and hint from
     * status 1 (sign in) or 2 (sign out); an active go-out record or an existing record then
     * overrides them, and a chronometer keeps a server-based clock that hides the button or
     * refetches at period boundaries.
     */
    private void resetDataView(final OACurrentAttendanceInfo current) {
        // getNow is the server time; nowTimeStr, in HH:mm, is what the button handlers compare
        // against period bounds.
        nowTime = OATimeUtils.getTime(current.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
        final View signInLay = containerView.findViewById(R.id.signInLay);
        TextView signInTxt = (TextView) containerView.findViewById(R.id.signInTxt);
        TextView signinExceptionBtn = (TextView) containerView.findViewById(R.id.signinExceptionBtn);
        signinExceptionBtn.setOnClickListener(this);
        TextView signGoOutResult = (TextView) containerView.findViewById(R.id.signGoOutResult);
        TextView reSignInBtn = (TextView) containerView.findViewById(R.id.reSignInBtn);
        final TextView workingTime = (TextView) containerView.findViewById(R.id.workingTime);
        final Chronometer chronometer = (Chronometer) containerView.findViewById(R.id.signInTime);
        final TextView signinWifi = (TextView) containerView.findViewById(R.id.signinWifi);
        reSignInBtn.setOnClickListener(this);
        final TextView signinRelocation = (TextView) containerView.findViewById(R.id.signinreLocationBtn);
        signinRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), MyShopIndexFragment.this);
            }
        });
        TextView signInResult = (TextView) containerView.findViewById(R.id.signInResult);
        final TextView signInHint = (TextView) containerView.findViewById(R.id.signInHint);
        // The three buttons share one listener that branches on view id. It captures current and
        // this nowTimeStr, so it acts on the state this card was built from.
        setClickListener(current, null, nowTimeStr, signInLay);
        setClickListener(current, null, nowTimeStr, reSignInBtn);
        setClickListener(current, null, nowTimeStr, signinExceptionBtn);
        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        // Records whether any sign point is in range; it turns false only when both the Wi-Fi and
        // the location checks fail, and the status branches below then grey out and disable the
        // button.
        boolean invalidWifi = true;
        if (invalidWifi(current)) {
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
        } else {
            if (invalidLocation(current).size() > 0) {
                // invalidLocation is evaluated a second time here, and the first in-range point
                // supplies the address string.
                String[] splite = invalidLocation(current).get(0).getAddress().split(",");
                signinWifi.setSelected(true);
                if (splite.length > 0) {
                    signinWifi.setText("已进入签到范围");
                    if (signInLay.getVisibility() == View.VISIBLE) {
                        signinRelocation.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                invalidWifi = false;
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                signinRelocation.setVisibility(View.GONE);
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);

                // When no point is in range, the exception-report button is offered in place of
                // signing.
                signinExceptionBtn.setVisibility(View.VISIBLE);
            }
        }
        // Status 1: the button is blue before the shift start and orange after it, a late sign-in;
        // for a 09:00 start, 08:55 gives blue and 09:05 orange. Status 2 mirrors this: blue after
        // the shift end, orange before it, an early sign-out.
        if (current.getStatus() == 1) {
            workingTime.setText("尚未签到(签到时间" + current.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(OATimeUtils.getTime(current.getNow() + "", "HH:mm:ss")) < OATimeUtils.getLongTime(current.getSet_info().getStime())) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签到");
            // Being out of range overrides the colour chosen just above.
            if (!invalidWifi) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }

        } else if (current.getStatus() == 2) {
            workingTime.setText("尚未签退(签退时间" + current.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(OATimeUtils.getTime(current.getNow() + "", "HH:mm:ss")) > OATimeUtils.getLongTime(current.getSet_info().getEtime())) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInTxt.setText("签退");
            if (!invalidWifi) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        // An active go-out record takes precedence over any sign record. With an explanation
        // already filed, only the update button shows; without one, the sign button stays visible
        // and its tap opens the go-out screen. The button is re-enabled even when out of range, as
        // that tap opens a screen rather than posting a sign.
        if (current.getOut_record_info() != null) {
            OAAttendanceRecordListBean outRecordInfo = current.getOut_record_info();
            workingTime.setText("外出时间(" + outRecordInfo.getStime() + " - " + outRecordInfo.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signinWifi.setVisibility(View.GONE);
            signinRelocation.setVisibility(View.GONE);
            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);
            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInTxt.setText("签到");
            if (!TextUtils.isEmpty(outRecordInfo.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        } else if (current.getRecord_info() != null) {
            signInLay.setVisibility(View.GONE);
            signinWifi.setVisibility(View.GONE);
            signinRelocation.setVisibility(View.GONE);
            OAAttendanceRecordListBean signInfo = current.getRecord_info();
            workingTime.setText("尚未签到(签到时间" + signInfo.getStime() + ")");
            signInHint.setBackgroundResource(getBgColor(signInfo.getIs_normal()));
            if (signInfo.getStatus().equals("1")) {
                workingTime.setText("已签到" + OATimeUtils.resetPattern(signInfo.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + signInfo.getStime() + ")");
                signInHint.setText("上");
                signInTxt.setText("签到");
            } else if (signInfo.getStatus().equals("2")) {
                workingTime.setText("已签退" + OATimeUtils.resetPattern(signInfo.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + signInfo.getEtime() + ")");
                signInHint.setText("下");
                signInTxt.setText("签退");
            }
            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            if (signInfo.getIs_normal().equals("1")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("正常");
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (signInfo.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (signInfo.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (signInfo.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (signInfo.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
                signInLay.setVisibility(View.GONE);
                signinWifi.setVisibility(View.GONE);
                signinRelocation.setVisibility(View.GONE);
            } else if (signInfo.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (signInfo.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (signInfo.getIs_normal().equals("8")) {
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (signInfo.getIs_normal().equals("9")) {
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                if (signInfo.getStatus().equals("1")) {
                    workingTime.setText("外出时间(签到时间" + signInfo.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                } else if (signInfo.getStatus().equals("2")) {
                    workingTime.setText("外出时间(签退时间" + signInfo.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifi.setVisibility(View.GONE);
                signinRelocation.setVisibility(View.GONE);
            }
        }
        // missIn starts at the server time and each tick below advances it one second, so all
        // checks follow the server clock.
        missIn = nowTime;
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);
                // Status 1: for a later period (is_first 0), passing change_time refetches the
                // state. For the first period, before earliest_time the button is hidden and a
                // notice shown, unless the existing record is leave (5) or go-out (9).
                if (current.getStatus() == 1) {
                    if (current.getIs_first() == 0) {
                        if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(current.getChange_time())) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        if (TextUtils.isEmpty(current.getEarliest_time())) {

                        } else {
                            //最早签到时间之前不能签到
                            if (current.getRecord_info() != null) {
                                if (!current.getRecord_info().getIs_normal().equals("5") && !current.getRecord_info().getIs_normal().equals("9")) {
                                    if (OATimeUtils.getLongTime(missIn) < OATimeUtils.getLongTime(current.getEarliest_time())) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        signinWifi.setVisibility(View.GONE);
                                        signinRelocation.setVisibility(View.GONE);
                                        workingTime.setText("尚未到最早签到时间" + current.getEarliest_time());
                                    }
                                }
                            } else {
                                if (OATimeUtils.getLongTime(missIn) < OATimeUtils.getLongTime(current.getEarliest_time())) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    signinRelocation.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + current.getEarliest_time());
                                }
                            }
                        }
                    }
                } else if (current.getStatus() == 2) {
                    // Status 2: a go-out record refetches once its end passes. Otherwise, past the
                    // shift end, a non-last period (is_last 0) refetches; the last period
                    // refetches at the record's exact end second, or with no record hides the
                    // button after latest_time.
                    if (current.getOut_record_info() != null) {
                        if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(current.getOut_record_info().getEtime())) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        if (current.getSet_info() != null) {
                            if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(current.getSet_info().getEtime())) {
                                if (current.getIs_last() == 0) {
                                    mCurrentAttendanceInfoBiz.getCurrentSign();
                                } else {
                                    if (current.getRecord_info() != null) {
                                        if (!current.getRecord_info().getIs_normal().equals("5") && !current.getRecord_info().getIs_normal().equals("9")) {
                                            if (OATimeUtils.getLongTime(missIn) == OATimeUtils.getLongTime(current.getRecord_info().getEtime())) {
                                                mCurrentAttendanceInfoBiz.getCurrentSign();
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(current.getLatest_time())) {
                                            if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(current.getLatest_time())) {
                                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                                signInLay.setEnabled(false);
                                                signInLay.setVisibility(View.GONE);
                                                signinWifi.setVisibility(View.GONE);
                                                signinRelocation.setVisibility(View.GONE);
                                                workingTime.setText("已超过最晚签退时间" + current.getLatest_time());
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(current.getLatest_time())) {
                                    // Before the shift end, latest_time gets ":00" appended and is
                                    // parsed with an explicit HH:mm:ss pattern, so 20:00 becomes
                                    // 20:00:00 for the comparison.
                                    if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(current.getLatest_time() + ":00", "HH:mm:ss")) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        signinWifi.setVisibility(View.GONE);
                                        signinRelocation.setVisibility(View.GONE);
                                        workingTime.setText("已超过最晚签退时间" + current.getLatest_time());
                                    }
                                }
                            }
                        }
                    }
                }


            }
        });
        // The card is added only after it is fully set up, replacing any earlier card in the
        // container.
        chronometer.start();
        container.removeAllViews();
        container.addView(containerView);
    }

    /**
     * Attaches one listener for the sign, exception and re-sign buttons, branching on view id. On
     * the sign button, a go-out record opens the go-out screen within its window; otherwise status
     * 1 signs in and status 2 signs out, confirming first before the shift end. face_check "1"
     * posts at once; any other value confirms, opens the camera, and the upload callback posts.
     */
    private void setClickListener(final OACurrentAttendanceInfo current, Object extra, final String nowTimeStr, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time from the state this card was built for.
                final OAAttendenceGropBean gropBean = current.getSet_info();
                switch (v.getId()) {
                    case R.id.signInLay:
                        if (current.getOut_record_info() != null) {
                            // Outside the go-out window the tap does nothing; with a 13:00 to
                            // 15:00 window, taps at 12:59 and 15:01 are ignored.
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(current.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(current.getOut_record_info().getStime())) {
                                return;
                            }

                            OAAttendanceRecordListBean listBean = current.getOut_record_info();
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", listBean);
                            // The face-check flag is copied into the group so the go-out screen
                            // receives it inside the rule bean.
                            gropBean.setFace_check(current.getFace_check());
                            intent.putExtra("RuleBean", gropBean);
                            startActivity(intent);
                        } else {
                            if (current.getStatus() == 1) {
                                //签到上班
                                if (current.getFace_check().equals("1")) {
                                    //不用面部识别
                                    if (invalidWifi(current)) {
                                        //在wifi签到范围
                                        oaAttendanceBiz.setSignRecord(
                                                gropBean.getId(), gropBean.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""),
                                                lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {
                                        //不在wifi签到范围，保存当前定位
                                        oaAttendanceBiz.setSignRecord(
                                                gropBean.getId(), gropBean.getType(), "2", "1", "",
                                                lat, lng, 300,"","");
                                    }
                                } else {
                                    //需要面部识别
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        // Only shown when the device has a front camera; without
                                        // one the tap does nothing.
                                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                // Request code 3 is the one onActivityResult
                                                // handles; siginstatus tells the upload callback to
                                                // post a sign-in for this group.
                                                startActivityForResult(intent, 3);
                                                siginstatus = 1;
                                                sigingropBean = gropBean;
                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                                    }
                                }
                            } else if (current.getStatus() == 2) {
                                //签退下班
                                if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                                    new CustomDialog.Builder(getActivity()).setTitle("签退").setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (current.getFace_check().equals("1")) {
                                                //不用面部识别
                                                if (invalidWifi(current)) {
                                                    //在wifi签到范围
                                                    oaAttendanceBiz.setSignRecord(
                                                            gropBean.getId(), gropBean.getType(), "1", "2",
                                                            wifiInfo.getSSID().replace("\"", ""),
                                                            lat, lng, okWifiDetainBean.getDistance(),
                                                            wifiInfo.getBSSID(), "");
                                                } else {
                                                    //不在wifi签到范围，保存当前定位
                                                    oaAttendanceBiz.setSignRecord(
                                                            gropBean.getId(), gropBean.getType(), "2", "2", "",
                                                            lat, lng, 300,"","");
                                                }
                                            } else {
                                                //需要面部识别
                                                if (DeviceUtils.hasFrontFacingCamera()) {
                                                    new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                            intent.putExtra("extra:picture", true);
                                                            startActivityForResult(intent, 3);
                                                            sigingropBean = gropBean;
                                                            siginstatus = 2;
                                                            dialog.dismiss();
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).create().show();
                                                }
                                            }
                                            // The confirm dialog closes once the post has been
                                            // sent or the camera dialog shown.
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                } else {
                                    //正常签退
                                    if (current.getFace_check().equals("1")) {
                                        //不用面部识别
                                        if (invalidWifi(current)) {
                                            //在wifi签到范围
                                            oaAttendanceBiz.setSignRecord(
                                                    gropBean.getId(), gropBean.getType(), "1", "2",
                                                    wifiInfo.getSSID().replace("\"", ""),
                                                    lat, lng, okWifiDetainBean.getDistance(),
                                                    wifiInfo.getBSSID(), "");
                                        } else {
                                            oaAttendanceBiz.setSignRecord(
                                                    gropBean.getId(), gropBean.getType(), "2", "2", "",
                                                    lat, lng, 300,"","");
                                        }
                                    } else {
                                        //需要面部识别
                                        if (DeviceUtils.hasFrontFacingCamera()) {
                                            new CustomDialog.Builder(getActivity()).setTitle("面部识别签退").setMessage("您将拍摄一张本人照片\n进行面部识别签退").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                    intent.putExtra("extra:picture", true);
                                                    startActivityForResult(intent, 3);
                                                    sigingropBean = gropBean;
                                                    siginstatus = 2;
                                                    dialog.dismiss();
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                        }

                                    }
                                }
                            }
                        }
                        break;
                    // Exception report: for sign-in it opens at any time, for sign-out only once
                    // nowTimeStr reaches the shift end.
                    case R.id.signinExceptionBtn:
                        if (current.getStatus() == 1) {
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", gropBean);
                            intent.putExtra("status", 1);
                            startActivity(intent);

                        } else if (current.getStatus() == 2) {
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                            } else {
                                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean", gropBean);
                                intent.putExtra("status", 2);
                                startActivity(intent);
                            }
                        }
                        break;
                    // Re-sign acts only for a go-out record and only inside its window, opening
                    // the go-out screen with the group and face-check flag.
                    case R.id.reSignInBtn:
                        if (current.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(current.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(current.getOut_record_info().getStime())) {
                                return;
                            }

                            OAAttendanceRecordListBean listBean = current.getOut_record_info();
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", listBean);
                            gropBean.setFace_check(current.getFace_check());
                            intent.putExtra("RuleBean", gropBean);
                            startActivity(intent);
                        }

                        break;
                }
            }
        });
    }

    /**
     * Builds the activity-sign card: a running server-based clock, the earlier sign time when a
     * record exists, the range line, and a button that posts a sign-in through
     * setManeuverSignRecord with the first sign point's set_id. The card replaces whatever the
     * container held.
     */
    private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
        View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        View signInLay = containerView.findViewById(R.id.maneuver_signInLay);
        Chronometer signInChronometer = (Chronometer) containerView.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
        maneuvermisstou = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");

        TextView signIntxt = (TextView) containerView.findViewById(R.id.maneuver_sign_check_InTime);
        TextView maneuver_tips_tv = (TextView) containerView.findViewById(R.id.maneuver_tips_tv);
        if (currentBean != null && currentBean.getRecord_info() != null) {
            signIntxt.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }

        signInChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut", "" + maneuvermisstou);
                chronometer.setText(maneuvermisstou);
            }
        });
        signInChronometer.start();


        TextView signinWifi = (TextView) containerView.findViewById(R.id.maneuver_signinWifi);
        final TextView signinRelocation = (TextView) containerView.findViewById(R.id.maneuver_signinreLocationBtn);
        signinRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), MyShopIndexFragment.this);
            }
        });
        // In range the hint dot is blue and the button stays enabled; out of range the button is
        // greyed, disabled and the relocate button offered.
        if (invalidWifi(currentBean)) {
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
            maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);

        } else {
            if (invalidLocation(currentBean).size() > 0) {
                String[] splite = invalidLocation(currentBean).get(0).getAddress().split(",");
                signinWifi.setSelected(true);
                maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);

                if (splite.length > 0) {
                    signinWifi.setText("已进入签到范围");
                    if (signinWifi.getVisibility() == View.VISIBLE) {
                        signinRelocation.setVisibility(View.VISIBLE);

                    }

                }

            } else {
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                maneuver_tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
                signinRelocation.setVisibility(View.VISIBLE);
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }
        signInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // face_check "1" posts at once, choosing the Wi-Fi or location record by
                // invalidWifi; any other value opens the camera with siginstatus 1, and the upload
                // callback posts.
                if (currentBean.getFace_check().equals("1")) {
                    //不用面部识别
                    if (invalidWifi(currentBean)) {
                        //在wifi签到范围
                        oaAttendanceBiz.setManeuverSignRecord(
                                currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""),
                                lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    } else {
                        //不在wifi签到范围，保存当前定位
                        oaAttendanceBiz.setManeuverSignRecord(
                                currentBean.getSign_detail().get(0).getSet_id(), "1", "2", "1", "",
                                lat, lng, 300,"", "");
                    }
                } else {
                    //需要面部识别
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity()).setTitle("面部识别签到").setMessage("您将拍摄一张本人照片进行\n面部识别签到").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                intent.putExtra("extra:picture", true);
                                startActivityForResult(intent, 3);
                                siginstatus = 1;
                                sigingropBean = currentBean.getSet_info();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }

            }

        });
        container.removeAllViews();
        container.addView(containerView);
    }

    /**
     * Maps an is_normal code to a dot drawable: "1" blue, "2" to "5" orange, "6" red, "7" and "9"
     * green, and any other code, including "8", blue.
     */
    public int getBgColor(String state) {
        int color = blueDot;
        switch (state) {
            case "1":
                color = blueDot;
                break;
            case "2":
                color = orangeDot;
                break;
            case "3":
                color = orangeDot;
                break;
            case "4":
                color = orangeDot;
                break;
            case "5":
                color = orangeDot;
                break;
            case "6":
                color = redDot;
                break;
            case "7":
                color = greenDot;
                break;
            case "9":
                color = greenDot;
                break;
            default:
                color = blueDot;
                break;
        }
        return color;
    }

    /**
     * Handles the camera result for request code 3: reads the image URI from the result intent,
     * decodes it and hands it to mPhotoListener, which saves and uploads it. A cancelled capture
     * posts nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            Uri uri = data.getParcelableExtra("com.kevin.crop.InputUri");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                        uri);
                mPhotoListener.onPictureSelected(uri, bitmap);
            } catch (IOException e) {
                // A failed decode is only logged, so no upload or sign follows.
                e.printStackTrace();
            }
        }

    }

    private ArrayList<String> mFilePath;
    /**
     * Saves the bitmap as "pic.png", logs its size, uploads it and shows a blocking dialog that
     * the upload callback dismisses on success or failure.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil
            .OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            mFilePath = new ArrayList<>();
            String bitmapPath = ImageUtil.saveBitmap(getActivity(), bitmap, 0,
                    null, "pic.png", true);
            int[] bitmapWH = LuBanImageUtils.get(getContext()).getImageSize(bitmapPath);
            LogUtil.error(getActivity().getClass(), bitmapWH[0] + " * " + bitmapWH[1]);
            mFilePath.add(bitmapPath);
            mUploadPictureBiz.request(mFilePath, "pic");
            showNotTouchDialog();
        }
    };


    /**
     * Redraws all employee markers. Each avatar loads asynchronously, so markers are added in
     * load-completion order, not list order. Entries with an empty coordinate are skipped and
     * get no marker.
     */
    private void upmapmarker(final List<EmployeesLocationBean> list) {
        // Clears every overlay first, including the previous markers.
        mAMap.clear();
        for (int i = 0; i < list.size(); i++) {
            // Copied into final locals because the Glide callback runs later and needs them.
            final int markerIndex = i;
            final EmployeesLocationBean bean = list.get(markerIndex);
            if (TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
                continue;
            }
            final LatLng latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            if (!TextUtils.isEmpty(bean.getImage())) {
                Glide.with(this)
                        .load(bean.getImage())
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff")))
                        .error(R.drawable.com_default_head_ic)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The first entry gets the base label with its member count; later
                                // entries use their own name when type is "2".
                                if (markerIndex == 0) {
                                    // The shared scratch view is filled and copied within the same
                                    // callback, so each marker gets its own avatar.
                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmap = getViewBitmap(mmarkercachiv);
                                    mAMap.addMarker(new MarkerOptions()
                                            .position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, "大本营" + "\n人数：" + bean.getMember_count()))));
                                } else {
                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmap = getViewBitmap(mmarkercachiv);
                                    String showname = "大本营" + "\n人数：" + bean.getMember_count();
                                    if (bean.getType().equals("2")) {
                                        showname = bean.getName() + "\n人数：" + bean.getMember_count();
                                    }
                                    if (bitmap != null) {
                                        mAMap.addMarker(new MarkerOptions()
                                                .position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap,
                                                        showname))));
                                    }
                                }
                            }
                        });

            } else {
                // Without an image URL, the default head icon goes through the same circle
                // transform.
                Glide.with(this)
                        .load(R.drawable.com_default_head_ic)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff")))
                        .error(R.drawable.com_default_head_ic)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                if (markerIndex == 0) {
                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmap = getViewBitmap(mmarkercachiv);
                                    mAMap.addMarker(new MarkerOptions()
                                            .position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, "大本营" + "\n人数：" + bean.getMember_count()))));
                                } else {
                                    mmarkercachiv.setImageDrawable(resource);
                                    Bitmap bitmap = getViewBitmap(mmarkercachiv);
                                    String showname = "大本营" + "\n人数：" + bean.getMember_count();
                                    if (bean.getType().equals("2")) {
                                        showname = bean.getName() + "\n人数：" + bean.getMember_count();
                                    }
                                    if (bitmap != null) {
                                        mAMap.addMarker(new MarkerOptions()
                                                .position(latLng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap,
                                                        showname))));
                                    }
                                }

                            }
                        });
            }
        }
        // Marker taps are handled by onMarkerClick.
        mAMap.setOnMarkerClickListener(this);

    }

    /**
     * Inflates the marker layout with the avatar bitmap and the title above it. The value line is
     * hidden, and an empty title hides the title line too. BitmapDescriptorFactory.fromView
     * renders this view into the marker icon.
     */
    protected View getMyView(Bitmap bitmap, String title) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView showTxtVal = (TextView) view.findViewById(R.id.marker_tv_val);
        TextView showTxtTop = (TextView) view.findViewById(R.id.marker_tv_top);
        ImageView tMarkerImageView = (ImageView) view.findViewById(R.id.imageView1);
        tMarkerImageView.setImageBitmap(bitmap);
        showTxtVal.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            showTxtTop.setVisibility(View.VISIBLE);
            showTxtTop.setText(title);

        } else {
            showTxtTop.setVisibility(View.GONE);
            showTxtTop.setText(title);

        }


        return view;
    }

    /**
     * Copies what the view currently draws into a bitmap through the drawing cache, then restores
     * the view's cache settings. Returns null when no cache can be built, as with a view that has
     * no size.
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        // Caching is forced on for this call, and the original setting is restored at the end.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-transparent background would hold that colour, so it is
        // discarded before rebuilding.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // Made from the cache before destroyDrawingCache releases it below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * Handles the fixed views: attendance, the title-bar button, more records, share, logo, the
     * panel's open and post buttons and the two founder links. Most first check the plan: more
     * current members than the plan supports blocks with a toast, and then is_expire must be 0.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        boolean ispermissionroot = false;
        switch (v.getId()) {
            case R.id.master_attendance_tv:
                ispermissionroot = (mShop.current_role == 1
                        || mShop.current_role == 2);
                // For example 11 of 10 members blocks, while 10 of 10 passes on to the expiry
                // check. Without combo_info the expired toast shows.
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~" + "\n");
                        return;
                    }
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(),
                            OAAttendanceActivity.class);
                    intent.putExtra("extra:permission", ispermissionroot);
                    intent.putExtra("extra:type_id", 2);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.right_tv: {
                // Opens company management only after the permission callback has filled mDatas.
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putInt("extra:index", 0);
                mBundle.putString("extra:title", getString(R.string.company_management));
                mBundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, mBundle);
                break;
            }
            case R.id.open_more_record_rl:
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~" + "\n");
                        return;
                    }
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(),
                            OAHomeRecordListActivity.class);
                    intent.putExtra("extra:id", mMyShopsBean.company_id);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }

                break;
            case R.id.master_share_view:
                // Shares the shop by id, logo and name; the detail address is added when
                // mShopDetail is set.
                if (mShop != null) {
                    Intent kintent = new Intent(getContext(),
                            ShareGoodsDetailActivity.class);
                    kintent.putExtra("extra:share_id", mShop.store_id);
                    kintent.putExtra("extra:share_url", "http://download.example/Home/Paper/AppDownload");
                    kintent.putExtra("extra:share_image_url", mShop.logo);
                    kintent.putExtra("extra:share_title", mShop.store_name);
                    if (mShopDetail != null) {
                        kintent.putExtra("extra:share_content", mShopDetail.address);
                    }
                    kintent.putExtra("extra:share_type", 1);
                    startActivity(kintent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
                break;
            case R.id.logo_iv:
                // Detail status 1 opens the public shop page, built from mShop's name and ids; any
                // other status shows the closed-shop toast.
                if (mShopDetail != null && mShopDetail.status == 1) {
                    Intent mShopIntent = new Intent(getContext(),
                            CityShopDetailActivity.class);
                    StoreInfo mStoreInfo = new StoreInfo();
                    mStoreInfo.store_name = mShop.store_name;
                    mStoreInfo.store_id = mShop.store_id;
                    mStoreInfo.store_company_id = mShop.company_id;
                    mShopIntent.putExtra("extra:shop_item", mStoreInfo);
                    mShopIntent.putExtra("extra:shop_type", 1);
                    startActivity(mShopIntent);
                } else {
                    ToastUtil.show(getContext(), "店铺已关闭");
                }

                break;
            case R.id.open_detail_ll:
                // Opens the full list for the active tab, passing whether the role is 1 or 2 as
                // the permission flag.
                ispermissionroot = (mShop.current_role == 1
                        || mShop.current_role == 2);
                intent = null;
                if (selecttoptype == 0) {
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                        intent.putExtra("extra:permission", ispermissionroot);
                        intent.putExtra("extra:type_id", 2);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 1) {
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OAEventActivity.class);
                        intent.putExtra("extra:permission", ispermissionroot);
                        intent.putExtra("extra:type_id", 2);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 2) {
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OAPolicyActivity.class);
                        intent.putExtra("extra:permission", ispermissionroot);
                        intent.putExtra("extra:title", mMyShopsBean.type);
                        intent.putExtra("extra:type_id", 2);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                } else if (selecttoptype == 3) {
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                        intent.putExtra("extra:permission", ispermissionroot);
                        intent.putExtra("extra:type_id", 2);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.close_ll:
                // Opens the compose screen for the active tab, but only for roles 1 and 2; other
                // roles get a permission toast.
                if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                    {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                }
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    ispermissionroot = (mShop.current_role == 1
                            || mShop.current_role == 2);
                    if (selecttoptype == 0) {
                        if (ispermissionroot) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra:type_id", 2);
                            // The bundle is passed as intent extras, so the target receives
                            // "extra:type_id" through getIntent.
                            startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class).putExtras(bundle));
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 1) {
                        if (ispermissionroot) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra:type_id", 2);
                            startActivity(new Intent(getContext(), OAEventReleaseActivity.class).putExtras(bundle));
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 2) {
                        if (ispermissionroot) {
                            intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                            Bundle mBundle = new Bundle();
                            // The policy compose screen gets "extra:title" 2 rather than
                            // "extra:type_id".
                            mBundle.putInt("extra:title", 2);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 3) {
                        if (ispermissionroot) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("extra:type_id", 2);
                            startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class).putExtras(bundle));
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.add_people_num_tv:
                // Buying more member slots needs a plan that has not expired.
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    intent = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                    intent.putExtra("extra:id", mShop.combo_info.getStore_id());
                    intent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                }
                break;
            case R.id.open_mine_package_tv:
                // Renewal opens with no plan checks.
                intent = new Intent(getContext(), MineRenewFeePackageActivity.class);
                intent.putExtra("extra:id", mShop.combo_info.getStore_id());
                intent.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                startActivity(intent);
                break;
            case R.id.signinExceptionBtn:
                intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // Refreshes the shop index after a withdrawal broadcast so the header and plan data
        // update.
        if (type == BroadCastCode.PAY_WITHDRAWAL) {
            mGetMyShopIndexBiz.request(mStoreId);
        }
    }


    /**
     * Dispatches taps on both grids by parent and position. Each case either builds an intent or
     * shows a toast, and a built intent is started at the end. The member-limit check runs first,
     * then the expiry check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        boolean ispermissionroot1 = (mShop.current_role == 1);
        ispermissionroot1 = (mShop.current_role == 1
                || mShop.current_role == 2);
        Intent intent = null;
        if (parent == mOfficeGridView) {
            switch (position) {
                case 0:
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(),
                                OAApproverStatisticalIndexActivity.class);

                        intent.putExtra("extra:permission", ispermissionroot1);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                    break;
                case 1:
                    if (mShop != null) {
                        if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            {
                                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                                return;
                            }
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), MyShopGoodsManageActivity.class);
                            intent.putExtra("extra:shop_item", mShop);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 2:
                    if (mShop != null) {
                        if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            {
                                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                                return;
                            }
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), MyShopOrderManageActivity.class);
                            intent.putExtra("extra:shop_id", mShop.store_id);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 3:
                    if (mShop != null) {
                        if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            {
                                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                                return;
                            }
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            // Bookkeeping needs role 1 exactly; role 2 is refused.
                            if (mShop.current_role == 1) {
                                intent = new Intent(getContext(), MyShopMoneyManagementActivity.class);
                                intent.putExtra("extra:shop_id", mShop.store_id);
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 4:
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                        intent.putExtra("extra:type_id", 2);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                    break;


            }
        } else if (parent == mToolGridView) {
            switch (position) {
                case 0:
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(),
                                OaCameraListActivity.class);
                        intent.putExtra("extra:from_where", "2");
                        intent.putExtra("extra:permission", mShop.current_role == 1 || mShop.current_role == 2);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                    break;
                case 1:
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(),
                                CommunicationPaymentActivity.class);
                        intent.putExtra("extra:qr_url", mShop.payqr);
                        intent.putExtra("extra:jump_to_home_shop_type", 1);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                    break;
                case 2:
                    if (mShop != null) {
                        if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                            {
                                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                                return;
                            }
                        }
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            // is_bond 0 opens the margin payment screen; any other value opens the
                            // withdrawal screen.
                            if (mShop.is_bond == 0) {
                                intent = new Intent(getContext(), MyShopAdvancePaymentMarginActivity.class);
                                intent.putExtra("extra:shop_item", mShop);
                            } else {
                                intent = new Intent(getContext(), MyShopAdvancePaymentWithDrawActivity.class);
                                intent.putExtra("extra:shop_item", mShop);
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 3:
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(),
                                MyShopEvaluateActivity.class);
                        intent.putExtra("extra:shop_id", mStoreId);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                    break;
                case 4:
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), MyShopBusinessActivitiesActivity.class);
                        intent.putExtra("extra:shop_id", mStoreId);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                    break;
                case 5:
                    if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                        {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                    }
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(),
                                MemberCardActivity.class);
                        intent.putExtra("extra:shop_id", mStoreId);
                        intent.putExtra("extra:shop_item", mShop);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                    break;
                case 6:
                    if (mShop != null) {
                        // Customer service skips the member-limit check and needs an unexpired
                        // plan and role 1.
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            boolean ispermissionroot = (mShop.current_role == 1);
                            if (ispermissionroot) {
                                intent = new Intent(getContext(),
                                        MyShopAddShopkeeperAndCustomServiceActivity.class);
                                intent.putExtra("extra:shop_id", mShop.store_id);
                                intent.putExtra("extra:from_where", mJumpToHomeShopType);
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 7:
                    // Details check role 1 before the plan checks.
                    boolean ispermissionroot = (mShop.current_role == 1);
                    if (ispermissionroot) {
                        if (mShop != null) {
                            if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
                                {
                                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                                    return;
                                }
                            }
                            if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                                if (mShop.current_role == 1) {
                                    if (mShop.store_id != null) {
                                        intent = new Intent(getContext(),
                                                MyShopDetailActivity.class);
                                        intent.putExtra("extra:shop_item", mShop);
                                    }
                                } else {
                                    ToastUtil.show(getContext(), "您的权限不足");
                                }
                            } else {
                                ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                            }
                        }
                    } else {
                        ToastUtil.show(getContext(), "您的权限不足");
                    }
                    break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Permission callback: clears founder state, then rebuilds mDatas from the returned ids and,
     * when any entry's name is the founder role, shows the two plan links and sets the app-wide
     * creator flag. An empty result leaves the links hidden and the flag false.
     */
    @Override
    public void onSuccess(List<OAPermissionListBean> result) {
        ispermissionrequest = false;
        // Earlier ids are dropped so a reload does not duplicate entries in mDatas.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        App.getInstance().setCompanyCreater(false);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);
        if (result != null && result.size() > 0) {
            permissbeanList = new ArrayList<>();
            permissbeanList.addAll(result);
            for (OAPermissionListBean bean : result) {
                if (!TextUtils.isEmpty(bean.id)) {
                    mDatas.add(bean.id);
                }
                if (bean.name.equals("创始人")) {
                    mAddPeopleNumtv.setVisibility(View.VISIBLE);
                    mOpenMyPackagetv.setVisibility(View.VISIBLE);
                    App.getInstance().setCompanyCreater(true);
                }
            }

        }
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> result, List<OAPermissionListBean> result1) {

    }

    @Override
    public void onFailure(String message, int state) {
        // Clears the flag so the next setmMyShopsBean can ask again.
        ispermissionrequest = false;
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onJobSucess(OAPermissionJobListBean result) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
        // The map view is paused together with the fragment.
        mMapView.onPause();
    }


    @Override
    public void onDetach() {
        // The creator flag is app-wide, so it is cleared here and in onDestroy to keep it from
        // outliving this screen.
        App.getInstance().setCompanyCreater(false);
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the map view save its state into the bundle that onCreateView later passes to
        // mMapView.onCreate.
        super.onSaveInstanceState(outState);
            //调用MapView 的 onSaveInstanceState 方法
            mMapView.onSaveInstanceState(outState);

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }



    /**
     * Finds the location entry whose parsed coordinates equal the tapped marker's position and,
     * when it has members, opens the employee list for it. Both sides are parsed from the same
     * strings, so exact double equality matches. Returning false leaves the map's default
     * marker-click behaviour in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();
        EmployeesLocationBean bean = new EmployeesLocationBean();
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        for (EmployeesLocationBean e : mEmployeesLocationBeanList) {
            if (TextUtils.isEmpty(e.getLatitude()) || TextUtils.isEmpty(e.getLongitude())) {
                continue;
            }
            double eLat = Double.parseDouble(e.getLatitude());
            double eLng = Double.parseDouble(e.getLongitude());
            if (eLat == latitude && eLng == longitude) {
                bean = e;
                break;
            }
        }
        if (bean.getMember_count() > 0) {
            Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", bean);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

}
