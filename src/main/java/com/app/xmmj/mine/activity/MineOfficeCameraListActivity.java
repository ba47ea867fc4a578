/*
 * Shows a company's camera devices in a pull-to-refresh grid and opens a player screen for the
 * device the user taps. initialize reads the company extras and wires a chain of request callbacks
 * (access token, SMS code, binding, device password). It then asks for the user's permission ids.
 * When that lookup returns, getCameraInfoList shows the locally stored device list or requests one
 * from the server. mCurrentPage is shared by every load path: page 0 clears the adapter and
 * rewrites the stored copy, and each non-empty page advances it. mDatas and mPermission decide
 * both which list request is sent and which player activity a tap starts.
 */
package com.app.xmmj.mine.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.GridViewWithHeaderAndFooter;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.xmmj.R;
import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.biz.GetCameraBindBiz;
import com.app.xmmj.biz.GetCameraInfoListBiz;
import com.app.xmmj.biz.GetCameraSmsCodeBiz;
import com.app.xmmj.biz.GetCameraTokenBiz;
import com.app.xmmj.biz.VerifyCameraPasswordBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.app.xmmj.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.xmmj.ezopen.testnewui.NearCameraRealPlayActivity;
import com.app.xmmj.ezopen.testnewui.NewMineOrNearCameraEzRealPlay;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.ezopen.util.SelectCameraDialog;
import com.app.xmmj.mine.adapter.MineOfficeCameraListAdapter;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;
import com.google.gson.Gson;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 摄像头列表
 */
public class MineOfficeCameraListActivity extends BaseActivity implements View.OnClickListener, SelectCameraDialog.CameraItemClick {

    protected static final String TAG = "CameraListActivity";

    /**
     * Created in initData and registered on the application context, so onDestroy unregisters it
     * from that same context; it refreshes the grid when a device-added broadcast arrives.
     */
    private BroadcastReceiver mReceiver = null;
    private PullToRefreshGridView mGridView = null;
    private MineOfficeCameraListAdapter mAdapter = null;
    private LinearLayout mNoCameraTipLy = null;
    private LinearLayout mGetCameraFailTipLy = null;
    private TextView mCameraFailTipTv = null;
    private BelowView mBelowView;
    private ListView mBelowList;

    private int mClickType;
    public static final int TAG_CLICK_PLAY = 0x01;
    public static final int TAG_CLICK_REMOTE_PLAY_BACK = 0x02;
    public static final int TAG_CLICK_SET_DEVICE = 0x03;
    public static final int TAG_CLICK_ALARM_LIST = 0x04;
    private boolean bIsFromSetting = false;
    /**
     * Request code for every player launch; onActivityResult reloads page 0 only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE = 100;
    private static final int SHOW_DIALOG_DEL_DEVICE = 1;
    private int mLoadType = 0;
    private static final int LOAD_MY_DEVICE = 0;
    private static final int LOAD_SHARE_DEVICE = 1;
    /**
     * Index of the next page to request. Pull-down and a RESULT_OK from the player reset it to 0.
     * It is incremented after any non-empty page, whether from the server or from the stored copy.
     */
    private int mCurrentPage = 0;

    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Set to true only inside the permission callback, when id "1" is present. It picks the player
     * activity and lets locked devices skip the password popup.
     */
    private boolean mPermission = false; //是否拥有该功能的权限

    /**
     * Popup inflated from ez_camera_regist_pop; its sure button sends the typed SMS code to the
     * bind request and its cancel button closes the screen.
     */
    private PopupView mRefuseReasonView;
    /**
     * Password popup shown for locked devices when the user lacks permission; its submit button
     * sends the typed password for verification.
     */
    private PopupView mPasswordView;
    private EditText mReasonEdt, mPasswordEdt;
    private TextView mTitleTv;
    private String mCompanyId;
    private String mCompanyName;
    /**
     * Adapter position of the locked device awaiting password verification; the verify callback
     * reads the follow flag and verify code from this position again.
     */
    private int mClickPosition;
    /**
     * Permission ids as strings, refilled by the permission callback; isPermission checks
     * membership here.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * From the "extra:from_where" extra, 0 when absent; only the value 1 lets permissions change
     * which list request is sent.
     */
    private int fromtype;

