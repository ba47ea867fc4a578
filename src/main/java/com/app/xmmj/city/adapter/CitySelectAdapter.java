/*
 * Shows CitySelectBean items as single text rows, each with its name. Rows are inflated once,
 * their TextView is cached in a holder, and recycled rows are refilled.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.CitySelectBean;

/**
 * @description：选择省（直辖市-包含全国）／城市
 */
public class CitySelectAdapter extends BaseAbsAdapter<CitySelectBean> {

	public CitySelectAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = mInflater.inflate(R.layout.city_select_item, null);
			holder.desc = (TextView) contentView.findViewById(R.id.item_name);
			contentView.setTag(holder);
		} else {
			// Reused rows skip inflation and lookup and take the cached TextView from the tag.
			holder = (ViewHolder) contentView.getTag();
		}
		CitySelectBean bean = getItem(position);
		// The name is written every time, so a reused row cannot show stale text.
		holder.desc.setText(bean.name);
		return contentView;
	}

	private class ViewHolder {
		private TextView desc;
	}

}
