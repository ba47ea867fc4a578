/*
 * Provides rows of the city_confirm_order_detail_list_item layout for goods lines: the image,
 * name, quantity, amount and discount views are looked up once per new row and cached in a Holder
 * on the view's tag. getView returns the row after this lookup; this is the adapter that
 * CityConfirmOrderAdapter nests inside each of its rows.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Goods;

public class CityConfirmOrderDetailListAdapter extends BaseAbsAdapter<Goods> {
	
	public CityConfirmOrderDetailListAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		Goods item = getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = this.mInflater.inflate(
					R.layout.city_confirm_order_detail_list_item, null);

			holder.headIv = (ImageView) convertView
					.findViewById(R.id.head_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
			holder.discountTv = (TextView) convertView.findViewById(R.id.discount_tv);

			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		return convertView;
	}
	/**
	 * Keeps the five child views found at inflation time.
	 */
	private class Holder {
		private ImageView headIv;
		private TextView nameTv;
		private TextView numTv;
		private TextView moneyTv;
		private TextView discountTv;
	}
}
