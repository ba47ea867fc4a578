/*
 * Tests the CRM screens under Robolectric against a backend that answers each API path with the
 * JSON set up in the test, then checks what the screens show and the JSON bodies they send. Each
 * test signs in and reaches the CRM home through openCrm for a member of a given post: post 19 for
 * most tests, post 25 for the new-customer form. From there it moves to lists, details and forms
 * via OAScreens.opened. Shared answers come from answerTypes, answerCustomer, order and customer,
 * so the ids 2, 3, 5, 31, 61 and 71 line up between the answers and the asserted request bodies.
 * Results from child screens are handed back by hand, and confirmation dialogs are answered
 * through CrmScreens.confirm.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OACRMAddBussinessAcitivity;
import com.app.xmmj.oa.activity.OACRMCustomerDynamicActivity;
import com.app.xmmj.oa.activity.SelectMemberRadioActivity;
import com.app.xmmj.oa.newcrm.activity.OACRMDailyTurnoverActivity;
import com.app.xmmj.oa.newcrm.activity.OACRMTurnoverGoalActivity;
import com.app.xmmj.oa.newcrm.activity.OACRMTurnoverListActivity;
import com.app.xmmj.oa.newcrm.activity.OACrmCustomIndexActivity;
import com.app.xmmj.oa.newcrm.activity.OACrmCustomRankingActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddCheckTypeActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddFollowupActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMChooseTransferBusinessActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMFollowupActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMPersonBusinessActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMSearchListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmSelectTypeActivity;
import com.app.xmmj.oa.newcrm.xclchartview.BarChart03View;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The CRM, opened from a company home's "业务" tab by a member whose post may add customers
 * (post 19): its statistics, customers, business orders, follow-ups and turnover.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmTest {

    /**
     * Path of the home statistics. Its totals and targets decide the figures and the up arrows on
     * the CRM home.
     */
    static final String STATISTICS = "Api/Customer/getNewStatisticInfo";
    /**
     * Path of the customer lists. The search screen also posts its keyword here, and reloads are
     * counted on it.
     */
    static final String CUSTOMERS = "Api/Customer/getCustomerList";
    /**
     * Path of new customers. The missing-phone test checks that nothing was posted to it.
     */
    static final String ADD_CUSTOMER = "Api/Customer/addCustomer";
    /**
     * Path of a single business order's details. Each order test answers it with order(...),
     * sometimes with the status replaced.
     */
    static final String ORDER = "Api/Customer/getBusinessInfo";

    /**
     * Made fresh per test in setUp. Answers are set per path, and sent bodies are read back
     * through last(), awaitRequest or CrmScreens.sent.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // signIn gives this test's session and its backend. Answers must be set before the screen
        // asking for them opens.
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theCrmHomeShowsTurnoverAgainstTargetsAndTheRankingsLeadToAMembersCustomers() throws Exception {
        // The year total 12000 is over its target 10000, so ivUpStandYear is shown. The month
        // total 800 is under 1000, so ivUpStandMonth is gone.
        mBackend.answer(STATISTICS, new JSONObject().put("total_amount", "56000").put("current_year_total", "12000")
                .put("current_year_target", "10000").put("current_month_total", "800").put("current_month_target", "1000")
                .put("customer_total_num", "42").put("current_year_num", "9").put("current_month_num", "3").toString());
        // One turnover-ranking row, shown with the "NO.1  " prefix before the member's name.
        mBackend.answer("Api/Customer/getTurnoverBankList", new JSONArray().put(new JSONObject().put("tracker_id", "9")
                .put("member_name", "张伟").put("business_amount", "8800").put("member_avatar", "")).toString());
        // One month of real and target amounts, enough for the trend chart to have data.
        mBackend.answer("Api/Customer/getTrendChart", new JSONObject()
                .put("real_arr", new JSONArray().put(new JSONObject().put("sum_amount", 300).put("month_id", "1")))
                .put("target_arr", new JSONArray().put(new JSONObject().put("sum_amount", 500).put("month_id", "1"))).toString());
        // The customer ranking has num "6", which the row shows as "总客户数6人".
        mBackend.answer("Api/Customer/getCustomerRank", new JSONArray().put(new JSONObject().put("member_id", "9")
                .put("member_name", "张伟").put("num", "6").put("member_avatar", "")).toString());
        mBackend.answer("Api/Customer/getMemberCustomerList", new JSONArray().put(customer("31", "林先生")).toString());
        // The home is opened for post 19 through the "业务" tab, with the statistics answered
        // beforehand.
        OANewCrmIndexListActivity crm = CrmScreens.openModule(mBackend, R.id.tvTab3, 0, OANewCrmIndexListActivity.class, "19");

        OAScreens.await(crm, R.id.moneyTotal, "56000");
        // The year's total and target are joined as "12000/10000(目标)".
        assertEquals("12000/10000(目标)", text(crm, R.id.moneyTotalYear));
        assertEquals(View.VISIBLE, crm.findViewById(R.id.ivUpStandYear).getVisibility());
        assertEquals(View.GONE, crm.findViewById(R.id.ivUpStandMonth).getVisibility());
        OAScreens.await(crm.findViewById(R.id.lvRankingTurnover), R.id.tvName, "NO.1  张伟");

        // detail_customer_rl switches the home to its customer page, where the total 42 and the
        // customer ranking appear.
        crm.findViewById(R.id.detail_customer_rl).performClick();
        OAScreens.await(crm, R.id.customTotal, "42");
        ListView ranking = (ListView) crm.findViewById(R.id.lvCustomerRanking);
        // This ranking's first member is row 0, while the pull-to-refresh lists elsewhere in this
        // file count their first entry as row 1.
        assertEquals("总客户数6人", text(CrmScreens.row(ranking, 0), R.id.tvMoney));
        CrmScreens.click(ranking, 0);
        OACrmCustomRankingActivity customers = OAScreens.opened(crm, OACrmCustomRankingActivity.class);
        OAScreens.await(customers, R.id.custom_name, "林先生");
        assertEquals("张伟-客户", text(customers, R.id.title_tv));
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Customer/getMemberCustomerList").body);
        assertEquals("9", sent.getString("member_id"));
        // The ranked member's customers are asked for with member_id "9" from the ranking row and
        // type 1.
        assertEquals(1, sent.getInt("type"));
    }

    @Test
    public void theCustomerListFiltersByCategoryDeletesACustomerAndSearchesByName() throws Exception {
        // Two customers in answer order: 31 first, then 32.
        mBackend.answer(CUSTOMERS, new JSONObject().put("unread_count", 0).put("data", new JSONArray()
                .put(customer("31", "林先生")).put(customer("32", "王女士"))).toString());
        answerTypes();
        mBackend.answer("Api/Customer/deleteCustomer", "[]");
        OACrmCustomIndexActivity list = allCustomers(openCrm("19"));
        ListView rows = CrmScreens.list(list, R.id.crm_list);
        // Rows 1 and 2 hold the two customers in the order the answer gave them.
        assertEquals("林先生", text(CrmScreens.row(rows, 1), R.id.custom_name));
        assertEquals("王女士", text(CrmScreens.row(rows, 2), R.id.custom_name));

        list.findViewById(R.id.choice_type_view).performClick();
        ListView categories = (ListView) list.findViewById(R.id.group_second_type_lv);
        // The second-level list's row 1 is category 5 from answerTypes.
        assertEquals("重点客户", text(CrmScreens.row(categories, 1), R.id.finance_second_type_name_tv));
        CrmScreens.click(categories, 1);
        // Picking the category reloads the list, and the last request must carry category_id "5"
        // as a string.
        TestBackend.idleUntil("the list of category 5", () -> mBackend.last(CUSTOMERS).body.contains("\"category_id\":\"5\""));

        // The long press goes straight to the list's listener with row 1, customer 31.
        rows.getOnItemLongClickListener().onItemLongClick(rows, CrmScreens.row(rows, 1), 1, 1);
        // The number of list loads is taken before confirming, so the reload after deletion can be
        // told apart from earlier loads.
        int loads = CrmScreens.count(mBackend, CUSTOMERS);
        assertEquals("是否删除客户", CrmScreens.confirm());
        // The delete request carries the long-pressed customer's id.
        assertEquals("31", CrmScreens.sent("Api/Customer/deleteCustomer").getString("id"));
        // After a deletion the list loads again, so the count of list requests grows.
        TestBackend.idleUntil("the list loaded again", () -> CrmScreens.count(mBackend, CUSTOMERS) > loads);

        list.findViewById(R.id.search_lay).performClick();
        OANewCRMSearchListActivity search = OAScreens.opened(list, OANewCRMSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("林");
        search.findViewById(R.id.iv_search).performClick();
        OAScreens.await(search, R.id.custom_name, "林先生");
        // The search screen posts its keyword to the same customer-list path.
        assertEquals("林", CrmScreens.sent(CUSTOMERS).getString("keyword"));
    }

    @Test
    public void theCustomerConfirmedForDeletionIsTheOneLongPressedThoughTheListLoadedAgain() throws Exception {
        mBackend.answer(CUSTOMERS, new JSONObject().put("data", new JSONArray()
                .put(customer("31", "林先生")).put(customer("32", "王女士"))).toString());
        answerTypes();
        mBackend.answer("Api/Customer/deleteCustomer", "[]");
        OACrmCustomIndexActivity list = allCustomers(openCrm("19"));
        ListView rows = CrmScreens.list(list, R.id.crm_list);
        // Customer 31 is long-pressed at row 1, and the confirmation question stays open.
        rows.getOnItemLongClickListener().onItemLongClick(rows, CrmScreens.row(rows, 1), 1, 1);

        // while the question is open the list loads again, the other customer now first
        mBackend.answer(CUSTOMERS, new JSONObject().put("data", new JSONArray()
                .put(customer("32", "王女士")).put(customer("31", "林先生"))).toString());
        ((PullToRefreshListView) list.findViewById(R.id.crm_list)).setRefreshing();
        // The test waits until row 1 shows the other customer, so the list has really reordered
        // before the question is confirmed.
        TestBackend.idleUntil("the list loaded again", () -> "王女士".equals(text(rows.getAdapter().getView(1, null, rows), R.id.custom_name)));
        assertEquals("是否删除客户", CrmScreens.confirm());
        // Although row 1 now holds customer 32, the deletion must still name 31, the customer
        // pressed.
        assertEquals("31", CrmScreens.sent("Api/Customer/deleteCustomer").getString("id"));
    }

    @Test
    public void theFilterClearedOnTheTrackerTabOffersTheCategoriesAgain() throws Exception {
        // Only a category filter is checked here, so one customer and one tracker are enough.
        mBackend.answer(CUSTOMERS, new JSONObject().put("data", new JSONArray().put(customer("31", "林先生"))).toString());
        answerTypes();
        mBackend.answer("Api/Customer/getTrackerList", new JSONArray().put(new JSONObject().put("tracker_id", "9")
                .put("tracker_name", "张伟")).toString());
        OACrmCustomIndexActivity list = allCustomers(openCrm("19"));
        list.findViewById(R.id.choice_type_view).performClick();
        ListView categories = (ListView) list.findViewById(R.id.group_second_type_lv);
        CrmScreens.row(categories, 0);
        // group_type_lv position 3 is the tracker tab, and clear_search_tv is pressed on that tab.
        CrmScreens.click((ListView) list.findViewById(R.id.group_type_lv), 3);
        list.findViewById(R.id.clear_search_tv).performClick();

        list.findViewById(R.id.choice_type_view).performClick();
        CrmScreens.click(categories, 1);
        // After clearing on the tracker tab, the category tab must still offer category 5 and
        // filter by it.
        TestBackend.idleUntil("the list of category 5", () -> mBackend.last(CUSTOMERS).body.contains("\"category_id\":\"5\""));
    }

    @Test
    public void aNewCustomerIsSentWithItsSourceIntentionCategoryAndTheMemberAsTracker() throws Exception {
        OANewCRMAddCustomerActivity form = newCustomerForm();
        // All fields are filled, with a valid phone, so only the choices below decide the request.
        fillCustomer(form, "13912345678");
        // Row 1 of each chooser list is the one entry from answerTypes: source 2, intention 3 and
        // category 5.
        CrmScreens.choose(form, R.id.customer_source_rl, R.id.list_view, 1);
        CrmScreens.choose(form, R.id.customer_bussiness_type_rl, R.id.list_view, 1);
        CrmScreens.choose(form, R.id.customer_type_rl, R.id.list_view, 1);
        assertEquals("展会", text(form, R.id.customer_source_et));
        ((MaterialRatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        form.findViewById(R.id.commit_tv).performClick();
        // Adding asks a confirmation first. The request is sent only after CrmScreens.confirm
        // answers it.
        assertEquals("是否添加客户", CrmScreens.confirm());

        JSONObject sent = CrmScreens.sent(ADD_CUSTOMER);
        assertEquals("林先生", sent.getString("name"));
        assertEquals("13912345678", sent.getString("phone"));
        assertEquals("2", sent.getString("source_id"));
        assertEquals("3", sent.getString("intention_id"));
        assertEquals("5", sent.getString("category_id"));
        // tracker_id "7" is the member id that newCustomerForm stores as the user info, not a
        // value chosen on the form.
        assertEquals("7", sent.getString("tracker_id"));
        // The rating of 4 stars is sent as star_level "4".
        assertEquals("4", sent.getString("star_level"));
        TestBackend.idleUntil("the form closed", form::isFinishing);
    }

    @Test
    public void aCustomerWithoutAPhoneIsNotSent() throws Exception {
        OANewCRMAddCustomerActivity form = newCustomerForm();
        // The phone is empty while every other field is filled, so the phone check is the one that
        // stops the submit.
        fillCustomer(form, "");
        form.findViewById(R.id.commit_tv).performClick();
        assertEquals("请填写客户电话", ShadowToast.getTextOfLatestToast());
        // No add request is recorded at all.
        assertNull(mBackend.last(ADD_CUSTOMER));
    }

    @Test
    public void aCustomerShowsItsBusinessOrdersProfileAndRecord() throws Exception {
        answerCustomer();
        mBackend.answer("Api/Customer/deleteBusiness", "[]");
        mBackend.answer("Api/Customer/getCustomerLogList", new JSONArray().put(new JSONObject().put("content", "张伟新建了客户")
                .put("time", "1600000000")).toString());
        OANewCRMDetailActivity detail = openCustomer();

        // Row 1 of the customer's list is order 61 from answerCustomer.
        View order = CrmScreens.row(CrmScreens.list(detail, R.id.crm_list), 1);
        assertEquals("年度采购合同", text(order, R.id.crm_detail_title));
        // Status 2 is shown as "跟踪状态：有意向". The unlabelled-status test shows status 0 getting no
        // label.
        assertEquals("跟踪状态：有意向", text(order, R.id.crm_detail_status));
        // detail_customer_rl switches the page to the customer's profile, where the source is
        // shown with its label.
        detail.findViewById(R.id.detail_customer_rl).performClick();
        OAScreens.await(detail, R.id.head_customer_source_tv, "客户来源：展会");
        assertEquals("鹭岛贸易", text(detail, R.id.head_customer_company_tv));

        order.findViewById(R.id.tv_delete).performClick();
        assertEquals("是否删除业务单", CrmScreens.confirm());
        // The delete button on the order row sends that order's id, 61.
        assertEquals("61", CrmScreens.sent("Api/Customer/deleteBusiness").getString("id"));

        detail.findViewById(R.id.right_tv).performClick();
        OACRMCustomerDynamicActivity record = OAScreens.opened(detail, OACRMCustomerDynamicActivity.class);
        OAScreens.await(record, R.id.crm_dynamic_title, "张伟新建了客户");
        // right_tv opens the customer's record, asked for with customer_id "31".
        assertEquals("31", CrmScreens.sent("Api/Customer/getCustomerLogList").getString("customer_id"));
    }

    @Test
    public void aCustomersOrdersOfTheNextPageComeBelowTheFirstPage() throws Exception {
        answerCustomer();
        // This answer is for page 2 only, so the first page still brings order 61 and the second
        // brings order 62.
        mBackend.answer("Api/Customer/getCustomerInfo#page=2", new JSONObject().put("id", "31").put("name", "林先生")
                .put("tracker_id", "9").put("business_list", new JSONArray().put(new JSONObject().put("id", "62")
                        .put("business_name", "设备维护合同").put("amount", "3000").put("status", 2).put("tracker_name", "张伟"))).toString());
        OANewCRMDetailActivity detail = openCustomer();
        ListView orders = CrmScreens.list(detail, R.id.crm_list);
        // Fetching row 1 first ensures the first page is in before the next page is asked for.
        CrmScreens.row(orders, 1);

        PullToRefreshListView pull = (PullToRefreshListView) detail.findViewById(R.id.crm_list);
        // Calls the list's pull-up listener, read from its mOnRefreshListener2 field, as a
        // finished pull-up would.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(pull, "mOnRefreshListener2").onPullUpToRefresh(pull);
        // Headers plus 2 items means the second page was appended to the first rather than
        // replacing it.
        TestBackend.idleUntil("the next page", () -> orders.getAdapter().getCount() == orders.getHeaderViewsCount() + 2);
        assertEquals("年度采购合同", text(CrmScreens.row(orders, 1), R.id.crm_detail_title));
        assertEquals("设备维护合同", text(CrmScreens.row(orders, 2), R.id.crm_detail_title));
    }

    @Test
    public void aNewCustomerSourceIsAddedAndAnotherDeletedWhileChoosingOne() throws Exception {
        mBackend.answer("Api/Customer/addCustomerSource", "[]");
        mBackend.answer("Api/Customer/deleteCustomerSource", "[]");
        OANewCRMAddCustomerActivity form = newCustomerForm();
        // The source row on the form opens the chooser list, which shows source 2 at row 1.
        form.findViewById(R.id.customer_source_rl).performClick();
        OANewCrmSelectTypeActivity sources = OAScreens.opened(form, OANewCrmSelectTypeActivity.class);
        ListView rows = CrmScreens.list(sources, R.id.list_view);
        assertEquals("展会", text(CrmScreens.row(rows, 1), R.id.name_tv));

        sources.findViewById(R.id.right_tv).performClick();
        // The intent that started the add screen is kept so its result can be handed back to the
        // sources list later.
        android.content.Intent adding = shadowOf(sources).peekNextStartedActivityForResult().intent;
        OANewCRMAddCheckTypeActivity add = OAScreens.opened(sources, OANewCRMAddCheckTypeActivity.class);
        assertEquals("添加类别", text(add, R.id.title_tv));
        ((EditText) add.findViewById(R.id.comment_et)).setText("转介绍");
        add.findViewById(R.id.sure_tv).performClick();
        assertEquals("转介绍", CrmScreens.sent("Api/Customer/addCustomerSource").getString("source_name"));
        TestBackend.idleUntil("the add screen closed", add::isFinishing);
        // The number of source requests is taken before the hand-back, so the reload it triggers
        // can be seen.
        int asked = CrmScreens.count(mBackend, "Api/Customer/getCustomerSource");
        // Handing back the add screen's result makes the sources list ask for its sources again.
        CrmScreens.handBack(sources, adding, add);
        TestBackend.idleUntil("the sources asked for again", () -> CrmScreens.count(mBackend, "Api/Customer/getCustomerSource") > asked);

        CrmScreens.row(rows, 1).findViewById(R.id.del_tv).performClick();
        assertEquals("是否删除该类别", CrmScreens.confirm());
        // The row's delete button, once confirmed, sends the source's id "2".
        assertEquals("2", CrmScreens.sent("Api/Customer/deleteCustomerSource").getString("id"));
    }

    @Test
    public void aMembersOrderInAStatusWithoutALabelIsListedOpensAndIsEdited() throws Exception {
        // The order's status is replaced with 0, a status with no label.
        mBackend.answer(ORDER, order(new JSONArray()).put("status", 0).toString());
        OANewCRMPersonBusinessActivity business = membersOrders(0);
        ListView ongoing = CrmScreens.list(business, R.id.crm_list);
        // Status 0 leaves the label empty, so both the list row and the order page show only
        // "跟踪状态：".
        assertEquals("跟踪状态：", text(CrmScreens.row(ongoing, 1), R.id.crm_detail_status));
        CrmScreens.click(ongoing, 1);
        OANewCRMBusinessDetailActivity order = OAScreens.opened(business, OANewCRMBusinessDetailActivity.class);
        OAScreens.await(order, R.id.crm_detail_title, "年度采购合同");
        assertEquals("跟踪状态：", text(order, R.id.crm_detail_status));
        // tv_modify on the list row opens the edit form filled with the order's name.
        CrmScreens.row(ongoing, 1).findViewById(R.id.tv_modify).performClick();
        assertEquals("年度采购合同", text(OAScreens.opened(business, OACRMAddBussinessAcitivity.class), R.id.business_name_et));
    }

    @Test
    public void aMembersOngoingOrderOpensWithItsCommentsTakesAnotherCommentAndIsEdited() throws Exception {
        // order(...) keeps status 2 and one comment, and has no follow-ups.
        mBackend.answer(ORDER, order(new JSONArray()).toString());
        mBackend.answer("Api/Customer/addBusinessComment", "[]");
        mBackend.answer("Api/Customer/editBusiness", "[]");
        OANewCRMPersonBusinessActivity business = membersOrders(2);
        // The member's orders page is titled with the member's name.
        assertEquals("张伟", text(business, R.id.title_tv));
        ListView ongoing = CrmScreens.list(business, R.id.crm_list);
        assertEquals("年度采购合同", text(CrmScreens.row(ongoing, 1), R.id.crm_detail_title));
        // The member's orders are asked for with the tracker_id of the clicked member row.
        assertEquals("9", CrmScreens.sent("Api/Customer/getBusinessListByMember").getString("tracker_id"));
        CrmScreens.click(ongoing, 1);
        OANewCRMBusinessDetailActivity order = OAScreens.opened(business, OANewCRMBusinessDetailActivity.class);

        OAScreens.await(order, R.id.crm_detail_title, "年度采购合同");
        // The amount "20000" is shown as "业务金额：20000元".
        assertEquals("业务金额：20000元", text(order, R.id.crm_detail_amount));
        assertEquals("跟踪状态：有意向", text(order, R.id.crm_detail_status));
        assertEquals("相关客户：林先生", text(order, R.id.tvRelatedCustomers));
        // The comment shown comes from the order's comment_list.
        assertEquals("已约好下周拜访", text(order.findViewById(R.id.bunisness_list_comment), R.id.item_desc));
        order.findViewById(R.id.business_comment).performClick();
        CommentInputActivity comment = OAScreens.opened(order, CommentInputActivity.class);
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("合同已寄出");
        comment.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject sent = CrmScreens.sent("Api/Customer/addBusinessComment");
        // The comment is sent for order 61, taken from the open order page.
        assertEquals("61", sent.getString("business_id"));
        assertEquals("合同已寄出", sent.getString("content"));

        CrmScreens.row(ongoing, 1).findViewById(R.id.tv_modify).performClick();
        OACRMAddBussinessAcitivity edit = OAScreens.opened(business, OACRMAddBussinessAcitivity.class);
        assertEquals("年度采购合同", text(edit, R.id.business_name_et));
        ((EditText) edit.findViewById(R.id.business_amount_et)).setText("25000");
        edit.findViewById(R.id.commit_tv).performClick();
        // Editing asks a confirmation before editBusiness is sent.
        assertEquals("是否修改业务", CrmScreens.confirm());
        JSONObject edited = CrmScreens.sent("Api/Customer/editBusiness");
        assertEquals("61", edited.getString("id"));
        // Only the amount was changed. The request carries the new "25000" under id 61.
        assertEquals("25000", edited.getString("amount"));
    }

    @Test
    public void theTrackerReadsAnOrdersFollowUpsAndWritesOne() throws Exception {
        // The same follow-up appears both in the order's follow_list and in the full follow-up
        // list.
        JSONObject visit = new JSONObject().put("content", "上门演示").put("follow_time", "2024-05-06 10:00")
                .put("class_name", "拜访").put("follow_status", 2).put("follow_status_name", "有意向").put("member_name", "赵六");
        // One order of the member's own, 61, for the "my business" tab.
        mBackend.answer("Api/Customer/getMyBusinessList", new JSONObject().put("business_list", new JSONArray()
                .put(new JSONObject().put("id", "61").put("business_name", "年度采购合同").put("amount", "20000").put("status", 2)
                        .put("tracker_name", "赵六"))).toString());
        mBackend.answer(ORDER, order(new JSONArray().put(visit)).toString());
        mBackend.answer("Api/Customer/getBusinessFollowList", new JSONArray().put(visit).toString());
        mBackend.answer("Api/Customer/addBusinessFollow", "[]");
        OANewCrmIndexListActivity crm = openCrm("19");
        crm.findViewById(R.id.my_businessTab).performClick();
        crm.findViewById(R.id.detail_customer_rl).performClick();
        // the tab's second page, my business orders
        CrmScreens.click(CrmScreens.lists(crm, R.id.crm_list).get(1), 1);
        OANewCRMBusinessDetailActivity order = OAScreens.opened(crm, OANewCRMBusinessDetailActivity.class);
        // The "查看更多" link appears once the order's follow-ups are loaded.
        OAScreens.await(order, R.id.crm_detail_followup_record_jump_tv, "查看更多");
        // The follow-up's class_name is shown as "跟进类型：拜访".
        assertEquals("跟进类型：拜访", text(order.findViewById(R.id.followup_reportRecordLv), R.id.followup_type_tv));

        order.findViewById(R.id.crm_detail_followup_record_jump_tv).performClick();
        OANewCRMFollowupActivity followUps = OAScreens.opened(order, OANewCRMFollowupActivity.class);
        assertEquals("上门演示", text(CrmScreens.row(CrmScreens.list(followUps, R.id.followup_list), 1), R.id.followup_content_tv));
        followUps.findViewById(R.id.head_business_add_tv).performClick();
        OANewCRMAddFollowupActivity add = OAScreens.opened(followUps, OANewCRMAddFollowupActivity.class);
        add.findViewById(R.id.add_followup_time_rl).performClick();
        // The time picker is closed with its preset time. The sent follow_time is then compared
        // with what the form shows.
        CrmScreens.pick(null);
        add.findViewById(R.id.add_followup_type_rl).performClick();
        // Choosing "电话" is sent as class_id 1, and "签约成功" below as follow_status 4.
        CrmScreens.pick("电话");
        add.findViewById(R.id.add_followup_status_rl).performClick();
        CrmScreens.pick("签约成功");
        ((EditText) add.findViewById(R.id.add_followup_et_content)).setText("电话确认签约");
        add.findViewById(R.id.submit_tv).performClick();
        // Submitting asks for confirmation, warning that the follow-up cannot be changed
        // afterwards.
        assertEquals("提交后无法修改，是否确认提交？", CrmScreens.confirm());

        JSONObject sent = CrmScreens.sent("Api/Customer/addBusinessFollow");
        assertEquals("61", sent.getString("business_id"));
        assertEquals("电话确认签约", sent.getString("content"));
        assertEquals(1, sent.getInt("class_id"));
        assertEquals(4, sent.getInt("follow_status"));
        // Comparing with the form's own text keeps the check independent of the clock.
        assertEquals(text(add, R.id.add_followup_time_tv), sent.getString("follow_time"));
    }

    @Test
    public void aCustomerIsTransferredToAColleagueWithTheOrdersChosen() throws Exception {
        answerCustomer();
        // The department tree answer: one department, 3, with one member, 9.
        mBackend.answer("oa/v1.0/1014", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部").put("parent_id", 0)
                .put("members", new JSONArray().put(new JSONObject().put("id", 9).put("name", "张伟")))).toString());
        mBackend.answer("Api/Customer/transferCustomer", "[]");
        OANewCRMDetailActivity detail = openCustomer();
        detail.findViewById(R.id.detail_customer_rl).performClick();
        // Waiting for the profile name ensures the customer info is loaded before the transfer
        // button is used.
        OAScreens.await(detail, R.id.head_customer_name_tv, "林先生");

        detail.findViewById(R.id.customerTransfer).performClick();
        SelectMemberRadioActivity members = OAScreens.opened(detail, SelectMemberRadioActivity.class);
        ListView roster = CrmScreens.list(members, R.id.list);
        assertEquals("张伟", text(CrmScreens.row(roster, 1), R.id.item_name));
        // Picking member 9 opens the screen that chooses which orders go along with the customer.
        CrmScreens.click(roster, 1);
        OANewCRMChooseTransferBusinessActivity orders = OAScreens.opened(members, OANewCRMChooseTransferBusinessActivity.class);
        // The checkbox of row 1, order 61, is ticked.
        CrmScreens.row(CrmScreens.list(orders, R.id.list), 1).findViewById(R.id.item_check).performClick();
        orders.findViewById(R.id.right_tv).performClick();
        // The transfer asks for confirmation, warning that the member will no longer handle the
        // customer.
        assertEquals("转让后，您将不再负责该客户，\n是否确认转让", CrmScreens.confirm());

        JSONObject sent = CrmScreens.sent("Api/Customer/transferCustomer");
        assertEquals("31", sent.getString("id"));
        assertEquals("9", sent.getString("tracker_id"));
        // With one order ticked, business_ids is just "61".
        assertEquals("61", sent.getString("business_ids"));
    }

    @Test
    public void aMonthsTurnoverGoalIsSetFromTheYearsGoals() throws Exception {
        // A year with status 1 is listed as "已设定目标，未完善".
        mBackend.answer("Api/Customer/getCreateYearList", new JSONArray().put(new JSONObject().put("year_id", "2024").put("status", 1)).toString());
        // Month 3 has an empty amount, so it reads "未设定目标". is_edit 1 lets its amount be set.
        mBackend.answer("Api/Customer/getTurnoverList", new JSONArray().put(new JSONObject().put("id", "71").put("year_id", "2024")
                .put("month_id", "3").put("amount", "").put("is_edit", 1)).toString());
        mBackend.answer("Api/Customer/setTurnover", "[]");
        OANewCrmIndexListActivity crm = openCrm("19");
        crm.findViewById(R.id.customerTab).performClick();
        // right_tv on the customer tab reads "设定营业目标". await returns the view so it can be
        // clicked.
        OAScreens.await(crm, R.id.right_tv, "设定营业目标").performClick();
        OACRMTurnoverGoalActivity years = OAScreens.opened(crm, OACRMTurnoverGoalActivity.class);
        ListView rows = CrmScreens.list(years, R.id.crm_list);
        assertEquals("已设定目标，未完善", text(CrmScreens.row(rows, 1), R.id.tvGoalMoney));
        CrmScreens.click(rows, 1);
        // The same activity class serves both the year list and the month list. Clicking a year
        // opens the month list.
        OACRMTurnoverGoalActivity months = OAScreens.opened(years, OACRMTurnoverGoalActivity.class);
        // The months are asked for with the clicked year's id.
        assertEquals("2024", CrmScreens.sent("Api/Customer/getTurnoverList").getString("year_id"));

        View march = CrmScreens.row(CrmScreens.list(months, R.id.crm_list), 1);
        assertEquals("未设定目标", text(march, R.id.tvGoalMoney));
        // Clicking the month's amount opens a dialog that is taken as the latest dialog.
        march.findViewById(R.id.tvGoalMoney).performClick();
        android.app.Dialog goal = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) goal.findViewById(R.id.evAmount)).setText("50000");
        goal.findViewById(R.id.tvSure).performClick();
        JSONObject sent = CrmScreens.sent("Api/Customer/setTurnover");
        assertEquals("71", sent.getString("id"));
        // The set goal is sent for turnover entry 71 with the typed amount.
        assertEquals("50000", sent.getString("amount"));
    }

    @Test
    public void theTurnoverRecordsLeadFromTheYearsToAMonthsDays() throws Exception {
        // One year with real 56000, shown as "56000元(实际)".
        mBackend.answer("Api/Customer/getCreateYearList", new JSONArray().put(new JSONObject().put("year_id", "2024")
                .put("real_amount", "56000").put("target_amount", "50000")).toString());
        mBackend.answer("Api/Customer/getYearTurnover", new JSONArray().put(new JSONObject().put("year_id", "2024")
                .put("month_id", "3").put("real_amount", "8000").put("target_amount", "10000")).toString());
        mBackend.answer("Api/Customer/getMonthTurnover", new JSONArray().put(new JSONObject().put("year_id", "2024").put("month_id", "3")
                .put("day_id", "1").put("done_member_list", new JSONArray().put(new JSONObject().put("tracker_id", "9")
                        .put("member_name", "张伟").put("done_amount", "8000")))).toString());
        OANewCrmIndexListActivity crm = openCrm("19");
        // rlTotalMoney opens the turnover years, a list activity that is reused for the months.
        crm.findViewById(R.id.rlTotalMoney).performClick();
        OACRMTurnoverListActivity years = OAScreens.opened(crm, OACRMTurnoverListActivity.class);
        ListView rows = CrmScreens.list(years, R.id.crm_list);
        assertEquals("56000元(实际)", text(CrmScreens.row(rows, 1), R.id.tvRealMoney));
        CrmScreens.click(rows, 1);
        OACRMTurnoverListActivity months = OAScreens.opened(years, OACRMTurnoverListActivity.class);
        // The month list shows its year in right_tv.
        assertEquals("2024", text(months, R.id.right_tv));
        ListView monthRows = CrmScreens.list(months, R.id.crm_list);
        assertEquals("3月", text(CrmScreens.row(monthRows, 1), R.id.tvTime));
        CrmScreens.click(monthRows, 1);
        OACRMDailyTurnoverActivity days = OAScreens.opened(months, OACRMDailyTurnoverActivity.class);

        // The day's member amount "8000" is shown as "8000元".
        OAScreens.await(days.findViewById(R.id.lvDailyTurnover), R.id.tvMoney, "8000元");
        // dateTv joins the year and the month with a hyphen.
        assertEquals("2024-3", text(days, R.id.dateTv));
        JSONObject sent = CrmScreens.sent("Api/Customer/getMonthTurnover");
        assertEquals("2024", sent.getString("year_id"));
        // The days are asked for with the clicked month's year_id and month_id.
        assertEquals("3", sent.getString("month_id"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBarChartDrawsTheBarsItIsGivenAfterItIsMade() throws Exception {
        // The chart is built on its own, outside any activity.
        BarChart03View chart = new BarChart03View(RuntimeEnvironment.getApplication());
        Thread.sleep(200); // the bars come later, as from an answer
        // Two bars, both red, so any red pixel proves a bar was drawn.
        chart.chartDataSet(Arrays.asList(80d, 60d), Arrays.asList(Color.RED, Color.RED));
        // layout gives the chart a 400 by 400 size, since it has no parent to measure it.
        chart.layout(0, 0, 400, 400);
        Bitmap screen = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // Each try draws the chart again onto the bitmap, until a red pixel shows up or idleUntil
        // gives up.
        TestBackend.idleUntil("the bars drawn", () -> {
            chart.draw(new Canvas(screen));
            int[] pixels = new int[400 * 400];
            screen.getPixels(pixels, 0, 400, 0, 0, 400, 400);
            return Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.RED);
        });
    }

    /** The orders page of member 张伟 from the CRM home's member tab, his order 61 in that status. */
    private OANewCRMPersonBusinessActivity membersOrders(int status) throws Exception {
        // The member row's going_num "2" is shown as "进行中单数：2单".
        mBackend.answer("Api/Customer/getMemberBusiness", new JSONArray().put(new JSONObject().put("tracker_id", "9")
                .put("member_name", "张伟").put("rank", 1).put("going_num", "2").put("done_num", "5").put("done_amount", "30000")).toString());
        // The member's one order, 61, carries the status the caller asks for.
        mBackend.answer("Api/Customer/getBusinessListByMember", new JSONArray().put(new JSONObject().put("id", "61")
                .put("business_name", "年度采购合同").put("amount", "20000").put("status", status).put("tracker_name", "张伟")).toString());
        OANewCrmIndexListActivity crm = openCrm("19");
        // customerTab lists the members. Row 1 is the member answered above.
        crm.findViewById(R.id.customerTab).performClick();
        ListView members = CrmScreens.list(crm, R.id.crm_list);
        assertEquals("进行中单数：2单", text(CrmScreens.row(members, 1), R.id.company_name));
        CrmScreens.click(members, 1);
        return OAScreens.opened(crm, OANewCRMPersonBusinessActivity.class);
    }

    /** The CRM home of a member of the posts given, from the company home's "业务" tab. */
    private OANewCrmIndexListActivity openCrm(String... posts) throws Exception {
        // The home is reached through the company home's "业务" tab, with the posts given for the
        // member.
        return CrmScreens.openModule(mBackend, R.id.tvTab3, 0, OANewCrmIndexListActivity.class, posts);
    }

    /** The list of all customers: the CRM home's customer statistics, their total. */
    private static OACrmCustomIndexActivity allCustomers(OANewCrmIndexListActivity crm) {
        // The first click switches to the customer statistics, and the second opens the full
        // customer list from its total.
        crm.findViewById(R.id.detail_customer_rl).performClick();
        crm.findViewById(R.id.rlTotalCustom).performClick();
        return OAScreens.opened(crm, OACrmCustomIndexActivity.class);
    }

    /** Customer 31 (with its order 61) as the customer list and its page answer it. */
    private void answerCustomer() throws Exception {
        // Customer 31 alone in the list, so row 1 of the list is that customer.
        mBackend.answer(CUSTOMERS, new JSONObject().put("data", new JSONArray().put(customer("31", "林先生"))).toString());
        answerTypes();
        // The customer's info carries order 61 with status 2, for the order row and the transfer
        // tests.
        mBackend.answer("Api/Customer/getCustomerInfo", new JSONObject().put("id", "31").put("name", "林先生")
                .put("company_name", "鹭岛贸易").put("phone", "13912345678").put("source_name", "展会").put("intention_name", "软件采购")
                .put("category_name", "重点客户").put("star_level", "3").put("tracker", "张伟").put("tracker_id", "9")
                .put("bus_tracker_names", "张伟").put("business_list", new JSONArray().put(new JSONObject().put("id", "61")
                        .put("business_name", "年度采购合同").put("amount", "20000").put("status", 2).put("tracker_name", "张伟"))).toString());
    }

    /** The page of the first customer of all. */
    private OANewCRMDetailActivity openCustomer() throws Exception {
        // Opened for post 19. Row 1 of the list is the first customer answered.
        OACrmCustomIndexActivity list = allCustomers(openCrm("19"));
        CrmScreens.click(CrmScreens.list(list, R.id.crm_list), 1);
        return OAScreens.opened(list, OANewCRMDetailActivity.class);
    }

    /** The customers' sources, intentions, categories and trackers as the backend answers them. */
    private void answerTypes() throws Exception {
        // The ids 2, 3 and 5 are what the new-customer test expects in source_id, intention_id and
        // category_id.
        mBackend.answer("Api/Customer/getCustomerSource", new JSONArray().put(new JSONObject().put("id", "2").put("source_name", "展会")).toString());
        mBackend.answer("Api/Customer/getCustomerIntention", new JSONArray().put(new JSONObject().put("id", "3").put("intention_name", "软件采购")).toString());
        mBackend.answer("Api/Customer/getCustomerCategory", new JSONArray().put(new JSONObject().put("id", "5").put("category_name", "重点客户")).toString());
        // No trackers, so the tracker comes from the signed-in member rather than from a list.
        mBackend.answer("Api/Customer/getTrackerList", "[]");
    }

    /**
     * The new-customer form of a member whose post may only read the customers (post 25): the
     * CRM home's own tab, its "添加客户".
     */
    private OANewCRMAddCustomerActivity newCustomerForm() throws Exception {
        answerTypes();
        mBackend.answer(ADD_CUSTOMER, "[]");
        OANewCrmIndexListActivity crm = openCrm("25");
        // The member id "7" set here is what the form shows as the tracker and sends as
        // tracker_id. It is stored before the form opens.
        DaoSharedPreferences.getInstance().setUserInfo(new JSONObject().put("member_id", "7").put("name", "赵六").toString());
        crm.findViewById(R.id.my_businessTab).performClick();
        // right_tv on the own tab opens the new-customer form.
        crm.findViewById(R.id.right_tv).performClick();
        OANewCRMAddCustomerActivity form = OAScreens.opened(crm, OANewCRMAddCustomerActivity.class);
        assertEquals("赵六", text(form, R.id.customer_tracker_et));
        return form;
    }

    /**
     * Fills every text field but the phone with fixed values. An empty phone sets up the
     * missing-phone test.
     */
    private static void fillCustomer(Activity form, String phone) {
        ((EditText) form.findViewById(R.id.customer_name_et)).setText("林先生");
        ((EditText) form.findViewById(R.id.company_name_et)).setText("鹭岛贸易");
        ((EditText) form.findViewById(R.id.customer_post_et)).setText("采购经理");
        ((EditText) form.findViewById(R.id.customer_phone_et)).setText(phone);
        ((EditText) form.findViewById(R.id.customer_address_et)).setText("厦门市思明区");
    }

    /** Business order 61 as the order's page answers it, tracked by the member, with a comment. */
    private static JSONObject order(JSONArray followUps) throws Exception {
        // follow_count follows the follow-ups given, so an empty array means no follow-ups. The
        // comment is always the one from member 9.
        return new JSONObject().put("id", "61").put("name", "年度采购合同").put("amount", "20000").put("status", 2)
                .put("tracker_name", "赵六").put("bus_tracker_id", "7").put("customer_id", "31").put("customer_name", "林先生")
                .put("description", "全年软件采购").put("comment_count", 1).put("follow_count", followUps.length())
                .put("follow_list", followUps).put("comment_list", new JSONArray().put(new JSONObject().put("id", "81")
                        .put("member_id", "9").put("member_name", "张伟").put("avatar", "").put("content", "已约好下周拜访")
                        .put("time", "1700000000")));
    }

    /** A customer as the customer lists answer it. */
    static JSONObject customer(String id, String name) throws Exception {
        // Shared by the list answers. The caller sets only the id and the name.
        return new JSONObject().put("id", id).put("name", name).put("company_name", "鹭岛贸易").put("tracker", "张伟")
                .put("amount_total", "8800").put("status", 1).put("star_level", "3").put("is_new", 1);
    }

    /**
     * Searches from the decor view, so a view anywhere in the window is found.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A missing id makes findViewById return null, so the call fails with a NullPointerException
     * instead of returning empty text.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
