/*
 * Binds report entries to list rows, reusing row views through a holder stored as the view's tag.
 * Each row shows the avatar, member name, title, a day-precision date and a new-item marker.
 * Tapping the avatar opens one of two person-detail screens, chosen by the entry's friend flag,
 * and passes along the member id.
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
import com.app.xmmj.oa.bean.OAReportListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.util.OATimeUtils;

public class OACreateReportAdapter extends BaseAbsAdapter<OAReportListBean.Data> {

	public OACreateReportAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view is inflated only when no recycled view is passed in, so the findViewById lookups
		// run once per row view; recycled rows take the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_report, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.desc = (TextView) convertView.findViewById(R.id.item_desc);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.num = (TextView) convertView.findViewById(R.id.item_num);
			holder.newstag = (ImageView) convertView.findViewById(R.id.item_latest);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OAReportListBean.Data bean = getItem(position);
		OAImageLoader.displayImage(bean.avatar, holder.avatar);
		// A null or empty name or title becomes an empty string, so a recycled row is always
		// overwritten and never keeps the previous entry's text.
		holder.name.setText(TextUtils.isEmpty(bean.member_name) ? "" : bean.member_name);

		holder.desc.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
		holder.time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
		
		// An is_new value of exactly 1 shows the marker. Any other value hides it with GONE, so
		// the marker takes no space.
		holder.newstag.setVisibility(bean.is_new == 1 ? View.VISIBLE : View.GONE);
		
		// A new listener is created on each bind and captures the final bean, so a recycled avatar
		// opens the entry it currently shows.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The literal is compared against the field, so a null friend value sends the user
				// to the stranger screen instead of throwing.
				if("1".equals(bean.friend)){
					Intent in = new Intent(mContext,RongPersonDetailActivity.class);
					in.putExtra("extra:member_id", bean.member_id);
					mContext.startActivity(in);
				}else{
					Intent in = new Intent(mContext,RongStrangerPersonDetailActivity.class);
					in.putExtra("extra:member_id", bean.member_id);
					mContext.startActivity(in);
				}
				
			}
		});

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so that later binds skip the lookups.
	 */
	private class ViewHolder {
		private ImageView avatar;
		private TextView name;
		private TextView desc;
		private TextView time;
		private TextView num;
		private ImageView newstag;
	}
}
