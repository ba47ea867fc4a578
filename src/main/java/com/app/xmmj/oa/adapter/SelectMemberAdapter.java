/*
 * Shows a roster tree for choosing members. Each group row has a checkbox with the group title and
 * an expand icon, and each member row has an avatar, name, charger badge and checkbox. updateList
 * sorts the input with RosterHelper.getSortedData into mAllList and filters it into mList with
 * filterVisibleData. getCount, getItem and getView read only mList. expandOrCollapse toggles a
 * group's expand flag and re-filters mAllList with the current level. Checkbox states only mirror
 * each bean's isChecked field, because this adapter never changes that field.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.widget.tree.RosterHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Contains only the visible rows, and the ListView positions refer to it.
     */
    private List<RosterBean> mList;
    private Context mContext;
    // 请求的数据集
    private List<RosterBean> mAllList;
    /**
     * Used only by updateList when sorting, so setDefaultExpandLevel must come before updateList
     * to take effect.
     */
    private int defaultExpandLevel = 10;
    /**
     * Passed to filterVisibleData in both updateList and expandOrCollapse.
     */
    private int level = -1;

    public SelectMemberAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The fields are null during construction, so both lists are always created here.
        if (mList == null) {
            mList = new ArrayList<RosterBean>();
        }
        if (mAllList == null) {
            mAllList = new ArrayList<RosterBean>();
        }
    }

    /**
     * 设置级别
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setDefaultExpandLevel(int level) {
        this.defaultExpandLevel = level;
    }

    /**
     * Looks up the visible node at this position and flips its expand flag if it is a group. It
     * then rebuilds mList from the full tree and redraws.
     */
    public void expandOrCollapse(int position) {
        RosterBean tree = mList.get(position);
        if (tree != null) {
            if (tree.isMember == 0) {//判断是否是分组
                tree.setExpand(!tree.isExpand());
                mList = RosterHelper.filterVisibleData(mAllList, level);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RosterBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_member, parent, false);
            vh = new ViewHolder();
            vh.department = (LinearLayout) convertView.findViewById(R.id.item_department);
            vh.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            vh.group = (CheckBox) convertView.findViewById(R.id.item_group_cb);
            vh.member = (LinearLayout) convertView.findViewById(R.id.item_member);
            vh.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            vh.name = (TextView) convertView.findViewById(R.id.item_name);
            vh.charger = (TextView) convertView.findViewById(R.id.item_charger);
            vh.child = (CheckBox) convertView.findViewById(R.id.item_child_cb);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final RosterBean bean = getItem(position);
        // Each tree level adds 30 pixels of left padding. For example, level 3 gives 90 pixels.
        convertView.setPadding(bean.getLevel() * 30, 3, 3, 3);//设置层级
        if (bean.isMember == 0) {
            vh.department.setVisibility(View.VISIBLE);
            vh.member.setVisibility(View.GONE);
            // A group without an expand icon uses -1. INVISIBLE keeps the icon's space so group
            // checkboxes stay aligned.
            if (bean.icon == -1) {
                vh.icon.setVisibility(View.INVISIBLE);
            } else {
                vh.icon.setVisibility(View.VISIBLE);
                vh.icon.setImageResource(bean.icon);

                // 此处必须要用 position
                vh.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandOrCollapse(position);
                    }
                });
            }
            vh.group.setText(bean.title);
            // The checkbox shows the stored isChecked value. Setting it on every bind stops a
            // recycled row from showing the previous row's check state.
            vh.group.setChecked(bean.isChecked);
        } else {
            vh.department.setVisibility(View.GONE);
            vh.member.setVisibility(View.VISIBLE);

            // Member avatars are loaded with OAImageLoader.
            OAImageLoader.displayImage(bean.member_avatar, vh.avatar);
            vh.name.setText(bean.member_name);
            // The charger badge is shown only when isCharger equals 1.
            vh.charger.setVisibility(bean.isCharger == 1 ? View.VISIBLE : View.GONE);
            vh.child.setChecked(bean.isChecked);
            vh.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" in member_friend opens RongPersonDetailActivity. Anything else, null
                    // included, opens RongStrangerPersonDetailActivity. Each receives member_id
                    // converted to a string.
                    if ("1".equals(bean.member_friend)) {
                        Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", String.valueOf(bean.member_id));
                        mContext.startActivity(intent);
                        return;
                    }

                    Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                    intent.putExtra("extra:member_id", String.valueOf(bean.member_id));
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Both lists are cleared, then replaced by new objects: first the sorted tree, then the rows
     * filtered from it.
     */
    public void updateList(List<RosterBean> list) {
        if (mList == null) {
            mList = new ArrayList<RosterBean>();
        }
        if (mAllList == null) {
            mAllList = new ArrayList<RosterBean>();
        }
        mAllList.clear();
        mList.clear();
        mAllList = RosterHelper.getSortedData(list, defaultExpandLevel);
//      根据是否点击(Expand)过滤(filter)要显示的Node,并刷新listview
        mList = RosterHelper.filterVisibleData(mAllList, level);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of both row kinds, because a recycled view may switch between group and
     * member.
     */
    private class ViewHolder {
        private LinearLayout department;
        private ImageView icon;
        private CheckBox group;
        private LinearLayout member;
        private ImageView avatar;
        private TextView name;
        private TextView charger;
        private CheckBox child;
    }
}
