/*
 * Drives the shop's buyer-facing screens, starting from the shop home inside MainActivity. Those
 * screens are the order list and order detail, the review list with its reply bar, and the money
 * flow. Each test sets backend replies first and then reaches a screen through ShopScreens.office
 * or tool with a module index. It then checks the rows that replies produced, and the body of the
 * update or reply request a click sends. Shipping and deleting an order both post to the same
 * UPDATE path and differ only in the fields they send.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.shop.activity.MyShopEvaluateActivity;
import com.app.xmmj.shop.activity.MyShopMoneyManagementActivity;
import com.app.xmmj.shop.activity.MyShopOrderDetailActivity;
import com.app.xmmj.shop.activity.MyShopOrderManageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the shop's buyers do, from the shop's home on the Work tab: their orders (one shipped),
 * their reviews (one answered) and the money they bring.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest {

    /**
     * One path serves both actions: shipping sends seller_status, deleting sends seller_del. The
     * tests tell them apart by those fields.
     */
    private static final String UPDATE = "Store/MyStoreOrder/updateOrder";
    /**
     * A single item, for the tests where the item count does not matter. The shipping test builds
     * its own with goods_num 2.
     */
    private static final String GOODS = "[{\"goods_id\":\"301\",\"goods_name\":\"牛肉面\",\"goods_num\":1,\"goods_price\":12.5,"
            + "\"discount\":\"0\",\"card\":\"0\"}]";

    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
        // Every test starts on the shop home opened with the signed-in backend. The store_id "88"
        // asserted in the requests below comes from that shop.
        mMain = ShopScreens.openShopHome(mBackend);
    }

    @Test
    public void aPaidOrderIsShippedFromItsDetail() throws Exception {
        // goods_num 2 is what makes the row read "共2件商品". The row shows the item count, not the
        // number of goods entries.
        String goods = "[{\"goods_id\":\"301\",\"goods_name\":\"牛肉面\",\"goods_num\":2,\"goods_price\":12.5,\"discount\":\"0\",\"card\":\"0\"}]";
        mBackend.answer("Store/MyStoreOrder/orderList", "[{\"order_id\":\"9001\",\"order_sn\":\"S20200305\",\"buyer_name\":\"李四\","
                + "\"seller_status\":2,\"buyer_status\":2,\"pay_amount\":\"25.00\",\"order_amount\":\"25.00\",\"goods\":" + goods + "}]");
        // prepare_delivery_count feeds the count shown on the third status tab.
        mBackend.answer("Store/MyStoreOrder/getSellerOrderMessageTotal", "{\"seller_order_all_count\":1,\"prepare_delivery_count\":1}");
        mBackend.answer("Store/MyStoreOrder/orderDetail", "{\"order_id\":\"9001\",\"order_sn\":\"S20200305\",\"store_id\":\"88\","
                + "\"buyer_name\":\"李四\",\"seller_status\":\"2\",\"pay_amount\":\"25.00\",\"order_amount\":\"25.00\","
                + "\"add_time\":\"2020-03-05 12:00\",\"goods\":" + goods + ",\"address\":{\"name\":\"李四\",\"phone\":\"13900139000\","
                + "\"address\":\"中山路1号\"}}");
        mBackend.answer(UPDATE, "{}");
        ShopScreens.office(mMain, 2);
        MyShopOrderManageActivity orders = opened(mMain, MyShopOrderManageActivity.class);
        // The order list is requested for the shop opened on the home screen, identified by
        // store_id.
        assertEquals("88", new JSONObject(TestBackend.awaitRequest("Store/MyStoreOrder/orderList").body).getString("store_id"));

        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.all_order_listview)).getRefreshableView();
        View row = ShopScreens.rows(list, 1);
        assertEquals("李四", text(row, R.id.store_name_tv));
        assertEquals("共2件商品", text(row, R.id.goods_number_tv));
        RadioGroup tabs = (RadioGroup) orders.findViewById(R.id.radio_group);
        // The tab labels are filled in by a separate request, so the test idles until tab 2 reads
        // "待发货(1)" from prepare_delivery_count 1.
        TestBackend.idleUntil("the unread counts", () -> "待发货(1)".equals(((android.widget.TextView) tabs.getChildAt(2)).getText().toString()));
        int first = list.getHeaderViewsCount();
        // The pull-to-refresh list adds header views, so the first order sits at the header count,
        // not at 0.
        list.performItemClick(row, first, first);

        MyShopOrderDetailActivity detail = opened(orders, MyShopOrderDetailActivity.class);
        TestBackend.await(detail, R.id.consignee_address_tv, "收货地址：中山路1号");
        // seller_status "2" shows as "已付款" and leaves the delivery button visible.
        assertEquals("已付款", text(detail, R.id.is_payed_btn));
        // pay_amount and order_amount are both 25.00 here, so the money shown is "¥25.00"
        // whichever field the screen uses.
        assertEquals("¥25.00", text(detail, R.id.goods_money_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.immediate_delivery_rela).getVisibility());
        detail.findViewById(R.id.immediate_delivery_rela).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(UPDATE).body);
        assertEquals("9001", sent.getString("order_id"));
        // Shipping after the confirm dialog moves the order from seller_status 2 to "3". The
        // detail screen then closes itself.
        assertEquals("3", sent.getString("seller_status"));
        TestBackend.idleUntil("the detail closed on the shipping", detail::isFinishing);
    }

    @Test
    public void aRefundedOrderIsDeletedFromTheList() throws Exception {
        View row = ShopScreens.rows(refundedOrders(), 1);
        // With seller_status 5 and drawback_status "3", the row's cancel button turns into "删除订单".
        assertEquals("删除订单", text(row, R.id.cancel_order_tv));
        row.findViewById(R.id.cancel_order_tv).performClick();
        confirmDeleted();
    }

    @Test
    public void aRefundedOrderIsDeletedFromItsDetail() throws Exception {
        // The detail is answered with the same refunded state, given as strings here while the
        // list gives seller_status as the number 5.
        mBackend.answer("Store/MyStoreOrder/orderDetail", "{\"order_id\":\"9002\",\"store_id\":\"88\",\"buyer_name\":\"李四\","
                + "\"seller_status\":\"5\",\"drawback\":{\"drawback_status\":\"3\"},\"goods\":" + GOODS + "}");
        ListView list = refundedOrders();
        int first = list.getHeaderViewsCount();
        list.performItemClick(ShopScreens.rows(list, 1), first, first);
        // refundedOrders returns only the list, so the orders activity is recovered from the
        // list's context in order to find the detail it opened.
        MyShopOrderDetailActivity detail = opened((Activity) list.getContext(), MyShopOrderDetailActivity.class);
        // A done refund shows as "已退款" on the detail's status button.
        TestBackend.await(detail, R.id.is_payed_btn, "已退款");
        detail.findViewById(R.id.dele_order_rela).performClick();
        confirmDeleted();
    }

    /** Opens the shop's orders, where one order's refund is done, and returns their list. */
    private ListView refundedOrders() throws Exception {
        // Sets the refunded order and the UPDATE reply before opening the orders, because the list
        // is requested as the screen opens.
        mBackend.answer("Store/MyStoreOrder/orderList", "[{\"order_id\":\"9002\",\"store_id\":\"88\",\"buyer_name\":\"李四\","
                + "\"seller_status\":5,\"buyer_status\":2,\"drawback\":{\"drawback_status\":\"3\"},\"goods\":" + GOODS + "}]");
        mBackend.answer(UPDATE, "{}");
        ShopScreens.office(mMain, 2);
        return ((PullToRefreshListView) opened(mMain, MyShopOrderManageActivity.class).findViewById(R.id.all_order_listview))
                .getRefreshableView();
    }

    private void confirmDeleted() throws Exception {
        // Deleting, whether from the row or from the detail, asks for confirmation in a
        // PopupWindow rather than a dialog, so the window is taken from the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest(UPDATE).body);
        assertEquals("9002", sent.getString("order_id"));
        // Deletion is sent as seller_del "1" on the same update path. The order stays identified
        // by order_id.
        assertEquals("1", sent.getString("seller_del"));
    }

    @Test
    public void aBuyersReviewIsAnswered() throws Exception {
        mBackend.answer("Store/MyStoreComment/commentList", "[{\"comment_id\":\"1\",\"order_id\":\"9001\",\"nickname\":\"李四\","
                + "\"comment\":\"汤很鲜\",\"appraise\":\"1\",\"add_time\":\"2020-03-06\"},{\"comment_id\":\"2\",\"order_id\":\"9002\","
                + "\"nickname\":\"张三\",\"comment\":\"面凉了\",\"appraise\":\"0\",\"add_time\":\"2020-03-07\"}]");
        mBackend.answer("Store/MyStoreComment/commentReply", "{}");
        ShopScreens.tool(mMain, 3);
        MyShopEvaluateActivity reviews = opened(mMain, MyShopEvaluateActivity.class);

        ListView list = ((PullToRefreshListView) reviews.findViewById(R.id.pull_lv)).getRefreshableView();
        // The returned row carries the first of the two answered comments, as the assertions on it
        // show.
        View row = ShopScreens.rows(list, 2);
        assertEquals("汤很鲜", text(row, R.id.comment_tv));
        // appraise "1" is shown as "好评". The second comment's "0" is shown as "差评".
        assertEquals("好评", text(row, R.id.appraise_tv));
        assertEquals("差评", text(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list), R.id.appraise_tv));
        row.findViewById(R.id.reply_tv).performClick();
        // The reply bar sits outside the list. The loop climbs ancestors one at a time and stops
        // at the first one whose subtree holds rl_bottom.
        View page = list;
        while (page.findViewById(R.id.rl_bottom) == null) {
            page = (View) page.getParent();
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottom).getVisibility());
        ((EditText) page.findViewById(R.id.reply_et)).setText("谢谢光临");
        page.findViewById(R.id.sent_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStoreComment/commentReply").body);
        // The reply is tied to the order_id of the comment whose reply button was pressed, 9001
        // for the first row, not to comment_id.
        assertEquals("9001", sent.getString("order_id"));
        assertEquals("谢谢光临", sent.getString("comment"));
        View bar = page.findViewById(R.id.rl_bottom);
        // After a successful send the bar hides again. The reference is taken first so the lambda
        // checks the same view.
        TestBackend.idleUntil("the reply bar closed", () -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void theShopsMoneyFlowListsItsIncome() throws Exception {
        mBackend.answer("Store/MyStoreBill/billList", "[{\"id\":\"1\",\"order_sn\":\"S20200305\",\"amount\":\"25.00\",\"type\":\"1\","
                + "\"pay_time\":\"2020-03-05 12:00\"}]");
        ShopScreens.office(mMain, 3);
        MyShopMoneyManagementActivity money = opened(mMain, MyShopMoneyManagementActivity.class);

        View row = ShopScreens.rows(((PullToRefreshListView) money.findViewById(R.id.pull_lv)).getRefreshableView(), 1);
        assertEquals("订单收入", text(row, R.id.name_tv));
        // Amount "+25.00" is shown as given, sign included. type "1" is labelled "订单收入".
        assertEquals("+25.00", text(row, R.id.order_money));
        assertEquals("S20200305", text(row, R.id.order_number_tv));
        // last() reads the request already made, not one awaited: the row has appeared, so the
        // bill list request has already been sent.
        assertEquals("88", new JSONObject(mBackend.last("Store/MyStoreBill/billList").body).getString("store_id"));
    }
}
