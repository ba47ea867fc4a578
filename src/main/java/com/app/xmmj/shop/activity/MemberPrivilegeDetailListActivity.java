/*
 * Menu of the four membership tiers. Each row opens MemberPrivilegeDetailActivity with a type code
 * in "extra:privilege_type", and that screen decides what to display from the code.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

/**
 * 会员特权界面
 * 
 * 
 */
public class MemberPrivilegeDetailListActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.member_privilege_detail_list_activity);
	}

	@Override
	protected void findView() {
		/** 普通用户 **/
		findViewById(R.id.privilege_normal_ll).setOnClickListener(this);
		/** 实名 **/
		findViewById(R.id.privilege_real_name_ll).setOnClickListener(this);
		/** VIP **/
		findViewById(R.id.privilege_vip_ll).setOnClickListener(this);
		/** 超级vip **/
		findViewById(R.id.privilege_super_vip_ll).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
	}

	@Override
	public void onClick(View v) {
		// One intent serves all rows; only the extra differs: normal "1", real-name "2", VIP "3",
		// super VIP "4". These are the codes MemberPrivilegeDetailActivity compares against.
		Intent intent = new Intent(this, MemberPrivilegeDetailActivity.class);
		switch (v.getId()) {
		case R.id.privilege_normal_ll:
			intent.putExtra("extra:privilege_type", "1");
			break;
		case R.id.privilege_real_name_ll:
			intent.putExtra("extra:privilege_type", "2");
			break;
		case R.id.privilege_vip_ll:
			intent.putExtra("extra:privilege_type", "3");
			break;
		case R.id.privilege_super_vip_ll:
			intent.putExtra("extra:privilege_type", "4");
			break;
		default:
			break;
		}
		startActivity(intent);
	}
}