    private GetCameraInfoListBiz mGetCameraInfoListBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
    /**
     * The tapped locked device in both forms, stored so the password callback can launch the
     * player for it after verification.
     */
    private EZDeviceInfo mEntryDevice;
    private DevicesInfo mEntrySource;


    /**
     * Message 402 copies the access token held by the Ezviz API instance into the app's open SDK;
     * message 401 shows the SMS code popup over the grid; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d(TAG, "EzhandleMessage " + msg);
            switch (msg.what) {
                case 402: {
                    App.getOpenSDK().setAccessToken(EzvizAPI.getInstance().getEZAccessToken().getAccessToken());
                    break;
                }
                case 401:
                    mRefuseReasonView.showView(mGridView);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle, String classTag) {
        setContentView(R.layout.activity_mine_office_camera_list);
    }

    @Override
    protected void findView() {
        // Registers the device-added receiver, then looks up the grid, tip layouts and title view
        // that the callbacks built in initialize use.
        initData();
        initView();
    }


    @Override
    protected void initialize() {
        Utils.clearAllNotification(this);
        //获取数据来源
        Intent intent = getIntent();
        if (intent != null) {
            mCompanyId = intent.getStringExtra("companyid");
            mCompanyName = intent.getStringExtra("companyname");
            // With no extra, fromtype stays 0, so every list request goes through request(page,
            // companyId).
            fromtype = intent.getIntExtra("extra:from_where", 0);
        }
        //初始化添加设备弹窗
        setBelowView();
        // Sets the screen title before initPopup and initPasswordPopup reassign mTitleTv to their
        // popups' title views, so this line must stay ahead of those calls.
        mTitleTv.setText(mCompanyName);
        // Each server DevicesInfo is converted into an EZDeviceInfo with its cameras. The
        // converted list is consulted only for its size, and the adapter receives the original
        // DevicesInfo records.
        mGetCameraInfoListBiz = new GetCameraInfoListBiz(new GetCameraInfoListBiz.OnListener() {
            @Override
            public void onSuccess(List<DevicesInfo> ezDevices) {
                // The refresh indicator is stopped before the finishing check so the pull state
                // ends even when the screen is closing.
                mGridView.onRefreshComplete();
                if (MineOfficeCameraListActivity.this.isFinishing()) {
                    return;
                }
                if (ezDevices != null) {
                    List<EZDeviceInfo> ezDeviceInfoList = new ArrayList<>();
                    for (DevicesInfo ezDeviceInfo : ezDevices) {
                        EZDeviceInfo info = new EZDeviceInfo();
                        info.setDeviceName(ezDeviceInfo.getDeviceName());
                        info.setDeviceSerial(ezDeviceInfo.getDeviceSerial());
                        info.setDeviceType(ezDeviceInfo.getModel());
                        info.setStatus(ezDeviceInfo.getStatus());
                        info.setIsEncrypt(ezDeviceInfo.getIsEncrypt());
                        info.setDefence(ezDeviceInfo.getDefence());
                        info.setCameraNum(ezDeviceInfo.getCameraNum());
                        info.setDeviceCover(ezDeviceInfo.getPic());

                        // Cameras map one to one; a null or empty camera list gives the device an
                        // empty list rather than null.
                        List<EZCameraInfo> ezCameaInfoList = new ArrayList<>();
                        if (ezDeviceInfo.getCameraInfo() != null && ezDeviceInfo.getCameraInfo().size() > 0) {
                            for (DevicesInfo.CameraInfoBean ezCameraInfo : ezDeviceInfo.getCameraInfo()) {
                                EZCameraInfo cameraInfo = new EZCameraInfo();
                                cameraInfo.setDeviceSerial(ezCameraInfo.getDeviceSerial());
                                cameraInfo.setCameraCover(ezCameraInfo.getPicUrl());
                                cameraInfo.setCameraName(ezCameraInfo.getChannelName());
                                cameraInfo.setCameraNo(ezCameraInfo.getChannelNo());
                                cameraInfo.setIsShared(ezCameraInfo.getIsShared());
                                cameraInfo.setVideoLevel(ezCameraInfo.getVideoLevel());
                                ezCameaInfoList.add(cameraInfo);
                            }
                        }

                        info.setCameraInfoList(ezCameaInfoList);
                        ezDeviceInfoList.add(info);
                    }
                    mNoCameraTipLy.setVisibility(View.GONE);

                    // The empty tip is shown when this response brought nothing and the adapter
                    // holds nothing or is about to be cleared (page 0).
                    if ((mAdapter.getCount() == 0 || mCurrentPage == 0) && ezDeviceInfoList.size() == 0) {
                        mGridView.setVisibility(View.GONE);
                        mNoCameraTipLy.setVisibility(View.VISIBLE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                    }

                    // On page 0 the response replaces the grid: the adapter is cleared and the raw
                    // response is stored as JSON under the member id and company id, the same keys
                    // getCameraInfoList reads. Example: after a pull-down, a response of 3 devices
                    // clears the grid, stores those 3, moves the page to 1 and adds the 3.
                    if (mCurrentPage == 0) {
                        mAdapter.clearAll();
                        mAdapter.notifyDataSetChanged();
                        String result = new Gson().toJson(ezDevices);
                        App.getInstance().getDao().updateDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, mCompanyId, result);
                    }
                    // The page only advances on a non-empty response, so an empty pull-up asks for
                    // the same page again next time.
                    if (ezDevices.size() > 0) {
                        mCurrentPage++;
                    }
                    if (ezDevices != null && ezDevices.size() > 0) {
                        addCameraList(ezDevices);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null list on page 0 empties the grid, removes stored devices with
                    // deleteDevices (called without member or company keys) and shows the empty
                    // tip; on later pages a null list changes nothing.
                    if (mCurrentPage == 0) {
                        mAdapter.clearAll();
                        App.getInstance().getDao().deleteDevices();
                        mGridView.setVisibility(View.GONE);
                        mNoCameraTipLy.setVisibility(View.VISIBLE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String msg, int state) {
                mGridView.onRefreshComplete();
                dismissProgressDialog();
                if (msg.contains("110003") || msg.contains("110002")) {
                    mGetCameraTokenBiz.request();
                } else {
                    ToastUtil.show(MineOfficeCameraListActivity.this, msg);
                }
            }
        });
        // A new token is installed in the open SDK. If the failure message contains the given
        // code, the chain moves on to requesting an SMS code.
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String token) {
                App.getInstance();
                App.getOpenSDK().setAccessToken(token);
            }

            @Override
            public void onFail(String msg, int state) {
                if (msg.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                } else {
                    ToastUtil.show(MineOfficeCameraListActivity.this, msg);
                }
            }
        });
        // A sent SMS code opens the code popup. If the failure message contains the given code, a
        // non-cancelable dialog opens whose only button closes this screen.
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mRefuseReasonView.showView(mGridView);
            }

            @Override
            public void onFail(String msg, int state) {
                if (msg.contains("1041")) {
                    new CustomDialog.Builder(MineOfficeCameraListActivity.this).setCancelable(false)
                            .setMessage("请求验证码太频繁，请30秒后重试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create().show();
                } else {
                    ToastUtil.show(MineOfficeCameraListActivity.this, msg);
                }
            }
        });
        // After a successful bind, a new token is requested. This closes the chain token → SMS
        // code → bind → token.
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(MineOfficeCameraListActivity.this, msg);
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String msg, int state) {
                ToastUtil.show(MineOfficeCameraListActivity.this, msg);
            }
        });

        // On successful verification, the player is launched for the stored mEntryDevice. With
        // permission it uses NewMineOrNearCameraEzRealPlay, otherwise NearCameraRealPlayActivity.
        // The title here is the device's name, not a camera set name.
        mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                if (mEntryDevice.getCameraInfoList() != null && mEntryDevice.getCameraInfoList().size() > 0) {
                    EZCameraInfo item = EZUtils.getSelectCameraInfoFromDevice(mEntryDevice);
                    if (item == null) {
                        return;
                    }
                    Intent i;
                    if (mPermission) {
                        i = new Intent(MineOfficeCameraListActivity.this, NewMineOrNearCameraEzRealPlay.class);
                    } else {
                        i = new Intent(MineOfficeCameraListActivity.this, NearCameraRealPlayActivity.class);
                    }
                    i.putExtra("com.videogo.EXTRA_CAMERA_INFO", item);
                    i.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEntryDevice);
                    // mClickPosition must still index the same device; a refresh between the tap
                    // and verification would make these reads come from whatever item now sits at
                    // that position.
                    i.putExtra("iscollect", mAdapter.getItem(mClickPosition).getIs_follow().equals("1") ? true : false);
                    i.putExtra("fromtype", 2);
                    i.putExtra("extra:permission", mPermission);
                    i.putExtra("title", mEntrySource.getName());
                    i.putExtra("verifycode", mAdapter.getItem(mClickPosition).getVerifycode());
                    startActivityForResult(i, REQUEST_CODE);
                }
            }

            @Override
            public void onVerifyFail(String msg, int state) {
                ToastUtil.show(MineOfficeCameraListActivity.this, msg);
            }
        });

        //获取全局token
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            mGetCameraTokenBiz.request();
        }
        //初始化验证码弹窗与设备密码弹窗
        initPopup();
        initPasswordPopup();
        // The device list is loaded only after the permission lookup returns, because the request
        // choice (isPermission) and the player choice (mPermission) depend on it. A successful
        // response, even an empty one, and a failure both load the list.
        mPermissionListBiz = new OAPermissionListBiz(new OAPermissionListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPermissionListBean> dataList) {
                // The id list is cleared before refilling so a repeated callback does not stack
                // duplicate ids.
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }
                if (dataList != null && dataList.size() > 0) {
                    for (OAPermissionListBean oaPermissionListBean : dataList) {
                        // Blank ids are skipped. Example: ids "1", "16" and "" give mDatas ["1",
                        // "16"] and set mPermission to true.
                        if (!TextUtils.isEmpty(oaPermissionListBean.id)) {
                            mDatas.add(oaPermissionListBean.id);
                            if (oaPermissionListBean.id.equals("1")) {
                                mPermission = true;
                            }
                        }
                    }
                }
                // Both success and failure go on to load the list; on failure mDatas stays as it
                // was, empty on the first call.
                getCameraInfoList(true);
            }

            @Override
            public void onFailure(String msg, int state) {
                getCameraInfoList(true);
            }

            @Override
            public void onDetailSuccess(List<OAPermissionListBean> dataList, List<OAPermissionListBean> dataOtherList) {

            }

            @Override
            public void onJobSucess(OAPermissionJobListBean oaPermissionJobListBean) {

            }
        });
        mPermissionListBiz.requestSelf("1000", "1", mCompanyId);
    }


    /**
     * True when either number, converted to a string, is in mDatas. Example: isPermission(-1, 21)
     * is true if mDatas holds "-1" or "21".
     */
    private boolean isPermission(int permission, int internalPermission) {
        return mDatas.contains(String.valueOf(permission)) || mDatas.contains(String.valueOf(internalPermission));
    }


