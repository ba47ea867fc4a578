/*
 * Fills the rows of an order item list from Goods items, inflating the same row layout as the
 * detail adapter and caching its views in a Holder kept in the view tag. getView loads the logo
 * with no placeholder reset and renders the name as HTML. When the discount is nonzero, the name
 * gains an inline drawable. The row also shows quantity and yen price, and the card flag sets the
 * icon and the picture background.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ImageLoader;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Goods;

public class CityOrderManageOrderItemAdapter extends BaseAbsAdapter<Goods> {

	/**
	 * One loader built in the constructor and used for the logo of every row.
	 */
	private ImageLoader mImageLoader;

	public CityOrderManageOrderItemAdapter(Context ctx) {
		super(ctx);
		mImageLoader = new ImageLoader(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods data = getItem(position);
		// A new row is inflated and its views looked up once; a recycled row reads the same Holder
		// back from its tag.
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.city_order_manage_order_detail_list_item, null);
			holder.goodsPicRl = (RelativeLayout) convertView.findViewById(R.id.goods_pic_layout);
			holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
			holder.cardIv = (ImageView) convertView.findViewById(R.id.card_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.discountTv = (TextView) convertView.findViewById(R.id.discount_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// When the item is null, the row is returned as inflated or as it was last bound.
		if (data == null)
			return convertView;

		// The image view is not reset first, so a recycled row can show its old picture until this
		// load replaces it.
		mImageLoader.DisplayImage(data.logo, holder.headIv, null, false, false);

		// Normalizes a null or empty discount to "0" on the Goods object, which changes the item
		// in the adapter's data.
		if (TextUtils.isEmpty(data.discount)) {
			data.discount = "0";
		}
		// A discount of "0" leaves the name plain; any other value, such as "10", adds the img
		// tag.
		boolean isFullMijian = data.discount.equals("0") ? true : false;
		// the img source is a drawable resource id, resolved by the image getter below
		String order = isFullMijian ? data.goods_name : data.goods_name + "<img src=\"2131232035\">";
		holder.nameTv.setText(Html.fromHtml(order, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable d;
				// The tag's src is read as a resource id and loaded from the context's resources;
				// a source that is not a number throws here.
				int id = Integer.parseInt(source);
				d = mContext.getResources().getDrawable(id);
				// A drawable with empty bounds would not appear in the text, so its intrinsic
				// width and height are used.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		}, null));
		holder.numTv.setText("x" + data.goods_num);
		// priceTv stays hidden, and discountTv carries the price.
		holder.priceTv.setVisibility(View.GONE);
		holder.discountTv.setText("\u00A5" + data.goods_price);

		/** 1 为超值 0 非超值 */
		if (data.card != null && data.card.equals("0")) {
			holder.cardIv.setVisibility(View.GONE);
			holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else if (data.card != null && data.card.equals("1")) {
			holder.cardIv.setVisibility(View.VISIBLE);
			holder.goodsPicRl.setBackgroundColor(mContext.getResources().getColor(R.color.service_order_bg_color));
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so getView avoids repeated lookups.
	 */
	private class Holder {
		private ImageView headIv, cardIv;
		private TextView nameTv, numTv, discountTv, priceTv;
		public RelativeLayout goodsPicRl;
	}
}
