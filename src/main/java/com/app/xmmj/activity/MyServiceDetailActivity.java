/*
 * Shows its layout, and its modify button opens MyServiceDetailModifyActivity without any extras.
 * It reads no data from its Intent, including the Shop that MyServiceActivity sends.
 */
package com.app.xmmj.activity;

import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.PersonInfo;

/**
 * 我的服务-编辑-详情
 *
 */
public class MyServiceDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private PersonInfo mPersonInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		this.setContentView(R.layout.my_service_detail_activity);
	}

	@Override
	protected void findView() {
		this.findViewById(R.id.modify_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_tv:
			this.startIntent(MyServiceDetailModifyActivity.class);
			break;
		}

	}
}
