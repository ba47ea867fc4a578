/*
 * Walks the purchasing screens opened from the company home. setUp answers the supplier list, the
 * categories and the trackers, and each test adds the answers its own path needs. Post 30 is
 * passed to open them as a manager and post 31 as a member who may only read. Tests click through
 * screens, take each activity that was opened, and check the last request body through
 * CrmScreens.sent, or check a toast and the absence of a request. answerSupplier and order build
 * supplier 21 and its order 61, which is why those ids recur in the assertions.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseAddCheckTypeActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseAddCutomerActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseAddFollowUpActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseAddOrderActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseCustomerListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseDetailActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseFollowupActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseNewMessageListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseOrderDetailActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseSearchListActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseSelectTypeActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.app.xmmj.oa.purchase.activity.OAPurchaseSupplierDynamicActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Purchasing, opened from a company home's "后勤" tab by a member whose post may manage it (post
 * 30): statistics, suppliers, purchase orders, follow-ups, categories and messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Endpoint keys shared by the tests and helpers. SUPPLIERS also serves the search screen, so
     * search is checked by the keyword it sends.
     */
    static final String SUPPLIERS = "Api/Supplier/getCustomerList";
    static final String SUPPLIER = "Api/Supplier/getCustomerInfo";
    static final String ORDER = "Api/Supplier/getBusinessInfo";
    static final String ADD_SUPPLIER = "Api/Supplier/addCustomer";

    /**
     * Replaced in every setUp by the signed-in backend; each test's answers and requests go
     * through it.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // Two suppliers, 21 and 22, with unread_count 0. The message test answers this key again
        // with a count of 3.
        mBackend.answer(SUPPLIERS, new JSONObject().put("unread_count", 0).put("data", new JSONArray()
                .put(supplier("21", "鹭岛纸业")).put(supplier("22", "海沧五金"))).toString());
        // One supplier category, id 4, which the forms pick as row 1 of the category list.
        mBackend.answer("Api/Supplier/getCustomerCategory", new JSONArray().put(new JSONObject().put("id", "4").put("category_name", "办公用品")).toString());
        // Trackers are answered empty; the new-supplier form shows the member as tracker instead.
        mBackend.answer("Api/Supplier/getTrackerList", "[]");
    }

    @Test
    public void thePurchaseHomeShowsItsTotalsAMembersOrdersAndTheSuppliers() throws Exception {
        // Totals mix strings and a number, and done_amount is shown with 元 appended. There is one
        // ranking entry, member 9, whose orders are opened below.
        mBackend.answer("Api/Supplier/getStatisticInfo", new JSONObject().put("total_amount", "80000").put("done_amount", 50000)
                .put("customer_total_num", "6").put("business_total_num", "9").put("business_total_list", new JSONArray())
                .put("business_rank_list", new JSONArray().put(new JSONObject().put("member_id", "9").put("member_name", "张伟")
                        .put("business_count", "3").put("business_amount", "30000"))).toString());
        mBackend.answer("Api/Supplier/getMemberBusinessList", new JSONArray().put(new JSONObject().put("id", "61")
                .put("business_name", "打印纸").put("amount", "3000").put("status", 2)).toString());
        mBackend.answer("Api/Supplier/deleteCustomer", "[]");
        OAPurchaseStatisticalIndexActivity purchase = openPurchase("30");
        OAScreens.await(purchase, R.id.total_all_sum_tv, "80000");
        assertEquals("50000元", CrmTest.text(purchase, R.id.total_complie_sum_tips_tv));
        GridView board = (GridView) purchase.findViewById(R.id.leaderboard_gv);
        // The ranking grid fills only after the answer arrives, so the test polls until it has a
        // cell before clicking the first one.
        TestBackend.idleUntil("the ranking", () -> board.getAdapter().getCount() > 0);
        board.performItemClick(board.getAdapter().getView(0, null, board), 0, 0);
        OAPurchaseCustomerListActivity orders = OAScreens.opened(purchase, OAPurchaseCustomerListActivity.class);
        // Row 1 holds the first entry and row 2 the second, as the second supplier is read at row
        // 2 below. The member_id check shows the orders were asked for on behalf of the ranked
        // member.
        assertEquals("打印纸", CrmTest.text(CrmScreens.row(CrmScreens.list(orders, R.id.crm_list), 1), R.id.custom_name));
        assertEquals("9", CrmScreens.sent("Api/Supplier/getMemberBusinessList").getString("member_id"));

        purchase.findViewById(R.id.customerTab).performClick();
        ListView suppliers = CrmScreens.list(purchase, R.id.crm_list);
        assertEquals("海沧五金", CrmTest.text(CrmScreens.row(suppliers, 2), R.id.custom_name));
        // The long-press listener is called directly with the second supplier's row view, position
        // 2 and id 2.
        suppliers.getOnItemLongClickListener().onItemLongClick(suppliers, CrmScreens.row(suppliers, 2), 2, 2);
        // Loads are counted before confirming, so the wait below can tell a reload after the
        // delete apart from the first load.
        int loads = CrmScreens.count(mBackend, SUPPLIERS);
        // The dialog's text is compared, and accepting it sends the delete for supplier 22.
        assertEquals("是否删除客户", CrmScreens.confirm());
        assertEquals("22", CrmScreens.sent("Api/Supplier/deleteCustomer").getString("id"));
        // The list has to be asked for again after a delete; a count above the saved one proves
        // that it was.
        TestBackend.idleUntil("the list loaded again", () -> CrmScreens.count(mBackend, SUPPLIERS) > loads);
        purchase.findViewById(R.id.search_lay).performClick();
        OAPurchaseSearchListActivity search = OAScreens.opened(purchase, OAPurchaseSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("纸");
        search.findViewById(R.id.iv_search).performClick();
        OAScreens.await(search, R.id.custom_name, "鹭岛纸业");
        // Search reuses SUPPLIERS, so its rows are the setUp list. The real check is the keyword
        // sent with the request.
        assertEquals("纸", CrmScreens.sent(SUPPLIERS).getString("keyword"));
    }

    @Test
    public void aSupplierIsAddedWithItsCategoryAndTheMemberAsTracker() throws Exception {
        // The form is opened by a post-31 member whose stored user info is member 7, so tracker_id
        // 7 is expected.
        OAPurchaseAddCutomerActivity form = newSupplierForm();
        fillSupplier(form, "湖里区火炬路5号");
        // Choosing row 1 of the category list fills the form with category 4, as the text check
        // and category_id confirm.
        CrmScreens.choose(form, R.id.customer_type_rl, R.id.list_view, 1);
        assertEquals("办公用品", CrmTest.text(form, R.id.customer_type_et));
        form.findViewById(R.id.commit_tv).performClick();
        // The commit asks for confirmation; accepting it is what sends ADD_SUPPLIER.
        CrmScreens.confirm();
        JSONObject sent = CrmScreens.sent(ADD_SUPPLIER);
        // The field ids cross over: customer_name_et's text goes out as company_name, and
        // company_name_et's as name.
        assertEquals("鹭岛纸业", sent.getString("company_name"));
        assertEquals("陈经理", sent.getString("name"));
        assertEquals("4", sent.getString("category_id"));
        assertEquals("7", sent.getString("tracker_id"));
    }

    @Test
    public void aSupplierWithoutAnAddressIsNotSent() throws Exception {
        OAPurchaseAddCutomerActivity form = newSupplierForm();
        // Every field is filled except the address, which is left empty.
        fillSupplier(form, "");
        form.findViewById(R.id.commit_tv).performClick();
        assertEquals("请填写供应商地址", ShadowToast.getTextOfLatestToast());
        // The toast names the missing address, and no ADD_SUPPLIER request was recorded.
        assertNull(mBackend.last(ADD_SUPPLIER));
    }

    @Test
    public void aSupplierShowsItsOrdersProfileAndRecord() throws Exception {
        answerSupplier();
        // One record entry, with its time as a string of seconds.
        mBackend.answer("Api/Supplier/getCustomerLogList", new JSONArray().put(new JSONObject().put("content", "张伟新建了供应商")
                .put("time", "1600000000")).toString());
        OAPurchaseDetailActivity detail = openSupplier();
        // The supplier page lists order 61 from business_list as its first row.
        assertEquals("打印纸", CrmTest.text(CrmScreens.row(CrmScreens.list(detail, R.id.crm_list), 1), R.id.crm_detail_title));
        detail.findViewById(R.id.detail_customer_rl).performClick();
        // Tapping the profile strip shows the supplier's own details in the header.
        OAScreens.await(detail, R.id.head_customer_name_tv, "鹭岛纸业");
        detail.findViewById(R.id.right_tv).performClick();
        OAPurchaseSupplierDynamicActivity record = OAScreens.opened(detail, OAPurchaseSupplierDynamicActivity.class);
        OAScreens.await(record, R.id.crm_dynamic_title, "张伟新建了供应商");
        // The record is asked for with the supplier's id, 21, taken from the page it was opened
        // from.
        assertEquals("21", CrmScreens.sent("Api/Supplier/getCustomerLogList").getString("customer_id"));
    }

    @Test
    public void aPurchaseOrderIsCreatedWithItsCategoryAndStatusAndAnotherShownForEditingAndDeleted() throws Exception {
        answerSupplier();
        mBackend.answer("Api/Supplier/getBusinessCategoryList", new JSONArray().put(new JSONObject().put("id", "8").put("category_name", "耗材")).toString());
        mBackend.answer("Api/Supplier/addBusiness", "[]");
        mBackend.answer("Api/Supplier/deleteBusiness", "[]");
        OAPurchaseDetailActivity detail = openSupplier();
        // The first order row is taken now, before the add form opens, and its edit and delete
        // controls are clicked afterwards.
        View order = CrmScreens.row(CrmScreens.list(detail, R.id.crm_list), 1);
        detail.findViewById(R.id.head_business_add_tv).performClick();
        OAPurchaseAddOrderActivity add = OAScreens.opened(detail, OAPurchaseAddOrderActivity.class);
        ((EditText) add.findViewById(R.id.business_name_et)).setText("硒鼓");
        ((EditText) add.findViewById(R.id.business_amount_et)).setText("1200");
        add.findViewById(R.id.customer_type_et).performClick();
        // Status is picked by its label; 询价中 is expected to be sent as status 2.
        CrmScreens.pick("询价中");
        // Order category 8 comes from row 1 of the order category list.
        CrmScreens.choose(add, R.id.customer_order_type_rl, R.id.list_view, 1);
        add.findViewById(R.id.commit_tv).performClick();
        CrmScreens.confirm();
        JSONObject sent = CrmScreens.sent("Api/Supplier/addBusiness");
        assertEquals("21", sent.getString("customer_id"));
        assertEquals("硒鼓", sent.getString("name"));
        assertEquals("8", sent.getString("category_id"));
        // Status goes out as a number, read with getInt.
        assertEquals(2, sent.getInt("status"));

        order.findViewById(R.id.tv_modify).performClick();
        // Editing order 61, whose status is 2, opens the same form with 询价中 already shown.
        assertEquals("询价中", CrmTest.text(OAScreens.opened(detail, OAPurchaseAddOrderActivity.class), R.id.customer_type_et));
        order.findViewById(R.id.tv_delete).performClick();
        // Deleting asks first, and confirming sends the order's id, 61.
        assertEquals("是否删除业务单", CrmScreens.confirm());
        assertEquals("61", CrmScreens.sent("Api/Supplier/deleteBusiness").getString("id"));
    }

    @Test
    public void anOrderInAStatusWithoutALabelIsListedAndOpens() throws Exception {
        // Status 6 has no label on these screens, so the status line stops at its colon.
        answerSupplier(6);
        // The order page reads status 6 from ORDER as well, so both pages are checked for the same
        // empty label.
        mBackend.answer(ORDER, order(new JSONArray()).put("status", 6).toString());
        OAPurchaseDetailActivity detail = openSupplier();
        assertEquals("跟进状态：", CrmTest.text(CrmScreens.row(CrmScreens.list(detail, R.id.crm_list), 1), R.id.crm_detail_status));
        CrmScreens.click(CrmScreens.list(detail, R.id.crm_list), 1);
        OAPurchaseOrderDetailActivity order = OAScreens.opened(detail, OAPurchaseOrderDetailActivity.class);
        OAScreens.await(order, R.id.crm_detail_title, "打印纸");
        assertEquals("跟进状态：", CrmTest.text(order, R.id.crm_detail_status));
    }

    @Test
    public void pullingUpASuppliersOrdersAddsTheNextPage() throws Exception {
        answerSupplier();
        OAPurchaseDetailActivity detail = openSupplier();
        ListView orders = CrmScreens.list(detail, R.id.crm_list);
        // Reading row 1 waits until the first page is in, before the pull is made.
        CrmScreens.row(orders, 1);
        PullToRefreshListView view = (PullToRefreshListView) detail.findViewById(R.id.crm_list);
        // No drag is performed; the private mOnRefreshListener2 field is read through reflection
        // and its pull-up callback is called directly.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(view, "mOnRefreshListener2").onPullUpToRefresh(view);
        // Rows are counted without header and footer views. The next page answers the same single
        // order, so two rows show it was appended and did not replace the first.
        TestBackend.idleUntil("the next page added", () -> orders.getAdapter().getCount()
                - orders.getHeaderViewsCount() - orders.getFooterViewsCount() == 2);
        // The last SUPPLIER request asked for page 2.
        assertEquals(2, CrmScreens.sent(SUPPLIER).getInt("page"));
    }

    @Test
    public void aPurchaseOrderOpensWithItsCommentsAndTakesAnother() throws Exception {
        answerSupplier();
        // Order 61 with no follow-ups and one fixed comment.
        mBackend.answer(ORDER, order(new JSONArray()).toString());
        mBackend.answer("Api/Supplier/addBusinessComment", "[]");
        OAPurchaseOrderDetailActivity order = openOrder();
        // The comment's content appears in the order's comment list.
        assertEquals("已催送货", CrmTest.text(order.findViewById(R.id.bunisness_list_comment), R.id.item_desc));
        order.findViewById(R.id.business_comment).performClick();
        CommentInputActivity comment = OAScreens.opened(order, CommentInputActivity.class);
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("明天到货");
        comment.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject sent = CrmScreens.sent("Api/Supplier/addBusinessComment");
        // The comment is sent for order 61 with the typed text.
        assertEquals("61", sent.getString("business_id"));
        assertEquals("明天到货", sent.getString("content"));
    }

    @Test
    public void theTrackerReadsAPurchaseOrdersFollowUpsAndWritesOne() throws Exception {
        // One follow-up used both in the order summary and in the full list; its status is 2, with
        // the name 询价中.
        JSONObject call = new JSONObject().put("content", "电话催货").put("follow_time", "2024-05-06 10:00").put("class_name", "电话")
                .put("follow_status", 2).put("follow_status_name", "询价中").put("member_name", "赵六");
        answerSupplier();
        mBackend.answer(ORDER, order(new JSONArray().put(call)).toString());
        mBackend.answer("Api/Supplier/getBusinessFollowList", new JSONArray().put(call).toString());
        mBackend.answer("Api/Supplier/addBusinessFollow", "[]");
        OAPurchaseOrderDetailActivity order = openOrder();
        // The 查看更多 link is clicked once it shows, which opens the full follow-up list.
        OAScreens.await(order, R.id.crm_detail_followup_record_jump_tv, "查看更多").performClick();
        OAPurchaseFollowupActivity followUps = OAScreens.opened(order, OAPurchaseFollowupActivity.class);
        assertEquals("电话催货", CrmTest.text(CrmScreens.row(CrmScreens.list(followUps, R.id.followup_list), 1), R.id.followup_content_tv));
        followUps.findViewById(R.id.head_business_add_tv).performClick();
        OAPurchaseAddFollowUpActivity add = OAScreens.opened(followUps, OAPurchaseAddFollowUpActivity.class);
        add.findViewById(R.id.add_followup_time_rl).performClick();
        // The time picker is accepted with pick(null), so no particular time is asserted.
        CrmScreens.pick(null);
        add.findViewById(R.id.add_followup_type_rl).performClick();
        CrmScreens.pick("拜访");
        add.findViewById(R.id.add_followup_status_rl).performClick();
        // 送货中 is expected to go out as follow_status 3.
        CrmScreens.pick("送货中");
        ((EditText) add.findViewById(R.id.add_followup_et_content)).setText("上门验货");
        add.findViewById(R.id.submit_tv).performClick();
        CrmScreens.confirm();
        JSONObject sent = CrmScreens.sent("Api/Supplier/addBusinessFollow");
        // The follow-up belongs to order 61 and carries the typed content.
        assertEquals("61", sent.getString("business_id"));
        assertEquals("上门验货", sent.getString("content"));
        assertEquals(3, sent.getInt("follow_status"));
    }

    @Test
    public void aSupplierCategoryIsAddedAndAnotherDeletedWhileChoosingOne() throws Exception {
        mBackend.answer("Api/Supplier/addCustomerCategory", "[]");
        mBackend.answer("Api/Supplier/deleteCustomerCategory", "[]");
        OAPurchaseAddCutomerActivity form = newSupplierForm();
        form.findViewById(R.id.customer_type_rl).performClick();
        OAPurchaseSelectTypeActivity categories = OAScreens.opened(form, OAPurchaseSelectTypeActivity.class);
        ListView rows = CrmScreens.list(categories, R.id.list_view);
        // The category list shows category 4 at row 1 before anything changes.
        assertEquals("办公用品", CrmTest.text(CrmScreens.row(rows, 1), R.id.name_tv));
        // The right button opens the form for a new category.
        categories.findViewById(R.id.right_tv).performClick();
        OAPurchaseAddCheckTypeActivity add = OAScreens.opened(categories, OAPurchaseAddCheckTypeActivity.class);
        ((EditText) add.findViewById(R.id.comment_et)).setText("原材料");
        add.findViewById(R.id.sure_tv).performClick();
        // Only the new name is sent; the list's answer stays the same, so row 1 is still category
        // 4.
        assertEquals("原材料", CrmScreens.sent("Api/Supplier/addCustomerCategory").getString("category_name"));

        // The delete control on category 4's row asks first; confirming sends id 4.
        CrmScreens.row(rows, 1).findViewById(R.id.del_tv).performClick();
        CrmScreens.confirm();
        assertEquals("4", CrmScreens.sent("Api/Supplier/deleteCustomerCategory").getString("id"));
    }

    @Test
    public void theHomeTipOpensThePurchaseMessages() throws Exception {
        // Replaces setUp's supplier answer with unread_count 3 and no suppliers, which is what the
        // tip's text is built from.
        mBackend.answer(SUPPLIERS, new JSONObject().put("unread_count", 3).put("data", new JSONArray()).toString());
        // One message about order 61; its title is what the message row shows.
        mBackend.answer("Api/Supplier/getMessageList", new JSONArray().put(new JSONObject().put("type", "441").put("title", "采购提醒")
                .put("body", "请跟进采购单").put("business_id", "61").put("business_name", "打印纸").put("time", "1700000000")).toString());
        OAPurchaseStatisticalIndexActivity purchase = openPurchase("30");
        // The tip is clicked once it reads 您有3条新消息, and this opens the message list.
        OAScreens.await(purchase, R.id.crm_index_new_tips_tv, "您有3条新消息").performClick();
        OAPurchaseNewMessageListActivity messages = OAScreens.opened(purchase, OAPurchaseNewMessageListActivity.class);
        assertEquals("采购提醒", CrmTest.text(CrmScreens.row(CrmScreens.list(messages, R.id.message_lv), 1), R.id.status_tv));
    }

    /** The purchase home of a member of the posts given: the "后勤" tab's first module. */
    private OAPurchaseStatisticalIndexActivity openPurchase(String... posts) throws Exception {
        // The purchase home is the module at index 0 under tvTab5, opened for the given post ids.
        return CrmScreens.openModule(mBackend, R.id.tvTab5, 0, OAPurchaseStatisticalIndexActivity.class, posts);
    }

    /** A new supplier, by a member whose post may only read the purchasing (post 31): the tracker is the member. */
    private OAPurchaseAddCutomerActivity newSupplierForm() throws Exception {
        // ADD_SUPPLIER is answered here, so any test that uses this form can submit it.
        mBackend.answer(ADD_SUPPLIER, "[]");
        OAPurchaseStatisticalIndexActivity purchase = openPurchase("31");
        // The user info is stored after openPurchase and before the form opens, and the form shows
        // member 7 as tracker.
        DaoSharedPreferences.getInstance().setUserInfo(new JSONObject().put("member_id", "7").put("name", "赵六").toString());
        purchase.findViewById(R.id.customerTab).performClick();
        // On the supplier tab, the right button opens the new-supplier form.
        purchase.findViewById(R.id.right_tv).performClick();
        OAPurchaseAddCutomerActivity form = OAScreens.opened(purchase, OAPurchaseAddCutomerActivity.class);
        assertEquals("赵六", CrmTest.text(form, R.id.customer_tracker_et));
        return form;
    }

    /**
     * Fills the four text fields of a supplier. Only the address varies, so the missing-address
     * test can reuse it.
     */
    private static void fillSupplier(Activity form, String address) {
        ((EditText) form.findViewById(R.id.customer_name_et)).setText("鹭岛纸业");
        ((EditText) form.findViewById(R.id.company_name_et)).setText("陈经理");
        ((EditText) form.findViewById(R.id.customer_phone_et)).setText("13912345678");
        ((EditText) form.findViewById(R.id.customer_address_et)).setText(address);
    }

    /** Supplier 21 with its purchase order 61, as its page answers it. */
    private void answerSupplier() throws Exception {
        // Status 2 is the one the order tests expect to see as 询价中.
        answerSupplier(2);
    }

    /** Supplier 21 with its purchase order 61 in that status. */
    private void answerSupplier(int status) throws Exception {
        // Supplier 21 with business_list holding order 61 in the given status. tracker_id 7
        // matches the member the form tests store.
        mBackend.answer(SUPPLIER, new JSONObject().put("id", "21").put("name", "鹭岛纸业").put("company_name", "陈经理")
                .put("phone", "13912345678").put("category_name", "办公用品").put("tracker", "赵六").put("tracker_id", "7").put("star_level", "4")
                .put("business_list", new JSONArray().put(new JSONObject().put("id", "61").put("business_name", "打印纸").put("amount", "3000")
                        .put("status", status).put("business_category_name", "耗材"))).toString());
    }

    /** The page of the first supplier, from the purchase home's supplier tab. */
    private OAPurchaseDetailActivity openSupplier() throws Exception {
        // Post 30 on the supplier tab; row 1 is supplier 21 from setUp's list.
        OAPurchaseStatisticalIndexActivity purchase = openPurchase("30");
        purchase.findViewById(R.id.customerTab).performClick();
        CrmScreens.click(CrmScreens.list(purchase, R.id.crm_list), 1);
        return OAScreens.opened(purchase, OAPurchaseDetailActivity.class);
    }

    /** The page of the first supplier's first purchase order. */
    private OAPurchaseOrderDetailActivity openOrder() throws Exception {
        OAPurchaseDetailActivity detail = openSupplier();
        // Row 1 on the supplier page is order 61. The page counts as loaded once its title reads
        // the order's name.
        CrmScreens.click(CrmScreens.list(detail, R.id.crm_list), 1);
        OAPurchaseOrderDetailActivity order = OAScreens.opened(detail, OAPurchaseOrderDetailActivity.class);
        OAScreens.await(order, R.id.crm_detail_title, "打印纸");
        return order;
    }

    /** Purchase order 61 as its page answers it, tracked by the member, with a comment. */
    private static JSONObject order(JSONArray followUps) throws Exception {
        // follow_count is taken from the array passed in, so an empty array gives 0 and the
        // one-entry array in the follow-up test gives 1. There is always exactly one comment, 82.
        return new JSONObject().put("id", "61").put("name", "打印纸").put("amount", "3000").put("status", 2)
                .put("business_category_name", "耗材").put("tracker_id", "7").put("description", "A4打印纸50箱")
                .put("comment_count", 1).put("follow_count", followUps.length()).put("follow_list", followUps)
                .put("comment_list", new JSONArray().put(new JSONObject().put("id", "82").put("member_id", "9")
                        .put("member_name", "张伟").put("avatar", "").put("content", "已催送货").put("time", "1700000000")));
    }

    /** A supplier as the supplier lists answer it. */
    static JSONObject supplier(String id, String name) throws Exception {
        // All list suppliers share these fields; only id and name differ.
        return new JSONObject().put("id", id).put("name", name).put("company_name", "陈经理").put("tracker", "赵六")
                .put("amount_total", "3000").put("star_level", "4").put("status", 1).put("is_new", 0);
    }
}
