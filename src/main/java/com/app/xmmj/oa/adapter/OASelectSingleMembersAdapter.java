/*
 * An expandable list adapter that shows member groups as headers with the members of each group
 * listed beneath them. The caller supplies two parallel lists, where the group title at index i
 * belongs to the member list at index i. setData replaces both lists together, and only when both
 * are non-empty and equal in size, then refreshes the list. A tap on a group title is reported to
 * the registered onGroupItemListener with that group's position. Each child row shows a member's
 * name, avatar and a charge marker that toggles on ischarge.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.DepartmentAndMemberBean.Members;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 添加人员单选
 * 
 */
public class OASelectSingleMembersAdapter extends BaseExpandableListAdapter {

	/**
	 * Group titles; the title at index i heads the members in mChildList at the same index.
	 */
	private ArrayList<String> mGroupList = new ArrayList<String>();
	/**
	 * Member lists per group, kept the same length as mGroupList because setData only ever
	 * replaces both together.
	 */
	private ArrayList<ArrayList<Members>> mChildList = new ArrayList<ArrayList<Members>>();
	
	private LayoutInflater mInflater;
	private Context mContext;

	/**
	 * 分组事件监听
	 */
	private onGroupItemListener listener;

	public OASelectSingleMembersAdapter(Context mContext) {
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
	}

	/**
	 * 准备绑定的数据
	 * 
	 * @param groupList
	 * @param childList
	 */
	public void setData(ArrayList<String> groupList,
						ArrayList<ArrayList<Members>> childList) {
		// Input that is empty or mismatched is ignored and the current data stays on screen; for
		// example, 3 titles with 2 member lists changes nothing.
		if (!CollectionUtil.isEmpty(groupList) && !CollectionUtil.isEmpty(childList)
				&& groupList.size() == childList.size()) {
			// Elements are copied into the adapter's own lists, so later edits to the caller's
			// lists are not seen until setData is called again.
			mGroupList.clear();
			mChildList.clear();
			mGroupList.addAll(groupList);
			mChildList.addAll(childList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return mGroupList != null ? mGroupList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when there are no groups or when this group's member list is null or empty.
		if (mChildList != null && mChildList.size() >= 1) {
			ArrayList<Members> list = mChildList.get(groupPosition);
			if (list != null && list.size() >= 1) {
				return list.size();
			}
		}
		return 0;
	}

	@Override
	public String getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public Members getChild(int groupPosition, int childPosition) {
		// Uses the same guards as getChildrenCount and returns null for a group whose member list
		// is null or empty.
		if (mChildList != null && mChildList.size() >= 1) {
			ArrayList<Members> list = mChildList.get(groupPosition);
			if (list != null && list.size() >= 1) {
				return list.get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only the index within its group, so children in different groups can
		// share an id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder groupHolder;
		// A recycled row reuses the holder cached in its tag; a new row is inflated and its views
		// are looked up once.
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.oa_single_exp_group, null);
			groupHolder.mGroupCheckBox = (TextView) convertView.findViewById(R.id.item_group_name);
			groupHolder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		groupHolder.mGroupArrow.setImageResource(isExpanded ? R.drawable.air_ticket_down_ic
				: R.drawable.arrow_right);
		groupHolder.mGroupCheckBox.setText(TextUtils.isEmpty(mGroupList.get(groupPosition)) ? ""
				: mGroupList.get(groupPosition));
		// The listener is replaced on every bind, so the captured groupPosition always matches the
		// row currently shown, even after recycling.
		groupHolder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are dropped while no listener is registered.
				if (listener != null) {
					listener.onGroupItem(groupPosition);
				}
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.oa_item_single_exp_child, null);
			childHolder.mChildAvator = (ImageView) convertView.findViewById(R.id.item_child_avatar);
			childHolder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
			childHolder.mChargeTips = (TextView) convertView.findViewById(R.id.item_charger);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		// Reads the member list directly, without the null guards that getChild uses.
		Members members = mChildList.get(groupPosition).get(childPosition);
		childHolder.mChildName.setText(TextUtils.isEmpty(members.name) ? "" : members.name);
		// The default head drawable shows while the avatar loads and stays if loading fails.
		Glide.with(mContext).load(members.avatar).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(childHolder.mChildAvator);
		// Both branches set visibility, so a recycled row never keeps the previous member's charge
		// marker.
		if(members.ischarge){
			childHolder.mChargeTips.setVisibility(View.VISIBLE);
		}else{
			childHolder.mChargeTips.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class GroupHolder {
		// 标题
		private TextView mGroupCheckBox;
		private ImageView mGroupArrow;
	}

	private class ChildHolder {
		// 头像
		private ImageView mChildAvator;
		// 名字
		private TextView mChildName;
		// 负责人
		private TextView mChargeTips;
	}

	public void setOnGroupItemListener(onGroupItemListener listener) {
		this.listener = listener;
	}

	public interface onGroupItemListener {
		void onGroupItem(int position);
	}
}
