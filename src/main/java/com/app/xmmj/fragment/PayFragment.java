/*
 * Runs one payment for an order that the caller describes with setters: amount, pay id, subject
 * and body. initialize loads the wallet cash, which decides whether the wallet way can be picked.
 * On confirm, the wallet way first checks that a payment password exists, asks for it in a dialog,
 * and pays with type "0". Alipay and WeChat send type "1" or "2" with an empty password, and the
 * server's answer then starts the matching SDK payment. mPayType is shared state that the pay
 * callback reads to tell these paths apart. Every path ends in the OnPayResultListener.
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

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.MyIndexBean;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.biz.GetMineBiz;
import com.app.xmmj.city.bean.PayZjzResult;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.city.biz.CityCashPayBiz;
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
 * 支付页面（购买商品、会员费、保证金、套餐共用）：调用方给出支付单号、金额、主题和内容，
 * 用户选余额（输入支付密码）、支付宝或微信支付。余额不足时不能选余额；结果交给 OnPayResultListener。
 */
public class PayFragment extends BaseFragment implements View.OnClickListener, PayBase.OnPayResultListener {

    /** 购买商品 */
    public static final String PAY_PURPOSE_BUY_GOODS = "buy_goods";
    /** 会员费 */
    public static final String PAY_PURPOSE_MEMBER_FEE = "membership_fee";
    /** 保证金 */
    public static final String PAY_PURPOSE_DEPOSIT = "pay_deposit";
    /** 套餐租赁 */
    public static final String PAY_PACKAGE_MINE_FEE = "buy_package_fee";

    /**
     * Callers get one of these per attempt; it is optional, and every call is null-checked.
     */
    public interface OnPayResultListener {
        void onPayResultOk();

        void onPayResultFail(String msg);
    }

    private CheckBox mAliRb;
    private CheckBox mWechatRb;
    private CheckBox mOinRb;
    private TextView mLackBalanceTv;
    private TextView mConfirmTv;
    private PaymentDialogWidget mPaymentDialog;
    private Activity mActivity;

    private CityCashPayBiz mPayBiz;
    private GetAccountWalletBiz mGetAccountWalletBiz;
    private GetMineBiz mGetMineBiz;
    private OnPayResultListener mOnPayResultListener;

