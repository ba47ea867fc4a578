/*
 * Fills each shared top row of a shop's goods list with the picture, the name, a stock and sales
 * line, and the price. TopRowAdapter hides every view before bindRow runs.
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.shop.bean.Goods;

/**
 * 店铺的商品（出售中、仓库中）：图片、名称、库存与销量、价格。
 */
public class MyShopOnOfferGoodsAdapter extends TopRowAdapter<Goods> {

    public MyShopOnOfferGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, Goods goods, int position) {
        showImage(row, goods.goods_pic);
        setText(row.titleTv, goods.goods_name);
        setText(row.subTv, "库存" + goods.storage + "  销量" + goods.salenum);
        // A null price passes null to setText, which hides the price view instead of showing a
        // bare "¥".
        setText(row.rightTv, goods.goods_price == null ? null : "¥" + goods.goods_price.toPlainString());
    }
}
