/*
 * Shows a summary of the user's own store, loaded by the store id in the extra:shop_id extra, and
 * links to its detail, client list and verification screens. initialize starts with an empty Shop
 * so the click handlers have an object before the request answers. The success callback replaces
 * that Shop and fills the logo, name, verification state, two ratings, join time and view count.
 * Both the detail entry and the edit entry pass the current Shop to MyServiceDetailActivity.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Shop;
import com.app.xmmj.shop.biz.GetMyShopIndexBiz;

/**
 * 我的服务
 */
public class MyServiceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the empty Shop from initialize until the request answers, so clicks made before
	 * loading pass or test default values.
	 */
	private Shop mShop;// 服务实体

	private ImageLoader mImageLoader;
	private TextView mAuthTv;
	private ImageView mLogoIv;
	private TextView mShopNameTv;
	private RatingBar mRatingBar;
	private RatingBar mGoodRatingBar;
	private TextView mAddShopTv;
	private TextView mScanNumTv;
	private String mStoreId;
	private GetMyShopIndexBiz mGetMyShopIndexBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		this.setContentView(R.layout.my_service_activity);
		mImageLoader = new ImageLoader(this);
	}

	@Override
	protected void findView() {
		this.findViewById(R.id.service_detail_tv).setOnClickListener(this);
		this.findViewById(R.id.client_list_tv).setOnClickListener(this);
		this.findViewById(R.id.shop_detail_layout).setOnClickListener(this);// 点击整个编辑
		mLogoIv = (ImageView) this.findViewById(R.id.logo_iv);
		mShopNameTv = (TextView) this.findViewById(R.id.shop_name_tv);
		mAuthTv = (TextView) this.findViewById(R.id.auth_tv);// 认证记录
		mAuthTv.setOnClickListener(this);
		mAddShopTv = (TextView) this.findViewById(R.id.time_tv);
		mScanNumTv = (TextView) this.findViewById(R.id.scan_num_tv);
		mRatingBar = (RatingBar) this.findViewById(R.id.score_rb);
		mGoodRatingBar = (RatingBar) this.findViewById(R.id.good_rate_rb);
	}

	@Override
	protected void initialize() {
		mShop = new Shop();

		// With no extras at all the screen returns silently, and with extras but no shop id it
		// shows a toast; in both cases no request is made.
		if (this.getIntent().getExtras() == null)
			return;

		if (!this.getIntent().getExtras().containsKey("extra:shop_id")) {
			ToastUtil.show(this, "请传入stroeId参数");
			return;
		}

		mStoreId = this.getIntent().getStringExtra("extra:shop_id");
		mGetMyShopIndexBiz = new GetMyShopIndexBiz(
				new GetMyShopIndexBiz.OnListener() {

					@Override
					public void onSuccess(Shop shop) {
						// mShop is replaced first so later clicks see the loaded store. The
						// ratings below round level and store_score up to whole stars, e.g. 3.2
						// gives 4.
						mShop = shop;
						// LOGO
						mImageLoader.DisplayImage(shop.slogo, mLogoIv, null,
								false, true);
						// 名称
						mShopNameTv
								.setText(TextUtils.isEmpty(shop.store_name) ? "- -"
										: shop.store_name);
						// 认证记录
						switch (shop.auth) {
						// auth codes are 0 unverified, 1 verified, 2 pending review and 3
						// rejected; any other value leaves the layout text.
						case 0:
							mAuthTv.setText("未认证");
							break;
						case 1:
							mAuthTv.setText("已认证");
							break;
						case 2:
							mAuthTv.setText("待审核");
							break;
						case 3:
							mAuthTv.setText("已驳回");
							break;
						}
						// 等级
						mRatingBar.setRating((float) (int) Math.ceil(shop.level));
						// 好评率
						mGoodRatingBar.setRating((float) (int) Math
								.ceil(shop.store_score));

						// 入驻时间
						mAddShopTv
								.setText(TextUtils.isEmpty(shop.add_time) ? "入驻时间：- -"
										: "入驻时间：" + shop.add_time);
						// 浏览量
						mScanNumTv.setText("浏览量：" + shop.viewcount);
					}

					@Override
					public void onFail(String message, int code) {
						ToastUtil.show(MyServiceActivity.this, message);
					}
				});
		mGetMyShopIndexBiz.request(mStoreId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_detail_tv:
			Intent intent = new Intent(MyServiceActivity.this,
					MyServiceDetailActivity.class);
			intent.putExtra("extra:shop_item", mShop);
			startActivity(intent);

			break;
		case R.id.client_list_tv:
			this.startIntent(MyClientListActivity.class);
			break;
		case R.id.shop_detail_layout:// 编辑act
			Intent intent1 = new Intent(MyServiceActivity.this,
					MyServiceDetailActivity.class);
			intent1.putExtra("extra:shop_item", mShop);
			startActivity(intent1);
			break;
		case R.id.auth_tv:// 跳到认证界面
			// Store type 1 opens MyPersonIdentifyActivity only when auth is 0 or 3, so verified or
			// pending stores do nothing. Store type 2 opens MyShopIdentifyNextActivity in any auth
			// state, and other types do nothing.
			if (mShop.store_type == 1) {
				if (mShop.auth == 0 || mShop.auth == 3) {// 1:认证通过，0：尚未认证，3：驳回，2：待审核
					this.startIntent(MyPersonIdentifyActivity.class);// 个人用户认证
				}
			} else if (mShop.store_type == 2) {
				this.startIntent(MyShopIdentifyNextActivity.class);// 商家认证
			}
			break;
		}
	}
}
