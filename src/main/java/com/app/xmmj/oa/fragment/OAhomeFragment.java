package com.app.xmmj.oa.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyDiscoverAdapter;
import com.app.xmmj.adapter.OAPeopleRecordListAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.common.LubanImageUtil.LuBanImageUtils;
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
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.bean.OAVoteListBean;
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
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.shop.biz.GetMyCompanyIndexBiz;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.CommunicationGridView;
import com.app.xmmj.widget.UnScrollListView;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the OA home screen. It handles its own clicks, permission-list callbacks, geocode
 * results, map marker and info-window taps, and location updates, so all of these run on this one
 * instance.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener,
		OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener, AMapLocationListener {
	/**
	 * Static, so the flag is shared by every instance and outlives any one fragment; other code
	 * can set it to ask for a reload.
	 */
	public static boolean isRefresh;

	/**
	 * Static for the same reason as isRefresh; other code can set it to ask for the fill-card
	 * count to be fetched again.
	 */
	public static boolean isRefreshFillCardNum;

	/**
	 * One flag per home-screen request. By their names they track whether the index, notification,
	 * permission, record and employee-location calls have been made.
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
	 * Two icons, matching the two entries of mTabNames2.
	 */
	private int[] mTabRes2 = { R.drawable.master_shuju_icon, R.drawable.master_xiangqinh_icon };

	/**
	 * 营销管理
	 */
	public String[] mTabNames3 = { "客户", "电商", "代理", "项目管理" };

	/**
	 * Four icons, matching the four entries of mTabNames3 by position.
	 */
	private int[] mTabRes3 = { R.drawable.master_crm_icon, R.drawable.master_dianshang_icon, R.drawable.daili, R.drawable.xiangmuguanli };

	/**
	 * 财务管理
	 */
	public String[] mTabNames4 = { "账目", "报税", "金库", "预算" };

	/**
	 * Four icons, matching the four entries of mTabNames4 by position.
	 */
	private int[] mTabRes4 = { R.drawable.master_caiwu_icon, R.drawable.baoshui, R.drawable.jinku, R.drawable.yusuan };

	/**
	 * 供应链管理
	 */
	public String[] mTabNames5 = { "采购", "资管中心"};

	/**
	 * Two icons, matching the two entries of mTabNames5 by position.
	 */
	private int[] mTabRes5 = { R.drawable.master_gongyings,R.drawable.master_cangku_icon };

	/**
	 * 其他管理
	 */

	public String[] mTabNames6 = {  "法律服务"  , "金融服务" , "知识产权" , "咨询培训" };

	/**
	 * Four icons, matching the four entries of mTabNames6 by position.
	 */
	private int[] mTabRes6 = { R.drawable.master_flfw_icon, R.drawable.master_jrfw_icon, R.drawable.master_zscq_icon,R.drawable.master_kjfw_icon };

	/**
	 * 常用操作
	 */
	private CommunicationGridView gvTab1;


	private RelativeLayout rlTab1;

	private RelativeLayout rlTab7;

	private RelativeLayout rlTab2;

	private RelativeLayout rlTab3;

	private RelativeLayout rlTab4;

	private RelativeLayout rlTab5;

	private RelativeLayout rlTab6;

	private ImageView ivWorking;

	private int selecttoptype = 0;
	/**
	 * Status-dot drawables, kept in fields so a colour can be swapped in one place.
	 */
	private int blueDot = R.drawable.circle_blue_shap;
	private int greyDot = R.drawable.circle_grey_shap;
	private int greenDot = R.drawable.circle_green_shap;
	private int orangeDot = R.drawable.circle_orange_shap;
	private int redDot = R.drawable.circle_red_shap;

	/**
	 * Holds only the most recent instance from newInstance(); each call replaces it.
	 */
	private static OAhomeFragment newFragment;

	private int index = 0;
	// 所有假单
	List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<OAAttendanceRecordListBean>();
	List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<OAAttendanceRecordListBean>();

	private ImageView ivMessage1;
	private ImageView ivMessage2;
	private ImageView ivMessage3;
	private ImageView ivMessage4;
	private ImageView ivMessage5;
	private ImageView ivMessage6;
	private ImageView ivMessage7;

	private TextView tvTab1;
	private TextView tvTab2;
	private TextView tvTab3;
	private TextView tvTab4;
	private TextView tvTab5;
	private TextView tvTab6;
	private TextView tvTab7;

	/**
	 * Creates a new fragment on every call and stores it in the static field. An earlier instance
	 * is not reused.
	 */
	public static OAhomeFragment newInstance() {
		newFragment = new OAhomeFragment();
		return newFragment;
	}

	/**
	 * Touch positions and mTouchSlop are kept for telling a scroll gesture from a tap.
	 */
	private float mFirstY;
	private float mLastY;
	private TextView mTotalPeoplenumtv;
	private TextView mCurrentPeoplenumtv;
	private TextView mAddPeopleNumtv;
	private CommunicationGridView mRecordGridView;
	private ArrayList<OAEventsListBean> mNewsList;

	private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;

	private ArrayList<OAPolicyListBean> mPolicyList;

	private ArrayList<OAVoteListBean> mVoteList;

	private ArrayList<String> mDatas;

	private RelativeLayout mopenmorerl;
	private GetEmployeesLocationBiz mGetEmployeesLocationBiz;

	private RelativeLayout mnewsrl;
	private RelativeLayout mannouncementrl;
	private RelativeLayout mpolicyrl;
	private RelativeLayout mvoterl;
	private RelativeLayout mmoreRecordrl;
	private RelativeLayout msendrl;
	private ImageView ivHead;

	private int now_count;
	/**
	 * Starts at 0, so any comparison against now_count counts as at the limit until a real maximum
	 * is set.
	 */
	private int max_count=0;

	private OAAttendanceSettingBean bean;
	private LinearLayout container;
	private TextView emptyTxt;
	private View emptyView;
	private GeocodeSearch geocodeSearch;
	private View goOutTimeLay;
	private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
	private UnScrollListView goOutTitleLv;
	private boolean ischangemap;
	private double lat;
	private LatLng latLng;
	private View leaveTimeLay;
	private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
	private UnScrollListView leaveTitleLv;
	private RelativeLayout llBottom;
	private LinearLayout llMap;
	private LinearLayout llViewBottom;
	private double lng;
	private AMap mAMap;
	private MyDiscoverAdapter mAdapter;
	private OAAnnouncementListBiz mAnnouncementListBiz;
	private ImageView mAuthIv;
	private OAhomecommentListAdapter mCommentAddapter;
	private OACurrentAttendanceInfo mCurrentAttendanceInfo;
	private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz;
	private List<EmployeesLocationBean> mEmployeesLocationBeanList;
	private OAEmptyView mEmptyView;
	private OAEventsListBiz mEventListBiz;
	private ArrayList<String> mFilePath;
	private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
	private GetNoticationMessageBiz mGetNoticationMessageBiz;
	private GetRecordListBiz mGetRecordListBiz;
	private ImageLoader mImageLoader;
	private ImageView mLogoIv;
	private TextureMapView mMapView;
	private ArrayList<OAMeetingListBean> mMeetingList;
	private OAMeetingListBiz mMeetingListBiz;
	private GetInterviewMemberListBiz mMemberListBiz;
	private OAHomeNoticationMessageBean mMessageBean;
	private MyShopsBean mMyShopsBean;
	private OAOperationRecordBiz mOAOperationRecordBiz;
	private TextView mOpenMyPackagetv;
	private TextView mOutTimetv;
	private boolean mPause;
	private OAPermissionListBiz mPermissionListBiz;
	private OAPolicyListBiz mPolicyListBiz;
	private LinearLayout mRecordEmptyview;
	private OAPeopleRecordListAdapter mRecordListAdapter;
	public ImageView mShareview;
	private Shop mShop;
	private TextView mShopNameTv;
	private AlertDialog mSignDialog;
	private int mTouchSlop;
	private OAUploadPictureBiz mUploadPictureBiz;
	private OAVoteListBiz mVoteListBiz;
	private ImageView mannouncementmsgiv;
	private TextView mannouncementtitletv;
	private Marker marker;
	private UnScrollListView mcommentlistview;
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
	private OAAttendanceBiz oaAttendanceBiz;
	private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;
	private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
	private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
	private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
	private OAPermissionJobListBean oaPermissionJobListBean;
	private SignDetainBean okWifiDetainBean;
	private OAAttendanceShiftBean shiftBean;
	private OAAttendenceGropBean sigingropBean;
	private TextView tvAccessRecord;
	private TextView tvApprovalNum;
	private TextView tvEnterpriseDynamics;
	private TextView tvLiaisonNum;
	private TextView tvLogNum;
	private TextView tvMemberistribution;
	private TextView tvTaskNum;
	private WifiInfo wifiInfo;
	/**
	 * Created eagerly so callers can add to it or clear it without a null check.
	 */
	private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<OAPermissionJobListBean.MyAllgroupBean>();
	/**
	 * Kept as a string flag, starting at "1", rather than a boolean.
	 */
	private String isToday = "1";
	private boolean isLocationLoad = false;
	/**
	 * Starts true; one-time work on the first load depends on this being cleared afterwards.
	 */
	private boolean isFirstLoad = true;
	private String nowYear = "";
	private String nowMonth = "";
	/**
	 * Starts true, so the first fill-card fetch can be told apart from later refreshes.
	 */
	private boolean isFirstGetFillCardNum = true;
	private boolean isselectoldrecord = false;
	private int siginstatus = 0;
	private boolean ispause = false;
	private String nowTime = "";
	private String nowTimeStr = "";
	private String missIn = "";
	private String missOut = "";
	private String maneuvernowTime = "";
	private String maneuvermisstou = "";
	private int showViewType = 0;
	/**
	 * Starts true, so the screen begins in the sign-in state.
	 */
	private boolean isSignIn = true;
	/**
	 * The times for up to three shifts start as empty strings, not null, so string operations on
	 * them before data arrives do not throw.
	 */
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
	/**
	 * Defaults to the time the fragment was created, in milliseconds since the epoch. A long-lived
	 * fragment keeps that first value until it is changed.
	 */
	private long selectDate = System.currentTimeMillis();
	private boolean isShow = true;
	private int currentMoreClick = 1;
	private int moreClick = 1;
	private int currentOA = 1;
	private int currentSign = 0;
	private boolean superManager = false;
	private boolean manager = false;
	private boolean originator = false;

	// 选中的图片保存为文件后上传
	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
		// Runs when a cropped picture has been chosen. It saves the bitmap to a file, logs its
		// size, uploads it, and shows a dialog that blocks touches while the upload runs.
		@Override
		public void onPictureSelected(Uri uri, Bitmap bitmap) {
			// A fresh list for each pick, so only the latest picture is sent.
			mFilePath = new ArrayList<String>();
			// Every pick is saved under the same name "pic.png", so a new pick reuses the same
			// file name as the last one.
			String path = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", Boolean.valueOf(true));
			// The file size is read twice, once for the width (index 0) and once for the height
			// (index 1). It is only used for the log line below.
			int width = LuBanImageUtils.get(getContext()).getImageSize(path)[0];
			int height = LuBanImageUtils.get(getContext()).getImageSize(path)[1];
			// getActivity() is dereferenced here, so this callback assumes the fragment is still
			// attached.
			LogUtil.error(getActivity().getClass(), width + " * " + height);
			mFilePath.add(path);
			// The "pic" tag is sent with the upload request.
			mUploadPictureBiz.request(mFilePath, "pic");
			// The dialog is shown after the request has been sent. Dismissing it is left to
			// whatever handles the upload result.
			showNotTouchDialog();
		}
	};

	/**
	 * Returns the shop data currently stored in this fragment, or null if it has not been set yet.
	 */
	public MyShopsBean getmMyShopsBean() {
		return mMyShopsBean;
	}
}
