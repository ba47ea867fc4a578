/*
 * Exercises the shop owner's goods screens reached from the shop home on the Work tab: the on-sale
 * and warehouse lists, publishing goods, and managing goods classes. Each test queues backend
 * answers by path before the tap that sends a request, then checks the parsed request body.
 * openGoods opens goods management from the shop home's office grid. openRelease answers the class
 * list with 面食 (4) and 饮品 (5), then opens the publishing screen from goods management. Screens
 * started for a result have their intent peeked before they are opened, and ShopScreens.returnTo
 * answers them once they finish.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.shop.activity.GoodsTypeModifyActivity;
import com.app.xmmj.shop.activity.MyShopAddGoodsCheckTypeActivity;
import com.app.xmmj.shop.activity.MyShopGoodsManageActivity;
import com.app.xmmj.shop.activity.MyShopOnOfferGoodsActivity;
import com.app.xmmj.shop.activity.MyShopOnOfferGoodsDetailActivity;
import com.app.xmmj.shop.activity.MyShopReleaseGoodsActivity;
import com.app.xmmj.shop.activity.MyShopReleaseGoodsCheckTypeActivity;
import com.app.xmmj.shop.activity.MyShopWarehouseGoodsActivity;
import com.app.xmmj.shop.biz.MyShopUpdateGoodsBiz;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop's goods, from the shop's home on the Work tab: goods on sale taken into the warehouse, a goods
 * item published, and the goods classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsTest {

    /**
     * Paths of the goods list, the class list and goods creation, each answered or read in more
     * than one place.
     */
    private static final String GOODS_LIST = "Store/MyStoreGoods/index";
    private static final String CLASSES = "Store/MyStoreGoods/goodsClassList";
    private static final String RELEASE = "Store/MyStoreGoods/createGoods";

    /**
     * Backend from sign-in, used to queue answers and to read and count requests.
     */
    private BackendStandIn mBackend;

    /**
     * Signs in before every test and keeps the backend that sign-in returns.
     */
    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
    }

    @Test
    public void aGoodsItemOnSaleIsTakenIntoTheWarehouse() throws Exception {
        // One record serves both the list and the detail. Storage 5 and salenum 30 make the row's
        // subtitle, and status 1 means on sale.
        String noodles = new JSONObject().put("goods_id", "301").put("goods_name", "牛肉面").put("goods_price", 12.5)
                .put("storage", 5).put("salenum", 30).put("status", 1).put("gc_id", "4").toString();
        mBackend.answer(GOODS_LIST, "[" + noodles + "]");
        mBackend.answer("Store/MyStoreGoods/goodsDetail", noodles);
        mBackend.answer("Store/MyStoreGoods/updateGoods", "{}");
        MyShopGoodsManageActivity goods = openGoods();
        goods.findViewById(R.id.on_offer_layout).performClick();
        MyShopOnOfferGoodsActivity onSale = opened(goods, MyShopOnOfferGoodsActivity.class);

        ListView list = (ListView) onSale.findViewById(R.id.list_view);
        View row = ShopScreens.rows(list, 1);
        assertEquals("牛肉面", text(row, R.id.row_title_tv));
        assertEquals("库存5  销量30", text(row, R.id.row_sub_tv));
        // The on-sale list asks for status 1.
        assertEquals("1", new JSONObject(mBackend.last(GOODS_LIST).body).getString("status"));
        // Taps the first row, the goods 牛肉面.
        list.performItemClick(row, 0, 0);
        // Peeked before the detail is opened, so returnTo can deliver the detail's result for this
        // intent.
        Intent open = shadowOf(onSale).peekNextStartedActivityForResult().intent;
        MyShopOnOfferGoodsDetailActivity detail = opened(onSale, MyShopOnOfferGoodsDetailActivity.class);
        // The detail has loaded once its shelve button reads 下架.
        TestBackend.await(detail, R.id.shelve_tv, "下架");

        // Shelving sends updateGoods for goods 301 with status 0.
        detail.findViewById(R.id.shelve_tv).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStoreGoods/updateGoods").body);
        assertEquals("301", sent.getString("goods_id"));
        assertEquals("0", sent.getString("status"));
        // The detail closes once the update is answered.
        TestBackend.idleUntil("the goods saved", detail::isFinishing);
        ShopScreens.returnTo(onSale, open, detail);
        // Handing back the detail's result makes the on-sale list request again, the second
        // GOODS_LIST request counted here.
        TestBackend.idleUntil("the list reloaded", () -> mBackend.requests().stream()
                .filter(request -> request.path.endsWith(GOODS_LIST)).count() == 2);

        goods.findViewById(R.id.warehouse_layout).performClick();
        MyShopWarehouseGoodsActivity warehouse = opened(goods, MyShopWarehouseGoodsActivity.class);
        // The one GOODS_LIST answer still holds 牛肉面, so the warehouse shows that goods, and its
        // request must ask for status 0.
        assertEquals("牛肉面", text(ShopScreens.rows((ListView) warehouse.findViewById(R.id.list_view), 1), R.id.row_title_tv));
        assertEquals("0", new JSONObject(mBackend.last(GOODS_LIST).body).getString("status"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGoodsItemIsPublishedWithItsPhotoClassAndDiscount() throws Exception {
        // The upload answer's id 55 becomes the logo sent with createGoods.
        mBackend.answer("Store/MyStore/uploadPhotos", "[{\"id\":\"55\",\"img_thumb\":\"\"}]");
        mBackend.answer(RELEASE, "{}");
        MyShopReleaseGoodsActivity release = openRelease();
        release.findViewById(R.id.logo_iv).performClick();
        ShopScreens.pickPhoto(release);
        // The picked photo is sent as the multipart part goods_logo[0].
        assertNotNull(TestBackend.awaitRequest("Store/MyStore/uploadPhotos").part("goods_logo[0]"));

        release.findViewById(R.id.cagety_layout).performClick();
        // Peeked before the class picker opens, so returnTo can answer it.
        Intent pick = shadowOf(release).peekNextStartedActivityForResult().intent;
        MyShopReleaseGoodsCheckTypeActivity classes = opened(release, MyShopReleaseGoodsCheckTypeActivity.class);
        ListView list = (ListView) classes.findViewById(R.id.list_view);
        // Position 1 is 饮品 with gc_id 5, the second class from openRelease.
        list.performItemClick(ShopScreens.rows(list, 2), 1, 1);
        ShopScreens.returnTo(release, pick, classes);
        assertEquals("饮品", text(release, R.id.cagety_tv));

        ((EditText) release.findViewById(R.id.goods_name_et)).setText("酸梅汤");
        ((EditText) release.findViewById(R.id.price_et)).setText("6");
        ((EditText) release.findViewById(R.id.store_et)).setText("40");
        ((EditText) release.findViewById(R.id.decribe_et)).setText("冰镇");
        // Ticking discount opens a dialog. The 8 typed there, confirmed with its
        // login_dialog_login button, marks the goods as 8 折.
        release.findViewById(R.id.discount_cb).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.discount_et)).setText("8");
        ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_login).performClick();
        assertEquals("已设为8折商品：", text(release, R.id.discount_tv));
        release.findViewById(R.id.now_release_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(RELEASE).body);
        // store_id 88 is the store of the answered classes. gc_id 5 is 饮品, status 1 publishes the
        // goods on sale, and discount_num is the 8 from the dialog.
        assertEquals("88", sent.getString("store_id"));
        assertEquals("5", sent.getString("gc_id"));
        assertEquals("酸梅汤", sent.getString("goods_name"));
        assertEquals("55", sent.getString("logo"));
        assertEquals("1", sent.getString("status"));
        assertEquals("8", sent.getString("discount_num"));
        // The publishing screen closes once createGoods is answered, and then shows its success
        // toast.
        TestBackend.idleUntil("the goods published", release::isFinishing);
        assertEquals("发布商品成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsClassesAreAddedRenamedAndDeleted() throws Exception {
        MyShopReleaseGoodsActivity release = openRelease();
        release.findViewById(R.id.cagety_layout).performClick();
        MyShopReleaseGoodsCheckTypeActivity classes = opened(release, MyShopReleaseGoodsCheckTypeActivity.class);
        ListView list = (ListView) classes.findViewById(R.id.list_view);
        // The row read is the first class, 面食.
        View first = ShopScreens.rows(list, 2);
        assertEquals("面食", text(first, R.id.name_tv));

        // The add answer is queued before the add screen is opened.
        mBackend.answer("Store/MyStoreGoods/addGoodsClass", "{}");
        classes.findViewById(R.id.add_type_tv).performClick();
        // Peeked before the add screen opens, so returnTo can answer it.
        Intent add = shadowOf(classes).peekNextStartedActivityForResult().intent;
        MyShopAddGoodsCheckTypeActivity adding = opened(classes, MyShopAddGoodsCheckTypeActivity.class);
        ((EditText) adding.findViewById(R.id.comment_et)).setText("小吃");
        adding.findViewById(R.id.sure_tv).performClick();
        // The add request carries the typed name 小吃 as gc_name.
        assertEquals("小吃", new JSONObject(TestBackend.awaitRequest("Store/MyStoreGoods/addGoodsClass").body).getString("gc_name"));
        TestBackend.idleUntil("the class added", adding::isFinishing);
        // The three-class answer replaces the two-class one before returning, so the reload after
        // the add lists 小吃 as a third row.
        mBackend.answer(CLASSES, "[{\"gc_id\":\"4\",\"gc_name\":\"面食\",\"store_id\":\"88\"},"
                + "{\"gc_id\":\"5\",\"gc_name\":\"饮品\",\"store_id\":\"88\"},{\"gc_id\":\"6\",\"gc_name\":\"小吃\",\"store_id\":\"88\"}]");
        ShopScreens.returnTo(classes, add, adding);
        // Waits until three classes are drawn.
        ShopScreens.rows(list, 3);

        mBackend.answer("Store/MyStoreGoods/updateGoodsClass", "{}");
        // Row 0, 面食 with gc_id 4, opens the rename screen filled with its name.
        list.getAdapter().getView(0, null, list).findViewById(R.id.edit_tv).performClick();
        GoodsTypeModifyActivity rename = opened(classes, GoodsTypeModifyActivity.class);
        EditText name = (EditText) rename.findViewById(R.id.modify_et);
        assertEquals("面食", name.getText().toString());
        name.setText("面条");
        rename.findViewById(R.id.modify_complete_tv).performClick();
        // The rename request carries class 4 and the new name.
        JSONObject renamed = new JSONObject(TestBackend.awaitRequest("Store/MyStoreGoods/updateGoodsClass").body);
        assertEquals("4", renamed.getString("gc_id"));
        assertEquals("面条", renamed.getString("gc_name"));

        mBackend.answer("Store/MyStoreGoods/removeGoodsClass", "{}");
        // Row 2 is the added 小吃, gc_id 6. Its delete sends the request straight from the tap, with
        // no dialog in between.
        list.getAdapter().getView(2, null, list).findViewById(R.id.del_tv).performClick();
        assertEquals("6", new JSONObject(TestBackend.awaitRequest("Store/MyStoreGoods/removeGoodsClass").body).getString("gc_id"));
    }

    @Test
    public void aGoodsItemIsEditedWithANewName() throws Exception {
        mBackend.answer("Store/MyStoreGoods/updateGoods", "{}");
        // The update is called directly on a biz object built with null. Its inputs are goods 301,
        // class 4, logo 55 and the new name, and only the goods_name sent is checked.
        new MyShopUpdateGoodsBiz(null).requestEdit(301, 4, "55", "牛肉拉面", "12.5", "5", 1, "", "0", "0", "0");
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStoreGoods/updateGoods").body);
        assertEquals("牛肉拉面", sent.optString("goods_name"));
    }

    @Test
    public void aGoodsItemWithoutItsPhotoIsNotPublished() throws Exception {
        MyShopReleaseGoodsActivity release = openRelease();
        ((EditText) release.findViewById(R.id.goods_name_et)).setText("酸梅汤");
        // Publishing with a name but no photo.
        release.findViewById(R.id.now_release_tv).performClick();

        // The toast asks for the small picture that was never uploaded.
        assertEquals("您尚未上传小图！", ShadowToast.getTextOfLatestToast());
        // One idle with a condition already true lets queued work run, so a request sent by the
        // tap would be recorded before the check.
        TestBackend.idleUntil("the screen to settle", () -> true);
        // No createGoods request may have been sent.
        assertNull(mBackend.last(RELEASE));
    }

    /** My goods, opened from the office grid of the shop's home. */
    private MyShopGoodsManageActivity openGoods() throws Exception {
        // The shop home is opened on the Work tab, and office(main, 1) is the entry that opens
        // goods management.
        MainActivity main = ShopScreens.openShopHome(mBackend);
        ShopScreens.office(main, 1);
        return opened(main, MyShopGoodsManageActivity.class);
    }

    /** The publishing screen, from my goods; the shop has the classes 面食 and 饮品. */
    private MyShopReleaseGoodsActivity openRelease() throws Exception {
        // Answered first, because the class picker that publishing opens loads this list.
        mBackend.answer(CLASSES, "[{\"gc_id\":\"4\",\"gc_name\":\"面食\",\"store_id\":\"88\"},"
                + "{\"gc_id\":\"5\",\"gc_name\":\"饮品\",\"store_id\":\"88\"}]");
        MyShopGoodsManageActivity goods = openGoods();
        // releace_layout on goods management opens the publishing screen.
        goods.findViewById(R.id.releace_layout).performClick();
        return opened(goods, MyShopReleaseGoodsActivity.class);
    }
}
