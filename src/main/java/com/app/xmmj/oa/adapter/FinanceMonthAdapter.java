/*
 * Binds period summaries into rows. Each row has a period label chosen by the type set on the
 * adapter, a profit, loss or break-even badge with a matching color on the badge, side line and
 * total, and the expense, income and cash reserve amounts. The badge comes from comparing the
 * parsed expense and income amounts, so both must be numeric strings or Double.parseDouble throws
 * NumberFormatException. Call setType before the list is drawn, because each bind reads it.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinancialTotalMonthInfo;

public class FinanceMonthAdapter extends BaseAbsAdapter<FinancialTotalMonthInfo> {

    /**
     * Period kind for labels: 1 is month, 2 is quarter, 3 is half year, and any other value shows
     * the year alone. It starts at 0, so rows show year-only labels until setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public FinanceMonthAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FinancialTotalMonthInfo bean = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.finance_month_item, null);
            holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
            holder.financeContent = (TextView) convertView.findViewById(R.id.financeContent);

            holder.stateLine = convertView.findViewById(R.id.stateLine);
            holder.defray = (TextView) convertView.findViewById(R.id.defray);
            holder.income = (TextView) convertView.findViewById(R.id.income);
            holder.tvBalance = convertView.findViewById(R.id.tvBalance);
            holder.totalPrice = convertView.findViewById(R.id.totalPrice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == 1) {
            holder.dateTv.setText(bean.getYear_id() + "年" + bean.getMouth_id() + "月");
        } else if (type == 2) {
            holder.dateTv.setText(bean.getYear_id() + "年" + bean.getQuarter_id() + "季度");
        } else if (type == 3) {
            // half_year "1" is labelled the first half and any other non-empty value the second
            // half. An empty or null value leaves the label text as it was.
            if (!TextUtils.isEmpty(bean.getHalf_year())) {
                if (bean.getHalf_year().equals("1")) {
                    holder.dateTv.setText(bean.getYear_id() + "年上半年");
                } else {
                    holder.dateTv.setText(bean.getYear_id() + "年下半年");
                }
            }
        } else {
            holder.dateTv.setText(bean.getYear_id() + "年");
        }

        // Worked example: pay "120.5" and income "200" give pay < income, so the row shows the
        // profit badge in green with "+" before the total.
        double pay = Double.parseDouble(bean.getPay_amount());
        double income = Double.parseDouble(bean.getIncome_amount());
        if (pay < income) {
            holder.financeContent.setText("盈");
            holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.finace_green));
            holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.finace_green));
            holder.totalPrice.setText("+" + bean.getTotal() + "元");
            holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.finace_green));
        } else if (pay > income) {
            holder.financeContent.setText("亏");
            holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.red_txt));
            holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.red_txt));
            holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.red_txt));
            holder.totalPrice.setText(bean.getTotal() + "元");
        } else {
            holder.financeContent.setText("持平");
            holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
            holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.blue_txt));
            holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
            holder.totalPrice.setText("+" + bean.getTotal() + "元");
        }

        // These lines show the amount strings as stored in the bean, not the parsed doubles, so
        // their formatting is left unchanged.
        holder.defray.setText("支出：" + bean.getPay_amount() + "元");
        holder.income.setText("收入：" + bean.getIncome_amount() + "元");
        holder.tvBalance.setText("现金储备：" + bean.getOverall_balance() + "元");
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView dateTv, financeContent;
        private TextView defray, income;
        private TextView totalPrice;
        private View stateLine;
        private TextView tvBalance;
    }

}
