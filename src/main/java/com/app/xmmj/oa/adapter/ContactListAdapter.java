/*
 * Shows CommunicationUser contacts in a list, each row with an avatar, a name, a real-name status
 * tag and a letter header that appears only where the first pinyin letter differs from the row
 * above. The constructor uses one list as both the displayed list and the filter source. MyFilter
 * builds a new subset of the source by name and publishResults makes it the displayed list.
 * getPositionForSection scans the displayed list for the first row with a given upper-cased
 * letter, so an index bar can jump there. Headers compare only adjacent rows, so each letter gets
 * a single header only when the list is grouped by that letter.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.xmmj.R;
import com.app.xmmj.bean.CommunicationUser;
import com.app.xmmj.oa.util.OAImageLoader;
import com.app.xmmj.widget.PingYinUtil;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer,Filterable {
    private LayoutInflater mInflater;
    /**
     * The list that getCount, getItem, getView and getPositionForSection read; it starts as the
     * constructor's list and is replaced by each filter result.
     */
    private ArrayList<CommunicationUser> mList;
    //完整列表，过滤时总是从这里筛选
    private ArrayList<CommunicationUser> mSourceList;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private MyFilter mFilter;
    private ArrayList<CommunicationUser> mFilterList;

    public ContactListAdapter(Context context,ArrayList<CommunicationUser> list) {
        // Both fields refer to the caller's list object; filtering only reads mSourceList and
        // fills new lists, so the source keeps every contact.
        this.mList = list;
        this.mSourceList = list;
        this.mInflater = LayoutInflater.from(context);
        mFilterList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public CommunicationUser getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflates a row only when there is no view to recycle, and keeps its child views in the
        // tag so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_contact_list, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.latter = (TextView) convertView.findViewById(R.id.item_letter);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.auth = (TextView) convertView.findViewById(R.id.item_auth);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        CommunicationUser user = getItem(position);
        OAImageLoader.displayImage(user.getHeadUrl(), holder.avatar);

        // The letter is "#" for an empty name; otherwise it is the first character
        // PingYinUtil.converterToFirstSpell returns, so that string must not be empty; if it
        // returns "zs", the letter is "z".
        String target = "#";
        boolean empty = TextUtils.isEmpty(user.getUserName());
        if (!empty) {
            String pinyin = PingYinUtil.converterToFirstSpell(user.getUserName());
            target = pinyin.substring(0, 1);
        }

        //当前首字母
        if (position == 0) {
            holder.latter.setVisibility(View.VISIBLE);
            holder.latter.setText(target);
        } else {
            // The previous row's letter is derived the same way; with letters "a", "a", "b" on
            // rows 0 to 2, only rows 0 and 2 show a header.
            CommunicationUser beforeUser = getItem(position - 1);
            String before = "#";
            empty = TextUtils.isEmpty(beforeUser.getUserName());
            if (!empty) {
                String beforePinyin = PingYinUtil.converterToFirstSpell(beforeUser.getUserName());
                before = beforePinyin.substring(0, 1);
            }

            // This comparison is case-sensitive, while getPositionForSection upper-cases the
            // letter.
            if (target.equals(before)) {
                holder.latter.setVisibility(View.GONE);
            } else {
                holder.latter.setVisibility(View.VISIBLE);
                holder.latter.setText(target);
            }
        }

        holder.name.setText(user.getUserName());
        // Auth "1" shows 已实名 on blue and "0", "2" or "3" show 未实名 on gray; any other value, null
        // included, sets neither, so the tag keeps what the recycled view last showed.
        if ("1".equals(user.getAuth())) {
            holder.auth.setText("已实名");
            holder.auth.setBackgroundResource(R.drawable.oa_btn_blue_normal);
        } else if ("0".equals(user.getAuth()) || "2".equals(user.getAuth()) || "3".equals(user.getAuth())) {
            holder.auth.setText("未实名");
            holder.auth.setBackgroundResource(R.drawable.oa_btn_deepgray_normal);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView latter;
        private TextView name;
        private TextView auth;
    }
    
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // mFilterList is a new list on each run. It is filled and then
            // handed out as the result.
            mFilterList = new ArrayList<>();
            // Surrounding spaces are trimmed, and a constraint that is empty after trimming
            // restores every source contact.
            String text = constraint.toString().trim();
            if (TextUtils.isEmpty(text)) {
                mFilterList.addAll(mSourceList);
            } else {
                for (CommunicationUser user : mSourceList) {
                    if (user != null) {
                        // The match is a case-sensitive substring test on the user name; null
                        // entries and empty names are skipped.
                        if (!TextUtils.isEmpty(user.getUserName()) && user.getUserName().contains(text)) {
                            mFilterList.add(user);
                        }
                    }
                }
            }
            result.values = mFilterList;
            result.count = mFilterList.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // mList now points at this run's mFilterList; the next run builds a separate list.
            mList = (ArrayList<CommunicationUser>) results.values;
            // A non-empty result redraws the rows, and an empty one marks the data set invalid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * section_code is compared with the letter's char code; 66 matches a row whose letter is "b",
     * because "b" upper-cases to 'B'. With no match, 0 is returned, which is the first row.
     */
    @Override
    public int getPositionForSection(int section_code) {
        for (int i = 0; i < mList.size(); i++) {
            CommunicationUser user = mList.get(i);

            String c = "#";
            boolean empty = TextUtils.isEmpty(user.getUserName());
            if (!empty) {
                String pinyin = PingYinUtil.converterToFirstSpell(user.getUserName());
                c = pinyin.substring(0, 1);
            }

            if (c.toUpperCase().charAt(0) == section_code) {
                return i;
            }
        }
        return 0;
    }
}
