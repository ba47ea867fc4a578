/*
 * Shows a company's cameras in a pull-to-refresh grid and opens live view, playback, settings or
 * alarm screens for the tapped device. The device list comes either from a per-member, per-company
 * local cache or from GetCameraInfoListBiz, whose DevicesInfo results are converted into
 * EZDeviceInfo and EZCameraInfo and paired with their source entries in the adapter. Shared state
 * ties the flow together: mCurrentPage selects the page and whether the adapter is cleared,
 * isrequesting stops overlapping list requests, and mGetDeviceList is what addCameraList searches
 * for source entries. A failed list request can set off a chain: it fetches a new token, then an
 * SMS code, then a bind form, then a user update. onAttach must run first because every step uses
 * the host activity, and findView must run before initialize, which needs the adapter.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.app.xmmj.ezopen.testnewui.NewUiEzRealPlayActivity;
import com.app.xmmj.ezopen.util.EZUtils;
import com.app.xmmj.oa.activity.OaCameraListActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.widget.PopupView;
import com.google.gson.Gson;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头列表的Fragment
 *
 */

public class OAInnerCameraFragment extends BaseFragment
        implements View.OnClickListener{

    protected static final String TAG = "OAInnerCameraFragment";
    // 点击来自播放
    public static final int TAG_CLICK_PLAY = 1;
    // 点击来自回放
    public static final int TAG_CLICK_REMOTE_PLAY_BACK = 2;
    // 点击来自设置
    public static final int TAG_CLICK_SET_DEVICE = 3;
    // 点击来自消息
    public static final int TAG_CLICK_ALARM_LIST = 4;

    // 记录列表点击的哪个按钮
    private int mClickType;
    // 记录列表点击的哪个position
    private int mClickPosition;

    /**
     * Holds two parallel lists, grid items (EZDeviceInfo, via addItem) and source items
     * (DevicesInfo, via addsourcitem); each click handler reads both with the same position, so
     * the two must stay aligned.
     */
    private EZCameraListAdapter mAdapter = null;
    /**
     * Runs in BOTH mode: pulling down reloads page 0, and pulling up asks for mCurrentPage.
     */
    private PullToRefreshGridView mListView = null;
    /**
     * Listens for the add-device action; registered in initData and released in onDestroyView.
     */
    private BroadcastReceiver mReceiver = null;
    private LinearLayout mNoCameraTipLy = null;
    private LinearLayout mGetCameraFailTipLy = null;
    private TextView mNoCameraTipsTv;
    private TextView mCameraFailTipTv = null;

    /**
     * Dialog id handed to the host activity's showDialog when a row's delete button is pressed.
     */
    private static final int SHOW_DIALOG_DEL_DEVICE = 1;

    //标记是否从设置页面返回
    private boolean bIsFromSetting = false;

    private static final int LOAD_MY_DEVICE = 0;
    private static final int LOAD_SHARE_DEVICE = 1;
    private int mLoadType = LOAD_MY_DEVICE;
    /**
     * Request code for the player and settings screens; onActivityResult reloads page 0 only when
     * one of them returns RESULT_OK.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Page index sent to the list request. Page 0 clears the adapter and rewrites the cache, and
     * each non-empty response adds one. Example: pull down sets 0; a response with devices makes
     * it 1; the next pull up asks for page 1.
     */
    private int mCurrentPage = 0;

    /**
     * Assigned in onAttach by casting the context, so this fragment can only be attached to an
     * OaCameraListActivity.
     */
    private OaCameraListActivity mParentActivity;
    /**
     * Comes from the arguments. "1", "3" and "6" call requestnew, "2" calls requestshop, and it
     * also picks the player screen. Several intents run it through Integer.valueOf, so it has to
     * be numeric by then.
     */
    private String fromtype = "1";

    private GetCameraInfoListBiz mGetCameraInfoListBiz;
    private GetCameraTokenBiz mGetCameraTokenBiz;

    private GetCameraSmsCodeBiz mGetCameraSmsCodeBiz;
    private GetCameraBindBiz mGetCameraBindBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;

    /**
     * Devices kept since the last page-0 load, with later pages appended; addCameraList searches
     * it for source entries, and an empty list keeps every isCollect flag false.
     */
    private List<DevicesInfo> mGetDeviceList;
    /**
     * Input for the SMS code in the bind popup.
     */
    private EditText mReasonEdt;
    /**
     * Bind popup; it is shown only after the SMS code request succeeds.
     */
    private PopupView mRefuseReasonView;
    /**
     * Both popup builders assign this field; initialize calls initPasswordPopup last, so it ends
     * up pointing at the password popup's title.
     */
    private TextView mTitleTv;

    private VerifyCameraPasswordBiz mVerifyCameraPasswordBiz;
    /**
     * Password prompt for locked devices; it closes only on cancel, on a touch of its root view,
     * or after a verified launch.
     */
    private PopupView mPasswordView;

    private EditText mPasswordEdt;
    /**
     * Device tapped while locked. It is stored before the password popup opens, so submit_password
     * and onVerifySuccess both work on it.
     */
    private EZDeviceInfo mEntryDevice;

    /**
     * Full permission. It skips the password prompt for locked devices, picks
     * EzReplayAndReplyActivity as the player and is passed to the adapter.
     */
    private boolean mPermission = false;

    /**
     * Together with mPermission, decides whether the list loads at all; with neither flag set,
     * only the empty tip is shown.
     */
    private boolean mReadPermission = false;
    /**
     * Source entry paired with mEntryDevice; it supplies the title, follow flag and verify code
     * after password verification.
     */
    private DevicesInfo mEntrySource;
    /**
     * Set true when a list request is issued and cleared only in the list callbacks; every reload
     * path checks it first so requests never overlap.
     */
    private boolean isrequesting = false;

    /**
     * Packs the arguments under the keys that onCreateView reads back.
     */
    public static OAInnerCameraFragment newInstance(String fromtype, boolean permission, boolean readpermission) {
        OAInnerCameraFragment fragment = new OAInnerCameraFragment();
        Bundle args = new Bundle();
        args.putString("extra:from_where", fromtype);
        args.putBoolean("extra:permission", permission);
        args.putBoolean("extra:read_permission", readpermission);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments back; a missing boolean defaults to false, which leaves the list
     * unloaded.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {
        View view = inflater.inflate(R.layout.oa_inner_cameralist_page, null);
        Bundle args = getArguments();
        if (args != null) {
            fromtype = args.getString("extra:from_where");
            mPermission = args.getBoolean("extra:permission", false);
            mReadPermission = args.getBoolean("extra:read_permission", false);
        }
        return view;
    }

    /**
     * initData registers the broadcast receiver and initView creates mAdapter and mListView, which
     * initialize then uses.
     */
    @Override
    protected void findView() {
        initData();
        initView();
    }

    /**
     * Builds the request callbacks, which call into each other, then requests a token if the SDK
     * has none, builds both popups, sets the empty-tip text and starts the first load.
     */
    @Override
    protected void initialize() {
        // Clears the SDK's notifications when the list opens.
        Utils.clearAllNotification(mParentActivity);
        mAdapter.setPermisson(mPermission);

        mGetCameraInfoListBiz = new GetCameraInfoListBiz(new GetCameraInfoListBiz.OnListener() {
            @Override
            public void onSuccess(List<DevicesInfo> devices) {
                // The pull-to-refresh spinner, the guard and the progress dialog are reset before
                // the activity check, so a finishing activity never leaves isrequesting stuck at
                // true.
                mListView.onRefreshComplete();
                isrequesting = false;
                dismissProgressDialog();
                // UI updates are skipped once the fragment is detached or the activity is
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {

                    if (devices != null) {
                        // Page 0, or the first result ever, starts a new source list; later pages
                        // append to the one already there.
                        if (mCurrentPage == 0 || mGetDeviceList == null) {
                            mGetDeviceList = new ArrayList<>();
                        }
                        // Adapter-facing copies of the devices in this response only.
                        List<EZDeviceInfo> ezDeviceInfos = new ArrayList<>();
                        for (DevicesInfo info : devices) {
                            // Only devices reporting more than zero cameras are kept, so
                            // mGetDeviceList and ezDeviceInfos stay in step, index for index. The
                            // grid may still leave some out (see addCameraList), so the click
                            // handlers read the adapter's source item for the tapped row.
                            if (info.getCameraNum() > 0) {
                                mGetDeviceList.add(info);
                                // Maps the server fields onto the SDK bean; model becomes the
                                // device type and pic becomes the cover that addCameraList later
                                // matches on.
                                EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
                                ezDeviceInfo.setDeviceName(info.getDeviceName());
                                ezDeviceInfo.setDeviceSerial(info.getDeviceSerial());
                                ezDeviceInfo.setDeviceType(info.getModel());
                                ezDeviceInfo.setStatus(info.getStatus());
                                ezDeviceInfo.setIsEncrypt(info.getIsEncrypt());
                                ezDeviceInfo.setDefence(info.getDefence());
                                ezDeviceInfo.setCameraNum(info.getCameraNum());
                                ezDeviceInfo.setDeviceCover(info.getPic());
                                List<EZCameraInfo> ezCameraInfos = new ArrayList<>();
                                // A device with no camera entries keeps an empty camera list; the
                                // play and playback handlers then return early for it.
                                if (info.getCameraInfo() != null && info.getCameraInfo().size() > 0) {
                                    for (DevicesInfo.CameraInfoBean cameraInfoBean : info.getCameraInfo()) {
                                        EZCameraInfo ezCameraInfo = new EZCameraInfo();
                                        ezCameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                                        ezCameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
                                        ezCameraInfo.setCameraName(cameraInfoBean.getChannelName());
                                        ezCameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
                                        ezCameraInfo.setIsShared(cameraInfoBean.getIsShared());
                                        ezCameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
                                        ezCameraInfos.add(ezCameraInfo);
                                    }
                                }
                                ezDeviceInfo.setCameraInfoList(ezCameraInfos);
                                ezDeviceInfos.add(ezDeviceInfo);
                            }
                        }
                        // This count is the adapter's content before the page-0 clear below. For a
                        // refresh of a grid that already has rows, the empty tip is set later, at
                        // the else branch.
                        if (mAdapter.getCount() == 0) {
                            if (ezDeviceInfos.size() == 0) {
                                mListView.setVisibility(View.GONE);
                                mNoCameraTipLy.setVisibility(View.VISIBLE);
                                mGetCameraFailTipLy.setVisibility(View.GONE);
                            }
                        }
                        // On page 0 the whole raw response, zero-camera devices included, is
                        // cached as JSON under the member id and company id; getCameraInfoList
                        // reads this cache back.
                        if (mCurrentPage == 0) {
                            mAdapter.clearAll();
                            //记录本次访问的设备数据
                            String userinfo = new Gson().toJson(devices);
                            App.getInstance().getDao().updateDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, DaoSharedPreferences.getInstance().getCompanyId(), userinfo);
                        }
                        // The page advances on the raw device count, not the filtered one, so a
                        // page holding only zero-camera devices still moves paging on.
                        if (devices.size() > 0) {
                            mCurrentPage++;
                        }
                        // Example: page 0 when the grid had 3 rows and every device reports 0
                        // cameras. The check at 208 is skipped, clearAll empties the adapter, and
                        // this else branch sees a count of 0 and shows the empty tip instead of a
                        // toast.
                        if (ezDeviceInfos.size() > 0) {
                            mListView.setVisibility(View.VISIBLE);
                            mNoCameraTipLy.setVisibility(View.GONE);
                            mGetCameraFailTipLy.setVisibility(View.GONE);
                            addCameraList(ezDeviceInfos);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Only reached on a later page whose devices all had zero cameras
                            // while rows are still shown, so the user is told there is no more
                            // data.
                            if (mAdapter.getCount() > 0) {
                                ToastUtil.show(mParentActivity, "没有更多数据了");
                            } else {
                                mAdapter.clearAll();
                                mListView.setVisibility(View.GONE);
                                mNoCameraTipLy.setVisibility(View.VISIBLE);
                                mGetCameraFailTipLy.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A null device list on page 0 empties the grid and deletes the cache, so
                        // the next getCameraInfoList goes to the server; on later pages a null
                        // list changes nothing.
                        if (mCurrentPage == 0) {
                            mAdapter.clearAll();
                            //清除缓存的设备数据
                            App.getInstance().getDao().deleteDevices();
                            mListView.setVisibility(View.GONE);
                            mNoCameraTipLy.setVisibility(View.VISIBLE);
                            mGetCameraFailTipLy.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                mListView.onRefreshComplete();
                isrequesting = false;
                dismissProgressDialog();
                if (msg.contains("110003") || msg.contains("110002")) {
                    mGetCameraTokenBiz.request();
                } else {
                    ToastUtil.show(mParentActivity, msg);
                }
            }
        });

        // Token success only hands the token to the open SDK; nothing reloads the list from here.
        mGetCameraTokenBiz = new GetCameraTokenBiz(new GetCameraTokenBiz.OnListener() {
            @Override
            public void onSuccess(String token) {
                dismissProgressDialog();
                App.getOpenSDK().setAccessToken(token);
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                // A message containing this code moves on to requesting an SMS code; other
                // failures are toasted.
                if (msg.contains("10011")) {
                    mGetCameraSmsCodeBiz.request();
                } else {
                    ToastUtil.show(mParentActivity, msg);
                }
            }
        });

        // When the SMS code has been sent, the bind popup is opened over the grid so the user can
        // type it in.
        mGetCameraSmsCodeBiz = new GetCameraSmsCodeBiz(new GetCameraSmsCodeBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                mRefuseReasonView.showView(mListView);
            }

            @Override
            public void onFail(String msg, int code) {
                // A message containing this code opens a dialog that cannot be cancelled;
                // confirming it finishes the host activity.
                if (msg.contains("1041")) {
                    new CustomDialog.Builder(mParentActivity)
                            .setCancelable(false)
                            .setMessage("请求验证码太频繁，请30秒后重试")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    ToastUtil.show(mParentActivity, msg);
                }
            }
        });

        // When binding succeeds, the member's camera user record is updated with an empty third
        // argument and the current fromtype, and a new token is requested.
        mGetCameraBindBiz = new GetCameraBindBiz(new GetCameraBindBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mParentActivity, msg);
                mGetCameraUserUpdataBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id
                        , DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);
                mGetCameraTokenBiz.request();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mParentActivity, msg);
            }
        });

        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.show(mParentActivity, msg);
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mParentActivity, msg);
            }
        });

        // Runs after the password typed in the popup has been accepted for mEntryDevice's serial.
        mVerifyCameraPasswordBiz = new VerifyCameraPasswordBiz(new VerifyCameraPasswordBiz.OnVerifyListener() {
            @Override
            public void onVerifySuccess() {
                // Nothing happens unless the locked device has at least one camera; EZUtils then
                // picks which one to play.
                if (mEntryDevice.getCameraInfoList() != null && mEntryDevice.getCameraInfoList().size() > 0) {

                    EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(mEntryDevice);
                    if (cameraInfo == null) {
                        return;
                    }
                    Intent i;
                    // Unlike the tap path, "4" is not in this list, so a verified device with
                    // fromtype "4" opens NewUiEzRealPlayActivity.
                    if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("6") || fromtype.equals("2")) {
                        if (mPermission) {
                            i = new Intent(mParentActivity, EzReplayAndReplyActivity.class);
                        } else {
                            i = new Intent(mParentActivity, NearCameraRealPlayActivity.class);
                        }
                    } else {
                        i = new Intent(mParentActivity, NewUiEzRealPlayActivity.class);
                    }
                    i.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    i.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEntryDevice);
                    i.putExtra("extra:permission", mPermission);
                    // The title here is always the source device name; the tap path prefers the
                    // first camera's set_name.
                    i.putExtra("title", mEntrySource.getName());

                    boolean isCollect = false;
                    if (mGetDeviceList != null && mGetDeviceList.size() > 0 && mEntrySource.getIs_follow().equals("1")) {
                        isCollect = true;
                    }
                    i.putExtra("iscollect", isCollect);
                    // Sent as an Integer, so fromtype must parse as a number.
                    i.putExtra("fromtype", Integer.valueOf(fromtype));
                    i.putExtra("verifycode", mEntrySource.getVerifycode());
                    startActivityForResult(i, REQUEST_CODE);
                    // The popup closes only after a successful launch; a failed verify leaves it
                    // open behind the toast.
                    mPasswordView.dismissView();
                }
            }

            @Override
            public void onVerifyFail(String msg, int code) {
                ToastUtil.show(mParentActivity, msg);
            }
        });

        // A token is requested up front only when the SDK has none or its token string is empty.
        if (App.getOpenSDK().getEZAccessToken() == null || TextUtils.isEmpty(App.getOpenSDK().getEZAccessToken().getAccessToken())) {
            mGetCameraTokenBiz.request();
        }
        initPopup();
        initPasswordPopup();
        // Only "1" and "6" change the empty-list text; other types keep the layout's default.
        if (fromtype.equals("1")) {
            mNoCameraTipsTv.setText("暂无内部视野哦~");
        } else if (fromtype.equals("6")) {
            mNoCameraTipsTv.setText("暂无视野，此处的视野只有家庭成员才能看到");
        }
        // Without read or full permission, nothing is requested and only the empty tip is shown.
        if (mReadPermission || mPermission) {
            getCameraInfoList(true);
        } else {
            mListView.setVisibility(View.GONE);
            mNoCameraTipLy.setVisibility(View.VISIBLE);
            mGetCameraFailTipLy.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the password prompt; its cancel and submit buttons are routed to onClick.
     */
    private void initPasswordPopup() {
        View passwordView = LayoutInflater.from(mParentActivity).inflate(R.layout.ez_camera_password_pop, null);
        mPasswordView = new PopupView(mParentActivity, passwordView);
        mTitleTv = (TextView) passwordView.findViewById(R.id.operate_title);
        passwordView.findViewById(R.id.cancel_password).setOnClickListener(this);
        passwordView.findViewById(R.id.submit_password).setOnClickListener(this);
        mPasswordEdt = (EditText) passwordView.findViewById(R.id.edit_password_camera);
        // A touch on the popup's root view closes it, and returning false lets the touch event go
        // on.
        passwordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPasswordView.dismissView();
                return false;
            }
        });
    }

    /**
     * Builds the SMS code bind popup; its cancel button finishes the host activity, see onClick.
     */
    private void initPopup() {
        View regestView = LayoutInflater.from(mParentActivity).inflate(R.layout.ez_camera_regist_pop, null);
        mRefuseReasonView = new PopupView(mParentActivity, regestView);
        mTitleTv = (TextView) regestView.findViewById(R.id.operate_title);
        regestView.findViewById(R.id.cancel).setOnClickListener(this);
        regestView.findViewById(R.id.sure).setOnClickListener(this);
        mReasonEdt = (EditText) regestView.findViewById(R.id.edit_refuse_reason);
    }

    /**
     * Creates the adapter and its row callbacks, wires the grid's pull handlers and finds the two
     * tip layouts.
     */
    private void initView() {
        mAdapter = new EZCameraListAdapter(mParentActivity);
        mAdapter.setOnClickListener(new EZCameraListAdapter.OnClickListener() {
            @Override
            public void onPlayClick(BaseAdapter adapter, View v, int position) {

                // 记录列表按的哪个按钮
                mClickType = TAG_CLICK_PLAY;
                // 获取设备信息
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                // Source entry at the same position, read from the adapter's parallel list.
                DevicesInfo deviceInfo1 = mAdapter.getSourceItem(position);
                if (deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
                    LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                    return;
                }

                // A status of 0 is treated as offline and stops playback with a toast.
                if (deviceInfo.getStatus() == 0) {
                    ToastUtil.show(mParentActivity, "设备不在线");
                    return;
                }
                // A device whose is_lock is "1" is remembered for the password flow. Without full
                // permission the prompt is shown and the tap ends here; with full permission the
                // device plays straight away.
                if (deviceInfo1.getIs_lock().equals("1")) {
                    mEntryDevice = deviceInfo;
                    mEntrySource = deviceInfo1;
                    mClickPosition = position;
                    if (!mPermission) {
                        mPasswordView.showView(mListView);
                        return;
                    }
                }

                //检测完成之后，开启播放
                if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {

                    // EZUtils picks the camera to play from the device; null aborts silently.
                    EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                    if (cameraInfo == null) {
                        return;
                    }
                    Intent i;
                    // These types open EzReplayAndReplyActivity with full permission or
                    // NearCameraRealPlayActivity without it; every other type opens
                    // NewUiEzRealPlayActivity.
                    if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("4") ||fromtype.equals("6") ||  fromtype.equals("2")) {
                        if (mPermission) {
                            i = new Intent(mParentActivity, EzReplayAndReplyActivity.class);
                        } else {
                            i = new Intent(mParentActivity, NearCameraRealPlayActivity.class);
                        }
                    } else {
                        i = new Intent(mParentActivity, NewUiEzRealPlayActivity.class);
                    }
                    i.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    i.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                    i.putExtra("extra:permission", mPermission);
                    // get(0) has an element here because a source entry only reaches the adapter
                    // after addCameraList has read its first camera. An empty set_name falls back
                    // to the device name.
                    if (!TextUtils.isEmpty(deviceInfo1.getCameraInfo().get(0).getSet_name())) {
                        i.putExtra("title", deviceInfo1.getCameraInfo().get(0).getSet_name());
                    } else {
                        i.putExtra("title", deviceInfo1.getName());
                    }
                    boolean isCollect = false;
                    // The follow flag counts only while the source list is non-empty and is_follow
                    // equals "1".
                    if (mGetDeviceList != null && mGetDeviceList.size() > 0 && deviceInfo1.getIs_follow().equals("1")) {
                        isCollect = true;
                    }
                    i.putExtra("verifycode", deviceInfo1.getVerifycode());
                    i.putExtra("iscollect", isCollect);
                    i.putExtra("fromtype", Integer.valueOf(fromtype));
                    // Started for a result so that a RESULT_OK return reloads page 0.
                    startActivityForResult(i, REQUEST_CODE);

                }

            }

            @Override
            public void onDevicePictureClick(BaseAdapter adapter, View v, int position) {

            }

            @Override
            public void onDeviceVideoClick(BaseAdapter adapter, View v, int position) {

            }

            @Override
            public void onDeviceDefenceClick(BaseAdapter adapter, View v, int position) {

            }

            // Opens today's recording list for the device's selected camera; no lock or online
            // check is made, and it is started without a result, so returning does not reload.
            @Override
            public void onRemotePlayBackClick(BaseAdapter adapter, View v, int position) {
                // 记录列表按的哪个按钮
                mClickType = TAG_CLICK_REMOTE_PLAY_BACK;
                // 获取设备信息
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                if (deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
                    LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
                    return;
                }
                if (deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() > 0) {
                    LogUtil.d(TAG, "cameralist have one camera");
                    EZCameraInfo cameraInfo = EZUtils.getSelectCameraInfoFromDevice(deviceInfo);
                    DevicesInfo deviceInfo1 = mAdapter.getSourceItem(position);
                    if (cameraInfo == null) {
                        return;
                    }
                    // DateTimeUtil.getNow supplies the query date, so the playback list opens on
                    // the current day.
                    Intent intent = new Intent(mParentActivity, PlayBackListActivity.class);
                    intent.putExtra("extra:queryDate", DateTimeUtil.getNow());
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO",
                            cameraInfo);
                    intent.putExtra("verifycode", deviceInfo1.getVerifycode());
                    boolean isCollect = false;
                    if (mGetDeviceList != null && mGetDeviceList.size() > 0 && deviceInfo1.getIs_follow().equals("1")) {
                        isCollect = true;
                    }
                    intent.putExtra("iscollect", isCollect);
                    intent.putExtra("fromtype", Integer.valueOf(fromtype));
                    Log.e("---", cameraInfo.getCameraName() + "," + deviceInfo.getDeviceName());
                    if (deviceInfo1 != null) {
                        intent.putExtra("mLandscapeTitle", deviceInfo1.getName());
                    } else {
                        intent.putExtra("mLandscapeTitle", deviceInfo.getDeviceName());
                    }
                    startActivity(intent);
                }
            }

            // Opens device settings. Both the grid item and the source entry are passed as Gson
            // JSON strings.
            @Override
            public void onSetDeviceClick(BaseAdapter adapter, View v, int position) {
                // 记录列表按的哪个按钮
                mClickType = TAG_CLICK_SET_DEVICE;
                // 获取设备信息

                EZDeviceInfo deviceInfo = mAdapter.getItem(position);
                DevicesInfo devicesInfo = mAdapter.getSourceItem(position);
                List<DevicesInfo> devicesInfos = mAdapter.getSourcelist();
                // Finds the largest sort value across all source entries, with 1 as the floor.
                // Example: sorts "2", "5", "3" give 5, and all "0" give 1. Every sort must parse
                // as an integer.
                int maxSort = 1;
                for (int i = 0; i < devicesInfos.size(); i++) {
                    if (maxSort < Integer.valueOf(devicesInfos.get(i).getSort())) {
                        maxSort = Integer.valueOf(devicesInfos.get(i).getSort());
                    }
                }
                String strJson = new Gson().toJson(deviceInfo);
                String devicesstrJson = new Gson().toJson(devicesInfo);
                Intent i = new Intent(mParentActivity, EZDeviceSettingActivity.class);
                i.putExtra("com.videogo.EXTRA_DEVICE_INFO",
                        strJson);
                i.putExtra("extra:devices_num", maxSort);

                i.putExtra("sourcejson", devicesstrJson);
                boolean isCollect = false;
                if (mGetDeviceList != null && mGetDeviceList.size() > 0 && devicesInfo.getIs_follow().equals("1")) {
                    isCollect = true;
                }
                i.putExtra("iscollect", isCollect);
                // Unlike the player and playback intents, fromtype goes to settings as a String.
                i.putExtra("fromtype", fromtype);
                i.putExtra("extra:from_share_oa_to_settiong", 1);
                startActivityForResult(i, REQUEST_CODE);
                // Set once the settings screen has been launched.
                bIsFromSetting = true;
            }

            @Override
            public void onDeleteClick(BaseAdapter adapter, View v, int position) {
                // Shows the host activity's managed dialog with this id; the tapped position is
                // not stored here.
                getActivity().showDialog(SHOW_DIALOG_DEL_DEVICE);


            }

            // Opens the alarm message list for the device's serial; no camera or status check is
            // made.
            @Override
            public void onAlarmListClick(BaseAdapter adapter, View v, int position) {
                // 记录列表按的哪个按钮
                mClickType = TAG_CLICK_ALARM_LIST;
                // 获取设备信息
                EZDeviceInfo deviceInfo = mAdapter.getItem(position);

                LogUtil.d(TAG, "cameralist is null or cameralist size is 0");

                Intent intent = new Intent(mParentActivity, EZMessageActivity2.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID",
                        deviceInfo.getDeviceSerial());
                startActivity(intent);
            }
        });
        // The grid is bound to the adapter built above, so rows and callbacks are in place before
        // any data arrives.
        mListView = (PullToRefreshGridView) findViewById(R.id.inner_camera_listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                if (!isrequesting) {
                    mCurrentPage = 0;
                    // Only fromtype "1", "3", "6" and "2" trigger a request. For any other value
                    // the spinner still waits for a callback.
                    if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("6")) {
                        mGetCameraInfoListBiz.requestnew(mCurrentPage, fromtype, fromtype);
                    } else if (fromtype.equals("2")) {
                        mGetCameraInfoListBiz.requestshop(mCurrentPage, fromtype, fromtype);
                    }
                    isrequesting = true;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                // A pull up from page 0 asks for page 1; after any successful load the page is
                // already 1 or more.
                if (!isrequesting) {
                    if (mCurrentPage == 0) {
                        mCurrentPage = 1;
                    }
                    if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("6")) {
                        mGetCameraInfoListBiz.requestnew(mCurrentPage, fromtype, fromtype);
                    } else if (fromtype.equals("2")) {
                        mGetCameraInfoListBiz.requestshop(mCurrentPage, fromtype, fromtype);
                    }
                    isrequesting = true;
                }
            }
        });
        //没有摄像头的提示
        mNoCameraTipLy = (LinearLayout) findViewById(R.id.no_camera_tip_ly);
        mNoCameraTipsTv = (TextView) findViewById(R.id.no_camera_tips_tv);
        //获取数据失败
        mGetCameraFailTipLy = (LinearLayout) findViewById(R.id.get_camera_fail_tip_ly);
        mCameraFailTipTv = (TextView) findViewById(R.id.get_camera_list_fail_tv);
    }

    /**
     * Registers a receiver that refreshes the grid when the add-device action is broadcast; it
     * needs mParentActivity, so onAttach must already have run.
     */
    private void initData() {
        //注册添加设备成功广播接收者
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String status = intent.getAction();
                LogUtil.debugLog(TAG, "onReceive:" + status);

                // Only the add-device action is registered, so any other action is just logged.
                if (status.equals("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION")) {
                    refreshButtonClicked();
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        // The receiver is registered on the application context, so it outlives this fragment
        // unless it is unregistered; onDestroyView unregisters it.
        mParentActivity.getApplicationContext().registerReceiver(mReceiver, filter);
    }

    /**
     * 获取设备列表：有缓存时显示缓存，否则请求服务器
     */

    private void getCameraInfoList(final boolean isRefresh) {
        List<DevicesInfo> infoList = App.getInstance().getDao().getDevicesInfo(DaoSharedPreferences.getInstance().getUserInfo().member_id, DaoSharedPreferences.getInstance().getCompanyId());
        if (infoList != null && infoList.size() > 0) {
            if (infoList != null) {
                // A cache load always replaces the source list rather than appending to it.
                mGetDeviceList = new ArrayList<>();
                dismissProgressDialog();
                List<EZDeviceInfo> ezDeviceInfos = new ArrayList<>();
                for (DevicesInfo info : infoList) {
                    // The cache is filtered on a non-empty camera list, while the server path
                    // filters on cameraNum; null camera entries are skipped below.
                    if (info.getCameraInfo() != null && info.getCameraInfo().size() > 0) {
                        mGetDeviceList.add(info);
                        EZDeviceInfo ezDeviceInfo = new EZDeviceInfo();
                        ezDeviceInfo.setDeviceName(info.getDeviceName());
                        ezDeviceInfo.setDeviceSerial(info.getDeviceSerial());
                        ezDeviceInfo.setDeviceType(info.getModel());
                        ezDeviceInfo.setStatus(info.getStatus());
                        ezDeviceInfo.setIsEncrypt(info.getIsEncrypt());
                        ezDeviceInfo.setDefence(info.getDefence());
                        ezDeviceInfo.setCameraNum(info.getCameraNum());
                        ezDeviceInfo.setDeviceCover(info.getPic());
                        List<EZCameraInfo> ezCameraInfos = new ArrayList<>();
                        if (info.getCameraInfo() != null && info.getCameraInfo().size() > 0) {
                            for (DevicesInfo.CameraInfoBean cameraInfoBean : info.getCameraInfo()) {
                                if (cameraInfoBean != null) {
                                    EZCameraInfo ezCameraInfo = new EZCameraInfo();
                                    ezCameraInfo.setDeviceSerial(cameraInfoBean.getDeviceSerial());
                                    ezCameraInfo.setCameraCover(cameraInfoBean.getPicUrl());
                                    ezCameraInfo.setCameraName(cameraInfoBean.getChannelName());
                                    ezCameraInfo.setCameraNo(cameraInfoBean.getChannelNo());
                                    ezCameraInfo.setIsShared(cameraInfoBean.getIsShared());
                                    ezCameraInfo.setVideoLevel(cameraInfoBean.getVideoLevel());
                                    ezCameraInfos.add(ezCameraInfo);
                                }

                            }
                        }
                        ezDeviceInfo.setCameraInfoList(ezCameraInfos);
                        ezDeviceInfos.add(ezDeviceInfo);
                    }
                }
                // Both tips are hidden first and the empty tip is turned back on only when the
                // adapter and this batch are both empty.
                mGetCameraFailTipLy.setVisibility(View.GONE);
                mNoCameraTipLy.setVisibility(View.GONE);
                if (mAdapter.getCount() == 0 && ezDeviceInfos.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    mNoCameraTipLy.setVisibility(View.VISIBLE);
                    mGetCameraFailTipLy.setVisibility(View.GONE);
                }
                // Matches the server path: page 0 clears the grid, and a non-empty batch moves the
                // page on, so a later pull up asks the server for page 1.
                if (mCurrentPage == 0) {
                    mAdapter.clearAll();
                }
                if (ezDeviceInfos.size() > 0) {
                    mCurrentPage++;
                }
                addCameraList(ezDeviceInfos);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // With no cache, the server is asked for mCurrentPage under the same guard and
            // fromtype rules as the pull handlers.
            if (!isrequesting) {
                if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("6")) {
                    mGetCameraInfoListBiz.requestnew(mCurrentPage, fromtype, fromtype);
                } else if (fromtype.equals("2")) {
                    mGetCameraInfoListBiz.requestshop(mCurrentPage, fromtype, fromtype);
                }
                isrequesting = true;
            }
        }

    }

    /**
     * 设置显示Camera信息列表
     *
     * @param deviceInfos
     */
    private void addCameraList(List<EZDeviceInfo> deviceInfos) {
        int size = deviceInfos.size();
        for (int i = 0; i < size; i++) {
            EZDeviceInfo deviceInfo = deviceInfos.get(i);
            for (int j = 0; j < mGetDeviceList.size(); j++) {
                if (mGetDeviceList.get(j).getDeviceName().equals(deviceInfo.getDeviceName())
                        && mGetDeviceList.get(j).getDeviceSerial().equals(deviceInfo.getDeviceSerial())
                        && !TextUtils.isEmpty(mGetDeviceList.get(j).getPic())
                        && mGetDeviceList.get(j).getPic().equals(deviceInfo.getDeviceCover())
                        && mGetDeviceList.get(j).getCameraInfo().get(0).getChannelNo() == deviceInfo.getCameraInfoList().get(0).getCameraNo()) {
                    mAdapter.addsourcitem(mGetDeviceList.get(j));
                }
            }
            // A device with an empty cover is never added to the grid, and the match above adds no
            // source entry for it either, so the grid list and the source list keep the same
            // length.
            if (!TextUtils.isEmpty(deviceInfo.getDeviceCover())) {
                mAdapter.addItem(deviceInfo);
            }
        }
    }

    /**
     * Public reload hook; it does nothing until initialize has built the list request, and nothing
     * while a request is in flight.
     */
    public void setRefresh() {
        if (mGetCameraInfoListBiz != null) {
            if (!isrequesting) {
                // Without either permission, the empty tip is shown instead of a request.
                if (mReadPermission || mPermission) {
                    mCurrentPage = 0;
                    //刷新
                    if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("6")) {
                        mGetCameraInfoListBiz.requestnew(mCurrentPage, fromtype, fromtype);
                    } else if (fromtype.equals("2")) {
                        mGetCameraInfoListBiz.requestshop(mCurrentPage, fromtype, fromtype);
                    }
                    isrequesting = true;
                } else {
                    mListView.setVisibility(View.GONE);
                    mNoCameraTipLy.setVisibility(View.VISIBLE);
                    mGetCameraFailTipLy.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Handles the refresh targets and the buttons of both popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_list_refresh_btn:
            case R.id.no_camera_tip_ly:
                // Both refresh targets reload page 0 under the same guard and fromtype rules as
                // the pull handlers.
                if (!isrequesting) {
                    mCurrentPage = 0;
                    if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("6")) {
                        mGetCameraInfoListBiz.requestnew(mCurrentPage, fromtype, fromtype);
                    } else if (fromtype.equals("2")) {
                        mGetCameraInfoListBiz.requestshop(mCurrentPage, fromtype, fromtype);
                    }
                    isrequesting = true;
                }
                break;
            // Dismissing the bind popup also finishes the host activity, so the screen cannot be
            // used without binding.
            case R.id.cancel:
                mRefuseReasonView.dismissView();
                getActivity().finish();
                break;
            // An empty code is refused with a toast; otherwise the code is sent for binding and
            // the popup closes at once.
            case R.id.sure:
                if (TextUtils.isEmpty(mReasonEdt.getText().toString())) {
                    ToastUtil.show(mParentActivity, "请输入您收到的短信验证码");
                    return;
                }
                mGetCameraBindBiz.request(mReasonEdt.getText().toString());
                mRefuseReasonView.dismissView();
                break;
            case R.id.cancel_password:
                mPasswordView.dismissView();
                break;
            // An empty password is refused; otherwise it is checked against the serial of the
            // locked device tapped last.
            case R.id.submit_password:
                if (TextUtils.isEmpty(mPasswordEdt.getText().toString())) {
                    ToastUtil.show(mParentActivity, "请输入摄像头查看密码");
                    return;
                }
                mVerifyCameraPasswordBiz.request(mPasswordEdt.getText().toString(), mEntryDevice.getDeviceSerial());
                break;
        }
    }

    /**
     * 点击面板上的刷新按钮
     */
    private void refreshButtonClicked() {
        mListView.setVisibility(View.VISIBLE);
        mNoCameraTipLy.setVisibility(View.GONE);
        mGetCameraFailTipLy.setVisibility(View.GONE);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setRefreshing();
    }

    /**
     * Reloads page 0 only for screens started with REQUEST_CODE that return RESULT_OK, and only
     * when no request is in flight.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && !isrequesting) {
            mCurrentPage = 0;
            //刷新
            if (fromtype.equals("1") || fromtype.equals("3") || fromtype.equals("6")) {
                mGetCameraInfoListBiz.requestnew(mCurrentPage, fromtype, fromtype);
            } else if (fromtype.equals("2")) {
                mGetCameraInfoListBiz.requestshop(mCurrentPage, fromtype, fromtype);
            }
            isrequesting = true;
        }
    }

    /**
     * Broadcasts delivered through BaseFragment; an added camera refreshes the grid the same way
     * the receiver does.
     */
    @Override
    protected void onReceiveBroadcast(int type) {
        super.onReceiveBroadcast(type);
        if (type == BroadCastCode.ADD_CAMERA_DEVICES_SUCESS) {
            refreshButtonClicked();
        }
    }

    /**
     * The cast fails for any host other than OaCameraListActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mParentActivity = (OaCameraListActivity) context;
    }

    /**
     * Unregisters from the same application context used in initData, before super; clearing the
     * field makes a second call skip it.
     */
    @Override
    public void onDestroyView() {
        if (mReceiver != null) {
            mParentActivity.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }
}
