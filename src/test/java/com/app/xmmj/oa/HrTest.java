/*
 * Drives the recruiting screens under Robolectric from the 人力 tab: the statistics home and its
 * ranking, publishing a job, the job list and deleting a job, the received resumes by stage, and
 * the interview invitation. Publishing goes through chained pickers, text inputs and a place map.
 * Location and place search use the AMap classes, which atTheSoftwarePark and place fill before
 * any map opens. A screen started for a result is opened, filled and then has its result handed
 * back through CrmScreens.handBack, as type does for each text row. Request bodies are read back
 * as JSON to check what each screen sent.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.oa.hr.activity.OAHRAddJobActivity;
import com.app.xmmj.oa.hr.activity.OAHRCheckPassListActivity;
import com.app.xmmj.oa.hr.activity.OAHRInputTextActivity;
import com.app.xmmj.oa.hr.activity.OAHRJobDetailActivity;
import com.app.xmmj.oa.hr.activity.OAHRLocationMapActivity;
import com.app.xmmj.oa.hr.activity.OAHRNewMessageListActivity;
import com.app.xmmj.oa.hr.activity.OAHRResumeDetailActivity;
import com.app.xmmj.oa.hr.activity.OAHRSendInviteActivity;
import com.app.xmmj.oa.hr.activity.OAHRStatisticalIndexActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * HR and recruiting, opened from a company home's "人力" tab by a member whose post may publish
 * jobs (post 26): statistics, job postings, received resumes and their handling.
 */
@RunWith(RobolectricTestRunner.class)
public class HrTest {

    /**
     * The resume list, the resume detail and the status update that sends an invitation, kept as
     * constants so the answers and the request checks use the same path.
     */
    static final String RESUMES = "Api/Resume/getSendResumeList";
    static final String RESUME = "Api/Resume/getSendResumeInfo";
    static final String INVITE = "Api/Resume/updateSendStatus";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Unlike the finance tests, nothing is answered here; each test answers only the paths its
        // screens ask for.
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theHrHomeCountsTheResumesAndARecruitersPassedOnesOpen() throws Exception {
        // Totals 12 and 5 and one ranked recruiter with invite_member_id 9; the home shows 5 as 5个
        // and the ranking grid's first cell as 张伟.
        mBackend.answer("Api/Resume/getResumeStatisticInfo", new JSONObject().put("total_count", 12).put("pass_count", 5)
                .put("induction_rate", "40%").put("total_list", new JSONArray()).put("rank_list", new JSONArray()
                        .put(new JSONObject().put("invite_member_id", "9").put("member_name", "张伟").put("send_count", "5"))).toString());
        mBackend.answer("Api/Resume/getMemberInviteList", resumes().toString());
        // an administrator (post 1) opens a recruiter's passed resumes from the ranking
        OAHRStatisticalIndexActivity hr = CrmScreens.openModule(mBackend, R.id.tvTab7, 0, OAHRStatisticalIndexActivity.class, "26", "1");
        OAScreens.await(hr, R.id.total_all_sum_tv, "12");
        assertEquals("5个", CrmTest.text(hr, R.id.total_complie_sum_tips_tv));
        GridView board = (GridView) hr.findViewById(R.id.leaderboard_gv);
        assertEquals("张伟", CrmTest.text(board.getAdapter().getView(0, null, board), R.id.userName));

        // Clicking the first ranking cell opens that recruiter's passed list, whose request
        // carries member_id 9 taken from the ranking's invite_member_id.
        board.performItemClick(board.getAdapter().getView(0, null, board), 0, 0);
        OAHRCheckPassListActivity passed = OAScreens.opened(hr, OAHRCheckPassListActivity.class);
        assertEquals("林晓", CrmTest.text(CrmScreens.row(CrmScreens.list(passed, R.id.receiver_pull_lv), 1), R.id.resume_user_tv));
        assertEquals("9", CrmScreens.sent("Api/Resume/getMemberInviteList").getString("member_id"));
    }

