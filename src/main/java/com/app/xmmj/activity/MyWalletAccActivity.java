/*
 * Shows the wallet's bound WeChat and Alipay accounts from a Cash passed in by the caller, and
 * lets the user add or modify them. iniView draws the rows from mCash. A row appears only when its
 * account string is non-empty, and the add button hides only when both are bound. Each add or
 * modify screen is started with request code ADD_ACC. Any return under that code, whatever its
 * result, makes GetMyWalletCashBiz refetch the Cash, and onSuccess redraws through iniView.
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
import com.app.xmmj.constants.ActivityRequestCode;

/**
 * 我的钱包-绑定账户
 */
public class MyWalletAccActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mWxTv, mAliTv;
	/**
	 * Starts as the intent extra and is replaced by each successful refetch. iniView and the
	 * modify handlers read it, so it must not be null when they run.
	 */
	private Cash mCash;
	private GetMyWalletCashBiz mGetMyWalletCashBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_wallet_acc_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.add_tv).setOnClickListener(this);
		findViewById(R.id.wx_modify_tv).setOnClickListener(this);
		findViewById(R.id.ali_modify_tv).setOnClickListener(this);

		mWxTv = (TextView) findViewById(R.id.wx_tv);
		mAliTv = (TextView) findViewById(R.id.ali_tv);
	}

	@Override
	protected void initialize() {
		// The caller must put a Cash under "extra:cash", as MyWalletActivity does. If the extra is
		// absent, iniView dereferences null.
		mCash = (Cash) getIntent().getParcelableExtra("extra:cash");
		iniView();

		mGetMyWalletCashBiz = new GetMyWalletCashBiz(
				new GetMyWalletCashBiz.OnListener() {

					@Override
					public void onSuccess(Cash cash) {
						mCash = cash;
						iniView();
					}

					@Override
					public void onFail(String msg, int stateCode) {
						ToastUtil.show(MyWalletAccActivity.this, msg);
					}
				});

	}

	/**
	 * A row with no account is hidden; a later refresh that fills it shows it again.
	 */
	private void iniView() {
		if (TextUtils.isEmpty(mCash.alipay)) {
			findViewById(R.id.ali_layout).setVisibility(View.GONE);
			findViewById(R.id.ali_line).setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(mCash.alipay)) {
			findViewById(R.id.ali_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.ali_line).setVisibility(View.VISIBLE);
			mAliTv.setText(mCash.alipay);
		}

		if (TextUtils.isEmpty(mCash.wxpay)) {
			findViewById(R.id.wx_layout).setVisibility(View.GONE);
			findViewById(R.id.wx_line).setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(mCash.wxpay)) {
			findViewById(R.id.wx_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.wx_line).setVisibility(View.VISIBLE);
			mWxTv.setText(mCash.wxpay);
		}

		// For example, wxpay "abc" with an empty alipay leaves add_tv visible, because only one
		// account is bound.
		if (!TextUtils.isEmpty(mCash.wxpay) && !TextUtils.isEmpty(mCash.alipay)) {
			findViewById(R.id.add_tv).setVisibility(View.GONE);
		} else {
			findViewById(R.id.add_tv).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_tv:
			// Adding goes through MyWalletBindActivity, while modifying goes straight to
			// MyWalletAddActivity with the current account. Both use ADD_ACC, so either return
			// triggers a refresh.
			startActivityForResult(MyWalletBindActivity.class, ActivityRequestCode.ADD_ACC);
			break;
		case R.id.wx_modify_tv: {
			Intent intent = new Intent(this, MyWalletAddActivity.class);
			// The extra's key tells MyWalletAddActivity which account is being edited: a non-empty
			// wx_acc switches it to WeChat mode.
			intent.putExtra("extra:wx_acc", mCash.wxpay);
			startActivityForResult(intent, ActivityRequestCode.ADD_ACC);
			break;
		}
		case R.id.ali_modify_tv: {
			Intent intent = new Intent(this, MyWalletAddActivity.class);
			intent.putExtra("extra:ali_acc", mCash.alipay);
			startActivityForResult(intent, ActivityRequestCode.ADD_ACC);
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code and data are ignored, so a cancelled bind still refetches.
		switch (requestCode) {
		case ActivityRequestCode.ADD_ACC:
			mGetMyWalletCashBiz.request();
			break;
		}
	}

}
