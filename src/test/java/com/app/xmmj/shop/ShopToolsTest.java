/*
 * Drives the shop home's office modules and its tool screens: attendance, logs, announcement,
 * payment code, the bond and its payment, the promotion tiers, the shopkeeper choice, and the
 * discount cards with their holders. Each test answers the backend paths a flow will hit, then
 * clicks through from MainActivity using ShopScreens.office or tool indices. It checks the started
 * Intents' extras, the text built from replies, and the fields of the requests sent. Screens
 * opened for a result are returned to with ShopScreens.returnTo, using the Intent peeked at start.
 */
package com.app.xmmj.shop;

import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.CommunicationPaymentActivity;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.oa.activity.OAAttendanceActivity;
import com.app.xmmj.oa.activity.OALogStatisticalIndexActivity;
import com.app.xmmj.shop.activity.MemberAddDiscountCardActivity;
import com.app.xmmj.shop.activity.MemberCardActivity;
import com.app.xmmj.shop.activity.MemberCardChoseOwnerActivity;
import com.app.xmmj.shop.activity.MemberDiscountCardManagerActivity;
import com.app.xmmj.shop.activity.MyShopAddShopkeeperAndCustomServiceActivity;
import com.app.xmmj.shop.activity.MyShopAdvancePaymentMarginActivity;
import com.app.xmmj.shop.activity.MyShopAdvancePaymentPayActivity;
import com.app.xmmj.shop.activity.MyShopBusinessActivitiesActivity;
import com.app.xmmj.shop.activity.MyShopEditBusinessActivitiesActivity;
import com.app.xmmj.shop.activity.MyShopSelectCustomServiceActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop's home on the Work tab: its office modules, and its tools (the bond, the promotions,
 * the shopkeeper, the member cards).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopToolsTest {

    /**
     * Like mMain, recreated in setUp for every test, so replies set in one test do not reach
     * another.
     */
    private BackendStandIn mBackend;
    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
        mMain = ShopScreens.openShopHome(mBackend);
    }

    @Test
    public void theShopsOfficeModulesShowTheLatestAnnouncementAndOpenAttendanceAndLogs() throws Exception {
        // The announcement reply has one entry. Its title should appear in the home's announcement
        // item after the click.
        mBackend.answer("oa/v1.0/1051", "{\"count\":\"1\",\"data\":[{\"id\":\"41\",\"title\":\"周一盘点\","
                + "\"time\":\"2020-03-05 09:00\"}]}");
        mMain.findViewById(R.id.announcement_rl).performClick();
        TestBackend.await(mMain, R.id.item_title_name_tv, "周一盘点");

        mMain.findViewById(R.id.master_attendance_tv).performClick();
        Intent attendance = shadowOf(mMain).getNextStartedActivity();
        assertEquals(OAAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing extra fails the check. Attendance and logs
        // are both opened with type_id 2.
        assertEquals(2, attendance.getIntExtra("extra:type_id", 0));
        ShopScreens.office(mMain, 4);
        Intent logs = shadowOf(mMain).getNextStartedActivity();
        assertEquals(OALogStatisticalIndexActivity.class.getName(), logs.getComponent().getClassName());
        assertEquals(2, logs.getIntExtra("extra:type_id", 0));
    }

    @Test
    public void theShopsPaymentCodeIsShownFromItsHome() throws Exception {
        ShopScreens.tool(mMain, 1);
        // Peeked so its extras can be read while the Intent stays in place for opened() to use
        // next.
        Intent open = shadowOf(mMain).peekNextStartedActivity();
        // The payment code screen gets its QR image as the qr_url extra.
        assertEquals("http://img.example/payqr-88.png", open.getStringExtra("extra:qr_url"));
        CommunicationPaymentActivity code = opened(mMain, CommunicationPaymentActivity.class);
        assertEquals("收付款", text(code, R.id.title_tv));
    }

    @Test
    public void theBondIsOrderedAndItsPaymentLeftUnpaid() throws Exception {
        mBackend.answer("Store/MyStoreBond/bond", "{\"bond\":500,\"money\":500}");
        mBackend.answer("Store/MyStoreBond/addbond", "{\"pay_id\":\"66\",\"pay_amount\":\"500\"}");
        mBackend.answer("Member/MemberWallet/index", "{\"cash\":\"0\"}");
        mBackend.answer("Store/MemberBuy/cashPay", "{\"notify_url\":\"\"}");
        ShopScreens.tool(mMain, 2);
        MyShopAdvancePaymentMarginActivity bond = opened(mMain, MyShopAdvancePaymentMarginActivity.class);
        // The bond amount from the reply is shown with a "¥" prefix and no decimals.
        TestBackend.await(bond, R.id.margin_tv, "¥500");

        bond.findViewById(R.id.margin_rela).performClick();
        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStoreBond/addbond").body);
        assertEquals("88", sent.getString("store_id"));
        // The numeric bond 500 is sent as "500.0", with the shop's store_id.
        assertEquals("500.0", sent.getString("amount"));
        // The payment screen opens only after addbond answers, so the test waits for a started
        // activity before calling opened().
        TestBackend.idleUntil("the payment screen", () -> shadowOf(bond).peekNextStartedActivity() != null);
        MyShopAdvancePaymentPayActivity pay = opened(bond, MyShopAdvancePaymentPayActivity.class);
        // The payment screen shows addbond's pay_amount "500" in the same "¥500" form.
        assertEquals("¥500", text(pay, R.id.margin_tv));
        pay.findViewById(R.id.ali_rela).performClick();
        pay.findViewById(R.id.confirm_tv).performClick();
        // Picking the Alipay row before confirming decides which cancelled toast appears:
        // "支付宝支付已取消".
        TestBackend.idleUntil("the payment's answer", () -> "支付宝支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // cashPay carries the pay_id returned by addbond, which links the payment to the bond
        // order.
        assertEquals("66", new JSONObject(mBackend.last("Store/MemberBuy/cashPay").body).getString("pay_id"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aDiscountTierIsAddedAndTheMinimumOrderSaved() throws Exception {
        // The existing promotion supplies the id 31 later sent as activity_id, the min_price that
        // fills price_et, and one tier.
        mBackend.answer("Store/MyStore/isActivity", "{\"id\":\"31\",\"min_price\":\"20\",\"note\":\"满减\",\"status\":\"1\","
                + "\"items\":[{\"id\":\"1\",\"activity_id\":\"31\",\"price\":\"50\",\"amount\":\"5\"}]}");
        mBackend.answer("Store/MyStore/addItem", "{}");
        mBackend.answer("Store/MyStore/editActivity", "{}");
        ShopScreens.tool(mMain, 4);
        MyShopBusinessActivitiesActivity promotions = opened(mMain, MyShopBusinessActivitiesActivity.class);
        EditText minimum = (EditText) promotions.findViewById(R.id.price_et);
        TestBackend.idleUntil("the promotions", () -> "20".equals(minimum.getText().toString()));
        ListView tiers = (ListView) promotions.findViewById(R.id.add_listView);
        // A tier with price 50 and amount 5 is shown as "满50元，减5元".
        assertEquals("满50元，减5元", text(ShopScreens.rows(tiers, 1), R.id.content_tv));

        promotions.findViewById(R.id.add_rela).performClick();
        // Kept so returnTo can hand the tier screen's result back to this exact request.
        Intent add = shadowOf(promotions).peekNextStartedActivityForResult().intent;
        MyShopEditBusinessActivitiesActivity tier = opened(promotions, MyShopEditBusinessActivitiesActivity.class);
        ((EditText) tier.findViewById(R.id.full_et)).setText("100");
        ((EditText) tier.findViewById(R.id.less_et)).setText("12");
        tier.findViewById(R.id.save_tv).performClick();
        JSONObject added = new JSONObject(TestBackend.awaitRequest("Store/MyStore/addItem").body);
        assertEquals("100", added.getString("price"));
        assertEquals("12", added.getString("amount"));
        // The new tier is attached to the open promotion through the id from isActivity.
        assertEquals("31", added.getString("activity_id"));
        TestBackend.idleUntil("the tier saved", tier::isFinishing);
        // Delivers the tier screen's result back to the promotions before the minimum is edited.
        ShopScreens.returnTo(promotions, add, tier);

        minimum.setText("30");
        promotions.findViewById(R.id.save_tv).performClick();
        JSONObject saved = new JSONObject(TestBackend.awaitRequest("Store/MyStore/editActivity").body);
        assertEquals("30", saved.getString("min_price"));
        // Saving sends the edited minimum "30", and the status "1" loaded with the promotion is
        // sent back unchanged.
        assertEquals("1", saved.getString("status"));
        TestBackend.idleUntil("the promotions saved", promotions::isFinishing);
    }

    @Test
    public void aRealNamedMemberBecomesTheShopkeeper() throws Exception {
        // The one existing staff entry has type "2". It shows under the customer-service name, not
        // the shopkeeper's.
        mBackend.answer("Store/MyStore/userinfo", "[{\"type\":\"2\",\"nickname\":\"小王\",\"name\":\"王五\",\"member_id\":\"23\"}]");
        mBackend.answer("Store/MyStore/enableuser", "[{\"nickname\":\"李四\",\"name\":\"李四\",\"member_id\":\"21\",\"auth\":\"1\"},"
                + "{\"nickname\":\"赵六\",\"name\":\"赵六\",\"member_id\":\"22\",\"auth\":\"0\"}]");
        mBackend.answer("Store/MyStore/adduser", "{}");
        mBackend.answer("YSY/MemberLapp/Device_share_member_update", "{}");
        ShopScreens.tool(mMain, 6);
        MyShopAddShopkeeperAndCustomServiceActivity staff = opened(mMain, MyShopAddShopkeeperAndCustomServiceActivity.class);
        // The staff list loads as the screen opens, so the request is awaited before the name is
        // checked.
        TestBackend.awaitRequest("Store/MyStore/userinfo");
        TestBackend.await(staff, R.id.add_custom_service_name_tv, "小王");

        staff.findViewById(R.id.add_shopkeeper_iv).performClick();
        Intent pick = shadowOf(staff).peekNextStartedActivityForResult().intent;
        MyShopSelectCustomServiceActivity members = opened(staff, MyShopSelectCustomServiceActivity.class);
        assertEquals("选择店长", text(members, R.id.title_tv));
        ListView list = (ListView) members.findViewById(R.id.select_shopkeep_listView);
        View first = ShopScreens.rows(list, 2);
        // A member with auth "1" shows as "已实名". The other member has "0".
        assertEquals("已实名", text(first, R.id.user_auth));
        // This list has no header views, so position 0 is the first member.
        list.performItemClick(first, 0, 0);
        members.findViewById(R.id.sure_tv).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest("Store/MyStore/adduser").body);
        // member_id is sent as an array even for one pick. Type "1" marks the pick as the
        // shopkeeper.
        assertEquals("21", sent.getJSONArray("member_id").getString(0));
        assertEquals("1", sent.getString("type"));
        TestBackend.idleUntil("the shopkeeper chosen", members::isFinishing);
        ShopScreens.returnTo(staff, pick, members);
        assertEquals("李四", text(staff, R.id.add_shopkeeper_name_tv));
        // Once a shopkeeper is set, the delete icon becomes visible beside the name.
        assertEquals(View.VISIBLE, staff.findViewById(R.id.shopkeeper_dele_iv).getVisibility());
    }

    @Test
    public void aDiscountCardIsCreatedAndGivenAHolder() throws Exception {
        // The same card JSON answers both the card list and the card detail, so both screens show
        // the same card with card_id 5.
        String card = "{\"card_id\":5,\"card_name\":\"老客卡\",\"discount\":\"8.5\",\"starttime\":\"2020-03-01 00:00:00\","
                + "\"endtime\":\"2020-12-31 00:00:00\"}";
        mBackend.answer("Store/MyStoreCards/index", "[" + card + "]");
        mBackend.answer("Store/MyStoreCards/addCard", "{}");
        ShopScreens.tool(mMain, 5);
        MemberCardActivity cards = opened(mMain, MemberCardActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.member_card_listView);
        // The discount "8.5" is shown as "折扣:8.5折".
        assertEquals("折扣:8.5折", text(ShopScreens.rows(list, 1), R.id.discount_describe_tv));

        // The add entry is only reachable after more_iv opens the menu.
        cards.findViewById(R.id.more_iv).performClick();
        cards.findViewById(R.id.more_discount_card_tv).performClick();
        MemberAddDiscountCardActivity adding = opened(cards, MemberAddDiscountCardActivity.class);
        ((EditText) adding.findViewById(R.id.card_name_et)).setText("新客卡");
        ((EditText) adding.findViewById(R.id.discount_et)).setText("9");
        adding.findViewById(R.id.confirm_tv).performClick();
        JSONObject added = new JSONObject(TestBackend.awaitRequest("Store/MyStoreCards/addCard").body);
        assertEquals("新客卡", added.getString("card_name"));
        assertEquals("9", added.getString("discount"));
        // The new card goes to the shop opened on the home screen (store_id "88"), with the typed
        // name and discount.
        assertEquals("88", added.getString("store_id"));
        TestBackend.idleUntil("the card added", adding::isFinishing);

        // The manager screen loads its holders, the card detail and the members who can be added
        // as it opens, so all four replies precede the click on the card.
        mBackend.answer("Store/MyStoreCards/infomore", "[{\"member_id\":\"21\",\"nickname\":\"李四\"}]");
        mBackend.answer("Store/MyStoreCards/cardinfo", card);
        mBackend.answer("Store/MyStoreCards/enableuser", "[{\"member_id\":\"22\",\"nickname\":\"赵六\"}]");
        mBackend.answer("Store/MyStoreCards/addcardinfo", "{}");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MemberDiscountCardManagerActivity manager = opened(cards, MemberDiscountCardManagerActivity.class);
        // end_date_tv shows only the date part of the card's endtime, without the time.
        TestBackend.await(manager, R.id.end_date_tv, "2020-12-31");
        TestBackend.await(manager, R.id.item_name_tv, "李四");
        RecyclerView holders = (RecyclerView) manager.findViewById(R.id.recycler_view);
        // Child 0 is the one existing holder from infomore. Child 1 is the next item, and its
        // photo opens the member chooser.
        holders.getChildAt(1).findViewById(R.id.item_photo).performClick();
        MemberCardChoseOwnerActivity members = opened(manager, MemberCardChoseOwnerActivity.class);
        ExpandableListView choices = (ExpandableListView) members.findViewById(R.id.chose_owner_lv);
        // Members from enableuser come back under a single group, so the test waits for one group
        // before taking child 0.
        TestBackend.idleUntil("the members to add", () -> choices.getExpandableListAdapter().getGroupCount() == 1);
        View member = choices.getExpandableListAdapter().getChildView(0, 0, true, null, choices);
        assertEquals("赵六", text(member, R.id.name_tv));
        member.findViewById(R.id.checkbox_iv).performClick();
        members.findViewById(R.id.confirm_tv).performClick();
        // Confirming asks again in a dialog, and only its positive button sends addcardinfo.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();

        JSONObject holder = new JSONObject(TestBackend.awaitRequest("Store/MyStoreCards/addcardinfo").body);
        // The card id, a number in the reply, is sent back as "5". The chosen member is sent
        // inside a member_id array.
        assertEquals("5", holder.getString("card_id"));
        assertEquals("22", holder.getJSONArray("member_id").getString(0));
        TestBackend.idleUntil("the holder added", members::isFinishing);
    }
}
