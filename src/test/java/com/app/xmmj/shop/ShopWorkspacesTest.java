/*
 * Robolectric tests for the screens of workspaces the signed-in member runs: the workspace list, a
 * shop's dashboard, the camera-share picker, and the shop and company detail editors. Before each
 * test, setUp signs in and queues the workspace list. Each test then queues more canned answers on
 * mBackend, keyed by request path, ahead of the step that sends that request. It drives the screen
 * with clicks, waits for the request, parses its JSON body and asserts the fields sent. Finally it
 * idles until the activity finishes or the expected toast shows.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.shop.activity.ChoiceOpenShareTypeActivity;
import com.app.xmmj.shop.activity.CompanyDetailActivity;
import com.app.xmmj.shop.activity.MyOpenShopActivity;
import com.app.xmmj.shop.activity.MyShopDetailActivity;
import com.app.xmmj.shop.activity.MyShopIndexActivity;
import com.app.xmmj.shop.activity.MyShopOrderManageActivity;
import com.app.xmmj.shop.widget.SingleChoiceView;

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
 * The workspaces I run: their list and a shop's dashboard opened from it, my shop's and my
 * company's details edited and the shop closed, and sharing a camera into one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopWorkspacesTest {

    /**
     * Request path answered with WORKSPACES in setUp, so every screen that loads this list gets
     * the same three entries.
     */
    private static final String WORK_LIST = "Communication/Meminfo/workList";
    /**
     * Three workspaces with types 1, 3 and 6. The list labels type 1 as a shop and type 3 as a
     * company, and the share picker shows only two of the three.
     */
    private static final String WORKSPACES = "[{\"type\":1,\"id\":\"88\",\"store_id\":\"88\",\"company_id\":\"12\",\"name\":\"老王面馆\","
            + "\"status\":\"1\",\"address\":\"中山路1号\"},{\"type\":3,\"id\":\"12\",\"store_id\":\"90\",\"company_id\":\"12\","
            + "\"name\":\"星海科技\",\"status\":\"1\"},{\"type\":6,\"id\":\"7\",\"name\":\"我的家\",\"status\":\"1\"}]";

    /**
     * Backend returned by sign-in. answer queues a body for a path, and last and awaitRequest
     * return what the app sent to that path.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first, and the list answer is queued before any test opens a screen.
        mBackend = ShopScreens.signIn();
        mBackend.answer(WORK_LIST, WORKSPACES);
    }

    @Test
    public void myWorkspacesAreListedAndAShopOpensItsDashboard() throws Exception {
        // Built with an intent that carries no extras.
        MyOpenShopActivity mine = openMine();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_open_shop_listview)).getRefreshableView();
        // rows is given the expected row count and returns the row the assertions treat as the
        // shop entry.
        View shop = ShopScreens.rows(list, 3);
        assertEquals("老王面馆", text(shop, R.id.shop_name_tv));
        assertEquals("店铺", text(shop, R.id.type_tv));
        assertEquals("中山路1号", text(shop, R.id.shop_location_tv));
        // ListView positions include header views, so the first data row sits at
        // getHeaderViewsCount() and first + 1 is the second workspace, the company.
        int first = list.getHeaderViewsCount();
        assertEquals("公司", text(list.getAdapter().getView(first + 1, null, list), R.id.type_tv));

        // Clicks the shop row at its adapter position, and the dashboard intent should carry that
        // entry's type.
        list.performItemClick(shop, first, first);
        Intent dashboard = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyShopIndexActivity.class.getName(), dashboard.getComponent().getClassName());
        // Default 0 differs from the expected 1, so a missing extra fails the assertion.
        assertEquals(1, dashboard.getIntExtra("extra:jump_to_home_shop_type", 0));
    }

    @Test
    public void aShopsDashboardShowsTheShopAndOpensItsOrders() throws Exception {
        // Extends the shared shop JSON with a class name and a view count. The view count 120 is
        // later read back as the text "120".
        mBackend.answer(ShopScreens.SHOP_INDEX, ShopScreens.shop().put("class_name", "面馆").put("viewcount", 120)
                .put("add_time", "2019-05-01 10:00:00").toString());
        // Answers the seller order total the dashboard asks for.
        mBackend.answer("Store/MyStoreOrder/getSellerOrderMessageTotal", "{\"seller_order_all_count\":2}");
        MyOpenShopActivity mine = openMine();
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.my_open_shop_listview)).getRefreshableView();
        View shop = ShopScreens.rows(list, 3);
        list.performItemClick(shop, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        MyShopIndexActivity dashboard = opened(mine, MyShopIndexActivity.class);

        // Waits for the shop name so the index answer has been applied before the other fields are
        // read.
        TestBackend.await(dashboard, R.id.shop_name_tv, "老王面馆");
        assertEquals("我的店铺", text(dashboard, R.id.title_tv));
        assertEquals("面馆", text(dashboard, R.id.type_tv));
        assertEquals("120", text(dashboard, R.id.scan_num_tv));
        // The index request carries store_id 88, the store_id of the clicked entry.
        assertEquals("88", new JSONObject(mBackend.last(ShopScreens.SHOP_INDEX).body).getString("store_id"));
        // The grid is clicked only after the order-total request has gone out. Grid position 1
        // opens order management.
        TestBackend.awaitRequest("Store/MyStoreOrder/getSellerOrderMessageTotal");
        ((GridView) dashboard.findViewById(R.id.manager_grid_view)).performItemClick(null, 1, 1);
        Intent orders = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MyShopOrderManageActivity.class.getName(), orders.getComponent().getClassName());
        // The shop id extra is the string "88", not an int.
        assertEquals("88", orders.getStringExtra("extra:shop_id"));
    }

    @Test
    public void myCameraIsSharedIntoAShop() throws Exception {
        // Answer for the share request. An empty object is enough for the screen to finish.
        mBackend.answer("YSY/MemberLapp/Device_company", "{}");
        // The camera player opens it so for the camera's owner.
        ChoiceOpenShareTypeActivity share = Robolectric.buildActivity(ChoiceOpenShareTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoiceOpenShareTypeActivity.class)
                        .putExtra("deviceservial", "D12345678")).setup().get();
        // The picker loads the same workspace list queued in setUp.
        ListView list = ((PullToRefreshListView) share.findViewById(R.id.choice_open_share_listview)).getRefreshableView();
        View shop = ShopScreens.rows(list, 2);
        assertEquals("老王面馆", text(shop, R.id.shop_name_tv));
        // Subtracting headers and footers leaves data rows only: two of the three workspaces.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // A row built on its own shows the text given to setText in its shop_name_tv.
        SingleChoiceView row = new SingleChoiceView(share);
        row.setText("星海科技");
        assertEquals("星海科技", text(row, R.id.shop_name_tv));

        // Selecting the shop row and then pressing the select button sends the share request.
        list.performItemClick(shop, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        share.findViewById(R.id.select_type_ibtn).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_company").body);
        assertEquals("D12345678", sent.getString("deviceserial"));
        // show_id 88 and show_type 1 come from the selected shop entry, and is_show is sent as
        // "1".
        assertEquals("88", sent.getString("show_id"));
        assertEquals("1", sent.getString("show_type"));
        assertEquals("1", sent.getString("is_show"));
        // The share is done once the picker is finishing.
        TestBackend.idleUntil("the camera shared", share::isFinishing);
    }

    @Test
    public void myShopsDetailsAreEditedAndSaved() throws Exception {
        // Opens the shop home, where tool 7 leads to the shop details, as opened() asserts.
        MainActivity main = ShopScreens.openShopHome(mBackend);
        // The address "厦门市 中山路1号" is split at the space: the detail field gets the part after it.
        // The banner's id 9 comes back in the saved img array.
        mBackend.answer("Store/MyStore/storeDetail", new JSONObject().put("store_id", "88").put("store_name", "老王面馆")
                .put("label", "面馆").put("status", 1).put("store_type", 1).put("address", "厦门市 中山路1号")
                .put("logo", "http://img.example/logo.png").put("business_hour", "08:00-21:00").put("telephone", "0592-1234567")
                .put("description", "老字号").put("latitude", "24.45").put("longitude", "118.08")
                .put("banner", new JSONArray().put(new JSONObject().put("id", "9").put("img", "")))
                .put("area", new JSONObject().put("area_id", "5").put("area_name", "中山路商圈"))
                .put("store_class", new JSONObject().put("class_id", "3").put("class_name", "餐饮")).toString());
        // Answer for the save, so the editor can finish.
        mBackend.answer("Store/MyStore/updateStore", "{}");
        ShopScreens.tool(main, 7);
        MyShopDetailActivity detail = opened(main, MyShopDetailActivity.class);
        TestBackend.await(detail, R.id.telephone_et, "0592-1234567");
        assertEquals("餐饮", text(detail, R.id.check_type_tv));
        assertEquals("中山路商圈", text(detail, R.id.circle_tv));
        assertEquals("中山路1号", text(detail, R.id.address_detail_et));

        ((EditText) detail.findViewById(R.id.telephone_et)).setText("0592-7654321");
        detail.findViewById(R.id.commit_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStore/updateStore").body);
        assertEquals("88", sent.getString("store_id"));
        assertEquals("0592-7654321", sent.getString("telephone"));
        // area_id 5 and class_id 3 are taken from the nested area and store_class objects of the
        // detail answer.
        assertEquals("5", sent.getString("area_id"));
        assertEquals("3", sent.getString("class_id"));
        assertEquals("9", sent.getJSONArray("img").getString(0));
        assertEquals("08:00-21:00", sent.getString("business_hour"));
        // The save is complete once the editor is finishing.
        TestBackend.idleUntil("the shop saved", detail::isFinishing);
    }

    @Test
    public void myShopSavedWithoutADetailedAddressOpensAgain() throws Exception {
        MainActivity main = ShopScreens.openShopHome(mBackend);
        // An address ending in a space gives "厦门市" for the location and nothing for the detail,
        // and the screen must still load.
        mBackend.answer("Store/MyStore/storeDetail", new JSONObject().put("store_id", "88").put("store_name", "老王面馆")
                .put("status", 1).put("address", "厦门市 ").toString());
        ShopScreens.tool(main, 7);
        MyShopDetailActivity detail = opened(main, MyShopDetailActivity.class);
        TestBackend.await(detail, R.id.location_et, "厦门市");
        // The detail field is empty because no text follows the space.
        assertEquals("", text(detail, R.id.address_detail_et));
    }

    @Test
    public void myShopIsClosedFromItsDetailsMenu() throws Exception {
        MainActivity main = ShopScreens.openShopHome(mBackend);
        mBackend.answer("Store/MyStore/storeDetail", new JSONObject().put("store_id", "88").put("store_name", "老王面馆")
                .put("status", 1).toString());
        mBackend.answer("Store/MyStore/updateStoreStatus", "{}");
        ShopScreens.tool(main, 7);
        MyShopDetailActivity detail = opened(main, MyShopDetailActivity.class);
        TestBackend.await(detail, R.id.shop_name_et, "老王面馆");

        // The settings icon opens a popup window, and its list is found through the latest popup.
        detail.findViewById(R.id.store_detail_setting_iv).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_list);
        // Menu item 0 closes the shop and sends status "0".
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertEquals("0", new JSONObject(TestBackend.awaitRequest("Store/MyStore/updateStoreStatus").body).getString("status"));
        // Closing reports success only through a toast, so the test idles until that text shows.
        TestBackend.idleUntil("the shop closed", () -> "关闭店铺成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myCompanysDetailsAreEditedAndSaved() throws Exception {
        // SHOW_CONTROL answers with a type 3 company workspace for store 90, so the work tab opens
        // on the company.
        mBackend.answer(ShopScreens.SHOW_CONTROL, new JSONObject().put("type", 3).put("company_id", "12").put("store_id", "90")
                .put("id", "90").put("name", "星海科技").put("status", "1").put("logo", "").toString());
        mBackend.answer("Company/MyStore/index", ShopScreens.shop().put("store_id", "90").put("store_name", "星海科技").toString());
        // One group for the member, the posts the company entry waits for.
        mBackend.answer("oa/v1.0/1154", new JSONObject().put("myallgroup", new JSONArray()
                .put(new JSONObject().put("id", "1000").put("name", "超级管理员"))).toString());
        mBackend.answer("Store/MyStore/storeDetail", new JSONObject().put("store_id", "90").put("store_name", "星海科技")
                .put("description", "软件开发").put("telephone", "0592-5550000").put("address", "厦门市 软件园 二期")
                .put("status", "1").put("business_hour", "09:00-18:00")
                .put("banner", new JSONArray().put(new JSONObject().put("id", "9").put("img", "")))
                .put("area", new JSONObject().put("area_id", "5").put("area_name", "软件园")).toString());
        // The image update answers with the same banner, id 9, so the save still sends it.
        mBackend.answer("Store/MyStore/updateStoreImgs", "[{\"id\":\"9\",\"img\":\"\"}]");
        mBackend.answer("Company/MyStore/updateStore", "{}");
        // Built directly rather than through openShopHome, so the company SHOW_CONTROL answer
        // above decides the workspace.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        // Waits until the work tab has filled in before switching tabs.
        TestBackend.await(main, R.id.current_people_num_tv, "3");
        main.findViewById(R.id.tvTab2).performClick();
        GridView grid = (GridView) main.findViewById(R.id.gvTab1);
        // the entry does nothing until the member's posts have come
        TestBackend.awaitPosts(main);
        // Grid item 1 opens the company detail screen.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        CompanyDetailActivity detail = opened(main, CompanyDetailActivity.class);
        TestBackend.await(detail, R.id.telephone_et, "0592-5550000");
        assertEquals("软件园", text(detail, R.id.circle_tv));

        ((EditText) detail.findViewById(R.id.telephone_et)).setText("0592-5551111");
        detail.findViewById(R.id.commit_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Company/MyStore/updateStore").body);
        assertEquals("90", sent.getString("store_id"));
        assertEquals("0592-5551111", sent.getString("telephone"));
        // The address goes back exactly as loaded, both spaces included.
        assertEquals("厦门市 软件园 二期", sent.getString("address"));
        assertEquals("9", sent.getJSONArray("img").getString(0));
        // Success is seen only as the toast text.
        TestBackend.idleUntil("the company saved", () -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The workspaces I run, opened as the Me tab of the older app opens it. */
    private MyOpenShopActivity openMine() {
        // setup() runs create, start and resume, so the list request is sent before the activity
        // is returned.
        return Robolectric.buildActivity(MyOpenShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOpenShopActivity.class)).setup().get();
    }
}
