/*
 * Binds one monthly report entry as a single label made of its year and month followed by "月份";
 * for example, month 5 shows "5月份" after the year.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinanceReportListBean;

public class FinanceReportItemAdapter extends BaseAbsAdapter<FinanceReportListBean.DataBean> {
    public FinanceReportItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.finance_report_item_adapter, null);
            holder.dateItemTv = (TextView) convertView.findViewById(R.id.dateItemTv);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read once the holder is settled, so new and recycled rows share the same
        // binding step.
        FinanceReportListBean.DataBean datebean = getItem(position);
        holder.dateItemTv.setText(datebean.getYear_id() + "年" + datebean.getMouth_id() + "月份");
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView dateItemTv;
    }
}
