/*
 * Drives the finance screens under Robolectric, from the company home's tool grid through the
 * statistics and workbench tabs to the forms for income, categories, receivables, loans and
 * monthly reports. Each test first gives the shared backend JSON answers keyed by API path. It
 * then taps views, lets the main looper run until a view or a request shows up, and asserts on the
 * text shown or on the JSON body the screen posted. The helpers build on each other: openFinance
 * reaches the finance home and openWorkbench switches to the workbench as a bookkeeping post.
 * openAddIncome goes on to the month list's add-income form, and pickCategory returns a category
 * to whichever form asked for one.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.AddFinaceCheckTypeActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OAFinanceAddAccountsActivity;
import com.app.xmmj.oa.activity.OAFinanceAddActivity;
import com.app.xmmj.oa.activity.OAFinanceAddCheckTypeActivity;
import com.app.xmmj.oa.activity.OAFinanceAddLoanActivity;
import com.app.xmmj.oa.activity.OAFinanceDetailActivity;
import com.app.xmmj.oa.activity.OAFinanceIndexActivity;
import com.app.xmmj.oa.activity.OAFinancePayOrReceiverActivity;
import com.app.xmmj.oa.activity.OAFinancePrePayActivity;
import com.app.xmmj.oa.activity.OAFinanceReportActivity;
import com.app.xmmj.oa.activity.OAFinanceReportDetailActivity;
import com.app.xmmj.oa.util.OATimeUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Finance, from the company home's "财务" tab: the statistics and the workbench, a month's income
 * and expenses, categories, receivables, loans and the monthly reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    /**
     * Returned by the sign-in; the answers registered on it are what the screens' requests
     * receive, and its last-request record lets a test show that nothing was sent.
     */
    private BackendStandIn mBackend;

    /**
     * Every test starts signed in, with the month totals, one November 2026 record and a single
     * category already answered, so the statistics tab, the month list and the category picker all
     * have data; tests that need other data answer the same path again before opening a screen.
     */
    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // balance 12800.00 feeds both the statistics cash reserve and the workbench's total
        // balance line, pre_amount_total 3000 the receivables figure and borrow_total 5000 the
        // loans figure, as the first test checks.
        mBackend.answer("Api/Financial/getTotalByMouth", new JSONObject().put("balance", "12800.00").put("current_total", "1500")
                .put("pre_amount_total", "3000").put("pre_pay_amount_total", "800").put("borrow_total", "5000")
                .put("data", new JSONArray().put(new JSONObject().put("year_id", "2026").put("mouth_id", "11").put("income_amount", "5000")
                        .put("pay_amount", "3500").put("total", "1500").put("overall_balance", "12800.00"))).toString());
        // The single record titled 货款 is the row openAddIncome and the edit test wait for, which
        // shows the month list has finished loading.
        mBackend.answer("Api/Financial/getFinancialRecordList", new JSONObject().put("is_add", "1").put("total_amount", "1500")
                .put("pay_amount", "3500").put("income_amount", "5000").put("overall_balance", "12800.00")
                .put("data", new JSONArray().put(new JSONObject().put("id", "31").put("type", "1").put("title", "货款").put("content", "星海项目首付款")
                        .put("amount", "5000").put("category_name", "销售收入").put("mouth_id", "11").put("day_id", "3").put("operation", 1))).toString());
        // Category id 3, named 销售收入, is the only choice; pickCategory picks it by name and the
        // forms then send category_id 3.
        mBackend.answer("Api/Financial/getCategoryList", new JSONArray().put(new JSONObject().put("id", "3").put("category_name", "销售收入")).toString());
    }

    @Test
    public void theFinanceHomeShowsTheStatisticsAndTheWorkbench() throws Exception {
        // The member is posted as 超级管理员 under post 1000 before the screen opens, because what the
        // workbench tab allows depends on the post, as the read-only test with post 23 shows.
        OfficeScreens.posts(mBackend, "1000", "超级管理员");
        OAFinanceIndexActivity finance = openFinance();
        // The cash reserve line and the month row both come from getTotalByMouth: year_id 2026 and
        // mouth_id 11 render as 2026年11月.
        OAScreens.await(finance, R.id.tvCashReserve, "现金储备：12800.00元");
        ListView months = (ListView) finance.findViewById(R.id.financeLv);
        OfficeScreens.row(months, R.id.dateTv, "2026年11月");

        // Switching tabs loads the workbench, whose three amounts come from the same totals answer
        // set up in setUp.
        finance.findViewById(R.id.tvWorkbenchTab).performClick();
        OAScreens.await(finance, R.id.company_all_amount, "当前账户总余额：12800.00元");
        OAScreens.await(finance, R.id.tvReceiverMoney, "3000元");
        OAScreens.await(finance, R.id.tvLoanMoney, "5000元");
    }

    @Test
    public void theAnalysisPieHoldsNineOutcomeCategories() throws Exception {
        // Nine outcome entries of 100 each and an empty income array, so the pie's list must hold
        // exactly nine items.
        JSONArray outcome = new JSONArray();
        for (int i = 1; i <= 9; i++) {
            outcome.put(new JSONObject().put("id", String.valueOf(i)).put("total_name", "支出" + i).put("rate", "11%").put("out_amount", 100));
        }
        mBackend.answer("Api/Financial/getAnalysis", new JSONObject().put("score", 80).put("score_status", "良好")
                .put("outcome", outcome).put("income", new JSONArray()).toString());
        OfficeScreens.posts(mBackend, "1000", "超级管理员");
        OAFinanceIndexActivity finance = openFinance();

        // emptyTotal turning GONE is taken as the sign that the analysis has been drawn; only then
        // is the pie's private field "list" read by reflection, so renaming that field breaks this
        // test.
        TestBackend.idleUntil("the pie", () -> finance.findViewById(R.id.emptyTotal).getVisibility() == android.view.View.GONE);
        assertEquals(9, ReflectionHelpers.<java.util.List<?>>getField(finance.findViewById(R.id.pieView), "list").size());
    }

    @Test
    public void aMemberWhoMayOnlyReadTheAccountsCannotOpenTheWorkbench() throws Exception {
        // Post 23 titled 财务查看 is refused the workbench: the tap leaves a 您的权限不足 toast, the
        // statistics tab still selected and no financeMonthLv in the view hierarchy.
        OfficeScreens.posts(mBackend, "23", "财务查看");
        OAFinanceIndexActivity finance = openFinance();
        finance.findViewById(R.id.tvWorkbenchTab).performClick();

        // Idling the main looper lets the posted toast and any tab switch run before the
        // assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertTrue(finance.findViewById(R.id.tvStatisticsTab).isSelected());
        assertNull(finance.findViewById(R.id.financeMonthLv));
    }

    @Test
    public void anIncomeIsRecordedInItsMonthWithItsCategory() throws Exception {
        // An empty JSON array is the success answer for every write in these tests.
        mBackend.answer("Api/Financial/addFinancialRecord", "[]");
        OAFinanceAddActivity income = openAddIncome();
        // The time row opens a date picker that pick(null) confirms without naming an item, so the
        // exact date is not asserted, only that record_time is positive.
        income.findViewById(R.id.financeTimeLay).performClick();
        CrmScreens.pick(null);
        ((EditText) income.findViewById(R.id.financeName)).setText("货款");
        ((EditText) income.findViewById(R.id.financePrice)).setText("5000");
        ((EditText) income.findViewById(R.id.financeContent)).setText("星海项目首付款");
        pickCategory(income, R.id.financeTypeLay);
        // Submitting shows a confirm dialog, and the record is posted only after its positive
        // button is tapped.
        income.findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        // awaitRequest waits for the post and returns it; category_id 3 shows that the picked
        // category reached the form, and type 1 is what the add-income form sends.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Financial/addFinancialRecord").body);
        assertEquals("1", sent.getString("type"));
        assertEquals("5000", sent.getString("amount"));
        assertEquals("货款", sent.getString("title"));
        assertEquals("3", sent.getString("category_id"));
        assertTrue(sent.getLong("record_time") > 0);
        TestBackend.idleUntil("the form closed", income::isFinishing);
    }

    @Test
    public void anIncomeEditedWithoutPickingADateKeepsItsDay() throws Exception {
        // The month list is answered again with category_id, year_id and day_id on the row, giving
        // the edit form a full date it must keep when no new date is picked.
        mBackend.answer("Api/Financial/getFinancialRecordList", new JSONObject().put("is_add", "1").put("total_amount", "1500")
                .put("data", new JSONArray().put(new JSONObject().put("id", "31").put("type", "1").put("title", "货款").put("content", "星海项目首付款")
                        .put("amount", "5000").put("category_id", "3").put("category_name", "销售收入").put("year_id", "2026").put("mouth_id", "11")
                        .put("day_id", "3").put("operation", 1))).toString());
        mBackend.answer("Api/Financial/editFinancialRecord", "[]");
        OAFinanceIndexActivity finance = openWorkbench();
        finance.findViewById(R.id.financeAdd).performClick();
        OAFinanceDetailActivity month = OAScreens.opened(finance, OAFinanceDetailActivity.class);
        ListView rows = ((PullToRefreshListView) month.findViewById(R.id.financeLv)).getRefreshableView();
        OAScreens.await(rows, R.id.financeName, "货款");
        // row() yields only the position of the 货款 row, so the adapter's view for that position is
        // inflated and its edit button tapped.
        rows.getAdapter().getView(OfficeScreens.row(rows, R.id.financeName, "货款"), null, rows).findViewById(R.id.financeEdit).performClick();
        OAFinanceAddActivity edit = OAScreens.opened(month, OAFinanceAddActivity.class);
        ((EditText) edit.findViewById(R.id.financePrice)).setText("5200");
        edit.findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Financial/editFinancialRecord").body);
        assertEquals("31", sent.getString("id"));
        assertEquals("5200", sent.getString("amount"));
        // record_time is sent in seconds; multiplying by 1000 gives the milliseconds OATimeUtils
        // takes, so the row's 2026, 11 and day 3 must format as 2026-11-03.
        assertEquals("2026-11-03", OATimeUtils.getTime(sent.getLong("record_time") * 1000, "yyyy-MM-dd"));
    }

    @Test
    public void anIncomeWithoutItsAmountIsNotSent() throws Exception {
        OAFinanceAddActivity income = openAddIncome();
        income.findViewById(R.id.financeTimeLay).performClick();
        CrmScreens.pick(null);
        ((EditText) income.findViewById(R.id.financeName)).setText("货款");
        ((EditText) income.findViewById(R.id.financeContent)).setText("星海项目首付款");
        // financePrice is left empty, so submitting must stop at the 请输入金额 toast, and last()
        // returning null shows no add request was ever made.
        income.findViewById(R.id.submitBtn).performClick();

        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.last("Api/Financial/addFinancialRecord"));
    }

    @Test
    public void aNewCategoryIsAddedToTheList() throws Exception {
        // The category is added from the list that the income form opens; the add screen titles
        // itself 添加类别 and posts type 1.
        mBackend.answer("Api/Financial/addCategory", "[]");
        OAFinanceAddActivity income = openAddIncome();
        income.findViewById(R.id.financeTypeLay).performClick();
        AddFinaceCheckTypeActivity types = OAScreens.opened(income, AddFinaceCheckTypeActivity.class);
        ListView list = ((PullToRefreshListView) types.findViewById(R.id.list_view)).getRefreshableView();
        // Waiting for 销售收入 makes sure the list has loaded before the add link is tapped.
        OAScreens.await(list, R.id.name_tv, "销售收入");
        types.findViewById(R.id.add_type_tv).performClick();
        OAFinanceAddCheckTypeActivity add = OAScreens.opened(types, OAFinanceAddCheckTypeActivity.class);
        assertEquals("添加类别", ((TextView) add.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.comment_et)).setText("租金收入");
        add.findViewById(R.id.sure_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Financial/addCategory").body);
        assertEquals("租金收入", sent.getString("category_name"));
        assertEquals(1, sent.getInt("type"));
        // The add screen is expected to finish and show 增加成功~ once its post has been answered.
        TestBackend.idleUntil("the form closed", add::isFinishing);
        assertEquals("增加成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReceivableIsRecordedAndAnotherConfirmedAsReceived() throws Exception {
        // One receivable of 3000 with type -1; the row's tv_remind control is what leads to the
        // 是否确认收款？ dialog.
        mBackend.answer("Api/Financial/getPreRecordList", new JSONObject().put("income_amount", "3000")
                .put("data", new JSONArray().put(new JSONObject().put("id", "51").put("type", "-1").put("title", "星海项目尾款")
                        .put("content", "12月底前收回").put("amount", "3000").put("category_name", "销售收入")
                        .put("confirm_status", "1").put("update_time", "1765000000"))).toString());
        mBackend.answer("Api/Financial/confirmRecord", "[]");
        mBackend.answer("Api/Financial/addPreRecord", "[]");
        OAFinanceIndexActivity finance = openWorkbench();
        finance.findViewById(R.id.rlAccountsReceivable).performClick();
        OAFinancePrePayActivity receivables = OAScreens.opened(finance, OAFinancePrePayActivity.class);
        OAScreens.await(receivables, R.id.tvReceiverMoney, "3000元");
        ListView list = ((PullToRefreshListView) receivables.findViewById(R.id.lvFinance)).getRefreshableView();
        OAScreens.await(list, R.id.tvNameFee, "星海项目尾款");
        list.getAdapter().getView(OfficeScreens.row(list, R.id.tvNameFee, "星海项目尾款"), null, list).findViewById(R.id.tv_remind).performClick();
        // The dialog appears asynchronously, so the test waits for one before reading its title.
        TestBackend.idleUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("是否确认收款？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Confirming posts the row's id 51 to confirmRecord.
        assertEquals("51", new JSONObject(TestBackend.awaitRequest("Api/Financial/confirmRecord").body).getString("id"));

        // The right title button opens the add-receivable form, whose category row is financeType
        // rather than the income form's financeTypeLay.
        receivables.findViewById(R.id.right_tv).performClick();
        OAFinanceAddAccountsActivity add = OAScreens.opened(receivables, OAFinanceAddAccountsActivity.class);
        ((EditText) add.findViewById(R.id.financeName)).setText("年度服务费");
        ((EditText) add.findViewById(R.id.financePrice)).setText("1200");
        ((EditText) add.findViewById(R.id.financeContent)).setText("明年一月收");
        pickCategory(add, R.id.financeType);
        add.findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Financial/addPreRecord").body);
        // The add-receivable form sends -1, the same type as the listed receivable.
        assertEquals("-1", sent.getString("type"));
        assertEquals("1200", sent.getString("amount"));
        assertEquals("3", sent.getString("category_id"));
    }

    @Test
    public void aLoanIsRecordedWithItsTermsAndListed() throws Exception {
        // The listed loan has borrow_type 2, which its row shows as 借款类型：信用贷款; picking that label
        // on the add form sends 2 as well.
        mBackend.answer("Api/Financial/getBorrowList", new JSONObject().put("borrow_amount", "5000")
                .put("borrow_list", new JSONArray().put(new JSONObject().put("id", "61").put("title", "设备贷款").put("description", "购买服务器")
                        .put("amount", "5000").put("borrow_obj", "招商银行").put("borrow_rate", "4.5").put("borrow_type", "2")
                        .put("category_name", "银行借款").put("add_time", "1765000000"))).toString());
        mBackend.answer("Api/Financial/getBorrowCategoryList", new JSONArray().put(new JSONObject().put("id", "8").put("name", "银行借款")).toString());
        mBackend.answer("Api/Financial/addBorrowRecord", "[]");
        OAFinanceIndexActivity finance = openWorkbench();
        finance.findViewById(R.id.rlTotalLoan).performClick();
        OAFinancePayOrReceiverActivity loans = OAScreens.opened(finance, OAFinancePayOrReceiverActivity.class);
        OAScreens.await(loans, R.id.tvReceiverMoney, "5000元");
        ListView list = ((PullToRefreshListView) loans.findViewById(R.id.lvFinance)).getRefreshableView();
        OAScreens.await(list, R.id.tvLoanTarget, "借款对象：招商银行");
        assertEquals("借款类型：信用贷款", TestBackend.text(list, R.id.tvLoanType));

        loans.findViewById(R.id.right_tv).performClick();
        OAFinanceAddLoanActivity add = OAScreens.opened(loans, OAFinanceAddLoanActivity.class);
        // The private field mGetBorrowCategoryListBean turning non-null marks the loan categories
        // as fetched, and the test waits for it before tapping the category row.
        TestBackend.idleUntil("the loan categories", () -> ReflectionHelpers.getField(add, "mGetBorrowCategoryListBean") != null);
        ((EditText) add.findViewById(R.id.etLoanName)).setText("周转借款");
        ((EditText) add.findViewById(R.id.etLoanPrice)).setText("20000");
        ((EditText) add.findViewById(R.id.etLoanRate)).setText("5");
        ((EditText) add.findViewById(R.id.etLoanTarget)).setText("工商银行");
        ((EditText) add.findViewById(R.id.etLoanContent)).setText("备货");
        // Each row opens a picker that is answered by label: 银行借款 becomes borrow_category 8, 信用贷款
        // borrow_type 2 and 季 remind_type 2, as asserted below; the loan time picker is confirmed
        // without a label.
        add.findViewById(R.id.tvLoanCategory).performClick();
        CrmScreens.pick("银行借款");
        add.findViewById(R.id.tvLoanType).performClick();
        CrmScreens.pick("信用贷款");
        add.findViewById(R.id.tvRemindType).performClick();
        CrmScreens.pick("季");
        add.findViewById(R.id.tvLoanTime).performClick();
        CrmScreens.pick(null);
        // No confirm dialog is tapped after this submit, unlike the income and receivable forms;
        // the request is awaited directly.
        add.findViewById(R.id.submitBtn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Financial/addBorrowRecord").body);
        assertEquals("20000", sent.getString("amount"));
        assertEquals("8", sent.getString("borrow_category"));
        assertEquals(2, sent.getInt("borrow_type"));
        assertEquals(2, sent.getInt("remind_type"));
        assertEquals("工商银行", sent.getString("borrow_obj"));
    }

    @Test
    public void aMonthlyReportOpensFromTheListAndTakesAComment() throws Exception {
        // Statements come grouped by year with a nested month list; id 71 is what the comment
        // later sends as statement_id.
        mBackend.answer("Api/Financial/getStatementList", new JSONArray().put(new JSONObject().put("year_id", "2026")
                .put("data", new JSONArray().put(new JSONObject().put("id", "71").put("year_id", "2026").put("mouth_id", "11")))).toString());
        mBackend.answer("Api/Financial/getStatementInfo", new JSONObject().put("id", "71").put("year_id", "2026").put("mouth_id", "11")
                .put("content", "11月收入5000元，支出3500元。").put("operation", 1).put("comment_count", "0")
                .put("comment_list", new JSONArray()).put("log", new JSONArray()).toString());
        mBackend.answer("Api/Financial/addStatementComment", "[]");
        OAFinanceIndexActivity finance = openWorkbench();
        finance.findViewById(R.id.right_tv).performClick();
        OAFinanceReportActivity reports = OAScreens.opened(finance, OAFinanceReportActivity.class);
        ListView years = ((PullToRefreshListView) reports.findViewById(R.id.financereport_list)).getRefreshableView();
        OAScreens.await(years, R.id.dateTv, "2026年");
        // Each year row holds its own month ListView, reportLv, so the month is clicked inside the
        // inflated year view.
        ListView months = (ListView) years.getAdapter().getView(OfficeScreens.row(years, R.id.dateTv, "2026年"), null, years).findViewById(R.id.reportLv);
        OfficeScreens.clickRow(months, R.id.dateItemTv, "2026年11月份");
        OAFinanceReportDetailActivity report = OAScreens.opened(reports, OAFinanceReportDetailActivity.class);

        OAScreens.await(report, R.id.finance_detial_content_tv, "11月收入5000元，支出3500元。");
        // The detail request carries the clicked month's year_id and mouth_id.
        JSONObject asked = new JSONObject(mBackend.last("Api/Financial/getStatementInfo").body);
        assertEquals("2026", asked.getString("year_id"));
        assertEquals("11", asked.getString("mouth_id"));
        // Tapping the comment box opens a separate input screen; sending there posts statement_id
        // 71 with the typed text.
        report.findViewById(R.id.finance_et_comment).performClick();
        CommentInputActivity comment = OAScreens.opened(report, CommentInputActivity.class);
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("已核对");
        comment.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Financial/addStatementComment").body);
        assertEquals("71", sent.getString("statement_id"));
        assertEquals("已核对", sent.getString("content"));
    }

    /** The company home's "财务" tab, its "账目" tool. */
    private OAFinanceIndexActivity openFinance() throws Exception {
        // Signs in to the company home, then opens the tool at grid indexes 4 and 0; whatever
        // posts() registered beforehand governs what the opened screen allows.
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        return OfficeScreens.openTool(main, 4, 0, OAFinanceIndexActivity.class);
    }

    /** The accounts' workbench, as one who keeps them. */
    private OAFinanceIndexActivity openWorkbench() throws Exception {
        // Post 17 titled 财务 is the one these tests use to reach the workbench, and waiting for
        // financeAdd makes sure the tab has loaded before callers tap it.
        OfficeScreens.posts(mBackend, "17", "财务");
        OAFinanceIndexActivity finance = openFinance();
        finance.findViewById(R.id.tvWorkbenchTab).performClick();
        TestBackend.idleUntil("the workbench", () -> finance.findViewById(R.id.financeAdd) != null);
        return finance;
    }

    /** The workbench's month, then its "添加收入". */
    private OAFinanceAddActivity openAddIncome() throws Exception {
        OAFinanceIndexActivity finance = openWorkbench();
        finance.findViewById(R.id.financeAdd).performClick();
        OAFinanceDetailActivity month = OAScreens.opened(finance, OAFinanceDetailActivity.class);
        // Waits for the 货款 row from setUp so the month list has loaded before the add-income link
        // is tapped.
        OAScreens.await(((PullToRefreshListView) month.findViewById(R.id.financeLv)).getRefreshableView(), R.id.financeName, "货款");
        month.findViewById(R.id.finace_add_income_tv).performClick();
        return OAScreens.opened(month, OAFinanceAddActivity.class);
    }

    /** Taps the form's category row and picks "销售收入" from the category list. */
    private static void pickCategory(Activity form, int row) {
        form.findViewById(row).performClick();
        AddFinaceCheckTypeActivity types = OAScreens.opened(form, AddFinaceCheckTypeActivity.class);
        OfficeScreens.clickRow(((PullToRefreshListView) types.findViewById(R.id.list_view)).getRefreshableView(), R.id.name_tv, "销售收入");
        // Robolectric does not hand a finished activity's result back by itself, so the category
        // screen's result code and intent are delivered to the form, which the later category_id 3
        // assertions rely on.
        shadowOf(form).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }
}
