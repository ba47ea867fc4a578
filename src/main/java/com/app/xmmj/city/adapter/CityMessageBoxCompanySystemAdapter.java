/*
 * Binds company policy entries to list rows, reusing the announcement item layout and a tag-stored
 * holder. Each bound row gets the fixed label 公司制度, the title, the content and the time formatted
 * with OATimeUtils.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPolicyListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 功能：公司制度
 */
public class CityMessageBoxCompanySystemAdapter extends BaseAbsAdapter<OAPolicyListBean> {

	public CityMessageBoxCompanySystemAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * Holds the four text views of one inflated row; status_tv carries the fixed category label.
	 */
	private class ViewHolder {
		private TextView timeTv;// 时间
		private TextView titleTv;// 标题
		private TextView status_tv;
		private TextView contentTv;//内容
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.city_message_box_announcement_item, null);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final OAPolicyListBean data = getItem(position);
		if (data == null) {
			// Returning early on a null item keeps the recycled row's earlier text rather than
			// clearing it.
			return convertView;
		}
		
		holder.status_tv.setText("公司制度");
		holder.titleTv.setText(data.title);
		holder.contentTv.setText(data.content);
		// data.time is concatenated into a string first, so OATimeUtils receives its text form
		// whatever its declared type.
		holder.timeTv.setText(OATimeUtils.getTime(data.time + "", "yyyy-MM-dd HH:mm:ss"));
		
		return convertView;
	}
}
