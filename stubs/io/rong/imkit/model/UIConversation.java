/* Stand-in for RongCloud (io.rong): one row of a conversation list: title, latest summary, unread count. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    public enum UnreadRemindType {
        /** Shows how many messages are unread. */
        REMIND_WITH_COUNTING,
        /** Shows only that something is unread. */
        REMIND_ONLY
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final CharSequence title;
    private final CharSequence summary;
    private final int unreadCount;
    private final boolean gathered;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation.ConversationType conversationType, String targetId, CharSequence title,
                          CharSequence summary, int unreadCount, boolean gathered) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
        this.summary = summary;
        this.unreadCount = unreadCount;
        this.gathered = gathered;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public CharSequence getUIConversationTitle() {
        return title;
    }

    public CharSequence getConversationContent() {
        return summary;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    /** True for the one row that stands for all conversations of a gathered type. */
    public boolean isGathered() {
        return gathered;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
