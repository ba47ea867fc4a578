/*
 * Shows each OAApproveDetailBean as one list row whose single text view holds all strings of the
 * bean's data list, one per line. A new row's text view is looked up once and kept in a ViewHolder
 * tag for reuse by recycled rows.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveDetailBean;

public class OAApproveDataAdapter extends BaseAbsAdapter<OAApproveDetailBean> {

    public OAApproveDataAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OAApproveDetailBean oaInfo = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_manage, null);
            holder.data = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every entry of data is shown on its own line; an empty list clears the recycled text.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < oaInfo.data.size(); i++) {
            // The break goes before every entry but the first, so ["a", "b"] becomes "a\nb" with
            // no leading or trailing line break.
            if (i > 0) {
                text.append('\n');
            }
            text.append(oaInfo.data.get(i));
        }
        // Text is set on every bind, so a recycled row never keeps the previous bean's lines.
        holder.data.setText(text);
        return convertView;
    }

    private class ViewHolder {
        private TextView data;
    }
}
