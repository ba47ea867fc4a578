/*
 * Fills each shared top row with one balance entry: the description as the title, the time under
 * it, and the amount plus the resulting balance on the right.
 */
package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.bean.CashDeal;

/**
 * 余额明细：说明、时间、金额和之后的余额。
 */
public class MyWalletBalanceAdapter extends TopRowAdapter<CashDeal> {

    public MyWalletBalanceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, CashDeal deal, int position) {
        setText(row.titleTv, deal.description);
        setText(row.subTv, deal.time);
        // Either part may be null. With both null the text is empty and setText hides the view.
        // For example, amount "-5" and balance "20" give "-5", a newline, then "余额20".
        setText(row.rightTv, (deal.amount == null ? "" : deal.amount)
                + (deal.balance == null ? "" : "\n余额" + deal.balance));
    }
}
