/*
 * Plays a live camera stream in an EZUIPlayer and surrounds it with a paged reply list, a like
 * counter, a follow toggle, a device-owner card and a one-key alarm button. onCreate runs initData
 * first, which reads the launch extras, builds every biz object with its callback and requests the
 * stream URL. It then runs initView, whose initreplyview sends the first reply-list and owner-card
 * requests, so the biz objects must already exist. When the URL arrives, preparePlay configures
 * EZUIKit and playback starts, and player events come back through the EZUIPlayerCallBack methods.
 * Rotation reaches setSurfaceSize through onConfigurationChanged and onWindowSizeChanged, which
 * resize the surface and swap the portrait and landscape title bars.
 */
package com.app.xmmj.ezopen.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.BaseRecycleView;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MineCameraReplyListAdapter;
import com.app.xmmj.bean.CameraReplyListInfo;
import com.app.xmmj.bean.DevicesOpenShareBean;
import com.app.xmmj.biz.DeleteCameraReplyBiz;
import com.app.xmmj.biz.GetCameraReplyListBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.biz.GetDevicesOpenShareBiz;
import com.app.xmmj.biz.GetNearShareDeviceUpdataBiz;
import com.app.xmmj.biz.SendCameraAttentionBiz;
import com.app.xmmj.biz.SendCameraReplyBiz;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.biz.GetLiveVideoBiz;
import com.app.xmmj.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.xmmj.ezopen.widget.DataManager;
import com.app.xmmj.mine.biz.SendFollowDeviceBiz;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.biz.SendCameraPoliceBiz;
import com.app.xmmj.shop.activity.ChoiceOpenShareTypeActivity;
import com.app.xmmj.shop.bean.MyShopsBean;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.LandspaceTitleBuilder;
import com.app.xmmj.utils.TitleBuilder;
import com.bumptech.glide.Glide;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance is the click listener for every button, the window-size listener and the player
 * callback, so UI, layout and player events all land in this class and share its fields.
 */
