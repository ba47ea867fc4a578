package com.app.xmmj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * Conversation list adapter that changes how discussion-group conversations show unread counts
 * before the usual binding runs.
 */
public class SubConversationListAdapterEx extends SubConversationListAdapter {

    /**
     * 构造函数
     *
     * @param context 应用上下文。
     */
    public SubConversationListAdapterEx(Context context) {
        super(context);

    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        //处理讨论组会话列表未读数显示
        final Conversation.ConversationType conversationType = data.getConversationType();
        // Discussion groups are switched to REMIND_ONLY, so their unread count is shown as a
        // reminder and not as a number.
        if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
