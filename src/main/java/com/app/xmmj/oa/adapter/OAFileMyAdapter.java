/*
 * Lists files from a list the caller supplies, as rows with a selection mark, type icon, name,
 * formatted size and last-modified time. Row views are recycled through a holder in the view tag.
 * The list is kept by reference, so the caller's edits appear once the adapter is refreshed.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAFileBean;
import com.app.xmmj.oa.util.FileHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OAFileMyAdapter extends BaseAdapter {

	private List<OAFileBean> data;
	private LayoutInflater mInflater;

	public OAFileMyAdapter(Context context, List<OAFileBean> list) {
		data = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public OAFileBean getItem(int position) {
		if (data.get(position) != null) {
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.oa_item_file_my, null);
			viewHolder = new ViewHolder();
			viewHolder.checked = (ImageView) convertView.findViewById(R.id.item_checked);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.size = (TextView) convertView.findViewById(R.id.item_size);
			viewHolder.date = (TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OAFileBean bean = getItem(position);
		// A null entry skips all binding and leaves the row's views as they were.
		if (bean != null) {
			if (bean.checked) {
				viewHolder.checked.setImageResource(R.drawable.oa_select_green);
			} else {
				viewHolder.checked.setImageResource(R.drawable.oa_select_gray);
			}
			String name = bean.file.getName();
			// The extension is the text after the last dot, so a.txt gives txt. With no dot,
			// lastIndexOf is -1 and the whole name is used.
			viewHolder.icon.setImageResource(FileHelper.getImageBySuffix(name.substring(name.lastIndexOf(".")+1, name.length())));
			viewHolder.name.setText(name);
			// File.length() gives the size in bytes, or 0 for a missing file, and FileHelper turns
			// it into display text.
			viewHolder.size.setText(FileHelper.FormetFileSize(bean.file.length()));
			// lastModified() returns epoch milliseconds, or 0 when the file is missing.
			Date date = new Date(bean.file.lastModified());
			// A new formatter is built on each bind. The pattern shows month, day, hour and minute
			// without a year, e.g. 03-07 14:05, in the default locale.
			SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			viewHolder.date.setText(df.format(date));
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView checked;
		private ImageView icon;
		private TextView name;
		private TextView size;
		private TextView date;
	}

}
