/*
 * Displays a pull-to-refresh grid of cameras for the current member and company. The grid is
 * filled first from the device list stored locally, and otherwise from paged server requests made
 * through GetCameraInfoListBiz. Each DevicesInfo record becomes an EZDeviceInfo, with its channels
 * as EZCameraInfo objects; the kept records are held in mGetDeviceList and paired with adapter
 * items by serial, and later lookups index that list by adapter position. Tapping play opens one
 * of three real-play screens chosen by fromtype and mPermission, with a password popup first when
 * a locked device is tapped without permission. Listed failure codes chain the business objects: a
 * list failure requests a token, a token failure requests an SMS code, and the code typed into the
 * popup goes to a bind request that then asks for a token again.
 */
package com.app.xmmj.ezopen.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.app.xmmj.ezopen.bean.DevicesInfo;
import com.app.xmmj.ezopen.devicemgt.EZDeviceSettingActivity;
import com.app.xmmj.ezopen.message.EZMessageActivity2;
import com.app.xmmj.ezopen.testnewui.NearCameraRealPlayActivity;
import com.app.xmmj.ezopen.testnewui.NewMineOrNearCameraEzRealPlay;
import com.app.xmmj.ezopen.testnewui.NewUiEzRealPlayActivity;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.ezopen.util.SelectCameraDialog;
import com.app.xmmj.mine.activity.MineAddCameraActivity;
import com.app.xmmj.shop.adapter.MyShopSelectTypeAdapter;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.BelowView;
import com.app.xmmj.widget.PopupView;
import com.google.gson.Gson;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 设备列表
 * 
 */
public class EZCameraListActivity extends BaseActivity implements View.OnClickListener,SelectCameraDialog.CameraItemClick {
    protected static final String TAG = "CameraListActivity";
    /**
     * Values stored in mClickType by the adapter callbacks. onCameraItemClick branches on the play
     * and remote-playback values only; the settings and alarm values are recorded but lead nowhere
     * else in this class.
     */
    public static final int TAG_CLICK_PLAY = 1;
    public static final int TAG_CLICK_REMOTE_PLAY_BACK = 2;
    public static final int TAG_CLICK_SET_DEVICE = 3;
    public static final int TAG_CLICK_ALARM_LIST = 4;

    private int mClickType;
    /**
     * Adapter position of the locked device waiting for its password. onVerifySuccess reads
     * mGetDeviceList at this index to get the follow flag, so it must still match the list when
     * verification returns.
     */
    private int mClickPosition;
    /**
     * Read from the launch intent. When true, a locked device plays without the password popup,
     * and fromtype 1 or 6 opens NewMineOrNearCameraEzRealPlay rather than
     * NearCameraRealPlayActivity.
     */
    private boolean mPermission = false;
    private BroadcastReceiver mReceiver = null;
    private PullToRefreshGridView mListView = null;
    private EZCameraListAdapter mAdapter = null;
    private LinearLayout mNoCameraTipLy = null;
    private LinearLayout mGetCameraFailTipLy = null;
    private TextView mNoCameraTipsTv;
    private TextView mCameraFailTipTv = null;
    private boolean bIsFromSetting = false;
    /**
     * Page source for GetCamersInfoListTask only: LOAD_MY_DEVICE calls getDeviceList and
     * LOAD_SHARE_DEVICE calls getSharedDeviceList.
     */
    private static final int LOAD_MY_DEVICE = 0;//我的设备
    private static final int LOAD_SHARE_DEVICE = 1;//分享给我的设备
    private int mLoadType = LOAD_MY_DEVICE;
    /**
     * Dialog id passed to showDialog by the adapter's delete callback.
     */
    private static final int SHOW_DIALOG_DEL_DEVICE = 1;
    
    /**
     * mPasswordEdt belongs to the password popup and mReasonEdt to the SMS-code popup; onClick
     * reads them on submit.
     */
    private EditText mPasswordEdt,mReasonEdt;
    /**
     * Assigned by both popup builders. initPasswordPopup runs after initPopup, so this field ends
     * up holding the password popup's title view.
     */
    private TextView mTitleTv;
    private PopupView mPasswordView,mRefuseReasonView;
    
    /**
     * The locked device and its source record, captured in onPlayClick. submit_password sends
     * mEntryDevice's serial for verification, and onVerifySuccess builds the play intent from both
     * fields.
     */
    private EZDeviceInfo mEntryDevice;
    private DevicesInfo mEntrySource;
    // requestCode for start EZCameraInfo Acitivy for result
    private static final int REQUEST_CODE = 100;
    
    /**
     * Index of the next page to request. It is reset to 0 for a full reload and advanced after a
     * non-empty server page or a non-empty cached load. Example: after a cached load of 3 devices
     * it is 1, so the first pull-up asks the server for page 1.
     */
    private int mCurrentPage = 0;// 获取数据页码
    /**
     * Source records of the devices shown, in adapter order. Adapter positions index into it to
     * read is_follow and verifycode, so it has to be rebuilt or extended in step with the adapter.
     */
    private List<DevicesInfo> mGetDeviceList;

    private GetCameraInfoListBiz mGetCameraInfoListBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;
    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
    /**
     * Launch origin taken from extra:from_where. It is compared with "1" and "6" by equals and
     * turned into an int by Integer.valueOf for the play screens, so those paths need a non-null
     * numeric string.
     */
    private String fromtype;
    private BelowView mBelowView;
    private ListView mBelowList;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity. It is also handed to getLeaveMessageData. what 401 shows the
     * SMS-code popup, 402 copies the EzvizAPI access token into the SDK, and 301 and 302 only cast
     * obj to a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d(TAG, "EzhandleMessage " + msg);
            switch (msg.what) {
            case 301:
            case 302: {
                String obj = (String) msg.obj;
                break;
            }
            case 401:
                mRefuseReasonView.showView(mListView);
                break;
            case 402:
                App.getOpenSDK().setAccessToken(EzvizAPI.getInstance().getEZAccessToken().getAccessToken());
                break;
            default:
                break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        // Only the layout is set here; views, popups and listeners are wired in findView and
        // initialize.
        setContentView(R.layout.cameralist_page);
    }

