/*
 * Robolectric tests that drive the sign-in screens end to end against a scripted backend. Each
 * test scripts answers on mBackend for the endpoints it touches, walks from the company home by
 * taps, and then reads the request bodies the screens sent through TestBackend.awaitRequest or
 * mBackend.last. The helpers build each path: home() scripts the member's posts and company index,
 * signIn() taps the module grid until the started intent's permission extra matches whether post
 * "6" is held, and manage() walks two management hubs and confirms both date pickers. A fake
 * location set on AMapLocationClient feeds the map screen and is cleared after every test.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.oa.activity.ChooseMemberActivity;
import com.app.xmmj.oa.activity.OAChooseMemberActivity;
import com.app.xmmj.oa.activity.OAFieldSignActivity;
import com.app.xmmj.oa.activity.OAHomeActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OASelectDepartmentActivity;
import com.app.xmmj.oa.activity.OASignInActivity;
import com.app.xmmj.oa.activity.OASignInListActivity;
import com.app.xmmj.oa.activity.OASignInManageActivity;
import com.app.xmmj.oa.activity.OASignInMapActivity;
import com.app.xmmj.oa.activity.OASignInTimeSetActivity;
import com.app.xmmj.oa.activity.OASignQueryActivity;
import com.app.xmmj.oa.activity.OASignSetActivity;
import com.app.xmmj.oa.util.OATimeUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older sign-in, from the company's home (as its first-use guide opens it): a field sign-in
 * with the map's place, my reminders, my day's sign-ins and the company's times, and looking up
 * staff sign-ins by member or department from the company management.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * One constant serves as the map's address, the day list's row text and the location the field
     * sign-in must send, so every comparison ties back to the same value.
     */
    private static final String PLACE = "厦门市思明区软件园二期";
    /**
     * Computed once when the class loads, with the yyyy-MM-dd pattern that the sent dates and the
     * day list's date are compared against.
     */
    private static final String TODAY = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");

    /**
     * Created fresh for each test; answers set on it are what the screens receive, and it records
     * every request for last() and requests().
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // Every sign-in screen loads this header; signIn() waits for the name "Tester", and the
        // field test expects the count shown as "5" after its one sign-in, up from these "4".
        mBackend.answer("oa/v1.0/1035", new JSONObject().put("member_name", "Tester").put("avatar", "").put("times", "4").toString());
    }

    @After
    public void tearDown() {
        // The position is static on AMapLocationClient, so without this reset a later test would
        // still see the field test's location.
        AMapLocationClient.setPosition(null);
    }

    @Test
    public void aFieldSignInSendsTheMapsPlaceAndRemark() throws Exception {
        // An empty object is enough as the submit's answer; the test checks only what was sent and
        // that the screen moves on.
        mBackend.answer("oa/v1.0/1032", "{}");
        AMapLocation here = new AMapLocation(24.4798, 118.0894);
        here.setAddress(PLACE);
        // The map screen reads this position; its address becomes the popup text and its two
        // numbers become the sent coordinate.
        AMapLocationClient.setPosition(here);
        // Post "9" alone is not "6", so the screen opens without manager permission and its menu
        // has two rows rather than three.
        ActivityController<OASignInActivity> screen = signIn("9");
        OASignInActivity signIn = screen.get();
        assertEquals(2, menu(signIn).getAdapter().getCount()); // no 签到管理 without its post

        signIn.findViewById(R.id.sign_in_btn).performClick();
        OASignInMapActivity map = OAScreens.opened(signIn, OASignInMapActivity.class);
        // Waits for the popup to show the address, then goes to its root view to reach the confirm
        // button in the same popup.
        View place = OAScreens.await(popup(), R.id.sign_in_address, PLACE).getRootView();
        place.findViewById(R.id.sign_in_sure).performClick();
        OAFieldSignActivity field = OAScreens.opened(map, OAFieldSignActivity.class);
        assertEquals(PLACE, ((TextView) field.findViewById(R.id.sign_in_address)).getText().toString());
        assertEquals("星海科技", ((TextView) field.findViewById(R.id.sign_in_company)).getText().toString());
        ((EditText) field.findViewById(R.id.sign_in_remark)).setText("拜访客户");
        field.findViewById(R.id.sign_in_submit).performClick();

        // awaitRequest waits until the backend has received this endpoint and hands back that
        // request's body for parsing.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1032").body);
        assertEquals(PLACE, sent.getString("location"));
        // The coordinate is the two numbers given to AMapLocation, in that order, joined by a
        // comma: 24.4798 and 118.0894 give "24.4798,118.0894".
        assertEquals("24.4798,118.0894", sent.getString("coordinate"));
        assertEquals("拜访客户", sent.getString("note"));
        assertEquals("12", sent.getString("company_id"));
        // The field screen starts the sign-in screen again; peek leaves the intent in place so the
        // next line can take it.
        TestBackend.idleUntil("the sign-in screen again", () -> shadowOf(field).peekNextStartedActivity() != null);
        // Delivered as a new intent to the existing sign-in screen, so the address and count
        // asserted next belong to the same activity, refreshed in place.
        screen.newIntent(shadowOf(field).getNextStartedActivity());
        assertEquals(PLACE, ((TextView) signIn.findViewById(R.id.sign_in_address)).getText().toString());
        assertEquals("5", ((TextView) signIn.findViewById(R.id.sign_in_count)).getText().toString());
    }

    @Test
    public void myRemindersAreSetMyDaysSignInsListedAndTheCompanyTimesSet() throws Exception {
        // The reminder settings the screen loads; the save must send these same four values back
        // unchanged.
        mBackend.answer("oa/v1.0/1037", new JSONObject().put("sign_start", "09:00").put("sign_end", "18:00")
                .put("notice_start", "08:50").put("notice_end", "18:05").put("shake", "1").put("ring", "0").toString());
        mBackend.answer("oa/v1.0/1033", "{}");
        // One day dated TODAY with one sign-in by member 9, which the day list must show by name
        // and place.
        mBackend.answer("oa/v1.0/1034", new JSONArray().put(new JSONObject().put("date", TODAY).put("data", new JSONArray()
                .put(new JSONObject().put("member_id", "9").put("member_name", "张伟").put("time", "1765000000")
                        .put("location", PLACE).put("note", "拜访客户")))).toString());
        // The company times the time-set screen shows; only the end is changed, so the start must
        // come back as loaded.
        mBackend.answer("oa/v1.0/1036", new JSONObject().put("sign_start", "09:00").put("sign_end", "18:00").toString());
        mBackend.answer("oa/v1.0/1030", "{}");
        // Post "6" grants manager permission, which adds the management row; rows 0, 1 and 2 are
        // then the day list, the reminders and the management.
        OASignInActivity signIn = signIn("6").get();
        ListView menu = menu(signIn);
        assertEquals(3, menu.getAdapter().getCount());

        OAModules.tapRow(menu, 1);
        OASignSetActivity reminders = OAScreens.opened(signIn, OASignSetActivity.class);
        // Waits for the loaded reminder before saving, because an earlier save would send whatever
        // the form held before the answer arrived.
        OAScreens.await(reminders, R.id.sign_tv_check_in_remind, "08:50");
        reminders.findViewById(R.id.right_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1033").body);
        assertEquals("08:50", sent.getString("notice_start"));
        assertEquals("18:05", sent.getString("notice_end"));
        assertEquals("1", sent.getString("shake"));
        assertEquals("0", sent.getString("ring"));
        // The reminders screen must close after saving before the menu is opened again on the
        // sign-in screen.
        TestBackend.idleUntil("the settings saved", reminders::isFinishing);

        // Each menu() call clicks the title icon again and takes the newest popup, so the row
        // index always refers to a freshly opened list.
        OAModules.tapRow(menu(signIn), 0);
        OASignInListActivity list = OAScreens.opened(signIn, OASignInListActivity.class);
        OAScreens.await((View) list.findViewById(R.id.sign_in_list), R.id.item_name, "张伟");
        OAScreens.await((View) list.findViewById(R.id.sign_in_list), R.id.item_address, PLACE);
        // The day list asks for today's date, the same day the scripted answer carries.
        assertEquals(TODAY, new JSONObject(mBackend.last("oa/v1.0/1034").body).getString("date"));

        OAModules.tapRow(menu(signIn), 2);
        OASignInManageActivity manage = OAScreens.opened(signIn, OASignInManageActivity.class);
        manage.findViewById(R.id.right_tv).performClick();
        OASignInTimeSetActivity times = OAScreens.opened(manage, OASignInTimeSetActivity.class);
        // Waits until the loaded end time shows, so the picker opens on it and the save carries
        // the loaded start.
        OAScreens.await(times, R.id.sign_in_tv_end, "18:00");
        times.findViewById(R.id.sign_in_btn_end).performClick();
        // Sets 17:30 in place of 18:00; the start is not touched, so the request must pair "09:00"
        // with "17:30".
        pick(17, 30);
        times.findViewById(R.id.sign_in_btn_save).performClick();
        sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1030").body);
        assertEquals("09:00", sent.getString("start_time"));
        assertEquals("17:30", sent.getString("end_time"));
    }

    @Test
    public void aMembersSignInsAreLookedUpFromTheCompanyManagement() throws Exception {
        // The member chooser's list; the second member, id "10", is the one picked.
        mBackend.answer("oa/v1.0/1023", new JSONArray()
                .put(new JSONObject().put("id", "9").put("name", "张伟").put("department_title", "销售部"))
                .put(new JSONObject().put("id", "10").put("name", "李娜").put("department_title", "销售部")).toString());
        // One day with two sign-ins, which the query list shows as "已签到2次"; action "1" is what the
        // later filter must ask for.
        mBackend.answer("oa/v1.0/1031", new JSONArray()
                .put(new JSONObject().put("date", TODAY).put("times", "2").put("action", "1").put("data", new JSONArray()
                        .put(new JSONObject().put("time", "1765000000").put("location", PLACE)))).toString());
        // manage() has already confirmed both date pickers, which is why the query's start_time
        // and end_time both equal TODAY.
        OASignInManageActivity manage = manage();
        // Switches to the by-member mode first; the member field and the inquiry then work on
        // members.
        manage.findViewById(R.id.sign_in_cb_member).performClick();
        manage.findViewById(R.id.sign_in_tv_member).performClick();
        // Runs the chooser that the member field started, then delivers its result back to manage.
        OAModules.answer(manage, ChooseMemberActivity.class, choose -> {
            OfficeScreens.clickRow(((PullToRefreshListView) choose.findViewById(R.id.list)).getRefreshableView(), R.id.item_name, "李娜");
            choose.findViewById(R.id.right_tv).performClick();
        });
        assertEquals("李娜", ((TextView) manage.findViewById(R.id.sign_in_tv_member)).getText().toString());
        manage.findViewById(R.id.sign_in_inquire_btn).performClick();
        OAChooseMemberActivity members = OAScreens.opened(manage, OAChooseMemberActivity.class);
        ListView rows = (ListView) members.findViewById(R.id.list);
        // Builds row 0 straight from the adapter, so the test need not wait for the list to lay
        // itself out.
        View firstRow = rows.getAdapter().getView(0, null, rows);
        assertEquals("李娜", ((TextView) firstRow.findViewById(R.id.item_name)).getText().toString());
        firstRow.findViewById(R.id.item_btn_inquire).performClick();

        OASignQueryActivity query = OAScreens.opened(members, OASignQueryActivity.class);
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1031").body);
        // member_ids carries only the chosen member's id "10", not the first member in the
        // chooser's list.
        assertEquals("10", sent.getString("member_ids"));
        assertEquals(TODAY, sent.getString("start_time"));
        assertEquals(TODAY, sent.getString("end_time"));
        ListView days = ((PullToRefreshListView) query.findViewById(R.id.department_list)).getRefreshableView();
        OAScreens.await(days, R.id.item_count, "已签到2次");
        // The title button opens a filter popup; its row 1 asks for the days with action "1".
        query.findViewById(R.id.title_btn).performClick();
        OAModules.tapRow((ListView) popup().findViewById(R.id.popup_list), 1);
        // last() looks only at the newest 1031 request, so this waits for the query sent after the
        // filter, not the first one.
        TestBackend.idleUntil("the late days asked for", () -> mBackend.last("oa/v1.0/1031").body.contains("\"action\":\"1\""));
    }

    @Test
    public void aQueryByDepartmentWantsItsDepartmentThenListsItsMembers() throws Exception {
        // Two departments for the picker; the first, id "3", is the one picked.
        mBackend.answer("oa/v1.0/1013", new JSONArray().put(new JSONObject().put("id", "3").put("title", "销售部"))
                .put(new JSONObject().put("id", "4").put("title", "行政部")).toString());
        // The members of the picked department, asked for once the inquiry opens the member list.
        mBackend.answer("oa/v1.0/1024", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟").put("department_title", "销售部")).toString());
        OASignInManageActivity manage = manage();
        manage.findViewById(R.id.sign_in_cb_department).performClick();
        // With no department chosen, the inquiry only shows a toast.
        manage.findViewById(R.id.sign_in_inquire_btn).performClick();
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent if there is one, so null proves that the inquiry
        // started no screen.
        assertNull(shadowOf(manage).getNextStartedActivity());

        manage.findViewById(R.id.sign_in_tv_department).performClick();
        OAModules.answer(manage, OASelectDepartmentActivity.class, pick -> {
            OfficeScreens.clickRow((ListView) pick.findViewById(R.id.department_list), R.id.item_name, "销售部");
            pick.findViewById(R.id.right_tv).performClick();
        });
        assertEquals("销售部", ((TextView) manage.findViewById(R.id.sign_in_tv_department)).getText().toString());
        manage.findViewById(R.id.sign_in_inquire_btn).performClick();
        OAChooseMemberActivity members = OAScreens.opened(manage, OAChooseMemberActivity.class);
        // The member list asks for the picked department's id.
        assertEquals("3", new JSONObject(TestBackend.awaitRequest("oa/v1.0/1024").body).getString("department_id"));
        OAScreens.await(members, R.id.item_name, "张伟");
    }

    /** The company's home as its first-use guide opens it, for a member with those posts. */
    private OAHomeActivity home(String... posts) throws Exception {
        // One post per id, each named from its id and of type "0", answered on the posts endpoint
        // before the home opens.
        JSONArray list = new JSONArray();
        for (String post : posts) {
            list.put(new JSONObject().put("id", post).put("name", "岗位" + post).put("type", "0"));
        }
        mBackend.answer(OAModules.POSTS, list.toString());
        mBackend.answer(OAScreens.COMPANY_INDEX, OAScreens.company("星海科技有限公司").toString());
        return OAScreens.companyHomeScreen();
    }

    /** The sign-in screen from the home's "外出打卡". */
    private ActivityController<OASignInActivity> signIn(String... posts) throws Exception {
        OAHomeActivity home = home(posts);
        // The sign-in screen should carry manager permission exactly when post "6" is among the
        // posts.
        boolean manager = Arrays.asList(posts).contains("6");
        // A one-element array lets the lambda below store the intent it captured.
        Intent[] started = new Intent[1];
        // Taps grid cell 6 and takes the started intent on each try until its permission extra
        // matches, since taps made before the posts load can start the screen with the wrong flag.
        TestBackend.idleUntil("the member's posts", () -> {
            OAModules.tapRow((GridView) home.findViewById(R.id.office_grid_view), 6);
            started[0] = shadowOf(home).getNextStartedActivity();
            return started[0].getBooleanExtra("extra:permission", false) == manager;
        });
        // The screen is built from the captured intent, so the permission extra reaches it.
        ActivityController<OASignInActivity> screen = Robolectric.buildActivity(OASignInActivity.class, started[0]).setup();
        // Waits for the header's member name, which shows that the screen's first load has landed.
        OAScreens.await(screen.get(), R.id.sign_in_username, "Tester");
        return screen;
    }

    /** The sign-in management of the home's 公司管理 → 功能管理 → 签到管理, with today for both dates. */
    private OASignInManageActivity manage() throws Exception {
        // Management is reached with post "6"; these tests never open it without that post.
        OAHomeActivity home = home("6");
        TestBackend.idleUntil("the member's posts", () -> {
            // Clicks the title entry until a screen has been started; peek leaves the intent for
            // OAScreens.opened to take.
            home.findViewById(R.id.right_tv).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        OAManageActivity hub = OAScreens.opened(home, OAManageActivity.class);
        // Entry 2 of the hub opens another management screen, whose entry 1 leads to sign-in
        // management.
        OAModules.tapEntry(hub, 2);
        OAManageActivity functions = OAScreens.opened(hub, OAManageActivity.class);
        OAModules.tapEntry(functions, 1);
        OASignInManageActivity manage = OAScreens.opened(functions, OASignInManageActivity.class);
        // Confirming each picker without turning it sets both dates to today, so every query from
        // here covers today alone.
        OAModules.click(manage, R.id.sign_in_btn_start);
        OAModules.confirmPicker();
        OAModules.click(manage, R.id.sign_in_btn_end);
        OAModules.confirmPicker();
        return manage;
    }

    /** The title bar's menu of the sign-in screen. */
    private static ListView menu(OASignInActivity signIn) {
        // Opening the menu is a click on the title icon; the list is read from the popup this
        // click shows.
        signIn.findViewById(R.id.right_iv).performClick();
        return (ListView) popup().findViewById(R.id.popup_list);
    }

    private static View popup() {
        // Takes the newest popup window of the whole application, whichever screen opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Turns the time picker showing to those hour and minute, and confirms. */
    private static void pick(int hour, int minute) {
        // Runs the main looper so the picker dialog has been shown before its views are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] values = {hour, minute};
        int i = 0;
        // Walks the dialog's view tree in order and sets the first two NumberPickers, the first to
        // the hour and the second to the minute; any further pickers are left alone.
        for (View view : OAModules.views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof NumberPicker && i < 2) {
                ((NumberPicker) view).setValue(values[i++]);
            }
        }
        // Confirms the dialog, which applies the turned time to the screen.
        OAModules.confirmPicker();
    }
}
