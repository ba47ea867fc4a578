/*
 * Tops up a membership wallet in three asynchronous steps. Tapping recharge checks the amount,
 * saves it in mAmountString and asks VipRechargeBiz for a payment id. That success callback stores
 * the id and passes it, with the amount and a channel name, to PayOrderBiz. PayOrderBiz's callback
 * then starts an AliPay or WxPay payment with this activity as listener and shows a loading
 * dialog. The final onPayOk or onPayFail closes the dialog, and success also opens
 * OrderStateActivity and returns RESULT_OK.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.PayResult;
import com.app.xmmj.biz.PayOrderBiz;
import com.app.xmmj.biz.VipRechargeBiz;
import com.app.xmmj.pay.AliPay;
import com.app.xmmj.pay.PayBase;
import com.app.xmmj.pay.WxPay;

public class MyWalletRechargeActivity extends BaseActivity implements
		View.OnClickListener, PayBase.OnPayResultListener {
	private ImageButton mAliIb, mWxIb;
	/**
	 * False selects Alipay. Each callback reads it when it fires, so the channel used is whichever
	 * row is selected at that moment, not at the time of the tap.
	 */
	private boolean mIsWx = false;
	private EditText mAmountEt;
	private Dialog mProgressDialog = null;
	private VipRechargeBiz mVipRechargeBiz;
	private PayOrderBiz mPayBiz;
	/**
	 * Payment id from VipRechargeBiz, reused as the out trade number of the platform payment.
	 */
	private String mPayIdString;
	private String mAmountString;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_wallet_recharge_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.recharge_btn).setOnClickListener(this);

		mWxIb = (ImageButton) findViewById(R.id.wx_ib);
		mWxIb.setBackgroundResource(R.drawable.online_book_default_ic);

		mAmountEt = (EditText) findViewById(R.id.amount_et);

		findViewById(R.id.wx_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mWxIb.setBackgroundResource(R.drawable.online_book_pressed_ic);
						mAliIb.setBackgroundResource(R.drawable.online_book_default_ic);
						mIsWx = true;
					}
				});

		mAliIb = (ImageButton) findViewById(R.id.ali_ib);
		mAliIb.setBackgroundResource(R.drawable.online_book_pressed_ic);

		findViewById(R.id.ali_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWxIb.setBackgroundResource(R.drawable.online_book_default_ic);
				mAliIb.setBackgroundResource(R.drawable.online_book_pressed_ic);
				mIsWx = false;
			}
		});
	}

	@Override
	protected void initialize() {
		mVipRechargeBiz = new VipRechargeBiz(
				new VipRechargeBiz.OnRechargeListener() {
					@Override
					public void onPayOk(String failString) {
						// Despite its name, the parameter carries the payment id on success.
						mPayIdString = failString;
						if (mIsWx) {
							// The amount saved when recharge was tapped is used for the order.
							mPayBiz.request(mPayIdString, 0, mAmountString, "", "wx");
						}else {
							mPayBiz.request(mPayIdString, 0, mAmountString, "", "alipay");
						}
					}

					@Override
					public void onPayFail(String failString, int failCode) {
						ToastUtil.show(MyWalletRechargeActivity.this, failString);
					}
				});

		mPayBiz = new PayOrderBiz(new PayOrderBiz.OnPayListener() {
			@Override
			public void onPayOk(PayResult result) {
				// Alipay gets a fixed notify address, while WeChat takes the one returned in the
				// PayResult.
				if (!mIsWx) {
					AliPay pay = new AliPay(MyWalletRechargeActivity.this);
					pay.setOnPayResultListener(MyWalletRechargeActivity.this);
					pay.setOutTradeNo(mPayIdString);
					pay.setNotifyUrl("http://notify.example/Home/Notify/alipay/");
					pay.pay("示例协会会员充值", "示例协会会员充值", mAmountString);
				}else if (mIsWx) {
					WxPay pay = new WxPay(MyWalletRechargeActivity.this);
					pay.setOnPayResultListener(MyWalletRechargeActivity.this);
					pay.setOutTradeNo(mPayIdString);
					pay.setNotifyUrl(result.notify_url);
					pay.pay("示例协会会员充值", "示例协会会员充值", mAmountString);
				}
				// The dialog is shown after pay() has been started. It stays up until one of this
				// activity's pay callbacks dismisses it or the user cancels it.
				showProgressDialog("请稍后...");
			}

			@Override
			public void onPayFail(String failString, int failCode) {
				dissmissProgressDialog();
				ToastUtil.show(MyWalletRechargeActivity.this, failString);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recharge_btn) {
			// A blank or whitespace-only amount is rejected before any request is made.
			if (mAmountEt.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入充值金额");
				return;
			}
			mAmountString = mAmountEt.getText().toString();
			if (mIsWx) {
				mVipRechargeBiz.request(mAmountEt.getText().toString());
			}
			else {
				mVipRechargeBiz.request(mAmountEt.getText().toString());
			}
		}
	}

	@Override
	public void onPayOk() {
		ToastUtil.show(this, "恭喜，支付成功");
		// OrderStateActivity receives true under extra:pay_state, and RESULT_OK is handed back to
		// whichever screen started this one.
		Bundle extras = new Bundle();
		extras.putBoolean("extra:pay_state", true);
		startIntent(OrderStateActivity.class, extras);
		dissmissProgressDialog();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onPayFail(String error) {
		dissmissProgressDialog();
		// TextUtils.isEmpty covers both null and empty, so either one falls back to the generic
		// failure message.
		if (TextUtils.isEmpty(error)) {
			ToastUtil.show(this, "抱歉，支付失败");
		} else {
			ToastUtil.show(this, error);
		}
	}

	/**
	 * Builds a fresh dialog on each call and replaces the reference. It is made cancelable here,
	 * which overrides the non-cancelable setting from createLoadingDialog.
	 */
	private void showProgressDialog(String msg) {
		mProgressDialog = createLoadingDialog(this, msg);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void dissmissProgressDialog() {
		// The null check covers a failure that arrives before any dialog was created. The
		// isShowing check avoids dismissing one that is already closed or cancelled.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Inflates the loading layout, starts loading_animation on its image and sets the tip text. It
	 * then uses the inner dialog_view layout, sized to fill the parent, as the content of a dialog
	 * with the loading_dialog style.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog,
				null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return loadingDialog;
	}
}
