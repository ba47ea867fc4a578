/*
 * Binds announcement rows: title, content and author (each blank when empty), the time formatted
 * as yyyy-MM-dd HH:mm, a marker for new items, and the first picture as a thumbnail.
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
import com.app.xmmj.oa.bean.OAAnnouncementListBean;
import com.app.xmmj.oa.util.OATimeUtils;
import com.app.xmmj.utils.GlideLoadUtils;

public class AnnouncementAdapter extends BaseAbsAdapter<OAAnnouncementListBean.Data> {
	
	public AnnouncementAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_oa_announcement, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.latest = (ImageView) convertView.findViewById(R.id.item_latest);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		OAAnnouncementListBean.Data item = getItem(position);
		holder.title.setText(TextUtils.isEmpty(item.title)?"":item.title);
		holder.content.setText(TextUtils.isEmpty(item.content)?"":item.content);
		holder.name.setText(TextUtils.isEmpty(item.author)?"":item.author);
		holder.time.setText(OATimeUtils.getTime(item.time,"yyyy-MM-dd HH:mm"));
		// Only is_new equal to 1 counts as new. INVISIBLE keeps the marker's space, so rows line
		// up whether they are new or not.
		if(item.is_new == 1){
			holder.latest.setVisibility(View.VISIBLE);
		}else {
			holder.latest.setVisibility(View.INVISIBLE);
		}
		// Only the first picture is loaded, with the default head icon as placeholder. With no
		// pictures, the image is removed from the layout.
		if(item.pic != null && item.pic.size() > 0){
			holder.image.setVisibility(View.VISIBLE);
			GlideLoadUtils.LoadImage(mContext,item.pic.get(0),holder.image,R.drawable.com_default_head_ic);
		}else {
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView image;
		private TextView title;
		private TextView content;
		private TextView name;
		private TextView time;
		private ImageView latest;
	}
}
