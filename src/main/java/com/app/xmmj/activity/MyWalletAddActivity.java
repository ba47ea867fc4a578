/*
 * Form for binding or modifying a withdrawal account. It takes an account and a pay password and
 * sends them through WalletBindBiz. On success it sets the matching bound flag in
 * DaoSharedPreferences and closes. The mode comes from the intent: a non-empty "extra:wx_acc"
 * selects WeChat, and anything else, including a plain add with no extras, is treated as Alipay.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.WalletBindBiz;
import com.app.xmmj.db.DaoSharedPreferences;

/**
 * 我的钱包-添加账户
 */
public class MyWalletAddActivity extends BaseActivity implements View.OnClickListener {

	private EditText mAccountEt, mPwEt;
	private WalletBindBiz mBindBiz;
	/**
	 * False means Alipay. It is set in initialize, before any click can read it.
	 */
	private boolean mIsWx = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_wallet_add_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.sure_btn).setOnClickListener(this);
		mAccountEt = (EditText) findViewById(R.id.account_et);
		mPwEt = (EditText) findViewById(R.id.pw_et);
	}

	@Override
	protected void initialize() {
		String mWxAcc = getIntent().getStringExtra("extra:wx_acc");
		String mAliAcc = getIntent().getStringExtra("extra:ali_acc");
		if (!TextUtils.isEmpty(mWxAcc)) {
			// an existing WeChat account is being modified
			mIsWx = true;
			mAccountEt.setText(mWxAcc);
		}

		if (!TextUtils.isEmpty(mAliAcc)) {
			// If both extras are given, the Alipay text overwrites the field but mIsWx stays true.
			mAccountEt.setText(mAliAcc);
		}

		mBindBiz = new WalletBindBiz(new WalletBindBiz.OnBindListener() {

			@Override
			public void onBindSuccess() {
				if (mIsWx) {
					DaoSharedPreferences.getInstance().setIsHadBindWxPay(true);
				} else {
					DaoSharedPreferences.getInstance().setIsHadBindAliPay(true);
				}
				ToastUtil.show(MyWalletAddActivity.this, "账户绑定成功");
				// Closing returns to the caller; MyWalletAccActivity refetches on any return under
				// ADD_ACC.
				finish();
			}

			@Override
			public void onBindFail(String message, int stateCode) {
				ToastUtil.show(MyWalletAddActivity.this, message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_btn:
			// The checks use trimmed text, but the request sends the untrimmed text, so
			// surrounding spaces reach WalletBindBiz as typed.
			if (mAccountEt.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入绑定账号");
				return;
			}
			if (mPwEt.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入青禾会支付密码");
				return;
			}

			if (mIsWx) {
				// Arguments are positional: the password comes first, and the account goes third
				// in WeChat mode and second otherwise. The unused slot gets an empty string.
				mBindBiz.request(mPwEt.getText().toString(), "", mAccountEt
						.getText().toString());
			} else {
				mBindBiz.request(mPwEt.getText().toString(), mAccountEt
						.getText().toString(), "");
			}
			break;

		}
	}

}
