/*
 * Shows a flat list of ShopMember rows, each with an avatar, a nickname and a check icon that
 * toggles the member's isSelected flag when tapped. It uses the same row layout as
 * MemberChoseDiscountCardOwnerAdapter but draws the states with icon_selecte and icon_unselecte.
 * Items come from BaseAbsAdapter through getItem, and rows are built with the inherited mInflater.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ShopMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MemberDiscountCardOwnerSearchAdapter extends BaseAbsAdapter<ShopMember> {
	private final DisplayImageOptions mOptions;

	public MemberDiscountCardOwnerSearchAdapter(Context context) {
		super(context);
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_default_avatar)
				.showImageOnFail(R.drawable.common_default_avatar)
				.showImageForEmptyUri(R.drawable.common_default_avatar)
				.build();
	}
	
	

	private class ViewHolder {
		ImageView avatarIv;
		TextView nameTv;
		ImageView checkboxIv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row is inflated and its views are cached in a holder. A recycled row takes its
		// holder from the tag.
		if (null == convertView) {
			convertView = mInflater
					.inflate(
							R.layout.chose_discount_card_owner_listview_childitem,
							null);

			viewHolder = new ViewHolder();
			viewHolder.avatarIv = (ImageView) convertView.findViewById(R.id.head_iv);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			viewHolder.checkboxIv = (ImageView) convertView.findViewById(R.id.checkbox_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The check state lives on the ShopMember itself. It survives scrolling and can be seen by
		// whoever owns the item list.
		final ShopMember dco = (ShopMember) getItem(position);
		if (dco != null && !TextUtils.isEmpty(dco.nickname))
			viewHolder.nameTv.setText(dco.nickname);
		ImageLoader.getInstance().displayImage(dco.avatar, viewHolder.avatarIv, mOptions);

		// Both branches set the icon, so a recycled row shows the current member's state.
		if (dco.isSelected)
			viewHolder.checkboxIv.setImageResource(R.drawable.icon_selecte);
		else
			viewHolder.checkboxIv.setImageResource(R.drawable.icon_unselecte);

		final ViewHolder finalViewHolder = viewHolder;

		// Each bind replaces the listener with one tied to this bind's member, so a tap on a
		// reused row toggles the member it now shows. The icon updates in place without a data
		// refresh.
		viewHolder.checkboxIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dco.isSelected)
				{
					dco.isSelected = false;
					finalViewHolder.checkboxIv.setImageResource(R.drawable.icon_unselecte);
				}
				else
				{
					dco.isSelected = true;
					finalViewHolder.checkboxIv.setImageResource(R.drawable.icon_selecte);
				}
			}
		});
		return convertView;
	}

}
