/*
 * Shows a checkout screen for the goods and optional seat items passed in the intent, lets the
 * user pick Alipay or WeChat Pay, and starts the chosen payment. initialize sums prices into
 * mTotalPrice and mSeatPrice and builds mGoodsIntro. The click handler and the PayOrderBiz
 * callback both read these fields, along with mType, which the selector clicks set. Confirming
 * sends a request through PayOrderBiz, and only its onPayOk builds and launches AliPay or WxPay.
 * The SDK result comes back through this class's own onPayOk and onPayFail, which close the
 * progress dialog.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.PayResult;
import com.app.xmmj.biz.PayOrderBiz;
import com.app.xmmj.pay.AliPay;
import com.app.xmmj.pay.PayBase;
import com.app.xmmj.pay.WxPay;
import com.app.xmmj.shop.bean.Goods;

import java.math.BigDecimal;
import java.util.List;

public class NearbyPayConfirmActivity extends BaseActivity implements View.OnClickListener, PayBase.OnPayResultListener {
    private TextView mShopNameTv;//商铺名称
    private TextView mNumTv;//数量
    private TextView mTotalTv;//订单总价
    private TextView mRealPayTv;//实付款
    private PayOrderBiz mPayBiz;
    private List<Goods> mGoods;
    private List<Goods> mSeatList;
    private String mShopName = "";//商铺名称
    private String mPayId;//支付订单id
    private String mGoodsIntro = "";//商品
    private BigDecimal mTotalPrice;//订单总价
    private BigDecimal mSeatPrice;//包厢费
    /**
     * Chooses both the channel string sent in onClick and which SDK class the request callback
     * builds; any other value makes both do nothing. It starts at 0 to match the Alipay icon
     * highlighted in initialize.
     */
    private int mType = 0;//支付方式0为支付宝，1为微信

    /**
     * Stays null until the first payment launch, which dissmissProgressDialog tolerates.
     */
    private Dialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.nearby_pay_confirm_activity);
    }

    @Override
    protected void findView() {
        mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
        mNumTv = (TextView) findViewById(R.id.num_tv);
        mTotalTv = (TextView) findViewById(R.id.totle_tv);
        mRealPayTv = (TextView) findViewById(R.id.real_pay_tv);

        findViewById(R.id.sure_pay_tv).setOnClickListener(this);//确认支付
        findViewById(R.id.ali_layout).setOnClickListener(this);//选择支付宝
        findViewById(R.id.wx_layout).setOnClickListener(this);//选择微信
    }

    @Override
    protected void initialize() {
        // Both sums start at zero, so a missing or empty goods list still shows ¥0 and onClick has
        // non-null amounts to compare.
        mTotalPrice = new BigDecimal(0.0);
        mSeatPrice = new BigDecimal(0.0);

        mPayId = getIntent().getStringExtra("extra:pay_id");
        mGoods = getIntent().getParcelableArrayListExtra("extra:goods_list");
        mSeatList = getIntent().getParcelableArrayListExtra("extra:seat_list");

        ((ImageView) findViewById(R.id.ali_pay_iv)).setImageResource(R.drawable.online_book_pressed_ic);
        ((ImageView) findViewById(R.id.wx_pay_iv)).setImageResource(R.drawable.online_book_default_ic);
        // Seat items are only read when goods is non-empty; with no goods the seat list is ignored
        // entirely.
        if (!CollectionUtil.isEmpty(mGoods)) {
            mShopName = mGoods.get(0).store_name;
            if (TextUtils.isEmpty(mShopName)) {
                mShopName = "示例商城";
            }
            mShopNameTv.setText(mGoods.get(0).store_name);
            for (Goods goods : mGoods) {
                // A line total is price times quantity; for example, 12.50 x 2 plus 5 x 1 gives
                // 30.00.
                mTotalPrice = mTotalPrice.add(goods.goods_price.multiply(new BigDecimal(goods.goods_num)));
            }
            if (!CollectionUtil.isEmpty(mSeatList)) {
                // The count shown is the number of list entries, not the sum of goods_num.
                mNumTv.setText("" + (mGoods.size() + mSeatList.size()));
                for (Goods goods : mSeatList) {
                    mSeatPrice = mSeatPrice.add(goods.goods_price.multiply(new BigDecimal(goods.goods_num)));
                }

                // The description names whichever group costs more: seat names when the seat sum
                // is strictly greater, goods names otherwise, ties included. Each name is followed
                // by a space, and anything over 20 characters keeps its first 20 plus "...".
                if (mSeatPrice.compareTo(mTotalPrice) == 1) {
                    for (Goods goods : mSeatList) {
                        mGoodsIntro += goods.goods_name + " ";
                    }
                    if (mGoodsIntro.length() > 20) {
                        mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
                    }
                } else {
                    for (Goods goods : mGoods) {
                        mGoodsIntro += goods.goods_name + " ";
                    }
                    if (mGoodsIntro.length() > 20) {
                        mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
                    }
                }
            } else {
                for (Goods goods : mGoods) {
                    mGoodsIntro += goods.goods_name + " ";
                }
                if (mGoodsIntro.length() > 20) {
                    mGoodsIntro = mGoodsIntro.substring(0, 20) + "...";
                }
                mNumTv.setText("" + mGoods.size());
            }

            // The charged amount is the larger of the two sums, not their sum; for example, goods
            // 30 and seats 50 show 50 here, while the total label shows 80.
            if (mSeatPrice.compareTo(mTotalPrice) == 1) {
                mRealPayTv.setText("¥" + mSeatPrice);
            } else {
                mRealPayTv.setText("¥" + mTotalPrice);
            }
            mTotalTv.setText("" + mSeatPrice.add(mTotalPrice));
        } else {
            mRealPayTv.setText("¥" + mTotalPrice);
            mTotalTv.setText("¥" + mTotalPrice);
        }

        // Fires after the server accepts the request. mType and the sums are read at that moment,
        // so tapping a selector before the reply changes which SDK is launched.
        mPayBiz = new PayOrderBiz(new PayOrderBiz.OnPayListener() {
            @Override
            public void onPayOk(PayResult result) {
                if (mType == 0) {
                    AliPay pay = new AliPay(NearbyPayConfirmActivity.this);
                    pay.setOnPayResultListener(NearbyPayConfirmActivity.this);
                    pay.setOutTradeNo(mPayId);
                    // Alipay gets a fixed notification address, while WeChat uses the one returned
                    // in result.
                    pay.setNotifyUrl("http://notify.example/Home/Notify/alipay/");
                    if (mSeatPrice.compareTo(mTotalPrice) == 1) {
                        pay.pay(mShopName, mGoodsIntro, mSeatPrice + "");
                    } else {
                        pay.pay(mShopName, mGoodsIntro, mTotalPrice + "");
                    }
                } else if (mType == 1) {
                    WxPay pay = new WxPay(NearbyPayConfirmActivity.this);
                    pay.setOnPayResultListener(NearbyPayConfirmActivity.this);
                    pay.setOutTradeNo(mPayId);
                    pay.setNotifyUrl(result.notify_url);
                    if (mSeatPrice.compareTo(mTotalPrice) == 1) {
                        pay.pay(mShopName, mGoodsIntro, mSeatPrice + "");
                    } else {
                        pay.pay(mShopName, mGoodsIntro, mTotalPrice + "");
                    }
                }
                // Shown after pay() is called, and closed by this class's onPayOk or onPayFail.
                showProgressDialog("请稍后...");

            }

            @Override
            public void onPayFail(String msg, int reason) {
                ToastUtil.show(NearbyPayConfirmActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_pay_tv:
                // Uses the same larger-of-two rule as the labels, so the requested amount matches
                // the real-pay figure shown.
                BigDecimal payPrice = mSeatPrice.compareTo(mTotalPrice) == 1 ? mSeatPrice : mTotalPrice;
                if (mType == 0) {
                    mPayBiz.request(mPayId, 0, payPrice + "", "", "alipay");
                } else if (mType == 1) {
                    mPayBiz.request(mPayId, 0, payPrice + "", "", "wx");
                }
                break;
            case R.id.ali_layout:
                ((ImageView) findViewById(R.id.ali_pay_iv)).setImageResource(R.drawable.online_book_pressed_ic);
                ((ImageView) findViewById(R.id.wx_pay_iv)).setImageResource(R.drawable.online_book_default_ic);
                mType = 0;
                break;
            case R.id.wx_layout:
                ((ImageView) findViewById(R.id.ali_pay_iv)).setImageResource(R.drawable.online_book_default_ic);
                ((ImageView) findViewById(R.id.wx_pay_iv)).setImageResource(R.drawable.online_book_pressed_ic);
                mType = 1;
                break;
        }
    }

    @Override
    public void onPayOk() {
        dissmissProgressDialog();
        ToastUtil.show(this, "恭喜，支付成功");
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:pay_state", true);
        startIntent(OrderStateActivity.class, bundle);
        finish();
    }

    @Override
    public void onPayFail(String msg) {
        dissmissProgressDialog();
        // Falls back to a generic message when the SDK passes a null or empty one.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, "抱歉，支付失败");
        } else {
            ToastUtil.show(this, msg);
        }
    }

    private void showProgressDialog(String msg) {
        mProgressDialog = createLoadingDialog(this, msg);
        // Overrides the non-cancelable setting from createLoadingDialog, so the back key can close
        // the dialog while the payment runs.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds the spinner dialog without showing it; the image animation starts immediately on the
     * inflated view.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // Only the dialog_view child becomes the content, stretched to fill the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
}
