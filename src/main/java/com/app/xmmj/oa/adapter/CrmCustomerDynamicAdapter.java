/*
 * Binds each CrmCustormerDynamicBean to an item_crm_business_dynamic row, showing its content as
 * the title and its time as yyyy.MM.dd HH:mm through OATimeUtils.getTime; the items and mInflater
 * come from BaseAbsAdapter.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.CrmCustormerDynamicBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 客户适配器
 */

public class CrmCustomerDynamicAdapter extends BaseAbsAdapter<CrmCustormerDynamicBean> {

    public CrmCustomerDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CrmCustormerDynamicBean item = getItem(position);
        // A row is inflated only when none can be recycled; its two TextViews are kept in the tag
        // so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_business_dynamic, null);

            holder.titletv = (TextView) convertView.findViewById(R.id.crm_dynamic_title);
            holder.timetv = (TextView) convertView.findViewById(R.id.crm_dynamic_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titletv.setText(item.getContent());
        holder.timetv.setText(OATimeUtils.getTime(item.getTime(), "yyyy.MM.dd HH:mm"));
        return convertView;
    }

    private class ViewHolder {
        private TextView titletv, timetv;
    }
}