    @Override
    protected void findView() {
        // initData registers the add-device receiver before initView builds the adapter and grid,
        // and mAdapter must exist before initialize calls setPermisson on it.
        initData();
        initView();
    }

    @Override
    protected void initialize() {
        // 清除所有通知
        Utils.clearAllNotification(this);
        // fromtype and mPermission come from the launch intent. A missing extra:from_where leaves
        // fromtype null, which the equals checks later in this method dereference.
        Intent intent = getIntent();
        if(intent != null){
            fromtype = intent.getStringExtra("extra:from_where");
            mPermission = intent.getBooleanExtra("extra:permission", false);
            
        }
        mAdapter.setPermisson(mPermission);
        
        // Listener for paged device lists. onSuccess converts and filters each page, refreshes the
        // local cache on page 0, and advances mCurrentPage; onFail can start the token chain.
        mGetCameraInfoListBiz = new GetCameraInfoListBiz(new GetCameraInfoListBiz.OnListener() {

            @Override
            public void onSuccess(List<DevicesInfo> list) {

                // The refresh indicator and progress dialog are cleared before the isFinishing
                // check, so neither is left spinning when the activity is closing.
                mListView.onRefreshComplete();
                dismissProgressDialog();
                if (isFinishing()) {
                    return;
                }
                if (null != list ) {
                    // mGetDeviceList is rebuilt on the first page and extended on later pages, so
                    // it holds the devices kept so far, in the same order and under the same
                    // filter as the adapter items.
                    if (mCurrentPage == 0 || mGetDeviceList == null) {
                        mGetDeviceList =new ArrayList<DevicesInfo>();
                    }
                    // Only devices whose cameraNum is above zero are kept. Each becomes an
                    // EZDeviceInfo with its channel list, and its source record is appended to
                    // mGetDeviceList at the same time. Example: a page of 5 records where 2 report
                    // cameraNum 0 yields 3 entries in getList and 3 new entries in mGetDeviceList.
                    List<EZDeviceInfo> getList = new ArrayList<>();
                    for(DevicesInfo devicesInfo : list){
                        if(devicesInfo.getCameraNum() > 0){//设备下至少有一个监控（设备的摄像头数量cameraNum）
                            mGetDeviceList.add(devicesInfo);
                            EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
                            ezDeviceInfo.setDeviceName(devicesInfo.getDeviceName());
                            ezDeviceInfo.setDeviceSerial(devicesInfo.getDeviceSerial());
                            ezDeviceInfo.setDeviceType(devicesInfo.getModel());
                            ezDeviceInfo.setStatus(devicesInfo.getStatus());
                            ezDeviceInfo.setIsEncrypt(devicesInfo.getIsEncrypt());
                            ezDeviceInfo.setDefence(devicesInfo.getDefence());
                            ezDeviceInfo.setCameraNum(devicesInfo.getCameraNum());
                            ezDeviceInfo.setDeviceCover(devicesInfo.getPic());
                            
                            List<EZCameraInfo> cameraInfos = new ArrayList<EZCameraInfo>();
                            // A kept device with no channel entries still gets an empty camera
                            // list; the play and playback callbacks then return early for it.
                            if(devicesInfo.getCameraInfo() != null && devicesInfo.getCameraInfo().size() > 0){
                                for(DevicesInfo.CameraInfoBean cameraInfoBean : devicesInfo.getCameraInfo()){
                                    EZCameraInfo cameraInfo = new EZCameraInfo();
                                    cameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                                    cameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
                                    cameraInfo.setCameraName(cameraInfoBean.getChannelName());
                                    cameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
                                    cameraInfo.setIsShared(cameraInfoBean.getIsShared());
                                    cameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
                                    cameraInfos.add(cameraInfo);
                                }
                            }
                            
                            ezDeviceInfo.setCameraInfoList(cameraInfos);
                            
                            getList.add(ezDeviceInfo);
                        }
                    }
                    
                    
                    // On page 0 this check runs before clearAll, so the old items still count and
                    // the empty tip appears only when the grid was already empty. The else branch
                    // further down covers the other case.
                    if (mAdapter.getCount() == 0 && getList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mNoCameraTipLy.setVisibility(View.VISIBLE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                    }
                    // On the first page the old items are cleared, and the raw unfiltered server
                    // list is saved as JSON under the member id and company id. The next
                    // getCameraInfoList can then fill the grid from this cache without a request.
                    if(mCurrentPage == 0){
                        mAdapter.clearAll();
                        Gson gson = new Gson();
                        String json = gson.toJson(list);
                        //把获取到的设备列表存储到本地
                        App.getInstance().getDao().updateDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, 
                                DaoSharedPreferences.getInstance().getCompanyId(), json);
                    }

                    // The counter advances on any non-empty raw page, even when the cameraNum
                    // filter dropped every record, so the next pull-up moves on instead of asking
                    // for the same page again.
                    if (list.size() > 0) {
                        mCurrentPage++;
                    }
                
                    // When the page kept some devices, the grid is shown and addCameraList pairs
                    // each with its source record. When it kept none, a toast is shown if items
                    // are already displayed, and otherwise the grid is hidden in favour of the
                    // no-camera tip.
                    if (getList.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mNoCameraTipLy.setVisibility(View.GONE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                        addCameraList(getList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (mAdapter.getCount() > 0) {
                            ToastUtil.show(EZCameraListActivity.this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        } else {
                            mAdapter.clearAll();
                            mListView.setVisibility(View.GONE);
                            mNoCameraTipLy.setVisibility(View.VISIBLE);
                            mGetCameraFailTipLy.setVisibility(View.GONE);
                        }
                    }
                
                    
                }else{
                    // A null list on the first page empties the adapter and deletes the stored
                    // devices, so a later cache read cannot bring them back. A null list on a
                    // later page leaves the grid unchanged.
                    if(mCurrentPage == 0){
                        mAdapter.clearAll();
                        //清空本地的设备列表信息
                        App.getInstance().getDao().deleteDevices();
                        mListView.setVisibility(View.GONE);
                        mNoCameraTipLy.setVisibility(View.VISIBLE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(String error, int code) {
                mListView.onRefreshComplete();
                dismissProgressDialog();
                if (error.contains("110003") || error.contains("110002")) {
                    mGetCameraTokenBiz.request();
                } else {
                    ToastUtil.show(EZCameraListActivity.this, error);
                }
            }
        });
        
        // On success the token is installed into the SDK. A failure whose text contains the listed
        // code requests an SMS code, whose success shows the popup where the code is typed.
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {

            @Override
            public void onSuccess(String token) {
                dismissProgressDialog();
                App.getInstance().getOpenSDK().setAccessToken(token);
            }

            @Override
            public void onFail(String error, int code) {
                dismissProgressDialog();
                if(error.contains("10011")){
                    mGetCameraSmsCodeBiz.request();
                }else{
                    ToastUtil.show(EZCameraListActivity.this, error);
                }
            }
        });
        
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {

            @Override
            public void onSuccess(String msg) {
                // The SMS-code popup is anchored on the grid; its sure button sends the typed code
                // to mGetCameraBindBiz.
                mRefuseReasonView.showView(mListView);
            }

            @Override
            public void onFail(String error, int code) {
                // When the error text contains the listed code, a non-cancelable dialog is shown
                // whose only button dismisses it and closes this activity. Any other error is
                // shown as a toast.
                if(error.contains("1041")){
                    //请求验证码太频繁
                    new CustomDialog.Builder(EZCameraListActivity.this)
                    .setCancelable(false)
                    .setMessage("\u8bf7\u6c42\u9a8c\u8bc1\u7801\u592a\u9891\u7e41\uff0c\u8bf730\u79d2\u540e\u91cd\u8bd5")
                    .setPositiveButton("\u786e\u5b9a", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .create().show();
                }else{
                    ToastUtil.show(EZCameraListActivity.this, error);
                }
                
            }
        });
        
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {

            @Override
            public void onSuccess(String msg) {
                // After a successful bind, the user record is updated with an empty third argument
                // and fromtype as the fourth, and a new token is requested in parallel; the two
                // requests are not ordered against each other.
                ToastUtil.show(EZCameraListActivity.this, msg);
                mGetCameraUserUpdataBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, 
                                DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(EZCameraListActivity.this, error);
            }
        });
        
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {

            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(EZCameraListActivity.this, msg);
            }

            @Override
            public void onFail(String error, int code) {
                ToastUtil.show(EZCameraListActivity.this, error);
            }
        });
        
        // Runs after the password popup is submitted. On success it rebuilds the play intent that
        // onPlayClick builds, but from the mEntryDevice and mEntrySource saved at tap time.
        mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {

            @Override
            public void onVerifySuccess() {
                // The same empty-channel and null-camera guards as onPlayClick. If either returns,
                // the password popup stays open.
                if (mEntryDevice.getCameraInfoList() == null || mEntryDevice.getCameraInfoList().size() <= 0) {
                    return;
                }
                EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(mEntryDevice);
                if (cameraInfo == null) {
                    return;
                }
                Intent intent = null;
                // fromtype 1 or 6 selects the near-camera players, split by mPermission; any other
                // value opens NewUiEzRealPlayActivity.
                if(fromtype.equals("1") ||  fromtype.equals("6")){
                    if(mPermission){
                        intent = new Intent(EZCameraListActivity.this, NewMineOrNearCameraEzRealPlay.class);
                    }else{
                        intent = new Intent(EZCameraListActivity.this, NearCameraRealPlayActivity.class);
                    }
                }else{
                    intent = new Intent(EZCameraListActivity.this, NewUiEzRealPlayActivity.class);
                }
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEntryDevice);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("title", mEntrySource.getName());
                boolean iscollect = false;
                // The follow flag is read at the saved mClickPosition, relying on mGetDeviceList
                // still matching the adapter positions from when the device was tapped.
                if(mGetDeviceList != null && mGetDeviceList.size()>0){
                    DevicesInfo devicesInfo = mGetDeviceList.get(mClickPosition);
                    if(devicesInfo.getIs_follow().equals("1")){
                        iscollect = true;
                    }else{
                        iscollect = false;
                    }
                }
                intent.putExtra("iscollect", iscollect);
                // The play screens receive fromtype as an Integer, while the settings screen
                // receives it as a String.
                intent.putExtra("fromtype", Integer.valueOf(fromtype));
                intent.putExtra("verifycode", mEntrySource.getVerifycode());
                startActivityForResult(intent,REQUEST_CODE);
                // The popup is dismissed only after the player has been started, so a failed
                // verification leaves it open for another attempt.
                mPasswordView.dismissView();
            }

            @Override
            public void onVerifyFail(String msg, int errorCode) {
                ToastUtil.show(EZCameraListActivity.this, msg);
            }
        });
        // 如果token为null,获取setAccessToken
        if (App.getOpenSDK().getEZAccessToken() == null
                || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken()
                        .getAccessToken())) {
            // The token request runs alongside the list load below; if the list call still fails
            // with an expired-session code, onFail leads to this same request.
            mGetCameraTokenBiz.request();
        }
        
        // Both popups must exist before any listener shows them. initPasswordPopup runs second,
        // which decides which title view mTitleTv keeps.
        initPopup();
        initPasswordPopup();
        
        // The empty-grid tip text depends on fromtype; values other than 1 and 6 keep the layout's
        // own text.
        if(fromtype.equals("1")){
            mNoCameraTipsTv.setText("\u6682\u65e0\u5185\u90e8\u89c6\u91ce\u54e6~");
        }else if(fromtype.equals("6")){
            mNoCameraTipsTv.setText("\u6682\u65e0\u89c6\u91ce");
        }
        
        // The boolean argument is not read by getCameraInfoList; whether a network request is made
        // depends only on whether a stored list exists.
        getCameraInfoList(true);
    }

