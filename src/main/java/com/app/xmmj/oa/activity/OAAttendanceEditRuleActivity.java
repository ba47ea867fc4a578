/*
 * Lets a user edit one attendance group's rules: shifts, workdays, sign-in and sign-out reminders,
 * re-sign count, the earliest and latest sign windows, face check, the maneuver switch, and the
 * WiFi and address sign points. Starting values come from intent extras, which findView reads
 * before initialize formats them into text rows and builds the picker option lists. Each picker
 * choice or sub-screen result sends one write through oaAttendanceBiz. Its success callback asks
 * oaAttendanceGetSignOnlyBiz to reread the group, and that reply rebuilds the WiFi and address
 * lists and redraws most rule rows. Date, shift, WiFi and map sub-screens report back through
 * onActivityResult, matched by the request codes.
 */
package com.app.xmmj.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.oa.adapter.OAAttendanceAddressAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceWiFiAdapter;
import com.app.xmmj.oa.bean.OAAttendanceSettingOnlyBean;
import com.app.xmmj.oa.bean.OAAttendenceGropBean;
import com.app.xmmj.oa.bean.SignDetainBean;
import com.app.xmmj.oa.bean.TypeBean;
import com.app.xmmj.oa.biz.OAAttendanceBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetSignOnlyBiz;
import com.app.xmmj.oa.util.Util;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every rule row itself, so onClick dispatches on the view id. gropBean must be
 * present for any row or result handler, because each request carries its id.
 */
public class OAAttendanceEditRuleActivity extends BaseActivity implements View.OnClickListener {

    private TextView signInRemind;
    private TextView signOutRemind;
    private TextView earliestSignInTime;
    private TextView latestSignOutTime;
    private TextView ruleTime;
    private TextView ruleDate;
    private TextView reSignCount;

    /**
     * UnScrollListView hosts list the WiFi and address sign points. Their adapters are fed in
     * setWiFiAdrress each time the lists change.
     */
    private UnScrollListView wifiLv;
    private UnScrollListView addressLv;
    private OAAttendanceWiFiAdapter wiFiAdapter;
    private OAAttendanceAddressAdapter addressAdapter;
    private View wifiLine;
    private View addressLine;
    private TextView noWifiTv;
    private TextView noAddressTv;
    private TextView maneuvertv;
    private TextView signface;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to tell which
     * sub-screen returned.
     */
    private final int WIFI_REQUEST_CODE = 1001;
    private final int ADDRESS_REQUEST_CODE = 1002;
    private final int SHIFT_REQUEST_CODE = 1003;
    private final int DATE_REQUEST_CODE = 1004;


    /**
     * Option lists for the bottom wheel pickers. They are filled once in initialize, and a
     * picker's position indexes straight into its list.
     */
    private ArrayList<TypeBean> mSignInRemindList = new ArrayList<>();
    private ArrayList<TypeBean> mSignOutInRemindList = new ArrayList<>();
    private ArrayList<TypeBean> mRangeList = new ArrayList<>();
    private ArrayList<TypeBean> mReSignCountList = new ArrayList<>();
    private ArrayList<TypeBean> mEarliestSignInTimeList = new ArrayList<>();
    private ArrayList<TypeBean> mLatestSignOutTimeList = new ArrayList<>();

    /**
     * Sign points split by type: wifiList holds type "1" entries and addressList holds all others.
     * findView replaces both with the intent's lists, and the refresh callback clears and refills
     * them in place.
     */
    private List<SignDetainBean> wifiList = new ArrayList<>();
    private List<SignDetainBean> addressList = new ArrayList<>();

    /**
     * Settings of the group being edited, from the "gropBean" extra. Its id goes into every write
     * and reread request.
     */
    private OAAttendenceGropBean gropBean;
    /**
     * Shifts used only for their count, shown in ruleTime and passed to the date screen. The shift
     * screen's result replaces this list.
     */
    private List<OAAttendenceGropBean> shiftList;

    /**
     * oaAttendanceBiz performs every write. oaAttendanceGetSignOnlyBiz rereads the group after
     * each successful write.
     */
    private OAAttendanceBiz oaAttendanceBiz;
    private OAAttendanceGetSignOnlyBiz oaAttendanceGetSignOnlyBiz;

