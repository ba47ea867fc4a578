/*
 * Binds Goods to rows of city_confirm_order_item, each holding a store-name text and a nested
 * ListView. On every getView a new CityConfirmOrderDetailListAdapter is created and attached to
 * that row's nested list, so the nested list is rebuilt with each bind.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Goods;

public class CityConfirmOrderAdapter extends BaseAbsAdapter<Goods> {
	
	public CityConfirmOrderAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		Goods item = getItem(position);
		if (convertView == null) {
			holder = new Holder();
			convertView = this.mInflater.inflate(
					R.layout.city_confirm_order_item, null);

			holder.storeNameTv = (TextView) convertView.findViewById(R.id.store_name_tv);
			holder.confirmOrderListview = (ListView) convertView.findViewById(R.id.city_confirm_order_listView);

			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		
		
		// A fresh inner adapter on each bind means whatever adapter a recycled row had before is
		// replaced.
		CityConfirmOrderDetailListAdapter detailListAdapter = new CityConfirmOrderDetailListAdapter(mContext); 
		holder.confirmOrderListview.setAdapter(detailListAdapter);

		return convertView;
	}
	private class Holder {
		
		private TextView storeNameTv;
		private ListView confirmOrderListview;
	}
}
