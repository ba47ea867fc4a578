/*
 * Shows an organisation roster as a flattened tree with indentation. updateList sorts the raw list
 * into mAllList with RosterHelper.getSortedData, passing defaultExpandLevel. It then filters
 * mAllList into mList with RosterHelper.filterVisibleData, passing level. getCount, getItem and
 * getView read only mList. Group rows (isMember 0) show a title and an icon whose click runs
 * expandOrCollapse, which flips that node's expand flag and re-filters. Member rows show an
 * avatar, name, charger badge and tag, and tapping the avatar opens a person detail screen.
 * setDefaultExpandLevel only takes effect at the next updateList. setLevel is read both there and
 * in expandOrCollapse.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.oa.bean.RosterBean;
import com.app.xmmj.oa.widget.tree.RosterHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RosterAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Holds only the rows currently shown. Positions passed in by the ListView index this list,
     * not mAllList.
     */
    private List<RosterBean> mList;
    private Context mContext;
    // 请求的数据集
    private List<RosterBean> mAllList;
    /**
     * Passed to RosterHelper.getSortedData on each updateList.
     */
    private int defaultExpandLevel = 10;
    /**
     * Passed to RosterHelper.filterVisibleData whenever the visible rows are rebuilt.
     */
    private int level = -1;

    public RosterAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The fields start as null, so both lists are always created here and getCount never sees
        // null before the first update.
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
     * The position refers to the visible list. After the flag flips, mList is replaced by a new
     * filtering of mAllList, and the ListView is refreshed.
     */
    public void expandOrCollapse(int position) {
        RosterBean tree = mList.get(position);
        if (tree != null) {
            // Member rows (isMember not 0) are left unchanged, so clicks on them never expand
            // anything.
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
            convertView = mInflater.inflate(R.layout.item_roster, parent, false);
            vh = new ViewHolder();
            vh.department = (LinearLayout) convertView.findViewById(R.id.item_department);
            vh.title = (TextView) convertView.findViewById(R.id.item_title);
            vh.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            vh.member = (LinearLayout) convertView.findViewById(R.id.item_member);
            vh.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            vh.name = (TextView) convertView.findViewById(R.id.item_name);
            vh.charger = (TextView) convertView.findViewById(R.id.item_charger);
            vh.tag = (TextView) convertView.findViewById(R.id.item_tag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final RosterBean bean = getItem(position);
        // The left padding grows by 30 pixels per tree level, so a level 2 node is indented 60
        // pixels and a level 0 node not at all.
        convertView.setPadding(bean.getLevel() * 30, 3, 3, 3);//设置层级
        if (bean.isMember == 0) {
            vh.department.setVisibility(View.VISIBLE);
            vh.member.setVisibility(View.GONE);
            // An icon value of -1 means the group has no expand icon. INVISIBLE still reserves its
            // space, so titles at the same level stay aligned.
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
            vh.title.setText(bean.title);
        } else {
            vh.department.setVisibility(View.GONE);
            vh.member.setVisibility(View.VISIBLE);
            // Glide shows the default head image while loading and also when the load fails.
            Glide.with(mContext)
                    .load(bean.member_avatar)
                    .placeholder(R.drawable.com_default_head_ic)
                    .error(R.drawable.com_default_head_ic)
                    .into(vh.avatar);
            vh.name.setText(bean.member_name);
            // The charger badge appears only when isCharger is exactly 1.
            vh.charger.setVisibility(bean.isCharger == 1 ? View.VISIBLE : View.GONE);
            vh.tag.setText(bean.tag);
            // The tag label is hidden when the tag is null or empty.
            vh.tag.setVisibility(TextUtils.isEmpty(bean.tag) ? View.GONE : View.VISIBLE);
            vh.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a member_friend value of "1" opens RongPersonDetailActivity. Any other
                    // value, including null, opens the stranger detail screen. Both screens
                    // receive member_id as a string under "extra:member_id".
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
     * Rebuilds both lists from a fresh server list. Sorting must happen before filtering, because
     * the visible rows are derived from the sorted tree.
     */
    public void updateList(List<RosterBean> list) {
        if (mList == null) {
            mList = new ArrayList<RosterBean>();
        }
        if (mAllList == null) {
            mAllList = new ArrayList<RosterBean>();
        }
        mAllList.clear();
        // The sorted result replaces the field. The clear above only empties the previous list
        // object.
        mAllList = RosterHelper.getSortedData(list, defaultExpandLevel);
        // 根据是否点击(Expand)过滤(filter)要显示的Node,并刷新listview
        mList.clear();
        mList = RosterHelper.filterVisibleData(mAllList, level);
        notifyDataSetChanged();
    }

    /**
     * Caches the child views of both the group layout and the member layout, because one row view
     * can show either kind.
     */
    private class ViewHolder {
        private LinearLayout department;
        private TextView title;
        private ImageView icon;
        private LinearLayout member;
        private ImageView avatar;
        private TextView name;
        private TextView charger;
        private TextView tag;
    }
}
