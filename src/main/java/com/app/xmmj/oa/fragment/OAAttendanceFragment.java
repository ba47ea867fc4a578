/*
 * Runs the attendance screen for the logged-in user. A location fix loads the attendance settings
 * for that position, the rest-day info then decides between per-rule sign cards and a maneuver
 * card, and the records are drawn with sign-in and sign-out controls. The callbacks chain into
 * each other: onLocationChanged → getSign → getRestTime → getRecordData, and the date picker
 * enters the same chain through the shift lookup. Rule cards are drawn one at a time: each record
 * response draws the card for the rule at index, increments index and requests the next rule. So
 * index, container and the go-out/leave accumulators must be reset together before a new chain
 * starts. Sign-in and sign-out are submitted either at once or after a front-camera photo is
 * uploaded, and any successful submission rebuilds the cards.
 */
package com.app.xmmj.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.common.LubanImageUtil.LuBanImageUtils;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OAAttendanceExceptionActivity;
import com.app.xmmj.oa.activity.OAAttendanceGoOutActivity;
import com.app.xmmj.oa.activity.OAAttendanceReSignActivity;
import com.app.xmmj.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceManeuverAdapter;
import com.app.xmmj.oa.bean.FillCardNumBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OAAttendanceSettingBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.OAPictureBean;
import com.app.xmmj.oa.bean.RestInfoBean;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetFillCardNumBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetRestTimeBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetShiftBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetSignBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetSignRecordBiz;
import com.app.xmmj.oa.biz.OAUploadPictureBiz;
import com.app.xmmj.oa.util.AttendanceUtils;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.CustomCameraActivity;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.DeviceUtils;
import com.app.xmmj.utils.LocationUtils;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.widget.UnScrollListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 考勤机主界面Fragment版
 */

public class OAAttendanceFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener, AMapLocationListener {
    /**
     * Holds the cards. Rule cards are appended one per rule by resetDataView and
     * resetOtherDataView, while the two maneuver methods replace its whole content. Callers clear
     * it before starting a new rule chain.
     */
    private LinearLayout container;
    private TextView timeBtn;
    private View emptyView;
    private TextView emptyTxt;
    private ImageView userImg;
    private TextView userName;
    private View goOutTimeLay, leaveTimeLay;
    private UnScrollListView goOutTitleLv, leaveTitleLv;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    /**
     * Read once in findView and never refreshed, so every SSID and BSSID used by the range checks
     * and submissions comes from the network connected at that moment.
     */
    private WifiInfo wifiInfo;

    /**
     * Dot backgrounds for the sign-in and sign-out hints. getBgColor picks among them by is_normal
     * code, and the missing-punch inference in resetDataView sets grey and orange directly.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;

    /**
     * Built in initialize with this fragment as its callback, so a chosen date arrives in
     * onDateSet.
     */
    private OATimePickerDialog mTimePickerDialog;
    private OAAttendanceGetShiftBiz oaAttendanceGetShiftBiz;
    private OAAttendanceGetSignBiz oaAttendanceGetSignBiz;
    private OAAttendanceGetRestTimeBiz oaAttendanceGetRestTimeBiz;
    /**
     * Replaced by a new instance in each getRecordData call and in the shift callback's maneuver
     * path. The instance also stores the group bean or shift item that the drawing methods read
     * back as a fallback, so the one in this field must be the one that issued the current
     * request.
     */
    private OAAttendanceGetSignRecordBiz oaAttendanceGetSignRecordBiz;
    private OAAttendanceGetFillCardNumBiz oaAttendanceGetFillCardNumBiz;
    private OAAttendanceBiz oaAttendanceBiz;

    /**
     * Shift data for the picked date, set by the shift callback. resetOtherDataView and the
     * past-date half of the chain read its rule list.
     */
    private OAAttendanceShiftBean shiftBean;
    /**
     * Attendance settings for the last location fix: sign_pid (group id, limits, face check,
     * maneuver flag), sign_rule (the day's rules) and sign_detail (Wi-Fi and location entries with
     * distances). Most methods dereference it, so it must be loaded before any card is drawn.
     */
    private OAAttendanceSettingBean bean;
    /**
     * Rule handed to the photo upload callback. It is set when the camera is launched and read
     * after the upload succeeds.
     */
    private OAAttendenceGropBean sigingropBean;
    /**
     * Position of the next rule to request in the record chain. While a card is being drawn it
     * equals that card's rule position, because the callback increments it only after drawing.
     */
    private int index = 0;//考勤组的序列
    /**
     * Holds "1" for the current day and "2" for any other picked date. It selects between
     * interactive and read-only cards and between bean and shiftBean as the rule source.
     */
    private String isToday = "1";//是否是今天
    private double lng;//签到经度
    private double lat;//签到纬度
    private boolean isLocationLoad = false;
    /**
     * Go-out and leave records gathered from every card of a chain. They are only de-duplicated
     * and shown when the chain ends, and they are cleared wherever the chain is reset.
     */
    List<OAAttendanceRecordListBean> allGoOutList = new ArrayList<>();
    List<OAAttendanceRecordListBean> allLeaveList = new ArrayList<>();

    /** 是否是第一次进入界面 */
    private boolean isFirstLoad = true;
    /** 本地图片路径 */
    private ArrayList<String> mFilePath;
    private OAUploadPictureBiz mUploadPictureBiz;

    private String nowYear = "", nowMonth = "";
    /**
     * Limits the fill-card-num request to the first record response of this fragment instance.
     * Later refreshes go through isRefreshFillCardNum in onResume.
     */
    private boolean isFirstGetFillCardNum = true;
    /**
     * Taken from sign_pid's c_num. While it stays 0 the make-up buttons skip the quota check
     * entirely.
     */
    private int max_count = 0;//每个月最大补卡次数
    private int now_count;//当前已用补卡次数
    /**
     * Side effect of invalidWifi: the Wi-Fi entry that matched last. Its distance is sent with
     * Wi-Fi submissions, so it is read only after invalidWifi has returned true.
     */
    private SignDetainBean okWifiDetainBean;//当前wifi

    /**
     * Set by onDateSet and cleared by the rest-day callback. While true, the next shift response
     * requests rest-day info for the picked date instead of drawing records.
     */
    private boolean isselectoldrecord = false;
    /** 签到1 签退2 */
    private int siginstatus = 0;
    /** 是否看过别的界面 */
    private boolean ispause = false;
    /**
     * Public static, so it survives fragment instances. onResume clears it and rebuilds the cards
     * when it is true.
     */
    public static boolean isRefresh = false;//是否刷新
    public static boolean isRefreshFillCardNum = false;//是否更新补卡次数
    /** Begin 机动班考勤 */
    private UnScrollListView mManeuverListView;
    private OAAttendanceManeuverAdapter mManeuverAdapter;
    private OAEmptyView mManeuverEmptyview;
    /**
     * Server time in HH:mm:ss when the maneuver card was built. maneuvermisstou is the running
     * copy that the card's clock advances.
     */
    String maneuvernowTime = "";
    String maneuvermisstou = "";
    /** End 机动班考勤 */

    // 当前时间应该显示哪一种View样式 0上午，1下午，2晚上
    private int showViewType = 0;
    /**
     * Set together with showViewType by resetDataView. True means now falls in the sign-in half of
     * the current slot, false means the sign-out half.
     */
    private boolean isSignIn = true;//true表示刚刚签到，false表示刚刚签退
    /**
     * Slot boundaries filled by getTimeJudgment from the sorted rules: start, end and centre of up
     * to three rules, plus CenterOutTime between one rule's end and the next rule's start. They
     * are fields, so values from an earlier build stay until overwritten.
     */
    String StartTime1 = "";
    String EndTime1 = "";
    String CenterTime1 = "";
    String CenterOutTime1 = "";
    String StartTime2 = "";
    String EndTime2 = "";
    String CenterTime2 = "";
    String CenterOutTime2 = "";
    String StartTime3 = "";
    String EndTime3 = "";
    String CenterTime3 = "";
    /**
     * Both are set by resetDataView from the server's now. nowTimeStr is also read by the go-out
     * list click handler, so it holds the time of the last interactive build.
     */
    String nowTime = "";//HH:mm:ss
    String nowTimeStr = "";//HH:mm

    //缺卡时间
    String missIn = "";
    /**
     * missIn and missOut are the running clock values of the sign-in and sign-out areas. They
     * start at nowTime and move one second per tick, and the sign-out click reads missOut to
     * decide whether to warn about leaving early.
     */
    String missOut = "";
    //休息日信息
    private RestInfoBean mrestInfoBean;
    //当前选中的日期
    private long selectDate = System.currentTimeMillis();

    //单张图片处理
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        // Receives the photo from onActivityResult. The bitmap is written out through
        // ImageUtil.saveBitmap as pic.png, and the returned path becomes the only entry of a fresh
        // mFilePath that is uploaded under the key "pic". The measured width and height are only
        // logged. The blocking dialog shown here is closed by both upload callbacks, and on
        // success the sign record is sent using siginstatus and sigingropBean, which must already
        // have been set when the camera was launched.
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            // A new list per photo means each upload request carries exactly one path.
            mFilePath = new ArrayList<>();
            String pic = ImageUtil.saveBitmap(getActivity(), bitmap, 0, null, "pic.png", Boolean.valueOf(true));

            int[] size = LuBanImageUtils.get(getContext()).getImageSize(pic);
            int width = size[0];
            int height = size[1];
            LogUtil.error(getActivity().getClass(), width + " * " + height);