    /**
     * Sets the layout and a title bar with a back button and the title "修改规则".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.oa_activity_attendance_edit_rule);
        new TitleBuilder(this).setLeftText(R.string.back).setTitleText("修改规则").build();
    }

    /**
     * Reads the intent extras first, then binds the views. initialize depends on both the extras
     * and the bound views, so it must run after this.
     */
    @Override
    protected void findView() {

        gropBean = getIntent().getParcelableExtra("gropBean");

        shiftList = getIntent().getParcelableArrayListExtra("shiftList");
        // These assignments replace the empty ArrayLists created at declaration with whatever the
        // intent holds.
        wifiList = getIntent().getParcelableArrayListExtra("wifiList");
        addressList = getIntent().getParcelableArrayListExtra("addressList");

        findViewById(R.id.shiftSettings).setOnClickListener(this);
        findViewById(R.id.attendanceLay).setOnClickListener(this);
        findViewById(R.id.signInRemindLay).setOnClickListener(this);
        findViewById(R.id.signOutRemindLay).setOnClickListener(this);
        findViewById(R.id.addWiFiBtn).setOnClickListener(this);
        findViewById(R.id.addAddressBtn).setOnClickListener(this);
        findViewById(R.id.reSignLay).setOnClickListener(this);
        findViewById(R.id.earliestSignInLay).setOnClickListener(this);
        findViewById(R.id.latestSignOutLay).setOnClickListener(this);

        wifiLv = (UnScrollListView) findViewById(R.id.wifiLv);
        wifiLine = findViewById(R.id.wifiLine);
        addressLine = findViewById(R.id.addressLine);
        addressLv = (UnScrollListView) findViewById(R.id.addressLv);

        wiFiAdapter = new OAAttendanceWiFiAdapter(this);
        addressAdapter = new OAAttendanceAddressAdapter(this);

        wifiLv.setAdapter(wiFiAdapter);
        addressLv.setAdapter(addressAdapter);


        signInRemind = (TextView) findViewById(R.id.signInRemind);
        signOutRemind = (TextView) findViewById(R.id.signOutRemind);
        earliestSignInTime = (TextView) findViewById(R.id.earliestSignInTime);
        latestSignOutTime = (TextView) findViewById(R.id.latestSignOutTime);
        ruleTime = (TextView) findViewById(R.id.ruleTime);
        ruleDate = (TextView) findViewById(R.id.ruleDate);
        noWifiTv = (TextView) findViewById(R.id.noWifiTv);
        noAddressTv = (TextView) findViewById(R.id.noAddressTv);
        reSignCount = (TextView)findViewById(R.id.reSignCount);
        signface = (TextView)findViewById(R.id.signInFaceStatus);
        findViewById(R.id.signInFaceLay).setOnClickListener(this);
        maneuvertv = (TextView)findViewById(R.id.maneuver_tv);
        findViewById(R.id.maneuverRay).setOnClickListener(this);
    }

