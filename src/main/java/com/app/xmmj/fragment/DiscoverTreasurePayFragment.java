/*
 * Runs the payment step for posting a treasure: the user picks AliPay, WxPay or the account
 * balance to pay mPayAccBigDecimal, and a successful payment posts the treasure through
 * SendDiscoverTreasureBiz. initialize() builds every biz object and asks for the wallet, whose
 * balance decides whether the balance option can be used. The balance path checks for a pay
 * password with GetMineBiz, then shows a password dialog whose onSurePay posts the treasure with
 * that password. The third-party path creates a recharge order, requests CityCashPayBiz, launches
 * AliPay or WxPay, and posts the treasure in onPayOk. mPayType is the state shared by these
 * callbacks, and the setters must be called before the fragment initializes.
 */
package com.app.xmmj.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.biz.SendDiscoverTreasureBiz;
import com.app.xmmj.city.bean.PayZjzResult;
import com.app.xmmj.city.bean.RechargeOrder;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.city.biz.CityCashPayBiz;
import com.app.xmmj.city.biz.CreateRechargeOrderBiz;
import com.app.xmmj.city.biz.GetAccountWalletBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.pay.AliPay;
import com.app.xmmj.pay.PayBase;
import com.app.xmmj.pay.WxPay;
import com.app.xmmj.setting.activity.SettingPayPasswordActivity;
import com.app.xmmj.shop.widget.PayPasswordView;
import com.app.xmmj.shop.widget.PaymentDialogWidget;

import java.math.BigDecimal;

/**
 * 支付页面
 */

public class DiscoverTreasurePayFragment extends BaseFragment implements View.OnClickListener, PayBase.OnPayResultListener {

    /**
     * A new dialog is built each time the password prompt is shown; the PayPasswordView callbacks
     * dismiss whichever instance this field holds at that moment.
     */
    private PaymentDialogWidget mPaymentDialog;
    private SendDiscoverTreasureBiz mSendDiscoverTreasureBiz;
    /**
     * Controls only the success image toast, in both the CityCashPayBiz success path and onPayOk;
     * host code changes it through setisshowToast.
     */
    private boolean isshowtoast=true;
    /**
     * 购买商品
     */
    public static final String PAY_PURPOSE_BUY_GOODS = "buy_goods";
    /**
     * 会员费
     */
    public static final String PAY_PURPOSE_MEMBER_FEE = "membership_fee";
    /**
     * 保证金
     */
    public static final String PAY_PURPOSE_DEPOSIT = "pay_deposit";
    /**
     * 套餐租赁
     */
    public static final String PAY_PACKAGE_MINE_FEE = "buy_package_fee";

    /**
     * 标记，是否从设置支付密码页面返回
     */
    private boolean isSettingPayPayword;

    /**
     * These three boxes behave as one radio group through the listeners set in findView, and
     * onClick reads their checked state.
     */
    private CheckBox mAliRb;
    private CheckBox mWechatRb;
    private CheckBox mOinRb;
    private TextView mLackBalanceTv;
    private TextView mConfirmTv;

    private Shop mStore;
    private CityCashPayBiz mPayBiz;
    /**
     * Amount to pay, set through setPayment. It is compared with the wallet balance and
     * concatenated into request strings, so it must be non-null before the wallet response
     * arrives, because BigDecimal.compareTo rejects null.
     */
    private BigDecimal mPayAccBigDecimal;
    /**
     * Wallet balance; it stays null until the wallet request succeeds, and while it is null the
     * balance row refuses to check its box.
     */
    private BigDecimal mCashBigDecimal;
    private GetAccountWalletBiz mGetAccountWalletBiz;
    private CreateRechargeOrderBiz mCreateRechargeOrderBiz;
    /**
     * Order from CreateRechargeOrderBiz; its pay_id later becomes the out-trade number handed to
     * AliPay or WxPay.
     */
    private RechargeOrder mRechargeOrder;
    /**
     * "0" means balance, "1" AliPay and "2" WxPay; the CityCashPayBiz success callback branches on
     * it, so it must be set before any request whose reply reads it.
     */
    private String mPayType;
    private String mConfirmBtnText;
    private Activity mActivity;

    private String mPayId;
    private String mSubject;
    private String mBody;
    /**
     * Treasure location. When it is null, neither onPayOk nor onSurePay sends the treasure
     * request, so the host is never told of success.
     */
    private PoiItem mTreasurepoiItem;
    private String mPaynum;

    public WalletBean mWalletBean;

    /**
     * Lets the host learn the outcome: OK after the treasure is sent, or after the balance branch
     * of the pay callback; Fail with the server or SDK message.
     */
    public interface OnPayResultListener {
        void onPayResultOk();
        void onPayResultFail(String msg);
    }