    /**
     * Amount to pay; null until setPayment is called.
     */
    private BigDecimal mPayAccBigDecimal;
    /**
     * Wallet cash; null until the wallet request returns.
     */
    private BigDecimal mCashBigDecimal;
    /**
     * "0" wallet, "1" Alipay, "2" WeChat; set just before each pay request and read in its
     * onSuccess.
     */
    private String mPayType;
    private String mPayId;
    private String mSubject;
    private String mBody;
    private String mConfirmBtnText;
    private String mPayPurpose;
    private Shop mStore;
    /**
     * Turns off only the success image; failure toasts always show.
     */
    private boolean isshowtoast = true;
    /** 标记，是否从设置支付密码页面返回 */
    private boolean isSettingPayPayword;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.pay_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAliRb = (CheckBox) findViewById(R.id.ali_rb);
        mWechatRb = (CheckBox) findViewById(R.id.wechat_rb);
        mOinRb = (CheckBox) findViewById(R.id.o_in_rb);
        mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
        mLackBalanceTv = (TextView) findViewById(R.id.lack_balance_tv);
        findViewById(R.id.ali_rela).setOnClickListener(this);
        findViewById(R.id.wechat_rela).setOnClickListener(this);
        findViewById(R.id.oin_rela).setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        // The three ways are exclusive: checking one unchecks the others.
        mAliRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the others fires their listeners with false, which do nothing, so the
                // listeners never call each other in a loop.
                if (isChecked) {
                    mWechatRb.setChecked(false);
                    mOinRb.setChecked(false);
                }
            }
        });
        mWechatRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAliRb.setChecked(false);
                    mOinRb.setChecked(false);
                }
            }
        });
        mOinRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAliRb.setChecked(false);
                    mWechatRb.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        mActivity = getActivity();
        // Uses the text given by setConfirmBtnText before the view existed, or the default; later
        // calls set the text directly.
        mConfirmTv.setText(TextUtils.isEmpty(mConfirmBtnText) ? "确认支付" : mConfirmBtnText);
        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {
            @Override
            public void onSuccess(WalletBean walletBean) {
                if (walletBean != null) {
                    mCashBigDecimal = walletBean.cash;
                    // Balance is shown only after the cash arrives; a failed load leaves the
                    // wallet row in its layout state.
                    showBalance();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
            }
        });
        mGetAccountWalletBiz.request();

        mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {
            @Override
            public void onSuccess(PayZjzResult result) {
                dismissProgressDialog();
                // For the wallet the server call is the whole payment, so success is final here:
                // the order and goods broadcasts go out and the listener is told.
                if ("0".equals(mPayType)) {
                    sendBroadcast(BroadCastCode.CITY_ORDER_UPDATE_STATUS);
                    sendBroadcast(BroadCastCode.DEL_GOODS);
                    if (isshowtoast) {
                        ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
                    }
                    if (mOnPayResultListener != null) {
                        mOnPayResultListener.onPayResultOk();
                    }
                } else if ("1".equals(mPayType)) {
                    AliPay aliPay = new AliPay(mActivity);
                    aliPay.setOnPayResultListener(PayFragment.this);
                    aliPay.setOutTradeNo(mPayId);
                    // The notify URL comes from the server's answer; a null answer passes null.
                    aliPay.setNotifyUrl(result == null ? null : result.notify_url);
                    // The progress dialog closed above is shown again while the SDK payment runs.
                    showLoadingProgressDialog();
                    // The amount goes out as BigDecimal text, keeping its scale: 12.50 is sent as
                    // "12.50".
                    aliPay.pay(mSubject, mBody, String.valueOf(mPayAccBigDecimal));
                } else if ("2".equals(mPayType)) {
                    WxPay wxPay = new WxPay(mActivity);
                    wxPay.setOnPayResultListener(PayFragment.this);
                    wxPay.setOutTradeNo(mPayId);
                    wxPay.setNotifyUrl(result == null ? null : result.notify_url);
                    showLoadingProgressDialog();
                    wxPay.pay(mSubject, mBody, String.valueOf(mPayAccBigDecimal));
                }
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(mActivity, msg);
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onPayResultFail(msg);
                }
            }
        });

        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean myIndexBean) {
                // A missing flag stops here without any message, and no payment starts.
                if (myIndexBean == null || TextUtils.isEmpty(myIndexBean.has_paypwd)) {
                    return;
                }
                if (myIndexBean.has_paypwd.equals("1")) {
                    // The flag is cached locally so that onResume can check it after the settings
                    // screen closes.
                    DaoSharedPreferences.getInstance().setHasPassWord("1");
                    showPayPassword();
                } else if (myIndexBean.has_paypwd.equals("0")) {
                    DaoSharedPreferences.getInstance().setHasPassWord("0");
                    ToastUtil.show(mActivity, "您还未设置支付密码，请先设置");
                    // Marks that the user left to set a password, so onResume can open the dialog
                    // on return.
                    isSettingPayPayword = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:title", "设置支付密码");
                    startIntent(SettingPayPasswordActivity.class, bundle);
                }
            }

            @Override
            public void onListFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
            }
        });
    }

    /** The wallet can pay only when its cash covers the amount. */
    private void showBalance() {
        // Enough only when both values are known and cash is not below the amount: cash 50.00 and
        // amount 50.0 compare as 0, because compareTo ignores scale, so the wallet stays usable.
        boolean enough = mCashBigDecimal != null && mPayAccBigDecimal != null
                && mCashBigDecimal.compareTo(mPayAccBigDecimal) >= 0;
        mLackBalanceTv.setVisibility(enough ? View.GONE : View.VISIBLE);
        mOinRb.setEnabled(enough);
        if (!enough) {
            // Clears a wallet choice made before the balance turned out to be short.
            mOinRb.setChecked(false);
        }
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
                // A disabled wallet row ignores taps, so the wallet cannot be chosen when the
                // balance is short.
                if (mOinRb.isEnabled()) {
                    mOinRb.setChecked(true);
                }
                break;
            case R.id.confirm_tv:
                if (mOinRb.isChecked()) {
                    // 账户余额支付时先检查是否已设置支付密码
                    mGetMineBiz.request();
                } else if (mAliRb.isChecked()) {
                    mPayType = "1";
                    showLoadingProgressDialog();
                    // Non-wallet ways send an empty password and the amount as text.
                    mPayBiz.request(mPayId, "", mPayType, mPayAccBigDecimal + "");
                } else if (mWechatRb.isChecked()) {
                    mPayType = "2";
                    showLoadingProgressDialog();
                    mPayBiz.request(mPayId, "", mPayType, mPayAccBigDecimal + "");
                } else {
                    ToastUtil.show(mActivity, "请选择支付方式");
                }
                break;
        }
    }

    private void showPayPassword() {
        // Set here and not on the confirm click, because only this path reaches a wallet payment.
        mPayType = "0";
        mPaymentDialog = new PaymentDialogWidget(mActivity, PayPasswordView.getInstance("支付订单",
                "¥" + mPayAccBigDecimal, mActivity, new PayPasswordView.OnPayListener() {
                    @Override
                    public void onCancelPay() {
                        mPaymentDialog.dismiss();
                        ToastUtil.showImage(mActivity, R.drawable.icon_pay_fail);
                    }

                    @Override
                    public void onSurePay(String password) {
                        mPaymentDialog.dismiss();
                        showLoadingProgressDialog();
                        // The type is passed as a literal "0", matching mPayType set when the
                        // dialog opened.
                        mPayBiz.request(mPayId, password, "0", mPayAccBigDecimal + "");
                    }
                }).getView());
        mPaymentDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSettingPayPayword) {
            // Cleared first so that returning from the settings screen opens the dialog at most
            // once.
            isSettingPayPayword = false;
            // 判断本地是否有支付密码
            if ("1".equals(DaoSharedPreferences.getInstance().getHasPassWord())) {
                showPayPassword();
            }
        }
    }

    @Override
    public void onPayOk() {
        dismissProgressDialog();
        // Unlike the wallet path, only the goods broadcast is sent here, not the order status one.
        sendBroadcast(BroadCastCode.DEL_GOODS);
        if (isshowtoast) {
            ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
        }
        if (mOnPayResultListener != null) {
            mOnPayResultListener.onPayResultOk();
        }
    }

    @Override
    public void onPayFail(String msg) {
        dismissProgressDialog();
        // The toast falls back to a default text when msg is empty; the listener still gets msg
        // unchanged.
        ToastUtil.show(mActivity, TextUtils.isEmpty(msg) ? "抱歉，支付失败" : msg);
        if (mOnPayResultListener != null) {
            mOnPayResultListener.onPayResultFail(msg);
        }
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        mOnPayResultListener = listener;
    }

    public void setisshowToast(boolean isshowtoast) {
        this.isshowtoast = isshowtoast;
    }

    /** 支付金额 */
    public void setPayment(BigDecimal payAccBigDecimal) {
        mPayAccBigDecimal = payAccBigDecimal;
        // Recomputes only when the views exist and the cash is known; otherwise the wallet
        // callback calls showBalance once the cash arrives.
        if (mLackBalanceTv != null && mCashBigDecimal != null) {
            showBalance();
        }
    }

    public void setPayId(String payId) {
        mPayId = payId;
    }

    /** 支付主题 */
    public void setSubject(String subject) {
        mSubject = subject;
    }

    /** 支付内容 */
    public void setBody(String body) {
        mBody = body;
    }

    public void setConfirmBtnText(String confirmBtnText) {
        mConfirmBtnText = confirmBtnText;
        // Can be called before the view exists; initialize then applies the stored text.
        if (mConfirmTv != null) {
            mConfirmTv.setText(TextUtils.isEmpty(confirmBtnText) ? "确认支付" : confirmBtnText);
        }
    }

    /** What is paid for: one of the PAY_PURPOSE_ values. */
    public void setPayPurpose(String payPurpose) {
        mPayPurpose = payPurpose;
    }

    /** The shop the deposit is paid for; null for other purposes. */
    public void setStore(Shop store) {
        mStore = store;
    }
}