    /**
     * @Description: 初始化输入密码popup
     */
    private void initPasswordPopup() {
        // Cancel and submit are routed to onClick. A touch that reaches the popup's root view
        // dismisses it, and returning false leaves the event unconsumed.
        View passwordLayout = LayoutInflater.from(this).inflate(R.layout.ez_camera_password_pop, null);
        mPasswordView = new PopupView(this, passwordLayout);
        mTitleTv = (TextView)passwordLayout.findViewById(R.id.operate_title);
        View cancel = passwordLayout.findViewById(R.id.cancel_password);
        cancel.setOnClickListener(this);
        View sure = passwordLayout.findViewById(R.id.submit_password);
        sure.setOnClickListener(this);
        mPasswordEdt = (EditText)passwordLayout.findViewById(R.id.edit_password_camera);
        passwordLayout.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordView.dismissView();
                return false;
            }
        });
    }

    /**
     * @Description: 初始化弹出框  收到的短信验证码
     */
    private void initPopup() {
        // The cancel button of this SMS-code popup goes to onClick, which dismisses the popup and
        // also finishes the activity; sure sends the typed code to the bind request.
        View layout = LayoutInflater.from(this).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(this, layout);
        mTitleTv = (TextView)layout.findViewById(R.id.operate_title);
        View cancel = layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        View sure = layout.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        mReasonEdt = (EditText)layout.findViewById(R.id.edit_refuse_reason);
    }

    private void initView() {
        // The add-device bottom popup is built before the adapter, so add_iv can open it as soon
        // as its listener is set below.
        setBelowView();
        mAdapter = new EZCameraListAdapter(this);
        mAdapter.setOnClickListener(new EZCameraListAdapter.OnClickListener(){

            @Override
            public void onPlayClick(BaseAdapter adapter, View v, int position) {
                // mClickType is recorded so that a later onCameraItemClick knows which action
                // started it.
                mClickType = TAG_CLICK_PLAY;
                EZDeviceInfo item = mAdapter.getItem(position);
                DevicesInfo sourceitem = mAdapter.getSourceItem(position);
                if (item.getCameraInfoList() == null || item.getCameraInfoList().size() <= 0) {
                    LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                    return;
                }
                // A status of 0 stops playback with a toast before any lock check.
                if(item.getStatus() == 0){
                    ToastUtil.show(EZCameraListActivity.this, "\u8bbe\u5907\u4e0d\u5728\u7ebf");
                    return;
                }
                    //需要密码才能打开视频
                if(sourceitem.getIs_lock().equals("1")){
                    mEntryDevice = item;
                    mEntrySource = sourceitem;
                    mClickPosition = position;
                    if(!mPermission){
                        mPasswordView.showView(mListView);
                        return;
                    }
                }
                if (item.getCameraInfoList() != null && item.getCameraInfoList().size() > 0 ) {
                    // EZUtils chooses which camera of the device to play; a null result aborts
                    // without a message.
                    EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(item);
                    if(cameraInfo == null){
                        return;
                    }
                    Intent intent = null;
                    if(fromtype.equals("1") ||  fromtype.equals("6")){
                        if(mPermission){
                            intent = new Intent(EZCameraListActivity.this, NewMineOrNearCameraEzRealPlay.class);
                        }else{
                            intent = new Intent(EZCameraListActivity.this, NearCameraRealPlayActivity.class);
                        }
                    }else{
                        intent = new Intent(EZCameraListActivity.this, NewUiEzRealPlayActivity.class);
                    }
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", item);
                    intent.putExtra("extra:permission", mPermission);
                    intent.putExtra("title", sourceitem.getName());
                    boolean iscollect = false;
                    // The follow flag and verifycode come from mGetDeviceList at the adapter
                    // position, which relies on the two lists being built in the same order.
                    if(mGetDeviceList != null && mGetDeviceList.size()>0){
                        DevicesInfo devicesInfo = mGetDeviceList.get(position);
                        if(devicesInfo.getIs_follow().equals("1")){
                            iscollect = true;
                        }else{
                            iscollect = false;
                        }
                    }
                    intent.putExtra("verifycode", mGetDeviceList.get(position).getVerifycode());
                    intent.putExtra("iscollect", iscollect);
                    intent.putExtra("fromtype", Integer.valueOf(fromtype));
                    startActivityForResult(intent,REQUEST_CODE);
                }                
            }

            @Override
            public void onDeviceVideoClick(BaseAdapter adapter, View v, int position) {
                
            }

            @Override
            public void onDevicePictureClick(BaseAdapter adapter, View v, int position) {
                
            }

            @Override
            public void onRemotePlayBackClick(BaseAdapter adapter, View v, int position) {
                // Opens the playback list with the current time as the query date. It uses
                // startActivity rather than startActivityForResult, so returning from it does not
                // reload the grid.
                mClickType = TAG_CLICK_REMOTE_PLAY_BACK;
                EZDeviceInfo item = mAdapter.getItem(position);
                if (item.getCameraInfoList() == null || item.getCameraInfoList().size() <= 0) {
                    LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                    return;
                }
                if (item.getCameraInfoList() != null && item.getCameraInfoList().size() > 0) {
                    LogUtil.d(TAG, "cameralist have one camera");
                    EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(item);
                    if(cameraInfo == null){
                        return;
                    }
                    Intent intent = new Intent(EZCameraListActivity.this, PlayBackListActivity.class);
                    intent.putExtra("extra:queryDate", DateTimeUtil.getNow());
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    intent.putExtra("verifycode", mGetDeviceList.get(position).getVerifycode());
                    
                    boolean isCollect = false;
                    if(mGetDeviceList != null && mGetDeviceList.size()>0){
                        DevicesInfo devicesInfo = mGetDeviceList.get(position);
                        if(devicesInfo.getIs_follow().equals("1")){
                            isCollect = true;
                        }else{
                            isCollect = false;
                        }
                    }
                    intent.putExtra("iscollect", isCollect);
                    intent.putExtra("fromtype", Integer.valueOf(fromtype));
                    startActivity(intent);
                }                
            }

            @Override
            public void onSetDeviceClick(BaseAdapter adapter, View v, int position) {
                mClickType = TAG_CLICK_SET_DEVICE;
                EZDeviceInfo item = mAdapter.getItem(position);
                DevicesInfo sourceitem = mAdapter.getSourceItem(position);
                // maxnum becomes the largest sort value among the adapter's source records, with 1
                // as the floor. Example: sorts "2", "5" and "3" give 5; an empty source list
                // leaves 1.
                int maxnum = 1;
                for(DevicesInfo tempDevcicesInfo : mAdapter.getSourcelist()){
                    if(maxnum < Integer.valueOf(tempDevcicesInfo.getSort())){
                        maxnum = Integer.valueOf(tempDevcicesInfo.getSort());
                    }
                }
                // Both the device and its source record are passed as Gson JSON strings, so the
                // settings screen has to parse them back from these extras.
                Gson gson = new Gson();
                String deviceJson = gson.toJson(item);
                String sourceJson = gson.toJson(sourceitem);
                Intent intent = new Intent(EZCameraListActivity.this, EZDeviceSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceJson);
                intent.putExtra("sourcejson", sourceJson);
                intent.putExtra("extra:devices_num", maxnum);
                boolean iscollect = false;
                if(mGetDeviceList != null && mGetDeviceList.size()>0){
                    DevicesInfo devicesInfo = mGetDeviceList.get(position);
                    if(devicesInfo.getIs_follow().equals("1")){
                        iscollect = true;
                    }else{
                        iscollect = false;
                    }
                }
                intent.putExtra("iscollect", iscollect);
                intent.putExtra("fromtype", fromtype);
                startActivityForResult(intent,REQUEST_CODE);
                // Recorded when the settings screen is launched.
                bIsFromSetting = true;
            }

            @Override
            public void onDeviceDefenceClick(BaseAdapter adapter, View v, int position) {
                
            }

            @Override
            public void onDeleteClick(BaseAdapter adapter, View v, int position) {
                // Only the dialog id is used; the tapped position is not stored for the delete.
                EZCameraListActivity.this.showDialog(SHOW_DIALOG_DEL_DEVICE);
            }
            
            @Override
            public void onAlarmListClick(BaseAdapter adapter, View v, int position) {
                // Opens the message list for the device's serial and does not check its camera
                // list first.
                mClickType = TAG_CLICK_ALARM_LIST;
                EZDeviceInfo item = mAdapter.getItem(position);
                LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                Intent intent = new Intent(EZCameraListActivity.this, EZMessageActivity2.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", item.getDeviceSerial());
                startActivity(intent);
            }
        });
        mListView = (PullToRefreshGridView) findViewById(R.id.camera_listview);
        // Mode BOTH enables pull-down reload and pull-up paging on the grid.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // A pull-down restarts at page 0 and goes to the server directly; the success
                // listener then clears the grid and rewrites the cache. fromtype is passed as both
                // the second and third arguments.
                mCurrentPage = 0;
                mGetCameraInfoListBiz.requestnew(mCurrentPage,fromtype,fromtype);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // A pull-up while the counter is still 0 asks for page 1, so page 0 is not
                // requested twice. For example, after a null first page left the counter at 0, the
                // pull-up still moves forward.
                if (mCurrentPage == 0) {
                    mCurrentPage = 1;
                }
                mGetCameraInfoListBiz.requestnew(mCurrentPage,fromtype,fromtype);
            }
        });
        mNoCameraTipLy = (LinearLayout) findViewById(R.id.no_camera_tip_ly);
        mNoCameraTipsTv = (TextView) findViewById(R.id.no_camera_tips_tv);
        
        mGetCameraFailTipLy = (LinearLayout) findViewById(R.id.get_camera_fail_tip_ly);
        mCameraFailTipTv = (TextView) findViewById(R.id.get_camera_list_fail_tv);
        findViewById(R.id.add_iv).setOnClickListener(this);
    }

    private void initData() {

        // When the add-device action arrives, the grid is switched to its refreshing state. The
        // receiver is registered on the application context and unregistered in onDestroy through
        // the same context.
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
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        getApplicationContext().registerReceiver(mReceiver, filter);

    }
    
    /**
     * 底部弹出框
     */
    private void setBelowView() {
        // Builds the bottom popup opened by add_iv. Its rows come from R.array.add_devices, and a
        // touch reaching the popup's root view closes it.
        View belowview = LayoutInflater.from(this).inflate(
                R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(this,belowview);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) belowview.findViewById(R.id.popup_list);
        
        MyShopSelectTypeAdapter adapter = new MyShopSelectTypeAdapter(this);
        mBelowList.setAdapter(adapter);
        String classname[] = this.getResources().getStringArray(R.array.add_devices);
        List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(classname));
        adapter.setType(1);
        adapter.setDataSource(list);
        
        belowview.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        
        mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Row 0 opens manual camera creation and row 1 opens the scanner; both pass
                // fromtype and the company id. Any other row only closes the popup.
                if(position == 0){
                    Intent intent = new Intent(EZCameraListActivity.this,MineAddCameraActivity.class);
                    intent.putExtra("extra:ezcamere_create_type", fromtype);
                    intent.putExtra("extra:comefrom", fromtype);
                    intent.putExtra("extra:ezcamera_create_from_id", DaoSharedPreferences.getInstance().getCompanyId());
                    startActivity(intent);
                }else if(position == 1){
                    //扫码添加
                    Intent intent = new Intent(EZCameraListActivity.this,CaptureActivity.class);
                    intent.putExtra("extra:is_ezopen", true);
                    intent.putExtra("extra:is_mine_ezopen", true);
                    intent.putExtra("extra:comefrom", fromtype);
                    intent.putExtra("extra:ezcamere_create_type", fromtype);
                    intent.putExtra("extra:ezcamera_create_from_id", DaoSharedPreferences.getInstance().getCompanyId());
                    startActivity(intent);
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
        // The adapter's executor is shut down on every pause; nothing in this class restarts it on
        // resume.
        if (mAdapter != null)
            mAdapter.shutDownExecutorService();
    }

    private void getCameraInfoList(boolean headerOrFooter) {
        // Cache-first load keyed by member id and company id. A non-empty stored list is rendered
        // without a request; otherwise the server is asked for page mCurrentPage.
        List<DevicesInfo> list = App.getInstance().getDao().getDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, DaoSharedPreferences.getInstance().getCompanyId());
        if (null != list && list.size() > 0 ) {
                if (null != list ) {
                    mGetDeviceList =new ArrayList<DevicesInfo>();
                    dismissProgressDialog();
                   List<EZDeviceInfo> getList = new ArrayList<>();
                    for(DevicesInfo devicesInfo : list){
                        // The cached path keeps devices whose channel list is non-empty, while the
                        // server path keeps those with cameraNum above zero. The same record can
                        // pass one test and fail the other.
                        if(devicesInfo.getCameraInfo() != null && devicesInfo.getCameraInfo().size() > 0){//设备下至少有一个监控
                            mGetDeviceList.add(devicesInfo);
                            EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
                            ezDeviceInfo.setDeviceName(devicesInfo.getDeviceName());
                            ezDeviceInfo.setDeviceSerial(devicesInfo.getDeviceSerial());
                            ezDeviceInfo.setDeviceType(devicesInfo.getModel());
                            ezDeviceInfo.setStatus(devicesInfo.getStatus());
                            ezDeviceInfo.setIsEncrypt(devicesInfo.getIsEncrypt());
                            ezDeviceInfo.setDefence(devicesInfo.getDefence());
                            ezDeviceInfo.setCameraNum(devicesInfo.getCameraNum());
                            ezDeviceInfo.setDeviceCover(devicesInfo.getPic());
                            
                            List<EZCameraInfo> cameraInfos = new ArrayList<EZCameraInfo>();
                            if(devicesInfo.getCameraInfo() != null && devicesInfo.getCameraInfo().size() > 0){
                                for(DevicesInfo.CameraInfoBean cameraInfoBean : devicesInfo.getCameraInfo()){
                                    EZCameraInfo cameraInfo = new EZCameraInfo();
                                    cameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                                    cameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
                                    cameraInfo.setCameraName(cameraInfoBean.getChannelName());
                                    cameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
                                    cameraInfo.setIsShared(cameraInfoBean.getIsShared());
                                    cameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
                                    cameraInfos.add(cameraInfo);
                                }
                            }
                            
                            ezDeviceInfo.setCameraInfoList(cameraInfos);
                            
                            getList.add(ezDeviceInfo);
                        }
                    }
                    
                    // Both tips are hidden first, and the no-camera tip is shown again below only
                    // when nothing is displayed and the cache produced nothing.
                    mGetCameraFailTipLy.setVisibility(View.GONE);
                    mNoCameraTipLy.setVisibility(View.GONE);
                    if (mAdapter.getCount() == 0 && getList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mNoCameraTipLy.setVisibility(View.VISIBLE);
                        mGetCameraFailTipLy.setVisibility(View.GONE);
                    }
                    if(mCurrentPage == 0){
                        mAdapter.clearAll();
                    }
                    
                    // The counter advances only when the cache yielded items, so a later pull-up
                    // asks the server for page 1 while the cached items stay shown; this path does
                    // not rewrite the cache.
                    if (getList.size() > 0) {
                        
                        mCurrentPage++;
                    }
                    addCameraList(getList);
                    mAdapter.notifyDataSetChanged();
                }
        }else{//如果数据库没有的话 或者为null的话 去请求
            // Reached on first launch with an empty store, so this request uses page 0, and its
            // success listener saves the list for next time.
            mGetCameraInfoListBiz.requestnew(mCurrentPage,fromtype,fromtype);
        }

        
    }

    /**
     * Appends devices to the adapter and pairs each one with its first source entry from
     * mGetDeviceList, matched by device serial, so the adapter's two lists stay the same length.
     */
    private void addCameraList(List<EZDeviceInfo> infos) {
        EZDeviceInfo deviceInfo;
        int size = infos.size();
        // Matching stops at the first equal serial, so duplicate serials in mGetDeviceList all
        // pair with the earliest record. Each device costs a linear scan of that list.
        for (int i = 0; i < size; i++) {
            deviceInfo = infos.get(i);
            for(int j = 0;j<mGetDeviceList.size();j++){
                if(TextUtils.equals(mGetDeviceList.get(j).getDeviceSerial(), deviceInfo.getDeviceSerial())){
                    mAdapter.addsourcitem(mGetDeviceList.get(j));
                    break;
                }
            }
            mAdapter.addItem(deviceInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Unregistering uses the application context because that is where initData registered
            // the receiver.
            getApplicationContext().unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_iv:
            mBelowView.showBelowView(v, true, 0, 0);
            break;
        // Both the no-camera tip and the refresh button restart from page 0 on the server,
        // skipping the cache.
        case R.id.no_camera_tip_ly:
        case R.id.camera_list_refresh_btn:
            mCurrentPage = 0;
            mGetCameraInfoListBiz.requestnew(mCurrentPage,fromtype,fromtype);
            break;
        case R.id.cancel:
            // Cancelling the SMS-code popup also closes this activity, not just the popup.
            mRefuseReasonView.dismissView();
            finish();
            break;
        case R.id.cancel_password:
            mPasswordView.dismissView();
            break;
        case R.id.submit_password:
            // An empty password shows a toast and sends nothing; otherwise the text is verified
            // against the serial saved in mEntryDevice.
            if(TextUtils.isEmpty(mPasswordEdt.getText().toString())){
                ToastUtil.show(EZCameraListActivity.this, "\u8bf7\u8f93\u5165\u6444\u50cf\u5934\u67e5\u770b\u5bc6\u7801");
                return;
            }
            mVerifyCameraPasswordBiz.request(mPasswordEdt.getText().toString(), mEntryDevice.getDeviceSerial());
            break;
        case R.id.sure:
            // An empty code shows a toast and keeps the popup open; otherwise the bind request is
            // sent and the popup closes without waiting for the result.
            if(TextUtils.isEmpty(mReasonEdt.getText().toString())){
                ToastUtil.show(EZCameraListActivity.this, "\u8bf7\u8f93\u5165\u60a8\u6536\u5230\u7684\u77ed\u4fe1\u9a8c\u8bc1\u7801");
                return;
            }
            mGetCameraBindBiz.request(mReasonEdt.getText().toString());
            mRefuseReasonView.dismissView();
            break;
        default:
            break;
        }
    }

    private void refreshButtonClicked() {
        // Restores grid visibility and Mode BOTH before starting the refresh, so a grid hidden by
        // the empty or fail tip can show its refreshing state.
        mListView.setVisibility(View.VISIBLE);
        mNoCameraTipLy.setVisibility(View.GONE);
        mGetCameraFailTipLy.setVisibility(View.GONE);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setRefreshing();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds one menu item with id 1 in group 0.
        menu.add(0, 1, 1, R.string.update_exit).setIcon(R.drawable.exit_selector);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // removeDialog drops the managed dialog, so it is created again on its next show; its
        // message text is centered for this showing.
        if (dialog != null) {
            removeDialog(id);
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REQUEST_CODE with RESULT_OK reload the grid, starting at page 0 from
        // the server.
        if(requestCode == REQUEST_CODE){
            if (resultCode == RESULT_OK) {
                mCurrentPage = 0;
                mGetCameraInfoListBiz.requestnew(mCurrentPage,fromtype,fromtype);
            }
        }
        
    }

    /**
     * Alternative loader that calls the SDK directly, 20 devices per page. A header load asks for
     * page 0 and clears the adapter; a footer load asks for page (count / 20) + 1, so 40 shown
     * items request page 3.
     */
    private class GetCamersInfoListTask extends AsyncTask<Void, Void, List<EZDeviceInfo>> {
        private int mErrorCode = 0;
        private boolean mHeaderOrFooter;

        public GetCamersInfoListTask(boolean headerOrFooter) {
            mHeaderOrFooter = headerOrFooter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Only a header load restores the grid and hides both tips before the request starts.
            if (mHeaderOrFooter) {
                mListView.setVisibility(View.VISIBLE);
                mNoCameraTipLy.setVisibility(View.GONE);
                mGetCameraFailTipLy.setVisibility(View.GONE);
            }
        }

        @Override
        protected List<EZDeviceInfo> doInBackground(Void... params) {
            // Returning null without setting mErrorCode means onPostExecute neither adds items nor
            // shows an error.
            if (isFinishing()) {
                return null;
            }
            if (!ConnectionDetector.isNetworkAvailable(EZCameraListActivity.this)) {
                // With no network the listed code is stored and onPostExecute passes it to
                // onError.
                mErrorCode = 120006;
                return null;
            }
            List<EZDeviceInfo> deviceList = null;
            try {
                
                if(mLoadType == LOAD_MY_DEVICE){
                    if (mHeaderOrFooter) {
                        deviceList = App.getInstance().getOpenSDK().getDeviceList(0, 20);
                    } else {
                        deviceList = App.getInstance().getOpenSDK().getDeviceList((mAdapter.getCount() / 20) + 1, 20);
                    }
                }else if(mLoadType == LOAD_SHARE_DEVICE){
                    if (mHeaderOrFooter) {
                        deviceList = App.getInstance().getOpenSDK().getSharedDeviceList(0, 20);
                    } else {
                        deviceList = App.getInstance().getOpenSDK().getSharedDeviceList((mAdapter.getCount() / 20) + 1, 20);
                    }
                }
                
            } catch (BaseException e) {
                // The SDK exception carries an ErrorInfo whose code is kept for onPostExecute;
                // deviceList stays null, so nothing is added.
                ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                mErrorCode = errorInfo.errorCode;
                LogUtil.debugLog(TAG, errorInfo.toString());
            }

            return deviceList;
        }

        @Override
        protected void onPostExecute(List<EZDeviceInfo> result) {
            super.onPostExecute(result);

            // The refresh indicator is stopped before the finishing check so it does not keep
            // spinning.
            mListView.onRefreshComplete();

            if (isFinishing()) {
                return;
            }
            if (null != result ) {
                if (mHeaderOrFooter) {
                    // clearItem only empties the adapter on a header load; it is not the clearAll
                    // used by the other loaders.
                    mAdapter.clearItem();
                }

                if (mAdapter.getCount() == 0 && result.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    mNoCameraTipLy.setVisibility(View.VISIBLE);
                    mGetCameraFailTipLy.setVisibility(View.GONE);
                }
                addCameraList(result);
                mAdapter.notifyDataSetChanged();
            }

            // An error is reported after any items were added, so the choice in onError between
            // the fail tip and a toast sees the updated count.
            if (mErrorCode != 0) {
                onError(mErrorCode);
            }
        }

        protected void onError(int errorCode) {
            // The listed codes request a new token. Any other code shows the fail tip with the
            // code when the grid is empty, or a toast with the code when items remain.
            switch (errorCode) {
            // 会话异常，重新获取token
            case 110002:
            case 110003:
            case 120004:
                mGetCameraTokenBiz.request();
                break;
            default:
                if (mAdapter.getCount() == 0) {
                    mListView.setVisibility(View.GONE);
                    mNoCameraTipLy.setVisibility(View.GONE);
                    mCameraFailTipTv.setText(Utils.getErrorTip(EZCameraListActivity.this,
                            R.string.get_camera_list_fail, errorCode));
                    mGetCameraFailTipLy.setVisibility(View.VISIBLE);
                } else {
                    Utils.showToast(EZCameraListActivity.this, R.string.get_camera_list_fail, errorCode);
                }
                break;
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        // The add-camera broadcast refreshes the grid the same way as the add-device receiver.
        switch (type) {
        // 刷新设备列表
        case BroadCastCode.ADD_CAMERA_DEVICES_SUCESS:
            refreshButtonClicked();
            break;
        default:
            break;
        }
    }

    /**
     * 下载留言数据
     *
     * @param deviceserial 序列号
     */
    private void downloadLeaveMassage(final String deviceserial) {

        // Runs on a new thread because the SDK's leave-message list call is blocking and can throw
        // BaseException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The window runs from the same day one month back at 00:00:00 to today at
                // 23:59:59. Example: on 15 March it is 15 February 00:00:00 to 15 March 23:59:59.
                // A January date sets month -1, which lenient Calendar rolls to December of the
                // year before. Milliseconds keep their current value because set does not clear
                // them.
                Calendar start = Calendar.getInstance();
                start.set(Calendar.AM_PM, 0);
                start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH) - 1, start.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                Calendar end = Calendar.getInstance();
                end.set(Calendar.AM_PM, 0);
                end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                try {
                    // Fetches at most 20 messages, starting at offset 0.
                    List<EZLeaveMessage> mMessages = EZOpenSDK.getInstance().getLeaveMessageList(deviceserial, 0, 20, start, end);
                    if (mMessages == null || mMessages.size() <= 0) {
                        LogUtil.d(TAG, "no leaveMessage");
                        return;
                    }
                    for (EZLeaveMessage msg : mMessages) {
                        // Each message is stored under EZOpenSDK/LeaveMessage on external storage,
                        // in a file named by serial and message id; missing parent folders are
                        // created first.
                        File videoDir = new File(Environment.getExternalStorageDirectory(), "EZOpenSDK/LeaveMessage/" + deviceserial + "-" + msg.getMsgId());
                        File dirFile = videoDir.getParentFile();
                        if (dirFile == null || !dirFile.exists() || dirFile.isFile()) {
                            dirFile.mkdirs();
                        }
                        // The callback can be called once per delivered chunk. Opening with append
                        // false means each call replaces the file's content with that call's
                        // bytes.
                        EZOpenSDK.getInstance().getLeaveMessageData(mHandler, msg, new EZOpenSDKListener.EZLeaveMessageFlowCallback() {
                            @Override
                            public void onLeaveMessageFlowCallback(int what, byte[] bytes, int err, String info) {
                                LogUtil.d(TAG, "");
                                LogUtil.d(TAG, "bytes" + bytes);
                                if (!videoDir.exists() || !videoDir.isFile()) {
                                    try {
                                        videoDir.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(videoDir, false);
                                    fos.write(bytes);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Flush and close happen in finally, so the stream is released
                                    // even after a failed write.
                                    if (fos != null) {
                                        try {
                                            fos.flush();
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    @Override
    public void onCameraItemClick(EZDeviceInfo deviceInfo, int type) {
        // Branches on the mClickType left by the last adapter callback, not on the arguments. type
        // is used both to choose the camera from the device and as an index into mGetDeviceList.
        switch (mClickType) {
            case TAG_CLICK_PLAY:{
                EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, type);
                if(cameraInfo == null){
                    return;
                }
                Intent intent = null;
                if(fromtype.equals("1") ||  fromtype.equals("6")){
                    if(mPermission){
                        intent = new Intent(EZCameraListActivity.this, NewMineOrNearCameraEzRealPlay.class);
                    }else{
                        intent = new Intent(EZCameraListActivity.this, NearCameraRealPlayActivity.class);
                    }
                }else{
                    intent = new Intent(EZCameraListActivity.this, NewUiEzRealPlayActivity.class);
                }
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                boolean iscollect = false;
                if(mGetDeviceList != null && mGetDeviceList.size()>0){
                    DevicesInfo devicesInfo = mGetDeviceList.get(type);
                    if(devicesInfo.getIs_follow().equals("1")){
                        iscollect = true;
                    }else{
                        iscollect = false;
                    }
                }
                intent.putExtra("fromtype", Integer.valueOf(fromtype));
                intent.putExtra("iscollect", iscollect);
                intent.putExtra("verifycode", mGetDeviceList.get(type).getVerifycode());
                startActivityForResult(intent,REQUEST_CODE);
                break;
            }
            // Mirrors the play case for playback but starts the list screen without a result, so
            // returning does not reload the grid.
            case TAG_CLICK_REMOTE_PLAY_BACK:{
                EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, type);
                if(cameraInfo == null){
                    return;
                }
                Intent intent = new Intent(EZCameraListActivity.this, PlayBackListActivity.class);
                intent.putExtra("extra:queryDate", DateTimeUtil.getNow());
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("verifycode", mGetDeviceList.get(type).getVerifycode());
                startActivity(intent);
                break;
            }
            default:
                break;
            } 
        
    }
}
