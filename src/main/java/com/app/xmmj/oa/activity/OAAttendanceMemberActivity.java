/*
 * Shows one member's attendance for a chosen day: a month calendar marked from a late-list
 * request, and below it one card per shift built from that day's sign records. Picking a day,
 * either from the intent extras or by tapping the calendar, starts a callback chain. An optional
 * shift-rule lookup sets the group id, getData asks whether the day is a workday, and that answer
 * picks the regular or the rest-day sign-record request, whose callback draws the cards. The
 * fields year2, month2, day2, shiftMap, index, shiftLists and ismanenuver carry state between
 * these callbacks, so a fresh load clears the map, views and index first, as getData does.
 * Permission codes fetched at start decide who may open approval details and the reset screen for
 * a missing punch.
 */
package com.app.xmmj.oa.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.oa.adapter.OAAttendanceGoOutTitleAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceLeaveTitleAdapter;
import com.app.xmmj.oa.adapter.OAAttendanceManeuverAdapter;
import com.app.xmmj.oa.adapter.OAImageAdapter;
import com.app.xmmj.oa.bean.ExceptionExplainInfo;
import com.app.xmmj.oa.bean.ImgBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordBean;
import com.app.xmmj.oa.bean.OAAttendanceRecordListBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftBean;
import com.app.xmmj.oa.bean.OAAttendanceShiftItemBean;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.bean.OAPermissionListBean;
import com.app.xmmj.oa.bean.RestInfoBean;
import com.app.xmmj.oa.bean.TotalLateBean;
import com.app.xmmj.oa.biz.OAAttendanceGetLateListBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetRestTimeBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetShiftBiz;
import com.app.xmmj.oa.biz.OAAttendanceGetSignRecordBiz;
import com.app.xmmj.oa.biz.OAPermissionListBiz;
import com.app.xmmj.oa.util.AttendanceUtils;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.oa.widget.OAEmptyView;
import com.app.xmmj.oa.widget.time.OATimePickerDialog;
import com.app.xmmj.oa.widget.time.data.Type;
import com.app.xmmj.oa.widget.time.listener.OnDateSetListener;
import com.app.xmmj.utils.RoundImageView;
import com.app.xmmj.utils.TitleBuilder;
import com.app.xmmj.widget.UnScrollGridView;
import com.app.xmmj.widget.UnScrollListView;
import com.google.gson.Gson;
import com.othershe.calendarview.CalendarView;
import com.othershe.calendarview.DateBean;
import com.othershe.calendarview.listener.OnMonthItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Acts as its own click listener for the date label and avatar, and as the date callback of the
 * year-month picker.
 */
