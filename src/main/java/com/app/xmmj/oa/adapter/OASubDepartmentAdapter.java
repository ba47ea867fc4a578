/*
 * An expandable list adapter for picking sub-departments. Each group is an OADepartmentListBean,
 * and its children are that bean's sub list. Checkbox states are read from each bean's state field
 * and never changed here. Taps on a group checkbox are reported to onGroupItemListener, so the
 * caller can update state and re-supply the data through setDatas. setGroupOnClick switches groups
 * into a mode where their checkboxes show as unchecked and take no clicks.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OADepartmentListBean;

import java.util.ArrayList;

/**
 * 选择子部门
 * 
 */
public class OASubDepartmentAdapter extends BaseExpandableListAdapter {
	
	private LayoutInflater mInflater;
	private ArrayList<OADepartmentListBean> mDatas;
	private onGroupItemListener listener;
	
	// 是否点击事件
	private boolean isGroupOnClick = false;

	public OASubDepartmentAdapter(Context mContext){
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setGroupOnClick(boolean isOnClick){
		this.isGroupOnClick = isOnClick;
	}
	
	/**
	 * 准备绑定的数据
	 * 
	 * @param datas
	 */
	public void setDatas(ArrayList<OADepartmentListBean> datas) {
		// Keeps a reference to the caller's list rather than a copy, so the caller's edits to bean
		// states show up on the next refresh.
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null sub list counts as zero children; mDatas must already be set.
		ArrayList<OADepartmentListBean> datas = mDatas.get(groupPosition).sub;
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDatas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDatas.get(groupPosition).sub.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = mInflater.inflate(R.layout.oa_item_exp_group, null);
			groupHolder.mGroupCheckBox = (CheckBox) convertView.findViewById(R.id.item_group_cb);
			groupHolder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		OADepartmentListBean data = mDatas.get(groupPosition);
		groupHolder.mGroupArrow
				.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down
						: R.drawable.oa_icon_drop_right);
		groupHolder.mGroupCheckBox.setText(data.title);
		
		// In this mode the checkbox ignores state and takes neither focus nor clicks, so it does
		// not consume the row's tap.
		if(isGroupOnClick){
			groupHolder.mGroupCheckBox.setChecked(false);
			groupHolder.mGroupCheckBox.setFocusable(false);
			groupHolder.mGroupCheckBox.setClickable(false);
			groupHolder.mGroupCheckBox.setFocusableInTouchMode(false);
		} else {
			// Otherwise the checkbox mirrors the bean's state, and a tap is forwarded to the
			// listener with this group's position.
			groupHolder.mGroupCheckBox.setChecked(data.state);
			groupHolder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onGroupItem(groupPosition);
					}
				}
			});
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.oa_item_exp_child, null);
			childHolder.mChildCheckBox = (CheckBox) convertView.findViewById(R.id.item_child_cb);
			childHolder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		// The child checkbox only mirrors item.state and has no listener of its own; a child's
		// selection must be changed elsewhere and re-shown through setDatas.
		OADepartmentListBean item = mDatas.get(groupPosition).sub.get(childPosition);
		childHolder.mChildName.setText(item.title);
		childHolder.mChildCheckBox.setChecked(item.state);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class GroupHolder {
		// 标题
		private CheckBox mGroupCheckBox;
		private ImageView mGroupArrow;
	}

	private class ChildHolder {
		// 选中状态
		private CheckBox mChildCheckBox;
		// 名字
		private TextView mChildName;
	}
	
	public void setOnGroupItemListener(onGroupItemListener listener){
		this.listener = listener;
	}
	
	public interface onGroupItemListener{
		void onGroupItem(int position);
	}
}
