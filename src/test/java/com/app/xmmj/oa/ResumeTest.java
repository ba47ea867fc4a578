package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.hr.activity.MineResumeAddHopeJobAcitivity;
import com.app.xmmj.oa.hr.activity.MineResumeAddWorkExperienceActivity;
import com.app.xmmj.oa.hr.activity.MineResumeDetailActivity;
import com.app.xmmj.oa.hr.activity.MineResumeIndexActivity;
import com.app.xmmj.oa.hr.activity.MineResumeIndustaryActivity;
import com.app.xmmj.oa.hr.activity.MineResumeInviteDetailActivity;
import com.app.xmmj.oa.hr.activity.MineResumeInviteListActivity;
import com.app.xmmj.oa.hr.activity.MineResumeModifyIntentionActivity;
import com.app.xmmj.oa.hr.activity.MineResumeModifyUserInfoActivity;
import com.app.xmmj.oa.hr.activity.OAHRInputTextActivity;
import com.app.xmmj.oa.hr.activity.OAJobOfferDetailActivity;
import com.app.xmmj.oa.hr.activity.OARecruitmentJobOfferListActivity;
import com.app.xmmj.oa.hr.activity.UserWorkExperienceListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My resume, from the Me tab's tools (a member whose name is verified): preview, personal info,
 * job intentions, experience, interview invitations; and a company's jobs, to which it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // The profile the Me tab loads; openResume keeps tapping the tool grid until a screen
        // starts, which its own comment ties to this profile having arrived.
        mBackend.answer("Member/My/index", new JSONObject().put("member_id", "7").put("nickname", "Tester").put("gender", "1")
                .put("name", "赵六").put("member_name", "13800138000").put("auth", "1").put("cash", "0").put("combo_count", "0")
                .put("attach_count", "0").toString());
        // The resume every test reads: its id "91" is the resume_id the posted bodies are checked
        // against, its single experience fills the index list and the preview, and marital_status
        // "0" is the value the personal-info test changes.
        mBackend.answer("Api/Resume/getResumeInfo", new JSONObject().put("id", "91").put("name", "赵六").put("avatar", "")
                .put("year_work", "2015").put("birth_date", "1990-05").put("marital_status", "0").put("national", "汉族")
                .put("gender", "1").put("strength", "五年后端经验").put("job_status_name", "在职，考虑机会").put("red_count", "1")
                .put("experience_list", new JSONArray().put(new JSONObject().put("id", "5").put("company_name", "鹭岛软件")
                        .put("job_name", "Java工程师").put("start_time", "2019.03").put("end_time", "2024.02")
                        .put("description", "后端开发").put("performance", "上线支付系统")))
                .put("education_list", new JSONArray()).put("program_list", new JSONArray()).put("intention_list", new JSONArray())
                .toString());
        // Job-type tree of three levels; the pickers take the top entry and then the third-level
        // "Java", so job_id "111" is what the intention and experience posts are expected to
        // carry.
        mBackend.answer("Api/Personnel/positionType", new JSONArray().put(new JSONObject().put("id", "1").put("name", "技术")
                .put("second", new JSONArray().put(new JSONObject().put("id", "11").put("name", "后端开发")
                        .put("third", new JSONArray().put(new JSONObject().put("id", "111").put("name", "Java")))))).toString());
    }

    @Test
    public void myResumeListsMyExperienceAndItsPreviewShowsMe() throws Exception {
        MineResumeIndexActivity resume = openResume();
        // Row 0 of the index's experience list carries the company name from experience_list.
        assertEquals("鹭岛软件", CrmTest.text(CrmScreens.row((android.widget.ListView) resume.findViewById(R.id.work_experience_list), 0), R.id.work_name_tv));
        // The bottom bar opens the preview of the resume.
        resume.findViewById(R.id.resume_bottom_rl).performClick();
        MineResumeDetailActivity preview = OAScreens.opened(resume, MineResumeDetailActivity.class);
        // The strength text marks the preview's data as loaded, so it is awaited before the name
        // is read.
        OAScreens.await(preview, R.id.resume_user_content_tv, "五年后端经验");
        assertEquals("赵六", CrmTest.text(preview, R.id.resume_user_name_tv));
        // The experience title on the preview opens the full experience list.
        preview.findViewById(R.id.resume_experience_title_tv).performClick();
        UserWorkExperienceListActivity work = OAScreens.opened(preview, UserWorkExperienceListActivity.class);
        // The performance row shows a label and a line break before the text, so the whole string
        // is compared.
        assertEquals("工作业绩：\n上线支付系统", CrmTest.text(CrmScreens.row(CrmScreens.list(work, R.id.resume_work_experience_lv), 0), R.id.work_performance_title_tv));
    }

    @Test
    public void myMaritalStatusIsChangedInMyPersonalInfo() throws Exception {
        // An empty array answers the save so the submit gets a reply.
        mBackend.answer("Api/Resume/editPersonalInformation", "[]");
        MineResumeIndexActivity resume = openResume();
        resume.findViewById(R.id.user_info_rl).performClick();
        MineResumeModifyUserInfoActivity info = OAScreens.opened(resume, MineResumeModifyUserInfoActivity.class);
        // The info form is prefilled from the loaded resume; year_work "2015" appears as the
        // work-time value.
        assertEquals("2015", CrmTest.text(info, R.id.work_time_status_tv));
        info.findViewById(R.id.marry_rl).performClick();
        // Picking the married option is expected to post marital_status "1", against "0" in the
        // loaded resume.
        CrmScreens.pick("已婚");
        info.findViewById(R.id.submit_tv).performClick();
        JSONObject sent = CrmScreens.sent("Api/Resume/editPersonalInformation");
        // resume_id comes from the loaded resume, and national, which is left untouched, is still
        // sent as loaded, so unchanged fields are carried through the save.
        assertEquals("91", sent.getString("resume_id"));
        assertEquals("1", sent.getString("marital_status"));
        assertEquals("汉族", sent.getString("national"));
    }

    @Test
    public void myPersonalInfoIsFilledInAndSavedWhenIHaveNoResumeYet() throws Exception {
        mBackend.answer("Api/Resume/editPersonalInformation", "[]");
        // Built directly, with no resume loaded first, so the form starts empty; the test checks
        // it still posts what is entered.
        MineResumeModifyUserInfoActivity info = Robolectric.buildActivity(MineResumeModifyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.work_time_rl).performClick();
        // The date rows are confirmed with pick(null); the posted dates are not checked here.
        CrmScreens.pick(null);
        info.findViewById(R.id.birthday_rl).performClick();
        CrmScreens.pick(null);
        info.findViewById(R.id.marry_rl).performClick();
        CrmScreens.pick("已婚");
        type(info, R.id.ethnic_rl, "汉族");
        type(info, R.id.advantage_rl, "五年后端经验");
        // After text is saved into a typed row, that row's status view is expected to be visible.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ethnic_status_tv).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.advantage_status_tv).getVisibility());

        info.findViewById(R.id.submit_tv).performClick();
        JSONObject sent = CrmScreens.sent("Api/Resume/editPersonalInformation");
        assertEquals("汉族", sent.getString("national"));
        assertEquals("五年后端经验", sent.getString("strength"));
        assertEquals("1", sent.getString("marital_status"));
    }

    @Test
    public void aJobIHopeForIsAddedWithItsIndustryCityAndSalary() throws Exception {
        // One intention is listed; its salary is read from row 1 of the list, not row 0.
        mBackend.answer("Api/Resume/getIntentionList", new JSONObject().put("job_status", 1).put("job_status_name", "在职，考虑机会")
                .put("intention_list", new JSONArray().put(new JSONObject().put("id", "3").put("job_name", "Java").put("salary_name", "10-15K")
                        .put("industry_name", "互联网").put("province_name", "福建省").put("city_name", "厦门市"))).toString());
        // Industry id "8" is what the post must carry as industry_ids.
        mBackend.answer("Api/Personnel/industryType", new JSONArray().put(new JSONObject().put("id", "8").put("name", "互联网")).toString());
        // One province with one city: only the province is picked later, yet the post must carry
        // the city's id "3502", not the province's "35".
        mBackend.answer("Api/Personnel/workCity", new JSONArray().put(new JSONObject().put("id", "35").put("name", "福建省")
                .put("city", new JSONArray().put(new JSONObject().put("id", "3502").put("name", "厦门市")))).toString());
        // Salary option id "6" is expected back as salary_id.
        mBackend.answer("Api/Personnel/recruitmentType", new JSONArray().put(new JSONObject().put("id", "6").put("name", "15-20K")).toString());
        mBackend.answer("Api/Resume/addResumeIntention", "[]");
        MineResumeIndexActivity resume = openResume();
        resume.findViewById(R.id.job_intention_rl).performClick();
        MineResumeModifyIntentionActivity intentions = OAScreens.opened(resume, MineResumeModifyIntentionActivity.class);
        // The work status from the intention answer is awaited as the sign the list has loaded.
        OAScreens.await(intentions, R.id.work_status_tv, "在职，考虑机会");
        assertEquals("10-15K", CrmTest.text(CrmScreens.row(CrmScreens.list(intentions, R.id.intention_job_list), 1), R.id.intention_salary_tv));

        intentions.findViewById(R.id.submit_rl).performClick();
        MineResumeAddHopeJobAcitivity hope = OAScreens.opened(intentions, MineResumeAddHopeJobAcitivity.class);
        // tapUntilDialog taps the row until a dialog is up instead of tapping once.
        CrmScreens.tapUntilDialog(hope.findViewById(R.id.job_rl1));
        CrmScreens.pick("技术");
        CrmScreens.pick("Java");
        hope.findViewById(R.id.job_rl2).performClick();
        // The industry screen is started for a result; its intent is captured before opening so
        // handBack can deliver the chosen industry to the hope form.
        Intent toIndustries = shadowOf(hope).peekNextStartedActivityForResult().intent;
        MineResumeIndustaryActivity industries = OAScreens.opened(hope, MineResumeIndustaryActivity.class);
        CrmScreens.clickRecycled(industries.findViewById(R.id.hope_industary_rc), 0);
        industries.findViewById(R.id.right_tv).performClick();
        // Without handing the result back, the hope form would never learn the chosen industry and
        // industry_ids would not be "8".
        CrmScreens.handBack(hope, toIndustries, industries);
        CrmScreens.tapUntilDialog(hope.findViewById(R.id.job_rl3));
        CrmScreens.pick("福建省");
        CrmScreens.tapUntilDialog(hope.findViewById(R.id.job_rl4));
        CrmScreens.pick("15-20K");
        // The save on the hope form posts the intention.
        hope.findViewById(R.id.right_tv).performClick();

        JSONObject sent = CrmScreens.sent("Api/Resume/addResumeIntention");
        assertEquals("91", sent.getString("resume_id"));
        assertEquals("111", sent.getString("job_id"));
        assertEquals("8", sent.getString("industry_ids"));
        assertEquals("3502", sent.getString("city_id"));
        assertEquals("6", sent.getString("salary_id"));
    }

    @Test
    public void aJobIHopeForIsNotAddedBeforeItsJobTypeIsChosen() throws Exception {
        mBackend.answer("Api/Resume/getIntentionList", new JSONObject().put("job_status", 1).put("job_status_name", "在职，考虑机会")
                .put("intention_list", new JSONArray()).toString());
        mBackend.answer("Api/Resume/addResumeIntention", "[]");
        MineResumeIndexActivity resume = openResume();
        resume.findViewById(R.id.job_intention_rl).performClick();
        MineResumeModifyIntentionActivity intentions = OAScreens.opened(resume, MineResumeModifyIntentionActivity.class);
        OAScreens.await(intentions, R.id.work_status_tv, "在职，考虑机会");
        intentions.findViewById(R.id.submit_rl).performClick();
        MineResumeAddHopeJobAcitivity hope = OAScreens.opened(intentions, MineResumeAddHopeJobAcitivity.class);
        hope.findViewById(R.id.right_tv).performClick();

        // With no job type chosen, saving only shows this toast.
        assertEquals("职位类型不能为空！", ShadowToast.getTextOfLatestToast());
        // The looper is idled so any request the save might start is issued before checking that
        // none was made.
        CrmScreens.idle();
        assertNull(mBackend.last("Api/Resume/addResumeIntention"));
    }

    @Test
    public void aWorkExperienceIsAddedToMyResume() throws Exception {
        // Answer for the experience save so the submit completes.
        mBackend.answer("Api/Resume/addResumeExperience", "[]");
        MineResumeIndexActivity resume = openResume();
        resume.findViewById(R.id.resume_work_add_experience_rl).performClick();
        MineResumeAddWorkExperienceActivity work = OAScreens.opened(resume, MineResumeAddWorkExperienceActivity.class);
        // The job type is chosen first, through the two-level picker, giving job_id "111".
        CrmScreens.tapUntilDialog(work.findViewById(R.id.job_type_status_tv));
        CrmScreens.pick("技术");
        CrmScreens.pick("Java");
        type(work, R.id.company_name_status_tv, "鹭岛软件");
        work.findViewById(R.id.job_time_status_tv1).performClick();
        CrmScreens.pick(null);
        work.findViewById(R.id.job_time_status_tv2).performClick();
        CrmScreens.pick(null);
        // The description and performance rows are filled through the text input screen.
        type(work, R.id.job_rl4, "后端开发");
        type(work, R.id.job_rl5, "上线支付系统");
        work.findViewById(R.id.right_tv).performClick();

        JSONObject sent = CrmScreens.sent("Api/Resume/addResumeExperience");
        assertEquals("91", sent.getString("resume_id"));
        assertEquals("鹭岛软件", sent.getString("company_name"));
        assertEquals("111", sent.getString("job_id"));
        // start_time is compared with what the form shows, since the date was confirmed with
        // pick(null) rather than set to a known value.
        assertEquals(CrmTest.text(work, R.id.job_time_status_tv1), sent.getString("start_time"));
        assertEquals("上线支付系统", sent.getString("performance"));
    }

    @Test
    public void anInterviewInvitationIsReadAndAccepted() throws Exception {
        // One invitation, marked new, fills the invitation list.
        mBackend.answer("Api/Resume/getInvitedList", new JSONArray().put(new JSONObject().put("id", "41").put("company_name", "星海科技")
                .put("title", "邀请您参加面试").put("logo", "").put("is_new", 1)).toString());
        mBackend.answer("Api/Resume/getInvitedInfo", new JSONObject().put("id", "41").put("company_name", "星海科技")
                .put("interview_time", "2024-05-10 10:00").put("position_name", "Java工程师").put("content", "请带上作品")
                .put("is_accept", "0").put("telephone", "0592-5550000").toString());
        mBackend.answer("Api/Resume/acceptInvited", "[]");
        MineResumeIndexActivity resume = openResume();
        // The right-hand bar on the resume index opens the invitation list.
        resume.findViewById(R.id.right_ll).performClick();
        MineResumeInviteListActivity invitations = OAScreens.opened(resume, MineResumeInviteListActivity.class);
        // Clicking position 0 of the recycled list opens that invitation's detail.
        CrmScreens.clickRecycled(invitations.findViewById(R.id.mine_invite_list_rv), 0);
        MineResumeInviteDetailActivity invitation = OAScreens.opened(invitations, MineResumeInviteDetailActivity.class);
        // The time row shows a label before the interview time, so the labelled string is awaited.
        OAScreens.await(invitation, R.id.invite_time_tv, "面试时间：2024-05-10 10:00");
        assertEquals("请带上作品", CrmTest.text(invitation, R.id.invite_detail_content_tv));

        // Agreeing posts the acceptance for the invitation on show.
        invitation.findViewById(R.id.invite_agree_ll).performClick();
        JSONObject sent = CrmScreens.sent("Api/Resume/acceptInvited");
        // id "41" is the invitation opened, and accept "1" marks it accepted.
        assertEquals("41", sent.getString("id"));
        assertEquals("1", sent.getString("accept"));
    }

    @Test
    public void theNextPageOfInvitationsIsAddedBelowTheFirst() throws Exception {
        mBackend.answer("Api/Resume/getInvitedList", new JSONArray().put(new JSONObject().put("id", "41").put("company_name", "星海科技")
                .put("title", "邀请您参加面试").put("logo", "").put("is_new", 1)).toString());
        // Separate answer for the second page, so the two pages hold different rows and can be
        // told apart.
        mBackend.answer("Api/Resume/getInvitedList#page=2", new JSONArray().put(new JSONObject().put("id", "42").put("company_name", "鹭岛软件")
                .put("title", "邀请您参加面试").put("logo", "").put("is_new", 0)).toString());
        MineResumeIndexActivity resume = openResume();
        resume.findViewById(R.id.right_ll).performClick();
        MineResumeInviteListActivity invitations = OAScreens.opened(resume, MineResumeInviteListActivity.class);
        // The pull-to-refresh wrapper holds the RecyclerView whose adapter is counted.
        RecyclerView rows = ((PullToRefreshRecyclerView) invitations.findViewById(R.id.mine_invite_list_rv)).getRefreshableView();
        // Waits for exactly the one first-page row before asking for more.
        TestBackend.idleUntil("the first page", () -> rows.getAdapter().getItemCount() == 1);

        // Calling the pull-up handler directly, with a null view, asks for the next page.
        invitations.onPullUpToRefresh(null);
        TestBackend.idleUntil("the second page", () -> rows.getAdapter().getItemCount() > 1);
        // Two rows mean the second page was appended below the first rather than replacing it.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void myResumeIsSentToACompanysJob() throws Exception {
        // One job object serves both the list and the detail answers, so the detail matches the
        // row tapped.
        JSONObject job = new JSONObject().put("id", "51").put("name", "Java工程师").put("salary_name", "10-15K")
                .put("company_name", "星海科技").put("province_name", "福建省").put("city_name", "厦门市").put("is_edit", "0").put("is_send", "0");
        mBackend.answer("Api/Personnel/getCompanyJob", new JSONObject().put("list", new JSONArray().put(job)).toString());
        mBackend.answer("Api/Personnel/getCompanyJobInfo", job.toString());
        mBackend.answer("Api/Resume/addSendResume", "[]");
        // the member's own company is 12; the city's company page hands the browsed one, 77, to the job list
        DaoSharedPreferences.getInstance().setCompanyId("12");
        // The browsed company id travels in the intent extra, not in preferences.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OARecruitmentJobOfferListActivity.class)
                .putExtra("extra:company_id", "77");
        OARecruitmentJobOfferListActivity jobs = Robolectric.buildActivity(OARecruitmentJobOfferListActivity.class, intent).setup().get();
        android.widget.ListView rows = CrmScreens.list(jobs, R.id.job_list);
        // The job's row is read at index 1 of the list, not 0.
        assertEquals("Java工程师", CrmTest.text(CrmScreens.row(rows, 1), R.id.job_name_tv));
        CrmScreens.click(rows, 1);
        OAJobOfferDetailActivity detail = OAScreens.opened(jobs, OAJobOfferDetailActivity.class);
        OAScreens.await(detail, R.id.job_price_tv, "10-15K");
        // The detail request is expected to carry the browsed company "77" instead of the stored
        // "12".
        assertEquals("77", CrmScreens.sent("Api/Personnel/getCompanyJobInfo").getString("company_id"));
        detail.findViewById(R.id.send_resume_tv).performClick();
        // Sending asks for confirmation first; the post is made only after it is confirmed.
        CrmScreens.confirm();
        JSONObject sent = CrmScreens.sent("Api/Resume/addSendResume");
        assertEquals("51", sent.getString("company_job_id"));
        // The send carries the job's id and the browsed company, not the member's own.
        assertEquals("77", sent.getString("company_id"));
    }

    /** My resume: the Me tab's tools, "简历", once my profile (verified name) has come. */
    private MineResumeIndexActivity openResume() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Me tab has to be shown before its tool grid can be used.
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        GridView tools = (GridView) main.findViewById(R.id.tools_grid_view);
        // The tap on grid position 1 is repeated on each idle step until an activity has been
        // started, since one early tap may not open anything.
        TestBackend.idleUntil("the resume opened", () -> {
            tools.performItemClick(tools.getAdapter().getView(1, null, tools), 1, 1);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        MineResumeIndexActivity resume = OAScreens.opened(main, MineResumeIndexActivity.class);
        // Waiting for the resume's name makes sure getResumeInfo has been answered before any test
        // reads the index.
        OAScreens.await(resume, R.id.resume_user_name_tv, "赵六");
        return resume;
    }

    /** On the form, a tap on the view that opens the text input, the text typed there and saved. */
    private static void type(Activity form, int row, String text) {
        form.findViewById(row).performClick();
        // The input screen is started for a result; its intent is captured before opening so
        // handBack can return the typed text as that result.
        Intent started = shadowOf(form).peekNextStartedActivityForResult().intent;
        OAHRInputTextActivity input = OAScreens.opened(form, OAHRInputTextActivity.class);
        ((EditText) input.findViewById(R.id.edit)).setText(text);
        input.findViewById(R.id.btn_submit).performClick();
        // Hands the input's result back to the form, which then shows the text on that row.
        CrmScreens.handBack(form, started, input);
    }
}
