/*
 * Feeds an expandable list in which each group header shows one string and each child row shows a
 * ShopMember's avatar, nickname and a check icon. setDataSource copies a list of group strings and
 * a parallel list of member lists, so child list i sits under group i, and then asks the list to
 * redraw. Tapping a row's check icon flips that member's isSelected flag in place. Callers read
 * the selection back from the same ShopMember objects they passed in.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.shop.bean.ShopMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberChoseDiscountCardOwnerAdapter extends BaseExpandableListAdapter {

	private ArrayList<String> mGroupArray = new ArrayList<String>();
	/**
	 * Entry i holds the members under group i. There must be an entry for every group index, since
	 * getChildrenCount and getChild index this list directly.
	 */
	private ArrayList<List<ShopMember>> mChildArray = new ArrayList<List<ShopMember>>();
	private final Context mContext;
	private final DisplayImageOptions mOptions;
	private LayoutInflater mGroupInflater = null;
	private LayoutInflater mChildInflater = null;
	private int mCurrentClickGroupPosition = -1;

	public MemberChoseDiscountCardOwnerAdapter(Context context) {
		mContext = context;
		mGroupInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mChildInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The default avatar shows while loading, after a failed load and when the member has no
		// avatar URI.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_default_avatar)
				.showImageOnFail(R.drawable.common_default_avatar)
				.showImageForEmptyUri(R.drawable.common_default_avatar)
				.build();
	}

	@Override
	public int getGroupCount() {
		return mGroupArray.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group position with no matching entry in mChildArray throws IndexOutOfBoundsException
		// here.
		List<ShopMember> childList = mChildArray.get(groupPosition);
		return childList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupArray.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<ShopMember> childList = mChildArray.get(groupPosition);
		return childList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the position within the group is returned, so ids repeat across groups: the first
		// child of every group gets id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder groupViewHolder = null;

		// Only a new row is inflated and gets its view lookups cached in a holder. A recycled row
		// reuses the holder stored in its tag.
		if (null == convertView) {
			convertView = mGroupInflater.inflate(
					R.layout.chose_discount_card_owner_listview_groupitem,
					null);

			groupViewHolder = new GroupViewHolder();
			groupViewHolder.letterTv = (TextView) convertView
					.findViewById(R.id.chose_discount_card_owner_groupitem_letter_tv);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		// The size check keeps the bind from indexing into an empty group list.
		if (mGroupArray.size() > 0) {
			groupViewHolder.letterTv.setText(mGroupArray.get(groupPosition));
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder viewHolder = null;
		if (null == convertView) {
			convertView = mChildInflater
					.inflate(
							R.layout.chose_discount_card_owner_listview_childitem,
							null);

			viewHolder = new ChildViewHolder();
			viewHolder.avatarIv = (ImageView) convertView
					.findViewById(R.id.head_iv);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.name_tv);
			viewHolder.checkboxIv = (ImageView) convertView
					.findViewById(R.id.checkbox_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}

		final ShopMember dco = (ShopMember) mChildArray.get(groupPosition).get(
				childPosition);
		ImageLoader.getInstance().displayImage(dco.avatar, viewHolder.avatarIv, mOptions);
		// When the nickname is empty the text is cleared, so a recycled row shows no earlier
		// member's name.
		if (dco != null && !TextUtils.isEmpty(dco.nickname)) {
			viewHolder.nameTv.setText(dco.nickname);
		} else {
			viewHolder.nameTv.setText("");
		}
		// Both branches set the icon, so a recycled row never keeps the previous member's check
		// state.
		if (dco.isSelected)
			viewHolder.checkboxIv.setImageResource(R.drawable.xuanzhong);
		else
			viewHolder.checkboxIv.setImageResource(R.drawable.weixuanzhong);

		final ChildViewHolder finalViewHolder = viewHolder;

		// Each bind replaces the old listener with one that captures this bind's member and
		// holder. A tap on a reused row therefore toggles the member shown now. The icon is
		// changed directly, with no notifyDataSetChanged call.
		viewHolder.checkboxIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dco.isSelected)
				{
					dco.isSelected = false;
					finalViewHolder.checkboxIv.setImageResource(R.drawable.weixuanzhong);
				}
				else
				{
					dco.isSelected = true;
					finalViewHolder.checkboxIv.setImageResource(R.drawable.xuanzhong);
				}
			}
		});
		
		return convertView;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * The outer lists are copied, so later changes to the caller's outer lists show only after
	 * another call. The inner member lists and ShopMember objects are shared by reference. For
	 * example, groups [A, B] with children [[m1], [m2, m3]] give group B two rows.
	 */
	public void setDataSource(ArrayList<String> groupList, ArrayList<List<ShopMember>> childList){
		mGroupArray.clear();
		mChildArray.clear();
		
		mGroupArray.addAll(groupList);
		mChildArray.addAll(childList);
		notifyDataSetChanged();
	}
	
	public class ChildViewHolder {
		ImageView avatarIv;
		TextView nameTv;
		ImageView checkboxIv;
	}

	public class GroupViewHolder {
		TextView letterTv;
	}

	public void setCurrentClickGroupPosition(int currentClickGroupPosition)
	{
		mCurrentClickGroupPosition = currentClickGroupPosition;
	}
	
}
