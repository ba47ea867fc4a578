/*
 * Lists the goods of the shop passed in the intent, switching between the list and a no-data text
 * depending on what the request returns. Tapping a row opens the goods detail screen for a result,
 * and the list is requested again only when that screen returns RESULT_OK. The add button opens
 * the release screen with the same shop. The adapter and the request object are built in
 * initialize, and refreshGoodsList depends on both.
 */
package com.app.xmmj.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.adapter.MyShopOnOfferGoodsAdapter;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.constants.ActivityRequestCode;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.shop.biz.GetMyShopGoodsListBiz;

import java.util.ArrayList;
import java.util.List;

public class MyShopOnOfferGoodsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private MyShopOnOfferGoodsAdapter mAdapter;
	private ListView mListView;
	private GetMyShopGoodsListBiz mOnOfferGoodsBiz;
	private Shop mShop;
	private TextView mNoDataTv;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		setContentView(R.layout.my_shop_on_offer_goods_activity);
	}

	@Override
	protected void findView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.add_goods_tv).setOnClickListener(this);
		mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
	}

	@Override
	protected void initialize() {
		List<Goods> goodsList = new ArrayList<Goods>();
		// A missing "extra:shop_item" leaves mShop null, and refreshGoodsList then throws when it
		// reads mShop.store_id.
		mShop = (Shop) getIntent().getParcelableExtra("extra:shop_item");
		mAdapter = new MyShopOnOfferGoodsAdapter(this);
		mListView.setAdapter(mAdapter);
		// A null or empty list shows the no-data text and hides the list. On failure only a toast
		// appears, so the adapter stays empty, as refreshGoodsList left it, and visibility stays
		// as it was.
		mOnOfferGoodsBiz = new GetMyShopGoodsListBiz(new GetMyShopGoodsListBiz.OnListener() {
			@Override
			public void onSuccess(List<Goods> list) {
				if (!CollectionUtil.isEmpty(list)) {
					mAdapter.setDataSource(list);
					mNoDataTv.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				} else {
					// 显示无数据时view
					mNoDataTv.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFail(String error, int errorCode) {
				ToastUtil.show(MyShopOnOfferGoodsActivity.this, error);
			}
		});
		// This must follow the creation of the adapter and the request object, because
		// refreshGoodsList uses both.
		refreshGoodsList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Goods goods = (Goods) parent.getItemAtPosition(position);
		Intent intent = new Intent(MyShopOnOfferGoodsActivity.this,
				MyShopOnOfferGoodsDetailActivity.class);
		intent.putExtra("extra:goods_item", goods);
		intent.putExtra("extra:shop_item", mShop);
		startActivityForResult(intent, ActivityRequestCode.MODIFY_GOOD_DETAIL);
	}

	/**
	 * The adapter is cleared first so old rows don't stay on screen while the request is in
	 * flight. The store id is sent with the constant 1 as the second argument.
	 */
	public void refreshGoodsList() {
		mAdapter.setDataSource(null);
		mOnOfferGoodsBiz.request(mShop.store_id, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads only when the detail screen reports a change.
		if (resultCode == RESULT_OK && requestCode == ActivityRequestCode.MODIFY_GOOD_DETAIL) {
			refreshGoodsList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_goods_tv:
			// The release screen is started without a request code, so coming back from it does
			// not reach onActivityResult and does not reload the list.
			Intent intent = new Intent(this, MyShopReleaseGoodsActivity.class);
			intent.putExtra("extra:shop_item", mShop);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
