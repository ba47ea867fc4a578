package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.OACRMCustomerDynamicActivity;
import com.app.xmmj.oa.newcrm.activity.OACrmCustomIndexActivity;
import com.app.xmmj.oa.newcrm.activity.OACrmCustomRankingActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddCheckTypeActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMAddCustomerActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMDetailActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCRMSearchListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.app.xmmj.oa.newcrm.activity.OANewCrmSelectTypeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The CRM, opened from a company home's "业务" tab by a member whose post may add customers
 * (post 19): its statistics, customers, business orders, follow-ups and turnover.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmTest {

    static final String STATISTICS = "Api/Customer/getNewStatisticInfo";
    static final String CUSTOMERS = "Api/Customer/getCustomerList";
    static final String ADD_CUSTOMER = "Api/Customer/addCustomer";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theCrmHomeShowsTurnoverAgainstTargetsAndTheRankingsLeadToAMembersCustomers() throws Exception {
        mBackend.answer(STATISTICS, new JSONObject().put("total_amount", "56000").put("current_year_total", "12000")
                .put("current_year_target", "10000").put("current_month_total", "800").put("current_month_target", "1000")
                .put("customer_total_num", "42").put("current_year_num", "9").put("current_month_num", "3").toString());
        mBackend.answer("Api/Customer/getTurnoverBankList", new JSONArray().put(new JSONObject().put("tracker_id", "9")
                .put("member_name", "张伟").put("business_amount", "8800").put("member_avatar", "")).toString());
        mBackend.answer("Api/Customer/getTrendChart", new JSONObject()
                .put("real_arr", new JSONArray().put(new JSONObject().put("sum_amount", 300).put("month_id", "1")))
                .put("target_arr", new JSONArray().put(new JSONObject().put("sum_amount", 500).put("month_id", "1"))).toString());
        mBackend.answer("Api/Customer/getCustomerRank", new JSONArray().put(new JSONObject().put("member_id", "9")
                .put("member_name", "张伟").put("num", "6").put("member_avatar", "")).toString());
        mBackend.answer("Api/Customer/getMemberCustomerList", new JSONArray().put(customer("31", "林先生")).toString());
        OANewCrmIndexListActivity crm = CrmScreens.openModule(mBackend, R.id.tvTab3, 0, OANewCrmIndexListActivity.class, "19");

        OAScreens.await(crm, R.id.moneyTotal, "56000");
        assertEquals("12000/10000(目标)", text(crm, R.id.moneyTotalYear));
        assertEquals(View.VISIBLE, crm.findViewById(R.id.ivUpStandYear).getVisibility());
        assertEquals(View.GONE, crm.findViewById(R.id.ivUpStandMonth).getVisibility());
        OAScreens.await(crm.findViewById(R.id.lvRankingTurnover), R.id.tvName, "NO.1  张伟");

        crm.findViewById(R.id.detail_customer_rl).performClick();
        OAScreens.await(crm, R.id.customTotal, "42");
        ListView ranking = (ListView) crm.findViewById(R.id.lvCustomerRanking);
        assertEquals("总客户数6人", text(CrmScreens.row(ranking, 0), R.id.tvMoney));
        CrmScreens.click(ranking, 0);
        OACrmCustomRankingActivity customers = OAScreens.opened(crm, OACrmCustomRankingActivity.class);
        OAScreens.await(customers, R.id.custom_name, "林先生");
        assertEquals("张伟-客户", text(customers, R.id.title_tv));
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Customer/getMemberCustomerList").body);
        assertEquals("9", sent.getString("member_id"));
        assertEquals(1, sent.getInt("type"));
    }

    @Test
    public void theCustomerListFiltersByCategoryDeletesACustomerAndSearchesByName() throws Exception {
        mBackend.answer(CUSTOMERS, new JSONObject().put("unread_count", 0).put("data", new JSONArray()
                .put(customer("31", "林先生")).put(customer("32", "王女士"))).toString());
        answerTypes();
        mBackend.answer("Api/Customer/deleteCustomer", "[]");
        OACrmCustomIndexActivity list = allCustomers(openCrm("19"));
        ListView rows = CrmScreens.list(list, R.id.crm_list);
        assertEquals("林先生", text(CrmScreens.row(rows, 1), R.id.custom_name));
        assertEquals("王女士", text(CrmScreens.row(rows, 2), R.id.custom_name));

        list.findViewById(R.id.choice_type_view).performClick();
        ListView categories = (ListView) list.findViewById(R.id.group_second_type_lv);
        assertEquals("重点客户", text(CrmScreens.row(categories, 1), R.id.finance_second_type_name_tv));
        CrmScreens.click(categories, 1);
        TestBackend.idleUntil("the list of category 5", () -> mBackend.last(CUSTOMERS).body.contains("\"category_id\":\"5\""));

        rows.getOnItemLongClickListener().onItemLongClick(rows, CrmScreens.row(rows, 1), 1, 1);
        assertEquals("是否删除客户", CrmScreens.confirm());
        assertEquals("31", CrmScreens.sent("Api/Customer/deleteCustomer").getString("id"));

        list.findViewById(R.id.search_lay).performClick();
        OANewCRMSearchListActivity search = OAScreens.opened(list, OANewCRMSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("林");
        search.findViewById(R.id.iv_search).performClick();
        OAScreens.await(search, R.id.custom_name, "林先生");
        assertEquals("林", CrmScreens.sent(CUSTOMERS).getString("keyword"));
    }

    @Test
    public void aNewCustomerIsSentWithItsSourceIntentionCategoryAndTheMemberAsTracker() throws Exception {
        OANewCRMAddCustomerActivity form = newCustomerForm();
        fillCustomer(form, "13912345678");
        CrmScreens.choose(form, R.id.customer_source_rl, R.id.list_view, 1);
        CrmScreens.choose(form, R.id.customer_bussiness_type_rl, R.id.list_view, 1);
        CrmScreens.choose(form, R.id.customer_type_rl, R.id.list_view, 1);
        assertEquals("展会", text(form, R.id.customer_source_et));
        ((MaterialRatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
        form.findViewById(R.id.commit_tv).performClick();
        assertEquals("是否添加客户", CrmScreens.confirm());

        JSONObject sent = CrmScreens.sent(ADD_CUSTOMER);
        assertEquals("林先生", sent.getString("name"));
        assertEquals("13912345678", sent.getString("phone"));
        assertEquals("2", sent.getString("source_id"));
        assertEquals("3", sent.getString("intention_id"));
        assertEquals("5", sent.getString("category_id"));
        assertEquals("7", sent.getString("tracker_id"));
        assertEquals("4", sent.getString("star_level"));
        TestBackend.idleUntil("the form closed", form::isFinishing);
    }

    @Test
    public void aCustomerWithoutAPhoneIsNotSent() throws Exception {
        OANewCRMAddCustomerActivity form = newCustomerForm();
        fillCustomer(form, "");
        form.findViewById(R.id.commit_tv).performClick();
        assertEquals("请填写客户电话", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.last(ADD_CUSTOMER));
    }

    @Test
    public void aCustomerShowsItsBusinessOrdersProfileAndRecord() throws Exception {
        mBackend.answer(CUSTOMERS, new JSONObject().put("data", new JSONArray().put(customer("31", "林先生"))).toString());
        answerTypes();
        mBackend.answer("Api/Customer/getCustomerInfo", new JSONObject().put("id", "31").put("name", "林先生")
                .put("company_name", "鹭岛贸易").put("phone", "13912345678").put("source_name", "展会").put("intention_name", "软件采购")
                .put("category_name", "重点客户").put("star_level", "3").put("tracker", "张伟").put("tracker_id", "9")
                .put("bus_tracker_names", "张伟").put("business_list", new JSONArray().put(new JSONObject().put("id", "61")
                        .put("business_name", "年度采购合同").put("amount", "20000").put("status", 2).put("tracker_name", "张伟"))).toString());
        mBackend.answer("Api/Customer/deleteBusiness", "[]");
        mBackend.answer("Api/Customer/getCustomerLogList", new JSONArray().put(new JSONObject().put("content", "张伟新建了客户")
                .put("time", "1600000000")).toString());
        OACrmCustomIndexActivity list = allCustomers(openCrm("19"));
        CrmScreens.click(CrmScreens.list(list, R.id.crm_list), 1);
        OANewCRMDetailActivity detail = OAScreens.opened(list, OANewCRMDetailActivity.class);

        View order = CrmScreens.row(CrmScreens.list(detail, R.id.crm_list), 1);
        assertEquals("年度采购合同", text(order, R.id.crm_detail_title));
        assertEquals("跟踪状态：有意向", text(order, R.id.crm_detail_status));
        detail.findViewById(R.id.detail_customer_rl).performClick();
        OAScreens.await(detail, R.id.head_customer_source_tv, "客户来源：展会");
        assertEquals("鹭岛贸易", text(detail, R.id.head_customer_company_tv));

        order.findViewById(R.id.tv_delete).performClick();
        assertEquals("是否删除业务单", CrmScreens.confirm());
        assertEquals("61", CrmScreens.sent("Api/Customer/deleteBusiness").getString("id"));

        detail.findViewById(R.id.right_tv).performClick();
        OACRMCustomerDynamicActivity record = OAScreens.opened(detail, OACRMCustomerDynamicActivity.class);
        OAScreens.await(record, R.id.crm_dynamic_title, "张伟新建了客户");
        assertEquals("31", CrmScreens.sent("Api/Customer/getCustomerLogList").getString("customer_id"));
    }

    @Test
    public void aNewCustomerSourceIsAddedAndAnotherDeletedWhileChoosingOne() throws Exception {
        mBackend.answer("Api/Customer/addCustomerSource", "[]");
        mBackend.answer("Api/Customer/deleteCustomerSource", "[]");
        OANewCRMAddCustomerActivity form = newCustomerForm();
        form.findViewById(R.id.customer_source_rl).performClick();
        OANewCrmSelectTypeActivity sources = OAScreens.opened(form, OANewCrmSelectTypeActivity.class);
        ListView rows = CrmScreens.list(sources, R.id.list_view);
        assertEquals("展会", text(CrmScreens.row(rows, 1), R.id.name_tv));

        sources.findViewById(R.id.right_tv).performClick();
        android.content.Intent adding = shadowOf(sources).peekNextStartedActivityForResult().intent;
        OANewCRMAddCheckTypeActivity add = OAScreens.opened(sources, OANewCRMAddCheckTypeActivity.class);
        assertEquals("添加类别", text(add, R.id.title_tv));
        ((EditText) add.findViewById(R.id.comment_et)).setText("转介绍");
        add.findViewById(R.id.sure_tv).performClick();
        assertEquals("转介绍", CrmScreens.sent("Api/Customer/addCustomerSource").getString("source_name"));
        TestBackend.idleUntil("the add screen closed", add::isFinishing);
        int asked = CrmScreens.count(mBackend, "Api/Customer/getCustomerSource");
        CrmScreens.handBack(sources, adding, add);
        TestBackend.idleUntil("the sources asked for again", () -> CrmScreens.count(mBackend, "Api/Customer/getCustomerSource") > asked);

        CrmScreens.row(rows, 1).findViewById(R.id.del_tv).performClick();
        assertEquals("是否删除该类别", CrmScreens.confirm());
        assertEquals("2", CrmScreens.sent("Api/Customer/deleteCustomerSource").getString("id"));
    }

    /** The CRM home of a member of the posts given, from the company home's "业务" tab. */
    private OANewCrmIndexListActivity openCrm(String... posts) throws Exception {
        return CrmScreens.openModule(mBackend, R.id.tvTab3, 0, OANewCrmIndexListActivity.class, posts);
    }

    /** The list of all customers: the CRM home's customer statistics, their total. */
    private static OACrmCustomIndexActivity allCustomers(OANewCrmIndexListActivity crm) {
        crm.findViewById(R.id.detail_customer_rl).performClick();
        crm.findViewById(R.id.rlTotalCustom).performClick();
        return OAScreens.opened(crm, OACrmCustomIndexActivity.class);
    }

    /** The customers' sources, intentions, categories and trackers as the backend answers them. */
    private void answerTypes() throws Exception {
        mBackend.answer("Api/Customer/getCustomerSource", new JSONArray().put(new JSONObject().put("id", "2").put("source_name", "展会")).toString());
        mBackend.answer("Api/Customer/getCustomerIntention", new JSONArray().put(new JSONObject().put("id", "3").put("intention_name", "软件采购")).toString());
        mBackend.answer("Api/Customer/getCustomerCategory", new JSONArray().put(new JSONObject().put("id", "5").put("category_name", "重点客户")).toString());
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
        DaoSharedPreferences.getInstance().setUserInfo(new JSONObject().put("member_id", "7").put("name", "赵六").toString());
        crm.findViewById(R.id.my_businessTab).performClick();
        crm.findViewById(R.id.right_tv).performClick();
        OANewCRMAddCustomerActivity form = OAScreens.opened(crm, OANewCRMAddCustomerActivity.class);
        assertEquals("赵六", text(form, R.id.customer_tracker_et));
        return form;
    }

    private static void fillCustomer(Activity form, String phone) {
        ((EditText) form.findViewById(R.id.customer_name_et)).setText("林先生");
        ((EditText) form.findViewById(R.id.company_name_et)).setText("鹭岛贸易");
        ((EditText) form.findViewById(R.id.customer_post_et)).setText("采购经理");
        ((EditText) form.findViewById(R.id.customer_phone_et)).setText(phone);
        ((EditText) form.findViewById(R.id.customer_address_et)).setText("厦门市思明区");
    }

    /** A customer as the customer lists answer it. */
    static JSONObject customer(String id, String name) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("company_name", "鹭岛贸易").put("tracker", "张伟")
                .put("amount_total", "8800").put("status", 1).put("star_level", "3").put("is_new", 1);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
