/*
 * Shows the wallet balance and available cash, loaded by GetAccountWalletBiz into mWalletBean.
 * Recharge, withdrawal and transfer open their screens with that bean, but only after it has
 * loaded and only when a pay password exists. Otherwise a dialog offers to go and set one and
 * marks a refresh for the next resume. The data is fetched again after a successful recharge
 * returns, when a WALLET_UPDATE broadcast arrives, and on that marked resume.
 */
package com.app.xmmj.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.WalletBean;
import com.app.xmmj.city.biz.GetAccountWalletBiz;
import com.app.xmmj.constants.BroadCastCode;
import com.app.xmmj.setting.activity.SettingPayPasswordActivity;
import com.app.xmmj.utils.CustomDialog;

/**
 * 我的钱包
 * 
 */
public class MineWalletActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView mAccountBalanceTv; // 账户余额
	private TextView mAvailableBalanceTv; // 可用余额
	private GetAccountWalletBiz mGetAccountWalletBiz;// 获取账户统计数据

	private WalletBean mWalletBean;// 账户统计数据
	/**
	 * Set when the user leaves to set a pay password. It is cleared by the first onResume after
	 * that, which reloads the wallet so has_paypwd is current.
	 */
	private boolean mRefreshWhenOnResume = false; // 返回刷新数据

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		super.setContentView(R.layout.mine_wallet_activity);
	}

	@Override
	protected void findView() {
		mAccountBalanceTv = (TextView) findViewById(R.id.account_balance_tv);
		mAvailableBalanceTv = (TextView) findViewById(R.id.available_balance_tv);
		findViewById(R.id.account_detail_tv).setOnClickListener(this);
		findViewById(R.id.recharge_rela).setOnClickListener(this);
		findViewById(R.id.withdrawal_rela).setOnClickListener(this);
		findViewById(R.id.transfer_rela).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// 获取账户统计数据
		mGetAccountWalletBiz = new GetAccountWalletBiz(
				new GetAccountWalletBiz.OnGetAccountWalletListener() {

					@Override
					public void onSuccess(WalletBean bean) {
						// A null result is ignored, so the previously shown data stays.
						if (bean != null) {
							mWalletBean = bean;
							updateUI();
						}
					}

					@Override
					public void onFail(String message, int statusCode) {
						ToastUtil.show(MineWalletActivity.this, message);
					}
				});
		mGetAccountWalletBiz.request();
	}

	private void updateUI() {
		// 账户余额
		mAccountBalanceTv.setText(null == mWalletBean.balance ? "¥0.00"
				: "¥" + mWalletBean.balance);
		// 可用余额
		mAvailableBalanceTv.setText(null == mWalletBean.cash ? "¥0.00"
				: "¥" + mWalletBean.cash);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.account_detail_tv:
			// 账户勋账
			startIntent(MineWalletAccountDetailActivity.class);
			break;
		case R.id.recharge_rela:
			// Taps are ignored until the wallet data has loaded.
			if (null == mWalletBean) {
				return;
			}
			// Only the exact string "0" blocks the action. A null or any other value lets it
			// continue.
			if("0".equals(mWalletBean.has_paypwd)){
				showSetPwdDialog();
				return;
			}
			// 充值
			intent = new Intent();
			intent.putExtra("extra:wallet_data", mWalletBean);
			intent.setClass(MineWalletActivity.this,
					MineWalletRechargeActivity.class);
			// Request code 256 is matched in onActivityResult to reload the balance after a
			// recharge.
			startActivityForResult(intent, 256);
			break;
		case R.id.withdrawal_rela:
			if (null == mWalletBean) {
				return;
			}
			if("0".equals(mWalletBean.has_paypwd)){
				showSetPwdDialog();
				return;
			}
			// 提现
			intent = new Intent();
			intent.putExtra("extra:wallet_data", mWalletBean);
			intent.setClass(MineWalletActivity.this,
					MineWalletWithdrawalActivity.class);
			startActivity(intent);
			break;
		case R.id.transfer_rela:
			if (null == mWalletBean) {
				return;
			}
			if("0".equals(mWalletBean.has_paypwd)){
				showSetPwdDialog();
				return;
			}
			// 转赠
			intent = new Intent();
			intent.putExtra("extra:wallet_data", mWalletBean);
			intent.setClass(MineWalletActivity.this,
					MineWalletTransferFriendActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void showSetPwdDialog(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("设置支付密码");
		builder.setMessage("还没有设置支付密码, 是否要去设置?");
		builder.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				bundle.putString("extra:title", "设置支付密码");
				MineWalletActivity.this.startIntent(
						SettingPayPasswordActivity.class, bundle);
				// The flag is set here so that returning from the password screen triggers a
				// reload in onResume.
				mRefreshWhenOnResume = true;
				dialog.dismiss();
			}});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		if(mRefreshWhenOnResume){
			// The flag is cleared before the request so that later resumes do not fetch again.
			mRefreshWhenOnResume = false;
			if(mGetAccountWalletBiz != null){
				mGetAccountWalletBiz.request();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return reloads the data. A cancelled recharge leaves the balance as it
		// was.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 256:
				// 充值返回
				mGetAccountWalletBiz.request();
				break;
			}
		}
	}

	@Override
	protected void onReceiveBroadcast(int type) {
		// WALLET_UPDATE broadcasts trigger the same reload as a successful recharge.
		switch (type) {
		case BroadCastCode.WALLET_UPDATE:
			// 刷新
			// 获取账户统计数据
			mGetAccountWalletBiz.request();
			break;
		}
	}
}
