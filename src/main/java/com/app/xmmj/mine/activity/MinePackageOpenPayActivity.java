/*
 * Payment step for buying a package. initialize reads the order, a source code and a dialog flag
 * from the launching intent, shows the amount and count, and configures the PayFragment embedded
 * in the layout with the order's pay id and amount. It also registers this activity as the
 * fragment's result listener. On a successful payment the screen either closes at once or, when
 * the isshowdialog extra was true, asks whether to go on to CreateOAListActivity. initialize fills
 * views looked up in findView, so it relies on findView having run first.
 */
package com.app.xmmj.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.activity.CreateOAListActivity;
import com.app.xmmj.app.App;
import com.app.xmmj.fragment.PayFragment;
import com.app.xmmj.mine.adapter.MinePackagePayOrderAdapter;
import com.app.xmmj.mine.bean.OrderPackageBean;
import com.app.xmmj.utils.CustomDialog;

import java.math.BigDecimal;

// 我的套餐-开通套餐-支付
public class MinePackageOpenPayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {
    private PayFragment mPayFragment;
    private String mPayType;
    private ListView mPayOrderListview;
    private MinePackagePayOrderAdapter mAdapter;
    private OrderPackageBean mOrder;
    private String mGoodsIntro;
    private TextView mBuyNumtv,mBuySumtv;
    /**
     * Read from the int extra extra:from_where with default 1, and passed to showBindDialog on
     * success.
     */
    private int fromtype;
    /**
     * When true, success is reported by the bind dialog and the fragment's toast is turned off;
     * when false, the toast is on and the screen just closes.
     */
    private boolean isshowdialog = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState, String classTag) {
        setContentView(R.layout.activity_mine_package_open_pay);

    }

    @Override
    protected void findView() {
        mPayOrderListview = (ListView) findViewById(R.id.pay_order_listView);
        mBuyNumtv = (TextView) findViewById(R.id.buy_package_num_tv);
        mBuySumtv = (TextView) findViewById(R.id.package_money_tv);
    }

    @Override
    protected void initialize() {
        fromtype = getIntent().getIntExtra("extra:from_where",1);
        mOrder = (OrderPackageBean) getIntent().getParcelableExtra("extra:info");
        isshowdialog = getIntent().getBooleanExtra("isshowdialog",false);
        // Runs before the null check so the fragment always gets its listener and texts; only the
        // pay id and amount depend on an order being present, and without one the summary views
        // stay as laid out.
        initPayFragment();
        if (mOrder == null) {
            return;
        }
        mBuySumtv.setText("￥"+mOrder.getOrder_amount());
        // Concatenating with an empty string makes the argument a String, so setText shows it as
        // text and never reads a number as a resource id.
        mBuyNumtv.setText(""+mOrder.getNumber());
    }

    private void initPayFragment() {

        // The fragment comes from the layout set in onCreate, so this lookup only works after
        // setContentView.
        mPayFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        mPayFragment.setOnPayResultListener(this);
        mPayFragment.setSubject("购买套餐");
        mPayFragment.setBody("购买套餐");
        mPayFragment.setConfirmBtnText("确认支付");
        mPayFragment.setPayPurpose("buy_package_fee");
        mPayFragment.setStore(null);
        if (mOrder != null) {
            mPayFragment.setPayId(""+mOrder.getPay_id());
            mPayFragment.setPayment(new BigDecimal(mOrder.getOrder_amount()));
        }
        // The toast flag is the inverse of isshowdialog, so the fragment's toast and the success
        // dialog are never both enabled.
        if ( isshowdialog){
            mPayFragment.setisshowToast(false);
        } else {
            mPayFragment.setisshowToast(true);
        }
    }

    @Override
    public void onPayResultOk() {
        if ( isshowdialog){
            showBindDialog(fromtype);
        } else {
            finish();
        }

    }

    /**
     * A failed payment does nothing here; the screen stays open.
     */
    @Override
    public void onPayResultFail(String s) {

    }

    /**
     * Both buttons dismiss the dialog and finish this screen; only the positive one first starts
     * CreateOAListActivity.
     */
    private void showBindDialog(final int from){
        new CustomDialog.Builder(MinePackageOpenPayActivity.this)
                .setTitle("支付成功")
                .setMessage("套餐已开通，是否前往创建？")
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(MinePackageOpenPayActivity.this, CreateOAListActivity .class);
                                startActivity(intent);
                                finish();
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create()
                .show();
    }

    /**
     * Looks up the activity of class acs in the App registry, finishes it, then removes that same
     * instance from the registry; nothing happens if none is registered.
     */
    private void closeActivity(Class<?> acs){
        if(App.getInstance().containActivity(acs)) {
            App.getInstance().getActivity(acs).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(acs));
        }
    }
}
