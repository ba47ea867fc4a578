/*
 * Binds a grid of favorited goods, loading each picture asynchronously and showing the name and
 * price while hiding the original-price, sales and shop fields. Tapping a picture builds a
 * one-item cart request for that good and sends it through AddCartBiz. A toast then reports
 * success, or shows the failure message returned by the request.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.bean.Favorite;
import com.app.xmmj.biz.AddCartBiz;
import com.app.xmmj.shop.bean.Goods;

import java.util.ArrayList;

public class PullToRefreshGridViewAdapter extends BaseAbsAdapter<Favorite>{
	
	private ImageLoader mImageLoader;
	private AddCartBiz mAddCartBiz;
	
	public PullToRefreshGridViewAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Favorite favorite = getItem(position);
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.pulltorefresh_gridview_adapter, null);
			viewHolder.logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.realCostTv = (TextView) convertView.findViewById(R.id.real_tv);
			viewHolder.originalCostTv = (TextView) convertView.findViewById(R.id.original_tv);
			viewHolder.salesNumTv = (TextView) convertView.findViewById(R.id.sales_tv);
			viewHolder.shopNameTv = (TextView) convertView.findViewById(R.id.shop_name_tv);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is set before the asynchronous load so that a recycled cell does not
		// briefly show the previous item's picture.
		viewHolder.logoIv.setImageResource(R.drawable.com_default_head_ic);
		mImageLoader.DisplayImage(favorite.goods_pic, viewHolder.logoIv, null, false,true);
		viewHolder.nameTv.setText(favorite.goods_name);
		viewHolder.realCostTv.setText("¥ " + favorite.goods_price);
		
		viewHolder.originalCostTv.setVisibility(View.GONE);
		viewHolder.salesNumTv.setVisibility(View.GONE);
		viewHolder.shopNameTv.setVisibility(View.GONE);
		// The favorite is kept on the view's tag, so the click reads the item from the cell's
		// latest binding instead of the one captured when the listener was first set.
		viewHolder.logoIv.setTag(favorite);
		viewHolder.logoIv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Each tap creates a new AddCartBiz and overwrites the field with it.
				mAddCartBiz = new AddCartBiz(new AddCartBiz.OnAddCartListener() {
					
					public void onAddSuccess() {
						ToastUtil.show(mContext, "加入购物车成功~");
					}
					
					public void onAddFail(String msg, int code) {
						ToastUtil.show(mContext, msg);
					}
				});
				// Builds a single-entry list holding the favorite's goods id with a quantity of 1.
				ArrayList<Goods> goodses = new ArrayList<Goods>();
				Goods goods = new Goods();
				goods.goods_id = ((Favorite)v.getTag()).goods_id;
				goods.goods_num = 1;
				goodses.add(goods);
				mAddCartBiz.request(goodses);
			}
		});
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView logoIv;
		public TextView nameTv;
		public TextView realCostTv;
		public TextView originalCostTv;
		public TextView salesNumTv;
		public TextView shopNameTv;
	}

}
