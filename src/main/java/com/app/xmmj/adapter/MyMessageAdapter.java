/*
 * Fills one row per message. The right column holds the time and, on a new line, the unread count.
 * Example: time 10:30 with msg_count 3 gives 10:30, a line break and 3条未读. An empty or "0" count
 * adds nothing, and an empty time leaves only the count line.
 */
package com.app.xmmj.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.app.xmmj.bean.MyMessage;

/**
 * 我的消息：发信人头像、标题与内容、时间和未读条数。
 */
public class MyMessageAdapter extends TopRowAdapter<MyMessage> {

    public MyMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindRow(Row row, MyMessage message, int position) {
        showImage(row, message.avatar);
        setText(row.titleTv, message.message_title);
        setText(row.subTv, message.message_body);
        String count = TextUtils.isEmpty(message.msg_count) || "0".equals(message.msg_count)
                ? "" : "\n" + message.msg_count + "条未读";
        setText(row.rightTv, (TextUtils.isEmpty(message.message_time) ? "" : message.message_time) + count);
    }
}
