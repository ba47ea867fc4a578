/*
 * Only shows the recharge-card layout; findView and initialize are empty, so nothing is bound or
 * loaded.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

public class MemberAddRechargeCardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.member_add_recharge_card_activity);
	}


	@Override
	protected void findView() {
	}


	@Override
	protected void initialize() {
	}

}
