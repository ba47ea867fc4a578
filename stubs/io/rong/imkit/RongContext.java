/*
 * Stand-in for RongCloud (io.rong): the chat kit's context. It holds the user, group and title
 * caches, the info providers the app sets, and the registered message providers, and turns them
 * into the names and summaries the conversation screens show.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    static final Map<String, Group> groups = new HashMap<String, Group>();
    static final Map<String, String> titles = new HashMap<String, String>();
    /** The user and group ids the app's providers were asked for; each is asked once. */
    private static final Set<String> asked = new HashSet<String>();
    static final Map<Class<?>, IContainerItemProvider.MessageProvider> templates =
            new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();
    static RongIM.UserInfoProvider userInfoProvider;
    static boolean cacheUserInfo;
    static RongIM.GroupInfoProvider groupInfoProvider;
    static boolean cacheGroupInfo;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
        users.clear();
        groups.clear();
        titles.clear();
        asked.clear();
        templates.clear();
        userInfoProvider = null;
        groupInfoProvider = null;
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return users.get(userId);
    }

    public Conversation.ConversationNotificationStatus getConversationNotifyStatusFromCache(ConversationKey key) {
        Conversation conversation = MessageStore.get().find(key.getType(), key.getTargetId());
        return conversation == null ? null : conversation.getNotificationStatus();
    }

    /**
     * From the cache, else from the app's provider, asked once per user (its answer is kept when
     * it asked for caching; a provider that answers later calls RongIM.refreshUserInfoCache).
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo user = users.get(userId);
        if (user == null && userInfoProvider != null && userId != null && asked.add("user/" + userId)) {
            user = userInfoProvider.getUserInfo(userId);
            if (user != null && cacheUserInfo) {
                users.put(userId, user);
            }
        }
        return user;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupInfoProvider != null && groupId != null && asked.add("group/" + groupId)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    /** A group's name for group chats, else the user's name; the title the chat was opened with, or the id, when unknown. */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
            Group group = getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = getUserInfo(targetId);
            name = user == null ? null : user.getName();
        }
        if (name == null) {
            name = titles.get(type.getName() + "/" + targetId);
        }
        return name == null ? targetId : name;
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    /** The registered provider's summary, the text of the built-in types, else "[type name]". */
    @SuppressWarnings("unchecked")
    public CharSequence getContentSummary(MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = templates.get(content.getClass());
        if (provider != null) {
            return provider.getContentSummary(content);
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? content.getClass().getSimpleName() : tag.value()) + "]";
    }
}
