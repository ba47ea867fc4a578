/*
 * Robolectric tests that drive a social organisation's screens, reached from the home that
 * HomesScreens opens. Each test first sets the backend's replies for the paths a screen will ask,
 * then taps through the UI and reads back the JSON body the screen sent. setUp signs in and gives
 * every test the same structure reply, which openStructure relies on when it waits for the
 * parent's name. Tests that expect a list to empty after an action switch that list's reply to an
 * empty array before the action. The screen's reload then shows 暂无数据 instead of the row just
 * handled.
 */
package com.app.xmmj.homes;

import static com.app.xmmj.homes.HomesScreens.awaitShown;
import static com.app.xmmj.homes.HomesScreens.list;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.homes.HomesScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.group.activity.GroupEntryManagermentActivity;
import com.app.xmmj.group.activity.GroupNewPeopleListActivity;
import com.app.xmmj.group.activity.GroupStructureAddActivity;
import com.app.xmmj.group.activity.GroupStructureManagement;
import com.app.xmmj.oa.activity.CompanyNewPeopleListActivity;
import com.app.xmmj.oa.activity.NewRosterActivity;
import com.app.xmmj.oa.activity.VoteReleaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A social organisation on the Work tab: its votes, and starting one (the form is VotesTest's); a
 * person asking to join it agreed to from its roster, or turned down from its list of new people;
 * its structure (parent and children), asking another organisation to join it, and answering the
 * applications to link with it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest {

    /**
     * Path of the structure request. Its reply, set in setUp, also feeds the parent and child rows
     * that the structure tests tap.
     */
    private static final String STRUCTURE = "Orgnize/Store/orgnizeList";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // signIn hands back the backend the app talks to for this test. Every answer below applies
        // to that sign-in.
        mBackend = HomesScreens.signIn();
        // The reply describes organisation 66 with parent 50 (市工商联) and a single child 70 (思明分会).
        // openStructure waits for the parent's name, and the first test waits for the child's, so
        // these names must match what the screen renders.
        mBackend.answer(STRUCTURE, new JSONObject().put("id", "66")
                .put("parent_info", new JSONObject().put("id", "50").put("orgnize_name", "市工商联"))
                .put("child_info", new JSONArray().put(new JSONObject().put("id", "70").put("orgnize_name", "思明分会"))).toString());
    }

    @Test
    public void leavingTheParentShownInTheStructureIsSent() throws Exception {
        // Set before the screen opens, so the request sent after the dialog is confirmed already
        // has a reply waiting.
        mBackend.answer("Orgnize/Store/orgnizeQuit", "\"ok\"");
        GroupStructureManagement structure = openStructure();
        // The structure is asked for with the organisation's own id, 66, the same value the quit
        // request below must send as apply_id.
        assertEquals("66", new JSONObject(mBackend.last(STRUCTURE).body).getString("id"));
        awaitShown(structure, "思明分会");

        // Row 0 of the top list is the parent from the reply. Tapping it brings up a confirmation
        // dialog, and only its positive button sends the request.
        tap((ListView) structure.findViewById(R.id.top_group_list), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Orgnize/Store/orgnizeQuit").body);
        // apply_id is this organisation (66), accept_id the parent it leaves (50), and apply_type
        // is 2; asking another organisation to become a child sends 1 instead.
        assertEquals("66", sent.getString("apply_id"));
        assertEquals("50", sent.getString("accept_id"));
        assertEquals(2, sent.getInt("apply_type"));
    }

    @Test
    public void anOrganisationFoundBySearchIsAskedToBecomeAChild() throws Exception {
        // list(...) wraps the one organisation as a page of search results for the add screen.
        mBackend.answer("Orgnize/Store/orgnizeSearch", list(new JSONObject().put("orgnize_name", "厦门市青年商会")));
        mBackend.answer("Orgnize/Store/orgnizeApply", "\"ok\"");
        GroupStructureManagement structure = openStructure();
        structure.findViewById(R.id.add_child_group_ll).performClick();
        GroupStructureAddActivity add = opened(structure, GroupStructureAddActivity.class);

        ((EditText) add.findViewById(R.id.txtfind)).setText("青年");
        // The search is run by the icon with the typed text, not by the text change alone.
        add.findViewById(R.id.iv_search).performClick();
        // getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper, so its
        // adapter can hand out row views.
        ListView found = ((PullToRefreshListView) add.findViewById(R.id.sear_lv)).getRefreshableView();
        awaitShown(add, "厦门市青年商会");
        // The row view is built straight from the adapter and clicked; that click is what sends
        // the apply request.
        found.getAdapter().getView(1, null, found).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Orgnize/Store/orgnizeApply").body);
        assertEquals("厦门市青年商会", sent.getString("orgnize_name"));
        assertEquals("66", sent.getString("apply_id"));
        // apply_type 1 marks the request as asking the found organisation to join as a child of
        // 66.
        assertEquals(1, sent.getInt("apply_type"));
        // idleUntil runs the main looper until the add screen finishes. The toast is read only
        // afterwards, once the reply has been handled.
        TestBackend.idleUntil("the screen closing", add::isFinishing);
        assertEquals("申请添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingAnEmptySearchEndsTheRefreshAndSkipsNoPage() throws Exception {
        GroupStructureManagement structure = openStructure();
        structure.findViewById(R.id.add_child_group_ll).performClick();
        GroupStructureAddActivity add = opened(structure, GroupStructureAddActivity.class);

        PullToRefreshListView pull = (PullToRefreshListView) add.findViewById(R.id.sear_lv);
        // With no search text, a pull to refresh must not stay in the refreshing state, which the
        // next assertion checks straight away.
        pull.setRefreshing();
        assertFalse(pull.isRefreshing());
        // A pull up with an empty search box sends nothing and must leave the page counter where
        // it was.
        add.onPullUpToRefresh(pull);
        ((EditText) add.findViewById(R.id.txtfind)).setText("青年");
        // Once text is typed, the same pull up sends a search. Because the empty pull before it
        // skipped no page, the request asks for page 1, not page 2.
        add.onPullUpToRefresh(pull);
        assertEquals(1, new JSONObject(TestBackend.awaitRequest("Orgnize/Store/orgnizeSearch").body).getInt("pagenum"));
    }

    @Test
    public void anApplicationToLinkIsAgreedTo() throws Exception {
        // One application, id 5, with apply_type "1". The screen renders that type as the sentence
        // awaited below.
        mBackend.answer("Orgnize/Store/orgnizeApplyList", list(new JSONObject().put("id", "5").put("name", "厦门市青年商会")
                .put("apply_type", "1")));
        mBackend.answer("Orgnize/Store/orgnizeStatus", "\"ok\"");
        GroupStructureManagement structure = openStructure();
        structure.findViewById(R.id.entry_group_ll).performClick();
        GroupEntryManagermentActivity entries = opened(structure, GroupEntryManagermentActivity.class);
        awaitShown(entries, "请求添加您成为他的下级社会组织，是否同意?");
        // The application list is asked for with orgnize_id 66, the organisation from setUp's
        // structure reply.
        assertEquals("66", new JSONObject(mBackend.last("Orgnize/Store/orgnizeApplyList").body).getString("orgnize_id"));

        // Emptied before agreeing, so the reload after the answer shows 暂无数据.
        mBackend.answer("Orgnize/Store/orgnizeApplyList", "[]");
        RecyclerView rows = ((PullToRefreshRecyclerView) entries.findViewById(R.id.group_entry_list_rv)).getRefreshableView();
        // getChildAt(0) is the first laid-out row, the application from the reply; its agree text
        // opens a confirmation dialog.
        rows.getChildAt(0).findViewById(R.id.group_agree_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Orgnize/Store/orgnizeStatus").body);
        assertEquals("5", sent.getString("id"));
        // The answer names application 5, and status 1 means agreed; turning down sends 2, as the
        // later test checks.
        assertEquals(1, sent.getInt("status"));
        awaitShown(entries, "暂无数据");
    }

    @Test
    public void aPersonAskingToJoinIsAgreedToFromTheRoster() throws Exception {
        // One person, member 9 of company 21, asking to join; name and phone must come back in the
        // member request agreeing sends.
        mBackend.answer("Store/Store/orginze_replay_list", list(new JSONObject().put("member_id", "9").put("company_id", "21")
                .put("name", "李四").put("phone", "13900000009")));
        mBackend.answer("Store/Store/orginze_replay_status", "\"ok\"");
        // Agreeing sends two requests, the answer and then the new member, so both paths need a
        // reply.
        mBackend.answer("oa/v1.0/1020", "\"ok\"");
        MainActivity main = HomesScreens.openOrganisation(mBackend);
        // Grid item 5 of the organisation home's tools opens the roster; openStructure uses item 8
        // for the structure.
        tap((GridView) main.findViewById(R.id.tools_grid_view), 5);
        NewRosterActivity roster = opened(main, NewRosterActivity.class);
        roster.findViewById(R.id.entry_people_ll).performClick();
        CompanyNewPeopleListActivity people = opened(roster, CompanyNewPeopleListActivity.class);
        awaitShown(people, "李四");
        // The list of people asking is requested for company 21.
        assertEquals("21", new JSONObject(mBackend.last("Store/Store/orginze_replay_list").body).getString("company_id"));

        mBackend.answer("Store/Store/orginze_replay_list", "[]");
        RecyclerView rows = ((PullToRefreshRecyclerView) people.findViewById(R.id.company_new_people_list_rv)).getRefreshableView();
        rows.getChildAt(0).findViewById(R.id.group_agree_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        // Agreeing sends status 1 for replay_member_id 9, taken from the row's member_id.
        JSONObject reply = new JSONObject(TestBackend.awaitRequest("Store/Store/orginze_replay_status").body);
        assertEquals("9", reply.getString("replay_member_id"));
        assertEquals(1, reply.getInt("status"));
        // Agreeing also sends the person's phone and name from the list row to oa/v1.0/1020.
        JSONObject member = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1020").body);
        assertEquals("13900000009", member.getString("phone"));
        assertEquals("李四", member.getString("name"));
        awaitShown(people, "暂无数据");
    }

    @Test
    public void aPersonTurnedDownIsNotAddedAsAMember() throws Exception {
        mBackend.answer("Store/Store/orginze_replay_list", list(new JSONObject().put("member_id", "9").put("company_id", "21")
                .put("name", "李四").put("phone", "13900000009")));
        mBackend.answer("Store/Store/orginze_replay_status", "\"ok\"");
        mBackend.answer("oa/v1.0/1020", "\"ok\"");
        mBackend.answer("Communication/Group/addGroupMember", "\"ok\"");
        // This screen is built straight from an Intent whose extras give permission, group id 5
        // and title, rather than reached by taps.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNewPeopleListActivity.class)
                .putExtra("extra:permission", true).putExtra("extra:group_id", "5").putExtra("extra:title", "青年创业协会");
        GroupNewPeopleListActivity people = Robolectric.buildActivity(GroupNewPeopleListActivity.class, intent).setup().get();
        awaitShown(people, "李四");

        mBackend.answer("Store/Store/orginze_replay_list", "[]");
        RecyclerView rows = ((PullToRefreshRecyclerView) people.findViewById(R.id.group_new_people_list_rv)).getRefreshableView();
        // The turn-down text on the first row, followed by the dialog's positive button.
        rows.getChildAt(0).findViewById(R.id.group_unagree_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject reply = new JSONObject(TestBackend.awaitRequest("Store/Store/orginze_replay_status").body);
        assertEquals("9", reply.getString("replay_member_id"));
        // Status 2 is the turn-down; agreeing sends 1 on the same path.
        assertEquals(2, reply.getInt("status"));
        awaitShown(people, "暂无数据");
        // last returns null for a path that got no request. Turning down therefore sent neither
        // the member request nor the group request, though both had replies ready.
        assertNull(mBackend.last("oa/v1.0/1020"));
        assertNull(mBackend.last("Communication/Group/addGroupMember"));
    }

    @Test
    public void theOrganisationsVotesAreListedAndOneIsStarted() throws Exception {
        // The vote list reply nests its rows under data. The awaited subject shows only after the
        // vote panel is opened.
        mBackend.answer("oa/v1.0/1075", new JSONObject().put("data", new JSONArray().put(new JSONObject().put("id", "61")
                .put("subject", "换届选举").put("member_name", "张伟"))).toString());
        MainActivity main = HomesScreens.openOrganisation(mBackend);
        main.findViewById(R.id.vote_rl).performClick();
        awaitShown(main, "换届选举");
        // The vote list is asked for with company_id 21, the same id the roster's request carries.
        assertEquals("21", new JSONObject(mBackend.last("oa/v1.0/1075").body).getString("company_id"));

        // close_ll on the home's vote panel opens the form for starting a vote; opened asserts
        // that screen was started.
        main.findViewById(R.id.close_ll).performClick();
        opened(main, VoteReleaseActivity.class);
    }

    /** The organisation home's 架构 tool. */
    private GroupStructureManagement openStructure() throws Exception {
        // Reaches the structure from the organisation home's tool grid (item 8).
        MainActivity main = HomesScreens.openOrganisation(mBackend);
        tap((GridView) main.findViewById(R.id.tools_grid_view), 8);
        GroupStructureManagement structure = opened(main, GroupStructureManagement.class);
        // Waiting for the parent's name from setUp's reply means callers get the screen only after
        // its structure has loaded.
        awaitShown(structure, "市工商联");
        return structure;
    }
}
