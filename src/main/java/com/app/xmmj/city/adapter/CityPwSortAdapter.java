/*
 * Shows SortInfo entries as one-line text rows using their name field. It inflates the same row
 * layout as the area list and caches the TextView in a holder on each new row.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.SortInfo;

/**
 * @description：排序适配器
 */
public class CityPwSortAdapter extends BaseAbsAdapter<SortInfo> {

	public CityPwSortAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.city_item_near_right_city, null);
			holder.cityName = (TextView) contentView.findViewById(R.id.city_name_tv);
			contentView.setTag(holder);
		} else {
			// The cast expects the holder set by this adapter when the row was inflated.
			holder = (ViewHolder) contentView.getTag();
		}
		SortInfo bean = getItem(position);
		// The name is set on every call, so a recycled row always shows the current item.
		holder.cityName.setText(bean.name);
		return contentView;
	}

	private class ViewHolder {
		private TextView cityName;
	}

}
