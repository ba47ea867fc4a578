/*
 * Binds event entries to a compact row of rounded image, title, content and day-precision date,
 * recycling row views through a holder stored in the view tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.RoundRectImageView;

public class OAEventsAdapter extends BaseAbsAdapter<OAEventsListBean> {

	public OAEventsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_events, null);
			holder.image = (RoundRectImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OAEventsListBean bean = getItem(position);
		// Shows the first picture when there is one; otherwise the image is cleared.
		if (bean.pic != null && !bean.pic.isEmpty()) {
			OAImageLoader.displayImage(bean.pic.get(0), holder.image);
		} else {
			holder.image.setImageDrawable(null);
		}
		// A null or empty title or content becomes an empty string.
		holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
		holder.content.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
		String time = bean.time;
		// An empty or null time skips the formatter call entirely and leaves the time view's text
		// as it was.
		if(!TextUtils.isEmpty(time)){
			holder.time.setText(OATimeUtils.getTime(time, "yyyy-MM-dd"));
		}
		return convertView;
	}

	private class ViewHolder {
		private RoundRectImageView image;
		private TextView title;
		private TextView content;
		private TextView time;
	}

}
