/*
 * Feeds an expandable list with departments as groups and their members as children, each row
 * showing a checkbox bound to the bean's state flag. Group rows come from mGroupList by index, and
 * children come from mChildList keyed by that same group position, so the two collections must be
 * set consistently through setGroupDatas and setChildDatas, each of which redraws the list. A tap
 * on a group checkbox only reports the group position to the registered listener. The adapter
 * itself never changes a bean's state, so the listener must update the beans and refresh.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OADepartmentListBean;
import com.app.xmmj.oa.bean.OAMemberListBean;

import java.util.ArrayList;

public class OAInformPeopleAdapter extends BaseExpandableListAdapter {

    private onGroupItemListener listener;
    private LayoutInflater mInflater;
    /**
     * Keyed by group position, not by any department id, so key 0 holds the members of the first
     * group row.
     */
    private SparseArray<ArrayList<OAMemberListBean>> mChildList;
    private ArrayList<OADepartmentListBean> mGroupList;

    public OAInformPeopleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setGroupDatas(ArrayList<OADepartmentListBean> mGroupList) {
        this.mGroupList = mGroupList;
        notifyDataSetChanged();
    }

    public void setChildDatas(SparseArray<ArrayList<OAMemberListBean>> mChildList) {
        this.mChildList = mChildList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mChildList == null) {
            return 0;
        }
        // SparseArray.get returns null for an absent key, so a group with no entry, say position
        // 3, reports zero children instead of failing.
        if (mChildList.get(groupPosition) == null) {
            return 0;
        }
        return mChildList.get(groupPosition).size();
    }

    @Override
    public OADepartmentListBean getGroup(final int groupPosition) {
        // Returns null for a null or empty list; getGroupView reads the result without a check,
        // which holds because the list only requests group views when getGroupCount is above zero.
        if (CollectionUtil.isEmpty(mGroupList)) {
            return null;
        }
        return mGroupList.get(groupPosition);
    }

    @Override
    public OAMemberListBean getChild(int groupPosition, int childPosition) {
        // No bounds or null checks; this relies on the list asking only for child positions below
        // getChildrenCount for that group.
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a group keeps its id only while the list order is
        // unchanged.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so the same id appears under different groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_inform_group, null);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_checkbox);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow follows the expansion state passed in, pointing down when open and right when
        // collapsed.
        holder.arrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable
                .oa_icon_drop_right);
        OADepartmentListBean group = getGroup(groupPosition);
        holder.cb.setText(TextUtils.isEmpty(group.title) ? "" : group.title);
        holder.cb.setChecked(group.state);
        // The click listener is replaced on every bind so that a recycled view reports its current
        // groupPosition rather than the one it was first built for.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onGroupItem(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean
            isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_inform_child, null);
            holder.child_cb = (CheckBox) convertView.findViewById(R.id.item_child_cb);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        OAMemberListBean child = getChild(groupPosition, childPosition);
        holder.name.setText(TextUtils.isEmpty(child.name) ? "" : child.name);
        holder.child_cb.setChecked(child.state);
        // With the child checkbox not clickable, taps fall through to the row, which
        // isChildSelectable allows, so child toggling goes through the list's own child-click
        // handling.
        holder.child_cb.setClickable(false);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Implemented by the screen that owns the beans; it receives the tapped group's position.
     */
    public interface onGroupItemListener {
        void onGroupItem(int position);
    }

    public void setOnGroupItemListener(onGroupItemListener listener) {
        this.listener = listener;
    }

    private class GroupHolder {
        private CheckBox cb;
        private ImageView arrow;
    }

    private class ChildHolder {
        private CheckBox child_cb;
        private TextView name;
    }
}
