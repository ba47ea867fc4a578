/*
 * Builds one row per order from its own fields and its goods list.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.app.xmmj.shop.bean.Order;

/**
 * 我的订单：每行一张订单，店名、订单号与商品件数、状态与实付金额。
 */
public class MyOrderAdapter extends TopRowAdapter<Order> {

    public MyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, Order order, int position) {
        String image = order.image;
        // An order without its own image shows the picture of its first goods item.
        if (TextUtils.isEmpty(image) && order.goods != null && !order.goods.isEmpty()) {
            image = order.goods.get(0).goods_pic;
        }
        showImage(row, image);
        setText(row.titleTv, order.store_name);
        int goodsNum = 0;
        if (order.goods != null) {
            for (int i = 0; i < order.goods.size(); i++) {
                // Sums quantities, not lines: two goods with 2 and 3 pieces give 共5件商品.
                goodsNum += order.goods.get(i).goods_num;
            }
        }
        setText(row.subTv, (TextUtils.isEmpty(order.order_sn) ? "" : "订单号：" + order.order_sn + "  ")
                + "共" + goodsNum + "件商品");
        // The paid amount wins. order_amount shows only when pay_amount is empty, so an unpaid
        // order shows its order total.
        String amount = TextUtils.isEmpty(order.pay_amount) ? order.order_amount : order.pay_amount;
        setText(row.rightTv, (TextUtils.isEmpty(order.state_desc) ? "" : order.state_desc + "\n")
                + (TextUtils.isEmpty(amount) ? "" : "¥" + amount));
    }
}
