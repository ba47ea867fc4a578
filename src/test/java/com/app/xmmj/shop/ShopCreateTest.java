/*
 * Drives two create flows through the app's screens on Robolectric, registering each backend
 * answer before the step that requests it. The shop flow picks a bought package, then fills the
 * shop form through three child screens (business class, banners, map location). Each child screen
 * is opened for a result and handed back with returnTo, and the test then checks what createStore
 * receives. The company flow accepts the free offer dialog and checks the name sent.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.activity.LocationMapActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.activity.MinePaidPackageListAcitivity;
import com.app.xmmj.shop.activity.CreateFeeCompanyActivity;
import com.app.xmmj.shop.activity.MyShopGetBusCategActivity;
import com.app.xmmj.shop.activity.MyShopInitActivity;
import com.app.xmmj.shop.activity.MyShopUploadBannerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a workspace from the Work tab's create menu: a shop with a paid package, a free
 * company.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCreateTest {

    /**
     * Backend from signIn; each test registers its answers on it by endpoint path.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
        // Set after signIn so the flag is in place before any screen opens.
        DaoSharedPreferences.getInstance().setIsAuth(1);
    }

    @After
    public void tearDown() {
        // Both are static; without this reset, later tests would still see the shop test's
        // position and place.
        AMapLocationClient.setPosition(null);
        Places.clear();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShopIsOpenedWithAPaidShopPackage() throws Exception {
        // One bought shop package, neither expired nor used; its id 501 is what createStore must
        // later send as buy_combo_id.
        mBackend.answer("Api/Combo/getBuyComboList", new org.json.JSONArray().put(new JSONObject().put("id", "501")
                .put("store_type", "1").put("combo_id", "2").put("combo_name", "店铺年费套餐").put("combo_description", "一家店铺")
                .put("is_expire", 0).put("is_use", 0).put("combo_expire_time", "2021-03-05 00:00:00").put("year_price", "365")
                .put("relation_store_id", "")).toString());
        // Opens the create menu for a user who controls no workspace, with one shop package
        // counted.
        CreateOAListActivity create = ShopScreens.openCreateMenu(mBackend);
        create.findViewById(R.id.shop_rl).performClick();
        MinePaidPackageListAcitivity packages = opened(create, MinePaidPackageListAcitivity.class);
        ListView list = ((PullToRefreshListView) packages.findViewById(R.id.mine_paidoff_type_listview)).getRefreshableView();
        View row = ShopScreens.rows(list, 1);
        assertEquals("店铺年费套餐", text(row, R.id.package_name_tv));
        row.findViewById(R.id.package_create_btn_rl).performClick();
        MyShopInitActivity form = opened(packages, MyShopInitActivity.class);

        // Registered before the name is typed, because moving focus off the name field to the
        // search-key field is what sends the name check awaited below.
        mBackend.answer("Store/MyStore/checkStoreName", "{\"flag\":1}");
        EditText name = (EditText) form.findViewById(R.id.shop_name_et);
        name.requestFocus();
        name.setText("老王面馆");
        form.findViewById(R.id.search_key_et).requestFocus();
        assertEquals("老王面馆", new JSONObject(TestBackend.awaitRequest("Store/MyStore/checkStoreName").body).getString("store_name"));
        ((EditText) form.findViewById(R.id.search_key_et)).setText("面馆");

        mBackend.answer("Store/MyStore/storeClassList", "[{\"class_id\":\"3\",\"class_name\":\"餐饮\"}]");
        form.findViewById(R.id.check_type_tv).performClick();
        // Peeking leaves the started intent queued; the copy kept here is the request that
        // returnTo delivers the chosen class back to.
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        MyShopGetBusCategActivity classes = opened(form, MyShopGetBusCategActivity.class);
        ListView classList = (ListView) classes.findViewById(R.id.list_view);
        // Position 0 is the only class, id 3, which createStore later carries as class_id.
        classList.performItemClick(ShopScreens.rows(classList, 1), 0, 0);
        ShopScreens.returnTo(form, pick, classes);
        assertEquals("餐饮", text(form, R.id.check_type_tv));

        // The upload answers photo id 61, which createStore later sends as the first img entry.
        mBackend.answer("Store/MyStore/uploadPhotos", "[{\"id\":\"61\",\"img\":\"\"}]");
        form.findViewById(R.id.banner_layout).performClick();
        Intent upload = shadowOf(form).peekNextStartedActivityForResult().intent;
        MyShopUploadBannerActivity banners = opened(form, MyShopUploadBannerActivity.class);
        // Writes a 300 x 200 PNG where the camera result is read from and runs it through the crop
        // screen.
        ShopScreens.takePhoto(banners);
        banners.findViewById(R.id.save_tv).performClick();
        // Saving uploads first and the screen finishes after; its result is only taken once it is
        // finishing.
        TestBackend.idleUntil("the pictures uploaded", banners::isFinishing);
        ShopScreens.returnTo(form, upload, banners);
        assertEquals("已选1张", text(form, R.id.banner_tv));

        // The position and the single place are set before the map opens, so its place list has
        // exactly that one row.
        AMapLocation here = new AMapLocation(24.4500, 118.0800);
        here.setCity("厦门市");
        here.setAddress("中山路");
        AMapLocationClient.setPosition(here);
        PoiItem place = new PoiItem("中山路1号", new LatLonPoint(24.4501, 118.0801), "中山路1号", "中山路1号");
        place.setCityName("厦门市");
        Places.add(place);
        form.findViewById(R.id.location_iv).performClick();
        Intent locate = shadowOf(form).peekNextStartedActivityForResult().intent;
        LocationMapActivity map = opened(form, LocationMapActivity.class);
        ListView places = (ListView) map.findViewById(R.id.sear_lv);
        // Waits until the place list has loaded its row before confirming.
        ShopScreens.rows(places, 1);
        map.findViewById(R.id.right_tv).performClick();
        ShopScreens.returnTo(form, locate, map);
        assertEquals("厦门市 中山路1号", text(form, R.id.location_et));
        ((EditText) form.findViewById(R.id.address_detail_et)).setText("一楼");

        mBackend.answer("Store/MyStore/createStore", "{}");
        form.findViewById(R.id.commit_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStore/createStore").body);
        assertEquals("老王面馆", sent.getString("store_name"));
        assertEquals("3", sent.getString("class_id"));
        assertEquals("61", sent.getJSONArray("img").getString(0));
        // The address is the location text plus a space plus the detail: "厦门市 中山路1号" + " " + "一楼".
        assertEquals("厦门市 中山路1号 一楼", sent.getString("address"));
        assertEquals("501", sent.getString("buy_combo_id"));
        // The form finishing is taken as the sign that creation succeeded.
        TestBackend.idleUntil("the shop created", form::isFinishing);
    }

    @Test
    public void aFreeCompanyIsCreated() throws Exception {
        // Both answers go in before the menu opens; free_is_use 1 is the reply under which the
        // test expects the free company offer dialog.
        mBackend.answer("Api/Combo/checkFreeUse", "{\"free_is_use\":1}");
        mBackend.answer("Api/Combo/createFreeCompany", "{}");
        CreateOAListActivity create = ShopScreens.openCreateMenu(mBackend);
        create.findViewById(R.id.company_rl).performClick();
        // The dialog shows only after the check answers, so the test idles until it is showing.
        TestBackend.idleUntil("the free company offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        CreateFeeCompanyActivity company = opened(create, CreateFeeCompanyActivity.class);

        ((EditText) company.findViewById(R.id.company_name_et)).setText("星海科技");
        company.findViewById(R.id.commit_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Api/Combo/createFreeCompany").body);
        assertEquals("星海科技", sent.getString("store_name"));
        TestBackend.idleUntil("the company created", company::isFinishing);
        // The success toast is checked only after the screen has finished.
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }
}
