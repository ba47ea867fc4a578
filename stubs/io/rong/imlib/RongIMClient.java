/*
 * Stand-in for RongCloud (io.rong): the chat client. It has no server: connect() accepts the token
 * that the app's backend handed out, and every message goes into the in-memory MessageStore, where
 * the conversation screens list it back. Callbacks are answered at once, on the caller's thread,
 * but for connect(), which answers on the main thread once the caller's turn is over.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.location.LocationSharing;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationErrorCode;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationStatus;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener connectionStatusListener;
    private static TypingStatusListener typingStatusListener;

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private UserInfo currentUserInfo;
    private boolean attachUserInfo;
    private LocationSharing locationSharing = new LocationSharing();

    /**
     * Only two codes exist here; the SDK's ErrorCode has many more, each with its own numeric
     * value.
     */
    public enum ErrorCode {
        NOT_CONNECTED, PARAMETER_ERROR
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    void reset() {
        receiveListener = null;
        connectionStatusListener = null;
        typingStatusListener = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        currentUserId = null;
        currentUserInfo = null;
        attachUserInfo = false;
        locationSharing = new LocationSharing();
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * The listener is stored but nothing in this stub ever calls it, whereas the SDK calls it when
     * another user in a conversation starts or stops typing.
     */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    /**
     * A token reads "userId" or "userId:anything"; the part before the first ':' is the user that
     * connects. A blank token (or one with nothing before ':') is refused as incorrect, and the
     * client stays disconnected. As a server's answer would, the result comes later, on the main
     * thread (the callers store the user's profile after calling connect).
     */
    public void connect(final String token, final ConnectCallback callback) {
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                connected(token, callback);
            }
        });
    }

    private void connected(String token, ConnectCallback callback) {
        String userId = token == null ? "" : token.split(":", 2)[0].trim();
        if (userId.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        currentUserId = userId;
        MessageStore.get().setUser(userId);
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(userId);
        MessageStore.get().changed();
    }

    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    /** Stores an outgoing message; null with the reason handed to onError when it can't go out. */
    private Message send(ConversationType type, String targetId, MessageContent content, ErrorCode[] error) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            error[0] = ErrorCode.NOT_CONNECTED;
        } else if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            error[0] = ErrorCode.PARAMETER_ERROR;
        }
        if (error[0] != null) {
            return null;
        }
        if (attachUserInfo && content.getUserInfo() == null) {
            content.setUserInfo(currentUserInfo);
        }
        Message message = MessageStore.get().add(type, targetId, currentUserId, Message.MessageDirection.SEND, content);
        MessageStore.get().changed();
        return message;
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        ErrorCode[] error = new ErrorCode[1];
        Message message = send(type, targetId, content, error);
        if (callback != null) {
            if (message == null) callback.onError(-1, error[0]);
            else callback.onSuccess(message.getMessageId());
        }
        if (resultCallback != null) {
            if (message == null) resultCallback.onError(error[0]);
            else resultCallback.onSuccess(message);
        }
    }

    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(), pushContent, pushData, callback);
    }

    public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, SendImageMessageCallback callback) {
        ErrorCode[] error = new ErrorCode[1];
        Message message = send(type, targetId, content, error);
        if (callback == null) return;
        if (message == null) {
            callback.onError(Message.obtain(targetId, type, content), error[0]);
            return;
        }
        callback.onAttached(message);
        // Progress jumps straight to 100 here, whereas the SDK calls onProgress repeatedly while
        // the image uploads.
        callback.onProgress(message, 100);
        callback.onSuccess(message);
    }

    /** Puts a message into the local history only; nothing is sent and nothing counts as unread. */
    public Message insertMessage(ConversationType type, String targetId, String senderUserId, MessageContent content,
                                 ResultCallback<Message> callback) {
        boolean mine = senderUserId != null && senderUserId.equals(currentUserId);
        Message message = MessageStore.get().add(type, targetId, senderUserId,
                mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, content);
        MessageStore.get().changed();
        if (callback != null) callback.onSuccess(message);
        return message;
    }

    void dispatchReceived(Message message) {
        if (receiveListener != null) {
            // left is always 0 here. In the SDK it counts the messages still to arrive in the same
            // batch, so a listener that waits for 0 before refreshing treats every message in this
            // stub as the last one.
            receiveListener.onReceived(message, 0);
        }
    }

    public boolean clearMessages(ConversationType type, String targetId) {
        Conversation conversation = MessageStore.get().find(type, targetId);
        if (conversation != null) {
            conversation.getMessages().clear();
            conversation.setUnreadMessageCount(0);
            MessageStore.get().changed();
        }
        return true;
    }

    /** Drops the messages sent up to recordTime; 0 drops them all. */
    public void cleanRemoteHistoryMessages(ConversationType type, String targetId, long recordTime,
                                           ResultCallback<Boolean> callback) {
        Conversation conversation = MessageStore.get().find(type, targetId);
        if (conversation != null) {
            for (Message message : conversation.getMessages().toArray(new Message[0])) {
                // Only the in-memory history changes here, whereas the SDK deletes these messages
                // on the server and answers the callback later.
                if (recordTime == 0 || message.getSentTime() <= recordTime) {
                    conversation.getMessages().remove(message);
                }
            }
            MessageStore.get().changed();
        }
        if (callback != null) callback.onSuccess(true);
    }

    public boolean removeConversation(ConversationType type, String targetId) {
        boolean removed = MessageStore.get().remove(type, targetId);
        MessageStore.get().changed();
        return removed;
    }

    public void clearConversations(ResultCallback callback, ConversationType... types) {
        List<ConversationType> wanted = Arrays.asList(types);
        for (Conversation conversation : MessageStore.get().getConversations()) {
            if (wanted.contains(conversation.getConversationType())) {
                MessageStore.get().remove(conversation.getConversationType(), conversation.getTargetId());
            }
        }
        MessageStore.get().changed();
        if (callback != null) callback.onSuccess(true);
    }

    public void getConversation(ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        callback.onSuccess(MessageStore.get().find(type, targetId));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        callback.onSuccess(MessageStore.get().getConversations());
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  ResultCallback<ConversationNotificationStatus> callback) {
        Conversation conversation = MessageStore.get().find(type, targetId);
        callback.onSuccess(conversation == null ? ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId, ConversationNotificationStatus status,
                                                  ResultCallback<ConversationNotificationStatus> callback) {
        MessageStore.get().obtain(type, targetId).setNotificationStatus(status);
        EventBus.getDefault().post(new Event.ConversationNotificationEvent(targetId, type, status));
        if (callback != null) callback.onSuccess(status);
    }

    public void setConversationToTop(ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        MessageStore.get().obtain(type, targetId).setTop(isTop);
        MessageStore.get().changed();
        EventBus.getDefault().post(new Event.ConversationTopEvent(targetId, type, isTop));
        if (callback != null) callback.onSuccess(true);
    }

    private static String key(ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    public RealTimeLocationErrorCode getRealTimeLocation(ConversationType type, String targetId) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_NOT_INIT;
        }
        return locationSharing.open(key(type, targetId));
    }

    public RealTimeLocationStatus getRealTimeLocationCurrentState(ConversationType type, String targetId) {
        return locationSharing.status(key(type, targetId));
    }

    public List<String> getRealTimeLocationParticipants(ConversationType type, String targetId) {
        return locationSharing.participants(key(type, targetId));
    }

    public void addRealTimeLocationListener(ConversationType type, String targetId, RealTimeLocationListener listener) {
        locationSharing.setListener(key(type, targetId), listener);
    }

    public void startRealTimeLocation(ConversationType type, String targetId) {
        locationSharing.enter(key(type, targetId), currentUserId, true);
    }

    public void joinRealTimeLocation(ConversationType type, String targetId) {
        locationSharing.enter(key(type, targetId), currentUserId, false);
    }

    public void quitRealTimeLocation(ConversationType type, String targetId) {
        locationSharing.quit(key(type, targetId), currentUserId);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0), CONNECTING(1), DISCONNECTED(2), NETWORK_UNAVAILABLE(3),
            KICKED_OFFLINE_BY_OTHER_CLIENT(4), SERVER_INVALID(5), TOKEN_INCORRECT(6);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface RealTimeLocationListener {
        void onStatusChange(RealTimeLocationStatus status);

        void onReceiveLocation(double latitude, double longitude, String userId);

        void onReceiveLocationWithType(double latitude, double longitude, RealTimeLocationType type, String userId);

        void onParticipantsJoin(String userId);

        void onParticipantsQuit(String userId);

        void onError(RealTimeLocationErrorCode errorCode);
    }
}
