/*
 * Robolectric tests of announcements: the list and statistics page behind a company home's notice
 * panel, publishing, reading and commenting, and a system announcement sent from the admin hub.
 * The post strings given to OAModules.home and OAModules.hub decide what the member may do: with
 * "5" publishing goes through, with only "8" it is refused. setUp signs in and answers LIST with
 * one announcement, id 5, which the list, the delete and the home's notice panel all show. Each
 * test sets replies for its other paths before opening a screen, then checks the fields of the
 * body that reached the backend.
 */
package com.app.xmmj.oa;

import static com.app.xmmj.oa.OAModules.answer;
import static com.app.xmmj.oa.OAModules.click;
import static com.app.xmmj.oa.OAModules.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.AnnouncementReleaseActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OAAnnouncementDetailsActivity;
import com.app.xmmj.oa.activity.OAAnnouncementManageActivity;
import com.app.xmmj.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAEditTextActivity;
import com.app.xmmj.oa.activity.OAManageActivity;
import com.app.xmmj.oa.activity.OAMultipleChoiceDepartmentActivity;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Announcements, from a company home's notice panel (its announcement tab): the list and its
 * statistics, publishing one, reading and commenting one; a system announcement from the admin hub.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {

    /**
     * Path of the announcement list. Its setUp reply feeds both the statistics page's list tab and
     * the home's notice panel.
     */
    static final String LIST = "oa/v1.0/1051";
    /**
     * Both publishing screens in this file send to this path: the home's form and the admin hub's
     * system form.
     */
    static final String RELEASE = "oa/v1.0/1050";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // One announcement, id 5, nested under data. The delete test expects that id back as
        // notice_id.
        mBackend.answer(LIST, new JSONObject().put("data", new JSONArray().put(new JSONObject().put("id", "5")
                .put("title", "国庆放假通知").put("content", "10月1日至7日放假").put("author", "李雷").put("time", "1600000000"))).toString());
    }

    @Test
    public void theAnnouncementsAreListedAndAPublisherDeletesOne() throws Exception {
        // Reply for the request that the long press and its confirmation send.
        mBackend.answer("oa/v1.0/1052", "{}");
        OAAnnouncementStatisticalIndexActivity index = openIndex("5");
        // customerTab switches the statistics page to its list tab, where the rows and the publish
        // button are.
        click(index, R.id.customerTab);
        ListView list = ((PullToRefreshListView) index.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_title, "国庆放假通知");
        // The right title shows 发布公告 for a member with post "5".
        assertEquals("发布公告", ((android.widget.TextView) index.findViewById(R.id.right_tv)).getText().toString());

        // Header views come first in a ListView, so the first announcement sits at position
        // getHeaderViewsCount(). The same number is its child index while the list is scrolled to
        // the top.
        int first = list.getHeaderViewsCount();
        // The long click listener is called directly, with that position given as both position
        // and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(first), first, first);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        // OAModules.sent reads one field from the body last sent to that path; here the deleted
        // row's id, 5.
        assertEquals("5", OAModules.sent(mBackend, "oa/v1.0/1052", "notice_id"));
    }

    @Test
    public void theAnnouncementStatisticsCountThisMonths() throws Exception {
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1. The reply names the current year and month,
        // so the month the page selects on opening finds its count.
        String month = String.valueOf(now.get(Calendar.MONTH) + 1);
        mBackend.answer("oa/v1.0/1059", new JSONObject().put("notice_count", "8").put("notice_total_list", new JSONArray()
                .put(new JSONObject().put("year_id", year).put("month_id", month).put("count_num", "3"))).toString());
        OAAnnouncementStatisticalIndexActivity index = openIndex("8");

        // 8 comes from notice_count, and 3个 from count_num of the month matching today.
        OAScreens.await(index, R.id.total_all_sum_tv, "8");
        OAScreens.await(index, R.id.total_select_choice_result_tv, "3个");
        assertEquals(year + "年" + month + "月,总公告数",
                ((android.widget.TextView) index.findViewById(R.id.total_select_choice_title_tv)).getText().toString());
        // The statistics request carries the current year as year_id.
        assertEquals(year, OAModules.sent(mBackend, "oa/v1.0/1059", "year_id"));

        // months picked again once the chart is on screen: this month and the next both fit its
        // width, and a tap on the right half shows the next month's count
        String other = String.valueOf((now.get(Calendar.MONTH) + 1) % 12 + 1);
        // Waits for both statistics requests made while opening before changing the reply, so the
        // new reply answers only the 按月 pick.
        TestBackend.idleUntil("the opening's two loads", () -> mBackend.requests().stream()
                .filter(r -> r.path.endsWith("oa/v1.0/1059")).count() == 2);
        // The new reply has a total of 9 and two months: 3 for this one and 5 for the next.
        mBackend.answer("oa/v1.0/1059", new JSONObject().put("notice_count", "9").put("notice_total_list", new JSONArray()
                .put(new JSONObject().put("year_id", year).put("month_id", month).put("count_num", "3"))
                .put(new JSONObject().put("year_id", year).put("month_id", other).put("count_num", "5"))).toString());
        click(index, R.id.total_choice_type_tv);
        // CrmScreens.pick taps the 按月 choice in the list that the type text opened.
        CrmScreens.pick("按月");
        // A total of 9 shows that the page reloaded with the second reply.
        OAScreens.await(index, R.id.total_all_sum_tv, "9");
        View chart = index.findViewById(R.id.stack_barchart);
        // The chart is drawn once onto a bitmap of its own size before it is touched.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        long at = SystemClock.uptimeMillis();
        // A down and an up at three quarters of the width and half the height land in the right
        // half, on the next month's bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, chart.getWidth() * 3 / 4f, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, chart.getWidth() * 3 / 4f, chart.getHeight() / 2f, 0));
        // 5个 and the next month's title come from the second month entry in the reply.
        OAScreens.await(index, R.id.total_select_choice_result_tv, "5个");
        assertEquals(year + "年" + other + "月,总公告数",
                ((android.widget.TextView) index.findViewById(R.id.total_select_choice_title_tv)).getText().toString());
    }

    @Test
    public void anAnnouncementIsPublishedWithItsDepartmentsSignature() throws Exception {
        mBackend.answer("oa/v1.0/1016", new JSONObject().put("department_sign", "行政部").put("company_name", "星海科技").toString());
        mBackend.answer(RELEASE, "{}");
        MainActivity main = OAModules.home(mBackend, "5");
        click(main, R.id.close_ll);
        AnnouncementReleaseActivity release = OAScreens.opened(main, AnnouncementReleaseActivity.class);
        OAScreens.await(release, R.id.etDepartmentName, "行政部");

        ((EditText) release.findViewById(R.id.announcement_et_title)).setText("年会通知");
        ((EditText) release.findViewById(R.id.announcement_et_content)).setText("12月30日晚举行年会");
        click(release, R.id.submit_tv);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(RELEASE).body);
        assertEquals("年会通知", sent.getString("title"));
        assertEquals("12月30日晚举行年会", sent.getString("content"));
        assertEquals("行政部", sent.getString("department_sign"));
        TestBackend.idleUntil("the form closing", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithoutTheAnnouncementPostMayNotPublishOne() throws Exception {
        // Only post "8": the home's publish action is expected to be refused.
        MainActivity main = OAModules.home(mBackend, "8");

        click(main, R.id.close_ll);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        // Neither the toast nor the check of started activities needs a reply, because the refusal
        // sends no request.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAnnouncementOnTheHomeIsReadAndCommented() throws Exception {
        // The details reply gives comment_count 1. After one comment is sent, the tracking title
        // must read 2.
        mBackend.answer("oa/v1.0/1053", new JSONObject().put("id", "5").put("title", "国庆放假通知").put("content", "10月1日至7日放假")
                .put("author", "李雷").put("time", "1600000000").put("comment_count", "1").put("pic", new JSONArray())
                .put("file", new JSONArray()).toString());
        // The comment list is a plain array, unlike the announcement list, which nests under data.
        mBackend.answer("oa/v1.0/1054", new JSONArray().put(new JSONObject().put("id", "2").put("member_id", "9")
                .put("member_name", "张伟").put("content", "收到").put("time", "1600000000")).toString());
        mBackend.answer("oa/v1.0/1055", "{}");
        MainActivity main = OAModules.home(mBackend, "8");
        // The home's notice panel lists the setUp announcement; row 0 opens its details.
        ListView notices = (ListView) main.findViewById(R.id.comment_listview);
        OAScreens.await(notices, R.id.item_title_name_tv, "国庆放假通知");
        tapRow(notices, 0);
        OAAnnouncementDetailsActivity details = OAScreens.opened(main, OAAnnouncementDetailsActivity.class);
        OAScreens.await(details, R.id.announcement_tv_content, "10月1日至7日放假");
        OAScreens.await(details, R.id.item_desc, "收到");

        click(details, R.id.announcement_et_comment);
        // OAModules.answer drives the CommentInputActivity that the comment field started and runs
        // the block on it. The block waits until the input closes, so the comment has been sent.
        answer(details, CommentInputActivity.class, input -> {
            ((EditText) input.findViewById(R.id.comment_input_et)).setText("已阅");
            click(input, R.id.comment_input_send_tv);
            TestBackend.idleUntil("the comment sent", input::isFinishing);
        });

        // The comment body carries the typed text and the announcement's id, 5.
        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1055").body);
        assertEquals("已阅", sent.getString("content"));
        assertEquals("5", sent.getString("notice_id"));
        // The count in the title went from 1 (comment_count in the details reply) to 2 after the
        // comment.
        OAScreens.await(details, R.id.announcement_tv_comment, "事务追踪( 2 )");
    }

    @Test
    public void anAdminSendsASystemAnnouncementToTheChosenDepartment() throws Exception {
        // Two departments, 3 销售部 and 4 行政部, for the picker tree.
        mBackend.answer("oa/v1.0/1013", new JSONArray().put(new JSONObject().put("id", "3").put("title", "销售部"))
                .put(new JSONObject().put("id", "4").put("title", "行政部")).toString());
        mBackend.answer(RELEASE, "{}");
        // The admin hub for post "5". Entries 2, 3 and 0 lead through function management to the
        // system announcement form.
        OAManageActivity hub = OAModules.hub("5");
        OAModules.tapEntry(hub, 2);
        OAManageActivity functions = OAScreens.opened(hub, OAManageActivity.class);
        OAModules.tapEntry(functions, 3);
        OAManageActivity notices = OAScreens.opened(functions, OAManageActivity.class);
        OAModules.tapEntry(notices, 0);
        OAAnnouncementManageActivity form = OAScreens.opened(notices, OAAnnouncementManageActivity.class);

        click(form, R.id.announcement_btn_department);
        answer(form, OAMultipleChoiceDepartmentActivity.class, picker -> {
            // awaitRows waits on the picker's tree until the departments reply has filled it.
            ExpandableListView tree = OAModules.awaitRows((ExpandableListView) picker.findViewById(R.id.list), 0);
            // After the taps on rows 0 and 2, only department 4, 行政部, is chosen, as the label and
            // the sent department_ids both show.
            tapRow(tree, 0);
            tapRow(tree, 2);
            click(picker, R.id.right_tv);
        });
        type(form, R.id.announcement_btn_title, "停电通知");
        type(form, R.id.announcement_btn_text, "周六全天停电");
        assertEquals("行政部", ((android.widget.TextView) form.findViewById(R.id.announcement_tv_department)).getText().toString());
        click(form, R.id.announcement_btn_send);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(RELEASE).body);
        assertEquals("停电通知", sent.getString("title"));
        assertEquals("周六全天停电", sent.getString("content"));
        assertEquals("4", sent.getString("department_ids"));
        TestBackend.idleUntil("the form closing", form::isFinishing);
        // contains rather than equals: the check needs only 发布成功 somewhere in the toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("发布成功"));
    }

    /** Taps the row of that id and types text on the text screen it opens. */
    private static void type(android.app.Activity form, int row, String text) {
        // The row opens OAEditTextActivity. Its right title button hands the text back to the
        // form's row.
        click(form, row);
        answer(form, OAEditTextActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.edit_content)).setText(text);
            click(edit, R.id.right_tv);
        });
    }

    /** The announcements' page, from the home's notice panel, for a member with those posts. */
    private OAAnnouncementStatisticalIndexActivity openIndex(String... posts) throws Exception {
        // open_detail_ll on the home's notice panel opens the statistics page, returned as soon as
        // it is started.
        MainActivity main = OAModules.home(mBackend, posts);
        click(main, R.id.open_detail_ll);
        return OAScreens.opened(main, OAAnnouncementStatisticalIndexActivity.class);
    }
}
