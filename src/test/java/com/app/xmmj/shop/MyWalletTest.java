/*
 * Drives the older wallet screens through their click paths with Robolectric and checks both what
 * each screen shows and the request bodies it sends. Every test first signs in through ShopScreens
 * and keeps the backend it returns in mBackend. Each reply is set with answer() before the click
 * that needs it, and each sent request is read back with TestBackend.awaitRequest. Screens opened
 * for a result get their outcome back through receiveResult, with the exact Intent that was peeked
 * when they were started. Payments are never completed, so each payment test waits for the
 * "cancelled" toast and then checks that the screen stayed open.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MyPersonIdentifyActivity;
import com.app.xmmj.activity.MyPrivateExclusiveDetailActivity;
import com.app.xmmj.activity.MyWalletAccActivity;
import com.app.xmmj.activity.MyWalletActivity;
import com.app.xmmj.activity.MyWalletBalanceActivity;
import com.app.xmmj.activity.MyWalletBindActivity;
import com.app.xmmj.activity.MyWalletAddActivity;
import com.app.xmmj.activity.MyWalletRechargeActivity;
import com.app.xmmj.activity.MyWalletWithdrawActivity;
import com.app.xmmj.activity.OrderStateActivity;
import com.app.xmmj.activity.UserVipBuyActivity;
import com.app.xmmj.bean.Shop;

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
 * The older wallet screens: balance and dealings, a top-up the payment stand-in leaves unpaid,
 * binding or changing a payout account, a withdrawal, buying VIP and the paid VIP's result, the
 * VIP private concierge.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    /**
     * Reassigned in setUp, so each test answers on a fresh backend and no reply set in one test
     * carries over into another.
     */
    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        // Sign-in must come first because every screen below reads the signed-in member.
        mBackend = ShopScreens.signIn();
    }

    /** The wallet, with 100.00 to spend, 12.50 held and the Alipay account given (or none). */
    private MyWalletActivity wallet(String alipay) throws Exception {
        // The wallet loads this summary when it opens, so the reply must be in place before
        // buildActivity runs setup().
        mBackend.answer("index.php?act=member_wallet&op=index", new JSONObject().put("cash", "100.00").put("locked", "12.50")
                .put("alipay", alipay).put("wxpay", "").toString());
        // Nothing in the running app opens it; it is opened as its own title bar describes it.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)).setup().get();
        // cash_tv shows cash plus locked: 100.00 + 12.50 = 112.50. Waiting for that exact text
        // proves the summary arrived before any test clicks anything.
        TestBackend.await(wallet, R.id.cash_tv, "112.50元");
        return wallet;
    }

    @Test
    public void theBalanceListsTheDealingsAndATopUpIsLeftUnpaid() throws Exception {
        MyWalletActivity wallet = wallet("");
        // The balance screen requests its dealings as it opens, so this reply is set before the
        // click on balance_layout.
        mBackend.answer("index.php?act=member_wallet&op=cash_full_log", "[{\"description\":\"订单收入\",\"amount\":\"+25.00\","
                + "\"balance\":\"100.00\",\"time\":\"2020-03-05 12:00\"}]");
        wallet.findViewById(R.id.balance_layout).performClick();
        MyWalletBalanceActivity balance = opened(wallet, MyWalletBalanceActivity.class);
        // available_tv shows only the cash field (100.00) and leaves out the 12.50 held, unlike
        // the wallet's total.
        assertEquals("100.00元", text(balance, R.id.available_tv));
        assertEquals("订单收入", text(ShopScreens.rows((ListView) balance.findViewById(R.id.list_view), 1), R.id.row_title_tv));

        // Both the order request and the payment request that follows it get replies. The pay_id
        // 55 returned here is what the payment request must carry.
        mBackend.answer("index.php?act=member_buy&op=recharge", "{\"pay_id\":\"55\"}");
        mBackend.answer("index.php?act=member_pay&op=index", "{}");
        wallet.findViewById(R.id.recharge_layout).performClick();
        MyWalletRechargeActivity recharge = opened(wallet, MyWalletRechargeActivity.class);
        ((EditText) recharge.findViewById(R.id.amount_et)).setText("20");
        recharge.findViewById(R.id.recharge_btn).performClick();
        // order_amount is sent as the text typed into amount_et ("20"), not reformatted as a
        // decimal.
        assertEquals("20", new JSONObject(TestBackend.awaitRequest("index.php?act=member_buy&op=recharge").body).getString("order_amount"));
        JSONObject pay = new JSONObject(TestBackend.awaitRequest("index.php?act=member_pay&op=index").body);
        assertEquals("55", pay.getString("pay_id"));
        // The test never picks a method, so "alipay" is the method this screen sends when nothing
        // is chosen.
        assertEquals("alipay", pay.getString("api_pay"));
        // An empty payment answer ends in a toast containing "支付已取消". The loop idles until that
        // toast appears rather than checking once, because the toast only shows after the request
        // completes.
        TestBackend.idleUntil("the payment's answer", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("支付已取消"));
        // A cancelled payment leaves the top-up screen open, so the amount can be tried again.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void aWeChatPayoutAccountIsBound() throws Exception {
        MyWalletActivity wallet = wallet("");
        mBackend.answer("index.php?act=member_account&op=bind_payaccount", "{}");
        wallet.findViewById(R.id.bind_layout).performClick();
        MyWalletAccActivity accounts = opened(wallet, MyWalletAccActivity.class);
        accounts.findViewById(R.id.add_tv).performClick();
        // Peeking reads the started Intent without removing it. The same Intent is later handed to
        // receiveResult so the result matches this request.
        Intent add = shadowOf(accounts).peekNextStartedActivityForResult().intent;
        MyWalletBindActivity bind = opened(accounts, MyWalletBindActivity.class);
        // Choosing the WeChat row decides the key the account goes under: the sent body carries it
        // as "wxpay", with the password as "pay_password".
        bind.findViewById(R.id.wx_layout).performClick();
        ((EditText) bind.findViewById(R.id.account_et)).setText("wx_xiaoming");
        ((EditText) bind.findViewById(R.id.pw_et)).setText("123456");
        bind.findViewById(R.id.sure_btn).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("index.php?act=member_account&op=bind_payaccount").body);
        assertEquals("wx_xiaoming", sent.getString("wxpay"));
        assertEquals("123456", sent.getString("pay_password"));
        TestBackend.idleUntil("the account bound", bind::isFinishing);
        // A successful bind also sets the stored WeChat-bound flag in DaoSharedPreferences, beyond
        // the request itself.
        assertTrue(com.app.xmmj.db.DaoSharedPreferences.getInstance().getIsHadBindWxPay());

        // The accounts screen reloads the wallet summary when the bind result comes back. The
        // summary is answered again, now with wxpay set, so that reload shows the new account.
        mBackend.answer("index.php?act=member_wallet&op=index", new JSONObject().put("cash", "100.00").put("locked", "12.50")
                .put("alipay", "").put("wxpay", "wx_xiaoming").toString());
        // Hands bind's own result code and data back to the accounts screen, as the platform would
        // on return. Without this call the accounts screen would never reload.
        shadowOf(accounts).receiveResult(add, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        TestBackend.await(accounts, R.id.wx_tv, "wx_xiaoming");
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.wx_layout).getVisibility());
    }

    @Test
    public void anAlipayAccountIsChangedAndMoneyWithdrawnToIt() throws Exception {
        MyWalletActivity wallet = wallet("ali_old");
        mBackend.answer("index.php?act=member_account&op=bind_payaccount", "{}");
        wallet.findViewById(R.id.bind_layout).performClick();
        MyWalletAccActivity accounts = opened(wallet, MyWalletAccActivity.class);
        // ali_tv shows the bound account taken from the wallet summary's alipay field.
        assertEquals("ali_old", text(accounts, R.id.ali_tv));
        accounts.findViewById(R.id.ali_modify_tv).performClick();
        MyWalletAddActivity change = opened(accounts, MyWalletAddActivity.class);
        // The change screen opens with the current account already filled in, so the user edits it
        // rather than retyping it.
        assertEquals("ali_old", text(change, R.id.account_et));
        ((EditText) change.findViewById(R.id.account_et)).setText("ali_new");
        ((EditText) change.findViewById(R.id.pw_et)).setText("123456");
        change.findViewById(R.id.sure_btn).performClick();
        assertEquals("ali_new", new JSONObject(TestBackend.awaitRequest("index.php?act=member_account&op=bind_payaccount").body).getString("alipay"));
        TestBackend.idleUntil("the account changed", change::isFinishing);

        mBackend.answer("index.php?act=member_wallet&op=withdraw", "{}");
        wallet.findViewById(R.id.withdraw_layout).performClick();
        MyWalletWithdrawActivity withdraw = opened(wallet, MyWalletWithdrawActivity.class);
        // The withdrawal screen, like the balance screen, shows only cash (100.00) as available,
        // not cash plus locked.
        assertEquals("当前可用余额：100.00", text(withdraw, R.id.cash_tv));
        ((EditText) withdraw.findViewById(R.id.amount_et)).setText("50");
        ((EditText) withdraw.findViewById(R.id.pw_et)).setText("123456");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("index.php?act=member_wallet&op=withdraw").body);
        // With only the alipay account bound, the request carries payment_id "1" along with the
        // typed amount "50".
        assertEquals("1", sent.getString("payment_id"));
        assertEquals("50", sent.getString("amount"));
        TestBackend.idleUntil("the withdrawal sent", withdraw::isFinishing);
        // Success is shown only as this toast, after the screen finishes.
        assertEquals("提交提现申请成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangedAlipayAccountShowsOnTheAccounts() throws Exception {
        MyWalletActivity wallet = wallet("ali_old");
        mBackend.answer("index.php?act=member_account&op=bind_payaccount", "{}");
        wallet.findViewById(R.id.bind_layout).performClick();
        MyWalletAccActivity accounts = opened(wallet, MyWalletAccActivity.class);
        accounts.findViewById(R.id.ali_modify_tv).performClick();
        // Kept so the change screen's result can be matched back to this request in receiveResult
        // below.
        Intent modify = shadowOf(accounts).peekNextStartedActivityForResult().intent;
        MyWalletAddActivity change = opened(accounts, MyWalletAddActivity.class);
        ((EditText) change.findViewById(R.id.account_et)).setText("ali_new");
        ((EditText) change.findViewById(R.id.pw_et)).setText("123456");
        change.findViewById(R.id.sure_btn).performClick();
        TestBackend.idleUntil("the account changed", change::isFinishing);

        // The summary returned on reload now carries the new account. Without this reply, ali_tv
        // would keep showing the old one.
        mBackend.answer("index.php?act=member_wallet&op=index", new JSONObject().put("cash", "100.00").put("locked", "12.50")
                .put("alipay", "ali_new").put("wxpay", "").toString());
        shadowOf(accounts).receiveResult(modify, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        TestBackend.await(accounts, R.id.ali_tv, "ali_new");
    }

    @Test
    public void aVipGoodsIsBoughtAndItsPaymentLeftUnpaid() throws Exception {
        // The goods load while the activity is being set up, so the replies for the list, the
        // order and the payment are all in place beforehand.
        mBackend.answer("index.php?act=store&op=vip_goods", "[{\"order_type\":1,\"goods_name\":\"VIP月卡\",\"price\":30},"
                + "{\"order_type\":2,\"goods_name\":\"VIP年卡\",\"price\":298}]");
        mBackend.answer("index.php?act=member_buy&op=vip_buy", "{\"pay_id\":\"77\"}");
        mBackend.answer("index.php?act=member_pay&op=index", "{}");
        // Nothing in the running app opens it either.
        UserVipBuyActivity vip = Robolectric.buildActivity(UserVipBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserVipBuyActivity.class)).setup().get();
        GridView goods = (GridView) vip.findViewById(R.id.pay_gv);
        // The adapter fills in asynchronously, so the test waits for both answered goods before
        // reading row 1.
        TestBackend.idleUntil("the VIP goods", () -> goods.getAdapter().getCount() == 2);
        assertEquals("VIP年卡", text(goods.getAdapter().getView(1, null, goods), R.id.pay_tv));
        // Selects position 1, the entry with order_type 2 and price 298. The buy request carries
        // that order_type as "2".
        goods.performItemClick(null, 1, 1);
        vip.findViewById(R.id.buy_tv).performClick();

        assertEquals("2", new JSONObject(TestBackend.awaitRequest("index.php?act=member_buy&op=vip_buy").body).getString("order_type"));
        JSONObject pay = new JSONObject(TestBackend.awaitRequest("index.php?act=member_pay&op=index").body);
        assertEquals("77", pay.getString("pay_id"));
        // The numeric price 298 reaches the payment request as "298.0", so the screen formats the
        // price as a decimal.
        assertEquals("298.0", pay.getString("cash_amount"));
        TestBackend.idleUntil("the payment's answer", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("支付已取消"));
        assertFalse(vip.isFinishing());
    }

    @Test
    public void aPaidVipShowsItsResultAndSendsAnUnverifiedMemberToVerification() throws Exception {
        // The payment stand-in never pays; the result screen is opened as UserVipBuyActivity opens it once paid.
        OrderStateActivity result = Robolectric.buildActivity(OrderStateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderStateActivity.class)
                        .putExtra("extra:pay_state", true).putExtra("extra:buy_vip", true)).setup().get();
        // With both pay_state and buy_vip true, state_tv reads the payment-success text.
        assertEquals("恭喜您！支付成功~", text(result, R.id.state_tv));
        result.findViewById(R.id.back_tv).performClick();
        // The signed-in member here has not verified their real name, so leaving the result screen
        // shows this toast and opens MyPersonIdentifyActivity instead of simply going back.
        assertEquals("您尚未实名认证，需进行实名认证才完成会员开通！", ShadowToast.getTextOfLatestToast());
        assertEquals(MyPersonIdentifyActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void myPrivateConciergeIsCalledReleasedAndChosenAgainForAFee() throws Exception {
        // storeDetail supplies the star, title and price. The Shop passed in the Intent supplies
        // the id, name and telephone.
        mBackend.answer("index.php?act=my&op=storeDetail", new JSONObject().put("star", "4").put("age", "35")
                .put("pro_title", "高级理财师").put("price", "30").toString());
        Shop concierge = new Shop();
        concierge.store_id = "66";
        concierge.store_name = "张顾问";
        concierge.description = "十年理财经验";
        concierge.telephone = "13900000000";
        // Nothing in the running app opens it; it is opened with the concierge its caller passes.
        MyPrivateExclusiveDetailActivity detail = Robolectric.buildActivity(MyPrivateExclusiveDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPrivateExclusiveDetailActivity.class)
                        .putExtra("extra:shop_item", concierge)).setup().get();
        // score_tv shows the star value with "分" added ("4" becomes "4分"). Waiting for it shows
        // that storeDetail has been applied.
        TestBackend.await(detail, R.id.score_tv, "4分");
        assertEquals("张顾问详情", text(detail, R.id.title_tv));
        // The professional title is shown after a fixed label with padding spaces, so the
        // assertion compares the full string.
        assertEquals("职称：        高级理财师", text(detail, R.id.pro_title_tv));
        detail.findViewById(R.id.call_tv).performClick();
        // Calling starts an Intent whose data is "tel:" followed by the Shop's telephone.
        assertEquals("tel:13900000000", shadowOf(detail).getNextStartedActivity().getDataString());

        mBackend.answer("index.php?act=my&op=unlockService", "{}");
        // While a concierge is assigned, clause_tv releases it after the dialog is confirmed. The
        // request names the store by the Shop's store_id.
        detail.findViewById(R.id.clause_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals("66", new JSONObject(TestBackend.awaitRequest("index.php?act=my&op=unlockService").body).getString("store_id"));
        // Once released, clause_tv reads "指定" and bottom_layout is hidden, so the same button now
        // offers to choose the concierge again.
        TestBackend.await(detail, R.id.clause_tv, "指定");
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());

        mBackend.answer("index.php?act=member_buy&op=vip_buy", "{\"pay_id\":\"88\"}");
        mBackend.answer("index.php?act=member_pay&op=index", "{}");
        // The second click, made after the release, goes through the paid VIP purchase instead of
        // unlockService.
        detail.findViewById(R.id.clause_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        // Choosing the concierge again is bought as order_type "5".
        assertEquals("5", new JSONObject(TestBackend.awaitRequest("index.php?act=member_buy&op=vip_buy").body).getString("order_type"));
        // The payment-method dialog opens only after the order reply arrives, so the test waits
        // for its WeChat entry to exist before clicking it.
        TestBackend.idleUntil("the payment choice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.wx_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_tv).performClick();
        JSONObject pay = new JSONObject(TestBackend.awaitRequest("index.php?act=member_pay&op=index").body);
        assertEquals("88", pay.getString("pay_id"));
        // cash_amount is storeDetail's price string "30" passed on as is, unlike the VIP goods
        // price, which became "298.0".
        assertEquals("30", pay.getString("cash_amount"));
        TestBackend.idleUntil("the payment's answer", () -> "微信支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
