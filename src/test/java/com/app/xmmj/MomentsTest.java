/*
 * Drives the moments tab's posting screens end to end under Robolectric and checks the JSON body
 * each one sends to the moments post path. Each test resets the preferences singleton, starts the
 * test backend and signs in user 7 in setUp, then taps through real activities, handing results
 * between screens by hand. Location and nearby places come from static AMapLocationClient and
 * Places state, and video files land under the directory named by the oss.dir system property.
 * tearDown clears that static state and the property so no test sees another's position, places or
 * store.
 */
package com.app.xmmj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.activity.CommunicationReleaseMomentsActivity;
import com.app.xmmj.activity.CommunicationReleaseMovieActivity;
import com.app.xmmj.activity.CommunicationReleaseShareActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.activity.MapSearchAddressListActivity;
import com.app.xmmj.activity.RongRecordActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.widget.release_moment.LocalImageHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Posting to the moments from their tab: a post placed at a nearby place that the place search
 * (the AMap stand-ins) finds, and a short video that goes to the file store (the OSS stand-in);
 * and a link shared to them with a few words.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /**
     * Path used both to register the backend's answer in setUp and to wait for the request each
     * post test makes.
     */
    private static final String POST = "Communication/Moments/AddMoments";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Handle from TestBackend.start, kept so setUp can register answers on it.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // DaoSharedPreferences keeps the preferences of the first Application; each test has a new one.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        // The reflective reset must come before getInstance below, so the settings written next go
        // into an instance built for this test's Application.
        instance.setAccessible(true);
        instance.set(null, null);
        // The backend is started before the settings are written and before any screen is built,
        // so the first request a screen makes can already be answered.
        mBackend = TestBackend.start();
        DaoSharedPreferences prefs = DaoSharedPreferences.getInstance();
        // User id 7 and the key-7 token pair make up the signed-in session; the posts are made as
        // this user.
        prefs.setUserId("7");
        prefs.setCurrentTokenInfo("key-7");
        prefs.setCurrentTokenCode("key-7");
        prefs.setUserInfo(new JSONObject().put("member_id", "7").put("nickname", "Tester").put("avatar", "").toString());
        // Every post test expects the same empty JSON object back from the post path.
        mBackend.answer(POST, "{}");
        // as the start (SplashActivity.init) leaves it
        LocalImageHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // AMapLocationClient and Places hold static state, and oss.dir is a JVM-wide property;
        // without this clearing, a later test would start with a position already known, places
        // left over or files going to a deleted folder.
        AMapLocationClient.setPosition(null);
        Places.clear();
        System.clearProperty("oss.dir");
    }

    @Test
    public void aPostPlacedAtAPlaceFoundNearbySendsThatPlace() throws Exception {
        // The position is set before the place screen opens, so the nearby list can be filled as
        // soon as that screen starts.
        AMapLocation here = new AMapLocation(24.4850, 118.1800);
        here.setProvince("福建省");
        here.setCity("厦门市");
        here.setCityCode("0592");
        here.setAddress("观日路");
        AMapLocationClient.setPosition(here);
        Places.add(place("软件园二期", "观日路24号", 24.4851, 118.1812, "厦门市", "0592"));
        Places.add(place("观日路咖啡", "观日路8号", 24.4846, 118.1790, "厦门市", "0592"));
        // This third place sits in another city at about 26.07, 119.30, far from the position at
        // 24.485, 118.18, so it must not appear among the nearby results.
        Places.add(place("观日路酒店", "观日路1号", 26.0745, 119.2965, "福州市", "0591"));

        CommunicationReleaseMomentsActivity post = openPostScreen(R.id.local_phone, CommunicationReleaseMomentsActivity.class);
        post.findViewById(R.id.txt_location).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        MapSearchAddressListActivity places = Robolectric.buildActivity(MapSearchAddressListActivity.class, pick).setup().get();
        ListView list = ((PullToRefreshListView) places.findViewById(R.id.sear_lv)).getRefreshableView();
        // The condition waits for at least one row beyond the headers, i.e. for the nearby query
        // to come back.
        TestBackend.idleUntil("the places near by", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Data rows are the adapter count minus header and footer rows; of the three places added
        // only the two in 厦门市 are expected.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        ((EditText) places.findViewById(R.id.txtfind)).setText("咖啡");
        // Searching for 咖啡 narrows the list; only 观日路咖啡 has that text in its name.
        places.findViewById(R.id.iv_search).performClick();
        TestBackend.idleUntil("the place searched for",
                () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // Adapter position getHeaderViewsCount() is the first data row, so this builds the view of
        // the first result.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("观日路咖啡", ((TextView) row.findViewById(R.id.search_item_title)).getText().toString());
        row.performClick();
        // Robolectric does not deliver one activity's result to another, so the result code and
        // intent set by the place screen are passed to the post screen by hand.
        shadowOf(post).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        // The location line is the city name, a space, then the place title: 厦门市 + " " + 观日路咖啡.
        assertEquals("厦门市 观日路咖啡", ((TextView) post.findViewById(R.id.txt_location)).getText().toString());

        ((EditText) post.findViewById(R.id.et_usertel)).setText("下午茶");
        // txt_right is the post screen's send action; it makes the request awaited next.
        post.findViewById(R.id.txt_right).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest(POST).body);
        assertEquals("下午茶", sent.getString("content"));
        assertEquals("厦门市 观日路咖啡", sent.getString("location"));
        // Coordinates are those of the chosen place (24.4846, 118.1790), not of the device
        // position (24.4850, 118.1800); the 1e-4 tolerance still tells them apart, as the gap is
        // 4e-4 and 1e-3.
        assertEquals(24.4846, sent.getDouble("latitude"), 1e-4);
        assertEquals(118.1790, sent.getDouble("longitude"), 1e-4);
    }

    @Test
    public void aPlaceSearchedForBeforeTheFixIsFoundOnceItComes() throws Exception {
        CommunicationReleaseMomentsActivity post = openPostScreen(R.id.local_phone, CommunicationReleaseMomentsActivity.class);
        post.findViewById(R.id.txt_location).performClick();
        MapSearchAddressListActivity places = Robolectric.buildActivity(MapSearchAddressListActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) places.findViewById(R.id.sear_lv)).getRefreshableView();
        ((EditText) places.findViewById(R.id.txtfind)).setText("咖啡");
        // The search is started while no position has been set, so it has no place to search
        // around yet.
        places.findViewById(R.id.iv_search).performClick();

        AMapLocation here = new AMapLocation(24.4850, 118.1800);
        here.setCity("厦门市");
        here.setCityCode("0592");
        here.setAddress("观日路");
        // Places are registered before the position so both are there when the position arrives
        // and the nearby query runs.
        Places.add(place("软件园二期", "观日路24号", 24.4851, 118.1812, "厦门市", "0592"));
        Places.add(place("观日路咖啡", "观日路8号", 24.4846, 118.1790, "厦门市", "0592"));
        AMapLocationClient.setPosition(here);
        // Once the position comes, the nearby list is expected to show both places.
        TestBackend.idleUntil("the places near by", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // A second tap of the search button runs the 咖啡 search now that a position exists, and it
        // must narrow the list to one row.
        places.findViewById(R.id.iv_search).performClick();
        TestBackend.idleUntil("the place searched for",
                () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void aShortVideoGoesToTheFileStoreAndThePostSendsItsAddress() throws Exception {
        // Files put into the store are expected under this folder's ophotos subfolder, so the test
        // can read back what was uploaded.
        File store = mFolder.newFolder("oss");
        System.setProperty("oss.dir", store.getPath());
        // The clip's bytes are kept so the stored copy can be compared byte for byte.
        byte[] recorded = "a ten-second clip".getBytes(StandardCharsets.UTF_8);
        File clip = mFolder.newFile("clip.mp4");
        Files.write(clip.toPath(), recorded);

        // take_phone is the choice in the post dialog that leads to the recorder screen instead of
        // the text post.
        RongRecordActivity recorder = openPostScreen(R.id.take_phone, RongRecordActivity.class);
        recorder.findViewById(R.id.record_start_btn).performClick();
        // the phone's camera app records the clip and hands it back
        Intent camera = shadowOf(recorder).getNextStartedActivity();
        // Recording goes through the system video-capture intent; the test plays the camera app by
        // answering that intent with the clip's file URI.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // A next started activity appears only after the upload completes, so its presence is the
        // sign that the upload finished.
        TestBackend.idleUntil("the upload", () -> shadowOf(recorder).peekNextStartedActivity() != null);
        Intent next = shadowOf(recorder).getNextStartedActivity();
        assertEquals(CommunicationReleaseMovieActivity.class.getName(), next.getComponent().getClassName());
        CommunicationReleaseMovieActivity post = Robolectric.buildActivity(CommunicationReleaseMovieActivity.class, next).setup().get();

        ((EditText) post.findViewById(R.id.et_usertel)).setText("周末");
        post.findViewById(R.id.txt_right).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest(POST).body);
        assertEquals("周末", sent.getString("content"));
        // the addresses sent are those of the files stored: the clip and its cover
        Uri movie = Uri.parse(sent.getString("movie"));
        // The post's movie URI path is resolved against store/ophotos; the file found there must
        // hold exactly the recorded bytes.
        assertArrayEquals(recorded, Files.readAllBytes(new File(new File(store, "ophotos"), movie.getPath()).toPath()));
        Uri cover = Uri.parse(sent.getString("movie_pic"));
        // For the cover only its existence as a file is checked, not its content.
        assertEquals(true, new File(new File(store, "ophotos"), cover.getPath()).isFile());
    }

    @Test
    public void aLinkSharedWithAFewWordsIsPosted() throws Exception {
        // The share screen takes its link and title from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationReleaseShareActivity.class)
                .putExtra("extra:share_url", "http://share.example/Home/Paper/AppDownload")
                .putExtra("extra:share_title", "一篇文章");
        CommunicationReleaseShareActivity share = Robolectric.buildActivity(CommunicationReleaseShareActivity.class, intent).setup().get();
        ((EditText) share.findViewById(R.id.et_usertel)).setText("看看这个");
        share.findViewById(R.id.txt_right).performClick();
        assertEquals("看看这个", new JSONObject(TestBackend.awaitRequest(POST).body).getString("content"));
        // After the post is answered the share screen is expected to finish itself.
        TestBackend.idleUntil("the share posted", share::isFinishing);
    }

    /** The moments tab's post button, then the dialog's choice: the screen it opens. */
    private static <T extends Activity> T openPostScreen(int choice, Class<T> type) {
        // A new MainActivity is built on each call; setup runs it through create, start and resume
        // so its views can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moments_tv).performClick();
        main.findViewById(R.id.img_right).performClick();
        // The post button opens a dialog of choices; the most recent dialog is the one just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        // getNextStartedActivity consumes the intent, so a caller can't read this same intent
        // again from main.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Only the type named by the caller is accepted: the assertion above fails when the dialog
        // choice leads elsewhere.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static PoiItem place(String title, String snippet, double lat, double lng, String city, String cityCode) {
        // The title is given both as the item's id and as its title; the snippet is the street
        // address.
        PoiItem place = new PoiItem(title, new LatLonPoint(lat, lng), title, snippet);
        place.setCityName(city);
        place.setCityCode(cityCode);
        return place;
    }
}
