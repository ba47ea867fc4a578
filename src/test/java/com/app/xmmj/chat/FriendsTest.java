/*
 * Drives the app's friend screens with Robolectric, using answers registered on mBackend, and
 * checks both the request bodies the screens send and the text they show. setUp installs the phone
 * book, signs in, and registers an empty friend list and one pending friend request with id 41.
 * Each test then registers the endpoints it needs before the tap that triggers them. It reaches
 * its screen through openContacts, openRequests or openMomentsCover. Activities started for a
 * result are built by hand from their intents, and their results are fed back with receiveResult.
 * The two photo-sending tests share sendToLi.
 */
package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static com.app.xmmj.chat.ChatTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationAddFriendActivity;
import com.app.xmmj.activity.CommunicationBlackListActivity;
import com.app.xmmj.activity.CommunicationContactsActivity;
import com.app.xmmj.activity.CommunicationStrangerActivity;
import com.app.xmmj.activity.FansActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.MyShopMonitorFriendsActivity;
import com.app.xmmj.activity.NewFriendsListActivity;
import com.app.xmmj.activity.RongAddFriendSayHelloActivity;
import com.app.xmmj.activity.RongAlbumActivity;
import com.app.xmmj.activity.RongAlbumDetailsActivity;
import com.app.xmmj.activity.RongNewAlbumActivity;
import com.app.xmmj.activity.RongPictureActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.common.MyGridView;
import com.app.xmmj.utils.cropPhoto.CropActivity;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Friends from the contacts of the messages tab and from the moments tab's counts: finding
 * someone by phone and asking them, answering requests and finding friends among the phone's
 * contacts, strangers and the blacklist, my albums (made, filled, a photo viewed and deleted) and fans.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    /**
     * Signed-in backend from ChatTest.signIn. answer(path, body) sets an endpoint's reply, and a
     * later answer for the same path replaces it, as the tests here rely on.
     */
    private BackendStandIn mBackend;
    /**
     * Result of PhoneBook.install; only element 0 is used, to insert a contact row.
     */
    private PhoneBook[] mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = PhoneBook.install();
        mBackend = ChatTest.signIn();
        // With no friends, the contact lists start empty, so position 0 of the contacts list is
        // its head. sendToLi overrides this with member 8.
        mBackend.answer("Communication/Friends/friendList", "[]");
        // The only pending request: id 41, apply_status 0. Its apply_msg text is what the accept
        // test waits for, and "41" is the id it expects back.
        mBackend.answer("Communication/Friends/applyFriendsList", new JSONArray().put(new JSONObject().put("id", "41")
                .put("nickname", "Zhao").put("apply_msg", "我是老赵").put("apply_status", 0).put("apply_type", 1)).toString());
    }

    @Test
    public void someoneFoundByPhoneNumberIsAskedToBeAFriend() throws Exception {
        // Code "1" with member_id 9 is the search hit that makes the add screen open that member's
        // page.
        mBackend.answer("Communication/Friends/searchMember", new JSONObject().put("code", "1").put("member_id", "9").toString());
        // friend 0 marks member 9 as not yet a friend, so iv_call on the page leads to the
        // greeting screen.
        mBackend.answer("Communication/Index/memberDetails", new JSONObject().put("friend", 0)
                .put("member", new JSONObject().put("member_id", "9").put("nickname", "Wang")).toString());
        mBackend.answer("Communication/Friends/applyFriend", "{}");
        // Route: contacts, then new friends, then the right icon opens the add-friend screen.
        NewFriendsListActivity requests = openRequests();
        requests.findViewById(R.id.right_iv).performClick();
        CommunicationAddFriendActivity add = opened(requests, CommunicationAddFriendActivity.class);
        ((EditText) add.findViewById(R.id.num_cet)).setText("13900001111");
        add.findViewById(R.id.add_tv).performClick();

        // The typed number goes out unchanged in the "phone" field of searchMember.
        assertEquals("13900001111", new JSONObject(TestBackend.awaitRequest("Communication/Friends/searchMember").body).getString("phone"));
        // The search reply is handled asynchronously, so the test waits until the add screen has
        // started its next activity before taking it.
        TestBackend.idleUntil("the person found", () -> org.robolectric.Shadows.shadowOf(add).peekNextStartedActivity() != null);
        RongStrangerPersonDetailActivity person = opened(add, RongStrangerPersonDetailActivity.class);
        // Waits for the nickname from the memberDetails answer, which shows the page has loaded.
        TestBackend.idleUntil("their page", () -> withText(person.getWindow().getDecorView(), "Wang") != null);
        person.findViewById(R.id.iv_call).performClick();
        RongAddFriendSayHelloActivity hello = opened(person, RongAddFriendSayHelloActivity.class);
        ((EditText) hello.findViewById(R.id.content_cet)).setText("我是Tester");
        hello.findViewById(R.id.send_tv).performClick();

        // applyFriend must carry the member id from the search (9) and the greeting typed on the
        // hello screen.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/Friends/applyFriend").body);
        assertEquals("9", sent.getString("friend_id"));
        assertEquals("我是Tester", sent.getString("msg"));
        // On success the hello screen finishes, and only then is the toast checked.
        TestBackend.idleUntil("the request sent", hello::isFinishing);
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestIsAcceptedAndThePhonesContactsFindFriends() throws Exception {
        // One contact, id 1, with name and number. The upload at the end must send exactly these
        // as phone_list[0].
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
        // Both the request's message and its accept button must be laid out before the button is
        // tapped.
        TestBackend.idleUntil("the request", () -> withText(screen, "我是老赵") != null && withText(screen, "接受") != null);
        withText(screen, "接受").performClick();
        // acceptFriend sends the request's own id (41) in "id", not a member id.
        assertEquals("41", new JSONObject(TestBackend.awaitRequest("Communication/Friends/acceptFriend").body).getString("id"));
        // After acceptance the row's button text becomes the added label, which proves the reply
        // was applied.
        TestBackend.idleUntil("accepted", () -> withText(screen, "已添加") != null);

        // the phone's contacts may be uploaded to find friends among them
        requests.findViewById(R.id.from_contacts_rl).performClick();
        // Tapping from_contacts_rl shows an upload offer with that text, and confirming it
        // triggers the addPhoneBook request.
        TestBackend.idleUntil("the offer", () -> withText(screen, "上传通讯录") != null);
        withText(screen, "上传通讯录").performClick();
        // phone_list is built from the phone book rows: each entry has "phone" from NUMBER and
        // "phone_name" from DISPLAY_NAME.
        JSONArray sent = new JSONObject(TestBackend.awaitRequest("Communication/PhoneBook/addPhoneBook").body).getJSONArray("phone_list");
        assertEquals("13912345678", sent.getJSONObject(0).getString("phone"));
        assertEquals("李四", sent.getJSONObject(0).getString("phone_name"));
    }

    @Test
    public void strangersAndTheBlacklistAreListedAndSomeoneLeavesTheBlacklist() throws Exception {
        // person() supplies both id and name keys, so the same shape serves the stranger and
        // blacklist lists.
        mBackend.answer("Communication/Friends/strangerList", new JSONArray().put(person("9", "Wang")).toString());
        mBackend.answer("Communication/Friends/blackList", new JSONArray().put(person("10", "Sun")).toString());
        mBackend.answer("Communication/Friends/blacklistRemove", "{}");
        CommunicationContactsActivity contacts = openContacts();
        contacts.findViewById(R.id.layout_stranger).performClick();
        CommunicationStrangerActivity strangers = opened(contacts, CommunicationStrangerActivity.class);
        TestBackend.idleUntil("the stranger", () -> withText(strangers.getWindow().getDecorView(), "Wang") != null);

        // The contacts activity stays usable after the stranger screen is opened, so the blacklist
        // is reached from it directly.
        contacts.findViewById(R.id.layout_blacklist).performClick();
        CommunicationBlackListActivity blacklist = opened(contacts, CommunicationBlackListActivity.class);
        ListView list = (ListView) blacklist.findViewById(R.id.list_view);
        TestBackend.idleUntil("the blacklisted", () -> withText(list, "Sun") != null);
        // memberDetails is answered only now, with black_status "1", so the page opened from the
        // blacklist shows member 10 as blacklisted. Its iv_call then sends blacklistRemove rather
        // than a friend request.
        mBackend.answer("Communication/Index/memberDetails", new JSONObject().put("friend", 1).put("black_status", "1")
                .put("apply_status", 1).put("member", new JSONObject().put("member_id", "10").put("nickname", "Sun")).toString());
        list.performItemClick(null, 0, 0);
        RongStrangerPersonDetailActivity person = opened(blacklist, RongStrangerPersonDetailActivity.class);
        TestBackend.idleUntil("their page", () -> withText(person.getWindow().getDecorView(), "Sun") != null);
        person.findViewById(R.id.iv_call).performClick();
        // blacklistRemove names the member by "member_id" = "10".
        assertEquals("10", new JSONObject(TestBackend.awaitRequest("Communication/Friends/blacklistRemove").body).getString("member_id"));
    }

    @Test
    public void aTapOnTheHeadOfTheContactsOpensNoOne() throws Exception {
        // With setUp's empty friend list, the contacts list holds only its head at position 0.
        // Tapping it must start no activity.
        CommunicationContactsActivity contacts = openContacts();
        ListView list = (ListView) contacts.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(contacts).peekNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cover is read back from the crop's picture
    public void anAlbumIsMadeWithACoverAndAPhotoIsUploadedIntoItViewedAndDeleted() throws Exception {
        // The Uri returned here is later handed back as the gallery's result.
        Uri photo = PhoneBook.pictures().takePhoto(5);
        // Storage and camera permissions are granted before any album screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Album 3 exists at first. uploadPhotos replies with image id 71, which addAlbum must send
        // back as img_id.
        mBackend.answer("Communication/Album/albumList", new JSONArray().put(album("3", "旅行")).toString());
        mBackend.answer("Communication/Album/uploadPhotos", new JSONArray().put(new JSONObject().put("id", "71")).toString());
        mBackend.answer("Communication/Album/addAlbum", "{}");
        MainActivity main = openMomentsCover();
        main.findViewById(R.id.ll_album).performClick();
        RongAlbumActivity albums = opened(main, RongAlbumActivity.class);
        GridView grid = (GridView) albums.findViewById(R.id.album_gv);
        TestBackend.idleUntil("my album", () -> withText(grid, "旅行") != null);

        // right_tv starts the new-album form for a result. Robolectric does not launch it, so it
        // is built from the recorded intent.
        albums.findViewById(R.id.right_tv).performClick();
        ShadowActivity.IntentForResult create = shadowOf(albums).getNextStartedActivityForResult();
        RongNewAlbumActivity form = Robolectric.buildActivity(RongNewAlbumActivity.class, create.intent).setup().get();
        ((EditText) form.findViewById(R.id.album_et_name)).setText("家人");
        // album_btn_change opens a dialog; local_phone picks from the gallery, whose started
        // intent is then answered with the photo.
        form.findViewById(R.id.album_btn_change).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.local_phone).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        // The gallery result makes the form start CropActivity. Its done button sets the result
        // that is fed back to the form, and that result starts the cover upload.
        Intent crop = shadowOf(form).getNextStartedActivity();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.btn_done).performClick();
        shadowOf(form).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The cover goes out as a multipart part named img[0].
        assertNotNull(TestBackend.awaitRequest("Communication/Album/uploadPhotos").part("img[0]"));
        // Re-answered with both albums before the form finishes, so the album list's refresh after
        // the result includes 家人 (id 4).
        mBackend.answer("Communication/Album/albumList", new JSONArray().put(album("3", "旅行")).put(album("4", "家人")).toString());
        // The upload shows a dialog; it closing marks the cover upload as done.
        TestBackend.idleUntil("the cover uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.right_tv).performClick();
        JSONObject made = new JSONObject(TestBackend.awaitRequest("Communication/Album/addAlbum").body);
        // img_id is the id from uploadPhotos (71), tying the new album to its cover.
        assertEquals("71", made.getString("img_id"));
        assertEquals("家人", made.getString("name"));
        TestBackend.idleUntil("the album made", form::isFinishing);
        // Only the form's result code is delivered, with null data. That is enough for the album
        // list to reload.
        shadowOf(albums).receiveResult(create.intent, shadowOf(form).getResultCode(), null);
        TestBackend.idleUntil("the new album", () -> withText(grid, "家人") != null);

        // a photo of the phone goes into it, one there is viewed, then deleted
        mBackend.answer("Communication/Album/photoList", new JSONObject().put("img", "").put("album", new JSONArray().put(new JSONObject()
                .put("addtime", "2024-05-01").put("photo", new JSONArray().put(new JSONObject().put("id", "81").put("img", "")))))
                .toString());
        // The second upload replies with id 82, which addPhoto must list as img[0].
        mBackend.answer("Communication/Album/uploadPhotos", new JSONArray().put(new JSONObject().put("id", "82")).toString());
        mBackend.answer("Communication/Album/addPhoto", "{}");
        mBackend.answer("Communication/Album/removePhoto", "{}");
        // Position 1 is the second album of the two-album answer, 家人 with id 4. The photoList
        // request proves that by sending album_id 4.
        grid.performItemClick(null, 1, 1);
        RongAlbumDetailsActivity details = opened(albums, RongAlbumDetailsActivity.class);
        assertEquals("4", new JSONObject(TestBackend.awaitRequest("Communication/Album/photoList").body).getString("album_id"));
        details.findViewById(R.id.right_iv).performClick();
        // The album's menu is a popup window; menu() finds an entry in its content by text.
        menu("上传照片").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        // The phone's picture picker is built from the started intent. Its first picture is
        // chosen, confirmed with right_tv, and its result is fed back to the album page.
        LocalAlbumActivity phone = Robolectric.buildActivity(LocalAlbumActivity.class, pick.intent).setup().get();
        ((GridView) phone.findViewById(R.id.album_grid)).performItemClick(null, 0, 0);
        phone.findViewById(R.id.right_tv).performClick();
        shadowOf(details).receiveResult(pick.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        // addPhoto pairs the album's id (4) with the uploaded image ids (82).
        JSONObject added = new JSONObject(TestBackend.awaitRequest("Communication/Album/addPhoto").body);
        assertEquals("4", added.getString("album_id"));
        assertEquals("82", added.getJSONArray("img").getString(0));

        // The photos sit in a MyGridView that exists only once photoList's groups are laid out.
        TestBackend.idleUntil("the photos", () -> ChatTest.find(details.getWindow().getDecorView(), MyGridView.class) != null);
        ChatTest.find(details.getWindow().getDecorView(), MyGridView.class).performItemClick(null, 0, 0);
        RongPictureActivity picture = opened(details, RongPictureActivity.class);
        // "1/1" reads as photo 1 of 1 — the album's single photo, id 81.
        assertEquals("1/1", ((TextView) picture.findViewById(R.id.title_tv)).getText().toString());
        details.findViewById(R.id.right_iv).performClick();
        menu("管理照片").performClick();
        RongAlbumDetailsActivity manage = Robolectric.buildActivity(RongAlbumDetailsActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        TestBackend.idleUntil("the photos to pick", () -> ChatTest.find(manage.getWindow().getDecorView(), MyGridView.class) != null);
        ChatTest.find(manage.getWindow().getDecorView(), MyGridView.class).performItemClick(null, 0, 0);
        // Tapping the photo in manage mode shows its selection mark; delete is only pressed after
        // that.
        TestBackend.idleUntil("the photo picked", () -> manage.findViewById(R.id.item_album_image_select).isShown());
        manage.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // removePhoto sends the chosen photo ids in "items", here only 81.
        assertEquals("81", new JSONObject(TestBackend.awaitRequest("Communication/Album/removePhoto").body).getJSONArray("items").getString(0));
        TestBackend.idleUntil("the photo deleted", manage::isFinishing);
    }

    @Test
    public void myFansOpenFromTheMomentsCover() throws Exception {
        mBackend.answer("/Member/Member/getFansList", new JSONArray().put(new JSONObject().put("member_id", "8")
                .put("name", "Li").put("avatar", "").put("is_fans", "1").put("is_follow", "0")).toString());
        MainActivity main = openMomentsCover();
        main.findViewById(R.id.ll_fan).performClick();
        FansActivity fans = opened(main, FansActivity.class);
        // The fans request names me by the member_id 7 that openMomentsCover's answers give.
        assertEquals("7", new JSONObject(TestBackend.awaitRequest("/Member/Member/getFansList").body).getString("member_id"));
        TestBackend.idleUntil("my fan", () -> withText(fans.getWindow().getDecorView(), "Li") != null);
    }

    @Test
    public void aLetterTappedWithNoFansKeepsTheScreen() throws Exception {
        // An empty fan list must show tvEmpty.
        mBackend.answer("/Member/Member/getFansList", "[]");
        MainActivity main = openMomentsCover();
        main.findViewById(R.id.ll_fan).performClick();
        FansActivity fans = opened(main, FansActivity.class);
        TestBackend.idleUntil("no fans", () -> fans.findViewById(R.id.tvEmpty).isShown());
        View letters = fans.findViewById(R.id.letter_view);
        // A touch-down at x 1, halfway down the letter index. With no fans there is no letter to
        // jump to, and the screen must stay open.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() / 2f, 0));
        assertFalse(fans.isFinishing());
    }

    @Test
    public void twoFansWhoseNamesSoundAlikeAreBothListed() throws Exception {
        // Two fans, ids 8 and 9, with different names. Both must be listed; neither may replace
        // the other.
        mBackend.answer("/Member/Member/getFansList", new JSONArray()
                .put(new JSONObject().put("member_id", "8").put("name", "李明").put("avatar", "").put("is_fans", "1").put("is_follow", "0"))
                .put(new JSONObject().put("member_id", "9").put("name", "黎明").put("avatar", "").put("is_fans", "1").put("is_follow", "0")).toString());
        MainActivity main = openMomentsCover();
        main.findViewById(R.id.ll_fan).performClick();
        FansActivity fans = opened(main, FansActivity.class);
        View screen = fans.getWindow().getDecorView();
        TestBackend.idleUntil("both fans", () -> withText(screen, "李明") != null && withText(screen, "黎明") != null);
    }

    @Test
    public void aPhotoOfMyAlbumViewedFullScreenIsSentToAFriend() throws Exception {
        // A real 300×200 PNG in the cache dir, so the photo's Uri can be loaded and sent.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sendToLi(Uri.fromFile(picture));

        // The send is asynchronous, so the test polls the private conversation with member 8 until
        // its latest message is an ImageMessage.
        TestBackend.idleUntil("the photo in the chat with Li", () -> {
            Conversation chat = MessageStore.get().find(Conversation.ConversationType.PRIVATE, "8");
            return chat != null && chat.getLatestMessage() != null && chat.getLatestMessage().getContent() instanceof ImageMessage;
        });
        ImageMessage sent = (ImageMessage) MessageStore.get().find(Conversation.ConversationType.PRIVATE, "8").getLatestMessage().getContent();
        // The remote Uri is the album photo's address as given in photoList. The local Uri must
        // point to a file that exists.
        assertEquals(Uri.fromFile(picture), sent.getRemoteUri());
        assertTrue(new File(sent.getLocalUri().getPath()).isFile());
    }

    @Test
    public void aPhotoThatCannotBeLoadedIsNotReportedSent() throws Exception {
        // gone.png is never written, so loading the photo fails.
        sendToLi(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")));

        // Any toast starting with "发送" ends the wait, whether success or failure, and the exact
        // text is then asserted.
        TestBackend.idleUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("发送"));
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    /** My album's one photo, at photo, viewed full screen and sent to my friend Li (8) from its menu. */
    private void sendToLi(Uri photo) throws Exception {
        // The album's one photo has the given Uri as its img. The friend list holds member 8, who
        // becomes the only pick.
        mBackend.answer("Communication/Album/albumList", new JSONArray().put(album("3", "旅行")).toString());
        mBackend.answer("Communication/Album/photoList", new JSONObject().put("album", new JSONArray().put(new JSONObject()
                .put("addtime", "2024-05-01").put("photo", new JSONArray().put(new JSONObject().put("id", "81")
                        .put("img", photo.toString()))))).toString());
        mBackend.answer("Communication/Friends/friendList", new JSONArray().put(person("8", "Li")).toString());
        // The messages tab is opened before the moments cover is built in a fresh MainActivity.
        ChatTest.openMessagesTab();
        MainActivity main = openMomentsCover();
        main.findViewById(R.id.ll_album).performClick();
        RongAlbumActivity albums = opened(main, RongAlbumActivity.class);
        GridView grid = (GridView) albums.findViewById(R.id.album_gv);
        TestBackend.idleUntil("my album", () -> withText(grid, "旅行") != null);
        grid.performItemClick(null, 0, 0);
        RongAlbumDetailsActivity album = opened(albums, RongAlbumDetailsActivity.class);
        TestBackend.idleUntil("its photo", () -> ChatTest.find(album.getWindow().getDecorView(), MyGridView.class) != null);
        ChatTest.find(album.getWindow().getDecorView(), MyGridView.class).performItemClick(null, 0, 0);
        RongPictureActivity viewer = opened(album, RongPictureActivity.class);
        // right_iv opens a popup whose picture_tv_send entry starts the friend picker for a
        // result.
        viewer.findViewById(R.id.right_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_tv_send).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(viewer).getNextStartedActivityForResult();
        MyShopMonitorFriendsActivity friends = Robolectric.buildActivity(MyShopMonitorFriendsActivity.class, pick.intent).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.list_view);
        // The friend list's adapter is set only after friendList's reply, so the test waits for it
        // before tapping position 0 (member 8).
        TestBackend.idleUntil("my friend", () -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // The picker's result, carrying the chosen friend, is delivered to the viewer, which then
        // sends the photo.
        shadowOf(viewer).receiveResult(pick.intent, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
    }

    /** The moments tab, once its cover shows my counts and my name. */
    private MainActivity openMomentsCover() throws Exception {
        // An empty moment list for member 7. memberDetails gives album_num and fans_num of 1, so
        // the cover shows "1" and its album and fan entries have something to open.
        mBackend.answer("Communication/Moments/myMoments", new JSONObject().put("moment", new JSONArray())
                .put("member", new JSONObject().put("member_id", "7").put("nickname", "Tester")).toString());
        mBackend.answer("Communication/Index/memberDetails", new JSONObject().put("album_num", 1).put("fans_num", 1)
                .put("member", new JSONObject().put("member_id", "7").put("nickname", "Tester")).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moments_tv).performClick();
        View cover = main.findViewById(R.id.list_view);
        // The cover is ready once a "1" count and the nickname show in the list.
        TestBackend.idleUntil("my counts and name", () -> withText(cover, "1") != null && withText(cover, "Tester") != null);
        return main;
    }

    private static JSONObject album(String id, String name) throws Exception {
        // Each album has count "1" and an empty cover_img.
        return new JSONObject().put("id", id).put("name", name).put("count", "1").put("cover_img", "");
    }

    /** An entry of the album's menu. */
    private static TextView menu(String entry) {
        return withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
    }

    private static JSONObject person(String id, String name) throws Exception {
        // Carries the id as both member_id and id, and the name as both nickname and name, so one
        // object fits each list answered here.
        return new JSONObject().put("member_id", id).put("id", id).put("nickname", name).put("name", name).put("avatar", "");
    }

    private CommunicationContactsActivity openContacts() {
        // Contacts open from rl_contacts on the messages tab.
        MainActivity main = ChatTest.openMessagesTab();
        main.findViewById(R.id.rl_contacts).performClick();
        return opened(main, CommunicationContactsActivity.class);
    }

    /** New friends, from the contacts. */
    private NewFriendsListActivity openRequests() {
        CommunicationContactsActivity contacts = openContacts();
        // layout_group on the contacts screen opens the new friends list.
        contacts.findViewById(R.id.layout_group).performClick();
        return opened(contacts, NewFriendsListActivity.class);
    }
}
