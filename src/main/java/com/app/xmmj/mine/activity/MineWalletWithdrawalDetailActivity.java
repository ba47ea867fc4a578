/*
 * Confirmation screen after a withdrawal: it shows the receiving account and the withdrawn amount
 * from the wallet data. Finish, close and Back each broadcast WALLET_UPDATE and open
 * MineWalletActivity.
 */
package com.app.xmmj.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.activity.BaseUtils;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.constants.BroadCastCode;

/**
 * 提现--提现成功
 * */
public class MineWalletWithdrawalDetailActivity extends BaseFragmentActivity
		implements View.OnClickListener {

	private TextView mAlipayAccountNumberTv;
	private TextView mWithdrawAmountTv;
	private WalletBean mWalletBean;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.mine_wallet_withdrawl_detail_activity);

	}

	@Override
	protected void findView() {

		mAlipayAccountNumberTv = (TextView) findViewById(R.id.alipay_account_tv);
		mWithdrawAmountTv = (TextView) findViewById(R.id.withdraw_amount_tv);

		findViewById(R.id.finish_tv).setOnClickListener(this);
		findViewById(R.id.close_ibtn).setOnClickListener(this);

	}

	@Override
	protected void initialize() {

		mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
		updateUI();
	}

	private void updateUI() {
		if (mWalletBean == null) {
			return;
		}
		if (mWalletBean.alipay != null) {
			mAlipayAccountNumberTv.setText(mWalletBean.alipay);
		}

		// withdraw is filled in by the withdrawal screen just before it opens this one.
		mWithdrawAmountTv.setText(" ¥" + mWalletBean.withdraw);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_tv:// 完成
			BaseUtils.sendBroadcast(MineWalletWithdrawalDetailActivity.this,
					BroadCastCode.WALLET_UPDATE);
			startIntent(MineWalletActivity.class);
			finish();
			break;
		case R.id.close_ibtn:
			BaseUtils.sendBroadcast(MineWalletWithdrawalDetailActivity.this,
					BroadCastCode.WALLET_UPDATE);
			startIntent(MineWalletActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed finishes this screen first; the broadcast and the wallet screen
		// launch still run after it.
		super.onBackPressed();
		BaseUtils.sendBroadcast(MineWalletWithdrawalDetailActivity.this,
				BroadCastCode.WALLET_UPDATE);
		startIntent(MineWalletActivity.class);
	}
}
