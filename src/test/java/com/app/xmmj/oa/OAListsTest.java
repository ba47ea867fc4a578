/*
 * Opens OA list screens either directly, with the intent extras their callers would pass, or from
 * the company home's grid, and checks what they show and send. Each test first registers the
 * backend answers for the paths its screen asks for, then builds the activity and waits for text
 * in a view. clickRow and tagText are small helpers for tapping list rows and reading flow-layout
 * tags.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.NewRosterActivity;
import com.app.xmmj.oa.activity.NewRosterDepartmentActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OASearchActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The admin hub, a module's leaderboard and the OA search, each opened with what its callers
 * hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class OAListsTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theAdminHubOpensOnlyTheMenusThePostsAllow() {
        // The member holds only the post with id 5, which decides which of the hub's menus open
        // and which answer with a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAManageActivity.class)
                .putExtra("extra:index", 0).putExtra("extra:title", "公司管理")
                .putStringArrayListExtra("extra:list", new ArrayList<>(Arrays.asList("5")));
        OAManageActivity hub = Robolectric.buildActivity(OAManageActivity.class, intent).setup().get();
        // The hub's list is a pull-to-refresh wrapper, so rows are read and tapped on the ListView
        // inside it.
        ListView list = ((PullToRefreshListView) hub.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_name, "权限管理");

        // Row 1 is the first entry after the pull header; for post 5 it is refused with the toast,
        // while row 3 opens a second hub listing other entries.
        clickRow(list, 1);
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        clickRow(list, 3);
        OAManageActivity functions = OAScreens.opened(hub, OAManageActivity.class);
        OAScreens.await(((PullToRefreshListView) functions.findViewById(R.id.list)).getRefreshableView(),
                R.id.item_name, "常用审批");
    }

    @Test
    public void theApprovalLeaderboardRanksTheMembers() throws Exception {
        // One ranked member with a count of 12; the total text checked below combines the rank of
        // this first row with that count.
        mBackend.answer("oa/v1.0/11494", new JSONArray().put(new JSONObject().put("member_id", "7")
                .put("member_name", "赵六").put("member_avatar", "").put("count", "12")).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OANewCRMLeaderboardListActivity.class)
                .putExtra("extra:from_where", 1);
        OANewCRMLeaderboardListActivity board = Robolectric.buildActivity(OANewCRMLeaderboardListActivity.class, intent).setup().get();

        OAScreens.await(board, R.id.userName, "赵六");
        OAScreens.await(board, R.id.leaderboard_total_tv, "No.1  共被审批12个");
    }

    @Test
    public void searchingTheRosterFindsTheMember() throws Exception {
        mBackend.answer("oa/v1.0/1025", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟")
                .put("avatar", "").put("department_title", "销售部")).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OASearchActivity.class)
                .putExtra("extra:title", "公司花名册");
        OASearchActivity search = Robolectric.buildActivity(OASearchActivity.class, intent).setup().get();

        ((android.widget.EditText) search.findViewById(R.id.include_searchbar_search_et)).setText("张");
        // Tapping the search button after typing sends the request, and the typed text must come
        // back as the name field of the request body.
        search.findViewById(R.id.include_searchbar_search_tv).performClick();

        OAScreens.await(search, R.id.item_name, "张伟");
        assertEquals(View.GONE, search.findViewById(R.id.no_search_result_rl).getVisibility());
        assertEquals("张", new JSONObject(TestBackend.awaitRequest("oa/v1.0/1025").body).getString("name"));
    }

    @Test
    public void aDepartmentOfTheRosterListsItsMembersWithTheirPosts() throws Exception {
        // One top-level department, id 3, which the roster lists first.
        mBackend.answer("oa/v1.0/1014", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部")
                .put("parent_id", 0)).toString());
        // There are two members, but only the first has department_id 3, so the department screen
        // should show one row; that member's two myjobclass entries become the two tags.
        mBackend.answer("oa/v1.0/1023", new JSONArray()
                .put(new JSONObject().put("id", "9").put("name", "张伟").put("department_id", "3").put("phone", "13900000009")
                        .put("myjobclass", new JSONArray().put(new JSONObject().put("name", "销售经理")).put(new JSONObject().put("name", "讲师"))))
                .put(new JSONObject().put("id", "10").put("name", "李娜").put("department_id", "4")).toString());
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        // tvTab7 is chosen before the grid is read, and position 2 of its grid opens the roster.
        main.findViewById(R.id.tvTab7).performClick();
        GridView tools = (GridView) main.findViewById(R.id.gvTab1);
        tools.performItemClick(tools.getAdapter().getView(2, null, tools), 2, 2);
        NewRosterActivity roster = OAScreens.opened(main, NewRosterActivity.class);
        ListView departments = (ListView) roster.findViewById(R.id.top_department_list);
        // The lists load asynchronously, so each is polled until its adapter has rows before a row
        // is tapped.
        TestBackend.idleUntil("the departments", () -> departments.getAdapter().getCount() > 0);
        departments.performItemClick(departments.getAdapter().getView(0, null, departments), 0, 0);
        NewRosterDepartmentActivity sales = OAScreens.opened(roster, NewRosterDepartmentActivity.class);

        ListView people = (ListView) sales.findViewById(R.id.department_people_list);
        TestBackend.idleUntil("the department's members", () -> people.getAdapter().getCount() > 0);
        assertEquals(1, people.getAdapter().getCount());
        View row = people.getAdapter().getView(0, null, people);
        TagFlowLayout posts = (TagFlowLayout) row.findViewById(R.id.id_flowlayout);
        assertEquals(2, posts.getChildCount());
        assertEquals("销售经理", tagText(posts.getChildAt(0)));
        assertEquals("讲师", tagText(posts.getChildAt(1)));
        // Tapping a post tag opens a dialog whose second_tv offers to call the member by name.
        posts.getChildAt(1).performClick();
        assertEquals("拨打电话(张伟)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.second_tv)).getText().toString());
    }

    /** The text of a tag as the flow layout shows it (the tag view, or the one it wraps). */
    private static String tagText(View tag) {
        // Descends through first children until a TextView is reached, so a tag that is itself a
        // TextView is returned at once.
        while (!(tag instanceof TextView)) {
            tag = ((ViewGroup) tag).getChildAt(0);
        }
        return ((TextView) tag).getText().toString();
    }

    /** A tap on the row at that position of the list (its header is row 0). */
    private static void clickRow(ListView list, int position) {
        // The position is passed unchanged and the id is 0; the header offset is the caller's
        // concern.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }
}