    /**
     * Turns the starting data into display text and builds the picker option lists. It then wires
     * the write-then-reread callbacks and draws the sign point lists once.
     */
    @Override
    protected void initialize() {

        // A null or empty shift list shows "暂未设置" (not set yet). Otherwise it shows the count, so
        // three shifts read "3个班次".
        if(null != shiftList && shiftList.size() > 0){
            ruleTime.setText(shiftList.size() + "个班次");
        }else{
            ruleTime.setText("暂未设置");
        }

        if (gropBean != null) {

            if (TextUtils.isEmpty(gropBean.getWorkday())){
                ruleDate.setText("暂未设置");
            }else {
                setDateView();
            }

            // remind_s holds minutes. "0" reads "关闭" (off) and "10" reads "提前10分钟" (10 minutes
            // early). An empty value leaves the layout's text.
            if (!TextUtils.isEmpty(gropBean.getRemind_s())) {
                if(gropBean.getRemind_s().equals("0")){
                    signInRemind.setText("关闭");
                }else{
                    signInRemind.setText("提前" + gropBean.getRemind_s() + "分钟");
                }
            }

            // "100" stands for an on-time sign-out reminder
            if (!TextUtils.isEmpty(gropBean.getRemind_e())) {
                if(gropBean.getRemind_e().equals("0")){
                    signOutRemind.setText("关闭");
                }else if(gropBean.getRemind_e().equals("100")){
                    signOutRemind.setText("准时");
                }else{
                    signOutRemind.setText("推迟" + gropBean.getRemind_e() + "分钟");
                }
            }

            // A re-sign count of "0" means no limit and is shown as "不限". Any other count is shown
            // as is.
            if (gropBean.getC_num().equals("0")) {
                reSignCount.setText("不限");
            } else {
                reSignCount.setText(gropBean.getC_num());
            }

            // The comparison is written as "0".equals(...), so a null value goes to the else
            // branch without throwing. A value of "60" reads "提前60分钟".
            if ("0".equals(gropBean.getEarliest())) {
                earliestSignInTime.setText("关闭");
            } else {
                earliestSignInTime.setText("提前" + gropBean.getEarliest() + "分钟");
            }

            if ("0".equals(gropBean.getLatest())) {
                latestSignOutTime.setText("关闭");
            } else {
                latestSignOutTime.setText("推迟" + gropBean.getLatest() + "分钟");
            }

            // Face check uses "1" for off and anything else for on. This matches the picker in
            // onClick, which sends position + 1, so "关闭" goes out as "1".
            if (!TextUtils.isEmpty(gropBean.getFace_check())) {
                if(gropBean.getFace_check().equals("1")){
                    signface.setText("关闭");
                }else{
                    signface.setText("开启");
                }
            }


            // Maneuver uses the same "1" = off convention as face check.
            if(!TextUtils.isEmpty(gropBean.getManeuver_open())){
                if(gropBean.getManeuver_open().equals("1")){
                    maneuvertv.setText("关闭");
                }else{
                    maneuvertv.setText("开启");
                }
            }
        }

        // The same "关闭" item, with id -1, heads both reminder lists. The -1 id lets the pickers
        // tell "off" apart from a minute value.
        TypeBean close = new TypeBean(-1, "关闭");
        mSignInRemindList.add(close);
        mSignOutInRemindList.add(close);
        // The loop runs for i = 0, 5, …, 30. Sign-in gets ids 5 to 35 (i + 5), while sign-out gets
        // 0 to 30, with 0 labelled "准时" (on time). Each list ends with eight entries.
        for (int i = 0; i <= 30; i = i + 5) {
            mSignInRemindList.add(new TypeBean((i + 5), (i + 5) + "分钟"));
            if (i == 0) {
                mSignOutInRemindList.add(new TypeBean(i, "准时"));
            } else {
                mSignOutInRemindList.add(new TypeBean(i, i + "分钟"));
            }
        }


        // Ten range options, from 100 to 1000 meters in steps of 100. The id is the distance in
        // meters.
        for (int i = 100; i <= 1000; i = i + 100) {
            mRangeList.add(new TypeBean(i, i + "米"));
        }

        // Eleven re-sign options with ids 0 to 10. Id 0 means no limit, matching how a count of
        // "0" is displayed.
        for (int i = 0; i <= 10; i++) {
            if (i == 0) {
                mReSignCountList.add(new TypeBean(i, "不限"));
            } else {
                mReSignCountList.add(new TypeBean(i, "" + i));
            }
        }

        // Both window lists start with "关闭" (off) at id 0, followed by 30 to 120 minutes in steps
        // of 10, for eleven entries each.
        mEarliestSignInTimeList.add(new TypeBean(0, "关闭"));
        mLatestSignOutTimeList.add(new TypeBean(0, "关闭"));
        for (int i = 30; i <= 120; i = i + 10) {
            mEarliestSignInTimeList.add(new TypeBean(i, "" + i));
            mLatestSignOutTimeList.add(new TypeBean(i, "" + i));
        }

        // Any successful write triggers a reread of the group. The picker rows therefore change
        // only after the server accepts the change and answers again, and failures are silently
        // ignored.
        oaAttendanceBiz = new OAAttendanceBiz(new OAAttendanceBiz.Callback() {
            @Override
            public void onSuccess(Object o) {
                // oaAttendanceGetSignOnlyBiz is created after this callback object but is read
                // only when a write succeeds. By then the field has been assigned.
                oaAttendanceGetSignOnlyBiz.getSign(1, gropBean.getId());
            }

            @Override
            public void onFailure(String error, int what) {

            }
        });

        // Rebuilds the screen from the server's reply. Sign points are split into the two lists,
        // then reminders, the re-sign count and the sign windows are redrawn with the same rules
        // initialize uses. Face check, maneuver, shifts and workdays are not touched here.
        oaAttendanceGetSignOnlyBiz = new OAAttendanceGetSignOnlyBiz(new OAAttendanceGetSignOnlyBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceSettingOnlyBean entity) {
                // The lists are cleared first, so each reply replaces the previous points instead
                // of adding to them.
                wifiList.clear();
                addressList.clear();

                for (int i = 0; i < entity.getSign_detail().size(); i++) {
                    // Type "1" marks a WiFi point. setSignType also uses 1 for WiFi and 2 for
                    // addresses.
                    if (entity.getSign_detail().get(i).getType().equals("1")) {
                        wifiList.add(entity.getSign_detail().get(i));
                    } else {
                        addressList.add(entity.getSign_detail().get(i));
                    }
                }
                setWiFiAdrress();
                if (!TextUtils.isEmpty(entity.getSign_rule().getRemind_s())) {
                    if(entity.getSign_rule().getRemind_s().equals("0")){
                        signInRemind.setText("关闭");
                    }else{
                        signInRemind.setText("提前" + entity.getSign_rule().getRemind_s() + "分钟");
                    }
                }

                if (!TextUtils.isEmpty(entity.getSign_rule().getRemind_e())) {
                    if(entity.getSign_rule().getRemind_e().equals("0")){
                        signOutRemind.setText("关闭");
                    }else if(entity.getSign_rule().getRemind_e().equals("100")){
                        signOutRemind.setText("准时");
                    }else{
                        signOutRemind.setText("推迟" + entity.getSign_rule().getRemind_e() + "分钟");
                    }
                }

                // Unlike the first fill in initialize, an empty count is skipped here, so the row
                // keeps its current text.
                if (!TextUtils.isEmpty(entity.getSign_rule().getC_num())){
                    if (entity.getSign_rule().getC_num().equals("0")){
                        reSignCount.setText("不限");
                    }else {
                        reSignCount.setText(entity.getSign_rule().getC_num());
                    }
                }

                if ("0".equals(entity.getSign_rule().getEarliest())) {
                    earliestSignInTime.setText("关闭");
                } else {
                    earliestSignInTime.setText("提前" + entity.getSign_rule().getEarliest() + "分钟");
                }

                if ("0".equals(entity.getSign_rule().getLatest())) {
                    latestSignOutTime.setText("关闭");
                } else {
                    latestSignOutTime.setText("推迟" + entity.getSign_rule().getLatest() + "分钟");
                }

            }

            @Override
            public void onFailure(String error, int what) {

            }
        });


        // Draws the lists received through the intent before any reread has happened.
        setWiFiAdrress();
    }

    /**
     * Pushes both lists into their adapters and shows each separator line only when its list has
     * at least one entry. It also refreshes the connected-WiFi info the WiFi adapter is given.
     */
    private void setWiFiAdrress() {
        Log.e("---", "wifiList=" + wifiList.size() + ",addressList" + addressList.size());
        setCurrentWifi();
        wiFiAdapter.setDataSource(wifiList);
        addressAdapter.setDataSource(addressList);

        if (wifiList.size() > 0) {
            wifiLine.setVisibility(View.VISIBLE);
        } else {
            wifiLine.setVisibility(View.GONE);
        }

        if (addressList.size() > 0) {
            addressLine.setVisibility(View.VISIBLE);
        } else {
            addressLine.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the comma-separated day codes into a label. Code 0 is Monday and 6 is Sunday, so
     * "0,2,4" builds "每周一、三、五、", and the trailing "、" is then cut off.
     */
    private void setDateView() {
        Log.e("---", gropBean.getWorkday());
        String itemDate = gropBean.getWorkday();
        String[] weekdaystr = itemDate.split(",");
        String weekdays = "每周";
        for (int k = 0; k < weekdaystr.length; k++) {
            // Each entry must be an integer, because parseInt throws on anything else. Codes
            // outside 0 to 6 add nothing.
            switch (Integer.parseInt(weekdaystr[k])) {
                case 0:
                    weekdays += "一、";
                    break;
                case 1:
                    weekdays += "二、";
                    break;
                case 2:
                    weekdays += "三、";
                    break;
                case 3:
                    weekdays += "四、";
                    break;
                case 4:
                    weekdays += "五、";
                    break;
                case 5:
                    weekdays += "六、";
                    break;
                case 6:
                    weekdays += "日、";
                    break;
            }
        }
        // Drops the last character, which is the final "、" whenever at least one day matched.
        weekdays = weekdays.substring(0, weekdays.length() - 1);
        Log.e("---", weekdays);
        ruleDate.setText(weekdays);
    }

    /**
     * Opens a sub-screen or a bottom wheel picker depending on the row clicked. Picker choices are
     * sent to the server at once, and most rows update only after the reread.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){

            // The date screen gets the group id, the current workdays and the shift count. Its
            // result comes back under DATE_REQUEST_CODE.
            case R.id.attendanceLay:

                intent = new Intent(OAAttendanceEditRuleActivity.this, OAAttendanceDateActivity.class);
                intent.putExtra("groupId", gropBean.getId());
                intent.putExtra("weekDay", gropBean.getWorkday());
                // shiftList comes from the intent and may be null, in which case zero shifts are
                // passed.
                intent.putExtra("shiftSize", shiftList == null ? 0 : shiftList.size());
                startActivityForResult(intent, DATE_REQUEST_CODE);
                break;


            case R.id.shiftSettings:

                intent = new Intent(OAAttendanceEditRuleActivity.this, OAAttendanceShiftActivity.class);
                intent.putExtra("groupId", gropBean.getId());
                startActivityForResult(intent, SHIFT_REQUEST_CODE);
                break;

            // The WiFi screen gets no extras. Its result, including location, is handled under
            // WIFI_REQUEST_CODE.
            case R.id.addWiFiBtn:

                startActivityForResult(OAAttendanceWifiActivity.class, WIFI_REQUEST_CODE);
                break;

            case R.id.addAddressBtn:

                // The "isEditRule" flag is passed to the map screen, whose chosen place returns as
                // a "poiItem" extra.
                intent = new Intent(OAAttendanceEditRuleActivity.this, LocationMapActivity.class);
                intent.putExtra("isEditRule", true);
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                break;

            case R.id.signInRemindLay:

                Util.alertBottomWheelOption(this, mSignInRemindList,
                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                Log.e("---", mSignInRemindList.get(postion).getId() + "," +
                                        mSignInRemindList.get(postion).getName());
                                // Only the ninth setSign argument, the sign-in reminder, is
                                // filled, and every other slot is empty. "关闭" (id -1) is sent as
                                // "0", and a choice like 15 minutes is sent as "15".
                                if (mSignInRemindList.get(postion).getId() == -1) {
                                    oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "0", "","");
                                } else {
                                    oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "" + mSignInRemindList.get(postion).getId(),
                                            "", "");
                                }
                            }
                        });

                break;

            case R.id.signOutRemindLay:

                Util.alertBottomWheelOption(this, mSignOutInRemindList,
                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                Log.e("---", mSignOutInRemindList.get(postion).getId() + "," +
                                        mSignOutInRemindList.get(postion).getName());
                                // Uses the tenth setSign argument, the sign-out reminder. "关闭"
                                // (-1) becomes "0" and "准时" (id 0) becomes "100", the value
                                // initialize displays as on time. Any other id, such as 20, is
                                // sent as "20".
                                if (mSignOutInRemindList.get(postion).getId() == -1) {
                                    oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "", "0", "");
                                } else if(mSignOutInRemindList.get(postion).getId() == 0){
                                    oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "", "100", "");
                                }else {
                                    oaAttendanceBiz.setSign(gropBean.getId(), "", "", "", "", "", "", "", "", ""+mSignOutInRemindList.get(postion).getId(), "");
                                }
                            }
                        });
                break;

            case R.id.reSignLay:
                Util.alertBottomWheelOption(this, mReSignCountList,
                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                Log.e("---", mReSignCountList.get(postion).getId() + "," +
                                        mReSignCountList.get(postion).getName());
                                // Sends the chosen count, with id 0 meaning no limit. The display
                                // maps a "0" reply back to "不限".
                                oaAttendanceBiz.setSignCount(gropBean.getId(), "0", mReSignCountList.get(postion).getId() + "");
                            }
                        });
                break;

            case R.id.earliestSignInLay:
                Util.alertBottomWheelOption(this, mEarliestSignInTimeList,
                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                Log.e("---", mEarliestSignInTimeList.get(postion).getId() + "," +
                                        mEarliestSignInTimeList.get(postion).getName());

                                // The selected item's id is sent. For "关闭" this is "0", the only
                                // value the display code treats as closed. Other ids are minute
                                // counts, so "30" is sent for 30.
                                oaAttendanceBiz.setSignTime(gropBean.getId(), "0", "" + mEarliestSignInTimeList.get(postion).getId(), "");
                            }
                        });
                break;

            case R.id.latestSignOutLay:
                Util.alertBottomWheelOption(this, mLatestSignOutTimeList,

                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {

                                Log.e("---", mLatestSignOutTimeList.get(postion).getId() + "," +
                                        mLatestSignOutTimeList.get(postion).getName());
                                // The id is sent here too, so "关闭" goes out as "0". The
                                // empty earliest argument keeps this call to the latest value
                                // only.
                                oaAttendanceBiz.setSignTime(gropBean.getId(), "0", "", "" + mLatestSignOutTimeList.get(postion).getId());
                            }
                        });
                break;

            case R.id.signInFaceLay:

                // The face and maneuver lists are built on each click because they hold only two
                // fixed options.
                ArrayList<TypeBean> mSignInFaceList = new ArrayList<>();
                mSignInFaceList.add(new TypeBean(1, "关闭"));
                mSignInFaceList.add(new TypeBean(2, "开启"));

                Util.alertBottomWheelOption(this, mSignInFaceList,
                        new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                Log.e("---", mSignInFaceList.get(postion).getId() + "," +
                                        mSignInFaceList.get(postion).getName());
                                // The reread callback does not redraw this row, so it is set here
                                // from the choice.
                                signface.setText(mSignInFaceList.get(postion).getName());
                                // Position 0 ("关闭") sends "1" and position 1 ("开启") sends "2".
                                // This keeps the "1" = off reading used in initialize.
                                oaAttendanceBiz.setFaceStatus(gropBean.getId(), "0",  (postion + 1) + "");
                            }
                        });

                break;

            case R.id.maneuverRay:

                ArrayList<TypeBean> mManeuverList = new ArrayList<>();
                mManeuverList.add(new TypeBean(1, "关闭"));
                mManeuverList.add(new TypeBean(2, "开启"));

                Util.alertBottomWheelOption(this, mManeuverList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // Same pattern as face check: the text is set directly and position + 1 is
                        // sent.
                        maneuvertv.setText(mManeuverList.get(postion).getName());
                        oaAttendanceBiz.setManeuverStatus(gropBean.getId(), "0", (postion + 1) + "");
                    }
                });
                break;
        }
    }


    /**
     * Asks for confirmation, and only the positive button sends the delete, by group id and sign
     * point id. A successful delete leads to a reread that redraws the list.
     */
    public void delWifi(SignDetainBean bean) {

        new CustomDialog.Builder(this)
                .setTitle("确定删除？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        oaAttendanceBiz.delSignType(gropBean.getId(), bean.getId());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Sends the same delete request as delWifi. Only the bean passed in decides which entry goes.
     */
    public void delAddress(SignDetainBean bean) {
        new CustomDialog.Builder(this)
                .setTitle("确定删除？")
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        oaAttendanceBiz.delSignType(gropBean.getId(), bean.getId());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Opens the range picker for an existing address point. The point is resent as type 2 with its
     * own id and unchanged coordinates, so it is updated rather than added, and the chosen meters
     * form the last argument.
     */
    public void selectRange(SignDetainBean bean) {
        Util.alertBottomWheelOption(this, mRangeList,
                new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {

                        oaAttendanceBiz.setSignType(bean.getId(), gropBean.getId(),
                                2, "", "", "",
                                bean.getLng(),
                                bean.getLat(),
                                mRangeList.get(postion).getId() + ""
                        );
                    }
                });
    }

    /**
     * Reads the current WiFi connection from WifiManager and passes it to the WiFi adapter.
     * Because setWiFiAdrress calls this, the info is refreshed on every list redraw.
     */
    private void setCurrentWifi() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiConnectedInfo = wifiManager.getConnectionInfo();
        wiFiAdapter.setCurrentwifiInfo(wifiConnectedInfo);
    }


    /**
     * Applies a sub-screen's result. Any result without data is dropped by the null check, while
     * otherwise only the WiFi branch checks resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (intent == null) {
            return;
        }

        switch (requestCode) {

            case WIFI_REQUEST_CODE:

                // Only a RESULT_OK return adds a WiFi point. A missing location extra reads as 0,
                // fails the positive check and shows the "定位未成功，添加失败" toast.
                if (resultCode == Activity.RESULT_OK) {
                    WifiInfo wifi = intent.getParcelableExtra("wifiInfo");
                    double latit = intent.getDoubleExtra("Latitude", 0);
                    double longi = intent.getDoubleExtra("Longitude", 0);

                    if (latit > 0 && longi > 0){
                        // An empty first argument makes this an add rather than an update. The
                        // WiFi SSID comes in double quotes, which replace strips, so "\"Office\""
                        // is stored as "Office".
                        oaAttendanceBiz.setSignType("", gropBean.getId(), 1,
                                wifi.getBSSID(), // mac地址
                                wifi.getSSID().replace("\"",""), // 名称
                                "",
                                longi,
                                latit,
                                "");
                    }else {
                       ToastUtil.show(this, "定位未成功，添加失败");
                    }

                }

                break;


            case ADDRESS_REQUEST_CODE:

                // The place text is the POI snippet and title joined by a comma. A new address
                // point starts with a 300 meter range, which selectRange can change later.
                PoiItem poiItem = intent.getParcelableExtra("poiItem");

                oaAttendanceBiz.setSignType("", gropBean.getId(), 2,
                        "", // mac地址
                        "", // 名称
                        poiItem.getSnippet() + "," + poiItem.getTitle(),
                        poiItem.getLatLonPoint().getLongitude(),
                        poiItem.getLatLonPoint().getLatitude(),
                        "300");

                // The separator is shown before the reread arrives, since the list will hold at
                // least this new point once the add succeeds.
                addressLine.setVisibility(View.VISIBLE);
                break;

            case SHIFT_REQUEST_CODE:

                // The shift screen returns the full list, which replaces the current one. Only its
                // size is shown.
                shiftList = intent.getParcelableArrayListExtra("shiftList");
                if(null != shiftList && shiftList.size() > 0){
                    ruleTime.setText(shiftList.size() + "个班次");
                }else{
                    ruleTime.setText("暂未设置");
                }
                break;
            case DATE_REQUEST_CODE:

                // An empty or missing "weekDay" leaves the current workdays and label as they are.
                // A non-empty value is stored in gropBean, so a later date screen opens with it.
                if (!TextUtils.isEmpty(intent.getStringExtra("weekDay"))){
                    gropBean.setWorkday(intent.getStringExtra("weekDay"));
                    if (TextUtils.isEmpty(gropBean.getWorkday())){
                        ruleDate.setText("暂未设置");
                    }else {
                        setDateView();
                    }
                }
                break;
        }

    }

}
