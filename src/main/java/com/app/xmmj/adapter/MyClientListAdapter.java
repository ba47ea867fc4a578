package com.app.xmmj.adapter;

import android.content.Context;

import com.app.xmmj.bean.UserInfo;

/**
 * 客户列表：客户头像和姓名。
 */
public class MyClientListAdapter extends TopRowAdapter<UserInfo> {

    public MyClientListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, UserInfo info, int position) {
        // Shows the client's avatar and their name in the row's title.
        showImage(row, info.avatar);
        setText(row.titleTv, info.name);
    }
}
