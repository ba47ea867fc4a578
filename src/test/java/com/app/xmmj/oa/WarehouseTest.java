/*
 * Drives the warehouse screens under Robolectric against a backend that setUp primes with canned
 * answers: one warehouse (id 3), its stock of one item (id 41, 80 on hand), one category (id 6),
 * and that item's details with one stock-in record. The private open helpers chain into each
 * other. openWarehouses comes first, then openStock clicks the first warehouse, then openGoods or
 * openStockOut clicks the first item. Tests act on views and then check either the text shown or
 * the body of the last request sent to a path. Any answer a test needs beyond setUp's must be
 * registered before the screens are opened.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.oa.activity.OAAddWareHouseActivity;
import com.app.xmmj.oa.activity.OAWareHouseAddGoodsCheckTypeActivity;
import com.app.xmmj.oa.activity.OAWareHouseAddOrDeleteGoodsActivity;
import com.app.xmmj.oa.activity.OAWareHouseGoodsCheckTypeActivity;
import com.app.xmmj.oa.activity.OAWareHouseGoodsModifyDetailActivity;
import com.app.xmmj.oa.activity.OAWareHouseManageActivity;
import com.app.xmmj.oa.activity.OAWareHousePermissionManageActivity;
import com.app.xmmj.oa.activity.OAWareHouseStockListActivity;
import com.app.xmmj.oa.activity.OAWareHouseStockLogDetailAcitivity;
import com.app.xmmj.oa.activity.OAWareHouseStockLogList;
import com.app.xmmj.oa.activity.OAWareHourseManagerIndexActivity;
import com.app.xmmj.oa.activity.OAWarehouseGoodsDetailActivity;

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
 * The warehouses, opened from a company home's "后勤" tab by its super manager (post 1000): the
 * warehouses, their stock by category, stock in and out, a goods item with its records, goods
 * categories, and who may use a warehouse.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseTest {

    /**
     * Request paths shared by the canned answers and by the checks that read back what was sent.
     * anEmptyWarehousesStockIsShown answers STOCK again, and the test's expected zeros show that
     * this later answer is the one served.
     */
    static final String STOCK = "Api/Material/getMaterialList";
    static final String GOODS = "Api/Material/getMaterialInfo";
    static final String CHANGE_STOCK = "Api/Material/changeStock";

    /**
     * Returned by OAScreens.signIn in setUp; every canned answer and every sent-request check goes
     * through it.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Signing in comes first because the answers below are registered on the backend it
        // returns.
        mBackend = OAScreens.signIn();
        // The single warehouse's id 3 comes back later in three places: the id sent on delete, the
        // depot_id of a new category, and the id asked for by the permission screen.
        mBackend.answer("Api/Material/getDepotList", new JSONArray().put(new JSONObject().put("id", "3").put("depot_name", "一号仓")
                .put("address", "湖里区火炬路5号").put("stock_count", "120").put("total_count", "36000").put("per_Numbers", "2")).toString());
        // total_count feeds the 仓库总值 label and stock_count feeds 库存总数, which openStock waits for
        // as 120.
        mBackend.answer(STOCK, new JSONObject().put("total_count", "36000").put("stock_count", "120").put("is_operate", 1)
                .put("data", new JSONArray().put(new JSONObject().put("id", "41").put("name", "打印纸").put("category_name", "耗材")
                        .put("stock", "80").put("logo", ""))).toString());
        // Category id 6 is what the category filter must send and what deleting a category must
        // send.
        mBackend.answer("Api/Material/getCategoryList", new JSONArray().put(new JSONObject().put("id", "6").put("category_name", "耗材")).toString());
        // category_id 6 here is sent back unchanged when only the price is edited. The one
        // stock_log_list entry (type 1, num 20) appears on the goods page as +20.
        mBackend.answer(GOODS, new JSONObject().put("id", "41").put("name", "打印纸").put("category_id", "6").put("category_name", "耗材")
                .put("price", "30").put("stock", "80").put("unit", "箱").put("logo", "http://img.example/41.png").put("spec", "A4").put("description", "70克").put("is_operate", 1)
                .put("pics", new JSONArray()).put("change_log_list", new JSONArray()).put("stock_log_list", new JSONArray()
                        .put(new JSONObject().put("id", "91").put("type", "1").put("num", "20").put("operator", "赵六").put("time", "1700000000")))
                .toString());
    }

    @Test
    public void aWarehouseIsCreatedAndAnotherDeleted() throws Exception {
        // Both paths get an empty array so the add and delete requests are answered; the test
        // checks only what was sent.
        mBackend.answer("Api/Material/addDepot", "[]");
        mBackend.answer("Api/Material/deleteDepot", "[]");
        OAWareHouseManageActivity warehouses = openWarehouses();
        // Row 1 holds setUp's only warehouse; the same position 1 is passed to the long-click
        // listener below.
        ListView rows = CrmScreens.list(warehouses, R.id.list_view);
        assertEquals("一号仓", CrmTest.text(CrmScreens.row(rows, 1), R.id.warehouse_name_tv));
        // The title bar's right icon opens the add-warehouse form.
        warehouses.findViewById(R.id.title_right_iv).performClick();
        OAAddWareHouseActivity add = OAScreens.opened(warehouses, OAAddWareHouseActivity.class);
        ((EditText) add.findViewById(R.id.warehouse_name_et)).setText("二号仓");
        ((EditText) add.findViewById(R.id.location_et)).setText("海沧区新阳路1号");
        add.findViewById(R.id.submit_tv).performClick();
        // company_id 12 is never typed on the add form, so it must reach that form from the
        // screens that opened it.
        JSONObject sent = CrmScreens.sent("Api/Material/addDepot");
        assertEquals("二号仓", sent.getString("depot_name"));
        assertEquals("12", sent.getString("company_id"));

        // Deletion is by long press. The listener is called directly with position and id 1, so no
        // touch handling is involved, and confirm() then accepts the dialog before the request
        // goes out.
        rows.getOnItemLongClickListener().onItemLongClick(rows, CrmScreens.row(rows, 1), 1, 1);
        CrmScreens.confirm();
        // The id sent is the warehouse id 3 from the answer, not the row position.
        assertEquals("3", CrmScreens.sent("Api/Material/deleteDepot").getString("id"));
    }

    @Test
    public void aWarehousesStockIsShownByCategory() throws Exception {
        OAWareHourseManagerIndexActivity stock = openStock();
        // The label is a fixed prefix followed by total_count as received, unformatted: 36000
        // shows as ￥36000.
        assertEquals("仓库总值: ￥36000", CrmTest.text(stock, R.id.warehouse_total_num_tv));
        // 库存：80 comes from the item's stock field.
        assertEquals("库存：80", CrmTest.text(CrmScreens.row(CrmScreens.list(stock, R.id.list_view), 1), R.id.shop_num_tv));
        // Choosing the first entry of the category list reloads the stock. The test polls until
        // the latest stock request carries category_id 6 rather than checking once.
        CrmScreens.choose(stock, R.id.right_iv, R.id.group_type_lv, 1);
        TestBackend.idleUntil("the category's stock asked for", () -> mBackend.last(STOCK).body.contains("\"category_id\":\"6\""));
    }

    @Test
    public void anEmptyWarehousesStockIsShown() throws Exception {
        // Replaces setUp's stock answer with totals of 0 and no data array, so the totals must
        // still show when the item list is absent.
        mBackend.answer(STOCK, new JSONObject().put("total_count", "0").put("stock_count", "0").put("is_operate", 1).toString());
        OAWareHouseManageActivity warehouses = openWarehouses();
        // openStock cannot be used here because it waits for 库存总数：120.
        CrmScreens.click(CrmScreens.list(warehouses, R.id.list_view), 1);
        OAWareHourseManagerIndexActivity stock = OAScreens.opened(warehouses, OAWareHourseManagerIndexActivity.class);
        OAScreens.await(stock, R.id.warehouse_all_count, "库存总数：0");
        assertEquals("仓库总值: ￥0", CrmTest.text(stock, R.id.warehouse_total_num_tv));
    }

    @Test
    public void goodsAreTakenOutOfStockByARecipient() throws Exception {
        OAWareHouseAddOrDeleteGoodsActivity out = openStockOut();
        ((EditText) out.findViewById(R.id.warehouse_name_et)).setText("5");
        ((EditText) out.findViewById(R.id.user_member_name_tv)).setText("张伟");
        // Only the amount and the recipient are filled; the item id comes from the row chosen in
        // openStockOut.
        out.findViewById(R.id.submit_tv).performClick();
        JSONObject sent = CrmScreens.sent(CHANGE_STOCK);
        assertEquals("41", sent.getString("id"));
        // type 2 marks a stock out, while the type 1 record in setUp is shown as 入库 with a plus
        // sign.
        assertEquals("2", sent.getString("type"));
        assertEquals("5", sent.getString("num"));
        assertEquals("张伟", sent.getString("recipient"));
    }

    @Test
    public void goodsAreNotTakenOutWithoutARecipient() throws Exception {
        OAWareHouseAddOrDeleteGoodsActivity out = openStockOut();
        ((EditText) out.findViewById(R.id.warehouse_name_et)).setText("5");
        out.findViewById(R.id.submit_tv).performClick();
        // Without a recipient the form stops at this toast.
        assertEquals("请输入领用人", ShadowToast.getTextOfLatestToast());
        // Even though openStockOut registered an answer for changeStock, no request was recorded,
        // so last returns null.
        assertNull(mBackend.last(CHANGE_STOCK));
    }

    @Test
    public void aGoodsItemIsShownAndItsPriceChanged() throws Exception {
        mBackend.answer("Api/Material/editMaterial", "[]");
        OAWarehouseGoodsDetailActivity goods = openGoods();
        // The settings icon opens a popup window rather than a dialog, so its list is reached
        // through the application's latest popup; entry 0 leads to the modify screen.
        goods.findViewById(R.id.goods_detail_setting_iv).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        CrmScreens.click(menu, 0);
        OAWareHouseGoodsModifyDetailActivity modify = OAScreens.opened(goods, OAWareHouseGoodsModifyDetailActivity.class);
        // The modify screen is prefilled from the goods details, which is why category_id 6 is
        // sent below although the category was never touched.
        assertEquals("打印纸", ((EditText) modify.findViewById(R.id.goods_name_et)).getText().toString());
        ((EditText) modify.findViewById(R.id.price_et)).setText("28");
        modify.findViewById(R.id.modify_warehouse_tv).performClick();
        JSONObject sent = CrmScreens.sent("Api/Material/editMaterial");
        assertEquals("41", sent.getString("id"));
        assertEquals("28", sent.getString("price"));
        assertEquals("6", sent.getString("category_id"));
    }

    @Test
    public void aGoodsItemsStockRecordsLeadToARecord() throws Exception {
        // The record list and the single record each get their own answer. Only the single record
        // carries surplus_stock 80, which the detail screen shows.
        mBackend.answer("Api/Material/stockLogList", new JSONArray().put(new JSONObject().put("id", "91").put("type", "1").put("num", "20")
                .put("operator", "赵六").put("time", "1700000000")).toString());
        mBackend.answer("Api/Material/getStockLog", new JSONObject().put("id", "91").put("type", "1").put("num", "20").put("operator", "赵六")
                .put("surplus_stock", "80").put("time", "1700000000").toString());
        OAWarehouseGoodsDetailActivity goods = openGoods();
        // The goods page lists setUp's stock_log_list directly; type 1 with num 20 is shown as
        // +20.
        assertEquals("+20", CrmTest.text(goods.findViewById(R.id.stock_record_lv), R.id.stock_record_num_tv));
        goods.findViewById(R.id.stock_record_more_tv).performClick();
        OAWareHouseStockLogList records = OAScreens.opened(goods, OAWareHouseStockLogList.class);
        ListView rows = CrmScreens.list(records, R.id.list_view);
        // Clicking at getHeaderViewsCount() hits the first data row whatever headers the list has.
        CrmScreens.click(rows, rows.getHeaderViewsCount());
        OAWareHouseStockLogDetailAcitivity record = OAScreens.opened(records, OAWareHouseStockLogDetailAcitivity.class);
        // Awaited because the record's own request fills the screen after it opens.
        OAScreens.await(record, R.id.log_stocknum_tv, "80");
        // type 1 is shown as 入库.
        assertEquals("入库", CrmTest.text(record, R.id.log_type_tv));
    }

    @Test
    public void aGoodsCategoryIsAddedAndAnotherDeleted() throws Exception {
        mBackend.answer("Api/Material/addCategory", "[]");
        mBackend.answer("Api/Material/deleteCategory", "[]");
        OAWarehouseGoodsDetailActivity goods = openGoods();
        goods.findViewById(R.id.goods_detail_setting_iv).performClick();
        CrmScreens.click((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list), 0);
        OAWareHouseGoodsModifyDetailActivity modify = OAScreens.opened(goods, OAWareHouseGoodsModifyDetailActivity.class);
        // This layout opens the category chooser for the goods item.
        modify.findViewById(R.id.cagety_layout).performClick();
        OAWareHouseGoodsCheckTypeActivity categories = OAScreens.opened(modify, OAWareHouseGoodsCheckTypeActivity.class);
        ListView rows = CrmScreens.list(categories, R.id.list_view);
        // Row 1 holds the category 耗材 from setUp's category list.
        assertEquals("耗材", CrmTest.text(CrmScreens.row(rows, 1), R.id.name_tv));
        categories.findViewById(R.id.add_type_tv).performClick();
        OAWareHouseAddGoodsCheckTypeActivity add = OAScreens.opened(categories, OAWareHouseAddGoodsCheckTypeActivity.class);
        ((EditText) add.findViewById(R.id.comment_et)).setText("办公家具");
        add.findViewById(R.id.sure_tv).performClick();
        JSONObject sent = CrmScreens.sent("Api/Material/addCategory");
        assertEquals("办公家具", sent.getString("category_name"));
        // depot_id 3 is the warehouse the stock screen was opened for, carried down through the
        // goods, modify and category screens.
        assertEquals("3", sent.getString("depot_id"));

        // Deleting uses the row's own del_tv button followed by a confirmation. The id sent is
        // category id 6, not the row position.
        CrmScreens.row(rows, 1).findViewById(R.id.del_tv).performClick();
        CrmScreens.confirm();
        assertEquals("6", CrmScreens.sent("Api/Material/deleteCategory").getString("id"));
    }

    @Test
    public void aWarehousesMembersAreShownFromThePermissionSettings() throws Exception {
        // One member in per_member_array and an empty view_member_array.
        mBackend.answer("Api/Material/getDepotInfo", new JSONObject().put("per_member_array", new JSONArray().put(new JSONObject()
                .put("member_id", "9").put("name", "张伟").put("avatar", ""))).put("view_member_array", new JSONArray()).toString());
        // the company's permission settings, post 18, open the warehouses to choose one
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAWareHouseManageActivity.class)
                .putExtra("extra:id", "18").putExtra("extra:shop_id", "12").putExtra("extra:isowner", true)
                .putExtra("extra:permission", true).putExtra("extra:from_where", "1");
        // Built directly with these extras instead of through the company home; with them, a row
        // click opens the permission screen rather than the stock screen.
        OAWareHouseManageActivity warehouses = Robolectric.buildActivity(OAWareHouseManageActivity.class, intent).setup().get();
        CrmScreens.click(CrmScreens.list(warehouses, R.id.list_view), 1);
        OAWareHousePermissionManageActivity permissions = OAScreens.opened(warehouses, OAWareHousePermissionManageActivity.class);
        android.widget.GridView managers = (android.widget.GridView) permissions.findViewById(R.id.permission_grid);
        // One member yields a grid count of 3, so the grid holds cells besides members. The test
        // waits for that count before reading cell 0.
        TestBackend.idleUntil("the warehouse's members", () -> managers.getAdapter().getCount() == 3);
        assertEquals("张伟", CrmTest.text(managers.getAdapter().getView(0, null, managers), R.id.item_name));
        // The permission screen asks for the clicked warehouse, id 3.
        assertEquals("3", CrmScreens.sent("Api/Material/getDepotInfo").getString("id"));
    }

    /** The warehouses of the company home, by its super manager: the "后勤" tab's second module. */
    private OAWareHouseManageActivity openWarehouses() throws Exception {
        return CrmScreens.openModule(mBackend, R.id.tvTab5, 1, OAWareHouseManageActivity.class, "1000");
    }

    /** The stock of the first warehouse. */
    private OAWareHourseManagerIndexActivity openStock() throws Exception {
        OAWareHouseManageActivity warehouses = openWarehouses();
        CrmScreens.click(CrmScreens.list(warehouses, R.id.list_view), 1);
        OAWareHourseManagerIndexActivity stock = OAScreens.opened(warehouses, OAWareHourseManagerIndexActivity.class);
        // Waits for the 120 from setUp's stock answer, so callers start with the stock loaded; a
        // test that changes that answer cannot use this helper.
        OAScreens.await(stock, R.id.warehouse_all_count, "库存总数：120");
        return stock;
    }

    /** Stock out of the warehouse's first goods item: "出库", the item, "出库" again. */
    private OAWareHouseAddOrDeleteGoodsActivity openStockOut() throws Exception {
        // Registered before the screens open so the submit gets a reply. The test without a
        // recipient checks that nothing is sent anyway.
        mBackend.answer(CHANGE_STOCK, "[]");
        OAWareHourseManagerIndexActivity stock = openStock();
        // warehouse_out_rl starts the stock-out path. Clicking an item then shows a dialog whose
        // take_warehouse_out button opens the form for that item.
        stock.findViewById(R.id.warehouse_out_rl).performClick();
        OAWareHouseStockListActivity goods = OAScreens.opened(stock, OAWareHouseStockListActivity.class);
        CrmScreens.click(CrmScreens.list(goods, R.id.list_view), 1);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.take_warehouse_out).performClick();
        return OAScreens.opened(goods, OAWareHouseAddOrDeleteGoodsActivity.class);
    }

    /** The page of the warehouse's first goods item. */
    private OAWarehouseGoodsDetailActivity openGoods() throws Exception {
        OAWareHourseManagerIndexActivity stock = openStock();
        CrmScreens.click(CrmScreens.list(stock, R.id.list_view), 1);
        OAWarehouseGoodsDetailActivity goods = OAScreens.opened(stock, OAWarehouseGoodsDetailActivity.class);
        // Waiting on the goods name ensures the details answer has filled the page before any test
        // reads or clicks it.
        OAScreens.await(goods, R.id.goods_name, "打印纸");
        return goods;
    }
}
