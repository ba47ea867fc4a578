/*
 * Lets the user pick one of three visibility options for a new monitor. The choice is marked by
 * showing exactly one of three check images. Picking the partial option also opens
 * MyShopMonitorFriendsActivity for a result.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

public class MyShopNewMonitorActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The three images work as a single-choice indicator. Each click case makes one VISIBLE and
	 * the other two INVISIBLE, so the rows keep their space.
	 */
	private ImageView mAllIv,mPrivateIv,mPartv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.my_shop_new_monitor_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.all_layout).setOnClickListener(this);
		findViewById(R.id.private_layout).setOnClickListener(this);
		findViewById(R.id.part_layout).setOnClickListener(this);

		mAllIv=(ImageView) findViewById(R.id.all_iv);
		mPrivateIv=(ImageView) findViewById(R.id.private_iv);
		mPartv=(ImageView) findViewById(R.id.part_iv);
	}

	@Override
	protected void initialize() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_layout:
			mAllIv.setVisibility(View.VISIBLE);
			mPrivateIv.setVisibility(View.INVISIBLE);
			mPartv.setVisibility(View.INVISIBLE);
			break;
		case R.id.private_layout:
			mAllIv.setVisibility(View.INVISIBLE);
			mPrivateIv.setVisibility(View.VISIBLE);
			mPartv.setVisibility(View.INVISIBLE);
			break;
		case R.id.part_layout:
			mAllIv.setVisibility(View.INVISIBLE);
			mPrivateIv.setVisibility(View.INVISIBLE);
			mPartv.setVisibility(View.VISIBLE);
			// Request code 102 tags the friend picker's result when it returns to this activity.
			startActivityForResult(new Intent(this,MyShopMonitorFriendsActivity.class), 102);
			break;
			
			

		}
	}
	
}
