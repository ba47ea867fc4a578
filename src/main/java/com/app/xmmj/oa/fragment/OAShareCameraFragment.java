/*
 * Shows a pull-to-refresh grid of shared cameras loaded page by page from the app server. Each
 * returned DevicesInfo is turned into an EZDeviceInfo for EZCameraListAdapter, and the matching
 * source record is kept beside it. The fromtype argument, plus fromcitydetail in city-detail mode,
 * picks which list request is sent, how channels are filtered and which player screen opens. A
 * list failure carrying one of two codes starts a chain: a token request, then on code 10011 an
 * SMS-code request, whose popup sends a bind request that updates the user role and asks for the
 * token again. The isrequesting flag gates every list request and is cleared only in the list
 * callbacks.
 */
package com.app.xmmj.oa.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.GridViewWithHeaderAndFooter;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.xmmj.R;
import com.app.xmmj.adapter.EZCameraListAdapter;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.GetCameraBindBiz;
import com.app.xmmj.biz.GetCameraInfoListBiz;
import com.app.xmmj.biz.GetCameraSmsCodeBiz;
import com.app.xmmj.biz.GetCameraTokenBiz;
import com.app.xmmj.biz.GetCameraUserUpdataBiz;
import com.app.xmmj.biz.VerifyCameraPasswordBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.activity.PlayBackListActivity;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.app.xmmj.ezopen.devicemgt.EZDeviceSettingActivity;
import com.app.xmmj.ezopen.message.EZMessageActivity2;
import com.app.xmmj.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.xmmj.ezopen.testnewui.NearCameraRealPlayActivity;
import com.app.xmmj.ezopen.testnewui.NewMineOrNearCameraEzRealPlay;
import com.app.xmmj.ezopen.testnewui.NewUiEzRealPlayActivity;
import com.app.xmmj.ezopen.uikit.PlayActivity;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;
import com.google.gson.Gson;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * initialize dereferences mAdapter, so it depends on findView, and through it initView, having run
 * first. Grid callbacks read mAdapter and mGetDeviceList by the same position, so both must keep
 * the same order.
 */
