/*
 * Robolectric tests that walk the company's contacts and organisation screens. Each test opens a
 * chain of screens from the company home, taps through it, and checks the JSON body sent on the
 * backend path it answered. setUp signs in and answers two shared paths: one with top-level
 * departments 3 and 4, and one with members 9 and 10 of department 3. Each test adds its own
 * answers before opening the screens that read them. openRoster sets the member's post and opens
 * the roster tool, and openSales goes on into department 3. moveLiNaToPersonnel and openMyDetails
 * carry out the longer walks that several tests reuse.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.activity.AddDepartmentActivity;
import com.app.xmmj.oa.activity.AddMemberActivity;
import com.app.xmmj.oa.activity.CompanyNewPeopleListActivity;
import com.app.xmmj.oa.activity.ContactsListActivity;
import com.app.xmmj.oa.activity.OAContactActivity;
import com.app.xmmj.oa.activity.OAEditAddressActivity;
import com.app.xmmj.oa.activity.OAEditPhoneActivity;
import com.app.xmmj.oa.activity.OARosterActivity;
import com.app.xmmj.oa.activity.OARosterModifyActivity;
import com.app.xmmj.oa.activity.NewRosterActivity;
import com.app.xmmj.oa.activity.NewRosterDepartmentActivity;
import com.app.xmmj.oa.activity.OAPermissionActivity;
import com.app.xmmj.oa.activity.OARosterSelectOfficeListActivity;
import com.app.xmmj.oa.activity.OASelectCreaterSingleActivity;
import com.app.xmmj.oa.activity.RosterChangeDepartmentActivity;
import com.app.xmmj.oa.activity.SearchNewRosterActivity;
import com.app.xmmj.oa.activity.SelectDepartmentActivity;
import com.app.xmmj.oa.activity.SelectOAMembersActivity;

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
 * Contacts and organisation, from the company home's "人力" tab, its roster: searching it, a
 * colleague's card, adding a friend as a member, new members' requests, moving a member, giving
 * positions, departments, a company group chat and handing the creator role on; and, from the older
 * roster, editing my own details.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Kept from setUp so that tests and helpers can add answers after sign-in, before opening the
     * screen that reads them.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
        // Both departments are top level (parent_id 0) with empty sub arrays. Tests pick them by
        // title and expect their ids back in requests, for example department_id 4 for the second
        // department.
        mBackend.answer("oa/v1.0/1014", new JSONArray().put(new JSONObject().put("id", 3).put("title", "销售部").put("parent_id", 0).put("sub", new JSONArray()))
                .put(new JSONObject().put("id", 4).put("title", "人事部").put("parent_id", 0).put("sub", new JSONArray())).toString());
        // Ids, department ids and phones are strings. Member 9 has auth 1 and member 10 has none,
        // and both sit in department 3, the one openSales opens.
        mBackend.answer("oa/v1.0/1023", new JSONArray()
                .put(new JSONObject().put("id", "9").put("name", "张伟").put("department_id", "3").put("phone", "13900000009").put("auth", "1"))
                .put(new JSONObject().put("id", "10").put("name", "李娜").put("department_id", "3").put("phone", "13900000010")).toString());
    }

    @Test
    public void theRosterFindsAMemberByName() throws Exception {
        // Post 9 is the member without a manager post. Compare post 3, which the manager tests
        // pass.
        NewRosterActivity roster = openRoster("9", "销售");
        roster.findViewById(R.id.tvSearch).performClick();
        SearchNewRosterActivity search = OAScreens.opened(roster, SearchNewRosterActivity.class);
        EditText words = (EditText) search.findViewById(R.id.tvSearch);
        words.setText("张");
        // The search goes out through the keyboard's search action rather than a button.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        OAScreens.await((ListView) search.findViewById(R.id.all_people_list), R.id.item_name, "张伟");
        // Confirms the search also sent a request on the member path, beyond showing the matching
        // row.
        TestBackend.awaitRequest("oa/v1.0/1023");
    }

    @Test
    public void aMemberWhoIsNoManagerOpensAColleaguesCardFromTheirDepartment() throws Exception {
        NewRosterDepartmentActivity sales = openSales("9", "销售");
        OfficeScreens.clickRow((ListView) sales.findViewById(R.id.department_people_list), R.id.item_name, "李娜");

        // No dialog shows that this member skips the action dialog that the manager tests tap
        // through, and goes straight to the card.
        assertEquals(null, ShadowDialog.getLatestDialog());
        Intent card = shadowOf(sales).getNextStartedActivity();
        assertEquals(RongStrangerPersonDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card gets the tapped member's id as a string extra: 10 for the second member.
        assertEquals("10", card.getStringExtra("extra:member_id"));
    }

    @Test
    public void aFriendIsAddedAsAMemberOfADepartment() throws Exception {
        // Friend 21 has a name and auth 1, and friend 22 only a nickname and auth 0. Below, 22
        // goes through a popup that sends at once, and 21 goes through the full add form.
        mBackend.answer("Communication/Friends/friendList", new JSONArray()
                .put(new JSONObject().put("id", "21").put("name", "王芳").put("member_name", "13900000021").put("auth", "1"))
                .put(new JSONObject().put("id", "22").put("nickname", "赵磊").put("member_name", "13900000022").put("auth", "0")).toString());
        mBackend.answer("oa/v1.0/1161", "[]");
        mBackend.answer("oa/v1.0/1020", "[]");
        NewRosterActivity roster = openRoster("3", "人事");
        roster.findViewById(R.id.add_people_ll).performClick();
        ContactsListActivity friends = OAScreens.opened(roster, ContactsListActivity.class);
        ListView list = (ListView) friends.findViewById(R.id.list);
        OfficeScreens.clickRow(list, R.id.item_name, "赵磊");
        // The popup is read as the latest one the application shadow recorded, so this must follow
        // right after the tap that opened it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_tv).performClick();
        // The popup path sends the friend's id, 22, as member_id.
        assertEquals("22", new JSONObject(TestBackend.awaitRequest("oa/v1.0/1161").body).getString("member_id"));

        // Tapping the friend with auth 1 opens the add form instead of the popup.
        OfficeScreens.clickRow(list, R.id.item_name, "王芳");
        AddMemberActivity add = OAScreens.opened(friends, AddMemberActivity.class);
        add.findViewById(R.id.member_btn_department).performClick();
        SelectDepartmentActivity departments = OAScreens.opened(add, SelectDepartmentActivity.class);
        OfficeScreens.clickRow((ListView) departments.findViewById(R.id.list), R.id.item_title, "人事部");
        // Robolectric does not deliver an activity result by itself. This passes the picker's own
        // result code and intent to the form so it sees the chosen department.
        shadowOf(add).receiveResult(departments.getIntent(), shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());
        add.findViewById(R.id.right_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1020").body);
        // The friend's member_name goes out as phone. The department picked by its title goes out
        // as its id, 4.
        assertEquals("13900000021", sent.getString("phone"));
        assertEquals("王芳", sent.getString("name"));
        assertEquals("4", sent.getString("department_id"));
    }

    @Test
    public void aRequestToJoinTheCompanyIsAccepted() throws Exception {
        // One pending request, from member 31 for company 12.
        mBackend.answer("Store/Store/orginze_replay_list", new JSONArray().put(new JSONObject().put("member_id", "31")
                .put("company_id", "12").put("name", "孙丽").put("phone", "13900000031")).toString());
        mBackend.answer("Store/Store/orginze_replay_status", "[]");
        mBackend.answer("oa/v1.0/1020", "[]");
        NewRosterActivity roster = openRoster("3", "人事");
        roster.findViewById(R.id.entry_people_ll).performClick();
        CompanyNewPeopleListActivity requests = OAScreens.opened(roster, CompanyNewPeopleListActivity.class);
        RecyclerView list = ((PullToRefreshRecyclerView) requests.findViewById(R.id.company_new_people_list_rv)).getRefreshableView();
        // Finds the row by its name text and taps that row's agree button. The dialog that follows
        // is confirmed before the reply is checked.
        OfficeScreens.child(list, R.id.name_tv, "孙丽").findViewById(R.id.group_agree_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject reply = new JSONObject(TestBackend.awaitRequest("Store/Store/orginze_replay_status").body);
        // Accepting sends status 1 with the requester's id under replay_member_id. A second
        // request on another path then adds the requester as a member with their phone.
        assertEquals("31", reply.getString("replay_member_id"));
        assertEquals(1, reply.getInt("status"));
        assertEquals("13900000031", new JSONObject(TestBackend.awaitRequest("oa/v1.0/1020").body).getString("phone"));
    }

    @Test
    public void aManagerMovesAMemberToAnotherDepartment() throws Exception {
        JSONObject sent = moveLiNaToPersonnel();
        // id is the moved member, 10, and department_id is the target department, 4.
        assertEquals("10", sent.getString("id"));
        assertEquals("4", sent.getString("department_id"));
    }

    @Test
    public void aMemberMovedToAnotherDepartmentKeepsTheirTag() throws Exception {
        // Replaces setUp's member answer with a single member that has a tag. The move request is
        // expected to carry that tag unchanged.
        mBackend.answer("oa/v1.0/1023", new JSONArray().put(new JSONObject().put("id", "10").put("name", "李娜")
                .put("department_id", "3").put("phone", "13900000010").put("tag", "老员工")).toString());
        assertEquals("老员工", moveLiNaToPersonnel().getString("tag"));
    }

    @Test
    public void aManagerGivesAMemberAPosition() throws Exception {
        // Two positions, ids 21 and 22. Picking the second one must send group_ids 22.
        mBackend.answer("oa/v1.0/1159", new JSONArray().put(new JSONObject().put("id", 21).put("name", "销售经理"))
                .put(new JSONObject().put("id", 22).put("name", "讲师")).toString());
        mBackend.answer("oa/v1.0/11601", "[]");
        // Post 3 is a manager post, so tapping a member opens the action dialog instead of the
        // card.
        NewRosterDepartmentActivity sales = openSales("3", "人事");
        OfficeScreens.clickRow((ListView) sales.findViewById(R.id.department_people_list), R.id.item_name, "李娜");
        // third_tv in the member dialog leads to positions, while forth_tv in moveLiNaToPersonnel
        // leads to moving.
        ShadowDialog.getLatestDialog().findViewById(R.id.third_tv).performClick();
        OARosterSelectOfficeListActivity positions = OAScreens.opened(sales, OARosterSelectOfficeListActivity.class);
        OfficeScreens.child((ViewGroup) positions.findViewById(R.id.all_office_rv), R.id.office_name, "讲师").performClick();
        positions.findViewById(R.id.sure_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/11601").body);
        assertEquals("10", sent.getString("member_id"));
        // A single chosen position gives group_ids as the bare id, with no separator.
        assertEquals("22", sent.getString("group_ids"));
    }

    @Test
    public void aDepartmentIsAddedUnderAnother() throws Exception {
        mBackend.answer("oa/v1.0/1010", "[]");
        NewRosterActivity roster = openRoster("3", "人事");
        roster.findViewById(R.id.add_department_ll).performClick();
        AddDepartmentActivity add = OAScreens.opened(roster, AddDepartmentActivity.class);
        ((EditText) add.findViewById(R.id.department_et_name)).setText("华东销售部");
        add.findViewById(R.id.department_btn_parent).performClick();
        SelectDepartmentActivity parents = OAScreens.opened(add, SelectDepartmentActivity.class);
        // Picks the parent by title. Its id, 3, comes from setUp's department answer.
        OfficeScreens.clickRow((ListView) parents.findViewById(R.id.list), R.id.item_title, "销售部");
        shadowOf(add).receiveResult(parents.getIntent(), shadowOf(parents).getResultCode(), shadowOf(parents).getResultIntent());
        add.findViewById(R.id.right_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1010").body);
        assertEquals("华东销售部", sent.getString("title"));
        // parent_id arrives as a string, though setUp answered the department ids as numbers.
        assertEquals("3", sent.getString("parent_id"));
    }

    @Test
    public void aCompanyGroupChatIsStartedWithChosenColleagues() throws Exception {
        // The answer carries group_id and group_name, but the test checks only the request that
        // was sent.
        mBackend.answer("Communication/Group/groupCreate", new JSONObject().put("group_id", "g-1").put("group_name", "星海科技").toString());
        NewRosterActivity roster = openRoster("3", "人事");
        roster.findViewById(R.id.llChatGroup).performClick();
        SelectOAMembersActivity pick = OAScreens.opened(roster, SelectOAMembersActivity.class);
        // The two members are tapped in order, 9 then 10. The sent items keep that order.
        OfficeScreens.clickRow((ListView) pick.findViewById(R.id.all_people_list), R.id.item_name, "张伟");
        OfficeScreens.clickRow((ListView) pick.findViewById(R.id.all_people_list), R.id.item_name, "李娜");
        pick.findViewById(R.id.right_tv).performClick();

        JSONArray items = new JSONObject(TestBackend.awaitRequest("Communication/Group/groupCreate").body).getJSONArray("items");
        // items is an array of objects, each holding a member_id.
        assertEquals("9", items.getJSONObject(0).getString("member_id"));
        assertEquals("10", items.getJSONObject(1).getString("member_id"));
    }

    @Test
    public void theCreatorHandsTheirRoleToAnotherMember() throws Exception {
        // The same path is answered twice, plainly and under a #new=1 key, in two shapes: an
        // object with mygroup and myallgroup, and a plain array. Group 1 appears in both.
        mBackend.answer("oa/v1.0/1154#new=1", new JSONObject().put("mygroup", new JSONArray().put(new JSONObject().put("id", 1).put("name", "创始人")))
                .put("myallgroup", new JSONArray().put(new JSONObject().put("id", "1").put("name", "创始人"))).toString());
        mBackend.answer("oa/v1.0/1154", new JSONArray().put(new JSONObject().put("id", "1").put("name", "创始人")).toString());
        mBackend.answer("oa/v1.0/1156", "[]");
        // openTool with 1 and 6 reaches the permissions screen, as the returned type shows. The
        // roster uses 7 and 2.
        OAPermissionActivity permissions = OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 1, 6, OAPermissionActivity.class);
        // Waiting for the item text means the permissions have loaded before the change button is
        // tapped.
        OAScreens.await(permissions, R.id.itemName, "创建人");
        permissions.findViewById(R.id.change_creater).performClick();
        OASelectCreaterSingleActivity members = OAScreens.opened(permissions, OASelectCreaterSingleActivity.class);
        OfficeScreens.clickRow((ListView) members.findViewById(R.id.select_shopkeep_listView), R.id.user_nick, "张伟");
        members.findViewById(R.id.sure_tv).performClick();
        // Handing the role on needs a confirm. After it, transfer_id carries the chosen member's
        // id, 9.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        assertEquals("9", new JSONObject(TestBackend.awaitRequest("oa/v1.0/1156").body).getString("transfer_id"));
    }

    @Test
    public void myPhoneAddressAndEmergencyContactAreChanged() throws Exception {
        mBackend.answer("oa/v1.0/1091", "[]");
        OARosterModifyActivity mine = openMyDetails();
        mine.findViewById(R.id.roster_btn_mobile).performClick();
        // Each edit screen is filled and saved inside the lambda given to OAModules.answer, and
        // then the next button on the details screen is tapped.
        OAModules.answer(mine, OAEditPhoneActivity.class, phone -> {
            ((EditText) phone.findViewById(R.id.edit_content)).setText("13911112222");
            phone.findViewById(R.id.right_tv).performClick();
        });
        mine.findViewById(R.id.roster_btn_address).performClick();
        OAModules.answer(mine, OAEditAddressActivity.class, address -> {
            ((EditText) address.findViewById(R.id.edit_content)).setText("厦门市思明区软件园");
            address.findViewById(R.id.right_tv).performClick();
        });
        mine.findViewById(R.id.roster_btn_contact).performClick();
        OAModules.answer(mine, OAContactActivity.class, contact -> {
            ((EditText) contact.findViewById(R.id.contact_name)).setText("王芳");
            ((EditText) contact.findViewById(R.id.contact_phone)).setText("13900000021");
            contact.findViewById(R.id.right_tv).performClick();
        });
        // Waits for the new contact name before saving, so the save carries all three edits.
        OAScreens.await(mine, R.id.roster_tv_contact, "王芳");
        mine.findViewById(R.id.right_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("oa/v1.0/1091").body);
        // name comes unchanged from the details answered in openMyDetails. The other four fields
        // carry the edits.
        assertEquals("Tester", sent.getString("name"));
        assertEquals("13911112222", sent.getString("mobile"));
        assertEquals("厦门市思明区软件园", sent.getString("address"));
        assertEquals("王芳", sent.getString("urgent_contact"));
        assertEquals("13900000021", sent.getString("urgent_contact_number"));
        // The screen closes after the save is answered, and the toast is read only once it has.
        TestBackend.idleUntil("the details closed", mine::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneNumberOfTenDigitsIsRefused() throws Exception {
        OARosterModifyActivity mine = openMyDetails();
        mine.findViewById(R.id.roster_btn_mobile).performClick();
        OAEditPhoneActivity phone = OAScreens.opened(mine, OAEditPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.edit_content)).setText("1391111222");
        // Ten digits, one fewer than the other phone numbers here, is refused with a toast, and
        // the editor stays open.
        phone.findViewById(R.id.right_tv).performClick();

        assertEquals("手机号码有错", ShadowToast.getTextOfLatestToast());
        assertEquals(false, phone.isFinishing());
    }

    /** My details, from the older roster's "信息", once they have come. */
    private OARosterModifyActivity openMyDetails() throws Exception {
        mBackend.answer("oa/v1.0/1090", new JSONObject().put("name", "Tester").put("gender", "1").put("company", "星海科技有限公司")
                .put("telephone", "13800138000").put("address", "厦门").put("urgent_contact", "李娜").put("urgent_contact_number", "13900000010").toString());
        // The older roster is built directly, not reached from the company home as
        // NewRosterActivity is.
        OARosterActivity roster = Robolectric.buildActivity(OARosterActivity.class).setup().get();
        roster.findViewById(R.id.right_tv).performClick();
        OARosterModifyActivity mine = OAScreens.opened(roster, OARosterModifyActivity.class);
        // Waiting for the answered telephone means the details have loaded before the caller taps
        // anything.
        OAScreens.await(mine, R.id.roster_tv_mobile, "13800138000");
        return mine;
    }

    /** The roster, opened from the company home by a member of that post. */
    private NewRosterActivity openRoster(String post, String name) throws Exception {
        // The post is set before the home opens, so the roster shows what that post allows.
        OfficeScreens.posts(mBackend, post, name);
        return OfficeScreens.openTool(OAScreens.openCompanyHome(mBackend), 7, 2, NewRosterActivity.class);
    }

    /** 李娜 moved from "销售部" to "人事部" by a personnel manager; the request that moves her. */
    private JSONObject moveLiNaToPersonnel() throws Exception {
        mBackend.answer("oa/v1.0/1021", "[]");
        NewRosterDepartmentActivity sales = openSales("3", "人事");
        OfficeScreens.clickRow((ListView) sales.findViewById(R.id.department_people_list), R.id.item_name, "李娜");
        // forth_tv is the member dialog's move action.
        ShadowDialog.getLatestDialog().findViewById(R.id.forth_tv).performClick();
        RosterChangeDepartmentActivity move = OAScreens.opened(sales, RosterChangeDepartmentActivity.class);
        // Tapping the target department sends the move straight away; there is no confirm step
        // before the request is read.
        OfficeScreens.clickRow((ListView) move.findViewById(R.id.list), R.id.item_title, "人事部");
        return new JSONObject(TestBackend.awaitRequest("oa/v1.0/1021").body);
    }

    /** The roster's "销售部". */
    private NewRosterDepartmentActivity openSales(String post, String name) throws Exception {
        NewRosterActivity roster = openRoster(post, name);
        // Opens department 3 by its title in the top list.
        OfficeScreens.clickRow((ListView) roster.findViewById(R.id.top_department_list), R.id.department_title, "销售部");
        return OAScreens.opened(roster, NewRosterDepartmentActivity.class);
    }
}
