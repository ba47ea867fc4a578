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

/**
 * Backs an expandable member picker. Groups are name strings, and the children of a group are the
 * member list at the same index. Checkbox states come from sparse arrays supplied by the caller.
 * setData and setState each replace their part and refresh, and getGroupView and getChildView read
 * both to draw names and check marks. Group checkbox taps are only reported by position to
 * onGroupItemListener, so the check marks change only through setState.
 */
public class OACompanyMemberListAdapter extends BaseExpandableListAdapter {
    /**
     * Checked flag per group position; absent positions read as false.
     */
    private SparseBooleanArray mGroupState = null;
    /**
     * For each group position, the checked flags of that group's children, keyed by child
     * position.
     */
    private SparseArray<SparseBooleanArray> mChildState = null;

    private ArrayList<String> mGroupList; // Group数据
    private ArrayList<ArrayList<OAMemberListBean>> mChildList; // Child的数据
    private LayoutInflater mInflater;


    public OACompanyMemberListAdapter(Context context) {
        mGroupState = new SparseBooleanArray();
        mChildState = new SparseArray<SparseBooleanArray>();

        mGroupList = new ArrayList<String>();
        mChildList = new ArrayList<ArrayList<OAMemberListBean>>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据集合
     *
     * @param groupList child对应的group数据集合
     * @param childList group对应的child数据集合的集合
     */
    public void setData(ArrayList<String> groupList, ArrayList<ArrayList<OAMemberListBean>> childList) {
        // Data is replaced only when both lists are non-empty and the same size, so index i of
        // groupList names child list i. Otherwise the call is ignored and the old data stays.
        if (!CollectionUtil.isEmpty(groupList) && !CollectionUtil.isEmpty(childList) && groupList.size() == childList.size()) {
            mGroupList.clear();
            mChildList.clear();

            mGroupList.addAll(groupList);
            mChildList.addAll(childList);
            notifyDataSetChanged();
        }
    }

    public void setState(SparseBooleanArray groups,
                         SparseArray<SparseBooleanArray> childs) {
        if (groups == null || groups.size() < 0 || childs == null || childs.size() < 0) {
            return;
        }
        // The group and child state maps must have the same number of entries, otherwise the call
        // is ignored.
        if (groups.size() != childs.size()) {
            return;
        }
        mGroupState.clear();
        mChildState.clear();
        // Stores clones of the given maps instead of the caller's references.
        mGroupState = groups.clone();
        mChildState = childs.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reports zero children when the child list set is empty or the inner list is null or
        // empty. A groupPosition beyond mChildList still throws.
        if (mChildList == null || mChildList.size() < 1) {
            return 0;
        }
        ArrayList<OAMemberListBean> nextList = mChildList.get(groupPosition);
        if (nextList == null || nextList.size() < 1) {
            return 0;
        } else {
            return nextList.size();
        }
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public OAMemberListBean getChild(int groupPosition, int childPosition) {
        // Returns null in the same empty cases that getChildrenCount reports as zero.
        if (mChildList == null || mChildList.size() < 1) {
            return null;
        }
        ArrayList<OAMemberListBean> nextList = mChildList.get(groupPosition);
        if (nextList == null || nextList.size() < 1) {
            return null;
        } else {
            return nextList.get(childPosition);
        }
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
        GroupHolder holder;
        View v;
        if (convertView == null) {
            holder = new GroupHolder();
            v = mInflater.inflate(R.layout.oa_item_exp_group, null);
            holder.mGroupCheckBox = (CheckBox) v.findViewById(R.id.item_group_cb);
            holder.mGroupArrow = (ImageView) v.findViewById(R.id.item_group_arrow);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (GroupHolder) v.getTag();
        }
        // The arrow shows the drop-down icon when the group is expanded and the drop-right icon
        // when it is collapsed.
        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        holder.mGroupCheckBox.setText(TextUtils.isEmpty(mGroupList.get(groupPosition)) ? "" : mGroupList.get(groupPosition));
        // Missing entries in mGroupState read as false, so groups without state show unchecked.
        holder.mGroupCheckBox.setChecked(mGroupState.get(groupPosition));
        // The listener is set again on each bind, so a recycled group view reports its current
        // position. The CheckBox toggles visually on click, but the next bind overwrites it from
        // mGroupState.
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGroupItem(groupPosition);
                }
            }
        });

        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildHolder holder;
        View v = null;
        if (view == null) {
            holder = new ChildHolder();
            v = mInflater.inflate(R.layout.oa_item_exp_child, null);
            holder.mChildCheckBox = (CheckBox) v.findViewById(R.id.item_child_cb);
            holder.mChildName = (TextView) v.findViewById(R.id.item_child_name);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ChildHolder) v.getTag();
        }
        OAMemberListBean bean = mChildList.get(groupPosition).get(childPosition);
        holder.mChildName.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
        // An inner array must exist in mChildState for this group position; missing child entries
        // read as false. Before setState supplies that array, mChildState.get returns null and
        // this line throws.
        holder.mChildCheckBox.setChecked(mChildState.get(groupPosition).get(childPosition));
        return v;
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
     * Receives the position of a tapped group checkbox; it may be null.
     */
    private onGroupItemListener listener;

    public void setOnGroupItemListener(onGroupItemListener listener) {
        this.listener = listener;
    }

    public interface onGroupItemListener {
        void onGroupItem(int position);
    }

}
