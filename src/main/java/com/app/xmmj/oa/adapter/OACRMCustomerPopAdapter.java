/*
 * Shows a list of strings as plain text rows, taking the data held by BaseAbsAdapter and reusing
 * row views through a cached holder.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;

import java.util.ArrayList;
import java.util.List;

public class OACRMCustomerPopAdapter extends BaseAbsAdapter<String> {

    private List<Integer> mIcons = new ArrayList<Integer>();

    public OACRMCustomerPopAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its text view cached in the tag only when no recycled view is
        // given.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_pop, null);
            holder.itemTv = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row's text comes from the base adapter's data source at this position, replacing
        // whatever a recycled row showed.
        List<String> items = getDataSource();
        holder.itemTv.setText(items.get(position));

        return convertView;
    }

    private class ViewHolder {

        private TextView itemTv;
    }
}
