/*
 * Shows roster people in a ListView row by row, with avatar, level badge, display name, supervisor
 * and department-head label, department name, and a flow of job-class tags. The adapter keeps its
 * own list and copies elements into it, both in the constructor and in updateListView, which also
 * refreshes the view. Clicking a row or any of its tags passes that row's model to the one
 * registered onitemonclicklisener, if one is set.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class NewSearchRosterPeopleSortAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<NewRosterPeopleSortModel>();
    private boolean mAuthVisibleAuth = false;
    private onitemonclicklisener mOnitemonclicklisener;

    /**
     * Copies the elements of the given list into the adapter's own list, so later additions or
     * removals in the caller's list have no effect until updateListView is called; a null or empty
     * list leaves the adapter empty.
     */
    public NewSearchRosterPeopleSortAdapter(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        this.mContext = mContext;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    public void setAuthVisibleAuth(boolean mAuthVisibleAuth) {
        this.mAuthVisibleAuth = mAuthVisibleAuth;
    }

    public onitemonclicklisener getmOnitemonclicklisener() {
        return mOnitemonclicklisener;
    }

    public void setmOnitemonclicklisener(onitemonclicklisener mOnitemonclicklisener) {
        this.mOnitemonclicklisener = mOnitemonclicklisener;
    }

    /**
     * Returns the adapter's live list, not a copy, so edits made through it show after the next
     * notifyDataSetChanged.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }

    /**
     * Replaces the whole content with the elements of the given list and redraws; passing null or
     * an empty list clears every row.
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

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public NewRosterPeopleSortModel getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, so positions must come
        // from the current getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids change whenever updateListView reorders or replaces
        // the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final NewRosterPeopleSortModel item = getItem(position);
        // Inflates the layout once per recycled view and caches its child views in a ViewHolder
        // kept as the view's tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roster_contact_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.ivLevel = (ImageView) convertView.findViewById(R.id.ivLevel);
            holder.latter = (TextView) convertView.findViewById(R.id.item_letter);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.supname = (TextView) convertView.findViewById(R.id.item_supname);
            holder.auth = (TextView) convertView.findViewById(R.id.item_auth);
            holder.department=(TextView)convertView.findViewById(R.id.tv_department_name);
            holder.mFlowLayout=(TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            // Non-empty levels "1" to "5" pick the s, a, b, c and d badges in that order; any
            // other non-empty value makes the badge visible but leaves its image unchanged.
            if (TextUtils.isEmpty(item.levels)){
                holder.ivLevel.setVisibility(View.GONE);
            }else{
                holder.ivLevel.setVisibility(View.VISIBLE);
                if (item.levels.equals("1")){
                    holder.ivLevel.setImageResource(R.drawable.level_s);
                }else if(item.levels.equals("2")){
                    holder.ivLevel.setImageResource(R.drawable.level_a);
                }else if(item.levels.equals("3")){
                    holder.ivLevel.setImageResource(R.drawable.level_b);
                }else if(item.levels.equals("4")){
                    holder.ivLevel.setImageResource(R.drawable.level_c);
                }else if(item.levels.equals("5")){
                    holder.ivLevel.setImageResource(R.drawable.level_d);
                }
            }

            // A new TagAdapter is built over item.myjobclass on every bind; each tag is inflated
            // against the flow layout for its layout params but not attached, since the flow
            // layout adds it itself.
            holder.mFlowLayout.setAdapter(new TagAdapter<OAPermissionJobListBean.MyjobclassBean>(item.myjobclass){

                @Override
                public View getView(FlowLayout parent, int position, OAPermissionJobListBean.MyjobclassBean s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_roster_office,
                            holder.mFlowLayout, false);
                    tv.setText(s.getName());
                    return tv;
                }
            });
            // A tag click reports the whole row's model rather than the tag, and returns true so
            // the flow layout treats the click as handled.
            holder.mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (mOnitemonclicklisener != null) {
                        mOnitemonclicklisener.onitemclickforpeople(item);
                    }
                    return true;
                }
            });


            OAImageLoader.displayImage(item.avatar, holder.avatar);
            holder.name.setText(NameShowUtil.showRosterOthersName(item.name,item.nickname));

            // Four cases: sup_name "Li" with charger_name "1" gives "(Li、部门负责人)", "Li" alone gives
            // "(Li)", an empty sup_name with "1" gives only the department-head label, and neither
            // gives empty text so a recycled row shows nothing old.
            if (!TextUtils.isEmpty(item.sup_name)) {
                if ("1".equals(item.charger_name)) {
                    holder.supname.setText("(" + item.sup_name +"、部门负责人)");
                } else {
                    holder.supname.setText("(" + item.sup_name +")");
                }
            } else {
                if ("1".equals(item.charger_name)) {
                    holder.supname.setText("(部门负责人)");
                } else {
                    holder.supname.setText("");
                }
            }
            holder.department.setText(item.department_name);
        }

        // The auth view is hidden on every bind, whatever the item.
        holder.auth.setVisibility(View.GONE);

        // The click listener is set again on each bind so the captured item is the model at this
        // position, not the one the recycled view showed before.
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

    private class ViewHolder {
        ImageView avatar;
        ImageView ivLevel;
        TextView latter;
        TextView name;
        TextView supname;
        TextView auth;
        TextView department;
        TagFlowLayout mFlowLayout;
    }

    /**
     * Callback for both row and tag clicks; it receives the model of the row that was tapped.
     */
    public interface onitemonclicklisener {
        public void onitemclickforpeople(NewRosterPeopleSortModel item);
    }
}
