/*
 * Shows members as checkable rows and keeps each row's checked flag in a Vector with the same
 * indexes as the data source. setDataSource must run before rows are bound or states are read,
 * because it creates the Vector and fills it with false. setState flips one flag and redraws the
 * list. getState and getunselect join the member ids of checked or unchecked rows with commas.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OAPermissionUserListBean;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.List;
import java.util.Vector;

public class OAPermissionListAdapter extends BaseAbsAdapter<OAPermissionUserListBean> {

	/**
	 * Holds one Boolean per data source entry, at the same index. It is null until setDataSource
	 * is first called.
	 */
	private Vector<Boolean> vector;
	
	public OAPermissionListAdapter(Context context) {
		super(context);
	}

	@Override
	public void setDataSource(List<OAPermissionUserListBean> datasource) {
		super.setDataSource(datasource);
		// The Vector is created once, then cleared on each new data source. Every row of the new
		// list starts unchecked, and the Vector's size equals the list size.
		if (vector == null)
			vector = new Vector<Boolean>();
		else 
			vector.clear();
		for (int i = 0; i < datasource.size(); i++)
			vector.add(false);
		
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_permission_list, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
			
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		holder.select.setVisibility(View.VISIBLE);
		// The checkbox only shows the stored flag. Changes go through setState, so the flag and
		// the checkbox stay in step.
		holder.select.setChecked(vector.elementAt(position));
		final OAPermissionUserListBean bean = getItem(position);
		holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);
		OAImageLoader.displayImage(bean.avatar, holder.avatar);
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only friend equal to "1" opens the friend detail screen. Any other value, null
				// included, opens the stranger detail screen. Both screens receive the member id
				// under the same extra key.
				if ("1".equals(bean.friend)){
					Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
					intent.putExtra("extra:member_id", bean.member_id);
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
					intent.putExtra("extra:member_id", bean.member_id);
					mContext.startActivity(intent);
				}

			}
		});


		return convertView;
	}
	
	/**
	 * Walks the flags in order and appends the member id and a comma for each checked row.
	 */
	public String getState() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < vector.size(); i++) {
			if (vector.elementAt(i)) {
				builder.append(getDataSource().get(i).member_id);
				builder.append(",");
			}
		}
		// For example, checked ids 4 and 9 build "4,9,", and cutting the last character gives
		// "4,9". With no checked rows the builder stays empty and "" is returned.
		if (builder.length() < 1)
			return "";
		
		return builder.substring(0, builder.length() - 1).toString().trim();
	}
	/**
	 * Works like getState but collects the ids of unchecked rows. With every row checked, it
	 * returns "".
	 */
	public String getunselect() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < vector.size(); i++) {
			if (!vector.elementAt(i)) {
				builder.append(getDataSource().get(i).member_id);
				builder.append(",");
			}
		}
		if (builder.length() < 1)
			return "";

		return builder.substring(0, builder.length() - 1).toString().trim();
	}

	
	/**
	 * Flips the flag at position, which must lie within the current data source, then redraws so
	 * the checkbox shows the new state.
	 */
	public void setState(int position) {
		vector.setElementAt(!vector.elementAt(position), position);
		notifyDataSetChanged();
	}
	
	private class ViewHolder {
		private ImageView avatar;
		private TextView name;
		private CheckBox select;
	}

}
