/*
 * Runs the vote screens under Robolectric against a backend whose answers each test sets per
 * request path, then checks what the screens show and the JSON bodies they send. setUp signs in
 * through OAScreens and answers LIST with the single vote built by vote(), so each test starts
 * with vote 61 in the list. openVotes reaches OAVoteActivity from MainActivity's home for the
 * given posts. The tests then click, tap rows and wait through the OAModules and OAScreens
 * helpers, and read the request back with TestBackend.awaitRequest. Each test registers its
 * answers before it opens the screen that uses them.
 */
package com.app.xmmj.oa;

import static com.app.xmmj.oa.OAModules.answer;
import static com.app.xmmj.oa.OAModules.awaitRows;
import static com.app.xmmj.oa.OAModules.click;
import static com.app.xmmj.oa.OAModules.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAVoteActivity;
import com.app.xmmj.oa.activity.OAVoteDetailsActivity;
import com.app.xmmj.oa.activity.OAVoteManageActivity;
import com.app.xmmj.oa.activity.OAVoteManageDetailsActivity;
import com.app.xmmj.oa.activity.SelectOAMembersActivity;
import com.app.xmmj.oa.activity.VoteReleaseActivity;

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
 * Votes, from a company home's notice panel (its vote tab): the list, starting one, casting mine,
 * and reviewing them before they go live.
 */
@RunWith(RobolectricTestRunner.class)
public class VotesTest {

    /**
     * Path whose answer, set in setUp, is the vote list that theVotesAreListed and
     * myVoteIsCastForTheOptionChosen read their rows from.
     */
    static final String LIST = "oa/v1.0/1075";

