/*
 * Binds each permission dynamic entry to a list row that shows its text, a formatted time and a
 * new marker. A holder stored in the view tag lets recycled rows skip the view lookups.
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
import com.app.xmmj.oa.bean.OAPermissionDynamicBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class OAPermissionDynamicAdapter extends BaseAbsAdapter<OAPermissionDynamicBean> {

	public OAPermissionDynamicAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its three views are looked up once. A recycled row reuses the
		// holder from its tag, so every field below is set again on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_permission_dynamic, null);
			holder.text = (TextView) convertView.findViewById(R.id.item_text);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.newstag = (ImageView) convertView.findViewById(R.id.item_new_tag);
			
			convertView.setTag(holder);
		} else 
			holder = (ViewHolder) convertView.getTag();
		
		OAPermissionDynamicBean bean = getItem(position);
		// Null or empty dynamic text is shown as an empty string.
		holder.text.setText(TextUtils.isEmpty(bean.dynamic) ? "" : bean.dynamic);
		holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd HH:mm"));
		// Only is_new equal to 1 shows the marker. INVISIBLE keeps the marker's space in the
		// layout.
		holder.newstag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.INVISIBLE);
		
		return convertView;
	}
	
	private class ViewHolder {
		private TextView text, time;
		private ImageView newstag;
	}

}
