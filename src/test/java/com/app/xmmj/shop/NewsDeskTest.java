/*
 * Drives the news desk screens under Robolectric against a backend. Each test queues that
 * backend's answer for a request path before the tap that sends the request, then parses the
 * request's body as JSON and checks its fields. Most tests start from openNewsDesk, which answers
 * every call the Work tab makes and opens MainActivity on it. From there, writeArticle and write
 * fill in the article screen and choose its type through the type picker. Screens started for a
 * result follow one fixed order: the started intent is peeked first, then the new screen is
 * opened, and once it finishes ShopScreens.returnTo hands its result back for that intent.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.chat.PhoneBook;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.shop.activity.MyShopUploadBannerActivity;
import com.app.xmmj.shop.activity.NewsArticleDetailActivity;
import com.app.xmmj.shop.activity.NewsArticleManageActivity;
import com.app.xmmj.shop.activity.NewsArticlePreviewActivity;
import com.app.xmmj.shop.activity.NewsCreateArticleActivity;
import com.app.xmmj.shop.activity.NewsDetailActivity;
import com.app.xmmj.shop.activity.NewsInitActivity;
import com.app.xmmj.shop.activity.NewsSelectTypeActivity;
import com.app.xmmj.widget.release_moment.LocalAlbumActivity;
import com.app.xmmj.widget.release_moment.LocalImageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A news desk: opening one from the Work tab's create menu, and running it from its home on the
 * Work tab (its articles, writing one, the article types).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDeskTest {

    /**
     * Paths answered more than once or from helpers: the article list, the article types and the
     * writing screen's photo upload.
     */
    private static final String ARTICLES = "News/MyNewsArticle/articleList";
    private static final String TYPES = "News/MyNewsArticle/classList";
    private static final String UPLOAD = "News/MyNewsArticle/uploadPhotos";

    /**
     * Backend returned by sign-in. answer and fail queue the reply for a path, and last reads the
     * latest request the screens sent to a path.
     */
    private BackendStandIn mBackend;

    /**
     * Signs in again before every test and keeps the backend that sign-in returns.
     */
    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewsDeskIsOpenedFromTheCreateMenu() throws Exception {
        // Set to 1 before the create menu is built, and the news entry of that menu is then
        // expected to open NewsInitActivity.
        DaoSharedPreferences.getInstance().setIsAuth(1);
        CreateOAListActivity create = ShopScreens.openCreateMenu(mBackend);
        create.findViewById(R.id.news_rl).performClick();
        NewsInitActivity form = opened(create, NewsInitActivity.class);

        // Answered before the name is typed. The check is expected once focus leaves the name
        // field, and its news_name must be the typed name.
        mBackend.answer("News/MyNews/checkNewsName", "{\"flag\":1}");
        EditText name = (EditText) form.findViewById(R.id.news_name_et);
        // Focus goes to the name field first and then moves to the keyword field, so the name
        // field loses focus with the text already in it.
        name.requestFocus();
        name.setText("鹭岛新闻");
        form.findViewById(R.id.search_key_et).requestFocus();
        assertEquals("鹭岛新闻", new JSONObject(TestBackend.awaitRequest("News/MyNews/checkNewsName").body).getString("news_name"));
        ((EditText) form.findViewById(R.id.search_key_et)).setText("厦门");
        ((EditText) form.findViewById(R.id.telephone_et)).setText("0592-1234567");
        ((EditText) form.findViewById(R.id.intr_et)).setText("本地新闻");

        // The logo upload is answered with picture id 71. createNews must send that id as logo,
        // not the empty img value.
        mBackend.answer("Store/MyStore/uploadPhotos", "[{\"id\":\"71\",\"img\":\"\"}]");
        form.findViewById(R.id.logo_iv).performClick();
        ShopScreens.pickPhoto(form);
        TestBackend.awaitRequest("Store/MyStore/uploadPhotos");
        form.findViewById(R.id.banner_layout).performClick();
        // Peeked before the banner screen is opened, because returnTo needs the exact intent that
        // was started for a result to deliver the banner screen's answer.
        Intent upload = shadowOf(form).peekNextStartedActivityForResult().intent;
        MyShopUploadBannerActivity banners = opened(form, MyShopUploadBannerActivity.class);
        ShopScreens.takePhoto(banners);
        banners.findViewById(R.id.save_tv).performClick();
        // The banner screen finishes only after its picture upload has run, so its result is read
        // only once it is finishing.
        TestBackend.idleUntil("the pictures uploaded", banners::isFinishing);
        ShopScreens.returnTo(form, upload, banners);

        // The create request is answered before commit is tapped, so the form's success path runs.
        mBackend.answer("News/MyNews/createNews", "{}");
        form.findViewById(R.id.commit_tv).performClick();
        // Each field typed above comes back in the create request, and logo carries the uploaded
        // id 71.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("News/MyNews/createNews").body);
        assertEquals("鹭岛新闻", sent.getString("news_name"));
        assertEquals("厦门", sent.getString("keyword"));
        assertEquals("0592-1234567", sent.getString("phone"));
        assertEquals("71", sent.getString("logo"));
        // The form closes itself once createNews is answered.
        TestBackend.idleUntil("the news desk created", form::isFinishing);
    }

    @Test
    public void theNewsDeskHomeListsItsArticlesAndOneIsRead() throws Exception {
        // Desk 9's home, whose article list answer holds one article: 春节活动 with id 3.
        MainActivity main = openNewsDesk();
        main.findViewById(R.id.open_detail_ll).performClick();
        NewsArticleManageActivity articles = opened(main, NewsArticleManageActivity.class);
        // The pull-to-refresh view wraps the real ListView, which holds both the header rows and
        // the article rows.
        ListView list = ((PullToRefreshListView) articles.findViewById(R.id.news_listview)).getRefreshableView();
        // Waits for the one answered article before reading its title.
        View row = ShopScreens.rows(list, 1);
        assertEquals("春节活动", text(row, R.id.article_title));

        // The detail answer is queued before the row is tapped. Its content is the text the detail
        // screen must end up showing.
        mBackend.answer("News/MyNewsArticle/articleDetail", "{\"article_id\":\"3\",\"article_title\":\"春节活动\","
                + "\"article_content\":\"中山路灯会\",\"nickname\":\"鹭岛新闻\",\"view\":\"15\",\"count\":\"2\","
                + "\"update_time\":\"1579485600\",\"comment\":[],\"banner\":[]}");
        // Position getHeaderViewsCount() is the first article, because the ListView counts its
        // header rows before the data rows.
        list.performItemClick(row, list.getHeaderViewsCount(), list.getHeaderViewsCount());
        NewsArticleDetailActivity article = opened(articles, NewsArticleDetailActivity.class);
        TestBackend.await(article, R.id.article_content, "中山路灯会");
        // last returns the latest articleDetail request. It must ask for article 3, the id of the
        // tapped row.
        assertEquals("3", new JSONObject(mBackend.last("News/MyNewsArticle/articleDetail").body).getString("article_id"));
    }

    @Test
    public void anArticleIsWrittenPreviewedAndPublished() throws Exception {
        // Title 元宵灯会 is typed and type 活动 is picked, so the preview and publish below have both.
        NewsCreateArticleActivity writing = writeArticle();
        assertEquals("活动", text(writing, R.id.type_tv));

        // The right icon opens a popup menu whose list holds the article actions. Item 0 previews
        // and item 1 publishes.
        writing.findViewById(R.id.right_iv).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_list);
        menu.performItemClick(null, 0, 0);
        // The preview screen must repeat the typed title and the picked type.
        NewsArticlePreviewActivity preview = opened(writing, NewsArticlePreviewActivity.class);
        assertEquals("元宵灯会", text(preview, R.id.article_title_tv));
        assertEquals("活动", text(preview, R.id.type_tv));

        // Queued before the same popup list is tapped again at item 1, which publishes.
        mBackend.answer("News/MyNewsArticle/createArticle", "{}");
        menu.performItemClick(null, 1, 1);
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("News/MyNewsArticle/createArticle").body);
        // news_id 9 is the desk opened in openNewsDesk. ac_id 22 belongs to 活动, the second of the
        // two answered types.
        assertEquals("9", sent.getString("news_id"));
        assertEquals("元宵灯会", sent.getString("article_title"));
        assertEquals("22", sent.getString("ac_id"));
        // The writing screen closes once createArticle is answered.
        TestBackend.idleUntil("the article published", writing::isFinishing);
    }

    @Test
    public void aPhotoRemovedAfterAFailedUploadLeavesTheUploadedOneInTheArticle() throws Exception {
        // PhoneBook is registered under the MediaStore authority, so the picture row inserted
        // below is what the album lists.
        PhoneBook pictures = Robolectric.setupContentProvider(PhoneBook.class, MediaStore.AUTHORITY);
        // A real 300 by 200 PNG is written to the cache directory, because the row's DATA column
        // points the album at this file path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lantern.png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues photo = new ContentValues();
        // The row gets id 5 and orientation 0, with its data pointing at the PNG just written.
        photo.put(MediaStore.Images.Media._ID, "5");
        photo.put(MediaStore.Images.Media.DATA, file.getPath());
        photo.put(MediaStore.Images.Media.ORIENTATION, "0");
        pictures.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        // Initialised after the row is in the provider and before the writing screen opens its
        // album.
        LocalImageHelper.init(RuntimeEnvironment.getApplication());
        NewsCreateArticleActivity writing = writeArticle();

        // the first photo's upload fails, the second's is answered with picture 75
        mBackend.fail(UPLOAD, 400, "上传失败");
        // The failure is queued before the first photo is added, so the first photo's upload is
        // the one rejected with 400.
        addPhoto(writing);
        // The toast must show the text given to fail, which confirms the failed answer was
        // handled.
        TestBackend.idleUntil("the upload failed", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Queued only after the first failure, so the second photo's upload gets picture id 75.
        mBackend.answer(UPLOAD, "[{\"id\":\"75\",\"img\":\"\"}]");
        addPhoto(writing);
        // The latest dialog closing is taken as the sign that the second upload has been answered.
        TestBackend.idleUntil("the second upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        // the photo whose upload failed is removed
        RecyclerView photos = (RecyclerView) writing.findViewById(R.id.recycler_view);
        // Both picked photos are still in the grid, and the one whose upload failed comes first.
        assertEquals(2, photos.getAdapter().getItemCount());
        // A holder is created and bound by hand for position 0, so its delete button acts on the
        // failed photo without the RecyclerView laying out.
        RecyclerView.ViewHolder first = photos.getAdapter().createViewHolder(photos, 0);
        photos.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.item_delete).performClick();

        mBackend.answer("News/MyNewsArticle/createArticle", "{}");
        // Publishes after the delete. img must then hold only 75, the one uploaded id.
        writing.findViewById(R.id.right_iv).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_list)).performItemClick(null, 1, 1);
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("News/MyNewsArticle/createArticle").body);
        assertEquals("[\"75\"]", sent.getJSONArray("img").toString());
    }

    @Test
    public void theArticlesPreloadedPicturesArePublishedWithIt() throws Exception {
        // A picture handed in through the intent, id 61. The writing screen is opened directly
        // with it and desk 9, not from the desk home.
        Banner lantern = new Banner();
        lantern.id = "61";
        lantern.x2 = "http://img.example/61.png";
        ArrayList<Banner> pictures = new ArrayList<>();
        pictures.add(lantern);
        // Answered because write picks the type through the type picker, which loads this list.
        mBackend.answer(TYPES, "[{\"ac_id\":\"21\",\"ac_name\":\"新闻\"},{\"ac_id\":\"22\",\"ac_name\":\"活动\"}]");
        NewsCreateArticleActivity writing = write(Robolectric.buildActivity(NewsCreateArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsCreateArticleActivity.class).putExtra("extra:news_id", "9")
                        .putParcelableArrayListExtra("extra:adbanner_list", pictures)).setup().get());

        mBackend.answer("News/MyNewsArticle/createArticle", "{}");
        writing.findViewById(R.id.right_iv).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_list)).performItemClick(null, 1, 1);
        // The preloaded picture went through no upload in this test, yet its id 61 must be the one
        // entry in img.
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("News/MyNewsArticle/createArticle").body);
        assertEquals("[\"61\"]", sent.getJSONArray("img").toString());
    }

    /** The article 元宵灯会 written from the news desk, its type 活动 picked. */
    private NewsCreateArticleActivity writeArticle() throws Exception {
        MainActivity main = openNewsDesk();
        // close_ll on the desk home opens the writing screen.
        main.findViewById(R.id.close_ll).performClick();
        return write(opened(main, NewsCreateArticleActivity.class));
    }

    /** The article 元宵灯会 written on the writing screen, its type 活动 picked. */
    private static NewsCreateArticleActivity write(NewsCreateArticleActivity writing) {
        ((EditText) writing.findViewById(R.id.et_title)).setText("元宵灯会");
        ((EditText) writing.findViewById(R.id.et_content)).setText("中山路今晚亮灯");

        // The type picker is started for a result. Its intent is peeked before the picker is
        // opened, so returnTo can answer that intent.
        writing.findViewById(R.id.type_tv).performClick();
        Intent pick = shadowOf(writing).peekNextStartedActivityForResult().intent;
        NewsSelectTypeActivity types = opened(writing, NewsSelectTypeActivity.class);
        // The picker's rows sit in the ListView wrapped by its pull-to-refresh view.
        ListView list = ((PullToRefreshListView) types.findViewById(R.id.type_lv)).getRefreshableView();
        // Position 2 counts the header row, so it picks the second type, 活动 with ac_id 22, which
        // the callers check.
        list.performItemClick(ShopScreens.rows(list, 2), 2, 2);
        // Hands the picker's result back to the writing screen, which then shows the picked type.
        ShopScreens.returnTo(writing, pick, types);
        return writing;
    }

    /** The phone's picture picked in the album that 图片 opens. */
    private static void addPhoto(NewsCreateArticleActivity writing) {
        // The picture button starts the album for a result. Its intent is kept so the album's
        // result can be delivered by hand afterwards.
        writing.findViewById(R.id.btn_picture).performClick();
        Intent album = shadowOf(writing).peekNextStartedActivityForResult().intent;
        LocalAlbumActivity albumScreen = opened(writing, LocalAlbumActivity.class);
        ((GridView) albumScreen.findViewById(R.id.album_grid)).performItemClick(null, 0, 0);
        // With the first picture cell chosen, right_tv confirms the choice and gives the album its
        // result.
        albumScreen.findViewById(R.id.right_tv).performClick();
        // receiveResult passes the album's result code and data back to the writing screen, where
        // the photo's upload then starts.
        shadowOf(writing).receiveResult(album, shadowOf(albumScreen).getResultCode(), shadowOf(albumScreen).getResultIntent());
    }

    @Test
    public void theDesksDetailIsSavedKeepingItsLogo() throws Exception {
        MainActivity main = openNewsDesk();
        // The detail answer has a logo URL and status 1. The save below must not send that logo
        // back.
        mBackend.answer("News/MyNews/newsDetail", "{\"news_id\":\"9\",\"news_name\":\"鹭岛新闻\",\"keyword\":\"厦门\","
                + "\"phone\":\"0592-1234567\",\"logo\":\"http://img.example/logo.png\",\"status\":\"1\",\"banner\":[]}");
        ((GridView) main.findViewById(R.id.news_grid_view)).performItemClick(null, 1, 1);
        // Item 1 of the desk home's grid opens the desk's detail screen.
        NewsDetailActivity detail = opened(main, NewsDetailActivity.class);
        // The detail has loaded once the name field shows the answered name.
        TestBackend.await(detail, R.id.news_name_et, "鹭岛新闻");

        // Answered before commit, so the update request is sent and completes.
        mBackend.answer("News/MyNews/updateNews", "{}");
        ((EditText) detail.findViewById(R.id.telephone_et)).setText("0592-7654321");
        // Only the phone number is changed before saving.
        detail.findViewById(R.id.commit_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("News/MyNews/updateNews").body);
        assertEquals("0592-7654321", sent.getString("phone"));
        // The logo was not changed, so the update leaves it out and does not send the answered
        // URL.
        assertFalse(sent.has("logo"));
    }

    @Test
    public void articleTypesAreAddedRenamedAndDeleted() throws Exception {
        // Two types are answered, and the picker is built straight from an intent that carries
        // desk 9.
        mBackend.answer(TYPES, "[{\"ac_id\":\"21\",\"ac_name\":\"新闻\"},{\"ac_id\":\"22\",\"ac_name\":\"活动\"}]");
        NewsSelectTypeActivity types = Robolectric.buildActivity(NewsSelectTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsSelectTypeActivity.class).putExtra("extra:news_id", "9"))
                .setup().get();
        ListView list = ((PullToRefreshListView) types.findViewById(R.id.type_lv)).getRefreshableView();
        // The row read is the first type, 新闻.
        assertEquals("新闻", text(ShopScreens.rows(list, 2), R.id.type_name_tv));
        // One popup view serves add, rename and delete, so the same reference is read after each
        // tap.
        View popup;

        // The add answer and the three-type reload are both queued before the tap, since the list
        // loads again after the answer.
        mBackend.answer("News/MyNewsArticle/addClass", "{\"ac_id\":\"23\",\"ac_name\":\"专题\"}");
        mBackend.answer(TYPES, "[{\"ac_id\":\"21\",\"ac_name\":\"新闻\"},{\"ac_id\":\"22\",\"ac_name\":\"活动\"},"
                + "{\"ac_id\":\"23\",\"ac_name\":\"专题\"}]");
        // right_tv opens the name popup used for adding.
        types.findViewById(R.id.right_tv).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit_type_name)).setText("专题");
        popup.findViewById(R.id.sure).performClick();
        // The add request carries the desk id 9 and the typed name.
        JSONObject added = new JSONObject(TestBackend.awaitRequest("News/MyNewsArticle/addClass").body);
        assertEquals("9", added.getString("news_id"));
        assertEquals("专题", added.getString("ac_name"));
        // Three rows, still led by 新闻, show the reload after the add.
        reloaded(popup, list, "新闻", 3);

        // The rename answer and a reload whose first type is 要闻 are queued before the edit.
        mBackend.answer("News/MyNewsArticle/editClass", "{\"ac_id\":\"21\",\"ac_name\":\"要闻\"}");
        mBackend.answer(TYPES, "[{\"ac_id\":\"21\",\"ac_name\":\"要闻\"},{\"ac_id\":\"22\",\"ac_name\":\"活动\"},"
                + "{\"ac_id\":\"23\",\"ac_name\":\"专题\"}]");
        // The adapter's view at the header count is the first type's row. Its edit button fills
        // the popup with that type's name.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.edit_tv).performClick();
        assertEquals("新闻", ((EditText) popup.findViewById(R.id.edit_type_name)).getText().toString());
        ((EditText) popup.findViewById(R.id.edit_type_name)).setText("要闻");
        Thread.sleep(1100); // the popup's button takes no second tap within a second
        popup.findViewById(R.id.sure).performClick();
        // The rename request carries the edited type's id and its new name.
        JSONObject renamed = new JSONObject(TestBackend.awaitRequest("News/MyNewsArticle/editClass").body);
        // ac_id 21 is the id of the first type, the one edited.
        assertEquals("21", renamed.getString("ac_id"));
        assertEquals("要闻", renamed.getString("ac_name"));
        // The reload now shows 要闻 first, still with three rows.
        reloaded(popup, list, "要闻", 3);

        // The delete answer is queued before the tap.
        mBackend.answer("News/MyNewsArticle/delClass", "{}");
        // Header count plus one is the second type, 活动 with id 22.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.delete_tv).performClick();
        // Waits out the same one-second guard again, since sure was last tapped for the rename.
        Thread.sleep(1100);
        popup.findViewById(R.id.sure).performClick();
        // The delete request names type 22, the row whose delete was tapped.
        assertEquals("22", new JSONObject(TestBackend.awaitRequest("News/MyNewsArticle/delClass").body).getString("ac_id"));
    }

    /**
     * Waits until the popup's answer has come (it empties the name) and the list has drawn the
     * types loaded again: count rows, the first named first.
     */
    private static void reloaded(View popup, ListView list, String first, int count) {
        // The popup empties its name field once its answer is handled, so an empty field marks the
        // request as answered.
        EditText name = (EditText) popup.findViewById(R.id.edit_type_name);
        TestBackend.idleUntil("the answer", () -> name.getText().length() == 0);
        // Waits until count rows are drawn and the first row shows the expected name, so the new
        // list is read and not the one before the change.
        TestBackend.idleUntil("the types loaded again", () -> first.equals(text(ShopScreens.rows(list, count), R.id.type_name_tv)));
    }

    /** The Work tab showing the home of news desk 9, "鹭岛新闻", with one article and two types. */
    private MainActivity openNewsDesk() throws Exception {
        // The Work tab's control answer, queued before the app starts: type 0, desk 9, its name
        // and status 1.
        mBackend.answer(ShopScreens.SHOW_CONTROL, new JSONObject().put("type", 0).put("id", "9").put("news_id", "9")
                .put("name", "鹭岛新闻").put("status", "1").toString());
        // The desk home's figures, its article list with one article, and its two types, all
        // queued before MainActivity is built.
        mBackend.answer("News/MyNews/index", "{\"news_id\":\"9\",\"news_name\":\"鹭岛新闻\",\"createtime\":\"2019-05-01 10:00:00\","
                + "\"view\":\"120\",\"count\":\"1\",\"zan\":\"5\"}");
        mBackend.answer(ARTICLES, "[{\"article_id\":\"3\",\"article_title\":\"春节活动\",\"article_content\":\"中山路灯会\","
                + "\"update_time\":\"1579485600\",\"view\":\"15\",\"comment\":\"2\"}]");
        mBackend.answer(TYPES, "[{\"ac_id\":\"21\",\"ac_name\":\"新闻\"},{\"ac_id\":\"22\",\"ac_name\":\"活动\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Work tab is opened by tapping its label, and the home is ready once the desk name
        // appears.
        main.findViewById(R.id.main_tab_work_tv).performClick();
        TestBackend.await(main, R.id.news_name_tv, "鹭岛新闻");
        return main;
    }
}
