/*
 * Shows department titles as groups and their members as children, each row with a checkbox. Group
 * check states are kept in a Vector indexed by group position, which getGroupView creates and
 * extends. A group click flips the stored state and then notifies onGroupItemListener. Child
 * checkboxes only mirror each member's state field. getState and setState need getGroupView to
 * have run at least once, because the Vector is null until then.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsExpandableAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMemberListBean;

import java.util.Vector;

public class OASelectDeptMemberAdapter extends BaseAbsExpandableAdapter<String, OAMemberListBean> {
    private onGroupItemListener listener;
    /**
     * One Boolean per group position, false until toggled; entries are only added, never removed.
     */
    private Vector<Boolean> vector;
    public boolean getState(int position) {
        return vector.elementAt(position).booleanValue();
    }

    /**
     * position must be below the vector's current size, since setElementAt does not grow the
     * Vector.
     */
    public void setState(boolean isChecked, int position) {
        vector.setElementAt(isChecked, position);
    }

    public OASelectDeptMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_group, null);
            holder.mGroupCheckBox = (CheckBox) convertView.findViewById(R.id.item_group_cb);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        holder.mGroupCheckBox.setText(getGroup(groupPosition));

        // Built on first use, then grown with one false for each group added since.
        if (vector == null) {
            vector = new Vector<Boolean>();
        }
        // Pads up to the current group count. For example, with 3 groups and a vector of size 1,
        // two false entries are added for groups 1 and 2.
        for (int i = vector.size(); i < getGroupCount(); i++) {
            vector.add(false);
        }
        // Set from the stored state on each bind, so a recycled group row does not keep another
        // group's check.
        holder.mGroupCheckBox.setChecked(getState(groupPosition));
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored state is flipped only when a listener is set. The listener then runs
                // with the state already updated.
                if (listener != null) {
                    setState(!getState(groupPosition), groupPosition);
                    listener.onGroupItem(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_child, null);
            holder.mChildCheckBox = (CheckBox) convertView.findViewById(R.id.item_child_cb);
            holder.mChildName = (TextView) convertView.findViewById(R.id.item_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        OAMemberListBean bean = getChild(groupPosition, childPosition);
        holder.mChildName.setText(bean.name);
        // Mirrors bean.state; nothing here changes that field when the child checkbox is tapped.
        holder.mChildCheckBox.setChecked(bean.state);
        return convertView;
    }

    private class GroupHolder {
        private CheckBox mGroupCheckBox;
        private ImageView mGroupArrow;
    }

    private class ChildHolder {
        private CheckBox mChildCheckBox;
        private TextView mChildName;
    }

    public void setOnGroupItemListener(onGroupItemListener listener) {
        this.listener = listener;
    }

    public interface onGroupItemListener {
        void onGroupItem(int position);
    }
}