    private OnPayResultListener mOnPayResultListener;
    private GetMineBiz mGetMineBiz;
    /**
     * These mirror the checkbox states and are written only by the listeners in findView.
     */
    private boolean isWechatChecked;
    private boolean isAliChecked;
    private boolean isOinChecked;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, String classTag) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(R.layout.pay_fragment, viewGroup, false);
    }

    @Override
    protected void findView() {
        mAliRb = (CheckBox) findViewById(R.id.ali_rb);
        mWechatRb = (CheckBox) findViewById(R.id.wechat_rb);
        mOinRb = (CheckBox) findViewById(R.id.o_in_rb);
        mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
        findViewById(R.id.ali_rela).setOnClickListener(this);
        findViewById(R.id.wechat_rela).setOnClickListener(this);
        findViewById(R.id.oin_rela).setOnClickListener(this);
        mLackBalanceTv = (TextView) findViewById(R.id.lack_balance_tv);


        mConfirmTv.setOnClickListener(this);


        // Checking one box unchecks the other two. Unchecking does nothing, so all three can end
        // up clear, which the confirm branch reports with a toast. The nested setChecked(false)
        // calls only fire listeners with false, so they never recurse further.
        mAliRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAliChecked = isChecked;
                if (isChecked) {
                    mWechatRb.setChecked(false);
                    mOinRb.setChecked(false);
                }
            }
        });

        mWechatRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isWechatChecked = isChecked;
                if (isChecked) {
                    mOinRb.setChecked(false);
                    mAliRb.setChecked(false);
                }
            }
        });

        mOinRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOinChecked = isChecked;
                if (isChecked) {
                    mWechatRb.setChecked(false);
                    mAliRb.setChecked(false);
                }
            }
        });

    }

    @Override
    protected void initialize() {
        mActivity = getActivity();
        // Falls back to the default label, so setConfirmBtnText only takes effect if called before
        // initialize runs.
        mConfirmTv.setText(TextUtils.isEmpty(mConfirmBtnText) ? "确认支付" : mConfirmBtnText);
        initBiz();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ali_rela:
                mAliRb.setChecked(true);
                break;
            case R.id.wechat_rela:
                mWechatRb.setChecked(true);
                break;

            case R.id.oin_rela:
                // The box is disabled rather than checked when the balance is unknown or too
                // small. For example, cash 5.00 against an amount of 8.00 gives compareTo == -1.
                // compareTo ignores scale, so 8.0 against 8.00 counts as enough.
                if (mCashBigDecimal == null || mCashBigDecimal.compareTo(mPayAccBigDecimal) == -1) {
                    mOinRb.setEnabled(false);
                    return;
                }
                mOinRb.setChecked(true);
                break;

            case R.id.confirm_tv:
                // The balance option does not pay yet: GetMineBiz first reports whether a pay
                // password exists, and its callback continues the flow.
                if (mOinRb.isChecked()) {
                    // 账户余额支付时先检查是否已设置支付密码
                    mGetMineBiz.request();

                } else if (mAliRb.isChecked()) {
                    mPayType = "1";
                    // Concatenation uses BigDecimal.toString, so an amount of 8.00 is sent as
                    // "8.00".
                    mCreateRechargeOrderBiz.request(mPayAccBigDecimal + "");
                } else if (mWechatRb.isChecked()) {
                    mPayType = "2";
                    mCreateRechargeOrderBiz.request(mPayAccBigDecimal + "");
                } else {
                    ToastUtil.show(getActivity(), "请选择支付方式");
                }
                break;
        }
    }

    /**
     * Builds all request objects and wires their callbacks; only the wallet request is sent here,
     * and the others wait for onClick or a callback.
     */
    private void initBiz() {
        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {
            @Override
            public void onSuccess(WalletBean walletBean) {
                if (walletBean != null) {
                    mWalletBean = walletBean;
                    mCashBigDecimal = walletBean.cash;
                    // The same sufficiency rule as the balance row, applied once the balance
                    // arrives: it shows the lack-of-balance text and disables the box, or hides
                    // the text and enables it.
                    if (mCashBigDecimal == null || mCashBigDecimal.compareTo(mPayAccBigDecimal) == -1) {
                        mLackBalanceTv.setVisibility(View.VISIBLE);
                        mOinRb.setEnabled(false);
                    } else {
                        mLackBalanceTv.setVisibility(View.GONE);
                        mOinRb.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
            }
        });
        mGetAccountWalletBiz.request();

        mCreateRechargeOrderBiz = new CreateRechargeOrderBiz(new CreateRechargeOrderBiz.OnCreateRechargeOrderListener() {
            @Override
            public void onSuccess(RechargeOrder order) {
                // Any earlier progress dialog is closed before a new one is shown for the pay
                // request, so at most one stays visible.
                dismissProgressDialog();
                mRechargeOrder = order;
                if (order != null) {
                    showLoadingProgressDialog();
                    if (mPayType.equals("1")) {
                        // Sends the order's pay_id and order_amount with the chosen channel code;
                        // the reply comes back in mPayBiz's onSuccess.
                        mPayBiz.request(order.pay_id + "", "", mPayType, order.order_amount + "");
                    } else if (mPayType.equals("2")) {
                        mPayBiz.request(order.pay_id + "", "", mPayType, order.order_amount + "");
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
                dismissProgressDialog();
            }
        });

        mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {
            @Override
            public void onSuccess(PayZjzResult result) {
                // The order-status broadcast goes out for every channel, before the type-specific
                // handling.
                sendBroadcast(BroadCastCode.CITY_ORDER_UPDATE_STATUS);
                if (mPayType.equals("0")) {
                    sendBroadcast(BroadCastCode.DEL_GOODS);
                    if(isshowtoast) {
                        ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
                    }
                    if (mOnPayResultListener!=null){
                        mOnPayResultListener.onPayResultOk();
                    }
                }else if (mPayType.equals("1")) {
                    // This fragment becomes the SDK result listener, so the payment outcome
                    // reaches onPayOk or onPayFail. The amount charged is mPayAccBigDecimal, not
                    // the order's order_amount.
                    AliPay aliPay = new AliPay(mActivity);
                    aliPay.setOnPayResultListener(DiscoverTreasurePayFragment.this);
                    aliPay.setOutTradeNo(mRechargeOrder.pay_id + "");
                    aliPay.setNotifyUrl("http://pay.notify.example/Home/Notify/alipay/");
                    aliPay.pay(mSubject, mBody, String.valueOf(mPayAccBigDecimal)+"");
                } else if (mPayType.equals("2")) {
                    WxPay wxPay = new WxPay(mActivity);
                    wxPay.setOnPayResultListener(DiscoverTreasurePayFragment.this);
                    wxPay.setOutTradeNo(mRechargeOrder.pay_id + "");
                    // WxPay takes its notify URL from the server reply, while the AliPay branch
                    // sets a fixed one.
                    wxPay.setNotifyUrl(result.notify_url);
                    wxPay.pay(mSubject, mBody, String.valueOf(mPayAccBigDecimal)+"");
                }
                // Left open while the external payment runs; onPayOk or onPayFail closes it.
                showLoadingProgressDialog();
            }


            @Override
            public void onFail(String msg, int code) {
                // Closes the dialog shown before the request, then passes the message to both the
                // user and the host.
                dismissProgressDialog();
                ToastUtil.show(mActivity, msg);
                if (mOnPayResultListener!=null){
                    mOnPayResultListener.onPayResultFail(msg);
                }

            }
        });

        mGetMineBiz=new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean myIndexBean) {

                if (myIndexBean != null) {
                    // An empty has_paypwd stops the flow silently, and so does any value other
                    // than "1" or "0".
                    if(TextUtils.isEmpty(myIndexBean.has_paypwd)){
                        return;
                    }
                    if(myIndexBean.has_paypwd.equals("1")){
                        // The answer is cached locally, where onResume later reads it. Type "0"
                        // marks the following dialog flow as a balance payment.
                        DaoSharedPreferences.getInstance().setHasPassWord("1");
                        mPayType = "0";
                        mPaymentDialog = new PaymentDialogWidget(mActivity, getDecorViewDialog());
                        mPaymentDialog.show();
                    }
                    else if(myIndexBean.has_paypwd.equals("0")){
                        DaoSharedPreferences.getInstance().setHasPassWord("0");
                        ToastUtil.show(mActivity,"您还未设置支付密码，请先设置");
                        // Flags that the user is leaving for the settings screen, so onResume can
                        // reopen the password dialog on return.
                        isSettingPayPayword = true;
                        //如果没有设置支付密码,提示并跳转设置支付密码页面
                        Bundle bundle=new Bundle();
                        bundle.putString("extra:title","设置支付密码");
                        startIntent(SettingPayPasswordActivity.class,bundle);
                    }
                }
            }

            @Override
            public void onListFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
            }
        });

        // Final step of both payment paths: the host hears OK only after the treasure is posted.
        mSendDiscoverTreasureBiz = new SendDiscoverTreasureBiz(new SendDiscoverTreasureBiz.Callback() {
            @Override
            public void onSuccess() {
                if (mOnPayResultListener!=null){
                    mOnPayResultListener.onPayResultOk();
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(mActivity, message);
                if (mOnPayResultListener!=null){
                    mOnPayResultListener.onPayResultFail(message);
                }
            }
        });

    }

    /**
     * Must be called before payment completes to suppress the success image.
     */
    public void setisshowToast(boolean isshowtoast){
        this.isshowtoast=isshowtoast;
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot: the flag is cleared first, so later resumes skip this. The dialog reopens only
        // if the cached value is "1"; otherwise the user has to tap confirm again.
        if (isSettingPayPayword) {
            isSettingPayPayword = false;
            // 判断本地是否有支付密码
            String hasPassWord = DaoSharedPreferences.getInstance().getHasPassWord();
            if(!TextUtils.isEmpty(hasPassWord)&&hasPassWord.equals("1")) {
                mPayType = "0";
                mPaymentDialog = new PaymentDialogWidget(getActivity(), getDecorViewDialog());
                mPaymentDialog.show();
            }
        }

    }

    @Override
    public void onPayOk() {
        dismissProgressDialog();
        if(isshowtoast) {
            ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
        }
        Double longitude=0.0;
        Double latitude=0.0;
        if(mTreasurepoiItem!=null){
            longitude = mTreasurepoiItem.getLatLonPoint().getLongitude();
            latitude = mTreasurepoiItem.getLatLonPoint().getLatitude();
            mSendDiscoverTreasureBiz.request("",mPayAccBigDecimal+"",mBody,mPaynum,longitude+"",latitude+"",1,1);
        }

    }

    @Override
    public void onPayFail(String msg) {
        dismissProgressDialog();
        // A generic message replaces an empty one, but the host still receives the original msg,
        // which may be empty.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(mActivity, "抱歉，支付失败");
        } else {
            ToastUtil.show(mActivity, msg);
        }

        if (mOnPayResultListener!=null){
            mOnPayResultListener.onPayResultFail(msg);
        }
    }

    /**
     * Builds the password view; the amount label, such as "¥8.00", is fixed when the view is
     * built, so later setPayment calls do not change an open dialog.
     */
    protected View getDecorViewDialog() {
        return PayPasswordView.getInstance("支付订单", "¥" + mPayAccBigDecimal, mActivity,
                new PayPasswordView.OnPayListener() {
                    @Override
                    public void onCancelPay() {
                        mPaymentDialog.dismiss();
                        ToastUtil.showImage(mActivity, R.drawable.icon_pay_fail);
                    }

                    @Override
                    public void onSurePay(String number) {
                        // The typed password goes into the first argument of the treasure request,
                        // which then charges the balance and posts the treasure in one call.
                        mPaymentDialog.dismiss();
                        Double longitude=0.0;
                        Double longitudelatitude=0.0;
                        if (mTreasurepoiItem != null) {
                            longitude = mTreasurepoiItem.getLatLonPoint().getLongitude();
                            longitudelatitude = mTreasurepoiItem.getLatLonPoint().getLatitude();
                            mSendDiscoverTreasureBiz.request(number,mPayAccBigDecimal+"",mBody,mPaynum,longitude+"",longitudelatitude+"",1,0);
                        }
                    }
                }).getView();
    }

    /**
     * Optional; every callback checks it for null before use.
     */
    public void setOnPayResultListener(OnPayResultListener mOnPayResultListener){
        this.mOnPayResultListener=mOnPayResultListener;
    }

    public PoiItem getmTreasurepoiItem() {
        return mTreasurepoiItem;
    }

    /**
     * Must be set before payment completes, or no treasure request is sent.
     */
    public void setmTreasurepoiItem(PoiItem mTreasurepoiItem) {
        this.mTreasurepoiItem = mTreasurepoiItem;
    }

    public String getmPaynum() {
        return mPaynum;
    }

    public void setmPaynum(String mPaynum) {
        // Passed through unchanged as a treasure request argument.
        this.mPaynum = mPaynum;
    }

    /**
     * 支付金额
     *
     * @param mPayAccBigDecimal
     */
    public void setPayment(BigDecimal mPayAccBigDecimal) {
        // Call before initialize, because the wallet callback compares the balance against this
        // value.
        this.mPayAccBigDecimal = mPayAccBigDecimal;
    }

    public void setPayId(String mPayId) {
        this.mPayId = mPayId;
    }

    /**
     * 支付主题
     *
     * @param mSubject
     */
    public void setSubject(String mSubject) {
        // Used as the subject in the AliPay and WxPay pay calls.
        this.mSubject = mSubject;
    }

    /**
     * 支付内容
     *
     * @param mBody
     */
    public void setBody(String mBody) {
        // Sent as the body to the payment SDKs and also as a treasure request argument.
        this.mBody = mBody;
    }

    public void setConfirmBtnText(String mConfirmBtnText) {
        // Read only in initialize, so it must be called before the fragment's view is set up.
        this.mConfirmBtnText = mConfirmBtnText;
    }


}
