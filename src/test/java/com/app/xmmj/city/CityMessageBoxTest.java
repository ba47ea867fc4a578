/*
 * Drives the city message box screens against answers registered on BackendStandIn. setUp signs in
 * and answers the home, profile and box endpoints. It then walks from the mine tab's order grid to
 * the order screen, through its settings popup to the box, and waits until the box's list shows
 * its delivery row. Each test registers the answer for the next endpoint before the click that
 * makes the screen request it. It then checks the opened screen's rows, or the JSON body the
 * screen sent, which it reads back with awaitRequest. mBox and mKinds are rebuilt in every setUp,
 * so no test depends on what another one left.
 */
package com.app.xmmj.city;

import static com.app.xmmj.TestBackend.await;
import static com.app.xmmj.city.CityScreens.click;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.city.CityScreens.row;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityMessageBoxActivity;
import com.app.xmmj.city.activity.CityMessageBoxBuyerAppraiseActivity;
import com.app.xmmj.city.activity.CityMessageBoxDeliveryNoticeActivity;
import com.app.xmmj.city.activity.CityMessageBoxNewsMessageActivity;
import com.app.xmmj.city.activity.CityMessageBoxOrderMessageActivity;
import com.app.xmmj.city.activity.CityMessageBoxSettingActivity;
import com.app.xmmj.city.activity.CityMessageBoxShopPersonalNewsActivity;
import com.app.xmmj.city.activity.CityMessageBoxUserMessageActivity;
import com.app.xmmj.city.activity.CityOrderManageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message box from my orders' menu: order messages with their notices and a reply to a
 * buyer's review, the news-desk messages with the comments on my articles, account messages, and
 * the box's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class CityMessageBoxTest {

    /**
     * Backend for this test only, returned by signIn; answers and failures are registered on it
     * per endpoint path, and the tests read the bodies it recorded.
     */
    private BackendStandIn mBackend;
    /**
     * Box screen reached at the end of setUp; every test starts its clicks from here.
     */
    private CityMessageBoxActivity mBox;
    /**
     * The box's kinds list; positions 0, 1 and 3 are clicked to open order, news-desk and account
     * messages.
     */
    private ListView mKinds;

    @Before
    public void setUp() throws Exception {
        mBackend = CityScreens.signIn();
        mBackend.answer("City/Index/index", CityData.INDEX);
        mBackend.answer("Member/My/index", CityData.ME);
        // Registered before MainActivity is built, because the whole chain of screens runs inside
        // setUp and the box asks for this endpoint when it opens.
        mBackend.answer("Communication/Message/index", CityData.BOX);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        // Waiting for the profile's nickname means the mine tab has loaded before the order grid
        // is clicked.
        await(main, R.id.nick_tv, "小明");
        ((GridView) main.findViewById(R.id.order_grid_view)).performItemClick(null, 0, 0);
        CityOrderManageActivity orders = opened(main, CityOrderManageActivity.class);
        orders.findViewById(R.id.setting_iv).performClick();
        // The order screen's settings icon shows a popup window, not a new activity, so the
        // message entry is taken from the application's latest popup rather than through opened().
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.message_rela).performClick();
        mBox = opened(orders, CityMessageBoxActivity.class);
        mKinds = list(mBox);
        // The box fills its list after a backend round trip; without this wait the tests' clicks
        // on mKinds could land on an empty list.
        TestBackend.idleUntil("the box's messages", () -> "您的订单已发货".equals(text(row(mKinds, 4, 0), R.id.content_tv)));
    }

    @Test
    public void orderMessagesOpenTheirNoticesAndABuyersReviewIsAnswered() throws Exception {
        // The order messages screen asks for its list as it opens, so the answer must be in place
        // before the click.
        mBackend.answer("Communication/Message/newOrderMessageList", CityData.ORDER_MESSAGES);
        click(mKinds, 0);
        CityMessageBoxOrderMessageActivity messages = opened(mBox, CityMessageBoxOrderMessageActivity.class);
        ListView rows = list(messages);
        assertEquals("买家评价了您的订单", text(row(rows, 2, 1), R.id.content_tv));

        // The same ORDER_MESSAGES data is reused as the delivery list's answer; the notice screen
        // reads its title from it.
        mBackend.answer("Communication/Message/deliveryMessageList", CityData.ORDER_MESSAGES);
        click(rows, 0);
        CityMessageBoxDeliveryNoticeActivity notices = opened(messages, CityMessageBoxDeliveryNoticeActivity.class);
        assertEquals("您购买的拌面已发货", text(row(list(notices), 2, 0), R.id.title_tv));

        // The review carries a reply whose comment is empty, so the row offers a reply; order_id
        // 703 must come back in the reply request.
        mBackend.answer("Communication/Message/commentMessageList", "[{\"order_id\":\"703\",\"comment\":{\"order_id\":\"703\",\"comment\":\"豆浆很香\","
                + "\"add_time\":\"03-05\",\"member\":{\"nickname\":\"小红\",\"avatar\":\"\"},\"reply\":{\"comment\":\"\"}}}]");
        click(rows, 1);
        CityMessageBoxBuyerAppraiseActivity reviews = opened(messages, CityMessageBoxBuyerAppraiseActivity.class);
        View review = row(list(reviews), 1, 0);
        assertEquals("豆浆很香", text(review, R.id.refund_reason_tv));
        // Clicking the row's reply area shows the bottom input bar, which the next line checks.
        review.findViewById(R.id.reply_rela).performClick();
        assertEquals(View.VISIBLE, reviews.findViewById(R.id.rl_bottom).getVisibility());
        mBackend.answer("Store/MyStoreComment/commentReply", "{}");
        ((EditText) reviews.findViewById(R.id.group_discuss_et)).setText("谢谢惠顾");
        ((ViewGroup) reviews.findViewById(R.id.rl_bottom)).getChildAt(1).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStoreComment/commentReply").body);
        assertEquals("703", sent.getString("order_id"));
        assertEquals("谢谢惠顾", sent.getString("comment"));
        // The bar goes back to GONE only once the reply's answer arrives, so this wait also covers
        // the round trip.
        TestBackend.idleUntil("the reply", () -> reviews.findViewById(R.id.rl_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void aBuyersReviewNotYetAnsweredIsListed() throws Exception {
        mBackend.answer("Communication/Message/newOrderMessageList", CityData.ORDER_MESSAGES);
        click(mKinds, 0);
        CityMessageBoxOrderMessageActivity messages = opened(mBox, CityMessageBoxOrderMessageActivity.class);
        ListView rows = list(messages);
        // Same row as the test above, fetched without an assertion before the comment list is
        // answered and clicked.
        row(rows, 2, 1);
        mBackend.answer("Communication/Message/commentMessageList", "[{\"order_id\":\"703\",\"comment\":{\"order_id\":\"703\",\"comment\":\"豆浆很香\","
                + "\"add_time\":\"03-05\",\"member\":{\"nickname\":\"小红\",\"avatar\":\"\"}}}]");
        click(rows, 1);
        CityMessageBoxBuyerAppraiseActivity reviews = opened(messages, CityMessageBoxBuyerAppraiseActivity.class);
        View review = row(list(reviews), 1, 0);
        assertEquals("豆浆很香", text(review, R.id.refund_reason_tv));
        // Missing reply object shows as an empty string, not as a failure to draw the row.
        assertEquals("", text(review, R.id.seller_reply_tv));
    }

    @Test
    public void newsDeskAndAccountMessagesAreListed() throws Exception {
        mBackend.answer("Communication/Message/newsMessageList", CityData.NEWS_MESSAGES);
        click(mKinds, 1);
        CityMessageBoxNewsMessageActivity news = opened(mBox, CityMessageBoxNewsMessageActivity.class);
        // Answered before the news row is clicked, since the comments screen requests
        // newsReplyList when it opens.
        mBackend.answer("Communication/Message/newsReplyList", CityData.NEWS_MESSAGES);
        // Row fetched only for its effect before the click; its value is unused.
        row(list(news), 1, 0);
        click(list(news), 0);
        CityMessageBoxShopPersonalNewsActivity comments = opened(news, CityMessageBoxShopPersonalNewsActivity.class);
        View comment = row(list(comments), 1, 0);
        assertEquals("《鼓浪屿音乐节开幕》", text(comment, R.id.article_title_tv));
        assertEquals("评论：写得好", text(comment, R.id.article_comment_tv));

        mBackend.answer("Communication/Message/memberMessageList", CityData.NEWS_MESSAGES);
        // Position 3 opens account messages straight from the box; position 2 is not used in these
        // tests.
        click(mKinds, 3);
        CityMessageBoxUserMessageActivity account = opened(mBox, CityMessageBoxUserMessageActivity.class);
        assertEquals("发布了新文章", text(row(list(account), 1, 0), R.id.title_tv));
    }

    @Test
    public void aFailedRefreshOfTheNewsDeskMessagesLeavesNoOldRowsAndShowsTheEmptyPage() throws Exception {
        mBackend.answer("Communication/Message/newsMessageList", CityData.NEWS_MESSAGES);
        click(mKinds, 1);
        CityMessageBoxNewsMessageActivity news = opened(mBox, CityMessageBoxNewsMessageActivity.class);
        row(list(news), 1, 0);

        // Failure registered only after the first load succeeded, so only the refresh fails.
        mBackend.fail("Communication/Message/newsMessageList", 400, "网络不给力");
        PullToRefreshListView pull = (PullToRefreshListView) news.findViewById(R.id.message_lv);
        pull.setRefreshing();
        // setRefreshing starts the reload asynchronously; the checks below wait until the pull
        // view has stopped refreshing.
        TestBackend.idleUntil("the failed refresh", () -> !pull.isRefreshing());
        ListView rows = list(news);
        // Adapter count equal to headers plus footers means zero message rows are left; for
        // example, 1 header and 1 footer give a count of 2.
        assertEquals(rows.getHeaderViewsCount() + rows.getFooterViewsCount(), rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, news.findViewById(R.id.emptyLay).getVisibility());
    }

    @Test
    public void theMessageBoxSettingsTurnOffNewsDeskMessagesAndClearTheBox() throws Exception {
        // Every switch starts at 1, so the news switch must show as checked once the settings have
        // loaded.
        mBackend.answer("Communication/Message/getMessageSet", "{\"order\":1,\"oa\":1,\"news\":1,\"store\":1}");
        mBox.findViewById(R.id.setting_iv).performClick();
        // Settings are started for a result, so the activity is built by hand from the captured
        // intent; its result code can then be read.
        Intent asked = shadowOf(mBox).getNextStartedActivityForResult().intent;
        CityMessageBoxSettingActivity settings = Robolectric.buildActivity(CityMessageBoxSettingActivity.class, asked).setup().get();
        CompoundButton news = (CompoundButton) settings.findViewById(R.id.news_sb);
        TestBackend.idleUntil("the settings", news::isChecked);

        mBackend.answer("Communication/Message/messageSet", "{}");
        news.performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Communication/Message/messageSet").body);
        // Only the switch that changed is sent: news goes as "0" and order is absent.
        assertEquals("0", sent.getString("news"));
        assertFalse(sent.has("order"));

        mBackend.answer("Communication/Message/clearMsgBox", "{}");
        settings.findViewById(R.id.clear_tv).performClick();
        // Clearing goes through a confirm dialog; its positive button sends clearMsgBox.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        TestBackend.awaitRequest("Communication/Message/clearMsgBox");
        // RESULT_OK is set only after the clear request is answered; the box sees it as its
        // result.
        TestBackend.idleUntil("the cleared box", () -> shadowOf(settings).getResultCode() == Activity.RESULT_OK);
    }

    /**
     * Every message screen keeps its list under message_lv inside a PullToRefreshListView; rows
     * are read from the inner ListView.
     */
    private static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.message_lv)).getRefreshableView();
    }
}
