/*
 * Renders the goods lines of one order: cover image, name with an optional discount icon,
 * quantity, price and a card marker. Covers load through a library ImageLoader created once per
 * adapter. The name is passed through Html.fromHtml with an image getter, so an inline img tag
 * becomes a drawable after the text. Binding writes a default discount back into the Goods object,
 * so getView changes the item it shows.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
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

/**
 * @ClassName: MyShopOrderDetailAdapter
 * @Description: 我的店铺订单详情适配器
 */
public class MyShopOrderDetailAdapter extends BaseAbsAdapter<Goods> {

	private ImageLoader mImageLoader;

	public MyShopOrderDetailAdapter(Context context) {
		super(context);
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods item = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.city_order_manage_order_detail_list_item, null);
			holder.goodsPicRl = (RelativeLayout) convertView
					.findViewById(R.id.goods_pic_layout);
			holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
			holder.cardIv = (ImageView) convertView.findViewById(R.id.card_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.discountTv = (TextView) convertView
					.findViewById(R.id.discount_tv);
			holder.priceTv = (TextView) convertView
					.findViewById(R.id.price_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (item == null) {
			return convertView;
		}

		// The placeholder is set before loading, so a recycled row shows it instead of the
		// previous item's cover until the loader sets the new image.
		holder.headIv.setImageResource(R.drawable.icon_exppicture);
		mImageLoader.DisplayImage(item.logo, holder.headIv, null, false, true);

		// 如果折扣为null则设置为默认值0
		if (TextUtils.isEmpty(item.discount)) {
			// An empty or null discount becomes "0" in the item itself, so later reads of this
			// Goods see "0".
			item.discount = "0";
		}
		String text = null;
		// Only the exact string "0" means no icon; any other value, such as "8.5", appends the img
		// tag.
		if(item.discount.equals("0")){
			text = item.goods_name;
		}else{
			// goods_name is parsed as HTML too, so tags and entities in a name are rendered, not
			// shown literally.
			text = item.goods_name+"<img src=\"2131232035\">";
		}
		// 有折扣时在名字后附加折扣图标，src为图片资源id
		Spanned filterText = Html.fromHtml(text, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// The src text is parsed as an int and used as a resource id; a non-numeric src
				// would throw NumberFormatException.
				int elementId = Integer.parseInt(source);
				Drawable drawable = mContext.getResources().getDrawable(elementId);
				// Html only draws an image span at its drawable's bounds, so the bounds are set to
				// the drawable's own size to make it visible.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null);

		holder.nameTv.setText(filterText);
		// A goods_num of 3 shows as "x3".
		holder.numTv.setText("x"+item.goods_num);

		holder.discountTv.setText("¥" + item.goods_price);
		// goods_price goes into the discount field and the original-price field is hidden on every
		// bind.
		holder.priceTv.setVisibility(View.GONE);	// 隐藏掉原价

		// 根据card设置卡片图标和封面背景颜色
		if (item.card != null && item.card.equals("0")) {
			holder.cardIv.setVisibility(View.GONE);
			holder.goodsPicRl.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
		} else if (item.card != null && item.card.equals("1")) {
			holder.cardIv.setVisibility(View.VISIBLE);
			holder.goodsPicRl.setBackgroundColor(mContext.getResources()
					.getColor(R.color.service_order_bg_color));
		}

		return convertView;
	}

	private class Holder {
		public RelativeLayout goodsPicRl;	// 封面背布局
		private ImageView headIv;	// 封面图片
		private ImageView cardIv;	// 卡片图片
		private TextView nameTv;	// 名字、标题
		private TextView numTv;		// 数量
		private TextView discountTv;	// 折扣价格
		private TextView priceTv;		// 原价格
	}

}
