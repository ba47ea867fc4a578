/*
 * Binds memorabilia entries to list rows showing the title, content and formatted time, reusing
 * each inflated row through a tag-stored holder.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 功能：大事记
 */
public class CityMessageBoxMemorabiliaAdpter extends BaseAbsAdapter<OAEventsListBean> {

	public CityMessageBoxMemorabiliaAdpter(Context mContext) {
		super(mContext);
	}

	/**
	 * Caches the three text views so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private TextView timeTv;// 时间
		private TextView titleTv;// 标题
		private TextView contentTv;//内容
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_memorabilia_item, null);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OAEventsListBean data = getItem(position);
		if (data == null) {
			// A null item returns the row untouched, leaving any text from its previous use in
			// place.
			return convertView;
		}
		
		holder.titleTv.setText(data.title);
		holder.contentTv.setText(data.content);
		// As in the other OA adapters here, time is turned into text by concatenation and then
		// formatted by OATimeUtils.
		holder.timeTv.setText(OATimeUtils.getTime(data.time + "", "yyyy-MM-dd HH:mm:ss"));
		
		return convertView;
	}
}
