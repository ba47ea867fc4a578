/*
 * Binds announcement list entries to list rows, reusing each inflated row's views through a holder
 * stored in the row's tag. getView inflates the memorabilia item layout only when no recycled view
 * is passed in. It then fills a fixed status label, the title, the content and a formatted time
 * from the item at that position.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 功能：公告适配器
 */
public class CityMessageBoxAnnouncementAdpter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {

	public CityMessageBoxAnnouncementAdpter(Context mContext) {
		super(mContext);
	}

	/**
	 * Caches the four text views found in a freshly inflated row, so recycled rows skip the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		private TextView timeTv;// 时间
		private TextView titleTv;// 标题
		private TextView statusTv;
		private TextView contenTv;//内容
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_memorabilia_item, null);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			holder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OAAnnouncementListBean.Data data = getItem(position);
		if (data == null) {
			// A null item leaves the row untouched, so a recycled row keeps the text of whatever
			// item it showed before.
			return convertView;
		}
		
		holder.statusTv.setText("公告");
		holder.titleTv.setText(data.title);
		holder.contenTv.setText(data.content);
		// time is turned into a string by concatenation before OATimeUtils formats it with the
		// given date-time pattern.
		holder.timeTv.setText(OATimeUtils.getTime(data.time + "", "yyyy-MM-dd HH:mm:ss"));
		
		return convertView;
	}
}
