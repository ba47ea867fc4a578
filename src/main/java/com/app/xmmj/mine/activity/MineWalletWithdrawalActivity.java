/*
 * Withdraws wallet cash to a receiving account behind a pay-password dialog. initialize shows the
 * account and balance from the wallet data, and sets up MineWalletWithdrawlBiz to report the
 * result. Either withdrawal button runs judgeInput, which stores the amount and account in fields.
 * If the input passes, a payment dialog opens, and confirming it sends the password with those
 * stored values. If no pay password exists yet, the user is sent to set one first, and onResume
 * reopens the dialog when they come back. Success opens MineWalletWithdrawalDetailActivity with
 * the amount stored in the wallet data.
 */
package com.app.xmmj.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.mine.biz.MineWalletWithdrawlBiz;
import com.app.xmmj.setting.activity.SettingPayPasswordActivity;
import com.app.xmmj.shop.widget.PayPasswordView;
import com.app.xmmj.shop.widget.PaymentDialogWidget;
import com.app.xmmj.utils.CustomDialog;
import com.app.xmmj.utils.EditTextUtil;

/**
 * 提现
 * */
public class MineWalletWithdrawalActivity extends BaseFragmentActivity
		implements View.OnClickListener {

	private TextView mAlipayAccountNumberTv;
	private EditText mWithdrawlAmountEt;
	private WalletBean mWalletBean;
	private MineWalletWithdrawlBiz mMineWalletWithdrawlBiz;
	/**
	 * Set by judgeInput and read later by the dialog title, the request and the success handler,
	 * so judgeInput must run before any of them.
	 */
	private String mWithdrawlAmount;
	private String mAccountNumber;
	private PaymentDialogWidget mPaymentDialog;
	/**
	 * Set just before the pay-password setup screen opens, so the next onResume knows to check
	 * whether a password now exists.
	 */
	private boolean isSettingPayPayword=false;
	private TextView mAvailableBalanceTv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.mine_wallet_withdrawl_activity);
	}

	@Override
	protected void findView() { 
		mAlipayAccountNumberTv = (TextView) findViewById(R.id.alipay_account_tv);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.alipay_account_rela);
		mWithdrawlAmountEt = (EditText) findViewById(R.id.withdrawl_amound_et);
		mAvailableBalanceTv = (TextView) findViewById(R.id.available_balance_tv);

		layout.setOnClickListener(this);
		findViewById(R.id.withdrawal_rela).setOnClickListener(this);
		findViewById(R.id.withdrawal_all_tv).setOnClickListener(this);
		EditTextUtil.editWatcher(mWithdrawlAmountEt);
	}

	@Override
	protected void initialize() {

		mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
		updateUI();

		mMineWalletWithdrawlBiz = new MineWalletWithdrawlBiz(
				new MineWalletWithdrawlBiz.OnWithdrawalListener() {

					@Override
					public void onSuccess() {
						// Records the withdrawn amount in the wallet data so the detail screen can
						// show it.
						mWalletBean.withdraw=mWithdrawlAmount;
						Intent intent = new Intent();
						intent.setClass(MineWalletWithdrawalActivity.this,
								MineWalletWithdrawalDetailActivity.class);
						intent.putExtra("extra:wallet_data", mWalletBean);
						startActivity(intent);
					}

					@Override
					public void onFail(String msg, int tag) {
						// Only this exact server message opens the retry dialog; any other failure
						// text is just shown as a toast.
						if (msg.equals("支付密码错误")) {
							showErrorPasswordDialog();
						} else {
							ToastUtil.show(MineWalletWithdrawalActivity.this,
									msg);
						}
					}
				});
	}

	private void updateUI() {
		mAlipayAccountNumberTv.setText(mWalletBean.alipay);
		// Also resets the colour, which judgeInput turns to an error colour when the amount is too
		// high.
		mAvailableBalanceTv.setText("可用余额 ¥" + mWalletBean.cash);
		mAvailableBalanceTv.setTextColor(getResources().getColor(
				R.color.hint_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The flag is cleared at once so that later resumes do not reopen the dialog. The dialog
		// then uses the amount and account that judgeInput saved before it sent the user off to
		// set a password.
		if (isSettingPayPayword) {
			isSettingPayPayword = false;
			String hasPassWord = DaoSharedPreferences.getInstance()
					.getHasPassWord();
			// Only an exact "1" in shared preferences counts as a password set. Copying it into
			// the wallet data stops judgeInput from asking again.
			if (!TextUtils.isEmpty(hasPassWord) && hasPassWord.equals("1")) {
				mWalletBean.has_paypwd="1";
				mPaymentDialog = new PaymentDialogWidget(this,
						getDecorViewDialog());
				mPaymentDialog.show();
			}
		}
		
	}

	private void showErrorPasswordDialog() {

		android.app.Dialog customDialog = new CustomDialog.Builder(
				MineWalletWithdrawalActivity.this)
				.setMessage("支付密码错误，请重试")
				.setPositiveButton(R.string.try_again,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Retrying re-runs the full validation and opens a new password
								// dialog; it does not resend the earlier request.
								walletWithdrawal();
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						}).create();
		customDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_account_rela:
			Intent intent = new Intent();
			intent.setClass(MineWalletWithdrawalActivity.this,
					MineWalletWithdrawalSelectAccountActivity.class);
			intent.putExtra("extra:wallet_data", mWalletBean);
			startActivityForResult(intent, ActivityRequestCode.WALLET_WITHDRAWAL);
			break;
		case R.id.withdrawal_all_tv:
			
			// Fills in the whole cash balance and then validates at once. For example, cash 58.3
			// becomes "58.3", which passes the balance check because it equals the cash.
			mWithdrawlAmountEt.setText(""+mWalletBean.cash);
			walletWithdrawal();
			break;
		case R.id.withdrawal_rela:
			walletWithdrawal();
			break;

		default:
			break;
		}

	}

	private void walletWithdrawal() {
		if (judgeInput()) {
			mPaymentDialog = new PaymentDialogWidget(this,
					getDecorViewDialog());
			mPaymentDialog.show();
		}
	}

	protected View getDecorViewDialog() {
		// The title shows the amount saved by the most recent judgeInput call.
		return PayPasswordView.getInstance("提现金额", "¥" + mWithdrawlAmount, this,
				new PayPasswordView.OnPayListener() {

					@Override
					public void onCancelPay() {
						mPaymentDialog.dismiss();
						ToastUtil.showImage(MineWalletWithdrawalActivity.this, R.drawable.icon_pay_fail);
					}

					@Override
					public void onSurePay(String password) {
						// The request uses the amount and account values saved by judgeInput, not
						// a fresh read of the fields.
						mMineWalletWithdrawlBiz.request(password,
								mWithdrawlAmount, mAccountNumber);
						mPaymentDialog.dismiss();
					}
				}).getView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The account picked on the selection screen goes into both the label and the wallet data;
		// judgeInput later reads it from the label.
		if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.WALLET_WITHDRAWAL) {
			String accountNumber = data
					.getStringExtra("extra:wallet_alipay_account");
			mAlipayAccountNumberTv.setText(accountNumber);
			mWalletBean.alipay=accountNumber;
		}
	}

	private boolean judgeInput() {

		// Both values are stored in fields before any check, so even a failed validation
		// overwrites the previous amount and account.
		mWithdrawlAmount = mWithdrawlAmountEt.getText().toString().trim();
		mAccountNumber = mAlipayAccountNumberTv.getText().toString().trim();

		if (TextUtils.isEmpty(mWithdrawlAmount)) {
			ToastUtil.show(this, "请输入提现金额");
			return false;
		}

		// Parsed as a float, so "0", "0.0" and "0.00" are all rejected as zero.
		if (!TextUtils.isEmpty(mWithdrawlAmount)) {
			float flaotWithdraw = Float.valueOf(mWithdrawlAmount);
			if (flaotWithdraw == 0) {
				ToastUtil.show(this, "提现金额不可为0");
				return false;
			}
		}

		if (TextUtils.isEmpty(mAccountNumber)) {
			ToastUtil.show(this, "请输入支付宝账号");
			return false;
		}
		if (mWalletBean != null) {
			// Cash is turned into a string before parsing, whatever its type. For example, cash
			// 100.5 and amount "200" give 100.5 < 200, so the balance label turns into an error
			// message and validation fails.
			float floatCash = Float.valueOf("" + mWalletBean.cash);
			float flaotWithdraw = Float.valueOf(mWithdrawlAmount);
			if (floatCash < flaotWithdraw) {
				mAvailableBalanceTv.setText("输入金额超过可用余额");
				mAvailableBalanceTv.setTextColor(getResources().getColor(
						R.color.service_order_bg_color));
				return false;
			}
		}
		
		// A stored "0" means no pay password exists. The user is sent to set one and the method
		// returns false, so onResume takes over when they come back.
		if(!TextUtils.isEmpty(mWalletBean.has_paypwd)&&"0".equals(mWalletBean.has_paypwd)){
			isSettingPayPayword=true;
			Bundle data = new Bundle();
			data.putString("extra:title", "设置支付密码");
			startIntent(SettingPayPasswordActivity.class, data);
			return false;
		}
		return true;

	}
}
