/*
 * Drives the discover tab of a signed-in MainActivity under Robolectric and checks its map layers
 * and treasure flows against answers scripted per endpoint path. setUp fixes the device location,
 * answers the board list, privacy detail and nearby-member calls, builds MainActivity and taps the
 * discover tab. Each test opens a layer through open, which calls a method on the page's
 * "webAndroid" JavaScript bridge and builds the activity it started. Tests then wait with
 * TestBackend.idleUntil for rows, markers or toasts, and read requests back with awaitRequest or
 * last. tearDown clears the fixed position and the places so tests stay independent.
 */
package com.app.xmmj.chat;

import static com.app.xmmj.chat.ChatTest.opened;
import static com.app.xmmj.chat.ChatTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.DiscoverThreasureRecordActivity;
import com.app.xmmj.activity.DiscoverTreasurePackagePayActivity;
import com.app.xmmj.activity.DiscoverTreasureRecordDetailAcitivity;
import com.app.xmmj.activity.ExploreDetailsActivity;
import com.app.xmmj.activity.ExplorePeopleActivity;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.db.DaoSharedPreferences;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The discover tab's map layers that its page opens (the building's organisations, the people
 * square) and the treasures buried on the map: burying one (paid through the pay stand-in, which
 * answers unpaid), finding and digging one, and the records of mine.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverMapTest {

    /**
     * Backend returned by ChatTest.signIn. Each test registers an answer for an endpoint path
     * before the tap that sends that request.
     */
    private BackendStandIn mBackend;
    /**
     * Main screen built in setUp with the discover tab already selected. open reads its WebView
     * bridge and the intents it starts.
     */
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = ChatTest.signIn();
        // Fixed position at 24.4798, 118.0894 with a city and an address, handed to
        // AMapLocationClient.setPosition so location-based screens get it; tearDown resets it to
        // null.
        AMapLocation here = new AMapLocation(24.4798, 118.0894);
        here.setCity("厦门市");
        here.setAddress("观日路");
        AMapLocationClient.setPosition(here);
        // An empty board list lets the tab load with nothing on it.
        mBackend.answer("Communication/Index/getBoardList", "[]");
        // Privacy detail with nearby 1. The hide-myself test waits for isDisplayInTheNearby to
        // turn true from this, so the toggle then switches it off and sends "0".
        mBackend.answer("Member/Account/detailPrivate", new JSONObject().put("nearby", 1).toString());
        // One nearby member, close to the fixed position. The people-square tests expect exactly
        // one row built from it.
        mBackend.answer("Communication/Index/nearbyMember", new JSONArray().put(new JSONObject().put("member_id", "8")
                .put("nickname", "Li").put("latitude", "24.48").put("longitude", "118.09").put("distance", "0.5km")
                .put("gender", "1").put("age", "30")).toString());
        // Robolectric's setup() takes the activity through create, start, postCreate, resume and
        // visible, so its views exist before the tab is tapped.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.findViewById(R.id.main_tab_discover_tv).performClick();
    }

    @After
    public void tearDown() {
        // Without this reset a later test would inherit the fixed position. Places.clear likewise
        // drops any place a test added, such as the park.
        AMapLocationClient.setPosition(null);
        Places.clear();
    }

    @Test
    public void theBuildingListsTheOrganisationsNearby() throws Exception {
        // A single organisation wrapped in store_list. The test expects exactly one list row for
        // it and at least one map marker.
        mBackend.answer("City/Nearby/orgnization", new JSONObject().put("store_list", new JSONArray()
                .put(new JSONObject().put("store_id", "5").put("store_name", "海峡商会").put("latitude", "24.48")
                        .put("longitude", "118.09").put("distance", "120"))).toString());
        ExploreDetailsActivity building = open("tansuodalou", ExploreDetailsActivity.class);

        assertEquals("示例虚拟办公大楼", ((android.widget.TextView) building.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = (ListView) building.findViewById(R.id.list_explore_details);
        // The adapter is filled asynchronously, so the count is polled until it reaches 1 rather
        // than read once.
        TestBackend.idleUntil("the organisation", () -> list.getAdapter().getCount() == 1);
        // The organisation request must carry the key "key-7".
        assertEquals("key-7", new JSONObject(TestBackend.awaitRequest("City/Nearby/orgnization").body).getString("key"));
        // The check asks for at least one marker, so other markers on the layer's map do not fail
        // it.
        TestBackend.idleUntil("its marker", () -> map(building, R.id.map_explore_details).getMapScreenMarkers().size() >= 1);
    }

    @Test
    public void thePeopleNearbyAreListedAndIHideMyself() throws Exception {
        // Answer for the privacy update that the ll_cb tap sends.
        mBackend.answer("Member/Account/memPrivate", "{}");
        ExplorePeopleActivity people = open("tansuoguangchang", ExplorePeopleActivity.class);
        ListView list = (ListView) people.findViewById(R.id.list_explore_details);
        TestBackend.idleUntil("the person nearby", () -> list.getAdapter().getCount() == 1 && withText(list, "Li") != null);
        // Tapping before the stored flag reads true could toggle it the wrong way. Waiting first
        // makes the tap turn it off, which the "0" below checks.
        TestBackend.idleUntil("my privacy settings", () -> DaoSharedPreferences.getInstance().isDisplayInTheNearby());

        people.findViewById(R.id.ll_cb).performClick();
        assertEquals("0", new JSONObject(TestBackend.awaitRequest("Member/Account/memPrivate").body).getString("nearby"));
        // The toast is polled because the privacy answer arrives after the tap.
        TestBackend.idleUntil("hidden", () -> "已开启隐身".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePeopleSquareAsksForPeopleAtAnyDistanceAsItsFilterShows() throws Exception {
        ExplorePeopleActivity people = open("tansuoguangchang", ExplorePeopleActivity.class);
        ListView list = (ListView) people.findViewById(R.id.list_explore_details);
        TestBackend.idleUntil("the person nearby", () -> list.getAdapter().getCount() == 1);

        // Label and request must agree: the filter shows "不限" and the nearby-member request
        // carries distance_type "6". Changing one without the other breaks this test.
        assertEquals("不限", ((android.widget.TextView) people.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("6", new JSONObject(mBackend.last("Communication/Index/nearbyMember").body).getString("distance_type"));
    }

    @Test
    public void aTreasureBuriedAtAPlacePickedOnTheMapGoesToPaymentWhichIsNotPaid() throws Exception {
        // recharge answers pay_id 77 and amount 10. cashPay answers an empty object, and the test
        // expects that to end in a toast ending "支付已取消" with nothing buried.
        mBackend.answer("Store/MemberBuy/recharge", new JSONObject().put("pay_id", "77").put("order_amount", "10").toString());
        mBackend.answer("Store/MemberBuy/cashPay", "{}");
        // The park is added to Places so the map picker lists it among the places around the fixed
        // position.
        PoiItem park = new PoiItem("软件园", new LatLonPoint(24.4851, 118.1812), "软件园", "观日路24号");
        park.setCityName("厦门市");
        Places.add(park);
        ExplorePeopleActivity people = open("tansuoguangchang", ExplorePeopleActivity.class);
        View bury = buryForm(people);

        bury.findViewById(R.id.package_address_ll).performClick();
        // The address row starts the picker for a result. The same intent is later handed back
        // with receiveResult so the form gets the picked place.
        ShadowActivity.IntentForResult pick = shadowOf(people).getNextStartedActivityForResult();
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, pick.intent).setup().get();
        TestBackend.idleUntil("the places around", () -> withText(map.getWindow().getDecorView(), "软件园") != null);
        // right_tv confirms the pick and sets the map activity's result code and intent.
        map.findViewById(R.id.right_tv).performClick();
        shadowOf(people).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // After the result the address status reads "已选择"; without it the send below would be
        // refused, as the next test shows.
        assertEquals("已选择", ((android.widget.TextView) bury.findViewById(R.id.package_address_status)).getText().toString());
        bury.findViewById(R.id.send_btn).performClick();

        // send_btn starts the payment screen for a result; it is built from that started intent so
        // it gets the form's extras.
        DiscoverTreasurePackagePayActivity pay = Robolectric.buildActivity(DiscoverTreasurePackagePayActivity.class,
                shadowOf(people).getNextStartedActivityForResult().intent).setup().get();
        // Amount "10" typed in buryForm shows here as "￥10.0".
        assertEquals("￥10.0", ((android.widget.TextView) pay.findViewById(R.id.package_money_tv)).getText().toString());
        // A pay method is chosen before confirm.
        pay.findViewById(R.id.ali_rela).performClick();
        pay.findViewById(R.id.confirm_tv).performClick();
        // The recharge request carries the amount as "10.0", not "10".
        assertEquals("10.0", new JSONObject(TestBackend.awaitRequest("Store/MemberBuy/recharge").body).getString("order_amount"));
        // cashPay reuses pay_id "77" from the recharge answer, so the two calls must happen in
        // this order.
        assertEquals("77", new JSONObject(TestBackend.awaitRequest("Store/MemberBuy/cashPay").body).getString("pay_id"));
        TestBackend.idleUntil("the payment's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("支付已取消"));
        assertFalse(pay.isFinishing());
        // Since payment did not go through, no treasureAdd request was ever sent.
        assertNull(mBackend.last("Communication/TreasurePacket/treasureAdd"));
    }

    @Test
    public void aTreasureWithoutAPlaceIsNotBuried() throws Exception {
        ExplorePeopleActivity people = open("tansuoguangchang", ExplorePeopleActivity.class);
        // The form has an amount and a count but no place, so sending is refused with a toast and
        // no activity starts.
        buryForm(people).findViewById(R.id.send_btn).performClick();

        assertEquals("请选择埋宝藏的位置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(people).getNextStartedActivity());
    }

    @Test
    public void aTreasureFoundOnTheMapIsDug() throws Exception {
        // One unopened treasure (is_open "0") from a nearby member, close to the fixed position.
        mBackend.answer("Communication/TreasurePacket/Nearby_treasure", new JSONArray().put(new JSONObject().put("id", "31")
                .put("nickname", "Li").put("latitude", "24.481").put("longitude", "118.091").put("is_open", "0")).toString());
        // The dig answer carries rp_info and one rp_list row of 2.50. The popup later shows that
        // as "2.50元" together with the msg.
        mBackend.answer("Communication/TreasurePacket/treasureAccept", new JSONObject()
                .put("rp_info", new JSONObject().put("id", "31").put("msg", "恭喜发财").put("number", "5").put("amount", "10"))
                .put("rp_list", new JSONArray().put(new JSONObject().put("member_id", "7").put("nickname", "Tester")
                        .put("amount", "2.50").put("time", "10:00"))).toString());
        ExplorePeopleActivity people = open("tansuoguangchang", ExplorePeopleActivity.class);
        // The treasure markers the next wait looks for only appear after iv_treasure is tapped.
        people.findViewById(R.id.iv_treasure).performClick();
        AMap map = map(people, R.id.map_explore_details);
        // Treasure markers are told apart from other markers by the snippet "treasure".
        TestBackend.idleUntil("the treasure on the map", () -> map.getMapScreenMarkers().stream().anyMatch(m -> "treasure".equals(m.getSnippet())));

        // The marker listener the screen registered is read reflectively from the private field
        // mMarkerClickListener. It is then called directly with the treasure marker, in place of a
        // tap on the map.
        Field tap = AMap.class.getDeclaredField("mMarkerClickListener");
        tap.setAccessible(true);
        ((AMap.OnMarkerClickListener) tap.get(map)).onMarkerClick(map.getMapScreenMarkers().stream()
                .filter(m -> "treasure".equals(m.getSnippet())).findFirst().get());
        // The tap shows the finder popup, whose text names who buried the treasure.
        View found = popup();
        assertEquals("您发现了【Li】埋的一个宝藏", ((android.widget.TextView) found.findViewById(R.id.get_content_tv)).getText().toString());
        // send_btn digs: the treasureAccept request must carry the treasure id "31".
        found.findViewById(R.id.send_btn).performClick();

        assertEquals("31", new JSONObject(TestBackend.awaitRequest("Communication/TreasurePacket/treasureAccept").body).getString("id"));
        // popup() is called again on every poll, so the latest popup window is always the one
        // read.
        TestBackend.idleUntil("what I dug", () -> withText(popup(), "2.50元") != null);
        assertEquals("恭喜发财", ((android.widget.TextView) popup().findViewById(R.id.get_threasure_msg_tv)).getText().toString());
    }

    @Test
    public void myBuriedTreasureShowsWhoDugIt() throws Exception {
        // My buried list holds one treasure under treasure_out: 5 shares of 10 yuan.
        mBackend.answer("Communication/TreasurePacket/treasureOutList", new JSONObject().put("treasure_out", new JSONArray()
                .put(new JSONObject().put("id", "31").put("msg", "恭喜发财").put("number", "5").put("amount", "10").put("time", "05-01"))).toString());
        // Detail with number 5 and receive_num 1 plus one rp_list row. The tip's remaining 4 is 5
        // less the one already dug.
        mBackend.answer("Communication/TreasurePacket/treasureInfo", new JSONObject()
                .put("rp_info", new JSONObject().put("id", "31").put("msg", "恭喜发财").put("number", "5").put("amount", "10").put("receive_num", "1"))
                .put("rp_list", new JSONArray().put(new JSONObject().put("member_id", "8").put("nickname", "Li")
                        .put("amount", "2.50").put("time", "10:00"))).toString());
        ExplorePeopleActivity people = open("tansuoguangchang", ExplorePeopleActivity.class);
        // The record link tv_record sits in the bury popup, so the form is opened just to reach
        // it.
        buryForm(people).findViewById(R.id.tv_record).performClick();
        DiscoverThreasureRecordActivity records = opened(people, DiscoverThreasureRecordActivity.class);
        // PullToRefreshListView wraps the list; getRefreshableView returns the inner ListView that
        // holds the rows.
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.send_list)).getRefreshableView();
        TestBackend.idleUntil("my treasure", () -> withText(list, "恭喜发财") != null);
        list.performItemClick(null, 1, 1);

        DiscoverTreasureRecordDetailAcitivity detail = opened(records, DiscoverTreasureRecordDetailAcitivity.class);
        TestBackend.idleUntil("who dug it", () -> withText(detail.getWindow().getDecorView(), "Li") != null);
        // Worked out from the detail answer: 5 treasures, 10 yuan, 5 − 1 = 4 left.
        assertEquals("5个宝藏共10元,剩余4个", ((android.widget.TextView) detail.findViewById(R.id.detail_tips_tv)).getText().toString());
    }

    /** The bury popup of the people square, filled in: 10 yuan in 5 shares. */
    private static View buryForm(ExplorePeopleActivity people) {
        // iv_treasure_put shows the bury popup. It is read straight away, since popup() returns
        // whichever popup was shown last.
        people.findViewById(R.id.iv_treasure_put).performClick();
        View bury = popup();
        ((EditText) bury.findViewById(R.id.amount_et)).setText("10");
        ((EditText) bury.findViewById(R.id.package_num_et)).setText("5");
        return bury;
    }

    private static View popup() {
        // Returns the content of the application's most recent popup window, so a popup shown
        // later replaces what this returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static AMap map(Activity screen, int id) {
        // Both layers host a TextureMapView; its AMap gives the markers and the registered click
        // listener.
        return ((TextureMapView) screen.findViewById(id)).getMap();
    }

    /** The layer that the discover page opens through its webAndroid bridge. */
    private <T extends Activity> T open(String layer, Class<T> type) throws Exception {
        // Bridge object that the page's WebView registered under the name "webAndroid".
        Object bridge = shadowOf((WebView) mMain.findViewById(R.id.webView)).getJavascriptInterface("webAndroid");
        // layer names a public no-argument method of the bridge. A wrong name makes getMethod
        // throw NoSuchMethodException and fails the test.
        bridge.getClass().getMethod(layer).invoke(bridge);
        Intent next = shadowOf(mMain).getNextStartedActivity();
        // The started intent must target the expected class. The activity is then built with that
        // same intent so its extras reach the layer.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
