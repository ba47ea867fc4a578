/*
 * Tests the older CRM screens against shared backend answers set in setUp: two customers, 31 and
 * 32, and customer 31's details with one business, 61. The older list is opened directly with a
 * permission extra, and its first row leads to customer 31's older page. Each test reads back the
 * requests the screens send, such as a delete, a search keyword, a new customer's ids and a
 * business order's status, and checks the screens each step opens. Rows in these lists start at
 * position 1 for the first item, as the customers and businesses answered show.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.oa.activity.OACRMAddBussinessAcitivity;
import com.app.xmmj.oa.activity.OACRMAddCustomerActivity;
import com.app.xmmj.oa.activity.OACRMBusinessHistroyActivity;
import com.app.xmmj.oa.activity.OACRMBussinessDetailActivity;
import com.app.xmmj.oa.activity.OACRMCustomerDynamicActivity;
import com.app.xmmj.oa.activity.OACRMDetailAcitivity;
import com.app.xmmj.oa.activity.OACRMNewMessageListActivity;
import com.app.xmmj.oa.activity.OACRMSearchListActivity;
import com.app.xmmj.oa.activity.OACrmIndexListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older CRM screens: the customer list that nothing in the app opens any more (opened here
 * with the extras its code reads), its customer and business pages, and the screens that the
 * newer CRM still opens (new business order, reminders).
 */
@RunWith(RobolectricTestRunner.class)
public class CrmOlderTest {

