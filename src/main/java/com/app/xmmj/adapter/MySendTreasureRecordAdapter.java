/*
 * Binds each buried treasure: the message as title, the count and time below, and the amount with
 * 元 on the right. Example: number 3 and a time give "3个  " followed by the time; a null part is
 * left out.
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.bean.DiscoverTreasureRecordBean;

/**
 * 我埋下的宝藏：留言、个数与时间、金额。
 */
public class MySendTreasureRecordAdapter extends TopRowAdapter<DiscoverTreasureRecordBean.TreasureOutBean> {

    public MySendTreasureRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, DiscoverTreasureRecordBean.TreasureOutBean bean, int position) {
        setText(row.titleTv, bean.getMsg());
        setText(row.subTv, (bean.getNumber() == null ? "" : bean.getNumber() + "个  ")
                + (bean.getTime() == null ? "" : bean.getTime()));
        setText(row.rightTv, bean.getAmount() == null ? null : bean.getAmount() + "元");
    }
}
