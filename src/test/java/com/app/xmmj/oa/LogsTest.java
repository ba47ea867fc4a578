/*
 * Drives the work-log screens under Robolectric against a scripted backend. setUp signs in, calls
 * OfficeScreens.posts, and answers the profile, followed-people, log list and statistics requests.
 * Each test then taps through real activities and checks the text on screen or the JSON body the
 * app sent. The private open helpers chain screens in the order the app reaches them: the hall
 * comes before a followed member's logs or the release form, and function management comes before
 * the query. Tests that need other data register their answers before opening any screen, so
 * requests fired while a screen starts can already be answered.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OAAttentionListActivity;
import com.app.xmmj.oa.activity.OADeleteAttentionListActivity;
import com.app.xmmj.oa.activity.OALogAttentionAddPeopleActivity;
import com.app.xmmj.oa.activity.OALogDetailActivity;
import com.app.xmmj.oa.activity.OALogDetailItemActivity;
import com.app.xmmj.oa.activity.OALogListActivity;
import com.app.xmmj.oa.activity.OALogManageActivity;
import com.app.xmmj.oa.activity.OALogQueryActivity;
import com.app.xmmj.oa.activity.OALogReleaseActivity;
import com.app.xmmj.oa.activity.OALogSearchListActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OASelectDeptMemberActivity;
import com.app.xmmj.shop.activity.MyShopLogAddPeopleActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Work logs, from the company home's "日志大厅": the logs of the people I follow, searching them,
 * writing a daily log, one entry commented, the log statistics, choosing who may read my logs (also
 * from a shop's home, among the shop's members); and,
 * from the admin hub's function management, looking up the logs of chosen members by period.
 */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    /**
     * Reassigned by setUp before every test, so answers registered in one test are not carried
     * into the next.
     */
    private BackendStandIn mBackend;

    /**
     * Each answer is a JSON string keyed by request path. Tests re-answer a path when they need
     * other data, as the manager tests do with 1090, and rely on the later answer being used.
     */
    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        OfficeScreens.posts(mBackend, "9", "销售");
        // The default profile has is_charger 0 and is_admin "0", which is the profile the
        // non-manager tests run with.
        mBackend.answer("oa/v1.0/1090", new JSONObject().put("name", "Tester").put("is_charger", 0).put("is_admin", "0").toString());
        // One followed colleague with id and member_id 9 and one unread log; openZhangsLogs and
        // the manager tests wait for this row in the hall.
        mBackend.answer("oa/v1.0/1045", new JSONObject().put("log_unread_count", "1").put("data", new JSONArray()
                .put(new JSONObject().put("id", 9).put("member_id", 9).put("member_name", "张伟").put("last_time", 1765000000).put("day_new", 1))).toString());
        // logs() holds a single entry with id 51. The comment test expects that id back as log_id,
        // and the search and query tests wait for its title.
        mBackend.answer("oa/v1.0/1042", logs().toString());
        // Worked through in theLogStatisticsCountTheLogs: log_count 12, week_count 3 and
        // month_count 1 land on the three total views. The empty rank and total lists add no rows.
        mBackend.answer("oa/v1.0/1190", new JSONObject().put("log_count", "12").put("week_count", "3").put("month_count", "1")
                .put("rank_list", new JSONArray()).put("log_total_list", new JSONArray()).toString());
    }

    @Test
    public void theLogsOfAColleagueIFollowAreListedAndSearched() throws Exception {
        OALogDetailActivity zhang = openZhangsLogs();
        OAScreens.await(zhang, R.id.log_detail_daily_title, "12月6日工作日志");

        // The search answers from the same 1042 reply as the detail list. Because of that, only
        // the keyword in the request body proves the typed text was sent.
        zhang.findViewById(R.id.right_iv).performClick();
        OALogSearchListActivity search = OAScreens.opened(zhang, OALogSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("客户");
        search.findViewById(R.id.iv_search).performClick();
        OAScreens.await(((PullToRefreshListView) search.findViewById(R.id.search_lv)).getRefreshableView(), R.id.log_detail_daily_title, "12月6日工作日志");
        assertEquals("客户", new JSONObject(mBackend.last("oa/v1.0/1042").body).getString("keyword"));

        // the title bar's back arrow leaves the logs
        zhang.findViewById(R.id.left_img_btn).performClick();
        assertTrue(zhang.isFinishing());
    }

    /**
     * Submitting opens a confirmation dialog, and the 1040 request is awaited only after its
     * positive button is clicked.
     */
    @Test
    public void aDailyLogIsWritten() throws Exception {
        // An empty array is enough for the submit to succeed and the form to finish.
        mBackend.answer("oa/v1.0/1040", "[]");
        OALogReleaseActivity log = openRelease();
        ((EditText) log.findViewById(R.id.log_et_title)).setText("12月7日工作日志");
        ((EditText) log.findViewById(R.id.log_et_complete)).setText("完成了报价单");
        log.findViewById(R.id.log_btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1040").body);
        assertEquals("12月7日工作日志", sent.getString("title"));
        assertEquals("完成了报价单", sent.getString("description"));
        // The form opened from the hall's log_send_day_rl row sends type "1".
        assertEquals("1", sent.getString("type"));
        // idleUntil keeps running the looper until the form finishes after its answer arrives.
        TestBackend.idleUntil("the form closed", log::isFinishing);
    }

    /**
     * No 1040 answer is registered here. The empty work content is refused with a toast before any
     * request, so last returns null.
     */
    @Test
    public void aLogWithoutItsWorkIsNotSent() throws Exception {
        OALogReleaseActivity log = openRelease();
        ((EditText) log.findViewById(R.id.log_et_title)).setText("12月7日工作日志");
        log.findViewById(R.id.log_btn_submit).performClick();

        assertEquals("请输入工作内容", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.last("oa/v1.0/1040"));
    }

    /**
     * The entry's detail comes from 1041, with empty comment, pics and file arrays so nothing else
     * needs loading.
     */
    @Test
    public void aColleaguesLogEntryIsOpenedAndCommented() throws Exception {
        mBackend.answer("oa/v1.0/1041", new JSONObject().put("title", "12月6日工作日志").put("description", "拜访了三家客户")
                .put("time", 1765000000).put("type", 1).put("comment", new JSONArray()).put("pics", new JSONArray()).put("file", new JSONArray()).toString());
        mBackend.answer("oa/v1.0/1049", "[]");
        OALogDetailActivity zhang = openZhangsLogs();
        ListView days = ((PullToRefreshListView) zhang.findViewById(R.id.pull_lv)).getRefreshableView();
        OAScreens.await(days, R.id.log_detail_daily_title, "12月6日工作日志");
        // The row is built with getView and clicked directly. This means the row view's own click
        // handler opens the entry, not the ListView's item listener.
        days.getAdapter().getView(OfficeScreens.row(days, R.id.log_detail_daily_title, "12月6日工作日志"), null, days).performClick();
        OALogDetailItemActivity entry = OAScreens.opened(zhang, OALogDetailItemActivity.class);
        OAScreens.await(entry, R.id.content, "拜访了三家客户");

        entry.findViewById(R.id.commentBtn).performClick();
        CommentInputActivity comment = OAScreens.opened(entry, CommentInputActivity.class);
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("辛苦了");
        comment.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1049").body);
        // log_id is the entry id 51 from logs(), not the author's member id 9.
        assertEquals("51", sent.getString("log_id"));
        assertEquals("辛苦了", sent.getString("content"));
    }

    @Test
    public void theLogStatisticsCountTheLogs() throws Exception {
        OALogStatisticalIndexActivity hall = openHall();
        // The totals tab shows the counts from setUp's 1190 answer: 12, 3 and 1.
        hall.findViewById(R.id.totalTab).performClick();

        OAScreens.await(hall, R.id.total_all_sum_tv, "12");
        OAScreens.await(hall, R.id.total_all_customer_num_tv, "3");
        OAScreens.await(hall, R.id.total_business_all_sum_tv, "1");
    }

    /**
     * Viewer grid layout traced through this test: it starts as [existing viewer, add, remove].
     * Adding one makes it [viewer 9, viewer 10, add, remove], so the remove tile is at 3. Deleting
     * viewer 9 leaves [viewer 10, add, remove], a count of 3.
     */
    @Test
    public void aManagerChoosesWhoMayReadTheirLogs() throws Exception {
        // is_charger 1 and is_admin "1" make this user a manager, which the 添加查看人 button needs.
        mBackend.answer("oa/v1.0/1090", new JSONObject().put("name", "Tester").put("is_charger", 1).put("is_admin", "1").toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer("oa/v1.0/1046", "[]");
        mBackend.answer("oa/v1.0/1047", "[]");
        OALogStatisticalIndexActivity hall = openHall();
        hall.findViewById(R.id.customerTab).performClick();
        // The button is clicked only once the followed row is listed.
        OAScreens.await(hall, R.id.oa_index_item_name, "张伟");
        OAScreens.await(hall, R.id.right_tv, "添加查看人").performClick();
        OAAttentionListActivity viewers = OAScreens.opened(hall, OAAttentionListActivity.class);
        GridView grid = (GridView) viewers.findViewById(R.id.gridview);
        assertEquals("张伟", viewer(grid, 0));

        // Cell 1, right after the single viewer, is the add tile.
        tile(grid, 1).performClick();
        answerOnACopy(viewers, OALogAttentionAddPeopleActivity.class, add -> {
            ListView people = (ListView) add.findViewById(R.id.list);
            TestBackend.idleUntil("李娜 to choose", () -> OfficeScreens.row(people, R.id.item_name, "李娜") >= 0);
            people.getAdapter().getView(OfficeScreens.row(people, R.id.item_name, "李娜"), null, people).findViewById(R.id.item_member_ck).performClick();
            add.findViewById(R.id.right_tv).performClick();
            TestBackend.idleUntil("the viewer added", add::isFinishing);
        });
        // follow_ids carries only the newly chosen id 10, with a trailing comma, not the existing
        // viewer 9.
        assertEquals("10,", new JSONObject(mBackend.last("oa/v1.0/1046").body).getString("follow_ids"));
        assertEquals("李娜", viewer(grid, 1));

        tile(grid, 3).performClick();
        answerOnACopy(viewers, OADeleteAttentionListActivity.class, delete -> {
            OfficeScreens.clickRow(((PullToRefreshListView) delete.findViewById(R.id.attention_people_list)).getRefreshableView(), R.id.item_name, "张伟");
            delete.findViewById(R.id.right_tv).performClick();
            TestBackend.idleUntil("the viewer removed", delete::isFinishing);
        });
        // The removal sends member_ids as "9", without the trailing comma follow_ids has.
        assertEquals("9", new JSONObject(mBackend.last("oa/v1.0/1047").body).getString("member_ids"));
        assertEquals("李娜", viewer(grid, 0));
        assertEquals(3, grid.getAdapter().getCount());
    }

    /**
     * Nests the usual department under a root that has no members of its own. The root must still
     * appear, directly above its child.
     */
    @Test
    public void aDepartmentHoldingOnlySubDepartmentsHeadsThemAmongTheViewersToChoose() throws Exception {
        mBackend.answer("oa/v1.0/1090", new JSONObject().put("name", "Tester").put("is_charger", 1).put("is_admin", "1").toString());
        // Takes the first department from OAModules.departments and gives it parent_id 1, the id
        // of the root built next.
        JSONObject sales = new JSONArray(OAModules.departments()).getJSONObject(0).put("parent_id", 1);
        mBackend.answer(OAModules.DEPARTMENTS, new JSONArray().put(new JSONObject().put("id", 1).put("title", "总公司").put("parent_id", 0)
                .put("charger_id", 7).put("members", new JSONArray()).put("sub", new JSONArray().put(sales))).toString());
        OALogStatisticalIndexActivity hall = openHall();
        hall.findViewById(R.id.customerTab).performClick();
        OAScreens.await(hall, R.id.oa_index_item_name, "张伟");
        OAScreens.await(hall, R.id.right_tv, "添加查看人").performClick();
        OAAttentionListActivity viewers = OAScreens.opened(hall, OAAttentionListActivity.class);

        tile((GridView) viewers.findViewById(R.id.gridview), 1).performClick();
        answerOnACopy(viewers, OALogAttentionAddPeopleActivity.class, add -> {
            ListView people = (ListView) add.findViewById(R.id.list);
            TestBackend.idleUntil("李娜 to choose", () -> OfficeScreens.row(people, R.id.item_name, "李娜") >= 0);
            int company = OfficeScreens.row(people, R.id.item_title, "总公司");
            assertTrue(company >= 0);
            // The root's title row is expected exactly one row above 销售部, so a department holding
            // only sub-departments still heads its child.
            assertEquals(company + 1, OfficeScreens.row(people, R.id.item_title, "销售部"));
        });
    }

    @Test
    public void aShopOwnerLetsAShopMemberReadTheirLogs() throws Exception {
        mBackend.answer("oa/v1.0/1090", new JSONObject().put("name", "Tester").put("is_charger", 1).put("is_admin", "1").toString());
        // The shop's members are ids 9 and 11. The new viewer 11 comes from this list, not from
        // the company departments.
        mBackend.answer("Store/MyStore/getStoreMemberList", new JSONArray().put(new JSONObject().put("member_id", "9").put("name", "张伟"))
                .put(new JSONObject().put("member_id", "11").put("name", "陈静")).toString());
        mBackend.answer("oa/v1.0/1046", "[]");
        // Together with the Store/MyStore/index answer, this workspace makes the work tab show the
        // shop's home instead of the company's.
        mBackend.answer(OAScreens.SHOW_CONTROL, OAScreens.workspace(1, "12", "88", "老王面馆").toString());
        mBackend.answer("Store/MyStore/index", OAScreens.company("老王面馆").put("current_role", 1).toString());
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        OAScreens.await(main, R.id.shop_name_tv, "老王面馆");
        // In the shop's office grid, cell 4 opens the same log hall the company home reaches
        // through openTool.
        OAModules.tapRow((GridView) main.findViewById(R.id.office_grid_view), 4);
        OALogStatisticalIndexActivity hall = OAScreens.opened(main, OALogStatisticalIndexActivity.class);
        OAScreens.await(hall, R.id.oa_index_item_name, "张伟");
        OAScreens.await(hall, R.id.right_tv, "添加查看人").performClick();
        OAAttentionListActivity viewers = OAScreens.opened(hall, OAAttentionListActivity.class);
        GridView grid = (GridView) viewers.findViewById(R.id.gridview);

        tile(grid, 1).performClick();
        OAModules.answer(viewers, MyShopLogAddPeopleActivity.class, add -> {
            OfficeScreens.clickRow(((PullToRefreshListView) add.findViewById(R.id.list)).getRefreshableView(), R.id.item_name, "陈静").performClick();
            add.findViewById(R.id.right_tv).performClick();
            TestBackend.idleUntil("the viewer added", add::isFinishing);
        });
        String chosen = new JSONObject(mBackend.last("oa/v1.0/1046").body).getString("follow_ids");
        // String.split drops trailing empty strings, so "9,11," still gives two ids. The sets
        // compare the ids in any order.
        assertEquals(java.util.Set.of("9", "11"), java.util.Set.of(chosen.split(",")));
        assertEquals(java.util.Set.of("张伟", "陈静"), java.util.Set.of(viewer(grid, 0), viewer(grid, 1)));
    }

    @Test
    public void aViewerTickedBeforeTheirDepartmentIsFoldedIsStillAdded() throws Exception {
        mBackend.answer("oa/v1.0/1090", new JSONObject().put("name", "Tester").put("is_charger", 1).put("is_admin", "1").toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer("oa/v1.0/1046", "[]");
        OALogStatisticalIndexActivity hall = openHall();
        hall.findViewById(R.id.customerTab).performClick();
        OAScreens.await(hall, R.id.right_tv, "添加查看人").performClick();
        OAAttentionListActivity viewers = OAScreens.opened(hall, OAAttentionListActivity.class);
        GridView grid = (GridView) viewers.findViewById(R.id.gridview);
        // Waits until the grid has more than one cell, so cell 1, the add tile, exists before it
        // is built.
        TestBackend.idleUntil("the viewers", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);

        tile(grid, 1).performClick();
        answerOnACopy(viewers, OALogAttentionAddPeopleActivity.class, add -> {
            ListView people = (ListView) add.findViewById(R.id.list);
            TestBackend.idleUntil("李娜 to choose", () -> OfficeScreens.row(people, R.id.item_name, "李娜") >= 0);
            people.getAdapter().getView(OfficeScreens.row(people, R.id.item_name, "李娜"), null, people).findViewById(R.id.item_member_ck).performClick();
            // Clicking the department's icon folds it. Afterwards the ticked member's row is no
            // longer in the list, yet the tick must survive to the request checked below.
            people.getAdapter().getView(OfficeScreens.row(people, R.id.item_title, "销售部"), null, people).findViewById(R.id.item_icon).performClick();
            assertEquals(-1, OfficeScreens.row(people, R.id.item_name, "李娜"));
            add.findViewById(R.id.right_tv).performClick();
            TestBackend.idleUntil("the viewer added", add::isFinishing);
        });
        // Same single-id follow_ids as in the manager test, which shows that folding did not drop
        // the choice.
        assertEquals("10,", new JSONObject(mBackend.last("oa/v1.0/1046").body).getString("follow_ids"));
    }

    @Test
    public void anAdminLooksUpTheWeeklyLogsOfAChosenMember() throws Exception {
        // Two periods; the popup lists them in this order.
        mBackend.answer("oa/v1.0/1009", new JSONArray().put("12.01-12.07").put("11.24-11.30").toString());
        mBackend.answer("oa/v1.0/1023", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟").put("department_title", "销售部")).toString());
        OALogQueryActivity query = openQuery("13", 1);
        // The period list must have arrived before the popup opens, or the popup would have no
        // rows to tap.
        TestBackend.awaitRequest("oa/v1.0/1009");
        query.findViewById(R.id.log_btn_date).performClick();
        ListView weeks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Row 1, the second period, shows as 上周 and is later sent as date "2".
        OAModules.tapRow(OAModules.awaitRows(weeks, 1), 1);
        assertEquals("上周", ((TextView) query.findViewById(R.id.log_tv_date)).getText().toString());

        query.findViewById(R.id.log_btn_range).performClick();
        OAModules.answer(query, OASelectDeptMemberActivity.class, pick -> {
            ExpandableListView members = (ExpandableListView) ((com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView) pick.findViewById(R.id.member_list)).getRefreshableView();
            TestBackend.idleUntil("the departments", () -> members.getExpandableListAdapter().getGroupCount() > 0);
            members.expandGroup(0);
            // In an expanded ExpandableListView, group 0's row sits right after the header views
            // and its first child one row later, hence getHeaderViewsCount() + 1.
            members.performItemClick(members.getExpandableListAdapter().getChildView(0, 0, true, null, members), members.getHeaderViewsCount() + 1, 0);
            pick.findViewById(R.id.right_tv).performClick();
        });
        assertEquals("张伟", ((TextView) query.findViewById(R.id.log_tv_range)).getText().toString());
        query.findViewById(R.id.log_btn_query).performClick();

        OALogListActivity logs = OAScreens.opened(query, OALogListActivity.class);
        OAScreens.await(logs, R.id.item_title, "12月6日工作日志");
        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1042").body);
        assertEquals("9", sent.getString("member_ids"));
        // openQuery was given period 1, which is sent as type "2".
        assertEquals("2", sent.getString("type"));
        assertEquals("2", sent.getString("date"));
    }

    @Test
    public void aDepartmentOnTheNextPageOfMembersCanBeChosen() throws Exception {
        mBackend.answer("oa/v1.0/1009", new JSONArray().put("12.01-12.07").put("11.24-11.30").toString());
        JSONArray firstPage = new JSONArray();
        // Twenty members, all in 销售部, fill the first page with a single group.
        for (int i = 0; i < 20; i++) {
            firstPage.put(new JSONObject().put("id", String.valueOf(100 + i)).put("name", "销售" + i).put("department_title", "销售部"));
        }
        // The "#page=" suffix answers each page separately, so page 2 adds a second department.
        mBackend.answer("oa/v1.0/1023#page=1", firstPage.toString());
        mBackend.answer("oa/v1.0/1023#page=2", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟").put("department_title", "财务部")).toString());
        OALogQueryActivity query = openQuery("13", 1);

        query.findViewById(R.id.log_btn_range).performClick();
        OAModules.answer(query, OASelectDeptMemberActivity.class, pick -> {
            ExpandableListView members = (ExpandableListView) ((com.app.library.widget.pulltorefresh.PullToRefreshExpandableListView) pick.findViewById(R.id.member_list)).getRefreshableView();
            TestBackend.idleUntil("the first page", () -> members.getExpandableListAdapter().getGroupCount() == 1);
            members.getExpandableListAdapter().getGroupView(0, false, null, members);
            // Called directly to ask for the next page, as scrolling to the end of the list would.
            pick.onLastItemVisible();
            TestBackend.idleUntil("the second page", () -> members.getExpandableListAdapter().getGroupCount() == 2);
            android.view.View finance = members.getExpandableListAdapter().getGroupView(1, false, null, members);
            assertEquals("财务部", ((TextView) finance.findViewById(R.id.item_group_cb)).getText().toString());
            // Ticking the group's checkbox chooses the whole department, and its only member, 张伟,
            // becomes the range.
            finance.findViewById(R.id.item_group_cb).performClick();
            pick.findViewById(R.id.right_tv).performClick();
        });
        assertEquals("张伟", ((TextView) query.findViewById(R.id.log_tv_range)).getText().toString());
    }

    @Test
    public void aQueryWithoutMembersIsNotRun() throws Exception {
        mBackend.answer("oa/v1.0/1009", new JSONArray().put("12.01-12.07").put("11.24-11.30").toString());
        OALogQueryActivity query = openQuery("13", 1);
        query.findViewById(R.id.log_btn_date).performClick();
        ListView weeks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Only a period is chosen, with no department or member.
        OAModules.tapRow(OAModules.awaitRows(weeks, 1), 0);
        query.findViewById(R.id.log_btn_query).performClick();

        assertEquals("请选择部门或成员", ShadowToast.getTextOfLatestToast());
        // The missing range stops the query before any list screen is started.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void aMemberWithoutTheLogPostMayNotManageLogs() throws Exception {
        // Post "5" is used here as a member without the log post. Its entry 2 in function
        // management is refused with a toast, and no screen is started.
        OAManageActivity functions = openFunctionManagement("5");
        OAModules.tapEntry(functions, 2);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(functions).getNextStartedActivity());
    }

    /** The admin hub's function management, for a member with those posts. */
    private static OAManageActivity openFunctionManagement(String... posts) {
        // Entry 2 of the hub opens function management. Entry 2 there is tapped again by openQuery
        // and by the permission test.
        OAManageActivity hub = OAModules.hub(posts);
        OAModules.tapEntry(hub, 2);
        return OAScreens.opened(hub, OAManageActivity.class);
    }

    /** The log query of that period (0 day, 1 week, 2 month), from the function management's "工作日志管理". */
    private static OALogQueryActivity openQuery(String post, int period) {
        OAManageActivity functions = openFunctionManagement(post);
        OAModules.tapEntry(functions, 2);
        OALogManageActivity manage = OAScreens.opened(functions, OALogManageActivity.class);
        // The period number is used directly as the grid cell to tap.
        OAModules.tapRow((GridView) manage.findViewById(R.id.log_grid), period);
        return OAScreens.opened(manage, OALogQueryActivity.class);
    }

    /**
     * As OAModules.answer, with the screen opened on a copy of the intent: Android parcels a screen's
     * extras, so it never shares the caller's list.
     */
    private static <T extends android.app.Activity> void answerOnACopy(android.app.Activity from, Class<T> type, java.util.function.Consumer<T> act) {
        // Takes the intent and request code of the next activity the opener started for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 after writing, or createFromParcel would read
        // from its end.
        parcel.setDataPosition(0);
        android.content.Intent copy = android.content.Intent.CREATOR.createFromParcel(parcel);
        // Without the screen's class loader, extras holding app classes could not be unparcelled.
        copy.setExtrasClassLoader(type.getClassLoader());
        T screen = org.robolectric.Robolectric.buildActivity(type, copy).setup().get();
        act.accept(screen);
        // Hands the original request intent and the screen's result code and data back, so the
        // opener handles the result as it would after a real return.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The name under the viewer at that cell of the viewers' grid. */
    private static String viewer(GridView grid, int position) {
        // Builds the cell afresh with no convertView, so each call reads what the adapter
        // currently holds.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_username)).getText().toString();
    }

    /** The avatar (the add or remove button) at that cell of the viewers' grid. */
    private static android.view.View tile(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_avatar);
    }

    private static JSONArray logs() throws Exception {
        // Entry 51 by member 9, type 1. Its title is the text the detail, search and query lists
        // are awaited on.
        return new JSONArray().put(new JSONObject().put("id", 51).put("member_id", "9").put("member_name", "张伟")
                .put("title", "12月6日工作日志").put("time", 1765000000).put("type", 1));
    }

    /** The company home's "行政" tab, its "日志大厅", on the logs of the people I follow. */
    private OALogStatisticalIndexActivity openHall() throws Exception {
        // openTool receives the opened company home, the tab index 1 and the entry index 2.
        return OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 2, OALogStatisticalIndexActivity.class);
    }

    private OALogDetailActivity openZhangsLogs() throws Exception {
        OALogStatisticalIndexActivity hall = openHall();
        // The customer tab holds the followed people, and the followed colleague's row opens their
        // logs.
        hall.findViewById(R.id.customerTab).performClick();
        ListView people = ((PullToRefreshListView) hall.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(people, R.id.oa_index_item_name, "张伟");
        people.getAdapter().getView(OfficeScreens.row(people, R.id.oa_index_item_name, "张伟"), null, people).performClick();
        return OAScreens.opened(hall, OALogDetailActivity.class);
    }

    private OALogReleaseActivity openRelease() throws Exception {
        OALogStatisticalIndexActivity hall = openHall();
        hall.findViewById(R.id.customerTab).performClick();
        // findViewById returns null until the tab's list holds the daily-log row, so the helper
        // polls before clicking.
        TestBackend.idleUntil("the list", () -> hall.findViewById(R.id.log_send_day_rl) != null);
        hall.findViewById(R.id.log_send_day_rl).performClick();
        return OAScreens.opened(hall, OALogReleaseActivity.class);
    }
}
