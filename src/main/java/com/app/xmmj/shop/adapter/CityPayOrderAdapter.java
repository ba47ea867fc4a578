/*
 * Shows one row per store in an order being paid for. Each row has the store name, the total count
 * of items bought from that store, and the store's pay amount.
 */
package com.app.xmmj.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.xmmj.R;
import com.app.xmmj.city.bean.StoreOrderList;

import java.math.BigDecimal;

public class CityPayOrderAdapter extends BaseAbsAdapter<StoreOrderList>
{

    public CityPayOrderAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        StoreOrderList list = getItem(position);
        Holder holder = null;
        if (null == convertView)
        {
            convertView = mInflater.inflate(R.layout.order_detail_item, null);
            holder = new Holder();
            holder.storeNameTv = (TextView) convertView.findViewById(R.id.store_name_tv);
            holder.buyNumTv = (TextView) convertView.findViewById(R.id.buy_num_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        String storeName;

        // An empty or missing store name shows as blank, so a recycled row never keeps the
        // previous store's name.
        if (!TextUtils.isEmpty(list.store_name))
        {
            storeName = list.store_name;
        }
        else
        {
            storeName = "";

        }

        holder.storeNameTv.setText(storeName);

        int buyNum = 0;

        BigDecimal totalMoney = new BigDecimal(0);

        // The count adds goods_num over all goods in the store. For example, items with 2 and 3
        // show 5. If the goods list is empty, 0 is shown.
        if (!CollectionUtil.isEmpty(list.goods_list))
        {

            int size = list.goods_list.size();

            for (int i = 0; i < size; i++)
            {
                com.app.xmmj.shop.bean.Goods gs = list.goods_list.get(i);

                buyNum += gs.goods_num;
            }

        }

        holder.buyNumTv.setText(buyNum + "");

        // Shows the server's total_pay_amount as it is, prefixed with ¥, rather than working it
        // out from the goods.
        holder.moneyTv.setText("¥" + list.total_pay_amount);

        return convertView;
    }

    private class Holder
    {
        private TextView storeNameTv;
        private TextView buyNumTv;
        private TextView moneyTv;
    }
}
