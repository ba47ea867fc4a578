/*
 * Binds a letter-sorted list of roster people to rows with an avatar, a display name, a letter
 * header and, in multi-select mode, a check button whose state comes from an id-keyed map. It
 * keeps the same backing-list and section logic as the people sort adapter: a row shows its letter
 * header only when getPositionForSection, given the char code of that row's letter, returns the
 * row itself. The select map and single mode are set from outside and take effect at the next
 * redraw.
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

public class NewRosterPeopleSortAdapter2 extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    /**
     * When true, the check button is hidden on every row and selectMap is not read.
     */
    private boolean isSingle = false;

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Keyed by the item id as a string; the setter stores the caller's map itself, so the caller's
     * later changes show on the next redraw.
     */
    private Map<String,Boolean> selectMap = new HashMap<>();

    public void setSelectMap(Map<String, Boolean> selectMap) {
        this.selectMap = selectMap;
    }

    /**
     * 当前鉴权情况
     */
    private boolean mAuthVisibleAuth = false;

    public void setAuthVisibleAuth(boolean authVisibleAuth) {
        this.mAuthVisibleAuth = authVisibleAuth;
    }

    public NewRosterPeopleSortAdapter2(Context mContext, ArrayList<NewRosterPeopleSortModel> list) {
        this.mContext = mContext;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }
    /**
     * Returns the live list; edits to it need notifyDataSetChanged before they appear.
     */
    public ArrayList<NewRosterPeopleSortModel> getDatasource() {
        return mList;
    }

    /**
     * Null or empty input clears every row.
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
        ImageView selectBtn;
        TextView latter;
        TextView name;
        TextView auth;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_item_contact_list2, null);
            viewHolder.avatar = convertView.findViewById(R.id.item_avatar);
            viewHolder.latter = convertView.findViewById(R.id.item_letter);
            viewHolder.name = convertView.findViewById(R.id.item_name);
            viewHolder.auth = convertView.findViewById(R.id.item_auth);
            viewHolder.selectBtn = convertView.findViewById(R.id.selectBtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NewRosterPeopleSortModel item = getItem(position);

        // The item is used without a null check, so every position must hold a model.
        OAImageLoader.displayImage(item.avatar, viewHolder.avatar);
        //每个首字母分组的第一项显示字母标题
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.latter.setVisibility(View.VISIBLE);
            viewHolder.latter.setText(item.letter);
            viewHolder.latter.setBackgroundResource(R.color.windows_color);
        } else {
            viewHolder.latter.setVisibility(View.GONE);
        }
        viewHolder.name.setText(NameShowUtil.showRosterOthersName(item.name, item.nickname));

        viewHolder.auth.setVisibility(View.GONE);

        if (isSingle){
            viewHolder.selectBtn.setVisibility(View.GONE);
        }else {
            viewHolder.selectBtn.setVisibility(View.VISIBLE);
            // The map value is unboxed, so in multi-select mode every shown item's id must have an
            // entry; for example, id 7 is looked up under the key "7".
            if (selectMap.get(item.id+"")){
                viewHolder.selectBtn.setSelected(true);
            }else {
                viewHolder.selectBtn.setSelected(false);
            }

        }

        return convertView;
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan from row 0 on each call; returns -1 when no row's upper-cased first letter
     * equals the code.
     */
    public int getPositionForSection(int sectionIndex) {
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

        // Raw char code of the first character, so letter must be non-empty on every row.
        return mList.get(position).letter.charAt(0);
    }


}
