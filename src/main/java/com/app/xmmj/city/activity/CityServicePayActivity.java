/*
 * Shows the stores and goods of an order and passes the order's amount to the embedded PayFragment
 * for payment, then routes the user once payment succeeds. initialize reads either a ready
 * CreateOrder or a single-store CityOrderBean from the intent. In the second case it wraps the
 * bean into a CreateOrder with one StoreOrderList, so the rest of the code handles one shape. From
 * that order it derives a subject and a body and hands them, with the pay id and total, to the
 * fragment in initPayFragment. The fragment calls back onPayResultOk, which broadcasts and returns
 * to the screen named by the "extra:comefrom" extra.
 */
package com.app.xmmj.city.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.city.bean.CityOrderBean;
import com.app.xmmj.city.bean.CreateOrder;
import com.app.xmmj.city.bean.StoreOrderList;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.fragment.PayFragment;
import com.app.xmmj.shop.activity.CartActivity;
import com.app.xmmj.shop.adapter.CityPayOrderAdapter;
import com.app.xmmj.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CityServicePayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {
    private CreateOrder mCreateOrder;
    private CityOrderBean mOrder;
    private String mGoodsIntro;
    private PayFragment mPayFragment;
    private String mShopName;
    private ListView mPayOrderListview;
    private CityPayOrderAdapter mAdapter;
    private String mComeFrom;
    private String mPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {

        setContentView(R.layout.city_service_pay_activity);
    }

    @Override
    protected void findView() {
        mPayOrderListview = (ListView) findViewById(R.id.pay_order_listView);
    }


    @Override
    protected void initialize() {
        mComeFrom = getIntent().getStringExtra("extra:comefrom");
        mCreateOrder = getIntent().getParcelableExtra("extra:orderItem");
        mOrder = getIntent().getParcelableExtra("extra:city_immediate_payment_order_info");
        if (mCreateOrder == null && mOrder == null) {
            return;
        } else if (mCreateOrder == null && mOrder != null) {
            mCreateOrder = new CreateOrder();
            // The total is stored as text; initPayFragment parses it back with new BigDecimal, so
            // this text has to be a plain decimal number.
            mCreateOrder.total_pay_amount = "" + mOrder.total_pay_amount;
            mCreateOrder.pay_id = mOrder.pay_id;
            List<StoreOrderList> orderList = new ArrayList<>();
            StoreOrderList storeOrderList = new StoreOrderList();
            storeOrderList.total_pay_amount = "" + mOrder.total_pay_amount;
            storeOrderList.store_id = mOrder.store_id;
            storeOrderList.store_name = mOrder.store_name;
            storeOrderList.goods_list = mOrder.goods;
            orderList.add(storeOrderList);
            mCreateOrder.store_order_list = orderList;
        }
        // mShopName keeps the first non-empty store name. mGoodsIntro is reset for each store, so
        // it ends up holding the goods names of the last store in the list, each followed by a
        // space.
        for (StoreOrderList item : mCreateOrder.store_order_list) {
            if (TextUtils.isEmpty(mShopName)) {
                mShopName = item.store_name;
            }
            mGoodsIntro = "";
            for (Goods goods : item.goods_list) {
                mGoodsIntro += goods.goods_name + " ";
            }
        }
        // Caps the body at 20 characters: a 26-character string of names becomes its first 20
        // characters plus "...", 23 characters in all.
        if (mGoodsIntro.length() > 20) {
            mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
        }

        if (mAdapter == null) {
            mAdapter = new CityPayOrderAdapter(this);
            mPayOrderListview.setAdapter(mAdapter);
            mAdapter.setDataSource(mCreateOrder.store_order_list);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        initPayFragment();
    }

    private void initPayFragment() {
        // The fragment is found by id in this activity's layout, so the layout must contain
        // R.id.pay_fragment.
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject(mShopName);
        mPayFragment.setBody(mGoodsIntro);
        mPayFragment.setConfirmBtnText("确认支付");
        mPayFragment.setPayPurpose("buy_goods");
        mPayFragment.setStore(null);
        mPayFragment.setPayId(mCreateOrder.pay_id);
        mPayFragment.setPayment(new BigDecimal(mCreateOrder.total_pay_amount));
    }

    @Override
    public void onPayResultOk() {
        // DEL_GOODS is sent on every success; REFRESH_PAY_SUCCESS is sent only when there is no
        // order or no origin to return to.
        sendBroadcast(BroadCastCode.DEL_GOODS);
        if (mCreateOrder == null || mComeFrom == null) {
            sendBroadcast(BroadCastCode.REFRESH_PAY_SUCCESS);
            finish();
            return;
        }
        // For the search and cart origins, a new instance of that screen is started and the
        // instance held in the App registry is closed. The two server-fragment origins and any
        // other value just finish this screen.
        if (mComeFrom.equals("SearchGoodsActivity")) {
            startIntent(SearchGoodsActivity.class);
            closeActivity(SearchGoodsActivity.class);
        } else if (mComeFrom.equals("CityCompanyServerFragment") || mComeFrom.equals("CityShopServerFragment")) {
            // coming from a server fragment: nothing to reopen, just finish
        } else if (mComeFrom.equals("CartActivity")) {
            startIntent(CartActivity.class);
            closeActivity(CartActivity.class);
        }
        finish();
    }

    /**
     * Finishes the instance of cls that the App registry returns and then removes it from the
     * registry; it does nothing when no instance is registered.
     */
    private void closeActivity(Class<?> cls) {
        if (App.getInstance().containActivity(cls)) {
            App.getInstance().getActivity(cls).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(cls));
        }
    }

    @Override
    public void onPayResultFail(String msg) {

    }

}