    /**
     * Recreated for each test in setUp.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // Two customers, 林先生 with id 31 and 王女士 with id 32, in that order; the tests pick rows by
        // that order.
        mBackend.answer(CrmTest.CUSTOMERS, new JSONObject().put("data", new JSONArray()
                .put(CrmTest.customer("31", "林先生")).put(CrmTest.customer("32", "王女士"))).toString());
        // The details of customer 31 carry one business, 61 "年度采购合同", which the older page lists
        // and opens.
        mBackend.answer("Api/Customer/getCustomerInfo", new JSONObject().put("id", "31").put("name", "林先生")
                .put("company_name", "鹭岛贸易").put("phone", "13912345678").put("source_name", "展会").put("category_name", "重点客户")
                .put("tracker", "张伟").put("tracker_id", "9").put("business_list", new JSONArray().put(new JSONObject().put("id", "61")
                        .put("business_name", "年度采购合同").put("amount", "20000").put("status", 2).put("tracker_name", "张伟"))).toString());
    }

    @Test
    public void theOlderListDeletesACustomerAndSearchesByName() throws Exception {
        mBackend.answer("Api/Customer/deleteCustomer", "[]");
        OACrmIndexListActivity list = olderList();
        ListView rows = CrmScreens.list(list, R.id.crm_list);
        assertEquals("王女士", CrmTest.text(CrmScreens.row(rows, 2), R.id.custom_name));
        // A long press on row 2, 王女士, starts deleting customer 32.
        rows.getOnItemLongClickListener().onItemLongClick(rows, CrmScreens.row(rows, 2), 2, 2);
        // Counted before confirming, so the wait below can see the list being asked for again
        // after the delete.
        int loads = CrmScreens.count(mBackend, CrmTest.CUSTOMERS);
        // The confirmation text must be the delete question before the delete is sent.
        assertEquals("是否删除客户", CrmScreens.confirm());
        assertEquals("32", CrmScreens.sent("Api/Customer/deleteCustomer").getString("id"));
        // The list is reloaded only after the delete answer, so the wait needs the count to grow
        // past the earlier one.
        TestBackend.idleUntil("the list loaded again", () -> CrmScreens.count(mBackend, CrmTest.CUSTOMERS) > loads);

        list.findViewById(R.id.logsearchLay).performClick();
        OACRMSearchListActivity search = OAScreens.opened(list, OACRMSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("林");
        search.findViewById(R.id.iv_search).performClick();
        OAScreens.await(search, R.id.custom_name, "林先生");
        // The search sends the typed "林" as the keyword to the same customer-list endpoint.
        assertEquals("林", CrmScreens.sent(CrmTest.CUSTOMERS).getString("keyword"));
    }

    @Test
    public void theOlderFormAddsACustomerWithItsSourceTypeAndTracker() throws Exception {
        mBackend.answer("Api/Customer/getCustomerSource", new JSONArray().put(new JSONObject().put("id", "1").put("source_name", "转介绍"))
                .put(new JSONObject().put("id", "2").put("source_name", "展会")).toString());
        mBackend.answer("Api/Customer/getCustomerCategory", new JSONArray().put(new JSONObject().put("id", "4").put("category_name", "普通客户"))
                .put(new JSONObject().put("id", "5").put("category_name", "重点客户")).toString());
        // One department, 销售部, with one member 张伟 of id 9; choosing entry 1 of the tracker list
        // gives this member.
        mBackend.answer("oa/v1.0/1014", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部").put("parent_id", 0)
                .put("members", new JSONArray().put(new JSONObject().put("id", 9).put("name", "张伟")))).toString());
        mBackend.answer(CrmTest.ADD_CUSTOMER, "[]");
        OACrmIndexListActivity list = olderList();
        list.findViewById(R.id.right_iv).performClick();
        OACRMAddCustomerActivity form = OAScreens.opened(list, OACRMAddCustomerActivity.class);
        ((EditText) form.findViewById(R.id.customer_name_et)).setText("陈先生");
        ((EditText) form.findViewById(R.id.company_name_et)).setText("鹭岛贸易");
        ((EditText) form.findViewById(R.id.customer_post_et)).setText("采购经理");
        ((EditText) form.findViewById(R.id.customer_phone_et)).setText("13912345678");
        ((EditText) form.findViewById(R.id.customer_address_et)).setText("厦门市思明区");
        // the form asks for the sources and types as it opens; a tap before they came only asks again
        CrmScreens.tapUntilDialog(form.findViewById(R.id.customer_source_rl));
        CrmScreens.pick("展会");
        CrmScreens.tapUntilDialog(form.findViewById(R.id.customer_type_rl));
        CrmScreens.pick("重点客户");
        // The picked names are written into the form's fields, which shows the picks took.
        assertEquals("展会", CrmTest.text(form, R.id.customer_source_et));
        assertEquals("重点客户", CrmTest.text(form, R.id.customer_type_et));
        CrmScreens.choose(form, R.id.customer_tracker_rl, R.id.list, 1);
        assertEquals("张伟", CrmTest.text(form, R.id.customer_tracker_et));
        form.findViewById(R.id.commit_tv).performClick();
        // Submitting asks for confirmation first; nothing is sent until it is confirmed.
        CrmScreens.confirm();

        JSONObject sent = CrmScreens.sent(CrmTest.ADD_CUSTOMER);
        assertEquals("陈先生", sent.getString("name"));
        // "展会" has id 2 and "重点客户" id 5 in the answers above, so picking by name must send those
        // ids.
        assertEquals("2", sent.getString("source_id"));
        assertEquals("5", sent.getString("category_id"));
        // The tracker id 9 is 张伟's id from the department answer.
        assertEquals("9", sent.getString("tracker_id"));
    }

    @Test
    public void anOlderCustomerPageShowsItsDetailsOrdersAndRecord() throws Exception {
        mBackend.answer("Api/Customer/getCustomerLogList", new JSONArray().put(new JSONObject().put("content", "张伟新建了客户")
                .put("time", "1600000000")).toString());
        OACRMDetailAcitivity detail = olderCustomer();
        OAScreens.await(detail, R.id.head_customer_name_tv, "林先生");
        assertEquals("客户来源：展会", CrmTest.text(detail, R.id.head_customer_source_tv));
        // The extra details stay hidden until the show-or-hide control is tapped.
        assertEquals(View.GONE, detail.findViewById(R.id.crm_detail_head_othershow_ll).getVisibility());
        detail.findViewById(R.id.show_or_hidden_view_tv).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.crm_detail_head_othershow_ll).getVisibility());
        // Row 1 of the page's list is the one business from the customer's details.
        assertEquals("年度采购合同", CrmTest.text(CrmScreens.row(CrmScreens.list(detail, R.id.crm_list), 1), R.id.crm_detail_title));

        detail.findViewById(R.id.right_iv).performClick();
        ListView menu = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        // The menu's row 2 is "客户动态", checked before it is tapped so the tap opens the record
        // screen.
        assertEquals("客户动态", CrmTest.text(CrmScreens.row(menu, 2), R.id.text));
        CrmScreens.click(menu, 2);
        OACRMCustomerDynamicActivity record = OAScreens.opened(detail, OACRMCustomerDynamicActivity.class);
        OAScreens.await(record, R.id.crm_dynamic_title, "张伟新建了客户");
    }

    @Test
    public void aBusinessOrderIsAddedToACustomerAndAnOlderOrderPageChangesItsStateAndShowsItsHistory() throws Exception {
        // Both order endpoints answer with an empty array, enough for the screens to go on.
        mBackend.answer("Api/Customer/addBusiness", "[]");
        mBackend.answer("Api/Customer/editBusiness", "[]");
        mBackend.answer("Api/Customer/getBusinessInfo", new JSONObject().put("id", "61").put("name", "年度采购合同").put("amount", "20000")
                .put("status", 2).put("description", "全年软件采购").put("comment_count", 0).toString());
        mBackend.answer("Api/Customer/getBusinessLogList", new JSONArray().put(new JSONObject().put("content", "张伟修改了跟踪状态")
                .put("time", "1600000000")).toString());
        // the newer customer page's "新建业务"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OANewCRMDetailActivity.class).putExtra("extra:user_id", "31");
        // The newer list's static permission is set before the page is built, so it holds from the
        // page's first setup.
        OANewCrmIndexListActivity.mPermission = true;
        OANewCRMDetailActivity customer = Robolectric.buildActivity(OANewCRMDetailActivity.class, intent).setup().get();
        CrmScreens.row(CrmScreens.list(customer, R.id.crm_list), 1);
        customer.findViewById(R.id.head_business_add_tv).performClick();
        OACRMAddBussinessAcitivity add = OAScreens.opened(customer, OACRMAddBussinessAcitivity.class);
        ((EditText) add.findViewById(R.id.business_name_et)).setText("维保续约");
        ((EditText) add.findViewById(R.id.business_amount_et)).setText("6000");
        add.findViewById(R.id.customer_type_et).performClick();
        // Picking "拜访约谈中" is what gives the status 3 checked below.
        CrmScreens.pick("拜访约谈中");
        // Answered only when it is needed, just before the tracker chooser is opened.
        mBackend.answer("oa/v1.0/1014", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部").put("parent_id", 0)
                .put("members", new JSONArray().put(new JSONObject().put("id", 9).put("name", "张伟")))).toString());
        CrmScreens.choose(add, R.id.tvBusinessPerson, R.id.list, 1);
        add.findViewById(R.id.commit_tv).performClick();
        assertEquals("是否添加业务", CrmScreens.confirm());
        JSONObject sent = CrmScreens.sent("Api/Customer/addBusiness");
        // The customer id 31 comes from the extra the newer page was opened with.
        assertEquals("31", sent.getString("customer_id"));
        assertEquals("维保续约", sent.getString("name"));
        assertEquals(3, sent.getInt("status"));
        assertEquals("9", sent.getString("tracker_id"));

        OACRMDetailAcitivity detail = olderCustomer();
        // Row 1 is business 61 from customer 31's details.
        CrmScreens.click(CrmScreens.list(detail, R.id.crm_list), 1);
        OACRMBussinessDetailActivity order = OAScreens.opened(detail, OACRMBussinessDetailActivity.class);
        OAScreens.await(order, R.id.crm_detail_title, "年度采购合同");
        order.findViewById(R.id.change_status_tv).performClick();
        CrmScreens.pick("签约成功");
        // Picking "签约成功" must send status 4 in the edit request.
        assertEquals(4, CrmScreens.sent("Api/Customer/editBusiness").getInt("status"));
        order.findViewById(R.id.right_tv).performClick();
        OACRMBusinessHistroyActivity history = OAScreens.opened(order, OACRMBusinessHistroyActivity.class);
        OAScreens.await(history, R.id.crm_dynamic_title, "张伟修改了跟踪状态");
        // The history is asked for by the id 61 of the order it was opened from.
        assertEquals("61", CrmScreens.sent("Api/Customer/getBusinessLogList").getString("business_id"));
    }

    @Test
    public void theCrmHomeTipOpensTheRemindersAndABusinessReminderItsOrder() throws Exception {
        // Two unread reminders, so the tip must read the string formatted with 2.
        mBackend.answer(CrmTest.CUSTOMERS, new JSONObject().put("unread_count", 2).put("data", new JSONArray()).toString());
        mBackend.answer("Api/Customer/getMessageList", new JSONArray().put(new JSONObject().put("type", "421").put("title", "业务提醒")
                .put("body", "请跟进业务").put("business_id", "61").put("business_name", "年度采购合同").put("time", "1700000000")).toString());
        // The newer CRM home is opened through the company module with the same customer-list
        // endpoint answered above.
        OANewCrmIndexListActivity crm = CrmScreens.openModule(mBackend, R.id.tvTab3, 0, OANewCrmIndexListActivity.class, "19");
        OAScreens.await(crm, R.id.crm_index_new_tips_tv, crm.getString(R.string.oa_message_tips_tv, 2)).performClick();
        OACRMNewMessageListActivity reminders = OAScreens.opened(crm, OACRMNewMessageListActivity.class);
        ListView rows = CrmScreens.list(reminders, R.id.message_lv);
        // The reminder row shows the business name from the message answer after its label.
        assertEquals("业务名称：年度采购合同", CrmTest.text(CrmScreens.row(rows, 1), R.id.content_tv));
        CrmScreens.click(rows, 1);
        // The started intent is only read, not launched, to check which screen and business a
        // reminder opens.
        Intent order = org.robolectric.Shadows.shadowOf(reminders).getNextStartedActivity();
        assertEquals(OANewCRMBusinessDetailActivity.class.getName(), order.getComponent().getClassName());
        // The business id 61 from the reminder is passed as the order's id extra.
        assertEquals("61", order.getStringExtra("extra:id"));
    }

    /** The older customer list, opened with the rights to add and delete customers. */
    private static OACrmIndexListActivity olderList() {
        // The list is built straight from an intent, as no screen opens it, with the permission
        // extra set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OACrmIndexListActivity.class)
                .putExtra("extra:permission", true);
        return Robolectric.buildActivity(OACrmIndexListActivity.class, intent).setup().get();
    }

    /** The older page of the list's first customer. */
    private static OACRMDetailAcitivity olderCustomer() {
        OACrmIndexListActivity list = olderList();
        // Row 1 is the first customer, 林先生 with id 31, whose details setUp answers.
        CrmScreens.click(CrmScreens.list(list, R.id.crm_list), 1);
        return OAScreens.opened(list, OACRMDetailAcitivity.class);
    }
}
