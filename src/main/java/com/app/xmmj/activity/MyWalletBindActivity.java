/*
 * Lets the user link a WeChat or Alipay account to the wallet by entering the account and a
 * payment password. Two row click handlers toggle mIsWx and swap the pressed and default icons,
 * with Alipay selected at start. On confirm, the inputs are checked and sent through
 * WalletBindBiz. Its success callback records the bound channel in DaoSharedPreferences, which
 * MyWalletWithdrawActivity reads before it allows a withdrawal, and then closes the screen.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.biz.WalletBindBiz;
import com.app.xmmj.db.DaoSharedPreferences;

public class MyWalletBindActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton mAliIb, mWxIb;
	/**
	 * False means Alipay, which matches the pressed Alipay icon set in findView. It is read again
	 * when the bind succeeds, so it decides which flag is stored.
	 */
	private boolean mIsWx = false;
	private EditText mAccountEt, mPwEt;
	private WalletBindBiz mBindBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_wallet_bind_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.sure_btn).setOnClickListener(this);
		
		mWxIb = (ImageButton) findViewById(R.id.wx_ib);
		mWxIb.setBackgroundResource(R.drawable.online_book_default_ic);

		mAccountEt = (EditText) findViewById(R.id.account_et);
		mPwEt = (EditText) findViewById(R.id.pw_et);
		
		// mAliIb is assigned further down, but this handler only runs on a click, which comes
		// after findView has finished.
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
		mBindBiz = new WalletBindBiz(new WalletBindBiz.OnBindListener() {
			@Override
			public void onBindSuccess() {
				// Only the flag for the selected channel is set, and the other keeps its old
				// value.
				if (mIsWx) {
					DaoSharedPreferences.getInstance().setIsHadBindWxPay(true);
				} else {
					DaoSharedPreferences.getInstance().setIsHadBindAliPay(true);
				}
				ToastUtil.show(MyWalletBindActivity.this, "账户绑定成功");
				finish();
			}
			
			@Override
			public void onBindFail(String failString, int failCode) {
				ToastUtil.show(MyWalletBindActivity.this, failString);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sure_btn) {
			// trim() makes a whitespace-only entry count as empty, yet the untrimmed text is what
			// gets sent.
			if (mAccountEt.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入绑定账号");
				return;
			}
			if (mPwEt.getText().toString().trim().equals("")) {
				ToastUtil.show(this, "请输入示例协会支付密码");
				return;
			}
			// The password goes first. The account goes in the second argument for Alipay or the
			// third for WeChat, with an empty string in the unused one.
			if (mIsWx) {
				mBindBiz.request(mPwEt.getText().toString(), "", mAccountEt.getText().toString());
			}else {
				mBindBiz.request(mPwEt.getText().toString(), mAccountEt.getText().toString(), "");
			}
		}
	}
}
