/* Stand-in for RongCloud (io.rong): events the chat kit posts when a conversation's settings change. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {

    public static class ConversationTopEvent {
        private final String targetId;
        private final Conversation.ConversationType conversationType;
        private final boolean top;

        public ConversationTopEvent(String targetId, Conversation.ConversationType conversationType, boolean top) {
            this.targetId = targetId;
            this.conversationType = conversationType;
            this.top = top;
        }

        public String getTargetId() {
            return targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public boolean isTop() {
            return top;
        }
    }

    public static class ConversationNotificationEvent {
        private final String targetId;
        private final Conversation.ConversationType conversationType;
        private final Conversation.ConversationNotificationStatus status;

        public ConversationNotificationEvent(String targetId, Conversation.ConversationType conversationType,
                                             Conversation.ConversationNotificationStatus status) {
            this.targetId = targetId;
            this.conversationType = conversationType;
            this.status = status;
        }

        public String getTargetId() {
            return targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public Conversation.ConversationNotificationStatus getStatus() {
            return status;
        }
    }
}
