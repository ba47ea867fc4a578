/*
 * Binds a letter-sorted list of roster people to item rows. Each row shows an avatar, a display
 * name, an optional level badge, a supervised-department note and a flow of job tags. A private
 * copy of the caller's list backs every row, and updateListView replaces it wholesale. Section
 * headers come from the SectionIndexer pair: getSectionForPosition takes the char code of a row's
 * first letter, and getPositionForSection finds the first row with that code, so only the first
 * row of each letter group shows its header. Row clicks and tag clicks both hand the row's model
 * to the registered listener.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.bean.OAPermissionJobListBean;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.NameShowUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class NewRosterPeopleSortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * Owned by the adapter: the constructor and updateListView copy elements into it, so later
     * edits to a caller's list do not appear until updateListView is called again.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();

    /**
     * 当前鉴权情况
     */
    private boolean mAuthVisibleAuth = false;

    public void setAuthVisibleAuth(boolean authVisibleAuth) {
        this.mAuthVisibleAuth = authVisibleAuth;
    }

    /**
     * A null or empty list leaves the adapter empty; the clear check finds nothing here because
     * the field starts as a fresh list.
     */
    public NewRosterPeopleSortAdapter(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        this.mContext = mContext;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    /**
     * Optional; both click paths in getView check it for null before calling it.
     */
    private onitemonclicklisener mOnitemonclicklisener;

    public onitemonclicklisener getmOnitemonclicklisener() {
        return mOnitemonclicklisener;
    }

    public void setmOnitemonclicklisener(onitemonclicklisener mOnitemonclicklisener) {
        this.mOnitemonclicklisener = mOnitemonclicklisener;
    }

    /**
     * Returns the live backing list, not a copy, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }

    /**
     * Replaces all rows, and passing null or an empty list clears the adapter before the redraw.
     */
    public void updateListView(ArrayList<NewRosterPeopleSortModel> list) {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return null != mList ? mList.size() : 0;
    }

    public NewRosterPeopleSortModel getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView avatar;
        TagFlowLayout mFlowLayout;
        ImageView ivLevel;
        TextView latter;
        TextView name;
        TextView auth;
        TextView supname;//管理的部门
        TextView department;//部门
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are recycled by the list, so each view bound below must be set on every call or it
        // keeps what the row that used it before put there.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout params of the item XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roster_contact_list, null);
            viewHolder.avatar = convertView.findViewById(R.id.item_avatar);
            viewHolder.ivLevel = convertView.findViewById(R.id.ivLevel);
            viewHolder.latter = convertView.findViewById(R.id.item_letter);
            viewHolder.name = convertView.findViewById(R.id.item_name);
            viewHolder.supname = convertView.findViewById(R.id.item_supname);
            viewHolder.auth = convertView.findViewById(R.id.item_auth);
            viewHolder.department = convertView.findViewById(R.id.tv_department_name);
            viewHolder.mFlowLayout = convertView.findViewById(R.id.id_flowlayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NewRosterPeopleSortModel item = getItem(position);
        if (item != null) {
            // Values "1" to "5" pick one of five badge drawables; any other non-empty value shows
            // the badge without setting a new image.
            if (TextUtils.isEmpty(item.levels)) {
                viewHolder.ivLevel.setVisibility(View.GONE);
            } else {
                viewHolder.ivLevel.setVisibility(View.VISIBLE);
                if (item.levels.equals("1")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_s);
                } else if (item.levels.equals("2")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_a);
                } else if (item.levels.equals("3")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_b);
                } else if (item.levels.equals("4")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_c);
                } else if (item.levels.equals("5")) {
                    viewHolder.ivLevel.setImageResource(R.drawable.level_d);
                }
            }
            // The anonymous tag adapter below needs a final reference, and viewHolder is assigned
            // on two branches, so it cannot be captured directly.
            final ViewHolder holder = viewHolder;
            if (!TextUtils.isEmpty(item.sup_name)){
                //有管理的部门名称
                if ("1".equals(item.charger_name)) {
                    //自己是部门负责人
                    viewHolder.supname.setText("("+item.sup_name+"、部门负责人)");
                } else {
                    viewHolder.supname.setText("("+item.sup_name+")");
                }
            }else {
                //无管理的部门名称
                if ("1".equals(item.charger_name)) {
                    //自己是部门负责人
                    viewHolder.supname.setText("(部门负责人)");
                } else {
                    viewHolder.supname.setText("");
                }
            }
            // Each bind builds a new TagAdapter over item.myjobclass; every job entry becomes one
            // TextView, inflated against the flow layout without being attached, and labelled with
            // its name.
            viewHolder.mFlowLayout.setAdapter(new TagAdapter<OAPermissionJobListBean.MyjobclassBean>(item.myjobclass) {
                @Override
                public View getView(FlowLayout parent, int position, OAPermissionJobListBean.MyjobclassBean s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_roster_office,
                        holder.mFlowLayout, false);
                    tv.setText(s.getName());
                    return tv;
                }
            });
            // Tapping any tag acts like tapping the row: the whole model goes to the listener, not
            // the tag's job entry, and returning true marks the tap as handled.
            viewHolder.mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (mOnitemonclicklisener != null) {
                        mOnitemonclicklisener.onitemclickforpeople(item);
                    }
                    return true;
                }
            });
            OAImageLoader.displayImage(item.avatar, viewHolder.avatar);
            //每个首字母分组的第一项显示字母标题
            int section = getSectionForPosition(position);
            // Example: letters A, A, B give sections 65, 65, 66; row 1 finds row 0 as the first A
            // and hides its header, while row 2 finds itself and shows B.
            if (position == getPositionForSection(section)) {
                viewHolder.latter.setVisibility(View.VISIBLE);
                viewHolder.latter.setText(item.letter);
                viewHolder.latter.setBackgroundResource(R.color.windows_color);
            } else {
                viewHolder.latter.setVisibility(View.GONE);
            }

            viewHolder.name.setText(NameShowUtil.showRosterOthersName(item.name, item.nickname));
            if (!TextUtils.isEmpty(item.sup_name)){
                //有管理的部门名称
                if ("1".equals(item.charger_name)) {
                    //自己是部门负责人
                    viewHolder.supname.setText("("+item.sup_name+"、部门负责人)");
                } else {
                    viewHolder.supname.setText("("+item.sup_name+")");
                }
            }else {
                //无管理的部门名称
                if ("1".equals(item.charger_name)) {
                    //自己是部门负责人
                    viewHolder.supname.setText("(部门负责人)");
                } else {
                    viewHolder.supname.setText("");
                }
            }
            // The department name is filled in but the view is then hidden, so it never shows in
            // this row.
            viewHolder.department.setText(item.department_name);
            viewHolder.department.setVisibility(View.GONE);
        }

        // Runs even when the item is null, so the auth label is hidden on every row.
        viewHolder.auth.setVisibility(View.GONE);
        // A fresh listener on each bind captures this row's item, so a recycled view never reports
        // the model of the row it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnitemonclicklisener != null) {
                    mOnitemonclicklisener.onitemclickforpeople(item);
                }
            }
        });
        return convertView;
    }

    public Object[] getSections() {
        // No section labels are supplied; only the two position lookups below are used.
        return null;
    }

    public int getPositionForSection(int sectionIndex) {
        // Scans from the first row on every call, so each bind costs time in proportion to the
        // list length; returns -1 when no row's upper-cased first letter matches the section code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    public int getSectionForPosition(int position) {

        // The section is the raw char code of the letter's first character, so letter must be
        // non-empty on every row.
        return mList.get(position).letter.charAt(0);
    }

    public interface onitemonclicklisener {

        void onitemclickforpeople(NewRosterPeopleSortModel item);
    }
}
