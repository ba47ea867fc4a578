/*
 * Drives a list view that shows a roster as an indented tree of departments and members, so the
 * user can check people to add. updateList has OAAddPeopleTreeHelper sort the input into mAllList
 * and filter the rows to show into mList. Every displayed position indexes mList, while selections
 * are read back from mAllList. Tapping a department's icon flips its expanded flag and rebuilds
 * mList. Checking a box goes through the helper's setNodeChecked before the whole list is redrawn.
 * The logged-in user's id is read once and used to stop users from checking themselves.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.xmmj.R;
import com.app.xmmj.activity.RongPersonDetailActivity;
import com.app.xmmj.activity.RongStrangerPersonDetailActivity;
import com.app.xmmj.db.DaoSharedPreferences;
import com.app.xmmj.oa.bean.OAAddPeopleRosterBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.oa.widget.tree.OAAddPeopleTreeHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * Tree 树形控件的adapter
 */
public class OAAttentionAddPeopleAdapter extends BaseAdapter {
    /**
     * Rows currently shown, in display order; getView, getItem and getCount all index into it, so
     * it must be rebuilt whenever expansion changes.
     */
    private List<OAAddPeopleRosterBean> mList = new ArrayList<OAAddPeopleRosterBean>();
    /**
     * The full sorted tree, including nodes under collapsed departments; check and expansion flags
     * live on these beans, so they survive each rebuild of mList.
     */
    private List<OAAddPeopleRosterBean> mAllList = new ArrayList<OAAddPeopleRosterBean>();
    private LayoutInflater mInflater;
    private OnTreeNodeClickListener onTreeNodeClickListener;
    /**
     * Passed to getSortedData only when updateList builds the tree, so changing it affects later
     * updateList calls only.
     */
    private int defaultExpandLevel = 10;
    /**
     * Passed to filterVisibleData each time the visible rows are recomputed.
     */
    private int level = -1;
    private Context mContext;
    /**
     * Captured once in the constructor, so this adapter does not see a later change of the stored
     * user id.
     */
    private String userid;

