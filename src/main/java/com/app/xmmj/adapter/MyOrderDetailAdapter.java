/*
 * Binds each goods line: picture, name, quantity written as x plus the number, and the price
 * written with toPlainString after ¥. A null price passes null.
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.shop.bean.Goods;

/**
 * 订单详情里的商品：图片、名称、单价与数量。
 */
public class MyOrderDetailAdapter extends TopRowAdapter<Goods> {

    public MyOrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, Goods goods, int position) {
        showImage(row, goods.goods_pic);
        setText(row.titleTv, goods.goods_name);
        setText(row.subTv, "x" + goods.goods_num);
        setText(row.rightTv, goods.goods_price == null ? null : "¥" + goods.goods_price.toPlainString());
    }
}
