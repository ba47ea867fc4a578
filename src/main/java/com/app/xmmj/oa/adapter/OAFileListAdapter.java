/*
 * Lists filesystem entries from a list the caller supplies. Directories and files use two
 * different sub-layouts within the same row. For a file, the checked flag picks a green or grey
 * mark, and the extension of the name picks the icon through FileHelper. The list is kept by
 * reference, so the caller's changes appear on the next refresh.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAFileBean;
import com.app.xmmj.oa.util.FileHelper;

import java.util.ArrayList;

public class OAFileListAdapter extends BaseAdapter {

	private ArrayList<OAFileBean> data;
	private LayoutInflater mInflater;

	public OAFileListAdapter(Context context, ArrayList<OAFileBean> list) {
		data = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter shows no rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public OAFileBean getItem(int position) {
		// A null slot returns null; getView handles that case by hiding both sub-layouts.
		if (data.get(position) != null) {
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the file when the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_file_list, null);
			viewHolder.folderLayout = (RelativeLayout) convertView.findViewById(R.id.item_folder_layout);
			viewHolder.folderName = (TextView) convertView.findViewById(R.id.item_folder_name);
			viewHolder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.item_file_layout);
			viewHolder.checked = (ImageView) convertView.findViewById(R.id.item_file_checked);
			viewHolder.fileIcon = (ImageView) convertView.findViewById(R.id.item_file_icon);
			viewHolder.fileName = (TextView) convertView.findViewById(R.id.item_file_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OAFileBean bean = getItem(position);
		if (bean != null) {
			// Each branch makes exactly one of the two sub-layouts visible, so a recycled row
			// never shows both.
			if (bean.file.isDirectory()) {
				viewHolder.folderLayout.setVisibility(View.VISIBLE);
				viewHolder.fileLayout.setVisibility(View.GONE);
				viewHolder.folderName.setText(bean.file.getName());
			} else {
				viewHolder.folderLayout.setVisibility(View.GONE);
				viewHolder.fileLayout.setVisibility(View.VISIBLE);
				if (bean.checked) {
					viewHolder.checked.setImageResource(R.drawable.oa_select_green);
				} else {
					viewHolder.checked.setImageResource(R.drawable.oa_select_gray);
				}				
				String name = bean.file.getName();
				viewHolder.fileName.setText(name);
				// The suffix is the text after the last dot. For report.pdf, lastIndexOf returns 6
				// and substring(7) yields pdf. A name with no dot gives -1, so substring(0) passes
				// the whole name.
				viewHolder.fileIcon.setImageResource(FileHelper.getImageBySuffix(name.substring(name.lastIndexOf(".")+1, name.length())));
			}
		} else {
			// A null entry hides both sub-layouts and leaves an empty row in its place.
			viewHolder.folderLayout.setVisibility(View.GONE);
			viewHolder.fileLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout folderLayout;
		private TextView folderName;
		private RelativeLayout fileLayout;
		private ImageView checked;
		private ImageView fileIcon;
		private TextView fileName;
	}

}