    public OAAttentionAddPeopleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.userid = DaoSharedPreferences.getInstance().getUserId();
    }

    /**
     * Like setDefaultExpandLevel, this only stores the value: it is used the next time visible
     * rows are recomputed and triggers no redraw itself.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setDefaultExpandLevel(int defaultExpandLevel) {
        this.defaultExpandLevel = defaultExpandLevel;
    }

    /**
     * Only members (isMember == 1) are returned; checked departments are skipped. The whole tree
     * is scanned, so a member checked inside a collapsed branch is included.
     */
    public List<OAAddPeopleRosterBean> getCheckMemberId() {
        List<OAAddPeopleRosterBean> list = new ArrayList<OAAddPeopleRosterBean>();
        for (OAAddPeopleRosterBean t : mAllList) {
            if (t.isMember == 1 && t.getIsChecked()) {
                list.add(t);
            }
        }
        return list;
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Only department rows (isMember == 0) react; a member position changes nothing. After the
     * flag flips, mList is rebuilt from mAllList, so rows below the department move to new
     * positions, and notifyDataSetChanged rebinds them at once.
     */
    public void expandOrCollapse(int position) {
        final OAAddPeopleRosterBean bean = mList.get(position);
        if (bean != null) {
            if (bean.isMember == 0) {
                bean.setExpand(!bean.isExpand());
                mList = OAAddPeopleTreeHelper.filterVisibleData(mAllList, level);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        // A null visible list is reported as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when a branch above a row expands or
        // collapses.
        return position;
    }

    @Override
    public OAAddPeopleRosterBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
        // when convertView is null, so every binding below must reset whatever it sets, or a
        // reused view keeps the previous row's state.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_attention_add_people, parent, false);
            holder = new ViewHolder();
            holder.department = (RelativeLayout) convertView.findViewById(R.id.item_department);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.member = (LinearLayout) convertView.findViewById(R.id.item_member);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.charger = (TextView) convertView.findViewById(R.id.item_charger);
            holder.departck = (CheckBox) convertView.findViewById(R.id.item_department_ck);
            holder.memberck = (CheckBox) convertView.findViewById(R.id.item_member_ck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAAddPeopleRosterBean bean = getItem(position);
        // Indents by 30 pixels per tree level, since setPadding takes pixels; a node at level 2
        // gets 60 pixels of left padding.
        convertView.setPadding(bean.getLevel() * 30, 3, 3, 3);//设置树的缩进样式
        if (bean.isMember == 0) { //不是成员
            holder.department.setVisibility(View.VISIBLE);
            holder.member.setVisibility(View.GONE);
            // An icon of -1 means no expand icon; INVISIBLE, unlike GONE, keeps the icon's space
            // in the layout.
            if (bean.icon == -1) {
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(bean.icon);
                // The listener captures the position of this binding, and expandOrCollapse looks
                // that position up in mList.
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandOrCollapse(position);
                    }
                });
            }
            holder.title.setText(bean.title);
            // For a leaf department the click shows a toast, toggles the box back and makes it
            // unclickable.
            holder.departck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isMember == 0 && bean.isLeaf()) {
                        ToastUtil.show(mContext, "不能选择没有成员的部门");
                        CheckBox ck = (CheckBox) v;
                        ck.toggle();
                        ck.setClickable(false);
                    }
                }
            });
            // The row's state is applied with no listener attached, so binding a recycled view
            // does not fire it.
            holder.departck.setOnCheckedChangeListener(null);
            holder.departck.setChecked(bean.isChecked);
            holder.departck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The new state is applied through the helper, and the redraw lets every
                    // visible row pick up the changed flags.
                    OAAddPeopleTreeHelper.setNodeChecked(bean, isChecked);
                    notifyDataSetChanged();
                }
            });
            // This repeats the value set just above, so no change event fires and the new listener
            // is not triggered by binding.
            holder.departck.setChecked(bean.isChecked);
        } else { //成员
            holder.department.setVisibility(View.GONE);
            holder.member.setVisibility(View.VISIBLE);
            // Member rows show the avatar and name, plus the charger badge only when isCharger is
            // 1.
            OAImageLoader.displayImage(bean.member_avatar, holder.avatar);
            holder.name.setText(bean.member_name);
            holder.charger.setVisibility(bean.isCharger == 1 ? View.VISIBLE : View.GONE);
            holder.memberck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userid is parsed to an int and compared with member_id; on a match a toast
                    // is shown and the box is forced back to unchecked.
                    if (!TextUtils.isEmpty(userid) && Integer.valueOf(userid).intValue() == bean.member_id) {
                        ToastUtil.show(mContext, "不能选择自己");
                        CheckBox ck = (CheckBox) v;
                        ck.setChecked(false);
                    }
                }
            });
            holder.memberck.setOnCheckedChangeListener(null);
            holder.memberck.setChecked(bean.isChecked);
            holder.memberck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With no stored user id there is nothing to compare, so every change is
                    // applied; on a match the change is toggled back and the method returns before
                    // the bean is touched.
                    if (!TextUtils.isEmpty(userid)) {
                        if (Integer.valueOf(userid).intValue() == bean.member_id) {
                            ToastUtil.show(mContext, "不能选择自己");
                            buttonView.toggle();
                            return;
                        } else {
                            OAAddPeopleTreeHelper.setNodeChecked(bean, isChecked);
                            notifyDataSetChanged();
                        }
                    } else {
                        OAAddPeopleTreeHelper.setNodeChecked(bean, isChecked);
                        notifyDataSetChanged();
                    }
                }
            });
            // Tapping the avatar opens a profile screen chosen by friend: "1" opens the friend
            // detail screen, any other value the stranger one, and both get member_id as a string
            // under the same extra key.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(bean.friend)) {
                        Intent intent = new Intent(mContext, RongPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", String.valueOf(bean.member_id));
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RongStrangerPersonDetailActivity.class);
                        intent.putExtra("extra:member_id", String.valueOf(bean.member_id));
                        mContext.startActivity(intent);
                    }
                }
            });
            // As with departments, re-applying the same state after the listener is attached
            // raises no change event.
            holder.memberck.setChecked(bean.isChecked);
        }

        return convertView;
    }

    /**
     * Replaces the whole tree: when rows were shown, both old lists are cleared. The new input is
     * then sorted by the helper with defaultExpandLevel and filtered with level into the visible
     * rows, followed by a redraw.
     */
    public void updateList(List<OAAddPeopleRosterBean> list) {
        if (mList != null && mList.size() > 0) {
            mAllList.clear();
            mList.clear();
        }
        mAllList = OAAddPeopleTreeHelper.getSortedData(list, defaultExpandLevel);
        mList = OAAddPeopleTreeHelper.filterVisibleData(mAllList, level);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of both row layouts; each binding shows either the department block or the
     * member block and hides the other.
     */
    private class ViewHolder {
        //		部门布局相关
        private RelativeLayout department;
        private TextView title;
        private ImageView icon;

        //		成员布局相关
        private LinearLayout member;
        private ImageView avatar;
        private TextView name;
        private TextView charger;//是否是负责人 ------"1" 是

        private CheckBox departck;
        private CheckBox memberck;
    }


    public interface OnTreeNodeClickListener {
        void onClick(OAAddPeopleRosterBean node, int position);

        void onCheckChange(OAAddPeopleRosterBean node, int position, List<OAAddPeopleRosterBean> member);
    }
}
