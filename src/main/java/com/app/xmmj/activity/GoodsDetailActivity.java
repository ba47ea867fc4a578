/*
 * Shows one goods item. It reads a Goods from the intent, shows its price, sales and picture at
 * once, then requests the full detail by goods_id. A successful detail fills in the market price,
 * description and share fields, and sets the collection icon from favorites. Tapping the icon adds
 * or cancels the favorite, depending on the loaded favorites value. Each success flips the icon
 * and favorites, so the next tap does the opposite. Banner item clicks open ImagePagerActivity
 * with the goods picture.
 */
package com.app.xmmj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.app.App;
import com.app.xmmj.bean.Banner;
import com.app.xmmj.bean.GoodsDetail;
import com.app.xmmj.biz.FavoriteGoodsAddBiz;
import com.app.xmmj.biz.FavoriteGoodsCancleBiz;
import com.app.xmmj.biz.GetGoodsDetailBiz;
import com.app.xmmj.common.EventCommon;
import com.app.xmmj.shop.bean.Goods;
import com.app.xmmj.widget.AdBanner;

import java.util.ArrayList;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mPicIv;
	private TextView mRealPriceTv;
	private TextView mOrgPriceTv;
	private TextView mDetailTv;
	private TextView mSaleTv;
	private AdBanner mBanner;
	
	/**
	 * Null until the detail request succeeds; the collection tap does nothing while it is null.
	 */
	private GoodsDetail mGoodsDetail;
	private Goods mGoods;
	private ImageLoader mImageLoader;
	private GetGoodsDetailBiz mGetGoodsDetailBiz;
	
	private ImageView mCollectionIv;
	private FavoriteGoodsAddBiz mFavoriteGoodsAddBiz;
	private FavoriteGoodsCancleBiz mCancleBiz;
	private String mShareUrlString;
	private String mShareTitleString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String classTag) {
		// setContentView runs findView and initialize, which shows the picture with the loader.
		mImageLoader=new ImageLoader(this);
		setContentView(R.layout.goods_detail_activity);
	}

	@Override
	protected void findView() {
		mRealPriceTv = (TextView) findViewById(R.id.real_price_tv);
		mOrgPriceTv = (TextView) findViewById(R.id.org_price_tv);
		mDetailTv = (TextView) findViewById(R.id.goods_detail_tv);
		mSaleTv = (TextView) findViewById(R.id.sales_tv);
		mPicIv = (ImageView) findViewById(R.id.pic_iv);
		mBanner = (AdBanner) findViewById(R.id.banner_ad);
		mCollectionIv = (ImageView) findViewById(R.id.collection_iv);
		findViewById(R.id.collection_iv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// The intent must carry a Goods under this key; without it the next line throws.
		mGoods = getIntent().getParcelableExtra("extra:goods_item");
		mRealPriceTv.setText("" + mGoods.goods_price);
		mSaleTv.setText("已售出" + mGoods.salenum);
		// setFlags replaces the paint's flags with just strike-through plus anti-alias.
		mOrgPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		mImageLoader.DisplayImage(mGoods.goods_pic, mPicIv,null, false, true);
		mGetGoodsDetailBiz = new GetGoodsDetailBiz(new GetGoodsDetailBiz.OnGetGoodsDetailListener() {
			
			@Override
			public void onGetDetailSuccess(GoodsDetail goods) {
				mGoodsDetail = goods;
				// A null detail keeps the price and sales already shown from the intent.
				if(mGoodsDetail == null)return;
				mRealPriceTv.setText("" + goods.goods_price);
				mSaleTv.setText("已售出" + goods.goods_salenum);
				// The crossed-out original price is the market price, shown beside the real price.
				mOrgPriceTv.setText("¥" + goods.market_price);
				mDetailTv.setText(goods.goods_content);
				mShareTitleString = goods.share_title;
				mShareUrlString = goods.share_url;
				// A favorites value of 0 means not collected; any other value shows the collected
				// icon.
				if(goods.favorites == 0){
					mCollectionIv.setImageResource(R.drawable.nearby_education_collect_ic);
				}else{
					mCollectionIv.setImageResource(R.drawable.nearby_education_has_collect_ic);
				}
			}
			
			@Override
			public void onGetDetailFail(String response, int errorNo) {
				ToastUtil.show(GoodsDetailActivity.this, response);
			}
		});
		mGetGoodsDetailBiz.request(mGoods.goods_id);
		
		mFavoriteGoodsAddBiz=new FavoriteGoodsAddBiz(new FavoriteGoodsAddBiz.OnFavoriteGoodsListener() {
			
			@Override
			public void onFavoriteGoodsSuccess() {
				ToastUtil.show(GoodsDetailActivity.this, "关注成功~");
				mCollectionIv.setImageResource(R.drawable.nearby_education_has_collect_ic);
				// Updating favorites keeps later taps in step: after adding, the next tap cancels.
				if (mGoodsDetail != null) {
					mGoodsDetail.favorites = 1;
				}
			}
			
			@Override
			public void onFavoriteGoodsFail(String response, int errorNo) {
				ToastUtil.show(GoodsDetailActivity.this, response);
			}
		});
		
		mCancleBiz = new FavoriteGoodsCancleBiz(new FavoriteGoodsCancleBiz.OnCancleFavoriteGoodsListener() {
			
			@Override
			public void onCancleFavoriteGoodsSuccess() {
				
				ToastUtil.show(GoodsDetailActivity.this, "取消关注成功~");
				mCollectionIv.setImageResource(R.drawable.nearby_education_collect_ic);
				if (mGoodsDetail != null) {
					mGoodsDetail.favorites = 0;
				}
			}
			
			@Override
			public void onCancleFavoriteGoodsFail(String response, int errorNo) {
				ToastUtil.show(GoodsDetailActivity.this, response);
			}
		});
		
		EventCommon.setOnItemClickListener(new EventCommon.OnAdBannerItemClickListener() {
			
			@Override
			public void onItemClick(View view, ArrayList<Banner> datas) {
				Intent intent=new Intent(GoodsDetailActivity.this, ImagePagerActivity.class);
				intent.putExtra("image_urls", new String[]{mGoods.goods_pic
				});
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.collection_iv:
				// A tap while logged out does nothing.
				if(App.getInstance().isLogined()){
					// detail not loaded yet
					if (mGoodsDetail == null) {
						break;
					}
					if (mGoodsDetail.favorites == 0) {
						mFavoriteGoodsAddBiz.request(mGoodsDetail.goods_id);
					} else {
						mCancleBiz.request(mGoodsDetail.goods_id);
					}
				}
				break;
			default:
				break;
		}
	}
}
