/*
 * Drives the city news screens opened from the home's news entry, with articles, desk lists and
 * article details answered on BackendStandIn. setUp answers the home, article and desk lists,
 * waits for the city name on the main screen, and opens CityNewsDeskShowActivity. page(index)
 * returns the list on one of that screen's pager pages once it has rows. Tests register an answer
 * before the click that triggers the request. They check the shown text or the request JSON, read
 * back through awaitRequest or mBackend.last.
 */
package com.app.xmmj.city;

import static com.app.xmmj.TestBackend.await;
import static com.app.xmmj.city.CityScreens.click;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.city.CityScreens.row;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityNewsArticleDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.city.activity.CityNewsDeskShowActivity;
import com.app.xmmj.city.activity.SearchNewsActivity;
import com.app.xmmj.shop.activity.ShareGoodsDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * City news from the home's headlines: the news and news-desk lists with their sorts, a news
 * desk's articles and profile with its follow, an article's like and comments, and the news search.
 */
@RunWith(RobolectricTestRunner.class)
public class CityNewsTest {

    /**
     * Desk list path, kept as a constant because the sort test reads its latest request more than
     * once.
     */
    private static final String DESKS = "News/NewsArticle/newsList";

    private BackendStandIn mBackend;
    private CityNewsDeskShowActivity mNews;

