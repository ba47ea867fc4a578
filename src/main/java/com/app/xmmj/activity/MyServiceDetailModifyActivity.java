/*
 * Modify screen for the service detail; it only inflates its layout, with no views wired or data
 * loaded.
 */
package com.app.xmmj.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

/**
 * 我的服务-编辑-详情-修改
 *
 */
public class MyServiceDetailModifyActivity extends BaseActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		this.setContentView(R.layout.my_service_detail_modify_activity);
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void initialize() {
	}

}
