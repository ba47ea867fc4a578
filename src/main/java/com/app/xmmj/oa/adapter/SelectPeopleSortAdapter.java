/*
 * Shows a letter-sorted contact list. Each row has an avatar, the display name from
 * NameShowUtil.showOthersName and an optional real-name label. A letter header appears only on the
 * first row of each letter group. SectionIndexer is implemented with section numbers equal to the
 * character code of the first character of letter. getView uses getSectionForPosition and
 * getPositionForSection together to decide whether a row starts a new group. The adapter keeps its
 * own list and copies callers' contents into it.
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

public class SelectPeopleSortAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * This list object is kept for the adapter's whole life, and only its contents change.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    /**
     * Controls whether the real-name label is shown. It defaults to hidden.
     */
    private boolean mAuthVisibleAuth = false;

    /**
     * A null or empty input leaves the adapter with an empty list.
     */
    public SelectPeopleSortAdapter(Context context, ArrayList<NewRosterPeopleSortModel> list) {
        this.mContext = context;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    public void setAuthVisibleAuth(boolean authVisibleAuth) {
        this.mAuthVisibleAuth = authVisibleAuth;
    }

    /**
     * Returns the internal list itself, so a caller that changes it changes what is displayed
     * without a notifyDataSetChanged call.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }

    /**
     * Replaces the contents in place. A null or empty argument clears the list.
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public NewRosterPeopleSortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.oa_item_contact_list, null);
            h.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            h.latter = (TextView) convertView.findViewById(R.id.item_letter);
            h.name = (TextView) convertView.findViewById(R.id.item_name);
            h.auth = (TextView) convertView.findViewById(R.id.item_auth);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        NewRosterPeopleSortModel bean = getItem(position);
        OAImageLoader.displayImage(bean.avatar, h.avatar);
        // Example: for letters A, A, B, row 0 has section 65, and the first row with section 65 is
        // row 0, so the header is shown. Row 1 also has section 65, but the first matching row is
        // 0, so the header is hidden. Row 2 has section 66 and is the first such row, so its
        // header is shown.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            h.latter.setVisibility(View.VISIBLE);
            h.latter.setText(bean.letter);
            h.latter.setBackgroundResource(R.color.windows_color);
        } else {
            h.latter.setVisibility(View.GONE);
        }
        h.name.setText(NameShowUtil.showOthersName(
                bean.name, bean.nickname));
        if (mAuthVisibleAuth) {
            h.auth.setVisibility(View.VISIBLE);
            // An auth value of exactly "1" shows the first label on a blue background. Anything
            // else shows the second label on a dark gray background.
            if ("1".equals(bean.auth)) {
                h.auth.setText("已实名");
                h.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
            } else {
                h.auth.setText("未实名");
                h.auth.setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
            }
        } else {
            h.auth.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Scans from the top for the first row whose uppercased first letter character equals the
     * section, and returns -1 if there is none. Every letter must be non-null and non-empty, or
     * charAt throws.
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

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character of letter as its int code, unchanged in case.
        return mList.get(position).letter.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        ImageView avatar;
        TextView latter;
        TextView name;
        TextView auth;
    }
}
