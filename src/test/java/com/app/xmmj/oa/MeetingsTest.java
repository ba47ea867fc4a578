/*
 * Tests the meetings screens under Robolectric: each test queues backend answers, opens the
 * meetings index from the home's notice panel for a member with the given posts, then drives it
 * and reads the request bodies posted. openMeeting queues the list and details answers for meeting
 * 41 with a chosen type and status, switches to the list tab and taps the row, so each details
 * test controls which buttons the details screen offers. Separate tests cover the statistics and
 * list, scheduling with a picked time, a refusal for post "8", a participant's attendance, the
 * caller's minutes behind a confirm dialog and a reminder through the member picker.
 */
package com.app.xmmj.oa;

import static com.app.xmmj.oa.OAModules.answer;
import static com.app.xmmj.oa.OAModules.click;
import static com.app.xmmj.oa.OAModules.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAMeetingDetailsActivity;
import com.app.xmmj.oa.activity.OAMeetingReleaseActivity;
import com.app.xmmj.oa.activity.OAMeetingStatisticalIndexActivity;
import com.app.xmmj.oa.activity.OAReleaseTextActivity;
import com.app.xmmj.oa.activity.SelectMembersNoticeListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Meetings, from a company home's notice panel (its meeting tab): their statistics and list,
 * scheduling one, a participant's attendance, the caller's minutes, and reminding members of an
 * ended meeting (the notice picker).
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingsTest {

    /**
     * The list and details paths, queued by answerList and openMeeting and looked up in sent
     * bodies by OAModules.sent.
     */
    static final String LIST = "oa/v1.0/1129";
    static final String DETAILS = "oa/v1.0/1123";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theMeetingsAreCountedAndListed() throws Exception {
        // meeting_count "6" must appear in total_all_sum_tv; the empty lists give the index
        // nothing else to render.
        mBackend.answer("oa/v1.0/1183", new JSONObject().put("meeting_count", "6").put("meeting_total_list", new JSONArray())
                .put("rank_list", new JSONArray()).toString());
        // One meeting, type 1 and status "1", for the list tab opened below.
        answerList(1, "1");
        OAMeetingStatisticalIndexActivity index = openIndex("9");
        OAScreens.await(index, R.id.total_all_sum_tv, "6");

        // customerTab switches the index to its list, which sends the list request whose "type" is
        // checked as "1".
        click(index, R.id.customerTab);

        OAScreens.await(index, R.id.meeting_title, "季度总结会");
        assertEquals("1", OAModules.sent(mBackend, LIST, "type"));
        // With post "9" the header action reads "发起会议".
        assertEquals("发起会议", ((TextView) index.findViewById(R.id.right_tv)).getText().toString());
    }

    @Test
    public void aMeetingIsScheduledForTheTimeChosen() throws Exception {
        mBackend.answer("oa/v1.0/1120", "{}");
        OAMeetingStatisticalIndexActivity index = openIndex("9");
        click(index, R.id.customerTab);
        click(index, R.id.right_tv);

        OAMeetingReleaseActivity release = answer(index, OAMeetingReleaseActivity.class, form -> {
            ((EditText) form.findViewById(R.id.meeting_et_title)).setText("周例会");
            ((EditText) form.findViewById(R.id.meeting_et_content)).setText("各部门汇报本周进展");
            // The time field opens a picker; confirmPicker accepts whatever value it opened on, so
            // the test compares the sent time with the text the form shows instead of a fixed
            // value.
            click(form, R.id.meeting_tv_time);
            OAModules.confirmPicker();
            click(form, R.id.meeting_btn_sure);
            TestBackend.idleUntil("the meeting sent", form::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1120").body);
        assertEquals("周例会", sent.getString("title"));
        assertEquals("各部门汇报本周进展", sent.getString("content"));
        // answer returns the form, so its time text can still be read after it has finished.
        assertEquals(((TextView) release.findViewById(R.id.meeting_tv_time)).getText().toString(), sent.getString("time"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithoutTheMeetingPostMayNotScheduleOne() throws Exception {
        // With post "8" alone the header action must be refused: a toast and no activity started.
        OAMeetingStatisticalIndexActivity index = openIndex("8");
        click(index, R.id.customerTab);

        click(index, R.id.right_tv);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void aParticipantConfirmsTheyWillAttend() throws Exception {
        mBackend.answer("oa/v1.0/1124", "{}");
        // Type 2 and status "0" give meeting 41 to a participant; the details must then show and
        // display "确认到场".
        OAMeetingDetailsActivity details = openMeeting(2, "0");
        OAScreens.await(details, R.id.meeting_btn_right, "确认到场");
        assertEquals(true, details.findViewById(R.id.meeting_btn_right).isShown());

        click(details, R.id.meeting_btn_right);

        // awaitRequest waits for the attendance post; it must name meeting "41" with status "1".
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1124").body);
        assertEquals("41", sent.getString("meeting_id"));
        assertEquals("1", sent.getString("status"));
    }

    @Test
    public void theCallerWritesTheMinutesOfAMeetingUnderWay() throws Exception {
        mBackend.answer("oa/v1.0/1125", "{}");
        // Type 1 with status "1" gives the caller's view, whose left button reads "填写会议记录".
        OAMeetingDetailsActivity details = openMeeting(1, "1");
        OAScreens.await(details, R.id.meeting_btn_left, "填写会议记录");

        click(details, R.id.meeting_btn_left);
        answer(details, OAReleaseTextActivity.class, minutes -> {
            ((EditText) minutes.findViewById(R.id.et_content)).setText("确定了下季度目标");
            click(minutes, R.id.right_tv);
            // Tapping right_tv shows a confirm dialog; the minutes are sent only after its
            // positive button.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            TestBackend.idleUntil("the minutes sent", minutes::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1125").body);
        assertEquals("41", sent.getString("meeting_id"));
        assertEquals("确定了下季度目标", sent.getString("record"));
    }

    @Test
    public void theCallerRemindsAMemberOfAnEndedMeeting() throws Exception {
        // The department tree answer: department 3 with one member, id 9.
        mBackend.answer("oa/v1.0/1015", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部")
                .put("sub", new JSONArray()).put("members", new JSONArray().put(new JSONObject().put("id", 9).put("name", "张伟")))).toString());
        // Two members are answered, yet the picker is expected to list only one row, member "9".
        mBackend.answer("oa/v1.0/1023", new JSONArray()
                .put(new JSONObject().put("id", "9").put("name", "张伟").put("avatar", ""))
                .put(new JSONObject().put("id", "10").put("name", "李娜").put("avatar", "")).toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        mBackend.answer("oa/v1.0/1180", "{}");
        // Status "2" gives the ended state, awaited as "会议已结束" in meeting_tv_status.
        OAMeetingDetailsActivity details = openMeeting(1, "2");
        OAScreens.await(details, R.id.meeting_tv_status, "会议已结束");

        // right_iv opens a popup window; the text entry in its content opens the reminder picker.
        click(details, R.id.right_iv);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text).performClick();
        answer(details, SelectMembersNoticeListActivity.class, picker -> {
            ListView people = OAModules.awaitRows((ListView) picker.findViewById(R.id.all_people_list), 0);
            assertEquals(1, people.getAdapter().getCount());
            tapRow(people, 0);
            click(picker, R.id.right_tv);
            TestBackend.idleUntil("the reminder sent", picker::isFinishing);
        });

        JSONObject sent = new JSONObject(mBackend.last("oa/v1.0/1180").body);
        assertEquals("41", sent.getString("id"));
        assertEquals("9", sent.getString("notice_ids"));
        // The department tree request must have been sent with "type" "406".
        assertEquals("406", OAModules.sent(mBackend, "oa/v1.0/1015", "type"));
    }

    /** The meetings' page, from the home's notice panel, for a member with those posts. */
    private OAMeetingStatisticalIndexActivity openIndex(String... posts) throws Exception {
        // meeting_rl selects the meeting tab of the notice panel; open_detail_ll then opens that
        // tab's index.
        MainActivity main = OAModules.home(mBackend, posts);
        click(main, R.id.meeting_rl);
        click(main, R.id.open_detail_ll);
        return OAScreens.opened(main, OAMeetingStatisticalIndexActivity.class);
    }

    /** Meeting 41 (called by me when type is 1, one I take part in when 2) in that state, opened from the list. */
    private OAMeetingDetailsActivity openMeeting(int type, String status) throws Exception {
        // Both answers are queued before the index opens, so the first list and details requests
        // already get meeting 41.
        answerList(type, status);
        // The details carry the same status as the list row, with member_status "0" and no members
        // or attachments.
        mBackend.answer(DETAILS, new JSONObject().put("title", "季度总结会").put("content", "总结本季度工作").put("status", status)
                .put("member_status", "0").put("member_name", "Tester").put("time", "1600000000").put("comment_count", "0")
                .put("members", new JSONArray()).put("attach", new JSONArray()).toString());
        OAMeetingStatisticalIndexActivity index = openIndex("9");
        click(index, R.id.customerTab);
        ListView list = ((PullToRefreshListView) index.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.meeting_title, "季度总结会");
        tapRow(list, 0);
        OAMeetingDetailsActivity details = OAScreens.opened(index, OAMeetingDetailsActivity.class);
        // The details request must carry id "41", the id of the tapped row.
        assertEquals("41", OAModules.sent(mBackend, DETAILS, "id"));
        return details;
    }

    /**
     * The list answer: one meeting, id "41", with the given status and type (type as a number,
     * status as a string).
     */
    private void answerList(int type, String status) throws Exception {
        mBackend.answer(LIST, new JSONObject().put("meeting_unread_count", "0").put("data", new JSONArray()
                .put(new JSONObject().put("id", "41").put("title", "季度总结会").put("time", "1600000000")
                        .put("status", status).put("type", type))).toString());
    }
}