    @Test
    public void aJobIsPublishedWithItsTypeTextsAsksCityAndPlace() throws Exception {
        // A three-level job type tree, 技术, 后端开发, Java; the two picks end at Java, and its
        // third-level id 111 is sent as job_post.
        mBackend.answer("Api/Personnel/positionType", new JSONArray().put(new JSONObject().put("id", "1").put("name", "技术")
                .put("second", new JSONArray().put(new JSONObject().put("id", "11").put("name", "后端开发")
                        .put("third", new JSONArray().put(new JSONObject().put("id", "111").put("name", "Java")))))).toString());
        // The province 福建省 holds one city, 厦门市, so picking the province fills 福建省 厦门市 and sends
        // cityid 3502.
        mBackend.answer("Api/Personnel/workCity", new JSONArray().put(new JSONObject().put("id", "35").put("name", "福建省")
                .put("city", new JSONArray().put(new JSONObject().put("id", "3502").put("name", "厦门市")))).toString());
        // The single option 不限 with id 4 is picked for rows job_rl4 to job_rl6, and edu is sent as
        // 4.
        mBackend.answer("Api/Personnel/recruitmentType", new JSONArray().put(new JSONObject().put("id", "4").put("name", "不限")).toString());
        mBackend.answer("Api/Personnel/setCompanyJob", "[]");
        // Sets the device location and the known places before the map opens, so its list can
        // offer 软件园二期.
        atTheSoftwarePark();
        OAHRStatisticalIndexActivity hr = openHr();
        hr.findViewById(R.id.send_job_tv).performClick();
        OAHRAddJobActivity form = OAScreens.opened(hr, OAHRAddJobActivity.class);

        // Each picker row is tapped through tapUntilDialog before its choice is picked by label.
        CrmScreens.tapUntilDialog(form.findViewById(R.id.job_rl1));
        CrmScreens.pick("技术");
        CrmScreens.pick("Java");
        type(form, R.id.job_rl2, "Java工程师");
        type(form, R.id.job_rl3, "熟悉Spring");
        for (int row : new int[] {R.id.job_rl4, R.id.job_rl5, R.id.job_rl6}) {
            CrmScreens.tapUntilDialog(form.findViewById(row));
            CrmScreens.pick("不限");
        }
        CrmScreens.tapUntilDialog(form.findViewById(R.id.job_rl7));
        CrmScreens.pick("福建省");
        assertEquals("福建省 厦门市", CrmTest.text(form, R.id.job_city_status_tv));
        form.findViewById(R.id.job_rl8).performClick();
        // The intent for the map is captured before the map is opened, because handBack needs it
        // to deliver the chosen place to the form.
        ShadowActivity.IntentForResult toMap = shadowOf(form).peekNextStartedActivityForResult();
        OAHRLocationMapActivity map = OAScreens.opened(form, OAHRLocationMapActivity.class);
        OAScreens.await(CrmScreens.list(map, R.id.sear_lv), R.id.search_item_title, "软件园二期");
        // The map's right button returns the chosen place, whose latitude 24.4851 from 软件园二期 is
        // what the job posts.
        map.findViewById(R.id.right_tv).performClick();
        CrmScreens.handBack(form, toMap.intent, map);
        type(form, R.id.job_rl9, "负责后端开发");
        // The form's right title button is its submit.
        form.findViewById(R.id.right_tv).performClick();

        JSONObject sent = CrmScreens.sent("Api/Personnel/setCompanyJob");
        assertEquals("Java工程师", sent.getString("name"));
        assertEquals("111", sent.getString("job_post"));
        assertEquals("3502", sent.getString("cityid"));
        assertEquals("4", sent.getString("edu"));
        assertEquals("24.4851", sent.getString("latitude"));
        assertEquals("负责后端开发", sent.getString("description"));
    }

    @Test
    public void aPlaceSearchedOnTheJobsMapKeepsItsOwnResults() throws Exception {
        atTheSoftwarePark();
        // Two more places share the address 仙岳路1号; a search for 万达 must leave only 万达广场 listed,
        // with neither the nearby 软件园二期 nor 仙岳公园.
        Places.add(place("万达广场", 24.5030, 118.1480, "仙岳路1号"));
        Places.add(place("仙岳公园", 24.5031, 118.1481, "仙岳路1号"));
        // The map is built directly rather than from the job form, since only its search is under
        // test.
        OAHRLocationMapActivity map = Robolectric.buildActivity(OAHRLocationMapActivity.class).setup().get();
        ListView results = CrmScreens.list(map, R.id.sear_lv);
        OAScreens.await(results, R.id.search_item_title, "软件园二期");

        EditText search = (EditText) map.findViewById(R.id.addressEdit);
        // Focus is set and the search action fired through onEditorAction, as a keyboard's search
        // key would do.
        shadowOf(map).setCurrentFocus(search);
        search.setText("万达");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        OAScreens.await(results, R.id.search_item_title, "万达广场");
        // Idling after the first match lets any later results arrive, so a count of 1 shows the
        // earlier results did not come back.
        CrmScreens.idle();
        assertEquals(1, results.getAdapter().getCount());
    }

