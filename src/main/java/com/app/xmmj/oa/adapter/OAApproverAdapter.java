/*
 * Backs an expandable list of approvers, where each group is a title string and each child is an
 * OAMemberListBean shown with its avatar and name. setData replaces the title list and the member
 * lists together, so group i's members sit at index i of the child list. setState swaps in cloned
 * position-keyed flag maps for groups and children. Both setters refresh the view. Group and child
 * rows are inflated once and then reused through holder objects stored as view tags.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.ArrayList;

/**
 * 审批人员的二级列表展示
 */

public class OAApproverAdapter extends BaseExpandableListAdapter {

    /**
     * Per-group flag keyed by group position; setState replaces it as a whole.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * Per-group array of per-child flags, keyed first by group position and then by child
     * position.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    private LayoutInflater mInflater;
    private ArrayList<String> mGroupList = null;
    /**
     * Parallel to mGroupList: entry i holds the members shown under title i.
     */
    private ArrayList<ArrayList<OAMemberListBean>> mChildList = null;
    private onGroupItemListener mListener;


    public OAApproverAdapter(Context context) {
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<>();
        mGroupList = new ArrayList<String>();
        mChildList = new ArrayList<ArrayList<OAMemberListBean>>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Ignores the call when either list is empty or their sizes differ, so the previous contents
     * stay shown; for example, 3 titles with 2 member lists changes nothing. The outer lists are
     * copied into the adapter's own, but each inner member list is still the caller's object.
     */
    public void setData(ArrayList<String> list, ArrayList<ArrayList<OAMemberListBean>> childList) {
        if (CollectionUtil.isEmpty(list) || CollectionUtil.isEmpty(childList) || list.size() != childList.size())
            return;

        mGroupList.clear();
        mChildList.clear();

        mGroupList.addAll(list);

        mChildList.addAll(childList);


        notifyDataSetChanged();
    }


    /**
     * Accepts the two maps only when both are non-null and hold the same number of groups;
     * otherwise the current state stays. SparseArray.clone is shallow, so the inner per-group
     * arrays of childState remain shared with the caller.
     */
    public void setState(SparseBooleanArray groupState, SparseArray<SparseBooleanArray> childState) {

        if (groupState == null || groupState.size() < 0) {
            return;
        }
        if (childState == null || childState.size() < 0) {
            return;
        }
        // 判断外层list和内存list的长度是否相同，如果不同返回，相同继续
        if (groupState.size() != childState.size()) {
            return;
        }
        mGroupState.clear();
        mChildState.clear();
        mGroupState = groupState.clone();
        mChildState = childState.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        if (mGroupList != null) {
            return mGroupList.size();
        }

        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // groupPosition must be below getGroupCount, which setData keeps equal to the child list
        // size; an empty child list or an empty group yields 0.
        if (mChildList != null && mChildList.size() >= 1) {
            ArrayList<OAMemberListBean> list = mChildList.get(groupPosition);

            if (list != null && list.size() >= 1)
                return list.size();
        }
        return 0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public OAMemberListBean getChild(int groupPosition, int childPosition) {
        // Returns null when there is no child data or the group is empty; otherwise childPosition
        // must lie within that group's list.
        if (mChildList != null && mChildList.size() >= 1) {
            ArrayList<OAMemberListBean> list = mChildList.get(groupPosition);

            if (list != null && list.size() >= 1)
                return list.get(childPosition);
        }
        return null;
    }

    /**
     * Ids are raw positions: a group's id is its index, and a child's id is its index within its
     * group, so children of different groups share ids.
     */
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;

        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_roster_group, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.item_text);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Set on every bind, because a recycled row would otherwise keep the previous group's
        // arrow: down when expanded, right when collapsed.
        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        // A null or empty title is shown as empty text.
        holder.text.setText(TextUtils.isEmpty(mGroupList.get(groupPosition)) ? "" : mGroupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_roster_child, null);
            childHolder.avatar = (ImageView) convertView
                    .findViewById(R.id.item_avatar);

            childHolder.mChildName = (TextView) convertView
                    .findViewById(R.id.item_name);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }


        // Reads the member directly rather than through getChild, so the positions the list passes
        // in must be valid.
        OAMemberListBean bean = mChildList.get(groupPosition).get(childPosition);
        OAImageLoader.displayImage(bean.avatar,childHolder.avatar);

        // A missing name is written as empty text, so a recycled row never keeps the previous
        // member's name.
        childHolder.mChildName.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Replaces any listener registered earlier.
     */
    public void setOnGroupItemListener(onGroupItemListener listener) {
        this.mListener = listener;
    }

    public interface onGroupItemListener {
        void onGroupItem(int groupPosition);
    }


    /**
     * Caches a group row's title and arrow views so that rebinding a recycled row skips the
     * findViewById lookups.
     */
    private class GroupHolder {
        private TextView text;
        private ImageView mGroupArrow;
    }

    /**
     * Same caching for child rows: the avatar and name views.
     */
    private class ChildHolder {

        private ImageView avatar;
        private TextView mChildName;

    }
}
