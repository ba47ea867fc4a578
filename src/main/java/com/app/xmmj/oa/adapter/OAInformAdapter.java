/*
 * Backs an expandable list of named groups of members, where each group and each member has a
 * checkbox. Titles and member lists come in through setData, and checked states come in through
 * setState. Both methods ignore inputs whose two parts differ in size and keep what they held. The
 * adapter never writes to its stored state: group checkbox clicks are only reported to
 * onGroupItemListener with the group position, and each redraw takes the checked marks from the
 * stored maps. Child checkboxes get no click handler here.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMemberListBean;

import java.util.ArrayList;

public class OAInformAdapter extends BaseExpandableListAdapter {
    private ArrayList<String> mGroupList = null;
    /**
     * Entry i holds the members of group i in mGroupList; setData keeps both lists the same
     * length.
     */
    private ArrayList<ArrayList<OAMemberListBean>> mChildList = null;
    /**
     * Keyed by group position; a missing key reads as false, so that group is drawn unchecked.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Holds one SparseBooleanArray per group position, keyed by child position; a group must have
     * an entry here before any of its children are drawn.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;
    private LayoutInflater mInflater = null;

    public OAInformAdapter(Context ctx) {
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<SparseBooleanArray>();

        mGroupList = new ArrayList<String>();
        mChildList = new ArrayList<ArrayList<OAMemberListBean>>();

        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Example: three titles with two member lists are ignored, and the earlier data stays. The
     * outer lists are copied, but the inner member lists remain the caller's own objects.
     */
    public void setData(ArrayList<String> groupList, ArrayList<ArrayList<OAMemberListBean>> childList) {
        if(CollectionUtil.isEmpty(groupList) || CollectionUtil.isEmpty(childList) || groupList.size() != childList.size()){
            return;
        }

        mGroupList.clear();
        mChildList.clear();

        mGroupList.addAll(groupList);
        mChildList.addAll(childList);

        notifyDataSetChanged();
    }

    public void setState(SparseBooleanArray groupState, SparseArray<SparseBooleanArray> childState) {
        // Both maps must be non-null and hold the same number of entries; otherwise the call does
        // nothing.
        if(groupState == null || groupState.size() < 0 || childState == null || childState.size() < 0 || groupState.size() != childState.size()) {
            return;
        }

        mGroupState.clear();
        mChildState.clear();

        // The stored maps are clones, so later puts on the caller's outer maps do not reach the
        // adapter until setState runs again.
        mGroupState = groupState.clone();
        mChildState = childState.clone();

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero for a group whose list is null or empty, so that group expands to nothing.
        if (mChildList == null || mChildList.size() < 1) {
            return 0;
        }

        ArrayList<OAMemberListBean> list = mChildList.get(groupPosition);
        if (list == null || list.size() < 1) {
            return 0;
        }

        return list.size();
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
    public String getGroup(int groupPosition) {
        // Does no bounds check, so the position must be below getGroupCount().
        return mGroupList.get(groupPosition);
    }

    @Override
    public OAMemberListBean getChild(int groupPosition, int childPosition) {
        // Returns null in the same cases in which getChildrenCount returns zero.
        if (mChildList == null || mChildList.size() < 1) {
            return null;
        }

        ArrayList<OAMemberListBean> list = mChildList.get(groupPosition);
        if (list == null || list.size() < 1) {
            return null;
        }

        return list.get(childPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_group, null);
            holder.mGroupCheckBox = (CheckBox) convertView.findViewById(R.id.item_group_cb);
            holder.mGroupArrow = (ImageView)convertView.findViewById(R.id.item_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder)convertView.getTag();
        }

        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        holder.mGroupCheckBox.setText(TextUtils.isEmpty(mGroupList.get(groupPosition)) ? "" : mGroupList.get(groupPosition));
        // The CheckBox toggles its own mark on click, but the next redraw resets it from
        // mGroupState, so the stored state decides what stays shown.
        holder.mGroupCheckBox.setChecked(mGroupState.get(groupPosition));
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    // Only the position is passed; the listener must update the state and push it
                    // back through setState for the change to last.
                    listener.onGroupItem(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_child, null);
            holder.mChildCheckBox = (CheckBox) convertView.findViewById(R.id.item_child_cb);
            holder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder)convertView.getTag();
        }

        // Reads the lists directly, so both positions must be valid.
        OAMemberListBean data = mChildList.get(groupPosition).get(childPosition);
        holder.mChildName.setText(TextUtils.isEmpty(data.name) ? "" : data.name);
        holder.mChildCheckBox.setChecked(mChildState.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        private CheckBox mGroupCheckBox;
        private ImageView mGroupArrow;
    }

    private class ChildHolder {
        private CheckBox mChildCheckBox;
        private TextView mChildName;
    }

    /**
     * Null until it is set; group clicks do nothing while it is null.
     */
    private onGroupItemListener listener;

    public void setOnGroupItemListener(onGroupItemListener l) {
        listener = l;
    }

    public interface onGroupItemListener {
        void onGroupItem(int groupPosition);
    }
}
