/*
 * Binds meeting notice entries to list rows showing only a formatted time and a title, reusing
 * each row's views through a tag-stored holder.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMeetingListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 功能：会议通知
 */
public class CityMessageBoxMeetingNoticeAdpter extends BaseAbsAdapter<OAMeetingListBean> {

	public CityMessageBoxMeetingNoticeAdpter(Context mContext) {
		super(mContext);
	}

	/**
	 * Caches the time and title views of a freshly inflated row.
	 */
	private class ViewHolder {
		private TextView timeTv;
		private TextView titleTv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_meeting_notice_item, null);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// No null check follows, so getItem must return a non-null entry for every position shown.
		final OAMeetingListBean data = getItem(position);
		
		// The time is concatenated into a string and formatted as year-month-day
		// hour:minute:second.
		holder.timeTv.setText(OATimeUtils.getTime(data.time + "", "yyyy-MM-dd HH:mm:ss"));
		holder.titleTv.setText(data.title);
		
		return convertView;
	}
}
