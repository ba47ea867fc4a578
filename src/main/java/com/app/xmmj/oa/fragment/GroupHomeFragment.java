/*
 * Drives the company home screen: a header with logo, name, member count and package expiry, three
 * feature grids, a five-tab list of recent posts, a map of employee locations and an attendance
 * card for signing in and out. Each section is filled by its own Biz request whose callback writes
 * shared fields such as mShop, mDatas, permissbeanList and mCurrentAttendanceInfo and then updates
 * views. initialize creates these Biz objects and fires the first requests, and setmMyShopsBean
 * sends them again for a newly chosen company. Click handlers read those fields to gate entries on
 * package status, member limit and permission ids before opening other screens. Signing either
 * posts straight through OAAttendanceBiz or goes camera result, onActivityResult, mPhotoListener,
 * OAUploadPictureBiz and then OAAttendanceBiz, with siginstatus carrying the in or out choice
 * across those steps; each successful post reloads the card.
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
import com.app.xmmj.activity.ServiceCompanyActivity;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.adapter.PeopleRecordListAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpConstants;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.common.LubanImageUtil.LuBanImageUtils;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.activity.GroupStructureManagement;
import com.app.xmmj.group.biz.GroupIndexBiz;
import com.app.xmmj.mine.activity.MineExpansionPackageBuyActivity;
import com.app.xmmj.mine.activity.MineRenewFeePackageActivity;
import com.app.xmmj.oa.activity.AnnouncementReleaseActivity;
import com.app.xmmj.oa.activity.MeetingActivity;
import com.app.xmmj.oa.activity.NewRosterActivity;
import com.app.xmmj.oa.activity.OAAnnouncementDetailsActivity;
import com.app.xmmj.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAApproveGroupActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OAAttendanceExceptionActivity;
import com.app.xmmj.oa.activity.OAAttendanceGoOutActivity;
import com.app.xmmj.oa.activity.OAEmpolyeesListActivity;
import com.app.xmmj.oa.activity.OAEventActivity;
import com.app.xmmj.oa.activity.OAEventReleaseActivity;
import com.app.xmmj.oa.activity.OAEventsDetailsActivity;
import com.app.xmmj.oa.activity.OAFinanceActivity;
import com.app.xmmj.oa.activity.OAHomeRecordListActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.activity.OAMeetingReleaseActivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAPermissionActivity;
import com.app.xmmj.oa.activity.OAPolicyActivity;
import com.app.xmmj.oa.activity.OAPolicyDetailsActivity;
import com.app.xmmj.oa.activity.OAPolicyReleaseActivity;
import com.app.xmmj.oa.activity.OAStudyActivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAVoteActivity;
import com.app.xmmj.oa.activity.OAVoteDetailsActivity;
import com.app.xmmj.oa.activity.OAWareHouseManageActivity;
import com.app.xmmj.oa.activity.OaCameraListActivity;
import com.app.xmmj.oa.activity.ReportActivity;
import com.app.xmmj.oa.activity.VoteReleaseActivity;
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
import com.app.xmmj.oa.biz.OAVoteListBiz;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.CompanyDetailActivity;
import com.app.xmmj.shop.activity.MyShopIndexActivity;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：集团模块
 */
public class GroupHomeFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMapLocationListener {
    /**
     * Holds the one attendance card built by resetDataView or resetManeuverDataview; every reload
     * path calls removeAllViews on it first, so the card is replaced rather than stacked.
     */
    private LinearLayout container;
    /**
     * Shown instead of container when the user has no usable attendance group or today is a rest
     * day; showEmptyGroupView and the rest-day branch toggle the two views in opposite directions.
     */
    private View emptyView;
    private TextView emptyTxt;
    private ImageView mLogoIv;
    private TextView mShopNameTv;
    private ImageView mAuthIv;
    /**
     * Office grid; its cells come from mOfficeNames and mOfficeRes, and onItemClick recognises it
     * by reference and switches on the tapped position, so reordering the arrays changes which
     * screen each cell opens.
     */
    private CommunicationGridView mOfficeGridView;
    private CommunicationGridView mToolGridView;
    private CommunicationGridView mManagerGridView;
    private CommunicationGridView mRecordGridView;
    private MyDiscoverAdapter mOfficeAdapter;
    private MyDiscoverAdapter mToolsAdapter;
    private MyDiscoverAdapter mManagerAdapter;
    /**
     * Bound to mRecordGridView; the record callback hands it at most the first two entries of each
     * response.
     */
    private PeopleRecordListAdapter mRecordListAdapter;

    /**
     * mmoreRecordrl opens the full record list, mopenmorerl (open_detail_ll) opens the list screen
     * for the selected tab and msendrl (close_ll) opens the publish screen for it; all three are
     * handled in onClick.
     */
    private RelativeLayout mmoreRecordrl;
    private RelativeLayout mopenmorerl;
    private RelativeLayout msendrl;
    /**
     * The five tab headers; each click sets selecttoptype to 0 to 4 in this order and requests
     * that tab's list.
     */
    private RelativeLayout mannouncementrl, mnewsrl, mpolicyrl, mmeetingrl, mvoterl;
    /**
     * One list shared by all five tabs; its adapter holds whichever bean type the last tab
     * response delivered, which is why its item click dispatches on the item's class.
     */
    private UnScrollListView mcommentlistview;
    private OAhomecommentListAdapter mCommentAddapter;

    /**
     * Tab titles; the selected tab's title is coloured blue_txt and the other four
     * commo_text_color.
     */
    private TextView mannouncementtitletv, mnewstitletv, mpolicytitletv, mmeetingtitletv, mvotetitletv, mAddPeopleNumtv, mOpenMyPackagetv;

    public ImageView mShareview;
    private LinearLayout mRecordEmptyview;
    /**
     * Header numbers: current member count, "/" plus the supported count, and the package expiry
     * text, all written by the index callback.
     */
    private TextView mCurrentPeoplenumtv, mTotalPeoplenumtv, mOutTimetv;

    /**
     * Per-tab new-item markers; the notification callback shows each one only when its count is
     * above zero.
     */
    private ImageView mannouncementmsgiv, mnewsmsgiv, mpolicymsgiv, mmeetingmsgiv, mvotemsgiv;

    // 公司管理下的点
    private ArrayList<String> mDatas;

    private ImageLoader mImageLoader;

    // 地图
    private TextureMapView mMapView;
    /**
     * Taken from mMapView once in onCreateView; the map view needs onCreate, onResume, onPause,
     * onDestroy and onSaveInstanceState forwarded from the fragment, which this class does in
     * those callbacks.
     */
    private AMap mAMap;
    private GeocodeSearch geocodeSearch;
    /**
     * An ImageView used as a drawing surface for marker icons: each loaded avatar is set into it
     * and snapshotted by getViewBitmap, so one view serves every marker in turn.
     */
    private ImageView mmarkercachiv;
    private Marker marker;
    /**
     * The last employee location response; onMarkerClick searches it by coordinates to find the
     * tapped entry.
     */
    private List<EmployeesLocationBean> mEmployeesLocationBeanList;
    // 权限
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * The company shown on this screen; its company_id and store_id feed most requests and several
     * intents.
     */
    private MyShopsBean mMyShopsBean;
    /**
     * Counts of unread items from the notification request; also passed on to the permission
     * screen.
     */
    private OAHomeNoticationMessageBean mMessageBean;

    // 获取群首页数据的 Biz
    private GroupIndexBiz mGetMyGroupIndexBiz;

    /**
     * Written by newInstance each time it runs, so it refers to the most recently created
     * instance.
     */
    private static GroupHomeFragment newFragment = null;
    /**
     * Set only by a successful index response; the click gates read mShop.combo_info, so they rely
     * on that response having arrived.
     */
    private Shop mShop;

    /**
     * Empty-state view for the tab list, created in initialize from the root view; each tab
     * callback shows or hides it and sets a tab-specific image and text.
     */
    private OAEmptyView mEmptyView;
    /**
     * 公告
     */
    private OAAnnouncementListBiz mAnnouncementListBiz;
    /**
     * Rebuilt on each announcement response; the shared list shows at most its first three items.
     */
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;

    /**
     * 新闻
     */
    private OAEventsListBiz mEventListBiz;
    private ArrayList<OAEventsListBean> mNewsList;

    /**
     * 通知信息
     */
    private GetNoticationMessageBiz mGetNoticationMessageBiz;

    /**
     * 制度
     */
    private OAPolicyListBiz mPolicyListBiz;
    private ArrayList<OAPolicyListBean> mPolicyList;

    /**
     * 会议
     */
    private OAMeetingListBiz mMeetingListBiz;
    private ArrayList<OAMeetingListBean> mMeetingList;
    /**
     * 投票
     */
    private OAVoteListBiz mVoteListBiz;
    private ArrayList<OAVoteListBean> mVoteList;

    /**
     * 发布记录
     */
    private GetRecordListBiz mGetRecordListBiz;

    /**
     * 员工位置
     */
    private GetEmployeesLocationBiz mGetEmployeesLocationBiz;


    //-----------获取权限列表-----------
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
    /**
     * 办公
     */
    public String[] mOfficeNames = {"审批", "联络", "任务", "行事历"};
    /**
     * Icons for the office grid, matched to the name array by index; the two arrays must stay the
     * same length for the adapter to pair them.
     */
    public int[] mOfficeRes = {R.drawable.group_master_shenpi_icon, R.drawable.group_master_gongzuolianluo_icon, R.drawable.group_master_renwu_icon, R.drawable.group_master_xingshili};

    /**
     * 管理
     */
    public String[] mToolsNames = {"财务", "学习", "电商", "仓库", "视野", "名册", "权限", "详情", "架构"};

    /**
     * Nine icons matched by index to mToolsNames; onItemClick handles positions 0 to 8 of the
     * tools grid in this same order.
     */
    public int[] mToolsRes = {R.drawable.group_master_caiwu_icon,
            R.drawable.group_master_xuexi,
            R.drawable.group_master_dianshang_icon,
            R.drawable.group_master_cangku_icon,
            R.drawable.group_master_shiye_icon,
            R.drawable.group_master_huamingce_icon,
            R.drawable.group_master_quanxian_icon,
            R.drawable.group_master_xiangqinh_icon,
            R.drawable.icon_group_structure};


    /**
     * isindexrequest, ispermissionrequest and isrecordrequest are set true just before their
     * requests and cleared in both success and failure callbacks, so setmMyShopsBean skips a
     * request that is still pending.
     */
    public boolean isindexrequest = false;
    /**
     * Set when initialize sends the first notification request and cleared by its callbacks;
     * setmMyShopsBean sends its own request only while this is false.
     */
    public boolean isnotiyrequest = false;
    public boolean ispermissionrequest = false;
    public boolean isrecordrequest = false;
    public boolean isemployeesrequest = false;

    /**
     * Selected tab: 0 announcements, 1 news, 2 policy, 3 meetings, 4 votes. setmMyShopsBean
     * refreshes only this tab, and the publish and view rows pick their target screen from it.
     */
    private int selecttoptype = 0;

