/*
 * Stand-in for RongCloud (io.rong): the messages of one conversation, oldest first. Each row shows
 * the sender's name above the view of the provider registered for the message's type (or its
 * summary as text when none is), on the right for sent messages and on the left for received ones.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> items = new ArrayList<UIMessage>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> messages) {
        items.clear();
        for (Message message : messages) {
            items.add(new UIMessage(message));
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public UIMessage getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return getItem(position).getMessage().getMessageId();
    }

    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new row for every position and never reuses convertView, unlike RongCloud's
        // message adapter, which recycles row views through its newView and bindView steps.
        UIMessage message = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 8, 24, 8);
        row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        TextView name = new TextView(context);
        UserInfo sender = RongContext.getInstance().getUserInfo(message.getSenderUserId());
        name.setText(sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId());
        row.addView(name);
        IContainerItemProvider.MessageProvider provider = provider(message);
        View body;
        if (provider != null) {
            body = provider.newView(context, row);
            provider.bindView(body, position, message.getMessage().getContent(), message);
        } else {
            TextView text = new TextView(context);
            text.setText(RongContext.getInstance().getContentSummary(message.getMessage().getContent()));
            body = text;
        }
        row.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public IContainerItemProvider.MessageProvider provider(UIMessage message) {
        return RongContext.getInstance().getMessageTemplate(message.getMessage().getContent().getClass());
    }
}
