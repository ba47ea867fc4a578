/*
 * Shows a list of AreaChild items as one-line text rows, each with its area_name. A holder tagged
 * onto each new row caches the TextView, so findViewById runs only once per inflated row.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.AreaChild;

/**
 * @description：选择区域适配器
 */
public class CityPwRightAdapter extends BaseAbsAdapter<AreaChild> {

	public CityPwRightAdapter(Context context) {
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
			// A recycled row already carries its holder from setTag, so the view lookup is
			// skipped.
			holder = (ViewHolder) contentView.getTag();
		}
		AreaChild bean = getItem(position);
		// The text is set on every call, so a reused row never keeps the previous item's name.
		holder.cityName.setText(bean.area_name);
		return contentView;
	}

	private class ViewHolder {
		private TextView cityName;
	}

}
