/*
 * Binds record-log entries into rows showing the title and a minute-precision time formatted by
 * OATimeUtils.getTime3. Entries of type "2" also show an annex name taken from their content.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinaceRecordLogBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class FinanceReportRecordAdapter extends BaseAbsAdapter<FinaceRecordLogBean> {
    public FinanceReportRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.finance_report_record_adapter, null);
            // The holder's text field is bound to the dateItemTv view, which here holds the entry
            // title rather than a date.
            holder.text = (TextView) convertView.findViewById(R.id.dateItemTv);
            holder.timetv = (TextView) convertView.findViewById(R.id.dateitem_time_tv);
            holder.annextv = (TextView) convertView.findViewById(R.id.dataitem_annex_name);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FinaceRecordLogBean financebean = getItem(position);
        holder.text.setText(financebean.getTitle());
        holder.timetv.setText(OATimeUtils.getTime3(financebean.getTime(), "yyyy-MM-dd HH:mm"));
        // Only type "2" shows the annex line, but the text is set for every type. Visibility is
        // reset on each bind, so recycled rows never keep an earlier entry's annex.
        holder.annextv.setVisibility(financebean.getType().equals("2") ? View.VISIBLE : View.GONE);
        holder.annextv.setText(financebean.getContent());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView text;
        private TextView timetv;
        private TextView annextv;

    }
}
