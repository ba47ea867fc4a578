package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAApproveDetailBean;

/**
 * List adapter showing one text line per detail item.
 */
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
        // Each pass overwrites the same TextView, so only the last entry of data stays visible; an
        // empty list leaves the recycled text in place.
        for (int i = 0; i < oaInfo.data.size(); i++) {
            holder.data.setText(oaInfo.data.get(i));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView data;
    }
}
