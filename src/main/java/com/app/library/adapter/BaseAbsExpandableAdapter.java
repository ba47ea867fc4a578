/*
 * Base for two-level list adapters that keep group items and their child lists in two parallel
 * lists, where index i of mChildList holds the children of group i. setDataSource replaces both
 * lists together after checking that their sizes match, then notifies attached views; the getters
 * index straight into these lists, so out-of-range positions throw.
 */
package com.app.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import com.app.library.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAbsExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    // 自定义对象列表：存放分组列对象
    protected List<G> mGroupList;
    // 自定义对象列表：存放每个分组列的子列对象
    protected List<List<C>> mChildList;

    public BaseAbsExpandableAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on mChildList having an entry for every group, which setDataSource enforces.
        return mChildList.get(groupPosition).size();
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
    public G getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void setDataSource(List<G> groupList, List<List<C>> childList) {
        // Throws when CollectionUtil.isEmpty reports either list as empty or the sizes differ,
        // e.g. 3 groups with 2 child lists; the current data is left untouched in that case.
        if (CollectionUtil.isEmpty(groupList) || CollectionUtil.isEmpty(childList) ||
                groupList.size() != childList.size()) {
            throw new IllegalArgumentException("The size of groupList must equal the size of childList!!!");
        }
        this.mGroupList.clear();
        this.mGroupList.addAll(groupList);

        this.mChildList.clear();
        // The inner child lists are added as the same objects the caller passed, so editing them
        // later changes the adapter's data without any notify.
        this.mChildList.addAll(childList);
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
