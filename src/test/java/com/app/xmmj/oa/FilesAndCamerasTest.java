/*
 * Robolectric tests that drive the app's file and camera screens against a BackendStandIn, which
 * answers requests by path and records them. Each test starts signed in through setUp, programs
 * answers with answer() before opening a screen, then drives views, reads the intents and results
 * the screens produce, and checks the recorded request bodies. Screens that Robolectric does not
 * launch by itself are built by hand from the started intents, and their results are passed back
 * with receiveResult. device() supplies the camera JSON, and innerPage finds the company-camera
 * fragment inside the camera list.
 */
package com.app.xmmj.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.testnewui.EzReplayAndReplyActivity;
import com.app.xmmj.group.entity.MyFileEntity;
import com.app.xmmj.oa.activity.OACameraPolicePushActivity;
import com.app.xmmj.oa.activity.OAFileHomeActivity;
import com.app.xmmj.oa.activity.OAFileListActivity;
import com.app.xmmj.oa.activity.OaCameraListActivity;
import com.app.xmmj.oa.activity.ReportReleaseActivity;
import com.app.xmmj.oa.activity.WebMyFileActivity;
import com.app.xmmj.oa.fragment.OAInnerCameraFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/**
 * Files and company cameras: my web-disk files (from the Me tab), a local file attached to an OA
 * form, the company's cameras (the Ezviz stand-in plays them) and a camera-alarm push.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesAndCamerasTest {

    /**
     * Request path of the camera device list, used both to program its answer and to read back the
     * last request sent to it.
     */
    private static final String DEVICES = "YSY/MemberLapp/DeviceList";

    /**
     * Replaced in setUp before every test, so answers and recorded requests never carry over
     * between tests.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = OAScreens.signIn();
    }

    @Test
    public void theCompanysCamerasListItsDevicesAndOpenThePlayer() throws Exception {
        // Post "1000" is the one under which the camera page shows devices; the test with post "9"
        // gets the empty-camera tip instead.
        OfficeScreens.posts(mBackend, "1000", "超级管理员");
        // a device without a cover is left out of the grid
        mBackend.answer(DEVICES, new JSONArray().put(device().put("deviceSerial", "D099").put("pic", "").put("verifycode", "OTHER"))
                .put(device()).toString());
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        // Opens the camera list through the same tool position that tapTool uses in the next test.
        OaCameraListActivity cameras = OfficeScreens.openTool(main, 1, 5, OaCameraListActivity.class);

        GridView grid = ((PullToRefreshGridView) innerPage(cameras).findViewById(R.id.inner_camera_listview)).getRefreshableView();
        // The null check is needed because the grid has no adapter until the fragment has loaded
        // its devices.
        TestBackend.idleUntil("the company's cameras", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Position 0 must be D100, the second device in the answer, because D099 was filtered out
        // for having no cover.
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("前台摄像头", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());
        // The list request body is JSON, and the company id is sent as the string "12".
        assertEquals("12", new JSONObject(mBackend.last(DEVICES).body).getString("company_id"));

        row.findViewById(R.id.camera_cover_iv).performClick();
        Intent player = shadowOf(cameras).getNextStartedActivity();
        assertEquals(EzReplayAndReplyActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the whole device as a parcelable under the library's device-info
        // key, and the verifycode separately as a string.
        assertEquals("D100", ((com.videogo.openapi.bean.EZDeviceInfo) player.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO")).getDeviceSerial());
        assertEquals("ABCDEF", player.getStringExtra("verifycode"));
    }

    @Test
    public void leavingTheCompanysCamerasStopsTheirListWaitingForAddedDevices() throws Exception {
        OfficeScreens.posts(mBackend, "1000", "超级管理员");
        mBackend.answer(DEVICES, new JSONArray().put(device()).toString());
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        Intent added = new Intent("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        // Counts the receivers before the camera screen exists, so the later checks compare
        // against this baseline rather than zero.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added).size();
        OfficeScreens.tapTool(main, 1, 5);
        // Built with an ActivityController instead of openTool so the test can drive the
        // activity's lifecycle down to destroy.
        ActivityController<OaCameraListActivity> cameras = Robolectric.buildActivity(OaCameraListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The camera screen registers at least one receiver for the add-device action during
        // setup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added).size() > before);

        cameras.pause().stop().destroy();
        // After destroy the count must be back to the baseline exactly, so every receiver the
        // screen added is gone.
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(added).size());
    }

    @Test
    public void aMemberWithoutACameraPostSeesNoInnerCameras() throws Exception {
        // No DEVICES answer is programmed here; under post "9" the page shows the tip without
        // listing any devices.
        OfficeScreens.posts(mBackend, "9", "销售");
        MainActivity main = OAScreens.openCompanyHome(mBackend);
        OaCameraListActivity cameras = OfficeScreens.openTool(main, 1, 5, OaCameraListActivity.class);

        View page = innerPage(cameras);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_camera_tip_ly).getVisibility());
        assertEquals("暂无内部视野哦~", ((TextView) page.findViewById(R.id.no_camera_tips_tv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.inner_camera_listview).getVisibility());
        // The title bar's right-hand action is hidden as well, not only the grid.
        assertEquals(View.GONE, cameras.findViewById(R.id.right_tv).getVisibility());
    }

    @Test
    public void aFamilysCamerasListItsDevices() throws Exception {
        // The stored home id becomes the company_id of both family requests below.
        DaoSharedPreferences.getInstance().setHomeId("21");
        mBackend.answer(DEVICES, new JSONArray().put(device()).toString());
        // Opened directly with from_where "6" and permission true, which makes the list ask for
        // type "6" devices.
        OaCameraListActivity cameras = Robolectric.buildActivity(OaCameraListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OaCameraListActivity.class).putExtra("extra:from_where", "6").putExtra("extra:permission", true)).setup().get();

        GridView grid = ((PullToRefreshGridView) innerPage(cameras).findViewById(R.id.inner_camera_listview)).getRefreshableView();
        TestBackend.idleUntil("the family's cameras", () -> grid.getAdapter().getCount() > 0);
        // Matches substrings of the raw body, so it relies on org.json writing the fields as
        // strings with no spaces around the colon.
        assertTrue(mBackend.requests().stream().anyMatch(r -> r.body.contains("\"type\":\"6\"") && r.body.contains("\"company_id\":\"21\"")));
        // The shared-camera fragment is read from the private field mShareFragment, since
        // innerPage only finds the inner-camera page.
        View shared = ReflectionHelpers.<Fragment>getField(cameras, "mShareFragment").getView();
        GridView sharedGrid = ((PullToRefreshGridView) shared.findViewById(R.id.inner_camera_listview)).getRefreshableView();
        TestBackend.idleUntil("the cameras shared with the family", () -> sharedGrid.getAdapter().getCount() > 0);
        // The shared page sends its own request, with type "5" and the same company id "21".
        assertTrue(mBackend.requests().stream().anyMatch(r -> r.body.contains("\"type\":\"5\"") && r.body.contains("\"company_id\":\"21\"")));
    }

    @Test
    public void aCameraAlarmPushOpensThatCamerasPlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Simulates the user opening a notification: type 1200 marks a camera alarm, and
        // device_info carries the device array as a JSON string rather than a nested array.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "前台摄像头检测到移动")
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("type", 1200)
                        .put("device_info", new JSONArray().put(device().put("from", 1)).toString()).toString()));
        // Idling the main looper lets the broadcast reach its receiver before the started activity
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the app is not in front: the launcher gets the push, and hands it to the main screen
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launcher's extras are copied onto a MainActivity intent, which is what forwards the
        // alarm to the push screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtras(launch.getExtras())).setup().get();
        OACameraPolicePushActivity push = OAScreens.opened(main, OACameraPolicePushActivity.class);
        // The alert text of the notification is shown unchanged.
        assertEquals("前台摄像头检测到移动", ((TextView) push.findViewById(R.id.remindTxt)).getText().toString());

        push.findViewById(R.id.nowSignBtn).performClick();
        Intent player = shadowOf(push).getNextStartedActivity();
        assertEquals(EzReplayAndReplyActivity.class.getName(), player.getComponent().getClassName());
        // The player's title is the device's name field, not its deviceName.
        assertEquals("前台摄像头", player.getStringExtra("title"));
        // The push screen finishes once the player has been started.
        assertTrue(push.isFinishing());
    }

    @Test
    public void myWebDiskFilesAreListedAndOneIsRemoved() throws Exception {
        // Two web-disk files, answered in the order the list shows them.
        mBackend.answer("oa/v1.0/1008", new JSONArray()
                .put(new JSONObject().put("id", "1").put("name", "合同.pdf").put("url", "http://files.example/a.pdf").put("time", "1700000000"))
                .put(new JSONObject().put("id", "2").put("name", "报价.xlsx").put("url", "http://files.example/b.xlsx").put("time", "1700000000")).toString());
        // An empty array is the answer under which the screen reports the removal as successful.
        mBackend.answer("Oa/OaAttach/removeAttach", "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        main.findViewById(R.id.file_rl).performClick();
        WebMyFileActivity files = OAScreens.opened(main, WebMyFileActivity.class);

        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_name, "合同.pdf");
        // Adapter positions include the pull-to-refresh header views, so the second file sits
        // after them: with one header it is position 2.
        int second = list.getHeaderViewsCount() + 1;
        View row = list.getAdapter().getView(second, null, list);
        assertEquals("报价.xlsx", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        // The position is passed as both position and id, mirroring how ListView would call the
        // listener.
        list.getOnItemLongClickListener().onItemLongClick(list, row, second, second);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        // The removal request identifies the file by its url, here that of the second file.
        assertEquals("http://files.example/b.xlsx", new JSONObject(TestBackend.awaitRequest("Oa/OaAttach/removeAttach").body).getString("url"));
        TestBackend.idleUntil("the toast", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRemovedWebDiskFileLeavesTheListAndIsNotHandedBack() throws Exception {
        mBackend.answer("oa/v1.0/1008", new JSONArray()
                .put(new JSONObject().put("id", "1").put("name", "合同.pdf").put("url", "http://files.example/a.pdf").put("time", "1700000000"))
                .put(new JSONObject().put("id", "2").put("name", "报价.xlsx").put("url", "http://files.example/b.xlsx").put("time", "1700000000")).toString());
        mBackend.answer("Oa/OaAttach/removeAttach", "[]");
        // Built directly rather than through the Me tab, so the result intent can be read from
        // this activity.
        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        OAScreens.await(list, R.id.item_name, "合同.pdf");
        int second = list.getHeaderViewsCount() + 1;
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(second, null, list), second, second);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        TestBackend.idleUntil("the toast", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // Submitting hands back the files still listed, under the extra "files".
        files.findViewById(R.id.file_btn_submit).performClick();
        ArrayList<MyFileEntity> handed = shadowOf(files).getResultIntent().getParcelableArrayListExtra("files");
        // One file remains, which shows that the removed row left the list before submit.
        assertEquals(1, handed.size());
        assertEquals("合同.pdf", handed.get(0).name);
    }

    @Test
    public void aLocalFileChosenForAFormIsUploadedAndListed() throws Exception {
        File report = new File(Environment.getExternalStorageDirectory(), "季度报告.pdf");
        // mkdirs is needed because the external storage directory may not exist yet in the test
        // environment.
        report.getParentFile().mkdirs();
        // Writes four bytes, matching the size "4B" in the upload answer.
        Files.write(report.toPath(), "%PDF".getBytes());
        mBackend.answer("Oa/OaAttach/uploadAttachs", new JSONArray().put(new JSONObject().put("name", "季度报告.pdf")
                .put("url", "http://files.example/q.pdf").put("size", "4B")).toString());
        ReportReleaseActivity form = Robolectric.buildActivity(ReportReleaseActivity.class).setup().get();
        // The annex grid is a RecyclerView nested inside the announcement_add_annex layout.
        RecyclerView annexes = (RecyclerView) form.findViewById(R.id.announcement_add_annex).findViewById(R.id.picture_recycler_view);
        annexes.getChildAt(0).findViewById(R.id.item_lay).performClick();
        // The dialog opened by the first annex cell has a take_phone button, and that button
        // starts the file picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_phone).performClick();
        // The picker intent is kept so that the home screen's result can later be routed back to
        // the form under the same request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        OAFileHomeActivity home = Robolectric.buildActivity(OAFileHomeActivity.class, pick).setup().get();
        home.findViewById(R.id.file_home_storage_tv).performClick();
        Intent browse = shadowOf(home).getNextStartedActivityForResult().intent;
        OAFileListActivity storage = Robolectric.buildActivity(OAFileListActivity.class, browse).setup().get();

        ListView list = (ListView) storage.findViewById(R.id.file_list);
        // The storage list's order is not fixed by the test, so the row is found by scanning for
        // its file name.
        int position = 0;
        while (!"季度报告.pdf".equals(((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_file_name)).getText().toString())) {
            position++;
        }
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        storage.findViewById(R.id.file_btn_sure).performClick();
        // Results travel back in reverse order of opening: storage to home first, then home to
        // form, since home only has the chosen file after receiving storage's result.
        shadowOf(home).receiveResult(browse, shadowOf(storage).getResultCode(), shadowOf(storage).getResultIntent());
        shadowOf(form).receiveResult(pick, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());

        TestBackend.awaitRequest("Oa/OaAttach/uploadAttachs");
        // The upload is sent as a multipart request with at least one part.
        assertTrue(mBackend.last("Oa/OaAttach/uploadAttachs").parts.size() > 0);
        // The annex grid then shows the file name taken from the upload answer.
        OAScreens.await(annexes, R.id.item_text, "季度报告.pdf");
    }

    /** The company's camera D100 "前台摄像头", online, one channel. */
    private static JSONObject device() throws Exception {
        // Returns a new object on each call, so a test can override fields such as the serial or
        // pic without affecting other devices; the non-empty pic keeps it in the grid.
        return new JSONObject().put("deviceSerial", "D100").put("deviceName", "前台").put("name", "前台摄像头")
                .put("status", 1).put("cameraNum", 1).put("is_lock", "0").put("is_follow", "0").put("verifycode", "ABCDEF")
                .put("switchs", "1").put("pic", "http://img.example/d100.jpg").put("cameraInfo", new JSONArray().put(new JSONObject()
                        .put("deviceSerial", "D100").put("channelNo", 1).put("channelName", "前台")));
    }

    /** The page of the company's own cameras. */
    private static View innerPage(OaCameraListActivity cameras) {
        // Searches the support fragments because the camera list hosts more than one page, such as
        // the shared-camera fragment.
        for (Fragment page : cameras.getSupportFragmentManager().getFragments()) {
            if (page instanceof OAInnerCameraFragment) {
                return page.getView();
            }
        }
        // Fails the test outright when the screen holds no inner-camera page.
        throw new AssertionError("no inner camera page");
    }
}