            mFilePath.add(pic);
            //上传图片接口
            mUploadPictureBiz.request(mFilePath, "pic");
            //提示进度对话框
            showNotTouchDialog();
        }
    };

    /**
     * Only inflates the layout without attaching it; view lookup and wiring happen in findView and
     * initialize.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String classTag) {

        View view = inflater.inflate(R.layout.oa_attendance_fragment, container, false);

        return view;
    }

    /**
     * Looks up the fixed header, date button and empty view. It hides the go-out and leave
     * sections until a chain ends, and takes the single Wi-Fi snapshot used for the rest of the
     * fragment's life.
     */
    @Override
    protected void findView() {

        container = (LinearLayout) findViewById(R.id.container);
        timeBtn = (TextView) findViewById(R.id.timeBtn);
        timeBtn.setOnClickListener(this);
        emptyView = findViewById(R.id.emptyView);
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);
        userImg = (ImageView) findViewById(R.id.userImg);
        userName = (TextView) findViewById(R.id.userName);

        // Shown again only by showGoOutLay and showLeaveLay, after the last card of a chain, when
        // the accumulated lists are non-empty.
        goOutTimeLay = findViewById(R.id.goOutTimeLay);
        goOutTimeLay.setVisibility(View.GONE);

        leaveTimeLay = findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);

        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(getActivity());
        goOutTitleLv = (UnScrollListView) findViewById(R.id.goOutTitleLv);
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        // Opens the go-out screen for a listed period only when viewing the current day and
        // nowTimeStr lies between the period's stime and etime, both ends inclusive. Clicks on
        // past dates and outside the period return silently.
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                OAAttendanceRecordListBean timeBean = goOutTitleAdapter.getDataSource().get(i);

                //如果不是今天过滤
                if (!isToday.equals("1")) {
                    return;
                }

                //结束时间小于当前时间过滤
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(timeBean.getEtime())) {
                    return;
                }

                //当前时间小于起始时间过滤
                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(timeBean.getStime())) {
                    return;
                }

                // Passes the selected period and the settings' sign_pid. bean is loaded whenever
                // this list has items, because the list is filled only from the record chain, and
                // getRecordData returns early without bean.
                Intent intent = new Intent(getActivity(), OAAttendanceGoOutActivity.class);
                intent.putExtra("RecordListBean", timeBean);
                intent.putExtra("RuleBean", bean.getSign_pid());
                startActivity(intent);
            }
        });
        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(getActivity());
        leaveTitleLv = (UnScrollListView) findViewById(R.id.leaveTitleLv);
        leaveTitleLv.setAdapter(leaveTitleAdapter);

        // Uses the application context for the Wi-Fi service. Android reports UTF-8 SSIDs wrapped
        // in double quotes, which is why every SSID comparison and display later strips them.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();

    }

    /**
     * 机动班考勤
     */
    private void resetManeuverDataview(OAAttendanceRecordBean bean) {
        // Builds today's maneuver card: a ticking clock seeded from the server's now, the existing
        // maneuver records, a range message and one sign button. Range is decided as in
        // resetDataView: a matching Wi-Fi entry wins; otherwise the location entries are checked,
        // and when neither matches the button is disabled with the refuse background. The card
        // replaces whatever container held.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_attenance_maneuver_sigin_view, null);
        mManeuverEmptyview = new OAEmptyView(view);

        View maneuverSignInLay = view.findViewById(R.id.maneuver_signInLay);
        Chronometer chronometer = (Chronometer) view.findViewById(R.id.maneuver_signInTime);
        maneuvernowTime = OATimeUtils.getTime(bean.getNow() + "", "HH:mm:ss");
        maneuvermisstou = maneuvernowTime;
        // Each tick advances the running copy by one second through getNextSSTime, so the shown
        // clock follows the server's time rather than the device clock.
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                maneuvermisstou = OATimeUtils.getNextSSTime(maneuvermisstou);
                Log.e("---maneuvermissOut", "" + maneuvermisstou);
                chronometer.setText(maneuvermisstou);
            }
        });
        chronometer.start();
        TextView signInWifi = (TextView) view.findViewById(R.id.maneuver_signinWifi);
        TextView reLocationBtn = (TextView) view.findViewById(R.id.maneuver_signinreLocationBtn);
        // Re-activating location leads to onLocationChanged, which reloads the settings with fresh
        // distances and rebuilds the screen from scratch.
        reLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAAttendanceFragment.this);
            }
        });
        mManeuverListView = (UnScrollListView) view.findViewById(R.id.maneuver_list);
        mManeuverAdapter = new OAAttendanceManeuverAdapter(getContext());
        mManeuverListView.setAdapter(mManeuverAdapter);
        mManeuverAdapter.setDataSource(bean.getRecord_list());

        //检测是否在wifi签到范围
        boolean isInWifi = invalidWifi(this.bean);
        //检测是否在签到范围内
        List<SignDetainBean> signDetainList = isInWifi ? null : invalidLocation(this.bean);

        // invalidWifi runs first and, when true, also stores okWifiDetainBean for the submit path.
        // The location list is computed only when Wi-Fi fails, so signDetainList is null exactly
        // when isInWifi is true.
        if (isInWifi) {
            signInWifi.setSelected(true);
            signInWifi.setText("已进入Wi-Fi签到范围：" + wifiInfo.getSSID().replace("\"", ""));
        } else if (signDetainList.size() > 0) {
            // Only the first matching location entry is named, and only the part of its address
            // before the first comma. The length check matters for an address made of commas
            // alone, which splits to an empty array.
            String address = (signDetainList.get(0).getAddress());
            String[] addrs = address.split(",");
            signInWifi.setSelected(true);
            if (addrs.length > 0) {
                signInWifi.setText("已进入签到范围：" + addrs[0]);
                // The re-locate button appears only next to a visible range line.
                if (signInWifi.getVisibility() == View.VISIBLE) {
                    reLocationBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A disabled view receives no clicks, so the sign listener below cannot fire until the
            // card is rebuilt by a new location fix or record load.
            signInWifi.setSelected(false);
            signInWifi.setText("未进入Wi-Fi或签到范围");
            reLocationBtn.setVisibility(View.GONE);
            maneuverSignInLay.setBackgroundResource(R.drawable.refuse_sign);
            maneuverSignInLay.setEnabled(false);
        }

        //机动班考勤信息包
        OAAttendenceGropBean maneuver_gropBean = oaAttendanceGetSignRecordBiz.getGropBean();
        // Marks the group bean held by the record helper with set_type "1" and captures it for the
        // face path, which hands it to the upload callback as sigingropBean.
        maneuver_gropBean.setSet_type("1");

        maneuverSignInLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1普通，2面部识别
                if (OAAttendanceFragment.this.bean.getSign_pid().getFace_check().equals("1")) {
                    if (OAAttendanceFragment.this.bean.getSign_pid() != null) {
                        // Wi-Fi submissions send type "1" with the cleaned SSID, the matched
                        // entry's distance and the BSSID. Location submissions send type "2" with
                        // empty network fields and a fixed distance of 300. The fourth argument
                        // "1" is the same value siginstatus carries for sign-in in the photo path.
                        if (invalidWifi(OAAttendanceFragment.this.bean)) {
                            /** 普通 */
                            oaAttendanceBiz.setManeuverSignRecord(OAAttendanceFragment.this.bean.getSign_pid().getId(), "1", "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                        } else {
                            /** 普通 */
                            oaAttendanceBiz.setManeuverSignRecord(OAAttendanceFragment.this.bean.getSign_pid().getId(), "1", "2", "1", "", lat, lng, 300, "", "");
                        }
                    }
                } else {
                    // Face-recognition sign-in needs a front camera; without one the click does
                    // nothing.
                    if (DeviceUtils.hasFrontFacingCamera()) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("面部识别签到")
                                .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // siginstatus and sigingropBean are set in the same click,
                                        // because the upload callback reads them only after the
                                        // photo returns through onActivityResult and
                                        // mPhotoListener.
                                        Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                        intent.putExtra("extra:picture", true);
                                        startActivityForResult(intent, ActivityRequestCode.TAKE_PHOTO_CODE);
                                        siginstatus = 1;
                                        sigingropBean = maneuver_gropBean;
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                }


            }
        });

        container.removeAllViews();

        container.addView(view);
    }

    /**
     * 机动班考勤
     */
    private void resetManeuverOtherDataview(OAAttendanceRecordBean bean) {
        // Builds the read-only maneuver card for a past date: the record list, or an empty
        // placeholder with the calendar image when there are no records. It has no sign controls
        // and, like resetManeuverDataview, replaces the container's content.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.oa_attenance_maneuver_other_view, null);
        mManeuverEmptyview = new OAEmptyView(view);

        mManeuverListView = (UnScrollListView) view.findViewById(R.id.maneuver_list);
        mManeuverAdapter = new OAAttendanceManeuverAdapter(getContext());
        mManeuverListView.setAdapter(mManeuverAdapter);
        mManeuverAdapter.setDataSource(bean.getRecord_list());

        // The null check comes before the size check, so a null record list shows the placeholder
        // instead of throwing.
        if (bean.getRecord_list() != null && bean.getRecord_list().size() > 0) {
            mManeuverEmptyview.setVisible(false);
            mManeuverListView.setVisibility(View.VISIBLE);
        } else {
            mManeuverEmptyview.setVisible(true);
            mManeuverEmptyview.setImage(R.drawable.queshen_rili).setImageVisible(true);
            mManeuverEmptyview.setFirstText("暂无数据");
            mManeuverListView.setVisibility(View.GONE);
        }
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    protected void initialize() {
        // Fills the header from the app's user info, sets the date button to the device's current
        // day, creates every network helper with its callback and starts location. The callbacks
        // use each other's helper fields (the settings callback calls oaAttendanceGetRestTimeBiz,
        // the shift callback the record and rest helpers), so all these fields must be assigned
        // before the first location or network response is delivered.
        OAImageLoader.displayImage(App.getInstance().getUserInfo().avatar, userImg);
        userName.setText(App.getInstance().getUserInfo().name);
        long current = System.currentTimeMillis();
        timeBtn.setText(OATimeUtils.getTime(current, "yyyy.MM.dd"));

        // Offers year, month and day only.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();

        // Settings for the current position. A failure is ignored, so the screen keeps what it
        // showed before.
        oaAttendanceGetSignBiz = new OAAttendanceGetSignBiz(new OAAttendanceGetSignBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceSettingBean data) {
                bean = data;
                // Stores the group id in the AttendanceUtils singleton whenever the response has a
                // sign_pid.
                if (bean.getSign_pid() != null)
                    AttendanceUtils.getInstance().setGroupId(bean.getSign_pid().getId());

                // An empty c_num leaves max_count unchanged, initially 0, which skips the quota
                // check. A non-numeric value would make parseInt throw inside this callback.
                if (bean.getSign_pid() != null && !TextUtils.isEmpty(bean.getSign_pid().getC_num())) {
                    max_count = Integer.parseInt(bean.getSign_pid().getC_num());
                }

                // On the first load the day's rest info is not known yet, so it is fetched for
                // today before any records. On later responses, such as each new location fix,
                // loadData goes straight to records using the stored mrestInfoBean.
                if (isFirstLoad) {
                    if (bean.getSign_rule() == null || bean.getSign_detail() == null
                            || bean.getSign_rule().size() == 0 || bean.getSign_detail().size() == 0) {
                        showEmptyGroupView();
                        return;
                    }

                    // Year, month and day go as separate strings formatted from the device clock
                    // with the yyyy, MM and dd patterns.
                    oaAttendanceGetRestTimeBiz.getRestTime(bean.getSign_pid().getId(), OATimeUtils.getTime(System.currentTimeMillis(), "yyyy"),
                            OATimeUtils.getTime(System.currentTimeMillis(), "MM"),
                            OATimeUtils.getTime(System.currentTimeMillis(), "dd"));
                } else {
                    loadData();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
            }

        });

        // Every fix arrives in onLocationChanged, which drives the settings request and so the
        // whole chain.
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);

        // Shift lookup for a date, triggered by the date picker and again by the rest-day callback
        // for past dates. memid is supplied by the response, not by this fragment.
        oaAttendanceGetShiftBiz = new OAAttendanceGetShiftBiz(new OAAttendanceGetShiftBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceShiftBean data, String memid) {
                shiftBean = data;
                // Right after a date is picked (isselectoldrecord true, not the first load),
                // rest-day info for that date is fetched with the first shift's pid. The rest
                // callback clears isselectoldrecord and, for a past day, asks for the shift again,
                // and that second response lands in the else branch below.
                if (!isFirstLoad && isselectoldrecord && shiftBean != null && shiftBean.getSign_rule() != null && shiftBean.getSign_rule().size() > 0) {
                    oaAttendanceGetRestTimeBiz.getRestTime(shiftBean.getSign_rule().get(0).getPid(), OATimeUtils.getTime(selectDate, "yyyy"),
                            OATimeUtils.getTime(selectDate, "MM"),
                            OATimeUtils.getTime(selectDate, "dd"));
                } else {

                    // Second pass: with shifts present the rule cards are built. Without shifts, a
                    // non-empty memid triggers one more lookup with an empty set id for the
                    // current member, and an empty memid falls back to the maneuver records for
                    // the selected date.
                    if (shiftBean.getSign_rule() != null && shiftBean.getSign_rule().size() > 0) {
                        getRecordData();
                    } else {
                        if (!TextUtils.isEmpty(memid)) {
                            oaAttendanceGetShiftBiz.getOtherMemberSign("", OATimeUtils.getTime(selectDate, "yyyyMMdd"), DaoSharedPreferences.getInstance().getUserInfo().member_id);
                        } else {
                            // This path builds its own record helper and callback, replacing any
                            // earlier instance; a later getRecordData call creates yet another.
                            index = 0;
                            if (OATimeUtils.getTime(selectDate, "yyyy.MM.dd").equals(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy.MM.dd"))) {
                                isToday = "1";
                            } else {
                                isToday = "2";
                            }
                            oaAttendanceGetSignRecordBiz = new OAAttendanceGetSignRecordBiz(new OAAttendanceGetSignRecordBiz.Callback() {
                                @Override
                                public void onSuccess(OAAttendanceRecordBean data) {
                                    try {

                                        // Year and month come from the server's now and are kept
                                        // for onResume, which reuses them to refresh the used
                                        // make-up count.
                                        nowYear = OATimeUtils.getTime(data.getNow() + "", "yyyy");
                                        nowMonth = OATimeUtils.getTime(data.getNow() + "", "MM");

                                        // The used make-up count is fetched only on the first
                                        // record response per fragment instance.
                                        if (!TextUtils.isEmpty(nowYear) && !TextUtils.isEmpty(nowMonth) && isFirstGetFillCardNum) {
                                            isFirstGetFillCardNum = false;
                                            oaAttendanceGetFillCardNumBiz.getFillCardNum(Integer.parseInt(nowYear), Integer.parseInt(nowMonth));
                                        }
                                        // The current day gets the interactive maneuver card; a
                                        // past date gets the read-only one, or the no-data state
                                        // when the response is null. Any exception thrown while
                                        // drawing is caught and dropped, leaving the screen as it
                                        // was.
                                        if (isToday.equals("1")) {
                                            emptyView.setVisibility(View.GONE);
                                            resetManeuverDataview(data);
                                        } else {
                                            if (data != null) {
                                                resetManeuverOtherDataview(data);
                                            } else {
                                                emptyView.setVisibility(View.VISIBLE);
                                                emptyTxt.setText("暂无数据！");
                                                container.setVisibility(View.GONE);
                                                goOutTimeLay.setVisibility(View.GONE);
                                                leaveTimeLay.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void onFailure(String msg, int code) {

                                }
                            });
                            // Date parts go as strings here, while getSignRecord takes them as
                            // ints.
                            oaAttendanceGetSignRecordBiz.getManeuverSignRecord("1", "2", OATimeUtils.getTime(selectDate, "yyyy"),
                                    OATimeUtils.getTime(selectDate, "MM"),
                                    OATimeUtils.getTime(selectDate, "dd"));
                        }
                    }

                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });

        // Receives the result of every sign-in or sign-out submission. On success the chain state
        // is reset (index 0, empty container, cleared accumulators) and the cards are rebuilt from
        // fresh records. On failure the server message is shown as a toast and the screen stays
        // unchanged.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object data) {
                index = 0;
                container.removeAllViews();
                allGoOutList.clear();
                allLeaveList.clear();
                getRecordData();
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });

        // Rest-day info for one day; the first entry of its detail list decides the path. is_work
        // "1" leads to rule cards. Otherwise maneuver_open "1" shows the rest-day message, and any
        // other maneuver_open value leads to the maneuver card through getRecordData.
        oaAttendanceGetRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean restInfoBean) {
                // Cleared here so that a shift lookup started below takes the build branch in the
                // shift callback instead of coming back to this request.
                isselectoldrecord = false;
                mrestInfoBean = restInfoBean;
                // The first response answers the request made by the settings callback for the
                // current day.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    if (restInfoBean != null && restInfoBean.getDetail().size() > 0) {
                        if (restInfoBean.getDetail().get(0).getIs_work().equals("1")) {
                            loadData();
                        } else {
                            if (bean.getSign_pid().getManeuver_open().equals("1")) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyTxt.setText("今天是休息日，不用签到哦！");
                                container.setVisibility(View.GONE);
                            } else {
                                loadData();
                            }
                        }
                    } else {
                        // A null response or an empty detail list on the first load shows the
                        // no-data message, and no record request is made.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyTxt.setText("暂无数据！");
                        container.setVisibility(View.GONE);
                    }
                } else {
                    // Later responses follow a date pick. The date button shows the picked date,
                    // and isToday is recomputed by comparing the yyyy.MM.dd strings of the picked
                    // date and the device clock.
                    String selectTime = OATimeUtils.getTime(selectDate, "yyyy.MM.dd");
                    String nowTime = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy.MM.dd");
                    timeBtn.setText(selectTime);
                    if (restInfoBean.getDetail() != null && restInfoBean.getDetail().size() > 0) {
                        if (restInfoBean.getDetail().get(0).getIs_work().equals("1")) {
                            emptyView.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            if (nowTime.equals(selectTime)) {//判断是不是当日
                                isToday = "1";
                            } else {
                                isToday = "2";
                            }
                            //清空之前的排班限制
                            index = 0;
                            // Cards are appended to container, so without this reset old and new
                            // cards would stack and index would start past the first rule.
                            container.removeAllViews();
                            allGoOutList.clear();
                            allLeaveList.clear();
                            goOutTimeLay.setVisibility(View.GONE);
                            leaveTimeLay.setVisibility(View.GONE);

                            // showViewType starts at slot 0; resetDataView then recomputes it from
                            // the server time.
                            if (isToday.equals("1")) {
                                showViewType = 0;
                                getRecordData();
                            } else {//不是当日则获取当日班次
                                // For a past work day the shift is requested again, with the first
                                // shift's pid as set id (an empty pid stays ""). Since
                                // isselectoldrecord is now false, that response builds the cards.
                                String setsid = "";
                                if (!TextUtils.isEmpty(shiftBean.getSign_rule().get(0).getPid())) {
                                    setsid = shiftBean.getSign_rule().get(0).getPid();
                                }
                                oaAttendanceGetShiftBiz.getOtherMemberSign(setsid, OATimeUtils.getTime(selectDate, "yyyyMMdd"), DaoSharedPreferences.getInstance().getUserInfo().member_id);
                            }
                        } else {
                            if (nowTime.equals(selectTime)) {//判断是不是当日
                                isToday = "1";
                            } else {
                                isToday = "2";
                            }
                            // Non-work day: with maneuver_open "1" only the rest-day message is
                            // shown. Otherwise the current day goes to getRecordData, which takes
                            // its maneuver branch because is_work is not "1", and a past date goes
                            // through the shift lookup as above.
                            if (bean.getSign_pid().getManeuver_open().equals("1")) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyTxt.setText("今天是休息日，不用签到哦！");
                                container.setVisibility(View.GONE);
                                goOutTimeLay.setVisibility(View.GONE);
                                leaveTimeLay.setVisibility(View.GONE);
                            } else {
                                if (isToday.equals("1")) {
                                    getRecordData();
                                }else {//不是当日则获取当日班次
                                    String setsid = "";
                                    if (!TextUtils.isEmpty(shiftBean.getSign_rule().get(0).getPid())) {
                                        setsid = shiftBean.getSign_rule().get(0).getPid();
                                    }
                                    oaAttendanceGetShiftBiz.getOtherMemberSign(setsid, OATimeUtils.getTime(selectDate, "yyyyMMdd"), DaoSharedPreferences.getInstance().getUserInfo().member_id);
                                }
                            }
                        }
                    } else {
                        // No detail for the picked date: no-data message with the card area and
                        // both extra sections hidden.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyTxt.setText("暂无数据！");
                        container.setVisibility(View.GONE);
                        goOutTimeLay.setVisibility(View.GONE);
                        leaveTimeLay.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });

        // Stores how many make-up punches are already used in the requested month; an empty count
        // leaves now_count unchanged.
        oaAttendanceGetFillCardNumBiz = new OAAttendanceGetFillCardNumBiz(new OAAttendanceGetFillCardNumBiz.Callback() {
            @Override
            public void onSuccess(FillCardNumBean data) {
                if (!TextUtils.isEmpty(data.getC_count())) {

                    now_count = Integer.parseInt(data.getC_count());
                }
            }

            @Override
            public void onFailure(String msg, int code) {

            }
        });

        // 实例化图片上传对象
        mUploadPictureBiz = new OAUploadPictureBiz(new OAUploadPictureBiz.OnCallbackListener() {
            // Upload result for a face-recognition photo. For siginstatus 1 the maneuver submit is
            // used when maneuver_open is "2" and the day's is_work is "2", otherwise the rule
            // submit with sigingropBean's type; siginstatus 2 uses the rule submit only. In every
            // case a Wi-Fi match sends the SSID, matched distance and BSSID, any other case a
            // fixed 300 with empty network fields, and the first uploaded image's img is attached.
            @Override
            public void onSuccess(List<OAPictureBean> imgList) {
                // The dialog opened in mPhotoListener is closed before any other check, so the
                // screen is released even when sign_pid is missing.
                dismissNotTouchDialog();
                if (siginstatus == 1) {
                    if (bean.getSign_pid() != null) {
                        if (invalidWifi(bean)) {
                            if (bean.getSign_pid().getManeuver_open().equals("2") && mrestInfoBean.getDetail().get(0).getIs_work().equals("2")) {
                                oaAttendanceBiz.setManeuverSignRecord(bean.getSign_pid().getId(), "1", "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), imgList.get(0).img);
                            } else {
                                oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), sigingropBean.getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), imgList.get(0).img);
                            }
                        } else {
                            if (bean.getSign_pid().getManeuver_open().equals("2") && mrestInfoBean.getDetail().get(0).getIs_work().equals("2")) {
                                oaAttendanceBiz.setManeuverSignRecord(bean.getSign_pid().getId(), "1", "2", siginstatus + "", "", lat, lng, 300, "", imgList.get(0).img);
                            } else {
                                oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), sigingropBean.getType(), "2", siginstatus + "", "", lat, lng, 300, "", imgList.get(0).img);
                            }
                        }
                    }
                } else if (siginstatus == 2) {
                    if (bean.getSign_pid() != null) {
                        if (invalidWifi(bean)) {
                            oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), sigingropBean.getType(), "1", siginstatus + "", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), imgList.get(0).img);
                        } else {
                            oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), sigingropBean.getType(), "2", siginstatus + "", "", lat, lng, 300, "", imgList.get(0).img);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                dismissNotTouchDialog();
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    /**
     * Every fix, the first one and each re-locate, stores the coordinates that all submissions
     * send, resets the chain state and reloads the settings for the new position. invalidWifi and
     * invalidLocation then compare the distance values from that response. A null location is
     * ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            isLocationLoad = true;
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            //获取考勤信息
            oaAttendanceGetSignBiz.getSign(0, amapLocation.getLatitude(), amapLocation.getLongitude());
        }
    }

    /**
     * Guard used after the rest-day decision: without rules or Wi-Fi/location entries the no-group
     * message is shown instead of requesting records.
     */
    private void loadData() {

        if (bean.getSign_rule() == null
                || bean.getSign_detail() == null
                || bean.getSign_rule().size() == 0
                || bean.getSign_detail().size() == 0) {
            showEmptyGroupView();
            return;
        }
        //获取考勤记录
        getRecordData();

    }

    /**
     * 显示空界面
     */
    private void showEmptyGroupView() {

        // Rechecks the same condition its callers tested and only then switches to the no-group
        // state; with a complete bean it does nothing.
        if (bean == null
                || bean.getSign_rule() == null
                || bean.getSign_detail() == null
                || bean.getSign_rule().size() == 0
                || bean.getSign_detail().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // A drawable passed to setCompoundDrawables needs explicit bounds, otherwise it is
            // drawn with zero size.
            Drawable drawable = getResources().getDrawable(R.drawable.wubanci);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emptyTxt.setCompoundDrawables(null, drawable, null, null);
            emptyTxt.setText("您未加入签到组/签到组信息不全");
        }
    }

    /**
     * 获取数据接口
     */
    private void getRecordData() {
        // Starts the record chain. Preconditions: bean loaded, mrestInfoBean set with a non-empty
        // detail list, and index pointing at the rule to request, normally 0 after a reset.
        if (bean == null) {
            return;
        }
        // Without rest-day info the screen cannot choose between rule cards and the maneuver card,
        // so it shows no data.
        if (mrestInfoBean == null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTxt.setText("暂无数据！");
            container.setVisibility(View.GONE);
            goOutTimeLay.setVisibility(View.GONE);
            leaveTimeLay.setVisibility(View.GONE);
            return;
        }
        // is_work "1" builds rule cards one at a time. Otherwise the maneuver card is built unless
        // maneuver_open is "1", in which case nothing is requested here.
        if (mrestInfoBean.getDetail().get(0).getIs_work().equals("1")) {//排班
            // The callback continues the chain: it draws the card for rule index, increments index
            // and requests the next rule until index equals the rule count. With 3 rules: request
            // 0 → draw 0, index 1 → request 1 → draw 1, index 2 → request 2 → draw 2, index 3 →
            // stop and show the go-out and leave sections.
            oaAttendanceGetSignRecordBiz = new OAAttendanceGetSignRecordBiz(new OAAttendanceGetSignRecordBiz.Callback() {
                @Override
                public void onSuccess(OAAttendanceRecordBean data) {

                    try {

                        // Same once-only make-up count request as in the shift callback's maneuver
                        // path; the first path to receive records sends it.
                        nowYear = OATimeUtils.getTime(data.getNow() + "", "yyyy");
                        nowMonth = OATimeUtils.getTime(data.getNow() + "", "MM");

                        if (!TextUtils.isEmpty(nowYear) && !TextUtils.isEmpty(nowMonth) && isFirstGetFillCardNum) {
                            isFirstGetFillCardNum = false;
                            oaAttendanceGetFillCardNumBiz.getFillCardNum(Integer.parseInt(nowYear), Integer.parseInt(nowMonth));
                        }

                        // The current day draws interactive cards compared against server time.
                        // Past dates use the read-only layout driven by shiftBean.
                        if (isToday.equals("1")) {
                            emptyView.setVisibility(View.GONE);
                            resetDataView(data);
                        } else {
                            if (data != null) {
                                emptyView.setVisibility(View.GONE);
                                resetOtherDataView(data);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyTxt.setText("暂无数据！");
                                container.setVisibility(View.GONE);
                                goOutTimeLay.setVisibility(View.GONE);
                                leaveTimeLay.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }

                    // index is incremented even when drawing threw, so one failed card does not
                    // stop the chain.
                    index++;


                    if (isToday.equals("1")) {
                        // End of chain for the current day: once every rule in bean has a card,
                        // the accumulated go-out and leave entries are de-duplicated and shown.
                        if (index == bean.getSign_rule().size()) {

                            if (allGoOutList.size() > 0) {
                                showGoOutLay();
                            }

                            if (allLeaveList.size() > 0) {
                                showLeaveLay();
                            }

                            return;
                        }

                        // setGropBean runs right after the request is issued. resetDataView reads
                        // this bean back through getGropBean when no record's set_type matches a
                        // rule type.
                        oaAttendanceGetSignRecordBiz.getSignRecord(bean.getSign_rule().get(index).getType(), isToday, 0, 0, 0);
                        oaAttendanceGetSignRecordBiz.setGropBean(bean.getSign_rule().get(index));
                    } else {
                        // For past dates the chain length comes from shiftBean's rule list instead
                        // of bean's.
                        if (index == shiftBean.getSign_rule().size()) {

                            if (allGoOutList.size() > 0) {
                                showGoOutLay();
                            }

                            if (allLeaveList.size() > 0) {
                                showLeaveLay();
                            }

                            return;
                        }
                        String nowyear = OATimeUtils.getTime(selectDate, "yyyy");
                        String nowmonth = OATimeUtils.getTime(selectDate, "MM");
                        String nowday = OATimeUtils.getTime(selectDate, "dd");
                        // Past dates send the shift item's set_type plus the picked date as ints,
                        // and the item is stored for resetOtherDataView's fallback.
                        oaAttendanceGetSignRecordBiz.getSignRecord(shiftBean.getSign_rule().get(index).getSet_type(), isToday, Integer.parseInt(nowyear), Integer.parseInt(nowmonth), Integer.parseInt(nowday));
                        oaAttendanceGetSignRecordBiz.setShiftItemBean(shiftBean.getSign_rule().get(index));
                    }
                }

                @Override
                public void onFailure(String msg, int code) {

                }
            });
            // First request of the chain; the following ones are issued from the callback above.
            if (isToday.equals("1")) {
                if (bean.getSign_rule() == null) {
                    return;
                }
                oaAttendanceGetSignRecordBiz.getSignRecord(bean.getSign_rule().get(index).getType(), isToday, 0, 0, 0);
                oaAttendanceGetSignRecordBiz.setGropBean(bean.getSign_rule().get(index));
            } else {
                // A past date without shifts requests nothing, so the container stays empty.
                if (shiftBean.getSign_rule() != null && shiftBean.getSign_rule().size() > 0) {
                    String nowyear = OATimeUtils.getTime(selectDate, "yyyy");
                    String nowmonth = OATimeUtils.getTime(selectDate, "MM");
                    String nowday = OATimeUtils.getTime(selectDate, "dd");
                    oaAttendanceGetSignRecordBiz.getSignRecord(shiftBean.getSign_rule().get(index).getType(), isToday,Integer.parseInt(nowyear), Integer.parseInt(nowmonth), Integer.parseInt(nowday));
                    oaAttendanceGetSignRecordBiz.setShiftItemBean(shiftBean.getSign_rule().get(index));
                }
            }
        } else if (!bean.getSign_pid().getManeuver_open().equals("1")) {
            // Maneuver branch: a single request for the day and no chain. The current day's
            // request passes "0" date parts and stores the first rule as group bean, which
            // resetManeuverDataview then marks with set_type "1".
            oaAttendanceGetSignRecordBiz = new OAAttendanceGetSignRecordBiz(new OAAttendanceGetSignRecordBiz.Callback() {
                @Override
                public void onSuccess(OAAttendanceRecordBean data) {

                    try {

                        nowYear = OATimeUtils.getTime(data.getNow() + "", "yyyy");
                        nowMonth = OATimeUtils.getTime(data.getNow() + "", "MM");

                        if (!TextUtils.isEmpty(nowYear) && !TextUtils.isEmpty(nowMonth) && isFirstGetFillCardNum) {
                            isFirstGetFillCardNum = false;
                            oaAttendanceGetFillCardNumBiz.getFillCardNum(Integer.parseInt(nowYear), Integer.parseInt(nowMonth));
                        }
                        if (isToday.equals("1")) {
                            emptyView.setVisibility(View.GONE);
                            resetManeuverDataview(data);
                        } else {
                            if (data != null) {
                                resetManeuverOtherDataview(data);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyTxt.setText("暂无数据！");
                                container.setVisibility(View.GONE);
                                goOutTimeLay.setVisibility(View.GONE);
                                leaveTimeLay.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(String msg, int code) {

                }
            });
            if (isToday.equals("1")) {
                oaAttendanceGetSignRecordBiz.getManeuverSignRecord("1", isToday, "0", "0", "0");
                oaAttendanceGetSignRecordBiz.setGropBean(bean.getSign_rule().get(0));
            } else {
                String nowyear = OATimeUtils.getTime(selectDate, "yyyy");
                String nowmonth = OATimeUtils.getTime(selectDate, "MM");
                String nowday = OATimeUtils.getTime(selectDate, "dd");
                oaAttendanceGetSignRecordBiz.getManeuverSignRecord("1", isToday, nowyear, nowmonth, nowday);
            }
        }

    }

    /**
     * 显示外出
     */
    private void showGoOutLay() {

        // Collapses allGoOutList to one entry per distinct stime, keeping first occurrences in
        // order. Trace for stimes [09:00, 09:00, 14:00]: the result starts as [09:00]. i=0 and i=1
        // match at q=0 and break. For i=2, q=0 differs and is the last position, so 14:00 is
        // appended, and the next q meets the new entry and breaks. The result is [09:00, 14:00].
        List<OAAttendanceRecordListBean> goOutTempList = new ArrayList<>();
        if (allGoOutList.size() > 0) {
            goOutTimeLay.setVisibility(View.VISIBLE);
            goOutTempList.add(allGoOutList.get(0));
            for (int i = 0; i < allGoOutList.size(); i++) {
                for (int q = 0; q < goOutTempList.size(); q++) {
                    if (!goOutTempList.get(q).getStime().equals(allGoOutList.get(i).getStime()) && q == goOutTempList.size() - 1) {
                        goOutTempList.add(allGoOutList.get(i));
                    }
                    if (goOutTempList.get(q).getStime().equals(allGoOutList.get(i).getStime())) {
                        break;
                    }
                }
            }
        }


        goOutTitleAdapter.setDataSource(goOutTempList);
        // The adapter receives the current time only for the current day; past dates pass an empty
        // string.
        if (isToday.equals("1")) {
            goOutTitleAdapter.setNowTime(nowTimeStr);
        } else {
            goOutTitleAdapter.setNowTime("");
        }
    }

    /**
     * 显示请假
     */
    private void showLeaveLay() {
        // Same de-duplication as showGoOutLay, keyed on remark instead of stime, so entries with
        // equal remarks collapse into the first.
        List<OAAttendanceRecordListBean> leaveTempList = new ArrayList<>();
        if (allLeaveList.size() > 0) {
            leaveTimeLay.setVisibility(View.VISIBLE);
            leaveTempList.add(allLeaveList.get(0));
            for (int i = 0; i < allLeaveList.size(); i++) {
                for (int q = 0; q < leaveTempList.size(); q++) {
                    if (!leaveTempList.get(q).getRemark().equals(allLeaveList.get(i).getRemark()) && q == leaveTempList.size() - 1) {
                        leaveTempList.add(allLeaveList.get(i));
                    }
                    if (leaveTempList.get(q).getRemark().equals(allLeaveList.get(i).getRemark())) {
                        break;
                    }
                }
            }
        }
        leaveTitleAdapter.setDataSource(leaveTempList);
    }

    /**
     * Draws one read-only card for a past date from the shift data: time texts, result badges, dot
     * colours per record, and go-out and leave times. The sign areas and exception buttons are
     * hidden, and only the make-up buttons can appear, for records with is_normal "4". The card is
     * appended to container, and its go-out and leave records are added to the fragment-wide
     * lists.
     */
    private void resetOtherDataView(OAAttendanceRecordBean bean) {
        List<OAAttendanceShiftItemBean> restList = shiftBean.getSign_rule();

        // 重置 View
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Picks the shift whose set_type equals the first record's set_type. With no records or no
        // match, the helper's stored shift item is used instead.
        OAAttendanceShiftItemBean itemBean = null;
        for (int i = 0; i < restList.size(); i++) {
            if (bean.getRecord_list().size() > 0 && bean.getRecord_list().get(0).getSet_type().equals(restList.get(i).getSet_type())) {
                itemBean = restList.get(i);
                break;
            }
        }

        View view = inflater.inflate(R.layout.oa_attendance_fragment_item, null);

        View signOutLay = view.findViewById(R.id.signOutLay);
        TextView signInBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        signInBtn.setOnClickListener(this);
        TextView signOutBtn = (TextView) view.findViewById(R.id.signOutExceptionBtn);
        signOutBtn.setOnClickListener(this);
        TextView signOutGoOut = (TextView) view.findViewById(R.id.signGoOutTxt);
        signOutGoOut.setOnClickListener(this);
        TextView goOutTime = (TextView) view.findViewById(R.id.goOutTime);
        TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
        View reSignOutBtn = view.findViewById(R.id.reSignOutBtn);
        TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        TextView closingTime = (TextView) view.findViewById(R.id.closingTime);
        View signInLay = view.findViewById(R.id.signInLay);
        Chronometer signInTime = (Chronometer) view.findViewById(R.id.signInTime);
        TextView sigininWifi = (TextView) view.findViewById(R.id.signinWifi);
        reSignOutBtn.setOnClickListener(this);
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        View reSignInBtn = view.findViewById(R.id.reSignInBtn);
        reSignInBtn.setOnClickListener(this);
        TextView signOutResult = (TextView) view.findViewById(R.id.signOutResult);
        TextView reSignGoOutBtn = (TextView) view.findViewById(R.id.reSignGoOutBtn);
        TextView signOutWifi = (TextView) view.findViewById(R.id.signOutWifi);
        TextView signOutTime = (TextView) view.findViewById(R.id.signOutTime);
        TextView signInResultPoint = (TextView) view.findViewById(R.id.signInHint);
        TextView signOutResultPoint = (TextView) view.findViewById(R.id.signOutHint);
        TextView signGoOutHint = (TextView) view.findViewById(R.id.signGoOutHint);

        if (itemBean == null) {
            itemBean = oaAttendanceGetSignRecordBiz.getShiftItemBean();
        }
        // now is multiplied by 1000 before going to the getTime(long, ...) overload, which
        // elsewhere receives System.currentTimeMillis() values.
        String nowtime = OATimeUtils.getTime(bean.getNow() * 1000L, "HH:mm:ss");
        String nowtimestr = OATimeUtils.resetPattern(nowtime, "HH:mm:ss", "HH:mm");
        // Only the two make-up buttons get card listeners. gropBean is null, so those listeners
        // take the shiftItemBean branch and send selectDate with it.
        setClickListener(null, itemBean, nowtimestr, reSignOutBtn);
        setClickListener(null, itemBean, nowtimestr, reSignInBtn);
        reSignInBtn.setVisibility(View.GONE);
        signInLay.setVisibility(View.GONE);
        sigininWifi.setVisibility(View.GONE);
        reSignOutBtn.setVisibility(View.GONE);
        signOutLay.setVisibility(View.GONE);
        signOutWifi.setVisibility(View.GONE);
        signInBtn.setVisibility(View.GONE);
        signOutBtn.setVisibility(View.GONE);
        // The three branches set the same placeholders; for a fourth rule or later the layout's
        // own texts stay.
        if (index == 0) {
            workingTime.setText("尚未签到(签到时间" + itemBean.getStime() + ")");
            closingTime.setText("尚未签退(签退时间" + itemBean.getEtime() + ")");
        } else if (index == 1) {
            workingTime.setText("尚未签到(签到时间" + itemBean.getStime() + ")");
            closingTime.setText("尚未签退(签退时间" + itemBean.getEtime() + ")");
        } else if (index == 2) {
            workingTime.setText("尚未签到(签到时间" + itemBean.getStime() + ")");
            closingTime.setText("尚未签退(签退时间" + itemBean.getEtime() + ")");
        }
        // Records are applied in list order, so when two records share a status the later one's
        // time and badge win.
        if (bean.getRecord_list() != null && bean.getRecord_list().size() > 0) {
            for (int q = 0; q < bean.getRecord_list().size(); q++) {
                if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                    workingTime.setText("签到时间" + OATimeUtils.resetPattern(bean.getRecord_list().get(q).getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "(上班时间" + itemBean.getStime() + ")");
                }
                if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                    closingTime.setText("签退时间" + OATimeUtils.resetPattern(bean.getRecord_list().get(q).getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "(下班时间" + itemBean.getEtime() + ")");
                }
                // is_normal picks the badge text and border: 1 normal (or the explain text unless
                // it is "8"), 2 late, 3 early leave, 4 missing punch plus the make-up button, 5
                // leave, 6 absent, 7 abnormal, 8 make-up, 9 go-out. Values outside 1 to 9 leave
                // the badge as it was.
                switch (bean.getRecord_list().get(q).getIs_normal()) {
                    case "1":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                            if (!TextUtils.isEmpty(bean.getRecord_list().get(q).getExplain())) {
                                if (bean.getRecord_list().get(q).getExplain().equals("8")) {
                                    signInResult.setText("正常");
                                } else {
                                    signInResult.setText(bean.getRecord_list().get(q).getExplain());
                                }

                            } else {
                                signInResult.setText("正常");
                            }
                            signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                            if (!TextUtils.isEmpty(bean.getRecord_list().get(q).getExplain())) {
                                if (bean.getRecord_list().get(q).getExplain().equals("8")) {
                                    signOutResult.setText("正常");
                                } else {
                                    signOutResult.setText(bean.getRecord_list().get(q).getExplain());
                                }

                            } else {
                                signOutResult.setText("正常");
                            }
                            signOutResult.setBackgroundResource(R.drawable.blue_border_bg);
                        }
                        break;
                    case "2":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                            signInResult.setText("迟到");
                            signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                            signOutResult.setText("迟到");
                            signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                        }
                        break;
                    case "3":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                            signInResult.setText("早退");
                            signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                            signOutResult.setText("早退");
                            signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                        }
                        break;
                    case "4":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setText("缺卡");
                            reSignInBtn.setVisibility(View.VISIBLE);
                            signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setText("缺卡");
                            reSignOutBtn.setVisibility(View.VISIBLE);
                            signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                        }
                        break;
                    case "5":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                            signInResult.setText("请假");
                            signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                            signOutResult.setText("请假");
                            signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                        }
                        break;
                    case "6":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                            signInResult.setText("旷工");
                            signInResult.setBackgroundResource(R.drawable.red_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                            signOutResult.setText("旷工");
                            signOutResult.setBackgroundResource(R.drawable.red_border_bg);
                        }
                        break;
                    case "7":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                            signInResult.setText("异常");
                            signInResult.setBackgroundResource(R.drawable.green_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                            signOutResult.setText("异常");
                            signOutResult.setBackgroundResource(R.drawable.green_border_bg);
                        }
                        break;
                    case "8":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setText("补卡");
                            signInResult.setBackgroundResource(R.drawable.green_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setText("补卡");
                            signOutResult.setBackgroundResource(R.drawable.green_border_bg);
                        }
                        break;
                    case "9":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                            signInResult.setText("外出");
                            signInResult.setBackgroundResource(R.drawable.green_border_bg);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                            signOutResult.setText("外出");
                            signOutResult.setBackgroundResource(R.drawable.green_border_bg);
                        }
                        break;
                }
                // The dot colour comes from getBgColor for the record's is_normal. Any status
                // other than "1" colours the sign-out dot.
                if (bean.getRecord_list().get(q).getStatus().equals("1")) {

                    signInResultPoint.setBackgroundResource(getBgColor(bean.getRecord_list().get(q).getIs_normal()));
                } else {

                    signOutResultPoint.setBackgroundResource(getBgColor(bean.getRecord_list().get(q).getIs_normal()));
                }
            }

        } else {
            // With no records both badges are hidden and the card shows only the placeholders.
            signInResult.setVisibility(View.GONE);
            signOutResult.setVisibility(View.GONE);
        }

        // Records are split three ways: is_normal "9" into deputyList, every other value into
        // londonList, and is_normal "5" into goOutList. The "9" entries later feed allGoOutList
        // and the "5" entries allLeaveList.
        List<OAAttendanceRecordListBean> goOutList = new ArrayList<>();
        List<OAAttendanceRecordListBean> deputyList = new ArrayList<>();
        List<OAAttendanceRecordListBean> londonList = new ArrayList<>();
        for (int roadnum = 0; roadnum < bean.getRecord_list().size(); roadnum++) {
            if (bean.getRecord_list().get(roadnum).getIs_normal().equals("9")) {
                deputyList.add(bean.getRecord_list().get(roadnum));
            } else {
                londonList.add(bean.getRecord_list().get(roadnum));
            }
            if (bean.getRecord_list().get(roadnum).getIs_normal().equals("5")) {
                goOutList.add(bean.getRecord_list().get(roadnum));
            }
        }
        // A go-out record on either side replaces that side's time text and turns its dot green,
        // while status "3" only shows the go-out period. When the card has nothing but go-out
        // records (londonList empty), the extra go-out line is hidden again.
        if (deputyList.size() > 0) {
            for (int deputy = 0; deputy < deputyList.size(); deputy++) {
                if (deputyList.get(deputy).getStatus().equals("1")) {
                    signGoOutHint.setVisibility(View.VISIBLE);
                    goOutTime.setVisibility(View.VISIBLE);
                    goOutTime.setText("外出时间(" + deputyList.get(deputy).getEtime() + ")");
                    signInResultPoint.setBackgroundResource(greenDot);
                    workingTime.setText("外出时间(上班时间" + itemBean.getStime() + ")");
                    //如果只有外出则隐藏
                    if (londonList.size() == 0) {
                        signGoOutHint.setVisibility(View.GONE);
                        goOutTime.setVisibility(View.GONE);
                    }
                } else if (deputyList.get(deputy).getStatus().equals("2")) {
                    signGoOutHint.setVisibility(View.VISIBLE);
                    goOutTime.setVisibility(View.VISIBLE);
                    goOutTime.setText("外出时间(" + deputyList.get(deputy).getStime() + ")");
                    signOutResultPoint.setBackgroundResource(greenDot);
                    closingTime.setText("外出时间(下班时间" + itemBean.getEtime() + ")");
                    //如果只有外出则隐藏
                    if (londonList.size() == 0) {
                        signGoOutHint.setVisibility(View.GONE);
                        goOutTime.setVisibility(View.GONE);
                    }
                } else if (deputyList.get(deputy).getStatus().equals("3")) {
                    signGoOutHint.setVisibility(View.VISIBLE);
                    goOutTime.setVisibility(View.VISIBLE);
                    goOutTime.setText("外出时间(" + deputyList.get(deputy).getStime() + "-" + deputyList.get(deputy).getEtime() + ")");
                }
            }
        }
        // Leave records turn the matching side's dot orange. When there are no other records, the
        // leave record's own stime or etime replaces the shift time in the text.
        if (goOutList.size() > 0) {
            for (int goout = 0; goout < goOutList.size(); goout++) {
                if (goOutList.get(goout).getStatus().equals("1")) {
                    workingTime.setText("请假时间(上班时间" + itemBean.getStime() + ")");
                    signInResultPoint.setBackgroundResource(orangeDot);
                    //如果只有请假则替换
                    if (londonList.size() == 0) {
                        workingTime.setText("请假时间(" + goOutList.get(goout).getStime() + ")");
                    }
                } else if (goOutList.get(goout).getStatus().equals("2")) {
                    closingTime.setText("请假时间(下班时间" + itemBean.getEtime() + ")");
                    signOutResultPoint.setBackgroundResource(orangeDot);
                    //如果只有请假则替换
                    if (londonList.size() == 0) {
                        closingTime.setText("请假时间(" + goOutList.get(goout).getEtime() + ")");
                    }
                } else if (goOutList.get(goout).getStatus().equals("3")) {
                    signGoOutHint.setVisibility(View.VISIBLE);
                }
            }
        }
        // Added to the fragment-wide lists rather than replacing them, because showGoOutLay and
        // showLeaveLay run once after the last card and must see the entries of every card.
        allGoOutList.addAll(deputyList);
        allLeaveList.addAll(goOutList);

        container.addView(view);
    }

    /**
     * Sorts bean's rules in place by start time, then fills the slot fields for the first three
     * rules: StartN and EndN, CenterN from getCenterTime(StartN, EndN), and CenterOutTime1/2 from
     * one rule's end and the next rule's start. The list belongs to bean, so later get(index)
     * calls in getRecordData see the sorted order. Rules past the third get no slot fields.
     */
    private void getTimeJudgment() {
        List<OAAttendenceGropBean> mList = bean.getSign_rule();
        OAAttendenceGropBean temp;
        // Exchange sort: each pair (i, j) with i < j is swapped when the rule at i starts later,
        // so after pass i the earliest remaining start sits at i.
        for (int i = 0; i < mList.size() - 1; i++) {
            for (int j = i + 1; j < mList.size(); j++) {
                if (OATimeUtils.getLongTime(mList.get(i).getStime()) > OATimeUtils.getLongTime(mList.get(j).getStime())) {
                    temp = mList.get(i);
                    mList.set(i, mList.get(j));
                    mList.set(j, temp);
                }
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            if (i == 0) {
                StartTime1 = mList.get(i).getStime();
                EndTime1 = mList.get(i).getEtime();
                CenterTime1 = OATimeUtils.getCenterTime(StartTime1, EndTime1);
            } else if (i == 1) {
                StartTime2 = mList.get(i).getStime();
                EndTime2 = mList.get(i).getEtime();
                CenterTime2 = OATimeUtils.getCenterTime(StartTime2, EndTime2);
            } else if (i == 2) {
                StartTime3 = mList.get(i).getStime();
                EndTime3 = mList.get(i).getEtime();
                CenterTime3 = OATimeUtils.getCenterTime(StartTime3, EndTime3);
            }
        }
        // With no second or third rule the matching CenterOutTime is not assigned here;
        // resetDataView reads an empty value as "no next rule".
        if (!TextUtils.isEmpty(StartTime2)) {
            CenterOutTime1 = OATimeUtils.getCenterTime(EndTime1, StartTime2);
        }
        if (!TextUtils.isEmpty(StartTime3)) {
            CenterOutTime2 = OATimeUtils.getCenterTime(EndTime2, StartTime3);
        }
    }

    /**
     * Draws the current day's interactive card for the rule at index. It first places now (server
     * time) into the slots from getTimeJudgment, setting showViewType, isSignIn and overLatest. It
     * then decides which controls this card shows, styles them by Wi-Fi or location range, applies
     * existing records, infers missing punches by comparing index with showViewType, starts the
     * live clocks and collects go-out and leave records.
     */
    private void resetDataView(OAAttendanceRecordBean bean) {
        List<OAAttendenceGropBean> restList = this.bean.getSign_rule();
        // Must run before the slot checks below, which read the fields it fills.
        getTimeJudgment();
        //判断是属于哪个时间段
        nowTime = OATimeUtils.getTime(bean.getNow() + "", "HH:mm:ss");
        Log.e("---", "nowTime=" + nowTime);
        // The window checks and the go-out list use nowTimeStr (HH:mm); nowTime keeps seconds for
        // the clocks.
        nowTimeStr = OATimeUtils.resetPattern(nowTime, "HH:mm:ss", "HH:mm");
        Log.e("---", "nowTimeStr=" + nowTimeStr);
        //当前时间是否已超过最晚签退时间
        boolean overLatest = false;
        // Slot windows, with Cn the centre of rule n and On the point between rule n and rule n+1.
        // Slot 0 is sign-in up to C1 and sign-out from C1 to O1. Slot 1 is sign-in from O1 to C2
        // and sign-out from C2 to O2. Slot 2 is sign-in from O2 to C3 and sign-out after C3. The
        // last rule's sign-out has no upper bound, each lower bound is exclusive and each upper
        // bound inclusive, so for ordered rules one window holds.
        for (int j = 0; j < restList.size(); j++) {
            if (j == 0) {
                if (OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterTime1)) {
                    showViewType = 0;
                    isSignIn = true;
                }
                if (!TextUtils.isEmpty(CenterOutTime1)) {//存在下一个班次时

                    if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime1)
                            && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterOutTime1)) {//大于中轴线小于中轴外
                        showViewType = 0;
                        isSignIn = false;
                    }
                } else {
                    if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime1)) {
                        showViewType = 0;
                        isSignIn = false;
                    }
                    // latest is a number of minutes that getNextMinuteTime adds to the last rule's
                    // end. Once now is past that point, overLatest marks the sign-out as missed;
                    // "0" or null sets no cutoff.
                    if (this.bean.getSign_pid().getLatest() != null && !"0".equals(this.bean.getSign_pid().getLatest())) {
                        String endtime = OATimeUtils.getNextMinuteTime(EndTime1, Integer.parseInt(this.bean.getSign_pid().getLatest()));
                        if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(endtime)) {
                            overLatest = true;
                        }
                    }
                }

            } else if (j == 1) {
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterOutTime1)
                        && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterTime2)) {
                    showViewType = 1;
                    isSignIn = true;
                }
                if (!TextUtils.isEmpty(CenterOutTime2)) {//存在下一个班次时

                    if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime2)
                            && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterOutTime2)) {//大于中轴线小于中轴外
                        showViewType = 1;
                        isSignIn = false;
                    }
                } else {

                    if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime2)) {
                        showViewType = 1;
                        isSignIn = false;
                    }
                    if (this.bean.getSign_pid().getLatest() != null && !"0".equals(this.bean.getSign_pid().getLatest())) {
                        String endtime = OATimeUtils.getNextMinuteTime(EndTime2, Integer.parseInt(this.bean.getSign_pid().getLatest()));
                        if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(endtime)) {
                            overLatest = true;
                        }
                    }
                }

            } else if (j == 2) {
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterOutTime2)
                        && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterTime3)) {
                    showViewType = 2;
                    isSignIn = true;
                }

                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime3)) {
                    showViewType = 2;
                    isSignIn = false;
                }

                if (this.bean.getSign_pid().getLatest() != null && !"0".equals(this.bean.getSign_pid().getLatest())) {
                    String endtime = OATimeUtils.getNextMinuteTime(EndTime3, Integer.parseInt(this.bean.getSign_pid().getLatest()));
                    if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(endtime)) {
                        overLatest = true;
                    }
                }
            }
        }
        Log.e("---", "CenterTime1=" + CenterTime1 + ",CenterTime2=" + CenterTime2 + ",CenterTime3=" + CenterTime3);

        // 重置 View
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        OAAttendenceGropBean gropBean = null;
        OAAttendenceGropBean itemBean = null;
        for (int i = 0; i < restList.size(); i++) {
            // Finds this card's rule by matching the first record's set_type against the rules'
            // type. With no records or no match, the group bean stored on the helper when the
            // request was issued is used, and itemBean is also set here to the matched rule.
            if (bean.getRecord_list().size() > 0 && bean.getRecord_list().get(0).getSet_type().equals(restList.get(i).getType())) {
                gropBean = restList.get(i);
                itemBean = restList.get(i);
                break;
            }
        }
        View view = inflater.inflate(R.layout.oa_attendance_fragment_item, null);

        View signOutLay = view.findViewById(R.id.signOutLay);
        TextView signInBtn = (TextView) view.findViewById(R.id.signinExceptionBtn);
        TextView signOutBtn = (TextView) view.findViewById(R.id.signOutExceptionBtn);
        signOutBtn.setOnClickListener(this);
        TextView signOutGoOut = (TextView) view.findViewById(R.id.signGoOutTxt);
        signOutGoOut.setOnClickListener(this);
        TextView goOutTime = (TextView) view.findViewById(R.id.goOutTime);
        TextView signGoOutResult = (TextView) view.findViewById(R.id.signGoOutResult);
        View reSignOutBtn = view.findViewById(R.id.reSignOutBtn);
        TextView workingTime = (TextView) view.findViewById(R.id.workingTime);
        TextView closingTime = (TextView) view.findViewById(R.id.closingTime);
        View signInLay = view.findViewById(R.id.signInLay);
        Chronometer signInTime = (Chronometer) view.findViewById(R.id.signInTime);
        TextView sigininWifi = (TextView) view.findViewById(R.id.signinWifi);
        reSignOutBtn.setOnClickListener(this);
        TextView signIn_reLocationBtn = (TextView) view.findViewById(R.id.signinreLocationBtn);
        // Both re-locate buttons restart location, and the resulting fix rebuilds every card.
        signIn_reLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAAttendanceFragment.this);
            }
        });
        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
        View reSignInBtn = view.findViewById(R.id.reSignInBtn);
        reSignInBtn.setOnClickListener(this);
        TextView signOutResult = (TextView) view.findViewById(R.id.signOutResult);
        TextView reSignGoOutBtn = (TextView) view.findViewById(R.id.reSignGoOutBtn);
        TextView signOutWifi = (TextView) view.findViewById(R.id.signOutWifi);
        TextView signOut_reLocationBtn = (TextView) view.findViewById(R.id.signOut_reLocationBtn);
        signOut_reLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationUtils.getInstance(getActivity()).activate(getActivity(), OAAttendanceFragment.this);
            }
        });
        Chronometer signOutTime = (Chronometer) view.findViewById(R.id.signOutTime);
        TextView signInResultPoint = (TextView) view.findViewById(R.id.signInHint);
        TextView signOutResultPoint = (TextView) view.findViewById(R.id.signOutHint);
        TextView signGoOutHint = (TextView) view.findViewById(R.id.signGoOutHint);

        if (gropBean == null) {
            gropBean = oaAttendanceGetSignRecordBiz.getGropBean();
        }

        // The listeners capture this card's rule and nowTimeStr at build time, except signOutLay,
        // which reads the ticking missOut when clicked.
        setClickListener(gropBean, null, nowTimeStr, signInLay);
        setClickListener(gropBean, null, nowTimeStr, signOutLay);
        setClickListener(gropBean, null, nowTimeStr, reSignOutBtn);
        setClickListener(gropBean, null, nowTimeStr, reSignInBtn);
        setClickListener(gropBean, null, nowTimeStr, signInBtn);
        setClickListener(gropBean, null, nowTimeStr, signOutBtn);

        // Everything starts hidden with blue dots; the blocks below reveal only what fits this
        // card's rule and the current time.
        signInResult.setVisibility(View.GONE);
        reSignInBtn.setVisibility(View.GONE);
        signInLay.setVisibility(View.GONE);
        sigininWifi.setVisibility(View.GONE);
        signOutResult.setVisibility(View.GONE);
        reSignOutBtn.setVisibility(View.GONE);
        signOutLay.setVisibility(View.GONE);
        signOutWifi.setVisibility(View.GONE);
        signInBtn.setVisibility(View.GONE);
        signOutBtn.setVisibility(View.GONE);
        signInResultPoint.setBackgroundResource(R.drawable.circle_blue_shap);
        signGoOutHint.setBackgroundResource(R.drawable.circle_green_shap);
        signOutResultPoint.setBackgroundResource(R.drawable.circle_blue_shap);
        signIn_reLocationBtn.setVisibility(View.GONE);
        signOut_reLocationBtn.setVisibility(View.GONE);
        if (index == 0) {
            workingTime.setText("尚未签到(签到时间" + gropBean.getStime() + ")");
            closingTime.setText("尚未签退(签退时间" + gropBean.getEtime() + ")");

            // For the first rule both dots start grey and are recoloured later by records or by
            // the missing-punch inference.
            signInResultPoint.setBackgroundResource(greyDot);
            signOutResultPoint.setBackgroundResource(greyDot);
            // Earliest is a number of minutes before StartTime1. Sign-in opens only after that
            // point, for example 09:00 with earliest "30" opens at 08:30. This branch checks and
            // parses getEarliest().
            if (this.bean.getSign_pid().getEarliest() != null && !"0".equals(this.bean.getSign_pid().getEarliest())) {
                String start = OATimeUtils.getLastMinuteTime(StartTime1, Integer.parseInt(this.bean.getSign_pid().getEarliest()));
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(start)
                        && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterTime1)) {
                    signInLay.setVisibility(View.VISIBLE);
                    sigininWifi.setVisibility(View.VISIBLE);
                    // Face check "2" also exposes the sign-in exception button next to the sign
                    // area.
                    if (this.bean.getSign_pid().getFace_check().equals("2")) {
                        signInBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Without an earliest limit, sign-in is open for any time up to C1.
                if (OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterTime1)) {
                    signInLay.setVisibility(View.VISIBLE);
                    sigininWifi.setVisibility(View.VISIBLE);
                    if (this.bean.getSign_pid().getFace_check().equals("2")) {
                        signInBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Sign-out for the first rule opens after C1. It closes at O1 when a second rule
            // exists, otherwise at EndTime1 plus the latest minutes, and never when latest is "0"
            // or null.
            if (!TextUtils.isEmpty(CenterOutTime1)) {//存在下一个班次时

                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime1)
                        && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterOutTime1)) {//大于中轴线小于中轴外
                    signOutLay.setVisibility(View.VISIBLE);
                    signOutWifi.setVisibility(View.VISIBLE);
                    if (this.bean.getSign_pid().getFace_check().equals("2")) {
                        signOutBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (this.bean.getSign_pid().getLatest() != null && !"0".equals(this.bean.getSign_pid().getLatest())) {
                    String endtime = OATimeUtils.getNextMinuteTime(EndTime1, Integer.parseInt(this.bean.getSign_pid().getLatest()));
                    if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(endtime)
                            && OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime1)) {
                        signOutLay.setVisibility(View.VISIBLE);
                        signOutWifi.setVisibility(View.VISIBLE);
                        if (this.bean.getSign_pid().getFace_check().equals("2")) {
                            signOutBtn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime1)) {
                        signOutLay.setVisibility(View.VISIBLE);
                        signOutWifi.setVisibility(View.VISIBLE);
                        if (this.bean.getSign_pid().getFace_check().equals("2")) {
                            signOutBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        } else if (index == 1) {
            workingTime.setText("尚未签到(签到时间" + gropBean.getStime() + ")");
            closingTime.setText("尚未签退(签退时间" + gropBean.getEtime() + ")");

            // Rule 2 follows the same pattern, with O1..C2 for sign-in and C2..O2 or the latest
            // cutoff for sign-out. The earliest limit is applied only to the first rule.
            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterOutTime1)
                    && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterTime2)) {
                signInLay.setVisibility(View.VISIBLE);
                sigininWifi.setVisibility(View.VISIBLE);
                if (this.bean.getSign_pid().getFace_check().equals("2")) {
                    signInBtn.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(CenterOutTime2)) {//存在下一个班次时

                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime2)
                        && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterOutTime2)) {//大于中轴线小于中轴外
                    signOutLay.setVisibility(View.VISIBLE);
                    signOutWifi.setVisibility(View.VISIBLE);
                    if (this.bean.getSign_pid().getFace_check().equals("2")) {
                        signOutBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (this.bean.getSign_pid().getLatest() != null && !"0".equals(this.bean.getSign_pid().getLatest())) {
                    String endtime = OATimeUtils.getNextMinuteTime(EndTime2, Integer.parseInt(this.bean.getSign_pid().getLatest()));
                    if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(endtime)
                            && OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime2)) {
                        signOutLay.setVisibility(View.VISIBLE);
                        signOutWifi.setVisibility(View.VISIBLE);
                        if (this.bean.getSign_pid().getFace_check().equals("2")) {
                            signOutBtn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime2)) {
                        signOutLay.setVisibility(View.VISIBLE);
                        signOutWifi.setVisibility(View.VISIBLE);
                        if (this.bean.getSign_pid().getFace_check().equals("2")) {
                            signOutBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        } else if (index == 2) {
            workingTime.setText("尚未签到(签到时间" + gropBean.getStime() + ")");
            closingTime.setText("尚未签退(签退时间" + gropBean.getEtime() + ")");

            // Rule 3 has no next rule, so its sign-out is bounded only by the latest cutoff.
            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterOutTime2)
                    && OATimeUtils.getLongTime(nowTimeStr) <= OATimeUtils.getLongTime(CenterTime3)) {
                signInLay.setVisibility(View.VISIBLE);
                sigininWifi.setVisibility(View.VISIBLE);
                if (this.bean.getSign_pid().getFace_check().equals("2")) {
                    signInBtn.setVisibility(View.VISIBLE);
                }

            }

            // With a latest cutoff the bounds are strict at both ends: sign-out shows only after
            // C3 and before EndTime3 plus latest minutes.
            if (this.bean.getSign_pid().getLatest() != null && !"0".equals(this.bean.getSign_pid().getLatest())) {
                String endtime = OATimeUtils.getNextMinuteTime(EndTime3, Integer.parseInt(this.bean.getSign_pid().getLatest()));
                if (OATimeUtils.getLongTime(nowTimeStr) < OATimeUtils.getLongTime(endtime)
                        && OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime3)) {
                    signOutLay.setVisibility(View.VISIBLE);
                    signOutWifi.setVisibility(View.VISIBLE);
                    if (this.bean.getSign_pid().getFace_check().equals("2")) {
                        signOutBtn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(CenterTime3)) {
                    signOutLay.setVisibility(View.VISIBLE);
                    signOutWifi.setVisibility(View.VISIBLE);
                    if (this.bean.getSign_pid().getFace_check().equals("2")) {
                        signOutBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        // Wifi
        boolean isInWifi = invalidWifi(this.bean);
        // 地理位置
        List<SignDetainBean> signDetainList = isInWifi ? null : invalidLocation(this.bean);

        // In Wi-Fi range both range lines show the SSID. The sign-in area gets the late background
        // once now is past the rule's start. The sign-out area gets pass_sign only once now is
        // past the end, and the late background before that.
        if (isInWifi) {// 在wifi
            sigininWifi.setSelected(true);
            sigininWifi.setText("已进入Wi-Fi签到范围：" + wifiInfo.getSSID().replace("\"", ""));
            signOutWifi.setSelected(true);
            signOutWifi.setText("已进入Wi-Fi签到范围：" + wifiInfo.getSSID().replace("\"", ""));
            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(gropBean.getStime())) {
                signInLay.setBackgroundResource(R.drawable.late);
            } else {
                signInLay.setBackgroundResource(R.drawable.pass_sign);
            }
            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(gropBean.getEtime())) {
                signOutLay.setBackgroundResource(R.drawable.pass_sign);
            } else {
                signOutLay.setBackgroundResource(R.drawable.late);
            }
        } else if (signDetainList.size() > 0) {// 在签到范围
            // Location range names the first matching entry's address up to the first comma.
            // Re-locate buttons appear only next to sign areas that are already visible.
            String address = (signDetainList.get(0).getAddress());
            String[] addrs = address.split(",");
            sigininWifi.setSelected(true);
            signOutWifi.setSelected(true);
            if (addrs.length > 0) {
                sigininWifi.setText("已进入签到范围：" + addrs[0]);
                signOutWifi.setText("已进入签到范围：" + addrs[0]);
                if (signInLay.getVisibility() == View.VISIBLE) {
                    signIn_reLocationBtn.setVisibility(View.VISIBLE);
                }
                if (signOutLay.getVisibility() == View.VISIBLE) {
                    signOut_reLocationBtn.setVisibility(View.VISIBLE);
                }

            }
            // Same styling as the Wi-Fi branch, except that a sign-out at exactly the end minute
            // already gets pass_sign (>=).
            if (OATimeUtils.getLongTime(nowTimeStr) > OATimeUtils.getLongTime(gropBean.getStime())) {
                signInLay.setBackgroundResource(R.drawable.late);
            } else {
                signInLay.setBackgroundResource(R.drawable.pass_sign);
            }
            if (OATimeUtils.getLongTime(nowTimeStr) >= OATimeUtils.getLongTime(gropBean.getEtime())) {
                signOutLay.setBackgroundResource(R.drawable.pass_sign);
            } else {
                signOutLay.setBackgroundResource(R.drawable.late);
            }
        } else {// 没在签到范围
            // Out of range: both areas get the refuse background and are disabled. On the card of
            // the current slot, the exception button of the current half (sign-in or sign-out, by
            // isSignIn) is shown as the only action.
            sigininWifi.setSelected(false);
            sigininWifi.setText("未进入Wi-Fi或签到范围");
            signOutWifi.setSelected(false);
            signOutWifi.setText("未进入Wi-Fi或签到范围");
            signIn_reLocationBtn.setVisibility(View.GONE);
            signOut_reLocationBtn.setVisibility(View.GONE);
            signInLay.setBackgroundResource(R.drawable.refuse_sign);
            signOutLay.setBackgroundResource(R.drawable.refuse_sign);
            signInLay.setEnabled(false);
            signOutLay.setEnabled(false);
            if (index == showViewType) {
                if (isSignIn) {
                    signInBtn.setVisibility(View.VISIBLE);
                    signOutBtn.setVisibility(View.GONE);
                } else {
                    signInBtn.setVisibility(View.GONE);
                    signOutBtn.setVisibility(View.VISIBLE);
                }

            }

        }

        // Existing records override the time-based state: a status "1" record hides the sign-in
        // controls and shows the recorded time, and status "2" does the same for sign-out.
        if (bean.getRecord_list() != null && bean.getRecord_list().size() > 0) {
            for (int q = 0; q < bean.getRecord_list().size(); q++) {
                if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                    workingTime.setText("已签到" + OATimeUtils.resetPattern(bean.getRecord_list().get(q).getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "(签到时间" + gropBean.getStime() + ")");
                    signInLay.setVisibility(View.GONE);
                    sigininWifi.setVisibility(View.GONE);
                    signIn_reLocationBtn.setVisibility(View.GONE);
                    signInBtn.setVisibility(View.GONE);
                }
                if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                    closingTime.setText("已签退" + OATimeUtils.resetPattern(bean.getRecord_list().get(q).getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "(签退时间" + gropBean.getEtime() + ")");
                    signOutLay.setVisibility(View.GONE);
                    signOutWifi.setVisibility(View.GONE);
                    signOut_reLocationBtn.setVisibility(View.GONE);
                    signOutBtn.setVisibility(View.GONE);
                }

                // Same badge mapping as resetOtherDataView, but here each case except 8 and 9 also
                // makes the badge visible, and every case hides that side's exception button.
                // Leave (5) and go-out (9) also hide that side's sign area, range line and
                // re-locate button.
                switch (bean.getRecord_list().get(q).getIs_normal()) {
                    case "1":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(bean.getRecord_list().get(q).getExplain())) {
                                if (bean.getRecord_list().get(q).getExplain().equals("8")) {
                                    signInResult.setText("正常");
                                } else {
                                    signInResult.setText(bean.getRecord_list().get(q).getExplain());
                                }

                            } else {
                                signInResult.setText("正常");
                            }
                            signInResult.setBackgroundResource(R.drawable.blue_border_bg);
                            signInBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(bean.getRecord_list().get(q).getExplain())) {
                                if (bean.getRecord_list().get(q).getExplain().equals("8")) {
                                    signOutResult.setText("正常");
                                } else {
                                    signOutResult.setText(bean.getRecord_list().get(q).getExplain());
                                }

                            } else {
                                signOutResult.setText("正常");
                            }
                            signOutResult.setBackgroundResource(R.drawable.blue_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "2":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setVisibility(View.VISIBLE);
                            signInResult.setText("迟到");
                            signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                            signInBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setVisibility(View.VISIBLE);
                            signOutResult.setText("迟到");
                            signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "3":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setVisibility(View.VISIBLE);
                            signInResult.setText("早退");
                            signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                            signInBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setVisibility(View.VISIBLE);
                            signOutResult.setText("早退");
                            signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "4":

                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            // A missing punch is not shown when the list's first record is leave
                            // (5) or go-out (9), so a day that starts with leave or go-out gets no
                            // make-up prompt from this case.
                            if (!bean.getRecord_list().get(0).getIs_normal().equals("5")
                                    && !bean.getRecord_list().get(0).getIs_normal().equals("9")) {
                                signInResult.setVisibility(View.VISIBLE);
                                signInResult.setText("缺卡");
                                signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                                reSignInBtn.setVisibility(View.VISIBLE);
                                signInBtn.setVisibility(View.GONE);
                            }
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            if (!bean.getRecord_list().get(0).getIs_normal().equals("5")
                                    && !bean.getRecord_list().get(0).getIs_normal().equals("9")) {
                                signOutResult.setVisibility(View.VISIBLE);
                                signOutResult.setText("缺卡");
                                signOutResult.setVisibility(View.VISIBLE);
                                reSignOutBtn.setVisibility(View.VISIBLE);
                                signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                                signOutBtn.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "5":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setVisibility(View.VISIBLE);
                            signInResult.setText("请假");
                            signInResult.setBackgroundResource(R.drawable.orange_border_bg);
                            signInBtn.setVisibility(View.GONE);
                            signInLay.setVisibility(View.GONE);
                            sigininWifi.setVisibility(View.GONE);
                            signIn_reLocationBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setVisibility(View.VISIBLE);
                            signOutResult.setText("请假");
                            signOutResult.setBackgroundResource(R.drawable.orange_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                            signOutLay.setVisibility(View.GONE);
                            signOutWifi.setVisibility(View.GONE);
                            signOut_reLocationBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "6":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setVisibility(View.VISIBLE);
                            signInResult.setText("旷工");
                            signInResult.setBackgroundResource(R.drawable.red_border_bg);
                            signInBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setVisibility(View.VISIBLE);
                            signOutResult.setText("旷工");
                            signOutResult.setBackgroundResource(R.drawable.red_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "7":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setVisibility(View.VISIBLE);
                            signInResult.setText("异常");
                            signInResult.setBackgroundResource(R.drawable.green_border_bg);
                            signInBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setVisibility(View.VISIBLE);
                            signOutResult.setText("异常");
                            signOutResult.setBackgroundResource(R.drawable.green_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "8":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setText("补卡");
                            signInResult.setBackgroundResource(R.drawable.green_border_bg);
                            signInBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setText("补卡");
                            signOutResult.setBackgroundResource(R.drawable.green_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                        }
                        break;
                    case "9":
                        if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                            signInResult.setText("外出");
                            signInResult.setBackgroundResource(R.drawable.green_border_bg);
                            signInBtn.setVisibility(View.GONE);
                            signInLay.setVisibility(View.GONE);
                            sigininWifi.setVisibility(View.GONE);
                            signIn_reLocationBtn.setVisibility(View.GONE);
                        } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {
                            signOutResult.setText("外出");
                            signOutResult.setBackgroundResource(R.drawable.green_border_bg);
                            signOutBtn.setVisibility(View.GONE);
                            signOutLay.setVisibility(View.GONE);
                            signOutWifi.setVisibility(View.GONE);
                            signOut_reLocationBtn.setVisibility(View.GONE);
                        }
                        break;
                }

                if (bean.getRecord_list().get(q).getStatus().equals("1")) {
                    signInResultPoint.setBackgroundResource(getBgColor(bean.getRecord_list().get(q).getIs_normal()));

                } else if (bean.getRecord_list().get(q).getStatus().equals("2")) {

                    signOutResultPoint.setBackgroundResource(getBgColor(bean.getRecord_list().get(q).getIs_normal()));
                }
            }

            //只有一条数据
            if (bean.getRecord_list().size() == 1) {
                // With a single record, the other half of the rule is inferred from where this
                // card stands relative to the current slot. index < showViewType means the rule's
                // time is over; index > showViewType means it has not started.
                if (bean.getRecord_list().get(0).getStatus().equals("1")) {
                    Log.e("---", index + "," + showViewType);
                    signInResultPoint.setBackgroundResource(getBgColor(bean.getRecord_list().get(0).getIs_normal()));
                    // Signed in but the slot has moved on, so sign-out is reported missing with
                    // the make-up button. Example: the card for rule 0 with a sign-in record,
                    // viewed while now is in slot 1 (index 0 < showViewType 1).
                    if (index < showViewType) {
                        signOutResult.setVisibility(View.VISIBLE);
                        signOutResult.setText("缺卡");
                        reSignOutBtn.setVisibility(View.VISIBLE);
                        signOutResultPoint.setBackgroundResource(orangeDot);
                    }
                    // A later rule or the current slot leaves the sign-out dot grey; both isSignIn
                    // branches set grey.
                    if (index > showViewType) {
                        signOutResultPoint.setBackgroundResource(greyDot);
                    }
                    if (index == showViewType) {
                        if (isSignIn) {
                            signOutResultPoint.setBackgroundResource(greyDot);
                        } else {
                            signOutResultPoint.setBackgroundResource(greyDot);
                        }
                    }

                    // Past the latest cutoff, sign-out is reported missing even on the current
                    // slot's card.
                    if (overLatest) {
                        signOutResult.setVisibility(View.VISIBLE);
                        signOutResult.setText("缺卡");
                        reSignOutBtn.setVisibility(View.VISIBLE);
                        signOutResultPoint.setBackgroundResource(orangeDot);
                    }
                }
                if (bean.getRecord_list().get(0).getStatus().equals("2")) {
                    signOutResultPoint.setBackgroundResource(getBgColor(bean.getRecord_list().get(0).getIs_normal()));
                    // Only a sign-out recorded: sign-in is reported missing for this or any
                    // earlier slot. The sign-in dot turns orange for an earlier slot or during the
                    // sign-out half of the current one, and stays grey otherwise.
                    if (index <= showViewType) {
                        signInResult.setVisibility(View.VISIBLE);
                        signInResult.setText("缺卡");
                        reSignInBtn.setVisibility(View.VISIBLE);
                    }
                    if (index < showViewType) {
                        signInResultPoint.setBackgroundResource(orangeDot);
                    }
                    if (index > showViewType) {
                        signInResultPoint.setBackgroundResource(greyDot);
                    }
                    if (index == showViewType) {
                        if (isSignIn) {
                            signInResultPoint.setBackgroundResource(greyDot);
                        } else {
                            signInResultPoint.setBackgroundResource(orangeDot);
                        }
                    }
                }

                // For a single status "3" record on the current or an earlier slot, sign-in is
                // reported missing only once now is past that rule's centre. The dot and sign-out
                // handling after this block mirror the status "1" case.
                if (bean.getRecord_list().get(0).getStatus().equals("3")) {
                    if (index <= showViewType) {
                        if (index == 0) {

                            if (OATimeUtils.getLongTime(nowTime) > OATimeUtils.getLongTime(CenterTime1)) {
                                signInResult.setVisibility(View.VISIBLE);
                                signInResult.setText("缺卡");
                                reSignInBtn.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 1) {

                            if (OATimeUtils.getLongTime(nowTime) > OATimeUtils.getLongTime(CenterTime2)) {
                                signInResult.setVisibility(View.VISIBLE);
                                signInResult.setText("缺卡");
                                reSignInBtn.setVisibility(View.VISIBLE);
                            }
                        } else if (index == 2) {

                            if (OATimeUtils.getLongTime(nowTime) > OATimeUtils.getLongTime(CenterTime3)) {
                                signInResult.setVisibility(View.VISIBLE);
                                signInResult.setText("缺卡");
                                reSignInBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (index < showViewType) {
                        signInResultPoint.setBackgroundResource(orangeDot);
                    }
                    if (index > showViewType) {
                        signInResultPoint.setBackgroundResource(greyDot);
                    }
                    if (index == showViewType) {
                        if (isSignIn) {
                            signInResultPoint.setBackgroundResource(greyDot);
                        } else {
                            signInResultPoint.setBackgroundResource(orangeDot);
                        }
                    }

                    if (index < showViewType) {
                        signOutResult.setVisibility(View.VISIBLE);
                        signOutResult.setText("缺卡");
                        reSignOutBtn.setVisibility(View.VISIBLE);
                        signOutResultPoint.setBackgroundResource(orangeDot);
                    }
                    if (index > showViewType) {
                        signOutResultPoint.setBackgroundResource(greyDot);
                    }
                    if (index == showViewType) {
                        if (isSignIn) {
                            signOutResultPoint.setBackgroundResource(greyDot);
                        } else {
                            signOutResultPoint.setBackgroundResource(greyDot);
                        }
                    }
                    if (overLatest) {
                        signOutResult.setVisibility(View.VISIBLE);
                        signOutResult.setText("缺卡");
                        reSignOutBtn.setVisibility(View.VISIBLE);
                        signOutResultPoint.setBackgroundResource(orangeDot);
                    }
                }
            }

        } else {
            // No records at all: an earlier rule shows both punches missing, the current rule
            // shows sign-in missing once its sign-out half has begun, and a later rule stays grey.
            // overLatest additionally reports sign-out missing.
            Log.e("---", index + "," + showViewType);
            if (index < showViewType) {
                signInResult.setVisibility(View.VISIBLE);
                signInResult.setText("缺卡");
                reSignInBtn.setVisibility(View.VISIBLE);

                signOutResult.setVisibility(View.VISIBLE);
                signOutResult.setText("缺卡");
                reSignOutBtn.setVisibility(View.VISIBLE);

                signInResultPoint.setBackgroundResource(orangeDot);
                signGoOutHint.setBackgroundResource(greenDot);
                signOutResultPoint.setBackgroundResource(orangeDot);
            }
            if (index == showViewType) {

                if (!isSignIn) {
                    signInResult.setVisibility(View.VISIBLE);
                    signInResult.setText("缺卡");
                    reSignInBtn.setVisibility(View.VISIBLE);

                    signInResultPoint.setBackgroundResource(orangeDot);
                    signGoOutHint.setBackgroundResource(greenDot);
                    signOutResultPoint.setBackgroundResource(greyDot);
                } else {
                    signInResultPoint.setBackgroundResource(greyDot);
                    signGoOutHint.setBackgroundResource(greyDot);
                    signOutResultPoint.setBackgroundResource(greyDot);
                }
            }
            if (index > showViewType) {
                signInResultPoint.setBackgroundResource(greyDot);
                signGoOutHint.setBackgroundResource(greyDot);
                signOutResultPoint.setBackgroundResource(greyDot);
            }

            if (overLatest) {
                signOutResult.setVisibility(View.VISIBLE);
                signOutResult.setText("缺卡");
                reSignOutBtn.setVisibility(View.VISIBLE);
                signOutResultPoint.setBackgroundResource(orangeDot);
            }

        }

        // The sign-in clock starts from nowTime and advances one second per tick through
        // getNextSSTime, checking range on every tick. In range, the background switches to late
        // once the clock's HH:mm passes the start of rule showViewType, the slot now falls in. It
        // runs only when the sign-in area is visible.
        if (signInLay.getVisibility() == View.VISIBLE) {
            missIn = nowTime;
            signInTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    missIn = OATimeUtils.getNextSSTime(missIn);
                    chronometer.setText(missIn);
                    //如果符合迟到或者准时签到条件 更新上班打卡状态
                    if (invalidWifi(OAAttendanceFragment.this.bean) || invalidLocation(OAAttendanceFragment.this.bean).size() > 0) {
                        // Compares with the rule at showViewType, not index; on the card whose
                        // sign area is open the two are normally the same.
                        if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missIn, "HH:mm:ss", "HH:mm")) > OATimeUtils.getLongTime(restList.get(showViewType).getStime())) {
                            signInLay.setBackgroundResource(R.drawable.late);
                        } else {
                            signInLay.setBackgroundResource(R.drawable.pass_sign);
                        }
                    }
                }
            });

            signInTime.start();
        }
        // The sign-out clock works the same way and also feeds signOutLay's click handler through
        // missOut. In range it gets pass_sign at or after the end of rule showViewType, and the
        // late background before that.
        if (signOutLay.getVisibility() == View.VISIBLE) {
            missOut = nowTime;
            signOutTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    missOut = OATimeUtils.getNextSSTime(missOut);
                    Log.e("---missOut", "" + missOut);
                    chronometer.setText(missOut);

                    if (invalidWifi(OAAttendanceFragment.this.bean) || invalidLocation(OAAttendanceFragment.this.bean).size() > 0) {
                        if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missOut, "HH:mm:ss", "HH:mm")) >= OATimeUtils.getLongTime(restList.get(showViewType).getEtime())) {
                            signOutLay.setBackgroundResource(R.drawable.pass_sign);
                        } else {
                            signOutLay.setBackgroundResource(R.drawable.late);
                        }
                    }
                }
            });
            signOutTime.start();
        }

        // Same split as in resetOtherDataView: is_normal 9 into deputyList, 5 into goOutList,
        // every non-9 record into londonList.
        List<OAAttendanceRecordListBean> goOutList = new ArrayList<>();
        List<OAAttendanceRecordListBean> deputyList = new ArrayList<>();
        List<OAAttendanceRecordListBean> londonList = new ArrayList<>();
        for (int roadnum = 0; roadnum < bean.getRecord_list().size(); roadnum++) {
            if (bean.getRecord_list().get(roadnum).getIs_normal().equals("9")) {
                deputyList.add(bean.getRecord_list().get(roadnum));
            } else {
                londonList.add(bean.getRecord_list().get(roadnum));
            }
            if (bean.getRecord_list().get(roadnum).getIs_normal().equals("5")) {
                goOutList.add(bean.getRecord_list().get(roadnum));
            }
        }
        if (deputyList.size() > 0) {
            for (int deputy = 0; deputy < deputyList.size(); deputy++) {
                // Go-out at sign-in: the dot shows the go-out character on green and the text uses
                // normal_stime. The extra go-out line is hidden when there are no other records
                // and checktime finds the go-out end not earlier than normal_etime. For example,
                // etime 18:00 against 18:00 hides it, while 15:00 gives 1500 < 1800 and keeps it.
                if (deputyList.get(deputy).getStatus().equals("1")) {
                    signGoOutHint.setVisibility(View.VISIBLE);
                    goOutTime.setVisibility(View.VISIBLE);
                    goOutTime.setText("外出时间(" + deputyList.get(deputy).getEtime() + ")");
                    signInResultPoint.setText("外");
                    signInResultPoint.setBackgroundResource(greenDot);
                    workingTime.setText("外出时间(签到时间" + deputyList.get(deputy).getNormal_stime() + ")");
                    //如果只有外出则隐藏
                    if (londonList.size() == 0 && checktime(deputyList.get(deputy).getEtime(), deputyList.get(deputy).getNormal_etime())) {
                        goOutTime.setVisibility(View.GONE);
                        signGoOutHint.setVisibility(View.GONE);
                    }
                } else if (deputyList.get(deputy).getStatus().equals("2")) {
                    signGoOutHint.setVisibility(View.VISIBLE);
                    goOutTime.setVisibility(View.VISIBLE);
                    goOutTime.setText("外出时间(" + deputyList.get(deputy).getStime() + ")");
                    signOutResultPoint.setText("外");
                    signOutResultPoint.setBackgroundResource(greenDot);
                    closingTime.setText("外出时间(签退时间" + deputyList.get(deputy).getNormal_etime() + ")");
                    //如果只有外出则隐藏
                    if (londonList.size() == 0 && !checktime(deputyList.get(deputy).getStime(), deputyList.get(deputy).getNormal_stime())) {
                        // For sign-out the test is inverted: the line is hidden when the go-out
                        // start is earlier than normal_stime. For example, 08:30 against 09:00
                        // gives 830 < 900, so checktime returns false and the line is hidden.
                        goOutTime.setVisibility(View.GONE);
                        signGoOutHint.setVisibility(View.GONE);
                    }
                } else if (deputyList.get(deputy).getStatus().equals("3")) {
                    signGoOutHint.setVisibility(View.VISIBLE);
                    goOutTime.setVisibility(View.VISIBLE);
                    goOutTime.setText("外出时间(" + deputyList.get(deputy).getStime() + "-" + deputyList.get(deputy).getEtime() + ")");
                }
            }
        }
        // Leave records recolour the matching dot orange and show the rule's time. Status "3" puts
        // the leave period into the go-out line.
        if (goOutList.size() > 0) {
            for (int goout = 0; goout < goOutList.size(); goout++) {
                if (goOutList.get(goout).getStatus().equals("1")) {
                    signInResultPoint.setBackgroundResource(orangeDot);
                    workingTime.setText("请假时间(签到时间" + itemBean.getStime() + ")");
                } else if (goOutList.get(goout).getStatus().equals("2")) {
                    signOutResultPoint.setBackgroundResource(orangeDot);
                    closingTime.setText("请假时间(签退时间" + itemBean.getEtime() + ")");
                } else if (goOutList.get(goout).getStatus().equals("3")) {
                    goOutTime.setVisibility(View.VISIBLE);
                    goOutTime.setText("请假时间(" + goOutList.get(goout).getStime() + "-" + goOutList.get(goout).getEtime() + ")");
                }
            }
        }
        // These accumulate across all cards of the chain and are shown once the last card is
        // drawn.
        allGoOutList.addAll(deputyList);
        allLeaveList.addAll(goOutList);
        container.addView(view);
    }

    /**
     * stime 是否不早于 etime，任一为空时返回 true
     */
    private boolean checktime(String stime, String etime) {
        // The single | evaluates both emptiness checks; either one empty returns true before any
        // parsing.
        if (TextUtils.isEmpty(stime) | TextUtils.isEmpty(etime)) {
            return true;
        }
        // Times are compared as integers after removing colons, so "09:30" becomes 930 and "18:00"
        // 1800, and 930 < 1800 returns false. Both arguments must use the same format: "09:30"
        // against "09:30:00" would compare 930 with 93000. Non-numeric input makes Integer.valueOf
        // throw NumberFormatException.
        int start = Integer.valueOf(stime.replace(":", ""));
        int end = Integer.valueOf(etime.replace(":", ""));
        if (start < end) {
            return false;
        }
        return true;
    }

    /**
     * Maps an is_normal code to a dot drawable: 1 blue, 2 to 5 orange, 6 red, 7 and 9 green. 8 and
     * any other value fall through to blue.
     */
    public int getBgColor(String type) {
        switch (type) {
            case "1":
                return blueDot;
            case "2":
                return orangeDot;
            case "3":
                return orangeDot;
            case "4":
                return orangeDot;
            case "5":
                return orangeDot;
            case "6":
                return redDot;
            case "7":
                return greenDot;
            case "9":
                return greenDot;
        }
        return blueDot;
    }

    /**
     * 是否有效wifi
     *
     * @param bean
     * @return
     */
    private boolean invalidWifi(OAAttendanceSettingBean bean) {

        // Returns true for the first Wi-Fi entry (type "1") that has mac_name equal to the
        // connected SSID without quotes, belongs to this group and has a distance below 300. That
        // entry is stored in okWifiDetainBean, whose distance Wi-Fi submissions send, so callers
        // read okWifiDetainBean only after this has returned true.
        for (int q = 0; q < bean.getSign_detail().size(); q++) {
            if (bean.getSign_detail().get(q).getType().equals("1")
                    && bean.getSign_detail().get(q).getMac_name().equals(wifiInfo.getSSID().replace("\"", ""))
                    && bean.getSign_detail().get(q).getSet_id().equals(bean.getSign_pid().getId())
                    && bean.getSign_detail().get(q).getDistance() < 300
                    ) {
                okWifiDetainBean = bean.getSign_detail().get(q);
                return true;
            }
        }

        // When nothing matches, okWifiDetainBean keeps the entry from any earlier match.
        return false;
    }

    /**
     * 是否有效位置
     *
     * @param bean
     * @return
     */
    private List<SignDetainBean> invalidLocation(OAAttendanceSettingBean bean) {

        // Collects every location entry (type "2") of this group whose distance is below its own
        // accuracy, parsed as an int. For example, distance 120 with accuracy "200" matches and
        // 250 does not. A new list is returned on every call, empty when nothing matches.
        List<SignDetainBean> signDetainList = new ArrayList<>();
        for (int q = 0; q < bean.getSign_detail().size(); q++) {
            if (bean.getSign_detail().get(q).getType().equals("2")
                    && bean.getSign_detail().get(q).getDistance() < Integer.parseInt(bean.getSign_detail().get(q).getAccuracy())
                    && bean.getSign_detail().get(q).getSet_id().equals(bean.getSign_pid().getId())
                    ) {
                signDetainList.add(bean.getSign_detail().get(q));
            }
        }

        return signDetainList;
    }

    /**
     * Attaches one listener whose behaviour depends on the clicked view's id. gropBean is set for
     * the current day's cards and itemBean for past-date cards. The values are captured when the
     * card is built, so the listener keeps that card's rule until the card is rebuilt.
     */
    private void setClickListener(final OAAttendenceGropBean gropBean, final OAAttendanceShiftItemBean itemBean, final String nowTime, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.signInLay:
                        //1普通，2面部识别
                        if (bean.getSign_pid().getFace_check().equals("1")) {
                            // face_check "1" submits at once with lat and lng. Any other value
                            // goes through the front camera and the photo upload, which submits
                            // later with the image.
                            if (bean.getSign_pid() != null) {
                                if (invalidWifi(bean)) {
                                    /** 普通 */
                                    oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), gropBean.getType(), "1", "1", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                } else {
                                    /** 普通 */
                                    oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), gropBean.getType(), "2", "1", "", lat, lng, 300, "", "");
                                }
                            }
                        } else {
                            if (DeviceUtils.hasFrontFacingCamera()) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("面部识别签到")
                                        .setMessage("您将拍摄一张本人照片进行\n面部识别签到")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                intent.putExtra("extra:picture", true);
                                                startActivityForResult(intent, ActivityRequestCode.TAKE_PHOTO_CODE);
                                                siginstatus = 1;
                                                sigingropBean = gropBean;
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        }
                        break;

                    // The make-up quota is enforced only when max_count is positive. With
                    // max_count 3, now_count 3 shows the used-up dialog and stops, while now_count
                    // 2 continues to the make-up screen.
                    case R.id.reSignInBtn://补卡
                        if (max_count > 0) {
                            if (now_count >= max_count) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("抱歉！您本月补卡的次数\n已用完！")
                                        .setPositiveButton(R.string.comfirm_other, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                                return;
                            }
                        }
                        // Current-day cards pass the group bean; past-date cards pass the shift
                        // item together with selectDate. signType 1 is sign-in, 2 sign-out.
                        if (gropBean != null) {
                            Intent intent = new Intent(getActivity(), OAAttendanceReSignActivity.class);
                            intent.putExtra("gropBean", gropBean);
                            intent.putExtra("signType", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OAAttendanceReSignActivity.class);
                            intent.putExtra("shiftItemBean", itemBean);
                            intent.putExtra("selectDate", selectDate);
                            intent.putExtra("signType", 1);//1签到，2签退
                            startActivity(intent);
                        }


                        break;
                    case R.id.reSignOutBtn://补卡
                        if (max_count > 0) {
                            if (now_count >= max_count) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("抱歉！您本月补卡的次数已用完！")
                                        .setPositiveButton(R.string.comfirm_other, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                                return;
                            }
                        }
                        if (gropBean != null) {
                            Intent intent = new Intent(getActivity(), OAAttendanceReSignActivity.class);
                            intent.putExtra("gropBean", gropBean);
                            intent.putExtra("signType", 2);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OAAttendanceReSignActivity.class);
                            intent.putExtra("shiftItemBean", itemBean);
                            intent.putExtra("selectDate", selectDate);
                            intent.putExtra("signType", 2);
                            startActivity(intent);
                        }
                        break;
                    case R.id.signOutExceptionBtn:
                        //在签退时间之前，不允许异常登记
                        if (OATimeUtils.getLongTime(nowTime) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                            // Filing a sign-out exception is refused while the time captured at
                            // build is before the rule's end.
                            ToastUtil.show(getActivity(), "未到签退时间，无法异常报备");
                            return;
                        }
                        Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                        intent.putExtra("gropBean", gropBean);
                        intent.putExtra("status", 2);
                        startActivity(intent);
                        break;

                    case R.id.signOutLay:

                        // Early sign-out is confirmed first. If the ticking missOut (HH:mm) is
                        // before the rule's end, a dialog warns that it will count as leaving
                        // early, and confirming runs the same submit as an on-time sign-out.
                        // missOut is set only when the sign-out area was visible at build time,
                        // and only a visible area can be clicked.
                        if (OATimeUtils.getLongTime(OATimeUtils.resetPattern(missOut, "HH:mm:ss", "HH:mm")) < OATimeUtils.getLongTime(gropBean.getEtime())) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("签退")
                                    .setMessage("还未到签退时间，签退后您将被记为早退，是否签退")
                                    .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // "2" as the fourth argument marks sign-out; the face
                                            // path instead sets siginstatus to 2 for the upload
                                            // callback.
                                            if (bean.getSign_pid().getFace_check().equals("1")) {
                                                if (bean.getSign_pid() != null) {
                                                    if (invalidWifi(bean)) {
                                                        /** 普通 */
                                                        oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                                    } else {
                                                        /** 普通 */
                                                        oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "", "");
                                                    }
                                                }
                                            } else {
                                                if (DeviceUtils.hasFrontFacingCamera()) {
                                                    new CustomDialog.Builder(getActivity())
                                                            .setTitle("面部识别签退")
                                                            .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                                    intent.putExtra("extra:picture", true);
                                                                    startActivityForResult(intent, ActivityRequestCode.TAKE_PHOTO_CODE);
                                                                    sigingropBean = gropBean;
                                                                    siginstatus = 2;
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                }
                                            }


                                            // The confirm dialog closes after the camera dialog,
                                            // if any, has been shown.
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            //1普通，2面部识别
                            if (bean.getSign_pid().getFace_check().equals("1")) {
                                if (bean.getSign_pid() != null) {
                                    if (invalidWifi(bean)) {
                                        /** 普通 */
                                        oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), gropBean.getType(), "1", "2", wifiInfo.getSSID().replace("\"", ""), lat, lng, okWifiDetainBean.getDistance(), wifiInfo.getBSSID(), "");
                                    } else {
                                        /** 普通 */
                                        oaAttendanceBiz.setSignRecord(bean.getSign_pid().getId(), gropBean.getType(), "2", "2", "", lat, lng, 300, "", "");
                                    }
                                }
                            } else {
                                if (DeviceUtils.hasFrontFacingCamera()) {
                                    new CustomDialog.Builder(getActivity())
                                            .setTitle("面部识别签退")
                                            .setMessage("您将拍摄一张本人照片\n进行面部识别签退")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(getContext(), CustomCameraActivity.class);
                                                    intent.putExtra("extra:picture", true);
                                                    startActivityForResult(intent, ActivityRequestCode.TAKE_PHOTO_CODE);
                                                    sigingropBean = gropBean;
                                                    siginstatus = 2;
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                            }
                        }
                        break;
                    // Starts the exception screen with this card's rule and status 1 for sign-in.
                    case R.id.signinExceptionBtn:
                        Intent intent1 = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
                        intent1.putExtra("gropBean", gropBean);
                        intent1.putExtra("status", 1);
                        startActivity(intent1);
                        break;
                }

            }
        });

    }

    /**
     * Handles clicks on views that got this fragment as listener. A card view later given
     * setClickListener is handled there instead, since a view keeps only its last click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The picker reports the chosen date through onDateSet.
            case R.id.timeBtn://选择时间
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
            // This entry starts the exception screen with no rule or status extras.
            case R.id.signinExceptionBtn://签到登记异常
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.signGoOutTxt://外出签到
                new CustomDialog.Builder(getActivity())
                        .setTitle("签到")
                        .setMessage("是否在该位置进行外勤签到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        //防止空指针
        if (bean == null
                || bean.getSign_rule() == null
                || bean.getSign_detail() == null
                || bean.getSign_rule().size() == 0
                || bean.getSign_detail().size() == 0) {
            // Without complete settings a date cannot be resolved, so the no-group state is shown
            // and the picked date is discarded.
            showEmptyGroupView();
            return;
        }
        // Records the date, then starts the shift lookup with an empty set id. isselectoldrecord
        // makes the shift response fetch rest-day info for this date. index is reset here, and the
        // container is cleared later in the rest-day callback.
        selectDate = millseconds;
        isselectoldrecord = true;
        timeBtn.setText(OATimeUtils.getTime(selectDate, "yyyy.MM.dd"));
        index = 0;
        oaAttendanceGetShiftBiz.getOtherMemberSign("", OATimeUtils.getTime(selectDate, "yyyyMMdd"), DaoSharedPreferences.getInstance().getUserInfo().member_id);
    }

    /**
     * isRefresh and isRefreshFillCardNum are public static flags. When set, each is cleared here
     * and the cards or the used make-up count are reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isRefresh) {
            isRefresh = false;
            index = 0;
            container.removeAllViews();
            allGoOutList.clear();
            allLeaveList.clear();
            getRecordData();
        }
        // Relies on nowYear and nowMonth having been set by a record response; with their initial
        // empty strings, parseInt would throw.
        if (isRefreshFillCardNum) {
            isRefreshFillCardNum = false;
            oaAttendanceGetFillCardNumBiz.getFillCardNum(Integer.parseInt(nowYear), Integer.parseInt(nowMonth));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ispause = true;
    }

    /**
     * Handles only successful photo results. The image URI is read from the intent extra, decoded
     * into a bitmap through the content resolver and handed to mPhotoListener, which uploads it.
     * An IOException only prints the stack trace, so no upload and no sign record follow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is left to other handlers.
        if (resultCode == Activity.RESULT_OK && requestCode != 1) {
            switch (requestCode) {
                case ActivityRequestCode.TAKE_PHOTO_CODE:/** 处理拍照 */
                    Uri output = data.getParcelableExtra("com.kevin.crop.InputUri");
                    try {
                        Bitmap bit = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), output);
                        mPhotoListener.onPictureSelected(output, bit);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

}
