/*
 * Wallet home screen. It fetches the user's Cash on start, shows the total, and records in
 * DaoSharedPreferences whether WeChat and Alipay accounts are bound. The balance, withdraw and
 * account screens receive the current mCash as "extra:cash". Recharge is started for a result
 * under code 96, and its return triggers a refetch.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Cash;
import com.app.xmmj.biz.GetMyWalletCashBiz;
import com.app.xmmj.db.DaoSharedPreferences;

import java.math.BigDecimal;

/**
 * 我的钱包-首页
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

	private GetMyWalletCashBiz mGetMyWalletCashBiz;
	private TextView mCashTv;
	private Cash mCash;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_wallet_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.balance_layout).setOnClickListener(this);
		findViewById(R.id.recharge_layout).setOnClickListener(this);
		findViewById(R.id.withdraw_layout).setOnClickListener(this);
		findViewById(R.id.bind_layout).setOnClickListener(this);
		findViewById(R.id.modify_layout).setOnClickListener(this);

		mCashTv = (TextView) findViewById(R.id.cash_tv);
	}

	@Override
	protected void initialize() {
		// This empty Cash stands until the first fetch succeeds, so a tap before then passes an
		// empty Cash to the sub-screens.
		mCash = new Cash();

		mGetMyWalletCashBiz = new GetMyWalletCashBiz(
				new GetMyWalletCashBiz.OnListener() {

					@Override
					public void onSuccess(Cash cash) {
						mCash = cash;
						// The total shown is cash plus locked, summed with BigDecimal. For
						// example, cash 10 and locked 2 display as 12元.
						mCashTv.setText(new BigDecimal(mCash.cash).add(
								new BigDecimal(mCash.locked)).toString()
								+ "元");
						// Both binding flags are rewritten on every successful fetch, so they
						// follow the fetched Cash; an empty account clears its flag.
						DaoSharedPreferences.getInstance().setIsHadBindWxPay(
								!TextUtils.isEmpty(cash.wxpay));
						DaoSharedPreferences.getInstance().setIsHadBindAliPay(
								!TextUtils.isEmpty(cash.alipay));

					}

					@Override
					public void onFail(String msg, int stateCode) {
						ToastUtil.show(MyWalletActivity.this, msg);
					}
				});
		mGetMyWalletCashBiz.request();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.balance_layout: {
			Intent intent = new Intent(this, MyWalletBalanceActivity.class);
			intent.putExtra("extra:cash", mCash);
			startActivity(intent);
		}
			break;
		case R.id.recharge_layout:
			startActivityForResult(MyWalletRechargeActivity.class, 96);
			break;
		case R.id.withdraw_layout: {
			Intent intent = new Intent(this, MyWalletWithdrawActivity.class);
			intent.putExtra("extra:cash", mCash);
			startActivity(intent);
		}
			break;
		case R.id.bind_layout: {
			Intent intent = new Intent(this, MyWalletAccActivity.class);
			intent.putExtra("extra:cash", mCash);
			startActivity(intent);
		}
			break;
		case R.id.modify_layout:
			ToastUtil.show(this, "待调整");
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 96 refetches, and the result code is ignored, so a cancelled recharge also
		// refreshes.
		switch (requestCode) {
		case 96:
			mGetMyWalletCashBiz.request();
			break;

		}
	}

}