    /**
     * Backend from OAScreens.signIn; tests add answers on it for the paths their screens call.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // vote_unread_count is the string "0" and data holds one vote, so row 0 of the list is
        // always vote 61.
        mBackend.answer(LIST, new JSONObject().put("vote_unread_count", "0").put("data", new JSONArray().put(vote())).toString());
    }

    @Test
    public void theVotesAreListed() throws Exception {
        // Posts "8" are enough to see the list; the last test shows they are not enough to review.
        OAVoteActivity votes = openVotes("8");

        // The label joins the subject with its choice kind: vote() sets subject "团建地点" and
        // is_multi "0", and the row shows "团建地点(单选)".
        OAScreens.await(votes, R.id.item_multi, "团建地点(单选)");
        // vote "0" in the answer appears as the not-voted text.
        OAScreens.await(votes, R.id.item_vote, "您未投");
        // Read directly, without await, because the two awaits above have already let the row
        // appear; status "1" with check "1" shows as "进行中".
        assertEquals("进行中", ((android.widget.TextView) votes.findViewById(R.id.item_status)).getText().toString());
    }

    @Test
    public void aVoteIsStartedWithTwoOptionsForAChosenMember() throws Exception {
        // One member with id "9", the only row the picker can offer, so tapping its row 0 later
        // yields member_in "9".
        mBackend.answer("oa/v1.0/1023", new JSONArray().put(new JSONObject().put("id", "9").put("name", "张伟").put("avatar", "")).toString());
        mBackend.answer(OAModules.DEPARTMENTS, OAModules.departments());
        // An empty object is enough for the release to count as a success; the test then expects
        // the form to close and toast.
        mBackend.answer("oa/v1.0/1072", "{}");
        MainActivity main = OAModules.home(mBackend, "8");
        click(main, R.id.vote_rl);
        // close_ll on the vote panel leads to the release form, where openVotes uses
        // open_detail_ll to reach the list.
        click(main, R.id.close_ll);
        VoteReleaseActivity release = OAScreens.opened(main, VoteReleaseActivity.class);
        ListView form = (ListView) release.findViewById(R.id.list);

        ((EditText) release.findViewById(R.id.vote_et_theme)).setText("年会节目");
        // The option fields are children 1 and 2 of the form list; each is touched before typing,
        // through typeOption.
        typeOption((EditText) form.getChildAt(1).findViewById(R.id.item_text), "唱歌");
        typeOption((EditText) form.getChildAt(2).findViewById(R.id.item_text), "跳舞");
        ((RecyclerView) release.findViewById(R.id.avatar_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // answer handles the SelectOAMembersActivity that release starts: it waits for row 0 of
        // the people list, taps it and confirms with right_tv.
        answer(release, SelectOAMembersActivity.class, picker -> {
            tapRow(awaitRows((ListView) picker.findViewById(R.id.all_people_list), 0), 0);
            click(picker, R.id.right_tv);
        });
        // Start one year and end two years ahead of the current year, so the end always falls
        // after the start whatever day the test runs.
        chooseTime(release, R.id.vote_btn_start, 1);
        chooseTime(release, R.id.vote_btn_end, 2);
        click(release, R.id.submit_tv);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1072").body);
        assertEquals("年会节目", sent.getString("subject"));
        assertEquals("9", sent.getString("member_in"));
        // Options are checked by text containment only, so neither their JSON shape nor their
        // order is pinned.
        assertEquals(true, sent.get("options").toString().contains("唱歌"));
        assertEquals(true, sent.get("options").toString().contains("跳舞"));
        // The form finishing is awaited first so the success toast has been shown before it is
        // read.
        TestBackend.idleUntil("the form closing", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myVoteIsCastForTheOptionChosen() throws Exception {
        // Details of vote 61 with two unselected options; row 1 is option 72, the one tapped
        // below.
        mBackend.answer("oa/v1.0/1073", vote().put("options", new JSONArray()
                .put(new JSONObject().put("id", "71").put("option", "海边").put("select", "0"))
                .put(new JSONObject().put("id", "72").put("option", "山里").put("select", "0"))).toString());
        mBackend.answer("oa/v1.0/1074", "{}");
        OAVoteActivity votes = openVotes("8");
        // PullToRefreshListView wraps the real ListView, so rows are awaited and tapped through
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) votes.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_multi, "团建地点(单选)");
        tapRow(list, 0);
        OAVoteDetailsActivity details = OAScreens.opened(votes, OAVoteDetailsActivity.class);
        // Waits for row index 1, the row about to be tapped.
        ListView options = awaitRows((ListView) details.findViewById(R.id.vote_list), 1);

        tapRow(options, 1);
        click(details, R.id.vote_btn_confirm);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1074").body);
        assertEquals("61", sent.getString("subject_id"));
        // option_ids carries the id of the tapped row, "72", as a string, not a list.
        assertEquals("72", sent.getString("option_ids"));
    }

    @Test
    public void anAdminPassesAVoteWaitingForReview() throws Exception {
        // The review list holds vote 61 with check "0" and status "0", which shows as "未审核".
        mBackend.answer("oa/v1.0/1076", new JSONArray().put(vote().put("check", "0").put("status", "0")).toString());
        mBackend.answer("oa/v1.0/1077", "{}");
        // Posts "1000" let vote_history_rl open the review screen, where "8" only gets a toast.
        OAVoteActivity votes = openVotes("1000");
        click(votes, R.id.vote_history_rl);
        OAVoteManageActivity review = OAScreens.opened(votes, OAVoteManageActivity.class);
        ListView waiting = ((PullToRefreshListView) review.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(waiting, R.id.item_check, "未审核");

        tapRow(waiting, 0);
        OAVoteManageDetailsActivity details = OAScreens.opened(review, OAVoteManageDetailsActivity.class);
        click(details, R.id.vote_btn_pass);

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1077").body);
        assertEquals("61", sent.getString("id"));
        // Passing sends the vote id and status "1".
        assertEquals("1", sent.getString("status"));
    }

    @Test
    public void aMemberWhoIsNotAnAdminMayNotReviewVotes() throws Exception {
        OAVoteActivity votes = openVotes("8");

        // For posts "8" the tap must only toast: no next started activity means no screen was
        // opened.
        click(votes, R.id.vote_history_rl);

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(votes).getNextStartedActivity());
    }

    /** The votes' page, from the home's notice panel, for a member with those posts. */
    private OAVoteActivity openVotes(String... posts) throws Exception {
        MainActivity main = OAModules.home(mBackend, posts);
        // vote_rl selects the vote tab of the panel and open_detail_ll opens its full list.
        click(main, R.id.vote_rl);
        click(main, R.id.open_detail_ll);
        return OAScreens.opened(main, OAVoteActivity.class);
    }

    /** Vote 61, on under way, single choice, not voted by me. */
    private static JSONObject vote() throws Exception {
        // A new object on each call, so a test can put() over check, status or options without
        // changing what other tests get; vote_count is an int while the other fields are strings.
        return new JSONObject().put("id", "61").put("member_id", "9").put("member_name", "张伟").put("subject", "团建地点")
                .put("is_multi", "0").put("time_start", "1600000000").put("time_end", "1900000000").put("status", "1")
                .put("check", "1").put("vote", "0").put("vote_count", 0);
    }

    /** Touches an option's field, as a user does before typing in it, and types text. */
    private static void typeOption(EditText field, String text) {
        long now = android.os.SystemClock.uptimeMillis();
        // An ACTION_UP at point (1,1), with equal down and event times, reaches the field before
        // focus and text are set, the order a user's tap gives.
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        field.requestFocus();
        field.setText(text);
    }

    /** Taps the row of that id and sets its picker years ahead of now. */
    private static void chooseTime(VoteReleaseActivity release, int row, int yearsAhead) {
        // Clicking the row opens a dialog; the loop below reads ShadowDialog's latest one.
        click(release, row);
        // Only the first NumberPicker found is set, as the year; the break leaves any later
        // pickers at their values.
        for (View view : OAModules.views(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(Calendar.getInstance().get(Calendar.YEAR) + yearsAhead);
                break;
            }
        }
        // Confirms the picker so the chosen time goes back to the form.
        OAModules.confirmPicker();
    }
}
