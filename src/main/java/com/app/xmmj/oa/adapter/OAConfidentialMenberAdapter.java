/*
 * Shows members as rows with an avatar, a name and a checkbox, keeping a checked flag per position
 * in a Vector that runs parallel to the data. setDataSource resets every flag to unchecked and
 * setState toggles one flag. getState and getunselect turn the flags into comma-joined member id
 * strings. setDataSource must run before getView or the getters, because the vector is created
 * there.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAMemberListBean;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.List;
import java.util.Vector;

public class OAConfidentialMenberAdapter extends BaseAbsAdapter<OAMemberListBean> {
    /**
     * Checked flag per position; it has the same length as the data after setDataSource.
     */
    private Vector<Boolean> vector;

    public OAConfidentialMenberAdapter(Context context) {
        super(context);


    }

    @Override
    public void setDataSource(List<OAMemberListBean> lists) {
        super.setDataSource(lists);
        if (vector == null) {
            vector = new Vector<Boolean>();
        } else {
            vector.clear();
        }
        // Adds one false per item, so a new list always starts with nothing selected.
        for (int i = 0; i < lists.size(); i++) {
            vector.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.oa_item_permission_list, null);

            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.select.setVisibility(View.VISIBLE);
        // The checkbox mirrors the vector. Toggles go through setState, which redraws the list.
        holder.select.setChecked(vector.elementAt(position));
        final OAMemberListBean bean = getItem(position);
        holder.name.setText(TextUtils.isEmpty(bean.name)?"":bean.name);
        OAImageLoader.displayImage(bean.avatar, holder.avatar);

        return convertView;
    }


    /**
     * Joins the ids of checked positions. With ids a, b, c and flags true, false, true, the result
     * is "a,c". The trailing comma is cut off, and no selection gives "".
     */
    public String getState() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < vector.size(); i++) {

            if (vector.elementAt(i)) {
                result.append(getDataSource().get(i).id);
                result.append(",");
            }

        }
        if (result.length() < 1) {
            return "";
        }
        return result.substring(0, result.length() - 1).toString().trim();
    }
    /**
     * Works like getState but for unchecked positions, so the example above returns "b".
     */
    public String getunselect() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < vector.size(); i++) {

            if (!vector.elementAt(i)) {
                result.append(getDataSource().get(i).id);
                result.append(",");
            }

        }
        if (result.length() < 1) {
            return "";
        }
        return result.substring(0, result.length() - 1).toString().trim();
    }

    /**
     * Flips the flag at one position and refreshes the list.
     */
    public void setState(int position) {
        vector.setElementAt(!vector.elementAt(position), position);

        notifyDataSetChanged();
    }

    private class ViewHolder {
        private ImageView avatar;
        private TextView name;
        private CheckBox select;
    }

}
