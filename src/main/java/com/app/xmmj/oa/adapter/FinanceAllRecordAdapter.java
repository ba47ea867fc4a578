/*
 * Shows receivable or payable log entries, each row with a title, an optional second line of
 * content and a time formatted by OATimeUtils.getTime3 as yyyy-MM-dd HH:mm. Items and mInflater
 * come from BaseAbsAdapter.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinaceRecordLogBean;
import com.app.xmmj.oa.util.OATimeUtils;

/**
 * 应收/应付记录适配器
 */

public class FinanceAllRecordAdapter extends BaseAbsAdapter<FinaceRecordLogBean> {

    public FinanceAllRecordAdapter(Context context) {
        super(context);
    }


    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not follow an entry when rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none can be recycled, and its three TextViews are kept in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.finance_record_all_adapter, null);

            holder.content = (TextView) convertView.findViewById(R.id.content_tv);
            holder.othercontent = (TextView) convertView.findViewById(R.id.otheContent);
            holder.timetv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FinaceRecordLogBean item = getItem(position);
        holder.content.setText(item.getTitle());
        holder.othercontent.setText(item.getContent());
        // The content line is hidden when the content is empty and shown otherwise; visibility is
        // reset on every bind because recycled rows keep the last state.
        holder.othercontent.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        holder.timetv.setText(OATimeUtils.getTime3(item.getTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }


    private class ViewHolder {
        private TextView content, othercontent, timetv;
    }
}