    @Test
    public void theRecruitingTabListsTheJobsAndOneIsDeleted() throws Exception {
        // The job carries is_edit 1; deleting it from the detail posts setCompanyJob with id 51
        // and status 2.
        JSONObject job = new JSONObject().put("id", "51").put("name", "Java工程师").put("job_name", "Java工程师").put("salary_name", "10-15K")
                .put("company_name", "星海科技").put("province_name", "福建省").put("city_name", "厦门市").put("edu_name", "本科")
                .put("exp_name", "3-5年").put("description", "负责后端开发").put("is_edit", "1");
        mBackend.answer("Api/Personnel/getCompanyJob", new JSONObject().put("list", new JSONArray().put(job)).toString());
        mBackend.answer("Api/Personnel/getCompanyJobInfo", job.toString());
        mBackend.answer("Api/Personnel/setCompanyJob", "[]");
        OAHRStatisticalIndexActivity hr = openHr();
        hr.findViewById(R.id.customerTab).performClick();
        // Idling lets the tab's content be built before its jobs sub-tab is tapped.
        CrmScreens.idle();
        hr.findViewById(R.id.job_tv).performClick();
        ListView jobs = CrmScreens.list(hr, R.id.job_list);
        assertEquals("10-15K", CrmTest.text(CrmScreens.row(jobs, 1), R.id.job_price_tv));
        CrmScreens.click(jobs, 1);
        OAHRJobDetailActivity detail = OAScreens.opened(hr, OAHRJobDetailActivity.class);
        OAScreens.await(detail, R.id.job_name_tv, "Java工程师");
        assertEquals("负责后端开发", CrmTest.text(detail, R.id.job_detail_content_tv));

        detail.findViewById(R.id.delete_job_rl).performClick();
        assertEquals("是否删除该职位？", CrmScreens.confirm());
        JSONObject sent = CrmScreens.sent("Api/Personnel/setCompanyJob");
        assertEquals("51", sent.getString("id"));
        assertEquals(2, sent.getInt("status"));
    }

    @Test
    public void theResumesAreListedByStageAndTheTipOpensTheHrMessages() throws Exception {
        // red_count 2 drives the 您有2条新消息 tip, and the message row shows the job_name as
        // 职位：Java工程师.
        mBackend.answer(RESUMES, resumes().put("red_count", 2).toString());
        mBackend.answer("Api/Resume/getRedMessageList", new JSONArray().put(new JSONObject().put("send_id", "71").put("title", "新简历")
                .put("body", "林晓投递了Java工程师").put("job_name", "Java工程师").put("time", "1700000000")).toString());
        OAHRStatisticalIndexActivity hr = openHr();
        hr.findViewById(R.id.customerTab).performClick();
        ListView received = CrmScreens.lists(hr, R.id.receiver_pull_lv).get(0);
        assertEquals("林晓", CrmTest.text(CrmScreens.row(received, 1), R.id.resume_user_tv));
        // a stage's tab asks for its list again only once its first list has come
        CrmScreens.row(CrmScreens.lists(hr, R.id.receiver_pull_lv).get(1), 1);
        // Opening the second stage tab asks for the resume list again with send_status 2 in the
        // body, which is what the wait checks.
        hr.findViewById(R.id.resume_type2_rl).performClick();
        TestBackend.idleUntil("the invited resumes asked for", () -> mBackend.last(RESUMES).body.contains("\"send_status\":2"));

        // await returns the view it found, so the tip is tapped directly.
        OAScreens.await(hr, R.id.resume_new_tips_tv, "您有2条新消息").performClick();
        OAHRNewMessageListActivity messages = OAScreens.opened(hr, OAHRNewMessageListActivity.class);
        assertEquals("职位：Java工程师", CrmTest.text(CrmScreens.row(CrmScreens.list(messages, R.id.message_lv), 1), R.id.content_tv));
    }

    @Test
    public void aReceivedResumeIsInvitedToAnInterview() throws Exception {
        OAHRSendInviteActivity invite = openInvitation();
        invite.findViewById(R.id.recruitment_time_rl).performClick();
        // The time picker is confirmed without a label, so interview_time is compared with
        // whatever the screen shows rather than with a fixed value.
        CrmScreens.pick(null);
        ((EditText) invite.findViewById(R.id.edit)).setText("周五上午十点，软件园二期");
        invite.findViewById(R.id.submit_tv).performClick();
        // Submitting asks 您是否确认发送面试邀请？; confirm() accepts the dialog and returns its question.
        assertEquals("您是否确认发送面试邀请？", CrmScreens.confirm());

        JSONObject sent = CrmScreens.sent(INVITE);
        // 81 is the resume id from openInvitation's answer.
        assertEquals("81", sent.getString("id"));
        assertEquals("周五上午十点，软件园二期", sent.getString("content"));
        assertEquals(CrmTest.text(invite, R.id.recruitment_time_tv), sent.getString("interview_time"));
    }

