/*
 * Drives the discover tab's 天眼 page end to end against the backend answers: the first camera-token
 * request fails, which leads the app to send a text-message code, show a box for it and open the
 * camera service with what is typed there. Once the second token request succeeds and the SDK
 * holds the token, tapping the nearby place opens the player on its device. The order of the
 * answers matters, because the token endpoint is answered twice, first with a failure and later
 * with a token.
 */
package com.app.xmmj.homes;

import static com.app.xmmj.homes.HomesScreens.awaitShown;
import static com.app.xmmj.TestBackend.opened;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.ExploreDetailsActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.ezopen.uikit.PlayActivity;
import com.videogo.openapi.EZOpenSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover tab's 天眼: the public cameras near me, after registering with the camera cloud by
 * the text message's code, and one of them watched.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCamerasTest {

    /**
     * The camera-token endpoint; it is answered with a failure at the start and with "ez-token-7"
     * only just before the code is confirmed.
     */
    private static final String TOKEN = "YSY/MemberLapp/phone_access";

    @After
    public void tearDown() {
        // The position is set through a static call on the location client, so clearing it keeps
        // it from reaching later tests in the same process.
        AMapLocationClient.setPosition(null);
    }

    @Test
    public void aPublicCameraNearbyIsWatchedOnceIAmRegisteredWithTheCameraCloud() throws Exception {
        BackendStandIn backend = HomesScreens.signIn();
        // With no access token in the SDK, the app has to ask the backend for one, which starts
        // the registration path.
        EZOpenSDK.getInstance().setAccessToken(null);
        AMapLocation here = new AMapLocation(24.4798, 118.0894);
        here.setCity("厦门市");
        AMapLocationClient.setPosition(here);
        // A 400 with this message makes the token request fail, and that failure is what leads to
        // the code request awaited below.
        backend.fail(TOKEN, 400, "10011 用户不存在");
        backend.answer("YSY/MemberLapp/phone_smsCode", "\"ok\"");
        backend.answer("YSY/MemberLapp/phone_openYSService", "\"开通成功\"");
        // One place, "中山路广场", with one device "D300" and one camera; its name is what the list
        // shows and what the player's title must carry.
        backend.answer("YSY/MemberLapp/Nearby_device", new JSONArray().put(new JSONObject().put("member_id", "9")
                .put("name", "中山路广场").put("latitude", "24.48").put("longitude", "118.09").put("distance", "300")
                .put("validatecode", "ABCDEF").put("devicelist", new JSONArray().put(new JSONObject().put("deviceSerial", "D300")
                        .put("status", 1).put("cameraNum", 1).put("cameraInfo", new JSONArray().put(new JSONObject()
                                .put("id", "c1").put("deviceSerial", "D300").put("channelNo", 1)))))).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discover_tv).performClick();
        // the tab's page calls the app's webAndroid bridge when the user taps its 天眼
        Object bridge = shadowOf((WebView) main.findViewById(R.id.webView)).getJavascriptInterface("webAndroid");
        // The interface comes back as a plain Object, so its tianyan method is found and called by
        // reflection, as the page's script would call it.
        bridge.getClass().getMethod("tianyan").invoke(bridge);
        // The cameras' screen is started from the bridge call, so the test waits for a started
        // activity before reading it.
        TestBackend.idleUntil("the cameras' screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        ExploreDetailsActivity cameras = opened(main, ExploreDetailsActivity.class);
        awaitShown(cameras, "中山路广场");

        // The code is asked for only after the failed token request, so this wait also proves that
        // the failure led to registration.
        TestBackend.awaitRequest("YSY/MemberLapp/phone_smsCode");
        TestBackend.idleUntil("the code's box", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View register = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Answered now so that the token request made after the service is opened gets a token,
        // rather than the failure set earlier.
        backend.answer(TOKEN, "\"ez-token-7\"");
        ((EditText) register.findViewById(R.id.edit_refuse_reason)).setText("4321");
        register.findViewById(R.id.sure).performClick();
        // The typed code, 4321, has to reach the open-service request as its smsCode.
        assertEquals("4321", new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/phone_openYSService").body).getString("smsCode"));
        // Waits until the SDK holds the token from the second answer; tapping a camera before this
        // would not find the session registered.
        TestBackend.idleUntil("the token", () -> "ez-token-7".equals(EZOpenSDK.getInstance().getEZAccessToken().getAccessToken()));

        ListView list = (ListView) cameras.findViewById(R.id.list_explore_details);
        // Position 0 is the one place answered, "中山路广场".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PlayActivity player = opened(cameras, PlayActivity.class);
        assertEquals("中山路广场", ((TextView) player.findViewById(R.id.title_tv)).getText().toString());
        // The player is given the device serial D300 from the device list.
        assertEquals("D300", player.getIntent().getStringExtra("deviceserial"));
    }
}
