/*
 * Backs a list view of the department and member tree. updateList builds the full ordered tree
 * into mAllList with TreeHelper and derives the visible rows into mList. Tapping a department's
 * icon flips its expand flag, refilters mAllList with the same level, and refreshes the view. Each
 * row is indented by depth and shows either a department title with a toggle icon, or a member's
 * avatar and name with a charger marker. setDefaultExpandLevel takes effect only on the next
 * updateList.
 */
package com.app.xmmj.oa.widget.tree;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.List;

public class TreeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Levels up to this value start expanded when updateList builds the tree.
     */
    private int defaultExpandLevel = 10;
    /**
     * Deepest level kept by filterVisibleData. -1 keeps all depths.
     */
    private int level = -1;
    /**
     * Full pre-order tree from getSortedData. filterVisibleData may trim it in place.
     */
    private List<TreeListBean> mAllList;
    /**
     * Rows currently shown. Positions in getView and expandOrCollapse index into this list.
     */
    private List<TreeListBean> mList;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDefaultExpandLevel(int defaultExpandLevel) {
        this.defaultExpandLevel = defaultExpandLevel;
    }

    public TreeListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Requires updateList to have run first, since mList is null until then. Member rows are
     * ignored. For a department, the flipped flag takes effect when the rows are rebuilt from
     * mAllList.
     */
    public void expandOrCollapse(int position) {
        TreeListBean bean = mList.get(position);
        if (bean != null && TextUtils.isEmpty(bean.getMember_id())) {
            bean.setExpand(!bean.isExpand());
            mList = TreeHelper.filterVisibleData(mAllList, level);
            // 刷新列表
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 before the first updateList.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public TreeListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private RelativeLayout department;
        private TextView title;
        private ImageView icon;
        private LinearLayout member;
        private ImageView avatar;
        private TextView name;
        private TextView charger;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no view to recycle. Otherwise the cached
        // ViewHolder avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_roster, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.department = convertView.findViewById(R.id.item_department);
            viewHolder.title = convertView.findViewById(R.id.item_title);
            viewHolder.icon = convertView.findViewById(R.id.item_icon);
            viewHolder.member = convertView.findViewById(R.id.item_member);
            viewHolder.avatar = convertView.findViewById(R.id.item_avatar);
            viewHolder.name = convertView.findViewById(R.id.item_name);
            viewHolder.charger = convertView.findViewById(R.id.item_charger);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TreeListBean bean = getItem(position);
        // The indent is 30 px per level, so a level 2 row gets 60 px of left padding.
        convertView.setPadding(bean.getLevel() * 30, 3, 3, 3);
        if (TextUtils.isEmpty(bean.getMember_id())) {
            viewHolder.department.setVisibility(View.VISIBLE);
            viewHolder.member.setVisibility(View.GONE);
            if (bean.getIcon() == -1) {
                // INVISIBLE keeps the icon's space, so titles stay aligned with rows that do show
                // a toggle.
                viewHolder.icon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(bean.getIcon());
                // The listener is reset on each bind, so the captured position matches the row the
                // recycled view now shows.
                viewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandOrCollapse(position);
                    }
                });
            }
            viewHolder.title.setText(bean.getTitle());
        } else {
            viewHolder.department.setVisibility(View.GONE);
            viewHolder.member.setVisibility(View.VISIBLE);
            OAImageLoader.displayImage(bean.getMember_avatar(), viewHolder.avatar);
            viewHolder.name.setText(bean.getMember_name());
            // Shows the charger badge only when the member's own department, among the visible
            // rows, names this member as charger.
            boolean charger = isCharger(bean.getMember_id(), bean.getParent_id());
            viewHolder.charger.setVisibility(charger ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Searches only mList, the visible rows, for a department whose id equals parent_id and whose
     * charger_id equals member_id. member_id is non-empty here because getView calls this only for
     * member rows.
     */
    private boolean isCharger(String member_id, int parent_id) {
        for (TreeListBean bean : mList) {
            if (member_id.equals(bean.getCharger_id()) && parent_id == bean.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当数据重新请求过来，所有的数据都要更新
     */
    public void updateList(List<TreeListBean> list) {
        // Empties the previous lists before they are replaced. On the first call mList is null, so
        // clear() is not reached on a still-null mAllList.
        if (mList != null && mList.size() > 0) {
            mAllList.clear();
            mList.clear();
        }
        // The beans in list get their parent and child links and expand flags set in place. mList
        // is then derived from mAllList, which the filter may trim by level.
        mAllList = TreeHelper.getSortedData(list, defaultExpandLevel);
        mList = TreeHelper.filterVisibleData(mAllList, level);
        notifyDataSetChanged();
    }

}
