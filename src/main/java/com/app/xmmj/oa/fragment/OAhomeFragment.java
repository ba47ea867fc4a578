package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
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
import com.app.library.rxjava.Event;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.app.xmmj.R;
import com.app.xmmj.activity.ServiceCompanyActivity;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.adapter.OAPeopleRecordListAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.HttpConstants;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.common.LubanImageUtil.LuBanImageUtils;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.db.SPUtils;
import com.app.xmmj.mine.activity.MineExpansionPackageBuyActivity;
import com.app.xmmj.mine.activity.MineRenewFeePackageActivity;
import com.app.xmmj.oa.activity.AnnouncementReleaseActivity;
import com.app.xmmj.oa.activity.NewRosterActivity;
import com.app.xmmj.oa.activity.OAAnnouncementDetailsActivity;
import com.app.xmmj.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAApproverStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAArchivesActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OAAttendanceExceptionActivity;
import com.app.xmmj.oa.activity.OAAttendanceGoOutActivity;
import com.app.xmmj.oa.activity.OAConfidentialLevelActivity;
import com.app.xmmj.oa.activity.OADataAnalysisActivity;
import com.app.xmmj.oa.activity.OAEmpolyeesListActivity;
import com.app.xmmj.oa.activity.OAEventActivity;
import com.app.xmmj.oa.activity.OAEventReleaseActivity;
import com.app.xmmj.oa.activity.OAEventsDetailsActivity;
import com.app.xmmj.oa.activity.OAFinanceIndexActivity;
import com.app.xmmj.oa.activity.OAHomeRecordListActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.activity.OAMeetingReleaseActivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAOfficePermissionActivity;
import com.app.xmmj.oa.activity.OAOperationRecordListActivity;
import com.app.xmmj.oa.activity.OAPermissionActivity;
import com.app.xmmj.oa.activity.OAPolicyActivity;
import com.app.xmmj.oa.activity.OAPolicyDetailsActivity;
import com.app.xmmj.oa.activity.OAPolicyReleaseActivity;
import com.app.xmmj.oa.activity.OASignInManagementIndexActivity;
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
import com.app.xmmj.oa.bean.IntenviewMemberListBean;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.OACurrentAttendanceInfo;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.bean.OAHomeNoticationMessageBean;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.bean.OAOperationRecordBean;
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
import com.app.xmmj.oa.biz.GetInterviewMemberListBiz;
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
import com.app.xmmj.oa.biz.OAOperationRecordBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.biz.OAPolicyListBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.biz.OAVoteListBiz;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.activity.CompanyDetailActivity;
import com.app.xmmj.shop.activity.MyShopIndexActivity;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyCompanyIndexBiz;
import com.app.xmmj.utils.CustomCameraActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.DeviceUtils;
import com.app.xmmj.utils.DrawableUtil;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

