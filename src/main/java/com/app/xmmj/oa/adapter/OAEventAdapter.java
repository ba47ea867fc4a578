/*
 * Binds event entries to rows that show a title, an author name, content, a minute-precision time,
 * a new marker and an optional thumbnail. Row views are recycled through a holder in the view tag.
 * Each bind rewrites the content or visibility of every view, so nothing from a previously shown
 * entry remains.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAEventsListBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.GlideLoadUtils;

public class OAEventAdapter extends BaseAbsAdapter<OAEventsListBean> {

	public OAEventAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_oa_event, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OAEventsListBean bean = getItem(position);
		holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
		// member_name is written first and then replaced when author is non-empty, so author takes
		// priority. When both are empty the name is blank.
		holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
		if(!TextUtils.isEmpty(bean.author)){
			holder.name.setText(bean.author);
		}
		holder.content.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
		holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
		// INVISIBLE is used rather than GONE, so the marker keeps its space and the row layout
		// stays the same for new and old entries.
		holder.latest.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.INVISIBLE);

		// Only the first picture is loaded, with the default head drawable passed to the loader. A
		// null or empty list hides the image view instead.
		if(bean.pic != null && bean.pic.size() > 0){
			holder.image.setVisibility(View.VISIBLE);
			GlideLoadUtils.LoadImage(mContext, bean.pic.get(0),holder.image, R.drawable.com_default_head_ic);
		}else{
			holder.image.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private class ViewHolder {
		private ImageView image;
		private TextView title;
		private TextView name;
		private TextView content;
		private TextView time;
		private ImageView latest;
	}
}
