/*
 * Binds each record into a row: the burier's avatar, the nickname as title, the time below it, and
 * the amount with 元 on the right. A null amount passes null rather than the text "null元".
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.bean.DiscoverMyGetTreasureRecordBean;

/**
 * 我挖到的宝藏：埋宝人的头像和昵称、时间、金额。
 */
public class MyGetTreasureRecordAdapter extends TopRowAdapter<DiscoverMyGetTreasureRecordBean> {

    public MyGetTreasureRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, DiscoverMyGetTreasureRecordBean bean, int position) {
        showImage(row, bean.getAvatar());
        setText(row.titleTv, bean.getNickname());
        setText(row.subTv, bean.getTime());
        setText(row.rightTv, bean.getAmount() == null ? null : bean.getAmount() + "元");
    }
}
