/*
 * A list adapter for the per-day detail of a sign-in query, with one row per sign-in showing its
 * HH:mm time and location. Each call inflates a new row, so a field left unset for an empty value
 * keeps the layout's default text.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OASignQueryBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 签到查询详情列表
 */
public class OASignQueryDetailAdapter extends BaseAbsAdapter<OASignQueryBean.Dates> {


    public OASignQueryDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.oa_item_sign_query_detail, null);
        holder.time = (TextView) convertView.findViewById(R.id.item_time);
        holder.address = (TextView) convertView.findViewById(R.id.item_address);
        convertView.setTag(holder);

        OASignQueryBean.Dates bean = getItem(position);
        String createtime = bean.time;
        // The time is formatted only when non-empty, which keeps empty values away from
        // OATimeUtils.getTime.
        if (!TextUtils.isEmpty(createtime)) {
            holder.time.setText(OATimeUtils.getTime(createtime, "HH:mm"));
        }

        String address = bean.location;
        // An empty location leaves the address view untouched.
        if (!TextUtils.isEmpty(address)) {
            holder.address.setText(address);
        }
        return convertView;
    }


    private class ViewHolder {

        private TextView time;
        private TextView address;
    }

}
