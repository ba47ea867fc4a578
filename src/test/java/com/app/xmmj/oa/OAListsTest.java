package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OASearchActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMLeaderboardListActivity;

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAManageActivity.class)
                .putExtra("extra:index", 0).putExtra("extra:title", "公司管理")
                .putStringArrayListExtra("extra:list", new ArrayList<>(Arrays.asList("5")));
        OAManageActivity hub = Robolectric.buildActivity(OAManageActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) hub.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_name, "权限管理");

        clickRow(list, 1);
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        clickRow(list, 3);
        OAManageActivity functions = OAScreens.opened(hub, OAManageActivity.class);
        OAScreens.await(((PullToRefreshListView) functions.findViewById(R.id.list)).getRefreshableView(),
                R.id.item_name, "常用审批");
    }

    @Test
    public void theApprovalLeaderboardRanksTheMembers() throws Exception {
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
        search.findViewById(R.id.include_searchbar_search_tv).performClick();

        OAScreens.await(search, R.id.item_name, "张伟");
        assertEquals(View.GONE, search.findViewById(R.id.no_search_result_rl).getVisibility());
        assertEquals("张", new JSONObject(TestBackend.awaitRequest("oa/v1.0/1025").body).getString("name"));
    }

    /** A tap on the row at that position of the list (its header is row 0). */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }
}
