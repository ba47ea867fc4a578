package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static com.app.xmmj.chat.ChatTest.withText;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.MyMasterSelectActivity;
import com.app.xmmj.shop.activity.CreateFeeCompanyActivity;
import com.app.xmmj.shop.bean.MyShopsBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Work tab's workspaces: switching to another one I run, and creating one (a free company
 * for a user who has used none).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspacesTest {

    private BackendStandIn mBackend;
    /**
     * The selector screen opened at the end of setUp, which every test starts from.
     */
    private MyMasterSelectActivity mSelect;

    @Before
    public void setUp() throws Exception {
        mBackend = ChatTest.signIn();
        // The current workspace is the type-3 entry for company 12, named 星海科技.
        mBackend.answer("Communication/Meminfo/showInControl", new JSONObject().put("type", 3).put("company_id", "12")
                .put("store_id", "88").put("id", "88").put("name", "星海科技").put("status", "1").put("logo", "").toString());
        // The store home supplies the full company name 星海科技有限公司 that setUp waits for, with a
        // package of 3 of 10 members that has not expired.
        mBackend.answer("Company/MyStore/index", new JSONObject().put("store_name", "星海科技有限公司").put("logo", "")
                .put("combo_info", new JSONObject().put("is_expire", 0).put("current_member_num", 3).put("support_member_num", 10)
                        .put("combo_id", "2").put("store_id", "88").put("store_type", "3")).toString());
        // Two workspaces: the company (id 88, type 3) and the shop 海边小店 (id 90, type 1); the test
        // that switches taps the second one.
        mBackend.answer("Communication/Meminfo/workList", new JSONArray()
                .put(new JSONObject().put("id", "88").put("type", 3).put("company_id", "12").put("name", "星海科技").put("store_name", "星海科技"))
                .put(new JSONObject().put("id", "90").put("type", 1).put("store_id", "90").put("name", "海边小店").put("store_name", "海边小店")).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        // The home loads asynchronously, so setUp polls until the name shows anywhere in the
        // window before it taps the switch.
        TestBackend.idleUntil("the company's home", () -> withText(main.getWindow().getDecorView(), "星海科技有限公司") != null);
        main.findViewById(R.id.master_index_switch_tv).performClick();
        mSelect = opened(main, MyMasterSelectActivity.class);
    }

    @Test
    public void anotherWorkspaceIsMadeMyDefault() throws Exception {
        mBackend.answer("Communication/Meminfo/setInControl", "{}");
        View screen = mSelect.getWindow().getDecorView();
        TestBackend.idleUntil("my workspaces", () -> withText(screen, "海边小店") != null);
        // The shop's row is found by its text, and its position comes from the ListView holding
        // it, so the tap does not depend on list order.
        View row = MomentsFeedTest.row(screen, "海边小店");
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/Meminfo/setInControl").body);
        // control_type and control_id echo the tapped entry's type 1 and id 90.
        assertEquals("1", sent.getString("control_type"));
        assertEquals("90", sent.getString("control_id"));
        // Once the choice is sent, the selector finishes and returns to the Work tab.
        TestBackend.idleUntil("back to the Work tab", mSelect::isFinishing);
    }

    @Test
    public void aPullWhileTheNextPageLoadsKeepsTheFirstPageOnBothTabs() throws Exception {
        View screen = mSelect.getWindow().getDecorView();
        TestBackend.idleUntil("my workspaces", () -> withText(screen, "海边小店") != null);
        // The selector's first two fragments are its tabs; tab 0 asks for workList type 1 and tab
        // 1 for type 2.
        List<Fragment> tabs = mSelect.getSupportFragmentManager().getFragments();
        for (int tab = 0; tab < 2; tab++) {
            String type = String.valueOf(tab + 1);
            JSONArray firstPage = new JSONArray();
            // Twenty rows named 店0 to 店19 make a full first page; their ids are "1" followed by i,
            // so "10" to "119".
            for (int i = 0; i < 20; i++) {
                firstPage.put(new JSONObject().put("id", "1" + i).put("type", 1).put("store_id", "1" + i).put("name", "店" + i));
            }
            // Answers are keyed by type and pagenum after the '#', so each tab's page 0 and page 1
            // get their own answer.
            mBackend.answer("Communication/Meminfo/workList#type=" + type + "&pagenum=0", firstPage.toString());
            mBackend.answer("Communication/Meminfo/workList#type=" + type + "&pagenum=1", new JSONArray()
                    .put(new JSONObject().put("id", "300").put("type", 1).put("store_id", "300").put("name", "末页店")).toString());
            PullToRefreshListView pull = (PullToRefreshListView) tabs.get(tab).getView().findViewById(R.id.my_open_shop_listview);
            ListView rows = pull.getRefreshableView();
            // A pull to refresh loads page 0; the wait counts rows without the list's header views
            // and expects 20.
            pull.setRefreshing();
            TestBackend.idleUntil("the first page", () -> !pull.isRefreshing() && rows.getCount() - rows.getHeaderViewsCount() == 20);

            ((PullToRefreshBase.OnLastItemVisibleListener) tabs.get(tab)).onLastItemVisible();
            pull.setRefreshing();
            TestBackend.idleUntil("the next page", () -> !pull.isRefreshing());
            assertEquals(21, rows.getCount() - rows.getHeaderViewsCount());
            assertEquals("店0", ((MyShopsBean) rows.getItemAtPosition(rows.getHeaderViewsCount())).name);
        }
    }

    @Test
    public void aFreeCompanyIsOfferedToAVerifiedUserWithoutPackages() throws Exception {
        // setIsAuth(1) marks the user as verified for the create screen.
        DaoSharedPreferences.getInstance().setIsAuth(1);
        // One package is reported, which the create screen shows as 已开通套餐：1.
        mBackend.answer("Api/Combo/getMyComboCount", new JSONObject().put("store_combo_count", 1).toString());
        mBackend.answer("Api/Combo/checkFreeUse", new JSONObject().put("free_is_use", 1).toString());
        mSelect.findViewById(R.id.right_tv).performClick();
        CreateOAListActivity create = opened(mSelect, CreateOAListActivity.class);
        TestBackend.idleUntil("my packages", () -> "已开通套餐：1".equals(((TextView) create.findViewById(R.id.shop_tips_tv)).getText().toString()));

        create.findViewById(R.id.company_rl).performClick();
        // Tapping the company option asks checkFreeUse and shows the free-company offer as a
        // dialog; the test waits for it to be showing before it confirms.
        TestBackend.idleUntil("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Confirming the offer opens the paid-company creation screen.
        opened(create, CreateFeeCompanyActivity.class);
    }
}
