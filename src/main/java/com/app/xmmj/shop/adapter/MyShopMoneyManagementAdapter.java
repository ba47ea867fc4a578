/*
 * Renders shop bill records as rows with a title, order number, payment time and signed amount. It
 * is built on the library BaseAbsAdapter, which supplies getItem and mInflater. A type of "0" is
 * shown as an order expense with a minus sign, and any other non-null type as income with a plus
 * sign.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.shop.bean.MyShopBill;

public class MyShopMoneyManagementAdapter extends BaseAbsAdapter<MyShopBill> {

    public MyShopMoneyManagementAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyShopBill item = getItem(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.money_management_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.orderNumberTv = (TextView) convertView.findViewById(R.id.order_number_tv);
            holder.orderTimeTv = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderMoneyTv = (TextView) convertView.findViewById(R.id.order_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A null item returns the row with its views as inflated or as last bound.
        if (item == null) {
            return convertView;
        }
        // With a null type neither the title nor the amount is set. Otherwise type "0" and amount
        // "12.50" give "-12.50", while type "1" gives "+12.50".
        if (item.type != null) {
            if (item.type.equals("0")) {
                holder.nameTv.setText("订单支出");
                holder.orderMoneyTv.setText("-" + item.amount);
            } else {
                holder.nameTv.setText("订单收入");
                holder.orderMoneyTv.setText("+" + item.amount);
            }
        }
        // Order number and time are set for every non-null item, whatever its type.
        holder.orderNumberTv.setText(item.order_sn);
        holder.orderTimeTv.setText(item.pay_time);


        return convertView;
    }

    private class Holder {
        private TextView nameTv;        //标题
        private TextView orderNumberTv; //订单编号
        private TextView orderTimeTv;   //下单时间
        private TextView orderMoneyTv;  //订单金额

    }

}
