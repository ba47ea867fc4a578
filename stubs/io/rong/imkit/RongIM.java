/*
 * Stand-in for RongCloud (io.rong): the chat kit's entry point. The app calls init(context) once
 * (from its Application), registers its message providers with registerMessageTemplate and its
 * input-panel module with RongExtensionManager; everything else goes to RongIMClient and the
 * in-memory MessageStore. Opening a chat starts the app's own screen for
 * rong://<package>/conversation/<type>?targetId=..&title=..
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static LocationProvider locationProvider;
    private RequestPermissionsListener requestPermissionsListener;
    private IGroupMembersProvider groupMembersProvider;

    /**
     * Starts the chat kit on the app's context with empty chat state (histories, caches, providers,
     * modules, listeners), as a freshly started app has; call it before registering anything.
     */
    public static void init(Context context) {
        // No app key is read from the manifest's RONG_CLOUD_APP_KEY meta-data, which the kit's
        // init reads.
        MessageStore.get().reset();
        RongContext.init(context);
        // Leaves no module registered. The kit's init registers a DefaultExtensionModule, which
        // apps unregister before adding their own; here a DefaultExtensionModule is made only for
        // a panel bound with none registered.
        RongExtensionManager.getInstance().clear();
        receiveListener = null;
        locationProvider = null;
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            public boolean onReceived(Message message, int left) {
                for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                    module.onReceivedMessage(message);
                }
                return receiveListener != null && receiveListener.onReceived(message, left);
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing, whereas the kit's static connect returns the RongIMClient.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
                if (callback != null) callback.onTokenIncorrect();
            }

            public void onSuccess(String userId) {
                for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                    module.onConnect(token);
                }
                if (callback != null) callback.onSuccess(userId);
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.userInfoProvider = provider;
        RongContext.cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongContext.groupInfoProvider = provider;
        RongContext.cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** The conversation screens draw messages of the provider's ProviderTag.messageContent type with it. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        RongContext.templates.put(tag.messageContent(), provider);
    }

    /** Asked for a position when the input panel's location plugin is tapped. */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDisconnect();
        }
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName()).appendQueryParameter("targetId", targetId);
        if (title != null) {
            RongContext.titles.put(type.getName() + "/" + targetId, title);
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startCustomerServiceChat(Context context, String customServiceId, String title, CSCustomServiceInfo info) {
        // The CSCustomServiceInfo is ignored here; the kit puts it on the intent for the customer
        // service screen.
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customServiceId, title);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.SendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.SendImageMessageCallback callback) {
        RongIMClient.getInstance().sendImageMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content, String pushContent,
                                 String pushData, RongIMClient.SendImageMessageCallback callback) {
        RongIMClient.getInstance().sendImageMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        return RongIMClient.getInstance().insertMessage(type, targetId, senderUserId, content, null);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().clearMessages(type, targetId);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean cleared = RongIMClient.getInstance().clearMessages(type, targetId);
        if (callback != null) callback.onSuccess(cleared);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.users.put(userInfo.getUserId(), userInfo);
        MessageStore.get().changed();
    }

    public void refreshGroupInfoCache(Group group) {
        RongContext.groups.put(group.getId(), group);
        MessageStore.get().changed();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
        if (userInfo != null && userInfo.getUserId() != null) {
            RongContext.users.put(userInfo.getUserId(), userInfo);
        }
    }

    public void setMessageAttachedUserInfo(boolean state) {
        RongIMClient.getInstance().setMessageAttachedUserInfo(state);
    }

    public void setRequestPermissionListener(RequestPermissionsListener listener) {
        requestPermissionsListener = listener;
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        // The provider is only kept; nothing here asks it for members. The kit uses it to list a
        // group's members for @ mentions in the input.
        groupMembersProvider = provider;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }
}
