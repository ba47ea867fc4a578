package com.app.xmmj.oa;

import static com.app.xmmj.oa.OAModules.answer;
import static com.app.xmmj.oa.OAModules.awaitRows;
import static com.app.xmmj.oa.OAModules.click;
import static com.app.xmmj.oa.OAModules.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OATaskAttentionAddPeopleActivity;
import com.app.xmmj.oa.activity.OATaskAttentionListActivity;
import com.app.xmmj.oa.activity.OATaskDetailsActivity;
import com.app.xmmj.oa.activity.OATaskMemberTypeAListActivity;
import com.app.xmmj.oa.activity.OATaskMemberTypeBListActivity;
import com.app.xmmj.oa.activity.OATaskReleaseActivity;
import com.app.xmmj.oa.activity.OATaskStatisticalIndexActivity;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.activity.TaskHistoryCountActivity;
import com.app.xmmj.oa.fragment.OATaskMemberPassFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tasks, from the task hall that a company home's module grid opens: the tasks I assigned,
 * assigning one, the one in charge finishing it, a member's task history, and who may view my
 * tasks. (StatisticsTest drives the hall's statistics.)
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Path the hall's task list is loaded from; tests also answer it with a "#role=1" suffix for
     * the unread tip.
     */
    static final String LIST = "oa/v1.0/1063";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // One task in status "1", which theTasksIAssignedAreListed expects to be shown as in
        // progress.
        mBackend.answer(LIST, new JSONObject().put("task_unread_count", 0).put("data", new JSONArray()
                .put(new JSONObject().put("id", "51").put("title", "整理客户资料").put("member_name", "Tester")
                        .put("status", "1").put("end_time", "1600000000"))).toString());
    }

    @Test
    public void theTasksIAssignedAreListed() throws Exception {
        // Post "7" is the one that lets a member assign tasks here; "8" is turned away in
        // aMemberWithoutTheTaskPostMayNotAssignOne.
        OATaskStatisticalIndexActivity hall = openHallList("7");

        OAScreens.await(hall, R.id.item_task_title, "整理客户资料");
        assertEquals("进行中", ((TextView) hall.findViewById(R.id.item_task_status_right)).getText().toString());
        // The hall's list request is expected to carry red_type "1".
        assertEquals("1", OAModules.sent(mBackend, LIST, "red_type"));
    }

    @Test
    public void theNewTasksTipShowsTheUnreadCountAndGoesOnceRead() throws Exception {
        // The role 1 answer feeds the unread tip, here with 2 unread.
        mBackend.answer(LIST + "#role=1", new JSONObject().put("task_unread_count", 2).put("data", new JSONArray()).toString());
        MainActivity main = OAModules.home(mBackend, "7");
        OAModules.tapTool(main, 1);
        ActivityController<OATaskStatisticalIndexActivity> hall =
                Robolectric.buildActivity(OATaskStatisticalIndexActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TextView tip = OAScreens.await(hall.get(), R.id.task_new_tips_tv, "您有2条新消息");
        // A full second of wall time is idled so any later answers also land; the tip must still
        // be visible after them, not hidden by a later load.
        long settled = System.currentTimeMillis() + 1000;
        TestBackend.idleUntil("the answers settled", () -> System.currentTimeMillis() > settled);
        assertEquals(View.VISIBLE, tip.getVisibility());

        // The unread count drops to 0 before the hall is shown again.
        mBackend.answer(LIST + "#role=1", new JSONObject().put("task_unread_count", 0).put("data", new JSONArray()).toString());
        // Pausing and resuming reloads the hall, and with no unread tasks the tip has to hide.
        hall.pause().resume();
        TestBackend.idleUntil("the tip gone", () -> tip.getVisibility() == View.GONE);
    }

    @Test
    public void aTaskIsAssignedToTheOneChosenToBeInCharge() throws Exception {
        // Departments feed the member picker used for the one in charge.
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer("oa/v1.0/1060", "{}");
        OATaskStatisticalIndexActivity hall = openHallList("7");
        click(hall, R.id.task_send_rl);
        OATaskReleaseActivity release = OAScreens.opened(hall, OATaskReleaseActivity.class);

        ((EditText) release.findViewById(R.id.task_et_title)).setText("季度报表");
        ((EditText) release.findViewById(R.id.task_et_content)).setText("月底前提交");
        // Start and end dates are confirmed in the picker as it opens; only the end date is
        // checked against the post.
        click(release, R.id.task_btn_start);
        OAModules.confirmPicker();
        click(release, R.id.task_btn_end);
        OAModules.confirmPicker();
        ((RecyclerView) release.findViewById(R.id.task_principal_grid)).findViewHolderForAdapterPosition(0).itemView.performClick();
        answer(release, SelectMemberRadioActivity.class, picker -> tapRow(awaitRows((ListView) picker.findViewById(R.id.list), 1), 1));
        click(release, R.id.task_btn_submit);
        // Submitting asks for confirmation, which is accepted here.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        // awaitRequest waits until the release post has arrived and returns its body.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1060").body);
        assertEquals("季度报表", sent.getString("title"));
        assertEquals("月底前提交", sent.getString("content"));
        assertEquals("9", sent.getString("charger_id"));
        // end_time is compared with the date the form shows, since the picker chose it.
        assertEquals(((TextView) release.findViewById(R.id.task_tv_end)).getText().toString(), sent.getString("end_time"));
        // The form closes on success, and the toast is checked only after that.
        TestBackend.idleUntil("the form closing", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithoutTheTaskPostMayNotAssignOne() throws Exception {
        OATaskStatisticalIndexActivity hall = openHallList("8");

        click(hall, R.id.task_send_rl);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        // No screen is started when the member lacks the post.
        assertEquals(null, shadowOf(hall).getNextStartedActivity());
    }

    @Test
    public void theOneInChargeMarksATaskDone() throws Exception {
        // Detail with role "2"; the complete button is expected to be shown for it.
        mBackend.answer("oa/v1.0/1061", new JSONObject().put("title", "整理客户资料").put("content", "按地区整理").put("status", "1")
                .put("charger", "Tester").put("checker", "张伟").put("role", new JSONArray().put("2")).put("comment_count", "1")
                .put("pic", new JSONArray()).put("attach", new JSONArray()).toString());
        // One comment on the task, shown on the detail.
        mBackend.answer("oa/v1.0/1171", new JSONArray().put(new JSONObject().put("id", "1").put("member_id", "9")
                .put("member_name", "张伟").put("content", "华东的先做").put("reply_member_id", "0")).toString());
        mBackend.answer("oa/v1.0/1062", "{}");
        OATaskStatisticalIndexActivity hall = openHallList("7");
        ListView list = ((PullToRefreshListView) hall.findViewById(R.id.list)).getRefreshableView();
        // The task row is awaited before tapping it, so the tap lands on a loaded row.
        OAScreens.await(list, R.id.item_task_title, "整理客户资料");
        tapRow(list, 0);
        OATaskDetailsActivity details = OAScreens.opened(hall, OATaskDetailsActivity.class);
        OAScreens.await(details, R.id.task_tv_content, "按地区整理");
        OAScreens.await(details, R.id.reply_content_tv, "华东的先做");
        // isShown checks the whole view chain is visible, not only the button.
        assertEquals(true, details.findViewById(R.id.task_open_complete_btn).isShown());

        click(details, R.id.task_open_complete_btn);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1062").body);
        assertEquals("51", sent.getString("id"));
        // Completing posts the listed task's id "51" with status "2".
        assertEquals("2", sent.getString("status"));
    }

    @Test
    public void aMembersTasksUnderWayOpenFromTheHistory() throws Exception {
        // History counts for one member; the auditing row shows a count of "1".
        mBackend.answer("oa/v1.0/1067", new JSONArray().put(new JSONObject().put("member_id", "9").put("member_name", "张伟")
                .put("issue_count", "3").put("check_count", "1").put("be_check_count", "1").put("on_going_count", "1")).toString());
        mBackend.answer("oa/v1.0/1068", new JSONObject().put("count", 1).put("data", new JSONArray().put(new JSONObject()
                .put("id", "52").put("title", "拜访客户").put("member_name", "张伟").put("status", "1").put("end_time", "1600000000"))).toString());
        TaskHistoryCountActivity history = openHistory("7");
        OAScreens.await(history, R.id.task_history_item_auditing_tv, "1");

        // The auditing row opens that member's tasks under way.
        history.findViewById(R.id.task_history_item_auditing_ll).performClick();

        OATaskMemberTypeBListActivity tasks = OAScreens.opened(history, OATaskMemberTypeBListActivity.class);
        OAScreens.await(tasks, R.id.item_task_member_title, "拜访客户");
        // The task list is asked for with the member id from the history row.
        assertEquals("9", OAModules.sent(mBackend, "oa/v1.0/1068", "member_id"));
    }

    @Test
    public void aMembersReviewedTasksReloadWhenShownAgain() throws Exception {
        // An empty answer for the member task list, so each load finishes quickly.
        mBackend.answer("oa/v1.0/1068", new JSONObject().put("count", 0).put("data", new JSONArray()).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OATaskMemberTypeAListActivity.class)
                .putExtra("extra:task_member_attention_request_type", "5")
                .putExtra("extra:task_member_user_id", "9").putExtra("extra:task_member_user_name", "张伟");
        ActivityController<OATaskMemberTypeAListActivity> tasks = Robolectric.buildActivity(OATaskMemberTypeAListActivity.class, intent).setup();
        // Finds the passed-tasks fragment among the activity's tabs.
        Fragment passed = tasks.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OATaskMemberPassFragment).findFirst().get();
        // Waits for exactly one passed load with the flag cleared, so the reload below is not
        // mistaken for the first.
        TestBackend.idleUntil("the reviewed tasks loaded", () -> passedLoads() == 1
                && !ReflectionHelpers.<Boolean>getField(passed, "isrequest"));

        // Shown again, the passed tab must ask for its tasks again.
        tasks.pause().resume();

        TestBackend.idleUntil("the reviewed tasks loaded again", () -> passedLoads() == 2);
    }

    @Test
    public void aMembersReviewedTasksStayListedWhenThePageAfterIsEmpty() throws Exception {
        // Type "5" opens the tabs with the passed-tasks fragment.
        OATaskMemberPassFragment passed = (OATaskMemberPassFragment) openTwentyTasks("5").getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OATaskMemberPassFragment).findFirst().get();
        ListView list = ((PullToRefreshListView) passed.getView().findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_task_member_title, "拜访客户0");

        // Reaching the last item asks for page 2, which is answered empty.
        passed.onLastItemVisible();

        // Two passed loads with the flag cleared mean the page-2 answer has been handled.
        TestBackend.idleUntil("the page after asked for", () -> passedLoads() == 2 && !ReflectionHelpers.<Boolean>getField(passed, "isrequest"));
        // An empty next page must not show the empty text over the twenty rows already listed.
        assertEquals(View.GONE, passed.getView().findViewById(R.id.first_empty_text).getVisibility());
        // Only data rows are counted, so header and footer views are taken out.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aMembersOtherTaskTabsStayListedWhenThePageAfterIsEmpty() throws Exception {
        // Type "1" opens the tabs; all but the passed one are checked here.
        OATaskMemberTypeAListActivity tasks = openTwentyTasks("1");
        java.util.List<Fragment> others = new java.util.ArrayList<>(tasks.getSupportFragmentManager().getFragments());
        others.removeIf(f -> f instanceof OATaskMemberPassFragment);
        // Three tabs besides the passed one are expected.
        assertEquals(3, others.size());
        for (Fragment tab : others) {
            OAScreens.await(tab.getView(), R.id.item_task_member_title, "拜访客户0");
            // Each tab is left to finish its first load before it is asked for its next page.
            TestBackend.idleUntil("the tab idle", () -> !ReflectionHelpers.<Boolean>getField(tab, "isrequest"));
            ((PullToRefreshBase.OnLastItemVisibleListener) tab).onLastItemVisible();
        }

        // One page-2 request per tab, three in all, and every tab's flag cleared, mark all
        // next-page answers handled.
        TestBackend.idleUntil("the pages after asked for", () -> mBackend.requests().stream().filter(r -> r.body.contains("\"page\":2")).count() == 3
                && others.stream().noneMatch(tab -> ReflectionHelpers.<Boolean>getField(tab, "isrequest")));
        for (Fragment tab : others) {
            // The tab's class name labels which tab failed.
            assertEquals(tab.getClass().getSimpleName(), View.GONE, tab.getView().findViewById(R.id.first_empty_text).getVisibility());
        }
    }

    /** A member's task tabs of that type, on a first page of twenty tasks and an empty page after it. */
    private OATaskMemberTypeAListActivity openTwentyTasks(String type) throws Exception {
        // Twenty tasks in status "3", ids "60" to "79", make a full first page.
        JSONArray twenty = new JSONArray();
        for (int i = 0; i < 20; i++) {
            twenty.put(new JSONObject().put("id", "" + (60 + i)).put("title", "拜访客户" + i).put("member_name", "张伟").put("status", "3").put("end_time", "1600000000"));
        }
        mBackend.answer("oa/v1.0/1068", new JSONObject().put("count", 20).put("data", twenty).toString());
        // Page 2 answers empty while count stays 20, the case the tabs must cope with.
        mBackend.answer("oa/v1.0/1068#page=2", new JSONObject().put("count", 20).put("data", new JSONArray()).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OATaskMemberTypeAListActivity.class)
                .putExtra("extra:task_member_attention_request_type", type)
                .putExtra("extra:task_member_user_id", "9").putExtra("extra:task_member_user_name", "张伟");
        return Robolectric.buildActivity(OATaskMemberTypeAListActivity.class, intent).setup().get();
    }

    /** How many times a member's passed tasks were asked for. */
    private int passedLoads() {
        int loads = 0;
        for (BackendStandIn.Request request : mBackend.requests()) {
            // A passed load is a request to that path whose body carries status "3".
            if (request.path.endsWith("oa/v1.0/1068") && request.body.contains("\"status\":\"3\"")) {
                loads++;
            }
        }
        return loads;
    }

    @Test
    public void aMemberIsAllowedToViewMyTasks() throws Exception {
        // Empty history and viewer answers so those screens load with no rows.
        mBackend.answer("oa/v1.0/1067", "[]");
        mBackend.answer("oa/v1.0/1069", "[]");
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer("oa/v1.0/1065", "{}");
        TaskHistoryCountActivity history = openHistory("7");
        click(history, R.id.right_tv);
        OATaskAttentionListActivity viewers = OAScreens.opened(history, OATaskAttentionListActivity.class);
        // awaitRows with 0 returns the grid once its adapter is set, even before any member is
        // listed.
        GridView grid = awaitRows((GridView) viewers.findViewById(R.id.gridview), 0);

        // The avatar of the grid's first cell opens the picker for adding viewers.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_avatar).performClick();
        answer(viewers, OATaskAttentionAddPeopleActivity.class, picker -> {
            ListView tree = awaitRows((ListView) picker.findViewById(R.id.list), 1);
            ((CheckBox) tree.getAdapter().getView(1, null, tree).findViewById(R.id.item_member_ck)).setChecked(true);
            click(picker, R.id.right_tv);
            // The picker finishes once the viewer is saved, so the post is made by then.
            TestBackend.idleUntil("the viewer added", picker::isFinishing);
        });

        // follow_ids is expected to carry the one member chosen.
        assertEquals("9", OAModules.sent(mBackend, "oa/v1.0/1065", "follow_ids"));
    }

    /** The task hall's list tab, for a member with those posts. */
    private OATaskStatisticalIndexActivity openHallList(String... posts) throws Exception {
        // The company home is built for a member holding the given posts.
        MainActivity main = OAModules.home(mBackend, posts);
        // Tool 1 in the module grid opens the task hall.
        OAModules.tapTool(main, 1);
        OATaskStatisticalIndexActivity hall = OAScreens.opened(main, OATaskStatisticalIndexActivity.class);
        // The hall opens on another tab; the list tab is tapped so its rows load.
        click(hall, R.id.customerTab);
        return hall;
    }

    /**
     * The task history, reached from the hall for a member holding the given posts.
     */
    private TaskHistoryCountActivity openHistory(String... posts) throws Exception {
        OATaskStatisticalIndexActivity hall = openHallList(posts);
        click(hall, R.id.task_history_rl);
        return OAScreens.opened(hall, TaskHistoryCountActivity.class);
    }
}
