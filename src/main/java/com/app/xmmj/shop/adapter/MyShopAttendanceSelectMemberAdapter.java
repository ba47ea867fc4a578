package com.app.xmmj.shop.adapter;

import android.content.Context;

/**
 * 签到规则选人列表: the same member rows with one checkbox each as the shop member picker
 * (multi-select, ticks kept in the caller's map).
 */
public class MyShopAttendanceSelectMemberAdapter extends MyShopManagerMemberAdapter {

    /**
     * Adds nothing: rows, ticks and selection all come from MyShopManagerMemberAdapter.
     */
    public MyShopAttendanceSelectMemberAdapter(Context context) {
        super(context);
    }
}
