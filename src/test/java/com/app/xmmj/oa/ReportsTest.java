/*
 * Drives the work-report screens under Robolectric against a scripted backend. The received report
 * from setUp feeds the received list, the search and the detail screen. The tests check the bodies
 * of the search, send, comment and delete requests, and the toast that refuses a report without a
 * receiver. openRelease passes through openReports, so every test starts from the company home's
 * bottom bar.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OAReportDetailsActivity;
import com.app.xmmj.oa.activity.OAReportSearchListActivity;
import com.app.xmmj.oa.activity.ReportActivity;
import com.app.xmmj.oa.activity.ReportReleaseActivity;
import com.app.xmmj.oa.activity.SelectOAMembersActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Work reports (联络), from the company home's bottom bar: the reports I received and searched,
 * one written to a receiver, one without a receiver refused, and one read, commented and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Reassigned by setUp before every test.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // One received report, id 61. Its title is awaited in the lists, and its id returns in the
        // comment and delete requests.
        mBackend.answer("oa/v1.0/1081", new JSONObject().put("count", "1").put("red_label", "0").put("data", new JSONArray()
                .put(new JSONObject().put("id", "61").put("title", "本周客户情况").put("member_id", "9").put("member_name", "张伟")
                        .put("time", "1765000000").put("content", "新增两家客户"))).toString());
    }

    @Test
    public void theReportsIReceivedAreListedAndSearched() throws Exception {
        ReportActivity reports = openReports();
        OAScreens.await(((PullToRefreshListView) reports.findViewById(R.id.recive_list)).getRefreshableView(), R.id.item_desc, "本周客户情况");
        // The received and sent lists both read 1081, so more than one request shows the second
        // list was asked for too.
        TestBackend.idleUntil("the reports I sent asked for too", () -> CrmScreens.count(mBackend, "oa/v1.0/1081") > 1);

        reports.findViewById(R.id.logsearchLay).performClick();
        OAReportSearchListActivity search = OAScreens.opened(reports, OAReportSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("客户");
        search.findViewById(R.id.iv_search).performClick();
        OAScreens.await(((PullToRefreshListView) search.findViewById(R.id.search_lv)).getRefreshableView(), R.id.item_desc, "本周客户情况");
        // The search keyword travels in the "title" field of the 1081 request.
        assertEquals("客户", new JSONObject(mBackend.last("oa/v1.0/1081").body).getString("title"));
    }

    @Test
    public void pullingUpASearchBringsItsSecondPage() throws Exception {
        // Only page 2 gets this second report. Page 1 still comes from setUp's answer.
        mBackend.answer("oa/v1.0/1081#page=2", new JSONObject().put("count", "1").put("red_label", "0").put("data", new JSONArray()
                .put(new JSONObject().put("id", "62").put("title", "下周客户计划").put("member_id", "9").put("member_name", "张伟")
                        .put("time", "1765100000").put("content", "回访三家客户"))).toString());
        ReportActivity reports = openReports();
        reports.findViewById(R.id.logsearchLay).performClick();
        OAReportSearchListActivity search = OAScreens.opened(reports, OAReportSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("客户");
        search.findViewById(R.id.iv_search).performClick();
        PullToRefreshListView results = (PullToRefreshListView) search.findViewById(R.id.search_lv);
        OAScreens.await(results.getRefreshableView(), R.id.item_desc, "本周客户情况");

        // Called directly with the list, as a pull-up gesture would trigger it.
        search.onPullUpToRefresh(results);

        TestBackend.idleUntil("the second page listed", () -> OfficeScreens.row(results.getRefreshableView(), R.id.item_desc, "下周客户计划") >= 0);
        // The second page is asked for with page "2".
        assertEquals("2", new JSONObject(mBackend.last("oa/v1.0/1081").body).getString("page"));
    }

    @Test
    public void pullingDownAnEmptySearchEndsTheRefresh() throws Exception {
        ReportActivity reports = openReports();
        reports.findViewById(R.id.logsearchLay).performClick();
        OAReportSearchListActivity search = OAScreens.opened(reports, OAReportSearchListActivity.class);

        PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.search_lv);
        // With no keyword typed, refreshing is expected to end at once instead of leaving the
        // spinner running.
        pull.setRefreshing();
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void aReportIsSentToTheReceiverChosenForIt() throws Exception {
        // Department 3 with no sub-departments. Member 9 below belongs to it through department_id
        // "3".
        mBackend.answer("oa/v1.0/1014", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部").put("parent_id", 0).put("sub", new JSONArray())).toString());
        mBackend.answer("oa/v1.0/1023", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟").put("department_id", "3")).toString());
        mBackend.answer("oa/v1.0/1080", "[]");
        ReportReleaseActivity report = openRelease();
        ((EditText) report.findViewById(R.id.report_et_title)).setText("本周客户情况");
        ((EditText) report.findViewById(R.id.report_et_content)).setText("新增两家客户");
        RecyclerView receivers = (RecyclerView) report.findViewById(R.id.range_receiver).findViewById(R.id.avatar_recycler_view);
        // Waits until the receiver avatar row has drawn its first child, the tile that opens the
        // picker.
        TestBackend.idleUntil("the receiver picker", () -> receivers.getChildCount() > 0);
        receivers.getChildAt(0).performClick();
        SelectOAMembersActivity pick = OAScreens.opened(report, SelectOAMembersActivity.class);
        OfficeScreens.clickRow((ListView) pick.findViewById(R.id.all_people_list), R.id.item_name, "张伟");
        pick.findViewById(R.id.right_tv).performClick();
        // The picker's result is handed back by hand, with the picker's own intent standing in as
        // the request.
        shadowOf(report).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        report.findViewById(R.id.submit_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1080").body);
        assertEquals("本周客户情况", sent.getString("title"));
        // The chosen member's id 9 is sent as receive_ids.
        assertEquals("9", sent.getString("receive_ids"));
        TestBackend.idleUntil("the form closed", report::isFinishing);
    }

    @Test
    public void aReportWithoutAReceiverIsNotSent() throws Exception {
        ReportReleaseActivity report = openRelease();
        ((EditText) report.findViewById(R.id.report_et_title)).setText("本周客户情况");
        ((EditText) report.findViewById(R.id.report_et_content)).setText("新增两家客户");
        // No receiver was chosen, so the submit is refused with a toast and no 1080 request.
        report.findViewById(R.id.submit_tv).performClick();

        assertEquals("请添加接收人", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.last("oa/v1.0/1080"));
    }

    @Test
    public void aReportIsReadCommentedAndDeleted() throws Exception {
        // Detail of report 61 with one receiver name and empty notice, image and attachment lists.
        mBackend.answer("oa/v1.0/1082", new JSONObject().put("id", "61").put("title", "本周客户情况").put("member_id", "7").put("member_name", "Tester")
                .put("content", "新增两家客户").put("time", "1765000000").put("comment_count", "0").put("receive_members", new JSONArray().put("张伟"))
                .put("notice_members", new JSONArray()).put("image", new JSONArray()).put("attach", new JSONArray()).toString());
        mBackend.answer("oa/v1.0/1083", "[]");
        mBackend.answer("oa/v1.0/1084", "[]");
        mBackend.answer("oa/v1.0/10891", "[]");
        ReportActivity reports = openReports();
        ListView received = ((PullToRefreshListView) reports.findViewById(R.id.recive_list)).getRefreshableView();
        OfficeScreens.clickRow(received, R.id.item_desc, "本周客户情况");
        OAReportDetailsActivity detail = OAScreens.opened(reports, OAReportDetailsActivity.class);
        OAScreens.await(detail, R.id.report_tv_content, "新增两家客户");

        detail.findViewById(R.id.report_et_comment).performClick();
        CommentInputActivity comment = OAScreens.opened(detail, CommentInputActivity.class);
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("收到");
        comment.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject said = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1084").body);
        assertEquals("61", said.getString("report_id"));
        assertEquals("收到", said.getString("content"));

        detail.findViewById(R.id.delBtn).performClick();
        // The delete request carries the report id 61. The test awaits it straight after the
        // click, with no dialog in between.
        assertEquals("61", new JSONObject(TestBackend.awaitRequest("oa/v1.0/10891").body).getString("id"));
    }

    /** The company home's bottom bar, its "联络": the reports. */
    private ReportActivity openReports() throws Exception {
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        // The bottom bar's llBottomLiaison entry opens the reports.
        main.findViewById(R.id.llBottomLiaison).performClick();
        return OAScreens.opened(main, ReportActivity.class);
    }

    private ReportReleaseActivity openRelease() throws Exception {
        ReportActivity reports = openReports();
        // The reports title bar's right_tv opens the release form.
        reports.findViewById(R.id.right_tv).performClick();
        return OAScreens.opened(reports, ReportReleaseActivity.class);
    }
}
