/*
 * Lets the user view, add or edit the receiving account for a withdrawal. The account from the
 * wallet data is shown in a label. A popup editor writes its trimmed text back into that label.
 * Back, the back button and the account row all return the label's current text as RESULT_OK and
 * finish.
 */
package com.app.xmmj.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.widget.PopupView;

/**
 * 提现-收款账号
 * */
public class MineWalletWithdrawalSelectAccountActivity extends
		BaseFragmentActivity implements View.OnClickListener {

	private TextView mAlipayAccountNumberTv;
	private Button mAlipayEditBtn;
	private PopupView mEditView;
	private WalletBean mWalletBean;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.mine_wallet_withdrawl_select_account_activity);
	}

	@Override
	protected void findView() {
		mAlipayAccountNumberTv = (TextView) findViewById(R.id.alipay_account_tv);
		mAlipayEditBtn = (Button) findViewById(R.id.alipay_edit_btn);
		mAlipayEditBtn.setOnClickListener(this);
		findViewById(R.id.alipay_edit_rela).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	protected void initialize() {

		mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
		updateUI();
		editView();
	}

	private void editView() {

		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.edit_alipay_popup, null);
		mEditView = new PopupView(this, layout);

		TextView cancelTv = (TextView) layout.findViewById(R.id.cancel);
		TextView sureTv = (TextView) layout.findViewById(R.id.sure);
		TextView titleTv = (TextView) layout
				.findViewById(R.id.edit_alipay_title_tv);
		final EditText editText = (EditText) layout
				.findViewById(R.id.edit_reason_et);

		// With an existing account the popup opens in edit mode, already filled in; otherwise it
		// opens in add mode with an empty field.
		if (mWalletBean != null && !TextUtils.isEmpty(mWalletBean.alipay)) {
			titleTv.setText("编辑支付宝账号");
			editText.setText(mWalletBean.alipay);
		} else {
			titleTv.setText("添加支付宝账号");
		}

		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEditView.dismissView();
			}
		});

		sureTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The trimmed text replaces the label even when it is empty, and the button label
				// switches to match, so clearing the field removes the account.
				String content = editText.getText().toString().trim();
				mEditView.dismissView();
				mAlipayAccountNumberTv.setText(content);
				if (TextUtils.isEmpty(content)) {
					mAlipayEditBtn.setText("添加");
				} else {
					mAlipayEditBtn.setText("编辑");
				}
			}
		});

		// Touches that reach the popup's root layout rather than one of its child views dismiss
		// the popup. Returning false lets the touch carry on as normal.
		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEditView.dismissView();
				return false;
			}
		});
	}

	private void updateUI() {
		if (mWalletBean != null && !TextUtils.isEmpty(mWalletBean.alipay)) {
			mAlipayAccountNumberTv.setText(mWalletBean.alipay);
			mAlipayEditBtn.setText("编辑");
		} else {
			mAlipayAccountNumberTv.setText("");
			mAlipayEditBtn.setText("添加");
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so system Back always returns the current account as a result
		// instead of cancelling.
		setAccount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			setAccount();
			break;
		case R.id.alipay_edit_btn:
			if (mEditView != null) {
				mEditView.showView(v);
			}

			break;
		case R.id.alipay_edit_rela:
			setAccount();
			break;

		default:
			break;
		}
	}

	/**
	 * The result comes from the label, not the wallet data, so it carries any edit made in the
	 * popup, including an empty string.
	 */
	private void setAccount() {
		String accountNumber = mAlipayAccountNumberTv.getText().toString()
				.trim();
		Intent intent = new Intent();
		intent.putExtra("extra:wallet_alipay_account", accountNumber);
		setResult(RESULT_OK, intent);
		finish();
	}
}
