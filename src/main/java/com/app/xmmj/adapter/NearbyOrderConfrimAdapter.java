package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.shop.bean.Goods;

/**
 * 确认订单：所点的菜品或商品，名称、数量和单价。
 */
public class NearbyOrderConfrimAdapter extends TopRowAdapter<Goods> {

    public NearbyOrderConfrimAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, Goods goods, int position) {
        setText(row.titleTv, goods.goods_name);
        setText(row.subTv, "x" + goods.goods_num);
        // A null price leaves the right text empty and hidden. The count shows as "x" plus
        // goods_num, for example "x2".
        setText(row.rightTv, goods.goods_price == null ? null : "¥" + goods.goods_price.toPlainString());
    }
}
