/*
 * Exercises chats, friends and groups from the messages tab under Robolectric, playing both the
 * user and the other side. setUp signs in user 7 with a chat token, and each test registers the
 * backend answers it needs before building screens. Screens are followed with opened, which takes
 * the last started intent of a screen and builds its target, and views are located with withText
 * and find. Incoming messages are injected with MessageStore.receive; requests the app makes are
 * checked with TestBackend.awaitRequest and screen changes with idleUntil conditions. The static
 * helpers openMessagesTab, signIn, opened, withText and find are package-visible.
 */
package com.app.xmmj.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommuAddGroupChatActivity;
import com.app.xmmj.activity.CommunicationCheckFriendActivity;
import com.app.xmmj.activity.CommunicationContactsActivity;
import com.app.xmmj.activity.CommunicationMyGroupActivity;
import com.app.xmmj.activity.CommunicationGroupAnnouncementListActivity;
import com.app.xmmj.activity.CommunicationReleaseAnnouActivity;
import com.app.xmmj.activity.ComnunicationPersonSettingActivity;
import com.app.xmmj.activity.ConversationActivity;
import com.app.xmmj.activity.GroupSettingActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongPersonSettingActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.UserInfo;
import com.app.xmmj.db.DaoSharedPreferences;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chats, friends and groups from the messages tab (the contacts, a friend's page, a chat and its
 * settings, the groups), against the backend stand-in and the in-memory chat of the io.rong
 * stand-in; MessageStore.receive plays the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Backend handle from signIn; tests add answers to it before opening the screens that ask for
     * them.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh sign-in, so settings and the backend from an earlier test
        // are not reused.
        mBackend = signIn();
    }

    @Test
    public void aTextSentToAFriendIsListedInTheChatAndOnTheMessagesTab() throws Exception {
        // The friend's info and relation must be answered before the screens that load them are
        // opened.
        answerFriend();
        MainActivity main = openMessagesTab();
        RongPersonDetailActivity friend = openFriendPage(main);
        friend.findViewById(R.id.iv_send).performClick();

        ConversationActivity chat = opened(friend, ConversationActivity.class);
        // The chat title is the friend's nickname with the name in brackets: Li + (李四).
        assertEquals("Li(李四)", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("你好");
        // The send button has no id to look up, so it is found by its label 发送.
        withText(chat.getWindow().getDecorView(), "发送").performClick();
        // An emptied input shows the text was taken for sending.
        assertEquals("", input.getText().toString());
        TestBackend.idleUntil("the message in the chat", () -> withText(chat.getWindow().getDecorView(), "你好") != null);

        View list = main.findViewById(R.id.rong_content);
        // The same message must also reach the conversation list on the main screen built earlier.
        TestBackend.idleUntil("the conversation on the messages tab", () -> withText(list, "你好") != null);
    }

    @Test
    public void aFriendsMessageIsCountedUnreadOnTheMessagesTabUntilItsChatIsOpened() throws Exception {
        answerFriend();
        MainActivity main = openMessagesTab();
        // Friend 8 sends to the user: the conversation is private, and 8 is both target and
        // sender.
        MessageStore.get().receive(Conversation.ConversationType.PRIVATE, "8", "8", TextMessage.obtain("在吗"));

        View list = main.findViewById(R.id.rong_content);
        // Both the message text and the unread count 1 must show; withText compares exactly, so a
        // count of 10 or text holding a 1 does not match.
        TestBackend.idleUntil("the unread message", () -> withText(list, "在吗") != null && withText(list, "1") != null);
        // Position 0 is the only conversation on the list; the clicked view is null because the
        // listener is not expected to use it.
        find(list, ListView.class).performItemClick(null, 0, 0);
        ConversationActivity chat = opened(main, ConversationActivity.class);

        TestBackend.idleUntil("the message in the chat", () -> withText(chat.getWindow().getDecorView(), "在吗") != null);
        // Opening the chat should clear the count, so the view showing 1 disappears from the list.
        TestBackend.idleUntil("the count cleared", () -> withText(list, "1") == null);
    }

    @Test
    public void aFriendsNameCardSentFromTheChatIsShownAsACard() throws Exception {
        answerFriend();
        // Two friends are answered, 8 being the one the card is sent to and 9 the one whose card
        // is sent.
        mBackend.answer("Communication/Friends/friendList", new JSONArray()
                .put(new JSONObject().put("id", "8").put("name", "李四").put("nickname", "Li").put("avatar", ""))
                .put(new JSONObject().put("id", "9").put("name", "王五").put("nickname", "Wang").put("avatar", "")).toString());
        MainActivity main = openMessagesTab();
        RongIM.getInstance().startPrivateChat(main, "8", "Li");
        ConversationActivity chat = opened(main, ConversationActivity.class);
        View screen = chat.getWindow().getDecorView();

        withText(screen, "+").performClick();
        withText(screen, "名片").performClick();
        // The card picker is started for a result, so its intent is taken from the
        // started-for-result queue.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        CommunicationCheckFriendActivity picker = Robolectric.buildActivity(CommunicationCheckFriendActivity.class, pick.intent).setup().get();
        ListView friends = (ListView) picker.findViewById(R.id.lvContact);
        // Two rows are expected here although only friend 9 is a candidate other than the one
        // chatted with.
        TestBackend.idleUntil("the friends but the one chatted with", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // Position 1 is picked, then the dialog's positive button confirms sending that card.
        friends.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The picker's result is handed back to the chat by hand, as Robolectric does not deliver
        // it.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        TestBackend.idleUntil("the card in the chat", () -> withText(screen, "Wang") != null && withText(screen, "个人名片") != null);
        // On the messages tab the last message of the chat reads 你推荐了 followed by the card's
        // nickname.
        TestBackend.idleUntil("the card on the messages tab", () -> withText(main.findViewById(R.id.rong_content), "你推荐了Wang") != null);
    }

    @Test
    public void customerServiceIsAChatOpenedFromTheContacts() throws Exception {
        // An empty friend list keeps the contacts screen from needing friend data.
        mBackend.answer("Communication/Friends/friendList", "[]");
        MainActivity main = openMessagesTab();
        main.findViewById(R.id.rl_contacts).performClick();
        CommunicationContactsActivity contacts = opened(main, CommunicationContactsActivity.class);
        contacts.findViewById(R.id.llServer).performClick();

        ConversationActivity chat = opened(contacts, ConversationActivity.class);
        // The service chat is titled 客服, and that same title must show on the messages tab.
        assertEquals("客服", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
        View screen = chat.getWindow().getDecorView();
        find(screen, EditText.class).setText("怎么开店？");
        withText(screen, "发送").performClick();
        View list = main.findViewById(R.id.rong_content);
        TestBackend.idleUntil("the service chat on the messages tab", () -> withText(list, "客服") != null
                && withText(list, "怎么开店？") != null);
    }

    @Test
    public void aGroupMadeOfTwoFriendsOpensItsChat() throws Exception {
        mBackend.answer("Communication/Friends/friendList", new JSONArray()
                .put(new JSONObject().put("id", "8").put("name", "李四").put("nickname", "Li").put("avatar", ""))
                .put(new JSONObject().put("id", "9").put("name", "王五").put("nickname", "Wang").put("avatar", "")).toString());
        // An empty group list is answered for the groups screen; the create call answers with
        // group g5 named 周末爬山.
        mBackend.answer("Communication/Group/groupList", "[]");
        mBackend.answer("Communication/Group/groupCreate", new JSONObject().put("group_id", "g5").put("group_name", "周末爬山").toString());
        MainActivity main = openMessagesTab();
        main.findViewById(R.id.rl_contacts).performClick();
        CommunicationContactsActivity contacts = opened(main, CommunicationContactsActivity.class);
        contacts.findViewById(R.id.layout_my_group).performClick();
        CommunicationMyGroupActivity groups = opened(contacts, CommunicationMyGroupActivity.class);
        groups.findViewById(R.id.right_tv).performClick();
        CommuAddGroupChatActivity pick = opened(groups, CommuAddGroupChatActivity.class);

        View screen = pick.getWindow().getDecorView();
        TestBackend.idleUntil("the friends", () -> withText(screen, "Wang(王五)") != null);
        ListView friends = (ListView) pick.findViewById(R.id.list);
        for (String friend : new String[] {"Li(李四)", "Wang(王五)"}) {
            // getPositionForView gives the adapter position of the row holding the name label.
            int row = friends.getPositionForView(withText(screen, friend));
            // A child index counts from the first visible row, so adapter position row maps to
            // child row - firstVisible; with the first visible at 0 and row 1 that is child 1.
            friends.performItemClick(friends.getChildAt(row - friends.getFirstVisiblePosition()), row, row);
        }
        pick.findViewById(R.id.txt_right).performClick();

        // The created group's items list the members in the order they were tapped: 8, then 9.
        JSONArray members = new JSONObject(TestBackend.awaitRequest("Communication/Group/groupCreate").body).getJSONArray("items");
        assertEquals("8", members.getJSONObject(0).getString("member_id"));
        assertEquals("9", members.getJSONObject(1).getString("member_id"));
        // The group chat starts only after the create request is answered, so the test waits for a
        // started activity before reading it.
        TestBackend.idleUntil("the group chat", () -> shadowOf(pick).peekNextStartedActivity() != null);
        ConversationActivity chat = opened(pick, ConversationActivity.class);
        // The chat title is the group name from the create answer.
        assertEquals("周末爬山", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void pinningAChatPutsItFirstAndClearingItEmptiesIt() throws Exception {
        answerFriend();
        MainActivity main = openMessagesTab();
        // Two private conversations are made, with 8 and 9, so pinning has an order to change.
        MessageStore.get().receive(Conversation.ConversationType.PRIVATE, "8", "8", TextMessage.obtain("早上好"));
        MessageStore.get().receive(Conversation.ConversationType.PRIVATE, "9", "9", TextMessage.obtain("晚上好"));
        RongIM.getInstance().startPrivateChat(main, "8", "Li");
        ConversationActivity chat = opened(main, ConversationActivity.class);
        View screen = chat.getWindow().getDecorView();
        TestBackend.idleUntil("the chat", () -> withText(screen, "早上好") != null);
        chat.findViewById(R.id.person_iv).performClick();
        ComnunicationPersonSettingActivity settings = opened(chat, ComnunicationPersonSettingActivity.class);

        settings.findViewById(R.id.check_top).performClick();
        ListView list = find(main.findViewById(R.id.rong_content), ListView.class);
        // Two rows are expected on the list, and the first must be the chat with 8 once it is
        // pinned.
        TestBackend.idleUntil("the pinned chat first", () -> list.getChildCount() == 2 && withText(list.getChildAt(0), "早上好") != null);
        settings.findViewById(R.id.clear_layout).performClick();
        // Clearing asks for confirmation; the positive button of the latest dialog accepts.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        TestBackend.idleUntil("the chat emptied", () -> withText(screen, "早上好") == null);
        // The toast text is the message the app shows after clearing succeeds.
        assertEquals("清空记录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupAnnouncementIsPostedIntoTheGroupChat() throws Exception {
        // One group g5 is answered, so the group list must show exactly one row.
        mBackend.answer("Communication/Group/groupList", new JSONArray().put(new JSONObject()
                .put("group_id", "g5").put("group_name", "周末爬山")).toString());
        // Members 7 and 8 are answered with statuses 3 and 1 respectively.
        mBackend.answer("Communication/Group/groupUserList", new JSONArray()
                .put(member("7", "3")).put(member("8", "1")).toString());
        mBackend.answer("Communication/Group/groupBroadcastList", "[]");
        // The announcement call answers with a bare JSON string, 31, rather than an object.
        mBackend.answer("Communication/Group/broadcastGroup", "\"31\"");
        MainActivity main = openMessagesTab();
        main.findViewById(R.id.rl_contacts).performClick();
        CommunicationContactsActivity contacts = opened(main, CommunicationContactsActivity.class);
        contacts.findViewById(R.id.layout_my_group).performClick();
        CommunicationMyGroupActivity groups = opened(contacts, CommunicationMyGroupActivity.class);
        ListView list = (ListView) groups.findViewById(R.id.list_view);
        TestBackend.idleUntil("the group", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        ConversationActivity chat = opened(groups, ConversationActivity.class);
        chat.findViewById(R.id.person_iv).performClick();
        GroupSettingActivity settings = opened(chat, GroupSettingActivity.class);
        // The settings screen is taken as loaded once the 解散群组 text shows on it.
        TestBackend.idleUntil("the members", () -> withText(settings.getWindow().getDecorView(), "解散群组") != null);
        settings.findViewById(R.id.rl_release_group).performClick();
        CommunicationGroupAnnouncementListActivity announcements = opened(settings, CommunicationGroupAnnouncementListActivity.class);
        announcements.findViewById(R.id.release_tv).performClick();
        CommunicationReleaseAnnouActivity release = opened(announcements, CommunicationReleaseAnnouActivity.class);

        ((EditText) release.findViewById(R.id.title_et)).setText("出发时间");
        ((EditText) release.findViewById(R.id.content_et)).setText("周六8点出发");
        release.findViewById(R.id.sure_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/Group/broadcastGroup").body);
        assertEquals("g5", sent.getString("group_id"));
        assertEquals("周六8点出发", sent.getString("content"));
        // In the chat the announcement shows as @所有人, a line break, then its content; the title
        // 出发时间 is not part of that text.
        TestBackend.idleUntil("the announcement in the chat", () -> withText(chat.getWindow().getDecorView(), "@所有人\n周六8点出发") != null);
    }

    @Test
    public void aChatOpenedOfflineWithARejectedTokenGetsANewTokenAndConnects() throws Exception {
        answerFriend();
        // the stand-in rejects a token that names no user
        DaoSharedPreferences.getInstance().setRongCloudToken(":old");
        // The backend hands out token 7 with code 200 when a new one is asked for.
        mBackend.answer("Communication/Index/getToken", new JSONObject().put("code", "200").put("token", "7").toString());
        openedOffline();

        // A request for a new token must be made after the refusal.
        TestBackend.awaitRequest("Communication/Index/getToken");
        TestBackend.idleUntil("the chat connection", () -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The new token from the answer must replace the refused one in the saved settings.
        assertEquals("7", DaoSharedPreferences.getInstance().getRongCloudToken());
    }

    @Test
    public void aChatOpenedOfflineIsShownOnceConnected() throws Exception {
        answerFriend();
        ConversationActivity chat = openedOffline();

        // The chat is taken as shown once its screen has a text input.
        TestBackend.idleUntil("the chat's input", () -> find(chat.getWindow().getDecorView(), EditText.class) != null);
    }

    /** The chat with 8 opened from outside the app (as from a notification) while the chat is not connected. */
    private static ConversationActivity openedOffline() {
        // The chat is started from the Application, not from an activity, so the started intent is
        // read from the Application's shadow.
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startPrivateChat(app, "8", "Li");
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static JSONObject member(String id, String status) throws Exception {
        // Each member is named m plus its id; the two realname flags are 0.
        return new JSONObject().put("id", id).put("nickname", "m" + id).put("avatar", "").put("status", status)
                .put("friend_to_realname", "0").put("show_realname", "0");
    }

    @Test
    public void deletingAFriendRemovesTheirChat() throws Exception {
        answerFriend();
        // The remove call answers with an empty JSON object.
        mBackend.answer("Communication/Friends/friendRemove", "{}");
        MainActivity main = openMessagesTab();
        MessageStore.get().receive(Conversation.ConversationType.PRIVATE, "8", "8", TextMessage.obtain("在吗"));
        View list = main.findViewById(R.id.rong_content);
        // The conversation must be on the list before the delete, so its later absence means it
        // was removed.
        TestBackend.idleUntil("the chat on the messages tab", () -> withText(list, "在吗") != null);
        RongPersonDetailActivity friend = openFriendPage(main);
        friend.findViewById(R.id.img_right).performClick();
        RongPersonSettingActivity settings = opened(friend, RongPersonSettingActivity.class);

        settings.findViewById(R.id.btn_delete).performClick();

        // The remove request names friend 8 as friend_id.
        assertEquals("8", new JSONObject(TestBackend.awaitRequest("Communication/Friends/friendRemove").body).getString("friend_id"));
        // Both must hold: the settings screen is closing and the chat's message is no longer
        // shown.
        TestBackend.idleUntil("the chat gone", () -> settings.isFinishing() && withText(list, "在吗") == null);
    }

    /** The backend's answers about friend 8, 李四 ("Li"). */
    private void answerFriend() throws Exception {
        // userInfo answers with friend 8's name 李四, nickname Li and an empty portrait URI.
        mBackend.answer("Communication/Index/userInfo", new JSONObject().put("userId", "8")
                .put("name", "李四").put("nickname", "Li").put("portraitUri", "").toString());
        // is_friend 1 makes 8 a friend in the relation answer.
        mBackend.answer("Communication/Friends/friendRelation", new JSONObject().put("is_friend", "1").toString());
    }

    /** Friend 8's page, opened from the contacts of the messages tab. */
    private RongPersonDetailActivity openFriendPage(MainActivity main) throws Exception {
        // One friend is answered, and memberDetails marks 8 as a friend with the same names.
        mBackend.answer("Communication/Friends/friendList", new JSONArray().put(new JSONObject()
                .put("id", "8").put("name", "李四").put("nickname", "Li").put("avatar", "")).toString());
        mBackend.answer("Communication/Index/memberDetails", new JSONObject().put("friend", 1)
                .put("member", new JSONObject().put("member_id", "8").put("name", "李四").put("nickname", "Li")).toString());
        main.findViewById(R.id.rl_contacts).performClick();
        CommunicationContactsActivity contacts = opened(main, CommunicationContactsActivity.class);
        ListView friends = (ListView) contacts.findViewById(R.id.list);
        // With one friend answered the list is expected to count 2 rows, and the friend is at
        // position 1, which is clicked next.
        TestBackend.idleUntil("the friend", () -> friends.getAdapter().getCount() == 2);
        friends.performItemClick(null, 1, 1);
        RongPersonDetailActivity friend = opened(contacts, RongPersonDetailActivity.class);
        // The page is taken as loaded once the nickname Li shows on it.
        TestBackend.idleUntil("the friend's page", () -> withText(friend.getWindow().getDecorView(), "Li") != null);
        return friend;
    }

    /** The main screen on its messages tab, once the chat has connected. */
    static MainActivity openMessagesTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The messages tab is selected before waiting, and a main screen is handed back only once
        // the chat reports CONNECTED.
        main.findViewById(R.id.main_tab_message_tv).performClick();
        TestBackend.idleUntil("the chat connection", () -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return main;
    }

    /** A fresh start of a user who logged in before: the session, the chat token, the chat kit. */
    static BackendStandIn signIn() throws Exception {
        // The preferences singleton is cleared by reflection so that getInstance below makes a new
        // one for this test's Application.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        BackendStandIn backend = TestBackend.start();
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        prefs.setUserId("7");
        prefs.setCurrentTokenInfo("key-7");
        prefs.setCurrentTokenCode("key-7");
        // Chat token 7 and the logged-in flag are set before initApplication, so the app starts as
        // a returning signed-in user.
        prefs.setRongCloudToken("7");
        prefs.setIsLogin(true);
        String user = new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", "").toString();
        prefs.setUserInfo(user);
        App app = App.getInstance();
        // The App object gets the same user as the saved settings, parsed from the same JSON
        // string with Gson.
        app.setUserInfo(new com.google.gson.Gson().fromJson(user, UserInfo.class));
        // initApplication runs after the settings and the user are in place.
        app.initApplication();
        // as the start (SplashActivity.init) leaves it
        com.app.xmmj.widget.release_moment.LocalImageHelper.init(app);
        return backend;
    }

    /** The screen that from started last, opened as the system would. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once through this method.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // a chat is opened by its rong:// address, which the manifest's intent filter resolves
        ComponentName screen = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(from.getPackageManager());
        // A wrong screen fails here rather than later when its views are looked up.
        assertEquals(type.getName(), screen.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view under root showing text, or null. */
    static TextView withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the search text,
        // ignoring case; the loop below keeps only exact matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // isShown also requires every ancestor to be visible, so text on a hidden screen or
            // page is not returned.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
                return (TextView) view;
            }
        }
        // Null rather than an exception lets callers use withText(...) == null as a condition that
        // the text is gone.
        return null;
    }

    /** The first view of that type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first, then the children depth first in child order, so the
        // first match in that order is returned.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