public class OAAttendanceMemberActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener{
    @Override
    protected void onCreate(Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_attendance_member);
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("签到").build();
    }

    private RoundImageView userImg;
    private TextView userName,dateTv;
    private OATimePickerDialog mTimePickerDialog;
    private CalendarView calendarView;
    private TextView emptyTotal;
    private LinearLayout shiftLv;
    private View goOutTimeLay;
    private UnScrollListView goOutTitleLv;
    private OAAttendanceGoOutTitleAdapter goOutTitleAdapter;
    private View leaveTimeLay;
    private UnScrollListView leaveTitleLv;
    private OAAttendanceLeaveTitleAdapter leaveTitleAdapter;
    /**
     * Drawable ids for the sign-in and sign-out dots. getBgColor returns one of these for a record
     * code, while the go-out and leave passes set green and orange directly.
     */
    private int blueDot = R.drawable.circle_blue_shap;
    private int greyDot = R.drawable.circle_grey_shap;
    private int greenDot = R.drawable.circle_green_shap;
    private int orangeDot = R.drawable.circle_orange_shap;
    private int redDot = R.drawable.circle_red_shap;
    /**
     * The selected day, filled from the "year", "month" and "day" extras and later from calendar
     * taps. A day of 0 means no day was passed in, which makes initialize fall back to today.
     */
    private int year2,month2,day2;
    /**
     * month holds the viewed month as yyyyMM text and is parsed to an int for every late-list
     * request. The other three come from the intent.
     */
    private String month = "",userImgStr = "",userNameStr = "",memberId = "";
    /**
     * Groups the day's sign records by set_id. Because it is a TreeMap, the shift cards are drawn
     * in the string order of those ids, and that order is matched by position against shiftLists.
     */
    private Map<String, List<OAAttendanceRecordListBean>> shiftMap = new TreeMap<>();
    private OAAttendanceGetSignRecordBiz getSignRecordBiz;
    private OAAttendanceGetRestTimeBiz getRestTimeBiz;
    /**
     * The last late-list result, used when a calendar day is tapped to look up that day's group
     * id.
     */
    private TotalLateBean totalLateBean;
    private OAAttendanceGetLateListBiz oaAttendanceGetLateListBiz;
    private String todayStr = "";
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Permission flags. authType becomes "0" and authAttnedanceType becomes "6" only when the
     * permission request returns a matching entry. Neither is set back, and the starting values
     * match neither test.
     */
    private String authType = "100",authAttnedanceType = "1001";
    /**
     * Position of the shift card being built, raised before each card so the first card is 0. It
     * must be set back to -1 before each fresh render, or the lookup of rules by position starts
     * at the wrong entry.
     */
    private int index = -1;
    /**
     * Date of the last tapped day as yyyyMMdd, kept so the shift callback can ask again for the
     * same day.
     */
    private String mselectData;
    private OAAttendanceGetShiftBiz oaAttendanceGetShiftBiz;
    /**
     * Sign rules returned for the tapped day. Entry n supplies the planned times of the n-th shift
     * card.
     */
    private List<OAAttendanceShiftItemBean> shiftLists = new ArrayList<>();
    /**
     * True when the day was loaded through the rest-day request, which switches the sign-record
     * callback to one flat list instead of per-shift cards. It is set right before each
     * sign-record request.
     */
    private boolean ismanenuver = false;
    @Override
    protected void findView() {
        // Extras passed by the caller. memberId is later parsed with Integer.parseInt for every
        // request, so it must be numeric text.
        memberId = getIntent().getStringExtra("memberId");
        userImgStr = getIntent().getStringExtra("userImgStr");
        userNameStr = getIntent().getStringExtra("userNameStr");
        year2 = getIntent().getIntExtra("year",0);
        month2 = getIntent().getIntExtra("month",0);
        day2 = getIntent().getIntExtra("day",0);
        Log.e("---",year2+","+month2+","+day2);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        userImg = (RoundImageView)findViewById(R.id.userImg);
        userImg.setOnClickListener(this);
        userName = (TextView)findViewById(R.id.userName);
        dateTv = (TextView)findViewById(R.id.dateTv);
        dateTv.setOnClickListener(this);
        // Year-month picker. The chosen month comes back through onDateSet.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH)
                .build();
        // The calendar is initialised here, while its click listener and late marks are attached
        // in initialize.
        calendarView = (CalendarView)findViewById(R.id.calendar);
        calendarView.init();
        emptyTotal = (TextView)findViewById(R.id.emptyTotal);
        shiftLv = (LinearLayout)findViewById(R.id.shiftLv);
        goOutTimeLay = findViewById(R.id.goOutTimeLay);
        // Both summary sections start hidden and are shown only when the sign-record callback
        // finds go-out or leave records.
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay = findViewById(R.id.leaveTimeLay);
        leaveTimeLay.setVisibility(View.GONE);
        goOutTitleAdapter = new OAAttendanceGoOutTitleAdapter(this);
        goOutTitleLv = (UnScrollListView)findViewById(R.id.goOutTitleLv);
        // Tapping a go-out entry opens its approval, with the record's address field carrying the
        // approval id.
        goOutTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OAAttendanceMemberActivity.this, ApproveDetailsActivity.class);
                OAAttendanceRecordListBean bean = (OAAttendanceRecordListBean)parent.getItemAtPosition(position);
                // The approval opens only if the id is non-empty and one more condition holds. The
                // viewed member must be the signed-in user, or one of the two permission flags
                // must be set by the permission callback. Otherwise the tap does nothing.
                if(!TextUtils.isEmpty(bean.getAddress())&&(memberId.equals(App.getInstance().getUserInfo().member_id)||authType.equals("0")||authAttnedanceType.equals("6"))){//有对应的权限才可以查看调转到审批页面
                    intent.putExtra("extra:id",bean.getAddress());
                    startActivity(intent);
                }
            }
        });
        goOutTitleLv.setAdapter(goOutTitleAdapter);
        leaveTitleLv = (UnScrollListView)findViewById(R.id.leaveTitleLv);
        // Leave entries open approvals under the same id and permission rule as the go-out list.
        leaveTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OAAttendanceMemberActivity.this, ApproveDetailsActivity.class);
                OAAttendanceRecordListBean bean = (OAAttendanceRecordListBean)parent.getItemAtPosition(position);
                if(!TextUtils.isEmpty(bean.getAddress())&&(memberId.equals(App.getInstance().getUserInfo().member_id)||authType.equals("0")||authAttnedanceType.equals("6"))){//有对应的权限才可以查看调转到审批页面
                    intent.putExtra("extra:id",bean.getAddress());
                    startActivity(intent);
                }
            }
        });
        leaveTitleAdapter = new OAAttendanceLeaveTitleAdapter(this);
        leaveTitleLv.setAdapter(leaveTitleAdapter);
    }
    /**
     * Starts loading one day for the current group. It clears the previous day's cards and resets
     * index, then asks the rest-time service whether year2/month2/day2 is a workday. The answer
     * arrives in the getRestTimeBiz callback, which requests the sign records. Because it uses
     * getRestTimeBiz, it may only run after that field is assigned in initialize.
     */
    private void getData(){
        String monthS = "";
        String dayS = "";
        // Month and day are zero-padded to two digits, so month2 = 3 and day2 = 15 give "03" and
        // "15".
        if(month2 < 10){
            monthS = "0"+month2;
        }else{
            monthS = ""+month2;
        }
        if(day2 < 10){
            dayS = "0"+day2;
        }else{
            dayS = ""+day2;
        }
        // Clearing here keeps a previous day's records out of the new cards, since the sign-record
        // callback only appends to shiftMap and shiftLv.
        shiftMap.clear();
        shiftLv.removeAllViews();
        index = -1;
        // The group id comes from AttendanceUtils, which the shift and sign-record callbacks may
        // have just set.
        getRestTimeBiz.getRestTime(AttendanceUtils.getInstance().getGroupId(),""+year2,monthS,dayS);
    }
    @Override
    protected void initialize() {
        // Fills the header, wires every request object and its callback, then starts the first
        // load. The callbacks use one another's fields, so all request objects are assigned before
        // the closing block issues the first requests.
        OAImageLoader.displayImage(userImgStr, userImg);
        userName.setText(userNameStr);
        // Today as unpadded year-month-day text, where single-digit months and days have no
        // leading zero.
        todayStr = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-M-d");
        dateTv.setText(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy年MM月"));
        // The default viewed month for the late list, with a two-digit month.
        month = OATimeUtils.getTime(System.currentTimeMillis(), "yyyyMM");
        mPermissionListBiz = new OAPermissionListBiz(new OAPermissionListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAPermissionListBean> dataSource) {
                if(dataSource != null&&dataSource.size()>0){
                    // Each entry is checked for both codes, so one matching entry anywhere in the
                    // list is enough to set a flag.
                    for(int i = 0;i<dataSource.size();i++){
                        //获取分组权限列表，判断是否有考勤记录查询权限，type=0
                        if(dataSource.get(i).type.equals("0")){
                            authType = dataSource.get(i).type;
                        }
                        //获取考勤权限列表，判断是否有考勤记录查询的权限，id=6
                        if(dataSource.get(i).id.equals("6")){
                            authAttnedanceType = dataSource.get(i).id;
                        }
                    }
                }
            }

            @Override
            public void onDetailSuccess(List<OAPermissionListBean> positive_list, List<OAPermissionListBean> reserve_list) {

            }

            @Override
            public void onJobSucess(OAPermissionJobListBean job_list) {

            }

            @Override
            public void onFailure(String des, int status) {

            }
        });
        // The permission answer may arrive after the first cards are drawn. Cards built before
        // then use the starting flag values when deciding on reset buttons.
        mPermissionListBiz.requestSelf("1000","1");
        // Late-list callback. It keeps the result for day lookups and, when there are entries,
        // marks the calendar with them. If a day is already chosen, that day is highlighted first.
        oaAttendanceGetLateListBiz = new OAAttendanceGetLateListBiz(new OAAttendanceGetLateListBiz.Callback() {
            @Override
            public void onSuccess(TotalLateBean data) {
                totalLateBean = data;
                // An empty or missing list leaves the calendar unmarked, while totalLateBean still
                // holds that empty result.
                if(data.getLate_list() != null&&data.getLate_list().size()>0){
                    if(day2 > 0) {
                        calendarView.refreshSelect(year2, month2, day2);
                    }
                    calendarView.refreshIsNormalMonthView(data.getLate_list());
                }
            }

            @Override
            public void onFailure(String des, int status) {

            }
        });
        // Tapping a day stores it in year2/month2/day2 and loads it. When the late list knows a
        // group id for that day, the load goes through the shift-rule request first.
        calendarView.setOnItemClickListener(new OnMonthItemClickListener() {
            @Override
            public void onMonthItemClick(View view, DateBean date) {
                // getSolar returns year, month and day at indexes 0, 1 and 2.
                year2 = date.getSolar()[0];
                month2 = date.getSolar()[1];
                day2 = date.getSolar()[2];
                // Builds the padded request date, so month 3 and day 5 end the text with "0305".
                String dateStr = year2+"";
                if(month2 < 10){
                    dateStr = dateStr+"0"+month2;
                }else{
                    dateStr = dateStr+""+month2;
                }
                if(day2 < 10){
                    dateStr = dateStr+"0"+day2;
                }else{
                    dateStr = dateStr+""+day2;
                }
                String groupId = "";
                // The lookup key is the unpadded concatenation, so month 3 and day 5 end the key
                // with "35". It is compared with each entry's year + mouth + day text, and the
                // first match gives the group id.
                if(totalLateBean != null&&totalLateBean.getLate_list() != null&&totalLateBean.getLate_list().size() > 0){
                    for(int i = 0;i<totalLateBean.getLate_list().size();i++){
                        String dateStr1 = totalLateBean.getLate_list().get(i).getYear()+totalLateBean.getLate_list().get(i).getMouth()+totalLateBean.getLate_list().get(i).getDay();
                        if((""+year2+month2+day2).equals(dateStr1)){
                            groupId = totalLateBean.getLate_list().get(i).getPid();
                            break;
                        }
                    }
                }
                //根据用户，日期获取班次
                mselectData = dateStr;
                // With a group id, the shift rules are fetched first and their callback calls
                // getData. Without one, the day loads at once under the group id already held by
                // AttendanceUtils.
                if(!TextUtils.isEmpty(groupId)){
                    shiftLists.clear();
                    oaAttendanceGetShiftBiz.getOtherMemberSign(groupId,dateStr,memberId);
                }else{
                    getData();
                }
            }
        });
        // Shift-rule callback. When rules come back, it stores them, sets the group id from the
        // first rule's pid and loads the day.
        oaAttendanceGetShiftBiz = new OAAttendanceGetShiftBiz(new OAAttendanceGetShiftBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceShiftBean data,String id) {
                shiftLists = data.getSign_rule();
                if(shiftLists != null&&shiftLists.size() > 0){
                    AttendanceUtils.getInstance().setGroupId(data.getSign_rule().get(0).getPid());
                    getData();
                }else{
                    // With no rules but a non-empty id, the same day and member are requested
                    // again with an empty group id. With neither, the placeholder is shown and the
                    // cards are hidden.
                    if(!TextUtils.isEmpty(id)){
                        oaAttendanceGetShiftBiz.getOtherMemberSign("",mselectData,memberId);
                    }else {
                        Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setCompoundDrawables(null, drawable, null, null);
                        emptyTotal.setText("暂无数据");
                        emptyTotal.setVisibility(View.VISIBLE);
                        shiftLv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String des, int status) {

            }
        });
        // Rest-time callback. The first detail entry's is_work picks either the rest-day request
        // or the regular one, and both pass the member id parsed from text.
        getRestTimeBiz = new OAAttendanceGetRestTimeBiz(new OAAttendanceGetRestTimeBiz.Callback() {
            @Override
            public void onSuccess(RestInfoBean data) {
                if(data.getDetail() != null && data.getDetail().size() > 0){
                    // Any value other than "1" counts as a rest day here.
                    if(!data.getDetail().get(0).getIs_work().equals("1")){//is_work 是否是工作日，0不是1是
                        Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        emptyTotal.setVisibility(View.GONE);
                        shiftLv.setVisibility(View.VISIBLE);
                        goOutTimeLay.setVisibility(View.GONE);
                        leaveTimeLay.setVisibility(View.GONE);
                        ismanenuver = true;
                        // ismanenuver is set before the request, so the sign-record callback takes
                        // the flat list branch when the answer arrives.
                        getSignRecordBiz.getManeuverSignRecord("1","2",year2,month2,day2,Integer.parseInt(memberId));
                    }else{
                        ismanenuver = false;
                        getSignRecordBiz.getSignRecord("0","2",year2,month2,day2,Integer.parseInt(memberId));
                    }
                }else{
                    // With no detail for the day, no sign records are requested and only the
                    // placeholder is shown.
                    Drawable drawable = getResources().getDrawable(R.drawable.queshen_rili);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    emptyTotal.setCompoundDrawables(null, drawable, null, null);
                    emptyTotal.setText("暂无数据");
                    emptyTotal.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String des, int status) {

            }
        });
        // Sign-record callback. It draws either the rest-day list or one card per shift from the
        // returned records, then fills the go-out and leave summaries.
        getSignRecordBiz = new OAAttendanceGetSignRecordBiz(new OAAttendanceGetSignRecordBiz.Callback() {
            @Override
            public void onSuccess(OAAttendanceRecordBean data) {
                // A missing or empty list shows the no-sign placeholder and stops.
                if(data.getRecord_list() == null || data.getRecord_list().size() == 0){
                    emptyTotal.setVisibility(View.VISIBLE);
                    shiftLv.setVisibility(View.GONE);
                    goOutTimeLay.setVisibility(View.GONE);
                    leaveTimeLay.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.dakariqi);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    emptyTotal.setCompoundDrawables(null, drawable, null, null);
                    emptyTotal.setText("暂无签到数据");
                    return;
                }
                // The group id is taken from the first record only when none is held yet, so a
                // group set by the shift callback is kept.
                if(TextUtils.isEmpty(AttendanceUtils.getInstance().getGroupId())) {
                    AttendanceUtils.getInstance().setGroupId(data.getRecord_list().get(0).getPid());
                }
                emptyTotal.setVisibility(View.GONE);
                shiftLv.setVisibility(View.VISIBLE);
                if(ismanenuver){
                    // Rest-day branch: all records go into one list view appended to shiftLv, with
                    // no split by shift.
                    View maneuverView = LayoutInflater.from(OAAttendanceMemberActivity.this).inflate(R.layout.oa_attenance_maneuver_other_view,null);
                    OAEmptyView oaEmptyView = new OAEmptyView(maneuverView);
                    UnScrollListView maneuverLv = (UnScrollListView)maneuverView.findViewById(R.id.maneuver_list);
                    OAAttendanceManeuverAdapter maneuverAdapter = new OAAttendanceManeuverAdapter(OAAttendanceMemberActivity.this);
                    maneuverAdapter.setIsfromtotal(true);
                    maneuverLv.setAdapter(maneuverAdapter);
                    maneuverAdapter.setDataSource(data.getRecord_list());
                    if(data.getRecord_list() == null || data.getRecord_list().size() <= 0) {
                        oaEmptyView.setVisible(true);
                        oaEmptyView.setImage(R.drawable.queshen_rili).setImageVisible(true);
                        maneuverLv.setVisibility(View.GONE);
                    }else{
                        oaEmptyView.setVisible(false);
                        maneuverLv.setVisibility(View.VISIBLE);
                    }
                    shiftLv.addView(maneuverView);
                }else {
                    // Day-wide buckets for the summaries below the cards: code "9" is a go-out
                    // record and code "5" is a leave. A leave record also lands in attendances,
                    // because only "9" is kept out of it.
                    final List<OAAttendanceRecordListBean> goOuts = new ArrayList<>();
                    final List<OAAttendanceRecordListBean> leaves = new ArrayList<>();
                    final List<OAAttendanceRecordListBean> attendances = new ArrayList<>();
                    for (int i = 0; i < data.getRecord_list().size(); i++) {
                        if (data.getRecord_list().get(i).getIs_normal().equals("9")) {
                            goOuts.add(data.getRecord_list().get(i));
                        } else {
                            attendances.add(data.getRecord_list().get(i));
                        }
                        if (data.getRecord_list().get(i).getIs_normal().equals("5")) {
                            leaves.add(data.getRecord_list().get(i));
                        }
                    }
                    // A new set_id gets a fresh list holding the record, and an existing set_id
                    // gets the record appended to its list.
                    for (int i = 0; i < data.getRecord_list().size(); i++) {
                        List<OAAttendanceRecordListBean> listTmp = shiftMap.get(data.getRecord_list().get(i).getSet_id());
                        if (listTmp != null) {
                            listTmp.add(data.getRecord_list().get(i));
                            shiftMap.put(data.getRecord_list().get(i).getSet_id(), listTmp);
                        } else {
                            listTmp = new ArrayList<>();
                            listTmp.add(data.getRecord_list().get(i));
                            shiftMap.put(data.getRecord_list().get(i).getSet_id(), listTmp);
                        }
                    }

                    List<OAAttendanceRecordListBean> signList = new ArrayList<>();
                    List<OAAttendanceRecordListBean> signGoutList = new ArrayList<>();
                    List<OAAttendanceRecordListBean> signLeaveList = new ArrayList<>();
                    // Get a set of the entries
                    Set set = shiftMap.entrySet();
                    // Get an iterator
                    Iterator i = set.iterator();
                    // Display elements
                    while (i.hasNext()) {
                        // index counts cards in TreeMap key order, so the second key is paired
                        // with shiftLists entry 1.
                        index++;
                        signList.clear();
                        signGoutList.clear();
                        signLeaveList.clear();
                        Map.Entry me = (Map.Entry) i.next();
                        System.out.print("---Key = " + me.getKey() + ", ");
                        System.out.println("Value size = " + ((List<OAAttendanceRecordListBean>) me.getValue()).size());
                        // Each card is inflated fresh, so its views start from the layout defaults
                        // and only this shift's records change them.
                        View view = LayoutInflater.from(OAAttendanceMemberActivity.this).inflate(R.layout.attendance_member_shift_item, null);
                        TextView shiftTitle = (TextView) view.findViewById(R.id.shiftTitle);
                        TextView signInTime = (TextView) view.findViewById(R.id.signInTime);
                        TextView signInResult = (TextView) view.findViewById(R.id.signInResult);
                        TextView signGoOutHint = (TextView) view.findViewById(R.id.signGoOutHint);
                        TextView goOutTime = (TextView) view.findViewById(R.id.goOutTime);
                        TextView signOutTime = (TextView) view.findViewById(R.id.signOutTime);
                        TextView signOutResult = (TextView) view.findViewById(R.id.signOutResult);
                        TextView signInTxt = (TextView) view.findViewById(R.id.signInTxt);
                        TextView signOutTxt = (TextView) view.findViewById(R.id.signOutTxt);
                        View goOutLay = view.findViewById(R.id.goOutLay);
                        View signInReset = view.findViewById(R.id.signInReset);
                        View signOutReset = view.findViewById(R.id.signOutReset);

                        View signInExceptionLay = view.findViewById(R.id.signInExceptionLay);
                        TextView signInExceptionContent = (TextView) view.findViewById(R.id.signInExceptionContent);
                        UnScrollGridView signInExceptionGv = (UnScrollGridView) view.findViewById(R.id.signInExceptionGv);
                        View signOutExceptionLay = view.findViewById(R.id.signOutExceptionLay);
                        TextView signOutExceptionContent = (TextView) view.findViewById(R.id.signOutExceptionContent);
                        UnScrollGridView signOutExceptionGv = (UnScrollGridView) view.findViewById(R.id.signOutExceptionGv);
                        // Each card gets its own image adapters for the sign-in and sign-out
                        // exception grids.
                        OAImageAdapter signInImageAdapter = new OAImageAdapter(OAAttendanceMemberActivity.this);
                        signInExceptionGv.setAdapter(signInImageAdapter);
                        OAImageAdapter signOutImageAdapter = new OAImageAdapter(OAAttendanceMemberActivity.this);
                        signOutExceptionGv.setAdapter(signOutImageAdapter);
                        goOutLay.setVisibility(View.GONE);
                        List<OAAttendanceRecordListBean> array = shiftMap.get("" + me.getKey());
                        // Splits this shift's records the same way as the day-wide buckets: "9"
                        // into signGoutList, the rest into signList, and "5" also into
                        // signLeaveList. The three lists are shared across cards and cleared at
                        // the top of each pass.
                        for (int j = 0; j < array.size(); j++) {
                            if (array.get(j).getIs_normal().equals("9")) {
                                signGoutList.add(array.get(j));
                            } else {
                                signList.add(array.get(j));
                            }
                            if (array.get(j).getIs_normal().equals("5")) {
                                signLeaveList.add(array.get(j));
                            }
                        }
                        // Planned times start from the first record's stime and etime. They are
                        // replaced by the rule at the same position when index is within
                        // shiftLists, so with two rules, cards 0 and 1 use them and a third card
                        // keeps its record times.
                        signInTime.setText(array.get(0).getStime());
                        signOutTime.setText(array.get(0).getEtime());
                        if (shiftLists != null && shiftLists.size() > 0 && index < shiftLists.size()) {
                            signInTime.setText(shiftLists.get(index).getStime());
                            signOutTime.setText(shiftLists.get(index).getEtime());
                        }
                        Gson gson = new Gson();
                        // Walks this shift's non-go-out records. For times and dots, status "1" is
                        // the sign-in side and any other status is the sign-out side, while the
                        // exception blocks need status "2" for sign-out. A later record overwrites
                        // what an earlier one wrote to the same side.
                        for (int k = 0; k < signList.size(); k++) {
                            // For normal and late records with a punch time, the shown time
                            // becomes the actual punch, so a dkdt ending in 08:57:12 is shown as
                            // 08:57.
                            if ((signList.get(k).getIs_normal().equals("2") || signList.get(k).getIs_normal().equals("1")) && !TextUtils.isEmpty(signList.get(k).getDkdt())) {
                                Log.e("---Dkdt", signList.get(k).getDkdt());
                                if (signList.get(k).getStatus().equals("1")) {
                                    signInTime.setText(OATimeUtils.resetPattern(signList.get(k).getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                                } else {
                                    signOutTime.setText(OATimeUtils.resetPattern(signList.get(k).getDkdt(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                                }
                            }

                            // setIsNormal writes the result label for the record's side before the
                            // per-code details below.
                            setIsNormal(signInResult, signOutResult, signList.get(k));
                            // Code "7" carries its explanation as JSON text in explain. That text
                            // is parsed into info text and optional images for the matching side.
                            if (signList.get(k).getIs_normal().equals("7")) {
                                if (signList.get(k).getStatus().equals("1")) {
                                    signInExceptionLay.setVisibility(View.VISIBLE);
                                    ExceptionExplainInfo bean = null;
                                    String explainStr = signList.get(k).getExplain();
                                    Log.e("---signIn", explainStr);
                                    // Gson returns null for null or empty input, which makes
                                    // getInfo throw, so the catch hides the block just as it does
                                    // for malformed JSON.
                                    try {
                                        bean = gson.fromJson(explainStr, ExceptionExplainInfo.class);
                                        signInExceptionContent.setText(bean.getInfo());
                                        if (bean.getImg() != null) {
                                            signInImageAdapter.setDataSource(bean.getImg());
                                        }
                                    } catch (Exception e) {
                                        signInExceptionLay.setVisibility(View.GONE);
                                    }

                                } else if (signList.get(k).getStatus().equals("2")) {
                                    signOutExceptionLay.setVisibility(View.VISIBLE);
                                    ExceptionExplainInfo bean = null;
                                    String explainStr = signList.get(k).getExplain();
                                    Log.e("---signOut", explainStr);
                                    try {
                                        bean = gson.fromJson(explainStr, ExceptionExplainInfo.class);
                                        signOutExceptionContent.setText(bean.getInfo());
                                        if (bean.getImg() != null) {
                                            signOutImageAdapter.setDataSource(bean.getImg());
                                        }
                                    } catch (Exception e) {
                                        signOutExceptionLay.setVisibility(View.GONE);
                                    }
                                }
                            } else if (signList.get(k).getIs_normal().equals("1")) {//正常签到
                                if (signList.get(k).getStatus().equals("1")) {
                                    signInExceptionLay.setVisibility(View.VISIBLE);
                                    List<ImgBean> imgBeans = new ArrayList<>();
                                    if (!TextUtils.isEmpty(signList.get(k).getFace_img())) {
                                        ImgBean bean = new ImgBean();
                                        bean.setImg(signList.get(k).getFace_img().trim());
                                        imgBeans.add(bean);
                                    }
                                    signInImageAdapter.setDataSource(imgBeans);
                                } else if (signList.get(k).getStatus().equals("2")) {
                                    signOutExceptionLay.setVisibility(View.VISIBLE);
                                    List<ImgBean> imgBeans = new ArrayList<>();
                                    if (!TextUtils.isEmpty(signList.get(k).getFace_img())) {
                                        ImgBean bean = new ImgBean();
                                        bean.setImg(signList.get(k).getFace_img().trim());
                                        imgBeans.add(bean);
                                    }
                                    signOutImageAdapter.setDataSource(imgBeans);
                                }
                            } else if (signList.get(k).getIs_normal().equals("2")) {//迟到
                                if (signList.get(k).getStatus().equals("1")) {
                                    signInExceptionLay.setVisibility(View.VISIBLE);
                                    List<ImgBean> imgBeans = new ArrayList<>();
                                    if (!TextUtils.isEmpty(signList.get(k).getFace_img())) {
                                        ImgBean bean = new ImgBean();
                                        bean.setImg(signList.get(k).getFace_img().trim());
                                        imgBeans.add(bean);
                                    }
                                    signInImageAdapter.setDataSource(imgBeans);
                                } else if (signList.get(k).getStatus().equals("2")) {
                                    signOutExceptionLay.setVisibility(View.VISIBLE);
                                    List<ImgBean> imgBeans = new ArrayList<>();
                                    if (!TextUtils.isEmpty(signList.get(k).getFace_img())) {
                                        ImgBean bean = new ImgBean();
                                        bean.setImg(signList.get(k).getFace_img().trim());
                                        imgBeans.add(bean);
                                    }
                                    signOutImageAdapter.setDataSource(imgBeans);
                                }
                            } else if (signList.get(k).getIs_normal().equals("3")) {//早退
                                if (signList.get(k).getStatus().equals("1")) {
                                    signInExceptionLay.setVisibility(View.VISIBLE);
                                    List<ImgBean> imgBeans = new ArrayList<>();
                                    if (!TextUtils.isEmpty(signList.get(k).getFace_img())) {
                                        ImgBean bean = new ImgBean();
                                        bean.setImg(signList.get(k).getFace_img().trim());
                                        imgBeans.add(bean);
                                    }
                                    signInImageAdapter.setDataSource(imgBeans);
                                } else if (signList.get(k).getStatus().equals("2")) {
                                    signOutExceptionLay.setVisibility(View.VISIBLE);
                                    List<ImgBean> imgBeans = new ArrayList<>();
                                    if (!TextUtils.isEmpty(signList.get(k).getFace_img())) {
                                        ImgBean bean = new ImgBean();
                                        bean.setImg(signList.get(k).getFace_img().trim());
                                        imgBeans.add(bean);
                                    }
                                    signOutImageAdapter.setDataSource(imgBeans);
                                }
                            }

                            // Hiding relies on status "1" being the sign-in side, so every other
                            // status hides the sign-out time.
                            if (signList.get(k).getIs_normal().equals("5") || signList.get(k).getIs_normal().equals("6")) {//请假旷工不显示签到签退时间
                                if (signList.get(k).getStatus().equals("1")) {
                                    signInTime.setVisibility(View.GONE);
                                } else {
                                    signOutTime.setVisibility(View.GONE);
                                }
                            }
                            // The side's dot colour comes from getBgColor, so with several records
                            // on one side the last one wins.
                            if (signList.get(k).getStatus().equals("1")) {
                                signInTxt.setBackgroundResource(getBgColor(signList.get(k).getIs_normal()));
                            } else {
                                signOutTxt.setBackgroundResource(getBgColor(signList.get(k).getIs_normal()));
                            }

                            // A reset button appears only for a missing punch (code "4") and when
                            // authType is "0". The button carries that record to the reset screen.
                            if (signList.get(k).getStatus().equals("1") && signList.get(k).getIs_normal().equals("4") && authType.equals("0")) {
                                signInReset.setVisibility(View.VISIBLE);
                                setClickListener(signInReset, signList.get(k));
                            }

                            if (signList.get(k).getStatus().equals("2") && signList.get(k).getIs_normal().equals("4") && authType.equals("0")) {
                                signOutReset.setVisibility(View.VISIBLE);
                                setClickListener(signOutReset, signList.get(k));
                            }
                        }

                        // Go-out records run after the sign loop, so their badge text, green dot
                        // and result replace what that loop set for the same side.
                        if (signGoutList.size() > 0) {
                            for (int j = 0; j < signGoutList.size(); j++) {
                                // Status "1" shows the record's etime and status "2" its stime in
                                // the go-out row, and status "3" shows the full range. For
                                // statuses 1 and 2 the row is hidden again when the shift has no
                                // records outside the go-out list.
                                if (signGoutList.get(j).getStatus().equals("1")) {
                                    signInTxt.setText("外");
                                    signInTxt.setBackgroundResource(R.drawable.circle_green_shap);
                                    signInResult.setText("外出");
                                    goOutLay.setVisibility(View.VISIBLE);
                                    goOutTime.setText(signGoutList.get(j).getEtime() + "  外出");
                                    if (signList.size() == 0) {
                                        goOutLay.setVisibility(View.GONE);
                                    }
                                } else if (signGoutList.get(j).getStatus().equals("2")) {
                                    signOutTxt.setText("外");
                                    signOutTxt.setBackgroundResource(R.drawable.circle_green_shap);
                                    signOutResult.setText("外出");
                                    goOutLay.setVisibility(View.VISIBLE);
                                    goOutTime.setText(signGoutList.get(j).getStime() + "  外出");
                                    if (signList.size() == 0) {
                                        goOutLay.setVisibility(View.GONE);
                                    }
                                } else if (signGoutList.get(j).getStatus().equals("3")) {
                                    goOutLay.setVisibility(View.VISIBLE);
                                    goOutTime.setText(signGoutList.get(j).getStime() + "-" + signGoutList.get(j).getEtime() + "  外出");
                                }
                            }
                        }
                        // Leave records run last, so their orange dot and time-plus-leave result
                        // replace what the earlier passes set for that side.
                        if (signLeaveList.size() > 0) {
                            for (int j = 0; j < signLeaveList.size(); j++) {
                                if (signLeaveList.get(j).getStatus().equals("1")) {
                                    signInTxt.setBackgroundResource(R.drawable.circle_orange_shap);
                                    signInResult.setText(signLeaveList.get(j).getStime() + "  请假");
                                    if (signList.size() == 0) {
                                        signInTime.setText(signLeaveList.get(j).getStime());
                                        goOutLay.setVisibility(View.GONE);
                                    }
                                } else if (signLeaveList.get(j).getStatus().equals("2")) {
                                    signOutTxt.setBackgroundResource(R.drawable.circle_orange_shap);
                                    signOutResult.setText(signLeaveList.get(j).getEtime() + "  请假");
                                    if (signList.size() == 0) {
                                        signOutTime.setText(signLeaveList.get(j).getEtime());
                                        goOutLay.setVisibility(View.GONE);
                                    }
                                } else if (signLeaveList.get(j).getStatus().equals("3")) {
                                    goOutLay.setVisibility(View.VISIBLE);
                                    goOutTime.setText(signLeaveList.get(j).getStime() + "-" + signLeaveList.get(j).getEtime() + "  请假");
                                }
                            }
                        }
                        // The finished card is appended, and shiftLv is cleared only by getData
                        // and onActivityResult.
                        shiftLv.addView(view);
                    }
                    // Go-out summary: the records are sorted by set_id text and reduced to one
                    // entry per distinct stime, keeping the first in sorted order.
                    goOutTimeLay.setVisibility(View.GONE);
                    if (goOuts.size() > 0) {
                        Collections.sort(goOuts, new Comparator<OAAttendanceRecordListBean>() {
                            @Override
                            public int compare(OAAttendanceRecordListBean o1, OAAttendanceRecordListBean o2) {
                                return o1.getSet_id().compareTo(o2.getSet_id());
                            }
                        });

                        goOutTimeLay.setVisibility(View.VISIBLE);
                        List<OAAttendanceRecordListBean> list = new ArrayList<>();
                        list.add(goOuts.get(0));
                        // A record is added only after the inner loop reaches the last kept entry
                        // without a match, so stimes A, B, A keep [A, B].
                        for (int j = 0; j < goOuts.size(); j++) {
                            for (int jj = 0; jj < list.size(); jj++) {
                                if (!list.get(jj).getStime().equals(goOuts.get(j).getStime())) {
                                    if (jj == list.size() - 1) {
                                        list.add(goOuts.get(j));
                                    }
                                }
                                if (list.get(jj).getStime().equals(goOuts.get(j).getStime())) {
                                    break;
                                }
                            }
                        }
                        goOutTitleAdapter.setDataSource(list);
                        goOutTitleAdapter.setMembershow(true);
                    }
                    leaveTimeLay.setVisibility(View.GONE);
                    // The leave summary works the same way but keys on remark, so two leave
                    // records with the same remark show once.
                    if (leaves.size() > 0) {
                        Collections.sort(leaves, new Comparator<OAAttendanceRecordListBean>() {
                            @Override
                            public int compare(OAAttendanceRecordListBean o1, OAAttendanceRecordListBean o2) {
                                return o1.getSet_id().compareTo(o2.getSet_id());
                            }
                        });
                        leaveTimeLay.setVisibility(View.VISIBLE);
                        List<OAAttendanceRecordListBean> list = new ArrayList<>();
                        list.add(leaves.get(0));
                        for (int j = 0; j < leaves.size(); j++) {
                            for (int jj = 0; jj < list.size(); jj++) {
                                if (!list.get(jj).getRemark().equals(leaves.get(j).getRemark())) {
                                    if (jj == list.size() - 1) {
                                        list.add(leaves.get(j));
                                    }
                                }
                                if (list.get(jj).getRemark().equals(leaves.get(j).getRemark())) {
                                    break;
                                }
                            }
                        }
                        leaveTitleAdapter.setDataSource(list);
                    }
                }
            }
            @Override
            public void onFailure(String des, int status) {

            }
        });
        // A day passed in is loaded straight through the regular sign-record request, skipping the
        // shift and rest-day lookups. index is still -1 and shiftMap is empty because nothing has
        // been drawn yet.
        if(day2 > 0) {
            ismanenuver = false;
            getSignRecordBiz.getSignRecord("0", "2",year2,month2,day2,Integer.parseInt(memberId));
            // When the passed day is in the current month, the calendar stays put and the late
            // list uses the current month. Otherwise the calendar, month text and label move to
            // the passed month first.
            if(year2 == Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(),"yyyy"))&&month2 == Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(),"MM"))) {
                oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 4, 0, 100, 0,Integer.parseInt(memberId));
            }else{
                calendarView.toSpecifyDate(year2,month2);
                String str = "";
                // The month is padded by hand, so month2 = 3 gives month text ending in "03" and a
                // label with "03", matching the format set from the clock.
                if(month2 < 10){
                    month = year2+"0"+month2;
                    str = year2+"年0"+month2+"月";
                }else{
                    month = ""+year2+month2;
                    str = year2+"年"+month2+"月";
                }
                dateTv.setText(str);
                oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 4, 0, 100, 0,Integer.parseInt(memberId));
            }
        }else{
            // With no day passed, the current month's late list is requested and today becomes the
            // selected day, which then loads through getData.
            oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 4, 0, 100, 0,Integer.parseInt(memberId));
            year2 = Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(),"yyyy"));
            month2 = Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(),"MM"));
            day2 = Integer.parseInt(OATimeUtils.getTime(System.currentTimeMillis(),"dd"));
            getData();
        }
    }

    /**
     * Maps a record code to a dot drawable, with code "8" and any unlisted code falling back to
     * blue.
     */
    public int getBgColor(String is_Normal){//异常类型，1：正常签到，2：迟到，3：早退，4：缺卡，5：请假，6：旷工，7：工作日签到异常，8：补卡，9：外出
        switch (is_Normal){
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
            default:
                return blueDot;
        }
    }

    /**
     * Writes the result label for one record on the side given by its status: "1" for sign-in and
     * any other value for sign-out. Codes outside 1 to 9 leave both labels unchanged.
     */
    private void setIsNormal(TextView signInResult,TextView signOutResult,OAAttendanceRecordListBean bean){
        switch (bean.getIs_normal()){
            case "1":
                if(bean.getStatus().equals("1")) {
                    // For a normal record, explain "8" gives the made-up-punch label. Any other
                    // non-empty explain except the literal text "null" is appended in parentheses,
                    // so explain "X" gives "正常签到(X)".
                    if(!TextUtils.isEmpty(bean.getExplain())&&bean.getExplain().equals("8")){
                        signInResult.setText("缺卡，已补卡");
                    }else if(!TextUtils.isEmpty(bean.getExplain())&&!bean.getExplain().equals("null")) {
                        signInResult.setText("正常签到("+bean.getExplain()+")");
                    }else{
                        signInResult.setText("正常签到");
                    }
                }else {
                    if(!TextUtils.isEmpty(bean.getExplain())&&bean.getExplain().equals("8")){
                        signOutResult.setText("缺卡，已补卡");
                    }else if(!TextUtils.isEmpty(bean.getExplain())&&!bean.getExplain().equals("null")) {
                        signOutResult.setText("正常签退("+bean.getExplain()+")");
                    }else{
                        signOutResult.setText("正常签退");
                    }
                }
                break;
            case "2":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("迟到");
                }else {
                    signOutResult.setText("迟到");
                }
                break;
            case "3":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("早退");
                }else {
                    signOutResult.setText("早退");
                }
                break;
            case "4":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("无记录");
                }else {
                    signOutResult.setText("无记录");
                }
                break;
            case "5":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("请假");
                }else {
                    signOutResult.setText("请假");
                }
                break;
            case "6":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("旷工");
                }else {
                    signOutResult.setText("旷工");
                }
                break;
            case "7":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("异常");
                }else {
                    signOutResult.setText("异常");
                }
                break;
            case "8":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("补卡");
                }else {
                    signOutResult.setText("补卡");
                }
                break;
            case "9":
                if(bean.getStatus().equals("1")) {
                    signInResult.setText("外出");
                }else {
                    signOutResult.setText("外出");
                }
                break;
        }
    }

    /**
     * Opens the reset screen for one record, along with the selected day. The result comes back in
     * onActivityResult under RESETCORD.
     */
    private void setClickListener(View view,final OAAttendanceRecordListBean bean){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OAAttendanceMemberActivity.this,OAAttendanceSignResetActivity.class);
                intent.putExtra("RecordListBean",bean);
                intent.putExtra("year", year2);
                intent.putExtra("month", month2);
                intent.putExtra("day", day2);
                startActivityForResult(intent,RESETCORD);
            }
        });
    }
    /**
     * Request code that ties the reset screen's result to this activity's reload.
     */
    private static final int RESETCORD = 1001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful reset, the day is redrawn from scratch with the regular request.
        // ismanenuver is cleared because reset buttons exist only on regular cards.
        if (requestCode == RESETCORD && resultCode == RESULT_OK) {
            shiftMap.clear();
            shiftLv.removeAllViews();
            index = -1;
            ismanenuver = false;
            getSignRecordBiz.getSignRecord("0", "2",year2,month2,day2,Integer.parseInt(memberId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateTv:
                mTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.userImg:
                // The avatar opens the person detail only for other members, and tapping your own
                // avatar does nothing.
                if(!OAAttendanceMemberActivity.this.memberId.equals(App.getInstance().getUserInfo().member_id)) {
                    Intent intent1 = new Intent(OAAttendanceMemberActivity.this, RongPersonDetailActivity.class);
                    intent1.putExtra("extra:member_id", OAAttendanceMemberActivity.this.memberId);
                    OAAttendanceMemberActivity.this.startActivity(intent1);
                }
                break;
        }
    }
    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long milliseconds) {
        String str = OATimeUtils.getTime(milliseconds, "yyyy年MM月");
        dateTv.setText(str);
        // Year and month are parsed from padded text, so "03" gives 3.
        int year1 = Integer.parseInt(OATimeUtils.getTime(milliseconds, "yyyy"));
        int month1 = Integer.parseInt(OATimeUtils.getTime(milliseconds, "MM"));
        calendarView.toSpecifyDate(year1,month1);
        month = OATimeUtils.getTime(milliseconds, "yyyyMM");
        oaAttendanceGetLateListBiz.getLateList(Integer.parseInt(month), 0, 4, 0, 100, 0,Integer.parseInt(memberId));
        emptyTotal.setVisibility(View.VISIBLE);
        shiftLv.setVisibility(View.GONE);
        goOutTimeLay.setVisibility(View.GONE);
        leaveTimeLay.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.drawable.tongji);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyTotal.setCompoundDrawables(null, drawable, null, null);
        emptyTotal.setText("暂无数据");
        // The old day's highlight is cleared, while year2/month2/day2 keep their values.
        if(day2 > 0) {
            calendarView.clearSelect(year2,month2,day2);
        }
    }

}
