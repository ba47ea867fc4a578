/*
 * Stand-in for RongCloud (io.rong): the in-memory history that replaces the chat server and the
 * SDK's local database. Conversations are kept per signed-in user, keyed by type + target id.
 * receive(...) plays the other side of a chat: it stores an incoming message and tells the
 * listeners, as a message pushed by the server would.
 */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class MessageStore {
    private static final MessageStore INSTANCE = new MessageStore();

    private final Map<String, Map<String, Conversation>> byUser = new HashMap<String, Map<String, Conversation>>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<Runnable>();
    private String userId = "";
    private int lastMessageId;
    private long lastSentTime;

    public static MessageStore get() {
        return INSTANCE;
    }

    /** Forgets every history and the client's connection: the chat state of a freshly started app. */
    public synchronized void reset() {
        byUser.clear();
        observers.clear();
        userId = "";
        RongIMClient.getInstance().reset();
    }

    /** Selects whose history is read and written (the user of the last connect). */
    synchronized void setUser(String userId) {
        this.userId = userId;
    }

    private Map<String, Conversation> conversations() {
        Map<String, Conversation> map = byUser.get(userId);
        if (map == null) {
            map = new LinkedHashMap<String, Conversation>();
            byUser.put(userId, map);
        }
        return map;
    }

    private static String key(ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    /** The current user's conversations: pinned first, then the most recent first. */
    public synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>(conversations().values());
        Collections.sort(list, new Comparator<Conversation>() {
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public synchronized Conversation find(ConversationType type, String targetId) {
        return type == null ? null : conversations().get(key(type, targetId));
    }

    public synchronized Conversation obtain(ConversationType type, String targetId) {
        Conversation conversation = find(type, targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
            conversations().put(key(type, targetId), conversation);
        }
        return conversation;
    }

    public synchronized boolean remove(ConversationType type, String targetId) {
        return type != null && conversations().remove(key(type, targetId)) != null;
    }

    /** Makes a message; it joins the conversation's history when its MessageTag says ISPERSISTED. */
    synchronized Message add(ConversationType type, String targetId, String senderUserId,
                             Message.MessageDirection direction, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        message.setMessageId(++lastMessageId);
        lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        message.setSentTime(lastSentTime);
        if ((flag(content) & MessageTag.ISPERSISTED) != 0) {
            obtain(type, targetId).getMessages().add(message);
        }
        return message;
    }

    private static int flag(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.ISPERSISTED : tag.flag();
    }

    /**
     * Stores a message that senderUserId sent into this conversation (counted as unread when its
     * MessageTag says ISCOUNTED) and hands it to the receive listener.
     */
    public Message receive(ConversationType type, String targetId, String senderUserId, MessageContent content) {
        Message message = add(type, targetId, senderUserId, Message.MessageDirection.RECEIVE, content);
        Conversation conversation = find(type, targetId);
        if (conversation != null && (flag(content) & MessageTag.ISCOUNTED) != 0) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
        RongIMClient.getInstance().dispatchReceived(message);
        changed();
        return message;
    }

    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Tells the open conversation screens to list the store again. */
    public void changed() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
