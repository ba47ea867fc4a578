/*
 * Runs buying through the shop screens: a followed goods item opened from the Me tab, its cart
 * checked out for one store, and a VIP package ordered and then left unpaid after a cancelled
 * payment. setUp only signs in; openFollowedGoods answers the follow list and goods detail and
 * clicks through MainActivity to GoodsDetailActivity, which the first two tests start from. The
 * VIP test builds MemberOpenActivity directly and answers every path it and its payment screen
 * call before clicking. Requests are read back with TestBackend.awaitRequest or mBackend.last to
 * check ids and quantities.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityShopConfirmActivity;
import com.app.xmmj.mine.activity.MyConcemActivity;
import com.app.xmmj.shop.activity.CartActivity;
import com.app.xmmj.shop.activity.GoodsDetailActivity;
import com.app.xmmj.shop.activity.MemberOpenActivity;
import com.app.xmmj.shop.activity.MemberOpenPayActivity;
import com.app.xmmj.shop.activity.MemberPrivilegeDetailActivity;
import com.app.xmmj.shop.activity.MemberPrivilegeDetailListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying: a goods item opened from what I follow (follow, put in the cart), the cart checked out
 * for one store, and VIP membership.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyingTest {

    /**
     * Path the goods detail loads from; the request made to it is checked for goods_id.
     */
    private static final String GOODS = "Store/Store/goodsDetail";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
    }

    @Test
    public void aFollowedGoodsItemShowsItsDetailGoesInTheCartAndCanBeUnfollowed() throws Exception {
        GoodsDetailActivity goods = openFollowedGoods();
        // The price shows with ¥ and two decimals, from goods_pay_price "12.50".
        assertEquals("¥12.50", text(goods.getWindow().getDecorView(), R.id.discount_price_tv));
        assertEquals("月售30", text(goods.getWindow().getDecorView(), R.id.sales_num_tv));
        assertEquals("（库存剩余5）", text(goods.getWindow().getDecorView(), R.id.storage_tv));
        assertEquals("老王面馆", text(goods.getWindow().getDecorView(), R.id.store_name_tv));
        // goods_id "301" comes from the followed row's collect_id.
        assertEquals("301", new JSONObject(mBackend.last(GOODS).body).getString("goods_id"));

        goods.findViewById(R.id.add_iv).performClick();
        // One tap takes the quantity from 0 to 1; the total text then carries two spaces after ¥.
        assertEquals("1", text(goods.getWindow().getDecorView(), R.id.quantity_tv));
        assertEquals("¥  12.50", text(goods.getWindow().getDecorView(), R.id.total_price_tv));

        mBackend.answer("Member/Member/delcollect", "{}");
        goods.findViewById(R.id.more_iv).performClick();
        // collect_tv sits in the menu that more_iv opens, so the two clicks must come in this
        // order.
        goods.findViewById(R.id.collect_tv).performClick();
        TestBackend.await(goods, R.id.collect_notice_tv, "取消成功");
        // The unfollow sends the goods id as collect_id.
        assertEquals("301", new JSONObject(mBackend.last("Member/Member/delcollect").body).getString("collect_id"));
    }

    @Test
    public void theCartSettlesTheCheckedGoodsOfOneStore() throws Exception {
        GoodsDetailActivity goods = openFollowedGoods();
        // Two taps give quantity 2, which the cart shows as ×2.
        goods.findViewById(R.id.add_iv).performClick();
        goods.findViewById(R.id.add_iv).performClick();
        goods.findViewById(R.id.shop_cart_icon_iv).performClick();
        CartActivity cart = opened(goods, CartActivity.class);

        ExpandableListView list = (ExpandableListView) cart.findViewById(R.id.cart_el);
        // Group 0 is the store and child 0 of it the noodles line; both are built from the
        // adapter.
        View store = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("老王面馆", text(store, R.id.cart_group_name_tv));
        View line = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("牛肉面", text(line, R.id.cart_child_goods_name_tv));
        assertEquals("×2", text(line, R.id.cart_child_quantity_tv));

        // 2 × 12.50 = 25.00, written with the full-width ￥; the settle button counts the 2 items.
        assertEquals("￥25.00", text(cart.getWindow().getDecorView(), R.id.total_tv));
        assertEquals("结算（2）", text(cart.getWindow().getDecorView(), R.id.settlement_tv));
        mBackend.answer("Store/MemberBuy/cart", "{\"amount\":\"0\"}");
        cart.findViewById(R.id.settlement_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MemberBuy/cart").body);
        // store_id "88" comes from the goods answer's store_id.
        assertEquals("88", sent.getString("store_id"));
        assertEquals(2, sent.getJSONArray("goods").getJSONObject(0).getInt("goods_num"));
        // The confirmation screen starts only after the cart answer arrives, so its start is
        // polled for.
        TestBackend.idleUntil("the order confirmation", () -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(CityShopConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("88", confirm.getStringExtra("extra:shop_id"));
    }

    @Test
    public void aVipPackageIsOrderedAndItsPaymentLeftUnpaid() throws Exception {
        // nickname 小明 fills member_name_tv, auth "1" shows as "实名用户", and the one privilege
        // becomes one row.
        mBackend.answer("Member/Member/memberVIP", "{\"member_degree\":2,\"auth\":\"1\",\"nickname\":\"小明\","
                + "\"privilege\":[{\"name\":\"免费通话\",\"content\":\"每月100分钟\"}]}");
        mBackend.answer("Member/Member/memberLevelNew", "{\"top\":[{\"name\":\"超级办公\",\"content\":\"不限人数\"}],"
                + "\"bottom\":[{\"name\":\"专属客服\",\"content\":\"一对一\"}]}");
        // Two packages, types 1 and 2; only one reaches the grid, and the order sends type "1"
        // with vipid 5, the first package's values.
        mBackend.answer("Member/Member/vipList", "[{\"id\":\"5\",\"name\":\"一年\",\"type\":1,\"price\":98},"
                + "{\"id\":\"6\",\"name\":\"一年\",\"type\":2,\"price\":198}]");
        // pay_id 77 is sent on by the cash payment request as "77".
        mBackend.answer("Member/Member/orderVIP", "{\"pay_id\":77,\"order_amount\":98}");
        mBackend.answer("Member/MemberWallet/index", "{\"cash\":\"0\"}");
        mBackend.answer("Store/MemberBuy/cashPay", "{\"notify_url\":\"\"}");
        // Screens that need VIP (a call, a camera beyond the limit) open it so, without extras.
        MemberOpenActivity vip = Robolectric.buildActivity(MemberOpenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberOpenActivity.class)).setup().get();
        TestBackend.await(vip, R.id.member_name_tv, "小明");
        assertEquals("实名用户", text(vip.getWindow().getDecorView(), R.id.real_btn));
        View privilege = ShopScreens.rows((ListView) vip.findViewById(R.id.privilege_listView), 1);
        assertEquals("免费通话", text(privilege, R.id.title_tv));

        vip.findViewById(R.id.privilege_detail_rl).performClick();
        // The levels screen is opened from the vip screen, and the level screen from it, each by
        // one click.
        MemberPrivilegeDetailListActivity levels = opened(vip, MemberPrivilegeDetailListActivity.class);
        levels.findViewById(R.id.privilege_vip_ll).performClick();
        MemberPrivilegeDetailActivity level = opened(levels, MemberPrivilegeDetailActivity.class);
        assertEquals("VIP用户拥有的特权", text(level.getWindow().getDecorView(), R.id.title_tv));
        // The bottom entry of the level answer, 专属客服, fills the unused-privilege list.
        View lacking = ShopScreens.rows((ListView) level.findViewById(R.id.privilege_unuse_detail_listView), 1);
        assertEquals("专属客服", text(lacking, R.id.title_tv));

        vip.findViewById(R.id.member_open_tv).performClick();
        GridView periods = (GridView) vip.findViewById(R.id.buy_gv);
        // The package grid fills after member_open_tv's request, so its adapter and count are
        // polled.
        TestBackend.idleUntil("the VIP packages", () -> periods.getAdapter() != null && periods.getAdapter().getCount() == 1);
        periods.performItemClick(null, 0, 0);
        // Clicking position 0 picks the 98 package; its price shows as "98.0".
        assertEquals("98.0", text(vip.getWindow().getDecorView(), R.id.value_tv));
        vip.findViewById(R.id.immediately_open_tv).performClick();
        JSONObject order = new JSONObject(TestBackend.awaitRequest("Member/Member/orderVIP").body);
        assertEquals("1", order.getString("type"));
        assertEquals(5, order.getInt("vipid"));

        TestBackend.idleUntil("the payment screen", () -> shadowOf(vip).peekNextStartedActivity() != null);
        MemberOpenPayActivity pay = opened(vip, MemberOpenPayActivity.class);
        pay.findViewById(R.id.ali_rela).performClick();
        pay.findViewById(R.id.confirm_tv).performClick();
        // The toast is polled for because the payment answer is asynchronous; the pay screen stays
        // open after it.
        TestBackend.idleUntil("the payment's answer", () -> "支付宝支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("77", new JSONObject(mBackend.last("Store/MemberBuy/cashPay").body).getString("pay_id"));
        assertFalse(pay.isFinishing());
    }

    /** The goods item "牛肉面" (goods 301 of shop 88) opened from the Me tab's follows. */
    private GoodsDetailActivity openFollowedGoods() throws Exception {
        // One follow, collect_id "301" of type "1", which the detail request later uses as
        // goods_id.
        mBackend.answer("Member/Member/mycollect", "[{\"collect_id\":\"301\",\"type\":\"1\",\"name\":\"牛肉面\","
                + "\"goods_price\":12.5,\"logo\":\"\",\"createtime\":\"2020-03-05 14:20:00\"}]");
        mBackend.answer(GOODS, new JSONObject().put("goods_id", "301").put("store_id", "88")
                .put("store_name", "老王面馆").put("goods_name", "牛肉面").put("goods_price", "12.50")
                .put("goods_pay_price", "12.50").put("discount", "0").put("card", "0").put("salenum", "30")
                .put("storage", "5").put("comment_count", "8").put("comment_num", "8").put("min_price", "0")
                .put("favorites", 1).put("goods_content", "手工拉面，牛骨汤底").put("logo", "").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        ((GridView) main.findViewById(R.id.tools_grid_view)).performItemClick(null, 2, 2);
        MyConcemActivity follows = opened(main, MyConcemActivity.class);
        ListView list = ((PullToRefreshListView) follows.findViewById(R.id.pull_lv)).getRefreshableView();
        View row = ShopScreens.rows(list, 1);
        // The row position is offset by the header views, so first is the followed row.
        int first = list.getHeaderViewsCount();
        list.performItemClick(row, first, first);
        GoodsDetailActivity goods = opened(follows, GoodsDetailActivity.class);
        // Waits for the goods detail to load so callers read loaded text.
        TestBackend.await(goods, R.id.store_name_tv, "老王面馆");
        return goods;
    }
}
