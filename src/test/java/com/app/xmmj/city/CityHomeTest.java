/*
 * Exercises the city tab and the screens it opens, against canned answers from CityData. setUp
 * signs in, answers the city home request and waits for the current city 厦门市, so each test starts
 * from a loaded home in mMain. Tests that open another screen stub its request first, then tap,
 * catch the started activity and check both the rows it shows and the JSON body it sent. Screens
 * started for a result are built by hand from the recorded intent, and their result is handed back
 * with receiveResult.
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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CitySwitchActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.bean.City;
import com.app.xmmj.bean.Contact;
import com.app.xmmj.bean.Dfine;
import com.app.xmmj.city.activity.CityAllCommentActivtiy;
import com.app.xmmj.city.activity.CityCheckMoreActivity;
import com.app.xmmj.city.activity.CityChooseActivity;
import com.app.xmmj.city.activity.CityCompanyDetailActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;
import com.app.xmmj.city.activity.SearchKeyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The city tab and what it opens: the home with its headlines, areas and grids, choosing a city,
 * an area's places, the keyword search, and a store's page with its follow and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CityHomeTest {

    /**
     * The city home path: setUp answers it, and tests re-answer it or read its last request body.
     */
    private static final String INDEX = "City/Index/index";

    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = CityScreens.signIn();
        mBackend.answer(INDEX, CityData.INDEX);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home loads asynchronously; setUp waits until the city label shows 厦门市.
        await(mMain, R.id.current_city_district_textview, "厦门市");
    }

    @Test
    public void theCityHomeShowsItsHeadlinesAreasAndGrids() throws Exception {
        ViewFlipper headlines = (ViewFlipper) mMain.findViewById(R.id.flipper);
        // The headline flipper has two children; the second shows only its first headline slot, so
        // its second slot is GONE.
        assertEquals(2, headlines.getChildCount());
        assertEquals("鼓浪屿音乐节开幕", text(headlines.getChildAt(0), R.id.name1_tv));
        assertEquals("中山路美食节", text(headlines.getChildAt(1), R.id.name1_tv));
        assertEquals(View.GONE, headlines.getChildAt(1).findViewById(R.id.name2_tv).getVisibility());
        assertEquals("湖里区", text(row((AdapterView<?>) mMain.findViewById(R.id.city_name_lv), 2, 1), R.id.city_name_tv));
        assertEquals("海鲜排档", text(row((AdapterView<?>) mMain.findViewById(R.id.store_gv), 2, 1), R.id.item_text));
        assertEquals("志愿者协会", text(row((AdapterView<?>) mMain.findViewById(R.id.society_gv), 1, 0), R.id.item_text));
        assertEquals("咖啡小馆", text(row((AdapterView<?>) mMain.findViewById(R.id.like_gv), 1, 0), R.id.item_text));
        // The home request carries the session key key-7 from sign-in.
        assertEquals("key-7", new JSONObject(mBackend.last(INDEX).body).getString("key"));
    }

    @Test
    public void aCityChosenFromTheListReloadsTheHome() throws Exception {
        // One hot city (福州市) and two cities in the full list.
        mBackend.answer("City/Index/city", "{\"hotcity\":[{\"area_id\":\"350100\",\"area_name\":\"福州市\"}],"
                + "\"allcity\":[{\"area_id\":\"350200\",\"area_name\":\"厦门市\"},{\"area_id\":\"350100\",\"area_name\":\"福州市\"}]}");
        mMain.findViewById(R.id.current_city_district_textview).performClick();
        // The city label starts the chooser for a result; Robolectric does not launch it, so it is
        // built from that same intent.
        Intent asked = shadowOf(mMain).getNextStartedActivityForResult().intent;
        CityChooseActivity choose = Robolectric.buildActivity(CityChooseActivity.class, asked).setup().get();
        ListView cities = (ListView) choose.findViewById(R.id.list);
        // The second of the four list rows is 福州市 under the 热门城市 letter.
        assertEquals("热门城市", text(row(cities, 4, 1), R.id.item_letter));
        assertEquals("福州市", text(row(cities, 4, 1), R.id.item_name));

        // The home is re-answered before the tap so that the reload after choosing shows 福州市.
        mBackend.answer(INDEX, CityData.INDEX.replace("厦门市", "福州市"));
        click(cities, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chooser's RESULT_OK and its result intent are delivered to MainActivity by hand, as
        // the chooser would return them.
        shadowOf(mMain).receiveResult(asked, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        await(mMain, R.id.current_city_district_textview, "福州市");
        // The reload is recognised by 350100, the chosen city's area_id, appearing in a new home
        // request, which is then sent as city_id.
        TestBackend.idleUntil("the home asked for again", () -> mBackend.last(INDEX).body.contains("350100"));
        assertEquals("350100", new JSONObject(mBackend.last(INDEX).body).getString("city_id"));
    }

    @Test
    public void aCityTappedInThePickerGoesBackToTheCaller() throws Exception {
        CitySwitchActivity picker = Robolectric.buildActivity(CitySwitchActivity.class).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.country_lvcountry);
        // Built without any intent, the picker lists a single row, 厦门.
        assertEquals("厦门", text(row(cities, 1, 0), R.id.city_switch_tv));
        click(cities, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen city comes back as a City parcelable under extra:area_item.
        assertEquals("厦门", ((City) shadowOf(picker).getResultIntent().getParcelableExtra("extra:area_item")).cityName);
    }

    @Test
    public void aCitySearchListsTheCitiesItMatchesAndNoContacts() throws Exception {
        // a phone contact whose name holds the city's, as PhoneData reads it from the phone
        Dfine.contacts.add(new Contact("1", "厦门小王", "13800138000"));
        try {
            CitySwitchActivity picker = Robolectric.buildActivity(CitySwitchActivity.class).setup().get();
            ListView cities = (ListView) picker.findViewById(R.id.country_lvcountry);
            ((EditText) picker.findViewById(R.id.filter_edit)).setText("厦门");
            // While searching, rows hide their letter header (catalog), which is how the test
            // tells the filtered list has replaced the full one.
            TestBackend.idleUntil("the search's rows", () -> row(cities, 1, 0).findViewById(R.id.catalog).getVisibility() == View.GONE);
            // Only the city matches; the contact 厦门小王 is not listed even though its name contains
            // the search text.
            assertEquals(1, cities.getAdapter().getCount());
            assertEquals("厦门", text(row(cities, 1, 0), R.id.city_switch_tv));
        } finally {
            Dfine.contacts.clear();
        }
    }

    @Test
    public void anAreaOnTheStripListsItsPlacesAndOpensACompany() throws Exception {
        mBackend.answer("City/Nearby/index", CityData.STORES);
        AdapterView<?> areas = (AdapterView<?>) mMain.findViewById(R.id.city_name_lv);
        // The first area on the strip opens the nearby list for that area.
        click(areas, 0);
        CityCheckMoreActivity more = opened(mMain, CityCheckMoreActivity.class);

        assertEquals("附近区域", text(more, R.id.title_tv));
        assertEquals("思明区", text(more, R.id.all_tv));
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("City/Nearby/index").body);
        // The request names area 350203 and the auto order.
        assertEquals("350203", sent.getString("area_id"));
        assertEquals("auto", sent.getString("order"));
        ListView places = ((PullToRefreshListView) more.findViewById(R.id.city_check_more_lv)).getRefreshableView();
        View store = row(places, 2, 0);
        assertEquals("老王面馆", text(store, R.id.title_tv));
        // The per-person spend is shown with the 人均消费 ¥ prefix.
        assertEquals("人均消费 ¥25", text(store, R.id.consume_tv));
        // The second place is a company, labelled 公司.
        assertEquals("公司", text(row(places, 2, 1), R.id.type_tv));

        click(places, 1);
        // Tapping the company passes it on as a MyShopsBean under extra:shop_item.
        assertEquals("星海科技", ((com.app.xmmj.shop.bean.MyShopsBean) shadowOf(more).getNextStartedActivity()
                .getParcelableExtra("extra:shop_item")).name);
    }

    @Test
    public void anAreasNextPageIsAddedBelowTheFirst() throws Exception {
        mBackend.answer("City/Nearby/index", CityData.STORES);
        click((AdapterView<?>) mMain.findViewById(R.id.city_name_lv), 0);
        CityCheckMoreActivity more = opened(mMain, CityCheckMoreActivity.class);
        ListView places = ((PullToRefreshListView) more.findViewById(R.id.city_check_more_lv)).getRefreshableView();
        // The returned row is not used; the call only holds the test until the first page's two
        // rows are there, before the next page is asked for.
        row(places, 2, 0);

        // Page 1 is answered separately by its pagenum key.
        mBackend.answer("City/Nearby/index#pagenum=1", "{\"store_list\":[{\"store_id\":\"51\",\"store_name\":\"阿婆豆花\",\"store_type\":\"1\"}]}");
        more.onLastItemVisible();
        // The extra place comes third (index 2) and the first page's row stays at index 0, so the
        // page is appended rather than swapped in.
        assertEquals("阿婆豆花", text(row(places, 3, 2), R.id.title_tv));
        assertEquals("老王面馆", text(row(places, 3, 0), R.id.title_tv));
    }

    @Test
    public void aKeywordSearchListsWhatItFoundAndOpensAStore() throws Exception {
        // Two hot keywords fill the keyword grid before anything is typed.
        mBackend.answer("City/Search/index", "[{\"keywords\":\"面馆\"},{\"keywords\":\"咖啡\"}]");
        mMain.findViewById(R.id.searchbar_rl).performClick();
        SearchKeyActivity search = opened(mMain, SearchKeyActivity.class);
        assertEquals("咖啡", text(row((AdapterView<?>) search.findViewById(R.id.keyword_gv), 2, 1), R.id.hot_search_keyword_tv));

        // The search answers with the bare store_list array taken from STORES.
        mBackend.answer("City/Search/search", new JSONObject(CityData.STORES).getJSONArray("store_list").toString());
        ((EditText) search.findViewById(R.id.include_searchbar_search_et)).setText("面");
        search.findViewById(R.id.include_searchbar_search_tv).performClick();

        assertEquals("面", new JSONObject(TestBackend.awaitRequest("City/Search/search").body).getString("keywords"));
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.search_key_listview)).getRefreshableView();
        assertEquals("老王面馆", text(row(results, 2, 0), R.id.title_tv));
        // Once results are shown, the hot keyword area is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.hot_keyword_ll).getVisibility());
        click(results, 0);
        assertEquals(CityShopDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aKeywordSearchsNextPageIsAddedBelowTheFirst() throws Exception {
        // An empty hot-keyword list is enough here; only the paging of results is under test.
        mBackend.answer("City/Search/index", "[]");
        mMain.findViewById(R.id.searchbar_rl).performClick();
        SearchKeyActivity search = opened(mMain, SearchKeyActivity.class);
        mBackend.answer("City/Search/search", new JSONObject(CityData.STORES).getJSONArray("store_list").toString());
        ((EditText) search.findViewById(R.id.include_searchbar_search_et)).setText("面");
        search.findViewById(R.id.include_searchbar_search_tv).performClick();
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.search_key_listview)).getRefreshableView();
        row(results, 2, 0);

        mBackend.answer("City/Search/search#pagenum=1", "[{\"store_id\":\"51\",\"store_name\":\"阿婆豆花\",\"store_type\":\"1\"}]");
        // The next page is asked for by calling the activity's last-item listener directly.
        search.onLastItemVisible();
        assertEquals("阿婆豆花", text(row(results, 3, 2), R.id.title_tv));
        assertEquals("老王面馆", text(row(results, 3, 0), R.id.title_tv));
    }

    @Test
    public void aStorePageShowsItsDetailIsFollowedAndListsItsComments() throws Exception {
        mBackend.answer("Store/Store/index", CityData.STORE);
        click((AdapterView<?>) mMain.findViewById(R.id.store_gv), 0);
        CityShopDetailActivity shop = opened(mMain, CityShopDetailActivity.class);
        await(shop, R.id.shop_name, "老王面馆");
        // The first entry of the store grid asks for store 31.
        assertEquals("31", new JSONObject(mBackend.last("Store/Store/index").body).getString("store_id"));
        // The shopkeeper line is expected as 老王(王五).
        assertEquals("老王(王五)", text(shop, R.id.shopkeeper_name));

        mBackend.answer("Member/Member/addcollect", "{}");
        shop.findViewById(R.id.more_iv).performClick();
        // The more button opens a popup menu; its second entry follows the store.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click((ListView) menu.getContentView().findViewById(R.id.popup_list), 1);
        JSONObject follow = new JSONObject(TestBackend.awaitRequest("Member/Member/addcollect").body);
        assertEquals("3", follow.getString("type"));
        // The follow request sends type "3" with the store id wrapped in an array, ["31"].
        assertEquals(new JSONArray().put("31").toString(), follow.getJSONArray("id").toString());

        mBackend.answer("Store/Store/commentList", CityData.COMMENTS);
        shop.findViewById(R.id.check_more).performClick();
        CityAllCommentActivtiy comments = opened(shop, CityAllCommentActivtiy.class);
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("太咸了", text(row(list, 2, 1), R.id.evaluate_content));
        // The comment count above the list reads 2.
        assertEquals("2", text(comments, R.id.recomment_count_tv));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        mBackend.answer("Store/Store/commentList", CityData.COMMENTS);
        Intent intent = new Intent(mMain, CityAllCommentActivtiy.class).putExtra("extra:shop_id", "31");
        CityAllCommentActivtiy comments = Robolectric.buildActivity(CityAllCommentActivtiy.class, intent).setup().get();
        ((EditText) comments.findViewById(R.id.recomment_et)).setText("  ");
        comments.findViewById(R.id.sent_rela).performClick();

        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Waiting for the comment list request first lets the screen's own loading finish, so the
        // absence of an articleComment request is checked after it.
        TestBackend.idleUntil("the comments", () -> mBackend.last("Store/Store/commentList") != null);
        assertFalse(mBackend.requests().toString().contains("articleComment"));
    }

    @Test
    public void aCommentWithoutARatingIsListed() throws Exception {
        // The comment carries no rating field and must still be listed.
        mBackend.answer("Store/Store/commentList", "[{\"nickname\":\"小红\",\"add_time\":\"2020-03-05\",\"comment\":\"排队的人很多\",\"avatar\":\"\"}]");
        Intent intent = new Intent(mMain, CityAllCommentActivtiy.class).putExtra("extra:shop_id", "31");
        CityAllCommentActivtiy comments = Robolectric.buildActivity(CityAllCommentActivtiy.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.listview)).getRefreshableView();
        assertEquals("排队的人很多", text(row(list, 1, 0), R.id.evaluate_content));
    }
}
