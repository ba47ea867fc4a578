/*
 * Shows the my_shop_order_evaluate_activity layout and nothing more; findView and initialize are
 * empty, so no views are bound and no data is loaded.
 */
package com.app.xmmj.shop.activity;

import android.os.Bundle;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;

/**
 * Description: 评价列表
 */
public class MyShopOrderEvaluateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_shop_order_evaluate_activity);

	}

	@Override
	protected void findView() {

	}

	@Override
	protected void initialize() {

	}

}
