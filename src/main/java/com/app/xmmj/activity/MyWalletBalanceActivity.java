/*
 * Shows the wallet balance from a Cash passed by the caller, plus a list of cash deals fetched by
 * GetMyWalletCashDealBiz, with buttons to recharge and withdraw. The current balance is cash plus
 * locked, and the available balance is cash alone.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyWalletBalanceAdapter;
import com.app.xmmj.bean.Cash;
import com.app.xmmj.bean.CashDeal;
import com.app.xmmj.biz.GetMyWalletCashDealBiz;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的钱包-余额
 */
public class MyWalletBalanceActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView mListView;
	private MyWalletBalanceAdapter mAdapter;
	private TextView mCurrentTv, mAvaliableTv;
	private Cash mCash;
	private GetMyWalletCashDealBiz mGetMyWalletCashDealBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_wallet_balance_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
		// The adapter is created in findView, before the fetch started in initialize can call
		// setDataSource on it.
		mAdapter = new MyWalletBalanceAdapter(this);
		mListView.setAdapter(mAdapter);
		findViewById(R.id.recharge_tv).setOnClickListener(this);
		findViewById(R.id.withdraw_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Requires "extra:cash"; if the extra is missing, the lines below throw
		// NullPointerException.
		mCash = (Cash) getIntent().getParcelableExtra("extra:cash");
		mCurrentTv = (TextView) findViewById(R.id.current_tv);
		mAvaliableTv = (TextView) findViewById(R.id.available_tv);
		// For example, cash 10 and locked 2 show current 12元 and available 10元.
		mCurrentTv.setText(new BigDecimal(mCash.cash).add(
				new BigDecimal(mCash.locked)).toString()
				+ "元");
		mAvaliableTv.setText(mCash.cash + "元");

		mGetMyWalletCashDealBiz = new GetMyWalletCashDealBiz(
				new GetMyWalletCashDealBiz.OnListener() {

					@Override
					public void onSuccess(List<CashDeal> list) {
						// An empty or null list leaves the adapter untouched, so the list simply
						// stays empty.
						if (!CollectionUtil.isEmpty(list)) {
							mAdapter.setDataSource(list);
						}
					}

					@Override
					public void onFail(String msg, int stateCode) {
						ToastUtil.show(MyWalletBalanceActivity.this, msg);
					}
				});

		mGetMyWalletCashDealBiz.request();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_tv: {
			// Both screens start without a result callback and without the Cash extra, so this
			// screen's figures are not refreshed on return.
			startIntent(MyWalletRechargeActivity.class);
			break;
		}
		case R.id.withdraw_tv:
			startIntent(MyWalletWithdrawActivity.class);
			break;
		}
	}

}
