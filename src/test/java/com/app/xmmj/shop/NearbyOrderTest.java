/*
 * Walks a nearby delivery order through NearbyOrderConfirmActivity, built directly from an Intent
 * holding two Goods, to NearbyPayConfirmActivity, and through the address choice and add screens.
 * setUp answers the default address so confirm() can wait until the address line shows it. Each
 * test answers the buy, pay or address paths it uses, clicks, then reads the request body with
 * TestBackend.awaitRequest. For-result Intents are kept with peek so ShopScreens.returnTo can
 * later hand the result of an inner screen back to the screen that started it.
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
import android.widget.ListView;

import com.app.backend.BackendStandIn;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.xmmj.R;
import com.app.xmmj.TestBackend;
import com.app.xmmj.activity.AddressAddActivity;
import com.app.xmmj.activity.AddressChoiceActivity;
import com.app.xmmj.activity.NearbyOrderConfirmActivity;
import com.app.xmmj.activity.NearbyPayConfirmActivity;
import com.app.xmmj.shop.bean.Goods;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A nearby order delivered to an address: confirmed, paid (the payment stand-in leaves it unpaid),
 * and its address chosen or added on the way. Nothing in the running app opens the confirm screen;
 * it is opened with the goods list its Intent carries.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyOrderTest {

    /**
     * Path the confirm screen loads its address from; answered with address 3 in setUp.
     */
    private static final String DEFAULT_ADDRESS = "Member/MemberAddress/getDefaultAddress";
    /**
     * Path the address choice list loads from; answered again after an address is added.
     */
    private static final String ADDRESSES = "index.php?act=member_address&op=address_list";

    private BackendStandIn mBackend;

    @Before
    public void setUp() throws Exception {
        mBackend = ShopScreens.signIn();
        // Address 3 is the default, the one the order is expected to carry.
        mBackend.answer(DEFAULT_ADDRESS, address("3", "小明", "中山路1号", "1").toString());
    }

    private static JSONObject address(String id, String name, String street, String isDefault) throws Exception {
        // Every address gets the same phone and label; only id, name, street and default flag
        // vary.
        return new JSONObject().put("address_id", id).put("name", name).put("phone", "13800138000")
                .put("address", street).put("label", "家").put("is_default", isDefault);
    }

    private static Goods goods(String id, String name, int num, String price) {
        // Both lines share the store 老王面馆, and prices come from strings so BigDecimal keeps exact
        // cents.
        Goods goods = new Goods();
        goods.goods_id = id;
        goods.goods_name = name;
        goods.goods_num = num;
        goods.goods_price = new BigDecimal(price);
        goods.store_name = "老王面馆";
        return goods;
    }

    /** The confirm screen of a delivery order of two bowls of noodles and a plum drink. */
    private NearbyOrderConfirmActivity confirm() {
        ArrayList<Goods> menu = new ArrayList<>();
        menu.add(goods("301", "牛肉面", 2, "12.50"));
        menu.add(goods("302", "酸梅汤", 1, "6.00"));
        // Extras go under the keys extra:comefrom and extra:menu_list; the list is sent as
        // Parcelable Goods.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyOrderConfirmActivity.class)
                .putExtra("extra:comefrom", 1).putParcelableArrayListExtra("extra:menu_list", menu);
        NearbyOrderConfirmActivity confirm = Robolectric.buildActivity(NearbyOrderConfirmActivity.class, intent).setup().get();
        // Waits until the default address has loaded into time_tv, so the screen is ready when
        // returned.
        TestBackend.await(confirm, R.id.time_tv, "地址：中山路1号");
        return confirm;
    }

    @Test
    public void aDeliveryOrderIsPlacedAndItsPaymentLeftUnpaid() throws Exception {
        // pay_id "66" from the order answer is what the pay request must later send.
        mBackend.answer("index.php?act=member_buy&op=buy", "{\"pay_id\":\"66\"}");
        mBackend.answer("index.php?act=member_pay&op=index", "{}");
        NearbyOrderConfirmActivity confirm = confirm();
        assertEquals("联系人：小明", text(confirm, R.id.contact_tv));
        // Total 2 × 12.50 + 1 × 6.00 = 31.00.
        assertEquals("¥31.00", text(confirm, R.id.total_tv));
        // The goods list is awaited at two rows, one per Goods, and the row read here is the
        // noodles.
        assertEquals("牛肉面", text(ShopScreens.rows((ListView) confirm.findViewById(R.id.list_view), 2), R.id.row_title_tv));
        confirm.findViewById(R.id.order_now_tv).performClick();

        JSONObject order = new JSONObject(TestBackend.awaitRequest("index.php?act=member_buy&op=buy").body);
        assertEquals("3", order.getString("address_id"));
        JSONArray goods = order.getJSONArray("goods");
        // Goods keep the menu order, so index 0 is 301 with goods_num 2.
        assertEquals("301", goods.getJSONObject(0).getString("goods_id"));
        assertEquals(2, goods.getJSONObject(0).getInt("goods_num"));
        // The confirm screen finishes once the order is placed, and only then is the pay screen
        // opened from it.
        TestBackend.idleUntil("the order placed", confirm::isFinishing);

        NearbyPayConfirmActivity pay = opened(confirm, NearbyPayConfirmActivity.class);
        assertEquals("老王面馆", text(pay, R.id.shop_name_tv));
        assertEquals("2", text(pay, R.id.num_tv));
        assertEquals("¥31.00", text(pay, R.id.real_pay_tv));
        // wx_layout selects WeChat, sent below as api_pay "wx".
        pay.findViewById(R.id.wx_layout).performClick();
        pay.findViewById(R.id.sure_pay_tv).performClick();
        JSONObject payment = new JSONObject(TestBackend.awaitRequest("index.php?act=member_pay&op=index").body);
        assertEquals("66", payment.getString("pay_id"));
        assertEquals("wx", payment.getString("api_pay"));
        // The toast is polled for because the payment answer arrives asynchronously; afterwards
        // the pay screen stays open.
        TestBackend.idleUntil("the payment's answer", () -> "微信支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aNewAddressIsAddedAndChosenForTheOrder() throws Exception {
        // One address, the default, so the choice list first shows a single row.
        mBackend.answer(ADDRESSES, new JSONArray().put(address("3", "小明", "中山路1号", "1")).toString());
        NearbyOrderConfirmActivity confirm = confirm();
        confirm.findViewById(R.id.contact_layout).performClick();
        // peek leaves the for-result Intent queued for opened below, and keeps it for returnTo at
        // the end.
        Intent choose = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddressChoiceActivity choice = opened(confirm, AddressChoiceActivity.class);
        ListView list = ((PullToRefreshListView) choice.findViewById(R.id.pull_lv)).getRefreshableView();
        // The single row shows the default label.
        assertEquals("默认地址", text(ShopScreens.rows(list, 1), R.id.isdefault_tv));

        mBackend.answer("index.php?act=member_address&op=address_add", "{}");
        choice.findViewById(R.id.add_addr_btn).performClick();
        // Kept so returnTo can deliver the add form's result to choice under this request.
        Intent add = shadowOf(choice).peekNextStartedActivityForResult().intent;
        AddressAddActivity form = opened(choice, AddressAddActivity.class);
        ((EditText) form.findViewById(R.id.addr_name_et)).setText("小红");
        ((EditText) form.findViewById(R.id.addr_phone_et)).setText("13900139000");
        ((EditText) form.findViewById(R.id.addr_detail_et)).setText("人民路8号");
        form.findViewById(R.id.addr_save_btn).performClick();
        assertEquals("人民路8号", new JSONObject(TestBackend.awaitRequest("index.php?act=member_address&op=address_add").body)
                .getString("address"));
        // The add form closes after the save is answered, before its result is handed back.
        TestBackend.idleUntil("the address added", form::isFinishing);

        // Answered again before returning, so the list reload after the add shows both addresses.
        mBackend.answer(ADDRESSES, new JSONArray().put(address("3", "小明", "中山路1号", "1"))
                .put(address("4", "小红", "人民路8号", "0")).toString());
        ShopScreens.returnTo(choice, add, form);
        ShopScreens.rows(list, 2);
        // List positions count header views, so first + 1 is the second address, 小红's.
        int first = list.getHeaderViewsCount();
        // The row is built from the adapter so it can be clicked without being on screen.
        View added = list.getAdapter().getView(first + 1, null, list);
        assertEquals("小红", text(added, R.id.contact_tv));
        list.performItemClick(added, first + 1, first + 1);
        // Choosing a row finishes the choice screen at once.
        assertTrue(choice.isFinishing());
        // Hands the chosen address back to the confirm screen under its original request.
        ShopScreens.returnTo(confirm, choose, choice);
        assertEquals("地址：人民路8号", text(confirm, R.id.time_tv));
        assertEquals("联系人：小红", text(confirm, R.id.contact_tv));
    }
}
