/*
 * Walks through creating a social organisation under Robolectric with a scripted backend, a pinned
 * AMap position and a list of AMap places. setUp pins 观日路 in 厦门市 and empties Places, and tearDown
 * resets both so no test leaks them. createOnPackage goes from the create list through the
 * bought-package list to the create form; the first test then fills its name, type, pictures,
 * place, address and agreement, feeding each child screen's result back with receiveResult, and
 * checks the createStore request. The second test submits without a name and expects only a toast.
 */
package com.app.xmmj.homes;

import static com.app.xmmj.homes.HomesScreens.list;
import static com.app.xmmj.TestBackend.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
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
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.group.activity.ChoiceGroupListActivity;
import com.app.xmmj.group.activity.CreateGroupActivity;
import com.app.xmmj.mine.activity.MinePaidPackageListAcitivity;
import com.app.xmmj.shop.activity.MyShopUploadBannerActivity;
import com.app.xmmj.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.xmmj.utils.cropPhoto.CropActivity;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a social organisation on a bought organisation package: its name, type, pictures,
 * place and address; and one without a name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {

    /**
     * The one create path both tests check: sent in the first test, absent in the second.
     */
    private static final String CREATE = "Orgnize/MyStore/createStore";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = HomesScreens.signIn();
        AMapLocation here = new AMapLocation(24.4851, 118.1812);
        here.setCity("厦门市");
        here.setAddress("观日路");
        AMapLocationClient.setPosition(here);
        // Places is static, so it is emptied at both ends of each test.
        Places.clear();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setPosition(null);
        Places.clear();
    }

    @Test
    public void anOrganisationIsCreatedOnItsPackage() throws Exception {
        mBackend.answer("Orgnize/MyStore/orgnize_class", list(new JSONObject().put("id", "1").put("name", "商会"),
                new JSONObject().put("id", "2").put("name", "协会")));
        // The uploaded photo is answered with id 55, which later comes back in the img array of
        // the create request.
        mBackend.answer("Store/MyStore/uploadPhotos", list(new JSONObject().put("id", "55")));
        mBackend.answer(CREATE, "\"ok\"");
        // This POI is what the map screen lists; 软件园 and the 厦门市 city name feed the address that
        // is sent.
        PoiItem park = new PoiItem("软件园", new LatLonPoint(24.4851, 118.1812), "软件园", "观日路24号");
        park.setCityName("厦门市");
        Places.add(park);
        CreateGroupActivity create = createOnPackage();
        ((EditText) create.findViewById(R.id.group_et_name)).setText("青年创业协会");

        create.findViewById(R.id.group_type_tv).performClick();
        Intent pickType = shadowOf(create).peekNextStartedActivityForResult().intent;
        ChoiceGroupListActivity types = opened(create, ChoiceGroupListActivity.class);
        HomesScreens.awaitShown(types, "商会");
        ((PullToRefreshRecyclerView) types.findViewById(R.id.group_type_rv)).getRefreshableView().getChildAt(0).performClick();
        shadowOf(create).receiveResult(pickType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        create.findViewById(R.id.group_rl_banner).performClick();
        Intent pickPictures = shadowOf(create).peekNextStartedActivityForResult().intent;
        MyShopUploadBannerActivity pictures = opened(create, MyShopUploadBannerActivity.class);
        takePhoto(pictures);
        pictures.findViewById(R.id.save_tv).performClick();
        // The pictures screen uploads before it closes, so its result is read only after it is
        // finishing.
        TestBackend.idleUntil("the pictures stored", pictures::isFinishing);
        shadowOf(create).receiveResult(pickPictures, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());

        create.findViewById(R.id.group_iv_location).performClick();
        Intent pickPlace = shadowOf(create).peekNextStartedActivityForResult().intent;
        LocationMapActivity map = opened(create, LocationMapActivity.class);
        HomesScreens.awaitShown(map, "软件园");
        // right_tv confirms the place the map screen is showing.
        map.findViewById(R.id.right_tv).performClick();
        shadowOf(create).receiveResult(pickPlace, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        ((EditText) create.findViewById(R.id.address_detail_et)).setText("观日路24号");
        ((CheckBox) create.findViewById(R.id.group_cb_agree)).setChecked(true);
        create.findViewById(R.id.group_tv_submit).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(CREATE).body);
        assertEquals("青年创业协会", sent.getString("store_name"));
        assertEquals("商会", sent.getString("label"));
        assertEquals("1", sent.getString("class_id"));
        assertEquals(new JSONArray().put("55").toString(), sent.getJSONArray("img").toString());
        // The address joins the city, the place name and the typed detail with single spaces.
        assertEquals("厦门市 软件园 观日路24号", sent.getString("address"));
        // buy_combo_id is the id of the package row tapped in createOnPackage.
        assertEquals("p9", sent.getString("buy_combo_id"));
        TestBackend.idleUntil("the screen closing", create::isFinishing);
        assertEquals("创建成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrganisationWithoutANameIsNotCreated() throws Exception {
        CreateGroupActivity create = createOnPackage();
        ((EditText) create.findViewById(R.id.address_detail_et)).setText("观日路24号");
        create.findViewById(R.id.group_tv_submit).performClick();

        assertEquals("您尚未填写名称！", ShadowToast.getTextOfLatestToast());
        // last returns null here, showing that the name check stopped the submit before any
        // request was made.
        assertNull(mBackend.last(CREATE));
    }

    /** 新建, 社会组织, then 创建 on my unused organisation package p9. */
    private CreateGroupActivity createOnPackage() throws Exception {
        DaoSharedPreferences.getInstance().setIsAuth(1);
        // A count of 1 is what shows as 已开通套餐：1, which the test awaits before tapping.
        mBackend.answer("Api/Combo/getMyComboCount", new JSONObject().put("organize_combo_count", 1).toString());
        mBackend.answer("Api/Combo/getBuyComboList", list(new JSONObject().put("id", "p9").put("store_type", "4")
                .put("combo_id", "3").put("combo_name", "社会组织基础版").put("is_expire", 0).put("relation_store_id", "")
                .put("combo_expire_time", "2030-01-01").put("year_price", "199")));
        Activity choose = Robolectric.buildActivity(CreateOAListActivity.class).setup().get();
        TestBackend.await(choose, R.id.organization_tips_tv, "已开通套餐：1");
        choose.findViewById(R.id.organization_rl).performClick();
        MinePaidPackageListAcitivity packages = opened(choose, MinePaidPackageListAcitivity.class);
        ListView rows = ((PullToRefreshListView) packages.findViewById(R.id.mine_paidoff_type_listview)).getRefreshableView();
        // The one scripted package is expected at adapter position 1, with two entries in all, so
        // the test waits for that count.
        TestBackend.idleUntil("my packages", () -> rows.getAdapter().getCount() == 2);
        // getView builds row 1 afresh instead of relying on a laid-out child, and the package's
        // create button is pressed on it.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.package_create_btn_rl).performClick();
        return opened(packages, CreateGroupActivity.class);
    }

    /** The add button of the pictures, 拍照, the camera's shot, and the crop screen's 完成. */
    private static void takePhoto(MyShopUploadBannerActivity pictures) throws Exception {
        // The storage and camera permissions are granted first, so choosing the camera needs no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        RecyclerView photos = (RecyclerView) pictures.findViewById(R.id.recycler_view);
        // The first cell of the photo grid is its add button, which opens the 拍照 popup.
        photos.getChildAt(0).findViewById(R.id.item_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_take_phone).performClick();
        Intent camera = shadowOf(pictures).getNextStartedActivity();
        // A 300×200 PNG is written to the crop helper's temp path as the camera's shot, since the
        // app reads the photo from there and not from the result intent.
        try (FileOutputStream out = new FileOutputStream(CommonCropPhotoUtil.mTempPhotoPath)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An OK camera result with null data is enough to make the pictures screen start cropping.
        shadowOf(pictures).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(pictures).getNextStartedActivity();
        // The crop screen is built by hand from the intent it was started with, and its result is
        // passed back the same way.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.btn_done).performClick();
        shadowOf(pictures).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
