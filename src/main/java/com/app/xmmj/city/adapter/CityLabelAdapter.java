/*
 * Displays a list of plain strings as labels, one city_label_item row per string, reusing recycled
 * rows through a ViewHolder kept in the view tag.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class CityLabelAdapter extends BaseAbsAdapter<String> {

    public CityLabelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.city_label_item, null);
            holder.labelName = (TextView) convertView.findViewById(R.id.label_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item itself is the label text, so each string goes straight to the TextView with no
        // formatting.
        holder.labelName.setText(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView labelName;
    }
}
