/*
 * Entry screen for managing a shop's goods, with three rows that lead to the on-offer goods,
 * warehouse goods and release-goods screens. The Shop received under "extra:shop_item" is not used
 * here except to pass it on under the same key to whichever screen is opened.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;

/**
 * 商铺商品管理界面
 */
public class MyShopGoodsManageActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mPicIv;

	private TextView mShopNameTv;

	private Shop mShop;
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_shop_goods_manage_activity);
	}
	
	@Override
	protected void findView() {
		findViewById(R.id.on_offer_layout).setOnClickListener(this);
		findViewById(R.id.warehouse_layout).setOnClickListener(this);
		findViewById(R.id.releace_layout).setOnClickListener(this);
		mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
	}
	@Override
	protected void initialize() {
		// Left null if the intent carries no Shop, and then null is passed on to each screen.
		mShop = (Shop) getIntent().getParcelableExtra("extra:shop_item");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.on_offer_layout:
			Intent mIntent = new Intent(this, MyShopOnOfferGoodsActivity.class);
			mIntent.putExtra("extra:shop_item", mShop);
			startActivity(mIntent);
			break;
			// Each row forwards the same key and Shop object, so every target screen reads
			// "extra:shop_item".
			case R.id.releace_layout:
				Intent mIntent3 = new Intent(this, MyShopReleaseGoodsActivity.class);
				mIntent3.putExtra("extra:shop_item", mShop);
				startActivity(mIntent3);
				break;
		case R.id.warehouse_layout:
			Intent mIntent2 = new Intent(this, MyShopWarehouseGoodsActivity.class);
			mIntent2.putExtra("extra:shop_item", mShop);
			startActivity(mIntent2);
			break;

		default:
			break;
		}
		
	}
}