    // 考勤状态的颜色点
    private int blueDot = R.drawable.circle_blue_shap;
    /**
     * Dot drawables returned by getBgColor for a record's is_normal code.
     */
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;

    /**
     * Reset to 0 next to each container.removeAllViews() before an attendance reload.
     */
    private int index = 0;
    /**
     * The go-out list click proceeds only while this is "1".
     */
    private String isToday = "1";

    /**
     * Posts sign records; its success callback clears the card and requests the current attendance
     * info again, so the card shows the new state.
     */
    private OAAttendanceBiz oaAttendanceBiz;
    /**
     * Uploads the face photo; its callback then posts the sign record using the returned image.
     */
    private OAUploadPictureBiz mUploadPictureBiz;
    /**
     * Holds the single saved photo path for one upload, recreated for each photo.
     */
    private ArrayList<String> mFilePath;

    /**
     * Set when a location callback arrives.
     */
    private boolean isLocationLoad = false;
    /**
     * lat and lng come from the last onLocationChanged call and are sent with each sign record; as
     * double fields they stay 0.0 until a location arrives.
     */
    private double lat;
    private double lng;
    /**
     * The Wi-Fi sign point that invalidWifi last matched; its distance is sent with a Wi-Fi sign
     * record, so it is read only right after invalidWifi returned true.
     */
    private SignDetainBean okWifiDetainBean;
    /**
     * allGoOutList and allLeaveList are cleared on each reload together with the container.
     */
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<OAAttendanceRecordListBean>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<OAAttendanceRecordListBean>();

    /**
     * Fetches today's attendance state; its callback picks the card type, and many paths call
     * getCurrentSign to rebuild the card.
     */
    private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
    // 签到签退
    private OACurrentAttendanceInfo mCurrentAttendanceInfo;
    // 补卡方法
    private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
    private RestInfoBean mrestInfoBean;
    private int now_count;
    private boolean isFirstLoad = true;
    private String nowYear = "";
    private String nowMonth = "";
    public static boolean isRefresh = false;
    public static boolean isRefreshFillCardNum = false;
    private boolean isFirstGetFillCardNum = true;
    private int max_count = 0;

    private boolean isselectoldrecord = false;

    private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;

    /**
     * 1 for sign-in, 2 for sign-out; set when the face-photo dialog launches the camera and read
     * by the upload callback to choose which record to post.
     */
    private int siginstatus = 0;

   private  boolean ispause = false;
    private boolean mPause;

    // 相关的Wifi的Bssid 这个格式的
    private WifiInfo wifiInfo;

    /**
     * 设置签到组的一些列的信息
     **/
    private OAAttendenceGropBean sigingropBean;
    private OAAttendanceSettingBean bean;
    private OAAttendanceShiftBean shiftBean;
    /**
     * Server time of the last response as HH:mm:ss, derived in resetDataView; nowTimeStr holds the
     * same time as HH:mm and is what the go-out checks compare.
     */
    private String nowTime = "";
    private String nowTimeStr = "";
    /**
     * missIn starts at nowTime and is advanced one second per chronometer tick, so it tracks
     * server time rather than the device clock.
     */
    private String missIn = "";
    private String missOut = "";
    /**
     * The flexible-card counterparts of nowTime and missIn, set in resetManeuverDataview.
     */
    private String maneuvernowTime = "";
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
     * Adapters for the go-out and leave lists; their layouts are hidden in findView.
     */
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    private UnScrollListView goOutTitleLv, leaveTitleLv;
    private View leaveTimeLay;
    private View goOutTimeLay;
    private TextView tvService;
    /**
     * 服务
     **/
    public String[] mManagerNames = {"法律服务", "金融服务", "知识产权", "咨询培训"};
    /**
     * Icons for the service grid; positions 0 to 3 open the service screen with type position + 1
     * and the matching name as title.
     */
    private int[] mManagerRes = {R.drawable.master_flfw_icon, R.drawable.master_jrfw_icon, R.drawable.master_zscq_icon, R.drawable.master_kjfw_icon};
    /**
     * 是否是最高权限
     **/
    private boolean superManager = false;
    /**
     * 是否是管理员
     **/
    private boolean manager = false;

    /**
     * 是否是创始人
     **/
    private boolean originator = false;

    /**
     * Creates a new instance with no arguments and stores it in newFragment.
     */
    public static GroupHomeFragment newInstance() {
        newFragment = new GroupHomeFragment();
        return newFragment;
    }

    public MyShopsBean getmMyShopsBean() {
        return mMyShopsBean;
    }

    /**
     * Stores the company, persists its id and name, then requests index, permissions, records,
     * employee locations, notifications and the selected tab again, and reloads the attendance
     * card. Each request runs only when its Biz exists, so before initialize this just stores the
     * bean; afterwards the request steps read the bean's ids directly and need a non-null bean.
     */
    public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
        this.mMyShopsBean = mMyShopsBean;
        // Only a non-null bean is persisted; the request steps below still read its fields.
        if(mMyShopsBean!=null){
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        if (!isindexrequest) {
            if (mGetMyGroupIndexBiz != null) {
                isindexrequest = true;
                mGetMyGroupIndexBiz.request(mMyShopsBean.store_id);
            }
        }

        if (!ispermissionrequest) {
            if (mPermissionListBiz != null) {
                ispermissionrequest = true;
                // Emptied before the request so the grid permission scans see no groups of the
                // previous company until onJobSucess fills it.
                permissbeanList = new ArrayList<>();
                // Same call initialize makes; the response arrives in onJobSucess on this
                // fragment.
                mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
            }
        }

        if (!isrecordrequest) {
            if (mGetRecordListBiz != null) {
                isrecordrequest = true;
                // Asks for the company's records; the callback shows only the first two.
                mGetRecordListBiz.request(mMyShopsBean.company_id, "", 1, 0, 10);
            }
        }

        // Sent whenever isemployeesrequest is false; its callback redraws the map markers for the
        // new company.
        if(!isemployeesrequest){
            if (mGetEmployeesLocationBiz != null) {
                mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
            }
        }

        if (!isnotiyrequest) {
            if (mGetNoticationMessageBiz != null) {
                mGetNoticationMessageBiz.request();
            }
        }

        // Only the visible tab is refreshed, with the same page arguments the tab clicks use; the
        // other tabs reload when tapped.
        if (selecttoptype == 0) {
            if (mAnnouncementListBiz != null) {
                mAnnouncementListBiz.request("10", "1");
            }
        } else if (selecttoptype == 1) {
            if (mEventListBiz != null) {
                mEventListBiz.requestEvents("10", 1, null);
            }
        } else if (selecttoptype == 2) {
            if (mPolicyListBiz != null) {
                mPolicyListBiz.request("10", "1");
            }
        } else if (selecttoptype == 3) {
            if (mMeetingListBiz != null) {
                mMeetingListBiz.request(1);
            }
        } else if (selecttoptype == 4) {
            if (mVoteListBiz != null) {
                mVoteListBiz.request("10", "1");
            }
        }

        // container is non-null only after findView; the attendance card is then cleared and
        // requested again for the new company, with the same reset steps the sign callbacks use.
        if (container != null) {
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    /**
     * Hides the map view while the fragment is hidden and shows it again when it returns.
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
     * Inflates the layout, sets the title bar's right text and click listener, and prepares the
     * map at a fixed start point; onClick handles that right text under R.id.right_tv.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state, String tag) {
        getArguments();
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        new TitleBuilder(view).setRightText(R.string.company_management).setRightOnClickListener(this);
        mMapView = view.findViewById(R.id.oa_map);//获取地图控件引用
        // The map view receives the saved state in onCreate before getMap is called, as the AMap
        // view lifecycle requires.
        mMapView.onCreate(state);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // Fixed starting camera at zoom 16, kept until the index response moves it to the company
        // or the failure path moves it to the device.
        LatLng latlng = new LatLng(24.467559, 118.116183);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
        mAMap.showMapText(true);
        // Geocode results come back to onGeocodeSearched and onRegeocodeSearched on this fragment.
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        return view;
    }

    /**
     * Binds every view, builds the grid adapters from the parallel name and icon arrays and wires
     * the tab, list and button listeners; the Biz objects those listeners call are created in
     * initialize.
     */
    @Override
    protected void findView() {


        mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
        mOfficeGridView = (CommunicationGridView) findViewById(R.id.office_grid_view);
        mToolGridView = (CommunicationGridView) findViewById(R.id.tools_grid_view);
        mManagerGridView = (CommunicationGridView) findViewById(R.id.service_grid_view);
        mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
        // A transparent ColorDrawable selector, so pressed record cells show no highlight.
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


        // setFlags replaces the whole flag set of the Paint, so only the underline flag remains on
        // these two labels.
        mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线


        // Both package links start hidden; onJobSucess hides them again on each permission
        // response.
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);

        mAddPeopleNumtv.setOnClickListener(this);
        mOpenMyPackagetv.setOnClickListener(this);

        findViewById(R.id.logo_iv).setOnClickListener(this);

        mShareview = (ImageView) findViewById(R.id.master_share_view);
        // Each adapter pairs names[i] with icons[i]; notification badges reach them later through
        // setMessageBean.
        mOfficeAdapter = new MyDiscoverAdapter(getContext(), mOfficeNames, mOfficeRes);
        mToolsAdapter = new MyDiscoverAdapter(getContext(), mToolsNames, mToolsRes);
        mManagerAdapter = new MyDiscoverAdapter(getContext(), mManagerNames, mManagerRes);
        mOfficeGridView.setAdapter(mOfficeAdapter);
        mToolGridView.setAdapter(mToolsAdapter);
        mManagerGridView.setAdapter(mManagerAdapter);
        mOfficeGridView.setOnItemClickListener(this);
        mToolGridView.setOnItemClickListener(this);
        mManagerGridView.setOnItemClickListener(this);

        mRecordListAdapter = new PeopleRecordListAdapter(getContext());
        mRecordGridView.setAdapter(mRecordListAdapter);

        mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
        mmoreRecordrl.setOnClickListener(this);
        mShareview.setOnClickListener(this);

        mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
        mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
        mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
        mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
        mvoterl = (RelativeLayout) findViewById(R.id.vote_rl);
        mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);
        mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
        msendrl = (RelativeLayout) findViewById(R.id.close_ll);


        mCommentAddapter = new OAhomecommentListAdapter(getContext());

        mcommentlistview.setAdapter(mCommentAddapter);

        mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
        mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
        mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
        // The policy tab's title is set here in code; its empty state uses the matching word.
        mpolicytitletv.setText("章程");
        mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
        mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);

        mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
        mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
        mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
        mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);
        mvotemsgiv = (ImageView) findViewById(R.id.vote_new_message_tag);

        mopenmorerl.setOnClickListener(this);
        msendrl.setOnClickListener(this);
        findViewById(R.id.master_attendance_tv).setOnClickListener(this);

        // Each tab click recolours the five titles, records the tab in selecttoptype and asks for
        // the first page of 10 items; the response replaces the shared list's data.
        mannouncementrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 0;
                mAnnouncementListBiz.request("10", "1");
            }
        });

        mnewsrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 1;
                mEventListBiz.requestEvents("10", 1, null);
            }
        });

        mpolicyrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 2;
                mPolicyListBiz.request("10", "1");
            }
        });

        mmeetingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                mvotetitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                selecttoptype = 3;
                mMeetingListBiz.request(1);
            }
        });

        mvoterl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mannouncementtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mnewstitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mpolicytitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mmeetingtitletv.setTextColor(getResources().getColor(R.color.commo_text_color));
                mvotetitletv.setTextColor(getResources().getColor(R.color.blue_txt));
                selecttoptype = 4;
                mVoteListBiz.request("10", "1");
            }
        });

        // Opens the detail screen for the tapped item, chosen by the item's class: announcements
        // and news pass id and a permission flag, policies an id with title 3, meetings the whole
        // bean with type 3, votes only the id.
        mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each class is tested in turn; an item of any other type does nothing.
                if (mCommentAddapter.getItem(position) instanceof OAAnnouncementListBean.Data) {
                    OAAnnouncementListBean.Data bean = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(position);
                    Bundle extras = new Bundle();
                    extras.putString("extra:id", bean.id);
                    // Announcement details get isPermission(1, 5, 1000); news details below use
                    // isPermission(1, 10, 1000).
                    extras.putBoolean("extra:permission", isPermission(1, 5, 1000));
                    Intent intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
                    intent.putExtras(extras);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAEventsListBean) {
                    OAEventsListBean bean = (OAEventsListBean) mCommentAddapter.getItem(position);
                    Bundle extras = new Bundle();
                    extras.putString("extra:id", bean.id);
                    extras.putBoolean("extra:permission", isPermission(1, 10, 1000));
                    Intent intent = new Intent(getContext(), OAEventsDetailsActivity.class);
                    intent.putExtras(extras);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAPolicyListBean) {
                    OAPolicyListBean oaPolicyListBean = (OAPolicyListBean) mCommentAddapter.getItem(position);
                    Bundle extras = new Bundle();
                    extras.putString("extra:id", oaPolicyListBean.id);
                    extras.putInt("extra:title", 3);
                    Intent intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
                    intent.putExtras(extras);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAMeetingListBean) {
                    OAMeetingListBean oaMeetingListBean = (OAMeetingListBean) mCommentAddapter.getItem(position);
                    Bundle extras = new Bundle();
                    extras.putParcelable("extra:bean", oaMeetingListBean);
                    extras.putInt("extra:type_id", 3);
                    Intent intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
                    intent.putExtras(extras);
                    getActivity().startActivity(intent);
                } else if (mCommentAddapter.getItem(position) instanceof OAVoteListBean) {
                    OAVoteListBean oaVoteListBean = (OAVoteListBean) mCommentAddapter.getItem(position);
                    Bundle extras = new Bundle();
                    extras.putString("extra:id", oaVoteListBean.id);
                    Intent intent = new Intent(getContext(), OAVoteDetailsActivity.class);
                    intent.putExtras(extras);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Attendance card host and its empty state, used by the attendance callbacks.
        container = (LinearLayout) findViewById(R.id.container);
        emptyView = findViewById(R.id.emptyView);
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);

        // Go-out and leave title lists start hidden; their adapters are attached so the lists are
        // ready when shown.
        goOutTimeLay = findViewById(R.id.goOutTimeLay);
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay = findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);
        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
        goOutTitleLv = (UnScrollListView) findViewById(R.id.goOutTitleLv);
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        // Opens the go-out screen for a record only on today's view and only while nowTimeStr lies
        // within the record's stime to etime window.
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OAAttendanceRecordListBean data = goOutTitleAdapter.getDataSource().get(position);
                if (!isToday.equals("1")) {
                    return;
                }
                // For example nowTimeStr "18:30" against etime "18:00" returns here, and "08:30"
                // against stime "09:00" returns at the next check.
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(data.getEtime())) {
                    return;
                }
                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(data.getStime())) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                intent.putExtra("RecordListBean", data);
                intent.putExtra("RuleBean", bean.getSign_pid());
                startActivity(intent);
            }
        });

        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
        leaveTitleLv = (UnScrollListView) findViewById(R.id.leaveTitleLv);
        leaveTitleLv.setAdapter(leaveTitleAdapter);

        // First Wi-Fi snapshot; invalidWifi fetches a fresh one on every call.
        wifiInfo = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    /**
     * Shows the company header, creates each Biz with its callback and sends the first index,
     * permission, notification, announcement and employee-location requests, then sets up
     * attendance. The permission and employee requests read mMyShopsBean.company_id without a null
     * check, so a company must be set before this runs.
     */
    @Override
    protected void initialize() {
        mEmptyView = new OAEmptyView(getView());
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo)
                        .placeholder(R.drawable.com_default_head_ic)
                        .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext())})
                        .error(R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }

        // 设置头部的一些数值
        mGetMyGroupIndexBiz = new GroupIndexBiz(new GroupIndexBiz.Callback() {
            // Stores the shop, moves the map to its coordinates, fills logo and name, and writes
            // the member count and expiry from combo_info.
            @Override
            public void onSuccess(Shop shop) {
                isindexrequest = false;
                if (shop != null) {
                    mShop = shop;
                    // Both coordinate strings must be non-empty; they are parsed with
                    // Double.parseDouble.
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        LatLng latlng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        // mAMap.clear() removes every overlay, including employee markers
                        // upmapmarker may already have added; the camera moves only after the
                        // cache removal finishes and the map is reloaded.
                        mAMap.clear();
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                mMapView.onResume();
                                mAMap.reloadMap();//重新刷新地图的方法
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(shop.logo)) {
                        // Glide.with needs a context, so the logo is loaded only while the
                        // fragment is attached.
                        if (getContext() != null) {
                            Glide.with(getContext()).load(mMyShopsBean.logo)
                                    .placeholder(R.drawable.com_default_head_ic)
                                    .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext())})
                                    .error(R.drawable.com_default_head_ic).into(mLogoIv);
                        }
                        mShopNameTv.setText(!TextUtils.isEmpty(shop.store_name) ? shop.store_name : "- -");
                    } else {
                        if (getContext() != null) {
                            Glide.with(getContext()).load(R.drawable.com_default_head_ic)
                                    .placeholder(R.drawable.com_default_head_ic)
                                    .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext())})
                                    .error(R.drawable.com_default_head_ic).into(mLogoIv);
                        }
                        mShopNameTv.setText(!TextUtils.isEmpty(shop.store_name) ? shop.store_name : "- -");
                    }

                    // The count turns red once current reaches the supported number: 10 of 10 or
                    // 11 of 10 is red, 9 of 10 is blue.
                    if (shop.combo_info != null) {
                        mCurrentPeoplenumtv.setText(shop.combo_info.getCurrent_member_num() + "");
                        mTotalPeoplenumtv.setText("/" + shop.combo_info.getSupport_member_num());
                        if (shop.combo_info.getCurrent_member_num() >= shop.combo_info.getSupport_member_num()) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                        if (shop.combo_info != null && !TextUtils.isEmpty(shop.combo_info.getCombo_expire_time())) {
                            // Shows the first ten characters of the latest expiry value.
                            mOutTimetv.setText(shop.combo_info.getLatest_expire_time().substring(0, 10));
                        }
                    }
                }
            }

            // On failure the camera falls back to the device position from LocationUtils at the
            // closer zoom 19, and the server message is shown.
            @Override
            public void onFailure(String message, int code) {
                isindexrequest = false;

                LatLng latlng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 19));
                ToastUtil.show(getContext(), message);
            }
        });
        // First index request; setmMyShopsBean sends the later ones.
        if (mMyShopsBean != null) {
            mGetMyGroupIndexBiz.request(mMyShopsBean.store_id);
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }
        mDatas = new ArrayList<>();
        mPermissionListBiz = new OAPermissionListBiz(this);
        // 权限列表
        if (!ispermissionrequest) {
            // Flag set before sending so a setmMyShopsBean call in the meantime does not request
            // again.
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
        }

        // On success the message counts go to all three grid adapters for their badges and each
        // tab marker is shown for a count above zero.
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
            @Override
            public void onSuccess(OAHomeNoticationMessageBean messageBean) {
                isnotiyrequest = false;
                mMessageBean = messageBean;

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

                if (mMessageBean.getVote() > 0) {
                    mvotemsgiv.setVisibility(View.VISIBLE);
                } else {
                    mvotemsgiv.setVisibility(View.GONE);
                }
                mManagerAdapter.setMessageBean(mMessageBean);
            }

            @Override
            public void onFailure(String message, int code) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), message);
            }
        });

        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }

        // Replaces the list with the new data, shows the empty view with the announcement image
        // when nothing came back, and gives the shared list at most three items.
        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean listBean) {
                mAnnouncementList = new ArrayList<>();
                mAnnouncementList.clear();
                if (listBean.data != null && listBean.data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(listBean.data);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao).setFirstText("暂无公告哟~");
                }
                // With 5 items, subList(0, 3) hands over the first three as a view backed by
                // mAnnouncementList; the next response builds a new list, so that view is not
                // changed under the adapter.
                if (mAnnouncementList != null && mAnnouncementList.size() > 3) {
                    mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mAnnouncementList);
                }

            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });

        // News follows the same steps as announcements: rebuild, toggle the empty view, show up to
        // three.
        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data, List<OAEventsListBean> listBean) {

                mNewsList = new ArrayList<>();
                if (listBean != null && listBean.size() > 0) {
                    mNewsList.addAll(listBean);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen).setFirstText("暂无新闻哟~");
                }
                if (mNewsList != null && mNewsList.size() > 3) {
                    mCommentAddapter.setDataSource(mNewsList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mNewsList);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });

        // Policy list, same three-step handling with the policy empty image.
        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data, List<OAPolicyListBean> listBean) {
                mPolicyList = new ArrayList<>();
                if (listBean != null && listBean.size() > 0) {
                    mPolicyList.addAll(listBean);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu).setFirstText("暂无章程哟~");
                }

                if (mPolicyList != null && mPolicyList.size() > 3) {
                    mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mPolicyList);
                }

            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
        // Meetings, same handling; a failure here shows nothing.
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data, List<OAMeetingListBean> listBean) {
                mMeetingList = new ArrayList<>();
                if (listBean != null && listBean.size() > 0) {
                    mMeetingList.addAll(listBean);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi).setFirstText("暂无会议哟~");
                }
                if (mMeetingList != null && mMeetingList.size() > 3) {
                    mCommentAddapter.setDataSource(mMeetingList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mMeetingList);
                }

            }

            @Override
            public void onFailure(String message, int code) {

            }
        });
        // Votes, same handling with the vote empty image.
        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data, List<OAVoteListBean> listBean) {
                mVoteList = new ArrayList<>();
                if (listBean != null && listBean.size() > 0) {
                    mVoteList.addAll(listBean);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao).setFirstText("暂无投票哟~");
                }
                if (mVoteList != null && mVoteList.size() > 3) {
                    mCommentAddapter.setDataSource(mVoteList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mVoteList);
                }

            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });

        // The initial announcement load asks for 20 items per page while tab clicks ask for 10;
        // either way at most three are shown.
        mAnnouncementListBiz.request("20", "1");

        // Toggles between the record grid and its empty view and shows at most two records; a null
        // list shows the empty view.
        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
            @Override
            public void onSuccess(List<PeopleRecordListBean> listBean) {
                isrecordrequest = false;
                if (listBean != null && listBean.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }
                // For a list of 5, subList(0, 2) keeps the first two; lists of 0 to 2 are passed
                // as they are.
                if (listBean != null && listBean.size() > 2) {
                    mRecordListAdapter.setDataSource(listBean.subList(0, 2));
                } else {
                    mRecordListAdapter.setDataSource(listBean);
                }

            }

            @Override
            public void onFail(String message, int code) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), message);
            }
        });

        // Keeps the response for marker clicks and draws markers when at least one entry came
        // back; an empty response leaves existing markers in place.
        mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
            @Override
            public void onSuccess(List<EmployeesLocationBean> listBean) {
                    mEmployeesLocationBeanList = new ArrayList<>();
                mEmployeesLocationBeanList = listBean;
                isemployeesrequest = false;
                if (listBean != null && listBean.size() > 0) {
                    upmapmarker(listBean);
                }
            }

            @Override
            public void onFail(String message, int code) {
                isemployeesrequest = false;
                ToastUtil.show(getContext(), message);
            }

        });

        // First employee-location request for the current company.
        mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);

        initAttendance();
    }

    /**
     * Creates the three attendance Biz objects and asks for today's sign state; the sign buttons
     * built later call oaAttendanceBiz, and photo signs go through mUploadPictureBiz first.
     */
    private void initAttendance() {
        mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.Callback() {
            // Chooses the card: is_set 2 shows the empty group view; otherwise set_num above 0
            // with a non-empty sign_detail is required. Then is_work "1" builds the regular card,
            // maneuver_open "1" shows the rest-day text and maneuver_open "2" builds the flexible
            // card. A null bean changes nothing on screen.
            @Override
            public void onSuccess(OACurrentAttendanceInfo bean) {
                mCurrentAttendanceInfo = bean;
                if (bean != null) {
                    if (bean.getIs_set() == 2) {
                        showEmptyGroupView();
                    } else if (bean.getSet_num() > 0) {
                        if (bean.getSign_detail() != null && bean.getSign_detail().size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            if (bean.getIs_work().equals("1")) {
                                resetDataView(bean);
                            } else if (bean.getManeuver_open().equals("1")) {
                                // Rest day: the card is hidden and the rest-day text is shown in
                                // its place.
                                container.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyTxt.setText("今天是休息日，不用签到哦！");
                            } else if (bean.getManeuver_open().equals("2")) {
                                resetManeuverDataview(bean);
                            }
                        } else {
                            showEmptyGroupView();
                        }
                    } else {
                        showEmptyGroupView();
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {

            }
        });
        mCurrentAttendanceInfoBiz.getCurrentSign();

        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            // After the face photo uploads, posts the sign record carrying the first returned
            // image. siginstatus picks sign-in or sign-out; a Wi-Fi match sends type "1" with
            // SSID, BSSID and the matched distance, while a location sign sends type "2", empty
            // SSID and BSSID and a fixed 300.
            @Override
            public void onSuccess(List<OAPictureBean> beanList) {
                // Closes the blocking dialog opened by mPhotoListener before any posting.
                dismissNotTouchDialog();
                if (siginstatus == 1) {
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        // The flexible path applies only to sign-in, when maneuver_open is "2" and
                        // is_work is "2"; it uses the first sign point's set_id instead of
                        // set_info.
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            // Android returns the SSID wrapped in double quotes when it can decode
                            // it as UTF-8, so the quotes are stripped before sending, as in
                            // invalidWifi.
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                    okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), beanList.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                    okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), beanList.get(0).img);
                        }
                    } else {
                        if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) {
                            oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng,
                                    300, "", beanList.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng,
                                    300, "", beanList.get(0).img);
                        }
                    }
                } else if (siginstatus == 2) {
                    // Sign-out has no flexible branch; both calls here use set_info.
                    if (invalidWifi(mCurrentAttendanceInfo)) {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), beanList.get(0).img);
                    } else {
                        oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng,
                                300, "", beanList.get(0).img);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                dismissNotTouchDialog();
                ToastUtil.show(getContext(), message);
            }
        });

        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            // A successful post clears the card and lists and requests the state again; the new
            // response rebuilds the card.
            @Override
            public void onSuccess(Object object) {
                index = 0;
                container.removeAllViews();
                allGoOutList.clear();
                allLeaveList.clear();
                mCurrentAttendanceInfoBiz.getCurrentSign();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(getContext(), message);
            }
        });
    }

    /**
     * Receives the result of the relocation buttons, which activate LocationUtils with this
     * fragment; a non-null fix updates lat and lng and reloads the card so the range checks run
     * again.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            isLocationLoad = true;
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            mCurrentAttendanceInfoBiz.getCurrentSign();
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to its
     * minimum size first or the icon would not show.
     */
    private void showEmptyGroupView() {
        emptyView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyTxt.setCompoundDrawables(null, drawable, null, null);
        emptyTxt.setText("您未加入签到组/签到组信息不全");
        container.setVisibility(View.GONE);
    }

    /**
     * Returns true for the first sign point of type "1" whose mac_name equals the current SSID
     * without quotes and whose distance is below 300, storing it in okWifiDetainBean. It also
     * refreshes wifiInfo, which callers then read for SSID and BSSID. For example SSID
     * "\"Office\"" against mac_name "Office" with distance 120 matches; a distance of exactly 300
     * does not.
     */
    private boolean invalidWifi(OACurrentAttendanceInfo currentBean) {
        wifiInfo = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        for (int i = 0; i < currentBean.getSign_detail().size(); i++) {
            if (currentBean.getSign_detail().get(i).getType().equals("1") &&
                    currentBean.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", "")) &&
                    currentBean.getSign_detail().get(i).getDistance() < 300) {
                okWifiDetainBean = currentBean.getSign_detail().get(i);
                return true;
            }
        }
        return false;
    }


    /**
     * Collects each sign point of type "2" whose rounded distance from the device position in
     * LocationUtils is below its accuracy string. Every call recomputes all distances, and the
     * position used is LocationUtils' own rather than the lat and lng fields.
     */
    private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo currentBean) {
        List<SignDetainBean> okDetainList = new ArrayList<SignDetainBean>();
        for (int i = 0; i < currentBean.getSign_detail().size(); i++) {
            // 判断距离
            LatLng latlng1 = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
            // Computed for every entry, type "1" included; only the type test below filters.
            LatLng latlng2 = new LatLng(currentBean.getSign_detail().get(i).getLat(), currentBean.getSign_detail().get(i).getLng());
            double mdistance = LocationUtils.getInstance(getContext()).getDistance(latlng1, latlng2);
            BigDecimal b = new BigDecimal(mdistance);
            // Rounds half up to whole metres: 149.5 becomes 150 and fails an accuracy of "150",
            // while 149.4 becomes 149 and passes.
            BigDecimal f1 = b.setScale(0, BigDecimal.ROUND_HALF_UP);
            if (currentBean.getSign_detail().get(i).getType().equals("2") && Integer.parseInt(f1.toString()) < Integer.parseInt(currentBean.getSign_detail().get(i).getAccuracy())) {
                okDetainList.add(currentBean.getSign_detail().get(i));
            }
        }
        return okDetainList;
    }

    /**
     * Resumes the map view together with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Builds the regular card: derives the server time, inflates the layout, wires the buttons,
     * decides whether the user is in Wi-Fi or location range, sets texts and colours for sign-in
     * or sign-out, overrides them for a go-out record or an existing record, then starts a
     * per-second clock that can disable the button or request fresh state. The finished view
     * replaces the container's content.
     */
    private void resetDataView(OACurrentAttendanceInfo currentBean) {
        // getNow() is the server time; for example a nowTime of "08:59:30" gives "08:59" as
        // nowTimeStr.
        nowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);

        View signInLay = mView.findViewById(R.id.signInLay);
        TextView signInText = mView.findViewById(R.id.signInTxt);
        TextView signinExceptionBtn = mView.findViewById(R.id.signinExceptionBtn);
        TextView signGoOutResult = mView.findViewById(R.id.signGoOutResult);
        signinExceptionBtn.setOnClickListener(this);
        TextView reSignInBtn = mView.findViewById(R.id.reSignInBtn);
        TextView workingTime = mView.findViewById(R.id.workingTime);
        Chronometer signInTime = mView.findViewById(R.id.signInTime);
        TextView signinWifi = mView.findViewById(R.id.signinWifi);

        reSignInBtn.setOnClickListener(this);
        TextView signinRelocationBtn = mView.findViewById(R.id.signinreLocationBtn);
        signinRelocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), GroupHomeFragment.this);
            }
        });
        TextView signInResult = mView.findViewById(R.id.signInResult);
        TextView signInHint = mView.findViewById(R.id.signInHint);
        // One listener factory for three views; it switches on the clicked view's id, so each view
        // runs only its own branch.
        setClickListener(currentBean, null, nowTimeStr, signInLay);
        setClickListener(currentBean, null, nowTimeStr, reSignInBtn);
        setClickListener(currentBean, null, nowTimeStr, signinExceptionBtn);

        // These three start hidden and are shown by the cases below.
        reSignInBtn.setVisibility(View.GONE);
        signInResult.setVisibility(View.GONE);
        signinExceptionBtn.setVisibility(View.GONE);
        boolean isInRange = true;
        // Wi-Fi is checked first; the location check runs only when no Wi-Fi sign point matches.
        if (invalidWifi(currentBean)) {
            signinWifi.setSelected(true);
            signinWifi.setText("已进入Wi-Fi签到范围");
        } else {
            if (invalidLocation(currentBean).size() > 0) {
                // String.split drops trailing empty parts, so str.length is 0 only when the
                // address consists of commas alone: "," splits to an empty array while "" splits
                // to one empty string.
                String[] str = invalidLocation(currentBean).get(0).getAddress().split(",");
                signinWifi.setSelected(true);
                if (str.length > 0) {
                    signinWifi.setText("已进入签到范围");
                    if (signInLay.getVisibility() == View.VISIBLE) {
                        signinRelocationBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Out of range: the sign button is greyed and disabled, and the exception button
                // is offered instead.
                signinWifi.setSelected(false);
                signinWifi.setText("未进入Wi-Fi或签到范围");
                signinRelocationBtn.setVisibility(View.GONE);
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
                signinExceptionBtn.setVisibility(View.VISIBLE);
                isInRange = false;
            }
        }
        // Status 1 needs a sign-in: blue before the start time, orange from then on, grey and
        // disabled when out of range. Status 2 below mirrors this for sign-out, blue only after
        // the end time.
        if (currentBean.getStatus() == 1) {//签到
            workingTime.setText("尚未签到(签到时间" + currentBean.getSet_info().getStime() + ")");
            signInHint.setText("上");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(currentBean.getSet_info().getStime())) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInText.setText("签到");
            if (!isInRange) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        } else if (currentBean.getStatus() == 2) {//签退
            workingTime.setText("尚未签退(签退时间" + currentBean.getSet_info().getEtime() + ")");
            signInHint.setText("下");
            signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
            if (OATimeUtils.getLongTime(nowTime) > OATimeUtils.getLongTime(currentBean.getSet_info().getEtime())) {
                signInLay.setBackgroundResource(R.drawable.blue_bg);
            } else {
                signInLay.setBackgroundResource(R.drawable.orange_border_bg);
            }
            signInText.setText("签退");
            if (!isInRange) {
                signInLay.setBackgroundResource(R.drawable.gray_btn);
                signInLay.setEnabled(false);
            }
        }

        // A go-out record overrides the status texts: the hint turns green, the button is
        // re-enabled even out of range, and the Wi-Fi text and relocation button hide. When the
        // record already has an explanation only the update button stays visible; without one the
        // normal sign button shows.
        if (currentBean.getOut_record_info() != null) {
            OAAttendanceRecordListBean bean = currentBean.getOut_record_info();
            workingTime.setText("外出时间(" + bean.getStime() + " - " + bean.getEtime() + ")");
            signInHint.setText("外");
            signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            signInResult.setText("外出");
            signInResult.setBackgroundResource(R.drawable.green_border_bg);
            signInResult.setVisibility(View.VISIBLE);
            signinWifi.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);


            reSignInBtn.setText("更新签到");
            reSignInBtn.setVisibility(View.VISIBLE);

            signInLay.setBackgroundResource(R.drawable.goout_green_sign);
            signInText.setText("签到");

            if (!TextUtils.isEmpty(bean.getExplain())) {
                signInLay.setVisibility(View.GONE);
                reSignInBtn.setVisibility(View.VISIBLE);
            } else {
                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                signInResult.setVisibility(View.GONE);
                signInLay.setVisibility(View.VISIBLE);
                reSignInBtn.setVisibility(View.GONE);
            }
            signInLay.setEnabled(true);
        } else if (currentBean.getRecord_info() != null) {
            signInLay.setVisibility(View.GONE);
            signinWifi.setVisibility(View.GONE);
            signinRelocationBtn.setVisibility(View.GONE);
            OAAttendanceRecordListBean recordListBean = currentBean.getRecord_info();
            workingTime.setText("尚未签到(签到时间" + recordListBean.getStime() + ")");
            signInHint.setBackgroundResource(getBgColor(recordListBean.getIs_normal()));
            // The record's status picks the wording: "1" shows the sign-in time, "2" the sign-out
            // time.
            if (recordListBean.getStatus().equals("1")) {
                workingTime.setText("已签到" + OATimeUtils.resetPattern(recordListBean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + recordListBean.getStime() + ")");
                signInHint.setText("上");
                signInText.setText("签到");
            } else if (recordListBean.getStatus().equals("2")) {
                workingTime.setText("已签退" + OATimeUtils.resetPattern(recordListBean.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + recordListBean.getEtime() + ")");
                signInHint.setText("下");
                signInText.setText("签退");
            }

            signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            signInLay.setEnabled(true);
            // Maps is_normal to a label and colours: "1" normal, "2" late, "3" early leave, "4"
            // missed punch with the re-sign button, "5" leave with the sign controls hidden, "6"
            // absent, "7" exception, "8" fill-in and "9" go-out with the scheduled time.
            if (recordListBean.getIs_normal().equals("1")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("正常");
                signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
            } else if (recordListBean.getIs_normal().equals("2")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("迟到");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (recordListBean.getIs_normal().equals("3")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("早退");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (recordListBean.getIs_normal().equals("4")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                reSignInBtn.setVisibility(View.VISIBLE);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (recordListBean.getIs_normal().equals("5")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("请假");
                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
                signInLay.setVisibility(View.GONE);
                signinWifi.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            } else if (recordListBean.getIs_normal().equals("6")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("旷工");
                signInResult.setBackgroundResource(R.drawable.red_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
            } else if (recordListBean.getIs_normal().equals("7")) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("异常");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
            } else if (recordListBean.getIs_normal().equals("8")) {
                signInResult.setText("补卡");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
            } else if (recordListBean.getIs_normal().equals("9")) {
                signInResult.setText("外出");
                signInResult.setBackgroundResource(R.drawable.green_border_bg);
                signinExceptionBtn.setVisibility(View.GONE);
                signInHint.setBackgroundResource(R.drawable.circle_green_shap);
                if (recordListBean.getStatus().equals("1")) {
                    workingTime.setText("外出时间(签到时间" + recordListBean.getNormal_stime() + ")");
                    signInHint.setText("上");
                    signInResult.setVisibility(View.VISIBLE);
                } else if (recordListBean.getStatus().equals("2")) {
                    workingTime.setText("外出时间(签退时间" + recordListBean.getNormal_etime() + ")");
                    signInHint.setText("下");
                    signInResult.setVisibility(View.VISIBLE);
                }
                signinWifi.setVisibility(View.GONE);
                signinRelocationBtn.setVisibility(View.GONE);
            }
        }
        // The clock starts at the server time; each tick below advances it one second and
        // re-checks the card's deadlines.
        missIn = nowTime;
        TextView finalSigninRelocationBtn = signinRelocationBtn;
        // Runs once per second while the chronometer is started.
        signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                missIn = OATimeUtils.getNextSSTime(missIn);
                chronometer.setText(missIn);
                // For a pending sign-in that is not the first of the day (is_first 0), the state
                // is requested again once missIn passes change_time.
                if (currentBean.getStatus() == 1) {
                    if (currentBean.getIs_first() == 0) {
                        if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(currentBean.getChange_time())) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        // For the first sign-in, an empty earliest_time stops the check;
                        // otherwise, before earliest_time the button is hidden and the earliest
                        // time shown. Records marked "5" or "9" are left untouched.
                        if (TextUtils.isEmpty(currentBean.getEarliest_time())) {
                            return;
                        }
                        if (currentBean.getRecord_info() != null) {
                            if (!currentBean.getRecord_info().getIs_normal().equals("5") && !currentBean.getRecord_info().getIs_normal().equals("9")) {
                                if (OATimeUtils.getLongTime(missIn) < OATimeUtils.getLongTime(currentBean.getEarliest_time())) {
                                    signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                    signInLay.setBackgroundResource(R.drawable.gray_btn);
                                    signInLay.setEnabled(false);
                                    signInLay.setVisibility(View.GONE);
                                    signinWifi.setVisibility(View.GONE);
                                    finalSigninRelocationBtn.setVisibility(View.GONE);
                                    workingTime.setText("尚未到最早签到时间" + currentBean.getEarliest_time());
                                }
                            }
                        } else {
                            if (OATimeUtils.getLongTime(missIn) < OATimeUtils.getLongTime(currentBean.getEarliest_time())) {
                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                signInLay.setEnabled(false);
                                signInLay.setVisibility(View.GONE);
                                signinWifi.setVisibility(View.GONE);
                                finalSigninRelocationBtn.setVisibility(View.GONE);
                                workingTime.setText("尚未到最早签到时间" + currentBean.getEarliest_time());
                            }
                        }


                    }

                } else if (currentBean.getStatus() == 2) {
                    // Sign-out with a go-out record reloads once missIn passes the record's end.
                    // Without one, past set_info's etime it reloads when is_last is 0; for the
                    // last sign-out it reloads on the second matching the record's etime, or, with
                    // no record, disables the button after latest_time. Before etime, a
                    // latest_time already passed also disables it.
                    if (currentBean.getOut_record_info() != null) {
                        if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())) {
                            mCurrentAttendanceInfoBiz.getCurrentSign();
                        }
                    } else {
                        if (currentBean.getSet_info() != null) {
                            if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(currentBean.getSet_info().getEtime())) {
                                if (currentBean.getIs_last() == 0) {
                                    mCurrentAttendanceInfoBiz.getCurrentSign();
                                } else {
                                    if (currentBean.getRecord_info() != null) {
                                        if (!currentBean.getRecord_info().getIs_normal().equals("5") && !currentBean.getRecord_info().getIs_normal().equals("9")) {
                                            // Equality holds only during the one second when
                                            // missIn equals the record's etime.
                                            if (OATimeUtils.getLongTime(missIn) == OATimeUtils.getLongTime(currentBean.getRecord_info().getEtime())) {
                                                mCurrentAttendanceInfoBiz.getCurrentSign();
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(currentBean.getLatest_time())) {
                                            if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(currentBean.getLatest_time())) {
                                                signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                                signInLay.setBackgroundResource(R.drawable.gray_btn);
                                                signInLay.setEnabled(false);
                                                signInLay.setVisibility(View.GONE);
                                                signinWifi.setVisibility(View.GONE);
                                                finalSigninRelocationBtn.setVisibility(View.GONE);
                                                workingTime.setText("已超过最晚签退时间" + currentBean.getLatest_time());
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(currentBean.getLatest_time())) {
                                    // latest_time is HH:mm here, so ":00" is appended to parse it
                                    // as HH:mm:ss: "20:00" becomes "20:00:00".
                                    if (OATimeUtils.getLongTime(missIn) > OATimeUtils.getLongTime(currentBean.getLatest_time() + ":00", "HH:mm:ss")) {
                                        signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
                                        signInLay.setBackgroundResource(R.drawable.gray_btn);
                                        signInLay.setEnabled(false);
                                        signInLay.setVisibility(View.GONE);
                                        signinWifi.setVisibility(View.GONE);
                                        finalSigninRelocationBtn.setVisibility(View.GONE);
                                        workingTime.setText("已超过最晚签退时间" + currentBean.getLatest_time());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // The clock starts only after its tick listener is set, and the new card replaces whatever
        // the container held.
        signInTime.start();
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(mView);
    }

    /**
     * Attaches a listener whose branch depends on the view id. It captures currentBean and the
     * nowTimeStr argument when the card is built, so a click uses the state from when the card was
     * drawn. The shown callers pass null as the Object parameter.
     */
    private void setClickListener(OACurrentAttendanceInfo currentBean, Object o, String nowTimeStr, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set_info supplies the id and type posted with each record and is the rule bean
                // passed to other screens.
                OAAttendenceGropBean tempBean = currentBean.getSet_info();
                switch (v.getId()) {
                    case R.id.signInLay:
                        // With a go-out record the button opens the go-out screen, but only inside
                        // the record's window; face_check is copied into the rule bean before it
                        // is passed.
                        if (currentBean.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentBean.getOut_record_info());
                            tempBean.setFace_check(currentBean.getFace_check());
                            intent.putExtra("RuleBean", tempBean);
                            startActivity(intent);
                        } else {

                            if (currentBean.getStatus() == 1) {//签到
                                // face_check "1" posts at once without a photo; any other value
                                // asks for a face photo, and only on a device with a front camera.
                                if (currentBean.getFace_check().equals("1")) {
                                    if (invalidWifi(currentBean)) {
                                        // Wi-Fi sign: type "1", status "1", SSID without quotes,
                                        // current lat and lng, the matched point's distance and
                                        // BSSID, no image. The location branch sends type "2",
                                        // empty SSID and BSSID and a fixed distance of 300.
                                        oaAttendanceBiz.setSignRecord(tempBean.getId(), tempBean.getType(),
                                                "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                                okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {
                                        oaAttendanceBiz.setSignRecord(tempBean.getId(), tempBean.getType(),
                                                "2", "1", "", lat, lng, 300, "", "");
                                    }

                                } else {
                                    // 需要前置摄像头进行面部识别
                                    if (DeviceUtils.hasFrontFacingCamera()) {
                                        // On confirm the camera opens with request code 3;
                                        // siginstatus 1 and the rule bean are saved so
                                        // onActivityResult and the upload callback know what to
                                        // post.
                                        new CustomDialog.Builder(getActivity())
                                                .setTitle("面部识别签到")
                                                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                                .setPositiveButton("确认",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                 Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                        intent.putExtra("extra:picture", true);
                                                        startActivityForResult(intent,3);
                                                        // 零时保存
                                                        siginstatus = 1;
                                                                sigingropBean = tempBean;

                                                                dialog.dismiss();
                                                            }
                                                        })
                                                .setNegativeButton("取消",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        }).create().show();
                                    }
                                }


                            } else if (currentBean.getStatus() == 2) {//签退
                                // Signing out before the end time first asks for confirmation, as
                                // it is recorded as leaving early. missIn is cut to HH:mm for the
                                // comparison: "17:45:10" becomes "17:45", which is before "18:00".
                                if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(tempBean.getEtime())) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("签退")
                                            .setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
                                            .setPositiveButton(R.string.comfirm,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (currentBean.getFace_check().equals("1")) {
                                                                if (invalidWifi(currentBean)) {
                                                                    oaAttendanceBiz.setSignRecord(tempBean.getId(), tempBean.getType(),
                                                                            "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                                                            okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                                } else {
                                                                    oaAttendanceBiz.setSignRecord(tempBean.getId(), tempBean.getType(),
                                                                            "2", "2", "", lat, lng, 300, "", "");
                                                                }
                                                            } else {
                                                                if (DeviceUtils.hasFrontFacingCamera()) {
                                                                        new CustomDialog.Builder(getActivity())
                                                                                .setTitle("面部识别签退")
                                                                                .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                                                                .setPositiveButton("确定",
                                                                                        new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                                                intent.putExtra("extra:picture", true);
                                                                                                startActivityForResult(intent,3);
                                                                                                // 零时保存
                                                                                                sigingropBean = tempBean;
                                                                                                siginstatus = 2;
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        })
                                                                                .setNegativeButton("取消",
                                                                                        new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        }).create().show();
                                                                    }


                                                            }

                                                            // The confirm dialog closes even when the face-photo
                                                            // dialog has just opened.
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .setNegativeButton(R.string.cancel,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .create()
                                            .show();
                                    // Returns because the actual post happens inside the dialog
                                    // callbacks.
                                    return;
                                } else {
                                    // At or after the end time the same direct-or-photo choice
                                    // runs without confirmation.
                                    if (currentBean.getFace_check().equals("1")) {
                                        if (invalidWifi(currentBean)) {
                                            oaAttendanceBiz.setSignRecord(tempBean.getId(), tempBean.getType(),
                                                    "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                                    okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                        } else {
                                            oaAttendanceBiz.setSignRecord(tempBean.getId(), tempBean.getType(),
                                                    "2", "2", "", lat, lng, 300, "", "");
                                        }
                                    } else {
                                        if (DeviceUtils.hasFrontFacingCamera()) {
                                            new CustomDialog.Builder(getActivity())
                                                    .setTitle("面部识别签退")
                                                    .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                                    .setPositiveButton("确定",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                    intent.putExtra("extra:picture", true);
                                                                    startActivityForResult(intent,3);
                                                                    // 零时保存
                                                                    sigingropBean = tempBean;
                                                                    siginstatus = 2;
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                    .setNegativeButton("取消",
                                                            new DialogInterface.OnClickListener() {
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
                    // The update button acts only for a go-out record and only inside its time
                    // window.
                    case R.id.reSignInBtn:
                        if (currentBean.getOut_record_info() != null) {
                            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(currentBean.getOut_record_info().getEtime())) {
                                return;
                            }
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(currentBean.getOut_record_info().getStime())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                            intent.putExtra("RecordListBean", currentBean.getOut_record_info());
                            tempBean.setFace_check(currentBean.getFace_check());
                            intent.putExtra("RuleBean", tempBean);
                            startActivity(intent);
                        }
                        break;
                    // Sign-in exceptions can be reported at any time; sign-out exceptions only
                    // once nowTimeStr has reached set_info's etime.
                    case R.id.signinExceptionBtn:
                        if (currentBean.getStatus() == 1) {
                            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                            intent.putExtra("gropBean", tempBean);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        } else if (currentBean.getStatus() == 2) {
                            if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(tempBean.getEtime())) {
                                ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                            } else {
                                Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                                intent.putExtra("gropBean", tempBean);
                                intent.putExtra("status", 2);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });


    }


    /**
     * Builds the flexible-schedule card: a server-time clock that only counts, the time of an
     * existing record, the same Wi-Fi-then-location range check as the regular card, and a sign
     * button that posts through setManeuverSignRecord with the first sign point's set_id. The new
     * view replaces the container's content.
     */
    private void resetManeuverDataview(OACurrentAttendanceInfo currentBean) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attenance_maneuver_sign_view, null);
        View maneuverSignInLay = mView.findViewById(R.id.maneuver_signInLay);
        Chronometer maneuverSignChronometer = mView.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime(currentBean.getNow() + "", "HH:mm:ss");
        maneuvermisstou = maneuvernowTime;
        TextView maneuverCheckInTime = mView.findViewById(R.id.maneuver_sign_check_InTime);
        TextView maneuverTipsTv = mView.findViewById(R.id.maneuver_tips_tv);
        if (currentBean != null && currentBean.getRecord_info() != null) {
            maneuverCheckInTime.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }

        maneuverSignChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // This clock only advances and displays the time; unlike the regular card it never
                // requests fresh state.
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut", "" + maneuvermisstou);
                chronometer.setText(maneuvermisstou);
            }
        });
        maneuverSignChronometer.start();

        TextView maneuverSigninWifi = mView.findViewById(R.id.maneuver_signinWifi);
        TextView maneuverRelocationBtn = mView.findViewById(R.id.maneuver_signinreLocationBtn);
        maneuverRelocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), GroupHomeFragment.this);
            }
        });

        // Same Wi-Fi-then-location order as the regular card; the tips dot is set blue in each
        // branch.
        if (invalidWifi(currentBean)) {
            maneuverSigninWifi.setSelected(true);
            maneuverSigninWifi.setText("已进入Wi-Fi签到范围");
            maneuverTipsTv.setBackgroundResource(R.drawable.circle_blue_shap);
        } else {
            if (invalidLocation(currentBean).size() > 0) {
                String[] str = invalidLocation(currentBean).get(0).getAddress().split(",");
                maneuverSigninWifi.setSelected(true);
                maneuverTipsTv.setBackgroundResource(R.drawable.circle_blue_shap);
                if (str.length > 0) {
                    maneuverSigninWifi.setText("已进入签到范围");
                    if (maneuverSigninWifi.getVisibility() == View.VISIBLE) {
                        maneuverRelocationBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Out of range the button is greyed and disabled, but the relocation button stays
                // visible so the user can retry.
                maneuverSigninWifi.setSelected(false);
                maneuverSigninWifi.setText("未进入Wi-Fi或签到范围");
                maneuverTipsTv.setBackgroundResource(R.drawable.circle_blue_shap);
                maneuverRelocationBtn.setVisibility(View.VISIBLE);
                maneuverSignInLay.setBackgroundResource(R.drawable.gray_btn);
                maneuverSignInLay.setEnabled(false);
            }
        }

        maneuverSignInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // face_check "1" posts at once; otherwise, with a front camera, a photo is taken
                // and the upload callback posts the flexible record because siginstatus is 1.
                if (currentBean.getFace_check().equals("1")) {
                    if (invalidWifi(currentBean)) {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "1", "" + 1, wifiInfo.getSSID().replace("\"", ""), lat, lng,
                                okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                    } else {
                        oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1", "2",  "" + 1, "", lat, lng,
                                300, "", "");
                    }
                } else {
                    // 需要前置摄像头进行面部识别
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("面部识别签到")
                                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                .setPositiveButton("确认",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent,3);
                                                // 零时保存
                                                siginstatus = 1;
                                                sigingropBean = currentBean.getSet_info();

                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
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
        container.addView(mView);
    }

    /**
     * Maps a record's is_normal code to a dot: "1" blue, "2" to "5" orange, "6" red, "7" and "9"
     * green; any other code, "8" included, gets blue.
     */
    public int getBgColor(String type){
        switch (type) {
            case "1"://正常
                return blueDot;
            case "2"://迟到
                return orangeDot;
            case "3"://早退
                return orangeDot;
            case "4"://缺卡
                return orangeDot;
            case "5"://请假
                return orangeDot;
            case "6"://旷工
                return redDot;
            case "7"://异常
                return greenDot;
            case "9"://外出
                return greenDot;
            default:
                return blueDot;
        }
    }

    /**
     * Only request code 3 with RESULT_OK is handled: the photo Uri is read from the result,
     * decoded through MediaStore and handed to mPhotoListener, which starts the upload. A decode
     * failure is printed and no sign is posted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照签到返回
                case 3:
                    Uri uri = data.getParcelableExtra("com.kevin.crop.InputUri");
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        mPhotoListener.onPictureSelected(uri, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 显示地图员工位置
     * @param data
     */
    private void upmapmarker(List<EmployeesLocationBean> data) {
        // Replaces all markers with one per employee entry that has coordinates. Each avatar, or
        // the default head image, is loaded through Glide with a circle transform and, once ready,
        // drawn into mmarkercachiv, snapshotted and added as a labelled marker icon. Entry 0 gets
        // the home-base label; the others use their name when type is "2".
        mAMap.clear();
        for (int i = 0; i < data.size(); i++) {
            EmployeesLocationBean employeebean = data.get(i);
            // An entry without coordinates is skipped and gets no marker.
            if (TextUtils.isEmpty(employeebean.getLatitude()) || TextUtils.isEmpty(employeebean.getLongitude())) {
                continue;
            }
            LatLng latlng = new LatLng(Double.parseDouble(employeebean.getLatitude()), Double.parseDouble(employeebean.getLongitude()));
            // A copy of i for the anonymous callback, since the loop variable changes.
            int finalI = i;
            if (!TextUtils.isEmpty(employeebean.getImage())) {
                // Glide delivers onResourceReady on the main thread, so setting mmarkercachiv and
                // snapshotting it cannot interleave between two markers; the markers may still
                // appear in any order.
                Glide.with(this).load(employeebean.getImage()).placeholder(R.drawable.com_default_head_ic).transform(new BitmapTransformation[]{new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff"))}).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // 设置marker的本地图片
                        if (finalI == 0) {
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap bitmap = getViewBitmap(mmarkercachiv);
                            mAMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, "大本营\n人数：" + employeebean.getMember_count()))));
                        } else {
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap bitmap = getViewBitmap(mmarkercachiv);
                            // Type "2" entries show their own name and count; any other type uses
                            // the home-base label.
                            String mynamecity =  employeebean.getType().equals("2")? employeebean.getName() + "\n人数：" + employeebean.getMember_count() : "大本营\n人数：" + employeebean.getMember_count() ;
                            // getViewBitmap returns null when the drawing cache could not be
                            // built, and that marker is then skipped.
                            if (bitmap != null) {
                                mAMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, mynamecity))));
                            }
                        }
                    }
                });
            } else {
                Glide.with(this).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new BitmapTransformation[]{new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff"))}).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // 设置marker的本地图片
                        if (finalI == 0) {
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap bitmap = getViewBitmap(mmarkercachiv);
                            mAMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, "大本营\n人数：" + employeebean.getMember_count()))));
                        } else {
                            mmarkercachiv.setImageDrawable(resource);
                            Bitmap bitmap = getViewBitmap(mmarkercachiv);
                            String mynamecity =  employeebean.getType().equals("2") ? employeebean.getName() + "\n人数：" + employeebean.getMember_count() :  "大本营\n人数：" + employeebean.getMember_count();
                            if (bitmap != null) {
                                mAMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(getMyView(bitmap, mynamecity))));
                            }
                        }
                    }
                });
            }
        }
        // Registered on every call; setting it again replaces the same listener.
        mAMap.setOnMarkerClickListener(this);
    }


    /**
     * Inflates the marker layout, puts the avatar bitmap in it and writes the label; the lower
     * text is hidden, and an empty name hides the upper one too. BitmapDescriptorFactory.fromView
     * then renders this view into the icon.
     */
    protected View getMyView(Bitmap bitmap, String name) {
        View marker = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
        TextView tvval = (TextView) marker.findViewById(R.id.marker_tv_val);
        TextView valtop = (TextView) marker.findViewById(R.id.marker_tv_top);
        ImageView imageView = (ImageView) marker.findViewById(R.id.imageView1);
        imageView.setImageBitmap(bitmap);
        tvval.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(name)) {
            valtop.setVisibility(View.VISIBLE);
            valtop.setText(name);
        } else {
            valtop.setVisibility(View.GONE);
            valtop.setText(name);
        }
        return marker;
    }

    /**
     * Snapshots a view through its drawing cache: caching is enabled and the background colour
     * zeroed for the build, the cached bitmap is copied, the cache destroyed and the earlier
     * settings restored. The view must already be laid out, or the cache is null and null is
     * returned.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.clearFocus();
        addViewContent.setPressed(false);
        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);
        int color = addViewContent.getDrawingCacheBackgroundColor();
        addViewContent.setDrawingCacheBackgroundColor(0);
        // A cache built with a different background colour is dropped so the next build uses the
        // zeroed one.
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // A copy is needed because destroyDrawingCache, called next, frees the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Handles the fragment's own buttons. The publish, view, record and attendance cases first
     * refuse when the current member count exceeds the supported one, then require combo_info with
     * is_expire 0. The member test is strict: 11 of 10 is refused, 10 of 10 passes.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Publish: the selected tab decides the release screen, each guarded by its own
            // permission id or 1000 through isPermission with id 1.
            case R.id.close_ll: // 发布
                if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }else {
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        if (selecttoptype == 0) {
                            if (isPermission(1, 5) || isPermission(1, 1000)) {
                                Bundle extras = new Bundle();
                                extras.putInt("extra:type_id", 4);
                                intent = new Intent(getContext(), AnnouncementReleaseActivity.class);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        }  else if (selecttoptype == 1) {
                            if (isPermission(1, 10) || isPermission(1, 1000)) {
                                Bundle extras = new Bundle();
                                extras.putInt("extra:type_id", 4);
                                intent = new Intent(getContext(), OAEventReleaseActivity.class);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else if (selecttoptype == 2){
                            if (isPermission(1, 11) || isPermission(1, 1000)) {
                                intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                                Bundle extras = new Bundle();
                                extras.putInt("extra:title", 4);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else if (selecttoptype == 3) {
                            if (isPermission(1, 9) || isPermission(1, 1000)) {
                                Bundle extras = new Bundle();
                                extras.putInt("extra:type_id", 4);
                                intent = new Intent(getContext(), OAMeetingReleaseActivity.class);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else if (selecttoptype == 4) {
                            if (isPermission(1, 14) || isPermission(1, 1000)) {
                                startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                            }else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        }
                    }else {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    }
                }
                break;
            // View: opens the selected tab's list screen with a permission flag; policies also get
            // the company type as the title extra.
            case R.id.open_detail_ll: //查看
                if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }else {
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
          if (selecttoptype == 0) {
                            intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 5, 1000));
                        } else if (selecttoptype == 1) {
                            intent = new Intent(getContext(), OAEventActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 10, 1000));
                        } else if(selecttoptype == 2){
                            intent = new Intent(getContext(), OAPolicyActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 11, 1000));
                            intent.putExtra("extra:title", mMyShopsBean.type);
                        } else if (selecttoptype == 3) {
                            intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 9, 1000));
                        } else if (selecttoptype == 4) {
                            intent = new Intent(getContext(), OAVoteActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 14, 1000));
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }else {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    }
                }
                break;
            // Full record list for the current company, behind the member and package checks.
            case R.id.open_more_record_rl:
                if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }else {
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OAHomeRecordListActivity.class);
                        intent.putExtra("extra:id", mMyShopsBean.company_id);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
                intent = new Intent(getContext(), OAHomeRecordListActivity.class);
                intent.putExtra("extra:id", mMyShopsBean.company_id);
                startActivity(intent);
                break;
            // Company management needs at least one permission id in mDatas and passes the whole
            // id list to OAManageActivity.
            case R.id.right_tv: // 公司管理
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                Bundle extras = new Bundle();
                extras.putInt("extra:index", 0);
                extras.putString("extra:title", getString(R.string.company_management));
                extras.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, extras);
                break;
            // Attendance screen; its permission flag is true when mDatas holds "1", "1000" or "6".
            case R.id.master_attendance_tv:
                if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }else {
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), OAAttendanceActivity.class);
                        intent.putExtra("extra:permission", isPermission(1, 1000) || isPermission(1, 6) ? true : false);
                        intent.putExtra("extra:type_id", 3);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
                break;
            // Buying more members requires a package that has not expired; there is no
            // member-count check here.
            case R.id.add_people_num_tv:
                if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                    // 扩展人数
                    Intent intent1 = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                    intent1.putExtra("extra:id", mShop.combo_info.getStore_id());
                    intent1.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                    startActivity(intent1);
                } else {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                }

                break;
            // Renewal opens with no checks, so it is reachable with an expired package.
            case R.id.open_mine_package_tv:
                Intent intent1 = new Intent(getContext(), MineRenewFeePackageActivity.class);
                intent1.putExtra("extra:id", mShop.combo_info.getStore_id());
                intent1.putExtra("extra:from_where", mShop.combo_info.getStore_type());
                startActivity(intent1);
                break;
            // Company details only for a company whose status is "1"; otherwise the closed
            // message.
            case R.id.logo_iv:
                if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                    Intent intent2 = new Intent(getContext(), CityCompanyDetailActivity.class);
                    intent2.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent2);
                } else {
                    ToastUtil.show(getContext(), "公司已关闭");
                }
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            // Share needs a non-empty store_id; the link is the app download page under
            // HttpConstants.O_IN_BASE_URL, sent with logo, name and, once the index has loaded,
            // the address.
            case R.id.master_share_view: // 分享
                if (mMyShopsBean != null) {
                    intent = new Intent(getContext(), ShareGoodsDetailActivity.class);
                    if (TextUtils.isEmpty(mMyShopsBean.store_id)) {
                        ToastUtil.show(getContext(), "id is null");
                        return;
                    }
                    intent.putExtra("extra:share_id", mMyShopsBean.store_id);
                    intent.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                    intent.putExtra("extra:share_image_url", mMyShopsBean.logo);
                    intent.putExtra("extra:share_title", mMyShopsBean.name);
                    if (mShop != null) {
                        intent.putExtra("extra:share_content", mShop.address);
                    }
                    intent.putExtra("extra:share_type", 2);
                    startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

                break;
            default:
                break;
        }

    }

    /**
     * Opens the screen for a tapped grid cell. The grid is recognised by reference, each case
     * either builds an intent or shows a toast, and the single startActivity at the end runs only
     * when an intent was built.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        if (parent == mOfficeGridView) {
            switch (position) {
                // Office cells for approvals, reports, tasks and meetings each check member count
                // and package first; position 3 only shows a not-yet-open message.
                case 0:
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAApproveGroupActivity.class);
                            intent.putExtra("extra:permission", (isPermission(1, 1000) || isPermission(1, 8) ? true : false));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 1:
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), ReportActivity.class);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 2: //任务
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OATaskStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", (isPermission(1, 1000) || isPermission(1, 7) ? true : false));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                //会议
                case 4:
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            //会议入口
                            intent = new Intent(getContext(), MeetingActivity.class);
                            intent.putExtra("extra:permission", (isPermission(1, 1000) || isPermission(1, 9) ? true : false));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 3:
                    ToastUtil.show(getContext(),"此功能暂未开放");
                    break;
            }
        } else if (parent == mToolGridView) {
            switch (position) {
                // Finance opens for a group named as founder, id "1000" or id 17, or when
                // isPermission(-1, 23) finds "-1" or "23" in mDatas.
                case 0:
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            //财务
                            boolean orginzationcreate = false;
                            if (permissbeanList != null && permissbeanList.size() > 0) {
                                for (OAPermissionJobListBean.MyAllgroupBean mallgroupbean : permissbeanList) {
                                    if ((!TextUtils.isEmpty(mallgroupbean.name) && mallgroupbean.name.equals("创始人")) || mallgroupbean.id.equals("1000")) {
                                        orginzationcreate = true;
                                    }

                                    if (!TextUtils.isEmpty(mallgroupbean.id) && Integer.valueOf(mallgroupbean.id) == 17) {
                                        orginzationcreate = true;
                                    }
                                }
                            }

                            if (orginzationcreate == true || isPermission(-1, 23)) {
                                intent = new Intent(getContext(), OAFinanceActivity.class);
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 1:
                    //学习
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAStudyActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 35, 1000));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                // E-commerce needs isPermission(1, 15, 1000) or isPermission(1, 22) and opens the
                // shop index with the company bean.
                case 2://电商
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            // 电商
                            if (isPermission(1, 15, 1000) || isPermission(1, 22)) {
                                intent = new Intent(getContext(), MyShopIndexActivity.class);
                                intent.putExtra("extra:jump_to_home_shop_type", 2);
                                intent.putExtra("extra:permission", (isPermission(1, 1000) || isPermission(1, -1)));
                                intent.putExtra("extra:permission", (isPermission(1, 1000) || isPermission(1, -1)));
                                intent.putExtra("extra:shop_item", mMyShopsBean);
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                // Warehouse: permission comes from id 18, isowner from the founder name or id
                // "1000"; either, or isPermission(-1, 24), opens it, and both flags are passed on.
                case 3:
                    //仓库
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            boolean permission = false;
                            boolean isowner = false;
                            if (permissbeanList != null && permissbeanList.size() > 0) {
                                for (OAPermissionJobListBean.MyAllgroupBean mallgroupbean : permissbeanList) {
                                    if ((!TextUtils.isEmpty(mallgroupbean.name) && mallgroupbean.name.equals("创始人")) || mallgroupbean.id.equals("1000")) {
                                        isowner = true;
                                    }

                                    if (!TextUtils.isEmpty(mallgroupbean.id) && Integer.valueOf(mallgroupbean.id) == 18) {
                                        permission = true;
                                    }
                                }
                            }

                            if (permission || isowner == true || isPermission(-1, 24)) {
                                intent = new Intent(getContext(), OAWareHouseManageActivity.class);
                                intent.putExtra("extra:shop_id", mMyShopsBean.company_id);
                                intent.putExtra("extra:isowner", isowner);
                                intent.putExtra("extra:permission", permission);
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                case 4:
                    //视野
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OaCameraListActivity.class);
                            intent.putExtra("extra:from_where", "3");
                            intent.putExtra("extra:permission", isPermission(1, 16, 1000));
                            intent.putExtra("extra:read_permission", isPermission(1, 21, 1000));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                // Roster skips the member check. With a valid package it opens with from_where
                // "4"; with an expired one, founders and id "1000" still get in with from_where
                // "3", and everyone else sees the expiry message.
                case 5:
                    //名册
                    if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                        intent = new Intent(getContext(), NewRosterActivity.class);
                        intent.putExtra("extra:permission", isPermission(1, 3, 1000));
                        intent.putExtra("extra:title", mMyShopsBean.type);
                        intent.putExtra("extra:from_where", "4");
                        intent.putExtra("extra:orginze_company_group", mShop.group_status);
                    } else {
                        boolean permission = false;
                        if (permissbeanList != null && permissbeanList.size() > 0) {
                            for (OAPermissionJobListBean.MyAllgroupBean mallgroupbean : permissbeanList) {
                                if ((!TextUtils.isEmpty(mallgroupbean.name) && mallgroupbean.name.equals("创始人")) || mallgroupbean.id.equals("1000")) {
                                    permission = true;
                                }
                            }
                        }
                        if (permission) {
                            intent = new Intent(getContext(), NewRosterActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000) ? true : false);
                            intent.putExtra("extra:title", mMyShopsBean.type);
                            intent.putExtra("extra:from_where", "3");
                            intent.putExtra("extra:orginze_company_group", mShop.group_status);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                // Permission screen; passes the new-permission count when notifications have
                // loaded, and a flag for "1" or "1000".
                case 6:
                    // 权限
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            intent = new Intent(getContext(), OAPermissionActivity.class);
                            intent.putExtra("extra:from_where", 3);
                            if (mMessageBean != null) {
                                intent.putExtra("extra:is_has_new_permission", mMessageBean.getPermission());
                            }
                            intent.putExtra("extra:permission", isPermission(1, 1000));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                // Company details need "1", "-1" or "1000" in mDatas and pass mShop itself.
                case 7:
                    //详情
                    if(mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()){
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }else {
                        if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
                            if (isPermission(1, -1) || isPermission(1, 1000)) {
                                intent = new Intent(getActivity(), CompanyDetailActivity.class);
                                intent.putExtra("extra:shop_item", mShop);
                                intent.putExtra("extra:jump_to_home_shop_type", 3);
                            } else {
                                ToastUtil.show(getContext(), "您的权限不足");
                            }
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    break;
                // Structure opens with no member or package check, passing store_id as the
                // organisation id.
                case 8:
                    // 架构: the organisation's parent and children (GroupStructureManagement)
                    intent = new Intent(getContext(), GroupStructureManagement.class);
                    intent.putExtra("orgnize_id", mMyShopsBean.store_id);
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                    break;
                default:
                    break;
            }
        } else if (parent == mManagerGridView) {

            // Service cells 0 to 3 open one screen with the cell's name and type position + 1:
            // position 2 gives type 3.
            switch (position){
                case 0:
                case 1:
                case 2:
                case 3:
                    intent = new Intent(getActivity(), ServiceCompanyActivity.class);
                    intent.putExtra("extra:title", mManagerNames[position]);
                    intent.putExtra("extra:serviceCompanyType",position+1);
                    break;
            }
        }

            if (intent != null) {

                startActivity(intent);
            }
        }

        /**
         * True when mDatas holds either number as a string; mDatas holds the ids from the last
         * permission response. With ["1"] isPermission(1, 5) is true, with ["5"] it is true too,
         * and with ["7"] it is false. An empty mDatas makes every check false.
         */
        private boolean isPermission(int id, int permissionType) {
            return mDatas.contains(String.valueOf(id)) || mDatas.contains(String.valueOf(permissionType));
        }

        /**
         * Same test with a third id: isPermission(1, 10, 1000) passes for "1", "10" or "1000".
         */
        private boolean isPermission(int id,int permissionType1, int permissionType2) {
            return mDatas.contains(String.valueOf(id)) || mDatas.contains(String.valueOf(permissionType1)) || mDatas.contains(String.valueOf(permissionType2));
        }


    /**
     * 权限列表
     */
    @Override
    public void onJobSucess(OAPermissionJobListBean bean) {
        // Rebuilds the permission state: clears mDatas, resets the creator flag and hides the
        // package links, then, when groups came back, copies them into permissbeanList and
        // collects each non-empty id into mDatas. A group named as founder sets the app-wide
        // creator flag, id "1000" sets superManager, and id "1" with the founder or manager name
        // sets originator or manager. With no groups mDatas stays empty and every permission check
        // fails.
        ispermissionrequest = false;
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        // Reset before the loop so a previous company's creator status does not carry over.
        App.getInstance().setCompanyCreater(false);
        mAddPeopleNumtv.setVisibility(View.GONE);
        mOpenMyPackagetv.setVisibility(View.GONE);

        if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
            permissbeanList = new ArrayList<>();
            permissbeanList.addAll(bean.getMyallgroup());
            superManager = false;
            originator = false;
            manager = false;

            for (OAPermissionJobListBean.MyAllgroupBean mallgroupbean : bean.getMyallgroup()) {
                if (!TextUtils.isEmpty(mallgroupbean.id)) mDatas.add(mallgroupbean.id);

                if (!TextUtils.isEmpty(mallgroupbean.name) && mallgroupbean.name.equals("创始人")) {
                    App.getInstance().setCompanyCreater(true);

                } else if (mallgroupbean.id.equals("1000")) {
                }

                // superManager, originator and manager are reset just before the loop and set only
                // inside it.
                if (mallgroupbean.id.equals("1000")) {
                    superManager = true;
                }

                // 是否是创始人
                if (mallgroupbean.id.equals("1") && mallgroupbean.name.equals("创始人")) {
                    originator = true;
                }

                if (mallgroupbean.id.equals("1") && mallgroupbean.name.equals("管理员")) {
                    manager = true;
                }
            }
        }
    }

    /**
     * Clears the flag so the next setmMyShopsBean can request again, and shows the message.
     */
    @Override
    public void onFailure(String message, int code) {
        ispermissionrequest = false;
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void onDetailSuccess(List<OAPermissionListBean> c, List<OAPermissionListBean> p) {

    }


    @Override
    public void onSuccess(List<OAPermissionListBean> data) {

    }

    /**
     * Forwards the pause to the map view and records it in mPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
        mMapView.onPause();
    }


    /**
     * The app-wide creator flag is cleared when the fragment leaves its activity, and again on
     * destroy.
     */
    @Override
    public void onDetach() {
        App.getInstance().setCompanyCreater(false);
        super.onDetach();
    }


    /**
     * The map view is destroyed before the fragment's own onDestroy runs.
     */
    @Override
    public void onDestroy() {
        App.getInstance().setCompanyCreater(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Finds the employee entry whose parsed coordinates equal the marker's position and opens the
     * employee list when it has members. Both values come from Double.parseDouble of the same
     * strings, which is what the exact comparison relies on. Returning false leaves the map's
     * default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng latLng = marker.getPosition();

        EmployeesLocationBean eBean = new EmployeesLocationBean();
        double lat = latLng.latitude;
        double lgt = latLng.longitude;
        // Entries without coordinates are skipped, as in upmapmarker.
        for(EmployeesLocationBean eachbean:mEmployeesLocationBeanList){
            if (TextUtils.isEmpty(eachbean.getLatitude()) || TextUtils.isEmpty(eachbean.getLongitude())) {
                continue;
            }
            double elat = Double.parseDouble(eachbean.getLatitude());
            double elgt = Double.parseDouble(eachbean.getLongitude());
            if(elat == lat && elgt == lgt){
                eBean = eachbean;
                break;
            }
        }

        if(eBean.getMember_count() > 0){
            Intent intent= new Intent(getContext(),OAEmpolyeesListActivity.class);
            intent.putExtra("extra:info", eBean);
            startActivity(intent);
        }
        return false;
    }

    /**
     * Saves the photo as "pic.png", logs its size and uploads it under "pic"; a blocking dialog
     * stays up until either upload callback dismisses it.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap thumbnailPhotoBitmap) {
            // A new list per photo, so each upload carries exactly one path.
            mFilePath = new ArrayList<>();
            String imagePath = ImageUtil.saveBitmap(getActivity(), thumbnailPhotoBitmap, 0, null, "pic.png", true);
            int imagw = LuBanImageUtils.get(getContext()).getImageSize(imagePath)[0];
            int imagh = LuBanImageUtils.get(getContext()).getImageSize(imagePath)[1];

            LogUtil.error(getActivity().getClass(), imagw + " * " + imagh);
            mFilePath.add(imagePath);
            mUploadPictureBiz.request(mFilePath, "pic");        //上传图片
            showNotTouchDialog();
        }
    };



}
