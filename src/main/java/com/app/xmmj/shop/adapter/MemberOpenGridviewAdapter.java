/*
 * Fills a grid with one text cell per MemberPackage, showing its name. The package's isSelected
 * flag picks a selected or normal bordered background, with blue or subtitle text color. The
 * adapter only reads the flag, so whatever changes it must refresh the grid for the look to
 * follow.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.MemberPackage;

public class MemberOpenGridviewAdapter extends BaseAbsAdapter<MemberPackage> {

	public MemberOpenGridviewAdapter(Context context) {
		super(context);
	}

	private class ViewHolder {
		TextView timeOptionTv;
		ImageView tagIv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new cell is inflated and its views are cached in a holder. A recycled cell reuses its
		// tag.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.member_open_gridview_item, null);

			viewHolder = new ViewHolder();
			viewHolder.tagIv = (ImageView) convertView.findViewById(R.id.tag_iv);
			viewHolder.timeOptionTv = (TextView) convertView.findViewById(R.id.time_option_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MemberPackage memPackage = (MemberPackage) getItem(position);
		viewHolder.timeOptionTv.setText(memPackage.name);
		// Both branches set background and text color, so a recycled cell never keeps the previous
		// package's highlight.
		if (memPackage.isSelected)
		{
			viewHolder.timeOptionTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_selected);
			viewHolder.timeOptionTv.setTextColor(mContext.getResources().getColor(R.color.blue));
		}
		else
		{
			viewHolder.timeOptionTv.setBackgroundResource(R.drawable.member_btn_bg_border_small_normal);
			viewHolder.timeOptionTv.setTextColor(mContext.getResources().getColor(R.color.subtitle_color));
		}
		return convertView;
	}

}
