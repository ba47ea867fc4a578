/*
 * Shows a list of plain strings, one per row in a single text view, and reuses inflated rows
 * through a ViewHolder kept in the tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class OAManageAdapter extends BaseAbsAdapter<String> {
    public OAManageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row layout is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_manage, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty string item is shown as an empty string.
        holder.name.setText(TextUtils.isEmpty(getItem(position)) ? "" : getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
    }
}
