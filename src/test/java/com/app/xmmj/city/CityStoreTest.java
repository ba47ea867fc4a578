/*
 * Drives the city home's company and store grids end to end under Robolectric against a scripted
 * backend that answers each API path with canned JSON and records the bodies sent. setUp signs in,
 * scripts the city index, launches MainActivity and waits until the district label reads 厦门市, so
 * each test starts from a loaded home. Each test scripts a path's answer before the tap that
 * triggers it, follows the started screen with opened, and checks both the text shown and the
 * fields of the recorded request. openStore is the shared way into a store page for the goods and
 * complaint tests.
 */
package com.app.xmmj.city;

import static com.app.xmmj.TestBackend.await;
import static com.app.xmmj.city.CityScreens.click;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.city.CityScreens.row;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityCompanyNewsDetailActivity;
import com.app.xmmj.city.activity.CityShopComplainActivity;
import com.app.xmmj.city.activity.CityShopComplainCompleteActivity;
import com.app.xmmj.city.activity.CityShopComplainReasonActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.activity.SearchGoodsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pages the city home's grids open: a company's (befriend, join, its news), a store's goods
 * going into the cart and found by name, and a complaint about the store.
 */
@RunWith(RobolectricTestRunner.class)
public class CityStoreTest {

    /**
     * Scripted backend from sign-in: answer sets the reply for a path, and last or
     * TestBackend.awaitRequest read back what the app sent.
     */
    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = CityScreens.signIn();
        // The index is answered before MainActivity is built, so the home's first load already
        // finds it.
        mBackend.answer("City/Index/index", CityData.INDEX);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the index answer has been applied, because both grids the tests tap are
        // filled from it.
        await(mMain, R.id.current_city_district_textview, "厦门市");
    }

    @Test
    public void aCompanyPageSendsAFriendRequestAndAJoinAndListsItsNews() throws Exception {
        // The company page loads from the same Store/Store/index path that openStore later scripts
        // with store data.
        mBackend.answer("Store/Store/index", CityData.COMPANY);
        click((AdapterView<?>) mMain.findViewById(R.id.company_gv), 0);
        CityCompanyDetailActivity company = opened(mMain, CityCompanyDetailActivity.class);
        await(company, R.id.shop_name, "星海科技");
        // The job count in 招聘职位(3) comes from the scripted company, so it checks that the detail
        // answer was bound.
        assertEquals("招聘职位(3)", text(company, R.id.job_tv));

        mBackend.answer("Communication/Friends/applyFriend", "{}");
        company.findViewById(R.id.add_friend).performClick();
        // Both befriending and joining first show a confirmation dialog, and only its positive
        // button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // The request body is parsed as JSON, and friend_id is read as a string.
        assertEquals("9", new JSONObject(TestBackend.awaitRequest("Communication/Friends/applyFriend").body).getString("friend_id"));

        mBackend.answer("Store/Store/orginze_replay", "{}");
        company.findViewById(R.id.join_group_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        JSONObject join = new JSONObject(TestBackend.awaitRequest("Store/Store/orginze_replay").body);
        assertEquals("12", join.getString("company_id"));
        assertEquals("1", join.getString("type"));

        mBackend.answer("Company/Store/newsList", CityData.COMPANY_NEWS);
        // The right tab switches the company page to its news, which sends newsList for the same
        // company_id 12.
        company.findViewById(R.id.shop_right_rb).performClick();
        assertEquals("12", new JSONObject(TestBackend.awaitRequest("Company/Store/newsList").body).getString("company_id"));
        // Rows and clicks go to the pull-to-refresh wrapper's inner ListView, not to the wrapper
        // itself.
        ListView news = ((PullToRefreshListView) company.findViewById(R.id.list)).getRefreshableView();
        assertEquals("王五", text(row(news, 2, 1), R.id.item_name));

        // The pic, file and comment arrays are empty, so the detail screen has only the title and
        // text to bind.
        mBackend.answer("Company/Store/newsDetail", "{\"title\":\"星海科技乔迁新址\",\"content\":\"公司搬到软件园二期\",\"views\":\"12\","
                + "\"pic\":[],\"file\":[],\"comment\":[]}");
        click(news, 0);
        CityCompanyNewsDetailActivity detail = opened(company, CityCompanyNewsDetailActivity.class);
        await(detail, R.id.event_tv_title, "星海科技乔迁新址");
        // last is enough here because the awaited title shows the request has already gone out; id
        // is the tapped news row's id.
        assertEquals("301", new JSONObject(mBackend.last("Company/Store/newsDetail").body).getString("id"));
    }

    @Test
    public void aStoresGoodsGoIntoTheCartAndAreFoundByName() throws Exception {
        // goodsList is scripted before openStore because the goods tab reads it once the store
        // page is open.
        mBackend.answer("Store/Store/goodsList", CityData.GOODS);
        CityShopDetailActivity shop = openStore();
        // The middle tab shows the goods in a pinned-header list.
        shop.findViewById(R.id.shop_middle_rb).performClick();
        ListView goods = (ListView) shop.findViewById(R.id.pinnedListView);
        View noodles = row(goods, 5, 2);
        assertEquals("拌面", text(noodles, R.id.goods_name));
        assertEquals("¥12", text(noodles, R.id.goods_price));

        // One 拌面 at ¥12 makes the cart total ¥12, and 还差8元 means 8 more is needed, so the order
        // threshold here is 12 + 8 = 20 and the button stays disabled.
        noodles.findViewById(R.id.add_icon).performClick();
        // The cart label updates after the tap rather than synchronously, so the test idles until
        // the exact text, with its two spaces, appears.
        TestBackend.idleUntil("the cart's total", () -> "¥  12".equals(text(shop, R.id.notice_tv)));
        assertEquals("还差8元", text(shop, R.id.place_an_order));
        assertFalse(shop.findViewById(R.id.place_an_order).isEnabled());

        // The search answer is a one-element array holding goodslist[1].goods[0] of
        // CityData.GOODS, so the found row is a real item of this store.
        mBackend.answer("City/Search/searchGoods", "[" + new JSONObject(CityData.GOODS).getJSONArray("goodslist")
                .getJSONObject(1).getJSONArray("goods").getJSONObject(0) + "]");
        shop.findViewById(R.id.search_iv).performClick();
        SearchGoodsActivity search = opened(shop, SearchGoodsActivity.class);
        ((EditText) search.findViewById(R.id.include_searchbar_search_et)).setText("豆浆");
        search.findViewById(R.id.include_searchbar_search_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("City/Search/searchGoods").body);
        assertEquals("豆浆", sent.getString("keywords"));
        // store_id ties the search to the store opened by openStore, so searching from a store
        // stays scoped to it.
        assertEquals(31, sent.getInt("store_id"));
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_goods_listview)).getRefreshableView();
        assertEquals("月售50", text(row(found, 1, 0), R.id.sales_volume));
    }

    @Test
    public void aComplaintAboutAStoreIsSentWithItsKindAndReason() throws Exception {
        CityShopDetailActivity shop = openStore();
        shop.findViewById(R.id.more_iv).performClick();
        // The more menu is a PopupWindow outside the activity's views, so it is reached through
        // the application shadow's latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The third entry of the menu opens the complaint's kind screen.
        click((ListView) menu.getContentView().findViewById(R.id.popup_list), 2);
        CityShopComplainActivity kind = opened(shop, CityShopComplainActivity.class);
        // The second kind row is picked, and the request is expected to carry type and s_type 2.
        click((ListView) kind.findViewById(R.id.list_view), 1);
        kind.findViewById(R.id.next_tv).performClick();
        CityShopComplainReasonActivity reason = opened(kind, CityShopComplainReasonActivity.class);

        // Only the final submit needs a scripted answer, and it is set before the text is typed
        // and sent.
        mBackend.answer("Store/Store/complain", "{}");
        ((EditText) reason.findViewById(R.id.content_et)).setText("卫生差");
        reason.findViewById(R.id.complete_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/Store/complain").body);
        assertEquals("卫生差", sent.getString("content"));
        assertEquals("2", sent.getString("type"));
        assertEquals("2", sent.getString("s_type"));
        assertEquals("31", sent.getString("id"));
        // The done screen starts only after the complaint answer arrives, so the test idles until
        // a started activity is queued; peek leaves it for opened to take.
        TestBackend.idleUntil("the done screen", () -> shadowOf(reason).peekNextStartedActivity() != null);
        opened(reason, CityShopComplainCompleteActivity.class);
    }

    /**
     * Scripts the store's index, taps the first store tile and waits for 老王面馆, so callers get a
     * loaded page; it overrides any earlier Store/Store/index answer.
     */
    private CityShopDetailActivity openStore() {
        mBackend.answer("Store/Store/index", CityData.STORE);
        click((AdapterView<?>) mMain.findViewById(R.id.store_gv), 0);
        CityShopDetailActivity shop = opened(mMain, CityShopDetailActivity.class);
        await(shop, R.id.shop_name, "老王面馆");
        return shop;
    }
}
