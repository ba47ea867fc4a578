/*
 * Drives a private chat's extra tools under Robolectric: red packets, position, shop picking on
 * the maps, photos, videos, album photos, the side menu's chat settings and reporting. Each test
 * starts signed in with the messages tab open and user 8's profile answered, then clicks through
 * real screens. It waits with TestBackend.idleUntil and checks either the request bodies caught by
 * TestBackend.awaitRequest or the latest message that MessageStore keeps for the private chat with
 * 8. The private helpers share the path into that chat and into its "+" menu entries, so every
 * test goes through the same steps to reach a tool.
 */
package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static com.app.xmmj.chat.ChatTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationSettingActivity;
import com.app.xmmj.activity.ComnunicationPersonSettingActivity;
import com.app.xmmj.activity.ConversationActivity;
import com.app.xmmj.activity.ImagePagerActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.MapLocationSearchActivity;
import com.app.xmmj.activity.PoiAroundSearchActivity;
import com.app.xmmj.activity.RongAlbumActivity;
import com.app.xmmj.activity.RongAlbumDetailsActivity;
import com.app.xmmj.activity.RongMySendRedDetailActivity;
import com.app.xmmj.activity.RongOtherSendRedDetailActivity;
import com.app.xmmj.activity.RongPersonSettingComplainActivity;
import com.app.xmmj.activity.RongPersonSettingComplainReasonActivity;
import com.app.xmmj.activity.RongPersonSettingCompleteActivity;
import com.app.xmmj.activity.RongRecordActivity;
import com.app.xmmj.activity.RongSendRedPacketActivity;
import com.app.xmmj.activity.RongVedioPlayActivity;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.common.MyGridView;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.widget.RongImageMessage;
import com.app.xmmj.widget.RongRedPacketMessage;
import com.app.xmmj.widget.RongVideoMessage;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a private chat offers besides text: red packets sent and opened, my position (and a shop
 * picked on the position maps), photos and short videos, the chat's privacy from the messages
 * tab's side menu, and reporting the friend chatted with.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatToolsTest {

    /**
     * Backend from ChatTest.signIn; tests queue answers by path before the click that sends the
     * request, then read the requests back by path.
     */
    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        // Sign-in comes first; the userInfo answer is queued before the messages tab opens, so it
        // is in place for any request made for user 8 from then on.
        mBackend = ChatTest.signIn();
        mBackend.answer("Communication/Index/userInfo", new JSONObject().put("userId", "8").put("name", "李四")
                .put("nickname", "Li").put("portraitUri", "").toString());
        mMain = ChatTest.openMessagesTab();
    }

    @Test
    public void aRedPacketSentInAChatIsShownThereAndOneReceivedIsOpened() throws Exception {
        // Both answers are queued before the chat opens: the member info with has_paypwd "1", and
        // the rpAdd reply with id 61 for when the password is entered.
        mBackend.answer("Member/My/index", new JSONObject().put("has_paypwd", "1").toString());
        mBackend.answer("Communication/RedPacket/rpAdd", new JSONObject().put("id", "61").put("amount", "8.8").toString());
        ConversationActivity chat = openChat();
        View screen = chat.getWindow().getDecorView();
        sendRedPacket(chat);
        Dialog password = ShadowDialog.getLatestDialog();
        // Six taps of key one make the pay password "111111", which the rpAdd body is checked
        // against below.
        for (int i = 0; i < 6; i++) {
            password.findViewById(R.id.pay_keyboard_one).performClick();
        }
        // The packet goes to user 8, the partner openChat starts the chat with, for the amount
        // typed in sendRedPacket.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/RedPacket/rpAdd").body);
        assertEquals("8.8", sent.getString("amount"));
        assertEquals("8", sent.getString("to_member_id"));
        assertEquals("111111", sent.getString("pay_password"));
        TestBackend.idleUntil("the red packet in the chat", () -> withText(screen, "新年快乐") != null && withText(screen, "查看红包") != null);

        // one from 李四: it is still to be taken, then taken
        mBackend.answer("Communication/RedPacket/rpStatus", new JSONObject().put("id", "62").put("name", "Li").put("amount", "5").put("status", "1").toString());
        // Injects an incoming packet from user 8 into the same private chat; the rpStatus answer
        // queued just before carries status "1".
        MessageStore.get().receive(Conversation.ConversationType.PRIVATE, "8", "8", RongRedPacketMessage.obtain("62", "8", "5", "恭喜发财", ""));
        TestBackend.idleUntil("the red packet received", () -> withText(screen, "领取红包") != null);
        ListView messages = ChatTest.find(screen, ListView.class);
        // Adapter position of the row holding "领取红包"; ListView children cover only the visible
        // rows, so the child index is the position minus the first visible one, e.g. row 3 with
        // row 1 first visible is child 2.
        int row = messages.getPositionForView(withText(screen, "领取红包"));
        messages.performItemClick(messages.getChildAt(row - messages.getFirstVisiblePosition()), row, row);
        // Peeks rather than takes the started intent, so the intent is left queued when the card
        // is opened next.
        TestBackend.idleUntil("the red packet's card", () -> shadowOf(chat).peekNextStartedActivity() != null);
        RongOtherSendRedDetailActivity card = opened(chat, RongOtherSendRedDetailActivity.class);
        assertEquals("恭喜发财", ((TextView) card.findViewById(R.id.content_tv)).getText().toString());
        // Queued before the tap: the accept reply, and a status now "2", so requests made after
        // the packet is taken see it as taken.
        mBackend.answer("Communication/RedPacket/rpAccept", new JSONObject().put("id", "62").put("name", "Li").toString());
        mBackend.answer("Communication/RedPacket/rpStatus", new JSONObject().put("id", "62").put("name", "Li").put("amount", "5").put("status", "2").toString());
        card.findViewById(R.id.red_layout).performClick();

        assertEquals("62", new JSONObject(TestBackend.awaitRequest("Communication/RedPacket/rpAccept").body).getString("id"));
        TestBackend.idleUntil("the packet taken", () -> shadowOf(card).peekNextStartedActivity() != null);
        // The detail screen must show the amount "5" from the status answer and "已领取" in enter_tv.
        RongMySendRedDetailActivity detail = opened(card, RongMySendRedDetailActivity.class);
        TestBackend.idleUntil("its amount", () -> withText(detail.getWindow().getDecorView(), "5") != null);
        assertEquals("已领取", ((TextView) detail.findViewById(R.id.enter_tv)).getText().toString());
    }

    @Test
    public void aPaidRedPacketThatCouldNotBeSentGoesOutOnTheNextTapWithoutPayingAgain() throws Exception {
        mBackend.answer("Member/My/index", new JSONObject().put("has_paypwd", "1").toString());
        mBackend.answer("Communication/RedPacket/rpAdd", new JSONObject().put("id", "61").put("amount", "8.8").toString());
        ConversationActivity chat = openChat();
        View screen = chat.getWindow().getDecorView();
        RongSendRedPacketActivity send = sendRedPacket(chat);
        // the chat's connection drops while the packet is paid
        RongIMClient.getInstance().logout();
        Dialog password = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) {
            password.findViewById(R.id.pay_keyboard_one).performClick();
        }
        // The rpAdd request is made; the toast containing "红包已支付" and a send screen left open show
        // that the paid packet is kept for a retry.
        TestBackend.awaitRequest("Communication/RedPacket/rpAdd");
        TestBackend.idleUntil("the failure told", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("红包已支付"));
        assertFalse(send.isFinishing());

        // Reconnects with id "7" and waits for CONNECTED before the second tap, which otherwise
        // would meet the same dropped connection.
        RongIMClient.getInstance().connect("7", null);
        TestBackend.idleUntil("connected again", () -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        send.findViewById(R.id.red_send_btn).performClick();
        TestBackend.idleUntil("the red packet in the chat", () -> withText(screen, "新年快乐") != null && withText(screen, "查看红包") != null);
        assertTrue(send.isFinishing());
        // Exactly one rpAdd request across the whole test: the second tap delivered the packet
        // without paying again.
        assertEquals(1, mBackend.requests().stream().filter(r -> r.path.endsWith("RedPacket/rpAdd")).count());
    }

    @Test
    public void theChatSettingsOfTheSideMenuSwitchOffBeingSeenNearby() throws Exception {
        // Loaded settings: nearby "1", meminfo_to_stranger "1", receive_msg_from_stranger "0"; the
        // save below must flip only nearby and echo the other two as loaded.
        mBackend.answer("Index/memberSetInfo", new JSONObject().put("nearby", "1").put("meminfo_to_stranger", "1")
                .put("receive_msg_from_stranger", "0").toString());
        mBackend.answer("Index/memberSet", "{}");
        // The side menu opens from title_left_tv, and its setting_tv leads to the chat settings.
        mMain.findViewById(R.id.title_left_tv).performClick();
        mMain.findViewById(R.id.setting_tv).performClick();
        CommunicationSettingActivity settings = opened(mMain, CommunicationSettingActivity.class);
        // Waits until the stored preference for being shown nearby is true, which the loaded
        // nearby "1" is expected to set, so the switch is tapped only after loading.
        TestBackend.idleUntil("the settings", () -> DaoSharedPreferences.getInstance().getIsShowNearyby());

        settings.findViewById(R.id.switch1_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Index/memberSet").body);
        assertEquals("0", sent.getString("nearby"));
        assertEquals("1", sent.getString("meminfo_to_stranger"));
        assertEquals("0", sent.getString("receive_msg_from_stranger"));
    }

    @Test
    public void theFriendChattedWithIsReportedWithAReason() throws Exception {
        mBackend.answer("Store/Store/complain", "{}");
        ConversationActivity chat = openChat();
        chat.findViewById(R.id.person_iv).performClick();
        ComnunicationPersonSettingActivity settings = opened(chat, ComnunicationPersonSettingActivity.class);
        settings.findViewById(R.id.layout_jubao).performClick();
        RongPersonSettingComplainActivity kind = opened(settings, RongPersonSettingComplainActivity.class);
        ListView kinds = (ListView) kind.findViewById(R.id.list_view);
        // Picks position 2 with no row view; the report is expected with type "3", one more than
        // the position picked.
        kinds.performItemClick(null, 2, 2);
        kind.findViewById(R.id.next_tv).performClick();
        RongPersonSettingComplainReasonActivity reason = opened(kind, RongPersonSettingComplainReasonActivity.class);
        ((EditText) reason.findViewById(R.id.content_et)).setText("发广告");
        reason.findViewById(R.id.complete_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/Store/complain").body);
        // id is the friend chatted with, user 8, reached from the chat's person icon.
        assertEquals("8", sent.getString("id"));
        assertEquals("3", sent.getString("type"));
        assertEquals("发广告", sent.getString("content"));
        // A started activity after the request marks the report as accepted; it must be the
        // complete screen.
        TestBackend.idleUntil("the report sent", () -> shadowOf(reason).peekNextStartedActivity() != null);
        opened(reason, RongPersonSettingCompleteActivity.class);
    }

    @Test
    public void aReportWithoutAReasonIsNotSent() throws Exception {
        ConversationActivity chat = openChat();
        chat.findViewById(R.id.person_iv).performClick();
        ComnunicationPersonSettingActivity settings = opened(chat, ComnunicationPersonSettingActivity.class);
        settings.findViewById(R.id.layout_jubao).performClick();
        RongPersonSettingComplainActivity kind = opened(settings, RongPersonSettingComplainActivity.class);
        // No kind is picked here and no reason is typed, so only the empty reason is tested.
        kind.findViewById(R.id.next_tv).performClick();
        RongPersonSettingComplainReasonActivity reason = opened(kind, RongPersonSettingComplainReasonActivity.class);
        reason.findViewById(R.id.complete_tv).performClick();

        assertEquals("请输入投诉原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No complain request was recorded, since the empty reason is refused with the toast
        // before any request.
        assertEquals(null, mBackend.last("Store/Store/complain"));
    }

    @Test
    public void myPositionIsSentInTheChat() throws Exception {
        // The location client reports this position; it is static, so the finally block clears it
        // and later tests do not see it.
        AMapLocation here = new AMapLocation(24.4851, 118.1812);
        here.setPoiName("软件园二期");
        AMapLocationClient.setPosition(here);
        try {
            ConversationActivity chat = openChat();
            View screen = chat.getWindow().getDecorView();
            withText(screen, "+").performClick();
            withText(screen, "位置").performClick();
            PoiAroundSearchActivity map = opened(chat, PoiAroundSearchActivity.class);
            // Waits until the map screen's location text shows the POI name from the position set
            // above.
            TestBackend.idleUntil("where I am", () -> "软件园二期".equals(((TextView) map.findViewById(R.id.location)).getText().toString()));
            map.findViewById(R.id.send_iv).performClick();

            // find returns null until the conversation exists, so it is checked before
            // getLatestMessage is read.
            TestBackend.idleUntil("the position in the chat", () -> MessageStore.get().find(Conversation.ConversationType.PRIVATE, "8") != null
                    && MessageStore.get().find(Conversation.ConversationType.PRIVATE, "8").getLatestMessage().getContent() instanceof LocationMessage);
            LocationMessage sent = (LocationMessage) MessageStore.get().find(Conversation.ConversationType.PRIVATE, "8").getLatestMessage().getContent();
            assertEquals("软件园二期", sent.getPoi());
            // Latitude compared with a tolerance of 1e-6, as doubles from the location may not
            // match exactly.
            assertEquals(24.4851, sent.getLat(), 1e-6);
        } finally {
            AMapLocationClient.setPosition(null);
        }
    }

    @Test
    public void aShopsWindowTappedOnTheMapHandsTheShopBack() throws Exception {
        // One shop whose fields the result must carry back unchanged.
        Shop shop = new Shop();
        shop.store_id = "31";
        shop.store_name = "老王面馆";
        shop.s_class_id = "4";
        shop.latitude = "24.4546";
        shop.longitude = "118.0823";
        ArrayList<Shop> shops = new ArrayList<>();
        shops.add(shop);
        // The list goes in under "extra:shop_item", the same key under which each map's result
        // hands back the tapped shop.
        Intent intent = new Intent().putParcelableArrayListExtra("extra:shop_item", shops);
        // Both map screens are built from the same intent; setup runs the lifecycle up to resumed,
        // so their maps already hold the shop's marker.
        PoiAroundSearchActivity around = Robolectric.buildActivity(PoiAroundSearchActivity.class, intent).setup().get();
        MapLocationSearchActivity search = Robolectric.buildActivity(MapLocationSearchActivity.class, intent).setup().get();
        // Taps the info window of the first marker on each map, as the one shop was handed in.
        around.onInfoWindowClick(((MapView) around.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0));
        search.onInfoWindowClick(((MapView) search.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0));

        // Each screen must finish its result with RESULT_OK and the tapped shop, with id, name and
        // class as given.
        for (Activity map : new Activity[] {around, search}) {
            assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
            Shop tapped = shadowOf(map).getResultIntent().getParcelableExtra("extra:shop_item");
            assertEquals("31", tapped.store_id);
            assertEquals("老王面馆", tapped.store_name);
            assertEquals("4", tapped.s_class_id);
        }
    }

    @Test
    public void aPhotoAndAShortVideoSentInAChatAreOpenedFullScreen() throws Exception {
        // A picture is put on the phone before the chat opens, so the picker in sendPicture has
        // one to pick.
        PhoneBook.pictures().takePhoto(5);
        ConversationActivity chat = openChat();
        View screen = chat.getWindow().getDecorView();
        sendPicture(chat);

        // the photo goes to the file store, the chat gets its address
        TestBackend.idleUntil("the photo in the chat", () -> sent() instanceof RongImageMessage);
        // The image name is the address the file store answered; stored maps it to the uploaded
        // file.
        String photo = ((RongImageMessage) sent()).getImageName();
        assertEquals(true, stored(photo).isFile());
        TestBackend.idleUntil("the photo on the messages tab", () -> withText(mMain.findViewById(R.id.rong_content), "[图片]") != null);
        ListView messages = ChatTest.find(screen, ListView.class);
        // Row 0 is the photo, the chat's only message at this point; the viewer gets its address
        // as the first of image_urls and shows "1/1".
        messages.performItemClick(null, 0, 0);
        ImagePagerActivity viewer = opened(chat, ImagePagerActivity.class);
        assertEquals(photo, viewer.getIntent().getStringArrayExtra("image_urls")[0]);
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.image_indicator_tv)).getText().toString());

        // the phone's camera app records the clip and hands it back
        File clip = new File(chat.getCacheDir(), "clip.mp4");
        // The clip's bytes are plain text, so the stored file can be compared to them after
        // upload.
        Files.write(clip.toPath(), "a ten-second clip".getBytes("UTF-8"));
        withText(screen, "视频").performClick();
        RongRecordActivity recorder = opened(chat, RongRecordActivity.class);
        recorder.findViewById(R.id.record_start_btn).performClick();
        // Takes the camera intent started by the record button, then hands back RESULT_OK with the
        // clip's file Uri as data, as the camera app would.
        Intent camera = shadowOf(recorder).getNextStartedActivity();
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        TestBackend.idleUntil("the video in the chat", () -> sent() instanceof RongVideoMessage);
        RongVideoMessage video = (RongVideoMessage) sent();
        // The uploaded video must hold the same bytes as the clip written above.
        assertEquals("a ten-second clip", new String(Files.readAllBytes(stored(video.getVedioUrl()).toPath()), "UTF-8"));
        // Waits for both messages to be listed before tapping row 1, the video, which opens the
        // player with the video address as "path".
        TestBackend.idleUntil("the video listed", () -> messages.getAdapter().getCount() == 2);
        messages.performItemClick(null, 1, 1);
        RongVedioPlayActivity player = opened(chat, RongVedioPlayActivity.class);
        assertEquals(video.getVedioUrl(), player.getIntent().getStringExtra("path"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // only the native graphics fail to read a broken picture
    public void aPictureThatCannotBeReadIsNotSent() throws Exception {
        PhoneBook.pictures().takePhoto(5);
        // Overwrites photo5.png in the cache with bytes that are not an image, so reading it fails
        // under native graphics.
        Files.write(new File(mMain.getCacheDir(), "photo5.png").toPath(), "not a picture".getBytes("UTF-8"));
        ConversationActivity chat = openChat();
        sendPicture(chat);
        // The condition is true at once, so this only gives pending work one pass through
        // idleUntil before checking that nothing reached the chat.
        TestBackend.idleUntil("a while", () -> true);
        assertNull(sent());
    }

    @Test
    public void aPhotoOfMyAlbumIsSentInTheChat() throws Exception {
        // A 300 by 200 ARGB PNG; the quality 100 is ignored for PNG, which is lossless.
        File photo = new File(mMain.getCacheDir(), "beach.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One album, id 3, named "旅行"; its photo list holds one photo whose img is this file's
        // Uri, which the message must carry as its remote Uri.
        mBackend.answer("Communication/Album/albumList", new JSONArray().put(new JSONObject().put("id", "3").put("name", "旅行")).toString());
        mBackend.answer("Communication/Album/photoList", new JSONObject().put("album", new JSONArray().put(new JSONObject()
                .put("addtime", "2024-05-01").put("photo", new JSONArray().put(new JSONObject().put("id", "81")
                        .put("img", Uri.fromFile(photo).toString()))))).toString());
        ConversationActivity chat = openChat();
        View screen = chat.getWindow().getDecorView();
        withText(screen, "+").performClick();
        withText(screen, "相册").performClick();
        RongAlbumActivity albums = opened(chat, RongAlbumActivity.class);
        GridView grid = (GridView) albums.findViewById(R.id.album_gv);
        TestBackend.idleUntil("my album", () -> withText(grid, "旅行") != null);
        // Position 0 is the only album answered.
        grid.performItemClick(null, 0, 0);
        RongAlbumDetailsActivity album = opened(albums, RongAlbumDetailsActivity.class);
        TestBackend.idleUntil("its photos", () -> ChatTest.find(album.getWindow().getDecorView(), MyGridView.class) != null);
        ChatTest.find(album.getWindow().getDecorView(), MyGridView.class).performItemClick(null, 0, 0);
        // Waits for the selection mark to show before confirming with right_tv.
        TestBackend.idleUntil("the photo picked", () -> album.findViewById(R.id.item_album_image_select).isShown());
        album.findViewById(R.id.right_tv).performClick();

        TestBackend.idleUntil("the photo in the chat", () -> sent() instanceof ImageMessage);
        assertEquals(Uri.fromFile(photo), ((ImageMessage) sent()).getRemoteUri());
        // The album screen must also close once the photo is sent.
        TestBackend.idleUntil("the album closed", album::isFinishing);
    }

    /** The last message of the chat with 8. */
    private static MessageContent sent() {
        Conversation chat = MessageStore.get().find(Conversation.ConversationType.PRIVATE, "8");
        // Returns null when there is no conversation or no latest message, so instanceof checks in
        // idleUntil stay false instead of throwing.
        return chat == null || chat.getLatestMessage() == null ? null : chat.getLatestMessage().getContent();
    }

    /** The file that the file store keeps at an address it answered. */
    private static File stored(String address) {
        // Takes the path part of the address under the store folder's ophotos; an address with
        // path /x/p.jpg maps to ophotos/x/p.jpg in the store folder.
        return new File(new File(OSSClient.storeFolder(), "ophotos"), Uri.parse(address).getPath());
    }

    /** The phone's first picture, picked with the chat's 图片 and sent. */
    private static void sendPicture(ConversationActivity chat) {
        View screen = chat.getWindow().getDecorView();
        withText(screen, "+").performClick();
        withText(screen, "图片").performClick();
        // The chat starts the picker for a result; the picker is built from that very intent, item
        // 0 is picked and confirmed, and its result code and intent go back to the chat for the
        // same request.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, pick.intent).setup().get();
        ((GridView) album.findViewById(R.id.album_grid)).performItemClick(null, 0, 0);
        album.findViewById(R.id.right_tv).performClick();
        shadowOf(chat).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** A red packet of 8.8 with 新年快乐, sent from the chat's 红包 up to its pay password. */
    private static RongSendRedPacketActivity sendRedPacket(ConversationActivity chat) {
        View screen = chat.getWindow().getDecorView();
        withText(screen, "+").performClick();
        withText(screen, "红包").performClick();
        RongSendRedPacketActivity send = opened(chat, RongSendRedPacketActivity.class);
        ((EditText) send.findViewById(R.id.red_amount_et)).setText("8.8");
        ((EditText) send.findViewById(R.id.red_message_et)).setText("新年快乐");
        send.findViewById(R.id.red_send_btn).performClick();
        // The pay password dialog is recognised by its key one, which tests then tap six times.
        TestBackend.idleUntil("the pay password", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_keyboard_one) != null);
        // Returned so a test can tap send again and check whether the screen is finishing.
        return send;
    }

    private ConversationActivity openChat() {
        // Starts the private chat with user 8 titled "Li"; opened takes the ConversationActivity
        // this starts from the main screen.
        RongIM.getInstance().startPrivateChat(mMain, "8", "Li");
        return opened(mMain, ConversationActivity.class);
    }
}
