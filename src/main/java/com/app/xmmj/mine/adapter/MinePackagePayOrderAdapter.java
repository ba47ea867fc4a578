/*
 * Binds each OrderPackageBean to an order detail row showing a store name, quantity and amount,
 * recycling rows through a Holder kept in the view tag.
 */
package com.app.xmmj.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.xmmj.R;
import com.app.xmmj.mine.bean.OrderPackageBean;

public class MinePackagePayOrderAdapter extends BaseAbsAdapter<OrderPackageBean> {

    public MinePackagePayOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderPackageBean bean = getItem(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.order_detail_item, null);
            holder.storeNameTv = (TextView) convertView.findViewById(R.id.store_name_tv);
            holder.buyNumTv = (TextView) convertView.findViewById(R.id.buy_num_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // The store name is the same fixed text for every row rather than a bean field.
        holder.storeNameTv.setText("示例商家");
        // Appending an empty string turns the number into text for setText.
        holder.buyNumTv.setText(bean.getNumber()+"");
        // The amount is shown as returned, prefixed with a yuan sign and without formatting.
        holder.moneyTv.setText("¥" + bean.getOrder_amount());


        return convertView;
    }

    private class Holder {
        private TextView storeNameTv; //店名
        private TextView buyNumTv;//购买数量
        private TextView moneyTv;//套餐金额
    }
}
