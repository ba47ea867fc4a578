/*
 * Binds archive log entries to rows showing who did what and when. Each row joins the member name
 * to the content and formats the timestamp with OATimeUtils. Rows are inflated once and reused
 * through a tagged holder.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.OAArchiveLogListBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 归档的相关记录
 */

public class OAArchiveRecordAdapter extends BaseAbsAdapter<OAArchiveLogListBean> {
    public OAArchiveRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        OAArchiveLogListBean bean;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_operation_record_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.contenttext = (TextView) convertView.findViewById(R.id.item_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bean = getItem(position);

        // Name and content are joined with no separator, so any spacing must come from the
        // content: for example, name "Admin" and content " archived" show "Admin archived".
        holder.text.setText(bean.getMember_name() + bean.getContent());

        // The pattern gives a four-digit year, month and day, then hours and minutes on a 24-hour
        // clock.
        holder.time.setText(OATimeUtils.getTime(bean.getTime(), "yyyy-MM-dd HH:mm"));


        return convertView;
    }

    private class ViewHolder {
        private TextView text;
        private TextView contenttext;
        private TextView time;
    }
}
