/* Stand-in for RongCloud (io.rong): one user typing in a conversation, and what type of message. */
package io.rong.imlib.TypingMessage;

public class TypingStatus {
    private final String userId;
    private final String typingContentType;

    public TypingStatus(String userId, String typingContentType) {
        this.userId = userId;
        this.typingContentType = typingContentType;
    }

    public String getUserId() {
        return userId;
    }

    /** The MessageTag value of the message type being typed. */
    public String getTypingContentType() {
        return typingContentType;
    }
}
