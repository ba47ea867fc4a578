/*
 * Robolectric tests of the discover tab for a signed-in user 7, whose location is fixed through
 * AMapLocationClient.setPosition at 24.4798, 118.0894. layer() opens MainActivity, waits for the
 * city label, then calls a method of the page's webAndroid JavaScript bridge by name to start
 * MyDiscoverActivity. Two tests check the news and shop layers' requests and map markers. The
 * third sends a chat line through CommentInputActivity and hands its result back to MainActivity.
 * tearDown() clears the fixed position after each test.
 */
package com.app.xmmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.MyDiscoverActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.activity.CommentInputActivity;
import com.sunfusheng.marqueeview.MarqueeView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The discover tab of a signed-in user: where the user is, and the map layers that the tab's page
 * opens (the news stations and the shops around the user), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Backend paths for the two layers. The tests read the sent bodies back through
     * awaitRequest().
     */
    private static final String NEWS = "City/Nearby/news";
    private static final String STORES = "City/Nearby/store";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // DaoSharedPreferences keeps the preferences of the first Application; each test has a new one.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mBackend = TestBackend.start();
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        prefs.setUserId("7");
        prefs.setCurrentTokenInfo("key-7");
        prefs.setUserInfo(new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", "").toString());
        // The App instance is given the same user info that was just written to the preferences.
        App.getInstance().setUserInfo(prefs.getUserInfo());
        // The position the location client reports. Its latitude and longitude are the strings the
        // news request is later checked for.
        AMapLocation here = new AMapLocation(24.4798, 118.0894);
        here.setCity("厦门市");
        AMapLocationClient.setPosition(here);
    }

    @After
    public void tearDown() {
        // setPosition is static, so it is reset to null to keep this position out of later tests.
        AMapLocationClient.setPosition(null);
    }

    @Test
    public void theNewsLayerOfTheDiscoverTabShowsTheNearbyNewsStations() throws Exception {
        // Two stations. The marker asserts check the first's latitude (24.48) and the second's
        // longitude (118.10), so marker order is expected to follow list order.
        mBackend.answer(NEWS, new JSONObject().put("store_list", new JSONArray()
                .put(new JSONObject().put("news_name", "海峡新闻台").put("latitude", "24.48").put("longitude", "118.09"))
                .put(new JSONObject().put("news_name", "鹭岛之声").put("latitude", "24.47").put("longitude", "118.10"))).toString());
        MyDiscoverActivity discover = layer("xinwentai");

        assertEquals("新闻台", ((TextView) discover.findViewById(R.id.tvTitle)).getText().toString());
        // The request carries the session key set in setUp and the position as strings, 24.4798
        // and 118.0894.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest(NEWS).body);
        assertEquals("key-7", sent.getString("key"));
        assertEquals("24.4798", sent.getString("latitude"));
        assertEquals("118.0894", sent.getString("longitude"));
        AMap map = ((TextureMapView) discover.findViewById(R.id.discover_map)).getMap();
        // Markers appear only after the answer is parsed, so the test idles until both are on the
        // map.
        TestBackend.idleUntil("the news stations", () -> map.getMapScreenMarkers().size() == 2);
        // The coordinates travel as strings and are parsed to doubles, hence the 1e-9 tolerance.
        assertEquals(24.48, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(118.10, map.getMapScreenMarkers().get(1).getPosition().longitude, 1e-9);
        // the notice line under the map shows the activities layer's notices; on this layer it is hidden
        MarqueeView notices = (MarqueeView) discover.findViewById(R.id.tv_ad_wsdh);
        assertEquals(View.GONE, notices.getVisibility());
        assertFalse(notices.isFlipping());
    }

    @Test
    public void theShoppingCentreLayerDrawsTheShopsNearby() throws Exception {
        mBackend.answer(STORES, new JSONObject().put("store_list", new JSONArray()
                .put(new JSONObject().put("store_name", "老王面馆").put("latitude", "24.48").put("longitude", "118.09"))
                .put(new JSONObject().put("store_name", "鹭岛超市").put("latitude", "24.47").put("longitude", "118.10"))).toString());
        MyDiscoverActivity discover = layer("gouwuzhongxin");

        assertEquals("购物中心", ((TextView) discover.findViewById(R.id.tvTitle)).getText().toString());
        // The shop layer's request carries an empty class value.
        assertEquals("", new JSONObject(TestBackend.awaitRequest(STORES).body).getString("class"));
        AMap map = ((TextureMapView) discover.findViewById(R.id.discover_map)).getMap();
        TestBackend.idleUntil("the shops", () -> map.getMapScreenMarkers().size() == 2);
        assertEquals(24.47, map.getMapScreenMarkers().get(1).getPosition().latitude, 1e-9);
    }

    @Test
    public void aLineSentToTheDiscoverChatIsListedThere() throws Exception {
        // An empty board list for the chat's first load. It is re-answered with a one-line list
        // before the send.
        mBackend.answer("Communication/Index/getBoardList", "[]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discover_tv).performClick();
        main.findViewById(R.id.discover_bottme_show_chat_tv).performClick();
        main.findViewById(R.id.discover_chat_tv).performClick();
        // The chat input is started for a result; its intent is used to build the input activity
        // directly.
        ShadowActivity.IntentForResult line = shadowOf(main).getNextStartedActivityForResult();
        CommentInputActivity input = Robolectric.buildActivity(CommentInputActivity.class, line.intent).setup().get();
        // Scripted after the input opens and before the send, so the list loaded after sending
        // holds one line.
        mBackend.answer("Communication/Index/addNearbyBoard", "{}");
        mBackend.answer("Communication/Index/getBoardList", new JSONArray().put(new JSONObject()
                .put("member_id", "8").put("member_name", "Li").put("content", "有人打球吗").put("is_friend", "1")).toString());
        ((EditText) input.findViewById(R.id.comment_input_et)).setText("有人打球吗");
        input.findViewById(R.id.comment_input_send_tv).performClick();

        assertEquals("有人打球吗", new JSONObject(TestBackend.awaitRequest("Communication/Index/addNearbyBoard").body).getString("content"));
        // The test waits for the input screen to finish before passing its result on.
        TestBackend.idleUntil("the line sent", input::isFinishing);
        // Robolectric does not deliver results between separately built activities, so the input's
        // result code and intent are handed to MainActivity by hand.
        shadowOf(main).receiveResult(line.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        ListView lines = ((PullToRefreshListView) main.findViewById(R.id.comment_reply_list)).getRefreshableView();
        // Counts only data rows, leaving out the pull-to-refresh list's header and footer views.
        TestBackend.idleUntil("the line listed", () -> lines.getAdapter().getCount() - lines.getHeaderViewsCount() - lines.getFooterViewsCount() == 1);
        // The first data row sits right after the header views.
        View row = lines.getAdapter().getView(lines.getHeaderViewsCount(), null, lines);
        // The row joins the sender's member_name and the content with a full-width colon.
        assertEquals("Li：有人打球吗", ((TextView) row.findViewById(R.id.reply_name_tv)).getText().toString());
    }

    /** A layer of the tab's map: the tab's page calls the app's webAndroid bridge when the user taps it. */
    private static MyDiscoverActivity layer(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_discover_tv).performClick();
        // Waits for the city label to show the city set in setUp, so the location has arrived
        // before the layer opens.
        TestBackend.idleUntil("the city", () -> "厦门市".equals(((TextView) main.findViewById(R.id.city_tv)).getText().toString()));
        // The bridge is the object the WebView exposes to its page as webAndroid. Invoking its
        // no-argument method by name does what a tap on the page does.
        Object bridge = shadowOf((WebView) main.findViewById(R.id.webView)).getJavascriptInterface("webAndroid");
        bridge.getClass().getMethod(name).invoke(bridge);
        // The layer is started for a result. Its intent is checked, then used to build the layer
        // activity.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyDiscoverActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyDiscoverActivity.class, next).setup().get();
    }
}
