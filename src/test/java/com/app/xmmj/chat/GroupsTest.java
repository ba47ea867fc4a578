package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static com.app.xmmj.chat.ChatTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationAnnouncementActivity;
import com.app.xmmj.activity.CommunicationAnnouncementDetailActivity;
import com.app.xmmj.activity.CommunicationContactsActivity;
import com.app.xmmj.activity.CommunicationModifyGroupNameActivity;
import com.app.xmmj.activity.CommunicationMyGroupActivity;
import com.app.xmmj.activity.CommunicationSearchAnnouActivity;
import com.app.xmmj.activity.ConversationActivity;
import com.app.xmmj.activity.GroupSettingActivity;
import com.app.xmmj.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Running a group I own from its chat's settings, and the announcements of the messages tab's
 * side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = ChatTest.signIn();
        mBackend.answer("Communication/Friends/friendList", "[]");
        // One group only, which is why openGroupSettings waits for an adapter count of 1 and then
        // clicks position 0.
        mBackend.answer("Communication/Group/groupList", new JSONArray().put(new JSONObject()
                .put("group_id", "g5").put("group_name", "周末爬山")).toString());
        // Two members; openGroupSettings waits for "Li" to appear as its sign that this answer
        // reached the settings screen.
        mBackend.answer("Communication/Group/groupUserList", new JSONArray()
                .put(new JSONObject().put("id", "7").put("nickname", "Tester").put("avatar", "").put("status", "3").put("show_realname", "0").put("friend_to_realname", "0"))
                .put(new JSONObject().put("id", "8").put("nickname", "Li").put("avatar", "").put("status", "1").put("show_realname", "0").put("friend_to_realname", "0")).toString());
        mMain = ChatTest.openMessagesTab();
    }

    @Test
    public void myGroupIsRenamedAndDismissed() throws Exception {
        // Both answers are empty objects; the test checks only what the app sends, not any data in
        // these replies.
        mBackend.answer("Communication/Group/groupSetting", "{}");
        mBackend.answer("Communication/Group/groupDismiss", "{}");
        GroupSettingActivity settings = openGroupSettings();
        settings.findViewById(R.id.re_change_groupname).performClick();
        CommunicationModifyGroupNameActivity rename = opened(settings, CommunicationModifyGroupNameActivity.class);
        ((EditText) rename.findViewById(R.id.name_cet)).setText("周日爬山");
        rename.findViewById(R.id.ok_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/Group/groupSetting").body);
        assertEquals("g5", sent.getString("group_id"));
        assertEquals("周日爬山", sent.getString("group_name"));
        // The rename screen has to finish before its result code and intent are read. Robolectric
        // does not pass results between activities by itself, so receiveResult hands them to the
        // request that settings started for a result.
        TestBackend.idleUntil("renamed", rename::isFinishing);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        // The name shown on settings comes from that result; if receiveResult were left out, the
        // old name would still be there.
        assertEquals("周日爬山", ((TextView) settings.findViewById(R.id.txt_groupname)).getText().toString());

        settings.findViewById(R.id.btn_exit_grp).performClick();
        // The dismiss button opens a confirm dialog; the group is dismissed only after its
        // positive button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals("g5", new JSONObject(TestBackend.awaitRequest("Communication/Group/groupDismiss").body).getString("group_id"));
    }

    @Test
    public void theSideMenusAnnouncementsAreReadAndSearched() throws Exception {
        mBackend.answer("Communication/Group/groupBroadcastList", new JSONArray().put(new JSONObject().put("id", "31")
                .put("title", "出发时间").put("content", "周六8点出发").put("time", "05-01")).toString());
        mBackend.answer("index.php?act=rong_cloud&op=group_broadcast_research", new JSONArray().put(new JSONObject()
                .put("id", "31").put("title", "出发时间").put("content", "周六8点出发").put("time", "05-01")).toString());
        mMain.findViewById(R.id.title_left_tv).performClick();
        mMain.findViewById(R.id.annuo_tv).performClick();
        CommunicationAnnouncementActivity list = opened(mMain, CommunicationAnnouncementActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_list_view)).getRefreshableView();
        TestBackend.idleUntil("the announcement", () -> withText(rows, "出发时间") != null);
        // The first announcement sits after the list's header views, so its position is the header
        // count, not 0.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        CommunicationAnnouncementDetailActivity detail = opened(list, CommunicationAnnouncementDetailActivity.class);
        assertEquals("周六8点出发", ((TextView) detail.findViewById(R.id.anno_content_tv)).getText().toString());

        list.findViewById(R.id.layout_search).performClick();
        CommunicationSearchAnnouActivity search = opened(list, CommunicationSearchAnnouActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("出发");
        search.findViewById(R.id.search_tv).performClick();
        // The search sends its typed text as keywords; the results list is checked only after this
        // request exists.
        assertEquals("出发", new JSONObject(TestBackend.awaitRequest("index.php?act=rong_cloud&op=group_broadcast_research").body).getString("keywords"));
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.refresh_list_view)).getRefreshableView();
        TestBackend.idleUntil("what was found", () -> withText(found, "出发时间") != null);
    }

    /** The settings of group g5, from its chat, opened from my groups in the contacts. */
    private GroupSettingActivity openGroupSettings() {
        // Messages tab, then contacts, then my groups, then the group's chat, then the person
        // icon: each screen is the one the previous click started.
        mMain.findViewById(R.id.rl_contacts).performClick();
        CommunicationContactsActivity contacts = opened(mMain, CommunicationContactsActivity.class);
        contacts.findViewById(R.id.layout_my_group).performClick();
        CommunicationMyGroupActivity groups = opened(contacts, CommunicationMyGroupActivity.class);
        ListView list = (ListView) groups.findViewById(R.id.list_view);
        TestBackend.idleUntil("the group", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        ConversationActivity chat = opened(groups, ConversationActivity.class);
        chat.findViewById(R.id.person_iv).performClick();
        GroupSettingActivity settings = opened(chat, GroupSettingActivity.class);
        // The member rows load after the screen opens, so the settings are returned only once a
        // member name can be found.
        TestBackend.idleUntil("the members", () -> withText(settings.getWindow().getDecorView(), "Li") != null);
        return settings;
    }
}
