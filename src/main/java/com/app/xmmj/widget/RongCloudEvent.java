package com.app.xmmj.widget;

import android.content.Context;

import com.app.xmmj.group.activity.ForceExitActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The chat SDK's events for the whole app: made once by App.initApplication, so getInstance() is
 * null until then. It keeps the conversation that is open (its target and type, read by the chat
 * input plugins) and, once connected, watches the connection: when the account logs in on another
 * device, the force-exit screen opens.
 */
public class RongCloudEvent implements RongIMClient.ConnectionStatusListener {

    private static RongCloudEvent sInstance;

    private final Context mContext;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    private RongCloudEvent(Context context) {
        // Only the application context is kept, so no Activity is held by this app-wide object.
        mContext = context.getApplicationContext();
    }

    /**
     * Later calls are ignored, so the first context passed in is the one kept.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongCloudEvent(context);
        }
    }

    public static RongCloudEvent getInstance() {
        return sInstance;
    }

    /**
     * Listeners that need a connection; called after each connect attempt.
     */
    public void setOtherListener() {
        // The client holds one connection listener, and this object becomes it. Calling again only
        // sets the same object.
        RongIMClient.setConnectionStatusListener(this);
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Every other status is ignored. Only a login on another device opens the force-exit
        // screen.
        if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            ForceExitActivity.launch(mContext);
        }
    }

    public String getTargetId() {
        return mTargetId;
    }

    /**
     * The target and type are set separately and stay null until a conversation sets them. Readers
     * must allow for null.
     */
    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        mConversationType = conversationType;
    }
}
