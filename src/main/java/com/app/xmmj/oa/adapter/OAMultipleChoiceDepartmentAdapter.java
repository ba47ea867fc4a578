/*
 * Renders a two-level expandable list of departments in which group rows and child rows each carry
 * a check box whose checked state comes from the bean's state field. Group and child views are
 * reused through holders stored as view tags. A click on a group's check box is passed by position
 * to a single registered listener, and that listener decides what selecting the group means.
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
import com.app.xmmj.oa.bean.OADepartmentListBean;

/**
 * 多选部门
 *
 */
public class OAMultipleChoiceDepartmentAdapter extends BaseAbsExpandableAdapter<OADepartmentListBean, OADepartmentListBean> {

    /**
     * Stays null until setOnGroupItemListener is called, and until then group check box clicks do
     * nothing beyond the box's own toggle.
     */
    private onGroupItemListener listener;

    public OAMultipleChoiceDepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.oa_item_exp_group, null);
            holder.mGroupCheckBox = (CheckBox) convertView.findViewById(R.id.item_group_cb);
            holder.mGroupArrow = (ImageView) convertView.findViewById(R.id.item_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a reused view may still show the icon for the
        // other expansion state.
        holder.mGroupArrow.setImageResource(isExpanded ? R.drawable.oa_icon_drop_down : R.drawable.oa_icon_drop_right);
        OADepartmentListBean group = getGroup(groupPosition);
        holder.mGroupCheckBox.setText(group.title);
        // The box shows bean.state only, and the adapter never writes the click back to the bean.
        // A flip made by tapping is replaced by the bean's value on the next rebind unless the
        // listener updates state and refreshes.
        holder.mGroupCheckBox.setChecked(group.state);
        // A new listener is attached on each bind so that the captured groupPosition matches the
        // row the reused view now shows.
        holder.mGroupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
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
        OADepartmentListBean bean = getChild(groupPosition, childPosition);
        holder.mChildName.setText(bean.title);
        // Child check boxes get no click handler here, so their shown state changes only when the
        // beans change and the list is rebound.
        holder.mChildCheckBox.setChecked(bean.state);
        return convertView;
    }

    private class GroupHolder {
        private CheckBox mGroupCheckBox;         //父级CheckBox
        private ImageView mGroupArrow;           //父级箭头
    }

    private class ChildHolder {
        private CheckBox mChildCheckBox;         //子级Checkbox
        private TextView mChildName;             //子级名称
    }

    public void setOnGroupItemListener(onGroupItemListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the group position of the group check box that was clicked.
     */
    public interface onGroupItemListener {
        void onGroupItem(int position);
    }

}
