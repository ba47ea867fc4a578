/*
 * Runs the attendance screens in Robolectric against a signed-in backend: each test sets replies
 * for the API paths a flow will call, drives the views by clicking, and then checks the JSON body
 * the app sent. Most flows enter through openAttendance, which sets the group rules, the rest day,
 * the records, the clock and the fix quota before it opens the attendance page from the company
 * home. The management flows open the sign-in management tool from the company home instead.
 * Shared state is the map position set in setUp and the fix-count flag cleared in tearDown, so
 * each test must start from a fresh sign-in.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OAAttendanceDateActivity;
import com.app.xmmj.oa.activity.OAAttendanceEditRuleActivity;
import com.app.xmmj.oa.activity.OAAttendanceExceptionActivity;
import com.app.xmmj.oa.activity.OAAttendanceGoOutActivity;
import com.app.xmmj.oa.activity.OAAttendanceGroupAddActivity;
import com.app.xmmj.oa.activity.OAAttendanceMemberActivity;
import com.app.xmmj.oa.activity.OAAttendanceReSignActivity;
import com.app.xmmj.oa.activity.OAAttendanceSignResetActivity;
import com.app.xmmj.oa.activity.OAAttendanceStateListActivity;
import com.app.xmmj.oa.activity.OASignInManagementIndexActivity;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.activity.SelectMembersActivity;
import com.app.xmmj.oa.fragment.OAAttendanceFragment;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Attendance beyond clocking in: signing in while out on an approved outing, reporting an
 * exception, applying to fix a missed punch, my month's counts, the company's totals down to a
 * member's reset punch, creating an attendance group and editing its rules from the sign-in
 * management.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRecordsTest {

    /**
     * Backend session from OAScreens.signIn; each test sets its replies here first and reads the
     * requests sent through it with last, or waits for them with TestBackend.awaitRequest.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // Sets a fixed map position before any screen opens, so location-based sign-in has a
        // coordinate to compare against the group's address.
        AMapLocationClient.setPosition(new AMapLocation(24.4798, 118.0894));
    }

    @After
    public void tearDown() {
        // Clears the position so a later test never inherits this one's location.
        AMapLocationClient.setPosition(null);
        // A sent fix leaves this for the attendance page it returns to, not for the next test's.
        OAAttendanceFragment.isRefreshFillCardNum = false;
    }

    @Test
    public void anApprovedOutingIsSignedWithItsRemark() throws Exception {
        // The reply has to be in place before the outing form sends, or awaitRequest below would
        // have nothing to wait for.
        mBackend.answer("Api/Attendance/setOutSignSave", "[]");
        // Hour 8 puts the clock at 08:30, before the 09:00 start; the single record with pid 5 is
        // the outing the list should show.
        OAAttendanceActivity attendance = openAttendance(8, "1", new JSONArray().put(new JSONObject().put("is_normal", "9").put("status", "3")
                .put("pid", "5").put("set_type", "1").put("member_id", "7").put("stime", "08:00").put("etime", "18:00")));
        ListView outings = (ListView) attendance.findViewById(R.id.goOutTitleLv);
        // The outing list fills in after the records load, so the test waits for a non-empty
        // adapter before it taps a row.
        TestBackend.idleUntil("the outing", () -> outings.getAdapter() != null && outings.getAdapter().getCount() > 0);
        // Builds row 0's view with a null convertView and clicks position 0, just as a tap on the
        // first outing would.
        outings.performItemClick(outings.getAdapter().getView(0, null, outings), 0, 0);
        OAAttendanceGoOutActivity out = OAScreens.opened(attendance, OAAttendanceGoOutActivity.class);
        ((EditText) out.findViewById(R.id.remarks)).setText("拜访星海客户");
        out.findViewById(R.id.sendEditLay).performClick();

        // The outing save must carry the record's pid and start time and put the typed remark into
        // explain.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Attendance/setOutSignSave").body);
        assertEquals("5", sent.getString("pid"));
        assertEquals("08:00", sent.getString("stime"));
        assertTrue(sent.getString("explain").contains("拜访星海客户"));
    }

    @Test
    public void anExceptionIsReportedWhenTheFaceCannotBeChecked() throws Exception {
        mBackend.answer("Api/Attendance/setSignRecord", "[]");
        // Opens the exception report with face check on and a front camera present.
        OAAttendanceExceptionActivity exception = openException();
        ((EditText) exception.findViewById(R.id.exceptionContent)).setText("相机坏了");
        exception.findViewById(R.id.sendEditLay).performClick();
        // Sending opens a confirm dialog; the request only goes out after its positive button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Attendance/setSignRecord").body);
        // The exception is sent through setSignRecord with type "3"; the reason text can sit
        // anywhere in the body, so the whole JSON is searched.
        assertEquals("3", sent.getString("type"));
        assertTrue(sent.toString().contains("相机坏了"));
    }

    @Test
    public void anExceptionWithoutItsReasonIsNotSent() throws Exception {
        OAAttendanceExceptionActivity exception = openException();
        // Sends with the reason field left empty.
        exception.findViewById(R.id.sendEditLay).performClick();

        // The empty reason is refused with a toast instead of a request.
        assertEquals("请填写内容！", ShadowToast.getTextOfLatestToast());
        // A null last request proves setSignRecord was never called.
        assertNull(mBackend.last("Api/Attendance/setSignRecord"));
    }

    @Test
    public void anAttendanceGroupIsCreatedWithItsMembers() throws Exception {
        // Posts are set before the company home opens, since the management tool is reached
        // through it.
        OfficeScreens.posts(mBackend, "1", "创始人");
        // One department, id 3, with no sub-departments, and below it one member, id 9, listed in
        // department 3; the member picker reads these.
        mBackend.answer("oa/v1.0/1014", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部").put("parent_id", 0).put("sub", new JSONArray())).toString());
        mBackend.answer("oa/v1.0/1023", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟").put("department_id", "3")).toString());
        mBackend.answer("Api/Attendance/setSignTime", "[]");
        OASignInManagementIndexActivity manage = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 3, OASignInManagementIndexActivity.class);
        manage.findViewById(R.id.tvSettingTab).performClick();
        TestBackend.idleUntil("the groups", () -> manage.findViewById(R.id.addAttendanceGroupTv) != null);
        // The add entry only exists once the settings tab has loaded its groups, which the wait
        // above ensures.
        manage.findViewById(R.id.addAttendanceGroupTv).performClick();
        OAAttendanceGroupAddActivity group = OAScreens.opened(manage, OAAttendanceGroupAddActivity.class);
        ((EditText) group.findViewById(R.id.groupName)).setText("销售组");
        // Set only now, just before the join button is clicked, so the group page asks for the
        // existing receivers at that point and gets a JSON string back.
        mBackend.answer("Api/Attendance/getReceMember", "\"4\"");
        group.findViewById(R.id.joinBtn).performClick();
        // The picker starts asynchronously, so the test waits until Robolectric records a started
        // activity.
        TestBackend.idleUntil("the member picker", () -> shadowOf(group).peekNextStartedActivity() != null);
        SelectMembersActivity members = OAScreens.opened(group, SelectMembersActivity.class);
        OfficeScreens.clickRow((ListView) members.findViewById(R.id.all_people_list), R.id.item_name, "张伟");
        members.findViewById(R.id.right_tv).performClick();
        // Confirming the picker opens a dialog whose positive button ends the selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Returns the picker's result intent to the group page, as the finished activity would.
        CrmScreens.handBack(group, members.getIntent(), members);
        // The label names the first chosen member and the count; one pick gives a count of 1.
        assertEquals("张伟等1人", ((TextView) group.findViewById(R.id.joinMemberTv)).getText().toString());
        // Saves the group; the body must carry the typed name and id 9 in recemember.
        group.findViewById(R.id.right_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Attendance/setSignTime").body);
        assertEquals("销售组", sent.getString("name"));
        assertTrue(sent.getString("recemember").contains("9"));
    }

    @Test
    public void aMissedSignInIsAppliedForToTheChosenApprover() throws Exception {
        // Departments feed the approver picker opened from the fix form.
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer("oa/v1.0/1133", "{}");
        // Hour 14 means 14:30 with no records, so the 09:00 sign-in was missed and the fix entry
        // appears.
        OAAttendanceActivity attendance = openAttendance(14, "1", new JSONArray());
        // Finds the container child holding the fix button with its label, then takes that button
        // itself.
        View fix = OfficeScreens.child((ViewGroup) attendance.findViewById(R.id.container), R.id.reSignInBtn, "补卡").findViewById(R.id.reSignInBtn);
        TestBackend.idleUntil("the fix entry", fix::isShown);
        fix.performClick();
        OAAttendanceReSignActivity form = OAScreens.opened(attendance, OAAttendanceReSignActivity.class);
        // The form fills in the missed punch time from the shift's start.
        assertTrue(((TextView) form.findViewById(R.id.reSignTime)).getText().toString().endsWith("上班时间09:00"));
        ((EditText) form.findViewById(R.id.reSignContent)).setText("忘记打卡");
        ((RecyclerView) form.findViewById(R.id.avatar_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first avatar opens the radio picker; row 1 is chosen once at least one row
        // has loaded, and the picked member is returned to the form.
        OAModules.answer(form, SelectMemberRadioActivity.class, picker -> OAModules.tapRow(OAModules.awaitRows((ListView) picker.findViewById(R.id.list), 1), 1));
        form.findViewById(R.id.log_btn_submit).performClick();
        // Submitting asks for confirmation before the request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1133").body);
        // approve_id and checker_ids come from the form and the chosen approver, with the reason
        // text somewhere in the body.
        assertEquals("3", sent.getString("approve_id"));
        assertEquals("9", sent.getString("checker_ids"));
        assertTrue(sent.toString().contains("忘记打卡"));
    }

    @Test
    public void aFixRefusedOnceIsSentAgainWithTheSameEntries() throws Exception {
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        // The first submit is answered with a 400 failure so the form stays open for a retry.
        mBackend.fail("oa/v1.0/1133", 400, "网络繁忙");
        OAAttendanceActivity attendance = openAttendance(14, "1", new JSONArray());
        View fix = OfficeScreens.child((ViewGroup) attendance.findViewById(R.id.container), R.id.reSignInBtn, "补卡").findViewById(R.id.reSignInBtn);
        TestBackend.idleUntil("the fix entry", fix::isShown);
        fix.performClick();
        OAAttendanceReSignActivity form = OAScreens.opened(attendance, OAAttendanceReSignActivity.class);
        ((EditText) form.findViewById(R.id.reSignContent)).setText("忘记打卡");
        ((RecyclerView) form.findViewById(R.id.avatar_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        OAModules.answer(form, SelectMemberRadioActivity.class, picker -> OAModules.tapRow(OAModules.awaitRows((ListView) picker.findViewById(R.id.list), 1), 1));
        form.findViewById(R.id.log_btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The refused request is still recorded, so its data array gives the number of entries
        // sent the first time.
        int entries = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1133").body).getJSONArray("data").length();

        // Swapping the reply to success before the resubmit lets the second attempt finish.
        mBackend.answer("oa/v1.0/1133", "{}");
        form.findViewById(R.id.log_btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // On success the form finishes itself; waiting for that makes sure the second request has
        // been handled.
        TestBackend.idleUntil("the fix sent", form::isFinishing);

        // The retry must send the same number of entries; a count that grew or shrank would mean
        // the first attempt changed the form's list.
        assertEquals(entries, new JSONObject(mBackend.last("oa/v1.0/1133").body).getJSONArray("data").length());
    }

    @Test
    public void myMonthCountsEachKindOfRecord() throws Exception {
        // Counts for the month: 18 normal, 2 late, 1 missed.
        mBackend.answer("Api/Attendance/getLateList", new JSONObject().put("late_list", new JSONArray().put(new JSONObject()
                .put("normal_day", "18").put("late_num", "2").put("lost_num", "1"))).toString());
        OAAttendanceActivity attendance = openAttendance(8, "1", new JSONArray());
        // My monthly counts load only when the totals tab is chosen.
        attendance.findViewById(R.id.totalTab).performClick();
        GridView totals = totals(attendance, R.id.totalMyAttendanceGv);

        // Each count is shown with a suffix; normal is cell 0, late cell 4 and missed cell 6 of
        // the eight.
        assertEquals("18次", cell(totals, 0));
        assertEquals("2次", cell(totals, 4));
        assertEquals("1次", cell(totals, 6));
        JSONObject asked = new JSONObject(mBackend.last("Api/Attendance/getLateList").body);
        // The request for my own month uses type 2 and passes the current month as year and month
        // digits, e.g. six digits with the month zero-padded, parsed as an int.
        assertEquals(2, asked.getInt("type"));
        assertEquals(Integer.parseInt(new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date())), asked.getInt("mouth"));
    }

    @Test
    public void aLateMemberOfTheDayHasAMissedPunchResetFromTheCompanyTotals() throws Exception {
        mBackend.answer("oa/v1.0/1154#new=1", new JSONObject().put("myallgroup", new JSONArray().put(new JSONObject().put("id", "1").put("name", "创始人"))).toString());
        mBackend.answer("oa/v1.0/1154", new JSONArray().put(new JSONObject().put("id", "6").put("type", "0").put("name", "考勤")).toString());
        // is_work "1" makes today a working day, so the day's totals apply.
        mBackend.answer("Api/Attendance/getRestTime", new JSONObject().put("detail", new JSONArray().put(new JSONObject().put("is_work", "1"))).toString());
        // Company totals for the day: 5 normal and 2 late; cell 4 of the grid shows the late
        // count.
        mBackend.answer("Api/Attendance/getTotalRecord", new JSONObject().put("total_list", new JSONArray().put(new JSONObject()
                .put("normal_day", "5").put("late_num", "2"))).toString());
        // The type=3 list holds the one late member, id 9, with late_num 1.
        mBackend.answer("Api/Attendance/getLateList#type=3", new JSONObject().put("late_list", new JSONArray().put(new JSONObject()
                .put("member_id", "9").put("name", "张伟").put("avatar", "").put("late_num", "1"))).toString());
        // Member 9's record for shift pid 5 has status 1 and is_normal 4, which is what the reset
        // page lets a manager change.
        mBackend.answer("Api/Attendance/getSignRecord", new JSONObject().put("record_list", new JSONArray().put(new JSONObject()
                .put("member_id", "9").put("set_id", "5").put("set_type", "1").put("pid", "5").put("status", "1").put("is_normal", "4")
                .put("stime", "09:00").put("etime", "18:00"))).toString());
        mBackend.answer("Api/Attendance/changeSignRecord", "[]");
        OASignInManagementIndexActivity manage = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 3, OASignInManagementIndexActivity.class);
        // Company totals are on the statistics tab.
        manage.findViewById(R.id.tvStatisticsTab).performClick();
        GridView totals = totals(manage, R.id.totalAttendanceGv);
        assertEquals("2人", cell(totals, 4));
        // Tapping cell 4 opens the late members' list.
        totals.performItemClick(totals.getAdapter().getView(4, null, totals), 4, 4);
        OAAttendanceStateListActivity late = OAScreens.opened(manage, OAAttendanceStateListActivity.class);
        View row = OfficeScreens.clickRow((ListView) late.findViewById(R.id.attendanceLv), R.id.userName, "张伟");
        // The list request asks for is_normal 2 and today's day of the month.
        JSONObject asked = new JSONObject(mBackend.last("Api/Attendance/getLateList").body);
        assertEquals(2, asked.getInt("is_normal"));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), asked.getInt("day"));
        // late_num 1 is shown with its prefix and suffix.
        assertEquals("共1次", ((TextView) row.findViewById(R.id.stateNum)).getText().toString());
        OAAttendanceMemberActivity member = OAScreens.opened(late, OAAttendanceMemberActivity.class);
        View reset = member.findViewById(R.id.shiftLv);
        // The reset entry sits inside the shift list and is shown only after the member's records
        // load.
        TestBackend.idleUntil("the reset entry", () -> reset.findViewById(R.id.signInReset) != null && reset.findViewById(R.id.signInReset).isShown());
        reset.findViewById(R.id.signInReset).performClick();
        OAAttendanceSignResetActivity change = OAScreens.opened(member, OAAttendanceSignResetActivity.class);
        // Choosing the normal option is what turns the record into status 2 and is_normal 1 in the
        // request below.
        change.findViewById(R.id.signResetNormalRb).performClick();
        change.findViewById(R.id.signResetSubmitTv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Attendance/changeSignRecord").body);
        // The change is sent for member 9 with the chosen state.
        assertEquals("9", sent.getString("member_id"));
        assertEquals("2", sent.getString("status"));
        assertEquals("1", sent.getString("is_normal"));
    }

    @Test
    public void aGroupsWorkDaysAreEditedFromItsRules() throws Exception {
        OfficeScreens.posts(mBackend, "1", "创始人");
        // Group 5 works on days 0 to 4 with early and late windows off; its shift list comes from
        // getSignList below.
        mBackend.answer("Api/Attendance/getSignTime", new JSONObject().put("sign_rule", new JSONArray().put(new JSONObject()
                .put("id", "5").put("name", "销售组").put("recemember", "9,10").put("workday", "0,1,2,3,4").put("c_num", "0")
                .put("earliest", "0").put("latest", "0").put("face_check", "1").put("maneuver_open", "1")))
                .put("sign_detail", new JSONArray().put(new JSONObject().put("type", "2").put("set_id", "5").put("id", "8")
                        .put("address", "星海大厦,思明区").put("accuracy", "300"))).toString());
        mBackend.answer("Api/Attendance/getSignList", new JSONObject().put("sign_rule", new JSONArray().put(new JSONObject()
                .put("type", "6").put("pid", "5").put("name", "白班").put("stime", "09:00").put("etime", "18:00"))).toString());
        mBackend.answer("Api/Attendance/setTimeRule", "[]");
        OASignInManagementIndexActivity manage = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 3, OASignInManagementIndexActivity.class);
        ListView groups = (ListView) manage.findViewById(R.id.attendanceGroupLv);
        // Waits until row 0 shows the weekday list followed by the shift name and its times, which
        // proves the group and its shift have both loaded.
        TestBackend.idleUntil("the group's shift", () -> OfficeScreens.row(groups, R.id.groupTime, "每周一、二、三、四、五\n白班 09:00-18:00\n") == 0);
        // The edit entry is inside the row view, so the row is built and its child clicked.
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.editRule).performClick();
        OAAttendanceEditRuleActivity rules = OAScreens.opened(manage, OAAttendanceEditRuleActivity.class);
        // The rule page counts the shifts; one entry in getSignList gives a count of 1.
        assertEquals("1个班次", ((TextView) rules.findViewById(R.id.ruleTime)).getText().toString());
        rules.findViewById(R.id.attendanceLay).performClick();
        OAAttendanceDateActivity days = OAScreens.opened(rules, OAAttendanceDateActivity.class);
        ListView week = (ListView) days.findViewById(R.id.dataLv);
        // Row 5 of the week list adds day 5 to the five work days.
        week.getAdapter().getView(5, null, week).findViewById(R.id.itemLay).performClick();
        days.findViewById(R.id.right_tv).performClick();
        // Saving the days asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Attendance/setTimeRule").body);
        assertEquals("5", sent.getString("set_id"));
        // Day 5 is appended to the list: 0,1,2,3,4 becomes 0,1,2,3,4,5.
        assertEquals("0,1,2,3,4,5", sent.getString("work_time"));
        TestBackend.idleUntil("the days saved", days::isFinishing);
        // Once the day page has finished, its result is returned to the rule page, which then
        // lists six days.
        CrmScreens.handBack(rules, days.getIntent(), days);
        assertEquals("每周一、二、三、四、五、六", ((TextView) rules.findViewById(R.id.ruleDate)).getText().toString());
    }

    @Test
    public void aGroupsEarlySignInIsClosedFromItsRules() throws Exception {
        OfficeScreens.posts(mBackend, "1", "创始人");
        // Same group as above but with earliest set to 40.
        mBackend.answer("Api/Attendance/getSignTime", new JSONObject().put("sign_rule", new JSONArray().put(new JSONObject()
                .put("id", "5").put("name", "销售组").put("recemember", "9,10").put("workday", "0,1,2,3,4").put("c_num", "0")
                .put("earliest", "40").put("latest", "0").put("face_check", "1").put("maneuver_open", "1")))
                .put("sign_detail", new JSONArray().put(new JSONObject().put("type", "2").put("set_id", "5").put("id", "8")
                        .put("address", "星海大厦,思明区").put("accuracy", "300"))).toString());
        OASignInManagementIndexActivity manage = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 3, OASignInManagementIndexActivity.class);
        ListView groups = (ListView) manage.findViewById(R.id.attendanceGroupLv);
        TestBackend.idleUntil("the group", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.editRule).performClick();
        OAAttendanceEditRuleActivity rules = OAScreens.opened(manage, OAAttendanceEditRuleActivity.class);
        // An earliest value of 40 is shown as 40 minutes early.
        assertEquals("提前40分钟", ((TextView) rules.findViewById(R.id.earliestSignInTime)).getText().toString());

        rules.findViewById(R.id.earliestSignInLay).performClick();
        // Choosing the close option saves at once with no separate save step, so the request is
        // awaited straight after the pick.
        CrmScreens.pick("关闭");

        // Closing early sign-in sends earliest as "0".
        assertEquals("0", new JSONObject(TestBackend.awaitRequest("Api/Attendance/setSignTime").body).getString("earliest"));
    }

    /** The totals grid of that id once it shows its eight counts. */
    private static GridView totals(android.app.Activity screen, int id) {
        // Waits until the grid exists and its adapter has all eight cells, since the counts load
        // after the tab opens.
        TestBackend.idleUntil("the counts", () -> screen.findViewById(id) != null && ((GridView) screen.findViewById(id)).getAdapter().getCount() == 8);
        return (GridView) screen.findViewById(id);
    }

    /** The count the totals grid shows in its cell at position. */
    private static String cell(GridView grid, int position) {
        // Builds the cell's view with a null convertView and reads its count text.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.count)).getText().toString();
    }

    /** The attendance of a group with one 09:00-18:00 shift (3 fixes a month, 1 used) at hour:30, face check as given, with those records. */
    private OAAttendanceActivity openAttendance(int hour, String faceCheck, JSONArray records) throws Exception {
        // Group 5's rules: face check as given, windows off, three fixes allowed a month, one
        // 09:00-18:00 shift and an address whose distance 50 is below the accuracy 300.
        mBackend.answer("Api/Attendance/getSignTime", new JSONObject()
                .put("sign_pid", new JSONObject().put("id", "5").put("face_check", faceCheck).put("earliest", "0").put("latest", "0")
                        .put("maneuver_open", "1").put("c_num", "3"))
                .put("sign_rule", new JSONArray().put(new JSONObject().put("type", "1").put("pid", "5").put("stime", "09:00").put("etime", "18:00")))
                .put("sign_detail", new JSONArray().put(new JSONObject().put("type", "2").put("set_id", "5").put("distance", 50)
                        .put("accuracy", "300").put("address", "星海大厦,思明区"))).toString());
        // A working day, so the shift applies today.
        mBackend.answer("Api/Attendance/getRestTime", new JSONObject().put("detail", new JSONArray().put(new JSONObject().put("is_work", "1"))).toString());
        // Only the hour and minute are set, so "now" stays today's date at hour:30.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, 30);
        // The clock is sent in seconds, hence the division of the milliseconds by 1000.
        mBackend.answer("Api/Attendance/getSignRecord", new JSONObject().put("now", now.getTimeInMillis() / 1000).put("record_list", records).toString());
        // One fix already used out of the three allowed.
        mBackend.answer("Api/Attendance/getFillCardNum", new JSONObject().put("c_count", "1").toString());
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        main.findViewById(R.id.ivSign).performClick();
        // Tapping the sign icon opens a dialog; its attendance entry opens the attendance page.
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.master_attendance_tv).performClick();
        return OAScreens.opened(main, OAAttendanceActivity.class);
    }

    /** The exception report of a member whose face check is on, from the clock-in page. */
    private OAAttendanceExceptionActivity openException() throws Exception {
        // Adds a front-facing camera at index 0 to Robolectric's camera list, so that with face
        // check on the page finds a front camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Face check "2" with hour 8, before the shift starts and with no records.
        OAAttendanceActivity attendance = openAttendance(8, "2", new JSONArray());
        View report = OfficeScreens.child((ViewGroup) attendance.findViewById(R.id.container), R.id.signinExceptionBtn, "异常申报").findViewById(R.id.signinExceptionBtn);
        // The report entry appears only after the page has loaded.
        TestBackend.idleUntil("the exception entry", report::isShown);
        report.performClick();
        return OAScreens.opened(attendance, OAAttendanceExceptionActivity.class);
    }
}