// 首页
/**
 * OA首页
 * Fragment for the OA home screen. It handles its own clicks, permission-list callbacks, geocode
 * results, map marker and info-window taps, and location updates, so all of these run on this one
 * instance.
 * Home screen of the OA module: a map with the user's location, shortcut counters, tabbed lists
 * and a bottom panel that slides with scrolling. It also listens for permission results,
 * geocoding, marker and info-window clicks, and location updates.
 * Home fragment that builds the attendance sign-in card from the current attendance info. It also
 * handles the relocation request, map and geocode callbacks, and click events.
 * OA 考勤首页-考勤
 * Home screen of the OA module. Every tap is routed through onClick by view id. Most entries are
 * gated on the current package: the member count must not exceed the supported count, and
 * is_expire must be 0.
 * Home screen of the OA section: shows a map view and sets the creator-only controls from the
 * groups returned by the job permission request.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener,
		OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener, AMapLocationListener {
	public static boolean isRefresh;

	public static boolean isRefreshFillCardNum;

	/**
	 * Guard flags for requests that are still pending. setmMyShopsBean skips a request whose flag
	 * is set, and the success and failure callbacks of that request clear the flag. This way a
	 * repeat call made while a reply is outstanding does not send a second copy of the same
	 * request.
	 */
	public boolean isindexrequest = false;
	public boolean isnotiyrequest = false;
	public boolean ispermissionrequest = false;
	public boolean isrecordrequest = false;
	public boolean isemployeesrequest = false;

	private LinearLayout llTop;

	/**
	 * 常用操作 名称
	 */
	public String[] mTabNames1_1 = { "审批大厅", "任务大厅", "日志大厅", "签到管理", "职位管理", "视野", "权限", "机要等级" };

	/**
	 * 常用操作 图标
	 */
	private int[] mTabRes1_1 = { R.drawable.master_shenpi_icon, R.drawable.master_renwu_icon, R.drawable.master_rizhi_icon,
			R.drawable.qiandaoguanli,R.drawable.zhiweiguanli,R.drawable.master_shiye_icon,R.drawable.master_quanxian_icon,R.drawable.jiyaodengji };

	/**
	 * 人事管理名称
	 */
	public String[] mTabNames7 = { "招聘", "档案", "名册", "绩效", "培训", "薪资"};

	/**
	 * Names and icon arrays pair up by index. Each names array must keep the same length and order
	 * as its matching icon array, or the grid will show the wrong icon under a label.
	 * Each icon array must have exactly as many entries as its name array, in the same order. Here
	 * six icons pair with the six names in mTabNames7, and the same rule holds for every
	 * mTabNames/mTabRes pair.
	 */
	private int[] mTabRes7 = { R.drawable.master_renshi_icon, R.drawable.master_dangan_icon, R.drawable.master_huamingce_icon,
			R.drawable.jixiao, R.drawable.peixun,R.drawable.xinzi};

	/**
	 * 智能分析
	 */
	public String[] mTabNames2 = { "数据", "详情"};

	/**
	 * Two icons that pair with mTabNames2. When currentOA is 2, grid position 0 opens data
	 * analysis and position 1 opens company detail.
	 */
	private int[] mTabRes2 = { R.drawable.master_shuju_icon, R.drawable.master_xiangqinh_icon };

	/**
	 * 营销管理
	 */
	public String[] mTabNames3 = { "客户", "电商", "代理", "项目管理" };

	/**
	 * Four icons that pair with mTabNames3. When currentOA is 3, positions 2 and 3 only show a
	 * not-yet-open toast.
	 */
	private int[] mTabRes3 = { R.drawable.master_crm_icon, R.drawable.master_dianshang_icon, R.drawable.daili, R.drawable.xiangmuguanli };

	/**
	 * 财务管理
	 */
	public String[] mTabNames4 = { "账目", "报税", "金库", "预算" };

	/**
	 * Four icons that pair with mTabNames4. Under currentOA 4, only position 0 leads anywhere: the
	 * finance index. The other three positions only show a toast.
	 */
	private int[] mTabRes4 = { R.drawable.master_caiwu_icon, R.drawable.baoshui, R.drawable.jinku, R.drawable.yusuan };

	/**
	 * 供应链管理
	 */
	public String[] mTabNames5 = { "采购", "资管中心"};

	/**
	 * Two icons that pair with mTabNames5. Position 0 opens the purchase statistics page and
	 * position 1 opens the warehouse page, each behind its own group-id check.
	 */
	private int[] mTabRes5 = { R.drawable.master_gongyings,R.drawable.master_cangku_icon };

	/**
	 * 其他管理
	 */

	public String[] mTabNames6 = {  "法律服务"  , "金融服务" , "知识产权" , "咨询培训" };

	/**
	 * Four icons that pair with mTabNames6. The grid handler reads mTabNames6[position] as the
	 * page title and sends position + 1 as the service type, so position 2 sends type 3.
	 */
	private int[] mTabRes6 = { R.drawable.master_flfw_icon, R.drawable.master_jrfw_icon, R.drawable.master_zscq_icon,R.drawable.master_kjfw_icon };

	/**
	 * 常用操作
	 */
	/**
	 * 布局对象
	 */
	private CommunicationGridView gvTab1;


	/**
	 * Backgrounds of the seven category tabs. On each tab click only the selected container gets a
	 * drawable: left for tab 1, right for tab 6 and center for the rest. Every other container is
	 * set to null.
	 */
	private RelativeLayout rlTab1;

	private RelativeLayout rlTab7;

	private RelativeLayout rlTab2;

	private RelativeLayout rlTab3;

	private RelativeLayout rlTab4;

	private RelativeLayout rlTab5;

	private RelativeLayout rlTab6;

	/**
	 * Tapping this icon hides it and reveals the bottom panel. Scrolling down also reveals the
	 * panel, because the scroll listener hides this icon too.
	 */
	private ImageView ivWorking;

	/**
	 * Selected header tab of the notice list: 0 announcement, 1 events, 2 policy, 3 meeting, 4
	 * vote. It chooses which list setmMyShopsBean reloads and which page the release and
	 * open-detail buttons start.
	 */
	private int selecttoptype = 0;
	/**
	 * Status-dot drawables, kept in fields so a colour can be swapped in one place.
	 */
	//状态圆点背景
	private int blueDot = R.drawable.circle_blue_shap;
	private int greyDot = R.drawable.circle_grey_shap;
	private int greenDot = R.drawable.circle_green_shap;
	private int orangeDot = R.drawable.circle_orange_shap;
	private int redDot = R.drawable.circle_red_shap;

	/**
	 * Set only by newInstance, so it holds the most recent instance created there.
	 */
	private static OAhomeFragment newFragment;

	/**
	 * Reset to 0 every time the attendance card is about to be rebuilt, alongside the clearing of
	 * the go-out and leave caches.
	 */
	private int index = 0;
	// 所有假单
	// 缓存所有外出记录 / 缓存所有请假记录
	List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<OAAttendanceRecordListBean>();
	/**
	 * Cached leave records, cleared together with allGoOutList before each attendance refresh.
	 * showLeaveLay collapses this list to one entry per remark.
	 */
	List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<OAAttendanceRecordListBean>();

	/**
	 * Red-dot badges. The notification callback shows or hides numbers 1, 2, 3, 5 and 7 according
	 * to the message counts.
	 */
	private ImageView ivMessage1;
	private ImageView ivMessage2;
	private ImageView ivMessage3;
	private ImageView ivMessage4;
	private ImageView ivMessage5;
	private ImageView ivMessage6;
	private ImageView ivMessage7;

	/**
	 * Category tab labels. Each tab click rewrites all seven texts so that only the selected tab
	 * shows its longer name and the rest show short ones.
	 */
	private TextView tvTab1;
	private TextView tvTab2;
	private TextView tvTab3;
	private TextView tvTab4;
	private TextView tvTab5;
	private TextView tvTab6;
	private TextView tvTab7;

	/**
	 * Stores the new fragment in the static field before returning it.
	 */
	public static OAhomeFragment newInstance() {
		newFragment = new OAhomeFragment();
		return newFragment;
	}

	private float mFirstY;
	private float mLastY;
	private TextView mTotalPeoplenumtv;
	//商户信息
	private TextView mCurrentPeoplenumtv;
	/**
	 * Underlined add-members link, hidden by default. It is shown only when the user is in the
	 * founder-named group and the package combo id is not "100".
	 */
	private TextView mAddPeopleNumtv;
	/**
	 * Grid that holds a single recent-record row. The row's kind (type 1, 2 or 3) follows
	 * whichever record tab is selected.
	 */
	private CommunicationGridView mRecordGridView;
	private ArrayList<OAEventsListBean> mNewsList;

	private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;

	private ArrayList<OAPolicyListBean> mPolicyList;

	private ArrayList<OAVoteListBean> mVoteList;

	/**
	 * Permission group ids of the current user, refilled by onJobSucess. isPermission looks ids up
	 * here. The company-management title button does nothing while this list is empty.
	 */
	private ArrayList<String> mDatas;

	/**
	 * Opens the full list page for the header tab that selecttoptype names, after the package
	 * checks in onClick pass.
	 */
	private RelativeLayout mopenmorerl;
	// 员工位置
	private GetEmployeesLocationBiz mGetEmployeesLocationBiz;

	/**
	 * Header rows of the five notice tabs. The selected row gets oa_left when it is first,
	 * oa_right when it is last and oa_center otherwise; the other rows get no background.
	 */
	private RelativeLayout mnewsrl;
	private RelativeLayout mannouncementrl;
	private RelativeLayout mpolicyrl;
	private RelativeLayout mvoterl;
	/**
	 * Opens the full record list page that matches currentMoreClick.
	 */
	private RelativeLayout mmoreRecordrl;
	/**
	 * Opens the release page for the header tab that selecttoptype names, subject to a group check
	 * for each tab.
	 */
	private RelativeLayout msendrl;
	/**
	 * User avatar in the bottom panel. onCreateView sizes it from the panel height, and the
	 * REFRESH_HEAD event reloads it.
	 */
	private ImageView ivHead;

	private int now_count;
	private int max_count=0;

	private OAAttendanceSettingBean bean;
	private LinearLayout container;//出勤状态显示布局
	private TextView emptyTxt;
	private View emptyView;
	/**
	 * Created in onCreateView with this fragment as its listener. Both geocode callbacks in this
	 * class have empty bodies.
	 */
	private GeocodeSearch geocodeSearch;
	/**
	 * Go-out section of the sign dialog, hidden until showGoOutLay finds at least one go-out
	 * record.
	 */
	private View goOutTimeLay;
	private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
	private UnScrollListView goOutTitleLv;
	private boolean ischangemap;
	/**
	 * Latitude of the last location fix, set in onLocationChanged. It feeds the sign-range
	 * distance check and every sign request, and is 0.0 until the first fix arrives;
	 * isLocationLoad says whether a fix has come in.
	 */
	private double lat;
	/**
	 * Scratch coordinate reused by upmapmarker. Each marker copies it into a final local before
	 * the asynchronous image load, so a later loop pass cannot move an earlier marker.
	 */
	private LatLng latLng;
	private View leaveTimeLay;
	private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
	private UnScrollListView leaveTitleLv;
	/**
	 * Bottom panel. Its height is set from the screen width in onCreateView, and the scroll
	 * listener slides it in and out.
	 */
	private RelativeLayout llBottom;
	private LinearLayout llMap;
	private LinearLayout llViewBottom;
	private double lng;
	/**
	 * Map obtained once from mMapView. clear() is called on it both when member markers are
	 * redrawn and when the shop location arrives.
	 */
	private AMap mAMap;
	/**
	 * Grid adapter. A new one is built on every category tab switch, and the current message bean
	 * is passed to it again.
	 */
	private MyDiscoverAdapter mAdapter;
	private OAAnnouncementListBiz mAnnouncementListBiz;// 公告通知
	private ImageView mAuthIv;
	/**
	 * 最新评论
	 **/
	private OAhomecommentListAdapter mCommentAddapter;
	/**
	 * Latest attendance reply. The picture-upload callback reads it later to build the sign
	 * request.
	 */
	private OACurrentAttendanceInfo mCurrentAttendanceInfo;
	private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
	/**
	 * Member location list from the last reply. onMarkerClick searches it to map a tapped marker
	 * back to its entry.
	 */
	private List<EmployeesLocationBean> mEmployeesLocationBeanList;
	/**
	 * Empty-state view shared by all five notice-list callbacks. Whichever list loads last decides
	 * its image and text.
	 */
	private OAEmptyView mEmptyView;
	private OAEventsListBiz mEventListBiz;// 新闻动态
	/**
	 * Fresh list for each captured picture; it holds the one saved file path that is passed to the
	 * upload request.
	 */
	private ArrayList<String> mFilePath;
	private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
	private GetNoticationMessageBiz mGetNoticationMessageBiz;
	// 获取员工打卡记录和考勤设置
	private GetRecordListBiz mGetRecordListBiz;
	private ImageLoader mImageLoader;
	private ImageView mLogoIv;
	/**
	 * Map view. Its lifecycle is forwarded from onCreateView, onResume, onPause, onVisible,
	 * onSaveInstanceState, onDetach and onDestroy.
	 */
	private TextureMapView mMapView;
	private ArrayList<OAMeetingListBean> mMeetingList;
	private OAMeetingListBiz mMeetingListBiz;// 会议通知
	private GetInterviewMemberListBiz mMemberListBiz;
	/**
	 * 消息
	 **/
	// 系统消息
	private OAHomeNoticationMessageBean mMessageBean;
	/**
	 * Company record passed in through setmMyShopsBean. It supplies the store_id, company_id,
	 * logo, name and status that the requests and click handlers use.
	 */
	private MyShopsBean mMyShopsBean;
	// 申请记录
	private OAOperationRecordBiz mOAOperationRecordBiz;
	/**
	 * Renew-package link. onJobSucess hides it and then shows it again only for a member of the
	 * founder-named group.
	 */
	private TextView mOpenMyPackagetv;
	private TextView mOutTimetv;
	private boolean mPause;
	/**
	 * Permission request object. It reports to this fragment through onJobSucess and onFailure.
	 */
	private OAPermissionListBiz mPermissionListBiz;
	private OAPolicyListBiz mPolicyListBiz;// 直通政策
	private LinearLayout mRecordEmptyview;
	/**
	 * 最近记录
	 **/
	private OAPeopleRecordListAdapter mRecordListAdapter;
	public ImageView mShareview;
	/**
	 * Shop detail returned by the company-index request. Most click handlers read its combo_info
	 * to check the member limit and expiry.
	 */
	private Shop mShop;
	private TextView mShopNameTv;
	/**
	 * Dialog built once in findView. Its container receives the attendance card on each refresh,
	 * and ivSign opens it.
	 */
	private AlertDialog mSignDialog;
	private int mTouchSlop;
	private OAUploadPictureBiz mUploadPictureBiz;
	private OAVoteListBiz mVoteListBiz;// 投票
	private ImageView mannouncementmsgiv;
	private TextView mannouncementtitletv;
	private Marker marker;
	private UnScrollListView mcommentlistview;
	//缓存图片加载
	private ImageView mmarkercachiv;
	private ImageView mmeetingmsgiv;
	private RelativeLayout mmeetingrl;
	private TextView mmeetingtitletv;
	private ImageView mnewsmsgiv;
	private TextView mnewstitletv;
	private ImageView mpolicymsgiv;
	private TextView mpolicytitletv;
	private RestInfoBean mrestInfoBean;
	private ImageView mvotemsgiv;
	private TextView mvotetitletv;
	// 请求的业务类
	private OAAttendanceBiz oaAttendanceBiz;
	private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;
	private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
	private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
	private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
	/**
	 * Last permission reply. The company-index callback and onJobSucess each check both this field
	 * and mShop, so the add-members link is decided by whichever reply arrives second.
	 */
	private OAPermissionJobListBean oaPermissionJobListBean;
	//获取的wifi签到范围，中心点有该wifi时获取
	private SignDetainBean okWifiDetainBean;
	private OAAttendanceShiftBean shiftBean;
	//存储当前点击的班次数据
	private OAAttendenceGropBean sigingropBean;
	/**
	 * Three record tabs: access record, member distribution and enterprise dynamics. They map to
	 * currentMoreClick 3, 2 and 1.
	 */
	private TextView tvAccessRecord;
	/**
	 * 审批，任务，日志
	 */
	private TextView tvApprovalNum;
	private TextView tvEnterpriseDynamics;
	private TextView tvLiaisonNum;
	private TextView tvLogNum;
	private TextView tvMemberistribution;
	private TextView tvTaskNum;
	/**
	 * Current WiFi connection, refreshed by every invalidWifi call. Its SSID has its surrounding
	 * quotes stripped before it is compared or sent.
	 */
	private WifiInfo wifiInfo;
	/**
	 * Copy of the user's permission groups. The grid handlers scan it for founder, "1000" and
	 * per-feature ids.
	 */
	private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
	/**
	 * Kept as a string flag, starting at "1", rather than a boolean.
	 * "1" is used to mean the day being shown is today. This field controls whether go-out sign-in
	 * is allowed.
	 */
	private String isToday = "1";
	/**
	 * Becomes true after the first non-null location fix. The locate button moves the map only
	 * once this is true.
	 */
	private boolean isLocationLoad = false;
	private boolean isFirstLoad = true;
	private String nowYear = "";
	private String nowMonth = "";
	private boolean isFirstGetFillCardNum = true;
	private boolean isselectoldrecord = false;
	/**
	 * Which photo sign is pending: 1 for sign-in, 2 for sign-out. It is set when the camera is
	 * launched and read by the upload callback to pick the request.
	 */
	private int siginstatus = 0;
	private boolean ispause = false;
	/**
	 * Server time at the last card build, formatted HH:mm:ss by resetDataView.
	 */
	private String nowTime = "";// 时 分 秒
	/**
	 * The same server time cut to HH:mm. It is used for the go-out time-window checks and the
	 * go-out list highlight.
	 */
	private String nowTimeStr = "";// 时 分
	/**
	 * Ticking clock for the day card. It starts at nowTime and is advanced one second on each
	 * chronometer tick.
	 */
	private String missIn = "";
	private String missOut = "";
	/**
	 * Server time at the last maneuver card build. maneuvermisstou starts from it and ticks on.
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
	 * True while the bottom panel is slid down. The scroll listener flips it so that each scroll
	 * direction animates only once per change.
	 */
	private boolean isShow = true;
	/**
	 * Selected record tab: 1 enterprise dynamics, 2 member distribution, 3 access record. The
	 * record-list callback ignores replies unless this is 3.
	 */
	private int currentMoreClick = 1;
	/**
	 * The record tab selected last time. A tap on the tab that is already selected returns without
	 * sending a request.
	 */
	private int moreClick = 1;
	/**
	 * Selected category tab, from 1 to 7. The grid item handler switches on it to read the
	 * position against the matching name array.
	 */
	private int currentOA = 1;
	private int currentSign = 0;//1 为未加入签到组 2为夜班模式 3日班模式 4休息日
	/**
	 * True when the user's groups include id "1000". onJobSucess resets it, but only when the
	 * reply has groups.
	 */
	private boolean superManager = false;
	/**
	 * True for a group with id "1" whose name is the administrator label.
	 */
	private boolean manager = false;
	/**
	 * True for a group with id "1" whose name is the founder label. onJobSucess also stores it in
	 * SPUtils under "originator".
	 */
	private boolean originator = false;

	// 选中的图片保存为文件后上传
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		// Saves the captured bitmap as pic.png and uploads it. showNotTouchDialog blocks input
		// until the upload callback dismisses it, and that callback then posts the sign record
		// chosen by siginstatus.
		@Override
		public void onPictureSelected(Uri uri, Bitmap bitmap) {
			mFilePath = new ArrayList<String>();
			String path = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", Boolean.valueOf(true));
			// The image size is read twice here only to be logged; the upload does not use it.
			int width = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
			int height = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
			LogUtil.error(getActivity().getClass(), width + " * " + height);
			mFilePath.add(path);
			// The upload success callback reads only the first returned picture's img.
			mUploadPictureBiz.request(mFilePath, "pic");
			showNotTouchDialog();
		}
	};

	public MyShopsBean getmMyShopsBean() {
		return mMyShopsBean;
	}

	/**
	 * 设置数据
	 *
	 * @param mMyShopsBean
	 */
	public void setmMyShopsBean(MyShopsBean mMyShopsBean) {
		// Stores the company id and name first, because the member-list request below reads the
		// company id back from DaoSharedPreferences.
		this.mMyShopsBean = mMyShopsBean;
		if (mMyShopsBean != null) {
			DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
			DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
		}
		// The request objects are null until initialize runs, so a call made before then only
		// stores the bean. initialize then sends its own requests from mMyShopsBean.
		if (!isindexrequest && mGetMyCompanyIndexBiz != null) {
			isindexrequest = true;
			mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
		}
		if (!ispermissionrequest && mPermissionListBiz != null) {
			ispermissionrequest = true;
			// Clears the groups before asking for them again, so grid checks see no groups until
			// onJobSucess refills the list. If the reply has no groups, the list stays empty.
			permissbeanList = new ArrayList<>();
			mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
		}
		// Reloads the record strip for record tab 1 or 2. Tab 3 is covered by the record-list
		// request below, whose callback shows data only when that tab is selected.
		if (currentMoreClick == 1 && mOAOperationRecordBiz != null) {
			mOAOperationRecordBiz.request("5", "0");
		} else if (currentMoreClick == 2 && mMemberListBiz != null) {
			mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
		}
		// Fetches the first page of ten punch records for the company. The callback keeps only the
		// first record.
		if (!isrecordrequest && mGetRecordListBiz != null) {
			isrecordrequest = true;
			mGetRecordListBiz.request(mMyShopsBean.company_id, "", 1, 0, 10);
		}
		// Reloads member positions. The callback redraws the markers only when the reply is not
		// empty.
		if (!isemployeesrequest && mGetEmployeesLocationBiz != null) {
			mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
		}
		if (!isnotiyrequest && mGetNoticationMessageBiz != null) {
			mGetNoticationMessageBiz.request();
		}
		// Reloads only the list of the selected header tab, with ten items from page 1, for
		// example the policy list when selecttoptype is 2.
		if (selecttoptype == 0 && mAnnouncementListBiz != null) {
			mAnnouncementListBiz.request("10", "1");
		} else if (selecttoptype == 1 && mEventListBiz != null) {
			mEventListBiz.requestEvents("10", 1, null);
		} else if (selecttoptype == 2 && mPolicyListBiz != null) {
			mPolicyListBiz.request("10", "1");
		} else if (selecttoptype == 3 && mMeetingListBiz != null) {
			mMeetingListBiz.request(1);
		} else if (selecttoptype == 4 && mVoteListBiz != null) {
			mVoteListBiz.request("10", "1");
		}
		// container exists only after findView. Once it does, the old card and cached go-out and
		// leave records are dropped before getCurrentSign, whose reply builds a fresh card.
		if (container != null) {
			index = 0;
			container.removeAllViews();
			allGoOutList.clear();
			allLeaveList.clear();
			mCurrentAttendanceInfoBiz.getCurrentSign();
		}
	}

	/**
	 * Hides the map view while the fragment is hidden and shows it again when the fragment becomes
	 * visible.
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
	 * Builds the root layout, the map, the sized bottom panel, the tab and counter clicks, the
	 * scroll-driven panel animation and the avatar subscription.
	 */
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
		getArguments();
		View contentView = inflater.inflate(R.layout.oa_activity_home, container, false);
		new TitleBuilder(contentView).setRightText(R.string.company_management).setRightOnClickListener(this);
		mMapView = contentView.findViewById(R.id.oa_map);
		// The saved state is passed to the map view, matching the onSaveInstanceState forwarding
		// further down.
		mMapView.onCreate(savedInstanceState);
		// The map and the location listener are set up only when mAMap is still null. Location
		// updates then reach onLocationChanged on this fragment.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			mAMap.getUiSettings().setLogoBottomMargin(-100);
			LocationUtils.getInstance(getContext()).activate(getContext(), this);
		}
		// Fixed starting camera at zoom 16. The company-index reply later moves the camera to the
		// shop, or to the device location at zoom 19 if the request fails.
		LatLng location = new LatLng(24.467559, 118.116183);
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
		mAMap.showMapText(true);//设置底图上的文字图

		geocodeSearch = new GeocodeSearch(getContext());
		geocodeSearch.setOnGeocodeSearchListener(this);

		llBottom = contentView.findViewById(R.id.llBottom);
		ivHead = contentView.findViewById(R.id.ivHead);

		// Panel height scales with screen width through integer division. For example, a width of
		// 1080 gives 297 px and 720 gives 720 * 297 / 1080 = 198 px.
		llBottom.getLayoutParams().height = ScreenUtil.getInstance().getScreenWidth() * 297 / 1080;
		llBottom.requestLayout();

		// The avatar is a square 0.64 times the panel height, and its bottom margin is a tenth of
		// that height minus one. With a 297 px panel this gives a 190 px square and a 28 px
		// margin.
		ivHead.getLayoutParams().height = (int) (llBottom.getLayoutParams().height * 0.64d);
		ivHead.getLayoutParams().width = (int) (llBottom.getLayoutParams().height * 0.64d);
		((RelativeLayout.LayoutParams) ivHead.getLayoutParams()).bottomMargin = llBottom.getLayoutParams().height / 10 - 1;
		ivHead.requestLayout();

		// Loads the saved avatar as a circle. The default head image is used both while loading
		// and on error.
		Glide.with(this)
				.load(DaoSharedPreferences.getInstance().getUserInfo().avatar)
				.placeholder(R.drawable.com_default_head_ic)
				.transform(new GlideCircleTransform(getActivity()))
				.error(R.drawable.com_default_head_ic)
				.into(ivHead);


		contentView.findViewById(R.id.llBottomApproval).setOnClickListener(this);
		llMap = contentView.findViewById(R.id.llMap);
		llTop = contentView.findViewById(R.id.llTop);
		llViewBottom = contentView.findViewById(R.id.llViewBottom);
		tvApprovalNum = contentView.findViewById(R.id.tvApprovalNum);
		tvLiaisonNum = contentView.findViewById(R.id.tvLiaisonNum);
		tvLogNum = contentView.findViewById(R.id.tvLogNum);
		tvTaskNum = contentView.findViewById(R.id.tvTaskNum);

		// White rounded backgrounds with radius 45 for the map, top and bottom blocks.
		llMap.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
		llTop.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));
		llViewBottom.setBackgroundDrawable(DrawableUtil.getRoundRectDrawable(Color.WHITE, 45));

		contentView.findViewById(R.id.llBottomLiaison).setOnClickListener(this);
		contentView.findViewById(R.id.llBottomTask).setOnClickListener(this);
		contentView.findViewById(R.id.llBottomJournal).setOnClickListener(this);

		ImageView ivSign = contentView.findViewById(R.id.ivSign);
		ivSign.setOnClickListener(this);
		contentView.findViewById(R.id.ivLocation).setOnClickListener(this);
		// start() is called on the same AnimationDrawable instance that is then set as the
		// background, which is what makes the sign icon animate.
		ivSign.setBackgroundResource(R.drawable.sign_animlist);
		AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.drawable.sign_animlist);
		ivSign.setBackgroundDrawable(animation);
		animation.start();

		// Tab 1 starts selected, matching currentOA = 1 and the tab-1 grid adapter built in
		// findView.
		tvTab1 = contentView.findViewById(R.id.tvTab1);
		tvTab1.setOnClickListener(this);
		tvTab1.setSelected(true);
		tvTab2 = contentView.findViewById(R.id.tvTab2);
		tvTab2.setOnClickListener(this);
		tvTab3 = contentView.findViewById(R.id.tvTab3);
		tvTab3.setOnClickListener(this);
		tvTab4 = contentView.findViewById(R.id.tvTab4);
		tvTab4.setOnClickListener(this);
		tvTab5 = contentView.findViewById(R.id.tvTab5);
		tvTab5.setOnClickListener(this);
		tvTab6 = contentView.findViewById(R.id.tvTab6);
		tvTab6.setOnClickListener(this);
		tvTab7 = contentView.findViewById(R.id.tvTab7);
		tvTab7.setOnClickListener(this);

		ivMessage1 = contentView.findViewById(R.id.ivMessage1);
		ivMessage2 = contentView.findViewById(R.id.ivMessage2);
		ivMessage3 = contentView.findViewById(R.id.ivMessage3);
		ivMessage4 = contentView.findViewById(R.id.ivMessage4);
		ivMessage5 = contentView.findViewById(R.id.ivMessage5);
		ivMessage6 = contentView.findViewById(R.id.ivMessage6);
		ivMessage7 = contentView.findViewById(R.id.ivMessage7);

		rlTab1 = contentView.findViewById(R.id.rlTab1);
		rlTab2 = contentView.findViewById(R.id.rlTab2);
		rlTab3 = contentView.findViewById(R.id.rlTab3);
		rlTab4 = contentView.findViewById(R.id.rlTab4);
		rlTab5 = contentView.findViewById(R.id.rlTab5);
		rlTab6 = contentView.findViewById(R.id.rlTab6);
		rlTab7 = contentView.findViewById(R.id.rlTab7);

		ivWorking = contentView.findViewById(R.id.ivWorking);

		tvAccessRecord = contentView.findViewById(R.id.tvAccessRecord);
		tvEnterpriseDynamics = contentView.findViewById(R.id.tvEnterpriseDynamics);
		// Enterprise dynamics starts selected, matching currentMoreClick = 1 and the
		// operation-record request in initialize.
		tvEnterpriseDynamics.setSelected(true);
		tvMemberistribution = contentView.findViewById(R.id.tvMemberistribution);
		tvAccessRecord.setOnClickListener(this);
		tvMemberistribution.setOnClickListener(this);
		tvEnterpriseDynamics.setOnClickListener(this);

		// The panel starts hidden. It appears on an ivWorking tap or on the first downward scroll.
		llBottom.setVisibility(View.GONE);
		// Shows the panel at translation 0, which is fully in place.
		ivWorking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ivWorking.setVisibility(View.GONE);
				llBottom.setVisibility(View.VISIBLE);
				llBottom.animate().translationY(0);
			}
		});

		NestedScrollView scrollView = contentView.findViewById(R.id.oa_home_scroll);
		// scrollY minus oldScrollY is positive when the content scrolls down, which shows the
		// panel fully. A negative value slides the panel down by 68% of its height; for a 297 px
		// panel that is about 202 px, leaving roughly a third visible.
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				int scroller = scrollY - oldScrollY;
				if (scroller > 0 && isShow) {
					isShow = false;
					llBottom.animate().translationY(0);
					ivWorking.setVisibility(View.GONE);
					llBottom.setVisibility(View.VISIBLE);
				} else if (scroller < 0 && !isShow) {
					isShow = true;
					llBottom.animate().translationY(llBottom.getHeight() * 0.68f);
				}
			}
		});

		// Registered through addSubscription. It reloads the avatar on the main thread whenever
		// REFRESH_HEAD delivers a new avatar value.
		addSubscription(Event.REFRESH_HEAD.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
			@Override
			public void call(String avatar) {
				Glide.with(getActivity())
						.load(avatar)
						.placeholder(R.drawable.com_default_head_ic)
						.transform(new GlideCircleTransform(getActivity()))
						.error(R.drawable.com_default_head_ic)
						.into(ivHead);
			}
		}));

		return contentView;
	}

	/**
	 * Looks up the content views, sets up the notice tabs and their list, builds the sign dialog
	 * with its go-out and leave lists, and takes a first WiFi snapshot.
	 */
	@Override
	protected void findView() {
		// Scratch image view. upmapmarker draws each avatar into it and snapshots it to make
		// marker icons.
		mmarkercachiv = (ImageView) findViewById(R.id.marker_cache_iv);
		gvTab1 = (CommunicationGridView) findViewById(R.id.gvTab1);
		mRecordGridView = (CommunicationGridView) findViewById(R.id.record_grid_view);
		// A transparent selector removes the press highlight on the record grid.
		mRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mRecordEmptyview = (LinearLayout) findViewById(R.id.empty_record_view);

		mLogoIv = (ImageView) findViewById(R.id.logo_iv);
		mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
		mAuthIv = (ImageView) findViewById(R.id.auth_iv);

		mCurrentPeoplenumtv = (TextView) findViewById(R.id.current_people_num_tv);
		mTotalPeoplenumtv = (TextView) findViewById(R.id.total_people_num_tv);
		mAddPeopleNumtv = (TextView) findViewById(R.id.add_people_num_tv);

		mOutTimetv = (TextView) findViewById(R.id.out_time_tv);
		mOpenMyPackagetv = (TextView) findViewById(R.id.open_mine_package_tv);

		// setFlags replaces the paint's whole flag set with the underline flag.
		mAddPeopleNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mOpenMyPackagetv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Both links start hidden. The permission and company-index callbacks decide whether to
		// show them.
		mAddPeopleNumtv.setVisibility(View.GONE);
		mOpenMyPackagetv.setVisibility(View.GONE);

		mAddPeopleNumtv.setOnClickListener(this);
		mOpenMyPackagetv.setOnClickListener(this);

		findViewById(R.id.logo_iv).setOnClickListener(this);

		mShareview = (ImageView) findViewById(R.id.master_share_view);

		// The initial grid uses the tab-1 names and icons. These two arrays must stay the same
		// length and in the same order.
		this.mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames1_1, mTabRes1_1);
		this.gvTab1.setAdapter(this.mAdapter);

		mRecordListAdapter = new OAPeopleRecordListAdapter(getContext());
		mRecordGridView.setAdapter(mRecordListAdapter);

		mmoreRecordrl = (RelativeLayout) findViewById(R.id.open_more_record_rl);
		mmoreRecordrl.setOnClickListener(this);

		mShareview.setOnClickListener(this);

		mcommentlistview = (UnScrollListView) findViewById(R.id.comment_listview);

		mCommentAddapter = new OAhomecommentListAdapter(this.getContext());
		mcommentlistview.setAdapter(mCommentAddapter);

		mannouncementtitletv = (TextView) findViewById(R.id.announcement_title_tv);
		// The announcement header starts selected, matching selecttoptype 0.
		mannouncementtitletv.setSelected(true);
		mnewstitletv = (TextView) findViewById(R.id.news_title_tv);
		mpolicytitletv = (TextView) findViewById(R.id.policy_title_tv);
		mmeetingtitletv = (TextView) findViewById(R.id.meeting_title_tv);
		mvotetitletv = (TextView) findViewById(R.id.vote_title_tv);

		mannouncementrl = (RelativeLayout) findViewById(R.id.announcement_rl);
		// The row's selected state mirrors its title, so the announcement row starts highlighted
		// too.
		mannouncementrl.setSelected(mannouncementtitletv.isSelected());
		mnewsrl = (RelativeLayout) findViewById(R.id.news_rl);
		mpolicyrl = (RelativeLayout) findViewById(R.id.policy_rl);
		mmeetingrl = (RelativeLayout) findViewById(R.id.meeting_rl);
		mvoterl = (RelativeLayout) findViewById(R.id.vote_rl);

		mopenmorerl = (RelativeLayout) findViewById(R.id.open_detail_ll);
		msendrl = (RelativeLayout) findViewById(R.id.close_ll);

		mannouncementmsgiv = (ImageView) findViewById(R.id.announcement_new_message_tag);
		mnewsmsgiv = (ImageView) findViewById(R.id.news_new_message_tag);
		mpolicymsgiv = (ImageView) findViewById(R.id.policy_new_message_tag);
		mmeetingmsgiv = (ImageView) findViewById(R.id.meeting_new_message_tag);
		mvotemsgiv = (ImageView) findViewById(R.id.vote_new_message_tag);

		mopenmorerl.setOnClickListener(this);
		msendrl.setOnClickListener(this);

		// Each header listener selects its own title, gives its row the background, clears the
		// other four, sets selecttoptype and requests that list.
		mannouncementrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mannouncementtitletv.setSelected(true);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(false);

				mannouncementrl.setBackgroundResource(R.drawable.oa_left);
				mnewsrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mmeetingrl.setBackground(null);
				mvoterl.setBackground(null);
				selecttoptype = 0;
				mAnnouncementListBiz.request("10", "1");//公告通知
			}
		});
		mnewsrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(true);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(false);

				mnewsrl.setBackgroundResource(R.drawable.oa_center);
				mannouncementrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mmeetingrl.setBackground(null);
				mvoterl.setBackground(null);
				selecttoptype = 1;
				mEventListBiz.requestEvents("10", 1, null);//新闻动态
			}
		});
		mpolicyrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(true);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(false);

				mpolicyrl.setBackgroundResource(R.drawable.oa_center);
				mannouncementrl.setBackground(null);
				mnewsrl.setBackground(null);
				mmeetingrl.setBackground(null);
				mvoterl.setBackground(null);
				selecttoptype = 2;
				mPolicyListBiz.request("10", "1");//直通政策
			}
		});
		mmeetingrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(true);
				mvotetitletv.setSelected(false);

				mmeetingrl.setBackgroundResource(R.drawable.oa_center);
				mannouncementrl.setBackground(null);
				mnewsrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mvoterl.setBackground(null);

				selecttoptype = 3;
				mMeetingListBiz.request(1);//会议通知
			}
		});
		mvoterl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mannouncementtitletv.setSelected(false);
				mnewstitletv.setSelected(false);
				mpolicytitletv.setSelected(false);
				mmeetingtitletv.setSelected(false);
				mvotetitletv.setSelected(true);

				mvoterl.setBackgroundResource(R.drawable.oa_right);
				mannouncementrl.setBackground(null);
				mnewsrl.setBackground(null);
				mpolicyrl.setBackground(null);
				mmeetingrl.setBackground(null);
				selecttoptype = 4;
				mVoteListBiz.request("10", "1");//投票
			}
		});

		// The adapter holds whichever list loaded last, so the runtime type of the item picks the
		// detail page. Events also pass isPermission(1, 10), and meetings pass the whole bean as a
		// Parcelable.
		mcommentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (mCommentAddapter.getItem(i) instanceof OAAnnouncementListBean.Data) {
					OAAnnouncementListBean.Data item = (OAAnnouncementListBean.Data) mCommentAddapter.getItem(i);
					Bundle datas = new Bundle();
					datas.putString("extra:id", item.id);
					Intent intent = new Intent(getContext(), OAAnnouncementDetailsActivity.class);
					intent.putExtras(datas);
					getActivity().startActivity(intent);
				} else if (mCommentAddapter.getItem(i) instanceof OAEventsListBean) {
					OAEventsListBean item = (OAEventsListBean) mCommentAddapter.getItem(i);
					Bundle datas = new Bundle();
					datas.putString("extra:id", item.id);
					datas.putBoolean("extra:permission", isPermission(1, 10));
					Intent intent = new Intent(getContext(), OAEventsDetailsActivity.class);
					intent.putExtras(datas);
					getActivity().startActivity(intent);
				} else if (mCommentAddapter.getItem(i) instanceof OAPolicyListBean) {
					OAPolicyListBean item = (OAPolicyListBean) mCommentAddapter.getItem(i);
					Bundle datas = new Bundle();
					datas.putString("extra:id", item.id);
					datas.putInt("extra:title", 3);
					Intent intent = new Intent(getContext(), OAPolicyDetailsActivity.class);
					intent.putExtras(datas);
					getActivity().startActivity(intent);
				} else if (mCommentAddapter.getItem(i) instanceof OAMeetingListBean) {
					OAMeetingListBean item = (OAMeetingListBean) mCommentAddapter.getItem(i);
					Bundle datas = new Bundle();
					datas.putParcelable("extra:bean", item);
					datas.putInt("extra:type_id", 3);
					Intent intent = new Intent(getContext(), OAMeetingDetailsActivity.class);
					intent.putExtras(datas);
					getActivity().startActivity(intent);
				} else if (mCommentAddapter.getItem(i) instanceof OAVoteListBean) {
					OAVoteListBean item = (OAVoteListBean) mCommentAddapter.getItem(i);
					Bundle datas = new Bundle();
					datas.putString("extra:id", item.id);
					Intent intent = new Intent(getContext(), OAVoteDetailsActivity.class);
					intent.putExtras(datas);
					getActivity().startActivity(intent);
				}
			}
		});
		// The dialog is built once. Its view is kept, and container inside it receives each new
		// attendance card.
		mSignDialog = new AlertDialog.Builder(getActivity()).create();
		mSignDialog.setCancelable(true);
		View view = View.inflate(getActivity(), R.layout.dialog_sign, null);
		mSignDialog.setView(view);
		mSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The attendance link is routed to onClick, which checks the package before opening
		// OAAttendanceActivity.
		view.findViewById(R.id.master_attendance_tv).setOnClickListener(this);

		container = (LinearLayout) view.findViewById(R.id.container);
		emptyView = view.findViewById(R.id.emptyView);
		emptyTxt = (TextView) view.findViewById(R.id.emptyTxt);

		goOutTimeLay = view.findViewById(R.id.goOutTimeLay);
		goOutTimeLay.setVisibility(View.GONE);
		leaveTimeLay = view.findViewById(R.id.leaveTimeLay);
		leaveTimeLay.setVisibility(View.GONE);

		goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
		goOutTitleLv = (UnScrollListView) view.findViewById(R.id.goOutTitleLv);
		goOutTitleLv.setAdapter(goOutTitleAdapter);
		// Opens the go-out sign page only for today and only within the record's window; both ends
		// count as inside. With a window of 09:00–12:00, a nowTimeStr of 10:30 opens the page and
		// 12:01 is ignored.
		goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OAAttendanceRecordListBean item = (OAAttendanceRecordListBean) goOutTitleAdapter.getDataSource().get(position);

				// 只有当天且处于外出时段内才可签到
				if (!isToday.equals("1"))
					return;

				if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(item.getEtime()))
					return;

				if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(item.getStime()))
					return;

				Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
				intent.putExtra("RecordListBean", item);
				intent.putExtra("RuleBean", bean.getSign_pid());
				startActivity(intent);
			}
		});

		leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
		leaveTitleLv = (UnScrollListView) view.findViewById(R.id.leaveTitleLv);
		leaveTitleLv.setAdapter(leaveTitleAdapter);

		// First WiFi snapshot. invalidWifi fetches a fresh one each time it runs.
		WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
	}


	/**
	 * Sets up the grid handler, creates every request object with its callback, and sends the
	 * first requests. initAttendance runs last.
	 */
	@Override
	protected void initialize() {
		// 工作台条目点击
		gvTab1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Every grid entry first needs a package within its member limit and not expired. For
			// example, 21 current members against 20 supported stops with the over-limit toast
			// before the position is checked.
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				//只展示，不可再进行操作
				if (mShop.combo_info != null && mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				// A missing combo_info is treated the same as an expired package.
				if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
					return;
				}
				// currentOA picks which tab's positions apply. Each position below must match the
				// order of that tab's name array.
				if (currentOA == 1) {
					switch (position) {
						case 0:// 审批统计
							Intent intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
							intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
							intent.putExtra("extra:isowner", superManager);
							intent.putExtra("extra:permission", originator);
							startActivity(intent);
							break;
						case 1:// 任务统计
							Intent intent1 = new Intent(getContext(), OATaskStatisticalIndexActivity.class);
							intent1.putExtra("extra:permission", isPermission(1, 7) || isPermission(1, 1000));
							intent1.putExtra("extra:isowner", superManager);
							startActivity(intent1);
							break;
						case 2:// 日志统计
							Intent logintent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
							logintent.putExtra("extra:isowner", superManager);
							logintent.putExtra("extra:permission", isPermission(1, 32) || isPermission(1, 1000));
							startActivity(logintent);
							break;
						case 3:/* 外勤签到(新的外勤签到) */
							// isPermission(-1, x) matches "-1" or x, so this test passes through
							// group x unless one of the three role flags is already true.
							if (!superManager && !originator && !manager && !isPermission(-1, 6)) {
								ToastUtil.show(getActivity(), "您的权限不足");
								return;
							}
							Intent signin = new Intent(getActivity(), OASignInManagementIndexActivity.class);
							signin.putExtra("extra:type_id", 3);
							signin.putExtra("extra:permission", true);
							startActivity(signin);
							break;
						case 4:/* 办公用品申请 */
							if (!superManager && !originator && !manager && !isPermission(-1, 33)) {
								ToastUtil.show(getActivity(), "您的权限不足");
								return;
							}
							Intent intentapply = new Intent(getActivity(), OAOfficePermissionActivity.class);
							startActivity(intentapply);
							break;
						case 5:/* 今日门禁 */
							Intent cameraintent = new Intent(getContext(), OaCameraListActivity.class);
							cameraintent.putExtra("extra:from_where", "1");
							cameraintent.putExtra("extra:permission", isPermission(1, 16) || isPermission(1, 1000));
							cameraintent.putExtra("extra:read_permission", isPermission(-1, 21));
							startActivity(cameraintent);
							break;
						case 6:/* 申请记录审批 */
							Intent recordintent = new Intent(getContext(), OAPermissionActivity.class);
							if (mMessageBean != null) {
								recordintent.putExtra("extra:is_has_new_permission", mMessageBean.getPermission());
							}
							recordintent.putExtra("extra:permission", isPermission(1, -1) || isPermission(1, 1000));
							recordintent.putExtra("extra:isowner", superManager || manager || originator);
							startActivity(recordintent);
							break;
						case 7:/* 企业机密管理 */
							if (originator) {
								startActivity(new Intent(getContext(), OAConfidentialLevelActivity.class));
							} else {
								ToastUtil.show(getContext(), "您的权限不足");
							}
							break;
						default:
							break;
					}
				} else if (currentOA == 2) {
					switch (position) {
						case 0:// 数据分析
							// With no groups loaded, tapping data analysis does nothing, not even
							// a toast.
							if (permissbeanList != null && permissbeanList.size() > 0) {
								boolean isowner = false;
								boolean permission = false;
								for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
									// && binds tighter than ||, so this reads as (name non-empty
									// and equal to the founder label) or id equals "1000".
									if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
										isowner = true;
									}
									// Integer.valueOf throws NumberFormatException if a non-empty
									// group id is not numeric. The comparison against an int
									// unboxes the result.
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 28) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 29) {
										permission = true;
									}
								}
								// Either flag opens the page. For example, a user whose only group
								// is "29" gets read permission but not owner rights.
								if (!isowner && !permission) {
									ToastUtil.show(getContext(), "您的权限不足");
									return;
								}

								// 跳转数据分析
								Intent logintent = new Intent(getContext(), OADataAnalysisActivity.class);
								logintent.putExtra("extra:permission", isowner);
								logintent.putExtra("extra:read_permission", permission);
								logintent.putExtra("extra:shop_detail", mShop);
								startActivity(logintent);
							}
							break;
						case 1:// 企业详情
							if (!superManager && !manager && !originator) {
								ToastUtil.show(getContext(), "您的权限不足");
								return;
							}
							Intent intent2 = new Intent(getActivity(), CompanyDetailActivity.class);
							intent2.putExtra("extra:shop_item", mShop);
							intent2.putExtra("extra:jump_to_home_shop_type", 2);
							startActivity(intent2);
							break;

					}
				} else if (currentOA == 3) {// 客户管理
					switch (position) {
						case 0:// 客户列表
							// The customer list opens even with no groups; both flags then stay
							// false.
							boolean isowner = false;
							boolean permission = false;
							if (permissbeanList != null && permissbeanList.size() > 0) {
								for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
									if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 19) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 25) {
										permission = true;
									}
								}
							}
							Intent logintent = new Intent(getContext(), OANewCrmIndexListActivity.class);
							logintent.putExtra("extra:permission", isowner);// 有添加客户的权限
							logintent.putExtra("extra:read_permission", permission);// 有读取权限
							startActivity(logintent);
							break;
						case 1:// 分销关系
							// Opens the distribution page for any of groups 1, 15, 22 or 1000.
							if (!isPermission(1, 15) && !isPermission(1, 22) && !isPermission(1, 1000)) {
								ToastUtil.show(getContext(), "您的权限不足");
							} else {
								Intent intent3 = new Intent(getContext(), MyShopIndexActivity.class);
								intent3.putExtra("extra:jump_to_home_shop_type", 2);
								intent3.putExtra("extra:permission", isPermission(1, 1000));
								intent3.putExtra("extra:shop_item", mMyShopsBean);
								startActivity(intent3);
							}
							break;
						case 2:// 代理管理
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
						case 3:/* 门店管理 */
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
					}
				} else if (currentOA == 4) {// 财务管理
					switch (position) {
						case 0:// 主页
							// Entry needs a role flag or group 17 or 23. read_permission comes
							// from group 23 alone, and permission comes from a role flag or group
							// 17.
							if (!superManager && !manager && !originator && !isPermission(-1, 17) && !isPermission(-1, 23)) {
								ToastUtil.show(getContext(), "您的权限不足");
								return;
							}
							Intent intent = new Intent(getContext(), OAFinanceIndexActivity.class);
							if (isPermission(-1, 23)) {
								intent.putExtra("extra:read_permission", true);
							} else {
								intent.putExtra("extra:read_permission", false);
							}
							if (superManager || manager || originator || isPermission(-1, 17)) {
								intent.putExtra("extra:permission", true);
							} else {
								intent.putExtra("extra:permission", false);
							}
							startActivity(intent);
							break;
						case 1:/* 统计 */
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
						case 2:/** 我的付款申请 */
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
						case 3:/** 我收到的 */
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
					}
				} else if (currentOA == 5) {// 供应链管理
					switch (position) {
						case 0:// 数据分析
							// The purchase page opens whatever the result. Founder, "1000" or
							// group 30 give owner rights, and group 31 gives read rights.
							boolean permission = false;
							boolean isowner = false;
							if (permissbeanList != null && permissbeanList.size() > 0) {
								for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
									if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 30) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 31) {
										permission = true;
									}
								}
							}
							Intent intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
							intent.putExtra("extra:permission", isowner);
							intent.putExtra("extra:read_permission", permission);
							startActivity(intent);
							break;
						case 1:// 仓库管理
							// These are the variables declared in case 0, since all cases share
							// one switch block; they are reset here so nothing carries over.
							isowner = false;
							permission = false;
							if (permissbeanList != null && permissbeanList.size() > 0) {
								for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
									if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 18) {
										permission = true;
									}
								}
							}
							// The warehouse needs group 18, owner rights or group 24. Otherwise
							// the toast shows and the method returns.
							if (!permission && !isowner && !isPermission(-1, 24)) {
								ToastUtil.show(getContext(), "您的权限不足");
								return;
							}
							Intent houseintent = new Intent(getContext(), OAWareHouseManageActivity.class);
							houseintent.putExtra("extra:shop_id", mMyShopsBean.company_id);
							houseintent.putExtra("extra:isowner", isowner);
							houseintent.putExtra("extra:permission", permission);
							startActivity(houseintent);
							break;
					}
				} else if (currentOA == 6) {//服务企业
					switch (position) {
						case 0:// 法律服务
						case 1:// 金融服务
						case 2:// 知识产权
						case 3:// 咨询培训
							// The four service entries share one page and differ only in title and
							// type.
							Intent serviceintent = new Intent(getActivity(), ServiceCompanyActivity.class);
							serviceintent.putExtra("extra:title", mTabNames6[position]);
							serviceintent.putExtra("extra:serviceCompanyType", position + 1);
							startActivity(serviceintent);
							break;
					}
				} else if (currentOA == 7) {//企业管理
					switch (position) {
						case 0:// 人事管理
							// The HR page opens only when groups are loaded. Groups 26 and 27 give
							// owner and read rights, and isowner here means membership in group 1.
							Intent human = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
							if (permissbeanList != null && permissbeanList.size() > 0) {
								boolean permission = false;
								boolean isowner = false;
								for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
									if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 26) {
										isowner = true;
									}
									if (!TextUtils.isEmpty(myAllgroupBean.id) && Integer.valueOf(myAllgroupBean.id) == 27) {
										permission = true;
									}
								}
								human.putExtra("extra:permission", isowner);//是否添加员工
								human.putExtra("extra:read_permission", permission);//是否读取
								human.putExtra("extra:shop_detail", mShop);
								// This overwrites nothing: "extra:isowner" is a separate key from
								// the "extra:permission" set above.
								human.putExtra("extra:isowner", isPermission(1, 1));
								startActivity(human);
							}
							break;
						case 1:// 档案管理
							startActivity(new Intent(getContext(), OAArchivesActivity.class));
							break;
						case 2:// 花名册
							// With a valid package the roster opens directly. Otherwise only the
							// founder or "1000" may open it.
							if (mShop != null && mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
								Intent intent11 = new Intent(getContext(), NewRosterActivity.class);
								intent11.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000));
								intent11.putExtra("extra:title", mMyShopsBean.type);
								intent11.putExtra("extra:from_where", "1");
								intent11.putExtra("extra:orginze_company_group", mShop.group_status);
								startActivity(intent11);
							} else {
								boolean isowner1 = false;
								if (permissbeanList != null && permissbeanList.size() > 0) {
									for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : permissbeanList) {
										if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人") || myAllgroupBean.id.equals("1000")) {
											isowner1 = true;
										}
									}
								}
								if (isowner1) {
									Intent intent11 = new Intent(getContext(), NewRosterActivity.class);
									intent11.putExtra("extra:permission", isPermission(1, 3) || isPermission(1, 1000));
									intent11.putExtra("extra:title", mMyShopsBean.type);
									intent11.putExtra("extra:from_where", "1");
									intent11.putExtra("extra:orginze_company_group", mShop.group_status);
									startActivity(intent11);
								} else {
									ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
								}
							}
							break;
						case 3:// 后期服务管理
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
						case 4:/* 依法纳税 */
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
						case 5:/* 合同管理 */
							ToastUtil.show(getActivity(), "此功能暂未开放");
							break;
						default:
							break;
					}
				}
			}
		});
		// Wraps the fragment's root view. The five notice-list callbacks share it.
		mEmptyView = new OAEmptyView(getView());


		// 商铺员工信息
		if (mMyShopsBean != null) {
			// Shows the logo and name already in the bean right away, before the company-index
			// reply arrives.
			if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
				Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
			} else {
				mLogoIv.setImageResource(R.drawable.com_default_head_ic);
			}
			mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
		}
		//请求当前店铺信息；地图；地址
		mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnListener() {
			// Stores the shop, moves the map to the shop, refreshes the header and member count,
			// and decides whether to show the add-members link.
			@Override
			public void onSuccess(Shop datas) {
				// The flag is cleared first, so a later setmMyShopsBean call can request again.
				isindexrequest = false;
				if (datas != null) {
					mShop = datas;
					if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
						// Double.parseDouble throws on a coordinate string that is not numeric.
						final LatLng shopLatLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
						// clear() removes every overlay, including member markers that an earlier
						// location reply may already have drawn.
						mAMap.clear();//清除覆盖物
						// After the map cache is removed, the callback resumes and reloads the map
						// and then moves the camera to the shop at zoom 16.
						mAMap.removecache(new AMap.OnCacheRemoveListener() {
							@Override
							public void onRemoveCacheFinish(boolean b) {
								mMapView.onResume();
								mAMap.reloadMap();
								mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(shopLatLng, 16));
							}
						});
					}
					if (!TextUtils.isEmpty(datas.logo)) {
						// getContext() is null once the fragment is detached, so Glide is called
						// only while it is still attached.
						if (getContext() != null) {
							Glide.with(getContext()).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
						}
						mShopNameTv.setText(TextUtils.isEmpty(datas.store_name) ? "- -" : datas.store_name);
					} else {
						if (getContext() != null) {
							Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
						}
						mShopNameTv.setText(TextUtils.isEmpty(datas.store_name) ? "- -" : datas.store_name);
					}
					if (datas.combo_info != null) {
						// Shows current over supported members, in red once the limit is reached.
						// For example, 20 of 20 is red and 19 of 20 is blue.
						mCurrentPeoplenumtv.setText(datas.combo_info.getCurrent_member_num() + "");
						mTotalPeoplenumtv.setText("/" + datas.combo_info.getSupport_member_num());
						//员工人数达到套餐上限时文字标红
						if (datas.combo_info.getCurrent_member_num() >= datas.combo_info.getSupport_member_num()) {
							mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
						} else {
							mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
						}
						// substring(0, 10) keeps the first ten characters, which is the date part
						// of a yyyy-MM-dd HH:mm:ss value. A shorter string throws.
						if (datas.combo_info != null && !TextUtils.isEmpty(datas.combo_info.getCombo_expire_time())) {
							mOutTimetv.setText(datas.combo_info.getLatest_expire_time().substring(0, 10));
						}
					}
					// The link is decided here only if the permission reply is already stored;
					// otherwise onJobSucess makes the same decision when it arrives.
					if (datas != null && oaPermissionJobListBean != null) {
						// Combo "100" never gets the add-members link.
						if (datas.combo_info != null && "100".equals(datas.combo_info.getCombo_id())) {
							mAddPeopleNumtv.setVisibility(View.GONE);
						} else {
							if (oaPermissionJobListBean != null) {
								for (OAPermissionJobListBean.MyAllgroupBean myAllgroupBean : oaPermissionJobListBean.getMyallgroup()) {
									if (!TextUtils.isEmpty(myAllgroupBean.name) && myAllgroupBean.name.equals("创始人")) {
										mAddPeopleNumtv.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}


				}
			}

			// On failure the map moves to the device location that LocationUtils holds, at zoom
			// 19, and the error is shown.
			@Override
			public void onFail(String error, int code) {
				isindexrequest = false;
				LatLng lng = new LatLng(LocationUtils.getInstance(getContext()).getLatitude(), LocationUtils.getInstance(getContext()).getLongitude());
				mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 19));
				ToastUtil.show(getContext(), error);

			}
		});
		if (mMyShopsBean != null) {
			// First company-index request. The company id and name are stored for later reads.
			mGetMyCompanyIndexBiz.request(mMyShopsBean.store_id);
			DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.company_id);
			DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
		}

		mDatas = new ArrayList<String>();
		// 权限列表
		mPermissionListBiz = new OAPermissionListBiz(this);
		// Sends the permission request once if a company is known. The flag stops setmMyShopsBean
		// from sending a duplicate.
		if (!ispermissionrequest && mMyShopsBean != null) {
			ispermissionrequest = true;
			permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
			mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.company_id, 1);
		}

		mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {
			// Spreads the message counts over the grid badges, the tab red dots, the four bottom
			// counters and the five header tags.
			@Override
			public void onSuccess(OAHomeNoticationMessageBean noticyMessageBean) {
				isnotiyrequest = false;
				mMessageBean = noticyMessageBean;
				// The grid adapter gets the bean for its own badges. ivMessage1 shows when any of
				// approve, task, log or permission is above zero.
				mAdapter.setMessageBean(mMessageBean);
				//是否有红点
				if (mMessageBean.getApprove() > 0 || mMessageBean.getTask() > 0 || mMessageBean.getLog() > 0 || mMessageBean.getPermission() > 0) {
					ivMessage1.setVisibility(View.VISIBLE);
				} else {
					ivMessage1.setVisibility(View.GONE);
				}
				if (mMessageBean.getRoster() > 0 || mMessageBean.getPersonnel() > 0) {
					ivMessage7.setVisibility(View.VISIBLE);
				} else {
					ivMessage7.setVisibility(View.GONE);
				}
				// ivMessage2 depends on is_done rather than a count: 0 shows it and any other
				// value hides it.
				if (mMessageBean.getIs_done() == 0) {
					ivMessage2.setVisibility(View.VISIBLE);
				} else {
					ivMessage2.setVisibility(View.GONE);
				}
				if (mMessageBean.getCustomer() > 0 || mMessageBean.getSeller_manage() > 0) {
					ivMessage3.setVisibility(View.VISIBLE);
				} else {
					ivMessage3.setVisibility(View.GONE);
				}
				if (mMessageBean.getSupplier() > 0) {
					ivMessage5.setVisibility(View.VISIBLE);
				} else {
					ivMessage5.setVisibility(View.GONE);
				}
				// Each counter is white at zero and color_ff4949 otherwise. For example, 3 pending
				// tasks shows "3" in that colour.
				if (noticyMessageBean.getTask() == 0) {
					tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				} else {
					tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
				}
				if (noticyMessageBean.getApprove() == 0) {
					tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				} else {
					tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
				}
				if (noticyMessageBean.getReport() == 0) {
					tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				} else {
					tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
				}
				if (noticyMessageBean.getLog() == 0) {
					tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
				} else {
					tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
				}

				// The counts are written as plain text, so a count of 0 shows "0".
				tvApprovalNum.setText(noticyMessageBean.getApprove() + "");
				tvLiaisonNum.setText(noticyMessageBean.getReport() + "");
				tvLogNum.setText(noticyMessageBean.getLog() + "");
				tvTaskNum.setText(noticyMessageBean.getTask() + "");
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
			}

			@Override
			public void onFailure(String error, int code) {
				isnotiyrequest = false;
				ToastUtil.show(getContext(), error);
			}
		});
		// First notification request, guarded by the same flag that setmMyShopsBean checks.
		if (!isnotiyrequest) {
			isnotiyrequest = true;
			mGetNoticationMessageBiz.request();
		}

		// 公告
		mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
			// Builds a new list each time, toggles the empty view, and hands at most three items
			// to the shared adapter.
			@Override
			public void onSuccess(OAAnnouncementListBean bean) {
				mAnnouncementList = new ArrayList<OAAnnouncementListBean.Data>();
				mAnnouncementList.clear();
				if (bean.data != null && bean.data.size() > 0) {
					mEmptyView.setVisible(false);
					mAnnouncementList.addAll(bean.data);
				} else {
					mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao).setFirstText("暂无公告哟~");
				}
				// Five announcements give the first three; two give both. subList is a view backed
				// by mAnnouncementList.
				if (mAnnouncementList != null && mAnnouncementList.size() > 3) {
					mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
				} else {
					mCommentAddapter.setDataSource(mAnnouncementList);
				}
			}

			@Override
			public void onFailure(String error, int code) {
				ToastUtil.show(getContext(), error);
			}
		});

		// OA新闻
		mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
			// Same pattern as announcements: a new list, the empty-state image and text, and at
			// most three items shown.
			@Override
			public void onSuccess(String message, List<OAEventsListBean> list) {
				mNewsList = new ArrayList<OAEventsListBean>();
				if (list != null && list.size() > 0) {
					mNewsList.addAll(list);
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
			public void onFailure(String error, int code) {
				ToastUtil.show(getContext(), error);
			}
		});

		// 企业制度
		mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
			@Override
			public void onSuccess(String message, List<OAPolicyListBean> list) {
				mPolicyList = new ArrayList<OAPolicyListBean>();
				if (list != null && list.size() > 0) {
					mPolicyList.addAll(list);
					mEmptyView.setVisible(false);
				} else {
					mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu).setFirstText("暂无制度哟~");
				}
				if (mPolicyList != null && mPolicyList.size() > 3) {
					mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
				} else {
					mCommentAddapter.setDataSource(mPolicyList);
				}
			}

			@Override
			public void onFailure(String error, int code) {
				ToastUtil.show(getContext(), error);
			}
		});
		// 会议
		mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
			@Override
			public void onSuccess(String message, List<OAMeetingListBean> list) {
				mMeetingList = new ArrayList<OAMeetingListBean>();
				if (list != null && list.size() > 0) {
					mMeetingList.addAll(list);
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

			// A meeting-list failure is silent: no toast, and the adapter keeps its previous
			// items.
			@Override
			public void onFailure(String errormsg, int code) {
			}
		});
		// 投票
		mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {

			@Override
			public void onSuccess(String message, List<OAVoteListBean> list) {
				mVoteList = new ArrayList<OAVoteListBean>();
				if (list != null && list.size() > 0) {
					mVoteList.addAll(list);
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
			public void onFailure(String error, int code) {
				ToastUtil.show(getContext(), error);
			}
		});

		// The first announcement load asks for 20 items, while the tab clicks ask for 10. Either
		// way only three are shown.
		mAnnouncementListBiz.request("20", "1");


		/************************最近记录**************************************************************/
		// 员工打卡记录
		mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
			// Applies punch records to the strip only while record tab 3 is selected.
			@Override
			public void onSuccess(List<PeopleRecordListBean> mRecordList) {
				isrecordrequest = false;
				// The flag is cleared before the tab check, so a reply for a tab that is no longer
				// shown still frees the request.
				if (currentMoreClick != 3) {
					return;
				}
				if (mRecordList != null && mRecordList.size() > 0) {
					mRecordEmptyview.setVisibility(View.GONE);
					mRecordGridView.setVisibility(View.VISIBLE);
				} else {
					mRecordEmptyview.setVisibility(View.VISIBLE);
					mRecordGridView.setVisibility(View.GONE);
				}
				// Only the first record is shown, for example one row out of ten, with adapter
				// type 3.
				if (mRecordList != null && mRecordList.size() > 1) {
					mRecordListAdapter.setType(3);
					mRecordListAdapter.setDataSource(mRecordList.subList(0, 1));
				} else {
					mRecordListAdapter.setType(3);
					mRecordListAdapter.setDataSource(mRecordList);
				}

			}

			@Override
			public void onFail(String error, int code) {
				isrecordrequest = false;
				ToastUtil.show(getContext(), error);
			}
		});

		// 人员申请处理记录
		mOAOperationRecordBiz = new OAOperationRecordBiz(new OAOperationRecordBiz.OnCallbackListener() {
			// Shows the newest operation record as one type-1 row, copying its remark, time, name
			// and avatar.
			@Override
			public void onSuccess(List<OAOperationRecordBean> list) {
				if (list != null && list.size() > 0) {
					mRecordEmptyview.setVisibility(View.GONE);
					mRecordGridView.setVisibility(View.VISIBLE);
					List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
					PeopleRecordListBean bean = new PeopleRecordListBean();
					bean.setRemark(list.get(0).getRemark());
					bean.setTime(list.get(0).getTime());
					bean.setName(list.get(0).getName());
					bean.setAvatar(list.get(0).getAvator());
					mRecordList.add(bean);
					mRecordListAdapter.setType(1);
					mRecordListAdapter.setDataSource(mRecordList);
				} else {
					// An empty reply shows one placeholder row with the company logo and the
					// current time in seconds as a string.
					List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
					PeopleRecordListBean bean = new PeopleRecordListBean();
					bean.setName("大本营");
					bean.setRemark("暂无动态");
					bean.setAvatar(mMyShopsBean != null ? mMyShopsBean.logo : null);
					// The time is raw epoch seconds, unlike the member placeholder below, which
					// formats it.
					bean.setTime(System.currentTimeMillis() / 1000 + "");
					mRecordList.add(bean);
					mRecordListAdapter.setType(1);
					mRecordListAdapter.setDataSource(mRecordList);
				}
			}

			@Override
			public void onFailure(String error, int code) {
			}
		});
		mOAOperationRecordBiz.request("5", "0");


		// 成员打卡状态
		mMemberListBiz = new GetInterviewMemberListBiz(new GetInterviewMemberListBiz.OnListener() {
			// Turns the first member into one type-2 row. Its remark comes from is_normal and
			// status.
			@Override
			public void onSuccess(List<IntenviewMemberListBean> lists) {
				if (lists != null && lists.size() > 0) {
					mRecordEmptyview.setVisibility(View.GONE);
					mRecordGridView.setVisibility(View.VISIBLE);
					List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
					PeopleRecordListBean bean = new PeopleRecordListBean();
					// 非正常打卡
					String remark = "";
					// is_normal "9" marks a go-out sign. Otherwise status "1" picks the working
					// label and any other value the resting label.
					if (lists.get(0).getIs_normal().equals("9")) {
						remark = "外出签到";
					} else {
						if (lists.get(0).getStatus().equals("1")) {
							remark = "工作中";
						} else {
							remark = "休息中";
						}
					}
					bean.setName(lists.get(0).getName());
					bean.setRemark(remark);
					bean.setAvatar(lists.get(0).getAvatar());
					bean.setTime(lists.get(0).getDkdt());
					mRecordList.add(bean);
					mRecordListAdapter.setType(2);
					mRecordListAdapter.setDataSource(mRecordList);

				} else {
					List<PeopleRecordListBean> mRecordList = new ArrayList<PeopleRecordListBean>();
					PeopleRecordListBean bean = new PeopleRecordListBean();
					bean.setName("大本营");
					bean.setRemark("暂无成员");
					bean.setAvatar(mMyShopsBean.logo);
					// The placeholder time is formatted yyyy-MM-dd HH:mm from the current epoch
					// seconds.
					bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
					mRecordList.add(bean);
					mRecordListAdapter.setType(2);
					mRecordListAdapter.setDataSource(mRecordList);
				}
			}

			@Override
			public void onFail(String error, int code) {
			}
		});

		// 员工位置，显示在地图上
		mGetEmployeesLocationBiz = new GetEmployeesLocationBiz(new GetEmployeesLocationBiz.OnListener() {
			// Stores the member locations and redraws the markers.
			@Override
			public void onSuccess(List<EmployeesLocationBean> lists) {
				mEmployeesLocationBeanList = new ArrayList<EmployeesLocationBean>();
				// The reply list itself is kept, and onMarkerClick searches it.
				mEmployeesLocationBeanList = lists;
				isemployeesrequest = false;
				// An empty or null reply leaves the existing markers on the map.
				if (lists != null && lists.size() > 0) {
					upmapmarker(lists);
				}
			}

			@Override
			public void onFail(String error, int code) {
				isemployeesrequest = false;
				ToastUtil.show(getContext(), error);
			}
		});
		// First location request, sent only when the company id is not empty.
		if (mMyShopsBean != null && !TextUtils.isEmpty(mMyShopsBean.company_id)) {
			mGetEmployeesLocationBiz.request(mMyShopsBean.company_id);
		}
		/**********************************考勤***********************************************************/
		initAttendance();
	}
	/**
	 * Creates the attendance-info, upload and sign request objects and asks for the current
	 * attendance state.
	 */
	private void initAttendance() {
		mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(new GetCurrentAttendanceInfoBiz.Callback() {
			@Override
			public void onSuccess(OACurrentAttendanceInfo mBean) {
				mCurrentAttendanceInfo = mBean;
				if (mBean != null) {

					// Decision order: is_set 2, set_num 0 or less, or no sign details give
					// currentSign 1 and the empty view; is_work "1" gives 3 and the day card;
					// otherwise maneuver_open "1" gives 4 and the rest-day view, and "2" gives 2
					// and the maneuver card.
					if (mBean.getIs_set() == 2) { //不在签到组里
						currentSign = 1;
						showEmptyGroupView();
					} else {
						if (mBean.getSet_num() <= 0) {//不在签到组里
							currentSign = 1;
							showEmptyGroupView();
						} else { //在签到组
							if (mBean.getSign_detail() != null && mBean.getSign_detail().size() > 0) {
								emptyView.setVisibility(View.GONE);
								container.setVisibility(View.VISIBLE);

								if (mBean.getIs_work().equals("1")) {//日班
									currentSign = 3;
									resetDataView(mBean);
								} else {
									if (mBean.getManeuver_open().equals("1")) {//休息日
										currentSign = 4;
										container.setVisibility(View.GONE);
										emptyView.setVisibility(View.VISIBLE);
										Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_xiuxiri);
										// setCompoundDrawables needs bounds, so they are set to
										// the drawable's own minimum size.
										drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
										emptyTxt.setCompoundDrawables(null, drawable, null, null);
										emptyTxt.setText("今天是休息日，不用签到哦！");
									} else {//夜班
										if (mBean.getManeuver_open().equals("2")) {
											currentSign = 2;
											resetManeuverDataview(mBean);
										}
									}
								}
							} else {
								currentSign = 1;
								showEmptyGroupView();
							}
						}
					}
				}
			}

			// A failure leaves the card as it was; the caller has usually cleared it already.
			@Override
			public void onFailure(String error, int code) {


			}
		});
		// First attendance request. Its callback fills container.
		mCurrentAttendanceInfoBiz.getCurrentSign();


		mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
			// Uses the uploaded picture's url to post the sign. Mode "1" is WiFi and sends the
			// SSID, BSSID and matched distance; mode "2" is location-only and sends blank WiFi
			// fields with a distance of 300.
			@Override
			public void onSuccess(List<OAPictureBean> mBean) {
				dismissNotTouchDialog();
				// Each branch calls invalidWifi again, so the mode follows the WiFi connection at
				// upload time, not at the moment the photo was taken.
				if (siginstatus == 1) {//上班签到
					if (invalidWifi(mCurrentAttendanceInfo)) {//wifi签到
						// A maneuver day with is_work "2" posts through setManeuverSignRecord with
						// the first sign detail's set id.
						if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) { //夜班签到
							oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), mBean.get(0).img);
						} else {
							oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), mBean.get(0).img);
						}
					} else { //非wifi签到
						if (mCurrentAttendanceInfo.getManeuver_open().equals("2") && mCurrentAttendanceInfo.getIs_work().equals("2")) { //夜班签到
							oaAttendanceBiz.setManeuverSignRecord(mCurrentAttendanceInfo.getSign_detail().get(0).getSet_id(), "1", "2", siginstatus + "", "", lat, lng, 300, "", mBean.get(0).img);
						} else {
							oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", mBean.get(0).img);

						}
					}
				} else if (siginstatus == 2) { //下班签到
					if (invalidWifi(mCurrentAttendanceInfo)) {//wifi签到
						oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), mBean.get(0).img);
					} else {
						oaAttendanceBiz.setSignRecord(mCurrentAttendanceInfo.getSet_info().getId(), mCurrentAttendanceInfo.getSet_info().getType(), "2", siginstatus + "", "", lat, lng, 300, "", mBean.get(0).img);
					}
				}
			}

			@Override
			public void onFailure(String error, int code) {
				dismissNotTouchDialog();
				ToastUtil.show(getContext(), error);
			}
		});

		oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
			// After any accepted sign, clears the card and caches and fetches fresh attendance
			// state, so the card shows the new record.
			@Override
			public void onSuccess(Object mBean) {

				index = 0;
				container.removeAllViews();
				allGoOutList.clear();
				allLeaveList.clear();
				mCurrentAttendanceInfoBiz.getCurrentSign();

			}

			@Override
			public void onFailure(String error, int code) {
				ToastUtil.show(getContext(), error);

			}
		});
	}


	/**
	 * Stores the fix and rebuilds the card, so the range checks run against the new coordinates. A
	 * null location is ignored.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			isLocationLoad = true;
			lat = aMapLocation.getLatitude();
			lng = aMapLocation.getLongitude();

			// Same reset as after a sign, because the card's range text and button state depend on
			// lat and lng.
			index = 0;
			container.removeAllViews();
			allGoOutList.clear();
			allLeaveList.clear();
			mCurrentAttendanceInfoBiz.getCurrentSign();
		}
	}

	/**
	 * Shows the not-in-a-sign-group message with its image and hides the card container.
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
	 * Keeps the first record for each distinct start time, in order. For example, start times
	 * 09:00, 09:00 and 14:00 give two entries: 09:00 and 14:00.
	 */
	private void showGoOutLay() {
		List<OAAttendanceRecordListBean> tempList = new ArrayList<>();

		if (allGoOutList.size() > 0) {
			goOutTimeLay.setVisibility(View.VISIBLE);
			tempList.add(allGoOutList.get(0));
			for (int i = 0; i < allGoOutList.size(); i++) {
				for (int j = 0; j < tempList.size(); j++) {
					if (!tempList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
						if (j == tempList.size() - 1) {
							tempList.add(allGoOutList.get(i));
						}
					}
					if (tempList.get(j).getStime().equals(allGoOutList.get(i).getStime())) {
						break;
					}
				}
			}
		}

		goOutTitleAdapter.setDataSource(tempList);
		// The adapter gets the current time only for today; otherwise it gets an empty string.
		if (isToday.equals("1")) {
			goOutTitleAdapter.setNowTime(nowTimeStr);
		} else {
			goOutTitleAdapter.setNowTime("");
		}
	}

	/**
	 * Same dedupe as showGoOutLay, but keyed on remark, keeping the first record for each remark.
	 */
	private void showLeaveLay() {
		List<OAAttendanceRecordListBean> tempList = new ArrayList<>();

		if (allLeaveList.size() > 0) {
			leaveTimeLay.setVisibility(View.VISIBLE);
			tempList.add(allLeaveList.get(0));
			for (int i = 0; i < allLeaveList.size(); i++) {
				for (int j = 0; j < tempList.size(); j++) {
					if (!tempList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
						if (j == tempList.size() - 1) {
							tempList.add(allLeaveList.get(i));
						}
					}
					if (tempList.get(j).getRemark().equals(allLeaveList.get(i).getRemark())) {
						break;
					}
				}
			}
		}

		leaveTitleAdapter.setDataSource(tempList);
	}

	//判断wifi 是否有效
	private boolean invalidWifi(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
		// Returns true for the first type-"1" sign detail whose mac_name equals the current SSID
		// and whose distance is below 300. As side effects it refreshes wifiInfo and stores the
		// match in okWifiDetainBean, which callers read right after.
		WifiManager mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiInfo = mWifiManager.getConnectionInfo();

		for (int i = 0; i < mCurrentAttendanceInfo.getSign_detail().size(); i++) {
			if (mCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("1")) {//wifi考勤
				// getSSID wraps the name in double quotes, so they are stripped before comparing.
				// A distance of 299 passes and 300 does not.
				if (mCurrentAttendanceInfo.getSign_detail().get(i).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))) {
					if (mCurrentAttendanceInfo.getSign_detail().get(i).getDistance() < 300) {
						okWifiDetainBean = mCurrentAttendanceInfo.getSign_detail().get(i);
						return true;
					}
				}
			}
		}
		return false;
	}

	//有效的位置
	private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
		// Collects type-"2" sign details whose distance to the last fix, rounded half-up to whole
		// metres, is below the detail's accuracy. For example, 149.5 m rounds to 150 and fails an
		// accuracy of 150, while 149.4 m rounds to 149 and passes.
		List<SignDetainBean> okLocations = new ArrayList<>();
		//范围内的经纬度
		for (int i = 0; i < mCurrentAttendanceInfo.getSign_detail().size(); i++) {
			LatLng latlng1 = new LatLng(lat, lng);
			LatLng latlng2 = new LatLng(mCurrentAttendanceInfo.getSign_detail().get(i).getLat(), mCurrentAttendanceInfo.getSign_detail().get(i).getLng());
			double distance = LocationUtils.getInstance(getContext()).getDistance(latlng1, latlng2);
			BigDecimal bg = new BigDecimal(distance);
			// setScale(0) leaves no decimals, so toString gives a plain integer that parseInt
			// accepts.
			BigDecimal b2 = bg.setScale(0, BigDecimal.ROUND_HALF_UP);
			// Integer.parseInt on accuracy throws if that value is not a whole number.
			if (mCurrentAttendanceInfo.getSign_detail().get(i).getType().equals("2")) {
				//加入符合条件的位置列表
				if (Integer.parseInt(b2.toString()) < Integer.parseInt(mCurrentAttendanceInfo.getSign_detail().get(i).getAccuracy())) {
					okLocations.add(mCurrentAttendanceInfo.getSign_detail().get(i));
				}
			}

		}

		return okLocations;
	}



	/**
	 * Forwards the resume to the map view, which needs it to keep rendering.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	// 根据当前考勤信息重建签到卡片，并启动每秒走时的计时器
	private void resetDataView(OACurrentAttendanceInfo mCurrentAttendanceInfo) {
		// 初始化当前时间
		nowTime = OATimeUtils.getTime(mCurrentAttendanceInfo.getNow() + "", "HH:mm:ss");// 时 分 秒
		// nowTime comes from the server's getNow value, not the device clock.
		Log.e("---", "nowTime=" + nowTime);
		// Drops the seconds, for example 08:59:30 becomes 08:59.
		nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");// 时 分
		Log.e("---", "nowTimeStr=" + nowTimeStr);

		// A fresh card is inflated on each build, and the end of this method swaps it into
		// container.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_home_attendance_signin_lay, null);
		View signInLay = view.findViewById(R.id.signInLay);
		TextView signInTxt = view.findViewById(R.id.signInTxt);
		TextView signinExceptionBtn = view.findViewById(R.id.signinExceptionBtn);
		// This listener is replaced by the setClickListener call below, because a view keeps only
		// one click listener.
		signinExceptionBtn.setOnClickListener(this);
		TextView signGoOutResult = view.findViewById(R.id.signGoOutResult);
		TextView reSignInBtn = view.findViewById(R.id.reSignInBtn);
		TextView workingTime = view.findViewById(R.id.workingTime);
		Chronometer signInTime = view.findViewById(R.id.signInTime);
		TextView signinWifi = view.findViewById(R.id.signinWifi);
		reSignInBtn.setOnClickListener(this);
		//获取当前定位
		final TextView signinRelocationBtn = view.findViewById(R.id.signinreLocationBtn);
		// Relocation restarts location updates. The next onLocationChanged rebuilds this card with
		// the new position.
		signinRelocationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
			}
		});

		final TextView signInResult = view.findViewById(R.id.signInResult);
		final TextView signInHint = view.findViewById(R.id.signInHint);
		// 未考勤  点击考勤
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signInLay);
		// 重新考勤
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, reSignInBtn);
		// 点击异常申辩
		setClickListener(mCurrentAttendanceInfo, null, nowTimeStr, signinExceptionBtn);

		// 默认隐藏
		reSignInBtn.setVisibility(View.GONE);
		// 根据不同情况
		signInResult.setVisibility(View.GONE);   // 默认正常情况隐藏
		signinExceptionBtn.setVisibility(View.GONE);

		//判断WIFI是否在设定范围内
		boolean inWifi = false;
		// WiFi range is checked first, then location range. inWifi becomes true for either one,
		// and only when it is true does the sign button stay enabled.
		if (invalidWifi(mCurrentAttendanceInfo)) {
			inWifi = true;
			signinWifi.setSelected(true);
			signinWifi.setText("已进入Wi-Fi签到范围");
		} else {
			if (invalidLocation(mCurrentAttendanceInfo).size() > 0) {
				// String.split returns at least one element, so the length check below passes
				// whenever the first nearby address is not null.
				List<SignDetainBean> nears = invalidLocation(mCurrentAttendanceInfo);
				String[] baseAddrs = nears.get(0).getAddress().split(",");
				inWifi = true;
				signinWifi.setSelected(true);
				if (baseAddrs.length > 0) {
					signinWifi.setText("已进入签到范围");
					//签到按钮可见时，不显示重新定位按钮
					if(signInLay.getVisibility() == View.VISIBLE)signinRelocationBtn.setVisibility(View.GONE);
				}
			} else {
				signinWifi.setSelected(false);
				signinWifi.setText("未进入Wi-Fi或签到范围");
				//显示重新定位按钮
				signinRelocationBtn.setVisibility(View.VISIBLE);

				//签到置灰色
				signInLay.setBackgroundResource(R.drawable.gray_btn);
				// Out of range, the sign button is disabled and the exception button is shown
				// instead.
				signInLay.setEnabled(false);
				signinExceptionBtn.setVisibility(View.VISIBLE);   // 异常申辩按钮
			}
		}
		OATimeUtils.getCenterTime(mCurrentAttendanceInfo.getSet_info().getStime(), mCurrentAttendanceInfo.getSet_info().getEtime());
		// 1签到   2签退
		if (mCurrentAttendanceInfo.getStatus() == 1) {
			// Status 1 means sign-in is due, and the label shows the shift start time.
			workingTime.setText("尚未签到(签到时间" + mCurrentAttendanceInfo.getSet_info().getStime() + ")");
			signInHint.setText("上");
			signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
			// 如果当前系统时间小于班次要求签到时间，可以签到
			if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
				// Blue before the start time, orange once it has passed. With a 09:00 start,
				// 08:45:00 is blue and 09:05:00 is orange.
				signInLay.setBackgroundResource(R.drawable.blue_bg);
			} else {  //  其他(已过签到时间)，可以签到
				signInLay.setBackgroundResource(R.drawable.orange_border_bg);
			}
			signInTxt.setText("签到");
			//不在地址范围内，置灰
			if (!inWifi){
				signInLay.setBackgroundResource(R.drawable.gray_btn);
				signInLay.setEnabled(false);
			}

		} else if (mCurrentAttendanceInfo.getStatus() == 2) {
			// Status 2 means sign-out is due, and the label shows the shift end time.
			workingTime.setText("尚未签退(签退时间" + mCurrentAttendanceInfo.getSet_info().getEtime() + ")");
			signInHint.setText("下");
			signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
			// 如果当前系统时间大于等于班次要求签退时间，可以签退
			if (OATimeUtils.getLongTime(nowTime) >= OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
				// Blue at or after the end time, orange before it. With an 18:00 end, 18:00:00 is
				// blue and 17:59:59 is orange.
				signInLay.setBackgroundResource(R.drawable.blue_bg);
			} else {  //  其他(未到签退时间)，可以签退
				signInLay.setBackgroundResource(R.drawable.orange_border_bg);
			}
			signInTxt.setText("签退");
			//不在地址范围内，置灰
			if (!inWifi){
				signInLay.setBackgroundResource(R.drawable.gray_btn);
				signInLay.setEnabled(false);
			}

		}

		/**
		 *外出签到,开始
		 */
		// 有外出
		if (mCurrentAttendanceInfo.getOut_record_info() != null) {
			// A go-out record runs after the status branch and overrides its texts, hint and
			// button.
			final OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getOut_record_info();
			workingTime.setText("外出时间(" + record_info.getStime() + " - " + record_info.getEtime() + ")");
			signInHint.setText("外");
			signInHint.setBackgroundResource(R.drawable.circle_green_shap);

			signInResult.setText("外出");
			signInResult.setBackgroundResource(R.drawable.green_border_bg);
			signInResult.setVisibility(View.VISIBLE);            // 设置  外出 label
			signinWifi.setVisibility(View.GONE);                       // 外出 隐藏wifi
			signinRelocationBtn.setVisibility(View.GONE);
			/*着重展现要外出签到*/
			reSignInBtn.setText("更新签到");
			reSignInBtn.setVisibility(View.VISIBLE);
			signInLay.setBackgroundResource(R.drawable.goout_green_sign);
			signInTxt.setText("签到");
			//已经外出签到处理
			if (!TextUtils.isEmpty(record_info.getExplain())) {
				// A non-empty explain means the go-out sign is done, so only the update button
				// stays.
				signInLay.setVisibility(View.GONE);
				reSignInBtn.setVisibility(View.VISIBLE);
			} else {   // 没有外出签到
				signInHint.setBackgroundResource(R.drawable.circle_grey_shap);

				signInResult.setVisibility(View.GONE);

				signInLay.setVisibility(View.VISIBLE);
				reSignInBtn.setVisibility(View.GONE);
			}
			// The go-out button is re-enabled whatever the range check found above.
			signInLay.setEnabled(true);
			/**
			 *外出签到,结束
			 */
			/**
			 *正常上班签到，开始
			 */
		} else if (mCurrentAttendanceInfo.getRecord_info() != null) {
			// 有正常卡  无外出
			final OAAttendanceRecordListBean record_info = mCurrentAttendanceInfo.getRecord_info();
			// A normal record means the sign for this status is done, so the sign button, range
			// text and relocation button are hidden.
			signInLay.setVisibility(View.GONE);
			signinWifi.setVisibility(View.GONE);                       // 隐藏wifi
			signinRelocationBtn.setVisibility(View.GONE);
			workingTime.setText("尚未签到(签到时间" + record_info.getStime() + ")");
			int res = getBgColor(record_info.getIs_normal());
			signInHint.setBackgroundResource(res);

			if (record_info.getStatus().equals("1")) {    // status 1:签到  2:签退
				workingTime.setText("已签到" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签到时间" + record_info.getStime() + ")");
				signInHint.setText("上");
				signInTxt.setText("签到");
			} else if (record_info.getStatus().equals("2")) {
				workingTime.setText("已签退" + OATimeUtils.resetPattern(record_info.getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss") + "(签退时间" + record_info.getEtime() + ")");
				signInHint.setText("下");
				signInTxt.setText("签退");
			}

			signInHint.setBackgroundResource(R.drawable.circle_blue_shap);

			/**
			 *判断结果 1：正常  2:迟到 3:早退 4:缺卡 5：请假 6：旷工 7：异常 8补卡 9 外出
			 */
			signInLay.setEnabled(true);
			// Result codes 1–9 set the label, its border and the dot colour; only some codes
			// change button visibility.
			if (record_info.getIs_normal().equals("1")) {
				signInResult.setVisibility(View.VISIBLE);      // 设置 正常 标签
				// An explanation replaces the normal label, except the value "8", which still
				// shows the normal text.
				if(!TextUtils.isEmpty(record_info.getExplain())){
					if(record_info.getExplain().equals("8")){
						signInResult.setText("正常");
					}else{
						signInResult.setText(record_info.getExplain());
					}
				}else{
					signInResult.setText("正常");
				}
				signInResult.setBackgroundResource(R.drawable.blue_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_blue_shap);
			} else if (record_info.getIs_normal().equals("2")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("迟到");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("3")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("早退");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("4")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("缺卡");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				// A missed punch also shows the re-sign button.
				reSignInBtn.setVisibility(View.VISIBLE);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			}else if (record_info.getIs_normal().equals("5")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("请假");
				signInResult.setBackgroundResource(R.drawable.orange_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
				//隐藏签到按钮
				signInLay.setVisibility(View.GONE);
				//隐藏WiFi提示
				signinWifi.setVisibility(View.GONE);
				signinRelocationBtn.setVisibility(View.GONE);
			} else if (record_info.getIs_normal().equals("6")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("旷工");
				signInResult.setBackgroundResource(R.drawable.red_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_orange_shap);
			} else if (record_info.getIs_normal().equals("7")) {
				signInResult.setVisibility(View.VISIBLE);
				signInResult.setText("异常");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_green_shap);
			} else if (record_info.getIs_normal().equals("8")) {
				signInResult.setText("补卡");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
			} else if (record_info.getIs_normal().equals("9")) {
				signInResult.setText("外出");
				signInResult.setBackgroundResource(R.drawable.green_border_bg);
				signinExceptionBtn.setVisibility(View.GONE);
				signInHint.setBackgroundResource(R.drawable.circle_green_shap);
				// For a go-out punch the label uses the record's normal start or end time, by
				// status.
				if (record_info.getStatus().equals("1")) {    // status 1:签到  2:签退
					workingTime.setText("外出时间(签到时间" + record_info.getNormal_stime() + ")");
					signInHint.setText("上");
					signInResult.setVisibility(View.VISIBLE);

				} else if (record_info.getStatus().equals("2")) {
					workingTime.setText("外出时间(签退时间" + record_info.getNormal_etime() + ")");
					signInHint.setText("下");
					signInResult.setVisibility(View.VISIBLE);
				}
				signinWifi.setVisibility(View.GONE);
				//隐藏重新定位按钮
				signinRelocationBtn.setVisibility(View.GONE);
			}
			 /**
			 *正常上班签到，结束
			 */
		}
		 // The ticking clock starts from server time, not the device clock.
		 missIn = nowTime;
		final TextView signinRelocation = signinRelocationBtn;
		// Each tick moves missIn forward one second and displays it. Refreshes fire when it
		// exactly equals a key time, and the sign button is hidden outside the earliest or latest
		// limits.
		signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				missIn = OATimeUtils.getNextSSTime(missIn);
				chronometer.setText(missIn);

				if (mCurrentAttendanceInfo.getStatus() == 1) {  // 签到

					// With is_first 0, the card refreshes exactly at change_time and at the shift
					// start. For example, with change_time 12:00, the 12:00:00 tick requests new
					// data.
					if (mCurrentAttendanceInfo.getIs_first() == 0) {

						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getChange_time() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign();   // 到达分界时间，刷新考勤信息
						} else if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getStime() + ":00", "HH:mm:ss")) {
							mCurrentAttendanceInfoBiz.getCurrentSign(); // 到达签到时间，刷新考勤信息
						}

					}

					else {

						// Before earliest_time the sign button is hidden. With an earliest time of
						// 08:00, the 07:59:59 tick hides it; a leave or go-out record is exempt.
						if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getEarliest_time())) {   // 最早签到时间

							if(mCurrentAttendanceInfo.getRecord_info() != null ){
								//已有签到记录，且状态非请假、外出
								if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") ) {
									if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
										signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
										signInLay.setBackgroundResource(R.drawable.gray_btn);
										signInLay.setEnabled(false);
										signInLay.setVisibility(View.GONE);
										signinWifi.setVisibility(View.GONE);
										signinRelocation.setVisibility(View.GONE);
										workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
									}

								}
							}
							else{
								if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") < OATimeUtils.getLongTime(mCurrentAttendanceInfo.getEarliest_time() + ":00", "HH:mm:ss")) {
									signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
									signInLay.setBackgroundResource(R.drawable.gray_btn);
									signInLay.setEnabled(false);
									signInLay.setVisibility(View.GONE);
									signinWifi.setVisibility(View.GONE);
									signinRelocation.setVisibility(View.GONE);
									workingTime.setText("尚未到最早签到时间" + mCurrentAttendanceInfo.getEarliest_time());
								}
							}

						}
					}
					// 签退
				} else if (mCurrentAttendanceInfo.getStatus() == 2) {

					// 外出签退
				   if(mCurrentAttendanceInfo.getOut_record_info() != null){
					   // A go-out sign-out refreshes exactly at the go-out end time.
					   if(OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getOut_record_info().getEtime()+":00", "HH:mm:ss")){
						   mCurrentAttendanceInfoBiz.getCurrentSign();
					   }
				   }
				   // 正常班次 签退时间
				   else if (mCurrentAttendanceInfo.getSet_info() != null) {
						// 到达签退时间
						if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getSet_info().getEtime() + ":00", "HH:mm:ss")) {
							// is_last 0 refreshes at the shift end. Otherwise the latest sign-out
							// limit applies.
							if (mCurrentAttendanceInfo.getIs_last() == 0) {
								mCurrentAttendanceInfoBiz.getCurrentSign();       // 立即请求刷新
							} else {   // 受最晚签退时间限制
							   if(mCurrentAttendanceInfo.getRecord_info() != null ){
								   //已有签退记录，且状态非请假、外出
								   if (!mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("5") && !mCurrentAttendanceInfo.getRecord_info().getIs_normal().equals("9") ) {
									   if (OATimeUtils.getLongTime(missIn, "HH:mm:ss") == OATimeUtils.getLongTime(mCurrentAttendanceInfo.getRecord_info().getEtime()+":00", "HH:mm:ss")) {
										   mCurrentAttendanceInfoBiz.getCurrentSign();
									   }
								   }
							   }
							   else if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
									signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
									signInLay.setBackgroundResource(R.drawable.gray_btn);
									signInLay.setEnabled(false);
									signInLay.setVisibility(View.GONE);
									signinWifi.setVisibility(View.GONE);
									signinRelocation.setVisibility(View.GONE);
									workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
								}

							}
						} else {
						   // Past latest_time the sign button is hidden. With a latest time of
						   // 20:00, the 20:00:01 tick hides it because the check is a strict
						   // greater-than.
						   if (!TextUtils.isEmpty(mCurrentAttendanceInfo.getLatest_time()) && OATimeUtils.getLongTime(missIn, "HH:mm:ss") > OATimeUtils.getLongTime(mCurrentAttendanceInfo.getLatest_time() + ":00", "HH:mm:ss")) {
								signInHint.setBackgroundResource(R.drawable.circle_grey_shap);
								signInLay.setBackgroundResource(R.drawable.gray_btn);
								signInLay.setEnabled(false);
								signInLay.setVisibility(View.GONE);
								signinWifi.setVisibility(View.GONE);
								signinRelocation.setVisibility(View.GONE);
								workingTime.setText("已超过最晚签退时间" + mCurrentAttendanceInfo.getLatest_time());
							}
						}

					}
				}
			}
		});
		// The chronometer only drives the ticks, since each tick overwrites its text with missIn.
		signInTime.start();

		// Replaces any earlier card, so only one card is ever inside container.
		container.removeAllViews();
		container.addView(view);
	}



	/**
	 * One listener per view, dispatching on view id. info and nowtime are captured when the card
	 * is built, so the go-out window uses build time, while the sign-out early check reads the
	 * live missIn.
	 */
	private void setClickListener(OACurrentAttendanceInfo info, Object is_grop, String nowtime, View layView) {
		layView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The shift rule comes from set_info. It is sent with every sign request and
				// passed to the pages opened below.
				OAAttendenceGropBean ruleBean = info.getSet_info();
				switch (view.getId()) {
					case R.id.signInLay:
						// A go-out record takes priority over status: the button opens the go-out
						// sign page.
						if (info.getOut_record_info() != null) //外出按钮
						{
							// Outside the go-out window the tap is ignored. Both bounds count as
							// inside.
							if(OATimeUtils.getLongTime(nowtime) > OATimeUtils.getLongTime(info.getOut_record_info().getEtime())) return;

							if(OATimeUtils.getLongTime(nowtime) < OATimeUtils.getLongTime(info.getOut_record_info().getStime())) return;
							Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
							intent.putExtra("RecordListBean", info.getOut_record_info());
							// Copies face_check onto the shared set_info object so the go-out page
							// receives it.
							ruleBean.setFace_check(info.getFace_check());
							intent.putExtra("RuleBean", ruleBean);
							startActivity(intent);
						}else if (info.getStatus() == 1) //签到
						{
							// face_check "1" signs at once without a photo. Any other value needs
							// a front camera and a photo, and without a front camera the tap does
							// nothing.
							if (info.getFace_check().equals("1")) {
								if (invalidWifi(info)) {
									oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""),
											lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
								} else {
									oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "2", "1", "", lat, lng, 300, "", "");
								}
							}else {
								if(DeviceUtils.hasFrontFacingCamera()) {
									new CustomDialog.Builder(getActivity())
											.setTitle("面部识别签到")
											.setMessage("您将拍摄一张本人照片进行\n面部识别签到")
											.setPositiveButton("确认", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													Intent intent = new Intent(getContext(), CustomCameraActivity.class);
													intent.putExtra("extra:picture", true);
													// Request code 3 is the one onActivityResult
													// handles. siginstatus and sigingropBean are read
													// only when the result returns, so setting them
													// after launching still works.
													startActivityForResult(intent, 3);
													siginstatus = 1;
													sigingropBean = ruleBean;
													dialogInterface.dismiss();
												}
											})
											.setNegativeButton("取消", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													dialogInterface.dismiss();
												}
											})
											.create().show();
								}
							}
						}else if (info.getStatus() == 2 ) {//签退
								// Compares the live clock, cut to HH:mm, with the shift end. For
								// example, with an 18:00 end, 17:40:10 becomes 17:40 and triggers
								// the early-leave confirmation.
								if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm"))
										< OATimeUtils.getLongTime(ruleBean.getEtime())){
									new CustomDialog.Builder(getActivity())
											.setTitle("签退")
											.setMessage("还未到下班签退时间，签退后您将被记为早退，是否签退")
											.setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													if (info.getFace_check().equals("1")) {
														if (invalidWifi(info)) {
															oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
																	lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
														} else {
															oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "2", "2", "", lat, lng, 300, "", "");
														}
													}else{
														if(DeviceUtils.hasFrontFacingCamera()) {
															new CustomDialog.Builder(getActivity())
																	.setTitle("面部识别签退")
																	.setMessage("您将拍摄一张本人照片\n进行面部识别签退")
																	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialogInterface, int i) {

																			Intent intent = new Intent(getContext(), CustomCameraActivity.class);
																			intent.putExtra("extra:picture", true);
																			startActivityForResult(intent, 3);
																			sigingropBean = ruleBean;
																			siginstatus = 2;
																			dialogInterface.dismiss();
																		}
																	})
																	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
																		@Override
																		public void onClick(DialogInterface dialogInterface, int i) {
																			dialogInterface.dismiss();
																		}
																	})
																	.create().show();
														}
													}
													// The confirm dialog closes even when a face-sign
													// dialog was just opened from it.
													dialogInterface.dismiss();
												}
											})
											.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialogInterface, int i) {
													dialogInterface.dismiss();
												}
											})
											.create().show();
								}else {
									if (info.getFace_check().equals("1")) {
										if (invalidWifi(info)) {
											oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""),
													lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
										} else {
											oaAttendanceBiz.setSignRecord(ruleBean.getId(), ruleBean.getType(), "2", "2", "", lat, lng, 300, "", "");
										}
									}else{
										if(DeviceUtils.hasFrontFacingCamera()) {
											new CustomDialog.Builder(getActivity())
													.setTitle("面部识别签退")
													.setMessage("您将拍摄一张本人照片\n进行面部识别签退")
													.setPositiveButton("确定", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialogInterface, int i) {

															Intent intent = new Intent(getContext(), CustomCameraActivity.class);
															intent.putExtra("extra:picture", true);
															startActivityForResult(intent, 3);
															sigingropBean = ruleBean;
															siginstatus = 2;
															dialogInterface.dismiss();
														}
													})
													.setNegativeButton("取消", new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialogInterface, int i) {
															dialogInterface.dismiss();
														}
													})
													.create().show();
										}
									}
							}
						}
						break;
					// The update button acts only when a go-out record exists, using the same
					// window check as the sign button.
					case R.id.reSignInBtn://外出
						if (info.getOut_record_info() != null) //外出按钮
						{
							if(OATimeUtils.getLongTime(nowtime) > OATimeUtils.getLongTime(info.getOut_record_info().getEtime())) return;

							if(OATimeUtils.getLongTime(nowtime) < OATimeUtils.getLongTime(info.getOut_record_info().getStime())) return;
							Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
							intent.putExtra("RecordListBean", info.getOut_record_info());
							ruleBean.setFace_check(info.getFace_check());
							intent.putExtra("RuleBean", ruleBean);
							startActivity(intent);
						}
						break;
					// Sign-in exceptions open directly. Sign-out exceptions open only at or after
					// the shift end; with an 18:00 end, a tap at 17:30 shows a toast.
					case R.id.signinExceptionBtn:
						if (info.getStatus() == 1 ){
							Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
							intent.putExtra("gropBean", ruleBean);
							intent.putExtra("status",1);
							startActivity(intent);
						}else if(info.getStatus() == 2){
							// nowtime is the card-build time, so this check does not move forward
							// until the card is rebuilt.
							if (OATimeUtils.getLongTime(nowtime) < OATimeUtils.getLongTime(ruleBean.getEtime())) {
								ToastUtil.show(getActivity(),"未到签退时间，无法异常报备");
								return;
							} else {
								Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
								intent.putExtra("gropBean", ruleBean);
								intent.putExtra("status",2);
								startActivity(intent);
							}
						}
						break;
				}
			}
		});


	}

	/***
	 * 				机动考勤签到页面(未签到时-已签到-已签退)
	 */
	private void resetManeuverDataview(final OACurrentAttendanceInfo currentBean) {
		// Builds the maneuver card: a ticking clock, the sign time if one exists, the range status
		// and a sign button. It has no time-window checks.
		View view = (View) LayoutInflater.from(getActivity()).inflate(
				R.layout.oa_home_attenance_maneuver_sign_view, null);

		View signInLay = view.findViewById(R.id.maneuver_signInLay);//签到

		final Chronometer chronometer = (Chronometer) view.findViewById(R.id.maneuver_signInTime);
		// The clock starts from server time, like the day card.
		maneuvernowTime = OATimeUtils.getTime(currentBean.getNow()+"","HH:mm:ss");
		maneuvermisstou = maneuvernowTime;
		//签到时
		TextView checkInTimeTv = (TextView) view.findViewById(R.id.maneuver_sign_check_InTime);
		//状态圆点
		TextView tips_tv = (TextView) view.findViewById(R.id.maneuver_tips_tv);


		//已签到,显示签到时间
		if(currentBean !=null && currentBean.getRecord_info() != null) {
			// An existing record shows its punch time, converted from yyyy-MM-dd HH:mm:ss to
			// HH:mm:ss.
			checkInTimeTv.setText("已签到" + OATimeUtils.resetPattern(currentBean.getRecord_info().getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
		}

		// Ticks only advance and display the clock; unlike the day card, no refresh is triggered
		// here.
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer cArg) {
				maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
				Log.e("---maneuvermissOut",maneuvermisstou+"");
				cArg.setText(maneuvermisstou);
			}
		});
		// 开始计时
		chronometer.start();


		TextView signinWifiTv = (TextView) view.findViewById(R.id.maneuver_signinWifi);//签到范围

		TextView signinreLocationBtn = (TextView) view.findViewById(R.id.maneuver_signinreLocationBtn);//重新定位

		//重新定位
		signinreLocationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationUtils.getInstance(getActivity()).activate(getActivity(), OAhomeFragment.this);
			}
		});

		// Same WiFi-then-location order as the day card. Out of range the sign button is disabled.
		if(invalidWifi(currentBean)){
			signinWifiTv.setSelected(true);
			signinWifiTv.setText("已进入Wi-Fi签到范围");
			tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
		}else if(invalidLocation(currentBean).size() > 0){
			String addressNames[] = invalidLocation(currentBean).get(0).getAddress().split(",");
			signinWifiTv.setSelected(true);
			tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
			if(addressNames.length> 0) {
				signinWifiTv.setText("已进入签到范围");
				if(signinWifiTv.getVisibility() == View.VISIBLE) {
					signinreLocationBtn.setVisibility(View.VISIBLE);
				}
			}
		}else{
			signinWifiTv.setSelected(false);
			signinWifiTv.setText("未进入Wi-Fi或签到范围");
			tips_tv.setBackgroundResource(R.drawable.circle_blue_shap);
			signinreLocationBtn.setVisibility(View.VISIBLE);
			signInLay.setBackgroundResource(R.drawable.gray_btn);//置灰
			signInLay.setEnabled(false);
		}

		// face_check "1" posts a maneuver sign at once with the first sign detail's set id; any
		// other value goes through the camera when a front camera exists.
		signInLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (currentBean.getFace_check().equals("1")) {//直接签到

					if (invalidWifi(currentBean)) {//在有效的wifi范围之内，按wifi签到
						oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1",
								"1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng,
								okWifiDetainBean.getDistance(),wifiInfo.getBSSID(),"");
					} else {
						oaAttendanceBiz.setManeuverSignRecord(currentBean.getSign_detail().get(0).getSet_id(), "1",
								"2", "1", "", lat, lng, 300,"","");
					}
				} else {//存在前置摄像头才可以调用面部识别
					if (DeviceUtils.hasFrontFacingCamera()) {//存在
						CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
						builder.setTitle("面部识别签到");
						builder.setMessage("您将拍摄一张本人照片进行\n面部识别签到");
						builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent toFacePage = new Intent(getContext(), CustomCameraActivity.class);
								toFacePage.putExtra("extra:picture", true);
								startActivityForResult(toFacePage, 3);
								siginstatus = 1;
								// The camera path records set_info and status 1. The upload
								// callback then posts the maneuver sign because is_work and
								// maneuver_open match.
								sigingropBean = currentBean.getSet_info();
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				}
			}
		});

		// Replaces any earlier card in container.
		container.removeAllViews();
		container.addView(view);
	}

	//根据type 返回状态圆点背景
	public int getBgColor(String type){
		// Maps an is_normal code to a dot: 1 is blue, 2 to 5 are orange, 6 is red, 7 and 9 are
		// green, and 8 or any other value falls back to blue.
		int bgColor = blueDot;
		switch (type){
			case "1":
				bgColor = blueDot;
				break;
			case "2":
				bgColor = orangeDot;
				break;
			case "3":
				bgColor = orangeDot;
				break;
			case "4":
				bgColor = orangeDot;
				break;
			case "5":
				bgColor = orangeDot;
				break;
			case "6":
				bgColor = redDot;
				break;
			case "7":
				bgColor = greenDot;
				break;
			case "9":
				bgColor = greenDot;
				break;
			default:
				bgColor = blueDot;
				break;
		}
		return bgColor;
	}

	//签到结果回调
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful capture with request code 3 starts the upload.
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed camera results are dropped here, so data is only read after a
		// successful capture.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Reads the photo Uri from the result extras, decodes it and passes it on. An IOException
		// is only printed, so no sign request is sent in that case.
		if (requestCode == 3) {//自定义相機
			Uri uri = data.getParcelableExtra("com.kevin.crop.InputUri");//照片地址
			try {
				Bitmap cameraBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
				mPhotoListener.onPictureSelected(uri, cameraBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 更新地图上面的点的方法
	 *
	 * @param locationBeans
	 */
	private void upmapmarker(List<EmployeesLocationBean> locationBeans) {
		// Clears the map and loads every member avatar asynchronously. Each loaded avatar becomes
		// one marker.
		mAMap.clear();
		for (int i = 0; i < locationBeans.size(); i++) {
			final EmployeesLocationBean bean = locationBeans.get(i);
			if (TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
				// An entry without coordinates is skipped and gets no marker.
				continue;
			}
			// Double.parseDouble throws on a coordinate string that is not numeric.
			latLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
			// 图片异步加载，每个点保留自己的坐标
			final LatLng markerLatLng = latLng;
			// The loop index is kept so that the first entry always gets the home-base label,
			// whatever its type.
			final int finalI = i;
			if (!TextUtils.isEmpty(bean.getImage())) {
				Glide.with(this).load(bean.getImage()).placeholder(R.drawable.com_default_head_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

						if (finalI == 0) {
							// Each callback draws into the shared scratch view and snapshots it
							// straight away, so each marker gets its own avatar.
							mmarkercachiv.setImageDrawable(resource);
							Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
							mAMap.addMarker(new MarkerOptions().position(markerLatLng)
									.icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, "大本营\n人数：" + bean.getMember_count()))));
						} else {
							mmarkercachiv.setImageDrawable(resource);
							Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
							String lable = "大本营\n人数：";
							// Type "2" entries are labelled with their own name; every other type
							// gets the home-base label plus the member count.
							if (bean.getType().equals("2")) {//我的项目
								lable = bean.getName() + "\n人数：";
							} else {
								lable = "大本营\n人数：";
							}
							// When the snapshot fails, this entry gets no marker. Only entries
							// after the first are checked this way.
							if (oneviewBitmap != null) {
								mAMap.addMarker(new MarkerOptions().position(markerLatLng)
										.icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, lable + bean.getMember_count()))));
							}
						}
					}
				});

			} else {
				Glide.with(this).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideLoadUtils.GlideCircleTransformUtil(getActivity(), 5, Color.parseColor("#ccffffff"))).error(R.drawable.com_default_head_ic).into(new SimpleTarget<GlideDrawable>() {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

						if (finalI == 0) {
							mmarkercachiv.setImageDrawable(resource);
							Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
							mAMap.addMarker(new MarkerOptions().position(markerLatLng)
									.icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, "大本营\n人数：" + bean.getMember_count()))));
						} else {
							mmarkercachiv.setImageDrawable(resource);
							Bitmap oneviewBitmap = getViewBitmap(mmarkercachiv);
							String lable = "大本营\n人数：";
							if (bean.getType().equals("2")) {//我的项目
								lable = bean.getName() + "\n人数：";
							} else {
								lable = "大本营\n人数：";
							}
							if (oneviewBitmap != null) {
								mAMap.addMarker(new MarkerOptions().position(markerLatLng)
										.icon(BitmapDescriptorFactory.fromView(getMyView(oneviewBitmap, lable + bean.getMember_count()))));
							}
						}
					}
				});
			}
		}
		// The marker listener is set here, while the markers themselves arrive later as their
		// images finish loading.
		mAMap.setOnMarkerClickListener(this);
	}

	protected View getMyView(Bitmap oneviewBitmap, String name) {
		// Inflates the marker layout with the avatar bitmap. The value text is hidden, and the top
		// text shows the label or is hidden when the label is empty.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_my_mark, null);
		TextView textview1 = (TextView) view.findViewById(R.id.marker_tv_val);
		TextView textview2 = (TextView) view.findViewById(R.id.marker_tv_top);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		imageView.setImageBitmap(oneviewBitmap);
		textview1.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(name)) {
			textview2.setVisibility(View.VISIBLE);
			textview2.setText(name);
		} else {
			textview2.setVisibility(View.GONE);
			textview2.setText(name);
		}
		return view;
	}

	/**
	 * 根据view生成bitmap
	 *
	 * @param view
	 * @return
	 */
	private Bitmap getViewBitmap(View view) {
		// Snapshots a view through its drawing cache and restores the cache settings afterwards.
		// Returns null when no cache could be built, for example for a view with zero size.
		view.clearFocus();
		view.setPressed(false);

		// 能够将图片缓存
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);

		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		// The cache is copied because destroyDrawingCache below discards the cached bitmap.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	/**
	 * A single dispatcher for the counters, tabs, links and sign-dialog buttons. Most entries
	 * check the member limit and then expiry before opening a page.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.master_attendance_tv:
				// A member count above the supported count blocks the page first, and only then is
				// expiry checked.
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					intent = new Intent(getContext(), OAAttendanceActivity.class);
					intent.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000) ? true : false);
					intent.putExtra("extra:type_id", 3);
					startActivity(intent);
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			case R.id.ivLocation:
				// Moves the map back to the member's own position, once a location fix has come in.
				if (isLocationLoad) {
					// changeLatLng keeps the current zoom and only recenters on the last fix.
					mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
				}
				break;
			case R.id.close_ll:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					// Release page for the selected header tab. Each tab needs its own group or
					// "1000", and the vote page has no group check.
					if (selecttoptype == 0) {// 公告
						if (!isPermission(1, 5) && !isPermission(1, 1000)) {
							ToastUtil.show(getContext(), "您的权限不足");
							return;
						}
						intent = new Intent(getContext(), AnnouncementReleaseActivity.class);
						Bundle bunlde = new Bundle();
						bunlde.putInt("extra:type_id", 3);
						startActivity(intent, bunlde);
					} else if (selecttoptype == 1) {// 事项
						if (!isPermission(1, 10) && !isPermission(1, 1000)) {
							ToastUtil.show(getContext(), "您的权限不足");
							return;
						}
						intent = new Intent(getContext(), OAEventReleaseActivity.class);
						Bundle bunlde = new Bundle();
						bunlde.putInt("extra:type_id", 3);
						startActivity(intent, bunlde);
					} else if (selecttoptype == 2) {//制度
						if (!isPermission(1, 11) && !isPermission(1, 1000)) {
							ToastUtil.show(getContext(), "您的权限不足");
							return;
						}
						intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
						Bundle bunlde = new Bundle();
						bunlde.putInt("extra:title", 3);
						intent.putExtras(bunlde);
						startActivity(intent);
					} else if (selecttoptype == 3) {// 会议
						if (!isPermission(1, 9) && !isPermission(1, 1000)) {
							ToastUtil.show(getContext(), "您的权限不足");
							return;
						}
						intent = new Intent(getContext(), OAMeetingReleaseActivity.class);
						Bundle bunlde = new Bundle();
						bunlde.putInt("extra:type_id", 3);
						startActivity(intent, bunlde);
					} else if (selecttoptype == 4) {// 投票
						intent = new Intent(getContext(), VoteReleaseActivity.class);
						startActivity(intent);
					}
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			case R.id.open_detail_ll:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					if (selecttoptype == 0) {// 公告
						if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
							ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
							return;
						}
						if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
							intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
							intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000) ? true : false);
						} else {
							ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						}
					} else if (selecttoptype == 1) {// 事项
						if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
							ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
							return;
						}
						if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
							intent = new Intent(getContext(), OAEventActivity.class);
							intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000) ? true : false);
						} else {
							ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						}
					} else if (selecttoptype == 2) {// 制度
						if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
							ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
							return;
						}
						if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
							intent = new Intent(getContext(), OAPolicyActivity.class);
							intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000) ? true : false);
							intent.putExtra("extra:title", mMyShopsBean.type);
						} else {
							ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						}
					} else if (selecttoptype == 3) {// 会议
						if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
							ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
							return;
						}
						if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
							intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
							intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000) ? true : false);
							intent.putExtra("extra:isowner", isPermission(1, 1000) ? true : false);
						} else {
							ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						}
					} else if (selecttoptype == 4) {// 投票
						if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
							ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
							return;
						}
						if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
							intent = new Intent(getContext(), OAVoteActivity.class);
							intent.putExtra("extra:permission", isPermission(1, 1000) ? true : false);
						} else {
							ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						}
					}
					// intent stays null when no header tab matched, so nothing opens.
					if (intent != null) {
						startActivity(intent);
					}
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			case R.id.left_tv:
				break;
			case R.id.right_tv:
				// Opens company management with the loaded group ids. While no ids are loaded, the
				// tap does nothing.
				if (mDatas == null || mDatas.size() < 1) {
					return;
				}
				Bundle extra = new Bundle();
				extra.putInt("extra:index", 0);
				extra.putString("extra:title", getString(R.string.company_management));
				extra.putStringArrayList("extra:list", mDatas);
				startIntent(OAManageActivity.class, extra);
				break;
			case R.id.logo_iv:
				// Only a company whose status is "1" opens its detail page; any other status shows
				// the closed toast.
				if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
					Intent intent2 = new Intent(getContext(), CityCompanyDetailActivity.class);
					intent2.putExtra("extra:shop_item", mMyShopsBean);
					startActivity(intent2);
				} else {

					ToastUtil.show(getContext(), "公司已关闭");
				}

				break;
			case R.id.master_share_view:
				if (mMyShopsBean != null) {
					Intent intent1 = new Intent(getContext(), ShareGoodsDetailActivity.class);
					if (!TextUtils.isEmpty(mMyShopsBean.store_id)) {
						intent1.putExtra("extra:share_id", mMyShopsBean.store_id);
					} else {
						ToastUtil.show(getContext(), "id is null");
						return;
					}
					// Shares the store id with the app-download link, the company logo and name,
					// and the shop address when it is known.
					intent1.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
					intent1.putExtra("extra:share_image_url", mMyShopsBean.logo);
					intent1.putExtra("extra:share_title", mMyShopsBean.name);
					if (mShop != null) {
						intent1.putExtra("extra:share_content", mShop.address);
					}
					intent1.putExtra("extra:share_type", 2);
					startActivity(intent1);
					getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				break;
			case R.id.add_people_num_tv:
				// Buying more member slots requires a package that has not expired.
				if (mShop.combo_info == null || mShop.combo_info.getIs_expire() != 0) {
					ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
					return;
				}
				Intent intent1 = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
				intent1.putExtra("extra:id", mShop.combo_info.getStore_id());
				intent1.putExtra("extra:from_where", mShop.combo_info.getStore_type());
				startActivity(intent1);
				break;
			case R.id.open_mine_package_tv:
				Intent intent2 = new Intent(getContext(), MineRenewFeePackageActivity.class);
				intent2.putExtra("extra:id", mShop.combo_info.getStore_id());
				intent2.putExtra("extra:from_where", mShop.combo_info.getStore_type());
				intent2.putExtra("extra:combo_id", mShop.combo_info.getCombo_id());
				startActivity(intent2);
				break;
			case R.id.open_more_record_rl:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					// Full list page for the selected record tab: 1 operation records, 2 members,
					// and otherwise punch records for the company.
					if (currentMoreClick == 1) {
						startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
					} else if (currentMoreClick == 2) {
						startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
					} else {
						Intent recordIntent = new Intent(getContext(), OAHomeRecordListActivity.class);
						recordIntent.putExtra("extra:id", mMyShopsBean.company_id);
						startActivity(recordIntent);
					}
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			case R.id.tvAccessRecord:// 查阅记录
				// currentMoreClick is set before the compare. A tap on the already selected tab
				// returns; for example, from tab 1, tapping tab 3 selects it and requests the
				// punch records.
				currentMoreClick = 3;
				if (moreClick == currentMoreClick) {
					return;
				} else {
					tvAccessRecord.setSelected(true);
					tvEnterpriseDynamics.setSelected(false);
					tvMemberistribution.setSelected(false);
					tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
					tvMemberistribution.setBackground(null);
					tvEnterpriseDynamics.setBackground(null);
					moreClick = 3;
				}
				mGetRecordListBiz.request(mMyShopsBean.company_id, "", 1, 0, 10);
				break;
			case R.id.tvMemberistribution:// 成员分布
				currentMoreClick = 2;
				if (moreClick == currentMoreClick) {
					return;
				} else {
					tvMemberistribution.setSelected(true);
					tvEnterpriseDynamics.setSelected(false);
					tvAccessRecord.setSelected(false);
					tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
					tvAccessRecord.setBackground(null);
					tvEnterpriseDynamics.setBackground(null);
					moreClick = 2;
				}
				mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
				break;
			case R.id.tvEnterpriseDynamics:// 企业动态
				currentMoreClick = 1;
				if (moreClick == currentMoreClick) {
					return;
				} else {
					tvEnterpriseDynamics.setSelected(true);
					tvMemberistribution.setSelected(false);
					tvAccessRecord.setSelected(false);
					tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
					tvAccessRecord.setBackground(null);
					tvMemberistribution.setBackground(null);
					moreClick = 1;
				}
				mOAOperationRecordBiz.request("5", "0");
				break;
			// A confirmation dialog whose two buttons only close it.
			case R.id.signGoOutTxt:
				CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
				builder.setTitle("签到").setMessage("是否在该位置进行外勤签到？").setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
				break;
			// Opens the sign dialog, whose card getCurrentSign keeps up to date.
			case R.id.ivSign:
				mSignDialog.show();
				break;
			// Opens the exception page without extras. Cards built by resetDataView route this
			// button through setClickListener instead.
			case R.id.signinExceptionBtn:
				startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
				break;
			case R.id.llBottomApproval:// 待办审批
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
					intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
					// isowner here means group "1000" or group "1".
					intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1) ? true : false);
					startActivity(intent);
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			case R.id.llBottomJournal:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
					intent.putExtra("extra:isowner", isPermission(1, 1000));
					intent.putExtra("extra:permission", isPermission(1, 32) || isPermission(1, 1000) ? true : false);
					startActivity(intent);
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			case R.id.llBottomLiaison:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					startActivity(new Intent(getContext(), ReportActivity.class));
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			case R.id.llBottomTask:
				if (mShop.combo_info.getCurrent_member_num() > mShop.combo_info.getSupport_member_num()) {
					ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
					return;
				}
				if (mShop.combo_info != null && mShop.combo_info.getIs_expire() == 0) {
					intent = new Intent(getContext(), OATaskStatisticalIndexActivity.class);
					intent.putExtra("extra:permission", isPermission(1, 7) || isPermission(1, 1000));
					intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1) ? true : false);
					startActivity(intent);
				} else {
					ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
				}
				break;
			// Tab switch: a new adapter with this tab's arrays and the message bean applied again
			// so the badges show. The selected tab gets its long label, for example tab 2 shows
			// the longer information label.
			case R.id.tvTab1:
				currentOA = 1;
				mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames1_1, mTabRes1_1);
				gvTab1.setAdapter(mAdapter);
				mAdapter.setMessageBean(mMessageBean);
				tvTab1.setSelected(true);
				tvTab2.setSelected(false);
				tvTab3.setSelected(false);
				tvTab4.setSelected(false);
				tvTab5.setSelected(false);
				tvTab6.setSelected(false);
				tvTab7.setSelected(false);
				rlTab1.setBackgroundResource(R.drawable.oa_home_tab_left);
				rlTab2.setBackground(null);
				rlTab3.setBackground(null);
				rlTab4.setBackground(null);
				rlTab5.setBackground(null);
				rlTab6.setBackground(null);
				rlTab7.setBackground(null);
				tvTab1.setText("行政管理");
				tvTab2.setText("信息");
				tvTab3.setText("业务");
				tvTab4.setText("财务");
				tvTab5.setText("后勤");
				tvTab6.setText("增值");
				tvTab7.setText("人力");
				break;
			case R.id.tvTab2:
				currentOA = 2;
				mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames2, mTabRes2);
				gvTab1.setAdapter(mAdapter);
				mAdapter.setMessageBean(mMessageBean);
				tvTab1.setSelected(false);
				tvTab2.setSelected(true);
				tvTab3.setSelected(false);
				tvTab4.setSelected(false);
				tvTab5.setSelected(false);
				tvTab6.setSelected(false);
				tvTab7.setSelected(false);
				rlTab2.setBackgroundResource(R.drawable.oa_home_tab_center);
				rlTab1.setBackground(null);
				rlTab3.setBackground(null);
				rlTab4.setBackground(null);
				rlTab5.setBackground(null);
				rlTab6.setBackground(null);
				rlTab7.setBackground(null);
				tvTab1.setText("行政");
				tvTab2.setText("信息安全");
				tvTab3.setText("业务");
				tvTab4.setText("财务");
				tvTab5.setText("后勤");
				tvTab6.setText("增值");
				tvTab7.setText("人力");
				break;
			case R.id.tvTab3:
				currentOA = 3;
				mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames3, mTabRes3);
				gvTab1.setAdapter(mAdapter);
				mAdapter.setMessageBean(mMessageBean);
				tvTab1.setSelected(false);
				tvTab2.setSelected(false);
				tvTab3.setSelected(true);
				tvTab4.setSelected(false);
				tvTab5.setSelected(false);
				tvTab6.setSelected(false);
				tvTab7.setSelected(false);
				rlTab3.setBackgroundResource(R.drawable.oa_home_tab_center);
				rlTab1.setBackground(null);
				rlTab2.setBackground(null);
				rlTab4.setBackground(null);
				rlTab5.setBackground(null);
				rlTab6.setBackground(null);
				rlTab7.setBackground(null);
				tvTab1.setText("行政");
				tvTab2.setText("信息");
				tvTab3.setText("业务拓展");
				tvTab4.setText("财务");
				tvTab5.setText("后勤");
				tvTab6.setText("增值");
				tvTab7.setText("人力");
				break;
			case R.id.tvTab4:
				currentOA = 4;
				mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames4, mTabRes4);
				gvTab1.setAdapter(mAdapter);
				mAdapter.setMessageBean(mMessageBean);
				tvTab1.setSelected(false);
				tvTab2.setSelected(false);
				tvTab3.setSelected(false);
				tvTab4.setSelected(true);
				tvTab5.setSelected(false);
				tvTab6.setSelected(false);
				tvTab7.setSelected(false);
				rlTab4.setBackgroundResource(R.drawable.oa_home_tab_center);
				rlTab1.setBackground(null);
				rlTab2.setBackground(null);
				rlTab3.setBackground(null);
				rlTab5.setBackground(null);
				rlTab6.setBackground(null);
				rlTab7.setBackground(null);
				tvTab1.setText("行政");
				tvTab2.setText("信息");
				tvTab3.setText("业务");
				tvTab4.setText("财务管理");
				tvTab5.setText("后勤");
				tvTab6.setText("增值");
				tvTab7.setText("人力");
				break;
			case R.id.tvTab5:
				currentOA = 5;
				mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames5, mTabRes5);
				gvTab1.setAdapter(mAdapter);
				mAdapter.setMessageBean(mMessageBean);
				tvTab1.setSelected(false);
				tvTab2.setSelected(false);
				tvTab3.setSelected(false);
				tvTab4.setSelected(false);
				tvTab5.setSelected(true);
				tvTab6.setSelected(false);
				tvTab7.setSelected(false);
				rlTab5.setBackgroundResource(R.drawable.oa_home_tab_center);
				rlTab1.setBackground(null);
				rlTab2.setBackground(null);
				rlTab3.setBackground(null);
				rlTab4.setBackground(null);
				rlTab6.setBackground(null);
				rlTab7.setBackground(null);
				tvTab1.setText("行政");
				tvTab2.setText("信息");
				tvTab3.setText("业务");
				tvTab4.setText("财务");
				tvTab5.setText("后勤保障");
				tvTab6.setText("增值");
				tvTab7.setText("人力");
				break;
			case R.id.tvTab6:
				currentOA = 6;
				mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames6, mTabRes6);
				gvTab1.setAdapter(mAdapter);
				mAdapter.setMessageBean(mMessageBean);
				tvTab1.setSelected(false);
				tvTab2.setSelected(false);
				tvTab3.setSelected(false);
				tvTab4.setSelected(false);
				tvTab5.setSelected(false);
				tvTab6.setSelected(true);
				tvTab7.setSelected(false);
				rlTab6.setBackgroundResource(R.drawable.oa_home_tab_right);
				rlTab1.setBackground(null);
				rlTab2.setBackground(null);
				rlTab3.setBackground(null);
				rlTab4.setBackground(null);
				rlTab5.setBackground(null);
				rlTab7.setBackground(null);
				tvTab1.setText("行政");
				tvTab2.setText("信息");
				tvTab3.setText("业务");
				tvTab4.setText("财务");
				tvTab5.setText("后勤");
				tvTab6.setText("增值服务");
				tvTab7.setText("人力");
				break;
			case R.id.tvTab7:
				currentOA = 7;
				mAdapter = new MyDiscoverAdapter(getActivity(), mTabNames7, mTabRes7);
				gvTab1.setAdapter(mAdapter);
				mAdapter.setMessageBean(mMessageBean);
				tvTab1.setSelected(false);
				tvTab2.setSelected(false);
				tvTab3.setSelected(false);
				tvTab4.setSelected(false);
				tvTab5.setSelected(false);
				tvTab6.setSelected(false);
				tvTab7.setSelected(true);
				rlTab7.setBackgroundResource(R.drawable.oa_home_tab_center);
				rlTab1.setBackground(null);
				rlTab3.setBackground(null);
				rlTab4.setBackground(null);
				rlTab5.setBackground(null);
				rlTab6.setBackground(null);
				rlTab2.setBackground(null);
				tvTab1.setText("行政");
				tvTab2.setText("信息");
				tvTab3.setText("业务");
				tvTab4.setText("财务");
				tvTab5.setText("后勤");
				tvTab6.setText("增值");
				tvTab7.setText("人力资源");
				break;
		}
	}

	/**
	 * True when mDatas holds either id as a string. With mDatas = ["1", "8"], isPermission(1,
	 * 1000) is true through "1" and isPermission(-1, 6) is false.
	 */
	private boolean isPermission(int value1, int value2) {
		return mDatas.contains(String.valueOf(value1)) || mDatas.contains(String.valueOf(value2));
	}

	/**
	 * Rebuilds mDatas, the role flags and the link visibility from the reply's groups. With an
	 * empty group list, mDatas is left empty and the role flags keep their earlier values.
	 */
	@Override
	public void onJobSucess(OAPermissionJobListBean bean) {
		oaPermissionJobListBean = bean;

		ispermissionrequest = false;
		// The same mDatas instance is cleared, not replaced, so isPermission reads the new ids.
		if (mDatas != null && mDatas.size() > 0) {
			mDatas.clear();
		}
		// The app-wide creator flag and both links start hidden. They are turned on again below
		// only when a founder-named group appears.
		App.getInstance().setCompanyCreater(false);
		mAddPeopleNumtv.setVisibility(View.GONE);
		mOpenMyPackagetv.setVisibility(View.GONE);
		if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
			permissbeanList = new ArrayList<>();
			permissbeanList.addAll(bean.getMyallgroup());

			// Done here only when the shop reply arrived first; otherwise the company-index
			// callback decides.
			if (null != mShop && null != oaPermissionJobListBean) {
				if ("100".equals(mShop.combo_info.getCombo_id())) {
					mAddPeopleNumtv.setVisibility(View.GONE);
				} else {

					for (OAPermissionJobListBean.MyAllgroupBean m : oaPermissionJobListBean.getMyallgroup()) {
						if (!TextUtils.isEmpty(m.name) && m.name.equals("创始人")) {
							mAddPeopleNumtv.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			// The role flags are reset before the loop, so groups removed since the last reply no
			// longer count.
			superManager = false;
			originator = false;
			manager = false;
			boolean archiveManage = false;
			// Collects each non-empty id and sets the founder, super-manager, founder-with-id-"1",
			// administrator and group-"34" flags.
			for (OAPermissionJobListBean.MyAllgroupBean m : bean.getMyallgroup()) {
				if (!TextUtils.isEmpty(m.id)) {
					mDatas.add(m.id);
				}

				if (!TextUtils.isEmpty(m.name) && m.name.equals("创始人")) {
					mOpenMyPackagetv.setVisibility(View.VISIBLE);
					App.getInstance().setCompanyCreater(true);
				}

				if ("1000".equals(m.id)) {
					superManager = true;
				}

				if ("1".equals(m.id) && "创始人".equals(m.name)) {
					originator = true;
				}

				if ("1".equals(m.id) && "管理员".equals(m.name)) {
					manager = true;
				}

				if (!TextUtils.isEmpty(m.id) && m.id.equals("34")) {// 创建档案
					archiveManage = true;
				}

			}
			// Stores the group-"34" flag and the founder flag in SPUtils under these keys.
			SPUtils.put(getActivity(), "archive_manager_34", archiveManage);
			SPUtils.put(getActivity(), "originator", originator);
		}
	}


	/**
	 * Clears the guard so the permission request can be sent again, then shows the message.
	 */
	@Override
	public void onFailure(String message, int resCode) {
		ispermissionrequest = false;
		ToastUtil.show(getContext(), message);
	}

	/**
	 * Forwards the pause to the map view.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mPause = true;
		mMapView.onPause();
	}

	/**
	 * Resumes the map view each time the fragment becomes visible.
	 */
	@Override
	protected void onVisible() {
		super.onVisible();


		mMapView.onResume();
	}


	/**
	 * Clears the app-wide creator flag when the fragment leaves its activity.
	 */
	@Override
	public void onDetach() {
		App.getInstance().setCompanyCreater(false);
		mMapView.onDestroy();
		super.onDetach();
	}

	/**
	 * Clears the creator flag and destroys the map view.
	 */
	@Override
	public void onDestroy() {
		App.getInstance().setCompanyCreater(false);
		mMapView.onDestroy();
		super.onDestroy();
	}


	/**
	 * Saves the map view's state alongside the fragment's.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}


	/**
	 * Finds the member entry at the marker's exact position by parsing the stored strings the same
	 * way the markers were placed, so the doubles compare equal. The list page opens only when
	 * that entry has members.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		LatLng latLng = marker.getPosition();
		EmployeesLocationBean mbean = new EmployeesLocationBean();
		double lat = latLng.latitude;
		double lng = latLng.longitude;
		for (EmployeesLocationBean bean : mEmployeesLocationBeanList) {
			if (TextUtils.isEmpty(bean.getLatitude()) || TextUtils.isEmpty(bean.getLongitude())) {
				continue;
			}
			double p1 = Double.parseDouble(bean.getLatitude());
			double p2 = Double.parseDouble(bean.getLongitude());
			if (p1 == lat && p2 == lng) {
				mbean = bean;
				break;
			}
		}
		if (mbean.getMember_count() > 0) {
			Intent intent = new Intent(getContext(), OAEmpolyeesListActivity.class);
			intent.putExtra("extra:info", mbean);
			startActivity(intent);
		}
		// Returning false lets the map also run its default marker-click handling.
		return false;
	}

	/**
	 * Required by the permission callback interface; this fragment acts only on onJobSucess and
	 * onFailure.
	 */
	@Override
	public void onSuccess(List<OAPermissionListBean> list) {

	}

	@Override
	public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> myList) {

	}

	/**
	 * Required by the geocode listener; this fragment does not act on reverse-geocode results.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	/**
	 * Required by the info-window listener; tapping an info window does nothing here.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {

	}
}
