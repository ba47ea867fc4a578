/* Stand-in for RongCloud (io.rong): the rows of a conversation list: title, latest message, unread mark. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> items = new ArrayList<UIConversation>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public UIConversation getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView[] texts = new TextView[3];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = new TextView(context);
            row.addView(texts[i]);
        }
        row.setTag(texts);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        TextView[] texts = (TextView[]) v.getTag();
        texts[0].setText(data.getUIConversationTitle());
        texts[1].setText(data.getConversationContent());
        int unread = data.getUnReadMessageCount();
        if (unread == 0) {
            texts[2].setText("");
        } else if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
            texts[2].setText("●");
        } else {
            texts[2].setText(String.valueOf(unread));
        }
    }
}
