/*
 * Stand-in for RongCloud (io.rong): the list of the signed-in user's conversations (those with
 * messages, or pinned), pinned first, then the most recent. Its URI
 * (rong://<package>/conversationlist?private=false&system=true..) names the types shown; "true"
 * gathers a type into one row that opens rong://<package>/subconversationlist?type=<type>. A tap
 * on any other row opens that chat.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected Uri mUri;
    protected ConversationListAdapter mAdapter;
    private ListView listView;

    private final Runnable observer = new Runnable() {
        public void run() {
            if (listView != null) {
                listView.post(new Runnable() {
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) {
            mAdapter = new ConversationListAdapter(getActivity());
        }
        listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageStore.get().addObserver(observer);
        refresh();
    }

    @Override
    public void onPause() {
        MessageStore.get().removeObserver(observer);
        super.onPause();
    }

    private void refresh() {
        RongContext context = RongContext.getInstance();
        Map<Conversation.ConversationType, UIConversation> gathered = new HashMap<Conversation.ConversationType, UIConversation>();
        Map<Conversation.ConversationType, Integer> unread = new HashMap<Conversation.ConversationType, Integer>();
        List<Conversation> conversations = MessageStore.get().getConversations();
        for (Conversation conversation : conversations) {
            Integer count = unread.get(conversation.getConversationType());
            unread.put(conversation.getConversationType(), (count == null ? 0 : count) + conversation.getUnreadMessageCount());
        }
        List<UIConversation> rows = new ArrayList<UIConversation>();
        for (Conversation conversation : conversations) {
            Conversation.ConversationType type = conversation.getConversationType();
            String mode = mUri == null ? "false" : mUri.getQueryParameter(type.getName());
            boolean empty = conversation.getMessages().isEmpty() && !conversation.isTop();
            if (mode == null || empty || gathered.containsKey(type)) {
                continue;
            }
            Message latest = conversation.getLatestMessage();
            CharSequence summary = latest == null ? "" : context.getContentSummary(latest.getContent());
            if ("true".equals(mode)) {
                UIConversation row = new UIConversation(type, null, type.getName(), summary, unread.get(type), true);
                gathered.put(type, row);
                rows.add(row);
            } else {
                rows.add(new UIConversation(type, conversation.getTargetId(),
                        context.getConversationTitle(type, conversation.getTargetId()), summary,
                        conversation.getUnreadMessageCount(), false));
            }
        }
        mAdapter.setItems(rows);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation row = mAdapter.getItem(position);
        if (row.isGathered()) {
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("subconversationlist").appendQueryParameter("type", row.getConversationType().getName()).build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(getActivity().getPackageName()));
        } else {
            RongIM.getInstance().startConversation(getActivity(), row.getConversationType(),
                    row.getConversationTargetId(), row.getUIConversationTitle().toString());
        }
    }
}
