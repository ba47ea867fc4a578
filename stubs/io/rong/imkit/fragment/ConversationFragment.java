/*
 * Stand-in for RongCloud (io.rong): one chat. It lists the stored messages of the conversation
 * named by its URI (rong://<package>/conversation/<type>?targetId=..; set by setUri, else taken
 * from the activity's intent), marks them read, and keeps the input panel under the list.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {
    private Uri mUri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private MessageListAdapter adapter;
    private RongExtension extension;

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

    public Uri getUri() {
        return mUri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mUri == null && getActivity().getIntent() != null) {
            mUri = getActivity().getIntent().getData();
        }
        if (mUri != null) {
            conversationType = Conversation.ConversationType.valueOf(mUri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = mUri.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(getActivity());
        adapter = new MessageListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = adapter.getItem(position);
                IContainerItemProvider.MessageProvider provider = adapter.provider(message);
                if (provider != null) provider.onItemClick(view, position, message.getMessage().getContent(), message);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @SuppressWarnings("unchecked")
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = adapter.getItem(position);
                IContainerItemProvider.MessageProvider provider = adapter.provider(message);
                if (provider != null) provider.onItemLongClick(view, position, message.getMessage().getContent(), message);
                return provider != null;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getActivity());
        extension.bind(this, conversationType, targetId);
        root.addView(extension);
        return root;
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

    @Override
    public void onDestroyView() {
        extension.unbind();
        super.onDestroyView();
    }

    private void refresh() {
        Conversation conversation = MessageStore.get().find(conversationType, targetId);
        if (conversation == null) {
            adapter.setMessages(new ArrayList<Message>());
            return;
        }
        conversation.setUnreadMessageCount(0);
        adapter.setMessages(new ArrayList<Message>(conversation.getMessages()));
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /** True when the back press only closed the plugin buttons. */
    public boolean onBackPressed() {
        return extension != null && extension.collapseExtension();
    }
}
