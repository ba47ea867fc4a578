/*
 * Shows the amount of a finished transfer from the wallet bean's transfer field. The finish button
 * sends the WALLET_UPDATE broadcast, opens the wallet screen and closes this one.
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

public class MineWalletTransferDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private WalletBean  mWalletBean;
	private TextView    mTransferAmountTv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.mine_wallet_transfer_detail_activity);
	}

	@Override
	protected void findView() {
		mTransferAmountTv 			   =(TextView) findViewById(R.id.transfer_amount_tv);
		findViewById(R.id.finish_tv).setOnClickListener(this);
		
	}

	@Override
	protected void initialize() {
		mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
		updateUI();
	}
	
	private void updateUI() {
		// Without a bean the amount label keeps the text from its layout.
		if(mWalletBean == null) {
			return;
		}
		mTransferAmountTv.setText(" ¥"+mWalletBean.transfer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_tv:
			BaseUtils.sendBroadcast(this, BroadCastCode.WALLET_UPDATE);
			startIntent(MineWalletActivity.class);
            finish();
			break;
		default:
			break;
		}
	}
	

}
