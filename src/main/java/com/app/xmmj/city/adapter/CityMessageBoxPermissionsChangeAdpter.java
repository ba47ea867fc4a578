/*
 * Shows permission-change records as rows holding the dynamic text and a time that OATimeUtils
 * formats with the pattern yyyy-MM-dd HH:mm:ss. Rows are reused through a ViewHolder kept in the
 * view tag.
 */
package com.app.xmmj.city.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAPermissionDynamicBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 消息盒子  权限变更 adpter
 */
public class CityMessageBoxPermissionsChangeAdpter extends BaseAbsAdapter<OAPermissionDynamicBean> {

    public CityMessageBoxPermissionsChangeAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.city_message_box_permissions_change_item, null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.permission_content_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OAPermissionDynamicBean news = getItem(position);
        // A null record returns the row as inflated or as last bound.
        if (news == null) return convertView;
        // An empty or null dynamic string is shown as blank rather than passed to the TextView.
        viewHolder.contentTv.setText(TextUtils.isEmpty(news.dynamic) ? "" : news.dynamic);
        // Concatenating with an empty string turns the time field into the text form that getTime
        // takes before it formats it.
        viewHolder.timeTv.setText(OATimeUtils.getTime(news.time + "", "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private class ViewHolder{
        private TextView timeTv, contentTv;
    }
}