    @Before
    public void setUp() throws Exception {
        mBackend = CityScreens.signIn();
        mBackend.answer("City/Index/index", CityData.INDEX);
        mBackend.answer("News/NewsArticle/articleList", CityData.ARTICLES);
        // Both pager pages load in setUp, so page(0) and page(1) have data without further
        // answers.
        mBackend.answer(DESKS, CityData.DESKS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // City label shows only after the home index has loaded, so news_ll is clicked on a ready
        // screen.
        await(main, R.id.current_city_district_textview, "厦门市");
        main.findViewById(R.id.news_ll).performClick();
        mNews = opened(main, CityNewsDeskShowActivity.class);
    }

    @Test
    public void theNewsDesksAreListedAndSortedByViews() throws Exception {
        // record_rb switches to the desk page, which is pager child 1.
        mNews.findViewById(R.id.record_rb).performClick();
        ListView desks = page(1);
        assertEquals("海峡新闻台", text(row(desks, 2, 0), R.id.title_tv));
        // With no reviews in the data the count reads "0人评价".
        assertEquals("0人评价", text(row(desks, 2, 1), R.id.apprise_count_tv));

        mNews.findViewById(R.id.setting_iv).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's sort-by-views entry is labelled 按总浏览量 even though its ids say apprise.
        assertEquals("按总浏览量", text(sort.getContentView(), R.id.sort_by_apprise_tv));
        sort.getContentView().findViewById(R.id.sort_by_apprise_rela).performClick();
        // Sorting sends DESKS again; the wait is for the latest body to contain count, and the
        // value for sorting by total views is "1".
        TestBackend.idleUntil("the sorted desks", () -> mBackend.last(DESKS).body.contains("count"));
        assertEquals("1", new JSONObject(mBackend.last(DESKS).body).getString("count"));
    }

    @Test
    public void aNewsDeskShowsItsArticlesAndProfileAndIsFollowed() throws Exception {
        mBackend.answer("News/NewsArticle/news", CityData.DESK);
        mBackend.answer("News/NewsArticle/newsDetail", CityData.DESK_ARTICLES);
        click(page(1), 0);
        CityNewsDeskDetailActivity desk = opened(mNews, CityNewsDeskDetailActivity.class);
        // Opening the desk sends the clicked desk's id, 61, as news_id.
        assertEquals("61", new JSONObject(TestBackend.awaitRequest("News/NewsArticle/newsDetail").body).getString("news_id"));
        ListView articles = (ListView) desk.findViewById(R.id.pinnedListView);
        assertEquals("地铁三号线通车", text(row(articles, 4, 3), R.id.article_title));
        // shop_right_rb switches from the articles to the profile, which fills title_name_tv and
        // phone_number_tv.
        desk.findViewById(R.id.shop_right_rb).performClick();
        await(desk, R.id.title_name_tv, "海峡新闻台");
        assertEquals("0592-7654321", text(desk, R.id.phone_number_tv));

        mBackend.answer("Member/Member/addcollect", "{}");
        desk.findViewById(R.id.setting_iv).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Item 1 of the desk's menu popup is the follow entry.
        click((ListView) menu.getContentView().findViewById(R.id.popup_list), 1);
        JSONObject follow = new JSONObject(TestBackend.awaitRequest("Member/Member/addcollect").body);
        // Following a desk sends type "5", with id as a JSON array holding the single desk id
        // "61".
        assertEquals("5", follow.getString("type"));
        assertEquals(new JSONArray().put("61").toString(), follow.getJSONArray("id").toString());
    }

    @Test
    public void anArticleIsLikedAndCommentedOn() throws Exception {
        mBackend.answer("News/NewsArticle/articleDetail", CityData.ARTICLE);
        click(page(0), 0);
        CityNewsArticleDetailActivity article = opened(mNews, CityNewsArticleDetailActivity.class);
        await(article, R.id.article_title, "鼓浪屿音乐节开幕");
        assertEquals("4人 点赞", text(article, R.id.like_num));
        assertEquals("去看了", text(row((ListView) article.findViewById(R.id.comment_lv), 1, 0), R.id.content_tv));

        mBackend.answer("News/NewsArticle/clickzan", "{}");
        article.findViewById(R.id.like_num).performClick();
        // Liking adds one to the shown count: 4 becomes "5人 点赞" once clickzan is answered.
        await(article, R.id.like_num, "5人 点赞");
        assertEquals("801", new JSONObject(mBackend.last("News/NewsArticle/clickzan").body).getString("article_id"));

        mBackend.answer("News/NewsArticle/articleComment", "{}");
        // moreComment is answered with an empty array so the list reload after sending finds no
        // further rows.
        mBackend.answer("News/NewsArticle/moreComment", "[]");
        ((EditText) article.findViewById(R.id.recomment_et)).setText("好热闹");
        article.findViewById(R.id.sent_rela).performClick();
        // Comment header reads 评论(2) once the comment has been sent.
        await(article, R.id.comment_tv, "评论(2)");
        JSONObject sent = new JSONObject(mBackend.last("News/NewsArticle/articleComment").body);
        assertEquals("好热闹", sent.getString("content"));
        assertEquals("801", sent.getString("article_id"));
    }

    @Test
    public void anArticleWithoutPicturesIsShared() throws Exception {
        mBackend.answer("News/NewsArticle/articleDetail", CityData.ARTICLE);
        click(page(0), 0);
        CityNewsArticleDetailActivity article = opened(mNews, CityNewsArticleDetailActivity.class);
        await(article, R.id.article_title, "鼓浪屿音乐节开幕");
        article.findViewById(R.id.share_iv).performClick();
        // Sharing uses a plain startActivity, so the intent is taken without opening the share
        // screen.
        Intent share = shadowOf(article).getNextStartedActivity();
        assertEquals(ShareGoodsDetailActivity.class.getName(), share.getComponent().getClassName());
        // The article id 801 is passed as extra:share_id.
        assertEquals("801", share.getStringExtra("extra:share_id"));
    }

    @Test
    public void theNewsSearchFindsArticlesByKeyword() throws Exception {
        mBackend.answer("City/Search/searchNews", CityData.ARTICLES);
        mNews.findViewById(R.id.search_iv).performClick();
        SearchNewsActivity search = opened(mNews, SearchNewsActivity.class);
        ((EditText) search.findViewById(R.id.include_searchbar_search_et)).setText("地铁");
        search.findViewById(R.id.include_searchbar_search_tv).performClick();

        // Search is sent only on the search button, not on typing.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("City/Search/searchNews").body);
        assertEquals("地铁", sent.getString("keyword"));
        // type is sent as the number 1, not as a string.
        assertEquals(1, sent.getInt("type"));
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_key_listview)).getRefreshableView();
        assertEquals("地铁三号线通车", text(row(found, 2, 1), R.id.article_title));
    }

    /** The list on the news screen's page (0 news, 1 news desks), once it shows rows. */
    private ListView page(int index) {
        ViewGroup pager = (ViewGroup) mNews.findViewById(R.id.pager_view);
        // getChildAt(index) needs at least index + 1 pager children, so page 1 waits for two.
        TestBackend.idleUntil("page " + index, () -> pager.getChildCount() > index);
        ListView list = ((PullToRefreshListView) pager.getChildAt(index).findViewById(R.id.pull_lv)).getRefreshableView();
        // Row fetched only for its effect before the list is returned; its value is unused.
        row(list, 1, 0);
        return list;
    }
}
