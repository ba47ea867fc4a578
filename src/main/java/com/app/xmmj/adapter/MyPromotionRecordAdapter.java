/*
 * Shows the phone number as title and regtime below it. The right column reads 会员 plus viptime, or
 * gets null when viptime is empty.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.app.xmmj.bean.PromotionRecord;

/**
 * 推广记录：被推广人的手机号、注册（或付款）时间和开通会员的时间。
 */
public class MyPromotionRecordAdapter extends TopRowAdapter<PromotionRecord> {

    public MyPromotionRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, PromotionRecord record, int position) {
        setText(row.titleTv, record.phone);
        setText(row.subTv, record.regtime);
        setText(row.rightTv, TextUtils.isEmpty(record.viptime) ? null : "会员 " + record.viptime);
    }
}
