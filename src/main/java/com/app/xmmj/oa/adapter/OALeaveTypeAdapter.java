/*
 * Lists leave type names as single text rows, one String from BaseAbsAdapter per row.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class OALeaveTypeAdapter extends BaseAbsAdapter<String> {


    public OALeaveTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when no recycled one is offered. Its TextView is kept in a
        // tagged holder so that later binds skip the findViewById call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_leave_type, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row text is the String at this position in the base adapter's data.
        holder.text.setText(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView text;
    }
}
