/*
 * Drives the buyer's message screens under Robolectric. Each test queues JSON answers for the
 * message, order and chat endpoints, builds a message list activity with a plain Intent, clicks a
 * row and follows the started activity with opened. The message_type of the canned message decides
 * where the click leads: type 1 with an order_id goes to the order list, type 10 with a url goes
 * to a web page, and type 0 with a from_member_id goes to a left-message chat. Rows are clicked at
 * getHeaderViewsCount(), which is the adapter position of the first data row when the refreshable
 * list carries headers.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.EventActivity;
import com.app.xmmj.activity.MessageLeaveActivity;
import com.app.xmmj.activity.MyMessageActivity;
import com.app.xmmj.activity.MyOrderActivity;
import com.app.xmmj.activity.MyOrderDetailActivity;
import com.app.xmmj.activity.MyOrderMessageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older "Me" screens of a buyer: my messages, an order message opening my orders and an
 * order's detail, a web-page message opening its page, a member's message answered.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Signs in before every test; the backend it returns receives the answers queued by each
        // test.
        mBackend = ShopScreens.signIn();
    }

    @Test
    public void anOrderMessageOpensMyOrdersAndAnOrdersDetail() throws Exception {
        // msg_count "2" is what msg_tv must show, independent of the single message in msg_list.
        mBackend.answer("index.php?act=message&op=messageList", "{\"msg_count\":\"2\",\"msg_list\":[{\"message_id\":\"5\","
                + "\"message_type\":1,\"message_title\":\"订单已发货\",\"message_body\":\"牛肉面已发出\",\"order_id\":\"9001\"}]}");
        // One order holding two of goods 301; its row subtitle joins order_sn with that goods_num.
        mBackend.answer("index.php?act=member_order&op=order_list", "[{\"order_id\":\"9001\",\"order_sn\":\"S20200305\","
                + "\"store_name\":\"老王面馆\",\"state_desc\":\"待收货\",\"pay_amount\":\"25.00\","
                + "\"goods\":[{\"goods_id\":\"301\",\"goods_name\":\"牛肉面\",\"goods_num\":2}]}]");
        // The detail answer: order_amount feeds total_tv, and the address string of its one
        // address entry is what addr_tv must show.
        mBackend.answer("Store/MyStoreOrder/orderDetail", "{\"order_id\":\"9001\",\"order_sn\":\"S20200305\",\"order_amount\":\"25.00\","
                + "\"pay_type\":\"支付宝\",\"add_time\":\"2020-03-05 12:00\",\"address\":[{\"address_id\":\"3\",\"name\":\"小明\",\"phone\":\"13800138000\","
                + "\"address\":\"中山路1号\"}],\"goods\":[{\"goods_id\":\"301\",\"goods_name\":\"牛肉面\",\"goods_num\":2,\"goods_price\":12.5}]}");
        // The Me tab of the older app opens it so.
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
        // PullToRefreshListView wraps the actual ListView; rows and clicks go through
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.list_view)).getRefreshableView();
        // rows(list, n) is given the number of entries answered, and the row it returns is the
        // first, as the checks on its content show.
        View message = ShopScreens.rows(list, 1);
        assertEquals("订单已发货", text(message, R.id.row_title_tv));
        TestBackend.await(messages, R.id.msg_tv, "2");

        // The header count is the position of the first message, passed as both position and id.
        int first = list.getHeaderViewsCount();
        list.performItemClick(message, first, first);
        MyOrderActivity orders = opened(messages, MyOrderActivity.class);
        ListView orderList = ((PullToRefreshListView) orders.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        View order = ShopScreens.rows(orderList, 1);
        assertEquals("老王面馆", text(order, R.id.row_title_tv));
        // "共2件商品" comes from goods_num 2 of the order's single goods line.
        assertEquals("订单号：S20200305  共2件商品", text(order, R.id.row_sub_tv));

        orderList.performItemClick(order, orderList.getHeaderViewsCount(), orderList.getHeaderViewsCount());
        MyOrderDetailActivity detail = opened(orders, MyOrderDetailActivity.class);
        TestBackend.await(detail, R.id.addr_tv, "中山路1号");
        assertEquals("25.00", text(detail, R.id.total_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.at_layout).getVisibility());
        // The detail request carries order_id "9001", taken from the clicked order row.
        assertEquals("9001", new JSONObject(mBackend.last("Store/MyStoreOrder/orderDetail").body).getString("order_id"));
    }

    @Test
    public void aWebPageMessageOpensItsPageFromEitherMessageList() throws Exception {
        // A single type 10 message with a url and no body; msg_count "0" keeps the unread count
        // out of the check.
        String message = "{\"msg_count\":\"0\",\"msg_list\":[{\"message_id\":\"7\",\"message_type\":10,"
                + "\"message_title\":\"春季活动\",\"url\":\"http://server.example/spring.html\"}]}";
        // The same answer is queued for both list endpoints, so whichever one each screen asks
        // receives the web-page message.
        mBackend.answer("index.php?act=message&op=sys_message_list", message);
        mBackend.answer("index.php?act=message&op=messageList", message);
        // Both list screens must route a type 10 message the same way: to EventActivity with the
        // message's url.
        for (Class<? extends Activity> type : new Class[] {MyOrderMessageActivity.class, MyMessageActivity.class}) {
            Activity messages = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
            ListView list = ((PullToRefreshListView) messages.findViewById(R.id.list_view)).getRefreshableView();
            list.performItemClick(ShopScreens.rows(list, 1), list.getHeaderViewsCount(), list.getHeaderViewsCount());
            EventActivity page = opened(messages, EventActivity.class);
            // The shadow WebView records the last URL loaded, which must equal the message's url.
            assertEquals("http://server.example/spring.html", shadowOf((WebView) page.findViewById(R.id.event_wv)).getLastLoadedUrl());
        }
    }

    @Test
    public void aMessageFromAMemberIsAnsweredWithALeftMessage() throws Exception {
        // A type 0 message from member 8 to member 7; its title is the sender's name, which
        // becomes the chat title.
        mBackend.answer("index.php?act=message&op=messageList", "{\"msg_count\":\"0\",\"msg_list\":[{\"message_id\":\"6\","
                + "\"message_type\":0,\"message_title\":\"李四\",\"message_body\":\"面还有吗\",\"from_member_id\":\"8\","
                + "\"to_member_id\":\"7\"}]}");
        // Chat history with one entry, which the chat list must show.
        mBackend.answer("index.php?act=message&op=store_message", "[{\"id\":\"61\",\"type\":1,\"content\":\"面还有吗\","
                + "\"createtime\":\"2020-03-05 12:00:00\",\"time\":1583380800}]");
        // An empty object answer lets the send complete.
        mBackend.answer("index.php?act=message&op=to_store_message", "{}");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.list_view)).getRefreshableView();
        list.performItemClick(ShopScreens.rows(list, 1), list.getHeaderViewsCount(), list.getHeaderViewsCount());

        MessageLeaveActivity leave = opened(messages, MessageLeaveActivity.class);
        assertEquals("李四", text(leave, R.id.title_tv));
        ListView said = ((PullToRefreshListView) leave.findViewById(R.id.list_view)).getRefreshableView();
        assertEquals("面还有吗", text(ShopScreens.rows(said, 1), R.id.content_iv));
        ((EditText) leave.findViewById(R.id.input_et)).setText("还有，下午两点前");
        leave.findViewById(R.id.send_btn).performClick();
        // awaitRequest waits for the send; member_id must be the sender "8" from from_member_id,
        // not to_member_id "7".
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("index.php?act=message&op=to_store_message").body);
        assertEquals("8", sent.getString("member_id"));
        assertEquals("还有，下午两点前", sent.getString("message_body"));
    }

    @Test
    public void aPullDownKeepsTheLeftMessagesInTheirOrder() throws Exception {
        mBackend.answer("index.php?act=message&op=messageList", "{\"msg_count\":\"0\",\"msg_list\":[{\"message_id\":\"6\","
                + "\"message_type\":0,\"message_title\":\"李四\",\"message_body\":\"要两碗\",\"from_member_id\":\"8\","
                + "\"to_member_id\":\"7\"}]}");
        // Two history entries, older first: time 1583380800, then 60 seconds later.
        mBackend.answer("index.php?act=message&op=store_message", "[{\"id\":\"61\",\"type\":1,\"content\":\"面还有吗\","
                + "\"createtime\":\"2020-03-05 12:00:00\",\"time\":1583380800},{\"id\":\"62\",\"type\":1,\"content\":\"要两碗\","
                + "\"createtime\":\"2020-03-05 12:01:00\",\"time\":1583380860}]");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.list_view)).getRefreshableView();
        list.performItemClick(ShopScreens.rows(list, 1), list.getHeaderViewsCount(), list.getHeaderViewsCount());

        MessageLeaveActivity leave = opened(messages, MessageLeaveActivity.class);
        ListView said = ((PullToRefreshListView) leave.findViewById(R.id.list_view)).getRefreshableView();
        // Before the refresh, the first row holds the older entry, "面还有吗".
        assertEquals("面还有吗", text(ShopScreens.rows(said, 2), R.id.content_iv));
        // onRefresh(null) reloads the same answer; the check below asserts that the first row is
        // unchanged afterwards.
        leave.onRefresh(null);
        assertEquals("面还有吗", text(ShopScreens.rows(said, 2), R.id.content_iv));
    }
}
