/*
 * Binds fee records into rows showing title, category, update time and a signed, colored amount,
 * reusing recycled rows through a ViewHolder stored in the view tag.
 */
package com.app.xmmj.oa.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.oa.bean.FinanceFeeBean;
import com.app.xmmj.oa.util.OATimeUtils;

public class FinanceFeeAdapter extends BaseAbsAdapter<FinanceFeeBean> {
    public FinanceFeeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FinanceFeeBean item = getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_finance_cost, null);
            holder.tvNameFee = convertView.findViewById(R.id.tvNameFee);
            holder.tvType = convertView.findViewById(R.id.tvType);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvMoney = convertView.findViewById(R.id.tvMoney);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvNameFee.setText(item.getTitle());
        // The category name is shown after a fixed label prefix, so a null name shows the text
        // "null" after it.
        holder.tvType.setText("类别：" + item.getCategory_name());
        holder.tvTime.setText(OATimeUtils.getTime(item.getUpdate_time(), "yyyy-MM-dd HH:mm:ss"));
        // Type "1" is income, shown as "+" plus amount in green. Any other type is an expense,
        // shown as "-" plus pay_amount in red; for example, pay_amount "30" gives "-30".
        if (item.getType().equals("1")) {
            holder.tvMoney.setText("+" + item.getAmount());
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.finace_green));
        } else {
            holder.tvMoney.setText("-" + item.getPay_amount());
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red_txt));
        }


        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids are not stable when the data changes.
        return position;
    }

    private class ViewHolder {
        private TextView tvNameFee, tvType, tvTime, tvMoney;

    }
}
