/*
 * Shows a two-level roster, with departments as groups and members as children. The group list and
 * the child map are set separately, and each setter triggers a refresh. Children are looked up in
 * the SparseArray by group position, so its keys must match group indexes. Counts fall back to
 * zero when data is missing, but getGroup and getChild expect the requested entries to exist.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.ArrayList;

public class OARosterAdapter extends BaseExpandableListAdapter {
	private LayoutInflater mInflater;
	private ArrayList<OADepartmentListBean> mGroupList;
	/**
	 * Keyed by group position; a group with no key reports zero children.
	 */
	private SparseArray<ArrayList<OAMemberListBean>> mChildList;

	public OARosterAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setGroupDatas(ArrayList<OADepartmentListBean> list) {
		mGroupList = list;
		notifyDataSetChanged();
	}

	public void setChildDatas(SparseArray<ArrayList<OAMemberListBean>> list) {
		mChildList = list;
		notifyDataSetChanged();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getGroupCount() {
		return mGroupList != null ? mGroupList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// For example, if key 3 is absent, group 3 reports 0 children and getChild is never asked
		// for it.
		return mChildList == null ? 0 : (mChildList.get(groupPosition) == null ? 0 : mChildList.get(groupPosition).size());
	}

	/**
	 * IDs are the positions themselves, so group 2 has id 2, and child ids repeat across groups
	 * (every group's first child has id 0).
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Only valid for positions below getGroupCount; it indexes mGroupList directly.
	 */
	@Override
	public OADepartmentListBean getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	/**
	 * Requires both a key for groupPosition in mChildList and a child at that index.
	 */
	@Override
	public OAMemberListBean getChild(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A new row is inflated only when there is no view to recycle; recycled rows reuse the
		// GroupHolder stored in their tag.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.oa_item_roster_group, null);
			holder.text = (TextView) convertView.findViewById(R.id.item_text);
			holder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// The arrow points down while the group is expanded and right while it is collapsed.
		holder.arrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
		OADepartmentListBean bean = getGroup(groupPosition);
		holder.text.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.oa_item_roster_child, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.dept = (TextView) convertView.findViewById(R.id.item_dept);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		OAMemberListBean bean = getChild(groupPosition, childPosition);
		// The avatar is reloaded on every bind, so a recycled row never keeps another member's
		// picture.
		OAImageLoader.displayImage(bean.avatar, holder.avatar);
		holder.name.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
		//每个同事名字底下显示的是当前部门
		if (TextUtils.isEmpty(bean.department_title)){ //当前同事的当前部门名字为null的情况
			holder.dept.setVisibility(View.GONE);
		}else { //当前同事的当前部门名字不为null的情况
			//如果当前同事所在部门和该部门条目名称一致 就底下不显示当前部门名字 如果不一致就显示
			if (bean.department_title.equals(mGroupList.get(groupPosition).title)) { //部门名字一致
				holder.dept.setVisibility(View.GONE);
			}else { //部门名字不一致
				holder.dept.setVisibility(View.VISIBLE);
				holder.dept.setText(bean.department_title);
			}
		}
		return convertView;
	}

	private class GroupHolder {
		private TextView text;
		private ImageView arrow;
	}

	private class ChildHolder {
		private ImageView avatar;
		private TextView name;
		private TextView dept;
	}
}
