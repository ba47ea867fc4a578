/*
 * Exercises a family home's camera screens against answers on BackendStandIn. setUp answers the
 * camera token, a two-camera list (D100 open, D200 locked), a live play url and one comment.
 * openCameras(creator) opens a home by its creator through HomesScreens and taps the first tool.
 * openPlayer, openSettings and pickASecondFriend each build on that list to reach a deeper screen.
 * Tests check the JSON bodies sent for a password, a follow, an alarm, a like, a comment, a rename
 * or a share, and the toasts or result codes that follow. Answers must be registered before the
 * tap that sends the request.
 */
package com.app.xmmj.homes;

import static com.app.xmmj.homes.HomesScreens.awaitShown;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.homes.HomesScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.GridViewWithHeaderAndFooter;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.ezopen.activity.EZCameraListActivity;
import com.app.xmmj.ezopen.activity.PlayBackListActivity;
import com.app.xmmj.ezopen.devicemgt.EZDeviceSettingActivity;
import com.app.xmmj.ezopen.testnewui.NearCameraRealPlayActivity;
import com.app.xmmj.myhome.activity.MineHomeAddPeopleActivity;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.ezvizuikit.open.EZUIPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The cameras of a family home that member 7 joined (member 9 created it): a locked camera asks
 * for its password; the player follows the camera, raises its alarm and takes comments; a day's
 * recording is played back. In a home member 7 created, the camera's settings rename it, lock it
 * and share it with a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCamerasTest {

    /**
     * Comment list path, used as a constant because tests answer it, fail it and answer it again.
     */
    private static final String REPLIES = "YSY/MemberLapp/Decice_infolist";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = HomesScreens.signIn();
        // The token is answered as a bare JSON string, not an object.
        mBackend.answer("YSY/MemberLapp/phone_access", "\"ez-token-7\"");
        // D200 has is_lock "1", which makes it the locked camera at list position 1.
        mBackend.answer("YSY/MemberLapp/DeviceList", new JSONArray().put(camera("D100", "客厅摄像头", "0"))
                .put(camera("D200", "门口摄像头", "1")).toString());
        mBackend.answer("YSY/MemberLapp/Direct_seeding_open", new JSONObject().put("url", "ezopen://open.ys7.com/D100/1.live")
                .put("accesstoken", "live-token").toString());
        // One comment from member 8 reading 有人来了; the comment test waits for it before writing its
        // own.
        mBackend.answer(REPLIES, replies(new JSONObject().put("id", "1").put("member_id", "8").put("name", "妈妈")
                .put("msg", "有人来了").put("time", "1718000000")));
    }

    @Test
    public void aLockedCameraOpensAfterItsPassword() throws Exception {
        mBackend.answer("YSY/MemberLapp/Device_check_password", "\"ok\"");
        EZCameraListActivity list = openCameras();
        // Tapping the cover of the locked camera shows a password popup instead of opening the
        // player.
        camera(list, 1).findViewById(R.id.camera_cover_iv).performClick();

        View password = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) password.findViewById(R.id.edit_password_camera)).setText("2468");
        password.findViewById(R.id.submit_password).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_check_password").body);
        // The password check is sent for D200, the camera at position 1.
        assertEquals("D200", sent.getString("deviceserial"));
        assertEquals("2468", sent.getString("password"));
        // The player starts only once the password check is answered, so the wait is for a started
        // activity.
        TestBackend.idleUntil("the player", () -> shadowOf(list).peekNextStartedActivity() != null);
        NearCameraRealPlayActivity player = opened(list, NearCameraRealPlayActivity.class);
        assertEquals("门口摄像头", ((TextView) player.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void thePlayerFollowsTheCameraAndRaisesItsAlarm() throws Exception {
        mBackend.answer("YSY/MemberLapp/Device_follow", "\"ok\"");
        mBackend.answer("YSY/MemberLapp/Device_alarm", "\"ok\"");
        NearCameraRealPlayActivity player = openPlayer();

        player.findViewById(R.id.right_iv).performClick();
        JSONObject follow = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_follow").body);
        assertEquals("D100", follow.getString("deviceserial"));
        // Following sends status "1"; the camera data starts with is_follow "0".
        assertEquals("1", follow.getString("status"));
        TestBackend.idleUntil("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        player.findViewById(R.id.one_key_110).performClick();
        // The alarm asks for confirmation first; only the dialog's positive button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        JSONObject alarm = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_alarm").body);
        assertEquals("D100", alarm.getString("deviceserial"));
        // channelNo is sent as the number 1, taken from the camera's single channel.
        assertEquals(1, alarm.getInt("channelNo"));
        TestBackend.idleUntil("the alarm", () -> "一键报警成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCameraIsLikedWhenItsCommentsFailedToLoad() throws Exception {
        // Comments fail with 500 before the player opens, so its comment load shows the failure
        // toast.
        mBackend.fail(REPLIES, 500, "评论加载失败");
        mBackend.answer("YSY/MemberLapp/Device_set_like", "\"ok\"");
        NearCameraRealPlayActivity player = openPlayer();
        TestBackend.idleUntil("the comments failing", () -> ShadowToast.showedToast("评论加载失败"));

        player.findViewById(R.id.include_attention_tv).performClick();
        JSONObject like = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_set_like").body);
        assertEquals("D100", like.getString("deviceserial"));
        // The like is still sent after the comment load failed, with type "1".
        assertEquals("1", like.getString("type"));
    }

    @Test
    public void aCommentWrittenUnderTheCameraIsSentAndListed() throws Exception {
        mBackend.answer("YSY/MemberLapp/DeviceReply", "\"ok\"");
        NearCameraRealPlayActivity player = openPlayer();
        awaitShown(player, "有人来了");

        player.findViewById(R.id.camera_reply_et_comment).performClick();
        // The comment input is started for a result; its intent is kept so the result can be
        // handed back below.
        Intent write = shadowOf(player).peekNextStartedActivityForResult().intent;
        CommentInputActivity input = opened(player, CommentInputActivity.class);
        // Re-answered before sending so that the player's reload after the result includes the new
        // comment.
        mBackend.answer(REPLIES, replies(new JSONObject().put("id", "2").put("member_id", "7").put("name", "Tester")
                .put("msg", "是快递").put("time", "1718000600")));
        ((EditText) input.findViewById(R.id.comment_input_et)).setText("是快递");
        input.findViewById(R.id.comment_input_send_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/DeviceReply").body);
        assertEquals("D100", sent.getString("deviceserial"));
        assertEquals("是快递", sent.getString("msg"));
        TestBackend.idleUntil("the input closing", input::isFinishing);
        // The input's result is delivered to the player by hand through receiveResult, which
        // triggers the reload.
        shadowOf(player).receiveResult(write, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        awaitShown(player, "是快递");
    }

    @Test
    public void theDaysRecordingOfACameraIsPlayedBack() throws Exception {
        EZCameraListActivity list = openCameras();
        camera(list, 0).findViewById(R.id.camera_playback_tv).performClick();
        // First ten characters of extra:queryDate form the day shown in the player's status line,
        // as in "正在回放 " + day.
        String day = shadowOf(list).peekNextStartedActivity().getStringExtra("extra:queryDate").substring(0, 10);
        PlayBackListActivity playback = opened(list, PlayBackListActivity.class);
        assertEquals("客厅摄像头", ((TextView) playback.findViewById(R.id.camera_name_tv)).getText().toString());

        playback.findViewById(R.id.play_btn).performClick();
        TestBackend.await(playback, R.id.play_state_tv, "正在回放 " + day);
        // The player view must also report STATUS_PLAY, not just show the status text.
        assertEquals(EZUIPlayer.STATUS_PLAY, ((EZUIPlayer) playback.findViewById(R.id.player_ui)).getStatus());
    }

    @Test
    public void aCameraOfTheNextPagePlaysBackItsRecording() throws Exception {
        EZCameraListActivity list = openCameras();
        // Answered after the first page so the pull-up returns only D300.
        mBackend.answer("YSY/MemberLapp/DeviceList", new JSONArray().put(camera("D300", "车库摄像头", "0")).toString());
        PullToRefreshGridView view = (PullToRefreshGridView) list.findViewById(R.id.camera_listview);
        // The pull-up listener is called directly from the view's mOnRefreshListener2 field,
        // without a swipe.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>>getField(view, "mOnRefreshListener2")
                .onPullUpToRefresh(view);
        // Two cameras from the first page plus D300 make 3, so D300 is at position 2.
        TestBackend.idleUntil("the next page", () -> view.getRefreshableView().getAdapter().getCount() == 3);

        camera(list, 2).findViewById(R.id.camera_playback_tv).performClick();
        PlayBackListActivity playback = opened(list, PlayBackListActivity.class);
        assertEquals("车库摄像头", ((TextView) playback.findViewById(R.id.camera_name_tv)).getText().toString());
    }

    @Test
    public void theCameraIsRenamedAndLockedWithAPasswordInItsSettings() throws Exception {
        mBackend.answer("YSY/MemberLapp/Device_set_name", "\"ok\"");
        mBackend.answer("YSY/MemberLapp/Device_set_password", "\"ok\"");
        EZDeviceSettingActivity settings = openSettings();
        ((EditText) settings.findViewById(R.id.device_name_et)).setText("客厅");
        // The rename is sent on its save button with the typed name and the camera's serial.
        settings.findViewById(R.id.device_name_save_tv).performClick();
        JSONObject name = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_set_name").body);
        assertEquals("D100", name.getString("deviceserial"));
        assertEquals("客厅", name.getString("name"));

        ((EditText) settings.findViewById(R.id.entry_password_et)).setText("2468");
        settings.findViewById(R.id.entry_password_save_tv).performClick();
        JSONObject password = new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_set_password").body);
        assertEquals("2468", password.getString("password"));
        TestBackend.idleUntil("the password set", () -> "进入密码已设置".equals(ShadowToast.getTextOfLatestToast()));
        // RESULT_OK is set once the password is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void aCameraIsSharedWithAFriendFromItsSettings() throws Exception {
        MineHomeAddPeopleActivity picker = pickASecondFriend();
        picker.findViewById(R.id.right_tv).performClick();

        // the settings were loaded through the same path: wait for the request that shares
        TestBackend.idleUntil("the sharing sent", () -> mBackend.last("YSY/MemberLapp/Device_set").body.contains("share_members"));
        JSONObject sent = new JSONObject(mBackend.last("YSY/MemberLapp/Device_set").body);
        assertEquals("D100", sent.getString("deviceserial"));
        // 8 is the member the settings load already shares with (妈妈), and 9 is 外婆, ticked in the
        // picker.
        assertEquals("8,9", sent.getString("share_members"));
        TestBackend.idleUntil("the picker closing", picker::isFinishing);
    }

    @Test
    public void aSharingThatFailedIsSentAgainOnTheNextTap() throws Exception {
        MineHomeAddPeopleActivity picker = pickASecondFriend();
        // The failure is keyed with #info=2, apart from the plain Device_set answer that
        // openSettings registers for the settings load.
        mBackend.fail("YSY/MemberLapp/Device_set#info=2", 500, "共享失败");
        picker.findViewById(R.id.right_tv).performClick();
        TestBackend.idleUntil("the failure", () -> "共享失败".equals(ShadowToast.getTextOfLatestToast()));

        mBackend.answer("YSY/MemberLapp/Device_set#info=2", "{}");
        picker.findViewById(R.id.right_tv).performClick();
        // Two Device_set requests carrying share_members mean the failed share and the retry; the
        // settings load carries none.
        TestBackend.idleUntil("the sharing sent again", () -> mBackend.requests().stream()
                .filter(r -> r.path.endsWith("Device_set") && r.body.contains("share_members")).count() == 2);
        assertEquals("8,9", new JSONObject(mBackend.last("YSY/MemberLapp/Device_set").body).getString("share_members"));
        TestBackend.idleUntil("the picker closing", picker::isFinishing);
    }

    /** The friend picker that the living room camera's settings open from its share members, with 外婆 ticked: 妈妈 shares it already. */
    private MineHomeAddPeopleActivity pickASecondFriend() throws Exception {
        mBackend.answer("Communication/Friends/friendList", HomesScreens.list(new JSONObject().put("id", "8").put("nickname", "妈妈"),
                new JSONObject().put("id", "9").put("nickname", "外婆")));
        EZDeviceSettingActivity settings = openSettings();
        GridView members = (GridView) settings.findViewById(R.id.share_members_gv);
        // Waits for three cells; the avatar at position 1 opens the friend picker.
        TestBackend.idleUntil("the members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 3);

        members.getAdapter().getView(1, null, members).findViewById(R.id.iv_avatar).performClick();
        MineHomeAddPeopleActivity picker = opened(settings, MineHomeAddPeopleActivity.class);
        ListView friends = (ListView) picker.findViewById(R.id.list);
        // The two friends answered above; position 1 is 外婆.
        TestBackend.idleUntil("the friends", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        tap(friends, 1); // 外婆
        return picker;
    }

    /** The 设置 of the living room camera in the list of a home member 7 created; it is shared with 妈妈. */
    private EZDeviceSettingActivity openSettings() throws Exception {
        EZCameraListActivity list = openCameras("7");
        // Answered after the list is open but before the settings tap, with one share member, 8
        // (妈妈).
        mBackend.answer("YSY/MemberLapp/Device_set", new JSONObject().put("member_info", new JSONArray()
                .put(new JSONObject().put("member_id", "8").put("nickname", "妈妈"))).toString());
        camera(list, 0).findViewById(R.id.camera_setting_tv).performClick();
        return opened(list, EZDeviceSettingActivity.class);
    }

    /** The 视野 tool of the home member 9 created: its camera list. */
    private EZCameraListActivity openCameras() throws Exception {
        return openCameras("9");
    }

    private EZCameraListActivity openCameras(String creator) throws Exception {
        MainActivity main = HomesScreens.openHome(mBackend, creator);
        // Tool 0 of the home's grid opens the camera list.
        tap((GridView) main.findViewById(R.id.tools_grid_view), 0);
        EZCameraListActivity list = opened(main, EZCameraListActivity.class);
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.camera_listview)).getRefreshableView();
        // Both cameras from setUp must be drawn before any test reads rows by position.
        TestBackend.idleUntil("the home's cameras", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        return list;
    }

    /** The living room camera's player, opened from the list. */
    private NearCameraRealPlayActivity openPlayer() throws Exception {
        EZCameraListActivity list = openCameras();
        camera(list, 0).findViewById(R.id.camera_cover_iv).performClick();
        return opened(list, NearCameraRealPlayActivity.class);
    }

    private static View camera(EZCameraListActivity list, int position) {
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.camera_listview)).getRefreshableView();
        // Builds a fresh row from the adapter instead of reading a laid-out child, so any position
        // can be used before layout.
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * The name goes in both deviceName and name; is_lock is "1" for locked and "0" for open; there
     * is one channel, numbered 1.
     */
    private static JSONObject camera(String serial, String name, String locked) throws Exception {
        return new JSONObject().put("deviceSerial", serial).put("deviceName", name).put("name", name).put("status", 1)
                .put("cameraNum", 1).put("is_lock", locked).put("is_follow", "0").put("sort", "1")
                .put("cameraInfo", new JSONArray().put(new JSONObject().put("deviceSerial", serial).put("channelNo", 1)
                        .put("channelName", name)));
    }

    /**
     * Wraps one comment with list_count "1", like_num "3" and is_like "2".
     */
    private static String replies(JSONObject reply) throws Exception {
        return new JSONObject().put("list", new JSONArray().put(reply)).put("list_count", "1").put("like_num", "3")
                .put("is_like", "2").toString();
    }
}
