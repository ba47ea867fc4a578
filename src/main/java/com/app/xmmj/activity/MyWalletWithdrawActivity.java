/*
 * Submits a withdrawal from the wallet to Alipay or WeChat. The available balance comes from a
 * Cash parcelable in the intent, and two row handlers toggle mIsWx and the channel icons, with
 * Alipay selected at start. On submit, the amount and payment password must be non-blank. The
 * chosen channel must also be marked bound in DaoSharedPreferences, which MyWalletBindActivity
 * does on a successful bind; otherwise a dialog offers to open that screen. Bound channels send
 * the request through WalletWithdrawBiz, whose success closes the screen.
 */
package com.app.xmmj.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Cash;
import com.app.xmmj.biz.WalletWithdrawBiz;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.utils.CustomDialog;

public class MyWalletWithdrawActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton mAliIb, mWxIb;
	private boolean mIsWx = false;
	private EditText mAmountEt, mPwEt;
	private TextView mCashTv;
	private WalletWithdrawBiz mBiz;
	private Cash mCash;
	/**
	 * Each prompt is built lazily the first time it is needed and reused on later taps.
	 */
	private Dialog mWXCustomDialog = null, mAliCustomDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_wallet_withdraw_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.withdraw_btn).setOnClickListener(this);
		
		mWxIb = (ImageButton) findViewById(R.id.wx_ib);
		mWxIb.setBackgroundResource(R.drawable.online_book_default_ic);

		mAmountEt = (EditText) findViewById(R.id.amount_et);
		mPwEt = (EditText) findViewById(R.id.pw_et);
		mCashTv = (TextView) findViewById(R.id.cash_tv);
		
		findViewById(R.id.wx_layout).setOnClickListener(new View.OnClickListener() {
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
		// The extra may be absent, in which case the balance text is never set here.
		mCash = getIntent().getParcelableExtra("extra:cash");
		if (mCash != null) {
			mCashTv.setText("当前可用余额："+mCash.cash);
		}
		
		mBiz = new WalletWithdrawBiz(new WalletWithdrawBiz.OnWithDrawListener() {
			@Override
			public void onSuccess() {
				ToastUtil.show(MyWalletWithdrawActivity.this, "提交提现申请成功~");
				finish();
			}
			
			@Override
			public void onFail(String failString, int failCode) {
				ToastUtil.show(MyWalletWithdrawActivity.this, failString);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.withdraw_btn) {
			if (mAmountEt.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入提现金额");
				return;
			}
			// Both checks trim, but the untrimmed texts are what get sent.
			if (mPwEt.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入支付密码");
				return;
			}
			if (mIsWx) {
				// The bound flag is read on every tap, so after binding in MyWalletBindActivity
				// and coming back, the next tap goes straight to the request.
				if (!DaoSharedPreferences.getInstance().getIsHadBindWxPay()) {
					if (mWXCustomDialog == null) {
						mWXCustomDialog = new CustomDialog.Builder(this)
								.setMessage("您尚未绑定微信账号，是否去绑定？")
								.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Opening the bind screen does not retry the
												// withdrawal, so the user must tap again after
												// binding.
												startIntent(MyWalletBindActivity.class);
												dialog.dismiss();
											}
										})
								.setNegativeButton(R.string.cancel,
										new android.content.DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create();
					}
					mWXCustomDialog.show();
				}else {
					// WeChat is sent as channel code "2" and Alipay as "1", followed by the raw
					// amount and password text.
					mBiz.request("2", mAmountEt.getText().toString(), mPwEt.getText().toString());
				}
			}
			else {
				if (!DaoSharedPreferences.getInstance().getIsHadBindAliPay()) {
					if (mAliCustomDialog == null) {
						mAliCustomDialog = new CustomDialog.Builder(this)
						.setMessage("您尚未绑定支付宝账号，是否去绑定？")
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										startIntent(MyWalletBindActivity.class);
										dialog.dismiss();
									}
								})
						.setNegativeButton(R.string.cancel,
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
					}
					mAliCustomDialog.show();
				}else {
					mBiz.request("1", mAmountEt.getText().toString(), mPwEt.getText().toString());
				}
			}
		}
	}
}
