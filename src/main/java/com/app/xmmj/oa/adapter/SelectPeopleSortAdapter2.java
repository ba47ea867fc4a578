/*
 * Shows a list of roster people, already in letter order, in a ListView. A letter header appears
 * above the first person of each letter. Unless single mode is on, each row also has a selection
 * indicator read from a shared id-to-boolean map. getView gets the row's first-letter character
 * from getSectionForPosition and compares its own position with getPositionForSection to decide
 * whether to show the header. updateListView and setSelectMap redraw at once, while setSingle only
 * takes effect on the next redraw.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.oa.bean.NewRosterPeopleSortModel;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.utils.NameShowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectPeopleSortAdapter2 extends BaseAdapter implements SectionIndexer {
    private boolean isSingle = false;
    private Context mContext;
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    private boolean mAuthVisibleAuth = false;
    /**
     * Keys are the person id turned into a string, as in "" + item.id. The map is shared by
     * reference with whoever calls setSelectMap or getSelectMap.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public Map<String, Boolean> getSelectMap() {
        return selectMap;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes made through either
     * reference show up on the next redraw.
     */
    public void setSelectMap(Map<String, Boolean> selectMap) {
        this.selectMap = selectMap;
        notifyDataSetChanged();
    }

    public void setAuthVisibleAuth(boolean authVisibleAuth) {
        this.mAuthVisibleAuth = authVisibleAuth;
    }

    /**
     * Returns the adapter's own list, so changes to it change what the rows show once the adapter
     * is notified.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }

    /**
     * Copies the elements of the given list into the adapter's own list. A null or empty argument
     * leaves the adapter with no rows.
     */
    public SelectPeopleSortAdapter2(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        super();
        this.mContext = mContext;
        if (this.mList != null && this.mList.size() > 0) {
            this.mList.clear();
        }
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
    }

    /**
     * Replaces the whole contents with the elements of the given list and then redraws. Passing
     * null or an empty list empties the adapter.
     */
    public void updateListView(ArrayList<NewRosterPeopleSortModel> list) {
        if (this.mList != null && this.mList.size() > 0) {
            this.mList.clear();
        }
        if (list != null && list.size() > 0) {
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public NewRosterPeopleSortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up the child views only for a new row. A recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.oa_item_contact_list2, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.latter = (TextView) convertView.findViewById(R.id.item_letter);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.auth = (TextView) convertView.findViewById(R.id.item_auth);
            holder.selectBtn = (ImageView) convertView.findViewById(R.id.selectBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewRosterPeopleSortModel item = getItem(position);
        OAImageLoader.displayImage(item.avatar, holder.avatar);
        // The section is the int value of the row's first letter character.
        final int section = getSectionForPosition(position);
        //按照字母分组 获得首字母的position
        if (position == getPositionForSection(section)) {
            holder.latter.setVisibility(View.VISIBLE);
            holder.latter.setText(item.letter);
            holder.latter.setBackgroundResource(R.color.windows_color);
        } else {
            holder.latter.setVisibility(View.GONE);
        }
        if (isSingle) {
            holder.selectBtn.setVisibility(View.GONE);
        } else {
            holder.selectBtn.setVisibility(View.VISIBLE);
            // In multi-select mode every listed id needs an entry in selectMap. A missing key
            // yields null, and unboxing null throws NullPointerException.
            if (selectMap.get("" + item.id)) {
                holder.selectBtn.setSelected(true);
            } else {
                holder.selectBtn.setSelected(false);
            }
        }
        holder.name.setText(NameShowUtil.showRosterOthersName(item.name, item.nickname));
        // The auth text is hidden on every row, whatever the setAuthVisibleAuth value.
        holder.auth.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
        ImageView avatar;
        TextView latter;
        TextView name;
        TextView auth;
        ImageView selectBtn;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Scans from the top and returns the first row whose upper-cased first letter equals the
     * section code, or -1 if none matches. Every letter must be non-empty, or charAt(0) throws.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first character of the row's letter as an int, without upper-casing it.
     */
    @Override
    public int getSectionForPosition(int position) {
        return mList.get(position).letter.charAt(0);
    }
}
