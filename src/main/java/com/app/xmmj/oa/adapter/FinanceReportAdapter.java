/*
 * Binds yearly report groups. Each row shows a year and an embedded non-scrolling list of that
 * year's monthly reports, filled by a fresh FinanceReportItemAdapter on every bind. Tapping a
 * month opens OAFinanceReportDetailActivity with that month's id, year and month as extras.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.activity.OAFinanceReportDetailActivity;
import com.app.xmmj.oa.bean.FinanceReportListBean;
import com.app.xmmj.widget.UnScrollListView;

public class FinanceReportAdapter extends BaseAbsAdapter<FinanceReportListBean> {
    public FinanceReportAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.finance_report_adapter, null);
            holder.reportLv = (UnScrollListView) convertView.findViewById(R.id.reportLv);
            holder.datetv = (TextView) convertView.findViewById(R.id.dateTv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read after the holder is settled, so the same lookup serves both new and
        // recycled rows.
        FinanceReportListBean financeObj = getItem(position);
        // A new inner adapter on each bind keeps a recycled row from showing the previous year's
        // months. It is final so the click listener can read from it.
        final FinanceReportItemAdapter financeReportItemAdapter = new FinanceReportItemAdapter(mContext);
        holder.reportLv.setAdapter(financeReportItemAdapter);
        financeReportItemAdapter.setDataSource(financeObj.getData());
        holder.datetv.setText(financeObj.getYear_id() + "年");

        // The listener's position is the index within the inner month list and shadows the outer
        // row position. The clicked month's data is read from the inner adapter, not the outer
        // list.
        holder.reportLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FinanceReportListBean.DataBean financeObj = financeReportItemAdapter.getItem(position);
                Intent intent = new Intent(mContext,OAFinanceReportDetailActivity.class);
                intent.putExtra("extra:id",financeObj.getId());
                // The detail asks for the report by its year and month.
                intent.putExtra("extra:finace_year", financeObj.getYear_id());
                intent.putExtra("extra:finace_month", financeObj.getMouth_id());
                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions and change when groups are added or removed.
        return position;
    }

    private class ViewHolder {
        private TextView datetv;
        private UnScrollListView reportLv;
    }
}
