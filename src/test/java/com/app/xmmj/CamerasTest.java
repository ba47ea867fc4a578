/*
 * Robolectric tests of a home's cameras, run against a scripted backend. openHomeCameras() scripts
 * the home and device answers and walks from MainActivity's Work tab to the camera list. From
 * there, one test taps a camera into its live player and the other scans a QR code into the
 * add-camera screen. setUp() clears the DaoSharedPreferences singleton before starting the
 * backend, then writes a signed-in user 7 into the fresh preferences. qrCode() renders the text
 * that the scanner is shown.
 */
package com.app.xmmj;

import static org.junit.Assert.assertEquals;
import static com.app.xmmj.TestBackend.await;
import static com.app.xmmj.TestBackend.opened;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.ezopen.activity.EZCameraListActivity;
import com.app.xmmj.ezopen.testnewui.NewMineOrNearCameraEzRealPlay;
import com.app.xmmj.mine.activity.MineAddCameraActivity;
import com.app.xmmj.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ezvizuikit.open.EZUIPlayer;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cameras: a family home's camera list and its live player (the Ezviz stand-ins), and the QR
 * scanner (zxing's CameraManager stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasTest {

    /**
     * Backend paths whose sent bodies the tests read back through last(). DEVICES is also answered
     * inside openHomeCameras().
     */
    private static final String DEVICES = "YSY/MemberLapp/DeviceList";
    private static final String LIVE = "YSY/MemberLapp/Direct_seeding_open";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // DaoSharedPreferences keeps the preferences of the first Application; each test has a new one.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The field is static, so a null target is passed. After this, the getInstance() below
        // builds preferences for this test's Application.
        instance.set(null, null);
        mBackend = TestBackend.start();
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        prefs.setUserId("7");
        prefs.setCurrentTokenInfo("key-7");
        prefs.setUserInfo(new JSONObject().put("member_id", "7").put("member_name", "13800138000")
                .put("nickname", "Tester").put("avatar", "").toString());
    }

    @Test
    public void aHomesCameraListOpensTheLivePlayerOfTheCamera() throws Exception {
        // The live answer is scripted before the list opens, so the player's request finds it.
        mBackend.answer(LIVE, new JSONObject().put("url", "ezopen://open.ys7.com/D100/1.live")
                .put("hd_url", "ezopen://open.ys7.com/D100/1.hd.live").put("accesstoken", "live-token").toString());
        EZCameraListActivity list = openHomeCameras();
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.camera_listview)).getRefreshableView();
        // Rows arrive only after the device answer is handled, so the test idles until the adapter
        // has at least one.
        TestBackend.idleUntil("the home's cameras", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("客厅摄像头", ((TextView) row.findViewById(R.id.camera_name_tv)).getText().toString());
        // The device list is requested for company_id 31, the value that came from the
        // showInControl answer.
        assertEquals("31", new JSONObject(mBackend.last(DEVICES).body).getString("company_id"));

        // Tapping the first row's cover opens the player; the asserts below check it asked for
        // device D100, channel 1.
        row.findViewById(R.id.camera_cover_iv).performClick();
        NewMineOrNearCameraEzRealPlay player = opened(list, NewMineOrNearCameraEzRealPlay.class);
        EZUIPlayer view = (EZUIPlayer) player.findViewById(R.id.player_ui);
        // Waits until the player reports STATUS_PLAY, then reads the request the player sent to
        // LIVE.
        TestBackend.idleUntil("the live picture", () -> view.getStatus() == EZUIPlayer.STATUS_PLAY);
        JSONObject asked = new JSONObject(mBackend.last(LIVE).body);
        assertEquals("D100", asked.getString("deviceserial"));
        assertEquals(1, asked.getInt("channelNo"));
    }

    @Test
    public void scanningADevicesCodeFromTheCameraListOpensTheAddScreenWithIt() throws Exception {
        EZCameraListActivity list = openHomeCameras();
        list.findViewById(R.id.add_iv).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        // Row 1 of the add button's popup menu is the entry that leads to the scanner. The view,
        // position and id passed all point at that row.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // Declares a camera on the device before the scanner screen is opened.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CaptureActivity scanner = opened(list, CaptureActivity.class);
        // the host makes the preview's surface; the scanner then opens the camera
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        // Every callback registered on the fake holder gets surfaceCreated, as a real surface
        // would report it.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        // The QR text is four lines joined by CRLF. The asserts expect its second line, D2001, as
        // the serial and its third, ABCDEF, as the verify code.
        CameraManager.get().showPicture(qrCode("www.ys7.com\r\nD2001\r\nABCDEF\r\nCS-C6"));
        // Decoding and starting the add screen happen after the picture is shown, so the test
        // idles until the scanner has started an activity.
        TestBackend.idleUntil("the add screen", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        MineAddCameraActivity add = opened(scanner, MineAddCameraActivity.class);
        assertEquals("D2001", ((TextView) add.findViewById(R.id.device_serial_et)).getText().toString());
        assertEquals("ABCDEF", ((TextView) add.findViewById(R.id.device_verycode_et)).getText().toString());
    }

    /** The family home 31 on the Work tab, its "视野" tool: the home's camera list. */
    private EZCameraListActivity openHomeCameras() throws Exception {
        // All answers are scripted before MainActivity is built, so the requests made while
        // opening the list find them.
        mBackend.answer("Communication/Meminfo/showInControl", new JSONObject().put("type", 6).put("id", "31")
                .put("company_id", "31").put("store_id", "31").put("name", "幸福小家").put("member_id", "7").toString());
        mBackend.answer("YSY/MemberLapp/Home_edit", new JSONObject().put("home_name", "幸福小家").put("member_num", "3").toString());
        mBackend.answer("YSY/MemberLapp/phone_access", "\"ez-token-7\"");
        // One device, D100, with one camera on channel 1. Its name field is the text the first
        // grid row shows.
        mBackend.answer(DEVICES, new JSONArray().put(new JSONObject().put("deviceSerial", "D100").put("deviceName", "客厅")
                .put("name", "客厅摄像头").put("status", 1).put("cameraNum", 1).put("is_lock", "0").put("is_follow", "0")
                .put("verifycode", "ABCDEF").put("cameraInfo", new JSONArray().put(new JSONObject()
                        .put("deviceSerial", "D100").put("channelNo", 1).put("channelName", "客厅")))).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_work_tv).performClick();
        // Waits until the Work tab shows the home name from the Home_edit answer before tapping
        // its tools.
        await(main, R.id.home_name_tv, "幸福小家");
        GridView tools = (GridView) main.findViewById(R.id.tools_grid_view);
        // Tool 0 of the Work tab's grid opens the camera list.
        tools.performItemClick(tools.getAdapter().getView(0, null, tools), 0, 0);
        return opened(main, EZCameraListActivity.class);
    }

    /** A QR code of text, black on white, as a camera would see it. */
    private static Bitmap qrCode(String text) throws Exception {
        // The bitmap below is sized from the matrix, so there is one pixel per module cell.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set bits become black pixels and clear bits white, matching a printed code.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
