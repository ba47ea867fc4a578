/*
 * Takes a store's goods through checkout and through the shipping-address screens. setUp scripts
 * the city home, store, goods, order-confirm and address endpoints, then opens the first store
 * from the home grid. It adds one goods item twice and reaches the confirm screen, kept in
 * mConfirm, with the default address shown. Every test starts from that screen. One test submits
 * the order and follows it to payment. The others go through openAddresses or openNewAddress to
 * the address manager and check the bodies sent to the address endpoints.
 */
package com.app.xmmj.city;

import static com.app.xmmj.TestBackend.await;
import static com.app.xmmj.city.CityScreens.click;
import static com.app.xmmj.TestBackend.opened;
import static com.app.xmmj.city.CityScreens.row;
import static com.app.xmmj.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.MainActivity;
import com.app.xmmj.city.activity.CityAddNewAddressActivity;
import com.app.xmmj.city.activity.CityEditAddressActivity;
import com.app.xmmj.city.activity.CityManageGoodsAddressActivity;
import com.app.xmmj.city.activity.CitySelectActivity;
import com.app.xmmj.city.activity.CitySelectGoodsAddressActivity;
import com.app.xmmj.city.activity.CityServicePayActivity;
import com.app.xmmj.city.activity.CityShopConfirmActivity;
import com.app.xmmj.city.activity.CityShopDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checking out a store's goods from its goods tab: the order with the default address, left
 * unpaid by the payment stand-in; adding, editing, setting default and deleting shipping addresses
 * from the address chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class CityCheckoutTest {

    /**
     * One new-address test answers this endpoint and checks the sent body; the other checks that
     * nothing reached it.
     */
    private static final String ADD = "Member/MemberAddress/addressAdd";

    private BackendStandIn mBackend;
    /**
     * Set at the end of setUp; every test and openAddresses start from this confirm screen.
     */
    private CityShopConfirmActivity mConfirm;

    @Before
    public void setUp() throws Exception {
        mBackend = CityScreens.signIn();
        mBackend.answer("City/Index/index", CityData.INDEX);
        mBackend.answer("Store/Store/index", CityData.STORE);
        mBackend.answer("Store/Store/goodsList", CityData.GOODS);
        // Price 30, discount 5 and pay amount 24.00. The first test checks that these render as
        // "¥24.00（满30减5）".
        mBackend.answer("Store/MemberBuy/orderConfirm", "{\"price\":\"30\",\"amount\":\"5\",\"pay_amount\":\"24.00\","
                + "\"goods\":[{\"goods_id\":\"502\",\"goods_pay_price\":12}]}");
        mBackend.answer("Member/MemberAddress/getDefaultAddress", CityData.ADDRESS);
        mBackend.answer("Member/MemberAddress/addressList", CityData.ADDRESSES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home's city name, so the store grid is filled before it is clicked.
        await(main, R.id.current_city_district_textview, "厦门市");
        click((AdapterView<?>) main.findViewById(R.id.store_gv), 0);
        CityShopDetailActivity shop = opened(main, CityShopDetailActivity.class);
        // shop_middle_rb switches the store page to its goods tab, where pinnedListView lists the
        // goods.
        shop.findViewById(R.id.shop_middle_rb).performClick();
        ListView goods = (ListView) shop.findViewById(R.id.pinnedListView);
        // Two taps on the same item's add icon. This gives the "共2件商品" line and goods_num 2 in the
        // confirm request.
        row(goods, 5, 2).findViewById(R.id.add_icon).performClick();
        row(goods, 5, 2).findViewById(R.id.add_icon).performClick();
        await(shop, R.id.place_an_order, "选好了，下单").performClick();
        mConfirm = opened(shop, CityShopConfirmActivity.class);
        // The consignee comes from the default-address answer. Waiting for it means the address is
        // loaded before any test uses mConfirm.
        await(mConfirm, R.id.consignee_name, "收货人：张三");
    }

    @Test
    public void anOrderIsPlacedWithTheDefaultAddressAndLeftUnpaid() throws Exception {
        assertEquals("共2件商品", text(mConfirm, R.id.goods_num));
        assertEquals("¥24.00（满30减5）", text(mConfirm, R.id.total_price));
        // last rather than awaitRequest, because the confirm request was already made during
        // setUp.
        JSONObject confirmed = new JSONObject(mBackend.last("Store/MemberBuy/orderConfirm").body);
        assertEquals(2, confirmed.getJSONArray("goods").getJSONObject(0).getInt("goods_num"));

        // The buy answer carries pay_id 66 and one store order of 24.00. The payment screen lists
        // that order, and the cash-pay request must echo pay_id 66.
        mBackend.answer("Store/MemberBuy/buy", "{\"pay_id\":\"66\",\"total_pay_amount\":\"24.00\",\"store_order_list\":[{\"store_id\":\"31\","
                + "\"store_name\":\"老王面馆\",\"total_pay_amount\":\"24.00\",\"goods_list\":[{\"goods_id\":\"502\",\"goods_name\":\"拌面\",\"goods_num\":2}]}]}");
        mConfirm.findViewById(R.id.submit_order).performClick();
        JSONObject order = new JSONObject(TestBackend.awaitRequest("Store/MemberBuy/buy").body);
        // The order must carry the default address's id, 91.
        assertEquals("91", order.getString("address_id"));
        assertEquals("502", order.getJSONArray("goods").getJSONObject(0).getString("goods_id"));
        // The payment screen starts only after buy is answered, so the test waits for any started
        // activity before opened fetches it.
        TestBackend.idleUntil("the payment screen", () -> shadowOf(mConfirm).peekNextStartedActivity() != null);
        CityServicePayActivity pay = opened(mConfirm, CityServicePayActivity.class);
        assertEquals("¥24.00", text(row((ListView) pay.findViewById(R.id.pay_order_listView), 1, 0), R.id.money_tv));

        mBackend.answer("Store/MemberBuy/cashPay", "{\"notify_url\":\"\"}");
        // ali_rela picks Alipay and confirm_tv pays. The test expects the cancelled toast and the
        // payment screen still open, so the order stays unpaid.
        pay.findViewById(R.id.ali_rela).performClick();
        pay.findViewById(R.id.confirm_tv).performClick();
        TestBackend.idleUntil("the payment's answer", () -> "支付宝支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("66", new JSONObject(mBackend.last("Store/MemberBuy/cashPay").body).getString("pay_id"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aNewAddressIsPickedFromTheAreaListsAndSaved() throws Exception {
        CityAddNewAddressActivity add = openNewAddress();
        ((EditText) add.findViewById(R.id.consignee_et)).setText("王五");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13700137000");
        // The first areaList answer is the province level: one province with id 35.
        mBackend.answer("Member/MemberAddress/areaList", "[{\"id\":\"35\",\"name\":\"福建省\",\"maxlevel\":\"3\"}]");
        add.findViewById(R.id.location_tv).performClick();
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        // The area picker is started for a result, so the test builds it from the recorded intent.
        CitySelectActivity area = Robolectric.buildActivity(CitySelectActivity.class, asked).setup().get();
        ListView areas = (ListView) area.findViewById(R.id.city_select_lv);
        // Called only to wait until the province row is in the list; the returned row is not used.
        row(areas, 1, 0);
        // Answered again before the tap, so the next level shows the district. The request for it
        // must carry the province id 35.
        mBackend.answer("Member/MemberAddress/areaList", "[{\"id\":\"350203\",\"name\":\"思明区\"}]");
        click(areas, 0);
        assertEquals("35", new JSONObject(TestBackend.awaitRequest("Member/MemberAddress/areaList").body).getString("id"));
        TestBackend.idleUntil("the districts", () -> "思明区".equals(text(row(areas, 1, 0), R.id.item_name)));
        click(areas, 0);
        // The picker's result is handed back by hand. Without it, location_tv stays empty.
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        // The location joins the province and district names: "福建省" + "思明区".
        assertEquals("福建省思明区", text(add, R.id.location_tv));

        ((EditText) add.findViewById(R.id.street_detail_et)).setText("中山路2号");
        add.findViewById(R.id.label_tv).performClick();
        // Item 2 of the label dialog is the label that arrives as "公司".
        click((ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.label_listView), 2);
        mBackend.answer(ADD, "{\"address_id\":\"93\"}");
        add.findViewById(R.id.sure_rela).performClick();

        JSONObject sent = new JSONObject(TestBackend.awaitRequest(ADD).body);
        assertEquals("王五", sent.getString("name"));
        assertEquals("公司", sent.getString("label"));
        assertEquals("35", sent.getString("area_id"));
        assertEquals("350203", sent.getString("district_id"));
        // The full address is the location text followed by the street: "福建省思明区" + "中山路2号".
        assertEquals("福建省思明区中山路2号", sent.getString("address"));
        // Addresses already exist here, so the form's default box starts unchecked. Compare the
        // last test, where an emptied list makes it start checked.
        assertEquals("0", sent.getString("is_default"));
        TestBackend.idleUntil("the saved address", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void anAddressWithoutAPhoneIsNotSent() throws Exception {
        CityAddNewAddressActivity add = openNewAddress();
        ((EditText) add.findViewById(R.id.consignee_et)).setText("王五");
        // The phone is left empty. The save is refused with a toast before any request is made.
        add.findViewById(R.id.sure_rela).performClick();

        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        assertNull(mBackend.last(ADD));
    }

    @Test
    public void managedAddressesAreMadeDefaultEditedAndDeleted() throws Exception {
        CityManageGoodsAddressActivity manage = openAddresses();
        ListView list = (ListView) manage.findViewById(R.id.manage_goods_address_listView);

        mBackend.answer("Member/MemberAddress/setDefaultAddress", "{}");
        // Waits for both address rows, so getChildAt(1) is the second address, 92, without any
        // scrolling.
        row(list, 2, 1);
        View box = list.getChildAt(1).findViewById(R.id.default_cb);
        // the adapter takes a change of the box as the user's only after a touch on it
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        box.performClick();
        assertEquals("92", new JSONObject(TestBackend.awaitRequest("Member/MemberAddress/setDefaultAddress").body).getString("address_id"));

        // edit_iv opens the edit screen filled with that address. The saved body must keep
        // address_id 92 and carry the new name.
        list.getChildAt(1).findViewById(R.id.edit_iv).performClick();
        CityEditAddressActivity edit = opened(manage, CityEditAddressActivity.class);
        assertEquals("福建省厦门市湖里区", text(edit, R.id.location_tv));
        ((EditText) edit.findViewById(R.id.consignee_et)).setText("李小四");
        mBackend.answer("Member/MemberAddress/addressEdit", "{}");
        edit.findViewById(R.id.save_tv).performClick();
        JSONObject edited = new JSONObject(TestBackend.awaitRequest("Member/MemberAddress/addressEdit").body);
        assertEquals("92", edited.getString("address_id"));
        assertEquals("李小四", edited.getString("name"));

        mBackend.answer("Member/MemberAddress/addressDel", "{}");
        // Row 0 is address 91. Deletion goes through a confirm dialog before the request.
        list.getChildAt(0).findViewById(R.id.dele_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertEquals("91", new JSONObject(TestBackend.awaitRequest("Member/MemberAddress/addressDel").body).getString("address_id"));
        TestBackend.idleUntil("the deletion", () -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewAddressAfterTheLastOneIsDeletedStartsAsTheDefault() throws Exception {
        CityManageGoodsAddressActivity manage = openAddresses();
        ListView list = (ListView) manage.findViewById(R.id.manage_goods_address_listView);
        mBackend.answer("Member/MemberAddress/addressDel", "{}");
        // The list is answered empty before the deletion, so the reload that follows shows
        // none_data.
        mBackend.answer("Member/MemberAddress/addressList", "[]");
        list.getChildAt(0).findViewById(R.id.dele_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        TestBackend.idleUntil("the empty list", () -> manage.findViewById(R.id.none_data).getVisibility() == View.VISIBLE);

        // With no addresses left, the new-address form is expected to start with its default box
        // checked.
        manage.findViewById(R.id.add_tv).performClick();
        CityAddNewAddressActivity add = opened(manage, CityAddNewAddressActivity.class);
        assertTrue(((CompoundButton) add.findViewById(R.id.default_cb)).isChecked());
    }

    /** The address manager, opened from the order's address chooser. */
    private CityManageGoodsAddressActivity openAddresses() {
        // consignee_information opens the address chooser. Its manage_tv is awaited by text so the
        // chooser has loaded before the tap.
        mConfirm.findViewById(R.id.consignee_information).performClick();
        CitySelectGoodsAddressActivity select = opened(mConfirm, CitySelectGoodsAddressActivity.class);
        await(select, R.id.manage_tv, "管理").performClick();
        CityManageGoodsAddressActivity manage = opened(select, CityManageGoodsAddressActivity.class);
        // Returns only once the manager lists both addresses, so callers can address rows by
        // getChildAt.
        row((ListView) manage.findViewById(R.id.manage_goods_address_listView), 2, 1);
        return manage;
    }

    private CityAddNewAddressActivity openNewAddress() {
        // Reached through the manager while two addresses exist. The form therefore starts as a
        // non-default address.
        CityManageGoodsAddressActivity manage = openAddresses();
        manage.findViewById(R.id.add_tv).performClick();
        return opened(manage, CityAddNewAddressActivity.class);
    }
}
