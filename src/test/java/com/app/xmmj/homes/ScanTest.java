/*
 * Opens the QR scanner the way a user would and checks what it does with each kind of scanned
 * text. The scanner is reached from MainActivity through the Me tab and the file screen under
 * Robolectric. It is then fed a bitmap rendered from the text, so the real decoding path runs.
 * setUp signs in and keeps the backend. Each test first registers the answers the scanner will ask
 * for, then scans, then waits on the recorded request, the latest toast or the next started
 * activity.
 */
package com.app.xmmj.homes;

import static com.app.xmmj.TestBackend.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CaptureActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.mine.activity.MineWalletTransferActivity;
import com.app.xmmj.oa.activity.WebMyFileActivity;
import com.app.xmmj.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The QR scanner of my files (the Me tab's 文件): a web page's code signs the web page in, a
 * person's card opens their page, a shop's payment code opens the transfer to the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Backend returned by sign-in; tests register canned answers on it by path and read back the
     * requests it recorded.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = HomesScreens.signIn();
    }

    @Test
    public void aWebPagesCodeSignsTheWebPageIn() throws Exception {
        // Registered before scanning, because the scanner may send its request as soon as the
        // picture is decoded.
        mBackend.answer("oa/v1.0/1001?sid=web-42", "\"ok\"");
        CaptureActivity scanner = scan("http://run.oa.example/oa/v1.0/1001?sid=web-42");

        // The request path is the scanned URL's path and query. The body carries "key" = "key-7",
        // which does not come from the scanned text.
        assertEquals("key-7", new JSONObject(TestBackend.awaitRequest("oa/v1.0/1001?sid=web-42").body).getString("key"));
        // idleUntil runs the loopers until the scanner is finishing; only then is the latest toast
        // read.
        TestBackend.idleUntil("the scanner closing", scanner::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPersonsCardOpensTheirPage() throws Exception {
        // is_friend is sent as the string "0", and that answer leads to the stranger's detail
        // page.
        mBackend.answer("Communication/Friends/friendRelation", new JSONObject().put("is_friend", "0").toString());
        CaptureActivity scanner = scan("http://server.example/card/9");

        // The member id "9" is taken from the last path segment of the scanned card URL "/card/9".
        assertEquals("9", new JSONObject(TestBackend.awaitRequest("Communication/Friends/friendRelation").body).getString("member_id"));
        // Waits until any activity has been started, so that opened can then check its class and
        // hand it back.
        TestBackend.idleUntil("their page", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertEquals("9", opened(scanner, RongStrangerPersonDetailActivity.class).getIntent().getStringExtra("extra:member_id"));
    }

    @Test
    public void aShopsPaymentCodeOpensTheTransferToTheShop() throws Exception {
        // The payment code is raw JSON text rather than a URL, holding store_id and store_name.
        CaptureActivity scanner = scan(new JSONObject().put("store_id", "88").put("store_name", "老王面馆").toString());

        TestBackend.idleUntil("the transfer", () -> shadowOf(scanner).peekNextStartedActivity() != null);
        // Transfer type 2 must be on the intent; the default of 0 would mean the extra is missing.
        assertEquals(2, shadowOf(scanner).peekNextStartedActivity().getIntExtra("extra:jump_to_transfer_type", 0));
        opened(scanner, MineWalletTransferActivity.class);
        // The scanner closes itself only after handing over to the transfer screen.
        TestBackend.idleUntil("the scanner closing", scanner::isFinishing);
    }

    @Test
    public void aShopsLinkThatIsNoPaymentCodeIsNotRecognisedAndScanningGoesOn() throws Exception {
        // A URL whose query holds store_id is not taken as a payment code; only the JSON form
        // counts. No backend answer is registered here.
        CaptureActivity scanner = scan("https://shop.example/qr?store_id=88");

        // This tip is a toast with a custom view, so its text is read from the TextView in getView
        // rather than with getTextOfLatestToast.
        TestBackend.idleUntil("the tip", () -> ShadowToast.getLatestToast() != null
                && "无法识别该二维码".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        // Staying open and starting nothing is what lets scanning go on.
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).peekNextStartedActivity());
    }

    /** The Me tab's 文件, its scan button, and a QR code of text held in front of the camera. */
    private CaptureActivity scan(String text) throws Exception {
        // setup drives MainActivity through create, start and resume, so its tabs can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        main.findViewById(R.id.file_rl).performClick();
        WebMyFileActivity files = opened(main, WebMyFileActivity.class);
        files.findViewById(R.id.right_iv).performClick();
        // Set before opened brings up the scanner, so the device reports a camera by the time the
        // scanner starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CaptureActivity scanner = opened(files, CaptureActivity.class);
        // the host makes the preview's surface; the scanner then opens the camera
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        // The fake holder does not call its callbacks by itself, so every callback the scanner
        // registered is told the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Encodes text into a 240 by 240 QR matrix; the bitmap below uses the same size, so each
        // matrix cell maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap code = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // A set cell becomes a black pixel and a clear one white, giving the decoder full
                // contrast.
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The camera singleton hands this bitmap to the scanner as its next preview frame, which
        // starts decoding.
        CameraManager.get().showPicture(code);
        return scanner;
    }
}
