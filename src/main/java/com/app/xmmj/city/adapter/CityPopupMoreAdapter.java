/*
 * Fills a popup list in which each row pairs a text label from the data source with an icon from a
 * fixed table of five drawables, matched by position.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class CityPopupMoreAdapter extends BaseAbsAdapter<String> {

	/**
	 * Indexed by row position, so the data source may hold at most five labels; label i is shown
	 * beside icon i.
	 */
	private int[] mIcon = new int[]{
			R.drawable.icon_auto, R.drawable.icon_sale_num, R.drawable.icon_good_apprise, R.drawable.icon_percost, R.drawable.icon_nearest
	};

	public CityPopupMoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.city_popup_more_item, null);
			viewHolder.itemImg = (ImageView) view.findViewById(R.id.item_img);
			viewHolder.itemTv = (TextView) view.findViewById(R.id.item_tv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		viewHolder.itemImg.setImageResource(mIcon[position]);
		viewHolder.itemTv.setText(getDataSource().get(position));

		return view;
	}

	private class ViewHolder {
		private ImageView itemImg;
		private TextView itemTv;
	}
}
