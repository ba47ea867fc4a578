/*
 * Shows GoodsClass categories as a left-hand list. The holder's updataView writes each class name
 * and marks the row whose checked flag is set with a highlight background and the selected state.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.GoodsClass;

public class LeftListAdapter extends BaseAbsAdapter<GoodsClass> {

	public LeftListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		GoodsClass item = getItem(position);
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			// The layout is inflated with the context held by the base adapter, not with its
			// shared inflater.
			contentView = LayoutInflater.from(mContext).inflate(R.layout.city_shop_server_left_item, null);
			holder.left_list_item = (TextView) contentView.findViewById(R.id.left_list_item);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.updataView(item);
		return contentView;
	}

	private class ViewHolder {
		private TextView left_list_item;
		
		/**
		 * Both branches set the background and the selected state, so a recycled row never keeps
		 * the highlight of a previously checked class. The checked flag comes from the item, so
		 * changing it needs a redraw to show.
		 */
		public void updataView(GoodsClass gc) {
			left_list_item.setText(gc.gc_name);
			if (gc.checked) {
				left_list_item.setBackgroundResource(R.color.personal_modify_bg_color);
				left_list_item.setSelected(true);
			} else {
				left_list_item.setBackgroundColor(Color.TRANSPARENT);
				left_list_item.setSelected(false);
			}
		}
	}

}
