/*
 * Tests company news and study material end to end under Robolectric: each test queues backend
 * answers, opens the screen from a home opened for a member with the given posts, drives taps and
 * text entry, then reads the request bodies the app posted. News is reached through the home's
 * notice panel and study material through an organisation home's tools grid; both share the items
 * and details builders, whose single item has id "81". Comment tests go list row, details screen,
 * comment input and check the comment post; publishing tests fill a release form and check the
 * post and toast. One test checks that a member with post "8" alone is refused.
 */
package com.app.xmmj.oa;

import static com.app.xmmj.oa.OAModules.answer;
import static com.app.xmmj.oa.OAModules.click;
import static com.app.xmmj.oa.OAModules.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.app.xmmj.oa.activity.OAEventActivity;
import com.app.xmmj.oa.activity.OAEventReleaseActivity;
import com.app.xmmj.oa.activity.OAEventsDetailsActivity;
import com.app.xmmj.oa.activity.OAStudyActivity;
import com.app.xmmj.oa.activity.OAStudyDetailsActivity;
import com.app.xmmj.oa.activity.OAStudyReleaseActivity;
import com.app.xmmj.oa.activity.SelectOAMembersActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Company news, from a company home's notice panel (its news tab), and study material, from an
 * organisation home's tools: reading and commenting, publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Made fresh in setUp, so each test starts with an empty request log and queues only its own
     * answers.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
    }

    @Test
    public void aNewsItemIsReadAndCommented() throws Exception {
        // The list answer has one item with id "81"; that id must travel from the row through the
        // details screen to the comment request.
        mBackend.answer("oa/v1.0/1111", items("event_unread_count", "新厂房落成").toString());
        mBackend.answer("oa/v1.0/1112", details("新厂房落成").toString());
        // An empty object answers the comment post, so the input screen can finish.
        mBackend.answer("oa/v1.0/1115", "{}");
        OAEventActivity news = openNews("8");
        // news.findViewById(R.id.list) is a pull-to-refresh wrapper; its rows live in the inner
        // ListView it returns.
        ListView list = ((PullToRefreshListView) news.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_title, "新厂房落成");
        tapRow(list, 0);
        OAEventsDetailsActivity details = OAScreens.opened(news, OAEventsDetailsActivity.class);
        OAScreens.await(details, R.id.event_tv_content, "正文");

        // The comment field opens CommentInputActivity, which the lambda below fills and sends.
        click(details, R.id.event_et_comment);
        answer(details, CommentInputActivity.class, input -> {
            ((EditText) input.findViewById(R.id.comment_input_et)).setText("恭喜");
            click(input, R.id.comment_input_send_tv);
            // The input screen finishes only after sending, so the last request to the comment
            // path read below is this comment and not missing.
            TestBackend.idleUntil("the comment sent", input::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1115").body);
        assertEquals("恭喜", sent.getString("content"));
        // "81" is the item id given by items, carried here as event_id.
        assertEquals("81", sent.getString("event_id"));
    }

    @Test
    public void aNewsItemIsPublishedOnThePublicHomePage() throws Exception {
        mBackend.answer("oa/v1.0/1111", items("event_unread_count", "新厂房落成").toString());
        mBackend.answer("oa/v1.0/1110", "{}");
        // With post "10" the right_tv tap opens the release form instead of a refusal.
        OAEventActivity news = openNews("10");
        click(news, R.id.right_tv);

        answer(news, OAEventReleaseActivity.class, release -> {
            ((EditText) release.findViewById(R.id.announcement_et_title)).setText("荣获优秀企业");
            ((EditText) release.findViewById(R.id.announcement_et_content)).setText("我司荣获年度优秀企业称号");
            ((CheckBox) release.findViewById(R.id.show_company_news_cb)).setChecked(true);
            click(release, R.id.submit_tv);
            TestBackend.idleUntil("the news sent", release::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1110").body);
        assertEquals("荣获优秀企业", sent.getString("title"));
        assertEquals("1", sent.getString("status"));
        // The success toast, read after the form has finished.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithoutTheNewsPostMayNotPublish() throws Exception {
        // the news list the home asks for answers, so that no late error toast hides the refusal
        mBackend.answer("oa/v1.0/1111", items("event_unread_count", "新厂房落成").toString());
        // A home whose member has the single post "8"; news_rl selects the news tab of the notice
        // panel.
        MainActivity main = OAModules.home(mBackend, "8");
        click(main, R.id.news_rl);

        // With that post the tap must end in the refusal toast, and getNextStartedActivity must
        // find no activity started.
        click(main, R.id.close_ll);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void studyMaterialIsReadAndCommented() throws Exception {
        // The study list uses its own unread counter key, study_unread_count, but the same single
        // item with id "81".
        mBackend.answer("oa/v1.0/1251", items("study_unread_count", "安全生产手册").toString());
        mBackend.answer("oa/v1.0/1253", details("安全生产手册").toString());
        mBackend.answer("oa/v1.0/1255", "{}");
        OAStudyActivity study = openStudy("8");
        ListView list = ((PullToRefreshListView) study.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_title, "安全生产手册");
        tapRow(list, 0);
        OAStudyDetailsActivity details = OAScreens.opened(study, OAStudyDetailsActivity.class);
        // The details title comes from the details answer, so seeing it proves that answer was
        // rendered.
        OAScreens.await(details, R.id.event_tv_title, "安全生产手册");

        click(details, R.id.event_et_comment);
        answer(details, CommentInputActivity.class, input -> {
            ((EditText) input.findViewById(R.id.comment_input_et)).setText("已学习");
            click(input, R.id.comment_input_send_tv);
            TestBackend.idleUntil("the comment sent", input::isFinishing);
        });

        // Only the content is checked for study comments.
        assertEquals("已学习", new JSONObject(mBackend.last("oa/v1.0/1255").body).getString("content"));
    }

    @Test
    public void studyMaterialIsPublishedWithItsDepartmentsSignatureToTheChosenReceiver() throws Exception {
        mBackend.answer("oa/v1.0/1251", items("study_unread_count", "安全生产手册").toString());
        // The member list answer has one member, id "9"; row 0 of the picker's all_people_list is
        // that member.
        mBackend.answer("oa/v1.0/1023", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟").put("avatar", "")).toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        // The form must show this department_sign in etDepartmentName before the fields are
        // filled, and the same sign must come back in the post.
        mBackend.answer("oa/v1.0/1016", new JSONObject().put("department_sign", "培训部").toString());
        mBackend.answer("oa/v1.0/1250", "{}");
        // Post "35" gets the release form from right_tv.
        OAStudyActivity study = openStudy("35");
        click(study, R.id.right_tv);

        answer(study, OAStudyReleaseActivity.class, release -> {
            OAScreens.await(release, R.id.etDepartmentName, "培训部");
            ((EditText) release.findViewById(R.id.announcement_et_title)).setText("消防演练须知");
            ((EditText) release.findViewById(R.id.announcement_et_content)).setText("演练时沿安全通道撤离");
            ((RecyclerView) release.findViewById(R.id.avatar_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
            answer(release, SelectOAMembersActivity.class, picker -> {
                // awaitRows waits until the picker's list has row 0 before the tap, since the
                // members load after the screen opens.
                tapRow(OAModules.awaitRows((ListView) picker.findViewById(R.id.all_people_list), 0), 0);
                click(picker, R.id.right_tv);
            });
            click(release, R.id.submit_tv);
            TestBackend.idleUntil("the material sent", release::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1250").body);
        assertEquals("消防演练须知", sent.getString("title"));
        assertEquals("培训部", sent.getString("department_sign"));
        // The chosen member's id "9" is sent under department_ids.
        assertEquals("9", sent.getString("department_ids"));
    }

    /** The company news, from the home's notice panel, for a member with those posts. */
    private OAEventActivity openNews(String... posts) throws Exception {
        // news_rl selects the news tab of the notice panel and open_detail_ll opens its full list;
        // the order matters, since the list opened is that of the selected tab.
        MainActivity main = OAModules.home(mBackend, posts);
        click(main, R.id.news_rl);
        click(main, R.id.open_detail_ll);
        return OAScreens.opened(main, OAEventActivity.class);
    }

    /** The study material, from an organisation home's tools, for a member with those posts. */
    private OAStudyActivity openStudy(String... posts) throws Exception {
        MainActivity main = OAModules.organisationHome(mBackend, posts);
        // Position 1 of tools_grid_view is the study material entry.
        tapRow((GridView) main.findViewById(R.id.tools_grid_view), 1);
        return OAScreens.opened(main, OAStudyActivity.class);
    }

    /**
     * A list answer: the unread counter named by unread set to "0" and a data array with one item,
     * id "81", of the given title.
     */
    private static JSONObject items(String unread, String title) throws Exception {
        return new JSONObject().put(unread, "0").put("data", new JSONArray().put(new JSONObject().put("id", "81")
                .put("title", title).put("content", "正文").put("author", "李雷").put("time", "1600000000")));
    }

    /**
     * A details answer with empty pic and file arrays, so the screen has no pictures or files to
     * lay out.
     */
    private static JSONObject details(String title) throws Exception {
        return new JSONObject().put("title", title).put("author", "李雷").put("content", "正文").put("views", "3")
                .put("time", "1600000000").put("comment_count", "0").put("pic", new JSONArray()).put("file", new JSONArray());
    }
}