    private void initPasswordPopup() {
        View conentView = LayoutInflater.from(this).inflate(R.layout.ez_camera_password_pop, null);
        mPasswordView = new PopupView(this, conentView);


        mTitleTv = (TextView) conentView.findViewById(R.id.operate_title);
        conentView.findViewById(R.id.cancel_password).setOnClickListener(this);
        conentView.findViewById(R.id.submit_password).setOnClickListener(this);
        mPasswordEdt = (EditText) conentView.findViewById(R.id.edit_password_camera);

        // Any touch that reaches the popup's root view dismisses it; returning false leaves the
        // event unconsumed.
        conentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordView.dismissView();
                return false;
            }
        });
    }


    private void initPopup() {
        View conentView = LayoutInflater.from(this).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(this, conentView);


        // The popup's title view replaces the screen title reference, as initPasswordPopup does
        // after it.
        mTitleTv = (TextView) conentView.findViewById(R.id.operate_title);
        conentView.findViewById(R.id.cancel).setOnClickListener(this);
        conentView.findViewById(R.id.sure).setOnClickListener(this);
        mReasonEdt = (EditText) conentView.findViewById(R.id.edit_refuse_reason);
    }


    /**
     * 初始化View
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);

        mAdapter = new MineOfficeCameraListAdapter(MineOfficeCameraListActivity.this);
        mGridView = (PullToRefreshGridView) findViewById(R.id.camera_listview);
        // BOTH enables pull-down, which reloads from page 0, and pull-up, which requests
        // mCurrentPage.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setAdapter(mAdapter);
        // 点击监听
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("---", "position=" + position);
                // The same position yields the raw record, for lock, follow and verify-code
                // fields, and the SDK form, for camera list and status.
                DevicesInfo ezDeviceInfo = mAdapter.getItem(position);
                EZDeviceInfo deviceInfo = mAdapter.getItemEZdevice(position);

                if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                    // Status 0 counts as offline and stops here with a toast.
                    if (deviceInfo.getStatus() == 0) {
                        ToastUtil.show(MineOfficeCameraListActivity.this, "设备不在线");
                        return;
                    }
                    // A lock flag of "1" stores the device and position for the password path.
                    // Without permission, the password popup is shown instead of playing; with
                    // permission, execution falls through to a direct launch.
                    if (ezDeviceInfo.getIs_lock().equals("1")) {  //设备上锁
                        mEntryDevice = deviceInfo;
                        mEntrySource = ezDeviceInfo;
                        mClickPosition = position;
                        if (!mPermission) { //无权限时出现密码弹窗
                            mPasswordView.showView(mGridView);
                            return;
                        }
                    }
                    if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                        EZCameraInfo item = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                        if (item == null) {
                            return;
                        }
                        Intent i;
                        // Player choice: EzReplayAndReplyActivity with permission,
                        // NearCameraRealPlayActivity without.
                        if (mPermission) {
                            i = new Intent(MineOfficeCameraListActivity.this, EzReplayAndReplyActivity.class);
                        } else {
                            i = new Intent(MineOfficeCameraListActivity.this, NearCameraRealPlayActivity.class);
                        }
                        i.putExtra("com.videogo.EXTRA_CAMERA_INFO", item);
                        i.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                        i.putExtra("iscollect", mAdapter.getItem(position).getIs_follow().equals("1") ? true : false);
                        i.putExtra("fromtype", 2);
                        i.putExtra("verifycode", ezDeviceInfo.getVerifycode());
                        i.putExtra("extra:permission", mPermission);
                        // The title prefers the first camera's set name and falls back to the
                        // device name when that is empty.
                        if (!TextUtils.isEmpty(ezDeviceInfo.getCameraInfo().get(0).getSet_name())) {
                          i.putExtra("title",ezDeviceInfo.getCameraInfo().get(0).getSet_name());
                        } else {
                            i.putExtra("title", ezDeviceInfo.getName());
                        }
                        startActivityForResult(i, REQUEST_CODE);
                    }
                } else {
                    LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                }
            }
        });
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // Resetting to page 0 makes the response clear the adapter and rewrite the stored
                // copy.
                mCurrentPage = 0;
                // Request rule, repeated in getCameraInfoList and onActivityResult and to be kept
                // in step: when fromtype is 1 and none of the ids 1, 16, -1 or 21 are held, the
                // company-share request is used; every other case requests by company id.
                if (fromtype == 1) {
                    if (isPermission(1, 16) || isPermission(-1, 21)) {
                        mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
                    } else {
                        mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, "5", fromtype + "", "1");
                    }
                } else {
                    mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // Pull-up keeps mCurrentPage, which is the index after the last non-empty page, so
                // the response is appended.
                if (fromtype == 1) {
                    if (isPermission(1, 16) || isPermission(-1, 21)) {
                        mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
                    } else {
                        mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, "5", fromtype + "", "1");
                    }
                } else {
                    mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
                }
            }
        });
        mNoCameraTipLy = (LinearLayout) findViewById(R.id.no_camera_tip_ly);
        mGetCameraFailTipLy = (LinearLayout) findViewById(R.id.get_camera_fail_tip_ly);
        mCameraFailTipTv = (TextView) findViewById(R.id.get_camera_list_fail_tv);
    }


    /**
     * 初始化广播接收器
     */
    private void initData() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtil.debugLog(TAG, "onReceive:" + action);
                // Only the device-added action refreshes the grid; the filter registers no other
                // action.
                if (action.equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
                    refreshButtonClicked();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        getApplicationContext().registerReceiver(mReceiver, filter);
    }


    /**
     * 设置弹窗
     */
    private void setBelowView() {
        // Add-device popup filled from R.array.add_devices; touching its root view dismisses it.
        View conentView = LayoutInflater.from(this).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this, conentView);
        mBelowView.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        conentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });

        mBelowList = (ListView) conentView.findViewById(R.id.popup_list);
        final MyShopSelectTypeAdapter adapter = new MyShopSelectTypeAdapter(MineOfficeCameraListActivity.this);
        mBelowList.setAdapter(adapter);
        String[] datas = getResources().getStringArray(R.array.add_devices);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(datas));
        adapter.setType(1);
        adapter.setDataSource(list);

        //列表点击事件
        mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens manual adding and position 1 opens QR scanning, both carrying
                // the company id. Any other position only dismisses the popup.
                if (position == 0) {

                    //手动添加
                    ToastUtil.show(MineOfficeCameraListActivity.this, "打开手动添加");
                    Intent intent = new Intent(MineOfficeCameraListActivity.this, MineAddCameraActivity.class);
                    intent.putExtra("extra:ezcamere_create_type", "1");
                    intent.putExtra("extra:ezcamera_create_from_id", mCompanyId);
                    intent.putExtra("extra:comefrom", "1");
                    MineOfficeCameraListActivity.this.startActivity(intent);
                } else if (position == 1) {
                    //扫描二维码添加
                    Intent i = new Intent(MineOfficeCameraListActivity.this, CaptureActivity.class);
                    i.putExtra("extra:is_ezopen", true);
                    i.putExtra("extra:is_mine_ezopen", true);
                    i.putExtra("extra:ezcamere_create_type", "1");
                    i.putExtra("extra:comefrom", "1");
                    i.putExtra("extra:ezcamera_create_from_id", mCompanyId);
                    MineOfficeCameraListActivity.this.startActivity(i);
                }
                mBelowView.dismissBelowView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    /**
     * 获取摄像头信息列表，有缓存时直接显示缓存
     */
    private void getCameraInfoList(boolean showProgress) {
        // Stored devices are read under the same member id and company id that a page-0 server
        // response writes.
        List<DevicesInfo> devicesInfos = App.getInstance().getDao().getDevicesInfo(
                DaoSharedPreferences.getInstance().getUserInfo().member_id, mCompanyId
        );

        // When stored devices exist, they are shown and no server request is sent. Otherwise the
        // usual request rule applies. Example: after one successful load, reopening the screen
        // shows the stored list and sets the page to 1, so a pull-up then asks the server for page
        // 1.
        if (devicesInfos != null && devicesInfos.size() > 0) {
            List<EZDeviceInfo> ezDeviceInfoList = new ArrayList<>();
            for (DevicesInfo ezDeviceInfo : devicesInfos) {
                EZDeviceInfo info = new EZDeviceInfo();
                info.setDeviceName(ezDeviceInfo.getDeviceName());
                info.setDeviceSerial(ezDeviceInfo.getDeviceSerial());
                info.setDeviceType(ezDeviceInfo.getModel());
                info.setStatus(ezDeviceInfo.getStatus());
                info.setIsEncrypt(ezDeviceInfo.getIsEncrypt());
                info.setDefence(ezDeviceInfo.getDefence());
                info.setCameraNum(ezDeviceInfo.getCameraNum());
                info.setDeviceCover(ezDeviceInfo.getPic());

                List<EZCameraInfo> ezCameaInfoList = new ArrayList<>();
                if (ezDeviceInfo.getCameraInfo() != null && ezDeviceInfo.getCameraInfo().size() > 0) {
                    for (DevicesInfo.CameraInfoBean ezCameraInfo : ezDeviceInfo.getCameraInfo()) {
                        EZCameraInfo cameraInfo = new EZCameraInfo();
                        cameraInfo.setDeviceSerial(ezCameraInfo.getDeviceSerial());
                        cameraInfo.setCameraCover(ezCameraInfo.getPicUrl());
                        cameraInfo.setCameraName(ezCameraInfo.getChannelName());
                        cameraInfo.setCameraNo(ezCameraInfo.getChannelNo());
                        cameraInfo.setIsShared(ezCameraInfo.getIsShared());
                        cameraInfo.setVideoLevel(ezCameraInfo.getVideoLevel());
                        ezCameaInfoList.add(cameraInfo);
                    }
                }

                info.setCameraInfoList(ezCameaInfoList);
                ezDeviceInfoList.add(info);
            }

            mGetCameraFailTipLy.setVisibility(View.GONE);
            mNoCameraTipLy.setVisibility(View.GONE);
            if (mAdapter.getCount() == 0 && ezDeviceInfoList.size() == 0) {
                mGridView.setVisibility(View.GONE);
                mNoCameraTipLy.setVisibility(View.VISIBLE);
                mGetCameraFailTipLy.setVisibility(View.GONE);
            }
            // On the first load the page is still 0, so the adapter is cleared before the stored
            // devices are added.
            if (mCurrentPage == 0) {
                mAdapter.clearAll();
            }
            if (ezDeviceInfoList.size() > 0) {
                mCurrentPage++;
            }
            addCameraList(devicesInfos);
            mAdapter.notifyDataSetChanged();
        } else {
            if (fromtype == 1) {
                if (isPermission(1, 16) || isPermission(-1, 21)) {
                    mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
                } else {
                    mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, "5", fromtype + "", "1");
                }
            } else {
                mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
            }
        }
    }


    /**
     * Appends records in list order without checking for duplicates; the callers clear the adapter
     * first when a page-0 replacement is wanted.
     */
    private void addCameraList(List<DevicesInfo> list) {
        int length = list.size();
        for (int i = 0; i < length; i++) {
            DevicesInfo item = list.get(i);
            mAdapter.addItem(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            getApplicationContext().unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
       return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_list_refresh_btn:
                refreshButtonClicked();
                break;
            case R.id.no_camera_tip_ly:
                refreshButtonClicked();
                break;
            // Cancelling the SMS code popup also closes this screen.
            case R.id.cancel:
                mRefuseReasonView.dismissView();
                finish();
                break;
            case R.id.cancel_password:  //密码弹窗
                mPasswordView.dismissView();
                break;
            case R.id.submit_password:  //设备密码验证
                // An empty password is rejected here with a toast; a non-empty one is verified
                // against mEntryDevice's serial and handled in the verify callback.
                if (TextUtils.isEmpty(mPasswordEdt.getText().toString())) {
                    ToastUtil.show(this, "请输入摄像头查看密码");
                    return;
                }
                mVerifyCameraPasswordBiz.request(mPasswordEdt.getText().toString(), mEntryDevice.getDeviceSerial());
                break;
            case R.id.sure:
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(this, "请输入您收到的短信验证码");
                    return;
                }
                // The popup is dismissed right after sending; the outcome arrives through the bind
                // callback.
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                mRefuseReasonView.dismissView();
                break;
            default:
                break;
        }
    }


    private void refreshButtonClicked() {
        // Restores the grid and hides both tips, which the empty-list paths hide or show, before
        // putting the grid into refreshing state.
        mGridView.setVisibility(View.VISIBLE);
        mNoCameraTipLy.setVisibility(View.GONE);
        mGetCameraFailTipLy.setVisibility(View.GONE);
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setRefreshing();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.update_exit).setIcon(R.drawable.exit_selector);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (dialog != null) {
            // The dialog is removed so it is rebuilt on its next show, and its message is
            // centered.
            removeDialog(id);
            // 消息内容居中
            ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from the player reloads from page 0 through the server, bypassing the stored
        // copy.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mCurrentPage = 0;
            if (fromtype == 1) {
                if (isPermission(1, 16) || isPermission(-1, 21)) {
                    mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
                } else {
                    mGetCameraInfoListBiz.requestcompanyshare(mCurrentPage, "5", fromtype + "", "1");
                }
            } else {
                mGetCameraInfoListBiz.request(mCurrentPage, mCompanyId);
            }
        }
    }


    @Override
    public void onCameraItemClick(EZDeviceInfo deviceInfo, int type) {

    }
}
