/*
 * Robolectric tests that click through the Me tab's screens and check both what they render and
 * the JSON bodies they send. The backend from TestBackend.start() returns a canned answer for each
 * endpoint path and records each request. Each test registers its answers before the screen that
 * needs them opens. It then builds the next activity from the intent the previous screen started,
 * and waits with idleUntil or awaitRequest instead of fixed sleeps. setUp gives every test a
 * logged-in user with profile, order-count and wallet answers, and the helpers build on that:
 * openMeTab first, then openWallet or openOfficeCameras.
 */
package com.app.xmmj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshGridView;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityNewsDeskDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.activity.MineCameraActivity;
import com.app.xmmj.mine.activity.MineCommentBuyBottomPopActivity;
import com.app.xmmj.mine.activity.MineOfficeCameraListActivity;
import com.app.xmmj.mine.activity.MinePackageOpenActivity;
import com.app.xmmj.mine.activity.MinePackageOpenPayActivity;
import com.app.xmmj.mine.activity.MinePackagerActivity;
import com.app.xmmj.mine.activity.MineWalletAccountDetailActivity;
import com.app.xmmj.mine.activity.MineWalletActivity;
import com.app.xmmj.mine.activity.MineWalletRechargeActivity;
import com.app.xmmj.mine.activity.MineWalletTransferActivity;
import com.app.xmmj.mine.activity.MineWalletTransferDetailActivity;
import com.app.xmmj.mine.activity.MineWalletTransferFriendActivity;
import com.app.xmmj.mine.activity.MineWalletWithdrawalActivity;
import com.app.xmmj.mine.activity.MineWalletWithdrawalDetailActivity;
import com.app.xmmj.mine.activity.MyCollectionActivity;
import com.app.xmmj.mine.activity.MyFootPrintActivity;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "Me" tab of a logged-in user: the profile and order badge, the wallet with its statement, a
 * top-up that the payment stand-in leaves unpaid, a withdrawal and a transfer behind the pay
 * password, the footprints from the tools grid, an office's locked camera opened with its password,
 * the followed cameras one cell per channel, and a package order that comes back without an order;
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Endpoint paths serve as keys both when registering an answer and when reading back the last
     * request sent to that path, so a path must match the one the app calls.
     */
    private static final String MINE = "Member/My/index";
    private static final String ORDER_COUNT = "Store/MemberOrder/getMyOrderMessageTotal";
    private static final String WALLET = "Member/MemberWallet/index";
    private static final String CASH_LOG = "Member/MemberWallet/cashLog";
    private static final String FOOTPRINTS = "Member/Member/myfooter_android";
    private static final String WITHDRAW = "Member/MemberWallet/withdraw";
    private static final String TRANSFER = "Member/MemberWallet/transfer";
    private static final String COLLECTIONS = "Member/Member/mycollect";

    /**
     * Made fresh in setUp for every test, so answers and recorded requests never carry over from
     * one test to the next.
     */
    private BackendStandIn mBackend;

    /**
     * The reflection reset must come before the first getInstance call. Otherwise the token and
     * user info would be written to the previous test's Application and the screens would read
     * none of it.
     */
    @Before
    public void setUp() throws Exception {
        // DaoSharedPreferences keeps the preferences of the Application it was first made with;
        // each test has a new Application.
        Field instance = DaoSharedPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // This token is what the profile request carries as "key"; the first test asserts it.
        DaoSharedPreferences.getInstance().setCurrentTokenInfo("token-7");
        DaoSharedPreferences.getInstance().setUserInfo("{\"member_id\":\"7\",\"nickname\":\"小明\",\"member_name\":\"13800138000\"}");
        mBackend = TestBackend.start();
        // Field values here reappear in assertions: cash "12.50" becomes the wallet line on the Me
        // tab, combo_count "2" becomes the package count, and nickname is what openMeTab waits
        // for.
        mBackend.answer(MINE, "{\"member_id\":\"7\",\"nickname\":\"小明\",\"gender\":\"1\",\"name\":\"张三\","
                + "\"member_name\":\"13800138000\",\"auth\":\"1\",\"has_paypwd\":\"1\",\"cash\":\"12.50\","
                + "\"combo_count\":\"2\",\"attach_count\":\"3\"}");
        // my_order_all_count "4" is the number shown on the order badge; openMeTab also waits
        // until that badge is visible.
        mBackend.answer(ORDER_COUNT, "{\"prepare_pay_count\":\"1\",\"prepare_delivery_count\":\"0\","
                + "\"prepare_sign_count\":\"2\",\"prepare_comment_count\":\"0\",\"after_sales_count\":\"1\","
                + "\"my_order_all_count\":\"4\",\"resume_count\":0}");
        // The wallet figures drive several tests: balance "100.00" is what openWallet waits for,
        // cash "80.00" is the limit the withdrawal checks against, and the alipay value is sent
        // with a withdrawal.
        mBackend.answer(WALLET, "{\"balance\":\"100.00\",\"cash\":\"80.00\",\"has_paypwd\":\"1\","
                + "\"alipay\":\"alice@example.com\"}");
    }

    /**
     * Every expected value comes from the answers registered in setUp, so changing those answers
     * means changing these strings.
     */
    @Test
    public void theMeTabShowsMyProfileAndTheOrderBadge() throws Exception {
        MainActivity main = openMeTab();

        assertEquals("实名：张三", text(main, R.id.name_tv));
        assertEquals("13800138000", text(main, R.id.phone_tv));
        // The Me tab shows the full-width yen sign while the wallet screens use the narrow one;
        // the expected strings must keep each exact character.
        assertEquals("￥12.50", text(main, R.id.wallet_tv));
        assertEquals("2", text(main, R.id.package_tv));
        TextView badge = (TextView) main.findViewById(R.id.main_mine_count_tv);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", badge.getText().toString());
        // The request body is parsed as JSON, so this fails if the profile call stops posting JSON
        // or drops the token.
        assertEquals("token-7", new JSONObject(mBackend.last(MINE).body).getString("key"));
    }

    @Test
    public void theWalletShowsMyBalancesAndMyStatement() throws Exception {
        // openWallet already waited for "¥100.00"; only the available-balance line is new here.
        MineWalletActivity wallet = openWallet(openMeTab());
        assertEquals("¥100.00", text(wallet, R.id.account_balance_tv));
        assertEquals("¥80.00", text(wallet, R.id.available_balance_tv));

        // Answered only now, after the wallet has loaded but before the detail screen is built,
        // because the detail screen requests the statement during setup.
        mBackend.answer(CASH_LOG, "[{\"description\":\"充值\",\"type\":\"1\",\"amount\":\"5.00\","
                + "\"order_sn\":\"R1001\",\"time\":\"2020-03-05 10:00\"}]");
        wallet.findViewById(R.id.account_detail_tv).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        MineWalletAccountDetailActivity detail = Robolectric.buildActivity(MineWalletAccountDetailActivity.class, next).setup().get();
        // First wait until the request is actually sent, then wait until the list fills from the
        // answer.
        TestBackend.awaitRequest(CASH_LOG);
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.pull_lv)).getRefreshableView();
        // The refreshable list has header views, so the first data row sits at an adapter index
        // equal to the header count; the same pattern recurs wherever getHeaderViewsCount is used.
        int first = list.getHeaderViewsCount();
        TestBackend.idleUntil("the statement", () -> list.getAdapter() != null && list.getAdapter().getCount() > first);

        View row = list.getAdapter().getView(first, null, list);
        assertEquals("充值", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // The row prefixes the amount with a plus sign; this entry has type "1" and amount "5.00".
        assertEquals("+5.00", ((TextView) row.findViewById(R.id.order_money)).getText().toString());
        assertEquals("R1001", ((TextView) row.findViewById(R.id.order_number_tv)).getText().toString());
    }

    @Test
    public void aTopUpIsLeftUnpaidByThePaymentStandIn() throws Exception {
        MineWalletActivity wallet = openWallet(openMeTab());
        // Both answers are needed: the recharge call creates the payment (pay_id 55, amount 20),
        // and cashPay returns what the payment step uses.
        mBackend.answer("Store/MemberBuy/recharge", "{\"pay_id\":55,\"subject\":\"充值\",\"order_amount\":\"20\"}");
        mBackend.answer("Store/MemberBuy/cashPay", "{\"notify_url\":\"\"}");

        wallet.findViewById(R.id.recharge_rela).performClick();
        // The wallet starts the top-up for a result, so the intent comes from the for-result
        // queue, not getNextStartedActivity.
        Intent next = shadowOf(wallet).getNextStartedActivityForResult().intent;
        MineWalletRechargeActivity recharge = Robolectric.buildActivity(MineWalletRechargeActivity.class, next).setup().get();
        ((EditText) recharge.findViewById(R.id.recharge_amound_et)).setText("20");
        recharge.findViewById(R.id.recharge_rela).performClick();

        // The toast is the only sign that the payment step finished; after that, the recharge must
        // still be open and must not report RESULT_OK back to the wallet.
        TestBackend.idleUntil("the payment's answer", () -> "支付宝支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The amount is typed as "20" and sent as the string "20", with no reformatting to two
        // decimals.
        assertEquals("20", new JSONObject(mBackend.last("Store/MemberBuy/recharge").body).getString("order_amount"));
        assertFalse(recharge.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }

    @Test
    public void aTransferToAFriendSendsThePayPasswordAndTheFriend() throws Exception {
        MineWalletActivity wallet = openWallet(openMeTab());
        // The friend's id "21" is what the transfer later sends as to_member_id, and their name is
        // what the transfer screen shows.
        mBackend.answer("Communication/Friends/friendList", "[{\"id\":\"21\",\"name\":\"李四\",\"nickname\":\"小李\"}]");
        mBackend.answer(TRANSFER, "{}");

        wallet.findViewById(R.id.transfer_rela).performClick();
        MineWalletTransferFriendActivity friends = Robolectric.buildActivity(MineWalletTransferFriendActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.lvContact);
        TestBackend.idleUntil("the friends", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int row = list.getHeaderViewsCount();
        // Clicking at the header count picks the first friend, and the friends screen then starts
        // the transfer screen with that friend.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        MineWalletTransferActivity transfer = Robolectric.buildActivity(MineWalletTransferActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();
        assertEquals("李四", text(transfer, R.id.name_tv));

        ((EditText) transfer.findViewById(R.id.transfer_amound_et)).setText("15");
        transfer.findViewById(R.id.transfer_rela).performClick();
        // The submit click only opens the pay password dialog; nothing is sent until its six keys
        // have been pressed.
        typePayPassword();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(TRANSFER).body);
        assertEquals("123456", sent.getString("pay_password"));
        assertEquals("15", sent.getString("amount"));
        assertEquals("21", sent.getString("to_member_id"));
        // peek waits without consuming the intent, so the following getNextStartedActivity still
        // finds it.
        TestBackend.idleUntil("the transfer", () -> shadowOf(transfer).peekNextStartedActivity() != null);
        assertEquals(MineWalletTransferDetailActivity.class.getName(),
                shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myFootprintsOpenFromTheToolsGrid() throws Exception {
        MainActivity main = openMeTab();
        mBackend.answer(FOOTPRINTS, "[{\"store_id\":\"9\",\"store_name\":\"老王面馆\",\"type\":1,\"status\":1,"
                + "\"comment_count\":\"12\",\"address\":\"中山路1号\",\"last_time\":\"2020年03月05日\"}]");

        GridView tools = (GridView) main.findViewById(R.id.tools_grid_view);
        // Tool position 3 opens the footprints; a null view is enough because the grid passes only
        // the position on to its listener.
        tools.performItemClick(null, 3, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        MyFootPrintActivity footprints = Robolectric.buildActivity(MyFootPrintActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) footprints.findViewById(R.id.pull_lv)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        TestBackend.idleUntil("the footprints", () -> list.getAdapter() != null && list.getAdapter().getCount() > first);

        View row = list.getAdapter().getView(first, null, list);
        assertEquals("老王面馆", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("12人评论", ((TextView) row.findViewById(R.id.comment_num_tv)).getText().toString());
        // The row drops the year part of last_time and shows only the month and day.
        assertEquals("03月05日", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
        // The first page is requested as pagenum "0", not "1".
        assertEquals("0", new JSONObject(mBackend.last(FOOTPRINTS).body).getString("pagenum"));
    }

    @Test
    public void myCollectionListsEverythingICollectedOrOnlyThePickedType() throws Exception {
        // The goods entry is kept as a string so the filtered answer below reuses it unchanged.
        String goods = "{\"collect_id\":\"301\",\"type\":\"1\",\"name\":\"牛肉面\",\"goods_price\":12.5,\"logo\":\"\"}";
        mBackend.answer(COLLECTIONS, "[" + goods + ",{\"collect_id\":\"88\",\"type\":\"3\",\"name\":\"老王面馆\",\"logo\":\"\"}]");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = (ListView) collection.findViewById(R.id.collection_listView);
        // Both entries, goods type "1" and store type "3", must appear before any filter is
        // picked.
        TestBackend.idleUntil("the collection", () -> list.getAdapter().getCount() == 2);
        assertEquals("", new JSONObject(mBackend.last(COLLECTIONS).body).getString("type"));

        // The answer is swapped before picking a type, so the refetch returns only the goods entry
        // and the count drops from 2 to 1.
        mBackend.answer(COLLECTIONS, "[" + goods + "]");
        // The title opens the type picker; goods_tv picks type "1", which is both sent in the
        // request and shown as the list title.
        collection.findViewById(R.id.title_tv).performClick();
        collection.findViewById(R.id.goods_tv).performClick();
        TestBackend.idleUntil("the collected goods", () -> list.getAdapter().getCount() == 1);
        assertEquals("1", new JSONObject(mBackend.last(COLLECTIONS).body).getString("type"));
        assertEquals("商品", text(collection, R.id.listview_title_tv));
    }

    @Test
    public void aNewsDeskFootprintOpensThatDesk() throws Exception {
        MainActivity main = openMeTab();
        // A footprint of type 0 is a news desk; the type-1 footprint above rendered as a store row
        // instead.
        mBackend.answer(FOOTPRINTS, "[{\"store_id\":\"12\",\"store_name\":\"城市新闻台\",\"type\":0,\"status\":1,"
                + "\"comment_count\":\"0\",\"address\":\"\",\"last_time\":\"2020年03月05日\"}]");

        ((GridView) main.findViewById(R.id.tools_grid_view)).performItemClick(null, 3, 3);
        MyFootPrintActivity footprints = TestBackend.opened(main, MyFootPrintActivity.class);
        ListView list = ((PullToRefreshListView) footprints.findViewById(R.id.pull_lv)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        TestBackend.idleUntil("the footprints", () -> list.getAdapter() != null && list.getAdapter().getCount() > first);
        // Clicking the data row, not a header, opens the desk with store_id passed on as the news
        // id extra.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);

        Intent desk = shadowOf(footprints).getNextStartedActivity();
        assertEquals(CityNewsDeskDetailActivity.class.getName(), desk.getComponent().getClassName());
        assertEquals("12", desk.getStringExtra("extra:news_id"));
    }

    @Test
    public void aWithdrawalAsksForThePayPasswordAndSendsIt() throws Exception {
        MineWalletActivity wallet = openWallet(openMeTab());
        wallet.findViewById(R.id.withdrawal_rela).performClick();
        MineWalletWithdrawalActivity withdraw = Robolectric.buildActivity(MineWalletWithdrawalActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        EditText amount = (EditText) withdraw.findViewById(R.id.withdrawl_amound_et);

        // 90 is more than the 80.00 available from the wallet answer, so the screen swaps the
        // available-balance line for a warning and sends nothing, which is why WITHDRAW is
        // answered only afterwards.
        amount.setText("90");
        withdraw.findViewById(R.id.withdrawal_rela).performClick();
        assertEquals("输入金额超过可用余额", text(withdraw, R.id.available_balance_tv));

        mBackend.answer(WITHDRAW, "{}");
        amount.setText("30");
        withdraw.findViewById(R.id.withdrawal_rela).performClick();
        // 30 fits within the 80.00, so this time the pay password dialog opens.
        typePayPassword();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(WITHDRAW).body);
        assertEquals("123456", sent.getString("pay_password"));
        assertEquals("30", sent.getString("amount"));
        // The alipay account is not typed here; it comes from the wallet answer in setUp.
        assertEquals("alice@example.com", sent.getString("alipay"));
        TestBackend.idleUntil("the withdrawal", () -> shadowOf(withdraw).peekNextStartedActivity() != null);
        assertEquals(MineWalletWithdrawalDetailActivity.class.getName(),
                shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedOfficeCameraOpensTheTappedCameraAfterItsPassword() throws Exception {
        // Work_list supplies the single office that openOfficeCameras taps; oa/v1.0/1154 lists one
        // post; phone_access answers a bare JSON string token.
        mBackend.answer("YSY/MemberLapp/Work_list", "[{\"company_id\":\"21\",\"name\":\"星光公司\",\"type\":\"1\",\"from\":0}]");
        mBackend.answer("oa/v1.0/1154", "[{\"id\":\"5\",\"name\":\"员工\"}]");
        mBackend.answer("YSY/MemberLapp/phone_access", "\"ez-token-7\"");
        // Two locked cameras: only the second is followed ("1") and carries its own verify code,
        // so tapping position 1 must use D200's data, not D100's.
        mBackend.answer("YSY/MemberLapp/DeviceList", "[" + lockedCamera("D100", "0", "AAAAAA") + ","
                + lockedCamera("D200", "1", "BBBBBB") + "]");
        mBackend.answer("YSY/MemberLapp/Device_check_password", "\"ok\"");
        MineOfficeCameraListActivity list = openOfficeCameras();
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.camera_listview)).getRefreshableView();
        TestBackend.idleUntil("the office's cameras", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        grid.performItemClick(null, 1, 1);
        // A locked camera asks for its password in a popup window, not a dialog, hence
        // getLatestPopupWindow.
        View password = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) password.findViewById(R.id.edit_password_camera)).setText("2468");
        password.findViewById(R.id.submit_password).performClick();
        // The check names the tapped camera by its serial.
        assertEquals("D200", new JSONObject(TestBackend.awaitRequest("YSY/MemberLapp/Device_check_password").body)
                .getString("deviceserial"));
        TestBackend.idleUntil("the player", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent player = shadowOf(list).getNextStartedActivity();
        // The player receives the tapped camera's verify code and its followed flag as a boolean,
        // from is_follow "1".
        assertEquals("BBBBBB", player.getStringExtra("verifycode"));
        assertTrue(player.getBooleanExtra("iscollect", false));
    }

    @Test
    public void anOfficesCamerasAreListedForAMemberWithoutPosts() throws Exception {
        mBackend.answer("YSY/MemberLapp/Work_list", "[{\"company_id\":\"21\",\"name\":\"星光公司\",\"type\":\"1\",\"from\":0}]");
        // An empty post list must not stop the cameras from loading; the test passes only if the
        // single camera still appears.
        mBackend.answer("oa/v1.0/1154", "[]");
        mBackend.answer("YSY/MemberLapp/phone_access", "\"ez-token-7\"");
        mBackend.answer("YSY/MemberLapp/DeviceList", "[" + lockedCamera("D100", "0", "AAAAAA") + "]");
        MineOfficeCameraListActivity list = openOfficeCameras();
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.camera_listview)).getRefreshableView();
        TestBackend.idleUntil("the office's camera", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    @Test
    public void aFollowedCameraWithTwoChannelsShowsOneCellPerChannelAgainFromTheCache() throws Exception {
        // One followed device holds a devicelist of two channel devices, D300 on channel 1 and
        // D301 on channel 2; each channel becomes its own cell.
        String gate = new JSONObject().put("name", "大门").put("deviceserial", "D300").put("devicelist", new JSONArray()
                .put(channel("D300", 1)).put(channel("D301", 2))).toString();
        mBackend.answer("YSY/MemberLapp/Follow_list", "[" + gate + "]");
        MainActivity main = openMeTab();
        // The screen is opened twice from the same MainActivity; the exact count check on each
        // pass fails if the second opening doubles the cells.
        for (int visit = 0; visit < 2; visit++) {
            ((GridView) main.findViewById(R.id.tools_grid_view)).performItemClick(null, 0, 0);
            MineCameraActivity cameras = TestBackend.opened(main, MineCameraActivity.class);
            GridView grid = ((PullToRefreshGridView) cameras.findViewById(R.id.attention_pull_lv)).getRefreshableView();
            TestBackend.idleUntil("the followed cameras", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
            assertEquals(2, grid.getAdapter().getCount());
            // The second cell's label joins the device name with its channel number 2.
            assertEquals("大门-通道(2)", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.office_name_tv)).getText().toString());
        }
    }

    @Test
    public void aPackageOrderAnsweredWithoutAnOrderOpensAnEmptyPayScreen() throws Exception {
        // No bought packages, so the packages screen shows its no-data view and the default
        // company package entry.
        mBackend.answer("Api/Combo/getBuyComboList", "[]");
        mBackend.answer("Api/Combo/getComboList", "[{\"id\":\"3\",\"name\":\"经典套餐\",\"type\":\"3\",\"year_price\":\"99\"}]");
        mBackend.answer("Api/Combo/getComboAmount", "[{\"name\":\"经典套餐\",\"pay_amount\":\"99\",\"combo_id\":\"3\","
                + "\"combo_expire_time\":\"2030-01-01 00:00:00\"}]");
        // buyCombo answers a JSON string instead of an order object; the test expects the pay
        // screen to open anyway with an empty amount.
        mBackend.answer("Api/Combo/buyCombo", "\"\"");
        MainActivity main = openMeTab();
        main.findViewById(R.id.package_rl).performClick();
        MinePackagerActivity packages = TestBackend.opened(main, MinePackagerActivity.class);
        TestBackend.idleUntil("no packages yet", () -> packages.findViewById(R.id.no_data_defaultview).getVisibility() == View.VISIBLE);
        packages.findViewById(R.id.default_company_package_rl).performClick();
        MinePackageOpenActivity open = TestBackend.opened(packages, MinePackageOpenActivity.class);
        ListView list = ((PullToRefreshListView) open.findViewById(R.id.mine_package_listview)).getRefreshableView();
        TestBackend.idleUntil("the packages", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Position 1 is passed as both position and id, selecting the one package listed before
        // paying.
        list.performItemClick(null, 1, 1);
        open.findViewById(R.id.pay_btn_submit).performClick();
        MineCommentBuyBottomPopActivity buy = TestBackend.opened(open, MineCommentBuyBottomPopActivity.class);
        // The price "99元" comes from pay_amount "99" in the getComboAmount answer.
        TestBackend.idleUntil("the price", () -> "99元".equals(text(buy, R.id.value_tv)));
        buy.findViewById(R.id.immediately_open_tv).performClick();
        TestBackend.idleUntil("the pay screen", () -> shadowOf(buy).peekNextStartedActivity() != null);

        MinePackageOpenPayActivity pay = TestBackend.opened(buy, MinePackageOpenPayActivity.class);
        assertFalse(pay.isFinishing());
        // Nothing from the order reaches the pay screen's amount line.
        assertEquals("", text(pay, R.id.package_money_tv));
    }

    /** The cameras of the first office, opened from the Me tab's first tool. */
    private MineOfficeCameraListActivity openOfficeCameras() {
        // Work_list and the other office answers must already be registered, because each screen
        // requests its data as soon as it opens.
        MainActivity main = openMeTab();
        ((GridView) main.findViewById(R.id.tools_grid_view)).performItemClick(null, 0, 0);
        MineCameraActivity cameras = TestBackend.opened(main, MineCameraActivity.class);
        // The office title switches the camera screen from followed cameras to the office list.
        cameras.findViewById(R.id.office_type_title_tv).performClick();
        ListView offices = ((PullToRefreshListView) cameras.findViewById(R.id.office_pull_lv)).getRefreshableView();
        // Only after the offices arrive can position 1 be clicked; it opens that office's camera
        // list.
        TestBackend.idleUntil("the offices", () -> offices.getAdapter() != null && offices.getAdapter().getCount() > offices.getHeaderViewsCount());
        offices.performItemClick(null, 1, 1);
        return TestBackend.opened(cameras, MineOfficeCameraListActivity.class);
    }

    /** MainActivity with the Me tab chosen, once the profile has come back. */
    private MainActivity openMeTab() {
        // The Me tab is chosen by clicking its bottom tab; MainActivity opens on another tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine_tv).performClick();
        // Both waits are needed because the profile and the order counts come from separate
        // requests that can finish in either order.
        TestBackend.idleUntil("the profile", () -> "小明".equals(text(main, R.id.nick_tv)));
        TestBackend.idleUntil("the order counts", () -> main.findViewById(R.id.main_mine_count_tv).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The wallet opened from the Me tab, once its balances have come back. */
    private MineWalletActivity openWallet(MainActivity main) {
        // The wallet row starts MineWalletActivity; the intent is taken from the shadow's
        // started-activity queue.
        main.findViewById(R.id.wallet_rl).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Failing here points at the click rather than at a null intent inside buildActivity.
        assertNotNull(intent);
        MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class, intent).setup().get();
        // The balance text doubles as the signal that the wallet answer has been applied.
        TestBackend.idleUntil("the wallet", () -> "¥100.00".equals(text(wallet, R.id.account_balance_tv)));
        return wallet;
    }

    /** Types 123456 on the pay password dialog that is showing. */
    private static void typePayPassword() {
        // Assumes the dialog was just shown by a submit click; an earlier dialog would receive the
        // keys instead.
        Dialog pay = ShadowDialog.getLatestDialog();
        // The keys one to six in order give "123456", the pay_password the transfer and withdrawal
        // tests expect.
        for (int key : new int[] {R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_six}) {
            pay.findViewById(key).performClick();
        }
    }

    /** A locked camera of an office, with one channel. */
    private static String lockedCamera(String serial, String followed, String code) throws Exception {
        // The serial is used both as the device's serial and as its name, so assertions can
        // identify a cell by either field.
        return new JSONObject().put("deviceSerial", serial).put("name", serial).put("status", 1).put("cameraNum", 1)
                .put("is_lock", "1").put("is_follow", followed).put("verifycode", code).put("cameraInfo",
                        new JSONArray().put(new JSONObject().put("deviceSerial", serial).put("channelNo", 1)))
                .toString();
    }

    /** A followed device with one camera on channel no. */
    private static JSONObject channel(String serial, int no) throws Exception {
        // The cameraInfo entry repeats the device serial with the given channel number; the
        // followed-camera cell label uses that number.
        return new JSONObject().put("deviceSerial", serial).put("status", 1).put("cameraNum", 1).put("cameraInfo",
                new JSONArray().put(new JSONObject().put("deviceSerial", serial).put("channelNo", no)));
    }

    /**
     * Throws if the id is missing from the layout or is not a TextView, so a wrong id fails the
     * test instead of returning empty text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
