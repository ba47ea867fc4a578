/*
 * Binds log entries to list rows in the announcement item layout, with a tag-stored holder for
 * reuse. The status line comes from initStatus, which turns the entry's numeric type into a
 * received-log sentence. The rest of the row shows the formatted time, the title and the
 * description.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OALogPeopleDetailsBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 功能：日志
 */
public class CityMessageBoxLogAdpter extends BaseAbsAdapter<OALogPeopleDetailsBean> {

	public CityMessageBoxLogAdpter(Context mContext) {
		super(mContext);
	}

	private class ViewHolder {
		private TextView timeTv;// 时间
		private TextView titleTv;// 标题
		private TextView statusTv;
		private TextView contentTv;//内容
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_announcement_item, null);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The item is used without a null check, so every position must hold a non-null entry.
		final OALogPeopleDetailsBean data = getItem(position);
		
		holder.statusTv.setText(initStatus(data));
		holder.timeTv.setText(OATimeUtils.getTime(data.time + "", "yyyy-MM-dd HH:mm:ss"));
		holder.titleTv.setText(data.title);
		holder.contentTv.setText(data.description);
		
		return convertView;
	}

	/**
	 * Maps type 1, 2 and 3 to daily, weekly and monthly log wording; for example, type 2 gives
	 * 你收到一份周志. Any other type gives an empty string, which clears the status line.
	 */
	private String initStatus(OALogPeopleDetailsBean data) {
		if (data.type == 1) {
			return "你收到一份日志";
		} else if (data.type == 2) {
			return "你收到一份周志";
		} else if (data.type == 3) {
			return "你收到一份月志";
		}
		
		return "";
	}
}
