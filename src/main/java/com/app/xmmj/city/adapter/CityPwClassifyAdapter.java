/*
 * Shows each store class as one text row holding its class_name, and reuses recycled rows through
 * a ViewHolder kept in the view's tag.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.StoreClasses;

public class CityPwClassifyAdapter extends BaseAbsAdapter<StoreClasses> {

	public CityPwClassifyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		// Only a new row inflates the layout and looks up its text view; a recycled row reads the
		// holder back from its tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.city_item_near_right_city, null);
			viewHolder.cityName = (TextView) view.findViewById(R.id.city_name_tv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		StoreClasses item = getItem(position);
		viewHolder.cityName.setText(item.class_name);
		return view;
	}

	private class ViewHolder {
		private TextView cityName;
	}
}
