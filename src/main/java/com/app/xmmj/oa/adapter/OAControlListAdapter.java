/*
 * Displays a list of strings, one per row, each in the single TextView of the control list item
 * layout, reusing rows through a view-holder.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

public class OAControlListAdapter extends BaseAbsAdapter<String> {

    public OAControlListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_control_list, null);
            holder.controlCreateTv = (TextView) convertView.findViewById(R.id.control_create_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row text is the raw string at this position.
        holder.controlCreateTv.setText(getItem(i));
        return convertView;
    }

    private class ViewHolder {
        private TextView controlCreateTv;
    }

}
