/*
 * Drives the permission screens of the company home through Robolectric and checks both what they
 * show and the request bodies they send. setUp signs in and answers the 1152 endpoint with the
 * module list that every test can reach. Each test then calls posts to fix the member's post
 * before opening a screen. The tests move from screen to screen by clicking views and taking the
 * activity each click opened. They end by reading the body of the last request to an endpoint, or
 * by checking that no request was made.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.AddPermissionOfficeActivity;
import com.app.xmmj.oa.activity.OAConfidentialLevelActivity;
import com.app.xmmj.oa.activity.OAConfidentialLevelDetailActivity;
import com.app.xmmj.oa.activity.OAConfidentialMemberListActivity;
import com.app.xmmj.oa.activity.OAOfficePermissionActivity;
import com.app.xmmj.oa.activity.OAPermissionActivity;
import com.app.xmmj.oa.activity.OAPermissionDynamicActivity;
import com.app.xmmj.oa.activity.OAPermissionListActivity;
import com.app.xmmj.oa.activity.OAPermissionManageActivity;
import com.app.xmmj.oa.activity.OAPermissionOfficeSelectActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Permissions, from the company home's "行政" tab: my permissions, who holds each and their history,
 * taking one from a holder, positions and their permissions, and the confidentiality levels.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * Replaced in every setUp by the result of signIn; each test registers its answers on it and
     * reads its recorded requests back from it.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // Module list for the 1152 endpoint: not_kernel holds three entries and kernel one more,
        // with counts given as strings. The id-1 entry carries a member_name instead of a count.
        // Module 5 is the one the holder test opens by its shown name, 公告管理权限, and it is why
        // group_id 5 is expected there.
        mBackend.answer("oa/v1.0/1152", new JSONObject()
                .put("not_kernel", new JSONArray().put(new JSONObject().put("id", "1").put("name", "创始人").put("member_name", "Tester"))
                        .put(new JSONObject().put("id", "1000").put("name", "超级管理员").put("count", "1"))
                        .put(new JSONObject().put("id", "5").put("name", "公告管理").put("count", "2")))
                .put("kernel", new JSONArray().put(new JSONObject().put("id", "6").put("name", "外勤签到").put("count", "1"))).toString());
    }

    @Test
    public void myPermissionsTheirHoldersAndTheirHistoryAreShown() throws Exception {
        // Post 1 makes the member the one the first tab treats as creator, which the visible
        // change-creator control below depends on.
        posts(1, "创始人");
        // A single history entry for the 1153 endpoint; its text is exactly what the history list
        // must show at the end of the test.
        mBackend.answer("oa/v1.0/1153", new JSONArray().put(new JSONObject().put("dynamic", "张伟被添加了公告管理权限")
                .put("time", "1765000000").put("is_new", 1)).toString());
        OAPermissionActivity permissions = openPermissions();
        // Waiting for 创建人 first means the visibility check runs only after the post answer has
        // been applied to the first tab.
        OAScreens.await(permissions, R.id.itemName, "创建人");
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.change_creater).getVisibility());

        // The middle tab switches to the module view; its 1人 summary has to come from one of the
        // counts of 1 in setUp's answer.
        permissions.findViewById(R.id.department_tab_middle).performClick();
        OAScreens.await(permissions, R.id.supmanageCount, "1人");
        ListView modules = (ListView) permissions.findViewById(R.id.list);
        // The wait runs on the list rather than the activity, because module names appear only
        // inside adapter rows.
        OAScreens.await(modules, R.id.item_name, "公告管理权限");

        permissions.findViewById(R.id.right_tv).performClick();
        OAPermissionDynamicActivity history = OAScreens.opened(permissions, OAPermissionDynamicActivity.class);
        // The history rows live in the refreshable view inside the pull-to-refresh wrapper, so the
        // wait runs there and not on the wrapper itself.
        OAScreens.await(((PullToRefreshListView) history.findViewById(R.id.list)).getRefreshableView(), R.id.item_text, "张伟被添加了公告管理权限");
    }

    @Test
    public void aMemberWhoIsNoManagerSeesNoPermissionDetails() throws Exception {
        // Post 9 is one the module tab does not accept, so the tab must show its refusal instead
        // of the list.
        posts(9, "销售");
        OAPermissionActivity permissions = openPermissions();
        permissions.findViewById(R.id.department_tab_middle).performClick();

        View none = permissions.findViewById(R.id.no_permission);
        // The refusal follows the post answer, so the test polls until the view appears instead of
        // asserting at once.
        TestBackend.idleUntil("the refusal", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, permissions.findViewById(R.id.list).getVisibility());
        // A missing 1152 request shows the refusal came before the module list was ever asked for,
        // not after it failed.
        assertNull(mBackend.last("oa/v1.0/1152"));
    }

    @Test
    public void aModulePermissionIsTakenFromOneOfItsHolders() throws Exception {
        posts(1, "创始人");
        // Two holders, members 9 and 10. Only 9 is marked for removal later, so member_ids must
        // end as 9 alone.
        mBackend.answer("oa/v1.0/1155", new JSONArray().put(new JSONObject().put("member_id", "9").put("member_name", "张伟"))
                .put(new JSONObject().put("member_id", "10").put("member_name", "李娜")).toString());
        // An empty array is enough as the removal call's answer, because only the request body is
        // checked.
        mBackend.answer("oa/v1.0/1151", "[]");
        OAPermissionActivity permissions = openPermissions();
        permissions.findViewById(R.id.department_tab_middle).performClick();
        // The row clicked is module 5 from setUp, which is why group_id 5 is expected in the
        // request.
        OfficeScreens.clickRow((ListView) permissions.findViewById(R.id.list), R.id.item_name, "公告管理权限");
        OAPermissionManageActivity holders = OAScreens.opened(permissions, OAPermissionManageActivity.class);
        GridView grid = (GridView) holders.findViewById(R.id.permission_grid);
        OAScreens.await(grid, R.id.item_name, "张伟");
        // The last grid cell is the control that opens the removal list, as the opened check after
        // the click requires. Position and id are both passed as that same index.
        int remove = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(remove, null, grid), remove, remove);
        OAPermissionListActivity list = OAScreens.opened(holders, OAPermissionListActivity.class);
        // Only member 9 is marked before the right button confirms, so member 10 keeps the
        // permission.
        OfficeScreens.clickRow((ListView) list.findViewById(R.id.department_list), R.id.item_name, "张伟");
        list.findViewById(R.id.right_tv).performClick();

        // The body is parsed as JSON: group_id comes from the chosen module and member_ids from
        // the marked member.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1151").body);
        assertEquals("5", sent.getString("group_id"));
        assertEquals("9", sent.getString("member_ids"));
    }

    @Test
    public void aPositionIsCreatedWithThePermissionsChosenForIt() throws Exception {
        // Post 1000 is the post under which the positions screens are opened here.
        posts(1000, "超级管理员");
        mBackend.answer("oa/v1.0/1159", "[]");
        // Permissions offered for a new position: one ordinary entry, id 5, with look_kernel and
        // kernel empty. The chosen id can therefore only come from not_kernel and be sent as
        // ordinary_group.
        mBackend.answer("oa/v1.0/1158", new JSONObject()
                .put("not_kernel", new JSONArray().put(new JSONObject().put("id", "5").put("name", "公告管理").put("type", "1")))
                .put("look_kernel", new JSONArray()).put("kernel", new JSONArray()).toString());
        mBackend.answer("oa/v1.0/1157", "[]");
        OAOfficePermissionActivity positions = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 4, OAOfficePermissionActivity.class);
        positions.findViewById(R.id.add_new_office_ll).performClick();
        AddPermissionOfficeActivity position = OAScreens.opened(positions, AddPermissionOfficeActivity.class);
        ((EditText) position.findViewById(R.id.office_name_et)).setText("销售经理");
        position.findViewById(R.id.add_new_permission_rl).performClick();
        OAPermissionOfficeSelectActivity choose = OAScreens.opened(position, OAPermissionOfficeSelectActivity.class);
        ListView normal = (ListView) choose.findViewById(R.id.normal_list);
        OAScreens.await(normal, R.id.item_name, "公告管理权限");
        // The click goes to the row view built by the adapter, where the choice is toggled, and
        // not through the list's item click.
        normal.getAdapter().getView(OfficeScreens.row(normal, R.id.item_name, "公告管理权限"), null, normal).performClick();
        choose.findViewById(R.id.sure_tv).performClick();
        // Robolectric does not hand a finished activity's result to its caller on its own, so the
        // chooser's result code and intent are delivered to the form by hand before the form is
        // saved.
        shadowOf(position).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        position.findViewById(R.id.sure_tv).performClick();

        // name comes from the typed text and ordinary_group from the chosen id 5.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1157").body);
        assertEquals("销售经理", sent.getString("name"));
        assertEquals("5", sent.getString("ordinary_group"));
    }

    @Test
    public void aPositionWithoutANameIsNotCreated() throws Exception {
        posts(1000, "超级管理员");
        mBackend.answer("oa/v1.0/1159", "[]");
        OAOfficePermissionActivity positions = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 4, OAOfficePermissionActivity.class);
        positions.findViewById(R.id.add_new_office_ll).performClick();
        // Saves straight away, with the name field left empty.
        OAScreens.opened(positions, AddPermissionOfficeActivity.class).findViewById(R.id.sure_tv).performClick();

        assertEquals("请填写职位的名称", ShadowToast.getTextOfLatestToast());
        // Together with the toast, the missing 1157 request shows the form stopped before sending.
        assertNull(mBackend.last("oa/v1.0/1157"));
    }

    @Test
    public void aMemberIsTakenOffAConfidentialityLevel() throws Exception {
        posts(1, "创始人");
        // The level holds members 9 and 10 in member_arr; after 9 is removed, only 10 should be
        // sent.
        mBackend.answer("Api/Level/getLevelInfo", new JSONObject().put("member_arr", new JSONArray()
                .put(new JSONObject().put("member_id", "9").put("name", "张伟")).put(new JSONObject().put("member_id", "10").put("name", "李娜"))).toString());
        mBackend.answer("Api/Level/editLevelMembers", "[]");
        OAConfidentialLevelActivity levels = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 7, OAConfidentialLevelActivity.class);
        // ivLevelS opens the level whose save request is expected to carry level 1.
        levels.findViewById(R.id.ivLevelS).performClick();
        OAConfidentialLevelDetailActivity levelS = OAScreens.opened(levels, OAConfidentialLevelDetailActivity.class);
        GridView members = (GridView) levelS.findViewById(R.id.grid_view);
        OAScreens.await(members, R.id.tv_username, "张伟");
        // The avatar view inside the grid's last cell is clicked directly, because that view, not
        // the grid item, opens the removal list.
        members.getAdapter().getView(members.getAdapter().getCount() - 1, null, members).findViewById(R.id.iv_avatar).performClick();
        OAConfidentialMemberListActivity remove = OAScreens.opened(levelS, OAConfidentialMemberListActivity.class);
        OfficeScreens.clickRow((ListView) remove.findViewById(R.id.department_list), R.id.item_name, "张伟");
        remove.findViewById(R.id.right_tv).performClick();
        // As with the positions, the removal list's result is handed back to the level page by
        // hand.
        shadowOf(levelS).receiveResult(remove.getIntent(), shadowOf(remove).getResultCode(), shadowOf(remove).getResultIntent());
        levelS.findViewById(R.id.tv_sure).performClick();
        // Saving first asks for confirmation in a dialog; its positive button is what sends the
        // edit.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Level/editLevelMembers").body);
        assertEquals("1", sent.getString("level"));
        // member_ids holds the members that are left: removing 9 from 9 and 10 leaves 10.
        assertEquals("10", sent.getString("member_ids"));
    }

    @Test
    public void aLevelWhoseMembersDidNotLoadIsNotOfferedForEditing() throws Exception {
        posts(1, "创始人");
        // The member list request fails with status 400, so the level page never gets members to
        // show.
        mBackend.fail("Api/Level/getLevelInfo", 400, "网络繁忙");
        OAConfidentialLevelActivity levels = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 7, OAConfidentialLevelActivity.class);
        levels.findViewById(R.id.ivLevelS).performClick();
        OAConfidentialLevelDetailActivity levelS = OAScreens.opened(levels, OAConfidentialLevelDetailActivity.class);

        // Instead of offering an empty list for editing, the level page is expected to finish
        // itself; the test waits until it is finishing.
        TestBackend.idleUntil("the level closed", levelS::isFinishing);
    }

    /**
     * The member's post, as the home and my permissions ask for it (with "new") and as the
     * permission details ask for it (a plain list).
     */
    private void posts(int id, String name) throws Exception {
        // The #new=1 key answers the call that carries new=1. mygroup gives the id as a number and
        // myallgroup gives it as a string.
        mBackend.answer("oa/v1.0/1154#new=1", new JSONObject()
                .put("mygroup", new JSONArray().put(new JSONObject().put("id", id).put("name", name)))
                .put("myallgroup", new JSONArray().put(new JSONObject().put("id", String.valueOf(id)).put("name", name))).toString());
        // Without that key, the same single post comes back as a plain array, as the permission
        // details read it.
        mBackend.answer("oa/v1.0/1154", new JSONArray().put(new JSONObject().put("id", String.valueOf(id)).put("name", name)).toString());
    }

    /** The company home's "行政" tab, its "权限" tool. */
    private OAPermissionActivity openPermissions() throws Exception {
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        // Tool (1, 6) of the company home is the permissions screen.
        return OfficeScreens.openTool(main, 1, 6, OAPermissionActivity.class);
    }
}
