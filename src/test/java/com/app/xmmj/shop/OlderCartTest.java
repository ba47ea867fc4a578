/*
 * Exercises the older cart, goods page and favourite goods screens. Each one is built directly
 * from the intent or fragment its caller would pass. Each test queues backend answers by path
 * before building the screen, waits for the loaded list or text, then taps through the screen. It
 * then checks the request body or the totals and toasts shown. Cart tests read the
 * ExpandableListView through its adapter, where group rows are shops and child rows are their
 * goods. twoShopsCart and deleteNoodles build and trim the two-shop cart that two of the tests
 * share.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CartActivity;
import com.app.xmmj.activity.GoodsDetailActivity;
import com.app.xmmj.activity.NearbyOrderConfirmActivity;
import com.app.xmmj.fragment.FavoriteGoodsFragment;
import com.app.xmmj.shop.bean.Goods;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * The older cart, goods page and favourite goods. Nothing in the running app opens them (the Shop
 * tab uses the shop package's cart and goods page); each is opened as its caller would open it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderCartTest {

    /**
     * Backend from sign-in, used to queue answers and read the requests sent.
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
    public void aShopsGoodsInTheCartAreChosenAndOrdered() throws Exception {
        // One shop, 88: 2 × 12.5 for 牛肉面 and 1 × 6 for 酸梅汤, so its chosen total is 25 + 6 = 31.
        mBackend.answer("index.php?act=member_cart&op=index", "[{\"shopid\":\"88\",\"name\":\"老王面馆\",\"minprice\":20,\"goods\":["
                + "{\"goods_id\":\"301\",\"goods_name\":\"牛肉面\",\"goods_num\":2,\"goods_price\":12.5,\"store_name\":\"老王面馆\"},"
                + "{\"goods_id\":\"302\",\"goods_name\":\"酸梅汤\",\"goods_num\":1,\"goods_price\":6,\"store_name\":\"老王面馆\"}]}]");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().get();
        ExpandableListView shops = (ExpandableListView) cart.findViewById(R.id.shopping_car_el);
        // The cart is ready once its single shop group is in the adapter.
        TestBackend.idleUntil("the cart", () -> shops.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("老王面馆", text(shops.getExpandableListAdapter().getGroupView(0, true, null, shops), R.id.group_tv));
        // Ordering before any shop is chosen only shows a toast asking for one.
        cart.findViewById(R.id.order_btn).performClick();
        assertEquals("请选择店铺商品", ShadowToast.getTextOfLatestToast());

        // Flat position 0 is the shop's group row, and tapping it chooses the shop.
        shops.performItemClick(null, 0, 0);
        // The shop's last goods line has a total of its own; this one is at the bottom.
        assertEquals("合计：¥31.0", text(cart.findViewById(R.id.bottom_layout), R.id.total_price_tv));
        cart.findViewById(R.id.order_btn).performClick();
        // The order button starts the confirm screen, and that screen is then built from the very
        // intent the cart sent.
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(NearbyOrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        NearbyOrderConfirmActivity confirm = Robolectric.buildActivity(NearbyOrderConfirmActivity.class, order).setup().get();
        // The confirm screen shows the same 31.0, without the label the cart puts in front of it.
        assertEquals("¥31.0", text(confirm, R.id.total_tv));
    }

    @Test
    public void aShopsLastGoodsDeletedFromTheCartLeavesTheOtherShop() throws Exception {
        CartActivity cart = twoShopsCart();
        ExpandableListView shops = (ExpandableListView) cart.findViewById(R.id.shopping_car_el);
        deleteNoodles(shops);
        // Deleting the noodle shop's only goods removes its group, which leaves 阿明奶茶 at group 0.
        TestBackend.idleUntil("the noodle shop gone", () -> shops.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("阿明奶茶", text(shops.getExpandableListAdapter().getGroupView(0, true, null, shops), R.id.group_tv));
    }

    @Test
    public void aChosenShopStaysChosenWhenAnotherShopsLastGoodsIsDeleted() throws Exception {
        CartActivity cart = twoShopsCart();
        ExpandableListView shops = (ExpandableListView) cart.findViewById(R.id.shopping_car_el);
        // Flat position 2 is the tea shop's group row: the noodle shop's row is at 0 and its one
        // goods row at 1. The total is 2 × 8 = 16.
        shops.performItemClick(null, 2, 2);
        assertEquals("合计：¥16", text(cart.findViewById(R.id.bottom_layout), R.id.total_price_tv));
        deleteNoodles(shops);
        // Waits until the noodle shop's group is gone from the adapter.
        TestBackend.idleUntil("the noodle shop gone", () -> shops.getExpandableListAdapter().getGroupCount() == 1);
        // the tea shop is still the chosen one, so a tap on it leaves it
        shops.performItemClick(null, 0, 0);
        // A total of 0 shows this tap unchose the tea shop, which happens only if it was still
        // chosen after the delete.
        assertEquals("合计：¥0", text(cart.findViewById(R.id.bottom_layout), R.id.total_price_tv));
    }

    /** The cart of 老王面馆 (one 牛肉面) and 阿明奶茶 (two 奶茶), as loaded. */
    private CartActivity twoShopsCart() {
        // Two shops: 88 with one 牛肉面 at 12.5, and 89 with two 奶茶 at 8 each.
        mBackend.answer("index.php?act=member_cart&op=index", "[{\"shopid\":\"88\",\"name\":\"老王面馆\",\"minprice\":20,\"goods\":["
                + "{\"goods_id\":\"301\",\"goods_name\":\"牛肉面\",\"goods_num\":1,\"goods_price\":12.5,\"store_name\":\"老王面馆\"}]},"
                + "{\"shopid\":\"89\",\"name\":\"阿明奶茶\",\"minprice\":10,\"goods\":["
                + "{\"goods_id\":\"401\",\"goods_name\":\"奶茶\",\"goods_num\":2,\"goods_price\":8,\"store_name\":\"阿明奶茶\"}]}]");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup().get();
        ExpandableListView shops = (ExpandableListView) cart.findViewById(R.id.shopping_car_el);
        // Waits for both shop groups to be loaded.
        TestBackend.idleUntil("the cart", () -> shops.getExpandableListAdapter().getGroupCount() == 2);
        return cart;
    }

    /** The 牛肉面's minus, and yes to deleting it. */
    private static void deleteNoodles(ExpandableListView shops) {
        // With goods_num 1, the minus on group 0's first child brings up a delete dialog, and its
        // positive button confirms the delete.
        shops.getExpandableListAdapter().getChildView(0, 0, true, null, shops).findViewById(R.id.minus_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    }

    @Test
    public void aGoodsIsFollowedFromItsPageAndAFavouriteAddedToTheCart() throws Exception {
        // The detail answer has 40 sold and favorites 0, and the follow tap below must send
        // favorites_add.
        mBackend.answer("index.php?act=store&op=goods_detail", new JSONObject().put("goods_id", "301").put("goods_price", 12.5)
                .put("goods_salenum", 40).put("goods_content", "手擀面，牛骨汤").put("favorites", 0).toString());
        mBackend.answer("index.php?act=member_favorites&op=favorites_add", "{}");
        // The goods passed in the intent carries only id, name and price, and the page loads the
        // rest through goods_detail.
        Goods noodles = new Goods();
        noodles.goods_id = "301";
        noodles.goods_name = "牛肉面";
        noodles.goods_price = new BigDecimal("12.5");
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("extra:goods_item", noodles))
                .setup().get();
        // The sales text comes from goods_salenum 40 and marks the detail as loaded.
        TestBackend.await(page, R.id.sales_tv, "已售出40");
        assertEquals("手擀面，牛骨汤", text(page, R.id.goods_detail_tv));
        // The follow icon sends favorites_add for goods 301.
        page.findViewById(R.id.collection_iv).performClick();
        assertEquals("301", new JSONObject(TestBackend.awaitRequest("index.php?act=member_favorites&op=favorites_add").body)
                .getString("goods_id"));
        // The toast confirms the follow once its answer is handled.
        TestBackend.idleUntil("the goods followed", () -> "关注成功~".equals(ShadowToast.getTextOfLatestToast()));

        // The favourites answer keeps the price as the string 12.50, which the cell shows after ¥
        // and a space.
        mBackend.answer("index.php?act=member_favorites&op=favorites_list", "[{\"favorite_id\":\"9\",\"goods_id\":\"301\","
                + "\"goods_name\":\"牛肉面\",\"goods_price\":\"12.50\",\"goods_pic\":\"\"}]");
        mBackend.answer("index.php?act=member_cart&op=cart_add", "{}");
        // A plain FragmentActivity hosts the fragment in its content view.
        // executePendingTransactions attaches the fragment at once, so its grid can be found.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FavoriteGoodsFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        GridView favourites = (GridView) host.findViewById(R.id.grid_view);
        // Waits for the one answered favourite.
        TestBackend.idleUntil("my favourites", () -> favourites.getAdapter().getCount() == 1);
        android.view.View cell = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("¥ 12.50", text(cell, R.id.real_tv));
        // The cell's logo image adds the goods to the cart, and the request lists it as the first
        // of items.
        cell.findViewById(R.id.logo_iv).performClick();
        assertEquals("301", new JSONObject(TestBackend.awaitRequest("index.php?act=member_cart&op=cart_add").body)
                .getJSONArray("items").getJSONObject(0).getString("goods_id"));
        TestBackend.idleUntil("the goods in the cart", () -> "加入购物车成功~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGoodsPageCrossesOutTheMarketPriceBesideItsPrice() throws Exception {
        // The detail answer has goods_price 12.5 and market_price 15.
        mBackend.answer("index.php?act=store&op=goods_detail", new JSONObject().put("goods_id", "301").put("goods_price", 12.5)
                .put("market_price", 15).put("goods_salenum", 40).toString());
        Goods noodles = new Goods();
        noodles.goods_id = "301";
        noodles.goods_price = new BigDecimal("12.5");
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("extra:goods_item", noodles))
                .setup().get();
        TestBackend.await(page, R.id.sales_tv, "已售出40");
        // The price is shown as the bare 12.5, while the market price 15 is shown as ¥15.0 in
        // org_price_tv.
        assertEquals("12.5", text(page, R.id.real_price_tv));
        assertEquals("¥15.0", text(page, R.id.org_price_tv));
    }
}