public class OAShareCameraFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag passed to LogUtil in the click handlers and the broadcast receiver.
     */
    protected static final String TAG = "OAInnerCameraFragment";

    /**
     * Screens started with this code cause a reload from page 0 in onActivityResult when they
     * return, provided no list request is in flight.
     */
    private static final int REQUEST_CODE = 100;
    private static final int LOAD_MY_DEVICE = 0;
    private static final int LOAD_SHARE_DEVICE = 1;

    /**
     * The adapter callbacks store one of these values in mClickType before they act on the clicked
     * item.
     */
    public static final int TAG_CLICK_PLAY = 1;     //播放，点击播放按钮
    public static final int TAG_CLICK_REMOTE_PLAY_BACK = 2; //点击回放
    public static final int TAG_CLICK_SET_DEVICE = 3;   //设备设置
    public static final int TAG_CLICK_ALARM_LIST = 4;   //报警列表

    /**
     * Dialog id passed to the host activity's showDialog when a delete is clicked; the activity
     * builds the dialog.
     */
    private static final int SHOW_DIALOG_DEL_DEVICE = 1;

    private BroadcastReceiver mReceiver = null;
    private PullToRefreshGridView mListView = null;
    private EZCameraListAdapter mAdapter = null;
    private LinearLayout mNoCameraTipLy = null;
    private LinearLayout mGetCameraFailTipLy = null;
    private TextView mCameraFailTipTv = null;
    private boolean bIsFromSetting = false;
    private int mLoadType = LOAD_MY_DEVICE;
    /**
     * Page index sent with each list request. Refreshes set it to 0. onSuccess adds 1 when the
     * server returns any records, and a pull-up while it is still 0 uses 1. Example: the first
     * load of page 0 returns 8 devices, so it becomes 1 and the next pull-up asks for page 1.
     */
    private int mCurrentPage = 0;
    /**
     * Popup for the SMS verification code. Its sure button sends the bind request and its cancel
     * button finishes the host activity.
     */
    private PopupView mRefuseReasonView; //短信验证码界面
    /**
     * Popup that asks for the camera view password before an encrypted device is opened without
     * permission.
     */
    private PopupView mPasswordView; // 验证密码界面
    private EditText mReasonEdt;
    private EditText mPasswordEdt;
    private TextView mTitleTv;
    /**
     * Holds one of the TAG_CLICK_* values, written by the adapter click callbacks.
     */
    private int mClickType;
    /**
     * 点击的位置
     */
    private int mClickPosition;
    /**
     * Text in the empty-state layout. initialize sets it according to fromtype.
     */
    private TextView mNoCameraTipsTv;
    //获取摄像头列表
    private GetCameraInfoListBiz mGetCameraInfoListBiz;
    //获取摄像头token
    private GetCameraTokenBiz mGetCameraTokenBiz;
    //获取摄像头短信验证
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    //请求绑定摄像头
    private GetCameraBindBiz mGetCameraBindBiz;

    //更新摄像头用户角色
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    //验证摄像机密码
    private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
    /**
     * Source records in the same order as the converted devices passed to the adapter. It is
     * rebuilt on page 0 and extended on later pages, and positions from grid clicks index into it.
     */
    private List<DevicesInfo> mGetDeviceList;
    /**
     * Normalised in onCreateView to "1", "2" or "3" when the argument was "11", "22" or "33". The
     * values "1", "2", "3" and "6" select the list endpoint and the player activity.
     */
    private String fromtype = "1";
    /**
     * Non-empty only when the argument was "11", "22" or "33". It turns on channel filtering and
     * keeps only online devices, and it selects the company-share or shop-share requests.
     */
    private String fromcitydetail;
    //暂存DeviceInfo，便于对话框操作
    private EZDeviceInfo mEntryDevice;
    /**
     * Source record of the encrypted device waiting for password verification. Its name and
     * verifycode go into the player intent once the password is accepted.
     */
    private DevicesInfo mEntrySource;
    /**
     * Read from the arguments. It selects player activities, lets encrypted devices open without a
     * password, and shows devices whose switchs value is "2".
     */
    private boolean mPermission = false;
    /**
     * True while a list request is out. Every list request path checks it, and only the list
     * callbacks clear it, so a second pull or refresh during a request is ignored.
     */
    private boolean isrequesting = false;
    /**
     * Request type passed unchanged to every list request variant.
     */
    private String mRequestType = "5";

    /**
     * Stores fromtype and the permission flag under the keys that onCreateView reads back.
     * City-detail mode is selected by passing "11", "22" or "33".
     */
    public static OAShareCameraFragment newInstance(String fromtype, boolean mPermission) {
        Bundle bundle = new Bundle();

        OAShareCameraFragment fragment = new OAShareCameraFragment();
        bundle.putString("extra:from_where", fromtype);
        bundle.putBoolean("extra:permission", mPermission);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        // Maps a city-detail argument to its base type. Example: "22" gives fromtype "2" and
        // fromcitydetail "22". Any other value is kept as it is, and fromcitydetail stays null.
        if (getArguments() != null) {
            fromtype = getArguments().getString("extra:from_where");
            if (fromtype.equals("11")) {
                fromtype = "1";
                fromcitydetail = "11";
            } else if (fromtype.equals("22")) {
                fromtype = "2";
                fromcitydetail = "22";
            } else if (fromtype.equals("33")) {
                fromtype = "3";
                fromcitydetail = "33";
            }
            mPermission = getArguments().getBoolean("extra:permission", false);
        }

        return inflater.inflate(R.layout.oa_inner_cameralist_page, null);
    }

    @Override
    protected void findView() {
        // initData registers the device-added receiver. initView then creates the adapter and
        // looks up the views that initialize and the list callbacks use.
        initData();
        initView();
    }


    @Override
    protected void initialize() {
        // Clears pending notifications through the video SDK's Utils before the list is loaded.
        Utils.clearAllNotification(getContext());
        // The permission flag reaches the adapter before any item is added.
        mAdapter.setPermisson(mPermission);
        //获取摄像头列表
        mGetCameraInfoListBiz = new GetCameraInfoListBiz(new GetCameraInfoListBiz.OnListener() {
            @Override
            public void onSuccess(List<DevicesInfo> data) {
                // The refresh animation is stopped and isrequesting is cleared first. This also
                // happens when the host is finishing, so later pulls are not blocked.
                mListView.onRefreshComplete();
                isrequesting = false;
                dismissProgressDialog();
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                if (data != null) {
                    // Page 0, or no list yet, starts a fresh source list. Later pages append to
                    // the existing one.
                    if (mCurrentPage == 0 || mGetDeviceList == null) {
                        mGetDeviceList = new ArrayList<>();
                    }
                    List<EZDeviceInfo> mBaseCameraList = new ArrayList<>();
                    for (DevicesInfo bean : data) {
                        // Devices that report no cameras are dropped before conversion. They
                        // appear in neither list.
                        if (bean.getCameraNum() > 0) {
                            EZDeviceInfo mBaseCamera = new EZDeviceInfo();
                            mBaseCamera.setDeviceName(bean.getDeviceName());
                            mBaseCamera.setDeviceSerial(bean.getDeviceSerial());
                            // The server model becomes the SDK device type, and the server pic
                            // becomes the device cover.
                            mBaseCamera.setDeviceType(bean.getModel());
                            mBaseCamera.setStatus(bean.getStatus());
                            mBaseCamera.setIsEncrypt(bean.getIsEncrypt());
                            mBaseCamera.setDefence(bean.getDefence());
                            mBaseCamera.setCameraNum(bean.getCameraNum());
                            mBaseCamera.setDeviceCover(bean.getPic());
                            List<EZCameraInfo> mBaseCameraInfoList = new ArrayList<>();
                            if (bean.getCameraInfo() != null && bean.getCameraInfo().size() > 0) {
                                for (DevicesInfo.CameraInfoBean bean1 : bean.getCameraInfo()) {
                                    EZCameraInfo mBaseCameraInfo = new EZCameraInfo();
                                    mBaseCameraInfo.setDeviceSerial(bean1.getDeviceSerial());
                                    mBaseCameraInfo.setCameraCover(bean1.getPicUrl());
                                    mBaseCameraInfo.setCameraName(bean1.getChannelName());
                                    mBaseCameraInfo.setCameraNo(bean1.getChannelNo());
                                    mBaseCameraInfo.setIsShared(bean1.getIsShared());
                                    mBaseCameraInfo.setVideoLevel(bean1.getVideoLevel());
                                    // In city-detail mode, a channel with a non-empty set name is
                                    // kept only when channel_share is 1, and channels without a
                                    // set name are always kept. Example: channels A (set name,
                                    // share 0) and B (no set name) leave only B. Outside that mode
                                    // every channel is kept.
                                    if (!TextUtils.isEmpty(fromcitydetail)) {
                                        if (!TextUtils.isEmpty(bean1.getSet_name())) {
                                            if (bean1.getChannel_share() == 1) {
                                                mBaseCameraInfoList.add(mBaseCameraInfo);
                                            }
                                        } else {
                                            mBaseCameraInfoList.add(mBaseCameraInfo);
                                        }
                                    } else {
                                        mBaseCameraInfoList.add(mBaseCameraInfo);
                                    }
                                }
                            }
                            mBaseCamera.setCameraInfoList(mBaseCameraInfoList);

                            // City-detail mode keeps a device only if its status is 1 and at least
                            // one channel survived the filter. The source record and the converted
                            // device are added together so their positions match.
                            if (!TextUtils.isEmpty(fromcitydetail)) {
                                if (mBaseCamera.getStatus() == 1 && mBaseCamera.getCameraInfoList() != null && mBaseCamera.getCameraInfoList().size() > 0) {
                                    mGetDeviceList.add(bean);
                                    mBaseCameraList.add(mBaseCamera);
                                }
                            } else {
                                // Outside city-detail mode, a device whose switchs is "2" is added
                                // to both lists only when mPermission is true, so the two lists
                                // stay the same length.
                                if (bean.getSwitchs().equals("2")) { //判断设备是否展示在OA展示
                                    if (mPermission) {
                                        mGetDeviceList.add(bean);
                                        mBaseCameraList.add(mBaseCamera);
                                    }
                                } else {
                                    mGetDeviceList.add(bean);
                                    mBaseCameraList.add(mBaseCamera);
                                }

                            }
                        }
                    }
                    // This check runs before page 0 clears the adapter, so on a refresh it only
                    // fires if the adapter was already empty.
                    if (mAdapter.getCount() == 0 && mBaseCameraList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mNoCameraTipLy.setVisibility(View.VISIBLE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                    }
                    // A refresh drops the old adapter items just before the new ones are added.
                    if (mCurrentPage == 0) {
                        mAdapter.clearAll();
                    }
                    // The page advances on the raw response size, not on how many devices survived
                    // filtering. A page whose devices were all filtered out therefore still moves
                    // the next pull-up forward.
                    if (data.size() > 0) {
                        mCurrentPage++;
                    }
                    // New devices are added to the adapter with their matching source records,
                    // then the grid is redrawn.
                    if (mBaseCameraList.size() > 0) {

                        mListView.setVisibility(View.VISIBLE);
                        mNoCameraTipLy.setVisibility(View.GONE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                        addCameraList(mBaseCameraList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Nothing kept and an empty adapter shows the empty-state layout.
                        // Otherwise the existing items stay and a no-more-data toast is shown.
                        if (mAdapter.getCount() <= 0) {
                            mAdapter.clearAll();
                            mListView.setVisibility(View.GONE);
                            mNoCameraTipLy.setVisibility(View.VISIBLE);
                            mGetCameraFailTipLy.setVisibility(View.GONE);
                        } else {
                            ToastUtil.show(getContext(), "没有更多数据了");
                        }
                    }
                } else {
                    // A null response on page 0 clears the adapter and deletes the locally stored
                    // share devices through the app DAO. A null response on a later page changes
                    // nothing.
                    if (mCurrentPage == 0) {
                        mAdapter.clearAll();
                        App.getInstance().getDao().deleteShareDevices();
                        mListView.setVisibility(View.GONE);
                        mNoCameraTipLy.setVisibility(View.VISIBLE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                isrequesting = false;
                dismissProgressDialog();

                // Messages containing either code request a new camera token instead of showing
                // the error. The list itself is not requested again here.
                if (msg.contains("110003") || msg.contains("110002")) {
                    mGetCameraTokenBiz.request();
                } else {
                    ToastUtil.show(getContext(), msg);
                }
            }
        });

        //获取摄像机token
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String op) {
                dismissProgressDialog();
                App.getInstance();
                // The new token goes onto the SDK object from App.getOpenSDK, which the start-up
                // check in initialize reads.
                App.getOpenSDK().setAccessToken(op);
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                // A token failure with code 10011 requests an SMS code. The success callback of
                // that request shows the code popup anchored on the grid.
                if (msg.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                } else {
                    ToastUtil.show(getContext(), msg);
                }
            }
        });

        //获取摄像头短信验证码
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String data) {
                mRefuseReasonView.showView(mListView);
            }

            @Override
            public void onFail(String msg, int code) {
                if (msg.contains("1041")) {
                    // The too-frequent dialog cannot be cancelled. Confirming it finishes the host
                    // activity.
                    new CustomDialog.Builder(getContext()).setCancelable(false).setMessage("请求验证码太频繁，请30秒后重试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).create().show();
                } else {
                    ToastUtil.show(getContext(), msg);
                }
            }
        });

        //请求绑定摄像头
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(getContext(), message);
                //绑定成功调用更新用户角色
                mGetCameraUserUpdataBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        //更新摄像头用户角色
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String message) {
                ToastUtil.show(getContext(), message);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        //验证设备密码
        mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                // mEntryDevice and mEntrySource were stored by onPlayClick before the password
                // popup opened. The player is launched only if the device has channels and a
                // channel can be selected.
                if (mEntryDevice.getCameraInfoList() != null && mEntryDevice.getCameraInfoList().size() > 0) {
                    EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(mEntryDevice);
                    if (cameraInfo == null) {
                        return;
                    }
                    Intent intent;
                    // Types "1", "6" and "3" choose between two players by permission. Any other
                    // type, such as "2", uses NewUiEzRealPlayActivity.
                    if (fromtype.equals("1") || fromtype.equals("6") || fromtype.equals("3")) {
                        if (mPermission) {
                            intent = new Intent(getContext(), NewMineOrNearCameraEzRealPlay.class);
                        } else {
                            intent = new Intent(getContext(), NearCameraRealPlayActivity.class);
                        }
                    } else {
                        intent = new Intent(getContext(), NewUiEzRealPlayActivity.class);
                    }
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEntryDevice);
                    intent.putExtra("extra:permission", mPermission);
                    intent.putExtra("title", mEntrySource.getName());
                    // The collect flag is true only when the source record at the clicked position
                    // has is_follow equal to "1".
                    intent.putExtra("iscollect", mGetDeviceList != null && mGetDeviceList.size() > 0 && mGetDeviceList.get(mClickPosition).getIs_follow().equals("1") ? true : false);
                    // fromtype is sent as an int here. The normalised values are all numeric
                    // strings, so the parse succeeds for them.
                    intent.putExtra("fromtype", Integer.valueOf(fromtype));
                    intent.putExtra("verifycode", mEntrySource.getVerifycode());
                    // Started for a result so that returning from the player reloads page 0. The
                    // password popup is dismissed only after the player starts.
                    startActivityForResult(intent, REQUEST_CODE);
                    mPasswordView.dismissView();
                }
            }

            @Override
            public void onVerifyFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        // A token is fetched at start-up only when the SDK has none or has an empty access token.
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            mGetCameraTokenBiz.request();
        }
        initPopup();
        initPasswordPopup();
        // Types "1", "2" and "3" share one empty-state message, and "6" uses a family-only
        // message. Other types keep the layout's text.
        if (fromtype.equals("1") || fromtype.equals("2") || fromtype.equals("3")) {
            mNoCameraTipsTv.setText("暂无共享的视野哦~");
        } else if (fromtype.equals("6")) {
            mNoCameraTipsTv.setText("暂无视野，此处的视野只有家庭成员才能看到");
        }
        // The first load uses mCurrentPage 0 through the same request routing as the refresh
        // paths.
        getCameraInfoList(true);
    }

    /**
     * 初始化查看密码弹框
     */
    private void initPasswordPopup() {
        // Builds the password popup. Its cancel and submit buttons are routed to onClick, which
        // verifies the entered password against mEntryDevice.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ez_camera_password_pop, null);
        mPasswordView = new PopupView(getContext(), view);
        mTitleTv = (TextView) view.findViewById(R.id.operate_title);
        view.findViewById(R.id.cancel_password).setOnClickListener(this);
        view.findViewById(R.id.submit_password).setOnClickListener(this);
        mPasswordEdt = (EditText) view.findViewById(R.id.edit_password_camera);
        // Touching the popup's root view dismisses it. Returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordView.dismissView();
                return false;
            }
        });
    }

    /**
     * 初始化申请摄像机短信弹窗
     */
    private void initPopup() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(getContext(), view);
        // initPasswordPopup also assigns mTitleTv and runs after this method, so the field ends up
        // holding the password popup's title view.
        mTitleTv = (TextView) view.findViewById(R.id.operate_title);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.sure).setOnClickListener(this);
        mReasonEdt = (EditText) view.findViewById(R.id.edit_refuse_reason);
    }

    private void initView() {
        // The adapter holds converted devices and, through addsourcitem, the source records. Its
        // getItem and getSourceItem are read by the same click position.
        mAdapter = new EZCameraListAdapter(getContext());
        mAdapter.setOnClickListener(new EZCameraListAdapter.OnClickListener() {
            @Override
            public void onPlayClick(BaseAdapter adapter, View clickView, int position) {
                mClickType = TAG_CLICK_PLAY;
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                DevicesInfo sourceItem = mAdapter.getSourceItem(position);
                if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                    // A status of 0 means the device is offline. Play stops with a toast.
                    if (deviceInfo.getStatus() == 0) {
                        ToastUtil.show(getContext(), "设备不在线");
                        return;
                    }
                    // For an encrypted device the entry state is saved first. Without permission
                    // the password popup opens and play waits for verification. With permission
                    // the code falls through and plays directly.
                    if (sourceItem.getIs_lock().equals("1")) { //加密摄像机
                        mEntryDevice = deviceInfo;
                        mEntrySource = sourceItem;
                        mClickPosition = position;
                        if (!mPermission) {
                            mPasswordView.showView(mListView);
                            return;
                        }
                    }
                    if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                        EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                        if (cameraInfo == null) {
                            return;
                        }
                        Intent intent;
                        // Permission selects the replay-and-reply screen; otherwise the plain
                        // PlayActivity is used.
                        if (mPermission) {
                            intent = new Intent(getContext(), EzReplayAndReplyActivity.class);
                        } else {
                            intent = new Intent(getContext(), PlayActivity.class);
                        }
                        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                        intent.putExtra("extra:permission", mPermission);
                        // The title is the first channel's set name when present, otherwise the
                        // device name.
                        if (!TextUtils.isEmpty(sourceItem.getCameraInfo().get(0).getSet_name())) {
                            intent.putExtra("title", sourceItem.getCameraInfo().get(0).getSet_name());
                        } else {
                            intent.putExtra("title", sourceItem.getName());
                        }
                        intent.putExtra("iscollect", mGetDeviceList != null && mGetDeviceList.size() > 0 && mGetDeviceList.get(position).getIs_follow().equals("1") ? true : false);
                        // The verify code is read from mGetDeviceList at the adapter position,
                        // which relies on both lists being in the same order.
                        intent.putExtra("verifycode", mGetDeviceList.get(position).getVerifycode());
                        intent.putExtra("fromtype", Integer.valueOf(fromtype));
                        if (!TextUtils.isEmpty(fromcitydetail)) {
                            intent.putExtra("fromcitydetail", Integer.valueOf(fromcitydetail));
                        }
                        intent.putExtra("extra:devices_create_user", sourceItem.getMember_id());
                        intent.putExtra("AppKey", App.APP_KEY);
                        // The access token is read from the SDK at click time, so a token
                        // refreshed earlier is the one passed on.
                        intent.putExtra("AccessToekn", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken());
                        intent.putExtra("deviceserial", deviceInfo.getDeviceSerial());
                        startActivity(intent);
                    }
                } else {
                    LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                }
            }

            @Override
            public void onDeviceVideoClick(BaseAdapter adapter, View clickView, int position) {
            }

            @Override
            public void onRemotePlayBackClick(BaseAdapter adapter, View clickView, int position) {
                mClickType = TAG_CLICK_REMOTE_PLAY_BACK;
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                    if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                        LogUtil.d(TAG, "cameralist have one camera");
                        EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                        if (cameraInfo == null) {
                            return;
                        }
                        // The playback list opens on the current date for the selected channel.
                        Intent intent = new Intent(getContext(), PlayBackListActivity.class);
                        intent.putExtra("extra:queryDate", DateTimeUtil.getNow());
                        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                        intent.putExtra("verifycode", mGetDeviceList.get(position).getVerifycode());
                        intent.putExtra("iscollect", mGetDeviceList != null && mGetDeviceList.size() > 0 && mGetDeviceList.get(position).getIs_follow().equals("1") ? true : false);
                        intent.putExtra("fromtype", Integer.valueOf(fromtype));
                        startActivity(intent);
                    }
                } else {
                    LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                }
            }

            @Override
            public void onDevicePictureClick(BaseAdapter adapter, View clickView, int position) {
            }

            @Override
            public void onSetDeviceClick(BaseAdapter adapter, View clickView, int position) {
                mClickType = TAG_CLICK_SET_DEVICE;
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                DevicesInfo sourceItem = mAdapter.getSourceItem(position);
                // Finds the largest sort value among all source items, starting from 1, and passes
                // it to the settings screen. Example: sorts "2", "5" and "3" give 5; if every sort
                // is below 1, the result is 1. Integer.valueOf throws on a non-numeric sort.
                int max = 1;
                List<DevicesInfo> list = mAdapter.getSourcelist();
                for (DevicesInfo item : list) {
                    if (max < Integer.valueOf(item.getSort())) {
                        max = Integer.valueOf(item.getSort());
                    }
                }
                // The device and source record travel to the settings screen as JSON strings.
                // Unlike the other screens, fromtype is passed there as a string.
                Gson gson = new Gson();
                String deviceinfo_json = gson.toJson(deviceInfo);
                String sourceitem_json = gson.toJson(sourceItem);
                Intent intent = new Intent(getContext(), EZDeviceSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceinfo_json);
                intent.putExtra("extra:devices_num", max);
                intent.putExtra("sourcejson", sourceitem_json);
                intent.putExtra("iscollect", mGetDeviceList != null && mGetDeviceList.size() > 0 && mGetDeviceList.get(position).getIs_follow().equals("1") ? true : false);
                intent.putExtra("fromtype", fromtype);
                intent.putExtra("extra:from_share_oa_to_settiong", 2);
                // Started for a result, so returning from settings triggers a page-0 reload in
                // onActivityResult.
                OAShareCameraFragment.this.startActivityForResult(intent, REQUEST_CODE);
                bIsFromSetting = true;
            }

            @Override
            public void onDeleteClick(BaseAdapter adapter, View clickView, int position) {
                // Deletion only opens the host activity's dialog. The clicked position is not
                // stored here.
                getActivity().showDialog(SHOW_DIALOG_DEL_DEVICE);
            }

            @Override
            public void onAlarmListClick(BaseAdapter adapter, View clickView, int position) {
                mClickType = TAG_CLICK_ALARM_LIST;
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                Intent intent = new Intent(getContext(), EZMessageActivity2.class);
                // The alarm message screen receives only the device serial.
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
                startActivity(intent);
            }

            @Override
            public void onDeviceDefenceClick(BaseAdapter adapter, View clickView, int position) {
            }
        });
        mListView = (PullToRefreshGridView) findViewById(R.id.inner_camera_listview);
        // BOTH enables pull-down (refresh from page 0) and pull-up (next page).
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                //刷新最新
                if (!isrequesting) {
                    // Pull-down always restarts at page 0. Routing: types "1" and "3" use
                    // requestcompanyshare in city-detail mode and requestnew otherwise; "6" adds
                    // the stored home id; "2" uses requestshopshare in city-detail mode and
                    // requestshop otherwise.
                    mCurrentPage = 0;
                    if (fromtype.equals("1") || fromtype.equals("3")) {
                        if (!TextUtils.isEmpty(fromcitydetail)) {
                            if (fromcitydetail.equals("11") || fromcitydetail.equals("33")) {
                                mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, mRequestType, fromtype, "1");
                            }
                        } else {
                            mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype);
                        }
                    } else if (fromtype.equals("6")) {
                        mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype, DaoSharedPreferences.getInstance().getHomeId());
                    } else if (fromtype.equals("2")) {
                        if (!TextUtils.isEmpty(fromcitydetail) && fromcitydetail.equals("22")) {
                            mGetCameraInfoListBiz.requestshopshare(mCurrentPage, mRequestType, fromtype, "1");
                        } else {
                            mGetCameraInfoListBiz.requestshop(mCurrentPage, mRequestType, fromtype);
                        }
                    }
                    isrequesting = true;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                //刷新更多
                if (!isrequesting) {
                    // If no page has been loaded yet, pull-up asks for page 1 rather than
                    // repeating page 0.
                    if (mCurrentPage == 0) {
                        mCurrentPage = 1;
                    }
                    if (fromtype.equals("1") || fromtype.equals("3")) {
                        if (!TextUtils.isEmpty(fromcitydetail)) {
                            if (fromcitydetail.equals("11") || fromcitydetail.equals("33")) {
                                mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, mRequestType, fromtype, "1");
                            }
                        } else {
                            mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype);
                        }
                    } else if (fromtype.equals("6")) {
                        mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype, DaoSharedPreferences.getInstance().getHomeId());
                    } else if (fromtype.equals("2")) {
                        if (!TextUtils.isEmpty(fromcitydetail) && fromcitydetail.equals("22")) {
                            mGetCameraInfoListBiz.requestshopshare(mCurrentPage, mRequestType, fromtype, "1");
                        } else {
                            mGetCameraInfoListBiz.requestshop(mCurrentPage, mRequestType, fromtype);
                        }
                    }
                    isrequesting = true;
                }
            }
        });

        mNoCameraTipLy = (LinearLayout) findViewById(R.id.no_camera_tip_ly);
        mNoCameraTipsTv = (TextView) findViewById(R.id.no_camera_tips_tv);
        mGetCameraFailTipLy = (LinearLayout) findViewById(R.id.get_camera_fail_tip_ly);
        mCameraFailTipTv = (TextView) findViewById(R.id.get_camera_list_fail_tv);
    }

    private void initData() {
        // Listens for the video SDK's add-device action and refreshes the grid when it arrives.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.debugLog(TAG, "onReceive:" + action);
                if (action.equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
                    refreshButtonClicked();
                }
            }
        };

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        // Registered on the application context and unregistered in onDestroyView. A
        // device-added broadcast triggers a visual refresh.
        getContext().getApplicationContext().registerReceiver(mReceiver, mFilter);
    }

    /**
     * 获取摄像头列表
     */
    private void getCameraInfoList(boolean bIsFirst) {
        // Uses the current mCurrentPage with the same routing as the pull handlers. It does
        // nothing while a request is out.
        if (!isrequesting) {
            if (fromtype.equals("1") || fromtype.equals("3")) {
                if (!TextUtils.isEmpty(fromcitydetail)) {
                    if (fromcitydetail.equals("11") || fromcitydetail.equals("33")) {
                        mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, mRequestType, fromtype, "1");
                    }
                } else {
                    mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype);
                }
            } else if (fromtype.equals("6")) {
                mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype, DaoSharedPreferences.getInstance().getHomeId());
            } else if (fromtype.equals("2")) {
                if (!TextUtils.isEmpty(fromcitydetail) && fromcitydetail.equals("22")) {
                    mGetCameraInfoListBiz.requestshopshare(mCurrentPage, mRequestType, fromtype, "1");
                } else {
                    mGetCameraInfoListBiz.requestshop(mCurrentPage, mRequestType, fromtype);
                }
            }
            isrequesting = true;
        }
    }

    /**
     * 将设备加入列表，并关联对应的源数据
     *
     * @param deviceList
     */
    private void addCameraList(List<EZDeviceInfo> deviceList) {
        // For each converted device, every source record with the same name, serial, picture and
        // first channel number is added to the adapter's source list, and then the device itself
        // is added. One device that matches two records adds two source entries.
        int size = deviceList.size();
        for (int i = 0; i < size; i++) {
            EZDeviceInfo item = deviceList.get(i);
            for (int j = 0; j < mGetDeviceList.size(); j++) {
                if (mGetDeviceList.get(j).getDeviceName().equals(item.getDeviceName())) {
                    if (mGetDeviceList.get(j).getDeviceSerial().equals(item.getDeviceSerial())) {
                        if (mGetDeviceList.get(j).getPic().equals(item.getDeviceCover())) {
                            // Only the first channel of each side is compared. This assumes both
                            // channel lists are non-empty for matching name, serial and picture.
                            if (mGetDeviceList.get(j).getCameraInfo().get(0).getChannelNo() == item.getCameraInfoList().get(0).getCameraNo()) {
                                mAdapter.addsourcitem(mGetDeviceList.get(j));
                            }
                        }
                    }
                }
            }
            mAdapter.addItem(item);
        }
    }

    /**
     * 设备列表刷新操作
     */
    public void setRefresh() {
        // Public refresh from page 0. It does nothing before initialize has created the list
        // request object, or while a request is in flight.
        if (mGetCameraInfoListBiz != null && !isrequesting) {
            mCurrentPage = 0;
            if (fromtype.equals("1") || fromtype.equals("3")) {
                if (!TextUtils.isEmpty(fromcitydetail)) {
                    if (fromcitydetail.equals("11") || fromcitydetail.equals("33")) {
                        mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, mRequestType, fromtype, "1");
                    }
                } else {
                    mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype);
                }
            } else if (fromtype.equals("6")) {
                mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype, DaoSharedPreferences.getInstance().getHomeId());
            } else if (fromtype.equals("2")) {
                if (!TextUtils.isEmpty(fromcitydetail) && fromcitydetail.equals("22")) {
                    mGetCameraInfoListBiz.requestshopshare(mCurrentPage, mRequestType, fromtype, "1");
                } else {
                    mGetCameraInfoListBiz.requestshop(mCurrentPage, mRequestType, fromtype);
                }
            }
            isrequesting = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_list_refresh_btn:
            case R.id.no_camera_tip_ly:
                // The flag is set before sending, so a second tap during the request is ignored.
                if (!isrequesting) {
                    isrequesting = true;
                    mCurrentPage = 0;
                    if (fromtype.equals("1") || fromtype.equals("3")) {
                        if (!TextUtils.isEmpty(fromcitydetail)) {
                            if (fromcitydetail.equals("11") || fromcitydetail.equals("33")) {
                                mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, mRequestType, fromtype, "1");
                            }
                        } else {
                            mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype);
                        }
                    } else if (fromtype.equals("6")) {
                        mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype, DaoSharedPreferences.getInstance().getHomeId());
                    } else if (fromtype.equals("2")) {
                        if (!TextUtils.isEmpty(fromcitydetail) && fromcitydetail.equals("22")) {
                            mGetCameraInfoListBiz.requestshopshare(mCurrentPage, mRequestType, fromtype, "1");
                        } else {
                            mGetCameraInfoListBiz.requestshop(mCurrentPage, mRequestType, fromtype);
                        }
                    }
                }
                break;
            // Cancelling the SMS popup finishes the host activity instead of returning to the
            // list.
            case R.id.cancel:
                mRefuseReasonView.dismissView();
                getActivity().finish();
                break;
            case R.id.cancel_password:
                mPasswordView.dismissView();
                break;
            case R.id.submit_password:
                // An empty password is rejected locally. Otherwise it is checked against the
                // serial of the device stored by onPlayClick.
                if (TextUtils.isEmpty(mPasswordEdt.getText().toString())) {
                    ToastUtil.show(getContext(), "请输入摄像头查看密码");
                } else {
                    mVerifyCameraPasswordBiz.request(mPasswordEdt.getText().toString(), mEntryDevice.getDeviceSerial());
                }
                break;
            case R.id.sure:
                // A non-empty code sends the bind request. The popup closes straight away, before
                // the response arrives.
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(getContext(), "请输入您收到的短信验证码");
                } else {
                    mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                    mRefuseReasonView.dismissView();
                }
                break;
        }
    }

    /**
     * 刷新操作
     */
    private void refreshButtonClicked() {
        // Shows the grid, hides both tip layouts, re-enables both pull directions and puts the
        // list into its refreshing state.
        mListView.setVisibility(View.VISIBLE);
        mNoCameraTipLy.setVisibility(View.GONE);
        mGetCameraFailTipLy.setVisibility(View.GONE);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setRefreshing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for REQUEST_CODE reloads from page 0, whatever the resultCode. It is skipped
        // while a request is in flight.
        if (requestCode == REQUEST_CODE && !isrequesting) {
            isrequesting = true;
            mCurrentPage = 0;
            if (fromtype.equals("1") || fromtype.equals("3")) {
                if (!TextUtils.isEmpty(fromcitydetail)) {
                    if (fromcitydetail.equals("11") || fromcitydetail.equals("33")) {
                        mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, mRequestType, fromtype, "1");
                    }
                } else {
                    mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype);
                }
            } else if (fromtype.equals("6")) {
                mGetCameraInfoListBiz.requestnew(mCurrentPage, mRequestType, fromtype, DaoSharedPreferences.getInstance().getHomeId());
            } else if (fromtype.equals("2")) {
                if (!TextUtils.isEmpty(fromcitydetail) && fromcitydetail.equals("22")) {
                    mGetCameraInfoListBiz.requestshopshare(mCurrentPage, mRequestType, fromtype, "1");
                } else {
                    mGetCameraInfoListBiz.requestshop(mCurrentPage, mRequestType, fromtype);
                }
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // The same refresh as the device-added receiver, triggered through the base fragment's
        // broadcast type.
        if (type == BroadCastCode.ADD_CAMERA_DEVICES_SUCESS) {
            refreshButtonClicked();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters on the application context, where initData registered it. Nulling the field
        // makes a repeated call skip this step.
        if (mReceiver != null) {
            getContext().getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }
}
