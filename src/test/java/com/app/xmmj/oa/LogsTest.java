package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OALogDetailActivity;
import com.app.xmmj.oa.activity.OALogDetailItemActivity;
import com.app.xmmj.oa.activity.OALogReleaseActivity;
import com.app.xmmj.oa.activity.OALogSearchListActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Work logs, from the company home's "日志大厅": the logs of the people I follow, searching them,
 * writing a daily log, one entry commented, and the log statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        OfficeScreens.posts(mBackend, "9", "销售");
        mBackend.answer("oa/v1.0/1090", new JSONObject().put("name", "Tester").put("is_charger", 0).put("is_admin", "0").toString());
        mBackend.answer("oa/v1.0/1045", new JSONObject().put("log_unread_count", "1").put("data", new JSONArray()
                .put(new JSONObject().put("id", 9).put("member_id", 9).put("member_name", "张伟").put("last_time", 1765000000).put("day_new", 1))).toString());
        mBackend.answer("oa/v1.0/1042", logs().toString());
        mBackend.answer("oa/v1.0/1190", new JSONObject().put("log_count", "12").put("week_count", "3").put("month_count", "1")
                .put("rank_list", new JSONArray()).put("log_total_list", new JSONArray()).toString());
    }

    @Test
    public void theLogsOfAColleagueIFollowAreListedAndSearched() throws Exception {
        OALogDetailActivity zhang = openZhangsLogs();
        OAScreens.await(zhang, R.id.log_detail_daily_title, "12月6日工作日志");

        zhang.findViewById(R.id.right_iv).performClick();
        OALogSearchListActivity search = OAScreens.opened(zhang, OALogSearchListActivity.class);
        ((EditText) search.findViewById(R.id.txtfind)).setText("客户");
        search.findViewById(R.id.iv_search).performClick();
        OAScreens.await(((PullToRefreshListView) search.findViewById(R.id.search_lv)).getRefreshableView(), R.id.log_detail_daily_title, "12月6日工作日志");
        assertEquals("客户", new JSONObject(mBackend.last("oa/v1.0/1042").body).getString("keyword"));
    }

    @Test
    public void aDailyLogIsWritten() throws Exception {
        mBackend.answer("oa/v1.0/1040", "[]");
        OALogReleaseActivity log = openRelease();
        ((EditText) log.findViewById(R.id.log_et_title)).setText("12月7日工作日志");
        ((EditText) log.findViewById(R.id.log_et_complete)).setText("完成了报价单");
        log.findViewById(R.id.log_btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1040").body);
        assertEquals("12月7日工作日志", sent.getString("title"));
        assertEquals("完成了报价单", sent.getString("description"));
        assertEquals("1", sent.getString("type"));
        TestBackend.idleUntil("the form closed", log::isFinishing);
    }

    @Test
    public void aLogWithoutItsWorkIsNotSent() throws Exception {
        OALogReleaseActivity log = openRelease();
        ((EditText) log.findViewById(R.id.log_et_title)).setText("12月7日工作日志");
        log.findViewById(R.id.log_btn_submit).performClick();

        assertEquals("请输入工作内容", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.last("oa/v1.0/1040"));
    }

    @Test
    public void aColleaguesLogEntryIsOpenedAndCommented() throws Exception {
        mBackend.answer("oa/v1.0/1041", new JSONObject().put("title", "12月6日工作日志").put("description", "拜访了三家客户")
                .put("time", 1765000000).put("type", 1).put("comment", new JSONArray()).put("pics", new JSONArray()).put("file", new JSONArray()).toString());
        mBackend.answer("oa/v1.0/1049", "[]");
        OALogDetailActivity zhang = openZhangsLogs();
        ListView days = ((PullToRefreshListView) zhang.findViewById(R.id.pull_lv)).getRefreshableView();
        OAScreens.await(days, R.id.log_detail_daily_title, "12月6日工作日志");
        days.getAdapter().getView(OfficeScreens.row(days, R.id.log_detail_daily_title, "12月6日工作日志"), null, days).performClick();
        OALogDetailItemActivity entry = OAScreens.opened(zhang, OALogDetailItemActivity.class);
        OAScreens.await(entry, R.id.content, "拜访了三家客户");

        entry.findViewById(R.id.commentBtn).performClick();
        CommentInputActivity comment = OAScreens.opened(entry, CommentInputActivity.class);
        ((EditText) comment.findViewById(R.id.comment_input_et)).setText("辛苦了");
        comment.findViewById(R.id.comment_input_send_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1049").body);
        assertEquals("51", sent.getString("log_id"));
        assertEquals("辛苦了", sent.getString("content"));
    }

    @Test
    public void theLogStatisticsCountTheLogs() throws Exception {
        OALogStatisticalIndexActivity hall = openHall();
        hall.findViewById(R.id.totalTab).performClick();

        OAScreens.await(hall, R.id.total_all_sum_tv, "12");
        OAScreens.await(hall, R.id.total_all_customer_num_tv, "3");
        OAScreens.await(hall, R.id.total_business_all_sum_tv, "1");
    }

    private static JSONArray logs() throws Exception {
        return new JSONArray().put(new JSONObject().put("id", 51).put("member_id", "9").put("member_name", "张伟")
                .put("title", "12月6日工作日志").put("time", 1765000000).put("type", 1));
    }

    /** The company home's "行政" tab, its "日志大厅", on the logs of the people I follow. */
    private OALogStatisticalIndexActivity openHall() throws Exception {
        return OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 2, OALogStatisticalIndexActivity.class);
    }

    private OALogDetailActivity openZhangsLogs() throws Exception {
        OALogStatisticalIndexActivity hall = openHall();
        hall.findViewById(R.id.customerTab).performClick();
        ListView people = ((PullToRefreshListView) hall.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(people, R.id.oa_index_item_name, "张伟");
        people.getAdapter().getView(OfficeScreens.row(people, R.id.oa_index_item_name, "张伟"), null, people).performClick();
        return OAScreens.opened(hall, OALogDetailActivity.class);
    }

    private OALogReleaseActivity openRelease() throws Exception {
        OALogStatisticalIndexActivity hall = openHall();
        hall.findViewById(R.id.customerTab).performClick();
        TestBackend.idleUntil("the list", () -> hall.findViewById(R.id.log_send_day_rl) != null);
        hall.findViewById(R.id.log_send_day_rl).performClick();
        return OAScreens.opened(hall, OALogReleaseActivity.class);
    }
}