    @Test
    public void anInvitationWithoutATimeIsNotSent() throws Exception {
        OAHRSendInviteActivity invite = openInvitation();
        ((EditText) invite.findViewById(R.id.edit)).setText("周五上午十点，软件园二期");
        // No time was picked, so even after the confirm the screen stops at 面试时间不能为空！ and nothing
        // reaches updateSendStatus.
        invite.findViewById(R.id.submit_tv).performClick();
        CrmScreens.confirm();
        assertEquals("面试时间不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.last(INVITE));
    }

    /** The member is found on 观日路, where the places known hold 软件园二期 only. */
    private static void atTheSoftwarePark() {
        // The location lies next to the place added below; the static Places list is cleared first
        // so places from earlier tests do not remain.
        AMapLocation here = new AMapLocation(24.4850, 118.1800);
        here.setCity("厦门市");
        here.setAddress("观日路");
        AMapLocationClient.setPosition(here);
        Places.clear();
        Places.add(place("软件园二期", 24.4851, 118.1812, "观日路24号"));
    }

    /** A place in 厦门市 with its title and address. */
    private static PoiItem place(String title, double latitude, double longitude, String address) {
        // The title is passed twice, as the first constructor argument and as the title, and the
        // address fills the fourth argument.
        PoiItem place = new PoiItem(title, new LatLonPoint(latitude, longitude), title, address);
        place.setCityName("厦门市");
        return place;
    }

    /** The HR home of a member whose post may publish jobs: the "人力" tab's first module. */
    private OAHRStatisticalIndexActivity openHr() throws Exception {
        // Only post 26 is given here; the statistics test passes post 1 as well.
        return CrmScreens.openModule(mBackend, R.id.tvTab7, 0, OAHRStatisticalIndexActivity.class, "26");
    }

    /** The interview invitation of the first received resume, from its page. */
    private OAHRSendInviteActivity openInvitation() throws Exception {
        mBackend.answer(RESUMES, resumes().toString());
        // The detail answer gives is_edit 1, send_status 1 and a resume_info, from which the page
        // shows the strength text and a button reading 面试邀请.
        mBackend.answer(RESUME, new JSONObject().put("id", "81").put("is_edit", 1).put("send_status", "1")
                .put("resume_info", new JSONObject().put("name", "林晓").put("gender", "2").put("marital_status", "0")
                        .put("current_company", "鹭岛软件").put("current_job", "Java工程师").put("strength", "五年后端经验"))
                .put("process_list", new JSONArray()).toString());
        mBackend.answer(INVITE, "[]");
        OAHRStatisticalIndexActivity hr = openHr();
        hr.findViewById(R.id.customerTab).performClick();
        // Row 1 of the first stage list is 林晓's resume from resumes().
        CrmScreens.click(CrmScreens.lists(hr, R.id.receiver_pull_lv).get(0), 1);
        OAHRResumeDetailActivity resume = OAScreens.opened(hr, OAHRResumeDetailActivity.class);
        OAScreens.await(resume, R.id.resume_user_content_tv, "五年后端经验");
        assertEquals("面试邀请", CrmTest.text(resume, R.id.send_invite_tv));
        resume.findViewById(R.id.send_invite_rl).performClick();
        return OAScreens.opened(resume, OAHRSendInviteActivity.class);
    }

    /** On the form, a tap on the row that opens the text input, the text typed there and saved. */
    private static void type(Activity form, int row, String text) {
        form.findViewById(row).performClick();
        // The intent is captured before the input screen opens, so handBack can return the typed
        // text to the form that asked.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        OAHRInputTextActivity input = OAScreens.opened(form, OAHRInputTextActivity.class);
        ((EditText) input.findViewById(R.id.edit)).setText(text);
        input.findViewById(R.id.btn_submit).performClick();
        CrmScreens.handBack(form, started, input);
    }

    /** Received resumes as the resume lists answer them: one, 林晓's. */
    static JSONObject resumes() throws Exception {
        // A single resume with send_status 1 and is_new 0, and red_count 0 so no message tip
        // shows; tests that want the tip put red_count again.
        return new JSONObject().put("red_count", 0).put("data", new JSONArray().put(new JSONObject().put("id", "81")
                .put("name", "林晓").put("job_name", "Java工程师").put("salary_name", "10-15K").put("add_time", "1700000000")
                .put("is_new", 0).put("send_status", "1")));
    }
}
