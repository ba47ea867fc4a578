/*
 * Backs a ListView of contacts: each SortModel row shows an avatar, a display name, an optional
 * letter header, and either a nested list of its store names or a placeholder view. getView uses
 * the usual convertView and ViewHolder recycling. The SectionIndexer methods decide the header,
 * which a row shows only when it is the first row whose letter starts with the same character, so
 * rows need to arrive grouped by letter.
 */
package com.app.xmmj.group.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.app.xmmj.group.entity.SortModel;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.NameShowUtil;
import com.app.xmmj.widget.UnClickRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SortNewAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Owned by the adapter: the constructor and updateListView copy the caller's elements into it,
     * so later edits to the caller's list show only after another updateListView.
     */
    private ArrayList<SortModel> mList = new ArrayList<>();
    private boolean mAuthVisibleAuth = false;
    private List<SortModel.Store> companyList = new ArrayList<>();

    public SortNewAdapter(Context mContext, ArrayList<SortModel> list) {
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

    /**
     * Clears and then refills the backing list, so a null or empty argument leaves the adapter
     * empty; notifyDataSetChanged then makes the ListView rebind its visible rows.
     */
    public void updateListView(ArrayList<SortModel> list) {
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
    public SortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates its layout once and caches its views in the tag, while recycled rows
        // reuse them, so every view state below must be set again on each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list_new, null);
            holder.avatar = view.findViewById(R.id.item_avatar);
            holder.latter = view.findViewById(R.id.item_letter);
            holder.name = view.findViewById(R.id.item_name);
            holder.none = view.findViewById(R.id.item_none);
            holder.rv = view.findViewById(R.id.rv);
            holder.rv.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rv.setNestedScrollingEnabled(false);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SortModel sortModel = getItem(position);
        OAImageLoader.displayImage(sortModel.avatar, holder.avatar);
        int section = getSectionForPosition(position);
        // Traced with letters A, A, B at rows 0, 1, 2: row 1 gets section 65, whose first position
        // is 0, so its header is hidden; row 2 gets section 66 at first position 2, so it shows B.
        if (position == getPositionForSection(section)) {
            holder.latter.setVisibility(View.VISIBLE);
            holder.latter.setText(sortModel.letter);
        } else {
            // Hiding it explicitly matters because a recycled view may still show the header of
            // the row it held before.
            holder.latter.setVisibility(View.GONE);
        }

        holder.name.setText(NameShowUtil.showOthersName(sortModel.name, sortModel.nickname));

        // companyList is one field that gets a fresh list for every bound row, so each row's
        // nested adapter keeps its own store list when a later row binds.
        if (sortModel.company_list != null && sortModel.company_list.size() > 0) {
            // Each branch sets both visibilities, so a recycled row never shows the store list and
            // the placeholder together.
            holder.rv.setVisibility(View.VISIBLE);
            holder.none.setVisibility(View.GONE);
            companyList = new ArrayList<>();
            companyList.addAll(sortModel.company_list);

            CommonRecyclerViewAdapter mAdapter = new CommonRecyclerViewAdapter<SortModel.Store>(
                    mContext, R.layout.item_rv_contacts, companyList) {
                @Override
                protected void convert(com.app.xmmj.adapter.rvcommonadapter.base.ViewHolder holder,
                        SortModel.Store data, int position) {
                    holder.setText(R.id.tv_name, data.store_name);
                }
            };
            holder.rv.setAdapter(mAdapter);

        } else {
            holder.rv.setVisibility(View.GONE);
            holder.none.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView avatar;
        TextView latter;
        TextView name;
        TextView none;
        UnClickRecyclerView rv;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top and returns the first row whose upper-cased letter starts with the
        // character coded by sectionIndex (66 matches B), or -1 when none does; each call is one
        // pass over the list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the letter's first character, so an empty letter throws
        // StringIndexOutOfBoundsException here.
        return mList.get(position).letter.charAt(0);
    }
}
