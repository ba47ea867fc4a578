/*
 * Lists privileges as rows of icon, title and description, taking each Privilege from the base
 * adapter by position. The icon URL is chosen by screen density. A default head icon shows while
 * loading, after a failure or when there is no URL.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ScreenUtil;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.Privilege;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MemberOpenAdapter extends BaseAbsAdapter<Privilege> {

	private DisplayImageOptions mOptions;

	public MemberOpenAdapter(Context context) {
		super(context);
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.com_default_head_ic)
				.showImageOnFail(R.drawable.com_default_head_ic)
				.showImageForEmptyUri(R.drawable.com_default_head_ic)
				.build();
	}

	private class ViewHolder {
		ImageView iconIv;
		TextView titleTv;
		TextView subTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row is inflated and its views are cached in a holder. A recycled row reuses its
		// tag.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.member_listitem, null);

			viewHolder = new ViewHolder();
			viewHolder.iconIv = (ImageView) convertView
					.findViewById(R.id.icon_iv);
			viewHolder.titleTv = (TextView) convertView
					.findViewById(R.id.title_tv);
			viewHolder.subTv = (TextView) convertView
					.findViewById(R.id.subtitle_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Privilege privilege = (Privilege) getItem(position);
		// The comparison is strict: a density of 2.0 loads icon3x, while exactly 1.5 or lower
		// loads icon.
		if (ScreenUtil.getInstance().getDensity() > 1.5)
			ImageLoader.getInstance().displayImage(privilege.icon3x, viewHolder.iconIv, mOptions);
		else
			ImageLoader.getInstance().displayImage(privilege.icon, viewHolder.iconIv, mOptions);
		// Title and subtitle are set on every bind, so recycled rows never keep the previous
		// privilege's text.
		viewHolder.titleTv.setText(privilege.name);
		viewHolder.subTv.setText(privilege.content);

		return convertView;
	}

}
