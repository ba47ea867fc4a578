/*
 * Binds only the class name gc_name into the row's title; bindRow sets no image and no other text.
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.bean.GoodsClass;

/**
 * 发布商品时选择的商品分类：分类名。
 */
public class MyShopAddGoodsCheckAdapter extends TopRowAdapter<GoodsClass> {

    public MyShopAddGoodsCheckAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, GoodsClass goodsClass, int position) {
        setText(row.titleTv, goodsClass.gc_name);
    }
}
