/*
 * Checks the discover tab's nearby lists under Robolectric with a pinned AMap position and a
 * scripted backend. setUp fixes the location in 厦门市, scripts the city index, gives the three
 * nearby paths the same CityData.NEARBY answer, then opens MainActivity on the discover tab. The
 * more helper enters a map layer the way the tab's web page does, through its JavaScript bridge,
 * then builds the started discover screen and taps its more. Tests read the resulting list, check
 * the request coordinates, and inspect the intent that a row tap starts. tearDown clears the
 * static position.
 */
package com.app.xmmj.city;

import static com.app.xmmj.city.CityScreens.click;
import static com.app.xmmj.city.CityScreens.row;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommentNotOpenActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.MyDiscoverActivity;
import com.app.xmmj.activity.NearbyGroupActivity;
import com.app.xmmj.activity.NearbyNewsActivity;
import com.app.xmmj.activity.NearbyShopActivity;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.bean.StoreInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What is near the user, from the discover tab's map layers ("more" under a layer): news desks,
 * shops, social organisations, and a place whose comments are not open yet.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = CityScreens.signIn();
        // These coordinates return in the requests: latitude 24.4798 in the news call and
        // longitude 118.0894 in the organisation call.
        AMapLocation here = new AMapLocation(24.4798, 118.0894);
        here.setCity("厦门市");
        AMapLocationClient.setPosition(here);
        mBackend.answer("City/Index/index", CityData.INDEX);
        // The three paths share one answer, so the same rows appear as news desks, shops and
        // organisations, each screen binding its own fields.
        for (String path : new String[] {"City/Nearby/news", "City/Nearby/store", "City/Nearby/orgnization"}) {
            mBackend.answer(path, CityData.NEARBY);
        }
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The map layers live in the discover tab's WebView, so the tab must be shown before more
        // looks it up.
        mMain.findViewById(R.id.main_tab_discover_tv).performClick();
    }

    @After
    public void tearDown() {
        // The position is set statically on AMapLocationClient and would otherwise carry into
        // later tests.
        AMapLocationClient.setPosition(null);
    }

    @Test
    public void theNewsDesksNearbyAreListedAndOneOpens() throws Exception {
        NearbyNewsActivity news = more("xinwentai", NearbyNewsActivity.class);
        ListView list = list(news);
        assertEquals("鹭岛之声", text(row(list, 2, 1), R.id.name_tv));
        assertEquals("300m", text(row(list, 2, 0), R.id.distance_tv));
        JSONObject sent = new JSONObject(mBackend.last("City/Nearby/news").body);
        assertEquals("24.4798", sent.getString("latitude"));

        click(list, 0);
        // getNextStartedActivity takes the intent from the queue, so each tap is checked exactly
        // once.
        Intent desk = shadowOf(news).getNextStartedActivity();
        assertEquals(CityNewsDeskDetailActivity.class.getName(), desk.getComponent().getClassName());
        assertEquals("61", desk.getStringExtra("extra:news_id"));
    }

    @Test
    public void theShopsNearbyShowTheirKindAndOneOpens() throws Exception {
        NearbyShopActivity shops = more("gouwuzhongxin", NearbyShopActivity.class);
        assertEquals("店铺", text(shops, R.id.title_tv));
        ListView list = list(shops);
        assertEquals("美食", text(row(list, 2, 0), R.id.remark_tv));

        click(list, 0);
        Intent shop = shadowOf(shops).getNextStartedActivity();
        assertEquals(CityShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop travels as a parcelable StoreInfo under extra:shop_item rather than as a bare
        // id.
        assertEquals("31", ((StoreInfo) shop.getParcelableExtra("extra:shop_item")).store_id);
    }

    @Test
    public void theOrganisationsNearbyOpenAsOrganisations() throws Exception {
        NearbyGroupActivity groups = more("shehuizuzhi", NearbyGroupActivity.class);
        ListView list = list(groups);
        assertEquals("志愿者协会", text(row(list, 2, 1), R.id.name_tv));
        assertEquals("118.0894", new JSONObject(mBackend.last("City/Nearby/orgnization").body).getString("longitude"));

        click(list, 1);
        Intent group = shadowOf(groups).getNextStartedActivity();
        assertEquals(CityCompanyDetailActivity.class.getName(), group.getComponent().getClassName());
        // Organisations open the company detail screen and are told apart by this extra; the
        // default of 0 makes a missing extra fail.
        assertEquals(3, group.getIntExtra("extra:jump_to_home_shop_type", 0));
    }

    @Test
    public void aCommunityIsNotOpenForCommentsYet() throws Exception {
        CommentNotOpenActivity community = more("shequzhuzhai", CommentNotOpenActivity.class);
        // The community layer has no list, and its more opens a screen titled 社区 instead.
        assertEquals("社区", text(community, R.id.title_tv));
    }

    /** The list under a layer of the discover tab's map: the layer's page, then its "more". */
    private <T extends Activity> T more(String layer, Class<T> type) throws Exception {
        WebView page = (WebView) mMain.findViewById(R.id.webView);
        // Looks up the object the page registered under webAndroid and calls the layer-named
        // no-argument method by reflection, as the page's JavaScript would.
        Object bridge = shadowOf(page).getJavascriptInterface("webAndroid");
        bridge.getClass().getMethod(layer).invoke(bridge);
        // The layer call starts the discover screen for a result, and Robolectric does not launch
        // it, so its intent is replayed into an activity built here.
        Intent next = shadowOf(mMain).getNextStartedActivityForResult().intent;
        MyDiscoverActivity discover = Robolectric.buildActivity(MyDiscoverActivity.class, next).setup().get();
        discover.findViewById(R.id.all_more_tv).performClick();
        return TestBackend.opened(discover, type);
    }

    private static ListView list(Activity screen) {
        // Every nearby screen uses the same refresh_list_view id, so one helper unwraps the inner
        // ListView of any of them.
        return ((PullToRefreshListView) screen.findViewById(R.id.refresh_list_view)).getRefreshableView();
    }
}
