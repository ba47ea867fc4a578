/*
 * Shows a list of members, each row with an avatar, a name and a checkbox, and keeps the checked
 * state in a Boolean vector that runs parallel to the data list. setDataSource rebuilds the vector
 * with every flag false, setState flips one flag, and getView reads the flags back into the
 * checkboxes. getIdState then splits the rows into a comma-joined string of checked member ids and
 * a list of the unchecked items, which getFixlist returns. setDataSource has to run before
 * getView, setState or getIdState, because the vector is created there.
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
import com.app.xmmj.oa.bean.OALogIndexBean;
import com.app.xmmj.oa.util.OAImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OALogDeleteAttentionAdapter extends BaseAbsAdapter<OALogIndexBean> {

    /**
     * One selection flag per data item, at the same index; it is rebuilt as all false on each
     * setDataSource call.
     */
    private Vector<Boolean> vector;

    public OALogDeleteAttentionAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the unchecked items from the most recent getIdState call; it is null until getIdState
     * has run once.
     */
    private List<OALogIndexBean> fixlist;

    @Override
    public void setDataSource(List<OALogIndexBean> dataSource) {
        super.setDataSource(dataSource);
        // The existing vector is cleared and reused, so flags from an earlier data set never carry
        // over.
        if (vector == null) {
            vector = new Vector<>();
        } else {
            vector.clear();
        }
        // A null or empty source leaves the vector empty.
        if (dataSource != null && dataSource.size() > 0) {
            for (int i = 0; i < dataSource.size(); i++) {
                vector.add(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_permission_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.select = (CheckBox) convertView.findViewById(R.id.item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.select.setVisibility(View.VISIBLE);
        // The checkbox is always set from the vector, so a recycled row never keeps the previous
        // row's check mark.
        holder.select.setChecked(vector.elementAt(position));
        OALogIndexBean item = getItem(position);
        holder.name.setText(TextUtils.isEmpty(item.member_name) ? "" : item.member_name);
        OAImageLoader.displayImage(item.avatar, holder.avatar);
        return convertView;
    }

    /**
     * Example: flags [true, false, true] over member ids 5, 8, 9 return "5,9", and fixlist holds
     * only the item with id 8. With nothing checked it returns "", but fixlist is still rebuilt
     * and then holds every item.
     */
    public String getIdState() {
        String ids = "";
        StringBuilder builder = new StringBuilder();
        fixlist = new ArrayList<>();
        for (int i = 0; i < vector.size(); i++) {
            if (vector.elementAt(i)) {
                builder.append(getDataSource().get(i).member_id).append(",");
            } else {
                fixlist.add(getDataSource().get(i));
            }
        }
        if (builder.length() < 1) {
            return "";
        }
        // Drops the trailing comma left by the last append.
        ids = builder.substring(0, builder.length() - 1).toString().trim();
        return ids;
    }

    public List<OALogIndexBean> getFixlist() {
        return fixlist;
    }

    /**
     * Toggles the flag at position and redraws; position must be within the current data size.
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