public class PlayActivity extends Activity implements View.OnClickListener,
		WindowSizeChangeNotifier.OnWindowSizeChangedListener, EZUIPlayer.EZUIPlayerCallBack {

	private static final String TAG = "PlayActivity";
	/**
	 * Intent extra keys: startPlayActivity writes APPKEY, AccessToekn and DEVICES, and initData
	 * reads APPKEY and DEVICES.
	 */
	public static final String APPKEY = "AppKey";
	public static final String DEVICES = "deviceserial";
	public static final String PLAY_URL = "play_url";
	public static final String AccessToekn = "AccessToekn";
	private ImageButton mBtnPlay;
	private String playUrl;
	private String mPlayHDUrl;
	/**
	 * True while the HD URL is loaded. preparePlay resets it to false, and the quality popup
	 * disables the button for the level already in use.
	 */
	private boolean isVideoLevel = false;
	/**
	 * Set in onStop when playback should resume, and consumed once in onResume, which clears it
	 * and calls startPlay again.
	 */
	private boolean isResumePlay = false;
	private CheckTextButton mFullScreenbtn;
	/**
	 * True only after landscape sizing has been applied. The back key and both title back buttons
	 * use it to choose between returning to portrait and leaving the screen.
	 */
	private boolean isFullScreen = false;
	private Button mSelectLevel;
	private Button qualityHdBtn;
	private Button qualityBalancedBtn;
	private EZUIPlayer mEZUIPlayer;
	private TitleBuilder mTitleBar;
	private CheckTextButton mFullScreenTitleBarBackBtn;
	private MyOrientationDetector mOrientationDetector;
	private String appkey;
	private String accesstoken;
	private boolean isHasOwner = false;
	private String mDeviceserial;
	private GetLiveVideoBiz mGetLiveVideoBiz;
	// 点赞 评论列表
	private CameraReplyListInfo mReplyInfo;
	private TextView mReplyNumtv, mAttentionNumtv, mCallPolicetv;
	private TextView mEtReply;
	private SendCameraReplyBiz mSendCameraReplyBiz;
	private GetCameraReplyListBiz mGetCameraReplyListBiz;
	private DeleteCameraReplyBiz mDeleteCameraReplyBiz;
	private SendCameraAttentionBiz mSendCameraAttentionBiz;
	// View
	private RelativeLayout mReplytopview, mOwnerShareRl;
	private ImageView mOwnerHeadIv;
	private TextView mOwnerTitleTv, mOwnerDetialTv;
	private LinearLayout mReplayll;
	// List
	private PullToRefreshRecyclerView mRecyclerView;
	private MineCameraReplyListAdapter mAdapter;
	private List<CameraReplyListInfo.ReplyBean> mList;
	/**
	 * Holds one item layout id, which is passed to the adapter.
	 */
	private int[] layoutIndex;
	// 下拉刷新
	private boolean mRefreshType = true;// true 刷新，false 加载更多
	/**
	 * The page sent with the next reply-list request. It starts at 0, returns to 0 on every full
	 * reload and is incremented after each successful load.
	 */
	private int mCurrentPage = 0, mPageSize = 50;
	private boolean iscanreply = true;
	// loadView
	private View mProgressBar;
	private ImageView mLoadImage;
	private TextView mLoadText;
	private String titlename;
	/**
	 * Follow state of this device. It selects the star icon and the state value sent to
	 * SendFollowDeviceBiz, and it flips only after the server reports success.
	 */
	private boolean isCollect = false;
	private DevicesOpenShareBean mOpenBean;
	private boolean isUpdataShareDevices = false;
	private boolean isnewuser = false;
	private String iscreateuser;

	/**
	 * SDK access token captured in initData and written back to EZOpenSDK in onDestroy, after
	 * preparePlay has given EZUIKit the token returned with the stream URL.
	 */
	private String usertoken;

	private boolean mPermissionShare = false;

	private SendCameraPoliceBiz mSendCameraPoliceBiz;

	private GetNearShareDeviceUpdataBiz mGetNearShareDeviceUpdataBiz;
	private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
	private GetDevicesOpenShareBiz mGetDevicesOpenShareBiz;
	private SendFollowDeviceBiz mSendFollowDeviceBiz;

	private EZDeviceInfo mDeviceInfo = null;
	private EZCameraInfo mCameraInfo = null;

	private CameraReplyListInfo.ReplyBean mCurrentReply;// 当前评论的信息

	private String mDeviceVerifyCode;

	private LandspaceTitleBuilder mLandscapeTitleBar;

	private PopupWindow mQualityPopupWindow = null;

	/**
	 * Counts stream-URL re-requests triggered by UE004. It is only ever incremented, so at most
	 * two such retries happen per activity instance.
	 */
	private int requesttimes = 0;
	/**
	 * Read from the "extra:permission" extra. When true, as when fromtype is 3, neither title bar
	 * gets a follow button.
	 */
	private boolean mPermission;
	/**
	 * Launch-source code from the "fromtype" extra, defaulting to 0. It decides how isCollect
	 * starts and is passed on to the reply adapter.
	 */
	private int fromtype;

	/**
	 * Sends only app key, token and serial. Every other extra falls back to its default, so
	 * fromtype is 0, isCollect stays false and the title text is null.
	 */
	public static void startPlayActivity(Context context, String appKey,
			String accessToken, String cameraId) {
		Intent intent = new Intent(context, PlayActivity.class);
		intent.putExtra(APPKEY, appKey);
		intent.putExtra(AccessToekn, accessToken);
		intent.putExtra(DEVICES, cameraId);
		context.startActivity(intent);
	}

	/** Activity生命周期	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation request and the keep-screen-on flag are applied before super.onCreate
		// and before the layout is inflated.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate");
		setContentView(R.layout.activity_play);
		// initData must come first. initreplyview calls mGetCameraReplyListBiz and
		// mGetDevicesOpenShareBiz, and initTitle reads titlename, fromtype and isCollect, all of
		// which initData sets.
		initData();
		initView();
	}

	private void initView() {
		initreplyview();
		initTitle();
		mOrientationDetector = new MyOrientationDetector(this);
		// The notifier is created with this activity as its listener, and no reference to it is
		// kept. It is built before mEZUIPlayer is assigned, which is why onWindowSizeChanged
		// checks the player for null.
		new WindowSizeChangeNotifier(this, this);
		mBtnPlay = (ImageButton) findViewById(R.id.realplay_play_btn);
		mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
		mEZUIPlayer = (EZUIPlayer) findViewById(R.id.player_ui);
		// The progress view returned by initLoadingUI, with its animation already running, becomes
		// the player's loading view.
		mEZUIPlayer.setLoadingView(initLoadingUI());
		mBtnPlay.setOnClickListener(this);
		mFullScreenbtn = (CheckTextButton) findViewById(R.id.fullscreen_button);
		mSelectLevel = (Button) findViewById(R.id.realplay_quality_btn);
		mFullScreenbtn.setOnClickListener(this);
		mSelectLevel.setOnClickListener(this);
		
		mCallPolicetv = (TextView) findViewById(R.id.one_key_110);
		mCallPolicetv.setOnClickListener(this);
		mCallPolicetv.setVisibility(View.VISIBLE);
	}

	// 添加title
	private void initTitle() {
		mTitleBar = new TitleBuilder(this);
		mTitleBar.setLeftImage(R.drawable.back_btn);
		mTitleBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In fullscreen this forces portrait and gives the surface the current display
				// width with a height of 0, then stays on the screen. Otherwise it releases the
				// player and finishes the activity.
				if (isFullScreen) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					mEZUIPlayer.setSurfaceSize(dm.widthPixels, 0);
					isFullScreen = false;
				} else {
					mEZUIPlayer.releasePlayer();
					finish();
					return;
				}

			}
		});
		mTitleBar.setTitleText(titlename);

		// The follow button appears only when fromtype is not 3 and mPermission is false. For
		// example, fromtype 1 with no permission extra shows the star.
		if (fromtype == 3 || mPermission) {
			// 不显示右上角
		} else {
			if (isCollect) {
				mTitleBar.setRightImage(R.drawable.shoucang_1);
			} else {
				mTitleBar.setRightImage(R.drawable.shoucang_0);
			}
			mTitleBar.setRightOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends "2" when the device is already followed and "1" when it is not. The
					// icon changes later, in the SendFollowDeviceBiz success callback, not here.
					String state = "";
					if (isCollect) {
						state = "2";
					} else {
						state = "1";
					}
					mSendFollowDeviceBiz.request(mDeviceInfo.getDeviceSerial(), state);
				}

			});
		}

		// 横屏的标题
		mLandscapeTitleBar = new LandspaceTitleBuilder(this);

		mLandscapeTitleBar.setLeftImage(R.drawable.camera_back_selected_btn);
		mLandscapeTitleBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFullScreen) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);

					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					mEZUIPlayer.setSurfaceSize(dm.widthPixels, 0);
					isFullScreen = false;
				} else {
					mEZUIPlayer.releasePlayer();
					finish();
					return;
				}

			}
		});
		mLandscapeTitleBar.setTitleText(titlename);

		if (  fromtype == 3 || mPermission) {
			// 不显示右上角
		} else {
			if (isCollect) {
				mLandscapeTitleBar.setRightImage(R.drawable.camera_shoucang_1);
			} else {
				mLandscapeTitleBar.setRightImage(R.drawable.camera_shoucang_0);
			}
			mLandscapeTitleBar.setRightOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String state = "";
					if (isCollect) {
						state = "2";
					} else {
						state = "1";
					}
					mSendFollowDeviceBiz.request(mDeviceInfo.getDeviceSerial(), state);
				}

			});
		}

	}

	private void initreplyview() {
		// 共享视图
		mOwnerShareRl = (RelativeLayout) findViewById(R.id.device_owner_share_rl);
		mOwnerHeadIv = (ImageView) findViewById(R.id.owner_head_icon);
		mOwnerTitleTv = (TextView) findViewById(R.id.owner_head_title_tv);
		mOwnerDetialTv = (TextView) findViewById(R.id.owner_head_detial_tv);
		mOwnerShareRl.setOnClickListener(this);

		mReplyNumtv = (TextView) findViewById(R.id.include_reply_num_tv);
		mAttentionNumtv = (TextView) findViewById(R.id.include_attention_tv);
		// An already-found list view is reused, and the lookup happens only on the first call.
		if (mRecyclerView == null) {
			mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.fuck_camera_reply_list_rv);
		}
		// BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
		// page, handled by the listener below.
		mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		mRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setRefreshLabel(null, null, null);
		mRecyclerView.setUpLoadLabel(null, null, null);
		mAttentionNumtv.setOnClickListener(this);
		mEtReply = (TextView) findViewById(R.id.camera_reply_et_comment);
		mEtReply.setOnClickListener(this);

		layoutIndex = new int[] { R.layout.camera_reply_list_item };
		mList = new ArrayList<>();
		mAdapter = new MineCameraReplyListAdapter(this, fromtype, mList, layoutIndex);
		mRecyclerView.getRefreshableView().setAdapter(mAdapter);

		mAdapter.setOnItemClickListener(new MineCameraReplyListAdapter.ItemClickListener() {

			@Override
			public void onItemClick(int position, CameraReplyListInfo.ReplyBean bean) {

				// Compares the reply's member id with the logged-in user's id. Replies to someone
				// else open CommentInputActivity with type 9, and a RESULT_OK from that activity
				// triggers a reload in onActivityResult.
				if (!bean.getMember_id().equals(
						DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
					Intent intent = new Intent(PlayActivity.this, CommentInputActivity.class);
					intent.putExtra("mDeviceInfo", bean.getDeviceserial());
					intent.putExtra("comment_id", Integer.valueOf(bean.getMember_id()));
					intent.putExtra("comment_name", bean.getNickname());
					intent.putExtra("type", 9);
					startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
				} else {
					ToastUtil.show(PlayActivity.this, "不能回复自己");
				}

			}

			@Override
			public void onDeleteReply(final CameraReplyListInfo.ReplyBean bean) {
				// The confirmation dialog cannot be cancelled by touch. The delete request is sent
				// only from the positive button, and its success callback reloads the list from
				// page 0.
				CustomDialog.Builder builder = new CustomDialog.Builder(PlayActivity.this);
				builder.setCancelable(false)
						.setMessage("是否删除")
						.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								mDeleteCameraReplyBiz.request(bean.getId());
								dialog.dismiss();
							}
						})
						.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		});

		mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<BaseRecycleView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<BaseRecycleView> refreshView) {
				// Pull-down resets to page 0 in replace mode. Pull-up keeps mCurrentPage, which
				// already moved past the last loaded page: after the first successful load it is
				// 1, so pull-up requests page 1.
				mCurrentPage = 0;
				mRefreshType = true;
				mGetCameraReplyListBiz.request(mCurrentPage, mDeviceInfo.getDeviceSerial());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<BaseRecycleView> refreshView) {
				mRefreshType = false;
				mGetCameraReplyListBiz.request(mCurrentPage, mDeviceInfo.getDeviceSerial());
			}
		});

		// The first two requests use the serial taken from the extras or from the camera, while
		// later list requests read it from mDeviceInfo.
		mGetCameraReplyListBiz.request(mCurrentPage, mDeviceserial);
		

		mGetDevicesOpenShareBiz.request(mDeviceserial);

	}

	/**
	 * Reads the launch extras, creates every biz object with its callback, and starts the
	 * live-stream URL request. Without the EXTRA_CAMERA_INFO parcelable the stream is requested
	 * by the serial alone.
	 */
	private void initData() {
		Intent mIntent = getIntent();
		appkey = mIntent.getStringExtra(APPKEY);
		mDeviceserial = mIntent.getStringExtra(DEVICES);

		titlename = getIntent().getStringExtra("title");
		this.mPermission = getIntent().getBooleanExtra("extra:permission", false);
		isnewuser = getIntent().getBooleanExtra("isnewuser", false);
		
		
		fromtype = getIntent().getIntExtra("fromtype", 0);
		
		// Read from the extra into the field declared at the end of the class.
		this.fromcitydetail =
		getIntent().getIntExtra("fromcitydetail", 0);
		mCameraInfo = (EZCameraInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
		mDeviceInfo = (EZDeviceInfo) getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
		// The camera lists that open the player under its other names hand the camera, not its serial.
		if (mDeviceserial == null) {
			mDeviceserial = mCameraInfo.getDeviceSerial();
		}
		iscreateuser = getIntent().getStringExtra("extra:devices_create_user");
		// Saves the SDK token current at launch so that onDestroy can restore it.
		usertoken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
		mDeviceVerifyCode = getIntent().getStringExtra("verifycode");

		// Only whether a code is present reaches the log. A non-empty code is registered in
		// DataManager under the camera's serial.
		String devicerifycode = mDeviceVerifyCode;
		// 验证码不写入日志，只记录是否存在
		com.app.library.utils.LogUtil.error(EzReplayAndReplyActivity.class,
				"设备Verifycode" + (TextUtils.isEmpty(devicerifycode) ? "" : "******"));
		if (!TextUtils.isEmpty(mDeviceVerifyCode)) {
			DataManager.getInstance().setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), mDeviceVerifyCode);
		}

		// fromtype 4 starts as followed; 1, 2, 5 and 6 take the "iscollect" extra (default false);
		// 3 and any other value keep false. For example, fromtype 2 with iscollect=true shows the
		// filled star.
		if( fromtype == 4){
			isCollect = true;
		} else if( fromtype == 1){
			isCollect = getIntent().getBooleanExtra("iscollect", false);
		} else if( fromtype == 2){
			isCollect = getIntent().getBooleanExtra("iscollect", false);
		} else if( fromtype == 3){
			
		} else if( fromtype == 5){
			isCollect = getIntent().getBooleanExtra("iscollect", false);
		} else if( fromtype == 6){
			isCollect = getIntent().getBooleanExtra("iscollect", false);
		}

		// On success this stores both URLs and the token, configures EZUIKit through preparePlay,
		// stops the player if getStatus() returns 3, then loads the standard URL and starts it. A
		// failure whose message contains "10002" sends one more request by serial.
		mGetLiveVideoBiz = new GetLiveVideoBiz(new GetLiveVideoBiz.OnListener() {

			@Override
			public void onSuccess(String url, String hd_url, String accesstoken_) {
				playUrl = url;
				mPlayHDUrl = hd_url;
				accesstoken = accesstoken_;
				preparePlay();
				if (mEZUIPlayer.getStatus() == 3) {
					// 正在播放时先停止
					mEZUIPlayer.stopPlay();
				}
				mEZUIPlayer.setPlayParams(playUrl, PlayActivity.this);
				mEZUIPlayer.startPlay();
			}

			@Override
			public void onFail(String msg, int code) {
				ToastUtil.show(PlayActivity.this, msg);
				if (msg.contains("10002")) {
					mGetLiveVideoBiz.request(mDeviceserial);
				}
			}
		});

		// When the camera is known, the first stream request passes its number through requestnew.
		// Otherwise, and on later retries, only the serial is passed.
		if (mCameraInfo != null) {
			mGetLiveVideoBiz.requestnew(mDeviceserial, mCameraInfo.getCameraNo());
		} else {
			mGetLiveVideoBiz.request(mDeviceserial);
		}

		// 评论列表
		mGetCameraReplyListBiz = new GetCameraReplyListBiz(new GetCameraReplyListBiz.OnListener() {
			@Override
			public void onSuccess(CameraReplyListInfo info) {
				// A null result is ignored. Otherwise this ends the refresh, advances the page and
				// passes the list with mRefreshType. An is_like of "1" shows zan_sel, "2" shows
				// zan, and any other value leaves the icon unchanged.
				if (info != null) {
					mReplyInfo = info;
					mRecyclerView.onRefreshComplete();
					mCurrentPage++;
					mAdapter.setData(info.getList(), mRefreshType);
					mReplyNumtv.setText("评论(" + info.getList_count() + ")");
					mAttentionNumtv.setText(info.getLike_num());

					if (info.getIs_like().equals("1")) {
						Drawable drawable = getResources().getDrawable(R.drawable.zan_sel);
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mAttentionNumtv.setCompoundDrawables(drawable, null, null, null);
					} else if (info.getIs_like().equals("2")) {
						Drawable drawable = getResources().getDrawable(R.drawable.zan);
						// 这一步必须要做,否则不会显示.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						mAttentionNumtv.setCompoundDrawables(drawable, null, null, null);
					}

				}
			}

			@Override
			public void onFail(String msg, int code) {
				mRecyclerView.onRefreshComplete();
				ToastUtil.show(PlayActivity.this, msg);
			}
		});

		// 评论回复
		mSendCameraReplyBiz = new SendCameraReplyBiz(new SendCameraReplyBiz.OnReplyListener() {
			@Override
			public void onReplySuccess() {
				// Re-enables replying, clears the input, drops the reply target, hides the
				// keyboard and reloads from page 0 so the new reply and the count appear.
				iscanreply = true;
				mEtReply.setText("");
				mEtReply.clearFocus();
				mCurrentReply = null;
				AppUtil.hideSoftInput(PlayActivity.this, mEtReply);

				mCurrentPage = 0;
				mRefreshType = true;
				mGetCameraReplyListBiz.request(mCurrentPage, mDeviceInfo.getDeviceSerial());
			}

			@Override
			public void onReplyFail(String msg, int code) {
				iscanreply = true;
				ToastUtil.show(PlayActivity.this, msg);
			}
		});

		// 删除评论
		mDeleteCameraReplyBiz = new DeleteCameraReplyBiz(new DeleteCameraReplyBiz.Callback() {
			@Override
			public void onDeleteSuccess(String results) {
				// A full reload from page 0 brings the list and count back in line with the server
				// after a delete.
				mCurrentPage = 0;
				mRefreshType = true;
				mGetCameraReplyListBiz.request(mCurrentPage, mDeviceInfo.getDeviceSerial());
			}

			@Override
			public void onDeleteFailure(String msg, int code) {
				ToastUtil.show(PlayActivity.this, msg);
			}
		});

		// 点赞
		mSendCameraAttentionBiz = new SendCameraAttentionBiz(new SendCameraAttentionBiz.OnAttentionListener() {
			@Override
			public void onAttentionSuccess() {
				// Reloading from page 0 refreshes like_num and is_like, which onClick later reads
				// to decide whether the next tap likes or unlikes.
				mCurrentPage = 0;
				mRefreshType = true;
				mGetCameraReplyListBiz.request(mCurrentPage, mDeviceInfo.getDeviceSerial());
			}

			@Override
			public void onAttentionFail(String msg, int code) {
				ToastUtil.show(PlayActivity.this, msg);
			}
		});

		mGetNearShareDeviceUpdataBiz = new GetNearShareDeviceUpdataBiz(
				new GetNearShareDeviceUpdataBiz.OnListener() {
					@Override
					public void onSuccess(String msg) {
						// On success this toggles playback by status: 3 stops the player and shows
						// the play icon, 2 starts it. A failure finishes the activity.
						isUpdataShareDevices = true;
						if (mEZUIPlayer.getStatus() == 3) {
							mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
							mEZUIPlayer.stopPlay();
						} else if (mEZUIPlayer.getStatus() == 2) {
							mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
							mEZUIPlayer.startPlay();
						}

					}

					@Override
					public void onFail(String msg, int code) {
						finish();
					}
				});

		mSendFollowDeviceBiz = new SendFollowDeviceBiz(new SendFollowDeviceBiz.Callback() {
			@Override
			public void onSuccess(String result) {
				// The flag flips only after the server accepts the change, and both title bars are
				// updated to match the new state.
				isCollect = !isCollect;
				if (isCollect) {
					ToastUtil.show(PlayActivity.this, "关注成功");
					mTitleBar.setRightImage(R.drawable.shoucang_1);
					mLandscapeTitleBar.setRightImage(R.drawable.shoucang_1);
				} else {
					ToastUtil.show(PlayActivity.this, "取消关注成功");
					mTitleBar.setRightImage(R.drawable.shoucang_0);
					mLandscapeTitleBar.setRightImage(R.drawable.shoucang_0);
				}
			}

			@Override
			public void onFailure(String msg, int code) {
				ToastUtil.show(PlayActivity.this, msg);
			}
		});

		// 获取认领
		mGetDevicesOpenShareBiz = new GetDevicesOpenShareBiz(new GetDevicesOpenShareBiz.OnGetOpenListener() {
			@Override
			public void onGetOpenSuccess(DevicesOpenShareBean bean) {
				// A null bean hides the owner card. A non-null bean is kept in mOpenBean and drawn
				// by upOwnerUI.
				if (mOwnerShareRl != null && bean != null) {
					mOpenBean = bean;
					upOwnerUI(bean);
				} else {
					mOwnerShareRl.setVisibility(View.GONE);
				}
			}

			@Override
			public void onGetOpenFail(String msg, int code) {

			}
		});
		
		
		//一键报警
		mSendCameraPoliceBiz = new SendCameraPoliceBiz(new SendCameraPoliceBiz.OnListener() {
			
			@Override
			public void onSuccess() {
				ToastUtil.show(PlayActivity.this, "一键报警成功");
			}
			
			@Override
			public void onFail(String msg, int code) {
				ToastUtil.show(PlayActivity.this, msg);
			}
		});

	}

	// 跟新设备认领ui
	private void upOwnerUI(final DevicesOpenShareBean bean) {
		// Fills the card with name, trimmed description and logo, and shows it only when is_show
		// is "1". It also replaces the card's listener, so from then on taps go here instead of to
		// the activity's onClick branch for mOwnerShareRl.
		if (bean == null) {
			return;
		}
		mOwnerTitleTv.setText(bean.getStore_name());
		if (!TextUtils.isEmpty(bean.getDescription())) {
			mOwnerDetialTv.setText(bean.getDescription().trim().toString());
		} else {
			mOwnerDetialTv.setText("");
		}

		mOwnerHeadIv.setVisibility(View.VISIBLE);
		Glide.with(getApplicationContext()).load(bean.getLogo()).placeholder(R.drawable.com_default_head_ic)
				.error(R.drawable.com_default_head_ic).into(mOwnerHeadIv);
		if (bean.getIs_show().equals("1")) {
			mOwnerShareRl.setVisibility(View.VISIBLE);
		} else {
			mOwnerShareRl.setVisibility(View.GONE);
		}

		mOwnerShareRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The device creator, whose member id matches iscreateuser, goes to
				// ChoiceOpenShareTypeActivity. Everyone else is routed by store_type: "1" or "2"
				// opens shop detail, "3" company detail, "4" company detail with jump type 3, "0"
				// news. Any other value does nothing.
				if (!TextUtils.isEmpty(iscreateuser)
						&& iscreateuser.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
					Intent intent = new Intent(PlayActivity.this, ChoiceOpenShareTypeActivity.class);
					if (bean != null && !TextUtils.isEmpty(bean.getId())) {
						intent.putExtra("typeid", bean.getId());
						intent.putExtra("isshare", bean.getIs_show());
					}
					intent.putExtra("deviceservial", mDeviceInfo.getDeviceSerial());
					startActivity(intent);
				} else {
					if (bean.getStore_type().equals("1") || bean.getStore_type().equals("2")) {
						StoreInfo mStoreInfo = new StoreInfo();
						mStoreInfo.store_name = bean.getStore_name();
						mStoreInfo.store_id = bean.getId();
						mStoreInfo.store_company_id = bean.getCompany_id();
						mStoreInfo.logo = bean.getLogo();
						mStoreInfo.address = bean.getAddress();

						Intent intent = new Intent(PlayActivity.this, CityShopDetailActivity.class);
						intent.putExtra("extra:shop_type", 1);
						intent.putExtra("extra:shop_item", mStoreInfo);
						startActivity(intent);
					} else if (bean.getStore_type().equals("3")) {// 公司

						MyShopsBean mMyShopsBean = new MyShopsBean();
						mMyShopsBean.store_id = bean.getStore_id();
						mMyShopsBean.company_id = bean.getId();
						mMyShopsBean.name = bean.getStore_name();
						mMyShopsBean.address = bean.getAddress();
						mMyShopsBean.logo = bean.getLogo();

						// A company needs both store_id and a name. If either is empty, the user
						// sees a toast and no screen opens.
						if (TextUtils.isEmpty(mMyShopsBean.store_id)
								|| TextUtils.isEmpty(mMyShopsBean.name)) {
							ToastUtil.show(PlayActivity.this, "无法获取该公司信息");
							return;
						}
						Intent intent = new Intent(PlayActivity.this, CityCompanyDetailActivity.class);
						intent.putExtra("extra:shop_item", mMyShopsBean);
						startActivity(intent);
					} else if (bean.getStore_type().equals("4")) {
						// 社会组织
						MyShopsBean mMyShopsBean = new MyShopsBean();
						mMyShopsBean.store_id = bean.getStore_id();
						mMyShopsBean.company_id = bean.getId();
						mMyShopsBean.name = bean.getStore_name();
						mMyShopsBean.address = bean.getAddress();
						mMyShopsBean.logo = bean.getLogo();

						if (TextUtils.isEmpty(mMyShopsBean.store_id)
								|| TextUtils.isEmpty(mMyShopsBean.name)) {
							ToastUtil.show(PlayActivity.this, "无法获取该社会组织信息");
							return;
						}

						Intent intent = new Intent(PlayActivity.this, CityCompanyDetailActivity.class);
						intent.putExtra("extra:shop_item", mMyShopsBean);
						intent.putExtra("extra:jump_to_home_shop_type", 3);
						startActivity(intent);
					} else if (bean.getStore_type().equals("0")) {
						// 新闻
						Intent intent = new Intent(PlayActivity.this, CityNewsDeskDetailActivity.class);
						intent.putExtra("extra:news_id", bean.getId());
						startActivity(intent);
					}
				}

			}
		});

	}

	/**
	 * Starts the frame animation on the progress image and returns the enclosing progress view,
	 * which the player uses as its loading view.
	 */
	private View initLoadingUI() {
		mProgressBar = findViewById(R.id.base_progress_bar);
		mLoadImage = (ImageView) findViewById(R.id.base_progress_iv);
		mLoadImage.setImageResource(R.drawable.pulltorefresh_head_load_animal);

		AnimationDrawable animationDrawable = (AnimationDrawable) mLoadImage.getDrawable();
		animationDrawable.start();
		mLoadText = (TextView) findViewById(R.id.base_progress_tv);

		return mProgressBar;
	}

	/**
	 * Runs each time a stream URL arrives. It re-initialises EZUIKit with the app key and the
	 * freshly returned token, registers this activity as callback, resets the quality flag to
	 * standard and sets the URL before onSuccess loads params and starts.
	 */
	private void preparePlay() {
		EZUIKit.setDebug(true);
		EZUIKit.initWithAppKey(getApplication(), appkey);
		EZUIKit.setAccessToken(accesstoken);
		mEZUIPlayer.setCallBack(this);
		isVideoLevel = false;
		mEZUIPlayer.setUrl(playUrl);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		if (mOrientationDetector != null) {
			mOrientationDetector.enable();
		}
		if (isResumePlay) {
			isResumePlay = false;
			mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
			mEZUIPlayer.startPlay();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops orientation callbacks while paused. onResume enables them again.
		mOrientationDetector.disable();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG,"onStop + "+mEZUIPlayer.getStatus());
		
		// Any status other than 2 marks playback for resume, and the player is stopped in every
		// case. For example, status 3 at stop means playback restarts in onResume, while status 2
		// stays stopped.
		if(mEZUIPlayer.getStatus() != 2){
			isResumePlay = true;
		}
		mEZUIPlayer.stopPlay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// Restores the token captured at launch before releasing the player.
		EZOpenSDK.getInstance().setAccessToken(usertoken);
		mEZUIPlayer.releasePlayer();
	}

	@Override
	public void onPlaySuccess() {
		Log.d(TAG, "onPlaySuccess");
	}

	@Override
	public void onPlayFail(EZUIError error) {
		Log.d(TAG, "onPlayFail");
		// UE108 shows a toast. UE004 re-requests the URL at most twice. UE105 maps five internal
		// codes to network or offline toasts. Every other listed code does nothing, and UE104 is
		// caught by the first branch.
		if (error.getErrorString().equals("UE104")) {
		} else if (error.getErrorString()
				.equalsIgnoreCase("UE108")) {
			Toast.makeText(this, getString(R.string.string_not_found_recordfile),Toast.LENGTH_LONG).show();
		} else if (error.getErrorString().equals("UE001") || error.getErrorString().equals("UE002")) {
		} else if (error.getErrorString().equals("UE004")) {
			if(requesttimes < 2){
				requesttimes++;
				mGetLiveVideoBiz.request(mDeviceserial);
			}
		} else if (error.getErrorString().equals("UE005")
				|| error.getErrorString().equals("UE006")
				|| error.getErrorString().equals("UE101")
				|| error.getErrorString().equals("UE102")
				|| error.getErrorString().equals("UE103")
				|| error.getErrorString().equals("UE104")) {
		} else if (error.getErrorString().equals("UE105")) {
			if (error.getInternalErrorCode() == 400031) {
				ToastUtil.show(this, "网络异常");
			} else if (error.getInternalErrorCode() == 400034) {
				ToastUtil.show(this, "网络异常,取流超时");
			} else if (error.getInternalErrorCode() == 400901) {
				ToastUtil.show(this, "设备不在线");
			} else if (error.getInternalErrorCode() == 400902) {
				ToastUtil.show(this, "网络异常,播放失败");
			} else if (error.getInternalErrorCode() == 395405) {
				ToastUtil.show(this, "网络异常,通讯超时");
			}
		} else if (error.getErrorString().equals("UE106")) {
		} else if (error.getErrorString().equals("UE107")) {
		}
	}

	@Override
	public void onVideoSizeChange(int width, int height) {
		Log.d(TAG, "onVideoSizeChange  width = " + width + "   height = "
				+ height);
	}

	@Override
	public void onPrepared() {
		Log.d(TAG, "onPrepared");
		// Playback begins as soon as the player reports it is prepared, in addition to the
		// startPlay call in the URL callback.
		mEZUIPlayer.startPlay();
	}

	@Override
	public void onPlayTime(Calendar calendar) {
		Log.d(TAG, "onPlayTime");
		if (calendar != null) {
			Log.d(TAG, "onPlayTime calendar = " + calendar.getTime().toString());
		}
	}

	@Override
	public void onPlayFinish() {
		Log.d(TAG, "onPlayFinish");
	}

	/**OnClickListener实现*/
	@Override
	public void onClick(View v) {
		// getStatus() 3 stops playback and shows the play icon, 2 starts playback and shows the
		// stop icon, and any other status is ignored.
		if (v == mBtnPlay) { // 开始播放、停止播放按钮

			if (mEZUIPlayer.getStatus() == 3) {
				mBtnPlay.setBackgroundResource(R.drawable.play_play_selector);
				mEZUIPlayer.stopPlay();
			} else if (mEZUIPlayer.getStatus() == 2) {
				mBtnPlay.setBackgroundResource(R.drawable.play_stop_selector);
				mEZUIPlayer.startPlay();
			}

		} else if (v == mSelectLevel) {
			// Switches between the two URLs: stops if status is 3, loads the other URL, flips the
			// flag, relabels and restarts. For example, with isVideoLevel false it loads
			// mPlayHDUrl and shows quality_hd.
			if (mEZUIPlayer.getStatus() == 3) {
				mEZUIPlayer.stopPlay();
			}
			if (isVideoLevel) {
				mEZUIPlayer.setPlayParams(playUrl, this);
				isVideoLevel = false;
				mSelectLevel.setText(R.string.quality_stand);
			} else {
				mEZUIPlayer.setPlayParams(mPlayHDUrl, this);
				isVideoLevel = true;
				mSelectLevel.setText(R.string.quality_hd);
			}
			mEZUIPlayer.startPlay();
		} else if (v == qualityHdBtn) {
			// The popup buttons close the popup first and then set their level explicitly instead
			// of toggling.
			closeQualityPopupWindow();
			if (mEZUIPlayer.getStatus() == 3) {
				mEZUIPlayer.stopPlay();
			}
			mEZUIPlayer.setPlayParams(mPlayHDUrl, this);
			isVideoLevel = true;
			mSelectLevel.setText(R.string.quality_hd);
			mEZUIPlayer.startPlay();
		} else if (v == qualityBalancedBtn) {
			closeQualityPopupWindow();
			if (mEZUIPlayer.getStatus() == 3) {
				mEZUIPlayer.stopPlay();
			}
			mEZUIPlayer.setPlayParams(playUrl, this);
			isVideoLevel = false;
			mSelectLevel.setText(R.string.quality_stand);
			mEZUIPlayer.startPlay();
		} else if (v == mFullScreenbtn) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Uses the real display shape rather than isFullScreen: a display wider than tall goes
			// to portrait, otherwise to landscape. The sizes are measured before rotation, and
			// onConfigurationChanged resizes again afterwards.
			if (mOrientationDetector.isWideScrren()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mEZUIPlayer.setSurfaceSize(dm.widthPixels, 0);
				isFullScreen = false;
				mTitleBar.setTitleVisible(true);
				mLandscapeTitleBar.setTitleVisible(false);

			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mEZUIPlayer.setSurfaceSize(dm.widthPixels, dm.heightPixels);
				isFullScreen = true;
				mTitleBar.setTitleVisible(false);
				mLandscapeTitleBar.setTitleVisible(true);
			}
		} else if (v == mOwnerShareRl) {
			// Runs only until upOwnerUI replaces the card's listener. The same store_type routing
			// applies, but without logo and address in the extras.
			if (mOpenBean != null && !TextUtils.isEmpty(mOpenBean.getStore_type())) {

				if (mOpenBean.getStore_type().equals("1") || mOpenBean.getStore_type().equals("2")) {
					StoreInfo mStoreInfo = new StoreInfo();
					mStoreInfo.store_name = mOpenBean.getStore_name();
					mStoreInfo.store_id = mOpenBean.getId();
					mStoreInfo.store_company_id = mOpenBean.getCompany_id();

					Intent intent = new Intent(PlayActivity.this, CityShopDetailActivity.class);
					intent.putExtra("extra:shop_type", 1);
					intent.putExtra("extra:shop_item", mStoreInfo);
					startActivity(intent);
				} else if (mOpenBean.getStore_type().equals("3")) {// 公司

					MyShopsBean mMyShopsBean = new MyShopsBean();
					mMyShopsBean.store_id = mOpenBean.getStore_id();
					mMyShopsBean.company_id = mOpenBean.getId();
					mMyShopsBean.name = mOpenBean.getStore_name();

					if (TextUtils.isEmpty(mMyShopsBean.store_id)
							|| TextUtils.isEmpty(mMyShopsBean.name)) {
						ToastUtil.show(PlayActivity.this, "无法获取该公司信息");
						return;
					}
					Intent intent = new Intent(PlayActivity.this, CityCompanyDetailActivity.class);
					intent.putExtra("extra:shop_item", mMyShopsBean);
					startActivity(intent);
				} else if (mOpenBean.getStore_type().equals("4")) {
					// 社会组织
					MyShopsBean mMyShopsBean = new MyShopsBean();
					mMyShopsBean.store_id = mOpenBean.getStore_id();
					mMyShopsBean.company_id = mOpenBean.getId();
					mMyShopsBean.name = mOpenBean.getStore_name();

					if (TextUtils.isEmpty(mMyShopsBean.store_id)
							|| TextUtils.isEmpty(mMyShopsBean.name)) {
						ToastUtil.show(PlayActivity.this, "无法获取该社会组织信息");
						return;
					}
					Intent intent = new Intent(PlayActivity.this, CityCompanyDetailActivity.class);
					intent.putExtra("extra:shop_item", mMyShopsBean);
					intent.putExtra("extra:jump_to_home_shop_type", 3);
					startActivity(intent);
				} else if (mOpenBean.getStore_type().equals("0")) {
					// 新闻
					Intent intent = new Intent(PlayActivity.this, CityNewsDeskDetailActivity.class);
					intent.putExtra("extra:news_id", mOpenBean.getId());
					startActivity(intent);
				}
			}
		} else if (v == mAttentionNumtv) {

			String type;
			// An is_like of "1" sends "2" to unlike. No loaded info, or any other value, sends
			// "1".
			if (mReplyInfo != null && mReplyInfo.getIs_like().equals("1")) {
				type = "2";// 已经点过赞则取消
			} else {
				type = "1";
			}
			mSendCameraAttentionBiz.request(mDeviceInfo.getDeviceSerial(), type);
		} else if (v == mEtReply) {
			// A new top-level comment carries only the serial and type 9, with no comment_id.
			// RESULT_OK reloads the list.
			Intent intent = new Intent(PlayActivity.this, CommentInputActivity.class);
			intent.putExtra("mDeviceInfo", mDeviceInfo.getDeviceSerial());
			intent.putExtra("type", 9);
			startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
		} else if( v== mCallPolicetv){		
			
			// The alarm is sent only after the confirm button, with the device serial and the
			// camera number.
			CustomDialog.Builder builder = new CustomDialog.Builder(PlayActivity.this);
			builder.setCancelable(false)
					.setTitle("报警")
					.setMessage("是否报警?")
					.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mSendCameraPoliceBiz.request(mDeviceInfo.getDeviceSerial(),mCameraInfo.getCameraNo());
							dialog.dismiss();
						}
					})
					.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
			
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		// Rotation ends here, so the surface and title bars follow the new display shape.
		setSurfaceSize();
	}

	private void setSurfaceSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// A display taller than wide gets width and 0 with the portrait bar, otherwise full width
		// and height with the landscape bar. For example, 1920x1080 is wide and sets isFullScreen
		// true.
		if (!mOrientationDetector.isWideScrren()) {
			mEZUIPlayer.setSurfaceSize(dm.widthPixels, 0);
			isFullScreen = false;
			mTitleBar.setTitleVisible(true);
			mLandscapeTitleBar.setTitleVisible(false);
		} else {
			mEZUIPlayer.setSurfaceSize(dm.widthPixels, dm.heightPixels);
			isFullScreen = true;
			mTitleBar.setTitleVisible(false);
			mLandscapeTitleBar.setTitleVisible(true);
		}
	}

	@Override
	public void onWindowSizeChanged(int w, int h, int oldw, int oldh) {
		// Guards calls made before initView assigns mEZUIPlayer, because the notifier is
		// registered before the player is looked up.
		if (mEZUIPlayer != null) {
			setSurfaceSize();
		}
	}

	/**
	 * 重力感应 监听
	 */
	public class MyOrientationDetector extends OrientationEventListener {

		private WindowManager mWindowManager;
		/**
		 * Last orientation bucket seen: 0, 90, 180 or 270, starting at 0.
		 */
		private int mLastOrientation = 0;

		public MyOrientationDetector(Context context) {
			super(context);
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}

		/**
		 * Compares the current display width and height. For example, 1080x1920 returns false and
		 * 1920x1080 returns true.
		 */
		public boolean isWideScrren() {
			Display currentDisplay = mWindowManager.getDefaultDisplay();
			Point dispSize = new Point();
			currentDisplay.getSize(dispSize);
			return dispSize.x > dispSize.y;
		}

		@Override
		public void onOrientationChanged(int orientation) {
			final int curOrientation = getCurentOrientationEx(orientation);
			// Acts only when the angle bucket changes. A fixed portrait or landscape request, set
			// by the fullscreen button or a back action, is switched back to SENSOR, so a manual
			// choice lasts until the device turns into another bucket.
			if (curOrientation != mLastOrientation) {
				mLastOrientation = curOrientation;

				int algoOrientation = getRequestedOrientation();
				switch (algoOrientation) {
				case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
					// 在竖屏和横屏状态,按照算法给出的方向自动切换
					PlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					break;
				}

			}
		}

		/**
		 * Buckets the angle: [45,135) gives 90, [135,225) gives 180, [225,315) gives 270, and
		 * everything else gives 0. That includes 330, 10 and the listener's -1 for an unknown
		 * orientation.
		 */
		private int getCurentOrientationEx(int angle) {
			int res = 0;

			if (angle < 315 && angle >= 45) {
				if (angle >= 45 && angle < 135) {
					res = 90;

				} else if (angle >= 135 && angle < 225) {
					res = 180;

				} else if (angle >= 225 && angle < 315) {
					res = 270;
				}
			}
			return res;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In fullscreen, back returns to portrait at full width and consumes the key. Otherwise
		// onDestroy is called directly before the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFullScreen) {
				// 恢复屏幕宽度来退出
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mEZUIPlayer.setSurfaceSize(dm.widthPixels, 0);
				isFullScreen = false;
				return true;
			} else {
				onDestroy();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	private void openQualityPopupWindow(View parent) {

		// Any existing popup is dismissed first, so at most one quality popup is shown. The button
		// for the level already in use is disabled.
		if (mEZUIPlayer == null) {
			return;
		}

		closeQualityPopupWindow();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.realplay_quality_items, null, true);

		qualityHdBtn = (Button) menuView.findViewById(R.id.quality_hd_btn);
		qualityHdBtn.setOnClickListener(this);
		qualityBalancedBtn = (Button) menuView.findViewById(R.id.quality_balanced_btn);
		qualityBalancedBtn.setOnClickListener(this);

		if (isVideoLevel) {
			qualityHdBtn.setEnabled(false);
		} else {
			qualityBalancedBtn.setEnabled(false);
		}

		qualityBalancedBtn.setVisibility(View.VISIBLE);
		qualityHdBtn.setVisibility(View.VISIBLE);

		int popupLen = Utils.dip2px(this, 120);

		mQualityPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, popupLen, true);
		mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LogUtil.infoLog(TAG, "KEYCODE_BACK DOWN");
				// The field is cleared before closeQualityPopupWindow runs, so that call does
				// nothing and does not dismiss the popup a second time.
				mQualityPopupWindow = null;
				closeQualityPopupWindow();
			}
		});

		try {
			// A negative y offset of popup height plus anchor height plus 8dp places the popup
			// above the anchor. For example, at density 2 with a 40px-tall anchor: -(240+40+16) =
			// -296px. If showing fails, the popup is closed again.
			mQualityPopupWindow.showAsDropDown(parent, Utils.dip2px(this, 20.0F), -(popupLen + parent.getHeight() + Utils.dip2px(this, 8.0F)));
		} catch (Exception e) {
			e.printStackTrace();
			closeQualityPopupWindow();
		}
	}

	private void closeQualityPopupWindow() {
		if (null != mQualityPopupWindow) {
			dismissPopWindow(mQualityPopupWindow);
			mQualityPopupWindow = null;
		}
	}

	private void dismissPopWindow(PopupWindow popupWindow) {
		if (null != popupWindow) {
			// Dismisses only while the activity is not finishing, and any exception from dismiss
			// is swallowed.
			if (!isFinishing()) {
				try {
					popupWindow.dismiss();
				} catch (Exception e) {

				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from the reply screen's request code reloads the list from page 0 in
		// replace mode.
		if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH) {
			mCurrentPage = 0;
			mRefreshType = true;
			mGetCameraReplyListBiz.request(mCurrentPage, mDeviceInfo.getDeviceSerial());
		}
	}

	/**
	 * Read from the "fromcitydetail" extra in initData.
	 */
	private int fromcitydetail;
	
}
