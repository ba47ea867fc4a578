/*
 * Lists organisation members with avatar, name and a department badge, and opens a profile screen
 * when an avatar is tapped. Rows are recycled through a tagged ViewHolder. Each bind reloads the
 * avatar through OAImageLoader and resets the badge text and background. The click listener is
 * replaced on every bind, so it always refers to the bean of the current position.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

/**
 * 类描述: 成员面板适配器
 */
public class MemberListAdapter extends
		BaseAbsAdapter<OAMemberListBean> {

	public MemberListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder 	holder;
		// A row is inflated and its three views cached only when there is no recycled view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_member_list, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.department = (TextView) convertView.findViewById(R.id.item_department);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OAMemberListBean bean = getItem(position);

		OAImageLoader.displayImage(bean.avatar, holder.avatar);
		// An empty or null name shows as an empty string.
		holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
		// An empty department shows the unassigned label on a dark gray badge, and any other value
		// shows the title on a blue badge.
		if (TextUtils.isEmpty(bean.department_title)) {
			holder.department.setText("未分配");
			holder.department.setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
		} else {
			holder.department.setText(bean.department_title);
			holder.department.setBackgroundResource(R.drawable.oa_btn_blue_normal);
		}
		// The listener captures the final bean of this bind. Setting it again on each bind
		// replaces the one left by a previous item in the recycled row.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//是不是自己的好友
				if ("1".equals(bean.friend)) {
					// Only a friend value of exactly "1" opens the friend profile. Null or any
					// other value opens the stranger profile. Both screens receive the member id
					// as a string under the same extra key.
					Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
					intent.putExtra("extra:member_id", String.valueOf(bean.id));
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
					intent.putExtra("extra:member_id", String.valueOf(bean.id));
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView department;
	}
}
