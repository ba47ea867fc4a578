package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static com.app.xmmj.chat.ChatTest.withText;
import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationAddFriendActivity;
import com.app.xmmj.activity.CommunicationBlackListActivity;
import com.app.xmmj.activity.CommunicationContactsActivity;
import com.app.xmmj.activity.CommunicationStrangerActivity;
import com.app.xmmj.activity.FansActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.NewFriendsListActivity;
import com.app.xmmj.activity.RongAddFriendSayHelloActivity;
import com.app.xmmj.activity.RongAlbumActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.app.App;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends from the contacts of the messages tab and from the moments tab's counts: finding
 * someone by phone and asking them, answering requests and finding friends among the phone's
 * contacts, strangers and the blacklist, my albums and fans.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private BackendStandIn mBackend;
    private PhoneBook[] mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = PhoneBook.install();
        mBackend = ChatTest.signIn();
        mBackend.answer("Communication/Friends/friendList", "[]");
        mBackend.answer("Communication/Friends/applyFriendsList", new JSONArray().put(new JSONObject().put("id", "41")
                .put("nickname", "Zhao").put("apply_msg", "我是老赵").put("apply_status", 0).put("apply_type", 1)).toString());
    }

    @Test
    public void someoneFoundByPhoneNumberIsAskedToBeAFriend() throws Exception {
        mBackend.answer("Communication/Friends/searchMember", new JSONObject().put("code", "1").put("member_id", "9").toString());
        mBackend.answer("Communication/Index/memberDetails", new JSONObject().put("friend", 0)
                .put("member", new JSONObject().put("member_id", "9").put("nickname", "Wang")).toString());
        mBackend.answer("Communication/Friends/applyFriend", "{}");
        NewFriendsListActivity requests = openRequests();
        requests.findViewById(R.id.right_iv).performClick();
        CommunicationAddFriendActivity add = opened(requests, CommunicationAddFriendActivity.class);
        ((EditText) add.findViewById(R.id.num_cet)).setText("13900001111");
        add.findViewById(R.id.add_tv).performClick();

        assertEquals("13900001111", new JSONObject(TestBackend.awaitRequest("Communication/Friends/searchMember").body).getString("phone"));
        TestBackend.idleUntil("the person found", () -> org.robolectric.Shadows.shadowOf(add).peekNextStartedActivity() != null);
        RongStrangerPersonDetailActivity person = opened(add, RongStrangerPersonDetailActivity.class);
        TestBackend.idleUntil("their page", () -> withText(person.getWindow().getDecorView(), "Wang") != null);
        person.findViewById(R.id.iv_call).performClick();
        RongAddFriendSayHelloActivity hello = opened(person, RongAddFriendSayHelloActivity.class);
        ((EditText) hello.findViewById(R.id.content_cet)).setText("我是Tester");
        hello.findViewById(R.id.send_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/Friends/applyFriend").body);
        assertEquals("9", sent.getString("friend_id"));
        assertEquals("我是Tester", sent.getString("msg"));
        TestBackend.idleUntil("the request sent", hello::isFinishing);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestIsAcceptedAndThePhonesContactsFindFriends() throws Exception {
        mPhone[0].insert(Phone.CONTENT_URI, PhoneBook.row(Phone.CONTACT_ID, 1, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "13912345678"));
        mBackend.answer("Communication/Friends/acceptFriend", "{}");
        mBackend.answer("Communication/PhoneBook/addPhoneBook", "{}");
        // a device that has not yet stored its device id, as on a first login there
        Field newDevice = App.class.getDeclaredField("mIsNewDevices");
        newDevice.setAccessible(true);
        newDevice.set(App.getInstance(), true);
        App.isNeedCheckNewDevices = true;
        NewFriendsListActivity requests = openRequests();
        View screen = requests.getWindow().getDecorView();
        TestBackend.idleUntil("the request", () -> withText(screen, "我是老赵") != null && withText(screen, "接受") != null);
        withText(screen, "接受").performClick();
        assertEquals("41", new JSONObject(TestBackend.awaitRequest("Communication/Friends/acceptFriend").body).getString("id"));
        TestBackend.idleUntil("accepted", () -> withText(screen, "已添加") != null);

        // the phone's contacts may be uploaded to find friends among them
        requests.findViewById(R.id.from_contacts_rl).performClick();
        TestBackend.idleUntil("the offer", () -> withText(screen, "上传通讯录") != null);
        withText(screen, "上传通讯录").performClick();
        JSONArray sent = new JSONObject(TestBackend.awaitRequest("Communication/PhoneBook/addPhoneBook").body).getJSONArray("phone_list");
        assertEquals("13912345678", sent.getJSONObject(0).getString("phone"));
        assertEquals("李四", sent.getJSONObject(0).getString("phone_name"));
    }

    @Test
    public void strangersAndTheBlacklistAreListedAndSomeoneLeavesTheBlacklist() throws Exception {
        mBackend.answer("Communication/Friends/strangerList", new JSONArray().put(person("9", "Wang")).toString());
        mBackend.answer("Communication/Friends/blackList", new JSONArray().put(person("10", "Sun")).toString());
        mBackend.answer("Communication/Friends/blacklistRemove", "{}");
        CommunicationContactsActivity contacts = openContacts();
        contacts.findViewById(R.id.layout_stranger).performClick();
        CommunicationStrangerActivity strangers = opened(contacts, CommunicationStrangerActivity.class);
        TestBackend.idleUntil("the stranger", () -> withText(strangers.getWindow().getDecorView(), "Wang") != null);

        contacts.findViewById(R.id.layout_blacklist).performClick();
        CommunicationBlackListActivity blacklist = opened(contacts, CommunicationBlackListActivity.class);
        ListView list = (ListView) blacklist.findViewById(R.id.list_view);
        TestBackend.idleUntil("the blacklisted", () -> withText(list, "Sun") != null);
        mBackend.answer("Communication/Index/memberDetails", new JSONObject().put("friend", 1).put("black_status", "1")
                .put("apply_status", 1).put("member", new JSONObject().put("member_id", "10").put("nickname", "Sun")).toString());
        list.performItemClick(null, 0, 0);
        RongStrangerPersonDetailActivity person = opened(blacklist, RongStrangerPersonDetailActivity.class);
        TestBackend.idleUntil("their page", () -> withText(person.getWindow().getDecorView(), "Sun") != null);
        person.findViewById(R.id.iv_call).performClick();
        assertEquals("10", new JSONObject(TestBackend.awaitRequest("Communication/Friends/blacklistRemove").body).getString("member_id"));
    }

    @Test
    public void myAlbumsAndFansOpenFromTheMomentsCover() throws Exception {
        mBackend.answer("Communication/Moments/myMoments", new JSONObject().put("moment", new JSONArray())
                .put("member", new JSONObject().put("member_id", "7").put("nickname", "Tester")).toString());
        mBackend.answer("Communication/Index/memberDetails", new JSONObject().put("album_num", 1).put("fans_num", 1)
                .put("member", new JSONObject().put("member_id", "7").put("nickname", "Tester")).toString());
        mBackend.answer("Communication/Album/albumList", new JSONArray().put(new JSONObject().put("id", "3")
                .put("name", "旅行").put("count", "12").put("cover_img", "")).toString());
        mBackend.answer("/Member/Member/getFansList", new JSONArray().put(new JSONObject().put("member_id", "8")
                .put("name", "Li").put("avatar", "").put("is_fans", "1").put("is_follow", "0")).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moments_tv).performClick();
        TestBackend.idleUntil("my counts", () -> withText(main.findViewById(R.id.list_view), "1") != null);

        main.findViewById(R.id.ll_album).performClick();
        RongAlbumActivity albums = opened(main, RongAlbumActivity.class);
        GridView grid = (GridView) albums.findViewById(R.id.album_gv);
        TestBackend.idleUntil("my album", () -> withText(grid, "旅行") != null);

        main.findViewById(R.id.ll_fan).performClick();
        FansActivity fans = opened(main, FansActivity.class);
        assertEquals("7", new JSONObject(TestBackend.awaitRequest("/Member/Member/getFansList").body).getString("member_id"));
        TestBackend.idleUntil("my fan", () -> withText(fans.getWindow().getDecorView(), "Li") != null);
    }

    private static JSONObject person(String id, String name) throws Exception {
        return new JSONObject().put("member_id", id).put("id", id).put("nickname", name).put("name", name).put("avatar", "");
    }

    private CommunicationContactsActivity openContacts() {
        MainActivity main = ChatTest.openMessagesTab();
        main.findViewById(R.id.rl_contacts).performClick();
        return opened(main, CommunicationContactsActivity.class);
    }

    /** New friends, from the contacts. */
    private NewFriendsListActivity openRequests() {
        CommunicationContactsActivity contacts = openContacts();
        contacts.findViewById(R.id.layout_group).performClick();
        return opened(contacts, NewFriendsListActivity.class);
    }
}
